/*
 * Sets a UserLikesFragment's analytics field from one EventTracker provider. get runs once per
 * injectMembers call, so whether fragments share a tracker depends on how that binding is scoped.
 * A null fragment is rejected before get is reached.
 */
package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserLikesFragmentMembersInjector implements MembersInjector<UserLikesFragment> {
  private final Provider<EventTracker> analyticsProvider;

  public UserLikesFragmentMembersInjector(Provider<EventTracker> analyticsProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UserLikesFragment> create(Provider<EventTracker> analyticsProvider) {  
      return new UserLikesFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(UserLikesFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }
}
