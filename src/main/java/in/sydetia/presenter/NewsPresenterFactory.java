/*
 * Builds NewsPresenter objects for dependency injection. Each get() constructs a new presenter
 * from fresh provider values, then runs membersInjector over it. When that injector is
 * NewsPresenterMembersInjector, apiService and eventBus are assigned a second time from its own
 * providers. create is a static shortcut for the constructor.
 */
package in.sydetia.presenter;

public final class NewsPresenterFactory implements dagger.internal.Factory<NewsPresenter> {
  private final dagger.MembersInjector<NewsPresenter> membersInjector;
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public NewsPresenterFactory(
      dagger.MembersInjector<NewsPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // These asserts take effect only with JVM assertions enabled; otherwise null providers pass
    // through.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.internal.Factory<NewsPresenter> create(
      dagger.MembersInjector<NewsPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new NewsPresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  @Override
  public NewsPresenter get() {
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new NewsPresenter(apiServiceProvider.get(), eventBusProvider.get()));
  }
}
