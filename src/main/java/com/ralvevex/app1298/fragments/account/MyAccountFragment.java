/*
 * Hosts the account area: on every start it picks one child screen (login, user account or
 * settings) from the requested screen constant and whether AccountManager holds a token, and swaps
 * it into a single container. The host activity must supply the brand colour, the template and the
 * device-token register and unregister callbacks, all checked in onAttach. A completed login
 * either pops this fragment or shows the account screen, and then registers the device token.
 * Logout from the menu shows login, clears WebView cookies and unregisters the token. Login and
 * account child state survives recreation as parceled SavedState in the instance Bundle.
 */
package com.ralvevex.app1298.fragments.account;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import butterknife.ButterKnife;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnRegisterDeviceTokenListener;
import com.ralvevex.app1298.fragments.interfaces.OnUnregisterDeviceTokenListener;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.utils.Logger;

import javax.inject.Inject;

/**
 * Implements OnLoginCompletedListener so that the login child created in showUserLogin can report
 * back to this fragment.
 */
public class MyAccountFragment extends Fragment implements OnDrawerOptionEnabled, OnLoginCompletedListener {

    public static final String TAG = MyAccountFragment.class.getSimpleName();
    /**
     * Keys for the arguments and saved-state Bundles; the two tags let onSaveInstanceState find
     * the current child by tag.
     */
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";
    private static final String USER_ACCOUNT_STATE_EXTRA = "USER_ACCOUNT_STATE_EXTRA";
    private static final String USER_LOGIN_STATE_EXTRA = "USER_LOGIN_STATE_EXTRA";
    private static final String USER_ACCOUNT_FRAGMENT_TAG = "USER_ACCOUNT_FRAGMENT_TAG";
    private static final String USER_LOGIN_FRAGMENT_TAG = "USER_LOGIN_FRAGMENT_TAG";
    /**
     * A single static handler on the main looper, shared by every instance, so posted tasks run on
     * the UI thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Both injected fields stay null until onActivityCreated runs the injector, so any code
     * reached earlier must allow for null.
     */
    @Inject
    RequestManager mRequestManager;

    @Inject
    AccountManager mAccountManager;

    private TemplateProvider mTemplateProvider;
    private MenuItem mLogoutItem;
    /**
     * Last saved state of the account and login children: loaded in onCreate, refreshed in
     * onSaveInstanceState, and applied when the matching child is next created.
     */
    private SavedState mUserAccountSavedState;
    private SavedState mUserLoginSavedState;
    /**
     * Set when popFragment's posted task finds the fragment not resumed; onResume consumes it and
     * pops once.
     */
    private boolean mPopOnResume;
    /**
     * Re-read from the arguments on every onStart, then used by onLoginCompleted and passed to the
     * login child.
     */
    private int mScreenToShow;
    private OnRegisterDeviceTokenListener mOnRegisterDeviceListener;
    private OnUnregisterDeviceTokenListener mOnUnregisterDeviceListener;
    private BrandColorProvider mBrandColorProvider;

    /**
     * A null screenToShow throws NullPointerException when unboxed for putInt.
     */
    public static MyAccountFragment newInstance(Integer screenToShow) {
        MyAccountFragment fragment = new MyAccountFragment();

        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which is where the logout item is
        // created.
        setHasOptionsMenu(true);

        // Null on first creation. After recreation either entry may itself be null, because
        // onSaveInstanceState stores null when that child was absent.
        if (savedInstanceState != null) {
            mUserLoginSavedState = savedInstanceState.getParcelable(USER_LOGIN_STATE_EXTRA);
            mUserAccountSavedState = savedInstanceState.getParcelable(USER_ACCOUNT_STATE_EXTRA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // The casts run in order, so the first interface the activity lacks is the one reported.
        // All four references point to the same activity object.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }

        try {
            mOnRegisterDeviceListener = (OnRegisterDeviceTokenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnRegisterDeviceTokenListener");
        }

        try {
            mOnUnregisterDeviceListener = (OnUnregisterDeviceTokenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnUnregisterDeviceTokenListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_account, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs here, before onStart, which is the first step that reads mAccountManager.
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.v(TAG, "onStart");
        // Falls back to SHOW_MY_SETTINGS when the argument is missing. This runs on each start, so
        // the child is replaced every time; for example, SHOW_USER_ACCOUNT with no stored token
        // leads to showUserLogin.
        mScreenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, AccountShowBehavior.SHOW_MY_SETTINGS);
        switch (mScreenToShow) {
            case AccountShowBehavior.SHOW_LOGIN:
                showUserLogin();
                break;
            // SHOW_SIGN_IN gets the same child as SHOW_LOGIN; the difference still reaches the
            // login child through mScreenToShow.
            case AccountShowBehavior.SHOW_SIGN_IN:
                showUserLogin();
                break;
            case AccountShowBehavior.SHOW_USER_ACCOUNT:
                if (mAccountManager.isTokenExist()) {
                    showUserAccount();
                } else {
                    showUserLogin();
                }
                break;
            // Covers SHOW_MY_SETTINGS and any other value.
            default:
                if (mAccountManager.isTokenExist()) {
                    showMySettings();
                } else {
                    showUserLogin();
                }
                break;
        }
    }

    private void showMySettings() {
        Logger.v(TAG, "showMySettings, mLogoutItem " + mLogoutItem);
        // mLogoutItem is null until onCreateOptionsMenu runs, and that method then sets the item's
        // visibility from the token itself.
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(true);
        }
        // A fresh MySettingsFragment each time, with no tag and no restored state, so
        // onSaveInstanceState never captures it.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, MySettingsFragment.newInstance())
                .commit();
    }
    
    private void showUserAccount() {
        Logger.v(TAG, "showUserAccount, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(true);
        }
        Fragment userAccountFragment = UserAccountFragment.newInstance();
        // setInitialSavedState must be applied before the fragment is added, which is why it comes
        // before the transaction.
        if (mUserAccountSavedState != null) {
            userAccountFragment.setInitialSavedState(mUserAccountSavedState);
            Logger.v(TAG, "Restoring UserAccountFragment state");
        }
        // Unlike commit, commitAllowingStateLoss does not throw if the parent's state is already
        // saved, which can happen when onLoginCompleted calls this; such a change may be lost on
        // recreation.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, userAccountFragment, USER_ACCOUNT_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    private void showUserLogin() {
        Logger.v(TAG, "showUserLogin, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(false);
        }
        // Passes the requested screen and this fragment as the listener whose onLoginCompleted the
        // login child calls.
        Fragment userLoginFragment = UserLoginFragment.newInstance(mScreenToShow, this);
        if (mUserLoginSavedState != null) {
            userLoginFragment.setInitialSavedState(mUserLoginSavedState);
            Logger.v(TAG, "Restoring UserLoginFragment state");
        }
        // A plain commit throws IllegalStateException if it runs after the state is saved. The
        // callers are onStart and the logout menu action.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, userLoginFragment, USER_LOGIN_FRAGMENT_TAG)
                .commit();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onLoginCompleted() {
        Logger.v(TAG, "onLoginCompleted");
        // For SHOW_LOGIN and SHOW_SIGN_IN this fragment is popped. For any other value it stays
        // and replaces login with the account screen.
        switch (mScreenToShow) {
            case AccountShowBehavior.SHOW_LOGIN:
            case AccountShowBehavior.SHOW_SIGN_IN:
                popFragment();
                break;
            default:
                showUserAccount();
                break;
        }
        // Runs in both branches at once, while the pop itself is posted and happens later.
        mOnRegisterDeviceListener.onRegisterDeviceToken();
    }

    private void popFragment() {
        // Deferred to a later main-thread message so the pop does not run inside the login
        // callback, and to onResume while the app is away, as its state is saved then.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // isResumed is checked when the task runs, not when it was posted.
                if (isResumed()) {
                    // Pops the top entry of the manager that holds this fragment, not of the child
                    // manager.
                    getFragmentManager().popBackStack();
                } else {
                    mPopOnResume = true;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before popping so that the pop happens once, even if onResume is
        // called again.
        if (mPopOnResume) {
            mPopOnResume = false;
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        // Storing null when a child is absent keeps stale state from an earlier child from being
        // restored later.
        Fragment userLoginFragment = getChildFragmentManager().findFragmentByTag(USER_LOGIN_FRAGMENT_TAG);
        if (userLoginFragment != null) {
            mUserLoginSavedState = getChildFragmentManager().saveFragmentInstanceState(userLoginFragment);
            Logger.v(TAG, "saved UserLoginFragment state");
        } else {
            mUserLoginSavedState = null;
        }
        outState.putParcelable(USER_LOGIN_STATE_EXTRA, mUserLoginSavedState);

        Fragment accountFragment = getChildFragmentManager().findFragmentByTag(USER_ACCOUNT_FRAGMENT_TAG);
        if (accountFragment != null) {
            mUserAccountSavedState = getChildFragmentManager().saveFragmentInstanceState(accountFragment);
            Logger.v(TAG, "saved UserAccountFragment state");
        } else {
            mUserAccountSavedState = null;
        }
        outState.putParcelable(USER_ACCOUNT_STATE_EXTRA, mUserAccountSavedState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_my_account, menu);
        
        mLogoutItem = menu.findItem(R.id.menu_item_logout);
        mTemplateProvider.provideTemplate().initLogoutMenuItem(mLogoutItem, mBrandColorProvider.provideBrandColor());
        // mAccountManager can still be null if the menu is built before onActivityCreated injects
        // it; the item then starts hidden.
        mLogoutItem.setVisible(mAccountManager != null && mAccountManager.isTokenExist());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the activity's menu group so that only this fragment's items show.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_item_logout:
                Logger.v(TAG,"onOptionsItemSelected, logout");
                logout();
                result = true;
                break;
            default:
                // Default handling returns false for unhandled items, so other handlers can still
                // process them.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void logout() {
        Logger.v(TAG, "logout");
        // Switches to the login child first, then clears cookies and calls the activity's
        // unregister callback.
        showUserLogin();
        clearCookies();
        mOnUnregisterDeviceListener.onUnregisterDeviceToken();
    }

    @SuppressWarnings("deprecation")
    private void clearCookies() {
        // On API 22 and up, removeAllCookies(null) clears cookies with no completion callback, and
        // flush persists the change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Logger.v(TAG, "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Logger.v(TAG, "Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            // Older releases need a CookieSyncManager created before CookieManager is used;
            // stopSync followed by sync pushes the removal of all and session cookies to storage.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getActivity());
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
