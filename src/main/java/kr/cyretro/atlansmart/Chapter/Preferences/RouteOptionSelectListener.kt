/*
 * When a route option position is picked, shows the name getRouteOptionName returns for it on the
 * route option item, then passes the position to saveRouteOption.
 */
package kr.cyretro.atlansmart.Chapter.Preferences

import android.view.ViewGroup
import kr.cyretro.atlansmart.ResourceIds

class RouteOptionSelectListener(
    private val v: ViewGroup,
    private val prefs: ChapterPreferences
) : (Int) -> Unit {

  override fun invoke(position: Int) {
    v.findViewById<ListItem>(ResourceIds.id.routeOptionItem).setTvDescription(prefs.getRouteOptionName(position))
    prefs.saveRouteOption(position)
  }
}
