package com.sydetia;

import com.sydetia.util.EventTracker;

/**
 * Single-field injector for CollectionActivity, with the same null-instance check as the other
 * injectors.
 */
public final class CollectionActivityInjector implements b.a_2<CollectionActivity>
{
  
  private final c.a.a_2<EventTracker> analyticsProvider;
  
  public CollectionActivityInjector(
      c.a.a_2<EventTracker> analyticsProvider)
  {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static b.a_2<CollectionActivity> create(
      c.a.a_2<EventTracker> analyticsProvider)
  {  
    return new CollectionActivityInjector(analyticsProvider);  
  }

  @Override
  public void a(CollectionActivity instance)
  {  
    if (instance == null)
    {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    // The EventTracker from analyticsProvider is stored in the activity's presenter field.
    instance.presenter = analyticsProvider.b();
    
  }
  
}
