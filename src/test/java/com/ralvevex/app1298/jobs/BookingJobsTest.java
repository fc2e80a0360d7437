/*
 * Books services end to end through the app's booking screens against the server that AppJobs
 * starts, and checks the outcome through the API. The main test goes through staff, service and
 * schedule to the summary, has another client take the picked time through the API in between, and
 * expects the app to ask for the missing phone number, report the clash, let a new time be picked,
 * and finally book it and hand an insert intent to the calendar app. pickTimeInNextMonth and
 * firstClickable hold the shared calendar steps. The other tests cover restoring the booking flow
 * after recreation and declining a booked appointment from the profile.
 */
package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.booking.BookingChooseStaffFragment;
import com.ralvevex.app1298.fragments.booking.BookingFragment;
import com.ralvevex.app1298.fragments.booking.BookingServiceFragment;
import com.ralvevex.app1298.fragments.booking.BookingSummaryFragment;
import com.ralvevex.app1298.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment;
import com.ralvevex.app1298.testing.AppDriver;
import com.ralvevex.app1298.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest extends AppJobs {

    @Test
    public void staffThenServiceThenScheduleThenConfirm() throws Exception {
        logIn();
        driver.clickDrawerItem("Booking");
        driver.clickInRow("Anna Berg", 0);
        driver.click(R.id.service_button);
        ListView categories = driver.view(R.id.categories_list);
        // Categories come from the server, so the test waits for at least one before clicking the
        // first.
        driver.pumpUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        driver.settle();
        // Adds the service in the row that shows Haircut, then goes on to the schedule step.
        driver.clickInRow("Haircut", R.id.add_button);
        driver.click(R.id.schedule_button);

        // An empty previous value means any non-empty summary text is accepted on the first pick.
        String shown = pickTimeInNextMonth("");
        // Meanwhile another client books that time.
        JsonObject other = addClient("bo@example.com", "Bo", "Ng");
        // The other client gets a phone number, which the test client lacks; the app asks the test
        // client for one further down.
        other.addProperty("phoneNumber", "+1 555 0100");
        // Books the same staff, service and start time the booking fragment picked, so the app's
        // later confirm meets a time that is already taken.
        api("POST", "Booking/App", other, "{\"staffId\":1,\"services\":[{\"id\":1}],\"startTime\":"
                + driver.fragment(BookingFragment.class).pickedDate() + "}");
        // This first confirm does not book: it opens the dialog asking for a phone number.
        driver.click(R.id.confirm_booking_button);

        // The account has no phone, so the app asks for it before it books.
        Dialog contact = ShadowDialog.getLatestDialog();
        ((EditText) contact.findViewById(R.id.phone_edit)).setText("+1 555 0199");
        // Done closes the dialog and stores the number on the client, both checked next.
        driver.tap(contact.findViewById(R.id.done));
        assertFalse(contact.isShowing());
        assertEquals("+1 555 0199", client.get("phoneNumber").getAsString());

        // The time is not free any more: the calendar is reloaded to pick another.
        driver.click(R.id.confirm_booking_button);
        // Waits for the not-free message itself rather than any toast, so an earlier toast cannot
        // satisfy the wait.
        driver.pumpUntil(() -> driver.app.getString(R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE).equals(ShadowToast.getTextOfLatestToast()));
        // Passing the old summary text makes the helper wait until the summary changes, so the
        // stale time is not returned.
        shown = pickTimeInNextMonth(shown);

        // Booked at the time the summary showed; the calendar app is asked to add the event.
        driver.click(R.id.confirm_booking_button);
        // The calendar hand-off is an outside intent, so its appearance shows the booking went
        // through.
        driver.pumpUntil(() -> !driver.outsideIntents().isEmpty());
        assertEquals(Intent.ACTION_INSERT, driver.outsideIntents().get(0).getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, driver.outsideIntents().get(0).getData());
        assertEquals(driver.app.getString(R.string.BOOKING_CONFIRMED), ShadowToast.getTextOfLatestToast());
        // The client had no appointments before, so the first one in its profile is the one just
        // made.
        JsonObject booked = new JsonParser().parse(api("GET", "Client/MyProfile", client, null))
                .getAsJsonObject().getAsJsonArray("appointments").get(0).getAsJsonObject();
        // Formatting the stored start time in GMT as the app does has to give the same text the
        // summary showed.
        assertEquals(shown, TimeUtils.getFormattedDateHourWithoutDST(
                Calendar.getInstance(Configuration.GMT_TIME_ZONE), booked.get("startTime").getAsLong()));
    }

    @Test
    public void turnedWhileOnServicesKeepsOneStaffStepAndItsPick() {
        logIn();
        driver.clickDrawerItem("Booking");
        driver.clickInRow("Anna Berg", 0);
        driver.nested(BookingServiceFragment.class);
        // Recreating while the service step is nested checks restored state: exactly one staff
        // step has to remain, and its pick has to survive.
        driver.recreate();
        BookingFragment booking = driver.fragment(BookingFragment.class);
        assertEquals(1, booking.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BookingChooseStaffFragment).count());
        assertEquals("Anna Berg", booking.pickedStaff().name());
        // With the staff pick kept, going on from the staff step leaves the service button
        // enabled.
        driver.click(R.id.choose_staff_button);
        assertTrue(driver.view(R.id.service_button).isEnabled());
    }

    /**
     * Swipes to the next month, which has free days whatever today is, picks its first free day
     * (GetCalendar) and that day's first free hour (GetFreeHoursByDay), and goes on to the
     * summary; the date and time it shows, once it differs from the one shown before.
     */
    private String pickTimeInNextMonth(String shownBefore) {
        // The pager is the nested month fragment's root view; item 1 is the month after the
        // current one.
        ViewPager months = (ViewPager) driver.nested(MonthViewPagerFragment.class).getView();
        months.setCurrentItem(1);
        // The expected title is next month in GMT, the month name on one line and the year on the
        // next, in the default locale.
        Calendar next = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        next.add(Calendar.MONTH, 1);
        String title = String.format(Locale.getDefault(), "%1$tB\n%1$tY", next);
        driver.waitForText(title);
        // The day grid is found under the title's parent, so the grid of the shown month is used
        // and not the one on a neighbouring page.
        driver.tap(firstClickable(((View) AppDriver.findText(months, title).getParent()).findViewById(R.id.calendar_recycler)));
        // The hour list fills once a day is tapped, so it too is waited on before its first
        // clickable row is taken.
        driver.tap(firstClickable(driver.view(R.id.hour_picker_recycler)));
        driver.clickMenuItem(R.id.menu_item_done);
        TextView when = driver.nested(BookingSummaryFragment.class).getView().findViewById(R.id.date_and_time);
        // Waits for summary text that is non-empty and differs from shownBefore; with an empty
        // shownBefore any text passes.
        driver.pumpUntil(() -> when.length() > 0 && !shownBefore.contentEquals(when.getText()));
        return when.getText().toString();
    }

    /** Waits for the list's first row that can be tapped. */
    private View firstClickable(RecyclerView list) {
        // Waits until some row is clickable, and only then is the loop below sure to find one.
        driver.pumpUntil(() -> java.util.stream.IntStream.range(0, list.getChildCount()).anyMatch(i -> list.getChildAt(i).isClickable()));
        // The loop has no bound because the wait above proved that a clickable child exists.
        for (int i = 0; ; i++) if (list.getChildAt(i).isClickable()) return list.getChildAt(i);
    }

    @Test
    public void myAppointmentsDeclineOne() throws Exception {
        // The client gets a phone number before it books through the API, as the other client in
        // the first test did.
        client.addProperty("phoneNumber", "+1 555 0199");
        // 10:00 UTC on the first Wednesday after tomorrow, so the start is always in the future;
        // from a Monday, tomorrow is Tuesday and this gives the Wednesday after it, while from a
        // Tuesday it gives the Wednesday eight days later.
        long start = ZonedDateTime.now(ZoneOffset.UTC).plusDays(1).with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY))
                .withHour(10).withMinute(0).withSecond(0).withNano(0).toInstant().toEpochMilli();
        api("POST", "Booking/App", client, "{\"staffId\":1,\"services\":[{\"id\":1}],\"startTime\":" + start + "}");
        logIn();
        driver.clickDrawerItem("My profile");
        driver.fragment(MyProfileFragment.class);
        ViewPager tabs = driver.view(R.id.viewpager);
        // The third tab of the profile holds the appointment with its decline button.
        tabs.setCurrentItem(2);
        driver.settle();
        driver.click(R.id.decline_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        // Polls the profile through the API until it contains status 1; the IOException becomes an
        // AssertionError because the lambda cannot throw a checked exception.
        driver.pumpUntil(() -> {
            try {
                return api("GET", "Client/MyProfile", client, null).contains("\"status\":1");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
