/*
 * Receives the result of an event-log request. On a failed call it writes the request URL to the
 * debug log; a reply changes no app state.
 */
package kr.cyretro.atlansmart.Chapter;

import androidx.annotation.NonNull;

import gsondata.ResultEventLog;

import kr.cyretro.atlansmart.Utils.AppLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UrlLogCallback implements Callback<ResultEventLog> {
    final RouteSummaryChapter chapter;

    UrlLogCallback(RouteSummaryChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onFailure(@NonNull Call<ResultEventLog> call, @NonNull Throwable t) {
        AppLog.logDebug("url :: " + call.request().url());
    }

    @Override
    public void onResponse(@NonNull Call<ResultEventLog> call, @NonNull Response<ResultEventLog> response) {
        if (response.isSuccessful()) {
            response.body();
        }
    }
}
