/*
 * Injects a DetailAlbumFragment with the album presenter, event bus and event tracker alongside
 * the install, token-store and share-helper objects. The constructor captures all the providers
 * once. injectMembers then reads each provider in field order and assigns the result straight into
 * the fragment's package-visible fields, so it must run before the fragment touches any of them.
 */
package com.sydetia.fragment;

import com.sydetia.InstallManager;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;

import dagger.MembersInjector;

import in.sydetia.presenter.AlbumPresenter;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills six fields of DetailAlbumFragment, each from the provider named after it: the
 * InstallManager sets appState, the OAuthTokenStore session, and the BranchShareHelper
 * branchSharer.
 */
public final class DetailAlbumFragmentMembersInjector
    implements MembersInjector<DetailAlbumFragment> {
  private final Provider<InstallManager> appStateProvider;
  private final Provider<AlbumPresenter> albumApiProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<OAuthTokenStore> sessionProvider;
  private final Provider<EventTracker> analyticsProvider;
  private final Provider<BranchShareHelper> branchSharerProvider;

  public DetailAlbumFragmentMembersInjector(
      Provider<InstallManager> appStateProvider,
      Provider<AlbumPresenter> albumApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> sessionProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> branchSharerProvider) {
    // Checked only with assertions enabled; without them a null provider surfaces as a
    // NullPointerException on the first injectMembers call.
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert albumApiProvider != null;
    this.albumApiProvider = albumApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert branchSharerProvider != null;
    this.branchSharerProvider = branchSharerProvider;
  }

  /**
   * Static factory that takes the constructor's parameters in the same order and adds no checks of
   * its own.
   */
  public static MembersInjector<DetailAlbumFragment> create(
      Provider<InstallManager> appStateProvider,
      Provider<AlbumPresenter> albumApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> sessionProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> branchSharerProvider) {
    return new DetailAlbumFragmentMembersInjector(
        appStateProvider,
        albumApiProvider,
        eventBusProvider,
        sessionProvider,
        analyticsProvider,
        branchSharerProvider);
  }

  @Override
  public void injectMembers(DetailAlbumFragment instance) {
    // Rejects a null fragment up front, before any provider is asked for an object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs on every injection, so two fragments receive the same object only if that
    // provider returns one shared instance.
    instance.appState = appStateProvider.get();
    instance.albumApi = albumApiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.session = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.branchSharer = branchSharerProvider.get();
  }
}
