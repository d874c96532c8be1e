/*
 * Searches movies and persons. Queries reach the activity through onNewIntent as ACTION_SEARCH,
 * which shows the results panel, clears both result lists and asks for the first two movies and
 * two persons. Each "more" view asks for ten more from the count already shown. Results come back
 * as event-bus events, are appended to the lists the adapters were built with, and then each list
 * view's height is refreshed. The movie and person selection rows show or hide their sections.
 * Errors tagged with this screen's name are logged. Views are bound by Butter Knife, and the bus
 * is registered only while resumed.
 */
package com.sydetia;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydetia.adapter.SearchMovieAdapter;
import com.sydetia.adapter.SearchPersonAdapter;
import com.sydetia.util.DebugLog;
import com.sydetia.wam.R;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.SearchMoviesLoaded;
import in.sydetia.c.SearchPersonsLoaded;
import in.sydetia.model.SearchMovie;
import in.sydetia.model.SearchPerson;
import in.sydetia.presenter.SearchPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchableActivity extends AppCompatActivity {

    @Inject
    SearchPresenter searchService;

    @Inject
    EventBus eventBus;

    /**
     * onNewIntent fills this with the query; showResultsView hides it together with imgSearch the
     * first time the results panel appears.
     */
    @BindView(R.id.txt_search_res)
    TextView txt;

    @BindView(R.id.lv_mov_items)
    ListView mListViewMovies;

    @BindView(R.id.lv_per_items)
    ListView mListViewPersons;

    @BindView(R.id.view_more_mov)
    TextView viewMoreMovies;

    @BindView(R.id.view_more_per)
    TextView viewMorePersons;

    @BindView(R.id.txt_search_movie)
    TextView txtMovie;

    @BindView(R.id.txt_search_person)
    TextView txtPerson;

    @BindView(R.id.img_search)
    ImageView imgSearch;

    @BindView(R.id.bottom_view)
    LinearLayout mainView;

    @BindView(R.id.ll_movie_sel)
    LinearLayout layoutMovieSelection;

    @BindView(R.id.ll_celeb_sel)
    LinearLayout layoutCelebSelection;

    @BindView(R.id.img_movie_sel)
    ImageView imgMovieSelection;

    @BindView(R.id.img_celeb_sel)
    ImageView imgCelebSelection;

    @BindView(R.id.rl_movies)
    RelativeLayout rlMovieView;

    @BindView(R.id.rl_celebs)
    RelativeLayout rlCelebView;

    private SearchMovieAdapter movieAdapter;
    private SearchPersonAdapter personAdapter;

    /**
     * These lists back the two adapters, and their sizes are also the offsets for the next page
     * request.
     */
    private ArrayList<SearchMovie> movieResults = new ArrayList<>();
    private ArrayList<SearchPerson> personResults = new ArrayList<>();

    List<SearchMovie> movies = new ArrayList<>();
    List<SearchPerson> persons = new ArrayList<>();

    /**
     * The last query from an ACTION_SEARCH intent; it is null until one arrives and is reused by
     * both "more" handlers.
     */
    String query;

    @OnClick(R.id.ll_celeb_sel)
    public void OnClickCelebs() {
        toggleCelebView();
    }

    @OnClick(R.id.view_more_per)
    public void OnClickMorePerson() {
        // Asks for ten more persons from the current count: after a first search returns 2, the
        // offset is 2, then 12, and so on.
        searchService.searchPersons(query, 10, personResults.size(), "SearchableActivity");
    }

    @OnClick(R.id.ll_movie_sel)
    public void OnClickMovies() {
        toggleMovieView();
    }

    @OnClick(R.id.view_more_mov)
    public void onClickMoreMovie() {
        // Same paging as for persons: ten movies, starting at the number already shown.
        searchService.searchMovies(query, 10, movieResults.size(), "SearchableActivity");
    }

    private void toggleCelebView() {

        // Only VISIBLE and GONE are handled; a list in any other state is left alone. The list and
        // its wrapper layout change together, and the icon shows whether the section is selected.
        if (mListViewPersons.getVisibility() == View.VISIBLE) {
            imgCelebSelection.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.search_unselected));
            mListViewPersons.setVisibility(View.GONE);
            rlCelebView.setVisibility(View.GONE);
        } else if (mListViewPersons.getVisibility() == View.GONE) {
            imgCelebSelection.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.search_selected));
            mListViewPersons.setVisibility(View.VISIBLE);
            rlCelebView.setVisibility(View.VISIBLE);
        }

    }

    private void toggleMovieView() {

        // Mirrors toggleCelebView for the movie list, its wrapper and its icon.
        if (mListViewMovies.getVisibility() == View.VISIBLE) {
            imgMovieSelection.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.search_unselected));
            mListViewMovies.setVisibility(View.GONE);
            rlMovieView.setVisibility(View.GONE);
        } else if (mListViewMovies.getVisibility() == View.GONE) {
            imgMovieSelection.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.search_selected));
            mListViewMovies.setVisibility(View.VISIBLE);
            rlMovieView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so searchService and eventBus exist. ButterKnife.bind must follow
        // setContentView because it finds views in the inflated layout, and the adapter setup
        // needs those bound list views.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        setupActionBar();
        setContentView(R.layout.activity_searchable);
        ButterKnife.bind(this);
        setupMovieAdapter();
        setupPersonAdapter();
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupMovieAdapter() {
        // The null check makes repeat calls keep the existing adapter over movieResults.
        if (movieAdapter == null) {
            movieAdapter = new SearchMovieAdapter(movieResults, this);
            mListViewMovies.setAdapter(movieAdapter);
        }
    }

    private void setupPersonAdapter() {
        if (personAdapter == null) {
            personAdapter = new SearchPersonAdapter(personResults, this);
            mListViewPersons.setAdapter(personAdapter);
        }
    }

    private void refreshMovies() {
        movieAdapter.notifyDataSetChanged();
        // Called after the adapter is notified, so the resize works on the updated row count.
        WebseriesDetailPageActivity.setListHeightToContent(mListViewMovies);
    }

    private void refreshPersons() {
        personAdapter.notifyDataSetChanged();
        WebseriesDetailPageActivity.setListHeightToContent(mListViewPersons);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_view, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView;

        // Expanding the item before taking its view opens the search field as soon as the menu is
        // built; the searchable info is the one registered for this activity.
        searchItem.expandActionView();
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchableActivity.class)));
        return true;
    }


    @Subscribe
    public void onMessageEvent(ErrorResult errorResult) {
        // Only errors tagged with this screen's name are handled, and both the message and the
        // code are logged.
        if ("SearchableActivity".equalsIgnoreCase(errorResult.getTag())) {
            DebugLog.logWarning("SearchableActivity", errorResult.getMessage());
            DebugLog.logWarning("SearchableActivity", errorResult.getCode());
        }
    }

    @Subscribe
    public void onMessageEvent(SearchMoviesLoaded searchMovies) {
        // Results are appended, not replaced, so each "more" page adds rows; a new search clears
        // the list first in onNewIntent.
        movieResults.addAll(searchMovies.getSearchMovies());
        refreshMovies();
    }

    @Subscribe
    public void onMessageEvent(SearchPersonsLoaded searchPersons) {
        personResults.addAll(searchPersons.getSearchPersons());
        refreshPersons();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showResultsView();
        // An intent that is not a search still reveals the results panel but leaves the query and
        // lists as they are.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);//use the query to search
            txt.setText("Searching by: " + query);

            // Clearing old results and notifying the adapter means the new query's results start
            // from an empty list, and the first "more" uses the new count as its offset.
            if (movieResults.size() != 0) {
                movieResults.clear();
                movieAdapter.notifyDataSetChanged();
            }
            if (personResults.size() != 0) {
                personResults.clear();
                personAdapter.notifyDataSetChanged();
            }

            // The first request fetches only two of each; the "more" views continue from there in
            // steps of ten.
            searchService.searchMovies(query, 2, 0, "SearchableActivity");
            searchService.searchPersons(query, 2, 0, "SearchableActivity");

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                closeSearch();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void showResultsView() {

        if (mainView.getVisibility() == View.GONE) {
            imgSearch.setVisibility(View.GONE);
            txt.setVisibility(View.GONE);
            mainView.setVisibility(View.VISIBLE);
        }

    }

    private void closeSearch() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume means result events posted while the
        // screen is not in front are not received.
        eventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
    }
}
