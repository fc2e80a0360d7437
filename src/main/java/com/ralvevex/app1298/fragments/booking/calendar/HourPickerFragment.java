/*
 * Shows the free hours for one chosen day in a grid and passes a tapped hour up to the parent
 * fragment. The activity supplies the brand color. The parent fragment supplies the picked staff
 * and services and receives the time-selected and back-to-month events. setDate formats the title
 * and asks RequestManager for free hours; if the response runs into the following day, a null
 * entry and a delimiter view are inserted at the first next-day hour, and that row spans all grid
 * columns. The order matters: the parent casts happen in onCreate, the recycler is built in
 * onViewCreated, and RequestManager is injected only in onActivityCreated.
 */
package com.ralvevex.app1298.fragments.booking.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.booking.PickedServicesProvider;
import com.ralvevex.app1298.fragments.booking.PickedStaffProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingDayHour;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.recyclers.HourAdapter;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class HourPickerFragment extends Fragment implements OnTimeSelectedListener {

    private static final String TAG = HourPickerFragment.class.getSimpleName();
    // Group service 2 column layout
    private static final int GROUP_SPAN_COUNT = 2;
    // Simple service 3 column layout
    private static final int SIMPLE_SPAN_COUNT = 3;

    @BindView(R.id.picked_date)
    TextView mPickedDateView;
    @BindView(R.id.hour_picker_recycler)
    RecyclerView mCurrentDayHoursRecycler;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;
    @Inject
    RequestManager mRequestManager;

    private BrandColorProvider mBrandColorProvider;
    private OnTimeSelectedListener mOnTimeSelectedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private HourAdapter mCurrentDayAdapter;
    private OnBackToMonthListener mOnBackToMonthListener;
    private Calendar mChosenDate;
    /**
     * Passed to HourAdapter in initCurrentDayRecycler and refilled by onHoursReceived; it may hold
     * one null entry that marks the day delimiter.
     */
    private List<BookingDayHour> mCurrentDayHours = new ArrayList<>();
    /**
     * The pending free-hours request, if any; it is cancelled when a new date is requested or when
     * the view is destroyed.
     */
    private ResponseSubscriber<List<BookingDayHour>> mGetFreeHoursSubscriber;

    public static HourPickerFragment newInstance() {
        HourPickerFragment fragment = new HourPickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the host activity to implement BrandColorProvider; a mismatch is rethrown with a
     * message that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Requires the given fragment to implement all four interfaces; the first one missing throws a
     * ClassCastException that names the fragment.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnTimeSelectedListener = (OnTimeSelectedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnTimeSelectedListener");
        }
        try {
            mOnBackToMonthListener = (OnBackToMonthListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnBackToMonthListener");
        }
        try {
            mPickedStaffProvider = (PickedStaffProvider) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedStaffProvider");
        }
        try {
            mPickedServicesProvider = (PickedServicesProvider) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedServicesProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Casts the parent here so the providers are set before onViewCreated calls spanCount,
        // which reads the picked services.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_hour_picker, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        initCurrentDayRecycler();
        mProgressBar.setColor(mBrandColorProvider.provideBrandColor());
    }

    private void initCurrentDayRecycler() {
        Logger.v(TAG, "initCurrentDayRecycler");
        mCurrentDayHoursRecycler.setHasFixedSize(true);
        // This first layout manager has no span lookup; setupDateTitleDelimiter replaces it once a
        // delimiter is needed.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount());
        mCurrentDayHoursRecycler.setLayoutManager(layoutManager);
        mCurrentDayAdapter = new HourAdapter(mCurrentDayHours, mBrandColorProvider, this);
        mCurrentDayHoursRecycler.setAdapter(mCurrentDayAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRequestManager is set only from this point, so requestHours must not run before the
        // activity is created.
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Unsubscribes a request that is still pending, because the views its callbacks update
        // belong to a layout that is now gone.
        if (mGetFreeHoursSubscriber != null && !mGetFreeHoursSubscriber.isUnsubscribed()) {
            mGetFreeHoursSubscriber.unsubscribe();
        }
    }

    private int spanCount() {
        List<BookingServiceModel> pickedServices = mPickedServicesProvider.pickedServices();
        // Only the first picked service decides the layout: a group type gives 2 columns and any
        // other type gives 3. The list must not be empty.
        boolean isGroupService = pickedServices.get(0).type() == BookingServiceModel.TYPE_GROUP;

        return isGroupService ? GROUP_SPAN_COUNT : SIMPLE_SPAN_COUNT;
    }

    public void setDate(final Calendar calendar) {
        Logger.v(TAG, "setDate");
        // new Handler() binds to the calling thread's Looper, so the caller needs one. The date,
        // title and request are applied when the posted Runnable runs, not during this call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mChosenDate = calendar;
                // Puts the full month name and two-digit day on the first line and the four-digit
                // year on the second, in the default locale.
                String dateTitle = String.format(Locale.getDefault(), "%1$tB %1$td\n%1$tY", calendar);
                Logger.v(TAG, "posted setDate " + dateTitle);
                mPickedDateView.setText(dateTitle);
                requestHours(calendar);
            }
        });
    }

    private void requestHours(Calendar calendar) {
        Logger.v(TAG, "requestHours");
        // Only the latest date's request is kept: an earlier one still pending is unsubscribed
        // before the new subscriber replaces it.
        if (mGetFreeHoursSubscriber != null && !mGetFreeHoursSubscriber.isUnsubscribed()) {
            mGetFreeHoursSubscriber.unsubscribe();
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mGetFreeHoursSubscriber = createGetFreeHoursSubscriber();
        mRequestManager.getFreeHours(mPickedStaffProvider.pickedStaff(),
                mPickedServicesProvider.pickedServices(),
                calendar.getTimeInMillis(),
                mGetFreeHoursSubscriber);
    }

    /**
     * Both outcomes hide the progress bar; only success updates the grid, while an error shows a
     * toast built from errorId and errorMsg.
     */
    private ResponseSubscriber<List<BookingDayHour>> createGetFreeHoursSubscriber() {
        return new ResponseSubscriber<List<BookingDayHour>>() {
            @Override
            public void onSuccess(List<BookingDayHour> hours) {
                Logger.v(TAG, "getFreeHours, onSuccess");
                mProgressBar.setVisibility(View.GONE);
                onHoursReceived(hours);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getFreeHours, onError");
                mProgressBar.setVisibility(View.GONE);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    /*
     * Returns position of the next day hour item otherwise returns -1
     * */
    private int getNextDayPosition(List<BookingDayHour> hours) {
        // The chosen day is read in mChosenDate's own time zone, but each hour is read in GMT, and
        // only day-of-month numbers are compared. Example: if index 3 is the first hour with a
        // different day, 3 is returned; an empty list gives -1.
        int currentDay = mChosenDate.get(Calendar.DAY_OF_MONTH);
        int nextDayPosition = -1;
        for (int hourIdx = 0; hourIdx < hours.size(); hourIdx++) {
            Calendar hourCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            hourCalendar.setTimeInMillis(hours.get(hourIdx).dateTime());
            int bookingDay = hourCalendar.get(Calendar.DAY_OF_MONTH);
            if (currentDay != bookingDay) {
                Logger.v(TAG, "onHoursReceived, found next day index: " + hourIdx);
                nextDayPosition = hourIdx;
                break;
            }
        }

        return nextDayPosition;
    }

    /**
     * Builds a delimiter labelled with the day after mChosenDate, as full weekday, day, short
     * month and year joined by dots, and registers it with the adapter at nextDayPosition.
     */
    private void setupDateTitleDelimiter(int nextDayPosition)  {
        View delimiterView = LayoutInflater.from(getContext()).inflate(R.layout.hour_picker_date_delimiter, mCurrentDayHoursRecycler, false);
        // Clones the date so that adding one day leaves mChosenDate unchanged.
        Calendar nextDay = (Calendar) mChosenDate.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        String nextDayStr = String.format(Locale.getDefault(), "%1$tA %1$td.%1$tb.%1$tY", nextDay);
        TextView dateView = (TextView) delimiterView.findViewById(R.id.delimiter_date);
        dateView.setText(nextDayStr);

        mCurrentDayAdapter.addDayTitleDelimiter(nextDayPosition, delimiterView);

        // New layout manager in which the delimiter spans the whole row
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount());
        // A delimiter position takes every column (2 or 3, from spanCount), so it fills its own
        // row; each hour takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mCurrentDayAdapter.isDelimiterView(position) ? spanCount() : 1;
            }
        });
        mCurrentDayHoursRecycler.setLayoutManager(gridLayoutManager);
    }

    /**
     * hours must be mutable because a null may be inserted into it. Example: with four hours where
     * the next day starts at index 3, the list grows to five entries, the null at index 3 stands
     * for the delimiter row, and the adapter gets its delimiter at 3.
     */
    private void onHoursReceived(List<BookingDayHour> hours) {
        Logger.v(TAG, "onHoursReceived");
        int nextDayPosition = getNextDayPosition(hours);
        if (nextDayPosition != -1) {
            hours.add(nextDayPosition, null);
            setupDateTitleDelimiter(nextDayPosition);
        } else {
            // Drops a delimiter left from an earlier date when this response stays within one day.
            mCurrentDayAdapter.clearDayTitleDelimiter();
        }

        // Refilled in place rather than reassigned, so the field stays the same list instance that
        // was handed to HourAdapter.
        mCurrentDayHours.clear();
        mCurrentDayHours.addAll(hours);
        mCurrentDayAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_to_month)
    public void onBackToMonthClicked() {
        mOnBackToMonthListener.onBackToMonth();
    }

    /**
     * Called by HourAdapter, which received this fragment as its listener; forwards the start time
     * and group duration unchanged to the parent fragment.
     */
    @Override
    public void onTimeSelected(long bookingStartTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + bookingStartTime);
        mOnTimeSelectedListener.onTimeSelected(bookingStartTime, groupDuration);
    }
}
