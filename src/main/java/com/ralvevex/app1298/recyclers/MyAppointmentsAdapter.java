/*
 * Lists the user's appointments, one row per AppointmentModel, showing the date, an hour/weekday
 * text relative to a fixed current time, a title, and a decline button whose look depends on the
 * appointment's state. The adapter creates one GMT Calendar for "now" and passes it with the row
 * position and the decline listener into every bind. Holders remember the button's original
 * background and text so that a recycled row can become a working decline button again after it
 * showed a status label.
 */
package com.ralvevex.app1298.recyclers;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.history.OnBookingDeclineClickedListener;
import com.ralvevex.app1298.models.history.AppointmentModel;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyAppointmentsAdapter extends RecyclerView.Adapter<MyAppointmentsAdapter.ViewHolder> {

    private static final String TAG = MyAppointmentsAdapter.class.getSimpleName();

    private final List<AppointmentModel> mList;
    private final OnBookingDeclineClickedListener mOnDeclineClickedListener;
    /**
     * Set once, when the adapter is constructed, and shared by every row, so relative texts use
     * that moment rather than the time each row is bound.
     */
    private final Calendar mCurrentTime;

    public MyAppointmentsAdapter(List<AppointmentModel> modelsList,
                                 OnBookingDeclineClickedListener onBookingDeclineClickedListener) {
        mList = modelsList;
        mOnDeclineClickedListener = onBookingDeclineClickedListener;
        // Uses the GMT zone from Configuration, the same zone bind uses for event times.
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_appointment_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AppointmentModel model = mList.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        // The position given is the row's position at bind time and is passed back to the decline
        // listener on click.
        holder.bind(model, position, mCurrentTime, mOnDeclineClickedListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindString(R.string.app_name) String mAppName;
        @BindView(R.id.date) TextView mDateView;
        @BindView(R.id.hour_dayweek) TextView mHourDayWeekView;
        @BindView(R.id.title) TextView mTitleView;
        @BindView(R.id.decline_button) TextView mDeclineButton;

        // The decline button as laid out, restored when a recycled status row becomes declinable.
        private final Drawable mDeclineBackground;
        private final CharSequence mDeclineText;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            // Read in the constructor, before any bind has changed the button, so these hold the
            // layout's own background and text.
            mDeclineBackground = mDeclineButton.getBackground();
            mDeclineText = mDeclineButton.getText();
        }

        public void bind(final AppointmentModel model, final int position, Calendar currentTime,
                         final OnBookingDeclineClickedListener onBookingDeclineClickedListener) {
            // Uses the same GMT zone as the shared current time, so the date and the relative text
            // are computed in one zone.
            Calendar eventTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            eventTime.setTimeInMillis(model.startTime());
            mDateView.setText(formatDate(eventTime));

            mHourDayWeekView.setText(TimeUtils.getFormattedHourDayWeekWithoutDST(currentTime, model.startTime()));
            // The app name, staff name and profession are joined by single spaces.
            mTitleView.setText(mAppName + " " + model.staff().name() + " " + model.staff().profession());

            // INVISIBLE hides the button but keeps its space, so the row layout stays the same for
            // past events.
            if (model.isPastEvent()) {
                mDeclineButton.setVisibility(View.INVISIBLE);
            } else {
                switch(model.status()) {
                    case AppointmentModel.Status.BOOKED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        // The background and text are restored because a recycled holder may last
                        // have shown a CANCELED or COMPLETED label.
                        mDeclineButton.setBackground(mDeclineBackground);
                        mDeclineButton.setText(mDeclineText);
                        mDeclineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports the model and the position captured at this bind.
                                onBookingDeclineClickedListener.onBookingDeclineClicked(model, position);
                            }
                        });
                        break;
                    case AppointmentModel.Status.CANCELED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        // With no background and no listener, the button becomes a plain status
                        // label.
                        mDeclineButton.setBackground(null);
                        mDeclineButton.setOnClickListener(null);
                        mDeclineButton.setText(R.string.CANCELED);
                        break;
                    case AppointmentModel.Status.COMPLETED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        mDeclineButton.setBackground(null);
                        mDeclineButton.setOnClickListener(null);
                        mDeclineButton.setText(R.string.COMPLETED);
                        break;
                    default:
                        break;
                }
            }
        }

        private String formatDate(Calendar calendar) {
            // %1$td gives the two-digit day and %1$tb the abbreviated month name of the same
            // argument in the default locale, using the calendar's GMT zone; for example, the
            // fifth of March gives "05 Mar" in English.
            return String.format(Locale.getDefault(), "%1$td %1$tb", calendar);
        }
    }
}
