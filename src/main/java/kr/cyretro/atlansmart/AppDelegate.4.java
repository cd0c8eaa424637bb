package kr.cyretro.atlansmart;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import app.atlan.AtlanPaths;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.SearchHistoryManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.RecentVisitManager;

public class AppDelegate {
    private static final String TAG = "NaviAppDelegate";

    public static final int CATEGORY_MAJOR = 1;
    public static final int CATEGORY_REGION = 3;
    public static final int CATEGORY_FOOD = 4;

    private static AppDelegate instance;
    private SQLiteDatabase mAtlanSmartDB;
    private String m_strCMCCode = "";
    public boolean mbIsSvrDomainUse = false;
    private String m_strAuxText = "";
    private String m_strAuxSubText = "";
    // startup tasks only run for version code 3
    private final int applicationVersionCode;
    private AesCipher atlansx;

    public void saveSearchHistory()
    {
        try
        {
            // historyList must hold at least one entry. An empty list throws
            // IndexOutOfBoundsException, which is not caught here.
            String nGroupID = String.valueOf(SearchHistoryManager.getInstance().historyList.get(0).groupId);
            // Only the first entry is saved, and never when its keyword is empty or its searchTime
            // is 0.
            if(SearchHistoryManager.getInstance().historyList.get(0).keyword.equals(""))
                return;
            if(SearchHistoryManager.getInstance().historyList.get(0).searchTime==0)
                return;
            if(mAtlanSmartDB == null)
                mAtlanSmartDB = AtlanSmartDbHelper.getInstance().getDatabase();

            // The leading null lets SQLite assign the row id. The nine values must stay in the
            // table's column order, and all of them are bound as strings.
            mAtlanSmartDB.execSQL("INSERT INTO SearchHistoryInfo VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                    new Object[] {
                    String.valueOf(SearchHistoryManager.getInstance().historyList.get(0).keyword),
                    String.valueOf(SearchHistoryManager.getInstance().historyList.get(0).searchTime),
                    nGroupID,
                    String.valueOf(SearchHistoryManager.getInstance().historyList.get(0).posX),
                    String.valueOf(SearchHistoryManager.getInstance().historyList.get(0).posY),
                    String.valueOf(SearchHistoryManager.getInstance().historyList.get(0).address),
                    String.valueOf(SearchHistoryManager.getInstance().historyList.get(0).subAddress),
                    String.valueOf(SearchHistoryManager.getInstance().historyList.get(0).poiId),
                    String.valueOf(SearchHistoryManager.getInstance().historyList.get(0).searchType) });
        }catch(SQLiteException e) {
        }

    }

    public PoiRecord loadOfficeInfo()
    {
        PoiRecord tPoiRecResult = new PoiRecord();
        Cursor curSQLite = null;

        try {
            // Unlike loadHomeInfo, this method never opens the database itself, so mAtlanSmartDB
            // must already be set. A null handle throws NullPointerException, which neither catch
            // clause handles.
            curSQLite = mAtlanSmartDB.rawQuery("SELECT * FROM OfficeInfo", null);

            // Only the first row is read, and column 0 is skipped. With no row or a SQLite error,
            // an empty PoiRecord is returned.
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
                    // On a NumberFormatException the favourites list is cleared as well, and the
                    // partly filled record is still returned.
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
            // A column index the row lacks throws IllegalStateException. Here that leads to
            // dropping OfficeInfo, recreating it empty and setting user_version to 20, so the
            // stored office entry is lost.
            try {
                mAtlanSmartDB.execSQL("DROP TABLE OfficeInfo");
                mAtlanSmartDB.execSQL(AtlanSmartDbHelper.getInstance().getOfficeInfoTableSql());
                mAtlanSmartDB.setVersion(20);
            } catch(SQLiteException ee) {
            }
        } finally {
            if (curSQLite != null)
                curSQLite.close();
        }

        return tPoiRecResult;
    }

    public PoiRecord loadHomeInfo()
    {
        PoiRecord tPoiRecResult = new PoiRecord();
        Cursor curSQLite = null;

        try {
            if(mAtlanSmartDB == null)
                mAtlanSmartDB = AtlanSmartDbHelper.getInstance().getDatabase();

            curSQLite = mAtlanSmartDB.rawQuery("SELECT * FROM HomeInfo", null);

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
            // Same recovery as for OfficeInfo: HomeInfo is dropped and recreated empty, and the
            // stored home entry is lost.
            try {
                mAtlanSmartDB.execSQL("DROP TABLE HomeInfo");
                mAtlanSmartDB.execSQL(AtlanSmartDbHelper.getInstance().getHomeInfoTableSql());
                mAtlanSmartDB.setVersion(20);
            } catch(SQLiteException ee) {
            }
        } finally {
            if (curSQLite != null)
                curSQLite.close();
        }

        return tPoiRecResult;
    }

    public void runStartupTasks()
    {
        if(mAtlanSmartDB == null)
            mAtlanSmartDB = AtlanSmartDbHelper.getInstance().getDatabase();
    	if(applicationVersionCode == 3) {

            try{
                // The path is joined without a separator, so currentRootPath must end with one.
                File flagFile = new File(AtlanPaths.currentRootPath+".install");
                // The flag file counts once: it is deleted after setting mbIsSvrDomainUse, so
                // later starts see it only if it is created again.
                if(flagFile.exists()){
                    mbIsSvrDomainUse = true;
                    flagFile.delete();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

    		// User data is loaded before the login state is checked below.
    		MgrConfig.getInstance().LoadUserData();

            // On the auto-login path the hardware check is not started here. Otherwise
            // hardwareCheckStarted keeps it to one run per process state.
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
    		// A failed load empties RecentDest, so the next start begins with no recent
    		// destinations.
    		if (loadRecentDests() == false) {
    			Log.i(TAG, "false로 인한 SQLite에서 최근목적지 삭제");
    			try {
                    mAtlanSmartDB.execSQL("DELETE FROM RecentDest");
    			} 
    			catch (SQLiteException e) {
    				e.printStackTrace();
    			}
    		}
            // recentvisit
            if (RecentVisitManager.getInstance().loadRecentVisits() == false) {
                try {
                    mAtlanSmartDB.execSQL("DELETE FROM recentVisitInfo2");
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }

            migrateSearchHistory();

            loadFoodHistory();

    		// Config 로드
    		if(!MgrConfig.getInstance().LoadPreferenceData())
            {
                File file = new File(AtlanPaths.userDataPath + "AtlanSmartConfig.archive");
                if (file.exists())
                    file.delete();
            }

    		clearInvalidCategoryCodes();

            clearInvalidRegionData();

            reloadRegionIfChanged(MgrConfig.getInstance().m_RegionhCode);
    		
    		// Config 설정정보 엔진에 적용
            MgrConfig.getInstance().SetJNIConfiguration();

    	}
    }

    @lint.LintSuppress("HardwareIds")
    public void startHardwareCheck() {
        new Thread(this::reportMidStatus).start();
    }

    public void writeTpegReRouteLog() {
        // Logging runs only when a CMC code is set; the code is also the file name under
        // activeRootPath.
        if(!m_strCMCCode.isEmpty()) {
            Log.e("devuser", "writeTpegReRouteLog");

            DateFormat simpleDateAm = new SimpleDateFormat("HH:mm:ss");

            String hour10sZero = "";
            String hour1sZero = "";
            long remainTime = MgrConfig.getInstance().m_stDriveInfo.reRouteInfo.remainTime;
            // A remaining time of 0 from the reroute info falls back to the route guidance value.
            if(remainTime == 0){
                remainTime = MgrConfig.getInstance().m_stRGServiceData.remainInfo.remainTime;
            }

            long hour = remainTime / 60 / 60;

            hour10sZero = Integer.toString((int)(hour / 10));
            hour1sZero = Integer.toString((int)(hour % 10));

            // Digits are not pattern letters, so the hour digits become literal text and only
            // mm:ss come from the Date. For example, 37,230 s gives hour 10, pattern "10:mm:ss",
            // and 37,230,000 ms formats to "10:20:30". From 100 hours up, the digits still join,
            // so 123 gives "123".
            DateFormat simpleDateAm2 = new SimpleDateFormat(hour10sZero+hour1sZero+":mm:ss");

            Date time = new Date(MgrConfig.getInstance().m_lTpegReRouteStartTime);
            Date time2 = new Date(remainTime * 1000);
            String formattedDate = simpleDateAm.format(time);
            String formattedDate2 = simpleDateAm2.format(time2);
            BufferedWriter buf = null;

            try {
                // Opened in append mode, so each call adds one line: start time, remaining
                // distance, remaining time.
                buf = new BufferedWriter(new FileWriter(AtlanPaths.activeRootPath + m_strCMCCode, true));
                buf.write(formattedDate + ", "+ MgrConfig.getInstance().m_stDriveInfo.reRouteInfo.remainDistance +", " + formattedDate2 +"\n");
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

    public void fetchFcmUrl() {
        // Reads the currently activated Remote Config value. Nothing is fetched here.
        MgrConfig.getInstance().m_fcmURL = FirebaseRemoteConfig.getInstance().getString("gcmurl");
    }
}
