package in.sydetia.presenter;

import in.sydetia.api.ApiService;

/**
 * Builds a new ReviewLoader on every get(). Nothing is cached between calls.
 */
public final class ApiPresenterFactory implements b.a.b_2 {
  private final b.a_2<ReviewLoader> membersInjector;
  private final c.a.a_2<ApiService> apiServiceProvider;
  private final c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public ApiPresenterFactory(b.a_2<ReviewLoader> membersInjector,
      c.a.a_2<ApiService> apiServiceProvider, c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider fails later, at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static b.a.b_2<ReviewLoader> create(b.a_2<ReviewLoader> membersInjector,
      c.a.a_2<ApiService> apiServiceProvider, c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new ApiPresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }

  public ReviewLoader get() {
    // The constructor receives the provider values first, and the new instance is then passed on
    // with membersInjector.
    return b.a.c_2.a(
        membersInjector, new ReviewLoader(apiServiceProvider.b(), eventBusProvider.b()));
  }

  @Override
  public Object b() {
    return get();
  }
}
