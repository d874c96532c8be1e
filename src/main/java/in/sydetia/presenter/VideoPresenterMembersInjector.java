/*
 * Assigns an existing VideoPresenter's package-visible apiService and eventBus fields from two
 * providers. injectMembers replaces whatever the constructor set, so the presenter keeps the
 * values these providers return at injection time. create wraps the constructor.
 */
package in.sydetia.presenter;

public final class VideoPresenterMembersInjector implements dagger.MembersInjector<VideoPresenter> {
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public VideoPresenterMembersInjector(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.MembersInjector<VideoPresenter> create(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new VideoPresenterMembersInjector(apiServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(VideoPresenter instance) {
    // A null instance is rejected before any provider value is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
