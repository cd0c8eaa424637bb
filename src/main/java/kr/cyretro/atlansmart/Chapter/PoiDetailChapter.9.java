package kr.cyretro.atlansmart.Chapter;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.BaseControl.ScrollWebView;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.scenario.MapSharePopup;

import navistate.DeviceInfo;

import ui.observablescrollview.ObservableScrollView;
import ui.observablescrollview.ObservableScrollViewCallbacks;
import ui.observablescrollview.ScrollState;
import ui.observablescrollview.TouchInterceptionFrameLayout;

/**
 * Detail chapter that also receives scroll-view callbacks. Touch down, up and cancel are ignored
 * here.
 */
public class PoiDetailChapter extends BaseChapter implements ObservableScrollViewCallbacks {
    private ImageView arrowImageView;
    private LinearLayout buttonLinearLayout;
    private TextViewEx disTextView;
    private TextViewEx addressTextView;
    private TextView bookTextView;
    private ImageView badgeImgView;
    private RelativeLayout headerLayout;
    private LinearLayout infoRow1Layout;
    private TouchInterceptionFrameLayout interceptionLayout;
    private TextView infoRow1Label;
    private ObservableScrollView scrollView;
    private TextView infoRow1Value;
    private ImageView infoRow1Icon;
    private ViewPager imagePager;
    private LinearLayout infoRow2Layout;
    private TextView infoRow2Label;
    private TextView infoRow2Value;
    private ImageView infoRow2Icon;
    private LinearLayout infoRow3Layout;
    private float bottomOffset;
    private TextView infoRow3Label;
    private RelativeLayout detailRootLayout;
    private TextView infoRow3Value;
    private ImageView coverImageView;
    private ImageView infoRow3Icon;
    private LinearLayout infoRow4Layout;
    private TextView infoRow4Label;
    private boolean isBookmarkAnimating;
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
    private ScrollWebView webView;
    private ImageView bookmarkImageView;
    private LOCINFO locinfo;
    private TextViewEx extraInfoText3;
    private LinearLayout extraInfoLayout3;
    private TextViewEx extraInfoText4;
    private View contentView;
    private TextViewEx extraInfoText5;
    private LinearLayout extraInfoLayout;
    private RelativeLayout imageRootView;
    private TextViewEx extraInfoText;
    private LinearLayout extraInfoLayout2;
    private ImageView topImageView;
    private TextViewEx extraInfoText2;
    private boolean animating = false;
    private boolean bSearchBlog = false;
    /**
     * Read once when the chapter is constructed, so later changes to the screen height reported by
     * SlidingChapterController do not reach this field.
     */
    private int currentPage = SlidingChapterController.getScreenHeight();
    /**
     * The final fields must each be assigned exactly once in every constructor, so the accessors
     * below never see them change afterwards.
     */
    private final View.OnClickListener leftClickListener;
    private final View.OnClickListener guideClickListener;
    private final AppState detailData;
    private final MgrConfig config;
    private final DeviceInfo screenInfo;
    private final Resources resources;
    private final MapSharePopup scenarioData;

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
        return chapter.interceptionLayout;
    }

    static ImageView accessTopImageView(PoiDetailChapter chapter) {
        return chapter.topImageView;
    }

    static LOCINFO accessLocinfo(PoiDetailChapter chapter) {
        return chapter.locinfo;
    }

    static ViewPager accessImagePager(PoiDetailChapter chapter) {
        return chapter.imagePager;
    }

    static ImageView accessBookmarkImageView(PoiDetailChapter chapter) {
        return chapter.bookmarkImageView;
    }

    static ScrollWebView accessWebView(PoiDetailChapter chapter) {
        return chapter.webView;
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
        return chapter.scrollView;
    }

    static Resources accessResources(PoiDetailChapter chapter) {
        return chapter.resources;
    }

    static RelativeLayout accessDetailRootLayout(PoiDetailChapter chapter) {
        return chapter.detailRootLayout;
    }

    /**
     * Returns the primitive value as it is at call time. Later changes to bottomOffset are not
     * reflected in a value already read.
     */
    static float accessBottomOffset(PoiDetailChapter chapter) {
        return chapter.bottomOffset;
    }

    static MapSharePopup accessScenarioData(PoiDetailChapter chapter) {
        return chapter.scenarioData;
    }

    /**
     * These write the flag directly with no view refresh, so the caller must trigger any update
     * that depends on it.
     */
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
     * Unlike the flag setters above, these forward to private methods, so calling one runs that
     * method's side effects, not just a field write.
     */
    static void accessSetBookmarkState(PoiDetailChapter chapter, boolean value) {
        chapter.setBookmarkState(value);
    }

    static void accessRefreshDetail(PoiDetailChapter chapter) {
        chapter.refreshDetail();
    }

    static void accessRefreshLayout(PoiDetailChapter chapter) {
        chapter.refreshLayout();
    }

    static void accessUpdateViews(PoiDetailChapter chapter) {
        chapter.updateViews();
    }

    static void accessUpdateIndicator(PoiDetailChapter chapter, int value) {
        chapter.updateIndicator(value);
    }

    static void accessHandleUrl(PoiDetailChapter chapter, String value) {
        chapter.handleUrl(value);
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
     * Nothing extra happens when the chapter opens, so setup must not rely on this hook.
     */
    @Override
    public void onChapterOpened() {}

    @Override
    protected int getLayoutOffset() {
        // The R class lives in kr.cyretro.AtlanSmart. Java package names are case-sensitive, so
        // the fully qualified name is needed here instead of an import from kr.cyretro.atlansmart.
        return kr.cyretro.AtlanSmart.R.layout.chapter_detailinformation;
    }

    /**
     * The up or cancel state is deliberately ignored.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState state) {}

    @Override
    public void onDownMotionEvent() {}

    /**
     * Private single-method callback for a String result, so only code inside this class can
     * implement or invoke it.
     */
    private interface StringCallback {
        void onResult(String value);
    }
}
