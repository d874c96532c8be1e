package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.api.ApiService;
import in.sydetia.presenter.AuthPresenter;
import javax.inject.Provider;

/**
 * Fills five fields of a LoginScreenActivity, one provider per field. Provider names do not follow
 * their types: sessionProvider supplies the ApiService for apiService, and settingsProvider
 * supplies the OAuthTokenStore for userStore.
 */
public final class LoginScreenActivity_MembersInjector implements MembersInjector<LoginScreenActivity> {
  private final Provider<InstallManager> appStateProvider;

  private final Provider<ApiService> sessionProvider;

  private final Provider<AuthPresenter> userServiceProvider;

  private final Provider<OAuthTokenStore> settingsProvider;

  private final Provider<EventTracker> analyticsProvider;

  public LoginScreenActivity_MembersInjector(
      Provider<InstallManager> appStateProvider,
      Provider<ApiService> sessionProvider,
      Provider<AuthPresenter> userServiceProvider,
      Provider<OAuthTokenStore> settingsProvider,
      Provider<EventTracker> analyticsProvider) {
    // These asserts run only when assertions are enabled. Without them, a null provider is kept
    // and throws inside injectMembers.
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LoginScreenActivity> create(
      Provider<InstallManager> appStateProvider,
      Provider<ApiService> sessionProvider,
      Provider<AuthPresenter> userServiceProvider,
      Provider<OAuthTokenStore> settingsProvider,
      Provider<EventTracker> analyticsProvider) {
    return new LoginScreenActivity_MembersInjector(
        appStateProvider, sessionProvider, userServiceProvider, settingsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(LoginScreenActivity instance) {
    // Null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If one get() throws, the fields before it stay set and the
    // rest keep their old values.
    instance.installManager = appStateProvider.get();
    instance.apiService = sessionProvider.get();
    instance.loginService = userServiceProvider.get();
    instance.userStore = settingsProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
