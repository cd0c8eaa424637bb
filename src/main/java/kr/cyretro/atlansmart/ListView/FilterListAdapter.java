/*
 * Shows a list of FilterItem entries as single text rows, each inflated from the given layout
 * resource and bound through a holder stored as the row's tag. A row is highlighted when its item
 * has state 1 or when its position equals the index set through setSelectedIndex; every other row
 * is drawn plain. The adapter keeps the caller's list itself, not a copy, so changes to that list
 * show on the next redraw.
 */
package kr.cyretro.atlansmart.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Manager.FilterItem;

public class FilterListAdapter extends BaseAdapter {
    final Context context;
    final int layoutRes;
    final ArrayList<FilterItem> items;
    /**
     * Position of the highlighted row. The constructor sets -1, which matches no position, so only
     * state 1 items are highlighted until it is set.
     */
    int selectedIndex;
    /**
     * Holder of the row most recently handled by getView. Each call overwrites it, so it is valid
     * only within that call.
     */
    FilterItemHolder holder;

    private static class FilterItemHolder {
        public TextViewEx areaText;
    }

    public FilterListAdapter(Context context, int layoutResource, ArrayList<FilterItem> items) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutResource;
        this.selectedIndex = -1;
    }

    public int getCount() {
        return this.items.size();
    }

    public FilterItem getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            this.holder = new FilterItemHolder();
            v = LayoutInflater.from(this.context).inflate(this.layoutRes, null);
            this.holder.areaText = (TextViewEx) v.findViewById(R.id.listview_item_Result_area_text);
            v.setTag(this.holder);
        } else {
            this.holder = (FilterItemHolder) v.getTag();
        }
        // Each branch sets both color and background, because a recycled row may still carry the
        // look of its previous item. For example, a selected row reused for a plain item gets its
        // background cleared with resource 0.
        if (this.items.get(position).state == 1) {
            this.holder.areaText.setTextColor(AtlanSmart.getColor2(R.color.color_main3));
            this.holder.areaText.setBackgroundResource(R.drawable.filter_button_02_t);
        } else if (this.selectedIndex == position) {
            this.holder.areaText.setTextColor(AtlanSmart.getColor2(R.color.color_main3));
            this.holder.areaText.setBackgroundResource(R.drawable.filter_button_02_t);
        } else {
            this.holder.areaText.setTextColor(AtlanSmart.getColor2(R.color.color_545454));
            this.holder.areaText.setBackgroundResource(0);
        }
        // One exact stored name is replaced by a different display string; any other name is shown
        // as stored.
        if (this.items.get(position).name.equals("세종특별자치시")) {
            this.holder.areaText.setText("세종특별시");
        } else {
            this.holder.areaText.setText(this.items.get(position).name);
        }
        return v;
    }
}
