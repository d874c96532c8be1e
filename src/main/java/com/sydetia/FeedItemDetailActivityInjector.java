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
  
  private final Provider<FeedPresenter> feedPresenterProvider;
  
  private final Provider<org.greenrobot.eventbus.EventBus> busProvider;
  
  private final Provider<UserPrefs> userPrefsProvider;
  
  private final Provider<EventTracker> analyticsProvider;
  
  public FeedItemDetailActivityInjector(
      Provider<FeedPresenter> feedPresenterProvider,
      Provider<org.greenrobot.eventbus.EventBus> busProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    assert feedPresenterProvider != null;
    this.feedPresenterProvider = feedPresenterProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FeedItemDetailActivity> create(
      Provider<FeedPresenter> feedPresenterProvider,
      Provider<org.greenrobot.eventbus.EventBus> busProvider,
      Provider<UserPrefs> userPrefsProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    return new FeedItemDetailActivityInjector(feedPresenterProvider, busProvider, userPrefsProvider, analyticsProvider);  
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
    instance.feedRepository = feedPresenterProvider.get();  
    instance.eventBus = busProvider.get();  
    instance.prefs = userPrefsProvider.get();  
    instance.analytics = analyticsProvider.get();
    
  }
  
}
