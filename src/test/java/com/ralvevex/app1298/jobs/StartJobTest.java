package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertTrue;

import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.testing.AppDriver;
import com.ralvevex.app1298.testing.PaidServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private PaidServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = PaidServer.startForApp();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void startOpensTheFirstSection() {
        AppDriver driver = new AppDriver().grantPermissions();
        driver.startUntil(MenuActivity.class);
        driver.settle();
        System.out.println("SHOWN " + driver.describe());
        assertTrue(driver.describe().contains("NewsFeedFragment"));
    }
}
