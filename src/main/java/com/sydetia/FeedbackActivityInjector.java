package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects FeedbackActivity's session store and analytics.
 */
public final class FeedbackActivityInjector implements MembersInjector<FeedbackActivity>
{
  
  private final Provider<OAuthTokenStore> sessionProvider;
  
  private final Provider<EventTracker> analyticsProvider;
  
  public FeedbackActivityInjector(
      Provider<OAuthTokenStore> sessionProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<OAuthTokenStore> sessionProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    return new FeedbackActivityInjector(sessionProvider, analyticsProvider);  
  }

  @Override
  public void injectMembers(FeedbackActivity instance)
  {  
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The OAuthTokenStore from sessionProvider goes into tokenStore; both fields are overwritten
    // on every injection.
    instance.tokenStore = sessionProvider.get();  
    instance.analytics = analyticsProvider.get();
    
  }
  
}
