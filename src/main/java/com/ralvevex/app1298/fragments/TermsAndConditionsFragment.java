/*
 * Builds a one-button alert dialog whose title and message both depend on a single boolean kept in
 * the arguments, so the choice survives when the fragment is recreated.
 */
package com.ralvevex.app1298.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.ralvevex.app1298.R;

/**
 * Dialog with the privacy policy or the terms of use text, opened from PrivacyPolicyHelper's
 * links.
 */
public class TermsAndConditionsFragment extends DialogFragment {

    public static final String TAG = TermsAndConditionsFragment.class.getSimpleName();
    /**
     * Argument key: newInstance writes it and onCreateDialog reads it.
     */
    private static final String IS_PRIVACY_POLICY_EXTRA = "IS_PRIVACY_POLICY_EXTRA";

    public static TermsAndConditionsFragment newInstance(boolean isPrivacyPolicy) {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_PRIVACY_POLICY_EXTRA, isPrivacyPolicy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing key reads as false, which shows the terms of use. Passing null as the button
        // listener just closes the dialog on OK.
        boolean isPrivacyPolicy = getArguments().getBoolean(IS_PRIVACY_POLICY_EXTRA);
        return new AlertDialog.Builder(getActivity())
                .setTitle(isPrivacyPolicy ? R.string.PRIVACY_POLICY : R.string.TERMS_OF_USE)
                .setMessage(isPrivacyPolicy ? R.string.PRIVACY_POLICY_TEXT : R.string.TERMS_OF_USE_TEXT)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
