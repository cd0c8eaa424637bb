/*
 * Shows a list of place items; each row has the item's name as title, an icon chosen by its type
 * and its description as subtitle. Items are built and appended by addItem and removed only all at
 * once by clearItems. Neither call notifies the list, so the caller must ask for a redraw. Row
 * height follows the subtitle length, and the selected position is only stored and returned.
 */
package kr.cyretro.atlansmart.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.PlaceItem;

public class VmsListAdapter extends BaseAdapter {
    /**
     * Subtitles longer than this many characters let the row grow to fit; 20 or fewer keep the
     * fixed height.
     */
    private static final int HEIGHT_THRESHOLD = 20;
    private final ArrayList<PlaceItem> items = new ArrayList();
    private final LayoutInflater inflater;
    private final int layoutRes;
    private int selectedPosition = 0;

    public VmsListAdapter(Context context, int layoutResource) {
        // "layout_inflater" is the service name that Context.LAYOUT_INFLATER_SERVICE holds.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.layoutRes = layoutResource;
    }

    /**
     * Applies the params back with setLayoutParams, since changing the params object alone does
     * not lay the row out again. -2 is ViewGroup.LayoutParams.WRAP_CONTENT. For example, a
     * 35-character subtitle wraps, while a 12-character one gets the dp69_5 dimension in pixels.
     */
    private void adjustHeight(RelativeLayout layout, int length) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (length > HEIGHT_THRESHOLD) {
            lp.height = -2;
        } else {
            lp.height = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp69_5);
        }
        layout.setLayoutParams(lp);
    }

    public void addItem(String name, int type, String description, Double lat, Double lon, long timestamp) {
        PlaceItem item = new PlaceItem();
        item.setName(name);
        item.setType(type);
        item.setDescription(description);
        item.setLatitude(lat);
        item.setLongitude(lon);
        item.setTimestamp(timestamp);
        this.items.add(item);
    }

    public void clearItems() {
        this.items.clear();
    }

    public int getCount() {
        return this.items.size();
    }

    public PlaceItem getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RowViewHolder holder;
        View v = convertView;
        try {
            if (v == null) {
                v = this.inflater.inflate(this.layoutRes, parent, false);
                holder = new RowViewHolder();
                holder.rowLayout = (RelativeLayout) v.findViewById(R.id.vms_list_item);
                holder.rowTitle = (TextView) v.findViewById(R.id.vms_distance);
                holder.rowIcon = (ImageView) v.findViewById(R.id.vms_sign);
                holder.rowSubtitle = (TextView) v.findViewById(R.id.vms_msg);
                v.setTag(holder);
            } else {
                holder = (RowViewHolder) v.getTag();
            }
            PlaceItem item = this.items.get(position);
            holder.rowTitle.setText(item.getName());
            // Types 2 and 3 have their own icons, and any other type gets vms_warning. Every
            // branch sets an image, so a recycled row never keeps the previous item's icon.
            switch (item.getType()) {
                case 2:
                    holder.rowIcon.setImageResource(R.drawable.vms_icon_accident);
                    break;
                case 3:
                    holder.rowIcon.setImageResource(R.drawable.vms_icon_construction);
                    break;
                default:
                    holder.rowIcon.setImageResource(R.drawable.vms_warning);
                    break;
            }
            holder.rowSubtitle.setText(item.getDescription());
            // Runs on every bind because a recycled row may carry the height set for a different
            // subtitle.
            adjustHeight(holder.rowLayout, holder.rowSubtitle.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Returns the timestamp given to addItem for that row; an index outside the list throws.
     */
    public long getItemKey(int position) {
        return this.items.get(position).getTimestamp();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
