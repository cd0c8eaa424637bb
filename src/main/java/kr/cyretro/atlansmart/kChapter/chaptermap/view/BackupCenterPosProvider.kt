/*
 * Yields a new default GeoPoint on every call, as a no-argument function.
 */
package kr.cyretro.atlansmart.kChapter.chaptermap.view

import kr.cyretro.atlansmart.Common.GeoPoint

internal object BackupCenterPosProvider : () -> GeoPoint {
    override fun invoke(): GeoPoint {
        return GeoPoint()
    }
}
