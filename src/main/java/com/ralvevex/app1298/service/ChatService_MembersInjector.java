/*
 * Dagger members injector for the chat service: it runs the supertype injector first and then sets
 * the account manager and notification handler fields from their providers. The static factory
 * builds it from the three dependencies.
 */
package com.ralvevex.app1298.service;

import android.app.Service;

import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.notifications.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatService_MembersInjector implements MembersInjector<ChatService> {

    private final MembersInjector<Service> supertypeInjector;
    private final Provider<AccountManager> mAccountManagerProvider;
    private final Provider<NotificationHandler> mNotificationHandlerProvider;

    public ChatService_MembersInjector(MembersInjector<Service> supertypeInjector,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<NotificationHandler> mNotificationHandlerProvider) {
        // These null checks run only when Java assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mAccountManagerProvider != null;
        this.mAccountManagerProvider = mAccountManagerProvider;
        assert mNotificationHandlerProvider != null;
        this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    }

    @Override
    public void injectMembers(ChatService instance) {
        // A null target is rejected with an explicit exception instead of failing on field access.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Supertype members are injected before this class's own fields.
            supertypeInjector.injectMembers(instance);
            // A value is taken from each provider at injection time; whether it is shared depends
            // on the provider's scope.
            instance.mAccountManager = mAccountManagerProvider.get();
            instance.mNotificationHandler = mNotificationHandlerProvider.get();
        }
    }

    public static MembersInjector<ChatService> create(MembersInjector<Service> supertypeInjector,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<NotificationHandler> mNotificationHandlerProvider) {
        return new ChatService_MembersInjector(supertypeInjector, mAccountManagerProvider,
                mNotificationHandlerProvider);
    }
}
