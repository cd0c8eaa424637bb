package kr.cyretro.atlansmart.Manager;

import android.util.Log;

/**
 * Reports that the route summary screen has been built.
 */
public class RouteSummaryNotifier {

    public static void notifyShown() {
        Log.d("RouteSummaryNotifier", "route summary shown");
    }
}
