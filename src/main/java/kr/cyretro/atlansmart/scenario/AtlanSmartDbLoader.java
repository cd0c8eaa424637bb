/*
 * Opens the same file path as AtlanSmartDbHelper but declares version 17 and leaves onCreate and
 * onUpgrade empty. Opening a missing or older file therefore only stamps version 17, without
 * creating or changing any table. A file stored above version 17 makes the first open fail, and
 * the constructor then deletes it and reopens it empty.
 */
package kr.cyretro.atlansmart.scenario;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import app.atlan.AtlanPaths;

public class AtlanSmartDbLoader extends SQLiteOpenHelper {

    private static final String TAG = "AtlanSmartSQLiteDB";
    private static final String DB_NAME = "AtlanSmartSQLiteDB.db";
    public static final int DB_VERSION = 17;

    private static final String DB_PATH = AtlanPaths.userDataPath + DB_NAME;
    public SQLiteDatabase database = null;

    public AtlanSmartDbLoader(Context context) {
        super(context, DB_PATH, null, DB_VERSION);
        try {
            this.getWritableDatabase();
        } catch (SQLiteException e) {
            // Any SQLiteException from the open deletes the file, not only a version mismatch.
            if(!new File(DB_PATH).delete()){
                Log.e(TAG, "AtlanSmartSQLiteDB 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제를 시도 했으나 실패");
            } else{
                Log.e(TAG, "AtlanSmartSQLiteDB 버전 오류(디비버전이 코드상 버전보다 높을 경우)로 인해DB파일 삭제");
                this.getWritableDatabase();
            }
        }

        try {
            // By this point the open above has already created any missing file, so this normally
            // just logs that the file exists.
            ensureDatabase();
        } catch (IOException e) {
            Log.e(TAG, "AtlanSmartSQLiteDB Create Error");
        }
    }

    private boolean dbExists() {
        File dbFile = new File(DB_PATH);
        return dbFile.exists();
    }
    public void ensureDatabase() throws IOException {

        boolean dbExist = dbExists();
        if (dbExist) {
            Log.i(TAG, "DATABASE EXIST");
        } else {
            /* create an empty db */
            this.getWritableDatabase();
        }
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    public SQLiteDatabase getDatabase() {

        if (database == null) {
            // Per instance, unlike the helper's static connection; it opens the file directly, so
            // no version check runs.
            database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS );
        }
        return database;
    }
}
