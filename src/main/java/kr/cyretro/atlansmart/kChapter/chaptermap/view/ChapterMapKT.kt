package kr.cyretro.atlansmart.kChapter.chaptermap.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.basechapter.BaseChapter
import kr.cyretro.atlansmart.databinding.ChapterMapBinding
import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel

/**
 * 지도 챕터 (state 4). The views of chapter_map_kt are bound to a ChapterMapViewModel.
 */
class ChapterMapKT(iStateID: Int) : BaseChapter(iStateID) {

  private val viewModel = ChapterMapViewModel()

  override fun getContentView(): ViewGroup {
    val binding = DataBindingUtil.inflate<ChapterMapBinding>(LayoutInflater.from(AtlanSmart.appContext), R.layout.chapter_map_kt, null, false)
    binding.setViewModel(viewModel)
    rootView = binding.root as ViewGroup
    return rootView
  }

  override fun initViews() {
  }
}
