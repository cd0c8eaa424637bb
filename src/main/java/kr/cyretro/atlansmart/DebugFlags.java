package kr.cyretro.atlansmart;

/** Debug switches read by the drive screen. */
public class DebugFlags {
    public static boolean gpsLogEnabled;
    public static boolean suspendDrive;
}
