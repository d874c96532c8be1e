package com.sydetia;

import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import in.sydetia.presenter.LanguageLoader;
import javax.inject.Provider;

/**
 * Fills eight fields of a MainActivity from six providers. UserPrefs feeds both appConfig and
 * preferences, and OAuthTokenStore feeds both userSession and userStore.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<InstallManager> appStateProvider;

  private final Provider<UserPrefs> repositoryProvider;

  private final Provider<OAuthTokenStore> settingsProvider;

  private final Provider<EventTracker> analyticsProvider;

  private final Provider<BranchShareHelper> navigationProvider;

  private final Provider<LanguageLoader> languageLoaderProvider;

  public MainActivity_MembersInjector(
      Provider<InstallManager> appStateProvider,
      Provider<UserPrefs> repositoryProvider,
      Provider<OAuthTokenStore> settingsProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> navigationProvider,
      Provider<LanguageLoader> languageLoaderProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider surfaces as a
    // NullPointerException during injection.
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert languageLoaderProvider != null;
    this.languageLoaderProvider = languageLoaderProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<InstallManager> appStateProvider,
      Provider<UserPrefs> repositoryProvider,
      Provider<OAuthTokenStore> settingsProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> navigationProvider,
      Provider<LanguageLoader> languageLoaderProvider) {
    return new MainActivity_MembersInjector(
        appStateProvider,
        repositoryProvider,
        settingsProvider,
        analyticsProvider,
        navigationProvider,
        languageLoaderProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A get() that throws leaves the earlier fields set and the later ones unchanged.
    instance.installManager = appStateProvider.get();
    instance.appConfig = repositoryProvider.get();
    instance.userSession = settingsProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.shareHelper = navigationProvider.get();
    instance.languagePresenter = languageLoaderProvider.get();
    // This is a second get() on the provider behind appConfig. The two fields share one object
    // only if that provider returns the same instance each time.
    instance.preferences = repositoryProvider.get();
    // In the same way, userStore and userSession come from two separate get() calls on
    // settingsProvider.
    instance.userStore = settingsProvider.get();
  }
}
