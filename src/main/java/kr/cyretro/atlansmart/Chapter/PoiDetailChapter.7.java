package kr.cyretro.atlansmart.Chapter;

import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.adapter.BlogListAdapter;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

import navistate.DeviceInfo;
import navistate.MapController;
import navistate.StateManager;
import ui.observablescrollview.TouchInterceptionFrameLayout;
import ui.observablescrollview.p_2;

/**
 * 상세검색, POI 정보 화면을 제어한다.
 */
public class PoiDetailChapter extends BaseChapter implements p_2 {

    private LOCINFO locInfo;
    private final AppState detailData;
    private final Resources resources;
    private final MgrConfig config;
    private final DeviceInfo displayHelper;
    private final MapAnimManager mapManager;

    private boolean blogPending = false;
    private boolean searchPending = false;
    private String keyword;

    private ImageView backButton;
    private ImageView gotoTopButton;
    private TextViewEx blogContentCountText;
    private ListView blogContentList;

    private TouchInterceptionFrameLayout scrollWrapper;
    private RelativeLayout routeGuideLayout;
    private ImageView topButton;
    private RelativeLayout topBarLayout;
    private ImageView topBackButton;
    private ImageView topBackButton2;
    private ImageView aleventDecoImage;
    private TextViewEx businessInfoText1;
    private TextViewEx businessInfoText2;
    private TextViewEx businessInfoText3;
    private TextViewEx websiteText;
    private TextViewEx parkingInfoText1;
    private TextViewEx parkingInfoText2;
    private TextViewEx parkingInfoOnlyText;
    private TextViewEx otherInfoText;
    private TextViewEx blogCountText;
    private TextViewEx imagePageNumberText;
    private TextViewEx phoneNumberText;
    private LinearLayout menuInfoRoot;
    private RelativeLayout infoLayout;
    private RelativeLayout businessInfoLayout;
    private RelativeLayout websiteLayout;
    private RelativeLayout parkingInfoLayout;
    private RelativeLayout otherInfoLayout;
    private RelativeLayout detailBodyMenu;
    private RelativeLayout phoneLayout;
    private ViewPager imagePager;
    private TextView blogPageText;
    private LinearLayout blogContentRoot;
    private ImageView viewMoreMenuButton;
    private RelativeLayout bottomLayout;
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
    private boolean evInfoShown = false;
    private TextViewEx evExtraText;
    private TextViewEx evExtraText2;
    private TextViewEx evExtraText3;
    private TextViewEx evStatusText;
    private LinearLayout evDetailContainer;
    private LinearLayout evInfoContainer;

    private RelativeLayout detailHeaderLayout;
    private LinearLayout blogHeaderLayout;
    private LinearLayout detailButtonLayout;
    private LinearLayout blogRoot;
    private LinearLayout detailBodyFoodItem;
    private LinearLayout blogItemsLayout;
    private View headerView;
    private View blogListView;
    private View webviewView;
    private TextView headerTitleText;
    private TextViewEx extraInfoText;
    private TextView locTitleText;

    private final MapAnimManager.AnimEventListener mapListener;
    private final FavoriteManager.ChangeListener scenarioListener;
    private final MoveDrive.DetailInfoListener detailInfoListener;

    private void setupLocationTitle() {
        // In state 102 the label is not placed at all.
        if (StateManager.getInstance().getCurrentState() != 102) {
            try {
                locTitleText.setText(config.m_stDetailLocInfo.m_szLocTitle);
                IntPair pos = computeLocPoint(config.m_stDetailLocInfo);
                int width = locTitleText.getWidth();
                int height = locTitleText.getHeight();
                // This centres the label horizontally on the point, minus dp4, and puts its bottom
                // dp4 below the point, corrected by the status bar height. Width and height are 0
                // before the first layout, so then only the dp4 and status-bar offsets apply.
                int offsetX = pos.x - width / 2 - resources.getDimensionPixelSize(R.dimen.dp4);
                int offsetY = pos.y - height + resources.getDimensionPixelSize(R.dimen.dp4)
                        - displayHelper.getStatusBarHeight();
                locTitleText.setTranslationX((float) offsetX);
                locTitleText.setTranslationY((float) offsetY);
                int m_DetailType = config.m_stDetailLocInfo.m_DetailType;
                if (m_DetailType == 97) {
                    locTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map_icon_parking, 0, 0, 0);
                    locTitleText.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.dp4));
                }
                // Visibility is set last, so any exception above leaves the label's visibility
                // unchanged.
                locTitleText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindClickListeners() {
        topBackButton.setOnTouchListener(
                new MapUISwitchingTouchListener(favoriteClickListener));
        topBackButton2.setOnTouchListener(
                new MapUISwitchingTouchListener(favoriteClickListener));
        if (detailData.showOnMap) {
            routeGuideLayout.setOnClickListener(favoriteClickListener);
        } else {
            // Off the map, taps go through the touch listener and the click listener is cleared,
            // so the view keeps a single handler.
            routeGuideLayout.setOnTouchListener(
                    new MapUISwitchingTouchListener(favoriteClickListener, true));
            routeGuideLayout.setOnClickListener(null);
        }

        blogPageText.setOnClickListener(favoriteClickListener);
        topButton.setOnClickListener(favoriteClickListener);
        websiteText.setOnClickListener(favoriteClickListener);
        MoveDrive drive = AtlanSmart.moveDrive;
        // The detail listener is registered only when moveDrive exists.
        if (drive != null) {
            drive.setDetailInfoListener(detailInfoListener);
        }
        FavoriteManager.getInstance().setListener(scenarioListener);
    }

    private void setupBlogListView() {
        // With a null blogList nothing is built, and the route guide stays visible.
        if (detailData.blogList != null) {
            blogContentCountText = blogListView.findViewById(R.id.text_blog_content_count);
            blogContentCountText.setText(Html.fromHtml(
                    resources.getString(R.string.total_number_of_blog)
                            + "<font color=\"#ff5254\">" + detailData.blogList.totalCount + "</font>"));
            blogContentList.setAdapter(new BlogListAdapter(AtlanSmart.appContext,
                    R.layout.view_food_blog_item, detailData.blogList));
            backButton = blogListView.findViewById(R.id.iv_back);
            backButton.setOnClickListener(this::onRefreshClick);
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
                    // The header image shows once the list has scrolled past its first item and
                    // hides again at the top. The visibility checks avoid setting the same state
                    // repeatedly.
                    if (view != null) {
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
            routeGuideLayout.setVisibility(View.GONE);
            // blogListView is inflated once per getContentView call. Adding it when it already has
            // a parent throws IllegalStateException, which is printed and ignored.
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
        IntPair pos = new IntPair();
        // With more than one entrance the POI coordinate is used, otherwise the entrance
        // coordinate. getContentView centres the map by the same rule, so the label and the map
        // refer to one point.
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
        ByteBuffer coordBuffer = ByteBuffer.allocate(8);
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        coordBuffer.order(order);
        coordBuffer.clear();
        ByteBuffer resultBuffer = ByteBuffer.allocate(4);
        resultBuffer.order(order);
        resultBuffer.clear();
        // Only the entrance coordinates are sent here, unlike computeLocPoint, which switches on
        // m_nEntCnt. The two ints fill the 8-byte array in little-endian order.
        coordBuffer.putInt((int) (locinfo.m_nEPoiCoordX * 524288.0));
        coordBuffer.putInt((int) (locinfo.m_nEPoiCoordY * 524288.0));
        Natives.JNIChapterMap(coordBuffer.array(), 5, resultBuffer.array());
        // Natives writes into the backing array and leaves the position at 0, so getInt reads the
        // first four bytes as little-endian.
        return resultBuffer.getInt();
    }

    /**
     * 맛집 키워드와 특징 키워드에서 ':' 앞의 이름 부분을 몇 개 골라 쉼표로 이어 붙인다.
     */
    private String buildKeywordSummary(LOCINFO locinfo) {
        StringBuilder builder = new StringBuilder();
        int count;
        String[] parts;
        // A keyword string without '/' adds nothing, even if it holds a single entry. A null
        // keyword string throws on contains.
        if (locinfo.m_foodStrKeyword.contains("/")) {
            parts = locinfo.m_foodStrKeyword.split("/");
            count = 0;
            for (int index = 0; index < parts.length; index++) {
                String part = parts[index];
                if (part != null && !part.equals("")) {
                    // Every non-empty part must contain ':'. Without one, indexOf returns -1 and
                    // substring throws StringIndexOutOfBoundsException. Empty parts, such as the
                    // one split yields before a leading '/', are skipped.
                    parts[index] = parts[index].substring(0, parts[index].indexOf(":"));
                    builder.append(parts[index]);
                    builder.append(", ");
                    count++;
                    // The stop depends on index 1, not on the count. So only entries at indices 0
                    // and 1 are taken, and an empty entry at index 1 lets the loop run on to later
                    // indices.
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
                    // After two food names, one feature name is added; otherwise the loop stops at
                    // index 1. For "A:1/B:2/C:3" and "X:1/Y:2" the result is "A, B, X". With no
                    // '/' in the food string it is "X, Y".
                    if (count >= 2 || index >= 1) {
                        break;
                    }
                }
            }
        }
        String summary = builder.toString();
        // Drops the separator left by the last append. An empty builder returns "".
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
            // With no space, indexOf gives -1, so start is 0 and the whole text is resized. For
            // "12 km" the span starts at index 3 and covers "km".
            int start = text.indexOf(" ") + 1;
            string.setSpan(new AbsoluteSizeSpan(
                    AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp17_5)),
                    start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            string = new SpannableString(text);
            // Only the first character is resized. An empty text throws IndexOutOfBoundsException
            // here.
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
        if (text.contains(":") && text.length() > 2 && text.indexOf(":") >= 2) {
            // For "ABcafeXY:3" the colon is at index 8, and this returns "cafe".
            return text.substring(2, text.indexOf(":") - 2);
        }
        return text;
    }

    @Override
    public ViewGroup getContentView() {
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.chapter_detailinformation, null);
        // blogListView must be inflated before blogContentList is looked up in it below. Both must
        // exist before setupBlogListView runs.
        blogListView = LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.view_food_blog_list, null);
        webviewView = LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.view_detail_webview, null);
        headerView = LayoutInflater.from(AtlanSmart.appContext)
                .inflate(R.layout.view_detail_header_normal, null);
        scrollWrapper = rootView.findViewById(R.id.scroll_wrapper);
        routeGuideLayout = rootView.findViewById(R.id.route_guide);
        topButton = rootView.findViewById(R.id.goto_top);
        topBarLayout = rootView.findViewById(R.id.top_bar);
        topBackButton = rootView.findViewById(R.id.top_back);
        topBackButton2 = rootView.findViewById(R.id.top_back2);
        aleventDecoImage = rootView.findViewById(R.id.iv_alevent_deco);
        businessInfoText1 = rootView.findViewById(R.id.business_info1);
        businessInfoText2 = rootView.findViewById(R.id.business_info2);
        businessInfoText3 = rootView.findViewById(R.id.business_info3);
        websiteText = rootView.findViewById(R.id.website);
        parkingInfoText1 = rootView.findViewById(R.id.parking_info1);
        parkingInfoText2 = rootView.findViewById(R.id.parking_info2);
        parkingInfoOnlyText = rootView.findViewById(R.id.parking_info_only);
        otherInfoText = rootView.findViewById(R.id.other_info1);
        blogCountText = rootView.findViewById(R.id.number_of_blog);
        imagePageNumberText = rootView.findViewById(R.id.image_page_number);
        phoneNumberText = rootView.findViewById(R.id.phone_number);
        detailButtonLayout = rootView.findViewById(R.id.detail_button_layout);
        detailHeaderLayout = rootView.findViewById(R.id.detail_header_layout);
        blogRoot = rootView.findViewById(R.id.blog_root);
        detailBodyFoodItem = rootView.findViewById(R.id.detail_body_food_item);
        menuInfoRoot = rootView.findViewById(R.id.menu_info_root);
        infoLayout = rootView.findViewById(R.id.info_layout);
        businessInfoLayout = rootView.findViewById(R.id.business_info_layout);
        websiteLayout = rootView.findViewById(R.id.website_layout);
        parkingInfoLayout = rootView.findViewById(R.id.parking_info_layout);
        otherInfoLayout = rootView.findViewById(R.id.other_info_layout);
        detailBodyMenu = rootView.findViewById(R.id.detail_body_menu);
        phoneLayout = rootView.findViewById(R.id.phone_layout);
        imagePager = rootView.findViewById(R.id.animatable_layout);
        blogPageText = rootView.findViewById(R.id.blog_page);
        blogContentRoot = rootView.findViewById(R.id.blog_content_root);
        viewMoreMenuButton = rootView.findViewById(R.id.view_more_menu);
        blogContentList = blogListView.findViewById(R.id.listView_blog_content);
        if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
            // In electric mode evStationInfo is dereferenced, so it must not be null here. EV
            // views are looked up only when the station id is non-empty.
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
                // The station phone number fills in only when the detail has none. This happens
                // before locInfo is copied below.
                if ("".equals(config.m_stDetailLocInfo.m_szTelNum)
                        && !"".equals(detailData.evStationInfo.TelNum)) {
                    config.m_stDetailLocInfo.m_szTelNum = detailData.evStationInfo.TelNum;
                }
                // Once set, this suppresses the marker and title at the end of this method.
                evInfoShown = true;
            }
        }
        this.locInfo = config.m_stDetailLocInfo.Copy();
        if (blogPending) {
            setupBlogListView();
        }
        if (searchPending) {
            if (useKeyword) {
                showBlogWebView(keyword);
            } else {
                // webLinkInfo.links must hold at least one entry.
                setupBlogView(detailData.webLinkInfo.links[0].URL);
            }
        }
        // State 95 skips the zoom animation. The two branches differ only in the target scale:
        // scaleTier21 when m_nPoiID is 0, detailScaleTier otherwise.
        if (StateManager.getInstance().getCurrentState() != 95) {
            if (config.m_stDetailLocInfo.m_nPoiID == 0) {
                mapManager.addAnimFlag(12);
                mapManager.startFloatAnim(4, 0L, 1000L,
                        ModuleDraw.getInstance().getGuideDistance(),
                        mapManager.scaleTier21);
                float vAngle = ModuleDraw.getInstance().getMapVAngle();
                mapManager.startFloatAnim(8, 0L, 1000L, vAngle, 5.0F);
            } else {
                mapManager.addAnimFlag(12);
                mapManager.startFloatAnim(4, 0L, 1000L,
                        ModuleDraw.getInstance().getGuideDistance(),
                        mapManager.detailScaleTier);
                float vAngle = ModuleDraw.getInstance().getMapVAngle();
                mapManager.startFloatAnim(8, 0L, 1000L, vAngle, 5.0F);
            }
        }
        setupPoiTitle();
        setupDetailView();
        bindClickListeners();
        mapManager.setDrawEnabled(false);
        ModuleDraw.getInstance().setMapModeViewType(0);
        Natives.SetMapMode(1);
        detailData.setMapViewState(1);
        // This uses the same entrance rule as computeLocPoint, so the map centre matches the label
        // position.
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
        // This runs after the map is set up and refreshed, so computeLocPoint converts against
        // that map state. Only non-EV details shown on the map get a marker and title.
        if (!evInfoShown && detailData.showOnMap) {
            showLocationMarker();
            setupLocationTitle();
        }
        return rootView;
    }
}
