package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.PersonDetailLoader;
import in.sydetia.presenter.UserIgPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of a PersonActivity. Here videoServiceProvider supplies the UserIgPresenter
 * for followPresenter, and settingsProvider supplies the OAuthTokenStore for session.
 */
public final class PersonActivity_MembersInjector implements MembersInjector<PersonActivity> {
  private final Provider<PersonDetailLoader> personServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OAuthTokenStore> settingsProvider;

  private final Provider<UserIgPresenter> videoServiceProvider;

  private final Provider<EventTracker> analyticsProvider;

  public PersonActivity_MembersInjector(
      Provider<PersonDetailLoader> personServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> settingsProvider,
      Provider<UserIgPresenter> videoServiceProvider,
      Provider<EventTracker> analyticsProvider) {
    // These asserts run only when assertions are enabled. A null provider otherwise fails later,
    // inside injectMembers.
    assert personServiceProvider != null;
    this.personServiceProvider = personServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert videoServiceProvider != null;
    this.videoServiceProvider = videoServiceProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PersonActivity> create(
      Provider<PersonDetailLoader> personServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> settingsProvider,
      Provider<UserIgPresenter> videoServiceProvider,
      Provider<EventTracker> analyticsProvider) {
    return new PersonActivity_MembersInjector(
        personServiceProvider,
        eventBusProvider,
        settingsProvider,
        videoServiceProvider,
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
    instance.presenter = personServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.session = settingsProvider.get();
    instance.followPresenter = videoServiceProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
