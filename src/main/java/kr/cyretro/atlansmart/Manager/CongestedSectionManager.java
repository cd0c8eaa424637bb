/*
 * Handles map taps that the native drawing module matches to a popup, and moves the map between
 * bounds fitted to the hit item and the whole route. checkPopupSelected packs the tap for a native
 * hit test, stores the two points the test returns, and toggles selection per route index. While a
 * popup is selected, a one-shot timer brings back the whole route after five seconds, but only if
 * the state id and map view type still match the values it checks. The timers, the selection flag,
 * the route index and the points are shared state that reset clears.
 */
package kr.cyretro.atlansmart.Manager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;

import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.jni.Natives;

public class CongestedSectionManager {
    private static CongestedSectionManager instance = null;

    /**
     * Lazily creates the single shared instance on first use.
     */
    public static CongestedSectionManager getInstance() {
        if (instance == null) {
            synchronized (CongestedSectionManager.class) {
                instance = new CongestedSectionManager();
            }
        }
        return instance;
    }

    /**
     * Callers cancel any pending timer before a new one starts, so only the newest stays
     * scheduled.
     */
    private TimerTask timerTask;
    private Timer timer;
    private final int noneIndex = -1;
    private final long showDelayMs = 5 * 1000; // 5초 후 전체 경로 화면 보여주기
    private boolean isPopupSelected = false;
    /**
     * -1 means no route has been selected yet, so the first hit always counts as a new route.
     */
    private int selectedRouteIdx = noneIndex;
    private GeoPoint popupPointOne = null;
    private GeoPoint popupPointTwo = null;

    /**
     * Cancelling the Timer also ends its thread. Both references are nulled, so a repeated call
     * does nothing.
     */
    public void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startAllRouteShowTimer() {
        AppLog.logDebugTagged("navdev", "CongestedSectionManager :: func)startAllRouteShowTimer");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread. The flag is cleared even when the checks below
                // fail, so the next hit on the same route selects it again.
                isPopupSelected = false;
                // The whole route is redrawn only while the state id is 11 and the map view type
                // is 3.
                if (StateMachine.getInstance().getStateId() == 11 &&
                        MgrConfig.getInstance().m_nMapModeViewType == 3) {
                    showAllRoute();
                }
            }
        };
        timer = new Timer();
        // One-shot: it fires once, after showDelayMs of 5000 ms.
        timer.schedule(timerTask, showDelayMs);
    }

    private void showAllRoute() {
        AppLog.logDebugTagged("navdev", "CongestedSectionManager :: func)showAllRoute");
        MapAnimManager.getInstance().updateMapBoundsSimple(true);
    }

    private void showCongestedSection() {
        AppLog.logDebugTagged("navdev", "CongestedSectionManager :: func)showCongestedSection");
        MapAnimManager.getInstance().updateMapBounds(null, true, false, false, false, true);
    }

    public void checkPopupSelected(int x, int y) {
        AppLog.logDebugTagged("navdev", "CongestedSectionManager :: func)checkPopupSelected x : " + x + " , y : " + y + ", _isPopupSelected : " + isPopupSelected);
        // The request is 8 bytes: x, then y, as little-endian ints.
        ByteBuffer buf_poupRequest = ByteBuffer.allocate(8);
        buf_poupRequest.order(ByteOrder.LITTLE_ENDIAN);

        buf_poupRequest.position(0);
        buf_poupRequest.putInt(x);
        buf_poupRequest.putInt(y);

        // The reply holds five ints: a found flag, then x and y of the first point and x and y of
        // the second.
        ByteBuffer buf = ByteBuffer.allocate(5 * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // The native call fills buf's backing array in place. buf's position is still 0, so the
        // relative getInt calls read the reply from its start.
        Natives.JNIModuleDraw(buf_poupRequest.array(), 45, buf.array());
        boolean isFound = buf.getInt() == 1 ? true : false;
        //  LINK 선택 못하면 5초후에 전체 경로 다시 보여주기
        if (isFound) {
            cancelTimers();
            if (popupPointOne == null) {
                popupPointOne = new GeoPoint();
            }
            if (popupPointTwo == null) {
                popupPointTwo = new GeoPoint();
            }
            popupPointOne.setX(buf.getInt());
            popupPointOne.setY(buf.getInt());
            popupPointTwo.setX(buf.getInt());
            popupPointTwo.setY(buf.getInt());

            int nRouteIdx = RouteManager.GetRouteIdx(MgrConfig.getInstance().m_nSelectRouteOption);
            AppLog.logDebugTagged("navdev", "CongestedSectionManager :: func)checkPopupSelected _selectedRouteIdx : " + selectedRouteIdx + ", selectedRouteIdx : " + nRouteIdx);
            // Example: the first hit on route 2, with selectedRouteIdx at -1, selects it; a second
            // hit on route 2 deselects it; a later hit on route 0 selects again.
            if (selectedRouteIdx != nRouteIdx) { // 다른 루트를 선택한 경우
                selectedRouteIdx = nRouteIdx;
                isPopupSelected = true;
            } else { // 같은 루트를 선택한 경우
                isPopupSelected = !isPopupSelected;
            }

            AppLog.logDebugTagged("navdev", "CongestedSectionManager :: func)checkPopupSelected _isPopupSelected : " + isPopupSelected);
            if (isPopupSelected) { // 팝업 다시 선택시
                startAllRouteShowTimer();
                showCongestedSection();
            } else {
                showAllRoute();
            }
        } else {
            // A tap that misses restarts the five-second countdown, but only while a popup is
            // selected.
            restartAllRouteShowTimer();
        }
    }

    public void reset() {
        cancelTimers();
        isPopupSelected = false;
        selectedRouteIdx = noneIndex;
        popupPointOne = null;
        popupPointTwo = null;
    }

    public GeoPoint getPopupPointOne() {
        return popupPointOne;
    }

    public GeoPoint getPopupPointTwo() {
        return popupPointTwo;
    }

    /**
     * Stops any pending timer and starts a fresh one only if a popup is still selected, so with
     * nothing selected it just stops the timer.
     */
    public void restartAllRouteShowTimer() {
        AppLog.logDebugTagged("navdev", "CongestedSectionManager :: func)reStartAllRouteShowTimer");
        cancelTimers();
        if (isPopupSelected) {
            startAllRouteShowTimer();
        }
    }

}
