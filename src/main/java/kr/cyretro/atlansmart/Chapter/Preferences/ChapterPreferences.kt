/*
 * Runs the settings screen. getContentView inflates the layout, fills each row from
 * AtlanSmart.prefs and MgrConfig through refreshSettingValues, and then wires the rows in
 * setClickListener. A tap on a row does one of three things: it sends a StateMachine event that
 * opens a sub-screen, it opens a choice popup, or it flips a switch. A popup's current choice
 * comes from a get…Index method that maps a stored value to a list position, and the matching
 * save/apply/set method maps it back when the user saves. Shared state across calls is the scroll
 * offset held in config, three seven-tap counters reset by a main-looper Handler, and two dialogs.
 * On leaving, releaseView calls SetJNIConfiguration, re-applies the map mode and clears image
 * drawables, while restoreState swaps a freshly inflated view in for the old one after the
 * activity is recreated.
 */
package kr.cyretro.atlansmart.Chapter.Preferences

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.analytics.HitBuilders
import com.kyleduo.switchbutton.SwitchButton

import java.util.Locale
import java.util.NoSuchElementException
import java.util.StringTokenizer

import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.AtlanSmartApp
import kr.cyretro.atlansmart.AppState
import kr.cyretro.atlansmart.Chapter.RouteSummaryChapter
import kr.cyretro.atlansmart.Draw.ModuleDraw
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager
import kr.cyretro.atlansmart.Manager.PreferenceManager
import kr.cyretro.atlansmart.Manager.RouteManager
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType
import kr.cyretro.atlansmart.Popup.LanguagePopup
import kr.cyretro.atlansmart.Popup.CarMarkPopup
import kr.cyretro.atlansmart.Popup.DayNightPopup
import kr.cyretro.atlansmart.Popup.FontSizePopup
import kr.cyretro.atlansmart.Popup.SpeedLimitPopup
import kr.cyretro.atlansmart.Popup.RouteOptionPopup
import kr.cyretro.atlansmart.ResourceIds
import kr.cyretro.atlansmart.StateMachine
import kr.cyretro.atlansmart.basechapter.BaseChapter


class ChapterPreferences(iStateID: Int) : BaseChapter(iStateID) {

    /**
     * Counts taps on the debug-mode area. It is reset to 0 when the seventh tap fires its event,
     * or when the delayed reset message arrives 3000 ms after the first tap.
     */
    private var debugModeTapCount = 0
    /**
     * Counts taps on the volume row. It works like debugModeTapCount but uses its own reset
     * message, so the two sequences never clear each other.
     */
    private var exDebugModeTapCount = 0
    /**
     * Counts taps on the app-version row. It has its own reset message, msgResetUserReportCount.
     */
    private var userReportTapCount = 0

    /**
     * The most recent max-frame-rate dialog. It is kept in a field so the confirm button's
     * listener can dismiss it.
     */
    private var mapMaxFramePopup: Dialog? = null
    private var mapMaxFramePopupBtn: TextView? = null
    /**
     * The overlay-permission dialog. It is assigned after its buttons are wired, which works
     * because their listeners read this field only when clicked.
     */
    private var permissionAlertDlg: Dialog? = null

    /**
     * The what codes of the delayed messages that clear each tap counter. They must stay distinct
     * so that removeMessages cancels only the matching reset.
     */
    private val msgResetDebugCount = 1
    private val msgResetExDebugCount = 2
    private val msgResetUserReportCount = 3

    /**
     * The handler is bound to the main looper, so the counter resets run on the same thread as the
     * click listeners that increment the counters.
     */
    private val messageHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == msgResetDebugCount) {
                debugModeTapCount = 0
            } else if (msg.what == msgResetExDebugCount) {
                exDebugModeTapCount = 0
            } else if (msg.what == msgResetUserReportCount) {
                userReportTapCount = 0
            }
        }
    }

    private fun hasOverlayPermission(): Boolean = Settings.canDrawOverlays(AtlanSmart.appContext)

    /**
     * Singleton config fetched once at construction. The switches and the save methods write into
     * its m_b… and m_n… fields, and SaveConfigData or SetJNIConfiguration is called at points that
     * need it.
     */
    private val config = MgrConfig.getInstance()
    /**
     * These resources come from the app context as it stands at construction. The name lookups use
     * them, so after a locale change a new chapter instance is needed to see new strings.
     */
    private val resources = AtlanSmart.appContext.resources

    /**
     * Attaches every listener to the freshly inflated rootView. getContentView calls it after
     * refreshSettingValues, so the initial switch and text values are set before any of these
     * listeners exist.
     */
    private fun setClickListener() {
        val rootView = rootView

        // 디버그모드
        val rlLayout = rootView.findViewById<RelativeLayout>(ResourceIds.ViewIds.debugModeArea)
        // Hidden gesture: seven taps within 3000 ms of the first tap send event 74. For example,
        // if taps 1–6 fall within 2 s, tap 7 at 2.5 s cancels the pending reset and fires the
        // event; if tap 7 comes at 3.2 s, the count was already cleared, so that tap counts as 1
        // again.
        rlLayout.setOnClickListener {
            debugModeTapCount++
            when (debugModeTapCount) {
                // Only the first tap schedules the reset, and taps 2–6 do not push it back, so the
                // 3000 ms window is measured from the first tap.
                1 -> messageHandler.sendEmptyMessageDelayed(msgResetDebugCount, 3000)
                7 -> {
                    // The pending reset is removed before the count is cleared, so a stale message
                    // cannot wipe a new sequence that starts right after the event.
                    messageHandler.removeMessages(msgResetDebugCount)
                    debugModeTapCount = 0
                    StateMachine.getInstance().onEvent(74)
                }
            }
        }


        val scrollView = rootView.findViewById<ScrollView>(ResourceIds.ViewIds.prefScrollView)
        val viewTreeObserver = scrollView.viewTreeObserver
        // Saves each scroll change into config.scrollY. refreshSettingValues uses it to restore
        // the position the next time the screen is built, and the back button and onPageReady set
        // it back to 0.
        viewTreeObserver.addOnScrollChangedListener {
            if (rootView.findViewById<ScrollView>(ResourceIds.ViewIds.prefScrollView) != null) {
                config.scrollY = rootView.findViewById<View>(ResourceIds.ViewIds.prefScrollView).scrollY
            }
        }

        val carSettingLayout = rootView.findViewById<RelativeLayout>(ResourceIds.ViewIds.carSettingLayout)
        carSettingLayout.setOnClickListener {
            StateMachine.getInstance().onEvent(108)
        }

        val volumeSeekBar = rootView.findViewById<SeekBar>(ResourceIds.ViewIds.volumeSeekBar)
        // The volume is persisted only when the user lifts the finger, not on each progress step.
        // This means a drag costs one prefs write and one SaveConfigData call.
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Stored under "curVolume2". refreshSettingValues reads this key back with a
                // default of 6.
                AtlanSmart.prefs.edit().putInt("curVolume2", seekBar.progress).apply()
                Log.e("prefdebug", "onStopTrackingTouch :: " + seekBar.progress + "  저장")
                config.SaveConfigData()
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
        })

        val chapter111Item = rootView.findViewById<ListItem>(ResourceIds.ViewIds.chapter111Item)
        chapter111Item.setOnClickListener {
            StateMachine.getInstance().onEvent(111)
        }

        val speedLimitSetting = rootView.findViewById<ListItem>(ResourceIds.ViewIds.speedLimitItem)
        // The popup opens on the stored choice: getSpeedLimitIndex maps the saved range 0/5/10 to
        // the list positions 0/1/2. The saved index is passed to SpeedLimitSelectListener, which
        // is built on this view and chapter.
        speedLimitSetting.setOnClickListener {
            // 제한속도 팝업
            val speedLimitPopup = SpeedLimitPopup(getSpeedLimitIndex())
            speedLimitPopup.show(object : SpeedLimitPopup.PopupListener {
                override fun onSave(listIndex: Int) {
                    SpeedLimitSelectListener(rootView, this@ChapterPreferences)(listIndex)
                }
            })
        }

        val chapter112Item = rootView.findViewById<ListItem>(ResourceIds.ViewIds.chapter112Item)
        chapter112Item.setOnClickListener {
            StateMachine.getInstance().onEvent(112)
        }

        val switchButton =
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.speakerModeItem)
                .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton
        // The speaker-mode flag is kept in two places, prefs key "switchSpeakerModeNew" and
        // config.m_bSpeekerMode. refreshSettingValues shows the config copy.
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            AtlanSmart.prefs.edit().putBoolean("switchSpeakerModeNew", isChecked).apply()
            config.m_bSpeekerMode = isChecked
        }

        val switchButtonAutoVolume =
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.autoVolumeItem)
                .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton
        // Only the prefs key is written here. refreshSettingValues reads "autoVolume" with a
        // default of true.
        switchButtonAutoVolume.setOnCheckedChangeListener { _, isChecked ->
            AtlanSmart.prefs.edit().putBoolean("autoVolume", isChecked).apply()
        }

        val routeOptionItem = rootView.findViewById<ListItem>(ResourceIds.ViewIds.routeOptionItem)
        routeOptionItem.setOnClickListener {
            // In BIKE mode the row does nothing; refreshSettingValues also hides its arrow and
            // greys its text for that mode.
            if (config.naviMode.currType != NaviModeType.BIKE) {
                val routeOptionPopup =
                    RouteOptionPopup(getRouteOptionIndex())
                routeOptionPopup.show(object : RouteOptionPopup.PopupListener {
                    override fun onSave(listIndex: Int) {
                        RouteOptionSelectListener(rootView, this@ChapterPreferences)(listIndex)
                    }
                })
            }
        }

        val schoolZoneItem = rootView.findViewById<ListItem>(ResourceIds.ViewIds.schoolZoneItem)
        schoolZoneItem.setOnClickListener {
            StateMachine.getInstance().onEvent(121)
        }

        val chapter126Item = rootView.findViewById<ListItem>(ResourceIds.ViewIds.chapter126Item)
        chapter126Item.setOnClickListener {
            StateMachine.getInstance().onEvent(126)
        }

        // 침수 주의 경로 (FloodsCautionChapter, state 128)
        rootView.findViewById<ListItem>(R.id.floodsCautionItem).setOnClickListener {
            StateMachine.getInstance().onEvent(128)
        }

        // Turning mini mode on needs the overlay permission. Without it the permission dialog is
        // shown and neither prefs nor config is written; turning it off, or turning it on with the
        // permission, takes the else branch.
        val switchButtonMiniMode =
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.miniModeItem)
                .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton
        switchButtonMiniMode.setOnCheckedChangeListener { _, b ->
            if (!this.hasOverlayPermission() && b) {
                showMiniModePermissionDialog()
            } else {
                // The tracker is reached by casting appContext to Activity and its application to
                // AtlanSmartApp. mTracker?.send skips the hit when getTracker returns null.
                val context = AtlanSmart.appContext
                val application = (context as Activity).application
                val mTracker =
                    (application as AtlanSmartApp).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER)
                AtlanSmart.prefs.edit().putBoolean("miniModeUse", b).apply()
                // config.m_bMapMiniMode follows b, so config and the switch always agree.
                if (b) {
                    config.m_bMapMiniMode = true
                    // One analytics event per change, with the action "ON" or "OFF" and a fixed
                    // category and label.
                    mTracker?.send(HitBuilders.EventBuilder().setCategory("환경설정").setAction("ON").setLabel("미니모드사용")
                            .build())
                } else {
                    config.m_bMapMiniMode = false
                    mTracker?.send(HitBuilders.EventBuilder().setCategory("환경설정").setAction("OFF").setLabel("미니모드사용")
                            .build())
                }
            }
        }

        val switchButtonSafeDriving =
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.safeDrivingItem)
                .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton
        // Updates the config field first and then persists "switchSafeDriving". The default when
        // reading the key is true.
        switchButtonSafeDriving.setOnCheckedChangeListener { _, b ->
            config.m_bGuideSafeDrive = b
            AtlanSmart.prefs.edit().putBoolean("switchSafeDriving", b).apply()
        }

        val switchButtonAutoMapLevel =
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.autoMapLevelItem)
                .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton
        // Config field and prefs key are written together, so the running map and the next launch
        // both see the choice.
        switchButtonAutoMapLevel.setOnCheckedChangeListener { _, b ->
            config.m_bAutoZoomLevel = b
            AtlanSmart.prefs.edit().putBoolean("switchAutoMapLevel", b).apply()
        }

        rootView.findViewById<View>(ResourceIds.ViewIds.chapter113Item).setOnClickListener {
            StateMachine.getInstance().onEvent(113)
        }

        rootView.findViewById<View>(ResourceIds.ViewIds.mapFontSizeItem).setOnClickListener {
            // Opens on the current size index from getMapFontSizeIndex. The stored value runs in
            // the opposite order to the list: see saveMapFontSize.
            val fontSizePopup = FontSizePopup(getMapFontSizeIndex())
            fontSizePopup.show(object : FontSizePopup.PopupListener {
                override fun onSave(listIndex: Int) {
                    MapFontSizeSelectListener(rootView, this@ChapterPreferences)(listIndex)
                }
            })
        }
        rootView.findViewById<View>(ResourceIds.ViewIds.mapDayNightItem).setOnClickListener {
            // The day/night index is stored as is under "mapDayNight", so the popup's list order
            // must match the R.array.mapDayNight entries.
            val dayNightPopup = DayNightPopup(getMapDayNight())
            dayNightPopup.show(object : DayNightPopup.PopupListener {
                override fun onSave(listIndex: Int) {
                    DayNightSelectListener(rootView, this@ChapterPreferences)(listIndex)
                }
            })
        }
        rootView.findViewById<View>(ResourceIds.ViewIds.chapter11Item).setOnClickListener {
            StateMachine.getInstance().onEvent(11)

        }

        rootView.findViewById<View>(ResourceIds.ViewIds.carMarkItem).setOnClickListener {
            // Opens on getCarMarkIndex, which maps the icon ordinal held per navigation mode to a
            // list position. setCarIcon does the reverse mapping.
            val carMarkPopup = CarMarkPopup(getCarMarkIndex())
            carMarkPopup.show(object : CarMarkPopup.PopupListener {
                override fun onSave(listIndex: Int) {
                    CarMarkSelectListener(rootView, this@ChapterPreferences)(listIndex)
                }
            })
        }

        val switchButtonNewLane =
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.laneInfoItem)
                .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton
        // "switchNewLaneInfo" in prefs and config.m_bMapLaneInfo are written together;
        // refreshSettingValues reads the prefs key with a default of true.
        switchButtonNewLane.setOnCheckedChangeListener { _, b ->
            AtlanSmart.prefs.edit().putBoolean("switchNewLaneInfo", b).apply()
            config.m_bMapLaneInfo = b

        }

        rootView.findViewById<ListItem>(ResourceIds.ViewIds.trafficInfoItem)
            .findViewById<View>(ResourceIds.ViewIds.itemSwitch).let {
                val switchButtonTPEG = it as SwitchButton
                // "tpeg_ctt_state" is a two-bit value, and this switch owns bit 1. Turning it on
                // ORs 1 into the stored value, so 0 becomes 1 and 2 becomes 3. Turning it off maps
                // 1 to 0 and 3 to 2, keeping bit 2, and leaves any other stored value unchanged.
                switchButtonTPEG.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        //도로 교통소통 섹션정보 그리기
                        MgrConfig.getInstance().SetShowTpegLine(1 or AtlanSmart.prefs.getInt("tpeg_ctt_state", 0))
                        // The value written back is what GetShowTpegLine reports, ORed with 1, so
                        // prefs follow the config after the set.
                        AtlanSmart.prefs.edit().putInt("tpeg_ctt_state", 1 or MgrConfig.getInstance().GetShowTpegLine()).apply()
                    } else {
                        val route = AtlanSmart.prefs.getInt("tpeg_ctt_state", 0)
                        if (route == 1) {
                            MgrConfig.getInstance().SetShowTpegLine(0)   // 안그린다.
                            AtlanSmart.prefs.edit().putInt("tpeg_ctt_state", 0).apply()
                        } else if (route == 3) {
                            MgrConfig.getInstance().SetShowTpegLine(2)
                            AtlanSmart.prefs.edit().putInt("tpeg_ctt_state", 2).apply()
                        }
                    }
                }
            }


        val switchButtonDynamicEvInfo =
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.dynamicEvInfoItem)
                .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton
        // Persists the choice and also passes it straight to EvDynamicSearchManager, so the drive
        // screen picks it up without a restart.
        switchButtonDynamicEvInfo.setOnCheckedChangeListener { _, isChecked ->
            AtlanSmart.prefs.edit().putBoolean("dynamicEVInfo", isChecked).apply()
            EvDynamicSearchManager.updateDrawingEVDSOnDrive(isChecked)
        }

        val switchButtonMaxMapFrame =
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.maxMapFrameItem)
                .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton
        // The notice is shown only when the switch goes on while the stored value is false. That
        // is why the check runs before putBoolean, because after the write the stored value would
        // already be true. With no stored value the default of true means no notice.
        switchButtonMaxMapFrame.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !AtlanSmart.prefs.getBoolean("maxMapFrame", true)) {
                showMapMaxFramePopup(R.string.maxFrameRate_dlTitle, R.string.maxFrameRate_dlMessage)
            }
            AtlanSmart.prefs.edit().putBoolean("maxMapFrame", isChecked).apply()
        }

        val switchButtonAutoRotation =
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.autoRotationItem)
                .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton
        // SCREEN_ORIENTATION_SENSOR lets the sensor rotate the activity, and UNSPECIFIED hands the
        // choice back to the system. rootView.context must be the AtlanSmart activity for the cast
        // to work.
        switchButtonAutoRotation.setOnCheckedChangeListener { _, isChecked ->
            AtlanSmart.prefs.edit().putBoolean("autoRotation", isChecked).apply()
            val activity = rootView.context as AtlanSmart

            if (isChecked) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }


        val languageItem = rootView.findViewById<ListItem>(ResourceIds.ViewIds.languageItem)
        // The popup opens on getLanguageIndex, which is 0 for Korean and 1 for any other language.
        // The saved choice goes to LanguageSelectListener.
        languageItem.setOnClickListener {
            val languagePopup = LanguagePopup(getLanguageIndex())
            languagePopup.show(object : LanguagePopup.PopupListener {
                override fun onSave(listIndex: Int) {
                    LanguageSelectListener(rootView, this@ChapterPreferences)(listIndex)
                }
            })
        }

        val notificationItem = rootView.findViewById<ListItem>(ResourceIds.ViewIds.notificationItem)
        notificationItem.setOnClickListener {
            openNotificationSettings(rootView.context)
        }

        val chapter114Item = rootView.findViewById<ListItem>(ResourceIds.ViewIds.chapter114Item)
        chapter114Item.setOnClickListener {
            StateMachine.getInstance().onEvent(114)
        }

        // Opens the route colour dialog. The row's icons are refreshed by updateRouteLineIcons
        // when the dialog is confirmed.
        val routeLineColorLayout = rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.routeLineColorLayout)
        routeLineColorLayout.setOnClickListener {
            showRouteLineColorPopup()
        }


        val volumeItem = rootView.findViewById<ListItem>(ResourceIds.ViewIds.volumeItem)
        // Second hidden gesture: seven taps on the volume row within 3000 ms of the first tap send
        // event 119. The timing works the same way as the debug-mode area.
        volumeItem.setOnClickListener {
            exDebugModeTapCount++
            when (exDebugModeTapCount) {
                1 -> {
                    messageHandler.sendEmptyMessageDelayed(
                        msgResetExDebugCount,
                        3000
                    )
                }
                7 -> {
                    messageHandler.removeMessages(msgResetExDebugCount)
                    exDebugModeTapCount = 0
                    StateMachine.getInstance().onEvent(119)
                }
            }
        }

        val appVersionItem = rootView.findViewById<ListItem>(ResourceIds.ViewIds.appVersionItem)
        // Third hidden gesture: seven taps on the version row within 3000 ms of the first tap send
        // event 118.
        appVersionItem.setOnClickListener {
            userReportTapCount++
            when (userReportTapCount) {
                1 -> {
                    messageHandler.sendEmptyMessageDelayed(msgResetUserReportCount, 3000)
                }
                7 -> {
                    messageHandler.removeMessages(msgResetUserReportCount)
                    userReportTapCount = 0
                    StateMachine.getInstance().onEvent(118)
                }
            }
        }
    }

    /**
     * Shows a dialog with four day and four night radio buttons. The current choice is read from
     * prefs, with 0 used when nothing is stored. Clicks change only the local variables, which the
     * listeners capture, so cancel or an outside touch discards them and only confirm saves.
     */
    private fun showRouteLineColorPopup() {
        try {
            val dialog = Dialog(AtlanSmart.appContext)
            val layoutInflater =
                AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            var routeColorDay = AtlanSmart.prefs.getInt("routeLineDayColor", 0)
            var routeColorNight = AtlanSmart.prefs.getInt("routeLineNightColor", 0)

            val view: View = layoutInflater.inflate(R.layout.routelinecolor_popup, null)
            val cancel: TextView = view.findViewById(R.id.cancel)
            val confirm: TextView = view.findViewById(R.id.confirm)

            cancel.setOnClickListener {
                dialog.dismiss()
            }

            confirm.setOnClickListener {
                // commit writes synchronously, so updateRouteLineIcons, which reads these keys
                // back from prefs, sees the new colours in the same click.
                AtlanSmart.prefs.edit()
                    .putInt("routeLineDayColor", routeColorDay).commit()
                AtlanSmart.prefs.edit()
                    .putInt("routeLineNightColor", routeColorNight).commit()
                MgrConfig.getInstance().SetJNIConfiguration()
                updateRouteLineIcons()
                dialog.dismiss()
            }

            // The list order is the stored colour index: 0 blue, 1 green, 2 red, 3 purple. Each
            // button's tag must hold the same index as a decimal string, or the toInt in the
            // listener throws.
            val dayButtons = listOf(
                view.findViewById<RadioButton>(ResourceIds.ViewIds.dayBlue)!!,
                view.findViewById<RadioButton>(ResourceIds.ViewIds.dayGreen)!!,
                view.findViewById<RadioButton>(ResourceIds.ViewIds.dayRed)!!,
                view.findViewById<RadioButton>(ResourceIds.ViewIds.dayPurple)!!
            )
            val dayListener = View.OnClickListener {
                // Acts as a radio group by hand. It checks the button whose list index equals the
                // clicked tag, unchecks the other three and records that index. For example, a tag
                // of "2" leaves only dayRed checked and sets routeColorDay to 2.
                for (i in dayButtons.indices) {
                    if (i != (it.tag as String).toInt()) {
                        dayButtons[i].isChecked = false
                    } else {
                        dayButtons[i].isChecked = true
                        routeColorDay = i
                    }
                }
            }
            // Sets the initial check from the stored index. A stored value outside 0–3 leaves all
            // four buttons unchecked.
            dayButtons.forEachIndexed { index, radioButton ->
                radioButton.isChecked = index == routeColorDay
                radioButton.setOnClickListener(dayListener)
            }

            val nightButtons = listOf(
                view.findViewById<RadioButton>(ResourceIds.ViewIds.nightBlue)!!,
                view.findViewById<RadioButton>(ResourceIds.ViewIds.nightGreen)!!,
                view.findViewById<RadioButton>(ResourceIds.ViewIds.nightRed)!!,
                view.findViewById<RadioButton>(ResourceIds.ViewIds.nightPurple)!!
            )
            // Same scheme as the day buttons, recording the choice in routeColorNight.
            val nightListener = View.OnClickListener {
                for (i in nightButtons.indices) {
                    if (i != (it.tag as String).toInt()) {
                        nightButtons[i].isChecked = false
                    } else {
                        nightButtons[i].isChecked = true
                        routeColorNight = i
                    }
                }
            }
            nightButtons.forEachIndexed { index, radioButton ->
                radioButton.isChecked = index == routeColorNight
                radioButton.setOnClickListener(nightListener)
            }

            view.isClickable = true
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(view)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // The transparent window background lets the layout's own shape show with no dialog
            // frame around it.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
            dialog.show()
        } catch (e: Exception) {
            // Any exception while building the dialog ends the method, so no dialog is shown.
            e.stackTrace
        }
    }

    /**
     * Applies the fixed look of the car-setting row: the car icon background, the color_font3 text
     * colour and full opacity on the arrow.
     */
    private fun applyCarSettingStyle(
        carImgView: ImageView,
        preferText: TextView,
        moreImgView: ImageView
    ) {
        carImgView.setBackgroundResource(R.drawable.my_car_icon_setting)
        preferText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_font3))
        moreImgView.alpha = 1f
    }

    /**
     * Maps a popup position to a CarMark and stores its ordinal for the current navigation mode.
     * Positions 2 and 3 map to UI_CARMARK_4 and UI_CARMARK_3 in that order, and getCarMarkIndex
     * uses the same pairing in reverse. Any index outside 0–5 stores UI_CARMARK_1.
     */
    fun setCarIcon(listIndex: Int) {
        val carMark = when (listIndex) {
            0 -> PreferenceManager.CarMark.UI_CARMARK_1
            1 -> PreferenceManager.CarMark.UI_CARMARK_2
            2 -> PreferenceManager.CarMark.UI_CARMARK_4
            3 -> PreferenceManager.CarMark.UI_CARMARK_3
            4 -> PreferenceManager.CarMark.UI_CARMARK_TRUCK
            5 -> PreferenceManager.CarMark.UI_CARMARK_9
            else -> PreferenceManager.CarMark.UI_CARMARK_1
        }
        val navi = config.naviMode
        navi.setCarIconByModeType(navi.currType, carMark.ordinal)
    }

    /**
     * Builds an intent for the app's notification settings screen. The package goes into
     * EXTRA_APP_PACKAGE from Android O, and NEW_TASK is added only above O. On every version the
     * package and uid are also put under the "app_package" and "app_uid" keys.
     */
    private fun openNotificationSettings(context: Context) {
        val pkgName = context.packageName
        val intent = Intent()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkgName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkgName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        }
        intent.putExtra("app_package", pkgName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
        context.startActivity(intent) // 알림 설정 창으로 이동
    }

    /**
     * Walks the view tree depth-first and sets the drawable of every ImageView and ImageButton to
     * null. The walk goes into every ViewGroup child, and a null view is skipped. releaseView
     * calls it before the view is released.
     */
    private fun clearViewImages(v: View?) {
        v?.let {
            when (v) {
                is ImageButton -> v.setImageDrawable(null)
                is ImageView -> v.setImageDrawable(null)
            }
            if (v is ViewGroup) {
                for (i in 0 until v.childCount) clearViewImages(v.getChildAt(i))
            }
        }
    }

    /**
     * Copies every stored setting into the rows of rootView. It is called from getContentView when
     * the app is not restoring, and from restoreState after the new view has been swapped in.
     */
    private fun refreshSettingValues() {
        val rootView = rootView

        // The back arrow sends event 2 and clears the saved scroll. The next time the screen opens
        // it therefore starts at the top.
        rootView.findViewById<ImageButton>(ResourceIds.ViewIds.ivPrefBack)?.setOnClickListener {
            StateMachine.getInstance().onEvent(2)
            config.scrollY = 0
        }


        // Posted so the scroll runs after layout; before layout the ScrollView has no content
        // height, so scrollTo would have nothing to move.
        rootView.findViewById<View>(ResourceIds.ViewIds.prefScrollView).post {
            try {
                rootView.findViewById<ScrollView>(ResourceIds.ViewIds.prefScrollView)
                    .scrollTo(0, config.scrollY)
            } catch (n: Exception) {
                n.printStackTrace()
            }
        }

        rootView.findViewById<TextView>(ResourceIds.ViewIds.carTypeText).text = PreferenceManager.getCarTypeText()

        val carViewList = listOf(
            rootView.findViewById(ResourceIds.ViewIds.carSettingImg) as ImageView,
            rootView.findViewById(ResourceIds.ViewIds.carSetting) as TextView,
            rootView.findViewById(ResourceIds.ViewIds.imgMore) as ImageView
        )
        applyCarSettingStyle(
            carViewList[0] as ImageView,
            carViewList[1] as TextView,
            carViewList[2] as ImageView
        )

        // 사용자차량 명칭
        val carNaviName = PreferenceManager.getCarName()
        // In ELECTRIC mode the name row is hidden. The branch below never makes it visible again,
        // so a non-empty name only sets its text.
        if (config.naviMode.currType == NaviModeType.ELECTRIC) {
            rootView.findViewById<TextView>(ResourceIds.ViewIds.carNameText).visibility = View.GONE
        }


        // An empty car name hides the row instead of showing blank text.
        if (carNaviName == "") {
            rootView.findViewById<TextView>(ResourceIds.ViewIds.carNameText).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(ResourceIds.ViewIds.carNameText).text = carNaviName
        }

        // 선호기준경로 summary
        rootView.findViewById<TextView>(ResourceIds.ViewIds.preffered_route_summary).text =
            PreferenceManager.getPreferredRouteSummary()

        // 차종별 세팅
        if (config.naviMode.currType == NaviModeType.ELECTRIC) {
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.carInfoLayout).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.bikeInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.electricInfoLayout).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.truckInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.electricExtraLayout).visibility = View.VISIBLE

            rootView.findViewById<TextView>(ResourceIds.ViewIds.electricSummaryText).text =
                PreferenceManager.getElectricSummary()
            rootView.findViewById<TextView>(ResourceIds.ViewIds.electricDetailText).text =
                PreferenceManager.getElectricDetail()
        } else if (config.naviMode.currType == NaviModeType.TRUCK) {
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.carInfoLayout).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.bikeInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.electricInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.truckInfoLayout).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.electricExtraLayout).visibility = View.GONE

            rootView.findViewById<TextView>(ResourceIds.ViewIds.truckSummaryText).text =
                PreferenceManager.getTruckSummary()
            rootView.findViewById<TextView>(ResourceIds.ViewIds.truckDetailText).text =
                PreferenceManager.getTruckDetail()
        } else if (config.naviMode.currType == NaviModeType.BIKE) {
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.carInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.bikeInfoLayout).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.electricInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.truckInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.electricExtraLayout).visibility = View.GONE

            rootView.findViewById<TextView>(ResourceIds.ViewIds.bikeNameText).text =
                PreferenceManager.getCarName()
        } else {
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.carInfoLayout).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.bikeInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.electricInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.truckInfoLayout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ResourceIds.ViewIds.electricExtraLayout).visibility = View.GONE
        }

        (rootView.findViewById<ListItem>(ResourceIds.ViewIds.volumeItem)
            .findViewById<View>(ResourceIds.ViewIds.volumeSeekBar) as SeekBar).progress =
            AtlanSmart.prefs.getInt("curVolume2", 6)

        // 스피커 모드
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.speakerModeItem).setBSwitch(config.m_bSpeekerMode)
        // 자동 음량
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.autoVolumeItem)
            .setBSwitch(AtlanSmart.prefs.getBoolean("autoVolume", true))
        // 제한속도 설정
        val speedLimitSetting = rootView.findViewById<ListItem>(ResourceIds.ViewIds.speedLimitItem)
        // The index from getSpeedLimitIndex is always 0, 1 or 2, so the string array must have at
        // least three entries.
        speedLimitSetting.setTvDescription(
            rootView.resources.getStringArray(R.array.limited_speed_setting_items)[getSpeedLimitIndex()]
        )

        // 경로 옵션 설정
        val routeOption = rootView.findViewById<ListItem>(ResourceIds.ViewIds.routeOptionItem)
        // TRUCK changes the row subtitle and reads names from the truck array. BIKE shows a fixed
        // text in Color_font2 and hides the arrow layout, which matches the click handler ignoring
        // taps in that mode.
        when (config.naviMode.currType) {
            NaviModeType.TRUCK -> {
                (routeOption.findViewById<View>(ResourceIds.ViewIds.itemSubTitleText) as TextView).text =
                    AtlanSmart.getString2(R.string.truck_route_recommand_1)
                routeOption.setTvDescription(getRouteOptionName(getRouteOptionIndex()))
            }
            NaviModeType.BIKE -> {
                val description =
                    AtlanSmart.getString2(R.string.routesummary_bike)
                routeOption.setTvDescription(description)
                (routeOption.findCachedViewById(ResourceIds.ViewIds.itemDescriptionText) as TextView).setTextColor(
                    AtlanSmart.getColor2(R.color.Color_font2)
                )
                (routeOption.findViewById<View>(ResourceIds.ViewIds.itemMoreLayout) as LinearLayout).visibility =
                    View.GONE
            }
            else -> {
                routeOption.setTvDescription(getRouteOptionName(getRouteOptionIndex()))
            }
        }

        // 주행시 차선 정보
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.laneInfoItem)
            .setBSwitch(AtlanSmart.prefs.getBoolean("switchNewLaneInfo", true))
        // 지도글자 크기
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.mapFontSizeItem)
            .setTvDescription(getFontSizeNameOf(getMapFontSizeIndex()))
        // 차량 아이콘
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.carMarkItem)
            .setTvDescription(getCarMarkName(getCarMarkIndex()))
        // 지도 밤/낮
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.mapDayNightItem)
            .setTvDescription(getDayNightName(getMapDayNight()))
        // 앱 버전
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.appVersionItem)
            .setTvDescription(getAppVersionSummary())
        // 미니모드 설정
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.miniModeItem)
            .setBSwitch(AtlanSmart.prefs.getBoolean("miniModeUse", false))
        // 안전운전 GuideSafeDrive
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.safeDrivingItem)
            .setBSwitch(AtlanSmart.prefs.getBoolean("switchSafeDriving", true))
        // 주행시 자동 지도 레벨 조절
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.autoMapLevelItem)
            .setBSwitch(AtlanSmart.prefs.getBoolean("switchAutoMapLevel", true))
        // 도로 교통 소통정보
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.trafficInfoItem).setBSwitch(false)

        // The traffic switch is on when bit 1 of "tpeg_ctt_state" is set: 1 or 3 turns it on,
        // while 0 or 2 leaves it off from the setBSwitch(false) above.
        val route = AtlanSmart.prefs.getInt("tpeg_ctt_state", 0)
        if (route == 1 || route == 3) {
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.trafficInfoItem).setBSwitch(true)
        }

        // buttonDynamicEvInfo
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.dynamicEvInfoItem)
            .setBSwitch(AtlanSmart.prefs.getBoolean("dynamicEVInfo", true))
        // buttonMaxMapFrame
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.maxMapFrameItem)
            .setBSwitch(AtlanSmart.prefs.getBoolean("maxMapFrame", true))
        // 자동 회전
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.autoRotationItem)
            .setBSwitch(AtlanSmart.prefs.getBoolean("autoRotation", true))
        //다국어설정
        rootView.findViewById<ListItem>(ResourceIds.ViewIds.languageItem)
            .setTvDescription(getLanguageName(getLanguageIndex()))

        // Route colour icons are read again from prefs each time the screen is refreshed.
        updateRouteLineIcons()

        // The school-zone row is shown only when the MgrConfig flag is set; the chapter126 row is
        // made visible every time.
        if (MgrConfig.getInstance().isSchoolZoneEnableFlag) {
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.schoolZoneItem).visibility = View.VISIBLE
        } else {
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.schoolZoneItem).visibility = View.GONE
        }

        rootView.findViewById<ListItem>(ResourceIds.ViewIds.chapter126Item).visibility = View.VISIBLE
    }

    /**
     * Sets the icon at the end of the day and night route-colour labels from the stored colour
     * indexes 0–3. For example, stored day 1 and night 3 give the day label routepath_d_02 and the
     * night label routepath_n_04, since arrNight is indexed by the day colour and arrDay by the
     * night colour. A stored value outside 0–3 throws.
     */
    private fun updateRouteLineIcons() {
        val arrDay = listOf(
            R.drawable.routepath_n_01,
            R.drawable.routepath_n_02,
            R.drawable.routepath_n_03,
            R.drawable.routepath_n_04
        )

        val arrNight = listOf(
            R.drawable.routepath_d_01,
            R.drawable.routepath_d_02,
            R.drawable.routepath_d_03,
            R.drawable.routepath_d_04
        )

        val colorDay: Int = AtlanSmart.prefs.getInt("routeLineDayColor", 0)
        val colorNight: Int = AtlanSmart.prefs.getInt("routeLineNightColor", 0)

        // rootView is accessed with ?. here, so the icons are updated only when a view is present.
        rootView?.let { view ->
            view.findViewById<TextView>(ResourceIds.ViewIds.routeLineDayText)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, arrNight[colorDay], 0)
            view.findViewById<TextView>(ResourceIds.ViewIds.routeLineNightText)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, arrDay[colorNight], 0)
        }
    }

    /**
     * listIndex must be a valid position in R.array.car_mark. getCarMarkIndex returns 0–5, so the
     * array needs six entries.
     */
    fun getCarMarkName(listIndex: Int) = resources.getStringArray(R.array.car_mark)[listIndex]

    /**
     * The index is the stored "mapDayNight" value used as it is, so it must be a valid position in
     * R.array.mapDayNight.
     */
    fun getDayNightName(listIndex: Int) = resources.getStringArray(R.array.mapDayNight)[listIndex]

    /**
     * Font size positions 0, 1 and 2 are small, middle and large; any other index also reads as
     * small.
     */
    fun getFontSizeNameOf(fontIndex: Int): String {
        return when (fontIndex) {
            0 -> resources.getString(R.string.small)
            1 -> resources.getString(R.string.middle)
            2 -> resources.getString(R.string.large)
            else -> resources.getString(R.string.small)
        }
    }

    /**
     * Stores the size in the opposite order to the list: position 0 (small) saves 2, 1 saves 1, 2
     * (large) saves 0, and any other position saves 2. getMapFontSizeIndex undoes this, so saving
     * position 2 writes 0, which reads back as position 2.
     */
    fun saveMapFontSize(listIndex: Int) {
        AtlanSmart.prefs.edit()
            .putInt(
                "mapFontSize", when (listIndex) {
                    0 -> 2
                    1 -> 1
                    2 -> 0
                    else -> 2
                }
            ).apply()
    }

    /**
     * Reverses saveMapFontSize. A stored 0 gives position 2 and a stored 1 gives position 1, while
     * a stored 2 (the default) or any other value gives position 0, which is small.
     */
    private fun getMapFontSizeIndex(): Int =
        when (AtlanSmart.prefs.getInt("mapFontSize", 2)) {
            0 -> 2
            1 -> 1
            else -> 0
        }

    /**
     * Stores the route option that RouteManager.GetRouteOption returns for the list position under
     * the current navigation mode, saves the config and updates the summary text on this screen.
     */
    fun saveRouteOption(listIndex: Int) {
        val navi = config.naviMode
        navi.setRouteOptByModeType(navi.currType, RouteManager.GetRouteOption(listIndex))
        config.SaveConfigData()
        rootView.findViewById<TextView>(ResourceIds.ViewIds.preffered_route_summary).text =
            PreferenceManager.getPreferredRouteSummary()

        // 경로 요약 화면이 열려 있으면 체크 박스 표시 변경
        if (StateMachine.getInstance().getStateId() == 11) {
            val c = (StateMachine.getInstance().currentNode.chapter as BaseChapter)

            RouteManager.changeCheckBoxState(
                listIndex,
                (c as RouteSummaryChapter).routeOptionCheckBoxes
            )
        }

    }

    /**
     * Builds the text for the version row. The dotted config version is turned into a number:
     * "1.2.3" is formatted as "0102003", which parses to 102003. When that number is above
     * m_nProgramVersion, the row shows the installed versionName alone and sets searchPending.
     * Otherwise the row shows "newest version" plus versionName, clears searchPending and resets
     * "CloseUpdatePopupTime" to -1.
     */
    private fun getAppVersionSummary(): String {
        var summary = ""

        val localVersion = try {
            val packageInfo = AtlanSmart.appContext.packageManager
                    .getPackageInfo(AtlanSmart.appContext.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

        val st = StringTokenizer(config.m_szVersion, ".")
        try {
            // A version without exactly three dot-separated parts leaves the summary empty, and
            // the pending flag is not changed.
            if (st.countTokens() == 3) {
                val str = String.format("%02d%02d%03d",
                    st.nextToken().toInt(),
                    st.nextToken().toInt(),
                    st.nextToken().toInt())
                // 설정 버전이 프로그램 버전보다 높을 때
                if (Integer.parseInt(str) > config.m_nProgramVersion) {
                    summary = localVersion
                    AppState.getInstance().searchPending = true
                } else {
                    AppState.getInstance().searchPending = false
                    AtlanSmart.prefs.edit().putLong("CloseUpdatePopupTime", -1).apply()
                    summary = resources.getString(R.string.newest_version) + " " + localVersion
                }
            }
        } catch (e: NullPointerException) {
            // A NullPointerException or a NoSuchElementException while reading the version is
            // reported as the newest version, with no version number.
            summary = resources.getString(R.string.newest_version)
        } catch (e: NoSuchElementException) {
            summary = resources.getString(R.string.newest_version)
        }
        return summary
    }

    /**
     * Reads the stored day/night position directly, with 0 when nothing is saved. saveMapDayNight
     * writes it back unchanged.
     */
    private fun getMapDayNight(): Int = AtlanSmart.prefs.getInt("mapDayNight", 0)

    fun saveMapDayNight(listIndex: Int) {
        AtlanSmart.prefs.edit()
            .putInt("mapDayNight", listIndex).apply()
    }

    /**
     * Reads the icon ordinal saved for the current mode, with UI_CARMARK_1 as the default, and
     * turns it into a list position. An unknown ordinal shows as position 0.
     */
    private fun getCarMarkIndex(): Int {
        val navi = config.naviMode
        val carIcon = navi.getCarIconByModeType(
            navi.currType,
            PreferenceManager.CarMark.UI_CARMARK_1.ordinal)
        return when (carIcon) {
            PreferenceManager.CarMark.UI_CARMARK_1.ordinal -> 0
            PreferenceManager.CarMark.UI_CARMARK_2.ordinal -> 1
            PreferenceManager.CarMark.UI_CARMARK_4.ordinal -> 2
            PreferenceManager.CarMark.UI_CARMARK_3.ordinal -> 3
            PreferenceManager.CarMark.UI_CARMARK_TRUCK.ordinal -> 4
            PreferenceManager.CarMark.UI_CARMARK_9.ordinal -> 5
            else -> 0
        }
    }

    /**
     * The stored value is the warning margin, 0, 5 or 10; these map to positions 0, 1 and 2, and
     * any other stored value shows as position 0.
     */
    private fun getSpeedLimitIndex(): Int =
        when (AtlanSmart.prefs.getInt("limitspeedrange", 0)) {
            0 -> 0
            5 -> 1
            10 -> 2
            else -> 0
        }

    /**
     * Maps position 0/1/2 to a margin of 0/5/10 in config and saves that margin. A position
     * outside 0–2 leaves the config value unchanged, although that unchanged value is still
     * written to prefs and sent to analytics.
     */
    fun applySpeedLimitRange(listIndex: Int) {
        when (listIndex) {
            0 -> {
                config.m_nLimitSpeedRange = 0
            }
            1 -> {
                config.m_nLimitSpeedRange = 5
            }
            2 -> {
                config.m_nLimitSpeedRange = 10
            }
        }
        AtlanSmart.prefs.edit()
            .putInt("limitspeedrange", config.m_nLimitSpeedRange)
            .apply()

        // Reports the chosen margin to analytics as the event action. Any exception on the way,
        // such as a failed cast or a null tracker, is printed and does not stop the save.
        try {
            val context = AtlanSmart.appContext
            val application = (context as Activity).application
            val mTracker =
                (application as AtlanSmartApp).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER)
            mTracker.send(
                HitBuilders
                    .EventBuilder().setCategory("환경설정")
                    .setAction(config.m_nLimitSpeedRange.toString())
                    .setLabel("제한속도 초과 경고음 기준 설정")
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads element 1 of the route option array stored for the current mode, passing 1 as the
     * default argument, and maps that code to a list position. For example, 4 or 64 gives 1, 2 or
     * 128 gives 2, and 8 gives 3; any other code shows as position 1.
     */
    private fun getRouteOptionIndex(): Int {

        val navigation = config.naviMode
        val routeOption = navigation.getRouteOptByModeType(navigation.currType, 1)[1]
        return when (routeOption) {
            2 -> 2
            4 -> 1
            8 -> 3
            64 -> 1
            128 -> 2
            else -> 1
        }
    }

    /**
     * Truck mode uses its own name array. The index must be valid in whichever array is chosen,
     * and getRouteOptionIndex returns 1–3.
     */
    fun getRouteOptionName(index: Int) =
        if (config.naviMode.currType == NaviModeType.TRUCK) {
            resources.getStringArray(R.array.reroute_option_truck)[index]
        } else {
            resources.getStringArray(R.array.reroute_option)[index]
        }

    /**
     * Uses the first locale in the list on API N and later, and the single locale field before
     * that. Only "ko" maps to position 0; every other language maps to position 1.
     */
    private fun getLanguageIndex(): Int {
        val configuration = AtlanSmart.appContext.resources.configuration
        val lang = if (Build.VERSION.SDK_INT >= Build
                .VERSION_CODES.N
        ) configuration.locales[0].language else configuration.locale.language
        return if (lang != "ko") 1 else 0
    }

    fun getLanguageName(listIndex: Int): String =
        resources.getStringArray(R.array.multi_language_list)[listIndex]

    /**
     * Position 0 selects Korean and any other position selects English, in both MgrConfig and the
     * app configuration. The activity is then recreated so the new locale applies, and
     * restoreState rebuilds this screen's view in the new activity.
     */
    fun applyLanguage(listIndex: Int) {
        val configuration = AtlanSmart.appContext.resources.configuration
        if (listIndex == 0) {
            MgrConfig.getInstance().setLanguage(0)
            configuration.setLocale(Locale.KOREAN)
        } else {
            MgrConfig.getInstance().setLanguage(1)
            configuration.setLocale(Locale.ENGLISH)
        }
        AtlanSmart.appContext.createConfigurationContext(configuration)
        (AtlanSmart.appContext as Activity?)?.recreate()
    }

    /**
     * Sets mini mode in config, in the switch and in prefs "miniModeUse" to the same value. The
     * permission dialog uses it to turn mini mode off when the user declines.
     */
    fun setMiniModeEnabled(enabled: Boolean) {
        if (enabled) {
            config.m_bMapMiniMode = true
            val buttonMiniModeUse =
                (rootView.findViewById<ListItem>(ResourceIds.ViewIds.miniModeItem)
                    .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton)
            buttonMiniModeUse.isChecked = true
            AtlanSmart.prefs.edit().putBoolean("miniModeUse", true).apply()
        } else {
            config.m_bMapMiniMode = false
            val buttonMiniModeUse =
                (rootView.findViewById<ListItem>(ResourceIds.ViewIds.miniModeItem)
                    .findViewById<View>(ResourceIds.ViewIds.itemSwitch) as SwitchButton)
            buttonMiniModeUse.isChecked = false
            AtlanSmart.prefs.edit().putBoolean("miniModeUse", false).apply()
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and has two ways out. Finish turns mini mode off,
     * and the settings button opens the system overlay-permission screen for this package with
     * request code 0x110. Both then dismiss the dialog.
     */
    private fun showMiniModePermissionDialog() {
        val view =
            View.inflate(AtlanSmart.appContext, R.layout.permission_alert_minimode, null)
        val finishBtn = view.findViewById<TextView>(R.id.btn_minimode_finish)!!
        val goSettingBtn = view.findViewById<TextView>(R.id.btn_minimode_setting)!!
        finishBtn.setOnClickListener {
            setMiniModeEnabled(false)
            permissionAlertDlg?.dismiss()
        }
        goSettingBtn.setOnClickListener {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + (AtlanSmart.appContext as Activity).packageName)
            )
            (AtlanSmart.appContext as Activity).startActivityForResult(intent, 0x110)
            permissionAlertDlg?.dismiss()
        }
        permissionAlertDlg = Dialog(AtlanSmart.appContext)
        permissionAlertDlg!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        permissionAlertDlg!!.setContentView(view)
        permissionAlertDlg!!.setCancelable(false)
        permissionAlertDlg!!.setCanceledOnTouchOutside(false)
        permissionAlertDlg!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        permissionAlertDlg!!.show()
    }

    /**
     * Shows a notice built from two string resource ids, one for the title and one for the
     * message. The dialog can be dismissed by its confirm button, by back, or by a touch outside
     * it.
     */
    @SuppressLint("InflateParams")
    fun showMapMaxFramePopup(tvTitle: Int, infomation: Int) {
        val layoutInflater =
            AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            layoutInflater.inflate(R.layout.map_max_frame_popup, null)
        val tvTitleView = view.findViewById<TextView>(R.id.char10_title)!!
        val infomationTxt = view.findViewById<TextView>(R.id.char10_infomation_txt)!!
        mapMaxFramePopupBtn = view.findViewById<TextView>(R.id.char10_confirm)
        tvTitleView.setText(tvTitle)
        infomationTxt.setText(infomation)
        mapMaxFramePopupBtn!!.setOnClickListener { view1: View? ->
            mapMaxFramePopup?.dismiss()
        }
        view.isClickable = true
        mapMaxFramePopup = Dialog(AtlanSmart.appContext)
        mapMaxFramePopup!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mapMaxFramePopup!!.setContentView(view)
        mapMaxFramePopup!!.setCancelable(true)
        mapMaxFramePopup!!.setCanceledOnTouchOutside(true)
        mapMaxFramePopup!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mapMaxFramePopup!!.show()
    }

    override fun onStateChanged2(stateID: Int) {
    }

    /**
     * Inflates the screen again in the recreated activity (its words in the language just chosen)
     * in place of the view the activity kept, and re-reads every setting into it.
     */
    override fun restoreState(savedState: Bundle) {
        // The old view is captured first, because getContentView on the next line assigns a new
        // inflated layout to rootView.
        val oldView = rootView
        val parent = oldView.parent as ViewGroup?
        parent?.addView(getContentView(), parent.indexOfChild(oldView), oldView.layoutParams)
        rootView.setPadding(oldView.paddingLeft, oldView.paddingTop, oldView.paddingRight, oldView.paddingBottom)
        parent?.removeView(oldView)
        // getContentView skips the refresh while AppState.isRestoring is set, so the values are
        // filled in here after the swap.
        refreshSettingValues()
    }

    override fun initViews() {
    }

    @SuppressLint("InflateParams")
    override fun getContentView(): ViewGroup {
        val inflater = LayoutInflater.from(AtlanSmart.appContext)
        // Each call inflates a new layout and replaces rootView; the listeners from any earlier
        // view stay attached to that view only.
        rootView = inflater.inflate(R.layout.chapter_preferences, null) as ViewGroup
        if (!AppState.getInstance().isRestoring) {
            refreshSettingValues()
        }

        // Listeners are attached after the values are filled, so the initial setBSwitch calls
        // happen before any listener from this class is attached.
        setClickListener()

        // The dynamic EV info row and its divider appear only in ELECTRIC mode.
        if (config.naviMode.currType != NaviModeType.ELECTRIC) {
            rootView.findViewById<ListItem>(ResourceIds.ViewIds.dynamicEvInfoItem).visibility = View.GONE
            rootView.findViewById<View>(ResourceIds.ViewIds.dynamicEvInfoDivider).visibility = View.GONE
        }

        return rootView
    }

    /**
     * On leaving, the current config is passed to SetJNIConfiguration, the map mode stored in
     * prefs (default 1) is applied again, and image drawables are cleared before the base class
     * releases the view.
     */
    override fun releaseView() {
        config!!.SetJNIConfiguration()
        val nMapMode = AtlanSmart.prefs.getInt("mapMode", 1)
        ModuleDraw.getInstance().setMapModeOnly(nMapMode)
        clearViewImages(rootView)

        // Leaving for state 3, the view mode is reset to 0 and the current map center is converted to world
        // coordinates.
        if (StateMachine.getInstance().nextStateId == 3) {
            AppState.getInstance().viewMode = 0
            val point = ModuleDraw.getInstance().fetchCenterMapPoint()
            ModuleDraw.getInstance().convertScreenToWorld(point)
        }
        super.releaseView()
    }

    /**
     * Sends event 2, the same event the back arrow sends, and resets the saved scroll before
     * calling the base method.
     */
    override fun onPageReady() {
        StateMachine.getInstance().onEvent(2)
        config.scrollY = 0
        super.onPageReady()
    }
}
