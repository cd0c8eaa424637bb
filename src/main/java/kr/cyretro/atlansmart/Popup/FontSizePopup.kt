package kr.cyretro.atlansmart.Popup

import android.widget.RadioButton
import kr.cyretro.AtlanSmart.R

class FontSizePopup(listNumAtBegin: Int) : Base(listNumAtBegin) {

    interface PopupListener {
        fun onSave(listIndex: Int)
    }

    override val title: String
        get() = resources.getString(R.string.aa_setting_map_fontsize_label)

    private val labels: Array<String>
        get() = arrayOf(resources.getString(R.string.small), resources.getString(R.string.middle), resources.getString(R.string.large))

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
