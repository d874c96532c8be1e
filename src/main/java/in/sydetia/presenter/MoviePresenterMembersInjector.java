package in.sydetia.presenter;

import in.sydetia.api.ApiService;

public final class MoviePresenterMembersInjector implements b.a_2<MoviePresenter> {
  private final c.a.a_2<ApiService> apiServiceProvider;
  private final c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public MoviePresenterMembersInjector(c.a.a_2<ApiService> apiServiceProvider,
      c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static b.a_2<MoviePresenter> create(
      c.a.a_2<ApiService> apiServiceProvider, c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new MoviePresenterMembersInjector(apiServiceProvider, eventBusProvider);
  }

  @Override
  public void a(MoviePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = this.apiServiceProvider.b();
    instance.eventBus = this.eventBusProvider.b();
  }

}
