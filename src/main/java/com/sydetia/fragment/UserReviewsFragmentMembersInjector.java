/*
 * Injects a UserReviewsFragment with a review loader, an EventBus and an EventTracker. The three
 * providers are stored once, and each injectMembers call reads them in declaration order. The
 * results go into the fragment's reviewRepository, eventBus and analytics fields.
 */
package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import in.sydetia.presenter.ReviewLoader;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * reviewRepositoryProvider supplies a ReviewLoader into reviewRepository. The same loader type also
 * feeds ReviewsFragment, and whether they share an instance depends on the binding's scope.
 */
public final class UserReviewsFragmentMembersInjector implements MembersInjector<UserReviewsFragment> {
  private final Provider<ReviewLoader> reviewRepositoryProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<EventTracker> analyticsProvider;

  /**
   * Asserts run only when Java assertions are enabled. With them off, a null provider is accepted
   * here and fails only later, as a NullPointerException inside injectMembers.
   */
  public UserReviewsFragmentMembersInjector(Provider<ReviewLoader> reviewRepositoryProvider, Provider<EventBus> eventBusProvider, Provider<EventTracker> analyticsProvider) {  
    assert reviewRepositoryProvider != null;
    this.reviewRepositoryProvider = reviewRepositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UserReviewsFragment> create(Provider<ReviewLoader> reviewRepositoryProvider, Provider<EventBus> eventBusProvider, Provider<EventTracker> analyticsProvider) {  
      return new UserReviewsFragmentMembersInjector(reviewRepositoryProvider, eventBusProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(UserReviewsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A failing get leaves the fields already assigned in place and the later ones unchanged.
    instance.reviewRepository = reviewRepositoryProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
