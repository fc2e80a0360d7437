/*
 * Supplies the NotificationHandler field of a NotificationListenerService, after the
 * GcmListenerService supertype injector has run on the same instance.
 */
package com.ralvevex.app1298.gcm;

import com.ralvevex.app1298.components.notifications.NotificationHandler;
import com.google.android.gms.gcm.GcmListenerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListenerService_MembersInjector
    implements MembersInjector<NotificationListenerService> {
  private final MembersInjector<GcmListenerService> supertypeInjector;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public NotificationListenerService_MembersInjector(
      MembersInjector<GcmListenerService> supertypeInjector,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    // These null checks take effect only when assertions are enabled at run time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(NotificationListenerService instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is set by package-level access, and the handler is fetched from the provider on
    // each call, so injecting a second time can replace it.
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static MembersInjector<NotificationListenerService> create(
      MembersInjector<GcmListenerService> supertypeInjector,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new NotificationListenerService_MembersInjector(
        supertypeInjector, mNotificationHandlerProvider);
  }
}
