package in.sydetia.presenter;

import in.sydetia.api.ApiService;

public final class SearchPresenterMembersInjector implements b.a_2<SearchPresenter> {
  private final c.a.a_2<ApiService> apiServiceProvider;
  private final c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public SearchPresenterMembersInjector(c.a.a_2<ApiService> apiServiceProvider,
      c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static b.a_2<SearchPresenter> create(
      c.a.a_2<ApiService> apiServiceProvider, c.a.a_2<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new SearchPresenterMembersInjector(apiServiceProvider, eventBusProvider);
  }

  @Override
  public void a(SearchPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = this.apiServiceProvider.b();
    instance.eventBus = this.eventBusProvider.b();
  }

}
