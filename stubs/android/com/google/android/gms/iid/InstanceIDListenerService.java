// Stand-in for play-services-gcm's InstanceIDListenerService, which no registry serves. The app
// extends it and overrides onTokenRefresh(). Starting the service (the manifest registers the
// app's subclass for the action "com.google.android.gms.iid.InstanceID") means the tokens were
// invalidated: the stand-in drops the kept tokens, calls onTokenRefresh() and stops.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    /** Called when the app's tokens must be fetched again; the app overrides it. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        InstanceID.getInstance(this).clearTokens();
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
