/*
 * Keeps five providers and, on every injectMembers call, draws one value from each into a
 * MovieDetailPageActivity in field declaration order. No state changes after construction, so one
 * injector can serve any number of activities.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.DetailLoader;
import in.sydetia.presenter.UserIgPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of a MovieDetailPageActivity: the UserIgPresenter goes into followService, and
 * the OAuthTokenStore into userSession.
 */
public final class MovieDetailPageActivity_MembersInjector
    implements MembersInjector<MovieDetailPageActivity> {
  private final Provider<DetailLoader> movieActionServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserIgPresenter> followServiceProvider;

  private final Provider<OAuthTokenStore> userSessionProvider;

  private final Provider<EventTracker> analyticsProvider;

  public MovieDetailPageActivity_MembersInjector(
      Provider<DetailLoader> movieActionServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> followServiceProvider,
      Provider<OAuthTokenStore> userSessionProvider,
      Provider<EventTracker> analyticsProvider) {
    // These checks run only with assertions enabled; without them a null provider is kept and
    // fails later, when injectMembers calls its get().
    assert movieActionServiceProvider != null;
    this.movieActionServiceProvider = movieActionServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert followServiceProvider != null;
    this.followServiceProvider = followServiceProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Same as calling the constructor; the distinct provider types make the compiler enforce that
   * the arguments line up with its parameters.
   */
  public static MembersInjector<MovieDetailPageActivity> create(
      Provider<DetailLoader> movieActionServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> followServiceProvider,
      Provider<OAuthTokenStore> userSessionProvider,
      Provider<EventTracker> analyticsProvider) {
    return new MovieDetailPageActivity_MembersInjector(
        movieActionServiceProvider,
        eventBusProvider,
        followServiceProvider,
        userSessionProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(MovieDetailPageActivity instance) {
    // Rejecting null before any get() means no provider does work for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.movieActionService = movieActionServiceProvider.get();
    // Assignment alone does not register the activity on the bus.
    instance.eventBus = eventBusProvider.get();
    instance.followService = followServiceProvider.get();
    instance.userSession = userSessionProvider.get();
    // If any get() above throws, earlier fields stay set and later ones are left as they were.
    instance.analytics = analyticsProvider.get();
  }
}
