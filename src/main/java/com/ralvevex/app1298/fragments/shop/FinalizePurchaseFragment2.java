/*
 * Final checkout step of a purchase: the user picks cash or credit card, may add a comment, and
 * taps a confirm button. The host activity must supply the brand color and receive the
 * confirmation, and onAttach enforces both by casting. Views are bound in onCreateView and
 * released in onDestroyView. onActivityCreated does the injection, colors the button and radios in
 * the brand color, and hides the payment methods that the app settings disable. A click first
 * checks the saved account and the shop schedule, then passes the button, the payment type code
 * and the trimmed comment to the host.
 */
package com.ralvevex.app1298.fragments.shop;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.ShopScheduleStorage;
import com.ralvevex.app1298.fragments.account.PersonalInfoSetterFragment;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnConfirmPurchaseClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.models.about.ShopSchedule;
import com.ralvevex.app1298.models.account.Account;
import com.ralvevex.app1298.models.settings.AppSettings;
import com.ralvevex.app1298.models.shop.PurchaseRequestModel;
import com.ralvevex.app1298.models.tools.ShopScheduleHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.views.ProgressButton;

import javax.inject.Inject;

public class FinalizePurchaseFragment2 extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = FinalizePurchaseFragment2.class.getSimpleName();

    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    AccountManager mAccountManager;
    @Inject
    ShopScheduleStorage mShopScheduleStorage;

    @BindView(R.id.credit_card_container)
    LinearLayout mCreditCardContainer;
    @BindView(R.id.radio_credit_card)
    AppCompatRadioButton mCreditCardRadio;
    @BindView(R.id.radio_cash)
    AppCompatRadioButton mCashRadio;
    @BindView(R.id.card_number)
    EditText mCardNumberView;
    @BindView(R.id.expire_month)
    EditText mExpireMonthView;
    @BindView(R.id.expire_year)
    EditText mExpireYearView;
    @BindView(R.id.cvv)
    EditText mCvvView;
    @BindView(R.id.purchase_comment)
    EditText mPurchaseCommentView;
    @BindView(R.id.confirm_purchase_button)
    ProgressButton mConfirmButton;

    /**
     * Both host callbacks are the attached activity itself; they are set in onAttach and used from
     * onActivityCreated onward.
     */
    private BrandColorProvider mBrandColorProvider;
    private OnConfirmPurchaseClickedListener mOnConfirmPurchaseClickedListener;
    /**
     * Set in onCreateView and cleared in onDestroyView; unbind throws if called twice, so the null
     * check keeps a repeated teardown from reaching it.
     */
    private Unbinder mUnbinder;

    public static FinalizePurchaseFragment2 newInstance() {
        FinalizePurchaseFragment2 fragment = new FinalizePurchaseFragment2();
        Bundle args = new Bundle();
        // The arguments are empty, and nothing is read back from them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onPrepareOptionsMenu, which hides the activity's menu
        // group on this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Rethrows with a message naming the missing interface, so a wrong host fails at attach
        // time rather than at first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnConfirmPurchaseClickedListener = (OnConfirmPurchaseClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnConfirmPurchaseClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_finalize_purchase2, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before the settings reads below; the bound views already exist
        // because onCreateView ran earlier.
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        mConfirmButton.setProgressColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setBackground(confirmPurchaseBackground());

        // The success state uses the bordered success shape filled with the brand color.
        GradientDrawable successDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_success);
        successDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setSuccessDrawable(successDrawable);

        mConfirmButton.setErrorDrawable(getResources().getDrawable(R.drawable.bordered_button_error));
        mConfirmButton.setTextColor(confirmPurchaseTextColor());

        initRadioButtons();

        // If cash is disabled, its radio hides and card is preselected; if card is disabled, the
        // reverse happens. With both disabled, both radios hide, and since the second block runs
        // last, cash ends up checked.
        AppSettings appSettings = mAppSettingsManager.restore();
        if (!appSettings.isCashPaymentAvailable()) {
            mCashRadio.setVisibility(View.GONE);
            mCreditCardRadio.setChecked(true);
        }
        if (!appSettings.isCreditCardPaymentAvailable()) {
            mCreditCardRadio.setVisibility(View.GONE);
            mCashRadio.setChecked(true);
        }
    }

    private void initRadioButtons() {
        // A minus sign marks a state that must be absent. The first row matches unchecked and gets
        // dark gray, the second matches checked and gets the brand color, and one list serves both
        // radios.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        int[] colors = new int[]{
                Color.DKGRAY,
                mBrandColorProvider.provideBrandColor()
        };

        ColorStateList myList = new ColorStateList(states, colors);
        mCreditCardRadio.setSupportButtonTintList(myList);
        mCashRadio.setSupportButtonTintList(myList);
    }

    private StateListDrawable confirmPurchaseBackground() {
        // StateListDrawable returns the first entry whose states match. Pressed and focused, both
        // filled with the brand color, must therefore come before the empty set, which matches
        // everything and acts as the fallback.
        StateListDrawable states = new StateListDrawable();

        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        // Both drawables get a 3-pixel stroke in the brand color, so only the fill changes on
        // press.
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);

        states.addState(new int[]{}, normalDrawable);
        return states;
    }

    private ColorStateList confirmPurchaseTextColor() {
        // The first matching row wins. A disabled button shows the brand color. An enabled,
        // pressed button hits the pressed row before the enabled row and shows white, against the
        // brand-filled pressed background. An idle enabled button falls through to the brand
        // color.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled},
                new int[] { android.R.attr.state_pressed},
                new int[] { android.R.attr.state_focused},
                new int[] { android.R.attr.state_enabled},
        };

        int[] colors = new int[] {
                mBrandColorProvider.provideBrandColor(),
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };
        return new ColorStateList(states, colors);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Stops any running progress on the button, so it is not left spinning when the screen
        // returns.
        mConfirmButton.stopProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
    }

    @OnClick(R.id.confirm_purchase_button)
    public void onConfirmPurchaseClicked() {
        Logger.v(TAG, "onConfirmPurchaseClicked");
        // A missing account skips the profile check and goes straight to the schedule check. Only
        // an existing account that is not valid for purchase opens the personal-info dialog
        // instead.
        Account account = mAccountManager.restoreAccount();
        if (account != null && !account.isValidForPurchaseOrBooking()) {
            PersonalInfoSetterFragment fragment = PersonalInfoSetterFragment.newInstance();
            fragment.show(getChildFragmentManager(), PersonalInfoSetterFragment.TAG);
        } else {
            AppSettings appSettings = mAppSettingsManager.restore();
            // The schedule is consulted only when the shop is not open around the clock. With no
            // saved schedule, or outside opening hours, a toast shows and nothing is sent.
            if (!appSettings.isShopAvailableAllTime()) {
                ShopSchedule shopSchedule = mShopScheduleStorage.restore();
                if (shopSchedule == null) {
                    Toast.makeText(getContext(), "Shop schedule wasn't set", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
                    Toast.makeText(getContext(), R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The code is CREDIT_CARD only when the card radio is checked; every other case,
            // including neither being checked, yields CASH.
            boolean creditCardPayment = mCreditCardRadio.isChecked();
            int paymentTypeCode = (creditCardPayment) ? PurchaseRequestModel.PaymentType.CREDIT_CARD : PurchaseRequestModel.PaymentType.CASH;
            SoftKeyboardUtils.hideKeyboard(getActivity());
            // The listener receives the ProgressButton configured above, together with the payment
            // code and the comment.
            mOnConfirmPurchaseClickedListener.onConfirmPurchaseClicked(mConfirmButton, paymentTypeCode,
                    getTrimedText(mPurchaseCommentView));
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Removes leading and trailing whitespace, so "  ring me  " becomes "ring me" and a blank
     * comment becomes an empty string.
     */
    private String getTrimedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's menu group while this fragment prepares the options menu.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }
}
