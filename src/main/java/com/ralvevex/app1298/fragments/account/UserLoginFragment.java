/*
 * Every child screen goes through showChild, which replaces whatever is in user_login_container.
 * Each child reports back through one of the listener interfaces this fragment implements, so a
 * screen switch is a call from a child to its parent. onViewCreated picks the first screen only
 * when the container is empty. A completed login from any child is handed up to the listener given
 * to newInstance.
 */
package com.ralvevex.app1298.fragments.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.utils.Logger;

/**
 * Parent of the login, sign up, forgot password and social login screens, shown one at a time in
 * user_login_container and switched as the children ask. Screen 2 (AccountShowBehavior.SHOW_SIGN_IN)
 * starts on sign up, any other on login. The completion listener is held only in a field.
 */
public class UserLoginFragment extends Fragment implements OnSwitchToSignInListener, OnSwitchToLoginListener,
        OnSwitchToForgetPasswordFragment, OnSwitchToSocialLoginListener, OnSignedInListener, OnLoginCompletedListener {

    public static final String TAG = UserLoginFragment.class.getSimpleName();
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    private OnLoginCompletedListener mOnLoginCompletedListener;

    public static UserLoginFragment newInstance(int screenToShow, OnLoginCompletedListener onLoginCompletedListener) {
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_user_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Checking the container first keeps a child the fragment manager restored, instead of
        // replacing it with a fresh screen.
        Fragment current = getChildFragmentManager().findFragmentById(R.id.user_login_container);
        if (current == null) {
            // Relies on the arguments bundle that newInstance sets; the stored int is compared
            // against SHOW_SIGN_IN.
            if (getArguments().getInt(SCREEN_TO_SHOW_EXTRA) == AccountShowBehavior.SHOW_SIGN_IN) {
                onSwitchedToSignIn();
            } else {
                onSwitchedToLogin();
            }
        }
    }

    private LoginFragment showLogin() {
        // The new login screen is returned so onSignedIn can hand it the credentials.
        LoginFragment loginFragment = LoginFragment.newInstance(this);
        showChild(loginFragment);
        return loginFragment;
    }

    private void showChild(Fragment fragment) {
        // replace detaches the current child, so only one screen is attached at a time. Nothing is
        // added to the back stack, so Back does not return to the previous screen.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.user_login_container, fragment)
                .commit();
    }

    @Override
    public void onSwitchedToLogin() {
        Logger.v(TAG, "onSwitchedToLogin");
        showLogin();
    }

    @Override
    public void onSwitchedToSignIn() {
        Logger.v(TAG, "onSwitchedToSignIn");
        showChild(SignInFragment.newInstance());
    }

    @Override
    public void onSwitchedToForgetPassword() {
        Logger.v(TAG, "onSwitchedToForgetPassword");
        showChild(ForgetPasswordFragment.newInstance());
    }

    @Override
    public void onSwitchedToSocialLogin(int socialLoginType) {
        Logger.v(TAG, "onSwitchedToSocialLogin, " + socialLoginType);
        showChild(WebSocialLoginFragment.newInstance(socialLoginType));
    }

    /**
     * After sign up the login form comes back filled with the new credentials.
     */
    @Override
    public void onSignedIn(String email, String password) {
        Logger.v(TAG, "onSignedIn");
        // commit() only schedules the transaction, so setCredentials reaches the login screen
        // before it is attached or has a view.
        showLogin().setCredentials(email, password);
    }

    @Override
    public void onLoginCompleted() {
        Logger.v(TAG, "onLoginCompleted");
        // Completion from any child, social or form login, is passed to the outer listener.
        mOnLoginCompletedListener.onLoginCompleted();
    }
}
