/*
 * Builds one ViewPager page per location record, filling a card layout with title, distance,
 * address and type-specific details. The constructor copies the caller's records and scans the
 * user event settings for an enabled entry with bit 0x08 set in y, loading a symbol image from
 * that entry's folder when one exists. instantiateItem inflates the first layout id, binds a
 * CardViewHolder, and picks exactly one branch: gas station, parking, electric-vehicle charger, or
 * a plain business-status card. Tapping a card's detail image copies the pager's current record
 * into the shared MgrConfig detail slot, sets the route-search state, moves the map and opens the
 * detail screen.
 */
package kr.cyretro.atlansmart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.STRUCT.DrawableItem;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;

import app.atlan.AtlanPaths;

/**
 * Pager adapter whose keys are the page views themselves: instantiateItem returns the inflated
 * view, destroyItem removes that same object, and isViewFromObject compares by identity.
 */
public class LocationCardAdapter extends PagerAdapter {

    /**
     * Layout ids passed to the constructor, in order. instantiateItem reads only index 0, so at
     * least one id must be passed or get(0) throws IndexOutOfBoundsException on the first page.
     */
    private final ArrayList<Integer> resourceIds = new ArrayList<>();
    /**
     * Private copies made with Copy() in the constructor, so later edits to the caller's list or
     * to shared detail records do not change the cards. Indexed both by pager position and by
     * PoiCardView's current page.
     */
    private final ArrayList<LOCINFO> locations = new ArrayList<>();

    /**
     * Built from the constructor context but not read here; instantiateItem inflates through the
     * Activity's own inflater instead.
     */
    final LayoutInflater inflater;
    /**
     * Must be an Activity: instantiateItem casts it, so any other Context type fails with
     * ClassCastException when the first page is created.
     */
    private final Context context;
    /**
     * Stays null unless an event entry with nonzero x was found and its symbol.png exists;
     * BitmapFactory.decodeFile also yields null when the file cannot be decoded.
     */
    private Bitmap symbolBitmap = null;
    /**
     * Overwritten by every instantiateItem call, so it holds the most recently created page, which
     * the pager may have built ahead of the one on screen.
     */
    private View currentView;

    /**
     * Stays null unless at least one enabled user event has bit 0x08 set in y.
     */
    private DrawableItem eventInfo;

    /**
     * data must be non-null; every element is copied, so a null element throws before the adapter
     * is usable. An empty list gives a pager with zero pages.
     */
    public LocationCardAdapter(Context context, List<LOCINFO> data, int... ResId) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        for (int ResIds : ResId) resourceIds.add(ResIds);
        for (int i = 0; i < data.size(); i++) {
            locations.add(data.get(i).Copy());
        }

        // Each matching entry overwrites x and y, so the last match in userEventInfos wins. With
        // enabled entries {x=3, y=0x08} then {x=5, y=0x09}, both pass the mask (0x09 & 0x08 = 8)
        // and eventInfo ends with x=5, y=0x09.
        for (DrawableItem item : MgrConfig.getInstance().userEventInfos) {
            if (item.enabled && (item.y & 0x08) != 0) {
                if (eventInfo == null) {
                    eventInfo = new DrawableItem();
                }

                eventInfo.enabled = true;
                eventInfo.x = item.x;
                eventInfo.y = item.y;
            }
        }

        // x = 0 is treated as no event folder. Otherwise the path is eventUserPath, then x, then
        // /SYMBOL/symbol.png, and the image is decoded only if that file exists, so a missing file
        // leaves symbolBitmap null.
        if (eventInfo != null && eventInfo.x != 0) {
            File dir = new File(AtlanPaths.eventUserPath + eventInfo.x + "/SYMBOL/");
            File symbolFile = new File(dir, "symbol.png");
            if (symbolFile.exists()) {
                symbolBitmap = BitmapFactory.decodeFile(symbolFile.getAbsolutePath());
            }
        }
    }

    /**
     * null or "" gives 0, "12" gives 12. Any other non-numeric text, including surrounding spaces
     * since nothing is trimmed, throws NumberFormatException to the caller.
     */
    private int parseIntOrZero(String val) {
        return (val == null || val.equals("")) ? 0 : Integer.parseInt(val);
    }

    /**
     * Same rule as parseIntOrZero but for long, needed for the 14-digit yyyyMMddHHmmss timestamps,
     * which exceed the int range.
     */
    private long parseLongOrZero(String val) {
        return (val == null || val.equals("")) ? 0 : Long.parseLong(val);
    }

    /**
     * One listener instance is shared by every page and is attached only to the detail image, so
     * it never learns which page was tapped.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = this::onCardClick;
    /**
     * Reads the record at PoiCardView's current page rather than the tapped view's position, so
     * pager and PoiCardView must agree on the page index. If m_PName is non-empty the title
     * becomes name, space, subtitle: name "A" with subtitle "B" gives "A B". State id 6 sets
     * search state 3, id 97 sets 4, and any other id leaves it unchanged. The map then moves to
     * the record and the detail screen opens with that same shared object.
     */
    private void onCardClick(View view) {
        int id = view.getId();
        if (id == R.id.cardview_detail_img) {
            if (AppState.getInstance().objectInfoType == 1) {
                // Backs up the previous detail record before the next step replaces
                // m_stDetailLocInfo; moving this later would save the new record instead of the
                // old one.
                MgrConfig.getInstance().setGoalPosBackup(MgrConfig.getInstance().m_stDetailLocInfo.Copy());
            }
            // A copy, so rewriting m_szLocTitle below leaves the adapter's own record untouched.
            MgrConfig.getInstance().m_stDetailLocInfo = locations.get(PoiCardView.getInstance().getCurrentPage()).Copy();
            if (!MgrConfig.getInstance().m_stDetailLocInfo.m_PName.equals("")) {
                MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle = MgrConfig.getInstance().m_stDetailLocInfo.m_PName + " " + MgrConfig.getInstance().m_stDetailLocInfo.m_szLocSubTitle;
            }
            if (StateMachine.getInstance().getStateId() == 6) {
                MgrConfig.getInstance().m_RpSearchState = 3;
            } else if (StateMachine.getInstance().getStateId() == 97) {
                MgrConfig.getInstance().m_RpSearchState = 4;
            }

            ModuleDraw.getInstance().moveToLocation(MgrConfig.getInstance().m_stDetailLocInfo);
            AppState.getInstance().openDetail(MgrConfig.getInstance().m_stDetailLocInfo);
        }
    }

    /**
     * Keeps the text before the first "(": "Station (EV)" gives "Station " with its trailing
     * space, text without "(" comes back whole, and "(x)" gives "" because split yields an empty
     * first element. A null input throws NullPointerException.
     */
    public String stripParenthesis(String input) {
        return input.split("\\(")[0];
    }

    /**
     * Casts both arguments, so the container must be the ViewPager and object the view returned by
     * instantiateItem.
     */
    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at construction, since nothing here adds to or removes from locations.
        return locations.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false so the view is returned unattached; it is added to the container
        // only after all fields are bound.
        currentView = ((Activity) this.context).getLayoutInflater().inflate(resourceIds.get(0), container, false);
        LOCINFO location = locations.get(position);

        // A new holder is built for every page; nothing is recycled, so each branch below starts
        // from the layout's inflated defaults.
        CardViewHolder holder = new CardViewHolder(currentView);

        //detail
        CardViewHolder.getDetailImage(holder).setOnClickListener(clickListener);

        CardViewHolder.getTitleView(holder).setText(location.m_szLocTitle);

        // A distance of 0 hides the distance view rather than showing a zero distance.
        if (location.m_nDistance == 0)
            CardViewHolder.getDistanceView(holder).setVisibility(View.GONE);
        else {
            CardViewHolder.getDistanceView(holder).setVisibility(View.VISIBLE);
            CardViewHolder.getDistanceView(holder).setText(DisplayFormatter.formatDistanceWithSpace(location.m_nDistance));
        }

        //address
        if (MgrConfig.getInstance().getLanguage() == 0) {
            if (!locations.get(position).m_LCodeNm.equals(""))
                CardViewHolder.getAddressView(holder).setText(MgrConfig.getInstance().abbreviationAddress(locations.get(position).m_LCodeNm));
            else if (!locations.get(position).m_szHcodeAddress.equals(""))
                CardViewHolder.getAddressView(holder).setText(MgrConfig.getInstance().abbreviationAddress(locations.get(position).m_szHcodeAddress));
            else
                CardViewHolder.getAddressView(holder).setText(MgrConfig.getInstance().abbreviationAddress(locations.get(position).m_szLcodeAddress));
        } else {
            if (!"".equals(locations.get(position).m_szNewAddress))
                CardViewHolder.getAddressView(holder).setText(locations.get(position).m_szNewAddress);
            else if (!"".equals(locations.get(position).m_LCodeNm))
                CardViewHolder.getAddressView(holder).setText(locations.get(position).m_LCodeNm);
            else if (!"".equals(locations.get(position).m_szHcodeAddress))
                CardViewHolder.getAddressView(holder).setText(locations.get(position).m_szHcodeAddress);
            else
                CardViewHolder.getAddressView(holder).setText(locations.get(position).m_szLcodeAddress);
        }

        // Hidden up front; only the EV branch shows it again.
        CardViewHolder.getEvLayout(holder).setVisibility(View.GONE);

        //gas station
        if (location.m_DetailType == 10) {
            if (location.m_szSelfStatus.equals("Y"))
                CardViewHolder.getGasSelfIcon(holder).setVisibility(View.VISIBLE);
            if (location.m_bCarWash)
                CardViewHolder.getCarWashIcon(holder).setVisibility(View.VISIBLE);
            if (location.m_bMaintenance)
                CardViewHolder.getCarFixIcon(holder).setVisibility(View.VISIBLE);

            // The fuel type comes from the current navigation mode. 1, 2 and 129 select the
            // gasoline, diesel and LPG labels; a zero price in those three branches leaves the
            // price row as inflated. Any other value shows premium gasoline, falling back to
            // regular gasoline.
            int fuelType = MgrConfig.getInstance().naviMode.getFuelTypeByModeType
                    (MgrConfig.getInstance().naviMode.getCurrType(), 1);
            if (fuelType == 1) {
                if (location.m_szGasolinePrice != 0) {
                    CardViewHolder.getGasSymbolView(holder).setText(AtlanSmart.getString2(R.string.gasoline_text));
                    CardViewHolder.getGasSymbolView(holder).setBackgroundResource(R.drawable.gasoline_bg01);
                    CardViewHolder.getGasPriceView(holder).setText(AppState.getInstance().formatPrice(locations.get(position).m_szGasolinePrice));
                    CardViewHolder.getGasPriceView(holder).setTextColor(AtlanSmart.getColor2(R.color.color_main2));
                    CardViewHolder.getGasStationLayout(holder).setVisibility(View.VISIBLE);
                }
            } else if (fuelType == 2) {
                if (location.m_szDieselPrice != 0) {
                    CardViewHolder.getGasSymbolView(holder).setText(AtlanSmart.getString2(R.string.diesel_text));
                    CardViewHolder.getGasSymbolView(holder).setBackgroundResource(R.drawable.gasoline_bg02);
                    CardViewHolder.getGasPriceView(holder).setText(AppState.getInstance().formatPrice(locations.get(position).m_szDieselPrice));
                    CardViewHolder.getGasPriceView(holder).setTextColor(AtlanSmart.getColor2(R.color.color_2e5ea0));
                    CardViewHolder.getGasStationLayout(holder).setVisibility(View.VISIBLE);
                }
            } else if (fuelType == 129) {
                if (location.m_szLpgPrice != 0) {
                    CardViewHolder.getGasSymbolView(holder).setText(AtlanSmart.getString2(R.string.lpg_text));
                    CardViewHolder.getGasSymbolView(holder).setBackgroundResource(R.drawable.gasoline_bg03);
                    CardViewHolder.getGasPriceView(holder).setText(AppState.getInstance().formatPrice(locations.get(position).m_szLpgPrice));
                    CardViewHolder.getGasPriceView(holder).setTextColor(AtlanSmart.getColor2(R.color.color_7fa348));
                    CardViewHolder.getGasStationLayout(holder).setVisibility(View.VISIBLE);
                }
            } else {
                if (location.m_szPreGasolinePrice != 0) {
                    CardViewHolder.getGasSymbolView(holder).setText(AtlanSmart.getString2(R.string.gasoline_premium_text));
                    CardViewHolder.getGasSymbolView(holder).setBackgroundResource(R.drawable.gasoline_bg01);
                    CardViewHolder.getGasPriceView(holder).setText(AppState.getInstance().formatPrice(locations.get(position).m_szPreGasolinePrice));
                    CardViewHolder.getGasPriceView(holder).setTextColor(AtlanSmart.getColor2(R.color.color_main2));
                    CardViewHolder.getGasStationLayout(holder).setVisibility(View.VISIBLE);
                } else {
                    // This fallback always shows the row, even when the gasoline price is also 0,
                    // in which case formatPrice receives 0.
                    CardViewHolder.getGasSymbolView(holder).setText(AtlanSmart.getString2(R.string.gasoline_text));
                    CardViewHolder.getGasSymbolView(holder).setBackgroundResource(R.drawable.gasoline_bg01);
                    CardViewHolder.getGasPriceView(holder).setText(AppState.getInstance().formatPrice(locations.get(position).m_szGasolinePrice));
                    CardViewHolder.getGasPriceView(holder).setTextColor(AtlanSmart.getColor2(R.color.color_main2));
                    CardViewHolder.getGasStationLayout(holder).setVisibility(View.VISIBLE);
                }
            }
        } else if (location.m_DetailType == 98) { // parking
            if (!location.m_DetailDesc.equals("")) {
                holder.parkingStatusView.setText(location.m_DetailDesc);
                int totalCnt = parseIntOrZero(location.m_pTotalCnt);
                // 0 shows capacity only; set to 1 when the live timestamp passes the freshness
                // test.
                int serviceKind = 0;

                // live availability is shown only if it was updated within the last 10 minutes
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                try {
                    // Formatting and reparsing "now" drops milliseconds, so both dates have
                    // whole-second precision in the device's default time zone.
                    Date startDate = dateFormat.parse(dateFormat.format(new Date()));
                    Date endDate = dateFormat.parse(String.valueOf(parseLongOrZero(location.m_pInputTime)));
                    String inputTime = location.m_pInputTime;
                    // Integer division truncates: a gap of 599,000 ms gives 9 minutes and counts
                    // as fresh, while 600,000 ms gives 10 and does not. A timestamp ahead of the
                    // clock yields a negative gap, which also counts as fresh. The inputTime check
                    // keeps a missing timestamp from counting whatever the parse of "0" gives.
                    if (inputTime != null && !inputTime.isEmpty() && ((startDate.getTime() - endDate.getTime()) / (60000)) < 10) {
                        serviceKind = 1;
                    }
                } catch (ParseException ignored) {}

                if (serviceKind != 0) {
                    int availCnt = parseIntOrZero(location.m_pAvailCnt);
                    // Language 1 shows total and available counts in separate views. Only counts
                    // above 1 take the plural word, so 0 and 1 both use parking_lot.
                    if (MgrConfig.getInstance().getLanguage() == 1) {
                        holder.parkingSpaceView.setText(totalCnt + (totalCnt > 1 ? AtlanSmart.getString2(R.string.parking_lots) : AtlanSmart.getString2(R.string.parking_lot)));
                        holder.parkingAvailableView.setText(availCnt + (availCnt > 1 ? AtlanSmart.getString2(R.string.parking_lots) : AtlanSmart.getString2(R.string.parking_lot)) + " " + AtlanSmart.getString2(R.string.dynamic_available));
                        holder.parkingAvailableView.setVisibility(View.VISIBLE);
                        holder.parkingDivider.setVisibility(View.VISIBLE);
                    } else {
                        // One combined line, using the raw m_pAvailCnt text rather than the parsed
                        // count. The colour span starts two characters after the first "중", so if
                        // dynamic_unit_jung ends in that character, the +2 skips it and the
                        // following space and colouring begins at the available count. Without it,
                        // indexOf gives -1 and the span starts at index 1.
                        StringBuilder builder = new StringBuilder(totalCnt + AtlanSmart.getString2(R.string.dynamic_unit_jung) + " " + location.m_pAvailCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available));
                        int start = builder.indexOf("중") + 2;
                        int end = builder.length();
                        Spannable spannable = new SpannableString(builder.toString());
                        spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.parkingSpaceView.setText(spannable);
                        // The combined line already holds the available count, so the separate
                        // view and its divider are hidden.
                        holder.parkingAvailableView.setVisibility(View.GONE);
                        holder.parkingDivider.setVisibility(View.GONE);
                    }
                } else {
                    if (MgrConfig.getInstance().getLanguage() == 1) {
                        holder.parkingSpaceView.setText(totalCnt + (totalCnt > 1 ? AtlanSmart.getString2(R.string.parking_lots) : AtlanSmart.getString2(R.string.parking_lot)));
                    } else {
                        holder.parkingSpaceView.setText(totalCnt + AtlanSmart.getString2(R.string.dynamic_unit));
                    }
                    holder.parkingAvailableView.setVisibility(View.GONE);
                    holder.parkingDivider.setVisibility(View.GONE);
                }

                // The capacity row needs a positive total; an empty, zero or missing m_pTotalCnt
                // hides it, while the status line still shows.
                if (totalCnt > 0)
                    holder.parkingSpaceLayout.setVisibility(View.VISIBLE);
                else
                    holder.parkingSpaceLayout.setVisibility(View.GONE);
                holder.parkingInfoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.parkingInfoLayout.setVisibility(View.GONE);
            }
        } else if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC && !locations.get(position).m_eSID.equals("")) {
            // EV
            StringBuilder strBldTitle = new StringBuilder(location.m_szLocTitle);
            // Both bracket indices are taken before any newline is inserted. The bold span runs
            // from 0 up to the last "(", and the size span runs from there to the first ")" after
            // it. The title therefore has to contain "(" with a ")" after it. Otherwise the spans
            // that need those indices are skipped.
            int intBaseBracketIdx = strBldTitle.lastIndexOf("(");
            int intCloseBracketIdx = strBldTitle.indexOf(")", intBaseBracketIdx);

            // Trace for language 1 with "Station (EV)": base = 8 and close = 11. The newline goes
            // in at index 8, shifting the text by one, so the bold span covers "Station " and the
            // size span covers the newline, "(EV", but not ")". "(EV" at index 0 fails the > 0
            // test and falls back to the last "(".
            if (MgrConfig.getInstance().getLanguage() == 1) {
                if (strBldTitle.indexOf("(EV") > 0)
                    strBldTitle.insert(strBldTitle.indexOf("(EV"), "\n");
                else if (intBaseBracketIdx >= 0)
                    strBldTitle.insert(intBaseBracketIdx, "\n");
                // The "n)" search runs on the shifted text and moves the end one past the "n"; it
                // only applies where that two-character sequence occurs after base.
                if (strBldTitle.indexOf("n)", intBaseBracketIdx) > 0)
                    intCloseBracketIdx = strBldTitle.indexOf("n)", intBaseBracketIdx) + 1;
            }

            Spannable spannable = new SpannableString(strBldTitle.toString());
            // Needs base > 0, since a title starting with "(" would give an empty bold range.
            if (intBaseBracketIdx > 0)
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, intBaseBracketIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Resources res = AtlanSmart.appContext.getResources();
            // The dimension is already in pixels, hence dip = false in the size span.
            final int baseTxtSize = res.getDimensionPixelSize(R.dimen.dp17_5);
            if (intBaseBracketIdx >= 0 && intCloseBracketIdx > intBaseBracketIdx)
                spannable.setSpan(new AbsoluteSizeSpan(baseTxtSize, false), intBaseBracketIdx, intCloseBracketIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CardViewHolder.getEvTitleView(holder).setText(spannable);

            // Unlike the plain card, the EV distance is shown even when it is 0.
            CardViewHolder.getEvDistanceView(holder).setText(DisplayFormatter.formatDistanceWithSpace(location.m_nDistance));
            // Uses the language-0 address order and abbreviation for every language.
            if (!location.m_LCodeNm.equals(""))
                CardViewHolder.getEvAddressView(holder).setText(MgrConfig.getInstance().abbreviationAddress(location.m_LCodeNm));
            else if (!location.m_szHcodeAddress.equals(""))
                CardViewHolder.getEvAddressView(holder).setText(MgrConfig.getInstance().abbreviationAddress(location.m_szHcodeAddress));
            else
                CardViewHolder.getEvAddressView(holder).setText(MgrConfig.getInstance().abbreviationAddress(location.m_szLcodeAddress));

            // Priority: fast chargers with free units; else slow chargers with free units; else
            // the fast total with a status text. With no fast chargers, the slow row shows either
            // free units or status. With neither, the slow row is hidden.
            if (parseIntOrZero(location.m_eFastCnt) > 0) {
                if (parseIntOrZero(location.m_eFastChargerPossiCnt) > 0) {
                    // Colours from index 0 to the last space, that is the count and unit, leaving
                    // the final word plain, provided dynamic_available holds no space itself.
                    if (MgrConfig.getInstance().getLanguage() == 1) {
                        CardViewHolder.getFastType1View(holder).setText(location.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit));

                        String strFastType2 = location.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                        Spannable fastSpannable = new SpannableString(strFastType2);
                        fastSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, strFastType2.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CardViewHolder.getFastType2View(holder).setText(fastSpannable);
                    } else {
                        // The first view ends with a space and the second starts with "중 ", so the
                        // first space plus one is where the free count begins; colour and bold run
                        // from there to the last space.
                        CardViewHolder.getFastType1View(holder).setText(location.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");

                        String strFastType2 = "중 " + location.m_eFastChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                        Spannable fastSpannable = new SpannableString(strFastType2);
                        fastSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), strFastType2.indexOf(" ") + 1, strFastType2.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        fastSpannable.setSpan(new StyleSpan(Typeface.BOLD), strFastType2.indexOf(" ") + 1, strFastType2.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CardViewHolder.getFastType2View(holder).setText(fastSpannable);
                    }
                    CardViewHolder.getFastTypeLayout(holder).setVisibility(View.VISIBLE);
                    CardViewHolder.getSlowTypeLayout(holder).setVisibility(View.GONE);
                } else if (parseIntOrZero(location.m_eSlowCnt) > 0 && parseIntOrZero(location.m_eSlowChargerPossiCnt) > 0) {
                    if (MgrConfig.getInstance().getLanguage() == 1) {
                        CardViewHolder.getSlowType1View(holder).setText(location.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit));

                        String strSlowType2 = location.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                        Spannable slowSpannable = new SpannableString(strSlowType2);
                        slowSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, strSlowType2.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CardViewHolder.getSlowType2View(holder).setText(slowSpannable);
                    } else {
                        CardViewHolder.getSlowType1View(holder).setText(location.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");

                        String strSlowType2 = "중 " + location.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                        Spannable slowSpannable = new SpannableString(strSlowType2);
                        slowSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), strSlowType2.indexOf(" ") + 1, strSlowType2.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        slowSpannable.setSpan(new StyleSpan(Typeface.BOLD), strSlowType2.indexOf(" ") + 1, strSlowType2.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CardViewHolder.getSlowType2View(holder).setText(slowSpannable);
                    }

                    CardViewHolder.getFastTypeLayout(holder).setVisibility(View.GONE);
                    CardViewHolder.getSlowTypeLayout(holder).setVisibility(View.VISIBLE);
                } else {
                    CardViewHolder.getFastType1View(holder).setText((MgrConfig.getInstance().getLanguage() == 1) ?
                            location.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) : location.m_eFastCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");

                    // Parsed status 0 up to length minus 1 picks that array entry; anything at or
                    // above the length, and an empty status parsed as 0, shows entry 0. With a
                    // 4-entry array, status "7" shows entry 0.
                    CardViewHolder.getFastType2View(holder).setText(parseIntOrZero(location.m_eFastChargerStatus) < AtlanSmart.getStringArray2(R.array.ev_charger_status).length ?
                            AtlanSmart.getStringArray2(R.array.ev_charger_status)[parseIntOrZero(location.m_eFastChargerStatus)] : AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);

                    CardViewHolder.getFastTypeLayout(holder).setVisibility(View.VISIBLE);
                    CardViewHolder.getSlowTypeLayout(holder).setVisibility(View.GONE);
                }
                CardViewHolder.getTypeRootLayout(holder).setVisibility(View.VISIBLE);
            } else if (parseIntOrZero(location.m_eSlowCnt) > 0) {
                if (parseIntOrZero(location.m_eSlowChargerPossiCnt) > 0) {
                    if (MgrConfig.getInstance().getLanguage() == 1) {
                        CardViewHolder.getSlowType1View(holder).setText(location.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit));

                        String strSlowType2 = location.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                        Spannable slowSpannable = new SpannableString(strSlowType2);
                        slowSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), 0, strSlowType2.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CardViewHolder.getSlowType2View(holder).setText(slowSpannable);
                    } else {
                        CardViewHolder.getSlowType1View(holder).setText(location.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");

                        String strSlowType2 = "중 " + location.m_eSlowChargerPossiCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " " + AtlanSmart.getString2(R.string.dynamic_available);
                        Spannable slowSpannable = new SpannableString(strSlowType2);
                        slowSpannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_point)), strSlowType2.indexOf(" ") + 1, strSlowType2.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        slowSpannable.setSpan(new StyleSpan(Typeface.BOLD), strSlowType2.indexOf(" ") + 1, strSlowType2.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CardViewHolder.getSlowType2View(holder).setText(slowSpannable);
                    }
                } else {
                    // Status text replaces the availability line when no slow charger is free; the
                    // count keeps the same trailing-space rule as above.
                    CardViewHolder.getSlowType1View(holder).setText((MgrConfig.getInstance().getLanguage() == 1) ?
                            location.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) : location.m_eSlowCnt + AtlanSmart.getString2(R.string.dynamic_unit) + " ");

                    CardViewHolder.getSlowType2View(holder).setText(parseIntOrZero(location.m_eSlowChargerStatus) < AtlanSmart.getStringArray2(R.array.ev_charger_status).length ?
                            AtlanSmart.getStringArray2(R.array.ev_charger_status)[parseIntOrZero(location.m_eSlowChargerStatus)] : AtlanSmart.getStringArray2(R.array.ev_charger_status)[0]);
                }
                CardViewHolder.getSlowTypeLayout(holder).setVisibility(View.VISIBLE);
                CardViewHolder.getTypeRootLayout(holder).setVisibility(View.VISIBLE);
            } else {
                // Only the slow row is hidden here; the fast row keeps its inflated visibility.
                CardViewHolder.getSlowTypeLayout(holder).setVisibility(View.GONE);
            }

            CardViewHolder.getAgencyView(holder).setText(location.m_eAgency);
            // The type block is shown on every EV card, even when neither count branch filled it.
            CardViewHolder.getTypeRootLayout(holder).setVisibility(View.VISIBLE);

            // Swapping these two makes the EV layout replace the plain card body for this page.
            CardViewHolder.getNormalLayout(holder).setVisibility(View.GONE);
            CardViewHolder.getEvLayout(holder).setVisibility(View.VISIBLE);
        } else {
            // Fallback card: the business line is shown only when m_DetailDesc has text.
            if (location.m_DetailDesc.equals("")) {
                CardViewHolder.getBusinessStatusLayout(holder).setVisibility(View.GONE);
            } else {
                CardViewHolder.getBusinessInfoView(holder).setText(location.m_DetailDesc);
                CardViewHolder.getBusinessStatusLayout(holder).setVisibility(View.VISIBLE);
            }
        }
        // The view is added only after binding so it appears fully filled. The tag makes each page
        // findable by position with findViewWithTag, for example "CardViewPosition2" for position
        // 2.
        container.addView(currentView);
        currentView.setTag("CardViewPosition" + position);
        return currentView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return object == view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to keep a reference to the root view; each child is
     * looked up once per page. findViewById returns null for an id the layout lacks, and the
     * branches above dereference these views, so the layout at resourceIds index 0 must contain
     * every id those branches use.
     */
    private static class CardViewHolder extends RecyclerView.ViewHolder {
        private final ImageView detailImage;
        private final TextViewEx titleView;

        private final TextView distanceView;
        private final TextViewEx addressView;

        private final LinearLayout gasStationLayout;
        private final TextView gasSymbolView;
        private final TextViewEx gasPriceView;
        private final ImageView carWashIcon;
        private final ImageView carFixIcon;
        private final ImageView gasSelfIcon;

        private final LinearLayout businessStatusLayout;
        private final TextViewEx businessInfoView;

        /**
         * Parking views are public and read directly by instantiateItem, while the other views go
         * through the static getters below.
         */
        public final LinearLayout parkingInfoLayout;
        public final TextViewEx parkingStatusView;
        public final LinearLayout parkingSpaceLayout;
        public final TextViewEx parkingSpaceView;
        public final TextViewEx parkingAvailableView;
        public final View parkingDivider;

        private final LinearLayout normalLayout;

        private final RelativeLayout evLayout;
        private final ImageView evMarkIcon;
        private final TextView evTitleView;
        private final TextViewEx evDistanceView;
        private final TextViewEx evAddressView;

        private final LinearLayout typeRootLayout;
        private final LinearLayout fastTypeLayout;
        private final TextViewEx fastType0View;
        private final TextViewEx fastType1View;
        private final TextViewEx fastType2View;

        private final LinearLayout slowTypeLayout;
        private final TextViewEx slowType0View;
        private final TextViewEx slowType1View;
        private final TextViewEx slowType2View;

        private final TextView agencyView;

        /**
         * Every lookup is done here, so binding code never searches the view tree again.
         */
        private CardViewHolder(View itemView) {
            super(itemView);
            detailImage = itemView.findViewById(R.id.cardview_detail_img);
            titleView = itemView.findViewById(R.id.cardview_title);

            distanceView = itemView.findViewById(R.id.cardview_distance);
            addressView = itemView.findViewById(R.id.cardview_address);

            gasStationLayout = itemView.findViewById(R.id.cardview_gas_station_layout);
            gasSymbolView = itemView.findViewById(R.id.gas_symbol);
            gasPriceView = itemView.findViewById(R.id.gas_price);
            carWashIcon = itemView.findViewById(R.id.car_wash);
            carFixIcon = itemView.findViewById(R.id.car_fix);
            gasSelfIcon = itemView.findViewById(R.id.gas_self_symbol);

            businessStatusLayout = itemView.findViewById(R.id.business_status_layout);
            businessInfoView = itemView.findViewById(R.id.business_info);

            parkingInfoLayout = itemView.findViewById(R.id.ll_parking_info_layout);
            parkingStatusView = itemView.findViewById(R.id.tv_parking_current_status);
            parkingSpaceLayout = itemView.findViewById(R.id.ll_parking_space);
            parkingSpaceView = itemView.findViewById(R.id.tv_parking_space);
            parkingAvailableView = itemView.findViewById(R.id.tv_parking_available_space);
            parkingDivider = itemView.findViewById(R.id.v_parking_div_line);

            normalLayout = itemView.findViewById(R.id.cardview_normal_layout);

            evLayout = itemView.findViewById(R.id.cardview_ev_layout);
            evMarkIcon = itemView.findViewById(R.id.iv_ev_mark);
            evTitleView = itemView.findViewById(R.id.tv_ev_item_title);
            evDistanceView = itemView.findViewById(R.id.tv_ev_item_distance);
            evAddressView = itemView.findViewById(R.id.tv_ev_item_addr);

            typeRootLayout = itemView.findViewById(R.id.ll_type_root);
            fastTypeLayout = itemView.findViewById(R.id.ll_ev_type_fast);
            fastType0View = itemView.findViewById(R.id.tv_ev_type_fast0);
            fastType1View = itemView.findViewById(R.id.tv_ev_type_fast1);
            fastType2View = itemView.findViewById(R.id.tv_ev_type_fast2);

            slowTypeLayout = itemView.findViewById(R.id.ll_ev_type_slow);
            slowType0View = itemView.findViewById(R.id.tv_ev_type_slow0);
            slowType1View = itemView.findViewById(R.id.tv_ev_type_slow1);
            slowType2View = itemView.findViewById(R.id.tv_ev_type_slow2);

            agencyView = itemView.findViewById(R.id.tv_ev_agency);
        }

        /**
         * Each static getter returns the matching field unchanged, with no null check or lookup.
         */
        static ImageView getDetailImage(CardViewHolder holder) {
            return holder.detailImage;
        }

        static ImageView getCarFixIcon(CardViewHolder holder) {
            return holder.carFixIcon;
        }

        static ImageView getCarWashIcon(CardViewHolder holder) {
            return holder.carWashIcon;
        }

        static ImageView getGasSelfIcon(CardViewHolder holder) {
            return holder.gasSelfIcon;
        }

        static LinearLayout getBusinessStatusLayout(CardViewHolder holder) {
            return holder.businessStatusLayout;
        }

        static LinearLayout getFastTypeLayout(CardViewHolder holder) {
            return holder.fastTypeLayout;
        }

        static LinearLayout getTypeRootLayout(CardViewHolder holder) {
            return holder.typeRootLayout;
        }

        static LinearLayout getSlowTypeLayout(CardViewHolder holder) {
            return holder.slowTypeLayout;
        }

        static LinearLayout getGasStationLayout(CardViewHolder holder) {
            return holder.gasStationLayout;
        }

        static LinearLayout getNormalLayout(CardViewHolder holder) {
            return holder.normalLayout;
        }

        static RelativeLayout getEvLayout(CardViewHolder holder) {
            return holder.evLayout;
        }

        static TextViewEx getEvAddressView(CardViewHolder holder) {
            return holder.evAddressView;
        }

        static TextView getAgencyView(CardViewHolder holder) {
            return holder.agencyView;
        }

        static TextViewEx getBusinessInfoView(CardViewHolder holder) {
            return holder.businessInfoView;
        }

        static TextViewEx getEvDistanceView(CardViewHolder holder) {
            return holder.evDistanceView;
        }

        static TextView getEvTitleView(CardViewHolder holder) {
            return holder.evTitleView;
        }

        static TextViewEx getFastType1View(CardViewHolder holder) {
            return holder.fastType1View;
        }

        static TextViewEx getFastType2View(CardViewHolder holder) {
            return holder.fastType2View;
        }

        static TextViewEx getSlowType1View(CardViewHolder holder) {
            return holder.slowType1View;
        }

        static TextViewEx getSlowType2View(CardViewHolder holder) {
            return holder.slowType2View;
        }

        static TextViewEx getAddressView(CardViewHolder holder) {
            return holder.addressView;
        }

        static TextView getDistanceView(CardViewHolder holder) {
            return holder.distanceView;
        }

        static TextViewEx getGasPriceView(CardViewHolder holder) {
            return holder.gasPriceView;
        }

        static TextView getGasSymbolView(CardViewHolder holder) {
            return holder.gasSymbolView;
        }

        static TextViewEx getTitleView(CardViewHolder holder) {
            return holder.titleView;
        }
    }
}
