/*
 * Checks, for a news item, a video, an album and a full-screen photo, that tapping the screen's
 * share button starts an ACTION_CHOOSER whose wrapped ACTION_SEND text is the item's title, a
 * newline and a wam.app.link link whose path names the item's kind. Each test takes the chooser
 * from Robolectric's record of the next started activity and unwraps it with sharedText. Only the
 * news test goes further: it reports a picked app through the chooser's result IntentSender, then
 * follows the LoadingDialog through the pick and a pause and resume of the screen.
 */
package com.sydetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.sydetia.AlbumPhotosActivity;
import com.sydetia.MainActivity;
import com.sydetia.NewsFragmentDetailPager;
import com.sydetia.PhotoDetailPager;
import com.sydetia.VideoDetailPager;
import com.sydetia.customview.LoadingDialog;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import in.sydetia.model.Video;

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
        // The controller is kept, not just the activity, so the test can pause and resume this
        // same screen at the end.
        ActivityController<NewsFragmentDetailPager> controller = launchController(opens);
        NewsFragmentDetailPager screen = controller.get();

        click(screen, R.id.round_share);

        // The next started activity is expected to be the chooser that the share button opened.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        String text = sharedText(chooser);
        assertTrue(text, text.startsWith("Paper Kites teaser is out\nhttps://wam.app.link/news/"));
        // The key 2 is the one the opening intent named, and the trailing "&" means more query
        // parameters follow it.
        assertTrue(text, text.contains("type=news&key=2&"));
        // Opening the chooser alone must not show the loading dialog.
        assertFalse(loadingShown());

        // The user picks an app in the chooser: Android 15's chooser reports it to the share sheet.
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // This sends the chooser's result sender the intent the system would send once the user
        // picks an app, with EXTRA_CHOSEN_COMPONENT naming that app. The component is only a
        // sample target.
        picked.sendIntent(RuntimeEnvironment.getApplication(), 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")), null, null);
        settle();
        assertTrue("loading while the app shares", loadingShown());

        // Back from the app shared with.
        controller.pause().resume();
        // The pause and resume stand in for leaving for the chosen app and coming back, and the
        // dialog must be gone by then.
        assertFalse(loadingShown());
    }

    @Test
    public void sharingAVideoFromThePagerOffersItsLink() throws Exception {
        MainActivity main = openApp(2);
        ListView list = laidOut(main.findViewById(R.id.video_list));
        // The Video is read from the adapter at the same position as the row clicked next, so the
        // expected title and id belong to the item that opens. Child 1 is adapter item 1 only
        // while the list's first visible position is 0.
        Video video = (Video) list.getAdapter().getItem(1);
        list.getChildAt(1).performClick();
        VideoDetailPager pager = launchNext(main);
        click(pager, R.id.round_share);
        String text = sharedText(shadowOf(pager).getNextStartedActivity());
        assertTrue(text, text.startsWith(video.getTitle() + "\nhttps://wam.app.link/videos/" + video.getId() + "/?"));
    }

    @Test
    public void sharingAnAlbumOffersItsLink() throws Exception {
        AlbumPhotosActivity album = openAlbum();
        click(album, R.id.round_share);
        String text = sharedText(shadowOf(album).getNextStartedActivity());
        assertTrue(text, text.startsWith("Iron Monsoon: on the sets\nhttps://wam.app.link/albums/1?"));
    }

    @Test
    public void sharingAPhotoFullScreenOffersItsLink() throws Exception {
        AlbumPhotosActivity album = openAlbum();
        ((GridView) album.findViewById(R.id.gv_album_photos)).performItemClick(null, 1, 1);
        PhotoDetailPager pager = launchNext(album);
        // The share button belongs to the pager's current page fragment, so it is looked up in
        // that fragment's view rather than in the activity.
        click(pager.currentFragment().getView().findViewById(R.id.round_share));
        String text = sharedText(shadowOf(pager).getNextStartedActivity());
        // The photo's share text starts with the album's title, the same one the album share uses,
        // while the link names the photo.
        assertTrue(text, text.startsWith("Iron Monsoon: on the sets\nhttps://wam.app.link/images/1002/?"));
    }

    /** The first album of the albums tab, opened by a tap as the user opens it. */
    private static AlbumPhotosActivity openAlbum() throws Exception {
        MainActivity main = openApp(3);
        tapRow((RecyclerView) main.findViewById(R.id.album_recycler_view), 0);
        return launch(next(main, AlbumPhotosActivity.class));
    }

    /** The text of the ACTION_SEND that a share chooser offers. */
    private static String sharedText(Intent chooser) {
        // This fails fast if the started intent is not a chooser, before EXTRA_INTENT is
        // unwrapped.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static boolean loadingShown() {
        // This is true when at least one LoadingDialog is among the dialogs shownDialogs reports.
        return !shownDialogs(LoadingDialog.class).isEmpty();
    }
}
