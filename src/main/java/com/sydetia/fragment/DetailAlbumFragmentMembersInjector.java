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
 * Fills six fields of DetailAlbumFragment. Provider and field names differ: deviceInfoProvider
 * sets appState, sessionManagerProvider sets session, and shareHelperProvider sets branchSharer.
 */
public final class DetailAlbumFragmentMembersInjector
    implements MembersInjector<DetailAlbumFragment> {
  private final Provider<InstallManager> deviceInfoProvider;
  private final Provider<AlbumPresenter> apiProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<OAuthTokenStore> sessionManagerProvider;
  private final Provider<EventTracker> analyticsProvider;
  private final Provider<BranchShareHelper> shareHelperProvider;

  public DetailAlbumFragmentMembersInjector(
      Provider<InstallManager> deviceInfoProvider,
      Provider<AlbumPresenter> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> sessionManagerProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> shareHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise null providers are stored
    // unchecked.
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
  }

  public static MembersInjector<DetailAlbumFragment> create(
      Provider<InstallManager> deviceInfoProvider,
      Provider<AlbumPresenter> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> sessionManagerProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> shareHelperProvider) {
    return new DetailAlbumFragmentMembersInjector(
        deviceInfoProvider,
        apiProvider,
        eventBusProvider,
        sessionManagerProvider,
        analyticsProvider,
        shareHelperProvider);
  }

  @Override
  public void injectMembers(DetailAlbumFragment instance) {
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every injection, in this order. Renaming a field here must match
    // DetailAlbumFragment.
    instance.appState = deviceInfoProvider.get();
    instance.albumApi = apiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.session = sessionManagerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.branchSharer = shareHelperProvider.get();
  }
}
