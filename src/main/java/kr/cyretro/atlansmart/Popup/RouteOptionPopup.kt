package kr.cyretro.atlansmart.Popup

import android.widget.RadioButton
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType

class RouteOptionPopup(listNumAtBegin: Int) : Base(listNumAtBegin) {

    interface PopupListener {
        fun onSave(listIndex: Int)
    }

    override val title: String
        get() = resources.getString(R.string.popup_title_route_option)

    private val labels: Array<String>
        get() = resources.getStringArray(if (m_pConfig.naviMode.currType == NaviModeType.TRUCK) R.array.reroute_option_truck else R.array.reroute_option)

    override val listCount: Int
        get() = labels.size

    init {
        // The setting is the second route's option; "Recommended" is the first route's own.
        disableButton(0)
    }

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
