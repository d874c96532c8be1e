/*
 * Receives push messages, normalises the text, and posts one notification per message through one
 * of three paths. A message with no "cta" value gets a plain notification that opens
 * SplashScreenActivity. A message with a cta and a cover URL first downloads the cover on a
 * background task. A cta without a cover is posted at once without an image. In both cta paths the
 * JSON is parsed, filtered against the user's stored notification items and routed to an Intent.
 * The dependencies are injected on every message, and analytics are set up once the notification
 * path has been chosen.
 */
package com.sydetia.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.amplitude.api.Amplitude;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.sydetia.SplashScreenActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.util.DebugLog;
import com.sydetia.util.IntentRouter;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import in.sydetia.model.CallToAction;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

/**
 * Turns each GCM downstream message into a notification. Per-message state lives in fields; the
 * image task keeps its own copy of them, as a later message replaces them while the cover loads.
 */
public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    private String message;
    private String coverUrl;
    private String actionJson;
    /**
     * Zero means no id has been chosen yet. The notify methods then replace it with a random id
     * from 1 to 99999 and keep that value here.
     */
    private int notificationId;

    /**
     * Set by MyGcmListenerServiceInjector, which runs when inject is called at the start of
     * onMessageReceived.
     */
    UserPrefs preferences;

    OAuthTokenStore tokenStore;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Injection must come first, because preferences and tokenStore are read later in this
        // call by containsItem, isVibrationEnabled and the analytics setup.
        SydeTiaApplication.getInstance(this)
                .getAppComponent()
                .inject(this);
        message = null;
        coverUrl = null;
        actionJson = null;
        notificationId = 0;

        message = data.getString("message");
        if (message != null && !message.isEmpty()) {
            // Each "::" separator becomes a sentence break. For example, "Sale::Today only"
            // becomes "Sale. Today only". The pattern has no regex metacharacters, so replaceAll
            // matches it literally.
            if (message.contains("::")) {
                message = message.replaceAll("::", ". ");
            }
        }
        coverUrl = data.getString("cover", null);
        actionJson = data.getString("cta", null);
        // GCM delivers every data value as a string. An id of 0 means the message carried no id;
        // a random one is generated later.
        notificationId = Integer.parseInt(data.getString("id", "0"));

        DebugLog.logDebug(TAG, "From: " + from);
        if (actionJson != null && coverUrl != null) {
            DebugLog.logDebug(TAG, "Message: " + message + " Cta: " + actionJson + "Cover:" + coverUrl);
        }
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {

            // normal downstream message.
        }

        // The cta decides the path. With no cta the plain notification is shown and any cover is
        // ignored. With a cta and a cover the image path is taken. With a cta and no cover the
        // notification is built directly with a null bitmap.
        if (actionJson == null) {
            showSimpleNotification(message);
        } else if (coverUrl != null) {
            // The task's field initialisers run here on the calling thread, so they capture this
            // message's values before a later message overwrites the service fields.
            new ImageLoaderTask().execute();
        } else {
            handleCallToAction(message, actionJson, null);
        }
        // Initialised on every message with the injected install UUID as the user id.
        Amplitude.getInstance()
                .initialize(this, getString(R.string.amplitude_app_id), tokenStore.getUuid())
                .enableForegroundTracking(getApplication());
    }

    /**
     * Builds the notification for messages without a cta. Unlike showNotification, it sets no
     * lights or vibration defaults and skips the vibration preference.
     */
    private void showSimpleNotification(String msg) {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The current time as the action makes each Intent distinct. Because the request code is
        // always 0, this keeps Android from matching and reusing an earlier PendingIntent.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        RemoteViews titleView = new RemoteViews(getPackageName(), R.layout.custom_title_notification);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setColor(Color.parseColor("#fe8c00"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pending)
                .setContent(titleView);

        titleView.setTextViewText(R.id.text_title, msg);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Applies the same id fallback as showNotification.
        if (notificationId == 0) {
            notificationId = generateNotificationId();
        }
        notificationManager.notify(notificationId /*ID of notification */, notificationBuilder.build());
    }

    /**
     * Keeps its own message's fields, taken when it is created, so a message received while the
     * cover loads does not change what this one shows.
     */
    class ImageLoaderTask extends AsyncTask<Void, Void, Bitmap> {
        private final String message = MyGcmListenerService.this.message;
        private final String coverUrl = MyGcmListenerService.this.coverUrl;
        private final String actionJson = MyGcmListenerService.this.actionJson;
        private final int notificationId = MyGcmListenerService.this.notificationId;

        /**
         * Runs off the main thread. The dispatch in onMessageReceived guarantees that coverUrl is
         * non-null here.
         */
        protected Bitmap doInBackground(Void... v) {
            Bitmap bitmap;
            // getContent is cast to an InputStream and closed by try-with-resources. Any failure,
            // such as a malformed URL, an I/O error or a failed cast, is caught and yields a null
            // bitmap, so the notification is still posted without a cover.
            try (InputStream cover = (InputStream) new URL(coverUrl).getContent()) {
                bitmap = BitmapFactory.decodeStream(cover);
            } catch (Exception e) {
                DebugLog.logDebug(TAG, e.getMessage());
                bitmap = null;
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap bitmapCover) {
            // showNotification reads the service's notificationId field rather than this task's
            // copy, so the captured id is written back first. Otherwise a message received during
            // the download could lend its id to this notification.
            MyGcmListenerService.this.notificationId = notificationId;
            showNotificationWithImage(bitmapCover);
        }

        protected void showNotificationWithImage(Bitmap imageBitmap) {
            if (imageBitmap != null) {
                handleCallToAction(message, actionJson, imageBitmap);// for cover image
            } else {
                handleCallToAction(message, actionJson, null);
            }
        }
    }

    private void handleCallToAction(String message, String jsonCta, Bitmap bitmap) {
        // Reads action, item and key from the cta JSON with Gson.
        CallToAction cta = new Gson().fromJson(jsonCta, CallToAction.class);
        DebugLog.logDebug(TAG, "Action: " + cta.action + " Item: " + cta.item + " Key: " + cta.key);
        // A cta with no item is always shown. Otherwise the item must occur as a substring of the
        // stored notifications string, and if it does not, nothing is posted.
        if (cta.item == null || containsItem(cta.item)) {
            if (cta.action != null) {
                showNotification(message, IntentRouter.buildIntentWithAction(cta.item, cta.key, cta.action), bitmap);
            } else {
                showNotification(message, IntentRouter.buildIntent(cta.item, cta.key), bitmap);
            }
        }
    }

    private int generateNotificationId() {
        Random rn = new Random();
        int low = 1;
        int high = 99999;
        // nextInt(99999) gives 0 to 99998, and adding 1 makes the range 1 to 99999. The result is
        // never 0, which is the "no id" value.
        return rn.nextInt(high - low + 1) + low;
    }

    private void showNotification(String message, Intent intent, Bitmap coverImage) {
        // A null Intent from IntentRouter means no notification is posted.
        if (intent != null) {
            RemoteViews titleView = new RemoteViews(getPackageName(), R.layout.custom_title_notification);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setColor(Color.parseColor("#fe8c00"))
                    .setSound(defaultSoundUri)
                    .setContent(titleView);

            titleView.setTextViewText(R.id.text_title, message);
            notificationBuilder.setContentIntent(pending);
            // Lights are always on, and vibration is added only when the "vibration_settings" flag
            // is set.
            notificationBuilder.setDefaults(isVibrationEnabled() ? Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE : Notification.DEFAULT_LIGHTS);
            notificationBuilder.setAutoCancel(true);

            Notification notification = notificationBuilder.build();

            // The expanded layout with the cover is attached only on API 16 and above and only
            // when a bitmap was decoded. Otherwise just the collapsed title view is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && coverImage != null) {
                RemoteViews bigView = new RemoteViews(getPackageName(), R.layout.notification_layout);
                bigView.setTextViewText(R.id.text_view_big_text, message); //setting text to cover image
                bigView.setImageViewBitmap(R.id.image_view_big_picture, coverImage);
                notification.bigContentView = bigView;
            }

            if (notificationId == 0) {
                notificationId = generateNotificationId();
            }
            notificationManager.notify(notificationId /*ID of notification */, notification);
        }
    }

    private boolean isVibrationEnabled() {
        return (this.preferences.getFlag("vibration_settings"));
    }

    private boolean containsItem(String item) {
        // This is a plain substring test. For a stored value "deals,news", both "news" and "new"
        // match.
        String notifications = this.preferences.getNotifications();
        return (notifications != null && notifications.contains(item));
    }
}
