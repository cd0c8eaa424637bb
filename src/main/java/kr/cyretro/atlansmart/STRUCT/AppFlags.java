/*
 * Holds app-wide status flags and a version string in static fields, so every caller shares them;
 * constructing any instance resets all four flags to false and the version to empty.
 */
package kr.cyretro.atlansmart.STRUCT;

public class AppFlags {
    public final String tag = "";
    public static boolean isDebug = false;
    public static boolean isOnline = false;
    public static boolean isLoaded = false;
    public static boolean isReady = false;
    public static String version;

    /**
     * Writes the shared static fields, not instance state, so creating a second AppFlags wipes
     * flags set earlier.
     */
    public AppFlags() {
        isDebug = false;
        isOnline = false;
        isLoaded = false;
        isReady = false;
        version = "";
    }
}
