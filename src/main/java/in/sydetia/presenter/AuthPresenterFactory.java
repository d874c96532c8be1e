/*
 * Dagger factory that builds a fresh AuthPresenter on each get(), pulling the ApiService and
 * SessionManager from their providers at that moment rather than at construction.
 */
package in.sydetia.presenter;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthPresenterFactory implements Factory<AuthPresenter> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<SessionManager> sessionManagerProvider;

  public AuthPresenterFactory(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, inside get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static Factory<AuthPresenter> create(Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new AuthPresenterFactory(apiServiceProvider, sessionManagerProvider);
  }

  public AuthPresenter get() {
    return new AuthPresenter(apiServiceProvider.get(), sessionManagerProvider.get());
  }


}
