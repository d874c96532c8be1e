/*
 * Builds FeedPresenter objects for dependency injection. Each get() constructs a new presenter
 * from the current ApiService and EventBus provider values, runs it through membersInjector and
 * returns the object that injectMembers hands back. create is a static shortcut for the
 * constructor, which keeps the three providers for every later get().
 */
package in.sydetia.presenter;

public final class FeedPresenterFactory implements dagger.internal.Factory<FeedPresenter> {
  private final dagger.MembersInjector<FeedPresenter> membersInjector;
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public FeedPresenterFactory(
      dagger.MembersInjector<FeedPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as it is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.internal.Factory<FeedPresenter> create(
      dagger.MembersInjector<FeedPresenter> membersInjector,
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new FeedPresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  @Override
  public FeedPresenter get() {
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new FeedPresenter(apiServiceProvider.get(), eventBusProvider.get()));
  }
}
