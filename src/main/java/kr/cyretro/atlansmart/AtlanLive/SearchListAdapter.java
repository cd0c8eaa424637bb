/*
 * Adapts a caller-owned list of FilterItem values to a list view, one row for each item in list
 * order. getView inflates a row when none is given, keeps its text view in a holder stored as the
 * view's tag, and reuses that holder for recycled rows.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Manager.FilterItem;

/**
 * List rows showing each FilterItem's name.
 */
public class SearchListAdapter extends BaseAdapter
{
    final Context context;
    final ArrayList<FilterItem> items;
    final int layoutResId;

    int flags;
    int extraValue;

    public SearchListAdapter(Context context, int layoutResId, ArrayList<FilterItem> items)
    {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    /**
     * Same as the three-argument constructor, but it also stores extraValue.
     */
    public SearchListAdapter(Context context, int layoutResId, ArrayList<FilterItem> items, int extraValue)
    {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        this.extraValue = extraValue;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public FilterItem getItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Tag object that lets recycled rows skip the findViewById lookup.
     */
    static class SearchListViewHolder {
        public ImageView iconView;
        public TextViewEx textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SearchListViewHolder holder;

        if (convertView == null) {

            holder = new SearchListViewHolder();
            // Rows always inflate atlanlive_listview_search with no parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.atlanlive_listview_search, null);
            holder.textView = (TextViewEx)convertView.findViewById(R.id.search_text);

            convertView.setTag(holder);
        }
        else {
            holder = (SearchListViewHolder)convertView.getTag();
        }

        // Recycled rows have their text replaced, so no earlier name survives reuse.
        holder.textView.setText(items.get(position).name);
        return convertView;
    }
}
