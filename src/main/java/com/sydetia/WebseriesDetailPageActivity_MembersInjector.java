/*
 * Keeps five providers and, per injectMembers call, copies one value from each into a
 * WebseriesDetailPageActivity. The providers never change after construction, so the same injector
 * can fill many activities. Injecting twice into one activity overwrites all five fields.
 */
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
 * ratingManager, the UserIgPresenter into followManager, and the
 * OAuthTokenStore into session.
 */
public final class WebseriesDetailPageActivity_MembersInjector
    implements MembersInjector<WebseriesDetailPageActivity> {
  private final Provider<WebseriesPresenter> ratingManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserIgPresenter> followManagerProvider;

  private final Provider<OAuthTokenStore> sessionProvider;

  private final Provider<EventTracker> analyticsProvider;

  public WebseriesDetailPageActivity_MembersInjector(
      Provider<WebseriesPresenter> ratingManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> followManagerProvider,
      Provider<OAuthTokenStore> sessionProvider,
      Provider<EventTracker> analyticsProvider) {
    // The asserts apply only when assertions are enabled; otherwise a null provider is stored and
    // throws a NullPointerException at its get() during injection.
    assert ratingManagerProvider != null;
    this.ratingManagerProvider = ratingManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert followManagerProvider != null;
    this.followManagerProvider = followManagerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Equivalent to the constructor; the five provider types are distinct, so passing them out of
   * order fails to compile.
   */
  public static MembersInjector<WebseriesDetailPageActivity> create(
      Provider<WebseriesPresenter> ratingManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> followManagerProvider,
      Provider<OAuthTokenStore> sessionProvider,
      Provider<EventTracker> analyticsProvider) {
    return new WebseriesDetailPageActivity_MembersInjector(
        ratingManagerProvider,
        eventBusProvider,
        followManagerProvider,
        sessionProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(WebseriesDetailPageActivity instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields fill in this order; if a get() throws, earlier fields are already replaced and later
    // ones keep their previous values.
    instance.ratingManager = ratingManagerProvider.get();
    // This only assigns the bus; this injector does not register the activity on it.
    instance.eventBus = eventBusProvider.get();
    instance.followManager = followManagerProvider.get();
    instance.session = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
