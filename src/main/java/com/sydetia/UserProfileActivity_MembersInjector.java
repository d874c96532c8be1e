package com.sydetia;

import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.FollowPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills three fields of a UserProfileActivity. followPresenter receives the
 * FollowPresenter, and userSession the OAuthTokenStore from tokenStoreProvider.
 */
public final class UserProfileActivity_MembersInjector
    implements MembersInjector<UserProfileActivity> {
  private final Provider<FollowPresenter> followPresenterProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OAuthTokenStore> tokenStoreProvider;

  public UserProfileActivity_MembersInjector(
      Provider<FollowPresenter> followPresenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> tokenStoreProvider) {
    // These asserts run only when assertions are enabled. Without them, a null provider throws
    // inside injectMembers.
    assert followPresenterProvider != null;
    this.followPresenterProvider = followPresenterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<FollowPresenter> followPresenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> tokenStoreProvider) {
    return new UserProfileActivity_MembersInjector(
        followPresenterProvider, eventBusProvider, tokenStoreProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    // Null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order. A failing get() leaves the later fields unchanged.
    instance.followPresenter = followPresenterProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userSession = tokenStoreProvider.get();
  }
}
