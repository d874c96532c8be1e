/*
 * Holds an InstallManager provider and a UserPrefs provider. On each injectMembers call it writes
 * their values into a SplashScreenActivity's settingsLoader and preferences fields.
 */
package com.sydetia;

import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector
    implements MembersInjector<SplashScreenActivity> {
  private final Provider<InstallManager> settingsLoaderProvider;

  private final Provider<UserPrefs> preferencesProvider;

  public SplashScreenActivity_MembersInjector(
      Provider<InstallManager> settingsLoaderProvider,
      Provider<UserPrefs> preferencesProvider) {
    // Checked only when assertions are on; otherwise a null provider is stored and throws at get()
    // during injection.
    assert settingsLoaderProvider != null;
    this.settingsLoaderProvider = settingsLoaderProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<InstallManager> settingsLoaderProvider,
      Provider<UserPrefs> preferencesProvider) {
    return new SplashScreenActivity_MembersInjector(settingsLoaderProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // settingsLoader receives the InstallManager value and is filled before preferences.
    instance.settingsLoader = settingsLoaderProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
