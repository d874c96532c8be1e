package in.sydetia.presenter;

import in.sydetia.api.ApiService;

/**
 * Builds a new SearchPresenter per get(). Nothing is cached between calls.
 */
public final class SearchPresenterFactory implements b.a.b_2 {
  private final b.a_2<SearchPresenter> membersInjector;
  private final c.a.a_2<ApiService> apiServiceProvider;
  private final c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public SearchPresenterFactory(b.a_2<SearchPresenter> membersInjector,
      c.a.a_2<ApiService> apiServiceProvider, c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static b.a.b_2<SearchPresenter> create(b.a_2<SearchPresenter> membersInjector,
      c.a.a_2<ApiService> apiServiceProvider, c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new SearchPresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  public SearchPresenter get() {
    // The constructor receives the provider values first, and the instance is then passed on with
    // membersInjector.
    return b.a.c_2.a(
        membersInjector, new SearchPresenter(apiServiceProvider.b(), eventBusProvider.b()));
  }

  @Override
  public Object b() {
    return get();
  }

}
