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
  private final Provider<InstallManager> installManagerProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  private final Provider<OAuthTokenStore> tokenStoreProvider;

  private final Provider<EventTracker> analyticsProvider;

  private final Provider<BranchShareHelper> shareHelperProvider;

  private final Provider<LanguageLoader> languagePresenterProvider;

  public MainActivity_MembersInjector(
      Provider<InstallManager> installManagerProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> shareHelperProvider,
      Provider<LanguageLoader> languagePresenterProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider surfaces as a
    // NullPointerException during injection.
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
    assert languagePresenterProvider != null;
    this.languagePresenterProvider = languagePresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<InstallManager> installManagerProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> shareHelperProvider,
      Provider<LanguageLoader> languagePresenterProvider) {
    return new MainActivity_MembersInjector(
        installManagerProvider,
        userPrefsProvider,
        tokenStoreProvider,
        analyticsProvider,
        shareHelperProvider,
        languagePresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A get() that throws leaves the earlier fields set and the later ones unchanged.
    instance.installManager = installManagerProvider.get();
    instance.appConfig = userPrefsProvider.get();
    instance.userSession = tokenStoreProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.shareHelper = shareHelperProvider.get();
    instance.languagePresenter = languagePresenterProvider.get();
    // This is a second get() on the provider behind appConfig. The two fields share one object
    // only if that provider returns the same instance each time.
    instance.preferences = userPrefsProvider.get();
    // In the same way, userStore and userSession come from two separate get() calls on
    // tokenStoreProvider.
    instance.userStore = tokenStoreProvider.get();
  }
}
