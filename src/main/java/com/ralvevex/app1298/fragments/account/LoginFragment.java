/*
 * Shows an email-and-password login form, checks it, and signs the user in with two chained
 * requests: a login that returns an access token, then an account fetch. Both results go to
 * AccountManager before the completion listener is told. The listeners for switching to sign-up,
 * forgotten password and social login come from the parent fragment in onCreate, and the brand
 * color comes from the activity in onAttach. Credentials set before the fragment is added wait in
 * its arguments Bundle and are copied into the inputs in onViewCreated. Dependencies are injected
 * only in onActivityCreated.
 */
package com.ralvevex.app1298.fragments.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.ralvevex.app1298.models.account.Account;
import com.ralvevex.app1298.models.network.AccessTokenResponseModel;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.MeasureUtils;
import com.ralvevex.app1298.utils.PrivacyPolicyHelper;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.utils.ValidationUtils;

import javax.inject.Inject;

public class LoginFragment extends Fragment {

    private static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * Keys under which setCredentials keeps values in the arguments until the view exists;
     * initCredentials removes them once they are used.
     */
    private static final String LOGIN_EXTRA = "LOGIN_EXTRA";
    private static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";

    /**
     * Stays null until onActivityCreated runs the injector.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;

    /**
     * Supplies the brand color for the main button, the text buttons and the privacy dialog; it is
     * set in onAttach.
     */
    private BrandColorProvider mBrandColorProvider;
    /**
     * The value from newInstance is replaced in onCreate by the parent-fragment cast.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;
    private OnSwitchToSignInListener mOnSwitchToSignInListener;
    private OnSwitchToForgetPasswordFragment mOnSwitchToForgetPasswordListener;
    private OnSwitchToSocialLoginListener mOnSwitchToSocialLoginListener;
    private AppCompatActivity mActivity;
    /**
     * Kept so that onPause can dismiss a privacy dialog that is still showing.
     */
    private AlertDialog mPrivacyDialog;

    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.forget_password)
    TextView mForgetPasswordButton;
    @BindView(R.id.main_button)
    TextView mMainButton;
    @BindView(R.id.additional_button)
    TextView mAdditionalButton;
    /**
     * Only one of each request is kept, and onDestroyView unsubscribes any that is still running.
     */
    private ResponseSubscriber<AccessTokenResponseModel> mLoginSubscriber;
    private ResponseSubscriber<Account> mGetAccountSubscriber;
    /**
     * Returned by ButterKnife.bind in onCreateView, then released and set to null in
     * onDestroyView.
     */
    private Unbinder mUnbinder;

    /**
     * Sets an empty arguments Bundle so that setCredentials can store values in it before the
     * fragment is added.
     */
    public static LoginFragment newInstance(OnLoginCompletedListener onLoginListener) {
        LoginFragment fragment = new LoginFragment();
        fragment.mOnLoginCompletedListener = onLoginListener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each interface is cast separately, so the error message names the one that is missing.
     * Casting a null parent does not throw; it leaves all four listeners null. The completion
     * listener comes from the parent too, as newInstance does not run for a restored fragment.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnLoginCompletedListener = (OnLoginCompletedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnLoginCompletedListener");
        }
        try {
            mOnSwitchToSignInListener = (OnSwitchToSignInListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnSwitchToSignInListener");
        }
        try {
            mOnSwitchToForgetPasswordListener = (OnSwitchToForgetPasswordFragment) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnSwitchToForgetPasswordFragment");
        }
        try {
            mOnSwitchToSocialLoginListener = (OnSwitchToSocialLoginListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnSwitchToSocialLoginListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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

        // Runs after onAttach, so the parent fragment, if there is one, is already known.
        onParentAttachFragment(getParentFragment());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The cast requires the layout to give the main button a GradientDrawable background;
        // setColor then fills it with the brand color.
        GradientDrawable drawable = (GradientDrawable)mMainButton.getBackground();
        drawable.setColor(mBrandColorProvider.provideBrandColor());

        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());
        mForgetPasswordButton.setTextColor(mBrandColorProvider.provideBrandColor());

        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        // attachToRoot is false, since the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding fills the @BindView fields and click handlers before onViewCreated and
        // onActivityCreated use them.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Button texts are set first, then any stored credentials are put into the inputs.
        initSignInLoginButtons();
        initCredentials();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // Hides the keyboard and closes an open privacy dialog when the fragment leaves the
        // foreground.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        if (mPrivacyDialog != null && mPrivacyDialog.isShowing())
            mPrivacyDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Unsubscribing stops pending callbacks, which would otherwise show toasts or call the
        // listener after the view is gone.
        if (mLoginSubscriber != null && !mLoginSubscriber.isUnsubscribed())
            mLoginSubscriber.unsubscribe();

        if (mGetAccountSubscriber != null && !mGetAccountSubscriber.isUnsubscribed())
            mGetAccountSubscriber.unsubscribe();
        // Setting the field to null after unbinding keeps a later call from unbinding twice, which
        // would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void setCredentials(String login, String password) {
        if (isAdded()) {
            mEmailEdit.setText(login);
            mPasswordEdit.setText(password);
        } else {
            Bundle args = getArguments();
            args.putString(LOGIN_EXTRA, login);
            args.putString(PASSWORD_EXTRA, password);
        }
    }

    /**
     * Each key is removed after use, so if the view is created again, the stored values do not
     * overwrite text the user has typed.
     */
    private void initCredentials() {
        Bundle args = getArguments();
        if (args.getString(LOGIN_EXTRA) != null) {
            mEmailEdit.setText(args.getString(LOGIN_EXTRA));
            args.remove(LOGIN_EXTRA);
        }
        if (args.getString(PASSWORD_EXTRA) != null) {
            mPasswordEdit.setText(args.getString(PASSWORD_EXTRA));
            args.remove(PASSWORD_EXTRA);
        }
    }

    private void initSignInLoginButtons() {
        mMainButton.setText(R.string.LOGIN);
        mAdditionalButton.setText(R.string.SIGN_UP);
        // OR-ing in the underline flag keeps the paint flags that are already set.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void login() {
        Logger.v(TAG, "login");

        SoftKeyboardUtils.hideKeyboard(getActivity());

        String login = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();

        // The previous subscriber is unsubscribed before it is replaced, so only one login runs
        // and onDestroyView unsubscribes the one left.
        if (mLoginSubscriber != null && !mLoginSubscriber.isUnsubscribed())
            mLoginSubscriber.unsubscribe();
        mLoginSubscriber = createLoginSubscriber();
        // The result arrives in the login subscriber, whose success starts saveAccount, so login
        // counts as complete only after both requests succeed.
        mRequestManager.login(login, password, mLoginSubscriber);
    }

    private ResponseSubscriber<AccessTokenResponseModel> createLoginSubscriber() {
        return new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel tokenData) {
                Logger.v(TAG, "login, onSuccess, " + tokenData);

                // The token is stored before saveAccount starts the account request.
                mAccountManager.storeToken(tokenData.access_token);
                saveAccount();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorMessageId, String errorMessage) {
                Logger.v(TAG, "login, onError");

                // An error only shows a toast; the form stays as it was and the account request
                // never starts.
                ErrorHelper.showToast(getContext(), errorMessageId, errorMessage);
            }
        };
    }

    private void saveAccount() {
        Logger.v(TAG, "saveAccount");

        // Same replace-and-unsubscribe rule as in login, applied to the account request.
        if (mGetAccountSubscriber != null && !mGetAccountSubscriber.isUnsubscribed())
            mGetAccountSubscriber.unsubscribe();
        mGetAccountSubscriber = createGetAccountSubscriber();
        mRequestManager.getAccount(mGetAccountSubscriber);
    }

    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");

                mAccountManager.storeAccount(account);
                // Called only after the account is stored; the error path never calls the
                // listener.
                mOnLoginCompletedListener.onLoginCompleted();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorMessageId, String errorMessage) {
                Logger.v(TAG, "getAccount, onError");

                ErrorHelper.showToast(getContext(), errorMessageId, errorMessage);
            }
        };
    }

    @OnClick(R.id.forget_password)
    public void onForgetPasswordClicked() {
        Logger.v(TAG, "onForgetPasswordClicked");

        mOnSwitchToForgetPasswordListener.onSwitchedToForgetPassword();
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");

        // Validation gates the request: on failure an error is shown on the first bad field and
        // nothing is sent.
        if (areInputsValid()) {
            login();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");

        mOnSwitchToSignInListener.onSwitchedToSignIn();
    }

    /**
     * Both social buttons open the same privacy consent dialog; the clicked view, final so the
     * listener can read it, picks the login type only when the user agrees.
     */
    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView messageText = new TextView(getContext());
        // 20 dp converted to pixels for the current screen, used as padding on all four sides.
        int padding = MeasureUtils.dp2px(getResources(), 20);
        messageText.setPadding(padding, padding, padding, padding);
        PrivacyPolicyHelper.setPrivacySpannable(messageText, mActivity.getSupportFragmentManager(), mBrandColorProvider.provideBrandColor());
        builder.setView(messageText);
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // An id other than the two social buttons does nothing.
                switch(view.getId()) {
                    case R.id.login_with_facebook:
                        mOnSwitchToSocialLoginListener.onSwitchedToSocialLogin(SocialLoginType.FACEBOOK);
                        break;
                    case R.id.login_with_instagram:
                        mOnSwitchToSocialLoginListener.onSwitchedToSocialLogin(SocialLoginType.INSTAGRAM);
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });

        // The dialog is stored before it is shown so that onPause can dismiss it; a second click
        // replaces the reference.
        mPrivacyDialog = builder.create();
        mPrivacyDialog.show();
    }

    /**
     * Email is checked before password, and the first failure returns, so at most one field gets
     * an error and focus. Example: a bad email with an empty password marks only the email field.
     */
    private boolean areInputsValid() {
        String emailString = mEmailEdit.getText().toString();
        String passwordString = mPasswordEdit.getText().toString();

        if (!ValidationUtils.isValidEmail(emailString)) {
            Logger.v(TAG, "areInputsValid, email[" + emailString + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
            return false;
        }

        if (!ValidationUtils.isValidPassword(passwordString)) {
            Logger.v(TAG, "areInputsValid, password is wrong");
            mPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
            return false;
        }

        return true;
    }
}
