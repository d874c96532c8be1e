/*
 * Injects an EventTracker into a CollectionAdapter by setting its analytics field from a provider,
 * following Dagger's MembersInjector contract.
 */
package com.sydetia.adapter;

import com.sydetia.util.EventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionAdapter_MembersInjector implements MembersInjector<CollectionAdapter> {

  private final Provider<EventTracker> provider;

  public CollectionAdapter_MembersInjector(Provider<EventTracker> provider) {
    // This check runs only when Java assertions are enabled at runtime.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CollectionAdapter> create(Provider<EventTracker> provider) {
    return new CollectionAdapter_MembersInjector(provider);
  }

  @Override
  public void injectMembers(CollectionAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // provider.get() is called on every injection, so whether adapters share one tracker depends
    // on the provider's scope.
    instance.analytics = provider.get();
  }

}
