/*
 * Lists bookable services, one row per BookingServiceModel, with a name, a duration text, a
 * formatted price and a brand-coloured add button. The adapter holds the list, the colour and
 * currency providers and the add listener, and passes all of them to ViewHolder.bind on each bind;
 * the holder itself keeps only views, labels and Resources. bind restyles the button, builds the
 * duration text, formats the price, and wraps the row and button in an AddServiceButton. That
 * wrapper is disabled, and gets no listener, when the service is already checked. A tap hands the
 * model and the wrapper to OnAddClickedListener.
 */
package com.ralvevex.app1298.recyclers;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.utils.AddToCartStyleHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;

import java.util.List;

public class BookingServiceItemsAdapter extends RecyclerView.Adapter<BookingServiceItemsAdapter.ViewHolder> {
    private static final String TAG = BookingServiceItemsAdapter.class.getSimpleName();

    private final List<BookingServiceModel> mServices;
    private final BrandColorProvider mBrandColorProvider;
    private final OnAddClickedListener mOnAddClickedListener;
    private final CurrencyProvider mCurrencyProvider;


    public BookingServiceItemsAdapter(List<BookingServiceModel> services,
                                      BrandColorProvider brandColorProvider,
                                      OnAddClickedListener onAddClickedListener,
                                      CurrencyProvider currencyProvider) {
        mServices = services;
        mBrandColorProvider = brandColorProvider;
        mOnAddClickedListener = onAddClickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingServiceModel model = mServices.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        // The providers and listener are passed on every bind rather than stored in each holder.
        holder.bind(model, mBrandColorProvider, mOnAddClickedListener, mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.service_item_root) LinearLayout mRoot;
        @BindView(R.id.service_item_title) TextView mTitleView;
        @BindView(R.id.duration) TextView mDurationView;
        @BindView(R.id.price) TextView mPriceView;
        @BindView(R.id.add_button) TextView mAddButton;

        @BindString(R.string.DURATION) String mDurationLabel;
        @BindString(R.string.WAITING) String mWaitingLabel;
        @BindString(R.string.GROUP_SERVICE) String mGroupServiceLabel;

        private Resources mResources;

        public ViewHolder (View root) {
            super(root);
            ButterKnife.bind(this, root);
            // Resources are cached for the plural lookups and the button styling in bind.
            mResources = root.getResources();
        }

        public void bind(BookingServiceModel model, BrandColorProvider brandColorProvider,
                         OnAddClickedListener onAddClickedListener, CurrencyProvider currencyProvider) {
            // The background, text colour and icon are set again on each bind, so a recycled row
            // always follows the current brand colour provider.
            mAddButton.setBackground(AddToCartStyleHelper.addButtonBackground(mResources, brandColorProvider));
            mAddButton.setTextColor(AddToCartStyleHelper.addButtonTextColor(brandColorProvider));
            mAddButton.setCompoundDrawablesWithIntrinsicBounds(AddToCartStyleHelper.addButtonIcon(mResources, brandColorProvider), null, null, null);

            mTitleView.setText(model.name());
            StringBuilder totalDuration = new StringBuilder();
            // type 1 is a group service, which has no fixed duration
            if (model.type() == BookingServiceModel.TYPE_GROUP) {
                totalDuration.append(mGroupServiceLabel);
            } else {
                // getQuantityString picks the plural form by count and formats the count in. For
                // duration 45 this gives the DURATION label, ": ", and then the MIN plural for 45.
                String duration = mResources.getQuantityString(R.plurals.MIN, model.duration(), model.duration());
                totalDuration.append(mDurationLabel).append(": ").append(duration);

                int waitingTime = model.waitingTime();
                // A negative waiting time leaves out the waiting line, while 0 still shows it.
                // With waiting 10 the text gains a second line: the WAITING label, ": ", and then
                // the MIN plural for 10.
                if (waitingTime >= 0) {
                    String waiting = mResources.getQuantityString(R.plurals.MIN, waitingTime, waitingTime);
                    // The system line separator splits duration and waiting onto two lines of the
                    // same view.
                    totalDuration.append(System.getProperty("line.separator")).append(mWaitingLabel).append(": ").append(waiting);
                }
            }
            mDurationView.setText(totalDuration.toString());

            mPriceView.setText(PriceFormatter.format(currencyProvider.provideCurrency() , model));

            Logger.v(TAG, "name " + model.name() + ", suggestions " + (model.hasSuggestions() ? model.suggestions().size() : 0));

            AddServiceButton addServiceButton = new AddServiceButton(mRoot, mAddButton);
            // A checked service shows a disabled row, and only unchecked services get a new click
            // listener.
            addServiceButton.setEnabled(!model.isChecked());
            if (!model.isChecked()) {
                addServiceButton.setOnClickListener(onItemClicked(model, onAddClickedListener, addServiceButton));
            }
        }

        /**
         * The listener captures this bind's model and wrapper, so the callback reports the service
         * shown when the listener was set.
         */
        private View.OnClickListener onItemClicked(final BookingServiceModel model,
                                                   final OnAddClickedListener onAddClickedListener,
                                                   final AddServiceButton addServiceButton) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClickedListener.onAddClicked(model, addServiceButton);
                }
            };
        }
    }

    /**
     * Groups the row root and the add button so that enabling and click handling always apply to
     * both. The callback receives it so the caller can change both views through one object.
     */
    public static class AddServiceButton {
        private final LinearLayout mRoot;
        private final TextView mAddButton;

        public AddServiceButton(LinearLayout root, TextView addButton) {
            mRoot = root;
            mAddButton = addButton;
        }

        public void setEnabled(boolean enabled) {
            mRoot.setEnabled(enabled);
            mAddButton.setEnabled(enabled);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            mRoot.setOnClickListener(onClickListener);
            mAddButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Called with the tapped service and its row's AddServiceButton.
     */
    public interface OnAddClickedListener {
        void onAddClicked(BookingServiceModel service, AddServiceButton addServiceButton);
    }
}
