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
  private final Provider<SettingsPresenter> settingsServiceProvider;

  private final Provider<UserPrefs> repositoryProvider;

  public SettingsActivity_MembersInjector(
      Provider<SettingsPresenter> settingsServiceProvider,
      Provider<UserPrefs> repositoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider throws during
    // injection.
    assert settingsServiceProvider != null;
    this.settingsServiceProvider = settingsServiceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsPresenter> settingsServiceProvider,
      Provider<UserPrefs> repositoryProvider) {
    return new SettingsActivity_MembersInjector(settingsServiceProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Null is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsPresenter = settingsServiceProvider.get();
    instance.preferenceStore = repositoryProvider.get();
  }
}
