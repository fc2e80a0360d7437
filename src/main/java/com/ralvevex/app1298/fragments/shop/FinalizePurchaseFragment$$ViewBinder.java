/*
 * Binds the views of a FinalizePurchaseFragment layout to the fragment's fields and sends clicks
 * on four of them to its handler methods, then reverses all of that on request. bind does the work
 * at once by building an InnerUnbinder, whose constructor looks up each view through the given
 * Finder and source. The returned Unbinder keeps the four clickable views so unbind can detach
 * their listeners after the fragment's fields are cleared. The fragment's view fields are usable
 * only between bind and unbind, and unbind succeeds only once.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.AddressContainer;

public class FinalizePurchaseFragment$$ViewBinder<T extends FinalizePurchaseFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookups and listeners are set inside the constructor, so the returned object is the
        // only handle for undoing them.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps its own references to the views that get listeners, because unbind nulls the target's
     * fields before it removes those listeners.
     */
    protected static class InnerUnbinder<T extends FinalizePurchaseFragment> implements Unbinder {

        /**
         * A null target marks bindings that are already cleared, which unbind checks first.
         */
        protected T target;
        private View couponApplyView;
        private View deliveryRadioView;
        private View pickFromStoreRadioView;
        private View addPaymentInfoView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails if the id is missing or the view has the wrong type, and
            // the quoted text names the field in that error.
            target.mTotalPriceView = finder.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
            target.mShippingPriceView = finder.findRequiredViewAsType(source, R.id.shipping_price, "field 'mShippingPriceView'", TextView.class);
            target.mSubTotalOldPriceView = finder.findRequiredViewAsType(source, R.id.subtotal_old_price, "field 'mSubTotalOldPriceView'", TextView.class);
            target.mSubTotalPriceView = finder.findRequiredViewAsType(source, R.id.subtotal_price, "field 'mSubTotalPriceView'", TextView.class);
            target.mCouponEdit = finder.findRequiredViewAsType(source, R.id.coupon_edit, "field 'mCouponEdit'", EditText.class);
            // A clickable view is looked up once as a plain View and then cast for the field, so
            // the listener and the stored reference point to the same instance.
            View view = finder.findRequiredView(source, R.id.coupon_apply, "field 'mCouponApplyView' and method 'onCouponApplyClicked'");
            target.mCouponApplyView = (ImageView) finder.castView(view, R.id.coupon_apply, "field 'mCouponApplyView'");
            couponApplyView = view;
            // The debouncing listener drops repeat clicks that arrive before the previous click
            // has been handled, so a fast double tap calls the handler once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onCouponApplyClicked();
                }
            });
            target.mDeliveryOptionsContainer = finder.findRequiredView(source, R.id.delivery_options_container, "field 'mDeliveryOptionsContainer'");
            target.mDeliveryProvidersSpinner = finder.findRequiredViewAsType(source, R.id.delivery_providers, "field 'mDeliveryProvidersSpinner'", Spinner.class);
            target.mAddressContainer = finder.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
            target.mPurchaseProductsRecycler = finder.findRequiredViewAsType(source, R.id.purchase_products_recycler, "field 'mPurchaseProductsRecycler'", RecyclerView.class);
            view = finder.findRequiredView(source, R.id.radio_delivery, "field 'mDeliveryRadio' and method 'onPaymentOptionChanged'");
            target.mDeliveryRadio = (AppCompatRadioButton) finder.castView(view, R.id.radio_delivery, "field 'mDeliveryRadio'");
            deliveryRadioView = view;
            // Both radio buttons pass the clicked view, so the fragment's single handler can tell
            // them apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onPaymentOptionChanged(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio' and method 'onPaymentOptionChanged'");
            target.mPickFromStoreRadio = (AppCompatRadioButton) finder.castView(view, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio'");
            pickFromStoreRadioView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onPaymentOptionChanged(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.add_payment_info, "field 'mAddPaymentButton' and method 'onAddPaymentInfoClicked'");
            target.mAddPaymentButton = (TextView) finder.castView(view, R.id.add_payment_info, "field 'mAddPaymentButton'");
            addPaymentInfoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onAddPaymentInfoClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call to unbind throws here instead of clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTotalPriceView = null;
            target.mShippingPriceView = null;
            target.mSubTotalOldPriceView = null;
            target.mSubTotalPriceView = null;
            target.mCouponEdit = null;
            target.mCouponApplyView = null;
            target.mDeliveryOptionsContainer = null;
            target.mDeliveryProvidersSpinner = null;
            target.mAddressContainer = null;
            target.mPurchaseProductsRecycler = null;
            target.mDeliveryRadio = null;
            target.mPickFromStoreRadio = null;
            target.mAddPaymentButton = null;

            // Removing each listener before dropping the view stops the views from keeping
            // listeners that still refer to the target.
            couponApplyView.setOnClickListener(null);
            couponApplyView = null;
            deliveryRadioView.setOnClickListener(null);
            deliveryRadioView = null;
            pickFromStoreRadioView.setOnClickListener(null);
            pickFromStoreRadioView = null;
            addPaymentInfoView.setOnClickListener(null);
            addPaymentInfoView = null;

            // Cleared last, so the null check above is what rejects any later call.
            this.target = null;
        }
    }

}
