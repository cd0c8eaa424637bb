/*
 * Starts navigation from the destination that AppToAppReceiver left in MgrConfig's
 * m_ApptoAppSubInfo. startAppToAppRoute checks a fixed order of gates (location-consent
 * preference, network, valid service data, state-machine state) and acts only on the first that
 * matches. Only the final branch turns the stored coordinates into a LOCINFO destination,
 * optionally adds one via point, starts route-summary guidance and clears the app-to-app flags.
 * When valid service data is 1, the path instead leads, through an optional yes/no dialog, to an
 * engine call and event 4. The dialog field is shared between the button handlers and the gate
 * that blocks duplicate dialogs.
 */
package kr.cyretro.atlansmart.receive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.NetworkUtils;
import kr.cyretro.atlansmart.STRUCT.AppLinkState;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.jni.Natives;

public class AppToAppRouteStarter {

    private static AppToAppRouteStarter instance;
    /**
     * This is static but assigned only in the private constructor. Because getInstance always runs
     * that constructor before any instance method, the route branch can rely on it.
     */
    static AppState appState;

    /**
     * Holds the current confirmation dialog, or null when none is pending.
     */
    AlertDialog dialog;
    private AppToAppRouteStarter() {
        appState = AppState.getInstance();
    }

    public static synchronized AppToAppRouteStarter getInstance() {
        if (instance == null) {
            instance = new AppToAppRouteStarter();
        }
        return instance;
    }

    private static void showNetworkTimeoutMessage() {
        AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.network_timeout_error);
    }

    /**
     * Runs engine module call 3, resets the valid service data and via state, then fires event 4.
     * The field is nulled so the guard in startAppToAppRoute lets a later request open a new
     * dialog. The parameter, not the field, is the one dismissed.
     */
    private void onYesClicked(DialogInterface dialog, int which) {
        Natives.JNIEngineModuleManager(null, 3, null);
        MgrConfig.getInstance().setValidServiceData(0);
        AppState.getInstance().viaPointState = 0;
        StateMachine.getInstance().onEvent(4);
        this.dialog = null;
        dialog.dismiss();
    }

    /**
     * Drops the dialog and clears the auth flag, leaving the stored request otherwise untouched.
     */
    private void onNoClicked(DialogInterface dialog, int which) {
        this.dialog = null;
        dialog.dismiss();
        MgrConfig.getInstance().m_AppAuthSucceed = false;
    }

    /**
     * Exactly one branch runs per call. Every branch before the final else leaves
     * m_ApptoAppSubInfo as the receiver stored it.
     */
    public void startAppToAppRoute() {
        Log.e("routetag", "TYPE:::" + MgrConfig.getInstance().m_ApptoAppSubInfo.category);
        Log.e("routetag", "PoiX::" + MgrConfig.getInstance().m_ApptoAppSubInfo.x);
        Log.e("routetag", "PoiY::" + MgrConfig.getInstance().m_ApptoAppSubInfo.y);

        //사용자동의
        if (!AtlanSmart.prefs.getBoolean("LBS_AGREE", false) && StateMachine.getInstance().getStateId() != 69) {
            // Without the LBS_AGREE preference, event 71 fires unless the state machine is already
            // in state 69. No route is built.
            StateMachine.getInstance().onEvent(71);
        } else if (!NetworkUtils.isNetworkConnected(AtlanSmart.appContext)) {
            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showNetworkTimeoutMessage());
        } else if (MgrConfig.getInstance().getValidServiceData() == 1) {
            // Reached only when getValidServiceData() is 1. An open dialog means a confirmation is
            // pending, so a repeated call does nothing rather than stacking a second dialog.
            if (dialog != null && dialog.isShowing()) {
                // 확인 대화상자가 이미 떠 있으면 무시
            } else if (MgrConfig.getInstance().m_ApptoAppSubInfo.isVisible) {
                // The placeholder receives the destination title, already trimmed by the receiver
                // to under 64 EUC-KR bytes.
                String s = String.format(
                        AtlanSmart.getString2(R.string.messagebox_msg_apptoapp_find_route),
                        MgrConfig.getInstance().m_ApptoAppSubInfo.title);
                dialog = new AlertDialog.Builder(AtlanSmart.appContext)
                        .setTitle(R.string.messagebox_title_apptoapp_find_route)
                        .setMessage(s)
                        .setPositiveButton(R.string.yes, this::onYesClicked)
                        .setNegativeButton(R.string.no, this::onNoClicked)
                        .show();
            } else {
                // With isVisible false, the confirmation is skipped and the same steps as
                // onYesClicked run at once.
                Natives.JNIEngineModuleManager(null, 3, null);
                MgrConfig.getInstance().setValidServiceData(0);
                AppState.getInstance().viaPointState = 0;
                StateMachine.getInstance().onEvent(4);
            }
        } else if (StateMachine.getInstance().getStateId() != 4 && MgrConfig.getInstance().getValidServiceData() == 0) {
            // With valid data 0 outside state 4, this only moves to state 4. The route is built
            // only when this method runs while the state is already 4.
            StateMachine.getInstance().onEvent(4);
        } else {

            // Reached when the state is 4 with valid data 0, or when the data is neither 0 nor 1.
            MgrConfig.getInstance().m_AppToApp_DestiShare_RecentDestNo = true;

            MgrConfig.getInstance().setValidServiceData(0);
            AppLinkState.returnPending = true;

            DialogHelper.showLoadingAsync();

            AppState.getInstance().routeEndFlag = false;

            LOCINFO loc = new LOCINFO();
            loc.m_nSearchTYPE = 0;
            loc.m_nPoiID = 0;

            // The destination is a bare coordinate: x and y fill both the POI and the E-prefixed
            // coordinate pairs, and only the title and address come from the request.
            loc.m_nPoiCoordX = MgrConfig.getInstance().m_ApptoAppSubInfo.x;
            loc.m_nPoiCoordY = MgrConfig.getInstance().m_ApptoAppSubInfo.y;
            loc.m_nEPoiCoordX = MgrConfig.getInstance().m_ApptoAppSubInfo.x;
            loc.m_nEPoiCoordY = MgrConfig.getInstance().m_ApptoAppSubInfo.y;
            loc.m_szLocTitle = MgrConfig.getInstance().m_ApptoAppSubInfo.title;
            loc.m_szLocSubTitle = "";
            loc.m_szLcodeAddress = "";
            loc.m_szHcodeAddress = "";
            loc.m_szNewAddress = MgrConfig.getInstance().m_ApptoAppSubInfo.address;
            loc.m_szJibun = "";
            loc.m_szBuildingName = "";
            loc.m_nDistance = 0;
            loc.m_szTelNum = "";

            loc.m_bAttatchedBuilding = false;
            MgrConfig.getInstance().m_RpSearchState = 7;

            MgrConfigCourseInfo.getInstance().SetRouteFlagbyWorldpoint(1, loc, LOCINFO.class,
                    0);

            MgrConfig.getInstance().m_szSearchWord = loc.m_szLocTitle;

            AppState.getInstance().destinationTitle = loc.m_szLocTitle;

            // This and the isOpen check are independent. Code 2 switches to bicycle mode, any
            // other code keeps the current mode, and the via check runs either way.
            if (MgrConfig.getInstance().m_ApptoAppSubInfo.code == 2 ){ //자전거
                MgrConfig.getInstance().naviMode.setCurrType(NaviModeType.BIKE.getIntValue());
            }if (MgrConfig.getInstance().m_ApptoAppSubInfo.isOpen){ //경유지 요청인 경우에만
                LOCINFO locinfo = new LOCINFO();
                locinfo.m_nSearchTYPE = 0;
                locinfo.m_nPoiID = 0;
                locinfo.m_nPoiCoordX = MgrConfig.getInstance().m_ApptoAppSubInfo.lat;
                locinfo.m_nPoiCoordY = MgrConfig.getInstance().m_ApptoAppSubInfo.lon;
                locinfo.m_nEPoiCoordX = MgrConfig.getInstance().m_ApptoAppSubInfo.lat;
                locinfo.m_nEPoiCoordY = MgrConfig.getInstance().m_ApptoAppSubInfo.lon;
                locinfo.m_szLocTitle = MgrConfig.getInstance().m_ApptoAppSubInfo.name;
                locinfo.m_szLocSubTitle = "";
                locinfo.m_szLcodeAddress = "";
                locinfo.m_szHcodeAddress = "";
                locinfo.m_szNewAddress = "";
                locinfo.m_szJibun = "";
                locinfo.m_szBuildingName = "";
                locinfo.m_nDistance = 0;
                locinfo.m_szTelNum = "";
                locinfo.m_bAttatchedBuilding = false;

                appState.viaPointState = 1;

                // Existing midway points are removed first, so the requested via point becomes the
                // only one.
                if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
                    MgrConfigCourseInfo.getInstance().DeleteMidWayAll();

                }
                MgrConfigCourseInfo.getInstance().ChangeLocation(locinfo);
            }
            RouteManager.StartRouteSummaryGuide(loc, true);

            ModuleDraw.getInstance().copyMapInfoToBackup();

            MgrConfig.getInstance().GetMapMatchInfo();

            AppState.getInstance().setGuideMode(1);

            appState.routeHelper.update();


            // The execute and auth flags are cleared only after guidance has started, at the end
            // of this branch.
            MgrConfig.getInstance().ApptoAppInit();
            MgrConfig.getInstance().m_ApptoAppExcute = false;
            MgrConfig.getInstance().m_AppAuthSucceed = false;

        }
    }
}
