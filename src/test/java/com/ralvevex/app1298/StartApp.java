/*
 * Starts a StubServer on a free port (0) and publishes its base URL in the app1298.server
 * property. It then grants permissions and launches SplashActivity through AppDriver. Next it
 * settles until two successive screen descriptions match, then prints the current activity, its
 * fragments and its texts. Last, it renders the decor view into a PNG file.
 */
package com.ralvevex.app1298;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvevex.app1298.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start command: runs the stand-in server and the app from its launcher, lets it
 * settle, prints what shows and writes target/screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start(0);
        System.setProperty("app1298.server", server.baseUrl());
        AppDriver driver = new AppDriver().grantPermissions();
        driver.launch(new android.content.Intent(driver.app, com.ralvevex.app1298.activities.SplashActivity.class));
        String shown = null;
        // shown starts as null, so at least one settle runs. The loop stops once a round leaves
        // the description unchanged, and the cap of 20 rounds bounds a screen that keeps changing.
        for (int round = 0; round < 20 && !driver.describe().equals(shown); round++) {
            shown = driver.describe();
            driver.settle();
        }
        Activity activity = driver.current();
        System.out.println("Activity: " + activity.getClass().getName());
        for (android.support.v4.app.Fragment fragment : driver.fragments()) {
            System.out.println("Fragment: " + fragment.getClass().getName());
        }
        System.out.println("Texts: " + driver.texts());
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size. The NATIVE graphics mode is what makes draw()
        // produce real pixels under Robolectric.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws and the run fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
        server.stop();
    }
}
