package com.ralvevex.app1298.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.modules.AccountManagerModule;
import com.ralvevex.app1298.components.modules.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app1298.components.modules.AppBrandManagerModule;
import com.ralvevex.app1298.components.modules.AppBrandManagerModule_ProvideAppBrandManagerFactory;
import com.ralvevex.app1298.components.modules.RequestManagerModule;
import com.ralvevex.app1298.components.modules.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app1298.components.modules.RestModule;
import com.ralvevex.app1298.components.modules.RestModule_ProvideGsonFactory;
import com.ralvevex.app1298.components.modules.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app1298.components.modules.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app1298.components.modules.ServerApiModule;
import com.ralvevex.app1298.components.modules.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.models.settings.AppBrand;
import com.ralvevex.app1298.testing.PaidServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import stubserver.CoreEndpoints;

/**
 * Sharing a post through ShareHelper and its tasks against the stand-in server: text as is,
 * an image after the storage permission with the brand watermark, a video after downloading it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ShareHelperTest {

    private PaidServer mServer;
    private FragmentActivity mActivity;
    private Fragment mFragment;
    private RequestManager mRequestManager;
    private AppBrandManager mAppBrandManager;

    @Before
    public void setUp() throws Exception {
        mServer = PaidServer.startForApp();
        // FileProvider keeps its roots in a static map; each test has its own files dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        mActivity = Robolectric.setupActivity(FragmentActivity.class);
        mFragment = new Fragment();
        mActivity.getSupportFragmentManager().beginTransaction().add(mFragment, "post").commitNow();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        RestModule rest = new RestModule();
        mRequestManager = RequestManagerModule_ProvidesRequestManagerFactory.create(new RequestManagerModule(),
                ServerApiModule_ProvidesRalveVexApiFactory.create(new ServerApiModule(),
                        RestModule_ProvideRetrofitFactory.create(rest, RestModule_ProvideGsonFactory.create(rest),
                                RestModule_ProvideOkHttpClientFactory.create(rest,
                                        AccountManagerModule_ProvideAccountManagerFactory.create(
                                                new AccountManagerModule(), () -> preferences),
                                        () -> null)))).get();
        mAppBrandManager = AppBrandManagerModule_ProvideAppBrandManagerFactory.create(
                new AppBrandManagerModule(), () -> preferences).get();
        mAppBrandManager.store(new Gson().fromJson(CoreEndpoints.config(mServer.store()).get("appBrand"), AppBrand.class));
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void textPostIsSharedAsText() {
        new ShareHelper(mFragment, "Opening hours changed", null, null, mRequestManager, mAppBrandManager).share();

        Intent shared = sharedIntent();
        assertEquals("text/plain", shared.getType());
        assertEquals("Opening hours changed", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageShareAsksForStorageAndStopsWhenDenied() {
        ShareHelper helper = new ShareHelper(mFragment, "Fresh flowers", "feed_photo_1.png", null, mRequestManager, mAppBrandManager);
        helper.share();

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(mActivity).getNextStartedActivity();
        helper.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mActivity.getString(R.string.PERMISSION_STORAGE_TO_SHARE), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void imagePostIsSharedWatermarkedWithItsText() {
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new ShareHelper(mFragment, "Fresh flowers", "feed_photo_1.png", null, mRequestManager, mAppBrandManager).share();

        Intent shared = sharedIntent();
        assertEquals("image/*", shared.getType());
        assertEquals("Fresh flowers", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("watermarked_feed_photo_1.png", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertNotNull(sharedFile("watermarked_feed_photo_1.png"));
    }

    @Test
    public void videoPostIsDownloadedThenShared() throws Exception {
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new ShareHelper(mFragment, "A look around", "feed_video_1.png", "feed_video_1.mp4", mRequestManager, mAppBrandManager).share();

        Intent shared = sharedIntent();
        assertEquals("video/*", shared.getType());
        assertEquals("feed_video_1.mp4", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertArrayEquals(mServer.store().upload("videos", "feed_video_1.mp4"),
                Files.readAllBytes(sharedFile("feed_video_1.mp4").toPath()));
    }

    /** Runs the main looper until the share sheet opens (the tasks work on background threads). */
    private Intent sharedIntent() {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(mActivity).getNextStartedActivity();
            if (started != null) {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                return started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("nothing was shared");
        return null;
    }

    private File sharedFile(String name) {
        File file = new File(ContextCompat.getExternalFilesDirs(mActivity, null)[0], name);
        return file.exists() ? file : null;
    }
}
