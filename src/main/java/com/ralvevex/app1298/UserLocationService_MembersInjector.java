/*
 * Fills UserLocationService's injected field. The supertype injector runs first, for the Service
 * part, and then one RequestManager taken from the provider is stored in mRequestManager.
 */
package com.ralvevex.app1298;

import android.app.Service;

import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets mRequestManager on UserLocationService.
 */
public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {

    private final MembersInjector<Service> supertypeInjector;
    private final Provider<RequestManager> mRequestManagerProvider;

    public UserLocationService_MembersInjector(MembersInjector<Service> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider fails
        // later, in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mRequestManagerProvider != null;
        this.mRequestManagerProvider = mRequestManagerProvider;
    }

    @Override
    public void injectMembers(UserLocationService instance) {
        if (instance == null) {
            // A null target fails at once, before any provider is asked.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.mRequestManager = mRequestManagerProvider.get();
    }

    public static MembersInjector<UserLocationService> create(MembersInjector<Service> supertypeInjector,
            Provider<RequestManager> mRequestManagerProvider) {
        // A static factory equal to the constructor, so callers can obtain the injector as a
        // MembersInjector.
        return new UserLocationService_MembersInjector(supertypeInjector, mRequestManagerProvider);
    }
}
