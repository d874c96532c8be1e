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

    /** Delivers a message intent: the sender is taken out of the data. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every intent is taken as a downstream message. The library also tells apart
        // deleted-message and upstream send events, which it reports through onDeletedMessages,
        // onMessageSent and onSendError.
        Bundle data = intent.getExtras();
        String from = data.getString("from");
        data.remove("from");
        onMessageReceived(from, data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
