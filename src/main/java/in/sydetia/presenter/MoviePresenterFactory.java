/*
 * Dagger factory that constructs a MoviePresenter from its providers and then passes it through
 * the members injector before returning it.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MoviePresenterFactory implements Factory<MoviePresenter> {
  private final MembersInjector<MoviePresenter> membersInjector;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public MoviePresenterFactory(MembersInjector<MoviePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider, Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {  
    // Asserts take effect only with JVM assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static Factory<MoviePresenter> create(MembersInjector<MoviePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider, Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new MoviePresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  /**
   * With a MoviePresenterMembersInjector built on the same providers, each provider is called
   * twice per get(), and the injected api and eventBus replace the constructor's values.
   */
  public MoviePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new MoviePresenter(apiServiceProvider.get(), eventBusProvider.get()));
  }


}
