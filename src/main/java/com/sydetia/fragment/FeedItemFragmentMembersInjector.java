package com.sydetia.fragment;

import com.sydetia.InstallManager;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;

import dagger.MembersInjector;

import in.sydetia.presenter.FeedPresenter;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of FeedItemFragment. The InstallManager sets appState and the OAuthTokenStore
 * from tokenStoreProvider sets session.
 */
public final class FeedItemFragmentMembersInjector implements MembersInjector<FeedItemFragment> {
  private final Provider<InstallManager> installManagerProvider;
  private final Provider<FeedPresenter> feedApiProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<OAuthTokenStore> tokenStoreProvider;
  private final Provider<EventTracker> analyticsProvider;

  public FeedItemFragmentMembersInjector(
      Provider<InstallManager> installManagerProvider,
      Provider<FeedPresenter> feedApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> analyticsProvider) {
    // These asserts run only when assertions are enabled. Otherwise null providers are stored
    // unchecked.
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;
    assert feedApiProvider != null;
    this.feedApiProvider = feedApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FeedItemFragment> create(
      Provider<InstallManager> installManagerProvider,
      Provider<FeedPresenter> feedApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> analyticsProvider) {
    return new FeedItemFragmentMembersInjector(
        installManagerProvider, feedApiProvider, eventBusProvider, tokenStoreProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(FeedItemFragment instance) {
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so each instance receives whatever the provider returns at
    // that moment.
    instance.appState = installManagerProvider.get();
    instance.feedApi = feedApiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.session = tokenStoreProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
