/*
 * Supplies ReviewWebPageFragment's analytics field from an EventTracker provider. Until that field
 * is set it stays null, and the fragment's setUserVisibleHint skips screen tracking in that case.
 * This is why the fragment's onCreate reapplies the visible hint after injecting.
 */
package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReviewWebPageFragmentMembersInjector implements MembersInjector<ReviewWebPageFragment> {
  private final Provider<EventTracker> analyticsProvider;

  public ReviewWebPageFragmentMembersInjector(Provider<EventTracker> analyticsProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ReviewWebPageFragment> create(Provider<EventTracker> analyticsProvider) {  
      return new ReviewWebPageFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ReviewWebPageFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }
}
