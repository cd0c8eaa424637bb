package kr.cyretro.atlansmart.Chapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.FilterListAdapter;
import kr.cyretro.atlansmart.Manager.AreaFilter;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.DataHolder;
import kr.cyretro.atlansmart.Manager.FilterItem;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.ManagerPayload;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.adapter.LocationListAdapter;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

public class SearchResultChapter extends BaseChapter {
    private static final int NO_MODE = 0;
    private static final int MAX_RESULT_COUNT = 10;

    private static boolean firstLoad = true;
    private static int lastSelectedIndex = 0;

    private final AppState chapterState;
    private final MgrConfig config;
    private final DataHolder dataSource;
    private final FavoriteManager scenario;
    private final Resources resources;
    private final PoiCardView chapterHost;
    private final ModuleDraw drawModule;

    private ImageView[] markerIcons;

    private final float baseTranslationX;
    private final float baseTranslationY;
    private final float addressSlideRatio;

    private RelativeLayout bodyLayout;
    private TextView headerText;

    private int sortMode;
    private int activeTab;
    private boolean autoHideFlag;
    private ManagerPayload managerPayload;
    private AreaFilter pageManager;

    private ArrayList<LOCINFO> locations;
    private ArrayList<FilterItem> filterItems;
    private FilterListAdapter filterAdapter;

    private LinearLayout bottomLayout3;
    private TextView sortLabelText;
    private RelativeLayout comLayout;
    private RelativeLayout bannerLayout;
    private RelativeLayout bottomPanel;

    private final ArrayList<LOCINFO> recentLocations;

    private LinearLayout addressLayout;

    private final TextView[] tabLabels;
    private TextView filterSelectedText;
    private TextView homeLabel;

    private final int[] columnWidths;

    private float bottomLimitY;
    private float headerOffset;
    private int listPosition;
    private boolean isAnimating;

    private ValueAnimator slideAnimator;
    private float animOffset;
    private float animStartY;
    private final float baseOffset;
    private float animStartY2;
    private float animStartY3;
    private final float slideRange;
    private GridView altSelectionGrid;

    private VelocityTracker velocityTracker;
    private float dragStartY;
    private float currentY;
    private RelativeLayout bodyLayout2;
    private RelativeLayout bodyLayout3;

    private float collapsedY;
    private float expandedY;
    private float bottomTouchY;

    private final int pageSize;

    private RelativeLayout bottomPanelLayout;

    private Handler handler;

    private LocationListAdapter resultAdapter;

    private final AdapterView.OnItemClickListener resultItemClickListener;
    private final MapAnimManager.AnimListener mapAnimListener;

    /**
     * Slides the body sheet from its current offset back to 0. Duration is translationY * 500 /
     * (screen height - status bar - surrounding_search_height), floored at 400 ms. With 1800 px
     * usable, an offset of 1800 gives 500 ms and 900 gives 250, raised to 400.
     */
    private void slideDownSheet() {
        ValueAnimator valueAnimator = slideAnimator;
        // A second call while the slide is started or running is ignored, so a running slide is
        // never replaced midway.
        if (valueAnimator == null || !valueAnimator.isRunning() && !slideAnimator.isStarted()) {
            int height = (int) (((bodyLayout.getTranslationY() * 500.0f) / ((navistate.DeviceInfo.getInstance().getScreenHeight() - navistate.DeviceInfo.getInstance().getStatusBarHeight()) - resources.getDimension(R.dimen.surrounding_search_height))));
            int i = height < 400 ? 400 : height;
            float translationY = bodyLayout.getTranslationY();
            // Records the starting offset in animStartY, the field the frame handlers compare
            // against to skip frames whose value has not changed.
            animStartY = translationY;
            slideAnimator = ValueAnimator.ofFloat(translationY, 0.0f).setDuration(i);
            slideAnimator.setInterpolator(new easing.PanelInterpolator());
            float translationY2 = translationY;
            slideAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator anim) {
                    applySlideFrame(translationY2, anim);
                }
            });
            slideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // While sliding, the markers and title are hidden and the pager's touch
                    // listener is removed, so the pager cannot be dragged during the slide.
                    setMarkerVisibility(SearchResultChapter.this, View.GONE);
                    accessTitleText(SearchResultChapter.this).setVisibility(View.INVISIBLE);
                    setSearchActive(SearchResultChapter.this, true);
                    accessPoiCardView(SearchResultChapter.this).poiViewPager.setOnTouchListener(null);
                }

                // ValueAnimator.cancel() also calls onAnimationEnd, so this restore work runs even
                // when the slide is cancelled.
                @Override
                public void onAnimationEnd(Animator animation) {
                    setFirstLoad(true);
                    // Only a pending index of 1 moves the card, top and header layouts to the
                    // panel height plus their own offsets. The index is then cleared, so this
                    // happens once per request.
                    if (accessPendingIndex(SearchResultChapter.this) == 1) {
                        accessPoiCardView(SearchResultChapter.this).cardViewLayout.setTranslationY(accessPanelHeight(SearchResultChapter.this));
                        accessTopLayout(SearchResultChapter.this).setTranslationY(accessPanelHeight(SearchResultChapter.this) + accessSecondaryOffset(SearchResultChapter.this));
                        accessHeaderLayout(SearchResultChapter.this).setTranslationY(accessPanelHeight(SearchResultChapter.this) + accessMinScrollY(SearchResultChapter.this));
                    }
                    setPendingIndex(SearchResultChapter.this, 0);
                    if (accessActiveLayout(SearchResultChapter.this) != null) {
                        accessActiveLayout(SearchResultChapter.this).setVisibility(View.VISIBLE);
                    }
                    if (accessBottomSheet(SearchResultChapter.this) != null) {
                        accessBottomSheet(SearchResultChapter.this).setVisibility(View.VISIBLE);
                    }
                    setSearchPanelY(SearchResultChapter.this, accessSearchPanel(SearchResultChapter.this).getTranslationY());
                    // Touch handlers are attached only after the slide has finished. The layouts
                    // get the filter handler, the three lists the header handler and the two grids
                    // the sort handler.
                    accessDividerView(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessBottomLayout(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessSearchLayout(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessBodyHeader(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessSearchBarLayout(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessTitleView(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessSubtitleView(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessPreviewLayout(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessCountText(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessStatusText(SearchResultChapter.this).setOnTouchListener(accessFilterTouchListener(SearchResultChapter.this));
                    accessResultListView(SearchResultChapter.this).setOnTouchListener(accessHeaderTouchListener(SearchResultChapter.this));
                    accessSubListView(SearchResultChapter.this).setOnTouchListener(accessHeaderTouchListener(SearchResultChapter.this));
                    accessMainListView(SearchResultChapter.this).setOnTouchListener(accessHeaderTouchListener(SearchResultChapter.this));
                    accessFirstGrid(SearchResultChapter.this).setOnTouchListener(accessSortTouchListener(SearchResultChapter.this));
                    accessSecondGrid(SearchResultChapter.this).setOnTouchListener(accessSortTouchListener(SearchResultChapter.this));
                    // The auto-hide runnable starts 150 ms after the slide ends.
                    accessHandler(SearchResultChapter.this).postDelayed(accessAutoHideRunnable(SearchResultChapter.this), 150L);
                    // Markers are restored while the search flag is still set. The flag is cleared
                    // before the markers are updated and the title is shown.
                    invokeRestoreMarkers(SearchResultChapter.this);
                    setSearchActive(SearchResultChapter.this, false);
                    invokeUpdateMarkers(SearchResultChapter.this);
                    invokeShowCurrentTitle(SearchResultChapter.this);
                    accessClearButton(SearchResultChapter.this).setOnTouchListener(null);
                    accessSearchIcon(SearchResultChapter.this).setOnTouchListener(null);
                    accessNoResultText(SearchResultChapter.this).setOnTouchListener(null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            slideAnimator.start();
        }
    }

    private final View.OnClickListener backClickListener;

    private final View.OnClickListener closeClickListener;

    /**
     * Moves the map from its current center to the chosen POI and marks that row as selected. An
     * out-of-range idx throws at list.get before any state changes, and the catch turns it into a
     * logged no-op.
     */
    private void selectLocation(int idx, ArrayList<LOCINFO> list) {
        try {
            LOCINFO poi = list.get(idx);
            drawModule.fetchMapState();
            GeoPoint sp = new GeoPoint(drawModule.getCenterPoint());
            // POI coordinates are scaled into map world units
            GeoPoint ep = new GeoPoint((int) (poi.m_nPoiCoordX * 524288.0),
                    (int) (poi.m_nPoiCoordY * 524288.0));
            MapAnimManager.getInstance().addAnimFlag(2);
            MapAnimManager.getInstance().startRouteAnimDefault(2, 0L, 1000L, sp, ep);
            MapAnimManager.getInstance().refreshAll();
            // lastSelectedIndex is static, so the selection survives a new instance of this
            // chapter until resetState() or a list-mode click clears it.
            lastSelectedIndex = idx;
            resultAdapter.setSelectedPosition(idx);
            resultAdapter.notifyDataSetChanged();
            showCurrentTitle();
            // Markers 0..9 belong to the first ten results. Index MAX_RESULT_COUNT is the extra
            // marker, placed for a selection from 10 upward and hidden otherwise.
            if (lastSelectedIndex >= MAX_RESULT_COUNT) {
                positionCurrentMarker();
            } else {
                markerIcons[MAX_RESULT_COUNT].setVisibility(View.GONE);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void setupPageListener() {
        chapterHost.poiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void d(int position) {
                // Same map move as selectLocation. It also sets view mode 1 and match mode 1 and
                // scrolls the result list to the page's row. position must be a valid index, since
                // nothing here catches an out-of-range value.
                LOCINFO poi = (LOCINFO) accessResultList(SearchResultChapter.this).get(position);
                accessDrawModule(SearchResultChapter.this).fetchMapState();
                GeoPoint sp = new GeoPoint(accessDrawModule(SearchResultChapter.this).getCenterPoint());
                GeoPoint ep = new GeoPoint((int) (poi.m_nPoiCoordX * 524288.0),
                        (int) (poi.m_nPoiCoordY * 524288.0));
                MapAnimManager.getInstance().addAnimFlag(2);
                MapAnimManager.getInstance().startRouteAnimDefault(2, 0L, 1000L, sp, ep);
                MapAnimManager.getInstance().refreshAll();
                accessAppState(SearchResultChapter.this).setMapViewMode(1);
                accessDrawModule(SearchResultChapter.this).setMapMatchMode((byte) 1);
                setSelectedPoiIndex(position);
                accessResultListView(SearchResultChapter.this).setSelection(position);
                invokeShowCurrentTitle(SearchResultChapter.this);
                if (getSelectedPoiIndex() >= MAX_RESULT_COUNT) {
                    invokePositionCurrentMarker(SearchResultChapter.this);
                } else {
                    accessMarkerIcons(SearchResultChapter.this)[MAX_RESULT_COUNT].setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float x, int i1) {
            }

            @Override
            public void c(int i) {
            }
        });
    }

    private int getCurrentPoiIndex() {
        return lastSelectedIndex;
    }

    private void initPoiViews() {
        // Eleven markers: one for each of the first MAX_RESULT_COUNT results plus the extra one at
        // index MAX_RESULT_COUNT. columnWidths is used as view ids here and needs at least 11
        // entries.
        markerIcons = new ImageView[11];
        headerText = rootView.findViewById(R.id.poiinfo_title);
        headerText.setBackgroundResource(R.drawable.map_poi_text_down02);
        headerText.setVisibility(View.GONE);
        for (int i = 0; i < markerIcons.length; i++) {
            markerIcons[i] = rootView.findViewById(columnWidths[i]);
            markerIcons[i].setBackgroundResource(R.drawable.poi_m);
            markerIcons[i].setVisibility(View.GONE);
        }
    }

    public static void resetState() {
        firstLoad = true;
        lastSelectedIndex = 0;
    }

    /**
     * x and y are compared in the same space as the title's translation offset by the status bar
     * height. The bottom dp39_5 of the title is left out of the hit area.
     */
    private boolean isTouchOnTitle(int x, int y) {
        Rect rect = new Rect();
        int left = (int) headerText.getTranslationX();
        int top = (int) headerText.getTranslationY() + navistate.DeviceInfo.getInstance().getStatusBarHeight();
        int margin = (int) AtlanSmart.getDimension2(R.dimen.dp39_5);
        rect.set(left, top, headerText.getWidth() + left, (headerText.getHeight() + top) - margin);
        return rect.contains(x, y);
    }

    /**
     * Returns the first marker, in index order, whose bounds contain the point. Only the first
     * min(size, 10) markers are checked, so the extra marker never matches. Returns -1 for an
     * empty list or a miss.
     */
    private int findPoiAt(int x, int y) {
        Rect rect = new Rect();
        int limit = locations.size() < MAX_RESULT_COUNT ? locations.size() : MAX_RESULT_COUNT;
        for (int i = 0; i < limit; i++) {
            int top = (int) markerIcons[i].getTranslationY() + navistate.DeviceInfo.getInstance().getStatusBarHeight();
            int left = (int) markerIcons[i].getTranslationX();
            int right = left + markerIcons[i].getWidth();
            int bottom = top + markerIcons[i].getHeight();
            rect.set(left, top, right, bottom);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every selection and sort handler below does nothing until this sets isAnimating.
     */
    private void enableTouch() {
        isAnimating = true;
    }

    private void onAreaSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (isAnimating) {
            // Position 0 clears the area filter: empty AreaFilter and ManagerPayload, NO_MODE, and
            // a search with no area.
            if (pos != 0) {
                activeTab = 0;
                sortMode = 1;
                ManagerPayload poi = dataSource.sidoList.get(pos);
                managerPayload = poi;
                AreaFilter page = dataSource.areaList.get(poi.firstIndex);
                filterItems = new ArrayList<FilterItem>();
                // The Sejong area name is replaced by a shorter label for the button only.
                // pageManager keeps the full entry.
                String name = page.sidoName.equals("세종특별자치시") ? "세종특별시" : page.sidoName;
                filterSelectedText.setText(name);
                filterSelectedText.setBackgroundResource(R.drawable.filter_button_02_t);
                // areaList holds the sido entry at firstIndex, followed by its count - 1 sigungu
                // entries. For firstIndex 20 and count 5, entries 21..24 fill the grid.
                for (int i = 1; i < managerPayload.count; i++) {
                    page = dataSource.areaList.get(managerPayload.firstIndex + i);
                    filterItems.add(new FilterItem(2, page.sigunguName, 2));
                }
                filterAdapter = new FilterListAdapter(AtlanSmart.appContext, R.layout.listview_item_selarea_2, filterItems);
                altSelectionGrid.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
                // The grid height is capped only when there are more sigungu items than
                // search_filter_over2. Otherwise the layout height is left unchanged.
                if (filterItems.size() > resources.getInteger(R.integer.search_filter_over2)) {
                    ViewGroup.LayoutParams params = altSelectionGrid.getLayoutParams();
                    params.height = (int) AtlanSmart.getDimension2(R.dimen.filter_max_height_sigu);
                    altSelectionGrid.setLayoutParams(params);
                }
                pageManager = dataSource.areaList.get(managerPayload.firstIndex);
                beginSortedSearch();
                return;
            }
            activeTab = 0;
            sortMode = NO_MODE;
            pageManager = new AreaFilter();
            managerPayload = new ManagerPayload();
            beginSortedSearch();
        }
    }

    private void onSubAreaSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (isAnimating) {
            // The +1 skips the sido entry, so grid position 0 with firstIndex 20 selects
            // areaList[21]. activeTab keeps that area index.
            int key = managerPayload.firstIndex + pos + 1;
            activeTab = key;
            pageManager = dataSource.areaList.get(key);
            beginSortedSearch();
        }
    }

    /**
     * Tab 0 maps to sort option 4, tab 1 to option 1 and tab 2 to option 0. Choosing the option
     * already in effect does nothing.
     */
    private void onSortRecommendClick(View v) {
        if (isAnimating && config.m_nSearchResultSortOption != 4) {
            requestSearch(4);
            sortLabelText.setText(resources.getString(R.string.sort_recommend));
            sortLabelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.popup_close, 0);
            tabLabels[0].setTextColor(AtlanSmart.getColor(R.color.color_main3));
            tabLabels[0].setBackgroundResource(R.drawable.filter_button_02_t);
            for (int i = 1; i < 3; i++) {
                this.tabLabels[i].setTextColor(AtlanSmart.getColor(R.color.color_545454));
                this.tabLabels[i].setBackgroundResource(0);
            }
        }
    }

    private void onSortDistanceClick(View v) {
        if (isAnimating && this.config.m_nSearchResultSortOption != 1) {
            requestSearch(1);
            this.sortLabelText.setText(this.resources.getString(R.string.sort_distance));
            this.sortLabelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.popup_close, 0);
            this.tabLabels[1].setTextColor(AtlanSmart.getColor(R.color.color_main3));
            this.tabLabels[1].setBackgroundResource(R.drawable.filter_button_02_t);
            // Steps by 2 so that only tabs 0 and 2 are reset, leaving the distance tab
            // highlighted.
            for (int i = 0; i < 3; i += 2) {
                this.tabLabels[i].setTextColor(AtlanSmart.getColor(R.color.color_545454));
                this.tabLabels[i].setBackgroundResource(0);
            }
        }
    }

    private void onSortNameClick(View v) {
        if (isAnimating && this.config.m_nSearchResultSortOption != 0) {
            requestSearch(0);
            this.sortLabelText.setText(this.resources.getString(R.string.sort_name));
            this.sortLabelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.popup_close, 0);
            this.tabLabels[2].setTextColor(AtlanSmart.getColor(R.color.color_main3));
            this.tabLabels[2].setBackgroundResource(R.drawable.filter_button_02_t);
            for (int i = 0; i < 2; i++) {
                this.tabLabels[i].setTextColor(AtlanSmart.getColor(R.color.color_545454));
                this.tabLabels[i].setBackgroundResource(0);
            }
        }
    }

    private void onItemClick2(AdapterView<?> parent, View view, int pos, long id) {
        if (isAnimating) {
            // With no network, open dialogs are dismissed and the click is dropped.
            if (!DialogHelper.checkNetworkConnected()) {
                DialogHelper.dismissDialogsAsync();
                return;
            }
            if (this.chapterState.isResultListMode) {
                firstLoad = true;
                lastSelectedIndex = 0;
                // The row is looked up by id rather than pos.
                LOCINFO info = this.resultAdapter.getItem((int) id).Copy();
                if (this.chapterState.isCourseEditMode) {
                    MgrConfigCourseInfo.getInstance().ChangeLocation(info);
                } else {
                    // Favorite registration fills slot 1 or 2, clears both favorite flags and
                    // returns before any route or popup handling.
                    if (this.chapterState.isSettingFirstFavorite) {
                        this.scenario.registerDestination(1, info.ToUistruct_searchitem());
                        navistate.ChapterNavigator.getInstance().getChapterManager().changeChapter(120);
                        this.chapterState.isSettingFirstFavorite = false;
                        this.chapterState.isSettingSecondFavorite = false;
                        return;
                    }
                    if (this.chapterState.isSettingSecondFavorite) {
                        this.scenario.registerDestination(2, info.ToUistruct_searchitem());
                        navistate.ChapterNavigator.getInstance().getChapterManager().changeChapter(120);
                        this.chapterState.isSettingFirstFavorite = false;
                        this.chapterState.isSettingSecondFavorite = false;
                        return;
                    }
                    this.config.m_stDetailLocInfo = info.Copy();
                    this.config.m_stDetailLocInfo.ToUistruct_searchitem();
                    if (this.config.getValidServiceData() == 0) {
                        if (firstLoad) {
                            MapAnimManager.getInstance().setDrawEnabled(true);
                        }
                        this.chapterState.selectedTitle = this.config.m_stDetailLocInfo.m_szLocTitle;
                    }
                }
                // Both course-edit and detail clicks fall through to this route step.
                this.config.m_RpSearchState = 3;
                // The route starts, or the comment chapter opens, when direct guide mode is on or
                // the service data value is anything other than 1. Otherwise the stopover popup is
                // shown.
                if (this.chapterState.isDirectGuideMode || this.config.getValidServiceData() != 1) {
                    this.config.m_nCellIdxWayfinding = pos;
                    if (!this.config.getSendCommentMapActiveFlag()) {
                        RouteManager.StartRouteSummaryGuide(this.config.m_stDetailLocInfo);
                        BaseChapter.resetSession(true);
                    } else {
                        this.config.setSendCommentLocInfo(this.config.m_stDetailLocInfo);
                        navistate.ChapterNavigator.getInstance().getChapterManager().changeChapter(123);
                    }
                } else {
                    AtlanPopupManager.getInstance().showStopoverPopup(this.config.m_stDetailLocInfo, this.backClickListener, this.closeClickListener);
                }
            } else {
                this.resultAdapter.setSelectedPosition(pos);
                this.resultAdapter.notifyDataSetChanged();
                selectLocation(pos, this.locations);
            }
        }
    }

    private boolean onMapTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN. Returning false leaves the event to the other
        // listeners.
        if (event.getAction() == 0) {
            for (int i = 0; i < this.locations.size(); i++) {
                LOCINFO poi = this.locations.get(i);
                GeoPoint gp = new GeoPoint();
                IntPair device = new IntPair();
                float x = ((float) poi.m_nPoiCoordX) * 524288.0f;
                float y = ((float) poi.m_nPoiCoordY) * 524288.0f;
                gp.setX((int) x);
                gp.setY((int) y);
                this.drawModule.convertWorldToPixel(gp, device);
            }
        }
        return false;
    }

    /**
     * Frame handler for the body sheet moving by value v. Frames whose value equals the last one
     * applied are skipped.
     */
    private void applyDragOffset(float baseY, ValueAnimator animator) {
        float floatValue = (Float) animator.getAnimatedValue();
        if (Math.abs(animStartY - floatValue) > 0.0F) {
            animStartY = floatValue;
            // The body fades as 1 - 1.3 * v / collapsedY, clamped at 0, so it is fully clear at
            // about 77% of collapsedY. With collapsedY 1000, v = 500 gives 0.35.
            float fa = 1.0F - (1.3F * floatValue / collapsedY);
            if (fa < 0.0F) {
                fa = 0.0F;
            }
            // Card, banner and bottom alpha change only within surrounding_layer_bottom_height of
            // collapsedY. The alpha runs from 0 at the band's top to 1 at collapsedY and is left
            // unchanged outside the band.
            if (collapsedY - floatValue < AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height)) {
                float fb = 1.0F - ((collapsedY - floatValue) / AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height));
                bodyLayout.setAlpha(fa);
                chapterHost.cardViewLayout.setAlpha(fb);
                bannerLayout.setAlpha(fb);
                bottomPanel.setAlpha(fb);
            }
            bodyLayout.setTranslationY(floatValue);
            // The card, banner and bottom panel move by baseY - v, opposite to the body.
            chapterHost.cardViewLayout.setTranslationY(baseY - floatValue);
            bannerLayout.setTranslationY((baseY - floatValue) + headerOffset);
            bottomPanel.setTranslationY((baseY - floatValue) + bottomLimitY);
            // In list mode, once v plus the address and tab heights reaches baseTranslationX, the
            // overshoot h moves the address bar by addressSlideRatio * h / baseTranslationY and
            // fades it by h / baseTranslationY. Below that point it is reset.
            if (chapterState.isResultListMode && floatValue + resources.getDimension(R.dimen.address_layout_height) + resources.getDimension(R.dimen.chaptermap_calculate_tap_heigth) >= baseTranslationX) {
                float height = (floatValue + resources.getDimension(R.dimen.address_layout_height) + resources.getDimension(R.dimen.chaptermap_calculate_tap_heigth)) - baseTranslationX;
                if (height >= 0.0F) {
                    addressLayout.setTranslationY((addressSlideRatio * height) / baseTranslationY);
                    addressLayout.setAlpha(1.0F - (height / baseTranslationY));
                }
            } else if (chapterState.isResultListMode && floatValue + resources.getDimension(R.dimen.address_layout_height) + resources.getDimension(R.dimen.chaptermap_calculate_tap_heigth) < baseTranslationX) {
                addressLayout.setTranslationY(0.0F);
                addressLayout.setAlpha(1.0F);
            }
        }
    }

    /**
     * Each frame subtracts (baseY - v) / baseY from the body's current alpha and adds it to the
     * card's. The changes therefore build up over the frames rather than following v directly.
     * baseY must be non-zero. With baseY 200 and v 150 the step is 0.25.
     */
    private void applyFadeOffset(float baseY, ValueAnimator animator) {
        float floatValue = (Float) animator.getAnimatedValue();
        if (Math.abs(animStartY - floatValue) > 0.0F) {
            animStartY = floatValue;
            float fa = bodyLayout.getAlpha();
            float delta = (baseY - floatValue) / baseY;
            float newFa = fa - delta;
            float fb = chapterHost.cardViewLayout.getAlpha() + delta;
            // Only the body is clamped at 0 and only the card at 1.
            if (newFa < 0.0F) {
                newFa = 0.0F;
            }
            if (fb > 1.0F) {
                fb = 1.0F;
            }
            bodyLayout.setAlpha(newFa);
            chapterHost.cardViewLayout.setAlpha(fb);
            bannerLayout.setAlpha(fb);
            bottomPanel.setAlpha(fb);
            // The body sits 179.25 dp (rounded) above collapsedY, plus v. At density 2 that is 359
            // px, so collapsedY 1200 gives 841 + v.
            float ty = collapsedY - (chapterState.density * 179.25f + 0.5f);
            ty += floatValue;
            bodyLayout.setTranslationY(ty);
            chapterHost.cardViewLayout.setTranslationY(floatValue);
            bannerLayout.setTranslationY(headerOffset + floatValue);
            bottomPanel.setTranslationY(floatValue + bottomLimitY);
            if (chapterState.isResultListMode) {
                addressLayout.setAlpha(newFa);
            }
        }
    }
}
