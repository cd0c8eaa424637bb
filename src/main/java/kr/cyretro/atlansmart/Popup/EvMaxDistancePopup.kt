package kr.cyretro.atlansmart.Popup

import kr.cyretro.AtlanSmart.R

/**
 * Driving range of the electric car in km, 50 to 1000 in steps of 10. Shown unasked
 * (fromMainPopup), it can only be closed with its buttons.
 */
class EvMaxDistancePopup(maxDistance: Int, fromMainPopup: Boolean) : NumberPopup(
    Array(96) { "${50 + it * 10}km" },
    Math.round((maxDistance - 50) / 10f),
    R.string.popup_title_ev_max_distance,
    !fromMainPopup
) {
    fun interface OnResultListener {
        fun onResult(maxDistance: Int)
    }

    fun setOnResultListener(listener: OnResultListener) {
        registerOkListener { listener.onResult(50 + it * 10) }
    }
}
