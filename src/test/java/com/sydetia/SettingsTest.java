package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.sydetia.adapter.NotificationSettingsAdapter;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import org.junit.Test;

/** J25: the notification settings are sent on leaving, and the screen keeps them. */
public class SettingsTest extends StandInTest {

    /** The switches' states: the vibration switch first, then one per notification type. */
    static String switches(SettingsActivity screen) {
        // Every position up to getCount is read through row, which finds it among the list's child
        // views, so each counted position must have a laid-out child.
        ListView list = laidOut(screen.findViewById(R.id.listview));
        // Upper-case V means vibration is on, and the space separates it from the row digits; for
        // example "v 111111111" is vibration off with all nine types on.
        StringBuilder states = new StringBuilder(vibration(screen).isChecked() ? "V" : "v").append(' ');
        for (int i = 0; i < list.getCount(); i++) {
            states.append(row(list, i).isChecked() ? '1' : '0');
        }
        return states.toString();
    }

    static Switch vibration(SettingsActivity screen) {
        return screen.findViewById(R.id.toggleButton);
    }

    static Switch row(ListView list, int position) {
        // getChildAt counts from the first visible row, so the position is shifted by
        // getFirstVisiblePosition; a position without a child view gives null, and the
        // findViewById call then throws.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.toggleButton);
    }

    @Test
    public void switchedOffTypesAreLeftOutOfWhatIsSentAndTheScreenShowsTheChoiceAgain() throws Exception {
        MainActivity main = openApp();
        signInFromSidebar(main);
        UserProfileActivity profile = UserProfileTest.openProfile(main);
        shadowOf(profile).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = launchNext(profile);
        // A first visit shows every type switched on and vibration off.
        assertEquals("v 111111111", switches(settings));

        ListView list = settings.findViewById(R.id.listview);
        // Switching rows 1 and 3 off turns the nine digits into 101011111.
        row(list, 1).performClick();
        row(list, 3).performClick();
        vibration(settings).performClick();
        // Leaving the screen is what sends the choice, so the wait below polls until the session's
        // preferences carry a notifications entry.
        settings.onBackPressed();
        waitUntil("the stand-in's answer", () -> claims(profile.userSession)
                .getAsJsonObject("preferences").has("notifications"));
        // Nine rows minus the two switched off leave seven names; the switched-off types are
        // absent from the array sent, not sent as false.
        assertEquals("[\"news\",\"videos\",\"persons\",\"webseries\",\"collections\",\"spotlight\",\"app\"]",
                claims(profile.userSession).getAsJsonObject("preferences").get("notifications").toString());
        // A new activity instance must read the saved choice back, so vibration shows V and rows 1
        // and 3 stay off.
        SettingsActivity again = launch(new Intent(profile, SettingsActivity.class));
        assertEquals("V 101011111", switches(again));
    }

    /** A row the list recycles for another position shows that position's switch, and saves nothing. */
    @Test
    public void aRecycledRowShowsTheSwitchOfItsNewPosition() throws Exception {
        SettingsActivity settings = launch(new Intent(openApp(), SettingsActivity.class));
        ListView list = laidOut(settings.findViewById(R.id.listview));
        NotificationSettingsAdapter adapter = (NotificationSettingsAdapter) list.getAdapter();
        // After this, child 1 is an off row and child 2 an on row, giving one view of each state
        // to swap between positions.
        row(list, 1).performClick();
        // A snapshot of what the adapter would save; it is compared at the end to show that
        // rebinding changed nothing.
        String saved = adapter.getSavedNotifications();
        View off = list.getChildAt(1);
        View on = list.getChildAt(2);

        // The off row's view rebound to position 2 must show on, and the on row's view rebound to
        // position 1 must show off.
        assertTrue(((Switch) adapter.getView(2, off, list).findViewById(R.id.toggleButton)).isChecked());
        assertFalse(((Switch) adapter.getView(1, on, list).findViewById(R.id.toggleButton)).isChecked());
        assertEquals(saved, adapter.getSavedNotifications());
    }
}
