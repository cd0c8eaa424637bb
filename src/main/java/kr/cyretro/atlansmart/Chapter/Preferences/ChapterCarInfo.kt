/*
 * Shows and edits the vehicle settings page for the current navigation mode. The mode is electric,
 * truck, bike or any other, and the mode type (`currType`) picks one of four layouts. Each row is
 * filled from the `MgrConfig` `naviMode` value stored for a mode type. A click opens a popup, and
 * its result is written back through the matching `naviMode` setter before that row's text is
 * re-read. The emission-grade switch is the exception: it is stored in the shared preference
 * `isEmissionGrade`, and it decides whether an emission-grade request is sent when the page
 * becomes ready or is closed. Views are bound once, either in `getContentView` or in
 * `restoreState` during restore, and `releaseView` calls `SetJNIConfiguration` before it clears
 * the view tree.
 */
package kr.cyretro.atlansmart.Chapter.Preferences

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import com.google.android.gms.analytics.HitBuilders
import com.kyleduo.switchbutton.SwitchButton

import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AppState
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.AtlanSmartApp
import kr.cyretro.atlansmart.Manager.PreferenceManager
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType
import kr.cyretro.atlansmart.Popup.CarTypePopup
import kr.cyretro.atlansmart.Popup.EvChargingTypePopup
import kr.cyretro.atlansmart.Popup.EvMiravioPopup
import kr.cyretro.atlansmart.Popup.EvMaxDistancePopup
import kr.cyretro.atlansmart.Popup.HeightPopup
import kr.cyretro.atlansmart.Popup.OilTypePopup
import kr.cyretro.atlansmart.Popup.WeightPopup
import kr.cyretro.atlansmart.StateMachine
import kr.cyretro.atlansmart.basechapter.BaseChapter


/**
 * Each popup round trip reads from and writes to the same `naviMode` object, so a value changed
 * here is what the next row refresh shows.
 */
class ChapterCarInfo(iStateID: Int) : BaseChapter(iStateID) {

    /**
     * One `MgrConfig` instance serves every getter, every setter and the final
     * `SetJNIConfiguration` call in `releaseView`.
     */
    private val m_pConfig: MgrConfig = MgrConfig.getInstance()
    /**
     * Taken from the app context, not from `rootView`, so the string arrays can be read before or
     * without a bound view.
     */
    private val resources = AtlanSmart.appContext.resources
    /**
     * Each listener is built once per chapter and only forwards to its handler, so rebinding
     * attaches the same objects again.
     */
    private val onClickListenerCarType = View.OnClickListener { onCarTypeClick(it) }
    private val onClickListenerOilType = View.OnClickListener { onOilTypeClick(it) }
    /**
     * This listener is attached only after the switch shows its stored state, so only user toggles
     * reach `onMiraVioCheckedChanged`.
     */
    private val miravioOnOff = CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> onMiraVioCheckedChanged(buttonView, isChecked) }
    private val onClickListenerWeight = View.OnClickListener { onWeightClick(it) }
    private val onClickListenerHeight = View.OnClickListener { onHeightClick(it) }
    /**
     * The EV agency row opens no popup; it goes to `onEvHelpClick`, which raises state event 110.
     */
    private val onClickListener_EvAgencyChange = View.OnClickListener { onEvHelpClick(it) }
    private val onClickListener_EvChargingType = View.OnClickListener { onEvChargingTypeClick(it) }
    private val onClickListener_EVMiravio = View.OnClickListener { onEvMiravioClick(it) }
    private val onClickListener_EVMaxDrivenDistance = View.OnClickListener { onEvMaxDistanceClick(it) }
    /**
     * Writes only the shared preference, not `naviMode`, so this flag is independent of the mode
     * type.
     */
    private val emissiongradeOnOff = CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> onEmissionGradeChanged(buttonView, isChecked) }
    val onClickListenerEmissionGrade = View.OnClickListener { onEmissionHelpClick(it) }

    /**
     * Reads the MiraVio value stored for the current mode type; any nonzero value counts as on.
     */
    private fun isMiraVioOn(): Boolean {
        m_pConfig.naviMode.run {
            // The fallback 0 means off, so the switch shows off when no value is stored.
            return getMiraVioByModeType(currType, 0) != 0
        }
    }

    /**
     * Maps the stored fuel code to a label in `oil_class`: 1, 2, 4 and 129 give entries 0, 1, 2
     * and 3. Any other code falls back to entry 0, the same label as code 1. The array therefore
     * needs at least four entries.
     */
    private fun getOilTypeName(): String {
        var oilTypeName = ""
        val oilTypeIndex: Int
        val oilTypeNameArr = resources.getStringArray(R.array.oil_class)

        m_pConfig.naviMode.run {
            val oilTypeNumber = getFuelTypeByModeType(currType, 1)
            oilTypeIndex = oilTypeNumber
        }

        when (oilTypeIndex) {
            1 -> oilTypeName = oilTypeNameArr[0]
            2 -> oilTypeName = oilTypeNameArr[1]
            4 -> oilTypeName = oilTypeNameArr[2]
            129 -> oilTypeName = oilTypeNameArr[3]
            else -> oilTypeName = oilTypeNameArr[0]
        }

        return oilTypeName
    }

    /**
     * A fallback of -1 marks "no car type stored", and that case, like any value outside 0..6,
     * shows an empty description. A stored 3 is shown as entry 3 of `preferenceCarTypeLong`.
     */
    private fun getCarTypeName(): String {
        val carTypeName: String?
        var carTypeIndex: Int
        val carTypeNameArr = resources.getStringArray(R.array.preferenceCarTypeLong)

        m_pConfig.naviMode.run { carTypeIndex = getCarTypeByModeType(currType, -1) }

        if (carTypeIndex < 0 || carTypeIndex >= 7)
            return ""

        carTypeName = carTypeNameArr[carTypeIndex]

        return carTypeName ?: ""
    }

    /**
     * `listNumber` must be a valid index into `selectQuickChargingTypePopup_list_sub`, because the
     * array access throws otherwise. Both callers pass a popup index or one produced by
     * `PreferenceManager.chargeTypeToIndex`.
     */
    fun getQuickChargingTypeName(listNumber: Int): String {
        val carTypeName: String
        val carTypeNameArr = resources.getStringArray(R.array.selectQuickChargingTypePopup_list_sub)

        carTypeName = carTypeNameArr[listNumber]

        return carTypeName
    }

    /**
     * Converts the stored car type into the popup's starting index. Stored 0..4 become 1..5, and
     * anything else, including stored 5, becomes 0. `onCarTypeClick` applies the reverse mapping,
     * so stored 2 opens at index 3 and picking 3 stores 2 again.
     */
    private fun getCarTypeIndex(): Int {
        var carTypeIndex: Int
        val carTypeNumber: Int

        m_pConfig.naviMode.run {
            carTypeNumber = getCarTypeByModeType(currType, 0)
        }

        when(carTypeNumber) {
            0 -> carTypeIndex = 1
            1 -> carTypeIndex = 2
            2 -> carTypeIndex = 3
            3 -> carTypeIndex = 4
            4 -> carTypeIndex = 5
            else -> carTypeIndex = 0
        }

        return carTypeIndex
    }

    /**
     * Converts the stored fuel code into the popup's starting index. Codes 1, 2, 129 and 4 become
     * 0, 1, 2 and 3, and unknown codes become 0. `onOilTypeClick` reverses this, so code 129 opens
     * at index 2 and picking index 2 stores 129.
     */
    private fun getOilTypeIndex(): Int {
        var oilTypeIndex: Int
        val oilTypeNumber: Int

        m_pConfig.naviMode.run {
            oilTypeNumber = getFuelTypeByModeType(currType, 1)
        }

        when(oilTypeNumber) {
            1 -> oilTypeIndex = 0
            2 -> oilTypeIndex = 1
            129 -> oilTypeIndex = 2
            4 -> oilTypeIndex = 3
            else -> oilTypeIndex = 0
        }

        return oilTypeIndex
    }

    /**
     * Must run after `rootView` is inflated. It wires the close button, builds the layout for the
     * current mode and sends a screen-view hit, then sets up the emission-grade row.
     */
    private fun bindViews() {
        rootView.findViewById<ImageButton>(R.id.common_close_btn).setOnClickListener(onCloseButtonClick)

        // The four layout builders each show their own rows and hide the others, so exactly one of
        // them must run for every mode.
        when (m_pConfig.naviMode.currType) {
            NaviModeType.ELECTRIC -> {
                setEvLayout()

                // The layout is already built when the tracker block runs. If the app context is
                // not an `Activity`, or the tracker call fails, the exception is only printed and
                // the page still works.
                try {
                    val app = AtlanSmart.appContext as Activity
                    val mgr = (app.application as AtlanSmartApp).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER)
                    Log.i("carinfo","[2.5]차량정보_전기차")
                    mgr.setScreenName("[2.5]차량정보_전기차")
                    mgr.send(HitBuilders.ScreenViewBuilder().build())
                } catch (ignore : Exception) { ignore.printStackTrace() }
            }
            NaviModeType.TRUCK -> {
                setTruckLayout()

                try {
                    val app = AtlanSmart.appContext as Activity
                    val mgr = (app.application as AtlanSmartApp).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER)
                    Log.i("carinfo","[2.5]차량정보_화물차")
                    mgr.setScreenName("[2.5]차량정보_화물차")
                    mgr.send(HitBuilders.ScreenViewBuilder().build())
                } catch (ignore : Exception) { ignore.printStackTrace() }
            }
            NaviModeType.BIKE -> {
                setBikeLayout()

                try {
                    val app = AtlanSmart.appContext as Activity
                    val mgr = (app.application as AtlanSmartApp).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER)
                    Log.i("carinfo","[2.5]차량정보_바이크")
                    mgr.setScreenName("[2.5]차량정보_바이크")
                    mgr.send(HitBuilders.ScreenViewBuilder().build())
                } catch (ignore : Exception) { ignore.printStackTrace() }
            }
            else -> {
                setGasLayout()

                try {
                    val app = AtlanSmart.appContext as Activity
                    val mgr = (app.application as AtlanSmartApp).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER)
                    Log.i("carinfo","[2.5]차량정보_승용차")
                    mgr.setScreenName("[2.5]차량정보_승용차")
                    mgr.send(HitBuilders.ScreenViewBuilder().build())
                } catch (ignore : Exception) { ignore.printStackTrace() }
            }
        }

        // The emission-grade row appears only when the language setting is 0 and the mode is
        // neither ELECTRIC nor BIKE; in every other case its three views are hidden.
        if ((MgrConfig.getInstance().language == 0)) {
            if(m_pConfig.naviMode.currType == NaviModeType.ELECTRIC || m_pConfig.naviMode.currType == NaviModeType.BIKE) {
                rootView.findViewById<View>(R.id.cv_map_mission_grade).visibility = View.GONE
                rootView.findViewById<RelativeLayout>(R.id.rl_map_mission_grade).visibility = View.GONE
                rootView.findViewById<ListItem>(R.id.emissiongrade).visibility = View.GONE
            }
            else {
                // As with the MiraVio switch, the stored flag is shown before the listener is
                // attached, so the initial state is not written back.
                rootView.findViewById<ListItem>(R.id.emissiongrade).setBSwitch(
                        AtlanSmart.prefs.getBoolean("isEmissionGrade", false))
                (rootView.findViewById<ListItem>(R.id.emissiongrade).findCachedViewById(R.id.clView) as SwitchButton).setOnCheckedChangeListener(
                        emissiongradeOnOff)
                rootView.findViewById<RelativeLayout>(R.id.rl_map_mission_grade).setOnClickListener(
                        onClickListenerEmissionGrade)
                // Flag 0 is `HtmlCompat.FROM_HTML_MODE_LEGACY`, so the markup in the string
                // resource is rendered as styled text.
                rootView.findViewById<TextView>(R.id.emissiongrade_btn_text).setText(HtmlCompat.fromHtml(
                        rootView.resources.getString(
                                R.string.emissiongrade_btn_str), 0))
            }
        } else {
            rootView.findViewById<View>(R.id.cv_map_mission_grade).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.rl_map_mission_grade).visibility = View.GONE
            rootView.findViewById<ListItem>(R.id.emissiongrade).visibility = View.GONE
        }
    }

    /**
     * EV layout: car type, agency, charging type, MiraVio and maximum distance rows are filled and
     * wired, and the fuel, gas MiraVio and truck areas are hidden.
     */
    private fun setEvLayout() {
        // Used only when no maximum distance is stored for ELECTRIC, so an unset value shows as
        // "400km".
        val defaultEvRangeSafety = 400

        rootView.findViewById<ListItem>(R.id.carType).tvDescription = getCarTypeName()
        rootView.findViewById<ListItem>(R.id.carType).setOnClickListener(onClickListenerCarType)

        rootView.findViewById<ListItem>(R.id.evAgencyChange).tvDescription = PreferenceManager.getEvAgencyDescription()
        // The charge type stored for ELECTRIC (fallback 0) is turned into a list index by
        // `PreferenceManager`, and that index selects the label.
        rootView.findViewById<ListItem>(R.id.evChargingType).tvDescription = getQuickChargingTypeName(PreferenceManager.chargeTypeToIndex(m_pConfig.naviMode.getChargeTypeByModeType(NaviModeType.ELECTRIC, 0)))
        m_pConfig.naviMode.getMiraVioByModeType(NaviModeType.ELECTRIC, 0)
        rootView.findViewById<ListItem>(R.id.evMiravio).tvDescription = PreferenceManager.getEvMiravioDescription()
        // Reads ELECTRIC explicitly; this layout is built only in that mode, so it matches
        // `currType`.
        rootView.findViewById<ListItem>(R.id.evMaxDrivenDistance).tvDescription = (m_pConfig.naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, defaultEvRangeSafety)).toString() + "km"
        rootView.findViewById<ListItem>(R.id.evAgencyChange).setOnClickListener(onClickListener_EvAgencyChange)
        rootView.findViewById<ListItem>(R.id.evChargingType).setOnClickListener(onClickListener_EvChargingType)
        rootView.findViewById<ListItem>(R.id.evMiravio).setOnClickListener(onClickListener_EVMiravio)
        rootView.findViewById<ListItem>(R.id.evMaxDrivenDistance).setOnClickListener(onClickListener_EVMaxDrivenDistance)

        // These rows exist in the shared layout, so each mode hides the ones it does not use.
        rootView.findViewById<ListItem>(R.id.oil_type).visibility = View.GONE
        rootView.findViewById<ListItem>(R.id.miravio).visibility = View.GONE
        rootView.findViewById<View>(R.id.oilAreaDiv).visibility = View.GONE
        rootView. findViewById<LinearLayout>(R.id.truckTypeArea).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.carTypeNotice).text = HtmlCompat.fromHtml(rootView.resources.getString(R.string.carinfo_text_ev), 0)
    }

    /**
     * Gas layout, used for every mode other than ELECTRIC, TRUCK and BIKE: car type, fuel type and
     * the MiraVio switch, with EV and truck areas hidden.
     */
    private fun setGasLayout() {
        rootView.findViewById<ListItem>(R.id.carType).tvDescription = getCarTypeName()
        rootView.findViewById<ListItem>(R.id.carType).setOnClickListener(onClickListenerCarType)
        rootView.findViewById<ListItem>(R.id.oil_type).tvDescription = getOilTypeName()
        rootView.findViewById<ListItem>(R.id.oil_type).setOnClickListener(onClickListenerOilType)
        // The stored state is set before the listener is attached, so setting the initial state
        // cannot write back through onMiraVioCheckedChanged.
        rootView.findViewById<ListItem>(R.id.miravio).setBSwitch(isMiraVioOn())
        (rootView.findViewById<ListItem>(R.id.miravio).findCachedViewById(R.id.clView) as SwitchButton).setOnCheckedChangeListener(miravioOnOff)
        // The notice text differs per mode: this layout uses `carinfo_text`, EV uses `_ev`, truck
        // uses `_truck` and bike uses `_bike`.
        rootView.findViewById<TextView>(R.id.carTypeNotice).text = HtmlCompat.fromHtml(rootView.resources.getString(R.string.carinfo_text), 0)
        rootView.findViewById<ListItem>(R.id.evMiravio).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.evChargingTypeLayout).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.truckTypeArea).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.maxDistance_layout).visibility = View.GONE
        rootView.findViewById<ListItem>(R.id.evMaxDrivenDistance).visibility = View.GONE
        rootView.findViewById<View>(R.id.evMaxDrivenDistanceDiv).visibility = View.GONE
    }

    /**
     * Truck layout: the same car, fuel and MiraVio rows as the gas layout, plus height and weight
     * rows; only the EV rows are hidden.
     */
    private fun setTruckLayout() {
        rootView.findViewById<ListItem>(R.id.carType).tvDescription = getCarTypeName()
        rootView.findViewById<ListItem>(R.id.carType).setOnClickListener(onClickListenerCarType)
        rootView.findViewById<ListItem>(R.id.oil_type).tvDescription = getOilTypeName()
        rootView.findViewById<ListItem>(R.id.oil_type).setOnClickListener(onClickListenerOilType)
        rootView.findViewById<ListItem>(R.id.miravio).setBSwitch(isMiraVioOn())
        (rootView.findViewById<ListItem>(R.id.miravio).findCachedViewById(R.id.clView) as SwitchButton).setOnCheckedChangeListener(miravioOnOff)
        // The `false` argument is passed unchanged to both description helpers, and the same call
        // is repeated after each popup result.
        rootView.findViewById<ListItem>(R.id.truckHeight).tvDescription = PreferenceManager.getTruckHeightDescription(false)
        rootView.findViewById<ListItem>(R.id.truckWeight).tvDescription = PreferenceManager.getTruckWeightDescription(false)
        // When `validServiceData` is 1, height and weight are shown but disabled and get no
        // listeners. Any other value wires both rows.
        if(m_pConfig.validServiceData == 1) {
            rootView.findViewById<ListItem>(R.id.truckHeight).disable()
            rootView.findViewById<ListItem>(R.id.truckWeight).disable()
        }
        else {
            rootView.findViewById<ListItem>(R.id.truckHeight).setOnClickListener(onClickListenerHeight)
            rootView.findViewById<ListItem>(R.id.truckWeight).setOnClickListener(onClickListenerWeight)
        }

        rootView.findViewById<TextView>(R.id.carTypeNotice).text = HtmlCompat.fromHtml(rootView.resources.getString(R.string.carinfo_text_truck), 0)
        rootView.findViewById<ListItem>(R.id.evMiravio).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.maxDistance_layout).visibility = View.GONE
        rootView.findViewById<ListItem>(R.id.evMaxDrivenDistance).visibility = View.GONE
        rootView.findViewById<View>(R.id.evMaxDrivenDistanceDiv).visibility = View.GONE
    }

    /**
     * Bike mode has no car type or MiraVio row; only the fuel type can be edited.
     */
    private fun setBikeLayout() {
        rootView.findViewById<ListItem>(R.id.oil_type).tvDescription = getOilTypeName()
        rootView.findViewById<ListItem>(R.id.oil_type).setOnClickListener(onClickListenerOilType)
        rootView.findViewById<TextView>(R.id.carTypeNotice).text = HtmlCompat.fromHtml(rootView.resources.getString(R.string.carinfo_text_bike), 0)
        rootView.findViewById<ListItem>(R.id.carType).visibility = View.GONE
        rootView.findViewById<ListItem>(R.id.miravio).visibility = View.GONE
        rootView.findViewById<ListItem>(R.id.evMiravio).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.evChargingTypeLayout).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.truckTypeArea).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.maxDistance_layout).visibility = View.GONE
        rootView.findViewById<ListItem>(R.id.evMaxDrivenDistance).visibility = View.GONE
        rootView.findViewById<View>(R.id.evMaxDrivenDistanceDiv).visibility = View.GONE
    }


    /**
     * Walks the whole tree depth first, clearing the drawable of every `ImageView`, which includes
     * `ImageButton`s. A null view is ignored.
     */
    private fun releaseViews(v: View?) {
        if (v != null) {
            when (v) {
                is ImageButton -> v.setImageDrawable(null)
                is ImageView -> v.setImageDrawable(null)
            }

            // Recursion goes through every child at every depth, so nested groups are cleared too.
            if (v is ViewGroup) {
                for (i in 0 until v.childCount) {
                    releaseViews(v.getChildAt(i))
                }
            }
        }
    }

    /**
     * Left empty: views are bound in `getContentView` or `restoreState` instead.
     */
    override fun initViews() {

    }

    override fun onStateChanged2(mode: Int) {

    }

    /**
     * If the mode is neither ELECTRIC nor BIKE and the emission-grade flag is on, it requests the
     * emission grade with the weather key. It then raises event 2 before the base class handles
     * readiness.
     */
    override fun onPageReady() {
        if(MgrConfig.getInstance().naviMode.currType != NaviModeType.ELECTRIC && MgrConfig.getInstance().naviMode.currType != NaviModeType.BIKE) {
            if (AtlanSmart.prefs.getBoolean("isEmissionGrade", false)) {
                AppState.getInstance().requestEmissionGrade(MgrConfig.getInstance().weatherAuthKey)
            }
        }

        StateMachine.getInstance().onEvent(2)
        super.onPageReady()
    }

    /**
     * During restore `getContentView` skips binding, so this is the one place where rows get their
     * values and listeners.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        bindViews()
    }


    /**
     * Inflated without a parent, so layout params from the root element are not applied. The lint
     * warning about this is suppressed.
     */
    @SuppressLint("InflateParams")
    override fun getContentView(): ViewGroup {
        val inflater = LayoutInflater.from(AtlanSmart.appContext)
        rootView = inflater.inflate(R.layout.chapter_preferences_carinfo, null) as ViewGroup
        // while a saved state is being restored, restoreState binds the views
        if (!AppState.getInstance().isRestoringState) {
            bindViews()
        }
        return rootView
    }


    /**
     * `SetJNIConfiguration` runs first, while the configuration still holds every change made on
     * this page. Drawables are then cleared before the base class releases the view.
     */
    override fun releaseView() {
        m_pConfig.SetJNIConfiguration()
        releaseViews(rootView)
        super.releaseView()
    }

    /**
     * Stores 1 or 0 for the current mode type. `isMiraVioOn` reads any nonzero value as on, so the
     * switch round-trips.
     */
    private fun onMiraVioCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            m_pConfig.naviMode.setMiraVioByModeType(m_pConfig.naviMode.currType, 1)
        } else {
            m_pConfig.naviMode.setMiraVioByModeType(m_pConfig.naviMode.currType, 0)
        }
    }

    /**
     * Opens at the index from `getOilTypeIndex` and stores the fuel code for the chosen index.
     * Index 3 stores 4, and any unexpected index stores 1.
     */
    private fun onOilTypeClick(view: View){
        OilTypePopup(getOilTypeIndex()).setOnResultListener { selectedIndex ->
            when (selectedIndex) {
                0 -> m_pConfig.naviMode.setFuelTypeByModeType(m_pConfig.naviMode.currType, 1)
                1 -> m_pConfig.naviMode.setFuelTypeByModeType(m_pConfig.naviMode.currType, 2)
                2 -> m_pConfig.naviMode.setFuelTypeByModeType(m_pConfig.naviMode.currType, 129)
                3 -> m_pConfig.naviMode.setFuelTypeByModeType(m_pConfig.naviMode.currType, 4)
                else -> m_pConfig.naviMode.setFuelTypeByModeType(m_pConfig.naviMode.currType, 1)
            }
            // The label is re-read from the stored code rather than taken from the popup index, so
            // the row shows what was actually saved.
            rootView.findViewById<ListItem>(R.id.oil_type).tvDescription = getOilTypeName()
        }
    }

    /**
     * Index 0 stores car type 5 and indices 1..5 store 0..4; anything else stores 0. The
     * description is then refreshed through `getCarTypeName`.
     */
    private fun onCarTypeClick(view: View){
        CarTypePopup(getCarTypeIndex()).setOnResultListener { selectedIndex ->
            when (selectedIndex) {
                0 -> m_pConfig.naviMode.setCarTypeByModeType(m_pConfig.naviMode.currType, 5)
                1 -> m_pConfig.naviMode.setCarTypeByModeType(m_pConfig.naviMode.currType, 0)
                2 -> m_pConfig.naviMode.setCarTypeByModeType(m_pConfig.naviMode.currType, 1)
                3 -> m_pConfig.naviMode.setCarTypeByModeType(m_pConfig.naviMode.currType, 2)
                4 -> m_pConfig.naviMode.setCarTypeByModeType(m_pConfig.naviMode.currType, 3)
                5 -> m_pConfig.naviMode.setCarTypeByModeType(m_pConfig.naviMode.currType, 4)
                else -> m_pConfig.naviMode.setCarTypeByModeType(m_pConfig.naviMode.currType, 0)
            }
            rootView.findViewById<ListItem>(R.id.carType).tvDescription = getCarTypeName()
        }
    }


    /**
     * Height is read and written for TRUCK explicitly, with 4.0f shown when nothing is stored, and
     * the row text is rebuilt after each result.
     */
    private fun onHeightClick(view: View) {
        val height = m_pConfig.naviMode.getCarHeightByModeType(NaviModeType.TRUCK, 4.0f)

        HeightPopup(height).setOnResultListener { resultHeight ->
            m_pConfig.naviMode.setCarHeightByModeType(NaviModeType.TRUCK, resultHeight)
            rootView.findViewById<ListItem>(R.id.truckHeight).tvDescription = PreferenceManager.getTruckHeightDescription(false)
        }
    }


    /**
     * The popup opens only when `validServiceData` is 0, and it starts from the stored TRUCK
     * weight, or 38 when none is stored.
     */
    private fun onWeightClick(view: View) {
        val defaultWeight = 38

        if(m_pConfig.validServiceData == 0) {
            WeightPopup(m_pConfig.naviMode.getCarWeightByModeType(NaviModeType.TRUCK, defaultWeight)).setOnResultListener { resultWeight ->
                m_pConfig.naviMode.setCarWeightByModeType(NaviModeType.TRUCK, resultWeight)

                rootView.findViewById<ListItem>(R.id.truckWeight).tvDescription = PreferenceManager.getTruckWeightDescription(false)
            }
        }
    }


    /**
     * Converts the stored charge type to a popup index before opening and converts the chosen
     * index back to a charge type before storing it.
     */
    private fun onEvChargingTypeClick(view: View){
        val defaultChargingType = m_pConfig.naviMode.getChargeTypeByModeType(m_pConfig.naviMode.currType, 0)
        EvChargingTypePopup(PreferenceManager.chargeTypeToIndex(defaultChargingType)).setOnResultListener { selectedIndex ->
            m_pConfig.naviMode.setChargeTypeByModeType(m_pConfig.naviMode.currType, PreferenceManager.indexToChargeType(selectedIndex))

            // The label comes straight from the chosen index, which is also a valid index into the
            // label array.
            rootView.findViewById<ListItem>(R.id.evChargingType).tvDescription = getQuickChargingTypeName(selectedIndex)
        }
    }


    /**
     * The row text comes from `PreferenceManager.getEvMiravioDescription`, not from the popup
     * index, so it is rebuilt after each store.
     */
    private fun onEvMiravioClick(view: View){
        val miravioNumber = m_pConfig.naviMode.getMiraVioByModeType(NaviModeType.ELECTRIC, 0)
        // MiraVio is read as ELECTRIC but saved for currType. These match because this row is wired
        // only in the ELECTRIC layout.
        EvMiravioPopup(PreferenceManager.miraVioToIndex(miravioNumber)).setOnResultListener { selectedIndex ->
            m_pConfig.naviMode.setMiraVioByModeType(m_pConfig.naviMode.currType, PreferenceManager.indexToMiraVio(selectedIndex))

            m_pConfig.naviMode.getMiraVioByModeType(NaviModeType.ELECTRIC, 0)
            rootView.findViewById<ListItem>(R.id.evMiravio).tvDescription = PreferenceManager.getEvMiravioDescription()
        }
    }


    /**
     * Opens with the stored ELECTRIC distance, or 400 when none is stored, and saves the result
     * for `currType`, which is ELECTRIC whenever this row is wired.
     */
    private fun onEvMaxDistanceClick(view: View){
        val defaultEvRangeSafety = 400
        val maxDrivenDistance = m_pConfig.naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, defaultEvRangeSafety)
        EvMaxDistancePopup(maxDrivenDistance, false).setOnResultListener { maxDistance ->
            m_pConfig.naviMode.setMaxDrivenDistanceByModeType(m_pConfig.naviMode.currType, maxDistance)

            rootView.findViewById<ListItem>(R.id.evMaxDrivenDistance).tvDescription = m_pConfig.naviMode.getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, defaultEvRangeSafety).toString() + "km"

            // Once any distance is saved from this row, the preference `isShowEvMaxDistancePopup`
            // is set to false.
            AtlanSmart.prefs.edit().putBoolean("isShowEvMaxDistancePopup", false).apply()
        }
    }

    /**
     * These members use no instance state, so one close listener object is shared by every
     * instance of this chapter.
     */
    companion object {

        /**
         * Mirrors the switch into the preference `isEmissionGrade`, which `onPageReady` and the
         * close button read.
         */
        private fun onEmissionGradeChanged(buttonView: CompoundButton?, isChecked: Boolean)
        {
            if(isChecked) {
                AtlanSmart.prefs.edit().putBoolean("isEmissionGrade", true).apply()
            } else {
                AtlanSmart.prefs.edit().putBoolean("isEmissionGrade", false).apply()
            }
        }

        /**
         * Raises state event 110 for the emission-grade help row; nothing else on the page
         * changes.
         */
        private fun onEmissionHelpClick(view: View) {
            StateMachine.getInstance().onEvent(115)
        }

        /**
         * Repeats the emission-grade request condition from `onPageReady`, then raises event 2. It
         * does not call `releaseView` itself.
         */
        private val onCloseButtonClick = View.OnClickListener {
            if(MgrConfig.getInstance().naviMode.currType != NaviModeType.ELECTRIC && MgrConfig.getInstance().naviMode.currType != NaviModeType.BIKE) {
                if (AtlanSmart.prefs.getBoolean("isEmissionGrade", false)) {
                    AppState.getInstance().requestEmissionGrade(MgrConfig.getInstance().weatherAuthKey)
                }
            }
            StateMachine.getInstance().onEvent(2)
        }


        /**
         * Wired to the EV agency row; it only raises state event 115.
         */
        private fun onEvHelpClick(view: View) {
            StateMachine.getInstance().onEvent(110)
        }
    }

}
