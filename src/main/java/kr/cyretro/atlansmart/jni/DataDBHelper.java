/*
 * Manages the SQLite file sound.mdb under UserData in the internal root path at schema version 3.
 * The schema has three tables, each with a unique index on its text column. Write-ahead logging is
 * turned off both at creation and on every open.
 */
package kr.cyretro.atlansmart.jni;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.atlan.AtlanPaths;

public class DataDBHelper extends SQLiteOpenHelper {
    public static final String DB_PATH;
    public static final int DB_VERSION = 3;

    static {
        DB_PATH = AtlanPaths.internalRootPath + "UserData/";
    }

    /**
     * Opening a writable database inside the constructor runs onCreate or onUpgrade right away. A
     * SQLiteException here is only printed, and the next getWritableDatabase call tries to open
     * the file again.
     */
    public DataDBHelper(Context context) {
        super(context, DB_PATH + "sound.mdb", null, 3);
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Turned off here and again in onOpen, so both new and existing files run in
            // rollback-journal mode.
            db.disableWriteAheadLogging();
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + "sound (idx INTEGER PRIMARY KEY AUTOINCREMENT, Voice_text TEXT, data BLOB, fileExist INTEGER);");
            // Because this index is unique, a second insert with the same Voice_text fails.
            // DBmanager counts matching rows first so it can update instead.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ux01 ON " + "sound(Voice_text);");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + "RGSsound (idx INTEGER PRIMARY KEY AUTOINCREMENT, Voice_text TEXT, data BLOB, fileExist INTEGER);");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ux02 ON " + "RGSsound(Voice_text);");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + "RGSummaryErrorStr (idx INTEGER PRIMARY KEY AUTOINCREMENT, RGSErrorStr TEXT);");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ux03 ON " + "RGSummaryErrorStr(RGSErrorStr);");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("DataDBHelper", "oldVersion = " + oldVersion);
        Log.e("DataDBHelper", "newVersion = " + newVersion);
        try {
            db.beginTransaction();

            // There is no break, so cases fall through. Upgrading from version 1 creates RGSsound
            // and then RGSummaryErrorStr, while upgrading from version 2 creates only
            // RGSummaryErrorStr. IF NOT EXISTS makes each statement harmless if the table or index
            // is already there.
            switch (oldVersion) {
                case 1:
                    db.execSQL("CREATE TABLE IF NOT EXISTS "
                            + "RGSsound (idx INTEGER PRIMARY KEY AUTOINCREMENT, Voice_text TEXT, data BLOB, fileExist INTEGER);");
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ux02 ON " + "RGSsound(Voice_text);");
                case 2: // 2 -> 3
                    db.execSQL("CREATE TABLE IF NOT EXISTS "
                            + "RGSummaryErrorStr (idx INTEGER PRIMARY KEY AUTOINCREMENT, RGSErrorStr TEXT);");
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ux03 ON " + "RGSummaryErrorStr(RGSErrorStr);");
            }

            // The transaction commits only when every statement succeeded. Otherwise
            // endTransaction in the finally block rolls it back, and only an IllegalStateException
            // is caught and logged.
            db.setTransactionSuccessful();
        } catch (java.lang.IllegalStateException err) {
            Log.e("DataDBHelper", "err = " + err.toString());
        } finally {
            db.endTransaction();
        }
    }
}
