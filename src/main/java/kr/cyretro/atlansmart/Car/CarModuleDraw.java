/*
 * Mirrors the car map's draw state in Java and drives the native map module through
 * Natives.JNIModuleDrawAA. Each message carries one command id, with its payload packed
 * little-endian into a ByteBuffer, and queries pass a second buffer that native fills. A single
 * lazily created instance holds mapDrawInfo as the live state. Most setters update one cached
 * field and send only that field, while initDrawInfo, resetDrawInfo, restoreDrawInfo and
 * restoreZoomLevel rebuild the state and send the whole 152-byte record. backupDrawInfo (also
 * called at the end of initDefault) snapshots the state, and restoreDrawInfo later rebuilds from
 * that snapshot, with serviceDrawInfo holding the vertical angle and northBound while service data
 * is valid. Helpers convert between screen, integer map and float point pairs through native
 * calls, and viewport and return-to-position moves are animated through DriveAnimManager according
 * to CarMapHolder and StateMachine state.
 */
package kr.cyretro.atlansmart.Car;

import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.FloatPair;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Draw.DrawConstants;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.ObCross;
import kr.cyretro.atlansmart.ObClass.ObStaticMethod;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.ScreenRegion;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.MathHelper;
import kr.cyretro.atlansmart.Utils.RegionChecker;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.jni.callback;

import navistate.MapController;

/**
 * All state lives in one instance reached through getInstance(), since the constructor is private.
 * Several methods call getInstance() on themselves, and that returns this same object.
 */
public class CarModuleDraw {
    private int mapCount;

    // Command ids for Natives.JNIModuleDrawAA
    public static final int CMD_INT_PAIR = 0;
    public static final int CMD_DRAW_INFO = 1;
    public static final int CMD_SCREEN_TO_GEO = 2;
    public static final int CMD_SCREEN_TO_CENTER = 3;
    public static final int CMD_GEO_TO_GIS = 4;
    public static final int CMD_MAP_STATE = 5;
    public static final int CMD_NIGHT_FLAG = 6;
    public static final int CMD_GET_ZOOM_LEVEL = 7;
    public static final int CMD_MODE_VALUE = 8;
    public static final int CMD_OVERLAY = 9;
    public static final int CMD_CLEAR_OVERLAY = 10;
    public static final int CMD_MAP_MATCH_STATE = 11;
    public static final int CMD_FLOAT_PARAM = 12;
    public static final int CMD_DAY_FLAG = 13;
    public static final int CMD_READ_MAP_CENTER = 14;
    public static final int CMD_COORDS4 = 15;
    public static final int CMD_READ_CENTER = 16;
    public static final int CMD_READ_VIEWPORT_REGION = 17;
    public static final int CMD_RESEND_DRAW_INFO = 18;
    public static final int CMD_INT_VALUE = 20;
    public static final int CMD_GEO_TO_SCREEN = 22;
    public static final int CMD_GIS_TO_GEO = 23;
    public static final int CMD_BEARING = 24;
    public static final int CMD_MAP_SCALE = 25;
    public static final int CMD_ZOOM_LEVEL = 26;
    public static final int CMD_CENTER_AND_GEO = 27;
    /**
     * Ids 28 to 44 are private, so outside callers reach those commands only through the methods
     * of this class.
     */
    private static final int CMD_DRIVING_MODE = 28;
    private static final int CMD_TILT = 29;
    private static final int CMD_NORTH_BOUND = 30;
    private static final int CMD_MAP_MODE_VIEW_TYPE = 31;
    private static final int CMD_GET_LATERAL_ANGLE = 32;
    private static final int CMD_SRC_POINT = 33;
    private static final int CMD_DISTANCE = 34;
    private static final int CMD_POINT = 35;
    private static final int CMD_TOUCH_POINT = 36;
    private static final int CMD_RECT_ANIM = 37;
    private static final int CMD_VIEWPORT = 38;
    private static final int CMD_GEO_RECT_TO_SCREEN = 39;
    private static final int CMD_ROUTE_ACTIVE = 40;
    private static final int CMD_COORDS2 = 41;
    private static final int CMD_GET_TOUCH_POINT = 42;
    private static final int CMD_MAP_MODE_SCALE = 43;
    private static final int CMD_ROUTE_READY = 44;
    public static final int CMD_RESERVED_45 = 45;
    public static final int CMD_RESERVED_46 = 46;
    public static final int CMD_RESERVED_47 = 47;
    public static final int CMD_RESERVED_48 = 48;
    public static final int CMD_SCREEN_REGION = 49;
    public static final int CMD_LOCATIONS = 50;
    public static final int CMD_NIGHT_MODE = 51;

    public static final float RATIO_0_13 = 0.13f;
    public static final float RATIO_0_2 = 0.2f;
    public static final float RATIO_0_5 = 0.5f;
    public static final float RATIO_0_66 = 0.66f;
    public static final float RATIO_0_75 = 0.75f;
    public static final float RATIO_0_65 = 0.65f;
    public static final float RATIO_0_55 = 0.55f;

    /**
     * Bounds for zoomIn and zoomOut. 13 is the last index of DYNAMIC_SCALE, so stepping between 1
     * and 13 always stays inside the table.
     */
    private static final int DRAW_LEVEL_MIN = 1;
    private static final int ZOOM_STEP_FAST = 2;
    private static final int ZOOM_STEP = 1;
    private static final int DRAW_LEVEL_MAX = 13;

    /**
     * Created on the first getInstance call and never reset in this class.
     */
    private static CarModuleDraw instance;

    /**
     * Double-checked creation. The unlocked test skips the class lock once the instance exists.
     * The second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static CarModuleDraw getInstance() {
        if (instance == null) {
            synchronized (CarModuleDraw.class) {
                if (instance == null) {
                    instance = new CarModuleDraw();
                }
            }
        }
        return instance;
    }

    /**
     * Target map scale for the guided branch of returnToCurrentPosition. updateByScenario sets it
     * to 7500.
     */
    public int scaleStep;

    // map scale per zoom level
    private static final int[] DYNAMIC_SCALE = {
            0,
            10000000,
            5000000,
            2500000,
            1250000,
            650000,
            320000,
            160000,
            80000,
            40000,
            20000,
            10000,
            5000,
            2500
    };

    public enum MODULEDRAW_STATE {
        MODULEDRAW_NULL,
        MODULEDRAW_INIT,
        MODULEDRAW_READY,
        MODULEDRAW_RUN,
        MODULEDRAW_FINISH,
        MODULEDRAW_TERM_REQ,
        MODULEDRAW_TERM
    }

    /**
     * Its width and height size the viewport in resetDrawInfo, initDrawInfo, setViewport,
     * sendViewport callers and sendOverlay. A new DisplayMetrics holds zeros, so until it is
     * filled the viewport goes out zero-sized.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Selects the branch in returnToCurrentPosition. True animates scale, angle and center back to
     * homeCenter. False moves the map to the point under the native touch position.
     */
    boolean guidance = false;
    /**
     * Destination of the guided return. updateByScenario stores the re-centred point here through
     * setHomeCenter, which copies the coordinates instead of keeping the caller's object.
     */
    public GeoPoint homeCenter = new GeoPoint();

    /**
     * Live draw state. The setters change single fields, and sendDrawInfo and resendDrawInfo
     * serialise all of it.
     */
    public final VehicleState mapDrawInfo = new VehicleState();
    /**
     * Snapshot written by backupDrawInfo and backupCenterState and read by restoreDrawInfo and
     * restoreZoomLevel. On restore, a zero scale is replaced with 10000 and a zero zoom level with
     * 11.
     */
    public final VehicleState backupDrawInfo = new VehicleState();
    /**
     * Holds only mapVAngle and northBound. backupDrawInfo and restoreDrawInfo route those two
     * fields through this object instead of backupDrawInfo while MgrConfig.getValidServiceData()
     * returns 1.
     */
    public final VehicleState serviceDrawInfo = new VehicleState();

    /**
     * CarMapHolder singleton. It supplies the portrait flag, the route flags and the holder state
     * that gate overlays, viewport animations, sendMapState and returnToCurrentPosition.
     */
    final CarMapHolder appState;

    private callback.ChangeMapModeListener changeMapModeListener;

    /**
     * Float target for the vertical angle in the guided return, set through setScale. It is
     * separate from mapDrawInfo.scale, which is the integer map scale.
     */
    float scale;

    /**
     * 152 bytes is exactly the draw-info record written by sendDrawInfo and resendDrawInfo: 20
     * single bytes, 4 shorts, one int, 2 shorts and 29 four-byte values, so 20 + 8 + 4 + 4 + 116 =
     * 152. A field added there without growing this buffer makes the put throw
     * BufferOverflowException.
     */
    private CarModuleDraw() {
        sendBuffer = ByteBuffer.allocate(152);
        sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // Taken once and held in a final field, so every method works against this same holder
        // instance.
        appState = CarMapHolder.getInstance();
    }


    /**
     * Sends x as left, the cached viewportTop, y in the width slot and the screen height in the
     * height slot. It caches x as viewportLeft and y as viewportWidth. sendMapState calls
     * setViewport(0, widthPixels) in portrait, which gives a full-width viewport. The short casts
     * keep only the low 16 bits of larger values.
     */
    public void setViewport(int x, int y) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);

        buffer.putInt(x);
        buffer.putInt(mapDrawInfo.viewportTop);
        buffer.putInt(y);
        buffer.putInt(displayMetrics.heightPixels);
        mapDrawInfo.viewportLeft = (short) x;
        mapDrawInfo.viewportWidth = (short) y;
        mapDrawInfo.viewportHeight = (short) displayMetrics.heightPixels;

        Natives.JNIModuleDrawAA(buffer.array(), CMD_VIEWPORT, null);
    }

    /**
     * Serialises the whole of mapDrawInfo as CMD_DRAW_INFO, packed in this fixed order with no
     * padding. Native reads it by position, so each put's order and width is the wire layout. A
     * reordered, widened or added field changes that layout and must be changed identically in
     * resendDrawInfo. initDrawInfo and resetDrawInfo finish with this call.
     */
    void sendDrawInfo() {
        // clear() moves the position back to 0, so each call overwrites the previous record from
        // the start. The little-endian order set in the constructor survives clear().
        sendBuffer.clear();

        sendBuffer.put(mapDrawInfo.modifyFlag);
        sendBuffer.put(mapDrawInfo.resideScreenType);
        sendBuffer.put(mapDrawInfo.adjustUiStatus);
        sendBuffer.put(mapDrawInfo.adjustUiDrawFlag);
        sendBuffer.put(mapDrawInfo.searchAreaFinished);
        sendBuffer.put(mapDrawInfo.searchOrderType);
        sendBuffer.put(mapDrawInfo.directionDisplayFlag);
        sendBuffer.put(mapDrawInfo.dragFlag);
        sendBuffer.put(mapDrawInfo.nightFlag);
        sendBuffer.put(mapDrawInfo.mapModeViewType);
        sendBuffer.put(mapDrawInfo.dayMode);
        sendBuffer.put(mapDrawInfo.dayFlag);
        sendBuffer.put(mapDrawInfo.northBound);
        sendBuffer.put(mapDrawInfo.uiLimit);
        sendBuffer.put(mapDrawInfo.voiceEnable);
        sendBuffer.put(mapDrawInfo.tmcDisplay);
        sendBuffer.put(mapDrawInfo.lcdRefreshMode);
        sendBuffer.put(mapDrawInfo.useSensor);
        sendBuffer.put(mapDrawInfo.katecBlockType);
        sendBuffer.put(mapDrawInfo.bgType);
        // The four viewport fields, and later zoomLevel and tilt, go out as 2-byte shorts between
        // the single bytes and the 4-byte values.
        sendBuffer.putShort(mapDrawInfo.viewportLeft);
        sendBuffer.putShort(mapDrawInfo.viewportTop);
        sendBuffer.putShort(mapDrawInfo.viewportWidth);
        sendBuffer.putShort(mapDrawInfo.viewportHeight);
        sendBuffer.putInt(mapDrawInfo.scale);
        sendBuffer.putShort(mapDrawInfo.zoomLevel);
        sendBuffer.putShort(mapDrawInfo.tilt);
        sendBuffer.putFloat(mapDrawInfo.mapVAngle);
        sendBuffer.putFloat(mapDrawInfo.mapLAngle);
        sendBuffer.putFloat(mapDrawInfo.speed);
        sendBuffer.putFloat(mapDrawInfo.realCurGis.x);
        sendBuffer.putFloat(mapDrawInfo.realCurGis.y);
        sendBuffer.putInt(mapDrawInfo.realCurSmap.getX());
        sendBuffer.putInt(mapDrawInfo.realCurSmap.getY());
        sendBuffer.putInt(mapDrawInfo.centerSmap.getX());
        sendBuffer.putInt(mapDrawInfo.centerSmap.getY());
        sendBuffer.putFloat(mapDrawInfo.mapGis.x);
        sendBuffer.putFloat(mapDrawInfo.mapGis.y);
        sendBuffer.putFloat(mapDrawInfo.oldMapGis.x);
        sendBuffer.putFloat(mapDrawInfo.oldMapGis.y);
        // prevSearchCmp, and later scalePercent, are cast to int and written as 4-byte ints.
        sendBuffer.putInt((int) mapDrawInfo.prevSearchCmp);
        sendBuffer.putFloat(mapDrawInfo.oldMapX);
        sendBuffer.putFloat(mapDrawInfo.oldMapY);
        sendBuffer.putFloat(mapDrawInfo.markX);
        sendBuffer.putFloat(mapDrawInfo.markY);
        sendBuffer.putFloat(mapDrawInfo.bearing);
        sendBuffer.putInt(mapDrawInfo.viewScale);
        sendBuffer.putInt((int) mapDrawInfo.scalePercent);
        sendBuffer.putFloat(mapDrawInfo.lidar);
        sendBuffer.putInt(mapDrawInfo.view);
        sendBuffer.putFloat(mapDrawInfo.srcX);
        sendBuffer.putFloat(mapDrawInfo.srcY);
        sendBuffer.putFloat(mapDrawInfo.translateY);
        sendBuffer.putFloat(mapDrawInfo.focalLength);
        sendBuffer.putInt(mapDrawInfo.mapMode);
        sendBuffer.putFloat(mapDrawInfo.mapModeScale);

        // array() hands over the whole 152-byte backing array. The puts above fill it exactly, so
        // no bytes from an earlier call remain.
        Natives.JNIModuleDrawAA(sendBuffer.array(), CMD_DRAW_INFO, null);
    }

    /**
     * Sends the same bytes as sendDrawInfo but under CMD_RESEND_DRAW_INFO. restoreDrawInfo and
     * restoreZoomLevel use this id, so the two layouts must stay identical.
     */
    void resendDrawInfo() {
        sendBuffer.clear();

        sendBuffer.put(mapDrawInfo.modifyFlag);
        sendBuffer.put(mapDrawInfo.resideScreenType);
        sendBuffer.put(mapDrawInfo.adjustUiStatus);
        sendBuffer.put(mapDrawInfo.adjustUiDrawFlag);
        sendBuffer.put(mapDrawInfo.searchAreaFinished);
        sendBuffer.put(mapDrawInfo.searchOrderType);
        sendBuffer.put(mapDrawInfo.directionDisplayFlag);
        sendBuffer.put(mapDrawInfo.dragFlag);
        sendBuffer.put(mapDrawInfo.nightFlag);
        sendBuffer.put(mapDrawInfo.mapModeViewType);
        sendBuffer.put(mapDrawInfo.dayMode);
        sendBuffer.put(mapDrawInfo.dayFlag);
        sendBuffer.put(mapDrawInfo.northBound);
        sendBuffer.put(mapDrawInfo.uiLimit);
        sendBuffer.put(mapDrawInfo.voiceEnable);
        sendBuffer.put(mapDrawInfo.tmcDisplay);
        sendBuffer.put(mapDrawInfo.lcdRefreshMode);
        sendBuffer.put(mapDrawInfo.useSensor);
        sendBuffer.put(mapDrawInfo.katecBlockType);
        sendBuffer.put(mapDrawInfo.bgType);
        sendBuffer.putShort(mapDrawInfo.viewportLeft);
        sendBuffer.putShort(mapDrawInfo.viewportTop);
        sendBuffer.putShort(mapDrawInfo.viewportWidth);
        sendBuffer.putShort(mapDrawInfo.viewportHeight);
        sendBuffer.putInt(mapDrawInfo.scale);
        sendBuffer.putShort(mapDrawInfo.zoomLevel);
        sendBuffer.putShort(mapDrawInfo.tilt);
        sendBuffer.putFloat(mapDrawInfo.mapVAngle);
        sendBuffer.putFloat(mapDrawInfo.mapLAngle);
        sendBuffer.putFloat(mapDrawInfo.speed);
        sendBuffer.putFloat(mapDrawInfo.realCurGis.x);
        sendBuffer.putFloat(mapDrawInfo.realCurGis.y);
        sendBuffer.putInt(mapDrawInfo.realCurSmap.getX());
        sendBuffer.putInt(mapDrawInfo.realCurSmap.getY());
        sendBuffer.putInt(mapDrawInfo.centerSmap.getX());
        sendBuffer.putInt(mapDrawInfo.centerSmap.getY());
        sendBuffer.putFloat(mapDrawInfo.mapGis.x);
        sendBuffer.putFloat(mapDrawInfo.mapGis.y);
        sendBuffer.putFloat(mapDrawInfo.oldMapGis.x);
        sendBuffer.putFloat(mapDrawInfo.oldMapGis.y);
        sendBuffer.putInt((int) mapDrawInfo.prevSearchCmp);
        sendBuffer.putFloat(mapDrawInfo.oldMapX);
        sendBuffer.putFloat(mapDrawInfo.oldMapY);
        sendBuffer.putFloat(mapDrawInfo.markX);
        sendBuffer.putFloat(mapDrawInfo.markY);
        sendBuffer.putFloat(mapDrawInfo.bearing);
        sendBuffer.putInt(mapDrawInfo.viewScale);
        sendBuffer.putInt((int) mapDrawInfo.scalePercent);
        sendBuffer.putFloat(mapDrawInfo.lidar);
        sendBuffer.putInt(mapDrawInfo.view);
        sendBuffer.putFloat(mapDrawInfo.srcX);
        sendBuffer.putFloat(mapDrawInfo.srcY);
        sendBuffer.putFloat(mapDrawInfo.translateY);
        sendBuffer.putFloat(mapDrawInfo.focalLength);
        sendBuffer.putInt(mapDrawInfo.mapMode);
        sendBuffer.putFloat(mapDrawInfo.mapModeScale);

        Natives.JNIModuleDrawAA(sendBuffer.array(), CMD_RESEND_DRAW_INFO, null);
    }

    /**
     * Allocated once in the constructor and reused by sendDrawInfo and resendDrawInfo, so neither
     * allocates per call.
     */
    ByteBuffer sendBuffer;

    /**
     * Returns the cached byte widened to short without asking native. It is 1 after
     * setDrivingMode(1) and 0 after setDrivingMode(0).
     */
    public short getNorthBound() {
        return mapDrawInfo.northBound;
    }

    /**
     * Caches the speed and forwards it through sendFloatParam with id 3. Ids 1 and 2 carry
     * mapVAngle and mapLAngle.
     */
    public void setSpeed(float speed) {
        mapDrawInfo.speed = speed;
        sendFloatParam(3, speed);
    }

    public float getSpeed() {
        return mapDrawInfo.speed;
    }

    /**
     * Returns mapModeScale, the 0..1 ratio set by setMapModeScale, not the integer map scale.
     * getScaleValue returns the integer scale.
     */
    public float getScale() {
        return mapDrawInfo.mapModeScale;
    }

    /**
     * saveScale is read and written only through this pair and is not in the draw-info record, so
     * it never reaches native through this class.
     */
    public int getSaveScale() {
        AppLog.logInfo("[AtlanDegug] ModuleDraw.java :: GetSaveScale : m_pDrawMapInfo.nSaveScale : " + mapDrawInfo.saveScale);
        return mapDrawInfo.saveScale;
    }


    public float getMapVAngle() {
        return mapDrawInfo.mapVAngle;
    }

    /**
     * Resets every draw field and pushes the result with sendDrawInfo. Compared with initDrawInfo,
     * it clears nightFlag unconditionally and sends scale and zoom level as 0. It also takes
     * mapModeViewType from MgrConfig, sets tilt and uiLimit to 1 and view to 0, and zeroes
     * realCurSmap. The matchMapPoint call is a native call made before the send.
     */
    public void resetDrawInfo(Context context) {
        mapDrawInfo.modifyFlag = 1;
        mapDrawInfo.resideScreenType = 0;
        mapDrawInfo.adjustUiStatus = 0;
        mapDrawInfo.adjustUiDrawFlag = 0;
        mapDrawInfo.searchAreaFinished = 0;
        mapDrawInfo.searchOrderType = 0;
        mapDrawInfo.directionDisplayFlag = 0;
        mapDrawInfo.dragFlag = 0;
        mapDrawInfo.nightFlag = 0;
        mapDrawInfo.mapModeViewType = (byte) (MgrConfig.getInstance().m_nMapModeViewType);
        mapDrawInfo.dayMode = 1;
        mapDrawInfo.dayFlag = 1;

        mapDrawInfo.northBound = 0;
        mapDrawInfo.uiLimit = 1;
        mapDrawInfo.voiceEnable = 0;
        mapDrawInfo.tmcDisplay = 1;
        mapDrawInfo.lcdRefreshMode = 1;
        mapDrawInfo.useSensor = 1;
        mapDrawInfo.katecBlockType = 0;
        mapDrawInfo.bgType = 0;
        mapDrawInfo.viewportLeft = 0;
        mapDrawInfo.viewportTop = 0;
        // Viewport covers the whole of displayMetrics, so it is zero-sized if that was never
        // filled.
        mapDrawInfo.viewportWidth = (short) displayMetrics.widthPixels;
        mapDrawInfo.viewportHeight = (short) displayMetrics.heightPixels;
        // No default scale or zoom level is chosen here, unlike initDrawInfo and restoreDrawInfo,
        // so 0 goes out for both.
        mapDrawInfo.scale = 0;
        mapDrawInfo.zoomLevel = 0;
        mapDrawInfo.tilt = 1;

        mapDrawInfo.mapVAngle = 0;
        mapDrawInfo.mapLAngle = 0;
        mapDrawInfo.speed = 0;

        // matchMapPoint fills this FloatPair only when native returns two non-zero coordinates.
        // Otherwise realCurGis takes whatever the fresh FloatPair holds.
        FloatPair[] fltMatchPoint = new FloatPair[1];
        fltMatchPoint[0] = new FloatPair();

        matchMapPoint(MgrConfig.getInstance().m_MapMatchInfo.position.getX(),
                MgrConfig.getInstance().m_MapMatchInfo.position.getY(), fltMatchPoint[0]);

        mapDrawInfo.realCurGis.x = fltMatchPoint[0].x;
        mapDrawInfo.realCurGis.y = fltMatchPoint[0].y;

        mapDrawInfo.realCurSmap.setX(0);
        mapDrawInfo.realCurSmap.setY(0);
        mapDrawInfo.centerSmap.setX(0);
        mapDrawInfo.centerSmap.setY(0);
        mapDrawInfo.mapGis.x = (float) 0;
        mapDrawInfo.mapGis.y = (float) 0;
        mapDrawInfo.oldMapGis.x = 0;
        mapDrawInfo.oldMapGis.y = 0;
        mapDrawInfo.prevSearchCmp = 0;
        mapDrawInfo.oldMapX = 0;
        mapDrawInfo.oldMapY = 0;
        mapDrawInfo.markX = 0;
        mapDrawInfo.markY = 0;
        // Same bearing reset value as initDrawInfo and initDefault.
        mapDrawInfo.bearing = 100;

        mapDrawInfo.viewScale = 0;
        mapDrawInfo.scalePercent = 0;
        mapDrawInfo.lidar = 0;

        mapDrawInfo.view = 0;

        mapDrawInfo.srcX = 0;
        mapDrawInfo.srcY = 0;

        mapDrawInfo.translateY = MgrConfig.getInstance().fTranslateY;
        mapDrawInfo.focalLength = MgrConfig.getInstance().fFocalLength;

        // Read from the default shared preferences under "mapMode", falling back to 1 when the key
        // is absent. setMapModeScale writes this key name through AtlanSmart.prefs.
        mapDrawInfo.mapMode = PreferenceManager.getDefaultSharedPreferences(context).getInt("mapMode", 1);

        mapDrawInfo.mapModeScale = 1f;

        sendDrawInfo();
    }

    /**
     * Packs the start and end points as four ints (16 bytes, sized as RESULT_COUNT × (2 + 2)) and
     * calls JNIChapterMap with 10 as its command argument, a separate entry point from
     * JNIModuleDrawAA. It returns the int native writes at the start of the 4-byte result. That
     * buffer's position is still 0, so getInt reads those first four bytes.
     */
    public int getChapterIndex(GeoPoint startPt, GeoPoint endPt) {
        final int RESULT_COUNT = 4;

        ByteBuffer result = ByteBuffer.allocate(RESULT_COUNT);
        result.order(ByteOrder.LITTLE_ENDIAN);
        result.position(0);

        ByteBuffer buff = ByteBuffer.allocate(RESULT_COUNT * (2 + 2));
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.position(0);

        buff.putInt(startPt.getX());
        buff.putInt(startPt.getY());

        buff.putInt(endPt.getX());
        buff.putInt(endPt.getY());

        Natives.JNIChapterMap(buff.array(), 10, result.array());
        return result.getInt();
    }

    public void setSaveScale(int scale) {
        mapDrawInfo.saveScale = scale;
        AppLog.logInfo("[AtlanDegug] ModuleDraw.java :: SetSaveScale : m_pDrawMapInfo.nSaveScale : " + mapDrawInfo.saveScale);
    }

    /**********************************************************
     * 전체오버레이 삭제 요청
     **********************************************************/
    public void clearOverlay() {
        // No payload is needed, so null is passed for both buffers.
        Natives.JNIModuleDrawAA(null, CMD_CLEAR_OVERLAY, null);
    }

    /**
     * Updates only the cache. The value reaches native with the next sendDrawInfo or
     * resendDrawInfo.
     */
    public void setVoiceFlag(byte voiceValue) {
        mapDrawInfo.voiceEnable = voiceValue;
    }

    /**
     * Read by returnToCurrentPosition. updateByScenario clears it.
     */
    public void setGuidance(boolean guide) {
        this.guidance = guide;
    }

    /**
     * Native writes two ints into the 8-byte array. Nothing was put into the buffer, so its
     * position is 0 and the reads start at the front without a flip. Always returns true, since
     * this command gives no failure signal.
     */
    public boolean readCenterInfo(IntPair ptT) {
        boolean ret = true;

        int structSize = 8;  // (int + int)
        ByteBuffer read_buf = ByteBuffer.allocate(structSize);
        read_buf.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIModuleDrawAA(null, CMD_READ_CENTER, read_buf.array());

        ptT.x = read_buf.getInt();
        ptT.y = read_buf.getInt();

        return ret;
    }

    /**
     * Caches the flag and sends it as a single byte. setNightFlag sends its flag as a 4-byte int.
     * updateValidService sets the cached dayFlag back to 1, so a 0 set here is replaced in the
     * cache by the next init or restore.
     */
    public void setDayFlag(byte flag) {
        mapDrawInfo.dayFlag = flag;

        final int STRUCT_SIZE = 1;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(flag);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_DAY_FLAG, null);

        buffer.clear();
    }

    /**
     * Changes only the cached mapGis and sends nothing. sendCenterAndGeo or a full draw-info send
     * carries it to native.
     */
    public void setMapPoint(float x, float y) {
        mapDrawInfo.mapGis.set(x, y);
    }

    /**
     * Returns the live mapGis object, not a copy, so a caller changing it changes the draw state.
     */
    public FloatPair getMapPoint() {
        return mapDrawInfo.mapGis;
    }

    /**
     * Derives a 0..1 ratio from drawAngle, caches it with the mode, persists the mode only for a
     * ratio of 0, and sends mode and ratio. setMapMode is the only caller shown.
     */
    private void setMapModeScale(int drawScale, float drawAngle) {
        float fScale = 1;

        try {
            // ENGLISH symbols keep '.' as the decimal separator on any device locale, so
            // parseDouble can read the text. The pattern keeps at most three fraction digits.
            double localAngle = Double.parseDouble(new DecimalFormat(".###", new DecimalFormatSymbols(Locale.ENGLISH)).format(drawAngle));

            // The text from MathHelper.roundToDigits (MATH_CEIL, 2 digits) is parsed back to a
            // float. Any exception while formatting or parsing leaves fScale at its default of 1.
            fScale = Float.parseFloat(MathHelper.roundToDigits(MathHelper.MATH_SIGNIFICANT_DIGIT_TYPE.MATH_CEIL, localAngle, 2));
        } catch (Exception e) {
            // keep the default ratio
        }

        // Clamped into 0..1. A result of 1.25 becomes 1, and -0.3 becomes 0.
        if (fScale > 1)
            fScale = 1;
        else if (fScale < 0)
            fScale = 0;

        mapDrawInfo.mapMode = drawScale;
        mapDrawInfo.mapModeScale = fScale;

        // mapMode is written to preferences only when the clamped ratio is exactly 0. Other ratios
        // update the cache and native state but leave the stored mode as it was.
        if (fScale == 0) {
            AtlanSmart.prefs.edit().putInt("mapMode", mapDrawInfo.mapMode).apply();
        }

        // Sent as an int mode followed by a float ratio.
        final int STRUCT_SIZE = 4 + 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putInt(mapDrawInfo.mapMode);
        buffer.putFloat(mapDrawInfo.mapModeScale);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_MAP_MODE_SCALE, null);
    }

    /**
     * Writes the type to MgrConfig as well as the cache, so resetDrawInfo, which reads MgrConfig,
     * keeps it. The byte cast keeps only the low 8 bits, and the value goes out as one byte.
     */
    public void setMapModeViewType(int nMapModeType) {
        MgrConfig.getInstance().m_nMapModeViewType = nMapModeType;
        mapDrawInfo.mapModeViewType = (byte) nMapModeType;
        final int STRUCT_SIZE = 1;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(mapDrawInfo.mapModeViewType);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_MAP_MODE_VIEW_TYPE, null);

        buffer.clear();
    }

    /**********************************************************
     * 지도 고도권 처리를 위한 Extra 값
     *
     * @param extra
     **********************************************************/
    public void applyAnimOffset(int extra) {
        // Sets animation flag 256 and configures slot 256 with timing arguments 0 and 500, between
        // the cached viewportWidth and the screen width. In landscape the screen width is
        // increased by extra. The landscape branch skips resetAnim while StateMachine reports
        // state 11 or 120.
        if (appState.portrait) {
            DriveAnimManager.getInstance().addAnimFlag(256);
            DriveAnimManager.getInstance().setAnimSlotRange(256, 0L, 500L, mapDrawInfo.viewportWidth, displayMetrics.widthPixels);
            DriveAnimManager.getInstance().resetAnim();
        } else {
            DriveAnimManager.getInstance().addAnimFlag(256);
            DriveAnimManager.getInstance().setAnimSlotRange(256, 0L, 500L, mapDrawInfo.viewportWidth, displayMetrics.widthPixels + extra);
            if (StateMachine.getInstance().getStateId() != 11 && StateMachine.getInstance().getStateId() != 120)
                DriveAnimManager.getInstance().resetAnim();
        }
    }

    /**
     * Copies the coordinates, so later changes to geoPoint do not move homeCenter.
     */
    public void setHomeCenter(GeoPoint geoPoint) {
        homeCenter.setX(geoPoint.getX());
        homeCenter.setY(geoPoint.getY());
    }

    /**
     * Re-centers on the point under the native touch position, makes it the home center and clears
     * the locations. It then sets zoom, scale, driving mode and center type according to the state
     * read from AppState.getCurrentScreen. States not listed get only the common part.
     */
    public void updateByScenario() {
        // getInstance() returns this object. The native touch point is converted with
        // CMD_GIS_TO_GEO and becomes both the cached center and homeCenter.
        GeoPoint geoCenterPt = getInstance().toGeoPoint(getInstance().getTouchPointFromNative());
        setCenterXY(geoCenterPt.getX(), geoCenterPt.getY());
        setHomeCenter(geoCenterPt);

        // Fixes the guided-return target scale and turns guidance off. A following
        // returnToCurrentPosition therefore takes the touch-point branch.
        setScaleStep(7500);
        getInstance().setGuidance(false);
        // With offset and count both 0 the list is never read, so null is allowed. This sends a
        // header-only CMD_LOCATIONS record with count 0.
        sendLocationsRange(null, 0, 0);

        // The cases differ only in zoom level, map scale, driving mode, holder state, center type,
        // vertical angle and car-mark visibility. A screen id outside all cases keeps only the
        // common steps above.
        int curState = AppState.getCurrentScreen();
        switch (curState) {
            case 501: {
                // The scale is set directly, so it need not equal the DYNAMIC_SCALE entry for the
                // level. Level 12 holds 5000 there, while this case sets 7500.
                sendZoomLevel((short) 12);
                setMapScale(7500);
                // Mode 0 clears northBound. Mode 1, used in the later cases, sets it and also
                // zeroes mapLAngle through setPitch(0).
                setDrivingMode(0);
                CarMapHolder.getInstance().setState(0);
                CarDisplayInfo.getInstance().setCenterType(CarDisplayInfo.CENTER_TYPE.CT_DRIVE);

                // mapViewMode 0 sets the vertical angle and the return target angle to 60. Any
                // other mode sets both to 0.
                if (CarMapHolder.getInstance().mapViewMode == 0) {
                    setMapVAngle(60.0f);
                    setScale(60.0f);
                } else {
                    setMapVAngle(0.0f);
                    setScale(0.0f);
                }
                MgrConfig.getInstance().SetCarMarkShowAA(true);
                break;
            }


            case 518:
            case 522: {
                sendZoomLevel((short) 11);
                setMapScale(10000);
                setDrivingMode(0);
                CarMapHolder.getInstance().setState(0);
                CarDisplayInfo.getInstance().setCenterType(CarDisplayInfo.CENTER_TYPE.CT_DRIVE);
                if (CarMapHolder.getInstance().mapViewMode == 0) {
                    setMapVAngle(60.0f);
                    setScale(60.0f);
                } else {
                    setMapVAngle(0.0f);
                    setScale(0.0f);
                }
                MgrConfig.getInstance().SetCarMarkShowAA(true);
                break;
            }


            case 525: {
                sendZoomLevel((short) 12);
                setMapScale(5000);
                setDrivingMode(0);
                CarMapHolder.getInstance().setState(0);
                CarDisplayInfo.getInstance().setCenterType(CarDisplayInfo.CENTER_TYPE.CT_DRIVE);
                if (CarMapHolder.getInstance().mapViewMode == 0) {
                    setMapVAngle(60.0f);
                    setScale(60.0f);
                } else {
                    setMapVAngle(0.0f);
                    setScale(0.0f);
                }
                MgrConfig.getInstance().SetCarMarkShowAA(true);
                break;
            }

            // Changes only driving mode, holder state, center type and car mark, and sets the
            // return target angle to 0. Zoom level, scale and vertical angle stay as they were.
            case 521: {
                getInstance().setDrivingMode(1);
                CarMapHolder.getInstance().setState(1);
                CarDisplayInfo.getInstance().setCenterType(CarDisplayInfo.CENTER_TYPE.CT_CENTERXY);
                MgrConfig.getInstance().SetCarMarkShowAA(false);
                setScale(0.0f);
                break;
            }

            // Like 521, but the car mark stays shown and the return target angle is left
            // unchanged.
            case 526: {
                getInstance().setDrivingMode(1);
                CarMapHolder.getInstance().setState(1);
                CarDisplayInfo.getInstance().setCenterType(CarDisplayInfo.CENTER_TYPE.CT_CENTERXY);
                MgrConfig.getInstance().SetCarMarkShowAA(true);
                break;
            }

            case 502:
            case 503:
            case 504:
            case 506:
            case 507:
            case 508:
            case 509:
            case 511:
            // All listed ids share one setup: driving mode 1, level 12 with scale 7500, vertical
            // angle 0, car mark hidden and holder state 0.
            case 527: {
                sendZoomLevel((short) 12);
                setMapScale(7500);
                setDrivingMode(1);
                CarMapHolder.getInstance().setState(0);
                CarDisplayInfo.getInstance().setCenterType(CarDisplayInfo.CENTER_TYPE.CT_CENTERXY);
                setMapVAngle(0.0f);
                setScale(0.0f);
                MgrConfig.getInstance().SetCarMarkShowAA(false);
            }
        }
    }

    /**
     * Returns the cached integer map scale, which setMapScale keeps within 2500..10000000 and
     * setExtra writes unclamped.
     */
    public int getScaleValue() {
        return mapDrawInfo.scale;
    }

    // 확대
    public void zoomIn() {
        // Steps one level finer and stops at 13. sendZoomLevel caches the new level before
        // DYNAMIC_SCALE is indexed, so the scale follows the new level. From 11 the level becomes
        // 12 and setMapScale gets 5000.
        if (mapDrawInfo.zoomLevel >= DRAW_LEVEL_MAX)
            return;

        getInstance().sendZoomLevel((short) (mapDrawInfo.zoomLevel + 1));
        getInstance().setMapScale(DYNAMIC_SCALE[mapDrawInfo.zoomLevel]);
    }

    // 축소
    public void zoomOut() {
        // Steps one level coarser and stops at 1. From 2 the level becomes 1 and setMapScale gets
        // 10000000, which is also its upper clamp.
        if (mapDrawInfo.zoomLevel <= DRAW_LEVEL_MIN)
            return;

        getInstance().sendZoomLevel((short) (mapDrawInfo.zoomLevel - 1));
        getInstance().setMapScale(DYNAMIC_SCALE[mapDrawInfo.zoomLevel]);
    }

    /**
     * Reads a 4-byte int and narrows it to short before caching, so getZoomLevel then returns the
     * native value. A value outside the short range keeps only its low 16 bits.
     */
    public short getZoomFromNative() {
        final int STRUCT_SIZE = 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIModuleDrawAA(null, CMD_GET_ZOOM_LEVEL, buffer.array());
        this.setZoomLevel((short) buffer.getInt());

        return getZoomLevel();
    }

    /**
     * Cached value only. sendMapState overwrites it with the holder state, and a successful
     * setCenterFromScreen sets it to 1.
     */
    public short getNightFlag() {
        return mapDrawInfo.nightFlag;
    }

    /**
     * 지도 Animation 영향을 위한 Animation Type 지정
     */
    public void setModeListener(int nModeType, callback.ChangeMapModeListener modeListener) {
    }

    /**
     * Converts an integer point to a float pair through CMD_GEO_TO_GIS. A zero in either output
     * coordinate counts as failure: gisPt is left unchanged and false is returned. Callers that
     * ignore the result keep whatever gisPt held before.
     */
    public boolean matchMapPoint(int x, int y, FloatPair gisPt) {
        FloatPair result = new FloatPair();

        final int STRUCT_SIZE_INPUT = 4 + 4;
        final int STRUCT_SIZE_OUTPUT = 4 + 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer buffer_output = ByteBuffer.allocate(STRUCT_SIZE_OUTPUT);
        buffer_output.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putInt(x);
        buffer_input.putInt(y);

        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_GEO_TO_GIS, buffer_output.array());

        result.x = buffer_output.getFloat();
        result.y = buffer_output.getFloat();

        if (result.x != 0 && result.y != 0) {
            gisPt.x = result.x;
            gisPt.y = result.y;
            return true;
        }

        return false;
    }

    public void setScaleStep(int scaleStep) {
        this.scaleStep = scaleStep;
    }

    /**
     * Copies every draw field into backupDrawInfo except resideScreenType, which restoreDrawInfo
     * sets to 1 instead. initDefault ends with this call, so the snapshot then holds the defaults
     * chosen there.
     */
    public void backupDrawInfo() {
        backupDrawInfo.modifyFlag = mapDrawInfo.modifyFlag;
        backupDrawInfo.adjustUiStatus = mapDrawInfo.adjustUiStatus;
        backupDrawInfo.adjustUiDrawFlag = mapDrawInfo.adjustUiDrawFlag;
        backupDrawInfo.searchAreaFinished = mapDrawInfo.searchAreaFinished;
        backupDrawInfo.searchOrderType = mapDrawInfo.searchOrderType;
        backupDrawInfo.directionDisplayFlag = mapDrawInfo.directionDisplayFlag;
        backupDrawInfo.dragFlag = mapDrawInfo.dragFlag;
        backupDrawInfo.nightFlag = mapDrawInfo.nightFlag;
        backupDrawInfo.mapModeViewType = mapDrawInfo.mapModeViewType;
        backupDrawInfo.dayMode = mapDrawInfo.dayMode;
        backupDrawInfo.dayFlag = mapDrawInfo.dayFlag;
        backupDrawInfo.uiLimit = mapDrawInfo.uiLimit;
        backupDrawInfo.voiceEnable = mapDrawInfo.voiceEnable;
        backupDrawInfo.tmcDisplay = mapDrawInfo.tmcDisplay;
        backupDrawInfo.lcdRefreshMode = mapDrawInfo.lcdRefreshMode;
        backupDrawInfo.useSensor = mapDrawInfo.useSensor;
        backupDrawInfo.katecBlockType = mapDrawInfo.katecBlockType;
        backupDrawInfo.bgType = mapDrawInfo.bgType;
        backupDrawInfo.viewportLeft = mapDrawInfo.viewportLeft;
        backupDrawInfo.viewportTop = mapDrawInfo.viewportTop;
        backupDrawInfo.viewportWidth = mapDrawInfo.viewportWidth;
        backupDrawInfo.viewportHeight = mapDrawInfo.viewportHeight;
        backupDrawInfo.scale = mapDrawInfo.scale;
        backupDrawInfo.zoomLevel = mapDrawInfo.zoomLevel;
        backupDrawInfo.tilt = mapDrawInfo.tilt;

        // While service data is valid, mapVAngle and northBound go to serviceDrawInfo and
        // backupDrawInfo keeps its earlier values for them. restoreDrawInfo checks the same flag,
        // so if the flag changes between backup and restore, it reads the other copy.
        if ( MgrConfig.getInstance().getValidServiceData() == 1 ) {
            serviceDrawInfo.mapVAngle = mapDrawInfo.mapVAngle;
            serviceDrawInfo.northBound = mapDrawInfo.northBound;
        } else {
            backupDrawInfo.mapVAngle = mapDrawInfo.mapVAngle;
            backupDrawInfo.northBound = mapDrawInfo.northBound;
        }

        backupDrawInfo.mapLAngle = mapDrawInfo.mapLAngle;
        backupDrawInfo.speed = mapDrawInfo.speed;
        backupDrawInfo.realCurGis.x = mapDrawInfo.realCurGis.x;
        backupDrawInfo.realCurGis.y = mapDrawInfo.realCurGis.y;
        backupDrawInfo.realCurSmap.setX(mapDrawInfo.realCurSmap.getX());
        backupDrawInfo.realCurSmap.setY(mapDrawInfo.realCurSmap.getY());
        backupDrawInfo.centerSmap.setX(mapDrawInfo.centerSmap.getX());
        backupDrawInfo.centerSmap.setY(mapDrawInfo.centerSmap.getY());
        backupDrawInfo.mapGis.x = mapDrawInfo.mapGis.x;
        backupDrawInfo.mapGis.y = mapDrawInfo.mapGis.y;
        backupDrawInfo.oldMapGis.x = mapDrawInfo.oldMapGis.x;
        backupDrawInfo.oldMapGis.y = mapDrawInfo.oldMapGis.y;
        backupDrawInfo.prevSearchCmp = (int) mapDrawInfo.prevSearchCmp;
        backupDrawInfo.oldMapX = mapDrawInfo.oldMapX;
        backupDrawInfo.oldMapY = mapDrawInfo.oldMapY;
        backupDrawInfo.markX = mapDrawInfo.markX;
        backupDrawInfo.markY = mapDrawInfo.markY;
        backupDrawInfo.bearing = mapDrawInfo.bearing;
        backupDrawInfo.viewScale = mapDrawInfo.viewScale;
        backupDrawInfo.scalePercent = (int) mapDrawInfo.scalePercent;
        backupDrawInfo.lidar = mapDrawInfo.lidar;
        backupDrawInfo.view = mapDrawInfo.view;
        backupDrawInfo.srcX = mapDrawInfo.srcX;
        backupDrawInfo.srcY = mapDrawInfo.srcY;
        backupDrawInfo.translateY = mapDrawInfo.translateY;
        backupDrawInfo.focalLength = mapDrawInfo.focalLength;
        backupDrawInfo.mapMode = mapDrawInfo.mapMode;
        backupDrawInfo.mapModeScale = mapDrawInfo.mapModeScale;
    }

    /**
     * Refreshes only realCurSmap and mapGis in the snapshot. Every other backed-up field stays as
     * it was.
     */
    public void backupCenterState() {
        backupDrawInfo.realCurSmap.setX(mapDrawInfo.realCurSmap.getX());
        backupDrawInfo.realCurSmap.setY(mapDrawInfo.realCurSmap.getY());
        backupDrawInfo.mapGis.x = mapDrawInfo.mapGis.x;
        backupDrawInfo.mapGis.y = mapDrawInfo.mapGis.y;
    }

    /**
     * Rebuilds mapDrawInfo from the snapshot and replaces a zero scale or zoom level with
     * defaults. The current position is recomputed from GPS when available. Finally dayFlag is set
     * to 1 and everything is sent with CMD_RESEND_DRAW_INFO.
     */
    public void restoreDrawInfo() {
        mapDrawInfo.modifyFlag = backupDrawInfo.modifyFlag;
        mapDrawInfo.resideScreenType = 1;
        mapDrawInfo.adjustUiStatus = backupDrawInfo.adjustUiStatus;
        mapDrawInfo.adjustUiDrawFlag = backupDrawInfo.adjustUiDrawFlag;
        mapDrawInfo.searchAreaFinished = backupDrawInfo.searchAreaFinished;
        mapDrawInfo.searchOrderType = backupDrawInfo.searchOrderType;
        mapDrawInfo.directionDisplayFlag = backupDrawInfo.directionDisplayFlag;
        mapDrawInfo.dragFlag = backupDrawInfo.dragFlag;
        mapDrawInfo.nightFlag = backupDrawInfo.nightFlag;

        mapDrawInfo.mapModeViewType = backupDrawInfo.mapModeViewType;

        mapDrawInfo.dayMode = backupDrawInfo.dayMode;
        mapDrawInfo.dayFlag = backupDrawInfo.dayFlag;
        mapDrawInfo.uiLimit = backupDrawInfo.uiLimit;
        mapDrawInfo.voiceEnable = backupDrawInfo.voiceEnable;
        mapDrawInfo.tmcDisplay = backupDrawInfo.tmcDisplay;
        mapDrawInfo.lcdRefreshMode = backupDrawInfo.lcdRefreshMode;
        mapDrawInfo.useSensor = backupDrawInfo.useSensor;
        mapDrawInfo.katecBlockType = backupDrawInfo.katecBlockType;
        mapDrawInfo.bgType = backupDrawInfo.bgType;
        mapDrawInfo.viewportLeft = backupDrawInfo.viewportLeft;
        mapDrawInfo.viewportTop = backupDrawInfo.viewportTop;
        mapDrawInfo.viewportWidth = backupDrawInfo.viewportWidth;
        mapDrawInfo.viewportHeight = backupDrawInfo.viewportHeight;

        // 10000 with level 11 below is the DYNAMIC_SCALE pairing for that level.
        if (backupDrawInfo.scale == 0) {
            mapDrawInfo.scale = 10000;
        } else {
            mapDrawInfo.scale = backupDrawInfo.scale;
        }

        if (backupDrawInfo.zoomLevel == 0) {
            mapDrawInfo.zoomLevel = 11;
        } else {
            mapDrawInfo.zoomLevel = backupDrawInfo.zoomLevel;
        }

        if (MgrConfig.getInstance().getValidServiceData()  == 1 ) {
            mapDrawInfo.mapVAngle = serviceDrawInfo.mapVAngle;
            mapDrawInfo.northBound = serviceDrawInfo.northBound;
        } else {
            mapDrawInfo.northBound = backupDrawInfo.northBound;
            mapDrawInfo.mapVAngle = backupDrawInfo.mapVAngle;
        }

        mapDrawInfo.mapLAngle = backupDrawInfo.mapLAngle;
        mapDrawInfo.speed = backupDrawInfo.speed;
        mapDrawInfo.tilt = backupDrawInfo.tilt;

        FloatPair fltMatchPoint = new FloatPair();

        GeoPoint extractPoint = new GeoPoint();

        // The fallback runs only when longitude and latitude are both non-positive; if either is
        // positive the GPS branch runs. In the fallback, only center fields still at or below 0
        // take the fixed default values, so a positive cached position survives.
        if (!(MgrConfig.getInstance().m_GpsInfo.lon > 0) && !(MgrConfig.getInstance().m_GpsInfo.lat > 0)) {
            if (mapDrawInfo.realCurGis.x <= 0)
                mapDrawInfo.realCurGis.x = 310282.12f;

            if (mapDrawInfo.realCurGis.y <= 0)
                mapDrawInfo.realCurGis.y = 551232.56f;

            if (mapDrawInfo.realCurSmap.getX() <= 0)
                mapDrawInfo.realCurSmap.setX(66575294);

            if (mapDrawInfo.realCurSmap.getY() <= 0)
                mapDrawInfo.realCurSmap.setY(19691708);

            if (mapDrawInfo.mapGis.x <= 0)
                mapDrawInfo.mapGis.x = 310282.12f;

            if (mapDrawInfo.mapGis.y <= 0)
                mapDrawInfo.mapGis.y = 551232.56f;
        } else {
            // GPS values are multiplied by 524288 and truncated toward zero. For example, 127.0
            // becomes 66584576.
            extractPoint.setX((int) (MgrConfig.getInstance().m_GpsInfo.lon * 524288.0));
            extractPoint.setY((int) (MgrConfig.getInstance().m_GpsInfo.lat * 524288.0));

            // If matching fails, fltMatchPoint keeps the fresh FloatPair's values, and those are
            // still copied into realCurGis and mapGis.
            matchMapPoint(extractPoint.getX(), extractPoint.getY(), fltMatchPoint);

            mapDrawInfo.realCurGis.x = fltMatchPoint.x;
            mapDrawInfo.realCurGis.y = fltMatchPoint.y;

            mapDrawInfo.realCurSmap.set(extractPoint.getX(), extractPoint.getY());
            mapDrawInfo.mapGis.set(fltMatchPoint.x, fltMatchPoint.y);
        }

        mapDrawInfo.oldMapGis.x = 0;
        mapDrawInfo.oldMapGis.y = 0;
        // prevSearchCmp is not taken from the snapshot and always restarts at 0 here.
        mapDrawInfo.prevSearchCmp = 0;
        mapDrawInfo.centerSmap.setX(backupDrawInfo.centerSmap.getX());
        mapDrawInfo.centerSmap.setY(backupDrawInfo.centerSmap.getY());
        mapDrawInfo.oldMapGis.x = backupDrawInfo.oldMapGis.x;
        mapDrawInfo.oldMapGis.y = backupDrawInfo.oldMapGis.y;
        mapDrawInfo.oldMapX = backupDrawInfo.oldMapX;
        mapDrawInfo.oldMapY = backupDrawInfo.oldMapY;
        mapDrawInfo.markX = backupDrawInfo.markX;
        mapDrawInfo.markY = backupDrawInfo.markY;
        mapDrawInfo.bearing = backupDrawInfo.bearing;

        mapDrawInfo.viewScale = backupDrawInfo.viewScale;
        mapDrawInfo.scalePercent = (int) backupDrawInfo.scalePercent;
        mapDrawInfo.lidar = backupDrawInfo.lidar;
        mapDrawInfo.view = backupDrawInfo.view;
        mapDrawInfo.srcX = backupDrawInfo.srcX;
        mapDrawInfo.srcY = backupDrawInfo.srcY;
        mapDrawInfo.translateY = backupDrawInfo.translateY;
        mapDrawInfo.focalLength = backupDrawInfo.focalLength;

        mapDrawInfo.mapMode = backupDrawInfo.mapMode;
        mapDrawInfo.mapModeScale = backupDrawInfo.mapModeScale;

        Log.e("dev02", "MoudlueDraw m_pDrawMapInfo.fMapVAngle::" + mapDrawInfo.mapVAngle + ", m_pDrawMapInfo.bNorthBound::" + mapDrawInfo
                .northBound);

        // Runs before the send, so dayFlag goes out as 1.
        updateValidService();
        resendDrawInfo();
    }

    /**
     * Restores only the zoom level, with 0 replaced by 11, and resends the whole record. The
     * cached scale is not touched.
     */
    public void restoreZoomLevel() {
        if (backupDrawInfo.zoomLevel == 0) {
            mapDrawInfo.zoomLevel = 11;
        } else {
            mapDrawInfo.zoomLevel = backupDrawInfo.zoomLevel;
        }

        updateValidService();
        resendDrawInfo();
    }

    /**
     * The byte is widened to a 4-byte int, so a negative byte keeps its sign on the wire.
     */
    public void setNightFlag(byte nightFlag) {
        mapDrawInfo.nightFlag = nightFlag;

        final int STRUCT_SIZE = 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putInt(nightFlag);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_NIGHT_FLAG, null);
        buffer.clear();
    }

    public void setZoomLevel(short zoomFromNative) {
        mapDrawInfo.zoomLevel = zoomFromNative;
    }

    /**
     * Clamps into 2500..10000000, the smallest and largest non-zero DYNAMIC_SCALE entries. For
     * example, 1000 becomes 2500 and 20000000 becomes 10000000. The clamped value is both cached
     * and sent.
     */
    public void setMapScale(int scale) {
        mapDrawInfo.scale = (scale < 2500 ? 2500 : (scale > 10000000 ? 10000000 : scale));

        final int STRUCT_SIZE = 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.position(0);
        buffer.putInt(mapDrawInfo.scale);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_MAP_SCALE, null);
    }

    /**
     * Caches the tilt truncated to a short, so 2.7 becomes 2, but sends the full float under
     * CMD_TILT. The cached and native values can therefore differ in the fraction.
     */
    public void setFlags(float fTilt) {
        mapDrawInfo.tilt = (short) fTilt;

        final int STRUCT_SIZE = 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.position(0);
        buffer.putFloat(fTilt);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_TILT, null);
    }

    /**
     * Fills mapDrawInfo with startup values and sends it with CMD_DRAW_INFO. It keeps an existing
     * night flag of 1, keeps scale and zoom when both are positive, and keeps positive cached
     * center coordinates. Only non-positive coordinates are replaced with fixed defaults.
     */
    public void initDrawInfo(Context context) {
        mapDrawInfo.modifyFlag = 1;
        MgrConfig.getInstance().GetValidServiceData();

        mapDrawInfo.resideScreenType = 1;
        mapDrawInfo.adjustUiStatus = 0;
        mapDrawInfo.adjustUiDrawFlag = 0;
        mapDrawInfo.searchAreaFinished = 0;
        mapDrawInfo.searchOrderType = 0;
        mapDrawInfo.directionDisplayFlag = 0;
        mapDrawInfo.dragFlag = 0;

        if (mapDrawInfo.nightFlag != 1) {
            mapDrawInfo.nightFlag = 0;
        }
        mapDrawInfo.mapModeViewType = 0;
        mapDrawInfo.dayMode = 1;
        mapDrawInfo.dayFlag = 1;
        mapDrawInfo.northBound = 0;
        mapDrawInfo.uiLimit = 0;
        mapDrawInfo.voiceEnable = 0;
        mapDrawInfo.tmcDisplay = 1;
        mapDrawInfo.lcdRefreshMode = 1;
        mapDrawInfo.useSensor = 1;
        mapDrawInfo.katecBlockType = 0;
        mapDrawInfo.bgType = 0;
        mapDrawInfo.viewportLeft = 0;
        mapDrawInfo.viewportTop = 0;
        mapDrawInfo.viewportWidth = (short) displayMetrics.widthPixels;
        mapDrawInfo.viewportHeight = (short) displayMetrics.heightPixels;

        // If either value is non-positive, both are replaced as a pair: 10000 at level 11 in
        // StateMachine state 3, otherwise 5000 at level 12. Each pair matches DYNAMIC_SCALE.
        if (mapDrawInfo.scale <= 0 || mapDrawInfo.zoomLevel <= 0) {
            if (StateMachine.getInstance().getStateId() == 3) {
                mapDrawInfo.scale = 10000;
                mapDrawInfo.zoomLevel = 11;
            } else {
                mapDrawInfo.scale = 5000;
                mapDrawInfo.zoomLevel = 12;
            }
        }

        mapDrawInfo.tilt = 0;
        mapDrawInfo.mapVAngle = 0;
        mapDrawInfo.mapLAngle = 0;
        mapDrawInfo.speed = 0;

        if (mapDrawInfo.realCurGis.x <= 0)
            mapDrawInfo.realCurGis.x = 310320.3f;

        if (mapDrawInfo.realCurGis.y <= 0)
            mapDrawInfo.realCurGis.y = 552005.5f;

        if (mapDrawInfo.realCurSmap.getX() <= 0)
            mapDrawInfo.realCurSmap.setX(66575471);

        if (mapDrawInfo.realCurSmap.getY() <= 0)
            mapDrawInfo.realCurSmap.setY(19695361);

        mapDrawInfo.centerSmap.setX(0);
        mapDrawInfo.centerSmap.setY(0);

        if (mapDrawInfo.mapGis.x <= 0)
            mapDrawInfo.mapGis.x = 310320.3f;

        if (mapDrawInfo.mapGis.y <= 0)
            mapDrawInfo.mapGis.y = 552005.5f;

        mapDrawInfo.oldMapGis.x = 0;
        mapDrawInfo.oldMapGis.y = 0;
        mapDrawInfo.prevSearchCmp = 0;
        mapDrawInfo.oldMapX = 0;
        mapDrawInfo.oldMapY = 0;
        mapDrawInfo.markX = 0;
        mapDrawInfo.markY = 0;
        mapDrawInfo.bearing = 100;

        mapDrawInfo.viewScale = 0;
        mapDrawInfo.scalePercent = 0;
        mapDrawInfo.lidar = 0;

        // view is 1 here and in initDefault but 0 in resetDrawInfo.
        mapDrawInfo.view = 1;
        mapDrawInfo.srcX = 0;
        mapDrawInfo.srcY = 0;

        mapDrawInfo.translateY = MgrConfig.getInstance().fTranslateY;
        mapDrawInfo.focalLength = MgrConfig.getInstance().fFocalLength;

        mapDrawInfo.mapMode = PreferenceManager.getDefaultSharedPreferences(context).getInt("mapMode", 1);
        mapDrawInfo.mapModeScale = 1f;

        // dayFlag is already 1 at this point. updateValidService also calls
        // MgrConfig.GetValidServiceData() before the send.
        updateValidService();
        sendDrawInfo();
    }

    /**
     * Sets startup defaults without sending draw info, then snapshots them with backupDrawInfo, so
     * a later restoreDrawInfo pushes them. It leaves dayFlag, northBound, scale, zoom level,
     * mapVAngle, srcX and srcY untouched. Tilt, mapLAngle and speed are reset only outside
     * StateMachine state 3. The viewport comes from DrawConstants instead of displayMetrics, and
     * mapMode is fixed at 0.
     */
    public void initDefault(@NonNull Context context) {
        mapDrawInfo.modifyFlag = 1;
        MgrConfig.getInstance().GetValidServiceData();

        mapDrawInfo.resideScreenType = 1;
        mapDrawInfo.adjustUiStatus = 0;
        mapDrawInfo.adjustUiDrawFlag = 0;
        mapDrawInfo.searchAreaFinished = 0;
        mapDrawInfo.searchOrderType = 0;
        mapDrawInfo.directionDisplayFlag = 0;
        mapDrawInfo.dragFlag = 0;

        if (mapDrawInfo.nightFlag != 1) {
            mapDrawInfo.nightFlag = (byte) 0;
        }
        mapDrawInfo.mapModeViewType = (byte) (0);

        mapDrawInfo.dayMode = 1;

        mapDrawInfo.uiLimit = 0;
        mapDrawInfo.voiceEnable = 0;
        mapDrawInfo.tmcDisplay = 1;
        mapDrawInfo.lcdRefreshMode = 1;
        mapDrawInfo.useSensor = 1;
        mapDrawInfo.katecBlockType = 0;
        mapDrawInfo.bgType = 0;
        mapDrawInfo.viewportLeft = 0;
        mapDrawInfo.viewportTop = 0;
        mapDrawInfo.viewportWidth = (short) DrawConstants.screenWidth;
        mapDrawInfo.viewportHeight = (short) DrawConstants.screenHeight;

        if ( StateMachine.getInstance().getStateId() != 3) {
            mapDrawInfo.tilt = 0;
            mapDrawInfo.mapLAngle = 0f;
            mapDrawInfo.speed = 0;
        }

        // Both values must be non-positive for this fallback, and only non-positive cached fields
        // are replaced.
        if ( MgrConfig.getInstance().m_GpsInfo.lat <= 0 && MgrConfig.getInstance().m_GpsInfo.lon <= 0 ) {
            if ( mapDrawInfo.realCurGis.x <= 0 )
                mapDrawInfo.realCurGis.x = 310282.12f;

            if ( mapDrawInfo.realCurGis.y <= 0 )
                mapDrawInfo.realCurGis.y = 551232.56f;

            if ( mapDrawInfo.realCurSmap.getX() <= 0 )
                mapDrawInfo.realCurSmap.setX(66575294);

            if ( mapDrawInfo.realCurSmap.getY() <= 0 )
                mapDrawInfo.realCurSmap.setY(19691708);

            if ( mapDrawInfo.mapGis.x <= 0 )
                mapDrawInfo.mapGis.x = 310282.12f;

            if ( mapDrawInfo.mapGis.y <= 0 )
                mapDrawInfo.mapGis.y = 551232.56f;
        }
        else {
            GeoPoint extractPoint     = new GeoPoint();

            extractPoint.setX((int) (MgrConfig.getInstance().m_GpsInfo.lon * 524288.0));
            extractPoint.setY((int) (MgrConfig.getInstance().m_GpsInfo.lat * 524288.0));

            // Inclusive bounds in the same scaled units as extractPoint. A point outside this box
            // is dropped, and the fixed defaults replace even positive cached values.
            if ( extractPoint.getX() >= 65011712 && extractPoint.getX() <= 69206016 && extractPoint.getY() >= 17301504 && extractPoint.getY() <= 20971520 ) {
                FloatPair fltMatchPoint = new FloatPair();

                // With fixed map matching or simulation mode 1, the map-match position replaces
                // the GPS point. extractPoint then refers to MgrConfig's own position object, and
                // the later set() copies its coordinates.
                if ( !MgrConfig.getInstance().m_bFixMapMatching && MgrConfig.getInstance().GetSimulationMode() != 1 )
                    matchMapPoint( extractPoint.getX(), extractPoint.getY(), fltMatchPoint );
                else {
                    matchMapPoint(MgrConfig.getInstance().m_MapMatchInfo.position.getX(), MgrConfig.getInstance().m_MapMatchInfo.position.getY(), fltMatchPoint);
                    extractPoint = MgrConfig.getInstance().m_MapMatchInfo.position;
                }

                // The chosen point goes to native through CMD_POINT before the cache is updated.
                sendPoint(extractPoint);

                mapDrawInfo.realCurGis.x = fltMatchPoint.x;
                mapDrawInfo.realCurGis.y = fltMatchPoint.y;

                mapDrawInfo.realCurSmap.set(extractPoint.getX(), extractPoint.getY());
                mapDrawInfo.mapGis.set(fltMatchPoint.x, fltMatchPoint.y);
            }
            else {
                mapDrawInfo.realCurGis.x = 310282.12f;
                mapDrawInfo.realCurGis.y = 551232.56f;

                mapDrawInfo.realCurSmap.setX(66575294);
                mapDrawInfo.realCurSmap.setY(19691708);
                mapDrawInfo.mapGis.x = 310282.12f;
                mapDrawInfo.mapGis.y = 551232.56f;
            }
        }

        mapDrawInfo.centerSmap.setX(0);
        mapDrawInfo.centerSmap.setY(0);
        mapDrawInfo.oldMapGis.x = 0;
        mapDrawInfo.oldMapGis.y = 0;
        mapDrawInfo.prevSearchCmp = 0;
        mapDrawInfo.oldMapX = 0;
        mapDrawInfo.oldMapY = 0;
        mapDrawInfo.markX = 0;
        mapDrawInfo.markY = 0;
        mapDrawInfo.bearing = 100;

        mapDrawInfo.viewScale = 0;
        mapDrawInfo.scalePercent = 0;
        mapDrawInfo.lidar = 0;

        mapDrawInfo.view = 1;

        mapDrawInfo.translateY = MgrConfig.getInstance().fTranslateY;
        mapDrawInfo.focalLength = MgrConfig.getInstance().fFocalLength;

        mapDrawInfo.mapMode = 0;
        mapDrawInfo.mapModeScale = 1f;

        updateValidService();
        // Taken after updateValidService, so the snapshot holds dayFlag 1.
        backupDrawInfo();

    }

    /**
     * Sets animation flag 512 and configures slot 512 with timing arguments 0 and 500. Portrait
     * passes 0 for both left values and the cached width with the screen width. Landscape passes
     * the cached left with left, and the cached width with the screen width plus right. It skips
     * resetAnim in StateMachine states 11 and 120.
     */
    public void updateViewportAnim(int left, int right) {
        if (appState.portrait) {
            DriveAnimManager.getInstance().addAnimFlag(512);
            DriveAnimManager.getInstance().setAnimSlot512(512, 0L, 500L, 0.0f, 0.0f,
                    mapDrawInfo.viewportWidth, displayMetrics.widthPixels);
            DriveAnimManager.getInstance().resetAnim();
        } else {
            DriveAnimManager.getInstance().addAnimFlag(512);
            DriveAnimManager.getInstance().setAnimSlot512(512, 0L, 500L,
                    mapDrawInfo.viewportLeft, left, mapDrawInfo.viewportWidth, displayMetrics.widthPixels + right);
            if (StateMachine.getInstance().getStateId() != 11 && StateMachine.getInstance().getStateId() != 120)
                DriveAnimManager.getInstance().resetAnim();
        }
    }

    /**
     * Keeps the cached left and top and sends width x with the screen height.
     */
    public void updateViewportWidth(int x) {
        sendViewport(x, displayMetrics.heightPixels);
    }

    /**
     * Calls MgrConfig.GetValidServiceData() and sets the cached dayFlag to 1. initDrawInfo,
     * initDefault, restoreDrawInfo and restoreZoomLevel all call it before sending or
     * snapshotting.
     */
    public void updateValidService() {
        MgrConfig.getInstance().GetValidServiceData();
        mapDrawInfo.dayFlag = 1;
    }

    /**
     * Uses the first source with a usable point. That is the map-match position when fixed map
     * matching is on and both its coordinates are positive. Next is GPS when both values are
     * positive, scaled by 524288. Last is the native touch point converted through toGeoPoint.
     */
    public GeoPoint getCurrentPoint() {
        GeoPoint mapCenterPoint = new GeoPoint();
        if (MgrConfig.getInstance().m_bFixMapMatching && MgrConfig.getInstance().m_MapMatchInfo.position.getX() > 0 && MgrConfig.getInstance().m_MapMatchInfo.position.getY() > 0) {
            mapCenterPoint.setX(MgrConfig.getInstance().m_MapMatchInfo.position.getX());
            mapCenterPoint.setY(MgrConfig.getInstance().m_MapMatchInfo.position.getY());
        } else {
            if (MgrConfig.getInstance().m_GpsInfo.lon > 0 && MgrConfig.getInstance().m_GpsInfo.lat > 0) {
                mapCenterPoint.setX((int) (MgrConfig.getInstance().m_GpsInfo.lon * 524288.0));
                mapCenterPoint.setY((int) (MgrConfig.getInstance().m_GpsInfo.lat * 524288.0));
            } else {
                mapCenterPoint = getInstance().toGeoPoint(getTouchPointFromNative());
            }
        }
        return mapCenterPoint;
    }

    /**
     * Sends the float pair under CMD_GIS_TO_GEO and reads back two ints. There is no zero check,
     * so whatever native writes is returned as is.
     */
    public GeoPoint toGeoPoint(FloatPair intPair) {
        GeoPoint tempGeoPoint = new GeoPoint();

        final int STRUCT_SIZE_INPUT = 4 + 4;
        final int STRUCT_SIZE_OUTPUT = 4 + 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer buffer_output = ByteBuffer.allocate(STRUCT_SIZE_OUTPUT);
        buffer_output.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putFloat(intPair.x);
        buffer_input.putFloat(intPair.y);

        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_GIS_TO_GEO, buffer_output.array());

        tempGeoPoint.setX(buffer_output.getInt());
        tempGeoPoint.setY(buffer_output.getInt());

        return tempGeoPoint;
    }

    /**
     * Same conversion as toGeoPoint. When both outputs are non-zero it stores them as realCurSmap
     * and returns true. mapGis is left as it was.
     */
    public boolean setCenterFromGis(FloatPair gisPt) {
        GeoPoint tempGeoPoint = new GeoPoint();

        final int STRUCT_SIZE_INPUT = 4 + 4;
        final int STRUCT_SIZE_OUTPUT = 4 + 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer buffer_output = ByteBuffer.allocate(STRUCT_SIZE_OUTPUT);
        buffer_output.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putFloat(gisPt.x);
        buffer_input.putFloat(gisPt.y);

        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_GIS_TO_GEO, buffer_output.array());

        tempGeoPoint.setX(buffer_output.getInt());
        tempGeoPoint.setY(buffer_output.getInt());

        if (tempGeoPoint.getX() != 0 && tempGeoPoint.getY() != 0) {
            mapDrawInfo.realCurSmap.set(tempGeoPoint.getX(), tempGeoPoint.getY());
            return true;
        }

        return false;
    }

    /**
     * CMD_SCREEN_TO_CENTER returns 16 bytes: two ints for the point, then two floats for its pair.
     * When both ints are non-zero it stores both as the new center and sets the cached nightFlag
     * to 1. On failure nothing changes.
     */
    public boolean setCenterFromScreen(int x, int y) {
        GeoPoint tempGeoPoint = new GeoPoint();
        FloatPair gisPoint = new FloatPair();

        final int STRUCT_SIZE_INPUT = 4 + 4;
        final int STRUCT_SIZE_OUTPUT = 4 + 4 + 4 + 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer buffer_output = ByteBuffer.allocate(STRUCT_SIZE_OUTPUT);
        buffer_output.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putInt(x);
        buffer_input.putInt(y);

        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_SCREEN_TO_CENTER, buffer_output.array());

        tempGeoPoint.setX(buffer_output.getInt());
        tempGeoPoint.setY(buffer_output.getInt());
        gisPoint.x = buffer_output.getFloat();
        gisPoint.y = buffer_output.getFloat();

        if (tempGeoPoint.getX() != 0 && tempGeoPoint.getY() != 0) {
            mapDrawInfo.nightFlag = 1;
            mapDrawInfo.realCurSmap.set(tempGeoPoint.getX(), tempGeoPoint.getY());
            mapDrawInfo.mapGis.set(gisPoint.x, gisPoint.y);
            return true;
        }

        return false;
    }

    /**
     * Always returns true. screenPt holds whatever native writes, with no validity check.
     */
    public boolean toScreenPoint(GeoPoint geoPoint, IntPair screenPt) {
        final int STRUCT_SIZE_INPUT = 4 + 4;
        final int STRUCT_SIZE_OUTPUT = 4 + 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer buffer_output = ByteBuffer.allocate(STRUCT_SIZE_OUTPUT);
        buffer_output.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putInt(geoPoint.getX());
        buffer_input.putInt(geoPoint.getY());

        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_GEO_TO_SCREEN, buffer_output.array());

        screenPt.x = buffer_output.getInt();
        screenPt.y = buffer_output.getInt();

        return true;
    }

    /**
     * Converts both points in one native call. The output order is start x, start y, end x, end y.
     */
    public void toScreenRect(GeoPoint startPt, GeoPoint endPt, IntPair startScreenPt, IntPair endScreenPt) {
        final int STRUCT_SIZE_INPUT = 4 + 4 + 4 + 4;
        final int STRUCT_SIZE_OUTPUT = 4 + 4 + 4 + 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer buffer_output = ByteBuffer.allocate(STRUCT_SIZE_OUTPUT);
        buffer_output.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putInt(startPt.getX());
        buffer_input.putInt(startPt.getY());
        buffer_input.putInt(endPt.getX());
        buffer_input.putInt(endPt.getY());

        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_GEO_RECT_TO_SCREEN, buffer_output.array());

        startScreenPt.x = buffer_output.getInt();
        startScreenPt.y = buffer_output.getInt();
        endScreenPt.x = buffer_output.getInt();
        endScreenPt.y = buffer_output.getInt();
    }

    /**
     * With m_nEntCnt above 1 the m_nPoiCoord pair is used, otherwise the m_nEPoiCoord pair. The
     * values are scaled by 524288 and truncated, then set as the map center. The map refresh runs
     * even if setMapCenter returns false.
     */
    public void setLocation(LOCINFO curPoi) {
        GeoPoint geoPoint = new GeoPoint();
        if (curPoi.m_nEntCnt > 1) {
            geoPoint.set((int) (curPoi.m_nPoiCoordX * 524288.0), (int) (curPoi.m_nPoiCoordY * 524288.0));
        } else {
            geoPoint.set((int) (curPoi.m_nEPoiCoordX * 524288.0), (int) (curPoi.m_nEPoiCoordY * 524288.0));
        }
        getInstance().setMapCenter(geoPoint);
        MapController.getInstance().refreshMap();
    }

    /**
     * Delegates with a ratio of 1.0. setMapModeScale does the rounding and clamping and decides
     * when the mode is persisted.
     */
    public void setMapMode(final int mode) {
        setMapModeScale( mode, 1.0f );
    }

    public int getMapMode() {
        return mapDrawInfo.mapMode;
    }

    public float getU() {
        return mapDrawInfo.srcY;
    }

    public float getV() {
        return mapDrawInfo.srcX;
    }

    /**
     * Caches both values and sends them as two floats under CMD_SRC_POINT.
     */
    public void setSrcPoint(float srcX, float srcY) {
        mapDrawInfo.srcX = srcX;
        mapDrawInfo.srcY = srcY;

        final int STRUCT_SIZE = 4 + 4;
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);

        buffer.putFloat(srcX);
        buffer.putFloat(srcY);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_SRC_POINT, null);
    }

    /**
     * Same as readCenterInfo: two ints from CMD_READ_CENTER, and always true.
     */
    public boolean readCenter(IntPair ptT) {
        boolean ret = true;

        int structSize = 8;  // (int + int)
        ByteBuffer read_buf = ByteBuffer.allocate(structSize);
        read_buf.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIModuleDrawAA(null, CMD_READ_CENTER, read_buf.array());

        ptT.x = read_buf.getInt();
        ptT.y = read_buf.getInt();

        return ret;
    }

    /**
     * Reads 16 bytes: two floats into mapGis, then two ints into realCurSmap. Java evaluates
     * arguments left to right, so each pair is read in x, y order.
     */
    public void readMapCenter() {
        ByteBuffer readBuffer = ByteBuffer.allocate(16);
        readBuffer.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIModuleDrawAA(null, CMD_READ_MAP_CENTER, readBuffer.array());
        readBuffer.position(0);
        mapDrawInfo.mapGis.set(readBuffer.getFloat(), readBuffer.getFloat());
        mapDrawInfo.realCurSmap.set(readBuffer.getInt(), readBuffer.getInt());
    }

    /**
     * Asks native for the viewport as left, top, right, bottom ints. getViewportRegion instead
     * computes these from the cache.
     */
    public void readViewportRegion(ScreenRegion region) {
        ByteBuffer readBuffer = ByteBuffer.allocate(16);
        readBuffer.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIModuleDrawAA(null, CMD_READ_VIEWPORT_REGION, readBuffer.array());

        region.left = readBuffer.getInt();
        region.top = readBuffer.getInt();
        region.right = readBuffer.getInt();
        region.bottom = readBuffer.getInt();
    }

    /**
     * Returns a new FloatPair built from two floats written by native. toGeoPoint turns it into an
     * integer map point.
     */
    public FloatPair getTouchPointFromNative() {
        final int STRUCT_SIZE = 8;

        ByteBuffer readBuffer = ByteBuffer.allocate(STRUCT_SIZE);
        readBuffer.order(ByteOrder.LITTLE_ENDIAN);

        Natives.JNIModuleDrawAA(null, CMD_GET_TOUCH_POINT, readBuffer.array());

        readBuffer.position(0);

        FloatPair pt = new FloatPair();

        pt.set(readBuffer.getFloat(), readBuffer.getFloat());

        return pt;
    }

    /**
     * getPt is updated only when both returned coordinates are non-zero. Otherwise it keeps its
     * old value and false is returned.
     */
    public boolean convertScreenToGeo(int x, int y, GeoPoint getPt) {
        GeoPoint tempGeoPoint = new GeoPoint();

        final int STRUCT_SIZE_INPUT = 4 + 4;
        final int STRUCT_SIZE_OUTPUT = 4 + 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer buffer_output = ByteBuffer.allocate(STRUCT_SIZE_OUTPUT);
        buffer_output.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putInt(x);
        buffer_input.putInt(y);

        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_SCREEN_TO_GEO, buffer_output.array());

        tempGeoPoint.setX(buffer_output.getInt());
        tempGeoPoint.setY(buffer_output.getInt());

        if (tempGeoPoint.getX() != 0 && tempGeoPoint.getY() != 0) {
            getPt.setX(tempGeoPoint.getX());
            getPt.setY(tempGeoPoint.getY());

            return true;
        }

        return false;
    }

    /**
     * Sends the point as two ints under CMD_POINT and caches nothing.
     */
    public void sendPoint(GeoPoint pt) {
        final int STRUCT_SIZE = 4 + 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);

        buffer.putInt(pt.getX());
        buffer.putInt(pt.getY());

        Natives.JNIModuleDrawAA(buffer.array(), CMD_POINT, null);
    }

    /**
     * Caches the level before sending, which zoomIn and zoomOut rely on to index DYNAMIC_SCALE.
     * The short is widened to a 4-byte int on the wire.
     */
    public void sendZoomLevel(short level) {
        mapDrawInfo.zoomLevel = level;

        final int STRUCT_SIZE = 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);

        buffer.putInt(mapDrawInfo.zoomLevel);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_ZOOM_LEVEL, null);
    }

    /**
     * Sends the cached left and top with the new width and height, and caches only the latter two.
     * Left and top change only in setViewport, the init paths and restoreDrawInfo.
     */
    public void sendViewport(int width, int height) {
        final int STRUCT_SIZE = 4 + 4 + 4 + 4;
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        buffer.putInt(mapDrawInfo.viewportLeft);
        buffer.putInt(mapDrawInfo.viewportTop);
        buffer.putInt(width);
        buffer.putInt(height);

        mapDrawInfo.viewportWidth = (short) width;
        mapDrawInfo.viewportHeight = (short) height;

        Natives.JNIModuleDrawAA(buffer.array(), CMD_VIEWPORT, null);
    }

    /**********************************************************
     * 두 지점 사이의 거리 계산
     **********************************************************/
    public float getDistanceBetween(GeoPoint aPt, GeoPoint bPt) {
        // Two points in as four ints and one float out, returned as native computes it.
        final int STRUCT_SIZE_INPUT = 4 + 4 + 4 + 4;
        final int STRUCT_SIZE_OUTPUT = 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);
        buffer_input.position(0);

        ByteBuffer buffer_output = ByteBuffer.allocate(STRUCT_SIZE_OUTPUT);
        buffer_output.order(ByteOrder.LITTLE_ENDIAN);
        buffer_output.position(0);

        buffer_input.putInt(aPt.getX());
        buffer_input.putInt(aPt.getY());

        buffer_input.putInt(bPt.getX());
        buffer_input.putInt(bPt.getY());

        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_DISTANCE, buffer_output.array());

        return buffer_output.getFloat();
    }

    /**
     * Returns the live realCurSmap object, not a copy. returnToCurrentPosition passes the draw
     * state's own point as an animation start.
     */
    public GeoPoint getCenterPoint() {
        return mapDrawInfo.realCurSmap;
    }

    /**
     * Skipped when the holder state is 1, when the route is paused, or when DriveAnimManager
     * reports flag 2, the id that returnToCurrentPosition passes to addAnimFlag. Otherwise it
     * sends left 0, the screen height, the zoom level, the scale and an angle.
     */
    public void sendOverlay(int cmtType) {
        if (appState.getState() == 1) {
            return;
        }
        if (appState.routePaused) {
            return;
        }
        if (DriveAnimManager.getInstance().hasAnimFlag(2)) {
            return;
        }

        // 4 + 4 + 2 + 4 + 4 = 18 bytes. The short zoom level sits at offset 8 and pushes the scale
        // to offset 10, so the record is packed.
        final int STRUCT_SIZE = 4 + 4 + 2 + 4 + 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);

        buffer.putInt(0);
        buffer.putInt(displayMetrics.heightPixels);
        buffer.putShort(mapDrawInfo.zoomLevel);
        buffer.putInt(mapDrawInfo.scale);

        // The angle is sent as 0 when the safe-camera service is on in holder state 0, or when the
        // current screen is 501. Otherwise the cached mapLAngle is used.
        if ((MgrConfig.getInstance().m_bSafeCameraSVC && appState.getState() == 0)
                || AppState.getCurrentScreen() == 501) {
            buffer.putFloat(0);
        } else {
            buffer.putFloat(mapDrawInfo.mapLAngle);
        }


        Natives.JNIModuleDrawAA(buffer.array(), CMD_OVERLAY, null);
    }

    /**
     * Two floats under CMD_COORDS2; nothing is cached.
     */
    public void sendCoords2(float x, float y) {
        final int STRUCT_SIZE = 4 + 4;
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putFloat(x);
        buffer.putFloat(y);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_COORDS2, null);
    }

    /**
     * Mode 0 clears northBound. Mode 1 sets it and zeroes mapLAngle through setPitch(0). Any other
     * mode leaves northBound unchanged but still sends its current value as one byte.
     */
    public void setDrivingMode(int mode) {
        if (mode == 0) {
            mapDrawInfo.northBound = 0;
        } else if (mode == 1) {
            mapDrawInfo.northBound = 1;
            setPitch(0);
        }

        final int STRUCT_SIZE = 1;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.position(0);
        buffer.put(mapDrawInfo.northBound);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_DRIVING_MODE, null);
    }

    /**
     * Same one-byte payload as setDrivingMode but under CMD_NORTH_BOUND, without the pitch reset.
     * Any byte value is stored as given.
     */
    public void setNorthBound(byte northBound) {
        mapDrawInfo.northBound = northBound;

        final int STRUCT_SIZE = 1;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.position(0);
        buffer.put(mapDrawInfo.northBound);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_NORTH_BOUND, null);
    }

    public short getTilt() {
        return mapDrawInfo.tilt;
    }

    public short getZoomLevel() {
        return mapDrawInfo.zoomLevel;
    }

    /**
     * Stores the flag on the holder, where sendMapState reads it, and sends it as an int 1 or 0.
     */
    public void setRouteActive(boolean status) {
        appState.routeActive = status;
        final int STRUCT_SIZE_INPUT = 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putInt(status ? 1 : 0);
        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_ROUTE_ACTIVE, null);
    }

    /**
     * Stores the flag on the holder and sends it as an int 1 or 0 under CMD_ROUTE_READY.
     */
    public void setRouteReady(boolean status) {
        appState.routeReady = status;
        final int STRUCT_SIZE_INPUT = 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putInt(status ? 1 : 0);
        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_ROUTE_READY, null);
    }

    /**
     * Caches the vertical angle and sends it through sendFloatParam with id 1.
     */
    public void setMapVAngle(float pitch) {
        mapDrawInfo.mapVAngle = pitch;
        sendFloatParam(1, pitch);
    }

    /**
     * Caches the value as mapLAngle and sends it with id 2. setDrivingMode(1) calls this with 0.
     */
    public void setPitch(float pitch) {
        mapDrawInfo.mapLAngle = pitch;
        sendFloatParam(2, pitch);
    }

    /**
     * Caches the bearing and sends it as a 4-byte int. The full draw-info record writes the same
     * field as a float.
     */
    public void setBearing(int bearing) {
        mapDrawInfo.bearing = bearing;

        final int STRUCT_SIZE = 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(bearing);
        Natives.JNIModuleDrawAA(buffer.array(), CMD_BEARING, null);
        buffer.clear();
    }

    /**********************************************************
     * 화면 중심 좌표
     **********************************************************/
    public void sendCenterAndGeo() {
        // Sends the cached center as two ints followed by mapGis as two floats.
        final int STRUCT_SIZE = 4 + 4 + 4 + 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);
        buffer.putInt(mapDrawInfo.realCurSmap.getX());
        buffer.putInt(mapDrawInfo.realCurSmap.getY());
        buffer.putFloat(mapDrawInfo.mapGis.x);
        buffer.putFloat(mapDrawInfo.mapGis.y);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_CENTER_AND_GEO, null);
    }

    /**********************************************************
     * 지도의 현재 중심좌표로 원점 이동
     **********************************************************/
    public void setCenterXY(int x, int y) {
        // Only the cache changes. Native learns of it through sendCenterAndGeo or a full draw-info
        // send.
        mapDrawInfo.realCurSmap.set(x, y);
    }

    /**********************************************************
     * 지도의 중심점 이동
     **********************************************************/
    public boolean setMapCenter(GeoPoint pt) {
        // Uses the same CMD_GEO_TO_GIS conversion as matchMapPoint. Only when both outputs are
        // non-zero are the point and its float pair stored together as the new center.
        FloatPair result = new FloatPair();

        final int STRUCT_SIZE_INPUT = 4 + 4;
        final int STRUCT_SIZE_OUTPUT = 4 + 4;

        ByteBuffer buffer_input = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer_input.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer buffer_output = ByteBuffer.allocate(STRUCT_SIZE_OUTPUT);
        buffer_output.order(ByteOrder.LITTLE_ENDIAN);

        buffer_input.putInt(pt.getX());
        buffer_input.putInt(pt.getY());

        Natives.JNIModuleDrawAA(buffer_input.array(), CMD_GEO_TO_GIS, buffer_output.array());

        result.x = buffer_output.getFloat();
        result.y = buffer_output.getFloat();

        if (result.x != 0 && result.y != 0) {
            mapDrawInfo.realCurSmap.set(pt.getX(), pt.getY());
            mapDrawInfo.mapGis.set(result.x, result.y);
            return true;
        }

        return false;
    }


    /**
     * 8-byte record of an int id followed by a float. This class uses id 1 for mapVAngle, 2 for
     * mapLAngle and 3 for speed.
     */
    public void sendFloatParam(int funcId, float value) {
        final int STRUCT_SIZE = 4 + 4;

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.putInt(funcId);
        buffer.putFloat(value);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_FLOAT_PARAM, null);
    }

    /**
     * Reads the value returned by CMD_GET_LATERAL_ANGLE and caches it in mapLAngle before
     * returning it.
     */
    public float getFloatFromNative() {
        final int STRUCT_SIZE = 4;
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        Natives.JNIModuleDrawAA(null, CMD_GET_LATERAL_ANGLE, buffer.array());

        mapDrawInfo.mapLAngle = buffer.getFloat();
        return mapDrawInfo.mapLAngle;
    }

    /**********************************************************
     * 화면 영역 정보
     **********************************************************/
    public boolean getViewportRegion(ScreenRegion region) {
        // Computed from the cache only, with no native call: right = left + width and bottom = top
        // + height. For example, left 0 and width 800 give right 800. Always returns true.
        region.left = mapDrawInfo.viewportLeft;
        region.top = mapDrawInfo.viewportTop;
        short temp[] = {mapDrawInfo.viewportWidth, mapDrawInfo.viewportHeight};

        Log.d("dev03", "지도 viewport left " + region.left + " top = " + region.top + " width " + temp[0] + " height " + temp[1]);

        region.right = region.left + (int) temp[0];
        region.bottom = region.top + (int) temp[1];

        Log.d("dev03", "지도 viewport right " + region.right + " bottom = " + region.bottom);

        return true;
    }

    public void sendCoords4(float x, float y, float z, float w) {
        // Only x and y are logged, but all four floats are sent under CMD_COORDS4.
        Log.d("dev01", "ModuleDraw" + " x=" + x + ", y=" + y);

        final int STRUCT_SIZE = 4 + 4 + 4 + 4;
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.position(0);
        buffer.putFloat(x);
        buffer.putFloat(y);
        buffer.putFloat(z);
        buffer.putFloat(w);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_COORDS4, null);
    }

    /**********************************************************
     * 지도 터치 좌표 정보 전달
     *
     * @param x
     * @param y
     * @param isREITouched
     **********************************************************/
    public void setTouchPoint(int x, int y, boolean isREITouched) {
        // Sends x, y and the flag as three ints, with the flag as 1 or 0.
        AppLog.logDebugTagged("tag" ,"SetTouchPoint x : " +  x + " , y : " + y + ", isREITouched : " + isREITouched);

        final int STRUCT_SIZE = 3 * 4;
        final ByteBuffer buff_set_touchpoint = ByteBuffer.allocate(STRUCT_SIZE);
        buff_set_touchpoint.order(ByteOrder.LITTLE_ENDIAN);
        buff_set_touchpoint.position(0);

        buff_set_touchpoint.putInt(x);
        buff_set_touchpoint.putInt(y);
        buff_set_touchpoint.putInt(isREITouched ? 1 : 0);

        Natives.JNIModuleDrawAA(buff_set_touchpoint.array(), CMD_TOUCH_POINT, null);
    }

    // target vertical angle for the return-to-position animation
    public void setScale(float scalePitch) {
        scale = scalePitch;
    }

    /**
     * Writes the cached map scale directly, with no 2500..10000000 clamp and no send, unlike
     * setMapScale.
     */
    public void setExtra(int extra) {
        mapDrawInfo.scale = extra;
    }

    /**
     * One 4-byte int under CMD_INT_VALUE; nothing is cached.
     */
    public void sendIntValue(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_INT_VALUE, null);

        buffer.clear();
    }

    /**
     * One 4-byte int under CMD_MODE_VALUE; nothing is cached.
     */
    public void sendModeValue(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);

        Natives.JNIModuleDrawAA(buffer.array(), CMD_MODE_VALUE, null);

        buffer.clear();
    }

    public void returnToCurrentPosition() {
        // Acts only while the holder state is 1. Pending animation slots and display rotation are
        // cleared first, so the new animation starts from a clean set.
        if (CarMapHolder.getInstance().getState() == 1) {
            DriveAnimManager.getInstance().clearAllAnimSlots();
            CarMapHolder.getInstance().displayRotation = 0;
            // Flag 14 is 2 + 4 + 8, the three slot ids configured below. Slot 4 runs from the
            // current scale to scaleStep, slot 8 from the current vertical angle to the scale
            // field, and route slot 2 from the live center to homeCenter, each with timing
            // arguments 0 and 1000. The holder state stays 1 in this branch.
            if (guidance) {
                DriveAnimManager animManager = DriveAnimManager.getInstance();
                animManager.addAnimFlag(14);
                animManager.setAnimSlotRange(4, 0L, 1000L, getScaleValue(), scaleStep);
                animManager.setAnimSlotRange(8, 0L, 1000L, getMapVAngle(), scale);
                animManager.setRouteAnim(2, 0L, 1000L, getCenterPoint(), homeCenter);
                animManager.resetAnim();
            } else {
                // Without guidance, only flag 2 is set and the route runs from the center to the
                // point under the native touch position. The holder state drops to 0 afterwards.
                GeoPoint fromPt = getCenterPoint();
                GeoPoint toPt = toGeoPoint(getTouchPointFromNative());
                DriveAnimManager animManager = DriveAnimManager.getInstance();
                animManager.addAnimFlag(2);
                animManager.setRouteAnim(2, 0L, 1000L, fromPt, toPt);
                animManager.resetAnim();
                CarMapHolder.getInstance().setState(0);
            }
            // In electric navigation mode an EV station search also starts, whichever branch ran.
            if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                EvDynamicSearchManager.INSTANCE.searchAllEVStations(false, (result, count, list) -> onNaviRouteR(result, count, list));
            }
        }
    }

    private static void onNaviRouteR(boolean result, int i, ArrayList v) {
    }

    /**
     * 44 bytes: four ints for the two points, four ints for the rectangle edges and three floats,
     * so 8 × 4 + 3 × 4 = 44. Nothing is cached.
     */
    public void sendRectAnim(GeoPoint startPt, GeoPoint endPt, Rect rect, float scale, float offsetY, float lineAngle) {
        ByteBuffer buff = ByteBuffer.allocate(44);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.position(0);

        buff.putInt(startPt.getX());
        buff.putInt(startPt.getY());

        buff.putInt(endPt.getX());
        buff.putInt(endPt.getY());

        buff.putInt(rect.left);
        buff.putInt(rect.top);
        buff.putInt(rect.right);
        buff.putInt(rect.bottom);

        buff.putFloat(scale);
        buff.putFloat(offsetY);
        buff.putFloat(lineAngle);

        Natives.JNIModuleDrawAA(buff.array(), CMD_RECT_ANIM, null);
    }

    public int getWidth() {
        return mapDrawInfo.viewportWidth;
    }

    /**
     * Sends the region as left, top, right, bottom ints, the same order readViewportRegion reads
     * back.
     */
    public void sendScreenRegion(ScreenRegion m_viewportRegion) {
        int STRUCT_SIZE = 4 * 4;

        ByteBuffer result = ByteBuffer.allocate(STRUCT_SIZE);
        result.order(ByteOrder.LITTLE_ENDIAN);

        result.putInt(m_viewportRegion.left);
        result.putInt(m_viewportRegion.top);
        result.putInt(m_viewportRegion.right);
        result.putInt(m_viewportRegion.bottom);

        Natives.JNIModuleDrawAA(result.array(), CMD_SCREEN_REGION, null);
        result.clear();
    }

    /**
     * Sends an 8-byte payload of x and y under CMD_INT_PAIR.
     */
    public void sendIntPair(int x, int y, int index, float param) {
        ByteBuffer result = ByteBuffer.allocate(8);
        result.order(ByteOrder.LITTLE_ENDIAN);
        result.putInt(x);
        result.putInt(y);

        Natives.JNIModuleDrawAA(result.array(), CMD_INT_PAIR, null);
    }

    /**
     * Sends a count header followed by one 16-byte entry per location: viewType, sequence number
     * and the two coordinates scaled by 524288.
     */
    public void sendLocations(List<LOCINFO> locations, boolean bStart, boolean bEnd, int offset, int count) {
        // count must not be below offset, because a negative size makes ByteBuffer.allocate throw
        // IllegalArgumentException. Equal values send only a header with count 0.
        int size = count - offset;
        ByteBuffer result = ByteBuffer.allocate(4 + size * 16);
        result.order(ByteOrder.LITTLE_ENDIAN);
        result.putInt(size);

        for (int i = offset; i < count; i++) {
            int viewType = 0;
            LOCINFO locinfo = locations.get(i);
            // viewType compares absolute indexes. With bStart the first entry gets 2. With bEnd,
            // the first entry gets 1 when there is no start, otherwise the second entry does. For
            // bStart, bEnd, offset 0 and count 3 the types are 2, 1, 0. With offset above 0 the i
            // == 0 cases never match.
            if (bStart && i == 0) {
                viewType = 2;
            } else if (!bStart && bEnd && i == 0) {
                viewType = 1;
            } else if (bStart && bEnd && i == 1) {
                viewType = 1;
            }
            result.putInt(viewType);
            // Sequence numbers are 1-based and counted from the list start, not from offset.
            result.putInt(i + 1);
            int x = (int) (locinfo.m_nPoiCoordX * 524288.0);
            int y = (int) (locinfo.m_nPoiCoordY * 524288.0);

            result.putInt(x);
            result.putInt(y);
        }

        Natives.JNIModuleDrawAA(result.array(), CMD_LOCATIONS, null);
    }

    /**
     * Same layout as sendLocations, but every viewType is 0. locations may be null only when count
     * equals offset, as in updateByScenario's call.
     */
    public void sendLocationsRange(List<LOCINFO> locations, int offset, int count) {
        int rangeCount = count - offset;
        ByteBuffer result = ByteBuffer.allocate(4 + rangeCount * 16);
        result.order(ByteOrder.LITTLE_ENDIAN);
        result.putInt(rangeCount);
        for (int i = offset; i < count; i++) {
            result.putInt(0);
            result.putInt(i + 1);

            LOCINFO locinfo = locations.get(i);
            int x = (int) (locinfo.m_nPoiCoordX * 524288.0);
            int y = (int) (locinfo.m_nPoiCoordY * 524288.0);
            result.putInt(x);
            result.putInt(y);
        }
        Natives.JNIModuleDrawAA(result.array(), CMD_LOCATIONS, null);
    }

    public void sendNightMode() {
        // Skipped when no CarContext is held. Sends 1 when CarContext.isDarkMode() is false and 0
        // when it is true.
        CarContext carContext = CarMapHolder.getInstance().getCarContext();
        if (carContext != null) {
            int drawNightMode = !carContext.isDarkMode() ? 1 : 0;

            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(drawNightMode);
            Natives.JNIModuleDrawAA(buffer.array(), CMD_NIGHT_MODE, null);
        }
    }

    /**
     * Sends five 4-byte ints (20 bytes): the lane flag, scale, zoom level, night flag and the
     * to-current-position flag.
     */
    public void sendMapState() {
        ByteBuffer buffer = ByteBuffer.allocate(5 * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);

        // In portrait the viewport is first reset to left 0 and the full screen width.
        if (appState.portrait) {
            setViewport(0, displayMetrics.widthPixels);
        }

        // bNewLaneView can be true only in landscape. It needs an active lane guide, ObCross not
        // reporting the new lane guide, and the new-lane-guide option on.
        boolean bNewLaneView = false;
        if (!appState.portrait) {
            boolean bLaneGuide = ObStaticMethod.isActive();
            bNewLaneView = bLaneGuide && ObCross.getInstance().isNewLaneGuide() == false;
            bNewLaneView = bNewLaneView && MgrConfig.getInstance().useNewLaneGuide() == true;
        }

        // bLegacyLane needs isNewLane, an active lane guide and the option on. It is forced false
        // whenever bNewLaneView is true, so the two are never both set.
        boolean bLegacyLane = MgrConfig.getInstance().isNewLane();
        bLegacyLane = bLegacyLane && ObStaticMethod.isActive();
        bLegacyLane = bLegacyLane && MgrConfig.getInstance().useNewLaneGuide() == true;
        bLegacyLane = bLegacyLane && !bNewLaneView;

        buffer.putInt(bLegacyLane == true ? 1 : 0);

        buffer.putInt(mapDrawInfo.scale);
        buffer.putInt(mapDrawInfo.zoomLevel);

        // nightFlag is overwritten with the holder state before it is written, so the sent value
        // is the holder state rather than the last setNightFlag value.
        mapDrawInfo.nightFlag = (byte) appState.getState();
        buffer.putInt(mapDrawInfo.nightFlag);

        buffer.putInt(MgrConfig.getInstance()._isToCurrentPosOccurred == true ? 1 : 0);

        // These cache updates come after the buffer is filled, so they are not part of this
        // message. They copy the map-match bearing into tilt (truncated to short) and mapLAngle.
        // This is skipped while a route is active, or while view type 4 coincides with
        // StateMachine state 95.
        if ( appState.routeActive == false && (MgrConfig.getInstance().m_nMapModeViewType == 4 && StateMachine.getInstance().getStateId() == 95) == false ) {
            mapDrawInfo.tilt = (short) MgrConfig.getInstance().m_MapMatchInfo.bearing;

            mapDrawInfo.mapLAngle = MgrConfig.getInstance().m_MapMatchInfo.bearing;
        }

        Natives.JNIModuleDrawAA(buffer.array(), CMD_MAP_STATE, null);
    }

    /**
     * In holder state 0 with StateMachine state 4 or 104, it sends the map-match position and its
     * matched pair, but only if RegionChecker accepts the position and scale and zoom are
     * positive. Otherwise nothing is sent. In any other state it sends the cached center, mapGis,
     * scale and zoom level. Both paths use the same 24-byte layout.
     */
    public void sendMapMatchState() {
        final int STRUCT_SIZE_INPUT = 4 + 4     // snapPt
                + 4 + 4     // gisPt
                + 4 + 4;    // Scale + ZoomLevel

        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_SIZE_INPUT);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(0);

        if ( appState.getState() == 0 && (StateMachine.getInstance().getStateId() == 4 || StateMachine.getInstance().getStateId() == 104) ) {
            if (!RegionChecker.isOutsideRegion(MgrConfig.getInstance().m_MapMatchInfo.position.getX(), MgrConfig.getInstance().m_MapMatchInfo.position.getY())) {
                if (mapDrawInfo.scale > 0
                    && mapDrawInfo.zoomLevel > 0) {
                FloatPair[] fltMatchPoint = new FloatPair[1];

                fltMatchPoint[0] = new FloatPair();
                    // If matching fails, the fresh FloatPair's values are sent as the pair.
                    matchMapPoint(MgrConfig.getInstance().m_MapMatchInfo.position.getX(), MgrConfig.getInstance().m_MapMatchInfo.position.getY(), fltMatchPoint[0]);

                buffer.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getX());
                buffer.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getY());
                buffer.putFloat(fltMatchPoint[0].x);
                buffer.putFloat(fltMatchPoint[0].y);
                    fltMatchPoint[0] = null;
                buffer.putInt(mapDrawInfo.scale);
                buffer.putInt(mapDrawInfo.zoomLevel);

                Natives.JNIModuleDrawAA(buffer.array(), CMD_MAP_MATCH_STATE, null);
            }
            }
        } else {
            buffer.putInt(mapDrawInfo.realCurSmap.getX());
            buffer.putInt(mapDrawInfo.realCurSmap.getY());
            buffer.putFloat(mapDrawInfo.mapGis.x);
            buffer.putFloat(mapDrawInfo.mapGis.y);
            buffer.putInt(mapDrawInfo.scale);
            buffer.putInt(mapDrawInfo.zoomLevel);

            Natives.JNIModuleDrawAA(buffer.array(), CMD_MAP_MATCH_STATE, null);
        }
    }

    // set while the guidance camera moves the map on its own
    boolean autoMoving = false;
    boolean cameraAnimating = false;

    public void setAutoMoving(boolean moving) {
        autoMoving = moving;
    }

    public void setCameraAnimating(boolean animating) {
        cameraAnimating = animating;
    }
}
