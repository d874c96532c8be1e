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
  private final Provider<InstallManager> installManagerProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  public SplashScreenActivity_MembersInjector(
      Provider<InstallManager> installManagerProvider,
      Provider<UserPrefs> userPrefsProvider) {
    // These asserts run only when assertions are enabled. A null provider otherwise throws during
    // injection.
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<InstallManager> installManagerProvider,
      Provider<UserPrefs> userPrefsProvider) {
    return new SplashScreenActivity_MembersInjector(installManagerProvider, userPrefsProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // Null is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsLoader = installManagerProvider.get();
    instance.preferences = userPrefsProvider.get();
  }
}
