/*
 * Supplies a fixed list of labels to a list view and highlights one row. getView inflates the row
 * layout only when no recycled view is passed in, keeps the row's text view in a ViewHolder stored
 * as the view's tag, then styles and fills it. setSelectedPosition only records an index that
 * later getView calls read.
 */
package kr.cyretro.atlansmart.Chapter.RecommendOnRoute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;

/**
 * RecommendOnRouteAdapter
 *
 * 기능/정책:
 * - 경로상 추천 목록의 항목 텍스트를 표시하고, 선택된 항목은 색상과 배경으로 강조한다.
 */
public class RecommendOnRouteAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> items;
    private final int layoutResId;
    private int selectedPosition;
    /**
     * Shared across calls and overwritten on every getView, so it only refers to the row being
     * bound at that moment.
     */
    ViewHolder holder;

    public RecommendOnRouteAdapter(Context context, int layoutResId, String[] labels) {
        this.context = context;
        this.layoutResId = layoutResId;
        ArrayList<String> arrayList = new ArrayList<>();
        this.items = arrayList;
        // Labels are copied into the adapter's own list, so later edits to the passed array do not
        // change the rows.
        arrayList.addAll(Arrays.asList(labels));
        this.selectedPosition = -1;
    }

    public String getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Only stores the index; rows restyle when getView runs again, and -1 or any index past the
     * end highlights no row.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            ViewHolder newHolder = new ViewHolder();
            this.holder = newHolder;
            view = LayoutInflater.from(this.context).inflate(this.layoutResId, (ViewGroup) null);
            this.holder.textView = (TextView) view.findViewById(R.id.ror_item_tv_gas_station);
            view.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) view.getTag();
        }
        int selected = this.selectedPosition;
        if (selected == position) {
            this.holder.textView.setTextColor(AtlanSmart.getColor2(R.color.color_198ae3));
            this.holder.textView.setBackgroundResource(R.drawable.categoty_select2_bg);
        } else if (selected != position) {
            this.holder.textView.setTextColor(AtlanSmart.getColor2(R.color.color_font3));
            this.holder.textView.setBackgroundResource(0);
        }
        this.holder.textView.setText(this.items.get(position));
        return view;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    private static class ViewHolder {
        public TextView textView;
        public RelativeLayout layout;

        private ViewHolder() {
        }
    }
}
