/*
 * Shows a list of strings, one TextView per row, and highlights the row matching MgrConfig's
 * search-result sort option. getView inflates layoutResId only when no view is offered for reuse,
 * stores a ViewHolder in the new view's tag, and reads it back on reuse, so findViewById runs once
 * per inflated view. The constructor keeps the given list itself rather than a copy, so getCount
 * and getView read its current contents.
 */
package kr.cyretro.atlansmart.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

public class SearchResultAdapter extends BaseAdapter {
    final Context context;
    /**
     * The inflated layout needs a view with id listview_item_Result_area_text, or titleView stays
     * null.
     */
    final int layoutResId;

    final ArrayList<String> items;


    private static class ViewHolder {
        TextView titleView;

    }

    /**
     * Overwritten on every getView call, so it only ever refers to the row being bound at that
     * moment.
     */
    ViewHolder holder;

    public SearchResultAdapter(Context context, int layoutResId, ArrayList<String> items) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }


    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {

        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            this.holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(this.layoutResId, null);

            this.holder.titleView = (TextView) convertView.findViewById(R.id.listview_item_Result_area_text);

            convertView.setTag(this.holder);

        } else {

            this.holder = (ViewHolder) convertView.getTag();
        }

        // items.get throws IndexOutOfBoundsException if position lies beyond the list.
        this.holder.titleView.setText(this.items.get(position));

        // highlight the entry that matches the current sort option
        if(MgrConfig.getInstance().m_nSearchResultSortOption == 4)
        {
            // Option 4 highlights row 0, option 1 row 1 and option 0 row 2; for example, with
            // option 1, row 1 gets color_main3 on filter_button_02_t, while rows 0 and 2 get
            // color_545454 with no background.
            if(position == 0)
            {
                this.holder.titleView.setTextColor(AtlanSmart.getColor2(R.color.color_main3));
                this.holder.titleView.setBackgroundResource(R.drawable.filter_button_02_t);
            }
            else
            {
                this.holder.titleView.setTextColor(AtlanSmart.getColor2(R.color.color_545454));
                this.holder.titleView.setBackgroundResource(0);
            }
        }

        else if(MgrConfig.getInstance().m_nSearchResultSortOption == 1)
        {
            if(position == 1)
            {
                this.holder.titleView.setTextColor(AtlanSmart.getColor2(R.color.color_main3));
                this.holder.titleView.setBackgroundResource(R.drawable.filter_button_02_t);
            }
            else
            {
                this.holder.titleView.setTextColor(AtlanSmart.getColor2(R.color.color_545454));
                this.holder.titleView.setBackgroundResource(0);
            }
        }

        else if(MgrConfig.getInstance().m_nSearchResultSortOption == 0)
        {
            if(position == 2)
            {
                this.holder.titleView.setTextColor(AtlanSmart.getColor2(R.color.color_main3));
                this.holder.titleView.setBackgroundResource(R.drawable.filter_button_02_t);
            }
            else
            {
                this.holder.titleView.setTextColor(AtlanSmart.getColor2(R.color.color_545454));
                this.holder.titleView.setBackgroundResource(0);
            }
        }

        // For any other sort option no branch runs, so a reused view keeps the colour and
        // background it had before.
        return convertView;

    }
}
