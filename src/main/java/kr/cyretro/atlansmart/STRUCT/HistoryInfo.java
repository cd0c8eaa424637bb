/*
 * Holds one saved history entry: its type, save time in milliseconds, POI and end coordinates,
 * address and POI id. The constructors copy these from a LOCINFO, copy() clones an entry field by
 * field, and the two date methods format the time in the device's default time zone.
 */
package kr.cyretro.atlansmart.STRUCT;

import java.util.Calendar;

public class HistoryInfo {
    public enum HistoryType {
        HISTORY_NONE,
        HISTORY_REGISTRATION,
        HISTORY_RECENTSEARCH,
        HISTORY_RECENTDESTINATION,
        HISTORY_FOOD_SEARCH
    }

    public String name = "";
    public int index = 0;
    public HistoryType type = HistoryType.HISTORY_NONE;
    public long time;
    public double poiX = 0.0;
    public double poiY = 0.0;
    public double endX = 0.0;
    public double endY = 0.0;
    public String address = "";
    public int poiId = 0;

    /**
     * Copies every field, orderScore included; the String fields share references with the
     * original.
     */
    public HistoryInfo copy() {
        HistoryInfo copy = new HistoryInfo();
        copy.name = name;
        copy.index = index;
        copy.type = type;
        copy.time = time;
        copy.poiX = poiX;
        copy.poiY = poiY;
        copy.endX = endX;
        copy.endY = endY;
        copy.address = address;
        copy.poiId = poiId;
        copy.orderScore = orderScore;
        return copy;
    }

    /**
     * Returns an empty string for time of zero or less. Otherwise it formats year.month.day,
     * adding 1 because Calendar.MONTH counts from 0, so month field 0 prints as 01.
     */
    @android.annotation.SuppressLint("DefaultLocale")
    public String getDateText() {
        if (0 >= time) {
            return "";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            return String.format("%d.%02d.%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Same rule as getDateText with the year left out, giving month.day with two digits each.
     */
    @android.annotation.SuppressLint("DefaultLocale")
    public String getShortDateText() {
        if (0 >= time) {
            return "";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            return String.format("%02d.%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    public HistoryInfo() {
    }

    /**
     * Delegates with index 0.
     */
    public HistoryInfo(final String name, final HistoryType type, final long time, final LOCINFO locinfo) {
        this(name, 0, type, time, locinfo);
    }

    /**
     * Reads six fields from locinfo, so a null locinfo throws NullPointerException.
     */
    public HistoryInfo(final String name, final int index, final HistoryType type, final long time, final LOCINFO locinfo) {
        this.name = name;
        this.index = index;
        this.type = type;
        this.time = time;
        poiX = locinfo.m_nPoiCoordX;
        poiY = locinfo.m_nPoiCoordY;
        endX = locinfo.m_nEPoiCoordX;
        endY = locinfo.m_nEPoiCoordY;
        address = locinfo.m_szLcodeAddress;
        poiId = locinfo.m_nPoiID;
    }
    /**
     * Declared after the constructors but still copied by copy(); nothing else in this class reads
     * it.
     */
    public int orderScore = 0;
}
