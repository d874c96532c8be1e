/*
 * Dagger Factory that passes the Application from its provider to DataModule.provideUserPrefs.
 * That method creates new UserPrefs under the PREFS_USER prefix on every get.
 */
package com.sydetia.di.module;

import android.app.Application;
import com.sydetia.util.UserPrefs;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Gets a UserPrefs from DataModule.provideUserPrefs on each call.
 */
public final class UserPrefsFactory implements Factory<UserPrefs> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public UserPrefsFactory(DataModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserPrefs get() {
    return module.provideUserPrefs(applicationProvider.get());
  }

  public static Factory<UserPrefs> create(DataModule module, Provider<Application> applicationProvider) {
    return new UserPrefsFactory(module, applicationProvider);
  }
}
