/*
 * Receives the Retrofit response to a trip event log request and reloads the event page of the
 * TripInfoView it was given, so the panel reflects the logged event.
 */
package kr.cyretro.atlansmart.RuntimeClass;

import androidx.annotation.NonNull;

import gsondata.ResultEventLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 주행 이벤트 로그 전송 콜백.
 * 이벤트 로그 응답 시 WebView를 재로드합니다.
 */
class EventLogCallback implements Callback<ResultEventLog> {

    final TripInfoView tripInfoView;

    EventLogCallback(TripInfoView tripInfoView) {
        this.tripInfoView = tripInfoView;
    }

    @Override
    public void onResponse(@NonNull Call<ResultEventLog> call,
                           @NonNull Response<ResultEventLog> response) {
        // The response body and status are not checked; any response, including an HTTP error,
        // triggers the reload.
        TripInfoView.reloadEventPage(tripInfoView);
    }

    /**
     * Network or conversion failures do nothing, so the event page keeps whatever it last showed.
     */
    @Override
    public void onFailure(@NonNull Call<ResultEventLog> call, @NonNull Throwable t) {
    }
}
