/*
 * Fills the rows of a ListView with live search results, one row per location, showing either
 * parking fields (searchType 3) or food fields with ranking text. getView inflates
 * atlanlive_listview_item only when no recycled row is offered, and caches its child views in a
 * ListViewHolder stored as the view's tag. bindView then fills the row from the location list and
 * the LiveSearchState and MgrConfig singletons. The row count is taken once, in the constructor.
 * setSelectedPosition marks one row for a highlighted background, and tapping a row's detail image
 * sends that row's location to a PoiOverlayPlacer.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.content.Context;
import android.text.Html;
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
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

import ui.BigStarsLayout;

public class LiveListAdapter  extends BaseAdapter {

    final Context context;
    /**
     * Holds the caller's list itself, not a copy. Later changes the caller makes are seen by
     * getItem and bindView, while count stays as it was.
     */
    ArrayList<LOCINFO> locations;
    /**
     * Row count captured at construction and returned by getCount.
     */
    int count;
    /**
     * Index of the one highlighted row. It starts at 0, so the first row is the selected one until
     * setSelectedPosition changes it.
     */
    int selectedPosition = 0;

    final PoiOverlayPlacer selector;

    /**
     * Stores the list reference and its size at this moment; a null list throws here. Later size
     * changes are not reflected in count.
     */
    public LiveListAdapter(Context c, ArrayList<LOCINFO> nearDatas) {

        this.context = c;
        this.locations = nearDatas;
        this.count = locations.size();

        selector = new PoiOverlayPlacer();
    }

    public LiveListAdapter(Context c, int searchOption, ArrayList<LOCINFO> nearDatas) {
        this(c, nearDatas);
    }

    final View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag that getView sets on the detail image at every bind.
            // A recycled row therefore reports its current position, not the one it was first
            // created for.
            int position = (int)v.getTag();
            // The row position is passed to LiveSearchState.setSortOption before the location is
            // looked up. It is also stored as SearchController.placeholder; for example, row 3
            // gives "3".
            LiveSearchState.getInstance().setSortOption(position);
            LOCINFO poidata = locations.get(position);
            SearchController.getInstance().placeholder = String.valueOf(position);
            selector.prepareDetailLocation(poidata);
        }
    };

    /**
     * Keeps the first word of the text between the first and second '#', cut at " /". For example,
     * "x#Quiet room" gives "Quiet", and "Spicy /hot", which has no '#', gives "Spicy". null or ""
     * gives "".
     */
    private String extractName(String text) {
        String result = "";
        if (text != null && !text.equals("")) {
            String[] parts = text.split("#");
            text = parts.length > 1 ? parts[1] : parts[0];
            String[] pieces = text.split(" /");
            String word = pieces[0];

            pieces = word.split(" ");
            word = pieces[0];

            result += word;
        }
        return result;
    }

    private void bindView(ListViewHolder holder, int position) {
        // Binds nothing when the list is empty or has grown past the count fixed at construction.
        if (locations.size() == 0 || locations.size() > count)
            return;
        // The row background is reset on every bind because rows are recycled. Only the selected
        // position, and only in device mode 2, gets the highlighted drawable.
        LOCINFO item = locations.get(position);

        // 전체에서 한 개만 선택이 가능하도록 처리
        if (this.selectedPosition == position && DeviceInfo.getInstance().getMode() == 2)
            holder.rootLayout.setBackgroundResource(R.drawable.hot_select_s_bg);
        else
            holder.rootLayout.setBackgroundResource(R.drawable.bottom_list_bg);

        //name
        holder.titleView.setText(item.m_szLocSubTitle);

        // Same rule as the pager cards: types 0 and 1 put the label on positions 0 to 2 only. The
        // else branch clears it, so a recycled row that last held a top position loses its label.
        if ((LiveSearchState.getInstance().searchType == 0 || LiveSearchState.getInstance().searchType == 1) && position < 3) {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.atlan_label, 0);
            holder.titleView.setCompoundDrawablePadding((int)AtlanSmart.getDimension2(R.dimen.dp3_5));
        } else {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.titleView.setCompoundDrawablePadding(0);
        }

        // For non-parking types, menu "#Bibimbap /x" with an empty feature gives the tag
        // "Bibimbap" with no comma. If both menu and feature are empty, the tag is hidden.
        if (LiveSearchState.getInstance().searchType != 3) {
            if (item.menu.length() == 0 && item.feature.length() == 0) {
                holder.tagView.setVisibility(View.GONE);
            } else {
                String menuText = "";
                String featureText = "";
                String tagText = "";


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

        //address
        String address = null;

        // Prefers m_szHcodeAddress, then m_LCodeNm, then m_szLcodeAddress, treating null or "" as
        // absent for the first two. The chosen value is shortened by
        // MgrConfig.abbreviationAddress.
        if (item.m_szHcodeAddress == null || item.m_szHcodeAddress.equals("")) {
            if (item.m_LCodeNm == null || item.m_LCodeNm.equals(""))
                address = MgrConfig.getInstance().abbreviationAddress(item.m_szLcodeAddress);
            else
                address = MgrConfig.getInstance().abbreviationAddress(item.m_LCodeNm);
        } else {
            address = MgrConfig.getInstance().abbreviationAddress(item.m_szHcodeAddress);
        }

        if (LiveSearchState.getInstance().searchType == 3)
            holder.addressView.setText(address);
        else
            holder.foodAddressView.setText(address);

        // Both branches give every row layout an explicit visibility, because a recycled row may
        // last have shown the other search type.
        if (LiveSearchState.getInstance().searchType == 3) //parking
        {
            holder.line3Layout.setVisibility(View.GONE);
            holder.foodLine3Layout.setVisibility(View.GONE);
            holder.foodLine4Layout.setVisibility(View.GONE);
            holder.foodLine2Layout.setVisibility(View.GONE);
            holder.line2Layout.setVisibility(View.VISIBLE);

            // The capacity text needs both values to be positive. Only m_DetailCapa is shown,
            // colored through the font tag that Html.fromHtml parses.
            if (item.m_DetailCount > 0 && item.m_DetailCapa > 0) {
                holder.parkingView.setText(Html.fromHtml(context.getString(R.string.parking_possible) + " <font color=\"#ff5f20\">" + item.m_DetailCapa + "</font>" + context.getString(R.string.parking_count)));
                holder.parkingView.setVisibility(View.VISIBLE);
            } else {
                holder.parkingView.setVisibility(View.GONE);
            }

            if (item.m_DetailDesc != null && !item.m_DetailDesc.equals("")) {
                holder.openTimeView2.setText(item.m_DetailDesc);
                holder.openTimeView2.setVisibility(View.VISIBLE);
            } else {
                holder.openTimeView2.setVisibility(View.GONE);
            }

            // This depends on the two visibility calls just made, so it must stay after them. The
            // row hides only when both texts are gone.
            if (holder.parkingView.getVisibility() == View.VISIBLE || holder.openTimeView2.getVisibility() == View.VISIBLE)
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
            // Sigu must be non-null because equals is called on it. A rank or total of 0 hides the
            // ranking line.
            if(!item.Sigu.equals("") && item.rankingSigu != 0 && item.totalSigu != 0) {

                // Language 0 puts the area and total first with the bold rank at the end, as on
                // the pager cards. Any other language leads with the bold rank and a suffix string
                // chosen by the rank value.
                if(MgrConfig.getInstance().getLanguage() == 0) {
                    holder.rankingView.setText(Html.fromHtml(item.Sigu + " " + item.totalSigu + context.getString(R.string.hotplace_rank_area) + " <b>" + item.rankingSigu + context.getString(R.string.hotplace_rank) + "</b>"));
                }
                else {
                    String rank = "";

                    // Ranks 1, 2 and 3 each get their own suffix string, and every other value
                    // shares hotplace_rank4. For example, rankingSigu 2, totalSigu 50 and Sigu "Y"
                    // give "<b>2" + rank2 string + "</b> " + area string + " 50 Y".
                    if (item.rankingSigu == 1)
                        rank = context.getString(R.string.hotplace_rank);
                    else if (item.rankingSigu == 2)
                        rank = context.getString(R.string.hotplace_rank2);
                    else if (item.rankingSigu == 3)
                        rank = context.getString(R.string.hotplace_rank3);
                    else
                        rank = context.getString(R.string.hotplace_rank4);

                    String formatRank = "<b>" + item.rankingSigu + rank + "</b>";

                    holder.rankingView.setText(Html.fromHtml(formatRank + " " + (context.getString(R.string.hotplace_rank_area) + " "  + item.totalSigu + " " + item.Sigu)));
                }
                holder.rankingView.setVisibility(View.VISIBLE);
            }
            else{
                holder.rankingView.setVisibility(View.GONE);
            }

            holder.foodLine2Layout.setVisibility(View.VISIBLE);
            holder.foodLine3Layout.setVisibility(View.VISIBLE);
            holder.foodLine4Layout.setVisibility(View.VISIBLE);
            holder.line2Layout.setVisibility(View.GONE);
            holder.line3Layout.setVisibility(View.GONE);
            holder.parkingLine3Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the highlighted row and calls notifyDataSetChanged so visible rows rebind. The old
     * row then drops its highlight and the new one gains it, in device mode 2.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /* 현재 아답터에 연결된 데이터 개수를 리턴한다. */
    @Override
    public int getCount() {
        // Returns the count from construction, not the list's current size.
        return count;
    }

    /* 현재 아답터에 연결된 아이템을 리턴한다. */
    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    /* 아이템 포지션의 ID 값을 리턴 */
    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        View view = null;

        // A new row is inflated and its child views looked up only when no recycled view is
        // offered. The holder goes into the view's tag, so later calls skip findViewById.
        if(convertView == null){

            holder = new ListViewHolder();
            // Inflated with a null parent, so the root is not attached and its layout attributes
            // are not turned into layout params at inflate time.
            view = LayoutInflater.from(context).inflate(R.layout.atlanlive_listview_item, null);
            holder.titleView = (TextView)view.findViewById(R.id.listfood_textview_title);
            holder.tagView = (TextView)view.findViewById(R.id.listfood_textview_tag);
            holder.distanceView = (TextView)view.findViewById(R.id.list_textview_distance);
            holder.addressView = (TextView)view.findViewById(R.id.list_textview_addr);

            holder.foodDistanceView = (TextView)view.findViewById(R.id.food_textview_distance);
            holder.foodAddressView = (TextView)view.findViewById(R.id.food_textview_addr);
            holder.bigStarsLayout = (BigStarsLayout)view.findViewById(R.id.list_bigstar);
            holder.gradeView = (TextView)view.findViewById(R.id.list_textview_grade);

            holder.reviewCountView = (TextView)view.findViewById(R.id.list_textview_reviewcnt);
            holder.foodReviewCountView = (TextView)view.findViewById(R.id.textview_food_reviewcnt);
            holder.rankingView = (TextView)view.findViewById(R.id.textview_ranking);
            holder.openTimeView = (TextView)view.findViewById(R.id.list_textview_open);
            holder.foodOpenView = (TextView)view.findViewById(R.id.food_textview_open);
            holder.parkingView = (TextView)view.findViewById(R.id.listfood_textview_parking);
            holder.openTimeView2 = (TextView)view.findViewById(R.id.listfood_textview_open2);
            holder.detailImageView = (ImageView)view.findViewById(R.id.listfood_imgview_detail);
            holder.line2Layout = (LinearLayout)view.findViewById(R.id.layout_line2);
            holder.foodLine2Layout = (LinearLayout)view.findViewById(R.id.layout_food_line2);
            holder.line3Layout = (LinearLayout)view.findViewById(R.id.list_layout_line3);
            holder.parkingLine3Layout = (LinearLayout)view.findViewById(R.id.parking_layout_line3);
            holder.foodLine3Layout = (LinearLayout)view.findViewById(R.id.layout_food_line3);
            holder.foodLine4Layout = (LinearLayout)view.findViewById(R.id.layout_food_line4);
            holder.rootLayout = (RelativeLayout)view.findViewById(R.id.rootview_hotplace_listiew);

            view.setTag(holder);

        }else {
            // 아닌 경우에는 커낸 뷰를 홀더로 부터 얻어온다.
            holder = (ListViewHolder) convertView.getTag();

            view = convertView;
        }

        // New and recycled rows are bound alike. The detail image is retagged with this position
        // each time, for detailClickListener to read.
        bindView(holder, position);
        holder.detailImageView.setTag(position);
        holder.detailImageView.setOnClickListener(detailClickListener);
        return view;
    }

    /**
     * Plain holder kept in the row view's tag. getView fills it once and bindView reuses it on
     * each rebind.
     */
    static class ListViewHolder {
        public TextView titleView;
        public TextView tagView;
        public TextView distanceView;
        public TextView addressView;

        public TextView parkingView;
        public TextView openTimeView;
        public TextView openTimeView2;
        public TextView rankingView;

        public TextView gradeView;
        public BigStarsLayout bigStarsLayout;

        public TextView foodDistanceView;
        public TextView foodAddressView;
        public TextView foodOpenView;

        public TextView reviewCountView;
        public TextView foodReviewCountView;

        public LinearLayout line2Layout;
        public LinearLayout foodLine2Layout;
        public LinearLayout line3Layout;

        public LinearLayout parkingLine3Layout;
        public LinearLayout foodLine3Layout;
        public LinearLayout foodLine4Layout;
        public ImageView detailImageView;
        public RelativeLayout rootLayout;
    }
}
