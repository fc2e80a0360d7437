/*
 * Shows the user's own profile. After the activity is created, the fragment injects its
 * dependencies and requests the profile. From the response it fills the header (photo, name,
 * counters) and builds a tabbed ViewPager holding posts, then optional purchases and optional
 * bookings. Only after that does it request the wish list, whose tab is appended last. Removing a
 * wish-list product after a long tap, and declining a booking, each go through a dialog, then a
 * network call, then an update pushed into the matching child pages. onDestroyView cancels every
 * request subscription that is still active.
 */
package com.ralvevex.app1298.fragments.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.adapters.ViewPagerAdapter;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.feed.UserFeedFragment;
import com.ralvevex.app1298.fragments.history.MyAppointmentsListFragment;
import com.ralvevex.app1298.fragments.history.MyPurchasesListFragment;
import com.ralvevex.app1298.fragments.history.MyWishListFragment;
import com.ralvevex.app1298.fragments.history.OnBookingDeclineClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnEditProfileClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app1298.models.account.MyProfile;
import com.ralvevex.app1298.models.booking.BookingId;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.models.history.AppointmentModel;
import com.ralvevex.app1298.models.history.PurchaseModel;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.IntentUtils;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.StringListAlertDialog;
import com.ralvevex.app1298.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class MyProfileFragment extends Fragment
        implements OnDrawerOptionEnabled, OnBookingDeclineClickedListener, ImageDownloaderProvider,
            OnProductLongTapListener {

    public static final String TAG = MyProfileFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the requested starting tab.
     */
    private static final String FOCUS_TAB_EXTRA = "FOCUS_TAB_EXTRA";

    /**
     * Values are used directly as ViewPager indexes, so they only match their names when every
     * optional tab is present. With purchases hidden and bookings shown, the pages at setup are
     * posts and bookings, so PURCHASES (1) selects bookings. BOOKINGS (2) is not below the count
     * of 2, so it falls back to FEEDS.
     */
    public interface FocusTab {
        int FEEDS = 0;
        int PURCHASES = 1;
        int BOOKINGS = 2;
    }

    /**
     * Filled by the injector in onActivityCreated, so they are null before then, including in
     * onCreateView.
     */
    @Inject ImageDownloader mImageDownloader;
    @Inject RequestManager mRequestManager;
    @Inject AppSettingsManager mAppSettingsManager;
    @Inject NavigationItemsOrderManager mNavigationItemsOrderManager;

    /**
     * Filled by ButterKnife.bind in onCreateView from the inflated root.
     */
    @BindView(R.id.content_container) CoordinatorLayout mContentContainer;
    @BindView(R.id.photo) CircleImageView mPhotoView;
    @BindView(R.id.user_name) TextView mUserNameView;
    @BindView(R.id.booking_counter_container) FrameLayout mBookingCounterContainer;
    @BindView(R.id.bookings_counter) TextView mBookingsCounterView;
    @BindView(R.id.posts_counter) TextView mPostsCounterView;
    @BindView(R.id.purchases_counter_container) FrameLayout mPurchasesCounterContainer;
    @BindView(R.id.purchases_counter) TextView mPurchasesCounterView;
    @BindView(R.id.wishes_counter_container) FrameLayout mWishesCounterContainer;
    @BindView(R.id.wishes_counter) TextView mWishesCounterView;
    @BindView(R.id.tabs) TabLayout mTabs;
    @BindView(R.id.viewpager) ViewPager mViewPager;

    /**
     * Resolved from resources during the same bind call and used as tab titles and the fallback
     * screen title.
     */
    @BindString(R.string.MY_POSTS) String mMyPostsStr;
    @BindString(R.string.PURCHASES) String mPurchasesStr;
    @BindString(R.string.BOOKINGS) String mBookingsStr;
    @BindString(R.string.WISHES) String mWishes;
    @BindString(R.string.MY_ACCOUNT) String mTitle;

    /**
     * Created only in initViewPager once the profile arrives. The wish-list and removal handlers
     * use it, and they can only run after that point.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * Each request's subscriber is kept in a field so onDestroyView can cancel it if it is still
     * pending.
     */
    private ResponseSubscriber<MyProfile> mGetMyProfileSubscriber;
    private ResponseSubscriber<List<ShopProductModel>> mGetWishProductsSubscriber;
    private ResponseSubscriber<ResponseBody> mDeleteFromWishListSubscriber;
    private ResponseSubscriber<ResponseBody> mDeclineBookingSubscriber;
    /**
     * The appointment being declined and its list position, set only when the user confirms. The
     * position is an Integer so that null means no decline is pending. The calendar dialog's
     * buttons clear both fields.
     */
    private AppointmentModel mAppointmentToDecline;
    private Integer mAppointmentToDeclinePosition;
    /**
     * Set to the host activity in onAttach; edit-profile taps are forwarded to it.
     */
    private OnEditProfileClickedListener mOnEditProfileClickedListener;

    /**
     * Starts on the posts tab.
     */
    public static MyProfileFragment newInstance() {
        return newInstance(FocusTab.FEEDS);
    }

    /**
     * The focus tab goes into the fragment arguments and is read back in initViewPager.
     */
    public static MyProfileFragment newInstance(int focusTab) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putInt(FOCUS_TAB_EXTRA, focusTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener. The rethrown exception replaces the
            // bare cast error with a message naming the activity and the required interface.
            mOnEditProfileClickedListener = (OnEditProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement " +
                    OnEditProfileClickedListener.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Binds every @BindView and @BindString field and the edit-button click from root, so root
        // must contain all the bound ids.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        requestMyProfile();
    }

    private void requestMyProfile() {
        Logger.v(TAG, "requestMyProfile");
        // A new subscriber is created for each request and replaces the previous field value.
        mGetMyProfileSubscriber = createGetMyProfileSubscriber();
        mRequestManager.getMyProfile(mGetMyProfileSubscriber);
    }

    private ResponseSubscriber<MyProfile> createGetMyProfileSubscriber() {
        return new ResponseSubscriber<MyProfile>() {
            @Override
            public void onSuccess(MyProfile response) {
                Logger.v(TAG, "getMyProfile, onSuccess");
                onMyProfileReceived(response);
                // The wish list is requested only after the profile is handled, because its
                // callback appends to mAdapter, which onMyProfileReceived creates. This also keeps
                // the wishes tab last, and a failed profile request means no wish-list request at
                // all.
                requestMyWishlist();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getMyProfile, onError");
                // Failure is only reported as a toast. The content container stays in its layout's
                // initial visibility and no pager is built.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void requestMyWishlist() {
        Logger.v(TAG, "requestMyWishlist");
        mGetWishProductsSubscriber = createGetWishProductsSubscriber();
        mRequestManager.getWishProducts(mGetWishProductsSubscriber);
    }

    private ResponseSubscriber<List<ShopProductModel>> createGetWishProductsSubscriber() {
        return new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> wishList) {
                Logger.v(TAG, "getWishProducts, onSuccess, response " + wishList);
                // A null list adds no tab and leaves the wishes counter container as the layout
                // set it. An empty list still shows "0" and an empty wishes tab.
                if(null != wishList) {
                    mWishesCounterContainer.setVisibility(View.VISIBLE);
                    mWishesCounterView.setText(String.valueOf(wishList.size()));
                    mAdapter.addFragment(MyWishListFragment.newInstance(wishList), mWishes);
                    // The page is added after the pager and tabs were set up, so the adapter is
                    // told to refresh and the new page appears.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                // Wish-list failures are only logged; the profile screen stays usable without that
                // tab.
                Logger.v(TAG, "getWishProducts, onError " + errorMsg);
            }
        };
    }

    private void onMyProfileReceived(MyProfile myProfile) {
        // The profile content is made visible only once a profile has arrived.
        mContentContainer.setVisibility(View.VISIBLE);
        mImageDownloader.downloadArtyGeekImage(myProfile.imageName(), R.drawable.round_image_placeholder,
                R.drawable.placeholder_user_image, mPhotoView);
        mUserNameView.setText(myProfile.name());

        List<FeedModel> feeds = myProfile.feeds();
        List<PurchaseModel> purchases = myProfile.purchases();
        List<AppointmentModel> appointments = myProfile.appointments();

        // The bookings and purchases counter containers follow the same settings checks as their
        // tabs. A null list shows "0"; for example, a null appointments list with bookings enabled
        // shows a visible "0" counter.
        mBookingCounterContainer.setVisibility(isBookingsVisible() ? View.VISIBLE : View.GONE);
        mBookingsCounterView.setText((null != appointments)
                ? Integer.toString(appointments.size())
                : "0");
        mPostsCounterView.setText((null != feeds)
                ? Integer.toString(feeds.size())
                : "0");
        mPurchasesCounterContainer.setVisibility(isPurchasesVisible() ? View.VISIBLE : View.GONE);
        mPurchasesCounterView.setText((null != purchases)
                ? Integer.toString(purchases.size())
                : "0");

        // The tabs are built from the same lists the counters were computed from.
        initViewPager(feeds, purchases, appointments);
    }

    private void initViewPager(List<FeedModel> feeds, List<PurchaseModel> purchases, List<AppointmentModel> appointments) {
        Logger.v(TAG, "initViewPager");
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mAdapter.addFragment(UserFeedFragment.newInstance(feeds), mMyPostsStr);
        if(isPurchasesVisible()) {
            mAdapter.addFragment(MyPurchasesListFragment.newInstance(purchases), mPurchasesStr);
        }
        if(isBookingsVisible()) {
            mAdapter.addFragment(MyAppointmentsListFragment.newInstance(appointments), mBookingsStr);
        }
        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);
        // A missing argument defaults to FEEDS. An index not below the current page count (wishes
        // not yet added) falls back to the posts tab. For example, with purchases shown and
        // bookings hidden the count is 2, so a focus of 2 becomes 0.
        int focusTab = getArguments().getInt(FOCUS_TAB_EXTRA, FocusTab.FEEDS);
        mViewPager.setCurrentItem((focusTab < mAdapter.getCount())
                ? focusTab
                : FocusTab.FEEDS, true);
    }

    private boolean isPurchasesVisible() {
        // Purchases need the shop enabled and prices not hidden. If the shop is on but prices are
        // hidden, the tab and counter are both omitted. restore() is called once per condition.
        return mAppSettingsManager.restore().isShopAvailable()
                && !mAppSettingsManager.restore().isPricesHidden();
    }

    private boolean isBookingsVisible() {
        return mAppSettingsManager.restore().isBookingAvailable();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Server-provided title of the profile navigation item
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.MY_ACCOUNT);
        // Falls back to the local string when Utils.isEmpty reports the server title as empty.
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // A subscriber stays null if its request was never made, so each one is checked for null
        // and then for being still active before unsubscribing.
        if(null != mGetMyProfileSubscriber && !mGetMyProfileSubscriber.isUnsubscribed()) {
            mGetMyProfileSubscriber.unsubscribe();
        }
        if(null != mGetWishProductsSubscriber && !mGetWishProductsSubscriber.isUnsubscribed()) {
            mGetWishProductsSubscriber.unsubscribe();
        }
        if(null != mDeleteFromWishListSubscriber && !mDeleteFromWishListSubscriber.isUnsubscribed()) {
            mDeleteFromWishListSubscriber.unsubscribe();
        }
        if(null != mDeclineBookingSubscriber && !mDeclineBookingSubscriber.isUnsubscribed()) {
            mDeclineBookingSubscriber.unsubscribe();
        }
    }

    @OnClick(R.id.edit_profile_button)
    public void onEditProfileClicked() {
        // Forwards to the host activity captured in onAttach.
        mOnEditProfileClickedListener.onEditProfileClicked();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onProductLongTap(final ShopProductModel model) {
        Logger.v(TAG, "onProductLongTap");
        // The dialog offers a single "Delete" item, so any pick starts the removal of the
        // long-tapped product.
        StringListAlertDialog.show(getContext(), new String[]{ "Delete" }, new StringListAlertDialog.OnItemPickedListener() {
            @Override
            public void onItemPicked(String item) {
                requestDeleteFromWishList(model);
            }
        });
    }

    private void requestDeleteFromWishList(ShopProductModel model) {
        Logger.v(TAG, "requestDeleteFromWishList, model " + model);
        mDeleteFromWishListSubscriber = createDeleteFromWishListSubscriber(model);
        // The server removes the product by id. The local count and the list are updated only in
        // the success callback.
        mRequestManager.deleteProductFromWishlist(model.id(), mDeleteFromWishListSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createDeleteFromWishListSubscriber(final ShopProductModel model) {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "deleteProductFromWishlist, onSuccess");
                // The product is captured by the subscriber, so the success handler knows which
                // one to remove even if another request was started since.
                onProductRemovedFromWishList(model);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "deleteProductFromWishlist, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onProductRemovedFromWishList(ShopProductModel model) {
        Toast.makeText(getContext(), R.string.PRODUCT_REMOVED_FROM_WISH, Toast.LENGTH_SHORT).show();
        // The counter text is parsed and decremented, for example "3" becomes "2". This needs the
        // counter to hold a number, which the wish-list callback sets.
        int wishes = Integer.parseInt(mWishesCounterView.getText().toString());
        mWishesCounterView.setText(String.valueOf(wishes - 1));
        // Every page is scanned, and each wish-list page is told to drop the product by id.
        for(int i = 0; i < mAdapter.getCount(); ++i) {
            Fragment fragment = mAdapter.getItem(i);
            if(fragment instanceof MyWishListFragment) {
                ((MyWishListFragment)fragment).deleteProductFromWishlist(model.id());
            }
        }
    }

    @Override
    public void onBookingDeclineClicked(AppointmentModel appointment, int positionInList) {
        Logger.v(TAG, "onBookingDeclineClicked, " + appointment);
        showWouldLikeToDeclineDialog(appointment, positionInList);
    }

    private void showWouldLikeToDeclineDialog(final AppointmentModel appointment, final int positionInList) {
        Logger.v(TAG, "showWouldLikeToDeclineDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.WOULD_LIKE_TO_DECLINE);
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.DECLINE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The pending appointment is recorded only on confirmation, because the success
                // handler and the calendar dialog both read it later.
                mAppointmentToDecline = appointment;
                mAppointmentToDeclinePosition = positionInList;
                // The decline request sends the appointment id wrapped in a BookingId.
                declineBooking(new BookingId(mAppointmentToDecline.id()));
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void declineBooking(BookingId id) {
        Logger.v(TAG, "declineBooking");
        mDeclineBookingSubscriber = createDeclineBookingSubscriber();
        mRequestManager.declineBooking(id, mDeclineBookingSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createDeclineBookingSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "declineBooking, onSuccess");
                // On failure only a toast is shown and the pending appointment fields stay set.
                onAppointmentDeclined();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "declineBooking, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onAppointmentDeclined() {
        // Skips everything when no decline is pending, so the toast and dialog appear only for a
        // confirmed appointment.
        if(null != mAppointmentToDecline && null != mAppointmentToDeclinePosition) {
            Logger.v(TAG, "onAppointmentDeclined, id " + mAppointmentToDecline.id() + ", pos " + mAppointmentToDeclinePosition);
            Toast.makeText(getContext(), R.string.APPOINTMENT_WAS_DECLINED, Toast.LENGTH_SHORT).show();
            // The stored position is passed to each bookings page found among the adapter pages.
            updateDeclinedStatus(mAppointmentToDeclinePosition);
            // The pending fields are left set here because the calendar dialog's positive button
            // still needs the appointment's start time.
            showDeclineCalendarDialog();
        }
    }

    private void updateDeclinedStatus(int appointmentPosition) {
        for(int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            if(fragment instanceof MyAppointmentsListFragment) {
                ((MyAppointmentsListFragment)fragment).declineAppointment(appointmentPosition);
            }
        }
    }

    private void showDeclineCalendarDialog() {
        Logger.v(TAG, "showDeclineCalendarDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.APPOINTMENT_SHOW_CALENDAR_FOR_REMOVE);
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismissing without opening the calendar still ends the pending decline.
                mAppointmentToDecline = null;
                mAppointmentToDeclinePosition = null;
            }
        });
        builder.setPositiveButton(R.string.SHOW_CALENDAR, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The start time is read before the fields are cleared; reversing these steps
                // would pass a null appointment.
                IntentUtils.startShowingCalendarDateActivity(getContext(), mAppointmentToDecline.startTime());
                mAppointmentToDecline = null;
                mAppointmentToDeclinePosition = null;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
