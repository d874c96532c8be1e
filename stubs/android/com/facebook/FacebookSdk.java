// Stand-in for the Facebook Android SDK's FacebookSdk (com.facebook), whose sign-in service can't
// be had here. sdkInitialize keeps the application context; LoginManager, like the real one,
// refuses to work before it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
