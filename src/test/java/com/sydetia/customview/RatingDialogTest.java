package com.sydetia.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sydetia.LoginScreenActivity;
import com.sydetia.MovieDetailPageActivity;
import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: rating and reviewing a movie from its page. */
public class RatingDialogTest extends StandInTest {
    private static final String MOVIE = "iron-monsoon-2017";
    /**
     * The toast shown when either the score or the review is missing.
     */
    private static final String REFUSED = "Please enter the required fields - rating, review";

    /** Opens the movie page's rating dialog. */
    static Dialog openDialog(Activity page) {
        click(page, R.id.card_view_rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog must be a RatingDialog and still showing, so a tap that opens no
        // dialog fails here.
        assertTrue(dialog instanceof RatingDialog && dialog.isShowing());
        return dialog;
    }

    /** Picks a score (0: none) and types a review, then taps OK. */
    public static void send(Dialog dialog, int score, String review) {
        // A score of 0 taps no button, which leaves the dialog without a score.
        if (score > 0) {
            // Scores 1 to 10 pick the ten buttons by index score - 1, so 8 taps button_eight; a
            // score above 10 throws ArrayIndexOutOfBoundsException.
            dialog.findViewById(new int[] {R.id.button_one, R.id.button_two, R.id.button_three, R.id.button_four,
                    R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight, R.id.button_nine,
                    R.id.button_ten}[score - 1]).performClick();
        }
        ((EditText) dialog.findViewById(R.id.edit_title)).setText(review);
        click(dialog.findViewById(R.id.button_ok));
    }

    static String userRating(Activity page) {
        return ((TextView) page.findViewById(R.id.txt_user_rating)).getText().toString();
    }

    @Test
    public void ratingWithReviewIsKeptAndShown() throws Exception {
        signIn();
        Activity page = launch(IntentRouter.buildIntent("movies", MOVIE));
        Dialog dialog = openDialog(page);
        send(dialog, 8, "Gripping till the end");
        assertFalse(dialog.isShowing());
        // The page shows its your_rating prefix followed by the score out of ten.
        assertEquals(page.getString(R.string.your_rating) + "8/10", userRating(page));

        // Rated once: the dialog doesn't open again.
        click(page, R.id.card_view_rate);
        assertEquals("You have already rated this movie", ShadowToast.getTextOfLatestToast());
        // Exactly one RatingDialog was ever shown, so the second tap opened none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof RatingDialog).count());

        // The stand-in kept it: a new page shows the rating, and the reviews list the user's review.
        assertEquals(page.getString(R.string.your_rating) + "8/10",
                userRating(launch(IntentRouter.buildIntent("movies", MOVIE))));
        // The write_review action opens the reviews screen; tapping txt_users then shows the
        // users' reviews, with the new one first.
        Activity reviews = launch(IntentRouter.buildIntentWithAction("movies", MOVIE, "write_review"));
        click(reviews, R.id.txt_users);
        String mine = texts(((RecyclerView) reviews.findViewById(R.id.recycler_view)).getChildAt(0));
        assertTrue(mine, mine.startsWith("Asha Menon\n8\nGripping till the end\n"));
    }

    @Test
    public void ratingWithoutScoreOrReviewIsRefused() throws Exception {
        signIn();
        Activity page = launch(IntentRouter.buildIntent("movies", MOVIE));
        Dialog dialog = openDialog(page);
        // A review without a score is refused, and the dialog stays open.
        send(dialog, 0, "Gripping till the end");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The reset makes the next check read only the toast from the second send.
        ShadowToast.reset();
        // A review made only of spaces counts as missing.
        send(dialog, 7, "   ");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // A reopened page still shows the rate-this label, so neither refused send was kept.
        assertEquals(page.getString(R.string.title_activity_movie_detail_page_rate_this),
                userRating(launch(IntentRouter.buildIntent("movies", MOVIE))));
    }

    @Test
    public void refusedRatingClosesTheDialogWithAMessage() throws Exception {
        signIn();
        Activity page = launch(IntentRouter.buildIntent("movies", MOVIE));
        Dialog dialog = openDialog(page);
        restartStandIn();
        send(dialog, 8, "Gripping till the end");
        assertEquals("Oops! There was an issue saving your review. We will fix it shortly",
                ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // No other dialog is left showing either.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.getString(R.string.title_activity_movie_detail_page_rate_this), userRating(page));
    }

    @Test
    public void signedOutRatingAsksLoginThenOpensTheDialogAgain() throws Exception {
        // A controller is kept so the page can be stopped and restarted around the login.
        ActivityController<MovieDetailPageActivity> controller = launchController(IntentRouter.buildIntent("movies", MOVIE));
        Activity page = controller.get();
        Dialog first = openDialog(page);
        // While signed out, the rate card also starts the login screen, with rating as its
        // referrer.
        Intent login = next(page, LoginScreenActivity.class);
        assertEquals("rating", login.getStringExtra("referrer"));

        // Pausing and stopping, then restarting and resuming, mirrors leaving for the login screen
        // and coming back; the return is what opens the dialog again.
        controller.pause().stop();
        signIn(login);
        controller.restart().resume();
        settle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        // The reopened dialog is a new instance, and the first one is no longer showing.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        send(again, 6, "Worth it");
        assertEquals(page.getString(R.string.your_rating) + "6/10", userRating(page));
    }
}
