/*
 * Keeps a SQLite database at a fixed internal path, seeded on first use by copying a bundled asset
 * file of the same name. The constructor first prepares the file, copying the asset if it is
 * missing, and then opens it writable. If that open throws SQLiteException, it deletes the file
 * and opens once more, which lets onCreate build an empty schema. getInstance shares one helper,
 * while getDatabase keeps a separate static read-write connection.
 */
package kr.cyretro.atlansmart.scenario;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.atlan.AtlanPaths;

import kr.cyretro.atlansmart.AtlanSmart;

public class RGSummaryDbHelper extends SQLiteOpenHelper {
	public static RGSummaryDbHelper instance;
	
	public static final String DB_PATH = AtlanPaths.internalRootPath + "RGSummaryStr.db";
	/**
	 * Shared by all instances and opened on its own, apart from the helper's connection.
	 */
	private static SQLiteDatabase database = null;
	public static final int DATABASE_VERSION = 1;
	private final Context context;
	
	private boolean databaseExists() {
		File file = new File(DB_PATH);
		return file.exists();
	}
	
	/**
	 * Copies in 1024-byte chunks and overwrites whatever is at DB_PATH.
	 */
	private void copyDatabaseFromAssets() throws IOException {
		InputStream input = context.getAssets().open("RGSummaryStr.db");
		OutputStream output = new FileOutputStream(DB_PATH);

		byte[] buffer = new byte[1024];
		int length;
		
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		
		output.flush();
		output.close();
		input.close();
	}
  
	/**
	 * context is assigned before the first open, so the bundled copy is prepared before it.
	 */
	public RGSummaryDbHelper(Context context) {
		super(context, DB_PATH, null, DATABASE_VERSION);

		this.context = context;
		
		try {
			// An IOException is ignored here, so the open below still runs against whatever file
			// is present.
			prepareDatabase();
		} catch (IOException e) {
			
		} 
		
        try {
            getWritableDatabase();
        }
        // 엑세스 하려고 하는 DB가 정상적이지 않으면 삭제하고 다시 연다
        catch (SQLiteException e) {
            File file = new File(DB_PATH);

            // The reopen happens only if the delete succeeded; a second failure propagates to the
            // caller.
            if( file.delete() ){
                getWritableDatabase();
            }
        }
	}

	public static RGSummaryDbHelper getInstance() {
		if (instance == null) {
			synchronized (RGSummaryDbHelper.class) {
				if (instance == null) {
					instance = new RGSummaryDbHelper( AtlanSmart.appContext );
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        try {
            String sql = "CREATE TABLE IF NOT EXISTS RGSummaryStr (RGSKey INTEGER PRIMARY KEY AUTOINCREMENT, RGSStr TEXT);";
            db.execSQL(sql);

            // The unique index makes an insert of an RGSStr value that already exists fail.
            sql = "CREATE UNIQUE INDEX IF NOT EXISTS ux01 ON RGSummaryStr(RGSStr);";
            db.execSQL(sql);
        }
        catch( SQLiteException e ){}
	}

    // Exception 처리에 대한 Try Catch 및 Transaction Lock 처리
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.beginTransaction();
            // Commits an empty transaction, so an upgrade leaves the schema unchanged.
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            //if transaction is already active
        } finally {
            db.endTransaction();
        }
    }

	public void prepareDatabase() throws IOException {
        boolean dbExist = databaseExists();

        if (!dbExist) {
            // Opening creates the file and closing releases it before the asset copy overwrites
            // it.
            this.getWritableDatabase();
            this.close();

            copyDatabaseFromAssets();
        }
	}

	public SQLiteDatabase getDatabase() {
		if (database == null) {
			// NO_LOCALIZED_COLLATORS skips locale setup, so the copied file needs no locale
			// metadata.
			database = SQLiteDatabase.openDatabase(DB_PATH, null , SQLiteDatabase.OPEN_READWRITE
	                | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		return database;
	}

}
