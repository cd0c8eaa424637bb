package kr.cyretro.atlansmart.Popup

import android.widget.RadioButton
import kr.cyretro.AtlanSmart.R

class EvMiravioPopup(listNumAtBegin: Int) : Base(listNumAtBegin) {

    override val title: String
        get() = resources.getString(R.string.popup_title_ev_miravio)

    private val labels: Array<String>
        get() = resources.getStringArray(R.array.miravio_type)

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
