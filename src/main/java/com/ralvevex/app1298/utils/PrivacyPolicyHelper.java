/*
 * Turns a fixed consent sentence into two tappable links that each open the terms dialog. It
 * builds the spans through LinkSpannableBuilder and sets them on the given TextView along with the
 * movement method that links need.
 */
package com.ralvevex.app1298.utils;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app1298.fragments.TermsAndConditionsFragment;

public class PrivacyPolicyHelper {

    /**
     * linkColorId goes to the builder, which uses it directly as a color int.
     */
    public static void setPrivacySpannable(TextView privacyPolicy, final FragmentManager fragmentManager, int linkColorId) {
        // Offsets index the literal sentence below. [15,29) covers "privacy policy" and [34,46)
        // covers "terms of use" to the end. Changing the wording means recomputing them.
        final int privacyTextStart = 15;
        final int privacyTextEnd = 29;
        final int termsTextStart = 34;
        final int termsTextEnd = 46;

        SpannableString spannableString = new LinkSpannableBuilder(
                "I agree to the privacy policy and terms of use", linkColorId)
                .addLink(privacyTextStart, privacyTextEnd, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // true opens the dialog in privacy-policy mode.
                        showTermsAndConditions(fragmentManager, true);
                    }
                })
                .addLink(termsTextStart, termsTextEnd, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // false opens the same dialog for the terms of use.
                        showTermsAndConditions(fragmentManager, false);
                    }
                })
                .build();
        privacyPolicy.setText(spannableString);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpans.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored box the view would draw behind a pressed link.
        privacyPolicy.setHighlightColor(Color.TRANSPARENT);
    }

    private static void showTermsAndConditions(FragmentManager fragmentManager, boolean isPrivacyPolicy) {
        TermsAndConditionsFragment termsFragment = TermsAndConditionsFragment.newInstance(isPrivacyPolicy);
        // Showing the dialog under the fragment's TAG lets it be found later by that tag.
        termsFragment.show(fragmentManager, TermsAndConditionsFragment.TAG);
    }
}
