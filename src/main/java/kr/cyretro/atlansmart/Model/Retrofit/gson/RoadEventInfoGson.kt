package kr.cyretro.atlansmart.Model.Retrofit.gson

/**
 * 도로 돌발정보 응답, in the shape of the VMS answer (gsondata.VMSInfo): a result code and the
 * events in vmsInfo.vmsList. RoadEventInfo is one event as RoadEventInfoPopup shows it, with its
 * position in degrees.
 */
class RoadEventInfoGson {

    val resultCode: String = ""
    val vmsInfo: VMSInfo? = null

    class VMSInfo {

        val vmsCnt: Int = 0
        val vmsList: ArrayList<RoadEventInfo>? = null

        class RoadEventInfo(
            val roadName: String = "",
            val eventTitle: String? = null,
            val startTime: String? = null,
            val endTime: String? = null,
            val providerCd: String? = null,
            val mainCause: String? = null,
            val coordX: String? = null,
            val coordY: String? = null
        )
    }
}
