/*
 * Assigns an existing WebseriesPresenter's package-visible apiService and eventBus fields from two
 * providers. injectMembers overwrites the values the constructor stored, so the presenter holds
 * whatever these providers return at injection time. create is a static wrapper around the
 * constructor.
 */
package in.sydetia.presenter;

public final class WebseriesPresenterMembersInjector implements dagger.MembersInjector<WebseriesPresenter> {
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public WebseriesPresenterMembersInjector(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.MembersInjector<WebseriesPresenter> create(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new WebseriesPresenterMembersInjector(apiServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(WebseriesPresenter instance) {
    // A null instance is refused with NullPointerException before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
