/*
 * Builds VideoPresenter objects for dependency injection. Each get() constructs a new presenter
 * from fresh provider values, then runs membersInjector over it. When that injector is
 * VideoPresenterMembersInjector, apiService and eventBus are set again from its providers. create
 * is a static wrapper around the constructor.
 */
package in.sydetia.presenter;

public final class VideoPresenterFactory implements dagger.internal.Factory<VideoPresenter> {
  private final dagger.MembersInjector<VideoPresenter> membersInjector;
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public VideoPresenterFactory(
      dagger.MembersInjector<VideoPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // The asserts fire only when JVM assertions are enabled; otherwise null providers are
    // accepted.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.internal.Factory<VideoPresenter> create(
      dagger.MembersInjector<VideoPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new VideoPresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  @Override
  public VideoPresenter get() {
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new VideoPresenter(apiServiceProvider.get(), eventBusProvider.get()));
  }
}
