/*
 * Runs a four-step booking flow (staff, services, schedule, summary) inside one container, with
 * mState holding the current step and kept across recreation through the saved-instance bundle.
 * Each step is a child fragment, and a show method per step hides whichever other steps are
 * visible and adds or shows the target in one transaction. The Done menu item moves forward only
 * when the current step's onNextTabEnabled allows it, tab callbacks jump directly, and the back
 * key steps backward or pops this fragment from the staff step. Staff and service changes set
 * flags that make later steps reload when next shown, and confirming builds a calendar-event
 * intent and notifies the activity.
 */
package com.ralvevex.app1298.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.fragments.booking.calendar.OnServicesUpdatedListener;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnBookingCompletedListener;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.booking.BookingStaffModel;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.utils.FragmentUtils;
import com.ralvevex.app1298.utils.IntentUtils;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.TimeUtils;
import com.ralvevex.app1298.utils.Utils;

import java.util.List;

import javax.inject.Inject;

/**
 * The picked* provider methods hold no data of their own: each reads the value from the step
 * fragment that owns it.
 */
public class BookingFragment extends Fragment implements OnDrawerOptionEnabled,
        View.OnKeyListener, PickedStaffProvider,
        PickedServicesProvider, PickedDateProvider, PickedGroupDurationProvider,
        OnStaffChangedListener, OnServicesUpdatedListener, OnStaffTabClickedListener,
        OnServiceTabClickedListener, OnScheduleTabClickedListener, OnConfirmBookingClickedListener,
        OnBookingErrorListener {

    public static final String TAG = BookingFragment.class.getSimpleName();

    /**
     * These tags are used both when adding a step and when looking it up after recreation, so each
     * must stay unique and unchanged.
     */
    private static final String CHOOSE_STAFF_FRAGMENT_TAG = "CHOOSE_STAFF_FRAGMENT_TAG";
    private static final String SERVICE_FRAGMENT_TAG = "SERVICE_FRAGMENT_TAG";
    private static final String SCHEDULE_FRAGMENT_TAG = "SCHEDULE_FRAGMENT_TAG";
    private static final String BOOKING_SUMMARY_FRAGMENT_TAG = "BOOKING_SUMMARY_FRAGMENT_TAG";
    /**
     * Bundle key under which mState is saved and restored.
     */
    private static final String STATE_KEY = "STATE_KEY";

    /**
     * Both providers are cast from the host activity in onAttach, and onCreateOptionsMenu needs
     * them to style the Done item.
     */
    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why every show method checks it before
     * changing visibility.
     */
    private MenuItem mDoneItem;

    private BookingChooseStaffFragment mChooseStaffFragment;
    private BookingServiceFragment mServiceFragment;
    private BookingScheduleFragment mScheduleFragment;
    private BookingSummaryFragment mSummaryFragment;

    /**
     * Set by the injector in onActivityCreated and first read in onResume, which runs later.
     */
    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;

    /**
     * Holds one of the State constants; a fresh fragment starts at the staff step.
     */
    private int mState = State.CHOOSE_STAFF_STATE;
    /**
     * Set when an earlier step changes and cleared when the affected step is next shown, so each
     * change causes one reload.
     */
    private boolean mShouldRefreshServices;
    private boolean mShouldRefreshSchedule;

    private OnBookingCompletedListener mOnBookingCompletedListener;

    /**
     * The argument bundle is empty; newInstance carries no parameters.
     */
    public static BookingFragment newInstance() {
        Bundle args = new Bundle();
        BookingFragment fragment = new BookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BookingFragment() {
        mShouldRefreshServices = false;
        mShouldRefreshSchedule = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.v(TAG, "onCreate");

        setHasOptionsMenu(true);

        // Without a saved bundle mState keeps its staff-step default; with one, a missing key
        // gives the same default.
        if (savedInstanceState != null) {
            mState = savedInstanceState.getInt(STATE_KEY, State.CHOOSE_STAFF_STATE);
        }

        // Each step fragment is created once here, or taken back from the child manager after
        // recreation, and reused. The show methods add it on first use and only show or hide it
        // afterwards.
        FragmentManager fm = getChildFragmentManager();
        mChooseStaffFragment = (BookingChooseStaffFragment) fm.findFragmentByTag(CHOOSE_STAFF_FRAGMENT_TAG);
        if (mChooseStaffFragment == null) {
            mChooseStaffFragment = BookingChooseStaffFragment.newInstance();
        }
        mServiceFragment = (BookingServiceFragment) fm.findFragmentByTag(SERVICE_FRAGMENT_TAG);
        if (mServiceFragment == null) {
            mServiceFragment = BookingServiceFragment.newInstance();
        }
        mScheduleFragment = (BookingScheduleFragment) fm.findFragmentByTag(SCHEDULE_FRAGMENT_TAG);
        if (mScheduleFragment == null) {
            mScheduleFragment = BookingScheduleFragment.newInstance();
        }
        mSummaryFragment = (BookingSummaryFragment) fm.findFragmentByTag(BOOKING_SUMMARY_FRAGMENT_TAG);
        if (mSummaryFragment == null) {
            mSummaryFragment = BookingSummaryFragment.newInstance();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the step lets onViewCreated reopen the same step after recreation.
        outState.putInt(STATE_KEY, mState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity must implement all three interfaces; each failed cast is rethrown with a
        // message naming the interface that is missing.
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }

        try {
            mOnBookingCompletedListener = (OnBookingCompletedListener) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity " + activity +
                    " should implement OnBookingCompletedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_booking, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The root view must hold focus to receive key events; without this onKey would never see
        // back presses.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.v(TAG, "onViewCreated");

        // Reopens the step saved in mState; any unknown value falls through to the staff step.
        switch (mState) {
            case State.SERVICE_STATE:
                showServiceFragment();
                break;
            case State.SCHEDULE_STATE:
                showScheduleFragment();
                break;
            case State.SUMMARY_STATE:
                showSummaryFragment();
                break;
            case State.CHOOSE_STAFF_STATE:
            default:
                showChooseStaffFragment();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.v(TAG, "onResume");

        // A non-empty title from the navigation settings wins; an empty one falls back to the
        // string resource.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.BOOKING);

        if (Utils.isEmpty(serverTitle)) {
            getActivity().setTitle(R.string.BOOK);
        } else {
            getActivity().setTitle(serverTitle);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");

        // The template styles the Done item with the activity's brand color.
        inflater.inflate(R.menu.menu_fragment_booking, menu);
        mDoneItem = menu.findItem(R.id.menu_item_done);

        mTemplateProvider.provideTemplate().initDoneMenuItem(mDoneItem, mBrandColorProvider.provideBrandColor());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");

        // Hides the activity's own menu group while booking is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");

        boolean result;
        // Only Done is handled here; every other item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.menu_item_done:
                onDoneClicked();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Each show method picks the animation by direction: slide-in when the hidden step comes
     * before the target and slide-out when it comes after. Here every other step comes after the
     * staff step, so each hide uses slide-out.
     */
    private void showChooseStaffFragment() {
        Logger.v(TAG, "showChooseStaffFragment");

        // mState is updated first so onKey, onDoneClicked and onSaveInstanceState see the new
        // step.
        mState = State.CHOOSE_STAFF_STATE;

        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // Only steps that are currently visible are hidden, so steps never added yet are skipped.
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }

        // The first visit adds the step under its tag; later visits only show it again, so its
        // picks are kept.
        if (mChooseStaffFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.show(mChooseStaffFragment);
        } else {
            ft.add(R.id.booking_container, mChooseStaffFragment, CHOOSE_STAFF_FRAGMENT_TAG);
        }

        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }

        // commit schedules the transaction instead of running it on the spot.
        ft.commit();
    }

    private void showServiceFragment() {
        Logger.v(TAG, "showServiceScheduleFragment");

        mState = State.SERVICE_STATE;

        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mChooseStaffFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }

        if (mServiceFragment.isAdded()) {
            ft.show(mServiceFragment);
        } else {
            ft.add(R.id.booking_container, mServiceFragment, SERVICE_FRAGMENT_TAG);
        }

        ft.commit();

        // The flag is cleared before reloading, so the next visit does not reload again unless
        // another change sets it. Example: onStaffChanged sets both flags and opens this step, so
        // services reload here while the schedule flag waits until the schedule step is opened.
        if (mShouldRefreshServices) {
            mShouldRefreshServices = false;
            mServiceFragment.showServiceCategories();
        }
    }

    private void showScheduleFragment() {
        Logger.v(TAG, "showScheduleFragment");

        mState = State.SCHEDULE_STATE;

        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mChooseStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }

        if (mScheduleFragment.isAdded()) {
            ft.show(mScheduleFragment);
        } else {
            ft.add(R.id.booking_container, mScheduleFragment, SCHEDULE_FRAGMENT_TAG);
        }

        ft.commit();

        // Same one-shot rule as for services: the calendar reloads once per staff or service
        // change.
        if (mShouldRefreshSchedule) {
            mShouldRefreshSchedule = false;
            mScheduleFragment.showCalendar();
        }
    }

    private void showSummaryFragment() {
        Logger.v(TAG, "showSummaryFragment");

        mState = State.SUMMARY_STATE;

        // The summary is the last step, so there is no next step for Done to move to.
        if (mDoneItem != null) {
            mDoneItem.setVisible(false);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mChooseStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mScheduleFragment);
        }

        if (mSummaryFragment.isAdded()) {
            ft.show(mSummaryFragment);
        } else {
            ft.add(R.id.booking_container, mSummaryFragment, BOOKING_SUMMARY_FRAGMENT_TAG);
        }

        ft.commit();

        // The summary receives fresh picks from the other three steps each time it is shown, so
        // edits made in earlier steps appear there.
        mSummaryFragment.setData(pickedStaff(), pickedServices(), pickedDate(), pickedGroupDuration());
    }

    /**
     * Tab clicks jump straight to a step without the onNextTabEnabled check that Done uses.
     */
    @Override
    public void onScheduleTabClicked() {
        showScheduleFragment();
    }

    @Override
    public void onServiceTabClicked() {
        showServiceFragment();
    }

    @Override
    public void onStaffTabClicked() {
        showChooseStaffFragment();
    }

    /**
     * The calendar intent is started before the activity is told the booking is done.
     */
    @Override
    public void onConfirmBookingClicked(BookingStaffModel staff, List<BookingServiceModel> services,
            long startTime, long endTime, double price) {

        Logger.v(TAG, "onConfirmBookingClicked");

        createCalendarEvent(staff, services, startTime, endTime, price);
        mOnBookingCompletedListener.onBookingCompleted();
    }

    @Override
    public void onBookingError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onBookingError: " + errorMsg);

        // Only this exact message is acted on; any other error is only logged.
        if (errorMsg.equals("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE")) {
            //refresh calendar
            mScheduleFragment.showCalendar();
            // The calendar is reloaded before the schedule step is shown so the taken slot can be
            // picked again.
            showScheduleFragment();
        }
    }

    /**
     * Each picked* method delegates to the step fragment that owns the value.
     */
    @Override
    public BookingStaffModel pickedStaff() {
        return mChooseStaffFragment.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mServiceFragment.pickedServices();
    }

    @Override
    public long pickedDate() {
        return mScheduleFragment.pickedDate();
    }

    @Override
    public int pickedGroupDuration() {
        return mScheduleFragment.pickedGroupDuration();
    }

    /**
     * A new staff member can change both the services and the free slots, so both later steps are
     * marked for reload and the flow moves on to services.
     */
    @Override
    public void onStaffChanged(BookingStaffModel staffModel) {
        Logger.v(TAG, "onStaffChanged");

        mShouldRefreshServices = true;
        mShouldRefreshSchedule = true;
        showServiceFragment();
    }

    /**
     * Only marks the schedule for reload; it does not change the shown step.
     */
    @Override
    public void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        mShouldRefreshSchedule = true;
    }

    /**
     * The event title is the app name and the description has three lines: staff, price and
     * services. Every service name is followed by ", ", the last one too, so services "Cut" and
     * "Wash" give "Cut, Wash, ". The price is appended as a double, so 25 shows as 25.0.
     */
    private void createCalendarEvent(BookingStaffModel staff, List<BookingServiceModel> services,
                                     long startDate, long endDate, double price) {
        Logger.v(TAG, "createCalendarEvent");

        String title = getResources().getString(R.string.app_name);
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append(getResources().getString(R.string.STAFF)).append(": ");
        descriptionBuilder.append(staff.name());
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(getResources().getString(R.string.PRICE)).append(": ");
        descriptionBuilder.append(price);
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(getResources().getString(R.string.SERVICES)).append(": ");
        for(BookingServiceModel service : services){
            descriptionBuilder.append(service.name()).append(", ");
        }

        // Both start and end times pass through the same TimeUtils conversion before going into
        // the intent.
        long timeForGoogleCalendar = TimeUtils.getTimeForGoogleCalendar(startDate);
        long timeForGoogleCalendar1 = TimeUtils.getTimeForGoogleCalendar(endDate);

        IntentUtils.startNewCalendarEventActivity(getContext(), timeForGoogleCalendar, timeForGoogleCalendar1, title, descriptionBuilder.toString());
    }

    /**
     * Advances one step only when the current step allows it; at the summary step Done does
     * nothing.
     */
    private void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");

        if (isNextTabEnabled()) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    showServiceFragment();
                    break;
                case State.SERVICE_STATE:
                    showScheduleFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showSummaryFragment();
                    break;
                case State.SUMMARY_STATE:
                    break;
            }
        }
    }

    /**
     * Asks the fragment of the current step whether the next step may open; the summary step and
     * unknown states give false.
     */
    private boolean isNextTabEnabled() {
        boolean result;
        switch (mState) {
            case State.CHOOSE_STAFF_STATE:
                result = mChooseStaffFragment.onNextTabEnabled();
                break;
            case State.SERVICE_STATE:
                result = mServiceFragment.onNextTabEnabled();
                break;
            case State.SCHEDULE_STATE:
                result = mScheduleFragment.onNextTabEnabled();
                break;
            case State.SUMMARY_STATE:
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Only the key-down event of the back key is consumed; every other key or action returns
     * false. Back steps one step earlier, and from the staff step it pops this fragment from the
     * parent manager's back stack.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.v(TAG, "onKey");

        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                switch (mState) {
                    case State.CHOOSE_STAFF_STATE:
                        getFragmentManager().popBackStack();
                        break;
                    case State.SERVICE_STATE:
                        showChooseStaffFragment();
                        break;
                    case State.SCHEDULE_STATE:
                        showServiceFragment();
                        break;
                    case State.SUMMARY_STATE:
                        showScheduleFragment();
                        break;
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * The constant values follow the flow order, from staff (0) to summary (3).
     */
    private interface State {

        int CHOOSE_STAFF_STATE = 0;
        int SERVICE_STATE = 1;
        int SCHEDULE_STATE = 2;
        int SUMMARY_STATE = 3;
    }
}
