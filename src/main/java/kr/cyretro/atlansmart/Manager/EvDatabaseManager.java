/*
 * Keeps a SQLite file of station rows that is seeded from a bundled asset, and replaces or queries
 * its EvInfo table. The constructor first copies the asset when the file is missing, then opens
 * the file through the helper, deleting and recreating it if opening fails. Reads and writes go
 * through a second, static connection from getDatabase, opened directly on the same path and
 * reused across calls. insertEvInfo rewrites the whole table in one transaction, and
 * findDetailsByMid reads back the rows for one mid value.
 */
package kr.cyretro.atlansmart.Manager;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.Nullable;

import gsondata.EvInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.cyretro.atlansmart.AtlanSmart;

import app.atlan.AtlanPaths;

public class EvDatabaseManager extends SQLiteOpenHelper {

    // 데이터베이스 버전
    public static final int DB_VERSION = 1;

    public static EvDatabaseManager INSTANCE;
	/**
	 * Passed to the helper as its database name; because it is a full path, the helper opens this
	 * file rather than one in the app's default database folder.
	 */
	public static final String DB_PATH = AtlanPaths.userDataPath + "EvCar.db";
    private static SQLiteDatabase database = null;
    
    private final Context context ;
    
    /**
     * Target row count per INSERT statement; insertEvInfo can exceed it, as traced there.
     */
    private final int batchSize = 500;



    public EvDatabaseManager(Context context){
        super(context, DB_PATH, null,DB_VERSION);

        this.context = context;

        try {
            initDatabase();
        } catch (IOException e) {
			Log.e("EvDBManager", "EvDBManager Create Error");
        }

        // If opening throws, the file is deleted and opened again, so onCreate builds an empty
        // EvInfo table and the asset rows are lost in that case.
        try{
            getWritableDatabase();
        }catch (SQLiteException e){

        	if(!new File(DB_PATH).delete()){
				Log.e("EvDBManager", "EvDBManager 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제를 시도 했으나 실패");
			}else{
				Log.e("EvDBManager", "EvDBManager 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제");
				getWritableDatabase();
			}
        }

    }


    private boolean dbExists(){
        File dbFile = new File(DB_PATH);
        return  dbFile.exists();
    }



    /**
     * Copies in 1024-byte chunks until read returns 0 or -1, overwriting any file already at
     * DB_PATH.
     */
    private void copyDatabaseFromAssets() throws IOException{
        InputStream mInput = context.getAssets().open("EvCar.db");
        OutputStream mOutput = new FileOutputStream(DB_PATH);
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer))>0){
            mOutput.write(mBuffer,0,mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public static EvDatabaseManager getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (EvDatabaseManager.class)
            {
                if (INSTANCE == null)
                INSTANCE = new EvDatabaseManager(AtlanSmart.appContext);

            }
        }
        return INSTANCE;
    }

    /**
     * Builds one row tuple in the table's column order: null lets AUTOINCREMENT assign Ev_id, the
     * three ids are escaped and quoted as text, and fast and slow are appended unquoted as
     * numbers.
     */
    private String buildValues(String mid, EvInfo.item.Station s) {
        return "(null, " + DatabaseUtils.sqlEscapeString(String.valueOf(s.sid)) + ", " + DatabaseUtils.sqlEscapeString(String.valueOf(s.pid)) + ", " + DatabaseUtils.sqlEscapeString(String.valueOf(mid)) + ", " + s.fast + ", " + s.slow + ")";
    }

    public void insertEvInfo( EvInfo station ) {

        String sql = "";
        int count = 0;
        database = getDatabase();
        database.beginTransaction();
        // The delete runs inside the transaction, so if a later insert throws, the rollback also
        // brings back the old rows.
        database.execSQL("DELETE FROM EvInfo");
       try{
           // tcnt and scnt are used as counts, so each must not exceed the length of its array.
           for( int x = 0; x < station.tcnt; x++ ) {
               EvInfo.item list = station.link[x];

               for( int y = 0; y < list.scnt; y++ ) {
                   EvInfo.item.Station st = list.st[y];

                   if (count == 0) {
                       sql = "INSERT INTO EvInfo VALUES" + buildValues(list.mid, st);
                   } else {
                       sql = sql + ", " + buildValues(list.mid, st);
                   }

                   count++;
               }

               // The size check runs only after a whole link, so one statement can pass batchSize:
               // with 499 rows pending and a link of 10 stations, 509 rows go into one INSERT.
               if (count >= batchSize) {
                   database.execSQL(sql);
                   count = 0;
               }
           }

          // Runs the last partial batch; when no stations were given, only the delete is
          // committed.
          if (count > 0) {
              database.execSQL(sql);
          }
           database.setTransactionSuccessful();}
       catch (Exception e){
            e.printStackTrace();
       }
       finally {
           database.endTransaction();
       }
    }

    public void initDatabase() throws IOException {


        if(dbExists()){
         Log.i("EvDBManager","DATABASE EXIST");
        }else {
            // The helper creates the file and the table through onCreate, and the connection is
            // closed before the asset is copied over that file.
            getWritableDatabase();
            close();

            copyDatabaseFromAssets();

        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creation errors are ignored, so an existing table is left as it is.
        try {
            db.execSQL(getCreateTableSql());
        } catch(SQLiteException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("EvDBManager","EvDBManager oldVersion = "+oldVersion);
		Log.i("EvDBManager","EvDBManager newVersion = "+newVersion);
		Log.i("EvDBManager","dbUpgrade");
        try {
            // Marks an empty transaction successful; no schema change runs on upgrade, only the
            // log lines.
            db.beginTransaction();
            db.setTransactionSuccessful();
        } catch(IllegalStateException e) {
            Log.e("EvDBManager","dbUpgrade Fail");
        } finally {
            db.endTransaction();
        }
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            // Opened once and cached in the static field, separate from the helper's own
            // connection; the flag skips setting up locale-specific collators.
            database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }

        return database;
    }


    public @Nullable EvInfo.EvDetail[] findDetailsByMid(long mid) {

        EvInfo.EvDetail[] retList = null;
        Cursor c = null;
        database = getDatabase();

        try {
            // mid is bound as a string so that it compares against the TEXT column m_sMid.
            c = database.rawQuery("SELECT m_sSid, m_sPid, m_nFast, m_nSlow FROM EvInfo WHERE m_sMid = ?;",
                                  new String[]{"" + mid});
            // No match returns null rather than an empty array.
            if( c.getCount() == 0 ) {
                return null;
            }

            retList = new EvInfo.EvDetail[c.getCount()];
            int i = 0;
            while( c.moveToNext() ) {
                retList[i] = new EvInfo.EvDetail(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3));
                ++i;
            }


        } catch(Exception e) {
            e.printStackTrace();
            // rows read before the failure are still returned
            return retList;
        } finally {
            if(c!=null)
                c.close();
        }

        return retList;
    }

    public String getCreateTableSql() {
        StringBuilder sql = new StringBuilder();

        sql.append("CREATE TABLE EvInfo ( ");
		sql.append("Ev_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sql.append("m_sSid TEXT, ");
        sql.append("m_sPid TEXT, ");
        sql.append("m_sMid TEXT, ");
        sql.append("m_nFast INTEGER, ");
        sql.append("m_nSlow INTEGER);");

        return sql.toString();
    }
}
