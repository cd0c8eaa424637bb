/*
 * Settings for the BIKE mode: a fixed route option array, a fuel type cached from preferences, a
 * stored car icon and a constant car type.
 */
package kr.cyretro.atlansmart.MgrConfig.NaviMode;

import android.preference.PreferenceManager;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;

public class NaviModeBike extends NaviModeBase {
	private Integer fuelType;

	NaviModeBike() {
		prefs = PreferenceManager.getDefaultSharedPreferences(AtlanSmartApp.appContext);
		// No setRouteOpt exists, so these two values never change.
		routeOpt = new int[]{16, 0};
		fuelType = prefs.getInt("NaviModeBike_fuelType", 1); 
	}

	public int getCarIcon() {
		return AtlanSmart.prefs.getInt("NaviModeBike_carIcon",
				kr.cyretro.atlansmart.Manager.PreferenceManager.CarMark.UI_CARMARK_9.ordinal());
	}

	public int getCarType() {
		// Always 6; the value that setCarType stores is never read by this getter.
		return 6;
	}

	public int getFuelType() {
		return fuelType;
	}

	public void setCarIcon(int value) {
		AtlanSmart.prefs.edit().putInt("NaviModeBike_carIcon", value).apply();
	}

	public void setCarType(int value) {
		prefs.edit().putInt("NaviModeBike_carType", value).apply();
	}


	public void setFuelType(int value) {
		fuelType = value;
		prefs.edit().putInt("NaviModeBike_fuelType", value).apply();
	}
}
