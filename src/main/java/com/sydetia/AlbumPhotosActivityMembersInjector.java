package com.sydetia;

import com.sydetia.util.EventTracker;

public final class AlbumPhotosActivityMembersInjector implements b.a_2<AlbumPhotosActivity> {
    private final c.a.a_2<EventTracker> analyticsProvider;

    public AlbumPhotosActivityMembersInjector(c.a.a_2<EventTracker> analyticsProvider) {
        // This check runs only when assertions are enabled.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static b.a_2<AlbumPhotosActivity> create(
            c.a.a_2<EventTracker> analyticsProvider) {
        return new AlbumPhotosActivityMembersInjector(analyticsProvider);
    }

    @Override
    public void a(AlbumPhotosActivity instance) {
        // A null target fails at once with a clear message rather than later.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = analyticsProvider.b();
    }
}
