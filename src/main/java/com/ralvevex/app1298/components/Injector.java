/*
 * Dagger component that ties the listed modules together and injects fields into the app's
 * activities, fragments and services. Each inject method takes one concrete class: a caller passes
 * itself in, and Dagger fills that class's @Inject fields from the bindings in these modules.
 * Because the component is @Singleton, each @Singleton-provided manager is created once per
 * component instance. Every object injected through that same instance shares it, so the stored
 * account, the cached navigation items and the delivery providers look the same on every screen. A
 * dependency with no binding in these modules fails at build time.
 */
package com.ralvevex.app1298.components;

import com.ralvevex.app1298.UserLocationService;
import com.ralvevex.app1298.activities.BaseActivity;
import com.ralvevex.app1298.activities.FullscreenImageActivity;
import com.ralvevex.app1298.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app1298.activities.FullscreenVideoPlayerActivity;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.activities.SplashActivity;
import com.ralvevex.app1298.components.modules.AccountManagerModule;
import com.ralvevex.app1298.components.modules.AppBrandManagerModule;
import com.ralvevex.app1298.components.modules.AppModule;
import com.ralvevex.app1298.components.modules.AppSettingsManagerModule;
import com.ralvevex.app1298.components.modules.CurrenciesModule;
import com.ralvevex.app1298.components.modules.DeliveryProviderManagerModule;
import com.ralvevex.app1298.components.modules.MarketingPopupConfigModule;
import com.ralvevex.app1298.components.modules.MyCartManagerModule;
import com.ralvevex.app1298.components.modules.NavigationItemsOrderManagerModule;
import com.ralvevex.app1298.components.modules.NotificationHandlerModule;
import com.ralvevex.app1298.components.modules.RequestManagerModule;
import com.ralvevex.app1298.components.modules.RestModule;
import com.ralvevex.app1298.components.modules.ServerApiModule;
import com.ralvevex.app1298.components.modules.SharedPreferencesModule;
import com.ralvevex.app1298.components.modules.ShopScheduleStorageModule;
import com.ralvevex.app1298.fragments.AboutUsFragment;
import com.ralvevex.app1298.fragments.account.ForgetPasswordFragment;
import com.ralvevex.app1298.fragments.account.LoginFragment;
import com.ralvevex.app1298.fragments.account.MyAccountFragment;
import com.ralvevex.app1298.fragments.account.MySettingsFragment;
import com.ralvevex.app1298.fragments.account.PersonalInfoSetterFragment;
import com.ralvevex.app1298.fragments.account.SignInFragment;
import com.ralvevex.app1298.fragments.account.UserAccountFragment;
import com.ralvevex.app1298.fragments.account.WebSocialLoginFragment;
import com.ralvevex.app1298.fragments.booking.BookingChooseStaffFragment;
import com.ralvevex.app1298.fragments.booking.BookingFragment;
import com.ralvevex.app1298.fragments.booking.BookingScheduleFragment;
import com.ralvevex.app1298.fragments.booking.BookingServiceFragment;
import com.ralvevex.app1298.fragments.booking.BookingServiceItemsFragment;
import com.ralvevex.app1298.fragments.booking.BookingSummaryFragment;
import com.ralvevex.app1298.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app1298.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app1298.fragments.chat.ChatHistoryFragment;
import com.ralvevex.app1298.fragments.chat.ChatRoomFragment;
import com.ralvevex.app1298.fragments.chat.ChatSearchFragment;
import com.ralvevex.app1298.fragments.feed.CommentsFragment;
import com.ralvevex.app1298.fragments.feed.FeedLikesFragment;
import com.ralvevex.app1298.fragments.feed.NewsFeedFragment;
import com.ralvevex.app1298.fragments.feed.ReportFeedFragment;
import com.ralvevex.app1298.fragments.feed.UserFeedFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryAlbumsFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryItemsFragment;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment;
import com.ralvevex.app1298.fragments.profile.UserProfileFragment;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment;
import com.ralvevex.app1298.fragments.shop.FinalizePurchaseFragment2;
import com.ralvevex.app1298.fragments.shop.MyCartFragment;
import com.ralvevex.app1298.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app1298.fragments.shop.ProductListFragment;
import com.ralvevex.app1298.fragments.shop.ShopCategoriesFragment;
import com.ralvevex.app1298.gcm.NotificationListenerService;
import com.ralvevex.app1298.gcm.RegistrationIntentService;
import com.ralvevex.app1298.service.ChatService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AccountManagerModule.class, AppBrandManagerModule.class, AppSettingsManagerModule.class,
        MarketingPopupConfigModule.class, NavigationItemsOrderManagerModule.class, DeliveryProviderManagerModule.class,
        AppModule.class, RequestManagerModule.class, RestModule.class, ServerApiModule.class,
        SharedPreferencesModule.class, ShopScheduleStorageModule.class, MyCartManagerModule.class,
        CurrenciesModule.class, NotificationHandlerModule.class})
public interface Injector {
    // The service's injected fields stay null until it passes itself to this method; the same
    // holds for every target below.
    void inject(UserLocationService service);

    // Global activities
    void inject(BaseActivity activity);

    // Each activity gets its own method even when it extends BaseActivity, because injecting
    // through the BaseActivity method fills only the fields BaseActivity and its superclasses
    // declare.
    void inject(FullscreenImageActivity activity);

    void inject(FullscreenImageGalleryActivity activity);

    void inject(FullscreenVideoPlayerActivity activity);

    void inject(MenuActivity activity);

    void inject(SplashActivity activity);

    // Fragments
    void inject(AboutUsFragment fragment);

    // All methods share the name inject, so Java picks the overload by the argument's compile-time
    // type. An argument typed as plain Fragment matches none of them and does not compile.
    void inject(ForgetPasswordFragment fragment);

    // A new fragment with @Inject fields needs its own method here; without one it cannot receive
    // its fields from this component.
    void inject(LoginFragment fragment);

    void inject(MyAccountFragment fragment);

    void inject(MySettingsFragment fragment);

    void inject(PersonalInfoSetterFragment fragment);

    void inject(SignInFragment fragment);

    void inject(UserAccountFragment fragment);

    void inject(WebSocialLoginFragment fragment);

    void inject(BookingChooseStaffFragment fragment);

    void inject(BookingFragment fragment);

    void inject(BookingScheduleFragment fragment);

    void inject(BookingServiceFragment fragment);

    void inject(BookingServiceItemsFragment fragment);

    void inject(BookingSummaryFragment fragment);

    void inject(HourPickerFragment fragment);

    void inject(MonthViewPagerFragment fragment);

    void inject(ChatHistoryFragment fragment);

    void inject(ChatRoomFragment fragment);

    void inject(ChatSearchFragment fragment);

    void inject(CommentsFragment fragment);

    void inject(FeedLikesFragment fragment);

    void inject(NewsFeedFragment fragment);

    void inject(ReportFeedFragment fragment);

    void inject(UserFeedFragment fragment);

    void inject(GalleryAlbumsFragment fragment);

    void inject(GalleryItemPagerFragment fragment);

    void inject(GalleryItemsFragment fragment);

    void inject(MyProfileFragment fragment);

    void inject(UserProfileFragment fragment);

    // FinalizePurchaseFragment2 and FinalizePurchaseFragment are separate parameter types, so each
    // gets its own overload and only the fields its own class chain declares.
    void inject(FinalizePurchaseFragment2 fragment);

    void inject(FinalizePurchaseFragment fragment);

    void inject(MyCartFragment fragment);

    void inject(ProductDetailsFragment fragment);

    void inject(ProductListFragment fragment);

    // A fragment held through a superclass reference must be cast to its concrete type before
    // calling inject.
    void inject(ShopCategoriesFragment fragment);

    // Services
    void inject(NotificationListenerService service);

    // When injected by the same component instance, these services receive the same singleton
    // instances as the activities and fragments.
    void inject(RegistrationIntentService service);

    void inject(ChatService chatService);
}
