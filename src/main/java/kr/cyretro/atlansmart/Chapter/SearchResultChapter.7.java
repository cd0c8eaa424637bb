package kr.cyretro.atlansmart.Chapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanLive.PoiOverlayPlacer;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.FilterListAdapter;
import kr.cyretro.atlansmart.Manager.DataHolder;
import kr.cyretro.atlansmart.Manager.FilterItem;
import kr.cyretro.atlansmart.Manager.ManagerPayload;
import kr.cyretro.atlansmart.Manager.ResultViewManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.adapter.LocationListAdapter;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

import ui.observablescrollview.ObservableListView;

/**
 * Search result chapter. It inflates the unified search result layout, fills the area filter grid
 * from dataSource.pointList and moves the map camera through ResultViewManager animations.
 * Package-level static accessors near the end let helper classes read and write its private state.
 */
public class SearchResultChapter extends BaseChapter {
    /**
     * Shared by every instance. Every branch of onPageReady sets it back to true, and initViews
     * and onPageSelected change what they do based on it.
     */
    private static boolean firstLoad = true;
    private static int lastSelectedIndex;
    private RelativeLayout headerLayout;
    private Handler handler;
    private RelativeLayout footerLayout;
    private int selectedAreaIndex;
    private Runnable hideRunnable;
    private EditText searchEditText;
    private TextView titleText;
    private RelativeLayout bottomLayout;
    private ImageView backIcon;
    private ImageView searchIcon;
    private RelativeLayout bodyHeaderBg;
    private boolean animating;
    private RelativeLayout bottomPanel;
    private GridView firstGrid;
    private RelativeLayout bottomBar;
    private FilterListAdapter gridAdapter;
    private ImageView currentLocationIcon;
    private RelativeLayout previewLayout;
    private RelativeLayout filterLayout;
    private GridView altSelectionGrid;
    private float lastTouchX;
    private View tabDividerView;
    private TextView countText;
    private float lastTouchY;
    private RelativeLayout tabRecentContainer;
    private TextView filterSelectedText;
    private View recentTabBar;
    private ArrayList<FilterItem> filterItems;
    private RelativeLayout tabFavoriteContainer;
    private FilterListAdapter filterAdapter;
    private View favoriteTabBar;
    private LinearLayout homeOfficeLayout;
    private ImageView recentImage;
    private RelativeLayout homeBar;
    private TextView recentText;
    private RelativeLayout officeBar;
    private ImageView favoriteImage;
    private TextView favoriteText;
    private RelativeLayout noItemLayoutRecent;
    private View noItemImageRecent;
    private TextView noItemTextRecent;
    private int sortMode;
    private LinearLayout noItemLayoutMyPlace;
    private LinearLayout sortRootLayout;
    private View noItemImageMyPlace;
    private TextView noItemTextMyPlace;
    private RelativeLayout loginButtonLayout;
    private TextView loginButton;
    private TextView registerUserButton;
    private TextView headerText;
    private RelativeLayout homeLayout;
    private ImageView[] markerIcons;
    private RelativeLayout homeInnerLayout;
    private ImageView homeImage;
    private float startTranslationY;
    private TextView homeText;
    private TextView registerHomeButton;
    private RelativeLayout comLayout;
    private RelativeLayout comInnerLayout;
    private float animStartY2;
    private ImageView comImage;
    private float dragOffset2;
    private TextView comText;
    private TextView registerComButton;
    private ObservableListView recentListView;
    private ArrayList<LOCINFO> locations;
    private float deltaY;
    private ObservableListView favoriteListView;
    private LinearLayout myPlaceLayout;
    private float dragStartY;
    private RelativeLayout bodyLayout;
    private RelativeLayout sortLayout;
    private LocationListAdapter resultAdapter;
    private ImageView sortRecentButton;
    private ListView resultListView;
    private TextView sortRecentText;
    private float animStartY3;
    private FrameLayout bodyHeader;
    private ImageView sortNameButton;
    private float animEndY;
    private TextView selAreaText;
    private TextView sortNameText;
    private ValueAnimator slideAnimator;
    private TextView sortLabelText;
    private TextView sortEditButton;
    private LinearLayout mapButtonLayout;
    private VelocityTracker velocityTracker;
    private RelativeLayout listButton;
    private LinearLayout filterBar;
    private RelativeLayout topBarRoot;
    private int currentIndex;
    private final ArrayList<LOCINFO> favoriteLocations;
    private boolean isLoading;
    private boolean searchActive;
    private final TextView[] tabLabels;
    private final float slideRange;
    private boolean isFling;
    private boolean isScrolling;
    private RelativeLayout activeLayout;
    private RelativeLayout bottomBarLayout;
    private boolean isAnimating;
    private int currentPage;
    private int homeState;
    private int listPosition;
    private float lastScale;
    private final float[] matrixValues;
    private boolean isDragging;
    private final View.OnTouchListener panelTouchListener;
    private final View.OnClickListener backClickListener;
    private final ResultViewManager.AnimEventListener animCallback;
    private final AppState chapterState;
    private final MgrConfig config;
    private final ModuleDraw drawModule;
    private final Resources resources;
    private final PoiCardView chapterHost;
    private final PoiOverlayPlacer chapterHost2;
    private final StateManager stateManager;
    private final FavoriteManager scenario;
    private final DataHolder dataSource;
    private int activeTab;
    private final float addressSlideRatio;
    private final float baseTranslationY;
    private final float baseTranslationX;

    @Override
    public ViewGroup getContentView() {

        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.unisearchresult, null);

        bottomLayout = rootView.findViewById(R.id.layout_unisearch_result);
        topBarRoot = rootView.findViewById(R.id.TOPBAR_ROOT);
        headerLayout = rootView.findViewById(R.id.pre_search_layout);
        footerLayout = rootView.findViewById(R.id.post_search_layout);

        searchEditText = rootView.findViewById(R.id.TOPBAR_TITLE_EDITTEXT);
        titleText = rootView.findViewById(R.id.TOPBAR_TITLE_SEARCH_KEYWORD_TEXT);
        backIcon = rootView.findViewById(R.id.TOPBAR_PREV);

        searchIcon = rootView.findViewById(R.id.TOPBAR_RIGHT_DEL_POST);
        resultListView = rootView.findViewById(R.id.unisearchresult_listview);

        bodyLayout = rootView.findViewById(R.id.chapterunifisearchresult_body);
        bodyHeader = rootView.findViewById(R.id.chapterunifisearchresult_body_header);


        selAreaText = rootView.findViewById(R.id.chapterunifisearchresult_header_selarea_text);
        sortLabelText = rootView.findViewById(R.id.sort_option);
        filterBar =  rootView.findViewById(R.id.layout_sort);
        mapButtonLayout = rootView.findViewById(R.id.layout_btn_map);
        listButton = rootView.findViewById(R.id.btn_list);
        bottomPanel = rootView.findViewById(R.id.fablayout);
        bottomBar = rootView.findViewById(R.id.btn_current);
        currentLocationIcon = rootView.findViewById(R.id.iv_current);

        filterLayout = rootView.findViewById(R.id.btn_startroute);

        bodyHeaderBg = rootView.findViewById(R.id.body_header_bg);

        firstGrid = rootView.findViewById(R.id.gv_selarea);
        previewLayout = rootView.findViewById(R.id.selarea_sigu_layout);
        altSelectionGrid = rootView.findViewById(R.id.gv_selarea_sigu);

        ArrayList<FilterItem> areaItems = new ArrayList<>();

        // 첫 번째 항목
        try {
            // If pointList is empty, get(0) throws and the exception is caught. The loop below
            // then adds nothing, so the grid gets an empty item list. Only the first entry is
            // built with type 1.
            ManagerPayload payloadFirst = dataSource.pointList.get(0);
            areaItems.add(new FilterItem(1, payloadFirst.name, 1));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // 나머지 항목
        int itemCount = dataSource.pointList.size();
        // Starts at 1 because index 0 was added above with type 1.
        for (int i = 1; i < itemCount; i++) {
            ManagerPayload payload = dataSource.pointList.get(i);
            areaItems.add(new FilterItem(2, payload.name, 2));
        }

        gridAdapter = new FilterListAdapter(AtlanSmart.appContext, R.layout.listview_item_selarea, areaItems);
        firstGrid.setAdapter(gridAdapter);

        // 아이템이 search_filter_over1 초과이면 그리드 높이 제한
        if (areaItems.size() > resources.getInteger(R.integer.search_filter_over1)) {
            ViewGroup.LayoutParams params = firstGrid.getLayoutParams();
            // Caps the grid at filter_max_height so a long area list does not push out the views
            // around it.
            params.height = (int) AtlanSmart.getDimension2(R.dimen.filter_max_height);
            firstGrid.setLayoutParams(params);
        }

        countText = rootView.findViewById(R.id.selarea_back);
        filterSelectedText = rootView.findViewById(R.id.selectedSido);

        sortRootLayout = rootView.findViewById(R.id.layout_sort_root);

        for (int i = 0; i < 3; i++) {
            // Assumes the three tab ids are assigned consecutively, starting at tab_recent. If the
            // generated ids are not contiguous, this picks up the wrong views.
            tabLabels[i] = rootView.findViewById(R.id.tab_recent + i);
        }

        tabDividerView = rootView.findViewById(R.id.tab_layout);
        tabRecentContainer = rootView.findViewById(R.id.tab_recent_layout);

        recentTabBar = rootView.findViewById(R.id.chapter_recent_tab_bar);
        tabFavoriteContainer = rootView.findViewById(R.id.tab_favorite_layout);
        favoriteTabBar = rootView.findViewById(R.id.chapter_favorite_tab_bar);
        recentImage = rootView.findViewById(R.id.recent_img);
        recentText = rootView.findViewById(R.id.recent_text);
        favoriteImage = rootView.findViewById(R.id.favorite_img);
        favoriteText = rootView.findViewById(R.id.favorite_text);

        recentListView = rootView.findViewById(R.id.unisearch_recent_listview);

        favoriteListView = rootView.findViewById(R.id.unisearch_my_place_listview);
        myPlaceLayout = rootView.findViewById(R.id.unisearch_my_place_layout);
        sortLayout = rootView.findViewById(R.id.unisearch_sort_layout);

        sortRecentButton = rootView.findViewById(R.id.unisearch_sort_recent_btn);
        sortRecentText = rootView.findViewById(R.id.unisearch_sort_recent_text);
        sortNameButton = rootView.findViewById(R.id.unisearch_sort_name_btn);
        sortNameText = rootView.findViewById(R.id.unisearch_sort_name_text);
        sortEditButton = rootView.findViewById(R.id.unisearch_sort_edit_btn);

        homeLayout = rootView.findViewById(R.id.home_layout);
        comLayout = rootView.findViewById(R.id.com_layout);

        homeInnerLayout = rootView.findViewById(R.id.home_inner_layout);
        comInnerLayout = rootView.findViewById(R.id.com_inner_layout);
        homeImage = rootView.findViewById(R.id.home_image);
        comImage = rootView.findViewById(R.id.com_image);

        homeText = rootView.findViewById(R.id.home_text);
        comText = rootView.findViewById(R.id.com_text);
        registerHomeButton = rootView.findViewById(R.id.reg_home_btn);
        registerComButton = rootView.findViewById(R.id.reg_com_btn);
        noItemLayoutRecent = rootView.findViewById(R.id.no_item_layout_recent);
        noItemImageRecent = rootView.findViewById(R.id.no_item_img_recent);
        noItemTextRecent = rootView.findViewById(R.id.no_item_txt_recent);
        noItemLayoutMyPlace = rootView.findViewById(R.id.no_item_layout_my_place);
        noItemImageMyPlace = rootView.findViewById(R.id.no_item_img_my_place);
        noItemTextMyPlace = rootView.findViewById(R.id.no_item_txt_my_place);
        loginButtonLayout = rootView.findViewById(R.id.login_btn_layout);
        loginButton = rootView.findViewById(R.id.login_btn);
        registerUserButton = rootView.findViewById(R.id.reg_user_btn);
        homeOfficeLayout = rootView.findViewById(R.id.home_office_layout_uni_result);

        homeBar = rootView.findViewById(R.id.home_btn_uni_result);
        officeBar = rootView.findViewById(R.id.office_btn_uni_result);


        initPoiViews();
        // The observer is added and the ready flag is set before refresh(), so refresh() runs with
        // this chapter already registered.
        stateManager.addObserver(this);

        stateManager.setReady(true);
        stateManager.refresh();
        ResultViewManager.getInstance().setDrawEnabled(false);

        applyUiState();
        refreshContent();
        initListeners();
        drawModule.initFromSettings(AtlanSmart.appContext);
        drawModule.sendMapInfoAlt();
        return rootView;
    }

    @Override
    public void onViewChanged(View previousView, View currentView) {

        boolean scenarioMode = chapterState.scenarioMode;
        float topMargin = 0;
        float bottomMargin;
        if (scenarioMode) {
            float scenarioTopHeight = resources.getDimension(R.dimen.merge_scenariotop_height);
            topMargin = resources.getDimension(R.dimen.dp48) + scenarioTopHeight;
            bottomMargin = resources.getDimension(R.dimen.search_result_cardview) / SlidingChapterController.getScreenHeight();
        } else {
            bottomMargin = 0;
        }

        // Top margin plus status bar height, as a fraction of screen height. In scenario mode
        // bottomMargin is already a fraction, because it was divided by screen height above.
        float marginRatio = (topMargin + navistate.DeviceInfo.getInstance().getStatusBarHeight()) / navistate.DeviceInfo.getInstance().getScreenHeight();
        float screenRatio = 1.0f - bottomMargin - marginRatio;
        // 하단 카드와 상단 영역 사이에 남은 화면의 세로 중앙
        float cameraY = bottomMargin + screenRatio / 2.0f;


        ResultViewManager.getInstance().addAnimFlag(32);
        // Animation 32 runs for 1000 ms, from the current camera Y offset to the cameraY computed
        // above.
        ResultViewManager.getInstance().startFloatAnim(32, 0L, 1000L, drawModule.getCameraOffsetY(), cameraY);
        ResultViewManager.getInstance().refreshAll();
        ResultViewManager.getInstance().setAnimListener(animCallback);
    }



    @Override
    public void releaseView() {

        LOCINFO.ClearAllLOCINFO();
        ResultViewManager.getInstance().resetAnims();

        // The screen center is reconverted, the map refreshed and map drawing set back to running
        // only in map modes 3 and 4.
        if(navistate.MapStateManager.getInstance().getCurrentMode() == 4 || navistate.MapStateManager.getInstance().getCurrentMode() == 3) {
            drawModule.convertScreenToWorld(drawModule.fetchCenterMapPoint());
            navistate.MapController.getInstance().refreshMap();
            Natives.SetDrawMapState(ModuleDraw.MODULEDRAW_STATE.MODULEDRAW_RUN.ordinal());
        }

        // Sets currentIndex to 3 and isLoading to true before the host is shown and stateManager
        // is reset.
        currentIndex = 3;
        isLoading = true;

        chapterHost.onShow();
        stateManager.reset();

        // 아이템 및 어댑터 초기화
        locations.clear();
        resultAdapter.setLocations(locations);

        super.releaseView();
    }

    @Override
    public void refreshContent() {
        searchEditText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        // The map refresh is skipped only when firstLoad is set and scenario mode is on. Even then
        // it happens only once native drawing reports the map finished.
        if(!firstLoad || !chapterState.scenarioMode) {
            if(Natives.DrawIsMapDrawFinished())
                navistate.MapController.getInstance().refreshMap();
        }

        // listChanged is a one-shot flag. The adapter is notified once, then the flag is cleared
        // so the next call does not redraw again.
        if(chapterState.listChanged) {
            resultAdapter.notifyDataSetChanged();
            chapterState.listChanged = false;
        }
    }

    @Override
    public void onPageSelected(int position) {

        // The camera move to the current POI runs only on page 4 and only once firstLoad is false.
        // getCurrentPoiIndex() must be a valid index into locations, which releaseView empties.
        if(!firstLoad && position == 4) {
            ResultViewManager.getInstance().addAnimFlag(14);
            // POI coordinates are scaled by 524288 (2^19) and cast to int. For example, 127.0
            // becomes 66584576. A coordinate of 4096 or more saturates at Integer.MAX_VALUE
            // instead of wrapping.
            GeoPoint endPoint = new GeoPoint((int)(locations.get(getCurrentPoiIndex()).m_nPoiCoordX * 524288.0), (int)(locations.get(getCurrentPoiIndex()).m_nPoiCoordY * 524288.0));
            ResultViewManager.getInstance().startRouteAnimDefault(2, 0L, 500L, drawModule.getCenterPoint(), endPoint);
            ResultViewManager.getInstance().startFloatAnim(4, 0L, 500L, drawModule.getGuideDistance(), ResultViewManager.getInstance().scaleTier25);
            ResultViewManager.getInstance().startFloatAnim(8, 0L, 500L, drawModule.getMapVAngle(), 5.0F);
            ResultViewManager.getInstance().refreshAll();
        }

        if (chapterState.getResultMode() == 1) {
            ((Activity)AtlanSmart.appContext).runOnUiThread(SearchResultChapter.this::showControlPanel);
        }
    }


    @Override
    public void onPageReady() {
        super.onPageReady();

        // Every branch leaves firstLoad true and lastSelectedIndex 0. The branches differ only in
        // which map mode is set and which flags are cleared.
        if(chapterState.returnResetRequested || chapterState.closeResetRequested){
            firstLoad = true;
            lastSelectedIndex = 0;

            chapterState.returnResetRequested = false;
            chapterState.closeResetRequested = false;

            // Both reset requests are consumed together before switching to mode 4.
            navistate.MapStateManager.getInstance().getModeController().changeMode(4);
        }else if(!firstLoad){

            if(chapterState.searchFromList){
                firstLoad = true;
                lastSelectedIndex = 0;

                // When the search came from the list, the POI selection flags are left untouched
                // and mode 2 is set.
                navistate.MapStateManager.getInstance().getModeController().changeMode(2);
            }else{
                firstLoad = true;
                lastSelectedIndex = 0;

                navistate.MapStateManager.getInstance().getModeController().changeMode(4);

                // The selected POI index and page are cleared only when a POI was marked selected.
                if(chapterState.poiSelected){
                    chapterState.poiSelected = false;
                    chapterState.selectedPoiIndex = 0x00;
                    chapterState.selectedPoiPage = 0x00;
                }
            }
        }else{
            // On first load the stored search word is emptied before mode 2 is set.
            config.m_szSearchWord = "";

            firstLoad = true;
            lastSelectedIndex = 0;

            navistate.MapStateManager.getInstance().getModeController().changeMode(2);
        }
    }
    @Override
    public void onStateChanged2(final int state) {
        // Only state 0 uses the n_ status bar color and drawables. Any other value uses the second
        // set.
        if (state == 0) {
            AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_n_a);
            bottomBar.setBackgroundResource(R.drawable.n_hot_place_bg02);
            currentLocationIcon.setImageResource(R.drawable.n_f_location);
        } else {
            AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_a);
            bottomBar.setBackgroundResource(R.drawable.hot_place_bg02);
            currentLocationIcon.setImageResource(R.drawable.f_location);
        }
    }

    /**
     * The accessor names below do not always match the field they touch. This one returns
     * dragStartY, not a search bar field. Check the field before reusing one.
     */
    static float getSearchBarOffset(SearchResultChapter searchResultChapter) {
        return searchResultChapter.dragStartY;
    }

    static FrameLayout getBodyHeader(SearchResultChapter searchResultChapter) {
        return searchResultChapter.bodyHeader;
    }

    static void setAnimating(SearchResultChapter searchResultChapter, boolean animating) {
        searchResultChapter.isAnimating = animating;
    }

    static float getDragOffset(SearchResultChapter searchResultChapter) {
        return searchResultChapter.deltaY;
    }

    /**
     * Returns homeState.
     */
    static int getTargetPos(SearchResultChapter searchResultChapter) {
        return searchResultChapter.homeState;
    }

    static void setScrollY(SearchResultChapter searchResultChapter, float scrollEndY) {
        searchResultChapter.animEndY = scrollEndY;
    }

    /**
     * Returns isAnimating, not the header flag. setHeaderAnimating writes the separate animating
     * field.
     */
    static boolean isHeaderVisible(SearchResultChapter searchResultChapter) {
        return searchResultChapter.isAnimating;
    }

    static int getListPosition(SearchResultChapter searchResultChapter) {
        return searchResultChapter.listPosition;
    }

    static void setDragOffset(SearchResultChapter searchResultChapter, float dragOffset) {
        searchResultChapter.dragOffset2 = dragOffset;
    }

    static Handler getHandler(SearchResultChapter searchResultChapter) {
        return searchResultChapter.handler;
    }

    static PoiOverlayPlacer getChapterHost(SearchResultChapter searchResultChapter) {
        return searchResultChapter.chapterHost2;
    }

    static void setActiveLayout(SearchResultChapter searchResultChapter, RelativeLayout orderRootLayout) {
        searchResultChapter.activeLayout = orderRootLayout;
    }

    static Runnable getAutoHideRunnable(SearchResultChapter searchResultChapter) {
        return searchResultChapter.hideRunnable;
    }

    static AppState getRouteState(SearchResultChapter searchResultChapter) {
        return searchResultChapter.chapterState;
    }

    /**
     * Writes bottomBarLayout.
     */
    static void setPendingLayout(SearchResultChapter searchResultChapter, RelativeLayout myPlaceOrderRootLayout) {
        searchResultChapter.bottomBarLayout = myPlaceOrderRootLayout;
    }

    static FilterListAdapter getSelareaAdapter(SearchResultChapter searchResultChapter) {
        return searchResultChapter.gridAdapter;
    }

    static MgrConfig getConfig(SearchResultChapter searchResultChapter) {
        return searchResultChapter.config;
    }

    static void setRefreshing(SearchResultChapter searchResultChapter, boolean isRefreshing) {
        searchResultChapter.isLoading = isRefreshing;
    }

    static FilterListAdapter getSigunguAdapter(SearchResultChapter searchResultChapter) {
        return searchResultChapter.filterAdapter;
    }

    static ModuleDraw getModuleDraw(SearchResultChapter searchResultChapter) {
        return searchResultChapter.drawModule;
    }

    /**
     * Writes activeTab.
     */
    static void setScrollState(SearchResultChapter searchResultChapter, int scrollState) {
        searchResultChapter.activeTab = scrollState;
    }

    static View.OnClickListener getClickListener(SearchResultChapter searchResultChapter) {
        return searchResultChapter.backClickListener;
    }

    static DataHolder getPlaceManager(SearchResultChapter searchResultChapter) {
        return searchResultChapter.dataSource;
    }

    /**
     * Writes sortMode.
     */
    static void setDragDirection(SearchResultChapter searchResultChapter, int sortMode) {
        searchResultChapter.sortMode = sortMode;
    }

    static ValueAnimator getAnimator(SearchResultChapter searchResultChapter) {
        return searchResultChapter.slideAnimator;
    }

    static ImageView[] getTabIcons(SearchResultChapter searchResultChapter) {
        return searchResultChapter.markerIcons;
    }

    static void setAnimStartY(SearchResultChapter searchResultChapter, float y) {
        searchResultChapter.animStartY2 = y;
    }

    static float getScrollY(SearchResultChapter searchResultChapter) {
        return searchResultChapter.animEndY;
    }

    static TextView getHeaderText(SearchResultChapter searchResultChapter) {
        return searchResultChapter.headerText;
    }

    static void setSearchActive(SearchResultChapter searchResultChapter, boolean searchOpened) {
        searchResultChapter.searchActive = searchOpened;
    }

    static View.OnTouchListener getTouchListener(SearchResultChapter searchResultChapter) {
        return searchResultChapter.panelTouchListener;
    }

    /**
     * Reads isScrolling. setSlidingDown writes the same field.
     */
    static boolean isSlidingDown(SearchResultChapter searchResultChapter) {
        return searchResultChapter.isScrolling;
    }

    static void setHeaderAnimating(SearchResultChapter searchResultChapter, boolean headerAnimating) {
        searchResultChapter.animating = headerAnimating;
    }

    static float getSlideRange(SearchResultChapter searchResultChapter) {
        return searchResultChapter.slideRange;
    }

    /**
     * Returns isFling.
     */
    static boolean isSlideLocked(SearchResultChapter searchResultChapter) {
        return searchResultChapter.isFling;
    }

    /**
     * Writes animStartY3.
     */
    static void setAlphaFactor(SearchResultChapter searchResultChapter, float alphaFactor) {
        searchResultChapter.animStartY3 = alphaFactor;
    }

    static float getDragOffset2(SearchResultChapter searchResultChapter) {
        return searchResultChapter.dragOffset2;
    }

    static LinearLayout getMyPlaceLayout(SearchResultChapter searchResultChapter) {
        return searchResultChapter.myPlaceLayout;
    }

    static void setVelocityTracker(SearchResultChapter searchResultChapter, VelocityTracker velocityTracker) {
        searchResultChapter.velocityTracker = velocityTracker;
    }

    static boolean isDragging(SearchResultChapter searchResultChapter) {
        return searchResultChapter.isDragging;
    }

    /**
     * Returns favoriteLocations, the final list itself rather than a copy.
     */
    static ArrayList<LOCINFO> getCachedLocs(SearchResultChapter searchResultChapter) {
        return searchResultChapter.favoriteLocations;
    }

    static void setSlidingDown(SearchResultChapter searchResultChapter, boolean slidingDown) {
        searchResultChapter.isScrolling = slidingDown;
    }

    static RelativeLayout getActiveLayout(SearchResultChapter searchResultChapter) {
        return searchResultChapter.activeLayout;
    }

}
