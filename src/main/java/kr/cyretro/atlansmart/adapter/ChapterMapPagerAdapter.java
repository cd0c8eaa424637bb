/*
 * Backs a view pager with a favorites page and a recent-places page, each inflated from a layout
 * id given to the constructor. When a page is instantiated, it binds that page's views and sorts
 * or reloads the FavoriteManager list the page shows: archivedDests for favorites, unusedDests for
 * recent places. It then clamps how many rows to show through the AppState counts and sizes a
 * spacer view from that count, so the outer scroll view has room to scroll. Scroll callbacks from
 * both pages come back to this one adapter, which decides whether the tab bar should show. Tapping
 * a row starts route guidance to that place, and long-pressing hands the row to the static item
 * listener.
 */
package kr.cyretro.atlansmart.adapter;

import static java.lang.Math.abs;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import navistate.DeviceInfo;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.ListView.FavoriteListAdapter;
import kr.cyretro.atlansmart.ListView.LocationListAdapter;
import kr.cyretro.atlansmart.ListView.RecentListAdapter;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.RecentVisitManager;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import ui.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import ui.observablescrollview.TouchInterceptionFrameLayout;

/**
 * Acts as its own ObservableScrollViewCallbacks, so the scroll views and list views of both pages
 * report to this one instance and share dragScrollY and lastScrollY.
 */
public class ChapterMapPagerAdapter extends PagerAdapter implements ObservableScrollViewCallbacks {
    /**
     * Tab indexes compared with appState.selectedTab to choose which page's heights apply in the
     * scroll and free-height math.
     */
    public static final int PAGE_FAVORITE = 0;
    public static final int PAGE_RECENT = 1;

    /**
     * FOOD_VISIBLE_ON is passed to RecentListAdapter when the recent list is built.
     */
    public static final int FOOD_VISIBLE_ON = 0;
    public static final int FOOD_VISIBLE_OFF = 1;

    /**
     * Values of appState.bookmarkOrder that pick the favorite sort in sortFavoriteItems; any other
     * value leaves favorites in their current order and only rebuilds archivedDests.
     */
    public static final int SORT_RECENT = 0;
    public static final int SORT_NAME = 1;
    public static final int SORT_DISTANCE = 2;
    public static final int SORT_VISIT = 3;

    public static final int FILTER_ALL = 0;
    public static final int FILTER_ONE = 1;
    public static final int FILTER_TWO = 2;

    /**
     * Clamped row counts from the last clampRecentCount or clampFavoriteCount call; static, so
     * every adapter instance shares them.
     */
    public static int recentCount = 0;
    public static int favoriteCount = 0;

    /**
     * Static so the static resizeFavoriteFakeHeight can reach the spacer of the most recently
     * instantiated favorite page; null until that page is built.
     */
    public static LinearLayout.LayoutParams favoriteLayoutParams;
    private LinearLayout.LayoutParams recentLayoutParams;
    public static RelativeLayout favoriteFakeHeightView;
    private RelativeLayout recentFakeHeightView;
    /**
     * Fixed height in pixels added below the list rows in each spacer and subtracted in the scroll
     * and free-height math; set in the constructor, and static so every instance sees the last
     * value set.
     */
    public static float listHeightRatio;
    /**
     * Hold FILTER_ONE or -1 as set by updateFilterFlags from the home and office entries;
     * updateFavoriteEmptyState reads both.
     */
    private int recentHasFilter = -1;
    private int favoriteHasFilter = -1;

    private ObservableScrollView favoriteScrollView, recentScrollView;
    private ObservableListView favoriteListView,  recentListView;

    private LinearLayout favoriteInfoLayout, recentInfoLayout;
    private RelativeLayout favoriteNoItemImage, recentNoItemImage;
    private TextView favoriteNoItemText, recentNoItemText;

    private RelativeLayout favoriteSortLayout, recentFilterLayout;
    private TextView favoriteSortText, recentFilterText;

    private View favoriteSortShadow, recentFilterShadow;
    private View favoriteSortDivider, recentFilterDivider;

    private RelativeLayout favoriteFoodVisibleLayout, recentFoodVisibleLayout;
    private ImageView favoriteFoodVisibleImage, recentFoodVisibleImage;
    private TextView favoriteFoodVisibleText, recentFoodVisibleText;

    /**
     * Screen height minus status bar height, fixed at construction; the base for computeFreeHeight
     * and for listHeightRatio.
     */
    final float availableHeight;
    float contentHeight;

    /**
     * Layout ids in page order: position i inflates pageLayouts.get(i), and getCount returns the
     * size.
     */
    private final ArrayList<Integer> pageLayouts = new ArrayList<>();

    private final Context context;
    private final AppState appState;
    private final Resources resources;
    private final SQLiteDatabase database;
    private final MgrConfig mgrConfig;
    private final FavoriteManager scenarioData;
    /**
     * Always this; handed to both scroll views and list views as their scroll callbacks.
     */
    private final ChapterMapPagerAdapter callbacks;

    private FavoriteListAdapter favoriteAdapter;
    private RecentListAdapter recentAdapter;
    private LOCINFO selectedLocation;


    private LocationListAdapter favoriteHeaderSection;
    private LocationListAdapter recentHeaderSection;

    /**
     * Sort bar height, used as the top margin of each empty-state image so the image sits below
     * that bar.
     */
    float sortLayoutHeight;

    /**
     * Static and called from both long-click listeners, so it must be non-null whenever a row can
     * be long-pressed.
     */
    static FavoriteItemListener itemListener;

    /**
     * Receives tab visibility from onScrollChanged and must be non-null before the first scroll
     * event arrives.
     */
    ScrollTabListener scrollTabListener;

    public interface ScrollTabListener {
        void setTabVisible(int selectedTab, boolean visible);
    }

    /**
     * dragScrollY keeps the Y of the first scroll event of a drag and lastScrollY the latest Y;
     * both pages write to the same two fields.
     */
    float dragScrollY;
    float lastScrollY;

    public interface FavoriteItemListener {
        void onFavoriteItemLongPress(PoiRecord item);
        void onRecentItemLongPress(PoiRecord item);
    }
    /**
     * Page count and order come from pageLayoutResIds, and an empty array gives a pager with no
     * pages. The context must be an Activity, since instantiateItem casts it to get the layout
     * inflater.
     */
    public ChapterMapPagerAdapter(Context context, int... pageLayoutResIds) {
        this.appState       = AppState.getInstance();
        this.mgrConfig      = MgrConfig.getInstance();
        this.resources      = context.getResources();
        this.database       = AtlanSmartDbHelper.getInstance().getDatabase();
        this.scenarioData   = FavoriteManager.getInstance();
        this.callbacks      = this;
        this.context        = context;

        for (int layoutId : pageLayoutResIds) {
            pageLayouts.add(layoutId);
        }
        //1. 한번에 로딩 가능한 아이템 수, 처음 기본 20개
        appState.recentListCount = 20;
        appState.favoriteListCount   = 20;

        availableHeight = DeviceInfo.getInstance().getScreenHeight() - DeviceInfo.getInstance().getStatusBarHeight();
        contentHeight = (float)(contentHeight * 0.795);
        // In full screen the allowance is the empty-area dimension; otherwise it is the search bar
        // plus the tab strip. availableHeight is the same screen-minus-status-bar difference as
        // the divisor, so each formula comes out equal to its dimension sum, e.g. 200 px plus 120
        // px gives 320 px.
        if(appState.fullScreen){
            listHeightRatio = availableHeight * AtlanSmart.appContext.getResources().getDimension(R.dimen.chaptermap_full_empty_height)
                    / (DeviceInfo.getInstance().getScreenHeight() - DeviceInfo.getInstance().getStatusBarHeight());
        }else {
            listHeightRatio = availableHeight * (AtlanSmart.appContext.getResources().getDimension(R.dimen.ob_search_height)
                    + AtlanSmart.appContext.getResources().getDimension(R.dimen.chaptermap_calculate_tap_heigth))
                    / (DeviceInfo.getInstance().getScreenHeight() - DeviceInfo.getInstance().getStatusBarHeight());
        }

        sortLayoutHeight = AtlanSmart.getDimension2(R.dimen.observable_sort_layout_height);
    }

    /**
     * Shared touch handler, attached to the recent filter bar when that page binds and to the
     * favorite sort bar on each down motion of a scroll.
     */
    final View.OnTouchListener recentFilterTouchListener = ChapterMapPagerAdapter::handleListTouch;

    /**
     * Must run after favoriteListView and favoriteScrollView are found in instantiateItem.
     */
    private void bindFavoriteListeners() {
        favoriteListView.setOnItemClickListener(favoriteItemClickListener);

        favoriteListView.setOnItemLongClickListener(favoriteItemLongClickListener);
        favoriteScrollView.setOnScrollStoppedListener(scrollStoppedListener);
    }

    /**
     * The order matters. The empty state is decided first, then sortFavoriteItems rebuilds
     * archivedDests and favoriteCount. Only then is the adapter created over that same list, so
     * its first draw already has the sorted entries.
     */
    private void initFavoriteList(int position) {
        updateFavoriteEmptyState();

        //즐겨찾기 정렬
        sortFavoriteItems();
        favoriteAdapter = new FavoriteListAdapter(context
                , R.layout.chaptermap_favorite_list, FavoriteManager.getInstance().archivedDests, PAGE_FAVORITE);
        favoriteListView.setAdapter(favoriteAdapter);

        // Both pages start with the food button in its unpressed style.
        updateFavoriteFoodButton(false);

        favoriteNoItemText.setText(AtlanSmart.appContext.getResources().getString(R.string.favorite_no_item_txt));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)favoriteNoItemImage.getLayoutParams();
        layoutParams.topMargin = (int) sortLayoutHeight;
    }

    /**
     * Returns how many favorite rows to show and stores it in AppState.favoriteListCount, except
     * when logged out, where it returns 0 and leaves the stored count unchanged. A list shorter
     * than the stored count, or of at most 20 items, shows every item. A longer list keeps the
     * stored count, with 0 reset to 20 and anything above 500 capped at 500. E.g. 12 items with
     * count 20 gives 12, 35 items with count 20 gives 20, and 600 items with count 700 gives 500.
     */
    public static int clampFavoriteCount(ArrayList<PoiRecord> src) {
        // 로그인이 안됐을 때는 0
        if(!AtlanSmart.prefs.getBoolean("loginState", false)) {
            return 0;
        }else if(src.size() == 0){
            AppState.getInstance().favoriteListCount = 0;
            return 0;
        }else if(src.size() < AppState.getInstance().favoriteListCount){
            AppState.getInstance().favoriteListCount = src.size();
            return AppState.getInstance().favoriteListCount;
        }
        else if(src.size() <= 20) {
            AppState.getInstance().favoriteListCount = src.size();
            return src.size();
        }
        else {
            if(AppState.getInstance().favoriteListCount == 0){
                AppState.getInstance().favoriteListCount = 20;
                return AppState.getInstance().favoriteListCount;
            }
            if(AppState.getInstance().favoriteListCount>500){
                AppState.getInstance().favoriteListCount = 500;
                return AppState.getInstance().favoriteListCount;
            }else{
                return AppState.getInstance().favoriteListCount;
            }
        }
    }

    /**
     * Same idea for recent rows, with a cap of 50 and no login check. An empty list gives 0. Up to
     * 20 items, or no more than the stored count, shows them all. Otherwise the stored count is
     * kept, with 0 turned into 20 and anything above 50 cut to 50. E.g. 30 items with count 20
     * gives 20, 45 items with count 60 gives 45, and 100 items with count 80 gives 50.
     */
    public static int clampRecentCount(ArrayList<PoiRecord> src) {
        if(src.size() == 0){
            AppState.getInstance().recentListCount = 0;
            return 0;
        }else if(src.size() <= 20) {
            AppState.getInstance().recentListCount = src.size();
            return src.size();
        }
        else if(src.size() <= AppState.getInstance().recentListCount) {
            AppState.getInstance().recentListCount = src.size();
            return AppState.getInstance().recentListCount;
        }
        else {
            if(AppState.getInstance().recentListCount == 0){
                AppState.getInstance().recentListCount = 20;
                return AppState.getInstance().recentListCount;
            }
            if(AppState.getInstance().recentListCount>50){
                AppState.getInstance().recentListCount = 50;
                return 50;
            }else{
                return AppState.getInstance().recentListCount;
            }
        }
    }

    /**
     * Wires row taps, long presses, the filter bar touch handler and the scroll-stop hook for the
     * recent page; the recent page's views must already be found.
     */
    private void bindRecentListeners() {
        recentListView.setOnItemClickListener(recentItemClickListener);
        recentListView.setOnItemLongClickListener(recentItemLongClickListener);
        recentFilterLayout.setOnTouchListener(recentFilterTouchListener);
        recentScrollView.setOnScrollStoppedListener(scrollStoppedListener);
    }

    /**
     * resetRecentFilter reloads and clamps unusedDests before the adapter is built over that list,
     * so the first draw already has the sorted entries.
     */
    private void initRecentList(int position) {
        updateRecentEmptyState();
        resetRecentFilter();
        recentAdapter = new RecentListAdapter(context
                , R.layout.chaptermap_recent_list, FavoriteManager.getInstance().unusedDests, FOOD_VISIBLE_ON);

        //ListView에 Adapter달기
        recentListView.setAdapter(recentAdapter);

        updateRecentFoodButton(false);

        recentNoItemText.setText(AtlanSmart.appContext.getResources().getString(R.string.recent_no_item_txt));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)recentNoItemImage.getLayoutParams();
        layoutParams.topMargin = (int) sortLayoutHeight;
    }

    /**
     * Looks up the tapped row in the adapter, turns it into a LOCINFO, stamps it with the current
     * time and hands it to RouteManager for the route summary. Favorites set m_RpSearchState to 1
     * and recent rows set it to 0, and only favorites show a toast. AtlanSmart.appContext must be
     * an Activity for the status bar cast.
     */
    private void startFavoriteRoute(int position) {
        PoiRecord entry = (PoiRecord) favoriteAdapter.getItem(position);

        ((Activity)AtlanSmart.appContext).getWindow().setStatusBarColor(Color.parseColor("#191928"));

        MgrConfig.getInstance().m_RpSearchState = 1;

        selectedLocation = entry.toLocInfo();
        int m_nPoiID = selectedLocation.m_nPoiID;
        // Only a positive POI id is copied into m_strResultId; 0 or a negative id leaves the field
        // as toLocInfo set it.
        if(m_nPoiID > 0) {
            selectedLocation.m_strResultId = Integer.toString(m_nPoiID);
        }

        // Search time as fourteen digits from year down to second, in the default time zone.
        Format formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        selectedLocation.m_strSchTime = formatter.format(new Date());

        // The place title is stored as both the MgrConfig search word and the AppState destination
        // title before guidance starts.
        mgrConfig.m_szSearchWord = selectedLocation.m_szLocTitle;
        AppState.getInstance().destinationTitle = selectedLocation.m_szLocTitle;

        RouteManager.StartRouteSummaryGuide(selectedLocation, true);
        Toast.makeText(AtlanSmart.appContext, AtlanSmart.appContext.getString(R.string.TOAST_MY_PLACE_START_ROUTE_GUIDE), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same steps as startFavoriteRoute but for a recent row, with search state 0 and no toast.
     */
    private void startRecentRoute(int position) {
        PoiRecord entry = (PoiRecord) recentAdapter.getItem(position);

        ((Activity)AtlanSmart.appContext).getWindow().setStatusBarColor(Color.parseColor("#191928"));

        MgrConfig.getInstance().m_RpSearchState = 0;

        selectedLocation = entry.toLocInfo();
        int m_nPoiID = selectedLocation.m_nPoiID;
        if(m_nPoiID > 0) {
            selectedLocation.m_strResultId = Integer.toString(m_nPoiID);
        }

        Format formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        selectedLocation.m_strSchTime = formatter.format(new Date());

        mgrConfig.m_szSearchWord = selectedLocation.m_szLocTitle;
        AppState.getInstance().destinationTitle = selectedLocation.m_szLocTitle;

        RouteManager.StartRouteSummaryGuide(selectedLocation, true);
    }

    /**
     * A home entry with a nonzero poiX sets recentHasFilter to FILTER_ONE, and an office entry
     * with a nonzero poiX sets favoriteHasFilter; a zero X gives -1. homeInfo and officeInfo must
     * be non-null in FavoriteManager.
     */
    private void updateFilterFlags() {
        if (FavoriteManager.getInstance().homeInfo.poiX != 0) { recentHasFilter = FILTER_ONE; }else {
            recentHasFilter = -1;
        }
        if (FavoriteManager.getInstance().officeInfo.poiX != 0) { favoriteHasFilter = FILTER_ONE; }else {
            favoriteHasFilter = -1;
        }
    }

    /**
     * true gives the pressed style (line_button05, the _t icon, the main colour and the show
     * text); false gives the normal style with the hide text.
     */
    private void updateFavoriteFoodButton(boolean isOnClicked){
        if(isOnClicked){
            favoriteFoodVisibleLayout.setBackgroundResource(R.drawable.line_button05);
            favoriteFoodVisibleImage.setImageResource(R.drawable.linebg_icon08_t);
            favoriteFoodVisibleText.setTextColor(AtlanSmart.getColor2(R.color.color_main1));
            favoriteFoodVisibleText.setText(R.string.chaptermap_food_show);
        }else {
            favoriteFoodVisibleLayout.setBackgroundResource(R.drawable.line_button03);
            favoriteFoodVisibleImage.setImageResource(R.drawable.linebg_icon08_n);
            favoriteFoodVisibleText.setTextColor(AtlanSmart.getColor2(R.color.Color_font2));
            favoriteFoodVisibleText.setText(R.string.chaptermap_food_hide);
        }
    }

    /**
     * Reads registerTimeMillis in a Korean-locale Gregorian calendar in the default time zone and
     * returns Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday.
     */
    public static int getDayOfWeek(PoiRecord entry) {
        Calendar calendar = new GregorianCalendar(Locale.KOREA);
        calendar.setTimeInMillis(entry.registerTimeMillis);

        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * True when topY plus the free sheet height reaches a threshold. The threshold is the spacer
     * height less the allowance, the edit button and a 10 dp gap, and on the recent tab also less
     * the home/office row. On the favorite tab the test uses the recent spacer, and on the recent
     * tab the favorite spacer. A spacer that is not inflated gives -1, which makes the threshold
     * negative. E.g. spacer 2000, allowance 300, edit 100 and gap 30 give 1570; topY 800 plus a
     * free height of 800 is 1600, so the result is true.
     */
    private boolean isScrolledToBottom(int topY) {
        if(appState.selectedTab == PAGE_FAVORITE) {
            float scrollViewHeight = getRecentFakeHeight();
            float listHeight = computeFreeHeight();
            return scrollViewHeight - listHeightRatio - AtlanSmart.getDimension2(R.dimen.chaptermap_edit_btn_height) - AtlanSmart.getDimension2(R.dimen.dp10) <= topY + listHeight;
        }
        else {
            float scrollViewHeight = getFavoriteFakeHeight();
            float listHeight = computeFreeHeight();
            return scrollViewHeight - listHeightRatio - AtlanSmart.getDimension2(R.dimen.chaptermap_edit_btn_height) - AtlanSmart.getDimension2(R.dimen.home_office_vertical_height)  - AtlanSmart.getDimension2(R.dimen.dp10) <= topY + listHeight;
        }
    }

    /**
     * Both scroll views get this listener, whose target onScrollStopped has an empty body.
     */
    final ObservableScrollView.OnScrollStoppedListener scrollStoppedListener =
            ChapterMapPagerAdapter::onScrollStopped;

    private static void onScrollStopped() {
    }

    /**
     * Consumes down and move events, setting TouchInterceptionFrameLayout.j0 on down and clearing
     * it on up or cancel, where it returns false. Any other action, such as a second pointer going
     * down, goes to the view's own onTouchEvent.
     */
    private static boolean handleListTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                TouchInterceptionFrameLayout.j0 = true;
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                TouchInterceptionFrameLayout.j0 = false;
                return false;

            case MotionEvent.ACTION_MOVE:
                return true;

            default:
                return v.onTouchEvent(event);
        }
    }

    /**
     * Recomputes the clamped count first, so AppState and recentCount match the current list
     * before the adapter is told to redraw.
     */
    private void refreshRecentList() {
        recentCount = clampRecentCount(FavoriteManager.getInstance().unusedDests);
        recentAdapter.notifyDataSetChanged();
    }

    /**
     * Favorite counterpart of refreshRecentList; the count becomes 0 when logged out.
     */
    private void refreshFavoriteList() {
        favoriteCount = clampFavoriteCount(FavoriteManager.getInstance().archivedDests);
        favoriteAdapter.notifyDataSetChanged();
    }

    /**
     * Same two styles as updateFavoriteFoodButton, applied to the recent page's button.
     */
    private void updateRecentFoodButton(boolean isOnClicked){
        if(isOnClicked){
            recentFoodVisibleLayout.setBackgroundResource(R.drawable.line_button05);
            recentFoodVisibleImage.setImageResource(R.drawable.linebg_icon08_t);
            recentFoodVisibleText.setTextColor(AtlanSmart.getColor2(R.color.color_main1));
            recentFoodVisibleText.setText(R.string.chaptermap_food_show);
        }else {
            recentFoodVisibleLayout.setBackgroundResource(R.drawable.line_button03);
            recentFoodVisibleImage.setImageResource(R.drawable.linebg_icon08_n);
            recentFoodVisibleText.setTextColor(AtlanSmart.getColor2(R.color.Color_font2));
            recentFoodVisibleText.setText(R.string.chaptermap_food_hide);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // firstScroll marks the start of a drag, so dragScrollY holds the start position while
        // lastScrollY follows every event from either page.
        if (firstScroll) {
            dragScrollY = scrollY;
        }
        lastScrollY = scrollY;
        Log.i("LocationAdapter", "탭스라이드 scrollY : " + scrollY);
        // Tab index 0 is always passed, and visibility comes from isScrolledToBottom.
        if (isScrolledToBottom(scrollY)) {
            scrollTabListener.setTabVisible(0, true);
        }else {
            scrollTabListener.setTabVisible(0, false);
        }
    }

    @Override
    public void onDownMotionEvent() {
        // Needs the favorite page to be instantiated, since favoriteSortLayout is set only when
        // that page binds.
        favoriteSortLayout.setOnTouchListener(recentFilterTouchListener);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Sort
     * **/
    public ArrayList<PoiRecord> sortFavoriteItems() {
        // Sorts FavoriteManager.favorites in place by appState.bookmarkOrder, updating the sort
        // label when the page exists. It then refills archivedDests from the sorted list and
        // clamps favoriteCount. The list returned is archivedDests itself. The null checks let
        // this run before the favorite page is inflated.
        if(appState.bookmarkOrder == SORT_RECENT) {
            if(favoriteSortText != null){
                favoriteSortText.setText(R.string.sort_recent);
            }
            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_REGISTER_DESC);
        }
        else if(appState.bookmarkOrder == SORT_NAME) {
            if(favoriteSortText != null){
                favoriteSortText.setText(R.string.sort_name);
            }
            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_NAME);
        }
        else if(appState.bookmarkOrder == SORT_DISTANCE) {
            for(int i=0; i<FavoriteManager.getInstance().favorites.size(); i++) {
                // Stores a planar distance in sourceType, which BY_DISTANCE then sorts on. Both
                // the GPS position and the POI are scaled by 0x80000, and the Euclidean length of
                // the differences is truncated to int. E.g. scaled differences of 3 and 4 give 5.
                FavoriteManager.getInstance().favorites.get(i).sourceType = (int) sqrt(pow(abs((MgrConfig.getInstance().m_GpsInfo.lon) * 0x80000 - (FavoriteManager.getInstance().favorites.get(i).poiX * 0x80000)), 2) + pow(abs(((MgrConfig.getInstance().m_GpsInfo.lat) * 0x80000 - (FavoriteManager.getInstance().favorites.get(i).poiY * 0x80000))), 2));
            }
            if(favoriteSortText != null){
                favoriteSortText.setText(R.string.sort_distance);
            }
            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_DISTANCE);
        }
        else if(appState.bookmarkOrder == SORT_VISIT) {
            if(favoriteSortText != null){
                favoriteSortText.setText(R.string.sort_visit);
            }
            // Visited favorites come first in the BY_VISIT_TIMES_DESC order, then unvisited ones
            // in distance order. E.g. A (3 visits), B (0 visits, near), C (1 visit) and D (0
            // visits, far) end up as A, C, B, D.
            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_VISIT_TIMES_DESC);
            ArrayList<PoiRecord> temp = new ArrayList<PoiRecord>();
            for(int i=0; i<FavoriteManager.getInstance().favorites.size(); i++) {
                if (FavoriteManager.getInstance().favorites.get(i).visitCount != 0) {
                    temp.add(FavoriteManager.getInstance().favorites.get(i).copy());
                }
            }
            for(int i=0; i<FavoriteManager.getInstance().favorites.size(); i++) {
                // Distances are recomputed for every favorite, but only the unvisited ones are
                // taken from this distance order.
                FavoriteManager.getInstance().favorites.get(i).sourceType = (int) sqrt(pow(abs((MgrConfig.getInstance().m_GpsInfo.lon) * 0x80000 - (FavoriteManager.getInstance().favorites.get(i).poiX * 0x80000)), 2) + pow(abs(((MgrConfig.getInstance().m_GpsInfo.lat) * 0x80000 - (FavoriteManager.getInstance().favorites.get(i).poiY * 0x80000))), 2));
            }
            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_DISTANCE);

            for(int i=0; i<FavoriteManager.getInstance().favorites.size(); i++) {
                if (FavoriteManager.getInstance().favorites.get(i).visitCount == 0) {
                    temp.add(FavoriteManager.getInstance().favorites.get(i).copy());
                }
            }
            // favorites is cleared and refilled from temp, so it ends in the merged
            // visited-then-distance order.
            FavoriteManager.getInstance().favorites.clear();
            for(int i=0; i<temp.size(); i++) {
                FavoriteManager.getInstance().favorites.add(i, temp.get(i).copy());
            }
        }
        // scenarioData is the same FavoriteManager instance, so archivedDests is refilled in the
        // order chosen above.
        FavoriteManager.getInstance().archivedDests.clear();
        for (int i=0; i<scenarioData.favorites.size();i++) {
            FavoriteManager.getInstance().archivedDests.add(scenarioData.favorites.get(i).copy());
        }
        //1-2. 즐겨찾기 총 갯수에 맞추어 보여질 갯수
        favoriteCount = clampFavoriteCount(FavoriteManager.getInstance().archivedDests);
        return FavoriteManager.getInstance().archivedDests;
    }

    /**
     * Resets the filter label to the all-days text, reloads unusedDests and clamps recentCount.
     * recentFilterText must already be found, so this can only run once the recent page is
     * inflated.
     */
    public ArrayList<PoiRecord> resetRecentFilter() {
        recentFilterText.setText(R.string.recent_filter_allday);

        loadRecentItems();
        recentCount = clampRecentCount(FavoriteManager.getInstance().unusedDests);

        recentCount = clampRecentCount(FavoriteManager.getInstance().unusedDests);

        return FavoriteManager.getInstance().unusedDests;
    }

    /**
     * Sizes the favorite spacer to the item height times favoriteListCount plus listHeightRatio,
     * plus the home/office row in full screen; when logged out the height is 0. Does nothing until
     * a favorite page has been instantiated. E.g. 80 px rows, count 10, an allowance of 320 and a
     * 150 px row give 1270 px in full screen.
     */
    public static void resizeFavoriteFakeHeight(ArrayList<PoiRecord> unusedDests) {
        if(favoriteFakeHeightView != null) {
            favoriteLayoutParams = (LinearLayout.LayoutParams) favoriteFakeHeightView.getLayoutParams();
            //1-3. 즐겨찾기 fake height 설정

            if(AtlanSmart.prefs.getBoolean("loginState", false)){
                if (AppState.getInstance().fullScreen) {
                    if(AppState.getInstance().favoriteListCount == unusedDests.size()) {
                        favoriteLayoutParams.height = (int) (AtlanSmart.getDimension2(R.dimen.recnetlist_item_height) * AppState.getInstance().favoriteListCount + listHeightRatio + AtlanSmart.getDimension2(R.dimen.home_office_vertical_height));
                    } else {
                        favoriteLayoutParams.height = (int) (AtlanSmart.getDimension2(R.dimen.recnetlist_item_height) * AppState.getInstance().favoriteListCount + listHeightRatio + AtlanSmart.getDimension2(R.dimen.home_office_vertical_height));
                    }
                } else {
                    if(AppState.getInstance().favoriteListCount == unusedDests.size()) {
                        favoriteLayoutParams.height = (int) (AtlanSmart.getDimension2(R.dimen.recnetlist_item_height) * AppState.getInstance().favoriteListCount + listHeightRatio);
                    } else {
                        favoriteLayoutParams.height = (int) (AtlanSmart.getDimension2(R.dimen.recnetlist_item_height) * AppState.getInstance().favoriteListCount + listHeightRatio);
                    }
                }
            }else {
                favoriteLayoutParams.height = 0;
            }
            favoriteFakeHeightView.setLayoutParams(favoriteLayoutParams);
        }
    }

    public void updateFavoriteEmptyState() {
        // Nothing changes until the favorite page is inflated.
        if(favoriteNoItemImage != null && favoriteInfoLayout != null) {
            updateFilterFlags();

            // Because && binds tighter than ||, the empty image shows whenever the user is logged
            // out. Otherwise it shows only when favorites is empty and neither filter flag is
            // FILTER_ONE.
            if (recentHasFilter != FILTER_ONE && favoriteHasFilter != FILTER_ONE
                    && FavoriteManager.getInstance().favorites.size() == 0
                    || !AtlanSmart.prefs.getBoolean("loginState", false)) {
                favoriteNoItemImage.setVisibility(View.VISIBLE);
                favoriteInfoLayout.setVisibility(View.GONE);
            }
            else {
                favoriteNoItemImage.setVisibility(View.GONE);
                favoriteInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the favorite spacer's layout height, or -1 before the favorite page exists, and
     * refreshes the cached favoriteLayoutParams on the way.
     */
    public int getFavoriteFakeHeight() {
        int result = -1;
        if(favoriteFakeHeightView != null){
            favoriteLayoutParams = (LinearLayout.LayoutParams) favoriteFakeHeightView.getLayoutParams();

            result = favoriteLayoutParams.height;
        }
        return result;
    }

    /**
     * Returns the recent spacer's layout height, or -1 before the recent page exists, refreshing
     * recentLayoutParams.
     */
    public int getRecentFakeHeight() {
        int result = -1;
        if(recentFakeHeightView != null) {
            recentLayoutParams = (LinearLayout.LayoutParams) recentFakeHeightView.getLayoutParams();

            result = recentLayoutParams.height;
        }

        return result;
    }

    /**
     * Refills unusedDests with the same entry objects held in recentDests and sorts them by
     * BY_REGISTER_DESC. RecentVisitManager.selectTopAndSort then works on the sorted list.
     */
    public void loadRecentItems() {
        FavoriteManager.getInstance().unusedDests.clear();
        for (int i = 0; i < scenarioData.recentDests.size(); i++) {
            FavoriteManager.getInstance().unusedDests.add(scenarioData.recentDests.get(i));
        }

        for (int i = FavoriteManager.getInstance().unusedDests.size() - 1; 0 <= i; i--) {
        }

        // 6. 등록일(Register Date) 순서로 내림차순 정렬
        Collections.sort(FavoriteManager.getInstance().unusedDests, FavoriteManager.BY_REGISTER_DESC);
        RecentVisitManager.getInstance().selectTopAndSort(FavoriteManager.getInstance().unusedDests);
    }

    /**
     * The empty state follows recentDests rather than the clamped list, so the recent page shows
     * its list whenever any recent entry exists.
     */
    public void updateRecentEmptyState() {
        //최근방문장소
        if(recentNoItemImage != null && recentInfoLayout != null) {
            if (scenarioData.recentDests.size() == 0){
                recentNoItemImage.setVisibility(View.VISIBLE);
                recentInfoLayout.setVisibility(View.GONE);
            } else {
                recentNoItemImage.setVisibility(View.GONE);
                recentInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes the recent spacer as the item height times recentListCount, plus listHeightRatio, plus
     * the extra height of the recommendation block. For a RecentVisitManager.recentCount of 1 to
     * 3, the extra is the block's height minus that many normal rows; any other count adds
     * nothing. E.g. count 2 with a 90 + 90 + 40 px block and 70 px normal rows adds 220 - 140 = 80
     * px. The recent page must be inflated first, since recentFakeHeightView is used directly.
     */
    public void updateRecentHeight(ArrayList<PoiRecord> unusedDests){
        recentLayoutParams = (LinearLayout.LayoutParams) recentFakeHeightView.getLayoutParams();
        float recommnedHeight = 0;
        float addRecommendHeight = 0;
        if (RecentVisitManager.getInstance().recentCount == 1) {
            recommnedHeight = AtlanSmart.getDimension2(R.dimen.recent_recommend_one_height)
                    + AtlanSmart.getDimension2(R.dimen.recent_recommend_text_layout_height);
            addRecommendHeight = recommnedHeight - AtlanSmart.getDimension2(R.dimen.recent_normal_height);
        } else if (RecentVisitManager.getInstance().recentCount == 2) {
            recommnedHeight = AtlanSmart.getDimension2(R.dimen.recent_recommend_top_height) + AtlanSmart.getDimension2(R.dimen.recent_recommend_bottom_height)
                    + AtlanSmart.getDimension2(R.dimen.recent_recommend_text_layout_height);
            addRecommendHeight = recommnedHeight - (AtlanSmart.getDimension2(R.dimen.recent_normal_height) * 2);
        } else if (RecentVisitManager.getInstance().recentCount == 3) {
            recommnedHeight = AtlanSmart.getDimension2(R.dimen.recent_recommend_top_height) + AtlanSmart.getDimension2(R.dimen.recent_normal_height) + AtlanSmart.getDimension2(R.dimen.recent_recommend_bottom_height)
                    + AtlanSmart.getDimension2(R.dimen.recent_recommend_text_layout_height);
            addRecommendHeight = recommnedHeight - (AtlanSmart.getDimension2(R.dimen.recent_normal_height) * 3);
        }

            if (appState.fullScreen) {
                if(appState.recentListCount == FavoriteManager.getInstance().unusedDests.size()){
                    recentLayoutParams.height = (int) (AtlanSmart.getDimension2(R.dimen.recnetlist_item_height) * appState.recentListCount + listHeightRatio + addRecommendHeight);
                }else {
                    recentLayoutParams.height = (int) (AtlanSmart.getDimension2(R.dimen.recnetlist_item_height) * appState.recentListCount + listHeightRatio + addRecommendHeight);
                }
            } else {
                if(appState.recentListCount == FavoriteManager.getInstance().unusedDests.size()){
                    recentLayoutParams.height = (int) (AtlanSmart.getDimension2(R.dimen.recnetlist_item_height) * appState.recentListCount + listHeightRatio + addRecommendHeight);
                }else {
                    recentLayoutParams.height = (int) (AtlanSmart.getDimension2(R.dimen.recnetlist_item_height) * appState.recentListCount + listHeightRatio + addRecommendHeight);
                }
            }


        recentFakeHeightView.setLayoutParams(recentLayoutParams);
    }

    //즐겨찾기 , 최근방문 시트가 차지하는 높이 구하기
    public float computeFreeHeight(){
        // Height of the list sheet: availableHeight less the allowance, the sort bar and the edit
        // button, and on the recent tab in full screen also less the home/office row. E.g. 2000 -
        // 320 - 120 - 100 = 1460 px when the tab is the favorite tab.
        float result = 0;

        if(appState.selectedTab == PAGE_FAVORITE){
            result = availableHeight - listHeightRatio - AtlanSmart.getDimension2(R.dimen.observable_sort_layout_height) - AtlanSmart.getDimension2(R.dimen.chaptermap_edit_btn_height);
        }else {
            if(appState.fullScreen) {
                float edit_btn_height = AtlanSmart.getDimension2(R.dimen.chaptermap_edit_btn_height);
                float home_office_height = AtlanSmart.getDimension2(R.dimen.home_office_vertical_height);
                result = availableHeight - listHeightRatio - AtlanSmart.getDimension2(R.dimen.observable_sort_layout_height) - edit_btn_height - home_office_height;
            }else {
                result = availableHeight - listHeightRatio - AtlanSmart.getDimension2(R.dimen.observable_sort_layout_height) - AtlanSmart.getDimension2(R.dimen.chaptermap_edit_btn_height);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return pageLayouts.size();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflates the layout at this position. For the two known layouts it binds the page in a
        // fixed order: find the views, register this adapter for scroll callbacks, initialise the
        // list, attach listeners, then size the spacer from the count that initialisation just
        // clamped. Any other layout id is added without binding.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        View view = inflater.inflate(pageLayouts.get(position), container, false);

        switch (pageLayouts.get(position)) {
            case R.layout.chapter_map_favorite:
                //(1)즐겨찾기 스크롤뷰 + 리스트뷰
                favoriteScrollView = (ObservableScrollView) view.findViewById(R.id.chaptermap_favorite_scrollview);
                favoriteListView = (ObservableListView) view.findViewById(R.id.chaptermap_favorite_listview);
                //(1-2)즐겨찾기 아이템 뷰 높이 설정
                favoriteFakeHeightView = (RelativeLayout) view.findViewById(R.id.favorite_fake_height);
                //(1-3)즐겨찾기 정보없는 영역
                favoriteNoItemImage = (RelativeLayout) view.findViewById(R.id.favorite_no_item_img);
                favoriteNoItemText = (TextView) view.findViewById(R.id.favorite_no_item_txt);
                //(1-4)즐겨찾기 정보 있는 영역
                favoriteInfoLayout = (LinearLayout) view.findViewById(R.id.favorite_info_root_layout);
                //(1-4-1)즐겨찾기 정렬 영역
                favoriteSortLayout = (RelativeLayout) view.findViewById(R.id.favorite_sort_root_layout);
                favoriteSortText = (TextView) view.findViewById(R.id.favorite_sort_text);
                favoriteSortDivider = view.findViewById(R.id.favorite_sortui_divider);
                favoriteSortShadow = view.findViewById(R.id.favorite_sort_shadow);
                //(1-4-1)즐겨찾기 맛집 맛집 숨김 영역
                favoriteFoodVisibleLayout = (RelativeLayout) view.findViewById(R.id.favorite_food_visible);
                favoriteFoodVisibleImage = (ImageView) view.findViewById(R.id.favorite_food_visible_img);
                favoriteFoodVisibleText = (TextView) view.findViewById(R.id.favorite_food_visible_txt);

                favoriteScrollView.setScrollViewCallbacks(callbacks);
                // String concatenation runs left to right, so position 0 gives the tag metro012,
                // and position 1 on the recent page gives metro111.
                favoriteScrollView.setTag("metro" + position + 12);
                favoriteListView.setScrollViewCallbacks(callbacks);
                initFavoriteList(position);
                bindFavoriteListeners();
                resizeFavoriteFakeHeight(FavoriteManager.getInstance().archivedDests);
                break;
            case R.layout.chapter_map_recent:
                //(2)최근 방문 스크롤뷰 + 리스트뷰
                recentScrollView = (ObservableScrollView) view.findViewById(R.id.chaptermap_recent_scrollview);
                recentListView = (ObservableListView) view.findViewById(R.id.chaptermap_recent_listview);
                //(2-1)최근 방문 아이템뷰 높이 설정
                recentFakeHeightView = (RelativeLayout) view.findViewById(R.id.recent_fake_height);
                //(2-2)최근 방문 정보없는 영역
                recentNoItemImage = (RelativeLayout) view.findViewById(R.id.recent_no_item_img);
                recentNoItemText = (TextView) view.findViewById(R.id.recent_no_item_txt);
                //(2-3)최근 방문 정보 있는 영역
                recentInfoLayout = (LinearLayout) view.findViewById(R.id.recent_info_root_layout);
                //(2-3-1) 최근 방문 필터 영역
                recentFilterLayout = (RelativeLayout) view.findViewById(R.id.recent_filter_root_layout);
                recentFilterText = (TextView) view.findViewById(R.id.recent_filter_text);
                recentFilterShadow = view.findViewById(R.id.recent_filter_shadow);
                //(2-3-1) 최근 방문 맛집 숨김 영역
                recentFoodVisibleLayout = (RelativeLayout) view.findViewById(R.id.recent_food_visible);
                recentFoodVisibleImage = (ImageView) view.findViewById(R.id.recent_food_visible_img);
                recentFoodVisibleText = (TextView) view.findViewById(R.id.recent_food_visible_txt);
                recentFilterDivider = view.findViewById(R.id.recent_filterui_divider);

                recentScrollView.setTag("metro" + position + 11);
                recentScrollView.setScrollViewCallbacks(callbacks);
                recentListView.setScrollViewCallbacks(callbacks);
                initRecentList(position);
                bindRecentListeners();
                updateRecentHeight(FavoriteManager.getInstance().unusedDests);
                break;
        }

        container.addView(view);

        // The inflated view itself is the page key, matching isViewFromObject and destroyItem.
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the fields still refer to that page's views until the page is
        // instantiated again.
        container.removeView((View) object);
    }

    /**
     * Ignored while TouchInterceptionFrameLayout.k0 is set, when recentListCount is 0, or for the
     * row whose position equals recentListCount; otherwise it marks listItemClicked and starts the
     * route.
     */
    private final AdapterView.OnItemClickListener recentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(!TouchInterceptionFrameLayout.k0){
                if (appState.recentListCount != 0 && appState.recentListCount != position) {
                    appState.listItemClicked = true;
                    startRecentRoute(position);
                }
            }
        }
    };

    /**
     * Same guards as the tap listener, passing the row to onRecentItemLongPress; the press is
     * always reported as consumed, even when ignored.
     */
    private final AdapterView.OnItemLongClickListener recentItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if(!TouchInterceptionFrameLayout.k0){
                if (appState.recentListCount != 0 && appState.recentListCount != position) {
                    PoiRecord entry = (PoiRecord) recentAdapter.getItem(position);
                    itemListener.onRecentItemLongPress(entry);
                }
            }
            return true;
        }
    };

    /**
     * Favorite counterpart of the recent tap listener, guarded by favoriteListCount instead.
     */
    private final AdapterView.OnItemClickListener favoriteItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(!TouchInterceptionFrameLayout.k0){
                if (appState.favoriteListCount != 0 && appState.favoriteListCount != position) {
                    appState.listItemClicked = true;
                    startFavoriteRoute(position);
                }
            }
        }
    };

    /**
     * Favorite counterpart of the recent long-press listener, passing the row to
     * onFavoriteItemLongPress and always consuming the press.
     */
    private final AdapterView.OnItemLongClickListener favoriteItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if(!TouchInterceptionFrameLayout.k0){
                if (appState.favoriteListCount != 0 && appState.favoriteListCount != position) {
                    PoiRecord entry = (PoiRecord) favoriteAdapter.getItem(position);
                    itemListener.onFavoriteItemLongPress(entry);
                }
            }
            return true;
        }

    };
}
