/*
 * Each test opens a collection screen from a link built by IntentRouter, waits until its
 * RecyclerView has a laid-out row for every item, and checks the rows' texts in order. It then
 * taps one row and checks the intent the screen started for the detail, person or video screen.
 * open and clickRow share the list id rv_col_items, and clickRow relies on open having laid out
 * every row first. One test checks back on a screen that has nothing behind it, and another
 * round-trips a Gson-parsed item through a Parcel.
 */
package com.sydetia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.sydetia.MovieDetailPageActivity;
import com.sydetia.PersonActivity;
import com.sydetia.VideoPlayActivity;
import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import in.sydetia.model.FeedCollectionItems;

import org.junit.Test;

/** J19: a collection link opens the collection's items in order, and each item opens its screen. */
public class CollectionTest extends StandInTest {

    @Test
    public void movieCollectionListsItsMoviesInOrderAndOpensOne() throws Exception {
        // Movie rows show a rating before the title, with NA where the entry has none; row 1 is
        // Silent Harbour, so tapping it must carry its slug.
        Activity screen = open("10", "7.8\nIron Monsoon\n8.1\nSilent Harbour\nNA\nPaper Kites\n");
        clickRow(screen, 1);
        assertEquals("silent-harbour-2017", next(screen, MovieDetailPageActivity.class).getStringExtra("slug"));
    }

    @Test
    public void personAndVideoCollectionsOpenThePersonAndPlayTheVideo() throws Exception {
        Activity people = open("11", "Ravi Varma\nMeera Nair\nKiran Dev\n");
        clickRow(people, 2);
        assertEquals("kiran-dev", next(people, PersonActivity.class).getStringExtra("slug"));

        Activity videos = open("12", "Iron Monsoon - Official Trailer\nSilent Harbour - Trailer\nPaper Kites - Teaser\n");
        clickRow(videos, 0);
        assertEquals("IronMonsoon1", next(videos, VideoPlayActivity.class).getStringExtra("uri"));
    }

    @Test
    public void backOnTheOnlyScreenOpenedByAnotherLinkLeavesIt() throws Exception {
        // This link is built with an action rather than as open builds it, and it is launched with
        // no screen behind it, so back must finish the screen.
        Activity screen = launch(IntentRouter.buildIntentWithAction("collections", "10", "branch"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMovieItemKeepsItsReleaseThroughAParcel() {
        FeedCollectionItems item = new Gson().fromJson("{\"slug\": \"paper-kites-2018\", \"is_released\": \"false\"}",
                FeedCollectionItems.class);
        // The flat slug and is_released fields are read back through getMovie(), so the release
        // flag, held as a string, must survive writing and re-reading.
        assertEquals("false", throughParcel(item, FeedCollectionItems.CREATOR).getMovie().getIsReleased());
    }

    /** Opens the collection as a link does and waits until its list shows exactly these texts. */
    private static Activity open(String id, String expected) throws Exception {
        Activity screen = launch(IntentRouter.buildIntent("collections", id));
        RecyclerView list = screen.findViewById(R.id.rv_col_items);
        waitUntil("the collection's items", () -> {
            // measure and layout run a layout pass by hand because the RecyclerView only creates
            // rows during layout. The wait ends when every adapter item has a row, which also
            // keeps findViewHolderForAdapterPosition in clickRow from returning null.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount();
        });
        assertEquals(expected, texts(list));
        return screen;
    }

    private static void clickRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_col_items);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
