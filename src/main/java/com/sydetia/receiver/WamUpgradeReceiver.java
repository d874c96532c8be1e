/*
 * Records a single "AppUpdate" analytics view with a fixed number when a broadcast's data URI
 * names this app's own package.
 */
package com.sydetia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydetia.SydeTiaApplication;
import com.sydetia.util.EventTracker;

public class WamUpgradeReceiver extends BroadcastReceiver {

    EventTracker analytics;

    @Override
    public void onReceive(Context context, Intent intent) {
        SydeTiaApplication.getInstance(context).getAppComponent().inject(this);
        // Broadcasts about other packages are ignored. Only a data URI of exactly "package:" plus
        // this app's package name is tracked.
        if (intent.getData().toString().equals("package:" + context.getPackageName())) {
            analytics.trackView(context, "AppUpdate", String.valueOf(2017090301), "success");
        }
    }
}
