package kr.cyretro.atlansmart.Chapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Handler;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import display.DeviceInfo;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.PoiOverlayPlacer;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Manager.ResultViewManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

public class SearchResultChapter extends BaseChapter {
    private static final int NO_MODE = 0;
    /**
     * This field is static, so every instance shares the selection and it outlives any single
     * chapter.
     */
    private static int lastSelectedIndex = 0;
    private Handler handler;
    private ImageView closeIcon;
    private boolean animating;
    private RelativeLayout bottomPanel;
    private ImageView backButton;
    private float animStartY;
    private TextView countText;
    private LinearLayout addressLayout;
    private RelativeLayout activeLayout;
    private View dimView;
    private int sortMode;
    private LinearLayout bottomLayout;
    private View emptyView;
    private TextView headerText;
    private ImageView[] markerIcons;
    private float collapsedY;
    private TextView codeText;
    private TextView homeLabel;
    private RelativeLayout bottomBarLayout;
    private float animOffset;
    private float currentY;
    private TextView originText;
    private float dragStartY;
    private ArrayList<LOCINFO> locations;
    private float animStartY2;
    private float animStartY3;
    private RelativeLayout bodyLayout;
    private RelativeLayout cardLayout;
    private ImageView firstRadioIcon;
    private TextView filterTitleText;
    private float lastTouchY;
    private ImageView gpsIcon;
    private TextView endText;
    private ValueAnimator slideAnimator;
    private VelocityTracker velocityTracker;
    private RelativeLayout bannerLayout;
    private RelativeLayout footerContainer;
    private int currentIndex;
    private final int pageSize;
    private final ArrayList<LOCINFO> recentLocations;
    private final ArrayList<LOCINFO> favoriteLocations;
    private float headerOffset;
    private float bottomLimitY;
    private final float slideRange;
    private RelativeLayout detailLayout;
    private RelativeLayout topBarLayout;
    private boolean isAnimating;
    private int homeState;
    private int listPosition;
    private boolean isDragging;
    private final AdapterView.OnItemClickListener itemClickListener;
    private final View.OnTouchListener tabTouchListener;
    private final AppState chapterState;
    private final MgrConfig config;
    private final Resources resources;
    private final PoiCardView chapterHost;
    private final PoiOverlayPlacer chapterHost2;
    private final FavoriteManager scenario;
    private final float panelOffset;

    /**
     * Both flags are set before the search starts, and it reuses the saved sort option.
     */
    private void startMainLoop(){
        isDragging = true;
        chapterState.searchMode = 1;
        requestSearch(config.m_nSearchResultSortOption);
    }

    /**
     * 라디오 버튼 갱신
     */
    private void updateRadioButtons() {
        // The card is hidden during navigation or route calculation, and the radio state is not
        // touched then.
        if ( chapterState.isNavigating || chapterState.isRouteCalculating){
            cardLayout.setVisibility(View.GONE);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
            // Only selection 1 highlights the second option. Any other value highlights the first.
            if(chapterState.radioSelection == 1){
                firstRadioIcon.setBackgroundResource(R.drawable.radio);
                filterTitleText.setTextColor(AtlanSmart.resolveColor(R.color.color_7b7b7c));
                gpsIcon.setBackgroundResource(R.drawable.radio_t);
                endText.setTextColor(AtlanSmart.resolveColor(R.color.color_0a93f3));
            }else {
                firstRadioIcon.setBackgroundResource(R.drawable.radio_t);
                filterTitleText.setTextColor(AtlanSmart.resolveColor(R.color.color_0a93f3));
                gpsIcon.setBackgroundResource(R.drawable.radio);
                endText.setTextColor(AtlanSmart.resolveColor(R.color.color_7b7b7c));
            }
        }
    }

    private void applySearchBackground() {
        try {
            footerContainer.setBackgroundColor(0);
            closeIcon.setImageResource(R.drawable.search_back);
            closeIcon.setBackgroundResource(R.drawable.search_bg01);
            // If the layout is missing, the exception is caught, but the footer and close icon
            // changes already made stay applied.
            View searchLayout = rootView.findViewById(R.id.search_layout);
            searchLayout.setBackgroundResource(R.drawable.search_bg01);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAccessFlags() {
        boolean loginState = AtlanSmart.prefs.getBoolean("loginState", false);
        if (loginState) {
            // A nonzero code means the address is registered (1); otherwise the value is -1. When
            // logged out, both are -1 without reading the scenario.
            homeState = (scenario.homeInfo.code != 0) ? 1 : -1;
            listPosition = (scenario.officeInfo.code != 0) ? 1 : -1;
        } else {
            homeState = -1;
            listPosition = -1;
        }
    }

    private void positionMarkers() {
        // These guards stop the indexing below from running on an empty list. With
        // showAllLocations off, tab 0 reads the recent list, tab 1 the favorites, and any other
        // tab falls back to locations.
        if (locations.size() == 0) return;
        // Any other value of currentIndex keeps the full list.
        if (!chapterState.showAllLocations) {
            if (currentIndex == 0) {
                if (recentLocations.size() == 0) return;
            } else if (currentIndex == 1) {
                if (favoriteLocations.size() == 0) return;
            }
        }
        try {
            int markerCount = locations.size();
            if (!chapterState.showAllLocations) {
                if (currentIndex == 0) markerCount = recentLocations.size();
                else if (currentIndex == 1) markerCount = favoriteLocations.size();
            }
            // Only the first ten results get their own marker icon. Icon 10 is kept for a selected
            // result beyond the first ten.
            if (markerCount > 10) markerCount = 10;
            for (int i = 0; i < markerCount; i++) {
                // locations.get(i) runs even when a tab list is used, so locations must hold at
                // least markerCount entries. If it does not, the catch stops the loop and the
                // later markers keep their old positions.
                IntPair rawPos = chapterHost2.toScreenPoint(locations.get(i));
                if (!chapterState.showAllLocations) {
                    if (currentIndex == 0) rawPos = chapterHost2.toScreenPoint(recentLocations.get(i));
                    else if (currentIndex == 1) rawPos = chapterHost2.toScreenPoint(favoriteLocations.get(i));
                }
                int markerWidth = markerIcons[i].getWidth();
                int markerHeight = markerIcons[i].getHeight();
                // 마커 위치 설정
                int posX = rawPos.x - (markerWidth / 2);
                int posY = rawPos.y - (markerHeight / 2) - DeviceInfo.getInstance().getStatusBarHeight();
                markerIcons[i].setTranslationX(posX);
                markerIcons[i].setTranslationY(posY);
            }
            setMarkerVisibility(0);
            // Icon 10 is drawn only when the selection falls outside the ten per-result icons.
            if (lastSelectedIndex >= 10) positionCurrentMarker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void positionCurrentMarker() {
        if (locations.size() == 0) return;
        if (!chapterState.showAllLocations) {
            if (currentIndex == 0) {
                if (recentLocations.size() == 0) return;
            } else if (currentIndex == 1) {
                if (favoriteLocations.size() == 0) return;
            }
        }
        try {
           // lastSelectedIndex must be valid for whichever list is active. Otherwise the catch
           // leaves icon 10 where it was.
           IntPair rawPos = chapterHost2.toScreenPoint(locations.get(lastSelectedIndex));
            if (!chapterState.showAllLocations) {
                if (currentIndex == 0) rawPos = chapterHost2.toScreenPoint(recentLocations.get(lastSelectedIndex));
                else if (currentIndex == 1) rawPos = chapterHost2.toScreenPoint(favoriteLocations.get(lastSelectedIndex));
            }
            int markerWidth = markerIcons[10].getWidth();
            int markerHeight = markerIcons[10].getHeight();
            // 마커 위치 설정 ( 마커 정중앙을 기준 좌표로 이동 )
            int posX = rawPos.x - (markerWidth / 2);
            int posY = rawPos.y - (markerHeight / 2) - DeviceInfo.getInstance().getStatusBarHeight();
            markerIcons[10].setTranslationX(posX);
            markerIcons[10].setTranslationY(posY);
            markerIcons[10].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showCurrentTitle() {
        try {
            headerText.setVisibility(View.VISIBLE);
            // The full-list title is set first and then replaced when a tab list is active, so the
            // text and position always come from the same list.
            headerText.setText(locations.get(lastSelectedIndex).m_szLocTitle);
            IntPair rawPos = chapterHost2.toScreenPoint(locations.get(lastSelectedIndex));
            if (!chapterState.showAllLocations) {
                if (currentIndex == 0) {
                    headerText.setText(recentLocations.get(lastSelectedIndex).m_szLocTitle);
                    rawPos = chapterHost2.toScreenPoint(recentLocations.get(lastSelectedIndex));
                } else if (currentIndex == 1) {
                    headerText.setText(favoriteLocations.get(lastSelectedIndex).m_szLocTitle);
                    rawPos = chapterHost2.toScreenPoint(favoriteLocations.get(lastSelectedIndex));
                }
            }
            int titleWidth = headerText.getWidth();
            int titleHeight = headerText.getHeight();
            // 텍스트 위치 설정 또한 이미지와 동일하게 적용
            int posX = (int) (rawPos.x - (titleWidth / 2) - AtlanSmart.getDimension2(R.dimen.dp4));
            // The title sits above the point rather than centred on it. It is shifted left by dp4
            // and down by dp4 after subtracting its full height and the status bar height.
            int posY = (int) (rawPos.y - (titleHeight) - DeviceInfo.getInstance().getStatusBarHeight() + AtlanSmart.getDimension2(R.dimen.dp4));

            headerText.setTranslationX(posX);
            headerText.setTranslationY(posY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void animateShowResults() {
        // Both limits are recomputed on every call, even when the running-animator check below
        // returns early, so later drags see the current layout sizes.
        headerOffset = SlidingChapterController.getScreenHeight() - bannerLayout.getHeight() - resources.getDimensionPixelSize(R.dimen.search_result_cardview) - resources.getDimensionPixelSize(R.dimen.floating_showlist_margin_bottom);
        bottomLimitY = SlidingChapterController.getScreenHeight() - bottomPanel.getHeight() - resources.getDimensionPixelSize(R.dimen.search_result_cardview) - resources.getDimensionPixelSize(R.dimen.floating_route_margin_bottom);
        // 충전소 정보가 있는 결과가 하나라도 있으면 EV 카드 높이만큼 뺀다
        if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
            for (LOCINFO info : locations) {
                if (!info.m_eSID.isEmpty()) {
                    // The EV card height is subtracted only once, however many results carry a
                    // station id. The break stops after the first match.
                    bottomLimitY -= resources.getDimensionPixelSize(R.dimen.search_result_cardview_ev);
                    headerOffset -= resources.getDimensionPixelSize(R.dimen.search_result_cardview_ev);
                    break;
                }
            }
        }

        // A running or started slide is left to finish, so repeated taps do not stack animators on
        // the same views.
        if (slideAnimator != null && (slideAnimator.isRunning() || slideAnimator.isStarted())) return;

        float screenHeight = DeviceInfo.getInstance().getDisplayHeight() - DeviceInfo.getInstance().getStatusBarHeight() - resources.getDimension(R.dimen.surrounding_search_height);

        // The distance is measured from the body layout's translation, while the slide itself runs
        // from that translation to collapsedY.
        float distToTravel = screenHeight - this.bodyLayout.getTranslationY();
        // The duration scales with the distance still to travel, and 500 ms is a full screen. For
        // example, a 1600 px screen with the body at 400 px gives 375 ms, which is raised to the
        // 400 ms floor. A negative translation gives more than 500 ms.
        int duration = (int) (500.0F * distToTravel / screenHeight);
        if (duration < 400) duration = 400;

        final float startY = this.bodyLayout.getTranslationY();
        final float endY = this.collapsedY;
        animStartY = startY;
        slideAnimator = ValueAnimator.ofFloat(startY, endY).setDuration(duration);
        slideAnimator.setInterpolator(new anim.PanelInterpolator());
        slideAnimator.addUpdateListener( animation -> {
            applyDragOffset(endY, animation);
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    SearchResultChapter.setFirstLoad( false);
                    SearchResultChapter.setAnimating(SearchResultChapter.this, true);
                    SearchResultChapter.setPendingIndex(SearchResultChapter.this, 1);

                    // The location count goes to the native call as four little-endian bytes. For
                    // example, a count of 3 is sent as 03 00 00 00.
                    ByteBuffer buffer = ByteBuffer.allocate(4);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    ((Buffer) buffer).position(0);
                    buffer.putInt(SearchResultChapter.getConfig(SearchResultChapter.this).m_nLocCount);
                    Natives.JNIViewSearchResult(buffer.array(), 5, null);
                    // The selected index must be inside the result list. Otherwise the catch below
                    // skips every step that follows, including restoring the touch listeners.
                    LOCINFO location = (LOCINFO) SearchResultChapter.getResultList(SearchResultChapter.this).get(SearchResultChapter.getSelectedIndex(SearchResultChapter.this));
                    SearchResultChapter.getModuleDraw(SearchResultChapter.this).reset();
                    GeoPoint fromPos = new GeoPoint(SearchResultChapter.getModuleDraw(SearchResultChapter.this).getCurrentCenter());
                    // The coordinate is multiplied by 524288.0 and truncated toward zero before it
                    // becomes a GeoPoint. For example, 1.5 becomes 786432. The same scaling is
                    // used for the end point when the animation starts.
                    GeoPoint toPos = new GeoPoint( (int)(location.m_nPoiCoordX * 524288.0), (int)(location.m_nPoiCoordY * 524288.0) );
                    ResultViewManager.getInstance().addAnimFlag(14);
                    // The camera pan, tilt and scale animations share the 1000 ms window so they
                    // finish together.
                    ResultViewManager.getInstance().startRouteAnimDefault(2, 0L, 1000L, fromPos, toPos);
                    ResultViewManager.getInstance().startFloatAnim(4, 0L, 1000L, SearchResultChapter.getModuleDraw(SearchResultChapter.this).getCurrentTilt(), ResultViewManager.getInstance().scaleTier25 );
                    ResultViewManager.getInstance().startFloatAnim(8, 0L, 1000L, SearchResultChapter.getModuleDraw(SearchResultChapter.this).getCurrentScale(), 5.0F);
                    ResultViewManager.getInstance().setDrawEnabled(false);
                    ResultViewManager.getInstance().refreshAll();
                    SearchResultChapter.refreshListState(SearchResultChapter.this);
                    onViewClick(SearchResultChapter.getFooterContainer(SearchResultChapter.this));
                    SearchResultChapter.setSearchActive(SearchResultChapter.this, false);
                    SearchResultChapter.refreshMapState(SearchResultChapter.this);
                    SearchResultChapter.refreshRouteState(SearchResultChapter.this);
                    SearchResultChapter.getCardPager(SearchResultChapter.this).poiViewPager.setOnTouchListener( SearchResultChapter.getTouchListener(SearchResultChapter.this));
                    SearchResultChapter.getClearButton(SearchResultChapter.this).setOnTouchListener( new MapUISwitchingTouchListener(SearchResultChapter.getTitleClickListenerOrBack(SearchResultChapter.this)));
                    SearchResultChapter.getSearchIcon(SearchResultChapter.this).setOnTouchListener( new MapUISwitchingTouchListener(SearchResultChapter.getTitleClickListenerOrBack(SearchResultChapter.this)));
                    SearchResultChapter.getNoResultText(SearchResultChapter.this).setOnTouchListener( new MapUISwitchingTouchListener(SearchResultChapter.getTitleClickListenerOrBack(SearchResultChapter.this)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An empty body is enough here. ValueAnimator calls onAnimationEnd after
            // onAnimationCancel, so a cancelled slide still restores the touch listeners and
            // resets the flags.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Touch listeners are cleared for the whole slide so the panel and list cannot be
                // dragged mid-animation. onAnimationEnd puts back only the pager and three title
                // listeners.
                SearchResultChapter.getCardPager(SearchResultChapter.this).setPagerVisibility(View.VISIBLE);
                SearchResultChapter.getDividerView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getBottomLayout(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getMiddleLayout(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getBodyHeader(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getSearchLayout(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getTitleView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getSubtitleView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getPreviewLayout(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getCountText(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getStatusText(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getResultListView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getSubListView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getMainListView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getFirstGrid(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getSecondGrid(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getCardPager(SearchResultChapter.this).poiViewPager.setOnTouchListener(null);
                // The start and end callbacks set these two flags to opposite values. A change to
                // one callback needs the matching change in the other.
                SearchResultChapter.setAnimating(SearchResultChapter.this, false);
                SearchResultChapter.setSearchActive(SearchResultChapter.this, true);
                // This lookup is outside any try. The pager's current page must be a valid index
                // into the result list, or the exception leaves the start callback.
                LOCINFO location = (LOCINFO) SearchResultChapter.getResultList(SearchResultChapter.this).get(SearchResultChapter.getCardPager(SearchResultChapter.this).getCurrentPage());
                SearchResultChapter.getModuleDraw(SearchResultChapter.this).setEndPoint(new GeoPoint((int)(location.m_nEPoiCoordX * 524288.0) , (int)(location.m_nEPoiCoordY * 524288.0)));
                SearchResultChapter.prepareRouteState(SearchResultChapter.this);
                // The pager page is set from the sort option, so that value must also be a valid
                // page index.
                SearchResultChapter.getCardPager(SearchResultChapter.this).setCurrentPage(SearchResultChapter.getSortOption());
                com.nineoldandroids.view.ViewHelper.y(SearchResultChapter.getRootLayout(SearchResultChapter.this), SearchResultChapter.getChapterResources(SearchResultChapter.this).getDimensionPixelSize(R.dimen.unisearchresult_btn_list_margin_left));
                SearchResultChapter.getRootLayout(SearchResultChapter.this).setVisibility(View.VISIBLE);
                SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setVisibility(View.VISIBLE);
                SearchResultChapter.getHeaderLayout(SearchResultChapter.this).bringToFront();
            }
        });
        slideAnimator.start();
    }

    // 검색 결과 리스트 close(위치 아래로 이동)
    private void animateHideResults() {
        if (slideAnimator != null && (slideAnimator.isRunning() || slideAnimator.isStarted())) return;
        float screenHeight = DeviceInfo.getInstance().getDisplayHeight() - DeviceInfo.getInstance().getStatusBarHeight() - resources.getDimension(R.dimen.surrounding_search_height);
        float distToTravel = screenHeight - this.bodyLayout.getTranslationY();
        int duration = (int) (500.0F * distToTravel / screenHeight);
        if (duration < 400) duration = 400;
        // The hide slide starts from the card view's translation and always ends at 0.
        final float startY = this.chapterHost.cardViewLayout.getTranslationY();
        animStartY = startY;
        slideAnimator = ValueAnimator.ofFloat(startY, 0.0f).setDuration(duration);
        slideAnimator.setInterpolator(new anim.PanelInterpolator());
        slideAnimator.addUpdateListener( animation -> {
            applyFadeOffset(startY, animation);
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The filter layout stays fully transparent after hiding until something sets its
                // alpha again.
                SearchResultChapter.getFilterLayout(SearchResultChapter.this).setAlpha(0.0f);
                SearchResultChapter.setFirstLoad( false);
                SearchResultChapter.setAnimating(SearchResultChapter.this, true);
                SearchResultChapter.setPendingIndex(SearchResultChapter.this, 1);
                SearchResultChapter.refreshListState(SearchResultChapter.this);
                SearchResultChapter.setSearchActive(SearchResultChapter.this, false);
                // Either layout may be null, so each is checked before it is shown.
                if ( SearchResultChapter.getActiveLayout(SearchResultChapter.this) != null)
                    SearchResultChapter.getActiveLayout(SearchResultChapter.this).setVisibility(View.VISIBLE);
                if ( SearchResultChapter.getBottomSheet(SearchResultChapter.this) != null){
                    SearchResultChapter.getBottomSheet(SearchResultChapter.this).setVisibility(View.VISIBLE);
                }
                // Only the pager gets its touch listener back here. The other views cleared at
                // start stay without one.
                SearchResultChapter.getCardPager(SearchResultChapter.this).poiViewPager.setOnTouchListener( SearchResultChapter.getTouchListener(SearchResultChapter.this));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                SearchResultChapter.getDividerView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getBottomLayout(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getMiddleLayout(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getBodyHeader(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getSearchLayout(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getTitleView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getSubtitleView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getPreviewLayout(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getCountText(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getStatusText(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getResultListView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getSubListView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getMainListView(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getFirstGrid(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getSecondGrid(SearchResultChapter.this).setOnTouchListener(null);
                SearchResultChapter.getCardPager(SearchResultChapter.this).poiViewPager.setOnTouchListener(null);
                SearchResultChapter.setAnimating(SearchResultChapter.this, false);
                SearchResultChapter.setSearchActive(SearchResultChapter.this, true);
                com.nineoldandroids.view.ViewHelper.y(SearchResultChapter.getRootLayout(SearchResultChapter.this), SearchResultChapter.getChapterResources(SearchResultChapter.this).getDimensionPixelSize(R.dimen.unisearchresult_btn_list_margin_left));
                SearchResultChapter.getRootLayout(SearchResultChapter.this).setVisibility(View.VISIBLE);
                SearchResultChapter.getHeaderLayout(SearchResultChapter.this).setVisibility(View.VISIBLE);
                SearchResultChapter.getHeaderLayout(SearchResultChapter.this).bringToFront();
            }
        });
        slideAnimator.start();
    }
}
