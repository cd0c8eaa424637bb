/*
 * Decides whether a notice is new from a yyyyMMddHHmmss timestamp parsed in the default time zone:
 * a gap from now up to seven days counts, e.g. three days is 259,200,000 ms, within 604,800,000.
 */
package gsondata;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import kr.cyretro.atlansmart.AtlanSmart;

public class NoticeResult {

    public int no;
    public String dt;

    public static final long VALID_DURATION = 1000 * 60 * 60 * 24 * 7; // 7 일

    public static boolean isNew(String aString) {
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The fallback is eight days (691,200,000 ms), so a string that fails to parse exceeds the
        // limit and gives false.
        long time = ((1000 * 60 * 60 * 24) * 8L);
        try {
            time = System.currentTimeMillis() - format.parse(aString).getTime();
            Log.d("TestNotice", "Gap Time : " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time <= VALID_DURATION;
    }

    public static boolean isNew2(String aString) {
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        long time = ((1000 * 60 * 60 * 24) * 8L);
        try {
            // A saved click time later than the notice's means it was already seen, so false comes
            // back before any age check; with nothing saved, the default 0 loses to any timestamp
            // after 1970.
            if (AtlanSmart.prefs.getLong("noticeClkTime", 0L) > format.parse(aString).getTime())
                return false;

            time = System.currentTimeMillis() - format.parse(aString).getTime();
            Log.d("TestNotice", "Gap Time : " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time <= VALID_DURATION;
    }
}
