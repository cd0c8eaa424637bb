/*
 * Builds the swipeable result cards of a live place search for a ViewPager: one card per location,
 * or a single no-result card when the list is empty. The constructor copies the given locations
 * and layout ids. instantiateItem inflates the first layout id, fills it through a new
 * CardViewHolder, and reads the search type and status from the LiveSearchState singleton each
 * time. It shows the parking fields when searchType is 3 and the food fields for any other value.
 * Tapping a card's detail image takes the location at PoiCardView's current page, stores that page
 * index in SearchController, and hands the location to a PoiOverlayPlacer.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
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
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class LiveCardPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<Integer> layoutIds;
    /**
     * Holds the view built by the latest instantiateItem call. Each call overwrites it, so it
     * refers only to the most recently created card, which is not necessarily the page on screen.
     */
    private View currentView;
    /**
     * Adapter-owned list filled with each input item's Copy(). Adding to or removing from the
     * caller's list later does not change the pages. getCount and the click listener both index
     * into this list.
     */
    private final ArrayList<LOCINFO> locations;
    /**
     * Must be an Activity, because instantiateItem casts it to one to reach its layout inflater.
     */
    private final Context context;
    /**
     * Receives the location chosen by a tap on a card's detail image.
     */
    final PoiOverlayPlacer selector;

    /**
     * Varargs layout ids are kept in order, but instantiateItem inflates only the first one. At
     * least one id must be passed, or layoutIds.get(0) throws when the first page is built.
     */
    public LiveCardPagerAdapter(Context context, List<LOCINFO> items,int... layoutIds){

        this.layoutIds = new ArrayList<>();
        this.locations = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.selector = new PoiOverlayPlacer();

        int layoutId;
        for (int length = layoutIds.length, i = 0; i < length; i++) {
            layoutId = layoutIds[i];
            this.layoutIds.add(layoutId);
        }

        // A null items list throws here. An empty one leaves locations empty, which getCount turns
        // into a single no-result page.
        for(int i =0; i < items.size();i++) {
            this.locations.add(items.get(i).Copy());
        }
    }

    /**
     * One listener is shared by every card. It ignores the tapped view and indexes locations by
     * PoiCardView's current page, so that page index must line up with this adapter's list. The
     * listener is attached only on result cards, never on the no-result card.
     */
    final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LOCINFO poidata = locations.get(PoiCardView.getInstance().getCurrentPage());
            // The page index is stored as a string before the detail request; for example, page 2
            // becomes "2".
            SearchController.getInstance().placeholder = String.valueOf(PoiCardView.getInstance().getCurrentPage());
            selector.prepareDetailLocation(poidata);
        }
    };

    /**
     * Keeps the text between the first and second '#', cuts it at " /" and keeps the first
     * space-separated word. For example, "a#Noodle soup /b" gives "Noodle". Null or empty input
     * gives "". Input without '#' is cut the same way.
     */
    private String extractName(String text) {
        String result = "";
        if (text != null && !text.equals("")) {
            // A leading '#' leaves parts[0] empty, so parts[1] is picked. A trailing one, as in
            // "abc#", splits to just ["abc"] because split drops trailing empty strings, so
            // parts[0] is used.
            String[] parts = text.split("#");
            text = parts.length > 1 ? parts[1] : parts[0];
            // Text with no " /" or no space passes through each split unchanged as element 0.
            String[] pieces = text.split(" /");
            String word = pieces[0];

            pieces = word.split(" ");
            word = pieces[0];

            result += word;
        }
        return result;
    }

    /**
     * Removes the page view that instantiateItem returned as the key object for this position.
     */
    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public int getCount() {
        // An empty list still reports one page, so the pager shows the no-result card built in
        // instantiateItem. For example, 0 locations give 1 page and 5 locations give 5.
        return locations.size() == 0 ? 1 : locations.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        Activity activity = (Activity)context;
        currentView = activity.getLayoutInflater().inflate(this.layoutIds.get(0), container, false);
        // A fresh holder is built for each page and is not kept on the view, so the child lookups
        // run once per instantiation.
        final CardViewHolder holder = new CardViewHolder(currentView);

        if(locations.size() > 0){
            LOCINFO item = locations.get(position);

            holder.noResultLayout.setVisibility(View.GONE);

            //name
            holder.titleView.setText(item.m_szLocSubTitle);

            // For search types 0 and 1, the first three positions (0, 1 and 2) get a label
            // drawable to the right of the title. Every other card has its drawable and padding
            // cleared.
            if ((LiveSearchState.getInstance().searchType == 0 || LiveSearchState.getInstance().searchType == 1) && position < 3) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.atlan_label, 0);
                holder.titleView.setCompoundDrawablePadding((int)AtlanSmart.getDimension2(R.dimen.dp3_5));
            } else {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.titleView.setCompoundDrawablePadding(0);
            }

            // Tags are skipped for type 3. Otherwise the first words from menu and feature are
            // joined: menu "a#Noodle soup /b" and feature "x#Quiet" give "Noodle, Quiet". If only
            // one of them yields text, that text stands alone. menu and feature must be non-null,
            // since length() is called on both.
            if (LiveSearchState.getInstance().searchType != 3) {
                if (item.menu.length() == 0 && item.feature.length() == 0) {
                    holder.tagView.setVisibility(View.GONE);
                } else {
                    String menuText = "";
                    String featureText = "";
                    String tagText = "";

                    //이름
                    if (item.menu.length() > 0) menuText = extractName(item.menu);
                    if (item.feature.length() > 0) featureText = extractName(item.feature);

                    if (menuText.length() > 0 && featureText.length() > 0) {
                        tagText = menuText + ", " + featureText;
                    } else {
                        tagText = menuText + featureText;
                    }

                    holder.tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_icon_block, 0, 0, 0);
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText(tagText);
                }
            } else {
                holder.tagView.setVisibility(View.GONE);
            }

            //Distance
            if (LiveSearchState.getInstance().searchType == 3)
                holder.distanceView.setText(DisplayFormatter.formatDistanceWithSpace(item.m_nDistance));
            else
                holder.foodDistanceView.setText(DisplayFormatter.formatDistanceWithSpace(item.m_nDistance));

            // The address falls back in order: m_szHcodeAddress, then m_LCodeNm, then
            // m_szLcodeAddress. null and "" both count as missing for the first two, and the
            // chosen value is shortened by MgrConfig.abbreviationAddress.
            String address = null;

            if (item.m_szHcodeAddress == null || item.m_szHcodeAddress.equals("")) {
                if (item.m_LCodeNm == null || item.m_LCodeNm.equals(""))
                    address = MgrConfig.getInstance().abbreviationAddress(item.m_szLcodeAddress);
                else
                    address = MgrConfig.getInstance().abbreviationAddress(item.m_LCodeNm);
            } else {
                address = MgrConfig.getInstance().abbreviationAddress(item.m_szHcodeAddress);
            }


            //address
            if (LiveSearchState.getInstance().searchType == 3)
                holder.addressView.setText(address);
            else
                holder.foodAddressView.setText(address);


            // The parking and food fields share one inflated view, so each branch shows its own
            // rows and hides the other's.
            if (LiveSearchState.getInstance().searchType == 3) //parking
            {
                holder.foodLine2Layout.setVisibility(View.GONE);
                holder.foodLine3Layout.setVisibility(View.GONE);
                holder.foodLine4Layout.setVisibility(View.GONE);
                holder.line2Layout.setVisibility(View.VISIBLE);

                // The capacity line needs both m_DetailCount and m_DetailCapa above zero. Only the
                // capacity number sits inside the font tag, so Html.fromHtml colors just that
                // number.
                if (item.m_DetailCount > 0 && item.m_DetailCapa > 0) {
                    holder.parkingView.setText(Html.fromHtml(context.getString(R.string.parking_possible) + " <font color=\"#ff5f20\">" + item.m_DetailCapa + "</font>" + context.getString(R.string.parking_count)));
                    holder.parkingView.setVisibility(View.VISIBLE);
                } else {
                    holder.parkingView.setVisibility(View.GONE);
                }

                if (item.m_DetailDesc != null && !item.m_DetailDesc.equals("")) {
                    holder.openTimeView.setText(item.m_DetailDesc);
                    holder.openTimeView.setVisibility(View.VISIBLE);
                } else {
                    holder.openTimeView.setVisibility(View.GONE);
                }

                // This reads back the visibilities set just above, so it must stay after them. The
                // third parking row is visible if either the capacity or the hours text is shown,
                // and hidden when both are gone.
                if (holder.parkingView.getVisibility() == View.VISIBLE || holder.openTimeView.getVisibility() == View.VISIBLE)
                    holder.parkingLine3Layout.setVisibility(View.VISIBLE);
                else
                    holder.parkingLine3Layout.setVisibility(View.GONE);
            } else //food
            {
                if (item.m_DetailDesc != null && !item.m_DetailDesc.equals("")) {
                    holder.foodOpenView.setText(item.m_DetailDesc);
                    holder.foodOpenView.setVisibility(View.VISIBLE);
                } else {
                    holder.foodOpenView.setVisibility(View.GONE);
                }

                if (item.blogCnt > 0) {
                    holder.foodReviewCountView.setText(String.valueOf(item.blogCnt));
                    holder.foodReviewCountView.setVisibility(View.VISIBLE);
                } else {
                    holder.foodReviewCountView.setVisibility(View.GONE);
                }

                // Sigu must be non-null because equals is called on it directly. With Sigu "X",
                // totalSigu 120 and rankingSigu 5, the markup is "X 120" + area string + " <b>5" +
                // rank string + "</b>", with the rank part in bold.
                if(!item.Sigu.equals("") && item.rankingSigu != 0 && item.totalSigu != 0) {
                    holder.rankingView.setText(Html.fromHtml(item.Sigu + " " + item.totalSigu + context.getString(R.string.hotplace_rank_area) + " <b>" + item.rankingSigu + context.getString(R.string.hotplace_rank) + "</b>"));
                    holder.rankingView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.rankingView.setVisibility(View.GONE);
                }

                holder.foodLine2Layout.setVisibility(View.VISIBLE);
                holder.foodLine3Layout.setVisibility(View.VISIBLE);
                holder.foodLine4Layout.setVisibility(View.VISIBLE);
                holder.line2Layout.setVisibility(View.GONE);
                holder.parkingLine3Layout.setVisibility(View.GONE);
            }

            // The click listener is attached only here, on result cards. The no-result branch
            // hides the detail image instead.
            holder.detailImageView.setOnClickListener(itemClickListener);
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.detailImageView.setVisibility(View.VISIBLE);
        } else {
            holder.noResultLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.GONE);
            holder.detailImageView.setVisibility(View.GONE);

            // searchStatus 1 shows the no-result string and 2 shows the failure string. Any other
            // value leaves the text inflated from the layout.
            if (LiveSearchState.getInstance().searchStatus == 1)
                holder.noResultText.setText(AtlanSmart.appContext.getResources().getString(R.string.hotplace_no_search_result));
            else if (LiveSearchState.getInstance().searchStatus == 2)
                holder.noResultText.setText(AtlanSmart.appContext.getResources().getString(R.string.hotplace_search_fail));
        }

        // The view is added to the container and also returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(currentView);
        // Gives each page a position-based tag, for example "CardViewPosition4" for position 4.
        currentView.setTag("CardViewPosition" + position);
        return currentView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check holds because instantiateItem returns the page view itself as the key
        // object.
        return object == view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to carry the card's looked-up child views. Every page
     * inflates a new layout, so nothing is recycled through it.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout infoLayout;
        public final TextView titleView;
        public final TextView tagView;
        public final TextView distanceView;
        public final TextView addressView;

        public final TextView parkingView;
        public final TextView openTimeView;
        public final TextView rankingView;

        public final TextView foodDistanceView;
        /**
         * The one TextViewEx field is cast from cardview_food_addr, so the layout must declare
         * that view with this type.
         */
        public final TextViewEx foodAddressView;
        public final TextView foodOpenView;


        public final TextView foodReviewCountView;

        public final LinearLayout line2Layout;
        public final LinearLayout foodLine2Layout;
        public final LinearLayout parkingLine3Layout;
        public final LinearLayout foodLine3Layout;
        public final LinearLayout foodLine4Layout;
        public final ImageView detailImageView;
        public final RelativeLayout noResultLayout;
        public final TextView noResultText;

        public CardViewHolder(View itemView) {
            super(itemView);

            this.infoLayout = (LinearLayout)itemView.findViewById(R.id.cardview_info);
            this.titleView = (TextView)itemView.findViewById(R.id.cardview_textview_title);
            this.tagView = (TextView)itemView.findViewById(R.id.cardview_textview_tag);
            this.distanceView = (TextView)itemView.findViewById(R.id.cardview_textview_distance);
            this.addressView = (TextView)itemView.findViewById(R.id.cardview_textview_addr);

            this.parkingView = (TextView)itemView.findViewById(R.id.cardview_textview_parking);
            this.openTimeView = (TextView)itemView.findViewById(R.id.cardview_textview_open2);
            this.rankingView = (TextView)itemView.findViewById(R.id.cardview_ranking);

            this.foodReviewCountView = (TextView)itemView.findViewById(R.id.cardview_food_reviewcnt);
            this.foodDistanceView = (TextView)itemView.findViewById(R.id.cardview_food_distance);
            this.foodAddressView = (TextViewEx)itemView.findViewById(R.id.cardview_food_addr);
            this.foodOpenView = (TextView)itemView.findViewById(R.id.cardview_food_open);

            this.line2Layout = (LinearLayout)itemView.findViewById(R.id.cardview_layout_line2);
            this.foodLine2Layout = (LinearLayout)itemView.findViewById(R.id.cardview_food_line2);
            this.parkingLine3Layout = (LinearLayout)itemView.findViewById(R.id.cardview_parking_line3);
            this.foodLine3Layout = (LinearLayout)itemView.findViewById(R.id.cardview_food_line3);
            this.foodLine4Layout = (LinearLayout)itemView.findViewById(R.id.cardview_food_line4);

            this.detailImageView = (ImageView)itemView.findViewById(R.id.cardview_imgview_detail);
            this.noResultLayout = (RelativeLayout)itemView.findViewById(R.id.cardview_nosearchresult);
            this.noResultText = (TextView)itemView.findViewById(R.id.noresult_text);
        }
    }
}
