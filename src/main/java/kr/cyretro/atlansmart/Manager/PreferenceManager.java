package kr.cyretro.atlansmart.Manager;

import java.util.Locale;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;

/**
 * Settings shown on the preference screens.
 */
public class PreferenceManager {

    /**
     * The car icons. The ordinal is the icon number stored per navigation mode and sent to the
     * engine, so UI_CARMARK_n is icon n - 1.
     */
    public enum CarMark {
        UI_CARMARK_1,
        UI_CARMARK_2,
        UI_CARMARK_3,
        UI_CARMARK_4,
        UI_CARMARK_5,
        UI_CARMARK_6,
        UI_CARMARK_7,
        UI_CARMARK_8,
        UI_CARMARK_9,
        UI_CARMARK_TRUCK
    }

    private static NaviMode naviMode() { return MgrConfig.getInstance().naviMode; }

    /** Name of the current navigation mode (car, electric car, truck, motorcycle). */
    public static String getCarTypeText() { return AtlanSmart.getStringArray2(R.array.selectNaviMode)[naviMode().getCurrType().getIntValue()]; }

    /** Toll class of the current mode's vehicle; empty when none (or an unknown one) is stored. */
    public static String getCarName() {
        int carType = naviMode().getCarTypeByModeType(naviMode().getCurrType(), -1);
        String[] names = AtlanSmart.getStringArray2(R.array.preferenceCarTypeLong);
        return carType < 0 || carType >= names.length ? "" : names[carType];
    }

    /** Preferred route of the current mode: route option bit 4 or 64 is row 1, 2 or 128 row 2, 8 row 3. */
    public static String getPreferredRouteSummary() {
        int routeOption = naviMode().getRouteOptByModeType(naviMode().getCurrType(), 1)[1];
        int index = routeOption == 2 || routeOption == 128 ? 2 : routeOption == 8 ? 3 : 1;
        return AtlanSmart.getStringArray2(naviMode().getCurrType() == NaviModeType.TRUCK ? R.array.reroute_option_truck : R.array.reroute_option)[index];
    }

    /** Charger type stored for the electric car. */
    public static String getElectricSummary() { return AtlanSmart.getStringArray2(R.array.selectQuickChargingTypePopup_list_sub)[chargeTypeToIndex(naviMode().getChargeTypeByModeType(NaviModeType.ELECTRIC, 0))]; }

    /** Agencies searched and the driving range of the electric car. */
    public static String getElectricDetail() { return getEvAgencyDescription() + ", " + naviMode().getMaxDrivenDistanceByModeType(NaviModeType.ELECTRIC, 400) + "km"; }

    public static String getTruckSummary() { return getCarName(); }

    public static String getTruckDetail() { return getTruckWeightDescription(false) + ", " + getTruckHeightDescription(false); }

    /** "All" when every agency is searched, else the names of those searched. */
    public static String getEvAgencyDescription() {
        AgencyFilterState filter = AgencyFilterState.getInstance();
        if (filter.isAllChecked()) return AtlanSmart.getString2(R.string.ev_type_all);
        String[] names = AtlanSmart.getStringArray2(R.array.ev_agency_cate_UI_All_List);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (filter.isItemChecked(i)) text.append(text.length() == 0 ? "" : ", ").append(names[i]);
        }
        return text.toString();
    }

    /** Charge types 0..3 (all, DC CHAdeMO, AC 3-phase, DC Combo) are the popup rows; others show as row 0. */
    public static int chargeTypeToIndex(int chargeType) { return chargeType >= 0 && chargeType <= 3 ? chargeType : 0; }

    public static int indexToChargeType(int index) { return chargeTypeToIndex(index); }

    /** MiraVio values: 1 always on (row 0), 2 on highways (row 1), 0 off (row 2). */
    public static int miraVioToIndex(int miraVio) { return miraVio == 2 ? 1 : miraVio == 0 ? 2 : 0; }

    public static int indexToMiraVio(int index) { return index == 1 ? 2 : index == 2 ? 0 : 1; }

    public static String getEvMiravioDescription() { return AtlanSmart.getStringArray2(R.array.miravio_type)[miraVioToIndex(naviMode().getMiraVioByModeType(NaviModeType.ELECTRIC, 0))]; }

    /** Truck height in metres; bold marks it up for HTML text. */
    public static String getTruckHeightDescription(boolean bold) { return markup(String.format(Locale.US, "%.1fm", naviMode().getCarHeightByModeType(NaviModeType.TRUCK, 4.0f)), bold); }

    /** Truck weight in tonnes; bold marks it up for HTML text. */
    public static String getTruckWeightDescription(boolean bold) { return markup(naviMode().getCarWeightByModeType(NaviModeType.TRUCK, 38) + "t", bold); }

    private static String markup(String text, boolean bold) { return bold ? "<b>" + text + "</b>" : text; }
}
