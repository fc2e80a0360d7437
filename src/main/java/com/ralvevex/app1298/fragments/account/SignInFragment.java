/*
 * Sign-up screen that collects an email, a password and its confirmation, requires the terms
 * checkbox, and then sends a registration request or hands off to login or social login. The host
 * activity must supply the brand color, and the parent fragment must handle the switch and
 * signed-in callbacks; both are cast during attach and create. Views are bound in onCreateView,
 * dependencies are injected and styling is applied in onActivityCreated. The running registration
 * subscriber is shared by the click handler, onResume and onDestroyView, so the main button stays
 * disabled while a request runs and the request is unsubscribed when the view is destroyed.
 */
package com.ralvevex.app1298.fragments.account;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PrivacyPolicyHelper;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.utils.ValidationUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class SignInFragment extends Fragment {

    private static final String TAG = SignInFragment.class.getSimpleName();

    /**
     * Filled by the view binder in onCreateView and nulled by unbind in onDestroyView, so these
     * fields are only usable between those two calls.
     */
    @BindView(R.id.terms_check)
    AppCompatCheckBox mTermsCheckbox;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.confirm_password_edit)
    EditText mConfirmPasswordEdit;
    @BindView(R.id.show_terms_button)
    TextView mShowTerms;
    @BindView(R.id.main_button)
    TextView mMainButton;
    @BindView(R.id.additional_button)
    TextView mAdditionalButton;

    /**
     * Set by the injector in onActivityCreated and null before that call.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;

    /**
     * Cached in onAttach and used to reach the support fragment manager for the privacy link.
     */
    private AppCompatActivity mActivity;

    /**
     * Non-null once a registration has started; onResume and onDestroyView check isUnsubscribed to
     * tell whether it is still running.
     */
    private ResponseSubscriber<ResponseBody> mRegisterSubscriber;
    private Unbinder mUnbinder;

    private OnSwitchToLoginListener mOnSwitchToLoginListener;
    private OnSignedInListener mOnSignedInListener;
    private OnSwitchToSocialLoginListener mOnSwitchToSocialLoginListener;
    private BrandColorProvider mBrandColorProvider;

    /**
     * The arguments bundle is empty, and the fragment reads no arguments.
     */
    public static SignInFragment newInstance() {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each cast fails with a message naming the missing interface. A null parent casts without
     * error and leaves all three listeners null.
     */
    private void onParentAttachFragment(Fragment parentFragment) {
        try {
            mOnSwitchToLoginListener = (OnSwitchToLoginListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnSwitchToLoginListener");
        }
        try {
            mOnSignedInListener = (OnSignedInListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnSignedInListener");
        }

        try {
            mOnSwitchToSocialLoginListener = (OnSwitchToSocialLoginListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnSwitchToSocialLoginListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        mActivity = (AppCompatActivity) activity;
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The parent fragment must implement all three listener interfaces, or creation fails
        // here.
        onParentAttachFragment(getParentFragment());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // Assumes the main button's background is a GradientDrawable; any other background type
        // makes this cast fail.
        GradientDrawable mainButtonDrawable = (GradientDrawable)mMainButton.getBackground();
        mainButtonDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());
        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mConfirmPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        initTermsCheckbox();
        PrivacyPolicyHelper.setPrivacySpannable(mShowTerms, mActivity.getSupportFragmentManager(), mBrandColorProvider.provideBrandColor());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_signin, container, false);
        // The unbinder is kept so onDestroyView can clear the bindings.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Only texts are set here; the colors are applied later, in onActivityCreated.
        initSignInLoginButtons();
    }

    private void initTermsCheckbox() {
        Logger.v(TAG, "initTermsCheckbox");
        // A negative attribute means the state must be absent, so the first entry matches
        // unchecked and the second matches checked. The list uses the first matching entry, which
        // gives grey when unchecked and the brand color when checked.
        int[][] states = new int[][] { new int[] { -android.R.attr.state_checked }, new int[] { android.R.attr.state_checked } };
        int[] colors = new int[] { Color.parseColor("#999999"), mBrandColorProvider.provideBrandColor() };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        mTermsCheckbox.setSupportButtonTintList(colorStateList);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Re-enables the main button when no request was made or the last one finished; a request
        // that is still running keeps it disabled.
        if (mRegisterSubscriber == null || mRegisterSubscriber.isUnsubscribed()) {
            mMainButton.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // The pending request is unsubscribed before unbind nulls mMainButton, which its callbacks
        // use.
        if (mRegisterSubscriber != null && !mRegisterSubscriber.isUnsubscribed()) {
            mRegisterSubscriber.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void initSignInLoginButtons() {
        mMainButton.setText(R.string.SIGN_UP);
        mAdditionalButton.setText(R.string.LOGIN);
        // The underline flag is ORed in, so any existing paint flags are kept.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // Registration runs only if every check in areInputsValid passes, including the terms
        // checkbox.
        if (areInputsValid()) {
            registerUser();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mOnSwitchToLoginListener.onSwitchedToLogin();
    }

    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(View view) {
        // An unchecked box shows a toast and no provider is chosen; ids other than the two social
        // buttons are ignored.
        if (isTermsOfUseChecked()) {
            switch (view.getId()) {
            case R.id.login_with_facebook:
                mOnSwitchToSocialLoginListener.onSwitchedToSocialLogin(SocialLoginType.FACEBOOK);
                break;
            case R.id.login_with_instagram:
                mOnSwitchToSocialLoginListener.onSwitchedToSocialLogin(SocialLoginType.INSTAGRAM);
                break;
            }
        }
    }

    private void registerUser() {
        // The fields are read at click time. The button is disabled before the request, so a
        // second tap cannot start another one.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        final String email = mEmailEdit.getText().toString();
        final String password = mPasswordEdit.getText().toString();
        mMainButton.setEnabled(false);
        // Stored before the request starts, so onResume and onDestroyView see it while the request
        // is pending.
        mRegisterSubscriber = createRegisterSubscriber(email, password);
        mRequestManager.register(email, password, mRegisterSubscriber);
    }

    /**
     * email and password are captured so that a successful registration can pass them straight to
     * the parent.
     */
    private ResponseSubscriber<ResponseBody> createRegisterSubscriber(final String email, final String password) {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "registerUser, onSuccess");
                Toast.makeText(getContext(), R.string.WE_SEND_YOU_CONFIRMATION_LINK, Toast.LENGTH_LONG).show();
                // The parent receives the same credentials that were just registered.
                mOnSignedInListener.onSignedIn(email, password);
                mMainButton.setEnabled(true);
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "registerUser, onError");
                // The button is re-enabled so the user can retry after the error toast.
                mMainButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    /**
     * Checks run in order and stop at the first failure, which puts an error and focus on that
     * field. Example: a valid email and password with a confirmation that differs by one character
     * fails at the third check and never shows the terms toast.
     */
    private boolean areInputsValid() {
        boolean isValid = false;
        final String email = mEmailEdit.getText().toString();
        final String password = mPasswordEdit.getText().toString();
        final String confirmPassword = mConfirmPasswordEdit.getText().toString();
        if (!ValidationUtils.isValidEmail(email)) {
            Logger.v(TAG, "areInputsValid, email[" + email + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(password)) {
            Logger.v(TAG, "areInputsValid, password is wrong");
            mPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
        } else if (!password.equals(confirmPassword)) {
            Logger.v(TAG, "areInputsValid, confirm password is wrong");
            mConfirmPasswordEdit.setError(getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION));
            mConfirmPasswordEdit.requestFocus();
        } else {
            // Reached only when all three text checks pass; the terms check can still fail and
            // show its own toast.
            isValid = isTermsOfUseChecked();
        }
        return isValid;
    }

    /**
     * Shows a short toast when unchecked, so callers need not report the failure themselves.
     */
    private boolean isTermsOfUseChecked() {
        boolean isChecked = false;
        if (!mTermsCheckbox.isChecked()) {
            Toast.makeText(getContext(), R.string.WRONG_TERMS_VALIDATION, Toast.LENGTH_SHORT).show();
        } else {
            isChecked = true;
        }
        return isChecked;
    }

}
