/*
 * Dagger factory that builds a new BranchShareHelper on each get, passing the EventTracker the
 * provider returns at that moment.
 */
package com.sydetia.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BranchShareHelperFactory implements Factory<BranchShareHelper> {
  private final Provider<EventTracker> trackerProvider;

  /**
   * The assert checks the provider only when assertions are enabled.
   */
  public BranchShareHelperFactory(Provider<EventTracker> trackerProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BranchShareHelper get() {  
    return new BranchShareHelper(
      trackerProvider.get()    );
  }

  public static Factory<BranchShareHelper> create(Provider<EventTracker> trackerProvider) {  
    return new BranchShareHelperFactory(trackerProvider);
  }
}
