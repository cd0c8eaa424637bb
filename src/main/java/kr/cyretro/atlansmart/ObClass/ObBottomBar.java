/*
 * Runs the driving screen's bottom bar as one shared instance. It shows the remaining distance,
 * arrival time, duration and clock readouts, and a line that alternates between the address and
 * the road name. It also owns a pop-up submenu of route actions and a route detail list that opens
 * when the panel is dragged up. getInstance inflates the layout once; initViews must then attach
 * it, set the slide anchors, start the refresh loop and bind listeners before mReady lets onHide
 * do work, while onShow detaches callbacks, stops the loop and clears mReady. Most state is read
 * from and written to the shared ObBaseView.sConfig and sAppState objects. A reroute calls
 * RouteManager on a worker thread and returns to the UI thread in onRerouteResult.
 */
package kr.cyretro.atlansmart.ObClass;

import android.app.Activity;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.nineoldandroids.animation.Animator;

import java.util.Calendar;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.AtlanSmartService;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.BaseControl.UIAlertMessage;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Chapter.RouteChapterManager;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.IntBox;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.RouteDetailAdapter;
import kr.cyretro.atlansmart.Manager.CautionManager;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RoadCodeMapper;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.ViewUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.Manager.LoginPopup;
import kr.cyretro.atlansmart.STRUCT.GpsSample;
import kr.cyretro.atlansmart.SVC.CrossInfo;
import kr.cyretro.atlansmart.SVC.DriveDistanceInfo;
import kr.cyretro.atlansmart.SVC.ColumnArrays;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.jni.Natives;

import navistate.DeviceInfo;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import ui.observablescrollview.TouchInterceptionFrameLayout;

public class ObBottomBar extends ObBaseView implements ObservableScrollViewCallbacks {
    /**
     * Created lazily by getInstance under a lock on the class. The same object, with the views
     * inflated in onCreateView, is reused by every later initViews call.
     */
    private static ObBottomBar instance;
    /**
     * Minimum delays checked in onHide. A text message hides 3.5 s after it appears. The TPEG
     * route state is requested 0.5 s after that and reset 5.5 s later.
     */
    private static final long MESSAGE_HIDE_DELAY_MS = 3500;
    private static final long TPEG_PENDING_DELAY_MS = 500;
    private static final long TPEG_ACTIVE_DELAY_MS = 5500;

    /**
     * Shared sub-button controller, taken once in the constructor. The bar uses it to hide the
     * guidance countdown, toggle the volume and zoom buttons, dispatch map touches and open the
     * other-route and comment dialogs.
     */
    private final ObSubButtonController navController;
    /**
     * Picks which pair of readouts updateLayoutState fills: 0 is distance and arrival, 1 is
     * distance and duration, 2 is clock and duration, 3 is clock and arrival. When the language
     * setting is not 0, only 0 and 1 are used, and updateLayoutState resets any other value to 0.
     */
    private int timeDisplayMode;
    /**
     * Holds the text for fitMessageText, which runs after the next layout pass and needs the
     * string to measure. It starts empty, so a measure before any message never sees null.
     */
    private String messageText;
    private LinearLayout arrivalTimeLayout;
    private LinearLayout currentTimeLayout;
    private LinearLayout durationLayout;
    private TextView firstArrivalTimeFadeout;
    private TextView firstDistFadeout;
    private TextView firstDistUnitFadeout;
    private RelativeLayout bottomBarLayout;
    private RelativeLayout layerLayout;
    private RelativeLayout layerSecondLayout;
    private LinearLayout addrLayout;
    private TextView landAddressText;
    private LinearLayout addressTagRoot;
    private RelativeLayout addressRootLayout;
    private RelativeLayout rerouteButton;
    private View menuButton;
    private ImageView menuButtonIcon;
    private LinearLayout subMenuLayer;
    private LinearLayout subMenuBackground;
    /**
     * Five divider views, resolved by the composed ids ob_sub_menu_line0 to ob_sub_menu_line4.
     * Entry 0 is shown only when the course has waypoints (see updateMenuWidth), and
     * onStateChanged3 recolors all five.
     */
    private final View[] subMenuLines;
    /**
     * Adapter for the route detail list. Its row count comes from the static
     * RouteDetailAdapter.count, which refreshRouteList sets before it reloads the lists.
     */
    public final RouteDetailAdapter routeAdapter;
    ObservableListView routeListView;
    private TextView arrivalTimeText;
    private TextView currentTimeText;
    private TextView durationText;
    private TextView remainDistText;
    private LinearLayout remainDistLayout;
    private LinearLayout infoInsideLayout;
    private LinearLayout messageBackground;
    private TextViewEx messageView;
    private View routeListShadow;
    private LinearLayout exitButton;
    private ImageView exitButtonIcon;
    private LinearLayout exitButtonNew;
    private ImageView exitButtonIconNew;
    /**
     * Set to 1 while the detail list is closed and 2 while it is dragged open. onSlideChanged
     * switches it, and onShow and the constructor put it back to 1. The fade listeners, the
     * background choices in onStateChanged3 and the address visibility in updateRouteHighlights
     * all branch on it.
     */
    private int viewState;
    /**
     * The three flags below follow one another through onHide: showTextMessage sets
     * messageVisible, hideMessage swaps it for tpegPending, startTpegRoute swaps that for
     * tpegActive, and resetTpegState clears it. checkGpsVoiceState runs only while all three are
     * false.
     */
    private boolean messageVisible;
    private boolean tpegPending;
    private boolean tpegActive;
    private long messageShownTime;

    private long tpegPendingTime;

    private long tpegActiveTime;
    /**
     * True while a message from showMessage is on screen. checkGpsVoiceState does not hide the
     * message background while it is set, so a stopover notice stays for its full delay.
     */
    private boolean stopoverMessageShown;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private Animation subMenuShowAnim;
    private Animation subMenuHideAnim;
    /**
     * Set by the submenu show and hide animation listeners. While it is true, hideSubMenu and
     * postShowSubMenu return without doing anything, so a tap during an animation is dropped.
     * onShow clears it.
     */
    private boolean subMenuAnimating;
    private RelativeLayout bottomAllLayout;
    private LinearLayout searchMenu;
    private LinearLayout envSettingMenu;
    private LinearLayout otherRouteMenu;
    private LinearLayout allRouteMenu;
    private LinearLayout cancelMenu;
    private LinearLayout sendCommentMenu;
    private LinearLayout middleTitleMenu;
    /**
     * Created in setupViews and set to null in onShow, after its queue is cleared. Both refresh
     * runnables test it before they do work.
     */
    private Handler handler;
    private ImageView marginImageRight;
    /**
     * Fraction of the screen height, measured up from the bottom, that the panel top must pass
     * before onSlideChanged treats the list as open. setupViews sets 0.25 in portrait and 0.2 in
     * landscape.
     */
    private float dragRatio = 0f;
    /**
     * Share of the screen height taken by the collapsed bar, set in initViews; the top and high
     * anchors become 1 minus this value. In state 4 initViews does not set it, so the anchors use
     * whatever value is left from earlier (0 on first use).
     */
    private float bottomRatio = 0f;
    /**
     * addressUpdater and remainUpdater hand off to each other every 5 s, so the line alternates
     * between the address and the current road name, refreshing highlights each time. setupViews
     * starts the cycle. onShow clears the handler, and the null check ends the chain after that.
     */
    private final Runnable addressUpdater = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                updateAddressText();
                updateRouteHighlights();
                handler.postDelayed(remainUpdater, 5000);
            }
        }
    };
    private final Runnable remainUpdater = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                updateDestinationText();
                updateRouteHighlights();
                handler.postDelayed(addressUpdater, 5000);
            }
        }
    };
    /**
     * One click handler for every bar and submenu button, chosen by view id. Before any branch it
     * closes any open side panel. In map mode 4 with guidance running, it also records the touch
     * time and hides the countdown. Most submenu branches act only while the submenu layer is
     * visible, so a tap on a hidden menu does nothing.
     */
    private final View.OnClickListener menuClickListener1 = new View.OnClickListener() {
        @Override
        @android.annotation.SuppressLint("NonConstantResourceId")
        public void onClick(View view) {
            if (ObStaticMethod.isPanelShown()) {
                ObStaticMethod.resetPanels();
            }
            MgrConfig config = ObBaseView.sConfig;
            if (config.m_nMapModeViewType == 4 && navController.isGuideRunning()) {
                BaseChapter.lastTouchTime = System.currentTimeMillis();
                navController.hideCountdown();
            }
            switch (view.getId()) {
                case kr.cyretro.AtlanSmart.R.id.ll_obbottom_info_inside:
                    // cycle through the info display modes
                    if (config.getLanguage() == 0) {
                        // With language 0 the mode runs 0, 1, 2, 3 and back to 0; with any other
                        // language it runs 0, 1, 0, matching the two layouts updateLayoutState
                        // offers there.
                        timeDisplayMode = timeDisplayMode + 1;
                        timeDisplayMode = timeDisplayMode > 3 ? 0 : timeDisplayMode;
                    } else {
                        timeDisplayMode = timeDisplayMode + 1;
                        timeDisplayMode = timeDisplayMode > 1 ? 0 : timeDisplayMode;
                    }
                    updateLayoutState();
                    break;
                // Switches to the whole-route view. It stores the draw module's guide distance as
                // the saved scale, closes the submenu, sets panel step 8 and hands map touch back
                // to the map. After that it either opens the route menu or resets navigation
                // state, depending on the two config flags below.
                case kr.cyretro.AtlanSmart.R.id.ob_sub_menu_allroute:
                    if (subMenuLayer.getVisibility() == View.VISIBLE) {
                        Natives.JNIMgrConfig(null, 135, null);
                        AppState appState = ObBaseView.sAppState;
                        appState.allRouteShown = true;
                        int dis = ModuleDraw.getInstance().getGuideDistance();
                        ModuleDraw.getInstance().setSaveScale(dis);
                        ObStaticMethod.refreshTopBar();
                        hideSubMenu();
                        ObStaticMethod.setPanelStep(8);
                        // In map mode 4 the reroute-request flag is cleared here, so the check
                        // below opens the route menu unless the all-route menu is already open.
                        if (config.m_nMapModeViewType == 4) {
                            config._isReRouteReq = false;
                        }
                        // In state 3 in portrait, the layer switches to the list-style background,
                        // using the n_ variant when EngineSettings state is 0.
                        if (StateMachine.getInstance().getStateId() == 3) {
                            BaseChapter.lastUpdateTime = System.currentTimeMillis();
                            if (appState.isPortrait) {
                                if (EngineSettings.getState() == 0) {
                                    layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_bottom_r_list_bg);
                                } else {
                                    layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_r_list_bg);
                                }
                            }
                        }
                        navController.dispatchMapTouch(false, null);
                        ObStaticMethod.setNavigationMode(false);
                        if (!config._isAllRouteMenuOpen) {
                            if (config._isReRouteReq) {
                                navController.resetNaviState(true);
                            } else {
                                ObStaticMethod.setRouteMenuOpen(true);
                            }
                        } else {
                            navController.resetNaviState(true);
                        }
                    }
                    break;

                // Cancels the route. It clears the course items and both backup lists before
                // RouteManager.CancelRoute, marks the service data invalid, zeroes the selected
                // route, closes the route menu and fires state event 120. The history clear and
                // reroute call after the if run even when the submenu was hidden.
                case kr.cyretro.AtlanSmart.R.id.ob_sub_menu_cancel:
                    if (subMenuLayer.getVisibility() == View.VISIBLE) {
                        hideSubMenu();
                        MgrConfigCourseInfo _pInfo = MgrConfigCourseInfo.getInstance();
                        _pInfo.ClearAllItem();
                        _pInfo.ClearBackupItemBackup();
                        _pInfo.ClearBackupItem();
                        RouteManager.CancelRoute();
                        config.setValidServiceData(0);
                        ObBaseView.sAppState.selectedRoute = 0;
                        ObStaticMethod.setRouteMenuOpen(false);
                        StateMachine.getInstance().onEvent(120);
                    }
                    ObBaseView.sAppState.routeHistory.clear();
                    ObStaticMethod.reroute();
                    break;
                // Alternative routes are refused while a reroute is in progress. In truck mode a
                // toast is shown instead, and the inner break leaves the switch before
                // showOtherRoutes.
                case kr.cyretro.AtlanSmart.R.id.ob_sub_menu_otherroute:
                    if (subMenuLayer.getVisibility() == View.VISIBLE) {
                        if (!ObBaseView.sAppState.rerouting) {
                            hideSubMenu();
                            if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
                                Toast.makeText(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.string.use_truck_beta_mode, Toast.LENGTH_LONG).show();
                                break;
                            }
                            navController.showOtherRoutes();
                        }
                    }
                    break;
                case kr.cyretro.AtlanSmart.R.id.ob_sub_menu_envsetting:
                    if (subMenuLayer.getVisibility() == View.VISIBLE) {
                        hideSubMenu();
                        StateMachine.getInstance().onEvent(108);
                    }
                    break;
                // Starts a search from the drive menu with an empty search word. Before event 60,
                // the current segment's driven distance and time are added to the running totals
                // in sAppState.
                case kr.cyretro.AtlanSmart.R.id.ob_sub_menu_search:
                    if (subMenuLayer.getVisibility() == View.VISIBLE) {
                        hideSubMenu();
                        config.m_szSearchWord = "";
                        ObBaseView.sAppState.searchRequested = true;
                        ObBaseView.sAppState.searchMode = true;
                        ObBaseView.sAppState.detailMenuMode = false;
                        ObBaseView.sAppState.totalDrivenDistance += config.m_stDriveInfo.distanceInfo.drivenDistance;
                        ObBaseView.sAppState.totalDrivenTime += config.m_stDriveInfo.distanceInfo.drivenTime;
                        ObBaseView.sAppState.searchFromDriveMenu = true;

                        StateMachine.getInstance().onEvent(60);
                    }
                    break;
                // Unlike the other submenu items, this branch does not check visibility. On
                // failure, the reroute callback clears the search flags, fires event 120, reports
                // errorId through getRouteResult and cancels the route. On success, it runs
                // cancelStopover, rebuilds guide list 0 and has the drive chapter check goal
                // proximity.
                case kr.cyretro.AtlanSmart.R.id.ob_sub_menu_waypoint:
                    hideSubMenu();
                    RouteManager.RouteResultListener callback = (boolean isRouteOk, boolean bIsProgress, int errorId) ->
                    {
                        if (!isRouteOk) {
                            AppState.getInstance().searchMode = false;
                            AppState.getInstance().detailMenuMode = false;
                            StateMachine.getInstance().onEvent(120);
                            RouteManager.getRouteResult(errorId, bIsProgress, 0, null);
                            RouteManager.CancelRoute();
                        } else {
                            ObBottomBar.getInstance().cancelStopover();
                            RouteChapterManager.getInstance().buildGuideList(0, false);
                            ((ChapterDrive) StateMachine.getInstance().currentNode.chapter).checkGoalProximity();
                        }
                    };
                    RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
                    ObStaticMethod.rerouteWithCallback(callback);
                    break;
                // A user whose loginState preference is true gets the comment type dialog; anyone
                // else gets the login popup. Both paths close the submenu first.
                case kr.cyretro.AtlanSmart.R.id.ob_sub_menu_sendcomment:
                    if (subMenuLayer.getVisibility() == View.VISIBLE) {
                        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                            hideSubMenu();
                            navController.showCommentTypeDialog();
                        } else {
                            hideSubMenu();
                            new LoginPopup().show(1);
                        }
                    }
                    break;
                // Toggles the submenu. Opening it also resizes the items for the current waypoint
                // count and sends an analytics event through the application's tracker.
                case kr.cyretro.AtlanSmart.R.id.obbottom_menu_btn_icon:
                    if (subMenuLayer.getVisibility() == View.VISIBLE) {
                        hideSubMenu();
                    } else {
                        postShowSubMenu();
                        updateMenuWidth();
                        ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER).send(new HitBuilders.EventBuilder().setCategory("ChapterDrive").setAction("\uba54\ub274\ubc84\ud2bc").setLabel("\uba54\ub274\ubc84\ud2bc").build());
                    }
                    break;
                // Both exit buttons, the landscape one and the portrait one added in
                // bindListeners, only reset the search list.
                case kr.cyretro.AtlanSmart.R.id.obbottom_exit_btn:
                case kr.cyretro.AtlanSmart.R.id.obbottom_exit_btn_new:
                    ObStaticMethod.resetSearchList();
                    break;
                // A manual reroute needs four things: no reroute in progress, a map mode other
                // than 4, the GPS dialog helper allowing it, and a network connection. In
                // landscape when getState is 0, it only hands touch back to the map and resets the
                // search list. Otherwise it starts the reroute and shows the loading dialog.
                case kr.cyretro.AtlanSmart.R.id.obbottom_reroute_btn:
                    if (!ObBaseView.sAppState.rerouting && config.m_nMapModeViewType != 4) {
                        if (DialogHelper.showGpsDialogIfNeeded()) {
                            if (DialogHelper.checkNetworkConnected()) {
                                ObBottomBar.this.hideSubMenu();
                                ObStaticMethod.resetSearchList();
                                if (ObBottomBar.this.getState() == 0 && !ObBaseView.sAppState.isPortrait) {
                                    navController.dispatchMapTouch(false, null);
                                    ObStaticMethod.resetSearchList();
                                } else {
                                    Natives.JNIMgrConfig(null, 135, null);
                                    ObBottomBar.this.startReroute();
                                    ObBaseView.sAppState.showLoading = true;
                                    DialogHelper.showLoadingAsync();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Listener for the panel slide animations started in onSlideChanged. When an animation ends,
     * it strips every listener from that animator, itself included, so the same animator does not
     * call back again.
     */
    final Animator.AnimatorListener animListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            animation.removeAllListeners();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    /**
     * Handed to RouteManager.Reroute by requestReroute. It forwards the result flags and error id
     * to onRouteCalculated.
     */
    private final RouteManager.RouteResultListener rerouteCallback;

    /**
     * Private, so getInstance is the only way to get the bar. The constructor touches no views;
     * getInstance calls onCreateView right after construction. viewState starts at 1, meaning the
     * list is closed.
     */
    private ObBottomBar()
    {
        rerouteCallback = (success, isProgress, errorId) ->
                ObBottomBar.this.onRouteCalculated(success, isProgress, errorId);
        this.navController = ObSubButtonController.getInstance();
        this.timeDisplayMode = 0;
        this.messageText = "";
        this.subMenuLines = new View[5];
        this.routeAdapter = new RouteDetailAdapter(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.layout.listview_item_routedetail);
        this.viewState = 1;
    }

    /**
     * Creates and inflates the bar on the first call. The null check and construction happen
     * together inside the class lock, so two threads cannot both build an instance.
     */
    public static ObBottomBar getInstance() {
        synchronized (ObBottomBar.class) {
            if (instance == null) {
                instance = new ObBottomBar();
                instance.onCreateView();
            }
        }
        return instance;
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        this.infoInsideLayout.setOnClickListener(this.menuClickListener1);
        this.rerouteButton.setOnClickListener(this.menuClickListener1);
        this.menuButtonIcon.setOnClickListener(this.menuClickListener1);
        this.searchMenu.setOnClickListener(this.menuClickListener1);
        this.envSettingMenu.setOnClickListener(this.menuClickListener1);
        this.otherRouteMenu.setOnClickListener(this.menuClickListener1);
        this.allRouteMenu.setOnClickListener(this.menuClickListener1);
        this.middleTitleMenu.setOnClickListener(this.menuClickListener1);
        this.sendCommentMenu.setOnClickListener(this.menuClickListener1);
        this.cancelMenu.setOnClickListener(this.menuClickListener1);
        this.fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the list is open (viewState 2), the second layer is refilled with the
                // arrival text, its label at 18 dip, and the distance before it replaces the first
                // layer. Otherwise the first layer comes back and the second is removed from
                // layout.
                if (viewState == 2) {
                    applyArrivalText(firstArrivalTimeFadeout, 18, buildArrivalTime());
                    updateDistanceViews(firstDistFadeout, firstDistUnitFadeout);
                    layerSecondLayout.setVisibility(View.VISIBLE);
                    layerLayout.setVisibility(View.GONE);
                } else {
                    layerLayout.setVisibility(View.VISIBLE);
                    layerSecondLayout.setVisibility(View.GONE);
                }
            }
        });
        this.fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (viewState == 2) {
                    layerLayout.setVisibility(View.INVISIBLE);
                } else {
                    layerSecondLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        exitButton.setOnClickListener(this.menuClickListener1);
        // exitButtonNew gets a click listener only in portrait, the orientation in which
        // onSlideChanged makes it visible.
        if (ObBaseView.sAppState.isPortrait) {
            exitButtonNew.setOnClickListener(this.menuClickListener1);
        }

        // Both touch handlers return false, so the click listener on these views still receives
        // the event.
        menuButton.setOnTouchListener((view, event) -> onMenuTouch(view, event));
        landAddressText.setOnTouchListener(new MapUISwitchingTouchListener());
        rerouteButton.setOnTouchListener((view, event) -> onRerouteTouch(view, event));

        // Selects row 0 and routes list item clicks to onRouteItemClick. onSlideChanged relies on
        // this when it clicks the first row as the list opens.
        if (this.routeListView != null) {
            this.routeAdapter.setSelectedIndex(0);
            this.routeListView.setOnItemClickListener((parent, itemView, position, id)
                    -> ObBottomBar.this.onRouteItemClick(parent, itemView, position, id));
        }
        if (ObBaseView.sAppState.isPortrait) {
            this.subMenuShowAnim = AnimationUtils.loadAnimation(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.anim.obbottom_menu_show);
        } else {
            this.subMenuShowAnim = AnimationUtils.loadAnimation(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.anim.obbottom_menu_show_horizontal);
        }
        this.subMenuShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The layer is made visible when the animation starts, so the click handler's
                // visibility checks pass as soon as the menu begins to appear.
                subMenuAnimating = true;
                subMenuLayer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                subMenuAnimating = false;
            }
        });
        if (ObBaseView.sAppState.isPortrait) {
            this.subMenuHideAnim = AnimationUtils.loadAnimation(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.anim.obbottom_menu_hide);
        } else {
            this.subMenuHideAnim = AnimationUtils.loadAnimation(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.anim.obbottom_menu_hide_horizontal);
        }
        this.subMenuHideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                subMenuAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The layer goes GONE only at the end of the hide animation, so it counts as
                // visible while it slides out. Afterwards the info bar comes back in map mode 4
                // when screen mode is 0. Outside mode 4, when the route option is 1, the info bar,
                // volume and zoom buttons come back.
                subMenuLayer.setVisibility(View.GONE);
                subMenuAnimating = false;
                MgrConfig config = ObBaseView.sConfig;
                if (config.m_nMapModeViewType == 4 && ObBaseView.sAppState.screenMode.getMode() == 0) {
                    ObStaticMethod.setInfoBarVisible(true);
                } else if (config.m_nMapModeViewType != 4 && ObBaseView.sAppState.getRouteOption() == 1) {
                    ObStaticMethod.setInfoBarVisible(true);
                    navController.setVolumeButtonVisible(true);
                    navController.setZoomVisible(true);
                    if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                        navController.release();
                    }
                }
            }
        });

    }

    /**
     * Second step of the sequence driven by onHide: message hidden (pending), then route state
     * requested (active), then resetTpegState.
     */
    private void startTpegRoute() {
        ObBaseView.sConfig.GetTPEGRouteState();
        tpegPending = false;
        tpegActive = true;
        tpegActiveTime = System.currentTimeMillis();
    }

    /**
     * First step of the timed cycle in onHide: hides the text message and starts the TPEG pending
     * timer.
     */
    private void hideMessage() {
        messageBackground.setVisibility(View.GONE);
        messageVisible = false;
        tpegPending = true;
        tpegPendingTime = System.currentTimeMillis();
    }

    /**
     * Last step of the cycle: clears the TPEG route state through the engine call and the config
     * flag. With all three flags false, onHide can run checkGpsVoiceState again.
     */
    private void resetTpegState() {
        MgrConfig config = ObBaseView.sConfig;
        config.SetTPEGRouteState(0);
        config.m_bTPEGRouteState = false;
        tpegActive = false;
    }

    /**
     * Shows a resource message and posts hideStopoverMessage on the background view after duration
     * ms. It does not set messageVisible, so onHide's timers do not apply to it. showTextMessage
     * still sees the visible background and will not show a text message over it.
     */
    private void showMessage(int resId, long duration) {
        messageView.setText(resId);
        messageBackground.setVisibility(View.VISIBLE);
        stopoverMessageShown = true;
        messageBackground.postDelayed(() -> ObBottomBar.this.hideStopoverMessage(), duration);
    }

    /**
     * In landscape it also restores the address text that cancelStopover hid.
     */
    private void hideStopoverMessage() {
        messageBackground.setVisibility(View.GONE);
        if (!ObBaseView.sAppState.isPortrait) {
            landAddressText.setVisibility(View.VISIBLE);
        }
        stopoverMessageShown = false;
    }

    /**
     * Plays voice prompt 505 once, when a usable location arrives. The provider counts as ready if
     * it is gps or fused and gpsStatus is non-zero; any other provider counts as ready when the
     * fallback flag is on. A map-match status of 2 or 4 also counts. The prompt also needs a fix
     * no older than 5000 ms, the prompt not yet played, map-match sequence 1, simulation off,
     * voice ready and the debug flag clear.
     */
    private void checkGpsVoiceState() {
        AppState.getInstance();
        boolean providerReady = false;
        if (AppState.getLocation() != null) {
            boolean gpsOrFused = AppState.getProvider().equals("gps") || AppState.getProvider().equals("fused");
            providerReady = gpsOrFused ? AtlanSmartService.gpsStatus != 0 : AtlanSmartService.gpsFallbackEnabled;
        }
        MgrConfig config = ObBaseView.sConfig;
        if (providerReady || config.m_MapMatchInfo.status == 2 || config.m_MapMatchInfo.status == 4) {
            if (System.currentTimeMillis() - AtlanSmartService.lastLocationTime <= 5_000) {
                if (!config.m_bVoiceGPSConn && config.m_MapMatchInfo.sequence == 1 && config.GetSimulationMode() == 0) {
                    AppState.getInstance();
                    if (AppState.isVoiceReady() && !ChapterDrive.debugFlag) {
                        EngineSettings.getSvcHelper().playVoice(505);
                        config.m_bVoiceGPSConn = true;
                        messageVisible = false;
                        tpegPendingTime = System.currentTimeMillis();
                        // Truck mode loads the truck limit voice data right after the prompt
                        // plays.
                        if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
                            Natives.JNISetTruckLimitVoiceData();
                        }
                    }
                }
                // With a fresh fix, any leftover message background is hidden unless a stopover
                // message owns it, and the method returns.
                if (!stopoverMessageShown && ObStaticMethod.isViewVisible(messageBackground)) {
                    messageBackground.setVisibility(View.GONE);
                }
                return;
            }
        }
        if (!stopoverMessageShown && viewState != 2) {
            int matchState = ObBaseView.sConfig.m_MapMatchInfo.status;
        }
    }

    @Override
    public void onCreateView() {
        this.bottomBarLayout = (RelativeLayout) (this.rootView = LayoutInflater.from(AtlanSmart.appContext).inflate(kr.cyretro.AtlanSmart.R.layout.obbottombar_v1, null)).findViewById(kr.cyretro.AtlanSmart.R.id.obbottombar);
        this.bottomAllLayout = (RelativeLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.bottom_all);
        this.layerLayout = (RelativeLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_layer);
        this.layerSecondLayout = (RelativeLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_layer_second);
        this.addrLayout = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_addr_layer);
        this.routeListView = (ObservableListView) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.route_listview);
        this.rerouteButton = (RelativeLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_reroute_btn);
        this.menuButton = this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_menu_btn);
        this.menuButtonIcon = (ImageView) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_menu_btn_icon);
        this.subMenuLayer = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_sub_menu_layer);
        this.subMenuBackground = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_sub_bg);

        this.searchMenu = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_sub_menu_search);
        this.envSettingMenu = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_sub_menu_envsetting);
        this.otherRouteMenu = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_sub_menu_otherroute);
        this.allRouteMenu = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_sub_menu_allroute);
        this.middleTitleMenu = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_sub_menu_waypoint);
        this.sendCommentMenu = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_sub_menu_sendcomment);
        this.cancelMenu = (LinearLayout) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ob_sub_menu_cancel);

        // The divider ids are composed from a name and a number, then resolved through
        // getIdentifier against the app package.
        for (int i = 0; i < 5; i++) {
            String resourceIdName = "ob_sub_menu_line" + i;
            this.subMenuLines[i] = this.rootView.findViewById(sResources.getIdentifier(resourceIdName, "id", AtlanSmart.appContext.getPackageName()));
        }
        this.infoInsideLayout = (LinearLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ll_obbottom_info_inside);
        this.remainDistLayout = (LinearLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ll_remain_dist);
        this.remainDistText = (TextView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.tv_remain_dist);
        this.currentTimeLayout = (LinearLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ll_cur_time);
        this.currentTimeText = (TextView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.tv_cur_time);
        this.arrivalTimeLayout = (LinearLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ll_arr_time);
        this.arrivalTimeText = (TextView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.tv_arr_time);
        this.durationLayout = (LinearLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.ll_dur_time);
        this.durationText = (TextView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.tv_dur_time);
        this.routeListShadow = rootView.findViewById(kr.cyretro.AtlanSmart.R.id.route_listview_shadow);
        messageBackground = (LinearLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_message_background);
        messageView = (TextViewEx) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_message_view);
        this.firstArrivalTimeFadeout = (TextView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.first_arrival_time_fadeout);
        this.firstDistFadeout = (TextView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.fisrt_dist_fadeout);
        this.firstDistUnitFadeout = (TextView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.fisrt_dist_unit_fadeout);

        this.exitButton = (LinearLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_exit_btn);
        this.exitButtonIcon = (ImageView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_exit_btn_icon);

        this.exitButtonNew = (LinearLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_exit_btn_new);
        this.exitButtonIconNew = (ImageView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_exit_btn_icon_new);

        this.landAddressText = (TextView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_land_address);
        this.addressTagRoot = (LinearLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_address_tag_root);
        this.addressRootLayout = (RelativeLayout) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.rl_obbottom_root_address);

        this.marginImageRight = (ImageView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obbottom_margin_image_right);
    }

    @Override
    public void initViews(ViewGroup menuLayer) {
        try {
            menuLayer.removeView(this.rootView);
            menuLayer.addView(this.rootView, new ViewGroup.LayoutParams(-1, -1));
        } catch (IllegalStateException e) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            menuLayer.addView(this.rootView, new ViewGroup.LayoutParams(-1, -1));
        }
        bindViews();
        // In state 4 the scroll wrapper is hidden and no scroll view is attached. In other states
        // the list is attached with one flag for state 11 and another for language 0.
        if (StateMachine.getInstance().getStateId() == 4) {
            rootView.findViewById(kr.cyretro.AtlanSmart.R.id.scroll_wrapper).setVisibility(View.GONE);
        } else {
            if (ObBaseView.sAppState.isPortrait) {
                // Portrait ratio is the bar height plus the address height, divided by the screen
                // height. For example, (160 + 80) / 2400 = 0.1, so the top and high anchors become
                // 0.9 and the mid and low anchors 0.5.
                this.bottomRatio = (float)
                        (sResources.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obbottombar_height)
                                + sResources.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obbottom_address_height)) /
                        SlidingChapterController.getScreenHeight();
                setAnchorMid(0.5f);
                setAnchorLow(0.5f);
                if (StateMachine.getInstance().getStateId() == 11) {
                    attachWithScrollView((ViewGroup) this.rootView, 4, true,
                            ObBaseView.sConfig.getLanguage() == 0);
                } else {
                    attachWithScrollView((ViewGroup) this.rootView, 4, false,
                            ObBaseView.sConfig.getLanguage() == 0);
                }
            } else {
                this.bottomRatio = AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.obbottom_layer_height_horizontal)
                        / SlidingChapterController.getScreenHeight();
                // In landscape the mid and low anchors are a 5 dp dimension divided by the display
                // height minus the inset height. For example, 15 / (1080 − 0) ≈ 0.014.
                setAnchorMid(AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.dp5) / (DeviceInfo.getInstance().getDisplayHeight() - DeviceInfo.getInstance().getInsetHeight()));
                setAnchorLow(AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.dp5) / (DeviceInfo.getInstance().getDisplayHeight() - DeviceInfo.getInstance().getInsetHeight()));
                attachWithScrollView((ViewGroup) this.rootView, 4, false, ObBaseView.sConfig.getLanguage() == 0);
            }
        }
        setAnchorTop(1f - bottomRatio);
        setAnchorHigh(1f - bottomRatio);
        setupViews();
        bindListeners();

        MgrConfig config = ObBaseView.sConfig;
        DriveDistanceInfo pInfo = config.m_stDriveInfo.distanceInfo;
        // If the drive info has no remaining time or distance yet, the route summary is fetched,
        // so the first updateLayoutState has fallback values to show.
        if (pInfo.remainTime == 0 || pInfo.remainDistance <= 0) {
            config.GetServiceDataRouteSummaryBaseInfo();
        }
        updateLayoutState();
        // mReady gates onHide and onShow. It is set only after every step above, so onHide never
        // works on views that are not yet bound.
        this.mReady = true;
    }

    @Override
    protected Scrollable createScrollView() {
        if (this.routeListView == null) {
            this.routeListView =
                    (ObservableListView) rootView.findViewById(kr.cyretro.AtlanSmart.R.id.route_listview);
            this.routeListView.setScrollViewCallbacks(this);
            this.routeListView.setAdapter(this.routeAdapter);
            this.routeListView.setSelection(0);
            if (EngineSettings.getState() == 0) {
                this.routeListView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_route_bg_detail_list);
            } else {
                this.routeListView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.route_bg_detail_list);
            }
        }
        return this.routeListView;
    }

    /**
     * Shows a text message only when none is showing and the remaining distance is at least 160.
     * The distance is taken from drive info, or from the route summary when drive info reports 0
     * or less. For example, a drive distance of 0 with a summary of 150 checks 150 and returns.
     * The text is sized in fitMessageText after layout, once the view has a width to measure
     * against.
     */
    public void showTextMessage(String message, int id) {
        if (this.messageBackground.getVisibility() != View.VISIBLE && !this.messageVisible) {
            int distance = ObBaseView.sConfig.m_stDriveInfo.distanceInfo.remainDistance;
            if ((distance <= 0 ? ObBaseView.sConfig.m_stRGServiceData.summaryBaseInfo.distance : distance) < 160) {
                return;
            }
            this.messageBackground.setVisibility(View.VISIBLE);

            // Raises the message above the sibling views in the bar so it draws on top.
            messageBackground.bringToFront();
            this.messageText = message;
            ScrollUtils.addOnGlobalLayoutListener(this.messageView, () -> ObBottomBar.this.fitMessageText());
            this.messageVisible = true;
            // onHide hides the message once MESSAGE_HIDE_DELAY_MS has passed since this time.
            this.messageShownTime = System.currentTimeMillis();
        }
    }

    /**
     * Shows a resource message for 7000 ms through showMessage; onHide's message timers do not
     * apply to it.
     */
    public void showResourceMessage(int resid) {
        showMessage(resid, 7_000);
    }

    @Override
    public void onHide() {
        // The delays are checked only when onHide runs, so each is a minimum. Every call flips
        // sRunning.
        if (!this.mReady) {
            return;
        }
        ObBaseView.sRunning = !ObBaseView.sRunning;
        updateLayoutState();
        if (this.messageVisible && System.currentTimeMillis() - this.messageShownTime > MESSAGE_HIDE_DELAY_MS) {
            hideMessage();
        }

        // Each stage stamps its start time when it begins, so one onHide call advances the cycle
        // at most one stage. For a message shown at t = 0, it is hidden on the first call after
        // 3.5 s. Route state is requested on the first call at least 0.5 s later, and reset on the
        // first call at least 5.5 s after that.
        if (this.tpegPending && System.currentTimeMillis() - this.tpegPendingTime > TPEG_PENDING_DELAY_MS) {
            startTpegRoute();
        }

        if (this.tpegActive && System.currentTimeMillis() - this.tpegActiveTime > TPEG_ACTIVE_DELAY_MS) {
            resetTpegState();
        }

        // Voice readiness is checked only when no stage of the message cycle is in progress.
        if (!this.messageVisible && !this.tpegPending && !this.tpegActive) {
            checkGpsVoiceState();
        }
    }

    @Override
    public void onShow() {
        // Stops the refresh loop and resets the list state to closed. Because mReady becomes
        // false, initViews must run again before onHide does anything.
        if (!this.mReady) {
            return;
        }
        // Detaching the scroll callbacks stops list scroll events from reaching the bar while it
        // is inactive.
        if (this.routeListView != null) {
            this.routeListView.setScrollViewCallbacks(null);
        }
        this.viewState = 1;
        recycleViews(this.rootView);
        recycleViews(this.bottomBarLayout);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        this.subMenuAnimating = false;
        this.mReady = false;
    }

    /**
     * Applies the same visibility to the reroute button and the menu button.
     */
    void setRerouteVisibility(int v) {
        rerouteButton.setVisibility(v);
        menuButton.setVisibility(v);
    }

    void setListVisibility(int v) {
        routeListView.setVisibility(v);
    }

    /**
     * Sets the static row count before reloading. In state 3 it comes from guide list 0, otherwise
     * from the list of the selected route, so the selected route must be a valid index into
     * guideLists. The adapter then reloads, notifies and the list redraws.
     */
    public void refreshRouteList() {
        if (this.routeAdapter != null) {
            if (this.routeListView != null) {
                RouteChapterManager cManager = RouteChapterManager.getInstance();
                if (StateMachine.getInstance().getStateId() == 3) {
                    RouteDetailAdapter.count = cManager.guideLists[0].size();
                } else {
                    RouteDetailAdapter.count = cManager.guideLists[ObBaseView.sAppState.getSelectedRoute()].size();
                }
                this.routeAdapter.reloadLists();
                this.routeAdapter.notifyDataSetChanged();
                if (this.routeListView != null) {
                    this.routeListView.invalidate();
                }
            }
        }
    }

    /**
     * Shows the waypoint item and first divider only when the course has waypoints. Bike mode
     * hides the other-route item. In landscape it also sizes the menu, rounding to pixels by
     * adding 0.5 and truncating. With waypoints it is 150 dp wide with 47.75 dp rows, otherwise
     * 154 dp with 57.5 dp rows. At density 2 that gives 300 px and 96 px rows, or 308 px and 115
     * px rows.
     */
    void updateMenuWidth() {
        MgrConfigCourseInfo courseInfo = MgrConfigCourseInfo.getInstance();
        if (ObBaseView.sConfig.naviMode.getCurrType() == NaviModeType.BIKE) {
            otherRouteMenu.setVisibility(View.GONE);
        }
        if (courseInfo.GetMidWayCount() > 0) {
            middleTitleMenu.setVisibility(View.VISIBLE);
            subMenuLines[0].setVisibility(View.VISIBLE);
            AppState appState = ObBaseView.sAppState;
            if (!appState.isPortrait) {
                RelativeLayout.LayoutParams layerParams = (RelativeLayout.LayoutParams) subMenuLayer.getLayoutParams();
                layerParams.width = (int) (appState.density * 150.0F + 0.5F);
                subMenuLayer.setLayoutParams(layerParams);
                LinearLayout.LayoutParams backgroundParams = (LinearLayout.LayoutParams) subMenuBackground.getLayoutParams();
                backgroundParams.width = (int) (appState.density * 150.0F + 0.5F);
                subMenuBackground.setLayoutParams(backgroundParams);
                if (otherRouteMenu.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams otherRouteParams = (LinearLayout.LayoutParams) otherRouteMenu.getLayoutParams();
                    otherRouteParams.height = (int) (appState.density * 47.75 + 0.5);
                    otherRouteMenu.setLayoutParams(otherRouteParams);
                }
                LinearLayout.LayoutParams allRouteParams = (LinearLayout.LayoutParams) allRouteMenu.getLayoutParams();
                allRouteParams.height = (int) (appState.density * 47.75 + 0.5);
                allRouteMenu.setLayoutParams(allRouteParams);
                LinearLayout.LayoutParams searchParams = (LinearLayout.LayoutParams) searchMenu.getLayoutParams();
                searchParams.height = (int) (appState.density * 47.75 + 0.5);
                searchMenu.setLayoutParams(searchParams);
                LinearLayout.LayoutParams envSettingParams = (LinearLayout.LayoutParams) envSettingMenu.getLayoutParams();
                envSettingParams.height = (int) (appState.density * 47.75 + 0.5);
                envSettingMenu.setLayoutParams(envSettingParams);
                LinearLayout.LayoutParams waypointParams = (LinearLayout.LayoutParams) middleTitleMenu.getLayoutParams();
                waypointParams.height = (int) (appState.density * 47.75 + 0.5);
                middleTitleMenu.setLayoutParams(waypointParams);
                LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancelMenu.getLayoutParams();
                cancelParams.height = (int) (appState.density * 47.75 + 0.5);
                cancelMenu.setLayoutParams(cancelParams);
            }
        } else {
            middleTitleMenu.setVisibility(View.GONE);
            subMenuLines[0].setVisibility(View.GONE);
            AppState appState = ObBaseView.sAppState;
            if (!appState.isPortrait) {
                RelativeLayout.LayoutParams layerParams = (RelativeLayout.LayoutParams) subMenuLayer.getLayoutParams();
                layerParams.width = (int) (appState.density * 154.0F + 0.5F);
                subMenuLayer.setLayoutParams(layerParams);
                LinearLayout.LayoutParams backgroundParams = (LinearLayout.LayoutParams) subMenuBackground.getLayoutParams();
                backgroundParams.width = (int) (appState.density * 154.0F + 0.5F);
                subMenuBackground.setLayoutParams(backgroundParams);
                if (otherRouteMenu.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams otherRouteParams = (LinearLayout.LayoutParams) otherRouteMenu.getLayoutParams();
                    otherRouteParams.height = (int) (appState.density * 57.5 + 0.5);
                    otherRouteMenu.setLayoutParams(otherRouteParams);
                }
                LinearLayout.LayoutParams allRouteParams = (LinearLayout.LayoutParams) allRouteMenu.getLayoutParams();
                allRouteParams.height = (int) (appState.density * 57.5 + 0.5);
                allRouteMenu.setLayoutParams(allRouteParams);
                LinearLayout.LayoutParams searchParams = (LinearLayout.LayoutParams) searchMenu.getLayoutParams();
                searchParams.height = (int) (appState.density * 57.5 + 0.5);
                searchMenu.setLayoutParams(searchParams);
                LinearLayout.LayoutParams envSettingParams = (LinearLayout.LayoutParams) envSettingMenu.getLayoutParams();
                envSettingParams.height = (int) (appState.density * 57.5 + 0.5);
                envSettingMenu.setLayoutParams(envSettingParams);
                LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancelMenu.getLayoutParams();
                cancelParams.height = (int) (appState.density * 57.5 + 0.5);
                cancelMenu.setLayoutParams(cancelParams);
            }
        }
    }

    /**
     * Runs from initViews on every attach. It connects the list to this bar and the adapter, and
     * picks the list background and exit icon alpha by EngineSettings state. It sets dragRatio and
     * the message background alpha per orientation, loads the fade animations and restarts the
     * refresh loop.
     */
    private void setupViews() {
        if (StateMachine.getInstance().getStateId() == 3) {
            subMenuLayer.setVisibility(View.INVISIBLE);
        }
        this.routeListView.setScrollViewCallbacks(this);
        this.routeListView.setAdapter(this.routeAdapter);
        this.routeListView.setSelection(0);
        if (EngineSettings.getState() == 0) {
            if (ObBaseView.sAppState.isPortrait) {
                if (exitButtonIconNew != null) {
                    exitButtonIconNew.setAlpha(0.8f);
                }
            }
            this.routeListView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_route_bg_detail_list);
        } else {
            if (ObBaseView.sAppState.isPortrait) {
                if (exitButtonIconNew != null) {
                    exitButtonIconNew.setAlpha(1.0f);
                }
            }
            this.routeListView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.route_bg_detail_list);

        }
        if (!ObBaseView.sAppState.isPortrait) {
            dragRatio = 0.2F;
            // Landscape messages get a fully opaque background; portrait uses 191 of 255, about 75
            // % opaque.
            ViewUtils.setBackgroundAlpha(messageBackground, 255);
        } else {
            dragRatio = 0.25F;
            ViewUtils.setBackgroundAlpha(messageBackground, 191);
            RelativeLayout.LayoutParams layoutParams;

            layoutParams = (RelativeLayout.LayoutParams) routeListView.getLayoutParams();
            // The portrait list gets a bottom margin of half the usable height, for example (2400
            // − 100) / 2 = 1150 px.
            layoutParams.setMargins(0, 0, 0, (AtlanSmart.getScreenHeight() - DeviceInfo.getInstance().getInsetHeight()) / 2);
        }
        this.fadeInAnim = AnimationUtils.loadAnimation(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.anim.abc_fade_in);
        this.fadeOutAnim = AnimationUtils.loadAnimation(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.anim.abc_fade_out);

        MgrConfig config = ObBaseView.sConfig;
        // With language 0 all four readouts start visible. Otherwise they start invisible until
        // updateLayoutState picks which to show.
        if (config.getLanguage() == 0) {
            remainDistLayout.setVisibility(View.VISIBLE);
            currentTimeLayout.setVisibility(View.VISIBLE);
            arrivalTimeLayout.setVisibility(View.VISIBLE);
            durationLayout.setVisibility(View.VISIBLE);
        } else {
            remainDistLayout.setVisibility(View.INVISIBLE);
            currentTimeLayout.setVisibility(View.INVISIBLE);
            arrivalTimeLayout.setVisibility(View.INVISIBLE);
            durationLayout.setVisibility(View.INVISIBLE);
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        // Callbacks left from an earlier session are removed, then the loop starts at once with
        // addressUpdater.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(addressUpdater, 0);
    }

    /**
     * Builds the arrival time as 12-hour text from the remaining seconds. It uses the route
     * summary time when drive info reports 0.
     */
    private String buildArrivalTime() {
        MgrConfig config = ObBaseView.sConfig;
        int remainSeconds = config.m_stDriveInfo.distanceInfo.remainTime;
        if (remainSeconds == 0) {
            remainSeconds = config.m_stRGServiceData.summaryBaseInfo.time;
        }
        Calendar calendar = Calendar.getInstance();
        // arrivalSeconds is the arrival time in seconds past the last 12 o'clock: remaining seconds plus
        // Calendar.HOUR (the 12-hour field), MINUTE and SECOND. With 5400 s left at 10:20:00 it is
        // 5400 + 36000 + 1200 = 42600.
        int arrivalSeconds = remainSeconds + (calendar.get(10) * 60 * 60 + calendar.get(12) * 60) + calendar.get(13);
        // Continuing the example: 42600 s is 710 minutes, which is hour 11 (digits 1 and 1) and
        // minute 50, giving 11:50.
        int arrivalMinutes = arrivalSeconds / 60;
        int hour10 = (arrivalMinutes / 60) / 10;
        int hour1 = (arrivalMinutes / 60) % 10;
        int min = arrivalMinutes % 60;
        int min10 = min / 10;
        int min1 = min % 60 % 10;
        // Hours of 12 or more are reduced modulo 12. For example, 13:05 becomes hour 1 with digits
        // 0 and 1, giving 01:05.
        if (hour10 * 10 + hour1 >= 12) {
            int hourTemp = (hour10 * 10 + hour1) % 12;
            hour10 = hourTemp / 10;
            hour1 = hourTemp % 10;
        }
        // An hour of 0 is shown as 12, so a result just after noon or midnight reads 12:xx.
        if (hour10 == 0 && hour1 == 0) {
            hour10 = 1;
            hour1 = 2;
        }
        // Both the hour and the minute keep two digits. A minute below 10 gets an explicit '0', so
        // the result always has the form hh:mm.
        if (hour10 == 0) {
            if (min10 == 0) {
                return "" + hour10 + hour1 + ":" + '0' + min1;
            }
            return "" + hour10 + hour1 + ":" + min10 + min1;
        }
        if (min10 == 0) {
            return "" + hour10 + hour1 + ":" + '0' + min1;
        }
        return "" + hour10 + hour1 + ":" + min10 + min1;
    }

    /**
     * Puts the localized arrival label in front of value and sets only that label to size dip; the
     * rest keeps the view's own size. If setSpan throws, the error is printed and the text is set
     * without the size span.
     */
    private void applyArrivalText(TextView textView, int size, String value) {
        String arrivalText = AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.arrival);
        textView.setIncludeFontPadding(false);
        value = arrivalText + " " + value;
        SpannableString span = new SpannableString(value);
        try {
            span.setSpan(new AbsoluteSizeSpan(size, true), value.indexOf(arrivalText), value.indexOf(arrivalText) + arrivalText.length(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setText(span);
    }

    /**
     * An empty address leaves the current text unchanged. Language 0 shows the whole address at 16
     * dip. Other languages shorten it by orientation before it is shown.
     */
    private void updateAddressText() {
        AppState appState = ObBaseView.sAppState;
        MgrConfig config = ObBaseView.sConfig;
        String address = appState.getAddress();
        if (!"".equals(address)) {
            String[] addressSplit = address.split(" ");
            if (ObBaseView.sConfig.getLanguage() != 0) {
                if (ObBaseView.sAppState.isPortrait) {
                    // Portrait keeps only the first two words; a single word is shown as it is.
                    if (addressSplit.length > 1) {
                        address = addressSplit[0] + ' ' + addressSplit[1];
                    }
                } else {
                    address = "";
                    int index = 0;
                    // Landscape joins the words two per line. For example, "A B C D" becomes "A B"
                    // and "C D" on two lines. Addresses of more than three words drop to 14 dip,
                    // others use 15.5 dip.
                    while (index < addressSplit.length - 1) {
                        address += addressSplit[index] + ' ' + addressSplit[index + 1];
                        index += 2;
                        if (addressSplit.length - 1 - index > 0) {
                            address += '\n';
                        }
                    }
                    if (addressSplit.length > 3) {
                        landAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                    } else {
                        landAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.5f);
                    }
                }
            } else {
                landAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            }
            landAddressText.setText(address);
            // In truck mode with truckAddressEnabled, the shown text is also stored as
            // truckAddress.
            if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
                if (ObBaseView.sAppState.truckAddressEnabled) {
                    ObBaseView.sAppState.truckAddress = address;
                }
            }
        }
    }

    /**
     * Shows the road name from drive info and leaves the text unchanged when the name is empty.
     * For a language other than 0, a view wider than 1000 px gets 16 dip. Narrower landscape views
     * get 14.5 dip for more than three words, otherwise 15.5 dip. Narrower portrait views keep
     * their size. Language 0 always uses 16 dip.
     */
    private void updateDestinationText() {
        MgrConfig config = ObBaseView.sConfig;
        String strRgInfo = config.m_stDriveInfo.roadInfo.roadName;
        if (!strRgInfo.isEmpty()) {
            if (ObBaseView.sConfig.getLanguage() != 0) {
                if (landAddressText.getWidth() > 1000) {
                    landAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    if (!ObBaseView.sAppState.isPortrait && strRgInfo.split(" ").length > 3) {
                        landAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.5f);
                    } else if (!ObBaseView.sAppState.isPortrait) {
                        landAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.5f);
                    }
                }
            } else {
                landAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            }
            landAddressText.setText(strRgInfo);
        }
    }

    /**
     * Reads HOUR_OF_DAY (field 11) and MINUTE (field 12) and builds 12-hour text. For example,
     * 14:07 gives 02:07, 12:00 gives 12:00, 00:07 gives 12:07 and 09:30 stays 09:30.
     */
    private String buildCurrentTime() {
        int minute;
        Calendar calendar = Calendar.getInstance();

        int hourOfDay = calendar.get(11);
        int hour10 = hourOfDay / 10;
        int hour1 = hourOfDay % 10;
        minute = calendar.get(12);
        int min10 = minute / 10;
        int min1 = minute % 10;
        if ((hour10 * 10) + hour1 >= 12) {
            int hourTemp = (hour10 * 10) + hour1 - 12;
            hour10 = hourTemp / 10;
            hour1 = hourTemp % 10;
            if (hour10 == 0 && hour1 == 0) {
                hour10 = 1;
                hour1 = 2;
            }
            if (min10 == 0) {
                return "" + hour10 + hour1 + ":" + '0' + min1;
            }
            return "" + hour10 + hour1 + ":" + min10 + min1;
        } else if (hour10 == 0 && hour1 == 0) {
            return "12:" + min10 + min1;
        } else {
            return "" + hour10 + hour1 + ":" + min10 + min1;
        }

    }

    /**
     * Builds the remaining time with localized unit strings, using the summary time when drive
     * info reports 0. Hours are taken modulo 24. For example, 540 s gives "9" and the minute unit;
     * 5400 s is 90 minutes, giving "1", the hour unit, "30" and the second minute unit. 3720 s
     * gives "1", the hour unit and "2", because minutes after an hour part have no leading zero.
     */
    private String buildDurationText() {
        int remainSeconds;
        MgrConfig config = ObBaseView.sConfig;
        remainSeconds = config.m_stDriveInfo.distanceInfo.remainTime;
        if (remainSeconds == 0) {
            remainSeconds = config.m_stRGServiceData.summaryBaseInfo.time;
        }
        int totalMinutes = remainSeconds / 60;
        int hour10 = ((totalMinutes / 60) % 24) / 10;
        int hour1 = ((totalMinutes / 60) % 24) % 10;
        int min = totalMinutes % 60;
        int min10 = min / 10;
        int min1 = min % 60 % 10;
        String hourString = AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.routesummaryinfo_bottom_hour);
        String minString = AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min);
        String subMinString = AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.routesummaryinfo_bottom_min2);
        if (hour10 == 0 && hour1 == 0) {
            if (min10 == 0) {
                return "" + min1 + minString;
            }
            return "" + min10 + min1 + minString;
        } else if (hour10 == 0) {
            if (min10 == 0) {
                return "" + hour1 + hourString + min1 + subMinString;
            }
            return "" + hour1 + hourString + min10 + min1 + subMinString;
        } else {
            if (min10 == 0) {
                return "" + hour10 + hour1 + hourString + min1 + subMinString;
            }
            return "" + hour10 + hour1 + hourString + min10 + min1 + subMinString;
        }
    }

    /**
     * Uses the remaining distance, or the summary distance when drive info has 0 or less, rounded
     * with roundUpTens and formatted. When the formatter sets dividedFlag true, the km unit string
     * is added, otherwise the m unit string.
     */
    private String buildDistanceText() {
        FlagBox dividedFlag = new FlagBox();
        int mDis;
        MgrConfig config = ObBaseView.sConfig;
        mDis = config.m_stDriveInfo.distanceInfo.remainDistance;
        if (mDis <= 0) {
            mDis = config.m_stRGServiceData.summaryBaseInfo.distance;
        }
        String s = DisplayFormatter.formatDistanceFlagged(DisplayFormatter.roundUpTens(mDis), dividedFlag);
        if (dividedFlag.value) {
            return s + AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_km);
        }
        return s + AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_m);
    }

    /**
     * Chooses the distance and unit as buildDistanceText does, but writes the number and the unit
     * to separate views. The number passes through makePlainSpannable with 80 % of the view's
     * current text size.
     */
    private void updateDistanceViews(TextView remainBase, TextView remainUnit) {
        FlagBox dividedFlag = new FlagBox();
        int mDis;
        MgrConfig config = ObBaseView.sConfig;
        mDis = config.m_stDriveInfo.distanceInfo.remainDistance;
        if (mDis <= 0) {
            mDis = config.m_stRGServiceData.summaryBaseInfo.distance;
        }
        String s = DisplayFormatter.formatDistanceFlagged(DisplayFormatter.roundUpTens(mDis), dividedFlag);
        remainBase.setText(DisplayFormatter.makePlainSpannable(s,
                (int) (remainBase.getTextSize() * 0.8F)));
        if (dividedFlag.value) {
            remainUnit.setText(kr.cyretro.AtlanSmart.R.string.unit_km);
        } else {
            remainUnit.setText(kr.cyretro.AtlanSmart.R.string.unit_m);
        }
    }

    /**
     * Raises a static flag on TouchInterceptionFrameLayout at ACTION_DOWN and lowers it at
     * ACTION_UP. It leaves other actions alone and returns false, so the click still fires.
     */
    private static boolean onMenuTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TouchInterceptionFrameLayout.h0 = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            TouchInterceptionFrameLayout.h0 = false;
        }
        return false;
    }

    /**
     * Same handling as onMenuTouch, for the reroute button.
     */
    private static boolean onRerouteTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TouchInterceptionFrameLayout.h0 = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            TouchInterceptionFrameLayout.h0 = false;
        }
        return false;
    }

    /**
     * Refreshes the list, then asks RouteChapterManager to focus guide pos. Unless updateGuide
     * returns 1, the map switches to mode 2 and view type 5 and animates to the guide, and the row
     * is selected and scrolled into view.
     */
    private void onRouteItemClick(AdapterView adapterView, View view, int pos, long id) {
        refreshRouteList();
        if (RouteChapterManager.getInstance().updateGuide(RouteChapterManager.getInstance().guideLists, pos) != 1) {
            ObStaticMethod.setMode(2);
            ModuleDraw.getInstance().setMapModeViewType(5);
            RouteChapterManager.getInstance().animateToGuide(false);
            this.routeAdapter.setSelectedIndex(pos);
            this.routeListView.setSelection(pos);
        }
    }

    /**
     * sAppState.rerouting guards this method: it is set here and cleared in onRouteCalculated, so
     * a call during a reroute returns at once. The routing request runs on a new thread.
     */
    public void startReroute() {
        if (ObBaseView.sAppState.rerouting) {
            return;
        }
        RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
        ObBaseView.sAppState.rerouting = true;
        new Thread(() -> ObBottomBar.this.requestReroute()).start();
    }

    /**
     * Runs on the worker thread. It shows the loading dialog, refreshes the highway layer, then
     * calls Reroute with the selected route option; the result arrives through rerouteCallback.
     */
    private void requestReroute() {
        ObBaseView.sAppState.showLoading = true;
        DialogHelper.showLoadingAsync();

        ObStaticMethod.refreshHighwayLayer();
        RouteManager.Reroute(ObBaseView.sConfig.m_nSelectRouteOption, this.rerouteCallback);
    }

    /**
     * Runs on the UI thread. For errors 820 and 821 in truck mode with route option 32, it retries
     * with option 64. A zero result loads the truck limit voice data and asks the chapter for a
     * limit warning; a non-zero result shows its error and stops. Error 0, and 820 or 821 in the
     * other cases, fall through to the refresh below. Any other error shows its alert and stops.
     */
    private void onRerouteResult(int errorId) {
        hideSubMenu();
        this.navController.dispatchMapTouch(false, null);
        ObStaticMethod.setNavigationMode(false);
        switch (errorId) {
            case 820:
            case 821:
                MgrConfig truckConfig = ObBaseView.sConfig;
                if (truckConfig.naviMode.getCurrType() == NaviModeType.TRUCK) {
                    if (truckConfig.m_nSelectRouteOption == 32) {
                        int rerouteResult = RouteManager.Reroute(64);
                        if (rerouteResult == 0) {
                            Natives.JNISetTruckLimitVoiceData();
                            ((ChapterDrive) StateMachine.getInstance().currentNode.chapter).requestTruckLimitWarning();
                        } else {
                            UIAlertMessage.RouteSeachResultError(rerouteResult);
                            return;
                        }
                    }
                }
                break;
            case 0:
                break;
            default:
                UIAlertMessage.RouteSeachResultError(errorId);
                return;
        }
        // Link count and link info are reloaded before the route menu (outside map mode 4) or the
        // map bounds (in mode 4) are updated.
        MgrConfig config = ObBaseView.sConfig;
        config.GetTotalLinkCount();
        config.GetRouteLinkInfo();
        if (config.m_nMapModeViewType != 4) {
            ObStaticMethod.applyRouteMenuState(true, true);
        } else {
            MapAnimManager.getInstance().updateMapBoundsWithRoute(true, true);
        }
        ((ChapterDrive) StateMachine.getInstance().currentNode.chapter).checkGoalProximity();
    }

    /**
     * Reroute callback. The loading dialog is shown and dismissed around the highway refresh. Then
     * lane guidance is cleared and rebuilt, all components restart and rerouting is cleared.
     * rerouting is cleared before onRerouteResult is posted to the UI thread, so a new reroute can
     * start before that result is handled.
     */
    private void onRouteCalculated(boolean success, boolean bySearchBar, int errorId) {
        ObBaseView.sAppState.showLoading = true;
        DialogHelper.showLoadingAsync();
        ObStaticMethod.refreshHighwayLayer();
        ObBaseView.sAppState.showLoading = false;
        DialogHelper.dismissDialogsAsync();

        ObBaseView.sAppState.laneGuideList.clear();
        MgrConfig config = MgrConfig.getInstance();
        config.initNewLaneGuidData();

        ComponentManager.restartAll();
        ObBaseView.sAppState.rerouting = false;
        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> ObBottomBar.this.onRerouteResult(errorId));
    }

    /**
     * Starts the hide animation only when the layer is visible; the animation end listener makes
     * it GONE. The menu flag and icon change at once. The bottom menu comes back when the course
     * has waypoints.
     */
    private void hideSubMenuNow() {
        if (subMenuLayer.getVisibility() == View.VISIBLE) {
            subMenuLayer.startAnimation(subMenuHideAnim);
            ObBaseView.sConfig.m_bMenuOpen = false;
            setMenuIcon(false);
            if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
                ObStaticMethod.setBottomMenuVisible(true);
            }
        }
    }

    /**
     * Mirror of hideSubMenuNow: the show animation makes the layer visible as it starts. It also
     * brings the bar to the front and hides the info bar outside map mode 4. It hides the volume
     * and zoom buttons, and hides the bottom menu when there are waypoints.
     */
    private void showSubMenuNow() {
        if (subMenuLayer.getVisibility() != View.VISIBLE) {
            subMenuLayer.startAnimation(subMenuShowAnim);
            ObBaseView.sConfig.m_bMenuOpen = true;
            setMenuIcon(true);
            this.rootView.bringToFront();
            if (ObBaseView.sConfig.m_nMapModeViewType != 4) {
                ObStaticMethod.setInfoBarVisible(false);
            }
            MgrConfig config = ObBaseView.sConfig;
            if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                navController.release();
            }
            navController.setVolumeButtonVisible(false);
            navController.setZoomVisible(false);
            if (navController.isGuideRunning()) {
                BaseChapter.lastTouchTime = System.currentTimeMillis();
                navController.hideCountdown();
            }
            MgrConfigCourseInfo pInfo = MgrConfigCourseInfo.getInstance();
            if (pInfo.GetMidWayCount() > 0)
                ObStaticMethod.setBottomMenuVisible(false);
            ObBaseView.sAppState.menuAutoClose = false;
        }
    }

    /**
     * Drops the request while an animation is running; otherwise runs showSubMenuNow through
     * runOnUiThread, so any thread may call it.
     */
    private void postShowSubMenu() {
        if (this.subMenuAnimating)
            return;
        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> ObBottomBar.this.showSubMenuNow());
    }

    private void setArrivalTimeText(String text) {
        this.arrivalTimeText.setText(text);
    }

    private void setCurrentTimeText(String text) {
        this.currentTimeText.setText(text);
    }

    /**
     * Draws the numbers at bigSize and the unit words at smallSize. With an hour unit present, the
     * digits before it, and those between it and the minute unit, get bigSize. Text without the
     * hour unit must contain the minute unit; otherwise indexOf gives −1, setSpan throws, and the
     * catch sets the text without spans.
     */
    private void setDurationText(String text) {
        SpannableString span = null;
        int bigSize = AtlanSmart.appContext.getResources().getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obbottombar_info_inside_txt_size);
        span = new SpannableString(text);
        try {
            if (text.contains(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.routesummaryinfo_bottom_hour))) {
                span.setSpan(new AbsoluteSizeSpan(bigSize, false), 0, text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.routesummaryinfo_bottom_hour)), 0);
                if (text.contains(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min))) {
                    span.setSpan(new AbsoluteSizeSpan(bigSize, false), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.routesummaryinfo_bottom_hour)) + AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.routesummaryinfo_bottom_hour).length(), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min)), 0);
                }
                int smallSize = AtlanSmart.appContext.getResources().getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obbottombar_info_inside_time_txt_size);
                span.setSpan(new AbsoluteSizeSpan(smallSize, false), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.routesummaryinfo_bottom_hour)), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.routesummaryinfo_bottom_hour)) + AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.routesummaryinfo_bottom_hour).length(), 0);
                if (text.contains(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min))) {
                    span.setSpan(new AbsoluteSizeSpan(smallSize, false), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min)), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min)) + AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min).length(), 0);
                }
            } else {
                span.setSpan(new AbsoluteSizeSpan(bigSize, false), 0, text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min)), 0);
                int smallSize = AtlanSmart.appContext.getResources().getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obbottombar_info_inside_time_txt_size);
                span.setSpan(new AbsoluteSizeSpan(smallSize, false), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min)), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min)) + AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.dur_min).length(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.durationText.setText(span);
    }

    /**
     * For km text with a decimal point, the digits up to and including the point get bigSize and
     * the decimals get the decimal size. Either unit gets the meter size. For example, 12.3
     * followed by the km unit gives "12." large, "3" at the decimal size and the unit small.
     */
    private void setDistanceText(String text) {
        SpannableString span = null;

        int bigSize = AtlanSmart.appContext.getResources().getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obbottombar_info_inside_txt_size);
        span = new SpannableString(text);
        try {
            if (text.contains(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_km))) {
                if (text.contains(".")) {
                    span.setSpan(new AbsoluteSizeSpan(bigSize, false), 0, text.indexOf(".") + 1, 0);
                    int smallSize = AtlanSmart.appContext.getResources().getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obbottombar_info_inside_decimal_txt_size);
                    span.setSpan(new AbsoluteSizeSpan(smallSize, false), text.indexOf(".") + 1, text.length() - AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_km).length(), 0);
                } else {
                    span.setSpan(new AbsoluteSizeSpan(bigSize, false), 0, text.length() - AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_km).length(), 0);
                }
                int smallSize = AtlanSmart.appContext.getResources().getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obbottombar_info_inside_meter_txt_size);
                span.setSpan(new AbsoluteSizeSpan(smallSize, false), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_km)), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_km)) + AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_km).length(), 0);
            } else {
                span.setSpan(new AbsoluteSizeSpan(bigSize, false), 0, text.length() - AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_m).length(), 0);
                int smallSize = AtlanSmart.appContext.getResources().getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obbottombar_info_inside_meter_txt_size);
                span.setSpan(new AbsoluteSizeSpan(smallSize, false), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_m)), text.indexOf(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_m)) + AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.unit_m).length(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.remainDistText.setText(span);
    }

    /**
     * The open-menu icon is the same for both EngineSettings states; only the closed icon changes.
     */
    private void setMenuIcon(boolean isOpen) {
        if (EngineSettings.getState() == 0) {
            if (isOpen) {
                menuButtonIcon.setImageResource(kr.cyretro.AtlanSmart.R.drawable.route_menu_t);
            } else {
                menuButtonIcon.setImageResource(kr.cyretro.AtlanSmart.R.drawable.n_route_menu);
            }
        } else {
            if (isOpen) {
                menuButtonIcon.setImageResource(kr.cyretro.AtlanSmart.R.drawable.route_menu_t);
            } else {
                menuButtonIcon.setImageResource(kr.cyretro.AtlanSmart.R.drawable.route_menu);
            }
        }
    }

    /**
     * Runs from the global layout listener added in showTextMessage, once the view has a width. In
     * landscape it starts at 16 sp and drops 1 sp at a time until the measured text fits the
     * width. For example, text 600 px wide at 16 sp in a 500 px view steps down until it fits.
     * Portrait keeps the current size.
     */
    private void fitMessageText() {
        if (!ObBaseView.sAppState.isPortrait) {
            // shrink the text size until the message fits the view width
            messageView.setTextSize(16.0f);
            int dispSizeW = messageView.getWidth();
            int fittingTextSize = 16;
            int bFinish = 0;
            while (bFinish == 0) {
                if ((int) messageView.getPaint().measureText(this.messageText, 0, this.messageText.length()) > dispSizeW) {
                    fittingTextSize--;
                    messageView.setTextSize((float) fittingTextSize);
                    continue;
                }
                bFinish = 1;
            }
        }
        messageView.setText(this.messageText);
        messageBackground.setVisibility(View.VISIBLE);
    }

    /**
     * In landscape the address is hidden while the message shows; hideStopoverMessage restores it
     * after 7000 ms. The recommend info is also cleared.
     */
    void cancelStopover() {
        if (!ObBaseView.sAppState.isPortrait) {
            landAddressText.setVisibility(View.INVISIBLE);
        }
        showMessage(kr.cyretro.AtlanSmart.R.string.cancle_stopover_message, 7_000);
        this.navController.clearRecommendInfo();
    }

    /**
     * Showing the address also shows the whole bottom area; hiding it leaves the bottom area as it
     * is.
     */
    void setAddressVisible(boolean visible) {
        if (visible) {
            setBottomVisible(true);
            this.addressRootLayout.setVisibility(View.VISIBLE);
        } else {
            this.addressRootLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so both areas keep their space in the layout.
     */
    void setBottomVisible(boolean mode) {
        if (mode) {
            this.bottomAllLayout.setVisibility(View.VISIBLE);
            this.addrLayout.setVisibility(View.VISIBLE);
        } else {
            this.bottomAllLayout.setVisibility(View.INVISIBLE);
            this.addrLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from initViews, from every onHide and from mode taps. In states 3 and 11 the bar is
     * hidden during simulation, otherwise the two readouts chosen by timeDisplayMode are filled.
     * In state 4 it stays shown only when the safe camera service is on and checkSpeedWithGps
     * returns a positive value. Any other state hides the bar and clears sPending.
     */
    private void updateLayoutState() {
        if (StateMachine.getInstance().getStateId() == 3 || StateMachine.getInstance().getStateId() == 11) {
            MgrConfig config = ObBaseView.sConfig;
            if (config.GetSimulationMode() == 1) {
                this.bottomBarLayout.setVisibility(View.GONE);
                return;
            }
            this.bottomBarLayout.setVisibility(View.VISIBLE);

            if (config.getLanguage() == 0) {
                if (this.timeDisplayMode == 0) {
                    setDistanceText(buildDistanceText());
                    setArrivalTimeText(buildArrivalTime());
                    this.remainDistLayout.setVisibility(View.VISIBLE);
                    this.currentTimeLayout.setVisibility(View.INVISIBLE);
                    this.arrivalTimeLayout.setVisibility(View.VISIBLE);
                    this.durationLayout.setVisibility(View.INVISIBLE);
                } else if (this.timeDisplayMode == 1) {
                    setDistanceText(buildDistanceText());
                    setDurationText(buildDurationText());
                    this.remainDistLayout.setVisibility(View.VISIBLE);
                    this.currentTimeLayout.setVisibility(View.INVISIBLE);
                    this.arrivalTimeLayout.setVisibility(View.INVISIBLE);
                    this.durationLayout.setVisibility(View.VISIBLE);
                } else if (this.timeDisplayMode == 2) {
                    setCurrentTimeText(buildCurrentTime());
                    setDurationText(buildDurationText());
                    this.remainDistLayout.setVisibility(View.INVISIBLE);
                    this.currentTimeLayout.setVisibility(View.VISIBLE);
                    this.arrivalTimeLayout.setVisibility(View.INVISIBLE);
                    this.durationLayout.setVisibility(View.VISIBLE);
                } else {
                    setCurrentTimeText(buildCurrentTime());
                    setArrivalTimeText(buildArrivalTime());
                    this.remainDistLayout.setVisibility(View.INVISIBLE);
                    this.currentTimeLayout.setVisibility(View.VISIBLE);
                    this.arrivalTimeLayout.setVisibility(View.VISIBLE);
                    this.durationLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                // Other languages have only modes 0 and 1, so any value other than 1 is reset to 0
                // here.
                if (this.timeDisplayMode != 1) {
                    this.timeDisplayMode = 0;
                    setDistanceText(buildDistanceText());
                    setArrivalTimeText(buildArrivalTime());
                    this.remainDistLayout.setVisibility(View.VISIBLE);
                    this.currentTimeLayout.setVisibility(View.INVISIBLE);
                    this.arrivalTimeLayout.setVisibility(View.VISIBLE);
                    this.durationLayout.setVisibility(View.INVISIBLE);
                } else {
                    setDistanceText(buildDistanceText());
                    setDurationText(buildDurationText());
                    this.remainDistLayout.setVisibility(View.VISIBLE);
                    this.currentTimeLayout.setVisibility(View.INVISIBLE);
                    this.arrivalTimeLayout.setVisibility(View.INVISIBLE);
                    this.durationLayout.setVisibility(View.VISIBLE);
                }
            }
            // A caution counts as visible when a speed-limit flag is set outside simulation. It
            // also counts when the first crossing is a restricted kind, with a road class above 0
            // and a distance under 1000. Without one, sPending is cleared. Then, whenever nothing
            // is visible or sPending is still set, the summary is refetched if needed and a layout
            // pass is requested.
            IntBox speedOrigin = new IntBox();
            int flag = CautionManager.checkSpeedLimit(config.m_stDriveInfo, config.m_GpsInfo.speed, speedOrigin);
            CrossInfo crossInfo = config.m_stDriveInfo.crossInfo;
            boolean isVisible = false;
            if ((flag > 0 && config.GetSimulationMode() == 0) || (crossInfo.count > 0 && RoadCodeMapper.isRestrictedCode(crossInfo.kinds[0]) == 1 && crossInfo.roadClasses[0] > 0 && crossInfo.distances[0] < 1000)) {
                isVisible = true;
            }
            if (!isVisible || ObBaseView.sPending) {
                if (!isVisible) {
                    ObBaseView.sPending = false;
                }
                DriveDistanceInfo pInfo = config.m_stDriveInfo.distanceInfo;
                if (pInfo.remainTime == 0 || pInfo.remainDistance <= 0) {
                    config.GetServiceDataRouteSummaryBaseInfo();
                }
                rootView.requestLayout();
            }
            return;
        } else if (StateMachine.getInstance().getStateId() == 4) {
            MgrConfig config = ObBaseView.sConfig;
            if (!config.m_bSafeCameraSVC) {
                this.bottomBarLayout.setVisibility(View.GONE);
                ObBaseView.sPending = false;
                return;
            }
            // While sPending is set, state 4 does not force the bar visible; the speed check below
            // can still hide it.
            if (!ObBaseView.sPending) {
                this.bottomBarLayout.setVisibility(View.VISIBLE);
            }
            IntBox safeSpeed = new IntBox();
            int result = CautionManager.checkSpeedWithGps(config.m_stSafeCameraServiceData, config.m_GpsInfo.speed, safeSpeed);
            if (result <= 0) {
                this.bottomBarLayout.setVisibility(View.GONE);
                ObBaseView.sPending = false;
                return;
            }
            return;
        }
        this.bottomBarLayout.setVisibility(View.GONE);
        ObBaseView.sPending = false;
    }

    @Override
    public void onStateChanged3(int state) {
        if (this.mIndex != state) {
            if (state == 0) {

                {
                    this.firstArrivalTimeFadeout.setTextColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.Color_night));
                    this.firstDistFadeout.setTextColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.Color_night));
                    this.firstDistUnitFadeout.setTextColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.Color_night));
                    this.exitButtonIcon.setImageResource(kr.cyretro.AtlanSmart.R.drawable.xml_simul_close_btn_n);
                    if (ObBaseView.sAppState.isPortrait) {
                        if (viewState != 2) {
                            if (ObBaseView.sConfig.m_nMapModeViewType != 4) {
                                this.layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_bottom_line_all_bg);
                            } else {
                                this.layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_bottom_r_list_bg);
                            }
                            addressRootLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_position_bg);
                        }
                    } else {
                        if (viewState != 2) {
                            this.layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_bottom_line_left_bg_r);
                        }
                        this.addrLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_bottom_line_right_bg_r);
                    }

                    this.subMenuBackground.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_route_menu_bg);
                    for (int i = 0; i < 5; i++) {
                        this.subMenuLines[i].setBackgroundColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.color_0a090e));
                        this.subMenuLines[i].setAlpha(0.16F);
                    }
                }
            } else {
                this.layerSecondLayout.setBackgroundColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.color_23313c));
                this.rerouteButton.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.xml_bottom_all_route_bg);
                this.firstArrivalTimeFadeout.setTextColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.color_e5e5e5));
                this.firstDistFadeout.setTextColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.color_e5e5e5));
                this.firstDistUnitFadeout.setTextColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.color_e5e5e5));
                this.exitButton.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.xml_bottom_touch_bg);
                this.exitButtonIcon.setImageResource(kr.cyretro.AtlanSmart.R.drawable.route_icon_close);
                if (ObBaseView.sAppState.isPortrait) {
                    if (viewState != 2) {
                        if (ObBaseView.sConfig.m_nMapModeViewType != 4) {
                            this.layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_line_all_bg);
                        } else {
                            this.layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_r_list_bg);
                        }
                        addressRootLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.position_bg);
                    }
                } else {
                    if (viewState != 2) {
                        this.layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_line_left_bg_r);
                    }
                    this.addrLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_line_right_bg_r);
                }
                this.subMenuBackground.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.route_menu_bg);
                for (int i = 0; i < 5; i++) {
                    this.subMenuLines[i].setBackgroundColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.color_33ffffff));
                    this.subMenuLines[i].setAlpha(1.0F);
                }
            }
            this.mIndex = state;
        }
    }

    RelativeLayout getLayerLayout() {
        return this.layerLayout;
    }

    ObservableListView getRouteListView() {
        return this.routeListView;
    }

    /**
     * Returns viewState: 1 when the detail list is closed, 2 when it is open.
     */
    public int getRouteState() {
        return this.viewState;
    }

    LinearLayout getSubMenu() {
        return this.subMenuLayer;
    }

    /**
     * Ignored while the submenu is animating; otherwise runs hideSubMenuNow on the UI thread.
     * Calling it when the menu is already hidden does nothing, because hideSubMenuNow checks
     * visibility.
     */
    public void hideSubMenu() {
        if (this.subMenuAnimating)
            return;
        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> ObBottomBar.this.hideSubMenuNow());
    }

    @Override
    protected void onStateChanged(int state) {
        updateRouteHighlights();
    }

    @Override
    protected void onSlideChanged(float top, float offset) {
        if (ObStaticMethod.isPanelShown()) {
            ObStaticMethod.resetPanels();
        }
        TopBarGuide upperPanel = TopBarGuide.getInstance();
        // With dragRatio 0.25 on a 2400 px screen the threshold is 1800: a top of 1700 opens the
        // list, and a top of 1800 or more closes it.
        if (top < SlidingChapterController.getScreenHeight() * (1.0F - dragRatio) && viewState != 2) {
            // the route detail list was dragged open
            viewState = 2;
            ObStaticMethod.setRouteMenuOpen(false);
            ObStaticMethod.setBottomMenuVisible(false);
            ObSubButtonController.getInstance().setDetailListMode(true);
            if (StateMachine.getInstance().getStateId() == 3) {
                hideSubMenu();
            }
            routeListShadow.setVisibility(View.VISIBLE);
            navController.dispatchMapTouch(false, null);
            AppState appState = ObBaseView.sAppState;
            float mapRatio;
            if (appState.isPortrait) {
                mapRatio = 0.66F;
            } else {
                mapRatio = 0.5F;
                ModuleDraw.getInstance().sendZoomLevel((int) AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.obtopbar_express_width_horizontal));
            }
            if (EngineSettings.getState() == 0) {
                layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_bottom_r_list_bg);
            } else {
                layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_r_list_bg);
            }
            // Target camera offset is the map ratio minus the inset share of the display. For
            // example, 0.66 − 120 / 2400 = 0.61 in portrait. In map mode 4, when the camera is
            // elsewhere, animation 32 is stopped and restarted from the current offset to the
            // target over 2000 ms.
            float targetRatio = mapRatio - (float) DeviceInfo.getInstance().getInsetHeight() / DeviceInfo.getInstance().getDisplayHeight();
            if (ModuleDraw.getInstance().getCameraOffsetY() != targetRatio && ObBaseView.sConfig.m_nMapModeViewType == 4) {
                MapAnimManager.getInstance().stop(32);
                MapAnimManager.getInstance().startFloatAnim(32, 0L, 2000L, ModuleDraw.getInstance().getCameraOffsetY(), targetRatio);
                MapAnimManager.getInstance().refreshAll();
            }
            if (ObStaticMethod.isViewVisible(messageBackground)) {
                messageBackground.setVisibility(View.GONE);
            }
            MgrConfig config = ObBaseView.sConfig;
            config._isAllRouteMenuOpen = false;
            RouteChapterManager.getInstance().clearSelection();
            if (appState.isPortrait) {
                exitButtonNew.setVisibility(View.VISIBLE);
                menuButtonIcon.setVisibility(View.GONE);
            } else {
                addrLayout.setVisibility(View.INVISIBLE);
                if (marginImageRight != null) {
                    marginImageRight.setVisibility(View.INVISIBLE);
                }
            }
            ModuleDraw.getInstance().setMapModeViewType(5);
            navController.setDetailListShown(true);
            ObCross.getInstance().setVisibility2(8);
            appState.routeListOpen = true;
            if (upperPanel.isReady()) {
                ObBaseView.animateOnLayout(animListener, 1000, upperPanel.getRootView(), "translationY", 0.0F, -upperPanel.getRootView().getHeight());
            }
            if (HighwayPanel.getInstance().isReady() && DeviceInfo.getInstance().getLayoutMode() == 1 || DeviceInfo.getInstance().getLayoutMode() == 2) {
                ObBaseView.animateOnLayout(animListener, 1000, HighwayPanel.getInstance().rootView, "translationY", 0.0F, -HighwayPanel.getInstance().rootView.getHeight());
            }
            ((ChapterDrive) StateMachine.getInstance().currentNode.chapter).setTruckLimitVisible(true);
            if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                EvDynamicSearchManager.INSTANCE.setSelectedIndex(-1);
            }
            BaseAdapter adapter = routeAdapter;
            if (adapter != null && !adapter.isEmpty()) {
                // performItemClick reaches onRouteItemClick through the listener set in
                // bindListeners, so opening the list focuses the first guide.
                routeListView.performItemClick(routeAdapter.getView(0, null, null), 0, routeAdapter.getItemId(0));
            }
        } else if (top >= SlidingChapterController.getScreenHeight() * (1.0F - dragRatio) && viewState != 1) {
            // the route detail list was dragged closed
            viewState = 1;
            routeAdapter.setSelectedIndex(0);
            AppState appState = ObBaseView.sAppState;
            if (appState.isPortrait) {
                if (EngineSettings.getState() == 0) {
                    layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_bottom_line_all_bg);
                } else {
                    layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_line_all_bg);
                }
                ObStaticMethod.setBottomMenuVisible(true);
                exitButtonNew.setVisibility(View.GONE);
                if (menuButtonIcon.getVisibility() != View.VISIBLE) {
                    menuButtonIcon.setVisibility(View.VISIBLE);
                }
            } else {
                addrLayout.setVisibility(View.VISIBLE);
                if (EngineSettings.getState() == 0) {
                    layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_bottom_line_left_bg_r);
                } else {
                    layerLayout.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.bottom_line_left_bg_r);
                }
                if (marginImageRight != null) {
                    marginImageRight.setVisibility(View.VISIBLE);
                }
            }
            navController.setDetailListShown(false);
            ObCross.getInstance().setVisibility2(0);
            ModuleDraw.getInstance().setMapModeViewType(0);
            routeListShadow.setVisibility(View.GONE);
            ObSubButtonController.getInstance().setDetailListMode(false);
            appState.routeListOpen = false;
            if (upperPanel.isReady()) {
                ObBaseView.animateOnLayout(animListener, 1000, upperPanel.getRootView(), "translationY", -upperPanel.getRootView().getHeight(), 0.0F);
            }
            if (HighwayPanel.getInstance().isReady() && DeviceInfo.getInstance().getLayoutMode() == 1 || DeviceInfo.getInstance().getLayoutMode() == 2) {
                ObBaseView.animateOnLayout(animListener, 1000, HighwayPanel.getInstance().rootView, "translationY", -HighwayPanel.getInstance().rootView.getHeight(), 0.0F);
            }
            appState.setFocusedGuide(0);
            ((ChapterDrive) StateMachine.getInstance().currentNode.chapter).setTruckLimitVisible(false);
            if (ObBaseView.sConfig.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                EvDynamicSearchManager searchManager = EvDynamicSearchManager.INSTANCE;
                // When the list closes, the EV selection moves to the list size, one past the last
                // entry; when it opens, the selection moves to −1.
                searchManager.setSelectedIndex(searchManager.getEVDynamicSearchInfoList().size());
            }
        }
        // listOffset resets on every slide event. In state 3, the TPEG line setting gets bit 0 set
        // while the list is open, and goes back to the saved tpeg_ctt_state preference once it is
        // closed.
        RouteChapterManager.getInstance().listOffset = 0;
        if (StateMachine.getInstance().getStateId() == 3) {
            if (viewState == 2) {
                MgrConfig config = ObBaseView.sConfig;
                config.SetShowTpegLine(config.GetShowTpegLine() | 1);
            } else if (viewState == 1) {
                ObBaseView.sConfig.SetShowTpegLine(AtlanSmart.prefs.getInt("tpeg_ctt_state", 0));
            }
        }
    }

    /**
     * Driven by the 5 s loop and by onStateChanged. It does nothing when highlighting is disabled
     * or outside state 3. When the matched link changes, its length is added to passedLinkLength.
     * Then the address views are shown or hidden by orientation, map mode and viewState.
     */
    public void updateRouteHighlights() {
        AppState appState = ObBaseView.sAppState;
        if (appState.routeHighlightDisabled) {
            return;
        }
        if (StateMachine.getInstance().getStateId() == 3) {
            GpsSample matchInfo = ObBaseView.sConfig.m_MapMatchInfo;
            if (matchInfo.status == 2) {
                int linkId = matchInfo.linkId;
                if (appState.lastMatchedLink != linkId) {
                    appState.lastMatchedLink = linkId;
                    // add the length of the newly matched link
                    int index = 0;
                    // Scans the first scale entries of the service table for the new link id. The
                    // matched link's value is added once and the scan stops; an id that is not
                    // found adds nothing.
                    while (true) {
                        NavState serviceData = ObBaseView.sConfig.m_stRGServiceData;
                        if (index >= serviceData.scale) {
                            break;
                        }
                        AppState state = ObBaseView.sAppState;
                        ColumnArrays links = serviceData.table;
                        if (state.lastMatchedLink == links.keys[index]) {
                            state.passedLinkLength += links.values[index];
                            break;
                        }
                        index++;
                    }
                }
            }
            // In portrait the address shows only outside map mode 4 and with the list closed. In
            // landscape only the tag root is touched.
            if (ObBaseView.sAppState.isPortrait) {
                if (ObBaseView.sConfig.m_nMapModeViewType != 4 && viewState != 2) {
                    if (addressTagRoot != null) {
                        addressTagRoot.setVisibility(View.VISIBLE);
                    }
                    landAddressText.setVisibility(View.VISIBLE);
                    addressRootLayout.setVisibility(View.VISIBLE);
                } else {
                    landAddressText.setVisibility(View.INVISIBLE);
                    addressRootLayout.setVisibility(View.INVISIBLE);
                    if (addressTagRoot != null) {
                        addressTagRoot.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (addressTagRoot != null) {
                    addressTagRoot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The bar follows panel movement through onSlideChanged; these list scroll callbacks have
     * empty bodies.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * The menu icon is drawn for the current submenu state; recycleViews in onShow drops it.
     */
    private void bindViews() {
        setMenuIcon(this.subMenuLayer.getVisibility() == View.VISIBLE);
    }

    /**
     * Ends the loading state that a reroute from the bar turned on (see requestReroute).
     */
    public void hideWaiting() {
        // Dismisses only when the flag is set, so a repeated call does nothing.
        if (ObBaseView.sAppState.showLoading) {
            ObBaseView.sAppState.showLoading = false;
            DialogHelper.dismissDialogsAsync();
        }
    }
}
