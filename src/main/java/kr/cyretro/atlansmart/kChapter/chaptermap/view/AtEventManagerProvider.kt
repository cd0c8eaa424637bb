/*
 * Supplies a new AtlanLiveEventManager on every call, acting as a no-argument function object.
 */
package kr.cyretro.atlansmart.kChapter.chaptermap.view

import kr.cyretro.atlansmart.Manager.AtlanLiveEventManager

internal object AtEventManagerProvider : () -> AtlanLiveEventManager {
    override fun invoke(): AtlanLiveEventManager {
        return AtlanLiveEventManager()
    }
}
