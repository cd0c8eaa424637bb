package kr.cyretro.atlansmart.Draw;

import kr.cyretro.atlansmart.Common.FloatPair;
import kr.cyretro.atlansmart.Common.GeoPoint;

/**
 * The map view state that ModuleDraw sends to the native renderer as one 152-byte record. The
 * fields are declared in the order pushMapInfoToNative writes them; VehicleState copies them by
 * reflection, so they stay public and not final.
 */
public class DrawData {
    public byte byteAt0;
    public byte byteAt1;
    public byte byteAt2;
    public byte byteAt3;
    public byte byteAt4;
    public byte byteAt5;
    public byte byteAt6;
    public byte byteAt7;
    public byte mapMatchMode;
    public byte mapModeViewType;
    public byte byteAt10;
    public byte mapStyle;
    public byte northBound;
    public byte byteAt13;
    public byte altFlag;
    public byte engineState;
    public byte byteAt16;
    public byte byteAt17;
    public byte byteAt18;
    public byte byteAt19;
    public short viewportLeft;
    public short viewportTop;
    public short viewportWidth;
    public short viewportHeight;
    public int guideDistance;
    public short zoomLevel;
    public short mapLevel;
    public float mapVAngle;
    public float mapTilt;
    public float mapRollAngle;
    public FloatPair positionMapPoint = new FloatPair();
    public GeoPoint centerPoint = new GeoPoint();
    public GeoPoint pointAt64 = new GeoPoint();
    public FloatPair drawCenter = new FloatPair();
    public FloatPair pointAt80 = new FloatPair();
    public int intAt88;
    public float floatAt92;
    public float floatAt96;
    public float floatAt100;
    public float floatAt104;
    public float maxPixelSize;
    public int intAt112;
    public int intAt116;
    public float floatAt120;
    public int intAt124;
    public float cameraOffsetX;
    public float cameraOffsetY;
    public float translateY;
    public float focalLength;
    public int mapMode;
    public float mapScale;
    /** Kept on the Java side only; not part of the native record. */
    public int saveScale;
}
