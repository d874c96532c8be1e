/*
 * Dagger members injector that supplies RegistrationIntentService with its install manager and
 * preferences from two providers. The service calls it from onCreate, so both fields are set
 * before any intent is handled.
 */
package com.sydetia.gcm;

import com.sydetia.InstallManager;
import com.sydetia.util.UserPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegistrationIntentServiceInjector implements MembersInjector<RegistrationIntentService> {
  private final Provider<InstallManager> installManagerProvider;
  private final Provider<UserPrefs> preferencesProvider;

  public RegistrationIntentServiceInjector(Provider<InstallManager> installManagerProvider, Provider<UserPrefs> preferencesProvider) {  
    // These checks run only when Java assertions are enabled. Without them, a null provider
    // surfaces later as a NullPointerException in injectMembers.
    assert installManagerProvider != null;
    this.installManagerProvider = installManagerProvider;  
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;  
  }

  public static MembersInjector<RegistrationIntentService> create(Provider<InstallManager> installManagerProvider, Provider<UserPrefs> preferencesProvider) {  
    return new RegistrationIntentServiceInjector(installManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the service's package-private fields directly, which is why this class lives in the
    // same package.
    instance.installManager = installManagerProvider.get();
    instance.preferences = preferencesProvider.get();
  }

}
