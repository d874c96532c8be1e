/*
 * Sets the three injected fields of AlbumFragment (the album presenter, the event bus and the
 * event tracker) from providers handed in at construction. Callers build it through create or the
 * constructor, then call injectMembers for each fragment instance before the fragment reads those
 * fields.
 */
package com.sydetia.fragment;

import com.sydetia.util.EventTracker;

import dagger.MembersInjector;

import in.sydetia.presenter.AlbumPresenter;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AlbumFragmentMembersInjector implements MembersInjector<AlbumFragment> {
  private final Provider<AlbumPresenter> albumApiProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<EventTracker> analyticsProvider;

  public AlbumFragmentMembersInjector(
      Provider<AlbumPresenter> albumApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventTracker> analyticsProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, inside injectMembers.
    assert albumApiProvider != null;
    this.albumApiProvider = albumApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AlbumFragment> create(
      Provider<AlbumPresenter> albumApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventTracker> analyticsProvider) {
    return new AlbumFragmentMembersInjector(albumApiProvider, eventBusProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(AlbumFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.albumApi = albumApiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
