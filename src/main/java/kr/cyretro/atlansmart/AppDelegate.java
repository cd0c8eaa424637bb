/*
 * Acts as an app-wide singleton that restores saved places, code tables and histories from the
 * local SQLite database into shared holders, pushes server configuration into MgrConfig,
 * EngineSettings and the native engine, and drives account login over Retrofit. Startup runs
 * through runStartupTasks, which opens the database, starts auto-login or the device report, then
 * calls the table loaders in a fixed order and finally reconciles region codes and event POIs.
 * Configuration arrives from Firebase Remote Config in applyRemoteConfig, which near its end lets
 * a cached JSON file override the same settings through loadSmartConfig. Login stores loginType,
 * loginUserId and authToken in fields that the reply handler and the profile request read later,
 * and an accepted reply reloads the account's home, office and favorites through refreshUserData.
 * The database handle is shared and only some methods open it lazily, so callers must keep the
 * startup order that opens it first.
 */
package kr.cyretro.atlansmart;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gsondata.resultLogin;
import gsondata.resultRegionCode;
import gsondata.resultUserProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Random;
import java.util.UUID;

import app.atlan.AtlanPaths;
import app.network.MapServiceApi;
import app.network.ServiceFactory;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.Manager.AreaFilter;
import kr.cyretro.atlansmart.Manager.DataHolder;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.ManagerPayload;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.EvDbManager;
import kr.cyretro.atlansmart.Manager.MultiLinePoiDbManager;
import kr.cyretro.atlansmart.Manager.MultiWaveDbManager;
import kr.cyretro.atlansmart.Model.Retrofit.Manager.RoadEventInfoManager;
import kr.cyretro.atlansmart.scenario.UserEventDb;
import kr.cyretro.atlansmart.jni.Natives;
import org.json.JSONObject;
import android.database.Cursor;
import kr.cyretro.atlansmart.Manager.MajorCode;
import kr.cyretro.atlansmart.Manager.MapDataHolder;
import kr.cyretro.atlansmart.AtlanLive.FoodSearchItem;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Date;
import java.text.DateFormat;
import kr.cyretro.atlansmart.Manager.SearchHistoryManager;
import kr.cyretro.atlansmart.scenario.RecentVisitManager;
import kr.cyretro.atlansmart.AtlanLive.SearchController;
import kr.cyretro.atlansmart.Manager.BannerEventInfoManager;
import kr.cyretro.atlansmart.ModuleGPS.GpsLogManager;
import java.net.URLDecoder;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

/**
 * Restores cached code tables, favourites and food history from the local SQLite database into
 * shared singletons. Loader results follow one rule: false means the table is empty or a row
 * failed to parse, and the caller then deletes that table's rows. A SQLiteException or a rebuilt
 * table returns true, so nothing more is deleted.
 * Loads category labels, recent destinations and favorites from the app's SQLite database into the
 * in-memory holders.
 * Holds the login session fields and moves stored search history into SearchHistoryManager.
 */
public class AppDelegate {
    public static final int CATEGORY_VERSION = 0;
    public static final int CATEGORY_MAJOR = 1;
    public static final int CATEGORY_SUB = 2;
    public static final int CATEGORY_REGION = 3;
    public static final int CATEGORY_FOOD = 4;
    /**
     * Matches the base name of the cached JSON file that loadSmartConfig opens, although that
     * method spells the file name out as a literal rather than reading this constant.
     */
    public static final String SMART_CONFIG_ACTION = "getsmartconfig";
    /**
     * Log tag shared by the table loaders; the login and remote-config messages use other tags.
     */
    private static final String TAG = "MappersAppDelegate";
    /**
     * Created on the first getInstance call by double-checked locking; every caller then shares
     * this one delegate, its database handle and its login fields.
     */
    private static AppDelegate instance = null;
    /**
     * Login outcome for other screens: starts at 0, becomes 3 when credentials cannot be prepared
     * or the request fails, and takes handleLoginResult's 1 (accepted) or 2 (rejected) only while
     * the state machine reports id 27.
     */
    public int loginStatus = 0;
    /**
     * Read by refreshUserData to choose the third argument of runFavoriteTask: true here passes
     * false, false passes true. Nothing in this class sets it, so its value comes from other
     * callers.
     */
    public boolean loaded = false;
    private final int maxAttempts = 3;
    /**
     * Empty until the first loadSmartConfig call that finds the cached file; its finally block
     * then stores a name made of a fourteen-digit timestamp plus .dat and creates that empty file.
     * Because the name is kept afterward, later calls create no further file.
     */
    private String cachedText = "";
    /**
     * Cipher used to pad and encrypt the stored password and e-mail ID for the server and to
     * decrypt the encrypted profile fields it returns. The reference is read from MgrConfig once,
     * in the constructor.
     */
    private AesCipher settings = null;
    /**
     * Shared SQLite handle, null until a method opens it through AtlanSmartDbHelper;
     * runStartupTasks, refreshUserData, loadHomeInfo, loadHomeInfo2, loadRecentDests,
     * migrateSearchHistory and saveSearchHistory open it when needed, while the other loaders
     * expect it to be set already.
     */
    private SQLiteDatabase database = null;
    /**
     * Login kind sent to the server: "1" for a plain user ID and "2" for an e-mail ID, set by
     * login or prepareLoginCredentials and read by handleLoginResult to decide how the reply is
     * decoded.
     */
    private String loginType = "";
    /**
     * Encrypted password sent with the login; handleLoginResult decrypts it back into
     * m_stUserInfo.password after an accepted reply.
     */
    private String authToken = "";
    /**
     * Account key sent to the server: the plain ID for type "1", the padded and encrypted e-mail
     * for type "2". requestUserProfile reuses it and returns without a request while it is empty.
     */
    private String loginUserId = "";
    /**
     * Log file name under activeRootPath for writeTpegReRouteLog, which writes nothing while this
     * is empty.
     */
    private String m_strCMCCode = "";
    /**
     * Set to true when runStartupTasks finds the .install flag file under currentRootPath and
     * deletes it, so one marker file raises the flag once.
     */
    public boolean mbIsSvrDomainUse = false;
    private String m_strAuxText = "";
    private String m_strAuxSubText = "";
    // startup tasks only run for version code 3
    private final int applicationVersionCode;

    /**
     * The cipher must exist in MgrConfig before the first getInstance call, since only the
     * reference present at that moment is kept. The fixed version code 3 is what lets
     * runStartupTasks pass its guard.
     */
    public AppDelegate() {
        this.settings = MgrConfig.getInstance().m_cipher;
        this.applicationVersionCode = 3;
    }

    /**
     * Package-level accessor for the delegate's cipher, taking the delegate as an argument instead
     * of reading the singleton.
     */
    static AesCipher getHost(AppDelegate appDelegate) {
        return appDelegate.settings;
    }

    /**
     * Profile requests are allowed only while the loginState preference is true; handleLoginResult
     * sets it on an accepted login and the login failure paths clear it.
     */
    private boolean canRequestProfile() {
        return AtlanSmart.prefs.getBoolean("loginState", false);
    }

    /**
     * Asks the file server for region codes, sending "1" and the locally stored dataVersion. A
     * failed call only logs, leaving the in-memory lists and the tables untouched.
     */
    private void requestRegionCodes() {
        Call<resultRegionCode> task = ServiceFactory.createLenientService(MapServiceApi.fileServerUrl).requestRegionCode("1", DataHolder.getInstance().dataVersion);
        task.enqueue(new Callback<resultRegionCode>() {
            @Override
                public void onFailure(@NonNull Call<resultRegionCode> call, @NonNull Throwable t) {
                    Log.e(TAG, "RegionHCodeRequest Fail url = " + t.toString());
                }

            @Override
                public void onResponse(@NonNull Call<resultRegionCode> call, @NonNull Response<resultRegionCode> response) {
                    final resultRegionCode result = response.body();
                    // The reply is used only when HTTP succeeded, a body exists and its isok is
                    // non-zero; any other reply is dropped without logging.
                    if (response.isSuccessful() && result != null && result.isok != 0) {
                        // The table rewrite runs on its own thread so the many SQLite statements
                        // do not block the callback thread.
                        new Thread(() -> {
                            // Each list is cleared before the new one replaces it, so code still
                            // holding the old list object sees it empty rather than stale. Both
                            // holder fields are replaced before rebuildRegionTables reads them.
                            DataHolder.getInstance().pointList.clear();
                            DataHolder.getInstance().pointList = result.getHCodeSido();
                            DataHolder.getInstance().linkList.clear();
                            DataHolder.getInstance().linkList = result.getHCodeGungu();
                            rebuildRegionTables();
                        }).start();
                    }
                }
        });
    }

    /**
     * Keeps MAP/CROSSPATTERN in step with the remote version: the last byte of version.data is
     * compared with latestVersion, and on a mismatch or absent file the directory is emptied and a
     * one-byte version.data is written. Example: file byte 7 with latestVersion 7 keeps the files;
     * byte 6 clears them and writes 7.
     */
    private void saveCrossPatternVersion(int latestVersion) {
        String dirPath = AtlanPaths.activeRootPath + "MAP/CROSSPATTERN/";
        File versionFile = new File(dirPath + "version.data");
        boolean haveNewVersion = true;

        // No version file counts as a new version, so a first run clears the directory and tries
        // to write the marker.
        if (versionFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(versionFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            boolean success = true;
            if (fis != null) {
                // An empty file gives size 0, so buffer.get(-1) throws, success turns false and
                // haveNewVersion stays true: the directory is cleared and the marker rewritten.
                int size = (int) versionFile.length();
                byte[] bytes = new byte[size];

                ByteBuffer buffer = ByteBuffer.allocate(size);
                try {
                    fis.read(bytes);
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                if (success) {
                    buffer.put(bytes);
                    buffer.position(0);
                    byte version = 0;
                    try {
                        version = buffer.get(size - 1);
                        success = true;
                    } catch (Exception e) {
                        success = false;
                    }
                    // Only the low eight bits of the stored byte are compared, and haveNewVersion
                    // turns false only when the byte matched and was read without error.
                    if (latestVersion == (version & 0xFF)) {
                        haveNewVersion = !success;
                    }
                } else {
                    // When reading the file failed, the existing files are kept rather than
                    // cleared.
                    haveNewVersion = false;
                }
            } else {
                // If the file exists but cannot be opened, the directory is likewise left alone.
                haveNewVersion = false;
            }
        }

        // Clears the directory's entries, recreates the directory if needed and writes the marker.
        // FileOutputStream.write(int) stores only the low byte, so a version of 300 is saved as
        // 44.
        if (haveNewVersion) {
            clearDirectory(dirPath);
            try {
                StorageUtils.ensureDirectory(dirPath);
                versionFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(dirPath + "version.data");
                fos.write(latestVersion);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same marker check as saveCrossPatternVersion, for MAP/CROSSREAL. Here a failed read is only
     * logged and the comparison still runs on the buffer, whose bytes stay zero where nothing was
     * read, so such a file is kept when latestVersion is 0 and cleared otherwise.
     */
    private void saveCrossRealVersion(int latestVersion) {
        String dirPath = AtlanPaths.activeRootPath + "MAP/CROSSREAL/";
        File versionFile = new File(dirPath + "version.data");
        boolean haveNewVersion = true;

        if (versionFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(versionFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            boolean success = true;
            int size = (int) versionFile.length();
            byte[] bytes = new byte[size];

            ByteBuffer buffer = ByteBuffer.allocate(size);
            try {
                fis.read(bytes);
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            buffer.put(bytes);
            buffer.position(0);
            byte version = 0;
            try {
                version = buffer.get(size - 1);
                success = true;
            } catch (Exception e) {
                success = false;
            }

            if (latestVersion == (version & 0xFF)) {
                haveNewVersion = !success;
            }
        }

        if (haveNewVersion) {
            clearDirectory(dirPath);
            try {
                StorageUtils.ensureDirectory(dirPath);
                FileOutputStream fos = new FileOutputStream(dirPath + "version.data");
                fos.write(latestVersion);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the three region tables with the lists now in DataHolder. Each statement has its
     * own try, so one failed insert is logged and the remaining rows are still written; no
     * transaction groups them, so a reader can see the tables half filled while this runs.
     */
    private void rebuildRegionTables() {
        try {
            database.execSQL("DELETE FROM RegionHCodeSido");
            database.execSQL("DELETE FROM RegionHCodeGungu");
            database.execSQL("DELETE FROM RegionVersion");
        } catch (SQLiteException sqlE) {
            sqlE.printStackTrace();
        }
        for (int index = 0; index < DataHolder.getInstance().pointList.size(); index++) {
            try {
                ManagerPayload payload = DataHolder.getInstance().pointList.get(index);
                // Numbers are bound as strings through "" + value and the first column gets null;
                // the order regionCode, gunguIndex, subItemCount, sidoName matches indexes 1 to 4
                // that loadRegionSido reads back.
                database.execSQL("INSERT INTO RegionHCodeSido VALUES(null, ?, ?, ?, ?);",
                        new Object[]{"" + payload.regionCode, "" + payload.gunguIndex, "" + payload.subItemCount, "" + payload.sidoName});
            } catch (SQLiteException sqlE) {
                sqlE.printStackTrace();
            }
        }
        for (int index = 0; index < DataHolder.getInstance().linkList.size(); index++) {
            try {
                AreaFilter filter = DataHolder.getInstance().linkList.get(index);
                // regionCode, sidoName and gunguName line up with indexes 1 to 3 in
                // loadRegionGungu.
                database.execSQL("INSERT INTO RegionHCodeGungu VALUES(null, ?, ?, ?);",
                        new Object[]{"" + filter.regionCode, "" + filter.sidoName, "" + filter.gunguName});
            } catch (SQLiteException sqlE) {
                sqlE.printStackTrace();
            }
        }
        try {
            // The version row is written after the data rows; loadRegionVersion reads it back into
            // dataVersion, which reloadRegionIfChanged compares with the server's number.
            database.execSQL("INSERT INTO RegionVersion VALUES(null, ?);",
                    new Object[]{"" + DataHolder.getInstance().dataVersion});
        } catch (SQLiteException sqlE) {
            sqlE.printStackTrace();
        }
    }

    /**
     * Reads a stream line by line and appends a newline after each line, so "a\nb" comes back as
     * "a\nb\n" and an empty stream as "". A read error is logged and the text read so far is
     * returned; the stream and the reader are both closed in every case. Decoding uses the
     * platform default charset.
     */
    public static String readStreamToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;

        try {
            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    /**
     * Turns the server's login reply into local state and returns 1 when accepted or 2 when
     * rejected. It runs on the worker thread that login starts, and on success continues into
     * refreshUserData and the profile request, keeping that database and network work off the
     * callback thread.
     */
    private int handleLoginResult(resultLogin loginResult) {
        int success = 0;
        // A null reply or any isok other than 1 is a rejection: the saved login flag is cleared,
        // home, office and favorites are emptied in memory, and loginError is raised.
        if (loginResult == null || loginResult.isok != 1) {
            success = 2;
            // commit writes the preference synchronously, so the flag is on disk before this
            // method moves on.
            AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
            FavoriteManager.getInstance().homeInfo = new PoiRecord();
            FavoriteManager.getInstance().officeInfo = new PoiRecord();
            FavoriteManager.getInstance().favorites.clear();
            AppState.getInstance().loginError = true;
        } else {
            AtlanSmart.prefs.edit().putBoolean("loginState", true).commit();

            // For an ID login the server returns the profile fields encrypted. Each non-empty
            // field is padded and decrypted and an empty one becomes ""; a decrypt failure keeps
            // that field's previous value and sets loginError, but the login still counts as
            // accepted.
            if (loginType.equals("1")) {
                MgrConfig.getInstance().m_stUserInfo.userId = loginUserId;

                if (!loginResult.email.equals("")) {
                    try {
                        MgrConfig.getInstance().m_stUserInfo.email = settings.decrypt(settings.padToBlockSize(loginResult.email)).trim();
                    } catch (Exception e) {
                        AppState.getInstance().loginError = true;
                        e.printStackTrace();
                    }
                } else {
                    MgrConfig.getInstance().m_stUserInfo.email = "";
                }

                if (!loginResult.birthday.equals("")) {
                    try {
                        MgrConfig.getInstance().m_stUserInfo.birthday = settings.decrypt(settings.padToBlockSize(loginResult.birthday)).trim();
                    } catch (Exception e) {
                        AppState.getInstance().loginError = true;
                        e.printStackTrace();
                    }
                } else {
                    MgrConfig.getInstance().m_stUserInfo.birthday = "";
                }

                if (!loginResult.gender.equals("")) {
                    try {
                        MgrConfig.getInstance().m_stUserInfo.gender = settings.decrypt(settings.padToBlockSize(loginResult.gender)).trim();
                    } catch (Exception e) {
                        AppState.getInstance().loginError = true;
                        e.printStackTrace();
                    }
                } else {
                    MgrConfig.getInstance().m_stUserInfo.gender = "";
                }

                if (!loginResult.phone.equals("")) {
                    try {
                        MgrConfig.getInstance().m_stUserInfo.phone = settings.decrypt(settings.padToBlockSize(loginResult.phone)).trim();
                    } catch (Exception e) {
                        AppState.getInstance().loginError = true;
                        e.printStackTrace();
                    }
                } else {
                    MgrConfig.getInstance().m_stUserInfo.phone = "";
                }
            } else {
                // For any other login type the ID comes from the reply, and the e-mail from the
                // value MgrConfigJoin already holds.
                MgrConfig.getInstance().m_stUserInfo.userId = loginResult.userid;
                MgrConfig.getInstance().m_stUserInfo.email = MgrConfigJoin.getInstance().GetUserEMail();
            }

            // SaveConfigData runs before the password is restored below, and WriteUserData after
            // it; moving these calls changes which of them sees the decrypted password.
            MgrConfig.getInstance().SaveConfigData();

            try {
                // authToken holds the encrypted password, so this reverses the encryption done in
                // prepareLoginCredentials or by the caller of login.
                MgrConfig.getInstance().m_stUserInfo.password = settings.decrypt(settings.padToBlockSize(authToken)).trim();
            } catch (Exception e) {
                AppState.getInstance().loginError = true;
                e.printStackTrace();
            }
            try {
                MgrConfig.getInstance().WriteUserData();
            } catch (IOException e) {
                AppState.getInstance().loginError = true;
                e.printStackTrace();
            }

            Log.i("SQLiteTest", "Login Start4");
            // recentPositionFlag simply mirrors isRecentPositionReady.
            if (!AppState.getInstance().isRecentPositionReady()) {
                AppState.getInstance().recentPositionFlag = false;
            } else {
                AppState.getInstance().recentPositionFlag = true;
            }

            Log.i("SQLiteTest", "[MappersAppDelegate] :: didReceiveFinishedLogIn(), m_bRecentPositionFlag = " + AppState.getInstance().recentPositionFlag);
            // The account's saved places are reloaded first, then retryLogin enqueues the profile
            // request; both steps run on this same worker thread.
            refreshUserData();
            retryLogin();
            success = 1;
        }
        return success;
    }

    /**
     * Copies an accepted profile reply into MgrConfigJoin's m_UserProfile; a reply whose isok is
     * not 1 changes nothing. The encrypted text fields are decrypted in one try block, so the
     * first failure leaves that field and every later one empty: if birth fails, gender, email and
     * phone stay "" and gender then becomes "3".
     */
    private void applyUserProfile(resultUserProfile profile) {
        if (profile.isok == 1) {
            MgrConfigJoin.getInstance().m_UserProfile.photoNum = profile.photonum;
            // Each authentication flag counts only when exactly "Y"; anything else, lowercase
            // included, maps to 0 below.
            boolean phoneAuthed = profile.phoneauthyn.equals("Y");
            boolean emailAuthed = profile.emailauthyn.equals("Y");
            String name = "";
            String birth = "";
            String gender = "";
            String email = "";
            String phone = "";

            AesCipher cipher = MgrConfig.getInstance().m_cipher;
            try {
                if (!profile.name.equals("")) {
                    name = cipher.decrypt(cipher.padToBlockSize(profile.name)).trim();
                }
                if (!profile.birth.equals("")) {
                    birth = cipher.decrypt(cipher.padToBlockSize(profile.birth)).trim();
                }
                if (!profile.gender.equals("")) {
                    gender = cipher.decrypt(cipher.padToBlockSize(profile.gender)).trim();
                }
                if (!profile.email.equals("")) {
                    email = cipher.decrypt(cipher.padToBlockSize(profile.email)).trim();
                }
                if (!profile.phone.equals("")) {
                    phone = cipher.decrypt(cipher.padToBlockSize(profile.phone)).trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("".equals(gender)) {
                gender = "3"; // 알수없음
            }

            // The user ID is taken from MgrConfig rather than from the reply.
            MgrConfigJoin.getInstance().m_UserProfile.userId = MgrConfig.getInstance().m_stUserInfo.userId;
            MgrConfigJoin.getInstance().m_UserProfile.name = name;
            MgrConfigJoin.getInstance().m_UserProfile.birth = birth;
            // Integer.parseInt needs gender to be a numeric string here; the empty case was mapped
            // to "3" just above.
            MgrConfigJoin.getInstance().m_UserProfile.gender = Integer.parseInt(gender);
            MgrConfigJoin.getInstance().m_UserProfile.email = email;
            MgrConfigJoin.getInstance().m_UserProfile.emailAuth = emailAuthed ? 1 : 0;
            MgrConfigJoin.getInstance().m_UserProfile.phone = phone;
            MgrConfigJoin.getInstance().m_UserProfile.phoneAuth = phoneAuthed ? 1 : 0;
            MgrConfigJoin.getInstance().m_UserProfile.photoNum = profile.photonum;
            MgrConfigJoin.getInstance().m_UserProfile.photoUrl = profile.photourl1;
        }
    }

    /**
     * Lazy singleton creation; the second null check inside the lock keeps two threads that both
     * saw null from creating two delegates.
     */
    public static AppDelegate getInstance() {
        if (instance == null) {
            synchronized (AppDelegate.class) {
                if (instance == null) {
                    instance = new AppDelegate();
                }
            }
        }

        return instance;
    }

    /**
     * Signs in again with the saved ID and password on the thread runStartupTasks starts: the
     * password is padded and encrypted and login gets type "1", so it uses both values as given
     * unless the saved ID is empty. If encryption throws, the saved login flag is cleared and
     * home, office and favorites are emptied, as on a failed login.
     */
    private void autoLogin() {
        try {
            String encrypted = settings.encrypt(settings.padToBlockSize(MgrConfig.getInstance().m_stUserInfo.password));
            login("1", MgrConfig.getInstance().m_stUserInfo.userId, encrypted);
        } catch (Exception e) {
            AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
            FavoriteManager.getInstance().homeInfo = new PoiRecord();
            FavoriteManager.getInstance().officeInfo = new PoiRecord();
            FavoriteManager.getInstance().favorites.clear();
            e.printStackTrace();
        }
    }

    /**
     * Reports a start event to the MID service from a background thread. startType encodes two
     * facts: 1 no stored MID and signed out, 2 no MID and signed in, 3 a stored MID and signed
     * out, 4 a stored MID and signed in. MidCallback handles the reply; if building or enqueuing
     * the call throws, a random code is stored as the MID instead.
     */
    private void reportMidStatus() {
        int midValue = AtlanSmart.prefs.getInt("prefMid", 0);
        int startType;
        if (midValue == 0) {
            startType = AtlanSmart.prefs.getBoolean("loginState", false) ? 2 : 1;
        } else {
            startType = AtlanSmart.prefs.getBoolean("loginState", false) ? 4 : 3;
        }

        String userCode = AtlanSmart.prefs.getBoolean("loginState", false) ? MgrConfig.getInstance().m_stUserInfo.userId : "0";
        // The TelephonyManager lookups need phone-state permission and throw SecurityException
        // without it; that is caught so the report still goes out with an empty device ID.
        TelephonyManager manager = (TelephonyManager) AtlanSmart.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        String simSerial = "";

        try {
            // Appending to "" turns a null return into the text "null", so these strings are not
            // null. If the SIM lookup throws after the device ID was read, the device ID is reset
            // to "" while simSerial stays empty.
            deviceId = deviceId + manager.getDeviceId();
            simSerial = simSerial + manager.getSimSerialNumber();
        } catch (SecurityException | NullPointerException ignored) {
            deviceId = "";
        }

        // A null ANDROID_ID likewise becomes "null" through concatenation.
        String androidId = "" + Settings.Secure.getString(AtlanSmart.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The key is a UUID built from String hash codes: androidId's hash forms the high 64 bits,
        // and the low 64 bits hold deviceId's hash shifted up 32 places ORed with simSerial's
        // hash. String.hashCode is fixed by the language, so the same three inputs give the same
        // key on every run.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | simSerial.hashCode());
        String deviceKey = deviceUuid.toString();
        // Birth year is the first four characters of the stored birthday, or "1900" when none is
        // stored, so a non-empty birthday must have at least four characters; gender below
        // defaults to "0".
        String userBirth = MgrConfig.getInstance().m_stUserInfo.birthday.equals("") ? "1900" : MgrConfig.getInstance().m_stUserInfo.birthday.substring(0, 4);
        String userGender = MgrConfig.getInstance().m_stUserInfo.gender.equals("") ? "0" : MgrConfig.getInstance().m_stUserInfo.gender;

        try {
            // The request goes to the URL applyRemoteConfig sets from the MIDurl key; the literal
            // "0" and "4" arguments are the same for every report.
            ServiceFactory.createLenientService(EngineSettings.getFitlogUrl()).requestMid(Integer.toString(startType), Integer.toString(0), Integer.toString(midValue), userCode, userGender, userBirth, "4", deviceKey).enqueue(new MidCallback(this));
        } catch (Exception e) {
            Random random = new Random();
            // nextInt(47483647) yields 0 to 47483646, so the code falls in 2100000000 to
            // 2147483646, just under Integer.MAX_VALUE, and is saved as prefMid; the next start
            // then reports startType 3 or 4.
            MgrConfig.getInstance().m_nUserCode = random.nextInt(47483647) + 2100000000;
            AtlanSmart.prefs.edit().putInt("prefMid", MgrConfig.getInstance().m_nUserCode).commit();

            try {
                // Reads back the value just committed, with the same code as default, so either
                // way the new MID is logged; only its encrypted form reaches the Crashlytics log.
                String midValueStr = String.valueOf(AtlanSmart.prefs.getInt("prefMid", MgrConfig.getInstance().m_nUserCode));
                String encryptedMid = settings.encrypt(settings.padToBlockSize(midValueStr));
                FirebaseCrashlytics.getInstance().log("Mid = " + encryptedMid);
            } catch (Exception cryptoException) {
                cryptoException.printStackTrace();
            }
            Log.e("ChapterMap_MIDCnnect", "onFailure " + e.toString());
        }
    }

    /**
     * Reloads saved places for the account that just signed in. loadPrevUser and savePrevUser run
     * first, then userId is compared with prevUserId: a different account wipes favorites, home
     * and office in memory and in their three tables, while the same account reloads them and
     * empties any table whose loader returns false. The favorite task runs after either branch.
     */
    private void refreshUserData() {
        try {
            FavoriteManager.getInstance().loadPrevUser();
            FavoriteManager.getInstance().savePrevUser(MgrConfig.getInstance().m_stUserInfo.userId);
            if (!MgrConfig.getInstance().m_stUserInfo.userId.equals(MgrConfig.getInstance().m_stUserInfo.prevUserId)) {
                FavoriteManager.getInstance().favorites.clear();
                FavoriteManager.getInstance().homeInfo = new PoiRecord();
                FavoriteManager.getInstance().officeInfo = new PoiRecord();
                // Only this branch opens the database itself; the other branch relies on
                // loadHomeInfo2 running first, since that opens the handle hasOfficeInfo and
                // loadFavorites then use without a check.
                if (database == null) {
                    database = AtlanSmartDbHelper.getInstance().getDatabase();
                }
                database.execSQL("DELETE FROM FavoriteInfo");
                database.execSQL("DELETE FROM HomeInfo");
                database.execSQL("DELETE FROM OfficeInfo");
            } else {
                // A false from a loader means an empty table or a row that failed to parse, so
                // that table is emptied; loadFavorites returns false after any single bad row,
                // which deletes every stored favorite.
                if (!loadHomeInfo2()) {
                    database.execSQL("DELETE FROM HomeInfo");
                }
                if (!hasOfficeInfo()) {
                    database.execSQL("DELETE FROM OfficeInfo");
                }
                if (!loadFavorites()) {
                    database.execSQL("DELETE FROM FavoriteInfo");
                }
            }
            // The third runFavoriteTask argument is the inverse of loaded: true before loading has
            // finished, false after.
            if (AppDelegate.getInstance().loaded) {
                FavoriteManager.getInstance().runFavoriteTask(0, true, false);
            } else {
                FavoriteManager.getInstance().runFavoriteTask(0, true, true);
            }
        } catch (SQLiteException sqlE) {
            AppState.getInstance().loginError = true;
        }
    }

    /**
     * Deletes each entry listed directly in path; the path must end with a separator because names
     * are appended to it. File.delete fails quietly on a non-empty subdirectory, which then stays,
     * and a path that is not a directory lists null so nothing happens.
     */
    private void clearDirectory(String path) {
        String[] files = new File(path).list();
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                String item = files[i];
                File f = new File(path + item);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Returns false when the stored password is null, empty, or fails to encrypt. Type "1" is
     * chosen when the ID passes CheckUserID and type "2" when it passes CheckUserEMail. Type "2"
     * sends the ID padded and encrypted, as the password.
     */
    private boolean prepareLoginCredentials() {
        // A null or empty stored password stops here, and login then records a failure with status
        // 3.
        if (MgrConfig.getInstance().m_stUserInfo.password != null && !MgrConfig.getInstance().m_stUserInfo.password.equals("")) {
            try {
                // The encrypted password becomes authToken, which handleLoginResult later decrypts
                // back.
                authToken = settings.encrypt(settings.padToBlockSize(MgrConfig.getInstance().m_stUserInfo.password));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // CheckUserID takes no argument, so the ID is first placed in MgrConfigJoin with
            // SetUserID; the e-mail check below works the same way through SetUserEMail.
            MgrConfigJoin.getInstance().SetUserID(MgrConfig.getInstance().m_stUserInfo.userId);
            if (MgrConfigJoin.getInstance().CheckUserID()) {
                loginType = "1";
                loginUserId = MgrConfig.getInstance().m_stUserInfo.userId;
            } else {
                // If the ID passes neither check, loginType and loginUserId keep whatever values
                // they held before and the method still returns true.
                MgrConfigJoin.getInstance().SetUserEMail(MgrConfig.getInstance().m_stUserInfo.userId);
                if (MgrConfigJoin.getInstance().CheckUserEMail()) {
                    loginType = "2";
                    try {
                        loginUserId = settings.encrypt(settings.padToBlockSize(MgrConfig.getInstance().m_stUserInfo.userId));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Requests new region codes only when a stored version exists and differs from serverVersion.
     * Example: stored "12" with server 13 sends the request; stored "12" with server 12, or an
     * empty stored version, does not. A non-empty dataVersion must be numeric for
     * Integer.parseInt.
     */
    private void reloadRegionIfChanged(int serverVersion) {
        if (!"".equals(DataHolder.getInstance().dataVersion) && serverVersion != Integer.parseInt(DataHolder.getInstance().dataVersion)) {
            requestRegionCodes();
        }
    }


    /**
     * Applies the cached JSON settings file, when it exists, on top of what applyRemoteConfig set,
     * so a key present in the file wins over the remote value. Keys are handled one by one, and a
     * missing or JSON-null key leaves the current value since isNull is true for both.
     */
    private void loadSmartConfig() {

        File localFile = new File(AtlanPaths.externalFilesRootPath + "getsmartconfig.json");
        if (localFile.exists()) {
            FileInputStream localFileInputStream = null;
            BufferedReader localBufferedReader = null;
            // Any exception, such as malformed JSON or a number stored as non-numeric text, stops
            // at that key: settings applied earlier in this block stay, later ones are skipped,
            // and the catch deletes the file.
            try {
                StringBuilder localStringBuilder = new StringBuilder();
                localFileInputStream = new FileInputStream(localFile);
                // The file is decoded as UTF-8; closing the buffered reader also closes the file
                // stream beneath it.
                localBufferedReader = new BufferedReader(new InputStreamReader(localFileInputStream, StandardCharsets.UTF_8));
                String line = "";
                while ((line = localBufferedReader.readLine()) != null) {
                    localStringBuilder.append(line + "\n");
                }
                localBufferedReader.close();

                JSONObject localJSONObject = new JSONObject(localStringBuilder.toString());
                if (!localJSONObject.isNull("android3dversion")) {
                    MgrConfig.getInstance().m_szVersion = localJSONObject.getString("android3dversion");
                }

                if (!localJSONObject.isNull("safecamversion")) {
                    // Numeric settings are stored as strings and parsed, so a value like "abc"
                    // throws NumberFormatException and ends the whole block through the catch
                    // below.
                    MgrConfig.getInstance().m_nSafeCamVersion = Integer.parseInt(localJSONObject.getString("safecamversion"));
                }

                if (!localJSONObject.isNull("restareaversion")) {
                    MgrConfig.getInstance().m_nRestAreaVersion = Integer.parseInt(localJSONObject.getString("restareaversion"));
                }

                if (!localJSONObject.isNull("sendgpslog")) {
                    MgrConfig.getInstance().m_bSengLogGPS = (Integer.parseInt(localJSONObject.getString("sendgpslog")) == 1);
                }

                if (!localJSONObject.isNull("destishare_sms_url")) {
                    MgrConfig.getInstance().m_DestiShare_Sms_Url = localJSONObject.getString("destishare_sms_url");
                }

                if (!localJSONObject.isNull("googleurlshortener")) {
                    MgrConfig.getInstance().m_googleUrl = localJSONObject.getString("googleurlshortener");
                }

                if (!localJSONObject.isNull("destishare_kakao_url")) {
                    MgrConfig.getInstance().m_DestiShare_Kakao_Url = localJSONObject.getString("destishare_kakao_url");
                }

                if (!localJSONObject.isNull("suggestsearchurl")) {
                    MgrConfig.getInstance().m_RecommendUrl = localJSONObject.getString("suggestsearchurl");
                }

                if (!localJSONObject.isNull("usercode")) {
                    MgrConfig.getInstance().m_nUserCode = Integer.parseInt(localJSONObject.getString("usercode"));
                }

                // Multi Url Set
                if (!localJSONObject.isNull("termsurl")) {
                    // termsurl feeds EngineSettings.setSmartUrl; applyRemoteConfig sets the same
                    // target from its own termsurl key.
                    EngineSettings.setSmartUrl(localJSONObject.getString("termsurl"));
                }

                if (!localJSONObject.isNull("routeurl")) {
                    EngineSettings.setRouteUrl(localJSONObject.getString("routeurl"));
                }

                if (!localJSONObject.isNull("routeport")) {
                    // routeport is applied twice: here through setTimeout and again below into
                    // m_strJsonRoutePORT; routeurl likewise goes both to setRouteUrl and to
                    // m_strJsonRouteURL.
                    EngineSettings.setTimeout(localJSONObject.getString("routeport"));
                }

                // map3durlProto is preferred; map3durl is used only when the Proto key is absent
                // or null.
                if (!localJSONObject.isNull("map3durlProto")) {
                    EngineSettings.setMapUrl(localJSONObject.getString("map3durlProto"));
                } else if (!localJSONObject.isNull("map3durl")) {
                    EngineSettings.setMapUrl(localJSONObject.getString("map3durl"));
                }

                if (!localJSONObject.isNull("mapconfigversion")) {
                    try {
                        // A mapconfigversion that getInt cannot read sets version 0 instead of
                        // aborting the rest of the file.
                        MgrConfig.getInstance().setServerConfigVersion(localJSONObject.getInt("mapconfigversion"));
                    } catch(Exception e) {
                        MgrConfig.getInstance().setServerConfigVersion(0);
                    }
                }

                if (!localJSONObject.isNull("serverConfigDirByAppVer")) {
                    try {
                        // A failure here falls back to the directory "V30/", the same fallback
                        // applyRemoteConfig uses.
                        MgrConfig.getInstance().setSvrConfigDirByAppVer(localJSONObject.getString("serverConfigDirByAppVer"));
                    } catch (Exception e) {
                        MgrConfig
                                .getInstance()
                                .setSvrConfigDirByAppVer("V30/");
                    }
                }

                if (!localJSONObject.isNull("aumcdnurl")) {
                    EngineSettings.setHost(localJSONObject.getString("aumcdnurl"));
                }

                if (!localJSONObject.isNull("findidurl")) {
                    EngineSettings.setSmartHost(localJSONObject.getString("findidurl"));
                }

                if (!localJSONObject.isNull("snsurls")) {
                    EngineSettings.setSnsSecureUrl(localJSONObject.getString("snsurls"));
                }

                if (!localJSONObject.isNull("searchurl")) {
                    EngineSettings.setSearchUrl(localJSONObject.getString("searchurl"));
                }

                if (!localJSONObject.isNull("extend_wave_url")) {
                    EngineSettings.setWaveUrl(localJSONObject.getString("extend_wave_url"));
                }

                if (!localJSONObject.isNull("recommandUrl")) {
                    EngineSettings.setCdnUrl(localJSONObject.getString("recommandUrl"));
                }
                if (!localJSONObject.isNull("apisUrl")) {
                    EngineSettings.setApisUrl(localJSONObject.getString("apisUrl"));
                }

                if (!localJSONObject.isNull("routeurl")) {
                    MgrConfig.getInstance().m_strJsonRouteURL = localJSONObject.getString("routeurl");
                }

                if (!localJSONObject.isNull("routeport")) {
                    MgrConfig.getInstance().m_strJsonRoutePORT = localJSONObject.getString("routeport");
                }

                if (!localJSONObject.isNull("SaveRouteLog")) {
                    // Boolean.parseBoolean is true only for "true" in any letter case; other text,
                    // such as "1", gives false.
                    MgrConfig.getInstance().m_bJsonSaveRouteLog = Boolean.parseBoolean(localJSONObject.getString("SaveRouteLog"));
                }

                if (!localJSONObject.isNull("PlatformType")) {
                    MgrConfig.getInstance().m_nPlatformType = Integer.parseInt(localJSONObject.getString("PlatformType"));
                }

                if (!localJSONObject.isNull("testsavegpslog")) {
                    // The testsavegpslog key is written to AppConfig.isPaused.
                    AppConfig.isPaused = Boolean.parseBoolean(localJSONObject.getString("testsavegpslog"));
                }

                if (!localJSONObject.isNull("GPSLogSendTimeOnBackground")) {
                    MgrConfig.getInstance().m_GPSLogSendTimeOnBackground = Integer.parseInt(localJSONObject.getString("GPSLogSendTimeOnBackground"));
                }

                // The two draw values are applied only as a pair: with just one key present,
                // neither field changes and setDpi is not called.
                if (!localJSONObject.isNull("TranslateY")) {
                    if (!localJSONObject.isNull("FocalLength")) {
                        MgrConfig.getInstance().fTranslateY = Float.parseFloat(localJSONObject.getString("TranslateY"));
                        MgrConfig.getInstance().fFocalLength = Float.parseFloat(localJSONObject.getString("FocalLength"));

                        // Both parsed values are passed on to ModuleDraw.setDpi right after being
                        // stored.
                        ModuleDraw.getInstance().setDpi(MgrConfig.getInstance().fTranslateY, MgrConfig.getInstance().fFocalLength);
                    }
                }

                if (!localJSONObject.isNull("searchhotplaceURL")) {
                    MgrConfig.getInstance().m_SearchhotplaceURL = localJSONObject.getString("searchhotplaceURL");
                }

                if (!localJSONObject.isNull("opiFlag")) {
                    MgrConfig.getInstance().opiFlag = localJSONObject.getBoolean("opiFlag");
                }

                if (!localJSONObject.isNull("opiURL")) {
                    MgrConfig.getInstance().opiURL = localJSONObject.getString("opiURL");
                }

                if (!localJSONObject.isNull("directCDNDownloadURL")) {
                    MgrConfig.getInstance().directCDNDownloadURL = localJSONObject.getString("directCDNDownloadURL");
                }

                if (!localJSONObject.isNull("isRecommendEnable")) {
                    MgrConfig.getInstance().isRecommendEnable = localJSONObject.getBoolean("isRecommendEnable");
                }

                if (!localJSONObject.isNull("isVMSEnableFlag")) {
                    MgrConfig.getInstance().isVMSEnableFlag = localJSONObject.getBoolean("isVMSEnableFlag");
                }

                if (!localJSONObject.isNull("requestVMSPerMin")) {
                    MgrConfig.getInstance().requestVMSPerMin = Integer.parseInt(localJSONObject.getString("requestVMSPerMin"));
                }

                if (!localJSONObject.isNull("isFacebookSdkUsable")) {
                    MgrConfig.getInstance().isFacebookSdkUsable = localJSONObject.getBoolean("isFacebookSdkUsable");
                }

                if (!localJSONObject.isNull("rgsummary_wave_url")) {
                    EngineSettings.setDcsServer(localJSONObject.getString("rgsummary_wave_url"));
                }
                if (!localJSONObject.isNull("sudstart_deltatime")) {
                    MgrConfig.getInstance().m_nSudStartTime = localJSONObject.getInt("sudstart_deltatime");
                }
                if (!localJSONObject.isNull("sudstart_speedofchange")) {
                    MgrConfig.getInstance().m_nSudStartSpeed = localJSONObject.getInt("sudstart_speedofchange");
                }
                if (!localJSONObject.isNull("sudstop_check_flag")) {
                    MgrConfig.getInstance().m_bSudStopCheckFlag = localJSONObject.getBoolean("sudstop_check_flag");
                }
                // While m_bSudStopCustomValue is set, the six sudstop thresholds below keep their
                // current values and the file's values are ignored; the check flag above and the
                // flags after this block still apply.
                if (!MgrConfig.getInstance().m_bSudStopCustomValue) {
                    if (!localJSONObject.isNull("sudstop_deltatime")) {
                        MgrConfig.getInstance().m_nSudStopDeltaTime = localJSONObject.getInt("sudstop_deltatime");
                    }
                    if (!localJSONObject.isNull("sudstop_deltaspeed")) {
                        MgrConfig.getInstance().m_nSudStopDeltaSpeed = localJSONObject.getInt("sudstop_deltaspeed");
                    }
                    if (!localJSONObject.isNull("sudstop_avgspeed")) {
                        MgrConfig.getInstance().m_nSudStopAvgSpeed = localJSONObject.getInt("sudstop_avgspeed");
                    }
                    if (!localJSONObject.isNull("sudstop_finishdur")) {
                        MgrConfig.getInstance().m_nSudStopFinishDur = localJSONObject.getInt("sudstop_finishdur");
                    }
                    if (!localJSONObject.isNull("sudstop_finishspeed")) {
                        MgrConfig.getInstance().m_nSudStopFinishSpeed = localJSONObject.getInt("sudstop_finishspeed");
                    }
                    if (!localJSONObject.isNull("sudstop_deltadist")) {
                        MgrConfig.getInstance().m_nSudStopDeltaDist = localJSONObject.getInt("sudstop_deltadist");
                    }
                }
                if (!localJSONObject.isNull("sudstop_mm_flag")) {
                    MgrConfig.getInstance().m_nSudStopMapMatchingFlag = localJSONObject.getInt("sudstop_mm_flag");
                }
                if (!localJSONObject.isNull("sudstop_posarr_flag")) {
                    MgrConfig.getInstance().m_nSudStopPosArrFlag = localJSONObject.getInt("sudstop_posarr_flag");
                }
                // BeforePosTime follows the position-array flag: 0 sets it to 0, a positive flag
                // is copied (flag 3 gives 3), and a negative flag leaves the previous value.
                if (MgrConfig.getInstance().m_nSudStopPosArrFlag == 0) {
                    MgrConfig.getInstance().m_nSudStopBeforePosTime = 0;
                } else if (MgrConfig.getInstance().m_nSudStopPosArrFlag > 0) {
                    MgrConfig.getInstance().m_nSudStopBeforePosTime = MgrConfig.getInstance().m_nSudStopPosArrFlag;
                }
                if (!localJSONObject.isNull("sudstop_gps_not_receive_time_for_decelerate")) {
                    MgrConfig.getInstance().m_nSudStopGpsNotReceiveTimeForDecelerate = localJSONObject.getInt("sudstop_gps_not_receive_time_for_decelerate");
                }
                if (!localJSONObject.isNull("sudstop_gps_not_receive_time_for_waiting")) {
                    MgrConfig.getInstance().m_nSudStopGpsNotReceiveTimeForWaiting = localJSONObject.getInt("sudstop_gps_not_receive_time_for_waiting");
                }
                if (!localJSONObject.isNull("standstill_check_flag")) {
                    MgrConfig.getInstance().m_bStandStillCheckFlag = localJSONObject.getBoolean("standstill_check_flag");
                }
                // Same rule as the sudstop block: m_bStandStillCustomValue keeps the four
                // standstill thresholds.
                if (!MgrConfig.getInstance().m_bStandStillCustomValue) {
                    if (!localJSONObject.isNull("standstill_deltatime")) {
                        MgrConfig.getInstance().m_nStandStillDeltaTime = localJSONObject.getInt("standstill_deltatime");
                    }
                    if (!localJSONObject.isNull("standstill_minspeed")) {
                        MgrConfig.getInstance().m_nStandStillMinSpeed = localJSONObject.getInt("standstill_minspeed");
                    }
                    if (!localJSONObject.isNull("standstill_avgspeed")) {
                        MgrConfig.getInstance().m_nStandStillAvgSpeed = localJSONObject.getInt("standstill_avgspeed");
                    }
                    if (!localJSONObject.isNull("standstill_deltadist")) {
                        MgrConfig.getInstance().m_nStandStillDeltaDist = localJSONObject.getInt("standstill_deltadist");
                    }
                }
                if (!localJSONObject.isNull("standstill_mm_flag")) {
                    MgrConfig.getInstance().m_nStandStillMapMatchingFlag = localJSONObject.getInt("standstill_mm_flag");
                }
                if (!localJSONObject.isNull("standstill_posarr_flag")) {
                    MgrConfig.getInstance().m_nStandStillPosArrFlag = localJSONObject.getInt("standstill_posarr_flag");
                }
                // Same mapping as for sudstop: 0 gives 0, a positive value is copied, a negative
                // value changes nothing.
                if (MgrConfig.getInstance().m_nStandStillPosArrFlag == 0) {
                    MgrConfig.getInstance().m_nStandStillBeforePosTime = 0;
                } else if (MgrConfig.getInstance().m_nStandStillPosArrFlag > 0) {
                    MgrConfig.getInstance().m_nStandStillBeforePosTime = MgrConfig.getInstance().m_nStandStillPosArrFlag;
                }
                if (!localJSONObject.isNull("standstill_gps_not_receive_time")) {
                    MgrConfig.getInstance().m_nStandStillGpsNotReceiveTime = localJSONObject.getInt("standstill_gps_not_receive_time");
                }
                if (!localJSONObject.isNull("sudstop_check_tunnel")) {
                    MgrConfig.getInstance().m_bSudStopCheckTunnel = localJSONObject.getBoolean("sudstop_check_tunnel");
                }
                if (!localJSONObject.isNull("standstill_check_tunnel")) {
                    MgrConfig.getInstance().m_bStandStillCheckTunnel = localJSONObject.getBoolean("standstill_check_tunnel");
                }
                if (!localJSONObject.isNull("sudden_situation_check_restarea")) {
                    MgrConfig.getInstance().m_bSuddenSituationCheckRestArea = localJSONObject.getBoolean("sudden_situation_check_restarea");
                }
                if (!localJSONObject.isNull("checkdist")) {
                    MgrConfig.getInstance().m_nCheckDist = localJSONObject.getInt("checkdist");
                }
                if (!localJSONObject.isNull("time_after_rgend")) {
                    MgrConfig.getInstance().m_nTimeAfterRgend = localJSONObject.getInt("time_after_rgend");
                }
                if (!localJSONObject.isNull("mintime_noroute_drive")) {
                    MgrConfig.getInstance().m_nMinNorouteDrive = localJSONObject.getInt("mintime_noroute_drive");
                }
                if (!localJSONObject.isNull("isSmartSOSKukdoEnable")) {
                    MgrConfig.getInstance().m_bIsSmartSOSKukdoEnable = localJSONObject.getBoolean("isSmartSOSKukdoEnable");
                }

                // EV DB
                if (!localJSONObject.isNull("evDBVersion")) {
                    // The EV server DB version is recorded here; applyRemoteConfig calls
                    // EvDbManager.checkAndPrepare after this file has been applied.
                    EvDbManager.getInstance().setServerDbVersion(localJSONObject.getInt("evDBVersion"));
                }
                if (!localJSONObject.isNull("dcsurl")) {
                    EngineSettings.setDcsUrl(localJSONObject.getString("dcsurl"));
                }

                if (!localJSONObject.isNull("multiLangMultiWaveVer")) {
                    MultiWaveDbManager.setServerDbVersion(localJSONObject.getInt("multiLangMultiWaveVer"));
                }

                if (!localJSONObject.isNull("multiLangMultiLinePoiVer")) {
                    MultiLinePoiDbManager.setServerDbVersion(localJSONObject.getInt("multiLangMultiLinePoiVer"));
                }

                if (!localJSONObject.isNull("evDBServerUrl")) {
                    MgrConfig.getInstance().evDBServerUrl = localJSONObject.getString("evDBServerUrl");
                }


                // Test Server
                if (AppState.getInstance().cmmTestEnabled) {
                    // With CMM testing on, test_version, test_date and test_url fill the same
                    // three EngineSettings values that CMMDBVersion, CMMDBDate and CNMapUrl fill
                    // otherwise.
                    if (!localJSONObject.isNull("test_version")) {
                        EngineSettings.setRgSummary(localJSONObject.getInt("test_version"));
                        Log.d("config_dbg", "CMM Test Version = " + localJSONObject.getInt("test_version"));

                    }
                    if (!localJSONObject.isNull("test_date")) {
                        EngineSettings.setSpeed(localJSONObject.getInt("test_date"));
                        Log.d("config_dbg", "CMM Test date = " + localJSONObject.getInt("test_date"));
                    }
                    if (!localJSONObject.isNull("test_url")) {
                        EngineSettings.setFontUrl(localJSONObject.getString("test_url"));
                        Log.d("config_dbg", "CMM test_url = " + localJSONObject.getString("test_url"));
                    }
                } else {
                    if (!localJSONObject.isNull("CMMDBVersion")) {
                        EngineSettings.setRgSummary(localJSONObject.getInt("CMMDBVersion"));
                    }
                    if (!localJSONObject.isNull("CMMDBDate")) {
                        EngineSettings.setSpeed(localJSONObject.getInt("CMMDBDate"));
                    }
                    if (!localJSONObject.isNull("CNMapUrl")) {
                        EngineSettings.setFontUrl(localJSONObject.getString("CNMapUrl"));
                    }
                }
                // Live SPEED Event
                if (!localJSONObject.isNull("useAtlanLiveSpEvnet")) {
                    // The live event keys map onto LiveSearchState setters in the same pairing
                    // applyRemoteConfig uses, so a key renamed in one place must be renamed in the
                    // other.
                    LiveSearchState.getInstance().setRouteFlag(localJSONObject.getBoolean("useAtlanLiveSpEvnet"));
                }
                if (!localJSONObject.isNull("atlanLiveSpEventDist")) {
                    LiveSearchState.getInstance().setZoomLevel(localJSONObject.getInt("atlanLiveSpEventDist"));
                }
                if (!localJSONObject.isNull("atlanliveSpEventVersion")) {
                    LiveSearchState.getInstance().setMinDistance(localJSONObject.getInt("atlanliveSpEventVersion"));
                }
                if (!localJSONObject.isNull("atlanLiveSpEventURL")) {
                    LiveSearchState.getInstance().setAddress(localJSONObject.getString("atlanLiveSpEventURL"));
                }
                if (!localJSONObject.isNull("atlanliveSpEventType")) {
                    LiveSearchState.getInstance().setMaxDistance(localJSONObject.getInt("atlanliveSpEventType"));
                }


                // Set 2 urls by language flag
                if (MgrConfig.getInstance().getLanguage() != 0) {   // english
                    // Language 0 selects the _ko keys and any other value the _en keys; the other
                    // language's keys are ignored.
                    if (!localJSONObject.isNull("routeurl1_en")) {
                        EngineSettings.setWaveSearchUrl(localJSONObject.getString("routeurl1_en"));
                    }
                    if (!localJSONObject.isNull("routeurl2_en")) {
                        EngineSettings.setMapDataUrl(localJSONObject.getString("routeurl2_en"));
                    }

                    if (!localJSONObject.isNull("routeport1_en")) {
                        EngineSettings.setApiToken(localJSONObject.getString("routeport1_en"));
                    }
                    if (!localJSONObject.isNull("routeport2_en")) {
                        EngineSettings.setApiSecret(localJSONObject.getString("routeport2_en"));
                    }

                } else {        // korean
                    if (!localJSONObject.isNull("routeurl1_ko")) {
                        EngineSettings.setWaveSearchUrl(localJSONObject.getString("routeurl1_ko"));
                    }
                    if (!localJSONObject.isNull("routeurl2_ko")) {
                        EngineSettings.setMapDataUrl(localJSONObject.getString("routeurl2_ko"));
                    }

                    if (!localJSONObject.isNull("routeport1_ko")) {
                        EngineSettings.setApiToken(localJSONObject.getString("routeport1_ko"));
                    }
                    if (!localJSONObject.isNull("routeport2_ko")) {
                        EngineSettings.setApiSecret(localJSONObject.getString("routeport2_ko"));
                    }
                }

                // Pass the reroute and receive intervals to the native engine
                if (!localJSONObject.isNull("triptimeinterval")) {
                    // All five companion keys must also be present; if any is missing, none of the
                    // six intervals is stored or sent, even with triptimeinterval present.
                    if ((!localJSONObject.isNull("tpegrerouteinterval"))&&(!localJSONObject.isNull("tpegrerouteintervaltime"))&&(!localJSONObject.isNull("cttreceiveinterval"))&&(!localJSONObject.isNull("cttreceivegoalinterval"))&&(!localJSONObject.isNull("usemapdownload"))) {

                        MgrConfig.getInstance().m_nTripTimeinterval = Integer.parseInt(localJSONObject.getString("triptimeinterval"));
                        MgrConfig.getInstance().m_nTpegrerouteinterval = Integer.parseInt(localJSONObject.getString("tpegrerouteinterval"));
                        MgrConfig.getInstance().m_nTpegrerouteintervaltime = Integer.parseInt(localJSONObject.getString("tpegrerouteintervaltime"));
                        MgrConfig.getInstance().m_nCttreceiveinterval = Integer.parseInt(localJSONObject.getString("cttreceiveinterval"));
                        MgrConfig.getInstance().m_nCttreceivegoalinterval = Integer.parseInt(localJSONObject.getString("cttreceivegoalinterval"));
                        MgrConfig.getInstance().m_nUsemapdownload = Integer.parseInt(localJSONObject.getString("usemapdownload"));
                        // 6 * 32 / 8 gives a 24-byte buffer. The values are written little-endian
                        // in a fixed order, so each lands at byte offset 0, 4, 8, 12, 16 or 20;
                        // reordering the putInt calls changes what the native engine receives at
                        // each offset. applyRemoteConfig builds the identical layout.
                        ByteBuffer bb = ByteBuffer.allocate(6 * Integer.SIZE / Byte.SIZE);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        bb.putInt(MgrConfig.getInstance().m_nTripTimeinterval);
                        bb.putInt(MgrConfig.getInstance().m_nTpegrerouteinterval);
                        bb.putInt(MgrConfig.getInstance().m_nTpegrerouteintervaltime);
                        bb.putInt(MgrConfig.getInstance().m_nCttreceiveinterval);
                        bb.putInt(MgrConfig.getInstance().m_nCttreceivegoalinterval);
                        bb.putInt(MgrConfig.getInstance().m_nUsemapdownload);
                        // The buffer is handed to the native side with the constant 32 and a null
                        // third argument, the same call applyRemoteConfig makes.
                        Natives.JNIMgrConfig(bb.array(), 32, null);
                    }

                }

                if (!localJSONObject.isNull("recommendOnRouteUrl")) {
                    EngineSettings.setUserName(localJSONObject.getString("recommendOnRouteUrl"));
                }
                if (!localJSONObject.isNull("recommendOnRoutePort")) {
                    EngineSettings.setIndex(Integer.parseInt(localJSONObject.getString("recommendOnRoutePort")));
                }

                if (!localJSONObject.isNull("roadEventInfoUrl")) {
                    MgrConfig.getInstance().roadEventInfoUrl =  localJSONObject.getString("roadEventInfoUrl");
                }

                if (!localJSONObject.isNull("roadEventInfoAuthKey")) {
                    // The auth key goes to RoadEventInfoManager's companion, where
                    // applyRemoteConfig also writes it.
                    RoadEventInfoManager.Companion.setRoadEventInfo_AUTH_KEY(localJSONObject.getString("roadEventInfoAuthKey"));
                }

                if (!localJSONObject.isNull("driverEventLogUrl")) {
                    EngineSettings.setProbeEventUrl(localJSONObject.getString("driverEventLogUrl"));
                }

                if (!localJSONObject.isNull("isSchoolZoneEnableFlag")) {
                    MgrConfig.getInstance().isSchoolZoneEnableFlag = localJSONObject.getBoolean("isSchoolZoneEnableFlag");
                }

                if (!localJSONObject.isNull("VMSServerUrl")) {
                    MgrConfig.getInstance().VMSServerUrl = localJSONObject.getString("VMSServerUrl");
                }

                if (!localJSONObject.isNull("VMSServiceUrl")) {
                    MgrConfig.getInstance().VMSServiceUrl = localJSONObject.getString("VMSServiceUrl");
                }

                if (!localJSONObject.isNull("isCheckUpdateVersion")) {
                    MgrConfig.getInstance().isCheckUpdateVersion = localJSONObject.getBoolean("isCheckUpdateVersion");
                }

                if (!localJSONObject.isNull("isPushTruckNotice")) {
                    MgrConfig.getInstance().isPushTruckNotice = localJSONObject.getBoolean("isPushTruckNotice");
                }

                if(!localJSONObject.isNull("SmartSosServerUrl")){
                    MgrConfig.getInstance().SmartSosServerUrl = localJSONObject.getString("SmartSosServerUrl");

                }

                if(!localJSONObject.isNull("smarturls")){
                    EngineSettings.setSnsSecureBase(localJSONObject.getString("smarturls"));
                }

                if (!localJSONObject.isNull("RoadWeatherServerUrl")) {
                    MgrConfig.getInstance().RoadWeatherServerUrl = localJSONObject.getString("RoadWeatherServerUrl");
                }

                if (!localJSONObject.isNull("isRoadWeatherEnableFlag")) {
                    MgrConfig.getInstance().isRoadWeatherEnableFlag = localJSONObject.getBoolean("isRoadWeatherEnableFlag");
                }

                if (!localJSONObject.isNull("showCurLaneAndroidAutoFlag")) {
                    MgrConfig.getInstance().m_bShowCurLaneAndroidAutoFlag = localJSONObject.getBoolean("showCurLaneAndroidAutoFlag");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // With the file deleted, the next run skips it instead of failing again on the
                // same content; values applied before the failure remain for this run.
                localFile.delete();
            } finally {
                // Runs on success and failure alike when the cached file exists, but only until
                // cachedText is first set; later calls skip it. The file is created empty under
                // activeRootPath and a creation failure is ignored.
                if (cachedText.isEmpty()) {
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    cachedText = sdf.format(cal.getTime());
                    cachedText = (cachedText + ".dat");
                    Log.e("reroute_dbg", "mStrTpegReRouteLogFileName : " + cachedText);

                    String strFileName = AtlanPaths.activeRootPath + cachedText;

                    File file = new File(strFileName);
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            }
        }
    }
    
    // Loads the category tables and empties every table that could not be loaded
    private void loadCategoryCodes() {
        try {
            // Each loader's false result empties its table; a DELETE that throws skips the loaders
            // after it, and the error is only logged.
            if (!loadCateCodeVersion()) {
                this.database.execSQL("DELETE FROM CateCodeVersion");
            }
            if (!loadMajorCodes()) {
                this.database.execSQL("DELETE FROM CateMajorCode");
                // The category tag is reset whenever major or sub codes fail, even if
                // loadCateCodeVersion filled it a moment earlier.
                MapDataHolder.getInstance().tag = "";
            }
            if (!loadCateSubCodes()) {
                this.database.execSQL("DELETE FROM CateSubCode");
                MapDataHolder.getInstance().tag = "";
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the category version tag. Every row is visited and each overwrites the tag, so the
     * last row's column 1 wins; an empty table returns false and leaves the tag unchanged.
     */
    private boolean loadCateCodeVersion() {
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("SELECT * FROM CateCodeVersion", null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return false;
            }
            while (!cursor.isAfterLast()) {
                MapDataHolder.getInstance().tag = cursor.getString(1);
                cursor.moveToNext();
            }
            return true;
        }
        catch (SQLiteException e) {
            e.printStackTrace();
            // A query error is only logged and still counts as loaded, so the caller keeps the
            // table.
            return true;
        }
        catch (IllegalStateException e) {
            // The table no longer fits the query, so it is built anew
            try {
                // setVersion(20) is recorded after the table is recreated from the helper's SQL;
                // the same pair of steps appears in each loader's rebuild path.
                this.database.execSQL("DROP TABLE CateCodeVersion");
                this.database.execSQL(AtlanSmartDbHelper.getInstance().getCateCodeVersionTableSql());
                this.database.setVersion(20);
            }
            catch (SQLiteException e1) {
                e1.printStackTrace();
            }
            return true;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Fills MapDataHolder.mapItems from CateMajorCode. Rows are inserted at positions 0, 1, 2 and
     * so on, so they keep cursor order and sit before any items already in the list: existing [X]
     * plus rows A and B gives [A, B, X].
     */
    private boolean loadMajorCodes() {
        Cursor cursor = null;
        int count = 0;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM CateMajorCode", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                while (!cursor.isAfterLast()) {
                    final kr.cyretro.atlansmart.Manager.MajorCode item = new kr.cyretro.atlansmart.Manager.MajorCode();
                    try {
                        item.code = cursor.getInt(1);
                        item.order = cursor.getInt(2);
                        item.name = cursor.getString(3);
                        final MapDataHolder instance2 = MapDataHolder.getInstance();
                        int index = count;
                        instance2.mapItems.add(index, item);
                        count = ++index;
                    }
                    catch (NumberFormatException e2) {
                        cursor.close();
                        MapDataHolder.getInstance().mapItems.clear();
                        return false;
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                return count != 0;
            }
            catch (SQLiteException e3) {
                // A query error leaves count at 0, so the finally block below replaces this true
                // with false and loadCategoryCodes empties the table; the rebuild path ends the
                // same way when it fails on the first row.
                return true;
            }
            catch (IllegalStateException e) {
                try {
                    this.database.execSQL("DROP TABLE CateMajorCode");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getCateMajorCodeTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            // Nothing loaded always ends as a failure, also over a pending error
            if (count == 0) {
                MapDataHolder.getInstance().mapItems.clear();
                return false;
            }
        }
    }
    
    /**
     * Loads only the first OfficeInfo row into FavoriteManager.officeInfo and returns true. An
     * empty table returns false, so refreshUserData empties it, while a query error or a rebuilt
     * table returns true. On a parse error the favorites list is cleared, not officeInfo.
     */
    private boolean hasOfficeInfo() {
        Cursor cursor = null;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM OfficeInfo", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    Log.i(AppDelegate.TAG, "SQLiteDB에 회사로 아이템 없음");
                    return false;
                }
                // Columns 1 to 20 map in order onto the record, with column 0 skipped; HomeInfo
                // uses the identical layout in loadHomeInfo2.
                final PoiRecord record = new PoiRecord();
                try {
                    record.poiId = cursor.getInt(1);
                    record.poiX = cursor.getDouble(2);
                    record.poiY = cursor.getDouble(3);
                    record.entX = cursor.getDouble(4);
                    record.entY = cursor.getDouble(5);
                    record.poiName = cursor.getString(6);
                    record.subTitle = cursor.getString(7);
                    record.lcodeAddress = cursor.getString(8);
                    record.hcodeAddress = cursor.getString(9);
                    record.newAddress = cursor.getString(10);
                    record.jibunAddress = cursor.getString(11);
                    record.buildingName = cursor.getString(12);
                    record.distance = cursor.getInt(13);
                    record.telNum = cursor.getString(14);
                    record.attachedBuildingCount = cursor.getInt(15);
                    record.registerTimeMillis = cursor.getLong(16);
                    record.myPlaceId = cursor.getInt(17);
                    record.detailType = cursor.getInt(18);
                    record.endFlag = cursor.getInt(19);
                    record.eSid = cursor.getString(20);
                    FavoriteManager.getInstance().officeInfo = record;
                    return true;
                }
                catch (NumberFormatException ex) {
                    Log.e(AppDelegate.TAG, "SQLite에 즐겨찾기 로드 실패2");
                    cursor.close();
                    FavoriteManager.getInstance().favorites.clear();
                    return false;
                }
            }
            catch (SQLiteException ex3) {
                return true;
            }
            catch (IllegalStateException ex2) {
                try {
                    this.database.execSQL("DROP TABLE OfficeInfo");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getOfficeInfoTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Appends every FoodHistoryInfo row to LiveSearchState.items, with columns 0 to 8 passed in
     * the constructor's order. Items already in the list are kept and nothing caps the count, so a
     * second call adds the rows again. An empty table just returns and nothing is deleted.
     */
    private void loadFoodHistory() {
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("SELECT * FROM FoodHistoryInfo", null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            while (!cursor.isAfterLast()) {
                LiveSearchState.getInstance().items
                        .add(new FoodSearchItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getInt(3), cursor.getLong(4), cursor.getDouble(5), cursor.getDouble(6),
                        cursor.getString(7), cursor.getInt(8)));
                cursor.moveToNext();
            }
        }
        catch (SQLiteException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            try {
                this.database.execSQL("DROP TABLE FoodHistoryInfo");
                this.database.execSQL(AtlanSmartDbHelper.getInstance().getFoodHistoryInfoTableSql());
                this.database.setVersion(20);
            }
            catch (SQLiteException e1) {
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Home counterpart of hasOfficeInfo, storing the first HomeInfo row in
     * FavoriteManager.homeInfo with the same return rules. Unlike hasOfficeInfo it opens the
     * database when needed, which refreshUserData relies on by calling it first.
     */
    private boolean loadHomeInfo2() {
        Cursor cursor = null;
        try {
            try {
                if (this.database == null) {
                    this.database = AtlanSmartDbHelper.getInstance().getDatabase();
                }
                cursor = this.database.rawQuery("SELECT * FROM HomeInfo", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    Log.i(AppDelegate.TAG, "SQLiteDB에 집으로 아이템 없음");
                    return false;
                }
                final PoiRecord exact = new PoiRecord();
                try {
                    exact.poiId = cursor.getInt(1);
                    exact.poiX = cursor.getDouble(2);
                    exact.poiY = cursor.getDouble(3);
                    exact.entX = cursor.getDouble(4);
                    exact.entY = cursor.getDouble(5);
                    exact.poiName = cursor.getString(6);
                    exact.subTitle = cursor.getString(7);
                    exact.lcodeAddress = cursor.getString(8);
                    exact.hcodeAddress = cursor.getString(9);
                    exact.newAddress = cursor.getString(10);
                    exact.jibunAddress = cursor.getString(11);
                    exact.buildingName = cursor.getString(12);
                    exact.distance = cursor.getInt(13);
                    exact.telNum = cursor.getString(14);
                    exact.attachedBuildingCount = cursor.getInt(15);
                    exact.registerTimeMillis = cursor.getLong(16);
                    exact.myPlaceId = cursor.getInt(17);
                    exact.detailType = cursor.getInt(18);
                    exact.endFlag = cursor.getInt(19);
                    exact.eSid = cursor.getString(20);
                    FavoriteManager.getInstance().homeInfo = exact;
                    return true;
                }
                catch (NumberFormatException ex) {
                    Log.e(AppDelegate.TAG, "SQLite에 집으로 로드 실패2");
                    cursor.close();
                    FavoriteManager.getInstance().favorites.clear();
                    return false;
                }
            }
            catch (SQLiteException ex3) {
                return true;
            }
            catch (IllegalStateException ex2) {
                try {
                    this.database.execSQL("DROP TABLE HomeInfo");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getHomeInfoTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    // Loads the region tables and empties every table that could not be loaded
    private void loadRegionCodes() {
        try {
            // Same rule as loadCategoryCodes: a false result empties that table, and a DELETE that
            // throws skips the remaining loaders without any log.
            if (!loadRegionSido()) {
                this.database.execSQL("DELETE FROM RegionHCodeSido");
            }
            if (!loadRegionGungu()) {
                this.database.execSQL("DELETE FROM RegionHCodeGungu");
            }
            if (!loadRegionVersion()) {
                this.database.execSQL("DELETE FROM RegionVersion");
            }
        }
        catch (SQLiteException e) {
        }
    }
    
    /**
     * Fills DataHolder.pointList from RegionHCodeSido using columns 1 to 4, inserting from
     * position 0 so rows come before any existing entries. Only an empty table or a bad row
     * returns false, and a bad row clears the whole list.
     */
    private boolean loadRegionSido() {
        Cursor cursor = null;
        int count = 0;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM RegionHCodeSido", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                while (!cursor.isAfterLast()) {
                    final ManagerPayload item = new ManagerPayload();
                    try {
                        item.regionCode = cursor.getInt(1);
                        item.gunguIndex = cursor.getInt(2);
                        item.subItemCount = cursor.getInt(3);
                        item.sidoName = cursor.getString(4);
                        final DataHolder instance2 = DataHolder.getInstance();
                        int index = count;
                        instance2.pointList.add(index, item);
                        count = ++index;
                    }
                    catch (NumberFormatException e2) {
                        cursor.close();
                        DataHolder.getInstance().pointList.clear();
                        return false;
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                return true;
            }
            catch (SQLiteException e3) {
                e3.printStackTrace();
                return true;
            }
            catch (IllegalStateException e) {
                try {
                    this.database.execSQL("DROP TABLE RegionHCodeSido");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getRegionHCodeSidoTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                    e1.printStackTrace();
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Fills DataHolder.linkList from RegionHCodeGungu, columns 1 to 3, with the same ordering and
     * return rules as loadRegionSido; the finally block closes the cursor.
     */
    private boolean loadRegionGungu() {
        Cursor cursor = null;
        int count = 0;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM RegionHCodeGungu", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                while (!cursor.isAfterLast()) {
                    final AreaFilter item = new AreaFilter();
                    try {
                        item.regionCode = cursor.getInt(1);
                        item.sidoName = cursor.getString(2);
                        item.gunguName = cursor.getString(3);
                        final DataHolder instance2 = DataHolder.getInstance();
                        int index = count;
                        instance2.linkList.add(index, item);
                        count = ++index;
                    }
                    catch (NumberFormatException e2) {
                        cursor.close();
                        DataHolder.getInstance().linkList.clear();
                        return false;
                    }
                    cursor.moveToNext();
                }
                return true;
            }
            catch (SQLiteException e3) {
                e3.printStackTrace();
                return true;
            }
            catch (IllegalStateException e) {
                try {
                    this.database.execSQL("DROP TABLE RegionHCodeGungu");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getRegionHCodeGunguTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Stores the last row's column 1 as dataVersion, a string. An empty table returns false and
     * leaves dataVersion as it was, and reloadRegionIfChanged skips the server check while that is
     * empty.
     */
    private boolean loadRegionVersion() {
        Cursor cursor = null;
        try {
            try {
                cursor = this.database.rawQuery("SELECT * FROM RegionVersion", null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                while (!cursor.isAfterLast()) {
                    DataHolder.getInstance().dataVersion = cursor.getString(1);
                    cursor.moveToNext();
                }
                return true;
            }
            catch (SQLiteException e2) {
                return true;
            }
            catch (IllegalStateException e) {
                try {
                    this.database.execSQL("DROP TABLE RegionVersion");
                    this.database.execSQL(AtlanSmartDbHelper.getInstance().getRegionVersionTableSql());
                    this.database.setVersion(20);
                }
                catch (SQLiteException e1) {
                }
                return true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    // [회원 프로파일 요청]
    public void requestUserProfile(final Runnable runnable) {
        // Nothing is requested unless the saved login flag is true and a login ID has been
        // recorded; in either case the runnable is then not called.
        if (!canRequestProfile()) {
            return;
        }

        try {
            final String loginUserId = this.loginUserId;
            final MapServiceApi lenientSecureService = ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase());
            if (loginUserId.equals("")) {
                return;
            }
            // For an e-mail login this sends the encrypted ID, since loginUserId holds the value
            // that went out with the login.
            lenientSecureService.requestUserProfile(loginUserId)
                    .enqueue(new Callback<resultUserProfile>() {

                        @Override
                        public void onFailure(@NonNull final Call<resultUserProfile> call,
                                @NonNull final Throwable t) {
                            Log.i(AppDelegate.TAG,
                                    "ReceiveUserProfileDataRequest Fail url = " + t.toString());
                        }

                        @Override
                        public void onResponse(@NonNull final Call<resultUserProfile> call,
                                @NonNull final Response<resultUserProfile> response) {
                            // The runnable runs after applyUserProfile for any successful reply
                            // with a body, even when isok is not 1 and nothing was applied;
                            // failures only log and do not call it.
                            if (response.isSuccessful() && response.body() != null) {
                                applyUserProfile(response.body());
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception while creating or enqueuing the request is logged, and the runnable is
            // then not called.
            Log.e(AppDelegate.TAG,
                    "ReceiveUserProfileDataRequest UnsupportedEncodingException = " + e.toString());
        }
    }
    
    /**
     * Replaces the FoodHistoryInfo rows with LiveSearchState.items in list order. The database
     * must already be open, since it is not opened here. A failed DELETE is ignored, so the
     * inserts then add to the old rows; a failed insert is logged and the loop continues.
     */
    public void saveFoodHistory() {
        try {
            this.database.execSQL("DELETE FROM FoodHistoryInfo");
        }
        catch (SQLiteException ignored) {
        }
        for (int i = 0; i < LiveSearchState.getInstance().items.size(); ++i) {
            final FoodSearchItem foodSearchItem = LiveSearchState.getInstance().items.get(i);
            try {
                // Values go in positionally with no id column, so their order must match the
                // table's column order.
                this.database.execSQL("INSERT INTO FoodHistoryInfo VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                        new Object[] {foodSearchItem.type, foodSearchItem.orderType, foodSearchItem.name,
                        foodSearchItem.orderScore, foodSearchItem.code, foodSearchItem.x,
                        foodSearchItem.y, foodSearchItem.rName, foodSearchItem.rbId,
                        foodSearchItem.mPoint});
            }
            catch (SQLiteException ex2) {
                Log.e("devuser", "SAVE :: " + ex2.toString());
            }
        }
    }

    /**
     * Writes only the entry at index 0 of the search history list as one new row, skipping it when
     * its name is empty or its time is 0. The stored type is the enum's String.valueOf text, which
     * migrateSearchHistory compares against when reading it back.
     */
    public void saveSearchHistory()
    {
        try
        {
            // The history list must hold at least one entry. An empty list throws
            // IndexOutOfBoundsException, which is not caught here.
            String nGroupID = String.valueOf(SearchHistoryManager.getInstance().list.get(0).type);
            if(SearchHistoryManager.getInstance().list.get(0).name.equals(""))
                return;
            if(SearchHistoryManager.getInstance().list.get(0).time==0)
                return;
            if(database == null)
                database = AtlanSmartDbHelper.getInstance().getDatabase();

            // After the null id the columns are name, time, type, poiX, poiY, endX, endY, address
            // and poiId, matching indexes 1 to 9 read by migrateSearchHistory; every value is
            // bound as a string, and an insert error is swallowed.
            database.execSQL("INSERT INTO SearchHistoryInfo VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                    new Object[] {
                    String.valueOf(SearchHistoryManager.getInstance().list.get(0).name),
                    String.valueOf(SearchHistoryManager.getInstance().list.get(0).time),
                    nGroupID,
                    String.valueOf(SearchHistoryManager.getInstance().list.get(0).poiX),
                    String.valueOf(SearchHistoryManager.getInstance().list.get(0).poiY),
                    String.valueOf(SearchHistoryManager.getInstance().list.get(0).endX),
                    String.valueOf(SearchHistoryManager.getInstance().list.get(0).endY),
                    String.valueOf(SearchHistoryManager.getInstance().list.get(0).address),
                    String.valueOf(SearchHistoryManager.getInstance().list.get(0).poiId) });
        }catch(SQLiteException e) {
        }

    }

    /**
     * Returns the first OfficeInfo row as a new PoiRecord without touching
     * FavoriteManager.officeInfo; with no row, a failed query or a rebuilt table the caller gets
     * an empty record. A parse error keeps the fields already filled and clears the favorites
     * list.
     */
    public PoiRecord loadOfficeInfo()
    {
        PoiRecord tPoiRecResult = new PoiRecord();
        Cursor curSQLite = null;

        try {
            // Unlike loadHomeInfo, this method never opens the database itself, so database
            // must already be set. A null handle throws NullPointerException, which neither catch
            // clause handles.
            curSQLite = database.rawQuery("SELECT * FROM OfficeInfo", null);

            if(curSQLite.moveToFirst()) {
                try {
                    tPoiRecResult.poiId 					= curSQLite.getInt(1);
                    tPoiRecResult.poiX 					= curSQLite.getDouble(2);
                    tPoiRecResult.poiY 					= curSQLite.getDouble(3);
                    tPoiRecResult.entX 					= curSQLite.getDouble(4);
                    tPoiRecResult.entY 					= curSQLite.getDouble(5);
                    tPoiRecResult.poiName 			    = curSQLite.getString(6);
                    tPoiRecResult.subTitle 			    = curSQLite.getString(7);
                    tPoiRecResult.lcodeAddress	        = curSQLite.getString(8);
                    tPoiRecResult.hcodeAddress	        = curSQLite.getString(9);
                    tPoiRecResult.newAddress 	        = curSQLite.getString(10);
                    tPoiRecResult.jibunAddress 		    = curSQLite.getString(11);
                    tPoiRecResult.buildingName 		    = curSQLite.getString(12);
                    tPoiRecResult.distance				= curSQLite.getInt(13);
                    tPoiRecResult.telNum          		= curSQLite.getString(14);
                    tPoiRecResult.attachedBuildingCount = curSQLite.getInt(15);
                    tPoiRecResult.registerTimeMillis   = curSQLite.getLong(16);
                    tPoiRecResult.myPlaceId            = curSQLite.getInt(17);
                    tPoiRecResult.detailType       = curSQLite.getInt(18);
                    tPoiRecResult.endFlag              = curSQLite.getInt(19);
                } catch(NumberFormatException e) {
                    Log.e(TAG, "SQLite에 즐겨찾기 로드 실패2");
                    curSQLite.close();
                    FavoriteManager.getInstance().favorites.clear();
                }
            }
            else {
                curSQLite.close();
                Log.i(TAG, "SQLiteDB에 회사로 아이템 없음");
            }
        } catch(SQLiteException e) {
        } catch(IllegalStateException e) {
            try {
                database.execSQL("DROP TABLE OfficeInfo");
                database.execSQL(AtlanSmartDbHelper.getInstance().getOfficeInfoTableSql());
                database.setVersion(20);
            } catch(SQLiteException ee) {
            }
        } finally {
            if (curSQLite != null)
                curSQLite.close();
        }

        return tPoiRecResult;
    }

    /**
     * Home counterpart of loadOfficeInfo with the same empty-record results, except that it opens
     * the database itself when needed.
     */
    public PoiRecord loadHomeInfo()
    {
        PoiRecord tPoiRecResult = new PoiRecord();
        Cursor curSQLite = null;

        try {
            if(database == null)
                database = AtlanSmartDbHelper.getInstance().getDatabase();

            curSQLite = database.rawQuery("SELECT * FROM HomeInfo", null);

            if(curSQLite.moveToFirst()) {
                try {
                    tPoiRecResult.poiId 					= curSQLite.getInt(1);
                    tPoiRecResult.poiX 					= curSQLite.getDouble(2);
                    tPoiRecResult.poiY 					= curSQLite.getDouble(3);
                    tPoiRecResult.entX 					= curSQLite.getDouble(4);
                    tPoiRecResult.entY 					= curSQLite.getDouble(5);
                    tPoiRecResult.poiName 			    = curSQLite.getString(6);
                    tPoiRecResult.subTitle 			    = curSQLite.getString(7);
                    tPoiRecResult.lcodeAddress	        = curSQLite.getString(8);
                    tPoiRecResult.hcodeAddress	        = curSQLite.getString(9);
                    tPoiRecResult.newAddress 	        = curSQLite.getString(10);
                    tPoiRecResult.jibunAddress 		    = curSQLite.getString(11);
                    tPoiRecResult.buildingName 		    = curSQLite.getString(12);
                    tPoiRecResult.distance				= curSQLite.getInt(13);
                    tPoiRecResult.telNum          		= curSQLite.getString(14);
                    tPoiRecResult.attachedBuildingCount = curSQLite.getInt(15);
                    tPoiRecResult.registerTimeMillis   = curSQLite.getLong(16);
                    tPoiRecResult.myPlaceId            = curSQLite.getInt(17);
                    tPoiRecResult.detailType       = curSQLite.getInt(18);
                    tPoiRecResult.endFlag              = curSQLite.getInt(19);
                } catch(NumberFormatException e) {
                    Log.e(TAG, "SQLite에 집으로 로드 실패2");
                    curSQLite.close();
                    FavoriteManager.getInstance().favorites.clear();
                }
            }
            else {
                curSQLite.close();
                Log.i(TAG, "SQLiteDB에 집으로 아이템 없음");
            }
        } catch(SQLiteException e) {
        } catch(IllegalStateException e) {
            try {
                database.execSQL("DROP TABLE HomeInfo");
                database.execSQL(AtlanSmartDbHelper.getInstance().getHomeInfoTableSql());
                database.setVersion(20);
            } catch(SQLiteException ee) {
            }
        } finally {
            if (curSQLite != null)
                curSQLite.close();
        }

        return tPoiRecResult;
    }

    /**
     * Startup sequence. The database opens first because most loaders below use the handle without
     * opening it, and user data loads before auto-login reads the saved ID and password. Recent
     * destinations, recent visits, search and food history, preferences, category and region codes
     * follow in that order, region codes before the server-version check that needs dataVersion,
     * and the engine configuration is applied before event POIs.
     */
    public void runStartupTasks()
    {
        if(database == null)
            database = AtlanSmartDbHelper.getInstance().getDatabase();
    	if(applicationVersionCode == 3) {

            try{
                // A .install file under currentRootPath sets mbIsSvrDomainUse and is deleted at
                // once, so only the first start after it appears sees the flag.
                File flagFile = new File(AtlanPaths.currentRootPath+".install");
                if(flagFile.exists()){
                    mbIsSvrDomainUse = true;
                    flagFile.delete();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

    		MgrConfig.getInstance().LoadUserData();

            // Auto-login runs on its own thread when the saved flag says signed in and no login
            // has been processed, and its reply handler starts the device report afterward; the
            // loaders below do not wait for it. Otherwise the report starts here, and
            // hardwareCheckStarted keeps either path from starting it twice.
            if(AtlanSmart.prefs.getBoolean("loginState", false) && !AppState.getInstance().isLoginProcessed)
            {
                new Thread(this::autoLogin).start();
            }
            else
            {
                if(!AppState.getInstance().hardwareCheckStarted)
                {
                    AppState.getInstance().hardwareCheckStarted = true;
                    startHardwareCheck();
                }
            }

            // 최근목적지 로드
    		Log.i(TAG, "최근목적지 로드");
    		// A false result means no rows or a malformed row, so the table is emptied; a query
    		// error makes loadRecentDests return true and the rows stay.
    		if (loadRecentDests() == false) {
    			Log.i(TAG, "false로 인한 SQLite에서 최근목적지 삭제");
    			try {
                    database.execSQL("DELETE FROM RecentDest");
    			} 
    			catch (SQLiteException e) {
    				e.printStackTrace();
    			}
    		}
            // recentvisit
            if (RecentVisitManager.getInstance().loadRecentVisits() == false) {
                // RecentVisitManager loads its own rows; this class only empties recentVisitInfo2
                // on a false result.
                try {
                    database.execSQL("DELETE FROM recentVisitInfo2");
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }

            migrateSearchHistory();

            loadFoodHistory();

    		// Config 로드
    		if(!MgrConfig.getInstance().LoadPreferenceData())
            {
                // When the saved preferences fail to load, the archive file is deleted so the next
                // start does not read it again.
                File file = new File(AtlanPaths.userDataPath + "AtlanSmartConfig.archive");
                if (file.exists())
                    file.delete();
            }

    		loadCategoryCodes();

            loadRegionCodes();

            // m_RegionhCode comes from the ver_regionhcode key in applyRemoteConfig;
            // loadRegionCodes must run before this so dataVersion holds the stored version.
            reloadRegionIfChanged(MgrConfig.getInstance().m_RegionhCode);
    		
    		// Config 설정정보 엔진에 적용
            MgrConfig.getInstance().SetJNIConfiguration();

            // 이벤트 POI: a symbol version other than the stored one is fetched, else the stored
            // events go to the map.
            if (MgrConfig.getInstance().isEnableMapPOIEvent) {
                // The stored symbol version defaults to -1, so a device that never saved one
                // requests the event POIs, as does any remote version change; a matching version
                // loads the stored events.
                if (AtlanSmart.prefs.getInt(MgrConfig.PREF_EVENT_POI_SYMBOL_VERSION, -1) != MgrConfig.getInstance().mapPoiEventVersion) {
                    UserEventDb.getInstance().requestEventPoi();
                } else {
                    UserEventDb.getInstance().loadEventPoi();
                }
            }

    	}
    }

    /**
     * The annotation silences the lint warning about hardware identifiers, which reportMidStatus
     * reads; the report itself runs on a new thread to keep telephony and network calls off the
     * caller.
     */
    @android.annotation.SuppressLint("HardwareIds")
    public void startHardwareCheck() {
        new Thread(this::reportMidStatus).start();
    }

    /**
     * Appends one line of start time, remaining distance and remaining time to the file named by
     * m_strCMCCode. remainTime is in seconds and falls back to the route summary time when the
     * drive info holds 0.
     */
    public void writeTpegReRouteLog() {
        if(!m_strCMCCode.isEmpty()) {
            Log.e("devuser", "writeTpegReRouteLog");

            DateFormat simpleDateAm = new SimpleDateFormat("HH:mm:ss");

            String hour10sZero = "";
            String hour1sZero = "";
            long remainTime = MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainTime;
            if(remainTime == 0){
                remainTime = MgrConfig.getInstance().m_stRGServiceData.summaryBaseInfo.time;
            }

            // The hour is computed separately and placed in the pattern as literal digits, so
            // durations of a day or more still print their full hours; minutes and seconds come
            // from formatting the duration as a date. Example: 9000 seconds gives hour 2, pattern
            // "02:mm:ss" and, under a time zone with a whole-hour offset, "02:30:00".
            long hour = remainTime / 60 / 60;

            hour10sZero = Integer.toString((int)(hour / 10));
            hour1sZero = Integer.toString((int)(hour % 10));

            DateFormat simpleDateAm2 = new SimpleDateFormat(hour10sZero+hour1sZero+":mm:ss");

            Date time = new Date(MgrConfig.getInstance().m_lTpegReRouteStartTime);
            Date time2 = new Date(remainTime * 1000);
            String formattedDate = simpleDateAm.format(time);
            String formattedDate2 = simpleDateAm2.format(time2);
            BufferedWriter buf = null;

            try {
                // The writer is opened in append mode, so each call adds a line and earlier lines
                // stay.
                buf = new BufferedWriter(new FileWriter(AtlanPaths.activeRootPath + m_strCMCCode, true));
                buf.write(formattedDate + ", "+ MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainDistance +", " + formattedDate2 +"\n");
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                try {
                    // Stream 닫기
                    if(buf != null)
                        buf.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies only the gcmurl remote value; applyRemoteConfig sets the same field as part of its
     * full pass.
     */
    public void fetchFcmUrl() {
        MgrConfig.getInstance().m_fcmURL = FirebaseRemoteConfig.getInstance().getString("gcmurl");
    }

    /**
     * Copies Firebase Remote Config values into MgrConfig, EngineSettings and several managers. A
     * missing or malformed numeric value falls back to a per-key default instead of stopping the
     * method. A true actionChange skips the map URL, config version and directory, and starts the
     * banner event download.
     */
    public void applyRemoteConfig(boolean actionChange) {
        MgrConfig mgrConfig = MgrConfig.getInstance();

        FirebaseRemoteConfig remoteCofig = FirebaseRemoteConfig.getInstance();
        // getLong returns 0 for a key without a value, and the int cast keeps only the low 32
        // bits.
        mgrConfig.m_nTripTimeinterval = (int) remoteCofig.getLong("triptimeinterval");
        mgrConfig.m_nTpegrerouteinterval = (int) remoteCofig.getLong("tpegrerouteinterval");
        mgrConfig.m_nTpegrerouteintervaltime = (int) remoteCofig.getLong("tpegrerouteintervaltime");
        mgrConfig.m_nCttreceiveinterval = (int) remoteCofig.getLong("cttreceiveinterval");
        mgrConfig.m_nCttreceivegoalinterval = (int) remoteCofig.getLong("cttreceivegoalinterval");
        mgrConfig.m_nUsemapdownload = (int) remoteCofig.getLong("usemapdownload");

        int crossPattern = (int)remoteCofig.getLong("ver_crosspattern");
        // The cross-pattern and cross-real marker files are checked first, so their directories
        // are cleared before the engine receives the new intervals.
        saveCrossPatternVersion(crossPattern);

        int crossReal = (int)remoteCofig.getLong("ver_crossreal");
        saveCrossRealVersion(crossReal);

        // 4 * 6 bytes hold the six intervals little-endian at offsets 0 to 20, the same layout
        // loadSmartConfig sends; a later loadSmartConfig pass can resend them from the cached
        // file.
        ByteBuffer buff = ByteBuffer.allocate(4 * 6);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.putInt(mgrConfig.m_nTripTimeinterval);
        buff.putInt(mgrConfig.m_nTpegrerouteinterval);
        buff.putInt(mgrConfig.m_nTpegrerouteintervaltime);
        buff.putInt(mgrConfig.m_nCttreceiveinterval);
        buff.putInt(mgrConfig.m_nCttreceivegoalinterval);
        buff.putInt(mgrConfig.m_nUsemapdownload);

        Natives.JNIMgrConfig(buff.array(), 32, null);

        //safecam version
        try {
            // Remote Config returns an empty string for a key with no value, which parseInt
            // rejects, so a missing safecamversion becomes 0; most numeric keys below follow this
            // parse-or-default pattern with their own default.
            mgrConfig.m_nSafeCamVersion = Integer.parseInt(remoteCofig.getString("safecamversion"));
        } catch (NumberFormatException e) {
            mgrConfig.m_nSafeCamVersion = 0;
        }

        //rest area version
        try {
            mgrConfig.m_nRestAreaVersion = Integer.parseInt(remoteCofig.getString("restareaversion"));
        } catch (NumberFormatException e) {
            mgrConfig.m_nRestAreaVersion = 0;
        }

        //app version
        mgrConfig.m_szVersion = remoteCofig.getString("android3dversion");
        mgrConfig.m_updateurl = remoteCofig.getString("updateurl");

        if (actionChange == false) {
            // With the ChangeMapUrl preference set, the map URL gets a _TEST suffix and the config
            // version is raised by one: a remote mapconfigversion of "5" gives 6. Either branch
            // sets version 0 when the text does not parse.
            boolean isTestMapUrl = AtlanSmart.prefs.getBoolean("ChangeMapUrl", false);
            if (isTestMapUrl == false) {
                EngineSettings.setMapUrl(remoteCofig.getString("map3durlProto"));
                try {
                    mgrConfig.setServerConfigVersion(Integer.parseInt(remoteCofig.getString("mapconfigversion")));
                } catch (Exception e) {
                    mgrConfig.setServerConfigVersion(0);
                }
            } else {
                EngineSettings.setMapUrl(remoteCofig.getString("map3durlProto") + "_TEST");
                try {
                    mgrConfig.setServerConfigVersion(Integer.parseInt(remoteCofig.getString("mapconfigversion")) + 1);
                } catch (Exception e) {
                    mgrConfig.setServerConfigVersion(0);
                }
            }
            try {
                mgrConfig.setSvrConfigDirByAppVer(remoteCofig.getString("serverConfigDirByAppVer"));
            } catch (Exception e) {
                mgrConfig.setSvrConfigDirByAppVer("V30/");
            }
        }


        // The host and route URLs are applied whatever actionChange is.
        EngineSettings.setHost(remoteCofig.getString("aumcdnurl"));
        EngineSettings.setRouteUrl(remoteCofig.getString("routeurl"));

        // Language 0 takes the _ko route URLs and any other value the _en ones; the ports below
        // follow the same split.
        if(MgrConfig.getInstance().getLanguage() == 0) {
            EngineSettings.setWaveSearchUrl(remoteCofig.getString("routeurl1_ko"));
            EngineSettings.setMapDataUrl(remoteCofig.getString("routeurl2_ko"));
        } else {
            EngineSettings.setWaveSearchUrl(remoteCofig.getString("routeurl1_en"));
            EngineSettings.setMapDataUrl(remoteCofig.getString("routeurl2_en"));
        }
        Log.i("remoteConfig", "RouteURL :: " + EngineSettings.getRouteUrl());
        Log.i("remoteConfig", "RouteURL1 :: " + EngineSettings.getWaveSearchUrl());
        Log.i("remoteConfig", "RouteURL2 :: " + EngineSettings.getMapDataUrl());



        EngineSettings.setTimeout(remoteCofig.getString("routeport"));
        if(MgrConfig.getInstance().getLanguage() == 0) {
            EngineSettings.setApiToken(remoteCofig.getString("routeport1_ko"));
            EngineSettings.setApiSecret(remoteCofig.getString("routeport2_ko"));
        } else {
            EngineSettings.setApiToken(remoteCofig.getString("routeport1_en"));
            EngineSettings.setApiSecret(remoteCofig.getString("routeport2_en"));
        }


        Log.i("remoteConfig", "RoutePort :: " + EngineSettings.getTimeout());
        Log.i("remoteConfig", "RoutePort1 :: " + EngineSettings.getApiToken());
        Log.i("remoteConfig", "RoutePort2 :: " + EngineSettings.getApiSecret());



        EngineSettings.setSnsSecureUrl(remoteCofig.getString("snsurls"));
        EngineSettings.setSmartUrl(remoteCofig.getString("termsurl"));
        EngineSettings.setWaveUrl(remoteCofig.getString("extend_wave_url"));
        // The remote key recommendURL and the file key recommandUrl both feed setCdnUrl.
        EngineSettings.setCdnUrl(remoteCofig.getString("recommendURL"));
        EngineSettings.setSimgUrl(remoteCofig.getString("poiimgurl"));
        mgrConfig.m_RecommendUrl = remoteCofig.getString("suggestsearchurl");
        mgrConfig.m_VoiceURL = remoteCofig.getString("voiceURL");
        mgrConfig.m_fcmURL = remoteCofig.getString("gcmurl");


        mgrConfig.m_GPSLogURl = remoteCofig.getString("GPSLogURL");

        {
            String szGPSLogSendPeriod = remoteCofig.getString("GPSLogSendPeriod");
            try {
                mgrConfig.m_GPSLogSendPeriod = Integer.parseInt(szGPSLogSendPeriod);
            } catch (NumberFormatException e) {
                // An unparsable period falls back to 60 * 1000, that is 60000.
                mgrConfig.m_GPSLogSendPeriod = 60 * 1000;
            }
        }

        // getBoolean gives false for a key with no value, so the new GPS log manager stays off
        // unless the key is set.
        GpsLogManager.getInstance().setEnabled(remoteCofig.getBoolean("useGPSLogManagerNew"));

        String szSuggestIntervalTime = remoteCofig.getString("suggestintervaltime");
        try {
            mgrConfig.m_ChapterUnifiSearch_IntervalTime = Integer.parseInt(szSuggestIntervalTime);
        } catch (NumberFormatException e) {
            mgrConfig.m_ChapterUnifiSearch_IntervalTime = 0;
        }

        mgrConfig.m_googleUrl = remoteCofig.getString("googleurlshortener");
        mgrConfig.m_DestiShare_Kakao_Url = remoteCofig.getString("destishare_kakao_url");

        String szRegionhCode = remoteCofig.getString("ver_regionhcode");
        try {
            mgrConfig.m_RegionhCode = Integer.parseInt(szRegionhCode);
        } catch (NumberFormatException e) {
            mgrConfig.m_RegionhCode = 0;
        }

        String szCateCode = remoteCofig.getString("ver_catecode");
        try {
            mgrConfig.m_CateCode = Integer.parseInt(szCateCode);
        } catch (NumberFormatException e) {
            mgrConfig.m_CateCode = 0;
        }

        String szsendgpslog = remoteCofig.getString("sendgpslog");
        try {
            // Only the exact integer 1 turns GPS log sending on; 0, 2 or text that does not parse
            // leaves it off.
            mgrConfig.m_bSengLogGPS = (Integer.parseInt(szsendgpslog) == 1);
        } catch (NumberFormatException e) {
            mgrConfig.m_bSengLogGPS = false;
        }

        String sz = remoteCofig.getString("language_en_ver");
        try {
            // Slot 0 of m_LanguageVersion holds the en version and slot 1 the cn version; each
            // falls back to 0 on its own.
            mgrConfig.m_LanguageVersion[0] = Integer.parseInt(sz);
        } catch (NumberFormatException e) {
            mgrConfig.m_LanguageVersion[0] = 0;
        }

        sz = remoteCofig.getString("language_cn_ver");
        try {
            mgrConfig.m_LanguageVersion[1] = Integer.parseInt(sz);
        } catch (NumberFormatException e) {
            mgrConfig.m_LanguageVersion[1] = 0;
        }

        mgrConfig.opiFlag = remoteCofig.getBoolean("opiFlag");
        mgrConfig.isRecommendEnable = remoteCofig.getBoolean("isRecommendEnable");

        //VMS enable flag
        if(MgrConfig.getInstance().getLanguage() == 0) {
            // EngineSettings.setDebug receives the same value as isVMSEnableFlag, so the two always
            // match after this method.
            mgrConfig.isVMSEnableFlag = remoteCofig.getBoolean("isVMSEnableFlag");
            EngineSettings.setDebug(mgrConfig.isVMSEnableFlag);

            EngineSettings.setRgSummaryEnable(remoteCofig.getBoolean("isRgsummaryEnable"));
        }else {//외국인 계정 전용이므로 무조건 false
            mgrConfig.isVMSEnableFlag = false;
            EngineSettings.setDebug(false);

            EngineSettings.setRgSummaryEnable(false);
        }


        //추가 안내멘트 관련 서버정보
        if(MgrConfig.getInstance().getLanguage() == 0) {
            // Special announcements follow the same language split: language 0 reads the key, any
            // other language forces false in both MgrConfig and EngineSettings.
            mgrConfig.m_bIsSpecialMentEnable = remoteCofig.getBoolean("isSpecialMentEnable");
            EngineSettings.setEnabledAlt(mgrConfig.m_bIsSpecialMentEnable);
        }else {//외국인 계정 전용이므로 무조건 false
            mgrConfig.m_bIsSpecialMentEnable = false;
            EngineSettings.setEnabledAlt(false);
        }



        String szrequestVMSPerMin = remoteCofig.getString("requestVMSPerMin");
        try {
            mgrConfig.requestVMSPerMin = Integer.parseInt(szrequestVMSPerMin);
        } catch (NumberFormatException e) {
            // An unparsable requestVMSPerMin falls back to 5.
            mgrConfig.requestVMSPerMin = 5;
        }
        mgrConfig.isFacebookSdkUsable= remoteCofig.getBoolean("isFacebookSdkUsable");
        EngineSettings.setDcsServer(remoteCofig.getString("rgsummary_wave_url"));

        //VMS설정
        //SUDDEN SITUATION
        //sudstart_deltatime
        String sfSudstart_deltatime= remoteCofig.getString("sudstart_deltatime");
        try {
            // The two sudstart values fall back to 2 and 10 when their text does not parse.
            mgrConfig.m_nSudStartTime = Integer.parseInt(sfSudstart_deltatime);
        } catch (NumberFormatException e) {
            mgrConfig.m_nSudStartTime = 2;
        }
        //sudstart_speedofchange
        String sfSudstart_speedofchange= remoteCofig.getString("sudstart_speedofchange");
        try {
            mgrConfig.m_nSudStartSpeed = Integer.parseInt(sfSudstart_speedofchange);
        } catch (NumberFormatException e) {
            mgrConfig.m_nSudStartSpeed = 10;
        }
        //sudstop_check_flag
        String sfSudstop_check_flag= remoteCofig.getString("sudstop_check_flag");
        try {
            // An empty value counts as true; any other text goes through Boolean.parseBoolean, so
            // both "false" and "yes" give false.
            if(sfSudstop_check_flag.isEmpty())
                mgrConfig.m_bSudStopCheckFlag = true;
            else
                mgrConfig.m_bSudStopCheckFlag = Boolean.parseBoolean(sfSudstop_check_flag);
        } catch (NumberFormatException e) {
            mgrConfig.m_bSudStopCheckFlag = false;
        }

        //unless custom setting
        if (!mgrConfig.m_bSudStopCustomValue) {
            //sudstop_deltatime
            String sfSudstop_deltatime= remoteCofig.getString("sudstop_deltatime");
            // Skipped while m_bSudStopCustomValue is set, which keeps the user's six thresholds;
            // the parse-failure defaults are 2, 30, 5, 60, 10 and 10 in the order below.
            try {
                mgrConfig.m_nSudStopDeltaTime = Integer.parseInt(sfSudstop_deltatime);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopDeltaTime = 2;
            }
            //sudstop_deltaspeed
            String sfSudstop_deltaspeed= remoteCofig.getString("sudstop_deltaspeed");
            try {
                mgrConfig.m_nSudStopDeltaSpeed = Integer.parseInt(sfSudstop_deltaspeed);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopDeltaSpeed = 30;
            }
            //sudstop_avgspeed

            String sfSudstop_avgspeed= remoteCofig.getString("sudstop_avgspeed");
            try {
                mgrConfig.m_nSudStopAvgSpeed = Integer.parseInt(sfSudstop_avgspeed);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopAvgSpeed = 5;
            }
            //sudstop_finishdur

            String sfSudstop_finishdur= remoteCofig.getString("sudstop_finishdur");
            try {
                mgrConfig.m_nSudStopFinishDur = Integer.parseInt(sfSudstop_finishdur);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopFinishDur = 60;
            }
            //sudstop_finishspeed
            String sfSudstop_finishspeed= remoteCofig.getString("sudstop_finishspeed");
            try {
                mgrConfig.m_nSudStopFinishSpeed = Integer.parseInt(sfSudstop_finishspeed);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopFinishSpeed = 10;
            }
            //sudstop_deltadist
            String sfSudstop_deltadist= remoteCofig.getString("sudstop_deltadist");
            try {
                mgrConfig.m_nSudStopDeltaDist = Integer.parseInt(sfSudstop_deltadist);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopDeltaDist= 10;
            }
        }
        //sudstop_mm_flag
        String sfSudstop_mm_flag= remoteCofig.getString("sudstop_mm_flag");
        try {
            mgrConfig.m_nSudStopMapMatchingFlag = Integer.parseInt(sfSudstop_mm_flag);
        } catch (NumberFormatException e) {
            mgrConfig.m_nSudStopMapMatchingFlag = 1;
        }
        //sudstop_posarr_flag

        String sfSudstop_posarr_flag= remoteCofig.getString("sudstop_posarr_flag");
        try {
            mgrConfig.m_nSudStopPosArrFlag = Integer.parseInt(sfSudstop_posarr_flag);
        } catch (NumberFormatException e) {
            // -1 is the fallback, and a negative flag leaves m_nSudStopBeforePosTime unchanged in
            // the mapping that follows.
            mgrConfig.m_nSudStopPosArrFlag = -1;
        }

        if (mgrConfig.m_nSudStopPosArrFlag == 0) {
            mgrConfig.m_nSudStopBeforePosTime = 0;
        } else if(mgrConfig.m_nSudStopPosArrFlag > 0){
            mgrConfig.m_nSudStopBeforePosTime = mgrConfig.m_nSudStopPosArrFlag;
        }


        //STAND STILL
        //standstill_check_flag
        {
            String sfStandstillCheckFlag = remoteCofig.getString("standstill_check_flag");
            try {
                // Same empty-means-true rule as sudstop_check_flag.
                if (sfStandstillCheckFlag.isEmpty())
                    mgrConfig.m_bStandStillCheckFlag = true;
                else
                    mgrConfig.m_bStandStillCheckFlag = Boolean.parseBoolean(sfStandstillCheckFlag);
            } catch (NumberFormatException e) {
                mgrConfig.m_bStandStillCheckFlag = false;
            }
        }
        //sudstop_gps_not_receive_time_for_decelerate
        {
            String sfValue = remoteCofig.getString("sudstop_gps_not_receive_time_for_decelerate");
            try {
                mgrConfig.m_nSudStopGpsNotReceiveTimeForDecelerate = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopGpsNotReceiveTimeForDecelerate = 5;
            }
        }
        //sudstop_gps_not_receive_time_for_waiting
        {
            String sfValue = remoteCofig.getString("sudstop_gps_not_receive_time_for_waiting");
            try {
                mgrConfig.m_nSudStopGpsNotReceiveTimeForWaiting = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nSudStopGpsNotReceiveTimeForWaiting = 10;
            }
        }

        //stands still custom setting
        if (!mgrConfig.m_bStandStillCustomValue) {
            //standstill_deltatime
            {
                String sfValue = remoteCofig.getString("standstill_deltatime");
                try {
                    // Skipped while m_bStandStillCustomValue is set; parse failures fall back to
                    // 180, 5, 3 and 25 in the order below.
                    mgrConfig.m_nStandStillDeltaTime = Integer.parseInt(sfValue);
                } catch (NumberFormatException e) {
                    mgrConfig.m_nStandStillDeltaTime = 180;
                }
            }

            //standstill_minspeed
            {
                String sfValue = remoteCofig.getString("standstill_minspeed");
                try {
                    mgrConfig.m_nStandStillMinSpeed = Integer.parseInt(sfValue);
                } catch (NumberFormatException e) {
                    mgrConfig.m_nStandStillMinSpeed = 5;
                }
            }
            //standstill_avgspeed
            {
                String sfValue = remoteCofig.getString("standstill_avgspeed");
                try {
                    mgrConfig.m_nStandStillAvgSpeed = Integer.parseInt(sfValue);
                } catch (NumberFormatException e) {
                    mgrConfig.m_nStandStillAvgSpeed = 3;
                }
            }
            //standstill_deltadist
            {
                String sfValue = remoteCofig.getString("standstill_deltadist");
                try {
                    mgrConfig.m_nStandStillDeltaDist = Integer.parseInt(sfValue);
                } catch (NumberFormatException e) {
                    mgrConfig.m_nStandStillDeltaDist = 25;
                }
            }
        }
        //standstill_mm_flag
        {
            String sfValue= remoteCofig.getString("standstill_mm_flag");
            try {
                mgrConfig.m_nStandStillMapMatchingFlag = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nStandStillMapMatchingFlag = 1;
            }
        }
        //standstill_posarr_flag
        {
            String sfValue= remoteCofig.getString("standstill_posarr_flag");
            try {
                mgrConfig.m_nStandStillPosArrFlag = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                // Same -1 fallback and mapping as for sudstop: 0 gives 0, a positive value is
                // copied, a negative value leaves the previous one.
                mgrConfig.m_nStandStillPosArrFlag = -1;
            }

            if (mgrConfig.m_nStandStillPosArrFlag == 0) {
                mgrConfig.m_nStandStillBeforePosTime = 0;
            } else if(mgrConfig.m_nStandStillPosArrFlag > 0){
                mgrConfig.m_nStandStillBeforePosTime = mgrConfig.m_nStandStillPosArrFlag;
            }
        }

        //standstill_gps_not_receive_time
        {
            String sfValue= remoteCofig.getString("standstill_gps_not_receive_time");
            try {
                mgrConfig.m_nStandStillGpsNotReceiveTime = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nStandStillGpsNotReceiveTime = 10;
            }
        }
        {
            String sfValue = remoteCofig.getString("sudstop_check_tunnel");
            try {
                // The two tunnel flags and the rest-area flag default to true both when empty and
                // on the fallback path, while isSmartSOSKukdoEnable below defaults to false.
                if (sfValue.isEmpty()) {
                    mgrConfig.m_bSudStopCheckTunnel = true;
                } else {
                    mgrConfig.m_bSudStopCheckTunnel = Boolean.parseBoolean(sfValue);
                }
            } catch (NumberFormatException e) {
                mgrConfig.m_bSudStopCheckTunnel = true;
            }
        }

        {
            String sfValue = remoteCofig.getString("standstill_check_tunnel");
            try {
                if (sfValue.isEmpty()) {
                    mgrConfig.m_bStandStillCheckTunnel = true;
                } else {
                    mgrConfig.m_bStandStillCheckTunnel = Boolean.parseBoolean(sfValue);
                }
            } catch (NumberFormatException e) {
                mgrConfig.m_bStandStillCheckTunnel = true;
            }
        }

        {
            String sfValue = remoteCofig.getString("sudden_situation_check_restarea");
            try {
                if (sfValue.isEmpty()) {
                    mgrConfig.m_bSuddenSituationCheckRestArea = true;
                } else {
                    mgrConfig.m_bSuddenSituationCheckRestArea = Boolean.parseBoolean(sfValue);
                }
            } catch (NumberFormatException e) {
                mgrConfig.m_bSuddenSituationCheckRestArea = true;
            }
        }

        {
            String sfValue = remoteCofig.getString("checkdist");
            try {
                mgrConfig.m_nCheckDist = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                // Fallbacks: checkdist 5000, time_after_rgend 300 and mintime_noroute_drive 600.
                mgrConfig.m_nCheckDist = 5000;
            }
        }

        {
            String sfValue = remoteCofig.getString("time_after_rgend");
            try {
                mgrConfig.m_nTimeAfterRgend = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nTimeAfterRgend = 300;
            }
        }

        {
            String sfValue = remoteCofig.getString("mintime_noroute_drive");
            try {
                mgrConfig.m_nMinNorouteDrive = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                mgrConfig.m_nMinNorouteDrive = 600;
            }
        }

        {
            String sfValue = remoteCofig.getString("isSmartSOSKukdoEnable");
            try {
                if (sfValue.isEmpty()) {
                    mgrConfig.m_bIsSmartSOSKukdoEnable = false;
                } else {
                    mgrConfig.m_bIsSmartSOSKukdoEnable = Boolean.parseBoolean(sfValue);
                }
            } catch (NumberFormatException e) {
                mgrConfig.m_bIsSmartSOSKukdoEnable = false;
            }
        }

        // The level starts at 1 when isCMMEnable is true and is forced back to 0 whenever the
        // version or date text fails to parse: isCMMEnable true with an empty CMMDBDate ends with
        // level 0. The URL is set either way.
        EngineSettings.setLevel(remoteCofig.getBoolean("isCMMEnable") ? 1 : 0);
        // When cmmTestEnabled is set, the test_version, test_date and test_url keys replace the
        // CMMDB keys. The same level-reset rule applies in both branches.
        if (!AppState.getInstance().cmmTestEnabled) {
            try {
                EngineSettings.setRgSummary(Integer.parseInt(remoteCofig.getString("CMMDBVersion")));
            } catch (NumberFormatException e) {
                EngineSettings.setLevel(0);
            }

            try {
                EngineSettings.setSpeed(Integer.parseInt(remoteCofig.getString("CMMDBDate")));
            } catch (NumberFormatException e) {
                EngineSettings.setLevel(0);
            }

            EngineSettings.setFontUrl(remoteCofig.getString("CNMapUrl"));
        } else {
            try {
                EngineSettings.setRgSummary(Integer.parseInt(remoteCofig.getString("test_version")));
            } catch (NumberFormatException e) {
                EngineSettings.setLevel(0);
            }

            try {
                EngineSettings.setSpeed(Integer.parseInt(remoteCofig.getString("test_date")));
            } catch (NumberFormatException e) {
                EngineSettings.setLevel(0);
            }
            EngineSettings.setFontUrl(remoteCofig.getString("test_url"));
        }

        /**
         * RGSummary string version
         * */
        {
            String sfValue = remoteCofig.getString("RGSummaryStrVersion");
            try {
                mgrConfig.m_nRGSummaryStrVersion = Integer.parseInt(sfValue);
            } catch (NumberFormatException e) {
                // An unreadable RGSummaryStrVersion becomes Integer.MAX_VALUE rather than 0.
                mgrConfig.m_nRGSummaryStrVersion = Integer.MAX_VALUE;
            }
        }

        // reportMidStatus builds its service from this URL, so a report started before this method
        // runs uses whatever URL was set earlier.
        EngineSettings.setFitlogUrl(remoteCofig.getString("MIDurl"));




        mgrConfig.isWeatherDetailEnable = remoteCofig.getBoolean("isWeatherDetailEnable");

        mgrConfig.weatherWebUrl = remoteCofig.getString("weatherWebUrl");
        mgrConfig.weatherWebPort = remoteCofig.getString("weatherWebPort");
        mgrConfig.weatherWebPage = remoteCofig.getString("weatherWebPage");
        mgrConfig.weatherWebUrlNew = remoteCofig.getString("weatherWebUrlNew");

        mgrConfig.blockLinkUrl = remoteCofig.getString("blockLinkUrl");

        EngineSettings.setTracking(remoteCofig.getBoolean("isEnableRestExt"));

        String szevDBVersion = remoteCofig.getString("evDBVersion");
        try {
            EvDbManager.getInstance().setServerDbVersion(Integer.parseInt(szevDBVersion));
        }catch (NumberFormatException e) {
            EvDbManager.getInstance().setServerDbVersion(0);
        }


        mgrConfig.cttLineUrl = remoteCofig.getString("cttLineUrl");

        mgrConfig.useEncryption = remoteCofig.getBoolean("use_encryption");
        // The ev_authkey value is passed to EngineSettings.setLanguageCode.
        EngineSettings.setLanguageCode(remoteCofig.getString("ev_authkey"));


        mgrConfig.multiLangServer = remoteCofig.getString("multiLangServer");
        mgrConfig.multiLangFileName = remoteCofig.getString("multiLangFileName");
        String MultiVersion = remoteCofig.getString("multiLangVersion");
        try {
            mgrConfig.multiLangVersion = Integer.parseInt(MultiVersion);
        } catch (NumberFormatException e) {
            mgrConfig.multiLangVersion = 0;
        }
        String multiWaveVersion = remoteCofig.getString("multiLangMultiWaveVer");
        try {
            MultiWaveDbManager.setServerDbVersion(Integer.parseInt(multiWaveVersion));
        } catch (NumberFormatException e) {
            MultiWaveDbManager.setServerDbVersion(0);
        }
        String multiLinePoiVersion = remoteCofig.getString("multiLangMultiLinePoiVer");
        try {
            MultiLinePoiDbManager.setServerDbVersion(Integer.parseInt(multiLinePoiVersion));
        } catch (NumberFormatException e) {
            MultiLinePoiDbManager.setServerDbVersion(0);
        }


        try
        {
            mgrConfig.mapPoiEventVersion = Integer.parseInt(remoteCofig.getString("mappoi_event_version"));
        }
        catch (NumberFormatException e)
        {
            mgrConfig.mapPoiEventVersion = 0;
        }
        mgrConfig.isEnableMapPOIEvent = remoteCofig.getBoolean("mappoi_event_isEnable");

        mgrConfig.m_DestiShare_Sms_Url = remoteCofig.getString("destishare_sms_url");

        // These server URLs use plural key names such as searchurls and apisUrls, while
        // loadSmartConfig reads searchurl and apisUrl for the same setters.
        EngineSettings.setSearchUrl(remoteCofig.getString("searchurls"));
        EngineSettings.setApisUrl(remoteCofig.getString("apisUrls"));
        mgrConfig.m_SearchhotplaceURL = remoteCofig.getString("searchhotplaceURLs");
        mgrConfig.m_LongclickdetailinfoURL = remoteCofig.getString("longclickdetailinfos");
        EngineSettings.setSmartHost(remoteCofig.getString("findidurls"));
        EngineSettings.setDcsUrl(remoteCofig.getString("dcsurls"));
        mgrConfig.opiURL = remoteCofig.getString("opiURLs");



        mgrConfig.directCDNDownloadURL = remoteCofig.getString("directCDNDownloadURL");

        mgrConfig.evDBServerUrl = remoteCofig.getString("evDBServerUrl");
        mgrConfig.weatherAuthKey = remoteCofig.getString("weather_authkey_android");

        /**
         * 이벤트처리
         */
        try {
            // Each live-event setter has its own fallback: false, 20, 0, "" and 0 in the order
            // below.
            LiveSearchState.getInstance().setRouteFlag(remoteCofig.getBoolean("useAtlanLiveSpEvnet"));
        } catch (Exception e) {
            LiveSearchState.getInstance().setRouteFlag(false);
        }

        try {
            LiveSearchState.getInstance().setZoomLevel(Integer.parseInt(remoteCofig.getString("atlanLiveSpEventDist")));
        } catch (Exception e) {
            LiveSearchState.getInstance().setZoomLevel(20);
        }

        try {
            LiveSearchState.getInstance().setMinDistance(Integer.parseInt(remoteCofig.getString("atlanliveSpEventVersion")));
        } catch (Exception e) {
            LiveSearchState.getInstance().setMinDistance(0);
        }

        try {
            LiveSearchState.getInstance().setAddress(remoteCofig.getString("atlanLiveSpEventURL"));
        } catch (Exception e) {
            LiveSearchState.getInstance().setAddress("");
        }

        try {
            LiveSearchState.getInstance().setMaxDistance(Integer.parseInt(remoteCofig.getString("atlanliveSpEventType")));
        } catch (Exception e) {
            LiveSearchState.getInstance().setMaxDistance(0);
        }




        //추천경로 서버정보 반영
        EngineSettings.setUserName(remoteCofig.getString("recommendOnRouteUrl"));

        // An unparsable recommendOnRoutePort sets index 0.
        try {
            EngineSettings.setIndex(Integer.parseInt(remoteCofig.getString("recommendOnRoutePort")));
        } catch (Exception e) {
            EngineSettings.setIndex(0);
        }

        //probe event driving score
        if(!remoteCofig.getString("driverEventLogUrl").equals("")) EngineSettings.setProbeEventUrl(remoteCofig.getString("driverEventLogUrl"));

        // This runs after every EngineSettings value above has been assigned. The EV DB is prepared
        // only when a map URL has been set. On a change call, that is the URL from an earlier
        // first apply, or empty if there never was one.
        loadSmartConfig();
        if(!EngineSettings.getMapUrl().equals(""))
            EvDbManager.getInstance().checkAndPrepare();

        // Banner numbers are cast from getLong, so a value beyond the int range keeps only its low
        // 32 bits and a missing key gives 0.
        mgrConfig.bannerEventId = (int) remoteCofig.getLong("bannerEventId");
        mgrConfig.bannerEventStartTimeDefault = (int) remoteCofig.getLong("bannerEventStartTime");
        mgrConfig.bannerEventEndTimeDefault = (int)remoteCofig.getLong("bannerEventEndTime");
        mgrConfig.bannerEventNoticeId = (int)remoteCofig.getLong("bannerEventNoticeId");
        mgrConfig.bannerEventImgSrcDefault = remoteCofig.getString("bannerEventImgSrc");
        mgrConfig.roadEventInfoUrl = remoteCofig.getString("roadEventInfoUrl");
        RoadEventInfoManager.Companion.setRoadEventInfo_AUTH_KEY(remoteCofig.getString("roadEventInfoAuthKey"));
        mgrConfig.bannerNotiUrl = remoteCofig.getString("bannerNotiUrl");
        mgrConfig.bannerEventVersionNormal = remoteCofig.getString("bannerEventVersionNormal");
        mgrConfig.bannerEventVersionElectric = remoteCofig.getString("bannerEventVersionElectric");
        mgrConfig.bannerEventVersionTruck = remoteCofig.getString("bannerEventVersionTruck");
        mgrConfig.bannerEventVersionBike = remoteCofig.getString("bannerEventVersionBike");

        mgrConfig.useBannerEventNormal = remoteCofig.getBoolean("useBannerEventNormal");
        mgrConfig.useBannerEventElectric = remoteCofig.getBoolean("useBannerEventElectric");
        mgrConfig.useBannerEventTruck = remoteCofig.getBoolean("useBannerEventTruck");
        mgrConfig.useBannerEventBike = remoteCofig.getBoolean("useBannerEventBike");

        SearchController.getInstance().isSearching = remoteCofig.getBoolean("useSendAtlanLiveLog");

        if(actionChange == true){
            // Only a change call downloads banner event info, after the banner fields above are
            // filled.
            BannerEventInfoManager.Companion.getOrCreateInstance().downloadEventInfo();
        }

        mgrConfig.isLCS = remoteCofig.getBoolean("LCS_enable");



        mgrConfig.isSchoolZoneEnableFlag = remoteCofig.getBoolean("isSchoolZoneEnableFlag");
        // EngineSettings receives the same school-zone flag that MgrConfig stores.
        EngineSettings.setEnabledFlag(mgrConfig.isSchoolZoneEnableFlag);

        if(MgrConfig.getInstance().getLanguage() == 0) {//KOREAN

            // Non-zero languages do not read the VMS keys and use fixed values instead.
            mgrConfig.VMSServerUrl = remoteCofig.getString("VMSServerUrl");
            mgrConfig.VMSServiceUrl = remoteCofig.getString("VMSServiceUrl");
        }else{//FOREIGN
            mgrConfig.VMSServerUrl = "http://dcs-server.example/";
            mgrConfig.VMSServiceUrl = "/vms/vmsInfo.json";
        }


        try
        {
            // Boolean.parseBoolean of an empty string gives false, so a missing key leaves update
            // checks off; the truck flags below follow the same rule.
            mgrConfig.isCheckUpdateVersion = Boolean.parseBoolean(remoteCofig.getString("isCheckUpdateVersion"));
        }
        catch (NumberFormatException e)
        {
            mgrConfig.isCheckUpdateVersion = false;
        }

        try
        {
            mgrConfig.isPushTruckNotice = Boolean.parseBoolean(remoteCofig.getString("isPushTruckNotice"));
        }
        catch (NumberFormatException e)
        {
            mgrConfig.isPushTruckNotice = false;
        }

        try
        {
            mgrConfig.isShowTruckMenu = Boolean.parseBoolean(remoteCofig.getString("isShowTruckMenu"));
        }
        catch (NumberFormatException e)
        {
            mgrConfig.isShowTruckMenu = false;
        }

        mgrConfig.SmartSosServerUrl = remoteCofig.getString("SmartSosServerUrl");

        // An empty SmartSos URL is replaced by a fixed default.
        if(mgrConfig.SmartSosServerUrl.isEmpty())
            mgrConfig.SmartSosServerUrl = "https://dcs-server.example/";

        EngineSettings.setSnsSecureBase(remoteCofig.getString("smarturls"));

        if(MgrConfig.getInstance().getLanguage() == 0) {//KOREAN
            mgrConfig.RoadWeatherServerUrl = remoteCofig.getString("RoadWeatherServerUrl");
            // For non-zero languages road weather is switched on with a fixed URL, without reading
            // the remote keys.
            mgrConfig.isRoadWeatherEnableFlag = remoteCofig.getBoolean("isRoadWeatherEnableFlag");
        }else{//FOREIGN
            mgrConfig.RoadWeatherServerUrl = "http://dcs-server.example/";
            mgrConfig.isRoadWeatherEnableFlag = true;
        }

        try
        {
            mgrConfig.m_bShowCurLaneAndroidAutoFlag = remoteCofig.getBoolean("showCurLaneAndroidAutoFlag");
        }
        catch (NumberFormatException e)
        {
            mgrConfig.m_bShowCurLaneAndroidAutoFlag = false;
        }
    }




    /**
     * Fills MapDataHolder.labels with column 1 of CateSubCode, inserting from position 0 so the
     * rows sit before existing labels. An empty table returns false, and so does a query error or
     * a rebuild, since count stays 0 and the finally block returns false.
     */
    public boolean loadCateSubCodes() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = database.rawQuery("SELECT * FROM CateSubCode", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    MapDataHolder.getInstance().labels.add(count, cursor.getString(1));
                    count++;
                    cursor.moveToNext();
                }

            } else {
                cursor.close();
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            try {
                database.execSQL("DROP TABLE CateSubCode");
                database.execSQL(AtlanSmartDbHelper.getInstance().getCateSubCodeTableSql());
                database.setVersion(20);
            } catch (SQLiteException e3) {
                e3.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Nothing loaded: report failure and drop any pending exception
            if (count == 0) {
                MapDataHolder.getInstance().labels.clear();
                return false;
            }
        }

        return true;
    }


    /**
     * Loads RecentDest rows through AppState.addRecentDest, each as record.copy(). The loop stops
     * at the end of the cursor or once FavoriteManager's recentDests holds 50 entries. Returns
     * true when rows were read and false for an empty table or a number that fails to parse; query
     * errors and rebuilds fall through to true, so runStartupTasks keeps the table.
     */
    public boolean loadRecentDests() {
        Log.i("MappersAppDelegate", "LoadRecntDest 1");
        Cursor cursor = null;
        try {
            Log.i("MappersAppDelegate", "LoadRecntDest 2");
            // Opened lazily here only; the other loaders use database as it is.
            if (database == null) {
                database = AtlanSmartDbHelper.getInstance().getDatabase();
            }

            boolean result;

            cursor = database.rawQuery("SELECT * FROM RecentDest", null);

            Log.i("MappersAppDelegate", "LoadRecntDest 3");
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()
                        && FavoriteManager.getInstance().recentDests.size() < 50) {
                    PoiRecord recent = new PoiRecord();
                    recent.dbPrimaryKey = cursor.getInt(0);
                    recent.poiId = cursor.getInt(1);
                    recent.poiX = cursor.getDouble(2);
                    recent.poiY = cursor.getDouble(3);
                    recent.entX = cursor.getDouble(4);
                    recent.entY = cursor.getDouble(5);
                    recent.poiName = cursor.getString(6);
                    recent.subTitle = cursor.getString(7);
                    recent.lcodeAddress = cursor.getString(8);
                    recent.hcodeAddress = cursor.getString(9);
                    recent.newAddress = cursor.getString(10);
                    recent.jibunAddress = cursor.getString(11);
                    recent.buildingName = cursor.getString(12);
                    recent.distance = cursor.getInt(13);
                    recent.telNum = cursor.getString(14);
                    recent.attachedBuildingCount = cursor.getInt(15);
                    recent.registerTimeMillis = cursor.getLong(16);

                    // Columns 17 and 18 hold the multi-entry points as a count and a semicolon
                    // list of x;y pairs: count 2 with "100;200;300;400" gives [100, 200] and [300,
                    // 400]. The list needs two tokens per counted point, entPoiCoordArr must have
                    // room for the count, and a null in either column sets entCnt to 0.
                    if (!cursor.isNull(17) && !cursor.isNull(18)) {
                        Log.d("ejbaek", "LoadRecentDest t2.length > 32  MultiEntry");
                        recent.entCnt = cursor.getInt(17);
                        String coodTxt = cursor.getString(18);
                        String[] token = coodTxt.split(";");

                        int k = 0;
                        for (int i = 0; i < recent.entCnt; i++) {
                            recent.entPoiCoordArr[i][0] = Integer.parseInt(token[k++]);
                            recent.entPoiCoordArr[i][1] = Integer.parseInt(token[k++]);
                        }
                    } else {
                        Log.d("ejbaek", "LoadRecentDest MultiEntry 없당.");
                        recent.entCnt = 0;
                    }

                    // detailType sits at column 19 in this table; FavoriteInfo has an extra
                    // myPlaceId column, so its indexes from here on are one higher.
                    recent.detailType = cursor.getInt(19);
                    recent.scaledPoiX = cursor.getInt(20);
                    recent.scaledPoiY = cursor.getInt(21);

                    if (recent.scaledPoiX == 0) {
                        // A stored 0 is replaced by the coordinate times 524288, truncated: poiX
                        // 127.5 gives 66846720.
                        recent.scaledPoiX = (int) (recent.poiX * 524288.0);
                    }
                    if (recent.scaledPoiY == 0) {
                        recent.scaledPoiY = (int) (recent.poiY * 524288.0);
                    }

                    recent.endFlag = cursor.getInt(22);
                    recent.visitCount = cursor.getInt(23);
                    recent.visitTime = cursor.getLong(24);

                    recent.eSid = cursor.getString(25);

                    // Column 26 is optional; when null, extraCode keeps the record's default.
                    if (!cursor.isNull(26)) {
                        recent.extraCode = cursor.getInt(26);
                    }

                    AppState.getInstance().addRecentDest(recent.copy());

                    cursor.moveToNext();
                }

                result = true;
            } else {
                result = false;
                Log.i("MappersAppDelegate", "LoadRecntDest 쿼리문을 날렸지만 아무것도 없었다.");
            }

            cursor.close();

            return result;
        } catch (SQLiteException e) {
            Log.e("MappersAppDelegate", "오류로 인해 SQLite에서 최근목적지 삭제 뭔일 이 다냐");
        } catch (IllegalStateException e0) {
            try {
                database.execSQL("DROP TABLE RecentDest");
                database.execSQL(AtlanSmartDbHelper.getInstance().getRecentDestTableSql());
                database.setVersion(20);
            } catch (SQLiteException e2) {
            }
        } catch (NumberFormatException e) {
            // A malformed number clears recentDests and returns false, so runStartupTasks empties
            // RecentDest.
            cursor.close();
            FavoriteManager.getInstance().recentDests.clear();
            Log.e("MappersAppDelegate", "오류로 인해 SQLite에서 최근목적지 삭제");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }


    /**
     * Rebuilds FavoriteManager.favorites from FavoriteInfo, up to 500 rows. The list is cleared
     * only once a first row exists, so an empty table leaves earlier favorites in memory and
     * returns false. Text columns are URL-decoded as UTF-8, so "Main%20St" or "Main+St" becomes
     * "Main St".
     */
    public boolean loadFavorites() {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM FavoriteInfo", null);

            if (cursor.moveToFirst()) {
                FavoriteManager.getInstance().favorites.clear();

                while (!cursor.isAfterLast()
                        && FavoriteManager.getInstance().favorites.size() < 500) {
                    PoiRecord favorite = new PoiRecord();

                    try {
                        int iRet = 0;
                        // iRet walks the columns in order: 0 to 17 for the key through myPlaceId,
                        // 18 and 19 for the multi-entry pair, then detailType at 20 through eSid
                        // at 26 and an optional extraCode at 27.
                        favorite.dbPrimaryKey = cursor.getInt(iRet++);
                        favorite.poiId = cursor.getInt(iRet++);
                        favorite.poiX = cursor.getDouble(iRet++);
                        favorite.poiY = cursor.getDouble(iRet++);
                        favorite.entX = cursor.getDouble(iRet++);
                        favorite.entY = cursor.getDouble(iRet++);
                        favorite.poiName = cursor.getString(iRet++);
                        if (favorite.poiName != null && !favorite.poiName.equals("")) {
                            favorite.poiName = URLDecoder.decode(favorite.poiName, "utf-8");
                        }

                        favorite.subTitle = cursor.getString(iRet++);
                        if (favorite.subTitle != null && !favorite.subTitle.equals("")) {
                            favorite.subTitle = URLDecoder.decode(favorite.subTitle, "utf-8");
                        }

                        favorite.lcodeAddress = cursor.getString(iRet++);
                        if (favorite.lcodeAddress != null && !favorite.lcodeAddress.equals("")) {
                            favorite.lcodeAddress = URLDecoder.decode(favorite.lcodeAddress, "utf-8");
                        }

                        favorite.hcodeAddress = cursor.getString(iRet++);
                        if (favorite.hcodeAddress != null && !favorite.hcodeAddress.equals("")) {
                            favorite.hcodeAddress = URLDecoder.decode(favorite.hcodeAddress, "utf-8");
                        }

                        favorite.newAddress = cursor.getString(iRet++);
                        if (favorite.newAddress != null && !favorite.newAddress.equals("")) {
                            favorite.newAddress = URLDecoder.decode(favorite.newAddress, "utf-8");
                        }

                        favorite.jibunAddress = cursor.getString(iRet++);
                        if (favorite.jibunAddress != null && !favorite.jibunAddress.equals("")) {
                            favorite.jibunAddress = URLDecoder.decode(favorite.jibunAddress, "utf-8");
                        }

                        favorite.buildingName = cursor.getString(iRet++);
                        if (favorite.buildingName != null && !favorite.buildingName.equals("")) {
                            favorite.buildingName = URLDecoder.decode(favorite.buildingName, "utf-8");
                        }

                        favorite.distance = cursor.getInt(iRet++);
                        favorite.telNum = cursor.getString(iRet++);
                        if (favorite.telNum != null && !favorite.telNum.equals("")) {
                            favorite.telNum = URLDecoder.decode(favorite.telNum, "utf-8");
                        }

                        favorite.attachedBuildingCount = cursor.getInt(iRet++);
                        favorite.registerTimeMillis = cursor.getLong(iRet++);
                        favorite.myPlaceId = cursor.getInt(iRet++);

                        // Both multi-entry columns must be non-null to be read; the pair uses the
                        // same count and x;y list format as RecentDest.
                        if (!cursor.isNull(iRet) && !cursor.isNull(iRet + 1)) {
                            Log.d("ejbaek", "LoadRecentDest t2.length > 32  MultiEntry");
                            int i = 0;
                            int nCoordCnt = cursor.getInt(iRet++);
                            favorite.entCnt = nCoordCnt;
                            String coodTxt = cursor.getString(iRet++);
                            String[] token = coodTxt.split(";");

                            for (int j = 0; j < nCoordCnt; j++) {
                                int lat = Integer.parseInt(token[i++]);
                                int lon = Integer.parseInt(token[i++]);
                                favorite.entPoiCoordArr[j][0] = lat;
                                favorite.entPoiCoordArr[j][1] = lon;
                            }
                        } else {
                            Log.d("ejbaek", "LoadRecentDest MultiEntry 없당.");
                            favorite.entCnt = 0;
                            // Skipping both columns here keeps detailType and the fields after it
                            // on their own indexes; without it each would read two columns early.
                            iRet += 2;
                        }

                        favorite.detailType = cursor.getInt(iRet++);
                        favorite.scaledPoiX = cursor.getInt(iRet++);
                        favorite.scaledPoiY = cursor.getInt(iRet++);
                        favorite.endFlag = cursor.getInt(iRet++);
                        favorite.visitCount = cursor.getInt(iRet++);
                        favorite.visitTime = cursor.getLong(iRet++);

                        favorite.eSid = cursor.getString(iRet++);
                        if (favorite.eSid != null && !favorite.eSid.equals("")) {
                            favorite.eSid = URLDecoder.decode(favorite.eSid, "utf-8");
                        }

                        if (!cursor.isNull(iRet)) {
                            favorite.extraCode = cursor.getInt(iRet++);
                        }

                        Log.i("MappersAppDelegate", "SQLite에 즐겨찾기 로드 완료");
                        FavoriteManager.getInstance().favorites.add(favorite);
                        // Called once for each appended favorite, right after the add.
                        FavoriteManager.getInstance().updateLastFavoriteScaledCoords();
                        cursor.moveToNext();
                    } catch (Exception e) {
                        Log.e("MappersAppDelegate", "SQLite에 즐겨찾기 로드 실패2");
                        cursor.close();
                        FavoriteManager.getInstance().favorites.clear();

                        return false;
                    }
                }
            } else {
                cursor.close();
                Log.i("MappersAppDelegate", "SQLiteDB에 즐겨찾기 아이템 없음");

                return false;
            }
        } catch (SQLiteException e) {
        } catch (NullPointerException e) {
        } catch (IllegalStateException e2) {
            try {
                database.execSQL("DROP TABLE FavoriteInfo");
                database.execSQL(AtlanSmartDbHelper.getInstance().getFavoriteInfoTableSql());
                database.setVersion(20);
            } catch (SQLiteException e3) {
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Copies the row ids into dbPrimaryKey of the favorites, matching rows to list entries by
     * position, so the list must be in the table's row order. More rows than favorites throws
     * inside the loop, which clears the list and returns false; fewer rows leave the extra
     * favorites' keys untouched.
     */
    public boolean loadFavoriteIds() {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT FavoriteInfo_id FROM FavoriteInfo", null);

            if (cursor.moveToFirst()) {
                int orderIndex = 0;
                while (!cursor.isAfterLast()) {
                    try {
                        FavoriteManager.getInstance().favorites.get(orderIndex++).dbPrimaryKey = cursor.getInt(0);

                        cursor.moveToNext();
                    } catch (Exception e) {
                        Log.e("MappersAppDelegate", "SQLite에 즐겨찾기 로드 실패2");
                        cursor.close();
                        FavoriteManager.getInstance().favorites.clear();

                        return false;
                    }
                }
            } else {
                cursor.close();
                Log.i("MappersAppDelegate", "SQLiteDB에 즐겨찾기 아이템 없음");

                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            try {
                database.execSQL("DROP TABLE FavoriteInfo");
                database.execSQL(AtlanSmartDbHelper.getInstance().getFavoriteInfoTableSql());
                database.setVersion(20);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }


    /**
     * Moves SearchHistoryInfo rows into SearchHistoryManager.list, clearing the list only once a
     * row exists. Column 3 holds the enum text written by saveSearchHistory; a row with other
     * text, or one that cannot be read, keeps HISTORY_NONE.
     */
    public void migrateSearchHistory() {
        Cursor cursor = null;
        try {
            if (this.database == null) {
                this.database = AtlanSmartDbHelper.getInstance().getDatabase();
            }

            cursor = this.database.rawQuery("SELECT * FROM SearchHistoryInfo", null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            SearchHistoryManager.getInstance().list.clear();
            String typeName;
            HistoryInfo.HistoryType type;
            while (!cursor.isAfterLast()) {
                type = HistoryInfo.HistoryType.HISTORY_NONE;
                LOCINFO locinfo = new LOCINFO();

                try {
                    typeName = cursor.getString(3);
                    // Text equal to HISTORY_NONE's string skips both comparisons; only the
                    // recent-search and recent-destination names map to their own types.
                    if (!typeName.equals(String.valueOf(type))) {
                        if (typeName.equals(String.valueOf(HistoryInfo.HistoryType.HISTORY_RECENTSEARCH))) {
                            type = HistoryInfo.HistoryType.HISTORY_RECENTSEARCH;
                        } else if (typeName.equals(String.valueOf(HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION))) {
                            type = HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                locinfo.m_nPoiCoordX = cursor.getDouble(4);
                locinfo.m_nPoiCoordY = cursor.getDouble(5);
                locinfo.m_nEPoiCoordX = cursor.getDouble(6);
                locinfo.m_nEPoiCoordY = cursor.getDouble(7);
                locinfo.m_szLcodeAddress = cursor.getString(8);
                locinfo.m_nPoiID = cursor.getInt(9);
                // A non-zero time in column 2 selects the constructor with a time; with time 0 the
                // entry is kept only if column 1 is non-null, and is then built with time 0L. A
                // row with time 0 and a null name is dropped.
                if (cursor.getLong(2) != 0L) {
                    SearchHistoryManager.getInstance().list.add(new HistoryInfo(cursor.getString(1), 0, type, cursor.getLong(2), locinfo));
                } else if (!cursor.isNull(1)) {
                    SearchHistoryManager.getInstance().list.add(new HistoryInfo(cursor.getString(1), type, 0L, locinfo));
                }

                cursor.moveToNext();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // The stored table does not have the expected columns: rebuild it
            try {
                this.database.execSQL("DROP TABLE SearchHistoryInfo");
                this.database.execSQL(AtlanSmartDbHelper.getInstance().getSearchHistoryTableSql());
                this.database.setVersion(20);
            } catch (SQLiteException e1) {
                e1.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Starts a login. A non-empty ID and token are stored as the current credentials; otherwise
     * prepareLoginCredentials builds them from the saved user info, and if it cannot, the method
     * marks failure with status 3 and sends nothing.
     */
    public void login(String loginType, String loginUserId, String authToken) {
        Log.i("SQLiteTest", "Login Start2");
        boolean isLoginEmpty = loginUserId.equals("") || authToken.equals("");
        if (!isLoginEmpty) {
            this.loginType = loginType;
            this.loginUserId = loginUserId;
            this.authToken = authToken;
        } else if (!this.prepareLoginCredentials()) {
            AppState.getInstance().loginFailed = true;
            this.loginStatus = 3;
            return;
        }

        // The parameters are reassigned from the fields, so from here on the stored credentials
        // are what is sent. Encoding to UTF-8 and decoding with the platform default, which is
        // UTF-8 on Android, gives back the same text.
        loginType = new String(this.loginType.getBytes(StandardCharsets.UTF_8));
        loginUserId = new String(this.loginUserId.getBytes(StandardCharsets.UTF_8));
        authToken = new String(this.authToken.getBytes(StandardCharsets.UTF_8));
        ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase()).login(loginType, loginUserId, authToken).enqueue(new Callback<resultLogin>() {
            @Override
            public void onResponse(@NonNull Call<resultLogin> call, @NonNull Response<resultLogin> response) {
                // A successful reply with a body is processed on a new thread, because
                // handleLoginResult writes preferences, files and the database. Any other reply
                // clears the saved login flag and sets status 3 but, unlike onFailure, leaves
                // home, office and favorites in memory.
                if (response.isSuccessful() && response.body() != null) {
                    resultLogin login = response.body();
                    (new Thread(() -> {
                        this.handleLogin(login);
                    })).start();
                } else {
                    AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
                    AppState.getInstance().loginFailed = true;
                    AppDelegate.this.loginStatus = 3;
                }
            }

            private void handleLogin(resultLogin login) {
                Log.i("SQLiteTest", "Login Start3");
                int loginStatus = AppDelegate.this.handleLoginResult(login);
                // The device report starts here when runStartupTasks skipped it for auto-login;
                // hardwareCheckStarted keeps it from starting a second time.
                if (!AppState.getInstance().hardwareCheckStarted) {
                    AppState.getInstance().hardwareCheckStarted = true;
                    AppDelegate.this.startHardwareCheck();
                }

                // handleLoginResult's result reaches loginStatus only while the state machine
                // reports id 27; in any other state the field keeps its earlier value.
                if (StateMachine.getInstance().getStateId() == 27) {
                    AppDelegate.this.loginStatus = loginStatus;
                }

            }

            @Override
            public void onFailure(@NonNull Call<resultLogin> call, @NonNull Throwable throwable) {
                // A network failure clears the saved flag and empties home, office and favorites
                // in memory before marking status 3.
                Log.i("NaviAppDelegate", "LogInRequest Fail url = " + throwable.toString());
                AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
                FavoriteManager.getInstance().homeInfo = new PoiRecord();
                FavoriteManager.getInstance().officeInfo = new PoiRecord();
                FavoriteManager.getInstance().favorites.clear();
                AppState.getInstance().loginFailed = true;
                AppDelegate.this.loginStatus = 3;
            }
        });
    }

    /**
     * Sends only the profile request, with no follow-up runnable; it does not resend the login.
     */
    public void retryLogin() {
        this.requestUserProfile(null);
    }
}
