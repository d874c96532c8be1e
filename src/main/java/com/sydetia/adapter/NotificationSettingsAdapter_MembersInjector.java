/*
 * Fills the injected UserPrefs field of a NotificationSettingsAdapter from a provider, asking the
 * provider for a value on each injectMembers call. A null adapter raises NullPointerException. The
 * assert on the provider runs only when assertions are enabled.
 */
package com.sydetia.adapter;

import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationSettingsAdapter_MembersInjector implements MembersInjector<NotificationSettingsAdapter> {
  private final Provider<UserPrefs> settingsHelperProvider;

  public NotificationSettingsAdapter_MembersInjector(Provider<UserPrefs> settingsHelperProvider) {  
    assert settingsHelperProvider != null;
    this.settingsHelperProvider = settingsHelperProvider;
  }

  public static MembersInjector<NotificationSettingsAdapter> create(Provider<UserPrefs> settingsHelperProvider) {  
      return new NotificationSettingsAdapter_MembersInjector(settingsHelperProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsHelper = settingsHelperProvider.get();
  }

}
