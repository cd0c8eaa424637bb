/*
 * Runs the route search, reroute, cancel and recommendation requests of the navigation app through
 * static methods and static fields, with no instance state. A search starts in RouteSimpleLine,
 * either directly or through StartRouteSummaryGuide. It waits on a worker thread while the
 * goal-type dialog is open, then packs the options into a little-endian buffer for the native
 * engine. The engine's answer comes back through getRouteResult, which copies slot data and posts
 * a message to mRouteResultHandler. That handler shows an error, reruns the search after a goal
 * check, opens the summary screen or starts guidance, then notifies and drops the single pending
 * RouteResultListener. The m_bIsStartRouteSummaryGuideFromAA flag and the m_n*FromAA counters
 * choose which of the parallel AA paths and slot arrays each step uses.
 */
package kr.cyretro.atlansmart.Manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;

import gsondata.DriverTypeLogManager;
import gsondata.resultDefault;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import app.network.ServiceFactory;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.UIAlertMessage;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Chapter.RouteChapterManager;
import kr.cyretro.atlansmart.Chapter.RouteSummaryChapter;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.EvSelectInfo;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.LongBox;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviMode;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.Utils.NumericConverter;
import kr.cyretro.atlansmart.Weather.WeatherManager;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import navistate.MapController;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"JniMissingFunction", "deprecation"})
public class RouteManager {
    // Search-origin codes that callers store in MgrConfig.m_RpSearchState. sendSchLog2 turns that
    // value into the category number it reports. For example SEARCH_SHARE (5) is sent as 16 and
    // SEARCH_HOME (13) as 30. Each value from 0 to 14 has its own case in that switch.
    public static final int SEARCH_RECENT = 0;
    public static final int SEARCH_FAVORITE = 1;
    public static final int SEARCH_HOMEOFFICE = 2;
    public static final int SEARCH_UNIFISEARCH = 3;
    public static final int SEARCH_SUBBUILDING = 4;
    public static final int SEARCH_SHARE = 5;
    public static final int SEARCH_MAP = 6;
    public static final int SEARCH_APPTOAPP = 7;
    public static final int SEARCH_ATLANLIVE_FOOD = 8;
    public static final int SEARCH_ATLANLIVE_CAFE = 9;
    public static final int SEARCH_ATLANLIVE_PLAY = 10;
    public static final int SEARCH_ATLANLIVE_PARKING = 11;
    public static final int SEARCH_ATLANLIVE_GASSTATION = 12;
    public static final int SEARCH_HOME = 13;
    public static final int SEARCH_OFFICE = 14;


    // Result states held in mRoutingResultState, also used as Message.what codes for
    // mRouteResultHandler. Every search or reroute start writes ROUTE_INIT + 1, which is 2, the
    // same value as ROUTE_READY. A caller polling getRouteResultState therefore reads 2 until
    // getRouteResult stores ROUTE_SUCCESS, ROUTE_FAIL or ROUTE_REROUTE.
    public static final int ROUTE_SUCCESS = 0;
    public static final int ROUTE_INIT = 1;
    public static final int ROUTE_READY = 2;
    public static final int ROUTE_FAIL = -1;
    public static final int ROUTE_REROUTE = 4;

    // Several of these values match the command numbers the methods below send to
    // Natives.JNIRouteManager: 2 in Reroute(listener), 5 in Reroute(nOption), 100 in TestReroute,
    // 105 and 104 in the guide-data calls, 22 in ClickEV and 14 in RouteRecommend. Those methods
    // pass literals, not these constants, so editing a constant here does not change what they
    // send.
    public static final int AUTO_REROUTE = 2;
    public static final int MANUAL_REROUTE = 5;
    public static final int AUTO_TEST_REROUTE = 100;
    public static final int CLEAR_SOUND_QUEUE = 102;
    public static final int GOAL_ROUTE_SOUND = 101;
    public static final int ADD_VIA_POINT = 105;
    public static final int DELETE_TRUCK_GUIDE_DATA = 104;
    public static final int TIME_CHECK_DRAW_ROUTE = 21;
    public static final int ClICK_EV = 22;
    public static final int ClICK_EV_SEARCH_DOT = 23;
    public static final int REQUEST_RECOMMEND_ON_ROUTE = 14;
    public static final int RECOMMEND_ON_ROUTE_PARSING_HEADER = 15;
    public static final int RECOMMEND_ON_ROUTE_PARSING_GAS_DATA1 = 16;
    public static final int RECOMMEND_ON_ROUTE_PARSING_GAS_DATA2 = 17;
    public static final int RECOMMEND_ON_ROUTE_PARSING_EV_DATA1 = 28;
    public static final int RECOMMEND_ON_ROUTE_PARSING_EV_DATA2 = 29;
    public static final int RECOMMEND_ON_ROUTE_PARSING_EV_DATA3 = 30;
    public static final int RECOMMEND_ON_ROUTE_PARSING_FOOD_DATA1 = 31;
    public static final int RECOMMEND_ON_ROUTE_PARSING_FOOD_DATA2 = 32;
    public static final int RECOMMEND_ON_ROUTE_PARSING_FOOD_DATA3 = 33;

    // The one listener waiting for a result. A search or reroute that supplies a listener replaces
    // it. The handler clears it after it processes a ROUTE_FAIL, ROUTE_SUCCESS or ROUTE_REROUTE
    // message, so a listener is told about one handled result and then forgotten. In the
    // goal-check branch it is kept and handed to the rerun search.
    public static RouteResultListener m_routeResultListener = null;
    // Written before a request is sent (ROUTE_INIT + 1) and again when getRouteResult classifies
    // the answer. initRouteResultState puts it back to ROUTE_INIT.
    private static int mRoutingResultState = RouteManager.ROUTE_INIT;
    // Set while a phone-side search waits for the goal-type answer or the engine. RouteSimpleLine
    // refuses a new phone-side search while isRouting reports it.
    private static boolean mCheckRouting = false;
    // The goal-check dialog most recently built by checkGoalResult. Each of its buttons dismisses
    // it after restarting the search.
    public static Dialog checkGoalResultPopup;
    // Volatile because the worker thread in RouteSimpleLine polls this flag while the dialog
    // callbacks on the UI thread clear it. Without volatile the loop could keep reading a stale
    // true.
    public static volatile boolean bShowGoalTypeDialog = false;
    // The user's goal-type answer. RouteSimpleLine ORs it with bPOIRoad into the third int of the
    // request, then resets it to false after every request.
    private static boolean bYesNoGoalType = false;
    // The last goal-check code, computed as arg1 minus 10000 from a result message.
    public static int m_goalCheck = -1;

    // Markers for requests that came through the AA entry points. The summary flag in particular
    // turns off the phone dialogs and alerts and makes getRouteResult fill the AA slot arrays.
    public static boolean m_bIsStartRouteSummaryGuideFromAA = false;
    public static boolean m_bChangeGoalPosFromAA = false;
    public static boolean m_bIsCancelRouteFromAA = false;
    public static boolean m_bAddViaPointFromAA = false;
    public static boolean m_bIsStartRouteGuideFromAA = false;
    // Each counter is 0 or 1. ResetVariableRerouteConfigAA sets all three to 0 and sends the zeros
    // to the engine. The AA reroute methods then set one of them to 1 before sending their
    // request.
    public static int m_nAutoRerouteFromAA = 0;
    public static int m_nUserRerouteFromAA = 0;
    public static int m_nTpegRerouteFromAA = 0;
    // The two option ints of the most recent search. The RouteSimpleLine worker replaces this
    // field with the caller's option array reference itself. The handler reads it to rerun a
    // search after a goal check, and initializeCheckBox reads its second entry.
    public static int[] m_routeOptions = new int[2];

    static boolean m_bInvokeStatus = false;

    // Rolls course state back after a failed or aborted search. With getValidServiceData() == 1 it
    // clears and stops the engine route and wipes all course items and their backup. Otherwise
    // AppState.routeFailed picks the branch: when it is false the backups and current items are
    // discarded; when it is true the items are restored from backup. Both of those branches clear
    // mCheckRouting.
    private static void setFlagWhenFailedSearchRoute() {
        LiveSearchState.getInstance().hasAlert = false;
        if (MgrConfig.getInstance().getValidServiceData() == 1) {
            MgrConfigCourseInfo instance = MgrConfigCourseInfo.getInstance();
            EngineSettings.clearRoute();
            EngineSettings.stopRoute();
            instance.ClearAllItem();
            // The native summary and course-info calls come after the Java-side items are cleared,
            // and the backup copy is dropped last.
            Natives.JNIRouteSummaryInfo(null, 2, null);
            Natives.JNIMgrConfigCourseInfo(null, 23, null);
            instance.ClearBackupItemBackup();
        } else {
            if (!AppState.getInstance().routeFailed) {
                MgrConfigCourseInfo instance = MgrConfigCourseInfo.getInstance();
                instance.ClearBackupItemBackup();
                instance.ClearBackupItem();
                instance.ClearAllItem();
                mCheckRouting = false;
            } else {
                // The map mode is reset to 0 and the summary info is cleared before the backed-up
                // items are restored.
                Natives.SetMapMode(0);
                MgrConfigCourseInfo instance = MgrConfigCourseInfo.getInstance();
                Natives.JNIRouteSummaryInfo(null, 2, null);
                instance.RestoreBackupItem();
                instance.ClearBackupItemBackup();
                mCheckRouting = false;
            }
        }
    }

    // The Handler is built with a callback and no Looper, so it binds to the looper of the thread
    // that first loads this class. getRouteResult posts here from whatever thread calls it, and
    // all handling runs on that looper.
    private static final Handler mRouteResultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // arg1 above 10000 carries a goal check result for a successful or failed search
            if (msg.what != ROUTE_FAIL && msg.what != ROUTE_SUCCESS || msg.arg1 <= 10000) {

                // For example, ROUTE_FAIL with arg1 = 7 is handled in this switch. ROUTE_FAIL with
                // arg1 = 10511 is not; it goes to the goal-check branch below. ROUTE_REROUTE is
                // handled here whatever arg1 holds.
                switch (msg.what) {
                    case ROUTE_FAIL:
                        // The listener is told about the failure first, with the raw engine code
                        // as the reason, before any course state is torn down.
                        if (m_routeResultListener != null) {
                            m_routeResultListener.onRouteResult(false, false, msg.arg1);
                        }
                        MapAnimManager.getInstance().setDrawEnabled(false);
                        // The error alert is skipped for a summary search that came through the AA
                        // path. That path consumes the flag here instead, so the next phone search
                        // shows alerts again.
                        if (!m_bIsStartRouteSummaryGuideFromAA) {
                            UIAlertMessage.RouteSeachResultError(msg.arg1);
                        } else {
                            m_bIsStartRouteSummaryGuideFromAA = false;
                        }
                        RouteManager.setCheckRouting(false);
                        // If the displayed stopover title still matches the current stopover, the
                        // stopover falls back to m_TempStopoverInfo: the title and the record are
                        // copied from it, and the temp record is cleared.
                        if(AppState.getInstance().stopoverTitle.equals(MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_szLocTitle)) {
                            AppState.getInstance().stopoverTitle = MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.m_szLocTitle;
                            MgrConfigCourseInfo.getInstance().m_StopoverInfo = MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.Copy();
                            MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.clear();
                        }

                        // In state 120 only hasAlert is cleared and the course data is left
                        // untouched. In any other state setFlagWhenFailedSearchRoute runs the full
                        // rollback.
                        if (StateMachine.getInstance().getStateId() != 120) {
                            resetFailedSearchRoute();
                        } else {
                            LiveSearchState.getInstance().hasAlert = false;
                        }
                        AppState.getInstance().routeGuideFlag = false;
                        DialogHelper.dismissDialogsAsync();
                        AppState.getInstance().routeDialogShown = false;
                        // On failure the temporary start position is simply discarded. On success
                        // the handler copies it into m_StartPosInfo instead.
                        if (MgrConfigCourseInfo.getInstance().m_TempStartPosInfo != null) {
                            MgrConfigCourseInfo.getInstance().m_TempStartPosInfo.clear();
                            MgrConfigCourseInfo.getInstance().m_TempStartPosInfo = null;
                        }
                        break;
                    case ROUTE_SUCCESS:
                        // An app-to-app direction in any mode except truck skips the summary and
                        // starts guidance at once. For modes other than bike, the sub-info code
                        // picks the route option: 0 gives 1, 1 gives 4, 2 gives 16, and any other
                        // code gives 1. A bike keeps its current option.
                        if (MgrConfig.getInstance().m_AppToAppDirection && MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.TRUCK) {
                            if(MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.BIKE) {
                                if (MgrConfig.getInstance().m_ApptoAppSubInfo.code == 0) {
                                    MgrConfig.getInstance().m_nSelectRouteOption = 1;
                                } else if (MgrConfig.getInstance().m_ApptoAppSubInfo.code == 1) {
                                    MgrConfig.getInstance().m_nSelectRouteOption = 4;
                                } else if (MgrConfig.getInstance().m_ApptoAppSubInfo.code == 2) {
                                    MgrConfig.getInstance().m_nSelectRouteOption = 16;
                                } else {
                                    MgrConfig.getInstance().m_nSelectRouteOption = 1;
                                }
                            }
                            AppState.getInstance().setMapModeIndex(0);
                            AppState.getInstance().drawState.setDrawMode(0);
                            Natives.SetMapMode(0);
                            // After this line the previous-detail field and the current-detail
                            // field refer to the same LOCINFO object.
                            MgrConfig.getInstance().m_stDetailLocInfoPrev = MgrConfig.getInstance().m_stDetailLocInfo;
                            RouteManager.startRouteGuide();
                            MgrConfig.getInstance().m_nCellIdxWayfinding = 0;
                            MgrConfig.getInstance().m_AppToAppDirection = false;
                            MgrConfigCourseInfo.getInstance().GetMultiEntIndex();
                            // The multi-entrance index and route flags are refreshed before the
                            // listener runs, so the listener sees data for the route that was just
                            // found.
                            MgrConfigCourseInfo.getInstance().SetRouteflagInfo(MgrConfig.getInstance().m_stDetailLocInfo, AppState.getInstance().getSelectedRoute());

                            if (m_routeResultListener != null) {
                                m_routeResultListener.onRouteResult(true, false, msg.what);
                            }
                            // The goal is restored from the backup after guidance has started and
                            // the listener has been called.
                            MgrConfigCourseInfo.getInstance().m_GoalPosInfo = MgrConfig.getInstance().getGoalPosBackup();
                            AppState.getInstance().routeGuideFlag = false;
                            DialogHelper.dismissDialogsAsync();
                        } else {
                            MgrConfigCourseInfo.getInstance().GetMultiEntIndex();
                            MgrConfigCourseInfo.getInstance().SetRouteflagInfo(MgrConfig.getInstance().m_stDetailLocInfo, AppState.getInstance().getSelectedRoute());

                            if (m_routeResultListener != null) {
                                m_routeResultListener.onRouteResult(true, false, msg.what);
                            }
                            if (LiveSearchState.getInstance().hasAlert) {
                                // A truck never jumps straight into guidance here. It gets the
                                // summary screen (summary info command 4 and a session reset)
                                // instead.
                                if (MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.TRUCK) {
                                    RouteManager.startRouteGuide();
                                } else {
                                    Natives.JNIRouteSummaryInfo(null, 4,null);
                                    BaseChapter.resetSession(true);
                                }
                                LiveSearchState.getInstance().hasAlert = false;
                            } else if (AppState.getInstance().startRouteFlag) {
                                // Guidance starts directly only when the mode is not truck and
                                // getValidServiceData() is 1. Otherwise the summary screen opens.
                                if (MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.TRUCK &&
                                        MgrConfig.getInstance().getValidServiceData() == 1) {
                                    RouteManager.startRouteGuide();
                                }else {
                                    Natives.JNIRouteSummaryInfo(null, 4,null);
                                    BaseChapter.resetSession(true);
                                }
                                AppState.getInstance().startRouteFlag = false;
                            } else if (RecommendOnRouteManager.getInstance().showRecommend) {
                                if (MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.TRUCK &&
                                        MgrConfig.getInstance().getValidServiceData() == 1) {
                                    RouteManager.startRouteGuide();
                                }else {
                                    Natives.JNIRouteSummaryInfo(null, 4,null);
                                    BaseChapter.resetSession(true);
                                }
                                RecommendOnRouteManager.getInstance().showRecommend = false;
                            } else if (m_bAddViaPointFromAA) {
                                RouteManager.startRouteGuideAA();
                                m_bAddViaPointFromAA = false;
                            } else if (m_bChangeGoalPosFromAA) {
                                RouteManager.startRouteGuideAA();
                                m_bChangeGoalPosFromAA = false;
                            } else if (!m_bIsStartRouteSummaryGuideFromAA) {  // Route Summary Guide Ui Start
                                Natives.JNIRouteSummaryInfo(null, 4,null);
                                int currentState = StateMachine.getInstance().getStateId();
                                if (currentState == 11) {
                                    RouteSummaryChapter chapter = (RouteSummaryChapter)StateMachine.getInstance().currentNode.chapter;
                                    chapter.updateSummaryView();
                                } else {
                                    BaseChapter.resetSession(true);
                                }
                            }
                            // With waypoints present, the stopover shown is chosen in this order.
                            // If stopoverTitle is empty: use stopoverLoc when it has a title,
                            // otherwise use the temp stopover, copied in when titled. If
                            // stopoverTitle is set, stopoverLoc still wins when titled, and the
                            // temp stopover is the fallback. The temp stopover is cleared in every
                            // case.
                            if(MgrConfigCourseInfo.getInstance().GetMidWayCount() != 0) {
                                if (AppState.getInstance().stopoverTitle.equals("")) {
                                    if (AppState.getInstance().stopoverLoc.m_szLocTitle.equals("")) {
                                        if (!MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.m_szLocTitle.equals("")) {
                                            MgrConfigCourseInfo.getInstance().m_StopoverInfo = MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.Copy();
                                        }
                                        AppState.getInstance().stopoverTitle = MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_szLocTitle;
                                    } else {
                                        if (!AppState.getInstance().stopoverLoc.m_szLocTitle.equals("")) {
                                            MgrConfigCourseInfo.getInstance().m_StopoverInfo = AppState.getInstance().stopoverLoc;
                                        }
                                        AppState.getInstance().stopoverTitle = AppState.getInstance().stopoverLoc.m_szLocTitle;
                                    }
                                } else {
                                    if (!AppState.getInstance().stopoverLoc.m_szLocTitle.equals("")) {
                                        if (!AppState.getInstance().stopoverLoc.m_szLocTitle.equals("")) {
                                            MgrConfigCourseInfo.getInstance().m_StopoverInfo = AppState.getInstance().stopoverLoc;
                                        }
                                        AppState.getInstance().stopoverTitle = AppState.getInstance().stopoverLoc.m_szLocTitle;
                                    } else {
                                        if (!MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.m_szLocTitle.equals("")) {
                                            MgrConfigCourseInfo.getInstance().m_StopoverInfo = MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.Copy();
                                        }
                                        AppState.getInstance().stopoverTitle = MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_szLocTitle;
                                    }
                                }
                                MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.clear();
                            }
                            MgrConfigCourseInfo.getInstance().m_GoalPosInfo = MgrConfig.getInstance().getGoalPosBackup();
                            // A pending start position is copied into m_StartPosInfo, and the
                            // pending one is cleared and dropped. If the summary screen (state 11)
                            // is showing, its start label is updated.
                            if (MgrConfigCourseInfo.getInstance().m_TempStartPosInfo != null) {
                                MgrConfigCourseInfo.getInstance().m_StartPosInfo = MgrConfigCourseInfo.getInstance().m_TempStartPosInfo.Copy();
                                MgrConfigCourseInfo.getInstance().m_TempStartPosInfo.clear();
                                MgrConfigCourseInfo.getInstance().m_TempStartPosInfo = null;
                                if (StateMachine.getInstance().getStateId() == 11){
                                    RouteSummaryChapter chapter = (RouteSummaryChapter)StateMachine.getInstance().currentNode.chapter;
                                    chapter.setStartName(MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_szLocTitle);
                                }
                            }
                            AppState.getInstance().routeGuideFlag = false;

                            AppLog.logInfoTagged( "RouteFlow", "[RouteManager] [mRouteResultHandler] :: handleMessage / msg.what = " + msg.what);
                            AppLog.logInfoTagged( "RouteFlow", "[RouteManager] [mRouteResultHandler] :: handleMessage / m_bIsStartRouteSummaryGuideFromAA = " + m_bIsStartRouteSummaryGuideFromAA);
                            // The loading dialogs stay up for an AA summary search. Every other
                            // successful search dismisses them here.
                            if (!m_bIsStartRouteSummaryGuideFromAA) {
                                DialogHelper.dismissDialogsAsync();
                            }

                            // Log-play test hook. When playback is on (m_bLogPlay == 1), the
                            // summary screen is showing and the area name equals the fixed escaped
                            // string, guidance starts automatically through the chapter.
                            if (MgrConfig.getInstance().m_bLogPlay == 1
                                    && StateMachine.getInstance().getStateId() == 11
                                    && AppState.getInstance().currentAreaName.equals("\ubd80\uc0b0\uc5ed(\ud14c\uc2a4\ud2b8)")) {
                                RouteSummaryChapter chapter = (RouteSummaryChapter)StateMachine.getInstance().currentNode.chapter;
                                chapter.startRouteGuide2();
                            }
                        }
                        break;
                    case RouteManager.ROUTE_REROUTE:
                        // A reroute counts as a success only when arg1 is 0. The listener receives
                        // reRoute = true, and the reason is the raw arg1.
                        if (m_routeResultListener != null) {
                            m_routeResultListener.onRouteResult(msg.arg1 == 0, true, msg.arg1);
                        }
                        AppState.getInstance().rerouteDone = false;
                        break;
                }

                // Reached after every switch case, but not from the goal-check branch. That branch
                // therefore keeps the listener, so the rerun search can pass it on.
                AppState.getInstance().routeStatus = 0;
                if(m_routeResultListener != null) {
                    m_routeResultListener = null;
                }
                return true;
            }
            else {
                AppLog.logInfoTagged( "RouteFlow", "[RouteManager] [mRouteResultHandler] :: handleMessage / msg.arg1 > ModuleRPErrorDefine.RP_NET_GOALCHECK_ADD");
                RouteManager.setCheckRouting(false);
                // Searches and reroutes from the AA paths never show the dialog. The goal type is
                // treated as yes, and the search reruns at once with the stored m_routeOptions and
                // the same listener.
                if(m_bIsStartRouteSummaryGuideFromAA || m_nAutoRerouteFromAA == 1 || m_nUserRerouteFromAA == 1)
                {
                    RouteManager.setYesNoGoalType(true);
                    int m_nCellIdx = MgrConfig.getInstance().m_nCellIdxWayfinding;
                    boolean m_bViaRoadStatus = RouteManager.getViaRoadPOIStatus();
                    RouteManager.RouteSimpleLine(m_nCellIdx, true, false, m_bViaRoadStatus, m_routeResultListener, m_routeOptions[0], m_routeOptions[1]);
                } else {
                    // For example, arg1 = 10520 gives m_goalCheck = 520, and checkGoalResult then
                    // shows the goal_ret_520 text.
                    m_goalCheck = msg.arg1 - 10000;
                    RouteManager.checkGoalResult(m_goalCheck, m_routeResultListener, m_routeOptions);
                }
                return true;
            }
        }
    });


    static void setYesNoGoalType(boolean goalType) {
        bYesNoGoalType = goalType;
    }

    static void setCheckRouting(boolean checkRouting) {
        mCheckRouting = checkRouting;
    }

    // Package-level access to the failure rollback, used by the handler and by callers outside
    // this class.
    static void resetFailedSearchRoute() {
        setFlagWhenFailedSearchRoute();
    }

    // Receives the outcome of a search or reroute and turns it into a handler message. A reroute
    // result is posted as ROUTE_REROUTE carrying nResult. A search with nResult 0 first sets the
    // map mode and zoom, copies the slot flags, reads the per-route records and builds the guide
    // lists, then posts ROUTE_SUCCESS. Any other nResult is posted as ROUTE_FAIL with arg1 set to
    // nResult.
    public static void getRouteResult(int nResult, boolean bReRouting, int m_nValidSlotCount, int[] bValidSlot) {
        AppLog.logDebugTagged("RouteResult", "getRouteResult : " + nResult + ", bReRouting : " + bReRouting + ", nValidSlotCount : " + m_nValidSlotCount);
        AppLog.logInfoTagged("RouteFlow", "[RouteManager] :: getRouteResult() : " + nResult + ", bReRouting : " + bReRouting + ", nValidSlotCount : " + m_nValidSlotCount );
        // Pending result messages are removed first, so only the newest result is handled if
        // results arrive back to back.
        mRouteResultHandler.removeMessages(ROUTE_SUCCESS);
        mRouteResultHandler.removeMessages(ROUTE_FAIL);
        mRouteResultHandler.removeMessages(ROUTE_REROUTE);
        if (bReRouting) {
            Message msg = mRouteResultHandler.obtainMessage();
            msg.what = RouteManager.ROUTE_REROUTE;
            mRoutingResultState = msg.what;
            msg.arg1 = nResult;

            AppLog.logInfoTagged("RouteFlow", "[RouteManager] :: getRouteResult() / bReRouting = " + bReRouting );
            mRouteResultHandler.sendMessage(msg);
        } else {
            if (nResult == 0) {

                Natives.SetMapMode(0);
                AppState.getInstance().setMapModeIndex(0);
                Natives.JNIViewSearchResult(null, 13, null);
                MgrConfig.getInstance().m_bSerachindexResultView = false;

                // Portrait sends zoom 0. Landscape converts the route_summary_width_DP_horizontal
                // integer from dp to pixels. For example, 300 dp at a density of 2.0 sends 600.
                if (AppState.getInstance().isPortrait) {
                    ModuleDraw.getInstance().sendZoomLevel(0);
                } else {
                    ModuleDraw.getInstance().sendZoomLevel((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            (float) AtlanSmart.appContext.getResources().getInteger(R.integer.route_summary_width_DP_horizontal), AtlanSmart.appContext.getResources().getDisplayMetrics()));
                }

                // bValidSlot must hold at least four entries, and all four are copied. Only slots
                // 0 and 1 are ever queried for route bounds. For example, a count of 2 with
                // bValidSlot {1, 0, 1, 0} loads slot 0 only. The AA branch does the same into its
                // own AA arrays.
                if(!m_bIsStartRouteSummaryGuideFromAA) {
                    MgrConfig.getInstance().m_nValidSlotCount = m_nValidSlotCount;

                    for (int i = 0; i < 4; i++) {
                        AppLog.logDebugTagged("RouteResult", "getRouteResult : " + nResult + ", nValidSlotCount : " + m_nValidSlotCount + ", bValidSlot[i] : " + bValidSlot[i]);
                        MgrConfig.getInstance().m_bValidSlot[i] = bValidSlot[i];
                    }
                    for (int i = 0; i < 2; i++) {
                        if (MgrConfig.getInstance().m_nValidSlotCount != 0 && MgrConfig.getInstance().m_bValidSlot[i] == 1) {
                            MgrConfig.getInstance().GetRouteGuideServiceDataSlotWptMBR(i);
                        }
                    }
                } else {
                    MgrConfig.getInstance().m_nValidSlotCountAA = m_nValidSlotCount;

                    for (int i = 0; i < 4; i++) {
                        AppLog.logDebugTagged("RouteResult", "getRouteResult : " + nResult + ", nValidSlotCount : " + m_nValidSlotCount + ", bValidSlot[i] : " + bValidSlot[i]);
                        MgrConfig.getInstance().m_bValidSlotAA[i] = bValidSlot[i];
                    }
                    for (int i = 0; i < 2; i++) {
                        if (MgrConfig.getInstance().m_nValidSlotCountAA != 0 && MgrConfig.getInstance().m_bValidSlotAA[i] == 1) {
                            MgrConfig.getInstance().GetRouteGuideServiceDataSlotWptMBRAA(i);
                        }
                    }
                }


                // Route option 16 skips this step. Otherwise native command 5 fills 128 bytes,
                // read as four records of eight little-endian ints (4 x 8 x 4 = 128 bytes). Record
                // r starts at byte r * 32, so record 2's id field sits at byte 88.
                if (MgrConfig.getInstance().m_nSelectRouteOption != 16) {

                    ByteBuffer buff = ByteBuffer.allocate(128);
                    buff.order(ByteOrder.LITTLE_ENDIAN);

                    Natives.JNISimpleRoute(null, 5, buff.array());
                    buff.position(0);

                    for (int r = 0; r < 4; r++) {
                        MgrConfig.getInstance().m_simplyResult[r].enabled = buff.getInt() == 1;
                        MgrConfig.getInstance().m_simplyResult[r].hourOffset = buff.getInt();
                        MgrConfig.getInstance().m_simplyResult[r].offsetSeconds = buff.getInt();
                        MgrConfig.getInstance().m_simplyResult[r].minuteOffset = buff.getInt();
                        MgrConfig.getInstance().m_simplyResult[r].count = buff.getInt();
                        MgrConfig.getInstance().m_simplyResult[r].level = buff.getInt();
                        MgrConfig.getInstance().m_simplyResult[r].id = buff.getInt();
                        MgrConfig.getInstance().m_simplyResult[r].mode = buff.getInt();
                    }
                }


                // The map is fitted to the route only when none of the flags that send the handler
                // down a different branch is set, that is, only for a plain summary.
                if(!m_bIsStartRouteSummaryGuideFromAA && !MgrConfig.getInstance().m_AppToAppDirection &&
                        !LiveSearchState.getInstance().hasAlert && !AppState.getInstance().startRouteFlag && !RecommendOnRouteManager.getInstance().showRecommend) {
                    MapAnimManager.getInstance().setDrawEnabled(true);
                    MapAnimManager.getInstance().updateMapBoundsSimple(true);
                }

                // The search result view is updated and the routing flag cleared before the guide
                // lists are built, so isRouting already reports false while they load.
                Natives.JNIViewSearchResult(null, 14, null);
                RouteManager.setCheckRouting(false);

                // Phone searches build guide lists with buildGuideList. AA summary searches load
                // route data instead. Both handle only slots 0 and 1, and only when that slot's
                // flag is 1.
                if(!m_bIsStartRouteSummaryGuideFromAA){
                    for (int i = 0; i < 2; i++) {
                        if(MgrConfig.getInstance().m_nValidSlotCount != 0 && MgrConfig.getInstance().m_bValidSlot[i] == 1){
                            Log.i("RouteSummary", "GetExtractedRouteSummaryInfo 888");
                            RouteChapterManager.getInstance().buildGuideList(i, true);
                        }
                    }
                }else{
                    for (int i = 0; i < 2; i++) {
                        if(MgrConfig.getInstance().m_nValidSlotCountAA != 0 && MgrConfig.getInstance().m_bValidSlotAA[i] == 1){
                            RouteChapterManager.getInstance().loadRouteData(i, true);
                        }
                    }
                }
                mRouteResultHandler.sendEmptyMessage(ROUTE_SUCCESS);
                mRoutingResultState = ROUTE_SUCCESS;
            } else {
                // arg1 carries the engine code unchanged. The handler treats values above 10000 as
                // a goal-check request, not as an error.
                Message msg = mRouteResultHandler.obtainMessage();
                msg.what = ROUTE_FAIL;
                msg.arg1 = nResult;
                mRoutingResultState = ROUTE_FAIL;
                mRouteResultHandler.sendMessage(msg);

            }
        }
    }

    // Result 1 needs no question and returns at once. Any other code clears the loading state,
    // marks a goal check as pending and shows a dialog that cannot be cancelled. Each button
    // stores the answer and restarts RouteSimpleLine with option[0] and option[1], so option must
    // hold at least two ints. The method returns true in every case.
    public static boolean checkGoalResult(int result, final RouteResultListener routeResultListener, final int... option) {

        int goalMsg;
        if (result != 1) {

            AppState.getInstance().routeGuideFlag = false;
            DialogHelper.dismissDialogsAsync();
            // checkGoalPending makes the rerun search's worker show the loading indicator again
            // once the answer arrives. Raising bShowGoalTypeDialog makes that worker wait until
            // then.
            AppState.getInstance().checkGoalPending = true;
            bShowGoalTypeDialog = true;

            // Codes 510, 511 and 520 to 524 each have their own message. Any other code falls back
            // to goal_ret_default.
            switch (result) {
                case 510:
                    goalMsg = R.string.goal_ret_510;
                    break;

                case 511:
                    goalMsg = R.string.goal_ret_511;
                    break;

                case 520:
                    goalMsg = R.string.goal_ret_520;
                    break;
                case 521:
                    goalMsg = R.string.goal_ret_521;
                    break;
                case 522:
                    goalMsg = R.string.goal_ret_522;
                    break;
                case 523:
                    goalMsg = R.string.goal_ret_523;
                    break;
                case 524:
                    goalMsg = R.string.goal_ret_524;
                    break;
                default:
                    goalMsg = R.string.goal_ret_default;
                    break;
            }

            checkGoalResultPopup = new Dialog(AtlanSmart.appContext);
            checkGoalResultPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);


            LayoutInflater inflater = (LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.login_popup, null);
            TextView title = customView.findViewById(R.id.login_title);
            title.setText(R.string.messagebox_title_information);
            TextView content = (TextView) customView.findViewById(R.id.login_guide_txt);
            content.setText(goalMsg);

            TextView LoginNo = (TextView) customView.findViewById(R.id.login_no);
            // "No": sends the rerun with bPOIRoad and bGoalCheck both false. The request's third
            // int is then 0 (false or false), and its fourth int is 1 because it carries
            // !bGoalCheck.
            LoginNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bYesNoGoalType = false;
                    bShowGoalTypeDialog = false;
                    RouteSimpleLine(MgrConfig.getInstance().m_nCellIdxWayfinding, false, false, getViaRoadPOIStatus(), routeResultListener, option[0], option[1]);
                    checkGoalResultPopup.dismiss();
                }
            });


            TextView LoginOk = (TextView) customView.findViewById(R.id.login_yes);
            // "Yes": sends the rerun with bPOIRoad true, so the third and fourth request ints are
            // both 1 whatever the other flags hold.
            LoginOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bYesNoGoalType = true;
                    bShowGoalTypeDialog = false;
                    RouteSimpleLine(MgrConfig.getInstance().m_nCellIdxWayfinding, true, false, getViaRoadPOIStatus(), routeResultListener, option[0], option[1]);
                    checkGoalResultPopup.dismiss();
                }
            });

            checkGoalResultPopup.setContentView(customView);
            // With setCancelable(false) the back key does not cancel the dialog, so the cancel
            // listener runs only if cancel() is called directly.
            checkGoalResultPopup.setCancelable(false);
            checkGoalResultPopup.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    bYesNoGoalType = false;
                    bShowGoalTypeDialog = false;
                    MapAnimManager.getInstance().setDrawEnabled(false);
                }
            });
            checkGoalResultPopup.setCanceledOnTouchOutside(false);
            checkGoalResultPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkGoalResultPopup.show();

            return true;
        }

        return true;
    }

    public static void clearCheckGoalTypeStatus(){
        bYesNoGoalType = false;
    }

    // Maps a checkbox index to a route option code. Index 0 gives 1, index 1 gives 4 and index 2
    // gives 2; in truck mode those three become 32, 64 and 128. Index 3 gives 8 in every mode, and
    // any other index gives 2. GetRouteIdx maps these codes back to indexes.
    public static int GetRouteOption(int idx) {
        int option = 2;

        switch (idx) {
            case 0:
                // 최적길 or 추천길1
                option = 1;
                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
                    option = 32;
                }
                break;
            case 1:
                option = 4;
                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
                    option = 64;
                }
                break;
            case 2:
                option = 2;
                if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
                    option = 128;
                }
                break;
            case 3:
                // 고속도로 이용
                option = 8;
                break;
            default:
                break;
        }

        return option;
    }

    // Returns the live m_routeOptions array, not a copy, so writes by the caller change the stored
    // options.
    public static int[] getRequestRouteOption() {
        return m_routeOptions;
    }

    // The array length must equal routeOptionCount, or IllegalArgumentException is thrown. Bike
    // mode always returns {16, 4}. Otherwise the first checked box from index 1 upward sets the
    // second value, and box 0 is never examined. For example, truck mode with box 2 checked gives
    // {32, 128}. With nothing checked past box 0 the result is {1, 4}.
    public static int[] getRequestRouteOption(CheckBox[] checkboxs)
    {
        if( checkboxs == null || checkboxs.length != AppState.getInstance().routeOptionCount )
        {
            throw new IllegalArgumentException();
        }
        if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.BIKE) {
            return new int[]{16, 4};

        } else {
            for (int i = 1; i < AppState.getInstance().routeOptionCount; i++) {
                if (checkboxs[i].isChecked()) {
                    if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
                        return new int[]{32, GetRouteOption(i)};
                    } else {
                        return new int[]{1, GetRouteOption(i)};
                    }
                }
            }
        }
        return new int[]{1, 4};
    }

    // Rewrites the array returned for the current mode to {1, 4} when its first entry is 0 or 16,
    // or equals its second entry. For example, {4, 4} becomes {1, 4}, and {1, 2} is left alone.
    // Nothing is returned; the change happens only in that array.
    public static void checkRouteOptions() {
        int[] routeOpt = MgrConfig.getInstance().naviMode.getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
        int first = routeOpt[0];
        if (first == routeOpt[1] || first == 0 || first == 16) {
            routeOpt[0] = 1;
            routeOpt[1] = 4;
        }
    }

    public static boolean RouteSimpleLine(int selectIdx) {
        return RouteSimpleLine(selectIdx, null);
    }

    // Uses the current mode's default options and derives all three road/goal flags from the
    // current detail location and the stopover records.
    public static boolean RouteSimpleLine(int selectIdx, RouteResultListener routeResultListener) {
        int[] option = MgrConfig.getInstance().naviMode.getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
        return RouteSimpleLine(selectIdx, getGoalRoadPOIStatus(), getGoalCheckStatus(), getViaRoadPOIStatus(), routeResultListener, option);
    }

    // Starts a search and returns before the engine answers; the result later reaches
    // getRouteResult. Phone-side searches first need a network connection, GPS, and no search
    // already pending; if any check fails it returns false without sending anything. A worker
    // thread then waits out any goal-type dialog, sends five little-endian ints to the engine, and
    // the usage log is sent from the calling thread. option must hold at least two ints.
    public static boolean RouteSimpleLine(int selectIdx, boolean bPOIRoad, boolean bGoalCheck, boolean bViaRoad, final RouteResultListener routeResultListener,final int... option) {

        m_bInvokeStatus = false;
        // The state is marked as waiting (2) before any precondition check, so it stays at 2 even
        // when this call returns false.
        mRoutingResultState = ROUTE_INIT + 1;

        // AA summary searches skip the network, GPS and busy checks. They never mark routing as
        // pending, and they pre-answer the goal type as yes.
        if (m_bIsStartRouteSummaryGuideFromAA == false) {
            if(DialogHelper.checkNetworkConnected() == false) return false;

            if(DialogHelper.showGpsDialogIfNeeded() == false ){
                AppState.getInstance().routeGuideFlag = false;
                DialogHelper.dismissDialogsAsync();
                return false;
            }

             if(RouteManager.isRouting()){
                 AppState.getInstance().routeGuideFlag = false;
                 DialogHelper.dismissDialogsAsync();
                 return false;
             }

            // If the selected saved location is a road POI, the goal type is answered yes at once
            // and the dialog is suppressed. Otherwise, and also when selectIdx is out of range,
            // the search is marked as pending.
            if (selectIdx >= 0 && MgrConfig.getInstance().m_stLocSave.size() > selectIdx) {
                if (MgrConfig.getInstance().m_stLocSave.get(selectIdx).m_nRoadPoi == 1) {
                    bYesNoGoalType = true;
                    bShowGoalTypeDialog = false;
                    RouteManager.setCheckRouting(false);
                } else {
                    RouteManager.setCheckRouting(true);
                }
            } else {
                RouteManager.setCheckRouting(true);
            }
        } else {
            RouteManager.setCheckRouting(false);
            bYesNoGoalType = true;
        }

        MgrConfig.getInstance().DrawMap(false, false);
        // Everything below runs on a new thread so that waiting for the dialog does not block the
        // UI thread that must answer it.
        Thread thread = new Thread(() -> {
            // waits until the goal type dialog has been answered
            try {
                // Polls every 100 ms for as long as the flag stays true. An interrupt only ends
                // the wait early; the request is still sent.
                while (bShowGoalTypeDialog) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A goal check answered through the dialog had hidden the loading indicator, so it is
            // shown again here, and the pending mark is consumed.
            if (AppState.getInstance().checkGoalPending) {
                AppState.getInstance().routeGuideFlag = true;
                DialogHelper.showLoadingAsync();
                AppState.getInstance().checkGoalPending = false;
            }

            if(m_routeResultListener != null) {
                m_routeResultListener = null;
            }
            // The listener is installed only now, after the wait, so a listener stays in place
            // while a goal-check dialog is open.
            m_routeResultListener = routeResultListener;

            m_routeOptions = option;
            int[] opt = new int[]{option[0], option[1]};
            // When getValidServiceData() is 1 and waypoints exist, the first option is replaced by
            // the current m_nSelectRouteOption, and only the second option comes from the caller.
            if (MgrConfig.getInstance().getValidServiceData() == 1) {
                if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
                    opt[0] = MgrConfig.getInstance().m_nSelectRouteOption;
                    opt[1] = option[1];
                }
            }
            MgrConfig.getInstance().m_nSelectRouteOption = opt[0];
            AppState.getInstance().setRouteOption(0);
            // The request layout is five little-endian ints in 20 bytes: two options, goal-type
            // flag, goal-check flag, via-road flag. For example, "Yes" with options {1, 4} and a
            // road-POI stopover sends {1, 4, 1, 1, 1}.
            ByteBuffer buff = ByteBuffer.allocate(20);
            buff.order(ByteOrder.LITTLE_ENDIAN);
            buff.position(0);
            buff.putInt(opt[0]);
            buff.putInt(opt[1]);
            buff.putInt(bPOIRoad || bYesNoGoalType ? 1 : 0);
            buff.putInt(bPOIRoad || !bGoalCheck? 1 : 0);
            buff.putInt(bViaRoad ? 1 : 0);

            // The dialog state is reset before the native call, so the next search starts with no
            // answer stored.
            bYesNoGoalType = false;
            bShowGoalTypeDialog = false;

            Natives.JNIViewSearchResult(buff.array(), 1, null);

        });
        thread.start();

        // Runs on the calling thread right after the worker is started, so the usage log can go
        // out before the engine request does.
        sendSchLog2(selectIdx);
        Log.e("SearchLog", "정상 실행 log올린다.");
        return true;
    }

    // ResetVariableRerouteConfigAA zeroes the counter before it is written, so this always sends
    // one little-endian 0 with command 8.
    public static int RerouteTPEG()
    {
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();
        ResetVariableRerouteConfigAA();
        buff.putInt(RouteManager.m_nTpegRerouteFromAA);
        Natives.JNIRouteManager(buff.array(), 8, null);
        return 0;
    }
    // Sets the counter to 1 only for this one request, sends it with command 8, then resets it.
    // All three counters end up at 0, and the engine is told so.
    public static int RerouteTPEGAA(){
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();
        ResetVariableRerouteConfigAA();
        RouteManager.m_nTpegRerouteFromAA = 1;
        buff.putInt(RouteManager.m_nTpegRerouteFromAA);
        Natives.JNIRouteManager(buff.array(), 8, null);
        ResetVariableRerouteConfigAA();

        return 0;
    }



    public static int Reroute() {
        return Reroute(null);
    }

    // The listener is replaced only when one is given; passing null keeps whichever listener is
    // already waiting. getCurSelectOption runs first so that a bike reroute sends option 16. The
    // 8-byte request is {option, 0}, sent with command 2.
    public static int Reroute(RouteResultListener routeResultListener) {
        mRoutingResultState = ROUTE_INIT + 1;

        if(routeResultListener != null) {
            if(m_routeResultListener != null) {
                m_routeResultListener = null;
            }
            m_routeResultListener = routeResultListener;
        }
        RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
        ByteBuffer buff = ByteBuffer.allocate(8);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();
        getCurSelectOption();
        buff.putInt(MgrConfig.getInstance().m_nSelectRouteOption);
        ResetVariableRerouteConfigAA();
        buff.putInt(RouteManager.m_nAutoRerouteFromAA);
        Natives.JNIRouteManager(buff.array(), 2, null);
        return 0;
    }

    public static int Reroute(int nOption) {
        return Reroute(nOption, null);
    }

    // Sends {nOption, 0} with command 5, using the caller's option without the bike adjustment
    // that the no-argument reroute applies.
    public static int Reroute(int nOption, RouteResultListener routeResultListener ) {
        mRoutingResultState = ROUTE_INIT + 1;

        if(routeResultListener != null) {
            if(m_routeResultListener != null) {
                m_routeResultListener = null;
            }
            m_routeResultListener = routeResultListener;
        }
        ByteBuffer buff = ByteBuffer.allocate(8);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();
        buff.putInt(nOption);
        ResetVariableRerouteConfigAA();
        buff.putInt(RouteManager.m_nUserRerouteFromAA);
        Natives.JNIRouteManager(buff.array(), 5, null);
        return 0;
    }

    // Same as the manual reroute but sends {nOption, 1}. The user counter is left at 1 afterwards,
    // which makes the handler rerun a goal-checked result silently rather than show the dialog.
    public static int RerouteAA(int nOption, RouteResultListener routeResultListener)
    {
        mRoutingResultState = ROUTE_INIT + 1;

        if (routeResultListener != null) {
            if (m_routeResultListener != null) {
                m_routeResultListener = null;
            }
            m_routeResultListener = routeResultListener;
        }

        ByteBuffer buff = ByteBuffer.allocate(8);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();
        buff.putInt(nOption);
        ResetVariableRerouteConfigAA();
        RouteManager.m_nUserRerouteFromAA = 1;
        buff.putInt(RouteManager.m_nUserRerouteFromAA);

        Natives.JNIRouteManager(buff.array(), 5, null);
        return 0;
    }

    // Sends {m_nSelectRouteOption, 1} with command 2 and leaves the auto counter at 1 for the
    // handler. Unlike Reroute(listener), it does not pass through getCurSelectOption first.
    public static int RerouteAA(RouteResultListener routeResultListener) {
        mRoutingResultState = ROUTE_INIT + 1;

        if (routeResultListener != null) {
            if (m_routeResultListener != null) {
                m_routeResultListener = null;
            }
            m_routeResultListener = routeResultListener;
        }
        RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
        ByteBuffer buff = ByteBuffer.allocate(8);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();
        buff.putInt(MgrConfig.getInstance().m_nSelectRouteOption);
        ResetVariableRerouteConfigAA();
        RouteManager.m_nAutoRerouteFromAA = 1;
        buff.putInt(RouteManager.m_nAutoRerouteFromAA);
        Natives.JNIRouteManager(buff.array(), 2, null);
        return 0;
    }

    // Synchronous test reroute. It sends the current option with command 100 and returns the first
    // little-endian int the engine writes back.
    public static int TestReroute() {
        ByteBuffer buff = ByteBuffer.allocate(4);
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        buff.order(order);
        buff.clear();
        getCurSelectOption();
        buff.putInt(MgrConfig.getInstance().m_nSelectRouteOption);
        ByteBuffer result = ByteBuffer.allocate(4);
        result.order(order);
        Natives.JNIRouteManager(buff.array(), 100, result.array());
        result.position(0);
        return result.getInt();
    }

    // Cancels the phone route. The engine receives a 0 flag with command 3. When the state is 3
    // and a stop record is waiting, the stop details from the last known location are filled in
    // and the record is handed to DriverTypeLogManager. With no last location the record is handed
    // over without them. The record is then cleared either way.
    public static void CancelRoute() {

        m_bIsCancelRouteFromAA = false;
        ResetVariableRerouteConfigAA();
        AppState.getInstance().cancelFlag = false;
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();
        buff.putInt(m_bIsCancelRouteFromAA ? 1 : 0);

        Natives.JNIEngineModuleManager(buff.array(), 3, null);
        MgrConfig.getInstance().m_bFixMapMatching = false;
        AppState.getInstance().viaCount = 0;
        RouteManager.clearCheckGoalTypeStatus();

        if(StateMachine.getInstance().getStateId() == 3){
            if (AppState.getInstance().rgStopStyle != null) {
                if (AppState.getLastLocation() != null) {
                    AppState.getInstance().stopType = 1;
                    AppState.getInstance().rgStopStyle.setRgStopRemainDist(MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainDistance);
                    AppState.getInstance().rgStopStyle.setActdrvDistance(MgrConfig.getInstance().m_stDriveInfo.distanceInfo.drivenDistance);
                    AppState.getInstance().rgStopStyle.setActdrvTime(MgrConfig.getInstance().m_stDriveInfo.distanceInfo.drivenTime);
                    AppState.getInstance().rgStopStyle.setEventTime(DriverTypeLogManager.translateDate(AppState.getLastLocation().getTime()));
                    AppState.getInstance().rgStopStyle.setAddrname(DriverTypeLogManager.getCurrentAddress());
                    LongBox nLCode = new LongBox();
                    EngineSettings.convertCoordinate(AppState.getLastLocation().getLongitude(), AppState.getLastLocation().getLatitude(), nLCode);
                    AppState.getInstance().rgStopStyle.setAddrcode(nLCode.value);
                    double[] pos = new double[]{AppState.getLastLocation().getLongitude(), AppState.getLastLocation().getLatitude()};
                    AppState.getInstance().rgStopStyle.setPos(pos);
                    AppState.getInstance().rgStopStyle.setAngle(DriverTypeLogManager.
                            editAngle(NumericConverter.shortToByte((short)(AppState.getLastLocation().getBearing() / 2))));
                    AppState.getInstance().rgStopStyle.setRgStopType(AppState.getInstance().stopType);
                }
                DriverTypeLogManager.getInstance().setRgStopStyleList(AppState.getInstance().rgStopStyle);
                AppState.getInstance().rgStopStyle = null;
                AppState.getInstance().rgStopPending = false;
                AppState.getInstance().rgStopDone = false;
            }
        }
        DriverTypeLogManager.getInstance().setStandstillFinishedRGService(false);
        ModuleDraw.getInstance().fetchMapState();
        MgrConfig.getInstance().initRGServiceDataSlot();
    }
    public static void AddViaPointGuideData() {
        Natives.JNIRouteManager(null, 105,null);
    }

    public static void DeleteTruckGuideData() {
        Natives.JNIRouteManager(null, 104,null);
    }

    // Sends the point's x and y and reads a 19-byte reply: status int, POI id int, then 11 bytes
    // of station id (4 + 4 + 11). The id is decoded with the platform charset and trimmed. Status
    // 1 selects that station and then resets the status to 0. Returns false in every case.
    public static boolean ClickEV(GeoPoint point) {
        ByteBuffer buff = ByteBuffer.allocate(8);
        ByteBuffer result = ByteBuffer.allocate(19);
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        buff.order(order);
        buff.position(0);
        result.order(order);
        result.clear();
        buff.putInt(point.getX());
        buff.putInt(point.getY());
        Natives.JNIRouteManager(buff.array(), 22, result.array());
        result.position(0);
        EvSelectInfo info = AppState.evSelectInfo;
        info.status = result.getInt();
        info.poiId = result.getInt();
        // 11 bytes of station id follow the two ints
        ByteBuffer sidBuff = ByteBuffer.allocate(11);
        sidBuff.order(order);
        result.get(sidBuff.array(), 0, 11);
        info.sid = new String(sidBuff.array()).trim();
        sidBuff.clear();
        buff.clear();
        result.clear();
        if (info.status == 1) {
            Log.d("EvClick", "poiID :: " + info.poiId + ", sid :: " + info.sid);
            AppState.getInstance().selectEvStation(info.sid);
            info.status = 0;
        }
        return false;
    }

    // AA counterpart of CancelRoute. It sends flag 1 with command 3, writes no stop record, and
    // resets the AA slot data and the AA summary (command 2).
    public static void CancelRouteAA() {
        m_bIsCancelRouteFromAA = true;
        ResetVariableRerouteConfigAA();
        AppState.getInstance().cancelFlag = false;
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();
        buff.putInt(m_bIsCancelRouteFromAA ? 1 : 0);

        Natives.JNIEngineModuleManager(buff.array(), 3, null);
        MgrConfig.getInstance().m_bFixMapMatching = false;
        AppState.getInstance().viaCount = 0;

        RouteManager.clearCheckGoalTypeStatus();

        ModuleDraw.getInstance().fetchMapState();
        MgrConfig.getInstance().initRGServiceDataSlotAA();
        Natives.JNIRouteSummaryInfoAA(null, 2, null);
    }


    // resetVariableRerouteAA runs before the puts, so this always sends three zero ints (12 bytes)
    // with command 109.
    public static void ResetVariableRerouteConfigAA()
    {
        ByteBuffer buff = ByteBuffer.allocate(12);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();
        resetVariableRerouteAA();
        buff.putInt(RouteManager.m_nAutoRerouteFromAA);
        buff.putInt(RouteManager.m_nUserRerouteFromAA);
        buff.putInt(RouteManager.m_nTpegRerouteFromAA);
        Natives.JNIRouteManager(buff.array(), 109, null);
    }

    public static void resetVariableRerouteAA()
    {
        RouteManager.m_nAutoRerouteFromAA = 0;
        RouteManager.m_nUserRerouteFromAA = 0;
        RouteManager.m_nTpegRerouteFromAA = 0;
    }
    // Rebuilds the current search item from the backup that SetBackUpCourseInfo wrote.
    public static void RestoreSearchItem() {
        SetSearchItem(MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.toLocInfo());
    }


    // Swaps the endpoints with two ChangeLocation calls. The first, flagged reverseRouting, uses
    // the old start; the second, flagged reverseSetStart, uses the old goal. Then the summary is
    // initialised (command 3) and the search reruns with the mode's default options.
    public static void reverseRoute(int option, final RouteResultListener listener) {
        AppState.getInstance().reverseSetStart = false;
        AppState.getInstance().reverseRouting = true;
        MgrConfigCourseInfo.getInstance().ChangeLocation(MgrConfigCourseInfo.getInstance().m_StartPosInfo);
        AppState.getInstance().reverseSetStart = true;
        AppState.getInstance().reverseRouting = false;
        MgrConfigCourseInfo.getInstance().ChangeLocation(MgrConfig.getInstance().m_stDetailLocInfo);
        Natives.JNIRouteSummaryInfo(null, 3, null);
        RouteSimpleLine(0, listener);
    }

    public static int getRouteResultState()
    {
        return mRoutingResultState;
    }

    public static void initRouteResultState()
    {
        mRoutingResultState = ROUTE_INIT;
    }

    // mCheckRouting is cleared when a summary AA search starts in RouteSimpleLine and by the
    // result handler.
    public static boolean isRouting()
    {
        return mCheckRouting;
    }

    // Uses the non-short-circuit "|", so both flags are read. It is true when either road-POI flag
    // on the goal is 1.
    public static boolean getGoalRoadPOIStatus()
    {
        return (MgrConfig.getInstance().m_stDetailLocInfo.m_nRoadPoi == 1) |
                (MgrConfig.getInstance().m_stDetailLocInfo.RMDRoadPOI == 1);
    }

    // With no waypoints the answer is false. Otherwise the temp stopover is checked when it has a
    // title, and the current stopover when it does not. Either road-POI flag set to 1 makes the
    // answer true.
    public static boolean getViaRoadPOIStatus()
    {
        boolean m_bViaRoad = false;

        if(MgrConfigCourseInfo.getInstance().GetMidWayCount() != 0) {
            if (MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.m_szLocTitle.equals("")) {
                m_bViaRoad = MgrConfigCourseInfo.getInstance().m_StopoverInfo.m_nRoadPoi == 1;
                m_bViaRoad |= MgrConfigCourseInfo.getInstance().m_StopoverInfo.RMDRoadPOI == 1;
            } else {
                m_bViaRoad = MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.m_nRoadPoi == 1;
                m_bViaRoad |= MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.RMDRoadPOI == 1;
            }
        }

        return m_bViaRoad;

    }

    // True only outside state 102 and when the goal's m_nRoadPoi is exactly 0.
    public static boolean getGoalCheckStatus()
    {
        boolean bCanPdestroy = StateMachine.getInstance().getStateId() != 102;
        return  bCanPdestroy && MgrConfig.getInstance().m_stDetailLocInfo.m_nRoadPoi == 0;
    }

    public static void StartRouteSummaryGuide(LOCINFO stGoal) {
        StartRouteSummaryGuide(stGoal, true);
    }

    // Marks the search as AA-origin before delegating. option must hold at least two ints, because
    // both are read before the delegate checks its length.
    public static void StartRouteSummaryGuideAA(LOCINFO stGoal, final RouteResultListener routeResultListener, final int... option) {
        MgrConfig.getInstance().m_bCourseInfoFlag = true;
        RouteManager.m_bIsStartRouteSummaryGuideFromAA = true;
        StartRouteSummaryGuide(stGoal, true, routeResultListener, option[0], option[1]);
    }

    // Phone entry point. It clears the AA marker and uses the current mode's default options with
    // no listener.
    public static void StartRouteSummaryGuide(LOCINFO stGoal, boolean bUseCurrent) {
        int[] routeOpt = MgrConfig.getInstance().naviMode.getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
        MgrConfig.getInstance().m_bCourseInfoFlag = false;
        RouteManager.m_bIsStartRouteSummaryGuideFromAA = false;
        StartRouteSummaryGuide(stGoal, bUseCurrent, null, routeOpt[0], routeOpt[1]);
    }

    // Prepares the goal and starts a search. option must hold exactly two ints and stGoal must be
    // non-null, or IllegalArgumentException is thrown, though SetIsStartRouteSummaryGuideFromAA
    // has already run by then. The goal is copied once, and that copy is stored as the detail
    // location, as backup slot 0 (phone) or slot 1 (AA), and as the goal backup unless reversing.
    // If RouteSimpleLine refuses, the failure rollback runs.
    public static void StartRouteSummaryGuide(LOCINFO stGoal, boolean bUseCurrent, final RouteResultListener routeResultListener, final int... option){

        MgrConfig.getInstance().SetIsStartRouteSummaryGuideFromAA();

        if(option.length != 2 || stGoal == null){
            throw new IllegalArgumentException();
        }
        // bUseCurrent false shows the loading indicator here. The one-argument overload passes
        // true and skips it.
        if(!bUseCurrent){
            AppState.getInstance().routeGuideFlag = true;
            DialogHelper.showLoadingAsync();
        }
        AppState.getInstance().routeFailed = false;
        // The multi-entrance indexes are reset to four zeros for the new goal.
        MgrConfig.getInstance().m_nMultiEntIndex = new int[4];
        LOCINFO stGoalItem = stGoal.Copy();
        AppState.getInstance().routeMode = 2;
        MgrConfig.getInstance().DrawMap(false, false);

        MgrConfig.getInstance().m_stDetailLocInfo = stGoalItem;
        if (m_bIsStartRouteSummaryGuideFromAA == false) {
            MgrConfig.getInstance().m_stDetailLocInfoBackup[0] = stGoalItem;
        } else {
            MgrConfig.getInstance().m_stDetailLocInfoBackup[1] = stGoalItem;
        }
        if(AppState.getInstance().reverseRouting == false ) {
            MgrConfig.getInstance().setGoalPosBackup(stGoalItem);
        }
        MgrConfigCourseInfo.getInstance().SetRouteflagInfo(stGoalItem, AppState.getInstance().getSelectedRoute());
        SetSearchItem(stGoalItem);

        // The summary is initialised (command 3) on the phone or AA side before the request, so
        // the result has a summary to fill.
        if (m_bIsStartRouteSummaryGuideFromAA == false) {
            Natives.JNIRouteSummaryInfo(null, 3,null);
        } else {
            Natives.JNIRouteSummaryInfoAA(null, 3,null);
        }

        if(!RouteSimpleLine(MgrConfig.getInstance().m_nCellIdxWayfinding, getGoalRoadPOIStatus(), getGoalCheckStatus(), getViaRoadPOIStatus(), routeResultListener, option[0], option[1])) {
            MapAnimManager.getInstance().setDrawEnabled(false);
            setFlagWhenFailedSearchRoute();
        }

    }


    // Copies the location into the current search item and stamps it with the current local date
    // and time. extraText is given the phone number, as telNum is. Entrance coordinates go into a
    // new 16 x 2 array only when entCnt is above 0; copying a source with more than 16 entries
    // throws.
    public static void SetSearchItem(LOCINFO stLocInfo) {
        MgrConfigCourseInfo.getInstance().m_kSearchItem.extraCode = 0;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.extraFlag = 0;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.searchType = stLocInfo.m_nSearchTYPE;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.poiId = stLocInfo.m_nPoiID;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.poiX = stLocInfo.m_nPoiCoordX;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.poiY = stLocInfo.m_nPoiCoordY;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.entX = stLocInfo.m_nEPoiCoordX;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.entY = stLocInfo.m_nEPoiCoordY;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.poiName = stLocInfo.m_szLocTitle;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.subTitle = stLocInfo.m_szLocSubTitle;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.lcodeAddress = stLocInfo.m_szLcodeAddress;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.hcodeAddress = stLocInfo.m_szHcodeAddress;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.newAddress = stLocInfo.m_szNewAddress;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.jibunAddress = stLocInfo.m_szJibun;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.buildingName = stLocInfo.m_szBuildingName;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.distance = stLocInfo.m_nDistance;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.telNum = stLocInfo.m_szTelNum;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.extraText = stLocInfo.m_szTelNum;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.attachedBuildingCount = stLocInfo.m_bAttatchedBuilding ? 1 : 0;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.schTime = stLocInfo.m_strSchTime;
        MgrConfigCourseInfo.getInstance().m_kSearchItem.resultId = stLocInfo.m_strResultId;
        // current date and time, split into its parts
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.KOREA);
        String strCurDate = sdfNow.format(new Date(System.currentTimeMillis()));
        // The dotted format gives exactly six numeric tokens, read in order as year, month, day,
        // hour, minute and second.
        StringTokenizer st= new StringTokenizer(strCurDate,".");
        MgrConfigCourseInfo.getInstance().m_kSearchItem.year = Integer.parseInt(st.nextToken());
        MgrConfigCourseInfo.getInstance().m_kSearchItem.month = Integer.parseInt(st.nextToken());
        MgrConfigCourseInfo.getInstance().m_kSearchItem.day = Integer.parseInt(st.nextToken());
        MgrConfigCourseInfo.getInstance().m_kSearchItem.hour = Integer.parseInt(st.nextToken());
        MgrConfigCourseInfo.getInstance().m_kSearchItem.minute = Integer.parseInt(st.nextToken());
        MgrConfigCourseInfo.getInstance().m_kSearchItem.second = Integer.parseInt(st.nextToken());
        MgrConfigCourseInfo.getInstance().m_kSearchItem.entCnt = stLocInfo.m_nEntCnt;
        if (MgrConfigCourseInfo.getInstance().m_kSearchItem.entCnt > 0) {
            MgrConfigCourseInfo.getInstance().m_kSearchItem.entPoiCoordArr = new int[16][2];
            System.arraycopy(stLocInfo.m_nEPoirCoordArr, 0, MgrConfigCourseInfo.getInstance().m_kSearchItem.entPoiCoordArr, 0,
                    stLocInfo.m_nEPoirCoordArr.length);
        }
        MgrConfigCourseInfo.getInstance().m_bsearchCourseInfo = true;
    }

    // Sends one usage record for a started search: region code, age group, gender, POI id, user
    // code, encrypted coordinates, category, page and position. The network call is queued and its
    // reply is only logged. Any exception during preparation is caught and printed, so a logging
    // failure never reaches RouteSimpleLine.
    public static void sendSchLog2(int pos)
    {
        int nAgeGroup;
        int nGenger;

        try {
            MgrConfig mc = MgrConfig.getInstance();
            AesCipher cu = mc.m_cipher;
            MgrConfig.getInstance().GetCurWgs84();
            LongBox nLCode = new LongBox();
            EngineSettings.convertCoordinate(MgrConfig.getInstance().m_GpsInfo.lon, MgrConfig.getInstance().m_GpsInfo.lat, nLCode);

            if(AtlanSmart.prefs.getBoolean("loginState", false))
            {
                // A logged-in user with a birth string shorter than 8 characters gets group 11.
                // Otherwise yyyyMMdd is parsed, one year is taken off if this year's birthday has
                // not passed yet, and the age is divided by 10. For example, age 35 gives group 3.
                // A logged-out user gets group 11 and gender 3.
                if (MgrConfigJoin.getInstance().m_UserProfile.birth == null || MgrConfigJoin.getInstance().m_UserProfile.birth.isEmpty() || MgrConfigJoin.getInstance().m_UserProfile.birth.length() < 8) {
                    nAgeGroup = 11;
                } else {
                    Calendar birthday = Calendar.getInstance(), today = Calendar.getInstance();
                    int nYear = Integer.parseInt(MgrConfigJoin.getInstance().m_UserProfile.birth.substring(0,4));
                    int nMonth = Integer.parseInt(MgrConfigJoin.getInstance().m_UserProfile.birth.substring(4,6));
                    int nDay = Integer.parseInt(MgrConfigJoin.getInstance().m_UserProfile.birth.substring(6,8));
                    birthday.set(Calendar.YEAR, nYear);
                    birthday.set(Calendar.MONTH, nMonth - 1);
                    birthday.set(Calendar.DATE, nDay);

                    int nAge = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

                    if ((birthday.get(Calendar.MONTH) > today.get(Calendar.MONTH)) || (birthday.get(Calendar.MONTH) == today.get(Calendar.MONTH) && birthday.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)))
                        nAge--;

                    nAgeGroup = nAge / 10;
                }

                nGenger = MgrConfigJoin.getInstance().m_UserProfile.gender;
            }
            else
            {
                nAgeGroup = 11;
                nGenger   = 3;
            }

            int useddb = 0;
            Log.e("SearchLog", "길찾기시");
            // A search state not listed here leaves the category at 0.
            switch (MgrConfig.getInstance().m_RpSearchState){
                case SEARCH_RECENT:
                    //최근장소
                    useddb = 6;
                    Log.e("SearchState","검색 스테이트 - 최근장소");
                    break;
                case SEARCH_FAVORITE:
                    //담아둔곳
                    Log.e("SearchState","검색 스테이트 - 담아둔곳");
                    useddb = 7;

                    break;
                case SEARCH_HOMEOFFICE:
                    //집으로 회사로
                    Log.e("SearchState","검색스테이트-집으로, 회사로");
                    useddb = 13;

                    break;
                case SEARCH_SUBBUILDING:
                case SEARCH_UNIFISEARCH:
                    // 부속건물 , 통합검색
                    if(MgrConfig.getInstance().m_RpSearchState == SEARCH_SUBBUILDING){
                        Log.e("SearchState","검색 스테이트-부속건물");
                    }else {
                        Log.e("SearchState","검색 스테이트 - 통합검색");
                    }
                    // The unified and sub-building searches split further by m_nSearchType: 3
                    // gives 2, 4 gives 3, 5 or 7 gives 4, 10 gives 5, and anything else gives 1.
                    switch (MgrConfig.getInstance().m_nSearchType){
                        case 3:
                            useddb = 2;
                            break;
                        case 4:
                            useddb = 3;
                            break;
                        case 5:
                        case 7:
                            useddb = 4;
                            break;
                        case 10:
                            useddb = 5;
                            break;
                        default:
                            useddb = 1;
                            break;

                    }
                    break;
                case SEARCH_SHARE:
                    //목적지공유
                    Log.e("SearchState","검색스테이트-목적지공유");
                    useddb = 16;

                    break;
                case SEARCH_MAP:
                    //지도에서 길찾기
                    Log.e("SearchState","검색스테이트-지도에서 길찾기");
                    useddb = 12;
                    break;
                case SEARCH_APPTOAPP:
                    //검색스테이트-App to App
                    Log.e("SearchState","검색스테이트-App to App");
                    useddb = 17;
                    break;
                case SEARCH_ATLANLIVE_FOOD:
                    //검색스테이트-아틀란라이브-맛집
                    Log.e("SearchState","검색스테이트-아틀란라이브-맛집");
                    useddb = 18;
                    break;
                case SEARCH_ATLANLIVE_CAFE:
                    //검색스테이트-아틀란라이브-카페
                    Log.e("SearchState","검색스테이트-아틀란라이브-카페");
                    useddb = 19;
                    break;
                case SEARCH_ATLANLIVE_PLAY:
                    //검색스테이트-아틀란라이브-놀러갈곳
                    Log.e("SearchState","검색스테이트-아틀란라이브-놀러갈곳");
                    useddb = 20;
                    break;
                case SEARCH_ATLANLIVE_PARKING:
                    //검색스테이트-아틀란라이브-주차장
                    Log.e("SearchState","검색스테이트-아틀란라이브-주차장");
                    useddb = 21;
                    break;
                case SEARCH_ATLANLIVE_GASSTATION:
                    //검색스테이트-아틀란라이브-주유소
                    Log.e("SearchState","검색스테이트-아틀란라이브-주유소");
                    useddb = 22;
                    break;
                case SEARCH_HOME:
                    //검색스테이트-집으로
                    Log.e("SearchState","검색스테이트-집으로");
                    useddb = 30;
                    break;
                case SEARCH_OFFICE:
                    //검색스테이트-회사로
                    Log.e("SearchState","검색스테이트-회사로");
                    useddb = 31;
                    break;
            }

            // Overwrites the search item's schTime with a 14-digit timestamp just before sending.
            // The formatter uses the default locale.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
            MgrConfigCourseInfo.getInstance().m_kSearchItem.schTime = format1.format(new Date(System.currentTimeMillis()));
            int poiid = MgrConfigCourseInfo.getInstance().m_kSearchItem.poiId;
            // A negative POI id is reported as 0.
            if(poiid < 0){
                poiid = 0;
            }
            Log.e("SearchLog", "m_nSearchTYPE:::" + MgrConfigCourseInfo.getInstance().m_kSearchItem.searchType);
            Log.e("SearchLog", "포지션::" + pos);
            Log.e("SearchLog", "useddb::" + useddb);
            Log.e("getSearchLog", "String.valueOf(nLCode.i)::" + String.valueOf(nLCode.value));
            Log.e("getSearchLog", "String.valueOf(nAgeGroup)::" + String.valueOf(nAgeGroup));
            Log.e("getSearchLog", "String.valueOf(nGenger)::" + String.valueOf(nGenger));
            Log.e("getSearchLog", "String.valueOf(nPoiID)::" + String.valueOf(poiid));
            Log.e("getSearchLog", "String.valueOf(mc.m_nUserCode)::" + String.valueOf(mc.m_nUserCode));
            Log.e("getSearchLog", "cu.encryptAES(cu.strPaddingWithZero(Double.toString( (mc.m_curWgs84X))))::" + cu.encrypt(cu.padToBlockSize(Double.toString( (mc.m_curWgs84X) ) ) ) );
            Log.e("getSearchLog", "cu.encryptAES(cu.strPaddingWithZero(Double.toString( (mc.m_curWgs84Y))))::" + cu.encrypt(cu.padToBlockSize(Double.toString( (mc.m_curWgs84Y) ) ) ));
            Log.e("getSearchLog", "String.valueOf(useddb)::" + String.valueOf(useddb));
            Log.e("getSearchLog", "MgrConfigCourseInfo.getInstance().m_kSearchItem.m_strResultId::" + String.valueOf(MgrConfigCourseInfo.getInstance().m_kSearchItem.resultId));
            Log.e("getSearchLog", "String.valueOf(mc.m_nCurPage)::" + String.valueOf(mc.m_nCurPage));
            Log.e("getSearchLog", "String.valueOf(pos+1)::" + String.valueOf(pos+1));
            Log.e("getSearchLog", "MgrConfigCourseInfo.getInstance().m_kSearchItem.m_szLocTitle::" + MgrConfigCourseInfo.getInstance().m_kSearchItem.poiName);
            Log.e("getSearchLog", "mc.m_szSearchWord_rp2::" + mc.m_szSearchWord_rp2);
            Log.e("getSearchLog", "MgrConfigCourseInfo.getInstance().m_kSearchItem.m_strSchTime::" + MgrConfigCourseInfo.getInstance().m_kSearchItem.schTime);
            Log.e("getSearchLog", "String.valueOf(\"4\")::2");
            Log.e("getSearchLog", "mc.m_stUserInfo.m_szUserID::" + mc.m_stUserInfo.userId);

            // Each coordinate is padded to the cipher block size, encrypted and sent as text. The
            // position is sent as pos + 1, so list index 0 is reported as 1.
            ServiceFactory.createLenientService(EngineSettings.getSnsSecureUrl()).
                    insertSearchUsage(String.valueOf(nLCode.value),String.valueOf(nAgeGroup),String.valueOf(nGenger),
                            String.valueOf(poiid),
                            String.valueOf(mc.m_nUserCode), cu.encrypt( cu.padToBlockSize(Double.toString( (mc.m_curWgs84X) ) ) ),
                            cu.encrypt( cu.padToBlockSize(Double.toString( (mc.m_curWgs84Y) ) ) ),
                            String.valueOf(useddb),
                            MgrConfigCourseInfo.getInstance().m_kSearchItem.resultId,
                            String.valueOf(mc.m_nCurPage), String.valueOf(pos+1),
                            MgrConfigCourseInfo.getInstance().m_kSearchItem.poiName,
                            mc.m_szSearchWord_rp2,
                            MgrConfigCourseInfo.getInstance().m_kSearchItem.schTime,
                            String.valueOf("2"),
                            mc.m_stUserInfo.userId).enqueue(new Callback<resultDefault>() {
                        @Override
                        public void onResponse(@NonNull Call<resultDefault> call, @NonNull Response<resultDefault> response) {
                            resultDefault obj = response.body();
                            if (response.isSuccessful() && response.body() != null) {
                                Log.d("RouteManger", "resultDefault success obj = " + obj.isok + ", obj.errcode = " + obj.errcode);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<resultDefault> call, @NonNull Throwable t) {
                            Log.d("RouteManger", "resultDefault Fail url = " + t.toString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Enters guidance from the phone path. It clears the AA flag and counters and the saved
    // location list, and sends the route mode. If the map controller is active, it sends the
    // lane-guide state and releases the controller, and then fires state event 7.
    static void startRouteGuide() {
        Log.d("jjj", "------------startRouteGuide()-------------");

        m_bIsStartRouteGuideFromAA = false;
        ResetVariableRerouteConfigAA();
        if (!MgrConfig.getInstance().m_stLocSave.isEmpty()) {
            MgrConfig.getInstance().m_stLocSave.clear();
            MgrConfig.getInstance().m_nListPosition = 0;
        }
        ShowRouteMode();
        if(MapController.getInstance().isActive()) {
            ModuleDraw.getInstance().sendLaneGuideState();
            MapController.getInstance().release();
        }
        StateMachine.getInstance().onEvent(7);
    }

    // AA counterpart. It saves a copy of the goal unless simulation mode is 1, sends the route
    // mode, records the trip goal and start, and loads slot 0 route data without any state event.
    public static void startRouteGuideAA() {
        Log.d("jjj", "------------startRouteGuide()-------------");

        m_bIsStartRouteGuideFromAA = true;
        ResetVariableRerouteConfigAA();
        if (!MgrConfig.getInstance().m_stLocSave.isEmpty()) {
            MgrConfig.getInstance().m_stLocSave.clear();
            MgrConfig.getInstance().m_nListPosition = 0;
        }

        if(MgrConfig.getInstance().GetSimulationMode() != 1) {
            MgrConfig.getInstance().setGoalPosBackup(MgrConfig.getInstance().m_stDetailLocInfo.Copy());
        }

        ShowRouteMode();
        // the trip's goal becomes a recent destination and its start a visit, as the phone's drive screen records them
        MgrConfig config = MgrConfig.getInstance();
        AppState.getInstance().setTripGoal(config.m_stDetailLocInfo.ToUistruct_searchitem());
        // The start time and GPS position are written into the detail location before the second
        // snapshot, so only the trip start record carries them.
        config.m_stDetailLocInfo.StartTime = System.currentTimeMillis();
        config.m_stDetailLocInfo.m_nStartPoiCoordX = config.m_GpsInfo.lon;
        config.m_stDetailLocInfo.m_nStartPoiCoordY = config.m_GpsInfo.lat;
        AppState.getInstance().setTripStart(config.m_stDetailLocInfo.ToUistruct_searchitem());
        if(MapController.getInstance().isActive()) {
            CarModuleDraw.getInstance().sendMapState();
            MapController.getInstance().release();
        }
        RouteChapterManager.getInstance().loadRouteData(0, false);
    }
    // Sends the selected option and the AA flag as two ints (command 0), copies the search item
    // into the backup, and records the current route mode as the previous one.
    static void ShowRouteMode() {
        ByteBuffer buff = ByteBuffer.allocate(8);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.position(0);
        buff.putInt(MgrConfig.getInstance().m_nSelectRouteOption);
        buff.putInt(m_bIsStartRouteGuideFromAA ? 1 : 0);
        Natives.JNIViewAdvertisement(buff.array(), 0, null);
        SetBackUpCourseInfo();
        AppState.getInstance().prevRouteMode = AppState.getInstance().routeMode;
        MgrConfig.getInstance().m_bFixMapMatching = false;
    }

    // Replaces an existing backup with a new PoiRecord and copies each field of the current search
    // item into it. Entrance coordinates get a new 16 x 2 array only when entCnt is above 0. It
    // also marks the course search info as set.
    public static void SetBackUpCourseInfo() {
        if(MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem != null){
            MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem = null;
            MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem = new PoiRecord();
        }

        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.extraCode = 0;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.extraFlag = 0;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.searchType = MgrConfigCourseInfo.getInstance().m_kSearchItem.searchType;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.poiId = MgrConfigCourseInfo.getInstance().m_kSearchItem.poiId;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.poiX = MgrConfigCourseInfo.getInstance().m_kSearchItem.poiX;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.poiY = MgrConfigCourseInfo.getInstance().m_kSearchItem.poiY;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.entX = MgrConfigCourseInfo.getInstance().m_kSearchItem.entX;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.entY = MgrConfigCourseInfo.getInstance().m_kSearchItem.entY;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.poiName = MgrConfigCourseInfo.getInstance().m_kSearchItem.poiName;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.subTitle = MgrConfigCourseInfo.getInstance().m_kSearchItem.subTitle;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.lcodeAddress = MgrConfigCourseInfo.getInstance().m_kSearchItem.lcodeAddress;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.hcodeAddress = MgrConfigCourseInfo.getInstance().m_kSearchItem.hcodeAddress;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.newAddress = MgrConfigCourseInfo.getInstance().m_kSearchItem.newAddress;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.jibunAddress = MgrConfigCourseInfo.getInstance().m_kSearchItem.jibunAddress;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.buildingName = MgrConfigCourseInfo.getInstance().m_kSearchItem.buildingName;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.distance = MgrConfigCourseInfo.getInstance().m_kSearchItem.distance;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.telNum = MgrConfigCourseInfo.getInstance().m_kSearchItem.telNum;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.extraText = MgrConfigCourseInfo.getInstance().m_kSearchItem.telNum;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.attachedBuildingCount = MgrConfigCourseInfo.getInstance().m_kSearchItem.attachedBuildingCount;
        Log.e("CourseBackup","SetBackUpCourseInfo() MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.m_szLocTitle : " +  MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.poiName);
        Log.e("CourseBackup","SetBackUpCourseInfo() MgrConfigCourseInfo.getInstance().m_kSearchItem.m_szLocTitle : " +  MgrConfigCourseInfo.getInstance().m_kSearchItem.poiName);

        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.schTime = MgrConfigCourseInfo.getInstance().m_kSearchItem.schTime;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.resultId = MgrConfigCourseInfo.getInstance().m_kSearchItem.resultId;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.year = MgrConfigCourseInfo.getInstance().m_kSearchItem.year;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.month = MgrConfigCourseInfo.getInstance().m_kSearchItem.month;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.day = MgrConfigCourseInfo.getInstance().m_kSearchItem.day;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.hour = MgrConfigCourseInfo.getInstance().m_kSearchItem.hour;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.minute = MgrConfigCourseInfo.getInstance().m_kSearchItem.minute;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.second = MgrConfigCourseInfo.getInstance().m_kSearchItem.second;
        MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.entCnt = MgrConfigCourseInfo.getInstance().m_kSearchItem.entCnt;
        if (MgrConfigCourseInfo.getInstance().m_kSearchItem.entCnt > 0) {
            MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.entPoiCoordArr = new int[16][2];
            System.arraycopy(MgrConfigCourseInfo.getInstance().m_kSearchItem.entPoiCoordArr, 0, MgrConfigCourseInfo.getInstance().m_kBackUpSearchItem.entPoiCoordArr, 0,
                    MgrConfigCourseInfo.getInstance().m_kSearchItem.entPoiCoordArr.length);
        }
        MgrConfigCourseInfo.getInstance().m_bsearchCourseInfo = true;
    }

    public static void VMSConnect() {
        Natives.JNIRouteManager(null, 19, null);
    }

    // Swaps option 16 in and out for bike mode. Entering bike mode saves any option other than 16
    // in preferences and then sets 16. Leaving it restores the saved value, or 16 if none was
    // saved. For example, 4 goes to 16 on a bike and back to 4 in a car.
    public static void getCurSelectOption()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( AtlanSmart.appContext );
        SharedPreferences.Editor editor = prefs.edit();
        if( MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.BIKE )
        {
            if (MgrConfig.getInstance().m_nSelectRouteOption != 16) {
                // Backup for some route option
                editor.putInt("selectRouteOption", MgrConfig.getInstance().m_nSelectRouteOption);
                editor.apply();
            }
            MgrConfig.getInstance().m_nSelectRouteOption = 16;
        }
        else
        {
            if( MgrConfig.getInstance().m_nSelectRouteOption == 16 )
                MgrConfig.getInstance().m_nSelectRouteOption = prefs.getInt("selectRouteOption", 16);
        }
    }

    // Same length check as the other checkbox helpers. Boxes 1 and up are unchecked and then the
    // chosen index is checked. Box 0 is not unchecked here.
    public static void changeCheckBoxState(int index, CheckBox[] checkboxs){
        if( checkboxs == null || checkboxs.length != AppState.getInstance().routeOptionCount )
        {
            throw new IllegalArgumentException();
        }
        for( int i = 1; i < AppState.getInstance().routeOptionCount; i++)
            checkboxs[i].setChecked(false);
        checkboxs[index].setChecked(true);
    }
    // Unchecks every box, then checks the box for the stored second option. If that throws, for
    // example because m_routeOptions holds fewer than two ints, it checks the box for the current
    // mode's default second option instead.
    public static void initializeCheckBox(CheckBox[] checkboxs)
    {
        if( checkboxs == null || checkboxs.length != AppState.getInstance().routeOptionCount )
        {
            throw new IllegalArgumentException();
        }
        for( int i = 0; i < AppState.getInstance().routeOptionCount; i++)
            checkboxs[i].setChecked(false);
        try {
            checkboxs[GetRouteIdx(m_routeOptions[1])].setChecked(true);
        }catch (Exception e){
            NaviMode naviMode = MgrConfig.getInstance().naviMode;
            int[] routeOption = naviMode.getRouteOptByModeType(naviMode.getCurrType(), 1);
            checkboxs[GetRouteIdx(routeOption[1])].setChecked(true);
        }
    }

    // Inverse of GetRouteOption: 1 and 32 give 0, 4 and 64 give 1, 2 and 128 give 2, and 8 gives
    // 3. Any other code gives 1, for example 16.
    public static int GetRouteIdx(int option)
    {
        int check = 1;

        switch(option)
        {
            case 1:      check = 0;  break;
            case 32:      check = 0;  break;
            case 4:			check = 1;	break;
            case 64:			check = 1;	break;
            case 2:        check = 2;  break;
            case 128:        check = 2;  break;
            case 8:      check = 3;  break;
            default:break;
        }

        return check;
    }

    // Maps an option code to its label through the app's string lookup. An unknown code gives an
    // empty string.
    public static String GetRouteOptionString(int nOption) {
        String strTxt = "";

        switch (nOption) {
            case 1:
                strTxt = AtlanSmart.getString2(R.string.routesummary_optimum);
                break;
            case 4:
                strTxt = AtlanSmart.getString2(R.string.routesummary_free);
                break;
            case 2:
                strTxt = AtlanSmart.getString2(R.string.routesummary_fast);
                break;
            case 8:
                strTxt = AtlanSmart.getString2(R.string.routesummary_highway);
                break;
            case 16:
                strTxt = AtlanSmart.getString2(R.string.routesummary_bike);
                break;
            case 32:
                strTxt = AtlanSmart.getString2(R.string.truck_route_recommand_1);
                break;
            case 64:
                strTxt = AtlanSmart.getString2(R.string.truck_route_recommand_2);
                break;
            case 128:
                strTxt = AtlanSmart.getString2(R.string.truck_route_free);
                break;
            default:
                break;
        }
        return strTxt;
    }

    // Same mapping as GetRouteOptionString, but reads the strings from the given CarContext.
    public static String GetRouteOptionStringAA( int nOption, CarContext carContext){
        String strTxt = "";

        switch(nOption)
        {
            case 1:
                strTxt = carContext.getString(R.string.routesummary_optimum);
                break;
            case 4:
                strTxt = carContext.getString(R.string.routesummary_free);
                break;
            case 2:
                strTxt = carContext.getString(R.string.routesummary_fast);
                break;
            case 8:
                strTxt = carContext.getString(R.string.routesummary_highway);
                break;
            case 16:
                strTxt = carContext.getString(R.string.routesummary_bike);
                break;
            case 32:
                strTxt = carContext.getString(R.string.truck_route_recommand_1);
                break;
            case 64:
                strTxt = carContext.getString(R.string.truck_route_recommand_2);
                break;
            case 128:
                strTxt = carContext.getString(R.string.truck_route_free);
                break;
            default:
                break;
        }
        return strTxt;
    }

    // Builds a recommend-on-route request (command 14). The header is 4 ints and the goal 2 ints;
    // a start point of 2 ints follows only when getValidServiceData() is 1. Then come 4 single
    // ints and 7 recommend ints, each string prefixed by its byte length. The base of 84 bytes is
    // 21 ints, which fits exactly when the start point is written; without it the last 8 bytes
    // stay 0.
    public static void RouteRecommend() {
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.clear();

        int reqSize = 84;

        String subCate = RecommendOnRouteManager.getInstance().getDefaultGasName();
        String menuCate = RecommendOnRouteManager.getInstance().getCateName();
        String featureCate = RecommendOnRouteManager.getInstance().getCateCode();

        AppLog.logDebugTagged("RouteManager", "RouteRecommend m_nSelectRouteOption  = " + MgrConfig.getInstance().m_nSelectRouteOption);
        AppLog.logDebugTagged("RouteManager", "RouteRecommend cateSearchType  = " + RecommendOnRouteManager.getInstance().getRouteType());
        AppLog.logDebugTagged("RouteManager", "RouteRecommend subCate  = " + subCate);
        AppLog.logDebugTagged("RouteManager", "RouteRecommend menuTag  = " + menuCate);
        AppLog.logDebugTagged("RouteManager", "RouteRecommend featureTag  = " + featureCate);

        // subCate size
        reqSize += subCate.getBytes().length;
        AppLog.logDebugTagged("RouteRecommend","recommendRouteManager subcate size :" + subCate.getBytes().length);

        // User ID size
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            reqSize += MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length;
            AppLog.logDebugTagged("RouteRecommend","recommendRouteManager m_szUserID size :" + MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length);
        }

        Log.i("RouteManager", "RouteRecommend input size = " + reqSize);

        ByteBuffer buff2 = ByteBuffer.allocate(reqSize);
        buff2.order(ByteOrder.LITTLE_ENDIAN);
        buff2.position(0);

        buff2.putInt(MgrConfig.getInstance().m_nSelectRouteOption);
        buff2.putInt(RecommendOnRouteManager.getInstance().getRouteType());
        buff2.putInt(RecommendOnRouteManager.routeOptionMode);
        buff2.putInt(RecommendOnRouteManager.getInstance().getFuelType());

        // end point
        buff2.putInt((int) (MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordX * 524288.0));
        buff2.putInt((int) (MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordY * 524288.0));
        if (MgrConfig.getInstance().getValidServiceData() == 1) {
            AppLog.logDebugTagged("test", "m_StartPoiPt_X m_bFixMapMatching : " + MgrConfig.getInstance().m_bFixMapMatching);
            // When map matching is fixed, the matched position is sent as the start. Otherwise the
            // screen-converted map centre is sent.
            if (MgrConfig.getInstance().m_bFixMapMatching) {
                buff2.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getX());
                buff2.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getY());
            } else {
                int nCenterX = 0;
                int nCenterY = 0;
                GeoPoint center = ModuleDraw.getInstance().convertWorldToScreen(ModuleDraw.getInstance().fetchCenterMapPoint());
                nCenterX = center.getX();
                nCenterY = center.getY();
                buff2.putInt(nCenterX);
                buff2.putInt(nCenterY);
            }
        }
        buff2.putInt(0);
        // The current temperature is sent when the weather data can be read. Any exception while
        // reading it writes 0 instead.
        try {
            buff2.putInt(WeatherManager.getInstance().weatherInfo.currWeather.ta);
        } catch (Exception e) {
            e.printStackTrace();
            buff2.putInt(0);
        }
        try {
            buff2.putInt(0);
        } catch (Exception e) {
            buff2.putInt(0);
        }

        // 로그인 중에만 사용..
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            // The goal-registered flag is sent only while logged in. Otherwise 0 is sent.
            buff2.putInt(MgrConfig.getInstance().m_stDetailLocInfo.m_bGoalRegist ? 1 : 0);
        } else {
            buff2.putInt(0);
        }

        buff2.putInt(RecommendOnRouteManager.getInstance().getMode());
        buff2.putInt(RecommendOnRouteManager.getInstance().getScrollOffset());
        buff2.putInt(RecommendOnRouteManager.getInstance().getFlagBits());
        buff2.putInt(RecommendOnRouteManager.getInstance().getPosX());
        buff2.putInt(RecommendOnRouteManager.getInstance().getPosY());
        buff2.putInt(RecommendOnRouteManager.getInstance().getScrollPos());
        buff2.putInt(RecommendOnRouteManager.getInstance().getScrollPosBackup());

        // subCate
        buff2.putInt(subCate.getBytes().length);
        if (subCate.getBytes().length != 0) {
            buff2.put(subCate.getBytes(), 0, subCate.getBytes().length);
        }

        // User ID
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            // A logged-in user with an empty id still gets a zero length written. A logged-out
            // user gets just the zero length.
            if (MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length > 0) {
                buff2.putInt(MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length);
                buff2.put(MgrConfig.getInstance().m_stUserInfo.userId.getBytes(), 0, MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length);
            } else {
                buff2.putInt(0);
            }
        } else {
            buff2.putInt(0);
        }

        Natives.JNIRouteManager(buff2.array(), 14, buff.array());

        buff.position(0);
    }

    // Same layout as RouteRecommend, but the temperature slot is 0 and the last four recommend
    // ints are 0. Only mode, scroll offset and flag bits carry values.
    public static void RouteEvRecommendAA(){
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(order);
        buff.clear();

        int reqSize = 84;

        String subCate = RecommendOnRouteManager.getInstance().getDefaultGasName();
        String menuCate = RecommendOnRouteManager.getInstance().getCateName();
        String featureCate = RecommendOnRouteManager.getInstance().getCateCode();

        AppLog.logDebugTagged("RouteManager", "RouteRecommend m_nSelectRouteOption  = " + MgrConfig.getInstance().m_nSelectRouteOption);
        AppLog.logDebugTagged("RouteManager", "RouteRecommend cateSearchType  = " + RecommendOnRouteManager.getInstance().getRouteType());
        AppLog.logDebugTagged("RouteManager", "RouteRecommend subCate  = " + subCate);
        AppLog.logDebugTagged("RouteManager", "RouteRecommend menuTag  = " + menuCate);
        AppLog.logDebugTagged("RouteManager", "RouteRecommend featureTag  = " + featureCate);

        reqSize += subCate.getBytes().length;
        AppLog.logDebugTagged("RouteRecommend","recommendRouteManager subcate size :" + subCate.getBytes().length);

        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            reqSize += MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length;
            AppLog.logDebugTagged("RouteRecommend","recommendRouteManager m_szUserID size :" + MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length);
        }

        Log.i("RouteManager", "RouteRecommend input size = " + reqSize);
        ByteBuffer buff2 = ByteBuffer.allocate(reqSize);
        buff2.order(order);
        buff2.position(0);

        buff2.putInt(MgrConfig.getInstance().m_nSelectRouteOption);
        buff2.putInt(RecommendOnRouteManager.getInstance().getRouteType());
        buff2.putInt(RecommendOnRouteManager.routeOptionMode);
        buff2.putInt(RecommendOnRouteManager.getInstance().getFuelType());

        // end point
        buff2.putInt((int) (MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordX * 524288.0));
        buff2.putInt((int) (MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordY * 524288.0));
        if (MgrConfig.getInstance().getValidServiceData() == 1) {
            AppLog.logDebugTagged("test", "m_StartPoiPt_X m_bFixMapMatching : " + MgrConfig.getInstance().m_bFixMapMatching);
            if (MgrConfig.getInstance().m_bFixMapMatching) {
                buff2.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getX());
                buff2.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getY());
            } else {
                int nCenterX = 0;
                int nCenterY = 0;
                GeoPoint center = ModuleDraw.getInstance().convertWorldToScreen(ModuleDraw.getInstance().fetchCenterMapPoint());
                nCenterX = center.getX();
                nCenterY = center.getY();
                buff2.putInt(nCenterX);
                buff2.putInt(nCenterY);
            }
        }
        buff2.putInt(0);
        try {
            buff2.putInt(0);
        } catch (Exception e) {
            e.printStackTrace();
            buff2.putInt(0);
        }
        try {
            buff2.putInt(0);
        } catch (Exception e) {
            buff2.putInt(0);
        }

        // 로그인 중에만 사용..
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            buff2.putInt(MgrConfig.getInstance().m_stDetailLocInfo.m_bGoalRegist ? 1 : 0);
        } else {
            buff2.putInt(0);
        }

        Log.d("AndroidAuto", "getMaximumMileage : " + RecommendOnRouteManager.getInstance().getMode());
        Log.d("AndroidAuto", "getResidualEnergy : " + RecommendOnRouteManager.getInstance().getScrollOffset());
        Log.d("AndroidAuto", "getMyCarChargeType : " + RecommendOnRouteManager.getInstance().getFlagBits());

        buff2.putInt(RecommendOnRouteManager.getInstance().getMode());
        buff2.putInt(RecommendOnRouteManager.getInstance().getScrollOffset());
        buff2.putInt(RecommendOnRouteManager.getInstance().getFlagBits());
        buff2.putInt(0);
        buff2.putInt(0);
        buff2.putInt(0);
        buff2.putInt(0);

        // subCate
        buff2.putInt(subCate.getBytes().length);
        if (subCate.getBytes().length != 0) {
            buff2.put(subCate.getBytes(), 0, subCate.getBytes().length);
        }
        // User ID
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            if (MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length > 0) {
                buff2.putInt(MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length);
                buff2.put(MgrConfig.getInstance().m_stUserInfo.userId.getBytes(), 0, MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length);
            } else {
                buff2.putInt(0);
            }
        } else {
            buff2.putInt(0);
        }

        Natives.JNIRouteManager(buff2.array(), 14, buff.array());

        buff.position(0);
    }

    // Builds byte for byte the same request as RouteEvRecommendAA. What comes back depends only on
    // the route type and category values RecommendOnRouteManager holds at the time of the call.
    public static void RouteGasRecommendAA(){
        ByteOrder order = ByteOrder.LITTLE_ENDIAN;
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(order);
        buff.clear();

        int reqSize = 84;

        String subCate = RecommendOnRouteManager.getInstance().getDefaultGasName();
        String menuCate = RecommendOnRouteManager.getInstance().getCateName();
        String featureCate = RecommendOnRouteManager.getInstance().getCateCode();

        AppLog.logDebugTagged("RouteManager", "RouteRecommend m_nSelectRouteOption  = " + MgrConfig.getInstance().m_nSelectRouteOption);
        AppLog.logDebugTagged("RouteManager", "RouteRecommend cateSearchType  = " + RecommendOnRouteManager.getInstance().getRouteType());
        AppLog.logDebugTagged("RouteManager", "RouteRecommend subCate  = " + subCate);
        AppLog.logDebugTagged("RouteManager", "RouteRecommend menuTag  = " + menuCate);
        AppLog.logDebugTagged("RouteManager", "RouteRecommend featureTag  = " + featureCate);

        reqSize += subCate.getBytes().length;
        AppLog.logDebugTagged("RouteRecommend","recommendRouteManager subcate size :" + subCate.getBytes().length);

        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            reqSize += MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length;
            AppLog.logDebugTagged("RouteRecommend","recommendRouteManager m_szUserID size :" + MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length);
        }

        Log.i("RouteManager", "RouteRecommend input size = " + reqSize);
        ByteBuffer buff2 = ByteBuffer.allocate(reqSize);
        buff2.order(order);
        buff2.position(0);

        buff2.putInt(MgrConfig.getInstance().m_nSelectRouteOption);
        buff2.putInt(RecommendOnRouteManager.getInstance().getRouteType());
        buff2.putInt(RecommendOnRouteManager.routeOptionMode);
        buff2.putInt(RecommendOnRouteManager.getInstance().getFuelType());

        // end point
        buff2.putInt((int) (MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordX * 524288.0));
        buff2.putInt((int) (MgrConfig.getInstance().m_stDetailLocInfo.m_nPoiCoordY * 524288.0));
        if (MgrConfig.getInstance().getValidServiceData() == 1) {
            AppLog.logDebugTagged("test", "m_StartPoiPt_X m_bFixMapMatching : " + MgrConfig.getInstance().m_bFixMapMatching);
            if (MgrConfig.getInstance().m_bFixMapMatching) {
                buff2.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getX());
                buff2.putInt(MgrConfig.getInstance().m_MapMatchInfo.position.getY());
            } else {
                int nCenterX = 0;
                int nCenterY = 0;
                GeoPoint center = ModuleDraw.getInstance().convertWorldToScreen(ModuleDraw.getInstance().fetchCenterMapPoint());
                nCenterX = center.getX();
                nCenterY = center.getY();
                buff2.putInt(nCenterX);
                buff2.putInt(nCenterY);
            }
        }
        buff2.putInt(0);
        try {
            buff2.putInt(0);
        } catch (Exception e) {
            e.printStackTrace();
            buff2.putInt(0);
        }
        try {
            buff2.putInt(0);
        } catch (Exception e) {
            buff2.putInt(0);
        }

        // 로그인 중에만 사용..
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            buff2.putInt(MgrConfig.getInstance().m_stDetailLocInfo.m_bGoalRegist ? 1 : 0);
        } else {
            buff2.putInt(0);
        }

        Log.d("AndroidAuto", "getMaximumMileage : " + RecommendOnRouteManager.getInstance().getMode());
        Log.d("AndroidAuto", "getResidualEnergy : " + RecommendOnRouteManager.getInstance().getScrollOffset());
        Log.d("AndroidAuto", "getMyCarChargeType : " + RecommendOnRouteManager.getInstance().getFlagBits());

        buff2.putInt(RecommendOnRouteManager.getInstance().getMode());
        buff2.putInt(RecommendOnRouteManager.getInstance().getScrollOffset());
        buff2.putInt(RecommendOnRouteManager.getInstance().getFlagBits());
        buff2.putInt(0);
        buff2.putInt(0);
        buff2.putInt(0);
        buff2.putInt(0);

        // subCate
        buff2.putInt(subCate.getBytes().length);
        if (subCate.getBytes().length != 0) {
            buff2.put(subCate.getBytes(), 0, subCate.getBytes().length);
        }
        // User ID
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            if (MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length > 0) {
                buff2.putInt(MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length);
                buff2.put(MgrConfig.getInstance().m_stUserInfo.userId.getBytes(), 0, MgrConfig.getInstance().m_stUserInfo.userId.getBytes().length);
            } else {
                buff2.putInt(0);
            }
        } else {
            buff2.putInt(0);
        }

        Natives.JNIRouteManager(buff2.array(), 14, buff.array());

        buff.position(0);

    }

    // Sends one little-endian int with command 27.
    public static void SendRMDSelectInfo(int option) {
        ByteBuffer buff = ByteBuffer.allocate(4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.putInt(option);
        Natives.JNIRouteManager(buff.array(), 27, null);
        buff.clear();
    }


    // Clears the temp and current stopover records and the stopover title together, so the
    // handler's title resolution finds nothing left to restore.
    public static void callback_deleteMidway(){
        MgrConfigCourseInfo.getInstance().m_TempStopoverInfo.clear();
        MgrConfigCourseInfo.getInstance().m_StopoverInfo.clear();
        AppState.getInstance().stopoverTitle = "";
    }

    // result is true on success. reRoute is true only for reroute messages. reason is the engine
    // code on failure, 0 on search success, and the raw result code after a reroute.
    public interface RouteResultListener {
        void onRouteResult(boolean result, boolean reRoute, int reason);
    }
}
