/*
 * Converts between epoch milliseconds and calendar fields using Configuration's GMT and default
 * time zones, and formats times after correcting for differences in whole-hour zone offsets from
 * getTimeOffset.
 */
package com.ralvevex.app1298.utils;

import com.ralvevex.app1298.Configuration;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    private static final String TAG = TimeUtils.class.getSimpleName();

    /**
     * monthOfYear is zero-based as in Calendar; clear() drops the time of day, so the result is
     * midnight of that date in the GMT zone.
     */
    public static long timeByDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.clear();//clear time = 00:00:00:000
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    public static long getTimeForGoogleCalendar(long timeMillis) {
        Calendar gmtCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        gmtCalendar.setTimeInMillis(timeMillis);
        // Uses the default zone's offset at the current moment, not at timeMillis; an offset of 3
        // moves the result three hours earlier.
        int timeOffset = getTimeOffset(Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE));
        gmtCalendar.add(Calendar.HOUR_OF_DAY, -timeOffset); //приводим к местному времени для отображения корректости в календаре
        return gmtCalendar.getTimeInMillis();
    }

    private static String getFormattedDateWithoutDST(String formatString, Calendar currentCalendar, long timeMillis) {
        Calendar displayCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        displayCalendar.setTimeInMillis(timeMillis);

        int currentDSTOffset = getTimeOffset(currentCalendar);//определяем, передвинуто ли время
        int displayDSTOffset = getTimeOffset(displayCalendar);
        // Example: current offset 3 and display offset 0 give 3, so 10:00 shows as 13:00; a
        // lenient Calendar rolls hour 25 into the next day.
        int dateChanged = currentDSTOffset - displayDSTOffset;
        if (dateChanged != 0) {
            int hour = displayCalendar.get(Calendar.HOUR_OF_DAY);
            int correctHour = hour + dateChanged;
            displayCalendar.set(Calendar.HOUR_OF_DAY, correctHour);
            Logger.v(TAG, "new time " + correctHour);
        }
        // The %t conversions read displayCalendar's fields in its own zone; Locale.getDefault()
        // decides month and weekday names.
        return String.format(Locale.getDefault(),
                formatString,
                displayCalendar);
    }

    public static String getFormattedDateHourWithoutDST(Calendar currentCalendar, long timeMillis) {
        return getFormattedDateWithoutDST("%1$td %1$tb, %1$tH:%1$tM", currentCalendar, timeMillis);
    }

    public static String getFormattedHourMinWithoutDST(Calendar currentCalendar, long timeMillis) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM", currentCalendar, timeMillis);
    }

    public static String getFormattedHourDayWeekWithoutDST(Calendar currentCalendar, long timeMillis) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM, %1$ta", currentCalendar, timeMillis);
    }

    public static int getTimeOffset(Calendar calendar) {
        // Milliseconds to whole hours with truncation: +5:30 is 19800000 ms, 330 minutes, giving
        // 5.
        return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000 / 60;
    }
}
