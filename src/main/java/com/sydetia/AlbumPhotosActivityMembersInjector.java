/*
 * Supplies AlbumPhotosActivity with its analytics tracker from an injected Provider, and pulls a
 * fresh value on every injection.
 */
package com.sydetia;

import com.sydetia.util.EventTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlbumPhotosActivityMembersInjector implements MembersInjector<AlbumPhotosActivity> {
    private final Provider<EventTracker> analyticsProvider;

    public AlbumPhotosActivityMembersInjector(Provider<EventTracker> analyticsProvider) {
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<AlbumPhotosActivity> create(
            Provider<EventTracker> analyticsProvider) {
        return new AlbumPhotosActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(AlbumPhotosActivity instance) {
        // A null target is rejected at once with a NullPointerException rather than failing at the
        // field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on each injection, so the instance receives whatever the provider
        // returns at that moment.
        instance.analytics = analyticsProvider.get();
    }
}
