/*
 * Shows the schedule step of a booking flow, in which a calendar is shown and a start time is
 * picked. During onAttach it takes a brand colour provider from the activity. During onCreate it
 * takes tab-click listeners and staff and service providers from its parent fragment, and those
 * parent references serve the tab clicks and the pickedStaff and pickedServices calls.
 * showCalendar clears the next-tab flag and later places a fresh CalendarFragment in the child
 * container. onTimeSelected stores the chosen start time and group duration and sets the flag,
 * which onNextTabEnabled reports and which is cleared again on the next showCalendar call.
 */
package com.ralvevex.app1298.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.booking.calendar.CalendarFragment;
import com.ralvevex.app1298.fragments.booking.calendar.OnTimeSelectedListener;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.booking.BookingStaffModel;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

public class BookingScheduleFragment extends Fragment implements OnNextTabEnabledListener,
        PickedStaffProvider, PickedServicesProvider, PickedDateProvider, PickedGroupDurationProvider,
        OnTimeSelectedListener {

    private static final String TAG = BookingScheduleFragment.class.getSimpleName();

    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;

    @BindView(R.id.service)
    ImageView mServiceTabPicture;

    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;

    /**
     * Stays false until a time is selected, and is false again when the calendar is reloaded.
     */
    private boolean mOnNextTabEnabled = false;

    private OnStaffTabClickedListener mOnStaffTabClickedListener;

    private OnServiceTabClickedListener mOnServiceTabClickedListener;

    private PickedStaffProvider mPickedStaffProvider;

    private PickedServicesProvider mPickedServicesProvider;

    private long mPickedTime;

    private int mGroupDuration;

    private BrandColorProvider mBrandColorProvider;

    private Unbinder mUnbinder;

    /**
     * The arguments bundle is empty, so the fragment gets everything it needs from its host
     * activity and parent fragment.
     */
    public static BookingScheduleFragment newInstance() {
        BookingScheduleFragment fragment = new BookingScheduleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that is not a BrandColorProvider fails here with a clearer message
            // instead of failing later when colours are applied.
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * One fragment must implement all four interfaces, and the first interface it lacks stops the
     * check with a ClassCastException. A null parent passes every cast and leaves all four fields
     * null.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnStaffTabClickedListener = (OnStaffTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnStaffTabClickedListener");
        }

        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnServiceTabClickedListener");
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

        // getParentFragment returns the fragment this one is nested in, so the parent must already
        // exist when onCreate runs.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_schedule, container, false);
        // The Unbinder is kept so onDestroyView can clear the view fields bound here.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulling the Unbinder ensures that a second onDestroyView skips unbind, which would
            // otherwise throw because the bindings are already cleared.
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The pressed icon marks the schedule tab as the current one, while the other two tabs
        // keep their layout images.
        mScheduleTabPicture.setImageResource(R.drawable.ic_schedule_pressed);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainApplication) getActivity().getApplication()).getInjector()
                .inject(this);

        // All three tab images get the same brand colour. This needs onAttach to have set the
        // provider and onCreateView to have bound the views.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
    }

    private void initCalendar() {
        Logger.v(TAG, "initCalendar");

        // replace removes any calendar already in the container, so each call starts a new
        // CalendarFragment with no earlier selection.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.calendar_container, new CalendarFragment())
                .commit();
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        Logger.v(TAG, "onStaffTabClicked");
        // The click goes to the parent fragment, so this throws if the parent was null during
        // onCreate.
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceScheduleClicked");
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");

        mOnNextTabEnabled = true;
    }

    public void showCalendar() {
        Logger.v(TAG, "showCalendar");
        // The staff or the services changed, so the time picked for the old ones is no choice.
        mOnNextTabEnabled = false;

        // Defer the calendar transaction to a later pass of the message loop
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initCalendar();
            }
        });
    }

    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

    @Override
    public BookingStaffModel pickedStaff() {
        // Staff and services are not stored here, and each call reads the parent's current choice.
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }

    @Override
    public long pickedDate() {
        // Returns 0 until onTimeSelected first runs, and a reloaded calendar does not reset the
        // value.
        return mPickedTime;
    }

    @Override
    public int pickedGroupDuration() {
        return mGroupDuration;
    }

    @Override
    public void onTimeSelected(long bookingStartTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + bookingStartTime);

        // Both values are stored before the flag is set, so a caller that sees onNextTabEnabled
        // true also sees the matching time and duration.
        mPickedTime = bookingStartTime;
        mGroupDuration = groupDuration;

        enableNextTab();
    }

}
