package kr.cyretro.atlansmart.Chapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanLive.PoiOverlayPlacer;
import kr.cyretro.atlansmart.BaseControl.ScrollWebView;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.LoginPopup;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.MapSharePopup;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import state.StateController;

import ui.observablescrollview.ObservableScrollView;
import ui.observablescrollview.ObservableScrollViewCallbacks;
import ui.observablescrollview.TouchInterceptionFrameLayout;

/**
 * Detail screen for one place; the scroll callbacks drive the flexible header.
 */
public class PoiDetailChapter extends BaseChapter implements ObservableScrollViewCallbacks {
    private final AesCipher cipher;
    private final MapSharePopup sharePopup;
    private ImageView bookmarkIcon;
    private TextViewEx titleText;
    private TextViewEx headerTitleText;
    private LinearLayout titleLayout;
    private TextViewEx categoryText;
    private RelativeLayout rootLayout;
    private LinearLayout addressLayout;
    private TextViewEx addressText;
    private TextViewEx jibunAddressText;
    private LinearLayout phoneLayout;
    private TextViewEx phoneText;
    private LinearLayout bottomButtonLayout;
    private LinearLayout hoursLayout;
    private TextViewEx distanceText;
    private TextViewEx hoursText;
    private LinearLayout holidayLayout;
    private TextViewEx holidayText;
    private LinearLayout pageIndicatorLayout;
    private LinearLayout parkingLayout;
    private TextView infoLabel;
    private TextViewEx parkingText;
    private RelativeLayout topBarLayout;
    private ImageView shareIcon;
    private TextViewEx priceText;
    private RelativeLayout headerLayout;
    private RelativeLayout flexibleLayout;
    private View dividerView;
    private RelativeLayout imageLayout;
    private LinearLayout priceLayout;
    private TouchInterceptionFrameLayout touchInterceptor;
    private RelativeLayout titleBarLayout;
    private TextView addressLabel;
    private ObservableScrollView scrollView;
    private RelativeLayout backLayout;
    private TextView phoneLabel;
    private ListView reviewListView;
    private RelativeLayout headerBackLayout;
    private ImageView phoneIcon;
    private ViewPager pager;
    private RelativeLayout bookmarkButtonLayout;
    private LinearLayout websiteLayout;
    private ValueAnimator headerAnimator;
    private RelativeLayout shareButtonLayout;
    private TextView hoursLabel;
    private int currentPage;
    private RelativeLayout routeGuideButtonLayout;
    private TextView holidayLabel;
    private float flexibleHeight;
    private RelativeLayout gotoTopLayout;
    private ImageView websiteIcon;
    private float headerOffset;
    private RelativeLayout phoneButtonLayout;
    private LinearLayout facilitiesLayout;
    private float scrollRatio;
    private RelativeLayout websiteButtonLayout;
    private TextView parkingLabel;
    private RelativeLayout blogButtonLayout;
    private TextView priceLabel;
    private ImageView backIcon;
    private ImageView headerBackIcon;
    private ImageView gotoTopIcon;
    private LinearLayout menuLayout;
    private ImageView routeGuideIcon;
    private TextView websiteLabel;
    private boolean headerExpanded;
    private TextViewEx websiteText;
    private TextView facilitiesLabel;
    private boolean webLoaded;
    private TextViewEx blogText;
    private ImageView addressIcon;
    private TextViewEx reviewCountText;
    private TextView menuLabel;
    private TextViewEx ratingText;
    private LinearLayout descriptionLayout;
    private RelativeLayout reviewHeaderLayout;
    private TextView reviewLabel;
    private LinearLayout reviewLayout;
    private TextView blogLabel;
    private TextViewEx descriptionText;
    private ImageView hoursIcon;
    private TextViewEx facilitiesText;
    private LinearLayout blogLayout;
    private Spannable descriptionSpannable;
    private TextViewEx menuText;
    private TextView descriptionLabel;
    private TextViewEx menuPriceText;
    private ScrollWebView webView;
    private TextViewEx bookmarkText;
    private ImageView parkingIcon;
    private TextViewEx shareText;
    private String webUrl;
    private TextViewEx routeGuideText;
    private TextView webTitleLabel;
    private LOCINFO locationInfo;
    private TextViewEx gotoTopText;
    private ImageView priceIcon;
    private RelativeLayout contentLayout;
    private TextViewEx reviewTitleText;
    private RelativeLayout webLayout;
    private RelativeLayout mapLayout;
    private TextViewEx reviewAuthorText;
    private LinearLayout fuelPriceLayout;
    private RelativeLayout emptyLayout;
    private TextViewEx reviewDateText;
    private LinearLayout brandLayout;
    private ImageView categoryIcon;
    private TextViewEx reviewBodyText;
    private TextViewEx emptyReviewText;
    private ValueAnimator buttonAnimator;
    private ImageView distanceIcon;
    private TextViewEx blogTitleText;
    private TextViewEx blogDateText;
    private TextViewEx headerSubtitleText;
    private TextViewEx blogBodyText;
    private TextViewEx fuelPriceText;
    private ImageView blogIcon;
    private LinearLayout reviewListLayout;
    private LinearLayout blogListLayout;
    private View topDivider;
    private LinearLayout infoLayout;
    private TextViewEx gasolineText;
    private View middleDivider;
    private TextViewEx dieselText;
    private TextViewEx lpgText;
    private View bottomDivider;
    private TextViewEx updateDateText;
    private TextViewEx sourceText;
    private RelativeLayout loadingLayout;
    private ImageView reviewIcon;
    private RelativeLayout reviewMoreLayout;
    private ImageView thumbnailImage;
    private LinearLayout bookmarkLayout;
    private TextView pageIndicatorText;
    private RelativeLayout blogMoreLayout;
    private TextViewEx brandText;
    private RelativeLayout fuelLayout;
    private ImageView mapPreviewImage;
    private LinearLayout shareLayout;
    private TextViewEx moreReviewText;
    private ImageView emptyReviewImage;
    private TextViewEx moreBlogText;
    private RelativeLayout footerLayout;
    private boolean pagerLocked = false;
    private boolean bookmarked = false;
    private boolean swiping = false;
    private boolean detailShown = false;
    private boolean poiMode = false;
    boolean hasPhone = false;
    boolean hasWebsite = false;
    boolean hasBlog = false;
    boolean hasReview = false;
    boolean hasImage = false;
    /**
     * Read once when the chapter is created, so later screen mode changes are not picked up here.
     */
    private int chapterMode = SlidingChapterController.getScreenMode();

    // Handles clicks on the detail screen's buttons.
    private final View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.blog_page:
                    // Without a network the page is neither refreshed nor locked.
                    if (!DialogHelper.checkNetworkConnected()) {
                        return;
                    }
                    PoiDetailChapter.updateDetails(PoiDetailChapter.this);
                    PoiDetailChapter.setPagerLocked(PoiDetailChapter.this, true);
                    return;
                case R.id.detail_phone:
                case R.id.iv_detail_phone:
                    // Both an empty number and this placeholder text count as having no phone
                    // number.
                    if (PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szTelNum.equals("") || PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szTelNum.equals("정보없음")) {
                        Toast.makeText(AtlanSmart.appContext, R.string.chapterdetail_no_phone_num, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // ACTION_DIAL only opens the dialer with the number filled in. The user places
                    // the call, so no call permission is needed.
                    Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szTelNum));
                    AtlanSmart.appContext.startActivity(callIntent);
                    return;
                case R.id.goto_top:
                    PoiDetailChapter.getScrollView(PoiDetailChapter.this).smoothScrollTo(0, 0);
                    return;
                case R.id.ll_header_review:
                    // Outside state 0 the chapter is locked to state 0 first and the scroll jumps
                    // without animation; already in state 0 the scroll animates. Both stop 5 dp
                    // above the review header.
                    if (PoiDetailChapter.this.getState() != 0) {
                        PoiDetailChapter.this.lockToState(0);
                        PoiDetailChapter.getScrollView(PoiDetailChapter.this).scrollVerticallyTo((int) PoiDetailChapter.getHeaderLayout(PoiDetailChapter.this).getY() - PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.dp5));
                        return;
                    }
                    PoiDetailChapter.getScrollView(PoiDetailChapter.this).smoothScrollTo(0, (int) PoiDetailChapter.getHeaderLayout(PoiDetailChapter.this).getY() - PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.dp5));
                    return;
                case R.id.route_guide:
                    // The bookmark handler clears refreshNeeded before it adds or deletes a
                    // favorite, so route actions are ignored until the flag is set again.
                    if (!FavoriteManager.getInstance().refreshNeeded) {
                        return;
                    }
                    if (!DialogHelper.checkNetworkConnected()) {
                        DialogHelper.dismissDialogsAsync();
                        return;
                    } else if (PoiDetailChapter.getParentChapter(PoiDetailChapter.this).courseEditMode) {
                        if (PoiDetailChapter.getLocationInfo(PoiDetailChapter.this) != null) {
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).courseLocationChanged = true;
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).courseLocationCanceled = false;
                            PoiDetailChapter.getConfig(PoiDetailChapter.this).m_stUnifisearchLocinfo = PoiDetailChapter.getLocationInfo(PoiDetailChapter.this);
                            MgrConfigCourseInfo.getInstance().ChangeLocation(PoiDetailChapter.getLocationInfo(PoiDetailChapter.this));
                            if (AppState.getInstance().guideMode == 1) {
                                RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().getGoalPosBackup());
                            } else {
                                RouteManager.StartRouteSummaryGuide(PoiDetailChapter.getLocationInfo(PoiDetailChapter.this));
                            }
                            BaseChapter.resetSession(true);
                            // Each completed route path ends by copying poiMode into detailShown.
                            PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));
                            return;
                        }
                        return;
                    } else if (PoiDetailChapter.getParentChapter(PoiDetailChapter.this).registerHomeMode) {
                        if (PoiDetailChapter.getLocationInfo(PoiDetailChapter.this) != null) {
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).registerHomeMode = false;
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).registerOfficeMode = false;
                            // Saved with type 1 here, type 2 in the office branch and type 0 for
                            // an ordinary bookmark.
                            FavoriteManager.getInstance().addFavorite(1, PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).ToUistruct_searchitem());
                            StateController.getInstance().getDispatcher().dispatch(4);
                            PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));
                            return;
                        }
                        return;
                    } else if (PoiDetailChapter.getParentChapter(PoiDetailChapter.this).registerOfficeMode) {
                        if (PoiDetailChapter.getLocationInfo(PoiDetailChapter.this) != null) {
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).registerOfficeMode = false;
                            FavoriteManager.getInstance().addFavorite(2, PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).ToUistruct_searchitem());
                            StateController.getInstance().getDispatcher().dispatch(4);
                            PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));
                            return;
                        }
                        return;
                    } else {
                        // With valid service data, the stopover popup decides through the left and
                        // right listeners. Otherwise state 95 routes through the overlay placer,
                        // and any other state starts the summary guide and resets the session.
                        PoiDetailChapter.getConfig(PoiDetailChapter.this).m_szSearchWord = PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szLocTitle;
                        if (PoiDetailChapter.getConfig(PoiDetailChapter.this).getValidServiceData() == 1) {
                            AtlanPopupManager.getInstance().showStopoverPopup(PoiDetailChapter.getConfig(PoiDetailChapter.this).m_stDetailLocInfo, PoiDetailChapter.getLeftClickListener(PoiDetailChapter.this), PoiDetailChapter.getRightClickListener(PoiDetailChapter.this));
                            return;
                        } else {
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).searchTitle = PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szLocTitle;
                            if (StateController.getInstance().getCurrentState() == 95) {
                                PoiOverlayPlacer overlayPlacer =  new PoiOverlayPlacer();
                                overlayPlacer.startLocationRoute(PoiDetailChapter.getLocationInfo(PoiDetailChapter.this));
                                PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));
                                return;
                            }
                            RouteManager.StartRouteSummaryGuide(PoiDetailChapter.getLocationInfo(PoiDetailChapter.this));
                            BaseChapter.resetSession(true);
                            PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));
                            return;
                        }
                    }
                case R.id.top_back:
                case R.id.top_back2:
                    PoiDetailChapter.this.onPageReady();
                    return;
                case R.id.website:
                    if (!DialogHelper.checkNetworkConnected()) {
                        return;
                    }
                    // Only the first URL is shown; with no URL the tap does nothing.
                    if (PoiDetailChapter.getParentChapter(PoiDetailChapter.this).poiDetail.urlCount > 0) {
                        PoiDetailChapter.showMessage(PoiDetailChapter.this, PoiDetailChapter.getParentChapter(PoiDetailChapter.this).poiDetail.urlInfos[0].URL);
                        return;
                    }
                    return;
                case R.id.detailinfomation_bookmark:
                case R.id.detailinfomation_bookmark_img:
                    // The map image's tag must hold a Boolean; a missing tag fails on unboxing.
                    PoiDetailChapter.setBookmarked(PoiDetailChapter.this, ((Boolean) PoiDetailChapter.getMapImage(PoiDetailChapter.this).getTag()).booleanValue());
                    // Taps are ignored while refreshNeeded is false, which the branches below set
                    // before changing favorites.
                    if (FavoriteManager.getInstance().refreshNeeded) {
                        // Sliding down deletes the favorite, otherwise one is added, and both need
                        // a logged-in user. Without login, a popup is posted through
                        // runOnUiThread, which requires AtlanSmart.appContext to be an Activity.
                        if (PoiDetailChapter.isSlidingDown(PoiDetailChapter.this)) {
                            if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                                boolean flag = false;
                                // Clearing refreshNeeded makes further bookmark and route taps do
                                // nothing until it is set again. Here it is restored only when
                                // nothing matched.
                                FavoriteManager.getInstance().refreshNeeded = false;
                                boolean isEqual;
                                PoiRecord searchData1 = PoiDetailChapter.getConfig(PoiDetailChapter.this).m_stDetailLocInfo.ToUistruct_searchitem();
                                // Degrees are scaled by 524288 and truncated to match the integer
                                // mapX and mapY kept in favorites. Longitude 127.0 becomes
                                // 66,584,576 and latitude 37.5 becomes 19,660,800, well inside int
                                // range.
                                int posX = (int) (searchData1.longitude * 524288.0d);
                                int posY = (int) (searchData1.latitude * 524288.0d);
                                // Scans favorites for this place and stops at the first match.
                                // With a nonzero poiId the id alone decides. Otherwise the
                                // favorite's poiId must also be 0 and both coordinates must lie
                                // within ±5 units inclusive, so posX 66,584,576 accepts mapX
                                // 66,584,571 to 66,584,581.
                                int i = 0;
                                while (true) {
                                    if (i >= FavoriteManager.getInstance().favorites.size()) {
                                        break;
                                    }
                                    isEqual = false;
                                    // Without a POI id, match by position within a small tolerance.
                                    if (searchData1.poiId != 0) {
                                        if (searchData1.poiId == FavoriteManager.getInstance().favorites.get(i).poiId) {
                                            isEqual = true;
                                        }
                                    } else if (searchData1.poiId == FavoriteManager.getInstance().favorites.get(i).poiId && posX - 5 <= FavoriteManager.getInstance().favorites.get(i).mapX && FavoriteManager.getInstance().favorites.get(i).mapX <= posX + 5 && posY - 5 <= FavoriteManager.getInstance().favorites.get(i).mapY && FavoriteManager.getInstance().favorites.get(i).mapY <= posY + 5) {
                                        isEqual = true;
                                    }
                                    if (isEqual) {
                                        // The favorite's id is queued on the parent before
                                        // deleteFavorites(0) runs. Only the first match is
                                        // removed.
                                        PoiDetailChapter.getParentChapter(PoiDetailChapter.this).deleteFavoriteIds.add(Integer.valueOf(FavoriteManager.getInstance().favorites.get(i).favoriteId));
                                        FavoriteManager.getInstance().deleteFavorites(0);
                                        flag = true;
                                        break;
                                    }
                                    i++;
                                }
                                if (!flag) {
                                    FavoriteManager.getInstance().refreshNeeded = true;
                                    return;
                                }
                                return;
                            }
                            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showFavoriteDeleteDialog());
                            return;
                        } else if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                            boolean flag2 = false;
                            // This uses the same guard and matching as the delete path, but a
                            // match means the place is already saved. In that case nothing is
                            // added and the flag is restored.
                            FavoriteManager.getInstance().refreshNeeded = false;
                            boolean isEqual2;
                            PoiRecord searchData12 = PoiDetailChapter.getConfig(PoiDetailChapter.this).m_stDetailLocInfo.ToUistruct_searchitem();
                            int posX2 = (int) (searchData12.longitude * 524288.0d);
                            int posY2 = (int) (searchData12.latitude * 524288.0d);
                            int i2 = 0;
                            while (true) {
                                if (i2 >= FavoriteManager.getInstance().favorites.size()) {
                                    break;
                                }
                                isEqual2 = false;
                                if (searchData12.poiId != 0) {
                                    if (searchData12.poiId == FavoriteManager.getInstance().favorites.get(i2).poiId) {
                                        isEqual2 = true;
                                    }
                                } else if (searchData12.poiId == FavoriteManager.getInstance().favorites.get(i2).poiId && posX2 - 5 <= FavoriteManager.getInstance().favorites.get(i2).mapX && FavoriteManager.getInstance().favorites.get(i2).mapX <= posX2 + 5 && posY2 - 5 <= FavoriteManager.getInstance().favorites.get(i2).mapY && FavoriteManager.getInstance().favorites.get(i2).mapY <= posY2 + 5) {
                                    isEqual2 = true;
                                }
                                if (isEqual2) {
                                    flag2 = true;
                                    break;
                                }
                                i2++;
                            }
                            if (!flag2) {
                                // Reached only when no favorite matched, so this path does not
                                // save the same place twice.
                                FavoriteManager.getInstance().addFavorite(0, searchData12);
                                return;
                            } else {
                                FavoriteManager.getInstance().refreshNeeded = true;
                                return;
                            }
                        } else {
                            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showFavoriteLoginDialog());
                            return;
                        }
                    } else {
                        return;
                    }
                case R.id.detailinfomation_share:
                case R.id.detailinfomation_share_img:
                    if (PoiDetailChapter.getNavigator(PoiDetailChapter.this) != null) {
                        PoiDetailChapter.getNavigator(PoiDetailChapter.this).show();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        private void showFavoriteLoginDialog() {
            LoginPopup.getInstance().showLoginPopupWithMessage(PoiDetailChapter.getResources(PoiDetailChapter.this).getString(R.string.chaptermap_tab_name_favorite), PoiDetailChapter.getResources(PoiDetailChapter.this).getString(R.string.favorite_no_login));
        }

        private void showFavoriteDeleteDialog() {
            LoginPopup.getInstance().showLoginPopupWithMessage(PoiDetailChapter.getResources(PoiDetailChapter.this).getString(R.string.function_del_favorite_title), PoiDetailChapter.getResources(PoiDetailChapter.this).getString(R.string.function_del_favorite));
        }
    };
    /**
     * swiping stays true while a page is partly offset and ends when a page is selected.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int i) {
            PoiDetailChapter.showPage(PoiDetailChapter.this, i);
            PoiDetailChapter.setSwiping(PoiDetailChapter.this, false);
        }

        @Override
        public void onPageScrolled(int i, float f, int i2) {
            // The offset is 0 when resting on a page, so a true value means a transition is
            // underway.
            PoiDetailChapter.setSwiping(PoiDetailChapter.this, 0.0f < f);
        }
    };
    /**
     * Tracks one drag over the flexible header. Vertical pulls stretch and settle it, and
     * horizontal releases queue a page change.
     */
    private final View.OnTouchListener flexibleTouchListener = new View.OnTouchListener() {
        float currentRawX;
        float currentRawY;
        float deltaX;
        float deltaY;
        float flexibleBaseHeight;
        float lastSwipeOffsetY;
        float touchDownRawX;
        float touchDownRawY;
        final int touchThreshold;
        float accumulatedDeltaX = 0.0f;
        float accumulatedDeltaY = 0.0f;
        int pendingPageDirection = 0;
        int flexibleTouchState = 0;

        {
            this.touchThreshold = 200;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction() is not masked, so 5 and 6 match pointer down and up only for pointer
            // index 0. Any other code, such as a pointer event for a higher index, is consumed
            // below without touching the deltas.
            int action = event.getAction();
            if (action != 0) {
                if (action != 1 && action != 6) {
                    if (action == 5) {
                        // A second finger resets the origin, so the deltas then measure from where
                        // it landed.
                        this.touchDownRawX = event.getRawX();
                        this.touchDownRawY = event.getRawY();
                        return false;
                    }
                    if (action == 2 || action == 65280) {
                        this.currentRawX = event.getRawX();
                        this.currentRawY = event.getRawY();
                        // Both deltas are measured from the touch-down point, yet they are added
                        // to the accumulators on every move event, so the sums grow faster than
                        // the finger moves. They only serve to compare horizontal against
                        // vertical: moves at 10, 20 and 30 px from the origin give an accumulated
                        // 60.
                        this.deltaX = this.currentRawX - this.touchDownRawX;
                        this.deltaY = this.currentRawY - this.touchDownRawY;
                        this.accumulatedDeltaX += this.deltaX;
                        this.accumulatedDeltaY += this.deltaY;
                        this.flexibleBaseHeight = (float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height);
                        // This acts only when the root layout is at or below scrollRatio and the
                        // finger is inside the flexible header height, measured in the view's own
                        // coordinates.
                        if (PoiDetailChapter.getRootLayout(PoiDetailChapter.this).getY() >= PoiDetailChapter.getScrollRatio(PoiDetailChapter.this) && event.getY() < ((float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height))) {
                            // At exactly the resting position, a mostly horizontal gesture returns
                            // false so the pager can take it. A horizontal step with options
                            // visible is swallowed instead.
                            if (PoiDetailChapter.getRootLayout(PoiDetailChapter.this).getY() == PoiDetailChapter.getScrollRatio(PoiDetailChapter.this)) {
                                if (Math.abs(this.accumulatedDeltaX) > Math.abs(this.accumulatedDeltaY)) {
                                    return false;
                                }
                                if (PoiDetailChapter.isOptionVisible(PoiDetailChapter.this) && Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
                                    return true;
                                }
                            }
                            // A clear vertical move with options visible plays the page change
                            // recorded at the last release: 1 goes back a page and 2 goes forward.
                            // The request is then cleared so it fires once. ViewPager clamps the
                            // index, so the first and last pages stay put.
                            if (((float) Math.abs(this.deltaY)) > 100.0f && PoiDetailChapter.isOptionVisible(PoiDetailChapter.this)) {
                                if (this.pendingPageDirection == 1) {
                                    PoiDetailChapter.getPager(PoiDetailChapter.this).setCurrentItem(PoiDetailChapter.getPager(PoiDetailChapter.this).getCurrentItem() - 1, true);
                                    this.pendingPageDirection = 0;
                                } else if (this.pendingPageDirection == 2) {
                                    PoiDetailChapter.getPager(PoiDetailChapter.this).setCurrentItem(PoiDetailChapter.getPager(PoiDetailChapter.this).getCurrentItem() + 1, true);
                                    this.pendingPageDirection = 0;
                                }
                            }
                            if (!PoiDetailChapter.isOptionVisible(PoiDetailChapter.this) && Math.abs(this.accumulatedDeltaY) > Math.abs(this.accumulatedDeltaX)) {
                                // A downward move over 200 px starts the stretch. After that,
                                // state 2 keeps it going at any distance until release, but only
                                // while the interceptor sits at or below the header height plus
                                // the header offset.
                                if (((((float) Math.abs(this.deltaY)) > 200.0f && this.deltaY > 0.0f) || this.flexibleTouchState == 2) && PoiDetailChapter.getTouchInterceptor(PoiDetailChapter.this).getY() >= ((float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height)) + PoiDetailChapter.getDataSource(PoiDetailChapter.this).getHeaderOffset()) {
                                    // Subtracting 190 keeps the stretch small just past the 200 px
                                    // trigger, and the 0.7 factor damps it. A 300 px drag gives an
                                    // offset of 110 and a translation of the base height plus 77
                                    // px.
                                    this.lastSwipeOffsetY = (event.getRawY() - this.touchDownRawY) - 190.0f;
                                    PoiDetailChapter.this.applyTranslation((this.flexibleBaseHeight + (this.lastSwipeOffsetY * 0.7f)), false);
                                    this.flexibleTouchState = 2;
                                }
                                // Clamp the interceptor so it never rises above the header height
                                // plus the offset. The route guide button is lifted by half its
                                // diameter so it stays centred on the interceptor's top edge.
                                if (PoiDetailChapter.getTouchInterceptor(PoiDetailChapter.this).getY() < ((float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height)) + PoiDetailChapter.getDataSource(PoiDetailChapter.this).getHeaderOffset()) {
                                    PoiDetailChapter.getTouchInterceptor(PoiDetailChapter.this).setY(((float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height)) + PoiDetailChapter.getDataSource(PoiDetailChapter.this).getHeaderOffset());
                                    PoiDetailChapter.getRouteGuideLayout(PoiDetailChapter.this).setY(PoiDetailChapter.getTouchInterceptor(PoiDetailChapter.this).getY() - ((float) (PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_btn_route_guide_diameter) / 2)));
                                }
                            }
                        }
                    }
                    // Every move reaching here is consumed, even when no branch acted.
                    return true;
                }
                // Pointer released: settle the flexible header or remember the page swipe direction.
                if (PoiDetailChapter.getRootLayout(PoiDetailChapter.this).getY() > PoiDetailChapter.getScrollRatio(PoiDetailChapter.this)) {
                    if (Math.abs(this.deltaY) > Math.abs(this.deltaX)) {
                        if (this.deltaY > 0.0f) {
                            // The settle threshold is 20% of the header height. With a 300 px
                            // header the stretch must reach 60 px, about a 250 px raw drag, to
                            // lock to state 4. A shorter pull, an upward move or a mostly sideways
                            // move snaps back to state 1.
                            if (this.lastSwipeOffsetY >= ((float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height)) * 0.2f) {
                                PoiDetailChapter.this.lockToState(4);
                            } else {
                                PoiDetailChapter.this.lockToState(1);
                            }
                        } else {
                            PoiDetailChapter.this.lockToState(1);
                        }
                    } else {
                        PoiDetailChapter.this.lockToState(1);
                    }
                } else if (this.deltaX < 0.0f) {
                    this.pendingPageDirection = 1;
                } else {
                    this.pendingPageDirection = 2;
                }
                // Reset per-gesture state so the next touch starts from zero. pendingPageDirection
                // survives so a later move can consume it.
                this.accumulatedDeltaX = 0.0f;
                this.accumulatedDeltaY = 0.0f;
                this.flexibleTouchState = 0;
                PoiDetailChapter.setSwiping(PoiDetailChapter.this, false);
            } else {
                // Record the origin. Returning false lets the view's own touch handling run.
                this.touchDownRawX = event.getRawX();
                this.touchDownRawY = event.getRawY();
            }
            return false;
        }
    };
}
