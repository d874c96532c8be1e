package com.sydetia.util;

public final class BranchShareHelperFactory implements b.a.b_2<BranchShareHelper> {
  private final c.a.a_2<EventTracker> trackerProvider;

  public BranchShareHelperFactory(c.a.a_2<EventTracker> trackerProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Each call builds a new BranchShareHelper, which also replaces the static tracker.
   */
  @Override
  public BranchShareHelper b() {  
    return new BranchShareHelper(
      trackerProvider.b()    );
  }

  public static b.a.b_2<BranchShareHelper> create(c.a.a_2<EventTracker> trackerProvider) {  
    return new BranchShareHelperFactory(trackerProvider);
  }
}
