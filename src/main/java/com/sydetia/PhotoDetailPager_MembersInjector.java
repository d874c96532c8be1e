/*
 * Holds providers for an AlbumPresenter, an EventBus and an EventTracker. On each injectMembers
 * call it writes one value from each into the photoService, eventBus and analyticsTracker fields
 * of a PhotoDetailPager.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import in.sydetia.presenter.AlbumPresenter;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class PhotoDetailPager_MembersInjector implements MembersInjector<PhotoDetailPager> {
  private final Provider<AlbumPresenter> photoServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<EventTracker> analyticsTrackerProvider;

  public PhotoDetailPager_MembersInjector(
      Provider<AlbumPresenter> photoServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    // These asserts act only when assertions are enabled; otherwise a null provider is stored and
    // fails at get() inside injectMembers.
    assert photoServiceProvider != null;
    this.photoServiceProvider = photoServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<PhotoDetailPager> create(
      Provider<AlbumPresenter> photoServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    return new PhotoDetailPager_MembersInjector(
        photoServiceProvider, eventBusProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(PhotoDetailPager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Filled in this order; if a get() throws, earlier fields keep their new values and later ones
    // are not touched.
    instance.photoService = photoServiceProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
