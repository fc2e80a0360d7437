/*
 * Hosts the app's main screen: a navigation drawer, a toolbar and a single fragment container
 * whose contents are swapped in response to callbacks from the hosted fragments. On a valid
 * configuration, onCreate builds the template-driven drawer from the stored navigation order,
 * opens the first item's fragment and then routes any notification extras. An invalid
 * configuration sends the user back to the splash screen. Almost every listener method ends in
 * replaceFragment or replaceFragmentWithTransition, which share one container, so the back stack
 * and the drawer-toggle state follow from those calls. The cart and the two-step purchase builder
 * live here and are saved with the instance state, and network subscribers are kept in fields so
 * onDestroy can cancel them.
 */
package com.ralvevex.app1298.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.DeliveryProvidersManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.ShopScheduleStorage;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.components.notifications.NotificationIds;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;
import com.ralvevex.app1298.fragments.AboutUsFragment;
import com.ralvevex.app1298.fragments.account.AccountShowBehavior;
import com.ralvevex.app1298.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app1298.fragments.account.MyAccountFragment;
import com.ralvevex.app1298.fragments.booking.BookingFragment;
import com.ralvevex.app1298.fragments.chat.ChatHistoryFragment;
import com.ralvevex.app1298.fragments.chat.ChatRoomFragment;
import com.ralvevex.app1298.fragments.chat.ChatSearchFragment;
import com.ralvevex.app1298.fragments.feed.CommentsFragment;
import com.ralvevex.app1298.fragments.feed.FeedLikesFragment;
import com.ralvevex.app1298.fragments.feed.NewsFeedFragment;
import com.ralvevex.app1298.fragments.feed.ReportFeedFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app1298.fragments.history.OnPurchaseClickedListener;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.OnAddPaymentInfoClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnAttemptShowRateDialog;
import com.ralvevex.app1298.fragments.interfaces.OnBackToProductsClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnBookingCompletedListener;
import com.ralvevex.app1298.fragments.interfaces.OnCartDoneClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnConfirmPurchaseClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnEditProfileClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenChatAdminListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenChatSearchListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenInitialChatRoomListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app1298.fragments.interfaces.OnPurchaseCompletedListener;
import com.ralvevex.app1298.fragments.interfaces.OnRegisterDeviceTokenListener;
import com.ralvevex.app1298.fragments.interfaces.OnUnregisterDeviceTokenListener;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment;
import com.ralvevex.app1298.fragments.profile.UserProfileFragment;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app1298.fragments.shop.MyCartFragment;
import com.ralvevex.app1298.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app1298.fragments.shop.ProductListFragment;
import com.ralvevex.app1298.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app1298.fragments.shop.WebPaymentFragment;
import com.ralvevex.app1298.gcm.RegistrationIntentService;
import com.ralvevex.app1298.models.DrawerItem;
import com.ralvevex.app1298.models.account.AccountSettings;
import com.ralvevex.app1298.models.account.User;
import com.ralvevex.app1298.models.chat.ChatConversation;
import com.ralvevex.app1298.models.chat.ChatConversationData;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app1298.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.models.feed.ToggleFeedLikeModel;
import com.ralvevex.app1298.models.files.ArtygeekFile;
import com.ralvevex.app1298.models.gallery.GalleryAlbum;
import com.ralvevex.app1298.models.gallery.GalleryItem;
import com.ralvevex.app1298.models.history.PurchaseModel;
import com.ralvevex.app1298.models.network.DeviceTokenModel;
import com.ralvevex.app1298.models.settings.AppSettings;
import com.ralvevex.app1298.models.settings.Currency;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.ralvevex.app1298.models.shop.PurchaseDelivery;
import com.ralvevex.app1298.models.shop.PurchaseRequestBuilder;
import com.ralvevex.app1298.models.shop.PurchaseRequestModel;
import com.ralvevex.app1298.models.shop.PurchaseResponse;
import com.ralvevex.app1298.models.shop.ShopCategoryModel;
import com.ralvevex.app1298.models.shop.ShopDimensionModel;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.templates.AbstractTemplate;
import com.ralvevex.app1298.models.templates.TemplateFactory;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.models.tools.CurrenciesManager;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.models.tools.MyCartManager;
import com.ralvevex.app1298.models.tools.MyCartManagerProvider;
import com.ralvevex.app1298.service.ChatService;
import com.ralvevex.app1298.utils.ActionBarController;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.IntentUtils;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.BadgeView;
import com.ralvevex.app1298.views.ProgressButton;
import com.ralvevex.app1298.views.animations.DetailsTransition;
import com.ralvevex.app1298.views.dialogs.RateDialogHelper;
import com.ralvevex.app1298.views.dialogs.ShareDialogHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuActivity extends BaseActivity
        implements FragmentManager.OnBackStackChangedListener, OnFeedPhotoClickedListener,
        OnOpenPhotoGalleryListener, OnGalleryAlbumPickedListener, OnGalleryItemPickedListener,
        OnCategoryPickedListener, OnProductDescriptionClickListener, OnProductAddedToCartListener,
        OnProductRemovedFromCartListener, OnCartDoneClickedListener, OnAddPaymentInfoClickedListener,
        OnConfirmPurchaseClickedListener, OnPurchaseClickedListener, OnNavigateToFeedListener,
        OnRegisterDeviceTokenListener, OnUnregisterDeviceTokenListener, OnPurchaseCompletedListener,
        OnBookingCompletedListener, OnFeedCommentsClickedListener, OnFeedLikesClickedListener,
        OnFeedLikeToggledListener, OnFeedReportClickedListener, OnOpenProfileClickedListener,
        OnEditProfileClickedListener, OnBackToProductsClickedListener, OnAttemptShowRateDialog,
        OnOpenInitialChatRoomListener, OnOpenExistedChatRoomListener, OnOpenChatSearchListener,
        OnOpenChatAdminListener, CurrencyProvider, AppSettingsProvider, LoggedUserIdProvider,
        TemplateProvider, MyCartManagerProvider {

    private static final String TAG = MenuActivity.class.getSimpleName();

    /**
     * Keys written by createNotificationExtras and read back by handleNotificationIntent; both
     * sides must use these same constants.
     */
    private static final String NOTIFICATION_ID_EXTRA = "NOTIFICATION_ID_EXTRA";
    private static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";

    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * The intent carries no extras, so handleNotificationIntent ignores it and the activity simply
     * opens its landing fragment.
     */
    public static void start(Context context) {
        Intent menuIntent = new Intent(context, MenuActivity.class);
        context.startActivity(menuIntent);
    }

    /**
     * Builds the extras a notification attaches to its intent. handleNotificationIntent reads an
     * id of -1 as "no id", so a real notification id must differ from -1.
     */
    public static Bundle createNotificationExtras(int notificationId, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt(NOTIFICATION_ID_EXTRA, notificationId);
        bundle.putString(NOTIFICATION_DATA, data);
        return bundle;
    }

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until that call, which
     * must follow setContentView.
     */
    @BindView(R.id.menu_activity_root)
    DrawerLayout mDrawer;
    @BindView(R.id.drawer_container)
    RelativeLayout mDrawerContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.status_bar)
    View mStatusBar;

    /**
     * Injected by the application injector at the very start of onCreate; setAppLocale already
     * reads mAccountManager, so injection has to come first.
     */
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    AccountManager mAccountManager;
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    RequestManager mRequestManager;
    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;
    @Inject
    DeliveryProvidersManager mDeliveryProvidersManager;
    @Inject
    ShopScheduleStorage mShopScheduleStorage;
    @Inject
    MyCartManager mMyCartManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    MarketingPopupConfig mMarketingPopupConfig;

    /**
     * Assigned only on the valid-configuration path of onCreate, like the template, the controller
     * and the animation below.
     */
    private FragmentManager mFragmentManager;
    /**
     * Chosen from the brand's template type; it supplies the drawer layout manager, decorations,
     * icons and adapter, the toolbar and cart styling, and is handed to fragments through
     * provideTemplate.
     */
    private AbstractTemplate mTemplate;
    /**
     * Filled in two steps: onAddPaymentInfoClicked sets products, delivery and coupon, then
     * onConfirmPurchaseClicked adds payment type and note before build. It is saved and restored
     * with the instance state, so a rotation between the steps keeps the first step's data.
     * onPurchaseCompleted clears it.
     */
    private PurchaseRequestBuilder mPurchaseBuilder = new PurchaseRequestBuilder();
    private ActionBarController mActionBarController;
    /**
     * Each field holds the latest request of its kind so onDestroy can unsubscribe it; starting a
     * new request overwrites the reference, so only the most recent one is cancelled there.
     */
    private ResponseSubscriber<ResponseBody> mUnregisterDeviceSubscriber;
    private ResponseSubscriber<ResponseBody> mToggleFeedLikeSubscriber;
    private ResponseSubscriber<PurchaseResponse> mMakePurchaseSubscriber;

    /**
     * Loaded only on the valid path; attemptShowCart checks it for null before starting it.
     */
    private Animation mBounceAnimation;

    /**
     * Uses the stored account's language code when an account exists; otherwise AccountSettings
     * derives a code from the device default. It changes both the JVM default locale and the base
     * context's resources, so it must run before setContentView for inflated strings to appear in
     * the chosen language.
     */
    private void setAppLocale() {
        final String defaultLanguageCode = Locale.getDefault().getLanguage();
        Logger.v(TAG, "setAppLocale, default " + defaultLanguageCode);

        String languageCode;

        if (mAccountManager.isAccountExist()) {
            languageCode = mAccountManager.restoreAccount().settings().getLanguageCode();
        } else {
            languageCode = AccountSettings.getDefaultLanguageCode(defaultLanguageCode);
        }

        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        ((MainApplication)getApplication()).getInjector().inject(this);
        setAppLocale();
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        // All three stored configurations must be valid. If any one is not, nothing below is
        // initialised and the else branch leaves the activity.
        if (mNavigationItemsOrderManager.isValid() &&
                mAppBrandManager.isValid() &&
                mAppSettingsManager.isValid()) {
            // The template must exist before initNavigationDrawer, the ActionBarController and
            // toolbar styling, because all three read it.
            mTemplate = TemplateFactory.create(mAppBrandManager.restore().templateType());
            initNavigationDrawer();

            SoftKeyboardUtils.setInputHiddenAdjPan(this);

            mBounceAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_badge_bounce);

            mFragmentManager = getSupportFragmentManager();
            // Registering here makes every later back stack change re-run updateMenuState through
            // onBackStackChanged.
            mFragmentManager.addOnBackStackChangedListener(this);
            setSupportActionBar(mToolbar);
            mActionBarController = new ActionBarController(this, mDrawer, mToolbar, mTemplate);
            mTemplate.initToolbarStyle(this, mToolbar, provideBrandColor());

            // On first creation the fragment manager is empty, so the landing fragment is placed
            // without a back stack entry and becomes the bottom screen that back finally exits
            // from. On recreation the fragment manager restores its fragments itself, and only the
            // cart and purchase builder need restoring.
            if (savedInstanceState == null) {
                Logger.v(TAG, "onCreate, first time");

                List<NavigationItem> navigationItems = mNavigationItemsOrderManager.restore();
                // The stored list must be non-empty. Its first item's type indexes the runnable
                // array; for example, type 1 opens the shop categories, but only if a currency is
                // available.
                final int firstFragmentId = navigationItems.get(0).type();

                Runnable lendingFragment = getOpenFragmentRunnable(firstFragmentId, false);
                lendingFragment.run();

                // Runs after the landing fragment is placed, so a notification's screen is pushed
                // on top of it with a back stack entry.
                handleNotificationIntent(getIntent());
            } else {
                Logger.v(TAG, "onCreate, activity recreated");
                mMyCartManager.restoreState(savedInstanceState);
                mPurchaseBuilder.restoreState(savedInstanceState);
            }

            // Runs on every creation, recreation included, so the registration service and the
            // chat connection are attempted each time.
            onRegisterDeviceToken();
            initDrawerHeader();
            initTaskAndStatusBarColors();
        } else {
            // Finishing first and then starting SplashActivity leaves the splash screen in place
            // of this activity.
            Toast.makeText(this, "App config is invalid", Toast.LENGTH_LONG).show();
            finish();
            SplashActivity.start(this);
        }
    }

    private void initTaskAndStatusBarColors() {
        Logger.v(TAG, "initTaskAndStatusBarColors");
        // Only API 21 and later get the brand color on the recents task entry and on the custom
        // status bar view; older versions keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDescription = new ActivityManager.
                    TaskDescription(null, null, provideBrandColor());
            setTaskDescription(taskDescription);
            mStatusBar.setBackgroundColor(provideBrandColor());
        }
    }

    // Runnables are indexed by the navigation item type
    private Runnable getOpenFragmentRunnable(int linkedFragment, final boolean addToBackStack) {
        // The array is rebuilt on each call and only the entry at linkedFragment is returned, so a
        // type outside 0 to 7 throws ArrayIndexOutOfBoundsException. addToBackStack is false only
        // for the landing fragment from onCreate and true for drawer clicks. The shop and booking
        // entries go through showFragmentIfCurrencyExist.
        Runnable[] drawerClickRunnables = new Runnable[]{
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(NewsFeedFragment.newInstance(), addToBackStack, NewsFeedFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        showFragmentIfCurrencyExist(ShopCategoriesFragment.newInstance(), addToBackStack, ShopCategoriesFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(MyProfileFragment.newInstance(), addToBackStack, MyProfileFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(AboutUsFragment.newInstance(), addToBackStack, AboutUsFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(GalleryAlbumsFragment.newInstance(), addToBackStack, GalleryAlbumsFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(ChatHistoryFragment.newInstance(), addToBackStack, ChatHistoryFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_MY_SETTINGS), addToBackStack, MyAccountFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        showFragmentIfCurrencyExist(BookingFragment.newInstance(), addToBackStack, BookingFragment.TAG);
                    }
                }
        };
        return drawerClickRunnables[linkedFragment];
    }

    /**
     * Fills the template-prepared container. The recycler's layout manager, decorations and
     * adapter all come from the template, and one DrawerItem is created per stored navigation
     * item, in stored order.
     */
    private void initNavigationDrawer() {
        Logger.v(TAG, "initNavigationDrawer");
        mTemplate.initDrawerContainer(mDrawerContainer);
        mDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            // Hides the soft keyboard as soon as the drawer starts sliding, so it does not stay
            // over the drawer.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                SoftKeyboardUtils.hideKeyboard(MenuActivity.this);
            }
        });

        View navigationDrawer = LayoutInflater.from(this).inflate(R.layout.content_navigation_drawer, mDrawerContainer, true);
        RecyclerView recycler = (RecyclerView) navigationDrawer.findViewById(R.id.navigation_recycler);
        recycler.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = mTemplate.getDrawerLayoutManager(this);
        recycler.setLayoutManager(layoutManager);

        for (RecyclerView.ItemDecoration decoration : mTemplate.getItemDecorations(this)) {
            recycler.addItemDecoration(decoration);
        }

        // Icons are indexed by the navigation item type
        Integer[] drawerIcons = new Integer[] {
                mTemplate.drawerFeedIcon(),
                mTemplate.drawerShopIcon(),
                mTemplate.drawerMyProfileIcon(),
                mTemplate.drawerAboutIcon(),
                mTemplate.drawerGalleryIcon(),
                mTemplate.drawerChatIcon(),
                mTemplate.drawerMyAccountIcon(),
                mTemplate.drawerBookingIcon()
        };

        List<DrawerItem> drawerItems = new ArrayList<>();
        List<NavigationItem> navigationItems = mNavigationItemsOrderManager.restore();
        for (NavigationItem item : navigationItems) {
            // Both the icon and the runnable are looked up by the item's type, so every type must
            // be a valid index into both eight-entry arrays. Runnables built here always add a
            // back stack entry.
            drawerItems.add(new DrawerItem(drawerIcons[item.type()], item.name(),
                    getOpenFragmentRunnable(item.type(), true)));
        }

        recycler.setAdapter(mTemplate.getDrawerAdapter(drawerItems, provideBrandColor()));

        // Clicking the footer logo opens an external page through IntentUtils; the template then
        // decides how the logo looks.
        ImageView artyGeekLogo = (ImageView) navigationDrawer.findViewById(R.id.arty_geek_logo);
        artyGeekLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openUrl(MenuActivity.this, "https://www.appmaker.example/");
            }
        });
        mTemplate.initFooterLogo(artyGeekLogo);
    }

    /**
     * Shop and booking screens need a currency. When provideCurrency returns null, a short toast
     * is shown and the current fragment stays on screen.
     */
    private void showFragmentIfCurrencyExist(Fragment fragment, boolean addToBackStack, String fragmentTag) {
        boolean isCurrencyAvailable = provideCurrency() != null;
        if (isCurrencyAvailable) {
            replaceFragment(fragment, addToBackStack, fragmentTag);
        } else {
            Toast.makeText(this, R.string.SORRY_SHOP_IS_UNAVAILABLE, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null intents and intents without extras are ignored. A numeric id in the extras takes
     * priority; only when the id is missing, which getInt reports as -1, is the intent action
     * checked for an opened chat notification.
     */
    private void handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            int id = intent.getExtras().getInt(NOTIFICATION_ID_EXTRA, -1);
            String data = intent.getExtras().getString(NOTIFICATION_DATA);
            Logger.v(TAG, "handleNotificationIntent, id<" + id + ">, data<" + data +">");
            if (id != -1) {
                // Ids 0 to 3 open purchases and 4, 5, 6 and 8 open bookings, both in the profile.
                // Id 7 is only logged and leaves the current screen, and unknown ids do nothing.
                switch (id) {
                    case NotificationIds.REMINDER_FOR_BOOKING:
                        Logger.v(TAG, "REMINDER_FOR_BOOKING");
                        showBookings();
                        break;
                    case NotificationIds.CANCEL_BOOKING:
                        Logger.v(TAG, "CANCEL_BOOKING");
                        showBookings();
                        break;
                    case NotificationIds.COMPLETED_BOOKING:
                        Logger.v(TAG, "COMPLETED_BOOKING");
                        showBookings();
                        break;
                    case NotificationIds.NEW_BOOKING_BY_ADMIN:
                        Logger.v(TAG, "NEW_BOOKING_BY_ADMIN");
                        showBookings();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS");
                        showPurchases();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_DELIVERED");
                        showPurchases();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED");
                        showPurchases();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART");
                        showPurchases();
                        break;
                    case NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER:
                        Logger.v(TAG, "NEW_FEED_BY_ADMIN_OR_SUPER");
                        break;
                }
            } else {
                String action = intent.getAction();
                Logger.v(TAG, "handleNotificationIntent, action " + action);

                if (action != null) {
                    switch (action) {
                        case "ACTION_CHAT_NOTIFICATION_OPENED":
                            Logger.v(TAG, "ACTION_CHAT_NOTIFICATION_OPENED");
                            // The message comes from a serializable extra and is converted to a
                            // conversation before its existing room is opened.
                            ChatMessage message = (ChatMessage) intent.getSerializableExtra("CHAT_MESSAGE_EXTRA");
                            onOpenExistedChatRoom(ChatConversation.fromMessage(message));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Handles notifications tapped while this instance already exists, since onCreate inspects
     * only the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotificationIntent(intent);
    }

    /**
     * Purchases and bookings both open MyProfileFragment under the same tag, with different
     * arguments. replaceFragment skips the call when a profile fragment with that tag is already
     * visible, even if it shows the other section.
     */
    private void showPurchases() {
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.PURCHASES), true, MyProfileFragment.TAG);
    }

    private void showBookings() {
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.BOOKINGS), true, MyProfileFragment.TAG);
    }

    /**
     * A full-width drawer template shows only the hide icon, which closes the drawer. Any other
     * template shows the brand logo, which opens About Us.
     */
    private void initDrawerHeader() {
        Logger.v(TAG, "initAppLogo");

        ImageView drawerHeaderLogo = (ImageView) mDrawerContainer.findViewById(R.id.drawer_brand_logo);
        ImageView drawerHeaderHideIcon = (ImageView) mDrawerContainer.findViewById(R.id.drawer_hide_icon);

        if (mTemplate.isFullWidthDrawer()) {
            drawerHeaderHideIcon.setVisibility(View.VISIBLE);
            drawerHeaderHideIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawer.closeDrawer(GravityCompat.START);
                }
            });
        } else {
            drawerHeaderLogo.setVisibility(View.VISIBLE);

            // The downloaded brand image is used only when the brand has an image name, storage
            // permission is granted and the local file exists. If any of these fails, the bundled
            // logo is shown instead.
            boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
            File file = new File(mAppBrandManager.restore().localImagePath(this));
            if (imageNameExist && isStorageGranted() && file.exists()) {
                Logger.v(TAG, "initAppLogo, from local file");
                mImageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, drawerHeaderLogo);
            } else {
                Logger.v(TAG, "initAppLogo, from drawable");
                drawerHeaderLogo.setImageResource(R.drawable.logo);
            }

            drawerHeaderLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(AboutUsFragment.newInstance(), true, AboutUsFragment.TAG);
                }
            });
        }
    }

    private boolean isStorageGranted() {
        int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the registration service only when Play services are available, but attempts the chat
     * connection either way. Fragments also reach this method through the listener interface.
     */
    @Override
    public void onRegisterDeviceToken() {
        Logger.v(TAG, "onRegisterDeviceToken");
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
        ChatService.tryConnect(this);
    }

    /**
     * Sends an unregister request with an empty token string and disconnects chat immediately. The
     * local account is removed only later, when the request finishes.
     */
    @Override
    public void onUnregisterDeviceToken() {
        Logger.v(TAG, "onUnregisterDeviceToken");
        DeviceTokenModel deviceModel = DeviceTokenModel.create(getContentResolver(), "");
        mUnregisterDeviceSubscriber = createUnregisterDeviceSubscriber();
        mRequestManager.unRegisterDevice(deviceModel, mUnregisterDeviceSubscriber);
        ChatService.disconnect(this);
    }

    private ResponseSubscriber<ResponseBody> createUnregisterDeviceSubscriber() {
        // The account is removed on success and on error alike, so logging out locally never
        // depends on the server call succeeding.
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody model) {
                Logger.v(TAG, "unRegisterDevice, onSuccess");
                mAccountManager.removeAccount();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "unRegisterDevice, onError");
                Logger.v(TAG, "unRegisterDevice, serverError[" + errorId + "]");
                Logger.v(TAG, "unRegisterDevice, exception " + exception);
                mAccountManager.removeAccount();
            }
        };
    }

    /**
     * Returns true only for SUCCESS. A resolvable problem shows the Play services error dialog,
     * and an unresolvable one finishes the activity; both return false, so no registration service
     * starts.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Counterpart to the restore calls in onCreate; the cart and the purchase builder write their
     * state into the same bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        mMyCartManager.saveState(outState);
        mPurchaseBuilder.saveState(outState);
    }

    /**
     * Registration here is paired with unregister in onStop, so unauthorized and block-screen
     * events reach this activity only while it is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        ChatService.tryConnect(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Each time the screen returns, the share popup is checked and the drawer toggle is re-synced
     * with the current fragment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        attemptShowShareDialog();
        updateMenuState();
    }

    private void attemptShowShareDialog() {
        Logger.v(TAG, "attemptShowShareDialog");
        // The share dialog appears only while nothing has been shared yet and the share session
        // has expired.
        if (!mMarketingPopupConfig.isShared() && mMarketingPopupConfig.isSessionForShareExpired()) {
            new ShareDialogHelper(this, mMarketingPopupConfig, this, this,
                    mAppSettingsManager.restore().shareUrl()).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels requests still in flight so their callbacks do not touch the views or fragments of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        if (mUnregisterDeviceSubscriber != null && !mUnregisterDeviceSubscriber.isUnsubscribed()) {
            mUnregisterDeviceSubscriber.unsubscribe();
        }
        if (mMakePurchaseSubscriber != null && !mMakePurchaseSubscriber.isUnsubscribed()) {
            mMakePurchaseSubscriber.unsubscribe();
        }
        if (mToggleFeedLikeSubscriber != null && !mToggleFeedLikeSubscriber.isUnsubscribed()) {
            mToggleFeedLikeSubscriber.unsubscribe();
        }
    }

    /**
     * Back first closes an open drawer, then pops one fragment, and only leaves the activity when
     * the back stack is empty.
     */
    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (mFragmentManager.getBackStackEntryCount() != 0) {
            mFragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count does not drop while the loop runs. With
     * three entries it queues three pops, leaving only the fragment that was placed without a back
     * stack entry.
     */
    private void clearFragmentsBackStack() {
        Logger.v(TAG, "clearFragmentsBackStack");
        for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
            mFragmentManager.popBackStack();
        }
    }

    /**
     * Runs again after every invalidateOptionsMenu call, which is how cart changes refresh the
     * badge.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.v(TAG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        attemptShowCart(menu);
        return true;
    }

    /**
     * The cart item is set up only for a non-empty cart. The badge shows the cart's total
     * quantity; for example, two units of one product and one of another show 3. The badge bounces
     * every time the menu is rebuilt.
     */
    private void attemptShowCart(Menu menu) {
        boolean cartIsNotEmpty = !mMyCartManager.isEmpty();
        Logger.v(TAG, "attemptShowCart, isCartAvailable " + cartIsNotEmpty);
        if (cartIsNotEmpty) {
            MenuItem cartItem = menu.findItem(R.id.menu_item_cart);
            cartItem.setVisible(true);
            MenuItemCompat.setActionView(cartItem, R.layout.cart_icon_layout);
            ImageView cartIcon = (ImageView) MenuItemCompat.getActionView(cartItem).findViewById(R.id.cart_icon);
            cartIcon.setOnClickListener(mShowMyCartClickListener);

            BadgeView badgeView = new BadgeView(this, cartIcon);
            badgeView.setBadgePosition(2);
            badgeView.setText(String.valueOf(mMyCartManager.totalQuantity()));

            mTemplate.initCartIcon(cartIcon, badgeView, provideBrandColor());
            badgeView.show();

            if (mBounceAnimation != null) {
                badgeView.startAnimation(mBounceAnimation);
            }
        }
    }

    /**
     * Opens the cart screen with the cart's current contents. Being a field, one listener instance
     * serves every rebuilt menu.
     */
    private final View.OnClickListener mShowMyCartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.v(TAG, "Clicked on Cart");
            replaceFragment(MyCartFragment.newInstance(mMyCartManager.cart()), true, MyCartFragment.TAG);
        }
    };

    @Override
    public void onBackStackChanged() {
        Logger.v(TAG, "onBackStackChanged");
        updateMenuState();
    }

    /**
     * Only a fragment implementing OnDrawerOptionEnabled changes the toolbar, by deciding whether
     * the drawer toggle is on; the menu is rebuilt only in that case. Any other fragment leaves
     * the previous state untouched.
     */
    private void updateMenuState() {
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment instanceof OnDrawerOptionEnabled) {
            Logger.v(TAG, "updateMenuState, instanceof OnDrawerOptionEnabled");
            OnDrawerOptionEnabled drawerFragment = (OnDrawerOptionEnabled) fragment;
            if (drawerFragment.isDrawerEnabled()) {
                mActionBarController.turnOn();
            } else {
                mActionBarController.turnOff();
            }
            invalidateOptionsMenu();
        }
    }

    // Gallery
    @Override
    public void onGalleryAlbumPicked(GalleryAlbum album) {
        Logger.v(TAG, "onGalleryAlbumPicked, " + album);
        replaceFragment(GalleryItemsFragment.newInstance(album), true, GalleryItemsFragment.TAG);
    }

    /**
     * Runs a shared-element transition from the tapped thumbnail into the pager, which opens at
     * the tapped position.
     */
    @Override
    public void onGalleryItemPicked(ImageView sharedView, List<GalleryItem> items, int position) {
        Logger.v(TAG, "onGalleryItemPicked, position " + position);
        GalleryItemPagerFragment fragment = GalleryItemPagerFragment.newInstance(items, position);
        replaceFragmentWithTransition(fragment, GalleryItemPagerFragment.TAG, sharedView,
                getString(R.string.transition_name_gallery_image));
    }

    // Shop
    @Override
    public void onCategoryPicked(ShopCategoryModel category) {
        Logger.v(TAG, "onCategoryPicked, " + category);
        if (category.isAnySubCategory()) {
            String categoriesFragmentTag = ShopCategoriesFragment.TAG + category.id();
            replaceFragment(ShopCategoriesFragment.newInstance(category), true, categoriesFragmentTag);
        } else {
            replaceFragment(ProductListFragment.newInstance(category), true, ProductListFragment.TAG);
        }
    }

    /**
     * Stock is checked per picked dimension when one is set and per product otherwise, and the
     * matching out-of-stock message is chosen alongside. A successful add rebuilds the menu so the
     * cart badge updates.
     */
    @Override
    public void onProductAddedToCart(ShopProductModel productModel) {
        Logger.v(TAG, "onProductAddedToCart, " + productModel);

        boolean canAdd;
        ShopDimensionModel pickedDimension = productModel.pickedDimension();
        int errorStringRes;

        if (pickedDimension != null) {
            canAdd = mMyCartManager.canAddOneMoreDimension(pickedDimension);
            errorStringRes = R.string.PRODUCT_SIZE_IS_OUT_OF_STOCK;
        } else {
            canAdd = mMyCartManager.canAddOneMoreProduct(productModel);
            errorStringRes = R.string.PRODUCT_IS_OUT_OF_STOCK;
        }

        if (canAdd) {
            mMyCartManager.add(productModel);
            invalidateOptionsMenu();
        } else {
            Toast.makeText(this, errorStringRes, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProductRemovedFromCart(ShopProductModel productModel) {
        Logger.v(TAG, "onProductRemoved, " + productModel);
        // Rebuilding the menu afterwards updates the badge; once the cart is empty,
        // attemptShowCart skips the cart item setup.
        mMyCartManager.remove(productModel);
        invalidateOptionsMenu();
    }

    @Override
    public void onProductDescriptionClicked(ImageView productImage, ShopProductModel model, int actionType) {
        // Animates from the tapped product image into the details screen with a shared-element
        // transition.
        Logger.v(TAG, "onProductDescriptionClicked, " + model);
        ProductDetailsFragment fragment = ProductDetailsFragment.newInstance(model, actionType);
        replaceFragmentWithTransition(fragment, ProductDetailsFragment.TAG, productImage, getString(R.string.transition_name_product_image));
    }

    @Override
    public void onProductDescriptionClicked(int productId) {
        // Used when only an id is known; the details fragment is built from the id and opens
        // without a shared element.
        Logger.v(TAG, "onProductDescriptionClicked, productId " + productId);
        ProductDetailsFragment fragment = ProductDetailsFragment.newInstance(productId);
        replaceFragment(fragment, true, ProductDetailsFragment.TAG);
    }

    @Override
    public void onCartDoneClicked() {
        Logger.v(TAG, "onCartDoneClicked");
        // Starts checkout with the cart's current contents.
        replaceFragment(FinalizePurchaseFragment.newInstance(mMyCartManager.cart()), true, FinalizePurchaseFragment.TAG);
    }

    @Override
    public void onAddPaymentInfoClicked(List<ShopProductModel> confirmedProducts, PurchaseDelivery delivery, String couponCode) {
        // First checkout step: stores products, delivery and coupon in the builder, then opens the
        // second screen, which later calls onConfirmPurchaseClicked.
        Logger.v(TAG, "onAddPaymentInfoClicked");
        mPurchaseBuilder.setProducts(confirmedProducts);
        mPurchaseBuilder.setDelivery(delivery);
        mPurchaseBuilder.setCouponCode(couponCode);

        replaceFragment(FinalizePurchaseFragment2.newInstance(), true, FinalizePurchaseFragment2.TAG);
    }

    @Override
    public void onPurchaseClicked(PurchaseModel purchase) {
        Logger.v(TAG, "onPurchaseClicked");
        replaceFragment(ProductListFragment.newInstance(purchase), true, ProductListFragment.TAG);
    }

    @Override
    public void navigateToFeed() {
        // Rebuilds the menu and clears the back stack, which returns to the bottom fragment placed
        // by onCreate. No feed fragment is opened here, so the screen shown is whatever that
        // bottom fragment is.
        Logger.v(TAG, "navigateToFeed");
        invalidateOptionsMenu();
        clearFragmentsBackStack();
    }

    @Override
    public void onFeedCommentsClicked(int feedId) {
        Logger.v(TAG, "onFeedCommentsClicked, feedId " + feedId);
        replaceFragment(CommentsFragment.newInstance(feedId), true, CommentsFragment.TAG);
    }

    @Override
    public void onFeedLikesClickedListener(int feedId) {
        Logger.v(TAG, "onFeedLikesClickedListener, feedId " + feedId);
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG);
    }

    @Override
    public void onOpenProfileClickedListener(int profileId) {
        // Tapping one's own id opens MyProfileFragment, while any other id, or any id when nobody
        // is logged in, opens UserProfileFragment. For example, a user logged in as 42 gets their
        // own profile for 42 and a user profile for 7.
        Integer myId = provideLoggedUserId();
        Logger.v(TAG, "onOpenProfileClickedListener, profileId " + profileId + ", myId " + myId);
        if (myId != null && profileId == myId) {
            replaceFragment(MyProfileFragment.newInstance(), true, MyProfileFragment.TAG);
        } else {
            replaceFragment(UserProfileFragment.newInstance(profileId), true, UserProfileFragment.TAG);
        }
    }

    @Override
    public void onConfirmPurchaseClicked(final ProgressButton confirmButton, int paymentType, String userNote) {
        // Second checkout step: completes the builder with payment type and note, builds the
        // request and starts the button's progress before sending, so the button is animating
        // while the request runs.
        Logger.v(TAG, "onConfirmPurchaseClicked");
        mPurchaseBuilder.setPaymentType(paymentType);
        mPurchaseBuilder.setComment(userNote);
        PurchaseRequestModel requestModel = mPurchaseBuilder.build();
        confirmButton.startProgress();
        mMakePurchaseSubscriber = createMakePurchaseSubscriber(confirmButton);
        mRequestManager.makePurchase(requestModel, mMakePurchaseSubscriber);
    }

    private ResponseSubscriber<PurchaseResponse> createMakePurchaseSubscriber(final ProgressButton confirmButton) {
        return new ResponseSubscriber<PurchaseResponse>() {
            @Override
            public void onSuccess(final PurchaseResponse response) {
                Logger.v(TAG, "makePurchase, onSuccess");
                confirmButton.showSuccess(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        String url = response.redirectUrl();
                        if (Utils.isEmpty(url)) {
                            onPurchaseCompleted();
                        } else {
                            openWebPayment(url);
                        }
                    }
                });
            }

            @Override
            public void onError(RetrofitException error, final Integer errorId, final String errorMsg) {
                Logger.v(TAG, "makePurchase, onError");
                confirmButton.showError(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        ErrorHelper.showToast(MenuActivity.this, errorId, errorMsg);
                    }
                });
            }
        };
    }

    private void openWebPayment(String redirectUrl) {
        replaceFragment(WebPaymentFragment.newInstance(redirectUrl), true, WebPaymentFragment.TAG);
    }

    @Override
    public void onPurchaseCompleted() {
        Logger.v(TAG, "onPurchaseCompleted");
        mPurchaseBuilder.clear();
        mMyCartManager.clear();
        navigateToFeed();
        Toast.makeText(this, R.string.PURCHASE_COMPLETED, Toast.LENGTH_SHORT).show();
        attemptShowRateDialog();
    }

    @Override
    public void onBookingCompleted() {
        Logger.v(TAG, "onBookingCompleted");
        navigateToFeed();
        Toast.makeText(this, R.string.BOOKING_CONFIRMED, Toast.LENGTH_SHORT).show();
        attemptShowRateDialog();
    }

    @Override
    public void attemptShowRateDialog() {
        Logger.v(TAG, "attemptShowRateDialog");
        mMarketingPopupConfig.incrementTillRateCounter();
        if (!mMarketingPopupConfig.isRated() && mMarketingPopupConfig.isCounterForRateReached()) {
            new RateDialogHelper(this, mMarketingPopupConfig, this, this).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedReceived(UnauthorizedReceivedEvent event) {
        Logger.v(TAG, "onUnauthorizedReceived");
        ChatService.disconnect(this);
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            String fragmentTag = fragment.getTag();
            if (fragmentTag != null && (fragmentTag.equals(MyAccountFragment.TAG) || fragmentTag.equals(MyProfileFragment.TAG))) {
                // The account screen goes at once, or replaceFragment below finds it still visible and
                // skips.
                if (fragmentTag.equals(MyAccountFragment.TAG)) {
                    mFragmentManager.popBackStackImmediate();
                } else {
                    mFragmentManager.popBackStack();
                }
            }
        }
        if (mAccountManager.isTokenExist()) {
            mAccountManager.removeAccount();
            replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_LOGIN), true, MyAccountFragment.TAG);
        } else {
            replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_SIGN_IN), true, MyAccountFragment.TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        finish();
        BlockScreenActivity.start(this);
    }

    /**
     * If a fragment with the same tag is already visible, nothing is committed, so repeated taps
     * do not stack duplicates; the drawer closes in both branches. New fragments fade in and out,
     * on pop too, and get an unnamed back stack entry only when asked.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, String fragmentTag) {
        Fragment foundFragment = mFragmentManager.findFragmentByTag(fragmentTag);
        if (foundFragment != null && foundFragment.isVisible()) {
            Logger.v(TAG, "replaceFragment, skip " + fragmentTag + " is currently on the screen");
            mDrawer.closeDrawers();
        } else {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                    R.anim.fade_in, R.anim.fade_out);
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragmentTag);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();
            mDrawer.closeDrawers();
        }
    }

    /**
     * Unlike replaceFragment, it always adds a back stack entry named by the tag, never checks for
     * a visible fragment and never closes the drawer. The transitions are set only on API 21 and
     * later, while the transition name and shared element are registered on every version.
     */
    private void replaceFragmentWithTransition(Fragment fragment, String fragmentTag,
                                               View sharedElement, String transitionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setSharedElementEnterTransition(new DetailsTransition());
            fragment.setEnterTransition(new Fade());
            fragment.setExitTransition(new Fade());
            fragment.setSharedElementReturnTransition(new DetailsTransition());
        }
        ViewCompat.setTransitionName(sharedElement, transitionName);
        mFragmentManager.beginTransaction()
                .addSharedElement(sharedElement, transitionName)
                .replace(R.id.fragment_container, fragment, fragmentTag)
                .addToBackStack(fragmentTag)
                .commit();
    }

    @Override
    public void onFeedPhotoClicked(ImageView sharedImage, FeedModel feed) {
        Logger.v(TAG, "onFeedPhotoClicked, " + feed);
        mImageDownloader.prefetchArtyGeekImage(feed.imageName());
        if (feed.isVideo()) {
            FullscreenVideoPlayerActivity.start(this, sharedImage, feed.imageName(), feed.videoName());
        } else {
            FullscreenImageActivity.show(this, sharedImage, feed.imageName());
        }
    }

    @Override
    public void onOpenFullscreenPhotoGallery(ImageView sharedImage, List<ArtygeekFile> files, int position) {
        Logger.v(TAG, "onOpenFullscreenPhotoGallery, " + files + ", position " + position);
        FullscreenImageGalleryActivity.show(this, sharedImage, files, position);
    }

    @Override
    public Currency provideCurrency() {
        return mAccountManager.isAccountExist() ?
                mCurrenciesManager.findById(mAccountManager.restoreAccount().settings().currencyId()) :
                mCurrenciesManager.getDefault();
    }

    @Override
    public AppSettings provideAppSettings() {
        return mAppSettingsManager.restore();
    }

    @Override
    public Integer provideLoggedUserId() {
        return mAccountManager.isAccountExist() ?
                Integer.valueOf(mAccountManager.restoreAccount().id()) :
                null;
    }

    @Override
    public void onFeedLikeToggled(FeedModel model, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onLikeToggled, " + model);
        int id = model.id();
        ToggleFeedLikeModel toggleFeedLikeModel = new ToggleFeedLikeModel(id);
        NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, true);
        mToggleFeedLikeSubscriber = createToggleFeedLikeSubscriber(model, adapter);
        mRequestManager.toggleFeedLike(toggleFeedLikeModel, mToggleFeedLikeSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createToggleFeedLikeSubscriber(final FeedModel model, final RecyclerView.Adapter adapter) {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "onFeedLikeToggled, onSuccess");
                NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, false);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "onFeedLikeToggled, onError");
                ErrorHelper.showToast(MenuActivity.this, errorId, errorMsg);
                NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, false);
                // Revert the optimistic like toggle
                boolean previousLiked = !model.isLiked();
                // The model already holds the optimistic value, so its negation is the state
                // before the tap, and the count moves the same way. For example, an optimistic
                // like that raised 4 to 5 reverts to not liked with 4.
                model.setIsLiked(previousLiked);
                int previousLikesCount = model.likesCount();
                model.setLikesCount(previousLiked ? ++previousLikesCount : --previousLikesCount);
                // The whole list is refreshed because the model's position in the adapter is not
                // known here.
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onEditProfileClicked() {
        Logger.v(TAG, "onEditProfileClicked");
        // Opens MyAccountFragment with argument 0 under the same tag that onUnauthorizedReceived
        // uses, so an already visible account screen makes this call a no-op.
        replaceFragment(MyAccountFragment.newInstance(AccountShowBehavior.SHOW_USER_ACCOUNT), true, MyAccountFragment.TAG);
    }

    @Override
    public void onFeedReportClicked(int feedId) {
        Logger.v(TAG, "onFeedReportClicked, " + feedId);
        // Opens the report screen for the given feed; the same-tag visibility check applies.
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG);
    }

    @Override
    public void onOpenChatSearch(List<ChatConversation> conversations) {
        Logger.v(TAG, "onOpenChatSearch");
        // Hands the known conversations to the search screen.
        replaceFragment(ChatSearchFragment.newInstance(conversations), true, ChatSearchFragment.TAG);
    }

    @Override
    public void onOpenInitialChatRoom(User sellerUser) {
        Logger.v(TAG, "onOpenChatRoom, " + sellerUser);
        // Starts a new conversation with the given seller.
        ChatConversationData data = ChatConversationData.initialWithUser(sellerUser);
        replaceFragment(ChatRoomFragment.newInstance(data), true, ChatRoomFragment.TAG);
    }

    @Override
    public void onOpenExistedChatRoom(ChatConversation conversation) {
        Logger.v(TAG, "onOpenChatRoom, " + conversation);
        // All chat rooms share one tag, so while any chat room is visible, replaceFragment skips
        // opening another conversation.
        ChatConversationData data = ChatConversationData.existedWithUser(conversation, "Support");
        replaceFragment(ChatRoomFragment.newInstance(data), true, ChatRoomFragment.TAG);
    }

    @Override
    public void onOpenChatAdmin() {
        Logger.v(TAG, "onOpenChatAdmin");
        // The admin conversation's title comes from a string resource, so it follows the locale
        // set in setAppLocale.
        ChatConversationData data = ChatConversationData.withAdmin(getString(R.string.SUPPORT));
        replaceFragment(ChatRoomFragment.newInstance(data), true, ChatRoomFragment.TAG);
    }

    @Override
    public void onBackToProductsClicked() {
        // Reuses the product list instance still held by the fragment manager, if there is one;
        // otherwise it starts again from the shop categories.
        Logger.v(TAG, "onBackToProductsClicked");
        Fragment productsFragment = mFragmentManager.findFragmentByTag(ProductListFragment.TAG);
        if (productsFragment != null) {
            replaceFragment(productsFragment, true, ProductListFragment.TAG);
        } else {
            replaceFragment(ShopCategoriesFragment.newInstance(), true, ShopCategoriesFragment.TAG);
        }
    }

    @Override
    public AbstractTemplate provideTemplate() {
        return mTemplate;
    }

    @Override
    public MyCartManager provideMyCartManager() {
        return mMyCartManager;
    }
}
