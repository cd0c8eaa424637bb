/*
 * Maintains one SQLite file at a fixed path for the app's user-side tables. getInstance builds one
 * shared helper. Its constructor opens the file through SQLiteOpenHelper, tries to delete and
 * reopen it once if that open throws, and then copies a bundled asset database to the path only
 * when no file is there. A fresh file gets its seventeen tables from onCreate, which runs the
 * CREATE TABLE strings the builder methods return. openDatabase keeps a second, static connection
 * to the same path, opened under the class lock that getInstance also uses.
 */
package kr.cyretro.atlansmart.scenario;

import android.content.Context;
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

/**
 * The public constructor can also be called directly; every helper built that way points at the
 * same file and shares the static connection field.
 */
public class AssetDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper, which runs onCreate when the file has no version yet and
	 * onUpgrade when its stored version is lower; a file stored with a higher version makes the
	 * open throw, which the constructor answers by deleting the file.
	 */
	public static final int DATABASE_VERSION	= 1;
	/**
	 * The helper's own open, the existence check, the asset copy and openDatabase all use this one
	 * path, so they all act on the same file.
	 */
	public static final String databasePath 	= AtlanPaths.userDataPath + "BackupAtlanSmartSQLiteDB.db";
	/**
	 * Filled lazily by openDatabase and never reset here, so callers after the first successful
	 * open share one connection, separate from the one SQLiteOpenHelper manages.
	 */
	private static SQLiteDatabase database 		= null;

	private final Context context;
	/**
	 * volatile so a thread that sees a non-null value in the unlocked check also sees the fully
	 * constructed helper.
	 */
	private static volatile AssetDatabaseHelper instance;

	/**
	 * Double-checked locking: the outer test skips the lock once the helper exists, and the inner
	 * test stops two threads that both saw null from building two helpers. The first call does
	 * disk work and needs AtlanSmart.appContext to be set already.
	 */
	public static AssetDatabaseHelper getInstance() {
		if (instance == null) {
			synchronized (AssetDatabaseHelper.class) {
				if(instance == null) {
					instance = new AssetDatabaseHelper(AtlanSmart.appContext);
				}
			}
		}
		return instance;
	}

	public AssetDatabaseHelper(Context context) {

		// The super call opens nothing; the file is first touched by getWritableDatabase below.
		super(context, databasePath, null, DATABASE_VERSION);

		// DB를 열 수 없으면 DB 파일을 직접 삭제하고 다시 연다.
		try {
			// Forces the open now, so onCreate or the version check runs inside the constructor
			// rather than on first use elsewhere.
			getWritableDatabase();
		} catch (SQLiteException e) {
			File f = new File(databasePath);
			// delete returns false both when removal fails and when no file is at the path; in
			// that case no retry is made.
			boolean deleted = f.delete();
			if (deleted == false) {
				Log.e("AtlanSmartSQLiteDB",
						"AtlanSmartSQLiteDB 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제를 시도 했으나 실패");
			} else {
				Log.e("AtlanSmartSQLiteDB",
						"AtlanSmartSQLiteDB 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제");
				// A single retry that recreates the file through onCreate; if it throws again, the
				// exception leaves the constructor uncaught.
				getWritableDatabase();
			}
		}

		// Set only after the open attempts, which works because onCreate does not use it, but it
		// must come before copyDatabaseIfMissing, whose asset read goes through context.
		this.context = context;

		try {
			// The failure is only logged, so construction still completes and later opens see
			// whatever the file holds.
			copyDatabaseIfMissing();
		} catch (IOException e) {
			Log.e("AtlanSmartSQLiteDB", "AtlanSmartSQLiteDB Create Error");
		}
	}

	private boolean databaseExists() {
		return new File(databasePath).exists();
	}

	/**
	 * Writes the bundled asset over databasePath in 1024-byte chunks: a 2500-byte asset goes out
	 * as 1024, 1024 and 452 bytes, and read returns -1 at the end, which stops the loop. The
	 * nested finally blocks close the output before the input; a failure partway through leaves a
	 * partly written file.
	 */
	private void copyDatabaseFromAssets() throws IOException {
		// assets 폴더의 db파일을 input stream으로 읽어 databasePath로 output stream을
		// 통해 내보낸다
		InputStream inputStream = context.getAssets().open("AtlanSmartSQLiteDB.db");
		try {
			OutputStream outputStream = new FileOutputStream(databasePath);
			try {
				byte[] buffer = new byte[1024];
				int size;

				while ((size = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, size);
				}
				outputStream.flush();
			} finally {
				outputStream.close();
			}
		} finally {
			inputStream.close();
		}
	}

	/**
	 * When the path is free, the helper first opens it, creating the file and running onCreate,
	 * and then the asset copy replaces that file's bytes; an existing file is left as it is,
	 * whatever it contains.
	 */
	public void copyDatabaseIfMissing() throws IOException {
		if (databaseExists()) {
			Log.i("AtlanSmartSQLiteDB", "DATABASE EXIST");
		} else {
			getWritableDatabase();
			copyDatabaseFromAssets();
		}
	}

	/**
	 * Opens read-write without CREATE_IF_NECESSARY, so the file must already exist or the
	 * SQLiteException escapes and the field stays null for the next attempt;
	 * NO_LOCALIZED_COLLATORS skips the locale collator setup.
	 */
	public SQLiteDatabase openDatabase() {

		synchronized (AssetDatabaseHelper.class) {
			if (database == null) {
				database = SQLiteDatabase.openDatabase(databasePath, null, 
						SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			}

			return database;
		}
	}

	/**
	 * SQLiteOpenHelper calls this inside its own transaction when the file has no version yet. The
	 * first statement that throws stops the ones after it, and because the catch swallows the
	 * exception, the open still completes and records the version with only the tables made so
	 * far.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			// 이전사용자 테이블
			db.execSQL(getPrevUserTableSql());

			// 즐겨찾기 최종 업데이트 시간 테이블
			db.execSQL(getFavoriteLastUpdateTimeTableSql());

			// Hot Filter 테이블
			db.execSQL(getHotFilterDataTableSql());

			// 사용자 데이터 테이블
			db.execSQL(getUserDataTableSql());

			// 카테고리 대분류 코드 테이블
			db.execSQL(getCateMajorCodeTableSql());

			// 카테고리 중분류 코드 테이블
			db.execSQL(getCateSubCodeTableSql());

			// 카테고리코드 버전정보 테이블
			db.execSQL(getCateCodeVersionTableSql());

			// 검색 히스토리 테이블
			db.execSQL(getSearchHistoryInfoTableSql());

			// 최근목적지 테이블
			db.execSQL(getRecentDestTableSql());

			// 즐겨찾기 테이블
			db.execSQL(getFavoriteInfoTableSql());

			// 집주소 테이블
			db.execSQL(getHomeInfoTableSql());

			// 회사주소 테이블
			db.execSQL(getOfficeInfoTableSql());

			// 지역코드 시도 테이블
			db.execSQL(getRegionHCodeSidoTableSql());

			// 지역코드 구군 테이블
			db.execSQL(getRegionHCodeGunguTableSql());

			// 지역버전 테이블
			db.execSQL(getRegionVersionTableSql());

			// 음식 히스토리 테이블
			db.execSQL(getFoodHistoryInfoTableSql());

			// 최근 방문지 테이블
			db.execSQL(getRecentVisitInfoTableSql());

		} catch (SQLiteException e) {
		}
	}

	/**
	 * OfficeInfo's columns and its EndFlag default of 1 are the same as HomeInfo's, so one row
	 * shape fits either table.
	 */
	public String getOfficeInfoTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE OfficeInfo (");
		sql.append(" OfficeInfo_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", m_nPoiID INTEGER");
		sql.append(", m_nPoiCoordX REAL");
		sql.append(", m_nPoiCoordY REAL");
		sql.append(", m_nEPoiCoordX REAL");
		sql.append(", m_nEPoiCoordY REAL");
		sql.append(", m_szLocTitle TEXT");
		sql.append(", m_szLocSubTitle TEXT");
		sql.append(", m_szLcodeAddress TEXT");
		sql.append(", m_szHcodeAddress TEXT");
		sql.append(", m_szNewAddress TEXT");
		sql.append(", m_szJibun TEXT");
		sql.append(", m_szBuildingName TEXT");
		sql.append(", m_nDistance INTEGER");
		sql.append(", m_szTelNum TEXT");
		sql.append(", m_bAttatchedBuilding INTEGER");
		sql.append(", registerTimeMillis REAL");
		sql.append(", myplace_id INTEGER");
		sql.append(", m_nDetailType INTEGER");
		sql.append(", EndFlag INTEGER DEFAULT 1");
		sql.append(");");
		return sql.toString();
	}

	public String getPrevUserTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE PrevUser (");
		sql.append(" prevUser_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", PrevUserID TEXT");
		sql.append(");");
		return sql.toString();
	}

	/**
	 * Same columns as FavoriteInfo, minus the place-id column, and EndFlag defaults to 0 instead
	 * of 1.
	 */
	public String getRecentDestTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE RecentDest (");
		sql.append(" RecentDest_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", m_nPoiID INTEGER");
		sql.append(", m_nPoiCoordX REAL");
		sql.append(", m_nPoiCoordY REAL");
		sql.append(", m_nEPoiCoordX REAL");
		sql.append(", m_nEPoiCoordY REAL");
		sql.append(", m_szLocTitle TEXT");
		sql.append(", m_szLocSubTitle TEXT");
		sql.append(", m_szLcodeAddress TEXT");
		sql.append(", m_szHcodeAddress TEXT");
		sql.append(", m_szNewAddress TEXT");
		sql.append(", m_szJibun TEXT");
		sql.append(", m_szBuildingName TEXT");
		sql.append(", m_nDistance INTEGER");
		sql.append(", m_szTelNum TEXT");
		sql.append(", m_bAttatchedBuilding INTEGER");
		sql.append(", registerTimeMillis REAL");
		sql.append(", m_nEntCnt INTEGER");
		sql.append(", m_nEPoirCoordArr TEXT");
		sql.append(", m_nDetailType INTEGER");
		sql.append(", m_wpX INTEGER");
		sql.append(", m_wpY INTEGER");
		sql.append(", EndFlag INTEGER DEFAULT 0");
		sql.append(", visitCount INTEGER DEFAULT 0");
		sql.append(", visitTime INTEGER DEFAULT 0");
		sql.append(");");
		return sql.toString();
	}

	// Recent Visit Info Table 생성
	public String getRecentVisitInfoTableSql() {
		// Unlike the other place tables, coordinates and times are declared TEXT here, so they
		// take TEXT affinity and compare as strings.
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE recentVisitInfo2 (");
		sql.append(" RecentVisitInfo2_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", m_nPoiID INTEGER");
		sql.append(", m_nPoiCoordX TEXT");
		sql.append(", m_nPoiCoordY TEXT");
		sql.append(", m_nStartPoiCoordX TEXT");
		sql.append(", m_nStartPoiCoordY TEXT");
		sql.append(", m_szLocTitle TEXT");
		sql.append(", startTime TEXT");
		sql.append(", visitTime TEXT");
		sql.append(");");
		return sql.toString();
	}

	public String getRegionHCodeGunguTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE RegionHCodeGungu (");
		sql.append(" RegionHCodeGungu_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", nHCode INTEGER");
		sql.append(", szSido TEXT");
		sql.append(", szGungu TEXT");
		sql.append(");");
		return sql.toString();
	}

	public String getRegionHCodeSidoTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE RegionHCodeSido (");
		sql.append(" RegionHCodeSido_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", nHCode INTEGER");
		sql.append(", nIdx INTEGER");
		sql.append(", nCnt INTEGER");
		sql.append(", szSido TEXT");
		sql.append(");");
		return sql.toString();
	}

	public String getRegionVersionTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE RegionVersion (");
		sql.append(" RegionVersion_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", m_strVersion TEXT");
		sql.append(");");
		return sql.toString();
	}

	public String getSearchHistoryInfoTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE SearchHistoryInfo (");
		sql.append(" SearchHistoryInfo_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", m_Name TEXT");
		sql.append(", registerTimeMillis REAL");
		sql.append(", historyType TEXT");
		sql.append(", m_nPoiCoordX REAL");
		sql.append(", m_nPoiCoordY REAL");
		sql.append(", m_nEPoiCoordX REAL");
		sql.append(", m_nEPoiCoordY REAL");
		sql.append(", m_szLcodeAddress TEXT");
		sql.append(", m_nPoiID INTEGER");
		sql.append(");");
		return sql.toString();
	}

	public String getCateCodeVersionTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE CateCodeVersion (");
		sql.append("CateCodeVersion_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", m_strVersion TEXT");
		sql.append(");");
		return sql.toString();
	}

	public String getCateMajorCodeTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE CateMajorCode (");
		sql.append(" CateMajorCode_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", nIdx INTEGER");
		sql.append(", nCnt INTEGER");
		sql.append(", szCateName TEXT");
		sql.append(");");
		return sql.toString();
	}

	public String getUserDataTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE UserData (");
		sql.append(" UserData_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", m_szUserID TEXT");
		sql.append(", m_szPassword TEXT");
		sql.append(", m_szEmail TEXT");
		sql.append(");");
		return sql.toString();
	}

	/**
	 * The AUTOINCREMENT key is named CateMajorCode_id, the same name as CateMajorCode's key; each
	 * row holds one arr_SubCate text value.
	 */
	public String getCateSubCodeTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE CateSubCode (");
		sql.append("CateMajorCode_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(",arr_SubCate TEXT");
		sql.append(");");
		return sql.toString();
	}

	/**
	 * Twenty-six columns in this order; PoiDatabaseHelper.insertFavoriteInfo fills them
	 * positionally, so adding, removing or moving a column here means changing that INSERT and
	 * PoiDatabaseHelper's own builder too.
	 */
	public String getFavoriteInfoTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE FavoriteInfo (");
		sql.append(" FavoriteInfo_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", m_nPoiID INTEGER");
		sql.append(", m_nPoiCoordX REAL");
		sql.append(", m_nPoiCoordY REAL");
		sql.append(", m_nEPoiCoordX REAL");
		sql.append(", m_nEPoiCoordY REAL");
		sql.append(", m_szLocTitle TEXT");
		sql.append(", m_szLocSubTitle TEXT");
		sql.append(", m_szLcodeAddress TEXT");
		sql.append(", m_szHcodeAddress TEXT");
		sql.append(", m_szNewAddress TEXT");
		sql.append(", m_szJibun TEXT");
		sql.append(", m_szBuildingName TEXT");
		sql.append(", m_nDistance INTEGER");
		sql.append(", m_szTelNum TEXT");
		sql.append(", m_bAttatchedBuilding INTEGER");
		sql.append(", registerTimeMillis REAL");
		sql.append(", m_myPlace_Id INTEGER");
		sql.append(", m_nEntCnt INTEGER");
		sql.append(", m_nEPoirCoordArr TEXT");
		sql.append(", m_nDetailType INTEGER");
		sql.append(", m_wpX INTEGER");
		sql.append(", m_wpY INTEGER");
		sql.append(", EndFlag INTEGER DEFAULT 1");
		sql.append(", visitCount INTEGER DEFAULT 0");
		sql.append(", visitTime INTEGER DEFAULT 0");
		sql.append(");");
		return sql.toString();
	}

	/**
	 * The key column is named HotFilter_id, as in HotFilterData; SQLite reads the type Text
	 * case-insensitively as TEXT affinity.
	 */
	public String getFavoriteLastUpdateTimeTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE FavoriteLastUpdateTime (");
		sql.append(" HotFilter_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", Last_Update_Time TEXT");
		sql.append(", UserID Text");
		sql.append(");");
		return sql.toString();
	}

	/**
	 * No primary key is declared, so rows are told apart only by SQLite's implicit rowid. Under
	 * SQLite's affinity rules DOUBLE gives REAL, and Long, which contains none of the recognised
	 * substrings, gives NUMERIC.
	 */
	public String getFoodHistoryInfoTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE FoodHistoryInfo (");
		sql.append("type INTEGER");
		sql.append(", order_type INTEGER");
		sql.append(", name TEXT");
		sql.append(", order_score INTEGER");
		sql.append(", code Long");
		sql.append(", x DOUBLE");
		sql.append(", y DOUBLE");
		sql.append(", r_name TEXT");
		sql.append(", rb_id INTEGER");
		sql.append(", m_Point INTEGER");
		sql.append(");");

		return sql.toString();
	}

	public String getHomeInfoTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE HomeInfo (");
		sql.append(" HomeInfo_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", m_nPoiID INTEGER");
		sql.append(", m_nPoiCoordX REAL");
		sql.append(", m_nPoiCoordY REAL");
		sql.append(", m_nEPoiCoordX REAL");
		sql.append(", m_nEPoiCoordY REAL");
		sql.append(", m_szLocTitle TEXT");
		sql.append(", m_szLocSubTitle TEXT");
		sql.append(", m_szLcodeAddress TEXT");
		sql.append(", m_szHcodeAddress TEXT");
		sql.append(", m_szNewAddress TEXT");
		sql.append(", m_szJibun TEXT");
		sql.append(", m_szBuildingName TEXT");
		sql.append(", m_nDistance INTEGER");
		sql.append(", m_szTelNum TEXT");
		sql.append(", m_bAttatchedBuilding INTEGER");
		sql.append(", registerTimeMillis REAL");
		sql.append(", myplace_id INTEGER");
		sql.append(", m_nDetailType INTEGER");
		sql.append(", EndFlag INTEGER DEFAULT 1");
		sql.append(");");
		return sql.toString();
	}

	public String getHotFilterDataTableSql() {
		StringBuffer sql = new StringBuffer();

		sql.append("CREATE TABLE HotFilterData (");
		sql.append(" HotFilter_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", mainFoodKind INTEGER");
		sql.append(", detailFoodKind TEXT");
		sql.append(", feature TEXT");
		sql.append(", Money INTEGER");
		sql.append(", opentime INTEGER");
		sql.append(", parking INTEGER");
		sql.append(", drive INTEGER");
		sql.append(", str TEXT");
		sql.append(");");
		return sql.toString();
	}

	/**
	 * With DATABASE_VERSION at 1, this never runs for files this helper created. Raising the
	 * version would call it, and since it is empty, the existing tables would stay unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
