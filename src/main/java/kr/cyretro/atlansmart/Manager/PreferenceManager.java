package kr.cyretro.atlansmart.Manager;

/**
 * Settings shown on the preference screens.
 */
public class PreferenceManager {

    /**
     * The car icons. The ordinal is the icon number stored per navigation mode and sent to the
     * engine, so UI_CARMARK_n is icon n - 1.
     */
    public enum CarMark {
        UI_CARMARK_1,
        UI_CARMARK_2,
        UI_CARMARK_3,
        UI_CARMARK_4,
        UI_CARMARK_5,
        UI_CARMARK_6,
        UI_CARMARK_7,
        UI_CARMARK_8,
        UI_CARMARK_9,
        UI_CARMARK_TRUCK
    }
}
