/*
 * Builds the row of numbered lane boxes for one lane guidance segment and answers two lookups on
 * route guidance data. drawLanes keeps only the lanes that LaneInfo.miravioChecker flags. It marks
 * where kept lanes skip a lane number and where their state changes, then adds boxes, dotted
 * dividers and spacers to a LinearLayout in order. isMiravioLane reloads guidance data through
 * MgrConfig when the lane guidance count no longer matches the service data, then reports whether
 * any lane in the segment is flagged. getNextTurnIndex picks a version from the service records by
 * the current cross kind. One shared instance comes from the companion's getInstance, and every
 * field is read from app-wide singletons when that instance is built.
 */
package app.miravio

import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.AppState
import kr.cyretro.atlansmart.BaseControl.TextViewEx
import kr.cyretro.atlansmart.Chapter.ChapterDrive
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.ObClass.ObStaticMethod
import kr.cyretro.atlansmart.StateMachine

class MiravioLaneView
{
    private val resources = AtlanSmart.appContext.resources
    private val mgrConfig = MgrConfig.getInstance()
    // These references are read once when the instance is constructed, so each later call uses the
    // objects fetched at that moment.
    private val driveInfo = mgrConfig.m_stDriveInfo
    private val stTurnInfo = driveInfo.crossInfo
    private val commonData = AppState.getInstance()

    /**
     * 차선 정보 뷰 그리는 메서드
     * @param laneLayout 차선 정보 뷰
     * @param index 해당 차선 인덱스
     * @param item 표시 모드 (1: miravio_dot 점선, 그 외: tg_highway_dotte 점선)
     */
    fun drawLanes(laneLayout: LinearLayout, index : Int, item : Int)
    {
        // The layout is cleared first, so a segment with zero flags leaves it empty instead of
        // showing the previous lanes.
        laneLayout.removeAllViews()
        val mgrCfg = mgrConfig

        if (mgrCfg.newLaneGuidance.segments[index].flags == 0)
            return


        // 유효차선 갯수
        val miravioLaneCount = mgrCfg.newLaneGuidance.segments[index].points[0].getLaneCount()
        var indexLane = mutableListOf<Int>()  // 이전 유효차선과 간격이 있는 위치 인덱스 리스트
        var dotIndex = mutableListOf<Int>()  // 차선 상태가 바뀌는 위치(빈 간격) 인덱스 리스트
        var stateLanList = mutableListOf<Int>() // 차선 상태
        var miravioLane = mutableListOf<Int>() // 유효차선
        var miravioDottePositionLan = mutableListOf<Int>()

        // 유효차선 필터링 하는 부분
        for (i in 0 until miravioLaneCount)
        {
            if(LaneInfo.miravioChecker.isMiravioFlag(index, i))
                miravioLane.add(i)
        }

        // A kept lane gets its own position i here when its lane number is more than one above the
        // previous kept lane. For kept lanes [0,1,3,4] this gives [-1,-1,2,-1].
        for(i in 0 .. miravioLane.size - 1)
        {
            if(i > 0 && miravioLane[i] - miravioLane[i-1] > 1)
                indexLane.add(i)
            else
                indexLane.add(-1)
        }

        // 차선 모양 필터링 하는 부분
        for(i in 0 .. miravioLane.size - 1){
            if(LaneInfo.miravioChecker.isActiveLane(index, miravioLane[i]))
                stateLanList.add(1)
            else if(LaneInfo.miravioChecker.isNormalLane(index, miravioLane[i]))
                stateLanList.add(1)
            else stateLanList.add(0)
        }

        // 차선 상태가 바뀌는 위치 필터링 하는 부분
        for(i in 0 .. stateLanList.size - 1){
            if(i > 0 && stateLanList[i] != stateLanList[i-1])
            {
                dotIndex.add(i)
                miravioDottePositionLan.add(i)
            }
            else
                dotIndex.add(-1)
        }


        var size : Int = 0
        var wot : Int = 0
        var hgt : Int = 0

        // 표시할 항목 수에 따른 크기 계산
        size = miravioLane.size + miravioDottePositionLan.size
        wot = if(size > 8)
        {
            if(commonData.isPortrait) resources.getDimensionPixelSize(R.dimen.dp27)
            else resources.getDimensionPixelSize(R.dimen.dp23)
        }
        else
        {
            if(commonData.isPortrait) resources.getDimensionPixelSize(R.dimen.dp28)
            else resources.getDimensionPixelSize(R.dimen.dp24)
        }
        hgt = if(size > 8)
        {
            if(commonData.isPortrait) resources.getDimensionPixelSize(R.dimen.dp33)
            else
            {
                if(item == 2) resources.getDimensionPixelSize(R.dimen.dp30_5)
                else   resources.getDimensionPixelSize(R.dimen.dp33)
            }
        }
        else
        {
            if(commonData.isPortrait ) resources.getDimensionPixelSize(R.dimen.dp33)
            else
            {
                if(item == 2) resources.getDimensionPixelSize(R.dimen.dp30_5)
                else resources.getDimensionPixelSize(R.dimen.dp33)
            }
        }

        val innerDot = resources.getDimensionPixelSize(R.dimen.dp8_5)
        val outerDot = if(size > 8)
        {
            if(commonData.isPortrait) resources.getDimensionPixelSize(R.dimen.dp19)
            else resources.getDimensionPixelSize(R.dimen.dp17)
        }
        else
        {
            if(commonData.isPortrait) resources.getDimensionPixelSize(R.dimen.dp20)
            else resources.getDimensionPixelSize(R.dimen.dp18)
        }

        // level is the next child position in laneLayout. Each divider, spacer and box is added at
        // level and then level is advanced, so children appear left to right in loop order.
        var level = 0
        for(i in 0 .. miravioLane.size - 1)
        {
            val l_layout = LinearLayout(AtlanSmart.appContext)
            val l_text = TextViewEx(AtlanSmart.appContext)


            // These checks repeat those used for stateLanList, so the box style always matches the
            // state that produced dotIndex.
            if(LaneInfo.miravioChecker.isActiveLane(index, miravioLane[i]))
            {
                if(commonData.isPortrait)
                    l_layout.setBackgroundResource(R.drawable.p_miravio_act2_bg)
                else
                    l_layout.setBackgroundResource(R.drawable.miravio_act2_bg)

                l_text.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_16f7ff))
                l_text.setTextSize(if(commonData.isPortrait) 19.5f else 17f)
                l_text.setTypeface(l_text.typeface, Typeface.BOLD)
            }
            else if(LaneInfo.miravioChecker.isNormalLane(index, miravioLane[i]))
            {
                if(commonData.isPortrait)
                    l_layout.setBackgroundResource(R.drawable.p_miravio_act2_bg)
                else
                    l_layout.setBackgroundResource(R.drawable.miravio_act2_bg)

                l_text.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_16f7ff))
                l_text.setTextSize(if(commonData.isPortrait) 19.0f else 16.5f)
                l_text.setStroke(true)
                l_text.setStrokeWidth(1.2f)
                l_text.setStrokeColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_black))
                l_text.setTypeface(l_text.typeface, Typeface.BOLD)
            }
            else
            {
                if(commonData.isPortrait)
                    l_layout.setBackgroundResource(R.drawable.p_miravio_nor_bg)
                else
                    l_layout.setBackgroundResource(R.drawable.miravio_nor_bg)

                l_text.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_4e5a66))
                l_text.setTextSize(if(commonData.isPortrait) 19.0f else 16.5f)
                l_text.setStroke(true)
                l_text.setStrokeWidth(1.2f)
                l_text.setStrokeColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_black))
                l_text.setTypeface(l_text.typeface, Typeface.BOLD)
            }


            // A dotted divider marks a skipped lane number only when no state change falls at the
            // same position. Otherwise the spacer below takes its place.
            if(indexLane[i] == i && dotIndex[i] != i)
            {
                val dot = ImageView(AtlanSmart.appContext)
                dot.layoutParams = LinearLayout.LayoutParams(innerDot, hgt)

                if(item == 1) dot.setBackgroundResource(R.drawable.miravio_dot)
                else dot.setBackgroundResource(R.drawable.tg_highway_dotte)

                laneLayout.addView(dot, level)
                level++
            }

            // This ImageView gets no background, so it acts as an empty gap of outerDot width
            // between lanes of different states.
            if(dotIndex[i] == i)
            {
                val dot = ImageView(AtlanSmart.appContext)
                dot.layoutParams = LinearLayout.LayoutParams(outerDot, hgt)
                laneLayout.addView(dot, level)
                level++
            }

            l_layout.layoutParams = LinearLayout.LayoutParams(wot, hgt)
            laneLayout.addView(l_layout, level)

            // The label is the 1-based lane number. With kept lanes [0,1,3,4] and states
            // [1,1,0,0], the children are boxes 1 and 2, a spacer, then boxes 4 and 5.
            l_text.setText((miravioLane[i] + 1).toString())
            l_layout.gravity = Gravity.CENTER
            l_layout.addView(l_text)

            level++
        }
    }

    // Returns the version of the first service record whose flags fall in the same code range as
    // kinds[0]. For example, kinds[0]=305 and record flags [200,310] give records[1].version. If
    // nothing matches, crossIndices[0] selects a header when it lies within [0, entryCount), and
    // otherwise the result is -1.
    fun getNextTurnIndex(): Int
    {
        // 현재 안내 코드 범위(301~317, 318 이상)에 맞는 서비스 항목 검색
        if (301 <= stTurnInfo.kinds[0] && stTurnInfo.kinds[0] < 318) {
            for (i: Int in 0 until mgrConfig.m_stRGServiceData.records.size) {
                if (301 <= mgrConfig.m_stRGServiceData.records[i].flags && mgrConfig.m_stRGServiceData.records[i].flags < 318) {
                    return mgrConfig.m_stRGServiceData.records[i].version
                }
            }
        }

        if (stTurnInfo.kinds[0] >= 318) {
            for (i: Int in 0 until mgrConfig.m_stRGServiceData.records.size) {
                if (mgrConfig.m_stRGServiceData.records[i].flags >= 318) {
                    return mgrConfig.m_stRGServiceData.records[i].version
                }
            }
        }

        val linkIdx = stTurnInfo.crossIndices[0]
        if (linkIdx >= 0 && linkIdx < mgrConfig.m_stRGServiceData.entryCount) {
            val guideData = mgrConfig.m_stRGServiceData.headers[linkIdx]
            return guideData.version
        }
        return -1
    }

    /** Route guide data고 차선 정보의 시점을 동기화 하는 함수
     * @param index 해당 차선의 인덱스
     * @return 하이패스 차선 유무
     */
    fun isMiravioLane(index: Int): Boolean
    {
        // The checks below return false without touching lane data. A negative index is rejected
        // before any lookup.
        if(index < 0) return false
        val mgrCfg = mgrConfig
        val newLaneGuid = mgrCfg.newLaneGuidance

        // 경로안내 중이거나 안내 플래그가 켜져 있으면 하이패스 차선을 확인하지 않는다.
        if(mgrCfg.IsRouting() || commonData.isGuideActive) return false
        if((StateMachine.getInstance().currentNode.chapter as ChapterDrive).isRerouting()) return false

        // A count that differs from the service data scale, or an index beyond it, triggers a full
        // reload of the route and drive data in this order before the segment is read.
        if(newLaneGuid.count != mgrCfg.m_stRGServiceData.scale || index >= newLaneGuid.count) {
            mgrCfg.initNewLaneGuidData()
            mgrCfg.GetTotalLinkCount()
            mgrCfg.GetRouteLinkInfo()
            mgrCfg.GetRouteGuideServiceData()
            mgrCfg.GetRoutePosServiceData()
            mgrCfg.GetDriveInfo()
            mgrCfg.GetHighwayInfo()
        }

        // If the count is still zero after any reload, the guide state is reset and the lane info
        // is fetched once more.
        if (newLaneGuid.count == 0) {
            ObStaticMethod.resetGuideState()
            mgrCfg.GetNewLaneInfo()
        }

        // This bounds check runs after reloading, because the reload may have replaced the segment
        // list.
        if (index >= newLaneGuid.segments.size) {
            return false
        }

        // This rejects zero and negative flags. drawLanes returns early only on exactly zero.
        if (newLaneGuid.segments[index].flags <= 0) {
            return false
        }

        // As in drawLanes, the lane count comes from the segment's first point. The first flagged
        // lane ends the search.
        val miravioLaneCount = newLaneGuid.segments[index].points[0].getLaneCount()
        for (i: Int in 0 until miravioLaneCount) {
            if (LaneInfo.miravioChecker.isMiravioFlag(index, i))
                return true
        }
        return false
    }

    companion object {

        private var m_oInstacne: MiravioLaneView? = null

        /**
         * Creates the instance on the first call and reuses it afterwards. After
         * setSingleton(null), the next call builds a new instance, which re-reads the singleton
         * fields.
         */
        fun getInstance() : MiravioLaneView
        {
            if (getSingleton() == null) {
                setSingleton(MiravioLaneView())
            }
            return getSingleton()!!
        }

        fun getSingleton(): MiravioLaneView? {
            return m_oInstacne
        }

        fun setSingleton(g: MiravioLaneView?) {
            m_oInstacne = g
        }
    }
}
