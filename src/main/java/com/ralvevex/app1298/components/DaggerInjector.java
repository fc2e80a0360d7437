/*
 * Builds the app's object graph once and then fills the dependency fields of activities, services
 * and fragments on request. The Builder collects module objects, creates a default for every
 * module except AppModule, and hands itself to the private constructor. The constructor runs
 * initialize, which wires one provider for each shared object and one members injector for each
 * injectable class. Every provider is wrapped in Dagger's ScopedProvider, so one DaggerInjector
 * hands the same SharedPreferences, OkHttpClient, RequestManager and so on to every class it
 * injects. Each inject overload only delegates to the matching members injector, so a target must
 * be injected before its injected fields are read.
 */
package com.ralvevex.app1298.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app1298.UserLocationService;
import com.ralvevex.app1298.UserLocationService_MembersInjector;
import com.ralvevex.app1298.activities.BaseActivity;
import com.ralvevex.app1298.activities.BaseActivity_MembersInjector;
import com.ralvevex.app1298.activities.FullscreenImageActivity;
import com.ralvevex.app1298.activities.FullscreenImageActivity_MembersInjector;
import com.ralvevex.app1298.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app1298.activities.FullscreenImageGalleryActivity_MembersInjector;
import com.ralvevex.app1298.activities.FullscreenVideoPlayerActivity;
import com.ralvevex.app1298.activities.FullscreenVideoPlayerActivity_MembersInjector;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.activities.MenuActivity_MembersInjector;
import com.ralvevex.app1298.activities.SplashActivity;
import com.ralvevex.app1298.activities.SplashActivity_MembersInjector;
import com.ralvevex.app1298.components.modules.AccountManagerModule;
import com.ralvevex.app1298.components.modules.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app1298.components.modules.AppBrandManagerModule;
import com.ralvevex.app1298.components.modules.AppBrandManagerModule_ProvideAppBrandManagerFactory;
import com.ralvevex.app1298.components.modules.AppModule;
import com.ralvevex.app1298.components.modules.AppModule_ProvidesApplicationContextFactory;
import com.ralvevex.app1298.components.modules.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app1298.components.modules.AppSettingsManagerModule;
import com.ralvevex.app1298.components.modules.AppSettingsManagerModule_ProvideAppSettingsManagerFactory;
import com.ralvevex.app1298.components.modules.CurrenciesModule;
import com.ralvevex.app1298.components.modules.CurrenciesModule_ProvideCurrenciesManagerFactory;
import com.ralvevex.app1298.components.modules.DeliveryProviderManagerModule;
import com.ralvevex.app1298.components.modules.DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory;
import com.ralvevex.app1298.components.modules.MarketingPopupConfigModule;
import com.ralvevex.app1298.components.modules.MarketingPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app1298.components.modules.MyCartManagerModule;
import com.ralvevex.app1298.components.modules.MyCartManagerModule_ProvideMyCartManagerFactory;
import com.ralvevex.app1298.components.modules.NavigationItemsOrderManagerModule;
import com.ralvevex.app1298.components.modules.NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory;
import com.ralvevex.app1298.components.modules.NotificationHandlerModule;
import com.ralvevex.app1298.components.modules.NotificationHandlerModule_ProvideNotificationHandlerFactory;
import com.ralvevex.app1298.components.modules.RequestManagerModule;
import com.ralvevex.app1298.components.modules.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app1298.components.modules.RestModule;
import com.ralvevex.app1298.components.modules.RestModule_ProvideGsonFactory;
import com.ralvevex.app1298.components.modules.RestModule_ProvideImageDownloaderFactory;
import com.ralvevex.app1298.components.modules.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app1298.components.modules.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app1298.components.modules.RestModule_ProvidePicassoFactory;
import com.ralvevex.app1298.components.modules.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app1298.components.modules.ServerApiModule;
import com.ralvevex.app1298.components.modules.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app1298.components.modules.SharedPreferencesModule;
import com.ralvevex.app1298.components.modules.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app1298.components.modules.ShopScheduleStorageModule;
import com.ralvevex.app1298.components.modules.ShopScheduleStorageModule_ProvideShopScheduleStorageFactory;
import com.ralvevex.app1298.components.network.RalveVexApi;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.notifications.NotificationHandler;
import com.ralvevex.app1298.components.stats.MarketingPopupConfig;
import com.ralvevex.app1298.fragments.AboutUsFragment;
import com.ralvevex.app1298.fragments.AboutUsFragment_MembersInjector;
import com.ralvevex.app1298.fragments.account.ForgetPasswordFragment;
import com.ralvevex.app1298.fragments.account.ForgetPasswordFragment_MembersInjector;
import com.ralvevex.app1298.fragments.account.LoginFragment;
import com.ralvevex.app1298.fragments.account.LoginFragment_MembersInjector;
import com.ralvevex.app1298.fragments.account.MyAccountFragment;
import com.ralvevex.app1298.fragments.account.MyAccountFragment_MembersInjector;
import com.ralvevex.app1298.fragments.account.MySettingsFragment;
import com.ralvevex.app1298.fragments.account.MySettingsFragment_MembersInjector;
import com.ralvevex.app1298.fragments.account.PersonalInfoSetterFragment;
import com.ralvevex.app1298.fragments.account.PersonalInfoSetterFragment_MembersInjector;
import com.ralvevex.app1298.fragments.account.SignInFragment;
import com.ralvevex.app1298.fragments.account.SignInFragment_MembersInjector;
import com.ralvevex.app1298.fragments.account.UserAccountFragment;
import com.ralvevex.app1298.fragments.account.UserAccountFragment_MembersInjector;
import com.ralvevex.app1298.fragments.account.WebSocialLoginFragment;
import com.ralvevex.app1298.fragments.account.WebSocialLoginFragment_MembersInjector;
import com.ralvevex.app1298.fragments.booking.BookingChooseStaffFragment;
import com.ralvevex.app1298.fragments.booking.BookingChooseStaffFragment_MembersInjector;
import com.ralvevex.app1298.fragments.booking.BookingFragment;
import com.ralvevex.app1298.fragments.booking.BookingFragment_MembersInjector;
import com.ralvevex.app1298.fragments.booking.BookingScheduleFragment;
import com.ralvevex.app1298.fragments.booking.BookingServiceFragment;
import com.ralvevex.app1298.fragments.booking.BookingServiceFragment_MembersInjector;
import com.ralvevex.app1298.fragments.booking.BookingServiceItemsFragment;
import com.ralvevex.app1298.fragments.booking.BookingSummaryFragment;
import com.ralvevex.app1298.fragments.booking.BookingSummaryFragment_MembersInjector;
import com.ralvevex.app1298.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app1298.fragments.booking.calendar.HourPickerFragment_MembersInjector;
import com.ralvevex.app1298.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app1298.fragments.booking.calendar.MonthViewPagerFragment_MembersInjector;
import com.ralvevex.app1298.fragments.chat.ChatHistoryFragment;
import com.ralvevex.app1298.fragments.chat.ChatHistoryFragment_MembersInjector;
import com.ralvevex.app1298.fragments.chat.ChatRoomFragment;
import com.ralvevex.app1298.fragments.chat.ChatRoomFragment_MembersInjector;
import com.ralvevex.app1298.fragments.chat.ChatSearchFragment;
import com.ralvevex.app1298.fragments.chat.ChatSearchFragment_MembersInjector;
import com.ralvevex.app1298.fragments.feed.CommentsFragment;
import com.ralvevex.app1298.fragments.feed.CommentsFragment_MembersInjector;
import com.ralvevex.app1298.fragments.feed.FeedLikesFragment;
import com.ralvevex.app1298.fragments.feed.FeedLikesFragment_MembersInjector;
import com.ralvevex.app1298.fragments.feed.NewsFeedFragment;
import com.ralvevex.app1298.fragments.feed.NewsFeedFragment_MembersInjector;
import com.ralvevex.app1298.fragments.feed.ReportFeedFragment;
import com.ralvevex.app1298.fragments.feed.ReportFeedFragment_MembersInjector;
import com.ralvevex.app1298.fragments.feed.UserFeedFragment;
import com.ralvevex.app1298.fragments.feed.UserFeedFragment_MembersInjector;
import com.ralvevex.app1298.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryAlbumsFragment_MembersInjector;
import com.ralvevex.app1298.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryItemPagerFragment_MembersInjector;
import com.ralvevex.app1298.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryItemsFragment_MembersInjector;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment_MembersInjector;
import com.ralvevex.app1298.fragments.profile.UserProfileFragment;
import com.ralvevex.app1298.fragments.profile.UserProfileFragment_MembersInjector;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment2_MembersInjector;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment_MembersInjector;
import com.ralvevex.app1298.fragments.shop.MyCartFragment;
import com.ralvevex.app1298.fragments.shop.MyCartFragment_MembersInjector;
import com.ralvevex.app1298.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app1298.fragments.shop.ProductDetailsFragment_MembersInjector;
import com.ralvevex.app1298.fragments.shop.ProductListFragment;
import com.ralvevex.app1298.fragments.shop.ProductListFragment_MembersInjector;
import com.ralvevex.app1298.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app1298.fragments.shop.ShopCategoriesFragment_MembersInjector;
import com.ralvevex.app1298.gcm.NotificationListenerService;
import com.ralvevex.app1298.gcm.NotificationListenerService_MembersInjector;
import com.ralvevex.app1298.gcm.RegistrationIntentService;
import com.ralvevex.app1298.gcm.RegistrationIntentService_MembersInjector;
import com.ralvevex.app1298.models.tools.CurrenciesManager;
import com.ralvevex.app1298.models.tools.MyCartManager;
import com.ralvevex.app1298.service.ChatService;
import com.ralvevex.app1298.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements Injector with two kinds of field: one Provider per shared dependency and one
 * MembersInjector per target class. initialize sets all of these fields once and they are only
 * read afterwards, so the inject methods hold no logic of their own beyond picking the right
 * injector.
 */
public final class DaggerInjector implements Injector {
	/**
	 * Injector for BaseActivity's own fields. It is passed as the parent injector to the menu,
	 * splash, image gallery and video player activity injectors below, so those subclasses get
	 * their base-class fields from the same popup config and brand manager providers.
	 */
	private MembersInjector<BaseActivity> baseActivityMembersInjector;
	private Provider<MarketingPopupConfig> provideSharePopupConfigProvider;
	private Provider<AppBrandManager> provideAppBrandManagerProvider;
	/**
	 * Root of most storage-backed dependencies. The popup config, brand manager, account manager,
	 * currencies, settings, navigation order, shop schedule and delivery provider factories all
	 * take this one SharedPreferences provider, so they all read and write the same preferences
	 * object.
	 */
	private Provider<SharedPreferences> provideSharedPreferencesProvider;
	/**
	 * Application provider from AppModule. It feeds SharedPreferences and the OkHttp cache, while
	 * Picasso and the notification handler take the separate Context provider from the same
	 * module.
	 */
	private Provider<Application> providesApplicationProvider;
	private MembersInjector<MenuActivity> menuActivityMembersInjector;
	private Provider<AccountManager> provideAccountManagerProvider;
	/**
	 * Part of the network chain. RequestManager is built from RalveVexApi, which is built from
	 * Retrofit. Retrofit is built from Gson and OkHttpClient, and OkHttpClient from AccountManager
	 * and Cache. Every link is scoped, so every injected RequestManager goes through one client
	 * and one cache.
	 */
	private Provider<RalveVexApi> providesRalveVexApiProvider;
	private Provider<Retrofit> provideRetrofitProvider;
	private Provider<Gson> provideGsonProvider;
	private Provider<OkHttpClient> provideOkHttpClientProvider;
	private Provider<Cache> provideOkHttpCacheProvider;
	private Provider<RequestManager> providesRequestManagerProvider;
	/**
	 * Wraps the single scoped Picasso, which is itself built from the application Context
	 * provider.
	 */
	private Provider<ImageDownloader> provideImageDownloaderProvider;
	private Provider<Picasso> providePicassoProvider;
	private Provider<Context> providesApplicationContextProvider;
	private Provider<CurrenciesManager> provideCurrenciesManagerProvider;
	private Provider<AppSettingsManager> provideAppSettingsManagerProvider;
	private Provider<NavigationItemsOrderManager> provideNavigationItemsOrderManagerProvider;
	/**
	 * The cart manager's factory takes only its module, with no SharedPreferences or Gson input.
	 * Because it is scoped, every activity and fragment given it shares one cart manager instance
	 * for the life of this injector.
	 */
	private Provider<MyCartManager> provideMyCartManagerProvider;
	private Provider<ShopScheduleStorage> provideShopScheduleStorageProvider;
	private Provider<DeliveryProvidersManager> provideDeliveryProvidersManagerProvider;
	private MembersInjector<SplashActivity> splashActivityMembersInjector;
	private MembersInjector<FullscreenImageActivity> fullscreenImageActivityMembersInjector;
	private MembersInjector<FullscreenImageGalleryActivity> fullscreenImageGalleryActivityMembersInjector;
	private MembersInjector<FullscreenVideoPlayerActivity> fullscreenVideoPlayerActivityMembersInjector;
	private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;
	private MembersInjector<UserLocationService> userLocationServiceMembersInjector;
	/**
	 * Created late in initialize, just before ChatService, the first injector that needs it, and
	 * after the Context, brand manager and Gson providers it is built from.
	 */
	private Provider<NotificationHandler> provideNotificationHandlerProvider;
	private MembersInjector<ChatService> chatServiceMembersInjector;
	private MembersInjector<NotificationListenerService> notificationListenerServiceMembersInjector;
	private MembersInjector<NewsFeedFragment> newsFeedFragmentMembersInjector;
	private MembersInjector<UserFeedFragment> userFeedFragmentMembersInjector;
	private MembersInjector<CommentsFragment> commentsFragmentMembersInjector;
	private MembersInjector<FeedLikesFragment> feedLikesFragmentMembersInjector;
	private MembersInjector<ReportFeedFragment> reportFeedFragmentMembersInjector;
	private MembersInjector<GalleryAlbumsFragment> galleryAlbumsFragmentMembersInjector;
	private MembersInjector<GalleryItemsFragment> galleryItemsFragmentMembersInjector;
	private MembersInjector<GalleryItemPagerFragment> galleryItemPagerFragmentMembersInjector;
	private MembersInjector<BookingFragment> bookingFragmentMembersInjector;
	private MembersInjector<BookingChooseStaffFragment> bookingChooseStaffFragmentMembersInjector;
	private MembersInjector<BookingServiceFragment> bookingServiceFragmentMembersInjector;
	private MembersInjector<BookingSummaryFragment> bookingSummaryFragmentMembersInjector;
	private MembersInjector<MonthViewPagerFragment> monthViewPagerFragmentMembersInjector;
	private MembersInjector<HourPickerFragment> hourPickerFragmentMembersInjector;
	private MembersInjector<MyProfileFragment> myProfileFragmentMembersInjector;
	private MembersInjector<UserProfileFragment> userProfileFragmentMembersInjector;
	private MembersInjector<ShopCategoriesFragment> shopCategoriesFragmentMembersInjector;
	private MembersInjector<ProductListFragment> productListFragmentMembersInjector;
	private MembersInjector<ProductDetailsFragment> productDetailsFragmentMembersInjector;
	private MembersInjector<MyCartFragment> myCartFragmentMembersInjector;
	private MembersInjector<FinalizePurchaseFragment> finalizePurchaseFragmentMembersInjector;
	private MembersInjector<FinalizePurchaseFragment2> finalizePurchaseFragment2MembersInjector;
	private MembersInjector<MyAccountFragment> myAccountFragmentMembersInjector;
	private MembersInjector<SignInFragment> signInFragmentMembersInjector;
	private MembersInjector<LoginFragment> loginFragmentMembersInjector;
	private MembersInjector<ForgetPasswordFragment> forgetPasswordFragmentMembersInjector;
	private MembersInjector<WebSocialLoginFragment> webSocialLoginFragmentMembersInjector;
	private MembersInjector<UserAccountFragment> userAccountFragmentMembersInjector;
	private MembersInjector<MySettingsFragment> mySettingsFragmentMembersInjector;
	private MembersInjector<PersonalInfoSetterFragment> personalInfoSetterFragmentMembersInjector;
	private MembersInjector<ChatHistoryFragment> chatHistoryFragmentMembersInjector;
	private MembersInjector<ChatSearchFragment> chatSearchFragmentMembersInjector;
	private MembersInjector<ChatRoomFragment> chatRoomFragmentMembersInjector;
	private MembersInjector<AboutUsFragment> aboutUsFragmentMembersInjector;

	/**
	 * Private, so an instance can only come from Builder.build, which makes sure every module
	 * field is non-null before initialize reads them.
	 */
	private DaggerInjector(Builder builder) {
		// Checked only when Java assertions are enabled. Without them, a null builder would
		// instead fail inside initialize on the first module field read.
		assert builder != null;
		initialize(builder);
	}

	/**
	 * Entry point for callers: set at least appModule on the returned Builder, optionally override
	 * other modules, then call build.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * The order of assignments matters. Each factory receives whatever provider object a field
	 * holds at the moment of the call, so a provider must be assigned before any line that passes
	 * it on. For example, moving the SharedPreferences line below the popup config line would hand
	 * a null provider to that factory. ScopedProvider.create caches the first result of get and
	 * returns that same object on every later get.
	 */
	private void initialize(final Builder builder) {
		// First link, because nearly everything below depends on the Application, either directly
		// or through SharedPreferences.
		this.providesApplicationProvider = ScopedProvider.create(AppModule_ProvidesApplicationFactory.create(builder.appModule));
		this.provideSharedPreferencesProvider = ScopedProvider.create(SharedPreferencesModule_ProvideSharedPreferencesFactory
				.create(builder.sharedPreferencesModule, providesApplicationProvider));
		this.provideSharePopupConfigProvider = ScopedProvider.create(MarketingPopupConfigModule_ProvideSharePopupConfigFactory
				.create(builder.marketingPopupConfigModule, provideSharedPreferencesProvider));
		this.provideAppBrandManagerProvider = ScopedProvider.create(AppBrandManagerModule_ProvideAppBrandManagerFactory
				.create(builder.appBrandManagerModule, provideSharedPreferencesProvider));
		// MembersInjectors.noOp() as the parent means nothing is injected for classes above
		// BaseActivity. The two providers fill BaseActivity's own fields.
		this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(),
				provideSharePopupConfigProvider, provideAppBrandManagerProvider);
		// Gson is later taken by Retrofit, navigation order, delivery providers and the
		// notification handler, so it is created before all of them.
		this.provideGsonProvider = ScopedProvider.create(RestModule_ProvideGsonFactory.create(builder.restModule));
		// AccountManager has to exist before the OkHttp client, because the client's factory takes
		// it together with the cache.
		this.provideAccountManagerProvider = ScopedProvider.create(AccountManagerModule_ProvideAccountManagerFactory
				.create(builder.accountManagerModule, provideSharedPreferencesProvider));
		// The cache is built from the Application provider, so it is created after that provider
		// and before the client that takes it.
		this.provideOkHttpCacheProvider = ScopedProvider.create(RestModule_ProvideOkHttpCacheFactory.create(builder.restModule,
				providesApplicationProvider));
		// Takes the account manager and cache providers, both already assigned. Retrofit, on the
		// next step, takes this client together with Gson.
		this.provideOkHttpClientProvider = ScopedProvider.create(RestModule_ProvideOkHttpClientFactory.create(builder.restModule,
				provideAccountManagerProvider, provideOkHttpCacheProvider));
		this.provideRetrofitProvider = ScopedProvider.create(RestModule_ProvideRetrofitFactory.create(builder.restModule,
				provideGsonProvider, provideOkHttpClientProvider));
		// Retrofit feeds the API interface, and the API feeds RequestManager. Chaining the three
		// makes every RequestManager sit on the single scoped Retrofit instance.
		this.providesRalveVexApiProvider = ScopedProvider.create(ServerApiModule_ProvidesRalveVexApiFactory.create(builder.serverApiModule,
				provideRetrofitProvider));
		this.providesRequestManagerProvider = ScopedProvider.create(RequestManagerModule_ProvidesRequestManagerFactory.create(builder.requestManagerModule,
				providesRalveVexApiProvider));
		// Separate from providesApplicationProvider even though both come from AppModule. Picasso
		// and the notification handler take this Context variant.
		this.providesApplicationContextProvider = ScopedProvider.create(AppModule_ProvidesApplicationContextFactory.create(builder.appModule));
		this.providePicassoProvider = ScopedProvider.create(RestModule_ProvidePicassoFactory.create(builder.restModule,
				providesApplicationContextProvider));
		// Created after Picasso because its factory takes the Picasso provider. Most fragment
		// injectors below take this downloader rather than Picasso directly.
		this.provideImageDownloaderProvider = ScopedProvider.create(RestModule_ProvideImageDownloaderFactory.create(builder.restModule,
				providePicassoProvider));
		// The currencies, settings, navigation order, shop schedule and delivery provider managers
		// all depend only on SharedPreferences, and some also on Gson. Both were assigned above,
		// so these lines could be reordered among themselves.
		this.provideCurrenciesManagerProvider = ScopedProvider.create(CurrenciesModule_ProvideCurrenciesManagerFactory.create(builder.currenciesModule,
				provideSharedPreferencesProvider));
		this.provideAppSettingsManagerProvider = ScopedProvider.create(AppSettingsManagerModule_ProvideAppSettingsManagerFactory.create(builder.appSettingsManagerModule,
				provideSharedPreferencesProvider));
		this.provideNavigationItemsOrderManagerProvider = ScopedProvider.create(NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory.create(builder.navigationItemsOrderManagerModule,
				provideGsonProvider, provideSharedPreferencesProvider));
		// Takes only its module, so this line has no ordering constraint against the other
		// providers.
		this.provideMyCartManagerProvider = ScopedProvider.create(MyCartManagerModule_ProvideMyCartManagerFactory.create(builder.myCartManagerModule));
		this.provideShopScheduleStorageProvider = ScopedProvider.create(ShopScheduleStorageModule_ProvideShopScheduleStorageFactory.create(builder.shopScheduleStorageModule,
				provideSharedPreferencesProvider));
		this.provideDeliveryProvidersManagerProvider = ScopedProvider.create(DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory.create(builder.deliveryProviderManagerModule,
				provideGsonProvider, provideSharedPreferencesProvider));
		// Chained to baseActivityMembersInjector, so a MenuActivity also receives the BaseActivity
		// fields besides these eleven providers. This is the largest set any injector here
		// receives.
		this.menuActivityMembersInjector = MenuActivity_MembersInjector.create(baseActivityMembersInjector, providesRequestManagerProvider,
				provideImageDownloaderProvider, provideCurrenciesManagerProvider, provideAccountManagerProvider, provideAppSettingsManagerProvider,
				provideNavigationItemsOrderManagerProvider, provideMyCartManagerProvider, provideSharedPreferencesProvider,
				provideSharePopupConfigProvider, provideShopScheduleStorageProvider, provideDeliveryProvidersManagerProvider);
		// Also chained to the BaseActivity injector. It receives seven providers, among them the
		// request manager, brand manager and settings.
		this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(baseActivityMembersInjector, providesRequestManagerProvider,
				provideNavigationItemsOrderManagerProvider, provideShopScheduleStorageProvider, provideDeliveryProvidersManagerProvider,
				provideCurrenciesManagerProvider, provideAppBrandManagerProvider, provideAppSettingsManagerProvider);
		// Unlike the gallery and video player activities below, this one is chained to noOp rather
		// than baseActivityMembersInjector. Only the image downloader is set through this path.
		this.fullscreenImageActivityMembersInjector = FullscreenImageActivity_MembersInjector.create(MembersInjectors.noOp(),
				provideImageDownloaderProvider);
		this.fullscreenImageGalleryActivityMembersInjector = FullscreenImageGalleryActivity_MembersInjector.create(baseActivityMembersInjector,
				provideImageDownloaderProvider);
		this.fullscreenVideoPlayerActivityMembersInjector = FullscreenVideoPlayerActivity_MembersInjector.create(baseActivityMembersInjector,
				provideImageDownloaderProvider);
		// Services are not chained to any parent injector. Each one gets only the providers listed
		// in its own create call.
		this.registrationIntentServiceMembersInjector = RegistrationIntentService_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideAccountManagerProvider);
		this.userLocationServiceMembersInjector = UserLocationService_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider);
		// Placed after the Context, brand manager and Gson providers it needs. It comes before the
		// chat service, notification listener and chat fragment injectors that take it.
		this.provideNotificationHandlerProvider = ScopedProvider.create(NotificationHandlerModule_ProvideNotificationHandlerFactory.create(builder.notificationHandlerModule,
				providesApplicationContextProvider, provideAppBrandManagerProvider, provideGsonProvider));
		// ChatService and the chat fragments share this one scoped notification handler, along
		// with the shared account manager.
		this.chatServiceMembersInjector = ChatService_MembersInjector.create(MembersInjectors.noOp(),
				provideAccountManagerProvider, provideNotificationHandlerProvider);
		this.notificationListenerServiceMembersInjector = NotificationListenerService_MembersInjector.create(MembersInjectors.noOp(),
				provideNotificationHandlerProvider);
		// From here on, every fragment injector is chained to noOp, so only the fields listed for
		// each fragment are set. Because the providers are shared, NewsFeedFragment and
		// CommentsFragment, for example, see the same SharedPreferences and RequestManager
		// instances.
		this.newsFeedFragmentMembersInjector = NewsFeedFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider, provideAppBrandManagerProvider,
				provideAppSettingsManagerProvider, provideSharedPreferencesProvider, provideNavigationItemsOrderManagerProvider);
		this.userFeedFragmentMembersInjector = UserFeedFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideAppBrandManagerProvider, providesRequestManagerProvider);
		this.commentsFragmentMembersInjector = CommentsFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider, provideSharedPreferencesProvider);
		this.feedLikesFragmentMembersInjector = FeedLikesFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider);
		this.reportFeedFragmentMembersInjector = ReportFeedFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider);
		this.galleryAlbumsFragmentMembersInjector = GalleryAlbumsFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider, provideNavigationItemsOrderManagerProvider);
		this.galleryItemsFragmentMembersInjector = GalleryItemsFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider);
		this.galleryItemPagerFragmentMembersInjector = GalleryItemPagerFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideImageDownloaderProvider, provideAppBrandManagerProvider, provideAppSettingsManagerProvider,
				providesRequestManagerProvider);
		// Booking flow. The container fragment receives only navigation order, while the step
		// fragments receive request, account and image providers as listed. The service items and
		// schedule fragments get no injector at all, as their inject methods show.
		this.bookingFragmentMembersInjector = BookingFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideNavigationItemsOrderManagerProvider);
		this.bookingChooseStaffFragmentMembersInjector = BookingChooseStaffFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideAppBrandManagerProvider, providesRequestManagerProvider, provideImageDownloaderProvider);
		this.bookingServiceFragmentMembersInjector = BookingServiceFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider);
		this.bookingSummaryFragmentMembersInjector = BookingSummaryFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideAccountManagerProvider, provideImageDownloaderProvider);
		// The month pager and hour picker both receive only the request manager.
		this.monthViewPagerFragmentMembersInjector = MonthViewPagerFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider);
		this.hourPickerFragmentMembersInjector = HourPickerFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider);
		this.myProfileFragmentMembersInjector = MyProfileFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider, provideAppSettingsManagerProvider,
				provideNavigationItemsOrderManagerProvider);
		this.userProfileFragmentMembersInjector = UserProfileFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider);
		this.shopCategoriesFragmentMembersInjector = ShopCategoriesFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider, provideAppBrandManagerProvider,
				provideNavigationItemsOrderManagerProvider);
		// The product list and product details fragments both receive the shared cart manager, so
		// a product added from either one lands in the same cart instance that MenuActivity holds.
		this.productListFragmentMembersInjector = ProductListFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideAppBrandManagerProvider, providesRequestManagerProvider, provideImageDownloaderProvider, provideMyCartManagerProvider);
		this.productDetailsFragmentMembersInjector = ProductDetailsFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideImageDownloaderProvider, provideAppBrandManagerProvider, providesRequestManagerProvider, provideMyCartManagerProvider);
		this.myCartFragmentMembersInjector = MyCartFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideImageDownloaderProvider, provideAccountManagerProvider, provideCurrenciesManagerProvider);
		// The two checkout steps take different sets. The first takes delivery providers and the
		// request manager, and the second takes the shop schedule instead; both take settings and
		// the account manager.
		this.finalizePurchaseFragmentMembersInjector = FinalizePurchaseFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideAppSettingsManagerProvider, provideDeliveryProvidersManagerProvider, provideAccountManagerProvider,
				providesRequestManagerProvider);
		this.finalizePurchaseFragment2MembersInjector = FinalizePurchaseFragment2_MembersInjector.create(MembersInjectors.noOp(),
				provideAppSettingsManagerProvider, provideAccountManagerProvider, provideShopScheduleStorageProvider);
		this.myAccountFragmentMembersInjector = MyAccountFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideAccountManagerProvider, providesRequestManagerProvider);
		// The sign-in and login fragments receive the same pair of providers, request manager and
		// account manager.
		this.signInFragmentMembersInjector = SignInFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideAccountManagerProvider);
		this.loginFragmentMembersInjector = LoginFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideAccountManagerProvider);
		this.forgetPasswordFragmentMembersInjector = ForgetPasswordFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider);
		this.webSocialLoginFragmentMembersInjector = WebSocialLoginFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideAccountManagerProvider);
		this.userAccountFragmentMembersInjector = UserAccountFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider, provideAccountManagerProvider,
				provideCurrenciesManagerProvider, provideNavigationItemsOrderManagerProvider);
		this.mySettingsFragmentMembersInjector = MySettingsFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideAccountManagerProvider, provideCurrenciesManagerProvider);
		this.personalInfoSetterFragmentMembersInjector = PersonalInfoSetterFragment_MembersInjector.create(MembersInjectors.noOp(),
				provideAccountManagerProvider, providesRequestManagerProvider);
		this.chatHistoryFragmentMembersInjector = ChatHistoryFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider, provideNavigationItemsOrderManagerProvider,
				provideNotificationHandlerProvider);
		this.chatSearchFragmentMembersInjector = ChatSearchFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider);
		this.chatRoomFragmentMembersInjector = ChatRoomFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider, provideNotificationHandlerProvider);
		// Takes seven providers, the most of any fragment. It is also the only fragment that
		// receives the popup config, which otherwise only BaseActivity and MenuActivity receive.
		this.aboutUsFragmentMembersInjector = AboutUsFragment_MembersInjector.create(MembersInjectors.noOp(),
				providesRequestManagerProvider, provideImageDownloaderProvider, provideAppBrandManagerProvider,
				provideAppSettingsManagerProvider, provideSharePopupConfigProvider, provideNavigationItemsOrderManagerProvider,
				provideShopScheduleStorageProvider);
	}

	/**
	 * Java picks the overload from the argument's compile-time type. A MenuActivity held in a
	 * BaseActivity variable lands here and gets only the base fields.
	 */
	@Override
	public void inject(BaseActivity baseActivity) {
		baseActivityMembersInjector.injectMembers(baseActivity);
	}

	/**
	 * Receives the base fields plus the eleven menu providers, all through the chained injector
	 * built in initialize.
	 */
	@Override
	public void inject(MenuActivity activity) {
		menuActivityMembersInjector.injectMembers(activity);
	}

	/**
	 * Same chaining as the menu activity: base fields first, then the seven splash providers.
	 */
	@Override
	public void inject(SplashActivity activity) {
		splashActivityMembersInjector.injectMembers(activity);
	}

	/**
	 * Sets only the image downloader, because this injector's parent is noOp.
	 */
	@Override
	public void inject(FullscreenImageActivity fullscreenImageActivity) {
		fullscreenImageActivityMembersInjector.injectMembers(fullscreenImageActivity);
	}

	/**
	 * Chained to the base injector, so it gets the popup config and brand manager as well as the
	 * image downloader.
	 */
	@Override
	public void inject(FullscreenImageGalleryActivity activity) {
		fullscreenImageGalleryActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(FullscreenVideoPlayerActivity activity) {
		fullscreenVideoPlayerActivityMembersInjector.injectMembers(activity);
	}

	/**
	 * Receives the request manager and account manager only.
	 */
	@Override
	public void inject(RegistrationIntentService registrationIntentService) {
		registrationIntentServiceMembersInjector.injectMembers(registrationIntentService);
	}

	@Override
	public void inject(UserLocationService userLocationService) {
		userLocationServiceMembersInjector.injectMembers(userLocationService);
	}

	/**
	 * Receives the account manager and the same notification handler instance the chat fragments
	 * get.
	 */
	@Override
	public void inject(ChatService chatService) {
		chatServiceMembersInjector.injectMembers(chatService);
	}

	/**
	 * Receives only the shared notification handler.
	 */
	@Override
	public void inject(NotificationListenerService notificationListenerService) {
		notificationListenerServiceMembersInjector.injectMembers(notificationListenerService);
	}

	/**
	 * Receives six providers. SharedPreferences is the same instance the storage-backed managers
	 * were built from.
	 */
	@Override
	public void inject(NewsFeedFragment fragment) {
		newsFeedFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(UserFeedFragment fragment) {
		userFeedFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(CommentsFragment fragment) {
		commentsFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(FeedLikesFragment fragment) {
		feedLikesFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(ReportFeedFragment fragment) {
		reportFeedFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(GalleryAlbumsFragment fragment) {
		galleryAlbumsFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(GalleryItemsFragment fragment) {
		galleryItemsFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(GalleryItemPagerFragment fragment) {
		galleryItemPagerFragmentMembersInjector.injectMembers(fragment);
	}

	/**
	 * Receives only the navigation order manager.
	 */
	@Override
	public void inject(BookingFragment fragment) {
		bookingFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(BookingChooseStaffFragment fragment) {
		bookingChooseStaffFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(BookingServiceFragment fragment) {
		bookingServiceFragmentMembersInjector.injectMembers(fragment);
	}

	/**
	 * The noOp injector ignores its argument, so none of this fragment's fields are set by this
	 * call.
	 */
	@Override
	public void inject(BookingServiceItemsFragment fragment) {
		MembersInjectors.noOp().injectMembers(fragment);
	}

	/**
	 * Same as the service items fragment: the call sets no fields.
	 */
	@Override
	public void inject(BookingScheduleFragment fragment) {
		MembersInjectors.noOp().injectMembers(fragment);
	}

	/**
	 * Receives the request manager, account manager and image downloader.
	 */
	@Override
	public void inject(BookingSummaryFragment fragment) {
		bookingSummaryFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(MonthViewPagerFragment fragment) {
		monthViewPagerFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(HourPickerFragment fragment) {
		hourPickerFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(MyProfileFragment fragment) {
		myProfileFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(UserProfileFragment fragment) {
		userProfileFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(ShopCategoriesFragment fragment) {
		shopCategoriesFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(ProductListFragment fragment) {
		productListFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(ProductDetailsFragment fragment) {
		productDetailsFragmentMembersInjector.injectMembers(fragment);
	}

	/**
	 * Receives the image downloader, account manager and currencies manager, but not the cart
	 * manager provider.
	 */
	@Override
	public void inject(MyCartFragment fragment) {
		myCartFragmentMembersInjector.injectMembers(fragment);
	}

	/**
	 * First checkout step: settings, delivery providers, account manager and request manager.
	 */
	@Override
	public void inject(FinalizePurchaseFragment fragment) {
		finalizePurchaseFragmentMembersInjector.injectMembers(fragment);
	}

	/**
	 * Second checkout step: settings, account manager and shop schedule storage.
	 */
	@Override
	public void inject(FinalizePurchaseFragment2 fragment) {
		finalizePurchaseFragment2MembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(MyAccountFragment fragment) {
		myAccountFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(SignInFragment fragment) {
		signInFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(LoginFragment fragment) {
		loginFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(ForgetPasswordFragment fragment) {
		forgetPasswordFragmentMembersInjector.injectMembers(fragment);
	}

	/**
	 * Receives only the account manager.
	 */
	@Override
	public void inject(WebSocialLoginFragment webSocialLoginFragment) {
		webSocialLoginFragmentMembersInjector.injectMembers(webSocialLoginFragment);
	}

	@Override
	public void inject(UserAccountFragment fragment) {
		userAccountFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(MySettingsFragment fragment) {
		mySettingsFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(PersonalInfoSetterFragment fragment) {
		personalInfoSetterFragmentMembersInjector.injectMembers(fragment);
	}

	/**
	 * Receives four providers, including the shared notification handler.
	 */
	@Override
	public void inject(ChatHistoryFragment fragment) {
		chatHistoryFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(ChatSearchFragment fragment) {
		chatSearchFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(ChatRoomFragment fragment) {
		chatRoomFragmentMembersInjector.injectMembers(fragment);
	}

	/**
	 * Receives the seven providers wired at the end of initialize.
	 */
	@Override
	public void inject(AboutUsFragment fragment) {
		aboutUsFragmentMembersInjector.injectMembers(fragment);
	}

	/**
	 * Collects module objects before construction. Each setter rejects null with a
	 * NullPointerException naming the module, so a module field is either unset (null) or holds an
	 * object the caller supplied.
	 */
	public static final class Builder {
		/**
		 * The only module without a default. build throws if it was never set, because both the
		 * Application and the Context providers come from it.
		 */
		private AppModule appModule;
		private AccountManagerModule accountManagerModule;
		/**
		 * Shared by six factories (Gson, cache, client, Retrofit, Picasso, image downloader), so
		 * one override changes the whole network and image stack.
		 */
		private RestModule restModule;
		private RequestManagerModule requestManagerModule;
		private AppBrandManagerModule appBrandManagerModule;
		private AppSettingsManagerModule appSettingsManagerModule;
		private ServerApiModule serverApiModule;
		private SharedPreferencesModule sharedPreferencesModule;
		private MarketingPopupConfigModule marketingPopupConfigModule;
		private NavigationItemsOrderManagerModule navigationItemsOrderManagerModule;
		private ShopScheduleStorageModule shopScheduleStorageModule;
		private DeliveryProviderManagerModule deliveryProviderManagerModule;
		private MyCartManagerModule myCartManagerModule;
		private CurrenciesModule currenciesModule;
		private NotificationHandlerModule notificationHandlerModule;
		
		/**
		 * Reached only through DaggerInjector.builder().
		 */
		private Builder() {
		}

		/**
		 * Fills each unset module with a new default, checks appModule, then constructs the
		 * injector. Defaults are stored back in the builder, so a second build call reuses the
		 * same module objects but still creates a new DaggerInjector with fresh scoped providers,
		 * and thus a second, separate set of shared instances.
		 */
		public Injector build() {
			if (accountManagerModule == null) {
				this.accountManagerModule = new AccountManagerModule();
			}
			if (appBrandManagerModule == null) {
				this.appBrandManagerModule = new AppBrandManagerModule();
			}
			if (appSettingsManagerModule == null) {
				this.appSettingsManagerModule = new AppSettingsManagerModule();
			}
			if (marketingPopupConfigModule == null) {
				this.marketingPopupConfigModule = new MarketingPopupConfigModule();
			}
			if (navigationItemsOrderManagerModule == null) {
				this.navigationItemsOrderManagerModule = new NavigationItemsOrderManagerModule();
			}
			if (deliveryProviderManagerModule == null) {
				this.deliveryProviderManagerModule = new DeliveryProviderManagerModule();
			}
			// Checked after six defaults have already been assigned, so a failing call still
			// leaves those defaults in the builder. A later build, once appModule is set, reuses
			// them.
			if (appModule == null) {
				throw new IllegalStateException("appModule must be set");
			}
			if (requestManagerModule == null) {
				this.requestManagerModule = new RequestManagerModule();
			}
			if (restModule == null) {
				this.restModule = new RestModule();
			}
			if (serverApiModule == null) {
				this.serverApiModule = new ServerApiModule();
			}
			if (sharedPreferencesModule == null) {
				this.sharedPreferencesModule = new SharedPreferencesModule();
			}
			if (shopScheduleStorageModule == null) {
				this.shopScheduleStorageModule = new ShopScheduleStorageModule();
			}
			if (myCartManagerModule == null) {
				this.myCartManagerModule = new MyCartManagerModule();
			}
			if (currenciesModule == null) {
				this.currenciesModule = new CurrenciesModule();
			}
			if (notificationHandlerModule == null) {
				this.notificationHandlerModule = new NotificationHandlerModule();
			}
			// Passes the builder itself, and the constructor reads the module fields directly.
			return new DaggerInjector(this);
		}

		/**
		 * Returns this so calls can be chained. Passing null throws at once instead of letting
		 * build substitute a default.
		 */
		public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
			if (accountManagerModule == null) {
				throw new NullPointerException("accountManagerModule");
			}
			this.accountManagerModule = accountManagerModule;
			return this;
		}

		public Builder appBrandManagerModule(AppBrandManagerModule appBrandManagerModule) {
			if (appBrandManagerModule == null) {
				throw new NullPointerException("appBrandManagerModule");
			}
			this.appBrandManagerModule = appBrandManagerModule;
			return this;
		}

		public Builder appSettingsManagerModule(AppSettingsManagerModule appSettingsManagerModule) {
			if (appSettingsManagerModule == null) {
				throw new NullPointerException("appSettingsManagerModule");
			}
			this.appSettingsManagerModule = appSettingsManagerModule;
			return this;
		}

		public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
			if (marketingPopupConfigModule == null) {
				throw new NullPointerException("marketingPopupConfigModule");
			}
			this.marketingPopupConfigModule = marketingPopupConfigModule;
			return this;
		}

		public Builder navigationItemsOrderManagerModule(NavigationItemsOrderManagerModule navigationItemsOrderManagerModule) {
			if (navigationItemsOrderManagerModule == null) {
				throw new NullPointerException("navigationItemsOrderManagerModule");
			}
			this.navigationItemsOrderManagerModule = navigationItemsOrderManagerModule;
			return this;
		}

		public Builder deliveryProviderManagerModule(DeliveryProviderManagerModule deliveryProviderManagerModule) {
			if (deliveryProviderManagerModule == null) {
				throw new NullPointerException("deliveryProviderManagerModule");
			}
			this.deliveryProviderManagerModule = deliveryProviderManagerModule;
			return this;
		}

		/**
		 * The one setter callers must invoke before build.
		 */
		public Builder appModule(AppModule appModule) {
			if (appModule == null) {
				throw new NullPointerException("appModule");
			}
			this.appModule = appModule;
			return this;
		}

		public Builder requestManagerModule(RequestManagerModule requestManagerModule) {
			if (requestManagerModule == null) {
				throw new NullPointerException("requestManagerModule");
			}
			this.requestManagerModule = requestManagerModule;
			return this;
		}

		public Builder restModule(RestModule restModule) {
			if (restModule == null) {
				throw new NullPointerException("restModule");
			}
			this.restModule = restModule;
			return this;
		}

		public Builder serverApiModule(ServerApiModule serverApiModule) {
			if (serverApiModule == null) {
				throw new NullPointerException("serverApiModule");
			}
			this.serverApiModule = serverApiModule;
			return this;
		}

		/**
		 * Replacing this module changes the SharedPreferences shared by every storage-backed
		 * manager and by the injectors that take it directly.
		 */
		public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
			if (sharedPreferencesModule == null) {
				throw new NullPointerException("sharedPreferencesModule");
			}
			this.sharedPreferencesModule = sharedPreferencesModule;
			return this;
		}

		public Builder shopScheduleStorageModule(ShopScheduleStorageModule shopScheduleStorageModule) {
			if (shopScheduleStorageModule == null) {
				throw new NullPointerException("shopScheduleStorageModule");
			}
			this.shopScheduleStorageModule = shopScheduleStorageModule;
			return this;
		}

		public Builder myCartManagerModule(MyCartManagerModule myCartManagerModule) {
			if (myCartManagerModule == null) {
				throw new NullPointerException("myCartManagerModule");
			}
			this.myCartManagerModule = myCartManagerModule;
			return this;
		}

		public Builder currenciesModule(CurrenciesModule currenciesModule) {
			if (currenciesModule == null) {
				throw new NullPointerException("currenciesModule");
			}
			this.currenciesModule = currenciesModule;
			return this;
		}

		/**
		 * The module set here backs the single notification handler shared by ChatService, the
		 * notification listener and the chat fragments.
		 */
		public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
			if (notificationHandlerModule == null) {
				throw new NullPointerException("notificationHandlerModule");
			}
			this.notificationHandlerModule = notificationHandlerModule;
			return this;
		}
	}
}
