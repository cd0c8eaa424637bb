/*
 * Builds the list of route guide entries (start, waypoints, named junctions, goal), fills the
 * text, distance and icon of a selected entry into views, and moves the map camera from one entry
 * to another. buildGuideList first has loadRouteData refresh the route data from MgrConfig, then
 * filters its layers into one of two slot lists; updateGuideDistances rebuilds slot 0 and
 * recomputes how far away each entry still is. updateGuide picks one entry and stores its text,
 * distance and icon index in fields that the show methods render, so it must run before them. It
 * also records that entry as currentIndex, which animateToGuide animates to, starting from
 * prevIndex. routeData is read by every step and is replaced by both loadRouteData and
 * updateGuide.
 */
package kr.cyretro.atlansmart.Chapter;

import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import app.atlan.AtlanPaths;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RoadCodeMapper;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.ObBottomBar;
import kr.cyretro.atlansmart.ObClass.ObStaticMethod;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.ScreenRegion;
import kr.cyretro.atlansmart.SVC.DriveDistanceInfo;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.SVC.RouteNode;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.BitmapUtils;
import kr.cyretro.atlansmart.jni.Natives;

import navistate.DeviceInfo;

public class RouteChapterManager {

    public static final int GUIDE_NONE = -1;
    public static final int GUIDE_POSITION = 0;
    public static final int GUIDE_LINK = 1;
    public static final int GUIDE_CROSS = 2;
    public static final int GUIDE_SERVICE = 3;
    public static final int GUIDE_ETC = 4;

    /**
     * One list per route slot. Slot 0 is used in state 3 or when only one slot is valid; otherwise
     * the selected route picks the slot. Entries are the same RouteNode objects as
     * routeData.layers, so setting visible, index or distance on an entry also changes the layer
     * node.
     */
    public final ArrayList<RouteNode>[] guideLists = new ArrayList[2];

    /**
     * Fields from here to roadType hold the entry chosen by the last updateGuide call and are read
     * by the show methods; buildGuideList also overwrites roadType while filtering.
     */
    private int distance = 0;
    private String guideText = "";
    private int guideImageIndex = 0;
    private int roadType = 0;

    public boolean needsRefresh = false;
    /**
     * Entry the next animateToGuide starts from; animateToGuide sets it to currentIndex each time.
     */
    public int prevIndex = 0;
    /**
     * Entry chosen by the last updateGuide call, used as the target of animateToGuide.
     */
    private int currentIndex = 0;

    /**
     * False while buildGuideList runs. While it is false and naviManager.routeGuideFlag is set,
     * updateGuide and updateGuideDistances return early.
     */
    private boolean routeDataReady = false;
    private static RouteChapterManager instance;

    private final MapAnimManager cameraAnimator;

    private final AppState naviManager;

    /**
     * Only turnNames[2] is read: a junction whose name equals it is left out of the list.
     */
    private final String[] turnNames;

    private final MgrConfig config;
    private final MgrConfigCourseInfo courseInfo;

    /**
     * Starts as config.m_stRGServiceData. loadRouteData and updateGuide can repoint it to a slot
     * entry.
     */
    private NavState routeData;

    public RouteChapterManager() {
        config = MgrConfig.getInstance();
        routeData = config.m_stRGServiceData;
        courseInfo = MgrConfigCourseInfo.getInstance();
        naviManager = AppState.getInstance();

        // The field initializer leaves both array cells null, so both lists are always created
        // here.
        if (guideLists[0] == null) {
            guideLists[0] = new ArrayList<>();
        }
        if (guideLists[1] == null) {
            guideLists[1] = new ArrayList<>();
        }
        cameraAnimator = MapAnimManager.getInstance();

        turnNames = new String[]{"우회전", "좌회전", "직진", "유턴"};
    }

    /**
     * Returns {start vertex, end vertex} of the route segment for guide entry routeIndex, indices
     * into routeData.bounds. Entry 0 uses the link the car is matched to now; other entries use
     * the link named by their header or record.
     */
    private int[] getVertexIndices(int routeIndex) {
        Log.d("ejbaek", "Drawmap GetVertexIndex input index : " + routeIndex);
        int vertextStartIndex, _nextVertexIndex;
        int linkListIndex = 0;

        final RouteNode routeNode;

        // Same slot choice as getLastGuideIndex and updateGuide, so the index refers to the list
        // the caller shows.
        if (StateMachine.getInstance().getStateId() == 3) {
            routeNode = guideLists[0].get(routeIndex);
        } else if (config.m_nValidSlotCount == 1) {
            routeNode = guideLists[0].get(routeIndex);
        } else {
            routeNode = guideLists[naviManager.getSelectedRoute()].get(routeIndex);
        }

        if (routeIndex == 0) {
            int start, end;
            // If the matched link index lies outside the start/end tables, start and end both fall
            // back to 0.
            int vertextIndex = config.m_stDriveInfo.matchLink.linkIndex;
            if (routeData.table.starts.length > vertextIndex
                    && routeData.table.ends.length > vertextIndex) {
                start = routeData.table.starts[vertextIndex];
                end = routeData.table.ends[vertextIndex];
            } else {
                start = 0;
                end = 0;
            }
            int offset = config.m_stDriveInfo.matchLink.vertexOffset;
            // Uses the vertex at the matched offset when the link has more than one segment and
            // the offset lies inside it. Example: start 10, end 15, offset 2 gives {12, 13}. A
            // one-segment link 10..11 gives {10, 11}. With the 0/0 fallback, end-1 is -1, so both
            // values become 0.
            if (end - start != 1 && offset < end - start) {
                vertextStartIndex = start + offset;
                _nextVertexIndex = vertextStartIndex + 1;
            } else {
                _nextVertexIndex = end;
                vertextStartIndex = end - 1;
                if (vertextStartIndex < 0) {
                    vertextStartIndex = _nextVertexIndex;
                }
            }
        } else {
            // Type 2 reads the link through its header, or through the first cross index's header
            // when dataIndex is -1. Type 0 reads it through its record. Any other type keeps link
            // 0.
            switch (routeNode.type) {
                case 2:
                    linkListIndex = (routeNode.dataIndex != -1)
                            ? routeData.headers[routeNode.dataIndex].version
                            : routeData.headers[config.m_stDriveInfo.crossInfo.crossIndices[0]].version;
                    break;
                case 0:
                    linkListIndex = routeData.records[routeNode.dataIndex].version;
                    break;
            }
            vertextStartIndex = routeData.table.starts[linkListIndex];
            _nextVertexIndex = vertextStartIndex + 1;
        }
        int maxVertex;
        int[] array = new int[2];
        array[0] = vertextStartIndex;

        // When the next vertex passes routeData.offset, the end value is replaced by
        // routeData.scale.
        if (_nextVertexIndex > routeData.offset) {
            maxVertex = routeData.scale;
        } else {
            maxVertex = _nextVertexIndex;
        }

        array[1] = maxVertex;

        Log.i("ejbaek", "Drawmap m_nTotalLinkCount : " + routeData.scale + ", pRg.m_nRouteVertexCount : " + routeData.offset + ", linkListIndex : " + linkListIndex + ", vertextStartIndex : " + array[0] + ", _nextVertexIndex : " + array[1]);

        return array;
    }

    /**
     * Packs the matched map position as two little-endian ints into 8 bytes and passes them to the
     * native call with a 256-byte output buffer. Reads the buffer back as UTF-8. trim() also drops
     * the zero padding after the text, because NUL is below space.
     */
    private String getNativeChapterText() {
        byte[] byTemp = new byte[256];
        ByteBuffer guideInfoBuf = ByteBuffer.allocate(256);
        guideInfoBuf.order(ByteOrder.LITTLE_ENDIAN);

        ByteBuffer index = ByteBuffer.allocate(8);
        index.order(ByteOrder.LITTLE_ENDIAN);

        index.clear();
        index.putInt(config.m_MapMatchInfo.position.getX());
        index.putInt(config.m_MapMatchInfo.position.getY());

        guideInfoBuf.clear();

        Natives.JNIChapterMap(index.array(), 6, guideInfoBuf.array());

        guideInfoBuf.position(0);

        Arrays.fill(byTemp, (byte) 0);

        guideInfoBuf.get(byTemp, 0, 256);
        String pGuideText = new String(byTemp, StandardCharsets.UTF_8);
        return pGuideText.trim();
    }

    /**
     * Creates the instance lazily on first call. The second null check inside the class lock stops
     * a thread that waited for the lock from constructing it again.
     */
    public static RouteChapterManager getInstance() {
        if (instance == null) {
            synchronized (RouteChapterManager.class) {
                if (instance == null) {
                    instance = new RouteChapterManager();
                }
            }
        }
        return instance;
    }

    /**
     * With focusOnly, runs a fixed-time focus on the target entry. Otherwise the zoom and duration
     * scale with the distance to be travelled. Both paths read currentIndex from the last
     * updateGuide and move prevIndex to it.
     */
    public void animateToGuide(boolean focusOnly) {
        ScreenRegion rect = new ScreenRegion();
        ModuleDraw.getInstance().getViewRect(rect);
        // mmScale grows with the view's half height in inches. Example: height 1200 px at 400 ydpi
        // gives 600 px, 1.5 in, and 1.5 × 2.54 × 25 = 95.25. It divides pointDistance in
        // scaleByDistance below.
        float halfHeight = (rect.bottom - rect.top) / 2;
        float inches = halfHeight / DeviceInfo.getInstance().getDisplayMetrics().ydpi;
        float mmScale = inches * 2.54f * 25.0f;
        naviManager.setMapMode(1);
        int fromIndex = prevIndex;
        boolean indexJumped = false;
        // When the selection skips more than one entry, start from the neighbouring entry instead
        if (ObStaticMethod.getMode() != 0) {
            // Example: prevIndex 2, currentIndex 6 gives fromIndex 5, so the animation covers only
            // the last step.
            if (currentIndex - prevIndex > 1) {
                fromIndex = currentIndex - 1;
                indexJumped = true;
            } else if (currentIndex - prevIndex < -1) {
                fromIndex = currentIndex + 1;
                indexJumped = true;
            }
        }
        // Updated before the vertex lookups, so the next call starts from this target even if an
        // animation below returns early.
        prevIndex = currentIndex;
        int[] fromVertex = getVertexIndices(fromIndex);
        int[] toVertex = getVertexIndices(currentIndex);
        // Computed from the target segment's two vertices and animated into the map tilt below.
        float targetAngle = ModuleDraw.getInstance().getDistance(routeData.bounds[toVertex[0]], routeData.bounds[toVertex[1]]);
        // Target vertical camera offset: 0.66 in landscape, 0.2 in portrait, minus the status
        // bar's share of the screen. Example: 72 px of 2400 gives 0.2 - 0.03 = 0.17 in portrait.
        float cameraOffset = (!naviManager.isPortrait ? 0.66f : 0.2f)
                - (float) DeviceInfo.getInstance().getStatusBarHeight() / DeviceInfo.getInstance().getScreenHeight();
        if (focusOnly) {
            // Zooms to 14999 and tilts over 2 s and moves the centre to the target's first vertex
            // over 1 s. The vertex-index animation lasts 500 ms.
            cameraAnimator.addAnimFlag(30);
            cameraAnimator.startFloatAnim(4, 0L, 2000L, ModuleDraw.getInstance().getGuideDistance(), 14999.0f);
            cameraAnimator.startRouteAnimDefault(2, 0L, 1000L, ModuleDraw.getInstance().getCenterPoint(), routeData.bounds[toVertex[0]]);
            cameraAnimator.startFloatAnim(16, 0L, 2000L, ModuleDraw.getInstance().fetchMapTilt(), targetAngle);
            cameraAnimator.startFloatAnim(8, 0L, 2000L, ModuleDraw.getInstance().getMapVAngle(), 5.0f);
            // The offset channel is only flagged and started when the offset actually changes.
            if (ModuleDraw.getInstance().getCameraOffsetY() != cameraOffset) {
                cameraAnimator.addAnimFlag(32);
                cameraAnimator.startFloatAnim(32, 0L, 2000L, ModuleDraw.getInstance().getCameraOffsetY(), cameraOffset);
            }
            cameraAnimator.addAnimFlag(1);
            cameraAnimator.startFloatAnim(1, 0L, 500L, fromVertex[0], toVertex[0]);
        } else {
            if (indexJumped) {
                // After a jump, the neighbouring entry's first vertex is handed to ModuleDraw and
                // the camera info is sent. The centre animation below then starts from that
                // vertex, not from the current centre.
                ModuleDraw.getInstance().convertWorldToKatech(routeData.bounds[fromVertex[0]]);
                ModuleDraw.getInstance().sendCameraInfo();
            }
            int pointDistance = 0;
            // In mode 0 the distance is measured from the start entry's vertex to the matched car
            // position. It falls back to the vertex-to-vertex distance when that is 0 or in other
            // modes.
            if (ObStaticMethod.getMode() == 0) {
                pointDistance = courseInfo.GetDistanceTwoPoint(routeData.bounds[fromVertex[0]], config.m_MapMatchInfo.position);
            }
            if (pointDistance == 0) {
                pointDistance = courseInfo.GetDistanceTwoPoint(routeData.bounds[fromVertex[0]], routeData.bounds[toVertex[0]]);
            }
            if (ObStaticMethod.getMode() == 0) {
                cameraAnimator.addAnimFlag(66);
            } else {
                cameraAnimator.addAnimFlag(90);
            }
            // Farther targets use a wider reference range and a longer base duration
            int moveDistance;
            int standardMeter;
            float startSecond;
            // Each band gives a reference distance, a base duration, and a distance counted from
            // the band's lower edge; an exact band edge uses the edge value instead of 0. Example:
            // 5000 falls in the 2000–10000 band, so moveDistance is 3000 and secondRatio is
            // 3,000,000 / (8000 × 2000) = 0.1875. The duration is then 2000 × 0.1875 + 2000 = 2375
            // ms. A distance of 0 uses 2000: 2,000,000 / 3,000,000 × 1500 + 1500 = 2500 ms.
            if (pointDistance < 2000) {
                startSecond = 1500.0f;
                if (pointDistance != 0) {
                    standardMeter = 2000;
                    moveDistance = pointDistance;
                } else {
                    moveDistance = 2000;
                    standardMeter = 2000;
                }
            } else if (pointDistance < 10000) {
                standardMeter = 8000;
                startSecond = 2000.0f;
                moveDistance = (pointDistance - 2000 == 0) ? 2000 : pointDistance - 2000;
            } else if (pointDistance < 30000) {
                standardMeter = 20000;
                startSecond = 2500.0f;
                moveDistance = (pointDistance - 10000 == 0) ? 10000 : pointDistance - 10000;
            } else if (pointDistance < 100000) {
                standardMeter = 70000;
                startSecond = 3000.0f;
                moveDistance = (pointDistance - 30000 == 0) ? 30000 : pointDistance - 30000;
            } else if (pointDistance < 200000) {
                standardMeter = 100000;
                startSecond = 3500.0f;
                moveDistance = (pointDistance - 100000 == 0) ? 100000 : pointDistance - 100000;
            } else {
                standardMeter = 200000;
                startSecond = 4000.0f;
                moveDistance = (pointDistance - 200000 == 0) ? 200000 : pointDistance - 200000;
            }
            float secondRatio = 1000 * moveDistance / (standardMeter * startSecond);
            long duration = (long) (startSecond * secondRatio + startSecond);
            // Zoom grows with distance and never goes below 14999. Example: 5000 m with mmScale
            // 95.25 gives 12,500,000 / 142.875 ≈ 87489.
            int scaleByDistance = (int) (pointDistance * 2500 / (mmScale * 1.5f));
            int maxScale = 14999;
            if (scaleByDistance >= 14999) {
                maxScale = scaleByDistance;
            }
            // Mode 0 ignores the computed duration. It only zooms and recentres on the car over 2
            // s, then clears chapterMoving and returns without the vertex, tilt and offset
            // animations.
            if (ObStaticMethod.getMode() == 0) {
                duration = 2000L;
            }
            Log.d("ejbaek", "Drawmap standardMeter : " + standardMeter + ", standardSecond : 1000, startSecond : " + startSecond + ",  distance : " + pointDistance + "moveDistance : " + moveDistance + ", secondRatio : " + secondRatio + ", duration : " + duration + ", maxScale : " + maxScale);
            cameraAnimator.startFocusAnim(64, 0L, 500L, duration, ModuleDraw.getInstance().getGuideDistance(), maxScale, 14999);
            if (ObStaticMethod.getMode() == 0) {
                cameraAnimator.startRouteAnimDefault(2, 0L, duration, ModuleDraw.getInstance().getCenterPoint(),
                        config.m_MapMatchInfo.position);
                cameraAnimator.refreshAll();
                naviManager.mapState.chapterMoving = false;
                return;
            }
            cameraAnimator.addAnimFlag(1);
            cameraAnimator.startFloatAnim(1, 0L, duration, fromVertex[0], toVertex[0]);
            if (indexJumped) {
                cameraAnimator.startRouteAnimDefault(2, 0L, duration, routeData.bounds[fromVertex[0]],
                        routeData.bounds[toVertex[0]]);
            } else {
                cameraAnimator.startRouteAnimDefault(2, 0L, duration, ModuleDraw.getInstance().getCenterPoint(),
                        routeData.bounds[toVertex[0]]);
            }
            cameraAnimator.startFloatAnim(8, 0L, 2000L, ModuleDraw.getInstance().getMapVAngle(), 5.0f);
            cameraAnimator.startFloatAnim(16, 0L, duration, ModuleDraw.getInstance().fetchMapTilt(), targetAngle);
            if (ModuleDraw.getInstance().getCameraOffsetY() != cameraOffset) {
                cameraAnimator.addAnimFlag(32);
                cameraAnimator.startFloatAnim(32, 0L, duration, ModuleDraw.getInstance().getCameraOffsetY(),
                        cameraOffset);
            }
        }
        cameraAnimator.refreshAll();
    }

    /**
     * Rebuilds guideLists[routeType] from the route layers and returns its size. Clearing the
     * summary-guide flag first makes loadRouteData read m_stRGServiceDataSlot.
     */
    public int buildGuideList(int routeType, boolean updateConfig) {
        String prevRoadName = "";
        routeDataReady = false;
        RouteManager.m_bIsStartRouteSummaryGuideFromAA = false;
        loadRouteData(routeType, updateConfig);
        if (guideLists[routeType].size() != 0) {
            guideLists[routeType].clear();
        }

        int guideIndex = 0;
        // Entries whose data lookups throw are logged and skipped, so one bad layer does not stop
        // the rest.
        for (int i = 0; i < routeData.phase; i++) {
            final RouteNode routeNode;
            try {
                routeNode = routeData.layers[i];
                if (routeNode.type == 0 || routeNode.type == 2 || routeNode.type == 1) {
                    // A type-1 node whose link code is 3 or 5 is skipped here; every other type-1
                    // node ends up unlisted too, at the type check below.
                    if (routeNode.type == 1 && (routeData.table.codes[routeNode.linkIndex] == 3 || routeData.table.codes[routeNode.linkIndex] == 5)) {
                        continue;
                    }

                    String currentRoadName = "";
                    if (routeNode.type == 2) {
                        roadType = routeData.headers[routeNode.dataIndex].flags;
                        // The junction name is cut before the first "에서", so for example "X에서" and
                        // "X" compare equal.
                        if (routeData.headers[routeNode.dataIndex].name.contains("에서")) {
                            currentRoadName = routeData.headers[routeNode.dataIndex].name
                                    .substring(0, routeData.headers[routeNode.dataIndex].name.indexOf("에서"));
                        } else {
                            currentRoadName = routeData.headers[routeNode.dataIndex].name;
                        }

                        // Junctions with these road flags, or whose name equals turnNames[2], get
                        // no index and are not listed.
                        if (roadType == 0 || roadType == 156 || roadType == 157 || roadType == 96 || roadType == 93 || currentRoadName.equals(turnNames[2])) {
                            continue;
                        }

                        // A junction-like name is hidden when it repeats the last such name.
                        // prevRoadName only changes on these names, so in "A IC", "B", "A IC" the
                        // third is hidden too.
                        if (currentRoadName.contains("IC") || currentRoadName.contains("JC") || currentRoadName.contains("오거리") || currentRoadName.contains("사거리") || currentRoadName.contains("삼거리") || currentRoadName.contains("교차로")) {
                            if (currentRoadName.equals(prevRoadName)) {
                                routeNode.visible = false;
                            } else {
                                routeNode.visible = true;
                                prevRoadName = currentRoadName;
                            }
                        } else {
                            routeNode.visible = true;
                        }
                    }

                    // Only types 0 and 2 get an index and can be listed. A hidden junction still
                    // uses up an index, so an entry's index can be larger than its position in the
                    // list.
                    if (routeNode.type != 1) {
                        if (routeNode.type == 0) {
                            try {
                                // A position node whose record type is 64 is dropped, with no
                                // index, when the course has no waypoints; otherwise it is shown.
                                if (routeData.records[routeNode.dataIndex].type != 64 || MgrConfigCourseInfo.getInstance().GetMidWayCount() != 0) {
                                    routeNode.visible = true;
                                } else {
                                    routeNode.visible = false;
                                    continue;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                        }
                        ++guideIndex;
                        routeNode.index = guideIndex - 1;
                        if (routeNode.visible) {
                            guideLists[routeType].add(routeNode);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set even if some layers failed, so updateGuide and updateGuideDistances work on whatever
        // was listed.
        routeDataReady = true;
        naviManager.routeListUpdated = true;
        return guideLists[routeType].size();
    }

    /**
     * With updateConfig, fills the slot arrays for routeType and points routeData at that slot,
     * unless the summary-guide flag selects the AA arrays. Without it, refreshes the active
     * route's service data and points routeData at m_stRGServiceData. If any step throws,
     * routeData stays as it was.
     */
    public void loadRouteData(int routeType, boolean updateConfig) {
        Log.i("hclee", "GetRouteData :: RouteOption::" + routeType + ", isExtractSlot::" + updateConfig);
        NavState[] stData = RouteManager.m_bIsStartRouteSummaryGuideFromAA ? config.m_stRGServiceDataSlotAA : config.m_stRGServiceDataSlot;
        try {
            if (updateConfig) {
                config.GetRouteGuideServiceDataSlot(routeType, stData);
                config._GetRouteSummaryInfo(routeType, stData);
                config._GetRoutePosServiceData(routeType, stData);
                config._GetTotalLinkCount(routeType, stData);
                config._GetRouteLinkInfo(routeType, stData);
                config._GetRouteRoadData(routeType, stData);
                config._GetRouteSlotAllVertexWorldPoint(routeType, stData);
                if (!RouteManager.m_bIsStartRouteSummaryGuideFromAA) {
                    routeData = stData[routeType];
                }
            } else {
                Log.i("herolkh", "[herolkh] [RouteDetailManager] GetRouteData :: RouteOption::" + routeType + ", isExtractSlot::" + updateConfig);
                config.GetDriveInfo();
                config.GetTotalLinkCount();
                config.GetRouteLinkInfo();
                config.GetRouteAllVertexWorldPoint();
                config.GetRouteGuideServiceData();
                config.GetRoutePosServiceData();
                config.GetRouteRoadData();
                config.GetRouteSummaryInfo();
                config.GetServiceDataRouteSummaryBaseInfo();
                routeData = config.m_stRGServiceData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("hjpark", "GetRouteData :: m_stRGServiceDataSlotAA[0].m_nTotalLinkCount = " + config.m_stRGServiceDataSlotAA[0].scale);
        Log.i("hjpark", "GetRouteData :: m_stRGServiceDataSlotAA[1].m_nTotalLinkCount = " + config.m_stRGServiceDataSlotAA[1].scale);
        Log.i("hjpark", "GetRouteData :: m_stRGServiceDataSlot[0].m_nTotalLinkCount = " + config.m_stRGServiceDataSlot[0].scale);
        Log.i("hjpark", "GetRouteData :: m_stRGServiceDataSlot[1].m_nTotalLinkCount = " + config.m_stRGServiceDataSlot[1].scale);
        Log.i("hjpark", "GetRouteData :: m_stRGServiceData.m_nTotalLinkCount = " + config.m_stRGServiceData.scale);
    }

    /**
     * Rebuilds slot 0 from the active route, then sets each entry's remaining distance and drops
     * entries already passed.
     */
    public void updateGuideDistances() {
        if (!routeDataReady && naviManager.routeGuideFlag) {
            return;
        }
        buildGuideList(0, false);
        int i = 0;
        while (true) {
            if (i >= guideLists[0].size()) {
                break;
            }

            RouteNode guide = guideLists[0].get(i);

            DriveDistanceInfo distanceInfo = config.m_stDriveInfo.distanceInfo;
            // When the drive status is 0, distances are left as they are.
            if (distanceInfo.status != 0) {
                try {
                    int vertextIndex = guide.linkIndex;

                    // Remaining distance is the link's offset along the route minus the distance
                    // driven, rounded up to tens. A link index outside the table gives 0.
                    int distance = routeData.table.offsets[vertextIndex];
                    distance -= distanceInfo.drivenDistance;
                    guide.distance = DisplayFormatter.roundUpTens(distance);
                } catch (ArrayIndexOutOfBoundsException exc) {
                    guide.distance = 0;
                    exc.printStackTrace();
                }
            }

            // Example: offset 12000 with 12500 driven gives -500, so the entry is removed and i is
            // stepped back so the next entry is not skipped. The start entry (link 0, type 0) is
            // never removed.
            if (guide.distance < 0 && !(guide.linkIndex == 0 && guide.type == 0)) {
                guideLists[0].remove(i);
                i--;
            } else {
                guideLists[0].set(i, guide);
            }
            i++;
        }

        if (AppState.getInstance().routeListOpen) {
            ObBottomBar.getInstance().refreshRouteList();
        }
    }

    public void showGuideText(TextViewEx guideView) {
        guideView.setText(guideText);
    }

    /**
     * A fee part starting at "(요금" takes precedence over highlighting. In bike mode it is cut off,
     * and guideText itself is shortened, so later calls see the cut text. Otherwise it moves to a
     * new line.
     */
    public void showGuideTextWithHighlight(TextViewEx label, boolean highlight) {
        ForegroundColorSpan span;
        AbsoluteSizeSpan sizespan;
        int costIndex = guideText.indexOf("(요금");
        StringBuffer buffer;
        if (costIndex != -1) {
            if (config.naviMode.getCurrType() == NaviModeType.BIKE) {
                guideText = guideText.substring(0, costIndex);
                buffer = new StringBuffer(guideText);
            } else {
                buffer = new StringBuffer(guideText);
                buffer.insert(costIndex, "\n");
            }
            label.setText(buffer.toString());
        } else if (highlight) {
            // Only the first "에서" and the first "방면" are made 13 dp and grey. Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at a span's edge is not styled.
            int srcBegin = guideText.indexOf("에서");
            int directionIndex = guideText.indexOf("방면");
            SpannableString spannable = new SpannableString(guideText);
            if (srcBegin != -1) {
                try {
                    sizespan = new AbsoluteSizeSpan(13, true);
                    spannable.setSpan(sizespan, srcBegin, srcBegin + 2, 33);
                    span = new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_95a3b1));
                    spannable.setSpan(span, srcBegin, srcBegin + 2, 33);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            if (directionIndex != -1) {
                try {
                    sizespan = new AbsoluteSizeSpan(13, true);
                    spannable.setSpan(sizespan, directionIndex, directionIndex + 2, 33);
                    span = new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_95a3b1));
                    spannable.setSpan(span, directionIndex, directionIndex + 2, 33);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            label.setText(spannable);
        } else {
            label.setText(guideText);
        }
    }

    public void showDistance(TextView distanceView) {
        FlagBox unit = new FlagBox();
        String pDistance;
        // A distance of zero or less clears the view rather than showing "0".
        if (distance <= 0) {
            distanceView.setText("");
            return;
        }
        int roundedDistance = DisplayFormatter.roundUpTens(distance);
        // FlagBox receives whether the formatted value is in kilometres, which picks the unit
        // string below.
        pDistance = DisplayFormatter.formatDistanceFlagged(Integer.parseInt(String.valueOf(roundedDistance)), unit);
        distanceView.setText(pDistance + AtlanSmart.getString2(unit.value ? R.string.unit_km : R.string.unit_m));
    }

    /**
     * Returns -1 when the list for the current slot is empty.
     */
    public int getLastGuideIndex() {
        int maneuverSize;
        if (StateMachine.getInstance().getStateId() == 3) {
            maneuverSize = guideLists[0].size();
        } else {
            int slot = naviManager.getSelectedRoute();
            maneuverSize = guideLists[slot].size();
        }
        return maneuverSize - 1;
    }

    /**
     * Scans slot 0, skipping the first and last entries, and returns the distance of the first
     * position entry (type 0). It returns 0 when there is none or the list has fewer than three
     * entries.
     */
    public int getFirstTurnDistance() {
        if (guideLists[0].size() > 0) {
            for (int i = 1; i < guideLists[0].size() - 1; i++) {
                RouteNode route = guideLists[0].get(i);
                if (route.type == 0) {
                    return route.distance;
                }
            }
        }
        return 0;
    }

    /**
     * Loads entry idx of the current slot into the display fields. Returns 2 for a junction, 0 for
     * a position entry, and -1 when data is not ready, idx is out of range, the type is neither,
     * or a lookup throws. Fields set before a throw keep their new values.
     */
    public int updateGuide(ArrayList<RouteNode>[] pGuideList, int idx) {
        int slot;
        int lastManeuverIdx;
        if (!routeDataReady && naviManager.routeGuideFlag) {
            return -1;
        }
        guideImageIndex = 0;
        this.roadType = 0;
        try {
            this.currentIndex = idx;
            // In state 3 the active route data is used with slot 0. Otherwise the slot data of the
            // selected route is used.
            if (StateMachine.getInstance().getStateId() == 3) {
                routeData = config.m_stRGServiceData;
                if (pGuideList[0].size() > idx) {
                    slot = 0;
                } else {
                    return -1;
                }
            } else {
                slot = naviManager.getSelectedRoute();
                routeData = config.m_stRGServiceDataSlot[slot];
                if (pGuideList[slot].size() <= idx) {
                    return -1;
                }
            }
            final RouteNode currentGuide;
            currentGuide = pGuideList[slot].get(idx);
            lastManeuverIdx = pGuideList[slot].size() - 1;
            if (currentGuide.type != 0) {
                if (currentGuide.type != 2) {
                    return -1;
                }
                // A junction without a header reads its distance, kind and road name from the
                // first cross entry of the drive info.
                if (currentGuide.dataIndex != -1) {
                    distance = pGuideList[slot].get(idx).distance;
                    roadType = routeData.headers[currentGuide.dataIndex].flags;
                    guideImageIndex = RoadCodeMapper.toRoadType(roadType);
                    // A hidden repeated junction gets empty text, except at idx 1, which keeps its
                    // name.
                    if (!currentGuide.visible) {
                        if (idx != 1) {
                            guideText = "";
                        } else {
                            guideText = routeData.headers[currentGuide.dataIndex].name;
                        }
                    } else {
                        guideText = routeData.headers[currentGuide.dataIndex].name;
                    }
                } else {
                    distance = config.m_stDriveInfo.crossInfo.distances[0];
                    roadType = config.m_stDriveInfo.crossInfo.kinds[0];
                    guideImageIndex = RoadCodeMapper.toRoadType(roadType);
                    guideText = config.m_stDriveInfo.roadInfo.roadName;
                }
                return 2;
            }
            if (idx == 0) {
                BlockEntry infoItem = new BlockEntry();
                boolean result = courseInfo.GetStartPos(infoItem);
                // In state 3 with fixed map matching, the start text comes from the native lookup
                // at the matched position. Empty text or a failed lookup falls back to the
                // current-location text in state 3 and the start-location text otherwise.
                if (StateMachine.getInstance().getStateId() == 3 && config.m_bFixMapMatching) {
                    guideText = getNativeChapterText();
                } else {
                    guideText = infoItem.header.text;
                }
                if ("".equals(guideText) || !result) {
                    if (StateMachine.getInstance().getStateId() == 3) {
                        guideText = AtlanSmart.getString2(R.string.text_current_location);
                    } else {
                        guideText = AtlanSmart.getString2(R.string.text_start_location);
                    }
                }
            } else if (idx == lastManeuverIdx) {
                BlockEntry infoItem = new BlockEntry();
                boolean result = courseInfo.GetGoalPos(infoItem);
                guideText = infoItem.header.text;
                if ("".equals(guideText) || !result) {
                    guideText = AtlanSmart.getString2(R.string.text_goal_loaction);
                }
            } else {
                // An entry between the first and the last reads the waypoint matching its order
                // among the position nodes after the start.
                int posIndex = -1;
                // posIndex starts at -1 so that the start's own position node brings it to 0.
                // Example: layer types 0,2,0,2,0 with the target at layer 4 counts two, so the
                // waypoint index is 1. The match uses object identity, which relies on the list
                // holding the layer objects themselves.
                for (int i = 0; i < routeData.phase && routeData.layers[i] != currentGuide; i++) {
                    if (routeData.layers[i].type == 0) {
                        posIndex++;
                    }
                }
                BlockEntry infoItem = new BlockEntry();
                boolean result = courseInfo.GetPos(Math.max(posIndex, 0), infoItem);
                guideText = infoItem.header.text;
                if ("".equals(guideText) || !result) {
                    guideText = AtlanSmart.getString2(R.string.text_stops_location);
                }
            }
            // Type and distance for a position entry come from its record, read after the text.
            final int targetGuideIdx = currentGuide.dataIndex;
            roadType = routeData.records[targetGuideIdx].flags;
            guideImageIndex = RoadCodeMapper.toRoadType(roadType);
            distance = currentGuide.distance;
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * In state 3, index 43 is shifted to 46. Bike icons use an English variant for 23 and 61 when
     * the language is not 0. Example: index 7 loads "STBT07_b.png". A negative index clears the
     * view.
     */
    public void showGuideImage(ImageView iconView, boolean bikeIcon) {
        if (guideImageIndex >= 0) {
            if (iconView.getDrawable() != null) {
                // Detaches the old drawable's callback so it no longer refers to this view before
                // it is replaced.
                iconView.getDrawable().setCallback(null);
            }
            String iconPath;
            if (StateMachine.getInstance().getStateId() == 3 && guideImageIndex == 43) {
                guideImageIndex += 3;
            }
            if (bikeIcon) {
                if ((guideImageIndex == 23 || guideImageIndex == 61) && config.getLanguage() != 0) {
                    iconPath = String.format(AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/BTBT_NEW/btbt%02d_b_en.png", Integer.valueOf(guideImageIndex));
                } else {
                    iconPath = String.format(AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/BTBT_NEW/btbt%02d_b.png", Integer.valueOf(guideImageIndex));
                }
            } else {
                iconPath = String.format(AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/STBT/STBT%02d_b.png", Integer.valueOf(guideImageIndex));
            }
            BitmapUtils.releaseImage(iconView);
            // decodeFile returns null for a missing or unreadable file, which leaves the view
            // empty.
            iconView.setImageBitmap(BitmapFactory.decodeFile(iconPath, naviManager.bitmapOptions));
            return;
        }

        if (iconView.getDrawable() != null) {
            iconView.getDrawable().setCallback(null);
        }

        iconView.setImageDrawable(null);
    }

    // scroll offset of the route list, reset whenever the list slides
    public int listOffset = 0;

    // forgets the selected guide entry, so the next selection animates from entry 0
    public void clearSelection() {
        prevIndex = 0;
        currentIndex = 0;
    }
}
