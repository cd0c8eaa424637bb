package kr.cyretro.atlansmart.Chapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import kr.cyretro.atlansmart.ListView.FavoriteListAdapter;
import kr.cyretro.atlansmart.Manager.AreaFilter;
import kr.cyretro.atlansmart.Manager.DataHolder;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.SearchManager;
import kr.cyretro.atlansmart.ObClass.ManagerPayload;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.adapter.LocationListAdapter;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

import ui.observablescrollview.ObservableListView;
import ui.observablescrollview.ScrollCallbacks;

/*
 * 검색 결과 화면 (레이아웃: unisearchresult)
 */
public class SearchResultChapter extends BaseChapter {

    private static final int MODE_NONE = 0;
    private static final int HOME_MODE = 1;
    private static final int MODE_FULL = 3;
    /**
     * Static, so one flag is shared by every SearchResultChapter instance and keeps its value
     * after a chapter is gone. It starts true once per loaded class, not once per screen.
     */
    private static boolean firstLoad = true;
    private static final int MAX_RESULT_COUNT = 10;
    /**
     * Static and shared across instances like firstLoad. It holds 0 until something sets it, and
     * setCurrentSortOption writes any int without a range check.
     */
    private static int currentSortOption;
    private int selectedPosition;
    private EditText searchEdit;
    private TextView headerText;
    private ImageView backIcon;
    private ImageView closeIcon;
    private RelativeLayout previewLayout;
    private boolean isExpanded;
    private RelativeLayout bottomPanel;
    private GridView firstGrid;
    private RelativeLayout footerContainer;
    private RelativeLayout bodyLayout;
    private GridView altSelectionGrid;
    private View headerDivider;
    private TextView distanceText;
    private float baseHeight;
    private RelativeLayout bottomSheet;
    private TextView titleText;
    private View listDivider;
    private RelativeLayout bottomLayout2;
    private View gridDivider;
    private LinearLayout tabBar;
    private RelativeLayout bottomLayout3;
    private RelativeLayout bottomLayout4;
    private RelativeLayout emptyLayout2;
    private View emptyDivider;
    private TextView countText;
    private int gridColumnCount;
    private LinearLayout emptyContainer;
    private LinearLayout sortOptionBar;
    private View tabDivider;
    private TextView emptyText;
    private RelativeLayout cardLayout;
    private TextView sortText;
    private ImageView[] tabIndicators;
    private float panelTop;
    private float panelBottom;
    private float panelMinY;
    private float touchStartY;
    private float touchStartX;
    private ObservableListView resultListView;
    private float lastTouchY;
    private ArrayList<LOCINFO> locations;
    private float lastTouchX;
    private ObservableListView subResultListView;
    private float dragOffsetY;
    private float dragOffsetX;
    private RelativeLayout bottomBar;
    private RelativeLayout bodyHeaderBg;
    private LocationListAdapter locationAdapter;
    private ListView resultList;
    private float flingVelocity;
    private float flingDistance;
    private TextView addressText;
    private ValueAnimator expandAnimator;
    private TextView categoryText;
    private ValueAnimator collapseAnimator;
    private LinearLayout resultContainer;
    private FavoriteListAdapter favoriteAdapter;
    private VelocityTracker velocityTracker;
    private RelativeLayout bannerLayout;
    private RelativeLayout myPlaceTab;
    private int listScrollY;
    /**
     * Only the references are final; the list contents can still change. getPrimaryResults hands
     * out this same list object, so a caller's add or clear changes the chapter's results
     * directly.
     */
    private final ArrayList<LOCINFO> primaryResults;
    private final ArrayList<LOCINFO> secondaryResults;
    private boolean isSearchMode;
    private boolean isAnimating;
    private final TextView[] tabLabels;
    private final int tabCount;
    private float collapsedY;
    private float expandedY;
    private final int[] columnWidths;
    private final float slideDistance;
    private final int maxHeight;
    private final int minHeight;
    private boolean isDragging;
    private boolean isFling;
    private RelativeLayout favoriteTab;
    private RelativeLayout historyTab;
    private boolean isKeyboardShown;
    private int scrollState;
    /**
     * The final array reference is shared through getMatrixValues. A caller writing into the
     * returned array changes the values the chapter sees, since no copy is made.
     */
    private final float[] matrixValues;
    /**
     * Each listener is created once per chapter and the getters return that same instance.
     * Attaching one to several views means all of them share the chapter's touch state fields.
     */
    private final View.OnTouchListener headerTouchListener;
    private final View.OnTouchListener filterTouchListener;
    private final View.OnTouchListener gridTouchListener;
    private final View.OnTouchListener footerTouchListener;
    private final View.OnClickListener clickListener;
    private boolean isItemClicked;
    private final AdapterView.OnItemClickListener resultItemClickListener;
    private final AdapterView.OnItemClickListener gridItemClickListener;
    private final View.OnTouchListener tabTouchListener;
    private final View.OnTouchListener panelTouchListener;
    private final MoveDrive.TapListener driveListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener closeClickListener;
    private final MapAnimManager.AnimEventListener animCallback;
    private final Resources resources;
    private final ManagerPayload managerPayload;
    private final FavoriteManager scenario;
    private final DataHolder dataSource;
    private int activeTab;
    private SearchManager searchManager;
    private AreaFilter areaFilter;
    private final float addressSlideRatio;
    private final float baseTranslationX;
    private final float baseTranslationY;

    // 내부 리스너에서 사용하는 접근자

    static View getTabDivider(SearchResultChapter chapter) {
        return chapter.tabDivider;
    }

    static void setDragging(SearchResultChapter chapter, boolean isDragging) {
        chapter.isDragging = isDragging;
    }

    static RelativeLayout getHistoryTab(SearchResultChapter chapter) {
        return chapter.historyTab;
    }

    static View getEmptyDivider(SearchResultChapter chapter) {
        return chapter.emptyDivider;
    }

    static void setTouchStartX(SearchResultChapter chapter, float touchStartX) {
        chapter.touchStartX = touchStartX;
    }

    static FavoriteListAdapter getFavoriteAdapter(SearchResultChapter chapter) {
        return chapter.favoriteAdapter;
    }

    static LinearLayout getEmptyContainer(SearchResultChapter chapter) {
        return chapter.emptyContainer;
    }

    static void setTouchStartY(SearchResultChapter chapter, float touchStartY) {
        chapter.touchStartY = touchStartY;
    }

    static boolean isSearchMode(SearchResultChapter chapter) {
        return chapter.isSearchMode;
    }

    static RelativeLayout getEmptyLayout2(SearchResultChapter chapter) {
        return chapter.emptyLayout2;
    }

    static void setAreaFilter(SearchResultChapter chapter, AreaFilter areaFilter) {
        chapter.areaFilter = areaFilter;
    }

    static View.OnClickListener getCloseClickListener(SearchResultChapter chapter) {
        return chapter.closeClickListener;
    }

    static TextView getEmptyText(SearchResultChapter chapter) {
        return chapter.emptyText;
    }

    static void setSearchManager(SearchResultChapter chapter, SearchManager searchManager) {
        chapter.searchManager = searchManager;
    }

    static View.OnTouchListener getFilterTouchListener(SearchResultChapter chapter) {
        return chapter.filterTouchListener;
    }

    static TextView getCountText(SearchResultChapter chapter) {
        return chapter.countText;
    }

    /**
     * Stored without a bounds check, so a negative or out-of-range index is kept as is. Code that
     * indexes a result list with it must check the range itself.
     */
    static void setSelectedPosition(SearchResultChapter chapter, int position) {
        chapter.selectedPosition = position;
    }

    /**
     * Returns the live array, not a copy, so writes through it go straight into the chapter.
     */
    static float[] getMatrixValues(SearchResultChapter chapter) {
        return chapter.matrixValues;
    }

    static ManagerPayload getManagerPayload(SearchResultChapter chapter) {
        return chapter.managerPayload;
    }

    static void setScrollState(SearchResultChapter chapter, int state) {
        chapter.scrollState = state;
    }

    static GridView getFirstGrid(SearchResultChapter chapter) {
        return chapter.firstGrid;
    }

    static float getTouchStartX(SearchResultChapter chapter) {
        return chapter.touchStartX;
    }

    static void setListScrollY(SearchResultChapter chapter, int listScrollY) {
        chapter.listScrollY = listScrollY;
    }

    static GridView getAltSelectionGrid(SearchResultChapter chapter) {
        return chapter.altSelectionGrid;
    }

    static float getTouchStartY(SearchResultChapter chapter) {
        return chapter.touchStartY;
    }

    static void setBaseHeight(SearchResultChapter chapter, float height) {
        chapter.baseHeight = height;
    }

    static int getActiveTab(SearchResultChapter chapter) {
        return chapter.activeTab;
    }

    static View.OnClickListener getClickListener(SearchResultChapter chapter) {
        return chapter.clickListener;
    }

    /**
     * The call wrappers below forward straight to the private method. They do not check
     * isAnimating, isExpanded or any other flag first, so any guard has to sit in the caller or
     * the target method.
     */
    static void callApplySortOption(SearchResultChapter chapter, int sortOption) {
        chapter.applySortOption(sortOption);
    }

    static int getGridColumnCount(SearchResultChapter chapter) {
        return chapter.gridColumnCount;
    }

    static FavoriteManager getScenario(SearchResultChapter chapter) {
        return chapter.scenario;
    }

    static void callCollapsePanel(SearchResultChapter chapter) {
        chapter.collapsePanel();
    }

    static float getBaseTranslationY(SearchResultChapter chapter) {
        return chapter.baseTranslationY;
    }

    /**
     * Raw ArrayList type: callers get the same list that is declared as ArrayList<LOCINFO> and
     * must cast elements themselves. Adding an element of another type is not rejected here and
     * fails only when it is read back as LOCINFO.
     */
    static ArrayList getPrimaryResults(SearchResultChapter chapter) {
        return chapter.primaryResults;
    }

    static void callExpandPanel(SearchResultChapter chapter) {
        chapter.expandPanel();
    }

    static float getBaseTranslationX(SearchResultChapter chapter) {
        return chapter.baseTranslationX;
    }

    static RelativeLayout getBottomBar(SearchResultChapter chapter) {
        return chapter.bottomBar;
    }

    static void callHideKeyboard(SearchResultChapter chapter) {
        chapter.hideKeyboard();
    }

    static float getAddressSlideRatio(SearchResultChapter chapter) {
        return chapter.addressSlideRatio;
    }

    static float getPanelTop(SearchResultChapter chapter) {
        return chapter.panelTop;
    }

    static void callShowKeyboard(SearchResultChapter chapter) {
        chapter.showKeyboard();
    }

    static float getPanelBottom(SearchResultChapter chapter) {
        return chapter.panelBottom;
    }

    static TextView getDistanceText(SearchResultChapter chapter) {
        return chapter.distanceText;
    }

    static void callUpdateResultCount(SearchResultChapter chapter) {
        chapter.updateResultCount();
    }

    /**
     * Returning true reports every event as handled, whatever the view or action. Used as a touch
     * handler, it keeps touches from reaching the views behind.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    static boolean isAnimating(SearchResultChapter chapter) {
        return chapter.isAnimating;
    }

    static AreaFilter getAreaFilter(SearchResultChapter chapter) {
        return chapter.areaFilter;
    }

    static void callUpdateEmptyView(SearchResultChapter chapter) {
        chapter.updateEmptyView();
    }

    static boolean isExpanded(SearchResultChapter chapter) {
        return chapter.isExpanded;
    }

    static SearchManager getSearchManager(SearchResultChapter chapter) {
        return chapter.searchManager;
    }

    static void callRefreshList(SearchResultChapter chapter) {
        chapter.refreshList();
    }

    static RelativeLayout getBodyLayout(SearchResultChapter chapter) {
        return chapter.bodyLayout;
    }

    static int getSelectedPosition(SearchResultChapter chapter) {
        return chapter.selectedPosition;
    }

    static void callResetSearch(SearchResultChapter chapter) {
        chapter.resetSearch();
    }

    static View getGridDivider(SearchResultChapter chapter) {
        return chapter.gridDivider;
    }

    static float getCollapsedY(SearchResultChapter chapter) {
        return chapter.collapsedY;
    }

    static void callUpdateSortButtons(SearchResultChapter chapter) {
        chapter.updateSortButtons();
    }

    static View getListDivider(SearchResultChapter chapter) {
        return chapter.listDivider;
    }

    static int getScrollState(SearchResultChapter chapter) {
        return chapter.scrollState;
    }

    static void callUpdateMapMarkers(SearchResultChapter chapter) {
        chapter.updateMapMarkers();
    }

    static ListView getResultList(SearchResultChapter chapter) {
        return chapter.resultList;
    }

    static RelativeLayout getBodyHeaderBg(SearchResultChapter chapter) {
        return chapter.bodyHeaderBg;
    }

    static void callShowResults(SearchResultChapter chapter, int sortOption, ArrayList list) {
        chapter.showResults(sortOption, list);
    }

    static float getFlingVelocity(SearchResultChapter chapter) {
        return chapter.flingVelocity;
    }

    static RelativeLayout getPreviewLayout(SearchResultChapter chapter) {
        return chapter.previewLayout;
    }

    static void callMoveToCurrentPosition(SearchResultChapter chapter) {
        chapter.moveToCurrentPosition();
    }

    static ObservableListView getSubResultListView(SearchResultChapter chapter) {
        return chapter.subResultListView;
    }

    static View getHeaderDivider(SearchResultChapter chapter) {
        return chapter.headerDivider;
    }

    static int callGetPanelHeight(SearchResultChapter chapter) {
        return chapter.getPanelHeight();
    }

    static ObservableListView getResultListView(SearchResultChapter chapter) {
        return chapter.resultListView;
    }

    static int getListScrollY(SearchResultChapter chapter) {
        return chapter.listScrollY;
    }

    static boolean callIsInsideList(SearchResultChapter chapter, int x, int y) {
        return chapter.isInsideList(x, y);
    }

    static View.OnTouchListener getHeaderTouchListener(SearchResultChapter chapter) {
        return chapter.headerTouchListener;
    }

    static View.OnTouchListener getGridTouchListener(SearchResultChapter chapter) {
        return chapter.gridTouchListener;
    }

    static int callFindItemPosition(SearchResultChapter chapter, int x, int y) {
        return chapter.findItemPosition(x, y);
    }

    static LinearLayout getSortOptionBar(SearchResultChapter chapter) {
        return chapter.sortOptionBar;
    }

    static EditText getSearchEdit(SearchResultChapter chapter) {
        return chapter.searchEdit;
    }

    static void callStartSearch(SearchResultChapter chapter) {
        chapter.startSearch();
    }

    static RelativeLayout getBottomLayout2(SearchResultChapter chapter) {
        return chapter.bottomLayout2;
    }

    static ImageView getBackIcon(SearchResultChapter chapter) {
        return chapter.backIcon;
    }

    static void callSelectTab(SearchResultChapter chapter, int index) {
        chapter.selectTab(index);
    }

    static RelativeLayout getBottomSheet(SearchResultChapter chapter) {
        return chapter.bottomSheet;
    }

    static ImageView getCloseIcon(SearchResultChapter chapter) {
        return chapter.closeIcon;
    }

    static void callSelectGridItem(SearchResultChapter chapter, int index) {
        chapter.selectGridItem(index);
    }

    static RelativeLayout getCardLayout(SearchResultChapter chapter) {
        return chapter.cardLayout;
    }

    static RelativeLayout getMyPlaceTab(SearchResultChapter chapter) {
        return chapter.myPlaceTab;
    }

    static void callChangeSortOption(SearchResultChapter chapter, int sortOption) {
        chapter.changeSortOption(sortOption);
    }

    static RelativeLayout getFooterContainer(SearchResultChapter chapter) {
        return chapter.footerContainer;
    }

    static TextView getHeaderText(SearchResultChapter chapter) {
        return chapter.headerText;
    }

    static void callSelectResult(SearchResultChapter chapter, int index) {
        chapter.selectResult(index);
    }

    static RelativeLayout getBottomPanel(SearchResultChapter chapter) {
        return chapter.bottomPanel;
    }

    static TextView getTitleText(SearchResultChapter chapter) {
        return chapter.titleText;
    }

    static void callShowDetail(SearchResultChapter chapter, int index) {
        chapter.showDetail(index);
    }

    static int getMinHeight(SearchResultChapter chapter) {
        return chapter.minHeight;
    }

    static TextView getAddressText(SearchResultChapter chapter) {
        return chapter.addressText;
    }

    /**
     * This getter and the ones for firstLoad take no chapter because they read static fields.
     * Their result is the same for every instance.
     */
    static int getCurrentSortOption() {
        return currentSortOption;
    }

    static VelocityTracker getVelocityTracker(SearchResultChapter chapter) {
        return chapter.velocityTracker;
    }

    static TextView getCategoryText(SearchResultChapter chapter) {
        return chapter.categoryText;
    }

    static boolean isFirstLoad() {
        return firstLoad;
    }

    static LocationListAdapter getLocationAdapter(SearchResultChapter chapter) {
        return chapter.locationAdapter;
    }

    static float getBaseHeight(SearchResultChapter chapter) {
        return chapter.baseHeight;
    }

    /**
     * Changes the sort option for all instances at once, including chapters other than the one
     * being touched.
     */
    static void setCurrentSortOption(int currentSortOption) {
        SearchResultChapter.currentSortOption = currentSortOption;
    }

    static float getDragOffsetY(SearchResultChapter chapter) {
        return chapter.dragOffsetY;
    }

    /**
     * Returns whatever list the locations field currently refers to, as a raw ArrayList. Unlike
     * primaryResults this field is not final, so the returned object can differ between calls.
     */
    static ArrayList getLocations(SearchResultChapter chapter) {
        return chapter.locations;
    }

    static void setDragOffsetY(SearchResultChapter chapter, float dragOffsetY) {
        chapter.dragOffsetY = dragOffsetY;
    }

    /**
     * Writes the class-wide flag. Setting it to false affects every later chapter in the same
     * process, not just this one.
     */
    static void setFirstLoad(boolean firstLoad) {
        SearchResultChapter.firstLoad = firstLoad;
    }

    static float getExpandedY(SearchResultChapter chapter) {
        return chapter.expandedY;
    }

    static LinearLayout getResultContainer(SearchResultChapter chapter) {
        return chapter.resultContainer;
    }

    static void setLastTouchY(SearchResultChapter chapter, float lastTouchY) {
        chapter.lastTouchY = lastTouchY;
    }

    static LinearLayout getTabBar(SearchResultChapter chapter) {
        return chapter.tabBar;
    }

    static Resources getChapterResources(SearchResultChapter chapter) {
        return chapter.resources;
    }

    static void setDragOffsetX(SearchResultChapter chapter, float dragOffsetX) {
        chapter.dragOffsetX = dragOffsetX;
    }

    static float getLastTouchY(SearchResultChapter chapter) {
        return chapter.lastTouchY;
    }

    static RelativeLayout getBannerLayout(SearchResultChapter chapter) {
        return chapter.bannerLayout;
    }

    static void setLastTouchX(SearchResultChapter chapter, float lastTouchX) {
        chapter.lastTouchX = lastTouchX;
    }

    @Override
    protected ScrollCallbacks createScrollView() {
        return null;
    }

    @Override
    protected int getLayoutOffset() {
        return kr.cyretro.AtlanSmart.R.layout.unisearchresult;
    }
}
