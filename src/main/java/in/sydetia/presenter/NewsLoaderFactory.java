/*
 * Creates NewsLoader instances for dependency injection in two steps: construct with the api and
 * bus providers, then run the members injector on the new object. Each get() repeats both steps.
 */
package in.sydetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.sydetia.api.ApiService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NewsLoaderFactory implements Factory {
  private final MembersInjector<NewsLoader> loaderInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<EventBus> eventBusProvider;

  public NewsLoaderFactory(
      MembersInjector<NewsLoader> loaderInjector,
      Provider<ApiService> apiProvider,
      Provider<EventBus> eventBusProvider) {
    assert loaderInjector != null;
    this.loaderInjector = loaderInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static Factory<NewsLoader> create(
      MembersInjector<NewsLoader> loaderInjector,
      Provider<ApiService> apiProvider,
      Provider<EventBus> eventBusProvider) {
    return new NewsLoaderFactory(loaderInjector, apiProvider, eventBusProvider);
  }

  /**
   * The injector runs after the constructor and assigns api and eventBus again from its own
   * providers, so those values replace the constructor arguments; injectMembers returns the same
   * instance.
   */
  public NewsLoader newInstance() {
    return MembersInjectors.injectMembers(
        loaderInjector, new NewsLoader(apiProvider.get(), eventBusProvider.get()));
  }

  @Override
  public Object get() {
    return newInstance();
  }
}
