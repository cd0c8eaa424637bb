/*
 * Drives the Android Auto turn-by-turn screen: whatever supplies trip data pushes it in through
 * updateTrip, which stores the values and invalidates, and each onGetTemplate call then turns the
 * stored state into a NavigationTemplate showing a loading view, an arrival message or the current
 * and next step. The action strip opens search, route options, settings and exit screens. A place
 * picked in search is kept as pendingLocation and offered in a delayed alert that either restarts
 * the route to it or adds it as a stopover. A route-option change reroutes on a background thread
 * and keeps the old estimate, so the next template can toast the time and distance difference.
 * stopNavigation tears down route state and pops the screen.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.car.app.AppManager;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.Alert;
import androidx.car.app.model.AlertCallback;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarText;
import androidx.car.app.model.Distance;
import androidx.car.app.model.OnClickListener;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.NavigationManager;
import androidx.car.app.navigation.NavigationManagerCallback;
import androidx.car.app.navigation.model.Destination;
import androidx.car.app.navigation.model.Lane;
import androidx.car.app.navigation.model.MessageInfo;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.navigation.model.Step;
import androidx.car.app.navigation.model.TravelEstimate;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarMapView;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.CarStateHolder;
import kr.cyretro.atlansmart.Car.HighwaySignRenderer;
import kr.cyretro.atlansmart.Car.SurfaceRenderer;
import kr.cyretro.atlansmart.Chapter.RouteChapterManager;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.SimulSpeedReader;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.SVC.DriveInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.ScreenRegion;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;

public class NavigationScreen extends Screen implements DefaultLifecycleObserver {
    // 네비게이션 화면의 메인 화면
    public interface NavigationCallback {
        void onStopped();
    }

    private static final float NO_VALUE = -1f;
    private static final float HIGH_FACTOR = 1.1f;
    private static final float LOW_FACTOR = .9f;


    @NonNull
    private final CarMapView mapSurface;
    /**
     * Map action strip supplied by the caller; it is set on every template and handed on to the
     * search, route menu and free-drive screens this screen pushes.
     */
    @NonNull
    private final ActionStrip stripActions;
    /**
     * Notified from stopNavigation before route state is released and the screen is popped.
     */
    @NonNull
    private final NavigationCallback navigationCallback;
    @NonNull
    private final SurfaceRenderer renderer;
    private final ScreenRegion locationBuffer = new ScreenRegion();
    /**
     * Set only by updateTrip; while false the template carries the action strips but no travel
     * estimate and no navigation info.
     */
    private boolean isNavigating;
    private boolean isRerouting;
    /**
     * When true, buildTemplate shows the arrival message instead of routing info, even if the
     * route would otherwise count as unavailable.
     */
    private boolean hasArrived;
    /**
     * Guards the delayed switch to the free-drive screen; it is set but never cleared in this
     * class, so one screen instance posts that switch at most once.
     */
    private boolean arrivalPosted;
    @Nullable
    private List<Destination> destinations;
    @Nullable
    private List<Step> steps;
    @Nullable
    private Distance remainingDistance;
    @Nullable
    private TravelEstimate travelEstimate;
    private boolean hasNextStep;
    private boolean includeLanes;
    @Nullable
    CarIcon junctionImage;
    private float pendingValue = 0.0f;
    private boolean panMode;

    /**
     * Option last requested through rerouteWithOption; onRouteResult saves it to the config on
     * success and showRouteDiffToast uses it to label the toast.
     */
    private int routeOptionIndex;
    /**
     * True from a route-option choice until onRouteResult runs; while set the template shows
     * loading and the difference toast is held back.
     */
    private boolean isChangingRoute;

    /**
     * Estimate taken just before a route-option reroute; buildTemplate consumes it once to toast
     * the difference, then nulls it.
     */
    private TravelEstimate previousEstimate;

    /**
     * Raised by onLocationSelected and consumed by onGetTemplate, which posts the alert for
     * pendingLocation.
     */
    private boolean hasPendingAlert;
    /**
     * Place chosen in the search screen; read by the alert actions and callbacks, and cleared once
     * a route search to it starts or showing the alert fails.
     */
    private LOCINFO pendingLocation;

    MgrConfig mgrConfig = MgrConfig.getInstance();
    CarMapHolder appController = CarMapHolder.getInstance();
    CarModuleDraw carDraw = CarModuleDraw.getInstance();
    DriveAnimManager guidanceManager = DriveAnimManager.getInstance();


    /**
     * Besides storing the collaborators, the constructor loads persisted display, font,
     * traffic-sign and voice settings, initialises the car state and highway sign holders,
     * installs the camera animation listener and registers itself as lifecycle observer so that
     * onCreate and onDestroy below run.
     */
    public NavigationScreen(
            @NonNull CarContext carContext,
            @NonNull ActionStrip stripActions,
            @NonNull NavigationScreen.NavigationCallback navigationCallback,
            @NonNull SurfaceRenderer renderer) {
        super(carContext);
        this.stripActions = stripActions;
        this.navigationCallback = navigationCallback;
        this.renderer = renderer;
        this.mapSurface = new CarMapView(carContext);
        this.routeOptionIndex = 0;
        this.isChangingRoute = false;
        this.previousEstimate = null;
        this.hasPendingAlert = false;
        this.pendingLocation = null;

        // These screens are built only so that their load methods apply the stored settings; none
        // of them is pushed here.
        ChangeMapViewModeScreen mapViewModeScreen = new ChangeMapViewModeScreen(getCarContext());
        FontSizeScreen fontSizeScreen = new FontSizeScreen(getCarContext());
        SettingsScreen settingsScreen = new SettingsScreen(getCarContext());
        ChangeGuideVoiceScreen guideVoiceScreen = new ChangeGuideVoiceScreen(getCarContext());

        mapViewModeScreen.loadViewMode();
        fontSizeScreen.loadFontSize();
        settingsScreen.loadTrafficInfo("AndroidAutoTrafficSign", false);
        guideVoiceScreen.loadGuideVoice();

        CarStateHolder.getInstance().init();
        HighwaySignRenderer.getInstance().init();

        guidanceManager.reloadAnimJson();
        DriveAnimManager.AnimStateListener guideAnimStateListener = new DriveAnimManager.AnimStateListener() {
            // 애니메이션 완료 시 호출
            // return 값이 true 인 경우 재실행
            @Override
            public boolean onAnimComplete(int flag, int status) {

                // Only completion status 2 is handled; any other status falls through and returns
                // false.
                if (status == 2) {

                    // With no active route and no pending to-current-position request, nothing is
                    // adjusted and the animation is not repeated.
                    if (!appController.routeActive && !mgrConfig._isToCurrentPosOccurred) return false;

                    switch (flag) {
                        // Slots 2, 4 and 16 can finish in any order; each case clears auto-moving
                        // and camera-animating only when the other relevant slots are no longer
                        // flagged, so whichever finishes last ends the camera motion.
                        case 2:
                            carDraw.setCameraAnimating(true);
                            mgrConfig._isToCurrentPosOccurred = false;
                            // The map is recentred on the point reported by the native layer, and
                            // the pending to-current-position request is cleared so the next
                            // completion is not treated as one.
                            GeoPoint pos = carDraw.toGeoPoint(carDraw.getTouchPointFromNative());
                            carDraw.setCenterXY(pos.getX(), pos.getY());
                            carDraw.setMapCenter(pos);
                            carDraw.sendCenterAndGeo();
                            if (!guidanceManager.hasAnimFlag(4) && !guidanceManager.hasAnimFlag(16)) {
                                carDraw.setAutoMoving(false);
                                carDraw.setCameraAnimating(false);
                            }
                            break;
                        case 4:
                            if (!guidanceManager.hasAnimFlag(16)) {
                                carDraw.setAutoMoving(false);
                                carDraw.setCameraAnimating(false);
                            }
                            break;
                        case 16:
                            // Repeats the slot until native tilt and target tilt are within 3: for
                            // example a native value of 50 against a tilt of 55 differs by 5, so
                            // slot 16 is rerun from 50 to 55 over 1000 ms and true is returned; a
                            // difference of 2 ends the animation.
                            if (Math.abs(carDraw.getFloatFromNative() - carDraw.getTilt()) >= 3) {
                                Log.d("NavigationScreen", "HangleTest onComplete AUTO_MODE_HANGLE_STATE. 재실행.");
                                guidanceManager.addAnimFlag(16);
                                guidanceManager.setAnimSlotRange(16, 0L, 1000L, carDraw.getFloatFromNative(), carDraw.getTilt());
                                guidanceManager.applyAnim(2);
                                return true;
                            } else {
                                if (!guidanceManager.hasAnimFlag(4)) {
                                    carDraw.setAutoMoving(false);
                                    carDraw.setCameraAnimating(false);
                                }
                            }
                            break;
                    }
                }
                return false;
            }

            @Override
            public void onAnimEvent(int flag, int status) {}
        };

        // The listener is registered on a shared singleton, so it replaces any listener set
        // earlier.
        guidanceManager.setListener(guideAnimStateListener);

        getLifecycle().addObserver(this);

    }

    /**
     * Starts a fresh route to the given place as sole destination: existing stopovers and the
     * changed-location record are cleared first, the route option pair comes from the current
     * navigation mode, and the result arrives at routeStartListener. Nothing happens while the
     * route-end flag is set.
     */
    private void startRouteAtLocation(LOCINFO location) {
        if (MgrConfig.getInstance().m_bIsRouteEnd) return;
        MgrConfig.getInstance().m_bIsRoutingState = true;
        CarModuleDraw.getInstance().setMapModeViewType(0);
        AppState.getInstance().changedLocation.clear();
        MgrConfigCourseInfo.getInstance().DeleteMidWayAll();

        CarModuleDraw.getInstance().setMapModeViewType(0);
        RouteManager.m_bChangeGoalPosFromAA = true;

        // Only the first two entries of the returned array are used, as the two route option
        // arguments.
        int[] options = MgrConfig.getInstance().naviMode
                .getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
        RouteManager.StartRouteSummaryGuideAA(location, routeStartListener,
                options[0], options[1]);
        // Cleared as soon as the search is requested, so a later alert callback finds no pending
        // place.
        pendingLocation = null;
    }

    /**
     * Handles the result of startRouteAtLocation: a failure only shows a toast, the routing-state
     * flag is always dropped, and if the route-end flag was set while the search ran, the route is
     * cancelled and the end flag reset.
     */
    RouteManager.RouteResultListener routeStartListener = new RouteManager.RouteResultListener() {
        @Override
        public void onRouteResult(boolean b, boolean b_1, int i) {
            if(b == false) {
                CarToast.makeText(getCarContext(), "경로를 탐색할 수 없습니다.", CarToast.LENGTH_LONG).show();
            }
            CarModuleDraw.getInstance().setMapModeViewType(0);
            MgrConfig.getInstance().m_bIsRoutingState = false;
            if (MgrConfig.getInstance().m_bIsRouteEnd) {
                CarStateHolder.getInstance().release();
                HighwaySignRenderer.getInstance().release();

                RouteManager.CancelRoute();
                RouteManager.CancelRouteAA();

                MgrConfig.getInstance().SetValidServiceData(0);
                MgrConfigCourseInfo.getInstance().setCourseInfoFlag(false);
                MgrConfig.getInstance().m_bIsRouteEnd = false;
            }
        }
    };

    /**
     * Clears guideFlag one second later on a new thread, without blocking the caller; it runs on
     * each template build while guideFlag is still true.
     */
    public static void resetFlagAsync() {
        if (AppState.getInstance().guideFlag) {
            Thread t_async_flag = new Thread(() -> clearGuideFlagDelayed());
            t_async_flag.start();
        }
    }
    
    private static void clearGuideFlagDelayed() {
        // An interrupt is rethrown as RuntimeException, which ends that thread without clearing
        // guideFlag.
        try { Thread.sleep(1000); } catch (InterruptedException e) { throw new RuntimeException(e); }
        AppState.getInstance().guideFlag = false;
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        boolean iMapScenario = AppState.isScenarioActive(518);
        // Set on each template request; stopNavigation and the route-end teardown set it back to
        // false.
        MgrConfigCourseInfo.getInstance().setCourseInfoFlag(true);

        // Can switch the state machine while the template is being built; see
        // showAutoDriveMessage.
        showAutoDriveMessage();
        CarModuleDraw.getInstance().setMapModeViewType(0);
        
        if (hasPendingAlert) {
            // The alert is shown a second after the template, posted to the main looper once (the
            // template is asked for again meanwhile; a second alert would outlive a pressed action).
            hasPendingAlert = false;
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    showRouteAlert(), 1000);
        }
        
        if (iMapScenario) {
            CarModuleDraw.getInstance().updateByScenario();
        }

        return buildTemplate();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.d("NavigationScreen", "onCreate: ");
        // The host may end guidance itself; the library wants this callback before navigationStarted.
        getCarContext().getCarService(NavigationManager.class).setNavigationManagerCallback(new NavigationManagerCallback() {
            @Override
            public void onStopNavigation() {
                stopNavigation();
            }
        });
        getCarContext().getCarService(NavigationManager.class).navigationStarted();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Log.d("NavigationScreen", "onResume: ");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Log.d("NavigationScreen", "onPause: ");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Log.d("NavigationScreen", "onStop: ");
    }

    /**
     * Ends guidance on teardown only when service data is still 1; stopNavigation sets it to 0, so
     * a screen already stopped through the exit action does not stop twice.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.d("NavigationScreen", "onDestroy: ");
        if (MgrConfig.getInstance().GetValidServiceData() == 1) {
            Log.d("NavigationScreen", "onDestroy: stopNavigation!!!");
            stopNavigation();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.d("NavigationScreen", "onStart: ");
    }

    /**
     * Builds the template from the fields set by updateTrip: not navigating gives strips only;
     * arrived gives the arrival message and schedules the free-drive switch; a route that is
     * unavailable or has no steps gives a loading view; otherwise it gives routing info for the
     * current step.
     */
    private NavigationTemplate buildTemplate() {
        int templateColor1 = getCarContext().getColor(R.color.auto_tbt_background_color1);
        int templateColor2 = getCarContext().getColor(R.color.auto_tbt_background_color2);

        NavigationTemplate.Builder bulder = new NavigationTemplate.Builder();
        bulder.setBackgroundColor(CarColor.createCustom(templateColor1, templateColor2));

        ActionStrip.Builder actionStripBuilder = new ActionStrip.Builder();

        // In simulation mode the menu and route actions are left out, so the strip holds two
        // actions instead of four; setup and exit are always added.
        if(MgrConfig.getInstance().GetSimulationMode() == 0) {
            Action menuAction = createMenuAction();
            actionStripBuilder.addAction(menuAction);

            Action routeAction = createRouteAction();
            actionStripBuilder.addAction(routeAction);
        }
        Action setupAction = createSetupAction();
        actionStripBuilder.addAction(setupAction);

        Action exitAction = createExitAction();
        actionStripBuilder.addAction(exitAction);

        ActionStrip actionStrip = actionStripBuilder.build();
        bulder.setActionStrip(actionStrip);

        bulder.setMapActionStrip(stripActions);
        // The host reports entering and leaving pan mode here.
        bulder.setPanModeListener(b -> setPanMode(b));

        if(this.isNavigating) {
            if(this.travelEstimate != null) {
                bulder.setDestinationTravelEstimate(this.travelEstimate);

                // 경로 변경 토스트 표시
                if (this.previousEstimate != null && !isChangingRoute) {
                    showRouteDiffToast();
                    // Cleared so the difference toast appears once per route change, on the first
                    // template that has an estimate after isChangingRoute drops.
                    previousEstimate = null;
                }
            }

            // Loading is shown while rerouting, while destinations are null, while a route-option
            // change is pending or when there are no steps, except after arrival.
            if((isRouteUnavailable() || this.steps == null || this.steps.isEmpty()) && !this.hasArrived) {
                RoutingInfo.Builder routingInfoBuilder = new RoutingInfo.Builder();
                routingInfoBuilder.setLoading(true);
                RoutingInfo routingInfo = routingInfoBuilder.build();
                bulder.setNavigationInfo(routingInfo);
            } else {
                if(this.hasArrived) {

                    Log.d("navdebug", "getNavigationTemplate: 도착!!!!!!!!!!");
                    // The arrival message is titled and pictured from the first destination only.
                    MessageInfo.Builder messagebuilder = new MessageInfo.Builder(this.destinations.get(0).getName());
                    messagebuilder.setImage(this.destinations.get(0).getImage());

                    // 주행정보 표시
                    messagebuilder.setText(getTripInfoText());

                    bulder.setNavigationInfo(messagebuilder.build());

                    // 1초 뒤 자유주행 화면으로 전환
                    if (!this.arrivalPosted) {
                        // Because the host requests templates repeatedly while arrived, this flag
                        // keeps a single delayed switch from being posted more than once.
                        this.arrivalPosted = true;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> openFreeDriveScreen(messagebuilder), 1000);
                    }

                } else {
                    // Speed-based tilt and zoom run only when the map holder reports state 0.
                    if (CarMapHolder.getInstance().getState() == 0)
                        updateGuidanceSpeed();

                    RoutingInfo routingInfo = buildRoutingInfo();
                    bulder.setNavigationInfo(routingInfo);
                }
            }
        }

        // Runs on every template build whatever the navigation state.
        appController.checkIdleTimeout();

        resetFlagAsync();
        return bulder.build();
    }

    private Action createMenuAction() {
        Action menuAction = new Action.Builder()
                .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_menu)).build())
                .setOnClickListener(() -> openLocationScreen())
                .build();
        return menuAction;
    }

    private Action createExitAction() {
        return new Action.Builder()
                .setTitle(getCarContext().getString(R.string.exit_guide))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick() {
                        stopNavigation();
                    }
                })
                .build();
    }

    private Action createRouteAction() {
        Action routeAction = new Action.Builder()
                .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_route)).build())
                .setOnClickListener(() -> openRouteOptionScreen())
                .build();
        return routeAction;
    }

    /**
     * Called only from the branch where steps is non-empty. It rebuilds step 0 from its cue,
     * maneuver and road, copying lanes and the lane image only when includeLanes is set, attaches
     * remainingDistance as the distance to that step, and adds step 1 only when hasNextStep is set
     * and a second step exists.
     */
    private RoutingInfo buildRoutingInfo() {
        RoutingInfo.Builder builder = new RoutingInfo.Builder();
        
        Step step = this.steps.get(0);
        Step.Builder stepBuilder =
                new Step.Builder(step.getCue().toCharSequence())
                        .setManeuver(step.getManeuver())
                        .setRoad(step.getRoad().toCharSequence());
        
        if(this.includeLanes) {
            for(Lane lane: step.getLanes()) stepBuilder.addLane(lane);
            if(step.getLanesImage() != null) stepBuilder.setLanesImage(step.getLanesImage());
        }

        Step curstep = stepBuilder.build();
        builder.setCurrentStep(curstep, this.remainingDistance);

        if(this.hasNextStep) {
            if(this.steps.size() > 1) {
                Step next = this.steps.get(1);
                builder.setNextStep(next);
            }
        }

        CarIcon junction = this.junctionImage;
        if(junction != null) builder.setJunctionImage(junction);
        return builder.build();
    }

    private Action createSetupAction() {
        Action setupAction = new Action.Builder()
                .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_setup)).build())
                .setOnClickListener(() -> openSetupScreen())
                .build();
        return setupAction;
    }

    /**
     * Builds the two-line arrival text: total driven distance with a km or m suffix, then the
     * driving time. drivenTime is read as hours times 10000 plus minutes times 100 with the last
     * two digits dropped: 13045 gives 1 hour and (13045 - 10000) / 100 = 30 minutes, shown as "1시간
     * 30분"; 4500 gives 0 hours and 45 minutes, shown as "45분".
     */
    private String getTripInfoText() {
        AppState v = AppState.getInstance();

        DriveInfo m_TripInfo = MgrConfig.getInstance().m_stDriveInfo.driveInfo;

        String strTotDist;

        Log.d("navdebug", "getTripInfoStr:  m_TripInfo.drivenDistance=" + m_TripInfo.drivenDistance);
        Log.d("navdebug", "getTripInfoStr:  m_TripInfo.drivenTime=" + m_TripInfo.drivenTime);

        FlagBox isKM = new FlagBox();

        // The trip distance is converted, then totalDrivenDistance is added before formatting.
        // isKM is set by formatDistance and picks the unit suffix.
        strTotDist = DisplayFormatter.formatDistanceFlagged(DisplayFormatter.roundDownTens((int)m_TripInfo.drivenDistance) + v.totalDrivenDistance, isKM);
        if(isKM.value) {
            strTotDist += getCarContext().getResources().getString(R.string.unit_km);
        } else {
            strTotDist += getCarContext().getResources().getString(R.string.unit_m);
        }

        int iHour = (int)(m_TripInfo.drivenTime/10000);
        int iMin = (int)((m_TripInfo.drivenTime - (long)iHour*10000)/100);
        String strTime;

        strTime = iMin + "분";
        if(iHour > 0) {
            strTime = iHour + "시간 " + strTime;
        }

        String result = "총거리 " + strTotDist + "\n" + strTime+" 소요";
        Log.d("navdebug", "getTripInfoStr: result=" + result);
        return result;
    }

    /**
     * True while rerouting, while a route-option change is waiting for its result, or when no
     * destinations have been supplied.
     */
    private boolean isRouteUnavailable() {
        return this.isRerouting || this.destinations == null || isChangingRoute;
    }

    /**
     * stopNavigation runs first, releasing route state and popping this screen, then the
     * free-drive screen is pushed carrying the arrival message; any exception is only logged.
     */
    private void openFreeDriveScreen(MessageInfo.Builder _messageBuilder) {
        try {
            // 안내 종료, 도착 메시지가 포함된 자유주행 화면으로 이동 
            stopNavigation();
            CarMapHolder.getInstance().pushScreen(522,
                    new FreeDriveScreen(getCarContext(), stripActions, _messageBuilder.build()),
                    null);
        } catch (Exception e) {
            Log.e("NavigationScreen", "getNavigationTemplate: exception = " + e);
        }
    }

    /**
     * Shows a toast on entering pan mode only, stores the flag and invalidates so the template is
     * rebuilt.
     */
    private void setPanMode(boolean panning) {
        if (panning) {
            CarToast.makeText(getCarContext(),
                    "Press Select to exit the pan mode",
                    CarToast.LENGTH_LONG).show();
        }
        this.panMode = panning;
        invalidate();
    }

    /**
     * A null result means the search screen closed without a choice; otherwise the alert is not
     * shown here but posted by the next onGetTemplate.
     */
    private void onLocationSelected(Object result) {
        if(result == null)
            return;
        hasPendingAlert = true;
        pendingLocation = (LOCINFO)result;
    }

    private void openLocationScreen() {
        CarMapHolder.getInstance().pushScreen(523,
                new AroundSearchScreen(getCarContext(), stripActions),
                (result) -> onLocationSelected(result));
    }

    /**
     * Does nothing until an estimate exists, because the route menu is built around the current
     * estimate.
     */
    private void openRouteOptionScreen() {
        if(travelEstimate!=null)
            CarMapHolder.getInstance().pushScreen(525,
                    new RouteMenuScreen(getCarContext(), stripActions, travelEstimate),
                    (result)-> onChangeRouteOptionResult(result));
    }

    private void openSetupScreen() {
        CarMapHolder.getInstance().pushScreen(512,
                new SettingsScreen(getCarContext()),
                null);
    }

    /**
     * Replaces every trip field in one call, including setting the nullable ones to null, and
     * invalidates so the host asks for a new template built from them.
     */
    public void updateTrip(
            boolean isNavigating,
            boolean isRerouting,
            boolean hasArrived,
            @Nullable List<Destination> destinations,
            @Nullable List<Step> steps,
            @Nullable TravelEstimate travelEstimate,
            @Nullable Distance remainingDistance,
            boolean hasNextStep,
            boolean includeLanes,
            @Nullable CarIcon junctionImg) {

        this.isNavigating = isNavigating;
        this.isRerouting = isRerouting;
        this.hasArrived = hasArrived;
        this.destinations = destinations;
        this.steps = steps;
        this.travelEstimate = travelEstimate;
        this.remainingDistance = remainingDistance;
        this.hasNextStep = hasNextStep;
        this.includeLanes = includeLanes;
        this.junctionImage = junctionImg;

        Log.d("navdebug", "updateTrip: ---------------");
        Log.d("navdebug", "updateTrip:  mIsNavigating=" + this.isNavigating);
        Log.d("navdebug", "updateTrip: isRerouting=" + isRerouting);
        Log.d("navdebug", "updateTrip: mHasArrived=" + this.hasArrived);
        Log.d("navdebug", "updateTrip: ---------------");

        invalidate();
    }

    /**
     * Result of a route-option reroute: it clears the request flag and result list and reloads
     * chapter data whatever the outcome. Code 0 saves routeOptionIndex as the selected option and
     * resets lane guidance; every result clears the reroute flags and isChangingRoute, which lets
     * the next template show the difference toast.
     */
    private void onRouteResult(boolean bResult, boolean bReRouting, int iResultCode) {
        Log.d("navdebug", "mRouteResultListener retVal = " + iResultCode);

        AppState appCore = AppState.getInstance();
        appCore.routeRequesting = false;
        appCore.routeResultList.clear();
        RouteChapterManager.getInstance().loadRouteData(0, false);

        if (iResultCode == 0) {
            MgrConfig mgrConfig = MgrConfig.getInstance();
            mgrConfig.GetValidServiceData();

            mgrConfig.m_nSelectRouteOption = routeOptionIndex;
            mgrConfig.SaveConfigData();

            mgrConfig.initNewLaneGuidData();
        } else {
            Log.d("navdebug", "mRouteResultListener fail !!!! retVal = " + iResultCode);
        }

        MgrConfig.getInstance().m_stDriveInfo.routeStatus.rerouteFlag = 0;
        MgrConfig.getInstance().SetReRouteFlag(0);

        isChangingRoute = false;
    }

    /**
     * A null or negative result means no option was picked and nothing changes. Otherwise the
     * current estimate is kept for comparison, the screen is marked as changing route, and the
     * index is mapped to an engine option and rerouted off the calling thread.
     */
    public void onChangeRouteOptionResult(@Nullable Object result) {
        int selectedIndex = (result == null) ? -1 : ((int)result);
        Log.d("navdebug", "changeRouteOptionResult: selectedIndex=" + selectedIndex);

        if (selectedIndex < 0) return;

        Log.d("navdebug", "changeRouteOptionResult: 재탐색!!!!!!");

        isChangingRoute = true;

        previousEstimate = travelEstimate;

        rerouteInBackground(RouteManager.GetRouteOption(selectedIndex));
    }

    /**
     * Offered when the route already has stopovers: the primary action restarts the route with the
     * place as sole destination, which drops the existing stopovers. The alert uses id 0, the id
     * that stopNavigation dismisses.
     */
    public Alert createViaWarningAlert(@NonNull CarContext carCtx, String name) {
        CarText title = CarText.create("경로에 경유지가 있어 도착지로만 설정이 가능합니다.");
        CarText subtitle = CarText.create(name);
        CarText addTitle = CarText.create("도착지로 변경");
        Action addAct = new Action.Builder().setTitle(addTitle)
                .setOnClickListener(() -> restartRouteFromPending())
                .setFlags(1).build();

        CarText cancelTitle = CarText.create("취소");
        Action cancelAct = new Action.Builder().setTitle(cancelTitle)
                .setOnClickListener(() -> onCancelRoute())
                .setFlags(4).build();

        Alert alert =
                new Alert.Builder(
                        /* id= */ 0, title, /* duration= */ 10000L)
                        .setSubtitle(subtitle)
                        .addAction(addAct)
                        .addAction(cancelAct)
                        .setCallback(
                                new AlertCallback() {
                                    @Override
                                    public void onCancel(int i) {
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                })
                        .build();
        return alert;
    }

    /**
     * Offered when the route has no stopovers: the primary action makes the place the new
     * destination, and the timeout callback below adds it as a stopover. It also uses id 0, so
     * stopNavigation dismisses it.
     */
    public Alert createGuidanceAlert(@NonNull CarContext carCtx, String name) {
        CarText title = CarText.create("경유지로 안내합니다.");
        CarText subtitle = CarText.create(name);
        CarText addTitle = CarText.create("도착지로 변경");
        Action addAct = new Action.Builder().setTitle(addTitle)
                .setOnClickListener(() -> resumeRouteFromPending())
                .setFlags(1).build();

        CarText cancelTitle = CarText.create("경유지 취소");
        Action cancelAct = new Action.Builder().setTitle(cancelTitle)
                .setOnClickListener(() -> onCancelGuidance())
                .setFlags(1).build();

        Alert alert =
                new Alert.Builder(
                        /* id= */ 0, title, /* duration= */ 10000L)
                        .setSubtitle(subtitle)
                        .addAction(addAct)
                        .addAction(cancelAct)
                        .setCallback(
                                new AlertCallback() {
                                    @Override
                                    public void onCancel(int i) {
                                        // 시간 초과로 닫히면 경유지로 추가
                                        if (i != 1) return;
                                        // Reads pendingLocation when the timeout fires, not when
                                        // the alert was built.
                                        addViaPointRoute(pendingLocation);
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                })
                        .build();
        return alert;
    }

    /**
     * Chooses the alert by the current stopover count and shows it through the app manager. If
     * anything throws, both pending fields are cleared, so the alert is not retried on later
     * templates.
     */
    private void showRouteAlert() {
        try {
            Alert alert;
            if (MgrConfigCourseInfo.getInstance().GetMidWayCount() == 0) {
                alert = createGuidanceAlert(getCarContext(), pendingLocation.m_szLocTitle);
            } else {
                alert = createViaWarningAlert(getCarContext(), pendingLocation.m_szLocTitle);
            }

            getCarContext().getCarService(AppManager.class).showAlert(alert);

            hasPendingAlert = false;
        } catch (Exception e) {
            Log.e("NavigationScreen", "2. onGetTemplate: exception = " + e);
            hasPendingAlert = false;
            pendingLocation = null;
        }
    }

    private static void onCancelRoute() {
    }

    private static void onCancelGuidance() {
    }

    /**
     * Takes a local copy of pendingLocation and does nothing when it is null; startRouteAtLocation
     * clears the field afterwards.
     */
    private void restartRouteFromPending() {
        LOCINFO stPendingLoc = pendingLocation;
        if (stPendingLoc == null) return;

        startRouteAtLocation(stPendingLoc);
    }

    private void resumeRouteFromPending() {
        LOCINFO stPendingLoc = pendingLocation;
        if (stPendingLoc == null) return;
        startRouteAtLocation(stPendingLoc);
    }

    /**
     * Kept in a field so each reroute reports back through onRouteResult on this screen.
     */
    private final RouteManager.RouteResultListener rerouteListener = (b, b_1, i) -> onRouteResult(b, b_1, i);

    /**
     * Runs on the thread started by rerouteInBackground; the index is recorded before the request
     * so onRouteResult can save it when the result arrives.
     */
    private void rerouteWithOption(int routeOption) {
        routeOptionIndex = routeOption;
        RouteManager.RerouteAA(routeOption, rerouteListener);
    }

    /**
     * Adds the place as a stopover and searches again toward the backed-up goal, so the existing
     * destination stays the goal. viaChangeType records whether stopovers already existed (2) or
     * not (1), so routeEndListener knows how to undo them on failure. pendingLocation is cleared
     * once the search is requested.
     */
    private void addViaPointRoute(LOCINFO locinfo) {
        if (MgrConfig.getInstance().m_bIsRouteEnd) return;
        MgrConfig.getInstance().m_bIsRoutingState = true;

        AppState.getInstance().routeSearching = false;
        AppState.getInstance().routeSelecting = false;
        AppState.getInstance().viaRouteState = 1;
        AppState.getInstance().routeArrived = false;
        AppState.getInstance().viaAddedFromAuto = true;


        RecommendOnRouteManager.getInstance().setDisplayCount(RecommendOnRouteManager.getInstance().getDisplayCount());

        int cnt = MgrConfigCourseInfo.getInstance().GetMidWayCount();
        if (cnt > 0) {
            AppState.getInstance().viaChangeType = 2;
        } else {
            AppState.getInstance().viaChangeType = 1;
        }

        AppState.getInstance().isSettingGoal = false;
        AppState.getInstance().isSettingStart = false;
        AppState.getInstance().searchTargetIndex = 1;   // ChangeLocation adds the location as a stopover
        // Must follow the flag assignments above, since ChangeLocation reads them to decide where
        // the place goes.
        MgrConfigCourseInfo.getInstance().ChangeLocation(locinfo);
        // 변경된 경유지/도착지 정보 저장
        AppState.getInstance().changedLocation = locinfo.Copy();

        CarModuleDraw.getInstance().setMapModeViewType(0);
        RouteManager.m_bAddViaPointFromAA = true;

        int[] options = MgrConfig.getInstance().naviMode
                .getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
        RouteManager.StartRouteSummaryGuideAA(MgrConfig.getInstance().getGoalPosBackup(), routeEndListener,
                options[0], options[1]);
        pendingLocation = null;
    }

    /**
     * Handles the stopover search: on failure it resets the via state, removes stopovers in the
     * way chosen by viaChangeType, clears the changed location and shows a toast; in every case it
     * drops the routing-state flag and, if the route-end flag is set, cancels the route and resets
     * that flag.
     */
    RouteManager.RouteResultListener routeEndListener = new RouteManager.RouteResultListener() {
        @Override
        public void onRouteResult(boolean bResult, boolean bReRouting, int iResultCode) {
            AppLog.debug("test", "bResult :$bResult, bReRouting : $bReRouting, iResultCode : $iResultCode");
            if(bResult == false) {
                AppState.getInstance().viaRouteState = 0;
                if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
                    if (AppState.getInstance().viaChangeType == 1) {
                        MgrConfigCourseInfo.getInstance().DeleteMidWayAll(true);
                    } else if (AppState.getInstance().viaChangeType == 2) {
                        MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
                    }
                    AppState.getInstance().changedLocation.clear();
                }

                CarModuleDraw.getInstance().setMapModeViewType(0);
                CarToast.makeText(getCarContext(), "경로를 탐색할 수 없습니다.", CarToast.LENGTH_LONG).show();
            }
            MgrConfig.getInstance().m_bIsRoutingState = false;
            if (MgrConfig.getInstance().m_bIsRouteEnd) {
                CarStateHolder.getInstance().release();
                HighwaySignRenderer.getInstance().release();

                RouteManager.CancelRoute();
                RouteManager.CancelRouteAA();

                MgrConfig.getInstance().SetValidServiceData(0);
                MgrConfigCourseInfo.getInstance().setCourseInfoFlag(false);
                MgrConfig.getInstance().m_bIsRouteEnd = false;
            }
        }
    };


    // 속도 구간에 따라 지도 기울기와 배율을 조정
    private void updateGuidanceSpeed() {
        // Skipped entirely when the display rotation value is 104.
        if (CarMapHolder.getInstance().displayRotation == 104) return;

        int iSpeed;

        // In simulation mode the speed comes from the simulated speed slot instead of GPS.
        if (MgrConfig.getInstance().GetSimulationMode() == 1) {
            iSpeed = SimulSpeedReader.readSpeedSlot1();
        } else{
            iSpeed = MgrConfig.getInstance().m_GpsInfo.speed;
        }

        float iTilt;
        float iZoom;
        // 2d면 true
        boolean is2DView = CarMapHolder.getInstance().mapViewMode != 0;
                
        // Speed bands pick tilt and zoom: at 50 in 3D the tilt is 60 with scaleI, at 85 in 3D it
        // is 55 with scaleK, and in 2D the tilt is always 5. A negative speed matches no band and
        // gives tilt 0 and zoom 0.
        if (iSpeed >= 0 && iSpeed <= 30) {
            iTilt = is2DView ? 5.0f : 60.0f;
            iZoom = is2DView ? DriveAnimManager.getInstance().scaleS : DriveAnimManager.getInstance().scaleG;

        } else if (iSpeed > 30 && iSpeed <= 70) {
            iTilt = is2DView ? 5.0f : 60.0f;
            iZoom = is2DView ? DriveAnimManager.getInstance().scaleH : DriveAnimManager.getInstance().scaleI;
        } else if (iSpeed > 70 && iSpeed <= 100) {

            iTilt = is2DView ? 5.0f : 55.0f;

            iZoom = is2DView ? DriveAnimManager.getInstance().scaleJ : DriveAnimManager.getInstance().scaleK;
        } else if (iSpeed > 100) {

            iTilt = is2DView ? 5.0f : 55.0f;

            iZoom = is2DView ? DriveAnimManager.getInstance().scaleL : DriveAnimManager.getInstance().scaleM;
        } else {
            iTilt = 0;
            iZoom = 0;
        }

        DriveAnimManager.getInstance().addAnimFlag(12);
        // Slot 4 animates from the current scale to the chosen zoom and slot 8 from the current
        // vertical angle to the chosen tilt, each over 1000 ms.
        DriveAnimManager.getInstance().setAnimSlotRange(4, 0L, 1000L, carDraw.getScaleValue(), iZoom);
        DriveAnimManager.getInstance().setAnimSlotRange(8, 0L, 1000L, carDraw.getMapVAngle(), iTilt);

        DriveAnimManager.getInstance().applyAnim(2);
    }


    /**
     * While auto driving, moves the state machine to state 127 (0x7f) unless it is already there,
     * sending event 120 first unless the state is 120 or 11; stopNavigation later leaves state 127
     * by sending event 120.
     */
    private void showAutoDriveMessage() {
        String TAG = "navdebug";

        // 앱 사용 불가 화면 표시
        if (AppState.getInstance().isAutoDriving()) {
            if (StateMachine.getInstance().getStateId() != 0x7f) {
                Log.d(TAG, "showAppMessage: 오토 주행 시 앱 사용불가 메세지 화면 표출");
                if (StateMachine.getInstance().getStateId() != 120 && StateMachine.getInstance().getStateId() != 11) {
                    StateMachine.getInstance().onEvent(120);
                }
                StateMachine.getInstance().onEvent(127);
            }
        }
    }

    /**
     * 경로 변경 시 이전 경로와 비교한 시간/거리 차이를 토스트로 표시
     */
    private void showRouteDiffToast() {
        // 이전 경로 정보
        Distance prevDist = previousEstimate.getRemainingDistance();
        long prevTimetoGo = previousEstimate.getRemainingTimeSeconds();

        // 현재 경로 정보
        Distance distance = travelEstimate.getRemainingDistance();
        long iTimetoGo = travelEstimate.getRemainingTimeSeconds();

        // 시간 차이
        long iDiffTime = iTimetoGo - prevTimetoGo;
        String strDiffTime = getCarContext().getString(R.string.aa_plus);

        // Example: 900 seconds now against 1200 before gives -300, so the minus text is used and
        // 300 seconds is formatted; a result formatted as "0분" replaces the sign with the
        // equal-time text.
        if (iDiffTime < 0) {
            iDiffTime *= -1;
            strDiffTime = getCarContext().getString(R.string.aa_minus);
        }

        // 시간을 포매팅 (예: "1분", "2분")
        String strTime = DisplayFormatter.formatDurationSeconds(iDiffTime);
        if (strTime.equals("0분"))
            strDiffTime = getCarContext().getString(R.string.aa_time_equal);
        else
            strDiffTime += strTime;

        // 거리 차이
        double dDiffDist = distance.getDisplayDistance() - prevDist.getDisplayDistance();
        String strDiffDist = getCarContext().getString(R.string.aa_increase);

        if (dDiffDist < 0) {
            dDiffDist *= -1;
            strDiffDist = getCarContext().getString(R.string.aa_decrease);
        }

        String strDist = String.format("%.1f", dDiffDist);
        if(strDist.equals("0.0"))
            strDist = getCarContext().getString(R.string.aa_dist_equal);
        else if (distance.getDisplayUnit() == Distance.UNIT_KILOMETERS)
            strDist += getCarContext().getString(R.string.unit_km) + strDiffDist;
        else if (distance.getDisplayUnit() == Distance.UNIT_METERS)
            strDist += getCarContext().getString(R.string.unit_m) + strDiffDist;

        // 최종 문자열 조합
        String localRouteStr = RouteManager.GetRouteOptionStringAA(routeOptionIndex, getCarContext());
        String toastStr = localRouteStr + getCarContext().getString(R.string.aa_toast_str) + strDiffTime + " • " + strDist;

        Log.d("navdebug", "showDiffToast: toastStr=" + toastStr);
        CarToast.makeText(getCarContext(), toastStr, CarToast.LENGTH_LONG).show();
    }

    /**
     * Starts a new thread for each request, so the reroute call does not block the caller.
     */
    private void rerouteInBackground(int iRouteOption) {
        Thread threadReroute = new Thread(() ->
                rerouteWithOption(iRouteOption));
        threadReroute.start();
    }

    /**
     * Reached from the exit action, the host's stop callback, onDestroy and the arrival switch. It
     * dismisses alert id 0, ends simulation if running, leaves state 127 through event 120,
     * notifies the callback, releases holders, clears course items, cancels both routes and resets
     * service data to 0 before popping this screen.
     */
    public void stopNavigation() {
        getCarContext().getCarService(AppManager.class).dismissAlert(0);
        if(MgrConfig.getInstance().GetSimulationMode() == 1) {
            Log.d("navdebug", "stopNavigation: 모의주행 종료!!");
            EngineSettings.getSvcHelper().stopSimulation();
            EngineSettings.getGpsHelper().stop();

            MgrConfig.getInstance().SetSimulationMode(0);
        }
        if (StateMachine.getInstance().getStateId() == 127) {
            Log.d("navdebug", "stopNavigation: 오토 주행 시 앱 사용불가 메세지 화면에서 메인리스트로 이동");
            StateMachine.getInstance().onEvent(120);
        }
        navigationCallback.onStopped();

        CarStateHolder.getInstance().release();
        HighwaySignRenderer.getInstance().release();

        MgrConfigCourseInfo.getInstance().ClearAllItemAA();
        RouteManager.CancelRoute();
        RouteManager.CancelRouteAA();

        MgrConfig.getInstance().SetValidServiceData(0);
        MgrConfigCourseInfo.getInstance().setCourseInfoFlag(false);

        getCarContext().getCarService(ScreenManager.class).pop();
    }
}
