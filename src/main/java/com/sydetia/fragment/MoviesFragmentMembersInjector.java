package com.sydetia.fragment;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import in.sydetia.presenter.MoviePresenter;
import in.sydetia.presenter.BoxOfficePresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * serviceProvider supplies BoxOfficePresenter into moviesLoader, and repositoryProvider supplies
 * MoviePresenter into topMoviesLoader. The two types differ, so swapping these arguments fails to
 * compile.
 */
public final class MoviesFragmentMembersInjector implements MembersInjector<MoviesFragment> {
  private final Provider<BoxOfficePresenter> serviceProvider;
  private final Provider<MoviePresenter> repositoryProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<EventTracker> analyticsProvider;

  public MoviesFragmentMembersInjector(Provider<BoxOfficePresenter> serviceProvider, Provider<MoviePresenter> repositoryProvider, Provider<EventBus> eventBusProvider, Provider<EventTracker> analyticsProvider) {  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MoviesFragment> create(Provider<BoxOfficePresenter> serviceProvider, Provider<MoviePresenter> repositoryProvider, Provider<EventBus> eventBusProvider, Provider<EventTracker> analyticsProvider) {  
      return new MoviesFragmentMembersInjector(serviceProvider, repositoryProvider, eventBusProvider, analyticsProvider);
  }

  /**
   * Each injection calls get() again. Whether fragments share one presenter or EventBus depends on
   * the bindings' scope, not on this class.
   */
  @Override
  public void injectMembers(MoviesFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.moviesLoader = serviceProvider.get();
    instance.topMoviesLoader = repositoryProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
