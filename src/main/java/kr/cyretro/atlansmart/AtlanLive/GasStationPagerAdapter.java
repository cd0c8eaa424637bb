/*
 * Supplies the pages of a ViewPager of gas station cards, one card per station, or a single
 * no-result card when the list is empty. The constructor copies the stations into a list that the
 * adapter owns. instantiateItem inflates a card for a position and picks the fuel type from the
 * current navigation mode, or from the live search vehicle type in electric mode. It then fills
 * the brand logo, fuel label, price, title, distance, address and service badges from the station.
 * getFuelPriceText repeats the same fuel type choice to pick which price to show. One shared click
 * listener maps the detail button back to a station through the PoiCardView singleton's current
 * page and hands it to a PoiOverlayPlacer.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

/**
 * Requires a context that is an Activity, because instantiateItem casts it to get the inflater for
 * every card.
 */
public class GasStationPagerAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Created by the constructor; it receives the station picked through the detail button of any
     * card.
     */
    final PoiOverlayPlacer selectionListener;

    /**
     * Only the first value is ever read, as the layout resource inflated for every card;
     * constructing with no values makes instantiateItem throw IndexOutOfBoundsException.
     */
    private final ArrayList<Integer> fuelTypes = new ArrayList<>();
    /**
     * Adapter-owned list filled in the constructor; its order defines page positions, and
     * getStations exposes it directly.
     */
    private final ArrayList<LOCINFO> stations = new ArrayList<>();
    /**
     * Overwritten on each instantiateItem call, so it holds the most recently inflated card, not
     * necessarily the one on screen.
     */
    private View currentItemView;

    /**
     * Shared by every card, it ignores the clicked view and looks up the station at PoiCardView's
     * current page, so that page number must match this adapter's positions; a page past the end
     * of stations throws IndexOutOfBoundsException, and so does any page when the list is empty.
     */
    final View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LOCINFO station = stations.get(PoiCardView.getInstance().getCurrentPage());
            selectionListener.prepareDetailLocation(station);
        }
    };

    /**
     * Each station is added as its Copy() result to a new list, so adding or removing entries in
     * the caller's list later doesn't change the pages; the varargs values are kept in order.
     */
    public GasStationPagerAdapter(Context context, List<LOCINFO> stations, int... fuelTypeResources) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectionListener = new PoiOverlayPlacer();
        for (int fuelType : fuelTypeResources) {
            this.fuelTypes.add(fuelType);
        }
        for (int i = 0; i < stations.size(); i++) {
            this.stations.add(stations.get(i).Copy());
        }
    }

    /**
     * Removes the card that instantiateItem added; the object is that same View, as
     * isViewFromObject relies on.
     */
    @Override
    public void destroyItem(@NonNull View view, int i, @NonNull Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    // With no stations a single "no result" card is still shown
    @Override
    public int getCount() {
        // For example, three stations give 3 pages, while none gives 1 page whose position 0 takes
        // the no-result branch of instantiateItem.
        return stations.size() == 0 ? 1 : stations.size();
    }

    /**
     * Builds a fresh card on every call with no view reuse, adds it to the container, and returns
     * the view itself as the page key.
     */
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        currentItemView = ((Activity) context).getLayoutInflater().inflate(fuelTypes.get(0), container, false);
        GasStationViewHolder holder = new GasStationViewHolder(currentItemView);
        LOCINFO station;
        if (stations.size() > 0) {
            station = stations.get(position);
            // Fuel type is taken from the current navi mode, except in electric mode where the
            // live search vehicle type replaces it; getFuelPriceText makes the same choice, so the
            // two must be changed together.
            int fuelType = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
            if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                fuelType = LiveSearchState.getInstance().vehicleType;
            }
            // 129 is the value the label switch below shows as LPG; for it the logo comes from
            // m_szGasBrand, and for any other fuel type from m_szOilBrand.
            if (fuelType == 129) {
                // The SK LPG logo is used when the gas brand is SKE or the oil brand is SKG; for
                // example, gas brand SKE with oil brand GSC still gets the SK logo, not the GS LPG
                // one. Both brand fields must be non-null here, since equals is called on them.
                if (!station.m_szGasBrand.equals("SKE") && (!station.m_szOilBrand.equals("SKG"))) {
                    if (station.m_szGasBrand.equals("GSC")) {
                        holder.brandImage.setImageResource(R.drawable.logo_gs_lpg);
                    } else if (station.m_szGasBrand.equals("HDO")) {
                        holder.brandImage.setImageResource(R.drawable.logo_oilbank_lpg);
                    } else if (station.m_szGasBrand.equals("SOL")) {
                        holder.brandImage.setImageResource(R.drawable.logo_soil_lpg);
                    } else if (station.m_szGasBrand.equals("E1G")) {
                        holder.brandImage.setImageResource(R.drawable.logo_e1);
                    } else {
                        holder.brandImage.setImageResource(R.drawable.logo_station_lpg);
                    }
                } else {
                    holder.brandImage.setImageResource(R.drawable.logo_sk_lpg);
                }
            } else if (station.m_szOilBrand.equals("SKE")) {
                holder.brandImage.setImageResource(R.drawable.logo_sk);
            } else if (station.m_szOilBrand.equals("GSC")) {
                holder.brandImage.setImageResource(R.drawable.logo_gs);
            } else if (station.m_szOilBrand.equals("HDO")) {
                holder.brandImage.setImageResource(R.drawable.logo_oilbank);
            } else if (station.m_szOilBrand.equals("SOL")) {
                holder.brandImage.setImageResource(R.drawable.logo_soil);
            } else if (station.m_szOilBrand.equals("NHO")) {
                holder.brandImage.setImageResource(R.drawable.logo_nh);
            } else if (station.m_szOilBrand.equals("RTO") || station.m_szOilBrand.equals("RTX")) {
                holder.brandImage.setImageResource(R.drawable.logo_altteul);
            } else {
                holder.brandImage.setImageResource(R.drawable.logo_station);
            }
            // Values other than 1, 2, 4 and 129 leave the label's inflated text and background
            // unchanged; getFuelPriceText then returns an empty string, so the label is hidden
            // below anyway.
            switch (fuelType) {
                case 1:
                    holder.fuelTypeLabel.setText(context.getText(R.string.gasoline_text));
                    holder.fuelTypeLabel.setBackgroundResource(R.drawable.gasoline_bg01);
                    break;
                case 2:
                    holder.fuelTypeLabel.setText(context.getText(R.string.diesel_text));
                    holder.fuelTypeLabel.setBackgroundResource(R.drawable.gasoline_bg02);
                    break;
                case 4:
                    holder.fuelTypeLabel.setText(context.getText(R.string.premium_gasoline_text));
                    holder.fuelTypeLabel.setBackgroundResource(R.drawable.gasoline_bg01);
                    break;
                case 129:
                    holder.fuelTypeLabel.setText(context.getText(R.string.lpg_text));
                    holder.fuelTypeLabel.setBackgroundResource(R.drawable.gasoline_bg03);
                    break;
            }
            // An empty price, from an unmatched fuel type or from formatPrice, hides both the
            // price and the fuel label.
            String fuelPrice = getFuelPriceText(station);
            if (fuelPrice.equals("")) {
                holder.priceText.setVisibility(View.GONE);
                holder.fuelTypeLabel.setVisibility(View.GONE);
            } else {
                holder.priceText.setText(fuelPrice);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.fuelTypeLabel.setVisibility(View.VISIBLE);
            }
            holder.titleText.setText(station.m_szLocSubTitle);
            // Only a self status of exactly "Y" adds the self-service icon to the right of the
            // title; other cards clear the icon and padding explicitly.
            if (station.m_szSelfStatus.equals("Y")) {
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oil_self, 0);
                holder.titleText.setCompoundDrawablePadding((int) AtlanSmart.getDimension2(R.dimen.dp5));
            } else {
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.titleText.setCompoundDrawablePadding(0);
            }
            holder.distanceText.setText(DisplayFormatter.formatDistanceWithSpace(station.m_nDistance));
            String address;
            // The address falls back in order through m_szHcodeAddress, m_LCodeNm and
            // m_szLcodeAddress, skipping each that is null or empty; for example, a null Hcode
            // address and an empty LCodeNm give the abbreviated Lcode address.
            if (station.m_szHcodeAddress == null || station.m_szHcodeAddress.equals("")) {
                if (station.m_LCodeNm == null || station.m_LCodeNm.equals("")) {
                    address = MgrConfig.getInstance().abbreviationAddress(station.m_szLcodeAddress);
                } else {
                    address = MgrConfig.getInstance().abbreviationAddress(station.m_LCodeNm);
                }
            } else {
                address = MgrConfig.getInstance().abbreviationAddress(station.m_szHcodeAddress);
            }
            holder.addressText.setText(address);
            if (station.m_bCarWash) {
                holder.washBadge.setVisibility(View.VISIBLE);
            } else {
                holder.washBadge.setVisibility(View.GONE);
            }
            if (station.m_bMaintenance) {
                holder.carfixBadge.setVisibility(View.VISIBLE);
            } else {
                holder.carfixBadge.setVisibility(View.GONE);
            }
            // The third line is hidden only when the wash badge, the maintenance badge and the
            // price are all hidden, so a card with no services and no price drops the empty row.
            if (holder.washBadge.getVisibility() != View.VISIBLE && holder.carfixBadge.getVisibility() != View.VISIBLE && holder.priceText.getVisibility() != View.VISIBLE) {
                holder.line3Layout.setVisibility(View.GONE);
            } else {
                holder.line3Layout.setVisibility(View.VISIBLE);
            }
            // The result branch leaves noResultLayout as inflated and only makes the station parts
            // visible.
            holder.detailButton.setOnClickListener(detailClickListener);
            holder.oilInfoLayout.setVisibility(View.VISIBLE);
            holder.detailButton.setVisibility(View.VISIBLE);
            holder.brandImage.setVisibility(View.VISIBLE);
        } else {
            // For an empty list, the station parts are hidden and the message depends on
            // searchStatus: 1 picks the no-result string and 2 the search-fail string, while any
            // other status leaves the inflated text.
            holder.noResultLayout.setVisibility(View.VISIBLE);
            holder.oilInfoLayout.setVisibility(View.GONE);
            holder.detailButton.setVisibility(View.GONE);
            holder.brandImage.setVisibility(View.GONE);
            if (LiveSearchState.getInstance().searchStatus == 1) {
                holder.noResultText.setText(AtlanSmart.appContext.getResources().getString(R.string.hotplace_no_search_result));
            } else if (LiveSearchState.getInstance().searchStatus == 2) {
                holder.noResultText.setText(AtlanSmart.appContext.getResources().getString(R.string.hotplace_search_fail));
            }
        }
        container.addView(currentItemView);
        // Tags the card with its position, for example "CardViewPosition2" for the third page.
        currentItemView.setTag("CardViewPosition" + position);
        return currentItemView;
    }

    /**
     * Returns the formatted price field matching the fuel type (gasoline, diesel, premium gasoline
     * or LPG for 1, 2, 4 and 129), or an empty string for any other type.
     */
    private String getFuelPriceText(LOCINFO station) {
        String priceText = "";
        int fuelType = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
        if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
            fuelType = LiveSearchState.getInstance().vehicleType;
        }
        switch (fuelType) {
            case 1:
                priceText = AppState.getInstance().formatPrice(station.m_szGasolinePrice);
                break;
            case 2:
                priceText = AppState.getInstance().formatPrice(station.m_szDieselPrice);
                break;
            case 4:
                priceText = AppState.getInstance().formatPrice(station.m_szPreGasolinePrice);
                break;
            case 129:
                priceText = AppState.getInstance().formatPrice(station.m_szLpgPrice);
                break;
        }
        return priceText;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own view, so reference identity is enough.
        return object == view;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it affect later
     * cards and detail-button lookups.
     */
    static ArrayList getStations(GasStationPagerAdapter adapter) {
        return adapter.stations;
    }

    /**
     * Finds every card subview once for each inflated card; the station views and the no-result
     * views come from the same layout.
     */
    static class GasStationViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout oilInfoLayout;
        public final ImageView brandImage;
        public final TextView fuelTypeLabel;
        public final TextView priceText;
        public final TextView titleText;
        public final TextView distanceText;
        public final TextView addressText;
        public final TextView washBadge;
        public final TextView carfixBadge;
        public final LinearLayout line3Layout;
        public final ImageView detailButton;
        public final RelativeLayout noResultLayout;
        public final TextView noResultText;

        public GasStationViewHolder(View itemView) {
            super(itemView);
            oilInfoLayout = itemView.findViewById(R.id.layout_cardview_oilinfo);
            brandImage = itemView.findViewById(R.id.cardviewoil_imgview_emblem);
            fuelTypeLabel = itemView.findViewById(R.id.cardviewoil_textview_oilicon);
            priceText = itemView.findViewById(R.id.cardviewoil_textview_price);
            titleText = itemView.findViewById(R.id.cardviewoil_textview_title);
            distanceText = itemView.findViewById(R.id.cardviewoil_textview_distance);
            addressText = itemView.findViewById(R.id.cardviewoil_textview_addr);
            washBadge = itemView.findViewById(R.id.cardviewoil_textview_wash);
            carfixBadge = itemView.findViewById(R.id.cardviewoil_textview_carfix);
            line3Layout = itemView.findViewById(R.id.layout_cardview_oilinfo_line3);
            detailButton = itemView.findViewById(R.id.cardviewoil_imgview_detail);
            noResultLayout = itemView.findViewById(R.id.cardviewoil_nosearchresult);
            noResultText = itemView.findViewById(R.id.noresultoil_text);
        }
    }
}
