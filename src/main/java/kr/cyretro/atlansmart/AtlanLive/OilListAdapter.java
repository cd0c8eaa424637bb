/*
 * Fills a list view with fuel station rows and opens a station's details when its detail icon is
 * tapped. getView inflates or reuses a row, keeping its child views in a ViewHolder stored as the
 * view's tag. bindView then writes the station's logo, fuel label, price, title, distance, address
 * and service flags into that row. The fuel type shown comes from the current navigation mode's
 * configuration, or from the live search vehicle type in electric mode, and getPriceText uses the
 * same rule to pick the price field. Each detail icon carries its row position as a tag, which the
 * shared click listener uses to look up the station and pass it to a PoiOverlayPlacer.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import navistate.DeviceInfo;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.AppState;

public class OilListAdapter extends BaseAdapter {

	/**
	 * Backing rows; the constructor keeps the caller's list reference, so later changes to that
	 * list show in getItem and bindView but not in count.
	 */
	ArrayList<LOCINFO> locations;
	final Context context;
	final PoiOverlayPlacer listener;
	/**
	 * Row count taken once from locations.size() at construction; getCount keeps reporting it even
	 * if the list later changes size.
	 */
	int count;
	/**
	 * Row drawn with the selected background when the display mode is 2; it starts at 0, so the
	 * first row is highlighted until setSelectedPosition changes it.
	 */
	int selectedPosition = 0;

	public OilListAdapter(final Context context, final ArrayList locations) {
		super();

		this.context = context;
		this.locations = locations;
		this.count = this.locations.size();
		// One placer per adapter, shared by every row's detail click.
		listener = new PoiOverlayPlacer();
	}

	public OilListAdapter(final Context context, final int layoutId, final ArrayList<LOCINFO> locations) {
		this(context, locations);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the formatted price for the active fuel type, or an empty string when the type is
	 * none of the four handled codes. bindView treats that empty result as no price. For example,
	 * fuel type 2 formats m_szDieselPrice.
	 */
	private String getPriceText(LOCINFO loc) {
		int fuelType = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
		// In electric mode the configured fuel type is replaced by the live search vehicle type,
		// the same override bindView applies, so the price and the label agree.
		if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC)
			fuelType = LiveSearchState.getInstance().vehicleType;

		switch (fuelType) {
		case 129:
			return AppState.getInstance().formatPrice(loc.m_szLpgPrice);
		case 4:
			return AppState.getInstance().formatPrice(loc.m_szPreGasolinePrice);
		case 1:
			return AppState.getInstance().formatPrice(loc.m_szGasolinePrice);
		case 2:
			return AppState.getInstance().formatPrice(loc.m_szDieselPrice);
		}
		return "";
	}

	private void bindView(ViewHolder holder, int position) {
		// Binds only when the list is non-empty and no larger than the count taken at
		// construction; otherwise the view is returned without being rebound.
		if ((locations.size() != 0) && (locations.size() <= count)) {
			LOCINFO loc = locations.get(position);

			// Both branches set a background because rows are recycled and would otherwise keep
			// the previous row's highlight.
			if (selectedPosition == position && DeviceInfo.getInstance().getDisplayMode() == 2)
				holder.rootLayout.setBackgroundResource(R.drawable.hot_select_s_bg);
			else
				holder.rootLayout.setBackgroundResource(R.drawable.bottom_list_bg);

			int fuelType = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
			if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC)
				fuelType = LiveSearchState.getInstance().vehicleType;

			// 주유소 로고.
			if(fuelType == 129){
				// For code 129 the logo is chosen mainly from m_szGasBrand and uses the LPG logo
				// variants; every other fuel type is matched on m_szOilBrand below. In both
				// branches, unmatched brand codes fall through to a generic station logo.
				if(loc.m_szGasBrand.equals("SKE") || loc.m_szOilBrand.equals("SKG")){ // SK
					holder.emblemImage.setImageResource(R.drawable.logo_sk_lpg);
				} else if (loc.m_szGasBrand.equals("GSC")) { // GS칼텍스
					holder.emblemImage.setImageResource(R.drawable.logo_gs_lpg);
				} else if (loc.m_szGasBrand.equals("HDO")) { // 현대오일뱅크
					holder.emblemImage.setImageResource(R.drawable.logo_oilbank_lpg);
				} else if (loc.m_szGasBrand.equals("SOL")) {// S-OIL
					holder.emblemImage.setImageResource(R.drawable.logo_soil_lpg);
				}  else if (loc.m_szGasBrand.equals("E1G")) { // E1
					holder.emblemImage.setImageResource(R.drawable.logo_e1);
				} else { // 알뜰 주유소 or 기타 정유사 주유소
					holder.emblemImage.setImageResource(R.drawable.logo_station_lpg);
				}
			} else {
				if(loc.m_szOilBrand.equals("SKE")){
					holder.emblemImage.setImageResource(R.drawable.logo_sk);
				} else if (loc.m_szOilBrand.equals("GSC")) {
					holder.emblemImage.setImageResource(R.drawable.logo_gs);
				} else if (loc.m_szOilBrand.equals("HDO")) {
					holder.emblemImage.setImageResource(R.drawable.logo_oilbank);
				} else if (loc.m_szOilBrand.equals("SOL")) {
					holder.emblemImage.setImageResource(R.drawable.logo_soil);
				} else if (loc.m_szOilBrand.equals("NHO")) {
	 				holder.emblemImage.setImageResource(R.drawable.logo_nh);					
				} else if (loc.m_szOilBrand.equals("RTO") || loc.m_szOilBrand.equals("RTX")) { 
					holder.emblemImage.setImageResource(R.drawable.logo_altteul);
				} else { // 기타 정유사 주유소
					holder.emblemImage.setImageResource(R.drawable.logo_station);					
				}
			}

			// 기름종류
			switch (fuelType) {
			// An unhandled fuel code leaves the label's text and background from the row's
			// previous binding. The price check below still hides that label, because getPriceText
			// returns empty for those codes.
			case 1:
				holder.oilIconText.setText(context.getText(R.string.gasoline_text));
				holder.oilIconText.setBackgroundResource(R.drawable.gasoline_bg01);
				break;
			case 2:
				holder.oilIconText.setText(context.getText(R.string.diesel_text));
				holder.oilIconText.setBackgroundResource(R.drawable.gasoline_bg02);
				break;
			case 4:
				holder.oilIconText.setText(context.getText(R.string.premium_gasoline_text));
				holder.oilIconText.setBackgroundResource(R.drawable.gasoline_bg01);
				break;
			case 129:
				holder.oilIconText.setText(context.getText(R.string.lpg_text));
				holder.oilIconText.setBackgroundResource(R.drawable.gasoline_bg03);
				break;
			}

			// Price and fuel label are hidden or shown together, so the label never appears
			// without a price.
			if (getPriceText(loc).equals("")) {
				holder.priceText.setVisibility(View.GONE);
				holder.oilIconText.setVisibility(View.GONE);
			} else {
				holder.priceText.setText(getPriceText(loc));
				holder.priceText.setVisibility(View.VISIBLE);
				holder.oilIconText.setVisibility(View.VISIBLE);
			}

			holder.titleText.setText(loc.m_szLocSubTitle);

			// Only the exact value "Y" adds the self-service icon; the else branch clears it so a
			// recycled row does not keep it.
			if (loc.m_szSelfStatus.equals("Y")) {
				holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oil_self, 0);
				holder.titleText.setCompoundDrawablePadding((int) AtlanSmart.getDimension2(R.dimen.dp5));	
			} else {
				holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.titleText.setCompoundDrawablePadding(0);
			}

			holder.distanceText.setText(DisplayFormatter.formatDistanceKmOrMetersCompact(loc.m_nDistance));
			String address = "";

			if (loc.m_szHcodeAddress != null && !"".equals(loc.m_szHcodeAddress)) { // 호코드주소에 값이 있으면
																					// 우선 화면에 노출한다.
				address = MgrConfig.getInstance().abbreviationAddress(loc.m_szHcodeAddress);
			} else {
				// Falls back to m_LCodeNm, then to m_szLcodeAddress; whichever is chosen is
				// shortened by abbreviationAddress.
				if (loc.m_LCodeNm != null && !"".equals(loc.m_LCodeNm)) {
					address = MgrConfig.getInstance().abbreviationAddress(loc.m_LCodeNm);
				} else { // 그외에는 lcode 주소를 사용한다.
					address = MgrConfig.getInstance().abbreviationAddress(loc.m_szLcodeAddress);
				}
			}

			holder.addressText.setText(address);

			if (loc.m_bCarWash) {
				holder.washText.setVisibility(View.VISIBLE);
			} else {
				holder.washText.setVisibility(View.GONE);
			}

			if (loc.m_bMaintenance) {
				holder.carFixText.setVisibility(View.VISIBLE);
			} else {
				holder.carFixText.setVisibility(View.GONE);
			}

			// The third line shows if any of wash, maintenance or price is visible. For example, a
			// station with no price, no car wash and no maintenance hides the line entirely. This
			// reads the visibilities set just above, so it must stay after them.
			if (holder.washText.getVisibility() == View.VISIBLE || holder.carFixText.getVisibility() == View.VISIBLE || holder.priceText.getVisibility() == View.VISIBLE) {
				holder.line3Layout.setVisibility(View.VISIBLE);
			} else {
				holder.line3Layout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Redraws the list so the highlight moves; a position outside the list matches no row, so
	 * nothing is highlighted.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row inflates the layout without a parent and keeps its children in a ViewHolder
		// stored as the tag; a recycled row reads that holder back.
		if(view == null) {
			viewHolder = new ViewHolder();

			LayoutInflater lif = LayoutInflater.from(context);
			view = lif.inflate(R.layout.atlanlive_listview_item_oillist, null);
			viewHolder.emblemImage = (ImageView) view.findViewById(R.id.listoil_imgview_emblem);
			viewHolder.oilIconText = (TextView) view.findViewById(R.id.listoil_textview_oilicon);
			viewHolder.priceText = (TextView) view.findViewById(R.id.listoil_textview_price);
			viewHolder.titleText = (TextView) view.findViewById(R.id.listoil_textview_title);
			viewHolder.distanceText = (TextView) view.findViewById(R.id.listoil_textview_distance);
			viewHolder.addressText = (TextView) view.findViewById(R.id.listoil_textview_addr);
			viewHolder.washText = (TextView) view.findViewById(R.id.listoil_textview_wash);
			viewHolder.carFixText = (TextView) view.findViewById(R.id.listoil_textview_carfix);
			viewHolder.line3Layout = (LinearLayout) view.findViewById(R.id.layout_oilinfo_line3);
			viewHolder.detailImage = (ImageView) view.findViewById(R.id.listoil_imgview_detail);
			viewHolder.rootLayout = (RelativeLayout)view.findViewById(R.id.root_listview_hotplaceoil);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		bindView(viewHolder, position);
		
		// Reset on every bind because a recycled view would otherwise still carry the position of
		// the row it showed before.
		viewHolder.detailImage.setTag(position);
		viewHolder.detailImage.setOnClickListener(clickListener);
		
		return view;
	}

	final View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The row position from the detail icon's tag is passed unchanged to setSortOption and
			// then used to fetch the station handed to the placer.
			int index = (Integer)v.getTag();
			LiveSearchState.getInstance().setSortOption(index); 
			LOCINFO info = locations.get(index);

			listener.prepareDetailLocation(info);
		}
	};
	/**
	 * Child views of one row, looked up once per inflated view so that each later binding skips
	 * the findViewById calls.
	 */
	static class ViewHolder {
		public ImageView emblemImage;
		public TextView oilIconText;
		public TextView priceText;
		public TextView titleText;
		public TextView distanceText;
		public TextView addressText;
		public TextView washText;
		public TextView carFixText;
		public LinearLayout line3Layout;
		public ImageView detailImage;
		public RelativeLayout rootLayout;
	}
}
