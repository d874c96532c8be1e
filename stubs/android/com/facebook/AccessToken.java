// Stand-in for the Facebook Android SDK's AccessToken (com.facebook), whose sign-in service can't
// be had here: the token a login hands back (the stand-in LoginManager makes it for the test
// account that the run names), and the current token of the signed-in user. The stand-in keeps
// only the token string.
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    /**
     * Only the token string is held. The SDK's constructor also takes the application id, user id,
     * permissions and expiry.
     */
    public AccessToken(String accessToken) {
        this.token = accessToken;
    }

    /** The signed-in user's token, or null when nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
