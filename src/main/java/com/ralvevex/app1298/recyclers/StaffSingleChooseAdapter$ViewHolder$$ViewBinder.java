/*
 * Looks up a staff cell's circular photo and name for StaffSingleChooseAdapter.ViewHolder and
 * clears them again. No click is bound here, because the adapter sets each row's click listener
 * itself.
 */
package com.ralvevex.app1298.recyclers;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Looks up the staff cell's photo and name.
 */
public class StaffSingleChooseAdapter$ViewHolder$$ViewBinder<T extends StaffSingleChooseAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StaffSingleChooseAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups throw when staff_photo or staff_name is missing or of another type, so
      // staff_item must hold them.
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.staff_photo, "field 'mPhotoView'", CircleImageView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.staff_name, "field 'mNameView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is set to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhotoView = null;
      target.mNameView = null;

      this.target = null;
    }
  }
}
