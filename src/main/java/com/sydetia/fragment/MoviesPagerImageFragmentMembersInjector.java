/*
 * Gives a MoviesPagerImageFragment its EventTracker. The single stored provider is asked once per
 * injectMembers call and the result goes into the analytics field. A null fragment is refused with
 * a NullPointerException before the provider is called.
 */
package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MoviesPagerImageFragmentMembersInjector implements MembersInjector<MoviesPagerImageFragment> {
  private final Provider<EventTracker> analyticsProvider;

  public MoviesPagerImageFragmentMembersInjector(Provider<EventTracker> analyticsProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MoviesPagerImageFragment> create(Provider<EventTracker> analyticsProvider) {  
      return new MoviesPagerImageFragmentMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(MoviesPagerImageFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }
}
