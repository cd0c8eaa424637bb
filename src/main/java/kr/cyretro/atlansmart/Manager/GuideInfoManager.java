package kr.cyretro.atlansmart.Manager;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

/**
 * Loads the new lane guidance of the current route. initNewLaneGuidData clears it for a new route;
 * refresh then reads it once from the engine, and each load bumps the version so views can see
 * that the lanes changed.
 */
public class GuideInfoManager {

    private static int version = 0;

    public static synchronized void refresh() {
        MgrConfig config = MgrConfig.getInstance();
        // GetNewLaneInfo appends, so it runs only while nothing is loaded.
        if (!config.isNewLane() || config.newLaneGuidance.count != 0) {
            return;
        }
        config.GetNewLaneInfo();
        if (config.newLaneGuidance.count != 0) {
            version++;
        }
    }

    public static synchronized int getVersion() {
        return version;
    }
}
