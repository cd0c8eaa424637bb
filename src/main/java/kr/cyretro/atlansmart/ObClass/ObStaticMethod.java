/*
 * Static helpers that keep the map screen's overlays (bottom bar, top bar guide, cross view,
 * highway panel, speed warning, sub buttons) in step with ModuleDraw, MgrConfig and AppState as
 * navigation, route-menu and simulation states change. Two static fields hold shared state:
 * sActive, which gates the cross view's hit test and chooses the lane-guide slide direction, and
 * mode, which is 2 while navigation mode is open. applyRouteMenuState also pushes the menu flag to
 * the native config. reroute does its work on a new thread and posts the view refresh back to the
 * UI thread. Views are reached through getInstance, some after an existence check and some
 * directly.
 */
package kr.cyretro.atlansmart.ObClass;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.nineoldandroids.animation.ObjectAnimator;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.ScreenModeManager;
import kr.cyretro.atlansmart.Manager.ViewUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.jni.Natives;

import navistate.DeviceInfo;

import org.jetbrains.annotations.NotNull;

public class ObStaticMethod {

    /**
     * Written through setActive; read by isActive and isFlagActive, and so by hitTestView and the
     * lane-guide listener.
     */
    private static boolean sActive;

    /**
     * setNavigationMode sets it to 2 on open and 0 on close, and setMode writes it too;
     * resetSearchList hides the route list while it is 2.
     */
    static private int mode;

    static void setSubButtonState(Boolean state) {
        ObSubButtonController.getInstance().setButtonState(state);
    }

    static public void refreshHighwayLayer() {
        if (HighwayPanel.hasInstance()) {
            HighwayPanel.getInstance().scheduleScrollToBottom();
        }
    }

    /**
     * Scrolls the route list back to its first row; in mode 2 the list is also made invisible.
     */
    public static void resetSearchList() {

        ObBottomBar bottomBar = ObBottomBar.getInstance();

        bottomBar.routeListView.setSelection(0);

        if (mode == 2)
            bottomBar.setListVisibility(View.INVISIBLE);
    }

    /**
     * Acts only in simulation mode (GetSimulationMode() == 1) while the panel exists.
     * applyPlayState is called only when the requested state differs from isPlaying, so repeated
     * calls with the same value do nothing.
     */
    static void syncSimulationDummy(boolean play) {
        boolean isSimulMode = MgrConfig.getInstance().GetSimulationMode() == 1 ? true : false;
        if (isSimulMode && SimulationPanelView.isInstanceAlive()) {
            if (play && !SimulationPanelView.getInstance().isPlaying()) {
                SimulationPanelView.getInstance().applyPlayState(true);
            } else if (!play && SimulationPanelView.getInstance().isPlaying()) {
                SimulationPanelView.getInstance().applyPlayState(false);
            }
        }
    }

    /**
     * Hiding closes the restart-route-guide layout if it is visible, then shows the speed warning
     * unless route state is 2. Showing opens that layout unless the sub menu or the layout itself
     * is already visible, then hides the speed warning.
     */
    public static void setInfoBarVisible(boolean isShow) {
        MgrConfig mgrConfig = MgrConfig.getInstance();
        AppState state = AppState.getInstance();

        boolean isIgnore = false;

        ObSubButtonController buttomController = ObSubButtonController.getInstance();

        if (!isShow) {

            if (isViewVisible(buttomController.restartRouteGuideLayout)) {

                //경로 안내 상태
                if (mgrConfig.getValidServiceData() == 1) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttomController.restartRouteGuideLayout.getLayoutParams();
                    params.bottomMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp94_5);

                    buttomController.restartRouteGuideLayout.setLayoutParams(params);

                    RelativeLayout.LayoutParams recommendLp = (RelativeLayout.LayoutParams) buttomController.recommendMotionLayout.getLayoutParams();
                    recommendLp.bottomMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp88);

                    buttomController.recommendMotionLayout.setLayoutParams(recommendLp);

                }
                buttomController.restartRouteGuideLayout.setVisibility(View.GONE);
                buttomController.restartRouteGuideLayout.startAnimation(buttomController.closeAnimation);
            }
            if (!isViewVisible(SpeedWarningView.getInstance().getRootView()) && !(ObBottomBar.getInstance().getRouteState() == 2)) {
                // 0 is View.VISIBLE; the check above skips a warning that is already visible.
                SpeedWarningView.getInstance().setVisibility2(0);
            }
        } else {
            if (ObBottomBar.getInstance().getSubMenu().getVisibility() == View.VISIBLE
                    || isViewVisible(buttomController.restartRouteGuideLayout)) {
                isIgnore = true;
            }
            if (!isIgnore) {
                // Only with service data 1 and map view type 4 is the address hidden and the two
                // margins cut to dp65 and dp64, moving both layouts lower.
                if (mgrConfig.getValidServiceData() == 1 && mgrConfig.m_nMapModeViewType == 4) {
                    ObBottomBar.getInstance().setAddressVisible(false);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttomController.restartRouteGuideLayout.getLayoutParams();
                    params.bottomMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp65);

                    buttomController.restartRouteGuideLayout.setLayoutParams(params);

                    RelativeLayout.LayoutParams recommendLp = (RelativeLayout.LayoutParams) buttomController.recommendMotionLayout.getLayoutParams();
                    recommendLp.bottomMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp64);

                    buttomController.recommendMotionLayout.setLayoutParams(recommendLp);

                }
                buttomController.restartRouteGuideLayout.setVisibility(View.VISIBLE);
                buttomController.restartRouteGuideLayout.setAnimation(buttomController.openAnimation);

                if (isViewVisible(SpeedWarningView.getInstance().getRootView()))
                    SpeedWarningView.getInstance().setVisibility2(View.GONE);
            }
        }

    }

    /**
     * True if the view is shown (it and every ancestor visible and attached) or if its own
     * visibility is VISIBLE, so a VISIBLE view under a hidden parent still counts. Any exception,
     * including the one a null view raises, is logged and gives false.
     */
    public static boolean isViewVisible(@NotNull View view) {
        try {
            if (view.isShown() || view.getVisibility() == View.VISIBLE)
                return true;
            else
                return false;
        } catch (Exception e) {
            AppLog.logErrorTagged("tag", "isShown " + e.toString());
            return false;
        }
    }

    /**
     * Opening sets mode 2 and view type 5 and hides the cross, highway, top bar and speed-warning
     * overlays, plus the bottom bar when service data is 1. Closing sets mode 0, view type 0 and
     * navi state 0, and shows the overlays again.
     */
    public static void setNavigationMode(boolean isOpen) {
        MgrConfig _mgrConfig = MgrConfig.getInstance();
        AppState appState = AppState.getInstance();
        ObBottomBar bottomBar = ObBottomBar.getInstance();
        TopBarGuide topbarGuide = TopBarGuide.getInstance();

        if (isOpen) {
            ObStaticMethod.mode = 2;
            ModuleDraw.getInstance().setMapModeViewType(5);

            if (ObCross.isInstanceAlive())
                ObCross.getInstance().setVisibility2(View.GONE);

            if (HighwayPanel.hasInstance())
                HighwayPanel.getInstance().setVisibility2(View.GONE);

            topbarGuide.setVisibility3(View.GONE);
            SpeedWarningView.getInstance().setVisibility2(View.GONE);

            if (_mgrConfig.getValidServiceData() == 1) {
                bottomBar.setVisibility2(View.GONE);
            }
        } else {
            ObStaticMethod.mode = 0;
            ModuleDraw mapObject = ModuleDraw.getInstance();

            mapObject.setMapModeViewType(0);

            // The cross view comes back only in screen modes 1 and 2, and the highway panel only
            // when the road type is 1.
            if (ScreenModeManager.getScreenMode() == 1 || ScreenModeManager.getScreenMode() == 2) {
                ObCross.getInstance().setVisibility2(View.VISIBLE);
            }

            if (_mgrConfig.m_stDriveInfo.roadInfo.roadType == 1)
                HighwayPanel.getInstance().setVisibility2(View.VISIBLE);

            SpeedWarningView.getInstance().setVisibility2(View.VISIBLE);

            appState.setNaviState(0);

            // The bottom bar is reset and shown only once its route list view exists.
            if (bottomBar.getRouteListView() != null) {
                bottomBar.getRouteListView().setSelection(0);
                bottomBar.setVisibility2(View.VISIBLE);
            }
        }
    }


    /**
     * A user toggle: with fromGuide false, the open flag is also stored and sent to the native
     * config.
     */
    public static void setRouteMenuOpen(boolean open) {
        applyRouteMenuState(open, false);
    }

    /**
     * _isReRouteReq takes fromGuide. Only non-guide calls record the open flag, send it to native
     * config command 113 as a little-endian int (1 or 0), and refresh the last touch time. Opening
     * releases the heading lock, switches to view type 4 and navi state 1, and fits the map to the
     * route. Closing returns to view type 0 and navi state 0 and restores the default layout. Both
     * branches end by updating the compass rotation.
     */
    public static void applyRouteMenuState(boolean open, boolean fromGuide) {
        MgrConfig config = MgrConfig.getInstance();
        AppState appState = AppState.getInstance();
        ModuleDraw dispatcher = ModuleDraw.getInstance();

        config._isReRouteReq = fromGuide;
        if (!fromGuide) {
            config._isAllRouteMenuOpen = open;
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(open ? 1 : 0);
            Natives.JNIMgrConfig(buffer.array(), 113, null);
            BaseChapter.lastTouchTime = System.currentTimeMillis();
        }

        if (open) {
            ModuleDraw.getInstance().setEnabledFlag(false);
            ModuleDraw.getInstance().setHeadingLocked(false);
            // Cleared on open, so the close branch sees this flag set only if it was set while the
            // menu was open.
            config._isToCurrentPosOccurred = false;

            // The viewport is zeroed only while sActive is set and service data is not 1.
            if (isActive() && config.getValidServiceData() != 1) {
                ModuleDraw.getInstance().setViewportSize(0, 0);
            }

            // With the TBT top bar shown outside service data 1, the bar's width in pixels is
            // passed; otherwise 0 is passed.
            if (appState.tbtTopBarVisible && config.getValidServiceData() != 1)
                ModuleDraw.getInstance().sendZoomLevel(ObBaseView.sResources.getDimensionPixelSize(R.dimen.obtopbar_tbt_width));
            else
                dispatcher.sendZoomLevel(0);

            appState.routeElapsed = 0;

            // The map's vertical angle is truncated to an int before it is stored in AppState.
            int rotation = (int) dispatcher.getMapVAngle();
            appState.mapVAngle = rotation;
            appState.setNaviState(1);
            dispatcher.setMapModeViewType(4);

            if (config.getValidServiceData() == 1 && config.m_stDriveInfo.roadInfo.roadType == 1) {
                SpeedWarningView.getInstance().setSpeedMarkVisible(false);
            }
            ObSubButtonController.getInstance().setRecommendVisible(true);
            ObBottomBar.getInstance().setRerouteVisibility(View.GONE);
            MapAnimManager.getInstance().updateMapBoundsWithRoute(true, fromGuide);
        } else {
            // Heading lock returns only if _isToCurrentPosOccurred stayed false since the menu
            // opened.
            if (!config._isToCurrentPosOccurred)
                ModuleDraw.getInstance().setHeadingLocked(true);

            appState.mapStatus.active = false;
            dispatcher.setMapModeViewType(0);
            MapAnimManager.getInstance().resetAnims();
            appState.setNaviState(0);
            appState.tbtTopBarVisible = false;
            // The speed mark is shown again only in state machine state 3.
            if (StateMachine.getInstance().getStateId() == 3) {
                SpeedWarningView.getInstance().setSpeedMarkVisible(true);
            }
            ObStaticMethod.restoreDefaultLayout();
            ObSubButtonController.getInstance().setRecommendVisible(false);
            ObBottomBar.getInstance().setRerouteVisibility(View.VISIBLE);
        }

        ObSubButtonController.getInstance().updateCompassRotation();
    }

    static void setBottomMenuVisible(boolean isShow) {
        ObSubButtonController controller = ObSubButtonController.getInstance();
        controller.setCompassVisible(isShow);
    }

    /**
     * The targets that hitTestView can test.
     */
    public enum ObViews {
        ObCrossImage,
        ObSimulAddressDummy,
        ObTopbarView,
        ObHighwayInterceptionLayout,
        ObBottomBarInfoLayer
    }

    /**
     * Tests a screen point against the chosen view's visible rectangle (with offset). The cross,
     * simulation and highway cases give false when their instance does not exist, and the cross
     * case also gives false while sActive is false. The top bar and bottom bar cases call
     * getInstance directly.
     */
    static boolean hitTestView(ObViews viewType, int x, int y) {
        boolean hit = false;

        switch (viewType) {
            case ObCrossImage: {
                if (ObCross.isInstanceAlive() && ObStaticMethod.isFlagActive()) {
                    Rect visibleRect = ViewUtils.getVisibleRectWithOffset(ObCross.getInstance().getCrossImage());
                    if (visibleRect.contains(x, y)) {
                        hit = true;
                    }
                }
                break;
            }
            case ObSimulAddressDummy: {
                if (SimulationPanelView.isInstanceAlive()) {
                    Rect visibleRect = ViewUtils.getVisibleRectWithOffset(SimulationPanelView.getInstance().getTouchDummy());
                    if (visibleRect.contains(x, y)) {
                        hit = true;
                    }
                }
                break;
            }
            case ObTopbarView: {
                Rect visibleRect = ViewUtils.getVisibleRectWithOffset(TopBarGuide.getInstance().getRootLayout());
                if (visibleRect.contains(x, y))
                    hit = true;
                break;
            }
            case ObHighwayInterceptionLayout: {
                if (HighwayPanel.hasInstance()) {
                    Rect visibleRect = ViewUtils.getVisibleRectWithOffset(HighwayPanel.getInstance().getScrollLayout());
                    if (visibleRect.contains(x, y))
                        hit = true;
                }
                break;
            }
            case ObBottomBarInfoLayer: {
                Rect visibleRect = ViewUtils.getVisibleRectWithOffset(ObBottomBar.getInstance().getLayerLayout());
                if (visibleRect.contains(x, y))
                    hit = true;
                break;
            }
        }
        return hit;
    }

    /**
     * Being static synchronized, these accessors share the class lock with setActive, getMode and
     * setMode.
     */
    static public synchronized boolean isActive() {
        return sActive;
    }

    static synchronized void setActive(boolean active) {
        ObStaticMethod.sActive = active;
    }

    public static synchronized int getMode() {
        return mode;
    }

    public static synchronized void setMode(@ObBaseView.ObStateDef int mode) {
        ObStaticMethod.mode = mode;
    }

    public static void restoreDefaultLayout() {
        TopBarGuide.getInstance().resetColorState();
        ObBottomBar.getInstance().setAddressVisible(true);
    }

    static public void refreshTopBar() {
        TopBarGuide.getInstance().refreshView();
    }

    /**
     * Restarts the main loop of the app held by RouteComponent.controller.
     */
    public static void resetGuideState() {
        RouteComponent.Controller controller = RouteComponent.controller;
        controller.getApp();
        controller.getApp().startMainLoop();
    }

    /**
     * Returns the same flag as isActive.
     */
    static boolean isFlagActive() {
        return sActive;
    }


    /**
     * Posted to the UI thread by rerouteWorker: cancels any stopover, refreshes the top bar in
     * view type 4 and recomputes the bottom menu width.
     */
    static class ObRefreshRunnable implements Runnable {
        @Override
        public void run() {
            ObBottomBar.getInstance().cancelStopover();
            if (MgrConfig.getInstance().m_nMapModeViewType == 4)
                ObStaticMethod.refreshTopBar();
            ObBottomBar.getInstance().updateMenuWidth();
        }
    }

    /**
     * Runs on the thread started by rerouteWithCallback. When waypoints exist, it deletes them
     * all, reroutes with the selected route option, and dismisses the loading dialog if rerouting
     * is still flagged. It then posts the UI refresh, clears pending routes, reloads route data
     * from MgrConfig and restarts all components. Without waypoints it only clears the flag and
     * dismisses the dialog.
     */
    private static void rerouteWorker(RouteManager.RouteResultListener listener) {
        AppState appState = AppState.getInstance();

        // Set before the loading dialog appears, so the check after Reroute dismisses the dialog
        // only while the flag is still set.
        appState.rerouting = true;

        DialogHelper.showLoadingAsync();

        if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
            MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
            RouteManager.Reroute(MgrConfig.getInstance().m_nSelectRouteOption, listener);

            if (appState.rerouting) {
                appState.rerouting = false;
                DialogHelper.dismissDialogsAsync();
            }
            ((Activity) AtlanSmart.appContext).runOnUiThread(new ObRefreshRunnable());
            appState.pendingRoutes.clear();

            // These MgrConfig calls run in this order after the reroute, and their return values
            // are not used here.
            MgrConfig.getInstance().GetTotalLinkCount();
            MgrConfig.getInstance().GetRouteLinkInfo();
            MgrConfig.getInstance().GetRouteGuideServiceData();
            MgrConfig.getInstance().GetRoutePosServiceData();
            MgrConfig.getInstance().initNewLaneGuidData();

            ComponentManager.restartAll();
        } else {
            appState.rerouting = false;
            DialogHelper.dismissDialogsAsync();
        }
    }

    public static void reroute() {
        rerouteWithCallback(null);
    }

    /**
     * routeState is reset on the caller's thread before the worker starts. Each call starts a new
     * thread, and listener may be null, as reroute passes it.
     */
    public static void rerouteWithCallback(RouteManager.RouteResultListener listener) {
        AppState.getInstance().routeState = 0;
        new Thread(() -> rerouteWorker(listener)).start();
    }

    static void resetPanels() {
        ObSubButtonController controller = ObSubButtonController.getInstance();
        controller.hideRecommendCard();
    }

    public static boolean isPanelShown() {
        ObSubButtonController controller = ObSubButtonController.getInstance();
        return controller.isRecommendExpanded();
    }

    /**
     * One-shot listener for the cross layout that removes itself from crossLayout's observer, so
     * it must be registered there. It returns at once when no ObCross instance exists. Otherwise
     * it slides the cross view out while sActive is false and in while it is true, with a 500 ms
     * linear animator carrying ObCross's listener.
     */
    public static class LaneGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (!ObCross.isInstanceAlive())
                return;

            MgrConfig config = MgrConfig.getInstance();
            AppState appState = AppState.getInstance();
            View crossLayout = ObCross.getInstance().crossLayout;
            FrameLayout backgroundless = ObCross.getInstance().crossRoot;

            // Removed before animating, so later layout passes do not start the animation again.
            crossLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // The new-lane-guide path outside service data 1 can slide sideways; the other path
            // always moves vertically.
            if (config.useNewLaneGuide() && config.getValidServiceData() != 1) {
                ObjectAnimator animator;
                if (!isFlagActive()) {
                    if (config.getValidServiceData() == 1 && getMode() != 2 && config.m_stDriveInfo.roadInfo.roadType == 1)
                        HighwayPanel.getInstance().isHighwayShown();

                    if (!ObCross.getInstance().isSideLayout()) {
                        // Moves the layout up by its own height; for example, a 200 px layout at
                        // translationY 0 animates to -200, fully above its laid-out top.
                        animator = ObjectAnimator.ofFloat(crossLayout, "translationY", crossLayout.getTranslationY(), -crossLayout.getHeight());
                    } else {
                        animator = ObjectAnimator.ofFloat(crossLayout, "translationX", crossLayout.getTranslationX(), DeviceInfo.getInstance().getSlideOffset());
                    }
                } else {
                    if (StateMachine.getInstance().getStateId() == 3) {
                        RouteComponent.controller.getApp().setGuideVisible(isFlagActive());
                    }
                    if (config.getValidServiceData() == 1) {
                        setBottomMenuVisible(false);
                    } else {
                        crossLayout.setY(0.0f);
                    }
                    if (DeviceInfo.getInstance().isPortrait())
                        ObCross.getInstance().updateLayout();
                    // Slides in from the device's slide offset back to translationX 0.
                    animator = ObjectAnimator.ofFloat(crossLayout, "translationX", DeviceInfo.getInstance().getSlideOffset(), 0.0F);
                }
                animator.setDuration(500L).setInterpolator(new LinearInterpolator());
                animator.addListener(ObCross.getInstance().animatorListener);
                animator.start();
            } else {
                ObjectAnimator animator;
                if (!isFlagActive()) {
                    boolean isBottomMenuVisible = true;
                    // The bottom menu is shown only with service data 1, outside mode 2, and not
                    // while a highway road shows the highway panel.
                    if (config.getValidServiceData() != 1 || getMode() == 2 || (config.m_stDriveInfo.roadInfo.roadType == 1 && HighwayPanel.getInstance().isHighwayShown()))
                        isBottomMenuVisible = false;

                    if (isBottomMenuVisible)
                        setBottomMenuVisible(true);

                    animator = ObjectAnimator.ofFloat(crossLayout, "translationY", crossLayout.getTranslationY(), -crossLayout.getHeight());
                } else {
                    if (StateMachine.getInstance().getStateId() == 3) {
                        RouteComponent.controller.getApp().setGuideVisible(isFlagActive());
                    }
                    if (config.getValidServiceData() == 1) {
                        setBottomMenuVisible(false);
                    } else {
                        crossLayout.setX(0.0f);
                    }
                    if (DeviceInfo.getInstance().isPortrait())
                        ObCross.getInstance().updateLayout();
                    // Vertical slide-in: translationY returns to 0 from its current value.
                    animator = ObjectAnimator.ofFloat(crossLayout, "translationY", crossLayout.getTranslationY(), 0.0F);
                }
                animator.setDuration(500L).setInterpolator(new LinearInterpolator());
                animator.addListener(ObCross.getInstance().animatorListener);
                animator.start();
            }
        }
    }

    public static void setPanelStep(int step) {
        // Passes the step straight to the sub-button controller's battery alert visibility.
        ObSubButtonController.getInstance().setBatteryAlertVisibility(step);
    }

    static public void setNavVisible(boolean isShow) {
        // Shows or hides the route guide through the app held by RouteComponent.controller.
        RouteComponent.controller.getApp().setGuideVisible(isShow);
    }

    /**
     * While the SOS panel is up the sub buttons are disabled, so taps near it reach the panel.
     */
    public static void setPanelVisible(boolean isShow) {
        setSubButtonState(!isShow);
    }

    /**
     * Called when a real drive ends: the cross flag and the view mode go back to their start
     * values.
     */
    public static void clearDriveState() {
        setActive(false);
        setMode(0);
    }
}
