/*
 * Dagger factory that creates a new SettingsPresenter on each get(), taking the ApiService and
 * SessionManager from their providers at call time.
 */
package in.sydetia.presenter;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<SessionManager> sessionManagerProvider;

  public SettingsPresenterFactory(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    // Active only with JVM assertions enabled; without them a null provider surfaces as a
    // NullPointerException inside get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static creation helper taking the same arguments as the constructor.
   */
  public static Factory<SettingsPresenter> create(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SettingsPresenterFactory(apiServiceProvider, sessionManagerProvider);
  }

  public SettingsPresenter get() {
    return new SettingsPresenter(apiServiceProvider.get(), sessionManagerProvider.get());
  }


}
