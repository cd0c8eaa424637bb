/*
 * Lists the links of a highway route, either its sections or its facilities depending on
 * ObBaseView.sEnabled, in reverse array order so the last link shows first. setData stores the
 * route and refreshes the list. getView maps each position to an array index and picks one of
 * twelve row layouts from the link type, the row's place near the end of the list and the device's
 * alternate-layout flag. It then reuses or re-inflates the row and hands the current link and the
 * one after it in the array to the row holder. Views found for freshly inflated rows are kept as
 * weak references, so recycleViews can pass them to ViewRecycler later.
 */
package kr.cyretro.atlansmart.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.BaseControl.ViewRecycler;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.ObBaseView;
import kr.cyretro.atlansmart.SVC.HighwayInfo;
import kr.cyretro.atlansmart.SVC.HighwayLink;

import navistate.DeviceInfo;

public class HighwayListAdapter extends BaseAdapter {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;
    /**
     * Null until setData gets non-null data, which makes getCount return 0.
     */
    private HighwayInfo routeData;
    /**
     * Twelve row layouts in groups of four per link kind. Within a group, the b pair is used on
     * alternate-layout devices, and the second layout of each pair is used for lineType 0.
     * pickLayoutIndex returns indexes into this array.
     */
    private final int[] layoutIds = {R.layout.highway_list_item_ic_jc_a_s, R.layout.highway_list_item_ic_jc_a_l, R.layout.highway_list_item_ic_jc_b_s, R.layout.highway_list_item_ic_jc_b_l, R.layout.highway_list_item_tg_miravio_a_s, R.layout.highway_list_item_tg_miravio_a_l, R.layout.highway_list_item_tg_miravio_b_s, R.layout.highway_list_item_tg_miravio_b_l, R.layout.highway_list_item_sa_a_s, R.layout.highway_list_item_sa_a_l, R.layout.highway_list_item_sa_b_s, R.layout.highway_list_item_sa_b_l};
    /**
     * Ids of the nine congestion icon views. bindHolder looks up one view per id into
     * congestionIcons, so that array needs at least this many slots.
     */
    private final int[] imageIds = {R.id.obhighway_list_rest_img0, R.id.obhighway_list_rest_img1, R.id.obhighway_list_rest_img2, R.id.obhighway_list_rest_img3, R.id.obhighway_list_rest_img4, R.id.obhighway_list_rest_img5, R.id.obhighway_list_rest_img6, R.id.obhighway_list_rest_img7, R.id.obhighway_list_rest_img8};
    /**
     * Weak references let recycleViews reach row views without keeping them alive; an entry whose
     * view was collected yields null.
     */
    final List<WeakReference<View>> viewRefs = new ArrayList();
    final Context context;
    final ListView listView;

    // Maps a link type and line type to an index into layoutIds.
    private int pickLayoutIndex(int lineType, int linkType) {
        // Types 2, 4, 64, 4194304 and 8388608 fall through to the bottom and pick from indexes 0
        // to 3, type 8 picks from 8 to 11, and type 16 from 4 to 7. Any other type returns 0
        // whatever the line type or device. Within a group, the alternate layout adds two and
        // lineType 0 adds one. For example, type 16 with lineType 0 on an alternate device gives
        // 7, and type 8 with lineType 1 on a normal device keeps the initial 8.
        int index = 8;
        if (linkType != 2 && linkType != 4) {
            if (linkType == 8) {
                if (DeviceInfo.getInstance().useAlternateLayout()) {
                    return lineType == 0 ? 11 : 10;
                }
                if (lineType == 0) {
                    index = 9;
                }
                return index;
            }
            if (linkType == 16) {
                if (DeviceInfo.getInstance().useAlternateLayout()) {
                    return lineType == 0 ? 7 : 6;
                }
                return lineType == 0 ? 5 : 4;
            }
            if (linkType != 64 && linkType != 4194304 && linkType != 8388608) {
                return 0;
            }
        }
        if (DeviceInfo.getInstance().useAlternateLayout()) {
            return lineType == 0 ? 3 : 2;
        }
        return lineType == 0 ? 1 : 0;
    }

    public HighwayListAdapter(Context context, ListView lv) {
        this.context = context;
        this.listView = lv;
    }

    /**
     * Looks up every row view by id into the holder, whichever of the twelve layouts v came from;
     * findViewById leaves null for ids that layout lacks. Only when isNew is true are the views
     * added to viewRefs, so rows re-inflated in getView for a layout change are not registered.
     */
    private void bindHolder(View v, HighwayListItemView h, boolean isNew) {
        h.overlayView = v.findViewById(R.id.highway_dividing_line);
        h.titleText = (TextView) v.findViewById(R.id.highway_list_title);
        h.subTitleText = (TextView) v.findViewById(R.id.highway_list_title2);
        h.titleLayout = (LinearLayout) v.findViewById(R.id.highway_list_distance_layout);
        h.distanceText = (TextView) v.findViewById(R.id.highway_list_distance);
        h.unitText = (TextView) v.findViewById(R.id.highway_list_distance_unit);
        h.rateLayout = (LinearLayout) v.findViewById(R.id.highway_list_tg_rate_group);
        h.countLayout = (LinearLayout) v.findViewById(R.id.highway_list_tg_rate_root);
        h.tgRateUnitText = (TextView) v.findViewById(R.id.highway_list_tg_onetall_nonstop);
        h.labelText = (TextView) v.findViewById(R.id.highway_list_tg_rate_tag);
        h.tgRateText = (TextView) v.findViewById(R.id.highway_list_tg_rate);
        h.restImageLayout = (LinearLayout) v.findViewById(R.id.highway_list_rest_group);
        h.nextRestText = (TextViewEx) v.findViewById(R.id.highway_list_rest_next);
        h.nextRestDistText = (TextViewEx) v.findViewById(R.id.highway_list_rest_next_unit);
        h.evIcon = (ImageView) v.findViewById(R.id.highway_list_rest_next_ev_station);
        h.middleInfoLayout = (LinearLayout) v.findViewById(R.id.obhighway_list_rest_img_root);
        for (int i = 0; i < this.imageIds.length; i++) {
            h.congestionIcons[i] = (ImageView) v.findViewById(this.imageIds[i]);
        }
        h.stationIcon = (ImageView) v.findViewById(R.id.obhighway_miravio_tag);
        h.miravioLayout = (LinearLayout) v.findViewById(R.id.obhighway_tg_lane_layer);
        h.stationGroup = (RelativeLayout) v.findViewById(R.id.highway_list_station_group);
        h.fuelLayout = (LinearLayout) v.findViewById(R.id.highway_list_gas_root);
        h.fuelTypeText = (TextView) v.findViewById(R.id.highway_list_gas_type);
        h.fuelPriceText = (TextView) v.findViewById(R.id.highway_list_gas_price);
        h.evLayout = (LinearLayout) v.findViewById(R.id.highway_list_ev_root);
        h.fastChargerLayout = (LinearLayout) v.findViewById(R.id.highway_list_ev_fast_root);
        h.evStatusText = (TextView) v.findViewById(R.id.highway_fast_capacity);
        h.busyChargerLayout = (LinearLayout) v.findViewById(R.id.highway_list_ev_slow_root);
        h.slowChargerText = (TextView) v.findViewById(R.id.highway_slow_capacity);
        h.noDataLayout = (LinearLayout) v.findViewById(R.id.highway_list_ev_not_use_root);
        h.laneImageSecond = (ImageView) v.findViewById(R.id.congetion_line_next);
        h.laneImageFirst = (ImageView) v.findViewById(R.id.congetion_line_pre);
        h.symbolImage = (ImageView) v.findViewById(R.id.congetion_icon);
        if (isNew) {
            this.viewRefs.add(new WeakReference(h.overlayView));
            this.viewRefs.add(new WeakReference(h.titleText));
            this.viewRefs.add(new WeakReference(h.titleLayout));
            this.viewRefs.add(new WeakReference(h.distanceText));
            this.viewRefs.add(new WeakReference(h.unitText));
            this.viewRefs.add(new WeakReference(h.rateLayout));
            this.viewRefs.add(new WeakReference(h.countLayout));
            this.viewRefs.add(new WeakReference(h.tgRateUnitText));
            this.viewRefs.add(new WeakReference(h.labelText));
            this.viewRefs.add(new WeakReference(h.tgRateText));
            this.viewRefs.add(new WeakReference(h.restImageLayout));
            this.viewRefs.add(new WeakReference(h.nextRestText));
            this.viewRefs.add(new WeakReference(h.nextRestDistText));
            this.viewRefs.add(new WeakReference(h.evIcon));
            this.viewRefs.add(new WeakReference(h.middleInfoLayout));
            for (int i = 0; i < this.imageIds.length; i++) {
                this.viewRefs.add(new WeakReference(h.congestionIcons[i]));
            }
            this.viewRefs.add(new WeakReference(h.miravioLayout));
            this.viewRefs.add(new WeakReference(h.stationIcon));
            this.viewRefs.add(new WeakReference(h.stationGroup));
            this.viewRefs.add(new WeakReference(h.fuelLayout));
            this.viewRefs.add(new WeakReference(h.fuelTypeText));
            this.viewRefs.add(new WeakReference(h.fuelPriceText));
            this.viewRefs.add(new WeakReference(h.evLayout));
            this.viewRefs.add(new WeakReference(h.fastChargerLayout));
            this.viewRefs.add(new WeakReference(h.evStatusText));
            this.viewRefs.add(new WeakReference(h.busyChargerLayout));
            this.viewRefs.add(new WeakReference(h.slowChargerText));
            this.viewRefs.add(new WeakReference(h.noDataLayout));
            this.viewRefs.add(new WeakReference(h.laneImageSecond));
            this.viewRefs.add(new WeakReference(h.laneImageFirst));
            this.viewRefs.add(new WeakReference(h.symbolImage));
        }
    }

    /**
     * Returns 0 for the last position, and also for the one before it when the alternate layout is
     * in use; otherwise it returns 1. With 10 rows, position 9 gives 0, position 8 gives 0 only on
     * an alternate device, and position 0 gives 1.
     */
    private int getLineType(int pos) {
        return (pos == getCount() - 1 || (pos == getCount() - 2 && DeviceInfo.getInstance().useAlternateLayout())) ? 0 : 1;
    }

    /**
     * Passes every registered view to ViewRecycler, or null where its reference was cleared. The
     * list of references itself is not emptied.
     */
    public void recycleViews() {
        for (WeakReference<View> ref : this.viewRefs) {
            ViewRecycler.recycleView(ref.get());
        }
    }

    /**
     * Returns 0 until setData gets non-null data. The count used here must match the array getView
     * reads, sections or facilities.
     */
    public int getCount() {
        if (this.routeData == null) {
            return 0;
        }
        if (ObBaseView.sEnabled) {
            return this.routeData.sectionCount;
        }
        return this.routeData.facilityCount;
    }

    /**
     * Rows have no item object here, so callers must work from the position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        HighwayListItemView h = null;
        // Rows run in reverse: with 5 links, position 0 reads index 4 and position 2 reads index
        // 2. nextLink is the link at index + 1, which exists for any position above 0 and is null
        // for the first row.
        int index = (getCount() - position) - 1;
        HighwayLink curLink;
        HighwayLink nextLink;
        int lineType;
        int layoutIndex;
        try {
            if (ObBaseView.sEnabled) {
                curLink = this.routeData.sections[index];
                if (position > 0) {
                    nextLink = this.routeData.sections[index + 1];
                } else {
                    nextLink = null;
                }
            } else {
                curLink = this.routeData.facilities[index];
                if (position > 0) {
                    nextLink = this.routeData.facilities[index + 1];
                } else {
                    nextLink = null;
                }
            }
            lineType = getLineType(position);
            layoutIndex = pickLayoutIndex(lineType, curLink.type);
            // A new row view is inflated for the picked layout and registered. A recycled view is
            // kept only if its holder was built for the same layout index; otherwise a fresh view
            // replaces it without registering its views.
            if (v == null) {
                h = new HighwayListItemView();
                v = LayoutInflater.from(this.context).inflate(this.layoutIds[layoutIndex], parent, false);
                h.currentIndex = layoutIndex;
                bindHolder(v, h, true);
                v.setTag(h);
            } else {
                h = (HighwayListItemView) v.getTag();
                if (h.currentIndex != layoutIndex) {
                    h = new HighwayListItemView();
                    v = LayoutInflater.from(this.context).inflate(this.layoutIds[layoutIndex], parent, false);
                    h.currentIndex = layoutIndex;
                    bindHolder(v, h, false);
                    v.setTag(h);
                }
            }
            // In electric mode, a rest area (type 8) with EV stations takes restDistance from
            // the nearest type-8 link at a higher index. The search stops at the first match. If
            // none is found, the field keeps its old value. This writes into the shared link
            // object.
            if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC && curLink.type == 8 && curLink.evStationCount > 0 && position > 0) {
                int i;
                HighwayLink link;
                if (ObBaseView.sEnabled) {
                    for (i = index + 1; i < getCount(); i++) {
                        link = this.routeData.sections[i];
                        if (link.type == 8) {
                            curLink.restDistance = link.distance;
                            break;
                        }
                    }
                } else {
                    for (i = index + 1; i < getCount(); i++) {
                        link = this.routeData.facilities[i];
                        if (link.type == 8) {
                            curLink.restDistance = link.distance;
                            break;
                        }
                    }
                }
            }
            h.bind(lineType, curLink, nextLink);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Null data is ignored and the previous route stays; otherwise the new route replaces the old
     * one and the list redraws.
     */
    public void setData(HighwayInfo data) {
        if (data != null) {
            this.routeData = data;
            notifyDataSetChanged();
        }
    }
}
