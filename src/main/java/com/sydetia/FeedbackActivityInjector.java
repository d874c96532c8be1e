package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;

/**
 * Injects FeedbackActivity's session store and analytics.
 */
public final class FeedbackActivityInjector implements b.a_2<FeedbackActivity>
{
  
  private final c.a.a_2<OAuthTokenStore> sessionProvider;
  
  private final c.a.a_2<EventTracker> analyticsProvider;
  
  public FeedbackActivityInjector(
      c.a.a_2<OAuthTokenStore> sessionProvider,
      c.a.a_2<EventTracker> analyticsProvider)
  {  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static b.a_2<FeedbackActivity> create(
      c.a.a_2<OAuthTokenStore> sessionProvider,
      c.a.a_2<EventTracker> analyticsProvider)
  {  
    return new FeedbackActivityInjector(sessionProvider, analyticsProvider);  
  }

  @Override
  public void a(FeedbackActivity instance)
  {  
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The OAuthTokenStore from sessionProvider goes into tokenStore; both fields are overwritten
    // on every injection.
    instance.tokenStore = sessionProvider.b();  
    instance.analytics = analyticsProvider.b();
    
  }
  
}
