/*
 * Starts three data updates through refresh: a version check that may download a multi-language
 * highway file, a remote update through MultiWaveDbManager, and a local check through
 * MultiLinePoiDbManager. The download is asynchronous, so the other two updates begin without
 * waiting for it. Its result is stored from the Retrofit callback.
 */
package kr.cyretro.atlansmart.Manager;

import androidx.annotation.NonNull;

import gsondata.HighwayMultiLang;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import kr.cyretro.atlansmart.Utils.AppLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ServiceFactory;

public class MultiLangUpdater {

	String statusText = "";

    HighwayDbManager dbManager;

	private void checkVersion() {

        dbManager = HighwayDbManager.getInstance();
        final int dbVersion = dbManager.getVersion();
		AppLog.logInfo("Displayed :: dbVersion =  ,"+dbVersion+", firebase version = "+MgrConfig.getInstance().multiLangVersion);
		// Downloads only when the configured version is higher than the stored one; an equal or
		// lower version does nothing.
		if (MgrConfig.getInstance().multiLangVersion > dbVersion)
			downloadMultiLang();
	}

	private void downloadMultiLang() {

        ServiceFactory.createLenientService(MgrConfig.getInstance().multiLangServer)
			.downloadHighwayMultiLang(MgrConfig.getInstance().multiLangFileName).enqueue(new Callback<HighwayMultiLang>() {
				@Override
				public void onFailure(@NonNull Call<HighwayMultiLang> call, @NonNull Throwable t) {
					// Failures are only printed; the stored version stays unchanged, so the next
					// refresh tries again.
					t.printStackTrace();
				}

				@Override
				public void onResponse(@NonNull Call<HighwayMultiLang> call,
					@NonNull Response<HighwayMultiLang> response) {
					// An unsuccessful response or an empty body is dropped without any log.
					if (response.isSuccessful() && response.body() != null) {
						final HighwayMultiLang info = response.body();
						AppLog.logDebug("Displayed HighwayMultiLang info = "+info.Version);
                        dbManager = HighwayDbManager.getInstance();
                        // The version is saved before the asynchronous data save starts.
                        dbManager.saveVersion(info.Version);
                        dbManager.saveDataAsync(info);

					}
				}
			});
	}

	private void runLocalSync() {
        MultiLinePoiDbManager lineDbManager = new MultiLinePoiDbManager();
        lineDbManager.checkLocalDb();
	}
	private void runRemoteSync() {
		MultiWaveDbManager waveDbManager = new MultiWaveDbManager();
		waveDbManager.requestDbUpdate();
	}

	public void refresh() {
		checkVersion();
		runRemoteSync();
		runLocalSync();
	}

}
