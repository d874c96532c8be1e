package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.DetailLoader;
import in.sydetia.presenter.UserIgPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of a MovieDetailPageActivity. Two provider names do not follow their types:
 * settingsProvider supplies the UserIgPresenter, and analyticsProvider the OAuthTokenStore.
 */
public final class MovieDetailPageActivity_MembersInjector
    implements MembersInjector<MovieDetailPageActivity> {
  private final Provider<DetailLoader> detailLoaderProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserIgPresenter> settingsProvider;

  private final Provider<OAuthTokenStore> analyticsProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public MovieDetailPageActivity_MembersInjector(
      Provider<DetailLoader> detailLoaderProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> settingsProvider,
      Provider<OAuthTokenStore> analyticsProvider,
      Provider<EventTracker> eventTrackerProvider) {
    // These asserts run only when assertions are enabled. A null provider otherwise reaches
    // injectMembers and throws there.
    assert detailLoaderProvider != null;
    this.detailLoaderProvider = detailLoaderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventTrackerProvider != null;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static MembersInjector<MovieDetailPageActivity> create(
      Provider<DetailLoader> detailLoaderProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> settingsProvider,
      Provider<OAuthTokenStore> analyticsProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new MovieDetailPageActivity_MembersInjector(
        detailLoaderProvider,
        eventBusProvider,
        settingsProvider,
        analyticsProvider,
        eventTrackerProvider);
  }

  @Override
  public void injectMembers(MovieDetailPageActivity instance) {
    // Null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in field order. A failing get() leaves the later fields untouched, and a
    // repeated injection replaces every field.
    instance.movieActionService = detailLoaderProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.followService = settingsProvider.get();
    instance.userSession = analyticsProvider.get();
    instance.analytics = eventTrackerProvider.get();
  }
}
