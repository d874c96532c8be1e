/*
 * Hands a ReviewsFragment its review loader, user preferences, token store and event tracker. Four
 * providers are captured at construction. Each injectMembers call draws one value from every
 * provider and writes them into reviewRepository, prefs, session and analytics, in that order.
 */
package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import dagger.MembersInjector;
import in.sydetia.presenter.ReviewLoader;
import javax.inject.Provider;

/**
 * Fills ReviewsFragment's injected fields, each from the provider named after it.
 */
public final class ReviewsFragmentMembersInjector implements MembersInjector<ReviewsFragment> {
  private final Provider<ReviewLoader> reviewRepositoryProvider;
  private final Provider<UserPrefs> prefsProvider;
  private final Provider<OAuthTokenStore> sessionProvider;
  private final Provider<EventTracker> analyticsProvider;

  /**
   * The null asserts run only with assertions enabled. Otherwise a null provider is stored and
   * fails with a NullPointerException the first time injectMembers reaches it.
   */
  public ReviewsFragmentMembersInjector(Provider<ReviewLoader> reviewRepositoryProvider, Provider<UserPrefs> prefsProvider, Provider<OAuthTokenStore> sessionProvider, Provider<EventTracker> analyticsProvider) {  
    assert reviewRepositoryProvider != null;
    this.reviewRepositoryProvider = reviewRepositoryProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ReviewsFragment> create(Provider<ReviewLoader> reviewRepositoryProvider, Provider<UserPrefs> prefsProvider, Provider<OAuthTokenStore> sessionProvider, Provider<EventTracker> analyticsProvider) {  
      return new ReviewsFragmentMembersInjector(reviewRepositoryProvider, prefsProvider, sessionProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ReviewsFragment instance) {  
    // A null fragment is turned away with a NullPointerException before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.reviewRepository = reviewRepositoryProvider.get();
    instance.prefs = prefsProvider.get();
    instance.session = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
