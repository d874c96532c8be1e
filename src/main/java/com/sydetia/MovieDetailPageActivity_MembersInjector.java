package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.DetailLoader;
import in.sydetia.presenter.UserIgPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of a MovieDetailPageActivity: the UserIgPresenter goes into followService, and
 * the OAuthTokenStore from tokenStoreProvider into userSession.
 */
public final class MovieDetailPageActivity_MembersInjector
    implements MembersInjector<MovieDetailPageActivity> {
  private final Provider<DetailLoader> detailLoaderProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserIgPresenter> userIgPresenterProvider;

  private final Provider<OAuthTokenStore> tokenStoreProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public MovieDetailPageActivity_MembersInjector(
      Provider<DetailLoader> detailLoaderProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> userIgPresenterProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> eventTrackerProvider) {
    // These asserts run only when assertions are enabled. A null provider otherwise reaches
    // injectMembers and throws there.
    assert detailLoaderProvider != null;
    this.detailLoaderProvider = detailLoaderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userIgPresenterProvider != null;
    this.userIgPresenterProvider = userIgPresenterProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
    assert eventTrackerProvider != null;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static MembersInjector<MovieDetailPageActivity> create(
      Provider<DetailLoader> detailLoaderProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserIgPresenter> userIgPresenterProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new MovieDetailPageActivity_MembersInjector(
        detailLoaderProvider,
        eventBusProvider,
        userIgPresenterProvider,
        tokenStoreProvider,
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
    instance.movieActionService = detailLoaderProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.followService = userIgPresenterProvider.get();
    instance.userSession = tokenStoreProvider.get();
    instance.analytics = eventTrackerProvider.get();
  }
}
