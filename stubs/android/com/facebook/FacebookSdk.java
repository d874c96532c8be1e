// Stand-in for the Facebook Android SDK's FacebookSdk (com.facebook), whose sign-in service can't
// be had here. The stand-in's LoginManager and AppEventsLogger need nothing set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /**
     * This does nothing. The SDK's method reads the app id and sets the SDK up.
     */
    public static void sdkInitialize(Context context) {
    }
}
