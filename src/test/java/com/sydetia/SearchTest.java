/*
 * Drives SearchableActivity as the app does: the screen is created once and each query arrives as
 * a new ACTION_SEARCH intent, so the screen carries over from one query to the next. assertRows
 * waits until the adapter holds at least the expected count. It then builds each row's view
 * through the adapter to read one text view, so rows off screen are read too. The tests check
 * paging with the view-more buttons, and which page a tapped result opens.
 */
package com.sydetia;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Search (J20): a submitted query, its movies and persons, "view more", and a result's page. */
public class SearchTest extends StandInTest {

    /** The search screen as the main screen's search tab opens it. */
    static ActivityController<SearchableActivity> openSearch() throws Exception {
        return launchController(new Intent(RuntimeEnvironment.getApplication(), SearchableActivity.class));
    }

    /** Submits a query as the search field does: ACTION_SEARCH to this singleTop activity. */
    static void submit(ActivityController<SearchableActivity> search, String query) {
        // newIntent delivers the query to the existing instance rather than creating a new screen.
        search.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
        settle();
    }

    /** Asserts the texts of a result list's rows, once it holds as many as expected. */
    static void assertRows(ListView list, int text, String... expected) {
        // The wait only ensures at least the expected count, and the exact comparison below still
        // fails on extra rows. With no expected rows the wait passes at once, so an empty check
        // relies on settle alone.
        waitUntil("the results", () -> list.getAdapter().getCount() >= expected.length);
        settle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes a fresh row each time and leaves the list's own children
            // untouched.
            View row = list.getAdapter().getView(i, null, list);
            shown.add(((TextView) row.findViewById(text)).getText().toString());
        }
        assertEquals(Arrays.asList(expected), shown);
    }

    @Test
    public void aQueryShowsMoviesAndPersonsMoreBringsTheNextAndAResultOpensItsPage() throws Exception {
        ActivityController<SearchableActivity> controller = openSearch();
        SearchableActivity search = controller.get();
        submit(controller, "20");
        assertEquals(View.VISIBLE, search.mainView.getVisibility());
        // The query 20 shows two movies at first, and view more adds the next two.
        assertRows(search.mListViewMovies, R.id.text_title_movie_search, "Iron Monsoon", "Silent Harbour");
        click(search.viewMoreMovies);
        assertRows(search.mListViewMovies, R.id.text_title_movie_search,
                "Iron Monsoon", "Silent Harbour", "Paper Kites", "Campus Diaries");

        // A new query replaces the earlier results: r finds persons only, and the movie list is
        // emptied.
        submit(controller, "r");
        assertRows(search.mListViewPersons, R.id.text_name_person_search, "Ravi Varma", "Kiran Dev");
        assertRows(search.mListViewMovies, R.id.text_title_movie_search);
        click(search.viewMorePersons);
        assertRows(search.mListViewPersons, R.id.text_name_person_search, "Ravi Varma", "Kiran Dev", "Arjun Rao");

        // Row 2 of the persons list, Arjun Rao, opens the person page by slug, and getChildAt
        // needs that row laid out.
        search.mListViewPersons.getChildAt(2).performClick();
        assertEquals("arjun-rao", next(search, PersonActivity.class).getStringExtra("slug"));

        submit(controller, "2018");
        assertRows(search.mListViewMovies, R.id.text_title_movie_search, "Paper Kites");
        search.mListViewMovies.getChildAt(0).performClick();
        assertEquals("paper-kites-2018", next(search, MovieDetailPageActivity.class).getStringExtra("slug"));
    }

    @Test
    public void aQueryThatMatchesNothingShowsEmptyLists() throws Exception {
        ActivityController<SearchableActivity> controller = openSearch();
        SearchableActivity search = controller.get();
        // Before any query the results view is hidden.
        assertEquals(View.GONE, search.mainView.getVisibility());
        submit(controller, "zzz");
        assertEquals(View.VISIBLE, search.mainView.getVisibility());
        // With no match the results view still shows, the search image hides, and both adapters
        // are empty.
        assertEquals(View.GONE, search.imgSearch.getVisibility());
        assertEquals(0, search.mListViewMovies.getAdapter().getCount());
        assertEquals(0, search.mListViewPersons.getAdapter().getCount());
    }
}
