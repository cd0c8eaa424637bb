/*
 * Handles a single tap on the map for road events. It returns early while loading or when there
 * are no events. Otherwise it sends the tap coordinates to a native hit test and stores the
 * returned hit result and index on the chapter map. A hit result of 2 with an in-range index opens
 * that event's popup.
 */
package kr.cyretro.atlansmart.kChapter.chaptermap.view

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kr.cyretro.atlansmart.Model.Retrofit.Manager.RoadEventInfoInterface
import kr.cyretro.atlansmart.Model.Retrofit.Manager.RoadEventInfoManager
import kr.cyretro.atlansmart.Popup.RoadEventInfoPopup
import kr.cyretro.atlansmart.Utils.AppLog
import kr.cyretro.atlansmart.jni.Natives

class RoadEventClickListener(
    private val manager: RoadEventInfoManager,
    private val chapterMap: ChapterMapKT,
) : RoadEventInfoInterface.roadEventInfoClickListener {
    override fun onSingleTabUP(x: Int, y: Int): Boolean {
        if (manager.isLoading || chapterMap.roadEventList == null || chapterMap.roadEventList!!.isEmpty()) {
            return false
        }
        // Each buffer holds two 4-byte little-endian ints: x and y go in, and the hit result and
        // selected index come out.
        var hitResult: ByteBuffer = ByteBuffer.allocate(4 * 2)
        var output: ByteBuffer = ByteBuffer.allocate(4 * 2)
        hitResult.order(ByteOrder.LITTLE_ENDIAN)
        output.order(ByteOrder.LITTLE_ENDIAN)

        hitResult.putInt(x)
        hitResult.putInt(y)
        // Native hit test; the output holds the hit result followed by the selected index
        Natives.JNIRoadEventInfo(hitResult.array(), 3, output.array())
        // Reading starts at position 0 because the native call fills the backing array without
        // moving the buffer's position.
        chapterMap.hitResult = output.getInt()
        chapterMap.selectIdx = output.getInt()
        AppLog.logDebugTagged("test", "hitResult ${chapterMap.hitResult} selectIdx ${chapterMap.selectIdx}")
        if (chapterMap.hitResult == 2 && chapterMap.roadEventList != null && chapterMap.selectIdx < chapterMap.roadEventList!!.size) {
            RoadEventInfoPopup.showRoadEventPopup(chapterMap.roadEventList!![chapterMap.selectIdx])
        }

        // Any nonzero hit result marks the tap as consumed, even when no popup is shown.
        return chapterMap.hitResult != 0
    }
}
