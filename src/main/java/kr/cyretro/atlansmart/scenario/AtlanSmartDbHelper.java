/*
 * Manages one SQLite file at DB_PATH. The constructor first creates any missing file through
 * onCreate, overwrites it with the copy bundled in the assets, and only then opens it, so
 * onUpgrade or onDowngrade can bring it to DB_VERSION. A file newer than DB_VERSION makes
 * onDowngrade raise a flag, and the constructor then deletes that file and reopens it with empty
 * tables. getInstance hands out one shared helper. The update methods all write through a separate
 * static connection from getDatabase, not through the helper's own connection. The get...TableSql
 * methods supply the CREATE statements that onCreate and onUpgrade run.
 */
package kr.cyretro.atlansmart.scenario;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.atlan.AtlanPaths;
import kr.cyretro.atlansmart.AtlanSmart;

public class AtlanSmartDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "AtlanSmartSQLiteDB";
    private static final String DB_NAME = "AtlanSmartSQLiteDB.db";
    /**
     * Each open compares this with the file's stored schema version: a lower one runs onUpgrade
     * and a higher one runs onDowngrade. Raising it without adding a matching case in onUpgrade
     * only stamps the new number on the file.
     */
    public static final int DB_VERSION = 20;

    public static final String DB_PATH = AtlanPaths.userDataPath + DB_NAME;
    /**
     * Static, so the connection opened by getDatabase is shared by every helper instance, and
     * nothing in this class closes it.
     */
    private static SQLiteDatabase database = null;
    public static AtlanSmartDbHelper instance;

    private final Context context;

    /**
     * Set only by onDowngrade, it lets the constructor's catch tell a file newer than DB_VERSION
     * apart from other open failures.
     */
    private boolean downgradeRequested = false;

    public AtlanSmartDbHelper(Context context) {

        super(context, DB_PATH, null, DB_VERSION);
        // Assigned before the first open, so a missing file gets the bundled copy first.
        this.context = context;

        try {
            // If the copy fails with IOException, only a log line is written, and the open below
            // still runs on whatever file is at DB_PATH.
            prepareDatabase();
        } catch (IOException e) {
            Log.e(TAG, "AtlanSmartSQLiteDB Create Error");
        }
        try {
            // This first real open checks the stored version of the copied or existing file and
            // runs onUpgrade or onDowngrade as needed.
            this.getWritableDatabase();
        } catch (SQLiteException e) {
            if(!downgradeRequested){
                Log.e(TAG, "AtlanSmartSQLiteDB open error", e);
            } else if(!new File(DB_PATH).delete()){
                Log.e(TAG, "AtlanSmartSQLiteDB 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제를 시도 했으나 실패");
            } else{
                Log.e(TAG, "AtlanSmartSQLiteDB 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제");
                // Reopening creates a new file through onCreate with empty tables. The bundled
                // copy is not copied in again on this path, and an exception from this open leaves
                // the constructor.
                this.getWritableDatabase();
            }
        }
    }

    private boolean dbExists() {
        File dbFile = new File(DB_PATH);
        return dbFile.exists();
    }

    /**
     * Copies the asset named DB_NAME to DB_PATH and truncates any file already there. An
     * IOException from opening or copying goes up through prepareDatabase to the constructor's
     * log.
     */
    private void copyDatabaseFromAssets() throws IOException {

        AssetManager asset_manager = context.getAssets();
        InputStream is = asset_manager.open(DB_NAME);
        try {
            OutputStream os = new FileOutputStream(DB_PATH);
            try {
                // Copies in 1024-byte chunks until read reports end of stream; for example, a
                // 2500-byte asset is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();
            } finally {
                // The nested finally blocks close the output and then the input, even when a read
                // or write throws.
                os.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * Builds the single helper on first use with AtlanSmart.appContext, so that context must be
     * set before the first call. The second null check inside the lock stops two threads that both
     * passed the first check from each building a helper.
     */
    public static AtlanSmartDbHelper getInstance() {
        if(instance == null) {
            synchronized(AtlanSmartDbHelper.class) {
                if(instance == null) {
                    instance = new AtlanSmartDbHelper(AtlanSmart.appContext);
                }
            }
        }

        return instance;
    }

    /**
     * Runs when the helper opens a file whose stored version is 0, such as the missing file in
     * prepareDatabase or the new file made after a too-new one is deleted.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The statements run in order. The first SQLiteException, such as a table that already
        // exists, silently skips every statement after it.
        try {
            db.execSQL(getPrevUserTableSql());
            db.execSQL(getFavoriteLastUpdateTimeTableSql());
            db.execSQL(getHotFilterDataTableSql());
            db.execSQL(getUserDataTableSql());
            db.execSQL(getCateMajorCodeTableSql());
            db.execSQL(getCateSubCodeTableSql());
            db.execSQL(getCateCodeVersionTableSql());
            db.execSQL(getSearchHistoryTableSql());
            db.execSQL(getRecentDestTableSql());
            db.execSQL(getFavoriteInfoTableSql());
            db.execSQL(getHomeInfoTableSql());
            db.execSQL(getOfficeInfoTableSql());
            db.execSQL(getRegionHCodeSidoTableSql());
            db.execSQL(getRegionHCodeGunguTableSql());
            db.execSQL(getRegionVersionTableSql());
            db.execSQL(getFoodHistoryInfoTableSql());
            db.execSQL(getRecentVisitInfoTableSql());
        } catch (SQLiteException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.i(TAG,TAG + " oldVersion = " + oldVersion);
        Log.i(TAG,TAG + " newVersion = " + newVersion);
        Log.i(TAG,"dbUpgrade");

        try {
            // SQLiteOpenHelper already calls onUpgrade inside its own transaction, so this one
            // nests inside it.
            db.beginTransaction();
            // Cases fall through, so an older file also gets every later step. From 17 or 18 it
            // gains recentVisitInfo2 and then the four m_EvSid columns; from 19 it gains only the
            // columns. Any other old version matches no case, yet it is still marked successful
            // and stamped with DB_VERSION.
            switch (oldVersion) {
                case 17:
                case 18:
                    db.execSQL(getRecentVisitInfoTableSql());
                case 19:
                    db.execSQL("ALTER TABLE RecentDest ADD COLUMN m_EvSid TEXT");
                    db.execSQL("ALTER TABLE FavoriteInfo ADD COLUMN m_EvSid TEXT");
                    db.execSQL("ALTER TABLE HomeInfo ADD COLUMN m_EvSid TEXT");
                    db.execSQL("ALTER TABLE OfficeInfo ADD COLUMN m_EvSid TEXT");
                    break;
            }
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            Log.e(TAG,"dbUpgrade Fail");
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The flag must be set before delegating, because the inherited onDowngrade throws
        // SQLiteException and control goes straight to the constructor's catch.
        downgradeRequested = true;
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Runs before the constructor's first open: a missing file gets the copy bundled in the assets.
     */
    public void prepareDatabase() throws IOException {

        // Only the file's existence decides; an existing file is kept whatever its contents or
        // version.
        boolean dbExist = dbExists();
        if (dbExist) {
            Log.i(TAG, "DATABASE EXIST");
        } else {
            /* create an empty db, then overwrite it
             * with the copy bundled in the assets */
            this.getWritableDatabase();
            // Closing releases the helper's handle before the file is overwritten. The tables
            // onCreate just made are then replaced whole by the asset, and the asset's own stored
            // version drives the open in the constructor.
            this.close();

            copyDatabaseFromAssets();
        }
    }

    public SQLiteDatabase getDatabase() {

        if (database == null) {
            // With no other flag this opens read-write without creating the file, so it fails if
            // DB_PATH does not exist yet. The connection bypasses the helper, so no version check
            // or upgrade runs on it.
            database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS );
        }
        return database;
    }

    public void updateLocTitle(String tableName, String locTitle, int poiID, double coordX, double coordY)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            // Rows match on POI id and exact coordinates, written as quoted literals from the Java
            // values; only the title is bound. For poiID 123, coordX 127.5 and coordY 37.25 the
            // clause reads m_nPoiID = '123' AND (m_nPoiCoordX = '127.5') AND (m_nPoiCoordY =
            // '37.25'). Every matching row changes, or none if nothing matches, and any
            // SQLiteException is dropped without a log. tableName goes in unquoted, so it must be
            // a plain table name.
            db.execSQL("UPDATE " +tableName+ " SET m_szLocTitle = ? WHERE m_nPoiID = '" + poiID + "' AND (m_nPoiCoordX = '" + coordX + "') AND (m_nPoiCoordY = '" + coordY + "')", new Object[]{locTitle} );
        }
        catch(SQLiteException e)
        {

        }
    }

    public void updatePoiType(String tableName, int detailType, int poiID)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            // Matches on POI id alone, so every row with that id gets the new detail type,
            // whatever its coordinates.
            db.execSQL("UPDATE " +tableName+ " SET m_nDetailType = " + detailType + " WHERE m_nPoiID = '" + poiID + "'" );
        }
        catch(SQLiteException e)
        {

        }
    }
    public void updateVisitCount(String tableName, int visitCount, int poiID, double coordX, double coordY)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            // Uses the same match as updateLocTitle, POI id plus exact coordinates, and writes the
            // count as a quoted literal.
            db.execSQL("UPDATE " +tableName+ " SET visitCount = '" + visitCount + "' WHERE m_nPoiID = '" + poiID + "' AND (m_nPoiCoordX = '" + coordX + "') AND (m_nPoiCoordY = '" + coordY + "')" );
        }
        catch(SQLiteException e)
        {

        }
    }

    public void updateVisitCountByTitle(String tableName, int visitCount, int poiID, String title, double coordX, double coordY)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            // Adds a bound title test to the updateVisitCount match, so rows that share id and
            // coordinates but have other titles keep their counts.
            db.execSQL("UPDATE " +tableName+ " SET visitCount = '" + visitCount + "' WHERE m_nPoiID = '" + poiID + "' AND (m_szLocTitle = ?) AND (m_nPoiCoordX = '" + coordX + "') AND (m_nPoiCoordY = '" + coordY + "')", new Object[]{title} );
        }
        catch(SQLiteException e)
        {

        }
    }

    public void updateVisitTime(String tableName, long visitTime, int poiID, double coordX, double coordY)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            // Uses the same match as updateVisitCount but sets visitTime.
            db.execSQL("UPDATE " +tableName+ " SET visitTime = '" + visitTime + "' WHERE m_nPoiID = '" + poiID + "' AND (m_nPoiCoordX = '" + coordX + "') AND (m_nPoiCoordY = '" + coordY + "')" );
        }
        catch(SQLiteException e)
        {

        }
    }

    public void updateVisitTimeByTitle(String tableName, long visitTime, int poiID, String title, double coordX, double coordY)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            // The title-qualified form of updateVisitTime.
            db.execSQL("UPDATE " +tableName+ " SET visitTime = '" + visitTime + "' WHERE m_nPoiID = '" + poiID + "' AND (m_szLocTitle = ?) AND (m_nPoiCoordX = '" + coordX + "') AND (m_nPoiCoordY = '" + coordY + "')", new Object[]{title} );
        }
        catch(SQLiteException e)
        {

        }
    }

    public void updateStartTime(String tableName, long startTime, int poiID, String title, double coordX, double coordY)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            // Matches like updateVisitTimeByTitle and sets startTime; of the tables defined here,
            // only recentVisitInfo2 has that column.
            db.execSQL("UPDATE " +tableName+ " SET startTime = '" + startTime + "' WHERE m_nPoiID = '" + poiID + "' AND (m_szLocTitle = ?) AND (m_nPoiCoordX = '" + coordX + "') AND (m_nPoiCoordY = '" + coordY + "')", new Object[]{title} );
        }
        catch(SQLiteException e)
        {

        }
    }

    public void updateRegisterTime(String tableName, long registerTimeMillis, int nPoiID, double nPoiCoordX, double nPoiCoordY)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            // Matches on POI id and exact coordinates, like the other coordinate-based updates.
            db.execSQL("UPDATE " +tableName+ " SET registerTimeMillis = \"" + registerTimeMillis + "\" WHERE m_nPoiID = \"" + nPoiID + "\" AND (m_nPoiCoordX = '" + nPoiCoordX + "') AND (m_nPoiCoordY = '" + nPoiCoordY + "')" );
        }
        catch(SQLiteException e)
        {

        }
    }

    public void updateRegisterTimeByName(String tableName, long registerTimeMillis, String name)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            // Matches by bound name alone, so every row with that m_Name gets the new time; of the
            // tables defined here, only SearchHistoryInfo has m_Name.
            db.execSQL("UPDATE " +tableName+ " SET registerTimeMillis = " + registerTimeMillis + " WHERE m_Name = ?", new Object[]{name} );
        }
        catch(SQLiteException e)
        {

        }
    }

    /**
     * Already includes m_EvSid, so a freshly created file ends with the same columns the
     * version-19 upgrade step adds to existing files.
     */
    public String getOfficeInfoTableSql() {

        return "CREATE TABLE OfficeInfo ( OfficeInfo_id INTEGER PRIMARY KEY AUTOINCREMENT, m_nPoiID INTEGER, m_nPoiCoordX REAL, m_nPoiCoordY REAL" +
                ", m_nEPoiCoordX REAL, m_nEPoiCoordY REAL, m_szLocTitle TEXT, m_szLocSubTitle TEXT, m_szLcodeAddress TEXT, m_szHcodeAddress TEXT" +
                ", m_szNewAddress TEXT, m_szJibun TEXT, m_szBuildingName TEXT, m_nDistance INTEGER, m_szTelNum TEXT, m_bAttatchedBuilding INTEGER" +
                ", registerTimeMillis REAL, myplace_id INTEGER, m_nDetailType INTEGER, EndFlag INTEGER DEFAULT 1, m_EvSid TEXT);";
    }

    public String getPrevUserTableSql() {

        return "CREATE TABLE PrevUser ( " +
                "prevUser_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", PrevUserID TEXT" +
                ");";
    }

    public String getRecentDestTableSql() {

        return "CREATE TABLE RecentDest ( " +
                "RecentDest_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", m_nPoiID INTEGER" +
                ", m_nPoiCoordX REAL" +
                ", m_nPoiCoordY REAL" +
                ", m_nEPoiCoordX REAL" +
                ", m_nEPoiCoordY REAL" +
                ", m_szLocTitle TEXT" +
                ", m_szLocSubTitle TEXT" +
                ", m_szLcodeAddress TEXT" +
                ", m_szHcodeAddress TEXT" +
                ", m_szNewAddress TEXT" +
                ", m_szJibun TEXT" +
                ", m_szBuildingName TEXT" +
                ", m_nDistance INTEGER" +
                ", m_szTelNum TEXT" +
                ", m_bAttatchedBuilding INTEGER" +
                ", registerTimeMillis REAL" +
                ", m_nEntCnt INTEGER" +
                ", m_nEPoirCoordArr TEXT" +
                ", m_nDetailType INTEGER" +
                ", m_wpX INTEGER" +
                ", m_wpY INTEGER" +
                ", EndFlag INTEGER DEFAULT 0" +
                ", visitCount INTEGER DEFAULT 0" +
                ", visitTime INTEGER DEFAULT 0" +
                ", m_EvSid TEXT" +
                ");";
    }

    /**
     * Used both by onCreate and by onUpgrade from versions 17 and 18. Its coordinates and times
     * are TEXT, so the update methods compare and store them as text when given this table.
     */
    public String getRecentVisitInfoTableSql() {
        return "CREATE TABLE recentVisitInfo2 ( " +
                "RecentVisitInfo2_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", m_nPoiID INTEGER" +
                ", m_nPoiCoordX TEXT" +
                ", m_nPoiCoordY TEXT" +
                ", m_nStartPoiCoordX TEXT" +
                ", m_nStartPoiCoordY TEXT" +
                ", m_szLocTitle TEXT" +
                ", startTime TEXT" +
                ", visitTime TEXT" +
                ");";
    }

    public String getRegionHCodeGunguTableSql() {

        return "CREATE TABLE RegionHCodeGungu ( " +
                "RegionHCodeGungu_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", nHCode INTEGER" +
                ", szSido TEXT" +
                ", szGungu TEXT" +
                ");";
    }

    public String getRegionHCodeSidoTableSql() {

        return "CREATE TABLE RegionHCodeSido ( " +
                "RegionHCodeSido_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", nHCode INTEGER" +
                ", nIdx INTEGER" +
                ", nCnt INTEGER" +
                ", szSido TEXT" +
                ");";
    }

    public String getRegionVersionTableSql() {

        return "CREATE TABLE RegionVersion ( " +
                "RegionVersion_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", m_strVersion TEXT" +
                ");";
    }

    public String getSearchHistoryTableSql() {

        return "CREATE TABLE SearchHistoryInfo ( SearchHistoryInfo_id INTEGER PRIMARY KEY AUTOINCREMENT, m_Name TEXT, registerTimeMillis REAL, historyType TEXT" +
                ", m_nPoiCoordX REAL, m_nPoiCoordY REAL, m_nEPoiCoordX REAL" +
                ", m_nEPoiCoordY REAL, m_szLcodeAddress TEXT, m_nPoiID INTEGER);";
    }

    public String getCateCodeVersionTableSql() {

        return "CREATE TABLE CateCodeVersion (" +
                "CateCodeVersion_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", m_strVersion TEXT" +
                ");";
    }

    public String getCateMajorCodeTableSql() {

        return "CREATE TABLE CateMajorCode ( " +
                "CateMajorCode_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", nIdx INTEGER" +
                ", nCnt INTEGER" +
                ", szCateName TEXT" +
                ");";
    }
    public String getUserDataTableSql() {

        return "CREATE TABLE UserData ( " +
                "UserData_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", m_szUserID TEXT" +
                ", m_szPassword TEXT" +
                ", m_szEmail TEXT" +
                ");";
    }

    public String getCateSubCodeTableSql() {

        return "CREATE TABLE CateSubCode (" +
                "CateMajorCode_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",arr_SubCate TEXT" +
                ");";
    }
    public String getFavoriteInfoTableSql() {

        return "CREATE TABLE FavoriteInfo ( " +
                "FavoriteInfo_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", m_nPoiID INTEGER" +
                ", m_nPoiCoordX REAL" +
                ", m_nPoiCoordY REAL" +
                ", m_nEPoiCoordX REAL" +
                ", m_nEPoiCoordY REAL" +
                ", m_szLocTitle TEXT" +
                ", m_szLocSubTitle TEXT" +
                ", m_szLcodeAddress TEXT" +
                ", m_szHcodeAddress TEXT" +
                ", m_szNewAddress TEXT" +
                ", m_szJibun TEXT" +
                ", m_szBuildingName TEXT" +
                ", m_nDistance INTEGER" +
                ", m_szTelNum TEXT" +
                ", m_bAttatchedBuilding INTEGER" +
                ", registerTimeMillis REAL" +
                ", m_myPlace_Id INTEGER" +
                ", m_nEntCnt INTEGER" +
                ", m_nEPoirCoordArr TEXT" +
                ", m_nDetailType INTEGER" +
                ", m_wpX INTEGER" +
                ", m_wpY INTEGER" +
                ", EndFlag INTEGER DEFAULT 1" +
                ", visitCount INTEGER DEFAULT 0" +
                ", visitTime INTEGER DEFAULT 0" +
                ", m_EvSid TEXT" +
                ");";
    }

    public String getFavoriteLastUpdateTimeTableSql() {

        return "CREATE TABLE FavoriteLastUpdateTime ( HotFilter_id INTEGER PRIMARY KEY AUTOINCREMENT, Last_Update_Time TEXT, UserID Text);";
    }

    public String getFoodHistoryInfoTableSql() {

        // The only table here without a declared key, so its rows are identified only by SQLite's
        // implicit rowid. Under SQLite's affinity rules, Long gives NUMERIC and DOUBLE gives REAL.
        return "CREATE TABLE FoodHistoryInfo (type INTEGER, order_type INTEGER, name TEXT, order_score INTEGER, code Long, x DOUBLE, y DOUBLE, r_name TEXT, rb_id INTEGER, m_Point INTEGER);";
    }

    public String getHomeInfoTableSql() {

        return "CREATE TABLE HomeInfo ( HomeInfo_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", m_nPoiID INTEGER" +
                ", m_nPoiCoordX REAL" +
                ", m_nPoiCoordY REAL" +
                ", m_nEPoiCoordX REAL" +
                ", m_nEPoiCoordY REAL" +
                ", m_szLocTitle TEXT" +
                ", m_szLocSubTitle TEXT" +
                ", m_szLcodeAddress TEXT" +
                ", m_szHcodeAddress TEXT" +
                ", m_szNewAddress TEXT" +
                ", m_szJibun TEXT" +
                ", m_szBuildingName TEXT" +
                ", m_nDistance INTEGER" +
                ", m_szTelNum TEXT" +
                ", m_bAttatchedBuilding INTEGER" +
                ", registerTimeMillis REAL" +
                ", myplace_id INTEGER" +
                ", m_nDetailType INTEGER" +
                ", EndFlag INTEGER DEFAULT 1" +
                ", m_EvSid TEXT" +
                ");";
    }

    public String getHotFilterDataTableSql() {

        return "CREATE TABLE HotFilterData ( HotFilter_id INTEGER PRIMARY KEY AUTOINCREMENT, mainFoodKind INTEGER, detailFoodKind TEXT, feature TEXT, Money INTEGER, opentime INTEGER, parking INTEGER, drive INTEGER, str TEXT);";
    }
}
