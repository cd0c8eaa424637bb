package kr.cyretro.atlansmart.Popup

import kr.cyretro.AtlanSmart.R

/**
 * Truck weight in tonnes, 1 to 50.
 */
class WeightPopup(weight: Int) : NumberPopup(
    Array(50) { "${it + 1}t" },
    weight - 1,
    R.string.truck_info_line2_3
) {
    fun setOnResultListener(listener: (Int) -> Unit) {
        registerOkListener { listener(it + 1) }
    }
}
