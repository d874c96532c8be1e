/*
 * Stores one UserPrefs provider and, when injectMembers is given a LanguageDialogActivity, writes
 * a value from it into the activity's prefs field.
 */
package com.sydetia;

import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LanguageDialogActivity_MembersInjector
    implements MembersInjector<LanguageDialogActivity> {
  private final Provider<UserPrefs> prefsProvider;

  public LanguageDialogActivity_MembersInjector(Provider<UserPrefs> prefsProvider) {

    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<LanguageDialogActivity> create(
      Provider<UserPrefs> prefsProvider) {
    return new LanguageDialogActivity_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(LanguageDialogActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs again on every injection, so whether activities share one UserPrefs depends on
    // the provider's scope.
    instance.prefs = prefsProvider.get();
  }

}
