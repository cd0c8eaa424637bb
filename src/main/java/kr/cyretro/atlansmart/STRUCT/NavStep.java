package kr.cyretro.atlansmart.STRUCT;

/**
 * The engine's GPS record: longitude, latitude, speed in km/h, bearing, accuracy, fix count,
 * receive mode, heading accuracy and three ints. Every field starts at zero. Nothing checks the
 * coordinates or counts.
 */
public class NavStep {
    public double lat = 0;
    public double lon = 0;
    public int speed = 0;
    public int bearing = 0;
    public double accuracy = 0;
    public int fixCount = 0;
    public int stepIndex;
    public int receiveMode = 0;
    public double heading = 0;
    public int duration = 0;
    public long timestamp = 0;
}
