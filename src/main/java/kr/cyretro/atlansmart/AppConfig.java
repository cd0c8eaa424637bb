/*
 * Collects app-wide values in one holder with no methods. The static final primitives are
 * compile-time constants, so Java copies their values into each class that reads them, and
 * changing one here needs those callers recompiled. The non-final statics (currentCode, the
 * limits, the intervals, the state ints and the boolean flags) are shared mutable state for the
 * whole process. Any class can read or overwrite them directly, and their values here are only the
 * starting values.
 */
package kr.cyretro.atlansmart;

public class AppConfig {
    /**
     * STATE_INVALID, STATE_OFF and STATE_ON are -1, 0 and 1. firstState and secondState below
     * start at -1, the same value as STATE_INVALID.
     */
    public static final int STATE_INVALID = -1;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_OFFSET = 0;
    public static final int VALUE_260 = 260;
    public static final int VALUE_480 = 480;
    public static final int VALUE_500 = 500;
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;
    public static final int CODE_1025 = 1025;
    public static final int CODE_1027 = 1027;
    public static final boolean DEFAULT_ENABLED = false;
    public static int currentCode = 2013;
    public static int currentValue = 0;
    public static int countLimit = 20;
    /**
     * MODE_NONE through MODE_EIGHT take the consecutive values 0 through 8, and TYPE_ZERO through
     * TYPE_TWO below take 0 through 2.
     */
    public static final int MODE_NONE  = 0;
    public static final int MODE_ONE   = 1;
    public static final int MODE_TWO   = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR  = 4;
    public static final int MODE_FIVE  = 5;
    public static final int MODE_SIX   = 6;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_EIGHT = 8;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE  = 1;
    public static final int TYPE_TWO  = 2;
    public static final boolean DEFAULT_VISIBLE = false;
    public static boolean isActive = false;
    public static int sizeLimit = 50;
    public static boolean isFirstOptionOn = false;
    public static boolean isSecondOptionOn = false;
    /**
     * MAX_ITEMS_1000 and MAX_ITEMS_1000_B hold the same value, so a caller gets 1000 whichever
     * name it uses.
     */
    public static final int MAX_ITEMS_1000 = 1000;
    public static final int RETRY_LIMIT_HIGH = 200;
    public static final int PAGE_SIZE_LARGE = 100;
    public static final int MAX_ITEMS_10000 = 10000;
    public static final int MAX_ITEMS_1000_B = 1000;
    /**
     * Float arithmetic evaluates this to 524288.0f.
     */
    public static final float SIZE_512K = 512f * 1024f;
    /**
     * firstState and secondState are mutable and start at -1 rather than at the STATE_OFF value of
     * 0.
     */
    public static int firstState = -1;
    public static int secondState = -1;
    public static final int BASE_VALUE_66575294 = 66575294;
    public static final int BASE_VALUE_19691708 = 19691708;
    public static boolean isEnabledA = false;
    public static final float FACTOR_5F = 5.0f;
    public static final int DELAY_3000 = 3000;
    public static final int DELAY_200 = 200;
    /**
     * longInterval and shortInterval are plain statics, so a change made at runtime is seen by
     * every later reader.
     */
    public static int longInterval = 600000;
    public static int shortInterval = 5000;
    public static final int DELAY_1000 = 1000;
    public static final int COUNT_25 = 25;
    public static final int COUNT_100 = 100;
    public static final int INTERVAL_15000 = 15000;
    public static final int LIMIT_25 = 25;
    public static final int LIMIT_200 = 200;
    public static int distanceLimit = 15;
    public static int retryLimit = 3;
    /**
     * The STEP_ constants rise from 500 to 400000, and the SCALE_ constants below rise from 2500
     * to 2000000.
     */
    public static final int STEP_500 = 500;
    public static final int STEP_1000 = 1000;
    public static final int STEP_1500 = 1500;
    public static final int STEP_2000 = 2000;
    public static final int STEP_5000 = 5000;
    public static final int STEP_8000 = 8000;
    public static final int STEP_10000 = 10000;
    public static final int STEP_20000 = 20000;
    public static final int STEP_30000 = 30000;
    public static final int STEP_50000 = 50000;
    public static final int STEP_70000 = 70000;
    public static final int STEP_100000 = 100000;
    public static final int STEP_200000 = 200000;
    public static final int STEP_400000 = 400000;
    public static final int SCALE_2500 = 2500;
    public static final int SCALE_4000 = 4000;
    public static final int SCALE_5000 = 5000;
    public static final int SCALE_10000 = 10000;
    public static final int SCALE_20000 = 20000;
    public static final int SCALE_40000 = 40000;
    public static final int SCALE_50000 = 50000;
    public static final int SCALE_80000 = 80000;
    public static final int SCALE_100000 = 100000;
    public static final int SCALE_160000 = 160000;
    public static final int SCALE_200000 = 200000;
    public static final int SCALE_500000 = 500000;
    public static final int SCALE_1000000 = 1000000;
    public static final int SCALE_2000000 = 2000000;
    public static int adjustValue = 50;
    public static int ratioValue = 100;
    public static final int LIMIT_14999 = 14999;
    public static final float THRESHOLD_5F = 5.0f;
    public static final int THRESHOLD_25 = 25;
    public static final int THRESHOLD_50 = 50;
    public static final int THRESHOLD_200 = 200;
    /**
     * THRESHOLD_200_B holds the same 200 as THRESHOLD_200.
     */
    public static final int THRESHOLD_200_B = 200;
    public static boolean isPaused = false;
    public static int attemptLimit = 50;
    public static int pageSizeLimit = 50;
    public static boolean isReady = false;
    /**
     * Every mutable flag in this class starts false except gpsInfoEnabled, which starts true.
     */
    public static boolean screenshotRequested = false;
    public static boolean isSyncing = false;
    public static boolean gpsInfoEnabled = true;
}
