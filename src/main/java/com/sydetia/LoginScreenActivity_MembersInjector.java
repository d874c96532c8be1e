/*
 * Holds five providers, which are set once through the constructor or create. On each
 * injectMembers call it pulls one value from every provider and writes it into the matching
 * LoginScreenActivity field. The providers are only read after construction, so one injector can
 * fill many activities.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.api.ApiService;
import in.sydetia.presenter.AuthPresenter;
import javax.inject.Provider;

/**
 * Fills five fields of a LoginScreenActivity, one provider per field, each named after the field
 * it fills.
 */
public final class LoginScreenActivity_MembersInjector implements MembersInjector<LoginScreenActivity> {
  private final Provider<InstallManager> installManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AuthPresenter> loginServiceProvider;

  private final Provider<OAuthTokenStore> userStoreProvider;

  private final Provider<EventTracker> analyticsProvider;

  public LoginScreenActivity_MembersInjector(
      Provider<InstallManager> installManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthPresenter> loginServiceProvider,
      Provider<OAuthTokenStore> userStoreProvider,
      Provider<EventTracker> analyticsProvider) {
    // Each assert runs only when assertions are enabled; otherwise a null provider is stored and
    // surfaces as a NullPointerException at its get() in injectMembers.
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order; since all five provider
   * types differ, a swapped argument fails to compile.
   */
  public static MembersInjector<LoginScreenActivity> create(
      Provider<InstallManager> installManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthPresenter> loginServiceProvider,
      Provider<OAuthTokenStore> userStoreProvider,
      Provider<EventTracker> analyticsProvider) {
    return new LoginScreenActivity_MembersInjector(
        installManagerProvider, apiServiceProvider, loginServiceProvider, userStoreProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(LoginScreenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled top to bottom; if a get() throws, the fields above are already set and
    // those below keep their old values.
    instance.installManager = installManagerProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
