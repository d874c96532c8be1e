/*
 * Each get() passes the ApiService and EventBus from the providers to the constructor, then runs
 * the new loader through membersInjector, which may overwrite those fields. The providers are read
 * once per call, ApiService first, then EventBus.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new ReviewLoader on every get(). Nothing is cached between calls.
 */
public final class ReviewLoaderFactory implements Factory<ReviewLoader> {
  /**
   * Applied to every loader that get() builds, always after its constructor.
   */
  private final MembersInjector<ReviewLoader> membersInjector;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public ReviewLoaderFactory(MembersInjector<ReviewLoader> membersInjector,
      Provider<ApiService> apiServiceProvider, Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider fails later, at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static Factory<ReviewLoader> create(MembersInjector<ReviewLoader> membersInjector,
      Provider<ApiService> apiServiceProvider, Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // Static alternative to the constructor, returning the Factory interface.
    return new ReviewLoaderFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  /**
   * A provider that throws aborts the call before any loader exists.
   */
  public ReviewLoader get() {
    // The constructor receives the provider values first, and the new instance is then passed on
    // with membersInjector.
    return MembersInjectors.injectMembers(
        membersInjector, new ReviewLoader(apiServiceProvider.get(), eventBusProvider.get()));
  }

}
