/*
 * Writes place rows into tables that share the m_nPoiID, m_nPoiCoordX and m_nPoiCoordY columns,
 * and finds an existing row by all three of those values. Each update method takes the table name
 * from the caller and sets one column; insertFavoriteInfo adds a FavoriteInfo row and reads back
 * its generated key. Apart from the title bound in updateLocTitle, values are spliced into the SQL
 * text as quoted literals, and SQLite's column affinity turns them back into numbers. onCreate
 * builds a five-table schema from builders whose DDL matches AssetDatabaseHelper's for the same
 * tables.
 */
package kr.cyretro.atlansmart.scenario;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.net.URLEncoder;

/**
 * getDatabase() and the database field used below come from AtlanSmartDbLoader.
 */
public class PoiDatabaseHelper extends AtlanSmartDbLoader {
	
	public PoiDatabaseHelper(Context context) {
		super(context);
	}
	
	/**
	 * Sets visitTime on every row of szTableName whose id and both coordinates equal the
	 * arguments; nothing changes when no row matches, and a SQLiteException is dropped without
	 * logging.
	 */
	public void updateVisitTime(String szTableName, long visitTime, int poiId, double poiX, double poiY) {
		
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE " + szTableName);
			sql.append(" SET visitTime = ");
			// The quoted value is text, but an INTEGER-affinity column converts it on store, so
			// '12345' is kept as the integer 12345.
			sql.append("'" + visitTime + "'");
			sql.append(" WHERE m_nPoiID = ");
			sql.append("'" + poiId + "'");
			sql.append(" AND ");
			// Equality is exact: Double.toString turns 127.5 into '127.5', which a REAL column
			// converts back before comparing, so the double passed in must be the very value that
			// was stored.
			sql.append("(m_nPoiCoordX = '" + poiX + "')");
			sql.append(" AND ");
			sql.append("(m_nPoiCoordY = '" + poiY + "')");
			
			getDatabase().execSQL(sql.toString());
		}
		catch (SQLiteException e) {
		}
	}
	
	/**
	 * Returns the new row's FavoriteInfo_id, or -1 when any Exception is thrown, including a
	 * lookup that finds no row.
	 */
	public int insertFavoriteInfo(PoiRecord poiRecord) {
		
		Cursor c = null;

		try {
			// With entCnt 2 the loop produces x1;y1;x2;y2; from entPoiCoordArr[0] and [1], each
			// value followed by a semicolon; an entCnt of 0 or less leaves the string empty.
			String szEntrance = "";// 입구 좌표를 x;y; 형식으로 이어 붙인다
			
			if (poiRecord.entCnt>0) {
				for (int i = 0; i < poiRecord.entCnt; i++) {
					szEntrance += poiRecord.entPoiCoordArr[i][0] + ";";
					szEntrance += poiRecord.entPoiCoordArr[i][1] + ";";
				}
			}
			
			StringBuffer sql = new StringBuffer();
			// Positional VALUES: the leading null lets AUTOINCREMENT assign the key, and the 25
			// values after it must follow getFavoriteInfoTableSql's column order.
			sql.append("INSERT INTO FavoriteInfo VALUES(null");

			// m_nPoiID
			sql.append(", '" + poiRecord.poiId + "'");

			// m_nPoiCoordX
			sql.append(", '" + poiRecord.poiX + "'");

			// m_nPoiCoordY
			sql.append(", '" + poiRecord.poiY + "'");

			// m_nEPoiCoordX
			sql.append(", '" + poiRecord.entX + "'");

			// m_nEPoiCoordY
			sql.append(", '" + poiRecord.entY + "'");

			// m_szLocTitle
			sql.append(", '" + URLEncoder.encode(poiRecord.poiName, "utf-8") + "'");

			// m_szLocSubTitle
			sql.append(", '" + URLEncoder.encode(poiRecord.subTitle, "utf-8") + "'");

			// m_szLcodeAddress
			sql.append(", '" + URLEncoder.encode(poiRecord.lcodeAddress, "utf-8") + "'");

			// m_szHcodeAddress
			sql.append(", '" + URLEncoder.encode(poiRecord.hcodeAddress ,"utf-8") + "'");

			// m_szNewAddress
			sql.append(", '" + URLEncoder.encode(poiRecord.newAddress, "utf-8") + "'");

			// m_szJibun
			sql.append(", '" + URLEncoder.encode(poiRecord.jibunAddress, "utf-8") + "'");
			
			// m_szBuildingName
			sql.append(", '" + URLEncoder.encode(poiRecord.buildingName, "utf-8") + "'");

			// m_nDistance
			sql.append(", '" + poiRecord.distance + "'");

			// m_szTelNum
			sql.append(", '" + URLEncoder.encode(poiRecord.telNum	,"utf-8") + "'");

			// m_bAttatchedBuilding
			sql.append(", '" + poiRecord.attachedBuildingCount + "'");

			// registerTimeMillis
			sql.append(", '" + poiRecord.registerTimeMillis + "'");

			// m_myPlace_Id
			sql.append(", '" + poiRecord.myPlaceId + "'");
						
			// These fill m_nEntCnt, then m_nEPoirCoordArr with the entrance string, m_nDetailType,
			// and m_wpX and m_wpY with the scaled coordinates, followed by EndFlag, visitCount and
			// visitTime.
			sql.append(", '" + poiRecord.entCnt + "'");
			sql.append(", '" + szEntrance + "'");
			sql.append(", '" + poiRecord.detailType + "'");
			sql.append(", '" + poiRecord.scaledPoiX + "'");
			sql.append(", '" + poiRecord.scaledPoiY + "'");
			
			sql.append(", '" + poiRecord.endFlag + "'");
			
			sql.append(", '" + poiRecord.visitCount + "'");
			sql.append(", '" + poiRecord.visitTime + "'");

			sql.append(");");

			// The text fields above are stored URL-encoded as UTF-8, so readers must decode them;
			// the encoding turns an apostrophe into %27, which therefore cannot end the quoted
			// literal.
			getDatabase().execSQL(sql.toString());

			sql = new StringBuffer();
			sql.append("SELECT ");
			sql.append("FavoriteInfo_id");
			sql.append(" FROM ");
			sql.append("FavoriteInfo");
			sql.append(" WHERE ");
			// The row is found again with the same id-plus-coordinates match the update methods
			// use; if an earlier row has the same three values, the first row returned may be that
			// one rather than the new one.
			sql.append("m_nPoiID = '" + poiRecord.poiId + "' AND (m_nPoiCoordX = '" + poiRecord.poiX + "') AND (m_nPoiCoordY = '" + poiRecord.poiY + "')");

			c = database.rawQuery(sql.toString(), null);
			// moveToFirst returns false on an empty result; the getInt that follows then throws,
			// and the catch turns that into -1.
			c.moveToFirst();

			int nUid = c.getInt(0);
			return nUid;

		} catch (Exception e) {

			return -1;

		} finally {
			// c is still null when the insert itself failed, hence the guard; otherwise the cursor
			// is closed on both the normal return and the -1 path.
			if (c != null) {
				c.close();
			}
		}
	}
	
	/**
	 * locTitle is bound through ?, so it is stored exactly as passed, without the URL encoding
	 * that insertFavoriteInfo applies to m_szLocTitle.
	 */
	public void updateLocTitle(String szTableName, String locTitle, int poiId, double poiX, double poiY) {
		
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE " + szTableName);
			sql.append(" SET m_szLocTitle = ");
			sql.append("?");
			sql.append(" WHERE m_nPoiID = ");
			sql.append("'" + poiId + "'");
			sql.append(" AND ");
			sql.append("(m_nPoiCoordX = '" + poiX + "')");
			sql.append(" AND ");
			sql.append("(m_nPoiCoordY = '" + poiY + "')");
			
			getDatabase().execSQL(sql.toString(), new Object[] { locTitle });
		}
		catch (SQLiteException e) {
		}
	}
	
	public void updateRegisterTime(String szTableName, long time, int poiId, double poiX, double poiY) {
		
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE " + szTableName);
			sql.append(" SET registerTimeMillis = ");
			// SQLite reads a double-quoted token that names no column as a string literal, so
			// "12345" acts like '12345' here.
			sql.append("\"" + time + "\"");
			sql.append(" WHERE m_nPoiID = ");
			sql.append("\"" + poiId + "\"");
			sql.append(" AND ");
			sql.append("(m_nPoiCoordX = '" + poiX + "')");
			sql.append(" AND ");
			sql.append("(m_nPoiCoordY = '" + poiY + "')");
			
			getDatabase().execSQL(sql.toString());
		}
		catch (SQLiteException e) {
		}
	}
	
	/**
	 * Overwrites visitCount with the given value; any increment has to be computed by the caller.
	 */
	public void updateVisitCount(String szTableName, int visitCount, int poiId, double poiX, double poiY) {
		
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE " + szTableName);
			sql.append(" SET visitCount = ");
			sql.append("'" + visitCount + "'");
			sql.append(" WHERE m_nPoiID = ");
			sql.append("'" + poiId + "'");
			sql.append(" AND ");
			sql.append("(m_nPoiCoordX = '" + poiX + "')");
			sql.append(" AND ");
			sql.append("(m_nPoiCoordY = '" + poiY + "')");
			
			getDatabase().execSQL(sql.toString());
		}
		catch (SQLiteException e) {
		}
	}
	
	/**
	 * Only logs both versions and commits an empty transaction; no table is altered, so an
	 * upgraded file keeps its earlier schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		Log.i("AtlanSmartSQLiteDB", "AtlanSmartSQLiteDB oldVersion = " + oldVersion);
		Log.i("AtlanSmartSQLiteDB", "AtlanSmartSQLiteDB newVersion = " + newVersion);
		
		Log.i("AtlanSmartSQLiteDB", "dbUpgrade");
		
		try {
			
			db.beginTransaction();
			
			db.setTransactionSuccessful();
		}
		catch (IllegalStateException e) {
			Log.e("AtlanSmartSQLiteDB", "dbUpgrade Fail");
		}
		finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Creates five tables, fewer than AssetDatabaseHelper.onCreate; the first failing statement
	 * stops the rest, and its exception is swallowed.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		try {
			// 이전사용자 테이블
			db.execSQL(getPrevUserTableSql());
			
			// 즐겨찾기 최종 업데이트 시간 테이블
			db.execSQL(getFavoriteLastUpdateTimeTableSql());
			
			// 즐겨찾기 테이블
			db.execSQL(getFavoriteInfoTableSql());
			
			// 집주소 테이블
			db.execSQL(getHomeInfoTableSql());
			
			// 회사주소 테이블
			db.execSQL(getOfficeInfoTableSql());
			
		}
		catch (SQLiteException e) {
		}
	}
	
	/**
	 * Produces the same OfficeInfo columns, types and defaults as AssetDatabaseHelper's builder,
	 * with each column name and its type appended as a pair.
	 */
	public String getOfficeInfoTableSql() {
		
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE OfficeInfo (");
		sql.append(" OfficeInfo_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		
		sql.append(", m_nPoiID");
		sql.append(" INTEGER");
		
		sql.append(", m_nPoiCoordX");
		sql.append(" REAL");
		
		sql.append(", m_nPoiCoordY");
		sql.append(" REAL");
		
		sql.append(", m_nEPoiCoordX");
		sql.append(" REAL");
		
		sql.append(", m_nEPoiCoordY");
		sql.append(" REAL");
		
		sql.append(", m_szLocTitle");
		sql.append(" TEXT");
		
		sql.append(", m_szLocSubTitle");
		sql.append(" TEXT");
		
		sql.append(", m_szLcodeAddress");
		sql.append(" TEXT");
		
		sql.append(", m_szHcodeAddress");
		sql.append(" TEXT");
		
		sql.append(", m_szNewAddress");
		sql.append(" TEXT");
		
		sql.append(", m_szJibun");
		sql.append(" TEXT");
		
		sql.append(", m_szBuildingName");
		sql.append(" TEXT");
		
		sql.append(", m_nDistance");
		sql.append(" INTEGER");
		
		sql.append(", m_szTelNum");
		sql.append(" TEXT");
		
		sql.append(", m_bAttatchedBuilding");
		sql.append(" INTEGER");
		
		sql.append(", registerTimeMillis");
		sql.append(" REAL");

		sql.append(", myplace_id");
		sql.append(" INTEGER");
		
		sql.append(", m_nDetailType");
		sql.append(" INTEGER");
		
		sql.append(", EndFlag");
		sql.append(" INTEGER DEFAULT 1");
		
		sql.append(");");
		return sql.toString();
	}
	
	public String getPrevUserTableSql() {
		
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE PrevUser (");
		sql.append(" prevUser_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		
		sql.append(", PrevUserID");
		sql.append(" TEXT");

		sql.append(");");
		return sql.toString();
	}
	
	/**
	 * Must keep the 26-column order that insertFavoriteInfo's positional INSERT relies on; it
	 * matches AssetDatabaseHelper's FavoriteInfo exactly.
	 */
	public String getFavoriteInfoTableSql() {
		
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE FavoriteInfo (");
		sql.append(" FavoriteInfo_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		
		sql.append(", m_nPoiID");
		sql.append(" INTEGER");
		
		sql.append(", m_nPoiCoordX");
		sql.append(" REAL");
		
		sql.append(", m_nPoiCoordY");
		sql.append(" REAL");
		
		sql.append(", m_nEPoiCoordX");
		sql.append(" REAL");
		
		sql.append(", m_nEPoiCoordY");
		sql.append(" REAL");
		
		sql.append(", m_szLocTitle");
		sql.append(" TEXT");
		
		sql.append(", m_szLocSubTitle");
		sql.append(" TEXT");
		
		sql.append(", m_szLcodeAddress");
		sql.append(" TEXT");
		
		sql.append(", m_szHcodeAddress");
		sql.append(" TEXT");
		
		sql.append(", m_szNewAddress");
		sql.append(" TEXT");
		
		sql.append(", m_szJibun");
		sql.append(" TEXT");
		
		sql.append(", m_szBuildingName");
		sql.append(" TEXT");
		
		sql.append(", m_nDistance");
		sql.append(" INTEGER");
		
		sql.append(", m_szTelNum");
		sql.append(" TEXT");
		
		sql.append(", m_bAttatchedBuilding");
		sql.append(" INTEGER");
		
		sql.append(", registerTimeMillis");
		sql.append(" REAL");
		
		sql.append(", m_myPlace_Id");
		sql.append(" INTEGER");
		
		sql.append(", m_nEntCnt");
		sql.append(" INTEGER");
		
		sql.append(", m_nEPoirCoordArr");
		sql.append(" TEXT");
		
		sql.append(", m_nDetailType");
		sql.append(" INTEGER");
		
		sql.append(", m_wpX");
		sql.append(" INTEGER");
		
		sql.append(", m_wpY");
		sql.append(" INTEGER");
		
		sql.append(", EndFlag");
		sql.append(" INTEGER DEFAULT 1");
		
		sql.append(", visitCount");
		sql.append(" INTEGER DEFAULT 0");
		
		sql.append(", visitTime");
		sql.append(" INTEGER DEFAULT 0");
		
		sql.append(");");
		return sql.toString();
	}
	
	public String getFavoriteLastUpdateTimeTableSql() {
		
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE FavoriteLastUpdateTime (");
		sql.append(" HotFilter_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", Last_Update_Time");
		sql.append(" TEXT");
		
		sql.append(", UserID");
		sql.append(" Text");

		sql.append(");");
		
		return sql.toString();
	}
	
	/**
	 * HomeInfo has the same columns and EndFlag default as OfficeInfo above.
	 */
	public String getHomeInfoTableSql() {
		
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE HomeInfo (");
		sql.append(" HomeInfo_id");
		sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		
		sql.append(", m_nPoiID");
		sql.append(" INTEGER");
		
		sql.append(", m_nPoiCoordX");
		sql.append(" REAL");
		
		sql.append(", m_nPoiCoordY");
		sql.append(" REAL");
		
		sql.append(", m_nEPoiCoordX");
		sql.append(" REAL");
		
		sql.append(", m_nEPoiCoordY");
		sql.append(" REAL");
		
		sql.append(", m_szLocTitle");
		sql.append(" TEXT");
		
		sql.append(", m_szLocSubTitle");
		sql.append(" TEXT");
		
		sql.append(", m_szLcodeAddress");
		sql.append(" TEXT");
		
		sql.append(", m_szHcodeAddress");
		sql.append(" TEXT");
		
		sql.append(", m_szNewAddress");
		sql.append(" TEXT");
		
		sql.append(", m_szJibun");
		sql.append(" TEXT");
		
		sql.append(", m_szBuildingName");
		sql.append(" TEXT");
		
		sql.append(", m_nDistance");
		sql.append(" INTEGER");

		sql.append(", m_szTelNum");
		sql.append(" TEXT");
		
		sql.append(", m_bAttatchedBuilding");
		sql.append(" INTEGER");
		
		sql.append(", registerTimeMillis");
		sql.append(" REAL");
		
		sql.append(", myplace_id");
		sql.append(" INTEGER");
		
		sql.append(", m_nDetailType");
		sql.append(" INTEGER");
		
		sql.append(", EndFlag");
		sql.append(" INTEGER DEFAULT 1");
		
		sql.append(");");
		return sql.toString();
	}
}
