/*
 * Drives the first-run language dialog from the main screen and checks what each outcome leaves
 * behind: the languages in the session token, the stored wam.prefs.languages list, and whether the
 * main page and its pager appear. Every test starts the app and moves on to MainActivity, which
 * shows the dialog on a first run before anything else. The static helpers choose and
 * languageDialog tap rows and OK, and fetch the showing dialog. LaunchTest reuses them, so they
 * stay package-visible.
 */
package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sydetia.customview.LanguageSelectionDialog;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6: the content languages, chosen on the first run and changed from the sidebar. */
public class LanguageTest extends StandInTest {

    @Test
    public void firstRunSendsTheChosenLanguagesAndBuildsThePager() throws Exception {
        MainActivity main = launchNext(startApp());
        LanguageSelectionDialog dialog = languageDialog();
        // Row 0 is All languages, so the row indexes the tests tap are one above each language's
        // place in the list: row 1 is English, row 2 Hindi, row 3 Tamil.
        assertEquals(Arrays.asList("All languages", "English", "Hindi", "Tamil", "Telugu", "Malayalam", "Kannada"),
                rows(dialog));

        // Rows 1 and 2 pick English and Hindi, and the codes expected below keep that order: en,hi
        // in the preference and ["en","hi"] in the token.
        choose(dialog, 1, 2);

        assertFalse(dialog.isShowing());
        // The stand-in keeps them in the session: its next token carries them.
        assertTrue(payload(prefs().getString("oauth", null)).contains("\"languages\":[\"en\",\"hi\"]"));
        assertEquals("en,hi", prefs().getString("wam.prefs.languages", null));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_page).getVisibility());
        assertEquals(5, ((android.support.v4.view.ViewPager) main.findViewById(R.id.movies_pager)).getAdapter().getCount());
    }

    @Test
    public void okWithNoLanguageIsRefused() throws Exception {
        MainActivity main = launchNext(startApp());
        LanguageSelectionDialog dialog = languageDialog();

        // No rows are tapped, so OK is pressed with an empty selection.
        choose(dialog);

        assertEquals("Please select one or more languages", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The refusal changes neither the preference nor the main page, so the first-run state is
        // still there for another try.
        assertNull(prefs().getString("wam.prefs.languages", null));
        assertEquals(View.GONE, main.findViewById(R.id.main_page).getVisibility());
    }

    /** A post the server refuses (its session is gone) brings the dialog back for another try. */
    @Test
    public void aRefusedChoiceBringsTheDialogBack() throws Exception {
        MainActivity main = launchNext(startApp());
        LanguageSelectionDialog dialog = languageDialog();
        // The restart comes after the dialog is already up, so the choice posted next is the first
        // request to meet the lost session.
        restartStandIn();

        choose(dialog, 1);

        // This refusal comes from the server, not from the empty-choice check, so the toast
        // differs while the dialog and the stored state are kept the same.
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(prefs().getString("wam.prefs.languages", null));
        assertEquals(View.GONE, main.findViewById(R.id.main_page).getVisibility());
    }

    @Test
    public void theSidebarItemChangesThemLater() throws Exception {
        MainActivity main = launchNext(startApp());
        // The first-run choice is English alone, so the stored value before the change is en.
        choose(languageDialog(), 1);

        // Row 6 of the sidebar list opens the language screen, and this index depends on the
        // sidebar's row order.
        tapRow(main.findViewById(R.id.RecyclerView), 6);
        Activity screen = launchNext(main);
        assertEquals(LanguageDialogActivity.class, screen.getClass());
        LanguageSelectionDialog dialog = languageDialog();
        ListView list = dialog.findViewById(R.id.mul_lang_lv);
        // English was stored on the first run, so the dialog must restore row 1 as checked.
        assertTrue("the stored choice is checked", list.isItemChecked(1));

        // Tapping row 3 toggles only Tamil, so English stays checked and the result is en,ta.
        choose(dialog, 3);

        assertEquals("en,ta", prefs().getString("wam.prefs.languages", null));
        assertTrue(payload(prefs().getString("oauth", null)).contains("\"languages\":[\"en\",\"ta\"]"));
        assertTrue(screen.isFinishing());
        // FLAG_ACTIVITY_CLEAR_TOP brings the existing main screen back instead of stacking a
        // second one.
        assertTrue((next(screen, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Taps the given rows of the language dialog, then OK, and lets the app's call end. */
    static void choose(Dialog dialog, int... rows) {
        // getChildAt reaches only laid-out rows, so the row indexes passed in must fall within the
        // visible children.
        ListView list = dialog.findViewById(R.id.mul_lang_lv);
        for (int row : rows) {
            list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        }
        dialog.findViewById(R.id.ok).performClick();
        // The caller's assertions depend on this wait: the dialog's state and the preference
        // change only once the response has been handled.
        settle();
    }

    static LanguageSelectionDialog languageDialog() {
        // Only the most recent dialog is returned, so this fails if another dialog shows after the
        // language dialog; LaunchTest uses shownDialogs in that case.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the language dialog shows", dialog instanceof LanguageSelectionDialog && dialog.isShowing());
        return (LanguageSelectionDialog) dialog;
    }

    private static List<String> rows(Dialog dialog) {
        // Labels are read through the adapter rather than the row views, so rows off screen are
        // included. String.valueOf renders each item, and a null item would give the text null.
        ListAdapter adapter = ((ListView) dialog.findViewById(R.id.mul_lang_lv)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(String.valueOf(adapter.getItem(i)));
        }
        return names;
    }
}
