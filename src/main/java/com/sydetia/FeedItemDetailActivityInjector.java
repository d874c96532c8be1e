package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.UserPrefs;

import in.sydetia.presenter.FeedPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects four fields of FeedItemDetailActivity; the asserts below run only when JVM assertions
 * are enabled.
 */
public final class FeedItemDetailActivityInjector implements MembersInjector<FeedItemDetailActivity>
{
  
  private final Provider<FeedPresenter> apiRepositoryProvider;
  
  private final Provider<org.greenrobot.eventbus.EventBus> busProvider;
  
  private final Provider<UserPrefs> userSessionProvider;
  
  private final Provider<EventTracker> analyticsProvider;
  
  public FeedItemDetailActivityInjector(
      Provider<FeedPresenter> apiRepositoryProvider,
      Provider<org.greenrobot.eventbus.EventBus> busProvider,
      Provider<UserPrefs> userSessionProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    assert apiRepositoryProvider != null;
    this.apiRepositoryProvider = apiRepositoryProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FeedItemDetailActivity> create(
      Provider<FeedPresenter> apiRepositoryProvider,
      Provider<org.greenrobot.eventbus.EventBus> busProvider,
      Provider<UserPrefs> userSessionProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    return new FeedItemDetailActivityInjector(apiRepositoryProvider, busProvider, userSessionProvider, analyticsProvider);  
  }

  @Override
  public void injectMembers(FeedItemDetailActivity instance)
  {  
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // Fields are filled by type, not by provider name: the FeedPresenter fills feedRepository, the
    // org.greenrobot.eventbus value fills eventBus, and UserPrefs fills prefs.
    instance.feedRepository = apiRepositoryProvider.get();  
    instance.eventBus = busProvider.get();  
    instance.prefs = userSessionProvider.get();  
    instance.analytics = analyticsProvider.get();
    
  }
  
}
