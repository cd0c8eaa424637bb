/*
 * Places text labels next to point-of-interest markers and marker clusters on the map, moves the
 * camera to a chosen point, and starts detail views or route guidance for a selected location.
 * findFreeSlot tries six candidate label rectangles around a marker or cluster and returns the
 * first that stays inside screen bounds; those bounds depend on the state machine id and the
 * device orientation. The marker and cluster geometry comes from the PoiInfoOverlay given to
 * setMapData, so it must be set before any geometry method runs. Selection handlers log the chosen
 * spot to the map service, then either open a detail view or start routing, sometimes through a
 * stopover popup whose buttons call the two static click handlers.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import navistate.DeviceInfo;

import gsondata.resultDefault;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.jni.Natives;

import app.network.MapServiceApi;
import app.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state of its own except the overlay reference and the per-level cluster image sizes, so
 * the same instance can be reused whenever the overlay is replaced.
 */
public class PoiOverlayPlacer {

    /**
     * Label slot ids: slots 0 to 2 place the label above the anchor (left, centred, right) and
     * slots 3 to 5 below it in the same order, matching the switch cases in computeSlotRect and
     * computeGroupRect.
     */
    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int SLOT_3 = 3;
    public static final int SLOT_4 = 4;
    public static final int SLOT_5 = 5;

    // 마커와 문구 사이에 동적으로 더하는 pad값 - 가로
    public static final int SIDE_OFFSET_SMALL = (int)(3f * AppState.getInstance().density);

    // 동적으로 더하는 pad값 - 세로
    public static final int TOP_OFFSET_18 = (int)(18f * AppState.getInstance().density);
    /**
     * These pixel offsets are fixed once, when the class is initialised, from the density at that
     * moment; with density 3, 23.25 becomes 69.75 and is truncated to 69.
     */
    public static final int TOP_OFFSET_20 = (int)(20f * AppState.getInstance().density);
    public static final int TOP_OFFSET_23 = (int)(23.25 * AppState.getInstance().density);
    public static final int TOP_OFFSET_25 = (int)(25.25 * AppState.getInstance().density);

    // 동적으로 더하는 pad값 - 가로
    public static final int SIDE_OFFSET_29 = (int)(29f * AppState.getInstance().density);
    /**
     * Side offsets for cluster levels 3, 2, 1 and 0 respectively (29, 31, 34.25, 36.25 dp), paired
     * with the top offsets above in computeGroupRect; 35 dp is used only for single-marker slots.
     */
    public static final int SIDE_OFFSET_31 = (int)(31f * AppState.getInstance().density);
    public static final int SIDE_OFFSET_34 = (int)(34.25 * AppState.getInstance().density);
    public static final int SIDE_OFFSET_35 = (int)(35f * AppState.getInstance().density);
    public static final int SIDE_OFFSET_36 = (int)(36.25 * AppState.getInstance().density);

    /**
     * Overlay supplying marker icons, marker rectangles, cluster membership, cluster rectangles
     * and the label view; every method reading it throws NullPointerException until setMapData is
     * called.
     */
    PoiInfoOverlay mapData;
    /**
     * One cluster image size per cluster level, so getClusterLevel must return 0 to 3 or
     * computeGroupRect and computeGroupBounds throw ArrayIndexOutOfBoundsException.
     */
    public final int[] imageSizes = {
            (int)AtlanSmart.getDimension2(R.dimen.hotplace_group_image_size1),
            (int)AtlanSmart.getDimension2(R.dimen.hotplace_group_image_size2),
            (int)AtlanSmart.getDimension2(R.dimen.hotplace_group_image_size3),
            (int)AtlanSmart.getDimension2(R.dimen.hotplace_group_image_size4)
    };

    /**
     * Returns true when the rectangle's bottom goes past the lowest usable row; in state 95 with
     * orientation 1 that row is screen height minus the bottom layer and the navigation bar, e.g.
     * 2000 - 300 - 100 = 1600, so bottom 1601 is rejected.
     */
    private boolean exceedsBottomBound(Rect rect) {
        int bottomBoundary;
        boolean shouldRemove = true;

        if (StateMachine.getInstance().getStateId() == 95) {
            if (DeviceInfo.getInstance().getOrientation() != 1) {
                bottomBoundary = DeviceInfo.getInstance().getHeight();
            } else {
                bottomBoundary = DeviceInfo.getInstance().getHeight();
                bottomBoundary = bottomBoundary - (int) AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height);
                bottomBoundary = bottomBoundary - DeviceInfo.getInstance().getNavigationBarHeight();
            }
        } else if (StateMachine.getInstance().getStateId() == 4) {
            bottomBoundary = DeviceInfo.getInstance().getHeight();
            bottomBoundary = bottomBoundary - (int) AtlanSmart.getDimension2(R.dimen.chaptermap_tab_layout_height);
        } else bottomBoundary = 0;

        if (rect.bottom <= bottomBoundary)
            shouldRemove = false;
        return shouldRemove;
    }

    /**
     * Only state 95 with an orientation other than 1 shifts the left bound by the left margin;
     * every other case keeps it at 0, so a rectangle fails only if its left is negative.
     */
    private boolean exceedsLeftBound(Rect rect) {
        int leftBound;
        boolean shouldRemove = true;

        if (StateMachine.getInstance().getStateId() == 95) {
            if (DeviceInfo.getInstance().getOrientation() != 1) {
                leftBound = 0;
                leftBound = leftBound + (int) AtlanSmart.getDimension2(R.dimen.hotplace_left_margin);
            } else leftBound = 0;
        } else if (StateMachine.getInstance().getStateId() == 4) {
            leftBound = 0;
        } else leftBound = 0;

        if (rect.left >= leftBound)
            shouldRemove = false;
        return shouldRemove;
    }

    /**
     * The right bound is the full screen width in every state, so a rectangle ending exactly at
     * the width still passes.
     */
    private boolean exceedsRightBound(Rect rect) {
        int rightBound = DeviceInfo.getInstance().getWidth();

        boolean shouldRemove = true;
        if (rect.right <= rightBound)
            shouldRemove = false;
        return shouldRemove;
    }

    /**
     * The top boundary is the top layer height in state 4 and in state 95 with orientation 1;
     * otherwise 0, so only a negative top fails.
     */
    private boolean exceedsTopBound(Rect rect) {
        int topBoundary;
        boolean shouldRemove = true;

        if (StateMachine.getInstance().getStateId() == 95) {
            if (DeviceInfo.getInstance().getOrientation() != 1) {
                topBoundary = 0;
            } else {
                topBoundary = (int) AtlanSmart.getDimension2(R.dimen.surrounding_layer_top_height);
            }
        } else if (StateMachine.getInstance().getStateId() == 4) {
            topBoundary = (int) AtlanSmart.getDimension2(R.dimen.surrounding_layer_top_height);
        } else topBoundary = 0;

        if (rect.top >= topBoundary)
            shouldRemove = false;
        return shouldRemove;
    }

    /**
     * Both listeners are handed to the stopover popup in startLocationRoute: the first keeps
     * existing waypoints, the second clears them.
     */
    private final View.OnClickListener startRouteListener = view -> onStartRouteClick(view);
    private final View.OnClickListener startRouteNoWaypointListener = view -> onNavigateClick(view);

    /**
     * Routes to the selected search result while keeping the waypoint list; the destination is the
     * entry of LiveSearchState.locations at the index given by getSortOption, copied before it is
     * passed to ChangeLocation.
     */
    private static void onStartRouteClick(View ignoredView) {

        AppState.getInstance().blogPageText = false;
        AppState.getInstance().phoneNumberText = false;
        AppState.getInstance().parkingInfoLayout = false;

        // Search type 4 selects route type 2, every other type route type 1.
        if (LiveSearchState.getInstance().searchType == 4) {
            AppState.getInstance().routeType = 2;
        } else {
            AppState.getInstance().routeType = 1;
        }

        RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
        LOCINFO destination = LiveSearchState.getInstance().locations.get(LiveSearchState.getInstance().getSortOption()).Copy();
        MgrConfigCourseInfo.getInstance().ChangeLocation(destination);
        LiveSearchState.getInstance().hasAlert = true;

        // In state 24 the route summary starts from the backed-up goal position instead of the
        // current detail location.
        if (StateMachine.getInstance().getStateId() == 24) {
            RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().getGoalPosBackup());
        } else {
            RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().m_stDetailLocInfo);
        }

        // Dismissing runs last, after the route request has already been issued.
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    /**
     * Starts a route to the same selected result but first deletes every waypoint and uses route
     * type 0, so the route goes straight to the destination.
     */
    private static void onNavigateClick(View ignoredView) {

        AppState.getInstance().blogPageText = true;
        AppState.getInstance().phoneNumberText = false;
        AppState.getInstance().routeType = 0;
        MgrConfigCourseInfo.getInstance().DeleteMidWayAll();

        LOCINFO destination = LiveSearchState.getInstance().locations.get(LiveSearchState.getInstance().getSortOption()).Copy();
        MgrConfigCourseInfo.getInstance().ChangeLocation(destination);
        LiveSearchState.getInstance().hasAlert = true;

        RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().m_stDetailLocInfo);

        AtlanPopupManager.getInstance().dismissCurrent();
    }

    /**
     * Sends a fire-and-forget log of the chosen spot to the hot place service; both callbacks are
     * empty, so a failed or rejected request changes nothing in the app.
     */
    private void postLocationRequest(LOCINFO location) {

        MapServiceApi service = ServiceFactory.createLenientService(MapServiceApi.searchHotPlaceUrl);

        Call<resultDefault> call;
        // For search types 3 and 4 the request sends a fixed search type of "2" and puts the
        // current sort option in the slot that otherwise carries openStatus; all other parameters
        // are read from SearchController at call time.
        if (LiveSearchState.getInstance().searchType != 4 && LiveSearchState.getInstance().searchType != 3) {
            call = service.logSpotChoice(SearchController.getInstance().searchType, SearchController.getInstance().locationName, SearchController.getInstance().posX, SearchController.getInstance().posY,
                    SearchController.getInstance().cateSearchType, SearchController.getInstance().cateSub, SearchController.getInstance().cateMenuTag, SearchController.getInstance().cateFeatureTag,
                    SearchController.getInstance().cateKeyword, SearchController.getInstance().openStatus, SearchController.getInstance().radiusH, SearchController.getInstance().radiusW, SearchController.getInstance().senarioType,
                    SearchController.getInstance().openingFilter, SearchController.getInstance().parkingFilter, SearchController.getInstance().driveThroughFilter, SearchController.getInstance().minPrice, SearchController.getInstance().maxPrice,
                    SearchController.getInstance().categoryRank, SearchController.getInstance().userCode, SearchController.getInstance().regionName, SearchController.getInstance().routeName, SearchController.getInstance().curPosName,
                    SearchController.getInstance().modelType, SearchController.getInstance().extraFlag, String.valueOf(location.m_nPoiID), location.m_szLocTitle, String.valueOf(location.CateID), SearchController.getInstance().placeholder, SearchController.getInstance().appVersion,
                    location.isAdPoi, SearchController.getInstance().requestMode);
        } else {
            call = service.logSpotChoice("2", SearchController.getInstance().locationName, SearchController.getInstance().posX, SearchController.getInstance().posY,
                    SearchController.getInstance().cateSearchType, SearchController.getInstance().cateSub, SearchController.getInstance().cateMenuTag, SearchController.getInstance().cateFeatureTag,
                    SearchController.getInstance().cateKeyword, String.valueOf(MgrConfig.getInstance().m_nSearchResultSortOption), SearchController.getInstance().radiusH, SearchController.getInstance().radiusW, SearchController.getInstance().senarioType,
                    SearchController.getInstance().openingFilter, SearchController.getInstance().parkingFilter, SearchController.getInstance().driveThroughFilter, SearchController.getInstance().minPrice, SearchController.getInstance().maxPrice,
                    SearchController.getInstance().categoryRank, SearchController.getInstance().userCode, SearchController.getInstance().regionName, SearchController.getInstance().routeName, SearchController.getInstance().curPosName,
                    SearchController.getInstance().modelType, SearchController.getInstance().extraFlag, String.valueOf(location.m_nPoiID), location.m_szLocTitle, String.valueOf(location.CateID), SearchController.getInstance().placeholder, SearchController.getInstance().appVersion,
                    location.isAdPoi, SearchController.getInstance().requestMode);
        }

        // enqueue runs the request asynchronously, so this method returns before any response
        // arrives.
        call.enqueue(new Callback<resultDefault>() {
            @Override
            public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
            }

            @Override
            public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Pans the map from its current centre to the overlay location at itemId over 1000 ms without
     * changing zoom; coordinates are multiplied by 524288 and truncated, e.g. 127.5 becomes
     * 66846720.
     */
    public void moveCameraToPoi(int itemId) {

        LOCINFO targetLoc = mapData.getLocation(itemId);
        // Map state is refreshed first so getCenterPoint gives the current centre as the animation
        // start.
        ModuleDraw.getInstance().fetchMapState();

        GeoPoint startPoint = new GeoPoint(ModuleDraw.getInstance().getCenterPoint());
        GeoPoint endPoint = new GeoPoint((int) (targetLoc.m_nPoiCoordX * 524288.0), (int) (targetLoc.m_nPoiCoordY * 524288.0));

        MapAnimManager.getInstance().addAnimFlag(2);
        MapAnimManager.getInstance().startRouteAnimDefault(2, 0L, 1000L, startPoint, endPoint);
        MapAnimManager.getInstance().applyAnims(4);
        AppState.getInstance().setMapState(1);
    }

    /**
     * Returns the first cluster whose member list contains the marker index, scanning clusters in
     * array order, or -1 when the marker belongs to no cluster.
     */
    public int findGroupIndex(int markerIndex) {

        for (int nGroup = 0; nGroup < mapData.clusterMembers.length; nGroup++) {
            for (int item = 0; item < mapData.clusterMembers[nGroup].size(); item++) {
                if (markerIndex == mapData.clusterMembers[nGroup].get(item))
                    return nGroup;
            }
        }
        return -1;
    }

    /**
     * Builds the visible screen rectangle for the current state and checks that the whole label
     * rectangle lies inside it.
     */
    public boolean isInsideVisibleArea(Rect rc) {

        int left = 0, top = 0, right = 0, bottom = 0;

        // For state 95, orientation 1 trims top and bottom layers and the navigation bar, while
        // other orientations trim the left margin and top layer but keep the full height.
        if (StateMachine.getInstance().getStateId() == 95) {
            if (DeviceInfo.getInstance().getOrientation() == 1) {
                left = 0;
                top = 0;
                right = DeviceInfo.getInstance().getWidth();
                bottom = DeviceInfo.getInstance().getHeight();

                top = top + (int) AtlanSmart.getDimension2(R.dimen.surrounding_layer_top_height);
                bottom = bottom - (int) AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height);
                bottom = bottom - DeviceInfo.getInstance().getNavigationBarHeight();
            } else {
                left = 0;
                top = 0;
                bottom = DeviceInfo.getInstance().getHeight();

                left = left + (int) AtlanSmart.getDimension2(R.dimen.hotplace_left_margin);
                right = DeviceInfo.getInstance().getWidth();
                top = top + (int) AtlanSmart.getDimension2(R.dimen.surrounding_layer_top_height);
            }
        } else if (StateMachine.getInstance().getStateId() == 4) {
            left = 0;
            top = 0;
            right = DeviceInfo.getInstance().getWidth();
            bottom = DeviceInfo.getInstance().getHeight();

            bottom = bottom - (int) AtlanSmart.getDimension2(R.dimen.chaptermap_tab_layout_height);
        }

        // In states other than 95 and 4 this rectangle stays empty at (0,0,0,0), and Rect.contains
        // returns false for an empty rectangle, so the method returns false there.
        Rect rcScreen = new Rect(left, top, right, bottom);
        if (!rcScreen.contains(rc.left, rc.top, rc.right, rc.bottom)) {
            return false;
        }

        return true;
    }

    /**
     * Returns true when the label rectangle overlaps a square of 18 dp on each side of the current
     * position; with density 2 that square is 72 px wide, from x - 36 to x + 36.
     */
    public boolean isNearCurrentLocation(Rect labelRect) {

        IntPair currentLocation = new IntPair();
        Rect centerRegion = new Rect();

        int centerRegionWidth = (int) (18f * AppState.getInstance().density);
        GeoPoint targetPoint = new GeoPoint();

        // GPS 좌표 사용
        if (MgrConfig.getInstance().m_GpsInfo.lat > 0 && MgrConfig.getInstance().m_GpsInfo.lon > 0) {
            targetPoint.setX((int) (MgrConfig.getInstance().m_GpsInfo.lon * 524288.0));
            targetPoint.setY((int) (MgrConfig.getInstance().m_GpsInfo.lat * 524288.0));
        } else { // 현재 보고있는 지도 중심 좌표
            targetPoint = ModuleDraw.getInstance().convertWorldToScreen(ModuleDraw.getInstance().fetchCenterMapPoint());
        }

        // 지도좌표를 픽셀좌표로 변환
        ModuleDraw.getInstance().convertWorldToPixel(targetPoint, currentLocation);
        int screenX = currentLocation.x;
        int screenY = currentLocation.y;

        centerRegion.set(screenX - centerRegionWidth, screenY - centerRegionWidth,
                screenX + centerRegionWidth, screenY + centerRegionWidth);

        // Rect.intersects needs a real overlap, so a label that only touches the square's edge
        // does not count as near.
        if (centerRegion.intersects(labelRect.left, labelRect.top, labelRect.right, labelRect.bottom))
            return true;

        return false;
    }

    /**
     * Returns early when there are no search results; otherwise pans to the result at itemIndex
     * over 1000 ms while animating the guide distance from its current value to 5000 over the same
     * time.
     */
    public void focusOnPoi(int itemIndex) {

        if (LiveSearchState.getInstance().locations.size() == 0) {
            return;
        }

        LOCINFO location = LiveSearchState.getInstance().locations.get(itemIndex);
        ModuleDraw.getInstance().fetchMapState();

        GeoPoint startPoint = new GeoPoint(ModuleDraw.getInstance().getCenterPoint());

        GeoPoint endPoint = new GeoPoint(
                (int) (location.m_nPoiCoordX * 524288.0),
                (int) (location.m_nPoiCoordY * 524288.0)
        );
        // Flag 6 differs from the flag 2 used in moveCameraToPoi, matching the extra float
        // animation started below.
        MapAnimManager.getInstance().addAnimFlag(6);

        MapAnimManager.getInstance().startRouteAnimDefault(2, 0L, 1000L,
                startPoint, endPoint);
        MapAnimManager.getInstance().startFloatAnim(4, 0L, 1000L,
                ModuleDraw.getInstance().getGuideDistance(),
                5000);

        MapAnimManager.getInstance().refreshAll();
        MapAnimManager.getInstance().applyAnims(4);
        AppState.getInstance().setMapState(1);
    }

    /**
     * Targets a guide distance of 80000 for search types 2 and 4 and 20000 otherwise; if the map
     * is already at that distance the search runs at once, otherwise only the 500 ms zoom
     * animation is started here.
     */
    public void animateZoom() {
        int targetAltitude;
        if (LiveSearchState.getInstance().searchType == 4 ||
                LiveSearchState.getInstance().searchType == 2) {
            targetAltitude = 80000;
        } else {
            targetAltitude = 20000;
        }

        if (targetAltitude == ModuleDraw.getInstance().getGuideDistance()) {

            SearchController.getInstance().runSearch();

        } else {

            MapAnimManager.getInstance().addAnimFlag(4);
            MapAnimManager.getInstance().startFloatAnim(4, 0L,
                    500L, ModuleDraw.getInstance().getGuideDistance(),
                    targetAltitude);
            MapAnimManager.getInstance().refreshAll();
        }
    }

    /**
     * Tries slots 0 to 5 in order and returns the first whose label rectangle passes all four
     * bound checks, or -1 if every slot leaves the screen area.
     */
    public int findFreeSlot(int markerIndex) {

        for (int slot = SLOT_0; slot < 6; slot++) {

            Rect slotRect;
            int markerGroup = findGroupIndex(markerIndex);

            // A marker outside every cluster gets a rectangle from its own icon; a clustered
            // marker gets one from its cluster's bounds instead.
            if (markerGroup == -1) {
                slotRect = computeSlotRect(markerIndex, slot);
            } else {
                slotRect = computeGroupRect(markerGroup, slot);
            }

            if (exceedsLeftBound(slotRect))
                continue;
            if (exceedsRightBound(slotRect))
                continue;
            if (exceedsTopBound(slotRect))
                continue;
            if (exceedsBottomBound(slotRect))
                continue;

            return slot;
        }

        return -1;
    }

    /**
     * Converts a location to pixel coordinates by scaling its coordinates by 524288 in float,
     * truncating to int and passing the result through ModuleDraw's world-to-pixel conversion.
     */
    public IntPair toScreenPoint(LOCINFO location) {

        IntPair screenPos = new IntPair();
        GeoPoint worldPoint = new GeoPoint();

        // Float arithmetic here keeps only about 7 significant digits, so the truncated world
        // coordinate can differ slightly from the double-based values used in moveCameraToPoi.
        float posX = (float) location.m_nPoiCoordX * 524288.f;
        float posY = (float) location.m_nPoiCoordY * 524288.f;

        worldPoint.setX((int) posX);
        worldPoint.setY((int) posY);

        // 지도좌표를 픽셀좌표로 변환
        ModuleDraw.getInstance().convertWorldToPixel(worldPoint, screenPos);

        return screenPos;
    }

    /**
     * Builds the candidate label rectangle for a single marker in the given slot from the marker's
     * pixel position, the label size and half the icon size; a slot outside 0 to 5 returns an
     * empty rectangle.
     */
    public Rect computeSlotRect(int markerIndex, int slot) {

        Rect rect;
        rect = new Rect();

        IntPair screenPos;
        LOCINFO location = mapData.getLocation(markerIndex);

        screenPos = toScreenPoint(location);

        int labelWidth = mapData.title.getWidth();
        int labelHeight = mapData.title.getHeight();

        int iconHeight = mapData.markerIcons[markerIndex].getHeight() / 2;
        int iconWidth = mapData.markerIcons[markerIndex].getWidth() / 2;

        switch (slot) {

            // Slot 0 extends left of the marker by half the icon plus 35 dp and ends at the marker
            // row; e.g. x 500, icon half width 20 and offset 105 give left 375 and right 500 +
            // label width.
            case SLOT_0:
                rect.set(
                        screenPos.x - iconWidth - SIDE_OFFSET_35,
                        screenPos.y - labelHeight - DeviceInfo.getInstance().getNavigationBarHeight() + iconHeight / 2,
                        screenPos.x + mapData.title.getWidth(),
                        screenPos.y
                );
                break;

            case SLOT_1:
                rect.set(screenPos.x - labelWidth / 2 - SIDE_OFFSET_SMALL,
                        screenPos.y - labelHeight - DeviceInfo.getInstance().getNavigationBarHeight() + iconHeight / 2,
                        screenPos.x + labelWidth / 2,
                        screenPos.y);
                break;

            case SLOT_2:
                rect.set(
                        screenPos.x - labelWidth + iconWidth + SIDE_OFFSET_36,
                        screenPos.y - labelHeight - DeviceInfo.getInstance().getNavigationBarHeight() + iconHeight / 2,
                        screenPos.x + labelWidth,
                        screenPos.y
                );
                break;

            // Slots 3 to 5 start near the marker row and extend one label height downward,
            // mirroring slots 0 to 2 that end at the marker row.
            case SLOT_3:
                rect.set(
                        screenPos.x - iconWidth - SIDE_OFFSET_35,
                        screenPos.y - DeviceInfo.getInstance().getNavigationBarHeight() - iconHeight / 2,
                        screenPos.x + labelWidth,
                        screenPos.y + labelHeight
                );
                break;

            case SLOT_4:
                rect.set(
                        screenPos.x - labelWidth / 2 - SIDE_OFFSET_SMALL,
                        screenPos.y - DeviceInfo.getInstance().getNavigationBarHeight() - iconHeight / 2,
                        screenPos.x + labelWidth / 2,
                        screenPos.y + labelHeight
                );
                break;

            case SLOT_5:
                rect.set(
                        screenPos.x - labelWidth + iconWidth + SIDE_OFFSET_36,
                        screenPos.y - DeviceInfo.getInstance().getNavigationBarHeight() - iconHeight / 2,
                        screenPos.x,
                        screenPos.y + labelHeight
                );
                break;
        }

        return rect;
    }

    // 권역별 구분
    // 지도 이름에 아래 지역명 중 하나가 들어 있으면 1, 그 외는 2, 이름이 없으면 0
    public int classifyRegion() {

        String mapName = readMapName();
        if (mapName.isEmpty())
            return 0;

        if (mapName.contains("서울")) {
            return 1;
        } else if (mapName.contains("부산")) {
            return 1;
        } else if (mapName.contains("대구")) {
            return 1;
        } else if (mapName.contains("인천")) {
            return 1;
        } else if (mapName.contains("광주")) {
            return 1;
        } else if (mapName.contains("대전")) {
            return 1;
        } else if (mapName.contains("울산")) {
            return 1;
        } else if (mapName.contains("경기")) {
            return 1;
        } else if (mapName.contains("전남")) {
            return 1;
        } else if (mapName.contains("전북")) {
            return 1;
        } else if (mapName.contains("충남")) {
            return 1;
        } else if (mapName.contains("충북")) {
            return 1;
        } else if (mapName.contains("경남")) {
            return 1;
        } else if (mapName.contains("경북")) {
            return 1;
        } else if (mapName.contains("수원")) {
            return 1;
        } else if (mapName.contains("성남")) {
            return 1;
        } else if (mapName.contains("안양")) {
            return 1;
        } else if (mapName.contains("부천")) {
            return 1;
        } else if (mapName.contains("안산")) {
            return 1;
        } else if (mapName.contains("고양")) {
            return 1;
        } else if (mapName.contains("남양주")) {
            return 1;
        } else if (mapName.contains("용인")) {
            return 1;
        } else if (mapName.contains("화성")) {
            return 1;
        } else if (mapName.contains("청주")) {
            return 1;
        } else if (mapName.contains("천안")) {
            return 1;
        } else if (mapName.contains("전주")) {
            return 1;
        } else if (mapName.contains("포항")) {
            return 1;
        } else if (mapName.contains("창원")) {
            return 1;
        } else if (mapName.contains("김해")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Places a label rectangle of exactly the label's size around a cluster, using the cluster
     * rectangle's top-left corner and the cluster level's image size and offsets.
     */
    public Rect computeGroupRect(int groupIndex, int slot) {

        Rect rect = new Rect();
        // 그룹 바운드 박스 얻기
        Rect groupRect = mapData.clusterRects[groupIndex];
        int labelWidth = mapData.title.getWidth();
        int labelHeight = mapData.title.getHeight();
        int x = 0, y = 0;

        int level = mapData.getClusterLevel(groupIndex);
        int offsetX = 0, offsetY = 0;

        // 마커 크기 단계(4개)에 따라 동적으로 마진을 구성
        if (level == 0) {
            offsetX = SIDE_OFFSET_36;
            offsetY = TOP_OFFSET_18;

        } else if (level == 1) {
            offsetX = SIDE_OFFSET_34;
            offsetY = TOP_OFFSET_20;

        } else if (level == 2) {
            offsetX = SIDE_OFFSET_31;
            offsetY = TOP_OFFSET_23;

        } else if (level == 3) {
            offsetX = SIDE_OFFSET_29;
            offsetY = TOP_OFFSET_25;
        }

        switch (slot) {
            case SLOT_1:
                // Centres the label over the cluster image: with left 100, label width 200, image
                // size 60 and 3 dp = 9 px, x = 100 - 100 + 30 - 9 = 21.
                x = groupRect.left - labelWidth / 2 + imageSizes[level] / 2 - SIDE_OFFSET_SMALL;
                y = groupRect.top + offsetY - labelHeight;
                break;
            case SLOT_2:
                x = groupRect.left - labelWidth + imageSizes[level] + offsetX;
                y = groupRect.top + offsetY - labelHeight;
                break;
            case SLOT_3:
                x = groupRect.left - offsetX;
                y = groupRect.top + imageSizes[level] - offsetY;
                break;
            case SLOT_4:
                x = groupRect.left - labelWidth / 2 + imageSizes[level] / 2 - SIDE_OFFSET_SMALL;
                y = groupRect.top + imageSizes[level] - offsetY;
                break;
            case SLOT_5:
                x = groupRect.left - labelWidth + imageSizes[level] + offsetX;
                y = groupRect.top + imageSizes[level] - offsetY;
                break;
            case SLOT_0:
                x = groupRect.left - offsetX;
                y = groupRect.top + offsetY - labelHeight;
                break;
        }

        rect.set(x, y, x + labelWidth, y + labelHeight);
        return rect;
    }

    /**
     * Returns a square the size of the cluster's level image, centred on the union of its members'
     * marker rectangles, or null when there are no locations or the cluster is empty.
     */
    public Rect computeGroupBounds(int groupIndex) {

        if (mapData.getLocationCount() == 0)
            return null;

        // 그룹이 존재하지 않는다.
        if (mapData.clusterMembers[groupIndex].size() <= 0)
            return null;

        Rect rect = new Rect();
        // The first member seeds the union, so the loop starts at index 1; members (10,10,30,30)
        // and (50,20,70,40) give union (10,10,70,40), centre (40,25), and with size 40 the result
        // (20,5,60,45).
        int markerIndex = mapData.clusterMembers[groupIndex].get(0);
        Rect markerBounds = mapData.markerRects[markerIndex];
        int left = markerBounds.left;
        int top = markerBounds.top;
        int right = markerBounds.right;
        int bottom = markerBounds.bottom;

        for (int i = 1; i < mapData.clusterMembers[groupIndex].size(); i++) {

            markerIndex = mapData.clusterMembers[groupIndex].get(i);
            markerBounds = mapData.markerRects[markerIndex];
            left = Math.min(left, markerBounds.left);
            top = Math.min(top, markerBounds.top);
            right = Math.max(right, markerBounds.right);
            bottom = Math.max(bottom, markerBounds.bottom);
        }

        int level = mapData.getClusterLevel(groupIndex);
        int centerX = (left + right) / 2;
        int centerY = (top + bottom) / 2;
        int halfWidth = imageSizes[level] / 2;
        int halfHeight = imageSizes[level] / 2;

        rect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        return rect;
    }

    /**
     * Reads the current map name from native code into a 260-byte buffer and decodes its first 256
     * bytes as UTF-8.
     */
    public String readMapName() {

        int size = 260;
        ByteBuffer buffer = ByteBuffer.allocate(size);

        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer)buffer).clear();

        // The native call writes straight into the buffer's backing array, so the buffer position
        // is reset to 0 before reading it.
        Natives.JNIChapterMap(null, 3, buffer.array());

        ((Buffer)buffer).position(0);
        byte[] array = new byte[256];
        Arrays.fill(array, (byte)0); // 전체에 0의 값을 채운다.
        buffer.get(array, 0, 256);

        // String.trim drops leading and trailing characters up to U+0020, which includes the NUL
        // characters decoded from unused zero bytes.
        return new String(array, StandardCharsets.UTF_8).trim();
    }

    /**
     * Maps search types 0 to 4 to search states 8 to 12, and types 0 and 1 also set the detail
     * type to 11 and 99; then it marks tracking, stores the detail location, moves the map and
     * opens the detail view.
     */
    public void prepareDetailLocation(LOCINFO location) {

        if (LiveSearchState.getInstance().searchType == 0) {
            location.m_DetailType = 11;
            MgrConfig.getInstance().m_RpSearchState = 8;
        } else if (LiveSearchState.getInstance().searchType == 1) {
            location.m_DetailType = 99;
            MgrConfig.getInstance().m_RpSearchState = 9;
        } else if (LiveSearchState.getInstance().searchType == 2) {
            MgrConfig.getInstance().m_RpSearchState = 10;
        } else if (LiveSearchState.getInstance().searchType == 3) {
            MgrConfig.getInstance().m_RpSearchState = 11;
        } else if (LiveSearchState.getInstance().searchType == 4) {
            MgrConfig.getInstance().m_RpSearchState = 12;
        }

        // The spot choice is logged, with request mode 1, only while a search is in progress.
        if (SearchController.getInstance().isSearching) {
            SearchController.getInstance().requestMode = 1;
            postLocationRequest(location);
        }

        LiveSearchState.getInstance().setTracking(true);
        MgrConfig.getInstance().CopyDetailLocInfo(location);
        ModuleDraw.getInstance().moveToLocation(location);
        AppState.getInstance().openDetail(location);
    }

    /**
     * Uses the same search type mapping as prepareDetailLocation, always logs the choice with
     * request mode 0, then either asks about a stopover or starts guidance at once.
     */
    public void startLocationRoute(LOCINFO location) {

        if (LiveSearchState.getInstance().searchType == 0) {
            location.m_DetailType = 11;
            MgrConfig.getInstance().m_RpSearchState = 8;
        } else if (LiveSearchState.getInstance().searchType == 1) {
            location.m_DetailType = 99;
            MgrConfig.getInstance().m_RpSearchState = 9;
        } else if (LiveSearchState.getInstance().searchType == 2) {
            MgrConfig.getInstance().m_RpSearchState = 10;
        } else if (LiveSearchState.getInstance().searchType == 3) {
            MgrConfig.getInstance().m_RpSearchState = 11;
        } else if (LiveSearchState.getInstance().searchType == 4) {
            MgrConfig.getInstance().m_RpSearchState = 12;
        }
        SearchController.getInstance().requestMode = 0;

        postLocationRequest(location);

        // When the service data flag is 1 the popup decides the route through the two listeners;
        // otherwise the title is stored and the route summary starts directly, followed by a
        // session reset.
        if (MgrConfig.getInstance().getValidServiceData() == 1) {
            AtlanPopupManager.getInstance().showStopoverPopup(location, startRouteListener, startRouteNoWaypointListener);
        } else {
            AppState.getInstance().destinationTitle = location.m_szLocTitle;
            RouteManager.StartRouteSummaryGuide(location);
            BaseChapter.resetSession(true);
        }
    }

    /**
     * Returns true when any cluster lists the marker index, the same test as findGroupIndex
     * returning something other than -1.
     */
    public boolean containsGroupItem(int markerIndex) {

        for (int nGroup = 0; nGroup < mapData.clusterMembers.length; nGroup++) {
            for (int item = 0; item < mapData.clusterMembers[nGroup].size(); item++) {
                if (markerIndex == mapData.clusterMembers[nGroup].get(item))
                    return true;
            }
        }
        return false;
    }

    /**
     * Stores the given overlay reference as is; later geometry calls read whatever state that
     * object holds at the time.
     */
    public void setMapData(PoiInfoOverlay old) {
        mapData = old;
    }
}
