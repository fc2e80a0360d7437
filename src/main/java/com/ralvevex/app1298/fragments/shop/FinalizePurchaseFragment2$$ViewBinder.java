/*
 * Binds the views of FinalizePurchaseFragment2 through ButterKnife. bind creates an InnerUnbinder
 * whose constructor looks up each view by id in the source, stores it in the matching target field
 * and wires the confirm button's click to onConfirmPurchaseClicked. unbind reverses this by
 * nulling the fields and removing the click listener, and it can only succeed once.
 */
package com.ralvevex.app1298.fragments.shop;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.ProgressButton;

public class FinalizePurchaseFragment2$$ViewBinder<T extends FinalizePurchaseFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FinalizePurchaseFragment2> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target field so unbind can still clear the listener on the exact view
     * that received it.
     */
    private View confirmPurchaseButtonView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail at bind time if a view with that id is missing or has another type,
      // rather than leaving a null field.
      target.mCreditCardContainer = finder.findRequiredViewAsType(source, R.id.credit_card_container, "field 'mCreditCardContainer'", LinearLayout.class);
      target.mCreditCardRadio = finder.findRequiredViewAsType(source, R.id.radio_credit_card, "field 'mCreditCardRadio'", AppCompatRadioButton.class);
      target.mCashRadio = finder.findRequiredViewAsType(source, R.id.radio_cash, "field 'mCashRadio'", AppCompatRadioButton.class);
      target.mCardNumberView = finder.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumberView'", EditText.class);
      target.mExpireMonthView = finder.findRequiredViewAsType(source, R.id.expire_month, "field 'mExpireMonthView'", EditText.class);
      target.mExpireYearView = finder.findRequiredViewAsType(source, R.id.expire_year, "field 'mExpireYearView'", EditText.class);
      target.mCvvView = finder.findRequiredViewAsType(source, R.id.cvv, "field 'mCvvView'", EditText.class);
      target.mPurchaseCommentView = finder.findRequiredViewAsType(source, R.id.purchase_comment, "field 'mPurchaseCommentView'", EditText.class);
      // The view is fetched once and then cast, so the field and the click handler share the same
      // instance.
      View view = finder.findRequiredView(source, R.id.confirm_purchase_button, "field 'mConfirmButton' and method 'onConfirmPurchaseClicked'");
      target.mConfirmButton = (ProgressButton) finder.castView(view, R.id.confirm_purchase_button, "field 'mConfirmButton'");
      confirmPurchaseButtonView = view;
      // The debouncing listener drops extra clicks that arrive before the current one has been
      // handled, so a double tap calls onConfirmPurchaseClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onConfirmPurchaseClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of quietly doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCreditCardContainer = null;
      target.mCreditCardRadio = null;
      target.mCashRadio = null;
      target.mCardNumberView = null;
      target.mExpireMonthView = null;
      target.mExpireYearView = null;
      target.mCvvView = null;
      target.mPurchaseCommentView = null;
      target.mConfirmButton = null;

      confirmPurchaseButtonView.setOnClickListener(null);
      confirmPurchaseButtonView = null;

      this.target = null;
    }
  }
}
