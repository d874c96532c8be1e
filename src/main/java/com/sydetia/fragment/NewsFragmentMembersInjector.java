package com.sydetia.fragment;

import com.sydetia.InstallManager;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import in.sydetia.presenter.NewsLoader;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Names do not match contents: appComponentProvider fills installManager with an InstallManager,
 * dataProvider fills sessionManager with an OAuthTokenStore, and settingsProvider fills
 * branchShare with a BranchShareHelper.
 */
public final class NewsFragmentMembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<InstallManager> appComponentProvider;
  private final Provider<NewsLoader> serviceProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<OAuthTokenStore> dataProvider;
  private final Provider<EventTracker> analyticsProvider;
  private final Provider<BranchShareHelper> settingsProvider;

  /**
   * All six provider types are distinct, so a mixed-up argument order fails to compile. The
   * asserts guard against null only when assertions are enabled.
   */
  public NewsFragmentMembersInjector(Provider<InstallManager> appComponentProvider, Provider<NewsLoader> serviceProvider, Provider<EventBus> eventBusProvider, Provider<OAuthTokenStore> dataProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> settingsProvider) {  
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<NewsFragment> create(Provider<InstallManager> appComponentProvider, Provider<NewsLoader> serviceProvider, Provider<EventBus> eventBusProvider, Provider<OAuthTokenStore> dataProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> settingsProvider) {  
      return new NewsFragmentMembersInjector(appComponentProvider, serviceProvider, eventBusProvider, dataProvider, analyticsProvider, settingsProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.installManager = appComponentProvider.get();
    instance.newsLoader = serviceProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.sessionManager = dataProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.branchShare = settingsProvider.get();
  }
}
