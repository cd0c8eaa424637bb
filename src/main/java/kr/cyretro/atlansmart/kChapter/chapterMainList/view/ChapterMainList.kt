package kr.cyretro.atlansmart.kChapter.chapterMainList.view

import android.view.LayoutInflater
import android.view.ViewGroup
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.basechapter.BaseChapter
import kr.cyretro.atlansmart.databinding.MainListviewBinding
import kr.cyretro.atlansmart.viewmodel.MainListViewModel

/**
 * 메인 리스트(나의 장소, 최근 목적지) 챕터. The views are bound to a MainListViewModel.
 */
class ChapterMainList(iStateID: Int) : BaseChapter(iStateID) {

  private val viewModel = MainListViewModel()

  override fun getContentView(): ViewGroup {
    val binding = MainListviewBinding.inflate(LayoutInflater.from(AtlanSmart.appContext))
    binding.viewModel = viewModel
    rootView = binding.root as ViewGroup
    updateBannerEvent()
    return rootView
  }

  override fun initViews() {
  }

  /**
   * Shows the event banner while MgrConfig holds one (BannerEventInfoManager fills it for the
   * current navigation mode) and hides it otherwise.
   */
  fun updateBannerEvent() {
    val config = MgrConfig.getInstance()
    viewModel.bannerEventVisibility.set(config.showBannerEvent && !config.bannerEventImgSrc.isNullOrEmpty())
  }
}
