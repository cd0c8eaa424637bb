package kr.cyretro.atlansmart.Chapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.network.MapServiceApi;
import app.network.ServiceFactory;
import gsondata.Search_Result;
import java.util.ArrayList;
import java.util.List;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.LongBox;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.FavoriteListAdapter;
import kr.cyretro.atlansmart.ListView.RecentListAdapter;
import kr.cyretro.atlansmart.ListView.FilterListAdapter;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.DataHolder;
import kr.cyretro.atlansmart.Manager.FilterItem;
import kr.cyretro.atlansmart.Manager.AreaFilter;
import kr.cyretro.atlansmart.Manager.ManagerPayload;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.NavStep;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.adapter.LocationCardAdapter;
import kr.cyretro.atlansmart.adapter.LocationListAdapter;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import settings.DisplaySettings;
import ui.observablescrollview.ObservableListView;

public class SearchResultChapter extends BaseChapter {

    // ── 인스턴스 필드 ────────────────────────────────────────────────────────
    private final Resources resources;
    private final MgrConfig config;
    private final AppState chapterState;
    private final StateManager stateManager;
    private final ModuleDraw drawModule;
    private final AdapterView.OnItemClickListener itemClickListener;
    private final PoiCardView chapterHost;
    private final DataHolder dataHolder;

    private static final int SLOT_LIMIT = 3;

    // ── 홈 슬롯 ──────────
    private ImageView homeIcon, comImage;
    private TextView homeLabel, comText, countText2,
            codeText;
    private RelativeLayout homeButtonLayout, comLayout, comInnerLayout;

    private static final int HOME_MODE = 1;

    private final float slideRange;
    private float bottomLimitY;

    private float animStartY2, animStartY3, animProgress, touchStartY;
    private boolean animating;
    private VelocityTracker velocityTracker;
    private ValueAnimator slideAnimator;

    private final float baseTranslationY;


    private int homeState, listPosition, gridPosition;
    private final FavoriteManager scenario;
    // 화면 전용 목록 (서버 응답 누적 포함)
    private ArrayList<LOCINFO> locations;
    private static int lastSelectedIndex;

    private AreaFilter pageManager;
    private ManagerPayload managerPayload;

    // ── 어댑터 ───────────────────────────────────────────────────────────────
    private LocationListAdapter resultAdapter;

    // ── 지역 필터 ─────────────────────────────────────────────────────────────
    private ArrayList<FilterItem> filterItems;
    private FilterListAdapter filterAdapter;

    // ── UI 필드 ──────────────────────────────────────────────────────────────
    private TextView sortLabelText, naviLabel, titleText, settingBtnText, filterSelectedText;
    private TextView loginButton;
    private TextView distanceText2;
    private ImageView searchIcon;
    private GridView firstGrid, altSelectionGrid;
    private ListView resultListView;
    private ObservableListView recentListView;
    private ObservableListView favoriteListView;
    private RecentListAdapter recentAdapter;
    private FavoriteListAdapter favoriteAdapter;
    private RelativeLayout footerLayout, bottomPanel, bodyLayout, bottomLayout2;
    private RelativeLayout headerLayout;
    private LinearLayout bottomLayout4;
    private LinearLayout filterBar;
    private View placeRowA;
    private View bottomShadow;
    private View dividerView;

    private final TextView[] tabLabels;
    private static boolean firstLoad = true;
    private int currentIndex;
    private int activeTab;
    /**
     * Sends one search request for the current word and page, then appends the returned rows to
     * the shared and screen result lists, or replaces them when dragging.
     */
    private void requestSearch(final int sortType) {
        // 정렬 기준 변경 시 이전 결과 초기화
        if (config.m_nSearchResultSortOption != sortType) {
            locations.clear();
            config.m_stLocInfo.clear();
            resultAdapter.setLocations(locations);
            chapterState.pageNo = 1;
        }
        // The new order is stored before the request is sent, so a repeat call with the same order
        // no longer triggers the reset above.
        config.m_nSearchResultSortOption = sortType;

        // requestInFlight is set before any work and cleared on the exception path, the
        // bad-response path, the empty page, the NullPointerException catch, onFailure and the
        // success path, so another request can start after each of these.
        chapterState.requestInFlight = true;
        DialogHelper.showLoadingAsync();

        AesCipher cipher = config.m_cipher;
        LongBox lngbox = new LongBox();
        NavStep gps = config.m_GpsInfo;
        EngineSettings.convertCoordinate(gps.lat, gps.lon, lngbox);

        final Call<Search_Result> call;
        try {
            MapServiceApi service = ServiceFactory.createLenientService(EngineSettings.getServiceBaseUrl());
            call = service.searchWithSuggest(config.m_szSearchWord, "전체",
                    0, sortType,
                    (pageManager.areaCode > 0) ? pageManager.areaCode : activeTab,
                    chapterState.pageNo, config.m_nRouteType,
                    cipher.encrypt(cipher.padToBlockSize(Double.toString(config.m_GpsInfo.lat))),
                    cipher.encrypt(cipher.padToBlockSize(Double.toString(config.m_GpsInfo.lon))),
                    50, lngbox.value, 2,
                    config.m_nUserCode, config.getLanguage(),
                    String.valueOf(config.m_nProgramVersion), "", 0,
                    EvDynamicSearchManager.INSTANCE.getUseDynamicSearch(), 2,
                    MgrConfig.getInstance().weatherAuthKey.substring(0, 10));
        } catch (Exception e) {
            chapterState.requestInFlight = false;
            DialogHelper.dismissDialogsAsync();
            e.printStackTrace();
            return;
        }

        if (call == null) return;

        call.enqueue(new Callback<Search_Result>() {
            @Override
            public void onResponse(@NonNull final Call<Search_Result> call, @NonNull final Response<Search_Result> response) {
                try {
                    if (!response.isSuccessful() || response.body() == null || response.body().getLocInfoList() == null) {
                        chapterState.requestInFlight = false;
                        DialogHelper.dismissDialogsAsync();
                        return;
                    }
                    final List<LOCINFO> locInfoList = response.body().getLocInfoList();
                    final int size = locInfoList.size();

                    if (size == 0) {
                        chapterState.requestInFlight = false;
                        DialogHelper.dismissDialogsAsync();
                        // The "no data" toast appears only on the first page. An empty later page
                        // just means there are no more results.
                        if (chapterState.pageNo == 1)
                            Toast.makeText(AtlanSmart.appContext, R.string.no_data, Toast.LENGTH_SHORT).show();

                        boolean gridVisible   = getFirstGrid(SearchResultChapter.this).getVisibility() == View.VISIBLE;
                        boolean previewVisible = getPreviewLayout(SearchResultChapter.this).getVisibility()
                                == View.VISIBLE;
                        // The combined test passes only when the first grid is visible.
                        if ((gridVisible || previewVisible)
                                && getFirstGrid(SearchResultChapter.this).getVisibility() == View.VISIBLE) {
                            setScrollState(SearchResultChapter.this, 0);
                            setSearchState(SearchResultChapter.this,
                                    getPlaceManager(SearchResultChapter.this).linkList.get(0));
                            setDragDirection(SearchResultChapter.this, 0);
                        }
                        return;
                    }

                    // 드래그 상태면 이전 결과 초기화
                    if (isDragging(SearchResultChapter.this)) {
                        getResultList(SearchResultChapter.this).clear();
                        config.m_stLocInfo.clear();
                    }
                    // base is the row count before this page is appended. With 20 rows shown and
                    // 20 new ones, setSelection(19) keeps the last row of the previous page in
                    // view.
                    int base = config.m_stLocInfo.size();

                    // In reset mode the response rows are never added. Both lists are emptied and
                    // the selection goes back to row 0.
                    if (!chapterState.reset) {
                        // Each row is added to both config.m_stLocInfo and the screen list so the
                        // two stay the same length and order.
                        for (int i = 0; i < size; i++) {
                            config.m_stLocInfo.add(locInfoList.get(i));
                            getResultList(SearchResultChapter.this).add(locInfoList.get(i));
                        }
                        getListAdapter(SearchResultChapter.this).setLocations(getResultList(SearchResultChapter.this));
                        getResultListView(SearchResultChapter.this).setSelection(base - 1);
                        getCardPager(SearchResultChapter.this).setLocations(getResultList(SearchResultChapter.this));
                        getCardPager(SearchResultChapter.this).setPagerAdapter(new LocationCardAdapter(AtlanSmart.appContext,
                                getResultList(SearchResultChapter.this), R.layout.unisearchresult_cardview));

                        // preview/grid 영역 동기화
                        boolean gridVisible   = getFirstGrid(SearchResultChapter.this).getVisibility() == View.VISIBLE;
                        boolean previewVisible = getPreviewLayout(SearchResultChapter.this).getVisibility() == View.VISIBLE;
                        if (gridVisible || previewVisible) {
                            // An empty payload title means no area is chosen. The area grid is
                            // shown instead of the preview.
                            if (getManagerPayload(SearchResultChapter.this).title.equals("")) {
                                getTitleView(SearchResultChapter.this).setText(R.string.sort_text1);
                                getPreviewLayout(SearchResultChapter.this).setVisibility(View.GONE);
                                getFirstGrid(SearchResultChapter.this).setVisibility(View.VISIBLE);
                                setDragDirection(SearchResultChapter.this, 0);
                            } else {
                                if (getSelectedGridPos(SearchResultChapter.this) == 0) {
                                    getTitleView(SearchResultChapter.this).setText(getManagerPayload(SearchResultChapter.this).title.equals("세종특별자치시")
                                            ? "세종특별시" : getManagerPayload(SearchResultChapter.this).title);
                                    getStatusText(SearchResultChapter.this).setBackgroundResource(R.drawable.filter_button_02_t);
                                    getStatusText(SearchResultChapter.this).setTextColor(AtlanSmart.getColor(R.color.color_main3));
                                    getSigunguAdapter(SearchResultChapter.this).setSelectedIndex(-1);
                                    getSigunguAdapter(SearchResultChapter.this).notifyDataSetChanged();
                                } else {
                                    getTitleView(SearchResultChapter.this).setText(getSearchState(SearchResultChapter.this).name);
                                    // The sub-area index is taken relative to the payload index.
                                    // Grid position 5 with index 2 selects sub-area 2. Grid
                                    // position 0 means the whole area, so the selection is cleared
                                    // with -1 in that branch.
                                    getSigunguAdapter(SearchResultChapter.this).setSelectedIndex(getSelectedGridPos(SearchResultChapter.this)
                                            - getManagerPayload(SearchResultChapter.this).index - 1);
                                    getSigunguAdapter(SearchResultChapter.this).notifyDataSetChanged();
                                    getStatusText(SearchResultChapter.this).setBackgroundResource(0);
                                    getStatusText(SearchResultChapter.this).setTextColor(AtlanSmart.getColor(R.color.filter_click_none));
                                }
                                getPreviewLayout(SearchResultChapter.this).setVisibility(View.VISIBLE);
                                getFirstGrid(SearchResultChapter.this).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // 초기화 모드: 기존 결과 비우기
                        getResultList(SearchResultChapter.this).clear();
                        config.m_stLocInfo.clear();
                        getListAdapter(SearchResultChapter.this).setSelectedPosition(0);
                        getListAdapter(SearchResultChapter.this).setLocations(getResultList(SearchResultChapter.this));
                        getResultListView(SearchResultChapter.this).setSelection(0);
                    }

                    chapterState.requestInFlight = false;
                    DialogHelper.dismissDialogsAsync();

                    // 카드 모드가 아니면 결과 기준으로 위치 선택 갱신
                    if (!chapterState.cardMode) callSelectLocation(SearchResultChapter.this, 0, getResultList(SearchResultChapter.this));
                } catch (NullPointerException e) {
                    chapterState.requestInFlight = false;
                    DialogHelper.dismissDialogsAsync();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Search_Result> call, @NonNull Throwable t) {
                chapterState.requestInFlight = false;
                DialogHelper.dismissDialogsAsync();
                // On failure each stored entry is cleared in place but the list keeps its size.
                // The page number is stepped back, never below 1, so a retry asks for the same
                // page again.
                for (int i = 0; i < getConfig(SearchResultChapter.this).m_stLocInfo.size(); i++) {
                    if (getConfig(SearchResultChapter.this).m_stLocInfo.get(i) != null)
                        getConfig(SearchResultChapter.this).m_stLocInfo.get(i).clear();
                }
                if (getRouteState(SearchResultChapter.this).pageNo > 1) getRouteState(SearchResultChapter.this).pageNo--;
            }
        });
    }

    // ── UI 상태 적용 (레이아웃 전환 및 바인딩) ───────────────────────────────
    private void applyUiState() {
        bottomLimitY = SlidingChapterController.getLayoutOffset();

        loadAccessFlags();
        onStateChanged2(stateManager.getDayNight());

        // 홈 버튼
        if (homeState == HOME_MODE) {
            homeIcon.setBackgroundResource(R.drawable.home_t);
            homeLabel.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_0a93f3));
            codeText.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) homeButtonLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            ((RelativeLayout.LayoutParams) homeButtonLayout.getLayoutParams()).leftMargin = 0;
            // addRule with -1 (RelativeLayout.TRUE) centres the button. Setting the params back
            // makes the layout change take effect.
            homeButtonLayout.setLayoutParams(((RelativeLayout.LayoutParams) homeButtonLayout.getLayoutParams()));

        } else if(config.getValidServiceData() ==1){
            homeIcon.setBackgroundResource(2131231263);
            homeLabel.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
            codeText.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) homeButtonLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            ((RelativeLayout.LayoutParams) homeButtonLayout.getLayoutParams()).leftMargin = 0;
            homeButtonLayout.setLayoutParams(((RelativeLayout.LayoutParams) homeButtonLayout.getLayoutParams()));
        } else {
            homeIcon.setBackgroundResource(2131231263);
            homeLabel.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
            codeText.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) homeButtonLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            ((RelativeLayout.LayoutParams) homeButtonLayout.getLayoutParams()).leftMargin = (int) AtlanSmart.getDimension2(R.dimen.dp14);
            homeButtonLayout.setLayoutParams(((RelativeLayout.LayoutParams) homeButtonLayout.getLayoutParams()));
        }

        // 회사 버튼
        if (listPosition == 1) {
            comImage.setBackgroundResource(R.drawable.work_t);
            comText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_0a93f3));
            countText2.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) comInnerLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            ((RelativeLayout.LayoutParams) comInnerLayout.getLayoutParams()).leftMargin = 0;
            comInnerLayout.setLayoutParams(((RelativeLayout.LayoutParams) comInnerLayout.getLayoutParams()));

        } else if(config.getValidServiceData() ==1){
            comImage.setBackgroundResource(2131232155);
            comText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
            countText2.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) comInnerLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            ((RelativeLayout.LayoutParams) comInnerLayout.getLayoutParams()).leftMargin = 0;
            comInnerLayout.setLayoutParams(((RelativeLayout.LayoutParams) comInnerLayout.getLayoutParams()));
        } else {
            comImage.setBackgroundResource(2131232155);
            comText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
            countText2.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) comInnerLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            ((RelativeLayout.LayoutParams) comInnerLayout.getLayoutParams()).leftMargin = (int) AtlanSmart.getDimension2(R.dimen.dp14);
            comInnerLayout.setLayoutParams(((RelativeLayout.LayoutParams) comInnerLayout.getLayoutParams()));
        }

        updateRadioButtons();

        placeRowA.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.GONE);

        if (config.getLanguage() == 0) naviLabel.setVisibility(View.VISIBLE);
        else naviLabel.setVisibility(View.GONE);
        // Display mode 1 shows the bottom layout and centres the filter bar for language 0, or
        // right-aligns it for other languages. Other display modes left-align the bar and hide the
        // bottom layout.
        if (DisplaySettings.getInstance().getDisplayMode() == 1) {
            bottomLayout4.setVisibility(View.VISIBLE);
            if (config.getLanguage() == 0)
                ((FrameLayout.LayoutParams) filterBar.getLayoutParams()).gravity = Gravity.CENTER;
            else
                ((FrameLayout.LayoutParams) filterBar.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        } else {
            ((FrameLayout.LayoutParams) filterBar.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            bottomLayout4.setVisibility(View.GONE);
        }

        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the panel's space in the layout. List mode makes it visible again
        // further down.
        bottomPanel.setVisibility(View.INVISIBLE);
        updateRouteButton();

        titleText.setText(config.m_szSearchWord);
        applySearchBackground();

        naviLabel.setText(managerPayload.title.equals("")
                ? resources.getText(R.string.sort_text1)
                : (managerPayload.title.equals("세종특별자치시") ? "세종특별시" : managerPayload.title));

        // 지역 필터 어댑터
        if (filterItems != null && filterItems.size() > 0) {
            filterAdapter = new FilterListAdapter(AtlanSmart.appContext, R.layout.listview_item_selarea_2, filterItems);
            filterSelectedText.setText(!managerPayload.title.equals("세종특별자치시")
                    ? managerPayload.title : "세종특별시");
            altSelectionGrid.setAdapter(filterAdapter);
            filterAdapter.notifyDataSetChanged();
            // Past the configured item count, the area grid height is capped at a fixed dimension.
            if (filterItems.size() > resources.getInteger(R.integer.search_filter_over2)) {
                ViewGroup.LayoutParams lp = altSelectionGrid.getLayoutParams();
                lp.height = (int) AtlanSmart.getDimension2(R.dimen.filter_max_height_sigu);
                altSelectionGrid.setLayoutParams(lp);
            }
            // pageManager is only reassigned when filter items exist. Otherwise requestSearch
            // keeps using the previous filter.
            pageManager = dataHolder.linkList.get(managerPayload.index);
        }

        // 결과 리스트 배치
        locations = new ArrayList<>();
        // The saved list wins over the live list when it is non-empty. Rows are copied into a new
        // list, so clearing locations later does not empty the config lists.
        if (config.m_stLocSave.isEmpty()) {
            locations.addAll(config.m_stLocInfo.subList(0, config.m_stLocInfo.size()));
        } else {
            locations.addAll(config.m_stLocSave.subList(0, config.m_stLocSave.size()));
        }

        resultAdapter = new LocationListAdapter(AtlanSmart.appContext, locations, R.layout.listview_item_chapterunifisearchresult_new);
        resultListView.setAdapter(resultAdapter);

        // 저장된 스크롤 위치 복원
        if (chapterState.restoreScroll) {
            // The saved scroll position is restored once and the flag is cleared, so later
            // rebuilds start at the top.
            resultListView.setSelectionFromTop(chapterState.scrollPosition, chapterState.scrollOffset);
            chapterState.restoreScroll = false;
        }

        if (!chapterState.cardMode) {
            // ── 리스트 모드: 첫 결과 위치로 지도 이동 ──
            LOCINFO loc = locations.get(0);
            // Coordinates are scaled by 524288 and truncated to int. A value of 0.5 becomes
            // 262144.
            GeoPoint p = new GeoPoint((int) (loc.m_nEPoiCoordX * 524288.0), (int) (loc.m_nEPoiCoordY * 524288.0));
            drawModule.convertWorldToKatech(p);
            drawModule.sendZoomLevel(resources.getDimensionPixelSize(R.dimen.hotplace_left_margin));
            onViewClick(null);
            bottomPanel.setVisibility(View.VISIBLE);
            // lastSelectedIndex is static, so the selection carries over to later instances of
            // this chapter.
            selectLocation(lastSelectedIndex, locations);
        } else {
            // ── 카드 모드: 전기차 모드에서 충전소 결과가 있으면 카드 높이 보정 ──
            if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                // In EV mode, one result with a non-empty m_eSID is enough to add the extra card
                // height. The loop stops at the first match.
                for (LOCINFO loc : locations) {
                    if (!loc.m_eSID.isEmpty()) {
                        animProgress = AtlanSmart.getDimension2(R.dimen.search_result_cardview_ev);
                        break;
                    }
                }
            }
            chapterHost.onCreateView();
            chapterHost.setPagerAdapter(new LocationCardAdapter(AtlanSmart.appContext, locations, R.layout.unisearchresult_cardview));
            // Pager height is (base card height + extra) divided by the scale. For example, 300 +
            // 40 with a scale of 2 gives 170. animProgress is not reset here, so outside EV mode
            // it keeps whatever value it already had.
            chapterHost.setPagerHeight((AtlanSmart.getDimension2(R.dimen.search_result_cardview) + animProgress) / this.chapterState.scale);
            chapterHost.initViews(rootView);
            chapterHost.setPagerVisibility(View.GONE);
            // firstLoad is static. Results are shown only when this is not the first load across
            // all instances.
            if (!firstLoad) {
                showSearchResults();
            }
        }

        // 즐겨찾기/최근 목록
        scenario.loadFavoritesFromStore();
        recentAdapter = new RecentListAdapter(AtlanSmart.appContext, R.layout.chaptermap_recent_list, scenario.recentDests, 1);
        recentListView.setAdapter(recentAdapter);
        // The favorites list is bound only for a logged-in user. Otherwise it keeps its previous
        // adapter.
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            favoriteAdapter = new FavoriteListAdapter(AtlanSmart.appContext, R.layout.chaptermap_favorite_list, scenario.favorites, 1);
            favoriteListView.setAdapter(favoriteAdapter);
        }

        updatePlaceTabs(3);
        currentIndex = 3;
        // Sort option 0 is name, 1 is distance, and any other value falls to recommend. The tabs
        // hold recommend, distance and name at indexes 0, 1 and 2. The highlighted tab gets the
        // main colour and the others are reset.
        switch (config.m_nSearchResultSortOption) {
            case 1: // 거리순
                sortLabelText.setText(resources.getString(R.string.sort_distance));
                tabLabels[1].setTextColor(AtlanSmart.getColor(R.color.color_main3));
                tabLabels[1].setBackgroundResource(R.drawable.filter_button_02_t);
                for (int i = 0; i < SLOT_LIMIT; i++) {
                    if (i == 1) continue;
                    tabLabels[i].setTextColor(AtlanSmart.getColor(R.color.color_545454));
                    tabLabels[i].setBackgroundResource(0);
                }
                break;
            default: // 추천순
                sortLabelText.setText(resources.getString(R.string.sort_recommend));
                tabLabels[0].setTextColor(AtlanSmart.getColor(R.color.color_main3));
                tabLabels[0].setBackgroundResource(R.drawable.filter_button_02_t);
                for (int i = 1; i < SLOT_LIMIT; i++) {
                    tabLabels[i].setTextColor(AtlanSmart.getColor(R.color.color_545454));
                    tabLabels[i].setBackgroundResource(0);
                }
                break;
            case 0: // 이름순
                sortLabelText.setText(resources.getString(R.string.sort_name));
                tabLabels[2].setTextColor(AtlanSmart.getColor(R.color.color_main3));
                tabLabels[2].setBackgroundResource(R.drawable.filter_button_02_t);
                // Indexes 0 and 1 cover every tab except the name tab at index 2.
                for (int i = 0; i < 2; i++) {
                    tabLabels[i].setTextColor(AtlanSmart.getColor(R.color.color_545454));
                    tabLabels[i].setBackgroundResource(0);
                }
                break;
        }

        // This runs after the display-mode choice, so when the flag is set it overrides the
        // bottomLayout4 visibility chosen earlier.
        if (config.getSendCommentMapActiveFlag()) {
            dividerView.setVisibility(View.GONE);
            bottomLayout4.setVisibility(View.INVISIBLE);
        }
    }
}
