/*
 * Shows a movie's reviews in a list with All, Critics and Users tabs, an optional movie header,
 * and a button that opens a rating dialog. Reviews come from ReviewLoader: onResume registers on
 * the default EventBus and asks for a load when no reviews are held, and a ReviewsLoaded event
 * whose tag matches the movie slug appends to allReviews. The critic list, the user list and the
 * list of critic page uris are all derived from allReviews, the first two only while they are
 * still empty. The movie comes either from the fragment arguments or, inside ReviewsActivity, from
 * the activity's intent.
 */
package com.sydetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydetia.LoginScreenActivity;
import com.sydetia.ReviewSiteActivity;
import com.sydetia.ReviewsActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.ReviewRecyclerAdapter;
import com.sydetia.customview.CircleButton;
import com.sydetia.customview.RatingDialog;
import com.sydetia.customview.SpacingItemDecoration;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.ReviewsLoaded;
import in.sydetia.presenter.ReviewLoader;
import in.sydetia.model.Movie;
import in.sydetia.model.OAuthUser;
import in.sydetia.model.ReviewItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ReviewsFragment extends Fragment {


    @BindView(R.id.header)
    public View header;
    @BindView(R.id.img_movie)
    public ImageView imgCover;
    @BindView(R.id.txt_mov_title)
    public TextView txtTitle;
    @BindView(R.id.txt_mov_rating)
    public TextView txtRating;
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.progress_bar_view)
    public View mProgressBar;
    @BindView(R.id.txt_all)
    public TextView txtAll;
    @BindView(R.id.txt_critics)
    public TextView txtCritics;
    @BindView(R.id.txt_users)
    public TextView txtUsers;
    @BindView(R.id.rev_scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.round_share)
    CircleButton penRating;
    @BindView(R.id.top_layout)
    RelativeLayout mLayoutInstrution;

    /**
     * None of these four fields is assigned in this class; they are first read after the inject
     * call in onCreate.
     */
    ReviewLoader reviewRepository;
    UserPrefs prefs;
    OAuthTokenStore session;
    EventTracker analytics;

    /**
     * Only the All and Critics handlers set these flags. openReviewSite reads them to decide which
     * list a row position indexes into; when neither combination matches, the index stays 0.
     */
    private boolean allTabSelected, criticsTabSelected;
    private ReviewRecyclerAdapter reviewAdapter;
    private Movie movie;
    private String movieSlug;
    private RatingDialog ratingDialog;

    /* Review list */
    private LinearLayoutManager layoutManager;
    /**
     * The adapter is created over this same list object, so addAll followed by
     * notifyDataSetChanged updates the All tab in place.
     */
    private ArrayList<ReviewItem> allReviews = new ArrayList<>();
    private ArrayList<ReviewItem> userReviews = new ArrayList<>();
    /**
     * Built lazily from allReviews. An empty list means the list has not been built yet, which is
     * why refreshReviews clears it.
     */
    private ArrayList<ReviewItem> criticReviews = new ArrayList<>();
    /**
     * Stays null until the first load or the first openReviewSite call. It then holds the uri of
     * each review that has a publication, in allReviews order, and this is the list
     * ReviewSiteActivity pages through.
     */
    private ArrayList<String> reviewUris;
    /**
     * Set after the first screen-tracking call, so each fragment instance reports its screen only
     * once.
     */
    private boolean analyticsSent;

    /**
     * When a movie argument is given, onCreateView shows the movie header and the rating button
     * and hides the back icon.
     */
    public static ReviewsFragment newInstance(Movie movie) {
        ReviewsFragment fragment = new ReviewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGUMENT_MOVIE", movie);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.txt_all)
    public void OnClickAll() {
        showAllReviews();
        selectTab(txtAll);
        deselectTabs(txtCritics, txtUsers);
        allTabSelected = true;
        criticsTabSelected = false;

    }

    @OnClick(R.id.txt_critics)
    public void OnClickCritics() {
        // The list is built before it is shown, so the adapter receives the list this call
        // produced rather than an older, empty one.
        buildCriticList();
        showCriticReviews();
        selectTab(txtCritics);
        deselectTabs(txtAll, txtUsers);
        allTabSelected = false;
        criticsTabSelected = true;

    }

    @OnClick(R.id.txt_users)
    public void OnClickUsers() {
        buildUserList();
        showUserReviews();
        selectTab(txtUsers);
        deselectTabs(txtCritics, txtAll);
    }

    @OnClick(R.id.round_share)
    public void OnClickRateMovie() {
        // Both branches show the dialog. With no signed-in user, the dialog gets an empty name and
        // the login screen is started on top of it with the rating referrer; on return, onResume
        // passes through refreshRatingDialog. movie is read here, and the button is only made
        // visible when a movie was given.
        OAuthUser user = session.getOauthUser();
        if (user != null) {
            ratingDialog = new RatingDialog(getActivity(), movieSlug, movie.getTitle(), user.userName);
            ratingDialog.show();
        } else {
            ratingDialog = new RatingDialog(getActivity(), movieSlug, movie.getTitle(), "");
            ratingDialog.show();
            Intent intent = new Intent(getActivity(), LoginScreenActivity.class);
            intent.putExtra("referrer", "rating");
            startActivity(intent);
        }
    }

    /**
     * Opens ReviewSiteActivity on the critic review uris, starting at the page of the tapped
     * critic review. Example: with allReviews = [user, critic A, user, critic B], the loop numbers
     * A as 0 and B as 1. Tapping row 3 on the All tab then sends cur_index 1, and tapping row 1
     * (B) on the Critics tab also sends 1.
     */
    public void openReviewSite(int position) {
        int index = 0;

        if (reviewUris == null)
            buildReviewUris();
        // Number the critic reviews in list order
        int count = -1;
        // The numbers are reassigned on every call and count only reviews whose publication is
        // non-null, which is the same test buildReviewUris uses, so each number matches a position
        // in reviewUris.
        for (int i = 0; i < allReviews.size(); i++) {
            ReviewItem r = allReviews.get(i);
            if (r.getPublication() != null) {
                r.setCriticPosition(++count);
            }
        }

        // The row is an index into the tab's list (allReviews or criticReviews) and is converted
        // to the critic number. Otherwise index stays 0.
        if (allTabSelected && !criticsTabSelected)
            index = allReviews.get(position).getCriticPosition();
        else if (criticsTabSelected && !allTabSelected)
            index = criticReviews.get(position).getCriticPosition();


        Intent intent = new Intent(getActivity(), ReviewSiteActivity.class);
        intent.putExtra("cur_index", index);
        intent.putStringArrayListExtra("reviews", reviewUris);

        startActivity(intent);
    }

    private void selectTab(TextView txt) {
        txt.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_col));
        txt.setTextColor(ContextCompat.getColor(getActivity(), R.color.col_white));

    }

    private void deselectTabs(TextView txt1, TextView txt2) {
        txt1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.col_white));
        txt2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.col_white));

        txt1.setTextColor(ContextCompat.getColor(getActivity(), R.color.col_black_50));
        txt2.setTextColor(ContextCompat.getColor(getActivity(), R.color.col_black_50));
    }

    /**
     * Appends to allReviews and rebuilds reviewUris for every batch. The critic and user lists are
     * not touched here; they are built when their tab is opened.
     */
    private void addReviews(List<ReviewItem> revs) {
        allReviews.addAll(revs);
        reviewAdapter.notifyDataSetChanged();

        // Build uris for review web page load
        buildReviewUris();

        hideProgress();
    }

    /**
     * Runs on each resume. If the dialog is showing, for example after the login screen was opened
     * from OnClickRateMovie, it is replaced with one that carries the signed-in user's name, or
     * simply dismissed when there is still no user.
     */
    private void refreshRatingDialog() {

        if (ratingDialog != null && ratingDialog.isShowing()) {
            OAuthUser user = session.getOauthUser();
            if (user != null) {
                ratingDialog.dismiss();
                ratingDialog = new RatingDialog(getActivity(), movieSlug, movie.getTitle(), user.userName);
                ratingDialog.show();
            } else {
                ratingDialog.dismiss();
            }
        }
    }

    private void showAllReviews() {
        reviewAdapter.setReviews(allReviews);
    }

    private void showCriticReviews() {
        reviewAdapter.setReviews(criticReviews);
    }

    private void showUserReviews() {
        reviewAdapter.setReviews(userReviews);
    }

    /**
     * The adapter starts on allReviews, which matches the All tab that onCreate selects.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        reviewAdapter = new ReviewRecyclerAdapter(getActivity(), allReviews);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(16, true, false));
        mRecyclerView.setAdapter(reviewAdapter);
    }

    /**
     * This acts only while the progress view is visible, so later calls for further batches or for
     * errors have no effect.
     */
    private void hideProgress() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans only when there are reviews and no critic list yet, so switching tabs repeatedly does
     * not rescan. A review counts as a critic review only when its publication is non-null and
     * non-empty.
     */
    private void buildCriticList() {
        if (allReviews.size() != 0 && criticReviews.size() == 0) {
            ArrayList<ReviewItem> critics = new ArrayList<>();
            for (ReviewItem item : allReviews) {
                if (item.getPublication() != null && !item.getPublication().isEmpty())
                    critics.add(item);
            }
            criticReviews = critics;
        }
    }

    /**
     * This takes only reviews whose publication is null, so a review whose publication is an empty
     * string lands in neither this list nor the critic list.
     */
    private void buildUserList() {
        if (allReviews.size() != 0 && userReviews.size() == 0) {
            ArrayList<ReviewItem> users = new ArrayList<>();
            for (ReviewItem item : allReviews) {
                if (item.getPublication() == null)
                    users.add(item);
            }
            userReviews = users;
        }
    }

    /**
     * Rebuilt from the whole of allReviews each time, so its order and size follow the critic
     * numbering in openReviewSite.
     */
    private void buildReviewUris() {
        ArrayList<String> reviewUris = new ArrayList<>();
        for (ReviewItem reviewItem : allReviews) {
            if (reviewItem.getPublication() != null)
                reviewUris.add(reviewItem.getUri());
        }
        this.reviewUris = reviewUris;

    }


    public void showReviewUpdateToast() {
        Toast.makeText(getContext(), "Your review will be updated soon", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the movie's reviews again from the start, so a newly saved rating shows up. The list
     * goes back to the All tab; the critic and user lists are rebuilt from the new reviews.
     */
    public void refreshReviews() {
        // The derived lists must be cleared as well, because their builders skip all work while
        // they are non-empty.
        allReviews.clear();
        criticReviews.clear();
        userReviews.clear();
        // Points the adapter back at allReviews and resets the tab colours and flags before the
        // new load starts.
        OnClickAll();
        // The ErrorResult handler accepts only this tag, whereas the ReviewsLoaded handler
        // compares its tag with the movie slug.
        reviewRepository.loadReviewsFor(movieSlug, "ReviewsFragment");
    }

    /**
     * onCreate also calls this with the current hint after injection, because a hint that arrives
     * while analytics is still null is skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !analyticsSent && analytics != null) {
            analytics.trackScreen(getActivity(), "ReviewsFragment");
            analyticsSent = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come first, because the setUserVisibleHint call below and onCreateView
        // both use the injected fields.
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        setUserVisibleHint(getUserVisibleHint());

        // The movie argument takes priority over the activity intent. Inside ReviewsActivity only
        // the slug and, optionally, a preloaded review list are known, so movie stays null. In
        // that case the activity must implement OnBackListener, otherwise the cast throws.
        if (getArguments() != null && getArguments().containsKey("ARGUMENT_MOVIE")) {
            movie = getArguments().getParcelable("ARGUMENT_MOVIE");
            movieSlug = movie.getSlug();
        } else if (getActivity() instanceof ReviewsActivity) {
            movieSlug = getActivity().getIntent().getStringExtra("slug");
            if (getActivity().getIntent().hasExtra("reviews_list"))
                allReviews = (ArrayList<ReviewItem>) getActivity().getIntent().getSerializableExtra("reviews_list");
            backListener = (OnBackListener) getActivity();
        }
        allTabSelected = true;
        criticsTabSelected = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.frag_rev_view, container, false);
        ButterKnife.bind(this, v);
        scrollView.smoothScrollTo(0, 0);

        // A plain dialog exists from here on, so refreshRatingDialog has an instance to check even
        // before the rate button is pressed.
        ratingDialog = new RatingDialog(getActivity());

        if (movie != null) {
            bindMovieHeader();
            imgBack.setVisibility(View.GONE);
            // showInstructionOnce returns true when the overlay was already seen on an earlier
            // visit, and the overlay is then hidden. On the first visit it stays visible until it
            // is touched.
            if (showInstructionOnce()) {
                mLayoutInstrution.setVisibility(View.INVISIBLE);
            }
            penRating.setVisibility(View.VISIBLE);
        }

        // This has to follow ButterKnife.bind, because it uses mRecyclerView.
        setupRecyclerView();
        return v;
    }

    private ReviewsFragment.OnBackListener backListener;

    /**
     * backListener is set only inside ReviewsActivity, where no movie argument is passed and the
     * back icon therefore stays visible.
     */
    @OnClick(R.id.img_back)
    public void OnClickBack() {
        backListener.onBackClicked();
    }

    public void bindMovieHeader() {
        header.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(getActivity(), imgCover, movie.getPoster());
        txtTitle.setText(movie.getTitle());
        txtRating.setText(movie.getRating());
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so events posted while it
        // is paused do not reach it.
        EventBus.getDefault().register(this);

        // A load starts only when no reviews are held yet. Otherwise the held reviews, whether
        // from the intent or an earlier load, are shown again.
        if (allReviews.size() == 0 && movieSlug != null) {
            reviewRepository.loadReviewsFor(movieSlug, "ReviewsFragment");
        } else {
            reviewAdapter.notifyDataSetChanged();
            hideProgress();
        }

        refreshRatingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private boolean showInstructionOnce() {
        boolean isShown = prefs.getFlag("pen_rating");

        if (!isShown) {
            //First time in reviews screen so show instructions
            prefs.saveBoolean("pen_rating", true);
            mLayoutInstrution.setVisibility(View.VISIBLE);
            mLayoutInstrution.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mLayoutInstrution.setVisibility(View.INVISIBLE);
                    // Returning false leaves the touch unconsumed, so it still reaches the views
                    // underneath.
                    return false;
                }
            });
        }
        return isShown;
    }

    public interface OnBackListener {
        void onBackClicked();
    }

    @Subscribe
    public void onMessageEvent(ReviewsLoaded result) {
        // result.tag must be non-null. Comparing it with the slug ignores review loads for other
        // movies.
        if (result.tag.equalsIgnoreCase(movieSlug)) {
            addReviews(result.getReviews());
        }
    }

    @Subscribe
    public void onMessageEvent(ErrorResult result) {
        // This only hides the progress view. The list stays as it was, which is empty when the
        // first load fails.
        if ("ReviewsFragment".equalsIgnoreCase(result.getTag())) {
            DebugLog.logWarning("ReviewsFragment", result.getMessage());
            DebugLog.logWarning("ReviewsFragment", result.getCode());
            hideProgress();
        }
    }
}
