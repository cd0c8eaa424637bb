/*
 * Turns a route-search error code into an information popup, matching each known code to a
 * localized message and, for some codes, to a title taken from shared app or course state. Codes
 * are made negative before the switch, so 900 and -900 take the same branch. Every popup goes
 * through SimpleInfoPopup to the popup manager, and some codes show nothing. Before any branch,
 * the route-summary auto-count flag in MgrConfig is cleared.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.util.Log;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.TruckServiceState;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.jni.Natives;

public class UIAlertMessage {

    /**
     * This accepts any code, including 0, which falls to the default branch and shows the generic
     * error with (0).
     */
    public static void RouteSeachResultError(int nErrCode) {
        Log.d("jjj", "RouteSeachResultError :: " + nErrCode);
        // Positive codes are negated and negative codes pass unchanged. For example, 630 becomes
        // -630 and shows the invalid-waypoint message.
        if (0 < nErrCode)
            nErrCode *= (-1);
        // The flag is cleared for every code, including the codes that show no popup.
        MgrConfig.getInstance().mIsRouteSummaryAutoCount = false;

        switch (nErrCode) {
            case -900:
            case -1111:
                // The network message adds the native net error code, negated, in brackets. For
                // example, a native -5 is shown as (5).
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.messagebox_msg_network) + "\n" + "(" + (Natives.JNIGetNetErrorCode() * (-1)) + ")");
                break;
            // These codes show no popup
            case -600:
            case -601:
            case -701:
            case -702:
                break;
            // These codes share the common failure text with the normalized code appended. For
            // example, 100 shows (-100).
            case -501:
            case -100:
            case -200:
            case -300:
            case -400:
            case -520:
            case -1:
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.ERR_CMN_FAIL) + "(" + nErrCode + ")");
                break;
            // -610 has its own case, but it also shows nothing.
            case -610:
                break;
            case -630:
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.ERR_RP_WAYPOINT_INVALID));
                break;
            case -626:
            case -830:
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.ERR_RP_LINK_SEARCH_FAIL) + "(" + nErrCode + ")");
                break;
            case -625:
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.ERR_RP_END_LINK_INVALID));
                break;
            case -624:
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.ERR_RP_START_LINK_INVALID));
                break;
            case -910:
                // The truck service state is set to ended before the popup is requested.
                TruckServiceState.INSTANCE.setTruckEnded();
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.ERR_TRUCK_END));
                break;
            case -902:
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.ERR_RP_BIKE_MOTORWAY));
                break;
            case -801:
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.ERR_RP_FAR_POS));
                break;
            case -802:
                // This default title is used when neither the blog flag nor the phone flag is set.
                String strTitle = "\uc548\ub0b4";
                if (AppState.getInstance().blogPageText == true) {
                    // The blog flag wins over the phone flag. An empty goal title falls back to
                    // destinationTitle, but the start title used under the phone flag has no fallback.
                    strTitle = (!MgrConfigCourseInfo.getInstance().m_GoalPosInfo.m_szLocTitle.equals(""))
                            ? MgrConfigCourseInfo.getInstance().m_GoalPosInfo.m_szLocTitle : AppState.getInstance().destinationTitle;
                } else if (AppState.getInstance().phoneNumberText == true) {
                    strTitle = MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_szLocTitle;
                }
                SimpleInfoPopup(strTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS));
                break;
            case -803:
                // The title comes from the blog content count text in AppState.
                SimpleInfoPopup(AppState.getInstance().blogContentCountText, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_1));
                break;
            case -804:
                // Codes -804 to -818 each pair the detail location's title with their own
                // near-position message, numbered 2 to 16 in order.
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_2));
                break;
            case -805:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_3));
                break;
            case -806:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_4));
                break;
            case -807:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_5));
                break;
            case -808:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_6));
                break;
            case -809:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_7));
                break;
            case -810:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_8));
                break;
            case -811:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_9));
                break;
            case -812:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_10));
                break;
            case -813:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_11));
                break;
            case -814:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_12));
                break;
            case -815:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_13));
                break;
            case -816:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_14));
                break;
            case -817:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_15));
                break;
            case -818:
                SimpleInfoPopup(MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle, AtlanSmart.getString2(R.string.ERR_RP_NEAR_POS_16));
                break;
            default:
                // Any unlisted code, including an unknown positive code after negation, gets the
                // default message with the code. For example, 1234 shows (-1234).
                SimpleInfoPopup(AtlanSmart.getString2(R.string.messagebox_title_information), AtlanSmart.getString2(R.string.ERR_DEFALT) + "(" + nErrCode + ")");
                break;
        }
    }

    /**
     * Every popup in this class goes through this single call.
     */
    private static void SimpleInfoPopup(String strTitle, String strText) {
        AtlanPopupManager.getInstance().showInfoPopup(strTitle, strText);
    }
}
