/*
 * Keeps a Java-side mirror of the native map renderer's drawing state and drives that renderer
 * through Natives.JNIModuleDraw. Each call packs its arguments little-endian into a byte array and
 * tags it with a command id; getters pass an output array and read the native result back from
 * position zero. Most setters update the mirror in mapInfo and send one small command. The whole
 * state can instead be pushed as one 152-byte block through pushMapInfoToNative or sendMapInfoAlt.
 * The init methods fill the mirror. copyMapInfoToBackup and restoreMapInfo save the mirror into
 * prevMapInfo and alternateMapInfo and later rebuild it from them before a bulk push.
 */
package kr.cyretro.atlansmart.Draw;

import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.FloatPair;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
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

import navistate.DeviceInfo;
import navistate.MapController;

/**
 * Process-wide singleton reached through getInstance. Every method reads or writes the same
 * mapInfo mirror, so a value set by one method is what a later bulk push sends.
 */
public class ModuleDraw {
  public static final float RATIO_075 = 0.75f;
  public static final float RATIO_066 = 0.66f;
  public static final float RATIO_055 = 0.55f;
  public static final float RATIO_065 = 0.65f;
  public static final float RATIO_050 = 0.5f;
  public static final float RATIO_020 = 0.2f;
  public static final float RATIO_013 = 0.13f;

  /**
   * Command ids passed as the second argument of Natives.JNIModuleDraw. They are not declared in
   * numeric order and some values are skipped, so check the existing values before adding an id to
   * avoid reusing one.
   */
  public static final int CMD_INIT = 0;
  public static final int CMD_PUSH_MAP_INFO = 1;
  public static final int CMD_FIND_POINT = 2;
  public static final int CMD_SET_SCALE_FACTOR = 3;
  public static final int CMD_MATCH_POINT = 4;
  public static final int CMD_SEND_LANE_STATE = 5;
  public static final int CMD_SET_MAP_FLAG = 6;
  public static final int CMD_GET_MAP_LEVEL = 7;
  public static final int CMD_SET_ZOOM_TYPE = 8;
  public static final int CMD_SEND_CAMERA_STATE = 9;
  public static final int CMD_REFRESH = 10;
  public static final int CMD_SET_TRACK = 11;
  public static final int CMD_SET_TILT = 12;
  public static final int CMD_SET_LAYER_ID = 13;
  public static final int CMD_GET_CENTER = 14;
  public static final int CMD_SEND_VIEWPORT = 15;
  public static final int CMD_GET_VIEWPORT = 16;
  public static final int CMD_GET_VIEW_RECT = 17;
  public static final int CMD_PUSH_MAP_ALT = 18;
  public static final int CMD_SET_MAX_PIXEL = 24;
  public static final int CMD_CONVERT_TO_MAP = 22;
  public static final int CMD_CONVERT_TO_SCREEN = 23;
  public static final int CMD_SEND_CAMERA_INFO = 27;
  public static final int CMD_SET_SPEED = 25;
  public static final int CMD_SET_ZOOM = 26;
  public static final int CMD_CLEAR = 20;
  public static final int CMD_SET_LAYER = 46;
  public static final int CMD_PUSH_MAP_INFO_B = 47;
  private static final int CMD_SET_NORTH_UP = 28;
  private static final int CMD_SET_MAP_LEVEL = 29;
  public static final int CMD_SET_ROUTE_MODE = 45;
  private static final int CMD_SET_NORTH_BOUND = 30;
  private static final int CMD_SET_VIEW_TYPE = 31;
  private static final int CMD_FETCH_TILT = 32;
  private static final int CMD_SET_CAMERA_OFFSET = 33;
  private static final int CMD_GET_DISTANCE = 34;
  private static final int CMD_SET_CENTER = 35;
  private static final int CMD_TOUCH_POINT = 36;
  private static final int CMD_SET_MBR = 37;
  private static final int CMD_SET_VIEWPORT_SIZE = 38;
  private static final int CMD_CONVERT_MBR = 39;
  private static final int CMD_SET_TRUE_FLAG = 40;
  private static final int CMD_SET_DPI = 41;
  private static final int CMD_FETCH_CENTER = 42;
  private static final int CMD_SET_MODE = 43;
  private static final int CMD_SET_FLAG = 44;
  public static final int CMD_REFRESH_MAP = 48;
  public static final int CMD_SET_VIEW_RECT = 49;
  private static final int CMD_SET_MAX_ZOOM = 50;
  /**
   * Fallback for the "mapMode" preference when init, initFromSettings or resetToDefaults finds no
   * stored value.
   */
  private static final int MODE_NORMAL = 1;
  private static final int MODE_ALT = 2;

  /**
   * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
   * non-null reference also sees a fully built object.
   */
  private static volatile ModuleDraw instance;

  /**
   * Read for fullScreenMap, headingLocked and the navigation mode when choosing viewport
   * animations and lane-guide flags.
   */
  final AppState appState;

  /**
   * Shared 152-byte block reused by pushMapInfoToNative and sendMapInfoAlt. Both clear it and
   * rewrite every byte from position zero before sending.
   */
  ByteBuffer buffer;

  /**
   * Java mirror of the native drawing state. Fields named byteAt<n>, pointAt<n>, intAt<n> and
   * floatAt<n> carry the byte offset at which the bulk push writes them; for example intAt88 sits
   * at offset 88 of the 152-byte block.
   */
  public final DrawData mapInfo = new DrawData();
  /**
   * Snapshot written by copyMapInfoToBackup and read back by restoreMapInfo and resetZoomLevel. It
   * holds the angle and north-bound values only while valid service data is not active.
   */
  public final DrawData prevMapInfo = new DrawData();
  // Holds the angle and north-bound state backed up while valid service data is active
  public final DrawData alternateMapInfo = new DrawData();

 private ModuleDraw() {
    // 38 * 4 = 152 bytes. This is exactly the sum of the fields that pushMapInfoToNative writes,
    // so adding a field to that layout without growing the buffer throws BufferOverflowException.
    buffer = ByteBuffer.allocate(38 * 4);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    appState = AppState.getInstance();
  }
  /**
   * Lazily creates the single instance. The unsynchronized first check skips the lock once the
   * instance exists, and the second check inside the lock stops two racing threads from each
   * building one.
   */
  public static ModuleDraw getInstance() {
    if (instance == null) {
      synchronized (ModuleDraw.class) {
        if (instance == null) {
          instance = new ModuleDraw();
        }
      }
    }
    return instance;
  }
  private int mapModeFlag;

  private callback.ChangeMapModeListener mapModeListener;
  /**
   * Rounds and clamps the requested scale, stores the mode and scale in mapInfo, and sends both
   * under CMD_SET_MODE. If any formatting or parsing step throws, fScale stays at 1.0 and the mode
   * is still sent.
   */
  private void setMapModeAndScale(int mapModeFlag, float scale) {

    float fScale = 1.0F;
    try {
      // Formats to at most three decimals with English symbols, so the decimal mark is always '.'
      // and Double.parseDouble can read it back. For example, 0.8734 formats as ".873" and parses
      // to 0.873 before MathHelper applies its CEIL rounding to two digits.
      DecimalFormat decimalFormat = new DecimalFormat(".###", new DecimalFormatSymbols(Locale.ENGLISH));
      String szData =  decimalFormat.format(scale);
      double lfData = Double.parseDouble(szData);
      String fFormat = MathHelper.roundToDigits(MathHelper.MATH_SIGNIFICANT_DIGIT_TYPE.MATH_CEIL, lfData, 2);
      fScale = Float.parseFloat(fFormat);
    }catch (Exception e){

    }
    // Limits the result to the range 0 to 1, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
    if (fScale > 1.0F) {
      fScale = 1.0F;
    } else if (fScale < 0.0F) {
      fScale = 0.0F;
    }
    mapInfo.mapMode = mapModeFlag;
    mapInfo.mapScale = fScale;
    // The mode is saved to the "mapMode" preference only when the final scale is exactly 0. The
    // init methods read that preference back.
    if(fScale == 0) AtlanSmart.prefs.edit().putInt("mapMode", mapInfo.mapMode).apply();
    // Eight bytes: the mode as an int, then the scale as a float.
    ByteBuffer buff = ByteBuffer.allocate(8);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(mapInfo.mapMode);
    buff.putFloat(mapInfo.mapScale);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_MODE, null);
  }
  public float getScale(){
    return mapInfo.mapScale;
  }

  /**
   * Sends a 12-byte record of x, y and the touch flag as 1 or 0 under CMD_TOUCH_POINT. Nothing in
   * mapInfo changes.
   */
  public void setTouchPoint(int iDrawX, int iDrawY, boolean bIsREITouch)	{
    AppLog.logDebugTagged("tag", "SetTouchPoint x : " + iDrawX + " , y : " + iDrawY + ", isREITouched : " + bIsREITouch);
    ByteBuffer buff = ByteBuffer.allocate(3 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    buff.putInt(iDrawX);
    buff.putInt(iDrawY);
    buff.putInt(bIsREITouch ? 1 : 0);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_TOUCH_POINT, null);
  }
  /**
   * saveScale is not part of the bulk block, so this value lives only on the Java side.
   */
  public int getSaveScale()                              {
    AppLog.logInfo("[AtlanDegug] ModuleDraw.java :: GetSaveScale : m_pDrawMapInfo.nSaveScale : " + mapInfo.saveScale);
    return mapInfo.saveScale;
  }
  /**
   * Selector 1 of sendFloatCommand carries the vertical angle. Selector 2 is tilt and selector 3
   * is roll.
   */
  public void setMapVAngle(float fMapVAngle) {
    mapInfo.mapVAngle = fMapVAngle;
    sendFloatCommand(1, fMapVAngle);
  }
  public float getMapVAngle() {
    return mapInfo.mapVAngle;
  }

  /**
   * Animates the viewport with flag 512 through MapAnimManager. In full-screen mode the start
   * position is 0,0 and the width target is the plain screen width. Otherwise the animation starts
   * at the current left edge and y, and the width target is the screen width plus z.
   */
  public void sendMapMove(int y, int z) {
    if (appState.fullScreenMap) {
      MapAnimManager.getInstance().addAnimFlag(512);
      MapAnimManager.getInstance().startViewAnim(512,
          0, 500, 0.0F, 0.0F, mapInfo.viewportWidth, DeviceInfo.getInstance().getScreenWidth());
      MapAnimManager.getInstance().refreshAll();
    } else {
      MapAnimManager.getInstance().addAnimFlag(512);
      MapAnimManager.getInstance().startViewAnim(512,
          0, 500, mapInfo.viewportLeft, y, mapInfo.viewportWidth, DeviceInfo.getInstance().getScreenWidth() + z);
      // In state 11 or 120 the animation is started but refreshAll is not called.
      if ((StateMachine.getInstance().getStateId() != 11) &&
          (StateMachine.getInstance().getStateId() != 120)) {
        MapAnimManager.getInstance().refreshAll();
      }
    }
  }

  /**
   * Reads two ints from CMD_GET_VIEWPORT into pDrawPoint. It returns true whatever the native side
   * wrote, zeros included.
   */
  public boolean fetchMapPoint(IntPair pDrawPoint) {
    ByteBuffer buff = ByteBuffer.allocate(2 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    Natives.JNIModuleDraw(null, ModuleDraw.CMD_GET_VIEWPORT, buff.array());
    pDrawPoint.x = buff.getInt();
    pDrawPoint.y = buff.getInt();
    return true;
  }

  /**
   * Sends nWidth, the current viewportTop, nHeight and the display height, in that order. The
   * mirror stores the first argument as viewportLeft and the second as viewportWidth, which is how
   * sendLaneGuideState uses it with 0 and the screen width.
   */
  public void setViewportSize(int nWidth, int nHeight)								{
    ByteBuffer buff = ByteBuffer.allocate(2*4*2);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    buff.putInt(nWidth);
    buff.putInt(mapInfo.viewportTop);
    buff.putInt(nHeight);
    buff.putInt(DeviceInfo.getInstance().getDisplayMetrics().heightPixels);
    // The short casts keep only the low 16 bits, so values above 32767 wrap.
    mapInfo.viewportLeft = (short)nWidth;
    mapInfo.viewportWidth = (short)nHeight;
    mapInfo.viewportHeight = (short)DeviceInfo.getInstance().getDisplayMetrics().heightPixels;
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_VIEWPORT_SIZE, null);
  }
  public GeoPoint getCenterPoint() {
    return mapInfo.centerPoint;
  }
  /**
   * Starts float animation 256 from the current viewport width to the screen width. Outside
   * full-screen mode m_iButton is added to that target, and refreshAll is skipped in states 11 and
   * 120, matching sendMapMove.
   */
  public void sendZoomLevel(int m_iButton) {
    if (appState.fullScreenMap) {
      MapAnimManager.getInstance().addAnimFlag(256);
      MapAnimManager.getInstance().startFloatAnim(256, 0,
          500, mapInfo.viewportWidth,
          DeviceInfo.getInstance().getScreenWidth());
      MapAnimManager.getInstance().refreshAll();
    } else {
      MapAnimManager.getInstance().addAnimFlag(256);
      MapAnimManager.getInstance().startFloatAnim(256, 0,
          500, mapInfo.viewportWidth, DeviceInfo.getInstance().getScreenWidth() + m_iButton);
      if ((StateMachine.getInstance().getStateId() != 11)
          && (StateMachine.getInstance().getStateId() != 120)) {
        MapAnimManager.getInstance().refreshAll();
      }
    }
  }

  /**
   * Sends the two floats and reads two ints back. Only a result with both coordinates nonzero is
   * accepted and copied into mapInfo.centerPoint.
   */
  public boolean convertScreenToWorld(FloatPair f) {
    GeoPoint dot = new GeoPoint();
    ByteBuffer buff = ByteBuffer.allocate(2*4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ByteBuffer buff2 = ByteBuffer.allocate(2*4);
    buff2.order(ByteOrder.LITTLE_ENDIAN);
    buff.putFloat(f.x);
    buff.putFloat(f.y);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_CONVERT_TO_SCREEN, buff2.array());
    dot.setX(buff2.getInt());
    dot.setY(buff2.getInt());
    // A zero in either coordinate counts as failure. mapInfo.centerPoint then keeps its old value.
    if ((dot.getX() == 0) ||(dot.getY() == 0)) {
      return false;
    }
    mapInfo.centerPoint.set(dot.getX(),dot.getY());
    return true;
  }

  public void setCenterPoint(int x, int y) {
    mapInfo.centerPoint.set(x,y);
  }

  /**
   * Same exchange as convertScreenToWorld, but the result is returned as a new GeoPoint without a
   * zero check and without touching mapInfo. A failed conversion therefore comes back as whatever
   * ints the native side wrote.
   */
  public GeoPoint convertWorldToScreen(FloatPair f) {
    GeoPoint dot = new GeoPoint();
    ByteBuffer buff = ByteBuffer.allocate(2 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ByteBuffer buff2 = ByteBuffer.allocate(2 * 4);
    buff2.order(ByteOrder.LITTLE_ENDIAN);
    buff.putFloat(f.x);
    buff.putFloat(f.y);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_CONVERT_TO_SCREEN, buff2.array());
    dot.setX(buff2.getInt());
    dot.setY(buff2.getInt());
    return dot;
  }
  /**
   * Sends integer coordinates under CMD_CONVERT_TO_MAP and copies the two returned ints into
   * pDrawPoint. It always returns true.
   */
  public boolean convertWorldToPixel(GeoPoint geoPoint, IntPair pDrawPoint) {
    ByteBuffer buff = ByteBuffer.allocate(2 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ByteBuffer buff2 = ByteBuffer.allocate(2 * 4);
    buff2.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(geoPoint.getX());
    buff.putInt(geoPoint.getY());
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_CONVERT_TO_MAP, buff2.array());
    pDrawPoint.x = buff2.getInt();
    pDrawPoint.y = buff2.getInt();
    return true;
  }

  /**
   * Sends integer coordinates under CMD_MATCH_POINT and reads two floats back. ret is written only
   * when both floats are nonzero; otherwise it keeps whatever it held. Callers that ignore the
   * return value, such as restoreMapInfo and resetToDefaults, then use those prior contents.
   */
  public boolean computeMatchedPoint(int nX, int nY, FloatPair ret)												{
  FloatPair dot = new FloatPair();
  ByteBuffer buff = ByteBuffer.allocate(2 * 4);
  buff.order(ByteOrder.LITTLE_ENDIAN);
  ByteBuffer buff2 = ByteBuffer.allocate(2 * 4);
  buff2.order(ByteOrder.LITTLE_ENDIAN);
  buff.putInt(nX);
  buff.putInt(nY);
  Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_MATCH_POINT, buff2.array());
  dot.x = buff2.getFloat();
  dot.y = buff2.getFloat();
  if ((dot.x == 0) ||(dot.y == 0)) {
    return false;
  }
  ret.x = dot.x;
  ret.y = dot.y;
  return true;
}


  /**
   * Uses the separate JNIChapterMap entry with command 10. It sends min x, min y, max x and max y,
   * and returns the single int the native side writes.
   */
  public int getChapterMapIndex(GeoPoint min, GeoPoint max) {
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    ByteBuffer buff2 = ByteBuffer.allocate(4 * 4);
    buff2.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff2).position(0);
    buff2.putInt(min.getX());
    buff2.putInt(min.getY());
    buff2.putInt(max.getX());
    buff2.putInt(max.getY());
    Natives.JNIChapterMap(buff2.array(), 10, buff.array());
    return buff.getInt();
  }

  /**
   * Matches a world point and, only on a nonzero result, updates centerPoint and drawCenter
   * together. The integer and float centers therefore never get out of step through this path.
   */
  public boolean convertWorldToKatech(GeoPoint dot) {
    Log.d("ATLAN", "MgrWorldCoordToKATECH: " + dot.getX() + ", " + dot.getY());

    FloatPair p = new FloatPair();
    ByteBuffer buff = ByteBuffer.allocate(2 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ByteBuffer buff2 = ByteBuffer.allocate(2 * 4);
    buff2.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(dot.getX());
    buff.putInt(dot.getY());
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_MATCH_POINT, buff2.array());
    p.x = buff2.getFloat();
    p.y = buff2.getFloat();
    if ((p.x != 0) && (p.y != 0)) {
      mapInfo.centerPoint.set(dot.getX(),dot.getY());
      mapInfo.drawCenter.set(p.x,p.y);
      return true;
    }
    return false;
  }

  /**
   * Converts the chosen coordinate pair into world units and recenters the map on it. For example,
   * a coordinate of 2.5 becomes (int)(2.5 * 524288) = 1310720.
   */
  public void moveToLocation(LOCINFO l) {
    GeoPoint sDot = new GeoPoint();
    // Degree coordinates are scaled by 524288 into world coordinates
    if(l.m_nEntCnt > 1){
      sDot.set((int) (l.m_nPoiCoordX * 524288.0), (int) (l.m_nPoiCoordY * 524288.0));
    }else{
      sDot.set((int) (l.m_nEPoiCoordX * 524288.0), (int) (l.m_nEPoiCoordY * 524288.0));
    }


    // The success flag is discarded. If matching fails, refresh still runs and the map keeps its
    // previous center.
    getInstance().convertWorldToKatech(sDot);
    MapController.getInstance().refresh();
  }

  /**
   * Packs top, left, bottom, right, the same order fetchViewRect reads back. The clear()
   * afterwards only resets the position and does not change the bytes already sent.
   */
  public void setScreenRect(ScreenRegion pRect){
    ByteBuffer buff = ByteBuffer.allocate(4 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(pRect.top);
    buff.putInt(pRect.left);
    buff.putInt(pRect.bottom);
    buff.putInt(pRect.right);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_VIEW_RECT, null);
    ((Buffer) buff).clear();
  }

  /**
   * Resets the mirror to start-up values and pushes the whole block to native. Coordinates, guide
   * distance and zoom survive when they are already positive, so calling init again keeps the last
   * known location.
   */
  public void init(Context c) {
    mapInfo.byteAt0 = 1; MgrConfig.getInstance().GetValidServiceData();
    mapInfo.byteAt1 = 1;
    // mapMatchMode keeps the value 1 across init; any other value is reset to 0.
    mapInfo.byteAt2 = 0; mapInfo.byteAt3 = 0; mapInfo.byteAt4 = 0; mapInfo.byteAt5 = 0; mapInfo.byteAt6 = 0; mapInfo.byteAt7 = 0; if (mapInfo.mapMatchMode != 1) mapInfo.mapMatchMode = 0;
    mapInfo.mapModeViewType = 0;
    mapInfo.byteAt10 = 0; mapInfo.mapStyle = 1; mapInfo.northBound = 0; mapInfo.byteAt13 = 0; mapInfo.altFlag = 0; mapInfo.engineState = (byte) EngineSettings.getState();
    mapInfo.byteAt16 = 1; mapInfo.byteAt17 = 1; mapInfo.byteAt18 = 0; mapInfo.byteAt19 = 0;
    mapInfo.viewportLeft = 0; mapInfo.viewportTop = 0; mapInfo.viewportWidth = (short)DeviceInfo.getInstance().getScreenWidth(); mapInfo.viewportHeight = (short)DeviceInfo.getInstance().getScreenHeight();
    // Both values are replaced together if either one is nonpositive: 10000 and 11 in state 3, and
    // 5000 and 12 otherwise. After resetToDefaults zeroes them, this branch always applies.
    if(mapInfo.guideDistance<=0 || mapInfo.zoomLevel<=0) {
      if ((StateMachine.getInstance().getStateId() == 3)){
        mapInfo.guideDistance = 10000; mapInfo.zoomLevel = 11;
      } else {
        mapInfo.guideDistance = 5000; mapInfo.zoomLevel = 12;
      }
    }
    mapInfo.mapLevel = 0; mapInfo.mapVAngle = 0; mapInfo.mapTilt = 0; mapInfo.mapRollAngle = 0;
    // Only nonpositive components are replaced by the defaults, so a valid earlier position is
    // kept.
    if(mapInfo.positionMapPoint.x<=0.0f)		mapInfo.positionMapPoint.x = 310320.30f ;
    if(mapInfo.positionMapPoint.y<=0.0f)		mapInfo.positionMapPoint.y = 552005.50f ;

    if(mapInfo.centerPoint.getX()<=0)		mapInfo.centerPoint.setX(66575471);
    if(mapInfo.centerPoint.getY()<=0)		mapInfo.centerPoint.setY(19695361);
    mapInfo.pointAt64.setX(0);mapInfo.pointAt64.setY(0);

    if(mapInfo.drawCenter.x<=0.0f)		mapInfo.drawCenter.x =  310320.30f;
    if(mapInfo.drawCenter.y<=0.0f)		mapInfo.drawCenter.y =  552005.50f;

    mapInfo.pointAt80.x = 0;
    mapInfo.pointAt80.y = 0;
    // maxPixelSize starts at 100 and intAt124 at 1. The remaining block fields start at zero.
    mapInfo.intAt88 = 0; mapInfo.floatAt92 = 0; mapInfo.floatAt96 = 0; mapInfo.floatAt100 = 0; mapInfo.floatAt104 = 0; mapInfo.maxPixelSize = 100.0f; mapInfo.intAt112 = 0; mapInfo.intAt116 = 0; mapInfo.floatAt120 = 0;
    mapInfo.intAt124 = 1;
    mapInfo.cameraOffsetX = 0.0f;
    mapInfo.cameraOffsetY = 0.0f;
    mapInfo.translateY = MgrConfig.getInstance().fTranslateY;
    mapInfo.focalLength = MgrConfig.getInstance().fFocalLength;
    // Restores the mode last saved by setMapModeAndScale, falling back to MODE_NORMAL. Scale
    // always restarts at 1.0.
    mapInfo.mapMode = PreferenceManager.getDefaultSharedPreferences(c).getInt("mapMode", MODE_NORMAL);
    mapInfo.mapScale = 1.0f;
    // resetLayer forces mapStyle to 1 before the push, so the native side always starts with that
    // style.
    resetLayer();
    pushMapInfoToNative();
  }

  /**
   * Keeps the current left and top, sets the given width and the display height, and sends both.
   */
  public void setViewportWidth(int nViewportWidth) {
    setViewportAndSend(nViewportWidth, DeviceInfo.getInstance().getDisplayMetrics().heightPixels);
  }
  public void setDpi(float x, float y) {
    ByteBuffer buff = ByteBuffer.allocate(2 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putFloat(x);
    buff.putFloat(y);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_DPI, null);
  }
  /**
   * Sends the current left and top with the new width and height, and stores the new size in the
   * mirror. The short casts wrap values above 32767.
   */
  public void setViewportAndSend(int x, int y) {
    ByteBuffer buff = ByteBuffer.allocate(2 * 4 * 2);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    buff.putInt(mapInfo.viewportLeft);
    buff.putInt(mapInfo.viewportTop);
    buff.putInt(x);
    buff.putInt(y);
    mapInfo.viewportWidth = (short) x;
    mapInfo.viewportHeight = (short) y;
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_VIEWPORT_SIZE, null);
  }
  /**
   * Stores the offset in mapInfo, so a later bulk push repeats it, and sends it at once under
   * CMD_SET_CAMERA_OFFSET.
   */
  public void setCameraOffset(float x, float y) {
    mapInfo.cameraOffsetX = x;
    mapInfo.cameraOffsetY = y;
    ByteBuffer buff = ByteBuffer.allocate(4 * 2);
    buff.order(ByteOrder.LITTLE_ENDIAN);

    ((Buffer) buff).position(0);
    buff.putFloat(x);
    buff.putFloat(y);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_CAMERA_OFFSET, null);
  }
  /**
   * The mirror keeps a truncated short while native gets the exact float. For example, 12.7 is
   * stored as 12 and sent as 12.7.
   */
  public void setMapLevel(float nLevel) {
    mapInfo.mapLevel = (short)(nLevel);
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);

    ((Buffer) buff).position(0);
    buff.putFloat(nLevel);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_MAP_LEVEL, null);
  }

  /**
   * Tells native the new integer center only. mapInfo.centerPoint is not updated here, so the
   * mirror keeps its old center until something writes or fetches it.
   */
  public void setCenterPosition(GeoPoint pos) {
    ByteBuffer buff = ByteBuffer.allocate(4 * 2);
    buff.order(ByteOrder.LITTLE_ENDIAN);

    ((Buffer) buff).position(0);
    buff.putInt(pos.getX());
    buff.putInt(pos.getY());
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_CENTER, null);
  }

  /**
   * Always uses scale 1.0, so this path never saves the mode to preferences; only a scale of
   * exactly 0 does.
   */
  public void setMapModeOnly(int nMapMode) {
    setMapModeAndScale(nMapMode, 1.0f);
  }
  /**
   * Only 0 and 1 change northBound. Any other value leaves it as it was, but the current value is
   * still sent under CMD_SET_NORTH_UP.
   */
  public void setNorthBound(int nNorthBound) {
    if (nNorthBound == 0) {
      mapInfo.northBound = 0;
    } else if (nNorthBound == 1) {
      mapInfo.northBound = 1;
      // Turning north-up on first flattens the tilt through its own command, so native gets the
      // tilt change before the north-up flag.
      setMapTilt(0.0F);
    }
    ByteBuffer buff = ByteBuffer.allocate(1);
    buff.order(ByteOrder.LITTLE_ENDIAN);

    ((Buffer) buff).position(0);
    buff.put(mapInfo.northBound);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_NORTH_UP, null);
  }

  /**
   * Updates the mirror only; native sees the value at the next bulk push or a command that reads
   * zoomLevel.
   */
  public void setZoomLevel(short z) {
    mapInfo.zoomLevel = z; }

  /**
   * Stores the zoom level and sends it widened to a 4-byte int under CMD_SET_ZOOM.
   */
  public void setZoomLevelAndSend(short nZoomLevel) {
    mapInfo.zoomLevel = nZoomLevel;
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);

    ((Buffer) buff).position(0);
    buff.putInt(mapInfo.zoomLevel);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_ZOOM, null);
  }

  /**
   * Sends the integer center followed by the float draw center, 16 bytes in all, under
   * CMD_SEND_CAMERA_INFO.
   */
  public void sendCameraInfo() {
    ByteBuffer buff = ByteBuffer.allocate(4 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    buff.putInt(mapInfo.centerPoint.getX());
    buff.putInt(mapInfo.centerPoint.getY());
    buff.putFloat(mapInfo.drawCenter.x);
    buff.putFloat(mapInfo.drawCenter.y);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SEND_CAMERA_INFO, null);
  }

  /**
   * Writes the flag into AppState and sends it to native as 1 or 0 under CMD_SET_FLAG.
   */
  public void setEnabledFlag(boolean enabled) {
    AppState.getInstance().enabledFlag = enabled;
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(enabled?1:0);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_FLAG, null);
  }

  /**
   * Mirror-only counterpart of setGuideDistanceAndSend.
   */
  public void setGuideDistance(int nGuideDist) {
    mapInfo.guideDistance = nGuideDist;
  }

  /**
   * Stores the distance and sends it as an int under CMD_SET_SPEED.
   */
  public void setGuideDistanceAndSend(int nGuideDist) {
    mapInfo.guideDistance = nGuideDist;
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);

    ((Buffer) buff).position(0);
    buff.putInt(mapInfo.guideDistance);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_SPEED, null);
  }

  /**
   * Only nWidth and nHeight are packed and sent under CMD_INIT.
   */
  public void sendTransformParams(int nWidth, int nHeight, int z, float nLevel) {
    ByteBuffer buff = ByteBuffer.allocate(2 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(nWidth);
    buff.putInt(nHeight);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_INIT,null);
  }
  /**
   * Sends x and y under CMD_FIND_POINT. mapPoint is written only when both returned ints are
   * nonzero, and the method returns false otherwise.
   */
  public boolean findPointFromMap(int x, int y, GeoPoint mapPoint) {
    GeoPoint dst = new GeoPoint();
    ByteBuffer buff = ByteBuffer.allocate(2 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ByteBuffer buff2 = ByteBuffer.allocate(2 * 4);
    buff2.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(x);
    buff.putInt(y);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_FIND_POINT, buff2.array());
    dst.setX(buff2.getInt());
    dst.setY(buff2.getInt());
    if ((dst.getX() != 0) && (dst.getY() != 0)) {
      mapPoint.setX(dst.getX());
      mapPoint.setY(dst.getY());
      return true;
    }
    return false;
  }

  /**
   * Serializes the whole mirror into the shared 152-byte buffer. The layout is 20 single bytes,
   * four viewport shorts, guideDistance, two shorts, then floats and ints, ending with mapMode and
   * mapScale at offset 148. Any change must keep the order and sizes that native reads.
   */
  public void pushMapInfoToNative(){
    ((Buffer) buffer).clear();
    buffer.put(mapInfo.byteAt0); buffer.put(mapInfo.byteAt1); buffer.put(mapInfo.byteAt2); buffer.put(mapInfo.byteAt3); buffer.put(mapInfo.byteAt4); buffer.put(mapInfo.byteAt5);
    buffer.put(mapInfo.byteAt6); buffer.put(mapInfo.byteAt7); buffer.put(mapInfo.mapMatchMode); buffer.put(mapInfo.mapModeViewType); buffer.put(mapInfo.byteAt10); buffer.put(mapInfo.mapStyle);
    buffer.put(mapInfo.northBound); buffer.put(mapInfo.byteAt13); buffer.put(mapInfo.altFlag); buffer.put(mapInfo.engineState); buffer.put(mapInfo.byteAt16); buffer.put(mapInfo.byteAt17);
    buffer.put(mapInfo.byteAt18); buffer.put(mapInfo.byteAt19); buffer.putShort(mapInfo.viewportLeft); buffer.putShort(mapInfo.viewportTop); buffer.putShort(mapInfo.viewportWidth);
    buffer.putShort(mapInfo.viewportHeight); buffer.putInt(mapInfo.guideDistance); buffer.putShort(mapInfo.zoomLevel); buffer.putShort(mapInfo.mapLevel);buffer.putFloat(mapInfo.mapVAngle);
    buffer.putFloat(mapInfo.mapTilt); buffer.putFloat(mapInfo.mapRollAngle); buffer.putFloat(mapInfo.positionMapPoint.x);buffer.putFloat(mapInfo.positionMapPoint.y);
    buffer.putInt(mapInfo.centerPoint.getX());buffer.putInt(mapInfo.centerPoint.getY());
    buffer.putInt(mapInfo.pointAt64.getX());buffer.putInt(mapInfo.pointAt64.getY());
    buffer.putFloat(mapInfo.drawCenter.x);buffer.putFloat(mapInfo.drawCenter.y);
    buffer.putFloat(mapInfo.pointAt80.x);buffer.putFloat(mapInfo.pointAt80.y);
    buffer.putInt(mapInfo.intAt88); buffer.putFloat(mapInfo.floatAt92); buffer.putFloat(mapInfo.floatAt96); buffer.putFloat(mapInfo.floatAt100);
    buffer.putFloat(mapInfo.floatAt104); buffer.putFloat(mapInfo.maxPixelSize); buffer.putInt(mapInfo.intAt112); buffer.putInt(mapInfo.intAt116);
    buffer.putFloat(mapInfo.floatAt120); buffer.putInt(mapInfo.intAt124);
    buffer.putFloat(mapInfo.cameraOffsetX);buffer.putFloat(mapInfo.cameraOffsetY);
    buffer.putFloat(mapInfo.translateY); buffer.putFloat(mapInfo.focalLength); buffer.putInt(mapInfo.mapMode); buffer.putFloat(mapInfo.mapScale);
    // Sent under CMD_PUSH_MAP_INFO. sendMapInfoAlt writes the same layout under CMD_PUSH_MAP_ALT.
    Natives.JNIModuleDraw(buffer.array(), ModuleDraw.CMD_PUSH_MAP_INFO, null);
  }

  /**
   * Saves the mirror into prevMapInfo so restoreMapInfo can rebuild it. byteAt1 and saveScale are
   * not copied, and restoreMapInfo forces byteAt1 to 1.
   */
  public void copyMapInfoToBackup() {
    prevMapInfo.byteAt0 = mapInfo.byteAt0;
    prevMapInfo.byteAt2 = mapInfo.byteAt2;
    prevMapInfo.byteAt3 = mapInfo.byteAt3;
    prevMapInfo.byteAt4 = mapInfo.byteAt4;
    prevMapInfo.byteAt5 = mapInfo.byteAt5;
    prevMapInfo.byteAt6 = mapInfo.byteAt6;
    prevMapInfo.byteAt7 = mapInfo.byteAt7;
    prevMapInfo.mapMatchMode = mapInfo.mapMatchMode;
    prevMapInfo.mapModeViewType = mapInfo.mapModeViewType;
    prevMapInfo.byteAt10 = mapInfo.byteAt10;
    prevMapInfo.mapStyle = mapInfo.mapStyle;
    prevMapInfo.byteAt13 = mapInfo.byteAt13;
    prevMapInfo.altFlag = mapInfo.altFlag;
    // engineState is read fresh from EngineSettings rather than copied from the mirror.
    prevMapInfo.engineState = (byte) EngineSettings.getState();
    prevMapInfo.byteAt16 = mapInfo.byteAt16;
    prevMapInfo.byteAt17 = mapInfo.byteAt17;
    prevMapInfo.byteAt18 = mapInfo.byteAt18;
    prevMapInfo.byteAt19 = mapInfo.byteAt19;
    prevMapInfo.viewportLeft = mapInfo.viewportLeft;
    prevMapInfo.viewportTop = mapInfo.viewportTop;
    prevMapInfo.viewportWidth = mapInfo.viewportWidth;
    prevMapInfo.viewportHeight = mapInfo.viewportHeight;
    prevMapInfo.guideDistance = mapInfo.guideDistance;
    prevMapInfo.zoomLevel = mapInfo.zoomLevel;
    prevMapInfo.mapLevel = mapInfo.mapLevel;
    // The vertical angle and north-bound go to alternateMapInfo while valid service data is 1, and
    // to prevMapInfo otherwise. restoreMapInfo makes the same check, so if the flag changes
    // between backup and restore, the restore reads the slot that was not just written.
    if (MgrConfig.getInstance().getValidServiceData() == 1) {
      alternateMapInfo.mapVAngle = mapInfo.mapVAngle;
      alternateMapInfo.northBound = mapInfo.northBound;
    } else {
      prevMapInfo.mapVAngle = mapInfo.mapVAngle;
      prevMapInfo.northBound = mapInfo.northBound;
    }
    prevMapInfo.mapTilt = mapInfo.mapTilt;
    prevMapInfo.mapRollAngle = mapInfo.mapRollAngle;
    prevMapInfo.positionMapPoint.x = mapInfo.positionMapPoint.x;
    prevMapInfo.positionMapPoint.y = mapInfo.positionMapPoint.y;
    prevMapInfo.centerPoint.setX(mapInfo.centerPoint.getX());
    prevMapInfo.centerPoint.setY(mapInfo.centerPoint.getY());
    prevMapInfo.pointAt64.setX(mapInfo.pointAt64.getX());
    prevMapInfo.pointAt64.setY(mapInfo.pointAt64.getY());
    prevMapInfo.drawCenter.x = mapInfo.drawCenter.x;
    prevMapInfo.drawCenter.y = mapInfo.drawCenter.y;
    prevMapInfo.pointAt80.x = mapInfo.pointAt80.x;
    prevMapInfo.pointAt80.y = mapInfo.pointAt80.y;
    prevMapInfo.intAt88 = mapInfo.intAt88;
    prevMapInfo.floatAt92 = mapInfo.floatAt92;
    prevMapInfo.floatAt96 = mapInfo.floatAt96;
    prevMapInfo.floatAt100 = mapInfo.floatAt100;
    prevMapInfo.floatAt104 = mapInfo.floatAt104;
    prevMapInfo.maxPixelSize = mapInfo.maxPixelSize;
    prevMapInfo.intAt112 = mapInfo.intAt112;
    prevMapInfo.intAt116 = mapInfo.intAt116;
    prevMapInfo.floatAt120 = mapInfo.floatAt120;
    prevMapInfo.intAt124 = mapInfo.intAt124;
    prevMapInfo.cameraOffsetX = mapInfo.cameraOffsetX;
    prevMapInfo.cameraOffsetY = mapInfo.cameraOffsetY;
    prevMapInfo.translateY = mapInfo.translateY;
    prevMapInfo.focalLength = mapInfo.focalLength;
    prevMapInfo.mapMode = mapInfo.mapMode;
    prevMapInfo.mapScale = mapInfo.mapScale;
  }

  /**
   * Same 152-byte layout as pushMapInfoToNative, sent under CMD_PUSH_MAP_ALT. Keep the two
   * serializers identical when the layout changes.
   */
  public void sendMapInfoAlt() {
    ((Buffer) buffer).clear();
    buffer.put(mapInfo.byteAt0);buffer.put(mapInfo.byteAt1);buffer.put(mapInfo.byteAt2);buffer.put(mapInfo.byteAt3);buffer.put(mapInfo.byteAt4);buffer.put(mapInfo.byteAt5);
    buffer.put(mapInfo.byteAt6);buffer.put(mapInfo.byteAt7);buffer.put(mapInfo.mapMatchMode);buffer.put(mapInfo.mapModeViewType);buffer.put(mapInfo.byteAt10);buffer.put(mapInfo.mapStyle);
    buffer.put(mapInfo.northBound);buffer.put(mapInfo.byteAt13);buffer.put(mapInfo.altFlag);buffer.put(mapInfo.engineState);buffer.put(mapInfo.byteAt16);buffer.put(mapInfo.byteAt17);
    buffer.put(mapInfo.byteAt18);buffer.put(mapInfo.byteAt19);buffer.putShort(mapInfo.viewportLeft);
    buffer.putShort(mapInfo.viewportTop);buffer.putShort(mapInfo.viewportWidth);buffer.putShort(mapInfo.viewportHeight);buffer.putInt(mapInfo.guideDistance);buffer.putShort(mapInfo.zoomLevel);
    buffer.putShort(mapInfo.mapLevel);buffer.putFloat(mapInfo.mapVAngle);buffer.putFloat(mapInfo.mapTilt);buffer.putFloat(mapInfo.mapRollAngle);buffer.putFloat(mapInfo.positionMapPoint.x);
    buffer.putFloat(mapInfo.positionMapPoint.y);
    buffer.putInt(mapInfo.centerPoint.getX());buffer.putInt(mapInfo.centerPoint.getY());
    buffer.putInt(mapInfo.pointAt64.getX());buffer.putInt(mapInfo.pointAt64.getY());
    buffer.putFloat(mapInfo.drawCenter.x);buffer.putFloat(mapInfo.drawCenter.y);
    buffer.putFloat(mapInfo.pointAt80.x);buffer.putFloat(mapInfo.pointAt80.y);
    buffer.putInt(mapInfo.intAt88);buffer.putFloat(mapInfo.floatAt92);buffer.putFloat(mapInfo.floatAt96);buffer.putFloat(mapInfo.floatAt100);buffer.putFloat(mapInfo.floatAt104);
    buffer.putFloat(mapInfo.maxPixelSize);buffer.putInt(mapInfo.intAt112);buffer.putInt(mapInfo.intAt116);buffer.putFloat(mapInfo.floatAt120);buffer.putInt(mapInfo.intAt124);
    buffer.putFloat(mapInfo.cameraOffsetX);buffer.putFloat(mapInfo.cameraOffsetY);buffer.putFloat(mapInfo.translateY);buffer.putFloat(mapInfo.focalLength);buffer.putInt(mapInfo.mapMode);
    buffer.putFloat(mapInfo.mapScale);
    Natives.JNIModuleDraw(buffer.array(), ModuleDraw.CMD_PUSH_MAP_ALT, null);
  }
  /**
   * Backs up only the integer center and the float draw center, leaving the rest of prevMapInfo
   * alone.
   */
  public void copyCenterToBackup() {
    prevMapInfo.centerPoint.setX(mapInfo.centerPoint.getX());
    prevMapInfo.centerPoint.setY(mapInfo.centerPoint.getY());
    prevMapInfo.drawCenter.x = mapInfo.drawCenter.x;
    prevMapInfo.drawCenter.y = mapInfo.drawCenter.y;
  }

  /**
   * Sends five ints under CMD_SEND_LANE_STATE: the new-lane flag, guide distance, zoom level, map
   * match mode and the to-current-position flag. It may also copy the matched bearing into the
   * mirror.
   */
  public void sendLaneGuideState() {
    ByteBuffer buff = ByteBuffer.allocate(5 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    // In full-screen mode the viewport is first reset to left 0 with the screen width, using
    // setViewportSize's argument meaning.
    if (appState.fullScreenMap) {
      setViewportSize(0,DeviceInfo.getInstance().getScreenWidth());
    }
    int b = 0;
    // b marks the case where new lane guidance applies outside full screen but ObCross is not yet
    // using it. In that case the first int is forced to 0.
    if ((!appState.fullScreenMap) && (ObStaticMethod.isActive())&&(!ObCross.getInstance().isNewLaneGuide())
        &&(MgrConfig.getInstance().useNewLaneGuide())) {
      b = 1;
    }
    // The first int is 1 only if the new-lane setting, the active state and useNewLaneGuide all
    // hold and b is 0. For example, outside full screen with ObCross not on the new guide, b is 1,
    // so 0 is sent even when isNewLane is true.
    buff.putInt(((MgrConfig.getInstance().isNewLane())&&(ObStaticMethod.isActive()))&&(MgrConfig.getInstance().useNewLaneGuide())&&(b == 0)?1:0);

    buff.putInt(mapInfo.guideDistance);
    buff.putInt(mapInfo.zoomLevel);
    // mapMatchMode is refreshed from the navigation mode before being sent, which overwrites any
    // value set by setMapMatchMode.
    mapInfo.mapMatchMode = (byte)appState.getNaviMode();
    buff.putInt(mapInfo.mapMatchMode);
    buff.putInt(MgrConfig.getInstance()._isToCurrentPosOccurred ? 1 : 0);
    // Unless the heading is locked, or view type 4 is active in state 95, the bearing is copied
    // into mapLevel (truncated to a short) and mapTilt. These happen after packing, so they reach
    // native only with a later command or push.
    if (!appState.headingLocked && !((MgrConfig.getInstance().m_nMapModeViewType == 4) && (StateMachine.getInstance().getStateId() == 95))) {
      mapInfo.mapLevel = (short)MgrConfig.getInstance().m_MapMatchInfo.bearing;
      mapInfo.mapTilt = MgrConfig.getInstance().m_MapMatchInfo.bearing;
    }

    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SEND_LANE_STATE,null);
  }

  /**
   * Rebuilds the mirror from prevMapInfo (or alternateMapInfo for angle and north-bound),
   * recenters on the GPS fix when one exists, and pushes everything through sendMapInfoAlt.
   */
  public void restoreMapInfo() {
    mapInfo.byteAt0 = prevMapInfo.byteAt0;
    // byteAt1 is not part of the backup and is always restored as 1.
    mapInfo.byteAt1 = 1;
    mapInfo.byteAt2 = prevMapInfo.byteAt2;mapInfo.byteAt3 = prevMapInfo.byteAt3;mapInfo.byteAt4 = prevMapInfo.byteAt4;mapInfo.byteAt5 = prevMapInfo.byteAt5;mapInfo.byteAt6 = prevMapInfo.byteAt6;
    mapInfo.byteAt7 = prevMapInfo.byteAt7;
    mapInfo.mapMatchMode = prevMapInfo.mapMatchMode;mapInfo.mapModeViewType = prevMapInfo.mapModeViewType;mapInfo.byteAt10 = prevMapInfo.byteAt10;mapInfo.mapStyle = prevMapInfo.mapStyle;
    mapInfo.byteAt13 = prevMapInfo.byteAt13;mapInfo.altFlag = prevMapInfo.altFlag;mapInfo.engineState = prevMapInfo.engineState;mapInfo.byteAt16 = prevMapInfo.byteAt16;mapInfo.byteAt17 = prevMapInfo.byteAt17;
    mapInfo.byteAt18 = prevMapInfo.byteAt18;mapInfo.byteAt19 = prevMapInfo.byteAt19;mapInfo.viewportLeft = prevMapInfo.viewportLeft;
    mapInfo.viewportTop = prevMapInfo.viewportTop;mapInfo.viewportWidth = prevMapInfo.viewportWidth;mapInfo.viewportHeight = prevMapInfo.viewportHeight;
    // A zero in the backup means nothing was saved, so 10000 and 11 are used instead. Nonzero
    // values are restored as they were.
    if (prevMapInfo.guideDistance == 0)
      mapInfo.guideDistance = 10000;
    else
      mapInfo.guideDistance = prevMapInfo.guideDistance;
    if (prevMapInfo.zoomLevel == 0)
      mapInfo.zoomLevel = 11;
    else
      mapInfo.zoomLevel = prevMapInfo.zoomLevel;

    // Reads the same slot that copyMapInfoToBackup chose for this flag value.
    if (MgrConfig.getInstance().getValidServiceData() == 1) {
      mapInfo.mapVAngle = alternateMapInfo.mapVAngle;
      mapInfo.northBound = alternateMapInfo.northBound;
    } else {
      mapInfo.northBound = prevMapInfo.northBound;
      mapInfo.mapVAngle = prevMapInfo.mapVAngle;
    }
    mapInfo.mapTilt = prevMapInfo.mapTilt;
    mapInfo.mapRollAngle = prevMapInfo.mapRollAngle;
    mapInfo.mapLevel = prevMapInfo.mapLevel;

    GeoPoint p = new GeoPoint();
    FloatPair ret = new FloatPair();

    // A GPS fix counts as present if either lon or lat is positive. Its scaled world point becomes
    // centerPoint and positionMapPoint, and the matched float result becomes drawCenter. If
    // matching fails, drawCenter takes whatever ret held.
    if ((MgrConfig.getInstance().m_GpsInfo.lon > 0.0D) || (MgrConfig.getInstance().m_GpsInfo.lat > 0.0D)) {
      p.setX((int) (MgrConfig.getInstance().m_GpsInfo.lon * 524288.0));
      p.setY((int) (MgrConfig.getInstance().m_GpsInfo.lat * 524288.0));
      computeMatchedPoint(p.getX(), p.getY(), ret);
      mapInfo.positionMapPoint.x = p.getX();
      mapInfo.positionMapPoint.y = p.getY();
      mapInfo.centerPoint.set(p.getX(), p.getY());
      mapInfo.drawCenter.set(ret.x, ret.y);
    }else{
      // Without a GPS fix, only nonpositive coordinates are replaced by these defaults, so a valid
      // current center is kept.
      if(mapInfo.positionMapPoint.x<=0.0f)		mapInfo.positionMapPoint.x = 310282.12f ;
      if(mapInfo.positionMapPoint.y<=0.0f)		mapInfo.positionMapPoint.y = 551232.56f ;
      if(mapInfo.centerPoint.getX()<=0)		mapInfo.centerPoint.setX(66575294);
      if(mapInfo.centerPoint.getY()<=0)		mapInfo.centerPoint.setY(19691708);
      if(mapInfo.drawCenter.x<=0.0f)		mapInfo.drawCenter.x =  310282.12f;
      if(mapInfo.drawCenter.y<=0.0f)		mapInfo.drawCenter.y =  551232.56f;
    }
    // pointAt80 is zeroed and then overwritten from the backup a few lines below, so the backup
    // value is what remains. intAt88 stays at 0 and is not restored.
    mapInfo.pointAt80.x = 0;
    mapInfo.pointAt80.y = 0;
    mapInfo.intAt88 = 0; mapInfo.pointAt64.setX(prevMapInfo.pointAt64.getX()); mapInfo.pointAt64.setY(prevMapInfo.pointAt64.getY());
    mapInfo.pointAt80.x = prevMapInfo.pointAt80.x;
    mapInfo.pointAt80.y = prevMapInfo.pointAt80.y;
    mapInfo.floatAt92 = prevMapInfo.floatAt92;
    mapInfo.floatAt96 = prevMapInfo.floatAt96; mapInfo.floatAt100 = prevMapInfo.floatAt100; mapInfo.floatAt104 = prevMapInfo.floatAt104; mapInfo.maxPixelSize = prevMapInfo.maxPixelSize; mapInfo.intAt112 = prevMapInfo.intAt112; mapInfo.intAt116 = prevMapInfo.intAt116;
    mapInfo.floatAt120 = prevMapInfo.floatAt120; mapInfo.intAt124 = prevMapInfo.intAt124;
    mapInfo.cameraOffsetX = prevMapInfo.cameraOffsetX;
    mapInfo.cameraOffsetY = prevMapInfo.cameraOffsetY;
    mapInfo.translateY = prevMapInfo.translateY;
    mapInfo.focalLength = prevMapInfo.focalLength; mapInfo.mapMode = prevMapInfo.mapMode; mapInfo.mapScale = prevMapInfo.mapScale;
    Log.e("draw_trace", "MoudlueDraw m_pDrawMapInfo.fMapVAngle::"+mapInfo.mapVAngle +", m_pDrawMapInfo.bNorthBound::"+mapInfo.northBound);
    // resetLayer sets mapStyle back to 1, overriding the restored style before the push.
    resetLayer();
    sendMapInfoAlt();
  }

  public void sendNativeRefresh()
  {
    Natives.JNIModuleDraw(null, ModuleDraw.CMD_REFRESH, null);
  }
  /**
   * Restores only the zoom level, with 11 when the backup holds 0. It still resends the whole
   * block.
   */
  public void resetZoomLevel() {
    if (prevMapInfo.zoomLevel == 0)
      mapInfo.zoomLevel = 11;
    else
      mapInfo.zoomLevel = prevMapInfo.zoomLevel;
    resetLayer();
    sendMapInfoAlt();
  }


  /**
   * Writes the lock into AppState, where sendLaneGuideState checks it before overwriting mapLevel
   * and mapTilt with the bearing. The value is also sent as 1 or 0 under CMD_SET_TRUE_FLAG.
   */
  public void setHeadingLocked(boolean b) {
    AppState.getInstance().headingLocked = b;
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(b ? 1 : 0);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_TRUE_FLAG, null);
  }

  public short getMapLevel()                 { return mapInfo.mapLevel; }
  /**
   * Sends the mode as one int under CMD_CLEAR.
   */
  public void sendSurfaceMode(int nSurfaceMode){
    ByteBuffer b = ByteBuffer.allocate(4);
    b.order(ByteOrder.LITTLE_ENDIAN);
    b.putInt(nSurfaceMode);
    Natives.JNIModuleDraw(b.array(), ModuleDraw.CMD_CLEAR, null);
    ((Buffer) b).clear();
  }
  /**
   * Reads a 16-byte reply: the float draw center first, then the integer center. Java evaluates
   * arguments left to right, so the first getFloat always fills x.
   */
  public void fetchMapState() {
    ByteBuffer b = ByteBuffer.allocate(4*4);
    b.order(ByteOrder.LITTLE_ENDIAN);
    Natives.JNIModuleDraw(null, ModuleDraw.CMD_GET_CENTER, b.array());
    ((Buffer) b).position(0);
    mapInfo.drawCenter.set(b.getFloat(),b.getFloat());
    mapInfo.centerPoint.set(b.getInt(), b.getInt());
  }


  /**
   * Selector 2 of sendFloatCommand carries the tilt; the mirror is updated first.
   */
  public void setMapTilt(float angle)			 { mapInfo.mapTilt = angle; sendFloatCommand(2, angle); }
  public float getMapTilt()					 { return mapInfo.mapTilt; }
  /**
   * Identical exchange to fetchMapPoint: two ints from CMD_GET_VIEWPORT, always returning true.
   */
  public boolean fetchCenterPoint(IntPair pDrawPoint) {
    ByteBuffer buff = ByteBuffer.allocate( 2 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    Natives.JNIModuleDraw(null, ModuleDraw.CMD_GET_VIEWPORT, buff.array());
    pDrawPoint.x = buff.getInt();
    pDrawPoint.y = buff.getInt();
    return true;
  }


  /**
   * The mirror stores the int as a float, while native receives it as an int under
   * CMD_SET_MAX_PIXEL.
   */
  public void setMaxPixelSize(int t) {
    mapInfo.maxPixelSize = t;
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(t);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_MAX_PIXEL, null);
    ((Buffer) buff).clear();
  }
  /**
   * Builds the rectangle from the mirror alone, with no native call. top takes viewportLeft and
   * left takes viewportTop; bottom adds width and right adds height. For example, left 0, top 0,
   * width 1080 and height 1920 give top 0, left 0, bottom 1080, right 1920.
   */
  public boolean getViewRect(ScreenRegion pRect){
    pRect.top = mapInfo.viewportLeft;
    pRect.left = mapInfo.viewportTop;

    short width = mapInfo.viewportWidth;
    short height = mapInfo.viewportHeight;
    Log.d("viewport_trace", "지도 viewport left " + pRect.top + " top = " + pRect.left + " width " + width + " height " + height);
    pRect.bottom = pRect.top + width;
    pRect.right = pRect.left + height;
    Log.d("viewport_trace", "지도 viewport right " + pRect.bottom + " bottom = " + pRect.right);
    return true;
  }

  /**
   * Like init, but it keeps mapStyle, northBound, guide distance, zoom and vertical angle. It
   * places the position from GPS within a fixed range and ends by writing the backup instead of
   * pushing to native.
   */
  public void initFromSettings(@NonNull Context c) {
    mapInfo.byteAt0 = 1; MgrConfig.getInstance().GetValidServiceData();
    mapInfo.byteAt1 = 1;
    mapInfo.byteAt2 = 0; mapInfo.byteAt3 = 0; mapInfo.byteAt4 = 0; mapInfo.byteAt5 = 0; mapInfo.byteAt6 = 0; mapInfo.byteAt7 = 0; if (mapInfo.mapMatchMode != 1) mapInfo.mapMatchMode = 0;
    mapInfo.mapModeViewType = 0;
    mapInfo.byteAt10 = 0; mapInfo.byteAt13 = 0; mapInfo.altFlag = 0; mapInfo.engineState = (byte) EngineSettings.getState();
    mapInfo.byteAt16 = 1; mapInfo.byteAt17 = 1; mapInfo.byteAt18 = 0; mapInfo.byteAt19 = 0;
    mapInfo.viewportLeft = 0; mapInfo.viewportTop = 0; mapInfo.viewportWidth = (short)DeviceInfo.getInstance().getDisplayMetrics().widthPixels; mapInfo.viewportHeight = (short)DeviceInfo.getInstance().getDisplayMetrics().heightPixels;
    // In state 3 the current level, tilt and roll are kept; in every other state they are reset to
    // 0.
    if ((StateMachine.getInstance().getStateId() != 3)) {
      mapInfo.mapLevel = 0; mapInfo.mapTilt = 0; mapInfo.mapRollAngle = 0;
    }
    GeoPoint p;
    FloatPair ret = new FloatPair();

    // Only nonpositive coordinates are replaced when neither GPS value is positive. This is the
    // same test restoreMapInfo makes, written the other way round.
    if ((MgrConfig.getInstance().m_GpsInfo.lat <= 0.0D) && (MgrConfig.getInstance().m_GpsInfo.lon <= 0.0D)) {
      if (mapInfo.positionMapPoint.x <= 0.0f) {
        mapInfo.positionMapPoint.x = 310282.12f;
      }
      if (mapInfo.positionMapPoint.y <= 0.0f) {
        mapInfo.positionMapPoint.y = 551232.56f;
      }
      if (mapInfo.centerPoint.getX() <= 0) {
        mapInfo.centerPoint.setX(66575294);
      }
      if (mapInfo.centerPoint.getY() <= 0) {
        mapInfo.centerPoint.setY(19691708);
      }
      if (mapInfo.drawCenter.x <= 0.0f) {
        mapInfo.drawCenter.x = 310282.12f;
      }
      if (mapInfo.drawCenter.y <= 0.0f) {
        mapInfo.drawCenter.y = 551232.56f;
      }
    } else {
      p = new GeoPoint();
      p.setX((int) (MgrConfig.getInstance().m_GpsInfo.lon * 524288.0));
      p.setY((int) (MgrConfig.getInstance().m_GpsInfo.lat * 524288.0));
      // The bounds are exact multiples of 524288, so this accepts an unscaled lon from 124 to 132
      // and a lat from 33 to 40. A point outside them falls back to the defaults below.
      if ((p.getX() >= 65011712) && (p.getX() <= 69206016) && (p.getY() >= 17301504) && (p.getY() <= 20971520)) {
        ret = new FloatPair();
        // With fixed map matching or simulation mode 1, the map-match position replaces the GPS
        // point both for matching and as the center that is sent.
        if ((MgrConfig.getInstance().m_bFixMapMatching) || (MgrConfig.getInstance().GetSimulationMode() == 1)) {
          computeMatchedPoint(MgrConfig.getInstance().m_MapMatchInfo.position.getX(), MgrConfig.getInstance().m_MapMatchInfo.position.getY(), ret);
          p = MgrConfig.getInstance().m_MapMatchInfo.position;
        } else {
          computeMatchedPoint(p.getX(), p.getY(), ret);
        }
        // The center goes straight to native, and mapInfo.centerPoint keeps its previous value.
        // positionMapPoint takes the matched floats, or ret's earlier contents if matching failed.
        setCenterPosition(p);
        mapInfo.positionMapPoint.x = ret.x;
        mapInfo.positionMapPoint.y = ret.y;
      }else{
        // Outside the accepted range, every position field is overwritten with the defaults, even
        // a valid earlier value.
        mapInfo.positionMapPoint.x = 310282.12f;
        mapInfo.positionMapPoint.y = 551232.56f;
        mapInfo.centerPoint.setX(66575294);
        mapInfo.centerPoint.setY(19691708);
        mapInfo.drawCenter.x =  310282.12f;
        mapInfo.drawCenter.y =  551232.56f;
      }
    }
    mapInfo.pointAt64.setX(0);mapInfo.pointAt64.setY(0);
    mapInfo.pointAt80.x = 0;
    mapInfo.pointAt80.y = 0;
    mapInfo.intAt88 = 0; mapInfo.floatAt92 = 0; mapInfo.floatAt96 = 0; mapInfo.floatAt100 = 0; mapInfo.floatAt104 = 0; mapInfo.maxPixelSize = 100.0f; mapInfo.intAt112 = 0; mapInfo.intAt116 = 0; mapInfo.floatAt120 = 0;
    mapInfo.intAt124 = 1;
    mapInfo.translateY = MgrConfig.getInstance().fTranslateY;
    mapInfo.focalLength = MgrConfig.getInstance().fFocalLength;
    mapInfo.mapMode = PreferenceManager.getDefaultSharedPreferences(c).getInt("mapMode", MODE_NORMAL);
    mapInfo.mapScale = 1.0f;
    resetLayer();
    // The result is saved into prevMapInfo rather than sent, so a later restoreMapInfo is what
    // delivers it to native.
    copyMapInfoToBackup();
  }
  /**
   * Reads four ints in the order top, left, bottom, right, the same order setScreenRect sends.
   */
  public void fetchViewRect(ScreenRegion pRect) {
    ByteBuffer buff = ByteBuffer.allocate(4 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    Natives.JNIModuleDraw(null, ModuleDraw.CMD_GET_VIEW_RECT, buff.array());
    pRect.top = buff.getInt();
    pRect.left = buff.getInt();
    pRect.bottom = buff.getInt();
    pRect.right = buff.getInt();
  }

  /**
   * Updates only the mirror's draw center; nothing is sent until a push or sendCameraInfo.
   */
  public void setCenterFloat(float x, float y)	{ mapInfo.drawCenter.set(x,y); }
  public float getCameraOffsetX()				{ return mapInfo.cameraOffsetX; }

  /**
   * Sends 44 bytes: max x and y, min x and y, the rect as left, top, right, bottom, then three
   * floats. Note that max comes before min here, while convertMbr sends min first.
   */
  public void setMbrData(GeoPoint max, GeoPoint min, Rect rect, float dpiX, float dpiY, float dpiZ) {
    AppLog.logDebugTagged("tag", "SetMBRData max : ("+max.getX()+", "+max.getY()+"), min : ("+min.getX()+", "+min.getY()+")");
    AppLog.logDebugTagged("tag", "SetMBRData rect : ("+rect.left+", "+rect.top+", "+rect.right+", "+rect.bottom+")");
    // 4*4 + 4*7 = 44 bytes, exactly eleven 4-byte values.
    ByteBuffer buff = ByteBuffer.allocate(4*4+4*7);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    buff.putInt(max.getX());
    buff.putInt(max.getY());
    buff.putInt(min.getX());
    buff.putInt(min.getY());
    buff.putInt(rect.left);
    buff.putInt(rect.top);
    buff.putInt(rect.right);
    buff.putInt(rect.bottom);
    buff.putFloat(dpiX);
    buff.putFloat(dpiY);
    buff.putFloat(dpiZ);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_MBR, null);
  }

  public float getCameraOffsetY()				{ return mapInfo.cameraOffsetY; }

  /**
   * Same 44-byte layout as setMbrData, sent under CMD_SET_MAX_ZOOM instead of CMD_SET_MBR.
   */
  public void setMbrDataAA(GeoPoint max, GeoPoint min, Rect paddingRect, float dpiX,float dpiY,float dpiZ)	{
    AppLog.logDebugTagged("tag", "SetMBRDataAA max : ("+max.getX()+", "+max.getY()+"), min : ("+min.getX()+", "+min.getY()+")");
    AppLog.logDebugTagged("tag", "SetMBRDataAA rect : ("+paddingRect.left+", "+paddingRect.top+", "+paddingRect.right+", "+paddingRect.bottom+")");
    AppLog.logDebugTagged("tag", "SetMBRDataAA dpi : ("+dpiX+", "+dpiY+", "+dpiZ+")");
    ByteBuffer buff = ByteBuffer.allocate(4*4+4*7);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    buff.putInt(max.getX());
    buff.putInt(max.getY());
    buff.putInt(min.getX());
    buff.putInt(min.getY());
    buff.putInt(paddingRect.left);
    buff.putInt(paddingRect.top);
    buff.putInt(paddingRect.right);
    buff.putInt(paddingRect.bottom);
    buff.putFloat(dpiX);buff.putFloat(dpiY);buff.putFloat(dpiZ);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_MAX_ZOOM, null);
  }

  /**
   * Sends min then max and reads four ints back in the same order into pMbrMin and pMbrMax.
   */
  public void convertMbr(GeoPoint mbrMin, GeoPoint mbrMax, IntPair pMbrMin, IntPair pMbrMax) {
    ByteBuffer buff = ByteBuffer.allocate(4 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ByteBuffer buff2 = ByteBuffer.allocate(4 * 4);
    buff2.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(mbrMin.getX());
    buff.putInt(mbrMin.getY());
    buff.putInt(mbrMax.getX());
    buff.putInt(mbrMax.getY());
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_CONVERT_MBR, buff2.array());
    pMbrMin.x = buff2.getInt();
    pMbrMin.y = buff2.getInt();
    pMbrMax.x = buff2.getInt();
    pMbrMax.y = buff2.getInt();
  }
  /**
   * Sends a selector int and a float under CMD_SET_TILT. Callers here use 1 for the vertical
   * angle, 2 for tilt and 3 for roll.
   */
  public void sendFloatCommand(int eCmd, float fValue) {
    ByteBuffer buff = ByteBuffer.allocate(4+4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(eCmd);
    buff.putFloat(fValue);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_TILT, null);
  }

  public short getZoomLevel() { return mapInfo.zoomLevel; }

  /**
   * Nothing is sent in navigation mode 1, while camera updates are blocked, or while animation 2
   * is running.
   */
  public void sendCameraState(int speed) {
    if (AppState.getInstance().getNaviMode() == 1) {
      return;
    }
    if (AppState.getInstance().cameraUpdateBlocked) {
      return;
    }
    if(MapAnimManager.getInstance().hasAnim(2)){
      return;
    }
    // 18 bytes: int 0 at offset 0, screen height at 4, zoom as a short at 8, guide distance at 10
    // and tilt at 14. The short leaves the later fields unaligned, so native must read these exact
    // offsets.
    ByteBuffer buff = ByteBuffer.allocate(4 * 4 + 2);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    buff.putInt(0);
    buff.putInt(DeviceInfo.getInstance().getScreenHeight());
    buff.putShort(mapInfo.zoomLevel);
    buff.putInt(mapInfo.guideDistance);
    // The real tilt is sent unless the safe-camera service is on in navigation mode 0; in that
    // case 0 is sent.
    if ((!MgrConfig.getInstance().m_bSafeCameraSVC)|| (AppState.getInstance().getNaviMode() != 0)) {
      buff.putFloat(mapInfo.mapTilt);
    }
    else {
      buff.putFloat(0.0F);
    }
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SEND_CAMERA_STATE, null);
  }

  /**
   * Reads an int zoom level, keeps its low 16 bits in the mirror and returns that stored value.
   */
  public short fetchZoomLevel() {
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    Natives.JNIModuleDraw(null, ModuleDraw.CMD_GET_MAP_LEVEL, buff.array());
    setZoomLevel((short)(buff.getInt()));
    return getZoomLevel();
  }

  /**
   * Sends the style as one byte under CMD_SET_LAYER_ID. init, restoreMapInfo and resetLayer later
   * force mapStyle back to 1 in the mirror.
   */
  public void setMapStyle(byte nStyle) {
    mapInfo.mapStyle = nStyle;
    ByteBuffer buff = ByteBuffer.allocate(1);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.put(nStyle);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_LAYER_ID,null);
    ((Buffer) buff).clear();
  }
  public short getMapMatchMode() { return (short)mapInfo.mapMatchMode; }

  /**
   * Sends six values (integer center, float center, guide distance, zoom) under CMD_SET_TRACK. In
   * navigation mode 0 in state 4 or 104 the map-match position is used, but only when
   * RegionChecker reports it outside the region and both guide distance and zoom are positive;
   * otherwise nothing is sent.
   */
  public void sendTrackPosition() {
    ByteBuffer buff = ByteBuffer.allocate(6 * 4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    if ((AppState.getInstance().getNaviMode() == 0) &&
        ((StateMachine.getInstance().getStateId() == 4) || (StateMachine.getInstance().getStateId() == 104)))
    {
      if (RegionChecker.isOutsideRegion(MgrConfig.getInstance().m_MapMatchInfo.position.getX(), MgrConfig.getInstance().m_MapMatchInfo.position.getY())) {
        if ((mapInfo.guideDistance > 0) && (mapInfo.zoomLevel > 0)) {
          FloatPair[] pRet = { new FloatPair() };
          // The matched float point comes from computeMatchedPoint. If matching fails, the new
          // FloatPair's initial values are sent.
          computeMatchedPoint(MgrConfig.getInstance().m_MapMatchInfo.position.getX(), MgrConfig.getInstance().m_MapMatchInfo.position.getY(), pRet[0]);
          buff.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getX());
          buff.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getY());
          buff.putFloat(pRet[0].x);
          buff.putFloat(pRet[0].y);
          pRet[0] = null;
          buff.putInt(mapInfo.guideDistance);
          buff.putInt(mapInfo.zoomLevel);
          Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_TRACK, null);
        }
      }
    }
    else{
      // In every other mode or state, the mirror's current center pair is sent unconditionally.
      buff.putInt(mapInfo.centerPoint.getX());
      buff.putInt(mapInfo.centerPoint.getY());
      buff.putFloat(mapInfo.drawCenter.x);
      buff.putFloat(mapInfo.drawCenter.y);
      buff.putInt(mapInfo.guideDistance);
      buff.putInt(mapInfo.zoomLevel);
      Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_TRACK, null);
    }
  }

  public int getGuideDistance() { return mapInfo.guideDistance; }

  /**
   * Sets mapStyle to 1 in the mirror only; native sees it at the next bulk push. The
   * GetValidServiceData result is discarded.
   */
  public void resetLayer() {
    MgrConfig.getInstance().GetValidServiceData();
    mapInfo.mapStyle = 1;
  }
  /**
   * Prefers the fixed map-match position when both of its coordinates are positive. Next comes the
   * scaled GPS fix when both lon and lat are positive, which is stricter than restoreMapInfo's
   * either-one test. Last, it converts the native center point.
   */
  public GeoPoint getCurrentPoint() {
    GeoPoint pStart = new GeoPoint();

    if ((MgrConfig.getInstance().m_bFixMapMatching) &&
        (MgrConfig.getInstance().m_MapMatchInfo.position.getX() > 0) &&
        (MgrConfig.getInstance().m_MapMatchInfo.position.getY() > 0)) {
      pStart.setX(MgrConfig.getInstance().m_MapMatchInfo.position.getX());
      pStart.setY(MgrConfig.getInstance().m_MapMatchInfo.position.getY());
    } else if ((MgrConfig.getInstance().m_GpsInfo.lon > 0.0D) && (MgrConfig.getInstance().m_GpsInfo.lat > 0.0D)) {
      pStart.setX((int) (MgrConfig.getInstance().m_GpsInfo.lon * 524288.0));
      pStart.setY((int) (MgrConfig.getInstance().m_GpsInfo.lat * 524288.0));
    } else {
      pStart = getInstance().convertWorldToScreen(fetchCenterMapPoint());
    }
    return pStart;
  }

  /**
   * The byte is widened to int with its sign kept, so a negative byte arrives as a negative int.
   * sendLaneGuideState later overwrites the mirror value from the navigation mode.
   */
  public void setMapMatchMode(byte nMatchMode) {
    mapInfo.mapMatchMode = nMatchMode;
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(nMatchMode);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_MAP_FLAG,null);
    ((Buffer) buff).clear();
  }

  public int getViewportWidth() { return mapInfo.viewportWidth; }

  /**
   * Unlike setNorthBound, this accepts any byte, leaves tilt alone and uses CMD_SET_NORTH_BOUND.
   */
  public void setNorthBoundCommand(byte nNorthBound) {
    mapInfo.northBound = nNorthBound;
    ByteBuffer buff = ByteBuffer.allocate(1);
    buff.order(ByteOrder.LITTLE_ENDIAN);

    ((Buffer) buff).position(0);
    buff.put(mapInfo.northBound);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_NORTH_BOUND,null);
  }
  /**
   * Reads the native tilt and caches it in mapInfo.mapTilt before returning it.
   */
  public float fetchMapTilt() {
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    Natives.JNIModuleDraw(null, ModuleDraw.CMD_FETCH_TILT, buff.array());
    mapInfo.mapTilt = buff.getFloat();
    return mapInfo.mapTilt;
  }

  /**
   * Sends one int under CMD_SET_ZOOM_TYPE; the mirror is not touched.
   */
  public void sendIntCommand8(int nParam) {
    ByteBuffer buff = ByteBuffer.allocate(4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.putInt(nParam);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_ZOOM_TYPE,null);
    ((Buffer) buff).clear();
  }
  /**
   * Sends s then d as four ints and returns the single float the native side writes.
   */
  public float getDistance(GeoPoint s, GeoPoint d) {
    ByteBuffer buff = ByteBuffer.allocate(4*4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    ByteBuffer buff2 = ByteBuffer.allocate(4);
    buff2.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff2).position(0);
    buff.putInt(s.getX());
    buff.putInt(s.getY());
    buff.putInt(d.getX());
    buff.putInt(d.getY());
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_GET_DISTANCE, buff2.array());
    return buff2.getFloat();
  }

  /**
   * Selector 3 of sendFloatCommand carries the roll angle; the mirror is updated first.
   */
  public void setMapRollAngle(float b) {
    mapInfo.mapRollAngle = b;
    sendFloatCommand(3, b);
  }

  /**
   * Returns a new FloatPair filled from two native floats, x first; mapInfo is not updated.
   */
  public FloatPair fetchCenterMapPoint() {
    ByteBuffer buff = ByteBuffer.allocate(4*2);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    Natives.JNIModuleDraw(null, ModuleDraw.CMD_FETCH_CENTER, buff.array());
    ((Buffer) buff).position(0);
    FloatPair f = new FloatPair();
    f.set(buff.getFloat(), buff.getFloat());
    return f;
  }
  /**
   * Sends four floats under CMD_SEND_VIEWPORT without changing the mirror's viewport fields.
   */
  public void sendViewport(float x, float y, float width, float height) {
    Log.d("viewport_move", "ModuleDraw x=" + x + ", y=" + y);
    ByteBuffer buff = ByteBuffer.allocate(4*4);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    ((Buffer) buff).position(0);
    buff.putFloat(x);
    buff.putFloat(y);
    buff.putFloat(width);
    buff.putFloat(height);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SEND_VIEWPORT, null);
  }

  public FloatPair getDrawCenter() { return mapInfo.drawCenter; }

  /**
   * Resets the mirror to hard defaults and pushes it. Unlike init, it zeroes guide distance, zoom
   * and both centers, sets mapLevel to 1, byteAt13 to 1, byteAt1 and intAt124 to 0, and takes the
   * view type from MgrConfig.
   */
  public void resetToDefaults(Context c) {
    mapInfo.byteAt0 = 1; mapInfo.byteAt1 = 0; mapInfo.byteAt2 = 0; mapInfo.byteAt3 = 0; mapInfo.byteAt4 = 0; mapInfo.byteAt5 = 0; mapInfo.byteAt6 = 0;
    mapInfo.byteAt7 = 0; mapInfo.mapMatchMode = 0; mapInfo.mapModeViewType = (byte) MgrConfig.getInstance().m_nMapModeViewType;
    mapInfo.byteAt10 = 0; mapInfo.mapStyle = 1; mapInfo.northBound = 0; mapInfo.byteAt13 = 1; mapInfo.altFlag = 0;
    mapInfo.engineState =		1; mapInfo.byteAt16 =		1; mapInfo.byteAt17 =		1; mapInfo.byteAt18 =		0; mapInfo.byteAt19 =		0;
    mapInfo.viewportLeft =		0; mapInfo.viewportTop =		0; mapInfo.viewportWidth =		(short)DeviceInfo.getInstance().getDisplayMetrics().widthPixels;
    mapInfo.viewportHeight =		(short)DeviceInfo.getInstance().getDisplayMetrics().heightPixels;
    // Zero guide distance and zoom make a later init or restoreMapInfo substitute their own
    // defaults.
    mapInfo.guideDistance =		0; mapInfo.zoomLevel =			0; mapInfo.mapLevel =		1; mapInfo.mapVAngle =		0; mapInfo.mapTilt =		0; mapInfo.mapRollAngle =	0;
    FloatPair[] pRet = { new FloatPair() };
    // The matched map-match position becomes positionMapPoint; if matching fails, the new
    // FloatPair's initial values are used.
    computeMatchedPoint(MgrConfig.getInstance().m_MapMatchInfo.position.getX(), MgrConfig.getInstance().m_MapMatchInfo.position.getY(), pRet[0]);
    mapInfo.positionMapPoint.x = pRet[0].x;
    mapInfo.positionMapPoint.y = pRet[0].y;
    mapInfo.centerPoint.setX(0);
    mapInfo.centerPoint.setY(0);
    mapInfo.pointAt64.setX(0);
    mapInfo.pointAt64.setY(0);
    mapInfo.drawCenter.x = 0;
    mapInfo.drawCenter.y = 0;
    mapInfo.pointAt80.x = 0;
    mapInfo.pointAt80.y = 0;
    mapInfo.intAt88 = 0; mapInfo.floatAt92 = 0; mapInfo.floatAt96 = 0; mapInfo.floatAt100 = 0; mapInfo.floatAt104 = 0;
    mapInfo.maxPixelSize = 100; mapInfo.intAt112 = 0; mapInfo.intAt116 = 0; mapInfo.floatAt120 = 0;
    mapInfo.intAt124 = 0;
    mapInfo.cameraOffsetX = 0;
    mapInfo.cameraOffsetY = 0;
    mapInfo.translateY = MgrConfig.getInstance().fTranslateY;
    mapInfo.focalLength = MgrConfig.getInstance().fFocalLength;
    mapInfo.mapMode = PreferenceManager.getDefaultSharedPreferences(c).getInt("mapMode", MODE_NORMAL);
    mapInfo.mapScale = 1.0f;
    pushMapInfoToNative();
  }

  public int getMapModeSetting() { return mapInfo.mapMode; }

  /**
   * Stores the value in the mirror only and logs it; saveScale is not in the bulk block.
   */
  public void setSaveScale(int b){ mapInfo.saveScale = b;
    AppLog.logInfo("[AtlanDegug] ModuleDraw.java :: SetSaveScale : m_pDrawMapInfo.nSaveScale : " + mapInfo.saveScale);}

  public short getNorthBound() { return (short) mapInfo.northBound; }

  /**
   * Mirror-only; altFlag reaches native with the next bulk push.
   */
  public void setAltFlag(byte b) { mapInfo.altFlag = b; }

  public enum MODULEDRAW_STATE
  {
    MODULEDRAW_NULL,
    MODULEDRAW_INIT,
    MODULEDRAW_READY,
    MODULEDRAW_RUN,
    MODULEDRAW_FINISH,
    MODULEDRAW_TERM_REQ,
    MODULEDRAW_TERM
  }

  public float getMapRollAngle() { return mapInfo.mapRollAngle; }

  /**
   * Keeps MgrConfig and the mirror in step, because sendLaneGuideState reads the view type from
   * MgrConfig. The value is sent as one byte under CMD_SET_VIEW_TYPE.
   */
  public void setMapModeViewType(int m_nMapModeViewType) {
    MgrConfig.getInstance().m_nMapModeViewType = m_nMapModeViewType;
    mapInfo.mapModeViewType = (byte) m_nMapModeViewType;
    ByteBuffer buff = ByteBuffer.allocate(1);
    buff.order(ByteOrder.LITTLE_ENDIAN);
    buff.put(mapInfo.mapModeViewType);
    Natives.JNIModuleDraw(buff.array(), ModuleDraw.CMD_SET_VIEW_TYPE,null);
    ((Buffer) buff).clear();
  }
  public void setChangeMapModeListener(int mode, callback.ChangeMapModeListener listener) {
  }

  // set while the map snaps back to the vehicle and follows it
  private boolean animating = false;
  private boolean following = false;
  private float matchedHeading = 0.0F;
  public void setAnimating(boolean b) { animating = b; }
  public void setFollowing(boolean b) { following = b; }
  public float getMatchedHeading() { return matchedHeading; }
  public void setMatchedHeading(float heading) { matchedHeading = heading; }

  /**
   * The map side of the drive chapter's start, as ObStaticMethod.applyRouteMenuState sets it: the
   * route overview (view type 4) leaves the heading free, driving (view type 0) locks it to the
   * vehicle. The viewport width then goes back to the screen width plus extraWidth.
   */
  public void initRecommendView(int extraWidth) {
    setHeadingLocked(false);
    setMapModeViewType(4);
    sendZoomLevel(extraWidth);
  }
  /**
   * Setting the lock and the view type before sendZoomLevel means both flags are already in place
   * when the width animation starts.
   */
  public void initDriveView(int extraWidth) {
    setHeadingLocked(true);
    setMapModeViewType(0);
    sendZoomLevel(extraWidth);
  }
}
