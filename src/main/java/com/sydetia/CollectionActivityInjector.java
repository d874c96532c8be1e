/*
 * Fills the analytics field of a CollectionActivity with an EventTracker taken from a Provider.
 * The static create factory only forwards to the constructor. injectMembers needs a non-null
 * activity and asks the provider again on each call.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CollectionActivityInjector implements MembersInjector<CollectionActivity>
{
  
  private final Provider<EventTracker> analyticsProvider;
  
  public CollectionActivityInjector(
      Provider<EventTracker> analyticsProvider)
  {  
    // The assert only runs when assertions are enabled; otherwise a null provider is stored and
    // fails later, in injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CollectionActivity> create(
      Provider<EventTracker> analyticsProvider)
  {  
    return new CollectionActivityInjector(analyticsProvider);  
  }

  @Override
  public void injectMembers(CollectionActivity instance)
  {  
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The EventTracker from analyticsProvider is stored in the activity's analytics field.
    instance.analytics = analyticsProvider.get();
    
  }
  
}
