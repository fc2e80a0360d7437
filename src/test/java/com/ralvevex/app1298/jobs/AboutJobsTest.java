package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralvevex.app1298.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest extends AppJobs {

    @Test
    public void aboutUsShowsDetailsAndCalls() {
        driver.clickDrawerItem("About us");
        driver.waitForText("Corner Shop sells fresh flowers, gifts and home goods, and books fittings with our staff.");
        driver.waitForText("12 Market Street, Springfield");
        driver.waitForText("hello@cornershop.example");
        org.robolectric.Shadows.shadowOf(driver.app).grantPermissions("android.permission.CALL_PHONE");
        driver.clickInRow("+1 555 0100", R.id.phone);
        Intent dial = driver.startedActivities.get(driver.startedActivities.size() - 1);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertTrue(dial.getData().toString().contains("555"));
    }
}
