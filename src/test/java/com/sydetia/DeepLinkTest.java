/*
 * Robolectric tests that build the app's link intent, launch the main screen with it, then check
 * which screen the app starts next and with which extras. The first test covers a link that
 * arrives while the first-run language dialog is open, the second covers links after setup,
 * including a type no screen serves, and the third covers a link that starts the process.
 */
package com.sydetia;

import static com.sydetia.LanguageTest.choose;
import static com.sydetia.LanguageTest.languageDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sydetia.testing.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J4: a link (its Branch parameters type and key) that opens the app's main screen leads on to
 * the screen IntentRouter names, once the first run's language choice is done.
 */
public class DeepLinkTest extends StandInTest {

    @Test
    public void aLinkOnTheFirstRunOpensItsScreenOnceTheLanguagesAreChosen() throws Exception {
        // The user left the first run at the language dialog, then follows a link.
        shadowOf(started()).getNextStartedActivity();
        MainActivity main = launch(link("movies", "iron-monsoon-2017"));
        assertNull("parked behind the language dialog", shadowOf(main).getNextStartedActivity());

        // Answering the dialog through LanguageTest.choose releases the parked link.
        choose(languageDialog(), 1);

        Intent next = next(main, MovieDetailPageActivity.class);
        assertEquals("iron-monsoon-2017", next.getStringExtra("slug"));
        assertEquals("branch", next.getStringExtra("referrer"));
    }

    @Test
    public void afterTheFirstRunALinkOpensItsScreenAtOnce() throws Exception {
        // Runs the first start through to the screen after the splash, so the language choice is
        // made once, before any link.
        launchNext(started());
        choose(languageDialog(), 1);

        MainActivity linked = launch(link("news", "2"));
        Intent news = next(linked, NewsFragmentDetailPager.class);
        // A news key goes through as a string extra, while an album key arrives as an int.
        assertEquals("2", news.getStringExtra("cur_item_pk"));
        assertEquals("branch", news.getStringExtra("referrer"));

        linked = launch(link("albums", "3"));
        // -1 is only the default, so 3 shows the key was read as an int.
        assertEquals(3, next(linked, AlbumPhotosActivity.class).getIntExtra("SELECTED_ALBUM", -1));

        linked = launch(link("games", "7"));
        // An unknown type starts nothing rather than falling back to another screen.
        assertNull("no screen for an unknown type", shadowOf(linked).getNextStartedActivity());
    }

    /** A link that starts the app's process opens the main screen before any other screen has run. */
    @Test
    public void aLinkAsTheFirstScreenOfTheProcessOpensItsScreen() throws Exception {
        // Marks the language screen as done without a first start, so this link is not parked.
        prefs().edit().putBoolean(MainActivity.langScreenKey, true).commit();
        MainActivity main = launch(link("persons", "meera-nair"));
        assertEquals("meera-nair", next(main, PersonActivity.class).getStringExtra("slug"));
    }

    /** The app started from its launcher, once the splash has installed, logged in and gone on. */
    private static Activity started() throws Exception {
        Activity splash = startApp();
        waitUntil("the splash to go on", splash::isFinishing);
        return splash;
    }

    /** The app's link intent: a VIEW of wam://open with the link's parameters, as Android resolves it. */
    static Intent link(String type, String key) {
        Context app = RuntimeEnvironment.getApplication();
        // Type and key go into the query unescaped, so callers must pass plain values.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("wam://open?type=" + type + "&key=" + key))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest routes this link to an
        // activity, instead of naming MainActivity directly.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no activity takes " + view, target);
        // An explicit component, so launch starts exactly the resolved activity.
        return view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }
}
