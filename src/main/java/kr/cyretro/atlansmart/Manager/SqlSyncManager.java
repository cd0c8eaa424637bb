/*
 * Keeps a lazily created singleton that downloads a named SQL script over HTTP and runs it against
 * the database obtained from RGSummaryDbHelper. The download runs asynchronously through Retrofit,
 * and the script runs inside the response callback. Failed calls, empty bodies and SQL errors end
 * quietly, with at most a printed stack trace.
 */
package kr.cyretro.atlansmart.Manager;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.scenario.RGSummaryDbHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.MapServiceApi;
import app.network.ServiceFactory;

public class SqlSyncManager {

	private static SqlSyncManager instance;

	SQLiteDatabase database;
	/**
	 * Read from the application context when the object is built, so AtlanSmart.appContext must be
	 * set before getInstance is first called.
	 */
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AtlanSmart.appContext);

	public SqlSyncManager(){
	}

	public static SqlSyncManager getInstance() {
		if (instance == null) {
			synchronized (SqlSyncManager.class) {
				// Checked again inside the lock so that two threads racing here create only one
				// instance.
				if (instance == null) {
					instance = new SqlSyncManager();
				}
			}
		}

		return instance;
	}

	public void notifyUpdated(int t) {
	}

	/**
	 * execSQL runs a single statement, so the downloaded body must hold one statement; the
	 * database handle is fetched on first use and then kept.
	 */
	private void downloadAndExecuteSql(String name) {
		ServiceFactory.createLenientService(MapServiceApi.voiceUrl).downloadFile(name).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(@androidx.annotation.NonNull Call<ResponseBody> call, @androidx.annotation.NonNull Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					ResponseBody responseBody = response.body();
					if (responseBody == null) {
						return;
					} else {
						try {
							String sql = responseBody.string();
							if( database==null ) {
								database = RGSummaryDbHelper.getInstance().getDatabase();
							}
							database.execSQL(sql);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}

			}

			@Override
			public void onFailure(@androidx.annotation.NonNull Call<ResponseBody> call, @androidx.annotation.NonNull Throwable t) {

			}
		});
	}
}
