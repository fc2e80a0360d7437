/*
 * Decides whether a shop is open at the current moment from its weekly schedule. The current GMT
 * time is shifted by the shop's hour offset and that weekday's schedule is found. Work and lunch
 * bounds are then built on the same date: a stored time of day is copied onto now's date, and an
 * end is pushed past midnight when needed.
 */
package com.ralvevex.app1298.models.tools;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.models.about.DailySchedule;
import com.ralvevex.app1298.models.about.ShopSchedule;
import com.ralvevex.app1298.models.about.TimePeriod;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;

import java.util.Calendar;

public class ShopScheduleHelper {
    
    private static final String TAG = ShopScheduleHelper.class.getSimpleName();

    public static boolean isShopOpenNow(ShopSchedule shopSchedule) {
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // The zone stays GMT, so the shifted fields read as the shop's local clock. Stored times
        // are read in GMT too, which makes both comparable.
        now.add(Calendar.HOUR_OF_DAY, shopSchedule.timeOffsetInHours());
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so this yields 0 for Sunday through 6 for
        // Saturday.
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK) - 1;
        
        Logger.v(TAG, "now dayOfWeek " + dayOfWeek);
        
        DailySchedule currentDay = null;
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (dayOfWeek == schedule.dayOfWeek()) {
                currentDay = schedule;
                break;
            }
        }

        boolean isOpen = false;
        // A missing weekday entry or a day off both leave the shop closed.
        if (null != currentDay && !currentDay.isDayOff()) {
            TimePeriod workTime = currentDay.workTime();
            Calendar workStart = getStartCalendar(workTime.start(), now);
            Calendar workEnd = getEndCalendar(workTime.end(), now, workStart);
            
            TimePeriod lunchTime = currentDay.lunchTime();
            Calendar lunchStart = getStartCalendar(lunchTime.start(), now);
            Calendar lunchEnd = getEndCalendar(lunchTime.end(), now, lunchStart);
            
            // Both bounds are strict, so at exactly the opening or closing instant the result is
            // closed.
            boolean isInWorkRange = now.after(workStart) && now.before(workEnd);
            boolean isLunchTimeOff = currentDay.isLunchTimeOff();
            
            Logger.v(TAG, "timeOffsetInHours " + shopSchedule.timeOffsetInHours());
            Logger.v(TAG, "isInWorkRange " + isInWorkRange + ", isLunchTimeOff " + isLunchTimeOff);
            Logger.v(TAG, "now: " + Utils.formatFullDate(now));
            Logger.v(TAG, "work start: " + Utils.formatFullDate(workStart));
            Logger.v(TAG, "work end: " + Utils.formatFullDate(workEnd));
            Logger.v(TAG, "lunch start: " + Utils.formatFullDate(lunchStart));
            Logger.v(TAG, "lunch end: " + Utils.formatFullDate(lunchEnd));

            // With the lunch flag set, the lunch period is ignored and only the work range
            // decides.
            if (isLunchTimeOff) {
                isOpen = isInWorkRange;
            } else {
                boolean isInLunchRange = now.after(lunchStart) && now.before(lunchEnd);
                Logger.v(TAG, "isInLunchRange " + isInLunchRange);

                if (isInWorkRange && !isInLunchRange) {
                    isOpen = true;
                } else {
                    isOpen = false;
                }
            }
        }
        
        Logger.v(TAG, "isOpen " + isOpen);

        return isOpen;
    }
    
    private static Calendar getStartCalendar(long startTime, Calendar now) {
        Calendar startCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // Only the time of day survives from startTime; setDateNow replaces the date.
        startCalendar.setTimeInMillis(startTime);
        setDateNow(startCalendar, now);
        return startCalendar;
    }
    
    private static Calendar getEndCalendar(long endTime, Calendar now, Calendar startCalendar) {
        Calendar endCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        endCalendar.setTimeInMillis(endTime);
        setDateNow(endCalendar, now);

        int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        
        // Only hours are compared. Work from 20:00 to 02:00 gives 2 < 20, so the end moves to
        // 02:00 the next day, while an end in the same hour as the start stays on the same day.
        boolean isAfterMidnight = endHour < startHour;
        if (isAfterMidnight) {
            endCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        
        return endCalendar;
    }
    
    private static void setDateNow(Calendar destination, Calendar now) {
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int nowYear = now.get(Calendar.YEAR);
        // This set overwrites only year, month and day, keeping hour, minute, second and
        // millisecond.
        destination.set(nowYear, nowMonth, nowDay);
    }
}
