package kr.cyretro.atlansmart.kChapter.chapterMainList.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import kr.cyretro.atlansmart.Activity.PermissionActivity
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.Manager.AndroidAutoPopupManager
import kr.cyretro.atlansmart.Manager.AtlanPopupManager
import kr.cyretro.atlansmart.Manager.DetourPopupManager
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType
import kr.cyretro.atlansmart.Popup.EvMaxDistancePopup
import kr.cyretro.atlansmart.StateMachine
import kr.cyretro.atlansmart.basechapter.BaseChapter
import kr.cyretro.atlansmart.databinding.MainListviewBinding
import kr.cyretro.atlansmart.databinding.MyPlaceHeaderBinding
import kr.cyretro.atlansmart.databinding.MyPlacePagerBinding
import kr.cyretro.atlansmart.databinding.RecentDestPagerBinding
import kr.cyretro.atlansmart.scenario.FavoriteManager
import kr.cyretro.atlansmart.viewmodel.MainListViewModel

/**
 * 메인 리스트(나의 장소, 최근 목적지) 챕터. The views are bound to a MainListViewModel.
 */
class ChapterMainList(iStateID: Int) : BaseChapter(iStateID) {

  private val viewModel = MainListViewModel()

  override fun getContentView(): ViewGroup {
    val inflater = LayoutInflater.from(AtlanSmart.appContext)
    val binding = MainListviewBinding.inflate(inflater)
    binding.viewModel = viewModel
    rootView = binding.root as ViewGroup
    updateBannerEvent()
    viewModel.userlogin.set(AtlanSmart.prefs.getBoolean(MgrConfig.PREF_LOGIN_STATE, false))
    viewModel.myPlaceIsEmpty.set(viewModel.myPlaceItems.isEmpty())
    viewModel.selectAllRecentDest()

    // 최근 목적지 탭(0), 나의 장소 탭(1)
    val recentPager = RecentDestPagerBinding.inflate(inflater)
    recentPager.model = viewModel
    val recentAdapter = RecentDestListAdapter(viewModel, AtlanSmart.appContext, recentPager, rootView)
    recentPager.recentDestList.adapter = recentAdapter
    recentAdapter.setRecentDestList(viewModel.recentDestItems)
    val myPlacePager = MyPlacePagerBinding.inflate(inflater)
    myPlacePager.viewModel = viewModel
    val myPlaceAdapter = MyPlaceListAdapter(viewModel, AtlanSmart.appContext, myPlacePager, rootView)
    // 집/회사 헤더: home and work as FavoriteManager keeps them (poiX 0 when not set, as the car's quick menu reads
    // them), again when its answers change them (a home registered from the search is answered after this list shows)
    val favorites = FavoriteManager.getInstance()
    val refreshHomeCom = {
      viewModel.hasHome.set(favorites.homeInfo.poiX != 0.0)
      viewModel.hasCom.set(favorites.officeInfo.poiX != 0.0)
    }
    refreshHomeCom()
    favorites.setRefreshListener(refreshHomeCom)
    val header = MyPlaceHeaderBinding.inflate(inflater)
    header.viewModel = viewModel
    header.favoriteLayout.setOnClickListener { if (viewModel.hasHome.get()) viewModel.startRouteMyPlace(favorites.homeInfo) }
    header.placeLayout.setOnClickListener { if (viewModel.hasCom.get()) viewModel.startRouteMyPlace(favorites.officeInfo) }
    myPlacePager.placeList.addHeaderView(header.root)
    myPlacePager.placeList.adapter = myPlaceAdapter
    myPlaceAdapter.setPlaceList(viewModel.myPlaceItems)
    myPlacePager.pageTitleText.setOnClickListener { StateMachine.getInstance().onEvent(20) }
    myPlacePager.nameText.setOnClickListener { StateMachine.getInstance().onEvent(28) }
    myPlacePager.addressText.setOnClickListener { StateMachine.getInstance().onEvent(29) }

    val pages = listOf(recentPager.root, myPlacePager.root)
    binding.contentViewPager.adapter = object : PagerAdapter() {
      override fun getCount() = pages.size
      override fun isViewFromObject(view: View, obj: Any) = view === obj
      override fun instantiateItem(container: ViewGroup, position: Int): Any = pages[position].also { container.addView(it) }
      override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }
    binding.contentViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) = viewModel.recentDestSelected.set(position == 0)
    })
    viewModel.recentDestSelected.set(true)
    binding.selectTapRecentdest.setOnClickListener { binding.contentViewPager.currentItem = 0 }
    binding.selectTapMyplace.setOnClickListener { binding.contentViewPager.currentItem = 1 }

    binding.topSearchLayout.setOnClickListener { StateMachine.getInstance().onEvent(60) }
    binding.topEditText.setOnClickListener { StateMachine.getInstance().onEvent(60) }
    binding.layoutBtnMapList.setOnClickListener { StateMachine.getInstance().onEvent(4) }
    binding.topMenu.setOnClickListener { AtlanSmart.drawerLayout.openDrawer(AtlanSmart.drawerContainer) }
    // voice search as the unified search does it, whose screen takes the recognizer's answer
    binding.topSearchMic.setOnClickListener {
      StateMachine.getInstance().onEvent(60)
      if (PermissionActivity.checkRecordAudioPermission()) AtlanSmart.sendVoiceTrackingEvent()
    }
    showStartPopups()
    return rootView
  }

  /**
   * The start-of-day popups: the navi-mode chooser on a first run (it leads on to the others),
   * otherwise the EV range, floods detour and Android Auto popups, each while its flags allow.
   */
  private fun showStartPopups() {
    val prefs = AtlanSmart.prefs
    val config = MgrConfig.getInstance()
    if (!prefs.getBoolean(MgrConfig.PREF_SHOW_NAVI_MODE, false)) {
      AtlanPopupManager.getInstance().showTruckModeOrNaviPopup(AtlanSmart.appContext, null)
      return
    }
    if (config.naviMode.currType == NaviModeType.ELECTRIC && prefs.getBoolean(MgrConfig.PREF_SHOW_EV_MAX_DISTANCE_MODE, true)) {
      EvMaxDistancePopup(config.naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400), true)
        .setOnResultListener { config.naviMode.setMaxDrivenDistanceByModeType(config.naviMode.currType, it) }
      prefs.edit().putBoolean(MgrConfig.PREF_SHOW_EV_MAX_DISTANCE_MODE, false).apply()
    }
    val detour = DetourPopupManager.companion.getOrCreate()
    if (prefs.getBoolean(MgrConfig.PREF_FLOODS_CAUTION_MAIN_POPUP, true) && config.getIsShowMainDetourPopup() && detour.isShowing()) {
      detour.showPopup()
    }
    val androidAuto = AndroidAutoPopupManager.getOrCreate()
    if (prefs.getBoolean(MgrConfig.PREF_ANDROID_AUTO_MAIN_POPUP, true) && config.getIsShowMainAndroidAutoPopup() && androidAuto.isExpired()) {
      androidAuto.showPopup()
    }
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
