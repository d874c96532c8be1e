package com.sydetia;

import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills a SplashScreenActivity. The InstallManager goes into settingsLoader and the UserPrefs into
 * preferences.
 */
public final class SplashScreenActivity_MembersInjector
    implements MembersInjector<SplashScreenActivity> {
  private final Provider<InstallManager> appStateProvider;

  private final Provider<UserPrefs> repositoryProvider;

  public SplashScreenActivity_MembersInjector(
      Provider<InstallManager> appStateProvider,
      Provider<UserPrefs> repositoryProvider) {
    // These asserts run only when assertions are enabled. A null provider otherwise throws during
    // injection.
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<InstallManager> appStateProvider,
      Provider<UserPrefs> repositoryProvider) {
    return new SplashScreenActivity_MembersInjector(appStateProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // Null is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsLoader = appStateProvider.get();
    instance.preferences = repositoryProvider.get();
  }
}
