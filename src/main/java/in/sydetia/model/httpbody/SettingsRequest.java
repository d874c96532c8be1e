/*
 * Stores the notifications text as given; the class neither builds nor checks the JSON array,
 * which callers must encode.
 */
package in.sydetia.model.httpbody;

/**
 * Body of POST p13n/prefs/ for notification settings: a JSON array of the enabled notification
 * types as text.
 */
public class SettingsRequest {
    private String notifications;

    public SettingsRequest(String notifications) {
        this.notifications = notifications;
    }
}
