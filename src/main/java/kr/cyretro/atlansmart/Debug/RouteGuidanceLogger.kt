/*
 * Writes a CSV debug log of route guidance progress under the external files root, but only when
 * the "save_route_guidance_info" preference is on. startNewLogFile runs once per request raised
 * through needToSave. It creates a timestamp-named file and writes the start and goal titles, the
 * link table and two header rows. logRouteStatus then appends one row per call when at least a
 * minute has passed or the route is marked arrived. routeInfoFile and lastSavedTimeOfEta are
 * shared by both methods, so rows can only be written after startNewLogFile has set the file.
 */
package kr.cyretro.atlansmart.Debug

import android.annotation.SuppressLint
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.Common.FlagBox
import kr.cyretro.atlansmart.Manager.DisplayFormatter
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo
import app.atlan.AtlanPaths

object RouteGuidanceLogger {
    /**
     * Null means there is nowhere to log. It is set by startNewLogFile and cleared by
     * logRouteStatus on arrival.
     */
    private var routeInfoFile: File? = null
    /**
     * One-shot trigger that startNewLogFile consumes.
     */
    var needToSave = false
    /**
     * Wall-clock milliseconds of the last appended row. It is reset to 0 for each new file so the
     * first row is never throttled.
     */
    private var lastSavedTimeOfEta = 0L
    private const val SP1 = ","
    private const val SAVE_CYCLE = 60 * 1000L

    /**
     * Adds the remaining seconds to the seconds elapsed since the last 12 o'clock (Calendar.HOUR
     * is 0-11) and renders a 12-hour "HH:MM". For example, at 3:50:00 with 1200 s remaining,
     * 13800+1200=15000 s gives 250 min, which renders as "04:10".
     */
    private fun formatEta(): String {
        // Falls back to the route summary time when the live remaining time is zero or negative.
        val second = MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainTime.let {
            if (it <= 0) MgrConfig.getInstance().m_stRGServiceData.summaryBaseInfo.time else it
        }
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR].times(60 * 60) + calendar[Calendar.MINUTE].times(60) + calendar[Calendar.SECOND]
        var eta = (hour + second) / 60
        val mm = eta % 60
        eta /= 60
        val hh1 = eta / 10
        val hh2 = eta % 10
        val mm1 = mm / 10
        val mm2 = mm % 10
        val hhmm = (hh1 * 10) + hh2
        var h1 = hh1
        var h2 = hh2
        // Wraps past 12 hours. For example, 11:30 plus 3600 s gives eta=12, h12=0, which the next
        // check turns into "12:30".
        if (hhmm >= 12) {
            val h12 = hhmm % 12 // 오후면 12이하로 보정해서
            h1 = h12/10
            h2 = h12%10
        }
        if (h1 == 0 && h2 == 0) { // 0시는 12시로 보정해서
            h1 = 1
            h2 = 2
        }

        // Either branch yields a zero-padded two-digit hour and minute.
        return if (h1 == 0) {
            if (mm1 == 0) "" + h1 + h2 +":0" + mm2 else  "" + h1 + h2 +":" + mm1 + mm2
        } else {
            if (mm1 == 0) "" + h1 + h2 +":0" + mm2 else  "" + h1 + h2 +":" + mm1 + mm2
        }
    }

    /**
     * The formatter reports through the FlagBox whether it chose kilometres, which picks the unit
     * suffix. The distance is first rounded up to tens.
     */
    private fun formatRemainedDistance(): String {
        val meter = MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainDistance.let {
            if (it <= 0) MgrConfig.getInstance().m_stRGServiceData.summaryBaseInfo.distance else it
        }
        val useKilo = FlagBox()
        val ret = DisplayFormatter.formatDistanceFlagged(DisplayFormatter.roundUpTens(meter), useKilo)
        return if (useKilo.value) {
            ret + AtlanSmart.getString2(R.string.unit_km)
        } else {
            ret + AtlanSmart.getString2(R.string.unit_m)
        }
    }

    /**
     * Hours are taken modulo 24 and printed without leading zeros. For example, 540 s gives "9"
     * plus dur_min, and 3700 s gives 61 min, rendered as "1" hour "1" min2.
     */
    private fun formatRemainedTime(): String {
        val second = MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainTime.let {
            if (it <= 0) MgrConfig.getInstance().m_stRGServiceData.summaryBaseInfo.time else it
        }
        val minute = second / 60
        val hh = minute / 60 % 24
        val mm = minute % 60
        val hh1 = hh / 10
        val hh2 = hh % 10
        val mm1 = mm / 10
        val mm2 = mm % 10
        val strHour = AtlanSmart.getString2(R.string.routesummaryinfo_bottom_hour)
        val strMinute = AtlanSmart.getString2(R.string.dur_min)
        val strMinute2 = AtlanSmart.getString2(R.string.routesummaryinfo_bottom_min2)
        return if (hh1 == 0 && hh2 == 0) {
            if (mm1 == 0) "" + mm2 + strMinute else  "" + mm1 + mm2 + strMinute
        } else if (hh1 == 0) {
            if (mm1 == 0) "" + hh2 + strHour + mm2 + strMinute2 else  "" + hh2 + strHour + mm1 + mm2 + strMinute2
        } else {
            if (mm1 == 0) "" + hh1 + hh2 + strHour + mm2 + strMinute2 else  "" + hh1 + hh2 + strHour + mm1 + mm2 + strMinute2
        }
    }

    /**
     * Same pattern as the log file name; it fills the first column of each row.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDateTime(): String {
        val date = Date(System.currentTimeMillis())
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
        return sdf.format(date)
    }

    /**
     * Appends a row only when the data is valid (==1), the file exists, and both remaining
     * distance and time are positive. The row holds the raw metres and seconds, then the formatted
     * distance, time and ETA, in the header's column order.
     */
    fun logRouteStatus() {
        if (AtlanSmart.prefs.getBoolean("save_route_guidance_info", false)) {
            if (MgrConfig.getInstance().GetValidServiceData() != 1) return
            val myFile = routeInfoFile ?: return
            if (myFile.exists() && MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainDistance > 0 && MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainTime > 0
                && (System.currentTimeMillis() - lastSavedTimeOfEta >= SAVE_CYCLE || MgrConfig.getInstance().m_stDriveInfo.routeStatus.arrivedFlag == 1)
            ) {
                // The time is stamped before writing, so a failing write still waits a full cycle
                // before retrying.
                lastSavedTimeOfEta = System.currentTimeMillis()
                val fw = FileWriter(routeInfoFile, true)
                val bw = BufferedWriter(fw)
                // The header ends without a line break, so each row opens with one.
                bw.newLine()
                bw.append(formatDateTime())
                bw.append(SP1 + MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainDistance)
                bw.append(SP1 + MgrConfig.getInstance().m_stDriveInfo.distanceInfo.remainTime)
                bw.append(SP1 + formatRemainedDistance())
                bw.append(SP1 + formatRemainedTime())
                bw.append(SP1 + formatEta())
                bw.close()
                // Stop logging to this file once this state is reached
                if (MgrConfig.getInstance().m_stDriveInfo.routeStatus.arrivedFlag == 1) {
                    // Later calls then stop at the null check until startNewLogFile runs again.
                    routeInfoFile = null
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    fun startNewLogFile() {
        // The flag is cleared before the preference check, so a request made while logging is off
        // is dropped.
        if (!needToSave) return
        needToSave = false

        if (AtlanSmart.prefs.getBoolean("save_route_guidance_info", false)) {
            val dir = File(AtlanPaths.externalFilesRootPath, "debug_route_guidance_info")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val date = Date(System.currentTimeMillis())
            val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
            val fileName: String = sdf.format(date) + ".csv"
            routeInfoFile = File(dir, fileName)
            val fw = FileWriter(routeInfoFile, true)
            val bw = BufferedWriter(fw)
            bw.append("출발지,")
            bw.append(MgrConfigCourseInfo.getInstance().m_StartPosInfo.m_szLocTitle)
            bw.newLine()
            bw.append("도착지,")
            bw.append(MgrConfigCourseInfo.getInstance().m_GoalPosInfo.m_szLocTitle)
            bw.newLine()
            bw.newLine()
            bw.append("Index,Link id,Link distance(m),Link pass time(s)")
            // A scale of 0 writes only the column header of the link table.
            val linkNum = MgrConfig.getInstance().m_stRGServiceData.scale
            // table.keys, values and stamps (link id, distance, pass time) must each hold at least scale entries.
            for (i in 0 until linkNum) {
                bw.newLine()
                bw.append("$i")
                bw.append(SP1 + MgrConfig.getInstance().m_stRGServiceData.table.keys[i])
                bw.append(SP1 + MgrConfig.getInstance().m_stRGServiceData.table.values[i])
                bw.append(SP1 + MgrConfig.getInstance().m_stRGServiceData.table.stamps[i])
            }
            bw.newLine()
            bw.newLine()
            // Group header: the leading comma leaves the DateTime column blank, "Server" sits over
            // the raw columns, and "Bottom bar" sits over the formatted ones.
            bw.append(SP1 + "Server" + SP1 + SP1 + "Bottom bar")
            bw.newLine()
            bw.append("DateTime(yyyyMMdd_HHmmss)" + SP1 + "Remained distance(m)" + SP1 + "Remained time(s)" + SP1 + "Remained distance" + SP1 + "Remained time" + SP1 + "ETA")

            bw.close()
            // Lets the next logRouteStatus call pass the SAVE_CYCLE check at once.
            lastSavedTimeOfEta = 0
        }
    }
}
