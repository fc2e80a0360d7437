/*
 * Binds one BookingDateModel per cell and lets the cell pick its look from the model's type.
 * onBindViewHolder wires a click listener only for bookable cells, and a click changes model types
 * inside this adapter's list, then reports the model and this adapter to the listener. The adapter
 * makes no notify call itself, so the cells show the new pick only when something refreshes it.
 */
package com.ralvevex.app1298.recyclers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingDateModel;
import com.ralvevex.app1298.models.booking.BookingDateType;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

/**
 * The cells of one month: a free day in the brand colour, a busy or unknown day greyed, the picked
 * day filled with the brand colour, today in bold. Only free and picked days can be clicked; a
 * click moves this month's pick to the clicked day.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {

    private static final String TAG = DayAdapter.class.getSimpleName();

    private final List<BookingDateModel> mDays;
    private final BrandColorProvider mBrandColorProvider;
    private final OnDateModelClickedListener mOnDateModelClickedListener;

    public DayAdapter(List<BookingDateModel> days, BrandColorProvider brandColorProvider,
                      OnDateModelClickedListener onDateModelClickedListener) {
        mDays = days;
        mBrandColorProvider = brandColorProvider;
        mOnDateModelClickedListener = onDateModelClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listener captures this cell's model object rather than a
        // position.
        final BookingDateModel model = mDays.get(position);
        holder.bind(model, mBrandColorProvider);
        if (isBookable(model)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClicked(model);
                }
            });
        } else {
            // A recycled holder may still carry a listener from a bookable day, so it is cleared
            // here; setOnClickListener makes the view clickable even for a null listener, hence
            // the clickable flag is reset after it, not before.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    private static boolean isBookable(BookingDateModel model) {
        return model.type() == BookingDateType.FREE_TIME || model.type() == BookingDateType.SELECTED_DAY;
    }

    private void onDayClicked(BookingDateModel model) {
        Logger.v(TAG, "onDayClicked, " + model);
        // Every SELECTED_DAY in this list goes back to FREE_TIME before the clicked one is marked,
        // so at most one pick remains. Example: day 3 picked, day 7 tapped gives 3 free and 7
        // picked; tapping day 3 while it is picked turns it free and then picked again, leaving it
        // as it was.
        for (BookingDateModel day : mDays) {
            if (day.type() == BookingDateType.SELECTED_DAY) {
                day.setType(BookingDateType.FREE_TIME);
            }
        }
        model.setType(BookingDateType.SELECTED_DAY);
        mOnDateModelClickedListener.onDateModelClicked(model, this);
    }

    @Override
    public int getItemCount() {
        return mDays.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.day) TextView mDayView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(BookingDateModel model, BrandColorProvider brandColorProvider) {
            int brandColor = brandColorProvider.provideBrandColor();
            // An EMPTY cell shows no number but still holds its position in the list.
            mDayView.setText(model.type() == BookingDateType.EMPTY ? "" : String.valueOf(model.day()));
            mDayView.setTypeface(null, model.isToday() ? Typeface.BOLD : Typeface.NORMAL);
            // Cleared first so a recycled cell that was the pick loses its filled background when
            // it shows another type.
            mDayView.setBackground(null);
            switch (model.type()) {
                case BookingDateType.FREE_TIME:
                    mDayView.setTextColor(brandColor);
                    break;
                case BookingDateType.SELECTED_DAY:
                    // mutate gives this cell its own copy of the drawable's state, so setting its
                    // colour does not tint every other use of day_selected.
                    GradientDrawable background = (GradientDrawable) ContextCompat
                            .getDrawable(mDayView.getContext(), R.drawable.day_selected).mutate();
                    background.setColor(brandColor);
                    mDayView.setBackground(background);
                    mDayView.setTextColor(Color.WHITE);
                    break;
                default:
                    mDayView.setTextColor(Color.LTGRAY);
                    break;
            }
        }
    }

    public interface OnDateModelClickedListener {
        void onDateModelClicked(BookingDateModel dateModel, RecyclerView.Adapter recyclerAdapter);
    }
}
