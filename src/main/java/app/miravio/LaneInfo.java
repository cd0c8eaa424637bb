package app.miravio;

import java.util.ArrayList;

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
}
