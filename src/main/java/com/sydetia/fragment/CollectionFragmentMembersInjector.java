/*
 * Fills CollectionFragment's three injected fields from the providers given to create or the
 * constructor: a NewsPresenter stored as collectionApi, the event bus and the event tracker.
 * injectMembers must run before the fragment uses those fields.
 */
package com.sydetia.fragment;

import com.sydetia.util.EventTracker;

import dagger.MembersInjector;

import in.sydetia.presenter.NewsPresenter;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CollectionFragmentMembersInjector
    implements MembersInjector<CollectionFragment> {
  private final Provider<NewsPresenter> collectionApiProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<EventTracker> analyticsProvider;

  public CollectionFragmentMembersInjector(
      Provider<NewsPresenter> collectionApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventTracker> analyticsProvider) {
    assert collectionApiProvider != null;
    this.collectionApiProvider = collectionApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CollectionFragment> create(
      Provider<NewsPresenter> collectionApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventTracker> analyticsProvider) {
    return new CollectionFragmentMembersInjector(
        collectionApiProvider, eventBusProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(CollectionFragment instance) {
    // A null target is refused before any provider is called, so no provider is asked for an
    // object that would be thrown away.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again; whether fragments share one object depends on how that
    // provider is bound.
    instance.collectionApi = collectionApiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
