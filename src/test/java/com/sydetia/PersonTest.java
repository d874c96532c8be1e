package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sydetia.customview.LoadingDialog;
import com.sydetia.fragment.VideosTest;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J14: the person page, its filmography, photos and videos, and following. */
public class PersonTest extends StandInTest {

    @Before
    public void enableClicks() throws Exception {
        VideosTest.enableButterKnifeClicks();
    }

    @After
    public void signOut() {
        System.clearProperty("wam.facebook.token");
    }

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
        assertTrue(shown, shown.contains("Ravi Varma\nBorn: 12 March, 1984, Hyderabad"));
        assertTrue(shown, shown.contains("120 "));
        assertTrue(shown, shown.contains("Iron Monsoon (2017)"));
        assertEquals("2", page.mTxtVideosCount.getText().toString());
        assertEquals("2", page.mTxtPhotosCount.getText().toString());

        page.mRvFilmography.getChildAt(1).performClick();
        Intent movie = shadowOf(page).getNextStartedActivity();
        assertEquals(MovieDetailPageActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("iron-monsoon-2017", movie.getStringExtra("slug"));

        page.findViewById(R.id.card_view_photos).performClick();
        settle();
        Activity albums = launchNext(page);
        assertTrue(albums instanceof AlbumsActivity);
        String albumTexts = texts(albums);
        assertTrue(albumTexts, albumTexts.contains("Iron Monsoon: on the sets"));

        page.findViewById(R.id.card_view_videos).performClick();
        settle();
        Activity videos = launchNext(page);
        assertTrue(videos instanceof VideosActivity);
        String videoTexts = texts(videos);
        assertTrue(videoTexts, videoTexts.contains("Iron Monsoon - Official Trailer"));
    }

    @Test
    public void aPersonWithoutPhotosOrVideosShowsNaAndAnEmptyVideoList() throws Exception {
        PersonActivity page = launch(personIntent("arjun-rao"));
        assertEquals("NA", page.mTxtVideosCount.getText().toString());
        assertEquals("NA", page.mTxtPhotosCount.getText().toString());
        page.findViewById(R.id.card_view_videos).performClick();
        Activity videos = launchNext(page);
        assertTrue(texts(videos), texts(videos).contains("No Videos Available"));
    }

    @Test
    public void followAsksForLoginThenFollowsAndUnfollows() throws Exception {
        System.setProperty("wam.facebook.token", "fb-test-token-asha");
        ActivityController<PersonActivity> controller =
                Robolectric.buildActivity(PersonActivity.class, personIntent("meera-nair")).setup();
        PersonActivity page = controller.get();
        settle();
        page.mTxtFollow.performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginScreenActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("follow", login.getStringExtra("referrer"));

        controller.pause();
        Activity loginScreen = launch(login);
        loginScreen.findViewById(R.id.card_facebook).performClick();
        settle();
        assertTrue("login finished", loginScreen.isFinishing());
        controller.resume();
        settle();

        page.mTxtFollow.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof LoadingDialog && progress.isShowing());
        settle();
        assertFalse("the progress dialog is gone", progress.isShowing());
        assertEquals(View.VISIBLE, page.mTxtUnFollow.getVisibility());
        PersonActivity again = launch(personIntent("meera-nair"));
        assertEquals(View.VISIBLE, again.mTxtUnFollow.getVisibility());
        assertTrue(texts(again), texts(again).contains("341 "));

        again.mTxtUnFollow.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        PersonActivity after = launch(personIntent("meera-nair"));
        assertEquals(View.VISIBLE, after.mTxtFollow.getVisibility());
        assertTrue(texts(after), texts(after).contains("340 "));
    }
}
