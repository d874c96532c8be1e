/*
 * Each get() reads one ApiService and one EventBus from the providers for the constructor, then
 * hands the new presenter to membersInjector, which sets the api and eventBus fields from its own
 * providers before the presenter is returned. No instance is kept, so every call yields a distinct
 * presenter.
 */
package in.sydetia.presenter;

/**
 * Produces AlbumPresenter instances. Each is constructed from the providers, then passed through
 * membersInjector.
 */
public final class AlbumPresenterFactory implements dagger.internal.Factory<AlbumPresenter> {
  private final dagger.MembersInjector<AlbumPresenter> membersInjector;
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public AlbumPresenterFactory(
      dagger.MembersInjector<AlbumPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // The asserts check only when assertions are enabled. A null provider otherwise surfaces in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.internal.Factory<AlbumPresenter> create(
      dagger.MembersInjector<AlbumPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // Does the same as the constructor, but returns the Factory interface type.
    return new AlbumPresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  /**
   * The providers are asked again on each call, so two presenters share an ApiService or EventBus
   * only if those providers return the same one.
   */
  @Override
  public AlbumPresenter get() {
    // The injector's assignments replace the values given to the constructor.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new AlbumPresenter(apiServiceProvider.get(), eventBusProvider.get()));
  }
}
