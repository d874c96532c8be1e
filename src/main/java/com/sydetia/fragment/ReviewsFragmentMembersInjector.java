package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import in.sydetia.presenter.ReviewLoader;
import javax.inject.Provider;

/**
 * serviceProvider supplies a ReviewLoader into reviewRepository, and repositoryProvider supplies
 * UserPrefs into prefs. Go by the types, not the provider names.
 */
public final class ReviewsFragmentMembersInjector implements MembersInjector<ReviewsFragment> {
  private final Provider<ReviewLoader> serviceProvider;
  private final Provider<UserPrefs> repositoryProvider;
  private final Provider<OAuthTokenStore> dataProvider;
  private final Provider<EventTracker> analyticsProvider;

  public ReviewsFragmentMembersInjector(Provider<ReviewLoader> serviceProvider, Provider<UserPrefs> repositoryProvider, Provider<OAuthTokenStore> dataProvider, Provider<EventTracker> analyticsProvider) {  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ReviewsFragment> create(Provider<ReviewLoader> serviceProvider, Provider<UserPrefs> repositoryProvider, Provider<OAuthTokenStore> dataProvider, Provider<EventTracker> analyticsProvider) {  
      return new ReviewsFragmentMembersInjector(serviceProvider, repositoryProvider, dataProvider, analyticsProvider);
  }

  /**
   * A null fragment is rejected first. The later get() calls run in field order, so a provider
   * that throws leaves the remaining fields unset.
   */
  @Override
  public void injectMembers(ReviewsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reviewRepository = serviceProvider.get();
    instance.prefs = repositoryProvider.get();
    instance.session = dataProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
