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
 * Fills six fields of DetailAlbumFragment. Providers are named after their types: the
 * InstallManager sets appState, the OAuthTokenStore session, and the BranchShareHelper
 * branchSharer.
 */
public final class DetailAlbumFragmentMembersInjector
    implements MembersInjector<DetailAlbumFragment> {
  private final Provider<InstallManager> installManagerProvider;
  private final Provider<AlbumPresenter> albumPresenterProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<OAuthTokenStore> tokenStoreProvider;
  private final Provider<EventTracker> analyticsProvider;
  private final Provider<BranchShareHelper> shareHelperProvider;

  public DetailAlbumFragmentMembersInjector(
      Provider<InstallManager> installManagerProvider,
      Provider<AlbumPresenter> albumPresenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> shareHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise null providers are stored
    // unchecked.
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;
    assert albumPresenterProvider != null;
    this.albumPresenterProvider = albumPresenterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
  }

  public static MembersInjector<DetailAlbumFragment> create(
      Provider<InstallManager> installManagerProvider,
      Provider<AlbumPresenter> albumPresenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> analyticsProvider,
      Provider<BranchShareHelper> shareHelperProvider) {
    return new DetailAlbumFragmentMembersInjector(
        installManagerProvider,
        albumPresenterProvider,
        eventBusProvider,
        tokenStoreProvider,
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
    instance.appState = installManagerProvider.get();
    instance.albumApi = albumPresenterProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.session = tokenStoreProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.branchSharer = shareHelperProvider.get();
  }
}
