/*
 * Tests the reviews screen of one movie, run on a data copy whose review order is rearranged. The
 * All, Critics and Users tabs filter the same list. A critic's row opens a pager of review pages,
 * and the WebView on that page keeps links inside itself. The screen also ends cleanly when it is
 * the only one open or when its load brings nothing. dataDir prepares the reordered data before
 * the server starts, and rows and shownPage read the list and the pager in the form the assertions
 * need.
 */
package com.sydetia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydetia.ReviewSiteActivity;
import com.sydetia.ReviewsActivity;
import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import java.nio.file.Path;

import org.junit.Test;

/** J12: a movie's reviews under the All / Critics / Users tabs, and a critic's page. */
public class ReviewsTest extends StandInTest {
    private static final String MOVIE = "iron-monsoon-2017";

    /**
     * The example data, with the movie's user review moved before its two critics' reviews, and
     * between those a review with an empty publication and neither title nor blurb.
     */
    @Override
    protected Path dataDir() throws Exception {
        JsonArray movies = exampleData("movies.json");
        for (JsonElement movie : movies) {
            JsonObject title = movie.getAsJsonObject();
            if (title.get("slug").getAsString().equals(MOVIE)) {
                JsonArray reviews = title.getAsJsonArray("reviews");
                // Trace on reviews [a, b, c]: second takes b and leaves [a, c]; the next line
                // moves a to the end, giving [c, a]; the added review makes [c, a, new]; appending
                // b makes [c, a, new, b].
                JsonElement second = reviews.remove(1);
                reviews.add(reviews.remove(0));
                // The added review has an empty publication and no title or blurb keys at all,
                // which the All tab check below relies on.
                reviews.add(new JsonParser().parse("{\"id\": 9, \"uri\": \"/images/800x450/review-9.png\","
                        + " \"reviewer\": \"K. Rao\", \"publication\": \"\", \"rating\": \"3\"}"));
                reviews.add(second);
            }
        }
        // The whole array is written back, so every other movie keeps its example reviews.
        return dataWith("movies.json", movies.toString());
    }

    /** The texts of every row of a list, scrolling each into view. */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // The count is read again on every pass, so rows that scrolling pages in are read as well.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(texts(row(list, i)));
        }
        return out.toString();
    }

    /** The WebView of the review page that the pager shows. */
    static WebView shownPage(Activity site) {
        ViewPager pager = site.findViewById(R.id.vp_review_website_pager);
        // Asks the adapter for the fragment at the current index rather than searching the pager's
        // children; that fragment's view holds the WebView on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.wv_review_website);
    }

    @Test
    public void listsReviewsUnderEachTabAndOpensACriticsPage() throws Exception {
        Activity movie = launch(IntentRouter.buildIntent("movies", MOVIE));
        click(movie, R.id.txt_view_all_rev);
        Activity reviews = launchNext(movie);
        RecyclerView list = reviews.findViewById(R.id.recycler_view);

        // All must hold every reviewer's row, which needs the rows scrolled through one by one.
        String all = rows(list);
        assertTrue(all, all.contains("Deepa") && all.contains("N. Kapoor") && all.contains("P. Menon"));
        click(reviews, R.id.txt_critics);
        String critics = rows(list);
        assertTrue(critics, critics.contains("N. Kapoor") && critics.contains("P. Menon"));
        // The user's review must not appear among the critics.
        assertFalse(critics, critics.contains("Deepa"));
        click(reviews, R.id.txt_users);
        assertEquals("Deepa", texts(row(list, 0)).split("\n")[0]);
        // Exactly one row, so the added review with the empty publication is not listed as a user
        // review.
        assertEquals(1, list.getAdapter().getItemCount());

        // In the All tab the second row is the first critic's review; the third, shown again on a
        // reused row, has no text of its own.
        click(reviews, R.id.txt_all);
        assertEquals("", ((TextView) row(list, 2).findViewById(R.id.txt_desc_user)).getText().toString());
        // With the order c, a, new, b, row 1 of All is the first critic's review, so its page is
        // expected to be review-1.png.
        row(list, 1).performClick();
        Activity site = launchNext(reviews);
        assertEquals(ReviewSiteActivity.class, site.getClass());
        WebView page = shownPage(site);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/review-1.png"));
        // A link on the critic's page opens in the same WebView.
        String link = "http://127.0.0.1:18431/images/800x450/more.png";
        // true means the WebView client handled the link itself, and the next assertion shows it
        // loaded the link in this same WebView.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals(link, shadowOf(page).getLastLoadedUrl());

        // Back on the reviews screen, row 1 of Critics must open a different review page, so the
        // pager follows the tapped row.
        click(reviews, R.id.txt_critics);
        row(list, 1).performClick();
        page = shownPage(launchNext(reviews));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/review-2.png"));
    }

    @Test
    public void backOnTheOnlyScreenOpenedFromElsewhereLeavesIt() throws Exception {
        // Opened straight from a write_review link with a share referrer, the reviews screen is
        // the app's only screen, and back must finish it.
        Intent other = IntentRouter.buildIntentWithAction("movies", MOVIE, "write_review").putExtra("referrer", "share");
        Activity reviews = launch(other);
        reviews.onBackPressed();
        assertTrue(reviews.isFinishing());
    }

    @Test
    public void emptyOrFailedLoadEndsTheSpinner() throws Exception {
        // The assertions expect no rows for this movie and the spinner gone once its load ends.
        Activity none = launch(IntentRouter.buildIntentWithAction("movies", "paper-kites-2018", "write_review"));
        assertEquals(ReviewsActivity.class, none.getClass());
        assertEquals(View.GONE, none.findViewById(R.id.progress_bar_view).getVisibility());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // An unknown slug stands for the failed load; only the spinner is checked.
        Activity unknown = launch(IntentRouter.buildIntentWithAction("movies", "no-such-movie", "write_review"));
        assertEquals(View.GONE, unknown.findViewById(R.id.progress_bar_view).getVisibility());
    }
}
