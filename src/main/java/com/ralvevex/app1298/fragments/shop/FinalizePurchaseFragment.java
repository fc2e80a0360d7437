/*
 * Runs a checkout screen for a cart passed in its arguments. It lists the products, lets the user
 * choose home delivery or store pickup, pick a delivery provider and apply a coupon, and it shows
 * the resulting prices. newInstance stores the cart, onAttach requires the host activity to
 * provide currency, brand color and a payment callback, onCreateView binds the views,
 * onViewCreated builds the product list, and onActivityCreated injects the managers and sets up
 * the controls. The shipping price, free-shipping threshold and discount percent are shared fields
 * read by initPrice. Each change path calls it again with 0 for pickup or the provider price for
 * delivery. onAddPaymentInfoClicked validates the input and passes cart, delivery choice and
 * coupon text to the activity.
 */
package com.ralvevex.app1298.fragments.shop;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.DeliveryProvidersManager;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnAddPaymentInfoClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.models.account.AccountAddress;
import com.ralvevex.app1298.models.settings.AppSettings;
import com.ralvevex.app1298.models.settings.Currency;
import com.ralvevex.app1298.models.settings.DeliveryProvider;
import com.ralvevex.app1298.models.shop.DiscountAmount;
import com.ralvevex.app1298.models.shop.PurchaseDelivery;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.recyclers.PurchaseProductsAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.AddressContainer;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class FinalizePurchaseFragment extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = FinalizePurchaseFragment.class.getSimpleName();

    /**
     * Bundle key under which the cart travels from newInstance to onViewCreated.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    /**
     * The list is cast to Serializable, so it must be a serializable List implementation or this
     * throws ClassCastException.
     */
    public static FinalizePurchaseFragment newInstance(List<ShopProductModel> cart) {
        FinalizePurchaseFragment f = new FinalizePurchaseFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        f.setArguments(args);
        return f;
    }

    /**
     * The injected managers are filled only in onActivityCreated, so they are null in onAttach,
     * onCreateView and onViewCreated.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    DeliveryProvidersManager mDeliveryProvidersManager;

    /**
     * The view fields below are set by ButterKnife.bind in onCreateView and are null before it.
     */
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.shipping_price)
    TextView mShippingPriceView;
    @BindView(R.id.subtotal_old_price)
    TextView mSubTotalOldPriceView;
    @BindView(R.id.subtotal_price)
    TextView mSubTotalPriceView;
    @BindView(R.id.coupon_edit)
    EditText mCouponEdit;
    @BindView(R.id.coupon_apply)
    ImageView mCouponApplyView;
    @BindView(R.id.delivery_options_container)
    View mDeliveryOptionsContainer;
    @BindView(R.id.delivery_providers)
    Spinner mDeliveryProvidersSpinner;
    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;
    @BindView(R.id.purchase_products_recycler)
    RecyclerView mPurchaseProductsRecycler;
    @BindView(R.id.radio_delivery)
    AppCompatRadioButton mDeliveryRadio;
    @BindView(R.id.radio_pick_from_store)
    AppCompatRadioButton mPickFromStoreRadio;
    @BindView(R.id.add_payment_info)
    TextView mAddPaymentButton;

    /**
     * The three host callbacks are cast from the activity in onAttach.
     */
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnAddPaymentInfoClickedListener mOnAddPaymentInfoClickedListener;

    private List<ShopProductModel> mCart;
    /**
     * Holds the latest coupon request so onDestroyView can unsubscribe it.
     */
    private ResponseSubscriber<DiscountAmount> mGetCouponDiscountSubscriber;
    /**
     * When true, shipping becomes free once the cart total reaches mMinPriceForFreeShipping. Both
     * values come from the currently selected provider.
     */
    private boolean mIsMinimumPriceEnabled = false;
    private double mMinPriceForFreeShipping = 0;
    /**
     * Shipping price of the selected provider in the current currency. It stays 0 when there are
     * no providers.
     */
    private double mShippingPrice = 0;
    /**
     * Coupon discount as a percentage of the cart total; 0 means no coupon is applied. It lives on
     * the instance, so it survives view recreation and onActivityCreated restyles the coupon field
     * from it.
     */
    private int mDiscount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called and can hide the activity's menu group.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Each cast fails at attach time with a message naming the missing interface, rather than
        // failing later on first use.
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnAddPaymentInfoClickedListener = (OnAddPaymentInfoClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnAddPaymentInfoClickedListener");
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_finalize_purchase, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The arguments are read only while mCart is null, so a recreated view keeps the same list
        // instance.
        if (mCart == null) {
            mCart = (List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA);
        }

        // Tells the RecyclerView that its own size does not depend on the adapter's contents,
        // which lets it skip relayout.
        mPurchaseProductsRecycler.setHasFixedSize(true);
        mPurchaseProductsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPurchaseProductsRecycler.setLayoutManager(layoutManager);
        // The adapter gets the same list that is later sent with the payment callback.
        RecyclerView.Adapter adapter = new PurchaseProductsAdapter(mCart, mCurrencyProvider);
        mPurchaseProductsRecycler.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        // Injection must come before the init calls below, since they read the account, settings
        // and provider managers.
        MainApplication app = (MainApplication) getActivity().getApplication();
        app.getInjector().inject(this);

        // Both the button's background and its text colors are derived from the activity's brand
        // color.
        mAddPaymentButton.setBackground(addPaymentInfoBg());
        mAddPaymentButton.setTextColor(addPaymentInfoTextColor());
        mSubTotalPriceView.setTextColor(mBrandColorProvider.provideBrandColor());

        initRadioButtons();
        initDeliveryOptions();
        initAddressContainer();
        // Matches the coupon field to the stored discount, so a click means "apply" only when no
        // coupon is applied.
        if (mDiscount != 0) {
            setCouponApplyCancelStyle();
        } else {
            setCouponApplyDoneStyle();
        }

        // If pickup is unavailable, delivery is checked. If delivery is unavailable, pickup is
        // checked and the address and provider views are hidden. If both are off, both radios are
        // gone and pickup ends up checked, because this block runs second.
        AppSettings appSettings = mAppSettingsManager.restore();
        if (!appSettings.isPickFromStoreAvailable()) {
            mPickFromStoreRadio.setVisibility(View.GONE);
            mDeliveryRadio.setChecked(true);
        }

        if (!appSettings.isDeliveryPaymentAvailable()) {
            mDeliveryRadio.setVisibility(View.GONE);
            mPickFromStoreRadio.setChecked(true);
            setDeliveryVisibility(false);
        }
    }

    /**
     * Fills the provider spinner with labels made of the formatted shipping price, a comma and the
     * provider name. It applies the first provider's pricing at once and reapplies pricing on
     * every later selection. With no providers the spinner is hidden and the shipping fields keep
     * their current values.
     */
    private void initDeliveryOptions() {
        Logger.v(TAG, "initDeliveryOptions");
        // The currency id is read once, so the labels reflect the currency in effect when the view
        // was built.
        final int currencyId = mCurrencyProvider.provideCurrency().id();
        final List<DeliveryProvider> providers = mDeliveryProvidersManager.restore();
        Logger.v(TAG, "initDeliveryOptions, providers " + providers);
        if (providers != null && !providers.isEmpty()) {
            String[] providersStrings = new String[providers.size()];
            for (int i = 0; i < providersStrings.length; i++) {
                DeliveryProvider provider = providers.get(i);
                double shippingPrice = provider.shippingPrice(currencyId);
                String providerString = PriceFormatter.format(mCurrencyProvider.provideCurrency(), shippingPrice) + ", " + provider.name();
                providersStrings[i] = providerString;
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, providersStrings);
            mDeliveryProvidersSpinner.setAdapter(adapter);
            mDeliveryProvidersSpinner.setSelection(0);
            // Sets the shipping fields directly, so prices are correct before any selection event
            // arrives.
            initShippingPrice(providers.get(0));
            mDeliveryProvidersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Logger.v(TAG, "initShipmentPrice, onItemSelected " + position);
                    // The position indexes providers directly, because the adapter's strings were
                    // built from that list in the same order.
                    initShippingPrice(providers.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            mDeliveryProvidersSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the provider's free-shipping flag, threshold and price for the current currency into
     * the shared fields, then redraws the prices with its shipping price.
     */
    private void initShippingPrice(DeliveryProvider provider) {
        int currencyId = mCurrencyProvider.provideCurrency().id();
        mIsMinimumPriceEnabled = provider.isMinimumPriceEnabled();
        mMinPriceForFreeShipping = provider.minPriceForFreeShipping(currencyId);
        mShippingPrice = provider.shippingPrice(currencyId);
        initPrice(mShippingPrice);
    }

    private void initRadioButtons() {
        // Dark gray when unchecked and brand color when checked. The unchecked state is listed
        // first, and the first matching state set is the one used.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.DKGRAY,
                        mBrandColorProvider.provideBrandColor()
                }
        );

        mDeliveryRadio.setSupportButtonTintList(colorStateList);
        mPickFromStoreRadio.setSupportButtonTintList(colorStateList);
    }

    private void initAddressContainer() {
        // Prefills the address fields from the stored account only when one exists; otherwise the
        // layout's own contents stay.
        if (mAccountManager.isAccountExist()) {
            AccountAddress address = mAccountManager.restoreAccount().address();
            mAddressContainer.setAddress(address.address());
            mAddressContainer.setCity(address.city());
            mAddressContainer.setCountry(address.country());
            mAddressContainer.setZipCode(address.zipCode());
        }
    }

    /**
     * Both borders are 3 pixels in the brand color, and the pressed and focused states share the
     * filled drawable. The empty state set matches everything, so it has to be added last or it
     * would hide the other entries.
     */
    private StateListDrawable addPaymentInfoBg() {
        StateListDrawable states = new StateListDrawable();
        final GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        final GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);
        return states;
    }

    private ColorStateList addPaymentInfoTextColor() {
        // White text for disabled, pressed or focused states, where the background is filled, and
        // brand color otherwise. The disabled entry comes first because the first matching entry
        // wins.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled}
        };

        int[] colors = new int[]{
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Shows the cart total, the shipping price (0 once the free-shipping threshold is met), the
     * subtotal, and the discounted subtotal when a coupon is active. The discount applies only to
     * the cart total, not to shipping. Example: cart 80, shipping 10, threshold 100 enabled gives
     * subtotal 90; with a 25 percent discount, diff = 80 / 100 * 25 = 20, so 70 is shown and 90
     * appears struck through. With a cart of 120, shipping drops to 0 and the subtotal is 120.
     */
    private void initPrice(double shippingPrice) {
        Logger.v(TAG, "initPrice, shippingPrice " + shippingPrice + ", mMinPriceForFreeShipping " + mMinPriceForFreeShipping);
        double totalPrice = calcTotalPrice();
        Currency currency = mCurrencyProvider.provideCurrency();
        mTotalPriceView.setText(PriceFormatter.format(currency, totalPrice));

        // The threshold is compared against the cart total before any discount.
        if (mIsMinimumPriceEnabled && totalPrice >= mMinPriceForFreeShipping) {
            shippingPrice = 0;
        }

        mShippingPriceView.setText(PriceFormatter.format(currency, shippingPrice));
        double subTotalPrice = totalPrice + shippingPrice;
        String subTotalStr = PriceFormatter.format(currency, subTotalPrice);
        if (mDiscount != 0) {
            mSubTotalOldPriceView.setVisibility(View.VISIBLE);
            mSubTotalOldPriceView.setPaintFlags(mSubTotalOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mSubTotalOldPriceView.setText(subTotalStr);
            // The total is cast to float before dividing, so the discount is computed at float
            // precision.
            double diff = ((float) totalPrice) / 100 * mDiscount;
            mSubTotalPriceView.setText(PriceFormatter.format(currency, subTotalPrice - diff));
        } else {
            mSubTotalOldPriceView.setVisibility(View.GONE);
            mSubTotalPriceView.setText(subTotalStr);
        }
    }

    /**
     * Sums each product's total in the current currency; an empty cart gives 0.
     */
    private double calcTotalPrice() {
        double totalPrice = 0;
        for (ShopProductModel model : mCart) {
            totalPrice += model.totalPrice(mCurrencyProvider.provideCurrency().id());
        }
        return totalPrice;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        getActivity().setTitle(R.string.FINALIZE_PURCHASE);

        // Recomputes on every resume, counting shipping as 0 when pickup is checked, the same rule
        // the coupon paths use.
        initPrice(mPickFromStoreRadio.isChecked() ? 0 : mShippingPrice);

        // Only hides the delivery views here; showing them again is left to the radio handler.
        if (!mDeliveryRadio.isChecked()) {
            setDeliveryVisibility(false);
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

        // Stops a pending coupon request so its callbacks do not update views that no longer
        // exist.
        if (mGetCouponDiscountSubscriber != null && !mGetCouponDiscountSubscriber.isUnsubscribed()) {
            mGetCouponDiscountSubscriber.unsubscribe();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");
        // The address is checked only for home delivery; pickup always passes.
        return mDeliveryRadio.isChecked() ? mAddressContainer.areInputsValid() : true;
    }

    /**
     * The coupon button works as a toggle. While the field is enabled a click applies the typed
     * code; after a successful coupon the field is disabled, and a click removes the coupon.
     */
    @OnClick(R.id.coupon_apply)
    public void onCouponApplyClicked() {
        if (mCouponEdit.isEnabled()) {
            String couponText = mCouponEdit.getText().toString().trim();
            // A blank or whitespace-only code shows an error toast and sends no request.
            if (Utils.isEmpty(couponText)) {
                Toast.makeText(getContext(), R.string.ERROR_COUPON_CODE_IS_INVALID, Toast.LENGTH_SHORT).show();
            } else {
                mGetCouponDiscountSubscriber = createGetCouponDiscountSubscriber();
                mRequestManager.getCouponDiscount(couponText, mGetCouponDiscountSubscriber);
            }
        } else {
            // Removing the coupon restores the editable style, clears the text, zeroes the
            // discount and recalculates with the current delivery choice.
            setCouponApplyDoneStyle();
            mCouponEdit.getText().clear();
            mDiscount = 0;
            initPrice(mPickFromStoreRadio.isChecked() ? 0 : mShippingPrice);
        }
    }

    /**
     * Editable style with the brand-colored button. The button background must be a
     * GradientDrawable or the cast throws.
     */
    private void setCouponApplyDoneStyle() {
        mCouponEdit.setEnabled(true);
        mCouponApplyView.setImageResource(R.drawable.done_icon);
        GradientDrawable applyCouponDrawable = (GradientDrawable) mCouponApplyView.getBackground();
        applyCouponDrawable.setColor(mBrandColorProvider.provideBrandColor());
    }

    /**
     * Disabling the field is what makes the next click on the button remove the coupon.
     */
    private void setCouponApplyCancelStyle() {
        mCouponEdit.setEnabled(false);
        mCouponApplyView.setImageResource(R.drawable.ic_remove);
        GradientDrawable applyCouponDrawable = (GradientDrawable) mCouponApplyView.getBackground();
        applyCouponDrawable.setColor(Color.parseColor("#bababa"));
    }

    private ResponseSubscriber<DiscountAmount> createGetCouponDiscountSubscriber() {
        return new ResponseSubscriber<DiscountAmount>() {
            @Override
            public void onSuccess(DiscountAmount response) {
                Logger.v(TAG, "getCouponDiscount, onSuccess, discount " + response.discount());
                // On success the field is locked, the percent is stored and prices are redrawn. On
                // error the earlier discount and style stay unchanged.
                setCouponApplyCancelStyle();
                mDiscount = response.discount();
                initPrice(mPickFromStoreRadio.isChecked() ? 0 : mShippingPrice);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getCouponDiscount, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    @OnClick(R.id.add_payment_info)
    public void onAddPaymentInfoClicked() {
        Logger.v(TAG, "onAddPaymentInfoClicked");

        // When validation fails nothing is sent.
        if (areInputsValid()) {
            PurchaseDelivery delivery = new PurchaseDelivery();

            boolean isDelivery = mDeliveryRadio.isChecked();
            delivery.setDeliveryType(isDelivery ? PurchaseDelivery.DeliveryType.DELIVERY : PurchaseDelivery.DeliveryType.PICK_FROM_STORE);

            if (isDelivery) {
                AccountAddress address = new AccountAddress();
                address.setCountry(mAddressContainer.country());
                address.setCity(mAddressContainer.city());
                address.setAddress(mAddressContainer.address());
                address.setZipCode(mAddressContainer.zipCode());
                delivery.setAddress(address);
            }

            // The spinner position indexes a freshly restored provider list; provider id 0 is sent
            // when there are no providers.
            int deliveryIdx = mDeliveryProvidersSpinner.getSelectedItemPosition();
            List<DeliveryProvider> providers = mDeliveryProvidersManager.restore();
            delivery.setShipmentProviderId(providers != null && !providers.isEmpty() ? providers.get(deliveryIdx).id() : 0);

            // Sends whatever text is in the field, so it is empty after a coupon removal.
            String couponCode = mCouponEdit.getText().toString().trim();

            SoftKeyboardUtils.hideKeyboard(getActivity());
            mOnAddPaymentInfoClickedListener.onAddPaymentInfoClicked(mCart, delivery, couponCode);
        }
    }

    private void setDeliveryVisibility(boolean isVisible) {
        // The address form and the provider options are always shown or hidden together.
        int visibility = isVisible ? View.VISIBLE : View.GONE;

        mAddressContainer.setVisibility(visibility);
        mDeliveryOptionsContainer.setVisibility(visibility);
    }

    @OnClick({R.id.radio_delivery, R.id.radio_pick_from_store})
    public void onPaymentOptionChanged(View view) {
        // Reads the state after the click; each branch acts only when its button ended up checked.
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_delivery:
                if (checked) {
                    setDeliveryVisibility(true);
                    // Delivery uses the selected provider's shipping price, while pickup passes 0
                    // so no shipping is charged.
                    initPrice(mShippingPrice);
                }
                break;
            case R.id.radio_pick_from_store:
                if (checked) {
                    setDeliveryVisibility(false);
                    initPrice(0);
                }
                break;
        }
    }

}
