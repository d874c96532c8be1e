package com.sydetia.util;

/**
 * Builds an EventTracker from two providers.
 */
public final class EventTrackerFactory implements b.a.b_2<EventTracker> {
  private final c.a.a_2<com.google.android.gms.analytics.k> trackerProvider;

  private final c.a.a_2<OAuthTokenStore> tokenStoreProvider;

  public EventTrackerFactory(c.a.a_2<com.google.android.gms.analytics.k> trackerProvider, c.a.a_2<OAuthTokenStore> tokenStoreProvider) {  
    // These asserts run only when assertions are enabled. Otherwise nulls are stored unchecked.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert tokenStoreProvider != null;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  /**
   * Each call builds a new EventTracker from the providers' current values.
   */
  @Override
  public EventTracker b() {  
    return new EventTracker(
      trackerProvider.b(), 
      tokenStoreProvider.b()    );
  }

  public static b.a.b_2<EventTracker> create(c.a.a_2<com.google.android.gms.analytics.k> trackerProvider, c.a.a_2<OAuthTokenStore> tokenStoreProvider) {  
    return new EventTrackerFactory(trackerProvider, tokenStoreProvider);
  }
}
