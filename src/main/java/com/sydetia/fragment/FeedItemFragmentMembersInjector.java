/*
 * Wires a FeedItemFragment with its feed presenter, event bus and event tracker, plus the install
 * and token-store objects. The constructor captures the providers once. Each injectMembers call
 * then pulls a value from every provider in turn and writes it into the fragment's fields, so the
 * fragment should not read them before injection.
 */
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
 * sets session.
 */
public final class FeedItemFragmentMembersInjector implements MembersInjector<FeedItemFragment> {
  private final Provider<InstallManager> appStateProvider;
  private final Provider<FeedPresenter> feedApiProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<OAuthTokenStore> sessionProvider;
  private final Provider<EventTracker> analyticsProvider;

  public FeedItemFragmentMembersInjector(
      Provider<InstallManager> appStateProvider,
      Provider<FeedPresenter> feedApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> sessionProvider,
      Provider<EventTracker> analyticsProvider) {
    // With assertions off these checks are skipped, and a null provider only fails later, when
    // injectMembers calls get on it.
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert feedApiProvider != null;
    this.feedApiProvider = feedApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FeedItemFragment> create(
      Provider<InstallManager> appStateProvider,
      Provider<FeedPresenter> feedApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> sessionProvider,
      Provider<EventTracker> analyticsProvider) {
    return new FeedItemFragmentMembersInjector(
        appStateProvider, feedApiProvider, eventBusProvider, sessionProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(FeedItemFragment instance) {
    // The null check comes first, so a bad call leaves every provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the constructor's order; if one provider throws, the fields after it stay
    // unset.
    instance.appState = appStateProvider.get();
    instance.feedApi = feedApiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.session = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
