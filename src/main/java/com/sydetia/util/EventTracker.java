/*
 * The public track methods send one interaction to Google Analytics through the injected Tracker,
 * to Amplitude and to Facebook app events, each with its own field layout built from the same
 * strings. Google Analytics hits carry the token store's UUID as custom dimension 1. The static
 * initialize sets up the ProbeMonitor client and the Facebook SDK without needing an instance.
 */
package com.sydetia.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.sydetia.wam.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each tracked interaction to up to three sinks: Facebook app events, the Amplitude event in
 * logAmplitudeEvent, and the tracker field.
 */
public final class EventTracker {

    private com.google.android.gms.analytics.Tracker tracker;
    private OAuthTokenStore tokenStore;

    public EventTracker(
            com.google.android.gms.analytics.Tracker tracker,
            OAuthTokenStore tokenStore) {
        this.tracker = tracker;
        this.tokenStore = tokenStore;
    }

    /**
     * Reads the ProbeMonitor app id from a string resource, then initialises the Facebook SDK and
     * activates its app event logging.
     */
    public static void initialize(final Context context) {
        com.dormeria.ProbeMonitor.init(context, context.getString(R.string.mobi_probe_app_id));
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
    }

    private void logAmplitudeEvent(
            final String screenName,
            final String slug,
            final String category,
            final String action,
            final String referrer) {

        // The Amplitude event name joins category and action, e.g. Movie and click give
        // Movie-click; the other values become its properties.
        final String event = category + "-" + action;

        JSONObject obj = new JSONObject();
        // A JSONException drops only the properties not yet put; the event is still logged.
        try {
            obj.put("screenName", screenName);
            obj.put("slug", slug);
            obj.put("action", action);
            // A null referrer leaves the key out.
            if (referrer != null) {
                obj.put("referrer", referrer);
            }
        } catch (JSONException e) {
        }
        com.amplitude.api.Amplitude.getInstance().logEvent(event, obj);
    }

    private void logFacebookEvent(final Context context, final String name, final String slug, final String action) {
        AppEventsLogger facebook = AppEventsLogger.newLogger(context);
        Bundle facebookbundle = new Bundle();
        facebookbundle.putString("value", slug);
        facebookbundle.putString("status", action);
        facebook.logEvent(name, facebookbundle);
    }

    private void sendGoogleAnalyticsEvent(
            final Context context,
            final String screenName,
            final String category,
            final String action,
            final String label
    ) {
        // A null or empty screen name keeps the screen already set on the tracker, so the hit is
        // attributed to that earlier screen.
        if (screenName != null && !screenName.isEmpty()) {
            tracker.setScreenName(screenName);
        }
        tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCustomDimension(1, tokenStore.getUuid()).setCategory(category).setAction(action).setLabel(label).build());
    }

    /**
     * Logs a Facebook event named category-action with one parameter, keyed category-label and
     * holding event. listPosition is added unless it is -1; context only creates the logger.
     */
    private void logListEvent(final Context context,
                              final String event,
                              final String category,
                              final String action,
                              final String label,
                              final int listPosition) {


        String eventName = category + "-" + action;

        AppEventsLogger facebook = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        // For example, trackListAction with category MovieList, label 42 and position 3 logs key
        // MovieList-id = 42 and listPosition 3.
        params.putString(category + "-" + label, event);
        if (listPosition != -1) {
            try {
                params.putString("listPosition", String.valueOf(listPosition));
            } catch (NumberFormatException e) {
            }
        }

        facebook.logEvent(eventName, params);
    }


    public void trackScreen(Context context, String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().setCustomDimension(1, tokenStore.getUuid()).build());
    }

    /**
     * Passes an empty screen name, so the Google Analytics hit keeps the previously set screen,
     * and slug doubles as the Google Analytics label.
     */
    public void trackView(Context context, String category, String slug, String action) {

        logFacebookEvent(context, category, slug, action);
        logAmplitudeEvent("", slug, category, action, null);
        sendGoogleAnalyticsEvent(context, "", category, action, slug);
    }

    /**
     * label is used as the Google Analytics label, the Amplitude slug, and both the value and the
     * key suffix of the Facebook parameter.
     */
    public void trackAction(
            Context context,
            String screen, String category, String action, String label) {
        sendGoogleAnalyticsEvent(context, screen, category, action, label);
        logAmplitudeEvent(screen, label, category, action, null);
        logListEvent(context, label, category, action, label, -1);
    }

    public void trackSelection(
            Context context,
            String screen,
            String category,
            String event,
            String group,
            String selection) {
        // selection reaches Amplitude as its referrer property and Facebook as the key suffix.
        sendGoogleAnalyticsEvent(context, screen, category, event, group + ":" + selection);
        logAmplitudeEvent(screen, group, category, event, selection);
        logListEvent(context, group, category, event, selection, -1);
    }

    public void trackDetailAction(
            Context context,
            String screen,
            String category,
            String action,
            String label,
            String value,
            String slug) {
        // For example, label genre, value drama and slug s1 give the Facebook value genre:drama-s1
        // and the Google Analytics label drama:s1.
        logFacebookEvent(context, category + "-" + action, label + ":" + value + "-" + slug, action);
        logAmplitudeEvent(screen, slug, category, action, label);
        sendGoogleAnalyticsEvent(context, screen, category, action, value + ":" + slug);
    }

    public void trackListAction(Context context, String screen, String category, String action, String label, int position) {
        sendGoogleAnalyticsEvent(context, screen, category, action, label + ":" + position);
        logAmplitudeEvent(screen, label + ":" + position, category, action, null);
        // Only MovieList, compared case-insensitively, logs the label under key MovieList-id with
        // the position as listPosition. Other categories log the position as the value under
        // category-label.
        if (category.equalsIgnoreCase("MovieList")) {
            logListEvent(context, label, category, action, "id", position);
        } else {
            logListEvent(context, "" + position, category, action, label, -1);
        }
    }

    public void trackGridAction(
            Context context,
            String screen,
            String category,
            String action,
            String label,
            int row,
            int column) {
        sendGoogleAnalyticsEvent(context, screen, category, action, label + ":" + row + ":" + column);
        logAmplitudeEvent(screen, label + ":" + row + ":" + column, category, action, null);
        // row becomes the Facebook value and column becomes listPosition, so a column of -1 leaves
        // listPosition out.
        logListEvent(context, "" + row, category, action, label, column);
    }

}
