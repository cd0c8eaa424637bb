package kr.cyretro.atlansmart.ListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;

/**
 * Mode names of the navi mode popup. The selected row is highlighted; it starts at 0, the first
 * mode.
 */
public class NaviModeAdapter extends BaseAdapter {
    final Context context;
    final ArrayList<String> items;
    int selectedPosition;

    /**
     * The list is held, not copied.
     */
    public NaviModeAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        this.selectedPosition = 0;
    }

    public int getCount() {
        return this.items.size();
    }

    public String getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) convertView;
        if (v == null) {
            v = new TextView(this.context);
            v.setGravity(Gravity.CENTER);
        }
        v.setText(this.items.get(position));
        if (this.selectedPosition == position) {
            v.setTextColor(AtlanSmart.getColor2(R.color.color_main3));
        } else {
            v.setTextColor(AtlanSmart.getColor2(R.color.color_545454));
        }
        return v;
    }
}
