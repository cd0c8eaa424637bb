/*
 * Runs the route summary screen shown between choosing a destination and starting guidance. It
 * reads per-route results from the native engine into MgrConfig and fills one or two route cards
 * with time, distance, toll, EV range, truck limit and flood caution data. The user can select a
 * card, open its step list, or change options through popups that call
 * RouteManager.StartRouteSummaryGuide again. getContentView binds the views and then runs
 * initRouteState and setupTouchListeners. initViews advances the weather bubble and the auto-start
 * countdown on each call. prepareRouteGuide and startRouteGuide2 hand off to guidance, and
 * releaseView tears the screen down.
 */
package kr.cyretro.atlansmart.Chapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.analytics.Tracker;
import com.kyleduo.switchbutton.SwitchButton;

import gsondata.LongClick_Detail;
import gsondata.ShareSpot;
import gsondata.ShopStatus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.FacebookEventLogger;
import kr.cyretro.atlansmart.AtlanLive.SearchController;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Chapter.Preferences.ListItem;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.RouteDetailAdapter;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.CongestedSectionManager;
import kr.cyretro.atlansmart.Manager.DetourNotifier;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.LoginPopup;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.RouteSummaryNotifier;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.MgrConfig.TruckLimitInfo;
import kr.cyretro.atlansmart.Model.Retrofit.Manager.LongClickRetrofitInterface;
import kr.cyretro.atlansmart.ObClass.ObStaticMethod;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.DrawableItem;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.ScreenRegion;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.Weather.WeatherBubble;
import kr.cyretro.atlansmart.Weather.WeatherDetailView;
import kr.cyretro.atlansmart.Weather.WeatherManager;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.databinding.LongClickViewBinding;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.viewmodel.LongClickViewModel;

import navistate.DeviceInfo;
import navistate.MapController;

import app.network.MapServiceApi;
import app.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.jetbrains.annotations.NotNull;

public class RouteSummaryChapter extends BaseChapter {
    private final int statusNone = 0;
    private final int statusOne = 1;
    private final int statusTwo = 2;
    private final int statusThree = 3;
    private final int modeZero = 0;
    private final int modeOne = 1;
    private final int maxSlotLimit = 31;

    private final int levelZero = 0;
    private final int levelOne = 1;
    private final int levelTwo = 2;
    private final int levelThree = 3;
    private final int levelFour = 4;
    private final int levelFive = 5;
    private final int levelSix = 6;
    private final int levelSeven = 7;
    private final int levelEight = 8;
    private final int levelNine = 9;

    private final boolean isRouteSummaryAllowed = true;
    /**
     * Set true only by the start button's delayed, non-truck start path. While it is true, onClick
     * returns before doing anything, so no further button on the screen reacts.
     */
    private boolean isRouteCheckPending = false;
    /**
     * When true, handleBack sends state event 4 and clears the flag instead of taking the normal
     * back path. While it is true, initViews also cancels the auto-start countdown on every call.
     */
    private boolean backPending = false;
    /**
     * Process-wide singletons captured once at construction. The screen reads and writes route
     * state through them rather than owning it, so changes made here are visible to the search and
     * guidance chapters.
     */
    private final AppState routeData;
    private final ModuleDraw moduleDraw;
    private final MgrConfig config;
    private final RouteChapterManager cacheManager;
    private final MgrConfigCourseInfo courseInfo;

    /**
     * Captures the singletons and creates the two handlers. The weather detail view exists only
     * when MgrConfig enables it. Later uses of weatherManager are guarded by the same flag or by a
     * null check.
     */
    public RouteSummaryChapter(int anInt) {
        super(anInt);
        routeData = AppState.getInstance();
        moduleDraw = ModuleDraw.getInstance();
        config = MgrConfig.getInstance();
        cacheManager = RouteChapterManager.getInstance();
        courseInfo = MgrConfigCourseInfo.getInstance();
        if (config.isWeatherDetailEnable) {
            weatherManager = new WeatherDetailView();
        }
        // Two separate handlers let the shop status timer and the miravio timer each call
        // removeCallbacksAndMessages(null) without cancelling the other's pending hide.
        routeSummaryHandler = new Handler();
        summaryHideHandler = new Handler();
    }

    /**
     * Option code of the selected card. It is copied from requestRouteOption[0] or [1] when a card
     * is selected and written to config.m_nSelectRouteOption again before a non-truck start.
     */
    private int selectedRouteOption = 1;
    /**
     * Last screen point the weather card was moved to. moveWeatherLayer measures each new goal
     * point against it, and updateWeatherPosition overwrites it with the current goal point.
     */
    private final IntPair weatherPosition = new IntPair();
    private final Handler summaryHideHandler;
    private int fuelType;

    /**
     * Together with weatherTick, runs a 20-step follow of the goal point. resetWeatherTimer sets
     * tick 0 and running true, and each initViews call then advances one step and moves the card
     * until tick reaches 20.
     */
    private boolean weatherRunning = false;

    private TextView goalNameText;
    private TextView startNameText;

    private LinearLayout weatherLayoutContainer;
    private RelativeLayout evLeftTooltipLayout;
    private RelativeLayout evRightTooltipLayout;
    private ImageView listTopCloseButton;
    private RelativeLayout listTopLayout;

    private RelativeLayout route1Layout;
    private RelativeLayout route2Layout;
    private View route1Background;
    private View route2Background;
    private TextView route1DetailButton;
    private TextView route2DetailButton;
    private TextView route1Title;
    private TextView route1TakeTime;
    private TextView route1Distance;
    private TextView route1Cost;
    private TextView route2Title;
    private TextView route2TakeTime;
    private TextView route2Distance;
    private TextView route2Cost;
    private LinearLayout route2WarningEvLayout;
    private LinearLayout route1WarningEvLayout;
    private AnimationDrawable routeAnimation;
    private TextViewEx route1EvDistanceText;
    private TextViewEx route2EvDistanceText;
    private LinearLayout routeStopLayout;
    private RelativeLayout truckInfoLayout;
    private TextView truckInfo1Text;
    private TextView truckInfo2Text;
    private TextView truckLine2Text1;
    private TextView truckLine2Text2;
    private TextView truckTypeText1;
    private TextView truckTypeText2;
    private RelativeLayout truckInfoLayout1;
    private RelativeLayout truckInfoLayout2;
    private TextView shopStatusText1;
    private TextView shopStatusText2;
    private RelativeLayout shopStatusLayout1;
    private RelativeLayout shopStatusLayout2;
    private RelativeLayout miravioLayout1;
    private RelativeLayout miravioLayout2;
    private TextView miravioText1Line1;
    private TextView miravioText1Line2;
    private TextView miravioText2Line1;
    private TextView miravioText2Line2;
    /**
     * INVISIBLE keeps the miravio layers' space in the layout; posted 5 s after a miravio bubble is
     * shown.
     */
    private final Runnable hideViewsRunnable = new Runnable() {
        @Override
        public void run() {
            // Only layers that are currently VISIBLE are changed, so a layer that a hide animation
            // already made GONE keeps that state.
            if (miravioLayout1.getVisibility() == View.VISIBLE) {
                miravioLayout1.setVisibility(View.INVISIBLE);
            }
            if (miravioLayout2.getVisibility() == View.VISIBLE) {
                miravioLayout2.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Set by the destination lookup when it reports status 6. The stopover lookup then uses the
     * message variant that names both the stopover and the destination.
     */
    private boolean isShopDayOff = false;
    /**
     * Posted 5 s after a shop status bubble starts its show animation in animateWeatherLayer.
     * Unlike the miravio runnable it uses GONE, so the bubbles give up their layout space when
     * they hide.
     */
    private final Runnable hideLayersRunnable = new Runnable() {
        @Override
        public void run() {
            if (shopStatusLayout1.getVisibility() == View.VISIBLE) {
                shopStatusLayout1.setVisibility(View.GONE);
            }
            if (shopStatusLayout2.getVisibility() == View.VISIBLE) {
                shopStatusLayout2.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Countdown flipper shown before an automatic start. startAutoCount runs it,
     * onFlipperLayoutChange reacts when child 4 is displayed, and resetSummaryState stops it and
     * rewinds it to child 0.
     */
    private ViewFlipper autoCountFlipper;
    private TextView arrTimeText;
    private TextView distText;

    /**
     * Height and weight limit flags for slot 0 and slot 1, filled only in truck mode by
     * loadRouteSummaryResult. Readers in truck paths rely on that load having run first, because
     * the entries start as null.
     */
    private final TruckLimitInfo[] truckLimits = new TruckLimitInfo[2];
    private WeatherDetailView weatherManager;
    private Handler weatherHandler;
    private boolean isSummaryVisible = false;
    /**
     * Counts flood switch toggles while the route manager popup is open. On close, an odd count
     * means the final state differs from the opening state, so the engine is updated and a new
     * search runs. Example: on, off, on is 2 toggles and sends nothing.
     */
    private int floodToggleCount = 0;
    private int weatherTick = 0;
    /**
     * updateWeatherText resets this count to 0 and sets weatherAnimating. initViews then counts 20
     * calls, and on the call where the count equals 20 it fades the card in or out and stops
     * counting.
     */
    private int weatherRetryCount = 0;
    private boolean weatherAnimating = false;
    /**
     * Card width minus bubble width, floored at 0. updateWeatherPosition recomputes it on each
     * call and passes it to WeatherBubble.updateBubble.
     */
    private float weatherOffset = 0.0f;
    /**
     * Pixel dead zone for moveWeatherLayer on each axis. It starts at 8 and drops to 0 after the
     * first move beyond it, so later shifts of any size are followed. showWeatherLayer puts it
     * back to 8 when the card is not shown.
     */
    private int weatherThresholdX = 8;
    private int weatherThresholdY = 8;
    private Runnable weatherTickRunnable;
    private ImageView weatherImage;
    private TextView weatherText;
    private RelativeLayout weatherCard;
    private final Handler routeSummaryHandler;
    private ValueAnimator weatherAnimator;
    /**
     * Set in initRouteState when the drawn view rect's width differs from the viewport width.
     * initViews then refits the map bounds once and clears the flag.
     */
    private boolean orientationChanged;
    private ValueAnimator selectAnimator;
    private final ArrayList<LOCINFO> locInfos = new ArrayList<>();
    private final ArrayList<LOCINFO> pendingLocInfos = new ArrayList<>();
    private ListView routeListView;
    public RouteDetailAdapter routeDetailAdapter;
    private RelativeLayout routeDetailListLayout;
    private TextView routeNameText;
    private TextView listTopTakeTimeText;
    private TextView listTopDistanceText;
    private TextView departureText;
    private SwitchButton floodSwitch;
    private LinearLayout schoolZoneLayout;
    private TextView routeOptionText;
    private TextView routeAddText;
    private TextView routeSimulationText;
    private TextView routeReverseText;
    public CheckBox[] routeOptionCheckBoxes;
    private ImageView backButton;
    private Button optionButton;
    private TextView routeStartButton;
    private RelativeLayout bottomLayout;
    private RelativeLayout topBarLayout;
    private boolean gpsFixed = false;
    private LinearLayout noStopLayout;
    private LinearLayout arrLabelLayout;
    private LinearLayout distLabelLayout;
    private int routeStopIndex = 0;
    private ListItem floodToggleItem;
    private RelativeLayout startLayout;
    private RelativeLayout goalLayout;
    private RelativeLayout routeStopStopLayout;
    private RelativeLayout routeStopStartLayout;
    private RelativeLayout routeStopGoalLayout;
    private TextView routeStopStartNameText;
    private TextView routeStopStopNameText;
    private TextView routeStopGoalNameText;
    private RelativeLayout route1RootLayout;
    private RelativeLayout route1DisableLayout;
    private Button routeStopRemoveButton;
    private int routeListMode = 0;
    private CheckBox schoolZoneCheckBox;
    private CheckBox locationShareCheckBox;
    /**
     * Flood caution state per route, written by readFloodCaution. Index 0 belongs to card 1 and
     * index 1 to card 2, and the title and text are passed to the matching DetourNotifier popup.
     */
    private boolean hasFloodCaution0 = false;
    private boolean hasFloodCaution1 = false;
    private String floodCautionText0 = "";
    private String floodCautionTitle0 = "";
    private String floodCautionText1 = "";
    private String floodCautionTitle1 = "";
    /**
     * Two option codes: [0] titles and searches the first card, [1] the second. Both are passed to
     * every StartRouteSummaryGuide call here. The array is assigned in initRouteState, so it is
     * null until getContentView has run.
     */
    private int[] requestRouteOption;
    private TextView toolTipLeftText;
    private TextView toolTipRightText;
    /**
     * True while the auto-start countdown runs. onAutoCountCycle starts guidance only if it is
     * still true, so resetSummaryState cancels a start that is already scheduled.
     */
    private boolean isFlipping;
    private Dialog routeOptionDialog;
    private Button routeOptionCancelButton;
    private Button routeOptionCompleteButton;
    private Toast schoolZoneToast;
    private Dialog routeManagerDialog;
    private View routeOptionView;
    private String shopStatusMessage = "";
    private TextView routeManagerCloseText;

    /**
     * Long-press popup binding, created on the first long press in location select mode and added
     * to rootView. handleConfigChange drops it together with the view model when the orientation
     * changes.
     */
    LongClickViewBinding binding = null;
    LongClickViewModel longClickViewModel = null;
    ViewModelProvider.AndroidViewModelFactory viewModelFactory;

    /**
     * Single click handler shared by the summary's buttons, the route manager popup and the route
     * option dialog. It dispatches on the view id after a set of guards.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {
        // Shows the login popup used when sharing is toggled while logged out. The trailing space
        // is appended to the share message string.
        private void showLoginRequired() {
            LoginPopup.getInstance().showLoginPopup(AtlanSmart.appContext.getString(R.string.function_share_title),
                    AtlanSmart.appContext.getString(R.string.function_share) + " ");
        }

        // UI-thread follow-up after a successful search. Setting selection 1 first makes
        // refreshRouteSelection take its only branch, which highlights card 1 and stores selection
        // 0. Both detour popups are re-armed so they can show for the new routes.
        private void onRouteOptionApplied() {
            pendingLocInfos.clear();
            routeData.setSelectedRoute(1);
            routeListMode = 0;
            MgrConfig.getInstance().setIsShowSummaryDetourPopup1(true);
            MgrConfig.getInstance().setIsShowSummaryDetourPopup2(true);
            refreshRouteSelection();
        }

        // Same follow-up as onRouteOptionApplied, but the detour popup flags are left as they
        // were.
        private void onSchoolZoneRerouted() {
            pendingLocInfos.clear();
            routeData.setSelectedRoute(1);
            routeListMode = 0;
            refreshRouteSelection();
        }

        // Follow-up after the stopovers are removed. Unlike the other follow-ups it keeps
        // pendingLocInfos and routeListMode.
        private void onStopoverRemoved() {
            routeData.setSelectedRoute(1);
            MgrConfig.getInstance().setIsShowSummaryDetourPopup1(true);
            MgrConfig.getInstance().setIsShowSummaryDetourPopup2(true);
            refreshRouteSelection();
        }

        // Runs after the start and destination names are swapped in routeData, so both the
        // single-row and the stopover rows show the new order.
        private void updateReversedNames() {
            startNameText.setText(routeData.startName);
            routeStopStartNameText.setText(routeData.startName);
            goalNameText.setText(routeData.destinationTitle);
            routeStopGoalNameText.setText(routeData.destinationTitle);
        }

        // Reverse follow-up. It also clears locInfos and the stopover index, because the old
        // course order no longer applies.
        private void onRouteReversed() {
            locInfos.clear();
            pendingLocInfos.clear();
            routeData.setSelectedRoute(1);
            routeStopIndex = 0;
            routeListMode = 0;
            MgrConfig.getInstance().setIsShowSummaryDetourPopup1(true);
            MgrConfig.getInstance().setIsShowSummaryDetourPopup2(true);
            refreshRouteSelection();
        }

        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            // Result state 2 or -1, or a search still running, make every click a no-op. No action
            // can start while a search is in progress or in those result states.
            if (RouteManager.getRouteResultState() == 2
                    || RouteManager.getRouteResultState() == -1
                    || RouteManager.isRouting()) {
                return;
            }

            // Any popup on screen swallows clicks behind it, so a second action cannot stack on an
            // open popup.
            if (AtlanPopupManager.getInstance().isPopupShowing()) {
                return;
            }

            // Blocks clicks after a non-truck start has been scheduled, so the 100 ms delayed
            // start cannot be triggered twice.
            if (isRouteCheckPending) {
                return;
            }

            // Every accepted click first cancels the auto-start countdown and restarts the idle
            // timestamps, so a tap on any control postpones an automatic start.
            resetSummaryState();

            switch (v.getId()) {
                // The three option check boxes map to changeCheckBoxState indexes 1 to 3. The
                // state is only recorded here; nothing is searched until the complete button is
                // pressed.
                case R.id.route_option_checkbox1:
                    RouteManager.changeCheckBoxState(1, routeOptionCheckBoxes);
                    break;
                case R.id.route_option_checkbox2:
                    RouteManager.changeCheckBoxState(2, routeOptionCheckBoxes);
                    break;
                case R.id.route_option_checkbox3:
                    RouteManager.changeCheckBoxState(3, routeOptionCheckBoxes);
                    break;
                // Reads both option codes from the check boxes and searches again with them. The
                // listener calls loadRouteSummaryResult directly and posts the selection repaint
                // to the UI thread.
                case R.id.btn_route_option_complite: {
                    requestRouteOption = RouteManager.getRequestRouteOption(routeOptionCheckBoxes);
                    if (routeOptionDialog != null) {
                        routeOptionDialog.dismiss();
                    }

                    // On failure the listener does nothing, so the cards keep showing the previous
                    // results.
                    RouteManager.RouteResultListener listener = (result, requestHighPass, resultCode) -> {
                        if (result) {
                            loadRouteSummaryResult();
                            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> onRouteOptionApplied());
                        }
                    };
                    // The course info flag and the AA-origin flag are cleared before every summary
                    // search started from this screen.
                    MgrConfig.getInstance().m_bCourseInfoFlag = false;
                    RouteManager.m_bIsStartRouteSummaryGuideFromAA = false;
                    RouteManager.StartRouteSummaryGuide(config.m_stDetailLocInfo, true, listener, requestRouteOption[0], requestRouteOption[1]);
                    break;
                }

                // Cancel restores the check boxes through RouteManager.initializeCheckBox, so
                // unsaved ticks are discarded.
                case R.id.btn_route_option_cancel:
                    RouteManager.initializeCheckBox(routeOptionCheckBoxes);
                    if (routeOptionDialog != null) {
                        routeOptionDialog.dismiss();
                    }
                    break;

                // Start button. Selected route 1 means card 2, because selectRouteTwo stores 1. In
                // truck mode, with one slot or card 2 selected, the slot's limits are checked
                // first. A clear slot starts at once; any height or weight limit shows a warning
                // whose OK starts guidance anyway.
                case R.id.route_start_btn:
                    if (RouteManager.getRouteResultState() == 2)
                        return;
                    if (config.naviMode.getCurrType() == NaviModeType.TRUCK && (config.m_nValidSlotCount == 1 || routeData.getSelectedRoute() == 1)) {
                        // The slot index is the number of valid slots minus one. Example: with 2
                        // slots it reads truckLimits[1] (card 2); with 1 slot it reads
                        // truckLimits[0].
                        int route = config.m_nValidSlotCount - 1;
                        if (!truckLimits[route].getBLimitHeight() && !truckLimits[route].getBLimitWeight()) {
                            routeData.routeStartTime = System.currentTimeMillis();
                            prepareRouteGuide();
                        } else if (truckLimits[route].getBLimitHeight() && !truckLimits[route].getBLimitWeight()) {
                            showTruckLimitWarning(AtlanSmart.getString2(R.string.truck_limit_h));
                        } else if (!truckLimits[route].getBLimitHeight() && truckLimits[route].getBLimitWeight()) {
                            showTruckLimitWarning(AtlanSmart.getString2(R.string.truck_limit_w));
                        } else if (truckLimits[route].getBLimitHeight() && truckLimits[route].getBLimitWeight()) {
                            showTruckLimitWarning(AtlanSmart.getString2(R.string.truck_limit_hw));
                        }
                    } else {
                        // Non-truck path, and truck mode with card 1 of two selected. The option
                        // is stored, further clicks are blocked by isRouteCheckPending, and
                        // prepareRouteGuide runs 100 ms later on a Handler bound to this thread's
                        // looper.
                        config.m_nSelectRouteOption = selectedRouteOption;
                        isRouteCheckPending = true;
                        routeData.routeStartTime = System.currentTimeMillis();

                        android.os.Handler handle = new android.os.Handler();
                        handle.postDelayed(new Runnable() {
                            public void run() {
                                prepareRouteGuide();
                            }
                        }, 100);
                    }
                    break;

                // In bike mode only a toast is shown, and the option dialog stays closed.
                case R.id.tv_route_option:
                    if (config.naviMode.getCurrType() == NaviModeType.BIKE) {
                        Toast.makeText(AtlanSmart.appContext, R.string.other_route_guide, Toast.LENGTH_LONG).show();
                        break;
                    }
                    if (routeOptionDialog != null) {
                        routeOptionDialog.show();
                    }
                    if (routeManagerDialog != null) {
                        routeManagerDialog.dismiss();
                    }
                    // Analytics failures are caught and printed, so the dialogs above are already
                    // open whatever the tracker does.
                    try {
                        Tracker tracker = ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
                        tracker.setScreenName("[2.5]\uacbd\ub85c\uc635\uc158_\ub2e4\ub978\uacbd\ub85c");
                        Log.i("RouteTracking", "[2.5]\uacbd\ub85c\uc635\uc158_\ub2e4\ub978\uacbd\ub85c");
                        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Opens the search chapter (event 60) to add a stopover. Target index 1 with
                // neither start nor goal set is the same setup the stopover row uses.
                case R.id.tv_route_add:
                    routeData.isSettingStart = false;
                    routeData.isSettingGoal = false;
                    routeData.searchTargetIndex = 1;
                    routeData.routeSelectMode = true;

                    StateMachine.getInstance().onEvent(60);
                    if (routeManagerDialog != null) {
                        routeManagerDialog.dismiss();
                    }

                    break;
                // Starts simulated driving. Simulation mode 1 is set before startRouteGuide2, so
                // that call skips clearing the goal-type status and backing up the goal. The map
                // is then centred on the course start.
                case R.id.tv_route_simulation: {
                    resetSummaryState();
                    config.SetSimulationMode(1);
                    startRouteGuide2();

                    BlockEntry stMgrConfigCourseInfo = new BlockEntry();
                    MgrConfigCourseInfo.getInstance().GetStartPos(stMgrConfigCourseInfo);
                    moduleDraw.setCenterPosition(stMgrConfigCourseInfo.header.startPoint);
                    Natives.JNIEngineModuleManager(null, 4, null);

                    if (routeManagerDialog != null) {
                        routeManagerDialog.dismiss();
                    }
                    try {
                        Tracker tracker = ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);

                        tracker.setScreenName("[2.5]\ubaa8\uc758\uc8fc\ud589");
                        Log.i("RouteTracking", "\ubaa8\uc758\uc8fc");
                        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.tv_route_reverse: {
                    // The stopover is backed up into the temporary slot only when one exists. The
                    // names and LOCINFO objects below are swapped by reference.
                    if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
                        MgrConfigCourseInfo.getInstance().m_TempStopoverInfo = MgrConfigCourseInfo.getInstance().m_StopoverInfo.Copy();
                    }
                    String temp = routeData.destinationTitle;
                    routeData.destinationTitle = routeData.startName;
                    routeData.startName = temp;

                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> updateReversedNames());

                    // The detail LOCINFO (destination) and the start LOCINFO trade places, so the
                    // next search runs from the old goal to the old start.
                    LOCINFO locinfo = config.m_stDetailLocInfo;
                    config.m_stDetailLocInfo = MgrConfigCourseInfo.getInstance().m_StartPosInfo;
                    MgrConfigCourseInfo.getInstance().m_StartPosInfo = locinfo;

                    if (routeManagerDialog != null) {
                        routeManagerDialog.dismiss();
                    }

                    // Marks the reversal before the search, and shows a loading popup until
                    // RouteManager.reverseRoute reports back.
                    routeData.isRouteReversed = true;
                    DialogHelper.showLoadingAsync();
                    RouteManager.reverseRoute(config.m_nSelectRouteOption, (result, requestHighPass, resultCode) -> {
                        if (result) {
                            if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
                                // After a successful reverse the second card's option is reset to
                                // 64 in truck mode and 4 otherwise, and check box 2 is ticked to
                                // match.
                                requestRouteOption[1] = 64;
                            } else {
                                requestRouteOption[1] = 4;
                            }
                            RouteManager.changeCheckBoxState(2, routeOptionCheckBoxes);
                            loadRouteSummaryResult();
                            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> onRouteReversed());
                            // The weather container is hidden and the weather data is reloaded,
                            // because the destination it describes has changed.
                            weatherLayoutContainer.setVisibility(View.GONE);
                            WeatherManager.getInstance().loadWeatherData();
                        }
                    });
                    break;
                }
                // Closing the route manager popup applies the changes made in it. School zone and
                // flood caution are each compared with the state shown before, and each real
                // change starts its own search. When both changed, two searches start back to
                // back.
                case R.id.tv_route_manager_close: {

                    if (routeManagerDialog != null) {
                        routeManagerDialog.dismiss();
                    }
                    // School zone: a new search runs only when the layout's visibility and the
                    // preference disagree. Example: the layout is visible but the preference is
                    // now off, so the layout is hidden and a search runs. If both are on or both
                    // are off, nothing happens.
                    boolean schoolZoneMode;
                    if (schoolZoneLayout.getVisibility() == View.VISIBLE) {
                        if (AtlanSmart.prefs.getBoolean("schoolZoneMode", false)) {
                            schoolZoneMode = false;
                        } else {
                            schoolZoneLayout.setVisibility(View.GONE);
                            schoolZoneMode = true;
                        }

                    } else if (!AtlanSmart.prefs.getBoolean("schoolZoneMode", false)) {
                        schoolZoneMode = false;
                    } else {
                        schoolZoneLayout.setVisibility(View.VISIBLE);
                        schoolZoneMode = true;
                    }

                    boolean updateRouteByFloodCaution = false;
                    // The flag is sent as a single little-endian int, 1 or 0, with config code
                    // 178. The count is reset afterwards so the next popup starts from zero.
                    if (floodToggleCount % 2 == 1) {
                        ByteBuffer inputBuferForFloodCaution = ByteBuffer.allocate(4);
                        inputBuferForFloodCaution.order(ByteOrder.LITTLE_ENDIAN);
                        inputBuferForFloodCaution.position(0);
                        inputBuferForFloodCaution.putInt(AtlanSmart.prefs.getBoolean("floodsCautionRouteDetour", true) ? 1 : 0);
                        Natives.JNIMgrConfig(inputBuferForFloodCaution.array(), 178, null);
                        updateRouteByFloodCaution = true;
                    }
                    floodToggleCount = 0;

                    if (updateRouteByFloodCaution) {
                        RouteManager.RouteResultListener listener2 = (result, requestHighPass, resultCode) -> {
                            if (result) {
                                loadRouteSummaryResult();
                                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> onRouteOptionApplied());
                            }
                        };
                        MgrConfig.getInstance().m_bCourseInfoFlag = false;
                        RouteManager.m_bIsStartRouteSummaryGuideFromAA = false;
                        RouteManager.StartRouteSummaryGuide(config.m_stDetailLocInfo, true, listener2, requestRouteOption[0], requestRouteOption[1]);
                    }

                    if (schoolZoneMode) {
                        RouteManager.RouteResultListener listener = (result, requestHighPass, resultCode) -> {
                            if (result) {
                                loadRouteSummaryResult();
                                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> onSchoolZoneRerouted());
                            }
                        };
                        MgrConfig.getInstance().m_bCourseInfoFlag = false;
                        RouteManager.m_bIsStartRouteSummaryGuideFromAA = false;
                        RouteManager.StartRouteSummaryGuide(config.m_stDetailLocInfo, true, listener, requestRouteOption[0], requestRouteOption[1]);
                    }
                    break;
                }
                // Toggles the stored preference at once. The route only changes when the popup is
                // closed, through the comparison in the close handler.
                case R.id.cb_route_schoolzone_avoid:
                    if (AtlanSmart.prefs.getBoolean("schoolZoneMode", false)) {
                        AtlanSmart.prefs.edit().putBoolean("schoolZoneMode", false).apply();
                    } else {
                        AtlanSmart.prefs.edit().putBoolean("schoolZoneMode", true).apply();
                    }
                    break;
                case R.id.location_share_btn:
                    // When logged in, the box toggles the saved share preference, whose default is
                    // true. When logged out, the box is unticked again and the popup gives way to
                    // the login popup.
                    if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                        if (AtlanSmart.prefs.getBoolean("DestiShareClickSave", true)) {
                            AtlanSmart.prefs.edit().putBoolean("DestiShareClickSave", false).apply();
                        } else {
                            AtlanSmart.prefs.edit().putBoolean("DestiShareClickSave", true).apply();
                        }
                    } else {
                        locationShareCheckBox.setChecked(false);
                        if (routeManagerDialog != null) {
                            routeManagerDialog.dismiss();
                        }
                        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showLoginRequired());
                    }
                    break;
                // Each row opens the search chapter (event 60) and says which point to replace.
                // Start rows set isSettingStart and goal rows set isSettingGoal, both with target
                // index 0. The stopover row sets neither, with target index 1.
                case R.id.start_layout:
                case R.id.route_stop_start_layout:
                    routeData.isSettingStart = true;
                    routeData.isSettingGoal = false;
                    routeData.searchTargetIndex = 0;
                    routeData.routeSelectMode = true;

                    StateMachine.getInstance().onEvent(60);
                    break;
                case R.id.route_stop_stop_layout:
                    routeData.isSettingStart = false;
                    routeData.isSettingGoal = false;
                    routeData.searchTargetIndex = 1;
                    routeData.routeSelectMode = true;

                    StateMachine.getInstance().onEvent(60);
                    break;
                case R.id.goal_layout:
                case R.id.route_stop_goal_layout:
                    routeData.isSettingStart = false;
                    routeData.isSettingGoal = true;
                    routeData.searchTargetIndex = 0;
                    routeData.routeSelectMode = true;

                    StateMachine.getInstance().onEvent(60);
                    break;

                // Deletes every stopover and searches again with the options currently ticked. On
                // success the single-row layout replaces the stopover rows, and the map is refit
                // unless the bounds are already applied.
                case R.id.ibtn_route_stop_remove: {
                    MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
                    requestRouteOption = RouteManager.getRequestRouteOption(routeOptionCheckBoxes);

                    // The search target goes back to 0, because no stopover slot is left to edit.
                    routeData.searchTargetIndex = 0;

                    RouteManager.RouteResultListener listener = (result, requestHighPass, resultCode) -> {
                        if (result) {
                            loadRouteSummaryResult();
                            if (!MapAnimManager.getInstance().isBoundsApplied()) {
                                MapAnimManager.getInstance().updateMapBoundsSimple(true);
                            }
                            noStopLayout.setVisibility(View.VISIBLE);
                            routeStopLayout.setVisibility(View.GONE);
                            startNameText.setText(routeData.startName);
                            goalNameText.setText(routeData.destinationTitle);
                            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> onStopoverRemoved());
                        }
                    };
                    MgrConfig.getInstance().m_bCourseInfoFlag = false;
                    RouteManager.m_bIsStartRouteSummaryGuideFromAA = false;
                    RouteManager.StartRouteSummaryGuide(config.m_stDetailLocInfo, true, listener, requestRouteOption[0], requestRouteOption[1]);
                    break;
                }

                // Opens the step list for card 1. It hides the cards, repaints the selection,
                // switches the map to view type 5 and jumps the map to guide 0 before the list
                // header copies the card's title, time and distance.
                case R.id.routesummaryinfo_bottom_route1_detail_btn:
                    bottomLayout.setVisibility(View.GONE);
                    refreshRouteSelection();
                    routeDetailAdapter.setSelectedIndex(0);
                    ObStaticMethod.setMode(1);
                    ModuleDraw.getInstance().setMapModeViewType(5);
                    MapAnimManager.getInstance().setDrawEnabled(false);
                    MapAnimManager.getInstance().resetAnims();
                    // prevIndex is reset before updateGuide so the first guide is treated as a
                    // fresh position.
                    cacheManager.prevIndex = 0;
                    cacheManager.updateGuide(cacheManager.guideLists, 0);
                    cacheManager.animateToGuide(true);
                    routeNameText.setText(route1Title.getText());
                    listTopTakeTimeText.setText(route1TakeTime.getText());
                    listTopDistanceText.setText(route1Distance.getText());
                    // The header's big distance and arrival time come from whichever route is
                    // selected after the repaint above, formatted by applyDistanceText and
                    // formatDuration.
                    applyDistanceText((routeData.getSelectedRoute() == 0 ? route1Distance : route2Distance).getText().toString(), formatDuration(routeData.getSelectedRoute()));
                    routeDetailListLayout.setVisibility(View.VISIBLE);
                    refreshRouteAdapter();
                    routeListView.setSelection(0);
                    topBarLayout.setVisibility(View.GONE);
                    truckInfoLayout.setVisibility(View.GONE);
                    // A TRUE tag records that the step list hid this tooltip, so restoreTooltips
                    // can show it again when the list closes.
                    if (evLeftTooltipLayout.getVisibility() == View.VISIBLE) {
                        evLeftTooltipLayout.setVisibility(View.GONE);
                        evLeftTooltipLayout.setTag(Boolean.TRUE);
                    }
                    // Engine code 5 is sent when the list opens. Code 6 is sent when it closes
                    // here or through back from view type 5.
                    Natives.JNIRouteSummaryInfo(null, 5, null);
                    break;
                // Close button of the step list. It restores the cards, top bar and truck info,
                // goes back to view type 3, refits the map and restores any tooltip the list hid.
                case R.id.list_top_close_image:
                    routeDetailListLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    topBarLayout.setVisibility(View.VISIBLE);
                    truckInfoLayout.setVisibility(View.VISIBLE);
                    moduleDraw.setMapModeViewType(3);
                    MapAnimManager.getInstance().updateMapBoundsSimple(true);
                    restoreTooltips();
                    Natives.JNIRouteSummaryInfo(null, 6, null);
                    break;
                case R.id.routesummaryinfo_bottom_route1:
                    refreshRouteSelection();
                    break;
                // Opens the step list for card 2. With two slots and card 1 selected,
                // updateRouteManagerVisibility first moves the selection to card 2.
                case R.id.routesummaryinfo_bottom_route2_detail_btn:
                    bottomLayout.setVisibility(View.GONE);
                    if (routeData.getSelectedRoute() == 0 && config.m_nValidSlotCount == 2) {
                        updateRouteManagerVisibility();
                    }
                    routeDetailAdapter.setSelectedIndex(0);
                    ObStaticMethod.setMode(1);
                    ModuleDraw.getInstance().setMapModeViewType(5);
                    MapAnimManager.getInstance().setDrawEnabled(false);
                    MapAnimManager.getInstance().resetAnims();
                    cacheManager.prevIndex = 0;
                    cacheManager.updateGuide(cacheManager.guideLists, 0);
                    cacheManager.animateToGuide(true);
                    routeNameText.setText(route2Title.getText());
                    listTopTakeTimeText.setText(route2TakeTime.getText());
                    listTopDistanceText.setText(route2Distance.getText());
                    // Truck mode with one slot always shows card 2's distance, whichever route
                    // index is selected.
                    if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK && MgrConfig.getInstance().m_nValidSlotCount == 1) {
                        applyDistanceText((route2Distance.getText().toString()), formatDuration(routeData.getSelectedRoute()));
                    } else {
                        applyDistanceText((routeData.getSelectedRoute() == 0 ? route1Distance : route2Distance).getText().toString(), formatDuration(routeData.getSelectedRoute()));
                    }
                    routeDetailListLayout.setVisibility(View.VISIBLE);
                    refreshRouteAdapter();
                    routeListView.setSelection(0);
                    topBarLayout.setVisibility(View.GONE);
                    truckInfoLayout.setVisibility(View.GONE);
                    if (evRightTooltipLayout.getVisibility() == View.VISIBLE) {
                        evRightTooltipLayout.setVisibility(View.GONE);
                        evRightTooltipLayout.setTag(Boolean.TRUE);
                    }
                    Natives.JNIRouteSummaryInfo(null, 5, null);
                    break;
                // Tapping card 2 either selects it or searches again for a second route; see
                // updateRouteManagerVisibility.
                case R.id.routesummaryinfo_bottom_route2:
                    updateRouteManagerVisibility();
                    break;
                case R.id.iv_back:
                    handleBack();
                    break;
                case R.id.iv_option:
                    showRouteManagerPopup();
                    break;

                // The weather card opens the detail view only when weather detail is enabled; the
                // weatherManager object exists only in that case.
                case R.id.summary_weather:
                    if (config.isWeatherDetailEnable) {
                        ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER)
                                .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("ChapterRouteSummary").setAction("\ub0a0\uc528\ubc84\ud2bc").setLabel("\ub0a0\uc528\uc0c1\uc138\ud654\uba74").build());
                        weatherManager.show2(rootView, 1, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Step list taps move the map to the tapped guide. updateGuide returning 1 stops the handling,
     * so the selection and the map mode stay unchanged.
     */
    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (RouteChapterManager.getInstance().updateGuide(cacheManager.guideLists, position) == 1) {
                return;
            }
            ObStaticMethod.setMode(2);
            ModuleDraw.getInstance().setMapModeViewType(5);
            cacheManager.animateToGuide(false);
            routeDetailAdapter.setSelectedIndex(position);
            refreshRouteAdapter();
            routeListView.setSelection(position);
        }
    };

    /**
     * Run on a new worker thread by prepareRouteGuide, so the encrypted share request does not run
     * on the UI thread.
     */
    private final Runnable shareRunnable = this::shareLocation;

    /**
     * Map animation hooks. isAnimHandled marks the summary visible once service 1 reports type
     * 128, and onAnimUpdate then shows the weather layer for types 128 and 64. Service 8 with type
     * 2 restores the long-click popup's position. isAnimHandled always returns false.
     */
    private final MapAnimManager.AnimEventListener routeCallback = new MapAnimManager.AnimEventListener() {
        @Override
        public void onAnimUpdate(int animType, int serviceType) {
            if (isSummaryVisible && (animType == 128 || animType == 64)) {
                showWeatherLayer();
            }
        }

        @Override
        public boolean isAnimHandled(int animType, int serviceType) {
            if (serviceType == 1 && animType == 128) {
                isSummaryVisible = true;
            }
            if (serviceType == 8 && animType == 2) {
                LongClickViewBinding currentBinding = binding;
                if (currentBinding != null) {
                    currentBinding.getViewModel().setOrigPositionAfterAnim();
                }
            }
            return false;
        }
    };

    /**
     * New weather data refreshes the card text and restarts the 20-call settle wait in initViews.
     */
    private final WeatherManager.WeatherListener weatherListener = () -> updateWeatherText();

    /**
     * Map gesture hooks registered in location select mode. A tap closes the long-click popup, and
     * scroll, zoom and drag move it so it stays with its pin.
     */
    private final MoveDrive.MoveDriveListener moveDriveListener = new MoveDrive.MoveDriveListener() {
        @Override
        public void onTapStart() {
            LongClickViewBinding currentBinding = binding;
            if (currentBinding != null && currentBinding.getViewModel().getLongClickMode().get()) {
                LongClickViewModel viewModel = longClickViewModel;
                if (viewModel != null) {
                    viewModel.getLongClickMode().set(false);
                }
            }
        }

        @Override
        public void onScroll2() {
            // binding is read into a local for the null check. The moveLayout calls then use the
            // field again.
            LongClickViewBinding currentBinding = binding;
            if (currentBinding != null && currentBinding.getViewModel().getLongClickMode().get()) {
                binding.getViewModel().moveLayout(binding.longClickPopup, binding.longClickPin, binding.optionPanel, binding.optionPanelLand);
            }
        }

        @Override
        public void onZoom(int zoomLevel) {
            LongClickViewBinding currentBinding = binding;
            if (currentBinding != null && currentBinding.getViewModel().getLongClickMode().get()) {
                binding.getViewModel().moveLayout(binding.longClickPopup, binding.longClickPin, binding.optionPanel, binding.optionPanelLand);
            }
        }

        @Override
        public void onDragMove() {
            LongClickViewBinding currentBinding = binding;
            if (currentBinding != null && currentBinding.getViewModel().getLongClickMode().get()) {
                binding.getViewModel().moveLayout(binding.longClickPopup, binding.longClickPin, binding.optionPanel, binding.optionPanelLand);
            }
        }

        // Acts only while a location is being chosen and no destination title is set. It inflates
        // the popup on first use, converts the pressed pixel to a map point and asks the view
        // model for details of that spot.
        @Override
        public void onLongPress2(float x, float y) {
            if (routeData.isLocationSelectMode && (routeData.destinationTitle == null || "".equals(routeData.destinationTitle))) {
                // The binding and the view model are created once and reused. The view model is
                // scoped to the activity through ViewModelProvider, so it outlives this chapter's
                // views.
                if (binding == null) {
                    binding = LongClickViewBinding.inflate(LayoutInflater.from(AtlanSmart.appContext));
                    if (viewModelFactory == null) {
                        viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(((Activity) AtlanSmart.appContext).getApplication());
                    }
                    if (longClickViewModel == null) {
                        longClickViewModel = new ViewModelProvider((ViewModelStoreOwner) AtlanSmart.appContext, viewModelFactory).get(LongClickViewModel.class);
                    }
                    binding.setViewModel(longClickViewModel);
                    rootView.addView(binding.getRoot());
                }

                GeoPoint geoPoint = new GeoPoint();
                moduleDraw.findPointFromMap((int) x, (int) y, geoPoint);
                // Engine integer coordinates are divided by 524288 to get the float lon and lat
                // sent with the request. readCurrentLocationName multiplies by the same factor in
                // the other direction.
                float lon = geoPoint.getX() / 524288.0f;
                float lat = geoPoint.getY() / 524288.0f;

                if (longClickViewModel != null) {
                    // On a response the popup mode is switched on and the popup animates from the
                    // press point. A failure leaves the map as it was.
                    longClickViewModel.getLongClick("0", "21", lon, lat, config.getLanguage(), new LongClickRetrofitInterface.longClickCallback() {
                        @Override
                        public void onResponse(@NotNull LongClick_Detail response) {
                            longClickViewModel.getLongClickMode().set(true);
                            longClickViewModel.animation(x, y, binding.longClickPopup, binding.longClickPin, binding.optionPanel, binding.optionPanelLand);
                        }

                        @Override
                        public void onFailure(@Nullable String errorMsg) {
                        }
                    });
                }
            }
        }

        @Override
        public void onTilt() {
        }

        @Override
        public void onFlingStart() {
        }

        @Override
        public void onScale2() {
        }

        @Override
        public void onScaleEnd2() {
        }

        @Override
        public void onRotate() {
        }
    };

    /**
     * Runs 1 s after the flipper shows child 4. It starts guidance only if the countdown was not
     * cancelled in the meantime by resetSummaryState.
     */
    private void onAutoCountCycle() {
        if (isFlipping) {
            routeData.routeStartTime = System.currentTimeMillis();
            prepareRouteGuide();
        }
    }

    /**
     * Checks the displayed child whenever the flipper lays out. Child 0 gets fade animations,
     * which resetSummaryState removes again. Child 4 stops flipping and schedules
     * onAutoCountCycle. With the 1000 ms interval, child 4 comes up about 4 s after the start, so
     * guidance begins about 5 s in.
     */
    private void onFlipperLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (autoCountFlipper.getDisplayedChild() == 0) {
            autoCountFlipper.setInAnimation(AnimationUtils.loadAnimation(AtlanSmart.appContext, R.anim.abc_fade_in));
            autoCountFlipper.setOutAnimation(AnimationUtils.loadAnimation(AtlanSmart.appContext, R.anim.abc_fade_out));
        } else if (autoCountFlipper.getDisplayedChild() == 4) {
            autoCountFlipper.stopFlipping();
            autoCountFlipper.postDelayed(() -> onAutoCountCycle(), 1000L);
        }
    }

    /**
     * Makes one immediate move and marks the follow as finished. It then reposts
     * weatherTickRunnable for 100 ms later, which resets the tick to 0 so initViews follows the
     * goal point for another 20 calls. Removing earlier posts keeps a single restart pending.
     */
    private void startWeatherAnimation() {
        moveWeatherLayer();
        weatherTick = 20;
        weatherRunning = false;
        weatherHandler.removeCallbacks(weatherTickRunnable);
        weatherHandler.postDelayed(weatherTickRunnable, 100);
    }

    /**
     * Runs the same steps as startWeatherAnimation. showWeatherLayer calls it when the recommend
     * animation mode is not 1.
     */
    private void resetWeatherAnimation() {
        moveWeatherLayer();
        weatherTick = 20;
        weatherRunning = false;
        weatherHandler.removeCallbacks(weatherTickRunnable);
        weatherHandler.postDelayed(weatherTickRunnable, 100);
    }

    /**
     * Sends the option and flag buffer with advertisement code 1. showRouteMode calls it on a
     * worker thread.
     */
    private static void sendAdvertisementBuffer(ByteBuffer buf) {
        Natives.JNIViewAdvertisement(buf.array(), 1, null);
    }

    /**
     * Scale and alpha follow the same animated value, so a show animation grows and fades in
     * together from 0 to 1.
     */
    private static void applyScaleAlpha(RelativeLayout miravioLayout, ValueAnimator valueAnimator) {
        miravioLayout.setScaleX((float) valueAnimator.getAnimatedValue());
        miravioLayout.setScaleY((float) valueAnimator.getAnimatedValue());
        miravioLayout.setAlpha((float) valueAnimator.getAnimatedValue());
    }

    /**
     * Picks the serial of the last enabled user event whose y field has bit 2 set. Example:
     * entries with y 3 and y 1 leave only the first, because 3 & 2 = 2. No request is sent when
     * nothing matches or the serial is 0. prepareRouteGuide runs this on a worker thread when
     * logged in.
     */
    private void sendUserEventRequest() {
        boolean showEvent = false;
        int eventSN = 0;
        for (int i = 0; i < config.userEventInfos.size(); i++) {
            DrawableItem drawableItem = config.userEventInfos.get(i);
            if (drawableItem.enabled && (drawableItem.y & 2) != 0) {
                eventSN = drawableItem.x;
                showEvent = true;
            }
        }

        if (showEvent && eventSN != 0) {
            ServiceFactory.createService(EngineSettings.getSnsSecureUrl())
                    .controlEventLog("", String.valueOf(eventSN), config.m_stUserInfo.userId, "rp", "", MgrConfig.getInstance().naviMode.getCurrType().getIntValue())
                    .enqueue(new UrlLogCallback(this));
        }
    }

    /**
     * Swaps the check box's right-hand drawable between the checked and unchecked images.
     */
    private static void updateSchoolZoneIcon(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p_select_check_t, 0);
        } else {
            buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p_select_check_n, 0);
        }
    }

    private static void updateLocationShareIcon(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p_select_check_t, 0);
        } else {
            buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.p_select_check_n, 0);
        }
    }

    /**
     * Saves the switch state at once but only counts the toggle. The engine is told on popup
     * close, and only when the count is odd.
     */
    private void onFloodSwitchChanged(CompoundButton buttonView, boolean on) {
        floodToggleCount++;
        AtlanSmart.prefs.edit().putBoolean("floodsCautionRouteDetour", on).apply();
    }

    /**
     * Same scale and alpha coupling as applyScaleAlpha, used by animateWeatherLayer.
     */
    private static void applyWeatherScaleAlpha(RelativeLayout weatherLayout, ValueAnimator valueAnimator) {
        weatherLayout.setScaleX((float) valueAnimator.getAnimatedValue());
        weatherLayout.setScaleY((float) valueAnimator.getAnimatedValue());
        weatherLayout.setAlpha((float) valueAnimator.getAnimatedValue());
    }

    /**
     * OK on the truck limit warning. It closes the popup, stamps the start time and starts
     * guidance despite the limit.
     */
    private void onTruckWarningConfirmed(View v) {
        AtlanPopupManager.getInstance().dismissCurrent();
        routeData.routeStartTime = System.currentTimeMillis();
        prepareRouteGuide();
    }

    /**
     * Cancel on the truck limit warning. It only closes the popup, so the summary stays open.
     */
    private static void onShareCancelled(View v) {
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    /**
     * Zero cost and bike mode both show the free label. Otherwise language 0 puts the currency
     * sign after the grouped number and other languages put it before.
     */
    private String formatCostText(int cost) {
        String tollFare = AtlanSmart.getString2(R.string.free);
        if (cost != 0 && config.naviMode.getCurrType() != NaviModeType.BIKE) {
            if (config.getLanguage() == 0) {
                return DisplayFormatter.formatNumberGrouped(cost) + AtlanSmart.getString2(R.string.cost_sign);
            }
            return AtlanSmart.getString2(R.string.cost_sign) + DisplayFormatter.formatNumberGrouped(cost);
        }
        return tollFare;
    }

    /**
     * Passes meters through DisplayFormatter.roundDownTens, formats the result, then appends a
     * space and km or m according to the flag the formatter sets. loadRouteSummaryResult later
     * looks for that space to shrink the EV distance gap.
     */
    private String formatDistanceText(int meter) {
        FlagBox pbIsKm = new FlagBox();
        int itemUnitValue;
        StringBuilder routeDistanceBuilder;
        String routeDistanceUnit;

        itemUnitValue = DisplayFormatter.roundDownTens(meter);
        routeDistanceBuilder = new StringBuilder();
        routeDistanceBuilder.append(DisplayFormatter.formatDistanceFlagged(itemUnitValue, pbIsKm));
        if (pbIsKm.value) {
            routeDistanceUnit = routeDistanceBuilder.append(" ").append(AtlanSmart.getString2(R.string.unit_km)).toString();
        } else {
            routeDistanceUnit = routeDistanceBuilder.append(" ").append(AtlanSmart.getString2(R.string.unit_m)).toString();
        }
        return routeDistanceUnit;
    }

    /**
     * time[0] holds hours and time[1] minutes. With no hours only minutes and the minute label are
     * shown; with zero minutes only hours. Otherwise both are shown, and the minute label depends
     * on the language. Unit labels are scaled to 69% so the digits dominate. Example: {1, 5} gives
     * 1, hour label, space, 5, minute label.
     */
    private SpannableStringBuilder buildDurationText(int[] time) {
        SpannableStringBuilder routeDurationText;

        if (time[0] <= 0) {
            routeDurationText = new SpannableStringBuilder(time[1] + "");
            SpannableStringBuilder span = new SpannableStringBuilder(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_min));
            span.setSpan(new RelativeSizeSpan(0.69f), 0, AtlanSmart.getString2(R.string.routesummaryinfo_bottom_min).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            routeDurationText.append(span);
        } else {
            if (time[1] <= 0) {
                routeDurationText = new SpannableStringBuilder(time[0] + "");
                SpannableStringBuilder span = new SpannableStringBuilder(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_hour));
                span.setSpan(new RelativeSizeSpan(0.69f), 0, AtlanSmart.getString2(R.string.routesummaryinfo_bottom_hour).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                routeDurationText.append(span);
            } else {
                routeDurationText = new SpannableStringBuilder(time[0] + "");
                SpannableStringBuilder span = new SpannableStringBuilder(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_hour) + " ");
                span.setSpan(new RelativeSizeSpan(0.69f), 0, AtlanSmart.getString2(R.string.routesummaryinfo_bottom_hour).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                routeDurationText.append(span);

                SpannableStringBuilder span2;
                SpannableStringBuilder span3 = new SpannableStringBuilder("" + time[1]);

                if (config.getLanguage() == 0) {
                    span2 = new SpannableStringBuilder(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_min));
                    span2.setSpan(new RelativeSizeSpan(0.69f), 0, AtlanSmart.getString2(R.string.routesummaryinfo_bottom_min).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    span2 = new SpannableStringBuilder(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_min2));
                    span2.setSpan(new RelativeSizeSpan(0.69f), 0, AtlanSmart.getString2(R.string.routesummaryinfo_bottom_min2).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                span3.append(span2);
                routeDurationText.append(span3);
            }
        }
        return routeDurationText;
    }

    /**
     * Common start path for guidance. It marks the guidance log for saving, stops the countdown,
     * clears search defaults, starts the optional share and event-log requests on worker threads
     * and sets summary step 3. It then starts guidance unless the route manager popup is showing.
     */
    private void prepareRouteGuide() {
        RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
        if (config.isRGSummaryEnable) {
            Natives.RealGPSNSVC2(null, 2, null);
        }

        resetSummaryState();
        SearchController.getInstance().resetDefaults();

        // The share request needs both login and the share preference, whose default is true. The
        // event log needs login only.
        if (AtlanSmart.prefs.getBoolean("loginState", false) && AtlanSmart.prefs.getBoolean("DestiShareClickSave", true)) {
            new Thread(shareRunnable).start();
        }

        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            new Thread(() -> sendUserEventRequest()).start();
        }

        routeData.summaryStep = 3;

        // While the route manager popup is open, guidance does not start, although every step
        // above has already run.
        Dialog dialog = routeManagerDialog;
        if (dialog == null || !dialog.isShowing()) {
            startRouteGuide2();
        }
    }

    /**
     * Shows again the EV tooltip that opening the step list hid, found by its TRUE tag. The left
     * tooltip is checked first, and its tag is reset so it is restored only once. getContentView
     * sets both tags to FALSE, so the casts always find a Boolean.
     */
    private void restoreTooltips() {
        if ((Boolean) evLeftTooltipLayout.getTag()) {
            evLeftTooltipLayout.setVisibility(View.VISIBLE);
            evLeftTooltipLayout.setTag(Boolean.FALSE);
        } else if ((Boolean) evRightTooltipLayout.getTag()) {
            evRightTooltipLayout.setVisibility(View.VISIBLE);
            evRightTooltipLayout.setTag(Boolean.FALSE);
        }
    }

    /**
     * Highlights card 2 and dims card 1. It makes route index 1 the selection with option
     * requestRouteOption[1], and gives the engine the option to draw and the route flag.
     */
    private void selectRouteTwo() {
        route1Layout.setBackgroundResource(0);
        route2Layout.setBackgroundResource(R.drawable.route_path_bg_ani);
        routeAnimation = (AnimationDrawable) route2Layout.getBackground();
        routeAnimation.start();
        route1Background.setBackgroundResource(R.drawable.route_path_bottom_bg_ds);

        route1Title.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_646464));
        route1Title.setTypeface(null, Typeface.NORMAL);
        route1TakeTime.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_646464));
        route1Cost.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_646464));
        route1Distance.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_646464));
        route1DetailButton.setBackgroundResource(R.drawable.line_button07);
        route1DetailButton.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font3_alpha50));
        // The EV range warning of the dimmed card fades to 60% and its tooltip hides; the selected
        // card's warning goes back to full opacity.
        if (route1WarningEvLayout.getVisibility() == View.VISIBLE) {
            route1WarningEvLayout.setAlpha(0.6f);
            evLeftTooltipLayout.setVisibility(View.GONE);
        }

        route2Background.setBackgroundResource(R.drawable.route_path_bottom_bg_n);
        route2Title.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_white));
        route2Title.setTypeface(null, Typeface.BOLD);
        route2TakeTime.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
        route2Cost.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
        route2Distance.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
        route2DetailButton.setBackgroundResource(R.drawable.line_button08);
        route2DetailButton.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_white));
        if (route2WarningEvLayout.getVisibility() == View.VISIBLE) {
            route2WarningEvLayout.setAlpha(1f);
            evRightTooltipLayout.setVisibility(View.VISIBLE);
        }

        selectedRouteOption = requestRouteOption[1];
        config.m_nSelectRouteOption = selectedRouteOption;
        routeData.setSelectedRoute(1);

        applyRouteOptionSelection();

        MgrConfig.getInstance().m_bCourseInfoFlag = false;
        // Clearing the course info flag before SetRouteflagInfo matches every other selection path
        // in this class.
        MgrConfigCourseInfo.getInstance().SetRouteflagInfo(config.m_stDetailLocInfo, routeData.getSelectedRoute());

        // Mode 1 on the selected result shows the second miravio bubble and hides the first; any
        // other mode hides both.
        if (config.m_simplyResult[routeData.getSelectedRoute()].mode == 1) {
            if (miravioLayout1.getVisibility() == View.VISIBLE) {
                miravioLayout1.setVisibility(View.INVISIBLE);
            }
            animateMiravioLayer(true, miravioLayout2);
        } else {
            if (miravioLayout1.getVisibility() == View.VISIBLE) {
                miravioLayout1.setVisibility(View.INVISIBLE);
            }
            if (miravioLayout2.getVisibility() == View.VISIBLE) {
                miravioLayout2.setVisibility(View.INVISIBLE);
            }
        }
        // The flood detour popup for route index 1 shows only while flood detour is enabled and
        // its show flag is still set.
        if (AtlanSmart.prefs.getBoolean("floodsCautionRouteDetour", true)
                && MgrConfig.getInstance().getIsShowSummaryDetourPopup2()) {
            DetourNotifier.Companion.getInstance().showDetourPopup(1, floodCautionText1, floodCautionTitle1);
        }
    }

    /**
     * Initial selection after loading. It is skipped when no destination is chosen yet. It reloads
     * results, sends a zoom level, and then either highlights card 1 for route 0 or hands off to
     * selectRouteTwo. Truck mode then refreshes the limit labels.
     */
    private void selectRouteOne() {
        if (routeData.isLocationSelectMode && (routeData.destinationTitle == null || "".equals(routeData.destinationTitle))) {
            return;
        }

        loadRouteSummaryResult();
        // The zoom value is a dp integer resource converted to pixels for the current display.
        ModuleDraw.getInstance().sendZoomLevel((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                AtlanSmart.appContext.getResources().getInteger(R.integer.route_summary_width_DP_horizontal),
                AtlanSmart.appContext.getResources().getDisplayMetrics()));

        // This branch changes only card 1's animated background, miravio bubble, option and detour
        // popup; the text colours stay as they were.
        if (routeData.getSelectedRoute() == 0) {
            route1Layout.setBackgroundResource(R.drawable.route_path_bg_ani);
            routeAnimation = (AnimationDrawable) route1Layout.getBackground();
            routeAnimation.start();

            route2Layout.setBackgroundResource(0);

            if (config.m_simplyResult[0].mode == 1) {
                if (miravioLayout2.getVisibility() == View.VISIBLE) {
                    miravioLayout2.setVisibility(View.INVISIBLE);
                }
                animateMiravioLayer(true, miravioLayout1);
            }
            applyRouteOptionSelection();

            if (AtlanSmart.prefs.getBoolean("floodsCautionRouteDetour", true)
                    && MgrConfig.getInstance().getIsShowSummaryDetourPopup1()) {
                DetourNotifier.Companion.getInstance().showDetourPopup(0, floodCautionText0, floodCautionTitle0);
            }
        } else {
            selectRouteTwo();
        }

        if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
            updateTruckInfo();
        }
    }

    /**
     * Inflates a new route manager popup on every call and rebinds its widgets to the fields,
     * replacing the previous popup's views. Check boxes start from the preferences, and the share
     * box shows its saved state only when logged in.
     */
    private void showRouteManagerPopup() {
        View view = ((LayoutInflater) AtlanSmart.appContext.getSystemService("layout_inflater"))
                .inflate(R.layout.route_manager_popup, null);
        routeOptionText = view.findViewById(R.id.tv_route_option);
        routeAddText = view.findViewById(R.id.tv_route_add);
        routeSimulationText = view.findViewById(R.id.tv_route_simulation);
        routeReverseText = view.findViewById(R.id.tv_route_reverse);
        schoolZoneCheckBox = view.findViewById(R.id.cb_route_schoolzone_avoid);
        floodToggleItem = view.findViewById(R.id.toggle_flood_caution_route_detour);
        floodSwitch = (SwitchButton) floodToggleItem.findViewById(R.id.sw);
        locationShareCheckBox = view.findViewById(R.id.location_share_btn);
        routeManagerCloseText = view.findViewById(R.id.tv_route_manager_close);
        // The flood switch is set before its listener is attached, so this initial value does not
        // count as a toggle.
        floodToggleItem.setBSwitch(AtlanSmart.prefs.getBoolean("floodsCautionRouteDetour", true));
        floodSwitch.setOnCheckedChangeListener((buttonView, on) -> onFloodSwitchChanged(buttonView, on));
        schoolZoneCheckBox.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
        schoolZoneCheckBox.setOnClickListener(clickListener);
        schoolZoneCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateSchoolZoneIcon(buttonView, isChecked));
        schoolZoneCheckBox.setChecked(AtlanSmart.prefs.getBoolean("schoolZoneMode", false));
        locationShareCheckBox.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
        locationShareCheckBox.setOnClickListener(clickListener);
        locationShareCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateLocationShareIcon(buttonView, isChecked));
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            locationShareCheckBox.setChecked(AtlanSmart.prefs.getBoolean("DestiShareClickSave", true));
        } else {
            locationShareCheckBox.setChecked(false);
        }
        // With only a start chosen (select mode, destination title null), add-stopover and close
        // stay active. Options, simulation and reverse are disabled and greyed, and have no click
        // listener.
        if (routeData.isLocationSelectMode && routeData.isSettingStart && routeData.destinationTitle == null) {
            routeAddText.setOnClickListener(clickListener);
            routeManagerCloseText.setOnClickListener(clickListener);
            routeOptionText.setEnabled(false);
            routeOptionText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.tap_no_select_color));
            routeSimulationText.setEnabled(false);
            routeSimulationText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.tap_no_select_color));
            routeReverseText.setEnabled(false);
            routeReverseText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.tap_no_select_color));
        } else {
            routeOptionText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
            routeSimulationText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
            routeReverseText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
            routeOptionText.setOnClickListener(clickListener);
            routeAddText.setOnClickListener(clickListener);
            routeSimulationText.setOnClickListener(clickListener);
            routeReverseText.setOnClickListener(clickListener);
            routeManagerCloseText.setOnClickListener(clickListener);
            view.setClickable(true);
        }
        // The dialog is cancelable and closes on outside touch. In that case the close handler
        // does not run, so school zone and flood changes are not applied then.
        routeManagerDialog = new Dialog(AtlanSmart.appContext);
        routeManagerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        routeManagerDialog.setContentView(view);
        routeManagerDialog.setCancelable(true);
        routeManagerDialog.setCanceledOnTouchOutside(true);
        routeManagerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        routeManagerDialog.show();
        try {
            Tracker tracker = ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
            tracker.setScreenName("[2.5]\uacbd\ub85c\uc635\uc158");
            Log.i("RouteTracking", "[2.5]\uacbd\ub85c\uc635\uc158");
            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the option dialog's buttons and creates its Dialog without showing it; tv_route_option
     * shows it later. It needs routeOptionView and routeOptionCheckBoxes from getContentView, then
     * syncs the boxes to the stored options.
     */
    private void buildRouteOptionDialog() {

        routeOptionCancelButton = routeOptionView.findViewById(R.id.btn_route_option_cancel);
        routeOptionCancelButton.setOnClickListener(clickListener);
        routeOptionCompleteButton = routeOptionView.findViewById(R.id.btn_route_option_complite);
        routeOptionCompleteButton.setOnClickListener(clickListener);
        routeOptionView.setClickable(true);
        routeOptionDialog = new Dialog(AtlanSmart.appContext);
        routeOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        routeOptionDialog.setContentView(routeOptionView);
        routeOptionDialog.setCancelable(true);
        routeOptionDialog.setCanceledOnTouchOutside(true);
        routeOptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        RouteManager.checkRouteOptions();
        RouteManager.initializeCheckBox(routeOptionCheckBoxes);
    }

    private void updateStartGoalText() {

        if (routeData.startName.equals("")) {
            routeData.startName = AtlanSmart.getString2(R.string.current_position);
        }

        // The start name comes from the start POI title when it has one, otherwise from the
        // current-position label.
        if (MgrConfigCourseInfo.getInstance().m_StartPosInfo != null
                && !MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_szLocTitle.equals("")) {
            routeData.startName = MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_szLocTitle;
        } else {
            routeData.startName = AtlanSmart.getString2(R.string.current_position);
        }

        // Without a destination in select mode, the goal row shows a dimmed prompt and the
        // departure icon switches to its select variant.
        if (routeData.isLocationSelectMode && ("".equals(routeData.destinationTitle) || routeData.destinationTitle == null)) {
            departureText.setBackgroundResource(R.drawable.departure_select);
            goalNameText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.Color_font1_alpha30));
            goalNameText.setText(AtlanSmart.appContext.getResources().getText(R.string.input_destination));
        } else {
            departureText.setBackgroundResource(R.drawable.departure);
            goalNameText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
            goalNameText.setText(routeData.destinationTitle);
        }
        // With a stopover the three-row layout replaces the single row and shows start, stopover
        // and goal names.
        if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
            noStopLayout.setVisibility(View.GONE);
            routeStopLayout.setVisibility(View.VISIBLE);

            routeStopStartNameText.setText(routeData.startName);
            routeStopStopNameText.setText(routeData.stopoverTitle);
            routeStopGoalNameText.setText(routeData.destinationTitle);
        } else {
            // The single row gets a 55 dp right margin only when the start text has a size and a
            // destination title exists, otherwise 0.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noStopLayout.getLayoutParams();
            if (startNameText.getTextSize() > 0.0f && routeData.destinationTitle != null && !"".equals(routeData.destinationTitle)) {
                params.setMargins(params.leftMargin, params.topMargin, (int) AtlanSmart.getDimension2(R.dimen.dp55), params.bottomMargin);
            } else {
                params.setMargins(params.leftMargin, params.topMargin, 0, params.bottomMargin);
            }
            noStopLayout.setVisibility(View.VISIBLE);
            routeStopLayout.setVisibility(View.GONE);
            startNameText.setText(routeData.startName);
        }
    }

    /**
     * Selects card 1, but only when the stored selection is 1, and then stores 0. Callers set 1
     * first to force a repaint. Example: after a new search onRouteOptionApplied sets 1; this
     * highlights card 1 and stores option requestRouteOption[0] and selection 0. With 0 already
     * stored, only the label visibility below changes.
     */
    private void refreshRouteSelection() {
        // The distance and arrival labels are shown for language 0 and hidden but keep their space
        // for other languages.
        if (config.getLanguage() == 0) {
            distLabelLayout.setVisibility(View.VISIBLE);
            arrLabelLayout.setVisibility(View.VISIBLE);
        } else {
            distLabelLayout.setVisibility(View.INVISIBLE);
            arrLabelLayout.setVisibility(View.INVISIBLE);
        }
        if (routeData.getSelectedRoute() == 1) {
            route1Layout.setBackgroundResource(R.drawable.route_path_bg_ani);
            routeAnimation = (AnimationDrawable) route1Layout.getBackground();
            routeAnimation.start();

            route2Layout.setBackgroundResource(0);

            route1Background.setBackgroundResource(R.drawable.route_path_bottom_bg_n);
            route1Title.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_white));
            route1Title.setTypeface(null, Typeface.BOLD);

            route1TakeTime.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
            route1Cost.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
            route1Distance.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font1));
            route1DetailButton.setBackgroundResource(R.drawable.line_button08);
            route1DetailButton.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_white));
            if (route1WarningEvLayout.getVisibility() == View.VISIBLE) {
                route1WarningEvLayout.setAlpha(1f);
                evLeftTooltipLayout.setVisibility(View.VISIBLE);
            }

            route2Background.setBackgroundResource(R.drawable.route_path_bottom_bg_ds);
            route2Title.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_646464));
            route2Title.setTypeface(null, Typeface.NORMAL);
            route2TakeTime.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_646464));
            route2Cost.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_646464));
            route2Distance.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_646464));
            route2DetailButton.setBackgroundResource(R.drawable.line_button07);
            route2DetailButton.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font3_alpha50));
            if (route2WarningEvLayout.getVisibility() == View.VISIBLE) {
                route2WarningEvLayout.setAlpha(0.6f);
                evRightTooltipLayout.setVisibility(View.GONE);
            }

            selectedRouteOption = requestRouteOption[0];
            config.m_nSelectRouteOption = selectedRouteOption;
            routeData.setSelectedRoute(0);

            applyRouteOptionSelection();

            MgrConfig.getInstance().m_bCourseInfoFlag = false;
            MgrConfigCourseInfo.getInstance().SetRouteflagInfo(config.m_stDetailLocInfo, routeData.getSelectedRoute());

            // Mode 1 on route 0 shows the first miravio bubble and hides the second; any other
            // mode hides both.
            if (config.m_simplyResult[0].mode == 1) {
                if (miravioLayout2.getVisibility() == View.VISIBLE) {
                    miravioLayout2.setVisibility(View.INVISIBLE);
                }
                animateMiravioLayer(true, miravioLayout1);
            } else {
                if (miravioLayout1.getVisibility() == View.VISIBLE) {
                    miravioLayout1.setVisibility(View.INVISIBLE);
                }
                if (miravioLayout2.getVisibility() == View.VISIBLE) {
                    miravioLayout2.setVisibility(View.INVISIBLE);
                }
            }
            // updateTruckInfo returns at once outside truck mode, so the call is unconditional
            // here.
            updateTruckInfo();

            if (AtlanSmart.prefs.getBoolean("floodsCautionRouteDetour", true)
                    && MgrConfig.getInstance().getIsShowSummaryDetourPopup1()) {
                DetourNotifier.Companion.getInstance().showDetourPopup(0, floodCautionText0, floodCautionTitle0);
            }
        }
    }

    /**
     * Sizes the distance text in dp: integer part 30, decimals 25, unit 16. Example: if the unit
     * label is km, in 12.3 km the part 12. is at 30, 3 and the space at 25, and km at 16. Meter
     * values get 30 for the number and 16 for the unit. The ranges assume the unit label ends the
     * string, as formatDistanceText builds it.
     */
    private void applyDistanceText(String distance, String duration) {
        arrTimeText.setText(duration);
        SpannableString distanceText = new SpannableString(distance);

        if (distance.contains(AtlanSmart.getString2(R.string.unit_km))) {
            if (distance.contains(".")) {
                distanceText.setSpan(new AbsoluteSizeSpan(30, true), 0, distance.indexOf(".") + 1, 0);
                distanceText.setSpan(new AbsoluteSizeSpan(25, true), distance.indexOf(".") + 1, distance.length() - AtlanSmart.getString2(R.string.unit_km).length(), 0);
            } else {
                distanceText.setSpan(new AbsoluteSizeSpan(30, true), 0, distance.length() - AtlanSmart.getString2(R.string.unit_km).length(), 0);
            }
            distanceText.setSpan(new AbsoluteSizeSpan(16, true), distance.indexOf(AtlanSmart.getString2(R.string.unit_km)), distance.indexOf(AtlanSmart.getString2(R.string.unit_km)) + AtlanSmart.getString2(R.string.unit_km).length(), 0);
        } else {
            distanceText.setSpan(new AbsoluteSizeSpan(30, true), 0, distance.length() - AtlanSmart.getString2(R.string.unit_m).length(), 0);
            distanceText.setSpan(new AbsoluteSizeSpan(16, true), distance.indexOf(AtlanSmart.getString2(R.string.unit_m)), distance.indexOf(AtlanSmart.getString2(R.string.unit_m)) + AtlanSmart.getString2(R.string.unit_m).length(), 0);
        }
        distText.setText(distanceText);
    }

    /**
     * Tap handler for card 2. With two slots and card 1 selected, it only selects card 2 and
     * refreshes the truck labels. Otherwise it moves the tick to another option and searches
     * again, and the success path selects card 2 through clearRouteList.
     */
    private void updateRouteManagerVisibility() {
        if (config.getLanguage() == 0) {
            distLabelLayout.setVisibility(View.VISIBLE);
            arrLabelLayout.setVisibility(View.VISIBLE);
        } else {
            distLabelLayout.setVisibility(View.INVISIBLE);
            arrLabelLayout.setVisibility(View.INVISIBLE);
        }

        if (routeData.getSelectedRoute() == 0 && config.m_nValidSlotCount == 2) {
            selectRouteTwo();
            updateTruckInfo();
        } else {
            // Option rotation: box 1 ticked goes to state 2; box 2 ticked goes to 1 in truck mode
            // and 3 otherwise; box 3 ticked goes to 1. With box 0 alone ticked, the boxes stay as
            // they are.
            if (routeOptionCheckBoxes[1].isChecked()) {
                RouteManager.changeCheckBoxState(2, routeOptionCheckBoxes);
            } else if (routeOptionCheckBoxes[2].isChecked()) {
                if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
                    RouteManager.changeCheckBoxState(1, routeOptionCheckBoxes);
                } else {
                    RouteManager.changeCheckBoxState(3, routeOptionCheckBoxes);
                }
            } else if (routeOptionCheckBoxes[3].isChecked()) {
                RouteManager.changeCheckBoxState(1, routeOptionCheckBoxes);
            }

            requestRouteOption = RouteManager.getRequestRouteOption(routeOptionCheckBoxes);
            RouteManager.RouteResultListener listener = (success, someFlag, routeResultCode) -> refreshRouteSummaryCallback(success, someFlag, routeResultCode);

            MgrConfig.getInstance().m_bCourseInfoFlag = false;
            RouteManager.m_bIsStartRouteSummaryGuideFromAA = false;
            LOCINFO detailLocInfo = config.m_stDetailLocInfo;
            int[] options = new int[2];
            options[0] = requestRouteOption[0];
            options[1] = requestRouteOption[1];
            // This overload takes the options as an array and false for the second argument,
            // unlike the other searches here.
            RouteManager.StartRouteSummaryGuide(detailLocInfo, false, listener, options);
        }
    }

    /**
     * Puts the card at the goal's screen point on each call and records that point. Card width
     * beyond the bubble width, floored at 0, is passed to WeatherBubble.
     */
    private void updateWeatherPosition() {
        if (null != weatherCard) {
            WeatherBubble.getInstance().getGoalScreenPoint(weatherPosition);
            weatherCard.setTranslationX(weatherPosition.x);
            weatherCard.setTranslationY(weatherPosition.y);
            weatherOffset = weatherCard.getWidth() - WeatherBubble.getInstance().bubbleWidth;
            if (weatherOffset <= 0.0f) {
                weatherOffset = 0.0f;
            }
            WeatherBubble.getInstance().updateBubble(weatherCard, weatherPosition, weatherOffset);
        }
    }

    /**
     * Registers the listeners once per content view; map-gesture hooks are added only in location
     * select mode. It also creates weatherHandler and weatherTickRunnable, so
     * startWeatherAnimation and resetWeatherAnimation need this method to have run first.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners() {

        if (routeData.isLocationSelectMode) {
            AtlanSmart.moveDrive.setMoveDriveListener(moveDriveListener);
        }

        WeatherManager.getInstance().setWeatherListener(weatherListener);
        MapAnimManager.getInstance().setAnimListener(routeCallback);

        routeStartButton.setOnClickListener(clickListener);
        backButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        startLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        goalLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        routeStopStartLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        routeStopGoalLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        routeStopStopLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        routeStopRemoveButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        optionButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        route1Layout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        route1DetailButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        route2Layout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        route2DetailButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        route1DisableLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        listTopCloseButton.setOnClickListener(clickListener);

        routeListView.setOnItemClickListener(itemClickListener);

        // One check box exists per option count; getContentView sized the array the same way.
        for (int index = 0; index < routeData.routeOptionCount; index++) {
            routeOptionCheckBoxes[index].setOnClickListener(clickListener);
        }

        // Map touches only reset the countdown; returning false leaves the event to the map.
        rootView.setOnTouchListener((v, event) -> onMapTouch(v, event));

        weatherHandler = new Handler();
        weatherTickRunnable = () -> resetWeatherTimer();

        weatherCard.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));

        autoCountFlipper.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onFlipperLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    /**
     * On new weather data it hides the card, sets its text to currWeather.ta followed by a degree
     * sign, updates the icon and resets the bubble position. It also restarts the 20-call wait in
     * initViews that brings the card back.
     */
    private void updateWeatherText() {
        if (null != weatherCard && null != weatherText && null != WeatherManager.getInstance().weatherInfo) {
            weatherCard.setVisibility(View.INVISIBLE);
            weatherOffset = 0.0f;
            weatherText.setText(WeatherManager.getInstance().weatherInfo.currWeather.ta + "\u00b0");
            WeatherBubble.getInstance().setWeatherIcon(weatherImage);
            WeatherBubble.getInstance().bubblePosition = -1;
            weatherRetryCount = 0;
            weatherAnimating = true;
        }
    }

    /**
     * Scales and fades a layer in or out over 300 ms; its callers pass the shop status layers. A
     * running animation is cancelled first, so only one runs. Showing starts the 5 s auto-hide on
     * routeSummaryHandler, and hiding starts from the current scale and ends GONE.
     */
    private void animateWeatherLayer(final boolean toShow, final RelativeLayout weatherLayout) {
        if (weatherAnimator != null) {
            if (weatherAnimator.isStarted() || weatherAnimator.isRunning()) {
                weatherAnimator.cancel();
            }
        }
        // Show runs from 0 to 1. Hide runs from the current scaleY to 0, so a hide that interrupts
        // a show continues from where the show stopped.
        weatherAnimator = ValueAnimator.ofFloat(toShow ? 0 : weatherLayout.getScaleY(), toShow ? 1 : 0).setDuration(300);
        weatherAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                applyWeatherScaleAlpha(weatherLayout, valueAnimator);
            }
        });
        weatherAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                if (toShow) {
                    weatherLayout.setVisibility(View.VISIBLE);
                    routeSummaryHandler.removeCallbacksAndMessages(null);
                    routeSummaryHandler.postDelayed(hideLayersRunnable, 5 * 1000);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!toShow) {
                    weatherLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        weatherAnimator.start();
    }

    /**
     * Sets the adapter's static row count from the guide list of the selected route. State 3
     * always uses list 0. It then reloads the adapter's lists and notifies the list view.
     */
    private void refreshRouteAdapter() {

        if (null != routeDetailAdapter) {
            if (StateMachine.getInstance().getStateId() == 3) {
                RouteDetailAdapter.count = cacheManager.guideLists[0].size();
            } else {
                RouteDetailAdapter.count = cacheManager.guideLists[routeData.getSelectedRoute()].size();
            }

            routeDetailAdapter.reloadLists();
            routeDetailAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Flips one child per second. onFlipperLayoutChange ends the run at child 4, and
     * resetSummaryState cancels it earlier.
     */
    private void startAutoCount() {
        isFlipping = true;
        autoCountFlipper.setFlipInterval(1000);
        autoCountFlipper.setVisibility(View.VISIBLE);
        autoCountFlipper.startFlipping();
    }

    /**
     * Shows the same long toast again each second for 5 s and cancels it when the timer finishes,
     * so the message stays up for the whole period.
     */
    private void showSchoolZoneToast() {
        schoolZoneToast = Toast.makeText(AtlanSmart.appContext, R.string.schoolzone_route_avoid_toast_msg, Toast.LENGTH_LONG);
        CountDownTimer countDownTimer = new CountDownTimer(5000, 1000L) {
            public void onTick(long millisUntilFinished) {
                schoolZoneToast.show();
            }

            public void onFinish() {
                schoolZoneToast.cancel();
            }
        };
        schoolZoneToast.show();
        countDownTimer.start();
    }

    /**
     * Asks the engine (code 6) for the place name at the current GPS point. 8 bytes go in (x and y
     * as little-endian ints, scaled by 524288), and up to 256 UTF-8 bytes come back, trimmed so
     * trailing NUL padding is removed. Returns empty when there is no GPS info.
     */
    private String readCurrentLocationName() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(256);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer inputBuffer = ByteBuffer.allocate(8);
        inputBuffer.order(ByteOrder.LITTLE_ENDIAN);
        inputBuffer.clear();

        if (MgrConfig.getInstance().m_GpsInfo != null) {
            inputBuffer.putInt((int) (MgrConfig.getInstance().m_GpsInfo.lon * 524288d));
            inputBuffer.putInt((int) (MgrConfig.getInstance().m_GpsInfo.lat * 524288d));

            byteBuffer.clear();
            Natives.JNIChapterMap(inputBuffer.array(), 6, byteBuffer.array());
            byteBuffer.position(0);
            byte tmp_char[] = new byte[256];
            Arrays.fill(tmp_char, (byte) 0);
            byteBuffer.get(tmp_char, 0, 256);

            return (new String(tmp_char, StandardCharsets.UTF_8)).trim();
        }
        return "";
    }

    /**
     * With two slots and route 0 selected and clear, card 1 shows its info, with a weight note
     * when slot 1 has a weight limit. If route 0 is limited, card 1 is disabled and the selection
     * moves through updateRouteManagerVisibility. Route 1 selected goes to updateTruckInfoSlot(1).
     */
    private void updateTruckInfo() {
        if (config.naviMode.getCurrType() != NaviModeType.TRUCK) return;
        if (config.m_nValidSlotCount == 2) {
            if (routeData.getSelectedRoute() == 0) {
                if (!truckLimits[0].getBLimitHeight() && !truckLimits[0].getBLimitWeight()) {
                    if (truckLimits[1].getBLimitWeight()) {
                        truckInfo1Text.setText(R.string.truck_info_w1);
                    } else {
                        truckInfo1Text.setText(R.string.truck_info_normal);
                    }
                    truckTypeText1.setText(R.string.truck_info_type1);
                    truckLine2Text1.setText(R.string.truck_info_line2_1);
                    truckInfoLayout1.setVisibility(View.VISIBLE);
                    truckInfoLayout2.setVisibility(View.INVISIBLE);
                } else {
                    truckInfoLayout1.setVisibility(View.INVISIBLE);
                    route1RootLayout.setVisibility(View.GONE);
                    route1DisableLayout.setVisibility(View.VISIBLE);
                    updateRouteManagerVisibility();
                }
            } else {
                updateTruckInfoSlot(1);
            }

        } else if (config.m_nValidSlotCount == 1) {
            // With one slot, card 1 is always disabled, and slot 0's labels are shown on card 2.
            if (routeData.getSelectedRoute() == 0) {
                truckInfoLayout1.setVisibility(View.INVISIBLE);
                route1RootLayout.setVisibility(View.GONE);
                route1DisableLayout.setVisibility(View.VISIBLE);
                updateTruckInfoSlot(0);
            } else {
                updateTruckInfoSlot(0);
            }
        }
    }

    /**
     * Prepares the engine for guidance. It sends the selected option and the AA flag, uses cached
     * map data only, backs up the course, records the previous chapter, turns off fixed map
     * matching and builds the guide list for route 0.
     */
    private void showRouteMode() {
        Log.d("RouteSummary", "------------ShowRouteMode()-------------");

        // 8 bytes: the option then the flag, both little-endian ints. The same array goes to
        // advertisement code 1 on a worker thread and to code 0 here.
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        buf.position(0);
        buf.putInt(config.m_nSelectRouteOption);
        buf.putInt(RouteManager.m_bIsStartRouteGuideFromAA ? 1 : 0);

        new Thread(() -> sendAdvertisementBuffer(buf)).start();

        buf.position(0);
        Natives.JNIViewAdvertisement(buf.array(), 0, null);

        config.UseCacheMapOnly(true);

        RouteManager.SetBackUpCourseInfo();
        routeData.previousChapter = routeData.currentChapter;

        config.m_bFixMapMatching = false;

        RouteChapterManager.getInstance().buildGuideList(0, false);
    }

    /**
     * Selects card 2 first, then picks three labels from the slot's flags: height only, weight
     * only, or both, refined by where the limit lies (start, route, goal). Example: height limited
     * only toward the goal gives h1 with type2; weight limited only toward the start gives w3 with
     * type3.
     */
    private void updateTruckInfoSlot(int index) {
        selectRouteTwo();

        if (truckLimits[index].getBLimitHeight() || truckLimits[index].getBLimitWeight()) {

            if (truckLimits[index].getBLimitHeight() && !truckLimits[index].getBLimitWeight()) {
                if (truckLimits[index].getBLimitHeightToStart() || truckLimits[index].getBLimitHeightToRoute()) {
                    truckInfo2Text.setText(R.string.truck_info_h2);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_2);
                } else if (truckLimits[index].getBLimitHeightToGoal()) {
                    truckInfo2Text.setText(R.string.truck_info_h1);
                    truckTypeText2.setText(R.string.truck_info_type2);
                    truckLine2Text2.setText(R.string.truck_info_line2_2);
                } else {
                    truckInfo2Text.setText(R.string.truck_info_h2);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_2);
                }

            } else if (!truckLimits[index].getBLimitHeight() && truckLimits[index].getBLimitWeight()) {
                if (truckLimits[index].getBLimitWeightToGoal() && !truckLimits[index].getBLimitWeightToStart() && !truckLimits[index].getBLimitWeightToRoute()) {
                    truckInfo2Text.setText(R.string.truck_info_w2);
                    truckTypeText2.setText(R.string.truck_info_type2);
                    truckLine2Text2.setText(R.string.truck_info_line2_3);
                } else if (!truckLimits[index].getBLimitWeightToGoal() && truckLimits[index].getBLimitWeightToStart() && !truckLimits[index].getBLimitWeightToRoute()) {
                    truckInfo2Text.setText(R.string.truck_info_w3);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_3);
                } else if (truckLimits[index].getBLimitWeightToGoal() && truckLimits[index].getBLimitWeightToStart()) {
                    truckInfo2Text.setText(R.string.truck_info_w4);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_3);
                } else if (truckLimits[index].getBLimitWeightToRoute()) {
                    truckInfo2Text.setText(R.string.truck_info_w4);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_3);
                } else {
                    truckInfo2Text.setText(R.string.truck_info_w4);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_3);
                }
            } else if (truckLimits[index].getBLimitHeight() && truckLimits[index].getBLimitWeight()) {
                if (truckLimits[index].getBLimitHeightToRoute() && truckLimits[index].getBLimitWeightToRoute()) {
                    truckInfo2Text.setText(R.string.truck_info_hw3);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_2);
                } else if (truckLimits[index].getBLimitHeightToGoal() && truckLimits[index].getBLimitWeightToGoal() && truckLimits[index].getBLimitHeightToStart() && truckLimits[index].getBLimitWeightToStart()) {
                    truckInfo2Text.setText(R.string.truck_info_hw3);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_2);
                } else if (truckLimits[index].getBLimitHeightToGoal() && truckLimits[index].getBLimitWeightToGoal()) {
                    truckInfo2Text.setText(R.string.truck_info_hw1);
                    truckTypeText2.setText(R.string.truck_info_type2);
                    truckLine2Text2.setText(R.string.truck_info_line2_2);
                } else if (truckLimits[index].getBLimitHeightToStart() && truckLimits[index].getBLimitWeightToStart()) {
                    truckInfo2Text.setText(R.string.truck_info_hw2);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_3);
                } else {
                    truckInfo2Text.setText(R.string.truck_info_hw3);
                    truckTypeText2.setText(R.string.truck_info_type3);
                    truckLine2Text2.setText(R.string.truck_info_line2_2);
                }
            }

        } else {
            truckInfo2Text.setText(R.string.truck_info_normal);
            truckTypeText2.setText(R.string.truck_info_type1);
            truckLine2Text2.setText(R.string.truck_info_line2_1);
        }

        // Card 2 always shows its labels here. Card 1 is disabled unless there are two slots and
        // slot 0 has no limit.
        truckInfoLayout1.setVisibility(View.INVISIBLE);
        truckInfoLayout2.setVisibility(View.VISIBLE);
        if (config.m_nValidSlotCount == 2) {
            if (truckLimits[0].getBLimitHeight() || truckLimits[0].getBLimitWeight()) {
                truckInfoLayout1.setVisibility(View.INVISIBLE);
                route1RootLayout.setVisibility(View.GONE);
                route1DisableLayout.setVisibility(View.VISIBLE);
            }
        } else {
            truckInfoLayout1.setVisibility(View.INVISIBLE);
            route1RootLayout.setVisibility(View.GONE);
            route1DisableLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the route results from the engine into config.m_simplyResult, then the flood cautions,
     * truck limits and both cards' texts. It returns early without a destination in select mode or
     * outside state 11. hourOffset feeds the distance text and minuteOffset the cost text.
     */
    private void loadRouteSummaryResult() {
        if (routeData.isLocationSelectMode && (routeData.destinationTitle == null || "".equals(routeData.destinationTitle))) {
            return;
        }

        Log.e("RouteSummary", "m_pConfig.m_nMapModeViewType : " + config.m_nMapModeViewType);

        if (StateMachine.getInstance().getStateId() != 11) return;
        final ByteBuffer buf = ByteBuffer.allocate(128);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // Engine code 5 fills the 128-byte buffer; position 0 rewinds it before the ints are read.
        Natives.JNISimpleRoute(null, 5, buf.array());
        buf.position(0);

        // 4 routes × 8 ints × 4 bytes = 128, exactly the buffer size. The read order here must
        // match the engine's layout field by field.
        for (int index = 0; index < 4; index++) {
            config.m_simplyResult[index].enabled = buf.getInt() == 1;
            config.m_simplyResult[index].hourOffset = buf.getInt();
            config.m_simplyResult[index].offsetSeconds = buf.getInt();
            config.m_simplyResult[index].minuteOffset = buf.getInt();
            config.m_simplyResult[index].count = buf.getInt();
            config.m_simplyResult[index].level = buf.getInt();
            config.m_simplyResult[index].id = buf.getInt();
            config.m_simplyResult[index].mode = buf.getInt();
        }
        // Flood cautions are read only while flood detour is enabled, so with it off the previous
        // texts stay in the fields.
        if (AtlanSmart.prefs.getBoolean("floodsCautionRouteDetour", true)) {
            readFloodCaution(0);
            readFloodCaution(1);
        }

        // Truck limits use engine code 6: 64 bytes, 8 little-endian ints per slot for two slots,
        // each 1 meaning true.
        if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
            final ByteBuffer truck_buf = ByteBuffer.allocate(64);
            truck_buf.order(ByteOrder.LITTLE_ENDIAN);

            Natives.JNISimpleRoute(null, 6, truck_buf.array());
            truck_buf.position(0);
            truckLimits[0] = new TruckLimitInfo(
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1));

            truckLimits[1] = new TruckLimitInfo(
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1),
                    (truck_buf.getInt() == 1));
        }

        // Card titles come from the two option codes, so requestRouteOption must be set before
        // this runs.
        route1Title.setText(RouteManager.GetRouteOptionString(requestRouteOption[0]));
        route2Title.setText(RouteManager.GetRouteOptionString(requestRouteOption[1]));

        route1TakeTime.setText(buildDurationText(config.m_simplyResult[0].splitOffset()));
        route1Distance.setText(formatDistanceText(config.m_simplyResult[0].hourOffset));
        // The EV warning replaces the plain distance when the route's meters exceed the value
        // returned for ELECTRIC with argument 400, times 1000. Example: if that value is 400, the
        // limit is 400,000 m and a 412,340 m route shows the warning.
        if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC && config.m_simplyResult[0].hourOffset > config.naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400) * 1000) {
            route1WarningEvLayout.setVisibility(View.VISIBLE);
            String temp = formatDistanceText(config.m_simplyResult[0].hourOffset);
            Spannable evDistanceText = new SpannableString(formatDistanceText(config.m_simplyResult[0].hourOffset));

            int pixelSize = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp4);
            // Only the space between number and unit is resized, to the 4 dp pixel size. Example:
            // in 12.3 km the span covers index 4 alone.
            evDistanceText.setSpan(new AbsoluteSizeSpan(pixelSize, false), temp.indexOf(" "), temp.indexOf(" ") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            route1EvDistanceText.setText(evDistanceText);
            route1Distance.setVisibility(View.GONE);
            toolTipLeftText.setText(Html.fromHtml(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_ev_battery_tooltip)));
            evLeftTooltipLayout.setVisibility(View.VISIBLE);
        } else {
            route1WarningEvLayout.setVisibility(View.GONE);
            evLeftTooltipLayout.setVisibility(View.GONE);
            route1Distance.setVisibility(View.VISIBLE);
        }
        route1Cost.setText(formatCostText(config.m_simplyResult[0].minuteOffset));

        // Bike mode shows one card: the second card's backgrounds are cleared and it is hidden.
        if (config.naviMode.getCurrType() != NaviModeType.BIKE) {
            if (rootView.findViewById(R.id.routesummaryinfo_bottom_route2_root) != null) {
                rootView.findViewById(R.id.routesummaryinfo_bottom_route2_root).setBackgroundResource(R.drawable.route_path_bottom_bg_s_n);
            }
            if (rootView.findViewById(R.id.routesummaryinfo_bottom_route2_background) != null) {
                rootView.findViewById(R.id.routesummaryinfo_bottom_route2_background).setBackgroundResource(R.drawable.route_path_bottom_bg_ds);
            }
            route2Layout.setVisibility(View.VISIBLE);

            route2TakeTime.setText(buildDurationText(config.m_simplyResult[1].splitOffset()));
            route2Distance.setText(formatDistanceText(config.m_simplyResult[1].hourOffset));
            if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC && config.m_simplyResult[1].hourOffset > config.naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400) * 1000) {
                route2WarningEvLayout.setVisibility(View.VISIBLE);
                String temp = formatDistanceText(config.m_simplyResult[1].hourOffset);
                Spannable evDistanceText = new SpannableString(formatDistanceText(config.m_simplyResult[1].hourOffset));

                int pixelSize = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp4);
                evDistanceText.setSpan(new AbsoluteSizeSpan(pixelSize, false), temp.indexOf(" "), temp.indexOf(" ") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                route2EvDistanceText.setText(evDistanceText);
                route2Distance.setVisibility(View.GONE);
                toolTipRightText.setText(Html.fromHtml(AtlanSmart.getString2(R.string.routesummaryinfo_bottom_ev_battery_tooltip)));
                evRightTooltipLayout.setVisibility(View.GONE);
            } else {
                route2WarningEvLayout.setVisibility(View.GONE);
                evRightTooltipLayout.setVisibility(View.GONE);
                route2Distance.setVisibility(View.VISIBLE);
            }
            route2Cost.setText(formatCostText(config.m_simplyResult[1].minuteOffset));
        } else {
            rootView.findViewById(R.id.routesummaryinfo_bottom_route2_root).setBackgroundResource(0);
            rootView.findViewById(R.id.routesummaryinfo_bottom_route2_background).setBackgroundResource(0);
            route2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the warning with the limit type text, then shows a popup whose OK starts guidance
     * anyway and whose cancel only closes it.
     */
    private void showTruckLimitWarning(String truckLimitType) {
        View.OnClickListener okBtnGuideListener = v -> onTruckWarningConfirmed(v);
        View.OnClickListener cancelBtnLocListener = v -> onShareCancelled(v);

        String typeString = truckLimitType;
        SpannableString spannableString = new SpannableString(Html.fromHtml(String.format(AtlanSmart.getString2(R.string.truck_limit_warning), typeString)));
        AtlanPopupManager.getInstance().showSpannableLoginPopupSimple(AtlanSmart.appContext, R.string.truck_limit_title, spannableString, okBtnGuideListener, cancelBtnLocListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupWeatherTouchListeners() {
        AtlanSmart.moveDrive.setMoveDriveListener(moveDriveListener);
        MapAnimManager.getInstance().setAnimListener(routeCallback);

        backButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        startLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        goalLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        routeStopStartLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        routeStopGoalLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        routeStopStopLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        routeStopRemoveButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        optionButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
    }

    /**
     * Layout used before a destination exists: the option button and the cards are hidden, and
     * only the top bar with the start name is shown.
     */
    private void showStartOnlyLayout() {
        optionButton.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        topBarLayout.setVisibility(View.VISIBLE);
        updateStartGoalText();
    }

    /**
     * Per-content-view setup, run after the views are bound. It resets counters and the margin and
     * icon, maps the stored option to a check box, starts or reuses the weather data, fills the
     * summary and builds the option dialog. requestRouteOption is assigned before
     * updateSummaryView, which needs it.
     */
    private void initRouteState() {
        routeStopIndex = 0;
        routeListMode = 0;
        NaviMode naviMode = config.naviMode;
        fuelType = naviMode.getFuelTypeByModeType(naviMode.getCurrType(), 1);
        isSummaryVisible = false;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noStopLayout.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, (int) AtlanSmart.getDimension2(R.dimen.dp55), params.bottomMargin);
        departureText.setBackgroundResource(R.drawable.departure);

        if (optionButton.getVisibility() == View.INVISIBLE) {
            optionButton.setVisibility(View.VISIBLE);
        }

        // The English route-management label is longer, so the button text is shrunk to 7.
        if ("en".equalsIgnoreCase(AtlanSmart.prefs.getString("language", null))) {
            optionButton.setTextSize(7.0f);
            optionButton.setText(R.string.route_management);
        }

        requestRouteOption = RouteManager.getRequestRouteOption();
        // Second option code mapped to a check box: 2 and 128 go to box 2, 4 and 64 to box 1, 8 to
        // box 3. Other codes leave the boxes unchanged.
        int subOption = requestRouteOption[1];
        if (subOption == 2) {
            RouteManager.changeCheckBoxState(2, routeOptionCheckBoxes);
        } else if (subOption == 4) {
            RouteManager.changeCheckBoxState(1, routeOptionCheckBoxes);
        } else if (subOption == 8) {
            RouteManager.changeCheckBoxState(3, routeOptionCheckBoxes);
        } else if (subOption == 64) {
            RouteManager.changeCheckBoxState(1, routeOptionCheckBoxes);
        } else if (subOption == 128) {
            RouteManager.changeCheckBoxState(2, routeOptionCheckBoxes);
        }

        updateMiravioText();

        routeData.routeSelectMode = false;

        // WeatherManager.loading lets only one load start. The first call hides the weather
        // container and loads. Later calls reuse the data, and mark the summary visible when the
        // map bounds are already applied.
        if (!WeatherManager.getInstance().loading) {
            weatherLayoutContainer.setVisibility(View.GONE);
            WeatherManager.getInstance().loading = true;
            WeatherManager.getInstance().loadWeatherData();
        } else {
            if (MapAnimManager.getInstance().isBoundsApplied()) {
                isSummaryVisible = true;
            }
            updateWeatherText();
        }
        // The summary counts as shown unless select mode is on with a null destination title.
        if (!routeData.isLocationSelectMode || routeData.destinationTitle != null) {
            routeData.setSummaryShown(true);
        }

        AtlanSmart.setStatusBarColor2(R.color.transparent);
        updateSummaryView();
        ScreenRegion viewFrame = new ScreenRegion();
        moduleDraw.fetchViewRect(viewFrame);
        // A width mismatch between the drawn rect and the viewport makes initViews refit the
        // bounds once.
        orientationChanged = viewFrame.getWidth() != moduleDraw.getViewportWidth();
        buildRouteOptionDialog();
        // Both idle timestamps restart here, so the 10 s auto-start wait in initViews begins from
        // screen creation.
        BaseChapter.lastTouchTime = BaseChapter.lastUpdateTime = System.currentTimeMillis();

        // Engine state 0 picks the n_ backgrounds and a dimmer close button. Backgrounds are set
        // only when none exists yet, so they are decoded once per view.
        if (EngineSettings.getState() == 0) {
            listTopCloseButton.setAlpha(0.8f);

            if (null == listTopLayout.getBackground()) {
                listTopLayout.setBackgroundDrawable(new BitmapDrawable(AtlanSmart.appContext.getResources(), BitmapFactory.decodeResource(AtlanSmart.appContext.getResources(), R.drawable.n_bottom_line_all_bg)));
            }

            if (null == routeListView.getBackground()) {
                routeListView.setBackgroundDrawable(new BitmapDrawable(AtlanSmart.appContext.getResources(), BitmapFactory.decodeResource(AtlanSmart.appContext.getResources(), R.drawable.n_route_bg_detail_list)));
            }
        } else {
            listTopCloseButton.setAlpha(1.0f);
            if (null == listTopLayout.getBackground()) {
                listTopLayout.setBackgroundDrawable(new BitmapDrawable(AtlanSmart.appContext.getResources(), BitmapFactory.decodeResource(AtlanSmart.appContext.getResources(), R.drawable.bottom_line_all_bg)));
            }

            if (null == routeListView.getBackground()) {
                routeListView.setBackgroundDrawable(new BitmapDrawable(AtlanSmart.appContext.getResources(), BitmapFactory.decodeResource(AtlanSmart.appContext.getResources(), R.drawable.route_bg_detail_list)));
            }
        }
    }

    /**
     * Moves the card by the goal point's shift on an axis only when the shift exceeds that axis's
     * threshold. Example: with threshold 8, a 5 px shift is ignored, but a 12 px shift moves the
     * card 12 px and drops the threshold to 0, so later shifts of any size are followed.
     */
    private void moveWeatherLayer() {
        if (weatherCard != null) {
            IntPair goalPoint = new IntPair();
            WeatherBubble.getInstance().getGoalScreenPoint(goalPoint);
            float deltaX = goalPoint.x - weatherPosition.x;
            float deltaY = goalPoint.y - weatherPosition.y;
            if (Math.abs(deltaX) > weatherThresholdX) {
                weatherThresholdX = 0;
                weatherPosition.x = goalPoint.x;
                weatherCard.setTranslationX(weatherCard.getTranslationX() + deltaX);
            }
            if (Math.abs(deltaY) > weatherThresholdY) {
                weatherThresholdY = 0;
                weatherPosition.y = goalPoint.y;
                weatherCard.setTranslationY(weatherCard.getTranslationY() + deltaY);
            }
        }
    }

    /**
     * Back: with backPending set it sends event 4. From the step list (view type 5) it returns to
     * the cards. Otherwise it leaves the summary with event 120 and clears the course. It does
     * nothing during a search.
     */
    private void handleBack() {
        if (backPending) {
            StateMachine.getInstance().onEvent(4);
            backPending = false;
        } else {
            if (RouteManager.getRouteResultState() == 2 || RouteManager.isRouting()) {
                return;
            }
            resetSummaryState();
            MapAnimManager.getInstance().resetAnims();
            if (config.m_nMapModeViewType == 5) {
                routeDetailListLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                topBarLayout.setVisibility(View.VISIBLE);
                truckInfoLayout.setVisibility(View.VISIBLE);
                moduleDraw.setMapModeViewType(3);
                MapAnimManager.getInstance().updateMapBoundsSimple(true);
                restoreTooltips();
                Natives.JNIRouteSummaryInfo(null, 6, null);
            } else {
                StateMachine.getInstance().onEvent(120);
                clearCourse();
            }
        }
        // Every path except the search-blocked early return clears the app-to-app share flag.
        config.m_AppToApp_DestiShare_RecentDestNo = false;
    }

    /** The summary's route left for the home list (its back, or an edit abandoned there) leaves no route, course or summary behind. */
    public static void clearCourse() {
        // Map mode 0 is set first. The engine route is cleared and stopped, then the course items,
        // the engine summary (code 2), the backups, the AppState summary and the goal-type status
        // are cleared in turn.
        Natives.SetMapMode(0);
        MgrConfigCourseInfo instance = MgrConfigCourseInfo.getInstance();
        EngineSettings.clearRoute();
        EngineSettings.stopRoute();
        instance.ClearAllItem();
        Natives.JNIRouteSummaryInfo(null, 2, null);
        instance.ClearBackupItemBackup();
        AppState.getInstance().clearSummary();
        RouteManager.clearCheckGoalTypeStatus();
    }

    /**
     * Looks up the stopover POI's shop status. Status 6 puts a day-off message on the second
     * bubble, naming both places when the destination was already found closed. A key shorter than
     * 10 characters makes substring throw inside the try, so no lookup is made.
     */
    private void fetchStopoverShopStatus() {
        try {
            MapServiceApi mapServiceApi = ServiceFactory.createService(EngineSettings.getSearchUrl());
            Call<ShopStatus> call = mapServiceApi.getShopStatus(String.valueOf(MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_nPoiID), 31, 2, MgrConfig.getInstance().weatherAuthKey.substring(0, 10));
            call.enqueue(new Callback<ShopStatus>() {
                @Override
                public void onResponse(@NonNull Call<ShopStatus> call, @NonNull Response<ShopStatus> response) {
                    try {
                        // Retrofit delivers this on the main thread on Android, so the views can
                        // be changed directly. Any other status, a failed call or an empty body
                        // leaves the bubble hidden.
                        if (response.isSuccessful() && response.body() != null && response.body().Status == 6) {
                            if (isShopDayOff) {
                                shopStatusMessage = String.format(AtlanSmart.getString2(R.string.shoppingmalls_status_msg),
                                        MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_szLocTitle,
                                        config.m_stDetailLocInfo.m_szLocTitle,
                                        AtlanSmart.getString2(R.string.biz_status_dayoff));
                            } else {
                                shopStatusMessage = String.format(AtlanSmart.getString2(R.string.shoppingmall_status_msg),
                                        MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_szLocTitle,
                                        AtlanSmart.getString2(R.string.biz_status_dayoff));
                            }

                            if (!shopStatusMessage.isEmpty()) {
                                shopStatusText2.setText(shopStatusMessage);
                                animateWeatherLayer(true, shopStatusLayout2);
                                shopStatusLayout2.bringToFront();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ShopStatus> call, @NonNull Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyRouteOptionSelection() {
        config.SetDrawSelectRouteOption(config.m_nSelectRouteOption);
    }

    /**
     * Looks up the destination's shop status. Status 6 sets the first bubble text and
     * isShopDayOff. With a stopover the bubble is not shown here: the chain goes on to the
     * stopover lookup only for detail types 61 and 27, and that lookup shows the second bubble.
     */
    private void fetchDestinationShopStatus() {
        try {
            MapServiceApi mapServiceApi = ServiceFactory.createService(EngineSettings.getSearchUrl());
            Call<ShopStatus> call = mapServiceApi.getShopStatus(String.valueOf(config.m_stDetailLocInfo.m_nPoiID), 31, 2, MgrConfig.getInstance().weatherAuthKey.substring(0, 10));
            call.enqueue(new Callback<ShopStatus>() {
                @Override
                public void onResponse(@NonNull Call<ShopStatus> call, @NonNull Response<ShopStatus> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().Status == 6) {
                            shopStatusMessage = String.format(AtlanSmart.getString2(R.string.shoppingmall_status_msg),
                                    config.m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.biz_status_dayoff));
                            isShopDayOff = true;
                            shopStatusText1.setText(shopStatusMessage);

                            if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
                                int detailType = MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_DetailType;
                                if (detailType != 61 && detailType != 27) {
                                    return;
                                }
                                fetchStopoverShopStatus();
                            } else if (shopStatusMessage != null && !shopStatusMessage.isEmpty()) {
                                animateWeatherLayer(true, shopStatusLayout1);
                                shopStatusLayout1.bringToFront();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ShopStatus> call, @NonNull Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats elements 1 and 2 of getDisplayTime() as zero-padded HH:MM; element 0 is not read.
     * Example: values 9 and 5 give 09:05.
     */
    private String formatDuration(int nTypeIndex) {
        int[] time = config.m_simplyResult[nTypeIndex].getDisplayTime();

        StringBuilder hour = new StringBuilder();
        StringBuilder min = new StringBuilder();

        if (time[1] < 10) {
            hour.append("0").append(time[1]);
        } else {
            hour.append(time[1]);
        }

        if (time[2] < 10) {
            min.append("0").append(time[2]);
        } else {
            min.append(time[2]);
        }

        return String.format("%s:%s", hour.toString(), min.toString());
    }

    /**
     * Reads one route's flood caution from engine code 7, with the route index and 1 as the two
     * input ints. A nonzero leading int marks the caution as present. The first text field is the
     * message and the second the title; indexes other than 0 and 1 are read and discarded.
     */
    private void readFloodCaution(int type) {
        ByteBuffer inputBuffer = ByteBuffer.allocate(8);
        inputBuffer.order(ByteOrder.LITTLE_ENDIAN);
        inputBuffer.position(0);
        inputBuffer.putInt(type);
        inputBuffer.putInt(1);

        ByteBuffer outputBuffer = ByteBuffer.allocate(260);
        outputBuffer.order(ByteOrder.LITTLE_ENDIAN);
        outputBuffer.clear();

        Natives.JNISimpleRoute(inputBuffer.array(), 7, outputBuffer.array());

        outputBuffer.position(0);
        int length = outputBuffer.getInt();

        ByteBuffer textBuffer = ByteBuffer.allocate(128);
        textBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // the output holds a flag followed by two 128-byte text fields
        textBuffer.position(0);
        outputBuffer.get(textBuffer.array(), 0, 128);
        // The String constructor without a charset uses the platform default, and trim drops the
        // NUL padding after the text.
        String main = (new String(textBuffer.array())).trim();
        textBuffer.clear();

        textBuffer.position(0);
        outputBuffer.get(textBuffer.array(), 0, 128);
        String title = (new String(textBuffer.array())).trim();
        textBuffer.clear();
        switch (type) {
            case 0:
                hasFloodCaution0 = length != 0;
                floodCautionTitle0 = title;
                floodCautionText0 = main;
                break;
            case 1:
                hasFloodCaution1 = length != 0;
                floodCautionTitle1 = title;
                floodCautionText1 = main;
                break;
            default:
                break;
        }
    }

    /**
     * Stops the auto-start countdown and cancels its scheduled start through isFlipping. It
     * rewinds the flipper to child 0 without animation and restarts both idle timestamps, so
     * initViews waits another 10 s. gpsFixed must be set again before an automatic start.
     */
    private void resetSummaryState() {
        isFlipping = false;
        autoCountFlipper.stopFlipping();
        autoCountFlipper.setInAnimation(null);
        autoCountFlipper.setOutAnimation(null);
        autoCountFlipper.setVisibility(View.GONE);
        autoCountFlipper.setDisplayedChild(0);
        BaseChapter.lastTouchTime = BaseChapter.lastUpdateTime = System.currentTimeMillis();
        gpsFixed = false;
    }

    /**
     * Same show and hide animation as animateWeatherLayer, but with its own animator and
     * summaryHideHandler. A miravio animation and a shop status animation can therefore run
     * together without cancelling each other.
     */
    private void animateMiravioLayer(final boolean toShow, final RelativeLayout miravioLayout) {
        if (selectAnimator != null) {
            if (selectAnimator.isStarted() || selectAnimator.isRunning()) {
                selectAnimator.cancel();
            }
        }

        selectAnimator = ValueAnimator.ofFloat(toShow ? 0 : miravioLayout.getScaleY(), toShow ? 1 : 0).setDuration(300);
        selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                applyScaleAlpha(miravioLayout, valueAnimator);
            }
        });

        selectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                if (toShow) {
                    miravioLayout.setVisibility(View.VISIBLE);
                    summaryHideHandler.removeCallbacksAndMessages(null);
                    // After 5 s, hideViewsRunnable makes both miravio layers INVISIBLE.
                    summaryHideHandler.postDelayed(hideViewsRunnable, 5 * 1000);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!toShow) {
                    miravioLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        selectAnimator.start();
    }

    /**
     * Language 0 uses one line: tg_info1, followed by tg_info2 when not in two-line mode, with
     * tg_info1 minus its last character highlighted. Other languages highlight tg_info2 minus its
     * last character, and two-line mode splits info1 and info2 onto separate lines. A bad span
     * range throws, is caught, and leaves the text unhighlighted.
     */
    private void updateMiravioText() {
        if (config.getLanguage() == 0) {
            String miraVioOnlyRouteDesc1 = !routeData.isMiravioTwoLine
                    ? AtlanSmart.getString2(R.string.hipassonly_tg_info1) + " " + AtlanSmart.getString2(R.string.hipassonly_tg_info2)
                    : AtlanSmart.appContext.getResources().getString(R.string.hipassonly_tg_info1);
            SpannableString hiBoxSpan1 = new SpannableString(miraVioOnlyRouteDesc1);
            try {
                hiBoxSpan1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_fff830)), 0, AtlanSmart.getString2(R.string.hipassonly_tg_info1).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            miravioText1Line1.setText(hiBoxSpan1);
            miravioText2Line1.setText(hiBoxSpan1);
        } else {
            String miraVioOnlyRouteDesc2 = !routeData.isMiravioTwoLine
                    ? AtlanSmart.getString2(R.string.hipassonly_tg_info1) + " " + AtlanSmart.getString2(R.string.hipassonly_tg_info2)
                    : AtlanSmart.appContext.getResources().getString(R.string.hipassonly_tg_info2);
            SpannableString hiBoxSpan2 = new SpannableString(miraVioOnlyRouteDesc2);
            try {
                int start = hiBoxSpan2.toString().indexOf(AtlanSmart.getString2(R.string.hipassonly_tg_info2));
                int end = start + AtlanSmart.getString2(R.string.hipassonly_tg_info2).length() - 1;
                hiBoxSpan2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_fff830)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!routeData.isMiravioTwoLine) {
                miravioText1Line1.setText(hiBoxSpan2);
                miravioText2Line1.setText(hiBoxSpan2);
            } else {
                miravioText1Line1.setText(AtlanSmart.getString2(R.string.hipassonly_tg_info1));
                miravioText1Line2.setText(hiBoxSpan2);
                miravioText2Line1.setText(AtlanSmart.getString2(R.string.hipassonly_tg_info1));
                miravioText2Line2.setText(hiBoxSpan2);
            }
        }
    }

    /**
     * Fills an empty start POI. The title is the engine's place name for language 0 (or the
     * current-position label when that is empty), and the current-position label otherwise.
     * Coordinates come from the course start point divided by 524288, and both coordinate pairs
     * get the same values.
     */
    private void fillStartPosition() {
        try {
            BlockEntry pLocBlock = new BlockEntry();
            MgrConfigCourseInfo.getInstance().GetStartPos(pLocBlock);

            if (config.getLanguage() == 0) {
                String szText = readCurrentLocationName();
                if (!szText.equals("")) {
                    MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_szLocTitle = szText;
                } else {
                    MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_szLocTitle = AtlanSmart.getString2(R.string.current_position);
                }
            } else {
                MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_szLocTitle = AtlanSmart.getString2(R.string.current_position);
            }

            MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_nPoiCoordX = pLocBlock.header.startPoint.getX() / 524288.0f;
            MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_nPoiCoordY = pLocBlock.header.startPoint.getY() / 524288.0f;
            MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_nEPoiCoordX = pLocBlock.header.startPoint.getX() / 524288.0f;
            MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_nEPoiCoordY = pLocBlock.header.startPoint.getY() / 524288.0f;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success follow-up for updateRouteManagerVisibility's search. It stores selection 0, re-arms
     * both detour popups and then selects card 2, which stores selection 1.
     */
    private void clearRouteList() {
        pendingLocInfos.clear();
        routeData.setSelectedRoute(0);
        routeListMode = 0;
        MgrConfig.getInstance().setIsShowSummaryDetourPopup1(true);
        MgrConfig.getInstance().setIsShowSummaryDetourPopup2(true);

        selectRouteTwo();
    }

    /**
     * Listener body for the card 2 search. It reloads results in the callback and posts the card 2
     * selection to the UI thread; a failed search changes nothing.
     */
    private void refreshRouteSummaryCallback(final boolean success, boolean param2, int param3) {
        if (success) {
            loadRouteSummaryResult();
            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> clearRouteList());
        }
    }

    /**
     * Map touches count as activity and reset the countdown, except in hot place view.
     */
    private boolean onMapTouch(View v, MotionEvent event) {
        if (!config.m_isHotPlaceView) {
            resetSummaryState();
        }
        return false;
    }

    /**
     * Target of weatherTickRunnable. It restarts the 20-step follow that initViews advances.
     */
    private void resetWeatherTimer() {
        weatherTick = 0;
        weatherRunning = true;
    }

    /**
     * Builds the screen. It inflates the layout, binds the views, settles the detour popup flags
     * and builds the option check boxes. It then runs initRouteState and setupTouchListeners in
     * that order before the map and weather setup, and finally tells AppState and
     * RouteSummaryNotifier that the summary is ready.
     */
    @Override
    public ViewGroup getContentView() {
        // View type 3 is the cards view; opening the step list switches to 5 and closing it
        // returns here.
        moduleDraw.setMapModeViewType(3);
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_route_summaryinfo, null);
        routeStartButton = rootView.findViewById(R.id.route_start_btn);
        backButton = rootView.findViewById(R.id.iv_back);
        optionButton = rootView.findViewById(R.id.iv_option);
        miravioLayout1 = rootView.findViewById(R.id.rl_miravio_only_1);
        miravioLayout2 = rootView.findViewById(R.id.rl_miravio_only_2);
        miravioText1Line1 = rootView.findViewById(R.id.tv_miravio_only1_line1);
        miravioText1Line2 = rootView.findViewById(R.id.tv_miravio_only1_line2);
        miravioText2Line1 = rootView.findViewById(R.id.tv_miravio_only2_line1);
        miravioText2Line2 = rootView.findViewById(R.id.tv_miravio_only2_line2);
        shopStatusLayout1 = rootView.findViewById(R.id.rl_shop_status1);
        shopStatusText1 = rootView.findViewById(R.id.tv_shop_status1);
        shopStatusLayout2 = rootView.findViewById(R.id.rl_shop_status2);
        shopStatusText2 = rootView.findViewById(R.id.tv_shop_status2);
        topBarLayout = rootView.findViewById(R.id.rl_topbar);
        noStopLayout = rootView.findViewById(R.id.route_no_stop);
        startNameText = rootView.findViewById(R.id.tv_start_name);
        goalNameText = rootView.findViewById(R.id.tv_goal_name);
        routeStopLayout = rootView.findViewById(R.id.route_stop);
        departureText = rootView.findViewById(R.id.tv_start);
        routeStopStartNameText = rootView.findViewById(R.id.tv_route_stop_start_name);
        routeStopStopNameText = rootView.findViewById(R.id.tv_route_stop_stop_name);
        routeStopGoalNameText = rootView.findViewById(R.id.tv_route_stop_goal_name);
        routeStopRemoveButton = rootView.findViewById(R.id.ibtn_route_stop_remove);
        startLayout = rootView.findViewById(R.id.start_layout);
        goalLayout = rootView.findViewById(R.id.goal_layout);
        routeStopStartLayout = rootView.findViewById(R.id.route_stop_start_layout);
        routeStopGoalLayout = rootView.findViewById(R.id.route_stop_goal_layout);
        routeStopStopLayout = rootView.findViewById(R.id.route_stop_stop_layout);
        weatherCard = rootView.findViewById(R.id.summary_weather);
        weatherImage = rootView.findViewById(R.id.summary_weather_image);
        weatherText = rootView.findViewById(R.id.summary_weather_text);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        route1Background = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_background);
        route1Title = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_title);
        route1Layout = rootView.findViewById(R.id.routesummaryinfo_bottom_route1);
        route1TakeTime = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_take_time);
        route1TakeTime.setPaintFlags(route1TakeTime.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        route1Distance = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_distance);
        route1Cost = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_cost);
        route1DetailButton = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_detail_btn);
        route2Background = rootView.findViewById(R.id.routesummaryinfo_bottom_route2_background);
        route2Title = rootView.findViewById(R.id.routesummaryinfo_bottom_route2_title);
        route2Layout = rootView.findViewById(R.id.routesummaryinfo_bottom_route2);
        route2TakeTime = rootView.findViewById(R.id.routesummaryinfo_bottom_route2_take_time);
        route2TakeTime.setPaintFlags(route2TakeTime.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        route2Distance = rootView.findViewById(R.id.routesummaryinfo_bottom_route2_distance);
        route2Cost = rootView.findViewById(R.id.routesummaryinfo_bottom_route2_cost);
        route2DetailButton = rootView.findViewById(R.id.routesummaryinfo_bottom_route2_detail_btn);
        route1RootLayout = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_root);
        route1DisableLayout = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_root_disable);
        truckInfoLayout = rootView.findViewById(R.id.ll_truck_info);
        truckInfoLayout1 = rootView.findViewById(R.id.rl_truck_info_1);
        truckInfo1Text = rootView.findViewById(R.id.tv_truck_info_1_1);
        truckTypeText1 = rootView.findViewById(R.id.tv_truck_info_1_type);
        truckLine2Text1 = rootView.findViewById(R.id.tv_truck_info_1_line2);
        truckInfoLayout2 = rootView.findViewById(R.id.rl_truck_info_2);
        truckInfo2Text = rootView.findViewById(R.id.tv_truck_info_2_1);
        truckTypeText2 = rootView.findViewById(R.id.tv_truck_info_type);
        truckLine2Text2 = rootView.findViewById(R.id.tv_truck_info_line2);
        routeDetailListLayout = rootView.findViewById(R.id.route_detail_list_layout);
        listTopLayout = rootView.findViewById(R.id.list_top);
        routeListView = rootView.findViewById(R.id.routesummaryinfo_listview);
        // The adapter is empty until refreshRouteAdapter sets its static count and reloads it.
        routeDetailAdapter = new RouteDetailAdapter(AtlanSmart.appContext, R.layout.listview_item_routedetail);
        routeListView.setAdapter(routeDetailAdapter);
        routeListView.requestFocusFromTouch();
        routeNameText = rootView.findViewById(R.id.route_name_area);
        listTopCloseButton = rootView.findViewById(R.id.list_top_close_image);
        listTopTakeTimeText = rootView.findViewById(R.id.list_top_route_take_time);
        listTopDistanceText = rootView.findViewById(R.id.list_top_route_distance);
        weatherLayoutContainer = rootView.findViewById(R.id.weather_layout);
        distText = rootView.findViewById(R.id.tv_dist);
        arrTimeText = rootView.findViewById(R.id.tv_arrtime);
        distLabelLayout = rootView.findViewById(R.id.ll_txt_dist);
        arrLabelLayout = rootView.findViewById(R.id.ll_txt_arr);
        route1WarningEvLayout = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_warning_ev_distance);
        route2WarningEvLayout = rootView.findViewById(R.id.routesummaryinfo_bottom_route2_warning_ev_distance);
        route1EvDistanceText = rootView.findViewById(R.id.routesummaryinfo_bottom_route1_tv_ev_distance);
        route2EvDistanceText = rootView.findViewById(R.id.routesummaryinfo_bottom_route2_tv_ev_distance);
        evLeftTooltipLayout = rootView.findViewById(R.id.routesummaryinfo_ev_max_distance_left_tooltip);
        evRightTooltipLayout = rootView.findViewById(R.id.routesummaryinfo_ev_max_distance_right_tooltip);
        toolTipLeftText = rootView.findViewById(R.id.routesummaryinfo_ev_max_distance_left_tooltip_tv);
        toolTipRightText = rootView.findViewById(R.id.routesummaryinfo_ev_max_distance_right_tooltip_tv);
        // Both tooltip tags start as FALSE, which restoreTooltips relies on when it casts them.
        evLeftTooltipLayout.setTag(Boolean.FALSE);
        evRightTooltipLayout.setTag(Boolean.FALSE);
        autoCountFlipper = rootView.findViewById(R.id.auto_count_filpper);
        routeOptionView = View.inflate(AtlanSmart.appContext, R.layout.chapter_route_summaryinfo_route_option, null);
        // keepDetourPopupState keeps earlier dismissals, except that the route whose popup was
        // showing is re-armed. Without it both popups are re-armed. The shown index is then reset
        // to -1 in both cases.
        if (!routeData.keepDetourPopupState) {
            config.setIsShowSummaryDetourPopup1(true);
            config.setIsShowSummaryDetourPopup2(true);
        } else {
            int shownRouteIndex = DetourNotifier.Companion.getInstance().getShownRouteIndex();
            if (shownRouteIndex == 0) {
                config.setIsShowSummaryDetourPopup1(true);
            } else if (shownRouteIndex == 1) {
                config.setIsShowSummaryDetourPopup2(true);
            }
        }
        DetourNotifier.Companion.getInstance().setShownRouteIndex(-1);
        schoolZoneLayout = rootView.findViewById(R.id.ll_schoolzone_route_avoid);
        if (AtlanSmart.prefs.getBoolean("schoolZoneMode", false)) {
            schoolZoneLayout.setVisibility(View.VISIBLE);
        } else {
            schoolZoneLayout.setVisibility(View.GONE);
        }
        // One check box per option count. Truck mode relabels them from the truck_route array,
        // index 0 labelling the default text view instead of its box. Other modes only make the
        // last box visible.
        routeOptionCheckBoxes = new CheckBox[routeData.routeOptionCount];
        for (int index = 0; index < routeData.routeOptionCount; index++) {
            // the option check boxes have consecutive ids
            routeOptionCheckBoxes[index] = routeOptionView.findViewById(2131298408 + index);
            if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
                if (index == 0) {
                    ((TextView) routeOptionView.findViewById(R.id.route_option_default)).setText(AtlanSmart.getStringArray2(R.array.truck_route)[index]);
                } else {
                    routeOptionCheckBoxes[index].setText(AtlanSmart.getStringArray2(R.array.truck_route)[index]);
                }
            } else if (index == routeData.routeOptionCount - 1) {
                routeOptionCheckBoxes[index].setVisibility(View.VISIBLE);
            }
        }
        // Arriving in select mode from state 59 marks the start as being set, which
        // showRouteManagerPopup reads to limit its actions.
        if (StateMachine.getInstance().isTopState(59) && routeData.isLocationSelectMode) {
            routeData.isSettingStart = true;
        }
        initRouteState();
        setupTouchListeners();
        routeData.setDetailListIndex(0);
        config.SetShowTpegLine(1);
        moduleDraw.initFromSettings(AtlanSmart.appContext);
        moduleDraw.sendMapInfoAlt();
        config.m_bSerachindexResultView = false;
        AtlanPopupManager.getInstance().dismissCurrent();
        // Without a destination the start-only layout is shown, and isSettingStart is cleared once
        // the popup setup above has seen it.
        if (routeData.isLocationSelectMode && (routeData.destinationTitle == null || "".equals(routeData.destinationTitle))) {
            showStartOnlyLayout();
            routeData.isSettingStart = false;
        }
        // When bounds are already applied, the summary counts as visible at once and map drawing
        // is paused instead of refitting.
        if (!MapAnimManager.getInstance().isBoundsApplied()) {
            MapAnimManager.getInstance().updateMapBoundsSimple(true);
        } else {
            isSummaryVisible = true;
            MapAnimManager.getInstance().setDrawEnabled(false);
        }
        // An empty start title triggers fillStartPosition, which asks the engine for a name at the
        // current position.
        if (MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_szLocTitle.equals("")) {
            fillStartPosition();
        }
        // Reopens the weather detail view if it was still showing when the view was rebuilt.
        if (weatherManager != null && weatherManager.isShowing()) {
            weatherManager.show2(rootView, 1, 0);
        }
        // Detail buttons exist only for language 0.
        if (config.getLanguage() != 0) {
            route1DetailButton.setVisibility(View.GONE);
            route2DetailButton.setVisibility(View.GONE);
        }
        routeData.onSummaryReady();
        RouteSummaryNotifier.notifyShown();
        return rootView;
    }

    /**
     * Tears the screen down. It stops animations and the countdown, hides overlays and dismisses
     * dialogs while the activity is not finishing. It then sends engine code 3, strips the
     * drawables from the view tree and calls the base class last.
     */
    @Override
    public void releaseView() {

        if (config.isRGSummaryEnable) {
            Natives.RealGPSNSVC2(null, 2, null);
        }
        setSettling(false);
        MapAnimManager.getInstance().resetAnims();
        cancelAnimation();
        resetSummaryState();
        config.SetShowTpegLine(0);
        config.SetIsHotPlaceView(false);

        if (null != weatherCard)
            weatherCard.setVisibility(View.INVISIBLE);

        // Location select mode ends only when the next state is 3, 4 or 120.
        if ((StateMachine.getInstance().nextStateId == 3)
                || (StateMachine.getInstance().nextStateId == 4)
                || (StateMachine.getInstance().nextStateId == 120)) {
            if (routeData.isLocationSelectMode)
                routeData.isLocationSelectMode = false;
        }
        if (config.isWeatherDetailEnable) {
            weatherManager.hide();
        }

        // The start name is cleared, so updateStartGoalText recomputes it on the next summary.
        routeData.startName = "";
        CongestedSectionManager.getInstance().reset();

        // Dialogs are dismissed and dropped only while the activity is not finishing. The dismiss
        // is wrapped because the window may already be gone.
        if (null != routeManagerDialog && !((Activity) AtlanSmart.appContext).isFinishing()) {
            if (routeManagerDialog.isShowing()) {
                try {
                    routeManagerDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            routeManagerDialog = null;
        }

        if (null != routeOptionDialog && !((Activity) AtlanSmart.appContext).isFinishing()) {
            if (routeOptionDialog.isShowing()) {
                try {
                    routeOptionDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            routeOptionDialog = null;
        }
        Natives.JNIRouteSummaryInfo(null, 3, null);
        recycleViews(rootView);
        System.gc();

        super.releaseView();
    }

    /**
     * Public entry that only refreshes the step list adapter; initViews calls it when routeData
     * asks for a refresh.
     */
    public void refreshRouteSummary() {
        refreshRouteAdapter();
    }

    public void setStartName(String startname) {
        startNameText.setText(startname);
    }

    /**
     * Per-call update. Each call advances the weather settle and follow counters, applies pending
     * refreshes, refits the map after an orientation change, detects GPS readiness and may start
     * the auto countdown.
     */
    @Override
    public void initViews() {
        if (config.m_nMapModeViewType == 3) {

            if (config.getLanguage() == 0) {

                if (isSummaryVisible) {
                    // After updateWeatherText, 20 calls pass before the card is revealed. This
                    // branch only counts them.
                    if (weatherRetryCount < 20 && weatherAnimating) {
                        weatherRetryCount++;

                    } else if (weatherRetryCount == 20) {
                        weatherAnimating = false;

                        // In truck mode the card fades out when the goal rect is off screen;
                        // otherwise a hidden card fades in.
                        if (config.naviMode.getCurrType() == NaviModeType.TRUCK && !WeatherBubble.getInstance().checkRectVisible()) {
                            if (weatherCard.getVisibility() == View.VISIBLE) {
                                weatherCard.startAnimation(RecommendOnRouteManager.getInstance().fadeOutAnim);
                                weatherCard.setVisibility(View.INVISIBLE);
                            }
                        } else if (weatherCard.getVisibility() == View.INVISIBLE) {
                            weatherCard.startAnimation(RecommendOnRouteManager.getInstance().fadeInAnim);
                            weatherCard.setVisibility(View.VISIBLE);
                        }

                        moveWeatherLayer();
                    }

                    // One step of the 20-step follow per call; running stops at 20.
                    if (weatherTick < 20 && weatherRunning) {
                        weatherTick++;
                        moveWeatherLayer();
                        if (weatherTick == 20) {
                            weatherRunning = false;
                        }
                    }
                    updateWeatherPosition();
                }
            } else {
                if (null != weatherCard) {
                    weatherCard.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            if (null != weatherCard) {
                weatherCard.setVisibility(View.INVISIBLE);
            }
        }

        // routeData can ask for a refresh from elsewhere; the list and the names are rebuilt once
        // and the request is cleared.
        if (routeData.needSummaryRefresh) {
            refreshRouteSummary();
            updateStartGoalText();
            routeData.needSummaryRefresh = false;
        }

        if (orientationChanged) {
            Log.e("RouteSummary", " TestMbrCanvasChecking _isOrientationChanged : true");
            orientationChanged = false;
            MapAnimManager.getInstance().updateMapBoundsSimple(true);
        }

        // The position counts as ready after fixCount reaches 10 with at least one route slot. The
        // idle timer restarts then, so the countdown waits 10 s from that moment.
        if (config.m_GpsInfo.fixCount >= 10 && !gpsFixed && MgrConfig.getInstance().m_nValidSlotCount > 0) {
            gpsFixed = true;
            BaseChapter.lastUpdateTime = System.currentTimeMillis();
        }

        if (RouteManager.getRouteResultState() == 0) {
            // Auto-start needs result state 0, not list mode 1, no countdown already running, 10 s
            // idle and gpsFixed. With weather detail open or no destination, the timer restarts
            // and the method returns, skipping the long-click update below.
            if (ObStaticMethod.getMode() != 1 && !isFlipping
                    && BaseChapter.lastUpdateTime + 10000L < System.currentTimeMillis() && gpsFixed) {
                if ((weatherManager != null && weatherManager.isShowing()) || "".equals(routeData.destinationTitle) || routeData.destinationTitle == null) {
                    BaseChapter.lastUpdateTime = System.currentTimeMillis();
                    return;
                }
                // The countdown starts only when MgrConfig enables auto-count; otherwise the idle
                // check passes again on later calls without effect.
                if (MgrConfig.getInstance().mIsRouteSummaryAutoCount) {
                    startAutoCount();
                }
            }

            // A cancel request or a pending back stops the countdown on each call while they last.
            if (routeData.cancelAutoCount || backPending) {
                resetSummaryState();
            }
        }
        // Touch mode 3 keeps the long-click popup attached to its pin while the map moves.
        if (AppState.getInstance().touchState.getMode() == 3) {
            LongClickViewBinding currentBinding = binding;
            if (currentBinding != null && currentBinding.getViewModel().getLongClickMode().get()) {
                binding.getViewModel().moveLayout(binding.longClickPopup, binding.longClickPin, binding.optionPanel, binding.optionPanelLand);
            }
        }
    }

    /**
     * Walks the view tree and drops image, progress and background drawables, so their bitmaps are
     * no longer held by these views.
     */
    public final void recycleViews(View view) {
        if (view != null) {
            if (view instanceof ImageButton) {
                ((ImageButton) view).setImageDrawable(null);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            } else if (view instanceof SeekBar) {
                ((SeekBar) view).setProgressDrawable(null);
            }
            view.setBackgroundDrawable(null);
            if (view instanceof ViewGroup) {
                for (int i = 0, j = ((ViewGroup) view).getChildCount(); i < j; i++)
                    recycleViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * On an orientation change the long-press binding and view model are dropped, so the next long
     * press inflates for the new layout.
     */
    @Override
    public void handleConfigChange(Configuration newConfig) {
        if (newConfig.orientation != DeviceInfo.getInstance().getOrientation()) {
            longClickViewModel = null;
            binding = null;
        }
    }

    /**
     * Chooses how the weather card follows the goal after a map animation. Recommend mode 1 uses
     * startWeatherAnimation, another mode with the card visible uses resetWeatherAnimation, and
     * otherwise the 8 px dead zone is restored.
     */
    public void showWeatherLayer() {
        if (weatherCard != null) {
            if (RecommendOnRouteManager.animationMode == 1 && isSummaryVisible && weatherCard.getVisibility() == View.VISIBLE) {
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> startWeatherAnimation());
            } else if (weatherCard.getVisibility() == View.VISIBLE && isSummaryVisible) {
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> resetWeatherAnimation());
            } else {
                weatherThresholdX = 8;
                weatherThresholdY = 8;
            }
        }
    }

    /**
     * Closes the weather detail view when it is showing; otherwise it runs the screen's back
     * handling.
     */
    @Override
    public void onPageReady() {
        if (config.isWeatherDetailEnable && weatherManager.isShowing()) {
            weatherManager.handleBack();
        } else {
            handleBack();
        }
    }

    /**
     * Runs on a worker thread. Each non-empty field of the search item is block-padded and
     * encrypted with the config cipher, and posted with the selected route index and user id.
     * Empty address, road address and phone are sent as empty strings. Any exception, including
     * one from the cipher, is printed and the share is dropped.
     */
    public void shareLocation() {
        AesCipher cipher = config.m_cipher;
        MapServiceApi mapServiceApi = ServiceFactory.createService(EngineSettings.getSnsSecureUrl());
        PoiRecord searchItem = courseInfo.m_kSearchItem;

        try {
            String address = searchItem.lcodeAddress.isEmpty() ? ""
                    : new String(cipher.encrypt(cipher.padToBlockSize(searchItem.lcodeAddress)).getBytes(StandardCharsets.UTF_8));
            String roadAddress = searchItem.hcodeAddress.isEmpty() ? ""
                    : new String(cipher.encrypt(cipher.padToBlockSize(searchItem.hcodeAddress)).getBytes(StandardCharsets.UTF_8));
            String phoneNumber = searchItem.telNum.isEmpty() ? ""
                    : new String(cipher.encrypt(cipher.padToBlockSize(searchItem.telNum)).getBytes(StandardCharsets.UTF_8));

            mapServiceApi.insertShareSpot(
                    searchItem.poiId,
                    new String(cipher.encrypt(cipher.padToBlockSize(searchItem.poiName)).getBytes(StandardCharsets.UTF_8)),
                    address, roadAddress, phoneNumber,
                    new String(cipher.encrypt(cipher.padToBlockSize(String.valueOf(searchItem.poiX))).getBytes(StandardCharsets.UTF_8)),
                    new String(cipher.encrypt(cipher.padToBlockSize(String.valueOf(searchItem.poiY))).getBytes(StandardCharsets.UTF_8)),
                    routeData.getSelectedRoute(),
                    new String(config.m_stUserInfo.userId.getBytes(StandardCharsets.UTF_8))).enqueue(new Callback<ShareSpot>() {
                @Override
                public void onFailure(@NonNull Call<ShareSpot> call, @NonNull Throwable t) {
                    Log.d("ShareSpot", "Share fail!!!");
                }

                @Override
                public void onResponse(@NonNull Call<ShareSpot> call, @NonNull Response<ShareSpot> response) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands over to guidance. It restores the detail location from backup[0], resets the reroute
     * config, backs up the goal unless simulating, prepares the engine through showRouteMode and
     * switches to map view 0. Auto-driving then branches off; otherwise toasts are shown, the
     * heading is locked and state event 7 opens guidance.
     */
    public void startRouteGuide2() {
        Log.d("RouteSummary", "------------startRouteGuide()-------------");
        RouteManager.m_bIsStartRouteGuideFromAA = false;
        config.m_stDetailLocInfo = MgrConfig.getInstance().m_stDetailLocInfoBackup[0];

        // isAutoGuidePending is raised only while auto driving, before the branch below reads it.
        RouteManager.ResetVariableRerouteConfigAA();
        if (AppState.getInstance().isAutoDriving()) {
            AppState.getInstance().isAutoGuidePending = true;
        }
        if (MgrConfig.getInstance().GetSimulationMode() != 1)
            RouteManager.clearCheckGoalTypeStatus();

        // Saved locations and the list position are cleared together, so no stale list index
        // remains.
        if (!config.m_stLocSave.isEmpty()) {
            config.m_stLocSave.clear();
            config.m_nListPosition = 0;
        }
        if (MgrConfig.getInstance().GetSimulationMode() != 1) {
            config.setGoalPosBackup(config.m_stDetailLocInfo.Copy());
        }
        showRouteMode();

        if (AtlanPopupManager.getInstance().isPopupShowing()) {
            AtlanPopupManager.getInstance().dismissCurrent();
        }

        routeData.guideStartTime = 0L;
        routeData.isGuideStarted = false;

        moduleDraw.setMapModeViewType(0);
        // While auto driving, bike mode goes back to the main screen and clears the pending auto
        // guide. Other modes start the auto guide unless chapter 518 is already current, and both
        // branches skip the toasts and event 7.
        if (AppState.getInstance().isAutoDriving()) {
            if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.BIKE) {
                StateMachine.getInstance().onEvent(120);

                AtlanSmart.screenManager.changeScreen(AtlanSmart.mainScreen);
                AppState.getInstance().isAutoGuidePending = false;
                return;
            }
            Log.d("AutoGuide", "startRouteGuide: \uc548\ub4dc\ub85c\uc774\ub4dc \uc624\ud1a0 \uc8fc\ud589 \uc2a4\ud06c\ub9b0\uc73c\ub85c \uc774\ub3d9");
            if (AppState.getCurrentChapterId() != 518) {
                AppState.getInstance().startAutoGuide();
            }
            return;
        }
        // The flood and school zone notices follow their preferences; the school zone notice
        // repeats for 5 s through showSchoolZoneToast.
        if (AtlanSmart.prefs.getBoolean("floodsCautionRouteDetour", true)) {
            Toast.makeText(AtlanSmart.appContext, R.string.floods_caution_toast_msg, Toast.LENGTH_LONG).show();
        }

        if (AtlanSmart.prefs.getBoolean("schoolZoneMode", false)) {
            showSchoolZoneToast();
        }
        ModuleDraw.getInstance().setHeadingLocked(true);
        // The drive screen records the trip's goal and start (recent destination and visit).
        routeData.tripStartPending = true;
        StateMachine.getInstance().onEvent(7);
        if (config.isFacebookSdkUsable) FacebookEventLogger.getInstance().logRate();

        config.saveCrashlyticsRouteLog();
    }

    /**
     * Refreshes the top bar and the selected card, then starts the shop status lookup for the
     * destination, or for the stopover when the destination does not qualify. In select mode it
     * also shows the option button and the cards and closes any long-click popup.
     */
    public void updateSummaryView() {
        topBarLayout.setVisibility(View.VISIBLE);

        updateStartGoalText();
        selectRouteOne();

        // shop status is looked up for detail types 61 and 27
        int detailType = config.m_stDetailLocInfo.m_DetailType;
        // The destination takes priority; the stopover is looked up directly only when the
        // destination's type does not qualify.
        if (detailType == 61 || detailType == 27) {
            fetchDestinationShopStatus();
        } else if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
            int stopoverType = MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_DetailType;
            if (stopoverType == 61 || stopoverType == 27) {
                fetchStopoverShopStatus();
            }
        }

        // Bubbles already visible from an earlier lookup are raised above the cards, because the
        // lookups above finish asynchronously.
        if (shopStatusLayout1.getVisibility() == View.VISIBLE) {
            shopStatusLayout1.bringToFront();
        }
        if (shopStatusLayout2.getVisibility() == View.VISIBLE) {
            shopStatusLayout2.bringToFront();
        }

        if (routeData.isLocationSelectMode) {
            optionButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            LongClickViewBinding currentBinding = binding;
            if (currentBinding != null) {
                currentBinding.getViewModel().getLongClickMode().set(false);
            }
        }
    }
}
