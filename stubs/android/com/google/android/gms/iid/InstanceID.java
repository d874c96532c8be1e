// Stand-in for play-services-gcm's InstanceID (com.google.android.gms.iid), which no registry
// serves. It issues registration tokens on the device itself: one random instance id per app, and
// per (authorizedEntity, scope) a token made of that id and a random part. Tokens are kept in the
// stand-in's SharedPreferences, so the app gets the same token again until its data is cleared or
// InstanceIDListenerService reports a refresh.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    /** The stand-in's SharedPreferences file. */
    static final String PREFS = "com.google.android.gms.iid.InstanceID";
    private static final String KEY_ID = "instance_id";

    private static InstanceID instance;

    private final Context app;
    private final SharedPreferences prefs;
    private final SecureRandom random = new SecureRandom();

    private InstanceID(Context context) {
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One per app (a test host makes a new app for each test). */
    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    /**
     * Returns the token kept for this sender and scope, issuing and keeping a new one the first
     * time. options are not used by the stand-in.
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle options)
            throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = getId() + ":" + randomString(105);
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    /** The app's instance id, made once and kept. */
    private String getId() {
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = randomString(11);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /** Drops every token and the instance id, as a token refresh on the server side does. */
    synchronized void clearTokens() {
        prefs.edit().clear().apply();
    }

    private String randomString(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        String s = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return s.substring(0, length);
    }
}
