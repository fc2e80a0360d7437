/*
 * Assigns a picked-service tag's views to its holder when the row is bound and takes them back on
 * unbind. No listeners are attached here; the remove button's click handling is set on each bind.
 */
package com.ralvevex.app1298.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

/**
 * Looks up the tag's name, price and remove button.
 */
public class PickedServicesAdapter$ViewHolder$$ViewBinder<T extends PickedServicesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PickedServicesAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mNameView = finder.findRequiredViewAsType(source, R.id.service_name, "field 'mNameView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
      // The remove button is fetched as a plain View, so any view type in the layout will do. The
      // name and price must be TextViews or the lookup throws.
      target.mRemoveButton = finder.findRequiredView(source, R.id.remove_button, "field 'mRemoveButton'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNameView = null;
      target.mPriceView = null;
      target.mRemoveButton = null;

      this.target = null;
    }
  }
}
