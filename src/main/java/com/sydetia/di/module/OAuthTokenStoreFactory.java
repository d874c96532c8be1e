/*
 * Dagger Factory that passes the UserPrefs from its provider to DataModule.provideTokenStore. That
 * method wraps the prefs in a new OAuthTokenStore on every get.
 */
package com.sydetia.di.module;

import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Gets an OAuthTokenStore from DataModule.provideTokenStore on each call.
 */
public final class OAuthTokenStoreFactory implements Factory<OAuthTokenStore> {
  private final DataModule module;

  private final Provider<UserPrefs> userPrefsProvider;

  public OAuthTokenStoreFactory(DataModule module, Provider<UserPrefs> userPrefsProvider) {
    assert module != null;
    this.module = module;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public OAuthTokenStore get() {
    // The prefs are fetched from the provider again on each call.
    return module.provideTokenStore(userPrefsProvider.get());
  }

  public static Factory<OAuthTokenStore> create(DataModule module, Provider<UserPrefs> userPrefsProvider) {
    return new OAuthTokenStoreFactory(module, userPrefsProvider);
  }
}
