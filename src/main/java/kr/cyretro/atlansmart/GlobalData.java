package kr.cyretro.atlansmart;

/**
 * Process-wide flags set by AtlanPopupManager. Obtain it through getInstance.
 */
public class GlobalData {

    private static GlobalData instance;

    /**
     * True while a popup that blocks the detail view is shown; its dismiss listener clears it.
     */
    public boolean detailInfoListener;

    /**
     * Cleared when the route is cancelled and the app returns to the main list.
     */
    public boolean evFeeText;

    public static synchronized GlobalData getInstance() {
        if (instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }
}
