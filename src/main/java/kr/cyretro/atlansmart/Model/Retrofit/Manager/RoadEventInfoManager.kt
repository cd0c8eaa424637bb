package kr.cyretro.atlansmart.Model.Retrofit.Manager

import app.network.MapServiceApi
import app.network.ServiceFactory
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kr.cyretro.atlansmart.Draw.ModuleDraw
import kr.cyretro.atlansmart.Model.Retrofit.gson.RoadEventInfoGson
import kr.cyretro.atlansmart.jni.Natives
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 도로 돌발정보. Holds the server key set from the smart config or remote config, and the map tap
 * listener that MoveDrive asks before its own tap handling.
 */
class RoadEventInfoManager private constructor() : RoadEventInfoInterface {

    var roadEventInfoClickListener: RoadEventInfoInterface.roadEventInfoClickListener? = null

    /** True while road events are being fetched; map taps are not hit-tested meanwhile. */
    var isLoading: Boolean = false

    /** Event providers by their providerCd; "SC", "S" and "E" are the codes SearchVMS knows. */
    enum class ProviderCode(val providerCd: String) {
        TBS("SC"), UTIC("U"), SEOUL("S"), EX("E")
    }

    /**
     * Event causes by their mainCause; accident 2, construction 3 and block 5 as in MgrConfig's
     * VMS_EVENTTYPE_* constants.
     */
    enum class MainCauseCode(val mainCause: String) {
        ACCIDENT("2"), CONSTRUCTION("3"), EVENT("4"), ETC("5")
    }

    /**
     * 도로정보 받아오기: the events around the map centre from roadEventInfoUrl with the road event key.
     * The answered events go to the engine (command 1: count, then x, y as degrees * 2^19 and the
     * cause of each), which draws them and hit-tests taps against them (command 3) by list index.
     */
    override fun getRoadEventInfos(callback: RoadEventInfoInterface.roadEventInfoCallback) {
        isLoading = true
        ModuleDraw.getInstance().fetchMapState()
        val center = ModuleDraw.getInstance().getCenterPoint()
        ServiceFactory.createService(MapServiceApi.roadEventInfoUrl)
            .requestRoadEventInfo(roadEventInfo_AUTH_KEY, (center.getX() / 524288.0).toString(), (center.getY() / 524288.0).toString())
            .enqueue(object : Callback<RoadEventInfoGson> {
                override fun onResponse(call: Call<RoadEventInfoGson>, response: Response<RoadEventInfoGson>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        sendToEngine(body.vmsInfo?.vmsList ?: ArrayList())
                        isLoading = false
                        callback.onResponse(body)
                    } else {
                        isLoading = false
                        callback.onFailure(response.message())
                    }
                }

                override fun onFailure(call: Call<RoadEventInfoGson>, t: Throwable) {
                    isLoading = false
                    callback.onFailure(t.message)
                }
            })
    }

    private fun sendToEngine(events: List<RoadEventInfoGson.VMSInfo.RoadEventInfo>) {
        val buffer = ByteBuffer.allocate(4 + events.size * 12)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(events.size)
        for (event in events) {
            buffer.putInt(((event.coordX?.toDoubleOrNull() ?: 0.0) * 524288.0).toInt())
            buffer.putInt(((event.coordY?.toDoubleOrNull() ?: 0.0) * 524288.0).toInt())
            buffer.putInt(event.mainCause?.toIntOrNull() ?: 0)
        }
        Natives.JNIRoadEventInfo(buffer.array(), 1, null)
    }

    companion object {
        var roadEventInfo_AUTH_KEY: String = ""
        private var instance: RoadEventInfoManager? = null

        fun getInstance(): RoadEventInfoManager {
            if (instance == null) instance = RoadEventInfoManager()
            return instance!!
        }
    }
}
