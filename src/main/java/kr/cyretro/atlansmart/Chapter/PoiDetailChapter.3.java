package kr.cyretro.atlansmart.Chapter;
import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.scenario.MapSharePopup;

/**
 * Binds POI and EV charger detail data into the detail rows. Each row's visibility is set from
 * whether its data is present.
 */
public class PoiDetailChapter extends BaseChapter implements ui.observablescrollview.p_2
{
    private RelativeLayout detailLayout;
    private RelativeLayout bottomLayout;

    private RelativeLayout headerLayout;
    private RelativeLayout infoLayout;

    // Description row (operation status / items / memo).
    private RelativeLayout descriptionLayout;
    private RelativeLayout blogItemLayout;
    private RelativeLayout bottomLayout2;
    private RelativeLayout menuHeaderLayout;

    // EV charger rows.
    private RelativeLayout chargeTypeLayout;
    private RelativeLayout agencyLayout;
    private RelativeLayout buttonLayout2;

    private LinearLayout menuContainer;
    private LinearLayout menuListLayout;
    private LinearLayout optionalContentLayout;

    private TextView agencyText;
    private TextViewEx chargeTypeText;
    private TextViewEx distanceText3;

    // Tag row.
    private RelativeLayout tagLayout;
    /** Tag line ("tag, tag"). */
    private TextViewEx tagText;

    private RelativeLayout feeLayout;
    private RelativeLayout phoneContainer;

    private ImageView captionIcon;

    private TextViewEx addressText;
    private TextViewEx itemText;
    /** Operation status text. */
    private TextViewEx statusText;
    private TextViewEx addressText2;
    private TextViewEx addressText3;
    private TextViewEx addressText4;
    private TextViewEx addressText5;

    private TextViewEx extraTextView;
    private TextViewEx priceText2;
    private TextViewEx creditText;

    private TextViewEx typeText;
    private TextViewEx extraText;
    private TextViewEx distanceText;
    private TextViewEx phoneNumberText;

    private String pendingText;

    private LOCINFO locationInfo;

    private boolean distanceOverride = false;

    /** Hides the lines that mention the parking count. */
    boolean hideParkingCount = false;

    boolean extraFlag = false;

    private final AppState detailData;
    private final MgrConfig config;
    private final Resources resources;
    private final MapSharePopup scenarioData;

    /**
     * A null layout counts as not visible. The top margin is shown and the background removed only
     * when neither the menu header nor the blog item is on screen.
     */
    private void hideEmptyBackground() {
        if ((menuHeaderLayout == null || menuHeaderLayout.getVisibility() != View.VISIBLE)
                && (blogItemLayout == null || blogItemLayout.getVisibility() != View.VISIBLE)) {
            rootView.findViewById(R.id.detail_body_margin_top).setVisibility(View.VISIBLE);
            detailLayout.setBackgroundResource(0);
        }
    }

    /**
     * The early return leaves every view with the visibility it had before this call.
     */
    private void bindDetail() {
        // Nothing to show when every count is zero.
        if (detailData.poiDetail.foodCount <= 0 && detailData.poiDetail.bizItemCount <= 0 && detailData.poiDetail.parkingCount <= 0 && detailData.poiDetail.tagCount <= 0
                && detailData.poiDetail.parkExCount <= 0) {
            return;
        }
        detailLayout.setVisibility(View.VISIBLE);

        // The section was just made visible. It is hidden again when isPoiInfoEmpty holds and the
        // other four counts are zero, so a positive foodCount alone does not keep it shown.
        if(isPoiInfoEmpty(detailData.poiDetail)&&
                detailData.poiDetail.bizItemCount ==0&&
                detailData.poiDetail.parkingCount==0&&
                detailData.poiDetail.tagCount==0&&
                detailData.poiDetail.parkExCount==0){
            detailLayout.setVisibility(View.GONE);
        }

        bottomLayout.setOnTouchListener(scrollTouchListener);

        if (detailData.poiDetail.parkExCount > 0) {
            if (locationInfo.m_DetailDesc != null && !"".equals(locationInfo.m_DetailDesc)) {
                statusText.setText(locationInfo.m_DetailDesc);
                statusText.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.VISIBLE);
            } else {
                descriptionLayout.setVisibility(View.GONE);
            }
            headerLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);

            // Only the first parking entry is read. The fee header is hidden only when it has no
            // fee item, no Credit and no DC.
            if (detailData.poiDetail.parkExItems[0].FCnt == 0 && "".equals(detailData.poiDetail.parkExItems[0].Credit) && "".equals(detailData.poiDetail.parkExItems[0].DC)) {
                headerLayout.setVisibility(View.GONE);
            } else {
                ((ImageView) rootView.findViewById(R.id.image_charge)).setImageResource(R.drawable.store_price);
            }

            if (detailData.poiDetail.parkExItems[0].FCnt > 0) {

                // Language 0 puts the cost sign after the amount and other languages put it
                // before. The text is parsed as HTML, so markup in the resources or FItems[0] is
                // rendered.
                if(config.getLanguage()==0){
                    priceText2.setText(Html.fromHtml(resources.getString(R.string.parking_fee) + detailData.poiDetail.parkExItems[0].FItems[0] + resources.getString(R.string.cost_sign)));
                }else{
                    priceText2.setText(Html.fromHtml(resources.getString(R.string.parking_fee)+resources.getString(R.string.cost_sign) + detailData.poiDetail.parkExItems[0].FItems[0] ));
                }

                // Removes any click handler left on the fee line.
                priceText2.setOnClickListener(null);
            } else {
                // With no fee items the fee line is hidden, even if the header stays for Credit or
                // DC.
                priceText2.setVisibility(View.GONE);
            }

            // Credit and DC are joined as "Credit, DC" when both are present. When both are empty,
            // creditText is left untouched.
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

            // This runs after Credit and DC have been combined, so it tests the final line text.
            // If that text contains the fixed marker, the whole line is hidden, not just the
            // matching part.
            if(hideParkingCount && creditText.getText().toString().contains("\uc8fc\ucc28\ub300\uc218")){
                creditText.setVisibility(View.GONE);
            }

            // Group and Type are combined the same way, and the line is hidden only when both are
            // empty.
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

            // extraText is never set in this method, so its text is whatever an earlier bind left
            // there. The info row stays visible if any of the three lines has text.
            if (typeText.getText().toString().isEmpty()
                    && extraText.getText().toString().isEmpty()
                    && creditText.getText().toString().isEmpty()) {
                infoLayout.setVisibility(View.GONE);
            }
            if (detailData.poiDetail.tagCount > 0) {
                StringBuilder tagSb = new StringBuilder();
                int i_tag = 0;
                // Tags are joined with ", " and no trailing separator. A tagCount of 3 gives "a,
                // b, c".
                while (i_tag < detailData.poiDetail.tagCount) {
                    if (i_tag < detailData.poiDetail.tagCount - 1) {
                        tagSb.append(detailData.poiDetail.tags[i_tag]);
                        tagSb.append(", ");
                    } else {
                        tagSb.append(detailData.poiDetail.tags[i_tag]);
                    }
                    i_tag++;
                }
                tagText.setText(tagSb);
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        } else {
            if (detailData.poiDetail.foodCount > 0) {
                if (!"".equals(detailData.poiDetail.foods[0].Foods)) {
                    detailLayout.setVisibility(View.VISIBLE);
                }
            }

            // In the non-parking case, priceText2 shows the first food entry's URL in the header.
            if (!"".equals(detailData.poiDetail.foods[0].URL)) {
                priceText2.setText(detailData.poiDetail.foods[0].URL);
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }

            if (detailData.poiDetail.bizItemCount > 0) {
                StringBuilder itemSb = new StringBuilder();
                for (int i_item = 0; i_item < detailData.poiDetail.bizItemCount; i_item++) {
                    if (i_item < detailData.poiDetail.bizItemCount - 1) {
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
                    // For detail type 11, status is written only when optionalContentLayout exists
                    // and is already visible. Otherwise statusText keeps its previous state.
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

                // When both are present, Memo and the first info entry are shown on two lines.
                if (!"".equals(detailData.poiDetail.biz.Memo) || detailData.poiDetail.infoCount > 0) {
                    if (!"".equals(detailData.poiDetail.biz.Memo) && detailData.poiDetail.infoCount > 0) {
                        addressText2.setText(detailData.poiDetail.biz.Memo + "\n" + detailData.poiDetail.infos[0].Info);
                    } else if (!"".equals(detailData.poiDetail.biz.Memo)) {
                        addressText2.setText(detailData.poiDetail.biz.Memo);
                    } else {
                        addressText2.setText(detailData.poiDetail.infos[0].Info);
                    }
                    addressText2.setVisibility(View.VISIBLE);
                }
                // The description row is shown whenever bizItemCount is positive, even when items,
                // status and memo all ended up empty.
                descriptionLayout.setVisibility(View.VISIBLE);
            } else {
                descriptionLayout.setVisibility(View.GONE);

            }
            // Menu list; more than ten entries also shows the caption icon.
            if (detailData.poiDetail.menuCount > 0) {
                if (detailData.poiDetail.menuCount <= 10) {
                    for (int i_food = 0; i_food < detailData.poiDetail.menuCount; i_food++) {

                        View view = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_food_detail_menu, menuListLayout, false);
                        addressText5 = (TextViewEx) view.findViewById(R.id.food_detail_menu_title);
                        addressText = (TextViewEx) view.findViewById(R.id.food_detail_menu_price);

                        addressText5.setText(detailData.poiDetail.menus[i_food].Name);
                        addressText.setText(detailData.poiDetail.menus[i_food].Prc);

                        menuListLayout.addView(view);
                    }
                } else {

                    for (int i_food = 0; i_food < detailData.poiDetail.menuCount; i_food++) {

                        View view = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.view_food_detail_menu, menuListLayout, false);
                        addressText5 = (TextViewEx) view.findViewById(R.id.food_detail_menu_title);
                        addressText = (TextViewEx) view.findViewById(R.id.food_detail_menu_price);

                        addressText5.setText(detailData.poiDetail.menus[i_food].Name);
                        addressText.setText(detailData.poiDetail.menus[i_food].Prc);

                        menuListLayout.addView(view);
                    }
                    captionIcon.setVisibility(View.VISIBLE);
                }

                menuContainer.setVisibility(View.VISIBLE);

                menuHeaderLayout.setVisibility(View.VISIBLE);

            }
            // Parking: capacity, optional type and cost on one line.
            if (detailData.poiDetail.parkingCount > 0) {
                // The format is "<parking label> <Capa><count label>", followed by "(Type)" when
                // Type is set and ", Cost" when Cost is set. For example, Capa 30 with both gives
                // "<label> 30<count>(Type), Cost".
                if ("".equals(detailData.poiDetail.parkings[0].Type)) {
                    if (!"".equals(detailData.poiDetail.parkings[0].Cost)) {
                        typeText.setText(resources.getString(R.string.hotplace_filter_parking) + " " +
                                detailData.poiDetail.parkings[0].Capa +
                                resources.getString(R.string.parking_count) + ", " +
                                detailData.poiDetail.parkings[0].Cost);
                    } else {
                        typeText.setText(resources.getString(R.string.hotplace_filter_parking) + " " +
                                detailData.poiDetail.parkings[0].Capa +
                                resources.getString(R.string.parking_count));
                    }
                } else {
                    if (!"".equals(detailData.poiDetail.parkings[0].Cost)) {
                        typeText.setText(resources.getString(R.string.hotplace_filter_parking) + " " +
                                detailData.poiDetail.parkings[0].Capa +
                                resources.getString(R.string.parking_count) + "(" +
                                detailData.poiDetail.parkings[0].Type + ")" + ", " +
                                detailData.poiDetail.parkings[0].Cost);
                    } else {
                        typeText.setText(resources.getString(R.string.hotplace_filter_parking) + " " +
                                detailData.poiDetail.parkings[0].Capa +
                                resources.getString(R.string.parking_count) + "(" +
                                detailData.poiDetail.parkings[0].Type + ")");
                    }
                }
            } else {
                // Without parking data the info row is hidden, since typeText is only filled from
                // parkings here.
                infoLayout.setVisibility(View.GONE);
            }

            if (detailData.poiDetail.tagCount > 0) {
                StringBuilder tagSb = new StringBuilder();
                int i_tag2 = 0;
                while (i_tag2 < detailData.poiDetail.tagCount) {
                    if (i_tag2 < detailData.poiDetail.tagCount - 1) {
                        tagSb.append(detailData.poiDetail.tags[i_tag2]);
                        tagSb.append(", ");
                    } else {
                        tagSb.append(detailData.poiDetail.tags[i_tag2]);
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

    private void bindEvDetail() {

        if (!"".equals(detailData.evDetail.LHCodeNm)) {
            addressText4.setText(detailData.evDetail.LHCodeNm);
            addressText4.setVisibility(View.VISIBLE);
        }
        if (!"".equals(detailData.evDetail.NAddrStr)) {
            // Reuse the LH code line for the road address when it is empty.
            if (addressText4.getText().toString().trim().length() == 0) {
                // This replaces the field itself, so after one call with an empty LH code line
                // addressText3 keeps pointing at the same view as addressText4 for the rest of
                // this chapter's life.
                addressText3 = addressText4;

            }
            addressText3.setText(detailData.evDetail.NAddrStr);
            addressText3.setVisibility(View.VISIBLE);
        }
        // A Distance that is not a number leaves dis at 0, the same as a zero distance. The second
        // parse below cannot throw, because it only runs after the first one succeeded.
        int dis = 0;
        try{
            dis = Integer.parseInt(detailData.evDetail.Distance);
        } catch(NumberFormatException e){}
        if (dis > 0) {
            distanceText3.setText(DisplayFormatter.formatDistanceWithSpace(Integer.parseInt(detailData.evDetail.Distance)));
        }else{
            // INVISIBLE rather than GONE, so the distance keeps its space in the layout.
            distanceText3.setVisibility(View.INVISIBLE);
        }

        if (!"".equals(detailData.evDetail.eAgency)) {
            // Only the agency name is coloured. The label before it keeps the default text colour.
            SpannableString spannableString = new SpannableString(detailData.evDetail.eAgency);
            spannableString.setSpan(new ForegroundColorSpan(AtlanSmart.getResColor(R.color.color_font6)),
                    0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agencyText.setText(resources.getString(R.string.ev_detail_agency) + " ");
            agencyText.append(spannableString);
            agencyLayout.setVisibility(View.VISIBLE);
        }

        StringBuilder eSb = new StringBuilder();
        // Server charge types are used only when the array has exactly three entries, and only
        // entry 2 is read. For example "A|B" becomes "A, B". Otherwise the fast type from
        // locationInfo is used, split the same way.
        if(detailData.evDetail.eFast!= null && detailData.evDetail.eFast.length == 3){
            eSb.append(detailData.evDetail.eFast[2].replace("|",", "));

        } else {
            if(!locationInfo.m_eFastChargeType.equals("")){
                eSb.append(locationInfo.m_eFastChargeType.replace("|",", "));
            }
        }
        if(detailData.evDetail.eSlow!= null && detailData.evDetail.eSlow.length == 3){
            if (eSb.length() > 0) {
                eSb.append(", ");
            }
            eSb.append(detailData.evDetail.eSlow[2].replace("|",", "));
        } else {
            // Unlike the fast fallback, the slow name is appended as it is, without any '|'
            // splitting.
            if(!locationInfo.m_eSlowName.equals("")){
                if (eSb.length() > 0) {
                    eSb.append(", ");
                }
                eSb.append(locationInfo.m_eSlowName);
            }
        }
        if(eSb.length() > 0){
            // The label sits on its own line, with the comma-joined types below it.
            chargeTypeText.setText(AtlanSmart.getString2(R.string.ev_detail_charge_type) + "\n" + eSb.toString());
            chargeTypeLayout.setVisibility(View.VISIBLE);
        }

        if (locationInfo.m_eMaxChargeSpeed > 0){
            // The speed is printed as a raw integer with a "kw" suffix. A speed of 50 gives
            // "<label> 50kw".
            extraTextView.setText(AtlanSmart.getString2(R.string.ev_detail_max_power) + " " +locationInfo.m_eMaxChargeSpeed+"kw");
            buttonLayout2.setVisibility(View.VISIBLE);
        }


        if (!"".equals(detailData.evDetail.eFee)) {
            distanceText.setText(resources.getString(R.string.ev_detail_fee) + " " +detailData.evDetail.eFee);
            feeLayout.setVisibility(View.VISIBLE);
        }

        if(detailData.evDetail.Biz != null){
            if(!"".equals(detailData.evDetail.Biz.Status)) {
                statusText.setText(detailData.evDetail.Biz.Status);
                statusText.setVisibility(View.VISIBLE);
            }
            StringBuilder itemSb = new StringBuilder();
            // Items are joined with newlines and no trailing newline.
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
            // Visibility is decided from the final texts, not from Biz fields. A Cnt of 0 still
            // sets itemText to empty and makes it visible.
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

        if (!"".equals(detailData.evDetail.eRate)) {
            typeText.setText(detailData.evDetail.eRate);
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        // These four are forced at the end regardless of the EV data, overriding anything set
        // above.
        detailLayout.setVisibility(View.VISIBLE);
        bottomLayout2.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
        tagLayout.setVisibility(View.GONE);
    }
}
