// Stand-in for play-services-gcm's GcmReceiver, which no registry serves. On a message broadcast
// (action "com.google.android.c2dm.intent.RECEIVE") it finds the service that the app's manifest
// registers for that action in the app's own package and starts it with the message intent, whose
// extras ("from" and the data) pass on unchanged; the service is a GcmListenerService.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class GcmReceiver extends BroadcastReceiver {

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        // No wake lock is taken here. The library's receiver is a WakefulBroadcastReceiver and
        // holds one while the service starts.
        Intent message = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().queryIntentServices(message, 0).get(0);
        message.setClassName(context.getPackageName(), service.serviceInfo.name);
        message.putExtras(intent);
        context.startService(message);
    }
}
