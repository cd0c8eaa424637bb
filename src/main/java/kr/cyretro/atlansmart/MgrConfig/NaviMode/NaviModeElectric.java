/*
 * Settings for the ELECTRIC mode. Charge type, charge agent and maximum driven distance are cached
 * in fields and written through on set. Car type, car icon and MiraVio are read from preferences
 * on each call. There is no fuel type getter or setter, so NaviMode falls back to defaults for it.
 */
package kr.cyretro.atlansmart.MgrConfig.NaviMode;

import android.preference.PreferenceManager;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;

public class NaviModeElectric extends NaviModeBase {
	private Integer chargeType;
	private Integer chargeAgent;
	private Integer maxDrivenDistance;

	NaviModeElectric() {
		prefs = PreferenceManager.getDefaultSharedPreferences(AtlanSmartApp.appContext);
		// Index 0 is fixed at 1; only index 1 is stored and changed by setRouteOpt.
		routeOpt = new int[]{1, prefs.getInt("NaviModeElectric_routeOpt", 4)};
		
		chargeType = prefs.getInt("NaviModeElectric_chargeType", 0);
		// These defaults apply only when no value has been stored under the key.
		chargeAgent = prefs.getInt("NaviModeElectric_chargeAgent", 0x003fffff);
		maxDrivenDistance = prefs.getInt("NaviModeElectric_maxDrivenDistance", 400);
	}
	
	/**
	 * Reads go through the instance prefs field, while every setter in this class writes through
	 * the static prefs field.
	 */
	public int getCarType() {
		return prefs.getInt("NaviModeElectric_carType", 0);
	}
	
	public int getCarIcon() {
		return AtlanSmart.prefs.getInt("NaviModeElectric_carIcon",
				kr.cyretro.atlansmart.Manager.PreferenceManager.CarMark.UI_CARMARK_1.ordinal());
	}
	
	public int getMaxDrivenDistance() {
		return maxDrivenDistance;
	}
	
	public int getChargeType() {
		return chargeType;
	}
	
	public int getChargeAgent() {
		return chargeAgent;
	}
	
	
	public int getMiraVio() {
		return prefs.getInt("NaviModeElectric_miraVio", 1);
	}
	
	public void setCarIcon(int value) {
		AtlanSmart.prefs.edit().putInt("NaviModeElectric_carIcon", value).apply();
	}
	
	public void setCarType(int value) {
		AtlanSmart.prefs.edit().putInt("NaviModeElectric_carType", value).apply();
	}
	
	public void setMaxDrivenDistance(int value) {
		this.maxDrivenDistance = value;
		AtlanSmart.prefs.edit().putInt("NaviModeElectric_maxDrivenDistance", value).apply();
	}
	
	public void setChargeType(int value) {
		this.chargeType = value;
		AtlanSmart.prefs.edit().putInt("NaviModeElectric_chargeType", value).apply();
	}
	
	public void setChargeAgent(int value) {
		this.chargeAgent = value;
		AtlanSmart.prefs.edit().putInt("NaviModeElectric_chargeAgent", value).apply();
	}
	
	public void setMiraVio(int value) {
		AtlanSmart.prefs.edit().putInt("NaviModeElectric_miraVio", value).apply();
	}
	
	public void setRouteOpt(int value) {
		// Changes the array in place, so the array returned by getRouteOpt sees the change, but
		// copies already made by NaviMode do not.
		routeOpt[1] = value;
		AtlanSmart.prefs.edit().putInt("NaviModeElectric_routeOpt", value).apply();
	}
}
