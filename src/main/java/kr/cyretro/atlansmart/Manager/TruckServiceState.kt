package kr.cyretro.atlansmart.Manager

import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType
import kr.cyretro.atlansmart.MgrConfig.MgrConfig

/**
 * State of the truck service. It counts as ended once the route engine has answered with the
 * truck-end error (-910); the flag is kept in the preferences.
 */
object TruckServiceState {
    private const val PREF_TRUCK_ENDED = "truckServiceEnded"

    fun isTruckEnded(): Boolean {
        return AtlanSmart.prefs.getBoolean(PREF_TRUCK_ENDED, false)
    }

    // active while truck mode is the current mode and the service has not ended
    fun isTruckActive(): Boolean {
        return !isTruckEnded() && MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK
    }

    fun setTruckEnded() {
        AtlanSmart.prefs.edit().putBoolean(PREF_TRUCK_ENDED, true).apply()
    }
}
