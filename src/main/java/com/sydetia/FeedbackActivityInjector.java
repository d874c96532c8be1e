/*
 * Fills the tokenStore and analytics fields of a FeedbackActivity from an OAuthTokenStore provider
 * and an EventTracker provider. The static create factory only forwards to the constructor.
 * injectMembers throws NullPointerException for a null activity and otherwise calls get once on
 * each provider.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedbackActivityInjector implements MembersInjector<FeedbackActivity>
{
  
  private final Provider<OAuthTokenStore> tokenStoreProvider;
  
  private final Provider<EventTracker> analyticsProvider;
  
  public FeedbackActivityInjector(
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    // A null provider is caught here only when assertions are enabled.
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<OAuthTokenStore> tokenStoreProvider,
      Provider<EventTracker> analyticsProvider)
  {  
    return new FeedbackActivityInjector(tokenStoreProvider, analyticsProvider);  
  }

  @Override
  public void injectMembers(FeedbackActivity instance)
  {  
    // Rejecting null up front means neither field is set for a bad call.
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The OAuthTokenStore goes into tokenStore; both fields are overwritten on every injection.
    instance.tokenStore = tokenStoreProvider.get();  
    instance.analytics = analyticsProvider.get();
    
  }
  
}
