/*
 * A table row that shows one day of a schedule as three text views: the day's short name, its
 * working hours and its lunch hours, each written as a start-end range. setDailySchedule fills the
 * texts from a DailySchedule and formats each millisecond value as a 24-hour clock time. Hiding
 * the lunch column is a separate call.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.about.DailySchedule;
import com.ralvevex.app1298.models.about.TimePeriod;
import com.ralvevex.app1298.utils.Logger;

import java.util.Calendar;
import java.util.Locale;

public class ScheduleRow extends TableRow {
    private static final String TAG = ScheduleRow.class.getSimpleName();

    /**
     * Indexed by DailySchedule.dayOfWeek(), from index 0 for Sunday to index 6 for Saturday. Any
     * other value throws ArrayIndexOutOfBoundsException in setDailySchedule.
     */
    private final String[] mDaysOfWeek;

    private TextView mDayTextView;
    private TextView mWorkHoursView;
    private TextView mLunchView;

    public ScheduleRow(Context context) {
        super(context);
        // The array is built in each constructor because the field is final and is assigned only
        // after super has run.
        mDaysOfWeek = new String[]{
                getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT)
        };
        init();
    }

    public ScheduleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDaysOfWeek = new String[]{
                getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT)
        };
        init();
    }

    private void init() {
        Logger.v(TAG, "init");

        View rootView = inflate(getContext(), R.layout.schedule_row, this);
        mDayTextView = (TextView) rootView.findViewById(R.id.dayName);
        mWorkHoursView = (TextView) rootView.findViewById(R.id.workHours);
        mLunchView = (TextView) rootView.findViewById(R.id.lunchHours);
    }

    public void setHoursTextColor(int textColor) {
        mWorkHoursView.setTextColor(textColor);
        mLunchView.setTextColor(textColor);
    }

    public void setDailySchedule(DailySchedule dailySchedule) {
        mDayTextView.setText(mDaysOfWeek[dailySchedule.dayOfWeek()]);

        TimePeriod timePeriod = dailySchedule.workTime();
        mWorkHoursView.setText(formatHour(timePeriod.start()) + " - " + formatHour(timePeriod.end()));

        // When lunch is off, the lunch text is not touched and keeps whatever it already held;
        // callers hide it with hideLunchTime.
        if (!dailySchedule.isLunchTimeOff()) {
            TimePeriod lunchTime = dailySchedule.lunchTime();
            mLunchView.setText(formatHour(lunchTime.start()) + " - " + formatHour(lunchTime.end()));
        }
    }

    public void hideLunchTime() {
        mLunchView.setVisibility(GONE);
    }

    private String formatHour(long millis) {
        // The value is read in the fixed zone Configuration.GMT_TIME_ZONE rather than the device
        // default, so the same millis give the same text on every device. In a zero-offset zone,
        // 45,000,000 ms is 12.5 hours and formats as 12:30.
        Calendar cal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        cal.setTimeInMillis(millis);
        // %1$ reuses the first argument for both fields, and tH and tM give a zero-padded hour
        // from 00 to 23 and a zero-padded minute, so 9:05 prints as 09:05.
        String formattedHour = String.format(Locale.getDefault(), "%1$tH:%1$tM", cal);
        return formattedHour;
    }
}
