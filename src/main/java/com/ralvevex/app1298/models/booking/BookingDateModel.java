/*
 * Builds and describes the cells of a month calendar grid. generateCalendar lays out leading empty
 * cells so that day one sits in its weekday column, counting from Monday. It then adds one cell
 * per day, typed by a BookingCalendarFilter, and finally adds trailing empty cells. Each cell
 * keeps its Calendar, which is null for padding, and a BookingDateType code that setType can
 * change later. isToday compares against the current date in Configuration.GMT_TIME_ZONE.
 */
package com.ralvevex.app1298.models.booking;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.models.tools.BookingCalendarFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookingDateModel {

    private final Calendar mDate;
    private int mType;

    // Builds a Monday-first month grid padded with empty cells to at least 35 entries
    public static List<BookingDateModel> generateCalendar(Calendar selectedDate, BookingCalendarFilter filter) {
        // The weekday is read from selectedDate itself, so the head padding fits the month only
        // when selectedDate is on day one.
        int dayOfFirstDayWeek = selectedDate.get(Calendar.DAY_OF_WEEK);
        // With Calendar's SUNDAY=1 to SATURDAY=7, (d+5)%7 maps Monday 2 to 0, Tuesday 3 to 1,
        // Saturday 7 to 5 and Sunday 1 to 6 empty cells.
        int numberOfHeadEmptyDays = (dayOfFirstDayWeek + 5) % 7;
        List<BookingDateModel> gridDates = new ArrayList<>();
        for (int i = 0; i < numberOfHeadEmptyDays; i++) {
            gridDates.add(new BookingDateModel());
        }
        int daysInMonth = selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= daysInMonth; i++) {
            // The clone leaves selectedDate unchanged and gives each cell its own Calendar, so
            // setting the day here affects no other cell.
            Calendar date = (Calendar) selectedDate.clone();
            date.set(Calendar.DAY_OF_MONTH, i);
            Integer dateType = filter.getType(date);
            BookingDateModel model;
            // A null type from the filter makes the day ORDINARY; any other value is stored as
            // given.
            if (dateType == null) {
                model = new BookingDateModel(date);
            } else {
                model = new BookingDateModel(date, dateType);
            }
            gridDates.add(model);
        }
        // Pads up to five rows of seven. A longer list is not trimmed: a 31-day month with 6 head
        // cells gives 37 cells, which is not a multiple of seven.
        while (gridDates.size() < 35) {
            gridDates.add(new BookingDateModel());
        }
        return gridDates;
    }

    public BookingDateModel() {
        mDate = null;
        mType = BookingDateType.EMPTY;
    }

    public BookingDateModel(Calendar date) {
        mDate = date;
        mType = BookingDateType.ORDINARY;
    }

    public BookingDateModel(Calendar date, int type) {
        mDate = date;
        mType = type;
    }

    public boolean isToday() {
        // Today is taken in GMT, while mDate's fields are read in whatever zone its own Calendar
        // carries.
        Calendar today = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        boolean isToday =
                mDate != null &&
                today.get(Calendar.DAY_OF_MONTH) == mDate.get(Calendar.DAY_OF_MONTH) &&
                today.get(Calendar.MONTH) == mDate.get(Calendar.MONTH) &&
                today.get(Calendar.YEAR) == mDate.get(Calendar.YEAR);
        return isToday;
    }

    public int day() {
        // Padding cells have no date and report -1.
        return mDate != null ? mDate.get(Calendar.DAY_OF_MONTH) : -1;
    }

    public Calendar date() {
        return mDate;
    }

    public void setType(int type) {
        mType = type;
    }

    public int type() {
        return mType;
    }

    private String typeToString() {
        String typeText = "";
        // Codes outside the five BookingDateType constants give empty text.
        switch (mType) {
            case BookingDateType.EMPTY :
                typeText = "EMPTY";
                break;
            case BookingDateType.ORDINARY :
                typeText = "ORDINARY";
                break;
            case BookingDateType.FREE_TIME :
                typeText = "FREE_TIME";
                break;
            case BookingDateType.BUSY_DAY :
                typeText = "BUSY_DAY";
                break;
            case BookingDateType.SELECTED_DAY :
                typeText = "SELECTED_DAY";
                break;
        }
        return typeText;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", mDate) + ", type<" + typeToString() + ">";
    }

}
