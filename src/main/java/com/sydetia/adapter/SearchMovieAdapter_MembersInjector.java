/*
 * Sets the tracker field of a SearchMovieAdapter from a provider, which is asked for a value each
 * time injectMembers runs. A null adapter raises NullPointerException. The assert on the provider
 * runs only when assertions are enabled.
 */
package com.sydetia.adapter;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchMovieAdapter_MembersInjector implements MembersInjector<SearchMovieAdapter> {
  private final Provider<EventTracker> trackerProvider;

  public SearchMovieAdapter_MembersInjector(Provider<EventTracker> trackerProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SearchMovieAdapter> create(Provider<EventTracker> trackerProvider) {  
      return new SearchMovieAdapter_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(SearchMovieAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // tracker is package-private, which lets this class, in the same package, assign it directly.
    instance.tracker = trackerProvider.get();
  }

}
