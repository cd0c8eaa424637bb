package kr.cyretro.atlansmart.Popup

import android.widget.RadioButton
import kr.cyretro.AtlanSmart.R

class CarMarkPopup(listNumAtBegin: Int) : Base(listNumAtBegin) {

    interface PopupListener {
        fun onSave(listIndex: Int)
    }

    override val title: String
        get() = resources.getString(R.string.popup_title_car_mark)

    private val labels: Array<String>
        get() = resources.getStringArray(R.array.car_mark)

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
    fun show(listener: PopupListener) {
        registerOkListener { listener.onSave(it) }
    }
}
