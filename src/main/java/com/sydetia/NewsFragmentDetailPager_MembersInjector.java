/*
 * Holds one EventTracker provider and, per injectMembers call, writes a value from it into the
 * NewsFragmentDetailPager's analytics field.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewsFragmentDetailPager_MembersInjector
    implements MembersInjector<NewsFragmentDetailPager> {
  private final Provider<EventTracker> analyticsProvider;

  public NewsFragmentDetailPager_MembersInjector(Provider<EventTracker> analyticsProvider) {

    // Checked only when assertions are enabled; otherwise a null provider fails at get() during
    // injection.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<NewsFragmentDetailPager> create(
      Provider<EventTracker> analyticsProvider) {
    return new NewsFragmentDetailPager_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(NewsFragmentDetailPager instance) {
    // A null target is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }

}
