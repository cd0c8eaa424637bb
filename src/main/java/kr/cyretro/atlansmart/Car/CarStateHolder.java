package kr.cyretro.atlansmart.Car;

import android.graphics.Bitmap;

/**
 * Holds the next-turn icon that SurfaceRenderer draws on the car surface. init and release clear
 * it with the navigation screen.
 */
public class CarStateHolder {
    private static CarStateHolder instance;

    private Bitmap turnBitmap = null;

    public static CarStateHolder getInstance() {
        if (instance == null) {
            instance = new CarStateHolder();
        }
        return instance;
    }

    public void init() {
        turnBitmap = null;
    }

    public void release() {
        turnBitmap = null;
    }

    public Bitmap getTurnBitmap() {
        return turnBitmap;
    }
}
