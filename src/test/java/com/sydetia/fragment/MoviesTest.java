/*
 * Tests open MainMoviesActivity directly and wait until both the spotlight pager and the box
 * office list have data before reading or tapping them. page moves the pager and finds that page's
 * fragment by its FragmentPagerAdapter tag, and listTitles reads the title of every row in the
 * list. assertOpens checks the MovieDetailPageActivity intent that a tap started. A Gson-parsed
 * Movie is also round-tripped through a Parcel.
 */
package com.sydetia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sydetia.MainMoviesActivity;
import com.sydetia.MovieDetailPageActivity;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import in.sydetia.model.Movie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Movies (J10): the spotlight pager and the box office list of MoviesFragment. */
public class MoviesTest extends StandInTest {

    /** The movies screen as the sidebar opens it. */
    static MoviesFragment openMovies() throws Exception {
        MainMoviesActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), MainMoviesActivity.class));
        MoviesFragment movies = (MoviesFragment) screen.getSupportFragmentManager().findFragmentById(R.id.movies_frg);
        // The pager and the list fill from separate answers, so each is awaited on its own.
        waitUntil("the spotlight", () -> movies.topHorizontalView.getAdapter().getCount() > 0);
        waitUntil("the box office", () -> movies.mRecyclerView.getAdapter().getItemCount() > 0);
        return movies;
    }

    static MoviesPagerImageFragment page(MoviesFragment movies, int position) {
        movies.topHorizontalView.setCurrentItem(position);
        // settle lets the pager create the fragment for the new position before it is looked up by
        // the tag android:switcher:<pager id>:<position>.
        settle();
        return (MoviesPagerImageFragment) movies.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    static List<String> listTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out rows have a view holder, so this assumes every item is on screen; the
            // lists here hold one or two movies.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) row.findViewById(R.id.txt_mov_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theTabShowsTheSpotlightInThePagerAndTheBoxOfficeInTheList() throws Exception {
        MoviesFragment movies = openMovies();
        assertEquals(2, movies.topHorizontalView.getAdapter().getCount());
        assertEquals("Iron Monsoon", page(movies, 0).txtTitleLand.getText().toString());
        assertEquals("Silent Harbour", page(movies, 1).txtTitleLand.getText().toString());

        assertEquals(Arrays.asList("Iron Monsoon", "Silent Harbour"), listTitles(movies.mRecyclerView));
        // The upcoming tab replaces the box office rows with the one upcoming movie.
        click(movies.mTxtUpComing);
        assertEquals(Arrays.asList("Paper Kites"), listTitles(movies.mRecyclerView));
    }

    @Test
    public void aTapOnAPosterOpensThatMoviesPage() throws Exception {
        MoviesFragment movies = openMovies();
        MoviesPagerImageFragment spotlight = page(movies, 1);
        // The intent must carry poster bytes as extra_bitmap, so the tap waits until the poster
        // image has loaded.
        waitUntil("the poster", () -> spotlight.mTopLandImg.getDrawable() != null);
        click(spotlight.mCardLand);
        assertOpens(movies, "silent-harbour-2017", "Silent Harbour");

        View row = movies.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        waitUntil("the list poster", () -> ((android.widget.ImageView) row.findViewById(R.id.img_mov_cover)).getDrawable() != null);
        click(row);
        assertOpens(movies, "iron-monsoon-2017", "Iron Monsoon");
    }

    @Test
    public void aMovieKeepsItsGenresThroughAParcel() {
        Movie movie = new Gson().fromJson("{\"title\": \"Iron Monsoon\", \"genres\": [\"Action\", \"Drama\"]}", Movie.class);
        // The genres array comes back joined with a comma and a space; a Movie with no genres
        // reports No Genres.
        assertEquals("Action, Drama", throughParcel(movie, Movie.CREATOR).getGenres());
        assertEquals("No Genres", throughParcel(new Movie(), Movie.CREATOR).getGenres());
    }

    private static void assertOpens(MoviesFragment movies, String slug, String title) {
        Intent open = next(movies.getActivity(), MovieDetailPageActivity.class);
        assertEquals(slug, open.getStringExtra("slug"));
        Movie movie = open.getParcelableExtra("movie");
        assertEquals(title, movie.getTitle());
        // The image URL extra is the movie's own poster field.
        assertEquals(movie.getPoster(), open.getStringExtra("image_url"));
        assertNotNull(open.getByteArrayExtra("extra_bitmap"));
    }
}
