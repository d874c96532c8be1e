/*
 * Supplies LanguageLoader instances for dependency injection; each get() builds a fresh loader
 * from new provider get() calls.
 */
package in.sydetia.presenter;

import dagger.internal.Factory;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;

import javax.inject.Provider;

public final class LanguageLoaderFactory implements Factory {
  private final Provider<ApiService> apiProvider;
  private final Provider<SessionManager> preferencesProvider;

  public LanguageLoaderFactory(
      Provider<ApiService> apiProvider, Provider<SessionManager> preferencesProvider) {
    // Asserts only check for null when assertions are enabled at run time.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static Factory<LanguageLoader> create(
      Provider<ApiService> apiProvider, Provider<SessionManager> preferencesProvider) {
    return new LanguageLoaderFactory(apiProvider, preferencesProvider);
  }

  /**
   * Unlike the news and person factories, no members injector runs after construction.
   */
  public LanguageLoader newInstance() {
    return new LanguageLoader(apiProvider.get(), preferencesProvider.get());
  }

  @Override
  public Object get() {
    return newInstance();
  }
}
