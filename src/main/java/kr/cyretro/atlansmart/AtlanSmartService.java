/*
 * Runs navigation work in the background: it feeds location fixes and NMEA data into the native
 * engine, runs a once-a-second loop over the guidance state, and shows a draggable overlay window
 * with turn icons and speed warnings. onCreate registers the location and NMEA listeners and three
 * repeating timers. onBind raises the foreground notification, registers the light sensor and
 * passes the bind intent to handleCommand2. A START command there schedules runMainLoop every
 * second and posts the overlay, and a STOP command cancels both. runMainLoop runs on a timer
 * thread and moves overlay work onto the UI thread. It also sends route data to a bound Messenger
 * and handles rerouting and arrival, sharing mostly static state with the MgrConfig and AppState
 * singletons.
 */
package kr.cyretro.atlansmart;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.location.OnNmeaMessageListener;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import app.atlan.AtlanPaths;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;

import gsondata.DriverTypeLogManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.NavigationSession;
import kr.cyretro.atlansmart.Chapter.RouteChapterManager;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.FloatPair;
import kr.cyretro.atlansmart.Common.IntBox;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.CautionManager;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.GuideInfoManager;
import kr.cyretro.atlansmart.Manager.NTPManager;
import kr.cyretro.atlansmart.Manager.RoadCodeMapper;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.ScreenModeManager;
import kr.cyretro.atlansmart.Manager.SimulSpeedReader;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ModuleGPS.GpsLogManager;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.PlaceInfo;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.SVC.CrossInfo;
import kr.cyretro.atlansmart.SVC.HighwayInfo;
import kr.cyretro.atlansmart.SVC.SpeedInfo;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.BitmapUtils;
import kr.cyretro.atlansmart.jni.Natives;

import android.annotation.TargetApi;
import android.annotation.SuppressLint;


public class AtlanSmartService extends Service implements SensorEventListener {
    /**
     * Command values read from the "command" int extra in handleCommand2. An intent without that
     * extra is treated as COMMAND_STOP.
     */
    public static final int COMMAND_STOP = 0;
    public static final int COMMAND_START = 1;
    /**
     * NOTIFICATION_ID is the id passed to startForeground and cancelled by the one-hour shutdown
     * in runMainLoop. onDestroy cancels both ids when mini mode has been started.
     */
    public static final int NOTIFICATION_ID = 5;
    public static final int NOTIFICATION_ID_ALT = 6;
    public static final int MODE_UNKNOWN = 7;
    /**
     * Last command that handleCommand2 acted on. It starts at 0, which equals COMMAND_STOP, so a
     * STOP sent before any START only updates routeServiceStarted and does nothing else.
     */
    private static int lastCommand;
    /**
     * Static timer that drives runMainLoop. It is created lazily on START and cancelled and nulled
     * on STOP, in onDestroy and in onTaskRemoved, so at most one loop timer exists across service
     * instances.
     */
    private static Timer routeUpdateTimer;
    /**
     * Guards against overlapping reroute or stop-routing work. It is set to true before the worker
     * thread starts, and routeCallback or stopRouting clears it.
     */
    public static boolean rerouting;
    /**
     * Wall-clock ms at which START was handled, or 0 while stopped. A value of 0 disables the
     * one-hour shutdown check and the background cutoff in runMainLoop, and it also decides
     * whether onDestroy cancels the notifications.
     */
    public static long miniModeStartTime;
    private static SharedPreferences preferences;
    /**
     * uiHandler posts uiRunnable 500 ms after START to show the overlay. removeFloatingWindow
     * nulls uiRunnable, so the next START builds a fresh one.
     */
    static Handler uiHandler;
    static Runnable uiRunnable;
    /**
     * gpsWaitPosted marks a pending 3 s fallback timer that starts when a non-gps fix arrives
     * during guidance. When it fires, gpsFallbackEnabled becomes false and no further timer is
     * posted. An applied gps fix cancels the timer and re-enables the fallback.
     */
    static boolean gpsWaitPosted;
    public static boolean gpsFallbackEnabled = true;
    private static final int ONE_HOUR_MS = 60 * 60 * 1000;
    /**
     * Static so the NMEA listener is registered at most once even if onCreate runs again;
     * onTaskRemoved unregisters and nulls it.
     */
    private static NmeaListener nmeaListener;
    private static Timer statusTimer;
    private static TimerTask statusTimerTask;
    private static Timer batteryTimer;
    private static TimerTask batteryTimerTask;
    private static Timer ntpTimer;
    private static TimerTask ntpTimerTask;
    /**
     * Two minutes, the age gap beyond which isBetterLocation prefers or rejects a fix on time
     * alone.
     */
    private static final int LOCATION_MAX_AGE_MS = 2 * 60 * 1000;
    public static long lastLocationTime;
    /**
     * Provider status for the gps and fused providers only, written by the LocationListener
     * callbacks; it starts at 1.
     */
    public static int gpsStatus = 1;
    public static long startTime;
    /**
     * Last raw location built for GpsLogManager, either from a live fix or from the final position
     * logged at arrival.
     */
    public static PlaceInfo gpsData;
    /**
     * Accuracy taken from GGA sentences as field 8 times ten and kept in the range 1 to 254. Any
     * value outside that range is stored as 255, and it is passed to GpsLogManager.toRawLocation.
     */
    public static int nmeaAccuracy = 255;
    /**
     * Messenger of the connected peer. runMainLoop sends its what=2 data bundles only while this
     * is non-null and AppState.externalConnection is 1.
     */
    public static Messenger serviceMessenger;
    /**
     * Overlay views are static and filled by createFloatingWindow2. removeFloatingWindow nulls
     * only floatingLayout and windowManager, so the other fields keep pointing at the detached
     * views until the next creation.
     */
    private static RelativeLayout floatingLayout;
    private static LinearLayout topBarLayout;
    private static ImageView btbtImage;
    private static TextView btbtDistText;
    private static ImageView ntbtImage;
    private static TextView ntbtDistText;
    private static WindowManager windowManager;
    private static LinearLayout overSpeedLayout;
    private static ImageView speedBgImage;
    private static TextView limitSpeedNum;
    private static TextView curSpeedNum;
    private static TextView curSpeedUnit;
    private static TextView warningInfo1;
    private static TextView warningInfo2;
    private static TextView warningInfo3;
    /**
     * Connection callbacks that store the peer's Messenger on connect and clear it on disconnect,
     * which switches the data sending in runMainLoop on and off.
     */
    static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppLog.logWithLevel("+++ onServiceConnected :: name " + name.toString(), 3);
            serviceMessenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppLog.logWithLevel("--- onServiceDisconnected :: name " + name.toString(), 3);
            serviceMessenger = null;
        }
    };
    /**
     * True from the start of createFloatingWindow2 until removal or a failed creation. It gates
     * refreshFloatingWindow in runMainLoop and prevents a second overlay in showMiniModeIfNeeded.
     */
    private static boolean floatingWindowShown = false;
    /**
     * Created on the first touch-down and reused, so cancelLongPress can remove the same Runnable
     * instance that was posted.
     */
    private LongPressRunnable longPressTask;
    private LocationManager locationManager;
    private FusedLocationProviderClient gmsLocationClient;
    private SettingsClient gmsLocationSettings;
    SensorManager sensorManager;
    Sensor rotationVectorSensor;
    Sensor brightnessSensor;
    private ModuleDraw mapDraw;
    private GestureListener gestureListener;
    private GestureDetector gestureDetector;
    /**
     * Counts handleLocationUpdate calls. Once it passes 100, the first-location retries stop even
     * if no location was found.
     */
    private int gpsCounter;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    NotificationChannel notificationChannel;
    private LocationListener locationListener;
    public MgrConfig config;
    public AppState appState;
    public Resources resources;
    /**
     * Current and next maneuver types and the distance to the current one, recomputed on every
     * overlay refresh.
     */
    private int eventType;
    private int nextEventType;
    /**
     * Types whose icons are currently loaded, so bitmaps are decoded from disk only when the type
     * changes or the ImageView has lost its drawable.
     */
    private int prevEventType;
    private int prevNextEventType;
    private int eventDistance;
    /**
     * Touch slop is read on each touch-down. touchMoved is reset there and set to true only by
     * LongPressRunnable after the long-press action has run.
     */
    private int touchSlop;
    private boolean touchMoved;
    private TimerTask routeUpdateTask = null;
    /**
     * Assigned false in the constructor and final.
     */
    final boolean disabledFlag;
    /**
     * Time of the last 10 s sample in runMainLoop; 0 at start, so the first loop tick samples
     * immediately.
     */
    long lastSampleTime;
    private Location lastLocation;
    /**
     * The rotation matrix and orientation buffers are allocated once and reused for every
     * rotation-vector event.
     */
    private float[] rotationVector;
    private final float[] rotationMatrix = new float[9];
    private final float[] orientationAngles = new float[3];
    /**
     * Heading in degrees that was last applied to the map; it is compared against new readings
     * with a 1 degree threshold.
     */
    private float lastHeading;
    /**
     * gpsWaitHandler runs the fallback-disable timer and locationHandler runs the first-location
     * retries. Both are created in onCreate, so they post to the main thread's looper.
     */
    Handler gpsWaitHandler;
    Runnable gpsWaitRunnable;
    private Handler locationHandler;
    private Runnable locationRunnable;
    /**
     * One-shot state for centering the map on the first usable fix. initDrawStarted marks that a
     * centering is wanted and initDrawDone marks that it has been attempted.
     */
    private boolean initDrawDone;
    private boolean initDrawStarted;
    final IBinder binder;
    /**
     * Set after a failed truck route triggers a retry with option 64. The next successful result
     * then loads truck limit voice data and records option 64, and rerouteCurrentRoute clears the
     * flag before a plain reroute.
     */
    boolean reroutePending;
    /**
     * Receives every route result for reroutes issued from this service, including the truck retry
     * it starts itself.
     */
    final RouteManager.RouteResultListener routeCallback;
    /**
     * Raw screen position of the touch-down, used to measure how far a drag has moved against the
     * touch slop.
     */
    private float touchDownX;
    private float touchDownY;
    private Handler delayHandler;
    /**
     * Last overlay position; -1 in both means none has been saved yet. Touch-up stores the dragged
     * position, so a recreated overlay reappears where it was left.
     */
    private int windowX;
    private int windowY;
    /**
     * Flips on every overspeed refresh, so the warning panel alternates between red and white
     * styling on each loop tick, about once a second.
     */
    boolean normalColorMode;
    /**
     * Registered through AtlanSmart.setIdleListener when the overlay is shown. It hides the
     * overlay and brings the main activity back.
     */
    private final AtlanSmart.IdleListener mapActivityCallback;

    /**
     * Builds the binder and the route callback and sets the unsaved-position and colour defaults;
     * listeners, handlers and timers are set up later in onCreate.
     */
    public AtlanSmartService() {
        disabledFlag = false;
        binder = new ServiceBinder();
        routeCallback = new RouteManager.RouteResultListener() {
            @Override
            public void onRouteResult(boolean completed, boolean updated, int result) {
                if (result == 0) {
                    // Only the success that follows a truck retry applies the truck voice data and
                    // stores option 64 as the selected route option.
                    if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK && reroutePending) {
                        Natives.JNISetTruckLimitVoiceData();
                        MgrConfig.getInstance().m_nSelectRouteOption = 64;
                    }
                    AppState.getInstance();
                    // When a current location exists, it is logged as an off-route event for the
                    // driver-type statistics.
                    if (AppState.getLocation() != null) {
                        DriverTypeLogManager instance = DriverTypeLogManager.getInstance();
                        AppState.getInstance();
                        instance.makeDriverTypeGetOffRoute(AppState.getLocation());
                    }
                    // A new route makes the old event list and lane guidance stale. They are
                    // cleared and the guidance list is rebuilt from index 0.
                    AppState.getInstance().routeEventList.clear();
                    MgrConfig.getInstance().initNewLaneGuidData();
                    GuideInfoManager.refresh();
                    Log.i("hclee", "GetExtractedRouteSummaryInfo 111");
                    RouteChapterManager.getInstance().buildGuideList(0, false);
                } else if ((result == 820 || result == 821)
                        && MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
                    RouteManager.Reroute(64, this);
                    reroutePending = true;
                }
                MgrConfig.getInstance().m_stDriveInfo.routeStatus.rerouteFlag = 0;
                MgrConfig.getInstance().SetReRouteFlag(0);
                rerouting = false;
            }
        };
        windowX = -1;
        windowY = -1;
        normalColorMode = true;
        // The lambda resolves returnToAppFromFloating on this instance when the idle listener
        // fires.
        mapActivityCallback = () -> returnToAppFromFloating();
    }

    /**
     * NEW_TASK is needed to start an activity from a service context. SINGLE_TOP reuses the
     * activity instance if it is already on top instead of stacking a new one.
     */
    private void launchMainActivity() {
        Intent main = new Intent(this, AtlanSmart.class);
        main.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(main);
    }

    /**
     * Removes a pending long press. It does nothing before the first touch-down, because
     * longPressTask is still null then.
     */
    private void cancelLongPress() {
        if (longPressTask != null) delayHandler.removeCallbacks(longPressTask);
    }

    /**
     * Updates the overlay from the latest drive info. The work is posted to the UI thread through
     * AtlanSmart.appContext, which must be an Activity, because runMainLoop calls this from the
     * timer thread.
     */
    private void refreshFloatingWindow() {
        ((Activity) AtlanSmart.appContext).runOnUiThread(new Runnable() {
            // In section state 2 with no positive section limit, the section image is replaced by
            // caution_36, or by en_caution_36 when the language is not 0. Any other name from
            // CautionManager passes through unchanged.
            private String resolveSpeedMarkName() {
                String name = CautionManager.getToggleText();
                if (name.contains("section")) {
                    DriveGuideInfo d = config.m_stDriveInfo;
                    if (d.sectionSpeed.limitSpeed <= 0 && d.sectionState == 2)
                        name = MgrConfig.getInstance().getLanguage() == 0 ? "caution_36" : "en_caution_36";
                }
                return name;
            }

            // Releases the previous bitmap before decoding the new one from activeRootPath, so a
            // failed decode leaves the view with a null bitmap.
            private void showSpeedMarkImage(String speedMark) {
                BitmapUtils.releaseImage(speedBgImage);
                Bitmap bmp = BitmapFactory.decodeFile(String.format(AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/SPEEDMARK/%s.png", speedMark));
                if (speedBgImage != null) speedBgImage.setImageBitmap(bmp);
            }

            // Section images get a 2.5 dp top pad on the number, rounded by adding 0.5; a density
            // of 3.0 gives 7.5 + 0.5, so 8 px. The caution_36 and caution_37 images hide the
            // number entirely.
            private void updateSpeedMarkVisibility(String speedMark) {
                if (speedMark.contains("section")) {
                    int yPadding = (int) ((appState.density * 2.5) + 0.5);
                    limitSpeedNum.setPadding(0, yPadding, 0, 0);
                } else limitSpeedNum.setPadding(0, 0, 0, 0);

                if (speedMark.contains("caution_36") || speedMark.contains("caution_37"))
                    limitSpeedNum.setVisibility(View.GONE);
                else limitSpeedNum.setVisibility(View.VISIBLE);
            }

            private void updateSpeedMark(String speedMark) {
                showSpeedMarkImage(speedMark);
                updateSpeedMarkVisibility(speedMark);
            }

            // Distances of 1000 m or more show kilometres with one truncated decimal; 2350 gives
            // "2.3" km. Smaller values show whole metres, so 850 gives "850" m.
            private void updateSpeedDistance(int distance) {
                String distStr;
                String unitStr;
                if (distance >= 1000) {
                    distStr = (distance / 1000) + "." + ((distance % 1000) / 100);
                    unitStr = resources.getString(R.string.unit_km);
                } else {
                    distStr = String.valueOf(distance);
                    unitStr = resources.getString(R.string.unit_m);
                }
                warningInfo2.setText(" " + distStr);
                warningInfo3.setText(unitStr);
            }

            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void run() {
                // The whole refresh sits in a try block, so a null view or missing data is printed
                // and skipped instead of crashing the UI thread.
                try {
                    if (config == null) config = MgrConfig.getInstance();
                    if (appState == null) appState = AppState.getInstance();
                    // GetDriveInfo refreshes m_stDriveInfo before any of its fields are read
                    // below.
                    config.GetDriveInfo();
                    resources = AtlanSmart.appContext.getResources();
                    MgrConfig cfg = config;
                    DriveGuideInfo drive = cfg.m_stDriveInfo;
                    CrossInfo ci = drive.crossInfo;
                    // With roadMode 1 the maneuvers come from highway info, and unmapped codes
                    // (-1) fall back to type 14. The crossing branch keeps -1 as it is, which also
                    // skips the icon load below.
                    if (drive.routeStatus.roadMode == 1) {
                        cfg.GetHighwayInfo();
                        HighwayInfo hi = config.m_stHighwayInfo;
                        eventType = RoadCodeMapper.toRoadType(hi.roadInfo[0]);
                        if (eventType == -1) eventType = 14;
                        nextEventType = RoadCodeMapper.toRoadType(hi.roadInfo[1]);
                        if (nextEventType == -1) nextEventType = 14;
                        eventDistance = hi.positionInfo[0];
                    } else {
                        eventType = RoadCodeMapper.toRoadType(ci.kinds[0]);
                        nextEventType = RoadCodeMapper.toRoadType(ci.kinds[1]);
                        eventDistance = ci.distances[0];
                    }
                    // An icon is loaded only for a positive type that differs from the one shown
                    // or when the view has no drawable. A zero or negative type keeps the previous
                    // icon.
                    if (eventType > 0 && (prevEventType != eventType || btbtImage.getDrawable() == null)) {
                        prevEventType = eventType;
                        BitmapUtils.releaseImage(btbtImage);
                        // Types 23 and 61 use an _en image variant when the language is not 0.
                        // Every other type uses the base image whatever the language.
                        String path = prevEventType != 23 && prevEventType != 61 || MgrConfig.getInstance().getLanguage() == 0 ? "%sUI/MapUI/STATICIMAGE/BTBT_NEW/btbt%02d_b.png" : "%sUI/MapUI/STATICIMAGE/BTBT_NEW/btbt%02d_b_en.png";
                        Bitmap bmp = BitmapFactory.decodeFile(String.format(path, AtlanPaths.activeRootPath, eventType), appState.bitmapOptions);
                        if (btbtImage != null) btbtImage.setImageBitmap(bmp);
                    }
                    FlagBox fltDist = new FlagBox();
                    // Distances of 10 m or less are shown as 10, so the positive check that
                    // follows always passes; a distance of 0 is displayed as 10.
                    if (eventDistance <= 10) eventDistance = 10;

                    if (eventDistance > 0) {
                        // formatDistanceFlagged sets fltDist.value to choose between the km and m
                        // unit strings; it is called with the clamped distance.
                        String midStr = DisplayFormatter.formatDistanceFlagged(eventDistance, fltDist);

                        String unitStr = fltDist.value ? resources.getString(R.string.unit_km) : resources.getString(R.string.unit_m);

                        try {
                            // The current-maneuver distance uses 36 dp digits with a 28 dp unit,
                            // and the next-maneuver text below uses 18 dp and 15 dp.
                            Spannable sp = DisplayFormatter.buildSizedUnitSpan(midStr, resources.getDimensionPixelSize(R.dimen.dp36), unitStr, resources.getDimensionPixelSize(R.dimen.dp28));
                            btbtDistText.setText(sp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The next-maneuver icon reloads when its type changes, or when the view lost
                    // its drawable while the type stayed the same.
                    if (prevNextEventType != nextEventType) {
                        prevNextEventType = nextEventType;
                        BitmapUtils.releaseImage(ntbtImage);
                        String path = nextEventType != 23 && nextEventType != 61 || MgrConfig.getInstance().getLanguage() == 0 ? AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/NTBT_NEW/ntbt%02d_b.png" : AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/NTBT_NEW/ntbt%02d_en.png";
                        Bitmap bmp = BitmapFactory.decodeFile(String.format(path, nextEventType), appState.bitmapOptions);
                        if (ntbtImage != null) ntbtImage.setImageBitmap(bmp);
                    } else if (ntbtImage.getDrawable() == null) {
                        BitmapUtils.releaseImage(ntbtImage);
                        String path = nextEventType != 23 && nextEventType != 61 || MgrConfig.getInstance().getLanguage() == 0 ? AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/NTBT_NEW/ntbt%02d_b.png" : AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/NTBT_NEW/ntbt%02d_en.png";
                        Bitmap bmp = BitmapFactory.decodeFile(String.format(path, nextEventType), appState.bitmapOptions);
                        if (ntbtImage != null) ntbtImage.setImageBitmap(bmp);
                    }
                    FlagBox fltDist2 = new FlagBox();
                    // The next distance is rounded up to tens and is not clamped like the current
                    // one, so 0 stays 0.
                    eventDistance = 0;
                    if (config.m_stDriveInfo.routeStatus.roadMode == 1) {
                        eventDistance = DisplayFormatter.roundUpTens(config.m_stHighwayInfo.positionInfo[1]);
                    } else {
                        eventDistance = DisplayFormatter.roundUpTens(ci.distances[1]);
                    }

                    String midStr2 = DisplayFormatter.formatDistanceFlagged(eventDistance, fltDist2);
                    String unitStr2 = fltDist2.value ? resources.getString(R.string.unit_km) : resources.getString(R.string.unit_m);
                    try {
                        Spannable sp = DisplayFormatter.buildSizedUnitSpan(midStr2, resources.getDimensionPixelSize(R.dimen.dp18), unitStr2, resources.getDimensionPixelSize(R.dimen.dp15));
                        ntbtDistText.setText(sp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    IntBox overSpeedInfo = new IntBox();
                    // checkSpeedLimit returns a positive value when the GPS speed breaks the
                    // current limit. That result alone decides between the warning panel and the
                    // turn bar.
                    int iOverSpeed = CautionManager.checkSpeedLimit(config.m_stDriveInfo, config.m_GpsInfo.speed, overSpeedInfo);

                    // While speeding, the top bar is hidden and the warning panel shown. The
                    // visibility checks avoid repeated layout passes when the state does not
                    // change.
                    if (iOverSpeed > 0) {
                        if (topBarLayout != null && topBarLayout.getVisibility() == View.VISIBLE) {
                            topBarLayout.setVisibility(View.GONE);
                        }
                        if (overSpeedLayout != null && overSpeedLayout.getVisibility() == View.GONE) {
                            overSpeedLayout.setVisibility(View.VISIBLE);
                        }
                        int sectionState = config.m_stDriveInfo.sectionState;
                        // sectionState 0 shows a single-point limit with the next caution
                        // distance. Any other state shows section-speed data, with the section id
                        // in place of the limit number.
                        if (sectionState == 0) {
                            updateSpeedMark("speed_red");
                            String limitStr = CautionManager.getSpeedLimitText(config.m_stDriveInfo);
                            limitSpeedNum.setText(limitStr);
                            // In state 0 the current speed shown is the instantaneous GPS speed,
                            // not a section average.
                            curSpeedNum.setText(String.valueOf(config.m_GpsInfo.speed));
                            int dist = CautionManager.getNextDistance(config.m_stDriveInfo);
                            updateSpeedDistance(dist);
                        } else {
                            String speedMark = (sectionState == 2) ? resolveSpeedMarkName() : (MgrConfig.getInstance().getLanguage() == 0 ? "section" : "en_section");
                            updateSpeedMark(speedMark);
                            String limitStr = CautionManager.getSectionIdText(config.m_stDriveInfo);
                            limitSpeedNum.setText(limitStr);
                            SpeedInfo sectionSpeed = config.m_stDriveInfo.sectionSpeed;
                            // Section average speed in km/h from metres per second times 3.6; 1000
                            // m driven in 40 s gives 25 × 3.6 = 90.
                            curSpeedNum.setText(String.valueOf((int) (sectionSpeed.drivenDistance / sectionSpeed.drivenTime * 3.6)));
                            SpeedInfo remainSpeed = config.m_stDriveInfo.sectionSpeed;
                            // Remaining section length; for example a 5000 m section with 3200 m
                            // driven shows "1.8" km.
                            int remaining = remainSpeed.sectionLength - remainSpeed.drivenDistance;
                            updateSpeedDistance(remaining);
                        }
                        // The styling applied depends on the current flag, which is then flipped,
                        // so successive ticks alternate between red and white.
                        if (normalColorMode) {
                            overSpeedLayout.setBackgroundResource(R.drawable.tbt_mini_red_bg);
                            curSpeedNum.setTextColor(AtlanSmart.getColor2(R.color.color_white));
                            curSpeedUnit.setTextColor(AtlanSmart.getColor2(R.color.color_white));
                            warningInfo1.setTextColor(AtlanSmart.getColor2(R.color.color_white));
                            warningInfo2.setTextColor(AtlanSmart.getColor2(R.color.color_white));
                            warningInfo3.setTextColor(AtlanSmart.getColor2(R.color.color_white));
                        } else {
                            overSpeedLayout.setBackgroundResource(R.drawable.tbt_mini_white_bg);
                            curSpeedNum.setTextColor(AtlanSmart.getColor2(R.color.color_ff1818));
                            curSpeedUnit.setTextColor(AtlanSmart.getColor2(R.color.color_ff1818));
                            warningInfo1.setTextColor(AtlanSmart.getColor2(R.color.Color_font3));
                            warningInfo2.setTextColor(AtlanSmart.getColor2(R.color.Color_font3));
                            warningInfo3.setTextColor(AtlanSmart.getColor2(R.color.Color_font3));
                        }
                        normalColorMode = !normalColorMode;
                    } else {
                        // When not speeding, the turn bar comes back and the warning panel is
                        // hidden.
                        if (topBarLayout != null && topBarLayout.getVisibility() == View.GONE) {
                            topBarLayout.setVisibility(View.VISIBLE);
                        }
                        if (overSpeedLayout != null && overSpeedLayout.getVisibility() == View.VISIBLE) {
                            overSpeedLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Only with LBS_AGREE consent stored does the saved location become the current one; otherwise
     * nothing changes.
     */
    public static void restoreLocationIfAgreed(Context context) {
        SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs1.getBoolean("LBS_AGREE", false)) return;
        AppState.getInstance();
        if (AppState.getSavedLocation() != null) {
            AppState.getInstance();
            AppState.getInstance();
            AppState.setLocation(AppState.getSavedLocation());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createFloatingWindow2() {
        AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: createFloatingWindow() starting ~~~~~ ");
        try {
            if (config == null) config = MgrConfig.getInstance();
            if (appState == null) appState = AppState.getInstance();

            // The flag is set before the view work, so refreshFloatingWindow may start once the
            // flag is up, and a second showMiniModeIfNeeded call is blocked meanwhile.
            floatingWindowShown = true;
            resources = AtlanSmart.appContext.getResources();
            windowManager = (WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE);
            ViewGroup mFloatingView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_floating_window, null);
            floatingLayout = mFloatingView.findViewById(R.id.wg_layout_window);
            topBarLayout = mFloatingView.findViewById(R.id.wg_obtopbar);
            btbtImage = mFloatingView.findViewById(R.id.wg_BTBT);
            btbtDistText = mFloatingView.findViewById(R.id.wg_BTBT_right_dist);
            ntbtImage = mFloatingView.findViewById(R.id.wg_NTBT);
            ntbtDistText = mFloatingView.findViewById(R.id.wg_NTBT_dist);
            overSpeedLayout = mFloatingView.findViewById(R.id.over_speed_layout);
            speedBgImage = mFloatingView.findViewById(R.id.speed_bg);
            limitSpeedNum = mFloatingView.findViewById(R.id.limit_speed_num);
            curSpeedNum = mFloatingView.findViewById(R.id.cur_speed_num);
            curSpeedUnit = mFloatingView.findViewById(R.id.cur_speed_unit);
            warningInfo1 = mFloatingView.findViewById(R.id.warning_pos_info1);
            warningInfo2 = mFloatingView.findViewById(R.id.warning_pos_info2);
            warningInfo3 = mFloatingView.findViewById(R.id.warning_pos_info3);
            // The first warning text is shown only for language 0.
            if(MgrConfig.getInstance().getLanguage() == 0)
                warningInfo1.setVisibility(View.VISIBLE);
            else
                warningInfo1.setVisibility(View.GONE);

            WindowManager.LayoutParams params;
            // API 26 and later must use TYPE_APPLICATION_OVERLAY for windows over other apps;
            // older releases use TYPE_PHONE. NOT_FOCUSABLE leaves key input with the windows
            // underneath.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }
            // With no saved position, the window is placed at the layout's own X and Y shifted by
            // -200 and -900.
            if (windowX == -1 && windowY == -1) {
                windowX = (int) floatingLayout.getX() - 200;
                windowY = (int) floatingLayout.getY() - 900;
            }
            params.x = windowX;
            params.y = windowY;

            // The layout is attached on its own; the inflated parent is not added to the window
            // manager.
            windowManager.addView(floatingLayout, params);
            AtlanSmart.setIdleListener(mapActivityCallback);

            gestureListener = new GestureListener();
            // The detector is fed every touch event below, so a double tap runs onDoubleTapAction
            // just like a long press does.
            gestureDetector = new GestureDetector(AtlanSmart.appContext, gestureListener, null, true);

            floatingLayout.setOnTouchListener(new View.OnTouchListener() {
                // The listener keeps the same params object that was added, so changing x and y
                // and then calling updateViewLayout moves the window.
                private final WindowManager.LayoutParams layoutParams = params;
                int startX, startY;
                float rawStartX, rawStartY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        gestureDetector.onTouchEvent(event);
                        switch (event.getAction()) {
                            // Touch-down records the window origin and the raw finger position,
                            // then posts the long press with the full system timeout.
                            case MotionEvent.ACTION_DOWN:
                                startX = layoutParams.x;
                                startY = layoutParams.y;
                                rawStartX = event.getRawX();
                                rawStartY = event.getRawY();
                                touchSlop = ViewConfiguration.get(AtlanSmart.appContext).getScaledTouchSlop();
                                touchDownX = event.getRawX();
                                touchDownY = event.getRawY();
                                touchMoved = false;
                                scheduleLongPress(0);
                                return true;
                            // On up or cancel, a long press that has not fired yet is cancelled,
                            // and the current position is saved for the next creation.
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                if (!touchMoved) cancelLongPress();
                                windowX = layoutParams.x;
                                windowY = layoutParams.y;
                                return true;
                            // The new position is the start position plus the raw finger delta;
                            // with start x 100, raw start 500 and raw 530 the window moves to x
                            // 130.
                            case MotionEvent.ACTION_MOVE:
                                layoutParams.x = (int) (startX + (event.getRawX() - rawStartX));
                                layoutParams.y = (int) (startY + (event.getRawY() - rawStartY));
                                Log.i("hclee", "x::" + event.getRawX() + ", y::" + event.getRawY());
                                windowManager.updateViewLayout(floatingLayout, layoutParams);

                                float mCurrentX = event.getRawX();
                                float mCurrentY = event.getRawY();
                                int deltaX = Math.abs((int) (touchDownX - mCurrentX));
                                int deltaY = Math.abs((int) (touchDownY - mCurrentY));
                                // Once the finger passes the touch slop on either axis, the
                                // pending long press is cancelled, so dragging never triggers it.
                                if ((deltaX >= touchSlop || deltaY >= touchSlop) && !touchMoved) {
                                    cancelLongPress();
                                }
                                return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Other actions are not consumed. An exception inside the switch also ends
                    // here, after its stack trace is printed.
                    return false;
                }
            });
        } catch (Exception e) {
            windowManager = null;
            floatingWindowShown = false;
        }
    }

    /**
     * Removal is posted to the UI thread, since runMainLoop and other callers run on timer or
     * worker threads.
     */
    private void postHideFloatingWindow() {
        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> removeFloatingWindow());
    }

    /**
     * Null-safe provider comparison: two nulls count as the same provider.
     */
    private boolean sameProvider(String provider1, String provider2) {
        if (provider1 == null) return provider2 == null;
        return provider1.equals(provider2);
    }

    /**
     * Runs on a worker thread started from runMainLoop; clearing reroutePending first makes the
     * reroute a plain one and not a truck retry.
     */
    private void rerouteCurrentRoute() {
        reroutePending = false;
        RouteManager.Reroute(routeCallback);
    }

    /**
     * Sends native route-manager command 11 with a 4-byte little-endian zero buffer. It runs on
     * its own thread after arrival.
     */
    private static void sendRouteRequest() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.position(0);
        Natives.JNIRouteManager(null, 11, byteBuffer.array());
        byteBuffer.position(0);
    }

    /**
     * Truck mode with truckOption set sends command 103; every other case sends 99. It runs on a
     * worker thread after arrival.
     */
    private void sendRouteRefresh() {
        if (config.naviMode.getCurrType() == NaviModeType.TRUCK && appState.truckOption) {
            Natives.JNIRouteManager(null, 103, null);
        } else {
            Natives.JNIRouteManager(null, 99, null);
        }
    }

    /**
     * Turns on safe-camera service after arrival and reports event 107 to the state machine;
     * runMainLoop posts this to the UI thread.
     */
    private static void enableSafeCameraMode() {
        MgrConfig.getInstance().m_bSafeCameraSVC = true;
        MgrConfig.getInstance().setSafeMode();
        StateMachine.getInstance().onEvent(107);
    }

    /**
     * Sends native route-manager command 8 and clears rerouting, releasing the guard that
     * runMainLoop set before starting this thread.
     */
    private static void stopRouting() {
        Natives.JNIRouteManager(null, 8, null);
        rerouting = false;
    }

    /**
     * The finally block nulls the fields even when removal throws. showMiniModeIfNeeded only
     * creates a new overlay when both windowManager and floatingLayout are null.
     */
    private static void removeFloatingWindow() {
        try {
            floatingWindowShown = false;
            if (windowManager != null && floatingLayout != null) {
                windowManager.removeViewImmediate(floatingLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (floatingLayout != null) {
                floatingLayout = null;
            }
            if (windowManager != null) {
                windowManager = null;
            }
            uiRunnable = null;
        }
    }

    private void showMiniModeIfNeeded() {
        // The window is shown only when guidance data is valid, overlay permission is granted and
        // mini mode (the miniModeUse setting, m_bMapMiniMode) is on. It also requires that no window
        // is up and that neither page 11 nor page 59 is current.
        if (MgrConfig.getInstance().getValidServiceData() == 1 && Settings.canDrawOverlays(this)
                && MgrConfig.getInstance().m_bMapMiniMode && !floatingWindowShown
                && StateMachine.getInstance().getStateId() != 11
                && StateMachine.getInstance().getStateId() != 59) {
            try {
                // Both fields must be null, which holds only before the first creation or after
                // removeFloatingWindow or a failed creation.
                if (windowManager == null && floatingLayout == null) {
                    createFloatingWindow2();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when AtlanSmart reports idle: the overlay is hidden and the main activity is brought
     * back.
     */
    private void returnToAppFromFloating() {
        postHideFloatingWindow();
        launchMainActivity();
    }

    /**
     * Fires 3 s after a non-gps fix during guidance, which stops further fallback timers until a
     * gps fix is applied again.
     */
    private static void disableLocationFallback() {
        gpsFallbackEnabled = false;
    }

    /**
     * Seeds the first location after start. Once AppState has a location, or after 101 calls, it
     * does nothing. A null fused result falls back to the last known GPS fix, and if that is also
     * missing it retries every 100 ms, about 10 s in total.
     */
    private void handleLocationUpdate(Location location) {
        if (gpsCounter++ > 100) return;
        AppState.getInstance();
        if (AppState.getLocation() != null) return;
        if (location == null) {
            if (locationManager != null) {
                Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) {
                    // The seed is also forwarded to a car navigation session when one exists, and
                    // it is saved so restoreLocationIfAgreed can reuse it.
                    updateWithNewLocation2(last);
                    if (CarMapHolder.getInstance().getNavSession() != null) NavigationSession.forwardLocation(CarMapHolder.getInstance().getNavSession(), last);
                    AppState.getInstance();
                    AppState.setLocation(last);
                    AppState.getInstance();
                    AppState.saveLocation(last);
                    return;
                }
            }
            // Re-runs requestFirstLocation after 100 ms; when locationManager is null the GPS
            // last-known lookup is skipped and only this retry happens.
            locationHandler.postDelayed(locationRunnable, 100);
        } else {
            updateWithNewLocation2(location);
            if (CarMapHolder.getInstance().getNavSession() != null) NavigationSession.forwardLocation(CarMapHolder.getInstance().getNavSession(), location);
            AppState.getInstance();
            AppState.setLocation(location);
            AppState.getInstance();
            AppState.saveLocation(location);
        }
    }

    /**
     * Asks the fused provider for its last location. The success listener may pass null, which
     * handleLocationUpdate treats as a miss.
     */
    private void requestFirstLocation() {
        gmsLocationClient.getLastLocation().addOnSuccessListener(location -> {
            handleLocationUpdate(location);
        });
    }

    /**
     * Returns false in every case.
     */
    boolean isMiniModeBlocked() {
        return false;
    }

    boolean canRerouteNow(boolean miniRunning, boolean engineRunning) {
        return false;
    }

    /**
     * Converts an NMEA ddmm.mmmm latitude to decimal degrees; "4530.0000" gives 30/60 + 45 = 45.5,
     * negated for an S hemisphere.
     */
    private float parseNmeaLatitude(String rawLat, String dir) {
        float lat = Float.parseFloat(rawLat.substring(2)) / 60.0f + Float.parseFloat(rawLat.substring(0, 2));
        if (dir.contains("S"))
            lat *= -1;
        return lat;
    }

    /**
     * Longitude uses a three-digit degree field, dddmm.mmmm; "00830.0000" gives 30/60 + 8 = 8.5,
     * negated for W.
     */
    private float parseNmeaLongitude(String rawLon, String dir) {
        float lon = Float.parseFloat(rawLon.substring(3)) / 60.0f + Float.parseFloat(rawLon.substring(0, 3));
        if (dir.contains("W"))
            lon *= -1;
        return lon;
    }

    /**
     * The delay is the system long-press timeout minus deltaT. The only shown caller passes 0, so
     * the full timeout applies.
     */
    private void scheduleLongPress(int deltaT) {
        touchMoved = false;
        if (longPressTask == null) longPressTask = new LongPressRunnable();
        delayHandler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout() - deltaT);
    }

    /**
     * Removes the listener once and nulls it, so a repeated call from onDestroy or onTaskRemoved
     * does nothing.
     */
    public void stopListening2() {
        if (locationListener != null) {
            AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: stopListening() !!!!!");
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    /**
     * Pushes a fix into MgrConfig and the native engine. It returns true only when the fix was
     * applied, and on the first usable fix it also centers the map.
     */
    public boolean updateWithNewLocation2(Location location) {
        // Fixes are used only when naviStatus is 9 or the car is auto-driving; otherwise the fix
        // is rejected with false.
        if (AppState.getInstance().naviStatus != 9 && !AppState.getInstance().isAutoDriving()) return false;
        // Degrees are scaled by 512 × 1024 = 524288 into integer map units; 1.5 degrees becomes
        // 786432.
        long x = (long) (location.getLongitude() * 512.0 * 1024.0);
        long y = (long) (location.getLatitude() * 512.0 * 1024.0);

        // Only fixes whose scaled coordinates fall inside these fixed bounds are applied; any
        // other fix returns false.
        if (x >= 65048762 && x <= 69273954 && y >= 17300000 && y <= 21271814) {
            if (MgrConfig.getInstance().GetSimulationMode() == 1) {
                return false;
            }
            // Centering is requested when it has not run yet and the stored coordinates are still
            // zero or negative, or when AppState already flags a pending map init.
            if (!initDrawDone && MgrConfig.getInstance().m_GpsInfo.lon <= 0.0d && MgrConfig.getInstance().m_GpsInfo.lat <= 0.0d) {
                initDrawStarted = true;
                AppState.getInstance();
                AppState.setMapInitRequired(true);
            } else {
                AppState.getInstance();
                if (AppState.isMapInitRequired()) {
                    initDrawStarted = true;
                }
            }
            MgrConfig.getInstance().m_GpsInfo.lon = location.getLongitude();
            MgrConfig.getInstance().m_GpsInfo.lat = location.getLatitude();
            MgrConfig.getInstance().m_GpsInfo.bearing = (int) location.getBearing();
            // Speed is stored in whole km/h; 10 m/s becomes 36.
            MgrConfig.getInstance().m_GpsInfo.speed = (int) (location.getSpeed() * 3.6);
            MgrConfig.getInstance().m_GpsInfo.accuracy = location.getAccuracy();
            // 36 bytes, little-endian: longitude and latitude as doubles, speed in km/h and
            // bearing as ints, accuracy as a double, and the fix time in whole seconds as an int.
            ByteBuffer SetGPSInfo = ByteBuffer.allocate(36);
            SetGPSInfo.order(ByteOrder.LITTLE_ENDIAN);
            SetGPSInfo.putDouble(location.getLongitude());
            SetGPSInfo.putDouble(location.getLatitude());
            SetGPSInfo.putInt((int) (location.getSpeed() * 3.6));
            SetGPSInfo.putInt((int) location.getBearing());
            SetGPSInfo.putDouble(location.getAccuracy());
            SetGPSInfo.putInt((int) (location.getTime() / 1000));
            Natives.NETParsing(SetGPSInfo.array());
            SetGPSInfo.clear();

            if (MgrConfig.getInstance().m_bDebugSaveLocation)
                config.saveDebugLocationToCSVFile(location);
            // One-shot centering. initDrawDone is set even when the coordinates are not positive,
            // in which case the center point is never set.
            if (!initDrawDone && initDrawStarted) {
                ModuleDraw.getInstance().initFromSettings(this);
                if (MgrConfig.getInstance().m_GpsInfo.lon > 0.0d && MgrConfig.getInstance().m_GpsInfo.lat > 0.0d) {
                    ModuleDraw.getInstance().setCenterPoint((int) (MgrConfig.getInstance().m_GpsInfo.lon * 512.0 * 1024.0),
                            (int) (MgrConfig.getInstance().m_GpsInfo.lat * 512.0 * 1024.0));
                    FloatPair mpt = new FloatPair();
                    // The raw center point is map-matched, and the matched float point becomes the
                    // draw center.
                    ModuleDraw.getInstance().computeMatchedPoint(ModuleDraw.getInstance().getCenterPoint().getX(), ModuleDraw.getInstance().getCenterPoint().getY(), mpt);
                    ModuleDraw.getInstance().setCenterFloat(mpt.getX(), mpt.getY());

                    Log.i("khlee", "[AtlanSmartService] :: updateWithNewLocation() / isDoneInitDrawMapInfo = " + initDrawDone);
                    Log.i("khlee", "[AtlanSmartService] :: updateWithNewLocation() / isStartInitDrawMapInfo = " + initDrawStarted);
                }
                initDrawDone = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Called once a second on the timer thread after START. It refreshes or hides the overlay and
     * samples match info. With a valid route it sends guidance data, reroutes, handles arrival and
     * TPEG changes. Without one it sends safe-camera-only data.
     */
    public void runMainLoop() {
        if (MgrConfig.getInstance().getValidServiceData() == 1 && Settings.canDrawOverlays(this)
                && MgrConfig.getInstance().m_bMapMiniMode && floatingWindowShown) {
            refreshFloatingWindow();
        }
        // Arrival or finished guidance hides the overlay; both checks may post a removal in the
        // same tick, and the second finds nothing to remove.
        if (MgrConfig.getInstance().m_stDriveInfo.routeStatus.arrivedFlag == 1) {
            postHideFloatingWindow();
        }
        if (AppState.getInstance().isGuideFinished()) {
            postHideFloatingWindow();
        }
        // Map-match info is refreshed at most every 10 s here, and GPS info as well while a GPS
        // log plays.
        if (System.currentTimeMillis() > lastSampleTime + 10000) {
            lastSampleTime = System.currentTimeMillis();
            MgrConfig.getInstance().GetMapMatchInfo();
            if (AppConfig.isPaused) {
                MgrConfig.getInstance().GetGPSInfo();
            }
        }
        // The native real-GPS service step runs with a valid route or while the state machine is
        // in state 104.
        if (MgrConfig.getInstance().GetValidServiceData() == 1 || StateMachine.getInstance().getStateId() == 104) {
            Natives.RealGPSNSVC2(null, 0, null);
            AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: RGSvcMainLoop() / Natives.RealGPSNSVC2(null, 0, null) #####");
        }

        // Outside simulation, with a valid route, the native GPS module is stepped with command 8
        // and map-match info is refreshed again on every tick.
        if (MgrConfig.getInstance().getValidServiceData() == 1 && MgrConfig.getInstance().GetSimulationMode() == 0) {
            Natives.JNIModuleGPS(null, 8, null);
            MgrConfig.getInstance().GetMapMatchInfo();
        }
        // Once an hour has passed since START without a valid route and guidance is not finished,
        // the notification is cancelled and the process is killed.
        if (!AppState.getInstance().isGuideFinished() && miniModeStartTime != 0 && miniModeStartTime + ONE_HOUR_MS < System.currentTimeMillis()
                && MgrConfig.getInstance().GetValidServiceData() != 1) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
            AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: RGSvcMainLoop() / android.os.Process.killProcess !!!!!");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (MgrConfig.getInstance().GetValidServiceData() == 1) {
            MgrConfig.getInstance().GetDriveInfo();
            // Guidance data is only assembled when a peer Messenger exists and the external
            // connection flag is 1.
            if (serviceMessenger != null && AppState.getInstance().externalConnection == 1) {
                MgrConfig.getInstance().GetServiceDataRouteSummaryBaseInfo();
                MgrConfig.getInstance().GetRouteGuideServiceData();
                Bundle dataBundle = new Bundle();
                // In simulation the speed comes from SimulSpeedReader instead of the GPS info.
                if (MgrConfig.getInstance().m_bSimulation == 1) {
                    dataBundle.putInt("SPEED", SimulSpeedReader.readSpeedSlot1());
                } else {
                    dataBundle.putInt("SPEED", MgrConfig.getInstance().m_GpsInfo.speed);
                }
                // A zero remaining time or a non-positive remaining distance falls back to the
                // route summary values.
                int time_remain = MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainTime;
                if (time_remain == 0) time_remain = MgrConfig.getInstance().m_stRGServiceData.summaryBaseInfo.time;
                int distance_arr = MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainDistance;
                if (distance_arr <= 0) distance_arr = MgrConfig.getInstance().m_stRGServiceData.summaryBaseInfo.distance;
                // Remaining time is read as digit groups HHMMSS; 13045 gives hour 1, minute (13045
                // - 10000) / 100 = 30 and second 45.
                int remainHour = time_remain / 10000;
                int remainMin = (time_remain - remainHour * 10000) / 100;
                int remainSec = time_remain - ((remainHour * 10000 + remainMin * 100));
                // A minute group of 60 or more carries into the hour; 17530 gives minute 75, then
                // hour 2 and minute 15.
                if (remainMin == 60) {
                    remainHour = remainHour + 1;
                    remainMin = 0;
                } else if (remainMin > 60) {
                    remainMin = remainMin - 60;
                    remainHour = remainHour + 1;
                }
                // Seconds of 60 or more add a minute; 45 seconds are simply dropped.
                if (remainSec == 60 || remainSec > 60) {
                    remainMin = remainMin + 1;
                }
                dataBundle.putInt("TIME_REMAIN_HOUR", remainHour);
                dataBundle.putInt("TIME_REMAIN_MINUTE", remainMin);
                dataBundle.putInt("DISTANCE_ARRIVAL", DisplayFormatter.roundUpTens(distance_arr));
                int pe = 0;
                int ce = 0;
                // Screen mode 8 takes maneuvers from highway info with the same -1 to 14 fallback
                // as the overlay. Other modes use crossing info.
                if (ScreenModeManager.getScreenMode() == 8) {
                    MgrConfig.getInstance().GetHighwayInfo();
                    pe = RoadCodeMapper.toRoadType(MgrConfig.getInstance().m_stHighwayInfo.roadInfo[0]);
                    if (pe == -1) {
                        pe = 14;
                    }
                    ce = RoadCodeMapper.toRoadType(MgrConfig.getInstance().m_stHighwayInfo.roadInfo[1]);
                    if (ce == -1) {
                        ce = 14;
                    }
                } else {
                    pe = RoadCodeMapper.toRoadType(MgrConfig.getInstance().m_stDriveInfo.crossInfo.kinds[0]);
                    ce = RoadCodeMapper.toRoadType(MgrConfig.getInstance().m_stDriveInfo.crossInfo.kinds[1]);
                }
                dataBundle.putInt("EVENT", pe);
                dataBundle.putInt("NEXT", ce);
                dataBundle.putInt("DISTANCE_EVENT", ScreenModeManager.getScreenMode() == 8 ? DisplayFormatter.roundUpTens(MgrConfig.getInstance().m_stHighwayInfo.positionInfo[0]) : DisplayFormatter.roundUpTens(MgrConfig.getInstance().m_stDriveInfo.crossInfo.distances[0]));
                dataBundle.putInt("DISTANCE_NEXT", ScreenModeManager.getScreenMode() == 8 ? DisplayFormatter.roundUpTens(MgrConfig.getInstance().m_stHighwayInfo.positionInfo[1]) : DisplayFormatter.roundUpTens(MgrConfig.getInstance().m_stDriveInfo.crossInfo.distances[1]));
                DriveGuideInfo drive = MgrConfig.getInstance().m_stDriveInfo;
                // Section state 1 reports SAFE 8 with the section limit and the remaining
                // distance, clamped at 0. The average speed in km/h is clamped at 0 too.
                if (CautionManager.getSectionState(drive) == 1) {
                    dataBundle.putInt("SAFE", 8);
                    SpeedInfo sp = drive.sectionSpeed;
                    int blockDist = sp.sectionLength - sp.drivenDistance;
                    if (blockDist < 0) blockDist = 0;
                    dataBundle.putInt("LIMIT", sp.limitSpeed);
                    dataBundle.putInt("DISTANCE_SAFE", DisplayFormatter.roundUpTens(blockDist));
                    SpeedInfo avg = drive.sectionSpeed;
                    int avgSpeed = (int) (avg.drivenDistance / avg.drivenTime * 3.6);
                    if (avgSpeed < 0) avgSpeed = 0;
                    dataBundle.putInt("AVGSPEED", avgSpeed);
                    dataBundle.putInt("BLOCKDIST", DisplayFormatter.roundUpTens(blockDist));
                    // drivenTime is cast to int before multiplying by 1000, so fractional seconds
                    // are dropped; 12.7 gives 12000.
                    dataBundle.putInt("BLOCKTIME", (int) drive.sectionSpeed.drivenTime * 1000);
                } else {
                    // SAFE is the current caution entry's type plus one, so 0 means no caution.
                    // The safe distance is 0 when getNextDistance returns -1.
                    if (CautionManager.getCurrentCaution(drive) != null) {
                        dataBundle.putInt("SAFE", drive.entries[drive.currentIndex].type + 1);
                    } else {
                        dataBundle.putInt("SAFE", 0);
                    }
                    dataBundle.putInt("LIMIT", CautionManager.getCurrentSpeedLimit(drive));
                    if (CautionManager.getNextDistance(drive) != -1) {
                        dataBundle.putInt("DISTANCE_SAFE", DisplayFormatter.roundUpTens(CautionManager.getNextDistance(drive)));
                    } else {
                        dataBundle.putInt("DISTANCE_SAFE", 0);
                    }
                    dataBundle.putInt("AVGSPEED", 0);
                    dataBundle.putInt("BLOCKDIST", 0);
                    dataBundle.putInt("BLOCKTIME", 0);
                }
                // The bundle is sent only when at least one maneuver type is positive; otherwise
                // nothing is sent this tick.
                if (pe > 0 || ce > 0) {
                    Message msg = Message.obtain(null, 2);
                    msg.setData(dataBundle);
                    try {
                        serviceMessenger.send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A reroute starts only when none is running here or in the engine; rerouting stays
            // true until routeCallback clears it.
            if (MgrConfig.getInstance().m_stDriveInfo.routeStatus.rerouteFlag == 1) {
                if (!rerouting && !config.IsRouting()) {
                    rerouting = true;
                    new Thread(() -> rerouteCurrentRoute()).start();
                }
            }
            // On arrival the goal is recorded for trip info, the native route manager is told with
            // command 3, and service data is marked invalid. Later ticks therefore take the
            // no-route branch.
            if (MgrConfig.getInstance().m_stDriveInfo.routeStatus.arrivedFlag == 1) {
                BlockEntry be = new BlockEntry();
                MgrConfigCourseInfo.getInstance().GetGoalPos(be);
                MgrConfigCourseInfo.getInstance().m_nGoalPosPoiID = MgrConfigCourseInfo.getInstance().m_kSearchItem.poiId;
                MgrConfigCourseInfo.getInstance().m_CheckinGoalPoint.setX(be.header.startPoint.getX());
                MgrConfigCourseInfo.getInstance().m_CheckinGoalPoint.setY(be.header.startPoint.getY());
                MgrConfigCourseInfo.getInstance().m_nTripGoalPosPoiID = be.id;
                MgrConfigCourseInfo.getInstance().m_szTripGoalName = MgrConfigCourseInfo.getInstance().m_kSearchItem.poiName;
                ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                byteBuffer.clear();
                byteBuffer.position(0);
                // Absolute put at index 0 writes the int 1 into the 4-byte buffer regardless of
                // its position.
                byteBuffer.putInt(0, 1);
                Natives.JNIRouteManager(byteBuffer.array(), 3, null);
                MgrConfig.getInstance().setValidServiceData(0);
                MgrConfig.getInstance().m_bSearchResultView = false;
                new Thread(() -> sendRouteRequest()).start();
                // The peer receives a final bundle with zeroed route fields and the current
                // safe-camera data.
                if (serviceMessenger != null && appState.externalConnection == 1) {
                    Bundle dataBundle2 = new Bundle();
                    dataBundle2.putInt("SPEED", config.m_GpsInfo.speed);
                    dataBundle2.putInt("TIME_REMAIN_HOUR", 0);
                    dataBundle2.putInt("TIME_REMAIN_MINUTE", 0);
                    dataBundle2.putInt("DISTANCE_ARRIVAL", 0);
                    dataBundle2.putInt("EVENT", 0);
                    dataBundle2.putInt("NEXT", 0);
                    dataBundle2.putInt("DISTANCE_EVENT", 0);
                    dataBundle2.putInt("DISTANCE_NEXT", 0);
                    dataBundle2.putInt("SAFE", config.m_stSafeCameraServiceData.type);
                    dataBundle2.putInt("LIMIT", config.m_stSafeCameraServiceData.speedLimit);
                    dataBundle2.putInt("DISTANCE_SAFE", config.m_stSafeCameraServiceData.distance);
                    Message msg2 = Message.obtain(null, 2);
                    msg2.setData(dataBundle2);
                    try {
                        serviceMessenger.send(msg2);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Broadcast intent carrying the TRIP_SHOW_BRO type with two empty parameters.
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");
                broadcastIntent.putExtra("TYPE", "TRIP_SHOW_BRO");
                broadcastIntent.putExtra("PARAM0", "");
                broadcastIntent.putExtra("PARAM1", "");
                AtlanSmart.appContext.sendBroadcast(broadcastIntent);

                // The final position is logged with the final flag set. Any failure is swallowed
                // so the rest of the arrival handling still runs.
                try {
                    GpsLogManager logManager = GpsLogManager.getInstance();
                    AppState.getInstance();
                    gpsData = logManager.toRawLocation(AppState.getLocation(), nmeaAccuracy);
                    GpsLogManager.getInstance().onLocation(0, gpsData, true);
                } catch (Exception e) {
                }
                appState.tripInfoShown = true;

                new Thread(() -> sendRouteRefresh()).start();

                // Guide index and trip time restart at 0 for the next route.
                appState.guideIndex = 0;
                appState.tripTime = 0;

                // The analytics tracker comes from the application of the Activity behind
                // appContext, and the screen name depends on orientation.
                Tracker mTracker = ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
                if (appState.isPortrait) {
                    mTracker.setScreenName("[2.5]트립정보-세로");
                } else {
                    mTracker.setScreenName("[2.5]트립정보-가로");
                }

                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> enableSafeCameraMode());
            }

            // Once the background GPS-log send time has passed since START, the tick ends here,
            // skipping the route-type and TPEG handling below.
            if (miniModeStartTime != 0 && miniModeStartTime + MgrConfig.getInstance().m_GPSLogSendTimeOnBackground < System.currentTimeMillis()) {
                return;
            }
            // Route type 1 stops routing on a worker thread under the same rerouting guard.
            if (EngineSettings.getRouteType() == 1) {
                MgrConfig.getInstance().GetTPEGRouteState();
                if (!rerouting && !config.IsRouting()) {
                    rerouting = true;
                    new Thread(() -> stopRouting()).start();
                }
            }
            MgrConfig.getInstance().GetTPEGRouteState();
            // Outside simulation, TPEG state 2 or 3 rebuilds the guidance list and resets the
            // native TPEG state to 0 so it is handled once.
            if (MgrConfig.getInstance().GetSimulationMode() != 1 && (MgrConfig.getInstance().m_nTPEGRouteState == 3 || MgrConfig.getInstance().m_nTPEGRouteState == 2)) {
                MgrConfig.getInstance().m_bTPEGRouteState = true;
                Log.i("hclee", "GetExtractedRouteSummaryInfo 333");
                RouteChapterManager.getInstance().buildGuideList(0, false);
                MgrConfig.getInstance().SetTPEGRouteState(0);
            }

        } else if (serviceMessenger != null && AppState.getInstance().externalConnection == 1) {
            MgrConfig.getInstance().GetSafeCameraServiceData();
            Bundle dataBundle = new Bundle();
            dataBundle.putInt("SPEED", MgrConfig.getInstance().m_GpsInfo.speed);
            dataBundle.putInt("TIME_REMAIN_HOUR", 0);
            dataBundle.putInt("TIME_REMAIN_MINUTE", 0);
            dataBundle.putInt("DISTANCE_ARRIVAL", 0);
            dataBundle.putInt("EVENT", 0);
            dataBundle.putInt("NEXT", 0);
            dataBundle.putInt("DISTANCE_EVENT", 0);
            dataBundle.putInt("DISTANCE_NEXT", 0);
            dataBundle.putInt("SAFE", MgrConfig.getInstance().m_stSafeCameraServiceData.type);
            dataBundle.putInt("LIMIT", MgrConfig.getInstance().m_stSafeCameraServiceData.speedLimit);
            dataBundle.putInt("DISTANCE_SAFE", MgrConfig.getInstance().m_stSafeCameraServiceData.distance);
            dataBundle.putInt("AVGSPEED", 0);
            dataBundle.putInt("BLOCKDIST", 0);
            dataBundle.putInt("BLOCKTIME", 0);

            // Seven little-endian zero ints, 28 bytes, are sent with native config command 40
            // before the bundle goes out.
            ByteBuffer byteBuffer = ByteBuffer.allocate(28);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.putInt(0, 0);
            byteBuffer.putInt(4, 0);
            byteBuffer.putInt(8, 0);
            byteBuffer.putInt(12, 0);
            byteBuffer.putInt(16, 0);
            byteBuffer.putInt(20, 0);
            byteBuffer.putInt(24, 0);
            Natives.JNIMgrConfig(byteBuffer.array(), 40, null);
            Message msg = Message.obtain(null, 2);
            msg.setData(dataBundle);
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one sentence per call to a .GPS file in the NMEA_When_LogSave folder. The file name
     * is a timestamp created on the first call and reused while AppState.nmeaLogFileName stays
     * non-empty.
     */
    public void logNmeaSentence(String nmea) {
        try {
            File folder = new File(AtlanPaths.externalFilesRootPath + "NMEA_When_LogSave");
            if (!folder.exists()) folder.mkdirs();
            if (AppState.getInstance().nmeaLogFileName.equals("")) {
                long time = System.currentTimeMillis();
                java.util.Date gpsTime = new java.util.Date(time);
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
                AppState.getInstance().nmeaLogFileName = sdf.format(gpsTime);
            }

            File gpsLogFile = new File(folder.getAbsolutePath() + "/" +
                    AppState.getInstance().nmeaLogFileName + ".GPS");

            if (!gpsLogFile.exists()) gpsLogFile.createNewFile();

            // The file is opened, appended at its end and closed on every sentence, so no handle
            // stays open between calls.
            RandomAccessFile randomFile = new RandomAccessFile(folder.getAbsolutePath() + "/" + AppState.getInstance().nmeaLogFileName + ".GPS", "rw");
            long filelength = randomFile.length();
            randomFile.seek(filelength);
            String writeStr = new String(nmea + "\n");
            // The text is encoded as KSC5601 and then decoded as 8859_1, mapping each byte to one
            // char of the same value. writeBytes, which keeps the low byte of each char, then
            // writes the KSC5601 bytes unchanged.
            randomFile.writeBytes(new String(writeStr.getBytes("KSC5601"), "8859_1"));
            randomFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies START or STOP from an intent. routeServiceStarted is always updated, but a repeat of
     * the last command returns before anything else happens.
     */
    void handleCommand2(Intent intent) {
        int cmd = intent.getIntExtra("command", COMMAND_STOP);

        if (cmd == COMMAND_START) {
            AppState.getInstance().routeServiceStarted = true;
        } else {
            AppState.getInstance().routeServiceStarted = false;
        }
        if (lastCommand == cmd) {
            return;
        }

        AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: handleCommand(Intent intent) / cmd ==  " + cmd);

        switch (cmd) {
            case COMMAND_START:
                // While mini mode is blocked, START is logged and ignored. lastCommand stays
                // unchanged, so the next START tries again.
                if (AppState.getInstance().miniModeBlocked) {
                    Log.i("khlee", "[AtlanSmartService] :: handleCommand() / cmd == START_RG_THREAD / Unable to execute mini mode !!!!!");
                } else {
                    // Any pending overlay post is removed before a new one is queued 500 ms ahead.
                    uiHandler.removeCallbacks(uiRunnable);
                    if (uiRunnable == null) {
                        uiRunnable = () -> showMiniModeIfNeeded();
                    }
                    uiHandler.postDelayed(uiRunnable, 500);

                    miniModeStartTime = System.currentTimeMillis();
                    if (routeUpdateTimer == null) {
                        routeUpdateTimer = new java.util.Timer("RGServiceUpdate");
                    }
                    // Any previous task is cancelled first, so the loop never runs twice per tick
                    // from this service.
                    if (routeUpdateTask != null) {
                        routeUpdateTask.cancel();
                        routeUpdateTask = null;
                    }
                    routeUpdateTask = new TimerTask() {
                        public void run() {
                            runMainLoop();
                        }
                    };
                    // runMainLoop runs every 1000 ms at a fixed rate, starting 500 ms after START.
                    routeUpdateTimer.scheduleAtFixedRate(routeUpdateTask, 500, 1000);

                    lastCommand = COMMAND_START;
                }
                break;
            case COMMAND_STOP:
                // STOP hides the overlay, cancels the loop task and purges and drops the timer. It
                // then zeroes miniModeStartTime, which disables the one-hour and background
                // checks.
                if (config == null) config = MgrConfig.getInstance();
                uiHandler.removeCallbacks(uiRunnable);
                if (floatingWindowShown) postHideFloatingWindow();
                if (routeUpdateTask != null) {
                    routeUpdateTask.cancel();
                    routeUpdateTask = null;
                }
                if (routeUpdateTimer != null) {
                    routeUpdateTimer.cancel();
                    routeUpdateTimer.purge();
                    routeUpdateTimer = null;
                }
                miniModeStartTime = 0;
                lastCommand = COMMAND_STOP;
                break;
        }
    }

    /**
     * Decides whether a new fix beats the current best. Age wins first: a fix over 2 minutes newer
     * is accepted and one over 2 minutes older is rejected. Accuracy decides after that, with a
     * newer fix allowed to be up to 200 m worse only from the same provider.
     */
    public boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isMuchNewer = (timeDelta > LOCATION_MAX_AGE_MS);
        boolean isMuchOlder = (timeDelta < -LOCATION_MAX_AGE_MS);
        boolean isNewer = (timeDelta > 0);
        if (isMuchNewer) {
            return true;
        } else if (isMuchOlder) {
            return false;
        }

        // Accuracy difference in metres truncated to int; 10.0 against 20.0 gives -10, so the new
        // fix counts as more accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = sameProvider(location.getProvider(),
                currentBestLocation.getProvider());
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Binding raises the foreground notification on API 26 and later, registers the light sensor
     * and passes the bind intent to handleCommand2. It then returns the local binder.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: onBind(Intent intent) starting ~~~~~");

        Intent notificationIntent = new Intent(this, AtlanSmart.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification opens the main activity, and CLEAR_TOP clears activities above an
        // existing instance.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationChannel == null) {
                // The channel and builder are created once and reused, sharing the same id with
                // onCreate.
                notificationChannel = new NotificationChannel("Atlan Running", "Atlan3D Running", NotificationManager.IMPORTANCE_LOW);
            }
            notificationManager.createNotificationChannel(notificationChannel);
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(this, notificationChannel.getId());
            }

            notificationBuilder.setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notification_message))
                    .setSmallIcon(R.drawable.icon_notification).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_notification_noti))
                    .setContentIntent(pendingIntent);

            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            startForeground(NOTIFICATION_ID, notificationBuilder.build());
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, notificationBuilder.build());
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(android.content.Context.SENSOR_SERVICE);
        }
        if (sensorManager != null) {
            // Only the light sensor is registered here; rotation-vector events reach
            // onSensorChanged only if registered for this listener.
            sensorManager.registerListener(this, brightnessSensor, SensorManager.SENSOR_DELAY_UI);
        }
        handleCommand2(arg0);

        AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: onBind(Intent intent) end ~~~~~");
        return binder;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("khlee", "[AtlanSmartService] :: onCreate() starting ~~~~~ ");

        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The handlers are created on the thread running onCreate, the main thread, so their
        // Runnables run there.
        gpsWaitHandler = new Handler();
        gpsWaitRunnable = () -> disableLocationFallback();
        gpsCounter = 0;
        locationHandler = new Handler();
        locationRunnable = () -> requestFirstLocation();
        gmsLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationHandler.postDelayed(locationRunnable, 10);
        uiHandler = new Handler();
        delayHandler = new Handler();
        startTime = System.currentTimeMillis();
        mapDraw = ModuleDraw.getInstance();
        sensorManager = (SensorManager) getSystemService(android.content.Context.SENSOR_SERVICE);
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        brightnessSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // Every provider's fix arrives here. While guidance or safe-camera mode runs, only
        // gps-provider fixes are applied, and other providers arm the fallback timer; otherwise
        // any provider's fix is applied.
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                if (config == null) config = MgrConfig.getInstance();
                if (appState == null) appState = AppState.getInstance();

                // Fixes are dropped while a GPS log plays, during simulation, and without
                // LBS_AGREE consent. An error reading the preference does not block the fix.
                if (AppConfig.isPaused || config.m_bSimulation == 1) return;
                try {
                    if (!preferences.getBoolean("LBS_AGREE", false)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppState.getInstance();
                // The provider and receive time are recorded before the guidance check, so they
                // also reflect fixes that are not applied.
                AppState.setProvider(location.getProvider());
                lastLocationTime = System.currentTimeMillis();

                try {
                    // Each accepted fix is also logged through GpsLogManager with the START time,
                    // not flagged as the final point.
                    gpsData = GpsLogManager.getInstance().toRawLocation(location, nmeaAccuracy);
                    GpsLogManager.getInstance().onLocation(miniModeStartTime, gpsData, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (MgrConfig.getInstance().getValidServiceData() == 1 || MgrConfig.getInstance().m_bSafeCameraSVC) {
                    AppState.getInstance();
                    if (AppState.getProvider().equals("gps")) {
                        if (updateWithNewLocation2(location)) {
                            if (CarMapHolder.getInstance().getNavSession() != null)
                                NavigationSession.forwardLocation(CarMapHolder.getInstance().getNavSession(), location);
                            // An applied gps fix cancels the pending fallback timer and re-enables
                            // the fallback.
                            gpsWaitHandler.removeCallbacks(gpsWaitRunnable);
                            gpsWaitPosted = false;
                            gpsFallbackEnabled = true;
                            AppState.getInstance();
                            AppState.setLocation(location);
                        }
                        AppState.getInstance();
                        // The first gps-provider fix marks GPS as received even when
                        // updateWithNewLocation2 rejected it.
                        if (!AppState.isGpsReceived()) {
                            AppState.getInstance();
                            AppState.setGpsReceived(true);
                        }
                    } else if (!gpsWaitPosted && gpsFallbackEnabled && MgrConfig.getInstance().m_MapMatchInfo.status != 2 && MgrConfig.getInstance().m_MapMatchInfo.status != 4) {
                        gpsWaitPosted = true;
                        gpsWaitHandler.postDelayed(gpsWaitRunnable, 3000);
                    }
                } else {
                    if (updateWithNewLocation2(location)) {
                        if (CarMapHolder.getInstance().getNavSession() != null)
                            NavigationSession.forwardLocation(CarMapHolder.getInstance().getNavSession(), location);
                        gpsWaitHandler.removeCallbacks(gpsWaitRunnable);
                        gpsWaitPosted = false;
                        gpsFallbackEnabled = true;
                        AppState.getInstance();
                        AppState.setLocation(location);
                    }
                }
            }

            // Only the gps and fused providers update gpsStatus; other providers are ignored.
            public void onProviderDisabled(String provider) {
                if (provider.equals(LocationManager.GPS_PROVIDER) || provider.equals("fused"))
                    gpsStatus = LocationProvider.OUT_OF_SERVICE;
            }

            public void onProviderEnabled(String provider) {
                if (provider.equals(LocationManager.GPS_PROVIDER) || provider.equals("fused"))
                    gpsStatus = LocationProvider.AVAILABLE;
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
                if (provider.equals(LocationManager.GPS_PROVIDER) || provider.equals("fused"))
                    gpsStatus = status;
            }
        };
        AppState.getInstance();
        AppState.setGpsReceived(false);

        locationManager = (LocationManager) getSystemService(android.content.Context.LOCATION_SERVICE);
        // Network updates are requested only when that provider is enabled. GPS updates are
        // requested anyway, with the IllegalArgumentException that requestLocationUpdates throws
        // for an unknown provider caught.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The NMEA listener needs API 24 and is added only when the static field is still
                // null.
                if (nmeaListener == null) {
                    nmeaListener = new NmeaListener();
                    locationManager.addNmeaListener(nmeaListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel("Atlan Running", "Atlan3D Running", NotificationManager.IMPORTANCE_LOW);
            }
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationCompat.Builder(this, notificationChannel.getId());
            }
        }

        // Each second, driving-event flags are cleared once there is no valid route, and the valid
        // driving data is rebuilt.
        statusTimerTask = new TimerTask() {
            public void run() {
                if (MgrConfig.getInstance().getValidServiceData() == 0 && AppState.getInstance().drivingEventActive) {
                    AppState.getInstance().drivingEventActive = AppState.getInstance().drivingEventStarted = AppState.getInstance().drivingEventSaved = false;
                }
                // While a GPS log plays or simulating, driving data is built only when
                // EVENT_LOG_WRITE_LOG is on.
                if (AppConfig.isPaused || MgrConfig.getInstance().m_bSimulation == 1) {
                    if (AtlanSmart.prefs.getBoolean("EVENT_LOG_WRITE_LOG", false) == false)
                        return;
                }
                DriverTypeLogManager.getInstance().makeValidDrivingData();
            }
        };


        // In electric mode with a valid route, every second when not rerouting: before a battery
        // percent is set, the driven distance is stored as the baseline. Once it is set, the
        // percent used is derived from the distance since that baseline.
        batteryTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (config == null) config = MgrConfig.getInstance();
                if (config == null) return;
                if (config.getValidServiceData() == 1 && !rerouting && config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                    if (config.evIsSetBatteryPercent) {
                        double maxDistance = config.m_stDriveInfo.distanceInfo.drivenDistance - config.evNotSetBatteryDriveDistance;
                        double percent = ((maxDistance
                                / (config.naviMode.getMaxDrivenDistanceByModeType(config.naviMode.getCurrType(), 400) * 1000)) * 100);
                        config.evUseBatteryPercent = (int) Math.round(percent);
                    } else {
                        config.evNotSetBatteryDriveDistance = config.m_stDriveInfo.distanceInfo.drivenDistance;
                    }
                }
            }
        };

        // Synchronises time with NTP every five minutes, starting at once.
        ntpTimerTask = new TimerTask() {
            @Override
            public void run() {
                NTPManager.Companion.getInstance().syncTime();
            }
        };
        // Timers are static and created only when null, so a second onCreate builds new task
        // objects but does not schedule them.
        if (statusTimer == null) {
            statusTimer = new Timer();
            statusTimer.scheduleAtFixedRate(statusTimerTask, 0, 1000);
        }
        if (batteryTimer == null) {
            batteryTimer = new Timer();
            batteryTimer.scheduleAtFixedRate(batteryTimerTask, 0, 1000);
        }
        if (ntpTimer == null) {
            ntpTimer = new Timer();
            ntpTimer.scheduleAtFixedRate(ntpTimerTask, 0, 5 * 60 * 1000);
        }
        Log.i("khlee", "[AtlanSmartService] :: onCreate() end ~~~~~");
    }

    /**
     * Clears the alive flag, hides the overlay, unregisters sensors, drops the peer messenger and
     * cancels the loop, status and battery timers. It then removes notifications and location
     * updates before the superclass call.
     */
    @Override
    public void onDestroy() {
        AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: onDestroy() starting !!!!! ");
        AppState.getInstance().serviceAlive = false;

        if (floatingWindowShown) postHideFloatingWindow();

        sensorManager.unregisterListener(this);
        // The messenger and the external connection flag are reset together, and only when the
        // connection was active.
        if (serviceMessenger != null && AppState.getInstance().externalConnection == 1) {
            serviceMessenger = null;
            AppState.getInstance().externalConnection = 0;
        }
        if (routeUpdateTask != null) {
            routeUpdateTask.cancel();
            routeUpdateTask = null;
        }
        if (routeUpdateTimer != null) {
            routeUpdateTimer.cancel();
            routeUpdateTimer = null;
        }
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        if (batteryTimer != null) {
            batteryTimer.cancel();
            batteryTimer = null;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notifications are cancelled only when mini mode had been started.
            if (miniModeStartTime != 0) {
                notificationManager.cancel(NOTIFICATION_ID);
                notificationManager.cancel(NOTIFICATION_ID_ALT);
            }
        }
        stopListening2();
        AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: onDestroy() end !!!!! ");
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (StateMachine.getInstance().getStateId() == 4 && event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            rotationVector = event.values.clone();
            SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            if (!AppState.getInstance().isPortrait) {
                // In landscape the azimuth is shifted by the display rotation: 90, 180 or 270
                // degrees in radians.
                int screenRotation = ((WindowManager) AtlanSmart.appContext.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                float worldToDeviceCorrection = 0;
                switch (screenRotation) {
                    case Surface.ROTATION_0:
                        worldToDeviceCorrection = 0;
                        break;
                    case Surface.ROTATION_90:
                        worldToDeviceCorrection = (float) (Math.PI / 2);
                        break;
                    case Surface.ROTATION_180:
                        worldToDeviceCorrection = (float) (Math.PI);
                        break;
                    case Surface.ROTATION_270:
                        worldToDeviceCorrection = (float) (Math.PI / 2 * 3);
                        break;
                }
                orientationAngles[0] += worldToDeviceCorrection;
            }
            // Radians become degrees and negative values wrap into 0 to 360; -0.5 rad gives about
            // -28.6, then 331.4.
            orientationAngles[0] = (float) Math.toDegrees(orientationAngles[0]);
            if (orientationAngles[0] < 0.0f) {
                orientationAngles[0] += 360;
            }
            // A pending compass reset applies the current heading immediately and clears the
            // request.
            if (AppState.getInstance().compassResetPending) {
                lastHeading = orientationAngles[0];
                mapDraw.setMapTilt(lastHeading);
                AppState.getInstance().compassResetPending = false;
            }
            // Changes of 1 degree or less are ignored, and lastHeading is not moved then, so a
            // slow drift applies once it exceeds 1 degree in total.
            if (Math.abs(lastHeading - orientationAngles[0]) > 1.0f) {
                lastHeading = orientationAngles[0];
                // Compass state 2 sends the heading to setMapTilt. Otherwise it goes to
                // setMapLevel, but not while safe-camera mode runs.
                if (MgrConfig.getInstance().m_CompassState == 2) {
                    mapDraw.setMapTilt(orientationAngles[0]);
                } else if (!MgrConfig.getInstance().m_bSafeCameraSVC) {
                    mapDraw.setMapLevel(orientationAngles[0]);
                }
            }
        }

        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            try {
                // String.format uses a fixed locale so parseFloat reads a dot decimal separator.
                // On a parse error the value falls back to 100.
                MgrConfig.getInstance().m_fBrightnessSensorValue = Float.parseFloat(String.format(java.util.Locale.US, "%.1f", event.values[0]));
            } catch (Exception e) {
                MgrConfig.getInstance().m_fBrightnessSensorValue = 100.0f;
            }
        }
    }

    @SuppressLint("Override")
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: onTaskRemoved() start !!!!! ");
        if (routeUpdateTask != null) {
            routeUpdateTask.cancel();
            routeUpdateTask = null;
        }
        if (routeUpdateTimer != null) {
            routeUpdateTimer.cancel();
            routeUpdateTimer = null;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locationManager.removeNmeaListener(nmeaListener);
                nmeaListener = null;
            }
            stopListening2();
        } catch (NullPointerException e) {
            AppLog.logError("NullPointerException !!!!!!!!!!!");
        } catch (Exception e) {
            AppLog.logError("Exception !!!!!!!!!!!");
        }

        AppLog.logDebug("stop gps listening and AtlanSmartService::onTaskRemoved!!!!!");
        AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: onTaskRemoved() / stopSelf() #####");
        stopSelf();
        AppLog.logInfoTagged("khlee", "[AtlanSmartService] :: onTaskRemoved() end !!!!!");
    }

    /**
     * Builds a gps Location from an RMC sentence: field 1 time, 3 and 4 latitude, 5 and 6
     * longitude, 7 speed in knots, 8 course, 9 date. Date and time are concatenated and parsed as
     * UTC; any parse error or missing field returns null.
     */
    public Location parseRmcSentence(String nmea) {
        String[] rmcSplit = nmea.split(",");
        Location mLocation = new Location("gps");
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("ddMMyyHHmmss");
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            java.util.Date gpsTime = sdf.parse(rmcSplit[9] + rmcSplit[1]);
            long t = gpsTime.getTime();
            mLocation.setTime(t);
            mLocation.setProvider(LocationManager.GPS_PROVIDER);
            mLocation.setLongitude(parseNmeaLongitude(rmcSplit[5], rmcSplit[6]));
            mLocation.setLatitude(parseNmeaLatitude(rmcSplit[3], rmcSplit[4]));
            if (rmcSplit[7] == null || rmcSplit[7].isEmpty()) {
                // An empty speed field gives 0. Otherwise knots times 1.852 gives km/h and
                // dividing by 3.6 gives m/s; 10 knots becomes 18.52 km/h, then about 5.14 m/s.
                mLocation.setSpeed((float) 0);
            } else {
                //knot to meter per second
                mLocation.setSpeed((float) ((Float.parseFloat(rmcSplit[7]) * 1.852) / 3.6f));
            }
            if (rmcSplit[8] == null || rmcSplit[8].isEmpty()) {
                // An empty course field gives a bearing of 360.
                mLocation.setBearing(360);
            } else {
                mLocation.setBearing(Float.parseFloat(rmcSplit[8]));
            }
            // Accuracy is fixed at 255, the same value nmeaAccuracy holds when GGA gives no usable
            // figure.
            mLocation.setAccuracy(Float.parseFloat("255"));
        } catch (Exception e) {
            return null;
        }

        return mLocation;
    }

    /**
     * Shared by double tap and long press: the overlay is hidden and the main activity launched.
     * It always returns true.
     */
    public boolean onDoubleTapAction() {
        AppLog.logDebugTagged("onDoubleTap", "onDoubleTap");
        postHideFloatingWindow();
        launchMainActivity();
        return true;
    }

    /**
     * Local binder that hands bound clients this service instance.
     */
    class ServiceBinder extends Binder {
        AtlanSmartService getService() {
            return AtlanSmartService.this;
        }
    }

    @TargetApi(24)
    class NmeaListener implements OnNmeaMessageListener {
        @Override
        public void onNmeaMessage(String nmea, long timestamp) {
            // Sentences are ignored unless naviStatus is 9 or the car drives, simulation is off
            // and no GPS log plays.
            if (AppState.getInstance().naviStatus != 9 && !AppState.getInstance().isAutoDriving()) return;
            if (MgrConfig.getInstance().GetSimulationMode() == 1) return;
            if (AppConfig.isPaused) return;

            if (nmea != null) {
                String[] mNmeaList = nmea.split(",");
                // Raw sentences are logged only during guidance or safe-camera mode with
                // gpsLogState 1. The GGA accuracy below is read either way.
                if (MgrConfig.getInstance().getValidServiceData() == 1
                        || MgrConfig.getInstance().m_bSafeCameraSVC) {
                    if (AppState.getInstance().gpsLogState == 1) {
                        logNmeaSentence(nmea);
                    }
                }

                try {
                    // Offset 3 skips the "$" and the two-letter talker id, so both $GPGGA and
                    // $GNGGA match. Field 8 is the horizontal dilution of precision, scaled by
                    // ten: 1.2 gives 12, while 0 or 25.5 and above store 255.
                    if (mNmeaList[0].startsWith("GGA", 3)) {
                        if ((mNmeaList[8] != null) && (!mNmeaList[8].isEmpty())) {
                            int accuracy = (int) (Float.parseFloat(mNmeaList[8]) * 10);

                            if (0 < accuracy && accuracy < 255) {
                                nmeaAccuracy = accuracy;
                            } else {
                                nmeaAccuracy = 255;
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore this case
                }

                // Outside guidance and safe-camera mode, the sentence is used only for the
                // accuracy above.
                if (MgrConfig.getInstance().getValidServiceData() == 0
                        && !MgrConfig.getInstance().m_bSafeCameraSVC) {
                    return;
                }

                // RMC forwarding requires map-match status 2 or 4; any other status stops here.
                if ((MgrConfig.getInstance().m_MapMatchInfo.status != 2) && (MgrConfig.getInstance().m_MapMatchInfo.status != 4)) {
                    return;
                }

                try {
                    if (mNmeaList[0].startsWith("RMC", 3)) {
                        // Only RMC sentences whose latitude or longitude field is empty or "0" are
                        // passed, as raw bytes, to the native GPS parser.
                        if (mNmeaList[3].equals("") || mNmeaList[3].equals("0") ||
                                mNmeaList[5].equals("") || mNmeaList[5].equals("0")) {
                            byte[] bytes = nmea.getBytes();
                            Natives.GPSParsing(bytes, bytes.length);
                        }
                    }
                } catch (Exception e) {
                    // ignore this case
                }
            } else {
                AppLog.logError("nmea is null");
            }
        }
    }

    /**
     * Runs after the long-press timeout. It performs the double-tap action and sets touchMoved, so
     * the later touch-up does not cancel it again and drag checks stop cancelling.
     */
    class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            if (onDoubleTapAction()) touchMoved = true;
        }
    }

    /**
     * Routes a double tap on the overlay to the same action as a long press.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return onDoubleTapAction();
        }
    }
}
