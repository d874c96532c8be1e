/*
 * Taps the main screen's drawer rows and sidebar controls, and checks the intent each one starts.
 * eachDrawerItemOpensItsScreen pairs drawer rows 1 to 6 with the expected activity classes. The
 * header test reopens the drawer through openDrawer before header reads the first row, because the
 * drawer's listener is what rewrites that row after a login. The rate and share tests read the
 * next started intent directly and never launch it.
 */
package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import org.junit.Test;

/** J29 (the drawer), J28 (rate us) and the sidebar's share card (J27). */
public class SidebarTest extends StandInTest {

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        MainActivity main = openApp();
        // Entry i of this array is the screen expected from drawer row i + 1.
        Class<?>[] screens = {LoginScreenActivity.class, MainMoviesActivity.class, MainVideosActivity.class,
                MainAlbumsActivity.class, SearchableActivity.class, LanguageDialogActivity.class};
        // Rows start at 1 because row 0 is the header that header reads.
        for (int row = 1; row <= screens.length; row++) {
            tapRow(main.findViewById(R.id.RecyclerView), row);
            next(main, screens[row - 1]);
        }
    }

    @Test
    public void afterALoginTheHeaderShowsTheUserAndProfileOpensTheirPage() throws Exception {
        MainActivity main = openApp();
        openDrawer(main);
        // While signed out, the header shows the guest label.
        assertEquals("Guest", header(main));

        signInFromSidebar(main);

        openDrawer(main);
        assertEquals("Asha Menon", header(main));
        assertEquals("Log out", ((TextView) main.findViewById(R.id.txt_login)).getText().toString());
        // Once the user is signed in, row 1 leads to the profile page, where it led to the login
        // screen before.
        tapRow(main.findViewById(R.id.RecyclerView), 1);
        next(main, UserProfileActivity.class);
    }

    @Test
    public void rateUsOpensTheStorePage() throws Exception {
        MainActivity main = openApp();
        main.findViewById(R.id.img_rate_us).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.sydetia.wam"), store.getData());
    }

    @Test
    public void shareTheAppReachesTheChooser() throws Exception {
        MainActivity main = openApp();
        main.findViewById(R.id.card_share_app).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as its EXTRA_INTENT parcelable.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is passed as the assertion message, so a failure shows what was actually
        // shared.
        assertTrue(text, text.startsWith("Get WAM News App\nhttps://") && text.contains("AppShare"));
    }

    /** Opens the drawer as a swipe would end, so its listener refreshes the header. */
    private static void openDrawer(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Closing without animation first makes the open below a real change of state, so the
        // drawer listener fires even if the drawer was already open.
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        settle();
    }

    private static String header(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.RecyclerView);
        // Row 0 is the header, and its user-name text is what the drawer listener refreshes.
        return ((TextView) row(rows, 0).findViewById(R.id.txt_user_name)).getText().toString();
    }
}
