// Stand-in for play-services-gcm's GcmListenerService, which no registry serves. The app extends it
// and overrides onMessageReceived(from, data). GcmReceiver starts the app's subclass with the
// message intent (action "com.google.android.c2dm.intent.RECEIVE", the sender in the extra "from",
// the message's data as the other extras); onStartCommand hands the data to onMessageReceived on
// the main thread, then stops the service.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /** Called with a downstream message's sender and data; the app overrides it. */
    public void onMessageReceived(String from, Bundle data) {
    }

    /**
     * Delivers a message intent. Extras that GCM itself adds ("from", "message_type" and the
     * "google." keys) are taken out of the data; an intent of another action or of a message type
     * other than "gcm" is not a message and is dropped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && GcmReceiver.ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String type = data.getString("message_type");
            String from = data.getString("from");
            data.remove("message_type");
            data.remove("from");
            for (String key : data.keySet().toArray(new String[0])) {
                if (key.startsWith("google.")) {
                    data.remove(key);
                }
            }
            if (type == null || "gcm".equals(type)) {
                onMessageReceived(from, data);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
