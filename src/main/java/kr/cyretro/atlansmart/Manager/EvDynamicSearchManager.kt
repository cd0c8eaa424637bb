/*
 * Keeps the charging-station search state and relays it to the native map layer through
 * Natives.JNIEVDynamicSearch. requestEVSearch and searchAllEVStations build a request around the
 * map center or GPS position, with encrypted coordinates, and enqueue SearchCallback or
 * SearchAllCallback. Those callbacks fill EVDynamicSearchInfoList and call applyDynamicSearchList.
 * That method derives a status and slot count for each LOCINFO, and sendEVList packs the results
 * into little-endian int buffers, wrapped in data-load-finished 0 and 1. A map touch goes through
 * selectEVByPoint, which asks native for the hit index, opens the detail view and switches drawing
 * to that one station until the next full list is applied.
 */
package kr.cyretro.atlansmart.Manager

import android.widget.Toast
import gsondata.Search_EV_List
import kotlin.jvm.internal.Ref
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.Car.CarModuleDraw
import kr.cyretro.atlansmart.Common.AesCipher
import kr.cyretro.atlansmart.Common.LongBox
import kr.cyretro.atlansmart.Common.GeoPoint
import kr.cyretro.atlansmart.Draw.ModuleDraw
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType
import kr.cyretro.atlansmart.STRUCT.ChargerInfo
import kr.cyretro.atlansmart.STRUCT.LOCINFO
import kr.cyretro.atlansmart.StateMachine
import kr.cyretro.atlansmart.jni.Natives
import kr.cyretro.atlansmart.AppState
import kr.cyretro.atlansmart.Utils.DialogHelper
import app.network.ServiceFactory
import app.network.MapServiceApi as SimpleSearchInterface
import retrofit2.Call
import java.nio.ByteBuffer
import java.nio.ByteOrder

object EvDynamicSearchManager {
    /**
     * Command codes passed as the second argument of Natives.JNIEVDynamicSearch; each one is
     * paired with a little-endian int payload built by the method that sends it.
     */
    private const val SET_EVDS_COUNT = 0
    private const val SET_EVDS_DRAW_LIST = 1
    const val SET_DATA_LOAD_FINISHED = 2
    const val TOUCH_POPUP_EVENT = 3
    const val SET_SELECTED_INDEX = 4
    private const val SET_DRAW_COUNT = 5
    private const val SET_DYNAMIC_EV_INFO_ON_DRIVE = 6
    private const val SET_MAP_MOVE_END_ON_DRIVE = 7

    private val m_pCommon: AppState = AppState.getInstance()
    private val m_pConfig: MgrConfig = MgrConfig.getInstance()

    // EV동적 조회 리스트
    @JvmField
    val EVDynamicSearchInfoList = ArrayList<LOCINFO>()

    /**
     * Receives onUpdated from SearchCallback and from the error path of requestEVSearch; while
     * null, those notifications are dropped.
     */
    private var updateEVDSListener: EvSearchListener? = null

    private var EVDynamicSearchFilterOption_eCC: Int = 0

    private var isMapMoveEnd: Boolean = false
    /**
     * Set true by selectEVByPoint; while true, SearchCallback discards responses and only closes
     * the loading dialog.
     */
    private var isPopupTouched: Boolean = false
    /**
     * Mirrors the last value pushed by updateDrawingEVDSOnDrive; setIsDrawingEVDSOnDrive changes
     * it without notifying native.
     */
    private var isDrawingEVDSOnDrive: Boolean = true

    private var isDataLoadFinished: Boolean = false
    /**
     * Agency bitmask kept by updateFilterOption, where 4194303 is its allOn value.
     */
    private var agency: Int = 0
    /**
     * -1 means no selection; setSelectedIndex pushes every change to native, while selectEVByPoint
     * writes it directly.
     */
    private var selectedIndex: Int = -1

    // Station drawn alone by sendSingleLocInfo; null while the full list is drawn.
    private var singleDrawnLocInfo: LOCINFO? = null

    /**
     * Page requested from the server; page 1 makes both callbacks clear the list before appending,
     * and applyDynamicSearchList resets it to 1 when it clears everything.
     */
    private var pageNumEVList: Int = 1
    /**
     * Passed unchanged as a request argument to both search endpoints.
     */
    private var useDynamicSearch: Int = 1
    /**
     * Set true by SearchCallback when it enters the station chapter; from then on SearchCallback
     * reports every response to updateEVDSListener.
     */
    private var useCallbackInitEVDynamicSearchInfoList: Boolean = false

    fun getCommon(): AppState = m_pCommon

    /**
     * Walks as many rows as the UI agency string array has and ORs in fixed bits for each checked
     * row. Row 14 adds 512|1024|524288|64|262144 = 788032, and row 15 adds 128|256 = 384, the same
     * values updateFilterOption uses. Rows past 15 all give 16384. With nothing checked, the
     * result is 0.
     */
    private fun buildFilterMask(): Int {
        val arrayLength = AtlanSmart.getStringArray2(R.array.ev_agency_cate_UI_All_List).size
        var result = 0
        for (index in 0 until arrayLength) {
            if (AgencyFilterState.getInstance()!!.isItemChecked(index)) {
                result =
                    when (index) {
                        0 -> result or 1
                        1 -> result or 2
                        2 -> result or 32
                        3 -> result or 4
                        4 -> result or 1048576
                        5 -> result or 65536
                        6 -> result or 32768
                        7 -> result or 131072
                        8 -> result or 2097152
                        9 -> result or 16
                        10 -> result or 8
                        11 -> result or 2048
                        12 -> result or 4096
                        13 -> result or 8192
                        14 -> (result or 512) or 1024 or 524288 or 64 or 262144
                        15 -> result or 128 or 256
                        else -> result or 16384
                    }
            }
        }
        return result
    }

    /**
     * Null or empty text counts as 0; any other text must be a decimal integer, or toInt throws
     * NumberFormatException.
     */
    private fun parseCount(value: String?): Int =
        if (value == null || value == "") 0 else value.toInt()

    /**
     * Pushes a 0/1 flag under SET_DATA_LOAD_FINISHED; the send helpers call it with 0 before and 1
     * after an update, so native sees the change as one step.
     */
    private fun sendDataLoadFinished(value: Int) {
        val byteBuffer = ByteBuffer.allocate(4)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putInt(value)
        Natives.JNIEVDynamicSearch(byteBuffer.array(), SET_DATA_LOAD_FINISHED, null)
        byteBuffer.clear()
    }

    /**
     * Announces how many records the following SET_EVDS_DRAW_LIST buffer holds.
     */
    private fun sendCount(value: Int) {
        val byteBuffer = ByteBuffer.allocate(4)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putInt(value)
        Natives.JNIEVDynamicSearch(byteBuffer.array(), SET_EVDS_COUNT, null)
        byteBuffer.clear()
    }

    /**
     * Packs each entry as 24 bytes: six little-endian ints for agency, x, y, representative charge
     * type, charge type and possible count, so 3 stations make a 72-byte array. The count goes out
     * before the list, and both sit inside a load-finished 0/1 pair. An empty list sends count 0
     * and a zero-length buffer.
     */
    private fun sendEVList(list: ArrayList<ChargerInfo>) {
        sendDataLoadFinished(0)
        val list2 = list
        val listSize = list2.size
        sendCount(listSize)

        val byteBuffer = ByteBuffer.allocate(listSize * 24)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.position(0)

        for (index in 0 until listSize) {
            val chargerInfo = list2[index]
            byteBuffer.putInt(chargerInfo.evAgency)
            byteBuffer.putInt(chargerInfo.evPoint.getX())
            byteBuffer.putInt(chargerInfo.evPoint.getY())
            byteBuffer.putInt(chargerInfo.representativeChargeType)
            byteBuffer.putInt(chargerInfo.evChargeType)
            byteBuffer.putInt(chargerInfo.dynamicPossibleCount)
        }
        Natives.JNIEVDynamicSearch(byteBuffer.array(), SET_EVDS_DRAW_LIST, null)
        byteBuffer.clear()
        sendDataLoadFinished(1)
    }

    fun setEVDynamicSearchFilterOption_eCC(value: Int) {
        EVDynamicSearchFilterOption_eCC = value
    }

    // 동적 api 에서 받은 값으로 list 새로 세팅
    fun applyDynamicSearchList(cnt: Int) {
        var status: Int
        var chargerStatus: Int
        var remainCnt = 0
        val list = ArrayList<ChargerInfo>()
        // Any full-list apply leaves single-station mode, so selectEVByPoint indexes
        // EVDynamicSearchInfoList again.
        singleDrawnLocInfo = null
        // A cnt of -1 or an empty list resets everything: the page goes back to 1, the selection
        // to -1 and the draw count to 0. Each LOCINFO is cleared before the list itself, and an
        // empty buffer is sent. Any other cnt is only a trigger, and the whole list is converted
        // whatever its size.
        if (cnt == -1 || EVDynamicSearchInfoList.isEmpty()) {
            pageNumEVList = 1
            setSelectedIndex(-1)
            sendDrawCount(0)
            for (index in EVDynamicSearchInfoList.indices) {
                EVDynamicSearchInfoList[index].clear()
            }
            EVDynamicSearchInfoList.clear()
            sendEVList(list)
            return
        }
        var index2 = 0
        // Converts entries in list order and numbers them 0, 1, 2 with index2, so a native hit
        // index maps back to the same list position.
        for (locInfo in EVDynamicSearchInfoList) {
            // 1 when the fast count parses above 0, otherwise 2, including for null or empty text.
            val hasFastCnt = if (parseCount(locInfo.m_eFastCnt) > 0) 1 else 2
            // First-pass status. With a representative status, element 1 equal to 0 gives 0, else
            // element 0 equal to 1 gives 1, else 2. Without one, a missing input time gives 0;
            // otherwise fast > 0 gives 1, slow > 0 gives 2 and both give 3, for example fast "2"
            // with slow "5" gives 3.
            status = if (locInfo.m_eStationRepresentativeStatus != null && locInfo.m_eStationRepresentativeStatus.isNotEmpty()) {
                if (locInfo.m_eStationRepresentativeStatus!![1].toInt() == 0) {
                    0
                } else if (locInfo.m_eStationRepresentativeStatus!![0].toInt() == 1) {
                    1
                } else {
                    2
                }
            } else if (locInfo.m_eInputTime.isNullOrEmpty()) {
                0
            } else {
                var tmpStatus = 0
                if (!locInfo.m_eFastCnt.isNullOrEmpty() && locInfo.m_eFastCnt.toInt() > 0)
                    tmpStatus = 1
                if (!locInfo.m_eSlowCnt.isNullOrEmpty() && locInfo.m_eSlowCnt.toInt() > 0)
                    tmpStatus = if (tmpStatus == 1) 3 else 2
                tmpStatus
            }

            // A missing agency ID defaults to 1.
            val aId = if (!locInfo.m_eAID.isNullOrEmpty()) locInfo.m_eAID.toInt() else 1
            var slotCnt: Int

            // Second pass: a representative status overrides the first-pass value through the
            // table below, where unlisted codes keep the 1 or 2 from the first pass, and it takes
            // the slot count directly from element 2.
            if (locInfo.m_eStationRepresentativeStatus != null && locInfo.m_eStationRepresentativeStatus.isNotEmpty()) {
                status =
                    when (locInfo.m_eStationRepresentativeStatus!![1].toInt()) {
                        0 -> 0
                        1 -> -4
                        3 -> -2
                        4 -> -6
                        5 -> -5
                        6 -> -3
                        else -> status
                    }
                slotCnt = locInfo.m_eStationRepresentativeStatus!![2].toInt()
            } else {
                // Possible-count texts hold a number followed by the dynamic_unit string, and
                // indexOf gives where the unit starts (-1 if it is absent). For "12" followed by
                // the unit, the index is 2 and the prefix "12" becomes slotCnt 12.
                chargerStatus = if (!locInfo.m_eFastChargerPossiCntTxt.isNullOrEmpty())
                    locInfo.m_eFastChargerPossiCntTxt!!.indexOf(AtlanSmart.getString2(R.string.dynamic_unit))
                else -1

                remainCnt = if (!locInfo.m_eSlowChargerPossiCntTxt.isNullOrEmpty())
                    locInfo.m_eSlowChargerPossiCntTxt!!.indexOf(AtlanSmart.getString2(R.string.dynamic_unit))
                else -1

                when (status) {
                    1 -> {
                        // A unit that is missing or at position 0 leaves no number: status becomes
                        // -1 for empty text and 0 otherwise.
                        if (chargerStatus < 1) {
                            status = if (locInfo.m_eFastChargerPossiCntTxt.isNullOrEmpty()) -1 else 0
                            slotCnt = 0
                        } else {
                            slotCnt = locInfo.m_eFastChargerPossiCntTxt!!.substring(
                                0,
                                chargerStatus
                            ).toInt()
                        }
                    }

                    2 -> {
                        // Same as the fast case with the outcomes swapped: empty slow text gives
                        // 0, and non-empty text without a number gives -1.
                        if (remainCnt < 1) {
                            status = if (locInfo.m_eSlowChargerPossiCntTxt.isNullOrEmpty()) 0 else -1
                            slotCnt = 0
                        } else {
                            slotCnt = locInfo.m_eSlowChargerPossiCntTxt!!.substring(
                                0,
                                remainCnt
                            ).toInt()
                        }
                    }

                    3 -> {
                        // With both kinds counted, the fast number wins if present, else the slow
                        // one, and status collapses to 1 or 2 to match the count used.
                        if (chargerStatus > 0) {
                            slotCnt = locInfo.m_eFastChargerPossiCntTxt!!.substring(
                                0,
                                chargerStatus
                            ).toInt()
                            status = 1
                        } else if (remainCnt > 0) {
                            slotCnt = locInfo.m_eSlowChargerPossiCntTxt!!.substring(
                                0,
                                remainCnt
                            ).toInt()
                            status = 2
                        } else {
                            status = if (locInfo.m_eFastChargerPossiCntTxt.isNullOrEmpty()) 0 else -1
                            slotCnt = 0
                        }
                    }

                    0, 4, 5, 6 -> {
                        slotCnt = 0
                    }

                    else -> {
                        status = 0
                        slotCnt = 0
                    }
                }
            }

            // Scales the POI coordinates by 524288 and truncates to ints, for example 127.5 gives
            // 66846720; requestEVSearch divides by the same factor.
            val ptx = locInfo.m_nPoiCoordX * 524288.0
            val pty = locInfo.m_nPoiCoordY * 524288.0

            list.add(
                ChargerInfo(
                    index2++,
                    locInfo.m_eSID,
                    aId,
                    GeoPoint(ptx.toInt(), pty.toInt()),
                    status,
                    hasFastCnt,
                    slotCnt
                )
            )
        }
        // The draw count is not sent here; the callers follow with sendDrawCount.
        sendEVList(list)
    }

    /**
     * Draws one station alone. It derives status, slot count and hasFastCharger the same way
     * applyDynamicSearchList does and sends a one-entry list with index 0. It then records the
     * station in singleDrawnLocInfo, clears the selection and sets the draw count to 1. The
     * station stays the only one drawn until the next applyDynamicSearchList.
     */
    fun sendSingleLocInfo(locInfo: LOCINFO) {
        val list = ArrayList<ChargerInfo>()
        val hasFastCharger = if (parseCount(locInfo.m_eFastCnt) > 0) 1 else 2
        var status: Int = if (locInfo.m_eStationRepresentativeStatus != null && locInfo.m_eStationRepresentativeStatus.isNotEmpty()) {
            if (locInfo.m_eStationRepresentativeStatus!![1].toInt() == 0) {
                0
            } else if (locInfo.m_eStationRepresentativeStatus!![0].toInt() == 1) {
                1
            } else {
                2
            }
        } else if (locInfo.m_eInputTime.isNullOrEmpty()) {
            0
        } else {
            var tmpStatus = 0
            if (!locInfo.m_eFastCnt.isNullOrEmpty() && locInfo.m_eFastCnt.toInt() > 0)
                tmpStatus = 1
            if (!locInfo.m_eSlowCnt.isNullOrEmpty() && locInfo.m_eSlowCnt.toInt() > 0)
                tmpStatus = if (tmpStatus == 1) 3 else 2
            tmpStatus
        }

        val aId = if (!locInfo.m_eAID.isNullOrEmpty()) locInfo.m_eAID.toInt() else 1
        var slotCnt: Int

        // Same representative-status override table as in applyDynamicSearchList.
        if (locInfo.m_eStationRepresentativeStatus != null && locInfo.m_eStationRepresentativeStatus.isNotEmpty()) {
            status =
                when (locInfo.m_eStationRepresentativeStatus!![1].toInt()) {
                    0 -> 0
                    1 -> -4
                    3 -> -2
                    4 -> -6
                    5 -> -5
                    6 -> -3
                    else -> status
                }
            slotCnt = locInfo.m_eStationRepresentativeStatus!![2].toInt()
        } else {
            val chargerStatus = if (!locInfo.m_eFastChargerPossiCntTxt.isNullOrEmpty())
                locInfo.m_eFastChargerPossiCntTxt!!.indexOf(AtlanSmart.getString2(R.string.dynamic_unit))
            else -1

            val remainCnt = if (!locInfo.m_eSlowChargerPossiCntTxt.isNullOrEmpty())
                locInfo.m_eSlowChargerPossiCntTxt!!.indexOf(AtlanSmart.getString2(R.string.dynamic_unit))
            else -1

            when (status) {
                1 -> {
                    if (chargerStatus < 1) {
                        status = if (locInfo.m_eFastChargerPossiCntTxt.isNullOrEmpty()) -1 else 0
                        slotCnt = 0
                    } else {
                        slotCnt = locInfo.m_eFastChargerPossiCntTxt!!.substring(
                            0,
                            chargerStatus
                        ).toInt()
                    }
                }

                2 -> {
                    if (remainCnt < 1) {
                        status = if (locInfo.m_eSlowChargerPossiCntTxt.isNullOrEmpty()) 0 else -1
                        slotCnt = 0
                    } else {
                        slotCnt = locInfo.m_eSlowChargerPossiCntTxt!!.substring(
                            0,
                            remainCnt
                        ).toInt()
                    }
                }

                3 -> {
                    if (chargerStatus > 0) {
                        slotCnt = locInfo.m_eFastChargerPossiCntTxt!!.substring(
                            0,
                            chargerStatus
                        ).toInt()
                        status = 1
                    } else if (remainCnt > 0) {
                        slotCnt = locInfo.m_eSlowChargerPossiCntTxt!!.substring(
                            0,
                            remainCnt
                        ).toInt()
                        status = 2
                    } else {
                        status = if (locInfo.m_eFastChargerPossiCntTxt.isNullOrEmpty()) 0 else -1
                        slotCnt = 0
                    }
                }

                0, 4, 5, 6 -> {
                    slotCnt = 0
                }

                else -> {
                    status = 0
                    slotCnt = 0
                }
            }
        }

        val ptx = locInfo.m_nPoiCoordX * 524288.0
        val pty = locInfo.m_nPoiCoordY * 524288.0
        list.add(
            ChargerInfo(
                0,
                locInfo.m_eSID,
                aId,
                GeoPoint(ptx.toInt(), pty.toInt()),
                status,
                hasFastCharger,
                slotCnt
            )
        )
        sendEVList(list)
        // Set after sendEVList; while it is non-null, selectEVByPoint accepts only native index 0
        // and resolves it to this station.
        singleDrawnLocInfo = locInfo
        setSelectedIndex(-1)
        sendDrawCount(1)
    }

    /**
     * Changes only the local flag; sendMapMoveEnd also notifies native.
     */
    fun setIsMapMoveEnd(value: Boolean) {
        isMapMoveEnd = value
    }

    /**
     * Pushes the flag as 1 or 0 under SET_MAP_MOVE_END_ON_DRIVE, then stores it locally.
     */
    fun sendMapMoveEnd(value: Boolean) {
        val byteBuffer = ByteBuffer.allocate(4)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putInt(if (value) 1 else 0)
        Natives.JNIEVDynamicSearch(byteBuffer.array(), SET_MAP_MOVE_END_ON_DRIVE, null)
        byteBuffer.clear()
        isMapMoveEnd = value
    }

    fun setPageNumEVList(value: Int) {
        pageNumEVList = value
    }

    /**
     * Only this setter and selectEVByPoint change the flag here, and SearchCallback ignores
     * results until it is false again.
     */
    fun setIsPopupTouched(value: Boolean) {
        isPopupTouched = value
    }

    /**
     * Stores the index and sends it as a 4-byte little-endian int inside a load-finished 0/1 pair;
     * -1 clears the selection.
     */
    fun setSelectedIndex(value: Int) {
        selectedIndex = value
        val byteBuffer = ByteBuffer.allocate(4)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putInt(value)
        sendDataLoadFinished(0)
        Natives.JNIEVDynamicSearch(byteBuffer.array(), SET_SELECTED_INDEX, null)
        sendDataLoadFinished(1)
        byteBuffer.clear()
    }

    fun setUpdateEVDSListener(value: EvSearchListener?) {
        updateEVDSListener = value
    }

    fun setUseCallbackInitEVDynamicSearchInfoList(value: Boolean) {
        useCallbackInitEVDynamicSearchInfoList = value
    }

    fun setUseDynamicSearch(value: Int) {
        useDynamicSearch = value
    }

    /**
     * Sends the touch position as two little-endian ints and reads back the station index from the
     * 4-byte output array. It returns false for a negative index, an empty list, or an index out
     * of range: in single-station mode only 0 is accepted, otherwise 0 ≤ index < list size. On
     * success it fills the detail info, redraws just that station, opens the detail view and marks
     * the popup as touched.
     */
    fun selectEVByPoint(clickPos: GeoPoint): Boolean {
        val localBuffer = ByteBuffer.allocate(8)
        localBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val remoteBuffer = ByteBuffer.allocate(4)
        remoteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        localBuffer.putInt(clickPos.getX())
        localBuffer.putInt(clickPos.getY())
        Natives.JNIEVDynamicSearch(localBuffer.array(), TOUCH_POPUP_EVENT, remoteBuffer.array())
        // Reads from position 0 as little-endian, matching the order set on the buffer.
        val selIdx = remoteBuffer.int
        localBuffer.clear()
        remoteBuffer.clear()

        val drawnLocInfo = singleDrawnLocInfo
        // Checked before the single-mode test, so a touch in single mode also fails when the list
        // is empty.
        if (selIdx <= -1 || EVDynamicSearchInfoList.size <= 0) {
            return false
        }
        if (if (drawnLocInfo != null) selIdx > 0 else selIdx >= EVDynamicSearchInfoList.size) {
            return false
        }

        selectedIndex = selIdx

        val locInfo = drawnLocInfo ?: EVDynamicSearchInfoList[selectedIndex]
        val config = m_pConfig
        config.m_stDetailLocInfo = locInfo.Copy()

        // Switches drawing to this station; this also calls setSelectedIndex(-1), so selectedIndex
        // is -1 again by the time the method returns.
        sendSingleLocInfo(locInfo)

        // The title becomes the name, a space and the subtitle; with an empty name, the stored
        // title is kept.
        if (config.m_stDetailLocInfo.m_PName != "") {
            config.m_stDetailLocInfo.m_szLocTitle =
                config.m_stDetailLocInfo.m_PName + " " + config.m_stDetailLocInfo.m_szLocSubTitle
        }

        // State 6 sets search state 3 and state 97 sets 4; any other state leaves m_RpSearchState
        // unchanged.
        if (StateMachine.getInstance().getStateId() == 6) {
            config.m_RpSearchState = 3
        } else if (StateMachine.getInstance().getStateId() == 97) {
            config.m_RpSearchState = 4
        }

        val common = m_pCommon
        common.hideDetailPopup()

        ModuleDraw.getInstance().moveToLocation(config.m_stDetailLocInfo)
        common.openDetail(config.m_stDetailLocInfo)
        // Keeps later SearchCallback responses from redrawing the list over this station.
        setIsPopupTouched(true)

        return true

    }

    fun getAgency(): Int = agency

    fun getEVDynamicSearchFilterOption_eCC(): Int = EVDynamicSearchFilterOption_eCC

    fun getEVDynamicSearchInfoList(): ArrayList<LOCINFO> = EVDynamicSearchInfoList

    fun getPageNumEVList(): Int = pageNumEVList

    fun getSelectedIndex(): Int = selectedIndex

    fun getUpdateEVDSListener(): EvSearchListener? = updateEVDSListener

    fun getUseCallbackInitEVDynamicSearchInfoList(): Boolean = useCallbackInitEVDynamicSearchInfoList

    fun getUseDynamicSearch(): Int = useDynamicSearch

    /**
     * Error reports here always pass size 0 and a null list; success passes the page just
     * received, which can be null or empty.
     */
    interface EvSearchListener {
        fun onUpdated(isError: Boolean, updatedSize: Int, list: ArrayList<LOCINFO>?)
    }

    fun getIsDrawingEVDSOnDrive(): Boolean = isDrawingEVDSOnDrive

    fun getIsMapMoveEnd(): Boolean = isMapMoveEnd

    fun getIsPopupTouched(): Boolean = isPopupTouched

    /**
     * Searches around the map center or the GPS position without entering the station chapter.
     */
    fun searchEVAroundCenter(isLoadingNeed: Boolean, setAroundCenterMapPos: Boolean) {
        requestEVSearch(isLoadingNeed, setAroundCenterMapPos, isMoveToChapterEVStationSearch = false)
    }

    /**
     * Builds and enqueues a station search. setAroundCenterMapPos picks the ModuleDraw center over
     * the last GPS fix. The agency mask and the electric charge type choose between the unfiltered
     * and filtered endpoints. The response goes to SearchCallback with the same loading and
     * chapter flags, and any exception while building or enqueuing falls through to the error
     * handling after the try.
     */
    fun requestEVSearch(isLoadingNeed: Boolean, setAroundCenterMapPos: Boolean, isMoveToChapterEVStationSearch: Boolean) {
        val evTypeAll: String = AtlanSmart.getString2(R.string.ev_type_all)

        val common: MgrConfig = m_pConfig
        val cipher: AesCipher = common.m_cipher
        val mapCenterPos: GeoPoint =
            ModuleDraw.getInstance().getCenterPoint().let { GeoPoint(it) }

        // Divides by 524288, undoing the scaling in applyDynamicSearchList; the division is done
        // in Float and then widened to Double.
        val baseCenterLon: Double =
            if (setAroundCenterMapPos) {
                (mapCenterPos.getX() / 524288.0f).toDouble()
            } else {
                common.m_GpsInfo.lon
            }

        val baseCenterLat: Double =
            if (setAroundCenterMapPos) {
                (mapCenterPos.getY() / 524288.0f).toDouble()
            } else {
                common.m_GpsInfo.lat
            }

        // convertCoordinate writes its result into this box, and only the value is sent, as a
        // request argument.
        val kGRS80Lon: LongBox = LongBox()
        EngineSettings.convertCoordinate(
            baseCenterLon,
            baseCenterLat,
            kGRS80Lon
        )

        val allFilterBit: Int = buildFilterMask()
        val naviModeType: Int = common.naviMode.getChargeTypeByModeType(
            NaviModeType.ELECTRIC,
            0
        )
        // Holder shared with SearchCallback, which stores the received page size in it.
        val responseCount: Ref.IntRef = Ref.IntRef()

        try {
            val searchService: SimpleSearchInterface =
                ServiceFactory.createLenientService(EngineSettings.getSearchUrl())
            val searchCall: Call<Search_EV_List>

            // 모두 선택된 경우
            if (allFilterBit == 4194303 && naviModeType == 0) {
                // Reached only when the mask equals 4194303, the allOn value of
                // updateFilterOption, and the charge type is 0. Coordinates are padded to the
                // cipher block size and encrypted before sending.
                val encodedLon: String = cipher.encrypt(cipher.padToBlockSize(baseCenterLon.toString()))
                val encodedLat: String = cipher.encrypt(cipher.padToBlockSize(baseCenterLat.toString()))
                val kGRS80LonValue: Long = kGRS80Lon.value

                // The unfiltered endpoint takes no charge-type or mask argument. The last argument
                // is the key's first 10 characters; a shorter key throws inside the try and takes
                // the error path below.
                searchCall = searchService.GetEvSearchAllList(
                    evTypeAll,
                    2,
                    1,
                    0,
                    pageNumEVList,
                    0,
                    "300.0",
                    encodedLon,
                    encodedLat,
                    50,
                    kGRS80LonValue,
                    2,
                    common.m_nUserCode,
                    common.getLanguage(),
                    common.m_nProgramVersion.toString(),
                    1000,
                    "1",
                    useDynamicSearch,
                    2,
                    MgrConfig.getInstance().weatherAuthKey.substring(0, 10)
                )
            } else {
                // 일부 선택된 경우
                val encodedLon: String = cipher.encrypt(cipher.padToBlockSize(baseCenterLon.toString()))
                val encodedLat: String = cipher.encrypt(cipher.padToBlockSize(baseCenterLat.toString()))
                val kGRS80LonValue: Long = kGRS80Lon.value

                // The filtered endpoint takes the same arguments plus the charge type and agency
                // mask before useDynamicSearch.
                searchCall = searchService.GetEvSearchList(
                    evTypeAll,
                    2,
                    1,
                    0,
                    pageNumEVList,
                    0,
                    "300.0",
                    encodedLon,
                    encodedLat,
                    50,
                    kGRS80LonValue,
                    2,
                    common.m_nUserCode,
                    common.getLanguage(),
                    common.m_nProgramVersion.toString(),
                    1000,
                    "1",
                    naviModeType,
                    allFilterBit,
                    useDynamicSearch,
                    2,
                    MgrConfig.getInstance().weatherAuthKey.substring(0, 10)
                )
            }

            // The loading dialog appears only once the call object exists; SearchCallback or the
            // catch path closes it.
            if (isLoadingNeed) {
                m_pCommon.isLoading = true
                DialogHelper.showLoadingAsync()
            }

            // 콜백 등록
            searchCall.enqueue(
                SearchCallback(
                    isLoadingNeed,
                    responseCount,
                    isMoveToChapterEVStationSearch
                )
            )
            // A successful enqueue returns here, so the code below runs only after an exception.
            return

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 예외 발생 (네트워크 에러)
        if (isMoveToChapterEVStationSearch) {
            // When the chapter was requested, clears the selection and leaves through event 2 if
            // returning to detail (resetting that flag), or through event 106 otherwise, then
            // reports the error.
            setSelectedIndex(-1)
            if (m_pCommon.returnToDetail) {
                StateMachine.getInstance().onEvent(2)
                m_pCommon.returnToDetail = false
            } else {
                StateMachine.getInstance().onEvent(106)
            }
            updateEVDSListener?.onUpdated(true, 0, null)
        }
        if (isLoadingNeed) {
            m_pCommon.isLoading = false
            DialogHelper.dismissDialogsAsync()
        }
        Toast.makeText(
            AtlanSmart.appContext,
            AtlanSmart.getString2(R.string.toast_communication_error),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Sends the same request as the unfiltered branch of requestEVSearch, centered on the
     * CarModuleDraw map center and with 20 where that branch sends 50. It always ignores the
     * agency filter, and results go to the given listener through SearchAllCallback, with no
     * loading dialog and no state change.
     */
    fun searchAllEVStations(initAroundCenterPos: Boolean, listener: EvSearchListener) {
        val evTypeAll: String = AtlanSmart.appContext.getString(R.string.ev_type_all)
        val common: MgrConfig = m_pConfig
        val cipher: AesCipher = common.m_cipher

        val mapCenterPos: GeoPoint = CarModuleDraw.getInstance().getCenterPoint().let { GeoPoint(it) }

        val baseCenterLon: Double = if (initAroundCenterPos) {
            (mapCenterPos.getX() / 524288.0f).toDouble()
        } else {
            common.m_GpsInfo.lon
        }
        val baseCenterLat: Double = if (initAroundCenterPos) {
            (mapCenterPos.getY() / 524288.0f).toDouble()
        } else {
            common.m_GpsInfo.lat
        }

        val kGRS80Lon: LongBox = LongBox()
        EngineSettings.convertCoordinate(baseCenterLon, baseCenterLat, kGRS80Lon)

        val responseCount: Ref.IntRef = Ref.IntRef()
        try {
            val searchService: SimpleSearchInterface =
                ServiceFactory.createLenientService(EngineSettings.getSearchUrl())
            val encodedLon: String = cipher.encrypt(cipher.padToBlockSize(baseCenterLon.toString()))
            val encodedLat: String = cipher.encrypt(cipher.padToBlockSize(baseCenterLat.toString()))

            val searchCall: Call<Search_EV_List> = searchService.GetEvSearchAllList(
                evTypeAll,
                2,
                1,
                0,
                pageNumEVList,
                0,
                "300.0",
                encodedLon,
                encodedLat,
                20,
                kGRS80Lon.value,
                2,
                common.m_nUserCode,
                common.getLanguage(),
                common.m_nProgramVersion.toString(),
                1000,
                "1",
                useDynamicSearch,
                2,
                MgrConfig.getInstance().weatherAuthKey.substring(0, 10)
            )
            searchCall.enqueue(SearchAllCallback(responseCount, listener))
        } catch (e: Exception) {
            e.printStackTrace()
            // Build or enqueue errors go straight to the caller's listener.
            listener.onUpdated(true, 0, null)
        }
    }

    fun setAgency(value: Int) {
        agency = value
    }

    fun setIsDrawingEVDSOnDrive(value: Boolean) {
        isDrawingEVDSOnDrive = value
    }

    /**
     * Pushes the flag as 1 or 0 under SET_DYNAMIC_EV_INFO_ON_DRIVE and keeps the local copy in
     * step.
     */
    fun updateDrawingEVDSOnDrive(value: Boolean) {
        val byteBuffer = ByteBuffer.allocate(4)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putInt(if (value) 1 else 0)
        Natives.JNIEVDynamicSearch(byteBuffer.array(), SET_DYNAMIC_EV_INFO_ON_DRIVE, null)
        byteBuffer.clear()
        isDrawingEVDSOnDrive = value
    }

    /**
     * Toggles one agency's bit, using the same row-to-bit table as buildFilterMask. If agency
     * already equals that single bit, the result goes back to 4194303 whatever isAdd says.
     * Otherwise a full mask is first reset to 0, so the first pick selects only that agency: from
     * allOn, adding id 1 gives 0 or 2 = 2, and with agency 3, removing id 0 gives 3 and not 1 = 2.
     */
    fun updateFilterOption(agencyId: Int, isAdd: Boolean) {
        val bit = when (agencyId) {
            0 -> 1
            1 -> 2
            2 -> 32
            3 -> 4
            4 -> 1048576
            5 -> 65536
            6 -> 32768
            7 -> 131072
            8 -> 2097152
            9 -> 16
            10 -> 8
            11 -> 2048
            12 -> 4096
            13 -> 8192
            14 -> 788032
            15 -> 384
            else -> 16384
        }

        val allOn = 4194303
        var newAgency = allOn
        if (bit != allOn && agency != bit) {
            if (agency == allOn) setAgency(0)
            newAgency = if (isAdd) agency or bit else agency and bit.inv()
        }

        setAgency(newAgency)
    }

    /**
     * Sends how many stations native should draw, inside a load-finished 0/1 pair;
     * applyDynamicSearchList sends 0 on reset and sendSingleLocInfo sends 1.
     */
    fun sendDrawCount(cnt: Int) {
        val byteBuffer = ByteBuffer.allocate(4)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putInt(cnt)
        sendDataLoadFinished(0)
        Natives.JNIEVDynamicSearch(byteBuffer.array(), SET_DRAW_COUNT, null)
        sendDataLoadFinished(1)
        byteBuffer.clear()
    }
}
