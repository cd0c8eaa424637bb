package kr.cyretro.atlansmart.STRUCT;

/**
 * A safety camera ahead as the engine reports it: seven ints in this order.
 */
public class SafeCameraServiceData {
    public int type;
    public int code;
    public int distance;
    public int speedLimit;
    public int sectionSpeed;
    public int x;
    public int y;
}
