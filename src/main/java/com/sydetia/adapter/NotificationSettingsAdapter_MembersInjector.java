package com.sydetia.adapter;

import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationSettingsAdapter_MembersInjector implements MembersInjector<NotificationSettingsAdapter> {
  private final Provider<UserPrefs> trackerProvider;

  public NotificationSettingsAdapter_MembersInjector(Provider<UserPrefs> trackerProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<NotificationSettingsAdapter> create(Provider<UserPrefs> trackerProvider) {  
      return new NotificationSettingsAdapter_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fills settingsHelper, despite the provider's field name.
    instance.settingsHelper = trackerProvider.get();
  }

}
