/*
 * Wraps one private SharedPreferences file. Each save or remove opens an editor, applies its
 * change and commits it before returning, while reads go straight to the preferences. The editor
 * lives in a field only between openEditor and commitEditor, so every write call is one complete
 * commit.
 */
package in.sydetia;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private boolean readOnly = false;

    protected PreferenceStore(String name, Context context) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void openEditor() {
        if (!readOnly && editor == null) {
            editor = prefs.edit();
        }
    }

    /**
     * commit() writes synchronously on the calling thread; clearing the field afterwards makes the
     * next write open a fresh editor.
     */
    private void commitEditor() {
        if (!readOnly && editor != null) {
            editor.commit();
            editor = null;
        }
    }

    public void saveString(String key, String value) {
        openEditor();
        editor.putString(key, value);
        commitEditor();
    }

    public void saveBoolean(String key, boolean value) {
        openEditor();
        editor.putBoolean(key, value);
        commitEditor();
    }

    /**
     * All keys are removed in a single commit, and an empty argument list still commits an empty
     * edit.
     */
    public void removeKeys(String... keys) {
        openEditor();
        for (String key : keys) {
            editor.remove(key);
        }
        commitEditor();
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }
}
