package kr.cyretro.atlansmart.Draw;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Calendar;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kr.cyretro.atlansmart.AppConfig;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.FloatPair;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigGlobal;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.ObStaticMethod;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.DensityUtils;
import kr.cyretro.atlansmart.jni.Natives;

import app.atlan.AtlanPaths;

import mathutil.QuadraticEasing;
import mathutil.CubicEasing;

import navistate.AppClock;
import navistate.DeviceInfo;
import navistate.MapController;

/**
 * This is the GLSurfaceView renderer; all three overrides run on the GL thread. Each frame applies
 * touch and animation state, renders natively, and reads back camera values.
 */
public class MapRenderer implements GLSurfaceView.Renderer {
    private static final boolean RENDER_ENABLED = true;

    private final ModuleDraw moduleDraw = ModuleDraw.getInstance();

    private final AppState common = AppState.getInstance();
    private final MgrConfigGlobal configGlobal = MgrConfigGlobal.getInstance();
    private final MapAnimManager animManager = MapAnimManager.getInstance();

    private final boolean isInitialized = false;
    /**
     * This holds the fixed 18-byte frame result from the native renderer; its byte order is set in
     * onSurfaceCreated.
     */
    private final ByteBuffer dataBuffer = ByteBuffer.allocate(18);

    /**
     * This is static, so one callback is shared by every renderer; it is replaced by setCallback.
     */
    private static RenderCallback callback;
    int flingStep;
    int diffPixelX;
    int diffPixelY;
    private int surfaceWidth;
    private int surfaceHeight;

    // 렌더링 관련 콜백을 외부로 전달하기 위한 인터페이스
    public interface RenderCallback {
        void onMessage(String message);
        void onFinish();
    }

    private static void notifyFinish() {
        if (callback != null) callback.onFinish();
    }
    /**
     * This advances fling, offset or animation state into ModuleDraw before the native render
     * call. Every path shown returns true.
     */
    private boolean updateFrame() {
        // A pending center restore moves the map back to savedCenter and sets render mode 1. That
        // guarantees the block at 841 runs this frame and clears the flag.
        if (common.restoreCenter) {
            common.touchState.setType(2);
            moduleDraw.mapInfo.centerPoint.set(common.savedCenter.getX(), common.savedCenter.getY());
            common.setRenderMode(1);
        }
        else if (StateMachine.getInstance().getStateId() == 4
                || StateMachine.getInstance().getStateId() == 11
                || StateMachine.getInstance().getStateId() == 3
                || StateMachine.getInstance().getStateId() == 24
                || StateMachine.getInstance().getStateId() == 95
                || StateMachine.getInstance().getStateId() == 59
                || StateMachine.getInstance().getStateId() == 5
                || StateMachine.getInstance().getStateId() == 103) {
            // On the listed screens, with render mode 0 and a touch type below 100, the frame is
            // left unchanged; types 101 and above still proceed.
            if (common.getRenderMode() == 0) {
                if (common.touchState.getType() < 100) {
                    return true;
                }
            }
        }

        GeoPoint geo = new GeoPoint();
        if(StateMachine.getInstance().getStateId() == 24 && common.touchState.getType() == 5){
            Log.d("dev1","롱클릭 아무 동작 하지 않음.");
        }
        else{
            geo.set(moduleDraw.mapInfo.centerPoint.getX(), moduleDraw.mapInfo.centerPoint.getY());
        }

        if (common.touchState.getType() == 3) {
            // When computeOffset returns false the fling is over: touch type returns to 0 and a
            // DrawMap(true, false) pass is requested. The center update below still runs once more
            // on this frame.
            if (!common.flingScroller.computeScrollOffset()) // Map Move End Case
            {
                common.touchState.setType(0);
                MgrConfig.getInstance().DrawMap(true, false);
                if (StateMachine.getInstance().getStateId() == 102 && RecommendOnRouteManager.getInstance().recommendList.size() != 0) {
                    if (RecommendOnRouteManager.getInstance().getTabCallback() != null){
                        RecommendOnRouteManager.getInstance().getTabCallback().onMapGesture(2);
                    }
                }

                if ((MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) && (StateMachine.getInstance().getStateId() == 104 || StateMachine.getInstance().getStateId() == 3 || StateMachine.getInstance().getStateId() == 4)) {
                    if (AtlanSmart.moveDrive.getEVDynamicTouchListener() != null) {
                        AtlanSmart.moveDrive.getEVDynamicTouchListener().onEVFling(true);
                    }
                }
            } else {
                if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC && (StateMachine.getInstance().getStateId() == 104 || StateMachine.getInstance().getStateId() == 3 || StateMachine.getInstance().getStateId() == 4)) {
                    if (AtlanSmart.moveDrive.getEVDynamicTouchListener() != null) {
                        AtlanSmart.moveDrive.getEVDynamicTouchListener().onEVEnd();
                    }
                }

                // From 80% of the fling duration onward the map is drawn with the first DrawMap
                // flag set; before that it is cleared. With a 500 ms fling, this switches at 400
                // ms. The animations below use the same 0.8 threshold.
                if (common.flingScroller.getElapsed() >= common.flingScroller.getDuration() * 0.8F) {
                    MgrConfig.getInstance().DrawMap(true, false);
                }
                else  {
                    MgrConfig.getInstance().DrawMap(false, false);
                }
            }


            if (AtlanSmart.moveDrive.mapMoveListener != null && (StateMachine.getInstance().getStateId() == 5 || StateMachine.getInstance().getStateId() == 103)) {
                AtlanSmart.moveDrive.mapMoveListener.onMapMoved();
            }

            if (AtlanSmart.moveDrive.mapPanListener != null && StateMachine.getInstance().getStateId() == 24) {
                AtlanSmart.moveDrive.mapPanListener.onMapMoved();
            }

            IntPair startPosition = new IntPair(0, 0);
            IntPair endPosition = new IntPair(0, 0);

            GeoPoint startFling = new GeoPoint();
            GeoPoint endFling = new GeoPoint();


            // The step is truncated to int, and zero is raised to 1 so a slow fling still advances
            // each frame. Negative steps are kept as they are.
            flingStep = (int) (common.flingScroller.getCurrVelocity() * common.flingScale);

            if(flingStep ==0){
                flingStep =1;
            }

            // flingAngle is in degrees, and sin drives X while cos drives Y, so 0° moves purely
            // along Y. For example, a step of 10 at 90° adds 10 to X and about 0 to Y.
            common.moveTotalX += flingStep * Math.sin(common.flingAngle * Math.PI / 180.0);
            common.moveTotalY += flingStep * Math.cos(common.flingAngle * Math.PI / 180.0);
            // moveTotal keeps the exact fractional distance and moveReal keeps the whole pixels
            // already applied. Each frame applies only their rounded difference, so fractions
            // carry over instead of being lost. With total 3.7 and real 2, the diff is (int)2.2 =
            // 2 and real becomes 4. The next total of 7.4 gives (int)3.9 = 3 and real becomes 7.
            // Adding 0.5 then truncating rounds half up only for positive values, because the cast
            // truncates toward zero.
            diffPixelX = (int) (common.moveTotalX - common.moveRealX + 0.5);
            diffPixelY = (int) (common.moveTotalY - common.moveRealY + 0.5);
            common.moveRealX += diffPixelX;
            common.moveRealY += diffPixelY;

            Log.d("FLING", "m_pCommon.m_lfMoveTotalX = " + common.moveTotalX + " m_pCommon.m_lfMoveTotalY= " + common.moveTotalY);
            Log.d("FLING", "nDiffPixelX = " + diffPixelX + " nDiffPixelY= " + diffPixelY);
            Log.d("FLING", "m_pCommon.m_lfMoveRealX = " + common.moveRealX + " m_pCommon.m_lfMoveRealY= " + common.moveRealY);

            startPosition.set(common.flingStart.x, common.flingStart.y);

            // Screen Y grows downward, so the Y delta is subtracted while the X delta is added.
            endPosition.set(common.flingStart.x + diffPixelX, common.flingStart.y - diffPixelY);

            moduleDraw.findPointFromMap(startPosition.x, startPosition.y, startFling);
            moduleDraw.findPointFromMap(endPosition.x, endPosition.y, endFling);

            Log.d("FLING", "canvasPointToWorldPoint conversion error occurred");
            Log.d("FLING", "플링시작포인트=( " + common.flingStart.x + ",  " + common.flingStart.y + ")");
            Log.d("FLING", "새롭게 이동할 포인트=( " + endPosition.x + ",  " + endPosition.y + ")");
            // A zero coordinate from findPointFromMap is treated as a failed conversion. The frame
            // then returns before the center, match info or savedCenter change.
            if(startFling.getX() ==0 ||startFling.getY() ==0||endFling.getX()==0||endFling.getY()==0 ){
                Log.e("FLING","*************************************************************");
                Log.e("FLING", "postion is zero return");
                return true;
            }


            int halfWidth = DeviceInfo.getInstance().getWidth() / 2;
            int halfHeight = DeviceInfo.getInstance().getHeight() / 2;

            GeoPoint tmpLTPoint = new GeoPoint();
            // This is the world point under the middle of the screen. baseHalfX is a Y difference
            // and baseHalfY an X difference, and the clamps below pair them crosswise: x is
            // bounded using baseHalfY and y using baseHalfX.
            moduleDraw.findPointFromMap(halfWidth, halfHeight, tmpLTPoint);
            int baseHalfX = tmpLTPoint.getY() - geo.getY();
            int baseHalfY = tmpLTPoint.getX() - geo.getX();
            int deltaX = endFling.getX() - startFling.getX();
            int deltaY = endFling.getY() - startFling.getY();
            // The center moves opposite to the drag measured in world units, so the content
            // follows the finger.
            int x = geo.getX() - deltaX;
            int y = geo.getY() - deltaY;

            // Keep the new center inside the map bounds
            if (x < 65011712 - baseHalfY)
                x = 65011712 - baseHalfY;

            // The upper bound is checked after the lower one, so if the range ever inverts the
            // upper bound wins.
            if (x > 69206016 - baseHalfY)
                x = 69206016 - baseHalfY;

            if (y < 17301504 - baseHalfX)
                y = 17301504 - baseHalfX;

            if (y > 22701670 - baseHalfX)
                y = 22701670 - baseHalfX;

            geo.set(x, y);

            moduleDraw.setCenterPoint(geo.getX(), geo.getY());
            moduleDraw.convertWorldToKatech(geo);

        } else if (common.touchState.getType() == 101) {
            // Type 101 raises the offset by 2 per frame and ends only when it lands exactly on 0,
            // so it must start at an even value at or below 0. From -10 that takes 5 frames.
            common.realMoveOffset += 2.f;
            if (common.realMoveOffset == 0) {
                common.touchState.setType(0);
            }

            // The payload is 8 little-endian bytes: int 0 followed by the offset truncated to int,
            // passed as command 51.
            ByteBuffer byteBuffer = ByteBuffer.allocate(8);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.position(0);
            byteBuffer.putInt(0);
            byteBuffer.putInt((int) common.realMoveOffset);
            byte[] data = byteBuffer.array();

            Natives.JNIMgrConfig(data, 51, null);

        } else if (common.touchState.getType() == 102) {
            common.realMoveOffset -= 2.f;
            // Type 102 mirrors 101: it lowers the offset by 2 per frame and ends only on exactly
            // -10, so it must start at an even value at or above -10.
            if (common.realMoveOffset == -10) {
                common.touchState.setType(0);
            }

            ByteBuffer byteBuffer = ByteBuffer.allocate(8);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.position(0);
            byteBuffer.putInt(0);
            byteBuffer.putInt((int) common.realMoveOffset);
            byte[] data = byteBuffer.array();

            Natives.JNIMgrConfig(data, 51, null);
        } else if (common.touchState.getType() == 104) {
            System.currentTimeMillis();
            animManager.getStartTime();

            /* Pitch animation */
            if (MapAnimManager.getInstance().hasAnim(32)) {
                long diff = System.currentTimeMillis() - animManager.getPitchAnim().getStartTime();
                float value;
                if (diff >= animManager.getPitchAnim().getDuration()) {
                    value = animManager.getPitchAnim().getEndValue();
                } else if (diff >= animManager.getPitchAnim().getDelay()) {
                    // Each interpolation runs from 0 over the positive span |end−start|, and the
                    // sign is applied afterwards by adding to or subtracting from the start value.
                    // Equal values skip interpolation and use the end value directly.
                    if (animManager.getPitchAnim().getEndValue() > animManager.getPitchAnim().getStartValue()) {
                        value = (CubicEasing.interpolate((diff - animManager.getPitchAnim().getDelay()), 0.f, animManager.getPitchAnim().getEndValue() - animManager.getPitchAnim().getStartValue(), (float) (animManager.getPitchAnim().getDuration() - animManager.getPitchAnim().getDelay()))) + animManager.getPitchAnim().getStartValue();
                    } else if (animManager.getPitchAnim().getEndValue() < animManager.getPitchAnim().getStartValue()) {
                        value = (CubicEasing.interpolate((diff - animManager.getPitchAnim().getDelay()), 0.f, animManager.getPitchAnim().getStartValue() - animManager.getPitchAnim().getEndValue(), (float) (animManager.getPitchAnim().getDuration() - animManager.getPitchAnim().getDelay())));
                        value = animManager.getPitchAnim().getStartValue() - value;
                    } else {
                        value = animManager.getPitchAnim().getEndValue();
                    }

                } else {
                    value = animManager.getPitchAnim().getStartValue();
                }

                moduleDraw.setCameraOffset(0, value);

                if (animManager.hasAnim(32) && animManager.getAnimListener() != null)
                {
                    animManager.getAnimListener().onAnimUpdate(32, animManager.getPitchAnim().getRate());

                }

                if ((animManager.hasAnim(32)) && (diff >= animManager.getPitchAnim().getDuration())) {
                    animManager.stopAnim(32, animManager.getPitchAnim().getRate());
                }
            }

            /* Move to the current position along the route */
            if (animManager.hasAnim(1)) {
                long diff = System.currentTimeMillis() - animManager.getCurrentPosAnim().getStartTime();

                if (diff >= animManager.getCurrentPosAnim().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }

                // state is assigned only on screens 3 and 11, and the bounds lookups below
                // dereference it, so this animation relies on running on one of those screens.
                NavState state = null;
                if (StateMachine.getInstance().getStateId() == 3) {
                    state = MgrConfig.getInstance().m_stRGServiceData;
                } else if (StateMachine.getInstance().getStateId() == 11) {
                    state = MgrConfig.getInstance().m_stRGServiceDataSlot[AppState.getInstance().getSelectedRoute()];
                }

                GeoPoint centure = new GeoPoint();
                int nidx = 0;
                float animPer = 0.f;

                nidx = animManager.getCurrentPosAnim().getTargetIndex();
                if (diff >= animManager.getCurrentPosAnim().getDelay()) {
                    int nStart = 0;
                    int nEnd = 0;

                    // The target is overshot by a tenth so the index reaches it before the
                    // duration ends, and is then clamped at 325. Target 50 gives nEnd 55, but
                    // integer division means target 9 gives nEnd 9, with no overshoot. A negative
                    // target such as -20 gives -22.
                    nEnd = animManager.getCurrentPosAnim().getTargetIndex() +
                            animManager.getCurrentPosAnim().getTargetIndex() / 10;
                    nidx = Math.round(CubicEasing.interpolate(diff - animManager.getCurrentPosAnim().getDelay(), (float) nStart, (float) nEnd, (float) (animManager.getCurrentPosAnim().getDuration() - animManager.getCurrentPosAnim().getDelay())));

                    boolean bcheck = false;
                    // A non-negative target is reached from below (>=); a negative one is treated
                    // as reached from above (<=).
                    if (nidx >= 0 && animManager.getCurrentPosAnim().getTargetIndex() >= 0)
                        bcheck = nidx >= animManager.getCurrentPosAnim().getTargetIndex();
                    else
                        bcheck = nidx <= animManager.getCurrentPosAnim().getTargetIndex();

                    if (bcheck) {
                        nidx = animManager.getCurrentPosAnim().getTargetIndex();
                        animManager.getCurrentPosAnim().forceEnd(diff);
                    }

                    animManager.getCurrentPosAnim().setCurrentIndex(nidx);
                    // Points are read at baseIndex+nidx and, at 336, baseIndex+nidx+1. bounds must
                    // therefore hold at least baseIndex+targetIndex+2 entries.
                    centure.set(state.bounds[animManager.getCurrentPosAnim().getBaseIndex() + nidx].getX(), state.bounds[animManager.getCurrentPosAnim().getBaseIndex() + nidx].getY());
                } else {

                    centure.set(moduleDraw.getCenterPoint().getX(), moduleDraw.getCenterPoint().getY());
                }

                animPer = moduleDraw.getDistance(state.bounds[animManager.getCurrentPosAnim().getBaseIndex() + nidx],
                        state.bounds[animManager.getCurrentPosAnim().getBaseIndex() + nidx + 1]);

                // Two identical consecutive points give distance 0, which would set map level 0,
                // so the current level is kept instead.
                if (animPer == 0) {
                    animPer = moduleDraw.getMapLevel();
                }

                moduleDraw.setMapLevel(animPer);
                moduleDraw.setCenterPosition(centure);

                if (animManager.hasAnim(1) && animManager.getAnimListener() != null) {
                    animManager.getAnimListener().onAnimUpdate(1, animManager.getCurrentPosAnim().getRate());

                }

                if ((animManager.hasAnim(1))
                        && (diff >= animManager.getCurrentPosAnim().getDuration())) {
                    animManager.stopAnim(1,
                            animManager.getCurrentPosAnim().getRate());
                }
            }

            /* Center move animation */
            if (animManager.hasAnim(2)) {
                long diff = System.currentTimeMillis() - animManager.getRouteAnim().getStartTime();
                if (diff >= animManager.getRouteAnim().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }

                GeoPoint currCenter = new GeoPoint();

                // Each frame adds only the change in interpolated offset since the previous frame,
                // tracked in lastX/lastY, to the current center, so center changes made elsewhere
                // are not overwritten. If x goes from 40 to 55, the center X moves by 15. Once
                // finished, the center jumps straight to the target.
                if (diff >= animManager.getRouteAnim().getDuration()) { // Finished
                    currCenter.set(animManager.getRouteAnim().getTargetX(), animManager.getRouteAnim().getTargetY());
                } else if (diff >= animManager.getRouteAnim().getDelay()) {
                    float m_wX, m_wY;
                    m_wX = animManager.getRouteAnim().getDeltaX();
                    m_wY = animManager.getRouteAnim().getDeltaY();
                    float x, y;

                    // The curved easing is used only for smooth moves on screen 102 or in map view
                    // types 3 and 4; every other case uses the plain interpolation.
                    if (animManager.getRouteAnim().isSmoothMove() && ((StateMachine.getInstance().getStateId() == 102) ||
                            (MgrConfig.getInstance().m_nMapModeViewType == 3) ||
                            (MgrConfig.getInstance().m_nMapModeViewType == 4))) {
                        x = CubicEasing.interpolateCurve((float) (diff - animManager.getRouteAnim().getDelay()), 0.f, m_wX, (float) (animManager.getRouteAnim().getDuration() - animManager.getRouteAnim().getDelay()));
                        y = CubicEasing.interpolateCurve((float) (diff - animManager.getRouteAnim().getDelay()), 0.f, m_wY, (float) (animManager.getRouteAnim().getDuration() - animManager.getRouteAnim().getDelay()));

                    } else {
                        x = CubicEasing.interpolate((float) (diff - animManager.getRouteAnim().getDelay()), 0.f, m_wX, (float) (animManager.getRouteAnim().getDuration() - animManager.getRouteAnim().getDelay()));
                        y = CubicEasing.interpolate((float) (diff - animManager.getRouteAnim().getDelay()), 0.f, m_wY, (float) (animManager.getRouteAnim().getDuration() - animManager.getRouteAnim().getDelay()));
                    }

                    float m_OldX = animManager.getRouteAnim().getLastX();
                    float m_OldY = animManager.getRouteAnim().getLastY();

                    currCenter.setX((int) (moduleDraw.mapInfo.centerPoint.getX() + (x - m_OldX)));
                    animManager.getRouteAnim().setLastX(x);

                    currCenter.setY((int) (moduleDraw.mapInfo.centerPoint.getY() + (y - m_OldY)));
                    animManager.getRouteAnim().setLastY(y);
                } else {
                    currCenter.set(moduleDraw.getCenterPoint().getX(), moduleDraw.getCenterPoint().getY());
                }

                moduleDraw.setCenterPoint(currCenter.getX(), currCenter.getY());
                moduleDraw.convertWorldToKatech(currCenter);
                moduleDraw.sendCameraInfo();

                if (animManager.hasAnim(2) && animManager.getAnimListener() != null) {
                    animManager.getAnimListener().onAnimUpdate(2, animManager.getRouteAnim().getRate());

                }

                if ((animManager.hasAnim(2)) && (diff >= animManager.getRouteAnim().getDuration())) {
                    animManager.stopAnim(2, animManager.getRouteAnim().getRate());
                }
            }

            /* Guide distance animation */
            if (animManager.hasAnim(4)) {
                if (StateMachine.getInstance().getStateId() == 95) {
                    if (AtlanSmart.moveDrive.mapSyncListener != null) {
                        Activity activity = (Activity) AtlanSmart.appContext;
                        // This renderer runs on the GL thread, so listener refreshes are posted to
                        // the UI thread. The cast requires appContext to be an Activity.
                        activity.runOnUiThread(MapRenderer::updateTouchListener);
                    }
                }
                if (AtlanSmart.moveDrive.mapMoveListener != null && (StateMachine.getInstance().getStateId() == 5 || StateMachine.getInstance().getStateId() == 103)) {
                    AtlanSmart.moveDrive.mapMoveListener.onMapMoved();
                }
                if (AtlanSmart.moveDrive.mapPanListener != null && StateMachine.getInstance().getStateId() == 24) {
                    AtlanSmart.moveDrive.mapPanListener.onMapMoved();
                }

                long diff = System.currentTimeMillis() - animManager.getTiltAnim().getStartTime();
                if (diff >= animManager.getTiltAnim().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {

                    // Before the 80% mark, a tilt change smaller than 2000 still gets the
                    // DrawMap(true, true) draw; only larger changes use DrawMap(false, false)
                    // until then.
                    if (Math.abs((animManager.getTiltAnim().getEndValue() - animManager.getTiltAnim().getStartValue())) < 2000.0f) {
                        MgrConfig.getInstance().DrawMap(true, true);
                    }
                    else{
                        MgrConfig.getInstance().DrawMap(false, false);
                    }

                }

                float distData = 0;
                int animPer = 0;

                if (diff >= animManager.getTiltAnim().getDuration()) { // Finished
                    distData = animManager.getTiltAnim().getEndValue();
                    animPer = (int) distData;

                } else if (diff >= animManager.getTiltAnim().getDelay()) {
                    if (animManager.getTiltAnim().getEndValue() > animManager.getTiltAnim().getStartValue()) {
                        distData = CubicEasing.interpolate((diff - animManager.getTiltAnim().getDelay()), 0.f,
                                animManager.getTiltAnim().getEndValue() - animManager.getTiltAnim().getStartValue(),
                                (float) (animManager.getTiltAnim().getDuration() - animManager.getTiltAnim().getDelay()));
                        distData = (animManager.getTiltAnim().getStartValue() + distData);
                        animPer = (int) distData;
                    } else if (animManager.getTiltAnim().getEndValue() < animManager.getTiltAnim().getStartValue()) {
                        distData = CubicEasing.interpolate((diff - animManager.getTiltAnim().getDelay()), 0.f, (animManager.getTiltAnim().getStartValue() - animManager.getTiltAnim().getEndValue()),
                                (float) (animManager.getTiltAnim().getDuration() - animManager.getTiltAnim().getDelay()));
                        distData = animManager.getTiltAnim().getStartValue() - distData;
                        animPer = (int) distData;
                    } else {
                        distData = animManager.getTiltAnim().getEndValue();
                        animPer = (int) distData;
                    }
                } else {
                    distData = animManager.getTiltAnim().getStartValue();
                    animPer = (int) distData;
                }

                if (StateMachine.getInstance().getStateId() == 3) {
                    moduleDraw.setGuideDistanceAndSend(animPer);
                    moduleDraw.sendLaneGuideState();
                } else {
                    moduleDraw.setGuideDistanceAndSend(animPer);
                }

                if (animManager.hasAnim(4) && animManager.getAnimListener() != null) {
                    animManager.getAnimListener().onAnimUpdate(4, animManager.getTiltAnim().getRate());

                }
                if (animManager.hasAnim(4)
                        && (diff >= animManager.getTiltAnim().getDuration())) {
                    animManager.stopAnim(4, animManager.getTiltAnim().getRate());
                }

            }


            /* Focus animation */
            if (animManager.hasAnim(64)) {
                long diff = System.currentTimeMillis() - animManager.getFocusAnim().getStartTime();
                if (diff >= animManager.getFocusAnim().getTotalDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }

                int animPer = 0;

                // The focus animation has two phases: start→mid over [delay, midTime) with
                // CubicEasing, then mid→final from midTime to totalDuration with QuadraticEasing.
                // Completion is judged by totalDuration, not a single duration.
                if (diff >= animManager.getFocusAnim().getTotalDuration()) { // Finished
                    animPer = animManager.getFocusAnim().getFinalValue();
                } else if (diff >= animManager.getFocusAnim().getDelay() && diff < animManager.getFocusAnim().getMidTime()) { // First phase
                    float distData = 0;
                    if (animManager.getFocusAnim().getMidValue() > animManager.getFocusAnim().getStartValue()) { //left ->right
                        distData = CubicEasing.interpolate((float) (diff - animManager.getFocusAnim().getDelay()), 0.f,
                                animManager.getFocusAnim().getMidValue() - animManager.getFocusAnim().getStartValue(), (float) (animManager.getFocusAnim().getMidTime() - animManager.getFocusAnim().getDelay()));

                        distData = (animManager.getFocusAnim().getStartValue() + distData);
                        animPer = (int) distData;
                    } else if (animManager.getFocusAnim().getMidValue() < animManager.getFocusAnim().getStartValue()) { //right ->left
                        distData = CubicEasing.interpolate((diff - animManager.getFocusAnim().getDelay()), 0.f, animManager.getFocusAnim().getStartValue() - animManager.getFocusAnim().getMidValue(), (float) (animManager.getFocusAnim().getMidTime() - animManager.getFocusAnim().getDelay()));
                        distData = animManager.getFocusAnim().getStartValue() - distData;
                        animPer = (int) distData;
                    } else {
                        animPer = animManager.getFocusAnim().getMidValue();
                    }

                } else {
                    float distData = 0;
                    // The second phase passes the signed span mid−final and subtracts the result
                    // from mid, rather than branching on direction like the first phase.
                    distData = QuadraticEasing.interpolate((float) (diff - animManager.getFocusAnim().getMidTime()), (float) 0, (float) (animManager.getFocusAnim().getMidValue() - animManager.getFocusAnim().getFinalValue()), (float) (animManager.getFocusAnim().getTotalDuration() - animManager.getFocusAnim().getMidTime()));
                    distData = animManager.getFocusAnim().getMidValue() - distData;
                    animPer = (int) distData;
                }

                moduleDraw.setGuideDistanceAndSend(animPer);
                if (animManager.hasAnim(64) && animManager.getAnimListener() != null) {
                    animManager.getAnimListener().onAnimUpdate(64, animManager.getFocusAnim().getRate());

                }
                if (animManager.hasAnim(64) && (diff >= animManager.getFocusAnim().getTotalDuration())) {
                    animManager.stopAnim(64, animManager.getFocusAnim().getRate());
                }
            }

            /* Scale animation */
            if (animManager.hasAnim(128)) {
                long diff = System.currentTimeMillis() - animManager.getScaleAnim().getStartTime();
                if (diff >= animManager.getScaleAnim().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }

                moduleDraw.fetchMapTilt();

                int animPer = moduleDraw.getGuideDistance();
                // diff is capped at the duration so the curve cannot run past its end. The >= stop
                // check at 581 still fires on the capped value. Before the delay, animPer keeps
                // the current guide distance.
                if (diff > animManager.getScaleAnim().getDuration()) {
                    diff = animManager.getScaleAnim().getDuration();
                }

                if (diff >= animManager.getScaleAnim().getDelay()) {
                    IntPair posROIA = new IntPair();
                    IntPair posROIB = new IntPair();
                    moduleDraw.convertMbr(animManager.getScaleAnim().getMbrStart(), animManager.getScaleAnim().getMbrEnd(), posROIA, posROIB);
                    // The animation's center is applied on every frame past the delay, before the
                    // scale value is computed.
                    animManager.getScaleAnim().applyCenter(); //set center from anim data

                    float distData = 0;
                    if (animManager.getScaleAnim().getStartValue() < animManager.getScaleAnim().getEndValue()) { //left ->right
                        distData = CubicEasing.interpolateCurve((float) (diff - animManager.getScaleAnim().getDelay()), 0.f,
                                animManager.getScaleAnim().getEndValue() - animManager.getScaleAnim().getStartValue(), (float) (animManager.getScaleAnim().getDuration() - animManager.getScaleAnim().getDelay()));
                        distData = (animManager.getScaleAnim().getStartValue() + distData);
                        animPer = (int) distData;
                    } else if (animManager.getScaleAnim().getStartValue() > animManager.getScaleAnim().getEndValue()) { //right ->left
                        distData = CubicEasing.interpolateCurve((float) (diff - animManager.getScaleAnim().getDelay()), 0.f,
                                animManager.getScaleAnim().getStartValue() - animManager.getScaleAnim().getEndValue(), (float) (animManager.getScaleAnim().getDuration() - animManager.getScaleAnim().getDelay()));
                        distData = (animManager.getScaleAnim().getStartValue() - distData);
                        animPer = (int) distData;
                    } else {
                        animPer = (int) (animManager.getScaleAnim().getEndValue());
                    }

                }

                moduleDraw.setGuideDistanceAndSend(animPer);

                if (animManager.hasAnim(128) && animManager.getAnimListener() != null) {
                    animManager.getAnimListener().onAnimUpdate(128, animManager.getScaleAnim().getRate());

                }
                if (animManager.hasAnim(128)
                        && (diff >= animManager.getScaleAnim().getDuration())) {
                    animManager.stopAnim(128, animManager.getScaleAnim().getRate());
                }
            }

            /* Zoom animation */
            if (animManager.hasAnim(8)) {

                long diff = System.currentTimeMillis() - animManager.getZoomAnim().getStartTime();
                float m_DistData = 0;

                if (diff >= animManager.getZoomAnim().getDuration()) {
                    m_DistData = animManager.getZoomAnim().getEndValue();
                } else if (diff >= animManager.getZoomAnim().getDelay()) {

                    if (animManager.getZoomAnim().getEndValue() > animManager.getZoomAnim().getStartValue()) {
                        m_DistData = CubicEasing.interpolate((diff - animManager.getZoomAnim().getDelay()), 0.f, animManager.getZoomAnim().getEndValue() - animManager.getZoomAnim().getStartValue(), (float) (animManager.getZoomAnim().getDuration() - animManager.getZoomAnim().getDelay()));
                        m_DistData = (animManager.getZoomAnim().getStartValue() + m_DistData);

                    } else if (animManager.getZoomAnim().getEndValue() < animManager.getZoomAnim().getStartValue()) {
                        m_DistData = CubicEasing.interpolate((diff - animManager.getZoomAnim().getDelay()), 0.f, animManager.getZoomAnim().getStartValue() - animManager.getZoomAnim().getEndValue(), (float) (animManager.getZoomAnim().getDuration() - animManager.getZoomAnim().getDelay()));
                        m_DistData = (animManager.getZoomAnim().getStartValue() - m_DistData);
                    } else {
                        m_DistData = (int) animManager.getZoomAnim().getEndValue();
                    }

                } else {
                    m_DistData = animManager.getZoomAnim().getStartValue();
                }
                // The zoom value snaps to the end once it is within 0.1 of it, and the animation
                // is forced to finish. Unlike the other animations, zoom issues no DrawMap itself.
                double dbMberDiff = Math.abs(m_DistData - animManager.getZoomAnim().getEndValue());
                if (dbMberDiff <= 0.1) {
                    m_DistData = animManager.getZoomAnim().getEndValue();
                    animManager.getZoomAnim().forceEnd(diff);
                }

                moduleDraw.setMapVAngle(m_DistData);

                if (animManager.hasAnim(8) && animManager.getAnimListener() != null) {
                    animManager.getAnimListener().onAnimUpdate(8, animManager.getZoomAnim().getRate());

                }

                if (animManager.hasAnim(8)
                        && (diff >= animManager.getZoomAnim().getDuration())) {
                    animManager.stopAnim(8, animManager.getZoomAnim().getRate());
                }
            }

            /* Rotation animation */
            if (MapAnimManager.getInstance().hasAnim(16)) {
                long animDiff = System.currentTimeMillis() - animManager.getRotateAnim().getStartTime();

                float animationdata = 0.f;
                if (animDiff >= animManager.getRotateAnim().getDuration()) { // Finished
                    // When free rotation finishes, the angle currently held by the engine is kept
                    // rather than the scripted end value.
                    if (MoveDrive.isFreeRotation()) {
                        animationdata = moduleDraw.fetchMapTilt();
                    } else {
                        animationdata = animManager.getRotateAnim().getEndValue();
                    }
                } else if (animDiff >= animManager.getRotateAnim().getDelay()) {
                    float diffData = animManager.getRotateAnim().getEndValue() - animManager.getRotateAnim().getStartValue();

                    if (MoveDrive.isFreeRotation()) {
                        // Free rotation does not take the shorter way. The result is wrapped into
                        // [0,360), so -30 becomes 330 and -370 (which is -10 after %) becomes 350.
                        float x = (CubicEasing.interpolate((animDiff - animManager.getRotateAnim().getDelay()), 0.0f, diffData, (animManager.getRotateAnim().getDuration() - animManager.getRotateAnim().getDelay())) + 0) % 360.0f;
                        if (x < 0) {
                            animationdata = Math.abs(x + 360.0f);
                        } else {
                            animationdata = x;
                        }
                    } else {
                        float diff = 0;
                        // Non-free rotation takes the shorter way round. Start 350 and end 10 give
                        // diffData -340, so it turns +20 through 360 and wraps to 10 at 679
                        // instead of turning 340° backwards.
                        if (Math.abs(diffData) > 180) {

                            diff = 360 - Math.abs(diffData);
                        } else {
                            diff = Math.abs(diffData);
                        }

                        float x = (CubicEasing.interpolate((float) (animDiff - animManager.getRotateAnim().getDelay()), 0.f, diff, (float) (animManager.getRotateAnim().getDuration() - animManager.getRotateAnim().getDelay())));

                        if (diffData > 0) {
                            if (Math.abs(diffData) <= 180.0) {
                                animationdata = animManager.getRotateAnim().getStartValue() + x;
                            } else {
                                animationdata = animManager.getRotateAnim().getStartValue() - x;
                                if (animationdata < 0) {
                                    animationdata = animationdata + 360;
                                }
                            }

                        } else {

                            if (Math.abs(diffData) <= 180.0) {
                                animationdata = animManager.getRotateAnim().getStartValue() - x;
                            } else {
                                animationdata = animManager.getRotateAnim().getStartValue() + x;
                                if (animationdata >= 360) {
                                    animationdata = animationdata - 360;
                                }
                            }
                        }
                    }


                } else {
                    animationdata = animManager.getRotateAnim().getStartValue();
                }

                float dbMberDiff = 0;
                if (!MoveDrive.isFreeRotation()) {
                    dbMberDiff = Math.abs(animationdata - animManager.getRotateAnim().getEndValue());
                    // Within one degree of the end, non-free rotation snaps to the end and is
                    // forced to finish. Free rotation skips this snap.
                    if (dbMberDiff <= 1) {
                        animationdata = animManager.getRotateAnim().getEndValue();
                        animManager.getRotateAnim().forceEnd(animDiff);
                    }
                }

                // Angles outside [0,360] are never applied; the animation is forced to end
                // instead. Exactly 360 is accepted.
                if (animationdata > 360 || animationdata < 0) {
                    animManager.getRotateAnim().forceEnd(animDiff);
                } else {
                    moduleDraw.setMapTilt(animationdata);
                }
                if (animManager.hasAnim(16) && animManager.getAnimListener() != null) {
                    animManager.getAnimListener().onAnimUpdate(16, animManager.getRotateAnim().getRate());

                }
                if (animManager.hasAnim(16)
                        && (animDiff >= animManager.getRotateAnim().getDuration())) {
                    animManager.stopAnim(16, animManager.getRotateAnim().getRate());
                    // Finishing a rotation always clears free-rotation mode, so the next rotation
                    // defaults to the shortest path.
                    MoveDrive.setFreeRotation(false);
                }

            }

            /* Viewport width animation */
            if (animManager.hasAnim(256)) {
                long diff = System.currentTimeMillis() - animManager.getLineAnim().getStartTime();
                if (diff >= animManager.getLineAnim().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }

                float animationdata = 0.f;
                int m_DistData = 0;
                if (diff >= animManager.getLineAnim().getDuration()) { // Finished
                    animationdata = animManager.getLineAnim().getEndValue();
                    m_DistData = (int) animationdata;
                } else if (diff >= animManager.getLineAnim().getDelay()) {

                    if (animManager.getLineAnim().getEndValue() > animManager.getLineAnim().getStartValue()) {
                        animationdata = CubicEasing.interpolate((diff - animManager.getLineAnim().getDelay()), 0.f, animManager.getLineAnim().getEndValue() - animManager.getLineAnim().getStartValue(), (float) (animManager.getLineAnim().getDuration() - animManager.getLineAnim().getDelay()));
                        animationdata = (animManager.getLineAnim().getStartValue() + animationdata);
                        m_DistData = (int) animationdata;
                    } else if (animManager.getLineAnim().getEndValue() < animManager.getLineAnim().getStartValue()) {
                        animationdata = CubicEasing.interpolate((diff - animManager.getLineAnim().getDelay()), 0.f, animManager.getLineAnim().getStartValue() - animManager.getLineAnim().getEndValue(), (float) (animManager.getLineAnim().getDuration() - animManager.getLineAnim().getDelay()));
                        animationdata = (animManager.getLineAnim().getStartValue() - animationdata);
                        m_DistData = (int) animationdata;
                    } else {
                        animationdata = animManager.getLineAnim().getEndValue();
                        m_DistData = (int) animationdata;
                    }

                } else {
                    animationdata = animManager.getLineAnim().getStartValue();
                    m_DistData = (int) animationdata;
                }


                // The animated width is cast to short, so the start and end values must fit in 16
                // bits.
                moduleDraw.setViewportWidth((short) m_DistData);

                if (animManager.hasAnim(256) && animManager.getAnimListener() != null)
                {
                    animManager.getAnimListener().onAnimUpdate(256, animManager.getLineAnim().getRate());

                }
                if (animManager.hasAnim(256)
                        && (diff >= animManager.getLineAnim().getDuration())) {
                    animManager.stopAnim(256, animManager.getLineAnim().getRate());
                }
            }

            /* Viewport size animation */
            if (animManager.hasAnim(512)) {
                long diff = System.currentTimeMillis() - animManager.getViewAnim().getStartTime();
                if (diff >= animManager.getViewAnim().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }

                short m_wDistData = 0;
                int m_hDistData = 0;

                if (diff >= animManager.getViewAnim().getDuration()) { // Finished
                    m_wDistData = (short) animManager.getViewAnim().getEndWidth();
                    m_hDistData = (int) animManager.getViewAnim().getEndHeight();
                } else if (diff >= animManager.getViewAnim().getDelay()) {
                    float seed = 0.f;

                    // Width and height each interpolate over their absolute span, and the
                    // direction is applied per axis below.
                    seed = CubicEasing.interpolate((diff - animManager.getViewAnim().getDelay()), 0.f, Math.abs(animManager.getViewAnim().getStartWidth() - animManager.getViewAnim().getEndWidth()), (float) (animManager.getViewAnim().getDuration() - animManager.getViewAnim().getDelay()));
                    float seed2 = 0.f;
                    seed2 = CubicEasing.interpolate((diff - animManager.getViewAnim().getDelay()), 0.f, Math.abs(animManager.getViewAnim().getStartHeight() - animManager.getViewAnim().getEndHeight()), (float) (animManager.getViewAnim().getDuration() - animManager.getViewAnim().getDelay()));

                    if (animManager.getViewAnim().getEndWidth() < animManager.getViewAnim().getStartWidth()) {
                        m_wDistData = (short) (animManager.getViewAnim().getStartWidth() - seed);
                    } else {
                        m_wDistData = (short) (animManager.getViewAnim().getStartWidth() + seed);
                    }

                    if (animManager.getViewAnim().getEndHeight() < animManager.getViewAnim().getStartHeight()) {
                        m_hDistData = (int) (animManager.getViewAnim().getStartHeight() - seed2);
                    } else {
                        m_hDistData = (int) (animManager.getViewAnim().getStartHeight() + seed2);
                    }

                } else {
                    m_wDistData = (short) animManager.getViewAnim().getStartWidth();
                    m_hDistData = (int) animManager.getViewAnim().getStartHeight();
                }

                moduleDraw.setViewportSize(m_wDistData, (short) m_hDistData);

                if (animManager.hasAnim(512) && animManager.getAnimListener() != null)
                {
                    animManager.getAnimListener().onAnimUpdate(512, animManager.getViewAnim().getRate());

                }
                if (animManager.hasAnim(512)
                        && (diff >= animManager.getViewAnim().getDuration())) {
                    animManager.stopAnim(512, animManager.getViewAnim().getRate());
                }
            }

            // With no flags left, the animation state is reset: cache-only drawing is turned off,
            // a DrawMap(true, false) pass is requested, and free rotation and the current-position
            // flag are cleared. On screen 3 the frame then returns before the track-position block
            // at 841.
            if (animManager.getAnimFlags() == 0) {
                animManager.resetAnims();
                MgrConfig.getInstance().UseCacheMapOnly(false);
                MgrConfig.getInstance().DrawMap(true, false);
                MoveDrive.setFreeRotation(false);
                MgrConfig.getInstance()._isToCurrentPosOccurred = false;

                if (MgrConfig.getInstance()._isAllRouteMenuOpen) {
                    if (MgrConfig.getInstance().m_nMapModeViewType == 4) {
                        Activity activity = (Activity) AtlanSmart.appContext;
                        activity.runOnUiThread(MapRenderer::updateObStatic);

                    }

                }
                common.touchState.setType(0);

                if (StateMachine.getInstance().getStateId() == 3) {
                    return true;
                }
            }


        }

        // Map matching, track position and savedCenter are refreshed only when render mode is 1 or
        // no 101/102/104 phase is active. A pending restoreCenter is consumed here, together with
        // the time it was consumed.
        if (common.getRenderMode() == 1 || (common.touchState.getType() != 102 && common.touchState.getType() != 101 && common.touchState.getType() != 104)) {
            MgrConfig.getInstance().GetMapMatchInfo();
            moduleDraw.sendTrackPosition();

            common.savedCenter.set(geo.getX(), geo.getY());
            if (common.restoreCenter) {
                common.touchState.setType(0);
                AppState.getInstance().lastRestoreTime = System.currentTimeMillis();
                common.restoreCenter = false;
            }
        }

        return true;
    }


    /**
     * 등록된 콜백으로 메시지를 전달
     */
    private static void notifyMessage(String message) {
        if (callback != null) {
            callback.onMessage(message);
        }
    }


    /**
     * GPU 종류에 따라 텍스처 압축 설정 (PowerVR 등)
     */
    private void setTextureCompressByGpu(String GPUstring) {
        // The GPU string must contain a space, because indexOf returning -1 makes substring throw.
        // A first word of PowerVR selects compression mode 1; anything else selects 2.
        if (GPUstring.substring(0, GPUstring.indexOf(" ")).compareTo("PowerVR") != 0) {
            configGlobal.m_iTextureCompress = 2;
        } else {
            configGlobal.m_iTextureCompress = 1;
        }
    }

    /**
     * The captured bitmap is copied as mutable ARGB_8888 into common.screenshot, which
     * saveScreenshot compresses.
     */
    private void captureScreen(int x, int y, int w, int h, GL10 gl) {
        Bitmap result = readPixelsToBitmap(x, y, w, h, gl);
        common.screenshot = result.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * 현재 GL 화면에서 특정 영역의 픽셀을 읽어 Bitmap으로 변환
     * OpenGL의 좌표계(하단/왼쪽 기준)를 안드로이드 기준으로 변환
     */
    private static Bitmap readPixelsToBitmap(int x, int y, int w, int h, GL10 gl) {
        // glReadPixels writes R, G, B, A bytes per pixel, so on a little-endian device each int
        // reads as 0xAABBGGRR. Swapping the lowest and third bytes gives the 0xAARRGGBB that
        // Bitmap expects. For example, opaque red 0xFF0000FF becomes 0xFFFF0000; the 0xff mask
        // drops the sign bits that the arithmetic shift copies in.
        int i, j;
        int[] pixels = new int[w * (y + h)];
        int[] flipped = new int[w * h];
        IntBuffer buffer = IntBuffer.wrap(pixels);

        buffer.position(0);
        gl.glReadPixels(x, y, w, y + h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        for (int k = 0, di = 0; k < h; k++, di++) {
            for (int l2 = 0; l2 < w; l2++) {
                i = pixels[(k * w) + l2];
                j = (i) & 0xff00ff00;
                int a = (i << 16) & 0x00ff0000;
                int c = (i >> 16) & 0x000000ff;
                int p = j | a | c;
                // GL row 0 is the bottom of the surface, so source row k goes to destination row
                // h-1-k to turn the image upright.
                flipped[(h - di - 1) * w + l2] = p;
            }
        }
        return Bitmap.createBitmap(flipped, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * The file name is index_label_year_month_day_hour_minute_second.jpg when targets exist,
     * otherwise index.jpg. The label lookup uses screenshotIndex, so the index must be below the
     * target count.
     */
    private static void saveScreenshot() {
        String saveAddress = AtlanPaths.activeRootPath;
        StorageUtils.ensureDirectory(saveAddress + "ScreenShotTest");
        String strFileSaveAddress = null;
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence +1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            if (AppState.getInstance().screenshotTargets.size() > 0)
                strFileSaveAddress = saveAddress + "ScreenShotTest/" + AppState.getInstance().screenshotIndex + "_" + AppState.getInstance().screenshotTargets.get(AppState.getInstance().screenshotIndex).label + "_" + year + "_" + month + "_" + day + "_" + hour + "_" + minute + "_" + second + ".jpg";
            else strFileSaveAddress = saveAddress + "ScreenShotTest/" + AppState.getInstance().screenshotIndex + ".jpg";

            FileOutputStream fos = new FileOutputStream(strFileSaveAddress);
            AppState.getInstance().screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The media scanner broadcast makes the new file visible to other apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri screenshotUri = Uri.parse("file://" + strFileSaveAddress);

        intent.setData(screenshotUri);
        AtlanSmart.appContext.sendBroadcast(intent);

        AppState.getInstance().screenshotIndex++;
    }

    private static void updateTouchListener() {
        AtlanSmart.moveDrive.mapSyncListener.refresh(1);
    }

    private static void updateObStatic() {
        ObStaticMethod.setRouteMenuOpen(true);
    }


    /**
     * RenderCallback 등록
     */
    public static void setCallback(RenderCallback cb) {
        // Passing null unregisters, and notifyMessage and notifyFinish then do nothing.
        callback = cb;
    }


    /**
     * Orientation is decided by comparing width and height. A square surface sends neither
     * configuration change and keeps the current locale state. updateLocale runs only when the
     * orientation actually flips.
     */
    private void setMapDisplayInfo(int width, int height) {
        AppLog.logInfo("Displayed :: setMapDisplayInfo 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getLaunchTime()));
        AppLog.logInfo("Displayed :: setMapDisplayInfo width : " + width + ", height : " + height);
        DisplayMetrics metrics = new DisplayMetrics();
        DeviceInfo.getInstance().getDisplay().getMetrics(metrics); //디스플레이 정보를 가져온다.

        metrics.widthPixels = width;
        metrics.heightPixels = height;

        if (height > width) { //세로 모드
            if (!common.isPortrait) {//세로 모드로 바뀌었다면
                updateLocale();
                common.isPortrait = true;
            }
            Natives.SetConfigurationChanged(1, width, height);

        } else if (width > height) { //가로 모드
            if (common.isPortrait) {//가로 모드로 바뀌었다면
                updateLocale();
                common.isPortrait = false;
            }
            Natives.SetConfigurationChanged(2, width, height);
        }
        DeviceInfo.getInstance().setDisplayMetrics(metrics);
        boolean bTabletException = false;
        // The device counts as a tablet if its screen layout is XLARGE or the build
        // characteristics property contains "tablet". Any failure running getprop leaves it false.
        int screenLayout = AtlanSmart.appContext.getResources().getConfiguration().screenLayout;
        if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            bTabletException = true;
        }
        if (!bTabletException) {
            try {
                Process p = Runtime.getRuntime().exec("getprop ro.build.characteristics");
                InputStream is = p.getInputStream();
                byte[] buff = new byte[1024];
                // A single read of at most 1024 bytes; unfilled bytes stay zero and only the
                // substring match matters.
                is.read(buff);
                is.close();
                String a = new String(buff);
                a = a.toLowerCase();
                bTabletException = a.contains("tablet");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog.logDebugTagged("dev2", "isTablet ? : " + bTabletException);

        Natives.SetDensityDpi(DeviceInfo.getInstance().getDisplayMetrics().densityDpi, DeviceInfo.getInstance().getDisplayMetrics().ydpi, DeviceInfo.getInstance().getDisplayMetrics().widthPixels, DeviceInfo.getInstance().getDisplayMetrics().heightPixels, DeviceInfo.getInstance().getDensityScale(), bTabletException);

        // Width and height are cast to short, so they must fit in 16 bits.
        moduleDraw.setViewportAndSend((short) DeviceInfo.getInstance().getDisplayMetrics().widthPixels, (short) DeviceInfo.getInstance().getDisplayMetrics().heightPixels);

        AppLog.logInfo("Displayed :: setMapDisplayInfo 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getLaunchTime()));
    }

    private void updateLocale() {
        try {
            Configuration config = null;

            config = AtlanSmart.appContext.getResources().getConfiguration();
            // Language 0 selects Korean and any other value English. The current frame is then
            // notified and the orientation recorded. Exceptions are swallowed so a locale failure
            // cannot stop rendering.
            if (MgrConfig.getInstance().getLanguage() == 0) {
                AtlanSmart.appContext.getResources().getConfiguration().locale = Locale.KOREAN;
                AtlanSmart.appContext.getResources().updateConfiguration(config, AtlanSmart.appContext.getResources().getDisplayMetrics());
            } else {
                config.locale = Locale.ENGLISH;
                AtlanSmart.appContext.getResources().updateConfiguration(config, AtlanSmart.appContext.getResources().getDisplayMetrics());
            }
            if (StateMachine.getInstance().currentNode.chapter != null) {
                StateMachine.getInstance().currentNode.chapter.handleConfigChange(config);
                DeviceInfo.getInstance().setOrientation(config.orientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Frames, including screenshots, are processed only once the engine flag, controller and
        // surface are all ready, and never on screen 120 or sub screens 1 and 69.
        if (EngineSettings.isFlagEnabled() && MapController.getInstance().isInitialized() && MapController.getInstance().isSurfaceReady()
                && StateMachine.getInstance().getStateId() != 120
                && StateMachine.getInstance().getStateId() != 1
                && StateMachine.getInstance().getStateId() != 69) {

            if (updateFrame()) {
                // Mode 2 steps FrameRate with true until it yields 20, and mode 1 with false until
                // it yields 100; either then returns the mode to 0.
                if (AppState.getInstance().tickChangeMode == 2) {
                    int animTick = FrameRate.next(true);
                    moduleDraw.setMaxPixelSize(animTick);
                    if (animTick == 20)
                        AppState.getInstance().tickChangeMode = 0;
                } else if (AppState.getInstance().tickChangeMode == 1) {
                    int animTick = FrameRate.next(false);
                    moduleDraw.setMaxPixelSize(animTick);
                    if (animTick == 100)
                        AppState.getInstance().tickChangeMode = 0;
                }

                // The native call fills the backing array directly. The buffer is read back as int
                // zoom, int near distance, short tilt, float x and float y, which is 4+4+2+4+4 =
                // 18 bytes, the size dataBuffer was allocated with. Changing the native layout
                // means changing this read order and that size together.
                dataBuffer.clear();

                Natives.DRAWnativeRenderApp(null, 0, dataBuffer.array());

                dataBuffer.position(0);

                int parsedZoom = dataBuffer.getInt();
                int parsedNearDistance = dataBuffer.getInt();
                short parsedTilt = dataBuffer.getShort();

                // Tilt is taken from the engine on every frame. Zoom, near distance and camera
                // center are accepted only at touch type 0, so engine values do not overwrite
                // state that a gesture or animation is driving.
                moduleDraw.setMapLevel(parsedTilt);

                FloatPair cameraFloatPair = new FloatPair();
                cameraFloatPair.x = dataBuffer.getFloat();
                cameraFloatPair.y = dataBuffer.getFloat();

                if (common.touchState.getType() == 0) {
                    if (moduleDraw.getZoomLevel() != parsedZoom) {
                        moduleDraw.setZoomLevel((short) parsedZoom);
                        moduleDraw.setZoomLevelAndSend((short) parsedZoom);
                    }

                    if (moduleDraw.getGuideDistance() != parsedNearDistance) {
                        moduleDraw.setGuideDistance(parsedNearDistance);
                        moduleDraw.setGuideDistanceAndSend(parsedNearDistance);
                    }

                    // This is an exact float comparison, so any change triggers an in-place
                    // screen-to-world conversion before the center is stored.
                    if (moduleDraw.mapInfo.drawCenter.x != cameraFloatPair.x
                            || moduleDraw.mapInfo.drawCenter.y != cameraFloatPair.y) {

                        moduleDraw.convertScreenToWorld(cameraFloatPair);
                        moduleDraw.setCenterFloat(cameraFloatPair.x, cameraFloatPair.y);
                    }

                }
            }

            // An on-demand capture also clears the periodic tick, so a pending periodic capture is
            // dropped.
            if (AppConfig.screenshotRequested) {
                int width, height;
                if (AtlanSmart.appContext.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    width = DeviceInfo.getInstance().getWidth();
                    height = DeviceInfo.getInstance().getHeight();
                } else {
                    width = DeviceInfo.getInstance().getWidth();
                    height = DeviceInfo.getInstance().getHeight();
                }
                captureScreen(0, 0, width, height, gl);
                saveScreenshot();

                MgrConfig.getInstance().m_ScreenshotUpdateTick = 0;
                AppConfig.screenshotRequested = false;
            }

            if (AppConfig.isReady) {
                if (MapController.getInstance().isSurfaceReady()
                        && (StateMachine.getInstance().getStateId() == 4
                        || StateMachine.getInstance().getStateId() == 3)) {

                    DensityUtils.dpToPx(AppState.screenshotInterval);
                    Log.e("mapview", "MappersRender 2222");
                    long currentTime = System.currentTimeMillis();  // 현재 시간 가져오기

                    int width, height;
                    if (AtlanSmart.appContext.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_PORTRAIT) {
                        width = DeviceInfo.getInstance().getWidth();
                        height = DeviceInfo.getInstance().getHeight();
                    } else {
                        width = DeviceInfo.getInstance().getWidth();
                        height = DeviceInfo.getInstance().getHeight();
                    }

                    // Periodic captures happen on screens 3 and 4 only when an update tick is set
                    // and more than 5000 ms old. The tick is cleared afterwards, so each tick
                    // yields one capture.
                    if ((MgrConfig.getInstance().m_ScreenshotUpdateTick != 0)
                            && System.currentTimeMillis() - MgrConfig.getInstance().m_ScreenshotUpdateTick > 5000) {
                        captureScreen(0, 0, width, height, gl);
                        MapRenderer.saveScreenshot();

                        MgrConfig.getInstance().m_ScreenshotUpdateTick = 0;
                        common.screenshotTaken = true;
                    } else {
                        AppConfig.isReady = true;
                    }
                    Log.e("mapview", "MappersRender 4444 :: " + (System.currentTimeMillis() - currentTime));
                }
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        AppLog.logInfo("Displayed :: onSurfaceChanged 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getLaunchTime()));
        surfaceWidth = width;
        surfaceHeight = height;

        // Until the engine is ready, only the surface size is recorded; display info is not
        // pushed.
        if (EngineSettings.isFlagEnabled() && MapController.getInstance().isInitialized() && MapController.getInstance().isSurfaceReady()) {
            setMapDisplayInfo(surfaceWidth, surfaceHeight);
        }
        AppLog.logInfo("Displayed :: onSurfaceChanged 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getLaunchTime()));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        // ByteBuffer.allocate starts big-endian, so the order must be set here, before the first
        // onDrawFrame parses dataBuffer. Otherwise every int, short and float read from the native
        // output is byte-swapped.
        dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The surface is marked ready before the native surface hook, so the onDrawFrame check can
        // pass as soon as the engine flags are also set.
        MapController.getInstance().setSurfaceReady(true);
        DrawConstants.getInstance().setEnabled(false);
        Natives.onSurfaceCreated();
        AppLog.logInfo("Displayed :: onSurfaceCreated ," + (System.currentTimeMillis() - AppClock.getInstance().getLaunchTime()));
    }
}
