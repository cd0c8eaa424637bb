package kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.AgencyFilterState;

/**
 * EvCategoryAdapter
 *
 * 기능/정책:
 * - 충전 기관 이름을 표시하고, 체크된 기관은 색상과 배경으로 강조한다.
 * - useFilterState가 true이면 체크 상태를 AgencyFilterState에서, false이면 그리드의 체크 상태에서 읽는다.
 */
public class EvCategoryAdapter extends BaseAdapter {
    private final Context context;
    private final boolean useFilterState;
    private final int layoutResId;
    private final ArrayList<String> items = new ArrayList<>();

    public EvCategoryAdapter(Context context, boolean useFilterState, int layoutResId, String[] labels) {
        this.context = context;
        this.useFilterState = useFilterState;
        this.layoutResId = layoutResId;
        this.items.addAll(Arrays.asList(labels));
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

    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(this.layoutResId, (ViewGroup) null);
        }
        TextView textView = (TextView) view.findViewById(R.id.ror_item_tv_gas_station);
        boolean checked = this.useFilterState
                ? AgencyFilterState.Companion.getInstance().isItemChecked(position)
                : ((AbsListView) viewGroup).isItemChecked(position);
        if (checked) {
            textView.setTextColor(AtlanSmart.getColor2(R.color.color_198ae3));
            textView.setBackgroundResource(R.drawable.categoty_select2_bg);
        } else {
            textView.setTextColor(AtlanSmart.getColor2(R.color.color_font3));
            textView.setBackgroundResource(0);
        }
        textView.setText(this.items.get(position));
        return view;
    }
}
