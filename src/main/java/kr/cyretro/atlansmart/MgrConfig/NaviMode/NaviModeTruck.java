/*
 * Settings for the TRUCK mode, the only mode with car height and car weight. Height, weight and
 * fuel type are cached in fields and written through on set, and the other values are read from
 * preferences on each call.
 */
package kr.cyretro.atlansmart.MgrConfig.NaviMode;

import android.preference.PreferenceManager;

import kr.cyretro.atlansmart.AtlanSmartApp;

public class NaviModeTruck extends NaviModeBase {
	private Float carHeight;
	private Integer carWeight;
	private Integer fuelType;

	NaviModeTruck() {
		prefs = PreferenceManager.getDefaultSharedPreferences(AtlanSmartApp.appContext);
		// Index 0 is fixed at 32; index 1 is the stored route option with a default of 64, and
		// setRouteOpt replaces only that element.
		routeOpt = new int[]{32, prefs.getInt("NaviModeTruck_routeOpt", 64)};
		// The defaults of 4.0f height, 38 weight and fuel type 2 apply only when nothing has been
		// stored under those keys.
		carHeight = prefs.getFloat("NaviModeTruck_carHeight", 4.0f);
		carWeight = prefs.getInt("NaviModeTruck_carWeight", 38);
		fuelType = prefs.getInt("NaviModeTruck_fuelType", 2);
	}

	public float getCarHeight() {
		return carHeight;
	}

	public int getCarIcon() {
		return prefs.getInt("NaviModeTruck_carIcon",
				kr.cyretro.atlansmart.Manager.PreferenceManager.CarMark.UI_CARMARK_TRUCK.ordinal());
	}

	public int getCarType() {
		// Defaults to 3, where the normal and electric modes default to 0.
		return prefs.getInt("NaviModeTruck_carType", 3);
	}

	public int getCarWeight() {
		return carWeight;
	}

	public int getFuelType() {
		return fuelType;
	}

	public int getMiraVio() {
		return prefs.getInt("NaviModeTruck_miraVio", 1);
	}

	public void setCarHeight(float value) {
		carHeight = value;
		prefs.edit().putFloat("NaviModeTruck_carHeight", value).apply();
	}

	public void setCarIcon(int value) {
		prefs.edit().putInt("NaviModeTruck_carIcon", value).apply();
	}

	public void setCarType(int value) {
		prefs.edit().putInt("NaviModeTruck_carType", value).apply();
	}

	public void setCarWeight(int value) {
		carWeight = value;
		prefs.edit().putInt("NaviModeTruck_carWeight", value).apply();
	}

	public void setFuelType(int value) {
		fuelType = value;
		prefs.edit().putInt("NaviModeTruck_fuelType", value).apply();
	}

	public void setMiraVio(int value) {
		prefs.edit().putInt("NaviModeTruck_miraVio", value).apply();
	}

	public void setRouteOpt(int value) {
		routeOpt[1] = value;
		prefs.edit().putInt("NaviModeTruck_routeOpt", value).apply();
	}
}
