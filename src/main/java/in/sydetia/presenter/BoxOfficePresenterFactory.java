/*
 * Each get() reads each provider once for the constructor, then passes the object to
 * membersInjector before returning it. No presenter leaves get() without going through injection.
 */
package in.sydetia.presenter;

/**
 * Builds BoxOfficePresenter from the providers, then runs membersInjector over the new instance.
 */
public final class BoxOfficePresenterFactory implements dagger.internal.Factory<BoxOfficePresenter> {
  /**
   * Held for the factory's life and applied to every instance it builds.
   */
  private final dagger.MembersInjector<BoxOfficePresenter> membersInjector;
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public BoxOfficePresenterFactory(
      dagger.MembersInjector<BoxOfficePresenter> membersInjector,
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

  public static dagger.internal.Factory<BoxOfficePresenter> create(
      dagger.MembersInjector<BoxOfficePresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // Static entry point equal to the constructor, typed as the Factory interface.
    return new BoxOfficePresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  /**
   * Nothing is cached, so repeated calls build and inject distinct presenters.
   */
  @Override
  public BoxOfficePresenter get() {
    // The injector writes apiService and eventBus again, so its providers decide the final fields.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new BoxOfficePresenter(apiServiceProvider.get(), eventBusProvider.get()));
  }
}
