/*
 * Shows one movie's detail screen and keeps follow and rating controls in step with the signed-in
 * user. onCreate reads the slug, optional parcel, cover bytes and image URL from the intent and
 * picks one of three layouts. It binds views, builds the four lists and asks movieActionService to
 * load the movie. The loaded detail arrives as an EventBus event between onStart and onStop, and
 * bindMovieDetail copies it into the shared lists that the adapters display. Follow and rating
 * state come back through the UserIgView and RatingView callbacks. The visibility of mTextFollow
 * records whether the user is following, and handleFollowResult reads it back.
 */
package com.sydetia;

import android.animation.TimeInterpolator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sydetia.adapter.CastRecyclerAdapter;
import com.sydetia.adapter.ReviewRecyclerAdapter;
import com.sydetia.adapter.SuggestMoviesAdapter;
import com.sydetia.callback.ResultCallback;
import com.sydetia.customview.CustomFontTextView;
import com.sydetia.customview.LoadingDialog;
import com.sydetia.customview.RatingDialog;
import com.sydetia.customview.SpacingItemDecoration;
import com.sydetia.language.Language;
import com.sydetia.util.BitmapBlur;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import in.sydetia.b.a.ActionLabels;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.MovieDetailLoaded;
import in.sydetia.c.PersonFilmographyLoaded;
import in.sydetia.presenter.DetailLoader;
import in.sydetia.presenter.UserIgPresenter;
import in.sydetia.model.Album;
import in.sydetia.model.Credit;
import in.sydetia.model.Movie;
import in.sydetia.model.MovieFullDetail;
import in.sydetia.model.NewsItem;
import in.sydetia.model.OAuthUser;
import in.sydetia.model.PersonFilmography;
import in.sydetia.model.ReviewItem;
import in.sydetia.model.Video;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives review taps from ReviewRecyclerAdapter, rating-saved callbacks from RatingDialog,
 * person picks through ResultCallback, follow results from UserIgPresenter and rating results from
 * DetailLoader.
 */
public class MovieDetailPageActivity extends DetailActivity implements ReviewRecyclerAdapter.ItemClickListener
        , RatingDialog.RatingListener, ResultCallback, UserIgPresenter.UserIgView, DetailLoader.RatingView {

    private static final TimeInterpolator interpolator = new DecelerateInterpolator();
    static float scale = 1f;

    @BindView(R.id.movie_overview_scroll_container)
    public ScrollView scrollView;

    @BindView(R.id.img_blur_bg)
    public ImageView mBlurBg;

    @BindView(R.id.img_dot_bg)
    public ImageView mDotBg;

    @BindView(R.id.rv_cast)
    public RecyclerView mCastRv;

    @BindView(R.id.rv_crew)
    public RecyclerView mCrewRv;

    @BindView(R.id.img_cover_photo)
    public ImageView mImagePhoto;

    @BindView(R.id.img_cover_video)
    public ImageView mImageVideo;

    @BindView(R.id.txt_mov_title)
    public TextView mTextTitle;

    @BindView(R.id.txt_mov_lang)
    public TextView mTextLanguage;

    @BindView(R.id.txt_mov_dur)
    public TextView mTextDuration;

    @BindView(R.id.txt_mov_rating)
    public TextView mTextMovieRating;

    @BindView(R.id.text_desc_synopsis)
    public TextView mTxtSynopsis;

    @BindView(R.id.txt_full_desc)
    public TextView mTxtFullSynopsis;

    @BindView(R.id.txt_view_more)
    public TextView mTxtViewMore;

    @BindView(R.id.txt_vid_count)
    public TextView mTxtVideosCount;

    @BindView(R.id.txt_img_count)
    public TextView mTxtPhotosCount;

    @BindView(R.id.txt_follow_count)
    public TextView mTxtFollowCount;

    @BindView(R.id.text_title_synopsis)
    public TextView mTextTitleSynopsis;

    @BindView(R.id.text_title_cast)
    public TextView mTextTitleCast;

    @BindView(R.id.text_title_crew)
    public TextView mTextTitleCrew;

    @BindView(R.id.txt_mov_year)
    public TextView mTextReleaseDate;

    @BindView(R.id.txt_follow_mov)
    public TextView mTextFollow;

    @BindView(R.id.ll_unfollow)
    public LinearLayout llUnfollow;

    @BindView(R.id.txt_unfollow_mov)
    public TextView mTxtUnfollow;

    @BindView(R.id.txt_watch_trailer)
    public TextView mTxtWatchTrailer;

    @BindView(R.id.txt_title_like)
    public TextView mTxtTitleLike;

    @BindView(R.id.ll_suggested_movies)
    public LinearLayout llSuggestedMovies;

    @BindView(R.id.text_tit_rev)
    public TextView mTxtTitleRev;

    @BindView(R.id.txt_view_all_rev)
    public TextView mTxtViewAllRev;

    @BindView(R.id.txt_user_rating)
    public TextView mTxtUserRating;

    @BindView(R.id.img_rating_star)
    ImageView imgRatingStar;

    @BindView(R.id.recycler_view_rev)
    public RecyclerView mRevRecyclerView;

    @BindView(R.id.rv_sug_movies)
    public RecyclerView mMovRecyclerView;

    @BindView(R.id.card_view_photos)
    public CardView mCardViewPhotos;

    @BindView(R.id.img_mov_cover_bitmap)
    public ImageView mImageView;

    @BindView(R.id.card_view_videos)
    public CardView mCardViewVideos;

    @BindView(R.id.card_view_rate)
    public LinearLayout cardViewRate;
    private ColorDrawable whiteDrawable;
    @BindView(R.id.bottom_view)
    View bottomView;

    /**
     * None of the service fields here or below (movieActionService, followService, userSession,
     * analytics, eventBus) is ever assigned in this class. They must be filled by the injection
     * call at the top of onCreate before their first use.
     */
    DetailLoader movieActionService;

    UserIgPresenter followService;

    @BindView(R.id.rl_mov_info)
    RelativeLayout rlInfo;

    @BindView(R.id.img_mov_cover_bitmap_dup)
    ImageView imgCoverDup;

    @BindView(R.id.top_level_layout)
    CoordinatorLayout mTopLevelLayout;

    @BindView(R.id.frm_rating)
    FrameLayout frmRating;

    @BindView(R.id.frm_view_trailer)
    public FrameLayout mWatchTrailer;

    OAuthTokenStore userSession;

    EventTracker analytics;

    EventBus eventBus;
    /**
     * Decoded from the intent's extra_bitmap bytes. It is only set when that extra is present.
     */
    private Bitmap coverBitmap;
    private BitmapDrawable coverDrawable;

    private CastRecyclerAdapter castAdapter;
    private CastRecyclerAdapter crewAdapter;
    private SuggestMoviesAdapter suggestedAdapter;
    /**
     * These lists are handed by reference to the adapters in the setup methods. bindMovieDetail
     * therefore appends to them and notifies, and replacing a list object would leave its adapter
     * showing the old one.
     */
    private List<Credit> castList = new ArrayList<>();
    private List<Credit> crewList = new ArrayList<>();
    private List<Video> videoList = new ArrayList<>();
    private List<Album> photoAlbums = new ArrayList<>();
    private List<NewsItem> newsItems = new ArrayList<>();

    private ArrayList<ReviewItem> reviewItems = new ArrayList<>();
    /**
     * The review adapter's backing list. It holds pickFeaturedReviews' result, at most two items,
     * while reviewItems keeps every review for the full reviews screen.
     */
    private ArrayList<ReviewItem> featuredReviews = new ArrayList<>();

    private ArrayList<PersonFilmography> suggestedMovies = new ArrayList<>();
    /**
     * Taken from the intent in onCreate. getSlug falls back to summaryMovie's slug when it is
     * null.
     */
    private String slug;
    private String imageUrl;

    /**
     * summaryMovie comes from the loaded full detail. movie is the optional parcel from the intent
     * and only fills the header early.
     */
    private Movie summaryMovie;
    private Movie movie;
    private Video trailer;

    private ReviewRecyclerAdapter reviewAdapter;
    private LinearLayoutManager reviewLayoutManager;
    private LinearLayoutManager suggestedLayoutManager;
    private String title;
    /**
     * Kept as the raw string. showRatingDialog blocks only on "false", while refreshUserRating
     * acts only on "true", both ignoring case. Null or any other value allows the dialog but skips
     * the rating refresh.
     */
    private String isReleased;
    private LoadingDialog loadingDialog;
    /**
     * Set by onClickFollow and cleared by showFollowedState. It separates a follow the user just
     * made, which gets a toast and loads filmography, from a follow state merely reported by
     * updateFollowState.
     */
    private boolean followRequested;
    private RatingDialog ratingDialog;

    /**
     * Zero means not rated. showRating sets it only for a nonzero score, and refreshUserRating
     * resets it to 0 for a signed-out user.
     */
    private int userRating;

    /**
     * INVISIBLE rather than GONE, so the follow text keeps its space in the layout.
     */
    private void hideFollowButton() {
        if (mTextFollow.getVisibility() == View.VISIBLE) {
            mTextFollow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the screen in the not-following state: it hides the unfollow row and makes mTextFollow
     * visible. handleFollowResult later reads that visibility to tell which action completed.
     */
    private void showUnfollowButton() {
        if (llUnfollow.getVisibility() == View.VISIBLE) {
            llUnfollow.setVisibility(View.INVISIBLE);
        }

        mTextFollow.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the following state. It also runs after a refresh of existing state, but the toast and
     * the filmography load happen only when followRequested marks a tap by this user.
     */
    private void showFollowedState() {
        hideFollowButton();
        llUnfollow.setVisibility(View.VISIBLE);

        if (followRequested) {
            String movieTitle = summaryMovie != null ? summaryMovie.getTitle() : "";
            Toast.makeText(this, "You are now added on the list to receive all the latest info on " + movieTitle, Toast.LENGTH_SHORT).show();
            followRequested = false;

            // The result comes back as a PersonFilmographyLoaded event, which reveals and fills
            // the suggested movies list.
            movieActionService.loadFilmography(slug, "MovieDetailPageActivity");
        }
    }

    private void showUnfollowDialog() {

        // 0 is passed through as CustomFontTextView's second constructor argument. The bottom
        // padding is 0 because the dialog buttons follow directly.
        CustomFontTextView message = new CustomFontTextView(this, 0);
        message.setPadding(50, 50, 50, 0);
        message.setTextSize(18);
        message.setTextColor(ContextCompat.getColor(this, R.color.text_color));

        String movieTitle = summaryMovie != null ? summaryMovie.getTitle() : "";
        // The title is the first argument to MessageFormat over the dialog text resource. It falls
        // back to an empty string before the detail has loaded.
        message.setText(MessageFormat.format(getString(R.string.dlg_unfol_txt), movieTitle));

        // Only the positive button acts. It shows a non-cancelable progress dialog and sends
        // "-follow", and onUserIgSuccess or onUserIgError later dismisses that dialog.
        new AlertDialog.Builder(this).setView(message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        followService.sendUserAction(MovieDetailPageActivity.this, "movie", getSlug(), "-follow");
                        analytics.trackView(MovieDetailPageActivity.this, ActionLabels.labelFor("-follow"),  getSlug(), "click");
                    }
                }

        ).setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Opens the rating dialog only for a movie not marked "false" that the user has not rated
     * (userRating 0). Otherwise it shows a toast explaining why not.
     */
    private void showRatingDialog() {

        OAuthUser user = userSession.getOauthUser();

        if (!"false".equalsIgnoreCase(isReleased)) {

            if (userRating == 0) {

                if (user != null) {
                    String userName = user.userName;
                    ratingDialog = new RatingDialog(this, slug, title, userName);
                    ratingDialog.show();
                } else {
                    ratingDialog = new RatingDialog(this, slug, title, "");
                    ratingDialog.show();
                    Intent intent = new Intent(this, LoginScreenActivity.class);
                    intent.putExtra("referrer", "rating");
                    startActivity(intent);
                }

            } else {
                Toast.makeText(getApplicationContext(), "You have already rated this movie", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Not Released", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The measured height of rlInfo is not known until layout has run, so the resize is deferred
     * to the next global layout.
     */
    private void resizeBackgroundToInfo() {
        rlInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so each call resizes once rather than on
                // every later layout pass.
                rlInfo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = rlInfo.getMeasuredHeight();
                // Both background images get the info block's height at full width. The blurred
                // cover and dot overlay then cover exactly that area.
                mBlurBg.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, height));
                mDotBg.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, height));
            }
        });
    }

    /**
     * Called from onCreate only when extra_bitmap is present. It shows the passed cover at once
     * and blurs it, before any network load.
     */
    private void loadCoverFromIntent() {
        byte[] byteArray = getIntent().getByteArrayExtra("extra_bitmap");
        coverBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        coverDrawable = new BitmapDrawable(getResources(), coverBitmap);

        mTextTitle.setText(movie.getTitle());

        // imgCoverDup is an optional binding and is null in layouts without that view.
        if (imgCoverDup != null) {
            imgCoverDup.setImageDrawable(coverDrawable);
        }

        // Setting mImageView's drawable here also makes bindDetailViews skip its Glide poster
        // load, since that load runs only when mImageView has no drawable.
        resizeBackgroundToInfo();
        mImageView.setImageDrawable(coverDrawable);
        applyBlurBackground(coverBitmap);
    }

    /**
     * Reveals the read-more control only when the short synopsis was truncated, and copies the
     * full text into mTxtFullSynopsis for the toggle. If the text view has not been laid out yet,
     * getLayout is null and nothing changes.
     */
    private void showReadMoreIfEllipsized(TextView textView) {

        if (textView.getLayout() != null) {
            Layout layout = textView.getLayout();
            int lines = layout.getLineCount();

            if (lines > 0) {
                // Ellipsis on the last visible line means text was cut off, for example a synopsis
                // trimmed to fit its line limit.
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    mTxtFullSynopsis.setText(summaryMovie.getSynopsis());
                    mTxtViewMore.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    /**
     * Appends the loaded detail to the shared lists instead of replacing them, then fills the
     * views. The adapters need the same list objects.
     */
    private void bindMovieDetail(MovieFullDetail movieDetail) {
        summaryMovie = movieDetail.summary;
        castList.addAll(movieDetail.credits.cast);
        crewList.addAll(movieDetail.credits.crew);
        videoList.addAll(movieDetail.videos);
        photoAlbums.addAll(movieDetail.albums);
        newsItems.addAll(movieDetail.news);
        reviewItems.addAll(movieDetail.reviews);
        trailer = movieDetail.summary.trailer;

        // With no trailer the watch-trailer frame is removed from layout; the click listener set
        // later also checks for null.
        if (trailer == null) {
            mWatchTrailer.setVisibility(View.GONE);
        }

        bindDetailViews();
    }

    private void setFollowerCount(int followerCount) {
        // Produces, for example, "120 " followed by the followers string resource.
        mTxtFollowCount.setText(followerCount + " " + getResources().getString(R.string.title_activity_movie_detail_page_followers));
    }


    /**
     * Applies a black foreground span over the whole title, so the action bar title shows in
     * black. A null title leaves the action bar unchanged.
     */
    private void applyTitleSpan(String title) {
        if (title != null) {
            Spannable wordtoSpan = new SpannableString(title);
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getSupportActionBar().setTitle(wordtoSpan);
        }
    }


    /**
     * Rounds to the nearest whole score: "7.5" gives 8 and "7.4" gives 7. Null, empty or
     * non-numeric input throws inside the try and yields 0, which callers treat as not rated.
     */
    private int parseRating(String ratingStr) {

        int ratingValue = 0;

        try {
            ratingValue = Math.round(Float.parseFloat(ratingStr));
        } catch (Exception ex) {
            // an unparsable rating counts as not rated
        }

        return ratingValue;
    }

    // 1 when the dimensions in the string describe a portrait image, else 0
    private int isPortraitImage(String imageUrl) {

        // Only the first two parsed values are used, as width then height. For 400 by 600 the
        // result is 1 (portrait). 600 by 400, or either value 0, gives 0.
        if (imageUrl != null) {
            int[] dimensions = NewsItem.parseDimensions(imageUrl);
            int width = dimensions[0];
            int height = dimensions[1];

            if (height != 0 && width != 0) {
                if (height > width) {
                    return 1;
                } else {
                    return 0;
                }
            }

        }

        return 0;
    }

    /**
     * Fills the header from the intent's movie parcel. onResume calls it only while both title and
     * duration are still empty.
     */
    private void bindMovieHeader() {

        if (movie != null) {
            slug = movie.getSlug();
            title = movie.getTitle();
            mTextTitle.setText(title);
            applyTitleSpan(title);
            mTextLanguage.setText(Language.nameForCode(movie.getLanguage()));
            mTextMovieRating.setText(movie.getRating());
        }
    }

    /**
     * Fills every section from summaryMovie and the shared lists. It assumes bindMovieDetail has
     * set summaryMovie and the setup methods have created the adapters.
     */
    private void bindDetailViews() {

        // An image_url passed in the intent takes priority over the summary's poster.
        String poster = imageUrl != null ? imageUrl : summaryMovie.getPoster();

        // Skipped when the intent already supplied a cover. Otherwise the poster loads as a bitmap
        // so it can be both shown and blurred.
        if(mImageView.getDrawable()==null) {
            resizeBackgroundToInfo();
            Glide.with(this).load(poster).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                    mImageView.setImageBitmap(loadedImage);
                    applyBlurBackground(loadedImage);
                }

            });
        }

        mTextTitle.setText(summaryMovie.getTitle());

        mTextLanguage.setText(Language.nameForCode(summaryMovie.getLanguage()));
        applyTitleSpan(summaryMovie.getTitle());
        mTextMovieRating.setText(summaryMovie.getRating());
        mTxtSynopsis.setText(summaryMovie.getSynopsis());
        showReadMoreIfEllipsized(mTxtSynopsis);
        mTextReleaseDate.setText(summaryMovie.getReleaseDate());
        mTextDuration.setText(summaryMovie.getRunningLength());
        isReleased = summaryMovie.getIsReleased();
        refreshUserRating();

        // With three albums this reads "Photos (3)", assuming that resource text. The first
        // album's cover becomes the card image, and an empty list shows the not-available text
        // instead.
        if (!(photoAlbums.size() == 0)) {
            String photosCount = getResources().getString(R.string.txt_activity_photos) + " (" + String.valueOf(photoAlbums.size()) + ")";
            mTxtPhotosCount.setText(photosCount);
            ImageLoader.loadImage(this, mImagePhoto, photoAlbums.get(0).getCover());
        } else {
            mTxtPhotosCount.setText(getResources().getString(R.string.txt_not_available));
        }

        if (!(videoList.size() == 0)) {
            String videosCount = getResources().getString(R.string.txt_activity_videos) + " (" + String.valueOf(videoList.size()) + ")";
            mTxtVideosCount.setText(videosCount);

            ImageLoader.loadImage(this, mImageVideo, videoList.get(0).getCover());
        } else {
            mTxtVideosCount.setText(getResources().getString(R.string.txt_not_available));
        }

        // The cast list already holds the new items, so only the adapter needs notifying. With no
        // cast the section title changes to the not-available string.
        if (!(castList.size() == 0)) {
            refreshCastList();
        } else {
            mTextTitleCast.setText(R.string.cast_na);
        }

        if (!(crewList.size() == 0)) {
            refreshCrewList();
        } else {
            mTextTitleCrew.setText(R.string.crew_na);
        }

        if (!(reviewItems.size() == 0)) {
            // Appends the chosen reviews to the adapter's backing list, which was created once in
            // setupReviewList.
            featuredReviews.addAll(pickFeaturedReviews());
            reviewAdapter.notifyDataSetChanged();
        } else {
            mTxtViewAllRev.setText(R.string.reviews_na);
        }


        // Set on each bind, replacing any earlier listener. It does nothing when no trailer was
        // loaded.
        mWatchTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trailer != null) {
                    Intent intent = new Intent(MovieDetailPageActivity.this, VideoPlayActivity.class);
                    intent.putExtra("uri", trailer.getUri());
                    startActivity(intent);
                }

            }
        });

    }


    /**
     * The cast and crew lists differ only in the third adapter argument and their item spacing (16
     * versus 10). Both scroll horizontally and keep a fixed size.
     */
    private void setupCastList() {
        castAdapter = new CastRecyclerAdapter(this, castList, false);
        mCastRv.addItemDecoration(new SpacingItemDecoration(16, false));
        mCastRv.setAdapter(castAdapter);
        mCastRv.setHasFixedSize(true);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCastRv.setLayoutManager(horizontalLayoutManager);
    }

    private void setupCrewList() {
        crewAdapter = new CastRecyclerAdapter(this, crewList, true);
        mCrewRv.addItemDecoration(new SpacingItemDecoration(10, false));
        mCrewRv.setAdapter(crewAdapter);
        mCrewRv.setHasFixedSize(true);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCrewRv.setLayoutManager(horizontalLayoutManager);

    }

    private void refreshCastList() {
        castAdapter.notifyDataSetChanged();
    }

    private void refreshCrewList() {
        crewAdapter.notifyDataSetChanged();
    }

    private void setupReviewList() {
        reviewLayoutManager = new LinearLayoutManager(this);
        // The adapter wraps featuredReviews, not reviewItems, so it shows at most the two picked
        // reviews.
        reviewAdapter = new ReviewRecyclerAdapter(this, featuredReviews);
        reviewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRevRecyclerView.setLayoutManager(reviewLayoutManager);
        mRevRecyclerView.addItemDecoration(new SpacingItemDecoration(16, true, false));
        mRevRecyclerView.setAdapter(reviewAdapter);

    }

    /**
     * The suggested section starts GONE. The PersonFilmographyLoaded handler shows it once
     * filmography arrives.
     */
    private void setupSuggestedList() {

        suggestedLayoutManager = new LinearLayoutManager(this);
        suggestedAdapter = new SuggestMoviesAdapter(this, suggestedMovies);
        suggestedLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        llSuggestedMovies.setVisibility(View.GONE);
        mMovRecyclerView.setLayoutManager(suggestedLayoutManager);
        mMovRecyclerView.addItemDecoration(new SpacingItemDecoration(8, false, false));
        mMovRecyclerView.setAdapter(suggestedAdapter);

    }

    /**
     * Only featured reviews that have a publication add a URI, kept in featured order. onItemClick
     * passes the index of the tapped review's URI in this list.
     */
    private ArrayList<String> getReviewUris() {

        ArrayList<String> linkList = new ArrayList<String>();

        // Reviews without a publication are left out. Positions here can differ from positions in
        // featuredReviews, which is why onItemClick maps the tapped item by URI.
        for (ReviewItem reviewItem : featuredReviews) {

            if (reviewItem.getPublication() != null) {
                linkList.add(reviewItem.getUri());
            }
        }
        return linkList;
    }

    // At most two reviews: one of each kind when both exist, else the first two of the one kind
    private ArrayList<ReviewItem> pickFeaturedReviews() {

        ArrayList<ReviewItem> featured = new ArrayList<ReviewItem>();
        ArrayList<ReviewItem> reviewsWithPub = new ArrayList<ReviewItem>();

        for (ReviewItem reviewItem : reviewItems) {
            if (reviewItem.getPublication() != null) {
                reviewsWithPub.add(reviewItem);
            }
        }

        ArrayList<ReviewItem> reviewsWithOutPub = new ArrayList<ReviewItem>();

        for (ReviewItem reviewItem : reviewItems) {
            if (reviewItem.getPublication() == null) {
                reviewsWithOutPub.add(reviewItem);
            }
        }

        // With reviews A (with publication), B (without) and C (with), the result is [B, A]. If
        // only A and C exist, it is [A, C]. An empty reviewItems gives an empty list.
        if (!(reviewsWithPub.size() == 0) && (!(reviewsWithOutPub.size() == 0))) {
            featured.add(0, reviewsWithOutPub.get(0));
            featured.add(1, reviewsWithPub.get(0));
        } else if (reviewsWithOutPub.size() == 0 && (!(reviewsWithPub.size() == 0))) {
            featured.add(0, reviewsWithPub.get(0));

            if (reviewsWithPub.size() >= 2) {
                featured.add(1, reviewsWithPub.get(1));
            }

        } else if ((!(reviewsWithOutPub.size() == 0)) && reviewsWithPub.size() == 0) {
            featured.add(0, reviewsWithOutPub.get(0));

            if (reviewsWithOutPub.size() >= 2) {
                featured.add(1, reviewsWithOutPub.get(1));
            }
        }

        return featured;
    }

    /**
     * Non-cancelable, so it stays up until dismissProgressDialog runs from a follow result. Each
     * call creates a new dialog and keeps only the latest in loadingDialog.
     */
    private void showProgressDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Signed in: hides follow until loadEntityInfo reports the real state through
     * updateFollowState. Signed out: shows the follow text, fetching entity info (the follower
     * count) only while the count text is still empty.
     */
    private void refreshFollowState() {

        if (userSession.getOauthUser() != null) {
            hideFollowButton();
            followService.loadEntityInfo(getSlug(), this, "movie");

        } else {

            if (mTxtFollowCount.getText().toString().isEmpty()) {
                followService.loadEntityInfo(getSlug(), this, "movie");
            }

            showUnfollowButton();
            showFollowButton();

        }
    }

    private void showFollowButton() {
        if(mTextFollow.getVisibility()==View.INVISIBLE){
            mTextFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no id in the annotation, the tap wiring comes from the view binder, which calls this
     * for card_view_photos. The List field holds an ArrayList, so the cast holds.
     */
    @OnClick
    public void OnCardClickPhotos() {
        Intent intentPhotos = new Intent(this, AlbumsActivity.class);
        intentPhotos.putExtra("album_photos_list", (ArrayList<Album>) photoAlbums);
        startActivity(intentPhotos);

        analytics.trackSelection(this, "MovieDetailPageActivity", "AlbumList", "click", "id", getSlug());
    }

    @OnClick
    public void OnCardClickVideos() {
        Intent intentVideos = new Intent(this, VideosActivity.class);
        intentVideos.putExtra("videos_list", (ArrayList<Video>) videoList);
        startActivity(intentVideos);

        analytics.trackSelection(this, "MovieDetailPageActivity", "VideoList", "click", "id", getSlug());
    }

    @OnClick
    public void OnClickCardRate() {
        showRatingDialog();
    }

    @OnClick
    public void OnClickReviews() {
        // Does nothing when no reviews have loaded, so a tap then also records no analytics.
        if (!(reviewItems.size() == 0)) {
            try {
                Intent intentReviews = new Intent(this, ReviewsActivity.class);
                intentReviews.putExtra("slug", getSlug());
                intentReviews.putExtra("reviews_list", reviewItems);
                startActivity(intentReviews);
            } catch (SecurityException ex) {
                Intent intentReviews = new Intent(this, ReviewsActivity.class);
                intentReviews.putExtra("slug", getSlug());
                startActivity(intentReviews);
            }

            analytics.trackSelection(this, "MovieDetailPageActivity", "ReviewsList", "click", "id", getSlug());
        }
    }

    @OnClick
    public void OnTxtMoreButtonClick() {
        // The current label decides the direction. Read more swaps to the full synopsis and read
        // less swaps back, both compared ignoring case. Any other label leaves everything as is.
        if (mTxtViewMore.getText().toString().equalsIgnoreCase(getResources().getString(R.string.title_text_read_more))) {
            mTxtSynopsis.setVisibility(View.GONE);
            mTxtFullSynopsis.setVisibility(View.VISIBLE);
            mTxtViewMore.setText(getResources().getString(R.string.title_text_read_less));
        } else {
            if (mTxtViewMore.getText().toString().equalsIgnoreCase(getResources().getString(R.string.title_text_read_less))) {
                mTxtFullSynopsis.setVisibility(View.GONE);
                mTxtSynopsis.setVisibility(View.VISIBLE);
                mTxtViewMore.setText(getResources().getString(R.string.title_text_read_more));
            }
        }
    }


    /**
     * curIndex is a position in featuredReviews. It is converted to the index of that review's URI
     * within getReviewUris' list, and that list is passed along for paging.
     */
    @Override
    public void onItemClick(int curIndex) {
        Intent intentReview = new Intent(this, ReviewSiteActivity.class);
        ArrayList<String> links = getReviewUris();
        intentReview.putExtra("cur_index", links.indexOf(featuredReviews.get(curIndex).getUri()));
        intentReview.putStringArrayListExtra("reviews", links);
        startActivity(intentReview);
    }


    /**
     * Draws a blurred copy of the cover behind the info block. If BitmapBlur returns null the
     * current background stays.
     */
    public void applyBlurBackground(Bitmap originalBitmap) {

        Bitmap blurBitmap = BitmapBlur.blur(originalBitmap, 20, false);
        BitmapDrawable blurBgDrawable = null;

        if (blurBitmap != null) {
            blurBgDrawable = new BitmapDrawable(getResources(), blurBitmap);

            // setBackground exists only from API 16 (Jelly Bean), so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mBlurBg.setBackgroundDrawable(blurBgDrawable);
            } else {
                mBlurBg.setBackground(blurBgDrawable);
            }
        }
    }


    public void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public void updateFollowState(boolean isFollowing, int followerCount, String entityType) {
        // Called by followService with the server's follow state. The follower count is updated in
        // either case.
        if (isFollowing) {
            showFollowedState();
        } else {
            showUnfollowButton();
        }
        setFollowerCount(followerCount);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Opens the person screen for the chosen cast or crew slug.
     */
    @Override
    public void onResult(String slug) {
        Intent intent = new Intent(this, PersonActivity.class);
        intent.putExtra("slug", slug);
        startActivity(intent);
    }

    @Override
    public void showRating(String rating) {
        // Only a nonzero rounded score changes the card. For "8.6", userRating becomes 9 and the
        // text ends in "9/10", with white text and star on a black background.
        int userScore = parseRating(rating);

        if (userScore != 0) {
            userRating = userScore;
            mTxtUserRating.setText(getResources().getString(R.string.your_rating) + userScore + "/10");
            mTxtUserRating.setTextColor(ContextCompat.getColor(this, R.color.col_white));
            imgRatingStar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.white_star));
            cardViewRate.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.corner_black_bg));
        }
    }


    /**
     * Passing 0 for both animations makes this screen close without a transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Prefers the intent slug. It returns null only when no slug was passed and the detail has not
     * loaded.
     */
    public String getSlug() {

        if (slug != null) {
            return slug;
        } else {
            return summaryMovie == null ? null : summaryMovie.getSlug();
        }
    }

    /**
     * Completes a pending follow or unfollow.
     */
    @Override
    public void onUserIgSuccess() {
        handleFollowResult();
    }

    @Override
    public void onUserIgError() {
        dismissProgressDialog();
    }

    /**
     * Infers which action finished from mTextFollow. If it is still visible the user was not
     * following, so a follow just succeeded; otherwise an unfollow did.
     */
    public void handleFollowResult() {
        dismissProgressDialog();

        String label = "";

        if (mTextFollow.getVisibility() == View.VISIBLE) {
            showFollowedState();
            label = ActionLabels.labelFor("follow");
        } else {
            showUnfollowButton();
            label = ActionLabels.labelFor("-follow");
        }

        analytics.trackView(this, label,  getSlug(), "success");
    }

    /**
     * Reloads the rating from the server, so the card shows the saved score through showRating.
     */
    @Override
    public void onRatingSaved() {
        refreshUserRating();
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs only for a movie marked "true". Signed in, it requests the rating asynchronously and
     * showRating applies it. Signed out, it resets the card to the rate-this look and clears
     * userRating.
     */
    public void refreshUserRating() {
        OAuthUser user = userSession.getOauthUser();

        if ("true".equalsIgnoreCase(isReleased)) {

            if (user != null) {
                movieActionService.loadRating(getSlug(), this);
            } else {
                userRating = 0;
                mTxtUserRating.setText(getResources().getString(R.string.title_activity_movie_detail_page_rate_this));
                imgRatingStar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.black_star));
                mTxtUserRating.setTextColor(ContextCompat.getColor(this, R.color.col_black_80));
                cardViewRate.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.corner_white_bg));
            }

        }
    }

    @OnClick
    public void onClickFollow() {

        // Signed in: marks followRequested so the later success shows a toast and loads
        // filmography. Signed out: opens login with referrer "follow" instead.
        if (userSession.getOauthUser() != null) {
            followRequested = true;
            showProgressDialog();
            followService.sendUserAction(this, "movie", getSlug(), "follow");
            analytics.trackView(this, ActionLabels.labelFor("follow"),  getSlug(), "click");

        } else {
            Intent loginIntent = new Intent(this, LoginScreenActivity.class);
            loginIntent.putExtra("referrer", "follow");
            startActivity(loginIntent);
        }

    }

    @OnClick
    public void onClickUnfollow() {
        showUnfollowDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every use of the injected fields; analytics is used on the next line.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);

        analytics.trackScreen(this, "MovieDetailPageActivity");

        if (getIntent().hasExtra("movie")) {
            movie = getIntent().getParcelableExtra("movie");
        }

        boolean fromNotification = false;

        // A referrer of "notification" records the open. That choice is also passed to
        // setupDetailLayout.
        if (getIntent().hasExtra("referrer") && getIntent().getExtras().get("referrer").toString().equalsIgnoreCase("notification")) {
            analytics.trackDetailAction(this, "MovieDetailPageActivity", "Notification", "click", "Movie", "id",getIntent().getExtras().getString("slug"));
            fromNotification = true;
        }

        setSlug(getIntent().getExtras().getString("slug"));
        setImageUrl(getIntent().getExtras().getString("image_url"));

        // With a cover bitmap, a portrait image URL picks mov_detail_anim_pot and any other URL
        // picks mov_detail_anim_land. Without the bitmap, movie_detail_landscape is always used.
        if(isPortraitImage(imageUrl)==1 && getIntent().hasExtra("extra_bitmap")){
            setupDetailLayout("MovieDetailPageActivity", R.layout.mov_detail_anim_pot, fromNotification);
        } else if(isPortraitImage(imageUrl)==0 && getIntent().hasExtra("extra_bitmap")){
            setupDetailLayout("MovieDetailPageActivity", R.layout.mov_detail_anim_land, fromNotification);
        } else {
            setupDetailLayout("MovieDetailPageActivity", R.layout.movie_detail_landscape, fromNotification);
        }

        // Must follow setupDetailLayout, because the views are looked up in the layout it sets.
        ButterKnife.bind(this);

        if (getIntent().hasExtra("extra_bitmap")) {
            whiteDrawable = new ColorDrawable(Color.WHITE);
            // The cover path paints the root white before showing the passed bitmap.
            mTopLevelLayout.setBackground(whiteDrawable);
            loadCoverFromIntent();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // 125 on the 0 to 255 alpha scale, which is about half opacity. setImageAlpha exists
            // only from API 16.
            mDotBg.setAlpha(125);
        } else {
            mDotBg.setImageAlpha(125);
        }

        // The adapters must exist before the load result arrives, because bindDetailViews notifies
        // them.
        setupCastList();
        setupCrewList();
        setupReviewList();
        setupSuggestedList();

        this.movieActionService.loadMovie(slug, "MovieDetailPageActivity");
    }


    @Subscribe
    public void onMessageEvent(ErrorResult event) {

        // Errors tagged for other screens are ignored; matching errors are only logged.
        if ("MovieDetailPageActivity".equalsIgnoreCase(event.getTag())) {
            DebugLog.logWarning("MovieDetailPageActivity", event.getMessage());
            DebugLog.logWarning("MovieDetailPageActivity", event.getCode());
        }
    }

    @Subscribe
    public void onMessageEvent(MovieDetailLoaded event) {

        // Binds only an event whose tag equals this screen's slug, ignoring case, so loads for
        // other movies are skipped.
        if(slug.equalsIgnoreCase(event.tag)){
            bindMovieDetail(event.getMovie());
        }
    }


    @Subscribe
    public void onMessageEvent(PersonFilmographyLoaded event) {

        // Not filtered by tag. Each event replaces the whole suggested list and makes the section
        // visible.
        llSuggestedMovies.setVisibility(View.VISIBLE);

        if (!suggestedMovies.isEmpty()) {
            suggestedMovies.clear();
        }

        suggestedMovies.addAll(event.getFilmography());
        suggestedAdapter.notifyDataSetChanged();
    }



    @Override
    public void onResume() {
        super.onResume();

        if (this.mTextTitle.getText().length() == 0 && this.mTextDuration.getText().length() == 0) {
            bindMovieHeader();
        }

        OAuthUser user = this.userSession.getOauthUser();

        // Covers the return from the login screen opened by showRatingDialog. An open dialog is
        // rebuilt with the signed-in user's name, or closed if sign-in did not happen.
        if (ratingDialog != null && ratingDialog.isShowing()) {

            if (user != null) {
                String userName = user.userName;
                ratingDialog.dismiss();
                ratingDialog = new RatingDialog(MovieDetailPageActivity.this, slug, title, userName);
                ratingDialog.show();
            } else {
                ratingDialog.dismiss();
            }

        }

        // Runs on every resume, so a sign-in or sign-out done elsewhere updates the follow and
        // rating controls.
        this.refreshFollowState();
        this.refreshUserRating();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. The @Subscribe handlers receive events only
        // between onStart and onStop.
        eventBus.register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }
}
