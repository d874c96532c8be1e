package com.sydetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;

import com.sydetia.NewsFragmentDetailPager;
import com.sydetia.customview.LoadingDialog;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J27: an item shared through BranchShareHelper reaches Android's share chooser with a link naming
 * it; the screen's LoadingDialog follows what the share listener reports.
 */
public class ShareTest extends StandInTest {

    @Test
    public void sharingANewsItemOffersItsLinkAndTheScreenFollowsTheChoice() throws Exception {
        // The news screen as a link or a push opens it.
        Intent opens = IntentRouter.buildIntentWithAction("news", "2", "branch");
        ActivityController<NewsFragmentDetailPager> controller = launchController(opens);
        NewsFragmentDetailPager screen = controller.get();

        click(screen, R.id.round_share);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Paper Kites teaser is out\nhttps://wam.app.link/news/"));
        assertTrue(text, text.contains("type=news&key=2&"));
        assertFalse(loadingShown());

        // The user picks an app in the chooser: Android 15's chooser reports it to the share sheet.
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        picked.sendIntent(RuntimeEnvironment.getApplication(), 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")), null, null);
        settle();
        assertTrue("loading while the app shares", loadingShown());

        // Back from the app shared with.
        controller.pause().resume();
        assertFalse(loadingShown());
    }

    private static boolean loadingShown() {
        return !shownDialogs(LoadingDialog.class).isEmpty();
    }
}
