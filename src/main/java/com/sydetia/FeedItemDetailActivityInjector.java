package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.UserPrefs;

import in.sydetia.presenter.FeedPresenter;

/**
 * Injects four fields of FeedItemDetailActivity; the asserts below run only when JVM assertions
 * are enabled.
 */
public final class FeedItemDetailActivityInjector implements b.a_2<FeedItemDetailActivity>
{
  
  private final c.a.a_2<FeedPresenter> apiRepositoryProvider;
  
  private final c.a.a_2<org.greenrobot.eventbus.c_2> busProvider;
  
  private final c.a.a_2<UserPrefs> userSessionProvider;
  
  private final c.a.a_2<EventTracker> analyticsProvider;
  
  public FeedItemDetailActivityInjector(
      c.a.a_2<FeedPresenter> apiRepositoryProvider,
      c.a.a_2<org.greenrobot.eventbus.c_2> busProvider,
      c.a.a_2<UserPrefs> userSessionProvider,
      c.a.a_2<EventTracker> analyticsProvider)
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

  public static b.a_2<FeedItemDetailActivity> create(
      c.a.a_2<FeedPresenter> apiRepositoryProvider,
      c.a.a_2<org.greenrobot.eventbus.c_2> busProvider,
      c.a.a_2<UserPrefs> userSessionProvider,
      c.a.a_2<EventTracker> analyticsProvider)
  {  
    return new FeedItemDetailActivityInjector(apiRepositoryProvider, busProvider, userSessionProvider, analyticsProvider);  
  }

  @Override
  public void a(FeedItemDetailActivity instance)
  {  
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // Fields are filled by type, not by provider name: the FeedPresenter fills feedRepository, the
    // org.greenrobot.eventbus value fills eventBus, and UserPrefs fills prefs.
    instance.feedRepository = apiRepositoryProvider.b();  
    instance.eventBus = busProvider.b();  
    instance.prefs = userSessionProvider.b();  
    instance.analytics = analyticsProvider.b();
    
  }
  
}
