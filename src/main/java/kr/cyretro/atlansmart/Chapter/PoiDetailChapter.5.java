package kr.cyretro.atlansmart.Chapter;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import java.text.DecimalFormat;
import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.PoiDetailInfo;
import kr.cyretro.atlansmart.BaseControl.ScrollWebView;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.AtlanLiveEventManager;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.scenario.DetailExtraInfo;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.MapSharePopup;
import kr.cyretro.atlansmart.scenario.PicInfoResult;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.ScenarioInfo;

import navistate.AppState;
import navistate.DeviceInfo;
import ui.observablescrollview.TouchInterceptionFrameLayout;

public class PoiDetailChapter extends BaseChapter implements ui.observablescrollview.p_2 {

    private LinearLayout detailButtonLayout;
    private TextViewEx evFastText0;
    private LinearLayout evFastLayout;
    private TextViewEx imagePageNumberText;
    private TouchInterceptionFrameLayout scrollWrapper;
    private ViewPager imagePager;
    private ValueAnimator slideAnimator;
    private int routeButtonMarginRight;
    private float dragStartY;
    private float dragEndY;
    private float bottomOffset;
    private RelativeLayout imageLayout;
    private ImageView wishIcon;
    private boolean isBlogAdded;
    private TextViewEx evFastText1;
    private RelativeLayout altLayout;
    private LinearLayout detailLayout2;
    private TextViewEx blogTitle;
    private ImageView blogImage;
    private LinearLayout evTypeRootLayout;
    private Spannable numberSpannable;
    private TextView blogHeaderTitle;
    private ScrollWebView blogWebView;
    private ImageView scrollToTopImage;
    private TextViewEx blogAddress;
    private String currentBlogUrl;
    private TextView addressText;
    private LOCINFO locInfo;
    private ImageView mapDetailImg;
    private RelativeLayout contentLayout;
    private TextViewEx blogContent;
    private RelativeLayout blogImageLayout;
    private RelativeLayout animatedImageOptionBar;
    private LinearLayout bottomInfoLayout;
    private RelativeLayout bottomBar;
    private LinearLayout blogInfoLayout;
    private ImageView backButton;
    private TextViewEx blogText;
    private ValueAnimator heightAnimator;
    private ImageView noPicBackImage;
    private TextViewEx blogUrl;
    private TextViewEx poiNumberTitle;
    private ImageView topBackImage;
    private LinearLayout blogLayout;
    private View detailView;
    private View blogView;
    private RelativeLayout bottomLayout3;
    private RelativeLayout bottomDetailLayout;
    private ImageView blogPrevButton;
    private RelativeLayout routeButton;
    private boolean isBlogShown = false;
    private boolean isSubDetail = false;
    /**
     * currentPage starts at the sliding panel height and is the divisor for the header scroll
     * ratio.
     */
    private int currentPage = SlidingChapterController.getSlideHeight();
    private final FavoriteManager.Listener favoriteListener;
    private final WebViewClient blogWebViewClient;
    private final ScrollWebView.OnScrollChangedCallback blogScrollCallback;
    private final PoiDetailInfo detailData;
    private final MgrConfig config;
    private final DeviceInfo screenInfo;
    private final AesCipher _cipher;
    private final Resources resources;
    private final StateManager stateManager;
    private final AtlanLiveEventManager liveEventManager;
    private final MapSharePopup scenarioData;

    private void updateImagePageNumber(int position) {
        // Position is zero-based. With image source 1 the total is the primary images, otherwise
        // secondary plus additional; e.g. position 0 of 3 shows "1 / 3".
        int pageNumber = position + 1;
        if (detailData.imageSourceType == 1) {
            imagePageNumberText.setText(pageNumber + " / " + detailData.imageInfo.primaryImages.size());
        } else {
            imagePageNumberText.setText(pageNumber + " / "
                    + (detailData.imageInfo.secondaryImages.size() + detailData.imageInfo.additionalImages.size()));
        }
        imagePageNumberText.setVisibility(View.VISIBLE);
    }

    private void applyDetailLayout() {
        int screenHeight = DeviceInfo.getInstance().getScreenHeight() - DeviceInfo.getInstance().getStatusBarHeight();
        float bottomHeight = resources.getDimensionPixelSize(R.dimen.detail_header_normal_bottom_layout_observable_height);
        float contentHeight = screenHeight;
        // The bottom layout's share of the usable height sets all three ratios. For example, 1920
        // minus a 60 status bar leaves 1860, and a 186 bottom layout gives 0.9.
        float ratio = 1.0F - bottomHeight / contentHeight;
        setCollapsedRatio(ratio);
        setExpandedRatio(ratio);
        setFullRatio(ratio);
        setMinimumRatio(0.3F);
        // Outside these app states and detail types, and when not a sub-detail, a POI with detail
        // opens in slide state 2.
        if (AppState.getInstance().getCurrentState() != 120 && locInfo.m_DetailExtCnt != 1 && !isSubDetail
                && locInfo.m_DetailType != 98 && AppState.getInstance().getCurrentState() != 95
                && AppState.getInstance().getCurrentState() != 102) {
            if (detailData.hasDetail) {
                routeButtonMarginRight = resources.getDimensionPixelSize(R.dimen.detail_btn_start_route_margin_right);
                openSlidingPanel(rootLayout, 2, true, false);
            } else {
                // The bottom ratio is 0 for any screen height. Without detail the panel closes and
                // the map receives the panel width.
                setBottomRatio(0.0F / screenInfo.getScreenHeight());
                closeSlidingPanel(rootLayout, 0, false);
                ModuleDraw.getInstance()
                        .setDetailPanelWidth(resources.getDimensionPixelSize(R.dimen.detail_observable_scrollview_width));
            }
        } else if (isSubDetail) {
            if (detailData.hasDetail) {
                routeButtonMarginRight = resources.getDimensionPixelSize(R.dimen.detail_btn_start_route_margin_right);
                openSlidingPanel(rootLayout, 1, true, true);
            } else {
                setBottomRatio(0.0F / screenInfo.getScreenHeight());
                closeSlidingPanel(rootLayout, 0, false);
                ModuleDraw.getInstance()
                        .setDetailPanelWidth(resources.getDimensionPixelSize(R.dimen.detail_observable_scrollview_width));
            }
        } else if (detailData.hasDetail) {
            routeButtonMarginRight = resources.getDimensionPixelSize(R.dimen.detail_btn_start_route_margin_right);
            imageLayout.setY(bottomOffset);
            ScenarioInfo poiInfo = detailData.poiInfo;
            if (poiInfo != null && poiInfo.primaryInfoCount > 0) {
                openSlidingPanel(rootLayout, 1, true, true);
            } else {
                PicInfoResult imageInfo = detailData.imageInfo;
                if (imageInfo != null && imageInfo.primaryImages.size() > 0) {
                    // With pictures, the minimum ratio rises to the flexible layout's share of the
                    // content height, e.g. 558 of 1860 gives 0.3.
                    setMinimumRatio(resources.getDimensionPixelSize(R.dimen.detail_flexible_layout_height) / contentHeight);
                    openSlidingPanel(rootLayout, 1, true, true);
                } else {
                    ScenarioInfo foodPoiInfo = detailData.poiInfo;
                    if (foodPoiInfo != null && foodPoiInfo.foodInfoCount > 0
                            && foodPoiInfo.foodInfos[0].Foods.length() > 0) {
                        openSlidingPanel(rootLayout, 1, true, true);
                    } else {
                        DetailExtraInfo extraInfo = detailData.extraInfo;
                        if (extraInfo != null) {
                            ScenarioInfo checkedPoiInfo;
                            // no extra information at all: open in the smaller state
                            if (extraInfo.count <= 0 && isPoiInfoEmpty(detailData.poiInfo)
                                    && (checkedPoiInfo = detailData.poiInfo).facilityCount <= 0
                                    && checkedPoiInfo.serviceCount <= 0 && checkedPoiInfo.menuCount <= 0
                                    && checkedPoiInfo.reviewCount <= 0) {
                                openSlidingPanel(rootLayout, 2, true, false);
                            } else {
                                openSlidingPanel(rootLayout, 1, true, true);
                            }
                        } else {
                            openSlidingPanel(rootLayout, 2, true, false);
                        }
                    }
                }
            }
        } else {
            setBottomRatio(0.0F / screenInfo.getScreenHeight());
            closeSlidingPanel(rootLayout, 0, false);
            ModuleDraw.getInstance()
                    .setDetailPanelWidth(resources.getDimensionPixelSize(R.dimen.detail_observable_scrollview_width));
        }
        // The back button is hidden whenever the panel ends in slide state 2.
        if (getSlideState() == 2) {
            backButton.setVisibility(View.GONE);
        }
    }

    private void updateImagePager() {
        PicInfoResult imageInfo = detailData.imageInfo;
        if (imageInfo != null && imageInfo.primaryImages.size() > 0) {
            if (detailData.hasDetail) {
                // The pager appears 500 ms later on the calling thread's Looper, which new
                // Handler() requires to exist. With detail but no pictures, pager visibility is
                // left as it is.
                new Handler().postDelayed(() -> showImagePager(), 500L);
            } else {
                imagePager.setVisibility(View.GONE);
            }
        } else if (!detailData.hasDetail) {
            imagePager.setVisibility(View.GONE);
        }
    }

    private void setRelativeRule(View v, int verb, boolean b) {
        // The view must already hold RelativeLayout.LayoutParams, or the cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (b == true) {
            params.addRule(verb);
        } else {
            params.removeRule(verb);
        }
        // Setting the params back requests a new layout so the rule change takes effect.
        v.setLayoutParams(params);
    }

    private String formatNumber(int count) {
        // Zero yields an empty string, not "0". Other values get grouping, e.g. 12345 becomes
        // "12,345" with the default locale's separator.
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

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(duration);

        v.startAnimation(fadeOut);

        // hideView runs 2 ms before the fade ends. Without fillAfter, the AlphaAnimation redraws
        // the view fully opaque when it finishes, so hiding it first avoids a flash. A duration
        // under 2 gives a negative delay and the hide runs at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideView(v);
            }
        }, duration - 2);

    }

    private void updateRouteButtonBackground() {
        if (detailData.isHomeRegistration) {
            routeButton.setBackgroundResource(R.drawable.floating_add_home);
        } else if (detailData.isCompanyRegistration) {
            routeButton.setBackgroundResource(R.drawable.floating_add_company);
        } else {
            routeButton.setBackgroundResource(R.drawable.floating_route);
        }
    }

    private void fadeInView(View v, int duration) {

        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(duration);

        // The view is made visible before the animation starts so the fade-in is drawn.
        v.setVisibility(View.VISIBLE);
        v.startAnimation(fadeIn);
    }

    // mode 0 grows the layout from 0 to targetHeight, any other mode shrinks it from its current height to 0
    private void animateLayoutHeight(RelativeLayout layout, int mode, float targetHeight, int duration) {
        float startHeight = 0.0F;
        if (mode != 0) {
            // Shrinking starts from the height currently stored in the layout params.
            startHeight = layout.getLayoutParams().height;
            targetHeight = 0.0F;
        }
        // heightAnimator keeps only the latest animator. An earlier one is not cancelled and runs
        // on.
        heightAnimator = ValueAnimator.ofFloat(startHeight, targetHeight).setDuration(duration);
        heightAnimator.addUpdateListener(animator -> onLayoutHeightAnimationUpdate(layout, animator));
        heightAnimator.start();
    }

    private void setWishIcon(boolean isWish) {
        if (isWish) {
            wishIcon.setImageResource(R.drawable.detail_wish);
            // The tag mirrors the icon state so other code can read it from the view.
            wishIcon.setTag(Boolean.TRUE);
        } else {
            wishIcon.setImageResource(R.drawable.detail_wish_t);
            wishIcon.setTag(Boolean.FALSE);
        }
    }

    @LintSuppression.LintSuppress("JavascriptInterface")
    private void loadBlogUrl(String url) {

        // The loading indicator is shown before the settings and the load are applied.
        DialogHelper.showLoadingAsync();

        blogWebView.getSettings().setJavaScriptEnabled(true);
        blogWebView.getSettings().setDisplayZoomControls(false);
        // Pinch zoom is on while the on-screen zoom buttons stay hidden. Wide viewport with
        // overview mode fits the page to the view width.
        blogWebView.getSettings().setBuiltInZoomControls(true);
        blogWebView.getSettings().setSupportZoom(true);
        blogWebView.getSettings().setUseWideViewPort(true);
        blogWebView.getSettings().setLoadWithOverviewMode(true);

        blogWebView.setWebViewClient(blogWebViewClient);

        blogWebView.loadUrl(url);
    }

    private void updateScrollState(float y) {
        if (detailData.detailLevel == 1) {
            if (y <= getHeaderOffset() + resources.getDimensionPixelSize(R.dimen.dp22)) {
                setBackButtonWhite(true);
            } else {
                setBackButtonWhite(false);
            }
        }
        // Alpha is the share of the content height still below y, e.g. height 1000, y 400 and
        // scroll offset 0 give 0.6. Negative scroll offsets count as 0.
        updateBottomBarAlpha((contentLayout.getHeight() - y + Math.max(0, getScrollOffset())) / contentLayout.getHeight(), y);
    }

    private void showBlogView(String url) {
        blogPrevButton = (ImageView) blogView.findViewById(R.id.top_prev);
        blogHeaderTitle = (TextView) blogView.findViewById(R.id.blog_title);
        blogWebView = (ScrollWebView) blogView.findViewById(R.id.blog_webview);
        scrollToTopImage = (ImageView) blogView.findViewById(R.id.goto_top);
        blogHeaderTitle.setText(config.m_stDetailLocInfo.m_szLocTitle);
        blogHeaderTitle.setTextColor(AtlanSmart.getAppColor(R.color.color_font3));
        loadBlogUrl(url);
        blogWebView.setOnScrollChangedCallback(blogScrollCallback);
        blogPrevButton.setOnClickListener(view -> onFooterClick(view));
        scrollToTopImage.setOnClickListener(view -> scrollWebViewToTopAnimated(view));
        try {
            rootLayout.addView(blogView);
            // Both flags change only after addView succeeds. addView throws IllegalStateException
            // when blogView already has a parent, and then the flags stay as they were.
            isBlogShown = true;
            isBlogAdded = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void setBackButtonWhite(boolean isWhite) {
        // False changes nothing; only the white style is ever applied here.
        if (isWhite) {
            backButton.setImageResource(R.drawable.top_back_icon_white);
            backButton.setBackgroundResource(R.drawable.detail_pre_bg01);
        }
    }

    private void toggleInfoView(boolean isInfoLayout) {
        if (screenInfo.getOrientation() == 1) {
            // Header views are built first when altLayout does not exist yet or a refresh is
            // flagged, so altLayout is set before its visibility changes. Only orientation 1
            // switches layouts.
            if (altLayout == null || detailData.needsHeaderRefresh) {
                updateHeaderViews();
            }
            detailLayout2.setVisibility(isInfoLayout ? View.GONE : View.VISIBLE);
            altLayout.setVisibility(isInfoLayout ? View.VISIBLE : View.GONE);
        }
    }

    private void updateBottomBarAlpha(float alpha, float y) {
        if (detailData.detailLevel == 1) {
            if (alpha <= 0) {
                // Visibility flips only between VISIBLE and INVISIBLE, so a view that is GONE
                // stays GONE.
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
        } else if (detailData.detailLevel == 0) {
            com.nineoldandroids.view.a_2.z(bottomLayout3, y - bottomLayout3.getHeight());
            if (alpha <= 0) {
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.INVISIBLE);
                }
                // At zero or negative alpha the wrapper switches to the tab background and the
                // bottom layouts hide.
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
        String text = "1" + textView.getText().toString();
        Spannable spannable = new SpannableString(text);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text added at either edge does not take the
        // transparent colour.
        spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getAppColor(R.color.alpha0)), 0, 1, 33);
        return spannable;
    }

    private void updateWishState() {
        MgrConfigCourseInfo.getInstance().m_kRegLocITem = config.m_stDetailLocInfo.Copy();
        int index = 0;
        // The icon is reset first so it shows unset when nothing matches, including when the list
        // is empty.
        setWishIcon(false);
        ArrayList<PoiRecord> favorites = FavoriteManager.getInstance().favoriteList;
        LOCINFO detailLocInfo = config.m_stDetailLocInfo;
        // Coordinates are scaled by 524288 and truncated to int to match the stored favorites,
        // e.g. 127.5 becomes 66846720.
        int coordX = (int) (detailLocInfo.m_nPoiCoordX * 524288.0);
        int coordY = (int) (detailLocInfo.m_nPoiCoordY * 524288.0);
        // match by POI id, or, without an id, by coordinates within 5 units
        for (; index < favorites.size(); index++) {
            int poiId = config.m_stDetailLocInfo.m_nPoiID;
            // With a POI id, the ids alone decide. With id 0, the favorite must also have id 0 and
            // lie within 5 units on both axes, bounds inclusive. The loop never breaks, so any
            // match leaves the icon set.
            if (poiId != 0 ? poiId == favorites.get(index).poiId
                    : poiId == favorites.get(index).poiId && coordX - 5 <= favorites.get(index).coordX
                    && favorites.get(index).coordX <= coordX + 5
                    && coordY - 5 <= favorites.get(index).coordY && favorites.get(index).coordY <= coordY + 5) {
                setWishIcon(true);
            }
        }
    }

    private Spannable makeHighlightSpannable(TextViewEx textView) {
        StringBuilder builder = new StringBuilder(textView.getText().toString());
        Spannable spannable;
        if (MgrConfig.getInstance().getLanguage() == 1) {
            builder.insert(0, "1");
            spannable = new SpannableString(builder.toString());
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getAppColor(R.color.alpha0)), 0, 1, 33);
            // For language 1 the spacer goes at index 0 and the next five characters get the point
            // colour, so the text needs at least five characters or setSpan throws
            // IndexOutOfBoundsException.
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getAppColor(R.color.color_point)), 1, 6, 33);
        } else {
            // Otherwise the spacer goes after the first two characters, and the next two are
            // coloured and bold (style 1 is Typeface.BOLD). The text needs at least four
            // characters.
            builder.insert(2, "1");
            spannable = new SpannableString(builder.toString());
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getAppColor(R.color.alpha0)), 2, 3, 33);
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getAppColor(R.color.color_point)), 3, 5, 33);
            spannable.setSpan(new StyleSpan(1), 3, 5, 33);
        }
        return spannable;
    }

    private void resetEvSearch(boolean reset) {
        if (reset) {
            // Clears the results and returns the shared search manager to idle with the first item
            // selected.
            detailData.evSearchResults.clear();
            EvDynamicSearchManager searchManager = EvDynamicSearchManager.INSTANCE;
            searchManager.setSearching(false);
            searchManager.setSelectedIndex(0);
        }
    }

    private void updateHeaderAlpha(float y) {
        if (detailData.detailLevel == 0) {
            float imgHeight = imageLayout.getHeight() - topBackImage.getHeight() - bottomOffset;
            float startAlpha = (contentLayout.getHeight() - y + getScrollOffset()) / contentLayout.getHeight();
            float controlAlpha = (imgHeight - y + getScrollOffset()) / imgHeight;

            backButton.setAlpha(startAlpha);
            double divide = 100;
            // This is the scroll position as a share of currentPage, rounded to two decimals. For
            // example, y 250 with currentPage 1000 gives 0.25, below 0.3, so the top image alpha
            // follows 0.6 minus controlAlpha.
            double ratio = Math.round((y / currentPage) * 100.0F) / divide;
            if ((ratio * 10) < 3) {
                topBackImage.setAlpha(0.6f - controlAlpha);
            } else {
                topBackImage.setAlpha(1.0f);
            }

        } else {
            float imgHeight = imageLayout.getHeight() - resources.getDimensionPixelSize(R.dimen.dp22) - bottomOffset;
            // This reaches 1 at y equal to the header offset and 0 at the header offset plus dp22.
            // For example, offset 200, dp22 of 66 px and y 233 give 0.5.
            float startAlpha = (-y / resources.getDimensionPixelSize(R.dimen.dp22)) + ((getHeaderOffset() + resources.getDimensionPixelSize(R.dimen.dp22))) / resources.getDimensionPixelSize(R.dimen.dp22);
            float controlAlpha = (imgHeight - y + getScrollOffset()) / imgHeight;
            float controlMaxAlpha = (imgHeight - getHeaderOffset() + getScrollOffset()) / imgHeight;
            // The top image stays transparent until y reaches the header offset.
            if (y >= getHeaderOffset()) {
                topBackImage.setAlpha(Math.abs(controlAlpha) - controlMaxAlpha);
            } else {
                topBackImage.setAlpha(0);
            }
            if (y <= getHeaderOffset() + resources.getDimensionPixelSize(R.dimen.dp22)) {
                backButton.setAlpha(startAlpha);
            } else if (y > getHeaderOffset() + resources.getDimensionPixelSize(R.dimen.dp22)) {
                backButton.setAlpha(0f);
            } else {
                backButton.setAlpha(0f);
            }
        }
    }

    private void showLocationMarker() {
        // In state 102 the marker is left untouched.
        if (AppState.getInstance().getCurrentState() != 102) {
            try {
                IntPair pt = toScreenPoint(config.m_stDetailLocInfo);
                int w = mapDetailImg.getWidth();
                int h = mapDetailImg.getHeight();

                // Half the image size centres it on the point. For example, point (540, 960), a
                // 60x80 image and a 60 status bar give translation (510, 860). Exceptions are
                // printed, and the marker keeps its previous place.
                int l = pt.x - (w / 2);
                int t = pt.y - (h / 2) - screenInfo.getStatusBarHeight();
                mapDetailImg.setTranslationX(l);
                mapDetailImg.setTranslationY(t);
                mapDetailImg.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
