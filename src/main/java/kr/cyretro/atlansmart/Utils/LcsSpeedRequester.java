/*
 * Sends a Retrofit request for LCS info, keyed by nLCS, to the DCS URL from EngineSettings, and on
 * each handled outcome resets the shared MgrConfig LCS speed and comparison flag.
 */
package kr.cyretro.atlansmart.Utils;

import gsondata.LCSInfo;

import java.util.concurrent.Executors;

import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import app.network.ServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LcsSpeedRequester {

    public void requestLcsAsync(int nLCS) {
        // A new cached thread pool is created for each call; the worker only builds the call and
        // enqueues it, and enqueue is itself asynchronous.
        Executors.newCachedThreadPool().execute(() -> runLcsRequest(nLCS));
    }

    private void runLcsRequest(int nLCS) {
        requestLcs(nLCS);
    }

    public void requestLcs(int nLCS) {

        MgrConfig mgrConfig = MgrConfig.getInstance();

        try {
            // Service creation can throw IllegalArgumentException, which is caught below and gets
            // the same reset as the callbacks.
            Call<LCSInfo> call = ServiceFactory.createLenientService(EngineSettings.getDcsUrl())
                    .requestLcsInfo("1385472343", 1, String.valueOf(nLCS));

            call.enqueue(new Callback<LCSInfo>() {
                @Override
                public void onResponse(@org.jetbrains.annotations.NotNull Call<LCSInfo> call,
                                       @org.jetbrains.annotations.NotNull Response<LCSInfo> response) {
                    // onResponse runs for any HTTP status, including error codes, and applies the
                    // same reset as onFailure.
                    LCSInfo result = response.body();

                    mgrConfig.nLCSSpeed = -1;
                    mgrConfig.isLCSCompare = false;

                }
                @Override
                public void onFailure(@org.jetbrains.annotations.NotNull Call<LCSInfo> call, @org.jetbrains.annotations.NotNull Throwable t) {
                    mgrConfig.nLCSSpeed = -1;
                    mgrConfig.isLCSCompare = false;
                }
            });
        } catch (IllegalArgumentException e) {
            mgrConfig.nLCSSpeed = -1;
            mgrConfig.isLCSCompare = false;
        }
    }
}
