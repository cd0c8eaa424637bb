package gsondata;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppConfig;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartService;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.LongBox;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ModuleGPS.GpsLogManager;
import kr.cyretro.atlansmart.Manager.CautionManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.PlaceInfo;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.NumericConverter;
import kr.cyretro.atlansmart.jni.Natives;

import app.atlan.AtlanPaths;
import app.network.MapServiceApi;
import app.network.ServiceFactory;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getInstance hands out one shared instance; the checkers keep part of their cross-tick state in
 * this object's fields (counters, anchors, state strings, retry queue) and the rest in AppState
 * queues, so both must be reset together, which clearSudStopQueue, clearStandStillQueue and
 * clearAllEventQueue do.
 */
public class DriverTypeLogManager {

    /**
     * Event-type strings written as the evtType field of each log line by writeLog; they tag which
     * detector or send step produced the line.
     */
    public static final String LOG_EVENT_TYPE_APPSTART = "APPSTART";
    public static final String LOG_EVENT_TYPE_SSTILL = "SSTILL";
    public static final String LOG_EVENT_TYPE_STOP = "STOP";
    public static final String LOG_EVENT_TYPE_SEND_ERROR = "SENDERROR";
    public static final String LOG_EVENT_TYPE_SEND_SUCCESS = "SENDSUCCESS";
    public static final String LOG_EVENT_TYPE_APPEND = "APPEND";
    /**
     * Values of the EVTSTAT field and of sudstopEventState/standstillEventState: START opens a
     * detection cycle, SENSING means a candidate is being measured, and COMPLETE or CANCEL ends
     * the cycle so the next tick logs START again.
     */
    public static final String LOG_EVENT_STAT_COMPLETE = "COMPLETE";
    public static final String LOG_EVENT_STAT_SENSING = "SENSING";
    public static final String LOG_EVENT_STAT_START = "START";
    public static final String LOG_EVENT_STAT_CANCEL = "CANCEL";
    /**
     * A failed send is re-queued while its retry count is below 5; counts run 0 for the first send
     * up to 5, so one event is attempted at most six times.
     */
    private static final int MAX_RETRY_COUNT = 5;
    /**
     * Added to the previous scheduled time, not to the current time: a send scheduled at T that
     * fails is retried at T+10 s, then T+20 s, and so on, but only when a later tick runs
     * RetrySendEvent.
     */
    private static final int RETRY_INTERVAL_MILLIS = 1000 * 10;
    /**
     * Compared with the map-matching flags in MgrConfig: MAPMATCHING_POINT selects the map-matched
     * position, any other value selects the GPS position rounded to seven decimals.
     */
    private static final int GPS_POINT = 0;
    private static final int MAPMATCHING_POINT = 1;
    /**
     * Passed to PushMessageForDebug to choose the notification texts and which event object
     * supplies the body.
     */
    private static final int SUD_STOP_TYPE = 1;
    private static final int STAND_STILL_TYPE = 2;
    /**
     * Single file used by SaveUsrDrivingTypeLog, LoadUsrDrivingTypeLog, isSaved and deleteLogFile;
     * it holds one JSON string from SetDriverTypeJSON.
     */
    private static final String strFileName = AtlanPaths.internalRootPath + "UsrDrivingData.txt";
    private static DriverTypeLogManager singleton = null;
    public MgrConfig mgrConfig;
    public AppState commonData;
    private final String TAG = "LogWrapper";
    /**
     * FileHandler rotation: each file may grow to 512 KiB and two generations are kept, so the %g
     * pattern yields Log0.txt and Log1.txt in the chosen directory.
     */
    private final int LOG_FILE_SIZE_LIMIT = 512 * 1024;
    private final int LOG_FILE_MAX_COUNT = 2;
    private final String LOG_DIRECTIRY_NAME = "DriverTypeLog";
    private final String LOG_DIRECTIRY_NAME_FOR_SIMUL = "DriverTypeLog_Simul";
    private final String LOG_FILE_NAME = "Log%g.txt";
    /**
     * Formats the LogTime field with milliseconds; shared by every writeLog call.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    /**
     * FIFO of failed event sends; onFailure callbacks add to it and RetrySendEvent polls it on
     * each makeValidDrivingData tick.
     */
    private final Queue<DriverEventRetryData> driverEventRetryData;
    private Logger logger;
    private Logger loggerForSimul;
    private FileHandler fileHandler;

    // 급정지 발동 상황 관련 변수
    private GeoPoint sudstopCheckWP = null;
    /**
     * Position of the first standstill sample of the current cycle; the distance to each later
     * sample is measured from here, and clearStandStillQueue resets it to null.
     */
    private GeoPoint standstillCheckWP = null;
    /**
     * Empty until the first cycle and after clearAllEventQueue; otherwise holds the last EVTSTAT
     * value written by the matching checker, which decides whether a START line is logged.
     */
    private String sudstopEventState = "";
    private String standstillEventState = "";
    /**
     * Timestamp of the last sample seen; a sample carrying the same timestamp is treated as no new
     * fix.
     */
    private long beforeLocationTime = 0;
    /**
     * Counts missed ticks for ShowToastNotRecvLoc; it is not reset by a fresh fix, so the message
     * appears on every third missed tick in total.
     */
    private int notReceiveLocationCnt = 0;
    /**
     * Missed-tick counters; reaching the configured limits clears the matching detector's queues,
     * and a fresh fix zeroes them.
     */
    private int sudstopGpsNotReceiveCnt = 0;
    /**
     * Length of the gap just before the current fresh fix: set from sudstopGpsNotReceiveCnt on the
     * first fresh sample after a gap and zeroed on the next fresh sample, so it is nonzero for
     * exactly one tick.
     */
    private int sudstopGpsNotReceiveCntForDecelerate = 0;
    private int standstillGpsNotReceiveCnt = 0;
    /**
     * Latched when routeStatus.arrivedFlag is 1; while true, standstill checks in safe-camera mode
     * stop until setStandstillFinishedRGService clears it.
     */
    private boolean standstillFinishedRGService = false;
    /**
     * Rounds coordinates to seven decimals: 37.12345678 becomes round(371234567.8) = 371234568,
     * divided back to 37.1234568.
     */
    private final double GPS_DECIMAL_ROUNDING_POSITION = 10000000.0;
    /**
     * Set on any tick whose facilityType is nonzero and cleared only on a fresh fix with
     * facilityType 0, so it stays true across missed ticks.
     */
    private boolean isOnFacilityRoad = false;
    /**
     * Makes clearAllEventQueue run once per stretch of ticks with neither service data nor
     * safe-camera mode; the first tick with service resets it.
     */
    private boolean isClearAllQueue = false;
    /**
     * Wall-clock time of the last tick whose map-match sequence was 1; -1 until then. It is
     * reported as MMTime in both event records.
     */
    private long lastMMGoodTime = -1;
    private String curAppVersion = "Unknown";
    /**
     * Copies of the before-position windows taken when a cycle starts, trimmed so they do not
     * overlap the detection samples; they form the head of the posarr sent with an event.
     */
    private LinkedList<double[]> tempSudStopBeforePosArr = new LinkedList<>();
    private LinkedList<double[]> tempStandStillBeforePosArr = new LinkedList<>();
    /**
     * Position where the last sudden stop was sent; makeValidDrivingData releases
     * suddenStopDetected once the current position is far enough from it.
     */
    private GeoPoint sendSudstopWP = null;

    /**
     * Both fields start null in a new instance, so they are always taken from their singletons
     * here.
     */
    public DriverTypeLogManager() {
        if (mgrConfig == null) {
            mgrConfig = MgrConfig.getInstance();
        }

        if (commonData == null) {
            commonData = AppState.getInstance();
        }

        driverEventRetryData = new LinkedList<>();

        // On any failure the version string stays "Unknown", which is then sent as appversion.
        try {
            curAppVersion = AtlanSmart.appContext.getPackageManager().getPackageInfo(AtlanSmart.appContext.getPackageName(), 0).versionName;
        } catch (Exception ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Debug notification for a detected event, shown only when the EVENT_LOG_PUSH_ALLOW preference
     * is on. The body is the toString of commonData.suddenStop or standStill, so callers invoke it
     * after the event object is filled.
     */
    private void PushMessageForDebug(int eventType) {
        if (AtlanSmart.prefs.getBoolean("EVENT_LOG_PUSH_ALLOW", false) == false)
            return;

        Date currentTime = new Date();
        currentTime.setTime(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String contentText;
        String summaryText;
        String title;

        if (eventType == SUD_STOP_TYPE)
            title = "돌발상황판단 감지 (급정지) " + sdf.format(currentTime);
        else
            title = "돌발상황판단 감지 (정차) " + sdf.format(currentTime);

        if (eventType == SUD_STOP_TYPE)
            summaryText = "급정지가 감지 되었습니다.";
        else
            summaryText = "정차가 감지 되었습니다.";

        if (eventType == SUD_STOP_TYPE) {
            contentText = this.commonData.suddenStop.toString();
        } else {
            contentText = this.commonData.standStill.toString();
        }

        Intent appInfo = new Intent(AtlanSmart.appContext, AtlanSmart.class);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android releases; FLAG_ONE_SHOT
        // lets the intent fire once.
        PendingIntent pi = PendingIntent.getActivity(AtlanSmart.appContext, 0, appInfo, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) AtlanSmart.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notification;

        // Notification channels exist from Android O; creating a channel that already exists with
        // the same id leaves it in place, so this is repeated on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Atlan Notification", "Unexpected Situation Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(AtlanSmart.appContext, channel.getId());
        } else {
            notification = new Notification.Builder(AtlanSmart.appContext);
        }

        notification.setContentTitle(title) // 제목 설정
                .setSmallIcon(R.drawable.icon_notification) // 작은 아이콘 설정
                .setLargeIcon(BitmapFactory.decodeResource(AtlanSmart.appContext.getResources(), R.drawable.notify_icon)) // 큰 아이콘 설정
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)) // 알림음 설정
                .setStyle(new Notification.BigTextStyle().setBigContentTitle(title).bigText(contentText).setSummaryText(summaryText)) // 긴 내용 표시
                .setContentIntent(pi) // 알림 누르면 메인화면으로 갈수 있게 설정
                .setDefaults(Notification.DEFAULT_VIBRATE) // 진동 설정
                .setAutoCancel(true) // 알림을 누르면 사라지게
                .setPriority(Notification.PRIORITY_MAX);

        // The id is seconds since the epoch, so two notifications in the same second share an id
        // and the second replaces the first.
        notificationManager.notify((int) (System.currentTimeMillis() / 1000), notification.build());
    }

    /**
     * Resends queued failures whose scheduled time has passed. Entries not yet due are put back at
     * the tail.
     */
    private void RetrySendEvent() {
        // 이번 호출 시점에 쌓여 있던 항목만 처리
        int pendingCount = driverEventRetryData.size();
        while (pendingCount-- > 0 && !driverEventRetryData.isEmpty()) {
            DriverEventRetryData drid = driverEventRetryData.poll();

            if (drid != null) {
                if (System.currentTimeMillis() >= drid.timeMillis) {
                    // 재전송 시각 도래
                    Gson gson = new Gson();
                    // The stored JSON is parsed again so the first event of whichever list it
                    // carries can have its sendRetry field set to this attempt's count before
                    // resending.
                    GpsUserDataSet gpsUserDataSet = gson.fromJson(drid.userData, GpsUserDataSet.class);

                    if (gpsUserDataSet.getUserevent().getSuddenStop() != null) {
                        gpsUserDataSet.getUserevent().getSuddenStop().get(0).setSendRetry(drid.retryCnt);
                    } else {
                        if (gpsUserDataSet.getUserevent().getStandStill() != null) {
                            gpsUserDataSet.getUserevent().getStandStill().get(0).setSendRetry(drid.retryCnt);
                        } else {
                            // An entry carrying neither list is dropped: continue skips both
                            // resending and re-adding it.
                            continue;
                        }
                    }
                    // The entry's scheduled time is passed on, so a further failure schedules the
                    // next try 10 s after it.
                    sendRealtimeUsrData2(gson.toJson(gpsUserDataSet), drid.timeMillis, drid.retryCnt);
                } else {
                    driverEventRetryData.add(drid);
                }
            }
        }
    }

    /**
     * Wraps the whole standStillList in a data set with a fixed authid and sends it. The JSON
     * string is built before clearStandStillQueue empties the list at the end of the checker, so
     * clearing does not change the payload.
     */
    private void SendStandStillJSONData() {
        Gson gson = new Gson();
        GpsUserDataSet gpsUserDataSet = new GpsUserDataSet();

        gpsUserDataSet.setAuthid("000000");
        gpsUserDataSet.setMemberid(MgrConfig.getInstance().m_nUserCode);
        gpsUserDataSet.setAppversion(curAppVersion);

        GpsUserEvtData userEvtData = new GpsUserEvtData();
        userEvtData.setStandStill(AppState.getInstance().standStillList);
        gpsUserDataSet.setUserevent(userEvtData);

        String json = gson.toJson(gpsUserDataSet);
        // Marks a real-time send in flight; a successful response clears this flag instead of
        // pendingResend.
        AppState.getInstance().sendPending = true;
        sendRealtimeUsrData2(json, System.currentTimeMillis(), 0);
    }

    /**
     * Same as SendStandStillJSONData but for suddenStopList, which clearSudStopQueue empties after
     * the string has been built.
     */
    private void SendSudStopJSONData() {
        Gson gson = new Gson();
        GpsUserDataSet gpsUserDataSet = new GpsUserDataSet();

        gpsUserDataSet.setAuthid("000000");
        gpsUserDataSet.setMemberid(MgrConfig.getInstance().m_nUserCode);
        gpsUserDataSet.setAppversion(curAppVersion);

        GpsUserEvtData userEvtData = new GpsUserEvtData();

        userEvtData.setSuddenStop(AppState.getInstance().suddenStopList);
        gpsUserDataSet.setUserevent(userEvtData);

        String json = gson.toJson(gpsUserDataSet);
        AppState.getInstance().sendPending = true;
        sendRealtimeUsrData2(json, System.currentTimeMillis(), 0);
    }

    /**
     * Called on each missed tick; on the third one it resets the counter, shows a toast if the
     * debug preference is on, and writes an APPSTART line whose null EVTSTAT/EVTCOND/EVTTIME
     * fields keep the log shape of detector lines.
     */
    private void ShowToastNotRecvLoc() {
        if (++notReceiveLocationCnt >= 3) {
            notReceiveLocationCnt = 0;
            if (AtlanSmart.prefs.getBoolean("EVENT_LOG_PUSH_ALLOW", false)) {
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> {
                    Toast.makeText(AtlanSmart.appContext, "현재 GPS가 수신되지 않습니다.", Toast.LENGTH_SHORT).show();
                });
            }
            String strMsg = "\"EVTSTAT\" : null, \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"현재 GPS가 수신되지 않습니다.\" }";
            writeLog(LOG_EVENT_TYPE_APPSTART, strMsg, null);
        }
    }

    /**
     * Reports a failed event send: toast when the debug preference is on, and a SENDERROR log line
     * naming the callback branch that failed in from.
     */
    private void ShowToastNotSendEventLog(String msg, String from) {
        if (AtlanSmart.prefs.getBoolean("EVENT_LOG_PUSH_ALLOW", false)) {
            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> {
                Toast.makeText(AtlanSmart.appContext, "이벤트 로그 서버 전송 실패", Toast.LENGTH_LONG).show();
            });
        }
        String strMsg = "\"DESC\":{ \"Message\" : \"이벤트 로그 서버 전송 실패 ( " + from + " ) : " + msg + "\"}";
        writeLog(LOG_EVENT_TYPE_SEND_ERROR, strMsg, null);
    }

    /**
     * Appends one position to the given sudden-stop queue, taking the source from
     * m_nSudStopMapMatchingFlag: map-matched coordinates divided by 524288, or GPS coordinates
     * rounded to seven decimals.
     */
    private void addLocationForSudStop(PlaceInfo nmeaLogData, Queue<double[]> sudstopPosArr) {
        if (mgrConfig.m_nSudStopMapMatchingFlag == MAPMATCHING_POINT)
            sudstopPosArr.offer(new double[]{mgrConfig.m_MapMatchInfo.position.getX() / 524288f, mgrConfig.m_MapMatchInfo.position.getY() / 524288f});
        else
            sudstopPosArr.offer(new double[]{Math.round(nmeaLogData.lat * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION, Math.round(nmeaLogData.lon * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION});
    }

    @android.annotation.SuppressLint("DefaultLocale")
    private void checkDriverTypeStandStill(PlaceInfo nmeaLogData) {
        if (!mgrConfig.m_bStandStillCheckFlag)
            return;

        boolean errorOccurred = false;
        String strMsg;
        long standstillMapDelta = -1;

        try {
            // The first tick after a clear fixes the anchor point that later distances are
            // measured from.
            if (standstillCheckWP == null)
                standstillCheckWP = new GeoPoint((int) (nmeaLogData.lat * 524288.0), (int) (nmeaLogData.lon * 524288.0));

            // START is logged once per cycle; while SENSING it is suppressed, and after CANCEL or
            // COMPLETE the next tick logs START again.
            if (!standstillEventState.equals(LOG_EVENT_STAT_START) && !standstillEventState.equals(LOG_EVENT_STAT_SENSING)) {
                standstillEventState = LOG_EVENT_STAT_START;
                strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : \"%s\", \"EVTTIME\" : null", LOG_EVENT_STAT_START, "T1");
                writeLog(LOG_EVENT_TYPE_SSTILL, strMsg, new Date(nmeaLogData.timestamp));
            }

            long timeStamp = nmeaLogData.timestamp;
            // Speed is the type field times 3.6, truncated to int: 5.5 gives 19.
            int speed = (int) (nmeaLogData.type * 3.6);

            // Moving faster than the minimum ends any cycle: the window is cleared at the end, and
            // if an event was already sent the sent flag is released so a later standstill can be
            // reported.
            if (speed > mgrConfig.m_nStandStillMinSpeed) {
                errorOccurred = true;
                if (mgrConfig.m_bSendStandStill) {
                    mgrConfig.m_bSendStandStill = false;
                    standstillEventState = LOG_EVENT_STAT_CANCEL;
                    strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"Config StandStillMinSpeed : %d, StandStillSpeed : %d\" }", LOG_EVENT_STAT_CANCEL, "연속 정차 해제 이벤트 발생", mgrConfig.m_nStandStillMinSpeed, speed);
                    writeLog(LOG_EVENT_TYPE_SSTILL, strMsg, new Date(nmeaLogData.timestamp));
                }
                // The second CANCEL line is written only when the window held samples, so driving
                // steadily above the limit does not log on every tick.
                if (commonData.standStillTimes.size() > 0) {
                    standstillEventState = LOG_EVENT_STAT_CANCEL;
                    strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"Config StandStillMinSpeed : %d, StandStillSpeed : %d\" }", LOG_EVENT_STAT_CANCEL, "정차 판단 속도 이상 주행", mgrConfig.m_nStandStillMinSpeed, speed);
                    writeLog(LOG_EVENT_TYPE_SSTILL, strMsg, new Date(nmeaLogData.timestamp));
                }
            } else {
                // First slow sample of a new window with no event outstanding: the heading is
                // fixed for the event, and the before positions are copied.
                if (commonData.standStillTimes.size() == 0 && !mgrConfig.m_bSendStandStill) {
                    commonData.standStillHeading = nmeaLogData.radius;

                    // StandStillBefore에서 불필요한 posArr 제거
                    tempStandStillBeforePosArr.clear();
                    tempStandStillBeforePosArr.addAll(commonData.standStillBeforePos);
                    // The caller appended this tick's position to standStillBeforePos just before
                    // calling, so the last copied entry would duplicate the first window position.
                    if (tempStandStillBeforePosArr.size() > 0)
                        tempStandStillBeforePosArr.removeLast(); // 정차 탐지 조건을 만족하는 첫 번째 포인트 제거
                    standstillEventState = LOG_EVENT_STAT_SENSING;
                    strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : \"%s\", \"EVTTIME\" : null", LOG_EVENT_STAT_SENSING, "T1");
                    writeLog(LOG_EVENT_TYPE_SSTILL, strMsg, new Date(nmeaLogData.timestamp));
                }

                // Bounds the window: once it holds more than DeltaTime samples, the oldest is
                // dropped before adding, so with DeltaTime 10 it peaks at 11 samples.
                if (commonData.standStillTimes.size() > mgrConfig.m_nStandStillDeltaTime) {
                    commonData.standStillTimes.poll();
                    commonData.standStillSpeeds.poll();
                    commonData.standStillPositions.poll();
                }

                commonData.standStillTimes.offer(timeStamp);
                commonData.standStillSpeeds.offer(speed);
                // Time, speed and position queues are offered and polled together, so they stay
                // index-aligned.
                if (mgrConfig.m_nStandStillMapMatchingFlag == MAPMATCHING_POINT)
                    commonData.standStillPositions.offer(new double[]{mgrConfig.m_MapMatchInfo.position.getX() / 524288f, mgrConfig.m_MapMatchInfo.position.getY() / 524288f});
                else
                    commonData.standStillPositions.offer(new double[]{Math.round(nmeaLogData.lat * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION, Math.round(nmeaLogData.lon * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION});

                // 최대/최소/평균 속도 계산
                int maxSpeed = Integer.MIN_VALUE;
                int minSpeed = Integer.MAX_VALUE;
                int avgSpeed = 0;
                int sumSpeed = 0;
                for (int sp : commonData.standStillSpeeds) {
                    sumSpeed += sp;
                    maxSpeed = Math.max(maxSpeed, sp);
                    minSpeed = Math.min(minSpeed, sp);
                }

                // The window is non-empty because a speed was just offered, so the division is
                // safe; speeds 0, 2 and 3 give 5 / 3 = 1.
                avgSpeed = sumSpeed / commonData.standStillSpeeds.size();

                // Still stopped after the event was sent: errorOccurred clears the window every
                // tick, so no second event builds up until the vehicle moves above the minimum
                // speed.
                if (avgSpeed <= mgrConfig.m_nStandStillAvgSpeed && mgrConfig.m_bSendStandStill) {
                    // 이미 정차 이벤트를 전송한 상태
                    errorOccurred = true;
                } else if (avgSpeed <= mgrConfig.m_nStandStillAvgSpeed && commonData.standStillTimes.size() >= mgrConfig.m_nStandStillDeltaTime) {
                    boolean errorWasNotFound = true;

                    /* 연속 정차 도로 명, 도로 종별 확인 */
                    if (mgrConfig.getValidServiceData() == 1) {
                        DriveGuideInfo drivingInform = mgrConfig.m_stDriveInfo;
                        if (drivingInform.routeStatus.arrivedFlag == 0) {
                            if (mgrConfig.m_MapMatchInfo.altitude != 0
                                    || mgrConfig.m_MapMatchInfo.accuracy == 6
                                    || mgrConfig.m_MapMatchInfo.accuracy == 7
                                    || drivingInform.roadInfo.roadName.isEmpty()
                                    || (mgrConfig.GetIsRestArea() && mgrConfig.m_bSuddenSituationCheckRestArea)) {
                                errorWasNotFound = false;
                            }

                            if (errorWasNotFound == false) {
                                standstillEventState = LOG_EVENT_STAT_CANCEL;
                                strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"RoadCate : %d, LinkCate : %d, RoadName : %s, IsRestArea() : %b\" }", LOG_EVENT_STAT_CANCEL, "도로종별 / 링크종별 대상이 아님 또는 휴게소 영역 진입", mgrConfig.m_MapMatchInfo.altitude, mgrConfig.m_MapMatchInfo.accuracy, mgrConfig.m_stDriveInfo.roadInfo.roadName, mgrConfig.GetIsRestArea());
                                writeLog(LOG_EVENT_TYPE_SSTILL, strMsg, new Date(nmeaLogData.timestamp));
                            }
                        }
                    }

                    if (errorWasNotFound == true) {
                        // getChapterMapIndex measures from the anchor to the current position; a
                        // result above m_nStandStillDeltaDist means the vehicle drifted too far to
                        // count as standing still.
                        standstillMapDelta = ModuleDraw.getInstance().getChapterMapIndex(standstillCheckWP, new GeoPoint((int) (nmeaLogData.lat * 524288.0), (int) (nmeaLogData.lon * 524288.0)));
                        if (standstillMapDelta > mgrConfig.m_nStandStillDeltaDist) {
                            errorWasNotFound = false;
                            standstillEventState = LOG_EVENT_STAT_CANCEL;
                            strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"Config DeltaTime : %d, Config AvgSpeed : %d, Config DeltaDist : %d, AvgSpeed : %d, DeltaDist : %d\" }", LOG_EVENT_STAT_CANCEL, "최대 이동거리 초과", mgrConfig.m_nStandStillDeltaTime, mgrConfig.m_nStandStillAvgSpeed, mgrConfig.m_nStandStillDeltaDist, avgSpeed, standstillMapDelta);
                            writeLog(LOG_EVENT_TYPE_SSTILL, strMsg, new Date(nmeaLogData.timestamp));
                        }
                    }

                    if (errorWasNotFound) {
                        // 이벤트 전송
                        commonData.standStill.setEventTime(translateDate(commonData.standStillTimes.element()));
                        commonData.standStill.setDeltaTime(mgrConfig.m_nStandStillDeltaTime);
                        commonData.standStill.setMinSpeed(minSpeed);
                        commonData.standStill.setMaxSpeed(maxSpeed);
                        commonData.standStill.setAvgSpeed(avgSpeed);
                        commonData.standStill.setDeltaDist(standstillMapDelta);
                        commonData.standStill.setInitSpeed(commonData.standStillSpeeds.element());
                        commonData.standStill.setPos(commonData.standStillPositions.element());

                        /* 설정된 값에 따라 위치 경로 재구성 */
                        if (mgrConfig.m_nStandStillPosArrFlag > 0) { // standstillFlag 값 만큼 이벤트 전송 전 위치를 전송
                            int beforeSize = tempStandStillBeforePosArr.size();
                            double[][] sendPosArr = new double[mgrConfig.m_nStandStillPosArrFlag + beforeSize][2];

                            for (int i = 0; i < beforeSize; ++i) {
                                sendPosArr[i] = tempStandStillBeforePosArr.poll();
                            }

                            for (int i = 0; i < mgrConfig.m_nStandStillPosArrFlag; ++i) {
                                double[] temp = commonData.standStillPositions.poll();
                                sendPosArr[i + beforeSize] = temp;
                            }
                            commonData.standStill.setPosarr(sendPosArr);
                        } else if (mgrConfig.m_nStandStillPosArrFlag < 0) { // 이벤트 전송 전, 후 위치를 전송
                            LinkedList<double[]> prevPosArr = new LinkedList<>();

                            prevPosArr.addAll(tempStandStillBeforePosArr);
                            prevPosArr.addAll(commonData.standStillPositions);

                            double[][] sendPosArr = new double[prevPosArr.size()][2];
                            commonData.standStill.setPosarr(prevPosArr.toArray(sendPosArr));
                        } else { // 위치 경로 없음
                            commonData.standStill.setPosarr(new double[0][2]);
                        }

                        // The engine setting chooses the matched link id source (the map-match
                        // timestamp field when 1, otherwise AppState.preLinkId) and is reported as
                        // IsCmmEnable.
                        int isCmmEnable = EngineSettings.getValue();

                        // Map-match details are attached only with valid route data before
                        // arrival; otherwise sentinels -1, an empty name, RPFlag 0 and an empty
                        // MMTime mark them as absent.
                        if (mgrConfig.getValidServiceData() == 1 && mgrConfig.m_stDriveInfo.routeStatus.arrivedFlag == 0) {
                            commonData.standStill.setRoadcate(mgrConfig.m_MapMatchInfo.altitude);
                            commonData.standStill.setLinkcate(mgrConfig.m_MapMatchInfo.accuracy);
                            commonData.standStill.setRoadname(mgrConfig.m_stDriveInfo.roadInfo.roadName);
                            if (isCmmEnable == 1)
                                commonData.standStill.setMlinkid(mgrConfig.m_MapMatchInfo.timestamp);
                            else
                                commonData.standStill.setMlinkid(AppState.getInstance().preLinkId);
                            commonData.standStill.setRPFlag(1);
                            commonData.standStill.setMMCondition(mgrConfig.m_MapMatchInfo.sequence);
                            // If no good map match has been seen, lastMMGoodTime is -1 and formats
                            // as one millisecond before the epoch in the device time zone.
                            commonData.standStill.setMMTime(translateDate(lastMMGoodTime));
                        } else {
                            commonData.standStill.setRoadcate(-1);
                            commonData.standStill.setLinkcate(-1);
                            commonData.standStill.setRoadname("");
                            commonData.standStill.setMlinkid(-1L);
                            commonData.standStill.setRPFlag(0);
                            commonData.standStill.setMMCondition(-1);
                            commonData.standStill.setMMTime("");
                        }

                        commonData.standStill.setAngle(commonData.standStillHeading);
                        commonData.standStill.setSendRetry(0);
                        commonData.standStill.setIsCmmEnable(isCmmEnable);

                        // convertCoordinate fills the LongBox with the address code sent as
                        // addrcode.
                        LongBox cmmMapXY = new LongBox();
                        EngineSettings.convertCoordinate(nmeaLogData.lat, nmeaLogData.lon, cmmMapXY);
                        commonData.standStill.setAddrcode(cmmMapXY.value);
                        commonData.standStill.setAddrname(getCurrentAddress());

                        // The record is appended to standStillList, which SendStandStillJSONData
                        // serializes as a whole.
                        setStandStillList(commonData.standStill);

                        PushMessageForDebug(STAND_STILL_TYPE);
                        standstillEventState = LOG_EVENT_STAT_COMPLETE;
                        strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : \"%s\", \"EVTTIME\" : \"%s\", \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"%s\" }", LOG_EVENT_STAT_COMPLETE, "T2", commonData.standStill.getEventTime(), "정차 이벤트 로그 전송", commonData.standStill.toString());
                        writeLog(LOG_EVENT_TYPE_SSTILL, strMsg, new Date(nmeaLogData.timestamp));
                        // Set before sending so that the following slow ticks take the
                        // already-sent branch instead of firing again.
                        mgrConfig.m_bSendStandStill = true;

                        SendStandStillJSONData();
                    }
                    // Reached after a fire or a cancel in this branch; the window, list and anchor
                    // are cleared at the end, after the JSON string has been built.
                    errorOccurred = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorOccurred = true;
            standstillEventState = LOG_EVENT_STAT_CANCEL;
            strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\":{ \"Message\" : \"예외 발생\", \"Exception\" : \"%s\"}", LOG_EVENT_STAT_CANCEL, e.toString());
            writeLog(LOG_EVENT_TYPE_SSTILL, strMsg, new Date(nmeaLogData.timestamp));
        }

        if (errorOccurred)
            clearStandStillQueue();
    }

    @android.annotation.SuppressLint("DefaultLocale")
    private void checkDriverTypeSudStop(PlaceInfo nmeaLogData) {
        if (!mgrConfig.m_bSudStopCheckFlag)
            return;

        boolean errorOccurred = false;

        try {
            long timeStamp = nmeaLogData.timestamp;
            int speed = (int) (nmeaLogData.type * 3.6);
            String strMsg;
            long sudstopMapDelta = -1;

            // START is logged when the detection window is empty and the state is not already
            // START.
            if (commonData.sudStopTimes.size() == 0 && !sudstopEventState.equals(LOG_EVENT_STAT_START)) {
                sudstopEventState = LOG_EVENT_STAT_START;
                strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : \"%s\", \"EVTTIME\" : null", LOG_EVENT_STAT_START, "T1");
                writeLog(LOG_EVENT_TYPE_STOP, strMsg, new Date(nmeaLogData.timestamp));
            }

            // Once the window holds DeltaTime+1 samples the oldest is dropped before adding, so
            // with DeltaTime 3 it spans samples t0..t3 and the drop compares t0's speed with t3's.
            if (commonData.sudStopTimes.size() <= mgrConfig.m_nSudStopDeltaTime + 1) {
                if (commonData.sudStopTimes.size() >= mgrConfig.m_nSudStopDeltaTime + 1) {
                    commonData.sudStopTimes.poll();
                    commonData.sudStopSpeeds.poll();
                    commonData.sudStopPositions.poll();
                    commonData.sudStopHeadings.poll();
                }
                commonData.sudStopTimes.offer(timeStamp);
                commonData.sudStopSpeeds.offer(speed);
                // Headings are kept per sample so the heading of the oldest sample can be used as
                // the event angle.
                commonData.sudStopHeadings.offer(nmeaLogData.radius);
                addLocationForSudStop(nmeaLogData, commonData.sudStopPositions);
            }

            // 돌발상황 급정지의 최대-최소 속도 이벤트 전송 단계
            if (commonData.sudStopEventTimes.size() >= mgrConfig.m_nSudStopDeltaTime + 1 && commonData.sudStopEventPositions.size() >= mgrConfig.m_nSudStopDeltaTime + 1 && mgrConfig.m_bIsCheckedSudStop) { // 급정지 판단이 됨
                // Samples are added in the else branch, so with FinishDur 5 ticks one to five
                // collect and tick six evaluates; the evaluating tick's own speed is not included.
                if (commonData.sudStopFinishTimes.size() >= mgrConfig.m_nSudStopFinishDur) { // 급정지 이후 시간이 지남. 이벤트 전송해도 좋음
                    int avgSpeed = 0;
                    int sumSpeed = 0;
                    int finishMinSpeed = Integer.MAX_VALUE;
                    for (int sp : commonData.sudStopFinishSpeeds) {
                        sumSpeed += sp;
                        finishMinSpeed = Math.min(finishMinSpeed, sp);
                    }

                    avgSpeed = sumSpeed / commonData.sudStopFinishSpeeds.size();

                    // Driving on after the drop at an average above the limit means a slowdown
                    // rather than a stop, so the event is cancelled.
                    if (avgSpeed > mgrConfig.m_nSudStopAvgSpeed) {
                        sudstopEventState = LOG_EVENT_STAT_CANCEL;
                        strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"Config AvgSpeed : %d, AvgSpeed : %d\" }", LOG_EVENT_STAT_CANCEL, "급정지 이후 평균 속도 이상 주행", mgrConfig.m_nSudStopAvgSpeed, avgSpeed);
                        writeLog(LOG_EVENT_TYPE_STOP, strMsg, new Date(nmeaLogData.timestamp));
                        errorOccurred = true;
                    } else {
                        boolean errorWasNotFound = true;

                        // 돌발상황 도로종별 및 휴게소 예외 상황 처리
                        if (mgrConfig.getValidServiceData() == 1) {
                            DriveGuideInfo drivingInform = mgrConfig.m_stDriveInfo;
                            if (drivingInform.routeStatus.arrivedFlag == 0) {
                                // ranks marks links by index; with the option on, a value 1 at the
                                // matched link marks it as kukdo.
                                int[] kukdo_flags = mgrConfig.m_stRGServiceData.table.ranks;

                                // 이벤트 발생 지점이 국도인지 확인
                                boolean is_kukdo = false;
                                if (kukdo_flags != null && mgrConfig.m_bIsSmartSOSKukdoEnable)
                                    if (kukdo_flags[drivingInform.matchLink.linkIndex] == 1)
                                        is_kukdo = true;

                                // && binds tighter than ||, so kukdo waives only the
                                // nonzero-altitude test; accuracy 6 or 7, an empty road name and a
                                // rest area still cancel.
                                if (mgrConfig.m_MapMatchInfo.altitude != 0 && !is_kukdo
                                        || mgrConfig.m_MapMatchInfo.accuracy == 6
                                        || mgrConfig.m_MapMatchInfo.accuracy == 7
                                        || drivingInform.roadInfo.roadName.isEmpty()
                                        || (mgrConfig.GetIsRestArea() && mgrConfig.m_bSuddenSituationCheckRestArea)) {
                                    errorWasNotFound = false;
                                }

                                if (errorWasNotFound == false) {
                                    sudstopEventState = LOG_EVENT_STAT_CANCEL;
                                    strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"RoadCate : %d, LinkCate : %d, RoadName : %s, IsRestArea() : %b\" }", LOG_EVENT_STAT_CANCEL, "도로종별 / 링크종별 대상이 아님 또는 휴게소 영역 진입", mgrConfig.m_MapMatchInfo.altitude, mgrConfig.m_MapMatchInfo.accuracy, mgrConfig.m_stDriveInfo.roadInfo.roadName, mgrConfig.GetIsRestArea());
                                    writeLog(LOG_EVENT_TYPE_STOP, strMsg, new Date(nmeaLogData.timestamp));
                                }
                            }
                        }

                        if (errorWasNotFound == true) {
                            // Distance from the anchor set at the first finish-phase sample; above
                            // m_nSudStopDeltaDist the vehicle kept moving too far after the drop.
                            sudstopMapDelta = ModuleDraw.getInstance().getChapterMapIndex(sudstopCheckWP, new GeoPoint((int) (nmeaLogData.lat * 524288.0), (int) (nmeaLogData.lon * 524288.0)));
                            if (sudstopMapDelta > mgrConfig.m_nSudStopDeltaDist) {
                                errorWasNotFound = false;
                                sudstopEventState = LOG_EVENT_STAT_CANCEL;
                                strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"Config DeltaDist : %d, DeltaDist : %d\" }", LOG_EVENT_STAT_CANCEL, "최대 이동거리 초과", mgrConfig.m_nSudStopDeltaDist, sudstopMapDelta);
                                writeLog(LOG_EVENT_TYPE_STOP, strMsg, new Date(nmeaLogData.timestamp));
                            }
                        }

                        if (errorWasNotFound) {
                            // 이벤트 전송
                            Integer maxSpeed = null, minSpeed = commonData.sudStopEventSpeeds.element();
                            for (int sp : commonData.sudStopEventSpeeds)
                                maxSpeed = sp;

                            if (minSpeed != null && maxSpeed != null) {
                                int deltaSpeed = minSpeed - maxSpeed;

                                // Event time and position come from the oldest detection sample,
                                // before the speed started falling.
                                commonData.suddenStop.setEventTime(translateDate(commonData.sudStopEventTimes.element()));
                                commonData.suddenStop.setDeltaTime(mgrConfig.m_nSudStopDeltaTime);
                                commonData.suddenStop.setDeltaSpeed(deltaSpeed);
                                commonData.suddenStop.setInitSpeed(minSpeed);
                                commonData.suddenStop.setFinishDur(mgrConfig.m_nSudStopFinishDur);
                                commonData.suddenStop.setFinishSpeed(maxSpeed);
                                commonData.suddenStop.setAvgSpeed(avgSpeed);
                                commonData.suddenStop.setDeltaDist(sudstopMapDelta);
                                commonData.suddenStop.setPos(commonData.sudStopEventPositions.element());

                                // sudStopEventPositions holds the detection window followed by the
                                // finish-phase positions, so a positive flag sends the before
                                // positions plus the first flag-count of these.
                                if (mgrConfig.m_nSudStopPosArrFlag > 0) { // BeforePos 포함, flag 값만큼 이벤트 발생 시점의 위치 경로 정보 전송
                                    int beforeSize = tempSudStopBeforePosArr.size();
                                    double[][] sendPosArr = new double[mgrConfig.m_nSudStopPosArrFlag + beforeSize][2];

                                    for (int i = 0; i < beforeSize; ++i) {
                                        sendPosArr[i] = tempSudStopBeforePosArr.poll();
                                    }

                                    for (int i = 0; i < mgrConfig.m_nSudStopPosArrFlag; ++i) {
                                        double[] temp = commonData.sudStopEventPositions.poll();
                                        sendPosArr[i + beforeSize] = temp;
                                    }
                                    commonData.suddenStop.setPosarr(sendPosArr);
                                } else if (mgrConfig.m_nSudStopPosArrFlag < 0) { // 음수일 때 전체 위치 전송
                                    LinkedList<double[]> prevPosArr = new LinkedList<>();

                                    prevPosArr.addAll(tempSudStopBeforePosArr);
                                    prevPosArr.addAll(commonData.sudStopEventPositions);

                                    double[][] sendPosArr = new double[prevPosArr.size()][2];
                                    commonData.suddenStop.setPosarr(prevPosArr.toArray(sendPosArr));
                                } else {
                                    commonData.suddenStop.setPosarr(new double[0][2]);
                                }

                                // Same attachment rules as the standstill record: the engine
                                // setting picks the link id source, and map-match fields are
                                // sentinels without valid route data or after arrival.
                                int isCmmEnable = EngineSettings.getValue();

                                if (mgrConfig.getValidServiceData() == 1 && mgrConfig.m_stDriveInfo.routeStatus.arrivedFlag == 0) {
                                    commonData.suddenStop.setRoadcate(mgrConfig.m_MapMatchInfo.altitude);
                                    commonData.suddenStop.setLinkcate(mgrConfig.m_MapMatchInfo.accuracy);
                                    commonData.suddenStop.setRoadname(mgrConfig.m_stDriveInfo.roadInfo.roadName);
                                    if (isCmmEnable == 1)
                                        commonData.suddenStop.setMlinkid(mgrConfig.m_MapMatchInfo.timestamp);
                                    else
                                        commonData.suddenStop.setMlinkid(AppState.getInstance().preLinkId);
                                    commonData.suddenStop.setRPFlag(1);
                                    commonData.suddenStop.setMMCondition(mgrConfig.m_MapMatchInfo.sequence);
                                    commonData.suddenStop.setMMTime(translateDate(lastMMGoodTime));
                                } else {
                                    commonData.suddenStop.setRoadcate(-1);
                                    commonData.suddenStop.setLinkcate(-1);
                                    commonData.suddenStop.setRoadname("");
                                    commonData.suddenStop.setMlinkid(-1L);
                                    commonData.suddenStop.setRPFlag(0);
                                    commonData.suddenStop.setMMCondition(-1);
                                    commonData.suddenStop.setMMTime("");
                                }

                                // Heading of the oldest detection sample, captured when the drop
                                // was detected.
                                commonData.suddenStop.setAngle(commonData.sudStopBeforeHeading);
                                commonData.suddenStop.setSendRetry(0);
                                commonData.suddenStop.setIsCmmEnable(isCmmEnable);

                                LongBox cmmMapXY = new LongBox();
                                EngineSettings.convertCoordinate(nmeaLogData.lat, nmeaLogData.lon, cmmMapXY);
                                commonData.suddenStop.setAddrcode(cmmMapXY.value);
                                commonData.suddenStop.setAddrname(getCurrentAddress());

                                // Appended to suddenStopList, which SendSudStopJSONData serializes
                                // whole.
                                setSuddenStopList(commonData.suddenStop);

                                PushMessageForDebug(SUD_STOP_TYPE);
                                sudstopEventState = LOG_EVENT_STAT_COMPLETE;
                                strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : \"%s\", \"EVTTIME\" : \"%s\", \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"%s\" }", LOG_EVENT_STAT_COMPLETE, "T3", commonData.suddenStop.getEventTime(), "급정지 이벤트 로그 전송", commonData.suddenStop.toString());
                                writeLog(LOG_EVENT_TYPE_STOP, strMsg, new Date(nmeaLogData.timestamp));

                                SendSudStopJSONData();

                                // The sent point is kept only with valid service data.
                                // makeValidDrivingData releases suddenStopDetected once
                                // getChapterMapIndex from this point reaches 1000.
                                if (MgrConfig.getInstance().getValidServiceData() == 1) {
                                    AppState.getInstance().suddenStopDetected = true;
                                    sendSudstopWP = new GeoPoint((int) (nmeaLogData.lat * 524288.0), (int) (nmeaLogData.lon * 524288.0));
                                }
                            }
                        }
                        // Set after a send or a cancel, so the clear at the end empties every
                        // queue and resets m_bIsCheckedSudStop, and the drop check below is
                        // skipped this tick.
                        errorOccurred = true;
                    }
                } else {
                    // 아직 지정된 급정지 이후 측정 시간이 되지 않음
                    commonData.sudStopFinishTimes.offer(timeStamp);
                    commonData.sudStopFinishSpeeds.offer(speed);
                    // Finish-phase positions are appended to the event positions, so the sent path
                    // continues past the moment of detection.
                    addLocationForSudStop(nmeaLogData, commonData.sudStopEventPositions);

                    // The first finish-phase sample fixes the anchor for the post-stop distance
                    // check.
                    if (sudstopCheckWP == null)
                        sudstopCheckWP = new GeoPoint((int) (nmeaLogData.lat * 524288.0), (int) (nmeaLogData.lon * 524288.0));
                }
            }

            // 급정지 발동 상황, 데이터 준비
            if (commonData.sudStopTimes.size() >= mgrConfig.m_nSudStopDeltaTime + 1
                    && commonData.sudStopPositions.size() >= mgrConfig.m_nSudStopDeltaTime + 1
                    && !errorOccurred) {
                // With DeltaSpeed 30, a window starting at 70 and a current speed of 35 gives 35,
                // which counts as a drop.
                int initSpeed = commonData.sudStopSpeeds.element();
                int deltaSpeed = initSpeed - speed;

                if (deltaSpeed >= mgrConfig.m_nSudStopDeltaSpeed) {
                    // The current fix follows a gap of k missed ticks, so the oldest-to-current
                    // drop may span missing time; it is rechecked against the speed at index k of
                    // the window.
                    if (sudstopGpsNotReceiveCntForDecelerate > 0) {
                        try {
                            // With DeltaTime 3 the window holds 4 speeds; k 1 compares the speed
                            // at index 1 with the current speed.
                            if (sudstopGpsNotReceiveCntForDecelerate <= commonData.sudStopSpeeds.size() - 2) {
                                int prevNotReceivedCnt = sudstopGpsNotReceiveCntForDecelerate;

                                deltaSpeed = commonData.sudStopSpeeds.get(prevNotReceivedCnt) - speed;
                                if (deltaSpeed < mgrConfig.m_nSudStopDeltaSpeed) {
                                    // errorOccurred is false here because the branch requires it,
                                    // so negation sets it to true and cancels detection.
                                    errorOccurred = !errorOccurred;
                                }
                            } else {
                                // For a gap longer than the window, the previous sample is
                                // compared and the threshold is scaled to the gap: DeltaSpeed 30,
                                // DeltaTime 3 and k 5 give round(30 / 3 × 6) = 60.
                                int prevNotReceivedCnt = commonData.sudStopSpeeds.size() - 2;

                                deltaSpeed = commonData.sudStopSpeeds.get(prevNotReceivedCnt) - speed;
                                long selectedDeltaSpeed = Math.round((double) mgrConfig.m_nSudStopDeltaSpeed / (mgrConfig.m_nSudStopDeltaTime * 1.0) * (sudstopGpsNotReceiveCntForDecelerate + 1));
                                if (deltaSpeed < selectedDeltaSpeed) {
                                    errorOccurred = !errorOccurred;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorOccurred = !errorOccurred;
                        }
                    }

                    if (!errorOccurred) {
                        sudstopEventState = LOG_EVENT_STAT_SENSING;
                        strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : \"%s\", \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"Config DeltaTime : %d, Config DeltaSpeed : %d, InitSpeed : %d, DiffSpeed : %d\" }", LOG_EVENT_STAT_SENSING, "T2", "급정지 속도 감소 발생", mgrConfig.m_nSudStopDeltaTime, mgrConfig.m_nSudStopDeltaSpeed, initSpeed, deltaSpeed);
                        writeLog(LOG_EVENT_TYPE_STOP, strMsg, new Date(nmeaLogData.timestamp));
                        // An earlier drop is still pending; clearSudStopQueue below discards it in
                        // favour of this one.
                        if (mgrConfig.m_bIsCheckedSudStop) {
                            strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : \"%s\", \"EVTTIME\" : null, \"DESC\" : { \"Message\" : \"%s\", \"Data\" : \"Config DeltaTime : %d, Config DeltaSpeed : %d, InitSpeed : %d, DiffSpeed : %d\" }", sudstopEventState, "T2", "이벤트 중복으로 인한 이전 급감속 데이터 제거", mgrConfig.m_nSudStopDeltaTime, mgrConfig.m_nSudStopDeltaSpeed, initSpeed, deltaSpeed);
                            writeLog(LOG_EVENT_TYPE_STOP, strMsg, new Date(nmeaLogData.timestamp));
                        }

                        // 데이터 취합 시작
                        clearSudStopQueue(true);
                        mgrConfig.m_bIsCheckedSudStop = true;
                        commonData.sudStopEventTimes.addAll(commonData.sudStopTimes);
                        commonData.sudStopEventSpeeds.addAll(commonData.sudStopSpeeds);
                        commonData.sudStopEventPositions.addAll(commonData.sudStopPositions);
                        commonData.sudStopBeforeHeading = commonData.sudStopHeadings.element();

                        // SudStopBefore에서 불필요한 posArr 제거
                        tempSudStopBeforePosArr.addAll(commonData.sudStopBeforePos);
                        if (tempSudStopBeforePosArr.size() <= mgrConfig.m_nSudStopDeltaTime + 1) {
                            // Before 데이터가 측정 데이터와 겹칠 수 있으므로 비운다.
                            tempSudStopBeforePosArr.clear();
                        } else {
                            // With BeforePosTime 5 and DeltaTime 3 the before window holds up to 9
                            // entries; removing the last 4 leaves the 5 positions that precede the
                            // window.
                            for (int i = 0; i < mgrConfig.m_nSudStopDeltaTime + 1; ++i) {
                                tempSudStopBeforePosArr.removeLast();
                            }
                        }

                        // A drop detected right after a gap empties the detection window so the
                        // next detection is built only from fresh samples.
                        if (sudstopGpsNotReceiveCntForDecelerate > 0) {
                            commonData.sudStopTimes.clear();
                            commonData.sudStopTimes = new LinkedList<>();
                            commonData.sudStopSpeeds.clear();
                            commonData.sudStopSpeeds = new LinkedList<>();
                            commonData.sudStopPositions.clear();
                            commonData.sudStopPositions = new LinkedList<>();
                            commonData.sudStopHeadings.clear();
                            commonData.sudStopHeadings = new LinkedList<>();
                        }
                    }
                } else if (sudstopGpsNotReceiveCntForDecelerate > 0) {
                    errorOccurred = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorOccurred = true;
            sudstopEventState = LOG_EVENT_STAT_CANCEL;
            String strMsg = String.format("\"EVTSTAT\" : \"%s\", \"EVTCOND\" : null, \"EVTTIME\" : null, \"DESC\":{ \"Message\" : \"예외 발생\", \"Exception\" : \"%s\"}", LOG_EVENT_STAT_CANCEL, e.toString());
            writeLog(LOG_EVENT_TYPE_STOP, strMsg, new Date(nmeaLogData.timestamp));
        }

        // Full reset: detection window, event and finish queues, anchor and the detected flag, so
        // the next tick starts a new cycle.
        if (errorOccurred) {
            clearSudStopQueue(false);
            mgrConfig.m_bIsCheckedSudStop = false;
        }
    }

    /**
     * Resets the standstill cycle: new event object, emptied list and window, trimmed before copy,
     * heading -1 and no anchor. It does not touch m_bSendStandStill, the state string or the
     * before windows in AppState.
     */
    private void clearStandStillQueue() {
        commonData.standStill = null;
        commonData.standStill = new StandStill();
        commonData.standStillList.clear();
        commonData.standStillTimes.clear();
        commonData.standStillTimes = new LinkedList<>();
        commonData.standStillSpeeds.clear();
        commonData.standStillSpeeds = new LinkedList<>();
        commonData.standStillPositions.clear();
        commonData.standStillPositions = new LinkedList<>();
        tempStandStillBeforePosArr.clear();
        tempStandStillBeforePosArr = new LinkedList<>();
        commonData.standStillHeading = -1;
        standstillCheckWP = null;
    }

    /**
     * isChecked true keeps the detection window, because the caller copies it into the event
     * queues next. false drops the window too. sudStopBeforePos and suddenStopDetected are not touched
     * here.
     */
    private void clearSudStopQueue(boolean isChecked) {
        commonData.suddenStop = null;
        commonData.suddenStop = new SuddenStop();
        commonData.suddenStopList.clear();
        commonData.sudStopEventTimes.clear();
        commonData.sudStopEventTimes = new LinkedList<>();
        commonData.sudStopEventSpeeds.clear();
        commonData.sudStopEventSpeeds = new LinkedList<>();
        commonData.sudStopEventPositions.clear();
        commonData.sudStopEventPositions = new LinkedList<>();
        commonData.sudStopFinishTimes.clear();
        commonData.sudStopFinishTimes = new LinkedList<>();
        commonData.sudStopFinishSpeeds.clear();
        commonData.sudStopFinishSpeeds = new LinkedList<>();
        tempSudStopBeforePosArr.clear();
        tempSudStopBeforePosArr = new LinkedList<>();
        commonData.sudStopBeforeHeading = -1;
        sudstopCheckWP = null;

        if (!isChecked) {
            commonData.sudStopTimes.clear();
            commonData.sudStopTimes = new LinkedList<>();
            commonData.sudStopSpeeds.clear();
            commonData.sudStopSpeeds = new LinkedList<>();
            commonData.sudStopPositions.clear();
            commonData.sudStopPositions = new LinkedList<>();
            commonData.sudStopHeadings.clear();
            commonData.sudStopHeadings = new LinkedList<>();
        }
    }

    /**
     * Asks the native map module to write the current address into a 260-byte buffer, then decodes
     * the first 256 bytes as UTF-8. trim removes characters up to U+0020, which includes the NUL
     * bytes padding a shorter address.
     */
    public static String getCurrentAddress() {
        final String streetAddress;

        final ByteBuffer mJsonIO01 = ByteBuffer.allocate(260);
        ((Buffer) mJsonIO01).clear();
        Natives.JNIChapterMap(null, 3, mJsonIO01.array());
        ((Buffer) mJsonIO01).position(0);

        final byte[] data01 = new byte[256];
        Arrays.fill(data01, (byte) 0);
        mJsonIO01.get(data01, 0, 256);

        streetAddress = new String(data01, StandardCharsets.UTF_8).trim();
        return streetAddress;
    }

    /**
     * Creates the shared instance on first use, checking again inside the class lock so concurrent
     * first callers get the same object.
     */
    public static DriverTypeLogManager getInstance() {
        if (singleton == null) {
            synchronized (DriverTypeLogManager.class) {
                if (singleton == null)
                    singleton = new DriverTypeLogManager();
            }
        }
        return singleton;
    }

    /**
     * Formats in the device's default time zone with seconds precision; milliseconds are dropped,
     * so 1 500 ms after midnight UTC on 1 January 1970 prints 1970-01-01T00:00:01 on a UTC device.
     */
    public static String translateDate(long datetime) {
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return formatDate.format(new Date(datetime));
    }

    /**
     * Creates the file logger on first use; on IOException it returns null and the next call tries
     * again.
     */
    private Logger getLogger() {
        if (logger == null) {
            try {
                File loggerDirectory = new File(AtlanPaths.externalFilesRootPath+LOG_DIRECTIRY_NAME);
                if (!loggerDirectory.exists()) {
                    loggerDirectory.mkdirs();
                }

                String fullFileName = loggerDirectory.getAbsolutePath() + File.separator + LOG_FILE_NAME;

                // Opened in append mode, so lines survive restarts; rotation moves to the next
                // generation when a file reaches the size limit.
                fileHandler = new FileHandler(fullFileName, LOG_FILE_SIZE_LIMIT, LOG_FILE_MAX_COUNT, true);
                // The formatter returns only the message; writeLog adds the newline itself, so
                // each line is exactly the prepared JSON text.
                fileHandler.setFormatter(new java.util.logging.Formatter() {
                    @Override
                    public String format(LogRecord logRecord) {
                        return logRecord.getMessage();
                    }
                });

                logger = Logger.getLogger(DriverTypeLogManager.class.getName());
                logger.addHandler(fileHandler);
                logger.setLevel(Level.ALL);
                // Keeps event lines out of the parent handlers, so they go only to these files.
                logger.setUseParentHandlers(false);
                AppLog.logDebugTagged(TAG, "init success");
            } catch (IOException e) {
                AppLog.logDebugTagged(TAG, "init failure");
                fileHandler = null;
                logger = null;
            }
        }
        return logger;
    }

    /**
     * The directory is checked on every call, so the logger is rebuilt when the simulation log
     * folder has been removed.
     */
    private Logger getLoggerForSimul() {
        File loggerDirectory = new File(AtlanPaths.externalFilesRootPath+LOG_DIRECTIRY_NAME_FOR_SIMUL);
        if (loggerForSimul == null || !loggerDirectory.exists()) {
            try {
                if (!loggerDirectory.exists()) {
                    loggerDirectory.mkdirs();
                }

                String fullFileName = loggerDirectory.getAbsolutePath() + File.separator + LOG_FILE_NAME;

                fileHandler = new FileHandler(fullFileName, LOG_FILE_SIZE_LIMIT, LOG_FILE_MAX_COUNT, true);
                fileHandler.setFormatter(new java.util.logging.Formatter() {
                    @Override
                    public String format(LogRecord logRecord) {
                        return logRecord.getMessage();
                    }
                });

                // This uses its own name, so java.util.logging keeps it apart from the Logger of
                // getLogger(), and this handler is added only to it.
                loggerForSimul = Logger.getLogger(DriverTypeLogManager.class.getName() + ".Simul");
                loggerForSimul.addHandler(fileHandler);
                loggerForSimul.setLevel(Level.ALL);
                loggerForSimul.setUseParentHandlers(false);
                AppLog.logDebugTagged(TAG, "init success");
            } catch (IOException e) {
                AppLog.logDebugTagged(TAG, "init failure");
                fileHandler = null;
                loggerForSimul = null;
            }
        }
        return loggerForSimul;
    }

    /**
     * Posts one event payload as a text/plain body "eventlog=" + JSON. Nothing is sent or queued
     * while the app is paused. Network failures are re-queued for RetrySendEvent; a reply other
     * than "1" and HTTP errors are only logged.
     */
    private void sendRealtimeUsrData2(String userdata, final long timeMillis, final int retryCnt) {
        if (AppConfig.isPaused)
            return;

        String str = "eventlog=" + userdata;

        Call<ResponseBody> fitCall;

        try {
            fitCall = ServiceFactory.createService(EngineSettings.getProbeEventUrl()).sendEventLog(RequestBody.create(okhttp3.MediaType.parse("text/plain"), str));
        } catch (IncompatibleClassChangeError | Exception e) {
            e.printStackTrace();
            return;
        }

        // enqueue runs the request asynchronously; the callbacks touch the retry queue and the
        // shared pending flags.
        fitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                ShowToastNotSendEventLog(t.getMessage(), "onFailure");
                try {
                    if (retryCnt < MAX_RETRY_COUNT) {
                        long nextTimeMillis = timeMillis;
                        // Both callers pass a nonzero time, so each retry is scheduled 10 s after
                        // the previous schedule; 0 would mean "now".
                        if (nextTimeMillis == 0)
                            nextTimeMillis = System.currentTimeMillis();
                        else
                            nextTimeMillis = nextTimeMillis + RETRY_INTERVAL_MILLIS;
                        driverEventRetryData.add(new DriverEventRetryData(nextTimeMillis, retryCnt + 1, userdata));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // The body is read as HTML text with newlines removed, so a reply such as
                        // "<p>1</p>" still counts as the success value "1".
                        String msg = HtmlCompat.fromHtml(response.body().string(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("\n", "").trim();
                        if (msg.equals("1")) {
                            if (AtlanSmart.prefs.getBoolean("EVENT_LOG_PUSH_ALLOW", false)) {
                                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> {
                                    Toast.makeText(AtlanSmart.appContext, "이벤트 로그 서버 전송 성공", Toast.LENGTH_LONG).show();
                                });
                            }
                            String strMsg = "\"DESC\":{ \"Message\" : \"이벤트 로그 서버 전송 성공\"}";
                            writeLog(LOG_EVENT_TYPE_SEND_SUCCESS, strMsg, null);
                        } else {
                            ShowToastNotSendEventLog("Server Return Data 0", "onResponse::isSuccessful()");
                        }
                        // Flag handshake: a real-time send sets sendPending, and its response
                        // clears that flag; only a response that finds sendPending already false
                        // clears pendingResend, which makeValidDrivingData reads when filling the
                        // route-stop record.
                        if (!AppState.getInstance().sendPending)
                            AppState.getInstance().pendingResend = false;
                        else
                            AppState.getInstance().sendPending = false;
                    } else {
                        if (response.errorBody() != null) {
                            // Expects an error body shaped as {"error":{"message":...}}; any other
                            // body throws and is reported by the catch below.
                            JSONObject messageObject = new JSONObject(response.errorBody().string());
                            ShowToastNotSendEventLog(messageObject.getJSONObject("error").getString("message"), "!onResponse::errorBody()");
                        } else {
                            ShowToastNotSendEventLog("HTTP Status Codes : " + response.code(), "!onResponse::isSuccessful()");
                        }
                    }
                } catch (Exception e) {
                    AppLog.logDebugTagged("devuser", "response >> Exception e : " + e.toString());
                    ShowToastNotSendEventLog(e.getMessage(), "onResponse::Exception");
                }
            }
        });
    }

    /**
     * Reads only the first line of the saved file: an empty string when the file cannot be opened,
     * null when it is empty.
     */
    public String LoadUsrDrivingTypeLog() {
        String data = "";
        File f = new File(strFileName);
        FileReader fr = null;
        try {
            fr = new FileReader(f);
            BufferedReader bufrd = new BufferedReader(fr);
            data = bufrd.readLine();
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Replay entry for a sample that is given. It does the same gap counting, before windows and
     * detector calls as makeValidDrivingData, without the retry queue, service gating,
     * facility-road handling or the other event builders.
     */
    public void PlayNmeaLog(PlaceInfo nmeaLog) {
        boolean isLeftMinute = false, isLeftMinute1 = false;

        // A null sample or a repeated timestamp counts as a missed tick for both detectors; a
        // repeated sample is still processed below.
        if (nmeaLog == null || nmeaLog.timestamp == beforeLocationTime) {
            ++sudstopGpsNotReceiveCnt;
            ++standstillGpsNotReceiveCnt;

            if (nmeaLog == null)
                return;
        } else {
            // Hands the gap length to the drop check for exactly one tick: three missed ticks then
            // a fresh fix give 3, and the next fresh fix resets it to 0.
            if (sudstopGpsNotReceiveCntForDecelerate > 0) {
                sudstopGpsNotReceiveCntForDecelerate = 0;
            }

            if (sudstopGpsNotReceiveCnt > 0) {
                sudstopGpsNotReceiveCntForDecelerate = sudstopGpsNotReceiveCnt;
            }

            sudstopGpsNotReceiveCnt = 0;
            standstillGpsNotReceiveCnt = 0;
        }

        beforeLocationTime = nmeaLog.timestamp;
        // 설정된 시간 동안 GPS 수신이 안될 경우 큐를 초기화한다.
        if (sudstopGpsNotReceiveCnt >= mgrConfig.m_nSudStopGpsNotReceiveTimeForDecelerate && !mgrConfig.m_bIsCheckedSudStop) {
            sudstopGpsNotReceiveCnt = 0;
            clearSudStopQueue(false);
            isLeftMinute = true;
        } else if (sudstopGpsNotReceiveCnt >= mgrConfig.m_nSudStopGpsNotReceiveTimeForWaiting && mgrConfig.m_bIsCheckedSudStop) {
            sudstopGpsNotReceiveCnt = 0;
            clearSudStopQueue(false);
            isLeftMinute = true;
        }

        if (standstillGpsNotReceiveCnt >= mgrConfig.m_nStandStillGpsNotReceiveTime) {
            standstillGpsNotReceiveCnt = 0;
            clearStandStillQueue();
            isLeftMinute1 = true;
        }

        if (mgrConfig.m_nSudStopBeforePosTime > 0) {
            // The bound keeps at most BeforePosTime + DeltaTime + 1 entries, which lets the
            // checker cut DeltaTime+1 overlapping entries and still keep BeforePosTime positions.
            if (commonData.sudStopBeforeTimes.size() > mgrConfig.m_nSudStopBeforePosTime + mgrConfig.m_nSudStopDeltaTime) {
                commonData.sudStopBeforeTimes.poll();
                commonData.sudStopBeforePos.poll();
            }
            commonData.sudStopBeforeTimes.offer(nmeaLog.timestamp);
            if (mgrConfig.m_nSudStopMapMatchingFlag == MAPMATCHING_POINT)
                commonData.sudStopBeforePos.offer(new double[]{mgrConfig.m_MapMatchInfo.position.getX() / 524288f, mgrConfig.m_MapMatchInfo.position.getY() / 524288f});
            else
                commonData.sudStopBeforePos.offer(new double[]{Math.round(nmeaLog.lat * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION, Math.round(nmeaLog.lon * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION});
        }

        if (mgrConfig.m_nStandStillBeforePosTime > 0) {
            // Standstill keeps at most BeforePosTime + 1 entries; the checker drops the last one,
            // which is the current sample.
            if (commonData.standStillBeforeTimes.size() > mgrConfig.m_nStandStillBeforePosTime) {
                commonData.standStillBeforeTimes.poll();
                commonData.standStillBeforePos.poll();
            }
            commonData.standStillBeforeTimes.offer(nmeaLog.timestamp);
            if (mgrConfig.m_nStandStillMapMatchingFlag == MAPMATCHING_POINT)
                commonData.standStillBeforePos.offer(new double[]{mgrConfig.m_MapMatchInfo.position.getX() / 524288f, mgrConfig.m_MapMatchInfo.position.getY() / 524288f});
            else
                commonData.standStillBeforePos.offer(new double[]{Math.round(nmeaLog.lat * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION, Math.round(nmeaLog.lon * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION});
        }

        // A detector whose queues were just cleared for a GPS gap skips this tick.
        if (!isLeftMinute)
            checkDriverTypeSudStop(nmeaLog);
        if (!isLeftMinute1)
            checkDriverTypeStandStill(nmeaLog);
    }

    /**
     * FileWriter without append replaces the file contents, so the file holds only the latest JSON
     * string.
     */
    public void SaveUsrDrivingTypeLog(String usrEventDrivingData) {
        try {
            File f = new File(strFileName);
            FileWriter fw = null;
            try {
                fw = new FileWriter(f);
                fw.write(usrEventDrivingData);
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the non-real-time event lists (speed section, sudden start, route departure,
     * route stop, after guidance, no-route drive) with a fixed authid; sudden stops and
     * standstills go out separately through sendRealtimeUsrData2.
     */
    public String SetDriverTypeJSON() {
        Gson gson = new Gson();
        GpsUserDataSet gpsUserDataSet = new GpsUserDataSet();
        gpsUserDataSet.setMemberid(MgrConfig.getInstance().m_nUserCode);
        gpsUserDataSet.setAuthid("000000");
        gpsUserDataSet.setAppversion(curAppVersion);

        List<SpeedLimitPassStyle> SpeedPassList = AppState.getInstance().speedLimitPassList;
        List<SuddenStart> SudStartList = AppState.getInstance().suddenStartList;
        List<GetOffRoute> GetOffListArray = AppState.getInstance().getOffRouteList;
        List<RgStopStyle> RgStopStyleArray = AppState.getInstance().rgStopStyleList;
        List<AfterRgend> AfterRgendArray = AppState.getInstance().afterRgendList;
        List<NoRouteDrive> NoRouteDrvArray = AppState.getInstance().noRouteDriveList;

        GpsUserEvtData gpsUserEvtData = new GpsUserEvtData();
        gpsUserEvtData.setSpeedLimitPassStyle(SpeedPassList);
        gpsUserEvtData.setSuddenStart(SudStartList);
        gpsUserEvtData.setGetOffRoute(GetOffListArray);
        gpsUserEvtData.setListRgStopStyle(RgStopStyleArray);
        gpsUserEvtData.setListAfterRgend(AfterRgendArray);
        gpsUserEvtData.setListNoRouteDrv(NoRouteDrvArray);

        gpsUserDataSet.setUserevent(gpsUserEvtData);
        return gson.toJson(gpsUserDataSet);
    }

    /**
     * Full reset of both detectors, including state strings, the standstill sent flag and the
     * before windows; makeValidDrivingData calls it once when service data and safe-camera mode
     * are both off.
     */
    public void clearAllEventQueue() {
        clearSudStopQueue(false);
        clearStandStillQueue();
        sudstopEventState = "";
        standstillEventState = "";
        mgrConfig.m_bSendStandStill = false;

        commonData.sudStopBeforeTimes.clear();
        commonData.sudStopBeforePos.clear();
        commonData.standStillBeforeTimes.clear();
        commonData.standStillBeforePos.clear();
    }

    /**
     * Deletes the saved file only when it is a regular file.
     */
    public void deleteLogFile() {
        File file = new File(strFileName);
        if (isSaved()) {
            file.delete();
        }
    }

    /**
     * Replaces the event objects and lists in AppState with new empty ones and clears
     * pendingResend and rgStopFlag. The sudden-stop detection window and suddenStopList are not
     * replaced here; clearSudStopQueue handles those.
     */
    public void initDriverTypeLogData() {
        if (AppState.getInstance().speedLimitPass != null)
            AppState.getInstance().speedLimitPass = null;

        AppState.getInstance().speedLimitPass = new SpeedLimitPassStyle();

        if (AppState.getInstance().speedLimitPassList != null)
            AppState.getInstance().speedLimitPassList = null;

        AppState.getInstance().speedLimitPassList = new ArrayList<>();

        if (AppState.getInstance().suddenStart != null)
            AppState.getInstance().suddenStart = null;

        AppState.getInstance().suddenStart = new SuddenStart();

        if (AppState.getInstance().suddenStartList != null)
            AppState.getInstance().suddenStartList = null;

        AppState.getInstance().suddenStartList = new ArrayList<>();

        if (!AppState.getInstance().suddenStartTimes.isEmpty())
            AppState.getInstance().suddenStartTimes.clear();
        AppState.getInstance().suddenStartTimes = new LinkedList<>();

        if (!AppState.getInstance().suddenStartSpeeds.isEmpty())
            AppState.getInstance().suddenStartSpeeds.clear();
        AppState.getInstance().suddenStartSpeeds = new LinkedList<>();

        if (AppState.getInstance().suddenStop != null)
            AppState.getInstance().suddenStop = null;

        AppState.getInstance().suddenStop = new SuddenStop();

        if (!AppState.getInstance().sudStopEventTimes.isEmpty())
            AppState.getInstance().sudStopEventTimes.clear();
        AppState.getInstance().sudStopEventTimes = new LinkedList<>();

        if (!AppState.getInstance().sudStopEventSpeeds.isEmpty())
            AppState.getInstance().sudStopEventSpeeds.clear();
        AppState.getInstance().sudStopEventSpeeds = new LinkedList<>();

        if (!AppState.getInstance().sudStopFinishTimes.isEmpty())
            AppState.getInstance().sudStopFinishTimes.clear();
        AppState.getInstance().sudStopFinishTimes = new LinkedList<>();

        if (!AppState.getInstance().sudStopFinishSpeeds.isEmpty())
            AppState.getInstance().sudStopFinishSpeeds.clear();
        AppState.getInstance().sudStopFinishSpeeds = new LinkedList<>();

        if (AppState.getInstance().sudStopEventPositions != null)
            AppState.getInstance().sudStopEventPositions = null;

        AppState.getInstance().sudStopEventPositions = new LinkedList<>();

        if (!AppState.getInstance().standStillTimes.isEmpty())
            AppState.getInstance().standStillTimes.clear();
        AppState.getInstance().standStillTimes = new LinkedList<>();

        if (!AppState.getInstance().standStillSpeeds.isEmpty())
            AppState.getInstance().standStillSpeeds.clear();
        AppState.getInstance().standStillSpeeds = new LinkedList<>();

        if (AppState.getInstance().standStillList != null)
            AppState.getInstance().standStillList = null;

        AppState.getInstance().standStillList = new ArrayList<>();

        if (AppState.getInstance().standStillPositions != null)
            AppState.getInstance().standStillPositions = null;

        AppState.getInstance().standStillPositions = new LinkedList<>();

        if (AppState.getInstance().getOffRoute != null)
            AppState.getInstance().getOffRoute = null;

        AppState.getInstance().getOffRoute = new GetOffRoute();

        if (AppState.getInstance().getOffRouteList != null)
            AppState.getInstance().getOffRouteList = null;

        AppState.getInstance().getOffRouteList = new ArrayList<>();

        if (AppState.getInstance().rgStopStyle != null)
            AppState.getInstance().rgStopStyle = null;

        AppState.getInstance().rgStopStyle = new RgStopStyle();

        AppState.getInstance().pendingResend = false;
        AppState.getInstance().rgStopFlag = false;

        if (AppState.getInstance().rgStopStyleList != null)
            AppState.getInstance().rgStopStyleList = null;

        AppState.getInstance().rgStopStyleList = new ArrayList<>();

        if (AppState.getInstance().afterRgend != null)
            AppState.getInstance().afterRgend = null;

        AppState.getInstance().afterRgend = new AfterRgend();

        if (AppState.getInstance().afterRgendList != null)
            AppState.getInstance().afterRgendList = null;

        AppState.getInstance().afterRgendList = new ArrayList<>();

        if (AppState.getInstance().noRouteDrive != null)
            AppState.getInstance().noRouteDrive = null;

        AppState.getInstance().noRouteDrive = new NoRouteDrive();

        if (AppState.getInstance().noRouteDriveList != null)
            AppState.getInstance().noRouteDriveList = null;

        AppState.getInstance().noRouteDriveList = new ArrayList<>();
    }

    /**
     * True only when the path is a regular file, not a directory.
     */
    public boolean isSaved() {
        File f = new File(strFileName);
        return f.isFile();
    }

    /**
     * Fills the after-guidance record from the latest GPS info and appends it. The mean speed is
     * updated only when both speedSum and speedCount are positive, otherwise the previous
     * meanSpeed stays; both accumulators are reset to 0 after each call.
     */
    public void makeDriverTypeAfterRgend() {
        AppState.getInstance().afterRgend.setTimeAfterRgend(MgrConfig.getInstance().m_nTimeAfterRgend);

        if (AppState.getInstance().speedSum > 0 && AppState.getInstance().speedCount > 0) {
            AppState.getInstance().meanSpeed = AppState.getInstance().speedSum / AppState.getInstance().speedCount;
            AppState.getInstance().afterRgend.setMeanSpeed(AppState.getInstance().meanSpeed);
        }

        AppState.getInstance().afterRgend.setEventTime(translateDate(System.currentTimeMillis()));
        double[] cmmPos = {MgrConfig.getInstance().m_GpsInfo.lat, MgrConfig.getInstance().m_GpsInfo.lon};
        AppState.getInstance().afterRgend.setPos(cmmPos);
        AppState.getInstance().afterRgend.setAngle(MgrConfig.getInstance().m_GpsInfo.bearing);
        AppState.getInstance().afterRgend.setAddrname(getCurrentAddress());

        LongBox cmmMapXY = new LongBox();
        EngineSettings.convertCoordinate(MgrConfig.getInstance().m_GpsInfo.lat, MgrConfig.getInstance().m_GpsInfo.lon, cmmMapXY);
        AppState.getInstance().afterRgend.setAddrcode(cmmMapXY.value);
        setAfterRgendList(AppState.getInstance().afterRgend);

        AppState.getInstance().speedCount = 0;
        AppState.getInstance().speedSum = 0;
    }

    /**
     * Builds a new route-departure record for each call, using the current link ids from AppState
     * and GetMappersID(0) as the departure link, appends it and drops the reference. Any exception
     * is swallowed and nothing is appended.
     */
    public void makeDriverTypeGetOffRoute(Location newPos) {
        try {
            AppState.getInstance().getOffRoute = new GetOffRoute();
            AppState.getInstance().getOffRoute.setEventTime(translateDate(newPos.getTime()));
            double[] point2 = {newPos.getLongitude(), newPos.getLatitude()};
            AppState.getInstance().getOffRoute.setPos(point2);

            AppState.getInstance().getOffRoute.setAngle(MgrConfig.getInstance().m_GpsInfo.bearing);
            AppState.getInstance().getOffRoute.setAddrname(getCurrentAddress());

            LongBox cmmMapXY = new LongBox();
            EngineSettings.convertCoordinate(newPos.getLongitude(), newPos.getLatitude(), cmmMapXY);

            AppState.getInstance().getOffRoute.setAddrcode(cmmMapXY.value);

            int curSpeed = MgrConfig.getInstance().m_GpsInfo.speed;
            AppState.getInstance().getOffRoute.setSpeed(curSpeed);

            AppState.getInstance().getOffLinkId = MgrConfig.getInstance().GetMappersID(0);

            AppState.getInstance().getOffRoute.setPreLinkId(AppState.getInstance().preLinkId);
            AppState.getInstance().getOffRoute.setPostLinkId(AppState.getInstance().postLinkId);
            AppState.getInstance().getOffRoute.setGetOffLinkId(AppState.getInstance().getOffLinkId);

            getInstance().setGetOffRouteList(AppState.getInstance().getOffRoute);
            AppState.getInstance().getOffRoute = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks driving without a route while m_bSafeCameraSVC is on. The first call starts a record;
     * later calls add the Location.distanceTo distance in metres and the elapsed whole seconds:
     * started at 100 s and called at 103 s adds 3. When the mode goes off, an active drive longer
     * than m_nMinNorouteDrive is appended, then tracking resets.
     */
    public void makeDriverTypeNoRouteDrv(Location newPos) {
        if (mgrConfig.m_bSafeCameraSVC) {
            if (this.commonData.noRouteLocation == null) {
                this.commonData.noRouteLocation = newPos;
                this.commonData.noRouteStartSec = (int) (System.currentTimeMillis() / 1000);

                this.commonData.noRouteActive = true;

                this.commonData.noRouteDrive = new NoRouteDrive();
                this.commonData.noRouteDrive.setEventTime(translateDate(System.currentTimeMillis()));
                double[] gpos = {newPos.getLongitude(), newPos.getLatitude()};
                this.commonData.noRouteDrive.setStartpos(gpos);
                this.commonData.noRouteDrive.setAngle(editAngle(mgrConfig.m_GpsInfo.bearing));
            } else {
                this.commonData.noRouteDistance += newPos.distanceTo(this.commonData.noRouteLocation);
                this.commonData.noRouteLocation = newPos;
                this.commonData.noRouteTime += (int) (System.currentTimeMillis() / 1000) - this.commonData.noRouteStartSec;
                this.commonData.noRouteStartSec = (int) (System.currentTimeMillis() / 1000);

                this.commonData.noRouteActive = true;

                double[] gpos = {newPos.getLongitude(), newPos.getLatitude()};
                this.commonData.noRouteDrive.setPos(gpos);
                this.commonData.noRouteDrive.setAddrname(getCurrentAddress());

                LongBox cmmMapXY = new LongBox();
                EngineSettings.convertCoordinate(newPos.getLongitude(), newPos.getLatitude(), cmmMapXY);

                this.commonData.noRouteDrive.setAddrcode(cmmMapXY.value);
                this.commonData.noRouteDrive.setDrv_time(this.commonData.noRouteTime);
                this.commonData.noRouteDrive.setDrv_distance(this.commonData.noRouteDistance);
            }

            // Once the accumulated time exceeds the minimum, the drive is marked long enough to be
            // recorded when it ends.
            if (this.commonData.noRouteTime > mgrConfig.m_nMinNorouteDrive)
                this.commonData.noRouteLong = true;
        } else {
            if (this.commonData.noRouteActive) {
                this.commonData.noRouteActive = false;
                if (this.commonData.noRouteLong)
                    getInstance().setNoRouteDrvList(this.commonData.noRouteDrive);
                this.commonData.noRouteDrive = null;
            }
            this.commonData.noRouteLocation = null;
            this.commonData.noRouteDistance = 0;
            this.commonData.noRouteTime = 0;
        }
    }

    /**
     * Records user speeds around a speed-enforcement point from the distance to the current entry:
     * slot 2 between 970 and 1099, slot 1 between 470 and 600, slot 0 at 100 or less.
     * speedLimitMin holds the distance at the last slot-0 sample, 1100 after a reset.
     */
    public void makeDriverTypeSpeedLimit(PlaceInfo nmeaLogData, DriveGuideInfo drivingInform) {
        int userSpeed = mgrConfig.m_GpsInfo.speed;
        int nRemainIndex = drivingInform.currentIndex;
        int distanceUnit = drivingInform.entries[nRemainIndex].distance;

        // 이전 구간의 측정 데이터가 남아 있으면 목록에 추가하고 초기화
        if (this.commonData.speedLimitPass != null && this.commonData.speedLimitMin < distanceUnit) {
            this.commonData.speedLimitActive = false;
            this.commonData.speedLimitMin = 1100;

            getInstance().setSpeedLimitPassStyleList(this.commonData.speedLimitPass);
            this.commonData.speedLimitPass = null;
            this.commonData.speedLimitUser = null;
            // A new array replaces the one now referenced by the flushed record, so later speeds
            // do not change it.
            this.commonData.speedLimitUser = new int[]{-1, 0, 0};
        }

        // 속도 측정 거리 설정
        this.commonData.speedLimitDist[0] = 0;
        this.commonData.speedLimitDist[1] = 500;
        this.commonData.speedLimitDist[2] = 1000;

        if (distanceUnit < 1100 && distanceUnit >= 970) {
            this.commonData.speedLimitUser[2] = userSpeed;
            this.commonData.speedLimitActive = true;
        }

        if (distanceUnit <= 600 && distanceUnit >= 470) {
            this.commonData.speedLimitUser[1] = userSpeed;
            this.commonData.speedLimitActive = true;
        }

        // Within 100 the record is created or updated on every tick, so the last sample before the
        // distance grows again sets its time, position and speeds.
        if (distanceUnit <= 100) {
            this.commonData.speedLimitUser[0] = userSpeed;
            this.commonData.speedLimitMin = distanceUnit;
            this.commonData.speedLimitActive = true;

            if (this.commonData.speedLimitPass == null)
                this.commonData.speedLimitPass = new SpeedLimitPassStyle();

            this.commonData.speedLimitPass.setEventTime(translateDate(nmeaLogData.timestamp));
            double[] point = {nmeaLogData.lat, nmeaLogData.lon};
            this.commonData.speedLimitPass.setPos(point);
            this.commonData.speedLimitPass.setAngle(editAngle(mgrConfig.m_GpsInfo.bearing));
            this.commonData.speedLimitPass.setCheckSpeedDist(this.commonData.speedLimitDist);
            this.commonData.speedLimitPass.setUserSpeed(this.commonData.speedLimitUser);
            this.commonData.speedLimitPass.setLimitSpeed(drivingInform.entries[nRemainIndex].speed);
            this.commonData.speedLimitPass.setCamType(drivingInform.entries[nRemainIndex].type);
            this.commonData.speedLimitPass.setAddrname(getCurrentAddress());

            LongBox cmmMapXY = new LongBox();
            EngineSettings.convertCoordinate(nmeaLogData.lat, nmeaLogData.lon, cmmMapXY);
            this.commonData.speedLimitPass.setAddrcode(cmmMapXY.value);
        }
    }

    /**
     * Sudden-start check over a window of m_nSudStartTime+1 samples: it grows until then and
     * afterwards drops the oldest for each new sample. It fires when the newest speed minus the
     * oldest is at least m_nSudStartSpeed and below 50; with a time of 3 and a threshold of 20,
     * speeds 10, 15, 25 and 35 give 25 and fire.
     */
    public void makeDriverTypeSudStart(PlaceInfo nmeaLogData) {
        commonData.suddenStartSec = (short) (nmeaLogData.timestamp / 1000);
        commonData.suddenStartSpeed = mgrConfig.m_GpsInfo.speed;

        if (commonData.suddenStartTimes.isEmpty()) {
            commonData.suddenStartTimes.offer(commonData.suddenStartSec);
            commonData.suddenStartSpeeds.offer(commonData.suddenStartSpeed);
        } else if (commonData.suddenStartTimes.size() > mgrConfig.m_nSudStartTime) {
            commonData.suddenStartTimes.poll();
            commonData.suddenStartTimes.offer(commonData.suddenStartSec);
            commonData.suddenStartSpeeds.poll();
            commonData.suddenStartSpeeds.offer(commonData.suddenStartSpeed);
        } else {
            commonData.suddenStartTimes.offer(commonData.suddenStartSec);
            commonData.suddenStartSpeeds.offer(commonData.suddenStartSpeed);
        }

        int startSpeed = commonData.suddenStartSpeeds.element();

        if (commonData.suddenStartTimes.size() > mgrConfig.m_nSudStartTime) {
            int deltaSpeed = commonData.suddenStartSpeed - startSpeed;

            if (deltaSpeed >= mgrConfig.m_nSudStartSpeed && deltaSpeed < 50) {
                commonData.suddenStart.setEventTime(translateDate(nmeaLogData.timestamp));
                commonData.suddenStart.setDeltaTime(mgrConfig.m_nSudStartTime);
                commonData.suddenStart.setDeltaSpeed(deltaSpeed);
                commonData.suddenStart.setAddrname(getCurrentAddress());

                LongBox cmmMapXY = new LongBox();
                EngineSettings.convertCoordinate(nmeaLogData.lat, nmeaLogData.lon, cmmMapXY);

                commonData.suddenStart.setAddrcode(cmmMapXY.value);
                double[] spos = {nmeaLogData.lat, nmeaLogData.lon};
                commonData.suddenStart.setPos(spos);
                commonData.suddenStart.setAngle(editAngle(mgrConfig.m_GpsInfo.bearing));
                commonData.suddenStart.setInitSpeed(startSpeed);

                // After firing, the window is replaced with empty lists so the same acceleration
                // is not reported again.
                commonData.suddenStartTimes.clear();
                commonData.suddenStartTimes = new LinkedList<>();

                commonData.suddenStartSpeeds.clear();
                commonData.suddenStartSpeeds = new LinkedList<>();

                getInstance().setSuddenStartList(commonData.suddenStart);
                commonData.suddenStart = null;
                commonData.suddenStart = new SuddenStart();
            }
        }
    }

    /**
     * Per-tick entry without route guidance: updates the no-route drive, then builds the
     * after-guidance record while afterRgendReady is set and a location exists.
     */
    public void makeFreeDrivingData(Location mPrevLoc) {
        makeDriverTypeNoRouteDrv(mPrevLoc);
        // 경로 안내 종료 후 이벤트 생성
        if (mPrevLoc != null & this.commonData.afterRgendReady) {
            getInstance().makeDriverTypeAfterRgend();
        }
    }

    /**
     * Main per-tick entry with route data or safe-camera mode. Order: resend due retries, gate on
     * service, latch arrival, fetch the sample, count gaps, release the sudden-stop hold, clear
     * queues for long gaps, extend the before windows, update link ids, then run sudden start,
     * sudden stop, standstill, speed section and the route-stop record.
     */
    public void makeValidDrivingData() {
        RetrySendEvent();

        // Neither route data nor safe-camera mode: every queue is cleared once on entering this
        // state, then each tick returns early.
        if (MgrConfig.getInstance().getValidServiceData() == 0 && MgrConfig.getInstance().m_bSafeCameraSVC == false) {
            // 경로 안내 서비스가 없는 상태: 처음 진입 시 큐 초기화
            if (!isClearAllQueue) {
                clearAllEventQueue();
                isClearAllQueue = true;
            }
            return;
        } else {
            if (isClearAllQueue) {
                isClearAllQueue = false;
            }
        }

        // Latched until setStandstillFinishedRGService clears it; it stops standstill checks in
        // safe-camera mode after arrival.
        if (mgrConfig.m_stDriveInfo.routeStatus.arrivedFlag == 1) {
            standstillFinishedRGService = true;
        }

        boolean isLeftMinute = false, isLeftMinute1 = false;
        PlaceInfo nmeaLog;

        // While paused the last known location is converted instead of the live sample.
        if (AppConfig.isPaused)
            nmeaLog = GpsLogManager.getInstance().toRawLocation(AppState.getInstance().getLastLocation(), 255);
        else
            nmeaLog = AtlanSmartService.gpsData;

        if (nmeaLog == null || nmeaLog.timestamp == beforeLocationTime) {
            // While paused, a missing or repeated sample ends the tick without counting a gap.
            if (AppConfig.isPaused)
                return;
            ++sudstopGpsNotReceiveCnt;
            ++standstillGpsNotReceiveCnt;
            ShowToastNotRecvLoc();

            if (nmeaLog == null)
                return;
        } else {
            if (sudstopGpsNotReceiveCntForDecelerate > 0) {
                sudstopGpsNotReceiveCntForDecelerate = 0;
            }

            if (sudstopGpsNotReceiveCnt > 0) {
                sudstopGpsNotReceiveCntForDecelerate = sudstopGpsNotReceiveCnt;
            }

            sudstopGpsNotReceiveCnt = 0;
            standstillGpsNotReceiveCnt = 0;

            // Leaving a facility road is recognized only on a fresh fix whose facilityType is 0.
            if (isOnFacilityRoad && mgrConfig.m_stDriveInfo.facilityType == 0)
                isOnFacilityRoad = false;
        }

        // 급정지 전송 지점에서 멀어지면 급정지 전송 상태 해제
        if (AppState.getInstance().suddenStopDetected && AppState.getInstance().sudStopTracking) {
            // Only when a hold is active and tracking is on; a distance of 1000 or more from the
            // sent point clears all three flags.
            long sudstopMapDelta = ModuleDraw.getInstance().getChapterMapIndex(sendSudstopWP, new GeoPoint((int) (nmeaLog.lat * 524288.0), (int) (nmeaLog.lon * 524288.0)));
            if (sudstopMapDelta >= 1000) {
                AppState.getInstance().suddenStopDetected = false;
                AppState.getInstance().sudStopTrackingAlt = false;
                AppState.getInstance().sudStopTracking = false;
            }
        }

        // 설정된 시간 동안 GPS 수신이 안될 경우 큐를 초기화한다.
        if (sudstopGpsNotReceiveCnt >= mgrConfig.m_nSudStopGpsNotReceiveTimeForDecelerate && !mgrConfig.m_bIsCheckedSudStop) {
            sudstopGpsNotReceiveCnt = 0;
            clearSudStopQueue(false);
            isLeftMinute = true;
        } else if (sudstopGpsNotReceiveCnt >= mgrConfig.m_nSudStopGpsNotReceiveTimeForWaiting && mgrConfig.m_bIsCheckedSudStop) {
            sudstopGpsNotReceiveCnt = 0;
            clearSudStopQueue(false);
            isLeftMinute = true;
        }

        if (standstillGpsNotReceiveCnt >= mgrConfig.m_nStandStillGpsNotReceiveTime) {
            standstillGpsNotReceiveCnt = 0;
            clearStandStillQueue();
            isLeftMinute1 = true;
        }

        // Stored after gap handling so the next tick can tell whether a new fix arrived.
        beforeLocationTime = nmeaLog.timestamp;

        if (mgrConfig.m_MapMatchInfo.sequence == 1) {
            lastMMGoodTime = System.currentTimeMillis();
        }

        if (mgrConfig.m_nSudStopBeforePosTime > 0) {
            if (commonData.sudStopBeforeTimes.size() > mgrConfig.m_nSudStopBeforePosTime + mgrConfig.m_nSudStopDeltaTime) {
                commonData.sudStopBeforeTimes.poll();
                commonData.sudStopBeforePos.poll();
            }
            commonData.sudStopBeforeTimes.offer(nmeaLog.timestamp);
            if (mgrConfig.m_nSudStopMapMatchingFlag == MAPMATCHING_POINT)
                commonData.sudStopBeforePos.offer(new double[]{mgrConfig.m_MapMatchInfo.position.getX() / 524288f, mgrConfig.m_MapMatchInfo.position.getY() / 524288f});
            else
                commonData.sudStopBeforePos.offer(new double[]{Math.round(nmeaLog.lat * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION, Math.round(nmeaLog.lon * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION});
        }

        if (mgrConfig.m_nStandStillBeforePosTime > 0) {
            if (commonData.standStillBeforeTimes.size() > mgrConfig.m_nStandStillBeforePosTime) {
                commonData.standStillBeforeTimes.poll();
                commonData.standStillBeforePos.poll();
            }
            commonData.standStillBeforeTimes.offer(nmeaLog.timestamp);
            if (mgrConfig.m_nStandStillMapMatchingFlag == MAPMATCHING_POINT)
                commonData.standStillBeforePos.offer(new double[]{mgrConfig.m_MapMatchInfo.position.getX() / 524288f, mgrConfig.m_MapMatchInfo.position.getY() / 524288f});
            else
                commonData.standStillBeforePos.offer(new double[]{Math.round(nmeaLog.lat * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION, Math.round(nmeaLog.lon * GPS_DECIMAL_ROUNDING_POSITION) / GPS_DECIMAL_ROUNDING_POSITION});
        }

        // PreLinkId, PostLinkId 처리
        if (mgrConfig.m_stDriveInfo.routeStatus.rerouteFlag == 1 || mgrConfig.IsRouting()) {

        } else {
            commonData.preLinkId = mgrConfig.GetMappersID(mgrConfig.m_stDriveInfo.matchLink.linkIndex);

            if (mgrConfig.m_stRGServiceData.scale >= mgrConfig.m_stDriveInfo.matchLink.linkIndex + 1) {
                commonData.postLinkId = mgrConfig.GetMappersID(mgrConfig.m_stDriveInfo.matchLink.linkIndex + 1);
            } else {
                commonData.postLinkId = mgrConfig.GetMappersID(mgrConfig.m_stDriveInfo.matchLink.linkIndex);
            }
        }

        // 시설물 도로가 아닐 때 급출발 이벤트 확인
        if (mgrConfig.m_stDriveInfo.facilityType == 0) {
            // After a facility road, sudden-start checks wait: with m_nSudStartTime 3 the count
            // runs 0 to 4 over four ticks, and the fifth tick resumes the check.
            if (commonData.sudStartWaiting) {
                if (commonData.sudStartWaitCount <= mgrConfig.m_nSudStartTime) {
                    ++commonData.sudStartWaitCount;
                } else {
                    commonData.sudStartWaiting = false;
                    makeDriverTypeSudStart(nmeaLog);
                }
            } else {
                makeDriverTypeSudStart(nmeaLog);
            }
        } else {
            commonData.sudStartWaiting = true;
            commonData.sudStartWaitCount = 0;
            isOnFacilityRoad = true;
        }

        // On a facility road with the tunnel option on, the sudden-stop queues are cleared every
        // tick instead of checked.
        if (isOnFacilityRoad && mgrConfig.m_bSudStopCheckTunnel) {
            clearSudStopQueue(false);
        } else if (!isLeftMinute)
            checkDriverTypeSudStop(nmeaLog);

        if (isOnFacilityRoad && mgrConfig.m_bStandStillCheckTunnel) {
            clearStandStillQueue();
        } else if (!isLeftMinute1) {
            // Standstill is checked with valid route data, or in safe-camera mode before arrival.
            if (MgrConfig.getInstance().getValidServiceData() == 1 || (standstillFinishedRGService == false && MgrConfig.getInstance().m_bSafeCameraSVC)) {
                checkDriverTypeStandStill(nmeaLog);
            }
        }

        // 속도 구간 발동시
        if (CautionManager.getRemainingDistance(mgrConfig.m_stDriveInfo) > 0) {
            makeDriverTypeSpeedLimit(nmeaLog, mgrConfig.m_stDriveInfo);
        }
        // 구간 단속 종료
        else if (commonData.speedLimitActive) {
            // 구간 단속 종료 이벤트 발생
            commonData.speedLimitActive = false;
            getInstance().setSpeedLimitPassStyleList(commonData.speedLimitPass);

            commonData.speedLimitPass = null;
            commonData.speedLimitUser = null;
            commonData.speedLimitUser = new int[]{-1, 0, 0};
        }

        // The route-stop record is refreshed every tick with the current sample; it is only added
        // to a list through setRgStopStyleList.
        if (commonData.rgStopStyle == null)
            commonData.rgStopStyle = new RgStopStyle();
        try {
            commonData.rgStopStyle.setEventTime(translateDate(nmeaLog.timestamp));
            double[] point2 = {nmeaLog.lat, nmeaLog.lon};
            commonData.rgStopStyle.setPos(point2);

            commonData.rgStopStyle.setAngle(editAngle(NumericConverter.shortToByte((short) (nmeaLog.radius / 2))));
            commonData.rgStopStyle.setRgStopRemainDist(mgrConfig.m_stDriveInfo.distanceInfo.remainDistance);

            commonData.rgStopStyle.setAddrname(getCurrentAddress());
            LongBox cmmMapXY = new LongBox();
            EngineSettings.convertCoordinate(nmeaLog.lat, nmeaLog.lon, cmmMapXY);
            commonData.rgStopStyle.setAddrcode(cmmMapXY.value);

            // With no resend pending the POI fills poiId and poiPos; otherwise it goes into the
            // other-POI fields with rgStopType 2.
            if (!commonData.pendingResend) {
                commonData.rgStopStyle.setPoiId(mgrConfig.m_stDriveInfo.poiInfo.poiId);
                double[] point3 = {mgrConfig.m_stDriveInfo.poiInfo.poiPos.getX() / 524288f, mgrConfig.m_stDriveInfo.poiInfo.poiPos.getY() / 524288f};
                commonData.rgStopStyle.setPoiPos(point3);
            } else {
                commonData.rgStopType = 2;
                commonData.rgStopStyle.setRgStopType(2);
                commonData.rgStopStyle.setOtherPoiId(mgrConfig.m_stDriveInfo.poiInfo.poiId);
                double[] point4 = {mgrConfig.m_stDriveInfo.poiInfo.poiPos.getX() / 524288f, mgrConfig.m_stDriveInfo.poiInfo.poiPos.getY() / 524288f};
                commonData.rgStopStyle.setOtherPoiPos(point4);
            }
        } catch (Exception ie) {

        }
    }

    /**
     * Posts the JSON as "fitlog=" + data through the lenient service and ignores the result. The
     * pending-flag handshake runs right after enqueueing, not on the response as in
     * sendRealtimeUsrData2.
     */
    public void sendUsrData2(String userdata) {
        String str = "fitlog=" + userdata;

        Call<ResponseBody> fitCall = ServiceFactory.createLenientService(MapServiceApi.gpsLogUrl).sendFitLog(RequestBody.create(okhttp3.MediaType.parse("text/plain"), str));
        fitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            }
        });

        if (!AppState.getInstance().sendPending)
            AppState.getInstance().pendingResend = false;
        else
            AppState.getInstance().sendPending = false;
    }

    /**
     * Appenders store the given object by reference, so a later change to that object is seen in
     * the list when it is serialized.
     */
    public void setAfterRgendList(AfterRgend item) {
        AppState.getInstance().afterRgendList.add(item);
    }

    public void setGetOffRouteList(GetOffRoute item) {
        AppState.getInstance().getOffRouteList.add(item);
    }

    public void setNoRouteDrvList(NoRouteDrive item) {
        AppState.getInstance().noRouteDriveList.add(item);
    }

    public void setRgStopStyleList(RgStopStyle item) {
        AppState.getInstance().rgStopStyleList.add(item);
    }

    public void setSpeedLimitPassStyleList(SpeedLimitPassStyle item) {
        AppState.getInstance().speedLimitPassList.add(item);
    }

    public void setStandStillList(StandStill item) {
        AppState.getInstance().standStillList.add(item);
    }

    /**
     * The only method here that clears the arrival latch set in makeValidDrivingData.
     */
    public void setStandstillFinishedRGService(boolean isFinished) {
        this.standstillFinishedRGService = isFinished;
    }

    public void setSuddenStartList(SuddenStart item) {
        AppState.getInstance().suddenStartList.add(item);
    }

    public void setSuddenStopList(SuddenStop item) {
        AppState.getInstance().suddenStopList.add(item);
    }

    /**
     * Saves the current non-real-time event lists to the file, replacing its previous contents.
     */
    public void urgentSetDriverTypeJSON() {
        // save current state
        String data = SetDriverTypeJSON();
        SaveUsrDrivingTypeLog(data);
    }

    /**
     * Writes one event line only when the EVENT_LOG_WRITE_LOG preference is on or simulation mode
     * is 1; simulation lines go to their own directory. The verbose app log call is skipped by the
     * same early return.
     */
    @android.annotation.SuppressLint("DefaultLocale")
    public void writeLog(String Category, String output, Date logTime) {

        if (AtlanSmart.prefs.getBoolean("EVENT_LOG_WRITE_LOG", false) == false && MgrConfig.getInstance().GetSimulationMode() != 1)
            return;

        Logger tryLogger = MgrConfig.getInstance().GetSimulationMode() == 1 ? getLoggerForSimul() : getLogger();

        if (tryLogger != null) {
            Date currentTime = new Date();

            // A null logTime means now; detector calls pass the sample timestamp so lines follow
            // sample time.
            if (logTime == null) {
                logTime = currentTime;
                currentTime.setTime(System.currentTimeMillis());
            }

            // output is a fragment of fields such as "EVTSTAT" : "START", joined into { "LogTime":
            // "...", "evtType":"STOP", "UserID":42, "EVTSTAT" : "START" } followed by a newline.
            String preparedLog = String.format("{ \"LogTime\": \"%s\", \"evtType\":\"%s\", \"UserID\":%d, %s }\n", formatter.format(logTime), Category, MgrConfig.getInstance().m_nUserCode, output);

            tryLogger.log(Level.INFO, preparedLog);
        }

        AppLog.logVerboseTagged(Category, output);
    }

    /**
     * A queued retry: timeMillis is the earliest time to resend, retryCnt the failures so far, and
     * userData the JSON payload without the "eventlog=" prefix.
     */
    static class DriverEventRetryData {
        final long timeMillis;
        final int retryCnt;
        final String userData;

        public DriverEventRetryData(long timeMillis, int retryCnt, String userData) {
            this.timeMillis = timeMillis;
            this.retryCnt = retryCnt;
            this.userData = userData;
        }
    }

    /**
     * Adds 360 to a negative angle once, so -90 becomes 270; -400 becomes -40 and other values
     * pass through unchanged.
     */
    public static int editAngle(int angle){
        if(angle\u003C0){
            angle\u003Dangle+360;
        }
        return angle;
    }
}
