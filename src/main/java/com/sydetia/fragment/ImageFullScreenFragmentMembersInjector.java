package com.sydetia.fragment;

import com.sydetia.InstallManager;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.UserIgPresenter;
import javax.inject.Provider;

/**
 * Provider names do not match what they supply: appComponentProvider gives InstallManager,
 * userProvider UserIgPresenter, dataProvider OAuthTokenStore and settingsProvider
 * BranchShareHelper. Go by the types.
 */
public final class ImageFullScreenFragmentMembersInjector implements MembersInjector<ImageFullScreenFragment> {
  private final Provider<InstallManager> appComponentProvider;
  private final Provider<UserIgPresenter> userProvider;
  private final Provider<OAuthTokenStore> dataProvider;
  private final Provider<EventTracker> analyticsProvider;
  private final Provider<BranchShareHelper> settingsProvider;

  /**
   * These asserts run only when assertions are enabled. Otherwise a null provider is stored and
   * fails later, when injectMembers calls get().
   */
  public ImageFullScreenFragmentMembersInjector(Provider<InstallManager> appComponentProvider, Provider<UserIgPresenter> userProvider, Provider<OAuthTokenStore> dataProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> settingsProvider) {  
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ImageFullScreenFragment> create(Provider<InstallManager> appComponentProvider, Provider<UserIgPresenter> userProvider, Provider<OAuthTokenStore> dataProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> settingsProvider) {  
      return new ImageFullScreenFragmentMembersInjector(appComponentProvider, userProvider, dataProvider, analyticsProvider, settingsProvider);
  }

  @Override
  public void injectMembers(ImageFullScreenFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appInfo = appComponentProvider.get();
    instance.likeService = userProvider.get();
    instance.session = dataProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.shareHelper = settingsProvider.get();
  }
}
