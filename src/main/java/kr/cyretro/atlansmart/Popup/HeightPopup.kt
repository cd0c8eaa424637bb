package kr.cyretro.atlansmart.Popup

import kr.cyretro.AtlanSmart.R

/**
 * Truck height in metres, 1.0 to 5.0 in steps of 0.1.
 */
class HeightPopup(height: Float) : NumberPopup(
    Array(41) { String.format("%.1fm", 1.0f + it / 10f) },
    Math.round((height - 1.0f) * 10),
    R.string.truck_info_line2_2
) {
    fun setOnResultListener(listener: (Float) -> Unit) {
        registerOkListener { listener((10 + it) / 10f) }
    }
}
