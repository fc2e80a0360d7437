/*
 * Shows an endlessly paged set of month calendars for booking. Each page is built on demand by
 * makeView. It titles the page with its month and year, then requests that month's days for the
 * parent fragment's picked staff and services. When a response arrives, each day's free flag is
 * merged into one BookingCalendarFilter shared by all pages, and a seven-column day grid is built
 * from that filter. Clicking a day tells the parent fragment and marks the date booked in the
 * filter. Pending requests are tracked in a list and cancelled when the view is destroyed.
 */
package com.ralvevex.app1298.fragments.booking.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.adapters.InfiniteHorizontalPagerAdapter;
import com.ralvevex.app1298.adapters.InfiniteViewFactory;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.booking.PickedServicesProvider;
import com.ralvevex.app1298.fragments.booking.PickedStaffProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingDateModel;
import com.ralvevex.app1298.models.booking.BookingMonthDay;
import com.ralvevex.app1298.models.tools.BookingCalendarFilter;
import com.ralvevex.app1298.recyclers.DayAdapter;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MonthViewPagerFragment extends Fragment implements InfiniteViewFactory, DayAdapter.OnDateModelClickedListener {

    private static final String TAG = MonthViewPagerFragment.class.getSimpleName();

    /**
     * Column count of each month's day grid, so every row holds seven consecutive day cells.
     */
    private static final int SPAN_COUNT = 7;

    /**
     * Set by the application injector in onActivityCreated and null before that; every page
     * request goes through it.
     */
    @Inject
    RequestManager mRequestManager;

    /**
     * Cast from the host activity in onAttach; it colours each page's progress bar and is handed
     * to every DayAdapter.
     */
    private BrandColorProvider mBrandColorProvider;
    /**
     * These three fields all hold the parent fragment, cast in onCreate; a parent missing any of
     * the interfaces throws ClassCastException there.
     */
    private OnDayPickedListener mOnDayPickedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    /**
     * Holds the subscribers of requests still in flight across all pages; each removes itself on
     * success or error, and onDestroyView unsubscribes whatever remains.
     */
    private final List<ResponseSubscriber<List<BookingMonthDay>>> mCalendarSubscribers =
            new ArrayList<ResponseSubscriber<List<BookingMonthDay>>>();
    /**
     * Kept from onCreateView so makeView can inflate pages later; it is null until then.
     */
    private LayoutInflater mInflater;
    /**
     * Shared by every page, so free flags from each loaded month and booked marks from clicks
     * accumulate here; a new filter is made each time the view is created.
     */
    private BookingCalendarFilter mBookingFilter;

    /**
     * The arguments bundle is empty; the fragment takes its inputs from the host activity and
     * parent fragment.
     */
    public static MonthViewPagerFragment newInstance() {
        MonthViewPagerFragment fragment = new MonthViewPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity, so a wrong host fails as soon as it
            // attaches.
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * A null parent (fragment not nested) passes all three casts, since casting null always
     * succeeds in Java, and leaves the three fields null.
     */
    private void onParentAttachFragment(Fragment parentFragment) {
        try {
            mOnDayPickedListener = (OnDayPickedListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnDayPickedListener");
        }
        try {
            mPickedStaffProvider = (PickedStaffProvider) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement PickedStaffProvider");
        }
        try {
            mPickedServicesProvider = (PickedServicesProvider) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement PickedServicesProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Done in onCreate because getParentFragment is only meaningful once the fragment has been
        // added under its parent.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_month_view_pager, container, false);
        ButterKnife.bind(this, rootView);

        // Stored because the pager calls makeView later, outside this method.
        mInflater = inflater;

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The root of fragment_month_view_pager must itself be a ViewPager, or this cast throws.
        ViewPager viewPager = (ViewPager)view;
        // The adapter receives this fragment as its InfiniteViewFactory and calls makeView for
        // each page it needs.
        InfiniteHorizontalPagerAdapter adapter = new InfiniteHorizontalPagerAdapter(this);
        viewPager.setAdapter(adapter);

        mBookingFilter = new BookingCalendarFilter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Every page's request subscriber is cancelled here.
        for (ResponseSubscriber<List<BookingMonthDay>> subscriber : mCalendarSubscribers) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
            }
        }
        // Emptied so that pages of a recreated view start from an empty list.
        mCalendarSubscribers.clear();
    }

    /**
     * pageIndex is used as a month offset from the current month, so 0 shows this month and -1 the
     * one before.
     */
    @Override
    public View makeView(int pageIndex) {
        Logger.v(TAG, "makeView, offset " + pageIndex);
        View rootView = mInflater.inflate(R.layout.calendar_view, null, false);
        Calendar currentMonth = getCurrentMonth(pageIndex);
        // Both conversions read the same Calendar, giving the default-locale month name on one
        // line and the four-digit year on the next, formatted in the Calendar's GMT zone.
        String dateStr = String.format(Locale.getDefault(), "%1$tB\n%1$tY", currentMonth);
        Logger.v(TAG, "dateStr " + dateStr);
        ((TextView) rootView.findViewById(R.id.current_month)).setText(dateStr);
        CircularProgressView progressView = (CircularProgressView)rootView.findViewById(R.id.progress_bar);
        // Needs the activity attached, since the colour comes from the activity cast in onAttach.
        progressView.setColor(mBrandColorProvider.provideBrandColor());
        // The request starts as soon as the page is built, so each rebuilt page issues a new
        // request.
        requestCalendar(rootView, currentMonth, progressView);
        return rootView;
    }

    private void requestCalendar(final View rootView, final Calendar currentMonth,
                                 final CircularProgressView progressView) {
        Logger.v(TAG, "requestCalendar month " + currentMonth.get(Calendar.MONTH));
        ResponseSubscriber<List<BookingMonthDay>> calendarSubscriber =
                createGetCalendarSubscriber(rootView, currentMonth, progressView);
        // Added before the request starts so that even a callback delivered during getCalendar
        // finds itself in the list and removes it.
        mCalendarSubscribers.add(calendarSubscriber);
        // The month is sent as the millisecond instant of its first day at midnight GMT, from
        // getCurrentMonth.
        mRequestManager.getCalendar(mPickedStaffProvider.pickedStaff(),
                mPickedServicesProvider.pickedServices(), currentMonth.getTimeInMillis(), calendarSubscriber);
    }

    private ResponseSubscriber<List<BookingMonthDay>> createGetCalendarSubscriber(final View rootView,
        final Calendar currentMonth, final CircularProgressView progressView) {
        return new ResponseSubscriber<List<BookingMonthDay>>() {

            @Override
            public void onSuccess(List<BookingMonthDay> calendar) {
                Logger.v(TAG, "getCalendar, onSuccess");
                // Removing itself keeps the list limited to requests still pending.
                mCalendarSubscribers.remove(this);
                progressView.setVisibility(View.GONE);
                onCalendarReceived(rootView, currentMonth, calendar);
            }

            @Override
            public void onError(RetrofitException e, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getCalendar, onError");
                mCalendarSubscribers.remove(this);
                progressView.setVisibility(View.GONE);
                // On error the spinner is hidden and a toast shown, but no grid is built, so the
                // page stays empty.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onCalendarReceived(View rootView, Calendar currentMonth, List<BookingMonthDay> calendar) {
        Logger.v(TAG, "onCalendarReceived");

        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.calendar_recycler);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);

        // Each day's free flag is stored by its dateTime in the shared filter, so entries from
        // every month loaded so far stay in it.
        for (BookingMonthDay bookingMonthDay : calendar) {
            mBookingFilter.put(bookingMonthDay.dateTime(), bookingMonthDay.isFree());
        }
        // The grid cells are generated from the month and the whole filter, not only from this
        // response's list.
        List<BookingDateModel> daysList = BookingDateModel.generateCalendar(currentMonth, mBookingFilter);
        RecyclerView.Adapter<DayAdapter.ViewHolder> monthAdapter
                = new DayAdapter(daysList, mBrandColorProvider, this);
        recyclerView.setAdapter(monthAdapter);
    }

    @Override
    public void onDateModelClicked(BookingDateModel dateModel, RecyclerView.Adapter recyclerAdapter) {
        Logger.v(TAG, "onDateModelClicked");
        // The parent fragment is told first; then the date is marked booked and only this page's
        // adapter redraws.
        mOnDayPickedListener.onDayPicked(dateModel);

        mBookingFilter.putBooked(dateModel.date());
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns midnight GMT on the first day of the month offset months from now. Calendar.add
     * carries across years, so month index 10 with offset 3 becomes month index 1 of the next
     * year. Month and year are read before clear() because clear() wipes every field, and the day
     * is then set to 1, leaving hours, minutes, seconds and milliseconds at zero.
     */
    private Calendar getCurrentMonth(int offset) {
        Calendar currentMonth = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        currentMonth.add(Calendar.MONTH, offset);
        int month = currentMonth.get(Calendar.MONTH);
        int year = currentMonth.get(Calendar.YEAR);
        currentMonth.clear();
        currentMonth.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth.set(Calendar.MONTH, month);
        currentMonth.set(Calendar.YEAR, year);
        return currentMonth;
    }
}
