/*
 * Dagger members injector that fills MoviesRecyclerAdapter's analytics field with an EventTracker
 * taken from the given provider.
 */
package com.sydetia.adapter;

import com.sydetia.util.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoviesRecyclerAdapterMembersInjector implements MembersInjector<MoviesRecyclerAdapter> {
  private final Provider<EventTracker> provider;

  public MoviesRecyclerAdapterMembersInjector(Provider<EventTracker> provider) {  
    // The assert runs only when assertions are enabled. Otherwise a null provider surfaces later,
    // in injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MoviesRecyclerAdapter> create(Provider<EventTracker> provider) {    return new MoviesRecyclerAdapterMembersInjector(provider);
  }

  @Override
  public void injectMembers(MoviesRecyclerAdapter instance) {  
  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
    // provider.get() is called on every injection, so whether adapters share one tracker depends
    // on the provider's scope.
    instance.analytics = provider.get();
  }

}
