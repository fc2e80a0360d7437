/*
 * Fills the four injected fields of ChatHistoryFragment. injectMembers rejects a null instance
 * with NullPointerException, runs the Fragment supertype injector first, then sets each field from
 * its own provider, calling get() once per field per call. Whether two injections share an object
 * depends on what each provider's get() returns. create is a static factory that passes its
 * arguments straight to the constructor.
 */
package com.ralvevex.app1298.fragments.chat;

import android.support.v4.app.Fragment;

import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.notifications.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatHistoryFragment_MembersInjector
    implements MembersInjector<ChatHistoryFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  /**
   * Each assert checks a provider for null only when assertions are enabled; otherwise a null
   * provider is stored and fails later, at its get() in injectMembers.
   */
  public ChatHistoryFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(ChatHistoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Fragment supertype is injected before this class's own fields, so inherited members are
    // set first.
    supertypeInjector.injectMembers(instance);
    // The four fields are set in declaration order, and a provider that throws leaves the later
    // fields unset.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  /**
   * Takes the same five arguments in the same order as the constructor, so callers can build the
   * injector without naming the class.
   */
  public static MembersInjector<ChatHistoryFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new ChatHistoryFragment_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider, mNavigationItemsOrderManagerProvider, mNotificationHandlerProvider);
  }
}
