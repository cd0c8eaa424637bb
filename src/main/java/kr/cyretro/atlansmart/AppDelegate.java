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

public class AppDelegate {
    public static final int CATEGORY_VERSION = 0;
    public static final int CATEGORY_MAJOR = 1;
    public static final int CATEGORY_SUB = 2;
    public static final int CATEGORY_REGION = 3;
    public static final int CATEGORY_FOOD = 4;
    public static final String SMART_CONFIG_ACTION = "getsmartconfig";
    private static final String TAG = "MappersAppDelegate";
    private static AppDelegate instance = null;
    public int loginStatus = 0;
    public boolean loaded = false;
    private final int maxAttempts = 3;
    private String cachedText = "";
    private AesCipher settings = null;
    private SQLiteDatabase database = null;
    private String loginType = "";
    private String authToken = "";
    private String loginUserId = "";

    /**
     * The cipher reference is taken once, so a later replacement of MgrConfig's m_cipher is not
     * seen here. applyUserProfile reads m_cipher afresh.
     */
    public AppDelegate() {
        this.settings = MgrConfig.getInstance().m_cipher;
    }

    private void requestRegionCodes() {
        Call<resultRegionCode> task = ServiceFactory.createLenientService(MapServiceApi.fileServerUrl).getRegionCodes("1", DataHolder.getInstance().dataVersion);
        task.enqueue(new Callback<resultRegionCode>() {
            @Override
                public void onFailure(@NonNull Call<resultRegionCode> call, @NonNull Throwable t) {
                    Log.e(TAG, "RegionHCodeRequest Fail url = " + t.toString());
                }

            @Override
                public void onResponse(@NonNull Call<resultRegionCode> call, @NonNull Response<resultRegionCode> response) {
                    final resultRegionCode result = response.body();
                    // Any nonzero isok is accepted here, whereas login handling requires exactly
                    // 1.
                    if (response.isSuccessful() && result != null && result.isok != 0) {
                        // This work runs off the callback thread, replacing the point list first,
                        // then the link list, then rebuilding the tables.
                        new Thread(() -> {
                            // clear() empties the old list objects before the fields are replaced.
                            // Code still holding the previous lists sees them empty rather than
                            // stale.
                            DataHolder.getInstance().pointList.clear();
                            DataHolder.getInstance().pointList = result.getHCodeSido();
                            DataHolder.getInstance().linkList.clear();
                            DataHolder.getInstance().linkList = result.getHCodeGungu();
                            accessRebuildRegionTables(AppDelegate.this);
                        }).start();
                    }
                }
        });
    }

    private void saveCrossPatternVersion(int latestVersion) {
        String dirPath = AtlanPaths.activeRootPath + "MAP/CROSSPATTERN/";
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
            if (fis != null) {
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
                        // The stored version is the file's last byte. An empty file makes get(-1)
                        // throw, which counts as no valid version and forces a rewrite.
                        version = buffer.get(size - 1);
                        success = true;
                    } catch (Exception e) {
                        success = false;
                    }
                    // A matching byte keeps the directory. Stored 5 with latestVersion 5 leaves it
                    // alone, while 6 clears it and rewrites the file with 6.
                    if (latestVersion == version) {
                        haveNewVersion = !success;
                    }
                } else {
                    // If the file exists but cannot be opened or read, the directory is kept
                    // rather than cleared.
                    haveNewVersion = false;
                }
            } else {
                haveNewVersion = false;
            }
        }

        if (haveNewVersion) {
            // Clearing also deletes version.data. If the rewrite below fails, the next call finds
            // no file and clears again.
            clearDirectory(dirPath);
            try {
                StorageUtils.ensureDirectory(dirPath);
                versionFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(dirPath + "version.data");
                // write(int) stores only the low eight bits, so the file holds a single byte.
                fos.write(latestVersion);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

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

            // This uses the same last-byte rule as the pattern directory. A match keeps the files;
            // any other value clears them and rewrites version.data.
            if (latestVersion == version) {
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

    private void rebuildRegionTables() {
        try {
            // Each statement runs on its own, so readers can see empty or partly filled region
            // tables until the version row goes in.
            database.execSQL("DELETE FROM RegionHCodeSido");
            database.execSQL("DELETE FROM RegionHCodeGungu");
            database.execSQL("DELETE FROM RegionVersion");
        } catch (SQLiteException sqlE) {
            sqlE.printStackTrace();
        }
        for (int index = 0; index < DataHolder.getInstance().pointList.size(); index++) {
            // A failed row is logged and skipped, so one bad entry does not stop the rest. "" +
            // turns null fields into the text "null".
            try {
                ManagerPayload payload = DataHolder.getInstance().pointList.get(index);
                database.execSQL("INSERT INTO RegionHCodeSido VALUES(null, ?, ?, ?, ?);",
                        new Object[]{"" + payload.code, "" + payload.name, "" + payload.alias, "" + payload.extra});
            } catch (SQLiteException sqlE) {
                sqlE.printStackTrace();
            }
        }
        for (int index = 0; index < DataHolder.getInstance().linkList.size(); index++) {
            try {
                AreaFilter filter = DataHolder.getInstance().linkList.get(index);
                database.execSQL("INSERT INTO RegionHCodeGungu VALUES(null, ?, ?, ?);",
                        new Object[]{"" + filter.code, "" + filter.name, "" + filter.alias});
            } catch (SQLiteException sqlE) {
                sqlE.printStackTrace();
            }
        }
        // The version row is written only after both code tables have been refilled.
        try {
            database.execSQL("INSERT INTO RegionVersion VALUES(null, ?);",
                    new Object[]{"" + DataHolder.getInstance().dataVersion});
        } catch (SQLiteException sqlE) {
            sqlE.printStackTrace();
        }
    }

    /**
     * Every line, including the last, gets "\n", and "\r\n" endings become "\n", so "a\r\nb"
     * yields "a\nb\n". An empty stream gives "", and a read error returns what was read so far.
     * The stream is always closed, and decoding uses the platform default charset.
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
     * Returns 2 on a null or non-1 result and 1 otherwise; 0 is never returned. Decryption
     * failures set loginError but still count as success.
     */
    private int handleLoginResult(resultLogin loginResult) {
        int success = 0;
        // Failure marks the session logged out and resets home, office and favorites held by
        // FavoriteManager.
        if (loginResult == null || loginResult.isok != 1) {
            success = 2;
            AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
            FavoriteManager.getInstance().homeInfo = new PoiRecord();
            FavoriteManager.getInstance().officeInfo = new PoiRecord();
            FavoriteManager.getInstance().favorites.clear();
            AppState.getInstance().loginError = true;
        } else {
            AtlanSmart.prefs.edit().putBoolean("loginState", true).commit();

            // Type "1" fields arrive encrypted. An empty field clears the stored value, and a
            // field that fails to decrypt keeps its previous value.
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
                // For other login types the user ID comes from the server and the email from
                // MgrConfigJoin.
                MgrConfig.getInstance().m_stUserInfo.userId = loginResult.userid;
                MgrConfig.getInstance().m_stUserInfo.email = MgrConfigJoin.getInstance().GetUserEMail();
            }

            MgrConfig.getInstance().SaveConfigData();

            // authToken was made by encrypting the stored password in prepareLoginCredentials.
            // This decrypts it back before WriteUserData.
            try {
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
            if (!AppState.getInstance().isRecentPositionReady()) {
                AppState.getInstance().recentPositionFlag = false;
            } else {
                AppState.getInstance().recentPositionFlag = true;
            }

            Log.i("SQLiteTest", "[MappersAppDelegate] :: didReceiveFinishedLogIn(), m_bRecentPositionFlag = " + AppState.getInstance().recentPositionFlag);
            // Favorites are reconciled for this user before retryLogin runs.
            refreshUserData();
            retryLogin();
            success = 1;
        }
        return success;
    }

    private void applyUserProfile(resultUserProfile profile) {
        // Any other isok leaves the stored profile untouched.
        if (profile.isok == 1) {
            MgrConfigJoin.getInstance().m_UserProfile.photoNum = profile.photonum;
            boolean phoneAuthed = profile.phoneauthyn.equals("Y");
            boolean emailAuthed = profile.emailauthyn.equals("Y");
            String name = "";
            String birth = "";
            String gender = "";
            String email = "";
            String phone = "";

            AesCipher cipher = MgrConfig.getInstance().m_cipher;
            // One try covers every field, so a decryption failure leaves that field and all later
            // ones at their defaults.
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
                if ("".equals(gender)) {
                    gender = "3"; // 알수없음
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

            MgrConfigJoin.getInstance().m_UserProfile.userId = MgrConfig.getInstance().m_stUserInfo.userId;
            MgrConfigJoin.getInstance().m_UserProfile.name = name;
            MgrConfigJoin.getInstance().m_UserProfile.birth = birth;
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
     * The instance is created lazily. The inner check stops two threads that both passed the outer
     * check from each creating one.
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
     * The password is encrypted the same way as in prepareLoginCredentials and sent as login type
     * "1". If encryption fails, the user is marked logged out and favorites are reset, without
     * setting loginError.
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

    private void reportMidStatus() {
        int midValue = AtlanSmart.prefs.getInt("prefMid", 0);
        int startType;
        // The start type encodes two states. 1 is no stored mid and logged out, 2 is no mid and
        // logged in, 3 is a stored mid and logged out, 4 is a stored mid and logged in.
        if (midValue == 0) {
            startType = AtlanSmart.prefs.getBoolean("loginState", false) ? 2 : 1;
        } else {
            startType = AtlanSmart.prefs.getBoolean("loginState", false) ? 4 : 3;
        }

        String userCode = AtlanSmart.prefs.getBoolean("loginState", false) ? MgrConfig.getInstance().m_stUserInfo.userId : "0";
        TelephonyManager manager = (TelephonyManager) AtlanSmart.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        String simSerial = "";

        try {
            // Concatenation turns a null result into the text "null" instead of failing. If either
            // call throws, the device ID falls back to empty.
            deviceId = deviceId + manager.getDeviceId();
            simSerial = simSerial + manager.getSimSerialNumber();
        } catch (SecurityException | NullPointerException ignored) {
            deviceId = "";
        }

        String androidId = "" + Settings.Secure.getString(AtlanSmart.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The high half of the UUID is the ANDROID_ID hash and the low half merges the device ID
        // and SIM serial hashes. The key stays the same for as long as those three strings do.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | simSerial.hashCode());
        String deviceKey = deviceUuid.toString();
        // Only the first four characters are sent, so "19850412" is reported as "1985". A
        // non-empty birthday must therefore have at least four characters.
        String userBirth = MgrConfig.getInstance().m_stUserInfo.birthday.equals("") ? "1900" : MgrConfig.getInstance().m_stUserInfo.birthday.substring(0, 4);
        String userGender = MgrConfig.getInstance().m_stUserInfo.gender.equals("") ? "0" : MgrConfig.getInstance().m_stUserInfo.gender;

        try {
            // Only exceptions raised while building or enqueueing the call reach the catch below.
            // The outcome of the request itself goes to MidCallback.
            ServiceFactory.createLenientService(EngineSettings.getFitlogUrl()).reportMid(Integer.toString(startType), Integer.toString(0), Integer.toString(midValue), userCode, userGender, userBirth, "4", deviceKey).enqueue(new MidCallback(this));
        } catch (Exception e) {
            Random random = new Random();
            // On a failure to build or enqueue the call, a random code is stored as prefMid
            // instead. nextInt(47483647) yields 0 to 47483646, so the code lies between 2100000000
            // and 2147483646, below Integer.MAX_VALUE. Once it is stored, later calls report start
            // type 3 or 4.
            MgrConfig.getInstance().m_nUserCode = random.nextInt(47483647) + 2100000000;
            AtlanSmart.prefs.edit().putInt("prefMid", MgrConfig.getInstance().m_nUserCode).commit();

            try {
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
     * The previous user is loaded before the current ID is saved, so the comparison below can
     * detect a change of account.
     */
    private void refreshUserData() {
        try {
            FavoriteManager.getInstance().loadPrevUser();
            FavoriteManager.getInstance().savePrevUser(MgrConfig.getInstance().m_stUserInfo.userId);
            // A different account wipes favorites, home and office both in memory and in the three
            // tables. The same account only deletes tables whose has*Info check fails.
            if (!MgrConfig.getInstance().m_stUserInfo.userId.equals(MgrConfig.getInstance().m_stUserInfo.prevUserId)) {
                FavoriteManager.getInstance().favorites.clear();
                FavoriteManager.getInstance().homeInfo = new PoiRecord();
                FavoriteManager.getInstance().officeInfo = new PoiRecord();
                if (database == null) {
                    database = AtlanSmartDbHelper.getInstance().getDatabase();
                }
                database.execSQL("DELETE FROM FavoriteInfo");
                database.execSQL("DELETE FROM HomeInfo");
                database.execSQL("DELETE FROM OfficeInfo");
            } else {
                if (!hasHomeInfo()) {
                    database.execSQL("DELETE FROM HomeInfo");
                }
                if (!hasOfficeInfo()) {
                    database.execSQL("DELETE FROM OfficeInfo");
                }
                if (!hasFavoriteInfo()) {
                    database.execSQL("DELETE FROM FavoriteInfo");
                }
            }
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
     * path must end with a separator because entries are joined by plain concatenation. Only
     * direct children are removed, and File.delete fails on non-empty subdirectories.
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
     * sends the ID encrypted without padToBlockSize.
     */
    private boolean prepareLoginCredentials() {
        if (MgrConfig.getInstance().m_stUserInfo.password != null && !MgrConfig.getInstance().m_stUserInfo.password.equals("")) {
            try {
                authToken = settings.encrypt(settings.padToBlockSize(MgrConfig.getInstance().m_stUserInfo.password));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            MgrConfigJoin.getInstance().SetUserID(MgrConfig.getInstance().m_stUserInfo.userId);
            if (MgrConfigJoin.getInstance().CheckUserID()) {
                loginType = "1";
                loginUserId = MgrConfig.getInstance().m_stUserInfo.userId;
            } else {
                MgrConfigJoin.getInstance().SetUserEMail(MgrConfig.getInstance().m_stUserInfo.userId);
                if (MgrConfigJoin.getInstance().CheckUserEMail()) {
                    loginType = "2";
                    try {
                        loginUserId = settings.encrypt(MgrConfig.getInstance().m_stUserInfo.userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            // If neither check passes, true is still returned, and loginType and loginUserId keep
            // their earlier values.
            return true;
        }

        return false;
    }

    /**
     * An empty local version skips the check; otherwise it must parse as a decimal integer. With a
     * local "12", server 13 requests new region codes and server 12 does nothing.
     */
    private void reloadRegionIfChanged(int serverVersion) {
        if (!"".equals(DataHolder.getInstance().dataVersion) && serverVersion != Integer.parseInt(DataHolder.getInstance().dataVersion)) {
            requestRegionCodes();
        }
    }

}
