/*
 * Dagger Factory whose get returns the OAuthTokenStore from its provider, typed as SessionManager,
 * because provideSessionManager returns its argument unchanged.
 */
package com.sydetia.di.module;

import com.sydetia.util.OAuthTokenStore;
import dagger.internal.Factory;
import in.sydetia.SessionManager;
import javax.inject.Provider;

/**
 * Gets a SessionManager from DataModule.provideSessionManager on each call.
 */
public final class SessionManagerFactory implements Factory<SessionManager> {
  private final DataModule module;

  private final Provider<OAuthTokenStore> tokenStoreProvider;

  public SessionManagerFactory(DataModule module, Provider<OAuthTokenStore> tokenStoreProvider) {
    assert module != null;
    this.module = module;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public SessionManager get() {
    // The session is whatever store the provider hands out, so a singleton store also means a
    // single session.
    return module.provideSessionManager(tokenStoreProvider.get());
  }

  public static Factory<SessionManager> create(DataModule module, Provider<OAuthTokenStore> tokenStoreProvider) {
    return new SessionManagerFactory(module, tokenStoreProvider);
  }
}
