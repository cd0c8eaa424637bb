package kr.cyretro.atlansmart.kChapter.chaptermap.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.Activity.PermissionActivity
import kr.cyretro.atlansmart.AppState
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.Common.FineDust
import kr.cyretro.atlansmart.Common.GeoPoint
import kr.cyretro.atlansmart.Draw.ModuleDraw
import kr.cyretro.atlansmart.Manager.DisplayFormatter
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType
import kr.cyretro.atlansmart.Model.Retrofit.Manager.RoadEventInfoInterface
import kr.cyretro.atlansmart.Model.Retrofit.Manager.RoadEventInfoManager
import kr.cyretro.atlansmart.Model.Retrofit.gson.RoadEventInfoGson
import kr.cyretro.atlansmart.StateMachine
import kr.cyretro.atlansmart.UI.Frames.MoveDrive
import kr.cyretro.atlansmart.basechapter.BaseChapter
import kr.cyretro.atlansmart.databinding.ChapterMapBinding
import kr.cyretro.atlansmart.databinding.LongClickViewBinding
import kr.cyretro.atlansmart.jni.Natives
import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel
import kr.cyretro.atlansmart.viewmodel.LongClickViewModel

/**
 * 지도 챕터 (state 4). The views of chapter_map_kt are bound to a ChapterMapViewModel.
 */
class ChapterMapKT(iStateID: Int) : BaseChapter(iStateID) {

  private val viewModel = ChapterMapViewModel()
  private val longClickViewModel = LongClickViewModel()
  private var longClickBinding: LongClickViewBinding? = null
  private var binding: ChapterMapBinding? = null
  /** Air quality at the map centre, in the title layout. */
  private var fineDust: FineDust? = null
  private var lastAddressTime = 0L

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
    this.binding = binding
    // the map opens where the phone is: the current-position button shows once it was moved
    ModuleDraw.getInstance().setCenterPosition(ModuleDraw.getInstance().getCurrentPoint())
    fineDust = FineDust(binding.titleLayout, rootView.findViewById(R.id.finedust_grade), rootView.findViewById(R.id.finedust_value))
    fineDust?.registerListener()
    // top_search_layout: the unified search (59); btn_atlanlive: AtlanLive (95)
    binding.bottomDivider.setOnClickListener { StateMachine.getInstance().onEvent(60) }
    binding.closeImage.setOnClickListener { StateMachine.getInstance().onEvent(97) }
    // top_menu: the drawer; top_search_mic: voice search in the unified search; layout_btn_list: the home list
    binding.menuImage.setOnClickListener { AtlanSmart.drawerLayout.openDrawer(AtlanSmart.drawerContainer) }
    binding.iconImage.setOnClickListener {
      StateMachine.getInstance().onEvent(60)
      if (PermissionActivity.checkRecordAudioPermission()) AtlanSmart.sendVoiceTrackingEvent()
    }
    binding.locationImage.setOnClickListener { StateMachine.getInstance().onEvent(120) }
    // layout_btn_list shows while Android Auto is connected (the binding's autoConnect)
    viewModel.getAutoConnect().set(chapterState.isAutoDriving())
    // the EV button, shown in EV mode: stations around the map center, then their list (103)
    viewModel.getEvMode().set(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC)
    binding.zoomImage.setOnClickListener { EvDynamicSearchManager.requestEVSearch(true, true, true) }
    // the compass frame switches 2D and 3D (map mode 1 is 3D)
    binding.contentFrame.setOnClickListener {
      val mapMode = if (ModuleDraw.getInstance().getMapModeSetting() == 1) 2 else 1
      ModuleDraw.getInstance().setMapModeOnly(mapMode)
      chapterState.map3DMode = mapMode == 1
      showButtonStates()
    }
    // shown once the map was moved: back to the current position
    binding.routeImage.setOnClickListener {
      ModuleDraw.getInstance().setCenterPosition(ModuleDraw.getInstance().getCurrentPoint())
      viewModel.getMoveMap().set(false)
    }
    // the TPEG button: bit 1 of "tpeg_ctt_state" (TPEG_CTT_LINE) draws the CTT lines on the map, with
    // which taps reach road events (MoveDrive); bit 0, the route line, is the preferences' switch
    binding.backButton.setOnClickListener {
      MgrConfig.getInstance().SetShowTpegLine(MgrConfig.getInstance().GetShowTpegLine() xor MgrConfig.TPEG_CTT_LINE)
      AtlanSmart.prefs.edit().putInt("tpeg_ctt_state", MgrConfig.getInstance().GetShowTpegLine()).apply()
      showButtonStates()
    }
    showButtonStates()
    AtlanSmart.moveDrive?.setMoveDriveListener(moveDriveListener)
    RoadEventInfoManager.getInstance().roadEventInfoClickListener = RoadEventClickListener(RoadEventInfoManager.getInstance(), this)
    // the road events around the map centre, which a tap hit-tests (RoadEventClickListener)
    RoadEventInfoManager.getInstance().getRoadEventInfos(object : RoadEventInfoInterface.roadEventInfoCallback {
      override fun onResponse(responseBody: RoadEventInfoGson) {
        roadEventList = responseBody.vmsInfo?.vmsList
      }

      override fun onFailure(error: String?) {
        roadEventList = null
      }
    })
    return rootView
  }

  /** The compass shows the map mode (1 is 3D), the TPEG button whether the CTT lines are drawn. */
  private fun showButtonStates() {
    val context = AtlanSmart.appContext
    viewModel.getCompassRes().set(context.getDrawable(if (ModuleDraw.getInstance().getMapModeSetting() == 1) R.drawable.compass_3d else R.drawable.compass_2d))
    val ctt = (MgrConfig.getInstance().GetShowTpegLine() and MgrConfig.TPEG_CTT_LINE) != 0
    viewModel.getBtnTpegRes().set(context.getDrawable(if (ctt) R.drawable.btn_tpeg_on else R.drawable.btn_tpeg_off))
  }

  /** Per tick: the compass, the scale, once a second the address at the map centre, and its air quality when due. */
  override fun initViews() {
    viewModel.getCompassRotate().set(-ModuleDraw.getInstance().getMapVAngle())
    viewModel.getStrScale().set(DisplayFormatter.formatDistanceKmOrMetersCompact(ModuleDraw.getInstance().getGuideDistance()))
    val now = System.currentTimeMillis()
    if (now - lastAddressTime >= 1000L) {
      lastAddressTime = now
      // the engine answers the centre's address in the first 256 bytes, NUL-padded
      val answer = ByteArray(260)
      Natives.JNIChapterMap(null, 3, answer)
      chapterState.address = String(answer, 0, 256, Charsets.UTF_8).trim('\u0000', ' ')
      binding?.counterText?.text = chapterState.address
    }
    fineDust?.requestIfDue()
    fineDust?.setVisible(!viewModel.getShowTripInfo().get())
  }

  override fun releaseView() {
    AtlanSmart.moveDrive?.setMoveDriveListener(null)
    fineDust?.finalize()
    RoadEventInfoManager.getInstance().roadEventInfoClickListener = null
    super.releaseView()
  }

  /** Back key: an open place card is closed first, else event 120 resets to the home list. */
  override fun onPageReady() {
    if (viewModel.getLongClickMode().get()) {
      longClickFailed()
    } else {
      StateMachine.getInstance().onEvent(120)
    }
  }

  /** The long-press place answered: the place card is shown. */
  fun longClickLoaded() {
    viewModel.getLongClickMode().set(true)
    longClickViewModel.getLongClickMode().set(true)
  }

  /** The long-press place could not be found: no place card. */
  fun longClickFailed() {
    viewModel.getLongClickMode().set(false)
    longClickViewModel.getLongClickMode().set(false)
  }

  private fun moveLongClickCard() {
    val binding = longClickBinding ?: return
    if (longClickViewModel.getLongClickMode().get()) {
      longClickViewModel.moveLayout(binding.longClickPopup, binding.longClickPin, binding.optionPanel, binding.optionPanelLand)
    }
  }

  private val moveDriveListener = object : MoveDrive.MoveDriveListener {
    override fun onTapStart() {
      if (viewModel.getLongClickMode().get()) longClickFailed()
    }

    override fun onScroll2() {
      viewModel.getMoveMap().set(true)
      moveLongClickCard()
    }

    override fun onZoom(mode: Int) {
      moveLongClickCard()
    }

    override fun onDragMove() {
      viewModel.getMoveMap().set(true)
      moveLongClickCard()
    }

    /** The pressed point, as map integers / 2^19, is looked up; the answer shows the place card. */
    override fun onLongPress2(x: Float, y: Float) {
      val binding = longClickBinding ?: LongClickViewBinding.inflate(LayoutInflater.from(AtlanSmart.appContext)).also {
        it.setViewModel(longClickViewModel)
        rootView.addView(it.root)
        longClickBinding = it
      }
      val geoPoint = GeoPoint()
      ModuleDraw.getInstance().findPointFromMap(x.toInt(), y.toInt(), geoPoint)
      longClickViewModel.getLongClick("0", "21", geoPoint.getX() / 524288.0f, geoPoint.getY() / 524288.0f,
        MgrConfig.getInstance().getLanguage(), LongClickResponseHandler(this@ChapterMapKT, longClickViewModel, x, y, binding))
    }

    override fun onScale2() {
    }

    override fun onFlingStart() {
    }

    override fun onScaleEnd2() {
    }

    override fun onTilt() {
    }

    override fun onRotate() {
    }
  }
}
