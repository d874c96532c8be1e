/*
 * Keeps a static reference to itself, sets up Branch and the event tracker, then builds the
 * dependency component that activities reach through getInstance(context).getAppComponent().
 */
package com.sydetia;

import android.app.Application;
import android.content.Context;

import com.sydetia.config.ApiConfig;
import com.sydetia.di.AppComponent;
import com.sydetia.di.AppComponentImpl;
import com.sydetia.di.module.AppModule;
import com.sydetia.di.module.DataModule;
import com.sydetia.util.EventTracker;

public class SydeTiaApplication extends Application {

    private static SydeTiaApplication instance = null;
    private AppComponent appComponent;

    public static synchronized Context getAppContext() {
        // Returns null until onCreate has run.
        return instance;
    }

    public static SydeTiaApplication getInstance(Context context) {
        // Casts the application context, so it only works when this class is the app's
        // Application.
        return (SydeTiaApplication) context.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        io.branch.referral.Branch branch = io.branch.referral.Branch.getAutoInstance(this);

        branch.setDebug();

        EventTracker.initialize(getApplicationContext());

        // The component stays null until this point, so callers of getAppComponent rely on
        // onCreate having finished.
        this.appComponent = AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .dataModule(new DataModule(ApiConfig.getApiBaseUrl(),
                        ApiConfig.getApiKey()))
                .build();

        appComponent.inject(this);

    }


}
