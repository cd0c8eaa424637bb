package kr.cyretro.atlansmart.Model.Retrofit.gson

/**
 * 도로 돌발정보 응답. RoadEventInfo is one event as RoadEventInfoPopup shows it.
 */
class RoadEventInfoGson {

    class VMSInfo {

        class RoadEventInfo(
            val roadName: String = "",
            val eventTitle: String? = null,
            val startTime: String? = null,
            val endTime: String? = null,
            val providerCd: String? = null,
            val mainCause: String? = null
        )
    }
}
