package kr.cyretro.atlansmart.Draw;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

/**
 * Screen size of the drawing surface and the GL context the offscreen (car) renderer may share
 * with the map renderer.
 */
public class DrawConstants {
    private static DrawConstants instance;

    public static int screenWidth;
    public static int screenHeight;

    /** Whether the next offscreen context is to be created sharing the map's context. */
    public boolean shareContext = false;
    private EGLContext sharedContext;

    public static synchronized DrawConstants getInstance() {
        if (instance == null) {
            instance = new DrawConstants();
        }
        return instance;
    }

    /** Called on the renderer's GL thread: a ready context is kept for sharing, otherwise dropped. */
    public void setContextReady(boolean ready) {
        sharedContext = ready ? ((EGL10) EGLContext.getEGL()).eglGetCurrentContext() : null;
    }

    public void setEnabled(boolean enabled) {
        shareContext = enabled;
    }

    public boolean hasSharedContext() {
        return shareContext && sharedContext != null && sharedContext != EGL10.EGL_NO_CONTEXT;
    }

    public EGLContext getSharedContext() {
        return sharedContext;
    }
}
