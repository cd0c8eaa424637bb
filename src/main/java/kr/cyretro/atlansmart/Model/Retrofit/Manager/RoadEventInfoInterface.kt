/*
 * Callback contract for fetching road event information, with the result or an error delivered to
 * roadEventInfoCallback.
 */
package kr.cyretro.atlansmart.Model.Retrofit.Manager

import kr.cyretro.atlansmart.Model.Retrofit.gson.RoadEventInfoGson

interface RoadEventInfoInterface {

    interface roadEventInfoClickListener {
        fun onSingleTabUP(x: Int, y: Int) : Boolean
    }

    interface roadEventInfoCallback {
        fun onResponse(responseBody: RoadEventInfoGson)
        /**
         * The error text may be null, so handlers must allow for it.
         */
        fun onFailure(error: String?)
    }

    /**
     * 도로정보 받아오기
     *
     * @param callback
     */
    fun getRoadEventInfos(callback: roadEventInfoCallback)

}
