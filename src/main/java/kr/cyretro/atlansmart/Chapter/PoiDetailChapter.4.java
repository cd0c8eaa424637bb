package kr.cyretro.atlansmart.Chapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.scenario.MapSharePopup;
import ui.observablescrollview.ObservableScrollCallbacks;

/**
 * 장소 상세 화면 챕터.
 */
public class PoiDetailChapter extends BaseChapter
        implements ObservableScrollCallbacks {


    private ImageView dieselNoInfoImage;
    private TextView foodRankingText;
    private TextView adInfo;
    private ImageView icon1;
    private TextViewEx detailText;
    private TextViewEx reviewText;
    private TextViewEx oldAddressView;
    private TextViewEx newAddressView;
    private TextViewEx distanceView;
    private TextView dieselPriceText;
    private TextViewEx priceText;
    private TextView blogTotalText;
    private TextView premiumLabelText;
    private TextViewEx detailTitle;
    private TextView backToTopButton;
    private LinearLayout photoContainer;
    private LinearLayout dieselLayout;
    private ImageView firstRowIcon;
    private TextView firstRowText;
    private LinearLayout firstRowLayout;

    private String pendingText;
    private Spannable titleSpannable;
    private View headerView;
    private final WebViewClient blogWebClient;

    // ── 상태 플래그 ────────────────────────────────────────────────────────────

    private boolean searchPending = false;
    private boolean evInfoShown   = false;
    boolean flagOne   = false;
    boolean flagTwo   = false;
    boolean flagThree = false;

    private ValueAnimator headerAnimator;
    private LOCINFO locationInfo;
    private TextViewEx subAddressText;
    private TextViewEx evExtraText0;
    private TextViewEx creditText;
    private TextViewEx evExtraText;
    private TextViewEx evExtraText2;
    private TextViewEx evExtraText3;
    private TextView distanceText2;
    private TextViewEx distanceText3;
    private RelativeLayout gasInfoLayout;

    private TextViewEx chargeTypeText;
    private TextViewEx extraInfoText;
    private LinearLayout evFastLayout;
    private LinearLayout evDetailContainer;
    private RelativeLayout altLayout;
    private LinearLayout badgeLayout;
    private TextView badgeOne;
    private TextView badgeTwo;
    private ImageView badgeImage;
    private LinearLayout blogSectionContainer;
    private LinearLayout menuContainer;
    private LinearLayout electricRowLayout;
    private TextView electricRowText;
    private TextView electricRowLabel;
    private ImageView electricRowIcon;

    private final MapSharePopup scenarioData;
    private final MgrConfig config;
    private final AppState detailData;
    private final Resources resources;

    // 상세 제목과 전기차 충전기(급속/완속) 현황 표시
    @LintSuppression.LintSuppress("SetTextI18n")
    private void updateLocationDetail() {
        LOCINFO loc = config.m_stDetailLocInfo;
        StringBuilder titleBuilder = new StringBuilder(loc.m_szLocTitle);
        // The split point is the last "(", so only the final parenthesised part gets the smaller
        // size. For example, "A(B)(C)" splits before "(C)". With no "(" at all, the split sits at
        // the end.
        int splitIndex = titleBuilder.lastIndexOf("(");
        if (splitIndex < 0) {
            splitIndex = titleBuilder.length();
        }
        // A subtitle is added in parentheses only when the title has no "(" and does not already
        // contain the subtitle. For example, title "Gas" with subtitle "North" becomes "Gas
        // (North)" with split 3.
        if (splitIndex == titleBuilder.length() && !loc.m_szLocSubTitle.equals("")
                && !titleBuilder.toString().contains(loc.m_szLocSubTitle)) {
            splitIndex = titleBuilder.length();
            titleBuilder.append("(").append(loc.m_szLocSubTitle).append(")");
        }
        // The space is inserted at splitIndex, so it starts the small part, and the bold span
        // 0..splitIndex covers exactly the original head. With no "(" and no subtitle, the small
        // part is just the trailing space.
        titleBuilder.insert(splitIndex, " ");
        titleSpannable = new SpannableString(titleBuilder.toString());
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE and style 1 is Typeface.BOLD.
        titleSpannable.setSpan(new StyleSpan(1), 0, splitIndex, 33);
        titleSpannable.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp18_5), false), splitIndex, titleBuilder.length(), 33);
        titleSpannable.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp20), false), 0, splitIndex, 33);
        detailTitle.setText(titleSpannable);
        // titleSpannable is reused as scratch below, so after this method it holds the last
        // charger label, not the title.
        if (parseIntOrZero(loc.m_eFastCnt) > 0) {
            if (parseIntOrZero(loc.m_eFastChargerPossiCnt) > 0) {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    String reviewLabel = loc.m_eFastCnt + AtlanSmart.getResString(R.string.dynamic_unit);
                    reviewText.setText(reviewLabel);
                    // In language 1, everything before the last space is coloured: the count and
                    // unit, but not the trailing available text.
                    String availLabel = loc.m_eFastChargerPossiCnt + AtlanSmart.getResString(R.string.dynamic_unit)
                            + " " + AtlanSmart.getResString(R.string.dynamic_available);
                    titleSpannable = new SpannableString(availLabel);
                    titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getResColor(R.color.color_point)), 0, availLabel.lastIndexOf(" "), 33);
                    detailText.setText(titleSpannable);
                } else {
                    String reviewLabel = loc.m_eFastCnt + AtlanSmart.getResString(R.string.dynamic_unit) + " ";
                    reviewText.setText(reviewLabel);
                    // In other languages, colour and bold run from just after the first space up
                    // to the last space. For "중 4<unit> <available>" that is index 2 up to the
                    // space before the available text.
                    String availLabel = "중 " + loc.m_eFastChargerPossiCnt + AtlanSmart.getResString(R.string.dynamic_unit)
                            + " " + AtlanSmart.getResString(R.string.dynamic_available);
                    titleSpannable = new SpannableString(availLabel);
                    titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getResColor(R.color.color_point)), availLabel.indexOf(" ") + 1, availLabel.lastIndexOf(" "), 33);
                    titleSpannable.setSpan(new StyleSpan(1), availLabel.indexOf(" ") + 1, availLabel.lastIndexOf(" "), 33);
                    detailText.setText(titleSpannable);
                }
            } else {
                reviewText.setText(MgrConfig.getInstance().getLanguage() == 1
                        ? loc.m_eFastCnt + AtlanSmart.getResString(R.string.dynamic_unit)
                        : loc.m_eFastCnt + AtlanSmart.getResString(R.string.dynamic_unit) + " ");
                // A status code at or past the length of ev_charger_status falls back to entry 0.
                detailText.setText(parseIntOrZero(loc.m_eFastChargerStatus)
                        < AtlanSmart.getResStringArray(R.array.ev_charger_status).length
                        ? AtlanSmart.getResStringArray(R.array.ev_charger_status)[parseIntOrZero(loc.m_eFastChargerStatus)]
                        : AtlanSmart.getResStringArray(R.array.ev_charger_status)[0]);
            }
            // This method only ever shows the fast row; it never hides it when the count is zero.
            evFastLayout.setVisibility(View.VISIBLE);
        }
        if (parseIntOrZero(loc.m_eSlowCnt) > 0) {
            if (parseIntOrZero(loc.m_eSlowChargerPossiCnt) > 0) {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    String slowLabel = loc.m_eSlowCnt + AtlanSmart.getResString(R.string.dynamic_unit);
                    evExtraText2.setText(slowLabel);
                    String availLabel = loc.m_eSlowChargerPossiCnt + AtlanSmart.getResString(R.string.dynamic_unit)
                            + " " + AtlanSmart.getResString(R.string.dynamic_available);
                    titleSpannable = new SpannableString(availLabel);
                    titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getResColor(R.color.color_point)), 0, availLabel.lastIndexOf(" "), 33);
                    evExtraText3.setText(titleSpannable);
                } else {
                    String slowLabel = loc.m_eSlowCnt + AtlanSmart.getResString(R.string.dynamic_unit) + " ";
                    evExtraText2.setText(slowLabel);
                    String availLabel = "중 " + loc.m_eSlowChargerPossiCnt + AtlanSmart.getResString(R.string.dynamic_unit)
                            + " " + AtlanSmart.getResString(R.string.dynamic_available);
                    titleSpannable = new SpannableString(availLabel);
                    titleSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getResColor(R.color.color_point)), availLabel.indexOf(" ") + 1, availLabel.lastIndexOf(" "), 33);
                    titleSpannable.setSpan(new StyleSpan(1), availLabel.indexOf(" ") + 1, availLabel.lastIndexOf(" "), 33);
                    evExtraText3.setText(titleSpannable);
                }
            } else {
                evExtraText2.setText(MgrConfig.getInstance().getLanguage() == 1
                        ? loc.m_eSlowCnt + AtlanSmart.getResString(R.string.dynamic_unit)
                        : loc.m_eSlowCnt + AtlanSmart.getResString(R.string.dynamic_unit) + " ");
                evExtraText3.setText(parseIntOrZero(loc.m_eSlowChargerStatus)
                        < AtlanSmart.getResStringArray(R.array.ev_charger_status).length
                        ? AtlanSmart.getResStringArray(R.array.ev_charger_status)[parseIntOrZero(loc.m_eSlowChargerStatus)]
                        : AtlanSmart.getResStringArray(R.array.ev_charger_status)[0]);
            }
            evDetailContainer.setVisibility(View.VISIBLE);
        }
        // This applies only when both kinds exist and exactly one count exceeds 9; then the other
        // row's text is rebuilt by buildNumberedSpan. If both or neither exceed 9, the texts stay
        // as set above. This must run after the setText calls above, because the view itself is
        // passed in.
        if (parseIntOrZero(loc.m_eFastCnt) > 0 && parseIntOrZero(loc.m_eSlowCnt) > 0) {
            if (parseIntOrZero(loc.m_eFastCnt) > 9 && parseIntOrZero(loc.m_eSlowCnt) <= 9) {
                evExtraText2.setText(buildNumberedSpan(evExtraText2));
            } else if (parseIntOrZero(loc.m_eFastCnt) <= 9 && parseIntOrZero(loc.m_eSlowCnt) > 9) {
                reviewText.setText(buildNumberedSpan(reviewText));
            }
            // The fixed dp44 widths for both label views apply only in language 1, and only when
            // both rows are shown.
            if (MgrConfig.getInstance().getLanguage() == 1) {
                ViewGroup.LayoutParams lp0 = evExtraText0.getLayoutParams();
                lp0.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                evExtraText0.setLayoutParams(lp0);
                ViewGroup.LayoutParams lp = evExtraText.getLayoutParams();
                lp.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                evExtraText.setLayoutParams(lp);
            }
            // The same one-sided rule applies to the available counts. For example, 12 fast and 3
            // slow available rebuilds evExtraText3.
            if (parseIntOrZero(loc.m_eFastChargerPossiCnt) > 0 && parseIntOrZero(loc.m_eSlowChargerPossiCnt) > 0) {
                if (parseIntOrZero(loc.m_eFastChargerPossiCnt) > 9 && parseIntOrZero(loc.m_eSlowChargerPossiCnt) <= 9) {
                    evExtraText3.setText(buildLanguageSpan(evExtraText3));
                } else if (parseIntOrZero(loc.m_eFastChargerPossiCnt) <= 9 && parseIntOrZero(loc.m_eSlowChargerPossiCnt) > 9) {
                    detailText.setText(buildLanguageSpan(detailText));
                }
            }
        }
        // The agency view is hidden on every call.
        headerView.findViewById(R.id.tv_ev_agency).setVisibility(View.GONE);
    }

    /**
     * Badges are only switched on, never off, so a badge shown by an earlier call stays visible
     * and keeps badgeLayout visible. dateText must be non-null since equals is called on it;
     * badgeImageFlag may be null.
     */
    private void updateBadges() {
        if (!detailData.poiDetail.dateText.equals("")) {
            distanceText2.setText(formatDate(detailData.poiDetail.dateText));
            distanceText2.setVisibility(View.VISIBLE);
        }
        if (detailData.poiDetail.showBadgeOne) badgeOne.setVisibility(View.VISIBLE);
        if (detailData.poiDetail.showBadgeTwo) badgeTwo.setVisibility(View.VISIBLE);
        if ("Y".equals(detailData.poiDetail.badgeImageFlag)) badgeImage.setVisibility(View.VISIBLE);
        if (badgeOne.getVisibility() == View.VISIBLE
                || badgeTwo.getVisibility() == View.VISIBLE
                || badgeImage.getVisibility() == View.VISIBLE) {
            badgeLayout.setVisibility(View.VISIBLE);
        } else {
            badgeLayout.setVisibility(View.GONE);
        }
    }

    // 거리와 유종별 가격 행 표시; 표시할 가격이 없으면 가격 영역을 숨긴다
    private void updateCostRows() {
        if (detailData.poiDetail.distance > 0) {
            distanceText3.setText(DisplayFormatter.formatDistanceWithSpace(detailData.poiDetail.distance));
        } else {
            // INVISIBLE rather than GONE, so the row keeps its space when the distance is zero or
            // negative.
            distanceText3.setVisibility(View.INVISIBLE);
        }
        // Any null hit inside stops the remaining steps and leaves gasInfoLayout and
        // blogSectionContainer as they were.
        try {
            boolean allMissing = true;
            // In ELECTRIC mode no row is filled, so allMissing stays true and the whole price area
            // is hidden.
            if (config.naviMode.getCurrType() != NaviModeType.ELECTRIC) {
                // When the fuel type code for the current mode at index 1 is 129, only the
                // electric row is used and the three other rows are hidden.
                if (config.naviMode.getFuelTypeByModeType(config.naviMode.getCurrType(), 1) == 129) {
                    if (detailData.poiDetail.altFuelPrice > 0) {
                        electricRowText.setText(buildSpannedText(detailData.formatPrice(detailData.poiDetail.altFuelPrice)));
                        electricRowLayout.setVisibility(View.VISIBLE);
                        allMissing = false;
                    } else {
                        // A missing price hides only the value text, greys the label and shows the
                        // no-info icon. The row layout is made visible only when a price exists.
                        electricRowText.setVisibility(View.GONE);
                        electricRowLabel.setTextColor(AtlanSmart.getResColor(R.color.color_adadae));
                        electricRowIcon.setVisibility(View.VISIBLE);
                    }
                    firstRowLayout.setVisibility(View.GONE);
                    photoContainer.setVisibility(View.GONE);
                    dieselLayout.setVisibility(View.GONE);
                } else {
                    if (detailData.poiDetail.gasolinePrice > 0) {
                        firstRowText.setText(buildSpannedText(detailData.formatPrice(detailData.poiDetail.gasolinePrice)));
                        firstRowLayout.setVisibility(View.VISIBLE);
                        allMissing = false;
                    } else {
                        firstRowText.setVisibility(View.GONE);
                        backToTopButton.setTextColor(AtlanSmart.getResColor(R.color.color_adadae));
                        firstRowIcon.setVisibility(View.VISIBLE);
                    }
                    if (detailData.poiDetail.premiumPrice > 0) {
                        blogTotalText.setText(buildSpannedText(detailData.formatPrice(detailData.poiDetail.premiumPrice)));
                        photoContainer.setVisibility(View.VISIBLE);
                        allMissing = false;
                    } else {
                        blogTotalText.setVisibility(View.GONE);
                        premiumLabelText.setTextColor(AtlanSmart.getResColor(R.color.color_adadae));
                        icon1.setVisibility(View.VISIBLE);
                    }
                    if (detailData.poiDetail.dieselPrice > 0) {
                        dieselPriceText.setText(buildSpannedText(detailData.formatPrice(detailData.poiDetail.dieselPrice)));
                        dieselLayout.setVisibility(View.VISIBLE);
                        allMissing = false;
                    } else {
                        dieselPriceText.setVisibility(View.GONE);
                        foodRankingText.setTextColor(AtlanSmart.getResColor(R.color.color_adadae));
                        dieselNoInfoImage.setVisibility(View.VISIBLE);
                    }
                }
            }
            // allMissing turns false as soon as any one price is above zero.
            if (allMissing) {
                gasInfoLayout.setVisibility(View.GONE);
                blogSectionContainer.setVisibility(View.GONE);
            } else {
                gasInfoLayout.setVisibility(View.VISIBLE);
                blogSectionContainer.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // 헤더의 제목, 주소, 거리 표시
    private void updateHeaderViews() {
        // Views are looked up again on every call. newAddressView may be re-pointed below, so this
        // resets it.
        altLayout = headerView.findViewById(R.id.detail_header_normal_bottom_layout);
        priceText = headerView.findViewById(R.id.header_normal_title);
        oldAddressView = headerView.findViewById(R.id.header_old_address);
        newAddressView = headerView.findViewById(R.id.header_new_address);
        distanceView = headerView.findViewById(R.id.header_distance);
        // This reads locationInfo, whereas updateLocationDetail reads config.m_stDetailLocInfo.
        LOCINFO loc = locationInfo;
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
            if (config.getLanguage() == 0) {
                newAddressView.setText(config.abbreviationAddress(loc.m_szNewAddress));
                newAddressView.setVisibility(View.VISIBLE);
            } else {
                // For languages other than 0, the new address goes into the old-address view and
                // newAddressView now points there. The later empty-text check therefore skips the
                // jibun line whenever a new address exists.
                newAddressView = headerView.findViewById(R.id.header_old_address);
                newAddressView.setText(loc.m_szNewAddress);
                newAddressView.setVisibility(View.VISIBLE);
            }
            // One leading comma is cut, so ",Seoul" becomes "Seoul".
            if (newAddressView.getText().toString().startsWith(",")) {
                newAddressView.setText(newAddressView.getText().toString().substring(1));
            }
        } else {
            newAddressView.setVisibility(View.GONE);
        }
        // Language 0 always fills the jibun line. The area comes from m_LCodeNm first, then
        // m_szHcodeAddress, then m_szLcodeAddress.
        if (config.getLanguage() == 0) {
            if (!"".equals(loc.m_LCodeNm)) {
                oldAddressView.setText(config.abbreviationAddress(loc.m_LCodeNm + " " + loc.m_szJibun));
            } else if (!"".equals(loc.m_szHcodeAddress)) {
                oldAddressView.setText(config.abbreviationAddress(loc.m_szHcodeAddress + " " + loc.m_szJibun));
            } else {
                oldAddressView.setText(config.abbreviationAddress(loc.m_szLcodeAddress + " " + loc.m_szJibun));
            }
        } else if (newAddressView.getText().length() == 0) {
            if (!"".equals(loc.m_LCodeNm)) {
                oldAddressView.setText(String.format("%s%s%s", loc.m_szJibun, resources.getString(R.string.comma), config.abbreviationAddress(loc.m_LCodeNm)));
            } else if (!loc.m_szHcodeAddress.equals("")) {
                oldAddressView.setText(String.format("%s%s%s", loc.m_szJibun, resources.getString(R.string.comma), config.abbreviationAddress(loc.m_szHcodeAddress)));
            } else {
                oldAddressView.setText(String.format("%s%s%s", loc.m_szJibun, resources.getString(R.string.comma), config.abbreviationAddress(loc.m_szLcodeAddress)));
            }
        }
        // Visibility uses the trimmed text, so a line of only spaces stays hidden.
        if (oldAddressView.getText().toString().trim().length() > 0) {
            if (oldAddressView.getText().toString().startsWith(",")) {
                oldAddressView.setText(oldAddressView.getText().toString().substring(1));
            }
            oldAddressView.setVisibility(View.VISIBLE);
        } else {
            oldAddressView.setVisibility(View.GONE);
        }
        String distanceStr = "";
        // A POI id of zero or below uses computeDistance on the location. Otherwise the detail
        // distance is used, unless evInfoShown is set or poiDetail is null, in which case
        // m_nDistance is used. If all are zero, the string stays empty and the view is hidden.
        if (loc.m_nPoiID <= 0) {
            distanceStr = DisplayFormatter.formatDistanceWithSpace(computeDistance(loc));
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

}
