/*
 * Copies five dependencies into an ImageFullScreenFragment. The injector keeps one provider per
 * field from construction, and each injectMembers call asks every provider for a value and writes
 * it straight into the fragment. Because these are direct assignments from another class, those
 * fragment fields cannot be private.
 */
package com.sydetia.fragment;

import com.sydetia.InstallManager;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.UserIgPresenter;
import javax.inject.Provider;

/**
 * Fills ImageFullScreenFragment's injected fields, each from the provider named after it.
 */
public final class ImageFullScreenFragmentMembersInjector implements MembersInjector<ImageFullScreenFragment> {
  private final Provider<InstallManager> appInfoProvider;
  private final Provider<UserIgPresenter> likeServiceProvider;
  private final Provider<OAuthTokenStore> sessionProvider;
  private final Provider<EventTracker> analyticsProvider;
  private final Provider<BranchShareHelper> shareHelperProvider;

  /**
   * The assert checks run only when Java assertions are enabled. With them off, a null provider is
   * stored here and fails later with a NullPointerException at its get call in injectMembers.
   */
  public ImageFullScreenFragmentMembersInjector(Provider<InstallManager> appInfoProvider, Provider<UserIgPresenter> likeServiceProvider, Provider<OAuthTokenStore> sessionProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> shareHelperProvider) {  
    assert appInfoProvider != null;
    this.appInfoProvider = appInfoProvider;
    assert likeServiceProvider != null;
    this.likeServiceProvider = likeServiceProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
  }

  public static MembersInjector<ImageFullScreenFragment> create(Provider<InstallManager> appInfoProvider, Provider<UserIgPresenter> likeServiceProvider, Provider<OAuthTokenStore> sessionProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> shareHelperProvider) {  
      return new ImageFullScreenFragmentMembersInjector(appInfoProvider, likeServiceProvider, sessionProvider, analyticsProvider, shareHelperProvider);
  }

  @Override
  public void injectMembers(ImageFullScreenFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this fixed order. If one provider's get throws, the fields above it are
    // already set and the ones below keep their previous values.
    instance.appInfo = appInfoProvider.get();
    instance.likeService = likeServiceProvider.get();
    instance.session = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.shareHelper = shareHelperProvider.get();
  }
}
