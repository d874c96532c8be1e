/*
 * Sets a FollowingFragment's analytics field from one EventTracker provider each time
 * injectMembers runs. The provider is kept for the injector's lifetime, and get is called once per
 * injection, so the binding's scope decides whether fragments share one tracker.
 */
package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FollowingFragmentMembersInjector implements MembersInjector<FollowingFragment> {
  private final Provider<EventTracker> analyticsProvider;

  public FollowingFragmentMembersInjector(Provider<EventTracker> analyticsProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FollowingFragment> create(Provider<EventTracker> analyticsProvider) {  
      return new FollowingFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(FollowingFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }
}
