package kr.cyretro.atlansmart.kChapter.chaptermap.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AppState
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.Model.Retrofit.gson.RoadEventInfoGson
import kr.cyretro.atlansmart.basechapter.BaseChapter
import kr.cyretro.atlansmart.databinding.ChapterMapBinding
import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel

/**
 * 지도 챕터 (state 4). The views of chapter_map_kt are bound to a ChapterMapViewModel.
 */
class ChapterMapKT(iStateID: Int) : BaseChapter(iStateID) {

  private val viewModel = ChapterMapViewModel()

  /** Shared app state, as the other chapters hold it. */
  val chapterState: AppState = AppState.getInstance()

  /** Road events shown on the map; a tap hit-tests them natively. */
  var roadEventList: ArrayList<RoadEventInfoGson.VMSInfo.RoadEventInfo>? = null

  /** Last native hit test: the result (2 = a road event) and the index of the hit event. */
  var hitResult: Int = 0
  var selectIdx: Int = 0

  override fun getContentView(): ViewGroup {
    val binding = DataBindingUtil.inflate<ChapterMapBinding>(LayoutInflater.from(AtlanSmart.appContext), R.layout.chapter_map_kt, null, false)
    binding.setViewModel(viewModel)
    rootView = binding.root as ViewGroup
    return rootView
  }

  override fun initViews() {
  }

  /** The long-press place answered: the place card is shown. */
  fun longClickLoaded() {
    viewModel.getLongClickMode().set(true)
  }

  /** The long-press place could not be found: no place card. */
  fun longClickFailed() {
    viewModel.getLongClickMode().set(false)
  }
}
