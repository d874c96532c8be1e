/*
 * Lists the user's own reviews and reloads them on every resume. onResume registers on the
 * injected EventBus, resets any shown reviews back to the loading state, and asks ReviewLoader to
 * load with this fragment's tag. The ReviewsLoaded handler appends the result or shows the
 * no-reviews message, and an ErrorResult with the same tag reveals the list as it stands. onPause
 * unregisters, so results that arrive while the fragment is paused are not received.
 */
package com.sydetia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.ReviewRecyclerAdapter;
import com.sydetia.customview.SpacingItemDecoration;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.ReviewsLoaded;
import in.sydetia.presenter.ReviewLoader;
import in.sydetia.model.ReviewItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class UserReviewsFragment extends Fragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar_view)
    public View mProgressBar;
    @BindView(R.id.follow_progress_bar)
    public LinearLayout mProgressLayout;
    @BindView(R.id.info_text)
    public TextView mInfo;


    ReviewLoader reviewRepository;
    /**
     * Registration and unregistration both use this injected instance, so only events posted on it
     * reach the handlers below.
     */
    EventBus eventBus;
    EventTracker analytics;

    private boolean analyticsSent;
    private LinearLayoutManager layoutManager;
    private ReviewRecyclerAdapter adapter;

    /**
     * Shared with the adapter and only changed in place.
     */
    private ArrayList<ReviewItem> reviews = new ArrayList<>();

    private void showLoading() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void addReviews(List<ReviewItem> result) {
        if (result.size() != 0) {
            reviews.addAll(result);
            adapter.notifyDataSetChanged();
            showContent();
        } else
            showEmptyState();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ReviewRecyclerAdapter(getActivity(), reviews);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(16, false, false));
        mRecyclerView.setAdapter(adapter);
    }

    private void showContent() {
        mProgressLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * This hides the progress bar only; mProgressLayout and the list keep whatever visibility they
     * had.
     */
    private void showEmptyState() {
        mProgressBar.setVisibility(View.GONE);
        mInfo.setText(getResources().getString(R.string.txt_profile_no_reviews));
        mInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // Repeats the visibility hint after injection, because a hint that arrived while analytics
        // was null was skipped.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.follow_rv, container, false);
        ButterKnife.bind(this, v);
        setupRecyclerView();
        return v;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !analyticsSent && analytics != null) {
            analytics.trackScreen(getActivity(), "UserReviewsFragment");
            analyticsSent = true;
        }
    }

    @Subscribe
    public void onMessageEvent(ReviewsLoaded reviewList) {
        // There is no tag check here, so every ReviewsLoaded posted while the fragment is
        // registered is appended.
        addReviews(reviewList.getReviews());
    }

    @Subscribe
    public void onMessageEvent(ErrorResult error) {
        if ("UserReviewsFragment".equalsIgnoreCase(error.getTag())) {
            DebugLog.logWarning("UserReviewsFragment", error.getMessage());
            DebugLog.logWarning("UserReviewsFragment", error.getCode());
            // On an error the list is revealed, and it is empty after the reset in onResume.
            showContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);

        // Clearing first keeps a reload from repeating entries, because addReviews appends.
        if (reviews.size() != 0) {
            reviews.clear();
            adapter.notifyDataSetChanged();
            showLoading();
        }

        // The ErrorResult handler above accepts only this same tag.
        reviewRepository.loadReviews("UserReviewsFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }


}
