package kr.cyretro.atlansmart.Chapter.Preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import kr.cyretro.atlansmart.ResourceIds

/**
 * One row of the preference lists: a description text and, where the layout gives one, a switch.
 */
class ListItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

  private val descriptionText: TextView
    get() = findViewById(ResourceIds.ViewIds.itemDescriptionText)
        ?: TextView(context).also { it.id = ResourceIds.ViewIds.itemDescriptionText; addView(it) }

  var tvDescription: String
    get() = descriptionText.text.toString()
    set(value) { descriptionText.text = value }

  var bSwitch: Boolean
    get() = findSwitch(this)?.isChecked ?: false
    set(value) { findSwitch(this)?.isChecked = value }

  /**
   * Greys the row out and stops it and its children taking touches.
   */
  fun disable() {
    setEnabled(this, false)
    alpha = 0.4f
  }

  private fun setEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
    if (view is ViewGroup) {
      for (i in 0 until view.childCount) setEnabled(view.getChildAt(i), enabled)
    }
  }

  private fun findSwitch(view: View): SwitchButton? {
    if (view is SwitchButton) return view
    if (view is ViewGroup) {
      for (i in 0 until view.childCount) findSwitch(view.getChildAt(i))?.let { return it }
    }
    return null
  }
}
