/*
 * A booking step that shows a grid of staff members and lets the user pick one. It fetches the
 * staff list through the injected RequestManager, sizes the grid from the list length, and falls
 * back to a brand placeholder when the list is empty or fails to load. The adapter reports picks
 * through onStaffChanged, which stores the pick, unlocks the service tab and forwards the pick to
 * the parent fragment. The activity must supply the brand color, and the parent fragment must
 * handle staff changes and both tab clicks. Setup is split: onViewCreated builds the views and
 * adapter, then onActivityCreated injects dependencies, restores the pick, sets the tab state and
 * starts the first load.
 */
package com.ralvevex.app1298.fragments.booking;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingStaffModel;
import com.ralvevex.app1298.recyclers.StaffSingleChooseAdapter;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.MeasureUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.BrandPlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookingChooseStaffFragment extends Fragment implements ImageDownloaderProvider,
        OnStaffChangedListener, PickedStaffProvider, SwipeRefreshLayout.OnRefreshListener, OnNextTabEnabledListener {

    /**
     * Column count used for lists of ten or more staff.
     */
    private static final int DEFAULT_SPAN_COUNT = 4;

    private static final String TAG = BookingChooseStaffFragment.class.getSimpleName();

    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;

    @BindView(R.id.service_button)
    LinearLayout mServiceButton;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;
    @BindView(R.id.service_text)
    TextView mServiceText;

    @BindView(R.id.schedule_button)
    LinearLayout mScheduleButton;
    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;
    @BindView(R.id.schedule_text)
    TextView mScheduleText;

    @BindView(R.id.booking_top_pane)
    LinearLayout mBookingTopPane;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;

    @BindColor(R.color.booking_enabled_tab_text)
    int mEnabledTextColor;
    @BindColor(R.color.image_placeholder)
    int mDisabledColor;

    /**
     * Starts as the bound dimension, but setLayoutManager replaces it with a share of the screen
     * width before the adapter ever sees it.
     */
    @BindDimen(R.dimen.booking_staff_size)
    int mStaffSize;

    /**
     * These three fields stay null until onActivityCreated injects them, so getImageDownloader
     * returns null before then.
     */
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    RequestManager mRequestManager;
    @Inject
    AppBrandManager mAppBrandManager;

    /**
     * The current staff request. It is replaced on each refresh and cancelled in onDestroyView.
     */
    private ResponseSubscriber<List<BookingStaffModel>> mGetStaffListSubscriber;
    private Unbinder mUnbinder;

    private BrandColorProvider mBrandColorProvider;
    private OnStaffChangedListener mOnStaffChangedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;

    private StaffSingleChooseAdapter mAdapter;

    /**
     * The same list object for the fragment's whole life. It is cleared and refilled, never
     * reassigned, so the instance handed to the adapter stays current and keeps its contents when
     * the view is recreated.
     */
    private List<BookingStaffModel> mStaffList = new ArrayList<>();

    /**
     * Null until a staff member is picked. It is saved under "pickedStaff" across recreation.
     */
    private BookingStaffModel mPickedStaff = null;

    /**
     * Set true by enableNextTab and never set back to false in this class.
     */
    private boolean mOnNextTabEnabled = false;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static BookingChooseStaffFragment newInstance() {
        BookingChooseStaffFragment fragment = new BookingChooseStaffFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement BrandColorProvider; a failed cast is rethrown with a message
        // naming the activity.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Takes all three listener roles from the parent fragment. Each cast fails separately with its
     * own message. A null parent passes every cast and leaves the listeners null.
     */
    private void onParentAttachFragment(Fragment parentFragment) {
        Logger.v(TAG, "onParentAttachFragment");
        try {
            mOnStaffChangedListener = (OnStaffChangedListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnStaffChangedListener");
        }
        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnServiceTabClickedListener");
        }
        try {
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() + " must implement OnScheduleTabClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The listeners come from the parent fragment, unlike the brand color provider that
        // onAttach takes from the activity.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_choose_staff, container, false);
        // Binding fills the @BindView, @BindColor and @BindDimen fields. The Unbinder is kept so
        // that onDestroyView can release the views.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // This step's own tab always shows its pressed icon.
        mChooseStaffTabPicture.setImageResource(R.drawable.ic_staff_pressed);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        // Must run before the adapter is built, because it recomputes mStaffSize, which the
        // constructor receives. The column count follows mStaffList, which may still hold staff
        // from an earlier view.
        setLayoutManager();
        mAdapter = new StaffSingleChooseAdapter(mStaffList, mBrandColorProvider, mStaffSize, this, this);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Unlocks only the following tab (service) and keeps the schedule tab locked.
     */
    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");
        mOnNextTabEnabled = true;
        setTabEnabled(true, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    /**
     * An enabled tab gets the brand color behind its icon and the enabled text color. A disabled
     * tab uses mDisabledColor for both.
     */
    private void setTabEnabled(boolean enabled, LinearLayout button, ImageView tabPicture, TextView text) {
        Logger.v(TAG, "setTabEnabled, enabled " + enabled);
        button.setEnabled(enabled);
        if (enabled) {
            tabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
            text.setTextColor(mEnabledTextColor);
        } else {
            tabPicture.setBackgroundColor(mDisabledColor);
            text.setTextColor(mDisabledColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState, pickedStaff " + mPickedStaff);
        // Stored as a Serializable. When nothing is picked, null is stored and is restored as
        // null.
        outState.putSerializable("pickedStaff", mPickedStaff);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        if (savedInstanceState != null) {
            mPickedStaff = (BookingStaffModel) savedInstanceState.getSerializable("pickedStaff");
            Logger.v(TAG, "onActivityCreated, pickedStaff " + mPickedStaff);
        }
        // All three tab icons get the brand background first. The setTabEnabled calls below then
        // override the service and schedule icons.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        // Both tabs start disabled. A restored pick unlocks the service tab again, as does a fresh
        // onStaffChanged.
        setTabEnabled(false, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
        if (mPickedStaff != null) {
            enableNextTab();
        }
        // A staff list kept from an earlier view is shown without a new request; only an empty
        // list starts a load.
        if (mStaffList.isEmpty()) {
            requestStaffList();
        } else {
            notifyAdapter();
        }
        initPlaceHolder();
    }

    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");
        mPlaceholder.setText(R.string.SERVICES_COMING_SOON);
        // The downloaded logo is used only when the brand has an image name, storage permission is
        // granted and the file exists. In every other case the bundled logo drawable is used.
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File splashLogoFile = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (imageNameExist && isStorageGranted() && splashLogoFile.exists()) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(splashLogoFile, mImageDownloader);
        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops the refresh spinner and its animation. The check is needed because unbind sets the
        // field to null.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancels a pending request before unbind nulls the views its callbacks touch, such as
        // mRefreshLayout.
        if (mGetStaffListSubscriber != null && !mGetStaffListSubscriber.isUnsubscribed()) {
            mGetStaffListSubscriber.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void requestStaffList() {
        Logger.v(TAG, "requestStaffList");
        // Each call unsubscribes the previous request before replacing the field, so onDestroyView
        // only has the latest one to cancel.
        if (mGetStaffListSubscriber != null && !mGetStaffListSubscriber.isUnsubscribed()) {
            mGetStaffListSubscriber.unsubscribe();
        }
        mGetStaffListSubscriber = createGetStaffListSubscriber();
        mRequestManager.getStaffList(mGetStaffListSubscriber);
    }

    private ResponseSubscriber<List<BookingStaffModel>> createGetStaffListSubscriber() {
        return new ResponseSubscriber<List<BookingStaffModel>>() {

            @Override
            public void onSuccess(List<BookingStaffModel> staffList) {
                // Used only for the log line; a null list counts as zero.
                int staffListSize = 0;
                if (staffList != null) {
                    staffListSize = staffList.size();
                }
                Logger.v(TAG, "getStaffList, onSuccess, count " + staffListSize);
                mRefreshLayout.setRefreshing(false);
                // For a non-empty result: show the tab pane, replace the list contents, pick the
                // grid for the new count, and pass the recomputed size to the adapter before
                // refreshing it.
                if (staffList != null && !staffList.isEmpty()) {
                    mBookingTopPane.setVisibility(View.VISIBLE);
                    mStaffList.clear();
                    mStaffList.addAll(staffList);
                    setLayoutManager();
                    mAdapter.setStaffSize(mStaffSize);
                    notifyAdapter();
                } else {
                    // For a null or empty result: hide the tab pane, drop any earlier staff and
                    // show the brand placeholder.
                    mBookingTopPane.setVisibility(View.GONE);
                    mStaffList.clear();
                    notifyAdapter();
                    mPlaceholder.showBrand();
                }
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getStaffList, onError, ");
                mRefreshLayout.setRefreshing(false);
                // On failure the earlier staff are kept, and the pane is hidden only when there is
                // nothing to show. The toast appears in both cases.
                if (mStaffList.isEmpty()) {
                    mBookingTopPane.setVisibility(View.GONE);
                    mPlaceholder.showBrand();
                }
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                notifyAdapter();
            }
        };
    }

    private void notifyAdapter() {
        Logger.v(TAG, "notifyAdapter");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the columns and cell size from the staff count. 0 or 1 staff gives 1 column, 2 to 4
     * gives 2, 5 to 9 gives 3, and 10 or more gives DEFAULT_SPAN_COUNT. Cells are a third of the
     * screen width up to four staff and a quarter from five. Example: 6 staff on a 1080 px wide
     * screen gives 3 columns of 270 px. Each call installs a new GridLayoutManager.
     */
    private void setLayoutManager() {
        Logger.v(TAG, "setLayoutManager");
        int spanCount = 1;
        int staffCount = mStaffList.size();
        if (0 <= staffCount && staffCount <= 1) {
            spanCount = 1;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 3;
        } else if (2 <= staffCount && staffCount <= 4) {
            spanCount = 2;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 3;
        } else if (5 <= staffCount && staffCount <= 9) {
            spanCount = 3;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 4;
        } else {
            spanCount = DEFAULT_SPAN_COUNT;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 4;
        }
        Logger.v(TAG, "setLayoutManager, spanCount " + spanCount + ", mStaffSize " + mStaffSize);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaff;
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceTabClicked");
        // Delegates to the parent fragment. The button is disabled, so it does not respond to
        // clicks, until enableNextTab has run.
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        Logger.v(TAG, "onScheduleTabClicked");
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestStaffList();
    }

    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

    @Override
    public void onStaffChanged(BookingStaffModel staff) {
        Logger.v(TAG, "onStaffChanged, " + staff);
        if (!Utils.equalsObjects(mPickedStaff, staff)) {
            mPickedStaff = staff;
            enableNextTab();
            mOnStaffChangedListener.onStaffChanged(staff);
        }
    }
}
