/*
 * Assigns api and eventBus on an existing PersonDetailLoader from two providers, one get() each
 * per injection.
 */
package in.sydetia.presenter;

import dagger.MembersInjector;

import in.sydetia.api.ApiService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PersonDetailLoaderInjector
    implements MembersInjector<PersonDetailLoader> {
  private final Provider<ApiService> apiProvider;
  private final Provider<EventBus> eventBusProvider;

  public PersonDetailLoaderInjector(
      Provider<ApiService> apiProvider, Provider<EventBus> eventBusProvider) {
    // Asserts on the providers only take effect with assertions enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PersonDetailLoader> create(
      Provider<ApiService> apiProvider, Provider<EventBus> eventBusProvider) {
    return new PersonDetailLoaderInjector(apiProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(PersonDetailLoader instance) {
    // Rejects a null target before touching the providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the fields directly, which relies on them being package-visible in
    // PersonDetailLoader; nothing else on the loader is touched.
    instance.api = apiProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
