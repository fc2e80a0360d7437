/*
 * Wires a category row's views into its ShopCategoriesAdapter.ViewHolder and undoes that later:
 * bind creates an InnerUnbinder, whose constructor looks up the photo, name and root views and
 * routes the root's click to onCategoryClicked. Its unbind clears those fields and the click
 * listener again.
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

public class ShopCategoriesAdapter$ViewHolder$$ViewBinder<T extends ShopCategoriesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShopCategoriesAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View rootView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws when its id is missing from the row layout or the view is of
      // another class, so the layout must hold category_photo, category_name and root.
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.category_photo, "field 'mPhotoView'", ImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.category_name, "field 'mNameView'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.root, "method 'onCategoryClicked'");
      rootView = view;
      // The debouncing listener drops a repeat click that arrives before the first one has been
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCategoryClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;
      target.mNameView = null;

      rootView.setOnClickListener(null);
      rootView = null;

      this.target = null;
    }
  }
}
