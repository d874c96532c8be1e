/*
 * Wires a MoviesFragment with its two presenters, an EventBus and an EventTracker. The constructor
 * stores four providers, and create is a static shortcut to it. Each injectMembers call then pulls
 * one value from each provider and assigns it to the matching field.
 */
package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import in.sydetia.presenter.MoviePresenter;
import in.sydetia.presenter.BoxOfficePresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * The BoxOfficePresenter goes into moviesLoader, and the MoviePresenter into topMoviesLoader. The
 * two types differ, so swapping these arguments fails to compile.
 */
public final class MoviesFragmentMembersInjector implements MembersInjector<MoviesFragment> {
  private final Provider<BoxOfficePresenter> moviesLoaderProvider;
  private final Provider<MoviePresenter> topMoviesLoaderProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<EventTracker> analyticsProvider;

  /**
   * Each assert guards one provider, but only when assertions are enabled. Otherwise a null
   * provider is kept and surfaces as a NullPointerException during injectMembers.
   */
  public MoviesFragmentMembersInjector(Provider<BoxOfficePresenter> moviesLoaderProvider, Provider<MoviePresenter> topMoviesLoaderProvider, Provider<EventBus> eventBusProvider, Provider<EventTracker> analyticsProvider) {  
    assert moviesLoaderProvider != null;
    this.moviesLoaderProvider = moviesLoaderProvider;
    assert topMoviesLoaderProvider != null;
    this.topMoviesLoaderProvider = topMoviesLoaderProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MoviesFragment> create(Provider<BoxOfficePresenter> moviesLoaderProvider, Provider<MoviePresenter> topMoviesLoaderProvider, Provider<EventBus> eventBusProvider, Provider<EventTracker> analyticsProvider) {  
      return new MoviesFragmentMembersInjector(moviesLoaderProvider, topMoviesLoaderProvider, eventBusProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MoviesFragment instance) {  
    // A null fragment is rejected before any provider's get runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.moviesLoader = moviesLoaderProvider.get();
    instance.topMoviesLoader = topMoviesLoaderProvider.get();
    // Whether this returns the same EventBus as other injections or a fresh one depends on the
    // binding's scope; the fragment only sees what this call returns.
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
