/*
 * A vertical layout holding a message text and two buttons, used as the custom content of the
 * marketing dialogs. The message view comes from an inflated layout. Both buttons are created by
 * the current template from TemplateProvider, the positive one also receiving the brand colour
 * provider, and they are added below the message in that order. Button texts and click listeners
 * are set later through the setters.
 */
package com.ralvevex.app1298.views.dialogs;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.utils.Logger;

public class MarketingDialogView extends LinearLayout {

    private static final String TAG = MarketingDialogView.class.getSimpleName();

    /**
     * Padding applied to all four sides, converted to pixels in init().
     */
    private static final int SIDE_PADDING_DP = 15;

    private final TemplateProvider mTemplateProvider;
    private final BrandColorProvider mBrandColorProvider;
    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, TemplateProvider templateProvider, BrandColorProvider brandColorProvider) {
        super(context);
        mTemplateProvider = templateProvider;
        mBrandColorProvider = brandColorProvider;
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        setOrientation(VERTICAL);

        int sidePadding = dp2px(SIDE_PADDING_DP);
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
        // With this view as the attached root, inflate returns this view, so findViewById looks
        // among its new children.
        mMessageView = (TextView) inflate(getContext(), R.layout.marketing_dialog_layout, this)
                .findViewById(R.id.message);

        // provideTemplate() is called separately for each button.
        mPositiveButton = mTemplateProvider.provideTemplate().createMarketingDialogPositiveButton(getContext(), this, mBrandColorProvider);
        addView(mPositiveButton);

        mNegativeButton = mTemplateProvider.provideTemplate().createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    public void setMessage(@StringRes int messageResId) {
        mMessageView.setText(messageResId);
    }

    public void setPositiveButton(@StringRes int textId, View.OnClickListener clickListener) {
        mPositiveButton.setText(textId);
        mPositiveButton.setOnClickListener(clickListener);
    }

    public void setNegativeButton(@StringRes int textId, View.OnClickListener clickListener) {
        mNegativeButton.setText(textId);
        mNegativeButton.setOnClickListener(clickListener);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 15 dp gives
     * 22.5 + 0.5 = 23 px, and at density 2.0 it gives 30 px.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);
        return px;
    }
}
