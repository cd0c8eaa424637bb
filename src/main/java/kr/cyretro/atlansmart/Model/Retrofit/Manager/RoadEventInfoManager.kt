package kr.cyretro.atlansmart.Model.Retrofit.Manager

/**
 * 도로 돌발정보. Holds the server key set from the smart config or remote config, and the map tap
 * listener that MoveDrive asks before its own tap handling.
 */
class RoadEventInfoManager private constructor() {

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

    companion object {
        var roadEventInfo_AUTH_KEY: String = ""
        private var instance: RoadEventInfoManager? = null

        fun getInstance(): RoadEventInfoManager {
            if (instance == null) instance = RoadEventInfoManager()
            return instance!!
        }
    }
}
