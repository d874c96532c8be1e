/*
 * Opens the movie page for a fixed slug, either from the movies list or from an intent built by
 * IntentRouter. It checks the page's text, the extras the page hands to each screen it links to,
 * and following. The follow tests sign in first and load a fresh page after each change, so the
 * follower count is read back from the server: 52, then 53 after a follow, then 52 again. A server
 * restart between loading the page and following makes the follow fail. An unreleased movie with
 * no reviews covers the refused paths.
 */
package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: the movie page, its links to the other screens, and following a movie. */
public class MovieDetailTest extends StandInTest {
    static final String MOVIE = "iron-monsoon-2017";

    @Test
    public void pageShowsTheMovieAndOpensItsScreens() throws Exception {
        // Opened from the movies list, which hands over the poster it shows.
        Activity movies = launch(new Intent(RuntimeEnvironment.getApplication(), MainMoviesActivity.class));
        RecyclerView list = movies.findViewById(R.id.recycler_view);
        // Only laid-out rows are searched for the one showing Iron Monsoon; if none matches,
        // nothing is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Iron Monsoon")) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        Activity page = launchNext(movies);
        // Opening from the list passes the poster as extra_bitmap, which pages opened through
        // IntentRouter are not checked for.
        assertTrue(page.getIntent().hasExtra("extra_bitmap"));
        String shown = texts(page);
        for (String expected : new String[] {"Iron Monsoon", "142 min", "A dockworker takes on the gang",
                "Ravi Varma", "Meera Nair", "Arjun Rao", "Videos (2)", "Photos (1)", "Deepa", "N. Kapoor",
                "52 followers"}) {
            // Each text is checked on its own, so a failure names the missing text and prints the
            // whole page.
            assertTrue(expected + " missing from:\n" + shown, shown.contains(expected));
        }

        ((RecyclerView) page.findViewById(R.id.rv_cast)).getChildAt(0).performClick();
        // The first cast row opens Ravi Varma's person page by slug.
        assertEquals("ravi-varma", next(page, PersonActivity.class).getStringExtra("slug"));

        // The featured reviews are the first user review, then the first critic's.
        ((RecyclerView) page.findViewById(R.id.recycler_view_rev)).getChildAt(1).performClick();
        // Row 1 of the featured reviews is the critic's review, so the review site screen gets
        // only that review's image address, at index 0.
        Intent site = next(page, ReviewSiteActivity.class);
        List<String> uris = site.getStringArrayListExtra("reviews");
        assertEquals(1, uris.size());
        assertEquals(0, site.getIntExtra("cur_index", -1));
        assertTrue(uris.get(0), uris.get(0).endsWith("/review-1.png"));

        click(page, R.id.txt_view_all_rev);
        Intent reviews = next(page, ReviewsActivity.class);
        // View all hands over the movie slug and all three reviews as a serialized list.
        assertEquals(MOVIE, reviews.getStringExtra("slug"));
        assertEquals(3, ((List<?>) reviews.getSerializableExtra("reviews_list")).size());

        click(page, R.id.card_view_photos);
        // The lists handed to the photos and videos screens, of sizes 1 and 2, match the Photos
        // (1) and Videos (2) texts on the page.
        assertEquals(1, ((List<?>) next(page, AlbumsActivity.class).getSerializableExtra("album_photos_list")).size());

        click(page, R.id.card_view_videos);
        assertEquals(2, ((List<?>) next(page, VideosActivity.class).getSerializableExtra("videos_list")).size());

        // The player gets the trailer's YouTube id.
        click(page, R.id.frm_view_trailer);
        assertEquals("IronMonsoon1", next(page, VideoPlayActivity.class).getStringExtra("uri"));
    }

    @Test
    public void followAndUnfollowReachTheStandIn() throws Exception {
        signIn();
        Activity page = launch(IntentRouter.buildIntent("movies", MOVIE));
        // Before any follow, the suggested movies section is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_suggested_movies).getVisibility());

        click(page, R.id.txt_follow_mov);
        // A successful follow swaps the follow button for the unfollow panel.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_unfollow).getVisibility());
        // After a follow, movies like this one are suggested (the followed one left out).
        View suggested = page.findViewById(R.id.ll_suggested_movies);
        assertEquals(View.VISIBLE, suggested.getVisibility());
        assertTrue(texts(suggested), texts(suggested).contains("Silent Harbour"));

        Activity again = launch(IntentRouter.buildIntent("movies", MOVIE));
        // A fresh load reads the server's count: 52 plus this follow gives 53, and the page opens
        // in the followed state.
        assertTrue(texts(again), texts(again).contains("53 followers"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_unfollow).getVisibility());
        assertFalse(again.findViewById(R.id.txt_follow_mov).getVisibility() == View.VISIBLE);

        click(again, R.id.txt_unfollow_mov);
        // Unfollowing asks first, and the follow button comes back only after confirm.
        confirm();
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_follow_mov).getVisibility());

        Activity third = launch(IntentRouter.buildIntent("movies", MOVIE));
        // A third load shows the count back at 52.
        assertTrue(texts(third), texts(third).contains("52 followers"));
        assertEquals(View.VISIBLE, third.findViewById(R.id.txt_follow_mov).getVisibility());
    }

    @Test
    public void refusedFollowLeavesTheMovieUnfollowed() throws Exception {
        signIn();
        Activity page = launch(IntentRouter.buildIntent("movies", MOVIE));
        // The restart comes after sign-in and after the page has loaded, so only the follow
        // request meets the lost session.
        restartStandIn();
        click(page, R.id.txt_follow_mov);
        // No dialog is left showing after the failure, whether progress or confirmation.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_follow_mov).getVisibility());
        assertFalse(page.findViewById(R.id.ll_unfollow).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.ll_suggested_movies).getVisibility());
    }

    @Test
    public void unreleasedMovieWithoutReviewsCannotBeRated() throws Exception {
        Activity page = launch(IntentRouter.buildIntent("movies", "paper-kites-2018"));
        String shown = texts(page);
        // paper-kites-2018 has no reviews, so the page shows the reviews_na string.
        assertTrue(shown, shown.contains(page.getString(R.string.reviews_na)));
        click(page, R.id.txt_view_all_rev);
        // With no reviews, View all starts nothing.
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        click(page, R.id.card_view_rate);
        // Rating an unreleased movie is refused with a toast. getLatestDialog being null means no
        // dialog was created at any point in this test.
        assertEquals("Not Released", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
