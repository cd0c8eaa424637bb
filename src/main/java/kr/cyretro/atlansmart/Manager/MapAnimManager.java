package kr.cyretro.atlansmart.Manager;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

import navistate.DeviceInfo;
import navistate.MapController;

/**
 * The map animations of the phone screens, one per bit: 1 position along the route, 2 centre
 * move, 4 guide distance (scale), 8 vertical angle, 16 rotation, 32 camera offset, 64 two-phase
 * focus, 128 scale to a bounding box, 256 viewport width and 512 viewport size. MapRenderer plays
 * them while the touch state is 104 and calls stopAnim when one ends.
 */
public class MapAnimManager {

    private static MapAnimManager instance = null;

    /**
     * Target guide distances for zooming onto a single place.
     */
    public float scaleTier21 = 7400;
    public float scaleTier22 = 7400;
    public float scaleTier23 = 7400;
    public float scaleTier24 = 7400;
    public float scaleTier25 = 7400;
    public float detailScaleTier = 7400;

    /**
     * A bit set here and a stored Anim make an animation live.
     */
    private int animFlags = 0;
    private final Anim[] anims = new Anim[10];
    /**
     * True makes applyAnims set every live animation to its end at once.
     */
    private boolean drawEnabled = false;
    private boolean routeMode = false;
    private boolean boundsApplied = false;
    private long startTime = 0;
    private AnimEventListener listener = null;

    /**
     * onAnimUpdate is called on every frame of a live animation with its bit and the kind given
     * to applyAnims. isAnimHandled is called when one ends; true leaves it to the listener, which
     * keeps it from being cleared.
     */
    public interface AnimEventListener {
        void onAnimUpdate(int animId, int kind);

        boolean isAnimHandled(int animId, int kind);
    }

    /**
     * One animation: it runs from startTime + delay to startTime + duration.
     */
    public static class Anim {
        private long startTime;
        private long delay;
        private long duration;
        private float startValue;
        private float endValue;
        private int rate;
        // 1: route points baseIndex .. baseIndex + targetIndex
        private int baseIndex;
        private int targetIndex;
        private int currentIndex = -1;
        // 2: centre move by deltaX/deltaY to targetX/targetY
        private int targetX;
        private int targetY;
        private float deltaX;
        private float deltaY;
        private float lastX;
        private float lastY;
        private boolean smoothMove;
        // 64: startValue -> midValue until midTime, then -> finalValue until totalDuration
        private int midValue;
        private int finalValue;
        private long midTime;
        private long totalDuration;
        // 128: the bounding box
        private GeoPoint mbrStart;
        private GeoPoint mbrEnd;
        // 512: viewport left ("width") and viewport width ("height")
        private float startWidth;
        private float endWidth;
        private float startHeight;
        private float endHeight;

        public long getStartTime() { return startTime; }
        public long getDelay() { return delay; }
        public long getDuration() { return duration; }
        public float getStartValue() { return startValue; }
        public float getEndValue() { return endValue; }
        public int getRate() { return rate; }
        public int getBaseIndex() { return baseIndex; }
        public int getTargetIndex() { return targetIndex; }
        public void setCurrentIndex(int index) { currentIndex = index; }
        public int getTargetX() { return targetX; }
        public int getTargetY() { return targetY; }
        public float getDeltaX() { return deltaX; }
        public float getDeltaY() { return deltaY; }
        public float getLastX() { return lastX; }
        public float getLastY() { return lastY; }
        public void setLastX(float x) { lastX = x; }
        public void setLastY(float y) { lastY = y; }
        public boolean isSmoothMove() { return smoothMove; }
        public int getMidValue() { return midValue; }
        public int getFinalValue() { return finalValue; }
        public long getMidTime() { return midTime; }
        public long getTotalDuration() { return totalDuration; }
        public GeoPoint getMbrStart() { return mbrStart; }
        public GeoPoint getMbrEnd() { return mbrEnd; }
        public float getStartWidth() { return startWidth; }
        public float getEndWidth() { return endWidth; }
        public float getStartHeight() { return startHeight; }
        public float getEndHeight() { return endHeight; }

        /**
         * Ends the animation at elapsed time diff: the renderer stops it on the same frame.
         */
        public void forceEnd(long diff) {
            duration = diff;
            totalDuration = diff;
        }

        /**
         * Centres the map on the middle of the bounding box.
         */
        public void applyCenter() {
            if (mbrStart != null && mbrEnd != null) {
                ModuleDraw.getInstance().setCenterPosition(new GeoPoint((mbrStart.getX() + mbrEnd.getX()) / 2,
                        (mbrStart.getY() + mbrEnd.getY()) / 2));
            }
        }
    }

    public static MapAnimManager getInstance() {
        if (instance == null) {
            synchronized (MapAnimManager.class) {
                if (instance == null)
                    instance = new MapAnimManager();
            }
        }
        return instance;
    }

    public void addAnimFlag(int flag) {
        animFlags |= flag;
    }

    public int getAnimFlags() {
        return animFlags;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Pass a single bit.
     */
    public boolean hasAnim(int flag) {
        int index = Integer.numberOfTrailingZeros(flag);
        return (animFlags & flag) != 0 && index < anims.length && anims[index] != null;
    }

    public void setDrawEnabled(boolean enabled) {
        drawEnabled = enabled;
    }

    public void setRouteMode(boolean routeMode) {
        this.routeMode = routeMode;
    }

    public boolean isBoundsApplied() {
        return boundsApplied;
    }

    public void setAnimListener(AnimEventListener l) {
        listener = l;
    }

    public AnimEventListener getAnimListener() {
        return listener;
    }

    private Anim getAnim(int flag) {
        Anim anim = anims[Integer.numberOfTrailingZeros(flag)];
        return anim == null ? new Anim() : anim;
    }

    public Anim getCurrentPosAnim() { return getAnim(1); }
    public Anim getRouteAnim() { return getAnim(2); }
    public Anim getTiltAnim() { return getAnim(4); }
    public Anim getZoomAnim() { return getAnim(8); }
    public Anim getRotateAnim() { return getAnim(16); }
    public Anim getPitchAnim() { return getAnim(32); }
    public Anim getFocusAnim() { return getAnim(64); }
    public Anim getScaleAnim() { return getAnim(128); }
    public Anim getLineAnim() { return getAnim(256); }
    public Anim getViewAnim() { return getAnim(512); }

    /**
     * Sets the bit and stores the animation under it, replacing one already there.
     */
    private Anim put(int flag, long delay, long duration) {
        Anim anim = new Anim();
        anim.startTime = System.currentTimeMillis();
        anim.delay = delay;
        anim.duration = duration;
        anims[Integer.numberOfTrailingZeros(flag)] = anim;
        animFlags |= flag;
        return anim;
    }

    /**
     * Bit 1 takes route point indices: from is the base index and to the last one.
     */
    public void startFloatAnim(int flag, long delay, long duration, float from, float to) {
        Anim anim = put(flag, delay, duration);
        if (flag == 1) {
            anim.baseIndex = (int) from;
            anim.targetIndex = (int) to - (int) from;
        } else {
            anim.startValue = from;
            anim.endValue = to;
        }
    }

    public void startRouteAnimDefault(int flag, long delay, long duration, GeoPoint from, GeoPoint to) {
        startRouteAnim(flag, delay, duration, from, to, true);
    }

    public void startRouteAnim(int flag, long delay, long duration, GeoPoint from, GeoPoint to, boolean smoothMove) {
        Anim anim = put(flag, delay, duration);
        anim.targetX = to.getX();
        anim.targetY = to.getY();
        anim.deltaX = to.getX() - from.getX();
        anim.deltaY = to.getY() - from.getY();
        anim.smoothMove = smoothMove;
    }

    public void startFocusAnim(int flag, long delay, long midTime, long totalDuration, int from, int mid, int to) {
        Anim anim = put(flag, delay, totalDuration);
        anim.midTime = midTime;
        anim.totalDuration = totalDuration;
        anim.startValue = from;
        anim.midValue = mid;
        anim.finalValue = to;
    }

    public void startViewAnim(int flag, long delay, long duration, float startWidth, float endWidth, float startHeight, float endHeight) {
        Anim anim = put(flag, delay, duration);
        anim.startWidth = startWidth;
        anim.endWidth = endWidth;
        anim.startHeight = startHeight;
        anim.endHeight = endHeight;
    }

    /**
     * Starts the stored animations with kind 0.
     */
    public void refreshAll() {
        applyAnims(0);
    }

    /**
     * Tags every live animation with kind and restarts its clock, then lets the renderer play
     * them. With drawing enabled each one is set to end on the first frame instead.
     */
    public void applyAnims(int kind) {
        startTime = System.currentTimeMillis();
        for (int i = 0; i < anims.length; i++) {
            if (hasAnim(1 << i)) {
                anims[i].rate = kind;
                anims[i].startTime = startTime;
                if (drawEnabled) {
                    anims[i].forceEnd(0);
                }
            }
        }
        if (animFlags != 0) {
            AppState.getInstance().touchState.setType(104);
        }
        MapController.getInstance().requestRender();
    }

    /**
     * Called by the renderer when an animation has run its time. Unless the listener takes it
     * over, it is cleared.
     */
    public void stopAnim(int flag, int kind) {
        boolean handled = false;
        if (listener != null) {
            handled = listener.isAnimHandled(flag, kind);
        }
        if (!handled) {
            stop(flag);
        }
    }

    /**
     * Clears one animation without asking the listener.
     */
    public void stop(int flag) {
        anims[Integer.numberOfTrailingZeros(flag)] = null;
        animFlags &= ~flag;
    }

    /**
     * Clears every animation and the applied bounds.
     */
    public void resetAnims() {
        for (int i = 0; i < anims.length; i++) {
            anims[i] = null;
        }
        animFlags = 0;
        boundsApplied = false;
    }

    public void updateMapBoundsSimple(boolean isRoadPath) {
        updateMapBounds(null, isRoadPath, false, false, false, false);
    }

    public void updateMapBoundsWithRoute(boolean isRoadPath, boolean isTpegMode) {
        updateMapBounds(null, isRoadPath, isTpegMode, false, false, false);
    }

    public void updateMapBoundsShort(ArrayList<LOCINFO> locations, boolean isHighwayRoute, boolean isSideRoad) {
        updateMapBounds(locations, false, false, isHighwayRoute, isSideRoad, false);
    }

    /**
     * Hands the bounding box of the locations, or of the route when isRoadPath is set, with the
     * screen rect to ModuleDraw and starts the engine's scale estimate for it, then the scale
     * animation (128, kind 1) that centres the map on the box.
     */
    public void updateMapBounds(ArrayList<LOCINFO> locations, boolean isRoadPath, boolean isTpegMode,
                                boolean isHighwayRoute, boolean isSideRoad, boolean isDetour) {
        MgrConfig config = MgrConfig.getInstance();
        GeoPoint maxPoint = new GeoPoint();
        GeoPoint minPoint = new GeoPoint();
        if (isRoadPath && config.m_nMapModeViewType == 4) {
            maxPoint.set(config.m_stRGServiceData.upperBound.getX(), config.m_stRGServiceData.upperBound.getY());
            minPoint.set(config.m_stRGServiceData.lowerBound.getX(), config.m_stRGServiceData.lowerBound.getY());
        } else if (isRoadPath) {
            // The route summary: its goal, start and first via and the boxes of its routes, as
            // DriveAnimManager frames them for the car. Without a goal (no route) the map stays.
            ArrayList<GeoPoint> corners = new ArrayList<>();
            MgrConfigCourseInfo course = MgrConfigCourseInfo.getInstance();
            BlockEntry start = new BlockEntry(), via = new BlockEntry(), goal = new BlockEntry();
            if (!course.GetGoalPos(goal)) {
                return;
            }
            corners.add(goal.header.startPoint);
            if (course.GetStartPos(start)) corners.add(start.header.startPoint);
            if (course.GetPos(0, via)) corners.add(via.header.startPoint);
            for (int slot = 0; slot < 2; slot++) {
                if (config.m_stRGServiceDataSlot[slot].lowerBound.getX() != 0) {
                    corners.add(config.m_stRGServiceDataSlot[slot].lowerBound);
                    corners.add(config.m_stRGServiceDataSlot[slot].upperBound);
                }
            }
            minPoint.set(corners.get(0).getX(), corners.get(0).getY());
            maxPoint.set(corners.get(0).getX(), corners.get(0).getY());
            for (GeoPoint corner : corners) {
                minPoint.set(Math.min(minPoint.getX(), corner.getX()), Math.min(minPoint.getY(), corner.getY()));
                maxPoint.set(Math.max(maxPoint.getX(), corner.getX()), Math.max(maxPoint.getY(), corner.getY()));
            }
        } else {
            if (locations == null || locations.size() == 0) {
                return;
            }
            for (int i = 0; i < locations.size(); i++) {
                LOCINFO info = locations.get(i);
                // Coordinates are scaled by 524288.0 and truncated to int.
                int x = (int) (info.m_nEPoiCoordX * 524288.0);
                int y = (int) (info.m_nEPoiCoordY * 524288.0);
                if (i == 0) {
                    maxPoint.set(x, y);
                    minPoint.set(x, y);
                } else {
                    minPoint.set(Math.min(minPoint.getX(), x), Math.min(minPoint.getY(), y));
                    maxPoint.set(Math.max(maxPoint.getX(), x), Math.max(maxPoint.getY(), y));
                }
            }
        }
        DisplayMetrics metrics = DeviceInfo.getInstance().getDisplayMetrics();
        Rect screenRect = new Rect(0, 0, DeviceInfo.getInstance().getScreenWidth(), DeviceInfo.getInstance().getScreenHeight());
        config.StartEstimateScaleForMBR(false);
        ModuleDraw.getInstance().setMbrData(maxPoint, minPoint, screenRect, metrics.ydpi, metrics.xdpi, metrics.densityDpi);
        config.StartEstimateScaleForMBR(true);
        boundsApplied = true;
        Anim anim = put(128, 0, 1000);
        anim.mbrStart = minPoint;
        anim.mbrEnd = maxPoint;
        anim.startValue = anim.endValue = ModuleDraw.getInstance().getGuideDistance();
        applyAnims(1);
    }
}
