package com.sydetia.di.module;

import android.app.Application;
import com.sydetia.util.UserPrefs;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Gets an UserPrefs from DataModule.provideUserPrefs on each call.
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
    return Preconditions.checkNotNull(module.provideUserPrefs(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserPrefs> create(DataModule module, Provider<Application> applicationProvider) {
    return new UserPrefsFactory(module, applicationProvider);
  }
}
