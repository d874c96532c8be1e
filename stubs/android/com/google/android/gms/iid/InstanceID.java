// Stand-in for play-services-gcm's InstanceID (com.google.android.gms.iid), which no registry
// serves. It issues registration tokens on the device itself: per (authorizedEntity, scope) a
// random token. Tokens are kept in the stand-in's SharedPreferences, so the app gets the same
// token again until its data is cleared or InstanceIDListenerService reports a refresh.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.iid.InstanceID", Context.MODE_PRIVATE);
    }

    /** The stand-in keeps nothing but its SharedPreferences, so each call may make a new one. */
    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * Returns the token kept for this sender and scope, issuing and keeping a new one the first
     * time. options are not used by the stand-in.
     */
    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            // The token is made from local random bytes, not requested from the server as the
            // library does. Tokens for different senders and scopes are kept under separate keys.
            byte[] bytes = new byte[105];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    /** Drops every token, as a token refresh on the server side does. */
    void clearTokens() {
        // This only clears local storage. The library's deleteToken and deleteInstanceID are
        // public and also tell the server.
        prefs.edit().clear().apply();
    }
}
