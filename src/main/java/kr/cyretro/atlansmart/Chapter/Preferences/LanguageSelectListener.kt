/*
 * When a language position is picked, puts the name prefs.getLanguageName returns for it on the
 * language item's description, then passes the position to applyLanguage.
 */
package kr.cyretro.atlansmart.Chapter.Preferences

import android.view.ViewGroup
import kr.cyretro.atlansmart.ResourceIds

class LanguageSelectListener(
    private val v: ViewGroup,
    private val prefs: ChapterPreferences
) : (Int) -> Unit {

  override fun invoke(position: Int) {
    v.findViewById<ListItem>(ResourceIds.id.languageItem).setTvDescription(prefs.getLanguageName(position))
    prefs.applyLanguage(position)
  }
}
