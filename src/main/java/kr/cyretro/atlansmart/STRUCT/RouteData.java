/*
 * Holds one route segment as a count, index, flags and a list of LaneInfo points, plus shared
 * integer constants for states, speeds, distances, altitude bands and kinds.
 */
package kr.cyretro.atlansmart.STRUCT;

import java.util.ArrayList;

import app.miravio.LaneInfo;

// RouteList 안에 있는 데이터 형태
public class RouteData {
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int SPEED_MAX = 4000;
    public static final int SPEED_MID = 2000;
    public static final int DISTANCE_NEAR = 2000;
    public static final int DISTANCE_STEP = 500;
    /**
     * The altitude constants come in pairs 200 apart, centred on 2000, 4000 and 6000: 1900/2100,
     * 3900/4100 and 5900/6100.
     */
    public static final int ALTITUDE_HIGH = 6100;
    public static final int ALTITUDE_MID_HIGH = 5900;
    public static final int ALTITUDE_MID = 4100;
    public static final int ALTITUDE_MID_LOW = 3900;
    public static final int ALTITUDE_LOW = 2100;
    public static final int ALTITUDE_MIN = 1900;
    public static final int KIND_PRIMARY = 0;
    public static final int KIND_SECONDARY = 1;
    public int count;
    public int index;
    public int flags;
    /**
     * The list is final and created empty, so callers add points to it rather than replacing it.
     */
    public final ArrayList<LaneInfo> points;

    public RouteData() {
        this.count = 0;
        this.index = 0;
        this.flags = 0;
        this.points = new ArrayList<>();
    }
}
