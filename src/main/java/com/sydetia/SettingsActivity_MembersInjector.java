/*
 * Keeps two providers and, per injectMembers call, pulls one value from each into a
 * SettingsActivity. The providers are set only at construction, through the constructor or create.
 */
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

  private final Provider<UserPrefs> preferenceStoreProvider;

  public SettingsActivity_MembersInjector(
      Provider<SettingsPresenter> settingsPresenterProvider,
      Provider<UserPrefs> preferenceStoreProvider) {
    // With assertions disabled these checks are skipped, and a null provider fails only when
    // injectMembers calls its get().
    assert settingsPresenterProvider != null;
    this.settingsPresenterProvider = settingsPresenterProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsPresenter> settingsPresenterProvider,
      Provider<UserPrefs> preferenceStoreProvider) {
    return new SettingsActivity_MembersInjector(settingsPresenterProvider, preferenceStoreProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call gets fresh values from the providers; injecting twice into one activity overwrites
    // both fields.
    instance.settingsPresenter = settingsPresenterProvider.get();
    instance.preferenceStore = preferenceStoreProvider.get();
  }
}
