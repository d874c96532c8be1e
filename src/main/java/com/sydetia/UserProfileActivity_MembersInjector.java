package com.sydetia;

import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.FollowPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills three fields of a UserProfileActivity. followPresenter receives the
 * FollowPresenter, and userSession receives the OAuthTokenStore from repositoryProvider.
 */
public final class UserProfileActivity_MembersInjector
    implements MembersInjector<UserProfileActivity> {
  private final Provider<FollowPresenter> userServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OAuthTokenStore> repositoryProvider;

  public UserProfileActivity_MembersInjector(
      Provider<FollowPresenter> userServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> repositoryProvider) {
    // These asserts run only when assertions are enabled. Without them, a null provider throws
    // inside injectMembers.
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<FollowPresenter> userServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> repositoryProvider) {
    return new UserProfileActivity_MembersInjector(
        userServiceProvider, eventBusProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    // Null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. A failing get() leaves the later fields unchanged.
    instance.followPresenter = userServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userSession = repositoryProvider.get();
  }
}
