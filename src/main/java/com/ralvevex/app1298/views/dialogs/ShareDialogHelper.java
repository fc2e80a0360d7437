/*
 * The share prompt. It passes the share message and button texts to BaseMarketingDialog, and on
 * acceptance builds a share text from the stored URL and starts a text share intent. A refusal or
 * a cancel changes only the share time threshold in MarketingPopupConfig.
 */
package com.ralvevex.app1298.views.dialogs;

import android.content.Context;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.models.tools.ShareMessageBuilder;
import com.ralvevex.app1298.utils.IntentUtils;

public class ShareDialogHelper extends BaseMarketingDialog {
    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    /**
     * This URL is used only to build the share message when the user accepts.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, TemplateProvider templateProvider,
                             BrandColorProvider brandColorProvider, String shareUrl) {
        super(context, marketingPopupConfig, templateProvider, brandColorProvider, TAG, R.string.SHARE_DIALOG_MESSAGE,
                R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // The shared flag is set before the share intent starts, so it does not depend on the user
        // finishing the share.
        marketingPopupConfig.setIsSharedTrue();
        String message = ShareMessageBuilder.createShareAppMessage(context, mShareUrl);
        IntentUtils.startShareTextIntent(context, message);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Declining or cancelling only calls doubleShareTimeThreshold on the config and leaves the
        // shared flag untouched.
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
