/*
 * Shows a movie screen with a paged carousel of spotlight movies above a two-column staggered
 * grid, and the grid switches between now-running and upcoming box-office movies. On resume the
 * fragment registers on the event bus and asks each presenter to load its list if that list is
 * still empty. MoviesLoaded and MovieListLoaded events append to allMovies and topMovies, then
 * refresh the grid or rebuild the pager. The grid adapter holds listMovies, which is refilled from
 * allMovies by status on each tab switch, while a page listener scales and fades carousel pages it
 * finds by their pager tags.
 */
package com.sydetia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.MoviesPagerAdapter;
import com.sydetia.adapter.MoviesRecyclerAdapter;
import com.sydetia.customview.CustomViewPager;
import com.sydetia.customview.SpacingItemDecoration;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.MovieListLoaded;
import in.sydetia.c.MoviesLoaded;
import in.sydetia.model.Movie;
import in.sydetia.presenter.MoviePresenter;
import in.sydetia.presenter.BoxOfficePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MoviesFragment extends Fragment {

    /**
     * Serves as the analytics screen name and as the tag sent with both load requests; ErrorResult
     * events are matched against it.
     */
    public static String TAG = "MoviesFragment";

    @Inject
    BoxOfficePresenter moviesLoader;

    @Inject
    MoviePresenter topMoviesLoader;

    @Inject
    EventBus eventBus;

    @Inject
    EventTracker analytics;

    @BindView(R.id.one_layout)
    public View cLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.pager)
    public CustomViewPager topHorizontalView;

    @BindView(R.id.circles)
    CirclePageIndicator circleIndicator;

    @BindView(R.id.appbar)
    public AppBarLayout mAppBarLayout;

    @BindView(R.id.txt_in_the)
    public TextView mTxtInTheatre;

    @BindView(R.id.txt_up_com)
    public TextView mTxtUpComing;

    /**
     * Set after the first trackScreen call, so each fragment instance reports its screen once.
     */
    private boolean screenTracked;
    private RecyclerView.Adapter recyclerAdapter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Neighbour pages rest at scale 1 - 0.1 = 0.9 and alpha 1 - 0.5 = 0.5, and the centred page
     * rests at 1 and 1.
     */
    private float scaleStep = 0.1f;
    private float alphaStep = 0.5f;

    /**
     * topMovies feeds the carousel and allMovies holds every loaded box-office movie; listMovies
     * is the grid's list and is changed in place so the adapter sees the new contents.
     */
    private List<Movie> topMovies = new ArrayList<>();
    private List<Movie> allMovies = new ArrayList<>();
    private List<Movie> listMovies = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the presenters, bus and tracker; it must run before the next line,
        // because setUserVisibleHint skips tracking while analytics is still null.
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // The pager can mark this page visible before the page is created; track it now.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.movie_frg_new, container, false);
        ButterKnife.bind(this, rootView);
        // Turning off clipping and adding 80 px of side padding lets the neighbouring pages show
        // at both edges of the carousel.
        topHorizontalView.setClipToPadding(false);
        topHorizontalView.setPadding(80, 0, 80, 0);
        // The pager is built here with whatever topMovies holds, possibly nothing, and rebuilt
        // when spotlight results arrive.
        setupTopPager();
        setupRecyclerView();
        setupPagerListener();
        return rootView;
    }

    @Override
    public void onPause() {
        // Events posted while the fragment is paused are not delivered; onResume asks again only
        // for the lists that are still empty.
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        eventBus.register(this);
        // Lists that are already filled are not requested again, so resuming never appends a
        // second copy.
        if (topMovies.size() == 0) {
            topMoviesLoader.loadSpotlight(MoviesFragment.TAG);
        }
        if (allMovies.size() == 0) {
            moviesLoader.loadBoxOffice(TAG);
        }
        super.onResume();
    }

    /**
     * MoviesLoaded is not filtered by tag, so every such event delivered while registered is
     * appended to allMovies.
     */
    @Subscribe
    public void onEventMainThread(MoviesLoaded event) {
        addMovies(event.getMovies());
    }

    @Subscribe
    public void onEventMainThread(ErrorResult event) {
        // Errors carrying another screen's tag are ignored; matching ones are only logged, not
        // retried.
        if (TAG.equalsIgnoreCase(event.getTag())) {
            DebugLog.logWarning(TAG, event.getMessage());
            DebugLog.logDebug(TAG, event.getCode());
        }
    }

    @Subscribe
    public void onEventMainThread(MovieListLoaded event) {
        addTopMovies(event.getMovies());
    }

    private void addMovies(List<Movie> movies) {
        // Results are appended, so a repeated event would leave duplicate movies in the list.
        allMovies.addAll(movies);
        // Each load switches the grid to the now-running tab, even if upcoming was selected.
        showNowRunning();
    }

    private void addTopMovies(List<Movie> movies) {
        topMovies.addAll(movies);
        // Each batch replaces the carousel adapter with a new one built over the grown list.
        setupTopPager();
    }

    private void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The adapter is given listMovies, which showNowRunning and showUpcoming later clear and
        // refill before they notify it.
        recyclerAdapter = new MoviesRecyclerAdapter(getActivity(), listMovies);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(5, false));
        // Keeps the grid from sending nested scroll events to its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(recyclerAdapter);
    }

    private void setupTopPager() {
        MoviesPagerAdapter pagerAdapter = new MoviesPagerAdapter(getChildFragmentManager(), topMovies);
        topHorizontalView.setAdapter(pagerAdapter);
        topHorizontalView.setCurrentItem(topHorizontalView.getCurrentItem());
        // A limit equal to the list size keeps every page fragment alive, so getPageFragment can
        // find the neighbours by tag; with an empty list ViewPager raises the limit to its minimum
        // of 1.
        topHorizontalView.setOffscreenPageLimit(topMovies.size());
        // The indicator is attached again after every adapter swap so its dots match the new page
        // count.
        circleIndicator.setViewPager(topHorizontalView);
    }

    private void setupPagerListener() {
        setupInTheatreClick();
        setupUpcomingClick();
        topHorizontalView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // once scrolling stops, the current page is full size and its neighbours are shrunk and faded
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // A page fragment may not exist yet, so every lookup is checked for null
                    // before it is cast.
                    Fragment cur = getPageFragment(topHorizontalView.getCurrentItem());
                    if (cur != null) {
                        ((MoviesPagerImageFragment) cur).setCardScale(1);
                        ((MoviesPagerImageFragment) cur).setImageAlpha(1);
                    }

                    // Page 0 has no left neighbour.
                    if (topHorizontalView.getCurrentItem() > 0) {
                        Fragment left = getPageFragment(topHorizontalView.getCurrentItem() - 1);
                        if (left != null) {
                            ((MoviesPagerImageFragment) left).setCardScale(1 - scaleStep);
                            ((MoviesPagerImageFragment) left).setImageAlpha(1 - alphaStep);
                        }
                    }

                    // The last page has no right neighbour.
                    if ((topHorizontalView.getCurrentItem() + 1) < topHorizontalView.getAdapter().getCount()) {
                        Fragment right = getPageFragment(topHorizontalView.getCurrentItem() + 1);
                        if (right != null) {
                            ((MoviesPagerImageFragment) right).setCardScale(1 - scaleStep);
                            ((MoviesPagerImageFragment) right).setImageAlpha(1 - alphaStep);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // shrink and fade the current page while the next one grows and fades in
                Fragment cur = getPageFragment(position);
                // positionOffset is the fraction scrolled toward page position + 1. At 0.5 both
                // pages are at scale 0.95 and alpha 0.75. At 1 they have swapped: page position is
                // at 0.9 and 0.5, and page position + 1 is at 1 and 1.
                float scaleValue = 1 - (scaleStep * positionOffset);
                float alphaValue = 1 - (alphaStep * positionOffset);
                if (cur != null) {
                    ((MoviesPagerImageFragment) cur).setCardScale(scaleValue);
                    ((MoviesPagerImageFragment) cur).setImageAlpha(alphaValue);
                }
                // position is always the left page of the visible pair. Adjusting it and the page
                // after it therefore covers scrolling in either direction.
                if ((position + 1) < topHorizontalView.getAdapter().getCount()) {
                    Fragment right = getPageFragment(position + 1);
                    // At offset 0 the right page sits at 0.9 and 0.5, which matches the idle state
                    // set for neighbours.
                    scaleValue = ((1 - scaleStep) + (scaleStep * positionOffset));
                    alphaValue = ((1 - alphaStep) + (alphaStep * positionOffset));
                    if (right != null) {
                        ((MoviesPagerImageFragment) right).setCardScale(scaleValue);
                        ((MoviesPagerImageFragment) right).setImageAlpha(alphaValue);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

            }
        });
    }

    /**
     * Returns null when no fragment has been added under that page's tag.
     */
    private Fragment getPageFragment(int position) {
        return getChildFragmentManager().findFragmentByTag(getPageTag(position));
    }

    // tag under which the pager adapter adds its page fragments
    private String getPageTag(int index) {
        return "android:switcher:" + topHorizontalView.getId() + ":" + index;
    }

    private void setupInTheatreClick() {
        mTxtInTheatre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tab clicks are ignored until box-office movies have loaded.
                if (allMovies.size() != 0)
                    showNowRunning();
            }
        });
    }

    private void setupUpcomingClick() {
        mTxtUpComing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allMovies.size() != 0)
                    showUpcoming();
            }
        });
    }

    private void showNowRunning() {
        if (listMovies.size() != 0) {
            listMovies.clear();
        }
        // Matching is case-insensitive, so "Now_Running" also counts.
        listMovies.addAll(filterByStatus("now_running"));
        // The whole list was replaced, so a full refresh is sent instead of item-level changes.
        recyclerAdapter.notifyDataSetChanged();
        updateNowRunningTabs();
    }

    private void showUpcoming() {
        if (listMovies.size() != 0) {
            listMovies.clear();
        }
        listMovies.addAll(filterByStatus("upcoming"));
        recyclerAdapter.notifyDataSetChanged();
        updateUpcomingTabs();
    }

    /**
     * Builds a new list in the order of allMovies, which it leaves unchanged.
     */
    private List<Movie> filterByStatus(String boxOfficeStatus) {
        List<Movie> movies = new ArrayList<>();
        for (Movie movie : allMovies) {
            if (movie.getBoxofficeStatus().equalsIgnoreCase(boxOfficeStatus)) {
                movies.add(movie);
            }
        }
        return movies;
    }


    /**
     * The selected tab gets the app_col background with col_white text, and the other tab gets
     * col_white with col_black_50 text.
     */
    private void updateNowRunningTabs() {
        mTxtUpComing.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.col_white));
        mTxtUpComing.setTextColor(ContextCompat.getColor(getActivity(), R.color.col_black_50));
        mTxtInTheatre.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_col));
        mTxtInTheatre.setTextColor(ContextCompat.getColor(getActivity(), R.color.col_white));
    }

    /**
     * Mirror of updateNowRunningTabs, with the upcoming tab selected.
     */
    private void updateUpcomingTabs() {
        mTxtInTheatre.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.col_white));
        mTxtInTheatre.setTextColor(ContextCompat.getColor(getActivity(), R.color.col_black_50));
        mTxtUpComing.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_col));
        mTxtUpComing.setTextColor(ContextCompat.getColor(getActivity(), R.color.col_white));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The pager may call this before onCreate injects analytics; tracking then waits for the
        // call made from onCreate, and after one report later visibility changes are not tracked.
        if (visible && !screenTracked && analytics != null) {
            analytics.trackScreen(getActivity(), TAG);
            screenTracked = true;
        }
    }
}
