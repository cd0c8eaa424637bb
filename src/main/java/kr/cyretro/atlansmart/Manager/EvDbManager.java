/*
 * Keeps a local EV SQLite database in step with a version number supplied from outside. After
 * setServerDbVersion, checkAndPrepare opens EV.db if it exists and hands a version check to a
 * background thread. That thread reads TB_VERSION and, when the server number is higher or the
 * file is missing, starts an asynchronous download of a zip named after the server version. The
 * zip is saved, extracted into the user data folder and deleted. The outcome is passed to
 * MgrConfig through setReadyState, which on failure also clears isLoading so a later
 * checkAndPrepare can try again.
 */
package kr.cyretro.atlansmart.Manager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.atlan.AtlanPaths;
import app.network.ServiceFactory;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.StorageUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.ZipExtractor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvDbManager
{
	private static final String TAG = "ElectricCar";
	/**
	 * Created lazily by getInstance and shared by all callers.
	 */
	private static EvDbManager instance;
	
	// Local DB file name
	private final String dbFileName = "EV.db";
	/**
	 * Together with zipExtension and serverDbVersion this forms the download name, e.g. version 12
	 * gives "EV12.zip".
	 */
	private final String dbBaseName = "EV";
	private final String zipExtension = ".zip";
	
	/**
	 * Passed to SQLiteOpenHelper; with empty onCreate and onUpgrade the helper never creates or
	 * changes tables.
	 */
	private final int helperVersion = 1;
	
	private final int initialState = 1;
	private final int missingState = 2;
	/**
	 * 0 until checkAndPrepare runs, then initialState when EV.db was opened or missingState when
	 * it was absent; checkLocalDbVersion branches on this value.
	 */
	private int state = 0;
	
	// Internal SQLite DB management
	private EvDbHelper dbHelper = null;
	private SQLiteDatabase database = null;
	
	/**
	 * Set when a check starts and cleared only by a false ready state, so calls during a running
	 * check or after a success do nothing.
	 */
	private boolean isLoading = false;
	
	/**
	 * 0 means unknown, and checkAndPrepare then returns without doing anything.
	 */
	private int serverDbVersion = 0;      // set via setServerDbVersion()
	private String downloadFileName = ""; // name of the zip file being downloaded

	public EvDbManager()
	{

	}
	
	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static EvDbManager getInstance()
	{
		if (instance == null)
		{
			synchronized (EvDbManager.class)
			{
				if (instance == null)
				{
					instance = new EvDbManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Must be given a nonzero value before checkAndPrepare has any effect.
	 */
	public void setServerDbVersion(int version)
	{
		serverDbVersion = version;
	}
	
	public void checkAndPrepare()
	{
		// No server DB version known yet
		if (serverDbVersion == 0)
		{
			AppLog.logDebugTagged(TAG, "serverDBVersion : " + serverDbVersion);
			return;
		}
		
		if (isLoading == false)
		{
			isLoading = true;
			
			File file = new File(AtlanPaths.userDataPath + dbFileName);
			
			if (file.exists() == true)
			{
				AppLog.logDebugTagged(TAG, "evFile Exists");
				
				// EV.db exists but could not be opened; it is reported ready and no version check
				// or download runs.
				if (openDatabase() == false)
				{
					// Opening the local DB failed; it is still reported as ready
					setReadyState(true);
					
					return;
				}
				
				state = initialState;
			}
			else
			{
				AppLog.logDebugTagged(TAG, "evFile Not Found!!!");
				
				state = missingState;
			}
			
			// A new pool is created on each call that starts a check.
			Executor executor = Executors.newCachedThreadPool();
			final Handler handler = new Handler(Looper.getMainLooper());
			
			executor.execute(() -> checkLocalDbVersion(handler));
		}
	}
	
	// Runs on a background thread; posts the ready state back to the main thread
	private void checkLocalDbVersion(Handler handler)
	{
		// Stays false when the table has no row, the query throws or a download was started. A
		// missing row or a failed query is reported as not ready here; after a download start
		// the download callbacks report instead.
		boolean isReady = false;
		boolean isFailed = false;
		
		if (state == initialState)
		{
			Cursor cursor = null;
			
			try
			{
				String query = "SELECT VERSION FROM TB_VERSION;";
				// database was opened by openDatabase in checkAndPrepare, which is the only way
				// state becomes initialState.
				cursor = database.rawQuery(query, null);
				
				// Only the first row of TB_VERSION is read; an empty table counts as failed.
				if (cursor.moveToNext() == true)
				{
					int localEvDBVersion = cursor.getInt(0);
					AppLog.logDebugTagged(TAG, "evLocalDBVersion : " + localEvDBVersion + ", serverDBVersion : " + serverDbVersion);
					
					// E.g. server 12 and local 10 deletes EV.db and downloads EV12.zip; server 10
					// and local 12 reports ready.
					if (serverDbVersion > localEvDBVersion)
					{
						deleteLocalFile(dbFileName);
						startDownload();
					}
					else
					{
						isReady = true;
					}
				}
				else
				{
					isFailed = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				isFailed = true;
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		else if (state == missingState)
		{
			startDownload();
		}
		
		// The lambda below needs effectively final copies of the two flags.
		final boolean finalIsReady = isReady;
		final boolean finalIsFailed = isFailed;
		// The result is handed back to the main thread's Looper.
		handler.post(() ->
		{
			if (finalIsFailed == true)
			{
				setReadyState(false);
			}
			else
			{
				notifyReady(finalIsReady);
			}
		});
	}
	
	private boolean openDatabase()
	{
		try
		{
			if (dbHelper == null)
			{
				// Built only once; later calls reuse the existing helper and database and return
				// true without reopening.
				dbHelper = new EvDbHelper(AtlanSmart.appContext, AtlanPaths.userDataPath + dbFileName, null, helperVersion);
				database = dbHelper.getReadableDatabase();
			}
			
			return true;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			
			return false;
		}
	}
	
	/**
	 * A false value is dropped; failure is reported by the download callbacks or directly by
	 * checkLocalDbVersion.
	 */
	private void notifyReady(boolean isReady)
	{
		if (isReady == true)
		{
			setReadyState(true);
		}
	}

	private void setReadyState(boolean isReady)
	{
		// A false value clears isLoading so checkAndPrepare may retry; true leaves it set, so
		// later calls are ignored.
		AppLog.logDebugTagged(TAG, "isReady : " + isReady);
		
		if (isReady == false)
		{
			isLoading = false;
		}
		
		MgrConfig.getInstance().SyncEVDBReadyState(isReady);
	}
	
	private void startDownload()
	{
		// A new downloader is built each time; it reads serverDbVersion when download runs.
		new DbDownloader().download();
	}
	
	private void deleteLocalFile(final String fileName)
	{
		// An empty name is skipped, so nothing is built from the bare user data path.
		if ("".equals(fileName) == false)
		{
			String filePath = AtlanPaths.userDataPath + fileName;
			File delFile = new File(filePath);
			
			if (delFile.exists() == true)
			{
				delFile.delete();
				AppLog.logDebug(TAG);
			}
		}
	}
	
	//---------------------------------------------------------------------------------
	
	private class DbDownloader
	{
		private DbDownloader()
		{

		}
		
		public void download()
		{
			// E.g. serverDbVersion 7 requests "EV7.zip" relative to evDBServerUrl.
			downloadFileName = dbBaseName + serverDbVersion + zipExtension;
			
			AppLog.logDebugTagged(TAG, "MgrConfig.getInstance().evDBServerUrl : " + MgrConfig.getInstance().evDBServerUrl + downloadFileName);
			
			try
			{
				// Retrofit throws IllegalArgumentException while building the service or call,
				// e.g. for a malformed base URL; the catch below reports that as not ready.
				Call<ResponseBody> call = ServiceFactory.createLenientService(MgrConfig.getInstance().evDBServerUrl).downloadFile(downloadFileName);
				
				call.enqueue(new Callback<ResponseBody>()
				{
					@Override
					public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response)
					{
						boolean result = false;
						
						// Check response.isSuccessful() and response.body()
						if (response.isSuccessful() == true && response.body() != null)
						{
							try
							{
								InputStream inputStream = response.body().byteStream();
								
								result = saveStream(inputStream);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							AppLog.logDebugTagged(TAG, "download onResponse Failed");
						}
						
						// Ready only when the body was saved and extracted without an exception.
						setReadyState(result);
					}
					
					@Override
					public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t)
					{
						AppLog.logDebugTagged(TAG, "download onFailure");
						setReadyState(false);
					}
				});
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
				setReadyState(false);
			}
		}
		
		// Saves the downloaded zip, extracts the DB from it and removes the zip again
		private boolean saveStream(InputStream inputStream)
		{
			boolean result = false;
			
			FileOutputStream outputStream = null;
			
			try
			{
				AppLog.logDebug(TAG);
				
				// Create the db folder if it does not exist
				StorageUtils.ensureDirectory(AtlanPaths.userDataPath);
				
				File localFile = new File(AtlanPaths.userDataPath + downloadFileName);
				
				if (localFile.exists() == false)
				{
					localFile.createNewFile();
				}
				
				outputStream = new FileOutputStream(AtlanPaths.userDataPath + downloadFileName);
				// The body is copied in 1024-byte chunks until read returns -1 at end of stream.
				byte[] buffer = new byte[1024];
				int count = -1;
				
				while ((count = inputStream.read(buffer)) != -1)
				{
					outputStream.write(buffer, 0, count);
				}
				
				ZipExtractor zipExtractor = new ZipExtractor(dbFileName, downloadFileName, AtlanPaths.userDataPath);
				zipExtractor.extractZip();
				
				// Reached only if writing and extraction finished without throwing.
				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The zip is deleted on both success and failure.
				deleteLocalFile(downloadFileName);
				
				if (inputStream != null)
				{
					try
					{
						inputStream.close();
					}
					catch (IOException e)
					{
						AppLog.logErrorTagged(TAG, "InputStream error :: " + e.toString());
					}
				}
				
				if (outputStream != null)
				{
					try
					{
						outputStream.close();
					}
					catch (IOException e)
					{
						AppLog.logErrorTagged(TAG, "FileOutputStream :: " + e.toString());
					}
				}
			}
			
			return result;
		}
	}
	
	// Opens the downloaded DB; no tables are created or upgraded here
	private static class EvDbHelper extends SQLiteOpenHelper
	{
		private EvDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, name, factory, version);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db)
		{
		
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		
		}
	}
}
