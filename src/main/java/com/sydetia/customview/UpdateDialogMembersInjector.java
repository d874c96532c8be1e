/*
 * Dagger members injector that sets UpdateDialog's analytics field from its provider;
 * UpdateDialog's constructor runs it before tracking its creation.
 */
package com.sydetia.customview;

import com.sydetia.util.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateDialogMembersInjector implements MembersInjector<UpdateDialog> {
  private final Provider<EventTracker> analyticsProvider;

  public UpdateDialogMembersInjector(Provider<EventTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UpdateDialog> newInstance(Provider<EventTracker> analyticsProvider) {
    return new UpdateDialogMembersInjector(analyticsProvider);
  }

  /**
   * Throws NullPointerException for a null dialog instead of assigning into it.
   */
  @Override
  public void injectMembers(UpdateDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }
}
