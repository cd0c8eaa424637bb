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
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.MapSharePopup;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import gsondata.Search_Detail_BlogInfo;
import gsondata.Search_Detail_Poi;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Manager.AtlanLiveEventManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.adapter.DetailImagePagerAdapter;
import kr.cyretro.atlansmart.scenario.ScenarioInfo;
import navistate.DeviceInfo;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import java.text.DecimalFormat;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.RecommendOnRouteConstants;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.scenario.PicInfoResult;
import android.graphics.Typeface;
import java.text.ParseException;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.ScreenModeManager;
import kr.cyretro.atlansmart.scenario.BlogSearchResult;
import kr.cyretro.atlansmart.scenario.ReviewResult;
import android.widget.AbsListView;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.adapter.BlogListAdapter;
import kr.cyretro.atlansmart.jni.Natives;
import navistate.MapController;
import android.text.TextUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import kr.cyretro.atlansmart.Utils.AppLog;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Implements ObservableScrollViewCallbacks so the scroll view built in createScrollView reports to
 * onScrollChanged(int, boolean, boolean); the other scroll and slide hooks override BaseChapter.
 * Nearly all state lives in fields filled by view lookups, and the anonymous listeners reach
 * selected fields through the static helpers near the end.
 */
public class PoiDetailChapter extends BaseChapter implements ObservableScrollViewCallbacks {
    private final AesCipher cipher;
    /**
     * Share popup created in the constructor. The share buttons call its showSharePopup, and
     * releaseView closes its dialog.
     */
    private final MapSharePopup scenarioData;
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
    private ImageView shareIcon;
    private TextViewEx priceText;
    private RelativeLayout headerLayout;
    private RelativeLayout flexibleLayout;
    private LinearLayout priceLayout;
    /**
     * Touch-intercepting wrapper around the scroll content. updateTranslation moves it during
     * animateSlide, and the photo touch listener reads its Y and clamps it.
     */
    private TouchInterceptionFrameLayout scrollWrapper;
    private RelativeLayout titleBarLayout;
    private TextView addressLabel;
    private ObservableScrollView mScrollView;
    private RelativeLayout backLayout;
    private TextView phoneLabel;
    private ListView reviewListView;
    private RelativeLayout headerBackLayout;
    private ImageView phoneIcon;
    private ViewPager photoPager;
    private RelativeLayout bookmarkButtonLayout;
    private ValueAnimator headerAnimator;
    private RelativeLayout shareButtonLayout;
    private TextView hoursLabel;
    private RelativeLayout routeGuideButtonLayout;
    private TextView holidayLabel;
    private float flexibleHeight;
    private RelativeLayout gotoTopLayout;
    private ImageView websiteIcon;
    private float headerOffset;
    private RelativeLayout phoneButtonLayout;
    private LinearLayout facilitiesLayout;
    /**
     * Y threshold for rootLayout used by flexibleTouchListener. While rootLayout is at or below
     * it, drags can move the header, and a release while rootLayout is lower than it settles the
     * panel with lockToState; otherwise the release records a page direction.
     */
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
    /**
     * When true, the blog web client's onPageFinished clears the animating flag and the web view
     * history.
     */
    private boolean headerExpanded;
    private TextViewEx websiteText;
    private TextView facilitiesLabel;
    private boolean webLoaded;
    private TextViewEx blogText;
    private ImageView addressIcon;
    private TextViewEx reviewCountText;
    private TextView menuLabel;
    private TextViewEx ratingText;
    // Description row (operation status / items / memo).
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
    private ScrollWebView blogWebView;
    private TextViewEx bookmarkText;
    private ImageView parkingIcon;
    private TextViewEx shareText;
    private String webUrl;
    private TextViewEx routeGuideText;
    private TextView webTitleLabel;
    /**
     * Copy of config.m_stDetailLocInfo taken in getContentView after any EV station phone number
     * is merged in. Header text is built from it, and the parking branch of setupDetailView writes
     * parking counts and the description into this copy.
     */
    private LOCINFO locInfo;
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
    /**
     * Set after the blog page button fills the blog section.
     */
    private boolean pagerLocked = false;
    private boolean bookmarked = false;
    /**
     * True while the photo pager sits between pages. onPageScrolled sets it from the offset, and
     * onPageSelected and every touch release clear it.
     */
    private boolean swiping = false;
    /**
     * Receives poiMode's value after each route or registration action and at the end of
     * animateSlide.
     */
    private boolean detailShown = false;
    /**
     * When true, the map scale, drag and camera-animation callbacks skip moving the marker and the
     * floating title.
     */
    private boolean poiMode = false;
    boolean hasPhone = false;
    boolean hasWebsite = false;
    boolean hasBlog = false;
    boolean hasReview = false;
    boolean hasImage = false;
    /**
     * Screen mode captured once, when the chapter object is built.
     */
    private int chapterMode = ScreenModeManager.getScreenMode();

    // Handles clicks on the detail screen's buttons.
    private final View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            switch (v.getId()) {
                // The blog page button needs a network connection; without one the tap is ignored.
                case R.id.blog_page:
                    if (!DialogHelper.checkNetworkConnected()) {
                        return;
                    }
                    PoiDetailChapter.this.populateBlogSection();
                    PoiDetailChapter.this.pagerLocked = true;
                    return;
                case R.id.detail_phone:
                case R.id.iv_detail_phone:
                    // An empty number or the fixed no-info text shows a toast instead of opening
                    // the dialer. The number must be non-null because equals is called on it.
                    if (PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szTelNum.equals("") || PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szTelNum.equals("정보없음")) {
                        Toast.makeText(AtlanSmart.appContext, R.string.chapterdetail_no_phone_num, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // ACTION_DIAL opens the dialer with the number filled in and places no call.
                    // The intent is started from the context held in AtlanSmart.appContext.
                    Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szTelNum));
                    AtlanSmart.appContext.startActivity(callIntent);
                    return;
                case R.id.goto_top:
                    PoiDetailChapter.getScrollView(PoiDetailChapter.this).smoothScrollTo(0, 0);
                    return;
                case R.id.ll_header_review:
                    // Tapping the review count scrolls so that headerLayout sits dp5 below the top
                    // of the scroll area. If the panel is not in state 0 it is first locked to
                    // state 0 and the scroll jumps; in state 0 the scroll animates. A headerLayout
                    // Y of 600 with dp5 at 15 px scrolls to 585.
                    if (PoiDetailChapter.this.getState() != 0) {
                        PoiDetailChapter.this.lockToState(0);
                        PoiDetailChapter.getScrollView(PoiDetailChapter.this).scrollVerticallyTo((int) PoiDetailChapter.this.headerLayout.getY() - PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.dp5));
                        return;
                    }
                    PoiDetailChapter.getScrollView(PoiDetailChapter.this).smoothScrollTo(0, (int) PoiDetailChapter.this.headerLayout.getY() - PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.dp5));
                    return;
                case R.id.route_guide:
                    // The route button is ignored while FavoriteManager.refreshNeeded is false.
                    // The bookmark branch below clears that flag before it deletes or registers a
                    // favorite.
                    if (!FavoriteManager.getInstance().refreshNeeded) {
                        return;
                    }
                    // Without a network, pending dialogs are dismissed and no route is started.
                    if (!DialogHelper.checkNetworkConnected()) {
                        DialogHelper.dismissDialogsAsync();
                        return;
                    } else if (PoiDetailChapter.getParentChapter(PoiDetailChapter.this).routeSelectMode) {
                        if (PoiDetailChapter.getLocationInfo(PoiDetailChapter.this) != null) {
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).routePointSelected = true;
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).routePointCancelled = false;
                            PoiDetailChapter.getConfig(PoiDetailChapter.this).m_stUnifisearchLocinfo = PoiDetailChapter.getLocationInfo(PoiDetailChapter.this);
                            MgrConfigCourseInfo.getInstance().ChangeLocation(PoiDetailChapter.getLocationInfo(PoiDetailChapter.this));
                            if (AppState.getInstance().guideMode == 1) {
                                RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().getGoalPosBackup());
                            } else {
                                RouteManager.StartRouteSummaryGuide(PoiDetailChapter.getLocationInfo(PoiDetailChapter.this));
                            }
                            BaseChapter.resetSession(true);
                            PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));
                            return;
                        }
                        return;
                    } else if (PoiDetailChapter.getParentChapter(PoiDetailChapter.this).homeRegisterMode) {
                        if (PoiDetailChapter.getLocationInfo(PoiDetailChapter.this) != null) {
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).homeRegisterMode = false;
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).officeRegisterMode = false;
                            FavoriteManager.getInstance().registerDestination(1, PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).ToUistruct_searchitem());
                            StateMachine.getInstance().onEvent(4);
                            PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));
                            return;
                        }
                        return;
                    } else if (PoiDetailChapter.getParentChapter(PoiDetailChapter.this).officeRegisterMode) {
                        if (PoiDetailChapter.getLocationInfo(PoiDetailChapter.this) != null) {
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).officeRegisterMode = false;
                            FavoriteManager.getInstance().registerDestination(2, PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).ToUistruct_searchitem());
                            StateMachine.getInstance().onEvent(4);
                            PoiDetailChapter.setDetailShown(PoiDetailChapter.this, PoiDetailChapter.isPoiMode(PoiDetailChapter.this));
                            return;
                        }
                        return;
                    } else {
                        // On the default path the place title becomes the search word. When
                        // getValidServiceData() returns 1, a stopover popup offers
                        // leftClickListener and guideClickListener; otherwise guidance starts
                        // directly.
                        PoiDetailChapter.getConfig(PoiDetailChapter.this).m_szSearchWord = PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szLocTitle;
                        if (PoiDetailChapter.getConfig(PoiDetailChapter.this).getValidServiceData() == 1) {
                            AtlanPopupManager.getInstance().showStopoverPopup(PoiDetailChapter.getConfig(PoiDetailChapter.this).m_stDetailLocInfo, PoiDetailChapter.this.leftClickListener, PoiDetailChapter.this.guideClickListener);
                            return;
                        } else {
                            PoiDetailChapter.getParentChapter(PoiDetailChapter.this).destinationTitle = PoiDetailChapter.getLocationInfo(PoiDetailChapter.this).m_szLocTitle;
                            // In state 95 the route is started through PoiOverlayPlacer and the
                            // session is not reset. Other states start a route summary and reset
                            // the session.
                            if (StateMachine.getInstance().getStateId() == 95) {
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
                    // Both back buttons run onPageReady, which closes an open web view before it
                    // leaves the chapter.
                    PoiDetailChapter.this.onPageReady();
                    return;
                case R.id.website:
                    if (!DialogHelper.checkNetworkConnected()) {
                        return;
                    }
                    // The website button opens the first basic item's URL in the in-panel web
                    // view. With no basic items it does nothing.
                    if (PoiDetailChapter.getParentChapter(PoiDetailChapter.this).poiDetail.basicCnt > 0) {
                        PoiDetailChapter.this.showBlogView(PoiDetailChapter.getParentChapter(PoiDetailChapter.this).poiDetail.basicItems[0].URL);
                        return;
                    }
                    return;
                case R.id.detailinfomation_bookmark:
                case R.id.detailinfomation_bookmark_img:
                    // The bookmark state comes from the icon's tag, which setWishIcon sets.
                    // updateWishState calls it at the end of setupDetailView, so that must have
                    // run before the first tap or the Boolean unboxing fails.
                    PoiDetailChapter.this.bookmarked = ((Boolean) PoiDetailChapter.this.detailinfomation_bookmark_img.getTag()).booleanValue();
                    // All bookmark work is skipped while refreshNeeded is false, as it stays after
                    // a delete or registration until something sets it back.
                    if (FavoriteManager.getInstance().refreshNeeded) {
                        // A bookmarked place has its favorite deleted, otherwise one is added, and
                        // both need a logged-in user. Without login, a popup is posted through
                        // runOnUiThread, which requires AtlanSmart.appContext to be an Activity.
                        if (PoiDetailChapter.this.bookmarked) {
                            // Removing a favorite needs login; without it a titled message popup
                            // is posted to the UI thread instead.
                            if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                                boolean deleted = false;
                                // refreshNeeded is cleared before the search, so taps on this
                                // button and the route button are ignored until it is set again.
                                // It is restored here only when no matching favorite is found.
                                FavoriteManager.getInstance().refreshNeeded = false;
                                boolean isEqual;
                                PoiRecord searchData = PoiDetailChapter.getConfig(PoiDetailChapter.this).m_stDetailLocInfo.ToUistruct_searchitem();
                                // The place coordinates are scaled by 524288 and truncated so they
                                // can be compared with the favorites' scaledPoiX and scaledPoiY.
                                int posX = (int) (searchData.poiX * 524288.0d);
                                int posY = (int) (searchData.poiY * 524288.0d);
                                int i = 0;
                                while (true) {
                                    if (i >= FavoriteManager.getInstance().favorites.size()) {
                                        break;
                                    }
                                    isEqual = false;
                                    // Without a POI id, match by position within a small tolerance.
                                    if (searchData.poiId != 0) {
                                        if (searchData.poiId == FavoriteManager.getInstance().favorites.get(i).poiId) {
                                            isEqual = true;
                                        }
                                    } else if (searchData.poiId == FavoriteManager.getInstance().favorites.get(i).poiId && posX - 5 <= FavoriteManager.getInstance().favorites.get(i).scaledPoiX && FavoriteManager.getInstance().favorites.get(i).scaledPoiX <= posX + 5 && posY - 5 <= FavoriteManager.getInstance().favorites.get(i).scaledPoiY && FavoriteManager.getInstance().favorites.get(i).scaledPoiY <= posY + 5) {
                                        // Position match for a place without an id: both ids must
                                        // be 0 and both scaled coordinates within 5 of the
                                        // place's. With posX 1000, a favorite at 1004 matches and
                                        // one at 1006 does not.
                                        isEqual = true;
                                    }
                                    if (isEqual) {
                                        // The first match's database key is queued in
                                        // selectedFavoriteIds and deleteSelectedFavorites(0)
                                        // removes it. The loop stops there, so at most one
                                        // favorite is removed per tap.
                                        PoiDetailChapter.getParentChapter(PoiDetailChapter.this).selectedFavoriteIds.add(Integer.valueOf(FavoriteManager.getInstance().favorites.get(i).dbPrimaryKey));
                                        FavoriteManager.getInstance().deleteSelectedFavorites(0);
                                        deleted = true;
                                        break;
                                    }
                                    i++;
                                }
                                // Nothing matched and nothing was deleted, so the flag is set back
                                // to true.
                                if (!deleted) {
                                    FavoriteManager.getInstance().refreshNeeded = true;
                                    return;
                                }
                                return;
                            }
                            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showFavoriteDeleteDialog());
                            return;
                        } else if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                            // Adding also needs login. The same id or position match keeps the
                            // place from being saved twice, and registerDestination(0, ...) runs
                            // only when no favorite matches.
                            boolean alreadySaved = false;
                            FavoriteManager.getInstance().refreshNeeded = false;
                            boolean isEqual;
                            PoiRecord searchData = PoiDetailChapter.getConfig(PoiDetailChapter.this).m_stDetailLocInfo.ToUistruct_searchitem();
                            int posX = (int) (searchData.poiX * 524288.0d);
                            int posY = (int) (searchData.poiY * 524288.0d);
                            int i = 0;
                            while (true) {
                                if (i >= FavoriteManager.getInstance().favorites.size()) {
                                    break;
                                }
                                isEqual = false;
                                if (searchData.poiId != 0) {
                                    if (searchData.poiId == FavoriteManager.getInstance().favorites.get(i).poiId) {
                                        isEqual = true;
                                    }
                                } else if (searchData.poiId == FavoriteManager.getInstance().favorites.get(i).poiId && posX - 5 <= FavoriteManager.getInstance().favorites.get(i).scaledPoiX && FavoriteManager.getInstance().favorites.get(i).scaledPoiX <= posX + 5 && posY - 5 <= FavoriteManager.getInstance().favorites.get(i).scaledPoiY && FavoriteManager.getInstance().favorites.get(i).scaledPoiY <= posY + 5) {
                                    isEqual = true;
                                }
                                if (isEqual) {
                                    alreadySaved = true;
                                    break;
                                }
                                i++;
                            }
                            // After a registration the flag is left false. When a match already
                            // exists nothing is saved and the flag is restored.
                            if (!alreadySaved) {
                                FavoriteManager.getInstance().registerDestination(0, searchData);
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
                    if (PoiDetailChapter.accessScenarioData(PoiDetailChapter.this) != null) {
                        PoiDetailChapter.accessScenarioData(PoiDetailChapter.this).showSharePopup();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        // Message popup shown when a favorite is added without login, titled with the favorites
        // tab name.
        private void showFavoriteLoginDialog() {
            LoginPopup.getInstance().showLoginPopupWithMessage(PoiDetailChapter.getResources(PoiDetailChapter.this).getString(R.string.chaptermap_tab_name_favorite), PoiDetailChapter.getResources(PoiDetailChapter.this).getString(R.string.favorite_no_login));
        }

        // Message popup shown when a favorite is removed without login, using the delete-favorite
        // title and text.
        private void showFavoriteDeleteDialog() {
            LoginPopup.getInstance().showLoginPopupWithMessage(PoiDetailChapter.getResources(PoiDetailChapter.this).getString(R.string.function_del_favorite_title), PoiDetailChapter.getResources(PoiDetailChapter.this).getString(R.string.function_del_favorite));
        }
    };
    /**
     * Page change listener for the photo pager; populatePhotoPager attaches it together with
     * flexibleTouchListener.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // A settled page updates the "n / total" counter and ends the swipe.
            PoiDetailChapter.this.updateImagePageNumber(position);
            PoiDetailChapter.setSwiping(PoiDetailChapter.this, false);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any nonzero page offset counts as an ongoing swipe.
            PoiDetailChapter.setSwiping(PoiDetailChapter.this, 0.0f < positionOffset);
        }
    };
    /**
     * Touch handling for the photo pager. It decides between paging and dragging the flexible
     * header, moves the scroll wrapper and the route button while the header is pulled down, and
     * settles the panel with lockToState on release. Swipes that end while rootLayout is not below
     * scrollRatio are kept in pendingPageDirection and applied on a later vertical move in
     * info-show mode.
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
        // Page step waiting to be applied: 1 means the previous page, 2 the next page and 0 none.
        int pendingPageDirection = 0;
        // Becomes 2 once a pull-down has started moving the header, so later moves in the same
        // gesture keep following the finger even under 200 px. It is reset to 0 on release.
        int flexibleTouchState = 0;

        {
            this.touchThreshold = 200;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Actions are compared as raw MotionEvent codes: 0 down, 1 up, 2 move, 5 pointer down
            // and 6 pointer up.
            int action = event.getAction();
            if (action != 0) {
                if (action != 1 && action != 6) {
                    // A second pointer going down restarts the delta origin at the event's raw
                    // position without consuming the event.
                    if (action == 5) {
                        this.touchDownRawX = event.getRawX();
                        this.touchDownRawY = event.getRawY();
                        return false;
                    }
                    if (action == 2 || action == 65280) {
                        this.currentRawX = event.getRawX();
                        this.currentRawY = event.getRawY();
                        // deltaX and deltaY are measured from the down point, not from the
                        // previous move, and each move adds them to the accumulators. A down at y
                        // 100 followed by moves at 110 and 130 gives deltaY 10 then 30, and
                        // accumulatedDeltaY 40.
                        this.deltaX = this.currentRawX - this.touchDownRawX;
                        this.deltaY = this.currentRawY - this.touchDownRawY;
                        this.accumulatedDeltaX += this.deltaX;
                        this.accumulatedDeltaY += this.deltaY;
                        this.flexibleBaseHeight = (float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height);
                        // Only touches whose local Y lies inside the flexible header height, while
                        // rootLayout is at or below scrollRatio, are acted on here. Other moves
                        // only update the deltas and are consumed.
                        if (PoiDetailChapter.getRootLayout(PoiDetailChapter.this).getY() >= PoiDetailChapter.getScrollRatio(PoiDetailChapter.this) && event.getY() < ((float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height))) {
                            // With rootLayout exactly at scrollRatio, a gesture that is mostly
                            // horizontal so far is left to the pager. In info-show mode a
                            // horizontal step is consumed, so the pager does not turn.
                            if (PoiDetailChapter.getRootLayout(PoiDetailChapter.this).getY() == PoiDetailChapter.getScrollRatio(PoiDetailChapter.this)) {
                                if (Math.abs(this.accumulatedDeltaX) > Math.abs(this.accumulatedDeltaY)) {
                                    return false;
                                }
                                if (PoiDetailChapter.getInfoShowMode(PoiDetailChapter.this) && Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
                                    return true;
                                }
                            }
                            // In info-show mode, a vertical step over 100 px applies a pending
                            // page change with an animated scroll and clears it.
                            if (Math.abs(this.deltaY) > 100.0f && PoiDetailChapter.getInfoShowMode(PoiDetailChapter.this)) {
                                if (this.pendingPageDirection == 1) {
                                    PoiDetailChapter.getPager(PoiDetailChapter.this).setCurrentItem(PoiDetailChapter.getPager(PoiDetailChapter.this).getCurrentItem() - 1, true);
                                    this.pendingPageDirection = 0;
                                } else if (this.pendingPageDirection == 2) {
                                    PoiDetailChapter.getPager(PoiDetailChapter.this).setCurrentItem(PoiDetailChapter.getPager(PoiDetailChapter.this).getCurrentItem() + 1, true);
                                    this.pendingPageDirection = 0;
                                }
                            }
                            // Outside info-show mode, a mainly vertical gesture drags the header.
                            // A downward step over 200 px, or a drag already in progress, moves
                            // the layers while the wrapper is at or below the flexible height plus
                            // the header offset.
                            if (!PoiDetailChapter.getInfoShowMode(PoiDetailChapter.this) && Math.abs(this.accumulatedDeltaY) > Math.abs(this.accumulatedDeltaX)) {
                                if (((Math.abs(this.deltaY) > 200.0f && this.deltaY > 0.0f) || this.flexibleTouchState == 2) && PoiDetailChapter.getTouchInterceptor(PoiDetailChapter.this).getY() >= ((float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height)) + PoiDetailChapter.accessScreenInfo(PoiDetailChapter.this).getHeaderOffset()) {
                                    // The drag distance is reduced by 190 and scaled by 0.7, so
                                    // the header lags behind the finger. With a 600 px base and a
                                    // 400 px pull, lastSwipeOffsetY is 210 and the layers move to
                                    // 747.
                                    this.lastSwipeOffsetY = (event.getRawY() - this.touchDownRawY) - 190.0f;
                                    PoiDetailChapter.this.applyTranslation((this.flexibleBaseHeight + (this.lastSwipeOffsetY * 0.7f)), false);
                                    this.flexibleTouchState = 2;
                                }
                                // The wrapper is never left above the flexible height plus the
                                // header offset. When it is, it is pinned there and the route
                                // button is recentered on its top edge, half its diameter higher.
                                if (PoiDetailChapter.getTouchInterceptor(PoiDetailChapter.this).getY() < ((float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height)) + PoiDetailChapter.accessScreenInfo(PoiDetailChapter.this).getHeaderOffset()) {
                                    PoiDetailChapter.getTouchInterceptor(PoiDetailChapter.this).setY(((float) PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_flexible_layout_height)) + PoiDetailChapter.accessScreenInfo(PoiDetailChapter.this).getHeaderOffset());
                                    PoiDetailChapter.this.routeGuideLayout.setY(PoiDetailChapter.getTouchInterceptor(PoiDetailChapter.this).getY() - ((float) (PoiDetailChapter.getResources(PoiDetailChapter.this).getDimensionPixelSize(R.dimen.detail_btn_route_guide_diameter) / 2)));
                                }
                            }
                        }
                    }
                    // Every move and every action not handled above is consumed, so the pager only
                    // receives the moves that returned false.
                    return true;
                }
                // Pointer released: settle the flexible header or remember the page swipe direction.
                if (PoiDetailChapter.getRootLayout(PoiDetailChapter.this).getY() > PoiDetailChapter.getScrollRatio(PoiDetailChapter.this)) {
                    // On release with rootLayout below scrollRatio, a mainly downward drag settles
                    // in state 4 when the last pull offset reaches 20% of the flexible height, and
                    // any other release returns to state 1. With a 600 px flexible height the pull
                    // must reach 120 px.
                    if (Math.abs(this.deltaY) > Math.abs(this.deltaX)) {
                        if (this.deltaY > 0.0f) {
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
                // Accumulators, drag state and the swipe flag are cleared at the end of every
                // gesture, so the next one starts fresh.
                this.accumulatedDeltaX = 0.0f;
                this.accumulatedDeltaY = 0.0f;
                this.flexibleTouchState = 0;
                PoiDetailChapter.setSwiping(PoiDetailChapter.this, false);
            } else {
                // A down sets the origin for the deltas. Returning false lets the pager see the
                // down and start its own tracking.
                this.touchDownRawX = event.getRawX();
                this.touchDownRawY = event.getRawY();
            }
            return false;
        }
    };

    // ===== 뷰 =====
    private ImageView backButtonImage;

    private TextViewEx poiNameText;


    private TextViewEx blogIdText;

    private TextViewEx blogDayText;

    private LinearLayout buttonLayout;

    private TextView captionView;

    private TextViewEx oldAddressText;

    private View shadowView;

    private ListView blogContentList;

    private ImageView shareButton;

    private LinearLayout routeLayout;

    private TextView pageIndexText;

    private ImageView callButton;

    private RelativeLayout blogItemLayout;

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

    private ImageView gotoTopButton;

    private TextViewEx seatText;

    private TextView poiTitleText;

    private ImageView locationMarker;

    private TextViewEx foodText;

    private LinearLayout locLayout;


    private TextViewEx locText;

    private View webviewView;

    private RelativeLayout bottomLayout;

    private ImageView topPrevButton;


    private TextViewEx openTimeText;

    private RelativeLayout startLayout;

    // ===== 상태 =====
    private boolean animating = false;

    private boolean blogOpened = false;

    private boolean isShareEnabled = false;

    /**
     * Slide target for animateSlide and the reference height for updateHeaderAlpha's ratio.
     * setupDetailView resets it to the smaller of the screen height and the maximum content
     * height.
     */
    private int currentPage = SlidingChapterController.getScreenHeight();

    private boolean isBookmarkAnimating;

    private boolean blogLoaded;

    /**
     * Kept so animateSlide can skip starting while a previous slide is running.
     */
    private ValueAnimator slideAnimator;

    /**
     * URL of the blog entry last opened from a list or a row.
     */
    private String pendingText;

    private int pendingPageState;

    private float dragStartY;

    private float dragEndY;

    /**
     * Header offset plus dp9, set in setupDetailView. It becomes the photo layer's Y in
     * applyDetailLayout and is subtracted from the image height in updateHeaderAlpha.
     */
    private float bottomOffset;

    // ===== 터치 이동용 리스너 =====
    private final View.OnTouchListener scrollTouchListener = new View.OnTouchListener()
    {
        // currentRawX and currentRawY keep the down position, and touchDownRawX and touchDownRawY
        // the latest move, so each delta is the total drag since the down.
        float deltaX, deltaY;

        float touchDownRawX, touchDownRawY;

        float currentRawX, currentRawY;
        // 공통 터치 처리용 상수
        final int flexibleBaseHeight = 70;


        // Handles drags on bottomLayout, which bindDetail wires to this listener. Down and move
        // are consumed so that moves keep arriving; other actions return false.
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down position is kept for the whole gesture.
                    this.currentRawX = event.getRawX();
                    this.currentRawY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Each move overwrites the latest position and recomputes the deltas from the
                    // down point.
                    this.touchDownRawX = event.getRawX();
                    this.touchDownRawY = event.getRawY();
                    this.deltaX = this.touchDownRawX - this.currentRawX;
                    this.deltaY = this.touchDownRawY - this.currentRawY;
                    // 최소 이동 임계치 넘으면
                    if (Math.abs(this.deltaY) > flexibleBaseHeight) {
                        // Only downward drags over 70 px act; upward drags are consumed without
                        // effect.
                        if (this.deltaY > 0) {
                            // 스크롤 보정
                            if (getScrollView(PoiDetailChapter.this).getCurrentScrollY() > 0) {
                                // The body is scrolled back to the top before the panel moves, and
                                // a visible arrow hint is hidden.
                                getScrollView(PoiDetailChapter.this).scrollTo(0,
                                        0);
                                if (PoiDetailChapter.this.arrowImageView != null && PoiDetailChapter.this.arrowImageView.getVisibility() == 0) {
                                    PoiDetailChapter.this.arrowImageView.setVisibility(View.INVISIBLE);
                                }
                            }
                            // 드래그 다운으로 상태 이동
                            if (Math.abs(this.deltaY) > 100) {
                                // Past 100 px the panel follows the finger from an anchor: states
                                // above 1 start at the mid anchor offset, state 1 at the low one,
                                // and state 0 does not move. A 150 px drag from state 2 places the
                                // panel 150 px below the mid anchor offset.
                                if (getState() > 1) {
                                    applyTranslation(getAnchorMidOffset()
                                                    + this.deltaY,
                                            false);
                                }
                                else if (getState() == 1) {
                                    applyTranslation(getAnchorLowOffset()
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

    /**
     * Registered with AtlanSmart.moveDrive in bindClickListeners, so map scale and drag events
     * re-place the marker and the floating title.
     */
    private final MoveDrive.DetailInfoListener moveDriveListener;

    /**
     * Camera listener set in onViewChanged; each animation step re-places the marker and title on
     * the UI thread.
     */
    private final MapAnimManager.AnimEventListener animListener;

    /*
      목표 위치 백업 기준으로 경로 요약 안내 시작
     */
    private final View.OnClickListener leftClickListener;

    /*
       경유지를 모두 지우고 상세 위치로 경로 요약 안내 시작
     */
    private final View.OnClickListener guideClickListener;


    /**
     * Shared AppState singleton holding the fetched detail, pictures, blogs, reviews and route
     * flags that this chapter reads, writes and clears.
     */
    private final AppState detailData;

    /**
     * 현재 목적지 관련 컨피그
     */
    private final MgrConfig config;

    /**
     * 디바이스 정보
     */
    private final DeviceInfo screenInfo;

    /**
     * Map animation manager that drives camera moves, zoom and tilt.
     */
    private final MapAnimManager mCameraMgr;

    /**
     * 공용 화면 자원
     */
    private final Resources resources;

    /**
     * Supplies the day or night state for the status bar color, and is reset in releaseView.
     */
    private final StateManager stateManager;

    /**
     * Supplies the event decoration bitmap shown at the end of setupDetailView.
     */
    private final AtlanLiveEventManager liveEventManager;

    /**
     * Favorite change listener registered in bindClickListeners; a true argument reloads the
     * bookmark icon.
     */
    private final FavoriteManager.ChangeListener photoListener = (pageId) -> PoiDetailChapter.this.refreshOnVisible(pageId);

    /**
     * Field initializers such as chapterMode, currentPage and mDisplayHeight run after super(i)
     * and before this body. The body only caches singletons and builds listeners; views are
     * created later in getContentView.
     */
    public PoiDetailChapter(int i)
    {
        super(i);
        detailData = AppState.getInstance();
        config = MgrConfig.getInstance();
        screenInfo = DeviceInfo.getInstance();
        mCameraMgr = MapAnimManager.getInstance();
        cipher = config.m_cipher;
        resources = AtlanSmart.appContext.getResources();
        stateManager = StateManager.getInstance();
        liveEventManager = new AtlanLiveEventManager();
        scenarioData = new MapSharePopup();

        animListener = new MapAnimManager.AnimEventListener()
        {
            private void refreshIfVisible()
            {
                // The marker and title follow the map only outside POI mode, in split layout, and
                // while the panel is above state 0.
                if (!isPoiMode(PoiDetailChapter.this) && getParentChapter(PoiDetailChapter.this).isSplitLayout
                        && getState() > 0) {
                    showLocationMarker();
                    setupLocationTitle();
                }
            }

            // Each camera frame posts the refresh to the UI thread because it changes views;
            // AtlanSmart.appContext must be an Activity for the cast.
            @Override
            public void onAnimUpdate(int x, int y)
            {
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> refreshIfVisible());
            }

            // Returning false leaves every animation to the manager.
            @Override
            public boolean isAnimHandled(int x, int y)
            {
                return false;
            }
        };

        moveDriveListener = new MoveDrive.DetailInfoListener()
        {
            private void refreshOnInfoUpdated()
            {
                showLocationMarker();
                setupLocationTitle();
            }

            private void refreshOnInfoChanged()
            {
                showLocationMarker();
                setupLocationTitle();
            }

            // Scale and drag callbacks are ignored in POI mode; otherwise both re-place the marker
            // and title on the UI thread.
            @Override
            public void onDetailScale()
            {
                if (!isPoiMode(PoiDetailChapter.this)) {
                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> refreshOnInfoUpdated());
                }
            }

            @Override
            public void onDetailDrag()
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
                // Continues with the backed-up goal: routeType 1, the search-origin flags set and
                // the route log marked for saving. Unlike guideClickListener, existing waypoints
                // are kept.
                getParentChapter(PoiDetailChapter.this).newRouteRequested = false;
                getParentChapter(PoiDetailChapter.this).isRouteSearching = false;
                getParentChapter(PoiDetailChapter.this).routeType = 1;
                getParentChapter(PoiDetailChapter.this).routeOptionSelected = false;
                getParentChapter(PoiDetailChapter.this).summaryFromSearch = true;
                RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
                MgrConfigCourseInfo.getInstance().ChangeLocation(getConfig(PoiDetailChapter.this).m_stDetailLocInfo);
                getParentChapter(PoiDetailChapter.this).routeFromSearch = true;
                // The route goes to the goal backup, while the course location has been changed to
                // the detail place.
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
                // Starts a fresh route to the detail place with routeType 0 and the place title as
                // destination, deleting all waypoints before the location change.
                getParentChapter(PoiDetailChapter.this).newRouteRequested = true;
                getParentChapter(PoiDetailChapter.this).isRouteSearching = false;
                getParentChapter(PoiDetailChapter.this).routeType = 0;
                getParentChapter(PoiDetailChapter.this).destinationTitle = getConfig(PoiDetailChapter.this).m_stDetailLocInfo.m_szLocTitle;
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
    @android.annotation.SuppressLint("SimpleDateFormat")
    private String formatDate(String timestamp)
    {
        // Stays empty when parsing fails, so callers show a blank date instead of stopping.
        String resultDate = "";
        // A 14-digit stamp in yyyyMMddHHmmss form becomes yyyy.MM.dd and the time is dropped.
        // Shorter input fails to parse and yields the empty string.
        DateFormat writeFormat = new SimpleDateFormat("yyyy.MM.dd");
        DateFormat readFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date date = readFormat.parse(timestamp);
            resultDate = writeFormat.format(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    private void setupPoiTitle()
    {
        // Skipped in state 102, which leaves poiTitleText and locationMarker unset.
        // showLocationMarker and setupLocationTitle also skip that state.
        if (StateMachine.getInstance().getStateId() != 102) {
            this.poiTitleText = (TextView) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.poiinfo_title);
            this.locationMarker = (ImageView) this.rootView.findViewById(kr.cyretro.AtlanSmart.R.id.poiinfo_marker1);
            // The title stays hidden until setupLocationTitle positions and shows it.
            this.poiTitleText.setVisibility(View.INVISIBLE);
            this.locationMarker.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.poi_m);
            this.poiTitleText.setBackgroundResource(kr.cyretro.AtlanSmart.R.drawable.map_poi_text_down02);
        }
    }

    // 항목 중 표시할 정보가 하나라도 있으면 false
    private boolean isPoiInfoEmpty(ScenarioInfo data)
    {
        // Only the first basicCnt items are checked, and every string field read must be non-null.
        // An item with Seat "0", empty strings and TV 0 leaves the result true. Biz, parking and
        // tag counts are not considered, so callers test them separately.
        boolean isEmpty = true;
        // A null detail counts as empty.
        if (data == null) return true;

        if (data.basicCnt > 0) {
            for (int i = 0; i < data.basicCnt; i++) {
                Search_Detail_Poi.Search_Detail_Poi_Basic.Search_Detail_Poi_Basic_Item item = data.basicItems[i];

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

    /**
     * Back on the blog list leaves through onPageReady.
     */
    private void onRefreshClick(View view)
    {
        onPageReady();
    }

    /**
     * Jumps the blog list to its first row. It is also the top-area tap handler in portrait while
     * the body is at the top.
     */
    private void onListTopClick(View view)
    {
        blogContentList.setSelection(0);
    }

    // ===== 핸들러 =====
    private void onBlogItemSelected(AdapterView parent, View view, int position, long id)
    {
        // position indexes detailData.blogSearch.items, the same list BlogListAdapter is built
        // from in setupBlogListView.
        String url = detailData.blogSearch.items.get(position).URL;
        pendingText = url;
        blogOpened = true;
        showBlogWebView(url);
    }

    private void refreshOnVisible(boolean pageId)
    {
        // Only a true flag reloads the bookmark icon from the favorites list.
        if (pageId) updateWishState();
    }

    private void updateTranslation(ValueAnimator animation)
    {
        // In split layout, scrollWrapper sits half of routeGuideLayout's height below the other
        // layers. The half uses integer division: a height of 801 adds 400. contentLayout is not
        // moved in this mode.
        if (detailData.isSplitLayout == true) {
            scrollWrapper.setTranslationY((float) animation.getAnimatedValue()
                    + (routeGuideLayout.getHeight() / 2));
            routeGuideLayout.setTranslationY((float) animation.getAnimatedValue());

            // The photo layer moves with the others only while it is visible.
            if(poi_page_first_viewpager.getVisibility() == View.VISIBLE) {
                poi_page_first_viewpager.setTranslationY((float) animation.getAnimatedValue());
            }
        }
        else {
            // Outside split layout, the wrapper, the content and the route button move together by
            // the same amount.
            scrollWrapper.setTranslationY((float) animation.getAnimatedValue());
            contentLayout.setTranslationY((float) animation.getAnimatedValue());
            routeGuideLayout.setTranslationY((float) animation.getAnimatedValue());
        }
    }

    /**
     * Behaves like a list selection, but first requires a network connection.
     */
    private void openBlog(Search_Detail_BlogInfo.Search_Detail_Blog.Search_Detail_Blog_Item blogItem, View v)
    {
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
        // Animates scrollY from its current value to 0 over 250 ms; scrollWebViewToTopAnimated
        // does the same over 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(blogWebView, "scrollY",
                new int[] { blogWebView.getScrollY(), 0 });
        objectAnimator.setDuration(250).start();
    }

    private void populatePhotoPager()
    {
        // When picInfo is null or hasValidPic() is false, the adapter is built directly from
        // picInfo. Otherwise URLs and thumbnails are merged into one list, URLs first, and nothing
        // is shown when both are empty.
        if (detailData.picInfo == null || !detailData.picInfo.hasValidPic() ) {
            photoPager.setAdapter(
                    new DetailImagePagerAdapter(((Activity) AtlanSmart.appContext).getLayoutInflater(),
                            detailData.picInfo));
            // The pager layer is made visible and the counter filled before the touch and page
            // listeners are attached.
            poi_page_first_viewpager.setVisibility(View.VISIBLE);
            updateImagePageNumber(photoPager.getCurrentItem());
            photoPager.setOnTouchListener(flexibleTouchListener);
            photoPager.setOnPageChangeListener(pageChangeListener);
            setBackButtonWhite(true);
        } else {
            // With 3 URLs and 2 thumbnails the pager gets 5 pages, the thumbnails becoming pages 4
            // and 5.
            List<String> imageList = new ArrayList<String>();

            if (detailData.picInfo.urls != null && detailData.picInfo.urls.size() > 0) {
                imageList.addAll(detailData.picInfo.urls);
            }

            if (detailData.picInfo.thumbnails != null && detailData.picInfo.thumbnails.size() > 0) {
                imageList.addAll(detailData.picInfo.thumbnails);
            }

            if (imageList.size() > 0) {
                setBackButtonWhite(true);
                photoPager.setAdapter(new DetailImagePagerAdapter(
                        ((Activity) AtlanSmart.appContext).getLayoutInflater(), new ArrayList<>(imageList)));
                poi_page_first_viewpager.setVisibility(View.VISIBLE);
                updateImagePageNumber(photoPager.getCurrentItem());
                photoPager.setOnTouchListener(flexibleTouchListener);
                photoPager.setOnPageChangeListener(pageChangeListener);
            }
        }
    }

    /**
     * Posts populatePhotoPager to the UI thread; AtlanSmart.appContext must be an Activity.
     */
    private void populatePhotoPagerOnUi()
    {
        ((Activity) AtlanSmart.appContext).runOnUiThread(
                () -> PoiDetailChapter.this.populatePhotoPager());
    }

    private static void setLayoutHeightFromAnimator(RelativeLayout layout, ValueAnimator animation)
    {
        // The animated float is truncated into the layout height on every frame.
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

    /**
     * Touches on the animated option bar are always consumed. A lift in state 0 scrolls the body
     * to the top and moves the panel to state 2 with animation.
     */
    private boolean onScrollAreaTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP && getState() == 0) {

            if (mScrollView.getCurrentScrollY() > 0) {
                mScrollView.scrollTo(0, 0);
            }

            moveTo(2, true);
        }
        return true;
    }

    private void animateSlide()
    {
        // A slide already running or started is left alone, so repeated calls do not stack
        // animators.
        if (slideAnimator != null
                && (slideAnimator.isRunning() || slideAnimator.isStarted())) return;
        // The slide runs from the current translation of scrollWrapper to currentPage over 200
        // ms. All layers follow it through updateTranslation.
        slideAnimator = ValueAnimator.ofFloat(new float[] { scrollWrapper.getTranslationY(),
              currentPage })
                .setDuration(200);
        // Each frame moves all layers through updateTranslation.
        slideAnimator.addUpdateListener(animation -> PoiDetailChapter.this.updateTranslation(
              animation));
        slideAnimator.addListener(new Animator.AnimatorListener()
        {

            public void onAnimationCancel(Animator animation)
            {
            }

            public void onAnimationEnd(Animator animation)
            {
                // When the slide ends, state event 12 is sent and detailShown takes poiMode's
                // value; cancel and repeat do nothing.
                StateMachine.getInstance().onEvent(12);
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
        // null or "" gives 0. Any other text goes to Integer.parseInt, which throws
        // NumberFormatException for non-numeric text such as " 3" or "3.5".
        if (value == null || value.equals("")) return 0;
        return Integer.parseInt(value);
    }

    private long parseLongOrZero(String value)
    {
        // Follows the same rule with Long.parseLong. Callers use it for 14-digit timestamps, which
        // do not fit in an int.
        if (value == null || value.equals("")) return 0;
        return Long.parseLong(value);
    }

    private void populateBlogList(List<Search_Detail_BlogInfo.Search_Detail_Blog.Search_Detail_Blog_Item> items)
    {
        // The count shows every item, but at most five rows are built; more than five items also
        // shows the caption view.
        blogCountText.setText(Integer.toString(items.size()));
        if (items.size() > 5 && captionView != null) {
            captionView.setVisibility(View.VISIBLE);
        }
        // With 7 items the count reads 7, the caption shows, rows 0 to 4 are added and row 4 hides
        // its boundary line.
        int maxItems = Math.min(5, items.size());
        for (int i = 0; i < maxItems; ++i) {
            final Search_Detail_BlogInfo.Search_Detail_Blog.Search_Detail_Blog_Item blogItem = items.get(
                    i);
            // Each row is inflated without being attached and is added at the end of the loop
            // body. The blogItemLayout and row text fields are overwritten per row, so afterwards
            // they refer to the last row, which hideEmptyBackground reads.
            View block = LayoutInflater.from(AtlanSmart.appContext)
                    .inflate(kr.cyretro.AtlanSmart.R.layout.view_food_blog,
                            this.blogContentRoot, false);
            blogItemLayout = (RelativeLayout) block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_layout);
            blogTitleText = (TextViewEx) block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_title);
            blogIdText = (TextViewEx) block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_id);
            blogDayText = (TextViewEx) block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_day);
            blogTitleText.setText(blogItem.Title);
            if (i == maxItems - 1) {
                block.findViewById(kr.cyretro.AtlanSmart.R.id.blog_boundary).setVisibility(View.GONE);
            }
            // blogItem is final per iteration, so each row opens its own entry.
            blogItemLayout.setOnClickListener(v -> PoiDetailChapter.this.openBlog(blogItem,
                    v));
            // Bloger and Date must be non-null. Bloger is trimmed before the check, but Date is
            // not, so a blank Date still goes to formatDate.
            if (!"".equals(blogItem.Bloger.trim())) {
                blogIdText.setText(blogItem.Bloger.trim());
                blogIdText.setVisibility(View.VISIBLE);
            }
            if (!"".equals(blogItem.Date)) {
                blogDayText.setText(formatDate(blogItem.Date));
                blogDayText.setVisibility(View.VISIBLE);
            }
            blogContentRoot.addView(block);
        }
    }

    private void populateBlogSection()
    {
        // blogRoot is shown only for a positive count, but rows are built whenever blogSearch
        // exists. Rows are appended to blogContentRoot without clearing it, so each call adds
        // another set.
        if (detailData.blogSearch != null) {
            if (detailData.blogSearch.count > 0) {
                blogRoot.setVisibility(View.VISIBLE);
            }
            populateBlogList(detailData.blogSearch.items);
        }
    }

    private void showBlogWebView(String contentUrl)
    {
        // The web view's child views are looked up on every call, because webviewView is inflated
        // once in getContentView and reused.
        topPrevButton = (ImageView) webviewView.findViewById(kr.cyretro.AtlanSmart.R.id.top_prev);
        blogTitle = (TextView) webviewView.findViewById(kr.cyretro.AtlanSmart.R.id.blog_title);
        blogWebView = (ScrollWebView) webviewView.findViewById(kr.cyretro.AtlanSmart.R.id.blog_webview);
        gotoTopButton = (ImageView) webviewView.findViewById(kr.cyretro.AtlanSmart.R.id.goto_top);

        blogTitle.setText(AtlanSmart.getString2(kr.cyretro.AtlanSmart.R.string.detail_blog_title));
        blogTitle.setTextColor(AtlanSmart.getColor2(kr.cyretro.AtlanSmart.R.color.detail_blog_title));

        // The URL starts loading before the view is attached; the loading dialog shown by
        // loadBlogUrl is dismissed in onPageFinished.
        loadBlogUrl(contentUrl);
        blogWebView.setOnScrollChangedCallback(blogScrollCallback);
        // The web view's back button returns through onPageReady, which goes back in the page
        // history or removes the web view.
        topPrevButton.setOnClickListener(PoiDetailChapter.this::onTopPrevClick);
        gotoTopButton.setOnClickListener(PoiDetailChapter.this::scrollWebViewToTop);
        try {
            // addView throws IllegalStateException if webviewView already has a parent. In that case
            // both flags stay unchanged.
            rootView.addView(webviewView);
            // mPendingBlogSearch makes onPageReady treat back as web-view navigation.
            mPendingBlogSearch = true;
            blogLoaded = true;
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Client for the in-panel web view, installed by loadBlogUrl.
     */
    private final WebViewClient blogWebClient = new WebViewClient()
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            // The cover over the web view hides once a page finishes. onPageReady makes it visible
            // again before removing the view, so the next load starts covered.
            PoiDetailChapter.this.webviewView.findViewById(kr.cyretro.AtlanSmart.R.id.cover_webview)
                    .setVisibility(View.INVISIBLE);
            // Runs a script that passes the page's html innerHTML to window.HTMLOUT.showHTML in
            // the page.
            getWebView(PoiDetailChapter.this).loadUrl(
                    "javascript:window.HTMLOUT.showHTML(document.getElementsByTagName('html')[0].innerHTML);");

            // 다이얼로그 비활성
            DialogHelper.dismissDialogsAsync();

            // With headerExpanded set, the animating flag is cleared and the history is wiped
            // after the load.
            if (PoiDetailChapter.this.headerExpanded) {
                PoiDetailChapter.this.animating = false;
                getWebView(PoiDetailChapter.this).clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // History is cleared at every page start as well.
            getWebView(PoiDetailChapter.this).clearHistory();
        }
    };

    private final ScrollWebView.ScrollChangedCallback blogScrollCallback = new ScrollWebView.ScrollChangedCallback()
    {
        @Override
        public void onScroll(int x, int y)
        {
            // Past 300 px the top button appears, and it hides only at exactly 0, so between 1 and
            // 300 it keeps its last state. getBottomImage returns gotoTopButton, whichever view
            // was bound to that field last.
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
    private RelativeLayout bottomLayout2;
    private RelativeLayout menuHeaderLayout;

    // EV charger rows.
    private RelativeLayout buttonLayout2;

    private LinearLayout menuContainer;
    private LinearLayout menuListLayout;
    private LinearLayout optionalContentLayout;

    private TextViewEx distanceText3;

    // Tag row.
    private RelativeLayout tagLayout;
    /** Tag line ("tag, tag"). */
    private TextViewEx tagText;

    private RelativeLayout phoneContainer;

    private ImageView captionIcon;
    private TextViewEx itemText;
    /** Operation status text. */
    private TextViewEx statusText;
    private TextViewEx addressText2;
    private TextViewEx addressText3;
    private TextViewEx addressText4;
    private TextViewEx addressText5;

    private TextViewEx extraTextView;
    private TextViewEx creditText;

    private TextViewEx typeText;
    private TextViewEx extraText;
    private TextViewEx phoneNumberText;

    private boolean distanceOverride = false;

    /** Hides the lines that mention the parking count. */
    boolean hideParkingCount = false;

    boolean extraFlag = false;

    /**
     * When neither the menu header nor the last blog row is visible, with null counting as hidden,
     * the top margin view is shown and detailLayout's background is cleared.
     */
    private void hideEmptyBackground() {
        if ((menuHeaderLayout == null || menuHeaderLayout.getVisibility() != View.VISIBLE)
                && (blogItemLayout == null || blogItemLayout.getVisibility() != View.VISIBLE)) {
            rootView.findViewById(R.id.detail_body_margin_top).setVisibility(View.VISIBLE);
            detailLayout.setBackgroundResource(0);
        }
    }

    private void bindDetail() {
        // Nothing to show when every count is zero.
        if (detailData.poiDetail.basicCnt <= 0 && detailData.poiDetail.bizCnt <= 0 && detailData.poiDetail.parkCnt <= 0 && detailData.poiDetail.convCnt <= 0
                && detailData.poiDetail.parkExCnt <= 0) {
            return;
        }
        // detailLayout is shown first and may be hidden again just below.
        detailLayout.setVisibility(View.VISIBLE);

        // Even with counts, only basic items that carry no displayable field, together with zero
        // biz, parking, tag and extended parking counts, hide the layout again.
        if(isPoiInfoEmpty(detailData.poiDetail)&&
                detailData.poiDetail.bizCnt ==0&&
                detailData.poiDetail.parkCnt==0&&
                detailData.poiDetail.convCnt==0&&
                detailData.poiDetail.parkExCnt==0){
            detailLayout.setVisibility(View.GONE);
        }

        // Drags on the body can move the panel through scrollTouchListener.
        bottomLayout.setOnTouchListener(scrollTouchListener);

        // Extended parking data takes its own branch; the basic, business, menu, parking and tag
        // rows of the else branch are not used then.
        if (detailData.poiDetail.parkExCnt > 0) {
            // The status row shows locInfo's detail description, and the description layout hides
            // without one.
            if (locInfo.m_DetailDesc != null && !"".equals(locInfo.m_DetailDesc)) {
                statusText.setText(locInfo.m_DetailDesc);
                statusText.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.VISIBLE);
            } else {
                descriptionLayout.setVisibility(View.GONE);
            }
            headerLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);

            // The fee header hides when the first extended item has no fee, credit or discount
            // text; otherwise its icon becomes the price image.
            if (detailData.poiDetail.parkExItems[0].FCnt == 0 && "".equals(detailData.poiDetail.parkExItems[0].Credit) && "".equals(detailData.poiDetail.parkExItems[0].DC)) {
                headerLayout.setVisibility(View.GONE);
            } else {
                ((ImageView) rootView.findViewById(R.id.image_charge)).setImageResource(R.drawable.store_price);
            }

            if (detailData.poiDetail.parkExItems[0].FCnt > 0) {

                // Language 0 places the cost sign after the amount, other languages before it.
                // Html.fromHtml interprets any tags in the resource strings or the fee text.
                if(config.getLanguage()==0){
                    websiteText.setText(Html.fromHtml(resources.getString(R.string.parking_fee) + detailData.poiDetail.parkExItems[0].FItems[0] + resources.getString(R.string.cost_sign)));
                }else{
                    websiteText.setText(Html.fromHtml(resources.getString(R.string.parking_fee)+resources.getString(R.string.cost_sign) + detailData.poiDetail.parkExItems[0].FItems[0] ));
                }

                // Removes the click listener that bindClickListeners attached, so the fee text is
                // not tappable.
                websiteText.setOnClickListener(null);
            } else {
                websiteText.setVisibility(View.GONE);
            }

            // Credit and discount are joined as "Credit, DC" when both exist, and either alone is
            // shown by itself. With neither, creditText is left as it was.
            if (!"".equals(detailData.poiDetail.parkExItems[0].Credit)) {
                if (!"".equals(detailData.poiDetail.parkExItems[0].DC)) {
                    creditText.setText(detailData.poiDetail.parkExItems[0].Credit + ", " + detailData.poiDetail.parkExItems[0].DC);
                    creditText.setVisibility(View.VISIBLE);
                } else {
                    creditText.setText(detailData.poiDetail.parkExItems[0].Credit);
                    creditText.setVisibility(View.VISIBLE);
                }
            } else {
                if (!"".equals(detailData.poiDetail.parkExItems[0].DC)) {
                    creditText.setText(detailData.poiDetail.parkExItems[0].DC);
                    creditText.setVisibility(View.VISIBLE);
                }
            }

            // With hideParkingCount set, a credit line containing a fixed escaped text is hidden.
            if(hideParkingCount && creditText.getText().toString().contains("\uc8fc\ucc28\ub300\uc218")){
                creditText.setVisibility(View.GONE);
            }

            // Group and type are joined the same way, and typeText hides when both are empty.
            if (!"".equals(detailData.poiDetail.parkExItems[0].Group)) {
                if (!"".equals(detailData.poiDetail.parkExItems[0].Type)) {
                    typeText.setText(detailData.poiDetail.parkExItems[0].Group + ", " + detailData.poiDetail.parkExItems[0].Type);
                } else {
                    typeText.setText(detailData.poiDetail.parkExItems[0].Group);
                }
            } else {
                if (!"".equals(detailData.poiDetail.parkExItems[0].Type)) {
                    typeText.setText(detailData.poiDetail.parkExItems[0].Type);
                } else {
                    typeText.setVisibility(View.GONE);
                }

            }
            if(hideParkingCount && typeText.getText().toString().contains("\uc8fc\ucc28\ub300\uc218")) {
                typeText.setVisibility(View.GONE);
            }

            // The info block hides when the type, extra and credit texts are all empty. Only the
            // text is checked, so a hidden view that still holds text keeps the block shown.
            if (typeText.getText().toString().isEmpty()
                    && extraText.getText().toString().isEmpty()
                    && creditText.getText().toString().isEmpty()) {
                infoLayout.setVisibility(View.GONE);
            }
            if (detailData.poiDetail.convCnt > 0) {
                // Tags are joined with ", " and no trailing separator: three tags A, B and C give
                // "A, B, C".
                StringBuilder tagSb = new StringBuilder();
                int i_tag = 0;
                while (i_tag < detailData.poiDetail.convCnt) {
                    if (i_tag < detailData.poiDetail.convCnt - 1) {
                        tagSb.append(detailData.poiDetail.convItems[i_tag]);
                        tagSb.append(", ");
                    } else {
                        tagSb.append(detailData.poiDetail.convItems[i_tag]);
                    }
                    i_tag++;
                }
                tagText.setText(tagSb);
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        } else {
            if (detailData.poiDetail.basicCnt > 0) {
                // A non-empty food list on the first basic item keeps detailLayout visible.
                if (!"".equals(detailData.poiDetail.basicItems[0].Foods)) {
                    detailLayout.setVisibility(View.VISIBLE);
                }
            }

            // In the non-parking case, websiteText shows the first food entry's URL in the header.
            if (detailData.poiDetail.basicCnt > 0 && !"".equals(detailData.poiDetail.basicItems[0].URL)) {
                websiteText.setText(detailData.poiDetail.basicItems[0].URL);
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }

            // Business items are joined with newlines, the last one without.
            if (detailData.poiDetail.bizCnt > 0) {
                StringBuilder itemSb = new StringBuilder();
                for (int i_item = 0; i_item < detailData.poiDetail.bizCnt; i_item++) {
                    if (i_item < detailData.poiDetail.bizCnt - 1) {
                        itemSb.append(detailData.poiDetail.biz.Item[i_item]);
                        itemSb.append("\n");
                    } else {
                        itemSb.append(detailData.poiDetail.biz.Item[i_item]);
                    }
                }
                if (!itemSb.toString().isEmpty()) {
                    itemText.setText(itemSb);
                    itemText.setVisibility(View.VISIBLE);
                }

                if (!"".equals(detailData.poiDetail.biz.Status)) {
                    // For detail type 11 the status is shown only while optionalContentLayout
                    // exists and is visible; other types show any non-empty status.
                    if(config.m_stDetailLocInfo.m_DetailType == 11){
                        if (optionalContentLayout != null && optionalContentLayout.getVisibility() == View.VISIBLE) {
                            statusText.setText(detailData.poiDetail.biz.Status);
                            statusText.setVisibility(View.VISIBLE);
                        }
                    }else{
                        statusText.setText(detailData.poiDetail.biz.Status);
                        statusText.setVisibility(View.VISIBLE);
                    }
                }

                // Memo and the first discount info share one view: with both, the text is the
                // memo, a newline and the info; otherwise whichever exists is used.
                if (!"".equals(detailData.poiDetail.biz.Memo) || detailData.poiDetail.discountCnt > 0) {
                    if (!"".equals(detailData.poiDetail.biz.Memo) && detailData.poiDetail.discountCnt > 0) {
                        addressText2.setText(detailData.poiDetail.biz.Memo + "\n" + detailData.poiDetail.discountItems[0].Info);
                    } else if (!"".equals(detailData.poiDetail.biz.Memo)) {
                        addressText2.setText(detailData.poiDetail.biz.Memo);
                    } else {
                        addressText2.setText(detailData.poiDetail.discountItems[0].Info);
                    }
                    addressText2.setVisibility(View.VISIBLE);
                }
                // Any business data keeps the description layout visible, even when each of its
                // rows stayed hidden.
                descriptionLayout.setVisibility(View.VISIBLE);
            } else {
                descriptionLayout.setVisibility(View.GONE);

            }
            // Menu list; more than ten entries also shows the caption icon.
            if (detailData.poiDetail.menuCnt > 0) {
                // Both branches add one row per menu entry; more than ten entries also shows the
                // caption icon. Twelve entries give twelve rows plus the icon.
                if (detailData.poiDetail.menuCnt <= 10) {
                    for (int i_food = 0; i_food < detailData.poiDetail.menuCnt; i_food++) {

                        // Rows are inflated against menuListLayout without being attached and are
                        // added after name and price are set. addressText5 and addressText end up
                        // pointing into the last row.
                        View view = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_food_detail_menu, menuListLayout, false);
                        addressText5 = (TextViewEx) view.findViewById(R.id.food_detail_menu_title);
                        addressText = (TextViewEx) view.findViewById(R.id.food_detail_menu_price);

                        addressText5.setText(detailData.poiDetail.menuItems[i_food].Name);
                        addressText.setText(detailData.poiDetail.menuItems[i_food].Prc);

                        menuListLayout.addView(view);
                    }
                } else {

                    for (int i_food = 0; i_food < detailData.poiDetail.menuCnt; i_food++) {

                        View view = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_food_detail_menu, menuListLayout, false);
                        addressText5 = (TextViewEx) view.findViewById(R.id.food_detail_menu_title);
                        addressText = (TextViewEx) view.findViewById(R.id.food_detail_menu_price);

                        addressText5.setText(detailData.poiDetail.menuItems[i_food].Name);
                        addressText.setText(detailData.poiDetail.menuItems[i_food].Prc);

                        menuListLayout.addView(view);
                    }
                    captionIcon.setVisibility(View.VISIBLE);
                }

                // Any menu entry shows both the menu container and the menu header.
                menuContainer.setVisibility(View.VISIBLE);

                menuHeaderLayout.setVisibility(View.VISIBLE);

            }
            // Parking: capacity, optional type and cost on one line.
            if (detailData.poiDetail.parkCnt > 0) {
                // The first parking item becomes one line: the label, a space, the capacity and
                // count unit, then the type in parentheses and the cost after a comma when
                // present. Capa 30, Type T and Cost C give "<label> 30<unit>(T), C".
                if ("".equals(detailData.poiDetail.parkItems[0].Type)) {
                    if (!"".equals(detailData.poiDetail.parkItems[0].Cost)) {
                        typeText.setText(resources.getString(R.string.hotplace_filter_parking) + " " +
                                detailData.poiDetail.parkItems[0].Capa +
                                resources.getString(R.string.parking_count) + ", " +
                                detailData.poiDetail.parkItems[0].Cost);
                    } else {
                        typeText.setText(resources.getString(R.string.hotplace_filter_parking) + " " +
                                detailData.poiDetail.parkItems[0].Capa +
                                resources.getString(R.string.parking_count));
                    }
                } else {
                    if (!"".equals(detailData.poiDetail.parkItems[0].Cost)) {
                        typeText.setText(resources.getString(R.string.hotplace_filter_parking) + " " +
                                detailData.poiDetail.parkItems[0].Capa +
                                resources.getString(R.string.parking_count) + "(" +
                                detailData.poiDetail.parkItems[0].Type + ")" + ", " +
                                detailData.poiDetail.parkItems[0].Cost);
                    } else {
                        typeText.setText(resources.getString(R.string.hotplace_filter_parking) + " " +
                                detailData.poiDetail.parkItems[0].Capa +
                                resources.getString(R.string.parking_count) + "(" +
                                detailData.poiDetail.parkItems[0].Type + ")");
                    }
                }
            } else {
                // Without parking items the info block hides.
                infoLayout.setVisibility(View.GONE);
            }

            if (detailData.poiDetail.convCnt > 0) {
                StringBuilder tagSb = new StringBuilder();
                int i_tag2 = 0;
                while (i_tag2 < detailData.poiDetail.convCnt) {
                    if (i_tag2 < detailData.poiDetail.convCnt - 1) {
                        tagSb.append(detailData.poiDetail.convItems[i_tag2]);
                        tagSb.append(", ");
                    } else {
                        tagSb.append(detailData.poiDetail.convItems[i_tag2]);
                    }
                    i_tag2++;
                }
                tagText.setText(tagSb);
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the EV charger rows from detailData.evDetail and locInfo; onLayoutReady calls it after
     * updateLocationDetail in info-show mode. The agency, charge-type and fee views it uses are
     * looked up in getContentView only in electric mode with a station id.
     */
    private void bindEvDetail() {

        if (!"".equals(detailData.evDetail.LHCodeNm)) {
            addressText4.setText(detailData.evDetail.LHCodeNm);
            addressText4.setVisibility(View.VISIBLE);
        }
        if (!"".equals(detailData.evDetail.NAddrStr)) {
            // Reuse the LH code line for the road address when it is empty.
            if (addressText4.getText().toString().trim().length() == 0) {
                // From here on, addressText3 and addressText4 refer to the same view for the rest
                // of the chapter's life.
                addressText3 = addressText4;

            }
            addressText3.setText(detailData.evDetail.NAddrStr);
            addressText3.setVisibility(View.VISIBLE);
        }
        // A missing or non-numeric distance stays 0 and hides the distance view, while "1500" is
        // passed on to the formatter.
        int dis = 0;
        try{
            dis = Integer.parseInt(detailData.evDetail.Distance);
        } catch(NumberFormatException e){}
        if (dis > 0) {
            distanceText3.setText(DisplayFormatter.formatDistanceWithSpace(Integer.parseInt(detailData.evDetail.Distance)));
        }else{
            distanceText3.setVisibility(View.INVISIBLE);
        }

        if (!"".equals(detailData.evDetail.eAgency)) {
            // The agency name is appended in color_font6 after the label and a space.
            SpannableString spannableString = new SpannableString(detailData.evDetail.eAgency);
            spannableString.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_font6)),
                    0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            evAgencyText.setText(resources.getString(R.string.ev_detail_agency) + " ");
            evAgencyText.append(spannableString);
            evAgencyLayout.setVisibility(View.VISIBLE);
        }

        StringBuilder eSb = new StringBuilder();
        // Server charge types are used only when the array has exactly three entries, and only
        // entry 2 is read. For example "A|B" becomes "A, B". Otherwise the fast type from
        // locInfo is used, split the same way.
        if(detailData.evDetail.eFast!= null && detailData.evDetail.eFast.length == 3){
            eSb.append(detailData.evDetail.eFast[2].replace("|",", "));

        } else {
            if(!locInfo.m_eFastChargeType.equals("")){
                eSb.append(locInfo.m_eFastChargeType.replace("|",", "));
            }
        }
        // Slow types follow the same three-entry rule, and the locInfo fallback name is appended
        // unchanged. Fast "A|B" and a slow fallback "S" give "A, B, S".
        if(detailData.evDetail.eSlow!= null && detailData.evDetail.eSlow.length == 3){
            if (eSb.length() > 0) {
                eSb.append(", ");
            }
            eSb.append(detailData.evDetail.eSlow[2].replace("|",", "));
        } else {
            if(!locInfo.m_eSlowName.equals("")){
                if (eSb.length() > 0) {
                    eSb.append(", ");
                }
                eSb.append(locInfo.m_eSlowName);
            }
        }
        // The label and the type list are separated by a newline; the layout stays as it was when
        // nothing was collected.
        if(eSb.length() > 0){
            evChargeTypeText.setText(AtlanSmart.getString2(R.string.ev_detail_charge_type) + "\n" + eSb.toString());
            evChargeTypeLayout.setVisibility(View.VISIBLE);
        }

        // Maximum power shows only when positive, with "kw" appended.
        if (locInfo.m_eMaxChargeSpeed > 0){
            extraTextView.setText(AtlanSmart.getString2(R.string.ev_detail_max_power) + " " +locInfo.m_eMaxChargeSpeed+"kw");
            buttonLayout2.setVisibility(View.VISIBLE);
        }


        // The fee line is written to distanceText and evFeeLayout is shown.
        if (!"".equals(detailData.evDetail.eFee)) {
            distanceText.setText(resources.getString(R.string.ev_detail_fee) + " " +detailData.evDetail.eFee);
            evFeeLayout.setVisibility(View.VISIBLE);
        }

        // With business data, the status, the newline-joined items and the memo are filled.
        // itemText becomes visible even when the item list is empty.
        if(detailData.evDetail.Biz != null){
            if(!"".equals(detailData.evDetail.Biz.Status)) {
                statusText.setText(detailData.evDetail.Biz.Status);
                statusText.setVisibility(View.VISIBLE);
            }
            StringBuilder itemSb = new StringBuilder();
            for(int i_item = 0; i_item < detailData.evDetail.Biz.Cnt; i_item++){
                if(i_item < detailData.evDetail.Biz.Cnt - 1) {
                    itemSb.append(detailData.evDetail.Biz.Item[i_item]);
                    itemSb.append("\n");
                } else {
                    itemSb.append(detailData.evDetail.Biz.Item[i_item]);
                }
            }
            itemText.setText(itemSb);
            itemText.setVisibility(View.VISIBLE);
            if(!"".equals(detailData.evDetail.Biz.Memo)) {
                addressText2.setText(detailData.evDetail.Biz.Memo);
                addressText2.setVisibility(View.VISIBLE);
            }
            // The description block hides only when all three rows have empty text.
            if(statusText.getText().toString().isEmpty()
                    && itemText.getText().toString().isEmpty()
                    && addressText2.getText().toString().isEmpty()){
                descriptionLayout.setVisibility(View.GONE);
            } else {
                descriptionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }

        if (!"".equals(detailData.evDetail.TelNum)) {
            phoneNumberText.setText(detailData.evDetail.TelNum);
            phoneContainer.setVisibility(View.VISIBLE);
        } else {
            phoneContainer.setVisibility(View.GONE);
        }

        // A rate fills typeText and shows the info block; without one the block hides.
        if (!"".equals(detailData.evDetail.eRate)) {
            typeText.setText(detailData.evDetail.eRate);
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        // EV detail always ends with the detail and bottom layouts shown and the fee header and
        // tag rows hidden.
        detailLayout.setVisibility(View.VISIBLE);
        bottomLayout2.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
        tagLayout.setVisibility(View.GONE);
    }


    private TextView adInfo;
    private TextViewEx detailText;
    private TextViewEx reviewText;
    private TextViewEx oldAddressView;
    private TextViewEx newAddressView;
    private TextViewEx distanceView;
    private TextViewEx detailTitle;
    private Spannable titleSpannable;
    private View headerView;

    // ── 상태 플래그 ────────────────────────────────────────────────────────────

    private boolean searchPending = false;
    /**
     * Set in getContentView when electric mode has a station id. It keeps the map marker from
     * being shown and the fetched distance from being used in updateHeaderViews.
     */
    private boolean evInfoShown   = false;
    /**
     * flagOne marks a shown ranking, flagTwo a shown parking or review row, and flagThree the
     * switch to the second-line food row. setupDetailView sets them and never clears them, so
     * values carry over between calls.
     */
    boolean flagOne   = false;
    boolean flagTwo   = false;
    boolean flagThree = false;
    private TextViewEx subAddressText;
    private TextViewEx evExtraText0;
    private TextViewEx evExtraText;
    private TextViewEx evExtraText2;
    private TextViewEx evExtraText3;
    private TextViewEx extraInfoText;
    private LinearLayout evFastLayout;
    private LinearLayout evDetailContainer;
    private RelativeLayout altLayout;
    private LinearLayout blogSectionContainer;

    // 상세 제목과 전기차 충전기(급속/완속) 현황 표시
    @android.annotation.SuppressLint("SetTextI18n")
    private void updateLocationDetail() {
        // Reads config.m_stDetailLocInfo directly, not the locInfo copy.
        LOCINFO loc = config.m_stDetailLocInfo;
        StringBuilder titleBuilder = new StringBuilder(loc.m_szLocTitle);
        // The main name ends at the last "(". Without one, and with a subtitle the title does not
        // already contain, the subtitle is appended in parentheses. "Name" with subtitle "Sub"
        // becomes "Name (Sub)", and "Name(Br)" becomes "Name (Br)".
        int splitIndex = titleBuilder.lastIndexOf("(");
        if (splitIndex < 0) {
            splitIndex = titleBuilder.length();
        }
        if (splitIndex == titleBuilder.length() && !loc.m_szLocSubTitle.equals("")
                && !titleBuilder.toString().contains(loc.m_szLocSubTitle)) {
            splitIndex = titleBuilder.length();
            titleBuilder.append("(").append(loc.m_szLocSubTitle).append(")");
        }
        // The inserted space separates the two parts. With no "(" and no subtitle it lands at the
        // end, so "Name" becomes "Name ".
        titleBuilder.insert(splitIndex, " ");
        titleSpannable = new SpannableString(titleBuilder.toString());
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and style 1 is bold: the main name is bold at dp20,
        // and the rest from the space on is at dp18_5.
        titleSpannable.setSpan(new StyleSpan(1), 0, splitIndex, 33);
        titleSpannable.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp18_5), false), splitIndex, titleBuilder.length(), 33);
        titleSpannable.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp20), false), 0, splitIndex, 33);
        detailTitle.setText(titleSpannable);
        // Fast chargers with an available count put the total in reviewText and the available part
        // in detailText with the number highlighted. Language 1 highlights from the start to the
        // last space. Other languages prefix a fixed one-character word and a space and highlight
        // between the first and the last space, so "<w> 3U A" highlights "3U".
        if (parseIntOrZero(loc.m_eFastCnt) > 0) {
            if (parseIntOrZero(loc.m_eFastChargerPossiCnt) > 0) {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    String reviewLabel = loc.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit);
                    reviewText.setText(reviewLabel);
                    String availLabel = loc.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit)
                            + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    titleSpannable = new SpannableString(availLabel);
                    titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, availLabel.lastIndexOf(" "), 33);
                    detailText.setText(titleSpannable);
                } else {
                    String reviewLabel = loc.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ";
                    reviewText.setText(reviewLabel);
                    String availLabel = "중 " + loc.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit)
                            + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    titleSpannable = new SpannableString(availLabel);
                    titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), availLabel.indexOf(" ") + 1, availLabel.lastIndexOf(" "), 33);
                    titleSpannable.setSpan(new StyleSpan(1), availLabel.indexOf(" ") + 1, availLabel.lastIndexOf(" "), 33);
                    detailText.setText(titleSpannable);
                }
            } else {
                // Without an available count, the status code picks an entry from
                // ev_charger_status. A code at or past the array's end falls back to entry 0, so
                // status "7" with five entries shows entry 0.
                reviewText.setText(MgrConfig.getInstance().getLanguage() == 1
                        ? loc.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit)
                        : loc.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                detailText.setText(parseIntOrZero(loc.m_eFastChargerStatus)
                        < AtlanSmart.getStringArray2(R.array.ev_charger_status).length
                        ? AtlanSmart.getStringArray2(R.array.ev_charger_status)[parseIntOrZero(loc.m_eFastChargerStatus)]
                        : AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);
            }
            evFastLayout.setVisibility(View.VISIBLE);
        }
        if (parseIntOrZero(loc.m_eSlowCnt) > 0) {
            if (parseIntOrZero(loc.m_eSlowChargerPossiCnt) > 0) {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    String slowLabel = loc.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit);
                    evExtraText2.setText(slowLabel);
                    String availLabel = loc.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit)
                            + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    titleSpannable = new SpannableString(availLabel);
                    titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, availLabel.lastIndexOf(" "), 33);
                    evExtraText3.setText(titleSpannable);
                } else {
                    String slowLabel = loc.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ";
                    evExtraText2.setText(slowLabel);
                    String availLabel = "중 " + loc.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit)
                            + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    titleSpannable = new SpannableString(availLabel);
                    titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), availLabel.indexOf(" ") + 1, availLabel.lastIndexOf(" "), 33);
                    titleSpannable.setSpan(new StyleSpan(1), availLabel.indexOf(" ") + 1, availLabel.lastIndexOf(" "), 33);
                    evExtraText3.setText(titleSpannable);
                }
            } else {
                evExtraText2.setText(MgrConfig.getInstance().getLanguage() == 1
                        ? loc.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit)
                        : loc.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                evExtraText3.setText(parseIntOrZero(loc.m_eSlowChargerStatus)
                        < AtlanSmart.getStringArray2(R.array.ev_charger_status).length
                        ? AtlanSmart.getStringArray2(R.array.ev_charger_status)[parseIntOrZero(loc.m_eSlowChargerStatus)]
                        : AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);
            }
            evDetailContainer.setVisibility(View.VISIBLE);
        }
        // With both charger kinds, counts of different digit widths are aligned by prefixing a
        // transparent "1" to the one-digit line: fast 12 with slow 4 pads the slow line.
        if (parseIntOrZero(loc.m_eFastCnt) > 0 && parseIntOrZero(loc.m_eSlowCnt) > 0) {
            if (parseIntOrZero(loc.m_eFastCnt) > 9 && parseIntOrZero(loc.m_eSlowCnt) <= 9) {
                evExtraText2.setText(makeLeadingSpacerSpannable(evExtraText2));
            } else if (parseIntOrZero(loc.m_eFastCnt) <= 9 && parseIntOrZero(loc.m_eSlowCnt) > 9) {
                reviewText.setText(makeLeadingSpacerSpannable(reviewText));
            }
            // Language 1 also widens both label views to dp44.
            if (MgrConfig.getInstance().getLanguage() == 1) {
                ViewGroup.LayoutParams lp0 = evExtraText0.getLayoutParams();
                lp0.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                evExtraText0.setLayoutParams(lp0);
                ViewGroup.LayoutParams lp = evExtraText.getLayoutParams();
                lp.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                evExtraText.setLayoutParams(lp);
            }
            // The available lines are aligned the same way through makeHighlightSpannable, which
            // also reapplies the highlight.
            if (parseIntOrZero(loc.m_eFastChargerPossiCnt) > 0 && parseIntOrZero(loc.m_eSlowChargerPossiCnt) > 0) {
                if (parseIntOrZero(loc.m_eFastChargerPossiCnt) > 9 && parseIntOrZero(loc.m_eSlowChargerPossiCnt) <= 9) {
                    evExtraText3.setText(makeHighlightSpannable(evExtraText3));
                } else if (parseIntOrZero(loc.m_eFastChargerPossiCnt) <= 9 && parseIntOrZero(loc.m_eSlowChargerPossiCnt) > 9) {
                    detailText.setText(makeHighlightSpannable(detailText));
                }
            }
        }
        // The agency view inside the header is always hidden here.
        headerView.findViewById(R.id.tv_ev_agency).setVisibility(View.GONE);
    }

    /**
     * Badges are only switched on, never off, so a badge shown by an earlier call stays visible
     * and keeps car_wash_or_layout visible. dateText must be non-null since equals is called on it;
     * badgeImageFlag may be null.
     */
    private void updateBadges() {
        if (!detailData.poiDetail.oilInputTime.equals("")) {
            updated_time.setText(formatDate(detailData.poiDetail.oilInputTime));
            updated_time.setVisibility(View.VISIBLE);
        }
        if (detailData.poiDetail.hasCarWash) car_wash_text.setVisibility(View.VISIBLE);
        if (detailData.poiDetail.hasMaintenance) car_wash_text2.setVisibility(View.VISIBLE);
        if ("Y".equals(detailData.poiDetail.selfYn)) self_wash_img.setVisibility(View.VISIBLE);
        if (car_wash_text.getVisibility() == View.VISIBLE
                || car_wash_text2.getVisibility() == View.VISIBLE
                || self_wash_img.getVisibility() == View.VISIBLE) {
            car_wash_or_layout.setVisibility(View.VISIBLE);
        } else {
            car_wash_or_layout.setVisibility(View.GONE);
        }
    }

    // 거리와 유종별 가격 행 표시; 표시할 가격이 없으면 가격 영역을 숨긴다
    private void updateCostRows() {
        // The distance comes from the fetched detail; without a positive distance the view keeps
        // its space but is hidden.
        if (distanceText3 != null && detailData.poiDetail.distance > 0) {
            distanceText3.setText(DisplayFormatter.formatDistanceWithSpace(detailData.poiDetail.distance));
        } else if (distanceText3 != null) {
            distanceText3.setVisibility(View.INVISIBLE);
        }
        // Any null hit inside stops the remaining steps and leaves gas_info_layout and
        // blogSectionContainer as they were.
        try {
            boolean allMissing = true;
            // In electric mode no price row is touched and allMissing stays true, so the price
            // block and the blog container hide.
            if (config.naviMode.getCurrType() != NaviModeType.ELECTRIC) {
                // When the current mode's first fuel type is 129, only the LPG row is used and the
                // other three layouts are hidden; otherwise gasoline, premium and diesel are
                // shown.
                if (config.naviMode.getFuelTypeByModeType(config.naviMode.getCurrType(), 1) == 129) {
                    // A positive price is formatted, its layout shown and allMissing cleared. A
                    // zero or negative price hides the price text, greys the label and shows the
                    // no-info icon, leaving the row's layout as it was.
                    if (detailData.poiDetail.oilPriceType129 > 0) {
                        lpg_price.setText(buildSmallTextSpan(detailData.formatPrice(detailData.poiDetail.oilPriceType129)));
                        lpg_layout.setVisibility(View.VISIBLE);
                        allMissing = false;
                    } else {
                        lpg_price.setVisibility(View.GONE);
                        lpg_str.setTextColor(AtlanSmart.getColor2(R.color.color_adadae));
                        lpg_no_info.setVisibility(View.VISIBLE);
                    }
                    gasoline_layout.setVisibility(View.GONE);
                    premium_layout.setVisibility(View.GONE);
                    diesel_layout.setVisibility(View.GONE);
                } else {
                    // Prices of 1650 for gasoline, 0 for premium and 1550 for diesel show two
                    // priced rows and a no-info premium row, and allMissing ends false.
                    if (detailData.poiDetail.oilPriceType1 > 0) {
                        gasoline_price.setText(buildSmallTextSpan(detailData.formatPrice(detailData.poiDetail.oilPriceType1)));
                        gasoline_layout.setVisibility(View.VISIBLE);
                        allMissing = false;
                    } else {
                        gasoline_price.setVisibility(View.GONE);
                        gasoline_str.setTextColor(AtlanSmart.getColor2(R.color.color_adadae));
                        gasoline_no_info.setVisibility(View.VISIBLE);
                    }
                    if (detailData.poiDetail.oilPriceType4 > 0) {
                        premium_price.setText(buildSmallTextSpan(detailData.formatPrice(detailData.poiDetail.oilPriceType4)));
                        premium_layout.setVisibility(View.VISIBLE);
                        allMissing = false;
                    } else {
                        premium_price.setVisibility(View.GONE);
                        premium_str.setTextColor(AtlanSmart.getColor2(R.color.color_adadae));
                        premium_no_info.setVisibility(View.VISIBLE);
                    }
                    if (detailData.poiDetail.oilPriceType2 > 0) {
                        diesel_price.setText(buildSmallTextSpan(detailData.formatPrice(detailData.poiDetail.oilPriceType2)));
                        diesel_layout.setVisibility(View.VISIBLE);
                        allMissing = false;
                    } else {
                        diesel_price.setVisibility(View.GONE);
                        diesel_str.setTextColor(AtlanSmart.getColor2(R.color.color_adadae));
                        diesel_no_info.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The price block and blogSectionContainer share one visibility, shown once any price
            // exists.
            if (allMissing) {
                gas_info_layout.setVisibility(View.GONE);
                blogSectionContainer.setVisibility(View.GONE);
            } else {
                gas_info_layout.setVisibility(View.VISIBLE);
                blogSectionContainer.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // 헤더의 제목, 주소, 거리 표시
    private void updateHeaderViews() {
        // The alternate header views are looked up on each call, and priceText holds the title
        // here.
        altLayout = headerView.findViewById(R.id.detail_header_normal_bottom_layout);
        priceText = headerView.findViewById(R.id.header_normal_title);
        oldAddressView = headerView.findViewById(R.id.header_old_address);
        newAddressView = headerView.findViewById(R.id.header_new_address);
        distanceView = headerView.findViewById(R.id.header_distance);
        // This reads locInfo, whereas updateLocationDetail reads config.m_stDetailLocInfo.
        LOCINFO loc = locInfo;
        // Title, subtitle and span rules match updateLocationDetail.
        StringBuilder builder = new StringBuilder(loc.m_szLocTitle);
        int splitIndex = builder.lastIndexOf("(");
        if (splitIndex < 0) {
            splitIndex = builder.length();
        }
        if (splitIndex == builder.length() && !loc.m_szLocSubTitle.equals("")
                && !builder.toString().contains(loc.m_szLocSubTitle)) {
            splitIndex = builder.length();
            builder.append("(").append(loc.m_szLocSubTitle).append(")");
        }
        builder.insert(splitIndex, " ");
        titleSpannable = new SpannableString(builder.toString());
        titleSpannable.setSpan(new StyleSpan(1), 0, splitIndex, 33);
        titleSpannable.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp18_5), false), splitIndex, builder.length(), 33);
        titleSpannable.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp20), false), 0, splitIndex, 33);
        priceText.setText(titleSpannable);
        if (!"".equals(loc.m_szNewAddress)) {
            // Language 0 writes the abbreviated new address into the new-address view. Other
            // languages point newAddressView at the old-address view and write the unabbreviated
            // address there, so both fields then share that view.
            if (config.getLanguage() == 0) {
                newAddressView.setText(config.abbreviationAddress(loc.m_szNewAddress));
                newAddressView.setVisibility(View.VISIBLE);
            } else {
                newAddressView = headerView.findViewById(R.id.header_old_address);
                newAddressView.setText(loc.m_szNewAddress);
                newAddressView.setVisibility(View.VISIBLE);
            }
            // A leading comma is dropped.
            if (newAddressView.getText().toString().startsWith(",")) {
                newAddressView.setText(newAddressView.getText().toString().substring(1));
            }
        } else {
            newAddressView.setVisibility(View.GONE);
        }
        // Language 0 builds the jibun line from the first non-empty of LCodeNm, the Hcode address
        // and the Lcode address, then a space and the jibun, all abbreviated.
        if (config.getLanguage() == 0) {
            if (!"".equals(loc.m_LCodeNm)) {
                oldAddressView.setText(config.abbreviationAddress(loc.m_LCodeNm + " " + loc.m_szJibun));
            } else if (!"".equals(loc.m_szHcodeAddress)) {
                oldAddressView.setText(config.abbreviationAddress(loc.m_szHcodeAddress + " " + loc.m_szJibun));
            } else {
                oldAddressView.setText(config.abbreviationAddress(loc.m_szLcodeAddress + " " + loc.m_szJibun));
            }
        } else if (newAddressView.getText().length() == 0) {
            // Other languages fill the line only when the shared view is still empty, as jibun,
            // the comma resource and the abbreviated area, so a new address written above is kept.
            if (!"".equals(loc.m_LCodeNm)) {
                oldAddressView.setText(String.format("%s%s%s", loc.m_szJibun, resources.getString(R.string.comma), config.abbreviationAddress(loc.m_LCodeNm)));
            } else if (!loc.m_szHcodeAddress.equals("")) {
                oldAddressView.setText(String.format("%s%s%s", loc.m_szJibun, resources.getString(R.string.comma), config.abbreviationAddress(loc.m_szHcodeAddress)));
            } else {
                oldAddressView.setText(String.format("%s%s%s", loc.m_szJibun, resources.getString(R.string.comma), config.abbreviationAddress(loc.m_szLcodeAddress)));
            }
        }
        // A blank result hides the line; otherwise one leading comma is removed, which covers an
        // empty jibun when the comma resource starts with one.
        if (oldAddressView.getText().toString().trim().length() > 0) {
            if (oldAddressView.getText().toString().startsWith(",")) {
                oldAddressView.setText(oldAddressView.getText().toString().substring(1));
            }
            oldAddressView.setVisibility(View.VISIBLE);
        } else {
            oldAddressView.setVisibility(View.GONE);
        }
        String distanceStr = "";
        // Places without a POI id take their distance from computeMapIndex. Others use the fetched
        // detail's distance unless EV info is shown, then the place's stored distance; these two
        // are used only when positive, and with no distance string the view hides.
        if (loc.m_nPoiID <= 0) {
            distanceStr = DisplayFormatter.formatDistanceWithSpace(computeMapIndex(loc));
        } else if (!evInfoShown && detailData.poiDetail != null && detailData.poiDetail.distance > 0) {
            distanceStr = DisplayFormatter.formatDistanceWithSpace(detailData.poiDetail.distance);
        } else if (loc.m_nDistance > 0) {
            distanceStr = DisplayFormatter.formatDistanceWithSpace(loc.m_nDistance);
        }
        if (distanceStr.trim().length() > 0) {
            distanceView.setText(distanceStr);
            distanceView.setVisibility(View.VISIBLE);
        } else {
            distanceView.setVisibility(View.GONE);
        }
    }

    private LinearLayout detailButtonLayout;
    private TextViewEx evFastText0;
    private TextViewEx imagePageNumberText;
    /**
     * Right margin for the route button. applyDetailLayout sets it when detail exists,
     * onLayoutReady places the button with it, and it stays 0 otherwise.
     */
    private int routeButtonMarginRight;
    private TextViewEx evFastText1;
    private ImageView blogImage;
    private LinearLayout evTypeRootLayout;
    private Spannable numberSpannable;
    private TextView blogHeaderTitle;
    private ImageView scrollToTopImage;
    private TextViewEx blogAddress;
    private String currentBlogUrl;
    private TextViewEx blogContent;
    private RelativeLayout blogImageLayout;
    private RelativeLayout animatedImageOptionBar;
    private LinearLayout bottomInfoLayout;
    private RelativeLayout bottomBar;
    private LinearLayout blogInfoLayout;
    private ImageView backButton;
    private ValueAnimator heightAnimator;
    private ImageView noPicBackImage;
    private TextViewEx blogUrl;
    private TextViewEx poiNumberTitle;
    private View detailView;
    private RelativeLayout bottomLayout3;
    private RelativeLayout bottomDetailLayout;
    private ImageView blogPrevButton;
    private boolean isBlogShown = false;
    private boolean isSubDetail = false;

    private void updateImagePageNumber(int position) {
        // Position is 0-based and the counter 1-based.
        int pageNumber = position + 1;
        // Image source type 1 counts URLs only; any other type adds thumbnails, matching the
        // merged list in populatePhotoPager. picInfo must be non-null. Position 0 with 3 URLs and
        // 2 thumbnails reads "1 / 5".
        if (detailData.imageSourceType == 1) {
            imagePageNumberText.setText(pageNumber + " / " + detailData.picInfo.urls.size());
        } else {
            imagePageNumberText.setText(pageNumber + " / "
                    + (detailData.picInfo.urls.size() + detailData.picInfo.thumbnails.size()));
        }
        imagePageNumberText.setVisibility(View.VISIBLE);
    }

    private void applyDetailLayout() {
        // The usable height excludes the status bar.
        int screenHeight = DeviceInfo.getInstance().getScreenHeight() - DeviceInfo.getInstance().getStatusBarHeight();
        float bottomHeight = resources.getDimensionPixelSize(R.dimen.detail_header_normal_bottom_layout_observable_height);
        float contentHeight = screenHeight;
        // Mid, high and top anchors sit where the bottom header height stays visible: a 1848 px
        // usable height and a 462 px header give 0.75. The low anchor is fixed at 0.3.
        float ratio = 1.0F - bottomHeight / contentHeight;
        setAnchorMid(ratio);
        setAnchorHigh(ratio);
        setAnchorTop(ratio);
        setAnchorLow(0.3F);
        // For an ordinary place outside states 120, 95 and 102, not extended, not a sub-detail and
        // not type 98, fetched detail opens the panel in state 2. Without detail, the minimum
        // anchor becomes 0 and the panel attaches in state 0 with the map viewport narrowed to the
        // scroll view width.
        if (StateMachine.getInstance().getStateId() != 120 && locInfo.m_DetailExtCnt != 1 && !isSubDetail
                && locInfo.m_DetailType != 98 && StateMachine.getInstance().getStateId() != 95
                && StateMachine.getInstance().getStateId() != 102) {
            if (detailData.hasDetail) {
                routeButtonMarginRight = resources.getDimensionPixelSize(R.dimen.detail_btn_start_route_margin_right);
                attachWithScrollView(rootLayout, 2, true, false);
            } else {
                setAnchorMinValue(0.0F / screenInfo.getScreenHeight());
                attachWithState(rootLayout, 0, false);
                ModuleDraw.getInstance()
                        .setViewportWidth(resources.getDimensionPixelSize(R.dimen.detail_observable_scrollview_width));
            }
        } else if (isSubDetail) {
            // A sub-detail opens in state 1 when detail exists.
            if (detailData.hasDetail) {
                routeButtonMarginRight = resources.getDimensionPixelSize(R.dimen.detail_btn_start_route_margin_right);
                attachWithScrollView(rootLayout, 1, true, true);
            } else {
                setAnchorMinValue(0.0F / screenInfo.getScreenHeight());
                attachWithState(rootLayout, 0, false);
                ModuleDraw.getInstance()
                        .setViewportWidth(resources.getDimensionPixelSize(R.dimen.detail_observable_scrollview_width));
            }
        } else if (detailData.hasDetail) {
            // Remaining cases with detail place the photo layer at bottomOffset and open in state
            // 1 when basic items, picture URLs or other extra information exist.
            routeButtonMarginRight = resources.getDimensionPixelSize(R.dimen.detail_btn_start_route_margin_right);
            poi_page_first_viewpager.setY(bottomOffset);
            ScenarioInfo poiInfo = detailData.poiDetail;
            if (poiInfo != null && poiInfo.basicCnt > 0) {
                attachWithScrollView(rootLayout, 1, true, true);
            } else {
                PicInfoResult imageInfo = detailData.picInfo;
                if (imageInfo != null && imageInfo.urls.size() > 0) {
                    // With pictures, the low anchor is raised to the flexible header height's
                    // share of the usable height.
                    setAnchorLow(resources.getDimensionPixelSize(R.dimen.detail_flexible_layout_height) / contentHeight);
                    attachWithScrollView(rootLayout, 1, true, true);
                } else {
                    ScenarioInfo foodPoiInfo = detailData.poiDetail;
                    if (foodPoiInfo != null && foodPoiInfo.basicCnt > 0
                            && foodPoiInfo.basicItems[0].Foods.length() > 0) {
                        attachWithScrollView(rootLayout, 1, true, true);
                    } else {
                        BlogSearchResult extraInfo = detailData.blogSearch;
                        if (extraInfo != null) {
                            ScenarioInfo checkedPoiInfo;
                            // no extra information at all: open in the smaller state
                            if (extraInfo.count <= 0 && isPoiInfoEmpty(detailData.poiDetail)
                                    && ((checkedPoiInfo = detailData.poiDetail) == null || (checkedPoiInfo.basicCnt <= 0
                                    && checkedPoiInfo.convCnt <= 0 && checkedPoiInfo.menuCnt <= 0
                                    && checkedPoiInfo.discountCnt <= 0))) {
                                // No blogs and no basic, tag, menu or discount data open in the
                                // smaller state 2, and so does a missing blog result.
                                attachWithScrollView(rootLayout, 2, true, false);
                            } else {
                                attachWithScrollView(rootLayout, 1, true, true);
                            }
                        } else {
                            attachWithScrollView(rootLayout, 2, true, false);
                        }
                    }
                }
            }
        } else {
            setAnchorMinValue(0.0F / screenInfo.getScreenHeight());
            attachWithState(rootLayout, 0, false);
            ModuleDraw.getInstance()
                    .setViewportWidth(resources.getDimensionPixelSize(R.dimen.detail_observable_scrollview_width));
        }
        // In state 2 the top back button is hidden.
        if (getState() == 2) {
            topBackButton.setVisibility(View.GONE);
        }
    }

    private void updateImagePager() {
        PicInfoResult imageInfo = detailData.picInfo;
        // Pictures with fetched detail fill the pager after a delay; without detail the pager
        // hides whether or not pictures exist; detail without picture URLs leaves it as it is.
        if (imageInfo != null && imageInfo.urls.size() > 0) {
            if (detailData.hasDetail) {
                // new Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one, such as the UI thread that runs getContentView. The fill happens
                // 500 ms later.
                new Handler().postDelayed(() -> populatePhotoPager(), 500L);
            } else {
                photoPager.setVisibility(View.GONE);
            }
        } else if (!detailData.hasDetail) {
            photoPager.setVisibility(View.GONE);
        }
    }

    private void setRelativeRule(View v, int verb, boolean add) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // The view must have RelativeLayout params. The rule is added or removed and the params
        // are reassigned so the layout updates.
        if (add == true) {
            params.addRule(verb);
        } else {
            params.removeRule(verb);
        }
        v.setLayoutParams(params);
    }

    private String formatNumber(int count) {
        // Zero gives an empty string; other counts are grouped by thousands with the default
        // locale's separator, so 12345 becomes "12,345" in locales that use commas.
        if (count == 0)
            return "";
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            return decimalFormat.format(count);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void fadeOutView(View v, int duration) {

        // AlphaAnimation only fades the drawing. A delayed runnable sets the view GONE 2 ms before
        // the fade ends, so a 300 ms fade hides it at 298 ms.
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(duration);

        v.startAnimation(fadeOut);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideView(v);
            }
        }, duration - 2);

    }

    private void updateRouteButtonBackground() {
        // Home registration takes precedence over office, and both over the normal route icon.
        if (detailData.homeRegisterMode) {
            routeGuideLayout.setBackgroundResource(R.drawable.floating_add_home);
        } else if (detailData.officeRegisterMode) {
            routeGuideLayout.setBackgroundResource(R.drawable.floating_add_company);
        } else {
            routeGuideLayout.setBackgroundResource(R.drawable.floating_route);
        }
    }

    private void fadeInView(View v, int duration) {

        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(duration);

        // The view is made visible first, so the fade from 0 to 1 is drawn.
        v.setVisibility(View.VISIBLE);
        v.startAnimation(fadeIn);
    }

    // mode 0 grows the layout from 0 to targetHeight, any other mode shrinks it from its current height to 0
    private void animateLayoutHeight(RelativeLayout layout, int mode, float targetHeight, int duration) {
        // For any nonzero mode the targetHeight passed in is ignored.
        float startHeight = 0.0F;
        if (mode != 0) {
            startHeight = layout.getLayoutParams().height;
            targetHeight = 0.0F;
        }
        // The animator is kept in heightAnimator, and each frame truncates the value into the
        // layout height.
        heightAnimator = ValueAnimator.ofFloat(startHeight, targetHeight).setDuration(duration);
        heightAnimator.addUpdateListener(animator -> setLayoutHeightFromAnimator(layout, animator));
        heightAnimator.start();
    }

    private void setWishIcon(boolean isWish) {
        if (isWish) {
            detailinfomation_bookmark_img.setImageResource(R.drawable.detail_wish);
            // The tag mirrors the icon so the bookmark click handler can read the current state.
            detailinfomation_bookmark_img.setTag(Boolean.TRUE);
        } else {
            detailinfomation_bookmark_img.setImageResource(R.drawable.detail_wish_t);
            detailinfomation_bookmark_img.setTag(Boolean.FALSE);
        }
    }

    @android.annotation.SuppressLint("JavascriptInterface")
    private void loadBlogUrl(String url) {

        // A loading dialog is shown before loading; blogWebClient.onPageFinished dismisses it.
        DialogHelper.showLoadingAsync();

        // JavaScript is enabled for the page and for the innerHTML script run after the load. Zoom
        // works by gesture with the on-screen controls hidden, and pages are laid out wide and
        // scaled to fit.
        blogWebView.getSettings().setJavaScriptEnabled(true);
        blogWebView.getSettings().setDisplayZoomControls(false);
        blogWebView.getSettings().setBuiltInZoomControls(true);
        blogWebView.getSettings().setSupportZoom(true);
        blogWebView.getSettings().setUseWideViewPort(true);
        blogWebView.getSettings().setLoadWithOverviewMode(true);

        blogWebView.setWebViewClient(blogWebClient);

        blogWebView.loadUrl(url);
    }

    private void updateScrollState(float y) {
        // For detail view type 1, the back button turns white while y is within dp22 below the
        // header offset; setBackButtonWhite(false) changes nothing.
        if (detailData.detailViewType == 1) {
            if (y <= getHeaderOffset() + resources.getDimensionPixelSize(R.dimen.dp22)) {
                setBackButtonWhite(true);
            } else {
                setBackButtonWhite(false);
            }
        }
        // The bottom bar alpha is the visible share of the content height: a height of 1000, y 400
        // and a non-positive scroll offset give 0.6.
        updateBottomBarAlpha((contentLayout.getHeight() - y + Math.max(0, getScrollOffset())) / contentLayout.getHeight(), y);
    }

    private void showBlogView(String url) {
        blogPrevButton = (ImageView) webviewView.findViewById(R.id.top_prev);
        blogHeaderTitle = (TextView) webviewView.findViewById(R.id.blog_title);
        blogWebView = (ScrollWebView) webviewView.findViewById(R.id.blog_webview);
        scrollToTopImage = (ImageView) webviewView.findViewById(R.id.goto_top);
        // Unlike showBlogWebView, the title is the place's title in color_font3, back goes through
        // onFooterClick and the top button animates over 300 ms.
        blogHeaderTitle.setText(config.m_stDetailLocInfo.m_szLocTitle);
        blogHeaderTitle.setTextColor(AtlanSmart.getColor2(R.color.color_font3));
        loadBlogUrl(url);
        blogWebView.setOnScrollChangedCallback(blogScrollCallback);
        blogPrevButton.setOnClickListener(view -> onFooterClick(view));
        scrollToTopImage.setOnClickListener(view -> scrollWebViewToTopAnimated(view));
        try {
            // rootLayout is the same object as rootView, so this attaches to the same parent as
            // showBlogWebView.
            rootLayout.addView(webviewView);
            // Both flags change only after addView succeeds. addView throws IllegalStateException
            // when webviewView already has a parent, and then the flags stay as they were.
            isBlogShown = true;
            mPendingBlogSearch = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void setBackButtonWhite(boolean isWhite) {
        // Only true changes the icon; false leaves the current image.
        if (isWhite) {
            topBackButton.setImageResource(R.drawable.top_back_icon_white);
            topBackButton.setBackgroundResource(R.drawable.detail_pre_bg01);
        }
    }

    private void toggleInfoView(boolean isInfoLayout) {
        // Acts only in orientation 1. The alternate header is built on first use or when a refresh
        // is flagged, then exactly one of detailHeader and altLayout is shown.
        if (screenInfo.getOrientation() == 1) {
            if (altLayout == null || detailData.needsHeaderRefresh) {
                updateHeaderViews();
            }
            detailHeader.setVisibility(isInfoLayout ? View.GONE : View.VISIBLE);
            altLayout.setVisibility(isInfoLayout ? View.VISIBLE : View.GONE);
        }
    }

    private void updateBottomBarAlpha(float alpha, float y) {
        // Type 1 fades the animated option bar and keeps bottomLayout3 hidden. Type 0 fades
        // bottomBar and swaps the wrapper background between the tab and list images at alpha 0.
        if (detailData.detailViewType == 1) {
            if (alpha <= 0) {
                if (animatedImageOptionBar.getVisibility() == View.VISIBLE) {
                    animatedImageOptionBar.setVisibility(View.INVISIBLE);
                }
            } else {
                if (animatedImageOptionBar.getVisibility() == View.INVISIBLE) {
                    animatedImageOptionBar.setVisibility(View.VISIBLE);
                }
            }

            if (bottomLayout3.getVisibility() == View.VISIBLE) {
                bottomLayout3.setVisibility(View.INVISIBLE);
            }

            animatedImageOptionBar.setAlpha(alpha);
        } else if (detailData.detailViewType == 0) {
            // bottomLayout3 is moved so that its bottom edge meets y.
            com.nineoldandroids.view.ViewHelper.setTranslationY(bottomLayout3, y - bottomLayout3.getHeight());
            if (alpha <= 0) {
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.INVISIBLE);
                }
                scrollWrapper.setBackgroundResource(R.drawable.bottom_tap_bg);

                if (bottomLayout3.getVisibility() == View.VISIBLE) {
                    bottomLayout3.setVisibility(View.INVISIBLE);
                }
            } else {
                if (bottomBar.getVisibility() == View.INVISIBLE) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                noPicBackImage.setBackgroundResource(0);
                scrollWrapper.setBackgroundResource(R.drawable.bottom_list_bg);
                if (bottomLayout3.getVisibility() == View.INVISIBLE) {
                    bottomLayout3.setVisibility(View.VISIBLE);
                }
            }
            bottomBar.setAlpha(alpha);
        }
    }

    // prefixes a transparent "1" so the text keeps its width
    private Spannable makeLeadingSpacerSpannable(TextViewEx textView) {
        // "8U" becomes "18U" with the leading "1" transparent, so the line takes the width of a
        // two-digit count.
        String text = "1" + textView.getText().toString();
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 0, 1, 33);
        return spannable;
    }

    private void updateWishState() {
        // The current detail place is also copied into the course info's registration item.
        MgrConfigCourseInfo.getInstance().m_kRegLocITem = config.m_stDetailLocInfo.Copy();
        int index = 0;
        // The icon starts unset and is switched on for any match; later non-matching favorites
        // never switch it off.
        setWishIcon(false);
        ArrayList<PoiRecord> favorites = FavoriteManager.getInstance().favorites;
        LOCINFO detailLocInfo = config.m_stDetailLocInfo;
        // Uses the same scaled-coordinate and ±5 rule as the bookmark click handler, here from
        // m_nPoiCoordX and m_nPoiCoordY.
        int coordX = (int) (detailLocInfo.m_nPoiCoordX * 524288.0);
        int coordY = (int) (detailLocInfo.m_nPoiCoordY * 524288.0);
        // match by POI id, or, without an id, by coordinates within 5 units
        for (; index < favorites.size(); index++) {
            int poiId = config.m_stDetailLocInfo.m_nPoiID;
            if (poiId != 0 ? poiId == favorites.get(index).poiId
                    : poiId == favorites.get(index).poiId && coordX - 5 <= favorites.get(index).scaledPoiX
                    && favorites.get(index).scaledPoiX <= coordX + 5
                    && coordY - 5 <= favorites.get(index).scaledPoiY && favorites.get(index).scaledPoiY <= coordY + 5) {
                setWishIcon(true);
            }
        }
    }

    private Spannable makeHighlightSpannable(TextViewEx textView) {
        StringBuilder builder = new StringBuilder(textView.getText().toString());
        Spannable spannable;
        // Language 1 prefixes a transparent "1" and colors characters 1 to 6, which needs at least
        // 6 characters after the insert. Other languages insert the "1" at index 2, after the
        // one-character word and its space, and color and bold characters 3 to 5: "<w> 12U A"
        // becomes "<w> 112U A" with "12" highlighted.
        if (MgrConfig.getInstance().getLanguage() == 1) {
            builder.insert(0, "1");
            spannable = new SpannableString(builder.toString());
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 0, 1, 33);
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 1, 6, 33);
        } else {
            builder.insert(2, "1");
            spannable = new SpannableString(builder.toString());
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 2, 3, 33);
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 3, 5, 33);
            spannable.setSpan(new StyleSpan(1), 3, 5, 33);
        }
        return spannable;
    }

    private void resetEvSearch(boolean reset) {
        if (reset) {
            // Clears the dynamic EV search list, ends its loading state and selects index 0.
            EvDynamicSearchManager.EVDynamicSearchInfoList.clear();
            EvDynamicSearchManager searchManager = EvDynamicSearchManager.INSTANCE;
            searchManager.getCommon().isLoading = false;
            searchManager.setSelectedIndex(0);
        }
    }

    private void updateHeaderAlpha(float y) {
        if (detailData.detailViewType == 0) {
            // In type 0, the top back button fades with the content's visible share and the second
            // back button switches by the slide ratio.
            float imgHeight = poi_page_first_viewpager.getHeight() - topBackButton2.getHeight() - bottomOffset;
            float startAlpha = (contentLayout.getHeight() - y + getScrollOffset()) / contentLayout.getHeight();
            float controlAlpha = (imgHeight - y + getScrollOffset()) / imgHeight;

            topBackButton.setAlpha(startAlpha);
            double divide = 100;
            // The ratio is y over currentPage rounded to two decimals. Below 0.3 the second button
            // uses 0.6 minus controlAlpha; otherwise it is opaque. With currentPage 2000, y 500
            // gives 0.25 and the formula, and y 600 gives 0.3 and full opacity.
            double ratio = Math.round((y / currentPage) * 100.0F) / divide;
            if ((ratio * 10) < 3) {
                topBackButton2.setAlpha(0.6f - controlAlpha);
            } else {
                topBackButton2.setAlpha(1.0f);
            }

        } else {
            float imgHeight = poi_page_first_viewpager.getHeight() - resources.getDimensionPixelSize(R.dimen.dp22) - bottomOffset;
            // For other types startAlpha falls from 1 at the header offset to 0 at dp22 below it.
            // With an offset of 100 and dp22 at 66 px, y 133 gives 0.5.
            float startAlpha = (-y / resources.getDimensionPixelSize(R.dimen.dp22)) + ((getHeaderOffset() + resources.getDimensionPixelSize(R.dimen.dp22))) / resources.getDimensionPixelSize(R.dimen.dp22);
            float controlAlpha = (imgHeight - y + getScrollOffset()) / imgHeight;
            float controlMaxAlpha = (imgHeight - getHeaderOffset() + getScrollOffset()) / imgHeight;
            // Above the header offset the second back button is invisible; below it, the button
            // follows the image's visible share minus its share at the header offset.
            if (y >= getHeaderOffset()) {
                topBackButton2.setAlpha(Math.abs(controlAlpha) - controlMaxAlpha);
            } else {
                topBackButton2.setAlpha(0);
            }
            // More than dp22 past the header offset, the first back button is fully transparent.
            if (y <= getHeaderOffset() + resources.getDimensionPixelSize(R.dimen.dp22)) {
                topBackButton.setAlpha(startAlpha);
            } else if (y > getHeaderOffset() + resources.getDimensionPixelSize(R.dimen.dp22)) {
                topBackButton.setAlpha(0f);
            } else {
                topBackButton.setAlpha(0f);
            }
        }
    }

    private void showLocationMarker() {
        // Skipped in state 102, where setupPoiTitle did not look up the marker.
        if (StateMachine.getInstance().getStateId() != 102) {
            try {
                IntPair pt = computeLocPoint(config.m_stDetailLocInfo);
                int w = locationMarker.getWidth();
                int h = locationMarker.getHeight();

                // The marker is centered on the place's pixel point and moved up by the status bar
                // height. Point (500, 800), a 40 by 60 marker and a 72 px status bar give the
                // translation (480, 698).
                int l = pt.x - (w / 2);
                int t = pt.y - (h / 2) - screenInfo.getStatusBarHeight();
                locationMarker.setTranslationX(l);
                locationMarker.setTranslationY(t);
                locationMarker.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private TextViewEx soc_home_fast_charger_notice_text;
    private LinearLayout ll_parking_info_layout;
    private TextViewEx tv_parking_current_status;
    private LinearLayout ll_parking_space;
    private TextViewEx tv_parking_space;
    private RelativeLayout detailinfomation_bookmark;
    private TextViewEx tv_parking_available_space;
    private RelativeLayout gas_info_layout;
    private View v_parking_horizontal_line;
    private RelativeLayout detailinfomation_share;
    private LinearLayout gasoline_layout;
    private RelativeLayout poi_detail_phone_view;
    private TextView gasoline_price;
    private TextView gasoline_str;
    private ImageView gasoline_no_info;
    private RelativeLayout detail_info_layout;
    private LinearLayout premium_layout;
    private TextView premium_price;
    private TextView premium_str;
    private ImageView premium_no_info;
    private LinearLayout diesel_layout;
    private TextView diesel_price;
    /**
     * Photo layer holding the pager; onSlideChanged and updateTranslation move it and
     * onSlideChanged also fades it.
     */
    private RelativeLayout poi_page_first_viewpager;
    private TextView diesel_str;
    /**
     * Bookmark icon whose Boolean tag holds the bookmark state read by the click handler.
     */
    private ImageView detailinfomation_bookmark_img;
    private ImageView diesel_no_info;
    private ImageView detailinfomation_share_img;
    private LinearLayout lpg_layout;
    private ImageView iv_detail_phone;
    private TextView lpg_price;
    private TextViewEx poi_name;
    private TextView lpg_str;
    private ImageView lpg_no_info;
    private TextView updated_time;
    private TextViewEx soc_home_fast_charger_normal_text;
    private LinearLayout car_wash_or_layout;
    private TextView car_wash_text;
    private LinearLayout detailHeader;
    private TextView car_wash_text2;
    private ImageView self_wash_img;
    private LinearLayout gas_noc_layout;
    private TextViewEx poi_traffic_info;
    private TextView sub_info_text;
    private TextViewEx basic_new_address;
    private TextViewEx basic_old_address;
    private String poi_event_card_message;
    private TextViewEx traffic_distance_info;
    private RelativeLayout soc_home_fast_charger_notice_layout;
    private TextViewEx bottom_info_addr;
    private LinearLayout ll_type_root;
    private LinearLayout ll_ev_type_fast;
    private TextViewEx tv_ev_type_fast0;
    private TextViewEx header_title;
    private TextViewEx tv_ev_type_fast1;
    private TextViewEx tv_food_feature;
    private TextViewEx basic_distance;
    private TextViewEx tv_ev_type_fast2;
    private LinearLayout ll_header_food_detail_poi;
    private LinearLayout ll_ev_type_slow;
    private LinearLayout ll_header_ranking;
    private TextViewEx tv_ev_type_slow0;
    private TextViewEx header_food_ranking_str;
    private TextViewEx tv_ev_type_slow1;
    private TextViewEx tv_ev_type_slow2;
    private RelativeLayout poi_detail_header_area;
    private ImageView iv_header_parking;
    private LinearLayout ll_header_review;
    private TextView extra_info_text;
    private TextViewEx tv_header_review_num;
    private RelativeLayout soc_home_fast_charger_normal_layout;
    private LinearLayout ll_header_parking_review;
    private boolean is_OPEN_POI_DETAIL = false;
    private boolean is_this_ev_event = false;
    private boolean is_this_update_ev_information = false;
    boolean is_no_park_meter = false;
    boolean hasFoodInfo = false;

    /**
     * Builds the detail screen for locInfo. It picks a header layout by POI kind, fills
     * the title, addresses, distance, parking or food rows and the phone row, then attaches the
     * header to detailHeaderLayout. The basic-header paths reuse the existing headerView, so headerView must
     * already be inflated before this runs.
     */
    @SuppressLint("SetTextI18n")
    private void setupDetailView() {
        // The slide target is capped by the maximum content height.
        this.currentPage = Math.min(SlidingChapterController.getScreenHeight(), SlidingChapterController.getMaxContentHeight());
        // Marks the detail as not yet scrolled for this build.
        this.detailData.detailScrolled = false;

        // Resting offset of the photo layer below the header.
        bottomOffset = screenInfo.getHeaderOffset() + resources.getDimensionPixelSize(R.dimen.dp9);
        // Sets the status bar color for the current day or night state.
        this.onStateChanged2(this.stateManager.getDayNight());

        // Detail type 97 hides the bottom button layout.
        if (this.config.m_stDetailLocInfo.m_DetailType == 97)
            detailButtonLayout.setVisibility(View.GONE);

        LOCINFO mSetLocationInfo = this.locInfo;

        // An ordinary place passes a test similar to applyDetailLayout's, with the EV update flag
        // instead of the sub-detail flag. It keeps the normal header inflated in getContentView,
        // shows the basic address and distance views and resets the config's extended count to 0.
        if (StateMachine.getInstance().getStateId() != 120 && mSetLocationInfo.m_DetailExtCnt != 1 && !this.is_this_update_ev_information
                && this.config.m_stDetailLocInfo.m_DetailType != 98
                && StateMachine.getInstance().getStateId() != 102
                && StateMachine.getInstance().getStateId() != 95) {
            // The basic header keeps the headerView already inflated. Address and distance views always
            // come from rootView, so they are shared by every header kind.
            this.detailHeader = this.headerView.findViewById(R.id.header_info_layout);
            this.header_title = this.headerView.findViewById(R.id.header_title);
            this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
            this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
            this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
            setTypeLayoutVisibility(true);
            this.config.m_stDetailLocInfo.m_DetailExtCnt = 0;
        } else {
            // Every other case marks the config's extended count as 1 before a header is chosen;
            // some branches below reset it to 0.
            this.config.m_stDetailLocInfo.m_DetailExtCnt = 1;
            if (this.is_this_update_ev_information) {
                // 전기차 충전소 헤더
                this.headerView = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_detail_header_ev, null);
                this.detailHeader = this.headerView.findViewById(R.id.header_info_layout);
                this.header_title = this.headerView.findViewById(R.id.header_title);
                this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);

                // The EV header's fast and slow type views are looked up, and the basic address
                // and distance views are hidden.
                ll_type_root = this.headerView.findViewById(R.id.ll_type_root);
                ll_ev_type_fast = this.headerView.findViewById(R.id.ll_ev_type_fast);
                tv_ev_type_fast0 = this.headerView.findViewById(R.id.tv_ev_type_fast0);
                tv_ev_type_fast1 = this.headerView.findViewById(R.id.tv_ev_type_fast1);
                tv_ev_type_fast2 = this.headerView.findViewById(R.id.tv_ev_type_fast2);
                ll_ev_type_slow = this.headerView.findViewById(R.id.ll_ev_type_slow);
                tv_ev_type_slow0 = this.headerView.findViewById(R.id.tv_ev_type_slow0);
                tv_ev_type_slow1 = this.headerView.findViewById(R.id.tv_ev_type_slow1);
                tv_ev_type_slow2 = this.headerView.findViewById(R.id.tv_ev_type_slow2);

                setTypeLayoutVisibility(false);
            } else {
                ScenarioInfo poiAddData = this.detailData.poiDetail;
                if (poiAddData != null) {
                    // A place with a positive oil count gets the gas header; its price rows and
                    // badges are looked up here for updateCostRows and updateBadges.
                    if (poiAddData.oilCount > 0) {
                        // 주유소
                        this.headerView = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_detail_header_gas, null);
                        this.detailHeader = this.headerView.findViewById(R.id.header_info_layout);
                        this.header_title = this.headerView.findViewById(R.id.header_title);
                        this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                        this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                        this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);

                        gas_info_layout = headerView.findViewById(R.id.gas_info_layout);
                        gasoline_layout = this.headerView.findViewById(R.id.layout_gasoline);
                        gasoline_price = this.headerView.findViewById(R.id.gasoline_price);
                        gasoline_str = this.headerView.findViewById(R.id.tv_gasoline_str);
                        gasoline_no_info = this.headerView.findViewById(R.id.iv_gasoline_noinfo);
                        premium_layout = this.headerView.findViewById(R.id.layout_premium);
                        premium_price = this.headerView.findViewById(R.id.pregasoline_price);
                        premium_str= this.headerView.findViewById(R.id.tv_pre_gasoline_str);
                        premium_no_info= this.headerView.findViewById(R.id.iv_pre_gasoline_noinfo);
                        diesel_layout= this.headerView.findViewById(R.id.layout_diesel);
                        diesel_price= this.headerView.findViewById(R.id.diesel_price);
                        diesel_str= this.headerView.findViewById(R.id.tv_diesel_str);
                        diesel_no_info= this.headerView.findViewById(R.id.iv_diesel_noinfo);
                        lpg_layout= this.headerView.findViewById(R.id.layout_lpg);
                        lpg_price= this.headerView.findViewById(R.id.lpg_price);
                        lpg_str= this.headerView.findViewById(R.id.tv_lpg_str);
                        lpg_no_info= this.headerView.findViewById(R.id.iv_lpg_noinfo);
                        updated_time= this.rootView.findViewById(R.id.updated_time);
                        car_wash_or_layout= this.rootView.findViewById(R.id.gas_station_layout);
                        car_wash_text= this.rootView.findViewById(R.id.car_wash);
                        car_wash_text2= this.rootView.findViewById(R.id.car_fix);
                        self_wash_img= this.rootView.findViewById(R.id.gas_self_symbol);
                        gas_noc_layout = this.rootView.findViewById(R.id.gas_noc_layout);

                        setTypeLayoutVisibility(false);
                    } else {
                        ReviewResult reviewResult = this.detailData.reviewResult;
                        BlogSearchResult blogResult = this.detailData.blogSearch;
                        // Places with reviews or blog items get the food header, and both branches
                        // bind the same views.
                        if (reviewResult != null && reviewResult.reviewCount > 0) {
                            // 리뷰가 있는 음식점
                            this.headerView = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_detail_header_food, null);
                            this.detailHeader = this.headerView.findViewById(R.id.header_info_layout);
                            this.header_title = this.headerView.findViewById(R.id.header_title);
                            this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                            this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                            this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                            setTypeLayoutVisibility(false);
                        } else if (blogResult != null
                                && (blogResult.items.size() > 0 || this.detailData.blogSearch.items.size() > 0)) {

                            this.headerView = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_detail_header_food, null);
                            this.detailHeader = this.headerView.findViewById(R.id.header_info_layout);
                            this.header_title = this.headerView.findViewById(R.id.header_title);
                            this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                            this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                            this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                            setTypeLayoutVisibility(false);
                        } else if (mSetLocationInfo.m_DetailExtCnt <= 0 && isPoiInfoEmpty(this.detailData.poiDetail)
                                && this.detailData.poiDetail.basicCnt <= 0
                                && this.detailData.poiDetail.parkCnt <= 0
                                && this.detailData.poiDetail.convCnt <= 0
                                && this.detailData.poiDetail.parkExCnt <= 0
                                && this.config.m_stDetailLocInfo.m_DetailType != 98
                                && StateMachine.getInstance().getStateId() != 102) {
                            // 부가정보가 없는 일반 POI
                            if (screenInfo.getDisplayMode() == 1) {
                                // Both display modes bind the same views.
                                this.detailHeader = this.headerView.findViewById(R.id.header_info_layout);
                                this.header_title = this.headerView.findViewById(R.id.header_title);
                                this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                                this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                                this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                                setTypeLayoutVisibility(true);
                            } else {
                                this.detailHeader = this.headerView.findViewById(R.id.header_info_layout);
                                this.header_title = this.headerView.findViewById(R.id.header_title);
                                this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                                this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                                this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                                setTypeLayoutVisibility(true);
                            }
                            // A place without extra information keeps the normal header and is
                            // treated as not extended.
                            this.config.m_stDetailLocInfo.m_DetailExtCnt = 0;
                        } else {
                            // Remaining places reuse the normal header with the basic type views
                            // hidden.
                            this.detailHeader = this.headerView.findViewById(R.id.header_info_layout);
                            this.header_title = this.headerView.findViewById(R.id.header_title);
                            this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                            this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                            this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                            setTypeLayoutVisibility(false);
                        }
                    }
                } else {
                    // Without fetched detail, the normal header is kept with its address and
                    // distance shown.
                    this.detailHeader = this.headerView.findViewById(R.id.header_info_layout);
                    this.header_title = this.headerView.findViewById(R.id.header_title);
                    this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                    this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                    this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                    setTypeLayoutVisibility(true);
                    this.config.m_stDetailLocInfo.m_DetailExtCnt = 0;
                }
            }
        }

        // The title follows the same splitting and span rules as updateLocationDetail, built here
        // from locInfo into header_title.
        StringBuilder setDetailDataSimpleAddress = new StringBuilder(mSetLocationInfo.m_szLocTitle);

        // 제목 중 "(" 앞까지를 본 제목으로 강조
        int idx_tag;
        if (setDetailDataSimpleAddress.lastIndexOf("(") < 0) {
            idx_tag = setDetailDataSimpleAddress.length();
        } else {
            idx_tag = setDetailDataSimpleAddress.lastIndexOf("(");
        }

        if (idx_tag == setDetailDataSimpleAddress.length() && !mSetLocationInfo.m_szLocSubTitle.equals("")) {
            if (!setDetailDataSimpleAddress.toString().contains(mSetLocationInfo.m_szLocSubTitle) ) {
                idx_tag = setDetailDataSimpleAddress.length();
                setDetailDataSimpleAddress.append("(");
                setDetailDataSimpleAddress.append(mSetLocationInfo.m_szLocSubTitle);
                setDetailDataSimpleAddress.append(")");
            }
        }
        setDetailDataSimpleAddress.insert( idx_tag, " ");
        titleSpannable = new SpannableString(setDetailDataSimpleAddress.toString());
        titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, idx_tag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleSpannable.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp18_5), false),
                idx_tag,
                setDetailDataSimpleAddress.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        titleSpannable.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp20), false),
                0,
                idx_tag,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        this.header_title.setText(titleSpannable);

        // 지번 주소 노출 설정
        if (this.basic_old_address != null) {
            String s_temp;
            // The jibun line follows the same language rules as updateHeaderViews. A blank result
            // keeps the visibility setTypeLayoutVisibility gave it.
            if (this.config.getLanguage() == 0) {
                if (!"".equals(mSetLocationInfo.m_LCodeNm)) {
                    s_temp = mSetLocationInfo.m_LCodeNm + " " + mSetLocationInfo.m_szJibun;
                    this.basic_old_address.setText(this.config.abbreviationAddress(s_temp));
                } else if (!"".equals(mSetLocationInfo.m_szHcodeAddress)) {
                    s_temp = mSetLocationInfo.m_szHcodeAddress + " " + mSetLocationInfo.m_szJibun;
                    this.basic_old_address.setText(this.config.abbreviationAddress(s_temp));
                } else {
                    s_temp = mSetLocationInfo.m_szLcodeAddress + " " + mSetLocationInfo.m_szJibun;
                    this.basic_old_address.setText(this.config.abbreviationAddress(s_temp));
                }
            } else {

                if (!"".equals(mSetLocationInfo.m_LCodeNm)) {
                    this.basic_old_address.setText(String.format("%s%s%s", mSetLocationInfo.m_szJibun, this.resources.getString(R.string.comma), this.config.abbreviationAddress(mSetLocationInfo.m_LCodeNm)));
                } else if (!mSetLocationInfo.m_szHcodeAddress.equals("")) {
                    this.basic_old_address.setText(String.format("%s%s%s", mSetLocationInfo.m_szJibun, this.resources.getString(R.string.comma), this.config.abbreviationAddress(mSetLocationInfo.m_szHcodeAddress)));

                } else {
                    this.basic_old_address.setText(String.format("%s%s%s", mSetLocationInfo.m_szJibun, this.resources.getString(R.string.comma), this.config.abbreviationAddress(mSetLocationInfo.m_szLcodeAddress)));

                }

            }
            if (this.basic_old_address.getText().toString().trim().length() > 0) {


                if(this.basic_old_address.getText().toString().startsWith(",")){
                    this.basic_old_address.setText(this.basic_old_address.getText().toString().substring(1));
                }
                this.basic_old_address.setVisibility(View.VISIBLE);
            }

        }

        // 도로명 노출 설정
        if (this.basic_new_address != null) {
            if ("".equals(mSetLocationInfo.m_szNewAddress)) {
                this.basic_new_address.setVisibility(View.GONE);
            } else {
                if (this.config.getLanguage() == 0) {
                    this.basic_new_address.setText(this.config.abbreviationAddress(mSetLocationInfo.m_szNewAddress));
                    this.basic_new_address.setVisibility(View.VISIBLE);

                } else {
                    this.basic_new_address.setText(mSetLocationInfo.m_szNewAddress);
                    this.basic_new_address.setVisibility(View.VISIBLE);

                }

                if(this.basic_new_address.getText().toString().startsWith(",")){
                    this.basic_new_address.setText(this.basic_new_address.getText().toString().substring(1));
                }
            }

        }
        if (this.basic_distance != null) {
            // For places with a POI id, the ordinary path uses the stored distance, the extended
            // non-EV path the fetched detail's distance, and the EV path leaves the view
            // untouched. A non-positive value keeps the space but hides the text.
            if (mSetLocationInfo.m_nPoiID > 0) {
                if (StateMachine.getInstance().getStateId() != 120 && mSetLocationInfo.m_DetailExtCnt != 1 && !this.is_this_update_ev_information
                        && this.locInfo.m_DetailType != 98
                        && StateMachine.getInstance().getStateId() != 102) {
                    if (mSetLocationInfo.m_nDistance > 0) {
                        this.basic_distance.setText(DisplayFormatter.formatDistanceWithSpace(mSetLocationInfo.m_nDistance));
                    } else {
                        this.basic_distance.setVisibility(View.INVISIBLE);
                    }
                } else if (!this.is_this_update_ev_information) {
                    // poiDetail must be non-null on this path.
                    if (this.detailData.poiDetail.distance > 0) {
                        this.basic_distance.setText(DisplayFormatter.formatDistanceWithSpace(this.detailData.poiDetail.distance));
                    } else {
                        this.basic_distance.setVisibility(View.INVISIBLE);
                    }
                }

            } else {

                // Without a POI id, the native lookup in computeMapIndex supplies the distance.
                this.basic_distance.setText(DisplayFormatter.formatDistanceWithSpace(computeMapIndex(mSetLocationInfo)));


            }
        }
        if (!this.is_this_update_ev_information) {
            ScenarioInfo poiAddData = this.detailData.poiDetail;
            if (poiAddData == null || poiAddData.oilCount <= 0) {
                // For a parking place of detail type 98, the description falls back to the
                // business status, and parking counts and input time are copied from the fetched
                // detail into locInfo.
                if (this.config.m_stDetailLocInfo.m_DetailType == 98 && this.detailData.poiDetail != null) {
                    // 주차장 정보
                    String detailDesc = this.locInfo.m_DetailDesc;
                    if (detailDesc == null || detailDesc.isEmpty()) {
                        this.locInfo.m_DetailDesc = this.detailData.poiDetail.biz.Status;
                    }
                    ScenarioInfo parkingData = this.detailData.poiDetail;
                    this.locInfo.m_pParkingId = parkingData.parkingId;
                    this.locInfo.m_pInputTime = parkingData.parkingInputTime;
                    this.locInfo.m_pTotalCnt = parkingData.parkingTotalCnt;
                    this.locInfo.m_pUsingCnt = parkingData.parkingUsingCnt;
                    this.locInfo.m_pAvailCnt = parkingData.parkingAvailCnt;
                    // A total of 0 takes the first extended item's capacity, or "0" when there is
                    // none.
                    if (parseIntOrZero(locInfo.m_pTotalCnt) == 0) {
                        this.locInfo.m_pTotalCnt = parkingData.parkExCnt > 0 ? parkingData.parkExItems[0].Capa : "0";
                    }

                    this.ll_parking_info_layout = headerView.findViewById(R.id.ll_parking_info_layout);
                    this.tv_parking_current_status = headerView.findViewById(R.id.tv_parking_current_status);
                    this.ll_parking_space = headerView.findViewById(R.id.ll_parking_space);
                    this.tv_parking_space = headerView.findViewById(R.id.tv_parking_space);
                    this.tv_parking_available_space = headerView.findViewById(R.id.tv_parking_available_space);
                    this.v_parking_horizontal_line = headerView.findViewById(R.id.v_parking_div_line);

                    this.tv_parking_current_status.setVisibility(View.GONE);
                    // Total spaces; the available count is added only while the data is fresh.
                    int pCurrent = parseIntOrZero(this.locInfo.m_pTotalCnt);

                    // 입력 시각이 10분 이내면 가용 주차면수까지 표시
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date currentTime;
                    Date inputTime;
                    try {
                        // Formatting and reparsing the current time drops its milliseconds,
                        // matching the second precision of the input time.
                        currentTime = dateFormat.parse(dateFormat.format(new Date()));
                        inputTime = dateFormat.parse(String.valueOf(parseLongOrZero(this.locInfo.m_pInputTime)));
                        String inputTime2 = this.locInfo.m_pInputTime;
                        // The data is fresh when the input time is non-empty and less than 10
                        // whole minutes old: 9 minutes 59 seconds qualifies and 10 minutes does
                        // not. A parse failure counts as stale.
                        is_no_park_meter = inputTime2 != null && !inputTime2.isEmpty()
                                && (currentTime.getTime() - inputTime.getTime()) / 60000L < 10L;
                    } catch (ParseException e) {
                        is_no_park_meter = false;
                    }
                    String total;
                    if (is_no_park_meter){
                        int pInfo_avail = parseIntOrZero(this.locInfo.m_pAvailCnt);

                        if (MgrConfig.getInstance().getLanguage() == 1) {
                            // Language 1 shows the total with the singular unit for 1 or less,
                            // plus a separate available line and a divider.
                            this.tv_parking_space.setText((pCurrent + "" + AtlanSmart.getString2(pCurrent > 1 ? R.string.parking_lots : R.string.parking_lot)));
                            this.tv_parking_available_space.setText((pInfo_avail + "" + (pInfo_avail > 1 ? AtlanSmart.getString2(R.string.parking_lots) : AtlanSmart.getString2(R.string.parking_lot))) + " " + AtlanSmart.getString2(R.string.dynamic_available));
                            this.tv_parking_available_space.setVisibility(View.VISIBLE);
                            this.v_parking_horizontal_line.setVisibility(View.VISIBLE);
                        } else {

                            // Other languages put the total and the available count on one line,
                            // colored from two characters after the first "중" to the end.
                            total = this.locInfo.m_pAvailCnt;
                            StringBuilder parkingStatus = new StringBuilder(pCurrent + AtlanSmart.getString2(R.string.dynamic_unit_jung) + " " + total + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available));

                            int temp = parkingStatus.indexOf("중") + 2;
                            int max = parkingStatus.length();
                            this.titleSpannable = new SpannableString(parkingStatus.toString());
                            this.titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), temp, max, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            this.tv_parking_space.setText(titleSpannable);
                        }
                    }else {
                        if (MgrConfig.getInstance().getLanguage() == 1) {
                            this.tv_parking_space.setText((pCurrent + "" + AtlanSmart.getString2(pCurrent > 1 ? R.string.parking_lots : R.string.parking_lot)));
                        } else {
                            total = pCurrent + AtlanSmart.getString2(R.string.dynamic_unit);
                            this.tv_parking_space.setText(total);
                        }
                    }
                    // The space row shows only when the total is positive.
                    if (pCurrent > 0) {
                        ll_parking_space.setVisibility(View.VISIBLE);
                    } else {
                        ll_parking_space.setVisibility(View.GONE);
                    }
                    ll_parking_info_layout.setVisibility(View.VISIBLE);

                } else {
                    // 음식점 특징, 랭킹, 주차, 리뷰 정보
                    ll_header_food_detail_poi = headerView.findViewById(R.id.ll_header_food_detail_poi);

                    tv_food_feature = headerView.findViewById(R.id.tv_food_feature);
                    ll_header_ranking = headerView.findViewById(R.id.ll_header_ranking);
                    header_food_ranking_str = headerView.findViewById(R.id.header_food_ranking_str);
                    ll_header_parking_review = headerView.findViewById(R.id.ll_header_parking_review);
                    iv_header_parking = headerView.findViewById(R.id.iv_header_parking);
                    ll_header_review = headerView.findViewById(R.id.ll_header_review);
                    tv_header_review_num = headerView.findViewById(R.id.tv_header_review_num);

                    // In state 102, buildKeywordSummary builds the feature line from the keyword
                    // lists.
                    if (StateMachine.getInstance().getStateId() == 102) {
                        String addr_temp = this.buildKeywordSummary(mSetLocationInfo);
                        if (!addr_temp.isEmpty()) {
                            tv_food_feature.setText(addr_temp);
                            tv_food_feature.setVisibility(View.VISIBLE);
                            hasFoodInfo  = true;
                        }

                    } else if ((this.detailData.poiDetail != null && this.detailData.poiDetail.basicCnt > 0) && !"".equals(this.detailData.poiDetail.basicItems[0].Foods)) {
                        // Food and key lists are trimmed and lose one leading and one trailing
                        // comma: " ,a,b, " becomes "a,b".
                        String text = this.detailData.poiDetail.basicItems[0].Foods.trim();
                        if (text.startsWith(",")) {
                            text = text.substring(1);
                        }
                        if (text.endsWith(",")) {
                            text = text.substring(0, text.length() - 1);
                        }
                        tv_food_feature.setText(text.trim());
                        tv_food_feature.setVisibility(View.VISIBLE);
                        hasFoodInfo = true;
                    } else if(this.locInfo.m_DetailKeys != null&&!"".equals(this.locInfo.m_DetailKeys)){
                        String text = this.locInfo.m_DetailKeys.trim();
                        if (text.startsWith(",")) {
                            text = text.substring(1);
                        }
                        if (text.endsWith(",")) {
                            text = text.substring(0, text.length() - 1);
                        }
                        tv_food_feature.setText(text.trim());
                        tv_food_feature.setVisibility(View.VISIBLE);
                        hasFoodInfo  = true;
                    }

                    // Ranking shows only in states 95 and 27, or 102 on a food route, and needs
                    // both a total and a rank above 0.
                    if (StateMachine.getInstance().getStateId() ==95 ||
                        (StateMachine.getInstance().getStateId() == 102 && RecommendOnRouteManager.getInstance().getRouteType() == RecommendOnRouteConstants.ROUTE_TYPE_FOOD) ||
                        (StateMachine.getInstance().getStateId() ==27)) {
                        if (mSetLocationInfo.totalSigu > 0 && mSetLocationInfo.rankingSigu > 0) {
                            StringBuilder foodRankingBuilder = new StringBuilder();
                            int idx_temp;
                            // Language 0 shows the district, then the total with the ranking
                            // resource, then the rank; totals of 1000 or more are grouped, so 1200
                            // shows as 1,200. Other languages put the ranking resource first and
                            // pick an ordinal suffix resource for ranks 1, 2, 3 and the rest.
                            if(this.config.getLanguage() == 0) { //한국어
                                if (mSetLocationInfo.totalSigu >= 1000) {
                                    foodRankingBuilder.append(mSetLocationInfo.Sigu);
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(formatNumber(mSetLocationInfo.totalSigu));
                                    foodRankingBuilder.append(this.resources.getString(R.string.detail_ranking));
                                }
                                else {
                                    foodRankingBuilder.append(mSetLocationInfo.Sigu);
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(mSetLocationInfo.totalSigu);
                                    foodRankingBuilder.append(this.resources.getString(R.string.detail_ranking));
                                }
                                idx_temp = foodRankingBuilder.length();
                                foodRankingBuilder.append(" ");
                                foodRankingBuilder.append(mSetLocationInfo.rankingSigu);
                                foodRankingBuilder.append(this.resources.getString(R.string.hotplace_rank));
                            }else{
                                if (mSetLocationInfo.totalSigu >= 1000) {
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(this.resources.getString(R.string.detail_ranking));
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(formatNumber(mSetLocationInfo.totalSigu));
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(mSetLocationInfo.Sigu);
                                } else {
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(this.resources.getString(R.string.detail_ranking));
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(mSetLocationInfo.totalSigu);
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(mSetLocationInfo.Sigu);
                                }
                                idx_temp = foodRankingBuilder.length();
                                foodRankingBuilder.append(mSetLocationInfo.rankingSigu);
                                if (mSetLocationInfo.rankingSigu == 1) {
                                    foodRankingBuilder.append(this.resources.getString(R.string.hotplace_rank));
                                } else if (mSetLocationInfo.rankingSigu == 2) {
                                    foodRankingBuilder.append(this.resources.getString(R.string.hotplace_rank2));
                                } else if (mSetLocationInfo.rankingSigu == 3) {
                                    foodRankingBuilder.append(this.resources.getString(R.string.hotplace_rank3));
                                } else {
                                    foodRankingBuilder.append(this.resources.getString(R.string.hotplace_rank4));
                                }
                            }
                            // The rank part, from idx_temp to the end, is colored color_ef6f6f; in
                            // language 0 it includes the space before the rank.
                            int start = idx_temp;
                            int end = foodRankingBuilder.length();
                            titleSpannable = new SpannableString(foodRankingBuilder.toString());
                            titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_ef6f6f)), start, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            header_food_ranking_str.setText(titleSpannable);
                            header_food_ranking_str.setVisibility(View.VISIBLE);
                            ll_header_ranking.setVisibility(View.VISIBLE);
                            flagOne = true;
                        }
                    }
                    // 특징과 랭킹이 모두 없으면 두번째 줄 레이아웃 사용
                    if (!this.hasFoodInfo && !flagOne) {
                        // Without features or ranking, the second-line row, parking icon and
                        // review views replace the first-line ones.
                        ll_header_food_detail_poi.setVisibility(View.GONE);
                        ll_header_food_detail_poi = headerView.findViewById(R.id.ll_header_food_detail_poi_2);
                        iv_header_parking = headerView.findViewById(R.id.iv_header_parking_2);
                        ll_header_review = headerView.findViewById(R.id.ll_header_review_2);
                        tv_header_review_num = headerView.findViewById(R.id.tv_header_review_num_2);

                        flagThree = true;
                    }

                    // Detail type 11 with parking items shows the parking icon in the parking and
                    // review row.
                    if (this.config.m_stDetailLocInfo.m_DetailType == 11) {
                        if(this.detailData.poiDetail!=null&&this.detailData.poiDetail.parkCnt>0&&iv_header_parking!=null) {
                                iv_header_parking.setVisibility(View.VISIBLE);
                                ll_header_parking_review.setVisibility(View.VISIBLE);
                                flagTwo = true;

                        }

                    }
                    // A positive review count is shown, and tapping it scrolls to the review
                    // header through favoriteClickListener.
                    if (this.detailData.reviewResult!=null&&this.detailData.reviewResult.reviewCount > 0&&ll_header_review!=null) {
                            tv_header_review_num.setText(String.valueOf(this.detailData.reviewResult.reviewCount));
                            ll_header_review.setVisibility(View.VISIBLE);
                            ll_header_review.setOnClickListener(favoriteClickListener);
                            if (ll_header_parking_review.getVisibility() != View.VISIBLE) {
                                ll_header_parking_review.setVisibility(View.VISIBLE);
                            }
                            flagTwo = true;
                        }
                    // Spacer margins depend on which rows exist: features with either ranking or
                    // parking and reviews use margin 1, ranking with parking and reviews but no
                    // features uses margin 2, and all three use both.
                    if (this.hasFoodInfo && flagOne && !flagTwo) {
                        headerView.findViewById(R.id.v_header_food_margin_1).setVisibility(View.VISIBLE);
                    } else if (this.hasFoodInfo && !flagOne && flagTwo) {
                        headerView.findViewById(R.id.v_header_food_margin_1).setVisibility(View.VISIBLE);
                    } else if ((!this.hasFoodInfo && flagOne) && flagTwo) {
                        headerView.findViewById(R.id.v_header_food_margin_2).setVisibility(View.VISIBLE);
                    } else if(this.hasFoodInfo&&flagOne){
                        headerView.findViewById(R.id.v_header_food_margin_1).setVisibility(View.VISIBLE);
                        headerView.findViewById(R.id.v_header_food_margin_2).setVisibility(View.VISIBLE);

                    }
                    // The food row container shows when any of its three parts is visible.
                    if (tv_food_feature.getVisibility() == View.VISIBLE || ll_header_ranking.getVisibility() == View.VISIBLE || ll_header_parking_review.getVisibility() == View.VISIBLE)
                        ll_header_food_detail_poi.setVisibility(View.VISIBLE);
                }
            }
        }

        // 하단 버튼 영역
        if (!this.detailData.hasPhotos) {
            // Without photos, the static bottom bar's bookmark, share and phone icons and the
            // place name are bound.
            detailinfomation_bookmark_img = rootView.findViewById(R.id.detailinfomation_bookmark_img);
            detailinfomation_share_img = rootView.findViewById(R.id.detailinfomation_share_img);
            iv_detail_phone = rootView.findViewById(R.id.iv_detail_phone);
            poi_name = rootView.findViewById(R.id.poi_name);
            detailinfomation_bookmark_img.setOnClickListener(favoriteClickListener);
            detailinfomation_share_img.setOnClickListener(favoriteClickListener);
            iv_detail_phone.setOnClickListener(favoriteClickListener);
            poi_name.setText(mSetLocationInfo.m_szLocTitle);

        }
        else{
            // With photos, the static button layout is moved far off-screen, and the animated
            // option bar's bookmark, share and phone views take the clicks.
            detailButtonLayout.setTranslationY(-1000.0f);

            animatedImageOptionBar = rootView.findViewById(R.id.animatable_Image_optionbar);
            poi_detail_header_area = rootView.findViewById(R.id.detail_header_shadow);
            detailinfomation_bookmark = rootView.findViewById(R.id.detailinfomation_bookmark);
            detailinfomation_share = rootView.findViewById(R.id.detailinfomation_share);
            poi_detail_phone_view = rootView.findViewById(R.id.detail_phone);
            detailinfomation_bookmark_img = rootView.findViewById(R.id.detailinfomation_bookmark_img);
            iv_detail_phone = rootView.findViewById(R.id.iv_detail_phone);

            // The option bar passes its touches to onScrollAreaTouch, which consumes them.
            animatedImageOptionBar.setOnTouchListener((View v, MotionEvent event) -> {
                return onScrollAreaTouch(v, event);
            });
            detailinfomation_bookmark.setOnClickListener(favoriteClickListener);
            poi_detail_phone_view.setOnClickListener(favoriteClickListener);
            detailinfomation_share.setOnClickListener(favoriteClickListener);

        }

        // An empty number or the resource's no-info text hides the phone row. mSetLocationInfo is
        // the same object as locInfo, so both checks read one place.
        if ("".equals(mSetLocationInfo.m_szTelNum) || this.resources.getString(R.string.hotplace_no_info).equals(locInfo.m_szTelNum)) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            iv_detail_phone.setImageResource(R.drawable.detail_phone);
            phoneNumberText.setText(locInfo.m_szTelNum);
            phoneLayout.setVisibility(View.VISIBLE);
        }
        // Sets the bookmark icon and its tag before any bookmark tap can read them.
        updateWishState();
        // The header is attached only after all of its views are filled. Android's addView throws
        // if headerView already has a parent, so a reused headerView must be detached when this runs.
        detailHeaderLayout.addView(headerView);
        // The alternate header and the route button icon are refreshed after the main header is
        // attached.
        updateHeaderViews();
        updateRouteButtonBackground();
        // The live event decoration is set only when live search is enabled, decoration files
        // exist and the language is 0, and it is shown only when there are no photos.
        if (LiveSearchState.getInstance().isEnabled() && liveEventManager.hasDecoFiles() && this.config.getLanguage() == 0) {
            aleventDecoImage.setImageBitmap(liveEventManager.getDecoBitmap());
            if (!this.detailData.hasPhotos){
                aleventDecoImage.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * When true, getContentView builds the blog list view once the views exist.
     */
    private boolean blogPending = false;
    /**
     * Passed to showBlogWebView as the URL when searchPending and useKeyword are both set.
     */
    private String keyword;
    private TextViewEx blogContentCountText;
    /**
     * Floating route button. Its click reaches favoriteClickListener's route case, and its Y
     * follows the panel's top edge.
     */
    private RelativeLayout routeGuideLayout;
    private ImageView topButton;
    private ImageView topBackButton;
    private ImageView topBackButton2;
    private ImageView aleventDecoImage;
    private TextViewEx blogCountText;
    private RelativeLayout parkingInfoLayout;
    private TextView blogPageText;
    private LinearLayout blogContentRoot;
    private RelativeLayout evAgencyLayout;
    private TextView evAgencyText;
    private RelativeLayout evChargeTypeLayout;
    private TextViewEx evChargeTypeText;
    private RelativeLayout evMaxPowerLayout;
    private TextViewEx evMaxPowerText;
    private RelativeLayout evFeeLayout;
    private TextViewEx evFeeText;
    private RelativeLayout evProviderLayout;
    private TextViewEx evProviderText;

    private boolean useKeyword = false;
    private boolean evInfoLoaded;
    private TextViewEx evStatusText;
    private LinearLayout evInfoContainer;

    /**
     * Container the chosen header view is added to at the end of setupDetailView.
     */
    private RelativeLayout detailHeaderLayout;
    private LinearLayout blogHeaderLayout;
    private LinearLayout blogRoot;
    private LinearLayout blogItemsLayout;
    private View blogListView;

    private void setupLocationTitle() {
        // Skipped in state 102, as in showLocationMarker.
        if (StateMachine.getInstance().getStateId() != 102) {
            try {
                poiTitleText.setText(config.m_stDetailLocInfo.m_szLocTitle);
                IntPair pos = computeLocPoint(config.m_stDetailLocInfo);
                int width = poiTitleText.getWidth();
                int height = poiTitleText.getHeight();
                // The title box is centered on the place point, shifted left by dp4, with its
                // bottom dp4 below the point, minus the status bar. Point (500, 800), a 200 by 50
                // box, dp4 of 12 and a 72 px status bar give (388, 690).
                int offsetX = pos.x - width / 2 - resources.getDimensionPixelSize(R.dimen.dp4);
                int offsetY = pos.y - height + resources.getDimensionPixelSize(R.dimen.dp4)
                        - screenInfo.getStatusBarHeight();
                poiTitleText.setTranslationX((float) offsetX);
                poiTitleText.setTranslationY((float) offsetY);
                int m_DetailType = config.m_stDetailLocInfo.m_DetailType;
                // Detail type 97 gets a parking icon to the left of the text.
                if (m_DetailType == 97) {
                    poiTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map_icon_parking, 0, 0, 0);
                    poiTitleText.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.dp4));
                }
                poiTitleText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindClickListeners() {
        // The back buttons reach the shared handler through MapUISwitchingTouchListener rather
        // than a click listener.
        topBackButton.setOnTouchListener(
                new MapUISwitchingTouchListener(favoriteClickListener));
        topBackButton2.setOnTouchListener(
                new MapUISwitchingTouchListener(favoriteClickListener));
        // When the place is shown on the map the route button takes a plain click listener;
        // otherwise the touch wrapper handles it and the click listener is cleared.
        if (detailData.showOnMap) {
            routeGuideLayout.setOnClickListener(favoriteClickListener);
        } else {
            routeGuideLayout.setOnTouchListener(
                    new MapUISwitchingTouchListener(favoriteClickListener, true));
            routeGuideLayout.setOnClickListener(null);
        }

        blogPageText.setOnClickListener(favoriteClickListener);
        topButton.setOnClickListener(favoriteClickListener);
        websiteText.setOnClickListener(favoriteClickListener);
        // moveDrive may be null, and then map scale and drag updates are not received.
        MoveDrive drive = AtlanSmart.moveDrive;
        if (drive != null) {
            drive.setDetailInfoListener(moveDriveListener);
        }
        // Replaces any favorite change listener set before.
        FavoriteManager.getInstance().setListener(photoListener);
    }

    private void setupBlogListView() {
        // Only built when blog results exist.
        if (detailData.blogSearch != null) {
            blogContentCountText = blogListView.findViewById(R.id.text_blog_content_count);
            // The total count is rendered in red through an HTML font tag.
            blogContentCountText.setText(Html.fromHtml(
                    resources.getString(R.string.total_number_of_blog)
                            + "<font color=\"#ff5254\">" + detailData.blogSearch.count + "</font>"));
            blogContentList.setAdapter(new BlogListAdapter(AtlanSmart.appContext,
                    R.layout.view_food_blog_item, detailData.blogSearch));
            backButton = blogListView.findViewById(R.id.iv_back);
            backButton.setOnClickListener(this::onRefreshClick);
            // gotoTopButton is rebound to the list's button, so getHeaderImage and getBottomImage
            // act on it from now on.
            gotoTopButton = blogListView.findViewById(R.id.goto_top);
            gotoTopButton.setOnClickListener(this::onListTopClick);
            blogContentList.setOnItemClickListener(this::onBlogItemSelected);
            blogContentList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    if (view != null) {
                        // The top button shows once the first visible row is past 0 and hides when
                        // the list is back at its first row.
                        if (firstVisibleItem > 0) {
                            if (getHeaderImage(PoiDetailChapter.this).getVisibility() == View.INVISIBLE) {
                                getHeaderImage(PoiDetailChapter.this).setVisibility(View.VISIBLE);
                            }
                        } else if (getHeaderImage(PoiDetailChapter.this).getVisibility() == View.VISIBLE) {
                            getHeaderImage(PoiDetailChapter.this).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            // The route button hides while the list covers the panel.
            routeGuideLayout.setVisibility(View.GONE);
            // blogListView is inflated once in getContentView; adding it while it already has a
            // parent throws IllegalStateException, which is printed and ignored.
            try {
                rootView.addView(blogListView);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * {@code m_nEntCnt} 가 1보다 크면 {@code m_nPoiCoordX/Y} 를, 아니면 {@code m_nEPoiCoordX/Y} 를
     * 화면 좌표로 변환한다.
     */
    private IntPair computeLocPoint(LOCINFO locinfo) {
        // convertWorldToPixel writes the screen point into pos.
        IntPair pos = new IntPair();
        // Coordinates are scaled by 524288 and truncated, the same conversion used for the camera
        // and the favorites.
        if (locinfo.m_nEntCnt > 1) {
            ModuleDraw.getInstance().convertWorldToPixel(
                    new GeoPoint((int) (locinfo.m_nPoiCoordX * 524288.0),
                            (int) (locinfo.m_nPoiCoordY * 524288.0)), pos);
        } else {
            ModuleDraw.getInstance().convertWorldToPixel(
                    new GeoPoint((int) (locinfo.m_nEPoiCoordX * 524288.0),
                            (int) (locinfo.m_nEPoiCoordY * 524288.0)), pos);
        }
        return pos;
    }

    /**
     * POI 좌표를 리틀 엔디언 정수 두 개로 버퍼에 담아 {@code Natives.JNIChapterMap(…, 5, …)} 을
     * 호출하고, 결과 버퍼의 정수를 돌려준다.
     */
    private int computeMapIndex(LOCINFO locinfo) {
        // Both buffers use little-endian order; the first holds x then y, 4 bytes each.
        ByteBuffer coordBuffer = ByteBuffer.allocate(8);
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        coordBuffer.order(order);
        coordBuffer.clear();
        ByteBuffer resultBuffer = ByteBuffer.allocate(4);
        resultBuffer.order(order);
        resultBuffer.clear();
        coordBuffer.putInt((int) (locinfo.m_nEPoiCoordX * 524288.0));
        coordBuffer.putInt((int) (locinfo.m_nEPoiCoordY * 524288.0));
        // Request code 5 fills resultBuffer, whose int the callers pass to formatDistanceWithSpace
        // as a distance.
        Natives.JNIChapterMap(coordBuffer.array(), 5, resultBuffer.array());
        // getInt reads from position 0, since nothing was written through resultBuffer itself.
        return resultBuffer.getInt();
    }

    /**
     * 맛집 키워드와 특징 키워드에서 ':' 앞의 이름 부분을 몇 개 골라 쉼표로 이어 붙인다.
     */
    private String buildKeywordSummary(LOCINFO locinfo) {
        StringBuilder builder = new StringBuilder();
        int count;
        String[] parts;
        // Only lists containing "/" are read; a single entry without "/" is ignored.
        if (locinfo.m_foodStrKeyword.contains("/")) {
            parts = locinfo.m_foodStrKeyword.split("/");
            count = 0;
            for (int index = 0; index < parts.length; index++) {
                String part = parts[index];
                if (part != null && !part.equals("")) {
                    // Each non-empty part must contain ":"; otherwise indexOf returns -1 and
                    // substring throws StringIndexOutOfBoundsException.
                    parts[index] = parts[index].substring(0, parts[index].indexOf(":"));
                    builder.append(parts[index]);
                    builder.append(", ");
                    count++;
                    // The first list stops after index 1, so it gives at most two names.
                    if (index == 1) {
                        break;
                    }
                }
            }
        } else {
            count = 0;
        }
        if (locinfo.m_foodStrFeatureKeyword.contains("/")) {
            parts = locinfo.m_foodStrFeatureKeyword.split("/");
            for (int index = 0; index < parts.length; index++) {
                String part = parts[index];
                if (part != null && !part.equals("")) {
                    parts[index] = parts[index].substring(0, parts[index].indexOf(":"));
                    builder.append(parts[index]);
                    builder.append(", ");
                    // The feature list stops once two food names were taken or after index 1.
                    // "a:1/b:2/c:3" and "x:9/y:8" give "a, b, x".
                    if (count >= 2 || index >= 1) {
                        break;
                    }
                }
            }
        }
        String summary = builder.toString();
        // The trailing separator is removed.
        if (summary.endsWith(", ")) {
            summary = summary.substring(0, summary.length() - 2);
        }
        return summary;
    }

    /**
     * 언어 설정이 0 이면 첫 공백 뒤 부분에, 아니면 첫 글자에 {@code AbsoluteSizeSpan} 을 적용한다.
     */
    private SpannableString buildSmallTextSpan(String text) {
        SpannableString string = new SpannableString(text);
        if (config.getLanguage() == 0) {
            // Language 0 sizes everything after the first space, so "1,650 W" gets dp17_5 on "W";
            // without a space indexOf gives -1 and the span covers the whole text. Other languages
            // size only the first character.
            int start = text.indexOf(" ") + 1;
            string.setSpan(new AbsoluteSizeSpan(
                    AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp17_5)),
                    start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The SpannableString is rebuilt from the same text.
            string = new SpannableString(text);
            string.setSpan(new AbsoluteSizeSpan(
                            AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp17_5)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return string;
    }

    /**
     * 문자열에 ':' 가 있으면 앞의 두 글자와 ':' 바로 앞의 두 글자를 뺀 구간을 돌려준다.
     * 입력이 비었으면 빈 문자열을, 그 밖에는 입력을 그대로 돌려준다.
     */
    private String extractShortName(String text) {
        if (text == null || text.equals("")) {
            return "";
        }
        // A colon at index 2 or 3 makes the end index smaller than the start, and substring
        // throws. "abXYZcd:x" returns "XYZ".
        if (text.contains(":") && text.length() > 2 && text.indexOf(":") >= 2) {
            return text.substring(2, text.indexOf(":") - 2);
        }
        return text;
    }

    @Override
    public ViewGroup getContentView() {
        // The chapter layout is the root; the blog list, web view and normal header are inflated
        // separately and stay detached until they are added.
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.chapter_detailinformation, null);
        // rootLayout and rootView name the same view.
        rootLayout = (RelativeLayout) rootView;
        blogListView = LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.view_food_blog_list, null);
        webviewView = LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.view_detail_webview, null);
        headerView = LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.view_detail_header_normal, null);
        scrollWrapper = rootView.findViewById(R.id.scroll_wrapper);
        contentLayout = rootView.findViewById(R.id.content_layout);
        detailLayout = rootView.findViewById(R.id.detail_layout);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        mArrangementTop = rootView.findViewById(R.id.arrangement_top);
        poi_page_first_viewpager = rootView.findViewById(R.id.viewpager_layout);
        bottomLayout3 = rootView.findViewById(R.id.changeable_no_pic_optionbar);
        noPicBackImage = rootView.findViewById(R.id.top_back_no_pic);
        routeGuideLayout = rootView.findViewById(R.id.route_guide);
        topButton = rootView.findViewById(R.id.goto_top);
        bottomBar = rootView.findViewById(R.id.top_bar);
        topBackButton = rootView.findViewById(R.id.top_back);
        topBackButton2 = rootView.findViewById(R.id.top_back2);
        aleventDecoImage = rootView.findViewById(R.id.iv_alevent_deco);
        itemText = rootView.findViewById(R.id.business_info1);
        statusText = rootView.findViewById(R.id.business_info2);
        addressText2 = rootView.findViewById(R.id.business_info3);
        websiteText = rootView.findViewById(R.id.website);
        typeText = rootView.findViewById(R.id.parking_info1);
        creditText = rootView.findViewById(R.id.parking_info2);
        extraText = rootView.findViewById(R.id.parking_info_only);
        tagText = rootView.findViewById(R.id.other_info1);
        blogCountText = rootView.findViewById(R.id.number_of_blog);
        imagePageNumberText = rootView.findViewById(R.id.image_page_number);
        phoneNumberText = rootView.findViewById(R.id.phone_number);
        detailButtonLayout = rootView.findViewById(R.id.detail_button_layout);
        detailHeaderLayout = rootView.findViewById(R.id.detail_header_layout);
        blogRoot = rootView.findViewById(R.id.blog_root);
        menuListLayout = rootView.findViewById(R.id.detail_body_food_item);
        menuContainer = rootView.findViewById(R.id.menu_info_root);
        infoLayout = rootView.findViewById(R.id.info_layout);
        descriptionLayout = rootView.findViewById(R.id.business_info_layout);
        headerLayout = rootView.findViewById(R.id.website_layout);
        parkingInfoLayout = rootView.findViewById(R.id.parking_info_layout);
        tagLayout = rootView.findViewById(R.id.other_info_layout);
        menuHeaderLayout = rootView.findViewById(R.id.detail_body_menu);
        phoneLayout = rootView.findViewById(R.id.phone_layout);
        photoPager = rootView.findViewById(R.id.animatable_layout);
        blogPageText = rootView.findViewById(R.id.blog_page);
        blogContentRoot = rootView.findViewById(R.id.blog_content_root);
        captionIcon = rootView.findViewById(R.id.view_more_menu);
        blogContentList = blogListView.findViewById(R.id.listView_blog_content);
        // The EV views and evInfoShown are set only in electric mode with a station id. An empty
        // place phone number is filled from the station before locInfo is copied below.
        if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
            String eSID = detailData.evStationInfo.eSID;
            if (eSID != null && !"".equals(eSID)) {
                evAgencyLayout = rootView.findViewById(R.id.rl_ev_agency);
                evAgencyText = rootView.findViewById(R.id.tv_ev_agency);
                evChargeTypeLayout = rootView.findViewById(R.id.rl_ev_charge_type);
                evChargeTypeText = rootView.findViewById(R.id.tv_ev_charge_type);
                evMaxPowerLayout = rootView.findViewById(R.id.rl_ev_max_power);
                evMaxPowerText = rootView.findViewById(R.id.tv_ev_max_power);
                evFeeLayout = rootView.findViewById(R.id.rl_ev_fee);
                evFeeText = rootView.findViewById(R.id.tv_ev_fee);
                evProviderLayout = rootView.findViewById(R.id.ev_provider_layout);
                if ("".equals(config.m_stDetailLocInfo.m_szTelNum)
                        && !"".equals(detailData.evStationInfo.TelNum)) {
                    config.m_stDetailLocInfo.m_szTelNum = detailData.evStationInfo.TelNum;
                }
                evInfoShown = true;
            }
        }
        // locInfo is taken after the phone merge, so it includes the station number.
        this.locInfo = config.m_stDetailLocInfo.Copy();
        // Pending blog list or web view requests set earlier are replayed once the views exist.
        if (blogPending) {
            setupBlogListView();
        }
        if (searchPending) {
            // useKeyword loads keyword as a URL in the blog web view; otherwise the first web-link
            // blog URL opens.
            if (useKeyword) {
                showBlogWebView(keyword);
            } else {
                showBlogView(detailData.webLinkInfo.Blog.Item.get(0).URL);
            }
        }
        // Outside state 95 the camera zooms over 1000 ms, to scaleTier21 for a place without a POI
        // id and to detailScaleTier otherwise, and tilts to 5.
        if (StateMachine.getInstance().getStateId() != 95) {
            if (config.m_stDetailLocInfo.m_nPoiID == 0) {
                mCameraMgr.addAnimFlag(12);
                mCameraMgr.startFloatAnim(4, 0L, 1000L,
                        ModuleDraw.getInstance().getGuideDistance(),
                        mCameraMgr.scaleTier21);
                float vAngle = ModuleDraw.getInstance().getMapVAngle();
                mCameraMgr.startFloatAnim(8, 0L, 1000L, vAngle, 5.0F);
            } else {
                mCameraMgr.addAnimFlag(12);
                mCameraMgr.startFloatAnim(4, 0L, 1000L,
                        ModuleDraw.getInstance().getGuideDistance(),
                        mCameraMgr.detailScaleTier);
                float vAngle = ModuleDraw.getInstance().getMapVAngle();
                mCameraMgr.startFloatAnim(8, 0L, 1000L, vAngle, 5.0F);
            }
        }
        // Order matters: setupPoiTitle binds the marker and title views that later marker calls
        // use, setupDetailView needs the headerView inflated above, and bindClickListeners needs
        // the views both bind.
        setupPoiTitle();
        setupDetailView();
        bindClickListeners();
        // Map drawing is paused and the map put in mode 1 while the detail is open.
        mCameraMgr.setDrawEnabled(false);
        ModuleDraw.getInstance().setMapModeViewType(0);
        Natives.SetMapMode(1);
        detailData.setMapViewState(1);
        // When m_nEntCnt is above 1 the map is centered on the m_nPoiCoord values, otherwise on
        // the m_nEPoiCoord values.
        if (locInfo.m_nEntCnt > 1) {
            ModuleDraw.getInstance().convertWorldToKatech(new GeoPoint(
                    (int) (locInfo.m_nPoiCoordX * 524288.0),
                    (int) (locInfo.m_nPoiCoordY * 524288.0)));
        } else {
            ModuleDraw.getInstance().convertWorldToKatech(new GeoPoint(
                    (int) (locInfo.m_nEPoiCoordX * 524288.0),
                    (int) (locInfo.m_nEPoiCoordY * 524288.0)));
        }
        ModuleDraw.getInstance().initFromSettings(AtlanSmart.appContext);
        ModuleDraw.getInstance().sendMapInfoAlt();
        MapController.getInstance().refresh();
        // The marker and title appear only when the place is shown on the map and no EV info is
        // shown.
        if (!evInfoShown && detailData.showOnMap) {
            showLocationMarker();
            setupLocationTitle();
        }
        // The sliding panel takes its place for the fetched detail; the fetched pictures go into the pager.
        applyDetailLayout();
        // Pictures are filled after the panel is attached.
        updateImagePager();
        return rootView;
    }

    private TextViewEx mBlogTitle;
    private LinearLayout mDetailLayout;
    private TextViewEx mTvAddress;
    private TextViewEx mTvPoiName;
    private TextViewEx mBlogContentCount;
    private LinearLayout mFooterLayout;
    private TextViewEx mEvProvider;
    private TextViewEx mTvBlogCount;
    private RelativeLayout mCoverLayout;
    private RelativeLayout mArrangementTop;
    /**
     * Y the photo layer returns to at the top of the scroll and below the low anchor.
     */
    private float mBottomLayoutHeight;
    private boolean isSlideUp;
    private TextViewEx mHeaderTitle;
    private boolean isSlideDown;
    private LinearLayout mBlogLinearLayout;
    private TextViewEx mBlogDate;
    private ImageView mDetailIcon;
    private LinearLayout mDetailLayout2;
    private TextViewEx mBlogId;
    private TextView mBelongToList;
    private LinearLayout mBlogDetailLayout;
    private RelativeLayout mBottomRelative;
    private ImageView mBackBtn;
    private ImageView mNopicImageView;
    private TextViewEx mDetailTitle;
    private TextViewEx mBlogPlaceText;
    private TextViewEx mUseCSTextView;
    private ImageView mDetailBlogIcon;
    private LinearLayout mFoodPoiLayout;
    private View mCoverWebView;
    private View mCallLine;
    private TextViewEx mEta;
    private TextViewEx mAddress;
    private TextViewEx mDetailText;
    /**
     * When set, back without an open web view removes mCoverWebView and restores the route button.
     */
    private boolean mBlogFlag = false;
    /**
     * True while a web view opened by showBlogView or showBlogWebView is attached; onPageReady
     * checks it first on back.
     */
    private boolean mPendingBlogSearch = false;
    private boolean isMoveTop = false;
    /**
     * Switches the photo touch listener to page stepping, onLayoutReady to the EV rows and the
     * camera target to the info POI.
     */
    private boolean bInfoShowMode = false;
    boolean flagFour = false;
    boolean flagFive = false;

    /**
     * Screen height captured at construction; anchor ratios and drag limits are divided by it.
     */
    private int mDisplayHeight = SlidingChapterController.getScreenHeight();

    @Override
    public void onViewChanged(View Layout, View ButtonView) {

        // Centers the camera on the place within the band of map left visible between the top bar
        // and the panel.
        float topFactor = 0;
        float bottomFactor = 0;

        if (detailData.isPortrait) {
            // In portrait, the top band is the layout height plus the status bar as a share of the
            // screen height, and the bottom band is what the panel covers in its current state;
            // state 0 leaves it 0.
            topFactor = ((float) Layout.getHeight() + (float) screenInfo.getStatusBarHeight()) / (float) screenInfo.getScreenHeight();
            switch (getState()) {
                case 1:
                    bottomFactor = 1f - getAnchorHigh();
                    break;
                case 2:
                    bottomFactor = 1f - getAnchorMid();
                    break;
                case 3:
                    bottomFactor = 1f - getAnchorLow();
                    break;
                case 4:
                    bottomFactor = 1f - getAnchorTop();
                    break;
            }
        } else {
            topFactor = ((float) screenInfo.getStatusBarHeight()) / mDisplayHeight;
        }

        // centerOffset is the middle of the free band: a top of 0.1 with a mid anchor of 0.75 in
        // state 2 gives 0.25 + 0.65 / 2 = 0.575.
        float centerOffset = bottomFactor + (1f - bottomFactor - topFactor) / 2f;
        mCameraMgr.addAnimFlag(32);
        mCameraMgr.startFloatAnim(32, 0, 1000, ModuleDraw.getInstance().getCameraOffsetY(), centerOffset);
        GeoPoint startPt = new GeoPoint(ModuleDraw.getInstance().getCenterPoint());
        GeoPoint moveTo = new GeoPoint();
        mCameraMgr.addAnimFlag(2);

        if (bInfoShowMode == true) {
            // In info-show mode the target comes from the info POI's coordinate strings, which
            // must parse as doubles.
            moveTo.set((int) (Double.parseDouble(detailData.infoPoi.PoiX) * 524288.0), (int) (Double.parseDouble(detailData.infoPoi.PoiY) * 524288.0));
        } else {
            if (config.m_stDetailLocInfo.m_nEntCnt > 1) {
                moveTo.set((int) (config.m_stDetailLocInfo.m_nPoiCoordX * 524288.0), (int) (config.m_stDetailLocInfo.m_nPoiCoordY * 524288.0));
            } else {
                moveTo.set((int) (config.m_stDetailLocInfo.m_nEPoiCoordX * 524288.0), (int) (config.m_stDetailLocInfo.m_nEPoiCoordY * 524288.0));
            }
        }
        mCameraMgr.startRouteAnimDefault(2, 0, 1000, startPt, moveTo);

        // Outside state 95, places other than detail type 11 keep the current zoom and return
        // after the camera listener is registered.
        if (StateMachine.getInstance().getStateId() != 95) {
            if (locInfo.m_DetailType != 11) {
                mCameraMgr.refreshAll();
                mCameraMgr.setAnimListener(animListener);
                return;
            }
        }

        // Without a POI image or pictures the zoom goes to scaleTier22; with them, states 0 and 1
        // use scaleTier23 and higher states scaleTier24.
        if (!locInfo.isPoiImg && locInfo.m_DetailPics <= 0) {

            mCameraMgr.addAnimFlag(12);
            mCameraMgr.startFloatAnim(4, 0, 1000, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier22);
            mCameraMgr.startFloatAnim(8, 0, 1000, ModuleDraw.getInstance().getMapVAngle(), 5.0F);

        } else {
            if (getState() == 1 || getState() == 0) {
                mCameraMgr.addAnimFlag(12);
                mCameraMgr.startFloatAnim(4, 0, 1000, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier23);
                mCameraMgr.startFloatAnim(8, 0, 1000, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
            } else {
                mCameraMgr.addAnimFlag(12);
                mCameraMgr.startFloatAnim(4, 0, 1000, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier24);
                mCameraMgr.startFloatAnim(8, 0, 1000, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
            }
        }

        mCameraMgr.refreshAll();
        mCameraMgr.setAnimListener(animListener);
    }

    @Override
    public void releaseView() {
        // Anchors, settling and any running panel animation are reset before the shared data is
        // cleared.
        resetAnchors();
        setSettling(false);
        cancelAnimation();

        MgrConfigCourseInfo.getInstance().DeleteDetailPos();
        mCameraMgr.resetAnims();

        // Leaving for state 4 or 3, outside state 95 and not on a test route, puts the map back on
        // the current position and resets map matching.
        if ((StateMachine.getInstance().nextStateId == 4 || StateMachine.getInstance().nextStateId == 3) && StateMachine.getInstance().getStateId() != 95 && !detailData.getIsTestRoute()) {
            // 맵매치 상태 원복
            ModuleDraw.getInstance().convertWorldToKatech(ModuleDraw.getInstance().getCurrentPoint());
            ModuleDraw.getInstance().setMapMatchMode((byte) 0);
            detailData.setResetMatching(0);
            detailData.matchInfo.setMatchState(0);
            ModuleDraw.getInstance().pushMapInfoToNative();
        }

        // In states 95 and 90 the guide distance animates to LiveSearchState's timeoutMs value
        // over 200 ms.
        if (StateMachine.getInstance().getStateId() == 95 || StateMachine.getInstance().getStateId() == 90) {
            mCameraMgr.addAnimFlag(4);
            mCameraMgr.startFloatAnim(4, 0, 200, ModuleDraw.getInstance().getGuideDistance(), LiveSearchState.getInstance().timeoutMs);
            mCameraMgr.refreshAll();
        }

        // Unless the next state is 27, header texts are cleared and the shared picture, detail,
        // blog and comment results are dropped; electric mode also leaves info-show mode and
        // resets the EV search.
        if (StateMachine.getInstance().nextStateId != 27) {
            if (mFooterLayout != null && mFooterLayout.getVisibility() == View.VISIBLE) {
                mEvProvider.setText("");
                mTvBlogCount.setText("");
            }

            if (mFoodPoiLayout != null && mFoodPoiLayout.getVisibility() == View.VISIBLE) {
                if (mEta != null)
                    mEta.setText("");

                if (mAddress != null)
                    mAddress.setText("");

                if (mDetailText != null)
                    mDetailText.setText("");

                if (mAddress != null)
                    mAddress.setText("");

                if (mEta != null)
                    mEta.setText("");
            }

            if (null != detailData.picInfo) {
                detailData.picInfo.clear();
            }

            if (null != detailData.poiDetail) {
                detailData.poiDetail = null;
            }

            if (null != detailData.blogSearch) {
                detailData.blogSearch.clear();
            }

            if (null != detailData.commentInquiryResult) {
                detailData.commentInquiryResult.clear();
            }
            if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                bInfoShowMode = false;
                resetEvSearch(true);
            }
        }

        // Route option drawing is set to 32 and the state manager reset on every release.
        config.SetDrawSelectRouteOption(32);

        stateManager.reset();

        if (null != scenarioData) {
            scenarioData.closeDialog();
        }

        // The base release runs last.
        super.releaseView();
    }

    @Override
    protected Scrollable createScrollView() {
        // This chapter receives the scroll callbacks of the body scroll view.
        mScrollView = (ObservableScrollView) rootView.findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);
        return mScrollView;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Any scroll shows the header shadow, and past 500 px the top button shows.
        if (scrollY > 0) {
            rootView.findViewById(R.id.header_bottom_shadow).setVisibility(View.VISIBLE);

            if (scrollY > 500) {
                topButton.setVisibility(View.VISIBLE);
            } else {
                topButton.setVisibility(View.INVISIBLE);
            }

        } else {
            rootView.findViewById(R.id.header_bottom_shadow).setVisibility(View.INVISIBLE);
        }

        if (!detailData.isPortrait) {
            // In landscape the header title fades in over 500 ms once the photo pager, the detail
            // title and, when present, the ETA line have scrolled past, and fades out otherwise.
            // Its width is capped to the content width minus the back button, the button layout
            // and dp22_5.
            if (mHeaderTitle == null || mBackBtn == null || mDetailTitle == null) return;
            mHeaderTitle.setEllipsize(TextUtils.TruncateAt.END);
            mHeaderTitle.setMaxWidth((contentLayout.getWidth() - mBackBtn.getWidth() - (rootView.findViewById(R.id.detail_button_layout)).getWidth()) -
                    resources.getDimensionPixelSize(R.dimen.dp22_5));
            if (mEta == null) {
                if (scrollY > (photoPager.getHeight() + mDetailTitle.getHeight())) {
                    ViewPropertyAnimator.animate(mHeaderTitle).alpha(1.0f).setDuration(500);
                    if (mHeaderTitle.getVisibility() == View.INVISIBLE) {
                        mHeaderTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    ViewPropertyAnimator.animate(mHeaderTitle).alpha(0f).setDuration(500);
                }
            } else {
                if (scrollY > (photoPager.getHeight() + mDetailTitle.getHeight() + mEta.getHeight())) {
                    ViewPropertyAnimator.animate(mHeaderTitle).alpha(1.0f).setDuration(500);
                    if (mHeaderTitle.getVisibility() == View.INVISIBLE) {
                        mHeaderTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    ViewPropertyAnimator.animate(mHeaderTitle).alpha(0f).setDuration(500);
                }
            }
        } else {
            // In portrait, while the panel is above state 0 the body is held at the top, so it
            // only scrolls in state 0.
            if ((getState() > 0) && !firstScroll && scrollY > 0) {
                topButton.setVisibility(View.INVISIBLE);
                mScrollView.setScrollY(0);
            }
            // The top area jumps the blog list only while the body is at the top.
            if (scrollY > 0) {
                mArrangementTop.setOnClickListener(null);
            } else {
                mArrangementTop.setOnClickListener(this::onListTopClick);
            }
        }
    }

    @Override
    public void onPageSelected(int eState) {
        AppLog.logDebug("onGestureStateChanged : eState " + eState + ", getState() " + getState());
        // Settling into state 4 from state 2 or higher recenters the camera over 500 ms and zooms
        // to scaleTier24, or to scaleTier21 for a place without a POI id outside state 95.
        if (getState() >= 2 && eState == 4) {

            mCameraMgr.addAnimFlag(14);
            GeoPoint moveTo = new GeoPoint();
            // Uses locInfo, not config.m_stDetailLocInfo as onViewChanged does, with the same
            // entrance rule.
            if (locInfo.m_nEntCnt > 1) {
                moveTo.set((int) (locInfo.m_nPoiCoordX * 524288.0), (int) (locInfo.m_nPoiCoordY * 524288.0));
            } else {
                moveTo.set((int) (locInfo.m_nEPoiCoordX * 524288.0), (int) (locInfo.m_nEPoiCoordY * 524288.0));
            }
            mCameraMgr.startRouteAnimDefault(2, 0, 500, ModuleDraw.getInstance().getCenterPoint(), moveTo);

            if (StateMachine.getInstance().getStateId() != 95) {
                if (config.m_stDetailLocInfo.m_nPoiID == 0) {
                    mCameraMgr.startFloatAnim(4, 0, 500, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier21);
                    mCameraMgr.startFloatAnim(8, 0, 500, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
                } else {
                    mCameraMgr.startFloatAnim(4, 0, 500, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier24);
                    mCameraMgr.startFloatAnim(8, 0, 500, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
                }
            } else {
                mCameraMgr.startFloatAnim(4, 0, 500, ModuleDraw.getInstance().getGuideDistance(), mCameraMgr.scaleTier24);
                mCameraMgr.startFloatAnim(8, 0, 500, ModuleDraw.getInstance().getMapVAngle(), 5.0F);
            }

            mCameraMgr.refreshAll();
        }
    }

    @Override
    public void onPageReady() {

        // The base handling runs first.
        super.onPageReady();

        // With a web view open, back goes back in its history and, with no history left, removes
        // it and restores its cover. With mBlogFlag and no web view, the cover view is removed and
        // the route button returns.
        if (mBlogFlag) {
            if (mPendingBlogSearch) {
                if (!blogWebView.canGoBack()) {
                    (webviewView.findViewById(R.id.cover_webview)).setVisibility(View.VISIBLE);
                    rootView.removeView(webviewView);
                    mPendingBlogSearch = false;
                } else {
                    blogWebView.goBack();
                }
            } else {
                routeGuideLayout.setVisibility(View.VISIBLE);
                rootView.removeView(mCoverWebView);
                mBlogFlag = false;
            }
        } else {
            if (mPendingBlogSearch) {
                if (!blogWebView.canGoBack()) {
                    (webviewView.findViewById(R.id.cover_webview)).setVisibility(View.VISIBLE);
                    rootView.removeView(webviewView);
                    mPendingBlogSearch = false;
                } else {
                    blogWebView.goBack();
                }
            } else {

                // Leaving clears the course items when getValidServiceData() is 0, drops the
                // shared detail, pictures and comments, and sends state event 2.
                if (config.getValidServiceData() == 0) {
                    MgrConfigCourseInfo.getInstance().ClearAllItem();
                }

                detailData.poiDetail = null;
                detailData.picInfo = null;
                detailData.commentInquiryResult = null;

                // Electric mode in state 103 reapplies dynamic search list 0 instead of resetting
                // the EV search.
                if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                    if (StateMachine.getInstance().getStateId() == 103) {
                        EvDynamicSearchManager.INSTANCE.applyDynamicSearchList(0);
                        StateMachine.getInstance().onEvent(2);
                    } else {
                        resetEvSearch(true);
                        StateMachine.getInstance().onEvent(2);
                    }
                } else {
                    StateMachine.getInstance().onEvent(2);
                }
            }
        }
    }

    @Override
    public void onStateChanged2(int newState) {

        // The status bar color is picked from two resources depending on whether the state is 0.
        if (newState == 0) {
            AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_n_a);
        } else {
            AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_a);
        }

    }

    @Override
    public void onLayoutReady() {

        // Mid, high and top anchors leave the bottom header height visible: 1920 px with a 480 px
        // header gives 0.75.
        float topHeight = resources.getDimensionPixelSize(R.dimen.detail_header_normal_bottom_layout_observable_height);

        setAnchorHigh(1 - topHeight / mDisplayHeight);
        setAnchorTop(1 - topHeight / mDisplayHeight);
        setAnchorMid(1 - topHeight / mDisplayHeight);

        if (topButton != null) {

            // The top button sits one margin in from the bottom right of the screen, or of the
            // scroll view width in landscape.
            if (detailData.isPortrait) {
                ViewHelper.setTranslationX(topButton, screenInfo.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.detail_btn_goto_top_margin) - topButton.getWidth());
                ViewHelper.setTranslationY(topButton, mDisplayHeight - resources.getDimensionPixelSize(R.dimen.detail_btn_goto_top_margin) - topButton.getHeight());
            } else {
                ViewHelper.setTranslationX(topButton, resources.getDimensionPixelSize(R.dimen.detail_observable_scrollview_width) - resources.getDimensionPixelSize(R.dimen.detail_btn_goto_top_margin) - topButton.getWidth());
                ViewHelper.setTranslationY(topButton, mDisplayHeight - resources.getDimensionPixelSize(R.dimen.detail_btn_goto_top_margin) - topButton.getHeight());
            }
        }


        if (detailData.isPortrait) {

            // In portrait the route button is placed at the right edge within its margin, the
            // minimum anchor comes from the limit height, and the scroll view gets the height left
            // under the header above the minimum offset.
            routeGuideLayout.setTranslationX(DeviceInfo.getInstance().getScreenWidth() - routeButtonMarginRight - resources.getDimensionPixelSize(R.dimen.detail_btn_route_guide_diameter));
            setAnchorMinValue((float) resources.getDimensionPixelSize(R.dimen.detail_observable_limit_height) / mDisplayHeight);
            // A panel opened raised was placed before this limit was known: it goes to the limit.
            if (getState() == STATE_MIN) moveTo(STATE_MIN, false);
            mScrollView.getLayoutParams().height = scrollWrapper.getHeight() - detailHeaderLayout.getHeight() - (int) getAnchorMinOffset();
        } else {
            // Landscape sets every anchor to 0 and clears the content translation.
            if (detailData.detailViewType == 1) {
                setAnchorMinValue(0.0F);
            } else {
                setAnchorMinValue(0.0F / mDisplayHeight);
            }

            setAnchorLow(0.0F / mDisplayHeight);
            setAnchorMid(0.0F / mDisplayHeight);
            setAnchorHigh(0.0F / mDisplayHeight);
            setAnchorTop(0.0F / mDisplayHeight);
            resetContentLayout(contentLayout);
            mScrollView.getLayoutParams().height = scrollWrapper.getHeight() - (int) getAnchorMinOffset();
        }

        // Ordinary places outside states 120, 95 and 102, without extended detail or info-show
        // mode, only record dragEndY and skip the body rows.
        if (StateMachine.getInstance().getStateId() != 120) {
            if (locInfo.m_DetailExtCnt != 1 && !bInfoShowMode) {
                if (locInfo.m_DetailType != 98 && StateMachine.getInstance().getStateId() != 95 && StateMachine.getInstance().getStateId() != 102) {
                    dragEndY = mDisplayHeight - detailHeaderLayout.getHeight();
                    return;
                }
            }
        }

        // Otherwise the body is filled: EV rows in info-show mode, price rows and badges for
        // places with oil prices, and for other places the general rows with the gas-only views
        // hidden.
        if (bInfoShowMode) {
            updateLocationDetail();
            bindEvDetail();
        } else {
            if (detailData.poiDetail != null) {
                if (detailData.poiDetail.oilCount > 0) {
                    updateCostRows();
                    updateBadges();
                } else {
                    bindDetail();
                    updateStatusRows();
                    updateFeeRows();
                    updateDefaultBadges();
                }
            }
        }

        // dragEndY is the Y where the photo layer's alpha reaches 0 in onSlideChanged.
        dragEndY = mDisplayHeight - detailHeaderLayout.getHeight();
    }

    @Override
    protected void onScrollChanged(int contentTop, int scrollState) {

        // In state -1 the alternate header shows while the content is more than 1 px down, and the
        // main header shows at the top.
        if (scrollState == -1) {
            if (contentTop <= 1) {
                toggleInfoView(false);
            } else {
                toggleInfoView(true);
            }
        } else {
            if (contentTop > 0) {
                // 스크롤 되었을 경우.
                if (detailData.isPortrait) {
                    // Portrait scrolling clears the content layout's translation.
                    resetContentLayout(contentLayout);
                }
            }

            // At the top the no-image view shows and the photo layer returns to
            // mBottomLayoutHeight; elsewhere the no-image view hides.
            if (contentTop <= 1) {
                // 맨 상단 스크롤일 경우.
                if (detailData.isPortrait) {
                    (rootView.findViewById(R.id.no_image)).setVisibility(View.VISIBLE);
                    poi_page_first_viewpager.setY(mBottomLayoutHeight);
                }
            } else {
                if (detailData.isPortrait) {
                    (rootView.findViewById(R.id.no_image)).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onSlideChanged(final float slideOffset, final float slideHeight) {
        if (detailData.isPortrait) {
            // Reduces to getScreenHeight().
            float minHeight = mDisplayHeight - (mDisplayHeight - getScreenHeight());

            // 드래그를 비율에 따라 따라옴
            float Delta = minHeight / (minHeight - poi_page_first_viewpager.getHeight() - resources.getDimensionPixelSize(R.dimen.dp2));
            // The photo layer moves Delta times as fast as the panel and stops at dp9. With a
            // height of 1800, a 600 px pager and dp2 at 6, Delta is about 1.508, so an offset of
            // 1200 puts the layer at about 895.
            float valueY = Math.max(resources.getDimensionPixelSize(R.dimen.dp9), minHeight - (minHeight - slideOffset) * Delta);

            float actualImageLayoutY = resources.getDimensionPixelSize(R.dimen.detail_image_number_height) - mDisplayHeight + valueY;    // 드래그 값 계산

            ViewHelper.setTranslationY(poi_page_first_viewpager, valueY);
            // Alpha runs from 1 at Y 0 to 0 at dragEndY.
            poi_page_first_viewpager.setAlpha((dragEndY - valueY) / dragEndY);

            // With the slide offset at or under the low anchor offset, the page counter is pinned,
            // and strictly under it the photo layer returns to mBottomLayoutHeight. Past it, a
            // visible counter follows the layer.
            if (slideOffset <= getAnchorLowOffset()) {  // low 까지 버티고 가만히 있도록.
                imagePageNumberText.setY(resources.getDimensionPixelSize(R.dimen.detail_image_number_real_height));

                if (slideOffset < getAnchorLowOffset()) {
                    poi_page_first_viewpager.setY(mBottomLayoutHeight);
                }
            } else {
                if (imagePageNumberText.getVisibility() == View.VISIBLE) {
                    ViewHelper.setTranslationY(imagePageNumberText, actualImageLayoutY);
                } else {
                    imagePageNumberText.setY(resources.getDimensionPixelSize(R.dimen.detail_image_number_real_height));
                }
            }

            // The route button stays centered on the panel's top edge.
            ViewHelper.setTranslationY(routeGuideLayout, slideOffset - resources.getDimensionPixelSize(R.dimen.detail_btn_route_guide_diameter) / 2);

            // Header alpha and scroll state are updated from the same offset.
            updateHeaderAlpha(slideOffset);
            updateScrollState(slideOffset);
        }
    }

    static boolean getSlideUp(PoiDetailChapter chapter) {
        return chapter.isSlideUp;
    }

    static boolean getInfoShowMode(PoiDetailChapter chapter) {
        return chapter.bInfoShowMode;
    }

    static boolean getSlideDown(PoiDetailChapter chapter) {
        return chapter.isSlideDown;
    }

    static boolean getMoveTop(PoiDetailChapter chapter) {
        return chapter.isMoveTop;
    }
    private ImageView arrowImageView;
    private LinearLayout buttonLinearLayout;
    private TextViewEx disTextView;
    private TextViewEx addressTextView;
    private TextView bookTextView;
    private ImageView badgeImgView;
    private LinearLayout infoRow1Layout;
    private TextView infoRow1Label;
    private TextView infoRow1Value;
    private ImageView infoRow1Icon;
    private LinearLayout infoRow2Layout;
    private TextView infoRow2Label;
    private TextView infoRow2Value;
    private ImageView infoRow2Icon;
    private LinearLayout infoRow3Layout;
    private TextView infoRow3Label;
    private TextView infoRow3Value;
    private ImageView coverImageView;
    private ImageView infoRow3Icon;
    private LinearLayout infoRow4Layout;
    private TextView infoRow4Label;
    private TextViewEx detailTextView;
    private TextView infoRow4Value;
    private boolean isShareOn;
    private ImageView infoRow4Icon;
    private TextView infoNoticeTextView;
    private LinearLayout infoRow5Layout;
    private TextView infoRow5Label;
    private TextView infoRow5Value;
    private ImageView infoRow5Icon;
    private LinearLayout infoRowContainer;
    private ImageView bookmarkImageView;
    private TextViewEx extraInfoText3;
    private LinearLayout extraInfoLayout3;
    private TextViewEx extraInfoText4;
    private View contentView;
    private TextViewEx extraInfoText5;
    private LinearLayout extraInfoLayout;
    private RelativeLayout imageRootView;
    private LinearLayout extraInfoLayout2;
    private ImageView topImageView;
    private TextViewEx extraInfoText2;
    private boolean bSearchBlog = false;

    // Static accessors for the chapter's private state.
    static ImageView accessCoverImageView(PoiDetailChapter chapter) {
        return chapter.coverImageView;
    }

    static LinearLayout accessButtonLinearLayout(PoiDetailChapter chapter) {
        return chapter.buttonLinearLayout;
    }

    static ImageView accessArrowImageView(PoiDetailChapter chapter) {
        return chapter.arrowImageView;
    }

    static TouchInterceptionFrameLayout accessInterceptionLayout(PoiDetailChapter chapter) {
        return chapter.scrollWrapper;
    }

    static ImageView accessTopImageView(PoiDetailChapter chapter) {
        return chapter.topImageView;
    }

    static LOCINFO accessLocinfo(PoiDetailChapter chapter) {
        return chapter.locInfo;
    }

    static ViewPager accessImagePager(PoiDetailChapter chapter) {
        return chapter.photoPager;
    }

    static ImageView accessBookmarkImageView(PoiDetailChapter chapter) {
        return chapter.bookmarkImageView;
    }

    static ScrollWebView accessWebView(PoiDetailChapter chapter) {
        return chapter.blogWebView;
    }

    static AppState accessDetailData(PoiDetailChapter chapter) {
        return chapter.detailData;
    }

    static MgrConfig accessConfig(PoiDetailChapter chapter) {
        return chapter.config;
    }

    static DeviceInfo accessScreenInfo(PoiDetailChapter chapter) {
        return chapter.screenInfo;
    }

    static ObservableScrollView accessScrollView(PoiDetailChapter chapter) {
        return chapter.mScrollView;
    }

    static Resources accessResources(PoiDetailChapter chapter) {
        return chapter.resources;
    }

    static RelativeLayout accessDetailRootLayout(PoiDetailChapter chapter) {
        return chapter.routeGuideLayout;
    }

    static float accessBottomOffset(PoiDetailChapter chapter) {
        return chapter.bottomOffset;
    }

    static MapSharePopup accessScenarioData(PoiDetailChapter chapter) {
        return chapter.scenarioData;
    }

    static void accessSetBookmarkAnimating(PoiDetailChapter chapter, boolean value) {
        chapter.isBookmarkAnimating = value;
    }

    static void accessSetAnimating(PoiDetailChapter chapter, boolean value) {
        chapter.animating = value;
    }

    static void accessSetShareOn(PoiDetailChapter chapter, boolean value) {
        chapter.isShareOn = value;
    }

    static void accessSetSearchBlog(PoiDetailChapter chapter, boolean value) {
        chapter.bSearchBlog = value;
    }

    /**
     * Sets the bookmark icon and its tag without checking the favorites list.
     */
    static void accessSetBookmarkState(PoiDetailChapter chapter, boolean value) {
        chapter.setWishIcon(value);
    }

    /**
     * Re-runs setupDetailView, which adds headerView to detailHeaderLayout again, so the header
     * must have been detached first.
     */
    static void accessRefreshDetail(PoiDetailChapter chapter) {
        chapter.setupDetailView();
    }

    /**
     * Re-runs applyDetailLayout, attaching the panel again for the current detail state.
     */
    static void accessRefreshLayout(PoiDetailChapter chapter) {
        chapter.applyDetailLayout();
    }

    static void accessUpdateViews(PoiDetailChapter chapter) {
        chapter.updateHeaderViews();
    }

    static void accessUpdateIndicator(PoiDetailChapter chapter, int value) {
        chapter.updateImagePageNumber(value);
    }

    /**
     * Loads a URL into the current blog web view with loadBlogUrl's loading dialog and settings.
     */
    static void accessHandleUrl(PoiDetailChapter chapter, String value) {
        chapter.loadBlogUrl(value);
    }

    static View.OnClickListener accessLeftClickListener(PoiDetailChapter chapter) {
        return chapter.leftClickListener;
    }

    static View accessContentView(PoiDetailChapter chapter) {
        return chapter.contentView;
    }

    static RelativeLayout accessImageRootView(PoiDetailChapter chapter) {
        return chapter.imageRootView;
    }

    static View.OnClickListener accessGuideClickListener(PoiDetailChapter chapter) {
        return chapter.guideClickListener;
    }

    /**
     * Views are bound in getContentView, so this base hook does nothing.
     */
    @Override
    public void initViews() {}

    @Override
    protected int getLayoutOffset() {
        // The R class lives in kr.cyretro.AtlanSmart. Java package names are case-sensitive, so
        // the fully qualified name is needed here instead of an import from kr.cyretro.atlansmart.
        return kr.cyretro.AtlanSmart.R.layout.chapter_detailinformation;
    }

    /**
     * Required by ObservableScrollViewCallbacks; up, cancel and down need no action here.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState state) {}

    @Override
    public void onDownMotionEvent() {}

    private interface StringCallback {
        void onResult(String value);
    }
    static LOCINFO getLocationInfo(PoiDetailChapter chapter) {
        return chapter.locInfo;
    }

    static Resources getResources(PoiDetailChapter chapter) {
        return chapter.resources;
    }

    static AppState getParentChapter(PoiDetailChapter chapter) {
        return chapter.detailData;
    }

    static boolean isPoiMode(PoiDetailChapter chapter) {
        return chapter.poiMode;
    }

    static MgrConfig getConfig(PoiDetailChapter chapter) {
        return chapter.config;
    }

    static ViewPager getPager(PoiDetailChapter chapter) {
        return chapter.photoPager;
    }

    static TouchInterceptionFrameLayout getTouchInterceptor(PoiDetailChapter chapter) {
        return chapter.scrollWrapper;
    }

    static ObservableScrollView getScrollView(PoiDetailChapter chapter) {
        return chapter.mScrollView;
    }

    static RelativeLayout getRootLayout(PoiDetailChapter chapter) {
        return chapter.rootLayout;
    }

    static float getScrollRatio(PoiDetailChapter chapter) {
        return chapter.scrollRatio;
    }

    /**
     * getBottomImage and getHeaderImage both return gotoTopButton, which showBlogWebView and
     * setupBlogListView rebind.
     */
    static ImageView getBottomImage(PoiDetailChapter chapter) {
        return chapter.gotoTopButton;
    }

    static ImageView getHeaderImage(PoiDetailChapter chapter) {
        return chapter.gotoTopButton;
    }

    static ScrollWebView getWebView(PoiDetailChapter chapter) {
        return chapter.blogWebView;
    }

    static void setSwiping(PoiDetailChapter chapter, boolean value) {
        chapter.swiping = value;
    }

    static void setDetailShown(PoiDetailChapter chapter, boolean value) {
        chapter.detailShown = value;
    }

    /**
     * All three basic views must be non-null; each setupDetailView branch looks them up just
     * before calling this.
     */
    private void setTypeLayoutVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        basic_old_address.setVisibility(visibility);
        basic_new_address.setVisibility(visibility);
        basic_distance.setVisibility(visibility);
    }

    /**
     * Clears the translation set by updateTranslation.
     */
    private void resetContentLayout(RelativeLayout layout) {
        layout.setTranslationY(0.0F);
    }

    // 주유소가 아닐 때: 유종별 가격, 갱신 시각, 주유소 배지를 숨긴다
    private void updateStatusRows() {
        // onLayoutReady calls this together with updateFeeRows and updateDefaultBadges for places
        // without oil prices, each hiding one gas-station view.
        rootView.findViewById(R.id.updated_time).setVisibility(View.GONE);
    }

    private void updateFeeRows() {
        rootView.findViewById(R.id.gas_noc_layout).setVisibility(View.GONE);
    }

    private void updateDefaultBadges() {
        rootView.findViewById(R.id.gas_station_layout).setVisibility(View.GONE);
    }
}
