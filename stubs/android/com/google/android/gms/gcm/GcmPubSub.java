// Stand-in for play-services-gcm's GcmPubSub, which no registry serves. It keeps the app's topic
// subscriptions on the device: the SharedPreferences file "com.google.android.gms.gcm.GcmPubSub"
// maps each subscribed topic ("/topics/<name>") to the token that subscribed it.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.regex.Pattern;

public class GcmPubSub {

    static final String PREFS = "com.google.android.gms.gcm.GcmPubSub";
    private static final Pattern TOPIC = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");

    private static GcmPubSub instance;

    private final Context app;
    private final SharedPreferences prefs;

    private GcmPubSub(Context context) {
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One per app (a test host makes a new app for each test). */
    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new GcmPubSub(context);
        }
        return instance;
    }

    /**
     * Subscribes the token to the topic. Like the real one, it rejects an empty token and a topic
     * not of the form "/topics/[a-zA-Z0-9-_.~%]{1,900}" with IllegalArgumentException. extras are
     * not used by the stand-in.
     */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("Invalid appInstanceToken: " + registrationToken);
        }
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        prefs.edit().putString(topic, registrationToken).apply();
    }
}
