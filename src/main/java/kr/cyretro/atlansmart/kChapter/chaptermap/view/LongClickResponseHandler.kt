/*
 * Handles the result of a long-click lookup for the chapter map. On failure it reports the failed
 * load and clears the chapterState flag evMaxPowerText. On success it sets that flag, reports the
 * load, flushes pending data binding, and then passes the popup, pin and both option panels to the
 * view model's animation together with the pressed point.
 */
package kr.cyretro.atlansmart.kChapter.chaptermap.view

import gsondata.LongClick_Detail

import kr.cyretro.atlansmart.Model.Retrofit.Manager.LongClickRetrofitInterface
import kr.cyretro.atlansmart.databinding.LongClickViewBinding
import kr.cyretro.atlansmart.viewmodel.LongClickViewModel

/**
 * The pressed point is kept from construction because the callback receives only the response, not
 * the screen position.
 */
class LongClickResponseHandler(
    private val chapterMap: ChapterMapKT,
    private val model: LongClickViewModel,
    private val pointX: Float,
    private val pointY: Float,
    private val binding: LongClickViewBinding
) : LongClickRetrofitInterface.longClickCallback {
    override fun onFailure(error: String?) {
        chapterMap.longClickFailed()
        chapterMap.chapterState.evMaxPowerText = false
    }

    override fun onResponse(responseBody: LongClick_Detail) {
        chapterMap.chapterState.evMaxPowerText = true
        chapterMap.longClickLoaded()

        val override = binding.longClickPopup
        val longclickPin = binding.longClickPin
        val optionPanel = binding.optionPanel
        val optionPanelLand = binding.optionPanelLand

        // The popup animates from the long-pressed point passed in at construction, shown with its
        // address so it is placed by its size.
        binding.executePendingBindings()
        model.animation(pointX, pointY, override, longclickPin, optionPanel, optionPanelLand)
    }
}
