package kr.cyretro.atlansmart.Manager;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

/**
 * The flood caution notice shown once on the main screen, after the start-up popups.
 */
public class DetourPopupManager {

    public static final Companion companion = new Companion();

    private static DetourPopupManager singleton;

    /**
     * The notice applies while at least one of the flood caution route options is on.
     */
    public boolean isShowing() {
        return AtlanSmart.prefs.getBoolean(MgrConfig.PREF_FLOODS_CAUTION_ROUTE_DETOUR, true)
                || AtlanSmart.prefs.getBoolean(MgrConfig.PREF_FLOODS_CAUTION_ROUTE_DRIVING, true);
    }

    public void showPopup() {
        // The config flag is cleared first, so the notice is shown once per run.
        MgrConfig.getInstance().setIsShowMainDetourPopup(false);
        AtlanPopupManager.getInstance().showCloseablePopup(R.string.messagebox_title_information,
                AtlanSmart.appContext.getResources().getString(R.string.floods_caution_route_announced));
    }

    public static class Companion {
        public DetourPopupManager getOrCreate() {
            if (singleton == null) {
                singleton = new DetourPopupManager();
            }
            return singleton;
        }
    }
}
