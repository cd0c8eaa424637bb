/*
 * Settings for the NORMAL mode, all kept in default shared preferences. Fuel type and route option
 * are cached at construction and written through on set, while car type, car icon and MiraVio are
 * read on each call.
 */
package kr.cyretro.atlansmart.MgrConfig.NaviMode;

import android.preference.PreferenceManager;

import kr.cyretro.atlansmart.AtlanSmartApp;

public class NaviModeNormal extends NaviModeBase {
	private Integer fuelType;
	
	NaviModeNormal() {
		prefs = PreferenceManager.getDefaultSharedPreferences(AtlanSmartApp.appContext);
		// Index 0 is fixed at 1; index 1 comes from the stored route option, with 4 as the
		// default.
		routeOpt = new int[]{1, prefs.getInt("NaviModeNormal_routeOpt", 4)};
		fuelType = prefs.getInt("NaviModeNormal_fuelType", 1);
	}

	public int getCarType() {
		return prefs.getInt("NaviModeNormal_carType", 0);
	}
	
	public int getCarIcon() {
		return prefs.getInt("NaviModeNormal_carIcon",
				kr.cyretro.atlansmart.Manager.PreferenceManager.CarMark.UI_CARMARK_1.ordinal());
	}
	
	public int getFuelType() {
		return fuelType;
	}
	
	public int getMiraVio() {
		return prefs.getInt("NaviModeNormal_miraVio", 1);
	}
	
	public void setCarIcon(int value) {
		prefs.edit().putInt("NaviModeNormal_carIcon", value).apply();
	}

	public void setCarType(int value) {
		prefs.edit().putInt("NaviModeNormal_carType", value).apply();
	}
	
	public void setFuelType(int value) {
		fuelType = value;
		prefs.edit().putInt("NaviModeNormal_fuelType", value).apply();
	}
	
	public void setMiraVio(int value) {
		prefs.edit().putInt("NaviModeNormal_miraVio", value).apply();
	}
	
	public void setRouteOpt(int value) {
		routeOpt[1] = value;
		prefs.edit().putInt("NaviModeNormal_routeOpt", value).apply();
	}
}
