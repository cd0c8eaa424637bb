// Stand-in for the EGL pbuffer behind the car map (Car.OffscreenRenderer) under Robolectric, which has
// no EGL: the map renderer is set up and asked for its frames as on the pbuffer, and the frame read
// back is the blank surface of the size asked for (the engine stand-in draws nothing).
package kr.cyretro.shadows;

import android.graphics.Bitmap;

import kr.cyretro.atlansmart.Car.CarMapRenderer;
import kr.cyretro.atlansmart.Car.OffscreenRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OffscreenRenderer.class)
public class ShadowOffscreenRenderer {
    private CarMapRenderer renderer;
    private int width, height;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
        renderer = new CarMapRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    @Implementation
    protected void renderFrame() {
        renderer.onDrawFrame(null);
    }

    @Implementation
    protected Bitmap captureBitmap() {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected void release() {
    }
}
