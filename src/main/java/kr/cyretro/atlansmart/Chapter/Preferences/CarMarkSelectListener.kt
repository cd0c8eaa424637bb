/*
 * Shows the name prefs.getCarMarkName returns for the picked position on the car mark item, then
 * saves that position as the car icon.
 */
package kr.cyretro.atlansmart.Chapter.Preferences

import android.view.ViewGroup
import kr.cyretro.atlansmart.ResourceIds

class CarMarkSelectListener(
    private val v: ViewGroup,
    private val prefs: ChapterPreferences
) : (Int) -> Unit {

  override fun invoke(position: Int) {
    v.findViewById<ListItem>(ResourceIds.id.carMarkItem).setTvDescription(prefs.getCarMarkName(position))
    prefs.setCarIcon(position)
  }
}
