/*
 * Holds an EventBus provider and a SearchPresenter provider. On each injectMembers call it fills a
 * SearchableActivity's eventBus and searchService fields from them.
 */
package com.sydetia;

import dagger.MembersInjector;
import in.sydetia.presenter.SearchPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class SearchableActivity_MembersInjector
    implements MembersInjector<SearchableActivity> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<SearchPresenter> searchServiceProvider;

  public SearchableActivity_MembersInjector(
      Provider<EventBus> eventBusProvider, Provider<SearchPresenter> searchServiceProvider) {
    // Active only with assertions enabled; a null provider otherwise passes and fails at get()
    // during injection.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert searchServiceProvider != null;
    this.searchServiceProvider = searchServiceProvider;
  }

  public static MembersInjector<SearchableActivity> create(
      Provider<EventBus> eventBusProvider, Provider<SearchPresenter> searchServiceProvider) {
    return new SearchableActivity_MembersInjector(eventBusProvider, searchServiceProvider);
  }

  @Override
  public void injectMembers(SearchableActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // eventBus is set before searchService, so a failure in the second get() leaves only eventBus
    // replaced.
    instance.eventBus = eventBusProvider.get();
    instance.searchService = searchServiceProvider.get();
  }
}
