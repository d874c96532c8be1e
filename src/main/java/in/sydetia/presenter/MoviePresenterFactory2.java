package in.sydetia.presenter;

/**
 * Builds MoviePresenter2 from the providers, then runs membersInjector over the new instance.
 */
public final class MoviePresenterFactory2 implements dagger.internal.Factory<MoviePresenter2> {
  private final dagger.MembersInjector<MoviePresenter2> membersInjector;
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public MoviePresenterFactory2(
      dagger.MembersInjector<MoviePresenter2> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // Java assert runs only with assertions enabled. Without that, a null provider fails on first
    // use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.internal.Factory<MoviePresenter2> create(
      dagger.MembersInjector<MoviePresenter2> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new MoviePresenterFactory2(membersInjector, apiServiceProvider, eventBusProvider);
  }

  @Override
  public MoviePresenter2 get() {
    // The injector writes apiService and eventBus again, so its providers decide the final fields.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new MoviePresenter2(apiServiceProvider.get(), eventBusProvider.get()));
  }
}
