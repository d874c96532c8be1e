// Stand-in for play-services-gcm's GcmReceiver, which no registry serves. On a message broadcast
// (action "com.google.android.c2dm.intent.RECEIVE") it finds the service that the app's manifest
// registers for that action in the app's own package and starts it with the message intent, whose
// extras ("from" and the data) pass on unchanged; the service is a GcmListenerService.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public class GcmReceiver extends BroadcastReceiver {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Intent message = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(message, 0);
        if (services == null || services.isEmpty()) {
            Log.e("GcmReceiver", "No service in " + context.getPackageName() + " handles " + ACTION_RECEIVE);
            return;
        }
        message.setClassName(context.getPackageName(), services.get(0).serviceInfo.name);
        if (intent.getExtras() != null) {
            message.putExtras(intent.getExtras());
        }
        context.startService(message);
    }
}
