/*
 * Converts between pixel sizes and a design unit defined at density 1.5, and reads screen density
 * and width from the application context and DeviceInfo.
 */
package kr.cyretro.atlansmart.Utils;

import android.util.TypedValue;

import navistate.DeviceInfo;
import kr.cyretro.atlansmart.AtlanSmart;

public class DensityUtils {
    private static final float DESIGN_DENSITY = 1.5f;

    public static int designToPx(int value) {
        // Divides by the design density, then scales to the device: 30 at density 3.0 gives 60 px,
        // and the cast truncates fractions.
        return (int) (value / DESIGN_DENSITY * AtlanSmart.appContext.getResources().getDisplayMetrics().density);
    }
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AtlanSmart.appContext.getResources().getDisplayMetrics());
    }

    public static int pxToDesign(int px) {
        // Inverse of designToPx: 60 px at density 3.0 gives 30.
        return (int) (px / AtlanSmart.appContext.getResources().getDisplayMetrics().density * DESIGN_DENSITY);
    }

    public static float getDensity() {
        return AtlanSmart.appContext.getResources().getDisplayMetrics().density;
    }

    public static int getDisplayWidth() {
        return DeviceInfo.getInstance().getDisplayWidth();
    }

    public static int getQuarterDisplayWidth() {
        return (int)(DeviceInfo.getInstance().getDisplayWidth()*0.25);
    }


}
