/*
 * Lists route guidance nodes copied from the two guide lists of RouteChapterManager into two local
 * lists, one per route index. getCount returns the static count, which this class never assigns,
 * so it need not match the sizes of the lists. getView reloads the lists when both are empty, then
 * passes both lists, the position and the selected index to the row holder. getItem reads list 0
 * in state 3 and otherwise the list of the selected route.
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.BaseControl.ViewRecycler;
import kr.cyretro.atlansmart.Chapter.RouteChapterManager;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.SVC.RouteNode;
import kr.cyretro.atlansmart.StateMachine;

public class RouteDetailAdapter extends BaseAdapter {
    /**
     * Shared by every instance of this adapter, since it is static.
     */
    public static int count = 0;
    final Context context;
    final int layoutRes;
    final List<WeakReference<View>> viewRefs = new ArrayList();
    /**
     * Indexes 0 and 1 mirror guideLists[0] and guideLists[1]. The constructor fills both slots
     * with empty lists.
     */
    private final ArrayList<RouteNode>[] nodeLists = new ArrayList[2];
    final RouteChapterManager chapterManager;
    /**
     * Passed to each row's bind. It starts at 0 until setSelectedIndex changes it.
     */
    int selectedIndex = 0;

    public RouteDetailAdapter(Context context, int layoutResource) {
        this.context = context;
        this.layoutRes = layoutResource;
        this.chapterManager = RouteChapterManager.getInstance();
        if (this.nodeLists[0] != null) {
            this.nodeLists[0].clear();
        }
        if (this.nodeLists[1] != null) {
            this.nodeLists[1].clear();
        }
        this.nodeLists[0] = new ArrayList();
        this.nodeLists[1] = new ArrayList();
    }

    public void recycleViews() {
        for (WeakReference<View> ref : this.viewRefs) {
            ViewRecycler.recycleView(ref.get());
        }
    }

    public int getCount() {
        return count;
    }

    public Object getItem(int position) {
        // State 3 always reads list 0. Otherwise the selected route chooses the list,
        // so it must be 0 or 1.
        if (StateMachine.getInstance().getStateId() == 3) {
            return this.nodeLists[0].get(position);
        }
        return this.nodeLists[AppState.getInstance().getSelectedRoute()].get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Empties both local lists, then copies each guide list element by element while holding that
     * guide list's lock. A writer that locks the same list therefore cannot change it between
     * reading its size and its elements. The local lists are a snapshot, so later changes to the
     * guide lists need another reload.
     */
    public void reloadLists() {
        this.nodeLists[0].clear();
        this.nodeLists[1].clear();
        for (int type = 0; type < 2; type++) {
            synchronized (this.chapterManager.guideLists[type]) {
                int len = this.chapterManager.guideLists[type].size();
                for (int index = 0; index < len; index++) {
                    this.nodeLists[type].add(this.chapterManager.guideLists[type].get(index));
                }
            }
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RouteItemView h;
        // Views are looked up and registered in viewRefs only when a row is first inflated;
        // recycled rows reuse the holder from the tag.
        if (convertView == null) {
            h = new RouteItemView();
            convertView = LayoutInflater.from(this.context).inflate(this.layoutRes, null);
            h.currentLayout = (RelativeLayout) convertView.findViewById(R.id.route_detail_layer);
            h.currentLabel = (TextView) convertView.findViewById(R.id.route_detail_dist);
            h.currentValue = (TextViewEx) convertView.findViewById(R.id.route_detail_name);
            h.goalLayout = (RelativeLayout) convertView.findViewById(R.id.route_detail_layer_selected);
            h.goalLabel = (TextView) convertView.findViewById(R.id.route_detail_dist_selected);
            h.goalValue = (TextViewEx) convertView.findViewById(R.id.route_detail_name_selected);
            h.primaryIcon = (ImageView) convertView.findViewById(R.id.route_detail_point_selected);
            h.markerIcon = (ImageView) convertView.findViewById(R.id.route_detail_point);
            h.dotIcon = (ImageView) convertView.findViewById(R.id.route_detail_point_dot);
            h.stepLayout = (RelativeLayout) convertView.findViewById(R.id.route_detail_roadlayer);
            h.stepValue = (TextViewEx) convertView.findViewById(R.id.route_detail_roadname);
            this.viewRefs.add(new WeakReference(h.currentLayout));
            this.viewRefs.add(new WeakReference(h.currentLabel));
            this.viewRefs.add(new WeakReference(h.currentValue));
            this.viewRefs.add(new WeakReference(h.goalLayout));
            this.viewRefs.add(new WeakReference(h.goalLabel));
            this.viewRefs.add(new WeakReference(h.goalValue));
            this.viewRefs.add(new WeakReference(h.primaryIcon));
            this.viewRefs.add(new WeakReference(h.markerIcon));
            this.viewRefs.add(new WeakReference(h.stepLayout));
            this.viewRefs.add(new WeakReference(h.stepValue));
            convertView.setTag(h);
        } else {
            h = (RouteItemView) convertView.getTag();
        }
        // Lists load lazily on the first row drawn while both are empty. If the guide lists are
        // also empty, every later getView tries again.
        if (this.nodeLists[0].size() <= 0 && this.nodeLists[1].size() <= 0) {
            reloadLists();
        }
        h.bind(this.nodeLists, position, this.selectedIndex);
        return convertView;
    }
}
