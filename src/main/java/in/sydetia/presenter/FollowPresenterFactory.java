/*
 * Builds FollowPresenter objects for dependency injection. Each get() creates a new presenter from
 * fresh ApiService and EventBus provider values, passes it through membersInjector and returns the
 * result of injectMembers. create is a static wrapper around the constructor, which holds the
 * providers for every later get() call.
 */
package in.sydetia.presenter;

public final class FollowPresenterFactory implements dagger.internal.Factory<FollowPresenter> {
  private final dagger.MembersInjector<FollowPresenter> membersInjector;
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public FollowPresenterFactory(
      dagger.MembersInjector<FollowPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // The asserts are checked only when the JVM runs with assertions enabled; otherwise a null
    // provider is kept unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.internal.Factory<FollowPresenter> create(
      dagger.MembersInjector<FollowPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new FollowPresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  @Override
  public FollowPresenter get() {
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new FollowPresenter(apiServiceProvider.get(), eventBusProvider.get()));
  }
}
