package com.sydetia;

import static com.sydetia.LaunchTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import org.junit.After;
import org.junit.Test;

/** J29 (the drawer), J28 (rate us) and the sidebar's share card (J27). */
public class SidebarTest extends StandInTest {

    @After
    public void signOut() {
        System.clearProperty("wam.facebook.token");
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        MainActivity main = mainScreen();
        Class<?>[] screens = {LoginScreenActivity.class, MainMoviesActivity.class, MainVideosActivity.class,
                MainAlbumsActivity.class, SearchableActivity.class, LanguageDialogActivity.class};
        for (int row = 1; row <= screens.length; row++) {
            tapRow(main, row);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("row " + row + " opens a screen", next);
            assertEquals(screens[row - 1].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void afterALoginTheHeaderShowsTheUserAndProfileOpensTheirPage() throws Exception {
        System.setProperty("wam.facebook.token", "fb-test-token-asha");
        MainActivity main = mainScreen();
        openDrawer(main);
        assertEquals("Guest", header(main));

        main.findViewById(R.id.card_login).performClick();
        LoginScreenActivity login = launchNext(main);
        login.findViewById(R.id.card_facebook).performClick();
        settle();
        assertTrue("the login screen closes", login.isFinishing());

        openDrawer(main);
        assertEquals("Asha Menon", header(main));
        assertEquals("Log out", ((TextView) main.findViewById(R.id.txt_login)).getText().toString());
        tapRow(main, 1);
        assertEquals(UserProfileActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsOpensTheStorePage() throws Exception {
        MainActivity main = mainScreen();
        main.findViewById(R.id.img_rate_us).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.sydetia.wam"), store.getData());
    }

    @Test
    public void shareTheAppReachesTheChooser() throws Exception {
        MainActivity main = mainScreen();
        main.findViewById(R.id.card_share_app).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Get WAM News App\nhttps://") && text.contains("AppShare"));
    }

    /** MainActivity after the first run's language choice, with its drawer ready. */
    private static MainActivity mainScreen() throws Exception {
        MainActivity main = launchNext(startApp());
        LanguageTest.choose(LanguageTest.languageDialog(), 1);
        return main;
    }

    /** Opens the drawer as a swipe would end, so its listener refreshes the header. */
    private static void openDrawer(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        settle();
    }

    private static String header(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.RecyclerView);
        rows.scrollToPosition(0);
        settle();
        return ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txt_user_name)).getText().toString();
    }

    /** Taps a row of the drawer's list (row 0 is the header) with a touch down and up. */
    static void tapRow(Activity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.RecyclerView);
        rows.scrollToPosition(position);
        settle();
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
