package com.sydetia.di.module;

import com.sydetia.util.OAuthTokenStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
    return Preconditions.checkNotNull(module.provideSessionManager(tokenStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionManager> create(DataModule module, Provider<OAuthTokenStore> tokenStoreProvider) {
    return new SessionManagerFactory(module, tokenStoreProvider);
  }
}
