/*
 * Dagger members injector that assigns RatingDialog's movieApi, userSession and analytics fields
 * from three providers; both RatingDialog constructors call it through the app component, so the
 * fields are set before the constructor body uses analytics.
 */
package com.sydetia.customview;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;

import dagger.MembersInjector;

import in.sydetia.api.ApiService;

import javax.inject.Provider;

public final class RatingDialogMembersInjector implements MembersInjector<RatingDialog> {
  private final Provider<ApiService> movieApiProvider;
  private final Provider<OAuthTokenStore> userSessionProvider;
  private final Provider<EventTracker> analyticsProvider;

  public RatingDialogMembersInjector(
      Provider<ApiService> movieApiProvider,
      Provider<OAuthTokenStore> userSessionProvider,
      Provider<EventTracker> analyticsProvider) {
    // These asserts are checked only when Java assertions are enabled.
    assert movieApiProvider != null;
    this.movieApiProvider = movieApiProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<RatingDialog> newInstance(
      Provider<ApiService> movieApiProvider,
      Provider<OAuthTokenStore> userSessionProvider,
      Provider<EventTracker> analyticsProvider) {
    return new RatingDialogMembersInjector(movieApiProvider, userSessionProvider, analyticsProvider);
  }

  /**
   * A null dialog throws NullPointerException; otherwise each provider's get() supplies the value,
   * so whether dialogs share an instance depends on the provider's binding.
   */
  @Override
  public void injectMembers(RatingDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.movieApi = movieApiProvider.get();
    instance.userSession = userSessionProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
