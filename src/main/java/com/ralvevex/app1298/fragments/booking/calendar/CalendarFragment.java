/*
 * Switches one container between a month pager and an hour picker, and relays data between them
 * and the parent. onDayPicked hides the month and adds or shows the hour picker. onBackToMonth
 * reverses that. onTimeSelected forwards upward. pickedStaff and pickedServices ask the parent on
 * each call. The parent must implement three interfaces, checked in onCreate, and the month child
 * is added in onViewCreated.
 */
package com.ralvevex.app1298.fragments.booking.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.booking.PickedServicesProvider;
import com.ralvevex.app1298.fragments.booking.PickedStaffProvider;
import com.ralvevex.app1298.models.booking.BookingDateModel;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.booking.BookingStaffModel;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

/**
 * The schedule's calendar: the month pager first, and for a picked day the hour picker. It hands
 * the parent's staff and services down to both, and the picked time up to the parent.
 */
public class CalendarFragment extends Fragment implements OnDayPickedListener, OnBackToMonthListener,
        OnTimeSelectedListener, PickedStaffProvider, PickedServicesProvider {

    private static final String TAG = CalendarFragment.class.getSimpleName();

    /**
     * Tags let both children be found again after recreation.
     */
    private static final String MONTH_FRAGMENT_TAG = "MONTH_FRAGMENT_TAG";
    private static final String HOUR_PICKER_FRAGMENT_TAG = "HOUR_PICKER_FRAGMENT_TAG";

    private OnTimeSelectedListener mOnTimeSelectedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;

    private MonthViewPagerFragment mMonthFragment;
    private HourPickerFragment mHourPickerFragment;

    /**
     * Each cast is separate so the exception names the exact interface the parent lacks.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnTimeSelectedListener = (OnTimeSelectedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnTimeSelectedListener");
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
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The month child is added only when no fragment with its tag exists, so recreation does
        // not stack a second month view.
        mMonthFragment = (MonthViewPagerFragment) getChildFragmentManager().findFragmentByTag(MONTH_FRAGMENT_TAG);
        if (mMonthFragment == null) {
            mMonthFragment = MonthViewPagerFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.calendar_fragment_container, mMonthFragment, MONTH_FRAGMENT_TAG)
                    .commit();
        }
        // This stays null until the first day is picked, unless a hour picker survived recreation
        // under its tag.
        mHourPickerFragment = (HourPickerFragment) getChildFragmentManager().findFragmentByTag(HOUR_PICKER_FRAGMENT_TAG);
    }

    /**
     * HourPickerFragment.setDate posts its work, so it runs after this commit has added the view.
     */
    @Override
    public void onDayPicked(BookingDateModel dateModel) {
        Logger.v(TAG, "onDayPicked, " + dateModel);
        // The first pick creates and adds the hour picker while hiding the month. Later picks only
        // swap visibility and reuse it.
        if (mHourPickerFragment == null) {
            mHourPickerFragment = HourPickerFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .hide(mMonthFragment)
                    .add(R.id.calendar_fragment_container, mHourPickerFragment, HOUR_PICKER_FRAGMENT_TAG)
                    .commit();
        } else {
            getChildFragmentManager().beginTransaction().hide(mMonthFragment).show(mHourPickerFragment).commit();
        }
        // Every pick passes its date, including picks that reuse an existing hour picker.
        mHourPickerFragment.setDate(dateModel.date());
    }

    @Override
    public void onBackToMonth() {
        Logger.v(TAG, "onBackToMonth");
        // Expects a day to have been picked first, since mHourPickerFragment is null until then.
        getChildFragmentManager().beginTransaction().hide(mHourPickerFragment).show(mMonthFragment).commit();
    }

    @Override
    public void onTimeSelected(long time, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + time);
        // The time and group duration reach the parent unchanged.
        mOnTimeSelectedListener.onTimeSelected(time, groupDuration);
    }

    @Override
    public BookingStaffModel pickedStaff() {
        // Not cached: each call asks the parent, so a staff change there is seen right away.
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        // Returns whatever list the parent returns, again without caching.
        return mPickedServicesProvider.pickedServices();
    }
}
