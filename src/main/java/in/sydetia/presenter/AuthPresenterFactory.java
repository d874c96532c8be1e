package in.sydetia.presenter;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;

/**
 * Has no members injector. The constructor sets everything up.
 */
public final class AuthPresenterFactory implements b.a.b_2 {
  private final c.a.a_2<ApiService> apiServiceProvider;
  private final c.a.a_2<SessionManager> sessionManagerProvider;

  public AuthPresenterFactory(c.a.a_2<ApiService> apiServiceProvider,
      c.a.a_2<SessionManager> sessionManagerProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static b.a.b_2<AuthPresenter> create(c.a.a_2<ApiService> apiServiceProvider,
      c.a.a_2<SessionManager> sessionManagerProvider) {
    return new AuthPresenterFactory(apiServiceProvider, sessionManagerProvider);
  }

  public AuthPresenter get() {
    // A new AuthPresenter is made on every call.
    return new AuthPresenter(apiServiceProvider.b(), sessionManagerProvider.b());
  }

  @Override
  public Object b() {
    return get();
  }

}
