/*
 * Links an Android Auto car session to the app's native map engine and to a bound
 * NavigationService. When screens are first requested with permissions and the LBS_AGREE
 * preference, it sets up native drawing, a SurfaceRenderer and GPS updates, pushes the main map
 * screen and follows a NAVIGATE deep link. Without them, a PermissionScreen runs that setup later.
 * A lifecycle observer, added only for display type 0, binds the service on start, runs a
 * ticker-driven Handler loop while resumed, and on destroy unbinds and may end the process. State
 * is shared with the CarMapHolder, AppState and MgrConfig singletons and with a static AppState
 * reference.
 */
package kr.cyretro.atlansmart.Car;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;
import androidx.car.app.SessionInfo;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarIcon;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.location.LocationListenerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.Task;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppConfig;
import kr.cyretro.atlansmart.AppDelegate;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.Car.nav.NavigationService;
import kr.cyretro.atlansmart.Car.screen.FreeDriveScreen;
import kr.cyretro.atlansmart.Car.screen.NavigationScreen;
import kr.cyretro.atlansmart.Car.screen.RoutePreviewScreen;
import kr.cyretro.atlansmart.Car.screen.SearchResultScreen;
import kr.cyretro.atlansmart.Car.screen.PermissionScreen;
import kr.cyretro.atlansmart.Car.screen.MainListScreen;
import kr.cyretro.atlansmart.Car.screen.SplashScreen;
import kr.cyretro.atlansmart.Car.screen.BikeModePopupScreen;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ModuleGPS.GpsLogManager;
import kr.cyretro.atlansmart.PermissionChecker;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.TickerThread;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.jni.Natives;
import android.annotation.SuppressLint;

/**
 * Passed as the callback to each NavigationScreen it builds. The static accessors at the end let
 * the anonymous observer and handler read and write private fields through NavigationSession.this.
 */
public class NavigationSession extends Session implements NavigationScreen.NavigationCallback {

    /**
     * Static, so all sessions share it. It is set in the observer's onCreate and read by
     * initializeNavigation2 and the handler tick. It stays null until onCreate has run.
     */
    private static AppState globalState;
    static final String TAG = "NavigationSession";
    /**
     * Together with PATH_NAVIGATION, onNewIntent matches intent data whose scheme is samples and
     * whose scheme-specific part is navigation.
     */
    static final String SCHEME_SAMPLES = "samples";
    static final String PATH_NAVIGATION = "navigation";
    /**
     * Only createNavigationScreen assigns this, and each call replaces it. Service updates reach
     * only the most recent NavigationScreen.
     */
    @Nullable
    NavigationScreen navigationScreen;
    @Nullable
    MainListScreen mapScreen;
    /**
     * A SplashScreen made on every onCreateScreen call and returned as the root when permissions
     * are present. It is finished once the service connects, and dropped on disconnect and
     * destroy.
     */
    @Nullable
    SplashScreen mainScreen;
    /**
     * Made in onCreateScreen or initializeNavigation2. It receives location log lines and, through
     * the handler tick, frame render requests.
     */
    @Nullable
    SurfaceRenderer surfaceRenderer;
    /**
     * Non-null from onServiceConnected until disconnect or destroy. Each change is copied into
     * CarMapHolder so other code reaches the same instance.
     */
    @Nullable
    NavigationService navigationService;
    /**
     * Set from outside through setFreeDriveScreen. While it is set and MgrConfig reports free
     * drive mode, the handler calls its update on every tick that gets that far.
     */
    @Nullable
    FreeDriveScreen freeDriveScreen = null;

    /**
     * Null means no loop is running. startMainLoop creates a thread only when this is null, and
     * onPause stops it and sets it back to null, so the next resume starts a fresh thread.
     */
    private TickerThread mainLoopThread = null;
    /**
     * -1 matches neither 0 (dark) nor 1 (light). The first one-second check of the handler
     * therefore always sees a change and pushes the night mode once.
     */
    private int darkMode = -1;


    /**
     * Every service update is forwarded to the screen built by createNavigationScreen, once there
     * is one (guidance may run on the phone alone).
     */
    final NavigationService.NavigationUpdateListener serviceListener =
            (isNavigating, shouldRenderArrow, renderingPrefersDark, destinations, steps, originTravelEstimate, currentRoad, rerouting, nightModeUpdated,
             roundaboutExitIcon) -> {
                if (navigationScreen != null) {
                    navigationScreen.updateTrip(isNavigating, shouldRenderArrow, renderingPrefersDark, destinations, steps, originTravelEstimate,
                            currentRoad, rerouting, nightModeUpdated, roundaboutExitIcon);
                }
            };

    /**
     * Registered in requestLocationUpdates2 for GPS updates and removed again in onDestroy.
     */
    LocationListenerCompat locationListener =
            new NavigationLocationListener(this);

    /** Manages the service lifecycle. */
    final ServiceConnection serviceConnection =
            new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName component, IBinder binder) {
                    Log.i("jdoe", "[NavigationSession] :: onServiceConnected() starting ~~~~~, component:" + component);

                    // The cast holds only for an in-process bind to NavigationService, whose
                    // binder is its LocalBinder.
                    navigationService = ((NavigationService.LocalBinder) binder).getService();
                    // Passing serviceListener lets the service push trip updates back, which then
                    // reach navigationScreen.
                    navigationService.setCarContext(getCarContext(), serviceListener);

                    // With the service available, the splash screen is finished so it leaves the
                    // screen stack.
                    if(mainScreen != null) {
                        mainScreen.finish();
                    }

                    // Publishing the service through CarMapHolder lets other code reach it without
                    // this session.
                    CarMapHolder.getInstance().setNavigationService(navigationService);

                    if(mainScreen != null) {
                        mainScreen.finish();
                    }
                    // The branch depends on state. If valid service data is 1, guidance resumes.
                    // Otherwise, only when the state machine id is 104 and the safe camera flag is
                    // set, event 120 is sent and a FreeDriveScreen is pushed with id 522. In any
                    // other case nothing more happens.
                    if(MgrConfig.getInstance().GetValidServiceData() == 1) {
                        AppState.getInstance().resumeGuidance();
                    } else if(StateMachine.getInstance().getStateId() == 104 && MgrConfig.getInstance().m_bSafeCameraSVC) {
                    	StateMachine.getInstance().onEvent(120);
                    	CarMapHolder.getInstance().pushScreen(522, new FreeDriveScreen(getCarContext(), createActionStrip(), null), null);
                    }
                    Log.i("jdoe", "[NavigationSession] :: onServiceConnected() end ~~~~~ ");
                }

                @Override
                public void onServiceDisconnected(ComponentName component) {
                    Log.i("jdoe", "[NavigationSession] :: onServiceDisconnected() starting !!!!!! component:" + component);

                    // The service first releases the car context. Then the reference is dropped
                    // here and in CarMapHolder, so later ticks skip onRouteStateChanged.
                    navigationService.clearCarContext();

                    navigationService = null;
                    CarMapHolder.getInstance().setNavigationService(navigationService);

                    if(mainScreen != null) {
                    	mainScreen = null;
                    }
                    Log.i("jdoe", "[NavigationSession] :: onServiceDisconnected() end !!!!!!");
                }
            };

    /** Handles lifecycle events of the session. */
    private final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {

        // Receives every outcome of the remote config fetch. Only a successful task sets
        // remoteConfigFetched and applies the fetched values. An unsuccessful one is logged only.
        private static void handleFetchComplete(Task<Boolean> fetchTask) {
            if (fetchTask.isSuccessful()) {
                AppLog.logDebug("Fetch onComplete");
                AppState.getInstance().remoteConfigFetched = true;
                AppDelegate.getInstance().applyRemoteConfig(true);
                AppLog.logDebug("Displayed :: activateFetched = true");
            } else {
                AppLog.logDebugTagged("asmith", "Fetch [ Fail ]");
            }
        }

        // A failed Task reports to both listeners, so a failed fetch is logged here and also by
        // handleFetchComplete.
        private static void handleFetchFailure(Exception exception) {
            AppLog.logError("Fetch failed : " + exception.toString());
        }

        // Stores the AppState singleton in the static globalState before the later callbacks use
        // getGlobalState, and marks the car session as not ended.
        @Override
        public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
            Log.i(TAG, "[NavigationSession] In onCreate()");
            Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onCreate() ~~~~~ ");

            setGlobalState(AppState.getInstance());
            AppState.getInstance().carSessionEnded = false;
        }

        @Override
        public void onResume(@NonNull LifecycleOwner lifecycleOwner) {
            Log.i(TAG, "[NavigationSession] In onResume()");
            Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onResume() starting ~~~~~ ");

            // Everything here needs the permissions and LBS_AGREE. Without them the loop is not
            // started and the foreground flags stay unchanged.
            if(PermissionChecker.getInstance().hasRequiredPermissions(getCarContext()) && AtlanSmart.prefs.getBoolean("LBS_AGREE",false)) {
                startMainLoop();

                AppState.getInstance().carForeground = true;
                AppState.getInstance().carVisible = true;
                MgrConfig.getInstance().SetConnectedAAuto(true);

                // The gpsLogStarted flag makes the GPS log timer start once. A resume after a
                // pause does not start it again while the flag is still true.
                if (!getGlobalState().gpsLogStarted) {
                    GpsLogManager.getInstance().startTimer();
                    getGlobalState().gpsLogStarted = true;
                    Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onResume() / GPSLogManagerNew.getInstance().startPeriod() ");
                }
                Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onResume() end ~~~~~ ");
            }
        }

        @Override
        public void onPause(@NonNull LifecycleOwner lifecycleOwner) {
            Log.i(TAG, "[NavigationSession] In onPause()");
            Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onPause() starting !!!!! ");

            // The foreground and visible flags and the Android Auto connection flag are cleared
            // even when permissions are missing.
            AppState.getInstance().carForeground = false;
            AppState.getInstance().carVisible = false;
            MgrConfig.getInstance().SetConnectedAAuto(false);

            if(PermissionChecker.getInstance().hasRequiredPermissions(getCarContext()) && AtlanSmart.prefs.getBoolean("LBS_AGREE",false)) {

                // The thread is stopped and the field nulled, so startMainLoop on the next resume
                // builds a new thread instead of reusing the stopped one.
                if (getMainLoopThread(NavigationSession.this) != null) {
                    Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onPause() / Handler stop(mainLoopThrAA)");
                    getMainLoopThread(NavigationSession.this).stop();
                    setMainLoopThread(NavigationSession.this, null);
                }

                // A null object makes removeMessages drop every queued message with what 0. Ticks
                // already queued do not run while paused.
                if (mainLoopHandler != null) {
                    mainLoopHandler.removeMessages(0, null);
                }

                Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onPause() end !!!!! ");
            }
        }

        @Override
        public void onStop(@NonNull LifecycleOwner lifecycleOwner) {
            Log.i(TAG, "[NavigationSession] In onStop()");
            Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onStop() starting !!!!! ");

            // Only logging happens here. Unbinding and cleanup wait for onDestroy.
            if(PermissionChecker.getInstance().hasRequiredPermissions(getCarContext()) && AtlanSmart.prefs.getBoolean("LBS_AGREE",false)) {
                Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onStop() end !!!!! ");
            }
        }

        // Unbinding happens under the same permission and LBS_AGREE condition as the bind in onStart, so
        // it is paired with a bind that actually took place. Location updates are removed whether
        // or not they were requested.
        @Override
        public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
            Log.i(TAG, "[NavigationSession] In onDestroy()");
            Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onDestroy() starting !!!!! ");

            // CarMapHolder is handed the current service reference first. It is set to null
            // further down, after the unbind.
            CarMapHolder.getInstance().setNavigationService(navigationService);

            if(mainScreen != null) {
                mainScreen = null;
            }

            // The auto state is set to 500 before unbinding and clearing the service.
            AppState.setAutoState(500);

            if(PermissionChecker.getInstance().hasRequiredPermissions(getCarContext()) && AtlanSmart.prefs.getBoolean("LBS_AGREE",false)) {
                getCarContext().unbindService(serviceConnection);
                if (navigationService != null) {
                    navigationService.clearCarContext();
                }
            }

            navigationService = null;
            CarMapHolder.getInstance().setNavigationService(null);


            // removeUpdates runs unconditionally, even when requestLocationUpdates2 was never
            // called.
            LocationManager locationManager =
                    (LocationManager) getCarContext().getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locationListener);

            AppState.getInstance().carForeground = false;
            AppState.getInstance().carVisible = false;

            // The GPS log timer is stopped only when the phone app is not running. Otherwise it
            // keeps running for the phone side, and gpsLogStarted stays true.
            if (getGlobalState().gpsLogStarted && !(getGlobalState().isPhoneAppRunning())) {
                GpsLogManager.getInstance().stopTimer();
                getGlobalState().gpsLogStarted = false;
                Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onDestroy() / GPSLogManagerNew.getInstance().endPeriod() ");
            }

            Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onDestroy() end !!!!! ");


            // The process is killed only when the phone app is not running and getValidServiceData
            // returns 0. In every other case the process outlives the car session.
            if (!(AppState.getInstance().isPhoneAppRunning()) && MgrConfig.getInstance().getValidServiceData() == 0) {

                AppLog.logInfoTagged("jdoe", "[NavigationSession] [LifecycleObserver] :: onDestroy() / killProcess(android.os.Process.myPid()) #####");

                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

        // Under the usual permission and LBS_AGREE condition, this fetches remote config, starts
        // the sound engine once per process and binds NavigationService. With the condition unmet
        // nothing is bound, and onDestroy skips its unbind under the same test.
        @Override
        public void onStart(@NonNull LifecycleOwner lifecycleOwner) {
            Log.i(TAG, "[NavigationSession] In onStart()");
            Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onStart() starting ~~~~~ ");

            if(PermissionChecker.getInstance().hasRequiredPermissions(getCarContext()) && AtlanSmart.prefs.getBoolean("LBS_AGREE",false)) {
                // A throw while setting up the fetch is printed and ignored, so the sound engine
                // setup and the bind below still run.
                try {
                    AtlanSmartApp.remoteConfig.fetchAndActivate().addOnCompleteListener(fetchTask -> handleFetchComplete(fetchTask)).addOnFailureListener(exception -> handleFetchFailure(exception));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // displayIndex moving from 0 to 1 guards InitSoundEngine. The same guard in
                // initializeNavigation2 means the engine is started at most once while
                // displayIndex stays 1.
                if (AtlanSmartApp.displayIndex == 0) {
                    AtlanSmartApp.displayIndex = 1;
                    Natives.InitSoundEngine();
                    Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onStart() --> Natives.InitSoundEngine() ####################");
                }

                getCarContext().bindService(new Intent(getCarContext(), NavigationService.class), serviceConnection,
                        Context.BIND_AUTO_CREATE);

                Log.i("jdoe", "[NavigationSession] [LifecycleObserver] :: onStart() end ~~~~~ ");
            }
        }
    };

    // Main loop tick: throttles the native engine updates and the map rendering.
    final Handler mainLoopHandler =
            new Handler(
                    new Handler.Callback() {
                        // These three timestamps gate the 200 ms service work, the 1 s checks and
                        // the frame rendering. Each is compared with the current tick's time.
                        private long lastCheckTime = System.currentTimeMillis();
                        private long lastServiceTime = System.currentTimeMillis();
                        private long lastRenderTime = System.currentTimeMillis();
                        // Zero marks that no message has been handled yet. The first message sets
                        // it to now, so its gap is about 0 ms and it returns at the
                        // minimum-spacing check below.
                        long lastMessageTime = 0;
                        long currentTime = 0;

                        @Override
                        public boolean handleMessage(@NonNull Message message) {
                            if (lastMessageTime == 0) {
                                lastMessageTime = System.currentTimeMillis();
                            }

                            currentTime = System.currentTimeMillis();

                            // If the wall clock moves backwards, the gap is negative. The tick is
                            // skipped and lastMessageTime, lastCheckTime, lastServiceTime and
                            // lastRenderTime are reset to now, so the next gaps are measured from the
                            // new clock value.
                            if (currentTime - lastMessageTime < 0) {
                                lastMessageTime = currentTime;
                                lastCheckTime = currentTime;
                                lastServiceTime = currentTime;
                                lastRenderTime = currentTime;
                                return true;
                            }

                            // Ticks closer than 60 ms (low SDK) or 20 ms apart return early
                            // without updating lastMessageTime. For example, on a normal SDK,
                            // ticks arriving 15 ms and then 30 ms after the last handled tick are
                            // skipped and then handled.
                            if (MgrConfig.getInstance().IsLowSDKVersion()) {
                                if (currentTime - lastMessageTime < 60) {
                                    return true;
                                }
                            } else {
                                if (currentTime - lastMessageTime < 20) {
                                    return true;
                                }
                            }

                            // This runs every 200 ms or more. RealGPSNSVC2 is called here only in
                            // auto state 518, and in the one-second block otherwise. That gives it
                            // a 200 ms cadence in state 518 and about 1 s in any other state.
                            if (currentTime > lastServiceTime + 200) {
                                if (AppState.getAutoState() == 518) {
                                    Natives.RealGPSNSVC2(null, 0, null);
                                }

                                if (navigationService != null) {
                                    navigationService.onRouteStateChanged();
                                }

                                lastServiceTime = currentTime;

                            }

                            if (currentTime > lastCheckTime + 1000) {
                                // The two engine module manager calls, with 0 and then 1, run only
                                // when the phone app is not running.
                                if (!getGlobalState().isPhoneAppRunning()) {
                                    Natives.JNIEngineModuleManager(null, 0, null);
                                    Natives.JNIEngineModuleManager(null, 1, null);
                                }

                                // isDarkMode maps to 0 for dark and 1 for light. Only a change
                                // from the stored value syncs oil info and sends the night mode.
                                if ((CarMapHolder.getInstance().getCarContext().isDarkMode() ? 0 : 1) !=
                                        getDarkMode(NavigationSession.this)) {
                                    setDarkMode(NavigationSession.this, (CarMapHolder.getInstance().getCarContext().isDarkMode() ? 0 : 1));
                                    MgrConfig.getInstance().SyncOilInfoAA();
                                    CarModuleDraw.getInstance().sendNightMode();
                                    String str = TAG;
                                    Log.d(str, "handleMessage: isDarkMode ===== " + getDarkMode(NavigationSession.this));
                                }

                                if (AppState.getAutoState() != 518) {
                                    Natives.RealGPSNSVC2(null, 0, null);
                                }

                                // Map match and drive info are pulled once a second only while
                                // valid service data is 1.
                                if (MgrConfig.getInstance().GetValidServiceData() == 1) {
                                    MgrConfig.getInstance().GetMapMatchInfoAA();
                                    MgrConfig.getInstance().GetDriveInfo();
                                }

                                if (AppConfig.gpsInfoEnabled) {
                                    MgrConfig.getInstance().GetGPSInfo();
                                }

                                ScreenModeUtil.getDefaultScreenMode();

                                lastCheckTime = currentTime;
                            }

                            lastMessageTime = currentTime;

                            // Every tick that passes the spacing check sends map state while valid
                            // service data is 1, and map match state otherwise.
                            if (MgrConfig.getInstance().GetValidServiceData() == 1) {
                                CarModuleDraw.getInstance().sendMapState();
                            } else {
                                CarModuleDraw.getInstance().sendMapMatchState();
                            }

                            if (MgrConfig.getInstance().getValidServiceData() == 1) {
                                Natives.JNIModuleGPS(null, 8, null);
                                MgrConfig.getInstance().GetMapMatchInfoAA();
                            }

                            // In bike mode, the popup is pushed with id 519 and the tick returns
                            // false before the free drive update and rendering. Rendering is
                            // skipped for as long as bike mode lasts. Once the mode changes, the
                            // popup is popped if auto state is 519 and IS_POPUP_BIKEMODE is set.
                            if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.BIKE) {
                                String errorMsg = CarMapHolder.getInstance().getCarContext().getString(R.string.ERR_BIKE_MODE);
                                CarMapHolder.getInstance().pushScreen(519, new BikeModePopupScreen(CarMapHolder.getInstance().getCarContext(),errorMsg, true), null);
                                lastMessageTime = currentTime;
                                return false;
                            } else if(MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.BIKE && AppState.getAutoState() == 519 && MgrConfig.IS_POPUP_BIKEMODE) {
                                CarMapHolder.getInstance().getCarContext().getCarService(ScreenManager.class).pop();
                            }

                            // Free drive's own per-tick work, while it is shown.
                            if (freeDriveScreen != null && MgrConfig.getInstance().m_bIsFreeDriveModeAA) {
                                freeDriveScreen.update();
                            }

                            // Width times height of the car display, for example 1280x720 gives
                            // 921,600.
                            int maxResolution = CarDisplayInfo.getInstance().getWidth() * CarDisplayInfo.getInstance().getHeight();

                            // The interval is 300 ms below Android R or under 450,500 pixels, 150
                            // ms above 824,100, and 100 ms between. For example, 800x480 (384,000)
                            // gives 300 ms, 800x600 (480,000) gives 100 ms, and 1920x1080
                            // (2,073,600) gives 150 ms.
                            int drawInterval = 300;
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R || maxResolution < 450500) {
                                // older SDKs and small displays keep the default interval
                            } else if(maxResolution > 824100) {
                                drawInterval = 150;
                            } else {
                                drawInterval = 100;
                            }

                            // A frame is drawn only after more than drawInterval ms since the last
                            // one. Ticks in between only update state.
                            if (currentTime > lastRenderTime + drawInterval) {
                                surfaceRenderer.doRenderFrame();
                                lastRenderTime = currentTime;
                            }

                            lastMessageTime = currentTime;

                            return true;
                        }
                    });

    NavigationSession(@NonNull SessionInfo sessionInfo) {
        // Only the main display session observes the lifecycle.
        if (sessionInfo.getDisplayType() == 0) {
            getLifecycle().addObserver(lifecycleObserver);
        }
    }

    /**
     * Null until createNavigationScreen has been called.
     */
    public NavigationScreen getNavigationScreen() {
        return navigationScreen;
    }

    /**
     * A new strip is built on each call, so each screen gets its own instance. The actions are
     * Action.PAN, move to current position, zoom in and zoom out.
     */
    private ActionStrip createActionStrip() {
        ActionStrip.Builder builder = new ActionStrip.Builder();
        CarIcon.Builder carIconBuilder =
                new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_pan_24));
        builder.addAction(
                new Action.Builder(Action.PAN).setIcon(carIconBuilder.build()).build());
        carIconBuilder =
                new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_panning_here));
        builder.addAction(
                new Action.Builder()
                        .setIcon(carIconBuilder.build())
                        .setOnClickListener( () -> panHere())
                        .build());
        carIconBuilder =
                new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_panning_plus));
        builder.addAction(
                new Action.Builder()
                        .setIcon(carIconBuilder.build())
                        .setOnClickListener(() -> zoomIn())
                        .build());
        carIconBuilder =
                new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_panning_minus));
        builder.addAction(
                new Action.Builder()
                        .setIcon(carIconBuilder.build())
                        .setOnClickListener(() -> zoomOut())
                        .build());
        return builder.build();
    }

    /**
     * The low-SDK flag is passed to the native draw setup. A failed init is only logged, and setup
     * continues.
     */
    private void initDrawNative2(){
        AppLog.logDebugTagged("jdoe", "[NavigationSession] initDrawNative() starting ");
        if(!Natives.DRAWnativeInit(MgrConfig.getInstance().IsLowSDKVersion())){
            AppLog.logDebugTagged("jdoe", "[NavigationSession] initDrawNative() fail !!!!! ");
        }
        AppLog.logDebugTagged("jdoe", "[NavigationSession] initDrawNative() end ");
    }

    /**
     * Handler of the move to current position action in the strip from createActionStrip.
     */
    private static void panHere() {
        CarModuleDraw.getInstance().returnToCurrentPosition();
    }

    /**
     * After the native zoom, the holder state is set to 1 and its update time stamped. The center
     * and geo values are resent, the drive animation is reset and display rotation goes to 0.
     * zoomOut does the same steps after zooming out.
     */
    private static void zoomIn() {
        CarModuleDraw.getInstance().zoomIn();
        CarMapHolder.getInstance().setState(1);
        CarMapHolder.getInstance().lastUpdateTime = System.currentTimeMillis();
        CarModuleDraw.getInstance().sendCenterAndGeo();
        DriveAnimManager.getInstance().resetAnim();
        CarMapHolder.getInstance().displayRotation = 0;
    }

    private static void zoomOut() {
        CarModuleDraw.getInstance().zoomOut();
        CarMapHolder.getInstance().setState(1);
        CarMapHolder.getInstance().lastUpdateTime = System.currentTimeMillis();
        CarModuleDraw.getInstance().sendCenterAndGeo();
        DriveAnimManager.getInstance().resetAnim();
        CarMapHolder.getInstance().displayRotation = 0;
    }

    /**
     * Only writes the location, or unknown for null, to the renderer's event log. It is reached
     * through forwardLocation.
     */
    private void updateLocation(Location location) {
        surfaceRenderer.logEvent(describeLocation(location));
    }

    /**
     * Callback given to PermissionScreen. It captures the intent from onCreateScreen so a pending
     * deep link is still followed.
     */
    private void startNavigationFromIntent(Intent intent) {
        initializeNavigation2(intent);
    }

    /**
     * Performs the setup of onCreateScreen's granted branch, plus the bind, loop start, foreground
     * flags and GPS log start. When permissions were missing, onStart and onResume had skipped
     * that work, so it is done here.
     */
    public void initializeNavigation2(Intent intent) {
        AppLog.logDebugTagged("jdoe", "[NavigationService] ::initializeNavigation() starting ~~~~~");

        initDrawNative2();

        surfaceRenderer = new SurfaceRenderer(getCarContext(), getLifecycle());
        surfaceRenderer.registerSurfaceCallback();
        requestLocationUpdates2();

        if (AtlanSmartApp.displayIndex == 0) {
            AtlanSmartApp.displayIndex = 1;
            Natives.InitSoundEngine();
            Log.i("jdoe", "[NavigationSession] :: initializeAndroidAuto() --> Natives.InitSoundEngine() ####################");
        }



        // Directly load the map view
        mapScreen = new MainListScreen(getCarContext(), surfaceRenderer, createActionStrip());
        AtlanSmart.mainScreen = mapScreen;
        CarMapHolder.getInstance().pushScreen(501, mapScreen, null);



        String intentAction = intent.getAction();
        if (intentAction != null) {
            if ("androidx.car.app.action.NAVIGATE".equals(intentAction)) {
                Uri intentUri = Uri.parse("http://" + intent.getDataString());
                handleDeepLink(intentUri);
            }
        }


        getCarContext().bindService(
                new Intent(getCarContext(), NavigationService.class),
                serviceConnection,
                Context.BIND_AUTO_CREATE);

        startMainLoop();

        AppState.getInstance().carForeground = true;
        AppState.getInstance().carVisible = true;
        MgrConfig.getInstance().SetConnectedAAuto(true);

        // This reads the static field directly, which onCreate of the observer fills.
        if (!globalState.gpsLogStarted) {
            GpsLogManager.getInstance().startTimer();
            globalState.gpsLogStarted = true;
        }

        AppLog.logDebugTagged("jdoe", "[NavigationService] ::initializeNavigation() end ~~~~~");
    }

    /**
     * onCreateScreen calls this only after hasRequiredPermissions passes. The last known GPS fix
     * is logged first, or unknown when there is none. Then updates are requested at most every
     * 1000 ms or 1 m.
     */
    @SuppressLint("MissingPermission")
    void requestLocationUpdates2(){
        Log.i(TAG, "[NavigationSession] :: requestLocationUpdates() !!!!!");

        LocationManager locationManager =
                (LocationManager) getCarContext().getSystemService(Context.LOCATION_SERVICE);
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        surfaceRenderer.logEvent(describeLocation(lastKnownLocation));
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                /* minTimeMs= */ 1000L,
                /* minDistanceM= */ 1.0F,
                locationListener);
    }

    public void setFreeDriveScreen(FreeDriveScreen freeDriveScreen) {
        this.freeDriveScreen = freeDriveScreen;
    }

    /**
     * Passed to pushScreen with the RoutePreviewScreen. The result it receives goes to
     * CarMapHolder.startRoute with the car context.
     */
    private void onPoiSelected(Object result) {
        CarMapHolder.getInstance().startRoute(result, getCarContext());
    }

    /**
     * Calling this again while a thread exists does nothing. onPause resets the field so resume
     * can start a new one.
     */
    public void startMainLoop() {
        if (mainLoopThread == null) {
            mainLoopThread = new TickerThread("mainLoopThrAA", mainLoopHandler, true);
            mainLoopThread.start();
        }
    }

    /**
     * For geo data, 37.5,127.0 becomes //geo:37.5,127.0 after parsing, then 37.5 and 127.0 after
     * stripping and splitting. The first value must be a number above 0 and the second must parse.
     * The top screen is popped and a route preview is pushed with Y=37.5 and X=127.0. Otherwise a
     * q parameter, if present, opens a search with + turned into spaces. With neither, nothing
     * changes.
     */
    private void handleDeepLink(Uri uri) {

        String geoLatLong = uri.getSchemeSpecificPart().replace("//geo:", "");
        String query = uri.getQueryParameter("q");

        if(!geoLatLong.isEmpty()) {
            String[] nMixedPoi = geoLatLong.split(",");
            boolean validPoi = false;
            if (nMixedPoi.length >= 2) {
                try {
                    Double.parseDouble(nMixedPoi[1]);
                    validPoi = Double.parseDouble(nMixedPoi[0]) > 0;
                } catch (NumberFormatException e) {
                    validPoi = false;
                }
            }
            if (validPoi) {

                getCarContext().getCarService(ScreenManager.class).pop();

                LOCINFO locInfo = new LOCINFO();
                locInfo.m_nPoiCoordY = Double.parseDouble(nMixedPoi[0]);
                locInfo.m_nPoiCoordX = Double.parseDouble(nMixedPoi[1]);
                locInfo.m_szLocTitle = "목적지";

                CarMapHolder.getInstance().pushScreen(521, new RoutePreviewScreen(getCarContext(), createActionStrip(), locInfo) , this::onPoiSelected);
                return;
            }
        }

        if (query != null) {
            getCarContext().getCarService(ScreenManager.class).pop();

            // Remove all +'s as we use for space.
            query = query.replace("+", " ");
            CarMapHolder.getInstance().pushScreen(511, new SearchResultScreen(getCarContext(), createActionStrip(), query), null );

            return;
        }
    }

    /**
     * Null gives unknown. Otherwise the text holds fix time, latitude and longitude.
     */
    static String describeLocation(@Nullable Location location) {
        if (location == null) {
            return "unknown";
        }
        return "time: " + location.getTime() + " lat: " + location.getLatitude() + " lng: " + location.getLongitude();
    }

    /**
     * Lets other classes get a fresh action strip for this session.
     */
    static ActionStrip getActionStripFor(NavigationSession session) {
        return session.createActionStrip();
    }

    /**
     * Stops navigation in the service when it is bound. Without a bound service nothing happens.
     */
    @Override
    public void onStopped() {
        if (navigationService != null) {
            navigationService.stopNavigation();
        }
    }

    /**
     * Only the renderer's state is cleared on a configuration change. Before a renderer exists
     * this is a no-op.
     */
    @Override
    public void onCarConfigurationChanged(@NonNull Configuration newConfiguration) {
        if (surfaceRenderer != null) {
            surfaceRenderer.clearState();
        }
    }

    /**
     * The car context and this session are given to CarMapHolder first, because pushScreen, the
     * route start and the handler tick read
     * it from there. With permissions and LBS_AGREE, the map screen is pushed and mainScreen is
     * returned. Without them, a PermissionScreen is returned that calls initializeNavigation2
     * later.
     */
    @Override
    @NonNull
    public Screen onCreateScreen(@NonNull Intent intent) {
        Log.i("jdoe", "[NavigationSession] :: onCreateScreen() starting ~~~~~");

        // Everything that goes through CarMapHolder in this method and in the handler needs the
        // car context and this session registered first.
        CarMapHolder.getInstance().setCarContext(getCarContext());
        CarMapHolder.getInstance().setNavSession(this);

        // The splash is built even on the permission branch, where it is not returned.
        mainScreen = new SplashScreen(getCarContext());
        AppState.getInstance();
        Log.i("jdoe", "[NavigationSession] :: onCreateScreen() -----> AutoState:  " + AppState.getAutoState());

        if(PermissionChecker.getInstance().hasRequiredPermissions(getCarContext()) && AtlanSmart.prefs.getBoolean("LBS_AGREE",false)) {

            initDrawNative2();

            surfaceRenderer = new SurfaceRenderer(getCarContext(), getLifecycle());
            surfaceRenderer.registerSurfaceCallback();
            requestLocationUpdates2();


            // Directly load the map view
            mapScreen = new MainListScreen(getCarContext(), surfaceRenderer, createActionStrip());
            AtlanSmart.mainScreen = mapScreen;
            CarMapHolder.getInstance().pushScreen(501, mapScreen, null);




            String intentAction = intent.getAction();

            if (intentAction != null) {
                if ("androidx.car.app.action.NAVIGATE".equals(intentAction)) {
                    Uri intentUri = Uri.parse("http://" + intent.getDataString());
                    handleDeepLink(intentUri);
                }
            }

            return mainScreen;
        } else {
            // The lambda captures this intent, so a NAVIGATE action in it is still handled once
            // setup runs.
            return new PermissionScreen(getCarContext(), () -> startNavigationFromIntent(intent));
        }

    }





    @Override
    public void onNewIntent(@NonNull Intent intent) {
        Log.i(TAG, "In onNewIntent() " + intent);



        ScreenManager screenManager = getCarContext().getCarService(ScreenManager.class);

        // A NAVIGATE intent is handled as a deep link and nothing else is checked.
        if ("androidx.car.app.action.NAVIGATE".equals(intent.getAction())) {
            Uri intentUri = Uri.parse("http://" + intent.getDataString());
            handleDeepLink(intentUri);
            return;
        }

        Uri data = intent.getData();
        if (data != null && SCHEME_SAMPLES.equals(data.getScheme()) && PATH_NAVIGATION.equals(data.getSchemeSpecificPart())) {

            Screen topOfStack = screenManager.getTop();
            String fragment = data.getFragment();
            // A null fragment becomes an empty string, because switching on a null String throws
            // NullPointerException. Fragments other than the one case are ignored.
            switch (fragment == null ? "" : fragment) {
                case "androidx.car.app.samples.navigation.car.NavigationDeepLinkAction":
                    // Unless the main map screen is on top, pop the screen stack.
                    if (!(topOfStack instanceof MainListScreen)) {
                        screenManager.pop();
                    }
                    break;
            }
        }
    }



    /**
     * Each call builds a new screen with its own action strip and this session as callback, and
     * replaces the previous one as the target of service updates.
     */
    public NavigationScreen createNavigationScreen() {
        navigationScreen = new NavigationScreen(getCarContext(), createActionStrip(), this, surfaceRenderer);
        return navigationScreen;
    }

    /**
     * Static bridge into the private updateLocation for code outside this class.
     */
    public static void forwardLocation(NavigationSession session, Location location) {
        session.updateLocation(location);
    }

    static int getDarkMode(NavigationSession session) {
        return session.darkMode;
    }

    static TickerThread getMainLoopThread(NavigationSession session) {
        return session.mainLoopThread;
    }

    static void setDarkMode(NavigationSession session, int darkMode) {
        session.darkMode = darkMode;
    }

    static void setMainLoopThread(NavigationSession session, TickerThread mainLooperThread) {
        session.mainLoopThread = mainLooperThread;
    }

    /**
     * Returns null if onCreate of the observer has not run yet.
     */
    static AppState getGlobalState() {
        return globalState;
    }

    static void setGlobalState(AppState appState) {
        globalState = appState;
    }
}
