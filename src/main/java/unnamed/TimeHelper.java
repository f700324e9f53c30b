/*
 * Static helpers that read the local time from a new Calendar on each call and format hours as two
 * digits.
 */
package unnamed;

import java.util.Calendar;

public class TimeHelper {

    public static String formatTwoDigits(int value) {
        // Pads 0 to 9 with one zero: 5 gives "05", while 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Calendar.SUNDAY .. Calendar.SATURDAY */
    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** 统计用的整点时段, 如 "07:00-08:00" */
    public static String getTimePeriod() {
        int hour = getHour();
        // The end hour wraps with % 24: hour 7 gives "07:00-08:00" and hour 23 gives
        // "23:00-00:00".
        return formatTwoDigits(hour) + ":00-" + formatTwoDigits((hour + 1) % 24) + ":00";
    }
}
