/*
 * Builds one card page per LOCINFO search result for a ViewPager, showing a styled title,
 * distance, shortened address, fast and slow charger counts or status, and an agency tag.
 * instantiateItem inflates a new view for every page, fills it through a HighwayItemHolder and
 * adds it to the container. destroyItem removes that same view, and isViewFromObject matches by
 * identity because the page key is the view itself. Tapping the detail button copies the chosen
 * result into MgrConfig, sets the search state from the StateMachine state, moves the map and
 * opens the detail screen through AppState.
 */
package kr.cyretro.atlansmart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Chapter.EvSearchResultsChapter;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.HighwayItemHolder;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;

public class SearchResultPagerAdapter extends PagerAdapter {
    protected List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();
    private final int mode = 0;
    protected final Context context;
    private ArrayList<LOCINFO> items;
    /**
     * Overwritten by every instantiateItem call, so it refers to the page inflated last, which
     * need not be the page on screen once the pager preloads neighbours.
     */
    private View currentView;
    private final int layoutResId;
    private final DisplayMetrics metrics;
    private final Resources resources;
    private ListView listView;

    /**
     * items is kept by reference, so a caller that changes the list must call notifyDataSetChanged
     * for getCount and the pages to follow.
     */
    public SearchResultPagerAdapter(Context context, ArrayList<LOCINFO> items, int layoutResId) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        // Display metrics and resources come from the application context, not from the context
        // passed in.
        this.metrics = (AtlanSmart.appContext.getResources().getDisplayMetrics());
        this.resources = AtlanSmart.appContext.getResources();
    }

    /**
     * Treats null and "" as 0; any other non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int parseCount(String count) {
        if (count == null || count.equals("")) {
            return 0;
        }
        return Integer.parseInt(count);
    }

    /**
     * Prepends the digit 1 tinted with R.color.alpha0 so a one-digit count takes the width of a
     * two-digit one. Because getText().toString() drops spans, any styling the text had is lost.
     */
    private Spannable buildPrefixedText(TextViewEx textView) {
        StringBuilder builder = new StringBuilder(textView.getText().toString());
        builder.insert(0, "1");
        Spannable spannable = new SpannableString(builder.toString());
        spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Pads an availability text like buildPrefixedText, then re-applies the highlight that
     * toString dropped. The ranges are fixed offsets, not found in the text. For language 1 the
     * pad goes at 0 and color_point covers indexes 1 to 5. Otherwise the pad goes at 2, right
     * after the "중 " that instantiateItem puts in front of the count, and indexes 3 and 4 get
     * color_point and bold.
     */
    private Spannable buildLanguageSpan(TextViewEx textView) {
        StringBuilder builder = new StringBuilder(textView.getText().toString());
        if (MgrConfig.getInstance().getLanguage() == 1) {
            builder.insert(0, "1");
            Spannable spannable = new SpannableString(builder.toString());
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        builder.insert(2, "1");
        Spannable spannable = new SpannableString(builder.toString());
        spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The suppression covers the switch below, which lint flags because R.id values are not
     * guaranteed to be final constants.
     */
    @SuppressLint({"NonConstantResourceId"})
    private final View.OnClickListener clickListener = view -> {
        // Runs for every clicked view before the switch, recording the pager's current page in
        // both AppState and EvSearchResultsChapter.selectedIndex.
        AppState.getInstance().setSelectedCard(PoiCardView.getInstance().getCurrentPage());
        EvSearchResultsChapter.selectedIndex = PoiCardView.getInstance().getCurrentPage();
        switch (view.getId()) {
            case R.id.btn_detail_info:
                // The view tag holds the page position set in instantiateItem, and the result of
                // that entry's Copy() becomes the detail location.
                MgrConfig.getInstance().m_stDetailLocInfo = items.get((Integer) view.getTag()).Copy();
                // m_PName must be non-null here, since equals is called on it.
                if (!(MgrConfig.getInstance().m_stDetailLocInfo.m_PName.equals(""))) {
                    MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle = MgrConfig.getInstance().m_stDetailLocInfo.m_PName + " " + MgrConfig.getInstance().m_stDetailLocInfo.m_szLocSubTitle;
                }

                // Only states 6 and 97 change m_RpSearchState; in any other state it keeps its
                // previous value.
                if (StateMachine.getInstance().getStateId() == 6) {
                    MgrConfig.getInstance().m_RpSearchState = 3;
                } else if (StateMachine.getInstance().getStateId() == 97) {
                    MgrConfig.getInstance().m_RpSearchState = 4;
                }

                ModuleDraw.getInstance().moveToLocation(MgrConfig.getInstance().m_stDetailLocInfo);
                AppState.getInstance().openDetail(MgrConfig.getInstance().m_stDetailLocInfo);

                break;
            case R.id.btn_sub_building:
                StateMachine.getInstance().onEvent(100);
                break;
        }
    };

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The context must be an Activity or the cast throws ClassCastException. The view is
        // inflated unattached and added to the container only at the end, once every field is
        // filled.
        currentView = ((Activity) context).getLayoutInflater().inflate(layoutResId, container, false);
        LOCINFO info = items.get(position);

        HighwayItemHolder holder = new HighwayItemHolder();
        holder.rootLayout = currentView.findViewById(R.id.ev_searchresult_item_root);
        holder.titleText = currentView.findViewById(R.id.tv_ev_item_title);
        holder.subTitleText = currentView.findViewById(R.id.tv_ev_item_distance);
        holder.nameText = currentView.findViewById(R.id.tv_ev_item_addr);
        holder.firstLayout = currentView.findViewById(R.id.ll_ev_type_fast);
        holder.firstNameText = currentView.findViewById(R.id.tv_ev_type_fast0);
        holder.timeText = currentView.findViewById(R.id.tv_ev_type_fast1);
        holder.firstValueText = currentView.findViewById(R.id.tv_ev_type_fast2);
        holder.secondLayout = currentView.findViewById(R.id.ll_ev_type_slow);
        holder.secondNameText = currentView.findViewById(R.id.tv_ev_type_slow0);
        holder.secondValueText = currentView.findViewById(R.id.tv_ev_type_slow1);
        holder.secondUnitText = currentView.findViewById(R.id.tv_ev_type_slow2);
        holder.tagText = currentView.findViewById(R.id.tv_ev_agency);
        holder.iconImage = currentView.findViewById(R.id.btn_detail_info);
        // Only the detail button gets clickListener here; its tag, set near the end of this
        // method, tells the listener which result was tapped.
        holder.iconImage.setOnClickListener(clickListener);

        StringBuilder builder = new StringBuilder(info.m_szLocTitle);
        int firstBracketIndex;
        // A "(" at index 0 is not taken as a bracket, and with no bracket the whole title is bold
        // and the size span is empty. Example: "Station (Fast)" gives firstBracketIndex 8 and
        // lastBracketIndex 13, so "Station " is bold and "(Fast" is resized, with the ")" at 13
        // outside the exclusive end.
        if (builder.lastIndexOf("(") > 0) {
            firstBracketIndex = builder.lastIndexOf("(");
        } else {
            firstBracketIndex = builder.length();
        }

        int lastBracketIndex;
        if (builder.lastIndexOf(")") > firstBracketIndex) {
            lastBracketIndex = builder.lastIndexOf(")");
        } else {
            lastBracketIndex = builder.length();
        }

        // The indexes above are not shifted by the inserted newline, so the spans apply to the
        // text with the newline in place. When "n)" occurs from firstBracketIndex on, the size
        // span ends just before that ")".
        if (MgrConfig.getInstance().getLanguage() == 1) {
            // An "(EV" at index 0 is not matched. The newline then goes before the last "(" or,
            // when there is no bracket, at the end of the title.
            if (builder.indexOf("(EV") > 0) {
                builder.insert(builder.indexOf("(EV"), "\n");
            } else {
                builder.insert(firstBracketIndex, "\n");
            }

            if (builder.indexOf("n)", firstBracketIndex) > 0) {
                lastBracketIndex = builder.indexOf("n)", firstBracketIndex) + 1;
            }
        }

        Spannable spannable = new SpannableString(builder.toString());
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, firstBracketIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp17_5), false), firstBracketIndex, lastBracketIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.setText(spannable);

        holder.subTitleText.setText(DisplayFormatter.formatDistanceKmOrMetersCompact(info.m_nDistance));
        // The address falls back from m_LCodeNm to m_szHcodeAddress to m_szLcodeAddress, each
        // shortened by abbreviationAddress. The first two must be non-null because equals is
        // called on them.
        if (!info.m_LCodeNm.equals("")) {
            holder.nameText.setText(MgrConfig.getInstance().abbreviationAddress(info.m_LCodeNm));
        } else if (!info.m_szHcodeAddress.equals("")) {
            holder.nameText.setText(MgrConfig.getInstance().abbreviationAddress(info.m_szHcodeAddress));
        } else {
            holder.nameText.setText(MgrConfig.getInstance().abbreviationAddress(info.m_szLcodeAddress));
        }

        // A station with no fast chargers hides the whole fast row. Otherwise timeText gets the
        // total, and firstValueText gets either the available count or a status word.
        if (parseCount(info.m_eFastCnt) > 0) {
            if (parseCount(info.m_eFastChargerPossiCnt) > 0) {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    // For language 1 the highlight runs from the start to the last space, so the
                    // trailing available word keeps the default color.
                    holder.timeText.setText(info.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit));
                    String status = info.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    Spannable spannableItemStatusEnglish = new SpannableString(status);
                    spannableItemStatusEnglish.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, status.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.firstValueText.setText(spannableItemStatusEnglish);
                } else {
                    holder.timeText.setText(info.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                    // This text is shown after timeText's trailing space. Color and bold run from
                    // index 2, just after "중 ", up to the last space.
                    String status = "중 " + info.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    Spannable spannableItemStatusKorean = new SpannableString(status);
                    spannableItemStatusKorean.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), status.indexOf(" ") + 1, status.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableItemStatusKorean.setSpan(new StyleSpan(Typeface.BOLD), status.indexOf(" ") + 1, status.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.firstValueText.setText(spannableItemStatusKorean);
                }
            } else {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    holder.timeText.setText(info.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit));
                } else {
                    holder.timeText.setText(info.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                }

                // The status code indexes R.array.ev_charger_status, and codes at or past the
                // array length fall back to entry 0. An empty or null code parses as 0.
                if (parseCount(info.m_eFastChargerStatus) < AtlanSmart.getStringArray2(R.array.ev_charger_status).length) {
                    holder.firstValueText.setText(AtlanSmart.getStringArray2(R.array.ev_charger_status)[parseCount(info.m_eFastChargerStatus)]);
                } else {
                    holder.firstValueText.setText(AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);
                }
            }

            holder.firstLayout.setVisibility(View.VISIBLE);
        } else {
            holder.firstLayout.setVisibility(View.GONE);
        }

        // Mirrors the fast row, but here secondValueText holds the total and secondUnitText holds
        // the available count or status word.
        if (parseCount(info.m_eSlowCnt) > 0) {
            if (parseCount(info.m_eSlowChargerPossiCnt) > 0) {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    holder.secondValueText.setText(info.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit));
                    String status = info.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    Spannable span = new SpannableString(status);
                    span.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, status.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.secondUnitText.setText(span);
                } else {
                    holder.secondValueText.setText(info.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                    String status = "중 " + info.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                    Spannable span = new SpannableString(status);
                    span.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), status.indexOf(" ") + 1, status.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.BOLD), status.indexOf(" ") + 1, status.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.secondUnitText.setText(span);
                }
            } else {
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    holder.secondValueText.setText(info.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit));
                } else {
                    holder.secondValueText.setText(info.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                }

                if (parseCount(info.m_eSlowChargerStatus) < AtlanSmart.getStringArray2(R.array.ev_charger_status).length) {
                    holder.secondUnitText.setText(AtlanSmart.getStringArray2(R.array.ev_charger_status)[parseCount(info.m_eSlowChargerStatus)]);
                } else {
                    holder.secondUnitText.setText(AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);
                }
            }

            holder.secondLayout.setVisibility(View.VISIBLE);
        } else {
            holder.secondLayout.setVisibility(View.GONE);
        }

        // Padding runs only when both rows are shown. It must come after both rows are filled
        // because it rebuilds the text already set. Example: 12 fast and 4 slow chargers prefix
        // the slow total so both read as two digits, while 12 and 15, or 3 and 4, change nothing.
        if (parseCount(info.m_eFastCnt) > 0 && parseCount(info.m_eSlowCnt) > 0) {
            if (parseCount(info.m_eFastCnt) > 9 && parseCount(info.m_eSlowCnt) <= 9) {
                holder.secondValueText.setText(buildPrefixedText(holder.secondValueText));
            } else if (parseCount(info.m_eFastCnt) <= 9 && parseCount(info.m_eSlowCnt) > 9) {
                holder.timeText.setText(buildPrefixedText(holder.timeText));
            }

            // For language 1 both row labels get the same dp44 width.
            if (MgrConfig.getInstance().getLanguage() == 1) {
                ViewGroup.LayoutParams params = holder.firstNameText.getLayoutParams();
                params.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                holder.firstNameText.setLayoutParams(params);

                params = holder.secondNameText.getLayoutParams();
                params.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                holder.secondNameText.setLayoutParams(params);
            }

            // Availability counts are padded only when both rows show counts rather than status
            // words, since buildLanguageSpan's fixed offsets expect the count text.
            if (parseCount(info.m_eFastChargerPossiCnt) > 0 && parseCount(info.m_eSlowChargerPossiCnt) > 0) {
                if (parseCount(info.m_eFastChargerPossiCnt) > 9 && parseCount(info.m_eSlowChargerPossiCnt) <= 9) {
                    holder.secondUnitText.setText(buildLanguageSpan(holder.secondUnitText));
                } else if (parseCount(info.m_eFastChargerPossiCnt) <= 9 && parseCount(info.m_eSlowChargerPossiCnt) > 9) {
                    holder.firstValueText.setText(buildLanguageSpan(holder.firstValueText));
                }
            }
        }

        holder.tagText.setText(info.m_eAgency);
        // clickListener reads this position tag to find the tapped entry; the root tag, such as
        // CardViewPosition2, names the page by its position.
        holder.iconImage.setTag(position);
        currentView.setTag("CardViewPosition" + position);

        container.addView(currentView);
        return currentView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }
}
