package in.sydetia.presenter;

import in.sydetia.api.ApiService;

/**
 * Builds a new MoviePresenter per get(). Nothing is cached between calls.
 */
public final class MoviePresenterFactory implements b.a.b_2 {
  private final b.a_2<MoviePresenter> membersInjector;
  private final c.a.a_2<ApiService> apiServiceProvider;
  private final c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public MoviePresenterFactory(b.a_2<MoviePresenter> membersInjector,
      c.a.a_2<ApiService> apiServiceProvider, c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static b.a.b_2<MoviePresenter> create(b.a_2<MoviePresenter> membersInjector,
      c.a.a_2<ApiService> apiServiceProvider, c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new MoviePresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  public MoviePresenter get() {
    // The constructor receives the provider values first, and the instance is then passed on with
    // membersInjector.
    return b.a.c_2.a(
        membersInjector, new MoviePresenter(apiServiceProvider.b(), eventBusProvider.b()));
  }

  @Override
  public Object b() {
    return get();
  }

}
