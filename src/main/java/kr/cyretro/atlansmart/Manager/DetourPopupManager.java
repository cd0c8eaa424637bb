package kr.cyretro.atlansmart.Manager;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;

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

    /**
     * Its settings button opens the flood caution settings (FloodsCautionChapter, state 128).
     */
    public void showPopup() {
        // The config flag is cleared first, so the notice is shown once per run.
        MgrConfig.getInstance().setIsShowMainDetourPopup(false);
        AtlanPopupManager.getInstance().showLoginPopup(AtlanSmart.appContext, R.string.messagebox_title_information,
                R.string.floods_caution_route_announced, R.string.settings, R.string.messagebox_title_close,
                v -> openSettings(), v -> AtlanPopupManager.getInstance().dismissCurrent());
    }

    private static void openSettings() {
        AtlanPopupManager.getInstance().dismissCurrent();
        StateMachine.getInstance().onEvent(128);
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
