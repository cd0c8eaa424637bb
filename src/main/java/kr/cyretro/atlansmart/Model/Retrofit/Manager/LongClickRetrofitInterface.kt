package kr.cyretro.atlansmart.Model.Retrofit.Manager

import gsondata.LongClick_Detail

interface LongClickRetrofitInterface {

    interface longClickCallback {
        fun onResponse(responseBody: LongClick_Detail)
        fun onFailure(error: String?)
    }

}
