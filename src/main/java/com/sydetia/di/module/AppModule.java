/*
 * Dagger module that returns, on every call, the same Application it was constructed with.
 */
package com.sydetia.di.module;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the running application to the graph; everything that needs a Context takes this one.
 */
@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }
}
