/*
 * Holds five providers and, on each injectMembers call, takes one value from each and stores it in
 * the matching PersonActivity field. The injector keeps no other state. Calling injectMembers
 * again on the same activity replaces all five fields with fresh get() results.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.PersonDetailLoader;
import in.sydetia.presenter.UserIgPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of a PersonActivity. Here the UserIgPresenter goes into followPresenter, and
 * the OAuthTokenStore into session.
 */
public final class PersonActivity_MembersInjector implements MembersInjector<PersonActivity> {
  private final Provider<PersonDetailLoader> presenterProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OAuthTokenStore> sessionProvider;

  private final Provider<UserIgPresenter> followPresenterProvider;

  private final Provider<EventTracker> analyticsProvider;

  public PersonActivity_MembersInjector(
      Provider<PersonDetailLoader> presenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> sessionProvider,
      Provider<UserIgPresenter> followPresenterProvider,
      Provider<EventTracker> analyticsProvider) {
    // Enforced only with assertions enabled; with them off a null provider is accepted here and
    // throws later at its get() call.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert followPresenterProvider != null;
    this.followPresenterProvider = followPresenterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Returns a new injector on every call; nothing is cached here.
   */
  public static MembersInjector<PersonActivity> create(
      Provider<PersonDetailLoader> presenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> sessionProvider,
      Provider<UserIgPresenter> followPresenterProvider,
      Provider<EventTracker> analyticsProvider) {
    return new PersonActivity_MembersInjector(
        presenterProvider,
        eventBusProvider,
        sessionProvider,
        followPresenterProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(PersonActivity instance) {
    // The null check comes first, so a missing target fails before any provider does work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment follows the parameter order; a throwing get() leaves the later fields untouched
    // and the earlier ones already replaced.
    instance.presenter = presenterProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.session = sessionProvider.get();
    instance.followPresenter = followPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
