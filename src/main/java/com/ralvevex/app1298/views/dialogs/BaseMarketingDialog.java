/*
 * Shows a yes/no prompt, built from a MarketingDialogView inside an AlertDialog, and routes the
 * user's answer to subclass hooks. The constructor stores the context, config, providers, log tag
 * and three string resources, and show() builds and displays a new dialog on each call. The
 * positive button calls onPositiveButtonClicked. The negative button and cancelling the dialog
 * both call onNegativeButtonClicked, and every hook receives the stored context and
 * MarketingPopupConfig.
 */
package com.ralvevex.app1298.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralvevex.app1298.components.stats.MarketingPopupConfig;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.utils.Logger;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final TemplateProvider mTemplateProvider;
    private final BrandColorProvider mBrandColorProvider;
    /**
     * The subclass passes this tag so log lines name the concrete dialog.
     */
    private final String mLogTag;
    /**
     * String resource ids for the message and the two button labels, applied in show().
     */
    private final @StringRes
    int mDialogMessageId, mPositiveButtonTextId, mNegativeButtonTextId;

    public BaseMarketingDialog(Context context, MarketingPopupConfig marketingPopupConfig,
                               TemplateProvider templateProvider, BrandColorProvider brandColorProvider, String logTag,
                               @StringRes int dialogMessageId, @StringRes int positiveButtonTextId, @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColorProvider = brandColorProvider;
        mTemplateProvider = templateProvider;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    public void show() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        MarketingDialogView dialogView = new MarketingDialogView(mContext, mTemplateProvider, mBrandColorProvider);
        dialogView.setMessage(mDialogMessageId);

        dialogBuilder.setView(dialogView);
        // A cancel counts as a refusal. The dismiss() calls in the button handlers below do not
        // fire this listener, so each path runs exactly one hook.
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.v(mLogTag, "onCancel");
                BaseMarketingDialog.this.onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });
        // The button listeners are attached after show() because they need the returned dialog in
        // order to dismiss it.
        final AlertDialog dialog = dialogBuilder.show();

        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, positive");
                // The hook runs before dismiss, while the dialog is still showing.
                BaseMarketingDialog.this.onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });

        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, negative");
                BaseMarketingDialog.this.onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);

    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
}
