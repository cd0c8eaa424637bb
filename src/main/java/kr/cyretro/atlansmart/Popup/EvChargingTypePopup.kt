package kr.cyretro.atlansmart.Popup

import android.widget.RadioButton
import kr.cyretro.AtlanSmart.R

class EvChargingTypePopup(listNumAtBegin: Int) : Base(listNumAtBegin) {

    override val title: String
        get() = resources.getString(R.string.ev_detail_charge_type)

    private val labels: Array<String>
        get() = resources.getStringArray(R.array.selectQuickChargingTypePopup_list_sub)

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
