/*
 * Writes an AlbumPresenter's api and eventBus fields from two providers, either on an instance
 * just constructed or to refill an existing one. The fields are assigned directly, so they must
 * stay visible within this package.
 */
package in.sydetia.presenter;

/**
 * Injects into AlbumPresenter, whose ApiService field is named api, not apiService.
 */
public final class AlbumPresenterMembersInjector implements dagger.MembersInjector<AlbumPresenter> {
  private final javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider;
  private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public AlbumPresenterMembersInjector(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // These asserts act only with assertions enabled; otherwise a null provider fails at the first
    // injectMembers call.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.MembersInjector<AlbumPresenter> create(
      javax.inject.Provider<in.sydetia.api.ApiService> apiServiceProvider,
      javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    // Same as the constructor, but typed as the MembersInjector interface.
    return new AlbumPresenterMembersInjector(apiServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(AlbumPresenter instance) {
    // Null is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields take fresh provider values on every injection.
    instance.api = apiServiceProvider.get();
    // Written after api, so if the first provider throws, eventBus keeps its old value.
    instance.eventBus = eventBusProvider.get();
  }
}
