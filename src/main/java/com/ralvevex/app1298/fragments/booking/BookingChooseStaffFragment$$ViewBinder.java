/*
 * Wires the staff-picking fragment's layout to its fields. bind reads the resources and theme from
 * the source's context and hands them to InnerUnbinder. Its constructor looks up each view, casts
 * it, assigns it to the fragment and attaches debounced click handlers to the service and schedule
 * buttons. It also fills the two color fields and the staff-size dimension. The returned Unbinder
 * later undoes the view part and may be called only once; after that the fragment's view fields
 * are null.
 */
package com.ralvevex.app1298.fragments.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.BrandPlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

@SuppressWarnings("unchecked")
public class BookingChooseStaffFragment$$ViewBinder<T extends BookingChooseStaffFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        return new InnerUnbinder<>(target, finder, source, res, theme);
    }

    /**
     * Holds the target and the two clickable views so that unbind can detach their listeners. A
     * null target also marks the bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends BookingChooseStaffFragment> implements Unbinder {
        protected T target;

        /**
         * The service button view, kept only so that unbind can remove its click listener.
         */
        private View view2131689620;

        /**
         * The schedule button view, kept only so that unbind can remove its click listener.
         */
        private View view2131689623;

        protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
            this.target = target;

            View view;
            // Each required lookup fails if the id is missing or the view has another type; the
            // quoted text names the field in that error.
            target.mBookingTopPane = finder.findRequiredViewAsType(source, R.id.booking_top_pane, "field 'mBookingTopPane'", LinearLayout.class);
            target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
            // Looked up once and used for both the field and the click handler, then cast
            // separately.
            view = finder.findRequiredView(source, R.id.service_button, "field 'mServiceButton' and method 'onServiceTabClicked'");
            target.mServiceButton = (LinearLayout) finder.castView(view, R.id.service_button, "field 'mServiceButton'");
            view2131689620 = view;
            // DebouncingOnClickListener drops clicks that follow one another too quickly, then
            // calls the fragment's own handler.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onServiceTabClicked();
                }
            });
            target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
            target.mServiceText = finder.findRequiredViewAsType(source, R.id.service_text, "field 'mServiceText'", TextView.class);
            view = finder.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
            target.mScheduleButton = (LinearLayout) finder.castView(view, R.id.schedule_button, "field 'mScheduleButton'");
            view2131689623 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onScheduleTabClicked();
                }
            });
            target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
            target.mScheduleText = finder.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
            target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
            target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
            // Only plain ints are set here and unbind leaves them alone. The fragment later
            // overwrites mStaffSize in setLayoutManager.
            target.mEnabledTextColor = Utils.getColor(res, theme, R.color.booking_enabled_tab_text);
            target.mDisabledColor = Utils.getColor(res, theme, R.color.image_placeholder);
            target.mStaffSize = res.getDimensionPixelSize(R.dimen.booking_staff_size);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because target is cleared at the end of the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBookingTopPane = null;
            target.mChooseStaffTabPicture = null;
            target.mServiceButton = null;
            target.mServiceTabPicture = null;
            target.mServiceText = null;
            target.mScheduleButton = null;
            target.mScheduleTabPicture = null;
            target.mScheduleText = null;
            target.mRefreshLayout = null;
            target.mRecycler = null;
            target.mPlaceholder = null;

            // Removing the listeners drops the anonymous handlers, which hold the fragment, from
            // the views.
            view2131689620.setOnClickListener(null);
            view2131689620 = null;
            view2131689623.setOnClickListener(null);
            view2131689623 = null;

            this.target = null;
        }
    }
}
