/*
 * Checks that ShopScheduleHelper.isShopOpenNow judges open or closed at the shop's noon, and that
 * TimeUtils turns booking dates into GMT milliseconds and formats them for a device offset. Each
 * schedule is built as JSON and read by Gson into a ShopSchedule. The JSON gives a time offset
 * that puts the shop's clock at noon. Only the entry for the current day is varied, and every
 * other day is left open.
 */
package com.ralvevex.app1298.models.tools;

import com.google.gson.Gson;
import com.ralvevex.app1298.models.about.ShopSchedule;
import com.ralvevex.app1298.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Whether the shop is open now, by its schedule in its own time zone, and the time conversions of
 * the booking screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleAndTimeTest {

    /**
     * Schedule times are milliseconds from the start of the day, so hours are multiplied by this.
     */
    private static final long HOUR = 3600000L;

    /**
     * A schedule whose offset puts the shop's clock at about noon now, with today's (shop) entry
     * as given and every other day open all day.
     */
    private static boolean isOpenAtShopNoon(String today) {
        Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Example: at 15:xx GMT the offset is -3, and at 01:xx it is 11, so the offset always lies
        // between -11 and 12.
        int offset = 12 - gmt.get(Calendar.HOUR_OF_DAY);
        // The result is hour 12 of the same GMT date, so the date never moves and the shop's day
        // equals today's GMT day.
        gmt.add(Calendar.HOUR_OF_DAY, offset);
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting one gives the schedule's 0 to 6
        // numbering.
        int dayOfWeek = gmt.get(Calendar.DAY_OF_WEEK) - 1;
        StringBuilder json = new StringBuilder("{\"timeOffsetInHours\":" + offset + ",\"dailySchedules\":[");
        for (int day = 0; day < 7; day++) {
            json.append(day > 0 ? "," : "").append("{\"dayOfWeek\":").append(day).append(",");
            // The other days are open from 0 to one millisecond before midnight with lunch off, so
            // only today's entry decides the answer.
            json.append(day == dayOfWeek ? today : "\"isDayOff\":false,\"isLunchTimeOff\":true,"
                    + "\"workTime\":{\"start\":0,\"end\":" + (24 * HOUR - 1) + "},\"lunchTime\":{\"start\":0,\"end\":0}");
            json.append("}");
        }
        json.append("]}");
        return ShopScheduleHelper.isShopOpenNow(new Gson().fromJson(json.toString(), ShopSchedule.class));
    }

    /**
     * Builds the inner fields of one day entry, taking whole hours and writing them as
     * milliseconds.
     */
    private static String day(boolean dayOff, int workStart, int workEnd, boolean lunchOff, int lunchStart, int lunchEnd) {
        return "\"isDayOff\":" + dayOff + ",\"isLunchTimeOff\":" + lunchOff
                + ",\"workTime\":{\"start\":" + workStart * HOUR + ",\"end\":" + workEnd * HOUR + "}"
                + ",\"lunchTime\":{\"start\":" + lunchStart * HOUR + ",\"end\":" + lunchEnd * HOUR + "}";
    }

    @Test
    public void shopIsOpenInsideItsWorkHoursButOutsideLunch() {
        // Work runs 6 to 20, but a 10 to 15 lunch covers noon, so the shop is closed.
        assertFalse(isOpenAtShopNoon(day(false, 6, 20, false, 10, 15)));
        // The same hours with a 16 to 17 lunch leave noon inside work time.
        assertTrue(isOpenAtShopNoon(day(false, 6, 20, false, 16, 17)));
        // Work that starts at 15 has not begun at noon.
        assertFalse(isOpenAtShopNoon(day(false, 15, 20, true, 0, 0)));
        // Work hours that end after midnight run into the next day.
        assertTrue(isOpenAtShopNoon(day(false, 10, 2, true, 0, 0)));
    }

    @Test
    public void bookingTimesConvertBetweenGmtAndTheDeviceOffset() {
        // Months count from 0 as in Calendar, and the result is midnight GMT of 1 January 2020.
        assertEquals(1577836800000L, TimeUtils.timeByDate(2020, 0, 1));

        Calendar plusThree = Calendar.getInstance(TimeZone.getTimeZone("GMT+03:00"), Locale.US);
        // 22:00 GMT plus three hours is 01:00 on the next day, which is the expected "02 Jan,
        // 01:00".
        long lateEvening = TimeUtils.timeByDate(2020, 0, 1) + 22 * HOUR;
        Locale locale = Locale.getDefault();
        // The month name depends on the default locale, so it is pinned to US and restored in
        // finally so other tests keep theirs.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("02 Jan, 01:00", TimeUtils.getFormattedDateHourWithoutDST(plusThree, lateEvening));
        } finally {
            Locale.setDefault(locale);
        }
        // A +05:30 zone yields 5, so only whole hours are counted.
        assertEquals(5, TimeUtils.getTimeOffset(Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"))));
    }
}
