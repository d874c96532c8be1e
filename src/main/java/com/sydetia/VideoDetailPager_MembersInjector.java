/*
 * Holds one EventTracker provider. On each injectMembers call it rejects a null target, then sets
 * the VideoDetailPager's analytics field from the provider.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoDetailPager_MembersInjector implements MembersInjector<VideoDetailPager> {
  private final Provider<EventTracker> analyticsProvider;

  public VideoDetailPager_MembersInjector(Provider<EventTracker> analyticsProvider) {

    // Checked only with assertions enabled; otherwise a null provider fails at get() during
    // injection.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<VideoDetailPager> create(
      Provider<EventTracker> analyticsProvider) {
    return new VideoDetailPager_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(VideoDetailPager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() runs per injection.
    instance.analytics = analyticsProvider.get();
  }

}
