/*
 * Dagger members injector that fills LanguageSelectionDialog's languageStore and preferences
 * fields from two providers; the dialog triggers it through the app component in onCreate.
 */
package com.sydetia.customview;

import com.sydetia.util.UserPrefs;

import dagger.MembersInjector;

import in.sydetia.presenter.LanguageLoader;

import javax.inject.Provider;

public final class LanguageSelectionDialogMembersInjector implements MembersInjector<LanguageSelectionDialog> {
  private final Provider<LanguageLoader> languageStoreProvider;
  private final Provider<UserPrefs> preferencesProvider;

  public LanguageSelectionDialogMembersInjector(
      Provider<LanguageLoader> languageStoreProvider, Provider<UserPrefs> preferencesProvider) {
    // These asserts run only when Java assertions are enabled.
    assert languageStoreProvider != null;
    this.languageStoreProvider = languageStoreProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<LanguageSelectionDialog> newInstance(
      Provider<LanguageLoader> languageStoreProvider, Provider<UserPrefs> preferencesProvider) {
    return new LanguageSelectionDialogMembersInjector(languageStoreProvider, preferencesProvider);
  }

  /**
   * A null dialog throws NullPointerException; otherwise get() is called on each provider per
   * injection, so whether dialogs share an instance depends on the provider's binding.
   */
  @Override
  public void injectMembers(LanguageSelectionDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.languageStore = languageStoreProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
