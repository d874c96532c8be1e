/*
 * Dagger Factory that builds a Tracker by getting the Application from its provider and passing it
 * to DataModule.provideAnalyticsTracker. Nothing is cached, and the module calls newTracker each
 * time, so every get returns a new tracker.
 */
package com.sydetia.di.module;

import android.app.Application;
import com.google.android.gms.analytics.Tracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Gets a Tracker from DataModule.provideAnalyticsTracker on each call.
 */
public final class AnalyticsTrackerFactory implements Factory<Tracker> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public AnalyticsTrackerFactory(DataModule module, Provider<Application> applicationProvider) {
    // These asserts only check when assertions are enabled. Otherwise a null argument shows up in
    // get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Tracker get() {
    return module.provideAnalyticsTracker(applicationProvider.get());
  }

  public static Factory<Tracker> create(DataModule module, Provider<Application> applicationProvider) {
    return new AnalyticsTrackerFactory(module, applicationProvider);
  }
}
