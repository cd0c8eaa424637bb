/*
 * Holds a flat set of vehicle, map-view and UI values together with point objects that each
 * instance owns, and offers a static reflective helper that makes a copy of a DrawData. The helper
 * walks the fields DrawData declares and gives the copy its own new FloatPair and GeoPoint
 * objects. Every other field value is carried over as is.
 */
package kr.cyretro.atlansmart.Car;

import java.lang.reflect.Field;

import kr.cyretro.atlansmart.Common.FloatPair;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.DrawData;

public class VehicleState {
    short flags;
    int   time;
    float heading;
    float pitch;
    float speed;
    int   mode;
    float offsetX;
    float offsetY;
    float offsetZ;
    int   scale;
    float bearing;
    int   count;
    int   sequence;

    float distance;
    int   status;
    float speedLimit;
    float lat;
    float lon;
    float altitude;
    int   accuracy;
    float zoom;
    byte  alertFlag;
    byte  guideFlag;
    byte  cameraFlag;
    byte  trafficFlag;
    byte  laneFlag;
    byte  tollFlag;
    byte  signFlag;
    byte  roadFlag;
    byte  nightFlag;
    byte  routeFlag;
    byte  gpsFlag;
    byte  dayFlag;
    byte  mapFlag;
    byte  soundFlag;
    byte  voiceFlag;
    byte  viewFlag;
    byte  modeFlag;
    byte  stateFlag;
    byte  syncFlag;
    byte  resetFlag;
    short limitValue;
    short secondaryValue;
    short offsetA;
    short offsetB;
    int   extra;
    short trailingValue;

    byte  modifyFlag;
    byte  resideScreenType;
    byte  adjustUiStatus;
    byte  adjustUiDrawFlag;
    byte  searchAreaFinished;
    byte  searchOrderType;
    byte  directionDisplayFlag;
    byte  dragFlag;
    byte  mapModeViewType;
    byte  dayMode;
    byte  northBound;
    byte  uiLimit;
    byte  voiceEnable;
    byte  tmcDisplay;
    byte  lcdRefreshMode;
    byte  useSensor;
    byte  katecBlockType;
    byte  bgType;
    short viewportLeft;
    short viewportTop;
    short viewportWidth;
    short viewportHeight;
    short zoomLevel;
    short tilt;
    float mapVAngle;
    float mapLAngle;
    float prevSearchCmp;
    float oldMapX;
    float oldMapY;
    float markX;
    float markY;
    int   viewScale;
    float scalePercent;
    float lidar;
    int   view;
    float srcX;
    float srcY;
    float translateY;
    float focalLength;
    int   mapMode;
    float mapModeScale;
    int   saveScale;

    /**
     * These point objects are final and created once per instance, so callers change their
     * contents rather than replace them.
     */
    final FloatPair position = new FloatPair();
    final GeoPoint  route    = new GeoPoint();
    final GeoPoint  trail    = new GeoPoint();
    final FloatPair origin   = new FloatPair();
    final FloatPair target   = new FloatPair();
    final FloatPair realCurGis  = new FloatPair();
    final GeoPoint  realCurSmap = new GeoPoint();
    final GeoPoint  centerSmap  = new GeoPoint();
    final FloatPair mapGis      = new FloatPair();
    final FloatPair oldMapGis   = new FloatPair();

    /**
     * Builds a new DrawData and copies each declared field from source. FloatPair and GeoPoint
     * values are copied into new objects, so changing a point in the copy does not reach the
     * source.
     */
    public static DrawData copyDrawState(DrawData source) {
        DrawData clone = new DrawData();  // 새로운 DrawData 인스턴스 생성


        // 모든 필드를 복사
        for (Field field : DrawData.class.getDeclaredFields()) {
            try {

                // 필드에 접근
                Field f = DrawData.class.getDeclaredField(field.getName());

                // source의 필드 값 가져오기
                Object value = f.get(source);

                // 객체 필드일 경우에는 새 인스턴스를 생성해서 복사해야 함
                if (value instanceof FloatPair) {
                    // FloatPair 타입일 경우, 새 FloatPair 객체 생성해서 복사
                    FloatPair floatPair = (FloatPair) value;
                    // Copies x and y into a new FloatPair instead of sharing the source's object.
                    f.set(clone, new FloatPair(floatPair.x, floatPair.y));
                } else if (value instanceof GeoPoint) {
                    // GeoPoint 타입일 경우, 새 GeoPoint 객체 생성해서 복사
                    GeoPoint geoPoint = (GeoPoint) value;
                    f.set(clone, new GeoPoint(geoPoint.getX(), geoPoint.getY()));
                } else {
                    // 나머지 필드는 그대로 복사
                    f.set(clone, value);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // A field that fails is left at its default value in the clone, and the loop goes
                // on with the next field.
                e.printStackTrace();
            }
        }
        return clone;
    }

    /**
     * Returns the live route object, so changes made by the caller show up in this state.
     */
    public GeoPoint getRoute() {
        return route;
    }

    public void setSpeedLimit(int speedLimit) {
        // Narrows to short, so values outside -32768..32767 wrap: 40000 is stored as 40000 - 65536
        // = -25536.
        limitValue = (short)speedLimit;
    }

    public void setOffset(short a, short b) {
        offsetA = a;
        offsetB = b;
    }
}
