/*
 * Stores rows of code, Korean text and English text in a SQLite file under the user data path, and
 * answers Korean-to-English lookups against it. getInstance creates one process-wide instance,
 * whose constructor opens the file once. saveDataAsync replaces all rows on a background thread,
 * saveVersion records a single version number and getVersion reads it back. translate maps a
 * Korean string to its English text. All four data methods use the handle opened by the
 * constructor, and the helper creates the schema on first open.
 */
package kr.cyretro.atlansmart.Manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.atlan.AtlanPaths;

import gsondata.HighwayMultiLang;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Utils.AppLog;

public class HighwayDbManager {
    private static HighwayDbManager instance;
    /**
     * Table holding a single Version row; saveVersion empties it before each insert.
     */
    private static final String TABLE_VERSION = "TB_VERSION";
    /**
     * Translation rows (HM_CODE, HM_KR, HM_EN) with no key, so rows with the same HM_KR can
     * coexist and translate uses whichever the cursor returns first.
     */
    private static final String TABLE_DATA = "TB_DATA";

    /**
     * Creates the schema on first open. On a version change it drops both tables and recreates
     * them empty, so stored rows and the saved version are lost whenever DB_VERSION changes.
     */
    private class OpenHelper extends SQLiteOpenHelper {
        private OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        private OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                  int version, DatabaseErrorHandler errorHandler) {
            super(context, name, factory, version, errorHandler);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropTables(db);
            createTables(db);
        }
    }

    /**
     * Passed to SQLiteOpenHelper as the database name; because it is an absolute path, the file
     * lives in AtlanPaths.userDataPath rather than the app's default database directory.
     */
    public static final String DB_PATH = AtlanPaths.userDataPath +"highwayMultiLang.db";
    private final int DB_VERSION = 1;
    private OpenHelper helper;
    private SQLiteDatabase database = null;

    /**
     * Opens the writable database. If opening throws SQLException, the file is deleted and one
     * more open is tried, but only when the delete succeeded.
     */
    public HighwayDbManager() {
        helper = new OpenHelper(AtlanSmart.appContext, HighwayDbManager.DB_PATH, null, DB_VERSION);
        try {
            if(database == null) {
                database = helper.getWritableDatabase();
            }
            // Applies the same delete-then-reopen recovery when the open produced no handle.
            if(database == null) {
                File file = new File(DB_PATH);
                if(file.delete()) {
                    database = helper.getWritableDatabase();
                }
            }
        } catch(SQLException e) {
            File file = new File(DB_PATH);
            if(file.delete()) {
                database = helper.getWritableDatabase();
            }
            e.printStackTrace();
        }


    }

    /**
     * Runs only from onCreate, inside the transaction the helper opens for it.
     */
    private void createTables(SQLiteDatabase db) {
        String sqlQuery = "CREATE TABLE " +TABLE_VERSION +" ( "
                +"Version" +" INTEGER);";
        db.execSQL(sqlQuery);

        sqlQuery = "CREATE TABLE " +TABLE_DATA +" ( "
                +"HM_CODE" +" INTEGER, "
                +"HM_KR" +" TEXT, "
                +"HM_EN" +" TEXT);";
        db.execSQL(sqlQuery);
    }

    private void dropTables(SQLiteDatabase db) {
        String sqlQuery = "DROP TABLE " +TABLE_VERSION;
        db.execSQL(sqlQuery);

        sqlQuery = "DROP TABLE " +TABLE_DATA;
        db.execSQL(sqlQuery);
    }

    /**
     * Lazy creation under a class lock; the first caller opens the database, so that call does
     * disk I/O on its own thread.
     */
    public static HighwayDbManager getInstance() {
        if(instance == null) {
            synchronized (HighwayDbManager.class) {
                if(instance == null) {
                    instance = new HighwayDbManager();// 최초 한번만 할당됨
                }
            }
        }

        return instance;
    }

    /**
     * Deletes the database file if present; any error is only logged.
     */
    private void deleteDatabaseFile() {
        try {
            File file = new File(DB_PATH);
            if (file.exists()) {
                file.delete();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole TB_DATA contents in one transaction: all rows are deleted, then one row
     * is inserted for each Item entry.
     */
    private void insertData(HighwayMultiLang highwayMultiLang) {
        // A null Item array throws here, before the transaction begins.
        int count = highwayMultiLang.Item.length;
        database.beginTransaction();
        try {
            String sqlQuery = "DELETE FROM " +TABLE_DATA;
            database.execSQL(sqlQuery);
            for(int i=0; i<count; i++) {
                ContentValues contentValues = new ContentValues();
                // Concatenating with "" turns each field into text, so a null field is stored as
                // the string "null"; numeric text in HM_CODE is stored as an integer because of
                // the column's INTEGER affinity.
                contentValues.put("HM_CODE", ""+highwayMultiLang.Item[i].HM_CODE);
                contentValues.put("HM_KR", ""+highwayMultiLang.Item[i].HM_KR);
                contentValues.put("HM_EN", ""+highwayMultiLang.Item[i].HM_EN);
                database.insert(TABLE_DATA, null, contentValues);
            }

            database.setTransactionSuccessful();
        } catch(Exception e) {
            // setTransactionSuccessful is skipped on this path, so endTransaction rolls back the
            // delete and the inserts; the database file is also deleted.
            deleteDatabaseFile();
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs insertData on a cached thread pool created for this call and returns at once; nothing
     * reports completion or failure, and the write is not ordered with saveVersion.
     */
    public void saveDataAsync(HighwayMultiLang highwayMultiLang) {
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(()-> insertData(highwayMultiLang));
    }

    /**
     * Runs on the caller's thread and replaces TB_VERSION's contents with one row; for version 7
     * that row holds 7.
     */
    public void saveVersion(int version) {
        database.beginTransaction();
        try {
            String query = "DELETE FROM " +TABLE_VERSION;
            database.execSQL(query);
            ContentValues contentValues = new ContentValues();
            contentValues.put("Version", ""+version);
            database.insert(TABLE_VERSION, null, contentValues);

            database.setTransactionSuccessful();
        } catch(Exception e) {
            deleteDatabaseFile();
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns Version from the first row, or 0 when the table is empty or the query throws.
     */
    public int getVersion() {
        int version = 0;
        Cursor localCursor = null;
        try {
            String query = "SELECT Version FROM " +TABLE_VERSION +";";
            localCursor = database.rawQuery(query, null);
            if(localCursor.moveToNext()) {
                version = localCursor.getInt(0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(localCursor != null) {
                localCursor.close();
            }
        }

        return version;
    }

    /**
     * Looks up English text for an exact Korean match, with value bound as a parameter. Returns
     * value itself when no row matches, the query throws, or the stored text is empty or SQL NULL.
     */
    public String translate(String value) {
        Cursor localCursor = null;
        String data = "";
        try {
            String query = "SELECT HM_EN FROM " +TABLE_DATA +" WHERE " +"HM_KR" +"=?;";
            AppLog.logDebug("query = " +query);
            localCursor = database.rawQuery(query, new String[]{value});
            if(localCursor.moveToNext()) {
                data = localCursor.getString(0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(localCursor != null) {
                localCursor.close();
            }
        }

        // getString returns null for SQL NULL; "".equals(null) is false, so the data != null test
        // is what sends that case back to value.
        if("".equals(data) == false && data != null && data.length() > 0) {
            return data;
        } else {
            return value;
        }
    }
}
