package kr.cyretro.atlansmart.Manager

import kr.cyretro.atlansmart.MgrConfig.MgrConfig

/**
 * Shows the flood caution of a route on the route summary. shownRouteIndex is the route whose
 * caution was shown last, -1 for none.
 */
class DetourNotifier private constructor() {

    var shownRouteIndex: Int = -1

    /**
     * An empty text means the route has no caution, and nothing is shown. Once shown, the
     * route's summary flag is cleared so it is not shown again for the same summary.
     */
    fun showDetourPopup(routeIndex: Int, text: String?, title: String?) {
        if (text.isNullOrEmpty()) return
        when (routeIndex) {
            0 -> MgrConfig.getInstance().setIsShowSummaryDetourPopup1(false)
            1 -> MgrConfig.getInstance().setIsShowSummaryDetourPopup2(false)
        }
        shownRouteIndex = routeIndex
        AtlanPopupManager.getInstance().showInfoPopup(title ?: "", text)
    }

    companion object {
        private var singleton: DetourNotifier? = null

        @Synchronized
        fun getInstance(): DetourNotifier {
            if (singleton == null) singleton = DetourNotifier()
            return singleton!!
        }
    }
}
