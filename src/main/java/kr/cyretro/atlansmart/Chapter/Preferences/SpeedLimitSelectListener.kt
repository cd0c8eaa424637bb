/*
 * Shows the entry of limited_speed_setting_items at the picked position on the limited speed item,
 * then passes that position to applySpeedLimitRange.
 */
package kr.cyretro.atlansmart.Chapter.Preferences

import android.view.ViewGroup
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.ResourceIds

class SpeedLimitSelectListener(
    private val v: ViewGroup,
    private val prefs: ChapterPreferences
) : (Int) -> Unit {

  override fun invoke(position: Int) {
    val speeds = v.resources.getStringArray(R.array.limited_speed_setting_items)
    // A position outside the array's bounds throws here, before any preference changes.
    v.findViewById<ListItem>(ResourceIds.id.limitedSpeedItem).setTvDescription(speeds[position])
    prefs.applySpeedLimitRange(position)
  }
}
