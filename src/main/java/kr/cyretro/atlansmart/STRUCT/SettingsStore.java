/*
 * Provides one lazily created, process-wide instance that holds display and location fields, all
 * final and fixed at empty or zero. It also declares integer constants for states, modes and
 * button codes.
 */
package kr.cyretro.atlansmart.STRUCT;

public class SettingsStore {
    public static final int STATE_IDLE = 100;
    public static final int STATE_ACTIVE = 200;
    public static final int MODE_NAVIGATION = 300;
    public static final int MODE_GUIDANCE = 400;
    public static final int BUTTON_ZOOM_IN = 11;
    public static final int BUTTON_ZOOM_OUT = 71;
    public static final int BUTTON_MENU = 21;
    public static final int BUTTON_SEARCH = 31;
    public static final int BUTTON_ROUTE = 41;
    public static final int BUTTON_SETTINGS = 51;
    public static final int BUTTON_HOME = 61;
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static SettingsStore instance;
    public final String title;
    public final String subtitle;
    public final String summary;
    public final int width;
    public final int height;
    public final double latitude;
    public final double longitude;
    public final int speedLimit;
    public final int heading;
    public final int altitude;
    public final int accuracy;
    public final int timestamp;

    public SettingsStore() {
        this.title = "";
        this.subtitle = "";
        this.summary = "";
        this.width = 0;
        this.height = 0;
        this.latitude = 0.0f;
        this.longitude = 0.0f;
        this.speedLimit = 0;
        this.heading = 0;
        this.altitude = 0;
        this.accuracy = 0;
        this.timestamp = 0;
    }

    /**
     * Checks instance both before and after locking on the class, so concurrent first calls create
     * only one instance and later calls skip the lock entirely.
     */
    public static SettingsStore getInstance() {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore();
                }
            }
        }
        return instance;
    }
}
