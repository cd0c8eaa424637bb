package kr.cyretro.atlansmart.Model.Retrofit.Manager

/**
 * 도로 돌발정보. Holds the server key set from the smart config or remote config, and the map tap
 * listener that MoveDrive asks before its own tap handling.
 */
class RoadEventInfoManager private constructor() {

    var roadEventInfoClickListener: RoadEventInfoInterface.roadEventInfoClickListener? = null

    companion object {
        var roadEventInfo_AUTH_KEY: String = ""
        private var instance: RoadEventInfoManager? = null

        fun getInstance(): RoadEventInfoManager {
            if (instance == null) instance = RoadEventInfoManager()
            return instance!!
        }
    }
}
