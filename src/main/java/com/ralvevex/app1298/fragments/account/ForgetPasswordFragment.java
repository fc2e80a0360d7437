/*
 * Shows an email field and two buttons. The main button checks the email, disables itself and
 * sends the reset request through RequestManager; the underlined one switches back to login. The
 * request's subscriber re-enables the button and shows a toast, and on success it also switches to
 * login. Dependencies arrive in a fixed order: the colour provider in onAttach, the login listener
 * in onCreate, the views in onCreateView, and RequestManager by injection in onActivityCreated,
 * where the colours are applied.
 */
package com.ralvevex.app1298.fragments.account;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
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
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.utils.ValidationUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Asks the server to mail a password reset for an email, then returns to login. The parent
 * fragment must implement OnSwitchToLoginListener, the activity BrandColorProvider.
 */
public class ForgetPasswordFragment extends Fragment {

    private static final String TAG = ForgetPasswordFragment.class.getSimpleName();

    /**
     * Null until onActivityCreated runs the injector.
     */
    @Inject
    RequestManager mRequestManager;

    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.main_button)
    TextView mMainButton;
    @BindView(R.id.additional_button)
    TextView mAdditionalButton;

    private BrandColorProvider mBrandColorProvider;
    private OnSwitchToLoginListener mOnSwitchToLoginListener;
    /**
     * The current request, kept so onResume can decide whether to re-enable the button and
     * onDestroyView can cancel it.
     */
    private ResponseSubscriber<ResponseBody> mForgetPasswordSubscriber;
    /**
     * Set in onCreateView and cleared in onDestroyView after the views are unbound.
     */
    private Unbinder mUnbinder;

    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at once if the host activity lacks BrandColorProvider; it is rethrown
            // with a clearer message.
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        try {
            // Casting a null parent does not throw, so a fragment with no parent fragment is left
            // with a null listener.
            mOnSwitchToLoginListener = (OnSwitchToLoginListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnSwitchToLoginListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_forget_password, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // ORs in the underline flag so the paint's existing flags are kept.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The button's background must be a GradientDrawable, or this cast throws; setColor then
        // fills it with the brand colour.
        GradientDrawable drawable = (GradientDrawable) mMainButton.getBackground();
        drawable.setColor(mBrandColorProvider.provideBrandColor());
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());
        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button stays disabled while the last request's subscriber is still subscribed, so
        // coming back mid-request does not allow a second send.
        if (mForgetPasswordSubscriber == null || mForgetPasswordSubscriber.isUnsubscribed()) {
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
        // Cancelling first keeps the subscriber's callbacks from using mMainButton after unbind
        // sets it to null.
        if (mForgetPasswordSubscriber != null && !mForgetPasswordSubscriber.isUnsubscribed()) {
            mForgetPasswordSubscriber.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        String email = mEmailEdit.getText().toString();
        // An invalid email puts an error on the field and returns, leaving the button enabled and
        // sending nothing.
        if (!ValidationUtils.isValidEmail(email)) {
            Logger.v(TAG, "email[" + email + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
            return;
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Disabled before sending so repeat taps cannot start a second request; both subscriber
        // callbacks turn it back on.
        mMainButton.setEnabled(false);
        // A new subscriber for each request, replacing the reference to the previous one.
        mForgetPasswordSubscriber = createForgetPasswordSubscriber();
        mRequestManager.forgetPassword(email, mForgetPasswordSubscriber);
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mOnSwitchToLoginListener.onSwitchedToLogin();
    }

    private ResponseSubscriber<ResponseBody> createForgetPasswordSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "forgetPassword, onSuccess");
                mMainButton.setEnabled(true);
                Toast.makeText(getContext(), R.string.WE_SEND_YOU_PASSWORD_RESET_LINK, Toast.LENGTH_LONG).show();
                // After the toast, control goes back to the parent's login screen.
                mOnSwitchToLoginListener.onSwitchedToLogin();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "forgetPassword, onError");
                mMainButton.setEnabled(true);
                // Both error forms the subscriber gives are handed to ErrorHelper for the toast.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }
}
