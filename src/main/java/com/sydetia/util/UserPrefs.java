/*
 * Per-user preferences in the shared WAM_PREFS store, with each key prefixed by the username. For
 * example, username u1 gives u1.prefs.languages, so different users keep separate values.
 */
package com.sydetia.util;

import android.content.Context;

import in.sydetia.PreferenceStore;

public class UserPrefs extends PreferenceStore {

    private String prefix;

    public UserPrefs(Context context, String username) {
        super("WAM_PREFS", context);
        prefix = username;
    }

    public String getLanguages() {
        return getString(prefix + ".prefs.languages");
    }

    public void setLanguages(String languages) {
        saveString(prefix + ".prefs.languages", languages);
    }

    public String getNotifications() {
        return getString(prefix + ".prefs.notifications");
    }

    public void setNotifications(String val) {
        saveString(prefix + ".prefs.notifications", val);
    }
}
