package in.sydetia.presenter;

/**
 * Assigns apiService and eventBus on an existing MoviePresenter2.
 */
public final class MoviePresenterMembersInjector2 implements dagger.MembersInjector<MoviePresenter2> {
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public MoviePresenterMembersInjector2(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.MembersInjector<MoviePresenter2> create(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new MoviePresenterMembersInjector2(apiServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(MoviePresenter2 instance) {
    // Null is rejected with NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again rather than reusing earlier values.
    instance.apiService = apiServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
