/*
 * Shows a slide-down list of upcoming highway facilities over the map, moving it by setting the
 * vertical translation of a wrapper layout between a negative hidden offset and a shown offset.
 * One shared instance is held weakly; getInstance registers it with ComponentManager until
 * initViews attaches the layout, sets up listeners and marks it ready. Each refresh through onHide
 * reads drive and highway data from the shared config, updates the adapter, recomputes the shown
 * offset from the facility count, and hides the panel when the highway conditions fail. The touch
 * interception listener decides whether a gesture drags or toggles the panel or scrolls the list,
 * and a seek bar sets one shared background alpha that fades out three seconds after its last use.
 */
package kr.cyretro.atlansmart.ObClass;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.Observer;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.ListView.HighwayListAdapter;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.Manager.ViewUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.SVC.CrossInfo;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.SVC.HighwayInfo;

import navistate.DeviceInfo;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import ui.observablescrollview.TouchInterceptionFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

public class HighwayPanel extends ObBaseView implements ObservableScrollViewCallbacks, Observer {
    /**
     * The seek bar works in the range 0..(MAX_ALPHA - MIN_ALPHA) = 0..102, and its progress maps
     * to alpha by adding MIN_ALPHA, so DEFAULT_ALPHA 229 is progress 76.
     */
    private static final int MAX_ALPHA = 255;
    private static final int MIN_ALPHA = 153;
    private static final int DEFAULT_ALPHA = 229;
    /**
     * Static, so the chosen alpha is shared by every instance; the constructor resets it to
     * DEFAULT_ALPHA.
     */
    private static int sAlpha;
    /**
     * Held weakly, so getInstance builds a new panel once the old one has been collected.
     */
    private static WeakReference<HighwayPanel> sInstance = null;
    private long downTime;
    private ObservableListView listView;
    private TouchInterceptionFrameLayout scrollWrapper;
    /**
     * Translation Y of scrollWrapper when closed; negative, set in onCreateView and recomputed in
     * onSlideChanged when not in bottom-menu mode.
     */
    private float hiddenOffset;
    /**
     * Translation Y when open; starts at 0 and is recomputed in onHide from the facility count
     * while no slide is running.
     */
    private float shownOffset;
    private int lastDriveState;
    private int itemCount;
    private int closeHeight;
    private int touchLayoutHeight;
    private int topbarHeight;
    private HighwayListAdapter adapter;
    private RelativeLayout handleBackground;
    private ImageView handleImage;
    private View handleTouch;
    private RelativeLayout seekBarRoot;
    private SeekBar seekBar;
    private boolean seekBarShown;
    private boolean sliding;
    private boolean listAtBottom;
    private boolean handleTouched;
    private boolean highwayShown;
    /**
     * Time the list last changed from not-at-bottom to at-bottom; panel drags and toggles wait
     * until 500 ms after it.
     */
    private long bottomReachedTime;
    /**
     * Refreshed on each seek bar interaction; onHide fades the seek bar once 3000 ms have passed
     * since this time.
     */
    private long seekBarShownTime;
    private final PointF downPoint = new PointF();
    private final HighwayInfo highwayInfo = new HighwayInfo();
    private final TouchInterceptionFrameLayout.ScrollInterceptionListener touchListener = new TouchInterceptionFrameLayout.ScrollInterceptionListener() {
        @Override
        public void onDownMotionEvent(MotionEvent event) {
            if (!sliding) {
                // Only acts once the list has been at the bottom for over 500 ms, so a list scroll
                // that just reached the end does not become a panel toggle; sliding stays true
                // until onStateChanged clears it, which blocks another toggle meanwhile.
                if (listAtBottom && bottomReachedTime + 500L < System.currentTimeMillis()) {
                    sliding = true;
                    if (isHighwayShown()) {
                        HighwayPanel.this.animateTo(hiddenOffset);
                    } else {
                        HighwayPanel.this.animateTo(shownOffset);
                    }
                }

            }
        }

        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
            float transitionY = ViewHelper.getTranslationY(scrollWrapper);
            int rawX = (int)ev.getX();
            // The touch Y is shifted by shownOffset (zero or negative) before it is tested against
            // the child rectangles.
            int rawY = (int)(ev.getY() + shownOffset);
            // Touches on the seek bar or the handle go to those views, the handle background is always intercepted
            if (seekBarShown && ViewUtils.getVisibleRectWithOffset(seekBarRoot).contains(rawX, rawY)) {
                return false;
            } else if (!seekBarShown && ViewUtils.getVisibleRectWithOffset(handleTouch).contains(rawX, rawY)) {
                return false;
            } else if (ViewUtils.getVisibleRectWithOffset(handleBackground).contains(rawX, rawY)) {
                return true;
            } else if (transitionY >= shownOffset && isHighwayShown() && listAtBottom && diffY > 0.0F) {
                return false;
            } else {
                // Intercepts when the panel is above its shown position, not flagged shown, the
                // list is at its end, or the touch hits the top bar; otherwise the list scrolls
                // it.
                return !(transitionY >= shownOffset) || !isHighwayShown() || listAtBottom
                        || ObStaticMethod.hitTestView(ObStaticMethod.ObViews.ObTopbarView, rawX, rawY);
            }
        }

        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
            if (!sliding) {
                if (listAtBottom && bottomReachedTime + 500L < System.currentTimeMillis()) {
                    // New position is clamped into [hiddenOffset, shownOffset]; for example hidden
                    // -300, shown -100, current -150 and diffY 80 give -70, which clamps to -100.
                    float transitionY = ViewHelper.getTranslationY(scrollWrapper) + diffY;
                    float minTransition = Math.max(hiddenOffset, transitionY);
                    float maxTransition = Math.min(shownOffset, minTransition);
                    applyTranslation(maxTransition, true);
                }

            }
        }

        @Override
        public void onUpMotionEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
            float transitionY = ViewHelper.getTranslationY(scrollWrapper);
            // A short tap on the list shows the alpha seek bar
            if (System.currentTimeMillis() - downTime <= 100L && !moving
                    && ViewUtils.getVisibleRectWithOffset(listView).contains((int)ev.getX(), (int)ev.getY())
                    && Math.abs(downPoint.x - ev.getX()) < 10.0F && Math.abs(downPoint.y - ev.getY()) < 10.0F) {
                fadeSeekBar(true);
                seekBarShownTime = System.currentTimeMillis();
            }

            if (!sliding && bottomReachedTime + 500L < System.currentTimeMillis()) {
                // A fast vertical move over 2000 picks the direction: positive diffY opens,
                // negative closes.
                if (moving && Math.abs(diffY) > 2000.0F) {
                    sliding = true;
                    if (diffY > 0.0F) {
                        HighwayPanel.this.animateTo(shownOffset);
                    } else {
                        HighwayPanel.this.animateTo(hiddenOffset);
                    }
                } else if (!isHighwayShown()) {
                    sliding = true;
                    HighwayPanel.this.animateTo(shownOffset);
                    listView.setSelection(listView.getCount() - 1);
                } else if (transitionY < shownOffset) {
                    sliding = true;
                    if (transitionY < hiddenOffset / 2.0F / 1.5F) {
                        HighwayPanel.this.animateTo(hiddenOffset);
                    } else {
                        HighwayPanel.this.animateTo(shownOffset);
                    }
                }

            }
        }

        @Override
        public void onCancelMotionEvent(MotionEvent ev) {
            downTime = System.currentTimeMillis();
            downPoint.set(ev.getX(), ev.getY() - ViewHelper.getTranslationY(scrollWrapper));
        }
    };
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View lastChildView;
            if (absListView != null && (lastChildView = absListView.getChildAt(absListView.getChildCount() - 1)) != null) {
                // At the bottom only when the adapter's last position is visible and that child's
                // bottom fits inside the list height; bottomReachedTime is stamped only on the
                // change into that state.
                if (absListView.getLastVisiblePosition() == absListView.getAdapter().getCount() - 1
                        && lastChildView.getBottom() <= absListView.getHeight()) {
                    if (!listAtBottom) {
                        bottomReachedTime = System.currentTimeMillis();
                    }

                    listAtBottom = true;
                } else {
                    listAtBottom = false;
                }

            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            switch (scrollState) {
                // 0 and 1 are AbsListView's idle and touch-scroll states: idle away from the end
                // schedules a return to the end after 5 s, a touch scroll cancels it and shows the
                // seek bar; fling state is ignored.
                case 0:
                    if (!listAtBottom) {
                        listView.postDelayed(scrollToBottomRunnable, 5000L);
                    }
                    break;
                case 1:
                    listView.removeCallbacks(scrollToBottomRunnable);
                    fadeSeekBar(true);
                    seekBarShownTime = System.currentTimeMillis();
            }

        }
    };
    /**
     * Sets listAtBottom right away, before the smooth scroll finishes; onScroll recomputes it as
     * the list moves.
     */
    private final Runnable scrollToBottomRunnable = new Runnable() {
        @Override
        public void run() {
            listView.smoothScrollToPosition(listView.getCount() - 1);
            listAtBottom = true;
        }
    };
    private final Runnable scrollToTopRunnable = new Runnable() {
        @Override
        public void run() {
            listView.smoothScrollToPosition(0);
        }
    };

    /**
     * Only reachable through getInstance; each new instance resets the shared alpha and inflates
     * its views.
     */
    private HighwayPanel() {
        sAlpha = DEFAULT_ALPHA;
        onCreateView();
    }

    /**
     * Makes the panel visible, copies config highway data into the local HighwayInfo for the
     * adapter, and syncs the shown flag with the translation, where at or beyond hiddenOffset
     * means hidden.
     */
    private void updateList() {
        rootView.setVisibility(View.VISIBLE);
        highwayInfo.update(sConfig.m_stHighwayInfo);
        this.adapter.setData(highwayInfo);
        if (ViewHelper.getTranslationY(this.scrollWrapper) <= this.hiddenOffset) {
            this.setHighwayShown(false);
        } else {
            if (!this.isHighwayShown()) {
                this.setHighwayShown(true);
            }
        }

        // Scrolls only when the item count grows past the last seen count; onHide resets itemCount
        // to 0 on route reset or hide, so the next list scrolls to its end.
        if (this.adapter.getCount() > this.itemCount) {
            this.listView.smoothScrollToPosition(this.adapter.getCount());
            this.itemCount = this.adapter.getCount();
        }
    }

    private void initViewState() {
        this.attachWithScrollView((ViewGroup)rootView, 0, false, false);
        final HighwayPanel panel = HighwayPanel.this;
        // Once layout is done the panel is snapped to hiddenOffset, so it starts closed.
        ScrollUtils.addOnGlobalLayoutListener(scrollWrapper, () -> panel.snapToHidden());
        // Range 0..102 with progress = alpha - 153, matching the mapping in onProgressChanged.
        seekBar.setMax(MAX_ALPHA - MIN_ALPHA);
        seekBar.setProgress(sAlpha - MIN_ALPHA);
        ViewUtils.setBackgroundAlpha(listView, sAlpha);
        ViewUtils.setBackgroundAlpha(handleBackground, sAlpha);
        handleImage.setImageAlpha(sAlpha);
        // Starts the 500 ms drag guard from setup time.
        this.bottomReachedTime = System.currentTimeMillis();
        this.seekBarRoot.setVisibility(View.GONE);
    }

    private void applyAlpha() {
        ViewUtils.setBackgroundAlpha(this.listView, sAlpha);
        ViewUtils.setBackgroundAlpha(this.handleBackground, sAlpha);
        this.handleImage.setImageAlpha(sAlpha);
    }

    /**
     * In bottom-menu mode the bottom menu is visible only while the list is hidden; alpha is
     * reapplied in every mode.
     */
    private void updateBottomMenu() {
        if (sAppState.bottomMenuMode) {
            if (this.isHighwayShown()) {
                ObStaticMethod.setBottomMenuVisible(false);
            } else {
                ObStaticMethod.setBottomMenuVisible(true);
            }
        }

        this.applyAlpha();
    }

    /**
     * Does nothing when the seek bar is already in the requested state; showing swaps the handle
     * image for the seek bar at once, while hiding keeps the seek bar until the fade-out ends,
     * then sets it GONE and restores the handle image.
     */
    private void fadeSeekBar(final boolean show) {
        Animation animation;
        if (show) {
            if (this.seekBarShown) {
                return;
            }

            this.seekBarShown = true;
            this.seekBarShownTime = System.currentTimeMillis();
            animation = AnimationUtils.loadAnimation(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.anim.fade_in);
            this.seekBarRoot.setVisibility(View.VISIBLE);
            this.handleImage.setVisibility(View.INVISIBLE);
            this.seekBarRoot.bringToFront();
        } else {
            if (!this.seekBarShown) {
                return;
            }
            this.seekBarShown = false;
            animation = AnimationUtils.loadAnimation(AtlanSmart.appContext, kr.cyretro.AtlanSmart.R.anim.fade_out);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation cur) {
                if (show) {
                    seekBarRoot.setVisibility(View.VISIBLE);
                    handleImage.setVisibility(View.INVISIBLE);
                    seekBarRoot.bringToFront();
                }

            }

            @Override
            public void onAnimationEnd(Animation cur) {
                if (!show) {
                    seekBarRoot.setVisibility(View.GONE);
                    handleImage.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.seekBarRoot.startAnimation(animation);
    }

    /**
     * Synchronized on the class; each call made while mReady is false registers the panel with
     * ComponentManager, until initViews sets it.
     */
    public static HighwayPanel getInstance() {
        synchronized (HighwayPanel.class) {
            HighwayPanel panel = sInstance == null ? null : sInstance.get();
            if (panel == null) {
                panel = new HighwayPanel();
                sInstance = new WeakReference<>(panel);
            }

            if (!(panel.mReady)) {
                ComponentManager.register(panel);
            }
            return panel;
        }
    }

    public static boolean hasInstance() {
        synchronized (HighwayPanel.class) {
            if (sInstance == null) {
                return false;
            } else {
                return sInstance.get() != null;
            }
        }
    }

    /**
     * Used as the list's touch listener: returning true consumes list touches while the wrapper is
     * above its shown position, so a partly open panel does not scroll the list.
     */
    private boolean isAboveShownLimit(View v1, MotionEvent event) {
        return ViewHelper.getTranslationY(scrollWrapper) < shownOffset;
    }

    /**
     * Returns false so the click listener still fires; handleTouched is read and cleared in
     * onStateChanged.
     */
    private boolean onHandleTouchDown(View v1, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!seekBarShown) {
                handleTouched = true;
            }
        }
        return false;
    }

    private void onHandleClick(View v1) {
        if (isHighwayShown()) {
            if (!seekBarShown) {
                fadeSeekBar(true);
            }
        }
    }

    /**
     * Forwards touches from the seek bar's container, shifting X by the seek bar's global left
     * edge; Y is left as is, and the event is always consumed.
     */
    private boolean onAlphaSeekBarTouch(View v1, MotionEvent event) {
        Rect rect = new Rect();
        seekBar.getGlobalVisibleRect(rect);
        event.offsetLocation(-((float)rect.left), 0.0F);
        seekBar.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Places the panel without the animate path; applyTranslation also updates list visibility.
     */
    private void snapToHidden() {
        applyTranslation(hiddenOffset, false);
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        scrollWrapper.setScrollInterceptionListener(touchListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener((v1, event) -> {
            return isAboveShownLimit(v1, event);
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value = progress + MIN_ALPHA;
                if (value < MIN_ALPHA) {
                    seekBar.setProgress(MIN_ALPHA);
                    value = MIN_ALPHA;
                } else if (value > MAX_ALPHA) {
                    seekBar.setProgress(MAX_ALPHA);
                    value = MAX_ALPHA;
                }

                // Stored in the shared static, applied to all three views, and refreshing
                // seekBarShownTime keeps the seek bar from fading while it is dragged.
                sAlpha = value;
                ViewUtils.setBackgroundAlpha(listView, value);
                ViewUtils.setBackgroundAlpha(handleBackground, sAlpha);
                handleImage.setImageAlpha(sAlpha);
                seekBarShownTime = System.currentTimeMillis();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        handleTouch.setOnTouchListener((v1, event) -> {
            return onHandleTouchDown(v1, event);
        });
        handleTouch.setOnClickListener((v1) -> {
            onHandleClick(v1);
        });
        seekBarRoot.setOnTouchListener((v1, event) -> {
            return onAlphaSeekBarTouch(v1, event);
        });
    }

    /**
     * Only when ready: hides the root view and clears both the app-state flag and the shown flag,
     * which is synced to config.
     */
    private void hideHighway() {
        if (this.mReady) {
            rootView.setVisibility(View.GONE);
            sAppState.highwayPanelShown = false;
            this.setHighwayShown(false);
        }
    }

    /**
     * Keeps the local flag and pushes the same value to the config.
     */
    private void setHighwayShown(final boolean show) {
        this.highwayShown = show;
        sConfig.SyncShowHighWayList(show);
    }

    @Override
    protected void applyTranslation(float y, boolean animate) {
        ViewHelper.setTranslationY(scrollWrapper, y);
        this.onSlideChanged(y, 0.0F);
    }

    @Override
    public void onCreateView() {
        int heightPx;
        if (DeviceInfo.getInstance().isOversize()) {
            heightPx = ObBaseView.sResources.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_listview_height_oversize);
        } else {
            heightPx = ObBaseView.sResources.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_listview_height);
        }

        Resources res = ObBaseView.sResources;
        this.touchLayoutHeight = res.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_touchlayout_height);
        this.closeHeight = res.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_listview_close_height);
        this.topbarHeight = res.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obtopbar_tbt_height);
        if (sAppState.bottomMenuMode) {
            // For example a list height of 300 px and close height of 40 px give -300 in
            // bottom-menu mode and -340 otherwise.
            this.hiddenOffset = (float)(-heightPx);
        } else {
            this.hiddenOffset = (float)(-(heightPx + this.closeHeight));
        }

        this.setHighwayShown(false);
        this.lastDriveState = -1;
        this.rootView = LayoutInflater.from(AtlanSmart.appContext).inflate(kr.cyretro.AtlanSmart.R.layout.obhighway, null);
        this.scrollWrapper = (TouchInterceptionFrameLayout)this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.scroll_wrapper);
        this.handleBackground = (RelativeLayout)this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obhighway_listview_handle_background);
        this.handleImage = (ImageView)this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obhighway_listview_handle);
        this.handleTouch = this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obhighway_listview_handle_touch);
        this.seekBarRoot = (RelativeLayout)this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obhighway_alpha_seekbar_root);
        this.seekBar = (SeekBar)this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obhighway_alpha_seekbar);
        this.adapter = new HighwayListAdapter(AtlanSmart.appContext, this.listView);
        if (DeviceInfo.getInstance().isOversize()) {
            RelativeLayout.LayoutParams lp;
            lp = (RelativeLayout.LayoutParams)this.handleBackground.getLayoutParams();
            lp.height = (int)AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.dp22_5);
            this.handleBackground.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams)this.seekBarRoot.getLayoutParams();
            lp.height = (int)AtlanSmart.getDimension2(kr.cyretro.AtlanSmart.R.dimen.dp22_5);
            this.seekBarRoot.setLayoutParams(lp);
        }

    }

    /**
     * -1 is MATCH_PARENT; if adding throws IllegalStateException the view is detached from its
     * current parent and added again. mReady is set last, after state and listeners are in place.
     */
    @Override
    public void initViews(ViewGroup viewGroup) {
        try {
            viewGroup.removeView(this.rootView);
            viewGroup.addView(this.rootView, new android.view.ViewGroup.LayoutParams(-1, -1));
        } catch (IllegalStateException e) {
            ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
            viewGroup.addView(this.rootView, new android.view.ViewGroup.LayoutParams(-1, -1));
        }

        this.initViewState();
        this.setupListeners();
        this.mReady = true;
    }

    /**
     * Swaps day and night drawables only when the mode differs from mIndex; alpha is reapplied
     * every time because new drawables replace the alpha set earlier.
     */
    @Override
    public void onStateChanged3(int mode) {
        if (this.mIndex != mode) {
            if (mode == 0) {
                if (sAppState.bottomMenuMode) {
                    this.listView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_route_list_bg);
                } else {
                    this.listView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_route_list_bg);
                }

                this.listView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_route_list_select_bg);
                this.handleBackground.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.n_h_handle_bg);
                this.handleImage.setImageResource(kr.cyretro.AtlanSmart.R.drawable.n_route_list_btn);
            } else {
                if (sAppState.bottomMenuMode) {
                    this.listView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.route_list_bg);
                } else {
                    this.listView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.route_list_bg);
                }

                this.listView.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.route_list_select_bg);
                this.handleBackground.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.h_handle_bg);
                this.handleImage.setImageResource(kr.cyretro.AtlanSmart.R.drawable.route_list_btn);
            }

            this.mIndex = mode;
        }

        this.applyAlpha();
    }

    /**
     * Releases views and clears mReady, which stops the onHide refresh and makes getInstance
     * register the panel again.
     */
    @Override
    public void onShow() {
        if (this.mReady) {
            if (this.adapter != null) {
                this.adapter.recycleViews();
            }

            this.recycleViews(this.rootView);
            this.mReady = false;
        }
    }

    /**
     * Acts as the periodic refresh; does nothing until initViews has run.
     */
    @Override
    public void onHide() {
        if (this.mReady) {
            DriveGuideInfo info = sConfig.m_stDriveInfo;
            CrossInfo _cross = info.crossInfo;
            if (info.routeStatus.routeReset == 1) {
                this.itemCount = 0;
            }

            int drivestate = info.routeStatus.roadMode;
            // lastDriveState starts at -1, so the first refresh always animates: road mode 1 opens
            // the panel, any other mode closes it.
            if (this.lastDriveState != drivestate) {
                this.lastDriveState = drivestate;
                if (drivestate == 1) {
                    this.animateTo(this.shownOffset);
                } else {
                    this.animateTo(this.hiddenOffset);
                }
            }

            // Shows the list only when every condition holds: a cross road class, simulation or
            // fixed map matching, highway road mode with at least one facility, the excluded view
            // and map modes not active, and the new lane guide off.
            if (_cross.roadClasses[0] != 0 && (sConfig.m_bSimulation == 1 || sConfig.m_bFixMapMatching)
                    && sAppState.getViewMode() != 1 && info.routeStatus.roadMode == 1 && sConfig.m_stHighwayInfo.facilityCount > 0
                    && ObStaticMethod.getMode() != 2 && sConfig.m_nMapModeViewType != 4
                    && !sConfig.useNewLaneGuide()) {
                if (sAppState.bottomMenuMode) {
                    if (ViewHelper.getTranslationY(this.scrollWrapper) <= this.hiddenOffset) {
                        ObStaticMethod.setBottomMenuVisible(true);
                    } else {
                        ObStaticMethod.setBottomMenuVisible(false);
                    }
                }

                this.updateList();
                if (!this.sliding) {
                    Resources res;
                    // The shown position depends on how many highway items there are
                    if (sConfig.m_stHighwayInfo.facilityCount == 1) {
                        if (DeviceInfo.getInstance().isOversize()) {
                            res = ObBaseView.sResources;
                            this.shownOffset = (float)(-(res.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_list_item_height_B_S)
                                    + res.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_list_item_height_B_L)));
                        } else {
                            this.shownOffset = (float)(-(ObBaseView.sResources.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_list_item_height_A_S) * 2));
                        }
                    } else if (sConfig.m_stHighwayInfo.facilityCount == 2) {
                        if (DeviceInfo.getInstance().isOversize()) {
                            this.shownOffset = (float)(-ObBaseView.sResources.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_list_item_height_B_S));
                        } else {
                            this.shownOffset = (float)(-ObBaseView.sResources.getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_list_item_height_A_S));
                        }
                    } else if (sConfig.m_stHighwayInfo.facilityCount > 2) {
                        this.shownOffset = 0.0F;
                    }

                    if (this.isHighwayShown()) {
                        this.animateTo(this.shownOffset);
                    }
                }
            } else {
                this.hideHighway();
                // Bottom menu is hidden when the menu is open and there are waypoints, or the menu
                // is open outside bottom-menu mode; otherwise it is shown.
                if (!ObStaticMethod.isActive()) {
                    if (sConfig.m_bMenuOpen && MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0
                            || sConfig.m_bMenuOpen && !sAppState.bottomMenuMode) {
                        ObStaticMethod.setBottomMenuVisible(false);
                    } else {
                        ObStaticMethod.setBottomMenuVisible(true);
                    }
                }

                this.itemCount = 0;
            }

            // Checked only on refresh, so the seek bar disappears at the first refresh at least 3
            // s after its last use.
            if (this.seekBarShown && System.currentTimeMillis() >= this.seekBarShownTime + 3000L) {
                this.fadeSeekBar(false);
            }

        }
    }

    @Override
    protected Scrollable createScrollView() {
        // Called to supply the scrollable; wires the adapter and scroll callbacks and applies the
        // oversize height.
        this.listView = (ObservableListView)this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.obhighway_listview);
        this.listView.setScrollViewCallbacks(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setVerticalScrollBarEnabled(false);
        if(DeviceInfo.getInstance().isOversize()) {
            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            lp.height = AtlanSmart.appContext.getResources().getDimensionPixelSize(kr.cyretro.AtlanSmart.R.dimen.obhighway_listview_height_oversize);
            this.listView.setLayoutParams(lp);
        }
        return listView;
    }

    TouchInterceptionFrameLayout getScrollLayout() {
        return this.scrollWrapper;
    }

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
     * Sets the baseline for updateList; a value below the adapter count makes the next update
     * scroll to the end.
     */
    public void setItemCount(int count) {
        this.itemCount = count;
    }

    @Override
    protected int getLayoutOffset() {
        return kr.cyretro.AtlanSmart.R.layout.obhighway;
    }

    /**
     * Clears sliding; at or below the shown position opening from closed, or a handle touch while
     * open, shows the seek bar, and anything above closes it and fades the seek bar out.
     */
    @Override
    protected void onStateChanged(int kind) {
        this.sliding = false;
        if (kind >= this.shownOffset) {
            if (!this.isHighwayShown()) {
                this.fadeSeekBar(true);
            } else if (this.handleTouched) {
                if (!this.seekBarShown) {
                    this.fadeSeekBar(true);
                }
            }

            this.setHighwayShown(true);
        } else {
            this.setHighwayShown(false);
            if (this.seekBarShown) {
                this.fadeSeekBar(false);
            }
        }

        this.updateBottomMenu();
        this.handleTouched = false;
    }

    @Override
    protected void onSlideChanged(float ownerY, float otherY) {
        if (!sAppState.bottomMenuMode) {
            this.hiddenOffset = (float)(-(this.touchLayoutHeight - this.topbarHeight - this.closeHeight));
        }

        // The list is hidden once the panel reaches or passes hiddenOffset.
        if (ownerY <= this.hiddenOffset) {
            this.listView.setVisibility(View.INVISIBLE);
        } else {
            this.listView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only in highway road mode with facilities: cancels any pending scroll and schedules one 500
     * ms later unless the list is already at the end.
     */
    public void scheduleScrollToBottom() {
        if (this.mReady) {
            MgrConfig config = sConfig;
            if (config.m_stDriveInfo.routeStatus.roadMode == 1 && config.m_stHighwayInfo.facilityCount > 0) {
                this.listView.removeCallbacks(this.scrollToBottomRunnable);
                if (!this.listAtBottom) {
                    this.listView.postDelayed(this.scrollToBottomRunnable, 500L);
                }
            }

        }
    }

    /**
     * Posts with no delay, so the scroll to top runs on the next message loop pass, and only when
     * the list is at its end.
     */
    public void scheduleScrollToTop() {
        if (this.mReady) {
            MgrConfig config = sConfig;
            if (config.m_stDriveInfo.routeStatus.roadMode == 1 && config.m_stHighwayInfo.facilityCount > 0) {
                this.listView.removeCallbacks(this.scrollToTopRunnable);
                if (this.listAtBottom) {
                    this.listView.postDelayed(this.scrollToTopRunnable, 0L);
                }
            }

        }
    }

    public boolean isHighwayShown() {
        return this.highwayShown;
    }

}
