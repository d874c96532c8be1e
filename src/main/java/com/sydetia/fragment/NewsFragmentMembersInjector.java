/*
 * Fills a NewsFragment with six dependencies, among them a NewsLoader, an EventBus and an
 * OAuthTokenStore. The providers are fixed when the injector is built, either through the
 * constructor or through the static create method, which takes the same six arguments in the same
 * order. injectMembers then calls get on each provider and assigns the results in turn. Calling
 * injectMembers again on the same fragment replaces every field with the new get results.
 */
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
 * Fills NewsFragment's injected fields, each from the provider named after it.
 */
public final class NewsFragmentMembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<InstallManager> installManagerProvider;
  private final Provider<NewsLoader> newsLoaderProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<OAuthTokenStore> sessionManagerProvider;
  private final Provider<EventTracker> analyticsProvider;
  private final Provider<BranchShareHelper> branchShareProvider;

  /**
   * Every parameter has a distinct type, so passing the providers in the wrong order fails to
   * compile instead of filling the wrong field. The asserts that follow run only when assertions
   * are enabled.
   */
  public NewsFragmentMembersInjector(Provider<InstallManager> installManagerProvider, Provider<NewsLoader> newsLoaderProvider, Provider<EventBus> eventBusProvider, Provider<OAuthTokenStore> sessionManagerProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> branchShareProvider) {  
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;
    assert newsLoaderProvider != null;
    this.newsLoaderProvider = newsLoaderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert branchShareProvider != null;
    this.branchShareProvider = branchShareProvider;
  }

  public static MembersInjector<NewsFragment> create(Provider<InstallManager> installManagerProvider, Provider<NewsLoader> newsLoaderProvider, Provider<EventBus> eventBusProvider, Provider<OAuthTokenStore> sessionManagerProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> branchShareProvider) {  
      return new NewsFragmentMembersInjector(installManagerProvider, newsLoaderProvider, eventBusProvider, sessionManagerProvider, analyticsProvider, branchShareProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a get call throws partway through, the fragment is left with the earlier fields set and
    // the later ones untouched.
    instance.installManager = installManagerProvider.get();
    instance.newsLoader = newsLoaderProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.branchShare = branchShareProvider.get();
  }
}
