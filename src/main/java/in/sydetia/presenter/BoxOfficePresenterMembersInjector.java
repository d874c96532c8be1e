/*
 * Fills the apiService and eventBus fields of a BoxOfficePresenter from two providers, even when
 * the constructor has already set the same fields. Fields are assigned directly, so they must stay
 * visible within this package.
 */
package in.sydetia.presenter;

/**
 * Assigns apiService and eventBus on an existing BoxOfficePresenter.
 */
public final class BoxOfficePresenterMembersInjector implements dagger.MembersInjector<BoxOfficePresenter> {
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public BoxOfficePresenterMembersInjector(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // The asserts act only with assertions enabled; otherwise a null provider fails at the first
    // injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.MembersInjector<BoxOfficePresenter> create(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new BoxOfficePresenterMembersInjector(apiServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BoxOfficePresenter instance) {
    // Null is rejected with NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again rather than reusing earlier values.
    instance.apiService = apiServiceProvider.get();
    // Written after apiService, so if reading apiService throws, eventBus is left as it was.
    instance.eventBus = eventBusProvider.get();
  }
}
