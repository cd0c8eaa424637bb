/*
 * Decides whether the current local time falls inside a half-month window looked up from two
 * parallel tables, and returns RESULT_INSIDE or RESULT_OUTSIDE.
 */
package kr.cyretro.atlansmart.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SeasonWindowChecker {

    public static final int RESULT_OUTSIDE = 0;
    public static final int RESULT_INSIDE  = 1;

    /**
     * 현재 시각이 월별 시간대(시작~종료) 안에 포함되는지 판정
     * @return 1: 포함, 0: 제외
     */
    public static int isInSeasonWindow() {
        int result;
        int timeStart, timeEnd;

        // 반월 단위(각 월의 1~15일, 16일~말일) 시작/종료 시각(HHmm)
        int[] mStartHour = {742, 741, 732, 718, 702, 642, 618, 558, 538, 524, 514, 512, 516, 524, 536, 547, 601, 612, 625, 637, 653, 707, 723, 734};
        int[] mEndHour = {1726, 1738, 1756, 1811, 1824, 1837, 1852, 1904, 1917, 1929, 1942, 1949, 1952, 1948, 1937, 1922, 1859, 1839, 1815, 1755, 1735, 1723, 1715, 1716};

        Calendar calendar = Calendar.getInstance();
        // Formatting as HHmm and parsing gives an int such as 905 for 09:05, so times compare
        // numerically with the table values.
        int hour = Integer.parseInt(new SimpleDateFormat("HHmm").format(calendar.getTime()));

        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // Calendar.MONTH is zero-based, so each month owns indexes month*2 and month*2+1; March 20
        // gives month 2, day 20 and index 5.
        if (day > 15) {
            timeStart = mStartHour[month * 2 + 1];
            timeEnd = mEndHour[month * 2 + 1];
        } else {
            timeStart = mStartHour[month * 2];
            timeEnd = mEndHour[month * 2];
        }

        // Both bounds are exclusive, so a time equal to the start or end value counts as outside.
        if (hour > timeStart && hour < timeEnd)
            result = RESULT_INSIDE;
        else
            result = RESULT_OUTSIDE;

        return result;
    }
}
