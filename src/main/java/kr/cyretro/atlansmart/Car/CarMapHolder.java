/*
 * Keeps process-wide state for the car display in one lazily created instance: display metrics,
 * gesture scrollers, route and position fields, the car context and the navigation session.
 * initialize fills the metrics and scrollers from an Android context and pushes configuration to
 * native code. setCarContext and setNavSession must run before startRoute, pushScreen or
 * changeScreen, which reach the car screen stack through them. A route start pops the current
 * screen and pushes a navigation screen as screen 518, while the segment methods hand route points
 * to DriveAnimManager for scaling and to CarModuleDraw for drawing.
 */
package kr.cyretro.atlansmart.Car;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import androidx.annotation.Nullable;
import androidx.car.app.CarContext;
import androidx.car.app.OnScreenResultListener;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;

import gsondata.DriveAutoAnim;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.FlingScroller;
import kr.cyretro.atlansmart.BaseControl.SimpleFlingScroller;
import kr.cyretro.atlansmart.Car.nav.NavigationService;
import kr.cyretro.atlansmart.Car.screen.NavigationScreen;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.jni.Natives;

public class CarMapHolder {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile CarMapHolder instance;
    public boolean portrait = true;
    public int displayRotation = 0;
    public Point displayPoint = new Point();
    public float scale = 0.0f;
    /**
     * Scratch buffer that the native chapter call fills; loadChapterName reads only its first 256
     * bytes.
     */
    final ByteBuffer chapterBuffer = ByteBuffer.allocate(260);
    public boolean routeActive = false;
    public boolean routeReady = false;
    public boolean routePaused = false;
    public double lat;
    public double lon;
    public double heading;
    public double speed;
    public double distance;
    public int routeCount;
    public int routeIndex;
    public int mapViewMode;
    public ArrayList<DriveAutoAnim> driveAnimations;
    public FlingScroller mapControl;
    public SimpleFlingScroller viewControl;
    public String chapterName;
    public DriveAutoAnim.DriveAngleType driveAngleType = DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_MAX;
    public int chapterIndex = 0;
    public long lastUpdateTime = 0L;
    public int densityDpi = 0;
    public float density = 0;
    public int densityBucket = 0;
    public float yDpi = 0;
    public float xDpi = 0;
    public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public static NavigationService navigationService;
    private CarContext carContext;
    private NavigationSession navSession;
    private int state = 0;

    /**
     * Bitmaps decoded with these options are not rescaled for screen density and are treated as
     * 240 dpi sources.
     */
    public CarMapHolder() {
        decodeOptions.inScaled = false;
        decodeOptions.inDensity = 240;
    }

    public static CarMapHolder getInstance() {
        if (CarMapHolder.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (CarMapHolder.class) {
                if (CarMapHolder.instance == null) {
                    CarMapHolder.instance = new CarMapHolder();
                }
            }
        }
        return CarMapHolder.instance;
    }

    public static NavigationService getNavigationService() {
        return navigationService;
    }

    public void initialize(Context context) {
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        this.density = context.getResources().getDisplayMetrics().density;
        // Integer division, so 480 dpi gives 24 and 420 dpi gives 21.
        this.densityBucket = this.densityDpi / 20;
        this.yDpi = context.getResources().getDisplayMetrics().ydpi;
        this.xDpi = context.getResources().getDisplayMetrics().xdpi;
        this.mapControl = new FlingScroller(context);
        this.viewControl = new SimpleFlingScroller(context);
        // Restores the saved map view mode, defaulting to 0 when nothing was saved.
        this.mapViewMode = AtlanSmart.prefs.getInt("AndroidAutoMapViewMode", 0);
        MgrConfig.getInstance().SetJNIConfigurationAA();
    }

    public CarContext getCarContext() {
        return carContext;
    }

    public String loadChapterName() {
        MgrConfigCourseInfo.getInstance().setCourseInfoFlag(true);
        chapterBuffer.clear();
        // Operation 3 asks native code to write the chapter name bytes into the buffer's backing
        // array.
        Natives.JNIChapterMapAA(null, 3, chapterBuffer.array());
        chapterBuffer.position(0);
        byte[] byteArray = new byte[256];
        Arrays.fill(byteArray, (byte) 0);
        chapterBuffer.get(byteArray, 0, 256);
        // Unused trailing bytes decode to NUL characters, which trim removes along with whitespace
        // at both ends.
        chapterName = new String(byteArray, StandardCharsets.UTF_8).trim();
        return chapterName;
    }

    public int getState() {
        return state;
    }

    public NavigationSession getNavSession() {
        return this.navSession;
    }

    public boolean isNavigationActive() {
        // True only when a car is connected, car navigation is enabled and the current screen is
        // 518 or 522.
        if (AppState.getInstance().carConnected && AppState.getInstance().carNavigationEnabled) {
            AppState.getInstance();
            if (AppState.getCurrentScreen() == 518) {
                return true;
            }
            AppState.getInstance();
            return AppState.getCurrentScreen() == 522;
        }
        return false;
    }

    public void checkIdleTimeout() {
        // State 0 disables the check. Otherwise, with lastUpdateTime at 10000, a call at 15001 ms
        // recenters the map, while one at 15000 does not.
        if (getInstance().getState() == 0) return;

        if (System.currentTimeMillis() > getInstance().lastUpdateTime + 5000) {
            CarModuleDraw.getInstance().returnToCurrentPosition();
        }
    }

    public void startRoute(@Nullable Object extra, CarContext ctx) {
        // Both summary operations run before the extra is examined, so they happen even when the
        // route is cancelled.
        Natives.JNIRouteSummaryInfoAA(null, 2, null);
        Natives.JNIRouteSummaryInfoAA(null, 3, null);

        // A non-null extra must be an Integer; the cast unboxes it, and any other type throws
        // ClassCastException.
        int routeState = extra == null ? -1 : (int) extra;

        if (routeState < 0) {
            // A negative or missing state cancels the route only when GetValidServiceData returns
            // 0; either way nothing is pushed.
            if (MgrConfig.getInstance().GetValidServiceData() == 0) {
                RouteManager.CancelRouteAA();
            }
            return;
        }

        // Falls back to the stored car context when none is passed, but the final push still goes
        // through the stored context.
        CarContext startContext = (ctx == null) ? carContext : ctx;
        NavigationScreen screen = navSession.createNavigationScreen();
        startContext.getCarService(ScreenManager.class).pop();
        MgrConfig.getInstance().m_bIsRouteEnd = false;
        pushScreen(518, screen, null);
    }

    public void pushScreen(int screenMode, Screen screen, OnScreenResultListener transition) {
        // Skips the push when the requested mode is already the current screen, so repeated calls
        // don't stack duplicates.
        if (AppState.getCurrentScreen() == screenMode) {
            return;
        }
        if (transition == null) {
            getCarContext().getCarService(ScreenManager.class).push(screen);
        } else {
            getCarContext().getCarService(ScreenManager.class).pushForResult(screen, transition);
        }
    }

    public void setCarContext(CarContext carContext) {
        this.carContext = carContext;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setNavigationService(NavigationService navigationService) {
        CarMapHolder.navigationService = navigationService;
    }

    public void setNavSession(NavigationSession navSession) {
        this.navSession = navSession;
    }

    public void highlightRouteSegment(List<LOCINFO> routePoints, boolean recenter, boolean animate, int startIdx, int endIdx) {
        // Negative or equal indices draw nothing. subList is half-open, so start 2 and end 5
        // scales points 2 to 4; a start greater than the end, or an end past the list size,
        // throws.
        if (startIdx < 0 || endIdx < 0 || startIdx == endIdx) {
            return;
        }
        List<LOCINFO> subRoute = routePoints.subList(startIdx, endIdx);
        // The scale step gets only the segment, while the draw module receives the full list
        // together with the indices.
        DriveAnimManager.getInstance().startScaleForRoute(subRoute, true, false);
        CarModuleDraw.getInstance().sendLocations(routePoints, recenter, animate, startIdx, endIdx);
    }

    public void updateRouteSegment(List<LOCINFO> routePoints, int startIdx, int endIdx) {
        if (startIdx < 0 || endIdx < 0 || startIdx == endIdx) {
            return;
        }
        List<LOCINFO> subRoute = routePoints.subList(startIdx, endIdx);
        DriveAnimManager.getInstance().startScaleForRoute(subRoute, true, false);
        // Unlike highlightRouteSegment, no recenter or animate flags are passed to the draw
        // module.
        CarModuleDraw.getInstance().sendLocationsRange(routePoints, startIdx, endIdx);
    }

    public boolean isNotifiable(int event) {
        // Returns false for the listed event codes and true for every other value.
        return switch (event) {
            case 505,
                 510,
                 524,
                 519,
                 520,
                 512,
                 513,
                 514,
                 515,
                 516,
                 517 -> false;
            default -> true;
        };
    }

    /**
     * Brings screen to the top of the car screen stack: the screens above it are popped when it is
     * on the stack, otherwise it is pushed.
     */
    public void changeScreen(Screen screen) {
        ScreenManager screenManager = getCarContext().getCarService(ScreenManager.class);
        if (screenManager.getScreenStack().contains(screen)) {
            // The loop ends because contains has just found the screen in the stack, so popping
            // reaches it before the stack empties.
            while (screenManager.getTop() != screen) {
                screenManager.pop();
            }
        } else {
            screenManager.push(screen);
        }
    }
}
