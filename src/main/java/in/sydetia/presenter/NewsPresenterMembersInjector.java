/*
 * Assigns an existing NewsPresenter's package-visible apiService and eventBus fields from two
 * providers. injectMembers overwrites whatever the constructor stored, so the presenter ends up
 * holding the values the providers return at injection time. create is a static wrapper around the
 * constructor.
 */
package in.sydetia.presenter;

public final class NewsPresenterMembersInjector implements dagger.MembersInjector<NewsPresenter> {
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public NewsPresenterMembersInjector(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.MembersInjector<NewsPresenter> create(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new NewsPresenterMembersInjector(apiServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(NewsPresenter instance) {
    // A null instance is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
