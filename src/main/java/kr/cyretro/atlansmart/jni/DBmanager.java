/*
 * Stores voice-text audio rows in the RGSsound table for the RGSUMMARY wave type and in the sound
 * table for every other type. Each call opens the database through a lazily built DataDBHelper and
 * closes and discards the helper in its finally block. Calls are serialized on the class lock.
 */
package kr.cyretro.atlansmart.jni;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import kr.cyretro.atlansmart.AtlanSmart;

public class DBmanager {
    private static final String TAG = "RROE";
    private static ExtWaveType GuideType;
    private static DataDBHelper mHelper;
    private static long mRGSoundIndex = -1;
    private static long mSoundIndex = -1;

    /**
     * Works as an upsert keyed on Voice_text. It counts the matching rows and updates when the
     * count is exactly 1; otherwise it inserts. Any exception is printed and swallowed, so the
     * caller gets no signal that the write failed.
     */
    public static synchronized void insertBlobData(String str, byte[] data, long fileExist, int extWaveType) {
        ExtWaveType type;
        SQLiteDatabase db = null;
        SQLiteStatement stmt = null;
        Cursor mCursor = null;
        int cnt = -1;

        try {
            db = openWritableDB();
            // fromInteger returns null for codes outside 1000..1007. Because every later test is
            // an == against RGSUMMARY, null and every other type go to the sound table.
            type = ExtWaveType.fromInteger(extWaveType);

            // 해당 데이터의 존재 여부 체크 -- 시작
            if (type == ExtWaveType.TYPE_EXT_WAVE_RGSUMMARY) {
                mCursor = db.rawQuery("SELECT count(*) FROM RGSsound WHERE Voice_text = ?", new String[]{str});
            } else {
                mCursor = db.rawQuery("SELECT count(*) FROM sound WHERE Voice_text = ?", new String[]{str});
            }

            if (mCursor != null) {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    cnt = mCursor.getInt(0);
                }
            }
            // 해당 데이터의 존재 여부 체크 -- 종료

            if (cnt == 1) {
                // The data column is written only when fileExist is 1. With any other value, an
                // update keeps the blob already stored and changes only fileExist.
                ContentValues value = new ContentValues();
                value.put("Voice_text", str);
                if (fileExist == 1) {
                    value.put("data", data);
                }
                value.put("fileExist", fileExist);

                db.update(type == ExtWaveType.TYPE_EXT_WAVE_RGSUMMARY ? "RGSsound" : "sound", value,
                        "Voice_text = ?", new String[]{str});
            } else {
                if (ExtWaveType.fromInteger(extWaveType) == ExtWaveType.TYPE_EXT_WAVE_RGSUMMARY) {
                    if (fileExist == 1) {
                        stmt = db.compileStatement(
                                "INSERT INTO RGSsound(idx, Voice_text, data, fileExist) VALUES (?, ?, ?, ?);");
                    } else {
                        stmt = db.compileStatement("INSERT INTO RGSsound(idx, Voice_text, fileExist) VALUES (?, ?, ?);");
                    }
                } else {
                    if (fileExist == 1) {
                        stmt = db.compileStatement(
                                "INSERT INTO sound(idx, Voice_text, data, fileExist) VALUES (?, ?, ?, ?);");
                    } else {
                        stmt = db.compileStatement("INSERT INTO sound(idx, Voice_text, fileExist) VALUES (?, ?, ?);");
                    }
                }

                // The first insert of each table in this process binds idx as null, so SQLite
                // assigns the AUTOINCREMENT key. Later inserts bind the last returned row id plus
                // 1. For example, if executeInsert returned 7, the next insert into the same table
                // uses 8. These counters live only in memory and are kept separately per table.
                long index = -1;
                if (ExtWaveType.fromInteger(extWaveType) == ExtWaveType.TYPE_EXT_WAVE_RGSUMMARY) {
                    if (mRGSoundIndex == -1) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindLong(1, mRGSoundIndex + 1);
                    }
                } else {
                    if (mSoundIndex == -1) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindLong(1, mSoundIndex + 1);
                    }
                }
                stmt.bindString(2, str);
                if (fileExist == 1) {
                    stmt.bindBlob(3, data);
                    stmt.bindLong(4, fileExist);
                } else {
                    stmt.bindLong(3, fileExist);
                }
                // executeInsert returns the new row id. If it returns -1, the stored counter goes
                // back to -1 and the next insert binds null again.
                index = stmt.executeInsert();

                if (ExtWaveType.fromInteger(extWaveType) == ExtWaveType.TYPE_EXT_WAVE_RGSUMMARY) {
                    mRGSoundIndex = index;
                } else {
                    mSoundIndex = index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            // Closing and nulling the helper makes openWritableDB build a new one on the next
            // call.
            mHelper.close();
            mHelper = null;
        }

    }

    /**
     * Builds the helper from the application context only when none is held.
     */
    private static SQLiteDatabase openWritableDB() {
        if (mHelper == null) {
            mHelper = new DataDBHelper(AtlanSmart.appContext);
        }

        SQLiteDatabase db = null;
        db = mHelper.getWritableDatabase();

        return db;
    }

    /**
     * Replaces the helper only when one is already held. With none held it only logs, and
     * openWritableDB later builds one from the application context.
     */
    public static void setContextForDBHelper(Context _context) {
        if (mHelper != null) {
            mHelper = new DataDBHelper(_context);
        }
        Log.e(TAG, "SQLite :: SoundHelperDB 설정 완료");
    }
}
