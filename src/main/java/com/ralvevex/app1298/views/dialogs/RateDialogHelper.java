/*
 * The rating prompt. It supplies the rate message and button texts to BaseMarketingDialog and
 * decides what each answer does to MarketingPopupConfig.
 */
package com.ralvevex.app1298.views.dialogs;

import android.content.Context;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.utils.IntentUtils;

public class RateDialogHelper extends BaseMarketingDialog {
    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig,
                            TemplateProvider templateProvider, BrandColorProvider brandColorProvider) {
        super(context, marketingPopupConfig, templateProvider, brandColorProvider, TAG, R.string.RATE_DIALOG_MESSAGE,
                R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }


    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // The app is marked as rated before the rating screen is opened through IntentUtils.
        marketingPopupConfig.setIsRatedTrue();
        IntentUtils.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Declining or cancelling only resets the rate counter and leaves the rated flag as it is.
        marketingPopupConfig.clearTillRateCounter();
    }
}
