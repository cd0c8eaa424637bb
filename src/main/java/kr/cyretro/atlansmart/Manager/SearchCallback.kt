/*
 * Handles responses for requestEVSearch. A response is dropped while a station popup is touched.
 * Otherwise the page is appended to EVDynamicSearchInfoList and redrawn through
 * applyDynamicSearchList and sendDrawCount; when the station chapter was requested, station 0 is
 * selected and the state machine moves on. A NullPointerException during handling and a transport
 * failure both clear the selection, leave the chapter flow, close the loading dialog and tell the
 * user.
 */
package kr.cyretro.atlansmart.Manager

import android.widget.Toast
import gsondata.Search_EV_List
import kotlin.jvm.internal.Ref
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.STRUCT.LOCINFO
import kr.cyretro.atlansmart.StateMachine
import kr.cyretro.atlansmart.Utils.DialogHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SearchCallback (
    private val isLoadingNeed: Boolean,
    private val totalCount: Ref.IntRef,
    private val isMoveToChapterEVStationSearch: Boolean
) :
    Callback<Search_EV_List> {
    override fun onResponse(call: Call<Search_EV_List>, response: Response<Search_EV_List>) {
        try {
            // Set by selectEVByPoint, so a response arriving after a touch does not replace the
            // single drawn station.
            if (EvDynamicSearchManager.getIsPopupTouched()) {
                if (isLoadingNeed) {
                    EvDynamicSearchManager.getCommon().isLoading = false
                    DialogHelper.dismissDialogsAsync()
                }
                return
            }

            val searchEv = response.body()
            val infoList: ArrayList<LOCINFO>? = searchEv?.getLocInfoList()

            if (EvDynamicSearchManager.getPageNumEVList() == 1) {
                EvDynamicSearchManager.EVDynamicSearchInfoList.clear()
            }
            if (infoList != null && !infoList.isEmpty()) {
                val size = infoList.size
                for (idx in 0 until size) {
                    EvDynamicSearchManager.EVDynamicSearchInfoList.add(infoList[idx].Copy())
                }
                totalCount.element = infoList.size

                // Unlike SearchAllCallback, this passes the cumulative list size.
                EvDynamicSearchManager.applyDynamicSearchList(EvDynamicSearchManager.EVDynamicSearchInfoList.size)
                EvDynamicSearchManager.sendDrawCount(EvDynamicSearchManager.EVDynamicSearchInfoList.size)

                // Turns on listener reporting for this and later responses and selects station 0.
                // It then either returns to detail with event 2 or prepares the chapter and fires
                // event 106.
                if (isMoveToChapterEVStationSearch) {
                    EvDynamicSearchManager.setUseCallbackInitEVDynamicSearchInfoList(true)
                    EvDynamicSearchManager.setSelectedIndex(0)
                    if (EvDynamicSearchManager.getCommon().returnToDetail) {
                        StateMachine.getInstance().onEvent(2)
                        EvDynamicSearchManager.getCommon().returnToDetail = false
                    } else {
                        EvDynamicSearchManager.getCommon().prepareEVStationChapter()
                        StateMachine.getInstance().onEvent(106)
                    }
                } else {
                    // In state 24, the draw count just sent is replaced by 1.
                    if (StateMachine.getInstance().getStateId() == 24) EvDynamicSearchManager.sendDrawCount(
                        1
                    )
                    EvDynamicSearchManager.setSelectedIndex(-1)
                }
            }
            val listener = EvDynamicSearchManager.getUpdateEVDSListener()
            // The listener is notified only once the chapter flag has been set, and on that branch
            // the loading dialog is not dismissed here.
            if (EvDynamicSearchManager.getUseCallbackInitEVDynamicSearchInfoList()) {
                listener?.onUpdated(false, totalCount.element, infoList)
            } else if (isLoadingNeed) {
                EvDynamicSearchManager.getCommon().isLoading = false
                DialogHelper.dismissDialogsAsync()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            // Same exit as the exception path of requestEVSearch, followed by a network message
            // dialog.
            if (isMoveToChapterEVStationSearch) {
                EvDynamicSearchManager.setSelectedIndex(-1)
                if (EvDynamicSearchManager.getCommon().returnToDetail) {
                    StateMachine.getInstance().onEvent(2)
                    EvDynamicSearchManager.getCommon().returnToDetail = false
                } else {
                    StateMachine.getInstance().onEvent(106)
                }
                val listener = EvDynamicSearchManager.getUpdateEVDSListener()
                listener?.onUpdated(true, 0, null)
            }
            if (isLoadingNeed) {
                EvDynamicSearchManager.getCommon().isLoading = false
                DialogHelper.dismissDialogsAsync()
            }
            DialogHelper.showInfoMessage(AtlanSmart.getString2(R.string.messagebox_msg_network))
        }
    }

    override fun onFailure(call: Call<Search_EV_List>, t: Throwable) {
        // Transport failure: same exit as the exception path of requestEVSearch, ending with a
        // toast.
        if (isMoveToChapterEVStationSearch) {
            EvDynamicSearchManager.setSelectedIndex(-1)
            if (EvDynamicSearchManager.getCommon().returnToDetail) {
                StateMachine.getInstance().onEvent(2)
                EvDynamicSearchManager.getCommon().returnToDetail = false
            } else {
                StateMachine.getInstance().onEvent(106)
            }
            val listener = EvDynamicSearchManager.getUpdateEVDSListener()
            listener?.onUpdated(true, 0, null)
        }
        if (isLoadingNeed) {
            EvDynamicSearchManager.getCommon().isLoading = false
            DialogHelper.dismissDialogsAsync()
        }
        Toast.makeText(
            AtlanSmart.appContext,
            AtlanSmart.getString2(R.string.toast_communication_error),
            Toast.LENGTH_LONG
        ).show()
    }
}
