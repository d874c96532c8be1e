/*
 * Fills the api and eventBus fields of an existing NewsLoader from two providers, calling each
 * provider once per injection.
 */
package in.sydetia.presenter;

import dagger.MembersInjector;

import in.sydetia.api.ApiService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NewsLoaderInjector implements MembersInjector<NewsLoader> {
  private final Provider<ApiService> apiProvider;
  private final Provider<EventBus> eventBusProvider;

  public NewsLoaderInjector(
      Provider<ApiService> apiProvider, Provider<EventBus> eventBusProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<NewsLoader> create(
      Provider<ApiService> apiProvider, Provider<EventBus> eventBusProvider) {
    return new NewsLoaderInjector(apiProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(NewsLoader instance) {
    // A null loader is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field writes need api and eventBus to stay non-private in NewsLoader's package.
    instance.api = apiProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
