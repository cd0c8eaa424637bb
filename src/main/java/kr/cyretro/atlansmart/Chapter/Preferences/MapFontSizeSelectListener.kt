/*
 * When a map font size position is picked, shows the name getFontSizeNameOf returns for it on the
 * font size item, then passes the position to saveMapFontSize.
 */
package kr.cyretro.atlansmart.Chapter.Preferences

import android.view.ViewGroup
import kr.cyretro.atlansmart.ResourceIds

class MapFontSizeSelectListener(
    private val v: ViewGroup,
    private val prefs: ChapterPreferences
) : (Int) -> Unit {

  override fun invoke(position: Int) {
    v.findViewById<ListItem>(ResourceIds.id.mapFontSizeItem).setTvDescription(prefs.getFontSizeNameOf(position))
    prefs.saveMapFontSize(position)
  }
}
