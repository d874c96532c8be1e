/*
 * Injects FollowPresenter's two fields from providers held for the injector's life. Each
 * injectMembers call pulls fresh values and overwrites whatever the fields held, so injecting an
 * existing presenter again rebinds it.
 */
package in.sydetia.presenter;

import dagger.MembersInjector;

import in.sydetia.api.ApiService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets FollowPresenter's apiService and eventBus fields after construction; each injection calls
 * both providers' get() once.
 */
public final class FollowPresenterMembersInjector implements MembersInjector<FollowPresenter> {
  private final Provider<ApiService> apiProvider;
  private final Provider<EventBus> eventBusProvider;

  public FollowPresenterMembersInjector(
      Provider<ApiService> apiProvider, Provider<EventBus> eventBusProvider) {
    // These asserts act only when assertions are enabled; otherwise a null provider fails at the
    // first injectMembers call.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FollowPresenter> create(
      Provider<ApiService> apiProvider, Provider<EventBus> eventBusProvider) {
    // Same as the constructor, typed as the interface.
    return new FollowPresenterMembersInjector(apiProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(FollowPresenter instance) {
    // A null target fails here with an explicit message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
