/*
 * Opens PersonActivity for a slug, with the same intent the search and cast lists build, and reads
 * its views directly through the activity's fields. One test checks the page's text and counts and
 * the screens that the filmography, photos and videos cards open. Another checks a person with no
 * media. The last walks following from signed out through login, follow and unfollow, reloading
 * the page after each change to read the server's follower count.
 */
package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sydetia.customview.LoadingDialog;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J14: the person page, its filmography, photos and videos, and following. */
public class PersonTest extends StandInTest {

    /** The intent that search and cast lists build for a person. */
    private static Intent personIntent(String slug) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class);
        intent.putExtra("slug", slug);
        return intent;
    }

    @Test
    public void showsThePersonAndOpensFilmographyPhotosAndVideos() throws Exception {
        PersonActivity page = launch(personIntent("ravi-varma"));
        String shown = texts(page);
        // The birth line follows the name on the next line.
        assertTrue(shown, shown.contains("Ravi Varma\nBorn: 12 March, 1984, Hyderabad"));
        // 120 is matched with its trailing space, so a longer number starting with 120 would not
        // pass.
        assertTrue(shown, shown.contains("120 "));
        assertTrue(shown, shown.contains("Iron Monsoon (2017)"));
        assertEquals("2", page.mTxtVideosCount.getText().toString());
        assertEquals("2", page.mTxtPhotosCount.getText().toString());

        // Row 1 of the filmography opens the Iron Monsoon page by slug.
        page.mRvFilmography.getChildAt(1).performClick();
        assertEquals("iron-monsoon-2017", next(page, MovieDetailPageActivity.class).getStringExtra("slug"));

        click(page, R.id.card_view_photos);
        Activity albums = launchNext(page);
        assertTrue(albums instanceof AlbumsActivity);
        String albumTexts = texts(albums);
        assertTrue(albumTexts, albumTexts.contains("Iron Monsoon: on the sets"));

        click(page, R.id.card_view_videos);
        Activity videos = launchNext(page);
        assertTrue(videos instanceof VideosActivity);
        String videoTexts = texts(videos);
        assertTrue(videoTexts, videoTexts.contains("Iron Monsoon - Official Trailer"));
    }

    @Test
    public void aPersonWithoutPhotosOrVideosShowsNaAndAnEmptyVideoList() throws Exception {
        PersonActivity page = launch(personIntent("arjun-rao"));
        // With no media, both counts read NA rather than 0.
        assertEquals("NA", page.mTxtVideosCount.getText().toString());
        assertEquals("NA", page.mTxtPhotosCount.getText().toString());
        // The videos card still opens the videos screen, which then shows its empty message.
        page.findViewById(R.id.card_view_videos).performClick();
        Activity videos = launchNext(page);
        assertTrue(texts(videos), texts(videos).contains("No Videos Available"));
    }

    @Test
    public void followAsksForLoginThenFollowsAndUnfollows() throws Exception {
        // A controller is kept so the page can be paused while the login screen is used and
        // resumed afterwards, as when coming back from login.
        ActivityController<PersonActivity> controller = launchController(personIntent("meera-nair"));
        PersonActivity page = controller.get();
        page.mTxtFollow.performClick();
        // While signed out, follow opens the login screen with referrer follow instead of
        // following.
        Intent login = next(page, LoginScreenActivity.class);
        assertEquals("follow", login.getStringExtra("referrer"));

        controller.pause();
        signIn(login);
        settle();
        controller.resume();
        settle();

        page.mTxtFollow.performClick();
        // The LoadingDialog is caught before settle, while the follow request runs, so its
        // dismissal can be checked afterwards.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof LoadingDialog && progress.isShowing());
        settle();
        assertFalse("the progress dialog is gone", progress.isShowing());
        assertEquals(View.VISIBLE, page.mTxtUnFollow.getVisibility());
        PersonActivity again = launch(personIntent("meera-nair"));
        assertEquals(View.VISIBLE, again.mTxtUnFollow.getVisibility());
        // The reloaded page reads 341 after this follow and 340 after the unfollow below, each
        // with a trailing space so a longer number cannot match.
        assertTrue(texts(again), texts(again).contains("341 "));

        again.mTxtUnFollow.performClick();
        confirm();
        PersonActivity after = launch(personIntent("meera-nair"));
        assertEquals(View.VISIBLE, after.mTxtFollow.getVisibility());
        assertTrue(texts(after), texts(after).contains("340 "));
    }
}
