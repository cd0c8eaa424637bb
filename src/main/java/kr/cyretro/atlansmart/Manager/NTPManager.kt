package kr.cyretro.atlansmart.Manager

import android.util.Log
import app.network.MapServiceApi
import app.network.ServiceFactory

/**
 * Keeps the offset between the device clock and the server clock. syncTime asks the traffic
 * server once and takes its Date header against the middle of the request; on failure the last
 * offset stays. It blocks, so it runs off the main thread.
 */
class NTPManager private constructor() {

    /** The server's clock less the device's, in ms, as the last syncTime found it. */
    @Volatile
    var timeOffset: Long = 0L
        private set

    fun syncTime() {
        try {
            val requestTime = System.currentTimeMillis()
            val response = ServiceFactory.createService(MapServiceApi.trafficServerUrl).requestCttVersionInfo().execute()
            val responseTime = System.currentTimeMillis()
            val serverDate = response.headers().getDate("Date") ?: return
            timeOffset = serverDate.time - (requestTime + responseTime) / 2
        } catch (e: Exception) {
            Log.d("NTPManager", "syncTime failed: " + e.message)
        }
    }

    companion object {
        private var singleton: NTPManager? = null

        @Synchronized
        fun getInstance(): NTPManager {
            if (singleton == null) singleton = NTPManager()
            return singleton!!
        }
    }
}
