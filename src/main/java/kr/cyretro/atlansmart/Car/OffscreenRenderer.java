/*
 * Sets up EGL in the constructor, makes a pbuffer of the given size current, and runs a
 * CarMapRenderer through its create and size callbacks there. renderFrame makes that context
 * current again, draws one frame and swaps; captureBitmap then reads the pixels back into an
 * ARGB_8888 bitmap. Calls belong on the thread that built the object. release comes last, after
 * which the display is terminated.
 */
package kr.cyretro.atlansmart.Car;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import kr.cyretro.atlansmart.Draw.DrawConstants;

// Renders the map into an offscreen pbuffer surface and reads it back as a bitmap
public class OffscreenRenderer {

    GLSurfaceView.Renderer renderer;
    private final EGL10 egl;
    private final EGLDisplay display;
    private final EGLContext eglContext;
    private final EGLSurface eglSurface;
    private final int width;
    private final int height;

    public OffscreenRenderer(int width, int height) {
        this.width = width;
        this.height = height;

        // Setup EGL context and surface for off-screen rendering
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // The array receives the EGL major and minor version, which are not used.
        egl.eglInitialize(display, new int[2]);

        // Define the desired configuration
        EGLConfig eglConfig;
        // Key-value pairs ending with EGL_NONE, asking for a pbuffer-capable config with 4-sample
        // multisampling.
        int[] attribList = {
                EGL10.EGL_DEPTH_SIZE, 2,
                EGL10.EGL_STENCIL_SIZE, -1,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_SAMPLE_BUFFERS, 1,
                EGL10.EGL_SAMPLES, 4,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, attribList, configs, configs.length, numConfigs);
        // Only the first matching config is used.
        eglConfig = configs[0];

        // Requests an OpenGL ES 2.0 context to match the GLES20 calls made while drawing and
        // reading pixels.
        int[] attribContextList = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        // With a shared context, GL objects created there are usable here; otherwise shareContext
        // is cleared to record that none is shared.
        if (DrawConstants.getInstance().hasSharedContext()) {
            eglContext = egl.eglCreateContext(display, eglConfig, DrawConstants.getInstance().getSharedContext(), attribContextList);
        } else {
            eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attribContextList);
            DrawConstants.getInstance().shareContext = false;
        }

        int[] attribSurfaceList = {
                EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE
        };
        eglSurface = egl.eglCreatePbufferSurface(display, eglConfig, attribSurfaceList);

        // The context must be current before the renderer callbacks run, since they issue GL and
        // native drawing calls.
        egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);
        renderer = new CarMapRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    /**
     * Swaps row y with row height - 1 - y over the top half, so height 4 swaps 0 with 3 and 1 with
     * 2; with height 5 the middle row 2 stays put.
     */
    public static void flipVertically(ByteBuffer buffer, int width, int height) {
        // width * 4 (RGBA)
        int rowSize = 4 * width;

        byte[] tempRow = new byte[rowSize];
        ByteBuffer tempBuffer = ByteBuffer.allocateDirect(rowSize);
        tempBuffer.order(ByteOrder.nativeOrder());

        for (int y = 0; y < height / 2; y++) {
            // switch Row
            buffer.position(y * 4 * width);
            buffer.get(tempRow, 0, rowSize);

            int newY = height - 1 - y;

            buffer.position(newY * 4 * width);
            buffer.get(tempBuffer.array(), 0, rowSize);

            // temp position
            buffer.position(newY * 4 * width);
            buffer.put(tempRow, 0, rowSize);

            // restore buffer
            buffer.position(y * 4 * width);
            buffer.put(tempBuffer.array(), 0, rowSize);
        }
    }

    public void release() {
        // Unbinds the context from this thread before the surface and context are destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, eglSurface);
        egl.eglDestroyContext(display, eglContext);
        egl.eglTerminate(display);
    }

    public void renderFrame() {
        // Make the context current
        egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);

        renderer.onDrawFrame(null);

        // Swap buffers
        egl.eglSwapBuffers(display, eglSurface);
    }

    public Bitmap captureBitmap() {
        // Four bytes per RGBA pixel, so 800 x 480 needs 1,536,000 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.order(ByteOrder.nativeOrder());
        // glReadPixels returns the bottom row first, so the rows are flipped into the top-down
        // order a Bitmap expects.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        flipVertically(buffer, width, height);
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The flip leaves the position mid-buffer, and copyPixelsFromBuffer starts reading at the
        // current position.
        buffer.rewind();
        outBitmap.copyPixelsFromBuffer(buffer);
        return outBitmap;
    }

}
