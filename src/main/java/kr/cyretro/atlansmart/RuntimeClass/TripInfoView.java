/*
 * Builds and drives a trip-summary popup: distance driven, elapsed route time, a trip message with
 * the destination, and an optional event panel shown in a WebView created on first use. show()
 * records the show time, schedules a 30-second auto-dismiss on the main handler and fills the
 * views through updateDriveInfo. updateDriveInfo also starts an event log request and updates the
 * shared RgStopStyle. Touching the root, the timer firing or an external call all lead to
 * hideTripInfo, which plays the hide animation and clears per-show state in the AppState
 * singleton; when the animation ends the views are gone and the listener is notified. The event
 * panel becomes visible only after its page loads without an error, and it is reloaded whenever a
 * log request gets a response through EventLogCallback.
 */
package kr.cyretro.atlansmart.RuntimeClass;

import android.annotation.SuppressLint;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.ServiceFactory;

import gsondata.DriverTypeLogManager;
import gsondata.RgStopStyle;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.DrawableItem;
import kr.cyretro.atlansmart.SVC.DriveInfo;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.preference.Notice;

/**
 * 주행 정보 팝업 클래스.
 * 주행 거리, 주행 시간, 이벤트 바인딩을 처리합니다.
 */
public class TripInfoView {

    public interface OnTripInfoHiddenListener {
        void onTripInfoHidden();
    }

    final AppState state = AppState.getInstance();
    final Resources resources = AtlanSmart.appContext.getResources();

    public final ViewGroup rootView;
    public final RelativeLayout tripInfoRoot;
    public final RelativeLayout tripRoot;
    final TextView driveTimeText;
    final TextView noDriveTimeText;
    final TextView primaryText;
    final TextView secondaryText;
    public final TextView hotPlaceText;
    final ImageView goalIcon;

    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * Set true for the duration of either animation by their listeners.
     */
    private boolean animating;
    /**
     * Final snapshot of the configured user event chosen in the constructor, or null when none
     * qualifies; both the log request and the event page are skipped when it is null.
     */
    private final DrawableItem userEvent;
    /**
     * Stays null until loadEventPage first needs it, and stays null if creation throws.
     */
    private WebView eventWebView;
    private final RelativeLayout eventLayout;
    private final RelativeLayout eventInnerLayout;
    private final LinearLayout eventClickLayout;

    /**
     * Read by updateTripMessage; neither field is assigned in the code shown, so both keep their
     * default of 0.
     */
    private int remainDistance;
    private int totalDistance;

    OnTripInfoHiddenListener listener;
    /**
     * Pending auto-dismiss posted by show(); cleared by cancelAutoHide so at most one is queued.
     */
    Runnable autoHideTask;

    /**
     * Shared by the event click area and, for language 0 only, the hot-place text; onEventClick
     * tells them apart by view id.
     */
    @SuppressLint("NonConstantResourceId")
    final View.OnClickListener eventClickListener =
            view -> onEventClick(view);

    public TripInfoView() {
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.tripinfo_new, null);
        tripInfoRoot = rootView.findViewById(R.id.tripinfo_root);
        tripRoot = rootView.findViewById(R.id.chaptermap_trip_root);
        driveTimeText = rootView.findViewById(R.id.chaptermap_trip_drive_time);
        noDriveTimeText = rootView.findViewById(R.id.chaptermap_trip_no_drive_time);
        primaryText = rootView.findViewById(R.id.chaptermap_text1);
        secondaryText = rootView.findViewById(R.id.chaptermap_text2);
        hotPlaceText = rootView.findViewById(R.id.chaptermap_trip_hotplace);
        goalIcon = rootView.findViewById(R.id.goal_icon);
        eventLayout = rootView.findViewById(R.id.event_view_layout);
        eventInnerLayout = rootView.findViewById(R.id.event_view_inner_layout);
        eventClickLayout = rootView.findViewById(R.id.event_clk_view);

        eventClickLayout.setOnClickListener(eventClickListener);

        // Scans every configured user event and keeps the last one whose y has bit 0 set. For
        // entries {x=3, y=2}, {x=5, y=1} and {x=7, y=3}, the result is x=7, y=3 with that entry's
        // enabled flag. It copies into a new DrawableItem rather than keeping the list element.
        DrawableItem eventItem = null;
        for (int i = 0; i < MgrConfig.getInstance().userEventInfos.size(); ++i) {
            DrawableItem item = MgrConfig.getInstance().userEventInfos.get(i);
            if ((item.y & 1) != 0) {
                if (eventItem == null) {
                    eventItem = new DrawableItem();
                }
                eventItem.x = item.x;
                eventItem.enabled = item.enabled;
                eventItem.y = item.y;
            }
        }
        userEvent = eventItem;

        updateHotPlaceStyle();
        bindListeners();
    }

    private void bindListeners() {
        final TripInfoView view = this;
        // Any touch on the popup root dismisses it, and the listener returns true so the touch
        // goes no further.
        tripInfoRoot.setOnTouchListener((v, event) -> view.onRootTouch(v, event));

        // Hot-place clicks are wired only for language 0; otherwise the listener is cleared,
        // matching the dimmed style set in updateHotPlaceStyle.
        if (MgrConfig.getInstance().getLanguage() != 0) {
            hotPlaceText.setOnClickListener(null);
        } else {
            hotPlaceText.setOnClickListener(eventClickListener);
        }

        showAnimation = AnimationUtils.loadAnimation(AtlanSmart.appContext, R.anim.tripinfo_show);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                tripRoot.setVisibility(View.VISIBLE);
                // Showing makes tripRoot visible at the start of the animation and resets the
                // shared trip info timer.
                state.tripInfoTimer = 0;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        hideAnimation = AnimationUtils.loadAnimation(AtlanSmart.appContext, R.anim.tripinfo_hide);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            // Visibility is dropped and tripInfoVisible cleared only here, after the hide
            // animation ends, so hideTripInfo itself leaves the views on screen while they fade.
            @Override
            public void onAnimationEnd(Animation animation) {
                tripRoot.setVisibility(View.GONE);
                tripInfoRoot.setVisibility(View.GONE);
                animating = false;
                state.tripInfoVisible = false;
                // Called without a null check, so setListener must be called before any hide
                // animation can end.
                listener.onTripInfoHidden();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void updateHotPlaceStyle() {
        if (MgrConfig.getInstance().getLanguage() != 0) {
            hotPlaceText.setBackgroundResource(R.drawable.trip_live_g_bg);
            // Languages other than 0 use the alternate background and text at alpha 153 (255 * 0.6
            // truncated); language 0 uses full alpha 255.
            int alpha = (int) (255 * 0.6);
            hotPlaceText.setTextColor(hotPlaceText.getTextColors().withAlpha(alpha));
        } else {
            hotPlaceText.setBackgroundResource(R.drawable.trip_live_bg);
            int alpha = (int) (255 * 1.0);
            hotPlaceText.setTextColor(hotPlaceText.getTextColors().withAlpha(alpha));
        }
    }

    private void initWebView() {
        // Lazy, one-time creation: once a WebView exists it is reused for every later load, and it
        // is added to eventInnerLayout only once.
        if (eventWebView == null) {
            try {
                eventWebView = new WebView(AtlanSmart.appContext);
                eventWebView.setFocusableInTouchMode(false);
                eventWebView.getSettings().setLoadWithOverviewMode(true);
                eventWebView.getSettings().setUseWideViewPort(true);
                eventWebView.getSettings().setSupportZoom(true);
                eventWebView.setVerticalScrollBarEnabled(false);
                eventWebView.setHorizontalScrollBarEnabled(false);
                // An initial scale of 1, together with overview mode and a wide viewport, makes
                // the page zoom out to fit the panel width.
                eventWebView.setInitialScale(1);
                eventWebView.setBackgroundColor(0);
                eventInnerLayout.addView(eventWebView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean onRootTouch(View v, MotionEvent event) {
        dismiss();
        return true;
    }

    private static void onEventClick(View view) {
        switch (view.getId()) {
            case R.id.chaptermap_trip_hotplace:
                kr.cyretro.atlansmart.AtlanLive.LiveSearchState liveState =
                        kr.cyretro.atlansmart.AtlanLive.LiveSearchState.getInstance();
                liveState.searchType = 0;
                // Selects search type 0 in the live search singleton before sending event 97 to
                // the state machine.
                StateMachine.getInstance().onEvent(97);
                break;
            case R.id.event_clk_view:
                // Opens the Notice screen with GO_EVENT_SEQ set to true.
                AtlanSmart.appContext.startActivity(
                        new Intent(AtlanSmart.appContext, Notice.class)
                                .putExtra("GO_EVENT_SEQ", true));
                break;
        }
    }

    private void requestEventLog(int distance) {
        // Sends the event id (userEvent.x), user id, location "trip", the driven distance as text
        // and the current navigation mode value. The call is enqueued, and its response reloads
        // the event page through EventLogCallback.
        ServiceFactory.createLenientService(EngineSettings.getSnsSecureUrl())
                .controlEventLog("", String.valueOf(userEvent.x),
                        MgrConfig.getInstance().m_stUserInfo.userId, "trip",
                        String.valueOf(distance),
                        MgrConfig.getInstance().naviMode.getCurrType().getIntValue())
                .enqueue(new EventLogCallback(this));
    }

    private void requestEventLogIfNeeded(int distance) {
        // Uses the same four conditions as loadEventPage: an event exists, the user is logged in,
        // the event is enabled, and bit 0 of y is set.
        if (userEvent != null
                && AtlanSmart.prefs.getBoolean("loginState", false)
                && userEvent.enabled
                && (userEvent.y & 1) != 0) {
            // The request is built on a new thread; distance is captured by value, so later
            // changes to the caller's totals do not affect it.
            new Thread(() -> TripInfoView.this.requestEventLog(distance)).start();
        }
    }

    private void updateTripMessage(int remainDistance, int hotPlaceState, int cumulativeDistance) {
        // Integer division truncates to whole kilometres; 12,345 m gives 12.
        int routeDistanceKm = cumulativeDistance / 1000;
        BlockEntry goalBlock = new BlockEntry();
        // GetGoalPos fills goalBlock; its header text, if non-empty, is preferred over the stored
        // goal name for language 0.
        MgrConfigCourseInfo.getInstance().GetGoalPos(goalBlock);

        // -1: 기본 메시지와 목적지 이름만 표시
        if (hotPlaceState == -1) {
            primaryText.setText(R.string.trip_msg_default2);

            // A pending route-finish message takes priority and is used once: the flag and message
            // are cleared right after they are shown.
            if (state.routeFinished) {
                secondaryText.setText(state.routeFinishMessage);
                goalIcon.setBackgroundResource(R.drawable.trip_route_finish_icon);
                state.routeFinished = false;
                state.routeFinishMessage = "";
            } else if (!goalBlock.header.text.equals("")
                    && MgrConfig.getInstance().getLanguage() == 0) {
                secondaryText.setText(goalBlock.header.text);
            } else {
                secondaryText.setText(MgrConfig.getInstance().m_stDriveInfo.distanceInfo.goalName);
            }
            return;
        }

        // Integer percentage of the route still remaining. Above 20 chooses one message; otherwise
        // the route length chooses between a hot-place count message (under 100 km, count above
        // 0), the destination message, or a third message.
        int remainPercent = remainDistance * 100 / totalDistance;
        if (remainPercent > 20) {
            primaryText.setText(-31454621);
        } else if (routeDistanceKm < 100) {
            if (hotPlaceState > 0) {
                String formatted = String.format(AtlanSmart.getString2(R.string.trip_msg_type2),
                        hotPlaceState);
                primaryText.setText(formatted + "2131756338");
            } else {
                primaryText.setText(R.string.trip_msg_default2);
                if (state.routeFinished) {
                    secondaryText.setText(state.routeFinishMessage);
                    goalIcon.setBackgroundResource(R.drawable.trip_route_finish_icon);
                    state.routeFinished = false;
                    state.routeFinishMessage = "";
                } else if (!goalBlock.header.text.equals("")
                        && MgrConfig.getInstance().getLanguage() == 0) {
                    secondaryText.setText(goalBlock.header.text);
                } else {
                    secondaryText.setText(MgrConfig.getInstance().m_stDriveInfo.distanceInfo.goalName);
                }
            }
        } else {
            primaryText.setText(-31454625);
        }
    }

    private void loadEventPage() {
        // Landscape sends smode=h and portrait sends smode=w; language 0 sends lang=ko and any
        // other sends lang=en.
        String screenMode = !state.isPortrait ? "h" : "w";
        String langParam = (MgrConfig.getInstance().getLanguage() == 0) ? "&lang=ko" : "&lang=en";

        // If any condition fails, the panel is hidden and nothing is loaded, so a stale page from
        // an earlier show is never revealed.
        if (userEvent == null
                || !AtlanSmart.prefs.getBoolean("loginState", false)
                || !userEvent.enabled
                || (userEvent.y & 1) == 0) {
            eventLayout.setVisibility(View.GONE);
            return;
        }

        // For event 5 and user u1 in portrait with language 0, this gives the secure base URL
        // followed by /ControlEventProfile.jsp?evtid=5&userid=u1&loc=trip&smode=w&lang=ko.
        String url = EngineSettings.getSnsSecureUrl()
                + "/ControlEventProfile.jsp?evtid=" + userEvent.x
                + "&userid=" + MgrConfig.getInstance().m_stUserInfo.userId
                + "&loc=trip&smode=" + screenMode + langParam;

        initWebView();
        if (eventWebView != null) {
            // The client is set before every load so that its failed flag tracks this load.
            eventWebView.setWebViewClient(webViewClient);
            eventWebView.loadUrl(url);
        }
    }

    /**
     * Static entry point used by EventLogCallback to reach the private loadEventPage.
     */
    static void reloadEventPage(TripInfoView tripInfoView) {
        tripInfoView.loadEventPage();
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        // Reset when each page load starts, so only errors of the current load hide the event
        // layout.
        boolean failed = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            failed = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The panel is shown only when no error was recorded between page start and page
            // finish.
            if (!failed) {
                eventLayout.setVisibility(View.VISIBLE);
            } else {
                eventLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame statuses of 400 and above count. Subresource errors are ignored.
            if (request.isForMainFrame() && errorResponse.getStatusCode() >= 400) {
                failed = true;
            }
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Unlike HTTP errors, this is not limited to the main frame: any failed resource load
            // marks the page as failed and hides the panel at once.
            failed = true;
            eventLayout.setVisibility(View.GONE);
        }
    };

    private void updateDriveInfo() {
        Animation noDriveAnimation = new AlphaAnimation(0.0F, 1.0F);
        noDriveAnimation.setInterpolator(new LinearInterpolator());
        noDriveAnimation.setDuration(4000);
        noDriveAnimation.setFillAfter(true);
        noDriveAnimation.setRepeatCount(-1);
        noDriveAnimation.setRepeatMode(2);
        // Elapsed route time in milliseconds, measured from the route start to the
        // tripInfoShowTime that show() sets just before calling this.
        state.driveElapsedTime = state.tripInfoShowTime - state.routeStartTime;

        // If the popup is not marked visible or the state machine is not in state 104, the update
        // is skipped and the popup is hidden instead.
        if (!state.tripInfoVisible
                || StateMachine.getInstance().getStateId() != 104) {
            hideTripInfo();
            return;
        }

        state.tripInfoShown = true;
        DriveInfo info = MgrConfig.getInstance().m_stDriveInfo.driveInfo;
        int distMultiplier = DisplayFormatter.roundDownTens((int) info.drivenDistance);
        // Total distance is the accumulated distance from earlier segments plus the current
        // segment after DisplayFormatter.roundDownTens.
        int totalDist = state.totalDrivenDistance + distMultiplier;

        requestEventLogIfNeeded(totalDist);

        FlagBox kmFlag = new FlagBox();
        // formatDistanceFlagged sets kmFlag, which picks the km or m unit label used in the span
        // below.
        String distValue = DisplayFormatter.formatDistanceFlagged(totalDist, kmFlag);
        String distUnit;
        if (kmFlag.value) {
            distUnit = resources.getString(R.string.unit_km);
        } else {
            distUnit = resources.getString(R.string.unit_m);
        }

        if (!state.isPortrait) {
            // The number is drawn at the text view's current size and the unit at the dp19_5
            // dimension.
            driveTimeText.setText(DisplayFormatter.buildSizedUnitSpan(distValue,
                    (int) driveTimeText.getTextSize(), distUnit,
                    resources.getDimensionPixelSize(R.dimen.dp19_5)));
        } else {
            driveTimeText.setText(DisplayFormatter.buildSizedUnitSpan(distValue,
                    (int) driveTimeText.getTextSize(), distUnit,
                    resources.getDimensionPixelSize(R.dimen.dp19_5)));
        }

        if (!state.isPortrait) {
            noDriveTimeText.setText(DisplayFormatter.formatRouteDurationMillis(state.driveElapsedTime,
                    resources.getDimensionPixelSize(R.dimen.dp19_5)));
        } else {
            noDriveTimeText.setText(DisplayFormatter.formatRouteDurationMillis(state.driveElapsedTime,
                    resources.getDimensionPixelSize(R.dimen.dp19_5)));
        }

        // Passing -1 always takes the default-message branch of updateTripMessage, showing the
        // route-finish message or destination name.
        updateTripMessage(remainDistance, -1, totalDist);

        RgStopStyle style = state.rgStopStyle;
        if (style != null) {
            // Unless another part of the app has fixed the type, the stop type is reset to 0 in
            // both AppState and the style.
            if (!state.rgStopTypeFixed) {
                state.rgStopType = 0;
                style.setRgStopType(0);
            }
            // Actual driving distance is the base value plus the current segment's raw driven
            // distance plus earlier totals; driving time is summed the same way without a base.
            style.setActdrvDistance(state.baseActdrvDistance + (int) info.drivenDistance + state.totalDrivenDistance);
            style.setActdrvTime((int) info.drivenTime + state.totalDrivenTime);
            // The style is handed to DriverTypeLogManager only once per show; hideTripInfo clears
            // the flag and drops the style, so a later show can log again.
            if (!state.rgStopStyleLogged) {
                DriverTypeLogManager.getInstance().setRgStopStyleList(state.rgStopStyle);
                state.rgStopStyleLogged = true;
            }
        }
    }

    public void hideTripInfo() {
        // Only starts the fade; the views stay visible until the hide animation's end handler
        // runs.
        tripRoot.startAnimation(hideAnimation);
        state.rgStopStyle = null;
        state.rgStopTypeFixed = false;
        state.rgStopStyleLogged = false;
        // Records when the popup was last dismissed in BaseChapter.lastShownTime.
        BaseChapter.lastShownTime = System.currentTimeMillis();
        state.tripInfoUpdateTime = 0;
        cancelAutoHide();
        // The event panel is hidden immediately rather than with the animation.
        eventLayout.setVisibility(View.GONE);
    }

    // === 외부 API ===

    public void onDismissRequested() {
        dismiss();
    }

    public void cancelAutoHide() {
        // Safe to call repeatedly: once the task is removed the field is null, and later calls do
        // nothing.
        if (autoHideTask != null) {
            AtlanSmart.mainHandler.removeCallbacks(autoHideTask);
            autoHideTask = null;
        }
    }

    public void dismiss() {
        hideTripInfo();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Must be set before the first hide animation ends, because the end handler calls the listener
     * directly.
     */
    public void setListener(OnTripInfoHiddenListener listener) {
        this.listener = listener;
    }

    public void matchTimeTextWidths() {
        // measure(0, 0) uses UNSPECIFIED specs, so each measured width is the text's natural
        // width; the narrower view is then widened to match, and equal widths are left alone.
        driveTimeText.measure(0, 0);
        noDriveTimeText.measure(0, 0);
        int driveWidth = driveTimeText.getMeasuredWidth();
        int noDriveWidth = noDriveTimeText.getMeasuredWidth();
        if (driveWidth > noDriveWidth) {
            noDriveTimeText.setWidth(driveWidth);
        } else if (driveWidth < noDriveWidth) {
            driveTimeText.setWidth(noDriveWidth);
        }
    }

    public void show() {
        // Any earlier timer is cancelled first, so repeated show() calls leave only one pending
        // dismiss.
        cancelAutoHide();
        // Must be set before updateDriveInfo, which derives the elapsed drive time from it.
        state.tripInfoShowTime = System.currentTimeMillis();
        Runnable autoHideTask = this::dismiss;
        this.autoHideTask = autoHideTask;
        // Auto-dismiss after 30,000 ms (30 s) on the main handler; if updateDriveInfo hides the
        // popup right away, hideTripInfo cancels this task again.
        AtlanSmart.mainHandler.postDelayed(autoHideTask, 30000L);
        updateDriveInfo();
    }
}
