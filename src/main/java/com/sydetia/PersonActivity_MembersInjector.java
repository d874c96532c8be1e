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
 * the OAuthTokenStore from tokenStoreProvider into session.
 */
public final class PersonActivity_MembersInjector implements MembersInjector<PersonActivity> {
  private final Provider<PersonDetailLoader> personDetailLoaderProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OAuthTokenStore> tokenStoreProvider;

  private final Provider<UserIgPresenter> userIgPresenterProvider;

  private final Provider<EventTracker> analyticsProvider;

  public PersonActivity_MembersInjector(
      Provider<PersonDetailLoader> personDetailLoaderProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<UserIgPresenter> userIgPresenterProvider,
      Provider<EventTracker> analyticsProvider) {
    // These asserts run only when assertions are enabled. A null provider otherwise fails later,
    // inside injectMembers.
    assert personDetailLoaderProvider != null;
    this.personDetailLoaderProvider = personDetailLoaderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
    assert userIgPresenterProvider != null;
    this.userIgPresenterProvider = userIgPresenterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PersonActivity> create(
      Provider<PersonDetailLoader> personDetailLoaderProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<UserIgPresenter> userIgPresenterProvider,
      Provider<EventTracker> analyticsProvider) {
    return new PersonActivity_MembersInjector(
        personDetailLoaderProvider,
        eventBusProvider,
        tokenStoreProvider,
        userIgPresenterProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(PersonActivity instance) {
    // Null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. If a get() throws, earlier fields stay set and later ones keep
    // their previous values.
    instance.presenter = personDetailLoaderProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.session = tokenStoreProvider.get();
    instance.followPresenter = userIgPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
