/*
 * Keeps one shared record of the car display's offset, centering mode, pixel metrics and
 * rectangle, reached through getInstance; setDisplayMetrics must run before the width and height
 * accessors, which read through it.
 */
package kr.cyretro.atlansmart.Car;

import android.graphics.Rect;
import android.util.DisplayMetrics;

public class CarDisplayInfo {
    public enum CENTER_TYPE {CT_NONE, CT_CENTERXY, CT_DRIVE, CT_MAX};

    // Static
    private static CarDisplayInfo _instance = null;

    private int _offsetX = 0;
    private int _offsetY = 0;

    private CarDisplayInfo.CENTER_TYPE _center_type = CarDisplayInfo.CENTER_TYPE.CT_NONE;

    private DisplayMetrics _displayMetrics = null;

    private Rect _rect;

    /**
     * Creates the instance on first call; the second null check inside the lock stops two threads
     * that both passed the outer check from each building one.
     */
    public static CarDisplayInfo getInstance() {
        if (_instance == null) {
            synchronized (CarDisplayInfo.class) {
                if (_instance == null)
                    _instance = new CarDisplayInfo();
            }
        }
        return _instance;
    }

    // Getter/Setter
    public int getOffsetX() {
        return _offsetX;
    }

    public int getOffsetY() {
        return _offsetY;
    }

    public CarDisplayInfo.CENTER_TYPE getCenterType() {
        return _center_type;
    }

    public DisplayMetrics getDisplayMetrics() {
        return _displayMetrics;
    }

    /**
     * Throws if setDisplayMetrics has not yet supplied metrics.
     */
    public int getHeight() {
        return _displayMetrics.heightPixels;
    }

    public int getWidth() {
        return _displayMetrics.widthPixels;
    }

    public Rect getRect() {
        return _rect;
    }

    public void setOffset(int offsetX, int offsetY) {
        _offsetX = offsetX;
        _offsetY = offsetY;
    }

    public void setCenterType(CarDisplayInfo.CENTER_TYPE center_type) {
        _center_type = center_type;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        _displayMetrics = displayMetrics;
    }

    /**
     * Writes into the stored DisplayMetrics object itself, so the caller that supplied it sees the
     * new height too.
     */
    public void setHeight(int height) {
        _displayMetrics.heightPixels = height;
    }

    public void setWidth(int width) {
        _displayMetrics.widthPixels = width;
    }

    /**
     * Stores the given Rect reference as is; null is accepted.
     */
    public void setRect(Rect _rect) {
        this._rect = _rect;
    }
}
