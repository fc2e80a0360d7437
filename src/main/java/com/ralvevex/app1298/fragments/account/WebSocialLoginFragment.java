/*
 * The parent listener comes in onCreate, the web view from binding in onCreateView, and
 * AccountManager by injection in onActivityCreated. onActivityCreated then builds the provider's
 * login URL and loads it. A WebViewClient set in onViewCreated sends each navigation to
 * onUrlLoading, which watches for the redirect, reads access_token from the URL fragment, stores
 * it and notifies the parent. onDestroyView destroys the web view before unbinding it.
 */
package com.ralvevex.app1298.fragments.account;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.UrlParamsEncoder;

import javax.inject.Inject;

/**
 * Shows the sign-in service's page for Facebook or Instagram (SocialLoginType). The page ends by
 * redirecting to REDIRECT_URL with the access token in the fragment, which is stored before the
 * parent fragment (an OnLoginCompletedListener) is told the login completed.
 */
public class WebSocialLoginFragment extends Fragment {

    private static final String TAG = WebSocialLoginFragment.class.getSimpleName();
    private static final String SOCIAL_LOGIN_TYPE_EXTRA = "SOCIAL_LOGIN_TYPE_EXTRA";

    /**
     * Indexed by SocialLoginType.
     */
    private static final String[] PROVIDERS = {"Facebook", "Instagram"};
    /**
     * The two %s slots take the provider name and then the URL-encoded redirect target. For
     * Instagram the URL contains provider=Instagram, and redirect_uri is followed by the encoded
     * REDIRECT_URL.
     */
    private static final String EXTERNAL_LOGIN_URL =
            "https://backend.example/api/Account/ExternalLogin?provider=%s&response_type=token&client_id=1298&redirect_uri=%s";
    /**
     * Never loaded: the redirect to it is caught and read.
     */
    static final String REDIRECT_URL = "https://backend.example/api/Account/ExternalLoginComplete";
    private static final String ACCESS_TOKEN_KEY = "access_token";

    @Inject
    AccountManager mAccountManager;

    @BindView(R.id.web_view)
    WebView mWebView;

    private OnLoginCompletedListener mOnLoginCompletedListener;
    private Unbinder mUnbinder;

    public static WebSocialLoginFragment newInstance(int socialLoginType) {
        WebSocialLoginFragment fragment = new WebSocialLoginFragment();
        Bundle args = new Bundle();
        args.putInt(SOCIAL_LOGIN_TYPE_EXTRA, socialLoginType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        try {
            // Casting a null parent does not throw, so with no parent fragment the listener stays
            // null.
            mOnLoginCompletedListener = (OnLoginCompletedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnLoginCompletedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_web_social_login, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Only the link-loading hook is overridden; returning true from it stops the web view from
        // loading that URL.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return onUrlLoading(url);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The type is an index into PROVIDERS: 0 gives Facebook, 1 gives Instagram, and any other
        // value throws ArrayIndexOutOfBoundsException.
        String provider = PROVIDERS[getArguments().getInt(SOCIAL_LOGIN_TYPE_EXTRA)];
        // The redirect target is encoded so that its ':' and '/' characters stay inside one query
        // value. The full formatted string is then passed to Configuration.hostUrl.
        mWebView.loadUrl(Configuration.hostUrl(String.format(EXTERNAL_LOGIN_URL, provider, Uri.encode(REDIRECT_URL))));
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed while still bound, before unbind sets mWebView to null.
        mWebView.destroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * True (not loaded) for the redirect to REDIRECT_URL; without a token (sign-in cancelled or
     * denied) the login form comes back. Other pages load as usual.
     */
    boolean onUrlLoading(String url) {
        // A prefix match, so the redirect is caught whatever query or fragment follows it.
        if (!url.startsWith(REDIRECT_URL)) {
            return false;
        }
        String token = UrlParamsEncoder.findParameterByKey(Uri.parse(url).getFragment(), ACCESS_TOKEN_KEY);
        // Only whether a token arrived is logged, never the token itself.
        Logger.v(TAG, "onUrlLoading, token received " + (token != null));
        // The token is stored before the parent is notified, so it is in place when the parent
        // reacts. The else branch casts the parent to OnSwitchToLoginListener, which the parent
        // must therefore implement too.
        if (token != null) {
            mAccountManager.storeToken(token);
            mOnLoginCompletedListener.onLoginCompleted();
        } else {
            ((OnSwitchToLoginListener) getParentFragment()).onSwitchedToLogin();
        }
        return true;
    }
}
