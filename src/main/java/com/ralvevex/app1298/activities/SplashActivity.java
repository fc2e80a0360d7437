/*
 * Runs the startup screen. It asks for storage and location permissions, fetches the app
 * configuration, and stores its parts in the injected managers. It then downloads any missing
 * brand images and opens MenuActivity once the splash has been visible for at least a second.
 * Control runs attemptRequestAppConfig → requestAppConfig → onAppConfigReceived →
 * attemptImageDownloading, which repeats through downloadImage until no image is missing and then
 * calls startMenuActivity. Config errors and validation failures only show a toast and leave the
 * splash up until a pull-to-refresh restarts the chain. A ShowBlockScreenEvent received while the
 * activity is started replaces the splash with the block screen.
 */
package com.ralvevex.app1298.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.UserLocationService;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.DeliveryProvidersManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.ShopScheduleStorage;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.models.about.ShopSchedule;
import com.ralvevex.app1298.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app1298.models.settings.AppBrand;
import com.ralvevex.app1298.models.settings.AppConfig;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.ralvevex.app1298.models.templates.AbstractTemplate;
import com.ralvevex.app1298.models.templates.TemplateFactory;
import com.ralvevex.app1298.models.tools.CurrenciesManager;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SplashActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Minimum time the splash stays visible, counted from the latest onResume. startMenuActivity
     * waits out the remainder.
     */
    private static final int SPLASH_DURATION_MIN_MS = 1000;
    /**
     * Request code checked in onRequestPermissionsResult; it is the only code handled there.
     */
    private static final int PERMISSIONS_REQUEST = 0;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_bar) CircularProgressView mProgressView;

    @Inject RequestManager mRequestManager;
    @Inject AppSettingsManager mAppSettingsManager;
    @Inject AppBrandManager mAppBrandManager;
    @Inject NavigationItemsOrderManager mNavigationItemsOrderManager;
    @Inject CurrenciesManager mCurrenciesManager;
    @Inject ShopScheduleStorage mShopScheduleStorage;
    @Inject DeliveryProvidersManager mDeliveryProvidersManager;

    /**
     * Kept so that onDestroy can unsubscribe requests still in flight. Each new request replaces
     * the stored subscriber, so only the latest one is cancelled.
     */
    private ResponseSubscriber<AppConfig> mAppConfigSubscriber;
    private ResponseSubscriber<ResponseBody> mImageDownloaderSubscriber;

    /**
     * Set just before the permission dialog is shown. Each runs at most once from
     * onRequestPermissionsResult and is then cleared.
     */
    private Runnable mOnPermissionGranted;
    private Runnable mOnPermissionDenied;

    /**
     * Written in onResume and still 0 until the first onResume.
     */
    private long mViewShownTime;
    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * delayed menu starts run there. onDestroy clears it.
     */
    private final Handler mHandler = new Handler();

    public static void start(Context context) {
        Intent i = new Intent(context, SplashActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding and injection must come before attemptRequestAppConfig, because its paths use
        // mRefreshLayout and the injected managers.
        ButterKnife.bind(this);
        ((MainApplication) getApplication()).getInjector().inject(this); // DI
        attemptRequestAppConfig();
        mRefreshLayout.setColorSchemeColors(provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Registered only between onStart and onStop, so block-screen events posted while the
        // splash is stopped are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        mViewShownTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Turns the spinner off and drops its animation, so a paused splash shows no running
        // refresh.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    private void attemptRequestAppConfig() {
        Logger.v(TAG, "attemptRequestAppConfig");
        String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        String coarseLocation = "android.permission.ACCESS_COARSE_LOCATION";
        String fineLocation = "android.permission.ACCESS_FINE_LOCATION";

        // The dialog is shown only when none of the three permissions is granted. If any one of
        // them is already granted, the else branch starts the location service and requests the
        // config at once.
        if (ContextCompat.checkSelfPermission(this, writePermission)!= PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, coarseLocation)!= PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, fineLocation)!= PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptRequestAppConfig, request permissions");
            // Both callbacks fetch the config, so startup goes on whatever the user chooses. Only
            // a grant also starts the location service.
            mOnPermissionGranted = new Runnable() {
                @Override
                public void run() {
                    Logger.v(TAG, "attemptRequestAppConfig, permission granted");
                    startUserLocationService();
                    requestAppConfig();
                }
            };
            mOnPermissionDenied = new Runnable() {
                @Override
                public void run() {
                    Logger.v(TAG, "attemptRequestAppConfig, permission denied");
                    requestAppConfig();
                }
            };
            ActivityCompat.requestPermissions(this,
                    new String[]{writePermission, coarseLocation, fineLocation}, PERMISSIONS_REQUEST);
        } else {
            Logger.v(TAG, "attemptRequestAppConfig, requestDownloadLogo");
            startUserLocationService();
            requestAppConfig();
        }
    }

    private void startUserLocationService() {
        Intent intent = new Intent(this, UserLocationService.class);
        startService(intent);
    }

    private void requestAppConfig() {
        Logger.v(TAG, "requestAppConfig");

        mAppConfigSubscriber = new ResponseSubscriber<AppConfig>() {
            @Override
            public void onSuccess(AppConfig response) {
                Logger.v(TAG, "requestAppConfig, onSuccess, " + response);
                onAppConfigReceived(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestAppConfig, onError");
                onErrorReceived(errorId, errorMsg);
            }
        };
        mRequestManager.getAppConfig(mAppConfigSubscriber);
    }
    
    private void onAppConfigReceived(AppConfig appConfig) {
        Logger.v(TAG, "onAppConfigReceived");
        mRefreshLayout.setRefreshing(false);

        // The schedule is stored before any check, so it is kept even when validation fails. Each
        // later store happens only if every earlier check passed. Example: valid navigation items
        // but an invalid brand stores the schedule, navigation, delivery providers and currencies,
        // but not the brand or settings. The splash then stays up with a toast.
        ShopSchedule shopSchedule = new ShopSchedule(appConfig.timeOffsetInHours(), appConfig.dailySchedules());
        mShopScheduleStorage.store(shopSchedule);

        List<NavigationItem> navigationItems = appConfig.navigationItems();
        if (navigationItems == null || navigationItems.isEmpty()) {
            onValidationError("Navigation settings are empty");
            return;
        }
        mNavigationItemsOrderManager.store(navigationItems);
        mDeliveryProvidersManager.store(appConfig.deliveryProviders());
        mCurrenciesManager.store(appConfig.currencies());
        if (!appConfig.isBrandValid()) {
            onValidationError("The application brand wasn't set up");
            return;
        }
        mAppBrandManager.store(appConfig.brand());
        if (!appConfig.isSettingsValid()) {
            onValidationError("The application settings is invalid");
            return;
        }

        mAppSettingsManager.store(appConfig.settings());

        // Must run after the brand is stored, because attemptImageDownloading reads the brand back
        // from mAppBrandManager.
        attemptImageDownloading();

        AbstractTemplate template = TemplateFactory.create(appConfig.brand().templateType());
        String fontName = template.getFontName();
        // A null or empty font name leaves the Calligraphy defaults unchanged.
        if (fontName != null && !fontName.isEmpty()) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath(fontName)
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
    }

    /**
     * Only shows a toast. The spinner was already turned off, so the user retries with
     * pull-to-refresh.
     */
    private void onValidationError(String toastMessage) {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    private void onErrorReceived(@StringRes Integer serverErrorId, String serverErrorMsg) {
        Logger.v(TAG, "onErrorReceived");
        // Turning the spinner off lets the user start another attempt by pulling down.
        mRefreshLayout.setRefreshing(false);
        ErrorHelper.showToast(this, serverErrorId, serverErrorMsg);
    }

    /**
     * Returns true only when the image name is non-empty, the local path is non-empty, and no file
     * exists at that path. A brand with no watermark name therefore gives false and is skipped.
     * With a name set and the file already on disk the result is false; with the file missing it
     * is true.
     */
    private boolean isLocalImageNotExist(String imageName, String localPath) {
        boolean isNotExist = false;
        if (!Utils.isEmpty(imageName)) {
            File file = new File(localPath);
            isNotExist = !Utils.isEmpty(localPath) && !file.exists();
        }
        return isNotExist;
    }

    private void attemptImageDownloading() {
        Logger.v(TAG, "attemptImageDownloading");
        AppBrand appBrand = mAppBrandManager.restore();
        // The logo is handled first, then the watermark. After each download that is saved this
        // method runs again, so both are checked before the menu opens.
        if (isLocalImageNotExist(appBrand.imageName(), appBrand.localImagePath(this))) {
            downloadImage(appBrand.imageName());
        } else if (isLocalImageNotExist(appBrand.watermark(), appBrand.localWatermark(this))) {
            downloadImage(appBrand.watermark());
        } else {
            startMenuActivity();
        }
    }

    private void downloadImage(String imageName) {
        Logger.v(TAG, "downloadImage");
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // Without write permission the image could not be saved, so no download is tried and the
        // menu opens without it.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            startMenuActivity();
            return;
        }

        requestImageDownloading(imageName);
    }

    private void requestImageDownloading(final String imageName) {
        Logger.v(TAG, "requestImageDownloading");
        mProgressView.setVisibility(View.VISIBLE);
        Integer color = mAppBrandManager.restore().parsedColor();
        // The progress color is the brand color, or gray when the brand color cannot be parsed.
        mProgressView.setColor(color != null ? color : Color.GRAY);
        mImageDownloaderSubscriber = new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestImageDownloading, onSuccess");
                mRefreshLayout.setRefreshing(false);
                String writtenToDisk = Utils.writeResponseBodyToDisk(SplashActivity.this, imageName, response);
                Logger.v(TAG, "requestImageDownloading, writtenToDisk: " + writtenToDisk);
                // An image that could not be saved is not downloaded again; the menu opens without it.
                if (writtenToDisk == null) {
                    startMenuActivity();
                    return;
                }
                // Re-checking after each save moves on from the logo to the watermark and then to
                // the menu.
                attemptImageDownloading();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestImageDownloading, onError");
                mRefreshLayout.setRefreshing(false);
                ErrorHelper.showToast(SplashActivity.this, errorId, errorMsg);
                // A failed download shows a toast and still opens the menu; the image is not
                // requested again.
                startMenuActivity();
            }
        };
        mRequestManager.downloadImage(imageName, mImageDownloaderSubscriber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                // Only the first result decides, and that is the storage write permission. A grant
                // of location alone takes the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mOnPermissionGranted != null) {
                        mOnPermissionGranted.run();
                        mOnPermissionGranted = null;
                    }
                } else {
                    if (mOnPermissionDenied != null) {
                        mOnPermissionDenied.run();
                        mOnPermissionDenied = null;
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        // Unsubscribing here means responses that arrive later no longer reach this activity's
        // callbacks.
        if (mAppConfigSubscriber != null && !mAppConfigSubscriber.isUnsubscribed()) {
            mAppConfigSubscriber.unsubscribe();
        }
        if (mImageDownloaderSubscriber != null && !mImageDownloaderSubscriber.isUnsubscribed()) {
            mImageDownloaderSubscriber.unsubscribe();
        }
        // A destroyed splash, recreated or not, no longer opens the menu it had delayed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startMenuActivity() {
        Logger.v(TAG, "startMenuActivity");
        // Example: with 300 ms elapsed the menu start is posted with a 700 ms delay; with 1200 ms
        // elapsed it opens at once. If this runs before the first onResume, mViewShownTime is 0,
        // the elapsed value is huge and the menu opens immediately.
        long elapsedTime = System.currentTimeMillis() - mViewShownTime;
        if (elapsedTime < SPLASH_DURATION_MIN_MS) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A splash already finishing (the block screen or Back) opens no menu.
                    if (isFinishing()) {
                        return;
                    }
                    MenuActivity.start(SplashActivity.this);
                    finish();
                }
            }, SPLASH_DURATION_MIN_MS - elapsedTime);
        } else {
            MenuActivity.start(this);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Pull-to-refresh reruns the whole chain, including the permission check and the config
        // request.
        attemptRequestAppConfig();
    }

    @Subscribe
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        // The splash finishes before the block screen starts, so Back from the block screen does
        // not return here.
        finish();
        BlockScreenActivity.start(this);
    }
}
