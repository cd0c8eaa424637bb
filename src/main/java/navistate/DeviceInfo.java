package navistate;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Process-wide holder for the phone display: the display and its metrics, status/navigation bar
 * heights and the orientation (Configuration.ORIENTATION_PORTRAIT 1, LANDSCAPE 2), which the
 * layout/mode/type getters report.
 */
public class DeviceInfo {
    private static DeviceInfo _instance = null;

    private Display _display = null;
    private DisplayMetrics _displayMetrics = new DisplayMetrics();
    private int _statusBarHeight = 0;
    private int _navigationBarHeight = 0;
    private int _orientation = Configuration.ORIENTATION_UNDEFINED;

    public static DeviceInfo getInstance() {
        if (_instance == null) {
            synchronized (DeviceInfo.class) {
                if (_instance == null)
                    _instance = new DeviceInfo();
            }
        }
        return _instance;
    }

    public void setDisplay(Display display) {
        _display = display;
    }

    public Display getDisplay() {
        return _display;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        _displayMetrics = displayMetrics;
    }

    public DisplayMetrics getDisplayMetrics() {
        return _displayMetrics;
    }

    public DisplayMetrics getMetrics() {
        return _displayMetrics;
    }

    public void setStatusBarHeight(int height) {
        _statusBarHeight = height;
    }

    public int getStatusBarHeight() {
        return _statusBarHeight;
    }

    public void setNavigationBarHeight(int height) {
        _navigationBarHeight = height;
    }

    public int getNavigationBarHeight() {
        return _navigationBarHeight;
    }

    // the bottom inset: the navigation bar
    public int getInsetHeight() {
        return _navigationBarHeight;
    }

    public void setOrientation(int orientation) {
        _orientation = orientation;
    }

    // the set orientation, else the one the metrics give
    public int getOrientation() {
        if (_orientation != Configuration.ORIENTATION_UNDEFINED)
            return _orientation;
        return _displayMetrics.heightPixels >= _displayMetrics.widthPixels
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPortrait() {
        return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    public int getWidth() {
        return _displayMetrics.widthPixels;
    }

    public int getHeight() {
        return _displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        return _displayMetrics.widthPixels;
    }

    public int getScreenHeight() {
        return _displayMetrics.heightPixels;
    }

    public int getDisplayWidth() {
        return _displayMetrics.widthPixels;
    }

    public int getDisplayHeight() {
        return _displayMetrics.heightPixels;
    }

    // the height with the navigation bar
    public int getRealHeight() {
        return _displayMetrics.heightPixels + _navigationBarHeight;
    }

    // the height below the status bar
    public int getPanelHeight() {
        return _displayMetrics.heightPixels - _statusBarHeight;
    }

    public int getDensityDpi() {
        return _displayMetrics.densityDpi;
    }

    public int getDensityScale() {
        return Math.round(_displayMetrics.density);
    }

    // window content starts below the status bar
    public int getTopOffset() {
        return _statusBarHeight;
    }

    public int getHeaderOffset() {
        return _statusBarHeight;
    }

    public int getOffsetX() {
        return 0;
    }

    public int getOffsetY() {
        return _statusBarHeight;
    }

    // a side panel slides out by the screen width
    public int getSlideOffset() {
        return _displayMetrics.widthPixels;
    }

    public int getSidePanelWidth() {
        return _displayMetrics.widthPixels / 2;
    }

    public int getMode() {
        return getOrientation();
    }

    public int getDisplayMode() {
        return getOrientation();
    }

    public int getLayoutMode() {
        return getOrientation();
    }

    public int getLayoutType() {
        return getOrientation();
    }

    public int getScreenMode() {
        return getOrientation();
    }

    public int getScreenType() {
        return getOrientation();
    }

    public int getMapUiType() {
        return getOrientation();
    }

    public int getDeviceType() {
        return getOrientation();
    }

    public boolean useAlternateLayout() {
        return getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    // 600dp and wider on the short side
    public boolean isLargeScreen() {
        return Math.min(_displayMetrics.widthPixels, _displayMetrics.heightPixels)
                >= 600 * _displayMetrics.density;
    }

    // 720dp and wider on the short side
    public boolean isOversize() {
        return Math.min(_displayMetrics.widthPixels, _displayMetrics.heightPixels)
                >= 720 * _displayMetrics.density;
    }
}
