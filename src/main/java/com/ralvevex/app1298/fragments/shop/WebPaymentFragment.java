/*
 * Loads the payment address given at creation into a web view with JavaScript enabled. It checks
 * each finished page for the success path and tells the host once when that path is reached. The
 * host must implement the purchase listener. While shown, the fragment sets the purchase title,
 * hides the activity's menu group and disables the drawer. The web view is stopped and destroyed
 * together with the fragment's view.
 */
package com.ralvevex.app1298.fragments.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnPurchaseCompletedListener;
import com.ralvevex.app1298.utils.Logger;

/**
 * Shows the card payment page that the server returned for a purchase. The payment provider's
 * page ends on an address whose path ends with "/Success" once the card is charged; then the host
 * completes the purchase. Any other outcome leaves the cart as it is.
 */
public class WebPaymentFragment extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = WebPaymentFragment.class.getSimpleName();

    private static final String REDIRECT_URL_EXTRA = "REDIRECT_URL_EXTRA";
    /**
     * Checked with String.endsWith against the whole finished URL, query included. An address
     * ending in "/Order/Success" matches; one ending in "/Success?id=7" does not.
     */
    private static final String PAYMENT_SUCCESS_PATH = "/Success";

    @BindView(R.id.web_view)
    WebView mWebView;

    private OnPurchaseCompletedListener mOnPurchaseCompletedListener;
    /**
     * Set on the first match, so a reload or a repeated finish of the success page does not
     * complete the purchase twice.
     */
    private boolean mIsCompleted;
    private Unbinder mUnbinder;

    public static WebPaymentFragment newInstance(String redirectUrl) {
        WebPaymentFragment fragment = new WebPaymentFragment();
        Bundle args = new Bundle();
        args.putString(REDIRECT_URL_EXTRA, redirectUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onPrepareOptionsMenu would not run for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mOnPurchaseCompletedListener = (OnPurchaseCompletedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPurchaseCompletedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_web_payment, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // The web view is stopped and destroyed before unbinding, while the field still holds it.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.v(TAG, "onPageFinished, " + url);
                onPaymentPageShown(url);
            }
        });
        // The client above is set before loading, so the finish of the very first page is also
        // checked.
        mWebView.loadUrl(getArguments().getString(REDIRECT_URL_EXTRA));
    }

    private void onPaymentPageShown(String url) {
        // The isAdded check keeps a page that finishes after the fragment has left its activity
        // from calling the listener.
        if (!mIsCompleted && url != null && url.endsWith(PAYMENT_SUCCESS_PATH) && isAdded()) {
            mIsCompleted = true;
            mOnPurchaseCompletedListener.onPurchaseCompleted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's menu group while the payment page is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }
}
