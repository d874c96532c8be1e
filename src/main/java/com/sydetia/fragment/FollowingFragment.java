/*
 * Shows followed movies and people as a three-column grid, and opens the matching detail screen
 * when an item is tapped. A caller drives the display: showLoading clears the list and shows the
 * progress layout, then showResults appends the new results and reveals the grid, or shows an info
 * message when none came back. The followResults list is the one handed to the adapter in
 * onCreateView, so each change to it is followed by notifyDataSetChanged. The display methods
 * therefore need the views and adapter that onCreateView sets up. Screen views and clicks are
 * reported to the injected tracker.
 */
package com.sydetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.MovieDetailPageActivity;
import com.sydetia.PersonActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.FollowingAdapter;
import com.sydetia.customview.SpacingItemDecoration;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ItemClickDetector;
import com.sydetia.wam.R;

import in.sydetia.model.FollowResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FollowingFragment extends Fragment {
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar_view)
    public View mProgressBar;
    @BindView(R.id.follow_progress_bar)
    public LinearLayout mProgressLayout;
    @BindView(R.id.info_text)
    public TextView mInfo;
    private RecyclerView.Adapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Filled only by showResults and emptied only by showLoading; the adapter is built over this
     * same list.
     */
    private ArrayList<FollowResult> followResults = new ArrayList<>();
    private String screenName = "FollowingFragment";
    private ItemClickDetector itemClickListener;
    /**
     * Set after the first trackScreen and never reset, so the screen is reported at most once per
     * fragment instance.
     */
    private boolean viewTracked;
    @Inject EventTracker analytics;


    /**
     * Dispatches on item_type, ignoring case; any type other than movie or person does nothing.
     */
    private void openResult(int position) {
        FollowResult followResult = followResults.get(position);

        if (followResult.item_type.equalsIgnoreCase("movie")) {
            openMovie(followResult.item.slug, followResult.item.thumbnail);
        } else if (followResult.item_type.equalsIgnoreCase("person")) {
            openPerson(followResult.item.slug);
        }
    }

    /**
     * Starts the movie page with only the slug as the "slug" extra, then records the click under
     * this screen's name.
     */
    private void openMovie(String slug, String thumbnail) {
        Intent intent = new Intent(getActivity(), MovieDetailPageActivity.class);
        intent.putExtra("slug", slug);
        startActivity(intent);
        analytics.trackAction(getActivity(), screenName, "Movie", "click", slug);
    }

    private void showEmptyState() {
        // Hides the spinner view and shows the info text in its place; the grid's visibility is
        // left as it was.
        mProgressBar.setVisibility(View.GONE);
        mInfo.setText(getResources().getString(R.string.txt_profile_not_following));
        mInfo.setVisibility(View.VISIBLE);
    }

    private void setupItemClickListener() {
        itemClickListener = new ItemClickDetector(getActivity(), new ItemClickDetector.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Touches reported at a position outside 0 to itemCount-1 are dropped before
                // followResults.get can see them.
                if (position < adapter.getItemCount() && position >= 0) {
                    openResult(position);
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(itemClickListener);
    }

    public void showContent() {
        mProgressLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void openPerson(String slug) {
        Intent intent = new Intent(getActivity(), PersonActivity.class);
        intent.putExtra("slug", slug);
        startActivity(intent);
        analytics.trackAction(getActivity(), screenName, "Person", "click", slug);
    }

    public void showResults(List<FollowResult> results) {
        // Results are appended, not swapped in; a caller that runs showLoading first gets a fresh
        // list because showLoading clears it. An empty list leaves any current items untouched and
        // shows the info message instead.
        if (results.size() != 0) {
            followResults.addAll(results);
            adapter.notifyDataSetChanged();
            showContent();
        } else {
            showEmptyState();
        }
    }

    /**
     * The list is cleared and the grid hidden until showResults, or showContent after a failed
     * load, shows it again.
     */
    public void showLoading() {
        // Clearing and notifying only when something is there skips a needless redraw on the first
        // load.
        if (followResults.size() != 0) {
            followResults.clear();
            adapter.notifyDataSetChanged();
        }
        mProgressLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before anything reads analytics, including the tracking check on
        // the next line.
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // A setUserVisibleHint call can arrive before injection, when the analytics null check
        // skips tracking; replaying the current hint lets a fragment that is already visible be
        // tracked once analytics is set.
        setUserVisibleHint(getUserVisibleHint());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.follow_rv, container, false);

        ButterKnife.bind(this, rootView);
        // The click detector is attached to the freshly bound RecyclerView, so ButterKnife.bind
        // must run first.
        setupItemClickListener();
        layoutManager = new GridLayoutManager(getActivity(), 3);

        // The adapter is built over the fragment's own followResults list, so showResults and
        // showLoading change what it displays.
        adapter = new FollowingAdapter(getActivity(), followResults);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(8, false, false));
        mRecyclerView.setAdapter(adapter);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // analytics is null until onCreate injects it, so calls made before that are skipped
        // rather than tracked.
        if (isVisibleToUser && !viewTracked && analytics != null) {
            analytics.trackScreen(getActivity(), screenName);
            viewTracked = true;
        }
    }

}
