package com.sydetia.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydetia.standin.ApiStandIn;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's Robolectric tests: the API stand-in runs on the port that the app's
 * wam_apiDomain names, on the example data folder (or a test's own), and every test gets a fresh
 * default EventBus, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    public static final Path EXAMPLE_DATA = Paths.get("stubs/data");

    /** The data folder this test runs on. */
    protected Path dataDir() throws Exception {
        return EXAMPLE_DATA;
    }

    /**
     * The port of the stand-in's TLS side (the feedback script and the crash beacon), or -1 for
     * none. Those URLs name port 443, and the run's hosts file points their hosts at 127.0.0.1.
     */
    protected int tlsPort() {
        return -1;
    }

    @Before
    public void startStandIn() throws Exception {
        // A ButterKnife click that the last test left unsettled would swallow this test's first.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        ApiStandIn.start(dataDir(), ApiStandIn.DEFAULT_PORT, tlsPort());
        if (tlsPort() >= 0) {
            ApiStandIn.trustStandIn();
        }
    }

    @After
    public void stopStandIn() throws Exception {
        ApiStandIn.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            pause();
        }
    }

    /** Runs the main looper until the app's calls to the stand-in have ended and nothing moves. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            pause();
            quiet = ApiStandIn.busy() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
    }

    private static void pause() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity an intent names, through create, start, resume and its first layout. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Intent intent) throws ClassNotFoundException {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Launches the activity that the given one started last; fails when it started none. */
    public static <A extends Activity> A launchNext(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail(from.getClass().getSimpleName() + " started no activity");
        }
        return launch(next);
    }

    /** The texts of the visible TextViews under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
