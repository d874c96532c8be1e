/*
 * Fills a VideosFragment with six dependencies, including a VideoPresenter, an EventBus and a
 * BranchShareHelper. The injector is built once with its providers, either directly or through the
 * static create method, which takes the same argument order. Each injectMembers call draws one
 * value from every provider and assigns it to the fragment's field. Since these assignments reach
 * the fields from another class, those fields in the fragment must stay accessible within this
 * package.
 */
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
 * Fills VideosFragment's injected fields, each from the provider named after it.
 */
public final class VideosFragmentMembersInjector implements MembersInjector<VideosFragment> {
  private final Provider<InstallManager> installManagerProvider;
  private final Provider<VideoPresenter> videoApiProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<OAuthTokenStore> sessionManagerProvider;
  private final Provider<EventTracker> analyticsProvider;
  private final Provider<BranchShareHelper> shareHelperProvider;

  /**
   * Each parameter has its own type, so providers passed out of order fail to compile. The null
   * asserts run only when assertions are enabled.
   */
  public VideosFragmentMembersInjector(Provider<InstallManager> installManagerProvider, Provider<VideoPresenter> videoApiProvider, Provider<EventBus> eventBusProvider, Provider<OAuthTokenStore> sessionManagerProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> shareHelperProvider) {  
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;
    assert videoApiProvider != null;
    this.videoApiProvider = videoApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
  }

  public static MembersInjector<VideosFragment> create(Provider<InstallManager> installManagerProvider, Provider<VideoPresenter> videoApiProvider, Provider<EventBus> eventBusProvider, Provider<OAuthTokenStore> sessionManagerProvider, Provider<EventTracker> analyticsProvider, Provider<BranchShareHelper> shareHelperProvider) {  
      return new VideosFragmentMembersInjector(installManagerProvider, videoApiProvider, eventBusProvider, sessionManagerProvider, analyticsProvider, shareHelperProvider);
  }

  @Override
  public void injectMembers(VideosFragment instance) {  
    // The null check comes first, so a null fragment causes no provider to be called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The six writes happen in this order. If any get throws, the earlier fields stay set and the
    // rest keep their old values.
    instance.installManager = installManagerProvider.get();
    instance.videoApi = videoApiProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.shareHelper = shareHelperProvider.get();
  }
}
