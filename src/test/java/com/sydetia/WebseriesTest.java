package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetia.customview.RatingDialog;
import com.sydetia.customview.RatingDialogTest;
import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J15: the web-series page, reached through a webseries link. */
public class WebseriesTest extends StandInTest {
    private static final String SERIES = "campus-diaries";

    @Test
    public void linkShowsSeasonsAndAnEpisodePlays() throws Exception {
        Activity page = launch(IntentRouter.buildIntent("webseries", SERIES));
        // The whole page text is the assertion message, so a failure shows what was rendered.
        assertTrue(texts(page), texts(page).contains("Four friends, one hostel"));

        // Each season row lists that season's episodes.
        ListView seasons = page.findViewById(R.id.season_list_view);
        assertEquals(2, seasons.getAdapter().getCount());
        // Each season row's texts include its nested episode list, which is why season 1 is
        // checked to contain no season 2 episode.
        String first = texts(seasons.getChildAt(0));
        String second = texts(seasons.getChildAt(1));
        assertTrue(first, first.startsWith("Season 1\n") && first.contains("Campus Diaries S1E2"));
        assertFalse(first, first.contains("S2E1"));
        assertTrue(second, second.startsWith("Season 2\n") && second.contains("Campus Diaries S2E1"));

        ListView episodes = seasons.getChildAt(1).findViewById(R.id.episodes_listview);
        // Tapping the first episode of season 2 starts playback, with that episode's uri as an
        // extra.
        episodes.getChildAt(0).performClick();
        assertEquals("CampusS2E1x", next(page, VideoPlayActivity.class).getStringExtra("uri"));

        ((RecyclerView) page.findViewById(R.id.rv_cast)).getChildAt(0).performClick();
        assertEquals("kiran-dev", next(page, PersonActivity.class).getStringExtra("slug"));
        // The view-all link opens the reviews for the series' own slug.
        click(page, R.id.txt_view_all_rev);
        assertEquals(SERIES, next(page, ReviewsActivity.class).getStringExtra("slug"));
    }

    @Test
    public void followAndRatingReachTheStandIn() throws Exception {
        signIn();
        Activity page = launch(IntentRouter.buildIntent("webseries", SERIES));
        click(page, R.id.txt_follow_mov);
        // Following swaps the follow control for the unfollow layout.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_unfollow).getVisibility());

        click(page, R.id.card_view_rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog);
        RatingDialogTest.send(dialog, 9, "Better than season one");
        // A send that succeeds closes the dialog.
        assertFalse(dialog.isShowing());

        // A new page reads both back from the stand-in.
        Activity again = launch(IntentRouter.buildIntent("webseries", SERIES));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_unfollow).getVisibility());
        // The user's score shows out of ten, and the page counts one user rating.
        assertEquals("9/10", ((TextView) again.findViewById(R.id.txt_user_rating)).getText().toString());
        assertTrue(texts(again), texts(again).contains("1 Users"));
        // The user's review comes first; the critic's after it opens the one critic's page.
        ((RecyclerView) again.findViewById(R.id.recycler_view_rev)).getChildAt(1).performClick();
        // cur_index is read with -1 as its default, so a missing extra fails the check instead of
        // passing as 0.
        assertEquals(0, next(again, ReviewSiteActivity.class).getIntExtra("cur_index", -1));
    }
}
