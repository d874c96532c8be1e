/*
 * Dagger members injector that fills the two dependency fields of MyGcmListenerService from their
 * providers. The service triggers it through its app component at the start of each received
 * message.
 */
package com.sydetia.gcm;

import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyGcmListenerServiceInjector implements MembersInjector<MyGcmListenerService> {
  private final Provider<UserPrefs> preferencesProvider;
  private final Provider<OAuthTokenStore> tokenStoreProvider;

  public MyGcmListenerServiceInjector(Provider<UserPrefs> preferencesProvider, Provider<OAuthTokenStore> tokenStoreProvider) {  
    // These asserts take effect only when assertions are enabled. Otherwise a null provider is
    // accepted here and fails only at get().
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;  
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;  
  }

  public static MembersInjector<MyGcmListenerService> create(Provider<UserPrefs> preferencesProvider, Provider<OAuthTokenStore> tokenStoreProvider) {  
    return new MyGcmListenerServiceInjector(preferencesProvider, tokenStoreProvider);
  }

  @Override
  public void injectMembers(MyGcmListenerService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again. Whether the same objects come back depends on how the
    // providers are scoped.
    instance.preferences = preferencesProvider.get();
    instance.tokenStore = tokenStoreProvider.get();
  }

}
