/*
 * Wraps one EventTracker provider; injectMembers rejects a null VideoPlayActivity, then assigns a
 * value from the provider to its analytics field.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoPlayActivity_MembersInjector
    implements MembersInjector<VideoPlayActivity> {
  private final Provider<EventTracker> analyticsProvider;

  public VideoPlayActivity_MembersInjector(Provider<EventTracker> analyticsProvider) {

    // Active only when assertions are enabled; a null provider otherwise fails at get().
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<VideoPlayActivity> create(
      Provider<EventTracker> analyticsProvider) {
    return new VideoPlayActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(VideoPlayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The binding's scope decides whether every activity gets the same tracker.
    instance.analytics = analyticsProvider.get();
  }

}
