/*
 * Dagger members injector that fills the fragment's two @Inject fields. injectMembers runs the
 * DialogFragment injector first, then takes one value from each Provider. The static create method
 * wires the three collaborators into a new instance.
 */
package com.ralvevex.app1298.fragments.account;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalInfoSetterFragment_MembersInjector implements MembersInjector<PersonalInfoSetterFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public PersonalInfoSetterFragment_MembersInjector(MembersInjector<DialogFragment> supertypeInjector, Provider<AccountManager> mAccountManagerProvider, Provider<RequestManager> mRequestManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(PersonalInfoSetterFragment instance) {  
    // A null fragment fails immediately with a clear message, before the supertype injector is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so superclass members are set before this class's fields.
    supertypeInjector.injectMembers(instance);
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<PersonalInfoSetterFragment> create(MembersInjector<DialogFragment> supertypeInjector, Provider<AccountManager> mAccountManagerProvider, Provider<RequestManager> mRequestManagerProvider) {  
     return new PersonalInfoSetterFragment_MembersInjector(supertypeInjector, mAccountManagerProvider, mRequestManagerProvider);
  }
}
