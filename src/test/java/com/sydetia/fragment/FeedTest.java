/*
 * Tests run the main screen's first tab against the server's example data. feed finds the
 * FeedItemFragment by the tag FragmentPagerAdapter gives page 0 of movies_pager and waits for
 * rows, title reads a row, pull fires the refresh listener directly, and tapCard clicks a carousel
 * card and returns the activity it started. Tests that need other server answers reassign data,
 * which dataDir hands to StandInTest, and then call startStandIn. Tests that leave the main screen
 * hold an ActivityController so they can pause and resume it around the screen they open.
 */
package com.sydetia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sydetia.FeedItemDetailActivity;
import com.sydetia.LoginScreenActivity;
import com.sydetia.MainActivity;
import com.sydetia.MovieDetailPageActivity;
import com.sydetia.PersonActivity;
import com.sydetia.VideoPlayActivity;
import com.sydetia.adapter.MoviesCollectionAdapter;
import com.sydetia.adapter.PersonCollectionAdapter;
import com.sydetia.customview.RatingDialog;
import com.sydetia.standin.ApiStandIn;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import in.sydetia.model.Movie;
import in.sydetia.model.PersonOverview;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.mediavrog.irr.IrrLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The latest feed on MainActivity's first tab (J7), its carousels (J8) and the rate-the-app
 * prompt in it (J9), started as the app starts them: the splash opens the main screen.
 */
public class FeedTest extends StandInTest {
    /**
     * Titles of the whole feed in order: the first page holds ten and the next page the last five.
     * Index 3 is the movie carousel, 7 the person carousel, 12 the video carousel and 2 the row
     * holding the rate-the-app prompt.
     */
    private static final List<String> FEED = Arrays.asList("Iron Monsoon crosses 100 crore",
            "Iron Monsoon - Official Trailer", "Iron Monsoon", "Monsoon picks", "Paper Kites teaser is out",
            "Iron Monsoon: on the sets", "Meera Nair signs her next", "Faces of 2017",
            "Monsoon Song - Iron Monsoon", "Paper Kites", "Rate the films you watched",
            "Silent Harbour premiere", "Trailers this week", "Silent Harbour Review", "Silent Harbour: the making");

    /**
     * Starts as the example data; a test may point it at altered data before calling startStandIn,
     * and dataDir returns whatever is set at that moment.
     */
    private Path data = EXAMPLE_DATA;

    @Override
    protected Path dataDir() {
        return data;
    }

    public static FeedItemFragment feed(MainActivity main) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds page 0 of movies_pager, the feed tab.
        FeedItemFragment feed = (FeedItemFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.movies_pager + ":0");
        waitUntil("the feed", () -> feed.mRecyclerView.getAdapter().getItemCount() > 0);
        return feed;
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.text_title_feed)).getText().toString();
    }

    /** Pulls a list down to refresh: the layout's listener runs as at the end of a pull. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection
        // fetches it. Calling onRefresh skips the drag gesture, and settle lets the reload finish
        // before the caller checks the result.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
    }

    /** Taps the card at a position of a carousel row; returns the intent it started. */
    static Intent tapCard(MainActivity main, View row, int position, int target) {
        RecyclerView cards = (RecyclerView) row.findViewById(R.id.recycler_movie_col_feed);
        View card = cards.findViewHolderForAdapterPosition(position).itemView;
        (target == 0 ? card : card.findViewById(target)).performClick();
        settle();
        // Robolectric returns null when nothing was started, which the empty-entry test relies on,
        // and it consumes the intent so a later call sees only later starts.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedShowsTheItemsInOrderAndScrollingBringsTheNextPage() throws Exception {
        FeedItemFragment feed = feed(openApp());
        RecyclerView list = feed.mRecyclerView;
        // Only the first page has loaded when the feed first appears.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, feed.mProgressBar.getVisibility());
        List<String> shown = new ArrayList<>();
        // The bound is read again on each pass. Walking to the last rows loads the next page, so
        // the count grows from 10 to 15 during the loop, and only then can the list equal all
        // fifteen titles of FEED.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(title(row(list, i)));
        }
        assertEquals(FEED, shown);
    }

    @Test
    public void aTapOpensThePagerOnThatItemAndItsLastPageLoadsMore() throws Exception {
        ActivityController<MainActivity> main = launchController(mainIntent());
        RecyclerView list = feed(main.get()).mRecyclerView;
        row(list, 2).performClick();
        Intent open = next(main.get(), FeedItemDetailActivity.class);
        // The main screen is paused, as it is when the detail screen covers it.
        main.pause();

        FeedItemDetailActivity detail = launch(open);
        assertEquals(View.VISIBLE, detail.mSwipeInstrutLayout.getVisibility());
        // Item 2 was tapped, so the pager opens on page 2 and holds the same ten items the feed
        // had.
        assertEquals(2, detail.mViewPager.getCurrentItem());
        assertEquals(10, detail.mViewPager.getAdapter().getCount());
        // Each page shows its item's screen; the last one asks for the next ten.
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            detail.mViewPager.setCurrentItem(i);
            settle();
            pages.add(detail.getCurrentFragment().getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("NewsFragment", "VideosFragment", "ReviewsFragment", "CollectionFragment",
                "NewsFragment", "DetailAlbumFragment", "NewsFragment", "CollectionFragment", "VideosFragment",
                "ReviewsFragment"), pages);
        // Visiting page 9, the last of ten, sent the request for more; the wait ends once the
        // adapter grows.
        waitUntil("the next ten", () -> detail.mViewPager.getAdapter().getCount() > 10);
        settle();
        // Ten items plus the five of the next page.
        assertEquals(15, detail.mViewPager.getAdapter().getCount());
        for (int i = 10; i < 15; i++) {
            detail.mViewPager.setCurrentItem(i);
            settle();
        }
        // Pages 10 to 14 can be reached, and the pager stays on the last one.
        assertEquals(14, detail.mViewPager.getCurrentItem());

        // The swipe hint shows on the first visit only.
        FeedItemDetailActivity again = launch(open);
        assertEquals(View.INVISIBLE, again.mSwipeInstrutLayout.getVisibility());
    }

    @Test
    public void swipingBackToTheLastPageBeforeTheNextTenArriveAsksOnce() throws Exception {
        ActivityController<MainActivity> main = launchController(mainIntent());
        row(feed(main.get()).mRecyclerView, 2).performClick();
        Intent open = next(main.get(), FeedItemDetailActivity.class);
        main.pause();

        FeedItemDetailActivity detail = launch(open);
        // Page 9 is entered twice with no settle between, so the second visit comes before the
        // first answer; a count of 15 shows the five items were added once.
        detail.mViewPager.setCurrentItem(9);
        detail.mViewPager.setCurrentItem(8);
        detail.mViewPager.setCurrentItem(9);
        settle();
        assertEquals(15, detail.mViewPager.getAdapter().getCount());
    }

    @Test
    public void aFailedLoadMoreOrRefreshStopsItsSpinner() throws Exception {
        FeedItemFragment feed = feed(openApp());
        // Stopping the server makes the load-more and the refresh below fail.
        ApiStandIn.stop();
        // Position 9 is the last row of the first page, which asks for more.
        feed.mRecyclerView.scrollToPosition(9);
        settle();
        assertEquals(View.GONE, feed.mLoadMoreBar.getVisibility());

        pull(feed.mSwipeView);
        assertFalse(feed.mSwipeView.isRefreshing());
    }

    @Test
    public void anEmptyAnswerOrAServerErrorEndsInTheEmptyList() throws Exception {
        // An empty array becomes the feed answer, and startStandIn restarts the server with this
        // data.
        data = dataWith("feed.json", "[]");
        startStandIn();
        Intent open = mainIntent();
        // The same intent is reused for the second launch after the server restarts with the key
        // change.
        assertEmptyFeed(launch(open));

        // The server refuses the app's key (403) once the splash is through.
        data = dataWith("settings.json", "{\"api_keys\": [\"another\"]}");
        startStandIn();
        assertEmptyFeed(launch(open));
    }

    private static void assertEmptyFeed(MainActivity main) {
        FeedItemFragment feed = (FeedItemFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.movies_pager + ":0");
        // The progress bar hiding marks that an answer, empty or failed, came back; the list then
        // stays visible with no items rather than being hidden.
        waitUntil("the answer", () -> feed.mProgressBar.getVisibility() == View.GONE);
        assertEquals(0, feed.mRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, feed.mRecyclerView.getVisibility());
    }

    @Test
    public void carouselsOpenTheirScreens() throws Exception {
        MainActivity main = openApp();
        RecyclerView list = feed(main).mRecyclerView;

        Intent movie = tapCard(main, row(list, 3), 1, 0);
        assertEquals(MovieDetailPageActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("silent-harbour-2017", movie.getStringExtra("slug"));

        Intent person = tapCard(main, row(list, 7), 2, 0);
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("kiran-dev", person.getStringExtra("slug"));

        Intent video = tapCard(main, row(list, 12), 0, 0);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("IronMonsoon1", video.getStringExtra("uri"));
    }

    @Test
    public void aCarouselCardWithoutAnEntryShowsAndOpensNothing() throws Exception {
        MainActivity main = openApp();
        View movieRow = row(feed(main).mRecyclerView, 3);
        RecyclerView cards = (RecyclerView) movieRow.findViewById(R.id.recycler_movie_col_feed);
        // A released movie at position 0 and a null entry at position 1, the card with no entry.
        MoviesCollectionAdapter movies = new MoviesCollectionAdapter(main,
                new Movie[] {new Movie("silent-harbour-2017", "Silent Harbour", null, "8", "true"), null});
        cards.setAdapter(movies);
        settle();
        // The released movie's card, bound again to the empty entry as a recycled card is.
        RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(0);
        // Rebinding position 1 onto the card that showed position 0, as recycling does, must clear
        // the old title and leave the rate button starting nothing.
        movies.bindHolder((MoviesCollectionAdapter.ViewHolder) card, 1);
        assertEquals("", ((TextView) card.itemView.findViewById(R.id.txt_mov_title)).getText().toString());
        card.itemView.findViewById(R.id.ll_view_rate).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // Tapping the null card itself also starts nothing, so tapCard returns null.
        assertNull(tapCard(main, movieRow, 1, 0));

        View personRow = row(feed(main).mRecyclerView, 7);
        ((RecyclerView) personRow.findViewById(R.id.recycler_movie_col_feed))
                .setAdapter(new PersonCollectionAdapter(main, new PersonOverview[] {null}));
        settle();
        assertNull(tapCard(main, personRow, 0, 0));
    }

    @Test
    public void ratingAMovieFromTheFeedLogsASignedOutUserInFirst() throws Exception {
        ActivityController<MainActivity> app = launchController(mainIntent());
        MainActivity main = app.get();
        // Taps the rate button on the first card of the movie carousel while signed out: the
        // rating dialog shows, and the login screen is started with referrer rating.
        Intent login = tapCard(main, row(feed(main).mRecyclerView, 3), 0, R.id.ll_view_rate);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof RatingDialog && asked.isShowing());
        assertEquals(LoginScreenActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("rating", login.getStringExtra("referrer"));

        app.pause();
        // The main screen is paused while the login screen signs the user in, then resumed as on
        // return.
        signIn(login);
        app.resume();
        settle();
        // Back on the feed, the dialog is built again for the signed-in user.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotSame(asked, rating);
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        assertFalse(asked.isShowing());
    }

    @Test
    public void theRateAppPromptShowsAfterThreeStartsAndItsDecisionRebuildsTheFeed() throws Exception {
        // Each mainIntent call counts as an app start, so the prompt first appears on the third
        // start; the first two intents are discarded.
        mainIntent();
        mainIntent();
        ActivityController<MainActivity> app = launchController(mainIntent());
        FeedItemFragment feed = feed(app.get());
        View prompt = row(feed.mRecyclerView, 2).findViewById(R.id.layout_rating_prompt);
        IrrLayout irr = (IrrLayout) prompt.findViewById(R.id.irr_layout);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.VISIBLE, irr.getVisibility());
        View before = feed.getView();
        // Yes and then Rate lead the prompt to the store, which is started as an ACTION_VIEW
        // intent.
        button(irr, "Yes").performClick();
        button(irr, "Rate").performClick();
        Intent store = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Back from the store: the main screen rebuilds its feed tab.
        app.pause().resume();
        settle();
        // The fragment object is the same but its view was recreated, and the rebuilt feed no
        // longer shows the prompt.
        assertNotSame(before, feed.getView());
        assertEquals(View.GONE, row(feed.mRecyclerView, 2).findViewById(R.id.irr_layout).getVisibility());
    }

    private static Button button(View view, String text) {
        // contentEquals compares against any CharSequence, so button text that is not a plain
        // String still matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Searches child views depth-first and returns the first match; the method gives null if
        // no Button in the tree has that text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
