/*
 * Dagger Factory that passes the token store from its provider to DataModule.provideApiService.
 * That method builds a new service through ApiClient on every get.
 */
package com.sydetia.di.module;

import com.sydetia.util.OAuthTokenStore;
import dagger.internal.Factory;
import in.sydetia.api.ApiService;
import javax.inject.Provider;

/**
 * Gets an ApiService from DataModule.provideApiService on each call.
 */
public final class ApiServiceFactory implements Factory<ApiService> {
  private final DataModule module;

  private final Provider<OAuthTokenStore> tokenStoreProvider;

  public ApiServiceFactory(DataModule module, Provider<OAuthTokenStore> tokenStoreProvider) {
    assert module != null;
    this.module = module;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public ApiService get() {
    // The provider is asked again on each call, so which store the service reads depends on how
    // that provider is scoped.
    return module.provideApiService(tokenStoreProvider.get());
  }

  public static Factory<ApiService> create(DataModule module, Provider<OAuthTokenStore> tokenStoreProvider) {
    return new ApiServiceFactory(module, tokenStoreProvider);
  }
}
