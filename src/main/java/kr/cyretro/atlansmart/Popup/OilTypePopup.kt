package kr.cyretro.atlansmart.Popup

import android.widget.RadioButton
import kr.cyretro.AtlanSmart.R

class OilTypePopup(listNumAtBegin: Int) : Base(listNumAtBegin) {

    override val title: String
        get() = resources.getString(R.string.prefCarInfo_oil)

    /**
     * Positions list the fuel codes 1, 2, 129, 4, while oil_class is in code order 1, 2, 4, 129.
     */
    private val labels: Array<String>
        get() = resources.getStringArray(R.array.oil_class).let { arrayOf(it[0], it[1], it[3], it[2]) }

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
