/*
 * Builds DetailLoader instances for dependency injection from three providers. Every get() call
 * makes a new loader and calls each provider's get() again, so whether the service, bus or session
 * manager is shared depends on those providers.
 */
package in.sydetia.presenter;

import dagger.internal.Factory;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DetailLoaderFactory implements Factory {
  private final Provider<ApiService> apiProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<SessionManager> preferencesProvider;

  public DetailLoaderFactory(
      Provider<ApiService> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SessionManager> preferencesProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // in newInstance.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static Factory<DetailLoader> create(
      Provider<ApiService> apiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SessionManager> preferencesProvider) {
    return new DetailLoaderFactory(apiProvider, eventBusProvider, preferencesProvider);
  }

  /**
   * The DetailLoader constructor is package-private, so this call only compiles from this package.
   */
  public DetailLoader newInstance() {
    return new DetailLoader(
        apiProvider.get(), eventBusProvider.get(), preferencesProvider.get());
  }

  @Override
  public Object get() {
    return newInstance();
  }
}
