package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.DetailLoader;
import in.sydetia.presenter.UserIgPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of a MovieDetailPageActivity. Provider names do not follow their types:
 * eventBusProvider supplies the DetailLoader, videoServiceProvider the EventBus, and
 * analyticsProvider the OAuthTokenStore.
 */
public final class MovieDetailPageActivity_MembersInjector
    implements MembersInjector<MovieDetailPageActivity> {
  private final Provider<DetailLoader> eventBusProvider;

  private final Provider<EventBus> videoServiceProvider;

  private final Provider<UserIgPresenter> settingsProvider;

  private final Provider<OAuthTokenStore> analyticsProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public MovieDetailPageActivity_MembersInjector(
      Provider<DetailLoader> eventBusProvider,
      Provider<EventBus> videoServiceProvider,
      Provider<UserIgPresenter> settingsProvider,
      Provider<OAuthTokenStore> analyticsProvider,
      Provider<EventTracker> eventTrackerProvider) {
    // These asserts run only when assertions are enabled. A null provider otherwise reaches
    // injectMembers and throws there.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert videoServiceProvider != null;
    this.videoServiceProvider = videoServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventTrackerProvider != null;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static MembersInjector<MovieDetailPageActivity> create(
      Provider<DetailLoader> eventBusProvider,
      Provider<EventBus> videoServiceProvider,
      Provider<UserIgPresenter> settingsProvider,
      Provider<OAuthTokenStore> analyticsProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new MovieDetailPageActivity_MembersInjector(
        eventBusProvider,
        videoServiceProvider,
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
    instance.movieActionService = eventBusProvider.get();
    instance.eventBus = videoServiceProvider.get();
    instance.followService = settingsProvider.get();
    instance.userSession = analyticsProvider.get();
    instance.analytics = eventTrackerProvider.get();
  }
}
