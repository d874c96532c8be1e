/*
 * SessionManager subclass that stores its token under the oauth key in UserPrefs. getToken loads
 * the stored value lazily and passes it to updateSession, and setToken saves each new value.
 */
package com.sydetia.util;

import in.sydetia.SessionManager;

public class OAuthTokenStore extends SessionManager {

    private UserPrefs prefs;

    public OAuthTokenStore(UserPrefs prefs) {
        this.prefs = prefs;
    }

    private void loadToken() {
        token = readStoredToken();
        updateSession(token);
    }

    @Override
    public String getToken() {
        // If the stored value is null, token stays null and every call reads the prefs again.
        if (token == null) loadToken();
        return token;
    }


    @Override
    protected void setToken(String token) {
        super.setToken(token);
        this.token = token;
        saveToken();
    }

    public String readStoredToken() {
        return prefs.getString("oauth");
    }

    public void saveToken() {
        prefs.saveString("oauth", token);
    }

}
