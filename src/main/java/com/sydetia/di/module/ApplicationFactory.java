/*
 * Dagger Factory over AppModule. get returns the Application that the module holds, so every call
 * yields the same instance.
 */
package com.sydetia.di.module;

import android.app.Application;
import dagger.internal.Factory;

/**
 * Gets an Application from AppModule.provideApplication on each call.
 */
public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return module.provideApplication();
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
