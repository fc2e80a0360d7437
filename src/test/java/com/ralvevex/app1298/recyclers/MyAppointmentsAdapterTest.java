/*
 * Checks on one recycled row holder when MyAppointmentsAdapter shows, labels and wires its decline
 * button. Three appointments are parsed from JSON relative to the current time. The holder is
 * bound to each of them in turn. Clicks are recorded through the decline listener.
 */
package com.ralvevex.app1298.recyclers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.history.OnBookingDeclineClickedListener;
import com.ralvevex.app1298.models.history.AppointmentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * When an appointment can be declined: only a booked one that has not started yet.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppointmentsAdapterTest {

    /**
     * Holds pairs of the declined booking and its list position, in call order.
     */
    private final List<Object> mDeclined = new ArrayList<>();

    /**
     * Resolves a string resource from the app, so the labels match in any locale.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void onlyAFutureBookedAppointmentOffersDecline() {
        // One day in milliseconds, used to place appointments a day ahead or behind.
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        String staff = "\"staff\":{\"id\":1,\"name\":\"Anna\",\"profession\":\"Stylist\"}";
        // Id 1 has status 0 tomorrow, id 2 has status 1 tomorrow, and id 3 has status 0 yesterday,
        // and all share the same staff.
        List<AppointmentModel> appointments = new Gson().fromJson("["
                + "{\"id\":1," + staff + ",\"status\":0,\"startTime\":" + (now + day) + "},"
                + "{\"id\":2," + staff + ",\"status\":1,\"startTime\":" + (now + day) + "},"
                + "{\"id\":3," + staff + ",\"status\":0,\"startTime\":" + (now - day) + "}]",
                new TypeToken<List<AppointmentModel>>() { }.getType());
        MyAppointmentsAdapter adapter = new MyAppointmentsAdapter(appointments, new OnBookingDeclineClickedListener() {
            @Override
            public void onBookingDeclineClicked(AppointmentModel booking, int listPosition) {
                mDeclined.add(booking);
                mDeclined.add(listPosition);
            }
        });
        // A RecyclerView with a layout manager acts as the parent for inflating the row.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        MyAppointmentsAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);

        // Position 1 is the appointment with status 1.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.mDeclineButton.getVisibility());
        assertEquals(text(R.string.CANCELED), row.mDeclineButton.getText().toString());
        // performClick returns false when no click listener is attached, so this button does
        // nothing.
        assertFalse(row.mDeclineButton.performClick());
        // The title joins the app name, staff name and profession with spaces.
        assertEquals(text(R.string.app_name) + " Anna Stylist", row.mTitleView.getText().toString());

        // The same row recycled for a booked appointment declines again.
        adapter.onBindViewHolder(row, 0);
        // Binding position 0 replaces the label and attaches a listener again.
        assertEquals(text(R.string.DECLINE), row.mDeclineButton.getText().toString());
        row.mDeclineButton.performClick();
        // The listener gets the list's own appointment object and position 0.
        assertSame(appointments.get(0), mDeclined.get(0));
        assertEquals(0, mDeclined.get(1));

        adapter.onBindViewHolder(row, 2);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        assertEquals(View.INVISIBLE, row.mDeclineButton.getVisibility());
    }
}
