/*
 * Builds the flood caution settings page, which has a back button and two switches, one for
 * driving and one for detour. getContentView inflates the layout, then setUpViews attaches the
 * listeners and loads each switch's state from the default SharedPreferences. Each toggle saves
 * its boolean under its own key right away.
 */
package kr.cyretro.atlansmart.Chapter.Preferences

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import com.kyleduo.switchbutton.SwitchButton
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.ResourceIds
import kr.cyretro.atlansmart.StateMachine
import kr.cyretro.atlansmart.basechapter.BaseChapter
import android.annotation.SuppressLint

/**
 * 환경 설정내 [침수흔적안내] 에서 사용하는 UI 를 관리하는 챕터.
 */
class FloodsCautionChapter(iStateID: Int) : BaseChapter(iStateID) {

  /**
   * Default shared preferences of the app context; the keys floodsCautionRouteDriving and
   * floodsCautionRouteDetour are read and written here.
   */
  var prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(AtlanSmart.appContext)

  /**
   * Walks the view tree depth-first and clears the drawable of every image view; ImageButton
   * extends ImageView, so both branches do the same. A null view matches no branch and does
   * nothing.
   */
  private fun recycleViews(view: View?) {
    when (view) {
      is ImageButton -> view.setImageDrawable(null)
      is ImageView -> view.setImageDrawable(null)
    }
    if (view is ViewGroup) {
      for (i in 0 until view.childCount) {
        recycleViews(view.getChildAt(i))
      }
    }
  }

  private fun setUpViews() {
    rootView.findViewById<ImageButton>(ResourceIds.id.floodsCautionBackButton).setOnClickListener(::onBackClick)
    // Listeners are attached before the stored values are applied below. If assigning bSwitch
    // toggles the switch, the listener saves the value that was just read, so the stored value
    // stays the same.
    rootView.findViewById<ListItem>(ResourceIds.id.floodsCautionDrivingItem).findChildView<SwitchButton>(ResourceIds.id.listItemSwitch)
        .setOnCheckedChangeListener(::onDrivingCautionChanged)
    rootView.findViewById<ListItem>(ResourceIds.id.floodsCautionDetourItem).findChildView<SwitchButton>(ResourceIds.id.listItemSwitch)
        .setOnCheckedChangeListener(::onDetourCautionChanged)
    // A missing key defaults to true, so both cautions start switched on.
    rootView.findViewById<ListItem>(ResourceIds.id.floodsCautionDrivingItem).bSwitch = prefs.getBoolean("floodsCautionRouteDriving", true)
    rootView.findViewById<ListItem>(ResourceIds.id.floodsCautionDetourItem).bSwitch = prefs.getBoolean("floodsCautionRouteDetour", true)
    // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY, so HTML tags in the string resource render as
    // styled text.
    rootView.findViewById<TextView>(ResourceIds.id.floodsCautionAnnouncedText).text =HtmlCompat.fromHtml(AtlanSmart.appContext.resources.getString(R.string.floods_caution_route_announced), 0)
  }

  /**
   * 출구 버튼 클릭 이벤트 처리 함수.
   */
  private fun onBackClick(v: View) {
    StateMachine.getInstance().onEvent(2)
  }

  /**
   * Inflating with a null parent leaves the root without layout params; the lint warning about
   * this is suppressed.
   */
  @SuppressLint("InflateParams")
  override fun getContentView(): ViewGroup {
    rootView = LayoutInflater.from(AtlanSmart.appContext)
        .inflate(R.layout.chapter_preferences_floodscaution, null) as ViewGroup
    setUpViews()
    return rootView
  }

  /**
   * Drops image references across the whole layout before the base release runs. Both flags reach
   * the engine with the configuration that MgrConfig.SetJNIConfiguration sends.
   */
  override fun releaseView() {
    MgrConfig.getInstance().SetJNIConfiguration()
    recycleViews(rootView)
    super.releaseView()
  }

  override fun onPageReady() {
    StateMachine.getInstance().onEvent(2)
    super.onPageReady()
  }

  override fun initViews() {
  }

  /**
   * apply writes to disk asynchronously, but the in-memory value updates at once, so a later
   * getBoolean already sees it.
   */
  private fun onDrivingCautionChanged(buttonView: CompoundButton, isChecked: Boolean) {
    prefs.edit().putBoolean("floodsCautionRouteDriving", isChecked).apply()
  }

  private fun onDetourCautionChanged(buttonView: CompoundButton, isChecked: Boolean) {
    prefs.edit().putBoolean("floodsCautionRouteDetour", isChecked).apply()
  }
}
