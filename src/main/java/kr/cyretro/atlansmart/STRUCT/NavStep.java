package kr.cyretro.atlansmart.STRUCT;

/**
 * Every field starts at zero. Nothing checks the coordinates or counts.
 */
public class NavStep {
    public double lat = 0;
    public double lon = 0;
    public int type = 0;
    public int seq = 0;
    public double distance = 0;
    public int laneCount = 0;
    public int stepIndex;
    public int turnCode = 0;
    public double heading = 0;
    public int duration = 0;
    public long timestamp = 0;
}
