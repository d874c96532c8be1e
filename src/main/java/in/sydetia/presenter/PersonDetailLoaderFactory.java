/*
 * Creates PersonDetailLoader instances for dependency injection: each get() constructs a loader
 * from the api and bus providers, then runs the members injector on it.
 */
package in.sydetia.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.sydetia.api.ApiService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PersonDetailLoaderFactory implements Factory {
  private final MembersInjector<PersonDetailLoader> loaderInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<EventBus> eventBusProvider;

  public PersonDetailLoaderFactory(
      MembersInjector<PersonDetailLoader> loaderInjector,
      Provider<ApiService> apiProvider,
      Provider<EventBus> eventBusProvider) {
    // These null checks only run when assertions are enabled.
    assert loaderInjector != null;
    this.loaderInjector = loaderInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static Factory<PersonDetailLoader> create(
      MembersInjector<PersonDetailLoader> loaderInjector,
      Provider<ApiService> apiProvider,
      Provider<EventBus> eventBusProvider) {
    return new PersonDetailLoaderFactory(loaderInjector, apiProvider, eventBusProvider);
  }

  /**
   * The injector runs last, so its fresh provider values overwrite the ones passed to the
   * constructor, and the same instance is returned.
   */
  public PersonDetailLoader newInstance() {
    return MembersInjectors.injectMembers(
        loaderInjector, new PersonDetailLoader(apiProvider.get(), eventBusProvider.get()));
  }

  @Override
  public Object get() {
    return newInstance();
  }
}
