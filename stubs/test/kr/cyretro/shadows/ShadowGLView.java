// Stand-in for the GL thread of the phone's map surface (GLSurfaceView) under Robolectric, which has
// no EGL surface: once the view is on screen with its size, each requestRender has the renderer draw
// one frame on the main looper (surface created and sized before the first), as the GL thread does.
// The GL it hands over does nothing: a frame read back from it (the map capture) is blank.
package kr.cyretro.shadows;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLView extends ShadowGLSurfaceView {
    @RealObject private GLSurfaceView view;
    private boolean surfaceCreated, framePending;
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);

    @Implementation
    protected void requestRender() {
        if (framePending) return;
        framePending = true;
        new Handler(Looper.getMainLooper()).post(this::drawFrame);
    }

    private void drawFrame() {
        framePending = false;
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
        if (renderer == null || !view.isAttachedToWindow() || view.getWidth() == 0) return;
        if (!surfaceCreated) {
            surfaceCreated = true;
            renderer.onSurfaceCreated(GL, null);
            renderer.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
        }
        renderer.onDrawFrame(GL);
    }
}
