/*
 * Lists bookable hours as tappable buttons and tracks the picked one by its time value, not by its
 * position. A tap stores the hour's dateTime and redraws every row, so the old pick loses its fill
 * and the new one gains it. It then tells the time listener the time and the duration. An optional
 * delimiter view can replace the row at one position; it is set and cleared from outside. The item
 * count stays the list size, so that position must hold a list entry, and that entry is never
 * bound as an hour.
 */
package com.ralvevex.app1298.recyclers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.booking.calendar.OnTimeSelectedListener;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingDayHour;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

/**
 * The free hours of a day as buttons, the picked one filled with the brand colour. One entry of
 * the list may be null: there the delimiter view given by addDayTitleDelimiter takes a row.
 */
public class HourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = HourAdapter.class.getSimpleName();

    private static final int HOUR_VIEW_TYPE = 0;
    private static final int DELIMITER_VIEW_TYPE = 1;

    private final List<BookingDayHour> mHours;
    private final BrandColorProvider mBrandColorProvider;
    private final OnTimeSelectedListener mOnTimeSelectedListener;
    private View mDelimiterView;
    /**
     * -1 means no delimiter. isDelimiterView also requires a view, so a position alone never
     * switches the view type.
     */
    private int mDelimiterPosition = -1;
    /**
     * -1 means nothing is picked yet. Bind compares this value against each hour's dateTime.
     */
    private long mSelectedTime = -1;

    public HourAdapter(List<BookingDayHour> hours, BrandColorProvider brandColorProvider,
                       OnTimeSelectedListener onTimeSelectedListener) {
        mHours = hours;
        mBrandColorProvider = brandColorProvider;
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * The change shows up only after the adapter is notified, because getItemViewType reads these
     * fields on the next layout.
     */
    public void addDayTitleDelimiter(int position, View delimiter) {
        mDelimiterPosition = position;
        mDelimiterView = delimiter;
    }

    public boolean isDelimiterView(int position) {
        return mDelimiterView != null && position == mDelimiterPosition;
    }

    public void clearDayTitleDelimiter() {
        mDelimiterPosition = -1;
        mDelimiterView = null;
    }

    @Override
    public int getItemViewType(int position) {
        return isDelimiterView(position) ? DELIMITER_VIEW_TYPE : HOUR_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder, " + viewType);
        if (viewType == DELIMITER_VIEW_TYPE) {
            // A view can have only one parent, so the delimiter is detached from any earlier list
            // before it is handed to a new holder.
            if (mDelimiterView.getParent() != null) {
                ((ViewGroup) mDelimiterView.getParent()).removeView(mDelimiterView);
            }
            return new DelimiterViewHolder(mDelimiterView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hour_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delimiter holders are skipped, so the list entry at the delimiter position is never
        // read.
        if (holder instanceof ViewHolder) {
            final BookingDayHour hour = mHours.get(position);
            ((ViewHolder) holder).bind(hour, hour.dateTime() == mSelectedTime, mBrandColorProvider);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedTime = hour.dateTime();
                    // Rebinds all rows rather than just two, because the previous pick's position
                    // is not stored, only its time.
                    notifyDataSetChanged();
                    mOnTimeSelectedListener.onTimeSelected(hour.dateTime(), hour.duration());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mHours.size();
    }

    static class DelimiterViewHolder extends RecyclerView.ViewHolder {
        DelimiterViewHolder(View root) {
            super(root);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hour) TextView mHourView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(BookingDayHour hour, boolean isSelected, BrandColorProvider brandColorProvider) {
            int brandColor = brandColorProvider.provideBrandColor();
            mHourView.setText(TimeUtils.getFormattedHourMinWithoutDST(
                    Calendar.getInstance(Configuration.GMT_TIME_ZONE), hour.dateTime()));
            // mutate gives this button its own copy of the shape, so colouring it does not
            // recolour other buttons that share the drawable resource.
            GradientDrawable background = (GradientDrawable) ContextCompat
                    .getDrawable(mHourView.getContext(), R.drawable.hour_button).mutate();
            background.setStroke(3, brandColor);
            // Selected gives a brand-colour fill with white text; otherwise the fill is white with
            // brand-coloured text. Both states get a 3-pixel brand outline.
            background.setColor(isSelected ? brandColor : Color.WHITE);
            mHourView.setBackground(background);
            mHourView.setTextColor(isSelected ? Color.WHITE : brandColor);
        }
    }
}
