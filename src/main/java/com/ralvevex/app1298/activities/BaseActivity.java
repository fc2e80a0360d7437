package com.ralvevex.app1298.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;

import javax.inject.Inject;

import butterknife.BindColor;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity every screen extends. It wraps its context for Calligraphy's fonts, provides the
 * brand colour (the default primary colour until a brand is stored) and adds the time it is in use
 * to the share popup's session duration.
 */
public class BaseActivity extends AppCompatActivity implements BrandColorProvider {

    @Inject MarketingPopupConfig mMarketingPopupConfig;
    @Inject AppBrandManager mAppBrandManager;
    @BindColor(R.color.colorPrimary) int mDefaultBrandColor;

    private long mResumedAt;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMarketingPopupConfig.increaseTillShareDuration(SystemClock.elapsedRealtime() - mResumedAt);
    }

    @Override
    public int provideBrandColor() {
        Integer brandColor = mAppBrandManager.isValid() ? mAppBrandManager.restore().parsedColor() : null;
        return brandColor != null ? brandColor : mDefaultBrandColor;
    }
}
