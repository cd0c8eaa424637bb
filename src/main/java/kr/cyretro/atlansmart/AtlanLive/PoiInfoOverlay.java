/*
 * Draws up to 20 location marker icons, up to 10 numbered cluster badges and one title bubble over
 * a map, and turns map gestures and taps into changes to them. bindViews must run first: it
 * creates the view and rect arrays, hides everything and registers both the map touch listener and
 * the bubble's layout listener. Gestures drive a cycle: scheduleLayoutMarkers computes screen
 * rects, clearClusters and buildClusters group overlapping rects, scheduleRefreshClusters places
 * the badges, and showSelectedTitle with updateBubbleTranslation fills and positions the bubble.
 * The selected index lives in the shared LiveSearchState sortOption, and geometry questions go to
 * a PoiOverlayPlacer that is handed this overlay in the constructor.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import navistate.DeviceInfo;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Manager.MapPopupManager;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import kr.cyretro.atlansmart.Utils.AppLog;

public class PoiInfoOverlay {

    /**
     * Size of markerIcons and markerRects; location index i uses slot i, so methods that index
     * them by location need at most 20 locations.
     */
    public static final int MAX_MARKERS  = 20;
    /**
     * Number of badge views, member lists and cluster rects; lastClusterIndex must stay below this
     * value because each cluster occupies one fixed slot.
     */
    public static final int MAX_CLUSTERS = 10;
    /**
     * Sentinel for "no index": returned by the hit tests and findOverlappingMarker, and the empty
     * value of lastClusterIndex.
     */
    public static final int NONE = -1;
    /**
     * Constant true; together with a nonzero popup state it makes onDragStart rebuild the clusters
     * first.
     */
    public static final boolean ENABLED = true;

    /**
     * Index i here pairs with markerIcons[i] and markerRects[i]; setLocations stores the caller's
     * list itself and getLocations hands the same list back.
     */
    public ArrayList<LOCINFO> locations   = new ArrayList<>();
    MarkerSelectListener selectListener;
    DismissListener dismissListener;

    TextView title;
    ImageView[] markerIcons;
    Rect[] markerRects;
    /**
     * Each slot holds indices into locations; only slots 0 through lastClusterIndex are in use.
     */
    ArrayList<Integer>[] clusterMembers;
    TextView[] clusterCounts;
    /**
     * Screen bounds per cluster from computeGroupBounds, used both to translate the badge and to
     * hit-test taps on it.
     */
    Rect[] clusterRects;

    /**
     * Index into bubbleBackgrounds, also passed as the slot to the placer; 0 to 2 are the "down"
     * images and 3 to 5 the "up" images, which isTitleHit uses to choose the edge it trims. 1 is
     * the default.
     */
    int bgIndex = 1;
    /**
     * Highest used cluster slot; NONE means no clusters, so every loop bounded by i <=
     * lastClusterIndex runs zero times.
     */
    int lastClusterIndex = NONE;

    /** 말풍선 위치를 갱신하는 최소 이동량 */
    public int xThreshold = 8;
    /**
     * layoutMarkers sets both thresholds to 0 on each pass, so after a marker layout any nonzero
     * difference moves the bubble.
     */
    public int yThreshold = 8;
    /**
     * When true, the bubble's layout listener repositions and shows it; drag start clears it,
     * while scale end and marker selection set it.
     */
    boolean enableDispText = false;

    /**
     * Order matters: markerIds[i] is the icon for locations index i.
     */
    final int[] markerIds = {
        R.id.poiinfo_marker1, R.id.poiinfo_marker2, R.id.poiinfo_marker3, R.id.poiinfo_marker4,
        R.id.poiinfo_marker5, R.id.poiinfo_marker6, R.id.poiinfo_marker7, R.id.poiinfo_marker8,
        R.id.poiinfo_marker9, R.id.poiinfo_marker10, R.id.poiinfo_marker11, R.id.poiinfo_marker12,
        R.id.poiinfo_marker13, R.id.poiinfo_marker14, R.id.poiinfo_marker15, R.id.poiinfo_marker16,
        R.id.poiinfo_marker17, R.id.poiinfo_marker18, R.id.poiinfo_marker19, R.id.poiinfo_marker20
    };

    /**
     * View ids of the badge TextViews, one per cluster slot.
     */
    final int[] markerGroupIds = {
        R.id.poiinfo_marker_group1, R.id.poiinfo_marker_group2, R.id.poiinfo_marker_group3,
        R.id.poiinfo_marker_group4, R.id.poiinfo_marker_group5, R.id.poiinfo_marker_group6,
        R.id.poiinfo_marker_group7, R.id.poiinfo_marker_group8, R.id.poiinfo_marker_group9,
        R.id.poiinfo_marker_group10
    };

    /**
     * Badge backgrounds indexed by getClusterLevel, which returns 0 to 3.
     */
    final int[] bigIcons = {
        R.drawable.poi_big01,
        R.drawable.poi_big02,
        R.drawable.poi_big03,
        R.drawable.poi_big04
    };

    /**
     * Bubble backgrounds indexed by bgIndex.
     */
    final int[] bubbleBackgrounds = {
        R.drawable.map_poi_text_down01,
        R.drawable.map_poi_text_down02,
        R.drawable.map_poi_text_down03,
        R.drawable.map_poi_text_up01,
        R.drawable.map_poi_text_up02,
        R.drawable.map_poi_text_up03,
    };

    /**
     * Installed on the map view by bindViews; most handlers act only while the state machine
     * reports state 95.
     */
    private final MoveDrive.MapTouchListener moveListener = new MoveDrive.MapTouchListener() {
        @Override
        public boolean onSingleTap(int x, int y) {
            // Hit priority is bubble, then cluster badge, then marker, so a badge over a marker
            // takes the tap; tapping the bubble opens the detail view for a copy of the selected
            // location.
            if (isTitleHit(x, y)) {
                LOCINFO selected = getLocation(LiveSearchState.getInstance().sortOption);
                layoutHelper.prepareDetailLocation(selected);
                return true;
            }

            // The second call repeats the same hit test to get the index; both see the same rects.
            if (findClusterAt(x, y) != NONE) {
                int clusterIndex = findClusterAt(x, y);
                onClusterClicked(clusterIndex);
                return true;
            }

            // A marker tap is consumed even when nothing changes (same marker, or another state);
            // only an unselected marker the placer reports as grouped returns false so the tap
            // passes on.
            if (findMarkerAt(x, y) != NONE) {
                final int clicked = findMarkerAt(x, y);
                if (StateMachine.getInstance().getStateId() == 95) {
                    if (LiveSearchState.getInstance().sortOption != clicked) {
                        if (layoutHelper.containsGroupItem(clicked)) {
                            return false;
                        }
                        // Set before selecting so that, if placeBubbleAt finds no free slot or the
                        // marker off-screen, it moves the camera instead of falling back to the
                        // default background.
                        LiveSearchState.getInstance().isNavigating = true;
                        if (DeviceInfo.getInstance().getDeviceType() == 1) {
                            PoiCardView.getInstance().setCurrentPage(clicked);
                        } else {
                            LiveSearchState.getInstance().setSortOption(clicked);
                            setEnableDispText(true);
                            showSelectedTitle();
                            selectListener.onSelect(clicked);
                        }
                    }
                }
                return true;
            }
            return false;
        }

        @Override public void onScaleStart() {
        }

        // A fling in state 95 dismisses whatever the dismiss listener controls.
        @Override
        public void onFling() {
            if (StateMachine.getInstance().getStateId() == 95) {
                dismissListener.onDismiss();
            }
        }

        // Clusters are rebuilt from the markerRects of the last layout; clearing must come first
        // because buildClusters appends to member lists and increments lastClusterIndex from its
        // current value.
        @Override
        public void onScaleEnd() {
            if (StateMachine.getInstance().getStateId() == 95) {
                clearClusters();
                buildClusters();
                scheduleRefreshClusters();
                setEnableDispText(true);
                showSelectedTitle();
                setBubbleVisibility(View.VISIBLE);
            }
        }

        // While zooming, bubble and badges are hidden and marker layout is posted; a speed of 0
        // also marks the search active.
        @Override
        public void onScaleChanged(int speed) {
            if (StateMachine.getInstance().getStateId() == 95) {
                if (speed == 0) {
                    LiveSearchState.getInstance().setSearchActive(true);
                }
                dismissListener.onDismiss();
                scheduleLayoutMarkers();
                setBubbleVisibility(View.INVISIBLE);
                updateBubbleTranslation();
                clearClusters();
                hideClusterTexts();
            }
        }

        @Override
        public void onDragStart() {
            if (StateMachine.getInstance().getStateId() == 95) {
                // The rebuild block runs only with a nonzero popup state; the steps after it run
                // either way and leave enableDispText false, so the layout listener will not show
                // the bubble until a later call sets it.
                if (MapPopupManager.getInstance().getState() != 0 && ENABLED) {
                    clearClusters();
                    buildClusters();
                    scheduleRefreshClusters();
                    setEnableDispText(true);
                    showSelectedTitle();
                    setBubbleVisibility(View.VISIBLE);
                }
                scheduleLayoutMarkers();
                resetClusterRects();
                scheduleRefreshClusters();
                setEnableDispText(false);
                updateBubbleTranslation();
                dismissListener.onDismiss();
            }
        }

        @Override
        public void onDragEnd() {
        }
    };

    final Resources resources = AtlanSmart.appContext.getResources();
    /**
     * Geometry helper for screen points, free bubble slots, group bounds and camera moves;
     * receives this overlay in the constructor.
     */
    final PoiOverlayPlacer layoutHelper = new PoiOverlayPlacer();


    public PoiInfoOverlay() {
        layoutHelper.setMapData(this);
    }

    /**
     * Chooses the bubble background for a marker; a rect is built with the marker's screen point
     * as top-left corner and the icon's size, and the slot from findFreeSlot is used only if it
     * exists and that rect lies in the visible area.
     */
    private void placeBubbleAt(int sortOption) {
        // With no locations it returns before touching bgIndex, so the previous background index
        // stays.
        if (locations.size() == 0) {
            return;
        }
        bgIndex = layoutHelper.findFreeSlot(sortOption);
        LOCINFO poi = getLocation(sortOption);
        IntPair pt = layoutHelper.toScreenPoint(poi);
        Rect poiRect = new Rect(pt.x, pt.y, pt.x + markerIcons[sortOption].getWidth(), pt.y + markerIcons[sortOption].getHeight());
        if (bgIndex > NONE && layoutHelper.isInsideVisibleArea(poiRect)) {
            AppLog.logDebug("bgIndex = " + bgIndex);
            title.setBackgroundResource(bubbleBackgrounds[bgIndex]);
            LiveSearchState.getInstance().isNavigating = false;
        } else {
            AppLog.logDebug("isUseMoveCenterPos = " + LiveSearchState.getInstance().isNavigating);
            // While navigating to an off-screen or crowded marker, the bubble is hidden and the
            // camera moves; otherwise background 1 is used as-is.
            if (LiveSearchState.getInstance().isNavigating) {
                setEnableDispText(false);
                setBubbleVisibility(View.INVISIBLE);
                layoutHelper.moveCameraToPoi(sortOption);
            } else {
                bgIndex = 1;
                title.setBackgroundResource(bubbleBackgrounds[bgIndex]);
            }
        }
    }

    /**
     * Builds "month/day(weekday) " followed by the visit string resource; for a VisitTime on March
     * 5 that fell on a Saturday it yields "3/5(토) " plus the label.
     */
    private SpannableStringBuilder buildVisitLabel(LOCINFO poi) {
        String suffix = "";
        SpannableStringBuilder date = new SpannableStringBuilder("");
        SpannableStringBuilder day = new SpannableStringBuilder("");
        SpannableStringBuilder label = new SpannableStringBuilder(AtlanSmart.getString2(R.string.chaptermap_bubble_visit));
        // Locale only affects calendar rules here; the visit time is read in the device's default
        // time zone.
        Calendar cal = new GregorianCalendar(Locale.KOREA);
        cal.setTimeInMillis(poi.VisitTime);

        // Calendar.MONTH is zero-based, hence the +1.
        String dateText = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE);
        date.append(dateText);
        // Each span is set inside its own try so a failed color lookup only drops that color, not
        // the text.
        try {
            date.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.address_color)), 0, dateText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int week = cal.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SUNDAY) {
            suffix = "(일) ";
        } else if (week == Calendar.MONDAY) {
            suffix = "(월) ";
        } else if (week == Calendar.TUESDAY) {
            suffix = "(화) ";
        } else if (week == Calendar.WEDNESDAY) {
            suffix = "(수) ";
        } else if (week == Calendar.THURSDAY) {
            suffix = "(목) ";
        } else if (week == Calendar.FRIDAY) {
            suffix = "(금) ";
        } else if (week == Calendar.SATURDAY) {
            suffix = "(토) ";
        }

        day.append(suffix);
        try {

            // Saturday and Sunday get Color_Main2, weekdays address_color.
            if (suffix.equals("(토) ") || suffix.equals("(일) ")) {
                day.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.Color_Main2)), 0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                day.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.address_color)), 0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Appending a Spanned to a SpannableStringBuilder keeps its spans, so the three colored
        // pieces survive in the result.
        date.append(day);
        try {
            label.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.address_color)), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        date.append(label);
        return date;
    }

    /**
     * Must run on the UI thread, which scheduleRefreshClusters arranges; a cluster of 6 members
     * gets level 1, background poi_big02 and the text "6".
     */
    private void refreshClusters() {
        int i;
        for (i = 0; i <= lastClusterIndex; i++) {
            if (StateMachine.getInstance().getStateId() == 95) {
                // Badge backgrounds are changed only in state 95; translation and text are updated
                // in any state.
                clusterCounts[i].setBackgroundResource(bigIcons[getClusterLevel(i)]);
            }
            Rect rect = clusterRects[i];
            int x = rect.left;
            int y = rect.top;
            clusterCounts[i].setTranslationX(x);
            clusterCounts[i].setTranslationY(y);
        }
        for (i = 0; i <= lastClusterIndex; i++) {
            clusterCounts[i].setText(String.valueOf(clusterMembers[i].size()));
            clusterCounts[i].setVisibility(View.VISIBLE);
        }
        // Slots beyond the used range are hidden so badges from an earlier, larger clustering do
        // not remain.
        for (i = lastClusterIndex + 1; i < MAX_CLUSTERS; i++) {
            clusterCounts[i].setVisibility(View.GONE);
        }
        // Clustered markers are hidden behind their badge; setMarkersVisibility will show them
        // again on the next layout.
        for (i = 0; i < locations.size(); i++) {
            if (layoutHelper.containsGroupItem(i)) {
                markerIcons[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Centers each icon on its screen point and shifts it up by the device top offset; with point
     * (100,200), a 40x40 icon and offset 50 the rect is (80,130,120,170). Before views are
     * measured getWidth returns 0, so rects collapse to points.
     */
    private void layoutMarkers() {
        int totalCount = locations.size();

        for (int i = 0; i < totalCount; i++) {
            LOCINFO poi = getLocation(i);
            IntPair pt = layoutHelper.toScreenPoint(poi);

            int w = markerIcons[i].getWidth();
            int h = markerIcons[i].getHeight();
            int left = pt.x - w / 2;
            int top = pt.y - h / 2 - DeviceInfo.getInstance().getTopOffset();

            markerRects[i].set(left, top, left + w, top + h);

            xThreshold = 0;
            markerIcons[i].setTranslationX(left);

            yThreshold = 0;
            markerIcons[i].setTranslationY(top);
        }

        // Shows the first locations.size() icons and hides the rest.
        setMarkersVisibility(View.VISIBLE);
    }

    /**
     * Runs after every layout pass of the bubble, only in state 95 with viewMode 1 or device type
     * 2.
     */
    private void onBubbleLayoutChanged(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if (StateMachine.getInstance().getStateId() == 95 && (LiveSearchState.getInstance().viewMode == 1 || DeviceInfo.getInstance().getDeviceType() == 2)) {
            // A changed width (for example after new title text) means the slot and position must
            // be recomputed.
            if (oldRight - oldLeft != title.getWidth()) {
                placeBubbleAt(LiveSearchState.getInstance().sortOption);
                updateBubbleTranslation();
            }
            AppLog.logDebug("addOnLayoutChangeListener enableDispText = " + enableDispText);
            if (enableDispText) {
                updateBubbleTranslation();
                setBubbleVisibility(View.VISIBLE);
            }
        }
    }


    // ============================================================================================
    // SURFACE (PUBLIC)
    // ============================================================================================

    public void setLocations(ArrayList<LOCINFO> locations) {
        // The list is stored, not copied, so later changes by the caller show here.
        this.locations = locations;
    }

    public void setEnableDispText(boolean enableDispText) {
        this.enableDispText = enableDispText;
    }

    /**
     * Recomputes bounds of existing clusters without changing their members; a null result keeps
     * the previous rect.
     */
    public void resetClusterRects() {
        for (int i = 0; i <= lastClusterIndex; i++) {
            Rect targetRect = layoutHelper.computeGroupBounds(i);
            if (targetRect == null) {
                continue;
            }
            clusterRects[i].set(targetRect);
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setSelectListener(MarkerSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Outside state 95, or for search types 3 and 4, every marker is medium; otherwise grade above
     * 4.0 is large, below 2.0 small, and 2.0 to 4.0 inclusive medium.
     */
    public void updateMarkerIcons() {
        for (int i = 0; i < locations.size(); i++) {
            if (StateMachine.getInstance().getStateId() == 95) {
                if (LiveSearchState.getInstance().searchType == 4 || LiveSearchState.getInstance().searchType == 3) {
                    markerIcons[i].setImageResource(R.drawable.poi_m);
                } else if (locations.get(i).grade > 4.0) {
                    markerIcons[i].setImageResource(R.drawable.poi_l);
                } else if (locations.get(i).grade < 2.0) {
                    markerIcons[i].setImageResource(R.drawable.poi_s);
                } else {
                    markerIcons[i].setImageResource(R.drawable.poi_m);
                }
            } else {
                markerIcons[i].setImageResource(R.drawable.poi_m);
            }
        }
    }

    public void setMarkersVisibility(int visibility) {
        int count = locations.size();

        for (int i = 0; i < MAX_MARKERS; i++) {
            // 0 is View.VISIBLE: only the first count icons are shown and the rest hidden; any
            // other value is applied to all 20.
            if (visibility == 0) {
                if (i < count) {
                    markerIcons[i].setVisibility(visibility);
                } else {
                    markerIcons[i].setVisibility(View.GONE);
                }
            } else {
                markerIcons[i].setVisibility(visibility);
            }
        }
    }

    public void setBubbleVisibility(int visibility) {
        if (title != null) {
            // An empty list forces INVISIBLE whatever was asked; before bindViews title is null
            // and this does nothing.
            if (locations.size() == 0) {
                title.setVisibility(View.INVISIBLE);
            } else {
                title.setVisibility(visibility);
            }
        }
    }

    /**
     * Greedy grouping: for each marker not already grouped, the lowest overlapping partner starts
     * a new cluster, which then grows by each other ungrouped marker intersecting its current
     * bounds; bounds are recomputed after each addition, so a marker touching only a grown area
     * still joins. Requires clearClusters first and current markerRects.
     */
    public void buildClusters() {
        int locCount = locations.size();

        for (int i = 0; i < locCount; i++) {
            if (layoutHelper.containsGroupItem(i)) {
                continue;
            }

            int j = findOverlappingMarker(i);
            if (j == NONE) {
                continue;
            }

            lastClusterIndex++;
            clusterMembers[lastClusterIndex].add(i);
            clusterMembers[lastClusterIndex].add(j);

            Rect rect = layoutHelper.computeGroupBounds(lastClusterIndex);
            clusterRects[lastClusterIndex].set(rect);

            for (int k = 0; k < locCount; k++) {
                if (k == i || k == j || layoutHelper.containsGroupItem(k)) {
                    continue;
                }

                Rect extraRect = markerRects[k];
                if (rect.intersects(extraRect.left, extraRect.top, extraRect.right, extraRect.bottom)) {
                    clusterMembers[lastClusterIndex].add(k);
                    rect = layoutHelper.computeGroupBounds(lastClusterIndex);
                    clusterRects[lastClusterIndex].set(rect);
                }
            }
        }
    }

    /**
     * Returns the lowest index whose rect intersects, skipping itself and grouped markers;
     * Rect.intersects uses strict comparisons, so rects that only share an edge do not overlap.
     */
    public int findOverlappingMarker(int markerIndex) {
        int count = locations.size();

        for (int i = 0; i < count; i++) {
            if (markerIndex == i || layoutHelper.containsGroupItem(i)) {
                continue;
            }

            Rect rect0 = markerRects[markerIndex];
            Rect rect1 = markerRects[i];

            if (rect0.intersects(rect1.left, rect1.top, rect1.right, rect1.bottom)) {
                return i;
            }
        }

        return NONE;
    }

    public void clearLocations() {
        locations.clear();
    }

    /**
     * Empties all ten member lists and hides every badge; resetting lastClusterIndex to NONE makes
     * the next buildClusters start at slot 0.
     */
    public void clearClusters() {
        for (int i = 0; i < MAX_CLUSTERS; i++) {
            clusterMembers[i].clear();
            clusterCounts[i].setVisibility(View.GONE);
        }

        lastClusterIndex = NONE;
    }

    /**
     * The subset is gathered before clearClusters, which empties the member lists; in state 95 the
     * first member becomes the selection, which is the lower index of the starting pair.
     */
    public void onClusterClicked(int clusterIndex) {
        ArrayList<LOCINFO> subset = new ArrayList<>();

        for (int j = 0; j < clusterMembers[clusterIndex].size(); j++) {
            int markerIndex = clusterMembers[clusterIndex].get(j);
            subset.add(locations.get(markerIndex));
        }

        setEnableDispText(false);
        setBubbleVisibility(View.INVISIBLE);
        if (StateMachine.getInstance().getStateId() == 95) {
            int selectedIndex = clusterMembers[clusterIndex].get(0);
            LiveSearchState.getInstance().setSortOption(selectedIndex);
        }

        clearClusters();
        MapPopupManager.getInstance().showPoiList(subset, true, false);
    }

    /**
     * Uses slot 1 when bgIndex is NONE; a selected marker inside a cluster anchors the bubble to
     * the cluster rect, otherwise to its own slot rect.
     */
    public void updateBubbleTranslation() {
        if (locations.size() == 0) {
            return;
        }

        int slot;

        try {
            slot = (bgIndex == NONE) ? 1 : bgIndex;
            int groupIndex = layoutHelper.findGroupIndex(LiveSearchState.getInstance().sortOption);

            Rect targetRect;
            if (groupIndex == NONE) {
                targetRect = layoutHelper.computeSlotRect(LiveSearchState.getInstance().sortOption, slot);
            } else {
                targetRect = layoutHelper.computeGroupRect(groupIndex, slot);
            }

            float dx = targetRect.left - title.getTranslationX();
            float dy = targetRect.top - title.getTranslationY();

            // Each axis moves only when the difference exceeds its threshold: with threshold 8, a
            // bubble at x=100 stays for a target of 105 but jumps to 110.
            if (Math.abs(dx) > xThreshold) {
                title.setTranslationX(targetRect.left);
            }

            if (Math.abs(dy) > yThreshold) {
                title.setTranslationY(targetRect.top);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scheduleRefreshClusters() {
        // With no clusters nothing is posted; badges were already hidden by clearClusters.
        if (lastClusterIndex == NONE) {
            return;
        }

        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> {
            // The app context must be an Activity for this cast; runOnUiThread runs at once when
            // already on the UI thread, otherwise later.
            refreshClusters();
        });
    }

    public void scheduleLayoutMarkers() {
        // Nothing is laid out for an empty list, so stale rects remain until the next non-empty
        // layout.
        if (locations.size() == 0) {
            return;
        }

        try {
            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> {
                layoutMarkers();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<LOCINFO> getLocations() {
        return locations;
    }

    /**
     * Clusters have at least two members: 2 to 4 give level 0, 5 to 9 level 1, 10 to 14 level 2,
     * and 15 or more level 3; 12 members give level 2.
     */
    public int getClusterLevel(int i) {
        int count = clusterMembers[i].size();

        if (count <= 4) {
            return 0;
        }
        if (count <= 9) {
            return 1;
        }
        if (count <= 14) {
            return 2;
        }

        return 3;
    }

    public int getLocationCount() {
        return locations.size();
    }

    public LOCINFO getLocation(int index) {
        // Callers get a Copy, so edits to the returned object do not change the list; an
        // out-of-range index throws.
        return locations.get(index).Copy();
    }

    public void hideClusterTexts() {
        for (int i = 0; i < MAX_CLUSTERS; i++) {
            clusterCounts[i].setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before any method that touches the view or rect arrays; the touch listener is
     * registered only when the map view exists.
     */
    public void bindViews(ViewGroup popContainer) {
        MoveDrive md = AtlanSmart.moveDrive;

        if (md != null) {
            md.setListener(moveListener);
        }

        markerIcons = new ImageView[MAX_MARKERS];
        clusterCounts = new TextView[MAX_CLUSTERS];
        markerRects = new Rect[MAX_MARKERS];
        clusterRects = new Rect[MAX_CLUSTERS];
        clusterMembers = new ArrayList[MAX_CLUSTERS];

        for (int i = 0; i < MAX_CLUSTERS; i++) {
            clusterMembers[i] = new ArrayList<>();
            clusterRects[i] = new Rect();
            clusterCounts[i] = popContainer.findViewById(markerGroupIds[i]);
            clusterCounts[i].setVisibility(View.GONE);
        }

        title = popContainer.findViewById(R.id.poiinfo_title);

        // title is assigned just before, so this call hides the bubble instead of doing nothing.
        setBubbleVisibility(View.INVISIBLE);

        for (int i = 0; i < MAX_MARKERS; i++) {
            markerRects[i] = new Rect();
            markerIcons[i] = popContainer.findViewById(markerIds[i]);
            markerIcons[i].setVisibility(View.GONE);
        }

        // 말풍선(title) 크기 변경 시 위치 보정
        title.addOnLayoutChangeListener((view, left, top, right, bottom,
                                         oldLeft, oldTop, oldRight, oldBottom) -> {
            // The listener lets the bubble re-place itself once its new size is known after text
            // changes.
            onBubbleLayoutChanged(view, left, top, right, bottom,
                    oldLeft, oldTop, oldRight, oldBottom);
        });
    }

    /**
     * Keeps the current selection while tracking, otherwise selects index 0; the location list
     * itself is not cleared.
     */
    public void reset() {
        if (!LiveSearchState.getInstance().isTracking) {
            LiveSearchState.getInstance().setSortOption(0);
        }
        setMarkersVisibility(View.GONE);
        setBubbleVisibility(View.INVISIBLE);

        setEnableDispText(false);
        bgIndex = 1;

        clearClusters();
    }

    public int findMarkerAt(int touchX, int touchY) {
        Rect hitRect = new Rect();

        for (int index = 0; index < locations.size(); index++) {
            // Adds back the top offset removed in layoutMarkers, so the test runs in touch
            // coordinates.
            int top = markerRects[index].top + DeviceInfo.getInstance().getTopOffset();
            int bottom = top + markerIcons[index].getHeight();
            Rect markerRect = markerRects[index];

            hitRect.set(markerRect.left, top, markerRect.right, bottom);

            // The lowest index containing the point decides; if that icon is hidden, such as a
            // clustered marker, the result is NONE without checking later markers.
            if (hitRect.contains(touchX, touchY)) {
                if (markerIcons[index].getVisibility() == View.VISIBLE) {
                    return index;
                } else {
                    return NONE;
                }
            }
        }

        return NONE;
    }

    public void showSelectedTitle() {
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        int selectedIndex = LiveSearchState.getInstance().getSortOption();
        // An empty list or out-of-range selection returns before changing text, tag or background.
        if (locations.size() == 0 || selectedIndex >= locations.size()) {
            return;
        }

        // Outside state 95 the bubble text is set to an empty string.
        if (StateMachine.getInstance().getStateId() == 95) {
            ssb.append(locations.get(selectedIndex).m_szLocTitle);
        }

        if (title != null) {
            title.setText(ssb);
        }

        if (title != null) {
            title.setTag(selectedIndex);
        }

        // A new background can change the bubble's size, which then triggers the layout listener
        // to reposition it.
        placeBubbleAt(selectedIndex);
    }

    /**
     * Excludes the tail of the bubble image, dp39_5 tall: "down" backgrounds trim the bottom and
     * "up" backgrounds the top; with height 120 and padding 40 px, background 1 accepts taps only
     * in the upper 80 px.
     */
    public boolean isTitleHit(int touchX, int touchY) {
        if (title.getVisibility() != View.VISIBLE) {
            return false;
        }

        Rect hitRect = new Rect();
        int left = (int) title.getTranslationX();
        int top = (int) title.getTranslationY() + DeviceInfo.getInstance().getTopOffset();
        int padding = (int) AtlanSmart.getDimension2(R.dimen.dp39_5);

        if (bgIndex < 3) {
            hitRect.set(left, top, left + title.getWidth(), top + title.getHeight() - padding);
        } else {
            hitRect.set(left, top + padding, left + title.getWidth(), top + title.getHeight());
        }

        if (hitRect.contains(touchX, touchY)) {
            return true;
        }

        return false;
    }

    /**
     * Same scheme as findMarkerAt, using the badge height and only the used cluster slots.
     */
    public int findClusterAt(int touchX, int touchY) {
        Rect hitRect = new Rect();

        if (lastClusterIndex > NONE) {
            for (int i = 0; i <= lastClusterIndex; i++) {
                int top = clusterRects[i].top + DeviceInfo.getInstance().getTopOffset();
                int bottom = top + clusterCounts[i].getHeight();
                Rect rect = clusterRects[i];

                hitRect.set(rect.left, top, rect.right, bottom);

                if (hitRect.contains(touchX, touchY)) {
                    if (clusterCounts[i].getVisibility() == View.VISIBLE) {
                        return i;
                    } else {
                        return NONE;
                    }
                }
            }
        }

        return NONE;
    }


    // ============================================================================================
    // LISTENERS
    // ============================================================================================

    public interface DismissListener {
        /**
         * Called on fling, zoom change and drag start in state 95 without a null check, so it must
         * be set before those gestures arrive.
         */
        void onDismiss();
    }

    public interface MarkerSelectListener {
        /**
         * Receives the tapped index after it is stored as the selection and the bubble updated, on
         * device types other than 1.
         */
        void onSelect(int markerIndex);
    }
}
