// Stand-in for play-services-auth's GoogleAuthUtil, whose sign-in service can't be had here. It
// hands back the OAuth token of the test account that the run names: the system property
// "wam.google.token". With none set the user has not yet agreed to share the scope, and, as the
// real one does then, it throws UserRecoverableAuthException ("NeedPermission") whose intent (action
// CONSENT_ACTION) asks for that consent; once the run names a token the next call returns it. The
// exceptions are the real ones from play-services-basement.
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public final class GoogleAuthUtil {

    /** Action of the consent intent that the stand-in's UserRecoverableAuthException carries. */
    public static final String CONSENT_ACTION = "com.google.android.gms.auth.CONSENT";
    private static final String TOKEN_PROPERTY = "wam.google.token";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        // The context, accountName and scope are ignored. The library asks Play services for a
        // token for that account and scope.
        String token = System.getProperty(TOKEN_PROPERTY);
        if (token == null || token.isEmpty()) {
            throw new UserRecoverableAuthException("NeedPermission", new Intent(CONSENT_ACTION));
        }
        return token;
    }
}
