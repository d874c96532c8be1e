// Stand-in for the Facebook Android SDK's AppEventsLogger (com.facebook.appevents), whose
// analytics service can't be had here. The real one sends the app's events to Facebook; nothing
// here reads them, so the stand-in drops them.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    /** Marks an app launch for Facebook's install statistics; dropped by the stand-in. */
    public static void activateApp(Context context) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /** Dropped by the stand-in. */
    public void logEvent(String eventName, Bundle parameters) {
    }
}
