/*
 * Shows the business's about-us screen: logo, description, locations on a map and in a list, phone
 * numbers, email, weekly opening hours, open-or-closed status and days off. Once the activity
 * exists, dependencies are injected and a RequestManager call delivers an AppDetailsModel to a
 * ResponseSubscriber; on success onAppDetailsReceived fills the views, attaches a child map
 * fragment whose onMapReady places markers, and draws the schedule from ShopScheduleStorage.
 * Pull-to-refresh repeats the request, keeping only the newest subscriber, which onDestroyView
 * unsubscribes. Picking a phone number goes through the CALL_PHONE permission, holding the number
 * in a field while the dialog is up. The host activity must supply brand colors and templates,
 * checked in onAttach.
 */
package com.ralvevex.app1298.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.ShopScheduleStorage;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.models.about.AppDetailsModel;
import com.ralvevex.app1298.models.about.DailySchedule;
import com.ralvevex.app1298.models.about.Location;
import com.ralvevex.app1298.models.about.ShopSchedule;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.models.tools.ShareMessageBuilder;
import com.ralvevex.app1298.models.tools.ShopScheduleHelper;
import com.ralvevex.app1298.recyclers.AboutLocationAdapter;
import com.ralvevex.app1298.recyclers.AboutPhoneAdapter;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.IntentUtils;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.StringUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.ScheduleRow;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own listener for map readiness, map touches, drawer state, location and phone picks
 * from the two adapters, and swipe refresh, so every callback lands on this instance.
 */
public class AboutUsFragment extends Fragment implements OnMapReadyCallback, ScrollableMapFragment.OnTouchListener, OnDrawerOptionEnabled, AboutLocationAdapter.OnLocationClickedListener, AboutPhoneAdapter.OnPhonePickedListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = AboutUsFragment.class.getSimpleName();

    /**
     * Lets initMap find a map fragment added by an earlier response instead of adding a second one
     * into R.id.map.
     */
    private static final String MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG";
    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the phone-call permission
     * request.
     */
    private static final int CALL_PHONE_PERM_REQUEST = 0;
    /**
     * Camera zoom used in onMapReady; onLocationClicked passes its own literal 17f to the maps
     * intent.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 17f;

    /**
     * All injected fields stay null until onActivityCreated runs the injector, so no earlier
     * lifecycle step may use them.
     */
    @Inject
    RequestManager mRequestManager;

    @Inject
    ImageDownloader mImageDownloader;

    @Inject
    AppBrandManager mAppBrandManager;

    @Inject
    AppSettingsManager mAppSettingsManager;

    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;

    @Inject
    ShopScheduleStorage mShopScheduleStorage;

    @Inject
    MarketingPopupConfig mMarketingPopupConfig;

    /**
     * Assigned only in onMapReady and only when the details hold at least one location.
     */
    private GoogleMap mMap;

    /**
     * View fields below are filled by ButterKnife.bind in onCreateView and are usable from
     * onViewCreated on.
     */
    @BindView(R.id.about_us_scroll)
    ScrollView mScrollView;

    @BindView(R.id.brand_logo)
    ImageView mLogoView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.content_holder)
    LinearLayout mContentHolder;

    @BindView(R.id.placeholder)
    PlaceholderView mPlaceholderView;

    @BindView(R.id.open_status)
    TextView mOpenStatus;

    @BindView(R.id.day_off)
    TextView mDayOff;

    @BindView(R.id.day_off_title)
    TextView mDayOffTitle;

    @BindView(R.id.description)
    TextView mDescriptionView;

    @BindView(R.id.time_table)
    TableLayout mScheduleTableView;

    @BindView(R.id.lunch_time_header)
    TextView mLunchTimeHeader;

    @BindView(R.id.email)
    TextView mEmailText;

    @BindView(R.id.phones_recycler)
    RecyclerView mPhonesRecycler;

    @BindView(R.id.locations_recycler)
    RecyclerView mLocationsRecycler;

    /**
     * Fallback toolbar title, used in onResume when the server supplies no title for the ABOUT
     * item.
     */
    @BindString(R.string.ABOUT_US)
    String mTitle;

    /**
     * Text color for the open-status label when the shop is open; mClosedColor is used otherwise.
     */
    @BindColor(R.color.now_open_text_color)
    int mNowOpenColor;
    @BindColor(R.color.closed_text_color)
    int mClosedColor;

    /**
     * Only the newest request's subscriber is held, so only it can be unsubscribed.
     */
    private ResponseSubscriber<AppDetailsModel> mGetAppDetailsSubscriber;

    /**
     * Null until the first non-null successful response; onEmailClicked and onMapReady check it
     * before use.
     */
    private AppDetailsModel mAppDetails;

    /**
     * Remembers the number across the permission dialog so the call can start once permission is
     * granted.
     */
    private String mPhoneNumberToCall;

    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;

    /**
     * Short day names indexed by DailySchedule.dayOfWeek with Sunday at 0, so dayOfWeek must lie
     * in 0..6; for example, 1 selects the MON string.
     */
    private String[] mDaysOfWeek;

    /**
     * Arguments are an empty bundle; the fragment reads nothing from them.
     */
    public static AboutUsFragment newInstance() {
        AboutUsFragment aboutUsFragment = new AboutUsFragment();

        Bundle args = new Bundle();
        aboutUsFragment.setArguments(args);

        return aboutUsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the framework to call onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast fails early, with a message naming the missing interface, if the host activity
        // does not implement it.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Fills the @BindView, @BindString and @BindColor fields and wires the email click through
        // AboutUsFragment$$ViewBinder.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The brand color comes from the host activity, which onAttach already stored.
        mSwipeRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mPlaceholderView.setColor(mBrandColorProvider.provideBrandColor());

        // Built here rather than as a field initializer because getResources needs the fragment to
        // be attached.
        mDaysOfWeek = new String[] {
            getResources().getString(R.string.SUN),
            getResources().getString(R.string.MON),
            getResources().getString(R.string.TUE),
            getResources().getString(R.string.WED),
            getResources().getString(R.string.THU),
            getResources().getString(R.string.FRI),
            getResources().getString(R.string.SAT)
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        requestAppDetails();
        initAppLogo();
    }

    private void initAppLogo() {
        Logger.v(TAG, "initAppLogo");

        // The downloaded logo is shown only when a brand image name is stored, storage permission
        // is granted and the local file exists; failing any of these, the bundled R.drawable.logo
        // is used.
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (imageNameExist && isStorageGranted() && file.exists()) {
            mImageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, mLogoView);
        } else {
            mLogoView.setImageResource(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void initMap() {
        Logger.v(TAG, "initMap");

        FragmentManager fm = getChildFragmentManager();
        // Reuses a map fragment added by an earlier response; otherwise the new one is added and
        // executePendingTransactions makes the add happen now, before getMapAsync is called on it.
        ScrollableMapFragment mapFragment = (ScrollableMapFragment) fm.findFragmentByTag(MAP_FRAGMENT_TAG);
        if (mapFragment == null) {
            mapFragment = new ScrollableMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map, mapFragment, MAP_FRAGMENT_TAG);
            ft.commit();
            fm.executePendingTransactions();
        }
        // Called on every response, so onMapReady runs again and redraws markers from the latest
        // mAppDetails.
        mapFragment.getMapAsync(this);
        mapFragment.setListener(this);
    }

    @Override
    public void onRefresh() {
        // Sets the spinner explicitly so a refresh started in code shows the same indicator as a
        // user swipe.
        startRefreshing();
        requestAppDetails();
    }

    private void startRefreshing() {
        // Posting queues the change on the view's message queue, so it runs on the UI thread even
        // when called from a network callback.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void requestAppDetails() {
        Logger.v(TAG, "requestAppDetails");

        // Unsubscribes the previous subscriber and keeps only the latest, which onDestroyView
        // unsubscribes.
        if ((mGetAppDetailsSubscriber != null) && (!mGetAppDetailsSubscriber.isUnsubscribed())) {
            mGetAppDetailsSubscriber.unsubscribe();
        }
        // A fresh subscriber per request, since an unsubscribed one cannot be reused.
        mGetAppDetailsSubscriber = createAppDetailsSubscriber();
        mRequestManager.getAppDetails(mGetAppDetailsSubscriber);
    }

    private ResponseSubscriber<AppDetailsModel> createAppDetailsSubscriber() {
        return new ResponseSubscriber<AppDetailsModel>() {
            @Override
            public void onSuccess(AppDetailsModel response) {
                Logger.v(TAG, "getAppDetails, onSuccess");

                // Both outcomes stop the spinner; a null response only stops it, leaving the
                // placeholder and any earlier content as they were.
                stopRefreshing();

                if (response != null) {
                    onAppDetailsReceived(response);
                }
            }

            @Override
            public void onError(RetrofitException exception, @Nullable Integer errorId, @Nullable String errorMsg) {
                Logger.v(TAG, "getAppDetails, onError");

                stopRefreshing();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onAppDetailsReceived(AppDetailsModel appDetails) {
        Logger.v(TAG, "onAppDetailsReceived");

        // Switches from the placeholder to the real content once the first details arrive.
        mContentHolder.setVisibility(View.VISIBLE);
        mPlaceholderView.setVisibility(View.GONE);

        mAppDetails = appDetails;

        // Runs after mAppDetails is assigned so that onMapReady sees the new locations.
        initMap();

        mDescriptionView.setText(appDetails.description());

        // New adapters are built on each response, replacing the previous lists wholesale.
        RecyclerView.Adapter locationAdapter = new AboutLocationAdapter(appDetails.locations(), this);
        initHorizontalRecycler(mLocationsRecycler, locationAdapter);

        RecyclerView.Adapter phoneAdapter = new AboutPhoneAdapter(appDetails.phoneNumbers(), this);
        initHorizontalRecycler(mPhonesRecycler, phoneAdapter);

        mEmailText.setText(appDetails.email());

        ShopSchedule shopSchedule = mShopScheduleStorage.restore();
        if (shopSchedule == null) {
            Logger.v(TAG, "There's no shopSchedule");
            // Without a stored schedule, the method stops here. The schedule table, open status
            // and days off then keep their previous values.
            return;
        }

        // lunchTime ends true if any day has lunch hours; for example, if every day reports
        // isLunchTimeOff, it stays false and both the header and every row's lunch column are
        // hidden.
        boolean lunchTime = false;
        for (DailySchedule dailySchedule : shopSchedule.dailySchedules()) {
            if (!dailySchedule.isLunchTimeOff()) {
                lunchTime = true;
                break;
            }
        }

        if (!lunchTime) {
            mLunchTimeHeader.setVisibility(View.GONE);
        }

        // Clearing first keeps a refresh from appending a second copy of the rows.
        clearScheduleTable();
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            // Days off get no row in the table; they are listed separately in the day-off text
            // below.
            if (!schedule.isDayOff()) {
                ScheduleRow scheduleRow = new ScheduleRow(getContext());

                if (!lunchTime) {
                    scheduleRow.hideLunchTime();
                }

                scheduleRow.setDailySchedule(schedule);
                scheduleRow.setHoursTextColor(mBrandColorProvider.provideBrandColor());
                mScheduleTableView.addView(scheduleRow);
            }
        }

        mOpenStatus.setVisibility(View.VISIBLE);
        // ShopScheduleHelper decides from the stored schedule whether the shop is open now,
        // choosing the label text and color.
        if (ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
            mOpenStatus.setText(R.string.NOW_OPEN);
            mOpenStatus.setTextColor(mNowOpenColor);
        } else {
            mOpenStatus.setText(R.string.NOW_CLOSE);
            mOpenStatus.setTextColor(mClosedColor);
        }

        // Collects the day-off names; for example, days off with dayOfWeek 0 and 6 add the SUN and
        // SAT strings in that order, and with none, both day-off views are hidden.
        boolean dayOffHolderVisible = false;
        ArrayList<String> daysOff = new ArrayList<>();
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (schedule.isDayOff()) {
                dayOffHolderVisible = true;
                daysOff.add(mDaysOfWeek[schedule.dayOfWeek()]);
            }
        }

        mDayOffTitle.setVisibility(dayOffHolderVisible ? View.VISIBLE : View.GONE);
        mDayOff.setVisibility(dayOffHolderVisible ? View.VISIBLE : View.GONE);
        if (dayOffHolderVisible) {
            // The names are joined by StringUtils.concatAndSplitByLines with ", " and 2 before
            // display.
            String daysOffString = StringUtils.concatAndSplitByLines(daysOff, ", ", 2);
            mDayOff.setText(daysOffString);
        }
    }

    /**
     * Both lists scroll sideways; setHasFixedSize tells RecyclerView that adapter changes do not
     * alter its own size, so it can skip re-measuring.
     */
    private void initHorizontalRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    // Removes all schedule rows but keeps the header row at index 0
    private void clearScheduleTable() {
        // Counting down means each removal shifts only children that were already visited.
        for (int i = mScheduleTableView.getChildCount() - 1; i > 0; i--) {
            mScheduleTableView.removeViewAt(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // A title set on the server for the ABOUT navigation item wins over the bundled string.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.ABOUT);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when the view was never bound; otherwise the spinner is stopped and its
        // animation cleared so it does not linger when the screen returns.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Stops the pending request so its callbacks cannot touch views that no longer exist.
        if ((mGetAppDetailsSubscriber != null) && (!mGetAppDetailsSubscriber.isUnsubscribed())) {
            mGetAppDetailsSubscriber.unsubscribe();
        }
    }

    private void attemptPhoneCall(String phoneNumber) {
        String permission = Manifest.permission.CALL_PHONE;
        // Without the permission, the number is stored and a runtime request is made; the call
        // then starts from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptPhoneCall, do request permission");

            mPhoneNumberToCall = phoneNumber;
            requestPermissions(new String[]{permission}, CALL_PHONE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptPhoneCall, permission granted, start call");
            IntentUtils.startCallPhone(this, phoneNumber);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");

        switch (requestCode) {
            case CALL_PHONE_PERM_REQUEST:
                // An empty grantResults array, as when the dialog is interrupted, counts as a
                // denial and shows the permission toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    IntentUtils.startCallPhone(this, mPhoneNumberToCall);
                } else {
                    Toast.makeText(getActivity(), R.string.PERMISSION_PHONE, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @OnClick(R.id.email)
    public void onEmailClicked() {
        Logger.v(TAG, "onEmailClicked");

        // Ignored until details have arrived and carry a non-empty email address.
        if (mAppDetails != null && !Utils.isEmpty(mAppDetails.email())) {
            IntentUtils.startSendingEmail(this, mAppDetails.email());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");

        // Without details, or with an empty location list, the map is left untouched.
        if (mAppDetails != null) {
            List<Location> locations = mAppDetails.locations();

            if (locations != null && !locations.isEmpty()) {
                Location head = locations.get(0);

                mMap = googleMap;
                // Clearing removes markers from an earlier response before the camera moves to the
                // first location and a marker is added for each one.
                mMap.clear();
                LatLng cameraCoord = new LatLng(head.coordinates().latitude(), head.coordinates().longitude());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraCoord, DEFAULT_ZOOM_LEVEL));

                for (Location location : locations) {
                    LatLng coord = new LatLng(location.coordinates().latitude(), location.coordinates().longitude());
                    mMap.addMarker(new MarkerOptions().position(coord));
                }
            }
        }
    }

    // Keeps the scroll view from intercepting gestures meant for the map
    @Override
    public void onTouch() {
        Logger.v(TAG, "onTouch");
        // Called by ScrollableMapFragment on map touches so that a drag pans the map instead of
        // scrolling the page.
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays available on this screen.
        return true;
    }

    @Override
    public void onLocationClicked(Location location) {
        // Opens the location in Google Maps at zoom 17.
        IntentUtils.openGoogleMaps(this, 17f, location.coordinates().latitude(), location.coordinates().longitude());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");

        // The share item uses a custom action view; the template styles its button, and the click
        // is handled here rather than in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_fragment_about_us, menu);
        MenuItem shareAppItem = menu.findItem(R.id.menu_item_share_app);
        View menuActionView = MenuItemCompat.getActionView(shareAppItem);

        TextView shareAppButton = (TextView) menuActionView.findViewById(R.id.share_app_button);
        mTemplateProvider.provideTemplate().initAboutUsToolbarShareButton(shareAppButton);

        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records that the app was shared before building the share text from the stored
                // settings' share URL.
                mMarketingPopupConfig.setIsSharedTrue();
                String message = ShareMessageBuilder.createShareAppMessage(getContext(), mAppSettingsManager.restore().shareUrl());
                IntentUtils.startShareTextIntent(getContext(), message);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");

        // Hides the activity's own menu group while this fragment is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void onPhonePicked(String phoneNumber) {
        Logger.v(TAG, "onPhonePicked, phoneNumber " + phoneNumber);
        // Every pick goes through the permission check in attemptPhoneCall.
        attemptPhoneCall(phoneNumber);
    }
}
