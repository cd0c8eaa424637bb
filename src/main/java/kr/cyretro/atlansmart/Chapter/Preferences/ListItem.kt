package kr.cyretro.atlansmart.Chapter.Preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton

/**
 * A settings row: a description text and, when the layout gives it one, a SwitchButton child whose
 * checked state is bSwitch.
 */
class ListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val tvDescription = TextView(context)

    init {
        addView(tvDescription)
    }

    var bSwitch: Boolean
        get() = switchButton()?.isChecked ?: false
        set(value) {
            switchButton()?.isChecked = value
        }

    fun setTvDescription(description: String?) {
        tvDescription.text = description
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun <T : View> findChildView(id: Int): T = findViewById<T>(id)!!

    private fun switchButton(): SwitchButton? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is SwitchButton) return child
        }
        return null
    }
}
