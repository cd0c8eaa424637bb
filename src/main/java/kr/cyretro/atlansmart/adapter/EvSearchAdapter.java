/*
 * Binds charging-station search results into list rows. Each row shows a title with a bold name
 * and a resized bracketed tail, the distance, an address with fallbacks, fast and slow charger
 * lines (available counts or a status label) and the operator. getView keeps child views in a
 * holder tag, records the parent ListView and tags the detail icon with its position. The shared
 * click listener reads these to find the item, places a copy in MgrConfig, updates the search
 * state and opens the detail on the map. releaseViews hands weak references to every inflated
 * child to ViewRecycler, and selectedPosition picks the highlighted row.
 */
package kr.cyretro.atlansmart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.BaseControl.ViewRecycler;
import kr.cyretro.atlansmart.Chapter.EvSearchResultsChapter;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.RouteViewHolder;
import kr.cyretro.atlansmart.ListView.HighwayItemHolder;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.StateMachine;

public class EvSearchAdapter extends BaseAdapter {
    protected final Context context;

    /**
     * 상세 진행을 위한 View Recycler
     **/
    protected final List<WeakReference<View>> viewRefs = new ArrayList<>();
    private final int itemLayoutId;
    private final DisplayMetrics displayMetrics;
    private final Resources resources;
    private ArrayList<LOCINFO> items;
    /**
     * Set from the parent on every getView call. The click listener needs it to turn a clicked
     * icon into a list position, so it stays null until the first row is bound.
     */
    private ListView listView;

    /**
     * 선택된 아이템 위치값 저장
     */
    private int selectedPosition = 0;

    public EvSearchAdapter(Context context, ArrayList<LOCINFO> items, int itemLayoutId) {

        this.context = context;
        this.items = items;
        this.itemLayoutId = itemLayoutId;
        displayMetrics = AtlanSmart.appContext.getResources().getDisplayMetrics();
        resources = AtlanSmart.appContext.getResources();
    }

    private void applyItemLayout(RouteViewHolder holder) {
        RelativeLayout.LayoutParams paramsC = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.type_normal_height));

        holder.routeLayoutC.setLayoutParams(paramsC);
    }


    /**
     * Null or empty text counts as zero. Any other text goes straight to Integer.parseInt, so
     * anything non-numeric, including surrounding spaces, throws NumberFormatException.
     */
    private int parseCount(String count) {

        int temp = 0;
        if (count != null && !count.equals(""))
            temp = Integer.parseInt(count);

        return temp;

    }


    /**
     * Reads the view's current text, so it must run after the count text has been set. toString
     * drops any spans already on that text. Example: with fast count 12 and slow count 3, the slow
     * text becomes "13" plus the unit, with index 0 hidden, matching the two-digit width of the
     * fast line.
     */
    private Spannable highlightFirstDigit(TextViewEx textView) {
        // "1" 추가
        String originalText = "1" + textView.getText().toString();
        // SpannableString 생성
        Spannable spannable = new SpannableString(originalText);
        // "1"의 색상을 alpha0으로 설정
        spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Pads a one-digit available count in the status line. Because toString drops the colour and
     * bold spans set in getView, they are reapplied here at fixed offsets. For language 1 the "1"
     * goes first and indices 1 to 5 get the point colour. Otherwise it goes after the
     * two-character "중 " prefix, so "중 5…" becomes "중 15…" with index 2 hidden and indices 3 and 4
     * coloured and bold. The text must be at least 6 (or 5) characters long, or setSpan throws.
     */
    private Spannable highlightChargerCount(TextViewEx returnText) {
        // 원래 텍스트 가져옴
        StringBuilder originalText = new StringBuilder(returnText.getText().toString()); // 3대 중   등으로 오는 값 앞에 1을 붙임
        SpannableString spannable;
        if (MgrConfig.getInstance().getLanguage() == 1) {
            originalText.insert(0, "1");
            spannable = new SpannableString(originalText.toString());
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            originalText.insert(2, "1");
            spannable = new SpannableString(originalText.toString());
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannable;
    }

    /**
     * Takes a raw list, so nothing checks that the elements are LOCINFO, and a wrong type only
     * fails when getItem returns it during binding. The list must not be null, since getCount
     * reads its size.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged(); // 데이터 변경 후 notifyDataSetChanged 호출
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LOCINFO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // The cast assumes the adapter is attached to a ListView and throws ClassCastException
        // otherwise. The reference is kept for the click listener.
        listView = (ListView) parent;
        LOCINFO data = getItem(position);
        // View 구성
        HighwayItemHolder highwayViewHolder;
        if (convertView == null) {
            highwayViewHolder = new HighwayItemHolder();
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, null);
            highwayViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ev_searchresult_item_root);
            highwayViewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_ev_item_title);
            highwayViewHolder.subTitleText = (TextViewEx) convertView.findViewById(R.id.tv_ev_item_distance);
            highwayViewHolder.nameText = (TextViewEx) convertView.findViewById(R.id.tv_ev_item_addr);
            highwayViewHolder.firstLayout = (LinearLayout) convertView.findViewById(R.id.ll_ev_type_fast);
            highwayViewHolder.firstNameText = (TextViewEx) convertView.findViewById(R.id.tv_ev_type_fast0);
            highwayViewHolder.timeText = (TextViewEx) convertView.findViewById(R.id.tv_ev_type_fast1);
            highwayViewHolder.firstValueText = (TextViewEx) convertView.findViewById(R.id.tv_ev_type_fast2);
            highwayViewHolder.secondLayout = (LinearLayout) convertView.findViewById(R.id.ll_ev_type_slow);
            highwayViewHolder.secondNameText = (TextViewEx) convertView.findViewById(R.id.tv_ev_type_slow0);
            highwayViewHolder.secondValueText = (TextViewEx) convertView.findViewById(R.id.tv_ev_type_slow1);
            highwayViewHolder.secondUnitText = (TextViewEx) convertView.findViewById(R.id.tv_ev_type_slow2);
            highwayViewHolder.tagText = (TextView) convertView.findViewById(R.id.tv_ev_agency);
            highwayViewHolder.iconImage = (ImageView) convertView.findViewById(R.id.btn_detail_info);
            // A single listener instance serves every row and tells rows apart through the
            // position tag set on the icon near the end of getView.
            highwayViewHolder.iconImage.setOnClickListener(itemClickListener);
            // References are added only when a row is inflated, fourteen per new row. The list
            // therefore grows with the number of inflated rows, not with the number of binds.
            viewRefs.add(new WeakReference<>(highwayViewHolder.rootLayout));
            viewRefs.add(new WeakReference<>(highwayViewHolder.titleText));
            viewRefs.add(new WeakReference<>(highwayViewHolder.subTitleText));
            viewRefs.add(new WeakReference<>(highwayViewHolder.nameText));
            viewRefs.add(new WeakReference<>(highwayViewHolder.firstLayout));
            viewRefs.add(new WeakReference<>(highwayViewHolder.firstNameText));
            viewRefs.add(new WeakReference<>(highwayViewHolder.timeText));
            viewRefs.add(new WeakReference<>(highwayViewHolder.firstValueText));
            viewRefs.add(new WeakReference<>(highwayViewHolder.secondLayout));
            viewRefs.add(new WeakReference<>(highwayViewHolder.secondNameText));
            viewRefs.add(new WeakReference<>(highwayViewHolder.secondValueText));
            viewRefs.add(new WeakReference<>(highwayViewHolder.secondUnitText));
            viewRefs.add(new WeakReference<>(highwayViewHolder.iconImage));
            viewRefs.add(new WeakReference<>(highwayViewHolder.tagText));
            convertView.setTag(highwayViewHolder);
        } else {
            highwayViewHolder = (HighwayItemHolder) convertView.getTag();
        }
        StringBuilder stringBuilder = new StringBuilder(data.m_szLocTitle);
        // bracketIndex is the last "(" unless it is missing or at index 0, in which case it is the
        // text length. lastBracketIndex is the last ")" only when that follows bracketIndex.
        // Example: "AB(CD)" gives 2 and 5, so "AB" is bold and "(CD" is resized, while the closing
        // ")" keeps normal size because span ends are exclusive.
        int bracketIndex = stringBuilder.lastIndexOf("(") > 0 ? stringBuilder.lastIndexOf("(") : stringBuilder.length();
        int lastBracketIndex = stringBuilder.lastIndexOf(")") > bracketIndex ? stringBuilder.lastIndexOf(")") : stringBuilder.length();
        // For language 1 a line break goes before "(EV" if it appears after index 0, otherwise at
        // bracketIndex. The "n)" search then runs on the edited text. Example: "AB(EVxn)" becomes
        // "AB\n(EVxn)", "n)" is found at 7, lastBracketIndex becomes 8, and "\n(EVxn" is resized.
        if (MgrConfig.getInstance().getLanguage() == 1) {
            int enEvIndex = stringBuilder.indexOf("(EV");
            stringBuilder.insert(enEvIndex > 0 ? enEvIndex : bracketIndex, "\n");
            int enLastIndex = stringBuilder.indexOf("n)", bracketIndex);
            lastBracketIndex = enLastIndex > 0 ? enLastIndex + 1 : lastBracketIndex;
        }
        Spannable highLightText = new SpannableString(stringBuilder.toString());
        highLightText.setSpan(new StyleSpan(Typeface.BOLD), 0, bracketIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highLightText.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp17_5), false), bracketIndex, lastBracketIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        highwayViewHolder.titleText.setText(highLightText);
        highwayViewHolder.subTitleText.setText(DisplayFormatter.formatDistanceWithSpace(data.m_nDistance));
        // Uses the first non-empty address among m_LCodeNm, m_szHcodeAddress and m_szLcodeAddress,
        // each shortened by abbreviationAddress. These fields must not be null, since equals is
        // called on them.
        if (!data.m_LCodeNm.equals("")) {
            highwayViewHolder.nameText.setText(MgrConfig.getInstance().abbreviationAddress(data.m_LCodeNm));
        } else if (!data.m_szHcodeAddress.equals("")) {
            highwayViewHolder.nameText.setText(MgrConfig.getInstance().abbreviationAddress(data.m_szHcodeAddress));
        } else {
            highwayViewHolder.nameText.setText(MgrConfig.getInstance().abbreviationAddress(data.m_szLcodeAddress));
        }

        // A fast count of zero hides the whole fast line. Otherwise timeText gets the total and
        // firstValueText gets either the available count or a status label.
        if (parseCount(data.m_eFastCnt) > 0) {


            if (parseCount(data.m_eFastChargerPossiCnt) > 0) {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    //eng
                    String chargeString = data.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit);
                    highwayViewHolder.timeText.setText(chargeString);

                    String statusString = data.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);

                    Spannable chargerStatusString = new SpannableString(statusString);
                    // The colour span runs from index 0 to the last space in the string, which
                    // covers the available count and unit but not the availability word after it.
                    chargerStatusString.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, statusString.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highwayViewHolder.firstValueText.setText(chargerStatusString);
                } else {
                    //charge : 1대
                    String chargeString = data.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ";
                    highwayViewHolder.timeText.setText(chargeString);
                    //status : 중 n 대 사용가능
                    String statusString = "중 " + data.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);

                    Spannable chargerStatusString = new SpannableString(statusString);
                    // Colour and bold run from just after the first space to the last space. With
                    // the existing sample "중 3대 사용가능", that marks "3대".
                    chargerStatusString.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), statusString.indexOf(" ") + 1, statusString.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chargerStatusString.setSpan(new StyleSpan(Typeface.BOLD), statusString.indexOf(" ") + 1, statusString.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highwayViewHolder.firstValueText.setText(chargerStatusString);
                }
            } else {
                if(MgrConfig.getInstance().getLanguage() == 1){
                    highwayViewHolder.timeText.setText(data.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit));
                }else{
                    highwayViewHolder.timeText.setText(data.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                }
                // With no available chargers, the status code indexes the ev_charger_status array,
                // falling back to entry 0 when the code is at or past the array's end. With a
                // five-entry array, "2" shows entry 2 and "7" shows entry 0. A negative code
                // throws ArrayIndexOutOfBoundsException.
                highwayViewHolder.firstValueText.setText(parseCount(data.m_eFastChargerStatus) < AtlanSmart.getStringArray2(R.array.ev_charger_status).length ? AtlanSmart.getStringArray2(R.array.ev_charger_status)[parseCount(data.m_eFastChargerStatus)] : AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);
            }
            highwayViewHolder.firstLayout.setVisibility(View.VISIBLE);
        } else {
            highwayViewHolder.firstLayout.setVisibility(View.GONE);
        }

        // The slow line follows the same steps as the fast one. Here the total goes into
        // secondValueText and the availability or status into secondUnitText, so the view names do
        // not match the fast side's.
        if (parseCount(data.m_eSlowCnt) > 0) {

            if (parseCount(data.m_eSlowChargerPossiCnt) > 0) {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    //eng
                    String chargeString = data.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit);
                    highwayViewHolder.secondValueText.setText(chargeString);

                    String statusString = data.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    Spannable chargerStatusString = new SpannableString(statusString);
                    chargerStatusString.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, statusString.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highwayViewHolder.secondUnitText.setText(chargerStatusString);
                } else {
                    //charge : 1대
                    String chargeString = data.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ";
                    highwayViewHolder.secondValueText.setText(chargeString);
                    //status : 중 n 대 사용가능
                    String statusString = "중 " + data.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    Spannable chargerStatusString = new SpannableString(statusString);
                    chargerStatusString.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), statusString.indexOf(" ") + 1, statusString.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chargerStatusString.setSpan(new StyleSpan(Typeface.BOLD), statusString.indexOf(" ") + 1, statusString.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highwayViewHolder.secondUnitText.setText(chargerStatusString);
                }
            } else {
                if(MgrConfig.getInstance().getLanguage() == 1){
                    highwayViewHolder.secondValueText.setText(data.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit));
                }else{
                    highwayViewHolder.secondValueText.setText(data.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                }
                highwayViewHolder.secondUnitText.setText(parseCount(data.m_eSlowChargerStatus) < AtlanSmart.getStringArray2(R.array.ev_charger_status).length ? AtlanSmart.getStringArray2(R.array.ev_charger_status)[parseCount(data.m_eSlowChargerStatus)] : AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);
            }
            highwayViewHolder.secondLayout.setVisibility(View.VISIBLE);
        } else {
            highwayViewHolder.secondLayout.setVisibility(View.GONE);
        }
        // 한쪽만 두 자리 수이면 한 자리 수 쪽 앞에 보이지 않는 1을 붙여 자리를 맞춘다
        if (parseCount(data.m_eFastCnt) > 0 && parseCount(data.m_eSlowCnt) > 0) {
            if (parseCount(data.m_eFastCnt) > 9 && parseCount(data.m_eSlowCnt) <= 9) {
                highwayViewHolder.secondValueText.setText(highlightFirstDigit(highwayViewHolder.secondValueText));
            } else if (parseCount(data.m_eFastCnt) <= 9 && parseCount(data.m_eSlowCnt) > 9) {
                highwayViewHolder.timeText.setText(highlightFirstDigit(highwayViewHolder.timeText));

            }

            // For language 1 both label views get the fixed dp44 width, so the fast and slow lines
            // start their values at the same point.
            if (MgrConfig.getInstance().getLanguage() == 1) {

                ViewGroup.LayoutParams fastParams = highwayViewHolder.firstNameText.getLayoutParams();
                fastParams.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                highwayViewHolder.firstNameText.setLayoutParams(fastParams);

                ViewGroup.LayoutParams slowParams = highwayViewHolder.secondNameText.getLayoutParams();
                slowParams.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                highwayViewHolder.secondNameText.setLayoutParams(slowParams);
            }


            // This must stay after the status texts above, because highlightChargerCount rebuilds
            // them from the current view text. Both lines must show available counts, not status
            // labels, for its fixed offsets to fit.
            if (parseCount(data.m_eFastChargerPossiCnt) > 0 && parseCount(data.m_eSlowChargerPossiCnt) > 0) {
                if (parseCount(data.m_eFastChargerPossiCnt) > 9 && parseCount(data.m_eSlowChargerPossiCnt) <= 9) {
                    highwayViewHolder.secondUnitText.setText(highlightChargerCount(highwayViewHolder.secondUnitText));
                } else if (parseCount(data.m_eFastChargerPossiCnt) <= 9 && parseCount(data.m_eSlowChargerPossiCnt) > 9) {
                    highwayViewHolder.firstValueText.setText(highlightChargerCount(highwayViewHolder.firstValueText));
                }


            }
        }

        highwayViewHolder.tagText.setText(data.m_eAgency);
        // The tag is the adapter position, which the click listener uses to pick the entry from
        // items.
        highwayViewHolder.iconImage.setTag(position);

        // While selection is hidden, the background is left untouched, so a recycled row keeps
        // whatever its previous bind set. selectedPosition starts at 0, so the first row is
        // highlighted until another position is set.
        if (!AppState.getInstance().selectionHidden) {
            if (selectedPosition == position) {
                //선택된 위치
                highwayViewHolder.rootLayout.setBackgroundResource(R.drawable.route_list_bg_1);
            } else {
                //선택된 아이템이 아님
                highwayViewHolder.rootLayout.setBackgroundResource(R.color.color_main3);
            }
        }
        return convertView;
    }

    public void releaseViews() {
        // Walks every reference ever added. get() returns null for views already collected, and
        // that value is passed to ViewRecycler as is.
        for (WeakReference<View> viewRef : viewRefs) {
            View view = viewRef.get();
            ViewRecycler.recycleView(view);
        }
    }

    public void replaceItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged(); // 데이터 변경 후 notifyDataSetChanged 호출
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not call notifyDataSetChanged, so the highlight moves only when rows are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

    }

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            // The ListView position counts header views, so subtracting the header count gives the
            // index into items. That index is written to both AppState and EvSearchResultsChapter.
            AppState.getInstance().setSelectedIndex(listView.getPositionForView(v) - listView.getHeaderViewsCount());
            EvSearchResultsChapter.selectedIndex = listView.getPositionForView(v) - listView.getHeaderViewsCount();
            switch (v.getId()) {
                case R.id.btn_sub_building:
                    StateMachine.getInstance().onEvent(100);
                    break;
                case R.id.btn_detail_info:

                    // The entry is chosen by the icon's position tag and its Copy goes into the
                    // shared MgrConfig detail slot that the next steps read. A non-empty m_PName
                    // replaces the title with m_PName, a space and the subtitle.
                    MgrConfig.getInstance().m_stDetailLocInfo = items.get((int) v.getTag()).Copy();
                    if (!MgrConfig.getInstance().m_stDetailLocInfo.m_PName.equals("")) {
                        MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle = MgrConfig.getInstance().m_stDetailLocInfo.m_PName
                                + " " + MgrConfig.getInstance().m_stDetailLocInfo.m_szLocSubTitle;
                    }


                    // State 6 sets search state 3 and state 97 sets 4. In any other state
                    // m_RpSearchState keeps its earlier value.
                    if (StateMachine.getInstance().getStateId() == 6)
                        MgrConfig.getInstance().m_RpSearchState = 3;
                    else if (StateMachine.getInstance().getStateId() == 97)
                        MgrConfig.getInstance().m_RpSearchState = 4;
                    // The map moves to the location first, then the detail view opens for the same
                    // MgrConfig object.
                    ModuleDraw.getInstance().moveToLocation(MgrConfig.getInstance().m_stDetailLocInfo);
                    AppState.getInstance().openDetail(MgrConfig.getInstance().m_stDetailLocInfo);

                    break;
                default:
                    break;
            }

        }
    };

}
