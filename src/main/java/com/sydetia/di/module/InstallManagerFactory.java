/*
 * Dagger Factory that collects the four dependencies of an InstallManager from their providers and
 * passes them to DataModule.provideInstallManager. The providers are asked again on every get, in
 * the order application, API service, token store, user prefs. Whether the manager shares its
 * store and prefs with other objects therefore depends on how those providers are scoped.
 */
package com.sydetia.di.module;

import android.app.Application;
import com.sydetia.InstallManager;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import dagger.internal.Factory;
import in.sydetia.api.ApiService;
import javax.inject.Provider;

/**
 * Gets an InstallManager from DataModule.provideInstallManager on each call.
 */
public final class InstallManagerFactory implements Factory<InstallManager> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<OAuthTokenStore> tokenStoreProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  public InstallManagerFactory(DataModule module, Provider<Application> applicationProvider, Provider<ApiService> apiServiceProvider, Provider<OAuthTokenStore> tokenStoreProvider, Provider<UserPrefs> userPrefsProvider) {
    // These asserts only check when assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public InstallManager get() {
    // Each call builds a new InstallManager through the module.
    return module.provideInstallManager(applicationProvider.get(), apiServiceProvider.get(), tokenStoreProvider.get(), userPrefsProvider.get());
  }

  /**
   * Static entry point that takes the same arguments as the constructor.
   */
  public static Factory<InstallManager> create(DataModule module, Provider<Application> applicationProvider, Provider<ApiService> apiServiceProvider, Provider<OAuthTokenStore> tokenStoreProvider, Provider<UserPrefs> userPrefsProvider) {
    return new InstallManagerFactory(module, applicationProvider, apiServiceProvider, tokenStoreProvider, userPrefsProvider);
  }
}
