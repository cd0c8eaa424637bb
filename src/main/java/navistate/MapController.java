package navistate;

import android.opengl.GLSurfaceView;

/**
 * The map's GL surface: it resumes and pauses rendering and asks the surface for frames.
 */
public class MapController {
    private static MapController _instance = null;

    private GLSurfaceView _surfaceView = null;
    private boolean _nativeInit = false;
    private boolean _surfaceReady = false;
    private boolean _active = false;

    public static MapController getInstance() {
        if (_instance == null) {
            synchronized (MapController.class) {
                if (_instance == null)
                    _instance = new MapController();
            }
        }
        return _instance;
    }

    public void setSurfaceView(GLSurfaceView surfaceView) {
        _surfaceView = surfaceView;
    }

    public void setNativeInit(boolean nativeInit) {
        _nativeInit = nativeInit;
    }

    public boolean isNativeInit() {
        return _nativeInit;
    }

    public boolean isInitialized() {
        return _nativeInit && _surfaceView != null;
    }

    public void setSurfaceReady(boolean ready) {
        _surfaceReady = ready;
    }

    public boolean isSurfaceReady() {
        return _surfaceReady;
    }

    public boolean isActive() {
        return _active;
    }

    public void startRender() {
        startMapThread();
    }

    public void startMapThread() {
        if (_surfaceView != null) {
            _surfaceView.onResume();
            _active = true;
        }
    }

    public void onPause() {
        if (_surfaceView != null)
            _surfaceView.onPause();
    }

    public void release() {
        _active = false;
    }

    public void requestRender() {
        if (_surfaceView != null)
            _surfaceView.requestRender();
    }

    public void requestRedraw() {
        requestRender();
    }

    public void refreshMap() {
        requestRender();
    }

    public void refresh() {
        requestRender();
    }

    public void update() {
        requestRender();
    }
}
