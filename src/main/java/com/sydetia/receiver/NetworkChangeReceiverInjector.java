/*
 * Dagger members injector that sets the preferences field of NetworkChangeReceiver from its
 * provider. The receiver invokes it through the app component at the start of each onReceive.
 */
package com.sydetia.receiver;

import com.sydetia.util.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NetworkChangeReceiverInjector implements MembersInjector<NetworkChangeReceiver> {
  private final Provider<UserPrefs> preferencesProvider;

  public NetworkChangeReceiverInjector(Provider<UserPrefs> preferencesProvider) {  
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;  
  }

  public static MembersInjector<NetworkChangeReceiver> create(Provider<UserPrefs> preferencesProvider) {  
    return new NetworkChangeReceiverInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(NetworkChangeReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the package-private field directly, and it needs a fresh provider lookup on every
    // call.
    instance.preferences = preferencesProvider.get();
  }

}
