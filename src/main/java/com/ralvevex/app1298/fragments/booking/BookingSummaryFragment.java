/*
 * Shows a booking summary of the chosen staff member, the chosen services, their total time and
 * price, and the start date, and sends the booking when the user confirms. The host activity must
 * implement CurrencyProvider and BrandColorProvider, and the parent fragment must implement five
 * listener interfaces. The parent receives tab clicks, a confirmed booking and booking errors.
 * setData stores the staff, services and start time that onConfirmClicked sends through
 * RequestManager. A ResponseSubscriber drives the ProgressButton through its progress, success or
 * error states and then notifies the parent. Injected fields and brand styling are set in
 * onActivityCreated, after the views have been bound in onCreateView.
 */
package com.ralvevex.app1298.fragments.booking;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.account.PersonalInfoSetterFragment;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.account.Account;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.booking.BookingStaffModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.recyclers.PickedServicesAdapter;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;
import com.ralvevex.app1298.utils.TimeUtils;
import com.ralvevex.app1298.views.ProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class BookingSummaryFragment extends Fragment {

    private static final String TAG = BookingSummaryFragment.class.getSimpleName();
    
    @BindView(R.id.staff_pic) CircleImageView mStaffPic;
    @BindView(R.id.staff_name) TextView mStaffName;
    @BindView(R.id.service_tags_recycler) RecyclerView mServiceTagsRecycler;
    @BindView(R.id.total_time) TextView mTotalTimeView;
    @BindView(R.id.total_price) TextView mTotalPriceView;
    @BindView(R.id.date_and_time) TextView mDateView;
    @BindView(R.id.confirm_booking_button) ProgressButton mConfirmButton;

    /**
     * The same list instance is cleared and refilled by setData and handed to the adapter, so the
     * totals and the displayed rows read one list.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();
    private BookingStaffModel mStaff;
    /**
     * Booking start in epoch milliseconds; endTime and the date label read it in the GMT zone from
     * Configuration.
     */
    private long mStartTime;
    
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnConfirmBookingClickedListener mOnConfirmBookingClickedListener;
    private OnBookingErrorListener mOnBookingErrorListener;
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;

    /**
     * Kept so that onDestroyView can unsubscribe a request still in flight; each confirm tap
     * replaces it.
     */
    private ResponseSubscriber<ResponseBody> mMakeBookingSubscriber;

    /**
     * The three injected fields stay null until onActivityCreated runs the injector.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;
    @Inject
    ImageDownloader mImageDownloader;
    
    /**
     * The argument bundle is empty; all content arrives later through setData.
     */
    public static BookingSummaryFragment newInstance() {
        BookingSummaryFragment fragment = new BookingSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each interface is cast separately, so the error message names the exact interface the
        // activity lacks.
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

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
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnScheduleTabClickedListener");
        }

        try {
            mOnConfirmBookingClickedListener = (OnConfirmBookingClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnConfirmBookingClickedListener");
        }

        try {
            mOnBookingErrorListener = (OnBookingErrorListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnBookingErrorListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");


        // The parent fragment is checked against the five listener interfaces in order, and the
        // first one it lacks throws a ClassCastException.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_summary, container, false);
        // The bound fields must exist before onActivityCreated, which styles mConfirmButton.
        ButterKnife.bind(this, root);
        
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        mConfirmButton.setProgressColor(mBrandColorProvider.provideBrandColor());

        // The button gets a brand-colored background, a success drawable filled with the brand
        // color, an error drawable and a brand text color.
        mConfirmButton.setBackground(confirmButtonBg());
        // The cast assumes the resource inflates to a GradientDrawable (a shape).
        GradientDrawable successDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_success);
        successDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setSuccessDrawable(successDrawable);
        mConfirmButton.setErrorDrawable(getResources().getDrawable(R.drawable.bordered_button_error));
        mConfirmButton.setTextColor(confirmButtonTextColor());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Leaving the screen stops the progress animation; the request itself is cancelled only in
        // onDestroyView.
        mConfirmButton.stopProgress();
    }

    private StateListDrawable confirmButtonBg() {
        StateListDrawable states = new StateListDrawable();
        GradientDrawable pressedDrawable;
        Drawable normalDrawableBorderOnly;

        normalDrawableBorderOnly = getResources().getDrawable(R.drawable.bordered_button_normal);
        ((GradientDrawable) normalDrawableBorderOnly).setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        // A StateListDrawable uses the first matching entry, so the empty state set must come last
        // as the catch-all.
        states.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        states.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
        states.addState(new int[] {},  normalDrawableBorderOnly);
        return states;
    }

    private ColorStateList confirmButtonTextColor() {
        // Rows are matched top to bottom, so a disabled button that is also pressed matches the
        // first row and is drawn white; only an enabled, unpressed, unfocused button gets the
        // brand color.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled},
                new int[] { android.R.attr.state_pressed},
                new int[] { android.R.attr.state_focused},
                new int[] { android.R.attr.state_enabled}
        };
        int[] colors = new int[] {
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };
        return new ColorStateList(states, colors);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        
        // Unsubscribing stops onSuccess or onError from running against the button after the view
        // is gone.
        if ((mMakeBookingSubscriber != null) && !mMakeBookingSubscriber.isUnsubscribed()) {
            mMakeBookingSubscriber.unsubscribe();
        }
    }

    /**
     * Stores the booking data and fills every view. services must contain at least one item,
     * because its first element is read. new Handler() binds to the calling thread's Looper, and
     * the posted work runs on a later turn of that loop rather than during this call.
     */
    public void setData(final BookingStaffModel staff, final List<BookingServiceModel> services, final long dateTime, final int groupDuration) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mStaff = staff;
                mImageDownloader.downloadArtyGeekImage(staff.imageName(), R.drawable.image_placeholder, mStaffPic);
                mStaffName.setText(staff.name());

                mServices.clear();

                // The first service alone decides whether this is a group booking; in that case
                // groupDuration is written into that model object itself, which is shared with the
                // caller.
                final BookingServiceModel firstService = services.get(0);
                boolean isGroup = (firstService.type() == BookingServiceModel.TYPE_GROUP);

                if (isGroup) {
                    firstService.setDuration(groupDuration);
                }

                mServices.addAll(services);

                // A fresh layout manager and adapter are installed on every call, so repeated
                // setData calls rebuild the list rather than update it.
                mServiceTagsRecycler.setHasFixedSize(true);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                mServiceTagsRecycler.setLayoutManager(layoutManager);
                PickedServicesAdapter adapter = new PickedServicesAdapter(mServices, mBrandColorProvider, null, mCurrencyProvider);
                mServiceTagsRecycler.setAdapter(adapter);

                // The same number selects the plural form and fills it; for example, 90 selects
                // the plural MIN form with 90 inserted.
                int totalDuration = totalDuration();
                mTotalTimeView.setText(
                        getResources().getQuantityString(R.plurals.MIN, totalDuration, totalDuration)
                );
                mTotalPriceView.setText(
                        PriceFormatter.format(mCurrencyProvider.provideCurrency(), totalPrice())
                );

                mStartTime = dateTime;
                // The calendar is built in GMT and passed with the raw timestamp to TimeUtils,
                // which formats the date and hour.
                Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
                mDateView.setText(
                        TimeUtils.getFormattedDateHourWithoutDST(calendar, dateTime)
                );
            }
        });
    }

    /**
     * Sums each service's price in the currently provided currency's id; for example, prices 20.0
     * and 35.5 give 55.5.
     */
    private double totalPrice() {
        double totalPrice = 0;
        for (BookingServiceModel service : mServices) {
            totalPrice += service.price(mCurrencyProvider.provideCurrency().id());
        }
        return totalPrice;
    }

    /**
     * Adds each duration, plus its waiting time when one is set. For example, a 30-minute service
     * with waiting time -1 and a 45-minute service with 15 minutes of waiting give 30 + 45 + 15 =
     * 90.
     */
    private int totalDuration() {
        int totalDuration = 0;
        for (BookingServiceModel service : mServices) {
            totalDuration += service.duration();

            long waitingTime = service.waitingTime();
            // -1 means the service has no waiting time
            if (waitingTime != -1L) {
                totalDuration += waitingTime;
            }
        }
        return totalDuration;
    }

    /**
     * Adds totalDuration minutes to the start time in GMT; for example, a 10:00 start with a
     * 90-minute total gives 11:30.
     */
    private long endTime() {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(mStartTime);
        calendar.add(Calendar.MINUTE, totalDuration());
        return calendar.getTimeInMillis();
    }
    
    @OnClick({ 
            R.id.staff_section, 
            R.id.services_section, 
            R.id.date_section
    })
    public void onButtonClicked(View v) {
        Logger.v(TAG, "onButtonClicked");
        // Only the three section ids are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.staff_section:
                mOnStaffTabClickedListener.onStaffTabClicked();
                break;
            case R.id.services_section:
                mOnServiceTabClickedListener.onServiceTabClicked();
                break;
            case R.id.date_section:
                mOnScheduleTabClickedListener.onScheduleTabClicked();
                break;
            default:
                break;                
        }
    }

    @OnClick(R.id.confirm_booking_button)
    public void onConfirmClicked() {
        Account account = mAccountManager.restoreAccount();
        // When no account is stored, or the stored account passes isValidForPurchaseOrBooking, the
        // booking request is sent.
        if ((account == null) || account.isValidForPurchaseOrBooking()) {
            mConfirmButton.startProgress();
            // A new subscriber is created for each tap and stored so that onDestroyView can cancel
            // it.
            mMakeBookingSubscriber = createMakeBookingSubscriber();
            mRequestManager.makeBook(mStaff, mServices, mStartTime, mMakeBookingSubscriber);
        } else {
            // Otherwise the booking is not sent, and a dialog for completing personal info is
            // shown as a child fragment.
            PersonalInfoSetterFragment fragment = PersonalInfoSetterFragment.newInstance();
            fragment.show(getChildFragmentManager(), PersonalInfoSetterFragment.TAG);
        }
    }

    private ResponseSubscriber<ResponseBody> createMakeBookingSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody responseBody) {
                Logger.v(TAG, "makeBook, onSuccess");
                // The parent is notified only after the success animation ends, with endTime and
                // totalPrice recomputed at that moment from the current fields.
                mConfirmButton.showSuccess(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        mOnConfirmBookingClickedListener
                                .onConfirmBookingClicked(mStaff, mServices, mStartTime, endTime(), totalPrice());
                    }
                });
            }

            @Override
            public void onError(final RetrofitException error, final Integer errorId, final String errorMsg) {
                Logger.v(TAG, "makeBook, onError");
                mConfirmButton.showError(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // Only ERROR_TIME_FOR_BOOKING_IS_NOT_FREE is forwarded to the parent, and
                        // a null message skips that check; every error, that one included, still
                        // shows a toast.
                        if (errorMsg != null) {
                            if (errorMsg.equals("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE")) {
                                mOnBookingErrorListener.onBookingError(errorId, errorMsg);
                            }
                        }
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
            }
        };
    }
}
