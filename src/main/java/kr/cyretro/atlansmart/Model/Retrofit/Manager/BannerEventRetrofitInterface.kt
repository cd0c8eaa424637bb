/*
 * Callback contract for fetching event banner information and downloading its image; results come
 * back through the nested listener interfaces rather than return values.
 */
package kr.cyretro.atlansmart.Model.Retrofit.Manager

import gsondata.ResultEventBannerUrl

interface BannerEventRetrofitInterface {
    interface getNoticeInfoCallback {
        /**
         * Receives the parsed event mode; failures arrive as a message instead.
         */
        fun onSuccess(evMode: ResultEventBannerUrl.SmartEventmode)
        fun onFile(message: String)
    }

    interface imgDownloadCallback {
        fun onSuccess()
        fun onFail()
    }

    interface imgSaveCallback {
        fun onSuccess()
        fun onFail()
    }

    /**
     * 공지사항 보기
     * @param callback
     */
    fun getNoticeInfo(callback: getNoticeInfoCallback)

    /**
     * 이벤트 이미지 다운로드 하기
     * @param callback
     */
    fun downloadImage(callback: imgDownloadCallback)

}
