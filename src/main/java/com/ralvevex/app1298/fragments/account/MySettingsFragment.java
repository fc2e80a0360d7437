/*
 * Shows and edits account settings: notifications on or off, notification interval, language and
 * currency. onActivityCreated injects the managers and requests the account, whose response is
 * cached and copied into the controls; pull-to-refresh repeats the request. A save click copies
 * the controls into mAccount, disables the button and sends the account; on success it is stored,
 * the host is asked to navigate to the feed, and the activity is recreated if the language
 * changed. The host must implement BrandColorProvider and OnNavigateToFeedListener. onDestroyView
 * cancels both requests and unbinds the views.
 */
package com.ralvevex.app1298.fragments.account;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app1298.models.account.Account;
import com.ralvevex.app1298.models.account.AccountSettings;
import com.ralvevex.app1298.models.tools.CurrenciesManager;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

public class MySettingsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MySettingsFragment.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container)
    LinearLayout mContentContainer;
    @BindView(R.id.notification_switcher)
    SwitchCompat mNotificationSwitcher;
    @BindView(R.id.interval_spinner)
    Spinner mIntervalSpinner;
    @BindView(R.id.language_spinner)
    Spinner mLanguageSpinner;
    @BindView(R.id.currency_container)
    View mCurrencyContainer;
    @BindView(R.id.currency_spinner)
    Spinner mCurrencySpinner;
    @BindView(R.id.save_account)
    TextView mSaveAccountButton;

    /**
     * Both callbacks are the host activity itself, captured in onAttach; the brand colour is read
     * from it again each time a colour is needed.
     */
    private BrandColorProvider mBrandColorProvider;
    private OnNavigateToFeedListener mOnNavigateToFeedListener;
    /**
     * Last account received from the server; updateAccountSettings replaces its settings in place
     * before it is sent, and onAccountSaved stores it.
     */
    private Account mAccount;
    /**
     * Each subscriber is replaced on every request, and the previous one is unsubscribed first, so
     * only the latest response reaches the UI.
     */
    private ResponseSubscriber<Account> mGetAccountSubscriber;
    private ResponseSubscriber<Account> mSaveAccountSubscriber;
    private Unbinder mUnbinder;
    /**
     * Language id of the last loaded account, compared with the saved response to decide whether
     * the activity must be recreated.
     */
    private int mInitialLanguageId;

    /**
     * Maps each localized interval label to minutes; insertion order is the spinner order, so
     * positions line up with getIntervalIndexByMinutes.
     */
    private final Map<String, Integer> mIntervals = new LinkedHashMap<>();

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        // The arguments bundle is empty, and this fragment's code never reads it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts must succeed; a host missing either interface fails attachment with a
        // ClassCastException naming the activity.
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnNavigateToFeedListener = (OnNavigateToFeedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement OnNavigateToFeedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_settings, container, false);
        // Binding fills the @BindView fields and the save click handler; the returned Unbinder is
        // released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        Resources res = getResources();
        // Rebuilt on each view creation; putting the same keys again keeps their original order,
        // so positions stay stable. Example: the one-hour label maps to 60.
        mIntervals.put(res.getQuantityString(R.plurals.MIN, 15, 15), 15);
        mIntervals.put(res.getQuantityString(R.plurals.MIN, 30, 30), 30);
        mIntervals.put(res.getQuantityString(R.plurals.HOUR, 1, 1), 60);
        mIntervals.put(res.getQuantityString(R.plurals.HOUR, 2, 2), 120);
        // Day and week labels are built by prefixing 1 rather than by using plurals, and they map
        // to 1440 and 10080 minutes.
        mIntervals.put("1 " + res.getString(R.string.LDAY), 1440);
        mIntervals.put("1 " + res.getString(R.string.WEEK), 10080);

        // The refresh spinner uses the host's brand colour, and pull gestures call onRefresh.
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated, savedInstanceState " + savedInstanceState);

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // Injection must come before this call, because the request goes through mRequestManager
        // and the response handler uses the other injected managers.
        requestAccount();

        mSaveAccountButton.setBackground(saveAccountBg());
        mSaveAccountButton.setTextColor(saveAccountTextColor());

        initSwitchCompat(mNotificationSwitcher);
    }

    /**
     * Builds the button background: outlined in the brand colour normally, filled with it when
     * pressed or focused; the stroke width is 3 pixels.
     */
    private StateListDrawable saveAccountBg() {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable normalDrawable = ((GradientDrawable)getResources().getDrawable(R.drawable.bordered_button_normal));
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        GradientDrawable pressedDrawable = ((GradientDrawable)getResources().getDrawable(R.drawable.bordered_button_pressed));
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        // StateListDrawable picks the first entry whose states match, so the empty catch-all set
        // must stay last or it would hide the pressed and focused looks.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[] {}, normalDrawable);

        return states;
    }

    private ColorStateList saveAccountTextColor() {
        // The first matching row wins: disabled shows the brand colour, pressed or focused shows
        // white over the filled background, and enabled otherwise shows the brand colour.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled },
                new int[] { android.R.attr.state_pressed },
                new int[] { android.R.attr.state_focused},
                new int[] { android.R.attr.state_enabled}
        };

        int[] colors = new int[] {
                mBrandColorProvider.provideBrandColor(),
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Tints the switch so its thumb is brand-coloured when checked and a fixed colour when
     * unchecked, while the track keeps one colour in both states.
     */
    private void initSwitchCompat(SwitchCompat switchCompat) {
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked },
                new int[] { android.R.attr.state_checked }
        };

        int thumbDisabled = Color.parseColor("#ececec");
        int trackDisabled = Color.parseColor("#b2b2b2");

        int[] thumbColors = new int[] {
                thumbDisabled,
                mBrandColorProvider.provideBrandColor()
        };
        int[] trackColors = new int[] {
                trackDisabled,
                trackDisabled
        };

        // The drawables are wrapped first so setTintList takes effect on platform versions without
        // native tint support; the wrapped drawables are then read back for tinting.
        switchCompat.setThumbDrawable(DrawableCompat.wrap(switchCompat.getThumbDrawable()));
        switchCompat.setTrackDrawable(DrawableCompat.wrap(switchCompat.getTrackDrawable()));
        DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(states, trackColors));
    }

    private void requestAccount() {
        Logger.v(TAG, "requestAccount");
        // Cancelling any load in flight means a refresh during a pending request drops the older
        // response.
        if (mGetAccountSubscriber != null && !mGetAccountSubscriber.isUnsubscribed()) {
            mGetAccountSubscriber.unsubscribe();
        }
        mGetAccountSubscriber = createGetAccountSubscriber();
        mRequestManager.getAccount(mGetAccountSubscriber);
    }

    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                // The refresh indicator is cleared in both callbacks, so the pull-to-refresh
                // spinner stops whether the load succeeds or fails.
                mRefreshLayout.setRefreshing(false);

                // The fetched account is cached in the AccountManager before the controls are
                // filled.
                mAccountManager.storeAccount(account);

                onAccountReceived(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                mRefreshLayout.setRefreshing(false);

                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    /**
     * Makes the content visible and copies the server settings into the controls; the language id
     * is used directly as the spinner position.
     */
    private void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);

        mAccount = account;

        mContentContainer.setVisibility(View.VISIBLE);

        AccountSettings settings = account.settings();
        mNotificationSwitcher.setChecked(settings.showNotifications());
        // Example: an interval of 120 minutes selects position 3, and an unknown value selects
        // position 0.
        initIntervalsSpinner(getIntervalIndexByMinutes(settings.notificationInterval()));
        mInitialLanguageId = settings.languageId();
        initLanguageSpinner(settings.languageId());
        // With no currencies known, the currency row is hidden and its spinner is left unset;
        // saving then keeps the account's existing currency id.
        if (mCurrenciesManager.isCurrenciesEmpty()) {
            mCurrencyContainer.setVisibility(View.GONE);
        } else {
            initCurrencySpinner(settings.currencyId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Re-enables the save button when the screen returns to the foreground, unless a save runs.
        if (mSaveAccountSubscriber == null || mSaveAccountSubscriber.isUnsubscribed()) {
            mSaveAccountButton.setEnabled(true);
        }
        getActivity().setTitle(R.string.MY_SETTINGS);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Fields are null after unbinding, so this check avoids touching a view that is gone.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Unsubscribing before unbind keeps pending responses from reaching fields that unbind
        // sets to null.
        if (mGetAccountSubscriber != null && !mGetAccountSubscriber.isUnsubscribed()) {
            mGetAccountSubscriber.unsubscribe();
        }
        if (mSaveAccountSubscriber != null && !mSaveAccountSubscriber.isUnsubscribed()) {
            mSaveAccountSubscriber.unsubscribe();
        }
        // Clearing the reference makes a repeated onDestroyView skip unbind, which would otherwise
        // throw because the bindings are already cleared.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void initIntervalsSpinner(int position) {
        // Labels come straight from the interval map, so spinner positions equal map order.
        String[] intervals = mIntervals.keySet().toArray(new String[mIntervals.keySet().size()]);
        ArrayAdapter<String> intervalAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, intervals);
        mIntervalSpinner.setAdapter(intervalAdapter);
        mIntervalSpinner.setSelection(position);
    }

    /**
     * The position is taken to be the language id, so the order of this array defines what each
     * language id means on both load and save.
     */
    private void initLanguageSpinner(int position) {
        String[] languages = {
                getResources().getString(R.string.LANGUAGE_ENGLISH),
                getResources().getString(R.string.LANGUAGE_HEBREW),
                getResources().getString(R.string.LANGUAGE_SPANISH),
                getResources().getString(R.string.LANGUAGE_GERMAN),
                getResources().getString(R.string.LANGUAGE_CHINESE),
                getResources().getString(R.string.LANGUAGE_ARABIC),
                getResources().getString(R.string.LANGUAGE_FRENCH),
                getResources().getString(R.string.LANGUAGE_UKRAINIAN),
                getResources().getString(R.string.LANGUAGE_POLISH),
                getResources().getString(R.string.LANGUAGE_RUSSIAN),
                getResources().getString(R.string.LANGUAGE_ITALIAN),
                getResources().getString(R.string.LANGUAGE_PORTUGUESE)
        };
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, languages);
        mLanguageSpinner.setAdapter(languageAdapter);
        mLanguageSpinner.setSelection(position);
    }

    /**
     * Currency ids and spinner positions differ: toZeroId converts an id to a position here, and
     * toCurrencyId converts back when saving.
     */
    private void initCurrencySpinner(int currencyId) {
        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mCurrenciesManager.currencyCodes());
        mCurrencySpinner.setAdapter(currencyAdapter);
        mCurrencySpinner.setSelection(mCurrenciesManager.toZeroId(currencyId));
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        requestSaveAccount();
    }

    /**
     * Builds a fresh AccountSettings from the current control values and swaps it into mAccount;
     * expects mAccount to have been set by onAccountReceived.
     */
    private void updateAccountSettings() {
        Logger.v(TAG, "updateAccountObject");
        AccountSettings settings = new AccountSettings();
        settings.setShowNotifications(mNotificationSwitcher.isChecked());
        String selectedInterval = (String)mIntervalSpinner.getSelectedItem();
        // The selected label is looked up in mIntervals to recover its minutes; for example, the
        // two-hour label yields 120.
        settings.setNotificationInterval(mIntervals.get(selectedInterval));
        settings.setLanguageId(mLanguageSpinner.getSelectedItemPosition());
        // When the currency row is hidden, the previous currency id is kept instead of reading the
        // unset spinner.
        settings.setCurrencyId(mCurrenciesManager.isCurrenciesEmpty() ?
                        mAccount.settings().currencyId() :
                        mCurrenciesManager.toCurrencyId(mCurrencySpinner.getSelectedItemPosition()));
        mAccount.setSettings(settings);
    }

    /**
     * Settings are written into mAccount before the button is disabled and the request is sent, so
     * the request carries the current control values.
     */
    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");
        updateAccountSettings();
        // The button stays disabled until one of the save callbacks enables it again, or until
        // onResume does so when no save is running.
        mSaveAccountButton.setEnabled(false);
        if (mSaveAccountSubscriber != null && !mSaveAccountSubscriber.isUnsubscribed()) {
            mSaveAccountSubscriber.unsubscribe();
        }
        mSaveAccountSubscriber = createSaveAccountSubscriber();
        mRequestManager.saveAccount(mAccount, mSaveAccountSubscriber);
    }

    private ResponseSubscriber<Account> createSaveAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "requestSaveAccount, onSuccess, " + response);

                mSaveAccountButton.setEnabled(true);

                onAccountSaved();

                mOnNavigateToFeedListener.navigateToFeed();

                // The language check uses the response, compared with the id from the last load; a
                // change recreates the host activity after navigation to the feed has been
                // requested.
                if (mInitialLanguageId != response.settings().languageId()) {
                    getActivity().recreate();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestSaveAccount, onError");

                mSaveAccountButton.setEnabled(true);

                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onAccountSaved() {
        Logger.v(TAG, "onAccountSaved");
        // Stores the locally edited account rather than the server response.
        mAccountManager.storeAccount(mAccount);
        Toast.makeText(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, Toast.LENGTH_SHORT).show();
    }

    // Falls back to the first interval when no entry matches
    private int getIntervalIndexByMinutes(int minutes) {
        // The index counts entries in map order; for example, 60 minutes matches the third entry
        // and returns 2.
        int i = 0;
        for (Map.Entry<String, Integer> entry: mIntervals.entrySet()) {
            if (entry.getValue() == minutes) {
                return i;
            }
            i++;
        }
        return 0;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestAccount();
    }

}
