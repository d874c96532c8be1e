package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.UserIgPresenter;
import in.sydetia.presenter.WebseriesPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of a WebseriesDetailPageActivity. The WebseriesPresenter goes into
 * ratingManager, the UserIgPresenter from videoServiceProvider into followManager, and the
 * OAuthTokenStore into session.
 */
public final class WebseriesDetailPageActivity_MembersInjector
    implements MembersInjector<WebseriesDetailPageActivity> {
  private final Provider<WebseriesPresenter> seriesServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserIgPresenter> videoServiceProvider;

  private final Provider<OAuthTokenStore> settingsProvider;

  private final Provider<EventTracker> analyticsProvider;

  public WebseriesDetailPageActivity_MembersInjector(
      Provider<WebseriesPresenter> seriesServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> videoServiceProvider,
      Provider<OAuthTokenStore> settingsProvider,
      Provider<EventTracker> analyticsProvider) {
    // These asserts run only when assertions are enabled. A null provider otherwise surfaces as a
    // NullPointerException inside injectMembers.
    assert seriesServiceProvider != null;
    this.seriesServiceProvider = seriesServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert videoServiceProvider != null;
    this.videoServiceProvider = videoServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WebseriesDetailPageActivity> create(
      Provider<WebseriesPresenter> seriesServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> videoServiceProvider,
      Provider<OAuthTokenStore> settingsProvider,
      Provider<EventTracker> analyticsProvider) {
    return new WebseriesDetailPageActivity_MembersInjector(
        seriesServiceProvider,
        eventBusProvider,
        videoServiceProvider,
        settingsProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(WebseriesDetailPageActivity instance) {
    // Null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in field order. If one get() throws, earlier fields stay set and later
    // ones keep their old values.
    instance.ratingManager = seriesServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.followManager = videoServiceProvider.get();
    instance.session = settingsProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
