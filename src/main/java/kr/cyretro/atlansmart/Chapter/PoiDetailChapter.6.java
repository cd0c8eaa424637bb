package kr.cyretro.atlansmart.Chapter;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import common.DeviceInfo;
import common.EntryState;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.ScrollWebView;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Manager.AtlanLiveEventManager;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.scenario.BlogSearchResult;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.MapSharePopup;
import kr.cyretro.atlansmart.scenario.ReviewResult;
import kr.cyretro.atlansmart.scenario.ScenarioInfo;

import ui.observablescrollview.ObservableScrollCallbacks;

public class PoiDetailChapter extends BaseChapter implements ObservableScrollCallbacks {

    private TextViewEx soc_home_fast_charger_notice_text;
    private LinearLayout ll_parking_info_layout;
    private TextViewEx tv_parking_current_status;
    private TextViewEx detail_info_text;
    private LinearLayout ll_parking_space;
    private TextViewEx tv_parking_space;
    private RelativeLayout detailinfomation_bookmark;
    private TextViewEx tv_parking_available_space;
    private RelativeLayout bottomBarParent;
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
    private RelativeLayout detail_phone_info_layout;
    private LinearLayout diesel_layout;
    private float bottomOffset;
    private TextView diesel_price;
    private RelativeLayout poi_page_first_viewpager;
    private TextView diesel_str;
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
    /**
     * Reused for the header title, the parking text and the ranking text. Each use sets the view's
     * text before the field is overwritten.
     */
    private Spannable titleSpannable;
    private TextViewEx poi_traffic_info;
    private TextView sub_info_text;
    private TextViewEx basic_new_address;
    private TextViewEx basic_old_address;
    private String poi_event_card_message;
    private LOCINFO mCurrentDetailData;
    private TextViewEx traffic_distance_info;
    private RelativeLayout soc_home_fast_charger_notice_layout;
    private RelativeLayout animatedImageOptionBar;
    private TextViewEx bottom_info_addr;
    private LinearLayout ll_type_root;
    private RelativeLayout bottom_info_view_optionbar;
    private LinearLayout ll_ev_type_fast;
    private TextViewEx tv_ev_type_fast0;
    private ImageView top_to_back_no_pic;
    private TextViewEx header_title;
    private TextViewEx tv_ev_type_fast1;
    private TextViewEx tv_food_feature;
    private TextViewEx basic_distance;
    private TextViewEx tv_ev_type_fast2;
    private LinearLayout ll_header_food_detail_poi;
    private LinearLayout ll_ev_type_slow;
    private LinearLayout ll_header_ranking;
    private TextViewEx tv_ev_type_slow0;
    private View child;
    private TextViewEx header_food_ranking_str;
    private TextViewEx tv_ev_type_slow1;
    private TextViewEx tv_ev_type_slow2;
    private RelativeLayout poi_detail_header_area;
    private ImageView iv_header_parking;
    private LinearLayout ll_header_review;
    private TextView extra_info_text;
    private RelativeLayout root_detail_info;
    private TextViewEx tv_header_review_num;
    private RelativeLayout soc_home_fast_charger_normal_layout;
    private ImageView live_deco_image;
    private LinearLayout ll_header_parking_review;
    private boolean is_OPEN_POI_DETAIL = false;
    private boolean is_this_ev_event = false;
    private boolean is_this_update_ev_information = false;
    /**
     * True when the parking input time is under ten minutes old; then the available count is
     * shown.
     */
    boolean is_no_park_meter = false;
    boolean hasFoodInfo = false;
    /**
     * Rows shown in the food header: flagOne is ranking, flagTwo is parking or review, flagThree
     * means the "_2" row layout is in use. This method only ever sets them true, so they keep
     * values from earlier runs.
     */
    boolean flagOne = false;
    boolean flagTwo = false;
    boolean flagThree = false;
    /**
     * Starts at the screen height and is clamped again at setup.
     */
    private int currentPage = SlidingChapterController.getScreenHeight();
    private final FavoriteManager.ChangeListener photoListener;
    private final ScrollWebView.ScrollChangedCallback blogScrollCallback;
    private final MapAnimManager.AnimEventListener mScrollViewCallback;
    private final AppState appState;
    private final MgrConfig config;
    private final DeviceInfo deviceInfo;
    private final Resources scroll_info_layout;
    private final StateManager stateManager;
    private final AtlanLiveEventManager last_touch_time;
    private final MapSharePopup scrollY;

    /**
     * Builds the detail screen for mCurrentDetailData. It picks a header layout by POI kind, fills
     * the title, addresses, distance, parking or food rows and the phone row, then attaches the
     * header to bottomBarParent. The basic-header paths reuse the existing child, so child must
     * already be inflated before this runs.
     */
    @SuppressLint("SetTextI18n")
    private void setupDetailView() {
        // The page starts at whichever is shorter, the screen height or the maximum content
        // height.
        this.currentPage = Math.min(SlidingChapterController.getScreenHeight(), SlidingChapterController.getMaxContentHeight());
        this.appState.detailScrolled = false;

        // Header offset plus the dp9 size in pixels.
        bottomOffset = deviceInfo.getHeaderOffset() + scroll_info_layout.getDimensionPixelSize(R.dimen.dp9);
        this.onStateChanged2(this.stateManager.getDayNight());

        // Detail type 97 hides the whole detail info block.
        if (this.config.m_stDetailLocInfo.m_DetailType == 97)
            root_detail_info.setVisibility(View.GONE);

        LOCINFO mSetLocationInfo = this.mCurrentDetailData;

        // Entry types 120, 102 and 95, detail type 98, an EV update, or an ext count of 1 select
        // an extended header; any other case keeps the basic header. The config ext count records
        // the choice: 0 for basic, 1 for extended. The generic-POI and no-poiAddData paths reset
        // it to 0.
        if (EntryState.getInstance().getEntryType() != 120 && mSetLocationInfo.m_DetailExtCnt != 1 && !this.is_this_update_ev_information
                && this.config.m_stDetailLocInfo.m_DetailType != 98
                && EntryState.getInstance().getEntryType() != 102
                && EntryState.getInstance().getEntryType() != 95) {
            // The basic header keeps the child already inflated. Address and distance views always
            // come from rootView, so they are shared by every header kind.
            this.detailHeader = this.child.findViewById(R.id.header_info_layout);
            this.header_title = this.child.findViewById(R.id.header_title);
            this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
            this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
            this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
            setTypeLayoutVisibility(true);
            this.config.m_stDetailLocInfo.m_DetailExtCnt = 0;
        } else {
            this.config.m_stDetailLocInfo.m_DetailExtCnt = 1;
            if (this.is_this_update_ev_information) {
                // 전기차 충전소 헤더
                this.child = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_detail_header_ev, null);
                this.detailHeader = this.child.findViewById(R.id.header_info_layout);
                this.header_title = this.child.findViewById(R.id.header_title);
                this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);

                ll_type_root = this.child.findViewById(R.id.ll_type_root);
                ll_ev_type_fast = this.child.findViewById(R.id.ll_ev_type_fast);
                tv_ev_type_fast0 = this.child.findViewById(R.id.tv_ev_type_fast0);
                tv_ev_type_fast1 = this.child.findViewById(R.id.tv_ev_type_fast1);
                tv_ev_type_fast2 = this.child.findViewById(R.id.tv_ev_type_fast2);
                ll_ev_type_slow = this.child.findViewById(R.id.ll_ev_type_slow);
                tv_ev_type_slow0 = this.child.findViewById(R.id.tv_ev_type_slow0);
                tv_ev_type_slow1 = this.child.findViewById(R.id.tv_ev_type_slow1);
                tv_ev_type_slow2 = this.child.findViewById(R.id.tv_ev_type_slow2);

                setTypeLayoutVisibility(false);
            } else {
                ScenarioInfo poiAddData = this.appState.poiAddData;
                if (poiAddData != null) {
                    if (poiAddData.gasCount > 0) {
                        // 주유소
                        this.child = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_detail_header_gas, null);
                        this.detailHeader = this.child.findViewById(R.id.header_info_layout);
                        this.header_title = this.child.findViewById(R.id.header_title);
                        this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                        this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                        this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);

                        gas_info_layout = child.findViewById(R.id.gas_info_layout);
                        gasoline_layout = this.child.findViewById(R.id.layout_gasoline);
                        gasoline_price = this.child.findViewById(R.id.gasoline_price);
                        gasoline_str = this.child.findViewById(R.id.tv_gasoline_str);
                        gasoline_no_info = this.child.findViewById(R.id.iv_gasoline_noinfo);
                        premium_layout = this.child.findViewById(R.id.layout_premium);
                        premium_price = this.child.findViewById(R.id.pregasoline_price);
                        premium_str= this.child.findViewById(R.id.tv_pre_gasoline_str);
                        premium_no_info= this.child.findViewById(R.id.iv_pre_gasoline_noinfo);
                        diesel_layout= this.child.findViewById(R.id.layout_diesel);
                        diesel_price= this.child.findViewById(R.id.diesel_price);
                        diesel_str= this.child.findViewById(R.id.tv_diesel_str);
                        diesel_no_info= this.child.findViewById(R.id.iv_diesel_noinfo);
                        lpg_layout= this.child.findViewById(R.id.layout_lpg);
                        lpg_price= this.child.findViewById(R.id.lpg_price);
                        lpg_str= this.child.findViewById(R.id.tv_lpg_str);
                        lpg_no_info= this.child.findViewById(R.id.iv_lpg_noinfo);
                        updated_time= this.rootView.findViewById(R.id.updated_time);
                        car_wash_or_layout= this.rootView.findViewById(R.id.gas_station_layout);
                        car_wash_text= this.rootView.findViewById(R.id.car_wash);
                        car_wash_text2= this.rootView.findViewById(R.id.car_fix);
                        self_wash_img= this.rootView.findViewById(R.id.gas_self_symbol);
                        gas_noc_layout = this.rootView.findViewById(R.id.gas_noc_layout);

                        setTypeLayoutVisibility(false);
                    } else {
                        ReviewResult reviewResult = this.appState.reviewResult;
                        BlogSearchResult blogResult = this.appState.blogResult;
                        if (reviewResult != null && reviewResult.reviewCount > 0) {
                            // 리뷰가 있는 음식점
                            this.child = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_detail_header_food, null);
                            this.detailHeader = this.child.findViewById(R.id.header_info_layout);
                            this.header_title = this.child.findViewById(R.id.header_title);
                            this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                            this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                            this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                            setTypeLayoutVisibility(false);
                        } else if (blogResult != null
                                && (blogResult.items.size() > 0 || this.appState.blogResult.extraItems.size() > 0)) {

                            this.child = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_detail_header_food, null);
                            this.detailHeader = this.child.findViewById(R.id.header_info_layout);
                            this.header_title = this.child.findViewById(R.id.header_title);
                            this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                            this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                            this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                            setTypeLayoutVisibility(false);
                        } else if (mSetLocationInfo.m_DetailExtCnt <= 0 && isValidPoiData(this.appState.poiAddData)
                                && this.appState.poiAddData.facilityCount <= 0
                                && this.appState.poiAddData.parkingCount <= 0
                                && this.appState.poiAddData.serviceCount <= 0
                                && this.appState.poiAddData.parkingLotCount <= 0
                                && this.config.m_stDetailLocInfo.m_DetailType != 98
                                && EntryState.getInstance().getEntryType() != 102) {
                            // 부가정보가 없는 일반 POI
                            if (deviceInfo.getDisplayMode() == 1) {
                                this.detailHeader = this.child.findViewById(R.id.header_info_layout);
                                this.header_title = this.child.findViewById(R.id.header_title);
                                this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                                this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                                this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                                setTypeLayoutVisibility(true);
                            } else {
                                this.detailHeader = this.child.findViewById(R.id.header_info_layout);
                                this.header_title = this.child.findViewById(R.id.header_title);
                                this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                                this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                                this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                                setTypeLayoutVisibility(true);
                            }
                            this.config.m_stDetailLocInfo.m_DetailExtCnt = 0;
                        } else {
                            this.detailHeader = this.child.findViewById(R.id.header_info_layout);
                            this.header_title = this.child.findViewById(R.id.header_title);
                            this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                            this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                            this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                            setTypeLayoutVisibility(false);
                        }
                    }
                } else {
                    this.detailHeader = this.child.findViewById(R.id.header_info_layout);
                    this.header_title = this.child.findViewById(R.id.header_title);
                    this.basic_old_address = this.rootView.findViewById(R.id.basic_old_address);
                    this.basic_new_address = this.rootView.findViewById(R.id.basic_new_address);
                    this.basic_distance = this.rootView.findViewById(R.id.basic_distance);
                    setTypeLayoutVisibility(true);
                    this.config.m_stDetailLocInfo.m_DetailExtCnt = 0;
                }
            }
        }

        StringBuilder setDetailDataSimpleAddress = new StringBuilder(mSetLocationInfo.m_szLocTitle);

        // 제목 중 "(" 앞까지를 본 제목으로 강조
        int idx_tag;
        // The split point is the last "(", so "A(B)C(D)" treats "A(B)C" as the main part.
        if (setDetailDataSimpleAddress.lastIndexOf("(") < 0) {
            idx_tag = setDetailDataSimpleAddress.length();
        } else {
            idx_tag = setDetailDataSimpleAddress.lastIndexOf("(");
        }

        // Only a title without "(" can take a subtitle. It is added in parentheses unless the
        // title already contains it. Example: "Cafe" with subtitle "Main St" keeps idx_tag 4 and
        // becomes "Cafe(Main St)". Both the title and the subtitle must be non-null here.
        if (idx_tag == setDetailDataSimpleAddress.length() && !mSetLocationInfo.m_szLocSubTitle.equals("")) {
            if (!setDetailDataSimpleAddress.toString().contains(mSetLocationInfo.m_szLocSubTitle) ) {
                idx_tag = setDetailDataSimpleAddress.length();
                setDetailDataSimpleAddress.append("(");
                setDetailDataSimpleAddress.append(mSetLocationInfo.m_szLocSubTitle);
                setDetailDataSimpleAddress.append(")");
            }
        }
        // The space goes in at idx_tag so the spans match the final string. "Cafe(Main St)"
        // becomes "Cafe (Main St)": [0,4) is bold at 20dp and [4,14) is at 18.5dp. With no
        // parentheses and no subtitle, the space lands at the end and the 18.5dp span covers only
        // that space.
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
            // Korean (language 0) puts the area name before the jibun. The area name is taken from
            // the first non-empty of m_LCodeNm, the Hcode address, then the Lcode address.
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
                    // Other languages reverse the order: jibun, then the comma string, then the
                    // abbreviated area name.
                    this.basic_old_address.setText(String.format("%s%s%s", mSetLocationInfo.m_szJibun, this.scroll_info_layout.getString(R.string.comma), this.config.abbreviationAddress(mSetLocationInfo.m_LCodeNm)));
                } else if (!mSetLocationInfo.m_szHcodeAddress.equals("")) {
                    this.basic_old_address.setText(String.format("%s%s%s", mSetLocationInfo.m_szJibun, this.scroll_info_layout.getString(R.string.comma), this.config.abbreviationAddress(mSetLocationInfo.m_szHcodeAddress)));

                } else {
                    this.basic_old_address.setText(String.format("%s%s%s", mSetLocationInfo.m_szJibun, this.scroll_info_layout.getString(R.string.comma), this.config.abbreviationAddress(mSetLocationInfo.m_szLcodeAddress)));

                }

            }
            if (this.basic_old_address.getText().toString().trim().length() > 0) {


                // One leading comma is cut, which covers an empty leading part. The label is only
                // made visible when non-blank and is never hidden here.
                if(this.basic_old_address.getText().toString().startsWith(",")){
                    this.basic_old_address.setText(this.basic_old_address.getText().toString().substring(1));
                }
                this.basic_old_address.setVisibility(View.VISIBLE);
            }

        }

        // 도로명 노출 설정
        if (this.basic_new_address != null) {
            // An empty road-name address hides the row. Only Korean abbreviates it.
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
            if (mSetLocationInfo.m_nPoiID > 0) {
                // This repeats most of the header test. When it holds, distance comes from the
                // location info. Otherwise, outside the EV case, it comes from poiAddData, and in
                // the EV case the text is left unchanged.
                if (EntryState.getInstance().getEntryType() != 120 && mSetLocationInfo.m_DetailExtCnt != 1 && !this.is_this_update_ev_information
                        && this.mCurrentDetailData.m_DetailType != 98
                        && EntryState.getInstance().getEntryType() != 102) {
                    // A zero distance hides the label with INVISIBLE, so its space in the layout
                    // is kept.
                    if (mSetLocationInfo.m_nDistance > 0) {
                        this.basic_distance.setText(DisplayFormatter.formatDistanceWithSpace(mSetLocationInfo.m_nDistance));
                    } else {
                        this.basic_distance.setVisibility(View.INVISIBLE);
                    }
                } else if (!this.is_this_update_ev_information) {
                    if (this.appState.poiAddData.distance > 0) {
                        this.basic_distance.setText(DisplayFormatter.formatDistanceWithSpace(this.appState.poiAddData.distance));
                    } else {
                        this.basic_distance.setVisibility(View.INVISIBLE);
                    }
                }

            } else {

                // POIs without a positive id have no stored distance, so it is computed from the
                // location.
                this.basic_distance.setText(DisplayFormatter.formatDistanceWithSpace(getPoiDistance(mSetLocationInfo)));


            }
        }
        if (!this.is_this_update_ev_information) {
            ScenarioInfo poiAddData = this.appState.poiAddData;
            if (poiAddData == null || poiAddData.gasCount <= 0) {
                if (this.config.m_stDetailLocInfo.m_DetailType == 98 && this.appState.poiAddData != null) {
                    // 주차장 정보
                    String detailDesc = this.mCurrentDetailData.m_DetailDesc;
                    if (detailDesc == null || detailDesc.isEmpty()) {
                        // An empty description falls back to the parking status text. The parking
                        // fields are then copied onto the current detail data.
                        this.mCurrentDetailData.m_DetailDesc = this.appState.poiAddData.parkingStatus.Status;
                    }
                    ScenarioInfo parkingData = this.appState.poiAddData;
                    this.mCurrentDetailData.m_pParkingId = parkingData.parkingId;
                    this.mCurrentDetailData.m_pInputTime = parkingData.inputTime;
                    this.mCurrentDetailData.m_pTotalCnt = parkingData.totalCnt;
                    this.mCurrentDetailData.m_pUsingCnt = parkingData.usingCnt;
                    this.mCurrentDetailData.m_pAvailCnt = parkingData.availCnt;
                    // When the copied total parses to zero, the capacity of the first parking lot
                    // is used instead, or "0" when there are no lots.
                    if (parseIntOrZero(mCurrentDetailData.m_pTotalCnt) == 0) {
                        this.mCurrentDetailData.m_pTotalCnt = parkingData.parkingLotCount > 0 ? parkingData.parkingLots[0].Capa : "0";
                    }

                    this.ll_parking_info_layout = child.findViewById(R.id.ll_parking_info_layout);
                    this.tv_parking_current_status = child.findViewById(R.id.tv_parking_current_status);
                    this.ll_parking_space = child.findViewById(R.id.ll_parking_space);
                    this.tv_parking_space = child.findViewById(R.id.tv_parking_space);
                    this.tv_parking_available_space = child.findViewById(R.id.tv_parking_available_space);
                    this.v_parking_horizontal_line = child.findViewById(R.id.v_parking_div_line);

                    this.tv_parking_current_status.setVisibility(View.GONE);
                    int pCurrent = parseIntOrZero(this.mCurrentDetailData.m_pTotalCnt);

                    // 입력 시각이 10분 이내면 가용 주차면수까지 표시
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date currentTime;
                    Date inputTime;
                    try {
                        // Formatting now and parsing it back puts both times on the same
                        // yyyyMMddHHmmss grid and drops milliseconds.
                        currentTime = dateFormat.parse(dateFormat.format(new Date()));
                        inputTime = dateFormat.parse(String.valueOf(parseLongOrZero(this.mCurrentDetailData.m_pInputTime)));
                        String inputTime2 = this.mCurrentDetailData.m_pInputTime;
                        // The minute difference uses integer division. A time 9 min 59 s old
                        // counts as 9 and is fresh; exactly 10 min old is stale. An input time
                        // later than now gives a negative difference and also counts as fresh. An
                        // empty input time or a ParseException leaves only the total shown.
                        is_no_park_meter = inputTime2 != null && !inputTime2.isEmpty()
                                && (currentTime.getTime() - inputTime.getTime()) / 60000L < 10L;
                    } catch (ParseException e) {
                        is_no_park_meter = false;
                    }
                    String total;
                    if (is_no_park_meter){
                        int pInfo_avail = parseIntOrZero(this.mCurrentDetailData.m_pAvailCnt);

                        // Language 1 uses the plural lot string only for counts above 1, so 0 and
                        // 1 both take the singular.
                        if (MgrConfig.getInstance().getLanguage() == 1) {
                            this.tv_parking_space.setText((pCurrent + "" + AtlanSmart.getString2(pCurrent > 1 ? R.string.parking_lots : R.string.parking_lot)));
                            this.tv_parking_available_space.setText((pInfo_avail + "" + (pInfo_avail > 1 ? AtlanSmart.getString2(R.string.parking_lots) : AtlanSmart.getString2(R.string.parking_lot))) + " " + AtlanSmart.getString2(R.string.dynamic_available));
                            this.tv_parking_available_space.setVisibility(View.VISIBLE);
                            this.v_parking_horizontal_line.setVisibility(View.VISIBLE);
                        } else {

                            total = this.mCurrentDetailData.m_pAvailCnt;
                            StringBuilder parkingStatus = new StringBuilder(pCurrent + AtlanSmart.getString2(R.string.dynamic_unit_jung) + " " + total + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available));

                            // Colouring starts two characters after the first "중", skipping it and
                            // the space after it, and runs to the end. This highlights the
                            // available count and its unit. If dynamic_unit_jung does not contain
                            // "중", indexOf returns -1 and colouring starts at index 1.
                            int temp = parkingStatus.indexOf("중") + 2;
                            int max = parkingStatus.length();
                            this.titleSpannable = new SpannableString(parkingStatus.toString());
                            this.titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor(R.color.color_point)), temp, max, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                    // The space row is shown only for a positive total. The parking block itself
                    // is always made visible.
                    if (pCurrent > 0) {
                        ll_parking_space.setVisibility(View.VISIBLE);
                    } else {
                        ll_parking_space.setVisibility(View.GONE);
                    }
                    ll_parking_info_layout.setVisibility(View.VISIBLE);

                } else {
                    // 음식점 특징, 랭킹, 주차, 리뷰 정보
                    ll_header_food_detail_poi = child.findViewById(R.id.ll_header_food_detail_poi);

                    tv_food_feature = child.findViewById(R.id.tv_food_feature);
                    ll_header_ranking = child.findViewById(R.id.ll_header_ranking);
                    header_food_ranking_str = child.findViewById(R.id.header_food_ranking_str);
                    ll_header_parking_review = child.findViewById(R.id.ll_header_parking_review);
                    iv_header_parking = child.findViewById(R.id.iv_header_parking);
                    ll_header_review = child.findViewById(R.id.ll_header_review);
                    tv_header_review_num = child.findViewById(R.id.tv_header_review_num);

                    // Features come from the first available source: route keywords for entry type
                    // 102, then the first foods entry, then the detail keys.
                    if (EntryState.getInstance().getEntryType() == 102) {
                        String addr_temp = this.getFoodKeywords(mSetLocationInfo);
                        if (!addr_temp.isEmpty()) {
                            tv_food_feature.setText(addr_temp);
                            tv_food_feature.setVisibility(View.VISIBLE);
                            hasFoodInfo  = true;
                        }

                    } else if ((this.appState.poiAddData != null && this.appState.poiAddData.foodCount > 0) && !"".equals(this.appState.poiAddData.foods[0].Foods)) {
                        String text = this.appState.poiAddData.foods[0].Foods.trim();
                        // One comma is cut from each end and the text is trimmed again. Example:
                        // ",Korean,BBQ," becomes "Korean,BBQ".
                        if (text.startsWith(",")) {
                            text = text.substring(1);
                        }
                        if (text.endsWith(",")) {
                            text = text.substring(0, text.length() - 1);
                        }
                        tv_food_feature.setText(text.trim());
                        tv_food_feature.setVisibility(View.VISIBLE);
                        hasFoodInfo = true;
                    } else if(this.mCurrentDetailData.m_DetailKeys != null&&!"".equals(this.mCurrentDetailData.m_DetailKeys)){
                        String text = this.mCurrentDetailData.m_DetailKeys.trim();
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

                    // Ranking is shown only for entry types 95 and 27, or 102 when the route type
                    // is 1. Both the total and the rank must be positive.
                    if (EntryState.getInstance().getEntryType() ==95 ||
                        (EntryState.getInstance().getEntryType() == 102 && RecommendOnRouteManager.getInstance().getRouteType() == 1) ||
                        (EntryState.getInstance().getEntryType() ==27)) {
                        if (mSetLocationInfo.totalSigu > 0 && mSetLocationInfo.rankingSigu > 0) {
                            StringBuilder foodRankingBuilder = new StringBuilder();
                            int idx_temp;
                            if(this.config.getLanguage() == 0) { //한국어
                                // Totals of 1000 or more go through formatNumber; smaller totals
                                // are appended as they are.
                                if (mSetLocationInfo.totalSigu >= 1000) {
                                    foodRankingBuilder.append(mSetLocationInfo.Sigu);
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(formatNumber(mSetLocationInfo.totalSigu));
                                    foodRankingBuilder.append(this.scroll_info_layout.getString(R.string.detail_ranking));
                                }
                                else {
                                    foodRankingBuilder.append(mSetLocationInfo.Sigu);
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(mSetLocationInfo.totalSigu);
                                    foodRankingBuilder.append(this.scroll_info_layout.getString(R.string.detail_ranking));
                                }
                                // The highlight starts here, so it covers the rank and its suffix.
                                idx_temp = foodRankingBuilder.length();
                                foodRankingBuilder.append(" ");
                                foodRankingBuilder.append(mSetLocationInfo.rankingSigu);
                                foodRankingBuilder.append(this.scroll_info_layout.getString(R.string.hotplace_rank));
                            }else{
                                if (mSetLocationInfo.totalSigu >= 1000) {
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(this.scroll_info_layout.getString(R.string.detail_ranking));
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(formatNumber(mSetLocationInfo.totalSigu));
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(mSetLocationInfo.Sigu);
                                } else {
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(this.scroll_info_layout.getString(R.string.detail_ranking));
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(mSetLocationInfo.totalSigu);
                                    foodRankingBuilder.append(" ");
                                    foodRankingBuilder.append(mSetLocationInfo.Sigu);
                                }
                                idx_temp = foodRankingBuilder.length();
                                foodRankingBuilder.append(mSetLocationInfo.rankingSigu);
                                // Ranks 1, 2 and 3 have their own suffix strings; every other
                                // rank, including 11 and 22, uses hotplace_rank4.
                                if (mSetLocationInfo.rankingSigu == 1) {
                                    foodRankingBuilder.append(this.scroll_info_layout.getString(R.string.hotplace_rank));
                                } else if (mSetLocationInfo.rankingSigu == 2) {
                                    foodRankingBuilder.append(this.scroll_info_layout.getString(R.string.hotplace_rank2));
                                } else if (mSetLocationInfo.rankingSigu == 3) {
                                    foodRankingBuilder.append(this.scroll_info_layout.getString(R.string.hotplace_rank3));
                                } else {
                                    foodRankingBuilder.append(this.scroll_info_layout.getString(R.string.hotplace_rank4));
                                }
                            }
                            int start = idx_temp;
                            int end = foodRankingBuilder.length();
                            titleSpannable = new SpannableString(foodRankingBuilder.toString());
                            titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor(R.color.color_ef6f6f)), start, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            header_food_ranking_str.setText(titleSpannable);
                            header_food_ranking_str.setVisibility(View.VISIBLE);
                            ll_header_ranking.setVisibility(View.VISIBLE);
                            flagOne = true;
                        }
                    }
                    // 특징과 랭킹이 모두 없으면 두번째 줄 레이아웃 사용
                    if (!this.hasFoodInfo && !flagOne) {
                        ll_header_food_detail_poi.setVisibility(View.GONE);
                        ll_header_food_detail_poi = child.findViewById(R.id.ll_header_food_detail_poi_2);
                        iv_header_parking = child.findViewById(R.id.iv_header_parking_2);
                        ll_header_review = child.findViewById(R.id.ll_header_review_2);
                        tv_header_review_num = child.findViewById(R.id.tv_header_review_num_2);

                        flagThree = true;
                    }

                    // The parking icon is shown only for detail type 11 when poiAddData lists
                    // parking.
                    if (this.config.m_stDetailLocInfo.m_DetailType == 11) {
                        if(this.appState.poiAddData!=null&&this.appState.poiAddData.parkingCount>0&&iv_header_parking!=null) {
                                iv_header_parking.setVisibility(View.VISIBLE);
                                ll_header_parking_review.setVisibility(View.VISIBLE);
                                flagTwo = true;

                        }

                    }
                    // Reviews also make the shared parking/review row visible, even when no
                    // parking icon is shown.
                    if (this.appState.reviewResult!=null&&this.appState.reviewResult.reviewCount > 0&&ll_header_review!=null) {
                            tv_header_review_num.setText(String.valueOf(this.appState.reviewResult.reviewCount));
                            ll_header_review.setVisibility(View.VISIBLE);
                            ll_header_review.setOnClickListener(favoriteClickListener);
                            if (ll_header_parking_review.getVisibility() != View.VISIBLE) {
                                ll_header_parking_review.setVisibility(View.VISIBLE);
                            }
                            flagTwo = true;
                        }
                    // margin_1 appears whenever a feature line has another row below it. margin_2
                    // appears when the ranking and the parking/review row are both shown. With
                    // food, ranking and that row all present, both margins show. A single row gets
                    // no margin.
                    if (this.hasFoodInfo && flagOne && !flagTwo) {
                        child.findViewById(R.id.v_header_food_margin_1).setVisibility(View.VISIBLE);
                    } else if (this.hasFoodInfo && !flagOne && flagTwo) {
                        child.findViewById(R.id.v_header_food_margin_1).setVisibility(View.VISIBLE);
                    } else if ((!this.hasFoodInfo && flagOne) && flagTwo) {
                        child.findViewById(R.id.v_header_food_margin_2).setVisibility(View.VISIBLE);
                    } else if(this.hasFoodInfo&&flagOne){
                        child.findViewById(R.id.v_header_food_margin_1).setVisibility(View.VISIBLE);
                        child.findViewById(R.id.v_header_food_margin_2).setVisibility(View.VISIBLE);

                    }
                    // The food container is shown if any of its rows is visible.
                    if (tv_food_feature.getVisibility() == View.VISIBLE || ll_header_ranking.getVisibility() == View.VISIBLE || ll_header_parking_review.getVisibility() == View.VISIBLE)
                        ll_header_food_detail_poi.setVisibility(View.VISIBLE);
                }
            }
        }

        // 하단 버튼 영역
        if (!this.appState.hasPhotos) {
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
            // With photos, the detail block is shifted 1000 px up and the option-bar buttons are
            // wired instead.
            root_detail_info.setTranslationY(-1000.0f);

            poi_page_first_viewpager = rootView.findViewById(R.id.viewpager_layout);
            animatedImageOptionBar = rootView.findViewById(R.id.animatable_Image_optionbar);
            bottom_info_view_optionbar = rootView.findViewById(R.id.changeable_no_pic_optionbar);
            top_to_back_no_pic = rootView.findViewById(R.id.top_back_no_pic);
            poi_detail_header_area = rootView.findViewById(R.id.detail_header_shadow);
            detailinfomation_bookmark = rootView.findViewById(R.id.detailinfomation_bookmark);
            detailinfomation_share = rootView.findViewById(R.id.detailinfomation_share);
            poi_detail_phone_view = rootView.findViewById(R.id.detail_phone);
            detailinfomation_bookmark_img = rootView.findViewById(R.id.detailinfomation_bookmark_img);
            iv_detail_phone = rootView.findViewById(R.id.iv_detail_phone);

            // The listener's return value decides whether a touch on the option bar is consumed.
            animatedImageOptionBar.setOnTouchListener((View v, MotionEvent event) -> {
                return onScrollAreaTouch(v, event);
            });
            detailinfomation_bookmark.setOnClickListener(favoriteClickListener);
            poi_detail_phone_view.setOnClickListener(favoriteClickListener);
            detailinfomation_share.setOnClickListener(favoriteClickListener);

        }

        // The phone row is hidden for an empty number or one equal to the hotplace_no_info string.
        // Both branches above bind iv_detail_phone before this point.
        if ("".equals(mSetLocationInfo.m_szTelNum) || this.scroll_info_layout.getString(R.string.hotplace_no_info).equals(mCurrentDetailData.m_szTelNum)) {
            detail_phone_info_layout.setVisibility(View.GONE);
        } else {
            iv_detail_phone.setImageResource(R.drawable.detail_phone);
            detail_info_text.setText(mCurrentDetailData.m_szTelNum);
            detail_phone_info_layout.setVisibility(View.VISIBLE);
        }
        updateWishFromPoi();
        // The header is attached only after all of its views are filled. Android's addView throws
        // if child already has a parent, so a reused child must be detached when this runs.
        bottomBarParent.addView(child);
        updateHeaderLayout();
        updateRouteButtonIcon();
        // The deco image needs a cached live search, deco files and Korean. Its bitmap is set even
        // with photos, but it is only made visible without them.
        if (LiveSearchState.getInstance().isCached() && last_touch_time.hasDecoFiles() && this.config.getLanguage() == 0) {
            live_deco_image.setImageBitmap(last_touch_time.getDecoBitmap());
            if (!this.appState.hasPhotos){
                live_deco_image.setVisibility(View.VISIBLE);
            }

        }

    }

}
