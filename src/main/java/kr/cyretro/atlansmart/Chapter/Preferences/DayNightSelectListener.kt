/*
 * When a day/night position is picked, writes the name prefs.getDayNightName returns for it into
 * the day/night item, then passes the position to saveMapDayNight.
 */
package kr.cyretro.atlansmart.Chapter.Preferences

import android.view.ViewGroup
import kr.cyretro.atlansmart.ResourceIds

class DayNightSelectListener(
    private val v: ViewGroup,
    private val prefs: ChapterPreferences
) : (Int) -> Unit {

  override fun invoke(position: Int) {
    v.findViewById<ListItem>(ResourceIds.id.dayNightItem).setTvDescription(prefs.getDayNightName(position))
    prefs.saveMapDayNight(position)
  }
}
