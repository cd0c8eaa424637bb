package kr.cyretro.atlansmart.Chapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import gsondata.Search_Detail_BlogInfo;
import gsondata.Search_Detail_Poi;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.ScrollWebView;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Manager.AtlanLiveEventManager;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.adapter.DetailImagePagerAdapter;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.MapSharePopup;
import kr.cyretro.atlansmart.scenario.ScenarioInfo;

import navistate.DeviceInfo;
import navistate.NaviState;

import ui.observablescrollview.ObservableScrollViewCallbacks;
import ui.observablescrollview.ObservableScrollView;
import ui.observablescrollview.TouchInterceptionFrameLayout;

/**
 * Detail page for a POI. It slides between states with a shared translation on several layers,
 * shows photos and up to five blog entries, and can open a blog post in a web view on top of the
 * root view.
 */
public class PoiDetailChapter extends BaseChapter implements
        ObservableScrollViewCallbacks
{

    // ===== 뷰 =====
    private ImageView backButtonImage;

    private TextViewEx poiNameText;

    private TextViewEx addressText;

    private TextViewEx blogTitleText;

    private RelativeLayout phoneLayout;

    private LinearLayout blogSectionLayout;

    private TextViewEx blogIdText;

    private TextViewEx phoneText;

    private TextViewEx blogDayText;

    private LinearLayout infoLayout;

    private LinearLayout menuLayout;

    private TextViewEx categoryText;

    private LinearLayout blogListLayout;

    private TextViewEx distanceText;

    private LinearLayout buttonLayout;

    private TextView captionView;

    private TextViewEx oldAddressText;

    private TextViewEx parkingText;

    private RelativeLayout titleBarLayout;

    private View shadowView;

    private TouchInterceptionFrameLayout flexibleLayout2;

    private ObservableScrollView observableScrollView;

    private TextView titleText;

    private ListView poiListView;

    private ImageView shareButton;

    private ViewPager photoPager;

    private RelativeLayout bookmarkLayout;

    private LinearLayout routeLayout;

    private RelativeLayout mapLayout;

    private TextView pageIndexText;

    private ImageView callButton;

    private RelativeLayout blogItemLayout;

    private RelativeLayout imageLayout;

    private LinearLayout detailLayout;

    private TextView briefText;

    private TextViewEx descText;

    private LinearLayout foodLayout;

    private RelativeLayout homepageLayout;

    private TextView homepageText;

    private LinearLayout tvLayout;

    private TextViewEx tvText;

    private LinearLayout seatLayout;

    private TextView blogTitle;

    private ScrollWebView blogWebView;

    private ImageView gotoTopButton;

    private TextViewEx seatText;

    private TextView poiTitleText;

    private ImageView locationMarker;

    private RelativeLayout contentLayout;

    private TextViewEx foodText;

    private LinearLayout locLayout;

    private TextViewEx blogCountLabel;

    private TextViewEx locText;

    private View blogView;

    private RelativeLayout bottomLayout;

    private ImageView topPrevButton;

    private RelativeLayout detailRootLayout;

    private TextViewEx openTimeText;

    private RelativeLayout startLayout;

    // ===== 상태 =====
    private boolean animating = false;

    private boolean blogAttached = false;

    private boolean blogOpened = false;

    private boolean isShareEnabled = false;

    /**
     * Starts at the screen height, so the first slide animation targets a position fully below the
     * screen.
     */
    private int currentPage = SlidingChapterController.getScreenHeight();

    private boolean isBookmarkAnimating;

    private boolean blogLoaded;

    private ValueAnimator slideAnimator;

    private String pendingText;

    private int pendingPageState;

    private float dragStartY;

    private float dragEndY;

    private float bottomOffset;

    // ===== 터치 이동용 리스너 =====
    private final View.OnTouchListener scrollTouchListener = new View.OnTouchListener()
    {
        float deltaX, deltaY;

        float touchDownRawX, touchDownRawY;

        float currentRawX, currentRawY;
        // 공통 터치 처리용 상수
        final int flexibleBaseHeight = 70;


        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // ACTION_DOWN stores the start point in currentRaw*. ACTION_MOVE stores the latest
            // point in touchDownRaw* and measures the drag from the start. Every other action
            // returns false and is not consumed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.currentRawX = event.getRawX();
                    this.currentRawY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    this.touchDownRawX = event.getRawX();
                    this.touchDownRawY = event.getRawY();
                    this.deltaX = this.touchDownRawX - this.currentRawX;
                    this.deltaY = this.touchDownRawY - this.currentRawY;
                    // 최소 이동 임계치 넘으면
                    if (Math.abs(this.deltaY) > flexibleBaseHeight) {
                        if (this.deltaY > 0) {
                            // 스크롤 보정
                            if (getScrollView(PoiDetailChapter.this).getCurrentScrollY() > 0) {
                                getScrollView(PoiDetailChapter.this).scrollTo(0,
                                        0);
                                if (getArrowImage(PoiDetailChapter.this).getVisibility() == 0) {
                                    getArrowImage(PoiDetailChapter.this).setVisibility(View.INVISIBLE);
                                }
                            }
                            // 드래그 다운으로 상태 이동
                            if (Math.abs(this.deltaY) > 100) {
                                if (getState() > 1) {
                                    applyTranslation(getExpandedOffset()
                                                    + this.deltaY,
                                            false);
                                }
                                else if (getState() == 1) {
                                    applyTranslation(getCollapsedOffset()
                                                    + this.deltaY,
                                            false);
                                }
                            }
                        }
                    }
                    break;

                default:
                    return false;
            }
            return true;
        }
    };

    private final MoveDrive.DetailInfoListener moveDriveListener;

    private final MapAnimManager.AnimEventListener animListener;

    /*
      목표 위치 백업 기준으로 경로 요약 안내 시작
     */
    private final View.OnClickListener leftClickListener;

    /*
       경유지를 모두 지우고 상세 위치로 경로 요약 안내 시작
     */
    private final View.OnClickListener guideClickListener;


    private final AppState detailData;

    /**
     * 현재 목적지 관련 컨피그
     */
    private final MgrConfig config;

    /**
     * 디바이스 정보
     */
    private final DeviceInfo screenInfo;

    private final MapAnimManager cameraManager;

    private final AesCipher cipher;

    /**
     * 공용 화면 자원
     */
    private final Resources resources;

    private final StateManager stateManager;

    private final AtlanLiveEventManager liveEventManager;

    private final MapSharePopup scenarioData;

    /**
     * Updates the wish state only when the change notification passes true. False is ignored.
     */
    private final FavoriteManager.ChangeListener photoListener = (pageId) -> PoiDetailChapter.this.refreshOnVisible(pageId);

    public PoiDetailChapter(int i)
    {
        super(i);
        detailData = AppState.getInstance();
        config = MgrConfig.getInstance();
        screenInfo = DeviceInfo.getInstance();
        cameraManager = MapAnimManager.getInstance();
        cipher = config.m_cipher;
        resources = AtlanSmart.appContext.getResources();
        stateManager = StateManager.getInstance();
        liveEventManager = new AtlanLiveEventManager();
        scenarioData = new MapSharePopup();

        animListener = new MapAnimManager.AnimEventListener()
        {
            private void refreshIfVisible()
            {
                // Refreshes only when not in POI mode, in split layout, and not in state 0.
                if (!isPoiMode(PoiDetailChapter.this) && getParentChapter(PoiDetailChapter.this).isSplitLayout
                        && getState() > 0) {
                    refreshDetailInfo(PoiDetailChapter.this);
                    refreshDetailLayout(PoiDetailChapter.this);
                }
            }

            @Override
            public void onAnimationUpdated(int x, int y)
            {
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> refreshIfVisible());
            }

            @Override
            public boolean onAnimationEvent(int x, int y)
            {
                return false;
            }
        };

        moveDriveListener = new MoveDrive.DetailInfoListener()
        {
            private void refreshOnInfoUpdated()
            {
                refreshDetailInfo(PoiDetailChapter.this);
                refreshDetailLayout(PoiDetailChapter.this);
            }

            private void refreshOnInfoChanged()
            {
                refreshDetailInfo(PoiDetailChapter.this);
                refreshDetailLayout(PoiDetailChapter.this);
            }

            @Override
            public void onInfoUpdated()
            {
                // In POI mode, info updates from MoveDrive are dropped and the page is left as it
                // is.
                if (!isPoiMode(PoiDetailChapter.this)) {
                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> refreshOnInfoUpdated());
                }
            }

            @Override
            public void onInfoChanged()
            {
                if (!isPoiMode(PoiDetailChapter.this)) {
                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> refreshOnInfoChanged());
                }
            }
        };

        leftClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Route from the backed-up goal position. Existing waypoints are kept and
                // routeType is 1. ChangeLocation must run before StartRouteSummaryGuide so the
                // course holds the detail location when the summary starts.
                getParentChapter(PoiDetailChapter.this).isGuideSelected = false;
                getParentChapter(PoiDetailChapter.this).isRouteSearching = false;
                getParentChapter(PoiDetailChapter.this).routeType = 1;
                getParentChapter(PoiDetailChapter.this).isMidWayEnabled = false;
                getParentChapter(PoiDetailChapter.this).isSummaryRoute = true;
                RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
                MgrConfigCourseInfo.getInstance().ChangeLocation(getConfig(PoiDetailChapter.this).m_stDetailLocInfo);
                getParentChapter(PoiDetailChapter.this).isRouteStarted = true;
                RouteManager.StartRouteSummaryGuide(getConfig(PoiDetailChapter.this).getGoalPosBackup());
                PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));

                //현재 팝업 강제 종료
                AtlanPopupManager.getInstance().dismissCurrent();
            }
        };

        guideClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike the left button, this deletes all waypoints first and routes to
                // m_stDetailLocInfo with routeType 0.
                getParentChapter(PoiDetailChapter.this).isGuideSelected = true;
                getParentChapter(PoiDetailChapter.this).isRouteSearching = false;
                getParentChapter(PoiDetailChapter.this).routeType = 0;
                MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
                MgrConfigCourseInfo.getInstance().ChangeLocation(getConfig(PoiDetailChapter.this).m_stDetailLocInfo);
                RouteManager.StartRouteSummaryGuide(getConfig(PoiDetailChapter.this).m_stDetailLocInfo);
                PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));

                //현재 팝업 강제 종료
                AtlanPopupManager.getInstance().dismissCurrent();
            }
        };

    }

    // 날짜 정보 형변환
    @lint.LintSuppress("SimpleDateFormat")
    private String formatDate(String str)
    {
        // Turns a 14-digit yyyyMMddHHmmss string into yyyy.MM.dd and drops the time. Null or
        // unparseable input is caught and gives an empty string.
        String resultDate = "";
        DateFormat writeFormat = new SimpleDateFormat("yyyy.MM.dd");
        DateFormat readFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = readFormat.parse(str);
            resultDate = writeFormat.format(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    private void setupPoiTitle()
    {
        if (NaviState.getInstance().getPageType() != 102) {
            this.poiTitleText = (TextView) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.poiinfo_title);
            this.locationMarker = (ImageView) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.poiinfo_marker1);
            this.poiTitleText.setVisibility(View.INVISIBLE);
            this.locationMarker.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.poi_m);
            this.poiTitleText.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.map_poi_text_down02);
        }
    }

    // 항목 중 표시할 정보가 하나라도 있으면 false
    private boolean isPoiInfoEmpty(ScenarioInfo data)
    {
        // Every field checked below must be non-null, and itemCount must not exceed items.length.
        // A Seat value of "0" counts as no data. Any one filled field in any item makes the result
        // false.
        boolean isEmpty = true;
        if (data == null) return true;

        if (data.itemCount > 0) {
            for (int i = 0; i < data.itemCount; i++) {
                Search_Detail_Poi.Search_Detail_Poi_Basic.Search_Detail_Poi_Basic_Item item = data.items[i];

                if (!item.Seat.equals("0")) isEmpty = false;
                if (!item.URL.isEmpty()) isEmpty = false;
                if (!item.Loc.isEmpty()) isEmpty = false;
                if (!item.Brief.isEmpty()) isEmpty = false;
                if (!item.Desc.isEmpty()) isEmpty = false;
                if (!item.Foods.isEmpty()) isEmpty = false;
                if (!item.Cate.isEmpty()) isEmpty = false;
                if (item.TV > 0) isEmpty = false;
            }
        }

        return isEmpty;
    }

    private static void hideView(View target)
    {
        target.setVisibility(View.GONE);
    }

    private void onRefreshClick(View view)
    {
        onPageReady();
    }

    private void onListTopClick(View view)
    {
        poiListView.setSelection(0);
    }

    // ===== 핸들러 =====
    private void onBlogItemSelected(AdapterView parent, View view, int position, long id)
    {
        String url = detailData.blogSearch.items.get(position).URL;
        pendingText = url;
        blogOpened = true;
        showBlogWebView(url);
    }

    private void refreshOnVisible(boolean pageId)
    {
        if (pageId) updateWishFromPoi();
    }

    private void updateTranslation(ValueAnimator animation)
    {
        // In split layout, flexibleLayout2 sits half of detailRootLayout's height below the other
        // layers. The half uses integer division: a height of 801 adds 400. contentLayout is not
        // moved in this mode.
        if (detailData.isSplitLayout == true) {
            flexibleLayout2.setTranslationY((float) animation.getAnimatedValue()
                    + (detailRootLayout.getHeight() / 2));
            detailRootLayout.setTranslationY((float) animation.getAnimatedValue());

            // The photo area moves only while it is visible, so a hidden image layout keeps its
            // position.
            if(imageLayout.getVisibility() == View.VISIBLE) {
                imageLayout.setTranslationY((float) animation.getAnimatedValue());
            }
        }
        else {
            flexibleLayout2.setTranslationY((float) animation.getAnimatedValue());
            contentLayout.setTranslationY((float) animation.getAnimatedValue());
            detailRootLayout.setTranslationY((float) animation.getAnimatedValue());
        }
    }

    private void openBlog(Search_Detail_BlogInfo.Search_Detail_Blog.Search_Detail_Blog_Item blogItem, View v)
    {
        // Without a network connection, the tap is ignored and no web view is added.
        if (!DialogHelper.checkNetworkConnected()) {
            return;
        }
        String url = blogItem.URL;
        pendingText = url;
        blogOpened = true;
        showBlogWebView(url);
    }

    private void onTopPrevClick(View view)
    {
        onPageReady();
    }

    private void scrollWebViewToTop(View view)
    {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(blogWebView, "scrollY",
                new int[] { blogWebView.getScrollY(), 0 });
        // Animates scrollY from the current offset to 0 in 250 ms. scrollWebViewToTopAnimated does
        // the same in 300 ms.
        objectAnimator.setDuration(250).start();
    }

    private void populatePhotoPager()
    {
        // This branch still installs an adapter and shows the image layout, using picInfo as it
        // is.
        if (detailData.picInfo == null || !detailData.picInfo.hasValidPic() ) {
            photoPager.setAdapter(
                    new DetailImagePagerAdapter(((Activity) AtlanSmart.appContext).getLayoutInflater(),
                            detailData.picInfo));
            imageLayout.setVisibility(View.VISIBLE);
            updatePageIndex(photoPager.getCurrentItem());
            photoPager.setOnTouchListener(flexibleTouchListener);
            photoPager.setOnPageChangeListener(pageChangeListener);
            setBackButtonWhite(true);
        } else {
            List<String> imageList = new ArrayList<String>();

            // URLs are added before thumbnails, so pager indices follow that order. If both lists
            // are empty, nothing is shown and the back button color is not changed.
            if (detailData.picInfo.urls != null && detailData.picInfo.urls.size() > 0) {
                imageList.addAll(detailData.picInfo.urls);
            }

            if (detailData.picInfo.thumbnails != null && detailData.picInfo.thumbnails.size() > 0) {
                imageList.addAll(detailData.picInfo.thumbnails);
            }

            if (imageList.size() > 0) {
                setBackButtonWhite(true);
                photoPager.setAdapter(new DetailImagePagerAdapter(
                        ((Activity) AtlanSmart.appContext).getLayoutInflater(), imageList));
                imageLayout.setVisibility(View.VISIBLE);
                updatePageIndex(photoPager.getCurrentItem());
                photoPager.setOnTouchListener(flexibleTouchListener);
                photoPager.setOnPageChangeListener(pageChangeListener);
            }
        }
    }

    private void populatePhotoPagerOnUi()
    {
        ((Activity) AtlanSmart.appContext).runOnUiThread(
                () -> PoiDetailChapter.this.populatePhotoPager());
    }

    private static void setLayoutHeightFromAnimator(RelativeLayout layout, ValueAnimator animation)
    {
        // The animator must produce Float values. The height is truncated to whole pixels.
        float animatedValue = (float) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = (int) animatedValue;
        layout.setLayoutParams(layoutParams);
    }

    private void onFooterClick(View view)
    {
        onPageReady();
    }

    private void scrollWebViewToTopAnimated(View view)
    {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(blogWebView, "scrollY",
                new int[] { blogWebView.getScrollY(), 0 });
        objectAnimator.setDuration(300).start();
    }

    private boolean onScrollAreaTouch(View v, MotionEvent event)
    {
        // Only a finger lift in state 0 expands the page to state 2. The method returns true for
        // every event, so the scroll area consumes all touches.
        if (event.getAction() == MotionEvent.ACTION_UP && getState() == 0) {

            if (observableScrollView.getCurrentScrollY() > 0) {
                observableScrollView.scrollTo(0, 0);
            }

            moveToState(2);
        }
        return true;
    }

    private void animateSlide()
    {
        // A second call while the slide is running or started is ignored, so the current target
        // isn't replaced mid-way.
        if (slideAnimator != null
                && (slideAnimator.isRunning() || slideAnimator.isStarted())) return;
        // The slide runs from the current translation of flexibleLayout2 to currentPage over 200
        // ms. All layers follow it through updateTranslation.
        slideAnimator = ValueAnimator.ofFloat(new float[] { flexibleLayout2.getTranslationY(),
              currentPage })
                .setDuration(200);
        slideAnimator.addUpdateListener(animation -> PoiDetailChapter.this.updateTranslation(
              animation));
        slideAnimator.addListener(new Animator.AnimatorListener()
        {

            public void onAnimationCancel(Animator animation)
            {
            }

            // Android also calls this after a cancel, so event 12 and the detail-shown update fire
            // however the slide stops.
            public void onAnimationEnd(Animator animation)
            {
                NaviState.getInstance().getNotifier().dispatchEvent(12);
                setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));
            }

            public void onAnimationRepeat(Animator animation)
            {
            }

            public void onAnimationStart(Animator animation)
            {
            }
        });
        slideAnimator.start();
    }

    private int parseIntOrZero(String value)
    {
        // Only null and "" give 0. Whitespace or any other non-numeric text throws
        // NumberFormatException.
        if (value == null || value.equals("")) return 0;
        return Integer.parseInt(value);
    }

    private long parseLongOrZero(String value)
    {
        if (value == null || value.equals("")) return 0;
        return Long.parseLong(value);
    }

    private void populateBlogList(List<Search_Detail_BlogInfo.Search_Detail_Blog.Search_Detail_Blog_Item> items)
    {
        // The label shows the full count, but at most five entries are inflated. The caption
        // appears only when more than five exist.
        blogCountLabel.setText(Integer.toString(items.size()));
        if (items.size() > 5) {
            captionView.setVisibility(View.VISIBLE);
        }
        int maxItems = Math.min(5, items.size());
        for (int i = 0; i < maxItems; ++i) {
            // blogItemLayout and the blog*Text fields are reassigned on each pass. After the loop
            // they refer to the last inflated block.
            final Search_Detail_BlogInfo.Search_Detail_Blog.Search_Detail_Blog_Item blogItem = items.get(
                    i);
            View block = LayoutInflater.from(AtlanSmart.appContext)
                    .inflate(kr.cyretro.AtlanSmart.R.layout.view_food_blog,
                            this.blogListLayout, false);
            blogItemLayout = (RelativeLayout) block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_layout);
            blogTitleText = (TextViewEx) block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_title);
            blogIdText = (TextViewEx) block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_id);
            blogDayText = (TextViewEx) block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_day);
            blogTitleText.setText(blogItem.Title);
            // The last shown entry has no divider below it.
            if (i == maxItems - 1) {
                block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_boundary).setVisibility(View.GONE);
            }
            blogItemLayout.setOnClickListener(v -> PoiDetailChapter.this.openBlog(blogItem,
                    v));
            // Bloger and Date must be non-null. Bloger is trimmed before the check, but Date is
            // not, so a blank Date still goes to formatBlogDate.
            if (!"".equals(blogItem.Bloger.trim())) {
                blogIdText.setText(blogItem.Bloger.trim());
                blogIdText.setVisibility(View.VISIBLE);
            }
            if (!"".equals(blogItem.Date)) {
                blogDayText.setText(formatBlogDate(blogItem.Date));
                blogDayText.setVisibility(View.VISIBLE);
            }
            blogListLayout.addView(block);
        }
    }

    private void populateBlogSection()
    {
        if (detailData.blogSearch != null) {
            // The list is populated even when count is 0. The section is then left at whatever
            // visibility it already had.
            if (detailData.blogSearch.count > 0) {
                blogSectionLayout.setVisibility(View.VISIBLE);
            }
            // blogSearch.items must be non-null whenever blogSearch is set.
            populateBlogList(detailData.blogSearch.items);
        }
    }

    private void showBlogWebView(String contentUrl)
    {
        topPrevButton = (ImageView) blogView.findViewById(kr.cyretro.AtlanSmart.R.id.top_prev);
        blogTitle = (TextView) blogView.findViewById(kr.cyretro.AtlanSmart.R.id.blog_title);
        blogWebView = (ScrollWebView) blogView.findViewById(kr.cyretro.AtlanSmart.R.id.blog_webview);
        gotoTopButton = (ImageView) blogView.findViewById(kr.cyretro.AtlanSmart.R.id.goto_top);

        blogTitle.setText(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.detail_blog_title));
        blogTitle.setTextColor(AtlanSmart.getResColor(kr.cyretro.AtlanSmart.R.color.detail_blog_title));

        // The URL is loaded and the listeners are attached before the view is added to rootView.
        loadBlogUrl(contentUrl);
        blogWebView.setOnScrollChangedCallback(blogScrollCallback);
        topPrevButton.setOnClickListener(PoiDetailChapter.this::onTopPrevClick);
        gotoTopButton.setOnClickListener(PoiDetailChapter.this::scrollWebViewToTop);
        try {
            // addView throws IllegalStateException if blogView already has a parent. In that case
            // both flags stay unchanged.
            rootView.addView(blogView);
            blogAttached = true;
            blogLoaded = true;
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private final WebViewClient blogWebClient = new WebViewClient()
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            getDividerView(PoiDetailChapter.this).findViewById(kr.cyretro.AtlanSmart.R.id.cover_webview)
                    .setVisibility(View.INVISIBLE);
            // This only works if a JavaScript interface named HTMLOUT is registered on the web
            // view. It passes the page's html innerHTML to it.
            getWebView(PoiDetailChapter.this).loadUrl(
                    "javascript:window.HTMLOUT.showHTML(document.getElementsByTagName('html')[0].innerHTML);");

            // 다이얼로그 비활성
            DialogHelper.dismissDialogsAsync();

            // History is cleared again after load only while the header is expanded. The animating
            // flag is also reset only then.
            if (isHeaderExpanded(PoiDetailChapter.this)) {
                setAnimating(PoiDetailChapter.this, false);
                getWebView(PoiDetailChapter.this).clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // History is cleared on every page start, so back navigation inside the web view has
            // nothing to return to.
            getWebView(PoiDetailChapter.this).clearHistory();
        }
    };

    private final ScrollWebView.ScrollChangedCallback blogScrollCallback = new ScrollWebView.ScrollChangedCallback()
    {
        @Override
        public void onScroll(int x, int y)
        {
            // The go-to-top image appears past 300 px and hides only at exactly 0. Between those
            // values it keeps its current visibility.
            if (y > 300) {
                if (getBottomImage(PoiDetailChapter.this).getVisibility() == View.INVISIBLE) {
                    getBottomImage(PoiDetailChapter.this).setVisibility(View.VISIBLE);
                }
            }
            else if (y == 0) {
                if (getBottomImage(PoiDetailChapter.this).getVisibility() == View.VISIBLE) {
                    getBottomImage(PoiDetailChapter.this).setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    private interface ResultListener
    {
        void onResult(String result);
    }
}
