package app.miravio;

import java.util.ArrayList;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

/**
 * One lane guidance step of the engine's new lane data: link id, type, distance and the number of
 * lanes, then one (count, info, arrow) triple per lane.
 */
public class LaneInfo {
    private int linkId;
    private int type;
    private int distance;
    // The fourth header int is the number of lane triples that follow it.
    private int angle;
    private ArrayList<Integer> laneCounts = new ArrayList<>();
    private ArrayList<Integer> laneInfos = new ArrayList<>();
    private ArrayList<Integer> laneArrows = new ArrayList<>();

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getLaneCount() {
        return angle;
    }

    public void setLaneCounts(ArrayList<Integer> laneCounts) {
        this.laneCounts = laneCounts;
    }

    public void setLaneInfos(ArrayList<Integer> laneInfos) {
        this.laneInfos = laneInfos;
    }

    public void setLaneArrows(ArrayList<Integer> laneArrows) {
        this.laneArrows = laneArrows;
    }

    /** Lane checks on the first step of a new lane guidance segment, by segment and lane index. */
    public static final MiravioChecker miravioChecker = new MiravioChecker();

    public static class MiravioChecker {
        private LaneInfo firstStep(int index) {
            return MgrConfig.getInstance().newLaneGuidance.segments.get(index).points.get(0);
        }

        // The first int of a lane triple is the lane type; type 1 is a hi-pass (miravio) lane.
        public boolean isMiravioFlag(int index, int lane) {
            return firstStep(index).laneCounts.get(lane) == 1;
        }

        // The lane info is 1 for the lane to take and 2 for a lane that may also be taken.
        public boolean isActiveLane(int index, int lane) {
            return firstStep(index).laneInfos.get(lane) == 1;
        }

        public boolean isNormalLane(int index, int lane) {
            return firstStep(index).laneInfos.get(lane) == 2;
        }
    }
}
