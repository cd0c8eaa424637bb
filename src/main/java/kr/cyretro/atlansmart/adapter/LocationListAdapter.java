/*
 * Binds a list of LOCINFO locations to ListView rows, reusing each row's views through a
 * RouteViewHolder kept as the row's tag. getView picks one of three layouts for each item: from
 * m_DetailType, or, for other types, from the navigation mode and the item's m_eSID. It then fills
 * in distance, address, fuel price, parking or EV charger text, and hides the other layouts,
 * because a reused row may still be showing them. The detail and sub-building buttons on every row
 * share one click listener, which reads the row position from the tag and the ListView that
 * getView set, copies the tapped item into MgrConfig and opens its detail through AppState. Row
 * highlighting follows selectedPosition, which callers set, and recycleViews passes every holder
 * view recorded in viewRefs to ViewRecycler.
 */
package kr.cyretro.atlansmart.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.annotation.SuppressLint;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.BaseControl.ViewRecycler;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.RouteViewHolder;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.DrawableItem;
import kr.cyretro.atlansmart.StateMachine;
import app.atlan.AtlanPaths;

public class LocationListAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * Weak references to the views of every holder built in getView, so recycleViews can reach
     * them without this list keeping the rows from being collected; entries are only ever added,
     * one batch per newly inflated row.
     */
    protected final List<WeakReference<View>> viewRefs = new ArrayList<>();
    Configuration configuration = AtlanSmart.appContext.getResources().getConfiguration();
    private final int layoutResId;
    private ArrayList<LOCINFO> locations;
    private final Resources resources;
    /**
     * Starts at 0, so the first row gets the highlighted background until setSelectedPosition is
     * called, unless AppState disables highlighting.
     */
    private int selectedPosition = 0;
    private Bitmap symbolBitmap = null;
    /**
     * Stays null unless the constructor finds an enabled user event entry whose y has bit 8 set.
     */
    private DrawableItem userEventInfo;
    /**
     * Assigned from the parent on every getView call, so it is null until the first row is built;
     * the click listener needs it, and it can only fire on buttons that getView has already set
     * up.
     */
    private ListView listView;
    /**
     * One listener instance serves both the detail button and the sub-building button of every
     * row; it tells them apart by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            // In state 97 the shared selected index is left untouched; in every other state it is
            // updated before either button is handled, so the sub-building event also sees the
            // tapped row.
            if (StateMachine.getInstance().getStateId() != 97) {
                // getPositionForView counts header rows, so they are subtracted to get the adapter
                // index; with one header, a view at list position 3 gives index 2.
                AppState.getInstance().setSelectedIndex(listView.getPositionForView(v) - listView.getHeaderViewsCount());
            }
            switch (v.getId()) {
                case R.id.btn_detail_info:
                    // When detailOpenMode is 1, the detail location that is about to be replaced
                    // is first stored as the goal position backup; the order matters because the
                    // next statement overwrites m_stDetailLocInfo.
                    if (AppState.getInstance().detailOpenMode == 1) {
                        MgrConfig.getInstance().setGoalPosBackup(MgrConfig.getInstance().m_stDetailLocInfo.Copy());
                    }

                    // The tag is the Integer position that getView writes onto this button on
                    // every bind, so it always matches the row currently shown even after the view
                    // is reused.
                    MgrConfig.getInstance().m_stDetailLocInfo = locations.get((Integer) v.getTag()).Copy();
                    // With a non-empty m_PName the title is rebuilt from it and the subtitle, e.g.
                    // m_PName "A" and subtitle "B" give "A B"; with an empty m_PName the copied
                    // title is kept.
                    if (!MgrConfig.getInstance().m_stDetailLocInfo.m_PName.equals("")) {
                        MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle = MgrConfig.getInstance().m_stDetailLocInfo.m_PName + " " + MgrConfig.getInstance().m_stDetailLocInfo.m_szLocSubTitle;
                    }

                    // State 6 sets search state 3 and state 97 sets 4; any other state leaves
                    // m_RpSearchState as it was.
                    if (StateMachine.getInstance().getStateId() == 6) {
                        MgrConfig.getInstance().m_RpSearchState = 3;
                    } else if (StateMachine.getInstance().getStateId() == 97) {
                        MgrConfig.getInstance().m_RpSearchState = 4;
                    }
                    // The map is moved and the detail opened with the same m_stDetailLocInfo
                    // object, so both see the rebuilt title.
                    ModuleDraw.getInstance().moveToLocation(MgrConfig.getInstance().m_stDetailLocInfo);
                    AppState.getInstance().openDetail(MgrConfig.getInstance().m_stDetailLocInfo);
                    break;
                case R.id.btn_sub_building:
                    // Only raises event 100; the row has already been recorded as the selected
                    // index above, except in state 97.
                    StateMachine.getInstance().onEvent(100);
                    break;
            }
        }
    };

    /**
     * Keeps the caller's list and layout id, then scans MgrConfig's user event entries to load an
     * optional symbol image once for the adapter's life.
     */
    public LocationListAdapter(Context context, ArrayList<LOCINFO> locations, int layoutResId) {
        this.context = context;
        this.locations = locations;
        this.layoutResId = layoutResId;
        resources = AtlanSmart.appContext.getResources();

        // Disabled entries are skipped; when several enabled entries match, each overwrites the
        // previous one, so the last match in the list wins.
        for (DrawableItem eventInfo : MgrConfig.getInstance().userEventInfos) {
            if (!eventInfo.enabled)
                continue;
            // A bit test on y, e.g. y = 9 gives 9 & 8 = 8 and matches, while y = 7 gives 0 and
            // does not.
            if((eventInfo.y & 8) != 0){
                if (userEventInfo == null) userEventInfo = new DrawableItem();
                userEventInfo.enabled = true;
                userEventInfo.x = eventInfo.x;
                userEventInfo.y = eventInfo.y;
            }
        }

        // An x of 0 skips loading; otherwise x names the folder, e.g. x = 12 looks for
        // eventUserPath + "12/SYMBOL/symbol.png".
        if (userEventInfo != null && userEventInfo.x != 0) {
            File file = new File(AtlanPaths.eventUserPath + userEventInfo.x + "/SYMBOL/", "symbol.png");
            // If the file is absent, symbolBitmap stays null.
            if (file.exists()) symbolBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
    }

    /**
     * Null and "" both become 0; any other text must be a plain integer, since Integer.parseInt
     * throws NumberFormatException on input such as " 5" or "abc".
     */
    private int safeParseInt(String value) {
        return (value == null || value.equals("")) ? 0 : Integer.parseInt(value);
    }

    /**
     * Same rule as safeParseInt but for long; the parking input time is a 14-digit yyyyMMddHHmmss
     * number, which is larger than int can hold.
     */
    private long safeParseLong(String value) {
        return (value == null || value.equals("")) ? 0 : Long.parseLong(value);
    }

    /**
     * Picks the first non-empty of several address fields, falling back to m_szLcodeAddress even
     * if that one is empty too.
     */
    private void setAddressText(TextViewEx textView, LOCINFO locInfo) {
        // Language 0 ignores m_szNewAddress and passes the chosen field through
        // abbreviationAddress; every other language tries m_szNewAddress first and shows the raw
        // text.
        if (MgrConfig.getInstance().getLanguage() == 0) {
            if (!"".equals(locInfo.m_LCodeNm)) {
                textView.setText(MgrConfig.getInstance().abbreviationAddress(locInfo.m_LCodeNm));
            } else if (!"".equals(locInfo.m_szHcodeAddress)) {
                textView.setText(MgrConfig.getInstance().abbreviationAddress(locInfo.m_szHcodeAddress));
            } else {
                textView.setText(MgrConfig.getInstance().abbreviationAddress(locInfo.m_szLcodeAddress));
            }
        } else {
            if (!"".equals(locInfo.m_szNewAddress)) {
                textView.setText(locInfo.m_szNewAddress);
            } else if (!"".equals(locInfo.m_LCodeNm)) {
                textView.setText(locInfo.m_LCodeNm);
            } else if (!"".equals(locInfo.m_szHcodeAddress)) {
                textView.setText(locInfo.m_szHcodeAddress);
            } else {
                textView.setText(locInfo.m_szLcodeAddress);
            }
        }
    }

    /**
     * Puts a "1" drawn in the alpha0 colour in front of a one-digit count, so it takes the same
     * width as a two-digit count in the other column; e.g. "5" plus unit becomes "15" plus unit
     * with only the "1" recoloured.
     */
    private Spannable prefixFirstDigitSpan(TextViewEx textView) {
        // toString drops any spans already on the view, so only the span set here remains on the
        // result.
        String newText = "1" + textView.getText().toString();
        Spannable spanText = new SpannableString(newText);
        spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Pads a one-digit available-charger count to two digit widths, as prefixFirstDigitSpan does,
     * and re-applies the highlight that toString removed from the original text.
     */
    private Spannable prefixChargerCountSpan(TextViewEx textView) {
        StringBuilder sbText = new StringBuilder(textView.getText().toString());
        Spannable spanText = null;

        // In language 1 the text starts with the count, so "1" goes at index 0; e.g. "5" plus unit
        // plus " " plus available becomes "15...", index 0 gets alpha0 and indices 1 to 6 get
        // color_point, so the text must be at least 6 characters long.
        if (MgrConfig.getInstance().getLanguage() == 1) {
            sbText.insert(0, "1");
            spanText = new SpannableString(sbText.toString());
            spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Otherwise the text starts with a two-character prefix (the fixed character and a
            // space), so "1" goes at index 2; indices 2 to 3 get alpha0, and indices 3 to 5 (the
            // real digit and the unit's first character) get color_point and bold.
            sbText.insert(2, "1");
            spanText = new SpannableString(sbText.toString());
            spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.alpha0)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new StyleSpan(Typeface.BOLD), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanText;
    }

    @Override
    public LOCINFO getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Hands each recorded view to ViewRecycler, including views from every row inflated since the
     * adapter was created, because viewRefs is never cleared here.
     */
    public void recycleViews() {
        for (WeakReference<View> ref : viewRefs) {
            ViewRecycler.recycleView(ref.get());
        }
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteViewHolder holder;
        // The parent is cast to ListView, so the adapter must be attached to a ListView; the
        // reference is kept for the click listener's position lookup.
        listView = (ListView) parent;
        // Despite its name, this is simply the item at the requested position.
        LOCINFO lastItem = locations.get(position);
        MgrConfig pManager = MgrConfig.getInstance();

        // A new row is inflated and all its views are looked up once; later binds of a reused row
        // read them back from the tag.
        if (convertView == null) {
            holder = new RouteViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);

            holder.routeLayoutA = convertView.findViewById(R.id.unisearchresult_item_root);
            holder.routeLayoutB = convertView.findViewById(R.id.unisearchresult_food_layout);
            holder.routeLayoutC = convertView.findViewById(R.id.unisearchresult_normal_layout);

            holder.stepLayoutD = convertView.findViewById(R.id.unisearchresult_item_dist_addr_layer2);
            holder.stepLayoutE = convertView.findViewById(R.id.business_info_layout);
            holder.stepLayoutF = convertView.findViewById(R.id.gas_info_layout);
            holder.stepLayoutG = convertView.findViewById(R.id.ll_parking_info_layout);
            holder.stepLabelH = convertView.findViewById(R.id.tv_parking_current_status);
            holder.stepLayoutI = convertView.findViewById(R.id.ll_parking_space);
            holder.stepLabelJ = convertView.findViewById(R.id.tv_parking_space);
            holder.stepLabelK = convertView.findViewById(R.id.tv_parking_available_space);
            holder.stepDivider = convertView.findViewById(R.id.v_parking_div_line);

            holder.stepLabelM = convertView.findViewById(R.id.unisearchresult_item_title1);
            holder.stepLabelN = convertView.findViewById(R.id.unisearchresult_item_title2);
            holder.stepLabelO = convertView.findViewById(R.id.unisearchresult_item_addr1);
            holder.stepLabelP = convertView.findViewById(R.id.unisearchresult_item_addr2);

            holder.stepLabelQ = convertView.findViewById(R.id.unisearchresult_item_distance1);
            holder.stepLabelR = convertView.findViewById(R.id.unisearchresult_item_distance2);

            holder.stepLabelS = convertView.findViewById(R.id.business_info);
            holder.stepLabelT = convertView.findViewById(R.id.gas_price);

            holder.stepIconV = convertView.findViewById(R.id.btn_detail_info);
            holder.stepIconU = convertView.findViewById(R.id.btn_sub_building);
            holder.stepTitleW = convertView.findViewById(R.id.gas_symbol);
            holder.stepIconX = convertView.findViewById(R.id.gas_self_symbol);
            holder.stepIconY = convertView.findViewById(R.id.car_wash);
            holder.stepIconZ = convertView.findViewById(R.id.car_fix);

            holder.sectionLayoutA = convertView.findViewById(R.id.ev_searchresult_item_root);

            holder.sectionTitleB = convertView.findViewById(R.id.tv_ev_item_title);
            holder.sectionValueC = convertView.findViewById(R.id.tv_ev_item_distance);
            holder.sectionValueD = convertView.findViewById(R.id.tv_ev_item_addr);

            holder.sectionLayoutE = convertView.findViewById(R.id.ll_ev_type_fast);
            holder.sectionLabelF = convertView.findViewById(R.id.tv_ev_type_fast0);
            holder.sectionLabelG = convertView.findViewById(R.id.tv_ev_type_fast1);
            holder.sectionLabelH = convertView.findViewById(R.id.tv_ev_type_fast2);

            holder.sectionLayoutI = convertView.findViewById(R.id.ll_ev_type_slow);
            holder.sectionLabelJ = convertView.findViewById(R.id.tv_ev_type_slow0);
            holder.sectionLabelK = convertView.findViewById(R.id.tv_ev_type_slow1);
            holder.sectionLabelL = convertView.findViewById(R.id.tv_ev_type_slow2);
            holder.sectionTitleM = convertView.findViewById(R.id.tv_ev_agency);

            holder.stepIconV = convertView.findViewById(R.id.btn_detail_info);
            holder.stepIconV.setOnClickListener(clickListener);

            holder.sectionLayoutN = convertView.findViewById(R.id.unisearchresult_item_warning_ev_distance1);
            holder.sectionLabelO = convertView.findViewById(R.id.unisearchresult_item_tv_ev_distance1);

            holder.sectionLayoutP = convertView.findViewById(R.id.unisearchresult_item_warning_ev_distance2);
            holder.sectionLabelQ = convertView.findViewById(R.id.unisearchresult_item_tv_ev_distance2);

            holder.stepIconV.setOnClickListener(clickListener);
            holder.stepIconU.setOnClickListener(clickListener);

            // Every holder view is recorded as a weak reference so recycleViews can release it
            // later.
            viewRefs.add(new WeakReference<>(holder.routeLayoutA));
            viewRefs.add(new WeakReference<>(holder.routeLayoutB));
            viewRefs.add(new WeakReference<>(holder.routeLayoutC));
            viewRefs.add(new WeakReference<>(holder.stepLabelM));
            viewRefs.add(new WeakReference<>(holder.stepLabelN));
            viewRefs.add(new WeakReference<>(holder.stepLabelO));
            viewRefs.add(new WeakReference<>(holder.stepLabelP));
            viewRefs.add(new WeakReference<>(holder.stepLabelQ));
            viewRefs.add(new WeakReference<>(holder.stepLabelR));
            viewRefs.add(new WeakReference<>(holder.stepLabelS));
            viewRefs.add(new WeakReference<>(holder.stepLabelT));

            viewRefs.add(new WeakReference<>(holder.stepLayoutG));
            viewRefs.add(new WeakReference<>(holder.stepLabelH));
            viewRefs.add(new WeakReference<>(holder.stepLayoutI));
            viewRefs.add(new WeakReference<>(holder.stepLabelJ));
            viewRefs.add(new WeakReference<>(holder.stepLabelK));
            viewRefs.add(new WeakReference<>(holder.stepDivider));

            viewRefs.add(new WeakReference<>(holder.stepLayoutD));
            viewRefs.add(new WeakReference<>(holder.stepIconV));
            viewRefs.add(new WeakReference<>(holder.stepIconU));
            viewRefs.add(new WeakReference<>(holder.stepLayoutG));

            viewRefs.add(new WeakReference<>(holder.sectionLayoutA));
            viewRefs.add(new WeakReference<>(holder.sectionTitleB));
            viewRefs.add(new WeakReference<>(holder.sectionValueC));
            viewRefs.add(new WeakReference<>(holder.sectionValueD));

            viewRefs.add(new WeakReference<>(holder.sectionLayoutE));
            viewRefs.add(new WeakReference<>(holder.sectionLabelF));
            viewRefs.add(new WeakReference<>(holder.sectionLabelG));
            viewRefs.add(new WeakReference<>(holder.sectionLabelH));

            viewRefs.add(new WeakReference<>(holder.sectionLayoutI));
            viewRefs.add(new WeakReference<>(holder.sectionLabelJ));
            viewRefs.add(new WeakReference<>(holder.sectionLabelK));
            viewRefs.add(new WeakReference<>(holder.sectionLabelL));

            viewRefs.add(new WeakReference<>(holder.stepIconV));
            viewRefs.add(new WeakReference<>(holder.sectionTitleM));
            viewRefs.add(new WeakReference<>(holder.sectionLayoutN));
            viewRefs.add(new WeakReference<>(holder.sectionLabelO));
            viewRefs.add(new WeakReference<>(holder.sectionLayoutP));
            viewRefs.add(new WeakReference<>(holder.sectionLabelQ));
            // The holder is stored on the row so the else branch can reuse it without further
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (RouteViewHolder) convertView.getTag();
        }

        // gas station item
        if (lastItem.m_DetailType == 10) {
            // The EV and food layouts and the parking block are hidden explicitly, because a
            // reused row may have been bound to another item type.
            holder.sectionLayoutA.setVisibility(View.GONE);
            holder.routeLayoutB.setVisibility(View.GONE);
            holder.stepLayoutG.setVisibility(View.GONE);
            holder.routeLayoutC.setVisibility(View.VISIBLE);
            // State 97 shows the subtitle in the title slot; all other states show the title.
            if (StateMachine.getInstance().getStateId() == 97) {
                holder.stepLabelN.setText(lastItem.m_szLocSubTitle);
            } else {
                holder.stepLabelN.setText(lastItem.m_szLocTitle);
            }

            // In electric mode, an item farther than the mode's limit times 1000 shows its
            // distance in the warning layout instead of the normal distance label; e.g. a returned
            // limit of 400 gives 400000, so an m_nDistance of 450000 uses the warning layout.
            if (pManager.naviMode.getCurrType() == NaviModeType.ELECTRIC && lastItem.m_nDistance > (pManager.naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400)) * 1000) {
                holder.sectionLabelQ.setText(DisplayFormatter.formatDistanceKmOrMetersCompact(lastItem.m_nDistance));
                holder.sectionLayoutP.setVisibility(View.VISIBLE);
                holder.stepLabelR.setVisibility(View.GONE);
            } else {
                holder.stepLabelR.setText(DisplayFormatter.formatDistanceKmOrMetersCompact(lastItem.m_nDistance));
                holder.stepLabelR.setVisibility(View.VISIBLE);
                holder.sectionLayoutP.setVisibility(View.GONE);
            }

            setAddressText(holder.stepLabelP, locations.get(position));

            // Only the exact string "Y" shows the self-service icon.
            if (lastItem.m_szSelfStatus.equals("Y")) {
                holder.stepIconX.setVisibility(View.VISIBLE);
            } else {
                holder.stepIconX.setVisibility(View.GONE);
            }

            if (lastItem.m_bCarWash) {
                holder.stepIconY.setVisibility(View.VISIBLE);
            } else {
                holder.stepIconY.setVisibility(View.GONE);
            }

            if (lastItem.m_bMaintenance) {
                holder.stepIconZ.setVisibility(View.VISIBLE);
            } else {
                holder.stepIconZ.setVisibility(View.GONE);
            }

            // The price row shows only the price for the current mode's fuel type; any value other
            // than 1, 2, 129 or 4 leaves stepLayoutF as the reused row had it.
            int nFuelType = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);

            if (nFuelType == 1) {
                // A price of 0 hides the whole price row rather than showing a zero price.
                if (lastItem.m_szGasolinePrice != 0) {
                    holder.stepTitleW.setText(resources.getString(R.string.gasoline_text));
                    holder.stepTitleW.setBackgroundResource(R.drawable.gasoline_bg01);
                    holder.stepLabelT.setText(AppState.getInstance().formatPrice(lastItem.m_szGasolinePrice));
                    holder.stepLabelT.setTextColor(AtlanSmart.getColor2(R.color.color_main2));
                    holder.stepLayoutF.setVisibility(View.VISIBLE);
                } else {
                    holder.stepLayoutF.setVisibility(View.GONE);
                }
            } else if (nFuelType == 2) {
                if (lastItem.m_szDieselPrice != 0) {
                    holder.stepTitleW.setText(resources.getString(R.string.diesel_text));
                    holder.stepTitleW.setBackgroundResource(R.drawable.gasoline_bg02);
                    holder.stepLabelT.setText(AppState.getInstance().formatPrice(lastItem.m_szDieselPrice));
                    holder.stepLabelT.setTextColor(AtlanSmart.getColor2(R.color.color_2e5ea0));
                    holder.stepLayoutF.setVisibility(View.VISIBLE);
                } else {
                    holder.stepLayoutF.setVisibility(View.GONE);
                }
            } else if (nFuelType == 129) {
                if (lastItem.m_szLpgPrice != 0) {
                    holder.stepTitleW.setText(resources.getString(R.string.lpg_text));
                    holder.stepTitleW.setBackgroundResource(R.drawable.gasoline_bg03);
                    holder.stepLabelT.setText(AppState.getInstance().formatPrice(lastItem.m_szLpgPrice));
                    holder.stepLabelT.setTextColor(AtlanSmart.getColor2(R.color.color_7fa348));
                    holder.stepLayoutF.setVisibility(View.VISIBLE);
                } else {
                    holder.stepLayoutF.setVisibility(View.GONE);
                }
            } else if (nFuelType == 4) {
                // For type 4 the premium price is shown when it is non-zero; otherwise the regular
                // gasoline price is used, and the row is hidden only when both are 0.
                if (lastItem.m_szPreGasolinePrice != 0) {
                    holder.stepTitleW.setText(resources.getString(R.string.gasoline_premium_text));
                    holder.stepTitleW.setBackgroundResource(R.drawable.gasoline_bg01);
                    holder.stepLabelT.setText(AppState.getInstance().formatPrice(lastItem.m_szPreGasolinePrice));
                    holder.stepLabelT.setTextColor(AtlanSmart.getColor2(R.color.color_main2));
                    holder.stepLayoutF.setVisibility(View.VISIBLE);
                } else {
                    if (lastItem.m_szGasolinePrice != 0) {
                        holder.stepTitleW.setText(resources.getString(R.string.gasoline_text));
                        holder.stepTitleW.setBackgroundResource(R.drawable.gasoline_bg01);
                        holder.stepLabelT.setText(AppState.getInstance().formatPrice(lastItem.m_szGasolinePrice));
                        holder.stepLabelT.setTextColor(AtlanSmart.getColor2(R.color.color_main2));
                        holder.stepLayoutF.setVisibility(View.VISIBLE);
                    } else {
                        holder.stepLayoutF.setVisibility(View.GONE);
                    }
                }
            }

        // parking lot item
        } else if (lastItem.m_DetailType == 98) {
            // Parking rows use the normal layout but hide the gas-specific icons and price row
            // that a reused gas station row may still show.
            holder.sectionLayoutA.setVisibility(View.GONE);
            holder.routeLayoutB.setVisibility(View.GONE);
            holder.stepIconX.setVisibility(View.GONE);
            holder.stepIconY.setVisibility(View.GONE);
            holder.stepIconZ.setVisibility(View.GONE);
            holder.stepLayoutF.setVisibility(View.GONE);
            holder.routeLayoutC.setVisibility(View.VISIBLE);

            if (pManager.naviMode.getCurrType() == NaviModeType.ELECTRIC && lastItem.m_nDistance > (pManager.naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400)) * 1000) {
                holder.sectionLabelQ.setText(DisplayFormatter.formatDistanceKmOrMetersCompact(lastItem.m_nDistance));
                holder.sectionLayoutP.setVisibility(View.VISIBLE);
                holder.stepLabelR.setVisibility(View.GONE);
            } else {
                holder.stepLabelR.setText(DisplayFormatter.formatDistanceKmOrMetersCompact(lastItem.m_nDistance));
                holder.stepLabelR.setVisibility(View.VISIBLE);
                holder.sectionLayoutP.setVisibility(View.GONE);
            }

            setAddressText(holder.stepLabelP, locations.get(position));

            // Same title choice as for gas stations: the subtitle in state 97, the title
            // otherwise.
            if (StateMachine.getInstance().getStateId() == 97) {
                holder.stepLabelN.setText(lastItem.m_szLocSubTitle);
            } else {
                holder.stepLabelN.setText(lastItem.m_szLocTitle);
            }

            // An empty m_DetailDesc hides the whole parking block; the status text, counts and
            // freshness check are only evaluated when it is set.
            if (!lastItem.m_DetailDesc.equals("")) {
                holder.stepLabelH.setText(lastItem.m_DetailDesc);
                // When the total parses to 0 (including null or ""), m_DetailCapa is written back
                // into the list item as text, so later binds of the same item parse the capacity
                // directly; e.g. "" with capacity 50 becomes "50" and gives 50.
                int nTotalCount = safeParseInt(lastItem.m_pTotalCnt);

                if (nTotalCount == 0) {
                    lastItem.m_pTotalCnt = String.valueOf(lastItem.m_DetailCapa);
                }
                nTotalCount = safeParseInt(lastItem.m_pTotalCnt);

                boolean bAvailableParking = false;
                // A new formatter is created on every bind; the pattern yields 14-digit
                // timestamps.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                try {
                    // Formatting and re-parsing the current time drops its milliseconds, so both
                    // sides of the comparison are whole seconds.
                    Date dResTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                    // The stored time goes through safeParseLong and back to text, so null or ""
                    // becomes "0" before parsing; the null and empty checks below then keep such
                    // values from counting as fresh.
                    Date dDbTime = simpleDateFormat.parse(String.valueOf(safeParseLong(lastItem.m_pInputTime)));
                    // The live counts are used only when the stored time is under 10 minutes old,
                    // e.g. 9 minutes gives 9 and passes while 10 fails; a stored time in the
                    // future gives a negative difference and also passes. A ParseException leaves
                    // the flag false.
                    if (lastItem.m_pInputTime != null && !lastItem.m_pInputTime.isEmpty() && (((dResTime.getTime() - dDbTime.getTime()) / (1000 * 60)) < 10)) {
                        bAvailableParking = true;
                    }
                } catch (ParseException e) {
                    // Ignored
                }

                if (bAvailableParking) {
                    int nAvailableCount = safeParseInt(lastItem.m_pAvailCnt);

                    if (MgrConfig.getInstance().getLanguage() == 1) {
                        // Language 1 picks the singular or plural unit string by count, e.g. 1
                        // gives the singular and 25 the plural; 0 also takes the singular.
                        holder.stepLabelJ.setText(nTotalCount + ((nTotalCount > 1) ? AtlanSmart.getString2(R.string.parking_lots) : AtlanSmart.getString2(R.string.parking_lot)));
                        holder.stepLabelK.setText(nAvailableCount + ((nAvailableCount > 1) ? AtlanSmart.getString2(R.string.parking_lots) : AtlanSmart.getString2(R.string.parking_lot)) + " " + AtlanSmart.getString2(R.string.dynamic_available));
                        holder.stepLabelK.setVisibility(View.VISIBLE);
                        holder.stepDivider.setVisibility(View.VISIBLE);
                    } else {
                        // Other languages put total and available counts into one label instead of
                        // two, which is why stepLabelK and the divider are hidden below.
                        StringBuilder sbText = new StringBuilder(nTotalCount + AtlanSmart.getString2(R.string.dynamic_unit_jung) + " " + nAvailableCount + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available));
                        // The highlight starts two characters after the first occurrence of the
                        // fixed character, skipping it and the character after it, and runs to the
                        // end, so the available count and the trailing word are coloured.
                        int startIndex = (sbText.indexOf("중") + 2);
                        int endIndex = sbText.length();

                        Spannable spanText = new SpannableString(sbText.toString());
                        spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.stepLabelJ.setText(spanText);
                        holder.stepLabelK.setVisibility(View.GONE);
                        holder.stepDivider.setVisibility(View.GONE);
                    }
                } else {
                    // Without a fresh timestamp only the total is shown; the available label and
                    // divider are hidden so a reused row does not keep an old value.
                    if (MgrConfig.getInstance().getLanguage() == 1) {
                        holder.stepLabelJ.setText(nTotalCount + ((nTotalCount > 1) ? AtlanSmart.getString2(R.string.parking_lots) : AtlanSmart.getString2(R.string.parking_lot)));
                    } else {
                        holder.stepLabelJ.setText(nTotalCount + AtlanSmart.getString2(R.string.dynamic_unit));
                    }

                    holder.stepLabelK.setVisibility(View.GONE);
                    holder.stepDivider.setVisibility(View.GONE);
                }

                // The space row is shown only for a positive total, which at this point already
                // includes the capacity fallback.
                if (nTotalCount > 0) {
                    holder.stepLayoutI.setVisibility(View.VISIBLE);
                } else {
                    holder.stepLayoutI.setVisibility(View.GONE);
                }
                holder.stepLayoutG.setVisibility(View.VISIBLE);
            } else {
                holder.stepLayoutG.setVisibility(View.GONE);
            }
        } else {
            // In electric mode, an item with a non-empty m_eSID gets the EV charger layout; every
            // other item type not handled above falls to the generic layout.
            if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC && !lastItem.m_eSID.equals("")) {
                holder.sectionTitleB.setText(lastItem.m_szLocTitle);
                holder.sectionValueC.setText(DisplayFormatter.formatDistanceKmOrMetersCompact(lastItem.m_nDistance));

                // The EV address always goes through abbreviationAddress and never uses
                // m_szNewAddress, whatever the language, unlike setAddressText.
                if (!lastItem.m_LCodeNm.equals("")) {
                    holder.sectionValueD.setText(MgrConfig.getInstance().abbreviationAddress(lastItem.m_LCodeNm));
                } else if (!lastItem.m_szHcodeAddress.equals("")) {
                    holder.sectionValueD.setText(MgrConfig.getInstance().abbreviationAddress(lastItem.m_szHcodeAddress));
                } else {
                    holder.sectionValueD.setText(MgrConfig.getInstance().abbreviationAddress(lastItem.m_szLcodeAddress));
                }

                // The fast-charger row appears only when the fast count parses above 0; with
                // available chargers it shows total and available count, otherwise total and a
                // status string.
                if (safeParseInt(lastItem.m_eFastCnt) > 0) {
                    if (safeParseInt(lastItem.m_eFastChargerPossiCnt) > 0) {
                        if (MgrConfig.getInstance().getLanguage() == 1) {
                            // In language 1 the available text is count, unit, space, available
                            // word, and the colour runs from index 0 to the last space, so only
                            // the count and unit are highlighted.
                            String fastCountText = lastItem.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit);
                            holder.sectionLabelG.setText(fastCountText);

                            String fastChargerText = lastItem.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                            Spannable spanText = new SpannableString(fastChargerText);
                            spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, fastChargerText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.sectionLabelH.setText(spanText);
                        } else {
                            // The trailing space separates the total from the fixed-character
                            // prefix that starts the available text in this language.
                            String fastCountText = lastItem.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ";
                            holder.sectionLabelG.setText(fastCountText);

                            // With count 12 the text is the fixed character, a space, "12", the
                            // unit, a space and the available word; the span runs from index 2
                            // (after the first space) to the last space, colouring and bolding the
                            // count and unit.
                            String fastChargerText = "중 " + lastItem.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                            Spannable spanText = new SpannableString(fastChargerText);
                            spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), fastChargerText.indexOf(" ") + 1, fastChargerText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanText.setSpan(new StyleSpan(Typeface.BOLD), fastChargerText.indexOf(" ") + 1, fastChargerText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.sectionLabelH.setText(spanText);
                        }
                    } else {
                        // With no available fast chargers the total is still shown, and the second
                        // label shows a status name instead of a count.
                        holder.sectionLabelG.setText(MgrConfig.getInstance().getLanguage() == 1 ? lastItem.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) : lastItem.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                        // The status text is picked from the ev_charger_status array by the parsed
                        // status; a value at or beyond the array's length, or a null or empty one
                        // (parsed as 0), shows entry 0.
                        holder.sectionLabelH.setText(safeParseInt(lastItem.m_eFastChargerStatus) < AtlanSmart.getStringArray2(R.array.ev_charger_status).length ? AtlanSmart.getStringArray2(R.array.ev_charger_status)[safeParseInt(lastItem.m_eFastChargerStatus)] : AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);
                    }

                    holder.sectionLayoutE.setVisibility(View.VISIBLE);
                } else {
                    holder.sectionLayoutE.setVisibility(View.GONE);
                }

                // The slow-charger row follows exactly the same rules as the fast row above, using
                // the slow fields and labels.
                if (safeParseInt(lastItem.m_eSlowCnt) > 0) {
                    if (safeParseInt(lastItem.m_eSlowChargerPossiCnt) > 0) {
                        if (MgrConfig.getInstance().getLanguage() == 1) {
                            String slowCountText = lastItem.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit);
                            holder.sectionLabelK.setText(slowCountText);

                            String slowChargerText = lastItem.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                            Spannable spanText = new SpannableString(slowChargerText);
                            spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, slowChargerText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.sectionLabelL.setText(spanText);
                        } else {
                            String slowCountText = lastItem.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ";
                            holder.sectionLabelK.setText(slowCountText);

                            String slowChargerText = "중 " + lastItem.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                            Spannable spanText = new SpannableString(slowChargerText);
                            spanText.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), slowChargerText.indexOf(" ") + 1, slowChargerText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanText.setSpan(new StyleSpan(Typeface.BOLD), slowChargerText.indexOf(" ") + 1, slowChargerText.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.sectionLabelL.setText(spanText);
                        }
                    } else {
                        holder.sectionLabelK.setText(MgrConfig.getInstance().getLanguage() == 1 ? lastItem.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) : lastItem.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");
                        holder.sectionLabelL.setText(safeParseInt(lastItem.m_eSlowChargerStatus) < AtlanSmart.getStringArray2(R.array.ev_charger_status).length ? AtlanSmart.getStringArray2(R.array.ev_charger_status)[safeParseInt(lastItem.m_eSlowChargerStatus)] : AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);
                    }

                    holder.sectionLayoutI.setVisibility(View.VISIBLE);
                } else {
                    holder.sectionLayoutI.setVisibility(View.GONE);
                }

                // Padding applies only when both rows are shown; the padding is added to whichever
                // count has one digit while the other has more than 9.
                if (safeParseInt(lastItem.m_eFastCnt) > 0 && safeParseInt(lastItem.m_eSlowCnt) > 0) {
                    // E.g. fast 12 and slow 4 pads the slow total to look like two digits; fast 4
                    // and slow 12 pads the fast total; two one-digit or two multi-digit counts are
                    // left alone.
                    if (safeParseInt(lastItem.m_eFastCnt) > 9 && safeParseInt(lastItem.m_eSlowCnt) <= 9) {
                        holder.sectionLabelK.setText(prefixFirstDigitSpan(holder.sectionLabelK));
                    } else if (safeParseInt(lastItem.m_eFastCnt) <= 9 && safeParseInt(lastItem.m_eSlowCnt) > 9) {
                        holder.sectionLabelG.setText(prefixFirstDigitSpan(holder.sectionLabelG));
                    }

                    // In language 1, with both rows shown, the first label of each row is widened
                    // to the dp44 dimension.
                    if (MgrConfig.getInstance().getLanguage() == 1) {
                        ViewGroup.LayoutParams layoutParams = holder.sectionLabelF.getLayoutParams();
                        layoutParams.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                        holder.sectionLabelF.setLayoutParams(layoutParams);

                        ViewGroup.LayoutParams layoutParams2 = holder.sectionLabelJ.getLayoutParams();
                        layoutParams2.width = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp44);
                        holder.sectionLabelJ.setLayoutParams(layoutParams2);
                    }

                    // The available counts get the same one-digit padding, but only when both rows
                    // have chargers available, since only then do both rows show counts rather
                    // than a status.
                    if (safeParseInt(lastItem.m_eFastChargerPossiCnt) > 0 && safeParseInt(lastItem.m_eSlowChargerPossiCnt) > 0) {
                        if (safeParseInt(lastItem.m_eFastChargerPossiCnt) > 9 && safeParseInt(lastItem.m_eSlowChargerPossiCnt) <= 9) {
                            holder.sectionLabelL.setText(prefixChargerCountSpan(holder.sectionLabelL));
                        } else if (safeParseInt(lastItem.m_eFastChargerPossiCnt) <= 9 && safeParseInt(lastItem.m_eSlowChargerPossiCnt) > 9) {
                            holder.sectionLabelH.setText(prefixChargerCountSpan(holder.sectionLabelH));
                        }
                    }
                }

                // Shows the EV layout and hides the other two and the parking block, which a
                // reused row may still show.
                holder.sectionTitleM.setText(lastItem.m_eAgency);
                holder.routeLayoutB.setVisibility(View.GONE);
                holder.routeLayoutC.setVisibility(View.GONE);
                holder.sectionLayoutA.setVisibility(View.VISIBLE);
                holder.stepLayoutG.setVisibility(View.GONE);
            } else {
                // The generic layout resets every gas, parking and EV view, then shows the food
                // layout with its own title, distance and address labels.
                holder.sectionLayoutA.setVisibility(View.GONE);
                holder.stepIconX.setVisibility(View.GONE);
                holder.stepIconY.setVisibility(View.GONE);
                holder.stepIconZ.setVisibility(View.GONE);
                holder.stepLayoutG.setVisibility(View.GONE);
                holder.stepLayoutF.setVisibility(View.GONE);
                holder.routeLayoutC.setVisibility(View.GONE);
                holder.routeLayoutB.setVisibility(View.VISIBLE);
                holder.stepLabelM.setText(lastItem.m_szLocTitle);

                // Same electric-mode distance limit as the other layouts, but using the food
                // layout's warning and distance views.
                if (pManager.naviMode.getCurrType() == NaviModeType.ELECTRIC && lastItem.m_nDistance > (pManager.naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400)) * 1000) {
                    holder.sectionLabelO.setText(DisplayFormatter.formatDistanceKmOrMetersCompact(lastItem.m_nDistance));
                    holder.sectionLayoutN.setVisibility(View.VISIBLE);
                    holder.stepLabelQ.setVisibility(View.GONE);
                } else {
                    holder.stepLabelQ.setText(DisplayFormatter.formatDistanceKmOrMetersCompact(lastItem.m_nDistance));
                    holder.stepLabelQ.setVisibility(View.VISIBLE);
                    holder.sectionLayoutN.setVisibility(View.GONE);
                }

                setAddressText(holder.stepLabelO, lastItem);

                // The business info row is shown only when m_DetailDesc has text.
                if (lastItem.m_DetailDesc.equals("")) {
                    holder.stepLayoutE.setVisibility(View.GONE);
                } else {
                    holder.stepLabelS.setText(lastItem.m_DetailDesc);
                    holder.stepLayoutE.setVisibility(View.VISIBLE);
                }
            }
        }

        // The position tag is refreshed on every bind, so the click listener opens the item now in
        // this row rather than the one the view was inflated for.
        holder.stepIconV.setTag(position);

        // Language 0 uses a selector background for the sub-building button; every other language
        // uses the next_en drawable.
        if (MgrConfig.getInstance().getLanguage() == 0) {
            holder.stepIconU.setBackgroundResource(R.drawable.xml_selector_listview_item_chapter_unifisearchresult_subbuilding);
        } else {
            holder.stepIconU.setBackgroundResource(R.drawable.next_en);
        }

        // The hide flag makes both buttons invisible, but the sub-building button's visibility is
        // set again just below.
        if (AppState.getInstance().hideItemButtons) {
            holder.stepIconV.setVisibility(View.INVISIBLE);
            holder.stepIconU.setVisibility(View.INVISIBLE);
        }

        // This runs after the hide flag, so m_bAttatchedBuilding alone decides whether the
        // sub-building button is shown.
        if (lastItem.m_bAttatchedBuilding) {
            holder.stepIconU.setVisibility(View.VISIBLE);
        } else {
            holder.stepIconU.setVisibility(View.GONE);
        }

        // When highlighting is disabled the row background is not set here, so a reused row keeps
        // whatever background it had.
        if (!AppState.getInstance().highlightDisabled) {
            if (selectedPosition == position) {
                holder.routeLayoutA.setBackgroundResource(R.drawable.route_list_bg_1);
            } else {
                holder.routeLayoutA.setBackgroundResource(R.color.color_main3);
            }
        }

        // Checked last, so an active comment-map flag hides the detail button regardless of the
        // settings above.
        if (pManager.getSendCommentMapActiveFlag()) {
            holder.stepIconV.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Replaces the list reference held by the adapter and asks the ListView to rebuild its rows;
     * row positions, and so the position ids and button tags, refer to the new list from then on.
     */
    public void setLocations(ArrayList<LOCINFO> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; the highlight changes when rows are next bound, so callers must
     * trigger a refresh themselves.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
