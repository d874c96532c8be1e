// Stand-in for the Facebook Android SDK's LoginResult (com.facebook.login), whose sign-in service
// can't be had here: what a successful login hands the app's FacebookCallback.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    /**
     * Only the token is kept. The SDK's LoginResult also carries the recently granted and denied
     * permissions.
     */
    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
