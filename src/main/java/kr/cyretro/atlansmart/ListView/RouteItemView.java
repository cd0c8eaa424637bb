/*
 * Fills one route-guidance list row from the shared RouteChapterManager. bind passes the guide
 * lists, row position and selected position to updateItemState, which asks the manager to prepare
 * the entry and reads back a guide type. The type and position then choose between a step row, an
 * intermediate row, and a start or goal row. Each branch sets icons, texts and which of the three
 * layouts is visible, so a reused row view is redrawn. An engine state of 0 selects the
 * n_-prefixed drawables.
 */
package kr.cyretro.atlansmart.ListView;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Chapter.RouteChapterManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.SVC.RouteNode;

/**
 * 경로 탐색 안내 리스트 항목 뷰
 */
public class RouteItemView {
    public RelativeLayout stepLayout;
    public RelativeLayout currentLayout;
    public RelativeLayout goalLayout;

    public ImageView primaryIcon;
    public ImageView secondaryIcon;
    public ImageView markerIcon;
    public ImageView dotIcon;

    public TextViewEx stepValue;
    public TextViewEx currentValue;
    public TextViewEx goalValue;

    public TextView currentLabel;
    public TextView goalLabel;

    boolean selected = false;
    /**
     * The same getInstance instance serves every row, so the entry state it holds is shared and is
     * overwritten by each bind.
     */
    final RouteChapterManager routeListHelper = RouteChapterManager.getInstance();

    public void bind(ArrayList<RouteNode>[] guideList, int position, int selectedPos) {
        updateItemState(guideList, position, selectedPos);
    }

    private void updateItemState(ArrayList<RouteNode>[] guideList, int position, int selectedPos) {
        // The row view may be recycled, so the previous row's backgrounds are cleared first; if
        // the guide type is -1, the row keeps these cleared icons and its old visibility.
        markerIcon.setBackgroundResource(0);
        primaryIcon.setBackgroundResource(0);

        // The later show calls receive only a view, so they render what this call prepared for
        // position; this call must run first.
        int guideType = routeListHelper.updateGuide(guideList, position);
        if (guideType == -1) {
            return;
        }
        primaryIcon.setVisibility(View.VISIBLE);

        // intermediate entries (neither the start nor the goal)
        if ((position != 0) && (position != routeListHelper.getLastGuideIndex())) {
            // A type 1 row shows only the step text, hiding the icon and both distance layouts.
            if (guideType == 1) {
                primaryIcon.setVisibility(View.GONE);
                currentLayout.setVisibility(View.GONE);
                goalLayout.setVisibility(View.GONE);
                stepLayout.setVisibility(View.VISIBLE);

                routeListHelper.showGuideText(stepValue);

            } else {
                // Both layouts get the same distance and text, the goal copy highlighted, so a
                // change of selection only switches which layout is visible.
                routeListHelper.showDistance(currentLabel);
                routeListHelper.showDistance(goalLabel);

                routeListHelper.showGuideTextWithHighlight(currentValue, false);
                routeListHelper.showGuideTextWithHighlight(goalValue, true);

                if (guideType == 0) {

                    // Detach the old drawable's callback before dropping it so it no longer
                    // invalidates this view; waypoint rows then draw their icon as a background.
                    if ( primaryIcon.getDrawable() != null ) {
                        primaryIcon.getDrawable().setCallback(null);
                    }
                    primaryIcon.setImageDrawable(null);

                    primaryIcon.setBackgroundResource(R.drawable.route_list_waypoint);
                    markerIcon.setBackgroundResource(R.drawable.route_list_waypoint);
                    dotIcon.setBackgroundResource(R.drawable.route_list_dot02);

                } else {
                    primaryIcon.setVisibility(View.VISIBLE);
                    routeListHelper.showGuideImage(primaryIcon, true);

                    // State 0 picks the n_ marker; the primary background is cleared because
                    // showGuideImage supplies its content.
                    if (EngineSettings.getState() == 0)
                    {
                        markerIcon.setBackgroundResource(R.drawable.n_route_icon_point);
                        primaryIcon.setBackgroundResource(0);
                    } else {
                        markerIcon.setBackgroundResource(R.drawable.route_icon_point);
                        primaryIcon.setBackgroundResource(0);
                    }

                    dotIcon.setBackgroundResource(R.drawable.route_list_dot02);
                }

                // The selected row shows goalLayout over a highlighted background, and the other
                // rows show currentLayout.
                if (selectedPos == position)
                {
                    currentLayout.setVisibility(View.GONE);
                    goalLayout.setVisibility(View.VISIBLE);

                    if (EngineSettings.getState() == 0) {
                        goalLayout.setBackgroundResource(R.drawable.n_route_bg_on_list);
                    } else {
                        goalLayout.setBackgroundResource(R.drawable.route_bg_on_list);
                    }

                    // Long text gets a smaller size: for example, 30 characters give 17dip, while
                    // 25 or fewer give 18dip.
                    if (goalValue.getText().length() > 25) {
                        goalValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    } else {
                        goalValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    }
                    goalValue.setTypeface(goalValue.getTypeface(), Typeface.BOLD);
                }
                else
                {
                    currentLayout.setVisibility(View.VISIBLE);
                    goalLayout.setVisibility(View.GONE);
                }

                stepLayout.setVisibility(View.GONE);
            }
        } else {

            // Start and goal rows use background icons, so any image drawable is detached and
            // cleared the same way.
            if ( primaryIcon.getDrawable() != null ) {
                primaryIcon.getDrawable().setCallback(null);
            }
            primaryIcon.setImageDrawable(null);

            // Position 0 is tested first, so with a single entry whose last index is also 0, the
            // row is drawn as the start.
            if (position == 0) {
                // The start row shows the current-location string in both labels instead of a
                // distance.
                currentLabel.setText(R.string.text_current_location);
                goalLabel.setText(R.string.text_current_location);

                if (EngineSettings.getState() == 0)
                {
                    markerIcon.setBackgroundResource(R.drawable.n_route_icon_current);
                    primaryIcon.setBackgroundResource(R.drawable.n_route_icon_on_current);
                } else {
                    markerIcon.setBackgroundResource(R.drawable.route_icon_current);
                    primaryIcon.setBackgroundResource(R.drawable.route_icon_on_current);
                }

                dotIcon.setBackgroundResource(R.drawable.route_list_dot01);
            } else {
                if (position == routeListHelper.getLastGuideIndex()) {
                    primaryIcon.setBackgroundResource(R.drawable.route_list_goal);
                    markerIcon.setBackgroundResource(R.drawable.route_list_goal);
                    dotIcon.setBackgroundResource(R.drawable.route_list_dot04);

                }
                routeListHelper.showDistance(currentLabel);
                routeListHelper.showDistance(goalLabel);
            }
            // Start and goal rows show plain text, with no highlight, in both layouts.
            routeListHelper.showGuideText(currentValue);
            routeListHelper.showGuideText(goalValue);
            if (selectedPos == position) {
                currentLayout.setVisibility(View.GONE);
                goalLayout.setVisibility(View.VISIBLE);
            } else {
                currentLayout.setVisibility(View.VISIBLE);
                goalLayout.setVisibility(View.GONE);
            }
            stepLayout.setVisibility(View.GONE);
        }
    }
}
