package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import in.sydetia.presenter.ReviewLoader;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * reviewLoaderProvider supplies a ReviewLoader into reviewRepository. The same loader type also
 * feeds ReviewsFragment, and whether they share an instance depends on the binding's scope.
 */
public final class UserReviewsFragmentMembersInjector implements MembersInjector<UserReviewsFragment> {
  private final Provider<ReviewLoader> reviewLoaderProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<EventTracker> analyticsProvider;

  public UserReviewsFragmentMembersInjector(Provider<ReviewLoader> reviewLoaderProvider, Provider<EventBus> eventBusProvider, Provider<EventTracker> analyticsProvider) {  
    assert reviewLoaderProvider != null;
    this.reviewLoaderProvider = reviewLoaderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UserReviewsFragment> create(Provider<ReviewLoader> reviewLoaderProvider, Provider<EventBus> eventBusProvider, Provider<EventTracker> analyticsProvider) {  
      return new UserReviewsFragmentMembersInjector(reviewLoaderProvider, eventBusProvider, analyticsProvider);
  }

  /**
   * Rejects a null fragment before any provider is asked.
   */
  @Override
  public void injectMembers(UserReviewsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reviewRepository = reviewLoaderProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
