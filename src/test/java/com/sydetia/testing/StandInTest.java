/*
 * Shared base of the app's Robolectric tests. Before each test it re-enables ButterKnife clicks
 * and starts ApiStandIn on dataDir() and tlsPort(), which subclasses override. After each test it
 * stops the server, drops the default EventBus and clears the sign-in properties. waitUntil and
 * settle drive the main looper in 30 ms steps so that work on other threads can finish between
 * runs. Most helpers end by settling or waiting, so a test's next line sees the screen after
 * everything a step started has run, and exampleData and dataWith let a test run on edited copies
 * of the example data.
 */
package com.sydetia.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydetia.LoginScreenActivity;
import com.sydetia.MainActivity;
import com.sydetia.standin.ApiStandIn;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's Robolectric tests: the API stand-in runs on the port that the app's
 * wam_apiDomain names, on the example data folder (or a test's own), and every test gets a fresh
 * default EventBus, as a new process would. Below the looper helpers, the steps that the tests of
 * several screens share: starting the app, signing in, lists, clicks and data copies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /**
     * Relative to the working directory the tests run in; every data copy starts from this folder.
     */
    public static final Path EXAMPLE_DATA = Paths.get("stubs/data");
    /** The example Facebook account's token (stubs/data/accounts.json). */
    private static final String FACEBOOK_TOKEN = "fb-test-token-asha";

    /** The data folder this test runs on. */
    protected Path dataDir() throws Exception {
        // The example folder as it is; subclasses return a dataWith copy to run on edited data.
        return EXAMPLE_DATA;
    }

    /**
     * The port of the stand-in's TLS side (the feedback script and the crash beacon), or -1 for
     * none. Those URLs name port 443, and the run's hosts file points their hosts at 127.0.0.1.
     */
    protected int tlsPort() {
        // -1 starts no TLS side and skips trusting it in startStandIn.
        return -1;
    }

    @Before
    public void startStandIn() throws Exception {
        // A ButterKnife click that the last test left unsettled would swallow this test's first.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, so a disabled state would last from one test into the next unless
        // it is reset here; true re-enables clicks.
        clicks.set(null, true);
        // dataDir is called here, once per test, so a subclass's data copy is made fresh for every
        // test.
        ApiStandIn.start(dataDir(), ApiStandIn.DEFAULT_PORT, tlsPort());
        if (tlsPort() >= 0) {
            // Trust is set up only when a TLS side runs.
            ApiStandIn.trustStandIn();
        }
    }

    @After
    public void stopStandIn() throws Exception {
        ApiStandIn.stop();
        // Clearing EventBus's static defaultInstance makes the next EventBus.getDefault() build a
        // new bus, so this test's subscribers and sticky events do not reach the next test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The sign-in stand-ins' accounts (system properties) hold for one test only. */
    @After
    public void forgetTestAccounts() {
        // signIn sets the first of these; both are cleared even after a failed test, because
        // @After methods still run.
        System.clearProperty("wam.facebook.token");
        System.clearProperty("wam.google.token");
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is ten seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before any looper run, so one that already holds returns at
        // once.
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
        // Counts consecutive quiet rounds; five in a row, about 150 ms with nothing to do, ends
        // the wait.
        int quiet = 0;
        // Unlike waitUntil, running out of the ten seconds ends the wait quietly, without failing.
        while (quiet < 5 && System.currentTimeMillis() < end) {
            pause();
            // A busy server call or a pending main-looper task resets the count: with quiet at 4,
            // one busy round returns it to 0, and five more quiet rounds are needed.
            quiet = ApiStandIn.busy() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
    }

    private static void pause() {
        try {
            // The sleep gives background threads time to progress before the looper runs what they
            // posted.
            Thread.sleep(30);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        // Runs every task due on the main looper now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity an intent names, through create, start, resume and its first layout. */
    public static <A extends Activity> A launch(Intent intent) throws ClassNotFoundException {
        return StandInTest.<A>launchController(intent).get();
    }

    /** As launch, but returns the controller, so that a test can pause and resume the screen. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> ActivityController<A> launchController(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component, so the intent must be explicit.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible, and
        // settle then lets the loads it started finish.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    /** Launches the activity that the given one started last; fails when it started none. */
    public static <A extends Activity> A launchNext(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each started screen is launched
        // at most once this way.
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

    /** The texts of a dialog's window. */
    public static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no line; buttons are included, since Button extends TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Depth-first, in child order, so the lines follow the view tree.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    // ---- starting the app ---------------------------------------------------------------

    /** The app's own preferences (WAM_PREFS). */
    /** The item as it comes back after being written to a parcel, as an intent's extra does. */
    public static <T extends Parcelable> T throughParcel(T item, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start so that the creator reads what was just written.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    public static SharedPreferences prefs() {
        // WAM_PREFS, opened in private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("WAM_PREFS", Context.MODE_PRIVATE);
    }

    /** Starts the activity of the launcher intent that the manifest declares (the splash). */
    public static Activity startApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest's launcher filter, so it starts whatever
        // screen the manifest declares.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app, the first run's languages already chosen; returns the intent the splash opens. */
    public static Intent mainIntent() throws Exception {
        // commit writes the key before the splash can read it.
        prefs().edit().putBoolean(MainActivity.langScreenKey, true).commit();
        Activity splash = startApp();
        // peek leaves the intent in place so that the next line can take it.
        waitUntil("the splash to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The main screen as the app opens it from its launcher, the first run's languages already chosen. */
    public static MainActivity openApp() throws Exception {
        return launch(mainIntent());
    }

    /** The main screen switched to a tab, as a tab tap does. */
    public static MainActivity openApp(int tab) throws Exception {
        MainActivity main = openApp();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Lets the selected tab's first load finish.
        settle();
        return main;
    }

    // ---- signing in ----------------------------------------------------------------------

    /** The login screen as the sidebar's login card opens it. */
    public static LoginScreenActivity openLogin(MainActivity main) throws Exception {
        main.findViewById(R.id.card_login).performClick();
        return launchNext(main);
    }

    /** Taps Facebook on an open login screen (the example account); returns once the screen closes. */
    public static void signIn(Activity login) {
        // The sign-in reads the example account's token from this property, and forgetTestAccounts
        // clears it after the test.
        System.setProperty("wam.facebook.token", FACEBOOK_TOKEN);
        login.findViewById(R.id.card_facebook).performClick();
        // Waits for the screen to finish, since the sign-in completes through the server.
        waitUntil("the login screen to close", login::isFinishing);
    }

    /** Signs in (the example Facebook account) on the login screen that an intent opens. */
    public static void signIn(Intent loginScreen) throws Exception {
        Activity login = launch(loginScreen);
        signIn(login);
    }

    /** Signs in on a login screen opened on its own. */
    public static void signIn() throws Exception {
        signIn(new Intent(RuntimeEnvironment.getApplication(), LoginScreenActivity.class));
    }

    /** Signs in from the sidebar's login card, and lets the main screen take the user. */
    public static void signInFromSidebar(MainActivity main) throws Exception {
        signIn(openLogin(main));
        // Lets the main screen react to the new sign-in.
        settle();
    }

    /** The JSON payload of a session token ("[Bearer ]header.payload.signature"). */
    public static String payload(String token) {
        // Splitting on dots leaves any Bearer prefix in part 0, so part 1 is the payload either
        // way; the URL-safe decoder also accepts it without padding.
        return new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
    }

    /** The claims of the session token that the app holds (the stand-in's last Set-Authorization). */
    public static JsonObject claims(OAuthTokenStore store) {
        return new JsonParser().parse(payload(store.getToken())).getAsJsonObject();
    }

    // ---- screens, lists and clicks ---------------------------------------------------------

    /** The intent a screen started last, which must open the given screen. */
    public static Intent next(Activity from, Class<?> screen) {
        // The intent is removed as it is read, as in launchNext.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        // Compared by class name, so the started intent must name an explicit component.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks a view, then lets what the click started run. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Clicks the view of a screen with this id, then lets what the click started run. */
    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Taps OK on the dialog shown last (an AlertDialog's positive button), then settles. */
    public static void confirm() {
        // button1 is the id AlertDialog gives its positive button.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    /** The dialogs of a type that show now. */
    public static <D extends Dialog> List<D> shownDialogs(Class<D> type) {
        // getShownDialogs lists every dialog shown during the test, dismissed ones too, hence the
        // isShowing filter.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> type.isInstance(dialog) && dialog.isShowing())
                .map(type::cast).collect(Collectors.toList());
    }

    /** Lays a view out on a phone-sized area (1080 x 1600), so that a list's rows exist. */
    public static <V extends View> V laidOut(V view) {
        // EXACTLY makes the view take the full 1080 by 1600, whatever its layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
        return view;
    }

    /** The row a list shows at a position, scrolled into view (paging on when it must). */
    public static View row(RecyclerView list, int position) {
        // Pages forward until the position exists: with 10 items and position 12, it scrolls to 9
        // and waits for more than 10, and the loop ends if 15 arrive; a list with no further page
        // fails after ten seconds.
        while (position >= list.getAdapter().getItemCount()) {
            int count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            waitUntil("the next page", () -> list.getAdapter().getItemCount() > count);
        }
        list.scrollToPosition(position);
        settle();
        // settle lets the scroll lay the row out, so its view holder can be found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a list's row as a finger does (the lists read taps through an OnItemTouchListener). */
    public static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        // The row's centre in the list's coordinates, where the touch listener reads the tap.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point, which reads as a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A finger drag across a view from one x to another at half its height. */
    public static void drag(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves in 10 ms steps; from 900 to 100, step 5 is at 900 + (100 - 900) * 5 / 10 =
        // 500.
        for (int step = 1; step <= 10; step++) {
            float x = fromX + (toX - fromX) * step / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up comes at 110 ms, 10 ms after the last move, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    // ---- data and the stand-in -------------------------------------------------------------

    /** The JSON array that an example data file holds. */
    public static JsonArray exampleData(String file) throws Exception {
        // The whole file must hold a JSON array, or getAsJsonArray throws.
        return new JsonParser().parse(new String(Files.readAllBytes(EXAMPLE_DATA.resolve(file)), StandardCharsets.UTF_8))
                .getAsJsonArray();
    }

    /** A copy of the example data (removed when the run ends) in which the given file reads as given. */
    public static Path dataWith(String file, String text) throws Exception {
        Path copy = Files.createTempDirectory("wam-data");
        // deleteOnExit deletes in reverse order of registration, so the folder, registered first,
        // is removed after the files inside it.
        copy.toFile().deleteOnExit();
        // Files.list is not recursive, so only top-level files are copied; the try closes the
        // stream.
        try (Stream<Path> files = Files.list(EXAMPLE_DATA)) {
            for (Path each : (Iterable<Path>) files::iterator) {
                File target = copy.resolve(each.getFileName()).toFile();
                target.deleteOnExit();
                Files.copy(each, target.toPath());
            }
        }
        // Written after the copy, so it replaces the example file of that name, or adds it if
        // there is none.
        Files.write(copy.resolve(file), text.getBytes(StandardCharsets.UTF_8));
        return copy;
    }

    /** Starts the stand-in afresh on the example data: it has forgotten every session, so a signed-in call gets 401. */
    public static void restartStandIn() throws Exception {
        // -1 leaves out the TLS side; the example data is used whatever this test's dataDir
        // returns.
        ApiStandIn.start(EXAMPLE_DATA, ApiStandIn.DEFAULT_PORT, -1);
    }
}
