package kr.cyretro.atlansmart;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import gsondata.resultLogin;
import java.nio.charset.StandardCharsets;

import androidx.annotation.NonNull;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.SearchHistoryManager;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import app.network.ServiceFactory;

import scene.SceneManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the login session fields and moves stored search history into SearchHistoryManager.
 */
public class AppDelegate {

    public static final int CATEGORY_SUB = 0x2;

    public static final int CATEGORY_REGION = 0x3;

    private String loginType = "";

    private String authToken = "";

    private String loginUserId = "";

    private final int maxAttempts;

    private SQLiteDatabase database;

    public int loginStatus = 0;

    private String cachedText = "";

    public boolean loaded = false;

    private AesCipher settings;

    public void migrateSearchHistory() {
        Cursor cursor = null;
        try {
            // The database handle is fetched on first use and reused after that.
            if (this.database == null) {
                this.database = AtlanSmartDbHelper.getInstance().getDatabase();
            }

            cursor = this.database.rawQuery("SELECT * FROM SearchHistoryInfo", null);
            // An empty table returns before the clear below, so an existing in-memory history is
            // left untouched.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            SearchHistoryManager.getInstance().historyList.clear();
            String typeName;
            HistoryInfo.HistoryType type;
            while (!cursor.isAfterLast()) {
                // Any type string other than the two recognised ones leaves the entry as
                // HISTORY_NONE.
                type = HistoryInfo.HistoryType.HISTORY_NONE;
                LOCINFO locinfo = new LOCINFO();

                try {
                    typeName = cursor.getString(3);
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
                // Rows with a non-zero column 2 use the timestamped constructor; otherwise a row
                // is kept only if column 1 is not null, so rows with both empty are dropped.
                if (cursor.getLong(2) != 0L) {
                    SearchHistoryManager.getInstance().historyList.add(new HistoryInfo(cursor.getString(1), 0, type, cursor.getLong(2), locinfo));
                } else if (!cursor.isNull(1)) {
                    SearchHistoryManager.getInstance().historyList.add(new HistoryInfo(cursor.getString(1), type, 0L, locinfo));
                }

                cursor.moveToNext();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // The stored table does not have the expected columns: rebuild it
            try {
                // The table is recreated empty and the version set to 20, so the old rows are
                // discarded rather than migrated.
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

    public void login(String loginType, String loginUserId, String authToken) {
        Log.i("SQLiteTest", "Login Start2");
        // If either the id or the token is empty, none of the arguments are kept and the stored
        // login is used instead.
        boolean isLoginEmpty = loginUserId.equals("") || authToken.equals("");
        if (!isLoginEmpty) {
            this.loginType = loginType;
            this.loginUserId = loginUserId;
            this.authToken = authToken;
        } else if (!this.restoreLoginInfo()) {
            AppState.getInstance().loginFailed = true;
            // Every failure path in this method stores 3 in loginStatus and sets loginFailed.
            this.loginStatus = 3;
            return;
        }

        loginType = new String(this.loginType.getBytes(StandardCharsets.UTF_8));
        loginUserId = new String(this.loginUserId.getBytes(StandardCharsets.UTF_8));
        authToken = new String(this.authToken.getBytes(StandardCharsets.UTF_8));
        ServiceFactory.createLenientService(EngineSettings.getSnsSecureBase()).requestLogin(loginType, loginUserId, authToken).enqueue(new Callback<resultLogin>() {
            @Override
            public void onResponse(@NonNull Call<resultLogin> call, @NonNull Response<resultLogin> response) {
                if (response.isSuccessful() && response.body() != null) {
                    resultLogin login = response.body();
                    (new Thread(() -> {
                        this.handleLogin(login);
                    })).start();
                } else {
                    // commit writes synchronously, so loginState is persisted before the failure
                    // flags are set.
                    AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
                    AppState.getInstance().loginFailed = true;
                    AppDelegate.this.loginStatus = 3;
                }
            }

            private void handleLogin(resultLogin login) {
                Log.i("SQLiteTest", "Login Start3");
                int loginStatus = AppDelegate.this.handleLoginResult(login);
                // The flag keeps the hardware check from being started again by later logins.
                if (!AppState.getInstance().hardwareCheckStarted) {
                    AppState.getInstance().hardwareCheckStarted = true;
                    AppDelegate.this.startHardwareCheck();
                }

                // The result is stored in loginStatus only while the scene with id 27 is current;
                // otherwise it is dropped.
                if (SceneManager.getInstance().getCurrentScene().getSceneId() == 27) {
                    AppDelegate.this.loginStatus = loginStatus;
                }

            }

            @Override
            public void onFailure(@NonNull Call<resultLogin> call, @NonNull Throwable throwable) {
                Log.i("NaviAppDelegate", "LogInRequest Fail url = " + throwable.toString());
                AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
                // Unlike an unsuccessful response, a transport failure also resets home, office
                // and favourites.
                FavoriteManager.getInstance().homeInfo = new PoiRecord();
                FavoriteManager.getInstance().officeInfo = new PoiRecord();
                FavoriteManager.getInstance().favorites.clear();
                AppState.getInstance().loginFailed = true;
                AppDelegate.this.loginStatus = 3;
            }
        });
    }

    public void retryLogin() {
        this.requestUserProfile(null);
    }
}
