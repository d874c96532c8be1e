/*
 * Dagger factory that creates a new EventTracker on each get call from the current values of its
 * Tracker and OAuthTokenStore providers; create is the static entry point that wraps the two
 * providers.
 */
package com.sydetia.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EventTrackerFactory implements Factory<EventTracker> {
  private final Provider<com.google.android.gms.analytics.Tracker> trackerProvider;

  private final Provider<OAuthTokenStore> tokenStoreProvider;

  /**
   * The asserts check the providers only when assertions are enabled; otherwise a null provider
   * fails at the first get.
   */
  public EventTrackerFactory(Provider<com.google.android.gms.analytics.Tracker> trackerProvider, Provider<OAuthTokenStore> tokenStoreProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public EventTracker get() {  
    return new EventTracker(
      trackerProvider.get(), 
      tokenStoreProvider.get()    );
  }

  public static Factory<EventTracker> create(Provider<com.google.android.gms.analytics.Tracker> trackerProvider, Provider<OAuthTokenStore> tokenStoreProvider) {  
    return new EventTrackerFactory(trackerProvider, tokenStoreProvider);
  }
}
