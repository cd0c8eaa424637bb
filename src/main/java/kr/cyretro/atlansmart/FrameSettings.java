package kr.cyretro.atlansmart;

/** Map frame interval (ms) and battery state kept by AtlanSmart's frame handler. */
public class FrameSettings {
    public static int frameInterval = 50;
    public static int lowBattery;
    public static int charging;
    public static boolean layoutReady;
}
