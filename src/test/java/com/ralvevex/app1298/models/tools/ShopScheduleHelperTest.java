package com.ralvevex.app1298.models.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralvevex.app1298.models.about.ShopSchedule;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Closed on a day off or a day the schedule lacks; open or closed now from the schedule the app config brings (times of day in ms, read in GMT,
 * days 0 = Sunday; the shop's clock is GMT plus timeOffsetInHours).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScheduleHelperTest {

    private static final long END_OF_DAY = 24L * 3600 * 1000 - 1;

    @Test
    public void aDayOffOrADayWithoutScheduleIsClosedAndTheOffsetPicksTheShopsDay() {
        assertFalse(ShopScheduleHelper.isShopOpenNow(schedule(0, shopDay(0), true, 0, END_OF_DAY, true, 0, 0)));
        // With an offset of a whole day the shop's today is tomorrow in GMT.
        int tomorrow = shopDay(24);
        assertTrue(ShopScheduleHelper.isShopOpenNow(schedule(24, tomorrow, false, 0, END_OF_DAY, true, 0, 0)));
        assertFalse(ShopScheduleHelper.isShopOpenNow(schedule(0, tomorrow, false, 0, END_OF_DAY, true, 0, 0)));
    }

    private static int shopDay(int offsetHours) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        now.add(Calendar.HOUR_OF_DAY, offsetHours);
        return now.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static ShopSchedule schedule(int offset, int day, boolean dayOff, long workStart, long workEnd,
                                         boolean lunchOff, long lunchStart, long lunchEnd) {
        String json = "{\"timeOffsetInHours\":" + offset + ",\"dailySchedules\":[{\"dayOfWeek\":" + day
                + ",\"isDayOff\":" + dayOff + ",\"isLunchTimeOff\":" + lunchOff
                + ",\"workTime\":{\"start\":" + workStart + ",\"end\":" + workEnd + "}"
                + ",\"lunchTime\":{\"start\":" + lunchStart + ",\"end\":" + lunchEnd + "}}]}";
        return new Gson().fromJson(json, ShopSchedule.class);
    }
}
