/*
 * Fills four fields of a FeedItemDetailActivity, namely a FeedPresenter, an EventBus, UserPrefs
 * and an EventTracker, each from its own Provider given to the constructor or to the static create
 * factory. injectMembers rejects a null activity before touching any field. It then calls get once
 * on each provider per call, in constructor order.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.UserPrefs;

import in.sydetia.presenter.FeedPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedItemDetailActivityInjector implements MembersInjector<FeedItemDetailActivity>
{
  
  private final Provider<FeedPresenter> feedRepositoryProvider;
  
  private final Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
  
  private final Provider<UserPrefs> prefsProvider;
  
  private final Provider<EventTracker> analyticsProvider;
  
  public FeedItemDetailActivityInjector(
      Provider<FeedPresenter> feedRepositoryProvider,
      Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
      Provider<UserPrefs> prefsProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    // The asserts check the providers only when assertions are enabled; with them off, a null
    // provider is stored and fails only in injectMembers.
    assert feedRepositoryProvider != null;
    this.feedRepositoryProvider = feedRepositoryProvider;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;  
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FeedItemDetailActivity> create(
      Provider<FeedPresenter> feedRepositoryProvider,
      Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
      Provider<UserPrefs> prefsProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    return new FeedItemDetailActivityInjector(feedRepositoryProvider, eventBusProvider, prefsProvider, analyticsProvider);  
  }

  @Override
  public void injectMembers(FeedItemDetailActivity instance)
  {  
    // Checked first, so a null activity fails with this message rather than partway through the
    // assignments.
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The FeedPresenter fills feedRepository, the org.greenrobot.eventbus value fills eventBus,
    // and UserPrefs fills prefs.
    instance.feedRepository = feedRepositoryProvider.get();  
    instance.eventBus = eventBusProvider.get();  
    instance.prefs = prefsProvider.get();  
    instance.analytics = analyticsProvider.get();
    
  }
  
}
