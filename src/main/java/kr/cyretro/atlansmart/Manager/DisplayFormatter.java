/*
 * Static helpers that turn raw integer times, durations, distances, costs and file sizes into
 * display text, some of them wrapped in Android spans that set text size or bold. Time values
 * arrive in three encodings: plain seconds, milliseconds, and packed decimals where hour*10000 +
 * minute*100 + second; splitTimeParts, splitHourMinute, toHhmmss and hhmmssToSeconds convert
 * between them. The span builders append a unit suffix to a numeric string and size the fraction
 * digits and the suffix separately, and the route-duration builders read unit words from app
 * resources and the language setting from MgrConfig. Every method is static and keeps no state of
 * its own between calls.
 */
package kr.cyretro.atlansmart.Manager;

import android.annotation.SuppressLint;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.IntBox;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

public class DisplayFormatter {

    /**
     * 초를 "X시간 Y분" / "Y분" 형태 문자열로 변환.
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(int totalSeconds) {
        // Integer division drops leftover seconds at each step: 3725 s gives 62 minutes, then 1
        // hour and 2 minutes, so "1시간 2분"; 59 s gives "0분".
        int totalMinutes = totalSeconds / 60;
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        // The hour part appears only when at least one full hour remains, so 3599 s still prints
        // as minutes only ("59분").
        if (hours > 0)  return String.format("%d시간 %d분", hours, minutes);
        return String.format("%d분", minutes);
    }

    /**
     * YYMMDD 형식의 날짜와 HHMMSS 형식의 시각을
     * "%02d년 %02d월 %02d일 %02d:%02d" 문자열로 변환.
     */
    @SuppressLint("DefaultLocale")
    public static String formatDateTimeRange(int date1Raw, int date2Raw) {
        // time1: YYMMDD 형식 (ex. 240115)
        // time2: HHMMSS 형식 (ex. 143000)
        int time1Hour = date1Raw / 10000;
        // Peels the packed value apart by place: 240115 gives 24 in the first field, (240115 -
        // 240000) / 100 = 1 for the month and the remainder 15 for the day.
        int time1Month = (date1Raw - time1Hour * 10000) / 100;
        int time1Date = (date1Raw - time1Hour * 10000 - time1Month * 100);

        // The second value is split the same way and its last two digits are dropped: 143000 gives
        // 14 and 30.
        int time2Hour = date2Raw / 10000;
        int time2Month = (date2Raw - time2Hour * 10000) / 100;

        // With the inputs 240115 and 143000 the result is "24년 01월 15일 14:30"; % 100 keeps only
        // the last two digits of the first field.
        return String.format("%02d년 %02d월 %02d일 %02d:%02d",
                time1Hour % 100, time1Month, time1Date,
                time2Hour, time2Month);
    }

    /**
     * "HHMMSS" 형식의 시각을 "HH:MM분" 또는 "MM분" 형태로 변환.
     */
    @SuppressLint("DefaultLocale")
    public static String formatClockHhmm(int hhmmss) {
        // Splits a packed HHMMSS value: 13000 gives hour 1 and minute (13000 - 10000) / 100 = 30;
        // the seconds digits are truncated away.
        int nHour = hhmmss / 10000;
        int nMin = (hhmmss - (nHour * 10000)) / 100;
        int nSec = hhmmss / 100;

        // A minute field of 60 or more cannot come from a valid clock value, so it is folded into
        // the next hour with zero minutes: 16000 gives hour 1, minute 60, then hour 2, minute 0.
        if (nMin >= 60) {
            nHour++;
            nMin = 0;
        }

        String szTime;
        // With an hour the result is zero-padded "01:30분"; below an hour only minutes are shown,
        // so 4500 gives "45분".
        if (nHour > 0) {
            szTime = String.format("%02d:%02d분", nHour, nMin);
        } else {
            szTime = String.format("%02d분", nMin);
        }
        return szTime;
    }

    /**
     * 소요 시간 문자열을 "%02d:%02d" (시:분) 형태로 생성한다.
     * 0시간 0분인 경우 1분으로 표시한다.
     *
     * @param duration 소요 시간 (초 단위)
     * @return 소요 시간 포맷 문자열
     */
    @SuppressLint("DefaultLocale")
    public static String formatDurationHhmm(int duration) {
        // Input is plain seconds: 3725 gives hour 1 and minute (3725 - 3600) / 60 = 2, formatted
        // as "01:02"; leftover seconds are truncated.
        int hour = duration / (60 * 60);
        int min = (duration - (hour * 60 * 60)) / 60;
        // A duration under one minute would print "00:00", so it is raised to one minute: 30 s
        // gives "00:01".
        if (hour == 0 && min == 0) min = 1;

        return String.format("%02d:%02d", hour, min);
    }

    /**
     * "HHMMSS" 형식의 소요 시간을 표시용 문자열로 변환.
     * 1시간 미만: "%2d분", 1시간 이상: "%2d시간 %2d분"
     */
    @SuppressLint("DefaultLocale")
    public static String formatDurationPadded(int hhmmss) {
        // Same HHMMSS split and minute overflow rule as formatClockHhmm, but the output uses width
        // 2 padded with spaces instead of zeros.
        int nHour = hhmmss / 10000;
        int nMin = (hhmmss - (nHour * 10000)) / 100;
        int nSec = hhmmss / 100;

        if (nMin >= 60) {
            nHour++;
            nMin = 0;
        }

        String szTime;
        // 10500 gives " 1시간  5분" (space-padded hour and minute), and 500 gives " 5분".
        if (nHour > 0) {
            szTime = String.format("%2d시간 %2d분", nHour, nMin);
        } else {
            szTime = String.format("%2d분", nMin);
        }
        return szTime;
    }

    /**
     * 오전/오후 표시 포맷 문자열 반환
     *
     * @param crntTime 현재시분 (HHMMXX)
     * @return 오전/오후 표시용 문자열
     */
    @SuppressLint("DefaultLocale")
    public static String formatAmPmTime(int crntTime) {
        // Splits the packed time of day: 93000 gives hour 9 and minute 30, so "오전 09:30".
        int nHour = crntTime / 10000;
        int nMin = (crntTime - (nHour * 10000)) / 100;
        int nSec = crntTime / 100;

        // A minute field of 60 or more rolls into the next hour, so 236000 becomes hour 24 and, by
        // the branch below, "오후 00:00" since 24 % 12 is 0.
        if (nMin >= 60) {
            nHour++;
            nMin = 0;
        }

        String szTime;
        // Hours from 12 are PM, as in formatTimeOfDayKorean: 1200xx gives "오후 12:00" and 1300xx gives "오후 01:00".
        if (nHour >= 12) {
            szTime = String.format("오후 %02d:%02d", nHour > 12 ? nHour % 12 : nHour, nMin);
        } else {
            // Hours 0 to 11 keep their value, so 3000 prints as "오전 00:30".
            szTime = String.format("오전 %02d:%02d", nHour, nMin);
        }
        return szTime;
    }

    /**
     * seconds 를 "X시간 Y분" 또는 "Y분" 형식 문자열로 변환.
     */
    @SuppressLint("DefaultLocale")
    public static String formatDurationSeconds(long seconds) {
        // Works in long so large second counts do not overflow before dividing: 7260 s gives 121
        // minutes, then hours 2 and minutes 1, so "2시간 1분".
        long totalMinutes = seconds / 60;
        int hours = (int) (totalMinutes / 60);
        if (hours > 0) {
            int minutes = (int) (totalMinutes % 60);
            return String.format("%d시간 %d분", hours, minutes);
        } else {
            // Below one hour the long minute count is printed directly, e.g. 2700 s gives "45분".
            return String.format("%d분", totalMinutes);
        }
    }

    //===== 유틸리티 함수 =====
    public static Spannable makePlainSpannable(String text, int defaultSize) {
        // The size argument is not read here; non-empty text is wrapped without any span, and null
        // or empty text yields an empty SpannableString.
        if (text != null && !text.equals(""))
            return new SpannableString(text);
        else
            return new SpannableString("");
    }

    /**
     * str = value1 + value2, 서로 2개의 size로 표시하기 위해 separator를 사용하여 span 생성
     */
    public static Spannable buildSizedUnitSpan(String value, int selectedSize, String separator, int surplusSize) {
        // Null or empty input short-circuits to an empty span, so no separator is appended for
        // missing values.
        if (value == null || value.equals("")) return new SpannableString("");

        // The suffix is appended, so ss.length() - separator.length() always equals value.length()
        // and marks where the suffix begins.
        SpannableString ss = new SpannableString(value + separator);
        try {
            int separatorIdx = -1;
            // Only the first '.' counts; digits after it are the fraction that may get
            // selectedSize.
            if (value.contains("."))
                separatorIdx = value.indexOf('.');

            // With value "125" and separator "km" only "km" (offsets 3 to 6) gets surplusSize; the
            // number keeps whatever size the view applies.
            if (selectedSize == 0 || separatorIdx == -1) { // size지정 없거나 소수점이 없을 경우 단위 부분만 처리
                ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                        ss.length() - separator.length(),
                        ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // For value "12.5" and separator "km", ss is "12.5km", the dot is at index 2, so
                // "5" (offsets 3 to 4) gets selectedSize and "km" (offsets 4 to 6) gets
                // surplusSize.
                ss.setSpan(new AbsoluteSizeSpan(selectedSize),
                        (separatorIdx + 1),
                        ss.length() - separator.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                        ss.length() - separator.length(),
                        ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // A failing setSpan is only printed; the string is still returned with whatever spans
            // were already set.
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * Passing 0 as selectedSize takes the first branch of buildSizedUnitSpan, so only the suffix
     * is resized and fraction digits are left alone.
     */
    public static Spannable buildSizedUnitSpanDefault(String str, String separator, int surplusSize) {
        return buildSizedUnitSpan(str, 0, separator, surplusSize);
    }

    /**
     * Same layout rules as buildSizedUnitSpan, plus a bold span over the whole numeric part, and a
     * separate treatment when the separator contains a space.
     */
    public static Spannable buildBoldUnitSpan(String str, int selectedSize, String separator, int surplusSize) {
        if (str == null || str.equals("")) return new SpannableString("");

        SpannableString ss = new SpannableString(str + separator);
        try {
            int separatorIdx = -1;
            if (str.contains("."))
                separatorIdx = str.indexOf('.');

            if (selectedSize == 0 || separatorIdx == -1) {
                // When the separator contains a space, its first character gets half of
                // surplusSize and the rest the full size: value "3.2", separator " km",
                // surplusSize 40 gives ss "3.2 km", a 20 px span on offsets 3 to 4, a 40 px span
                // on 4 to 6, and bold on 0 to 3.
                if (separator.contains(" ")) {
                    // The half-size span always lands on the separator's first character, wherever
                    // the space actually sits inside the separator.
                    ss.setSpan(new AbsoluteSizeSpan(surplusSize / 2),
                            ss.length() - separator.length(),
                            ss.length() - separator.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                            ss.length() - separator.length() + 1,
                            ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new StyleSpan(Typeface.BOLD),
                            0,
                            ss.length() - separator.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                            ss.length() - separator.length(),
                            ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new StyleSpan(Typeface.BOLD),
                            0,
                            ss.length() - separator.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Fraction branch with a spaced separator: for "12.5" and " km", "5" gets
                // selectedSize, the space gets surplusSize / 2, "km" gets surplusSize, and "12.5"
                // is bold.
                if (separator.contains(" ")) {
                    ss.setSpan(new AbsoluteSizeSpan(selectedSize),
                            (separatorIdx + 1),
                            ss.length() - separator.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(surplusSize / 2),
                            ss.length() - separator.length(),
                            ss.length() - separator.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                            ss.length() - separator.length() + 1,
                            ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Bold covers the whole number including integer digits and the dot, not only
                    // the fraction that received selectedSize.
                    ss.setSpan(new StyleSpan(Typeface.BOLD),
                            0,
                            ss.length() - separator.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Unspaced separator in the fraction branch: the fraction digits and the
                    // suffix are sized exactly as in buildSizedUnitSpan, then the number is made
                    // bold.
                    ss.setSpan(new AbsoluteSizeSpan(selectedSize),
                            (separatorIdx + 1),
                            ss.length() - separator.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                            ss.length() - separator.length(),
                            ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new StyleSpan(Typeface.BOLD),
                            0,
                            ss.length() - separator.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * Mirrors buildBoldUnitSpan, including the half-size first separator character for spaced
     * separators, but sets no bold span.
     */
    public static Spannable buildSizedUnitSpanPlain(String str, int selectedSize, String separator, int surplusSize) {
        if (str == null || str.equals("")) return new SpannableString("");

        SpannableString ss = new SpannableString(str + separator);
        try {
            int separatorIdx = -1;
            if (str.contains("."))
                separatorIdx = str.indexOf('.');

            if (selectedSize == 0 || separatorIdx == -1) {
                if (separator.contains(" ")) {
                    // For "450" with " m" and surplusSize 30, ss is "450 m": the space gets 15 px
                    // and "m" 30 px, while the digits keep the view's size.
                    ss.setSpan(new AbsoluteSizeSpan(surplusSize / 2),
                            ss.length() - separator.length(),
                            ss.length() - separator.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                            ss.length() - separator.length() + 1,
                            ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                            ss.length() - separator.length(),
                            ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                if (separator.contains(" ")) {
                    ss.setSpan(new AbsoluteSizeSpan(selectedSize),
                            (separatorIdx + 1),
                            ss.length() - separator.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(surplusSize / 2),
                            ss.length() - separator.length(),
                            ss.length() - separator.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                            ss.length() - separator.length() + 1,
                            ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(selectedSize),
                            (separatorIdx + 1),
                            ss.length() - separator.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(surplusSize),
                            ss.length() - separator.length(),
                            ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * 주행경로 소요시간 문자열 생성.
     * - 1시간 미만인 경우: "MM분"
     * - 1시간 이상인 경우: "HH시간 MM분"
     *
     * @param routeTime 경로 소요시간 (HHMMSS 형식)
     * @return 주행경로 소요시간 문자열
     */
    public static Spannable formatRouteDuration(int routeTime, int defaultSize) {
        // Zero or negative HHMMSS values give an empty span rather than "0분".
        if (routeTime <= 0) return makePlainSpannable("", defaultSize);

        Spannable timeWithUnit;
        // Unit words come from app resources through the application context, so this needs
        // AtlanSmart.appContext to be set before it is called.
        Resources resources = AtlanSmart.appContext.getResources();

        // 소요시간 HH:MM:SS 형식 분리
        int timeFormat[] = splitTimeParts(routeTime);

        String hour = resources.getString(R.string.routesummaryinfo_bottom_hour);
        String min = resources.getString(R.string.routesummaryinfo_bottom_min);
        if (timeFormat[0] > 0) { // 1시간 이상
            // For {1, 30} the text is "1" + hour word + " 30" + minute word; numbers carry no size
            // span and keep the view's text size.
            timeWithUnit = new SpannableString(timeFormat[0] + hour + " " + timeFormat[1] + min);
            try {
                // The hour word gets defaultSize and the single space right after it gets the
                // dp3_5 dimension, a separate size that controls the gap between hour and minute
                // parts.
                timeWithUnit.setSpan(new AbsoluteSizeSpan(defaultSize), timeWithUnit.toString().indexOf(hour), timeWithUnit.toString().indexOf(hour) + hour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeWithUnit.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp3_5)), timeWithUnit.toString().indexOf(hour) + hour.length(), timeWithUnit.toString().indexOf(hour) + hour.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            timeWithUnit = new SpannableString(timeFormat[1] + min);
        }

        try {
            // Applies to both branches: from the first occurrence of the minute word to the end is
            // set to defaultSize; a failed lookup or span is only printed.
            timeWithUnit.setSpan(new AbsoluteSizeSpan(defaultSize), timeWithUnit.toString().indexOf(min), timeWithUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeWithUnit;
    }

    /**
     * 주행경로 소요시간 문자열 생성.
     * - 1시간 미만인 경우: "MM분"
     * - 1시간 이상인 경우: "HH시간 MM분"
     * @param routeTime 경로 소요 시간 (밀리초 단위)
     * @return (SpannableString) 소요 시간
     */
    public static Spannable formatRouteDurationMillis(long routeTime, int defaultSize) {
        // Non-positive millisecond values give an empty span.
        if (routeTime <= 0L) return makePlainSpannable("", defaultSize);

        int hour;
        int min;
        Spannable timeWithUnit;
        Resources resources = AtlanSmart.appContext.getResources();
        // 5,400,000 ms gives hour 1 and minute (5,400,000 % 3,600,000) / 60,000 = 30; seconds are
        // truncated, so 59,999 ms gives "0" plus the minute word.
        hour = (int)(routeTime / (3600 * 1000));
        min = (int)((routeTime % (3600 * 1000)) / (60 * 1000));

        String szHour = resources.getString(R.string.routesummaryinfo_bottom_hour);
        String szMin = resources.getString(R.string.routesummaryinfo_bottom_min);
        if (hour > 0) {
            // Language 0 uses routesummaryinfo_bottom_min after an hour part, any other language
            // uses routesummaryinfo_bottom_min2; below one hour szMin is used in every language.
            if(MgrConfig.getInstance().getLanguage() == 0) {
                timeWithUnit = new SpannableString(hour + szHour + " " + min + szMin);
            }else{
                timeWithUnit = new SpannableString(hour + szHour + " " + min + resources.getString(R.string.routesummaryinfo_bottom_min2));
            }

            try {
                // As in formatRouteDuration, the hour word gets defaultSize and the following
                // space gets the dp3_5 pixel size.
                timeWithUnit.setSpan(new AbsoluteSizeSpan(defaultSize), timeWithUnit.toString().indexOf(szHour), timeWithUnit.toString().indexOf(szHour) + szHour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeWithUnit.setSpan(new AbsoluteSizeSpan(AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp3_5)), timeWithUnit.toString().indexOf(szHour) + szHour.length(), timeWithUnit.toString().indexOf(szHour) + szHour.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            timeWithUnit = new SpannableString(min + szMin);
        }

        try {
            // The tail span must search for the same minute string that was inserted above, so
            // this mirrors the language choice made when building the text.
            if(hour > 0){
                if(MgrConfig.getInstance().getLanguage() == 0) {
                    timeWithUnit.setSpan(new AbsoluteSizeSpan(defaultSize), timeWithUnit.toString().indexOf(szMin), timeWithUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    timeWithUnit.setSpan(new AbsoluteSizeSpan(defaultSize), timeWithUnit.toString().indexOf(resources.getString(R.string.routesummaryinfo_bottom_min2)), timeWithUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }else{
                timeWithUnit.setSpan(new AbsoluteSizeSpan(defaultSize), timeWithUnit.toString().indexOf(szMin), timeWithUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeWithUnit;
    }

    /**
     * HHMM 형식의 시각 앞에 오전/오후 표시를 붙여 반환한다. (13시 이상이면 오후)
     * @param nDay HHMM 형식의 시각
     * @return 오전/오후가 붙은 시각 문자열
     */
    @SuppressLint("DefaultLocale")
    public static CharSequence formatTimeOfDayWithAmPm(long nDay, int defaultSize) {
        // Non-positive values give an empty span.
        if (nDay <= 0) return makePlainSpannable("", defaultSize);

        // splitHourMinute reads the hour at the ten-thousands place, so 143000 gives {14, 30}.
        int[] aryTime = splitHourMinute(nDay);
        boolean bPM = false;
        // Only hours 13 and above take the pm label; hour 12 stays with the am label here.
        if (aryTime[0] >= 13) {
            bPM = true;
        }
        // The hour is not converted to 12-hour form, so 143000 yields the pm label followed by
        // "14:30".
        String szTime = String.format("%02d:%02d", aryTime[0], aryTime[1]);
        if (bPM) {
            // Only the am/pm label and its trailing space get defaultSize; the time part is
            // concatenated without a span.
            return TextUtils.concat(applySizeSpan(AtlanSmart.appContext.getResources().getString(R.string.pm) + " ", defaultSize), new SpannableString(szTime));
        } else {
            return TextUtils.concat(applySizeSpan(AtlanSmart.appContext.getResources().getString(R.string.am) + " ", defaultSize), new SpannableString(szTime));
        }
    }

    /**
     * HHMM 형식의 값을 {시, 분}으로 나눈다.
     * @param nHHMM
     */
    public static int[] splitHourMinute(long nHHMM) {
        // Negative input gives {0, 0}; zero passes through and also yields {0, 0}.
        if (nHHMM < 0) {
            return new int[]{0, 0};
        }
        // The hour sits at the ten-thousands place and the last two digits are dropped, so 143015
        // gives {14, 30} and 1430 gives {0, 14}.
        int nHour = (int) (nHHMM / 10000);
        int nRemain = (int)(nHHMM % 10000);
        int nMin = nRemain / 100;

        return new int[]{nHour, nMin};
    }

    /**
     * 밀리초 단위의 소요 시간을 HHMMSS(시분초) 형식의 값으로 계산하여 반환한다.
     * @param nHHMMSS
     * @return
     */
    public static long toHhmmss(long nHHMMSS) {
        // Negative durations give 0.
        if (nHHMMSS < 0) {
            return 0;
        }
        // 5,430,000 ms gives 5430 s, then hour 1, minute (5430 - 3600) / 60 = 30 and second 5430 %
        // 60 = 30, packed as 13030.
        long totalSecond = (nHHMMSS / (long) 1000);
        int nHour  =  (int) (totalSecond / (long) 3600);
        int nMin  =  (int) (((totalSecond) - (nHour*60*60)) / (long) 60);
        int nSec  =  (int) (totalSecond % (long) 60);
        // Packing in long keeps large hour counts from overflowing int; hours are not capped at
        // 24, so 90,000,000 ms gives 250000.
        return nHour*10000L + nMin*100L + nSec;
    }

    /**
     * HHMMSS(시분초) 형식의 값을 초 단위로 계산하여 반환한다.
     * @param nHHMM
     * @return
     */
    public static int hhmmssToSeconds(long nHHMM) {
        // Inverse of toHhmmss for well-formed values; negative input gives 0.
        if (nHHMM < 0) {
            return 0;
        }
        // 13030 gives hour 1, minute 3030 / 100 = 30 and second 30, so 3600 + 1800 + 30 = 5430 s;
        // minute or second fields of 60 or more are not normalized, just multiplied.
        int nHour = (int) (nHHMM / 10000);
        int nRemain = (int)(nHHMM % 10000);
        int nMin = nRemain / 100;
        int nSec = (int) (nHHMM % 100);
        return nHour * 60 * 60 + nMin * 60 + nSec;
    }

    /**
     * Wraps the whole string in one size span; null or empty input gives an empty span with no
     * span set.
     */
    public static Spannable applySizeSpan(String str, int defaultSize) {
        if (str == null || str.equals("")) return new SpannableString("");
        SpannableString ss = new SpannableString(str);
        try {
            ss.setSpan(new AbsoluteSizeSpan(defaultSize), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * 경과 시간을 보여주는 문자열 (ex. (3일전), (2개월전))
     *
     * @param szDate yyyyMMddHHmmss 형식의 날짜
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String formatTimeAgo(String szDate) {
        // Any string that is not exactly 14 characters yields an empty result before parsing.
        if (szDate.length() != 14) return "";

        // 날자타입 변환
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curTime = null;           // 현재 시간
        Date viewTime = null;        // 입력된 시간
        String szViewTime = "(방금전)";        // 화면에서 보여지는 경과시간 -> (10분전)

        // String -> Data 타입으로 변환
        try {
            // A string the formatter cannot parse also yields an empty result.
            viewTime = formatter.parse(szDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        // 현재 시간
        curTime = new Date();

        // 현재시간과 입력된 시간의 차이
        long interval = (curTime.getTime() - viewTime.getTime()) / 1000; // unit: seconds

        // 일단위로 체크
        int day = (int) (interval / (60 * 60 * 24));
        // Whole days are removed first, then whole hours, so hour and min hold only the remainder
        // below the larger unit.
        interval -= (day * 60L * 60L * 24L);

        int hour = (int) (interval / (60 * 60));
        interval -= (hour * 60 * 60);

        int min = (int) (interval / (60));

        if (day > 0) {
            // Years and months use fixed 365 and 31 day lengths: 30 days gives "(30일전)", 40 days
            // "(1개월전)" and 400 days "(1년전)".
            int year = day / 365;
            if (year > 0) szViewTime = String.format("(%d년전)", year);
            else {
                int month = day / 31;
                if (month > 0) szViewTime = String.format("(%d개월전)", month);
                else szViewTime = String.format("(%d일전)", day);
            }
        } else {
            if (hour > 0)
                szViewTime = String.format("(%d시간전)", hour);
            else {
                // Minutes are bucketed, with up to 5 minutes staying "(방금전)": 6 to 20 give
                // "(10분전)", 21 to 30 "(20분전)", 31 to 40 "(30분전)", 41 to 50 "(40분전)" and 51 to 59
                // "(50분전)".
                if (min > 0) {
                    szViewTime = "(방금전)";
                    if (min > 50) szViewTime = "(50분전)";
                    else if (min > 40) szViewTime = "(40분전)";
                    else if (min > 30) szViewTime = "(30분전)";
                    else if (min > 20) szViewTime = "(20분전)";
                    else if (min > 5) szViewTime = "(10분전)";
                }
            }
        }

        return szViewTime;
    }

    /**
     * 거리를 나타내는 문자열로 변형.
     * 1km 미만은 10m 단위로 버림, 1km 이상 100km 미만은 소수 첫째 자리까지, 100km 이상은 km 정수.
     * @param nDist
     *            거리(m)
     * @param bNum
     *            true - km 단위, false - m 단위
     * @return 거리를 나타내는 문자열
     */
    public static String formatDistanceFlagged(int nDist, FlagBox bNum) {
        // Picks km or m and reports the choice through bNum, which the caller must supply as a
        // non-null holder.
        int dist_i = nDist / 1000;
        String stringDist = "";

        if (dist_i > 0) {
            // 123456 m gives "123" with no decimal, 12345 m gives "12" + "." + 3 = "12.3"; the
            // tenths digit is truncated, not rounded.
            if (dist_i / 100 > 0) stringDist += dist_i;
            else stringDist += (dist_i + "." + (nDist % 1000 / 100));
            bNum.value = true;
        } else {
            // Meters are truncated to tens: 456 gives "450", while 450 passes unchanged.
            if ((nDist % 10) != 0) stringDist = String.valueOf((nDist / 10) * 10);
            else stringDist = String.valueOf(nDist);
            bNum.value = false;
        }
        return stringDist;
    }

    /**
     * 거리를 나타내는 숫자를 자리별로 나누어 반환한다. 표시하지 않는 자리는 -1.
     *
     * @param nDist
     *            거리(m)
     * @param pos1
     *            pos1
     * @param pos2
     *            pos2
     * @param pos3
     *            pos3
     * @param bNum1
     *            소수점 표시 여부
     * @param bNum2
     *            km 단위 여부
     */
    public static void splitDistanceDigits(int nDist, IntBox pos1, IntBox pos2, IntBox pos3, FlagBox bNum1, FlagBox bNum2) {
        // Writes up to three display digits into the holders, with -1 marking a hidden leading
        // digit; bNum1 marks a decimal point before pos3 and bNum2 marks km.
        int dist_i = nDist / 1000;

        if (dist_i > 0) {
            // 100 km or more shows three integer digits: 123456 gives 1, 2, 3 with no decimal
            // point.
            if ((dist_i / 100) > 0) {
                pos1.value = dist_i / 100;
                pos2.value = (dist_i % 100) / 10;
                pos3.value = (dist_i % 10);
                bNum1.value = false;
            } else {
                // Below 100 km the last holder is the tenths digit: 12345 gives 1, 2, 3 with a
                // point (12.3), and 5678 gives -1, 5, 6 (5.6).
                if ((dist_i / 10) > 0) pos1.value = (dist_i / 10);
                else pos1.value = -1;

                pos2.value = (dist_i % 10);
                pos3.value = ((nDist % 1000) / 100);
                bNum1.value = true;
            }
            bNum2.value = true;
        } else {
            // Truncating meters to tens first means pos3 is always 0 in this branch.
            if ((nDist % 10) != 0) nDist = (nDist / 10) * 10;

            // 456 becomes 450 and gives 4, 5, 0; 45 becomes 40 and gives -1, 4, 0; 5 becomes 0 and
            // gives -1, -1, 0.
            if ((nDist / 100) != 0) {
                pos1.value = nDist / 100;
                if ((nDist / 10) % 10 == 0) pos2.value = nDist / 10 % 10;
                else pos2.value = nDist / 10 % 10;
            } else {
                pos1.value = -1;
                if ((nDist / 10) % 10 == 0) pos2.value = -1;
                else pos2.value = nDist / 10 % 10;
            }
            pos3.value = (nDist % 10);
            bNum1.value = false;
            bNum2.value = false;
        }
    }

    /**
     * 가격에 원을 붙여서 표시한다.
     *
     * @param nCost
     *            요금
     * @return 가격을 표시하는 문자열
     */
    @SuppressLint("DefaultLocale")
    public static String formatWon(int nCost) {
        // No digit grouping is applied: 15000 gives "15000 원".
        return String.format("%d 원", nCost);
    }

    /**
     * 숫자를 K, M 단위로 축약한 문자열로 리턴
     */
    @SuppressLint("DefaultLocale")
    public static String formatCountCompact(int number) {
        // Each step truncates: 999 gives "999", 1500 gives "1K", 999999 gives "999K" and 2,500,000
        // gives "2M".
        return number < 1000 ? String.valueOf(number)
                : number < 1000000 ? String.format("%dK", number / 1000)
                : String.format("%dM", number / 1000000);
    }

    /**
     * 10자리 미만을 자른다 ex) 236m -> 230m
     */
    public static int roundDownTens(int value) {
        // Integer division truncates toward zero, so 236 gives 230 and 230 is returned unchanged.
        return value % 10 != 0 ? (value / 10) * 10 : value;
    }

    /**
     * 10자리 미만의 값을 올린다 ex) 236 -> 240
     */
    public static int roundUpTens(int value) {
        // 236 gives 240 and 230 stays 230; a value just under 1000 such as 995 rounds to 1000,
        // which callers below treat as 1 km.
        return value % 10 != 0 ? (value / 10) * 10 + 10 : value;
    }

    /**
     * 거리를 소수 첫째 자리까지의 km 문자열로 반환한다. 값이 0인경우 0.0 km, 100m 미만인 경우 0.1 km로 나타낸다.
     *
     * @param nDist
     *            거리
     * @return 문자열
     */
    @SuppressLint("DefaultLocale")
    public static String formatDistanceKmOneDecimal(int nDist) {
        String strDist;

        // 12345 gives "12.3 km" with the tenths truncated; 450 gives "0.4 km"; 50 gives "0.1 km"
        // so a non-zero short distance never shows as zero; exactly 0 gives "0.0 km".
        int dist_i = nDist / 1000;

        if (dist_i > 0) strDist = String.format("%d.%d km", dist_i, (nDist % 1000) / 100);
        else {
            dist_i = nDist / 100;
            if (dist_i > 0) strDist = String.format("0.%d km", dist_i);
            else if (nDist == 0) strDist = "0.0 km";
            else strDist = "0.1 km";
        }
        return strDist;
    }

    /**
     * 10자리 미만을 올려서 나타내는 거리 문자열 x.x km 또는 x m 형식
     *
     * @param value
     *            거리값(m)
     * @return 문자열
     */
    @SuppressLint("DefaultLocale")
    public static String formatDistanceRounded(int value) {
        String str;

        // Rounding happens before the km test, so 995 becomes 1000 and prints "1.0km", 236 prints
        // "240m" and 12345 becomes 12350 and prints "12.3km".
        value = roundUpTens(value);

        int dist = value / 1000;
        if (dist > 0) str = String.format("%d.%dkm", dist, ((value % 1000) / 100));
        else str = String.format("%dm", value);

        return str;
    }

    /**
     * 10 단위로 올린 거리를 단위 없는 km 형식 문자열로 변환한다
     */
    @SuppressLint("DefaultLocale")
    public static String formatKmShort(int value) {
        String strKm;
        value = roundUpTens(value);

        // Above 1000 only whole km are kept: 2500 gives "2". Below that, 40 rounds to 50 and gives
        // "0.1", and 450 gives "0.4".
        if (value > 1000) strKm = String.format("%d", value / 1000);
        else if ((value / 100) == 0) strKm = "0.1";
        else strKm = String.format("0.%d", value / 100);

        return strKm;
    }

    /**
     * 1000미만은 m 1000이상은 km 로 변환한다.
     */
    @SuppressLint("DefaultLocale")
    public static String formatKmOrMeters(int value) {
        String str;

        value = roundUpTens(value);
        // Whole kilometers only: 1234 rounds to 1240 and gives "1km"; 995 rounds to 1000 and also
        // gives "1km"; 236 gives "240m".
        if (value >= 1000)  str = String.format("%dkm", value / 1000);
        else str = String.format("%dm", value);

        return str;
    }

    /**
     * 단위 없는 거리문자열. 100km 미만은 소수 첫째 자리까지, 1km 미만은 m 값 */
    @SuppressLint("DefaultLocale")
    public static String formatDistanceSimple(int value) {
        String str;

        // Kilometers are truncated while meters are rounded up: 123456 gives "123", 12345 gives
        // "12.3", 236 gives "240" and 995 gives "1000".
        int km = value / 1000;
        if (km > 0) {
            if ((km / 100) > 0) str = String.format("%d", km);
            else str = String.format("%d.%d", km, (value % 1000) / 100);
        } else str = String.format("%d", roundUpTens(value));

        return str;
    }

    // 소수부 x 자리 까지 + (450 m, 12.1 km 형태로 나눔)
    public static String[] splitDistanceParts(int value) {
        // Returns a two-element {number, unit} array so callers can style them separately: 12345
        // gives {"12.3", "km"}, 123456 gives {"123", "km"} and 450 gives {"450", "m"}.
        CharSequence num;
        CharSequence unit;
        StringBuilder str = new StringBuilder();

        int km = value / 1000;
        if (km > 0) {
            if ((km / 100) > 0) str.append(km);
            else {
                str.append(km);
                str.append(".");
                str.append((value % 1000) / 100);
            }
            unit = "km";
            num = str.toString();
        } else {
            str.append(roundUpTens(value));
            unit = "m";
            num = str.toString();
        }
        return new String[]{num.toString(), unit.toString()};
    }

    /**
     * 1km 안쪽의 경우는 m 로 표시하고 1.5 km 와 같이 1km 밖은 숫자.숫자+ km 로 표시한다
     * (ex) 50m, 1.2km, 12.1km, 123km
     */
    @SuppressLint("DefaultLocale")
    public static String formatDistanceKmOrMetersCompact(int nDist) {
        // 50 gives "50m", 1234 gives "1.2km", 123456 gives "123km"; meters round up to tens, so
        // 995 gives "1000m".
        String stringDist;
        int dist_i = nDist / 1000;

        if (dist_i > 0) {
            if ((dist_i / 100) > 0) stringDist = String.format("%dkm", dist_i);
            else stringDist = String.format("%d.%dkm", dist_i, ((nDist % 1000) / 100));
        } else stringDist = String.format("%dm", roundUpTens(nDist));

        return stringDist;
    }

    /**
     * m일 때 10 단위로 올림 / km에서는 소수점 첫 번째 자리까지 (단위 뒤에 공백)
     */
    @SuppressLint("DefaultLocale")
    public static String formatDistanceWithSpace(int nDist) {
        String stringDist = "";
        int dist_i = nDist / 1000;
        // Both km forms end with "km " (trailing space): 1234 gives "1.2km " and 123456 gives
        // "123km ".
        if (dist_i > 0) {
            if ((dist_i / 100) > 0) stringDist = String.format("%d", dist_i) + "km ";
            else stringDist = String.format("%d.%d", dist_i, ((nDist % 1000) / 100)) + "km ";
        } else {
            // Meters are rounded up first; a value that reaches 1000 this way, such as 995,
            // switches to "1.0km" without a trailing space, while others give e.g. "240m ".
            nDist = roundUpTens(nDist);
            if (nDist >= 1000) stringDist = String.format("%d.%d", nDist / 1000, (nDist % 1000) / 100) + "km";
            else stringDist = String.format("%d", nDist) + "m ";
        }
        return stringDist;
    }

    /**
     * m 일때 10 단위로 올림, km 일때 소숫점 한자리 까지만 (단위 없음)
     */
    @SuppressLint("DefaultLocale")
    public static String formatDistanceNoUnit(int nDist) {
        // Same rules as formatDistanceWithSpace without any unit: 12345 gives "12.3", 995 gives
        // "1.0" and 236 gives "240".
        String stringDist = "";
        int dist_i = nDist / 1000;
        if (dist_i > 0) {
            if ((dist_i / 100) > 0) stringDist = String.format("%d", dist_i);
            else stringDist = String.format("%d.%d", dist_i, ((nDist % 1000) / 100));
        } else {
            nDist = roundUpTens(nDist);
            if (nDist >= 1000) stringDist = String.format("%d.%d", nDist / 1000, (nDist % 1000) / 100);
            else stringDist = String.format("%d", nDist);
        }
        return stringDist;
    }

    /**
     * Meters round to the nearest ten with a remainder of 5 going down: 236 gives "240m", 235
     * gives "230m", and 998 gives "1000m" since the km test ran before rounding; km always shows
     * one truncated decimal, so 123456 gives "123.4km".
     */
    @SuppressLint("DefaultLocale")
    public static String formatDistanceMeterRound(int nDist) {
        String stringDist = "";
        int dist_i = nDist / 1000;

        if (dist_i > 0) {
            stringDist = String.format("%d.%dkm", dist_i, ((nDist % 1000) / 100));
        } else {
            int nTemp = (nDist / 10) * 10;
            int left = nDist % 10;
            if (left > 5)  nTemp += 10;
            stringDist = String.format("%dm", nTemp);
        }
        return stringDist;
    }

    /**
     * Below 10 km one decimal is shown (5678 gives "5.6km"), from 10 km whole km (12345 gives
     * "12km"); meters round to tens with 5 going down, and 996 to 999 reach 1000 and are shown as
     * "1.0km".
     */
    @SuppressLint("DefaultLocale")
    public static String formatDistanceKmTen(int nDist) {
        String stringDist = "";
        int dist = nDist / 1000;
        if (dist > 0)
            stringDist = dist < 10 ? String.format("%d.%dkm", dist, ((nDist % 1000) / 100)) : String.format("%dkm", dist);
        else {
            int nTemp = (nDist / 10) * 10;
            int left = nDist % 10;
            if (left > 5)  nTemp += 10;
            if (nTemp == 1000)  stringDist = "1.0km";
            else
                stringDist = String.format("%dm", nTemp);
        }
        return stringDist;
    }

    /**
     * 거리를 나타내는 문자열 반환. m 단위는 10단위 버리지말고 반올림처리, km 단위는 소수 첫째 자리까지
     * @param nDist 거리(m)
     * @return 거리 문자열
     */
    @SuppressLint("DefaultLocale")
    public static String formatDistanceSpaced(int nDist) {
        // Uses a space before the unit: 12345 gives "12.3 km", 236 gives "240 m", 995 gives "990
        // m" and 996 gives "1000 m".
        String stringDist ="";
        int dist_i = nDist / 1000;

        if (dist_i > 0)  stringDist = String.format("%d.%d km", dist_i, (nDist % 1000) / 100);
        else {
            int nTemp = (nDist / 10) * 10;
            int left = nDist % 10;
            if (left > 5)  nTemp += 10;
            stringDist = String.format("%d m", nTemp);
        }
        return stringDist;
    }

    /**
     * 파일 사이즈 string 만듦
     */
    @SuppressLint("DefaultLocale")
    public static int formatFileSize(int nSize, String[] strSize, boolean bElectronic) {
        // The formatted text is written to strSize[0], so the caller must pass an array of length
        // at least 1; the return value is a position code built from 10 for the byte unit plus 1
        // to 5 by output shape.
        String strUnit;
        int capacityPos = 0;

        if (!bElectronic) {
            // With bElectronic false the unit thresholds are one tenth of the binary units: 102 and
            // 104857 for 1024 and 1048576.
            if (nSize >= 102) {
                if (nSize >= 104857) {
                    strUnit = " MB";
                } else {
                    strUnit = " KB";
                }
            } else {
                strUnit = " B";
                capacityPos = 10;
            }
        } else {
            // With bElectronic true, 2560 takes " KB" and 500 takes " B" with capacityPos starting
            // at 10.
            if (nSize >= 922) {
                if (nSize >= 943718) strUnit = " MB";
                else strUnit = " KB";
            } else {
                strUnit = " B";
                capacityPos = 10;
            }
        }

        int nLeft = 0;

        int nTemp = nSize;
        // The value scaling uses its own thresholds independent of the unit choice: values below
        // 922 keep their byte count, values up to 943717 become KB with one tenths digit, larger
        // values below 966367641 become MB, and anything above yields 0.
        if (nTemp < 922) {
            nLeft = 0;
        } else {
            if (nTemp < 943718) {
                nSize = nTemp / 1024;
                // 2560 gives nSize 2560 / 1024 = 2 and fLeft 2.5 * 10 = 25, so the tenths digit
                // nLeft is 25 % 10 = 5.
                float fLeft = ((float) nTemp / 1024.0F) * 10.0F;
                nLeft = (int) fLeft % 10;
            } else if (nTemp < 966367641) {
                nSize = nTemp / 1024 / 1024;
                float fLeft = ((float) nTemp / 1024.0F / 1024.0F) * 10.0F;
                nLeft = (int) fLeft % 10;
            } else {
                nSize = 0;
                nLeft = 0;
            }
        }

        // With bElectronic false, a value like 150 keeps nSize 150 from the step above, so it is
        // rewritten as nSize 0 and nLeft 1, which prints "0.1 KB" with the " KB" unit chosen
        // earlier.
        if (nSize >= 100 && !bElectronic) {
            nLeft = nSize / 100;
            nSize = 0;
        }

        // Final shapes: 500 bytes gives "500 B" and capacityPos 14; 2560 with bElectronic true
        // gives "2.5 KB" and capacityPos 3; values with a zero tenths digit drop the decimal.
        if (nSize >= 100) {
            strSize[0] = String.format("%d%s", nSize, strUnit);
            capacityPos += 4;
        } else if (nSize >= 10) {
            if (nLeft > 0) {
                strSize[0] = String.format("%d.%d%s", nSize, nLeft, strUnit);
                capacityPos += 5;
            } else {
                strSize[0] = String.format("%d%s", nSize, strUnit);
                capacityPos += 2;
            }
        } else {
            if (nLeft > 0) {
                strSize[0] = String.format("%d.%d%s", nSize, nLeft, strUnit);
                capacityPos += 3;
            } else {
                strSize[0] = String.format("%d%s", nSize, strUnit);
                capacityPos += 1;
            }
        }

        return capacityPos;
    }

    /**
     * 숫자를 천 단위 구분 기호를 넣어 표시
     */
    public static String formatNumberGrouped(int amount) {
        // Grouping follows the default locale, e.g. 1234567 becomes "1,234,567" where the locale
        // groups with commas.
        return NumberFormat.getInstance().format(amount);
    }

    public static String formatCostWithSign(int amount) {
        NumberFormat nf = NumberFormat.getInstance();
        // Language 0 places the cost_sign string after the grouped number; any other language
        // places it before.
        return MgrConfig.getInstance().getLanguage() != 0 ? AtlanSmart.appContext.getResources().getString(R.string.cost_sign) + nf.format(amount) : nf.format(amount) + AtlanSmart.appContext.getResources().getString(R.string.cost_sign);
    }

    /** HHMMSS 형식의 시간 값을 {시, 분}으로 나눔 */
    public static int[] splitTimeParts(int time) {
        // Non-positive values give {0, 0}.
        if (time <= 0) return new int[]{0, 0};

        int nHour = time / 10000;
        int nRemain = time - (nHour * 10000);
        int nMin = nRemain / 100;
        // The seconds field is whatever remains below the hundreds place: 13045 gives 45.
        int nSec = time - (nHour * 10000 + nMin * 100);

        // Minute overflow is folded into hours: 16000 gives {2, 0} and 17500 gives minute 75, so
        // {2, 15}.
        if (nMin == 60) {
            nHour++;
            nMin = 0;
        } else if (nMin > 60) {
            nHour++;
            nMin = nMin - 60;
        }

        //초단위가 있으면(60이거나, 60이상을 넘으면) 분을 추가함
        if (nSec == 60 || nSec > 60) {
            nMin++;
        }

        return new int[]{nHour, nMin};
    }

    /**
     * 초 단위의 시간을 "HH:MM" 형태의 문자열로 변환.
     */
    @SuppressLint("DefaultLocale")
    public static String formatClockHm(int hhmmss) {
        // Despite the parameter name the input is plain seconds: 5430 gives 90 minutes, so
        // "01:30"; hours are not capped, so 90000 gives "25:00".
        int totalMinutes = hhmmss / 60;      // 초 단위를 제거하고 분 단위로 변환.
        int hour = totalMinutes / 60;
        int minute = totalMinutes % 60;
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * HHMMSS 형식의 값을 시간이랑 분으로 변환하고 규격에 맞지 않는 시간을 가공하여 포맷형식(~01시간 20분)에 맞게 반환한다.
     *
     * @param nTtime
     * @return
     */
    public static String formatHourMinuteLogged(int nTtime) {
        String szTime = "";
        // Splits HHMMSS the same way as formatClockHhmm: 13000 gives hour 1 and minute 30, and a
        // minute field of 60 or more rolls into the next hour with 0 minutes.
        int nHour = nTtime / 10000;
        int nRemian = (nTtime - (nHour * 10000));
        int nMin = nRemian / 100;
        if (nMin >= 60) {
            nHour++;
            nMin = 0;
        }
        // Each call writes the computed hour and minute to the log at error level under the
        // "FormatDebug" tag.
        Log.e("FormatDebug", "nHour::" + nHour);
        Log.e("FormatDebug", "nMin::" + nMin);
        // The resource strings supply the wording; time_hour_min must take two integer arguments
        // and time_min one, or String.format throws.
        if (nHour > 0)
            szTime = String.format(AtlanSmart.getString2(R.string.time_hour_min), nHour, nMin);
        else
            szTime = String.format(AtlanSmart.getString2(R.string.time_min), nMin);

        return szTime;
    }

    /**
     * HHMMSS 형식의 값을 시간이랑 분으로 변환, 규격에 맞지 않는 시간을 가공하여 오전/오후 형식으로 반환한다.
     */
    public static String formatTimeOfDayKorean(int nTime) {
        String result;
        // Splits HHMMSS with the same minute overflow rule: 143000 gives hour 14 and minute 30.
        int nHour = nTime / 10000;
        int nRemain = nTime - (nHour * 10000);
        int nMin = nRemain / 100;

        if (nMin >= 60) {
            nHour++;
            nMin = 0;
        }

        if (nHour > 0) {
            // Hours above 12 are shifted down and use the pm format (143000 as hour 2, minute 30),
            // exactly 12 keeps 12 with the pm format, and 1 to 11 use the am format.
            if (nHour > 12)
                result = String.format(AtlanSmart.getString2(R.string.time_hour_min_pm), nHour - 12, nMin);
            else {
                if (nHour == 12)
                    result = String.format(AtlanSmart.getString2(R.string.time_hour_min_pm), nHour, nMin);
                else
                    result = String.format(AtlanSmart.getString2(R.string.time_hour_min_am), nHour, nMin);
            }
        } else {
            // Hour 0 falls to the minute-only format, so 3000 (half past midnight) prints only the
            // 30 minutes with no am/pm word.
            result = String.format(AtlanSmart.getString2(R.string.time_min), nMin);
        }

        return result;
    }
}
