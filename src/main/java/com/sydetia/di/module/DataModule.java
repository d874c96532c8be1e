/*
 * Dagger module whose providers form a chain. Application gives UserPrefs, UserPrefs gives
 * OAuthTokenStore, and the store backs both the ApiService and the SessionManager. All of these
 * feed InstallManager. None of the methods is scoped, so each provision builds a new object,
 * except provideSessionManager, which returns its argument, and provideEventBus, which returns the
 * default bus.
 */
package com.sydetia.di.module;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.sydetia.InstallManager;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import dagger.Module;
import dagger.Provides;
import in.sydetia.SessionManager;
import in.sydetia.api.ApiClient;
import in.sydetia.api.ApiService;
import org.greenrobot.eventbus.EventBus;

/**
 * Provides the app's data objects: the preferences, the stored session, the REST service built on
 * the API's base URL and key, the install manager, the analytics tracker and the event bus.
 */
@Module
public class DataModule {
    /** Prefix of the per-user preference keys (languages, notification types). */
    static final String PREFS_USER = "wam";

    /**
     * The base URL and key are fixed when the module is constructed and reach every ApiService it
     * builds.
     */
    private final String apiBaseUrl;
    private final String apiKey;

    public DataModule(String apiBaseUrl, String apiKey) {
        this.apiBaseUrl = apiBaseUrl;
        this.apiKey = apiKey;
    }

    @Provides
    UserPrefs provideUserPrefs(Application application) {
        return new UserPrefs(application, PREFS_USER);
    }

    @Provides
    OAuthTokenStore provideTokenStore(UserPrefs prefs) {
        return new OAuthTokenStore(prefs);
    }

    /**
     * The service reads the token from the store on every request.
     */
    @Provides
    ApiService provideApiService(OAuthTokenStore tokenStore) {
        return ApiClient.createService(ApiService.class, tokenStore, apiBaseUrl, apiKey);
    }

    @Provides
    InstallManager provideInstallManager(Application application, ApiService apiService,
            OAuthTokenStore tokenStore, UserPrefs prefs) {
        return new InstallManager(application, apiService, tokenStore, prefs);
    }

    @Provides
    Tracker provideAnalyticsTracker(Application application) {
        // The tracking id comes from a string resource, and every call creates a new tracker.
        return GoogleAnalytics.getInstance(application)
                .newTracker(application.getString(R.string.ga_trackingId));
    }

    /**
     * The session is the token store itself, so a token saved from a response updates both.
     */
    @Provides
    SessionManager provideSessionManager(OAuthTokenStore tokenStore) {
        return tokenStore;
    }

    /**
     * The default bus, which the screens that call EventBus.getDefault() share.
     */
    @Provides
    EventBus provideEventBus() {
        return EventBus.getDefault();
    }
}
