/*
 * Builds WebseriesPresenter objects for dependency injection. Each get() constructs a new
 * presenter from fresh provider values, then runs membersInjector over it. When that injector is
 * WebseriesPresenterMembersInjector, apiService and eventBus are assigned again from its
 * providers. create is a static shortcut for the constructor.
 */
package in.sydetia.presenter;

public final class WebseriesPresenterFactory implements dagger.internal.Factory<WebseriesPresenter> {
  private final dagger.MembersInjector<WebseriesPresenter> membersInjector;
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public WebseriesPresenterFactory(
      dagger.MembersInjector<WebseriesPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // These asserts are evaluated only with JVM assertions enabled; otherwise a null provider is
    // stored without complaint.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.internal.Factory<WebseriesPresenter> create(
      dagger.MembersInjector<WebseriesPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new WebseriesPresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  @Override
  public WebseriesPresenter get() {
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new WebseriesPresenter(apiServiceProvider.get(), eventBusProvider.get()));
  }
}
