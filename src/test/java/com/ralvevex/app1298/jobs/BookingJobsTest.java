package com.ralvevex.app1298.jobs;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.booking.BookingFragment;
import com.ralvevex.app1298.fragments.booking.BookingScheduleFragment;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;

@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest extends AppJobs {

    @Test
    public void staffThenServiceThenSchedule() {
        driver.clickDrawerItem("Booking");
        driver.clickInRow("Anna Berg", 0);
        driver.click(R.id.service_button);
        ListView categories = driver.view(R.id.categories_list);
        driver.pumpUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        driver.settle();
        driver.clickInRow("Haircut", R.id.add_button);
        driver.click(R.id.schedule_button);
        BookingFragment booking = driver.fragment(BookingFragment.class);
        driver.pumpUntil(() -> booking.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BookingScheduleFragment && f.isVisible()));
    }

    @Test
    public void myAppointmentsDeclineOne() throws Exception {
        client.addProperty("phoneNumber", "+1 555 0199");
        long start = ZonedDateTime.now(ZoneOffset.UTC).plusDays(1).with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY))
                .withHour(10).withMinute(0).withSecond(0).withNano(0).toInstant().toEpochMilli();
        api("POST", "Booking/App", client, "{\"staffId\":1,\"services\":[{\"id\":1}],\"startTime\":" + start + "}");
        logIn();
        driver.clickDrawerItem("My profile");
        driver.fragment(MyProfileFragment.class);
        ViewPager tabs = driver.view(R.id.viewpager);
        tabs.setCurrentItem(2);
        driver.settle();
        driver.click(R.id.decline_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        driver.pumpUntil(() -> {
            try {
                return api("GET", "Client/MyProfile", client, null).contains("\"status\":1");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
