/*
 * Turns app-to-app broadcast requests into shared navigation state rather than starting guidance
 * here. handleIntent reads the TYPE extra. For route requests it copies the destination extras and
 * the caller's package name into the MgrConfig singleton's m_ApptoAppSubInfo and related fields,
 * which AppToAppRouteStarter later reads to build the route. Only FINISH_REQ and ROUTE_CANCEL act
 * at once, by closing the activity or tearing down the current route. Any other TYPE just clears
 * the app-auth flag.
 */
package kr.cyretro.atlansmart.receive;

import android.content.Intent;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.Waypoint;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;

public class AppToAppReceiver {
    private static AppToAppReceiver instance;

    final Intent fromAtlanIntent;
    private AppToAppReceiver() {
        fromAtlanIntent = new Intent("kr.cyretro.AtlanSmart.BMSG_FROM_ATLAN");
    }

    /**
     * Lazily creates the single receiver. It is synchronized so that two threads calling at once
     * cannot each build one.
     */
    public static synchronized AppToAppReceiver getInstance() {
        if (instance == null) {
            instance = new AppToAppReceiver();
        }
        return instance;
    }

    /**
     * Dispatches on TYPE using constant-first equals, so a missing TYPE falls through to the final
     * else. The three route branches repeat the same read, trim and store steps, so a change to
     * one branch's extras usually belongs in the others too.
     */
    public void handleIntent(Intent intent) {
        String TYPE = intent.getStringExtra("TYPE");
        AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
        Log.e("devtag", "TYPE::" + TYPE);

        // Intents with any other action are ignored entirely, and no field is touched.
        if (intent.getAction().equals("kr.cyretro.AtlanSmart.BMSG_TO_ATLAN")) {

            // 경로요청
            if ("ROUTE_REQ".equals(TYPE)) {

                String pgname = intent.getStringExtra("PACKAGE");
                String strPARAM0 = intent.getStringExtra("PARAM0");
                String strPARAM1 = intent.getStringExtra("PARAM1");
                // A missing PARAM2 becomes an empty string so the byte-length loop below has a
                // value to measure. An empty title skips that loop.
                String strPARAM2 = (intent.getStringExtra("PARAM2") != null) ? intent.getStringExtra("PARAM2") : "";
                String strPARAM3 = intent.getStringExtra("PARAM3");
                String strPARAM4 = intent.getStringExtra("PARAM4");
                boolean PARAM5 = intent.getBooleanExtra("PARAM5", true);
                // 목적지 이름을 euc-kr 기준 64바이트 미만으로 자름
                try {
                    // Drops one trailing char per pass until the EUC-KR encoding is under 64
                    // bytes. Hangul syllables take 2 bytes each, so a 40-syllable name (80 bytes)
                    // shrinks to 31 syllables (62 bytes), because 32 syllables would still be
                    // exactly 64.
                    while (strPARAM2.getBytes("euc-kr").length >= 64) {
                        strPARAM2 = strPARAM2.substring(0, strPARAM2.length() - 1);
                    }
                } catch (UnsupportedEncodingException e) {
                    // If the charset is unavailable, the title keeps whatever length it had when
                    // the exception hit and is only logged.
                    AppLog.logDebug("strPARAM2 : " + strPARAM2);
                }

                try {

                    // Fields are assigned in order inside one try. A null or non-numeric PARAM0 or
                    // PARAM1 stops the sequence: the package name is already updated, while the
                    // coordinates and every later field keep their previous values.
                    MgrConfig.getInstance().m_strAppAuthPackagename = pgname;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.x = Double.parseDouble(strPARAM0);
                    MgrConfig.getInstance().m_ApptoAppSubInfo.y = Double.parseDouble(strPARAM1);
                    MgrConfig.getInstance().m_ApptoAppSubInfo.title = strPARAM2;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.address = strPARAM3;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.memo = strPARAM4;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.isVisible = PARAM5;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 길찾기종료 요청
            else if ("FINISH_REQ".equals(TYPE)) {
                AtlanSmart.finishActivity();
            }
            // 경로옵션 요청
            else if ("ROUTE_OPTION_REQ".equals(TYPE)) {
                String pgname = intent.getStringExtra("PACKAGE");
                String strPARAM0 = intent.getStringExtra("PARAM0");
                String strPARAM1 = intent.getStringExtra("PARAM1");
                String strPARAM2 = (intent.getStringExtra("PARAM2") != null) ? intent.getStringExtra("PARAM2") : "";
                String strPARAM3 = intent.getStringExtra("PARAM3");
                String strPARAM4 = intent.getStringExtra("PARAM4");
                boolean PARAM5 = intent.getBooleanExtra("PARAM5", true);
                String ROUTEOPTION = intent.getStringExtra("ROUTEOPTION");

                // This is set before any parsing, so the flag stays true even when the coordinate
                // or option parse below fails.
                MgrConfig.getInstance().m_AppToAppDirection = true;
                // 목적지 이름을 euc-kr 기준 64바이트 미만으로 자름
                try {
                    while (strPARAM2.getBytes("euc-kr").length >= 64) {
                        strPARAM2 = strPARAM2.substring(0, strPARAM2.length() - 1);
                    }
                } catch (UnsupportedEncodingException e) {
                    AppLog.logDebug("strPARAM2 : " + strPARAM2);
                }
                try {
                    MgrConfig.getInstance().m_strAppAuthPackagename = pgname;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.x = Double.parseDouble(strPARAM0);
                    MgrConfig.getInstance().m_ApptoAppSubInfo.y = Double.parseDouble(strPARAM1);
                    MgrConfig.getInstance().m_ApptoAppSubInfo.title = strPARAM2;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.address = strPARAM3;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.memo = strPARAM4;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.isVisible = PARAM5;
                    // ROUTEOPTION is parsed last. A non-numeric value leaves code at its previous
                    // value while every other field is already stored. The starter treats code 2
                    // as a bicycle request.
                    MgrConfig.getInstance().m_ApptoAppSubInfo.code = Integer.parseInt(ROUTEOPTION);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // 경유지포함 시작버튼 요청
            else if ("ROUTE_VIA_REQ".equals(TYPE)) {

                String pgname = intent.getStringExtra("PACKAGE");
                String strPARAM0 = intent.getStringExtra("PARAM0");
                String strPARAM1 = intent.getStringExtra("PARAM1");
                String strPARAM2 = (intent.getStringExtra("PARAM2") != null) ? intent.getStringExtra("PARAM2") : "";
                String strPARAM3 = intent.getStringExtra("PARAM3");
                String strPARAM4 = intent.getStringExtra("PARAM4");
                ArrayList<Waypoint> viaList = intent.getParcelableArrayListExtra("viaList");

                // Each pass overwrites the same single via slot, so only the last waypoint
                // survives. For example, a three-item list leaves item 2's coordinates and label.
                if (viaList != null && viaList.size() > 0) {
                    for (int i = 0; i < viaList.size(); i++) {
                        Log.e("viatag", "[" + i + "] : " + viaList.get(i).getLabel());
                        MgrConfig.getInstance().m_ApptoAppSubInfo.isOpen = true;
                        MgrConfig.getInstance().m_ApptoAppSubInfo.lat = viaList.get(i).getLatitude();
                        MgrConfig.getInstance().m_ApptoAppSubInfo.lon = viaList.get(i).getLongitude();
                        MgrConfig.getInstance().m_ApptoAppSubInfo.name = viaList.get(i).getLabel();
                    }
                } else {
                    // A null or empty list clears isOpen, which the starter checks before adding
                    // any via point.
                    MgrConfig.getInstance().m_ApptoAppSubInfo.isOpen = false;
                }
                // 목적지 이름을 euc-kr 기준 64바이트 미만으로 자름
                try {
                    while (strPARAM2.getBytes("euc-kr").length >= 64) {
                        strPARAM2 = strPARAM2.substring(0, strPARAM2.length() - 1);
                    }
                } catch (UnsupportedEncodingException e) {
                    AppLog.logDebug("strPARAM2 : " + strPARAM2);
                }
                try {
                    MgrConfig.getInstance().m_strAppAuthPackagename = pgname;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.x = Double.parseDouble(strPARAM0);
                    MgrConfig.getInstance().m_ApptoAppSubInfo.y = Double.parseDouble(strPARAM1);
                    MgrConfig.getInstance().m_ApptoAppSubInfo.title = strPARAM2;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.address = strPARAM3;
                    MgrConfig.getInstance().m_ApptoAppSubInfo.memo = strPARAM4;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 경로 취소 요청
            else if ("ROUTE_CANCEL".equals(TYPE)) {
                MgrConfig.getInstance().m_AppAuthSucceed = false;
                // The course lists, their backups, the engine route and the stored results are
                // torn down only when getValidServiceData() returns 1. Otherwise the request only
                // clears the auth flag above.
                if (kr.cyretro.atlansmart.MgrConfig.MgrConfig.getInstance().getValidServiceData() == 1) {
                    MgrConfigCourseInfo.getInstance().ClearAllItem();
                    MgrConfigCourseInfo.getInstance().ClearBackupItemBackup();
                    MgrConfigCourseInfo.getInstance().ClearBackupItem();
                    RouteManager.CancelRoute();
                    AppState.getInstance().routeCalcMode = 0;
                    AppState.getInstance().routeResults.clear();
                    StateMachine.getInstance().onEvent(120);
                }
            }
            // 인증 요청 등: 경로를 시작하지 않는다
            else {
                // Covers every unmatched TYPE, including a missing one.
                MgrConfig.getInstance().m_AppAuthSucceed = false;
            }
        }
    }
}
