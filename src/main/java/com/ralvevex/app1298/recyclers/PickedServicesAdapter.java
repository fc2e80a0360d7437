/*
 * Shows the chosen booking services as coloured tags and, when given a listener, lets each tag
 * report its removal. The adapter passes the brand colour source, the depick listener and the
 * currency source into every bind, so the holder keeps no state beyond its views. Removal is only
 * reported: the adapter's own list is left unchanged here, so the listener side has to update the
 * data and refresh the list.
 */
package com.ralvevex.app1298.recyclers;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.booking.OnServiceDepickedListener;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;

import java.util.List;

/**
 * The picked services as brand-coloured tags with name and price. With a depick listener each tag
 * has a remove button; without one (the summary) the tags are read-only.
 */
public class PickedServicesAdapter extends RecyclerView.Adapter<PickedServicesAdapter.ViewHolder> {

    private static final String TAG = PickedServicesAdapter.class.getSimpleName();

    private final List<BookingServiceModel> mServices;
    private final BrandColorProvider mBrandColorProvider;
    /**
     * May be null, and null hides every remove button.
     */
    private final OnServiceDepickedListener mOnServiceDepickedListener;
    private final CurrencyProvider mCurrencyProvider;

    public PickedServicesAdapter(List<BookingServiceModel> services, BrandColorProvider brandColorProvider,
                                 OnServiceDepickedListener onServiceDepickedListener, CurrencyProvider currencyProvider) {
        mServices = services;
        mBrandColorProvider = brandColorProvider;
        mOnServiceDepickedListener = onServiceDepickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.picked_service_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The brand colour and the currency are read again on each bind, so a new colour or
        // currency appears as rows are rebound.
        holder.bind(mServices.get(position), mBrandColorProvider, mOnServiceDepickedListener, mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.service_name) TextView mNameView;
        @BindView(R.id.price) TextView mPriceView;
        @BindView(R.id.remove_button) View mRemoveButton;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        /**
         * The row background must be a GradientDrawable, or the cast throws. mutate keeps the
         * colour change on this tag alone instead of on every tag sharing the resource.
         */
        public void bind(final BookingServiceModel model, BrandColorProvider brandColorProvider,
                         final OnServiceDepickedListener onServiceDepickedListener, CurrencyProvider currencyProvider) {
            ((GradientDrawable) itemView.getBackground().mutate()).setColor(brandColorProvider.provideBrandColor());
            mNameView.setText(model.name());
            // Formats the service model's price in the currency the provider supplies.
            mPriceView.setText(PriceFormatter.format(currencyProvider.provideCurrency(), model));
            if (onServiceDepickedListener == null) {
                // GONE rather than INVISIBLE, so a read-only tag takes no room for the button.
                mRemoveButton.setVisibility(View.GONE);
            } else {
                mRemoveButton.setVisibility(View.VISIBLE);
                // Set again on every bind, so a recycled tag reports the service it now shows, not
                // the one it showed before.
                mRemoveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onServiceDepickedListener.onServiceDepicked(model);
                    }
                });
            }
        }
    }
}
