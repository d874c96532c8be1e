/*
 * Sets a ReviewLoader's api and eventBus fields from two providers, pulling new values from both
 * on every call.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReviewLoaderInjector implements MembersInjector<ReviewLoader> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  public ReviewLoaderInjector(Provider<ApiService> apiServiceProvider,
      Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ReviewLoader> create(
      Provider<ApiService> apiServiceProvider, Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
    return new ReviewLoaderInjector(apiServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ReviewLoader instance) {
    // A null target is rejected before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is named api, so the provider named apiServiceProvider feeds it.
    instance.api = this.apiServiceProvider.get();
    instance.eventBus = this.eventBusProvider.get();
  }

}
