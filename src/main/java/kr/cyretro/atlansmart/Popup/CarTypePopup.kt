package kr.cyretro.atlansmart.Popup

import android.widget.RadioButton
import kr.cyretro.AtlanSmart.R

class CarTypePopup(listNumAtBegin: Int) : Base(listNumAtBegin) {

    override val title: String
        get() = resources.getString(R.string.popup_title_car_type)

    /**
     * Position 0 is car type code 5 and positions 1..5 are codes 0..4; preferenceCarTypeLong is in
     * code order.
     */
    private val labels: Array<String>
        get() = resources.getStringArray(R.array.preferenceCarTypeLong).let { arrayOf(it[5], it[0], it[1], it[2], it[3], it[4]) }

    override val listCount: Int
        get() = labels.size

    override fun onButtonSelected(index: Int, radioButton: RadioButton) {
    }

    override fun updateButtonState(index: Int, radioButton: RadioButton) {
        radioButton.text = labels[index]
    }

    /**
     * OK reports the chosen position to the listener.
     */
    fun setOnResultListener(listener: (Int) -> Unit) {
        registerOkListener(listener)
    }
}
