package com.sydetia.fragment;

import com.sydetia.InstallManager;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.VideoPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Provider names do not match contents: appComponentProvider gives InstallManager,
 * repositoryProvider VideoPresenter, dataProvider OAuthTokenStore and settingsProvider
 * BranchShareHelper. Go by the types.
 */
public final class VideosFragmentMembersInjector implements MembersInjector<VideosFragment> {
  private final Provider<InstallManager> appComponentProvider;
  private final Provider<VideoPresenter> repositoryProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<OAuthTokenStore> dataProvider;
  private final Provider<EventTracker> analyticsProvider;
  private final Provider<BranchShareHelper> settingsProvider;

  public VideosFragmentMembersInjector(Provider<InstallManager> appComponentProvider, Provider<VideoPresenter> repositoryProvider, Provider<EventBus> eventBusProvider, Provider<OAuthTokenStore> dataProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> settingsProvider) {  
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<VideosFragment> create(Provider<InstallManager> appComponentProvider, Provider<VideoPresenter> repositoryProvider, Provider<EventBus> eventBusProvider, Provider<OAuthTokenStore> dataProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> settingsProvider) {  
      return new VideosFragmentMembersInjector(appComponentProvider, repositoryProvider, eventBusProvider, dataProvider, analyticsProvider, settingsProvider);
  }

  /**
   * Each call asks every provider again. Fields are filled in order, so a provider that throws
   * leaves the later fields unset.
   */
  @Override
  public void injectMembers(VideosFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.installManager = appComponentProvider.get();
    instance.videoApi = repositoryProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.sessionManager = dataProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.shareHelper = settingsProvider.get();
  }
}
