/*
 * Renders the car map through native code on a GL surface and keeps the draw module in step with
 * it. onSurfaceCreated must run first: it sets the little-endian order that the frame readback
 * depends on and tells native code the surface exists. Size changes push orientation, density and
 * viewport to native code and CarModuleDraw. Each frame clears the surface, lets native code draw,
 * then reads zoom and scale flags back from a shared buffer.
 */
package kr.cyretro.atlansmart.Car;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kr.cyretro.atlansmart.Common.FloatPair;
import kr.cyretro.atlansmart.Draw.DrawConstants;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.jni.Natives;
import navistate.AppClock;

public class CarMapRenderer implements GLSurfaceView.Renderer {
    private final CarModuleDraw carModuleDraw = CarModuleDraw.getInstance();
    private final CarMapHolder carModuleParams = CarMapHolder.getInstance();
    /**
     * Native code fills 18 bytes per frame: a zoom int, a skipped int, a scale short and two
     * floats (4 + 4 + 2 + 8).
     */
    private final ByteBuffer mRotateMatrixBuffer = ByteBuffer.allocate(18);
    public int width = 0;
    public int height = 0;
    public int frameCnt = 0;

    private void setMapDisplayInfo(int width, int height) {
        AppLog.logInfo("Displayed :: setMapDisplayInfo 시작 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
        AppLog.logInfo("Displayed :: setMapDisplayInfo width : " + width + ", height : " + height);

        carModuleDraw.displayMetrics.widthPixels = (short) width;
        carModuleDraw.displayMetrics.heightPixels = (short) height;

        // A surface taller than wide sends orientation 1 and a wider one sends 2; a square surface
        // sends neither and keeps the previous portrait flag.
        if (height > width) {
            if (!carModuleParams.portrait) {
                carModuleParams.portrait = true;
            }

            Natives.SetConfigurationChangedAA(1, width, height);
        } else if (width > height) {
            if (carModuleParams.portrait) {
                carModuleParams.portrait = false;
            }

            Natives.SetConfigurationChangedAA(2, width, height);
        }

        Natives.SetDensityDpiAA(carModuleDraw.displayMetrics.densityDpi, carModuleDraw.displayMetrics.ydpi, carModuleDraw.displayMetrics.widthPixels, carModuleDraw.displayMetrics.heightPixels, 0, false);

        carModuleDraw.sendViewport(carModuleDraw.displayMetrics.widthPixels, carModuleDraw.displayMetrics.heightPixels);

        AppLog.logInfo("Displayed :: setMapDisplayInfo 종료 ," + (System.currentTimeMillis() - AppClock.getInstance().getStartTime()));
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(16640);
        mRotateMatrixBuffer.clear();
        Natives.DRAWnativeRenderAA(null, 0, mRotateMatrixBuffer.array());
        mRotateMatrixBuffer.position(0);
        int zoom = mRotateMatrixBuffer.getInt();

        // rotation value is skipped
        mRotateMatrixBuffer.getInt();
        short fScale = mRotateMatrixBuffer.getShort();
        carModuleDraw.setFlags(fScale);

        FloatPair mPD = new FloatPair();
        mPD.x = mRotateMatrixBuffer.getFloat();
        mPD.y = mRotateMatrixBuffer.getFloat();

        // Zoom is stored and sent only when it changes, so steady frames make no extra calls; the
        // int is narrowed to a short.
        if (carModuleDraw.getZoomLevel() != zoom) {
            carModuleDraw.setZoomLevel((short) zoom);
            carModuleDraw.sendZoomLevel((short) zoom);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int newWidth, int newHeight) {
        // Sizes are recorded even when the engine flag is off, so a later callback with the same
        // size will not push display info.
        if (width != newWidth || height != newHeight) {
            width = newWidth;
            height = newHeight;
            if (EngineSettings.isFlagEnabled()) {
                setMapDisplayInfo(newWidth, newHeight);
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
        mRotateMatrixBuffer.order(ByteOrder.LITTLE_ENDIAN);
        DrawConstants.getInstance().setContextReady(false);
        Natives.onSurfaceCreated();
    }
}
