package com.sydetia;

import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import in.sydetia.presenter.SettingsPresenter;
import javax.inject.Provider;

/**
 * Fills a SettingsActivity. The SettingsPresenter goes into settingsPresenter and the UserPrefs
 * into preferenceStore.
 */
public final class SettingsActivity_MembersInjector
    implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsPresenter> settingsPresenterProvider;

  private final Provider<UserPrefs> userPrefsProvider;

  public SettingsActivity_MembersInjector(
      Provider<SettingsPresenter> settingsPresenterProvider,
      Provider<UserPrefs> userPrefsProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider throws during
    // injection.
    assert settingsPresenterProvider != null;
    this.settingsPresenterProvider = settingsPresenterProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsPresenter> settingsPresenterProvider,
      Provider<UserPrefs> userPrefsProvider) {
    return new SettingsActivity_MembersInjector(settingsPresenterProvider, userPrefsProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Null is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsPresenter = settingsPresenterProvider.get();
    instance.preferenceStore = userPrefsProvider.get();
  }
}
