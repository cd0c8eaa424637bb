/*
 * Holds a schedule's time offset in seconds and turns it into a 12-hour display time relative to
 * now.
 */
package kr.cyretro.atlansmart.STRUCT;

import java.util.Calendar;

public class TimeSchedule {
 public boolean   enabled       = false;
 public int       hourOffset    = 0;
 public int       offsetSeconds = 0;
 public int       minuteOffset  = 0;
 public int       count         = 0;
 public int       level         = 0;
 public int       id            = -1;
 public int       mode          = 0;

 /**
  * Adds the offset to the current clock time. Example: at 23:50 with offsetSeconds 1800, calc is
  * {0, 30}, 80 minutes carries hour to 24, minutes becomes 20, hour wraps to 0, and the result is
  * {0, 0, 20}. Hour 12 gives {1, 12, ...}.
  */
 public int[] getDisplayTime() {
  int[] calc = splitOffset();
  Calendar rightNow = Calendar.getInstance();
  int hour = rightNow.get(Calendar.HOUR_OF_DAY);
  int minutes = rightNow.get(Calendar.MINUTE);
  if (minutes + calc[1] >= 60) ++hour;
  minutes = (minutes + calc[1]) % 60;
  hour = (hour + calc[0]) % 24;
  return new int[]{hour < 12 ? 0 : 1, (hour > 12 ? hour - 12 : hour), minutes};
 }

 /**
  * Example: 5400 seconds gives 1 hour and 30 minutes.
  */
 public int[] splitOffset() {
  int hour = offsetSeconds / 60 / 60;
  int minute = offsetSeconds / 60 % 60;
  return new int[]{hour, minute};
 }

 public int getHourOffset() {
  return hourOffset;
 }

 public int getOffsetSeconds() {
  return offsetSeconds;
 }
}
