// Stand-in for play-services-gcm's GcmPubSub, which no registry serves. It keeps the app's topic
// subscriptions on the device: the SharedPreferences file "com.google.android.gms.gcm.GcmPubSub"
// maps each subscribed topic ("/topics/<name>") to the token that subscribed it.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;

public class GcmPubSub {

    private final SharedPreferences prefs;

    private GcmPubSub(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.gcm.GcmPubSub", Context.MODE_PRIVATE);
    }

    /** The stand-in keeps nothing but its SharedPreferences, so each call may make a new one. */
    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    /** Subscribes the token to the topic. extras are not used by the stand-in. */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        // Only the pair is recorded, on the device, and the topic's format is not checked. The
        // library sends the subscription to the GCM server.
        prefs.edit().putString(topic, registrationToken).apply();
    }
}
