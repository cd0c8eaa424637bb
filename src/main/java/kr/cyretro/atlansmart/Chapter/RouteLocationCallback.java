/*
 * Handles the reply to a location-detail request for a point on the map. It turns the reply into a
 * PoiRecord pinned to that point, then acts on it according to the search chapter's route state.
 * Flags read through SearchHomeChapter's static accessors choose the outcome: start a route
 * summary to the point, or save it as the home or office destination. A failed call or an unusable
 * reply clears the request flag and shows an information popup instead.
 */
package kr.cyretro.atlansmart.Chapter;

import android.util.Log;

import androidx.annotation.NonNull;

import gsondata.LongClick_Detail;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RouteLocationCallback implements Callback<LongClick_Detail> {
    final SearchHomeChapter chapter;
    /**
     * Map coordinates given to the constructor; they replace the coordinates that come with the
     * server reply.
     */
    final float posX;
    final float posY;

    RouteLocationCallback(SearchHomeChapter chapter, float x, float y) {
        this.chapter = chapter;
        posX = x;
        posY = y;
    }

    /**
     * A transport failure is handled like an unusable reply: isRequesting is cleared, loading
     * dialogs are dismissed and the fixed information popup is shown.
     */
    @Override
    public void onFailure(@NonNull Call<LongClick_Detail> call, @NonNull Throwable t) {
        Log.e("jjj", "onFailure " + t.toString());
        SearchHomeChapter.getRouteState(chapter).isRequesting = false;
        DialogHelper.dismissDialogsAsync();
        AtlanPopupManager.getInstance().showCloseablePopup(R.string.messagebox_title_information, "위치 정보를 얻어오지 못했습니다.");
        DialogHelper.dismissDialogsAsync();
    }

    @Override
    public void onResponse(@NonNull Call<LongClick_Detail> call, @NonNull Response<LongClick_Detail> response) {
        LongClick_Detail longClickDetail = response.body();
        // A reply is usable only if the HTTP call succeeded, the body is non-null, TotCnt is
        // non-zero and the list is present; any other case goes to the error branch.
        if (response.isSuccessful() && longClickDetail != null && longClickDetail.TotCnt != 0 && longClickDetail.getList() != null) {
            PoiRecord record = longClickDetail.getList().ToUistruct_searchitem();
            // Both the POI point and the entrance point are set to the constructor's coordinates,
            // so the route targets exactly that position.
            record.poiX = posX;
            record.poiY = posY;
            record.entX = posX;
            record.entY = posY;

            // The flags are checked in this order and the first true one wins. The two register flags
            // are cleared once used; routeSelectMode is left unchanged.
            if (SearchHomeChapter.getRouteState(chapter).routeSelectMode) {
                // In route-select mode the record goes to MgrConfigCourseInfo.ChangeLocation, and
                // the route summary then starts from the config's current detail location before
                // the session is reset.
                SearchHomeChapter.getConfig(chapter).m_RpSearchState = 3;
                MgrConfigCourseInfo.getInstance().ChangeLocation(record.toLocInfo());
                RouteManager.StartRouteSummaryGuide(SearchHomeChapter.getConfig(chapter).m_stDetailLocInfo, true);
                BaseChapter.resetSession(true);
            } else if (SearchHomeChapter.getRouteState(chapter).homeRegisterMode) {
                SearchHomeChapter.getRouteState(chapter).homeRegisterMode = false;
                // Home is saved under slot 1 and office under slot 2; only the office entry is
                // stamped with registerTimeMillis before saving.
                SearchHomeChapter.getHistoryData(chapter).registerDestination(1, record);
                StateMachine.getInstance().onEvent(120);
            } else if (SearchHomeChapter.getRouteState(chapter).officeRegisterMode) {
                SearchHomeChapter.getRouteState(chapter).officeRegisterMode = false;
                record.registerTimeMillis = System.currentTimeMillis();
                SearchHomeChapter.getHistoryData(chapter).registerDestination(2, record);
                StateMachine.getInstance().onEvent(120);
            } else {
                SearchHomeChapter.getConfig(chapter).m_RpSearchState = 3;
                // In the default case the record becomes the config's detail location, and its
                // title is kept as destinationTitle before the route summary starts.
                SearchHomeChapter.getConfig(chapter).m_stDetailLocInfo = record.toLocInfo();
                SearchHomeChapter.getRouteState(chapter).destinationTitle = SearchHomeChapter.getConfig(chapter).m_stDetailLocInfo.m_szLocTitle;
                RouteManager.StartRouteSummaryGuide(SearchHomeChapter.getConfig(chapter).m_stDetailLocInfo, true);
                BaseChapter.resetSession(true);
            }
        } else {
            // isRequesting is cleared only on the error paths. The success branches leave it as
            // it is.
            SearchHomeChapter.getRouteState(chapter).isRequesting = false;
            DialogHelper.dismissDialogsAsync();
            AtlanPopupManager.getInstance().showCloseablePopup(R.string.messagebox_title_information, "위치 정보를 얻어오지 못했습니다.");
            DialogHelper.dismissDialogsAsync();
        }
    }
}
