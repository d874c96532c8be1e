/*
 * Dagger members injector that supplies WamUpgradeReceiver with its EventTracker. The receiver
 * calls it through the app component at the start of onReceive, before it logs anything.
 */
package com.sydetia.receiver;

import com.sydetia.util.EventTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WamUpgradeReceiverInjector implements MembersInjector<WamUpgradeReceiver> {
  private final Provider<EventTracker> analyticsProvider;

  public WamUpgradeReceiverInjector(Provider<EventTracker> analyticsProvider) {  
    // This check runs only when Java assertions are enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;  
  }

  public static MembersInjector<WamUpgradeReceiver> create(Provider<EventTracker> analyticsProvider) {  
    return new WamUpgradeReceiverInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(WamUpgradeReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again for the tracker.
    instance.analytics = analyticsProvider.get();
  }

}
