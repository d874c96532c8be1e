/*
 * Keeps three providers that are set once at construction. On every injectMembers call it fills a
 * UserProfileActivity's fields with one get() result from each. The injector holds no per-activity
 * state, so a single instance can fill any number of activities.
 */
package com.sydetia;

import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.FollowPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills three fields of a UserProfileActivity. followPresenter receives the
 * FollowPresenter, and userSession the OAuthTokenStore.
 */
public final class UserProfileActivity_MembersInjector
    implements MembersInjector<UserProfileActivity> {
  private final Provider<FollowPresenter> followPresenterProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OAuthTokenStore> userSessionProvider;

  public UserProfileActivity_MembersInjector(
      Provider<FollowPresenter> followPresenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> userSessionProvider) {
    // Runs only with assertions enabled; without them a null provider is accepted and fails at its
    // get() in injectMembers.
    assert followPresenterProvider != null;
    this.followPresenterProvider = followPresenterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<FollowPresenter> followPresenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> userSessionProvider) {
    // create only forwards to the constructor and returns a new injector on every call.
    return new UserProfileActivity_MembersInjector(
        followPresenterProvider, eventBusProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order is followPresenter, eventBus, userSession; a throwing get() stops the sequence at that
    // field.
    instance.followPresenter = followPresenterProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
