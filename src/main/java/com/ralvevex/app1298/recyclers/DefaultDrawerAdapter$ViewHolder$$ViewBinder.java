/*
 * Looks up the drawer row's icon and title into the holder's fields and makes taps anywhere on the
 * row's root view call onItemClicked. The root view is held only by the unbinder, since the holder
 * has no field for it, and unbind uses it to remove the click listener before dropping the target;
 * a second unbind throws.
 */
package com.ralvevex.app1298.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

public class DefaultDrawerAdapter$ViewHolder$$ViewBinder<T extends DefaultDrawerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DefaultDrawerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View drawerItemRootView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mIconView = finder.findRequiredViewAsType(source, R.id.drawer_item_icon, "field 'mIconView'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.drawer_item_title, "field 'mTitleView'", TextView.class);
      View view;
      // The root id is required only for the click method, so each template's row layout must
      // carry drawer_item_root as well as the icon and title ids.
      view = finder.findRequiredView(source, R.id.drawer_item_root, "method 'onItemClicked'");
      drawerItemRootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIconView = null;
      target.mTitleView = null;

      drawerItemRootView.setOnClickListener(null);
      drawerItemRootView = null;

      this.target = null;
    }
  }
}
