/*
 * Sets up the process-wide state this navigation app needs before any screen runs. The native
 * library is loaded once at class load, then onCreate initializes crash reporting, analytics, the
 * Kakao SDK, shared preferences, the data folder, Firebase Remote Config and device details before
 * creating the native engine. Results are published through public static fields (prefs,
 * appContext, remoteConfig, engineReady, engineInitResult) that other classes read, so the order
 * in onCreate matters: appContext is set before any step reads it, and the engine is created only
 * after resources are checked. Google Analytics trackers are built lazily and cached per
 * TrackerName.
 */
package kr.cyretro.atlansmart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.kakao.sdk.common.KakaoSdk;

import java.io.File;
import java.util.HashMap;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Manager.AgencyFilterState;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.MultiLangUpdater;
import kr.cyretro.atlansmart.Manager.ResourceUpdater;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ModuleGPS.GpsLogManager;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;

import navistate.AppClock;
import navistate.DeviceInfo;
import navistate.SystemInfo;
import app.atlan.AtlanPaths;

public class AtlanSmartApp extends MultiDexApplication{
    private static final String TRACKER_ID = "UA-XXXXXXXX-X";
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Cache filled by getTracker; it holds at most one tracker per key.
     */
    final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    /**
     * Set from ResourceUpdater.checkAllUpdates in onCreate; false until that step runs.
     */
    public static boolean engineReady = false;
    /**
     * Raw return of Natives.InitEngine(1); only a value of 1 turns the engine flag on, and
     * anything else, including the initial 0, leaves it off.
     */
    public static int engineInitResult = 0;

    public static SharedPreferences prefs;
    public static int displayIndex = 0;
    public static Context appContext;
    public static FirebaseRemoteConfig remoteConfig;

    private PermissionChecker sessionManager;

    static{
        // The loaded flag is set only after loadLibrary succeeds, so a failed load leaves it false
        // and is only logged; class loading still completes.
        if(!AppClock.getInstance().isLibraryLoaded()) // 한번만 초기화
        {
            try {
                System.loadLibrary("atlansmart");
                AppClock.getInstance().setLibraryLoaded(true); // 한번만 초기화
            }catch (UnsatisfiedLinkError e)
            {
                AppLog.logError("JAVA :: System Load Library ERROR AtlanSmart3D");
            }
        }
    }

    /**
     * Reads display metrics through the static appContext, so it must run after onCreate assigns
     * that field.
     */
    private void configureDeviceInfo(){
        //디바이스 정보를 얻어오는 기능
        DisplayMetrics displayMe = appContext.getResources().getDisplayMetrics();

        final String versionRelease = Build.VERSION.RELEASE;
        // A release string longer than 32 characters is stored as its first 31 characters; others
        // are stored unchanged.
        if(versionRelease.length() > 32)
        {
            SystemInfo.getInstance().setOsVersion(versionRelease.substring(0, 31));
        }else
        {
            SystemInfo.getInstance().setOsVersion(versionRelease);
        }

        final String versionDevice = Build.MODEL;
        // Likewise a model name over 16 characters is stored as its first 15.
        if(versionDevice.length() > 16)
        {
            SystemInfo.getInstance().setModel(versionDevice.substring(0, 15));
        }else
        {
            SystemInfo.getInstance().setModel(versionDevice);
        }


        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        // 0: 기타, 1:SKT, 2: KT, 3: LG
        switch (carrierName) {
            case "SKTelecom":
                SystemInfo.getInstance().setTelecom(1);
                break;
            case "olleh":
                SystemInfo.getInstance().setTelecom(2);
                break;
            case "LG U+":
                SystemInfo.getInstance().setTelecom(3);
                break;
            default:
                SystemInfo.getInstance().setTelecom(0);
                break;
        }

        DeviceInfo.getInstance().setDisplayMetrics(displayMe);
        DeviceInfo.getInstance().setDisplay(((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
    }

    private void initRemoteConfig() {
        try{
            FirebaseApp.initializeApp(this);

            // Keeps an instance stored by an earlier call rather than replacing it.
            if (remoteConfig == null) {
                remoteConfig = FirebaseRemoteConfig.getInstance();
            }
            // A minimum fetch interval of 0 lets every fetch go to the server instead of returning
            // a cached result. Any exception in this method is printed and swallowed so startup
            // continues; if it is thrown before getInstance, remoteConfig stays null.
            FirebaseRemoteConfigSettings setting = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0L)
                    .build();
            remoteConfig.setConfigSettingsAsync(setting);
            // Defaults come from the firebase_value XML resource and are used until fetched values
            // are activated.
            remoteConfig.setDefaultsAsync(R.xml.firebase_value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs AppDelegate startup tasks; onCreate calls it on a new plain thread so they do not hold
     * up application start.
     */
    private static void startBackgroundWork() {
        AppDelegate.getInstance().runStartupTasks();
    }

    private void createDataDirectory()
    {
        //데이터 폴더에 대한 생성
        File folder = new File(AtlanPaths.externalFilesRootPath);

        if(!folder.exists())
        {
            // mkdir creates only the last directory in the path, so the parent of
            // externalFilesRootPath must already exist for this to take effect.
            folder.mkdir();
        }
    }

    /**
     * Synchronized so concurrent callers cannot each build a tracker for the same key. APP_TRACKER
     * uses the TRACKER_ID string, GLOBAL_TRACKER the global_tracker XML, and every other key,
     * ECOMMERCE_TRACKER or null, the ecommerce_tracker XML; the first tracker made for a key is
     * returned on all later calls.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!trackers.containsKey(trackerId)) {
            com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(TRACKER_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppLog.logErrorTagged("devlog","[AtlanSmartApp] :: onCreate() starting ~~~~~");
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Obtain the FirebaseAnalytics instance.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        String kakaoKey = getString(R.string.kakao_app_key);
        KakaoSdk.init(getApplicationContext(), kakaoKey);

        appContext = this;

        // Only the first call finds prefs null; the same preferences and context are then copied
        // into AtlanSmart's static fields.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

            AtlanSmart.prefs = prefs;
            AtlanSmart.appContext = appContext;
            AppLog.logErrorTagged("devlog","[AtlanSmartApp] :: onCreate() / AtlanSmart.mContext = mContext ##########");
        }

        // 2. 디렉터리 생성
        createDataDirectory();

        // 3. 전화상태 및 네트워크 상태 업데이트
        sessionManager = PermissionChecker.getInstance();
        sessionManager.updatePhonePermission();

        // 4. Firebase remote conf 초기화
        initRemoteConfig();

        // 5. 디바이스 정보 업데이트
        configureDeviceInfo();

        // A failure fetching the FCM URL is printed and ignored so the remaining setup still runs.
        try{
            AppDelegate.getInstance().fetchFcmUrl();
        } catch (Exception e){
            e.printStackTrace();
        }

        // 6. 앱 상태 초기화
        AppState.getInstance().init(appContext);

        // Remote config values are applied here, before resources are checked and the engine is
        // created.
        AppDelegate.getInstance().applyRemoteConfig(false);
        engineReady = new ResourceUpdater(appContext).checkAllUpdates();

        // 8. 엔진 생성
        engineInitResult = Natives.InitEngine(1);
        // Only an init result of exactly 1 enables the engine flag.
        EngineSettings.setFlagEnabled(engineInitResult == 1);

        // 9. 엔진 생성 이후 설정
        MgrConfig.getInstance().SetDrawSelectRouteOption(MgrConfig.getInstance().m_nSelectRouteOption);

        //프로그램의 버전 업데이트
        MgrConfig.getInstance().SetProgramVersion();

        new MultiLangUpdater().refresh();                               //다국어 갱신

        // 9.1 AtlanSmart Db 초기화
        AtlanSmartDbHelper.getInstance().getDatabase();

        // 9.2 DB & Firebase 관련 초기화
        new Thread(() -> startBackgroundWork()).start();

        // If the first apply left waveUrl unset, remote config is applied a second time before the
        // voice download is decided.
        if (MgrConfig.getInstance().waveUrl == null){
            Log.d("AndroidAuto", "1. MgrConfig.getInstance().waveUrl == null");
            AppDelegate.getInstance().applyRemoteConfig(false);
        }

        if (MgrConfig.getInstance().waveUrl != null){
            Log.d("AndroidAuto", "2. MgrConfig.getInstance().waveUrl != null");
            // The voice download runs on its own thread only when waveUrl is set; otherwise the
            // branch only logs.
            new Thread(Natives::JNIVMSVoiceDownload).start();
        } else
            Log.d("AndroidAuto", "3.MgrConfig.getInstance().waveUrl == null");


        // 10. AgencyFilterState의 SharedPref 가 변경될수 있도록 Listener 등록
        AgencyFilterState.Companion.getInstance().registerPreferenceListener();

        // 11. GPS Logging manager 초기화
        GpsLogManager.getInstance().init();

        AppLog.logErrorTagged("devlog","[AtlanSmartApp] :: onCreate() end ~~~~~");
    }

    @Override
    public void onTerminate()
    {
        //프로그램이 종료되었을때
        super.onTerminate();
    }

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }
}
