/*
 * Handles responses for searchAllEVStations: it appends the received page to the shared station
 * list, redraws it natively and reports to the listener it was given. A NullPointerException or a
 * transport failure is reported as (true, 0, null).
 */
package kr.cyretro.atlansmart.Manager

import gsondata.Search_EV_List
import kotlin.jvm.internal.Ref
import kr.cyretro.atlansmart.STRUCT.LOCINFO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SearchAllCallback(
    private val totalCount: Ref.IntRef,
    private val listener: EvDynamicSearchManager.EvSearchListener
) : Callback<Search_EV_List> {

    override fun onResponse(call: Call<Search_EV_List>, response: Response<Search_EV_List>) {
        try {
            val searchEv: Search_EV_List? = response.body()
            val infoList: ArrayList<LOCINFO>? = searchEv?.getLocInfoList()

            // Page 1 starts a fresh list; later pages append.
            if (EvDynamicSearchManager.getPageNumEVList() == 1) {
                EvDynamicSearchManager.EVDynamicSearchInfoList.clear()
            }

            if (!infoList.isNullOrEmpty()) {
                val size = infoList.size
                for (idx in 0 until size) {
                    EvDynamicSearchManager.EVDynamicSearchInfoList.add(infoList[idx].Copy())
                }
                // Stores this page's size, not the cumulative total, and passes it to
                // applyDynamicSearchList and sendDrawCount.
                totalCount.element = infoList.size

                EvDynamicSearchManager.applyDynamicSearchList(totalCount.element)
                EvDynamicSearchManager.sendDrawCount(totalCount.element)
                EvDynamicSearchManager.setSelectedIndex(-1)
            }

            // An empty or missing body skips the redraw and reports the holder's count unchanged,
            // which is 0 for the fresh holder searchAllEVStations creates.
            listener.onUpdated(false, totalCount.element, infoList)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            listener.onUpdated(true, 0, null)
        }
    }

    override fun onFailure(call: Call<Search_EV_List>, t: Throwable) {
        listener.onUpdated(true, 0, null)
    }
}
