package kr.cyretro.atlansmart.Popup

import android.app.AlertDialog
import android.widget.NumberPicker
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart

/**
 * A popup that picks one of a row of numbers with a NumberPicker; OK reports the picked position.
 * Used by the popups that edit a value rather than choose a list item.
 */
abstract class NumberPopup(labels: Array<String>, startIndex: Int, titleId: Int, cancelable: Boolean = true) {
    private var mOnOKBtnListener: ((Int) -> Unit)? = null

    private val picker = NumberPicker(AtlanSmart.appContext).apply {
        minValue = 0
        maxValue = labels.size - 1
        displayedValues = labels
        wrapSelectorWheel = false
        value = startIndex.coerceIn(0, labels.size - 1)
    }

    init {
        AlertDialog.Builder(AtlanSmart.appContext)
            .setTitle(titleId)
            .setView(picker)
            .setCancelable(cancelable)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.verify) { _, _ -> mOnOKBtnListener?.invoke(picker.value) }
            .show()
    }

    protected fun registerOkListener(listener: (Int) -> Unit) {
        mOnOKBtnListener = listener
    }
}
