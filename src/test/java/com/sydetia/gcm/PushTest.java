/*
 * Tests push messaging end to end through the app's own receivers and services. start launches the
 * splash as the launcher does and returns the registration service that the splash starts.
 * runService runs such a service synchronously. deliver broadcasts a GCM downstream message so
 * that the app's receiver starts its listener service, which runService then runs. Each test then
 * waits for notifications in the shadow NotificationManager and reads their content intents and
 * views, and the static block makes image covers load as streams before any test runs.
 */
package com.sydetia.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sydetia.SettingsActivity;
import com.sydetia.SplashScreenActivity;
import com.sydetia.standin.ApiStandIn;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * J2 (registration: token to the backend, topic subscription) and J3 (a message delivered
 * through GCM becomes a notification that opens the screen its call to action names).
 */
public class PushTest extends StandInTest {
    /**
     * The broadcast action GCM uses for a downstream message.
     */
    private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    static {
        // Android's URLConnection has no content handlers: getContent() of an image (the
        // notification's cover) is its stream. The JVM's desktop handlers give an AWT image
        // source instead, so this host is given Android's behaviour for images.
        try {
            // Returning null leaves other types to the JVM's default handlers; only image types
            // get a handler that hands back the connection's stream.
            URLConnection.setContentHandlerFactory(type -> !type.startsWith("image/") ? null : new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier load of this class
        }
    }

    /**
     * Set before each test, because Robolectric builds a fresh application for every test.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void registrationSendsTheTokenAndSubscribesTheGlobalTopic() throws Exception {
        // A one-element array, so that the anonymous receiver can count every registrationComplete
        // broadcast.
        final int[] completed = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed[0]++;
            }
        }, new IntentFilter("registrationComplete"));

        Intent registration = start();
        // The first service the splash starts is the registration.
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        runService(registration);
        settle();

        // The server keeps tokens per install key, so the key the app stored picks out this
        // install's entry.
        String installKey = prefs().getString("install_key", null);
        Map<String, String> kept = ApiStandIn.pushTokens().get(installKey);
        assertNotNull("token kept for install " + installKey + ": " + ApiStandIn.pushTokens(), kept);
        String token = kept.get("and:gcm_key2");
        // Only the token's presence and a plausible length are checked; its value comes from the
        // registration itself.
        assertTrue(token.length() > 20);
        SharedPreferences topics = app.getSharedPreferences("com.google.android.gms.gcm.GcmPubSub", Context.MODE_PRIVATE);
        // The topic subscription is read back from the GcmPubSub preferences, where the global
        // topic maps to the same token the server got.
        assertEquals(token, topics.getString("/topics/global", null));
        assertTrue(prefs().getBoolean("sentTokenToServer", false));
        // Exactly one completion broadcast, so registration reports once.
        assertEquals(1, completed[0]);
    }

    @Test
    public void aCallToActionOpensItsScreenFromTheNotification() throws Exception {
        start();
        deliver("New trailer::Watch it now", "{\"action\":\"visit\",\"item\":\"movies\",\"key\":\"iron-monsoon-2017\"}",
                ApiStandIn.baseUrl() + "/images/cover.png");
        // The notification may follow the cover's download, so the test polls for it instead of
        // settling once.
        waitUntil("the notification", () -> notifications().size() == 1);

        Notification notification = notifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.sydetia.MovieDetailPageActivity", opens.getComponent().getClassName());
        assertEquals("iron-monsoon-2017", opens.getStringExtra("slug"));
        assertEquals("notification", opens.getStringExtra("referrer"));
        // defaults must be exactly DEFAULT_LIGHTS, so neither the sound bit nor the vibration bit
        // is set.
        assertEquals("no vibration until the user turns it on", Notification.DEFAULT_LIGHTS, notification.defaults);
        View shown = notification.contentView.apply(app, null);
        // The message's two parts, split at ::, are joined with a full stop and a space, so New
        // trailer::Watch it now reads New trailer. Watch it now.
        assertEquals("New trailer. Watch it now", ((TextView) shown.findViewById(R.id.text_title)).getText().toString());
        View big = notification.bigContentView.apply(app, null);
        // A drawable in the big view shows the cover was fetched from the server and decoded,
        // which the static content handler makes possible on the JVM.
        assertNotNull(((ImageView) big.findViewById(R.id.image_view_big_picture)).getDrawable());
    }

    @Test
    public void aMessageThatArrivesWhileTheFirstCoverLoadsLeavesTheFirstItsOwn() throws Exception {
        start();
        String cover = ApiStandIn.baseUrl() + "/images/cover.png";
        // One service instance gets two start commands (ids 1 and 2) with no wait between them, so
        // the second message arrives while the first cover is still loading.
        ServiceController<MyGcmListenerService> service = Robolectric.buildService(MyGcmListenerService.class).create();
        service.withIntent(message("Trailer", "iron-monsoon-2017", cover)).startCommand(0, 1);
        service.withIntent(message("Songs", "silent-harbour-2017", cover)).startCommand(0, 2);
        waitUntil("both notifications", () -> notifications().size() == 2);

        for (Notification notification : notifications()) {
            String slug = shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("slug");
            View shown = notification.contentView.apply(app, null);
            // Each notification's title must belong to the message whose slug its intent carries,
            // so the second message has not overwritten the first's title.
            assertEquals(slug.startsWith("iron") ? "Trailer" : "Songs",
                    ((TextView) shown.findViewById(R.id.text_title)).getText().toString());
        }
    }

    @Test
    public void aMessageWithoutCallToActionOpensTheApp() throws Exception {
        start();
        // No call to action and no cover.
        deliver("Good morning", null, null);
        waitUntil("the notification", () -> notifications().size() == 1);

        Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // Without a call to action, the notification opens the splash, the app's launcher screen.
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aReviewRequestOpensTheReviewsOfTheMovie() throws Exception {
        start();
        deliver("Seen it?", "{\"action\":\"write_review\",\"item\":\"movies\",\"key\":\"iron-monsoon-2017\"}", null);
        waitUntil("the notification", () -> notifications().size() == 1);

        Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // write_review routes to the keyed movie's reviews screen instead of its detail page.
        assertEquals("com.sydetia.ReviewsActivity", opens.getComponent().getClassName());
        assertEquals("iron-monsoon-2017", opens.getStringExtra("slug"));
    }

    @Test
    public void aTypeSwitchedOffInTheSettingsPostsNothing() throws Exception {
        start();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        ListView list = settings.get().findViewById(R.id.listview);
        // The first settings row is the News type; switching it off and pressing back is expected
        // to store the choice before any message arrives.
        View news = list.getChildAt(0);
        assertEquals("News", ((TextView) news.findViewById(R.id.not_txt_title)).getText().toString());
        news.findViewById(R.id.toggleButton).performClick();
        assertFalse(((Switch) news.findViewById(R.id.toggleButton)).isChecked());
        settings.get().onBackPressed();
        settle();

        deliver("Breaking", "{\"action\":\"visit\",\"item\":\"news\",\"key\":\"12\"}", null);
        deliver("Trailer", "{\"action\":\"visit\",\"item\":\"movies\",\"key\":\"iron-monsoon-2017\"}", null);
        // News is delivered first, so waiting for any notification and then settling gives a
        // posted news notification time to appear; a single notification, the movie's, means the
        // news message was dropped.
        waitUntil("a notification", () -> notifications().size() > 0);
        settle();
        assertEquals(1, notifications().size());
        Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals("com.sydetia.MovieDetailPageActivity", opens.getComponent().getClassName());
    }

    /**
     * Starts the app from its launcher as a user does, until the splash has installed, logged in
     * and opened the main screen; returns the service it started (the registration).
     */
    private Intent start() throws Exception {
        // A launcher intent with its class set, as the home screen sends it; setup runs the splash
        // through create, start and resume.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(app, SplashScreenActivity.class)).setup();
        waitUntil("the main screen", () -> splash.get().isFinishing());
        // The splash is taken through the rest of its lifecycle before its started service is
        // read.
        splash.pause().stop().destroy();
        // getNextStartedService removes and returns the oldest started service intent, which here
        // is the registration.
        return shadowOf(splash.get()).getNextStartedService();
    }

    /** A downstream message as GCM broadcasts it to the app's GcmReceiver, then handled. */
    private void deliver(String message, String cta, String cover) throws Exception {
        // The package is set so the broadcast reaches only this app's receiver; from names the
        // global topic that registration subscribes to.
        Intent broadcast = new Intent(RECEIVE).setPackage(app.getPackageName())
                .putExtra("from", "/topics/global").putExtra("message", message);
        if (cta != null) {
            broadcast.putExtra("cta", cta);
        }
        if (cover != null) {
            broadcast.putExtra("cover", cover);
        }
        app.sendBroadcast(broadcast);
        settle();
        // The receiver's job is to start a service, and the started intent is read from the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("GcmReceiver started no service", started);
        // Running the listener service synchronously means the message is handled before deliver
        // returns, apart from any work it hands to other threads.
        runService(started);
    }

    /** A message with a cover whose call to action opens the movie named by slug. */
    private Intent message(String text, String slug, String cover) {
        // Unlike in deliver, this intent has no package, since it goes straight to the service's
        // startCommand instead of through a broadcast.
        return new Intent(RECEIVE).putExtra("from", "/topics/global").putExtra("message", text).putExtra("cover", cover)
                .putExtra("cta", "{\"action\":\"visit\",\"item\":\"movies\",\"key\":\"" + slug + "\"}");
    }

    /** Runs a started service as Android does: created, given its intent, destroyed. */
    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must be explicit.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        if (IntentService.class.isAssignableFrom(type)) {
            // An IntentService runs through handleIntent, which calls onHandleIntent on this
            // thread, and is then destroyed.
            Robolectric.buildIntentService((Class<IntentService>) type, intent).create().handleIntent().destroy();
        } else {
            // Any other service gets one start command with flags 0 and start id 1, and is then
            // destroyed.
            Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, 1).destroy();
        }
    }

    private List<Notification> notifications() {
        // Every notification posted so far in this test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
