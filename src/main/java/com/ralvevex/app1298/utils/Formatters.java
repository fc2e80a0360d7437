/*
 * Formats epoch milliseconds in the configured default time zone as a two-digit day, short month
 * name, four-digit year and 24-hour hours:minutes, with month names in the device locale.
 */
package com.ralvevex.app1298.utils;

import com.ralvevex.app1298.Configuration;

import java.util.Calendar;
import java.util.Locale;

public final class Formatters {

    public static String formatDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY, %1$tH:%1$tM", calendar);
    }

}
