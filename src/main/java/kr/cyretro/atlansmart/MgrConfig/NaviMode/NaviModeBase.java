/*
 * State common to every mode: a preferences handle and a two-element route option array.
 */
package kr.cyretro.atlansmart.MgrConfig.NaviMode;

import android.content.SharedPreferences;

public class NaviModeBase {
	SharedPreferences prefs;
	protected int[] routeOpt;

	public int[] getRouteOpt() {
		return routeOpt;
	}
}
