package kr.cyretro.atlansmart.Chapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.DataHolder;
import kr.cyretro.atlansmart.Manager.ResultViewManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.adapter.LocationListAdapter;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.jni.Natives;

import ui.observablescrollview.ObservableListView;

public class SearchResultChapter extends BaseChapter {

    private static final int SLOT_LIMIT = 3;

    private final PoiCardView chapterHost;
    private final DataHolder dataSource;
    private final Resources resources;
    private final AppState chapterState;
    private final MgrConfig config;
    private final ModuleDraw drawModule;

    private Handler handler;
    private Runnable hideRunnable;

    private RelativeLayout bottomBar;
    private ImageView gpsIcon;
    private ImageView favoriteImage;
    private TextView favoriteText;
    private ImageView arrowIcon;
    private RelativeLayout comLayout;
    private ValueAnimator alphaAnimator;
    private RelativeLayout bannerLayout;

    private static boolean firstLoad = true;
    private RelativeLayout bottomLayout2;
    private ObservableListView recentListView;
    private ObservableListView favoriteListView;
    private LinearLayout bottomLayout3;
    private LinearLayout bottomLayout4;
    /**
     * Static, so the selection is shared by all instances and survives re-creating the chapter.
     */
    private static int lastSelectedIndex = 0;
    private boolean isAnimating;
    private boolean animating;
    private float animStartY;
    private int currentIndex;
    private View dividerView;
    private RelativeLayout previewLayout;
    private RelativeLayout bodyLayout;
    private RelativeLayout mapTouchLayout;
    private GridView firstGrid;
    private GridView altSelectionGrid;
    private TextView countText;
    private TextView countText2;
    private TextView codeText;
    private TextView distanceText2;
    private TextView filterSelectedText;
    private TextView sortLabelText;
    private TextView filterTitleText;
    private TextView titleText;
    private RelativeLayout homeLayout;
    private RelativeLayout filterLayout;
    private FrameLayout bodyHeader;
    private TextView settingsLabel;
    private RelativeLayout emptyLayout;
    private RelativeLayout footerContainer;
    private float deltaY;
    private float baseTranslationY;
    private float headerOffset;
    private LinearLayout addressLayout;
    /**
     * Divisor for body opacity in applySlideFrame.
     */
    private float collapsedY;
    private float bottomLimitY;
    private LocationListAdapter resultAdapter;
    private ArrayList<LOCINFO> locations;
    private ListView resultListView;
    private ImageView searchIcon;
    private ImageView backIcon;
    private TextView loginButton;
    private ImageView closeIcon;
    private TextView naviLabel;
    private TextView endText;

    private final ArrayList<LOCINFO> recentLocations;
    private final ArrayList<LOCINFO> favoriteLocations;

    private TextView placeLabel;
    private RelativeLayout myPlaceTab;

    private int sortMode;
    private View placeRowA;

    private final float addressFadeStartY;
    private final float addressSlideRatio;
    private View bottomShadow;
    private RelativeLayout bottomPanel;
    private RelativeLayout bottomSheet;
    private final TextView[] tabLabels;
    private final int tabCount;

    private ImageView firstRadioIcon;
    /**
     * Divisor for the address layout's shift and fade.
     */
    private final float slideRange;
    private final float slideThreshold;
    private ImageView[] markerIcons;
    /**
     * 1 while result cards are shown. applySlideFrame only moves and fades the cards at that
     * value.
     */
    private int currentPage;
    private int listPosition;

    private final MoveDrive.TapListener driveListener;

    private final View.OnTouchListener headerTouchListener;

    private final View.OnTouchListener gridTouchListener;

    /*
     * 필터
     */
    private final View.OnTouchListener filterTouchListener;

    private final View.OnTouchListener footerTouchListener;

    private final View.OnTouchListener panelTouchListener;

    private final View.OnTouchListener tabTouchListener;

    private final View.OnClickListener clickListener;

    private final AdapterView.OnItemClickListener itemClickListener;

    private final AdapterView.OnItemClickListener itemClickListenerSigu;

    private void applySlideFrame(float y, ValueAnimator ani) {
        float frameY = (Float) ani.getAnimatedValue();

        // Frames that repeat the previous value are skipped, so views are only touched when the
        // slide position actually moved.
        if (Math.abs(animStartY - frameY) > 0) {
            animStartY = frameY;

            // Body opacity falls 1.3 times faster than the slide. With collapsedY 1000 and frameY
            // 500 it is 1 - 650/1000 = 0.35, and from about frameY 770 on it is clamped to 0.
            float alpha = 1 - (((frameY * 1.3f) / collapsedY));

            if (alpha < 0) alpha = 0;

            bodyLayout.setAlpha(alpha);

            if (collapsedY - frameY < AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height)) {
                // Cards, banner and bottom panel fade in over the last bottom-height of travel.
                // With a height of 200 and frameY 50 short of collapsedY, the alpha is 1 - 50/200
                // = 0.75. At collapsedY it is fully opaque.
                float fadeAlpha = 1 - ((collapsedY - frameY) / AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height));
                // These views only follow the slide while currentPage is 1, which
                // showSearchResults sets.
                if (currentPage == 1) {
                    chapterHost.cardViewLayout.setAlpha(fadeAlpha);
                    bannerLayout.setAlpha(fadeAlpha);
                    bottomPanel.setAlpha(fadeAlpha);
                }
            }

            /*
             * 배경 슬라이딩
             */
            bodyLayout.setTranslationY(frameY);
            if (currentPage == 1) {
                // The card, banner and bottom panel move by y - frameY relative to their resting
                // offsets. Those offsets, headerOffset and bottomLimitY, are set in
                // showSearchResults, so they must be computed before the slide runs.
                chapterHost.cardViewLayout.setTranslationY((y - frameY));
                bannerLayout.setTranslationY(headerOffset + (y - frameY));
                bottomPanel.setTranslationY(y - frameY + bottomLimitY);
            }

            if (chapterState.isSlideMode
                    && (frameY + resources.getDimension(R.dimen.address_layout_height))
                    + resources.getDimension(R.dimen.chaptermap_calculate_tap_heigth) >= addressFadeStartY) {
                // Overshoot of the address layout's lower edge (frameY plus address height plus
                // tap height) past addressFadeStartY. An overshoot of 30 with slideRange 120 gives
                // alpha 0.75 and a shift of 30 * addressSlideRatio / 120.
                float bottomFrameY = (frameY
                        + resources.getDimension(R.dimen.address_layout_height)
                        + resources.getDimension(R.dimen.chaptermap_calculate_tap_heigth)) - addressFadeStartY;
                if (bottomFrameY >= 0) {
                    addressLayout
                            .setTranslationY((bottomFrameY * addressSlideRatio) / slideRange);
                    addressLayout.setAlpha(1 - ((bottomFrameY) / slideRange));
                }
            } else if (chapterState.isSlideMode
                    && (frameY + resources.getDimension(R.dimen.address_layout_height))
                    + resources.getDimension(R.dimen.chaptermap_calculate_tap_heigth) < addressFadeStartY) {
                // Once the lower edge is back above the fade start, the address layout snaps back
                // to rest, so a fast drag cannot leave it half faded.
                addressLayout.setTranslationY(0);
                addressLayout.setAlpha(1.0f);
            }
        }
    }

    private void showControlPanel() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    private void startLocationTracking() {
        AppState.getInstance();
        Location mLoc = AppState.getLastLocation();

        GeoPoint targetPoint = drawModule.getCenterPoint();
        GeoPoint gpsPoint;
        if (mLoc == null) {
            // With no last known location, the map-matched point stands in as the animation's end
            // point.
            gpsPoint = new GeoPoint(config.m_MapMatchInfo.matchedPoint.getX(), config.m_MapMatchInfo.matchedPoint.getY());
        } else {
            // Longitude becomes x and latitude becomes y, scaled by 524288 and truncated toward
            // zero. A longitude of 127.0 gives 66584576.
            gpsPoint = new GeoPoint((int) (524288.0 * mLoc.getLongitude()),
                    (int) (524288.0 * mLoc.getLatitude()));
        }

        // The flag is registered before the animation from the map center to the current position
        // starts, and applyAnims runs last.
        ResultViewManager.getInstance().addAnimFlag(2);
        ResultViewManager.getInstance().startRouteAnimDefault(2, 0L, 1000L, targetPoint, gpsPoint);
        ResultViewManager.getInstance().refreshAll();
        ResultViewManager.getInstance().applyAnims(0);
    }

    private void setSortPanelHeight(ValueAnimator animation) {
        float animValue = (Float) animation.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout3.getLayoutParams();
        // Heights are truncated to whole pixels on every frame.
        layoutParams.height = (int) animValue;
        bottomLayout3.setLayoutParams(layoutParams);
    }

    private void animateSortPanel(final int visibility) {
        // Collapsing starts from the current height, so a panel that is only partly open shrinks
        // without jumping.
        float from = visibility == View.VISIBLE ? 0 : bottomLayout3.getLayoutParams().height;
        float to = visibility == View.VISIBLE ? AtlanSmart.getDimension2(R.dimen.unisearchresult_sort_height) : 0;
        alphaAnimator = ValueAnimator.ofFloat(from, to).setDuration(150);
        alphaAnimator.addUpdateListener(animation -> setSortPanelHeight(animation));
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The footer appears as soon as expanding starts but disappears only after
                // collapsing ends, so it stays visible while the panel shrinks.
                if (visibility == View.VISIBLE)
                    getListFooter(SearchResultChapter.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (visibility != View.VISIBLE)
                    getListFooter(SearchResultChapter.this).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        alphaAnimator.start();
    }

    private void setSelectionGridHeight(ValueAnimator animation) {
        float animValue = (Float) animation.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) firstGrid.getLayoutParams();
        layoutParams.height = (int) animValue;
        firstGrid.setLayoutParams(layoutParams);
    }

    private void animateSelectionGrid(final int visibility) {
        float from = visibility == View.VISIBLE ? 0 : firstGrid.getLayoutParams().height;
        float to = visibility == View.VISIBLE ? AtlanSmart.getDimension2(R.dimen.unisearchresult_sel_area_height) : 0;
        ValueAnimator selectionAnimator = ValueAnimator.ofFloat(from, to).setDuration(150);
        selectionAnimator.addUpdateListener(animation -> setSelectionGridHeight(animation));
        selectionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (visibility == View.VISIBLE) {
                    // Span count 0 toggles firstGrid, otherwise previewLayout. The height being
                    // animated is always firstGrid's.
                    if (getSpanCount(SearchResultChapter.this) == 0)
                        getFirstGrid(SearchResultChapter.this).setVisibility(View.VISIBLE);
                    else
                        getPreviewLayout(SearchResultChapter.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (visibility != View.VISIBLE) {
                    if (getSpanCount(SearchResultChapter.this) == 0)
                        getFirstGrid(SearchResultChapter.this).setVisibility(View.GONE);
                    else
                        getPreviewLayout(SearchResultChapter.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        selectionAnimator.start();
    }

    private void selectResultItem(int position) {
        // The index is static, so it outlives this chapter and reopens the pager at the same item
        // in showSearchResults.
        lastSelectedIndex = position;
        // The adapter is told of the selection and redrawn before the location is selected and the
        // list scrolled.
        resultAdapter.setSelectedPosition(position);
        resultAdapter.notifyDataSetChanged();
        selectLocation(position, locations);
        resultListView.setSelection(position);

    }

    private void updateRouteButton() {
        try {
            // Add-home mode wins over add-company mode when both flags are set.
            if (chapterState.isAddHomeMode) {
                filterLayout.setBackgroundResource(R.drawable.floating_add_home);
            } else if (chapterState.isAddCompanyMode) {
                filterLayout.setBackgroundResource(R.drawable.floating_add_company);
            } else {
                filterLayout.setBackgroundResource(R.drawable.floating_route);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 탭 부분 활성화 표시
     */
    private void updatePlaceTabs(int selectedIndex) {
        try {
            // Index 0 highlights the place tab, 1 highlights the favorite tab, and 3 dims both.
            // Any other index, 2 included, changes nothing.
            switch (selectedIndex) {
                case 0:
                    placeRowA.setVisibility(View.VISIBLE);
                    bottomShadow.setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.drawable.place_t2);
                    placeLabel.setTextColor(AtlanSmart.getColor(R.color.color_main1));
                    favoriteImage.setImageResource(R.drawable.my_place_d);
                    favoriteText.setTextColor(AtlanSmart.getColor(R.color.color_c2c2c2));
                    break;
                case 1:
                    placeRowA.setVisibility(View.GONE);
                    bottomShadow.setVisibility(View.VISIBLE);
                    arrowIcon.setImageResource(R.drawable.place_d);
                    placeLabel.setTextColor(AtlanSmart.getColor(R.color.color_c2c2c2));
                    favoriteImage.setImageResource(R.drawable.my_place_t);
                    favoriteText.setTextColor(AtlanSmart.getColor(R.color.color_main1));
                    break;
                case 3:
                    placeRowA.setVisibility(View.GONE);
                    bottomShadow.setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.drawable.place_d);
                    placeLabel.setTextColor(AtlanSmart.getColor(R.color.color_c2c2c2));
                    favoriteImage.setImageResource(R.drawable.my_place_d);
                    favoriteText.setTextColor(AtlanSmart.getColor(R.color.color_c2c2c2));
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 지도 마커 표시
     */
    private void setMarkerVisibility(int visibility) {
        int markerCount = locations.size();
        // Outside slide mode, the marker count follows the active tab: 0 is recent, 1 is
        // favorites, and any other index keeps the result count.
        if (!chapterState.isSlideMode) {
            if (currentIndex == 0) {
                markerCount = recentLocations.size();
            } else if (currentIndex == 1) {
                markerCount = favoriteLocations.size();
            }
        }
        // The loop always walks 10 markers, so markerIcons needs at least 10 entries. Lists longer
        // than 10 still show only 10 markers.
        for (int i = 0; i < 10; i++) {
            if (visibility == View.VISIBLE) {
                if (i < markerCount) {
                    markerIcons[i].setVisibility(visibility);
                } else {
                    markerIcons[i].setVisibility(View.GONE);
                }
            } else {
                // Any value other than VISIBLE is applied to all 10 markers, whatever the list
                // size.
                markerIcons[i].setVisibility(visibility);
            }
        }
    }

    private void initListeners() {
        MoveDrive drive = AtlanSmart.moveDrive;
        if (drive != null) {
            drive.setListener(driveListener);
        }
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        handler = new Handler();
        hideRunnable = () -> enableTouch();

        if (chapterState.isSlideMode) {
            dividerView.setOnTouchListener(filterTouchListener);
            emptyLayout.setOnTouchListener(filterTouchListener);
            bottomLayout2.setOnTouchListener(filterTouchListener);
            bodyHeader.setOnTouchListener(filterTouchListener);
            bottomLayout4.setOnTouchListener(filterTouchListener);
            naviLabel.setOnTouchListener(filterTouchListener);
            sortLabelText.setOnTouchListener(filterTouchListener);
            previewLayout.setOnTouchListener(filterTouchListener);
            countText.setOnTouchListener(filterTouchListener);
            filterSelectedText.setOnTouchListener(filterTouchListener);

            // List views take the drag listener only while the comment-map flag is off, leaving
            // their own touch handling in place otherwise.
            if (!config.getSendCommentMapActiveFlag()) {
                resultListView.setOnTouchListener(headerTouchListener);
                favoriteListView.setOnTouchListener(headerTouchListener);
                recentListView.setOnTouchListener(headerTouchListener);
            }
            firstGrid.setOnTouchListener(gridTouchListener);
            altSelectionGrid.setOnTouchListener(gridTouchListener);
            chapterHost.poiViewPager.setOnTouchListener(panelTouchListener);
        } else {
            bodyLayout.setOnTouchListener(footerTouchListener);
        }

        emptyLayout.setOnClickListener(clickListener);
        bottomLayout2.setOnClickListener(clickListener);
        naviLabel.setOnClickListener(clickListener);
        bottomLayout4.setOnClickListener(clickListener);


        bannerLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener, true));
        searchIcon.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);
        bottomBar.setOnTouchListener(new MapUISwitchingTouchListener(clickListener, true));
        filterLayout.setOnTouchListener(new MapUISwitchingTouchListener(clickListener, true));
        bottomSheet.setClickable(true);
        myPlaceTab.setClickable(true);
        bottomSheet.setOnClickListener(clickListener);
        myPlaceTab.setOnClickListener(clickListener);

        bottomSheet.setOnTouchListener(tabTouchListener);
        myPlaceTab.setOnTouchListener(tabTouchListener);
        firstGrid.setOnItemClickListener((parent, view, position, id) -> onAreaSelected(parent, view, position, id));
        altSelectionGrid.setOnItemClickListener((parent, view, position, id) -> onSubAreaSelected(parent, view, position, id));
        countText.setOnClickListener(clickListener);
        filterSelectedText.setOnClickListener(clickListener);


        sortLabelText.setOnClickListener(clickListener);
        tabLabels[0].setOnClickListener(v -> onSortRecommendClick(v));
        tabLabels[1].setOnClickListener(v -> onSortDistanceClick(v));
        tabLabels[2].setOnClickListener(v -> onSortNameClick(v));

        resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean atBottom = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View v = view.getChildAt(0);
                if (v != null) {
                    // The first row's offset and position are kept in the route state so the list
                    // can be restored at the same scroll point.
                    getRouteState(SearchResultChapter.this).resultListTop = v.getTop() - view.getPaddingTop();
                    getRouteState(SearchResultChapter.this).resultListPosition = firstVisibleItem;
                }

                // True only when the last item is visible. It is always false for an empty list,
                // so an empty result never asks for more.
                atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && atBottom) {

                    // At most four extra loads run per route state. Each one reapplies the current
                    // sort option instead of loading separately.
                    if (getRouteState(SearchResultChapter.this).moreLoadCount >= 4) return;
                    getRouteState(SearchResultChapter.this).moreLoadCount++;
                    applySortOption(SearchResultChapter.this, getConfig(SearchResultChapter.this).m_nSearchResultSortOption);
                }
            }
        });
        resultListView.setOnItemClickListener((parent, view, position, id) -> onResultItemClick(parent, view, position, id));
        mapTouchLayout.setOnTouchListener((v, event) -> onMapTouch(v, event));
        recentListView.setOnItemClickListener(itemClickListener);
        favoriteListView.setOnItemClickListener(itemClickListenerSigu);
        firstRadioIcon.setOnClickListener(clickListener);
        filterTitleText.setOnClickListener(clickListener);
        gpsIcon.setOnClickListener(clickListener);
        endText.setOnClickListener(clickListener);
        settingsLabel.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        distanceText2.setOnClickListener(clickListener);
        homeLayout.setOnClickListener(clickListener);
        comLayout.setOnClickListener(clickListener);
        codeText.setOnClickListener(clickListener);
        countText2.setOnClickListener(clickListener);
    }

    private void showSearchResults() {
        // The body starts a full screen height down, off-screen, so it can slide up into view.
        bodyLayout.setTranslationY(SlidingChapterController.getScreenHeight());

        // Resting Y of the banner, measured up from the bottom of the screen. For a 1920 px
        // screen, a 150 px button list, a 300 px card and a 50 px margin it is 1420.
        headerOffset = SlidingChapterController.getScreenHeight()
                - resources.getDimensionPixelSize(R.dimen.unisearchresult_btn_list_height)
                - resources.getDimensionPixelSize(R.dimen.search_result_cardview)
                - resources.getDimensionPixelSize(R.dimen.floating_showlist_margin_bottom);

        bottomLimitY = SlidingChapterController.getScreenHeight()
                - resources.getDimensionPixelSize(R.dimen.unisearchresult_cardview_down_fab_margin_bottom)
                - resources.getDimensionPixelSize(R.dimen.unisearchresult_btn_list_height)
                - resources.getDimensionPixelSize(R.dimen.search_result_cardview)
                - resources.getDimensionPixelSize(R.dimen.floating_route_margin_bottom);

        if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
            // One EV card height is subtracted once if any result has a non-empty m_eSID, however
            // many do. Every m_eSID must be non-null.
            for(LOCINFO item : locations ){
                if(!item.m_eSID.isEmpty()){
                    bottomLimitY -= resources.getDimensionPixelSize(R.dimen.search_result_cardview_ev);
                    headerOffset -= resources.getDimensionPixelSize(R.dimen.search_result_cardview_ev);
                    break;
                }
            }
        }

        bannerLayout.setTranslationY(headerOffset);
        bottomPanel.setTranslationY(bottomLimitY);

        chapterHost.setPagerVisibility(View.VISIBLE);
        // The pager opens on the item last chosen in any instance of this chapter.
        chapterHost.setCurrentPage(lastSelectedIndex);
        setupPageListener();

        com.nineoldandroids.view.ViewHelper.y(bannerLayout, resources
                .getDimensionPixelSize(R.dimen.unisearchresult_btn_list_margin_left));

        bannerLayout.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);

        bottomPanel.bringToFront();
        isAnimating = true;
        // Page 1 is what lets applySlideFrame move and fade the cards, banner and bottom panel.
        currentPage = 1;

        // The result count is passed to native code as 4 little-endian bytes.
        final ByteBuffer resultCount2 = ByteBuffer.allocate(4);
        resultCount2.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) resultCount2).position(0);
        resultCount2.putInt(config.m_nLocCount);
        Natives.JNIViewSearchResult(resultCount2.array(), 5, null);
        // The static lastSelectedIndex must be a valid index into locations. An empty list, or an
        // index left over from a longer earlier list, throws here.
        final LOCINFO loc = locations.get(SearchResultChapter.lastSelectedIndex);
        drawModule.fetchMapState();

        GeoPoint gps = new GeoPoint(drawModule.getCenterPoint());
        GeoPoint poi = new GeoPoint((int) (loc.m_nPoiCoordX * 524288.0),
                (int) (loc.m_nPoiCoordY * 524288.0));

        // The flag is added before the animations start, and refreshAll runs after all three are
        // queued.
        ResultViewManager.getInstance().addAnimFlag(14);
        // The camera animates from the current map center to the selected POI over 1000 ms.
        ResultViewManager.getInstance().startRouteAnimDefault(2, 0L, 1000L, gps, poi);
        ResultViewManager.getInstance().startFloatAnim(4, 0L, 1000L, drawModule.getGuideDistance(), ResultViewManager.getInstance().scaleTier25);
        ResultViewManager.getInstance().startFloatAnim(8, 0L, 1000L, drawModule.getMapVAngle(), 5.0F);

        ResultViewManager.getInstance().refreshAll();
        applySearchBackground();
        onViewClick(footerContainer);

        chapterHost.poiViewPager.setOnTouchListener(panelTouchListener);
    }

}
