/*
 * Starts the app from its launcher intent and follows it from the splash to MainActivity, checking
 * the install, the session token, the first-run language step, the tabs and a second start. The
 * settings file the server gets is picked per test: dataDir reads the running test's name from the
 * TestName rule. It then writes a settings.json that either raises the minimum version above the
 * app's, for an optional or forced update prompt, or accepts only another API key. The update
 * tests find the prompt through shownDialogs, because the language dialog can show on top of it.
 */
package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.sydetia.customview.LanguageSelectionDialog;
import com.sydetia.customview.UpdateDialog;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J1 (launch, install, login, the tabs) and J5 (the update prompt): the app started from its
 * launcher intent against the API stand-in.
 */
public class LaunchTest extends StandInTest {
    /**
     * The two halves are joined by ::, and the optional-update test expects them shown as two
     * lines, each ending in a newline.
     */
    private static final String UPDATE_MESSAGE = "Version 2 is out::Faster feed and new reviews.";

    /**
     * JUnit needs rule fields to be public, and getMethodName is filled in only while a test runs,
     * which dataDir relies on.
     */
    @Rule
    public TestName test = new TestName();

    /**
     * The update tests run on a data copy whose min_version is above the app's 2017090301 (forced
     * when the test's name says so), the API-key test on one that accepts another key only.
     */
    @Override
    protected Path dataDir() throws Exception {
        String name = test.getMethodName();
        // Names are matched by substring, so every test whose name holds Update or ApiKey gets
        // changed settings, and all the others get EXAMPLE_DATA unchanged.
        if (!name.contains("Update") && !name.contains("ApiKey")) {
            return EXAMPLE_DATA;
        }
        // ApiKey is checked first, so a name holding both words would get the key settings. The
        // boolean is joined in as its text: a name containing forced, such as
        // forcedUpdateHasNoWayPastItButTheStore, yields "force": true, and the others yield false.
        String settings = name.contains("ApiKey")
                ? "{\"min_version\": 1, \"api_keys\": [\"another-key\"]}"
                : "{\"min_version\": 2099010101, \"force\": " + name.contains("forced")
                        + ", \"message\": \"" + UPDATE_MESSAGE + "\", \"api_keys\": []}";
        return dataWith("settings.json", settings);
    }

    @Test
    public void launchInstallsLogsInAndShowsTheTabs() throws Exception {
        Activity splash = startApp();
        MainActivity main = launchNext(splash);

        // The stand-in's session token is stored, and it belongs to the install key kept.
        SharedPreferences prefs = prefs();
        String token = prefs.getString("oauth", null);
        assertNotNull("session token stored", token);
        // The install key kept in the preferences must be the one inside the token, which ties the
        // stored session to this install.
        assertTrue(payload(token).contains("\"install_key\":\"" + prefs.getString("install_key", null) + "\""));

        // A first run asks for the languages before building the tabs.
        LanguageTest.choose(LanguageTest.languageDialog(), 1);

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_page).getVisibility());
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab shows a custom view that is a TextView, so the title is read from that
            // view. The space appended after every title is why the expected string ends in a
            // space.
            titles.append(((TextView) tabs.getTabAt(i).getCustomView()).getText()).append(' ');
        }
        assertEquals("Latest Movies Videos Photos Search ", titles.toString());
        // lang_screen records that the first-run choice was made, and the second start below
        // depends on it.
        assertTrue(prefs.getBoolean("lang_screen", false));

        // The next start reads the flag back: no dialog, the tabs at once, the same install.
        String installKey = prefs.getString("install_key", null);
        MainActivity again = launchNext(startApp());
        assertEquals(View.VISIBLE, again.findViewById(R.id.main_page).getVisibility());
        // If this start made no dialog, the latest dialog is the dismissed one from the first
        // start, so isShowing is false.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(installKey, prefs.getString("install_key", null));
    }

    @Test
    public void optionalUpdateShowsTheServerMessageAndCanBeSkipped() throws Exception {
        MainActivity main = launchNext(startApp());
        UpdateDialog update = updateDialog();
        String shown = texts(update);
        // The :: in the server's message has become a line break.
        assertTrue(shown, shown.contains("Version 2 is out\nFaster feed and new reviews.\n"));

        // Not now dismisses only the prompt, and an optional update must leave the activity
        // running.
        update.findViewById(R.id.txt_not_now).performClick();
        assertFalse(update.isShowing());
        assertFalse(main.isFinishing());

        // The first run goes on without the update: the languages are kept and the tabs show.
        LanguageTest.choose(shownDialogs(LanguageSelectionDialog.class).get(0), 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_page).getVisibility());
    }

    @Test
    public void forcedUpdateHasNoWayPastItButTheStore() throws Exception {
        MainActivity main = launchNext(startApp());
        UpdateDialog update = updateDialog();
        // With force true the skip button is hidden, so upgrading is the only button left.
        assertEquals(View.GONE, update.findViewById(R.id.txt_not_now).getVisibility());

        update.findViewById(R.id.txt_upgrade).performClick();
        // Upgrading opens the app's Play Store page through ACTION_VIEW, with an address built
        // from the package id.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.sydetia.wam"), store.getData());
        // The prompt stays up after the store opens, so coming back to the app still meets it.
        assertTrue(update.isShowing());

        // Back on a forced prompt does not dismiss it but finishes the activity, so the user
        // leaves the app.
        update.onBackPressed();
        assertTrue(update.isShowing());
        assertTrue("back leaves the app", main.isFinishing());
    }

    /** A refused request at install shows the server's message, and the app stays on the splash. */
    @Test
    public void aRefusedApiKeyShowsTheServerMessage() throws Exception {
        Activity splash = startApp();
        // The toast shows the server's refusal text just as it was sent.
        assertEquals("a valid X-API-KEY header is required", ShadowToast.getTextOfLatestToast());
        // Nothing is started and the splash does not finish, because the install did not get
        // through.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    private static UpdateDialog updateDialog() {
        // The first update dialog that was shown is taken rather than the latest one, since the
        // language dialog can come after it.
        List<UpdateDialog> shown = shownDialogs(UpdateDialog.class);
        assertFalse("no update dialog shown", shown.isEmpty());
        return shown.get(0);
    }
}
