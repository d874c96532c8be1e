/*
 * Shows one web series: its title, poster with a blurred backdrop, synopsis, seasons, cast, crew,
 * two reviews, and the user's rating and follow state. onCreate wires the views and adapters, then
 * asks the presenter to load the full detail; the WebseriesDetailLoaded event arrives on the
 * EventBus while the activity is started and is copied into the shared lists and views by
 * bindFullDetail. Rating and follow requests go through the injected presenters, and their answers
 * come back through the RatingView and UserIgView callbacks, which update the rate card and the
 * follow and unfollow buttons. onResume refreshes both states each time, so returning from the
 * login screen shows the signed-in view.
 */
package com.sydetia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.sydetia.adapter.SeasonAdapter;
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
import in.sydetia.SessionManager;
import com.sydetia.wam.R;

import in.sydetia.b.a.ActionLabels;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.WebseriesDetailLoaded;
import in.sydetia.presenter.UserIgPresenter;
import in.sydetia.presenter.WebseriesPresenter;
import in.sydetia.model.Credit;
import in.sydetia.model.Movie;
import in.sydetia.model.OAuthUser;
import in.sydetia.model.ReviewItem;
import in.sydetia.model.WebseriesFullDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This page shows the webseries details.
 */
public class WebseriesDetailPageActivity extends DetailActivity implements ReviewRecyclerAdapter.ItemClickListener,
        RatingDialog.RatingListener, ResultCallback, UserIgPresenter.UserIgView, WebseriesPresenter.RatingView {

    /**
     * Serves as the log tag, is passed to setupDetailLayout, and is the request tag sent to
     * loadWebseriesDetail and matched against ErrorResult events.
     */
    private String tag = "WebseriesDetailPageActivity";
    @BindView(R.id.season_list_view)
    public ListView mSeasonsListView;
    @BindView(R.id.rv_cast)
    public RecyclerView mCastRv;
    @BindView(R.id.rv_crew)
    public RecyclerView mCrewRv;
    @BindView(R.id.card_view_rate)
    public LinearLayout cardViewRate;
    @BindView(R.id.img_blur_bg)
    public ImageView mBlurBg;
    @BindView(R.id.img_dot_bg)
    public ImageView mDotBg;
    @BindView(R.id.img_mov_cover)
    public ImageView mImageCover;
    @BindView(R.id.txt_mov_title)
    public TextView mTextTitle;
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
    @BindView(R.id.txt_mov_lang)
    public TextView mTextLanguage;
    @BindView(R.id.txt_critic_count)
    public TextView mTxtCriticsRatingCount;

    @BindView(R.id.txt_user_count)
    public TextView mTxtUsersRatingCount;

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
    @BindView(R.id.frm_view_trailer)
    public FrameLayout mWatchTrailer;

    /**
     * intentMovie is the summary passed in the "movie" extra and used before the load finishes;
     * movie is replaced by the loaded summary in bindFullDetail and is null until then.
     */
    private Movie movie, intentMovie;
    private SeasonAdapter seasonAdapter;
    private ReviewRecyclerAdapter reviewAdapter;
    private LinearLayoutManager reviewLayoutManager;
    private RatingDialog ratingDialog;
    private LoadingDialog loadingDialog;
    private Context context;
    private CastRecyclerAdapter castAdapter;
    private CastRecyclerAdapter crewAdapter;

    /**
     * These lists are handed to the adapters at setup and filled later by bindFullDetail, which
     * appends to them.
     */
    private List<Credit> cast = new ArrayList<>();
    private List<Credit> crew = new ArrayList<>();
    private ArrayList<WebseriesFullDetail.Season> seasons = new ArrayList<>();
    private ArrayList<ReviewItem> reviews = new ArrayList<>();

    /**
     * releaseStatus holds the loaded movie's getIsReleased text; rating is offered only when it is
     * not "false" and the stored rating is loaded only when it is "true".
     */
    private String slug, title, releaseStatus;

    /**
     * Zero means no rating is known for this user; openRatingDialog only opens the dialog while it
     * is zero.
     */
    private int userRating;
    /**
     * Set only by onClickFollow, so the confirmation toast in showFollowAdded appears after a
     * user-started follow and not after a state refresh.
     */
    private boolean followRequested;

    @Inject
    WebseriesPresenter ratingManager;

    @Inject
    SessionManager session;

    @Inject
    UserIgPresenter followManager;

    @Inject
    EventBus eventBus;

    @Inject
    EventTracker analytics;

    /**
     * Switches the UI to the followed state by hiding the follow text and showing the unfollow
     * layout.
     */
    private void showFollowAdded() {
        mTextFollow.setVisibility(View.INVISIBLE);
        llUnfollow.setVisibility(View.VISIBLE);
        if (followRequested) {
          Toast.makeText(this, "You are now added on the list to receive all the latest info on " + (movie != null ? movie.getTitle() : ""),
                  Toast.LENGTH_SHORT).show();
            // Cleared right after the toast so later refreshes that also land here stay silent.
            followRequested = false;
        }
    }

    /**
     * Asks the user to confirm unfollowing; on yes it shows the blocking loading dialog and sends
     * the "-follow" action, whose result comes back through onUserIgSuccess or onUserIgError. The
     * no button has no listener, so it only closes the dialog.
     */
    private void showUnfollowDialog() {

        CustomFontTextView title = new CustomFontTextView(this, 0);
        title.setPadding(50, 50, 50, 0);
        title.setTextSize(18);
        title.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        String name = movie != null ? movie.getTitle() : "";
        // MessageFormat puts the series title in as argument 0 of the string resource; before the
        // load finishes the name is empty.
        title.setText(MessageFormat.format(getString(R.string.dlg_unfol_txt), name));

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCustomTitle(title)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading();
                        followManager.sendUserAction(WebseriesDetailPageActivity.this, "movie", getSlug(), "-follow");
                        analytics.trackView(WebseriesDetailPageActivity.this, ActionLabels.labelFor("-follow"), getSlug(), "click");
                    }
                }).setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Only a releaseStatus equal to "false", in any case, blocks rating; null and any other value
     * pass.
     */
    private void openRatingDialog() {
        OAuthUser user = session.getOauthUser();
        if (!"false".equalsIgnoreCase(releaseStatus)) {
            // When a user rating was loaded, userRating is non-zero and the user only gets a
            // toast.
            if (userRating == 0) {
                if (user != null) {
                    String userName = user.userName;
                    ratingDialog = new RatingDialog(this, slug, title, userName);
                    ratingDialog.show();
                } else {
                    // With no signed-in user the dialog still opens with an empty user name, and
                    // the login screen is started over it with referrer "rating".
                    ratingDialog = new RatingDialog(this, slug, title, "");
                    ratingDialog.show();
                    Intent intent = new Intent(this, LoginScreenActivity.class);
                    intent.putExtra("referrer", "rating");
                    startActivity(intent);
                }
            } else
                Toast.makeText(getApplicationContext(), "You have already rated this webseries", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Not Released", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * The adapter is created over the still empty seasons list; bindFullDetail fills it later and
     * notifies this adapter.
     */
    private void setupSeasons() {
        seasonAdapter = new SeasonAdapter(this, seasons);
        mSeasonsListView.setAdapter(seasonAdapter);

    }

    /**
     * Shows the "view more" control only when the synopsis is cut short. getLayout is null until
     * the view has been laid out, in which case nothing happens; otherwise an ellipsis on the last
     * line means truncated text, so the full synopsis is copied into the second view first.
     */
    private void showViewMoreIfTruncated(TextView textView) {
        if (textView.getLayout() != null) {
            Layout layout = textView.getLayout();
            int lines = layout.getLineCount();
            if (lines > 0) {
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    mTxtFullSynopsis.setText(movie.getSynopsis());
                    mTxtViewMore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Copies the loaded detail into the view state. Lists are appended to, not replaced, so each
     * delivered event adds its items again. Called from the WebseriesDetailLoaded subscriber.
     */
    private void bindFullDetail(WebseriesFullDetail fullDetail) {

        mTxtCriticsRatingCount.setText(fullDetail.ratings.critics.count + " Critics");
        mTxtUsersRatingCount.setText(fullDetail.ratings.users.count + " Users");

        movie = fullDetail.summary;
        cast.addAll(fullDetail.credits.cast);
        crew.addAll(fullDetail.credits.crew);
        reviews.addAll(fullDetail.reviews);
        // A series without seasons but with episodes is shown as one season built from the summary
        // and those episodes; with neither, seasons stays empty.
        if (fullDetail.seasons.size() > 0) {
            seasons.addAll(fullDetail.seasons);
        } else if (fullDetail.episodes.size() > 0) {
            seasons.add(new WebseriesFullDetail.Season(fullDetail.summary, fullDetail.episodes));
        }
        DebugLog.logWarning(tag, "seasons-" + fullDetail.seasons);
        DebugLog.logWarning(tag, "episodes-" + fullDetail.episodes);

        // After the data change the list height is fixed to its content, since the seasons list
        // sits inside a layout that needs its full height.
        if (seasonAdapter != null) {
            seasonAdapter.notifyDataSetChanged();
            setListHeightToContent(mSeasonsListView);
        }
        // Runs last because bindMovieDetails reads movie and the cast, crew and review lists
        // filled above.
        bindMovieDetails();
    }

    /**
     * Sets the ListView's height to the sum of its rows so it shows every row without scrolling;
     * returns false and changes nothing when no adapter is set. Each row is built with getView and
     * measured at up to the list's current width. Example: three rows of 100 px and a 2 px divider
     * give 300 + 2 × 2 = 304 px.
     */
    public static boolean setListHeightToContent(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return false;
        int childCount = listAdapter.getCount();
        int count = listView.getWidth();
        int size = View.MeasureSpec.makeMeasureSpec(
                count, View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view;
        for (int i = 0; i < childCount; i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(size, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        // Dividers sit between rows, so there are childCount − 1 of them; Math.max keeps an empty
        // list at zero.
        totalHeight += listView.getDividerHeight() * Math.max(0, childCount - 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }

    private void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Rounds a decimal rating to the nearest whole number and returns 0 when the text cannot be
     * parsed, including null, which Float.parseFloat rejects. Example: "7.5" becomes 8, "abc"
     * becomes 0.
     */
    private int parseRating(String rating) {
        int value = 0;
        try {
            value = Math.round(Float.parseFloat(rating));
        } catch (Exception ignored) {

        }
        return value;
    }

    /**
     * Fills the header from the intent's summary so the page has content before the full load
     * arrives; does nothing when no "movie" extra was given.
     */
    private void bindMovieBasics() {
        if (intentMovie != null) {
            slug = intentMovie.getSlug();
            title = intentMovie.getTitle();
            mTextTitle.setText(title);
            setActionBarTitle(title);
            mTextLanguage.setText(Language.nameForCode(intentMovie.getLanguage()));
            mTextMovieRating.setText(intentMovie.getRating());
        }
    }

    /**
     * Expects movie to be set, which bindFullDetail does just before calling this.
     */
    private void bindMovieDetails() {
        if (movie.getPoster() != null && !movie.getPoster().isEmpty()) {
            // Glide decodes the poster to a Bitmap so the same image can be shown on the cover and
            // passed to applyBlurBackground for the backdrop.
            Glide.with(this)
                    .load(movie.getPoster())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                glideAnimation) {
                            mImageCover.setImageBitmap(resource);
                            applyBlurBackground(resource);
                        }
                    });
        }
        mTextTitle.setText(movie.getTitle());
        setActionBarTitle(movie.getTitle());
        mTextMovieRating.setText(movie.getRating());

        ImageLoader.loadImage(this, mImageCover, movie.getPoster());
        mTxtSynopsis.setText(movie.getSynopsis());
        showViewMoreIfTruncated(mTxtSynopsis);
        mTextReleaseDate.setText(movie.getReleaseDate());
        mTextDuration.setText(movie.getRunningLength());
        // Must be stored before updateRatingView, which checks it to decide whether to load the
        // user's rating.
        releaseStatus = movie.getIsReleased();
        updateRatingView();

        if (cast.size() != 0) notifyCastChanged();
        if (crew.size() != 0) notifyCrewChanged();
        if (reviews.size() != 0) {
            // Only the first two reviews are kept; the full list is reached through
            // OnClickReviews. Example: five loaded reviews leave reviews[0] and reviews[1].
            if (reviews.size() > 2) {
                ArrayList<ReviewItem> subreviews = new ArrayList<>(reviews.subList(0, 2));
                reviews.clear();
                reviews.addAll(subreviews);
            }
            reviewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cast and crew use the same adapter class; the boolean passed to it is true for crew and
     * false for cast. Both scroll horizontally.
     */
    private void setupCastList() {

        castAdapter = new CastRecyclerAdapter(context, cast, false);
        mCastRv.addItemDecoration(new SpacingItemDecoration(16, false));
        mCastRv.setAdapter(castAdapter);
        mCastRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mCastRv.setLayoutManager(layoutManager);
    }

    private void setupCrewList() {

        crewAdapter = new CastRecyclerAdapter(context, crew, true);
        mCrewRv.addItemDecoration(new SpacingItemDecoration(10, false));
        mCrewRv.setAdapter(crewAdapter);
        mCrewRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mCrewRv.setLayoutManager(layoutManager);
    }

    private void notifyCastChanged() {
        castAdapter.notifyDataSetChanged();
    }

    private void notifyCrewChanged() {
        crewAdapter.notifyDataSetChanged();
    }

    /**
     * Reviews are stacked vertically in a list built over the reviews field.
     */
    private void setupReviews() {
        reviewLayoutManager = new LinearLayoutManager(this);
        reviewAdapter = new ReviewRecyclerAdapter(this, reviews);
        reviewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRevRecyclerView.setLayoutManager(reviewLayoutManager);
        mRevRecyclerView.addItemDecoration(new SpacingItemDecoration(16, true, false));
        mRevRecyclerView.setAdapter(reviewAdapter);
    }

    /**
     * Items without a publication are skipped, so onItemClick looks the tapped review's URL up
     * in this list rather than using its adapter position.
     */
    private ArrayList<String> getReviewUrls() {
        ArrayList<String> links = new ArrayList<>();
        for (ReviewItem item : reviews) {
            if (item.getPublication() != null) {
                links.add(item.getUri());
            }
        }
        return links;
    }

    /**
     * Creates a non-cancelable dialog that blocks input until dismissLoading runs from one of the
     * follow callbacks.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * A signed-in user's follow button stays hidden until the server's state is known; without a
     * user the button is forced visible and the unfollow layout hidden.
     */
    private void refreshFollowState() {
        if (session.getOauthUser() != null) {
            hideFollowButton();
            followManager.loadEntityInfo(getSlug(), this, "movie");
        } else {
            showUnfollowButton();
            showFollowButton();
        }
    }

    private void showFollowButton() {
        if (mTextFollow.getVisibility() == View.INVISIBLE)
        mTextFollow.setVisibility(View.VISIBLE);
    }

    private void hideFollowButton() {
        if (mTextFollow.getVisibility() == View.VISIBLE)
            mTextFollow.setVisibility(View.INVISIBLE);
    }

    /**
     * Despite its name, it returns the UI to the not-followed state by hiding the unfollow layout
     * and showing the follow text, and only when that layout is visible.
     */
    private void showUnfollowButton() {
        if (llUnfollow.getVisibility() == View.VISIBLE) {
            llUnfollow.setVisibility(View.GONE);
            mTextFollow.setVisibility(View.VISIBLE);
        }
    }

    /////////////////////////// event handlers ///////////////////////////////
    @OnClick(R.id.card_view_rate)
    public void OnClickCardRate() {
        openRatingDialog();
    }

    @OnClick(R.id.txt_view_all_rev)
    public void OnClickReviews() {
        Intent intent = new Intent(this, ReviewsActivity.class);
        intent.putExtra("slug", getSlug());
        startActivity(intent);
    }

    @OnClick(R.id.txt_view_more)
    public void OnTxtMoreButtonClick() {
        // The label text acts as the toggle state: "View More" expands to the full synopsis, "View
        // Less" collapses it, and any other text leaves everything unchanged.
        if (mTxtViewMore.getText().toString().equalsIgnoreCase("View More")) {
            mTxtSynopsis.setVisibility(View.GONE);
            mTxtFullSynopsis.setVisibility(View.VISIBLE);
            mTxtViewMore.setText("View Less");
        } else if (mTxtViewMore.getText().toString().equalsIgnoreCase("View Less")) {
            mTxtFullSynopsis.setVisibility(View.GONE);
            mTxtSynopsis.setVisibility(View.VISIBLE);
            mTxtViewMore.setText("View More");
        }

    }

    /**
     * The position refers to the reviews list, but the URL list given to the next screen skips
     * reviews without a publication, so the index is looked up by URI. Example: reviews [A without
     * publication, B with one] and a tap on position 1 give links [B] and cur_index 0.
     */
    @Override
    public void onItemClick(int position) {

        Intent intent = new Intent(this, ReviewSiteActivity.class);
        ArrayList<String> links = getReviewUrls();
        intent.putExtra("cur_index", links.indexOf(reviews.get(position).getUri()));
        intent.putStringArrayListExtra("reviews", links);
        startActivity(intent);
    }

    /**
     * Blurs the poster with radius 20 and uses it as the backdrop; a null blur result leaves the
     * backdrop unchanged.
     */
    public void applyBlurBackground(Bitmap bitmap) {
        Bitmap blurBg = BitmapBlur.blur(bitmap, 20, false);
        if (blurBg != null) {
            BitmapDrawable background = new BitmapDrawable(getResources(), blurBg);
            // setBackground exists from API 16 (Jelly Bean); older versions need the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mBlurBg.setBackgroundDrawable(background);
            } else {
                mBlurBg.setBackground(background);
            }
        }
    }

    public void setSlug(String slug) {

        this.slug = slug;

    }

    @Override
    public void updateFollowState(boolean followed, int followCount, String error) {
        showFollowButton();
        if (followed) {
            showFollowAdded();
        } else {
            showUnfollowButton();
        }
    }

    @Override
    public void onRatingReceived(String rating) {
        int value = parseRating(rating);
        if (value != 0) {
            userRating = value;
            mTxtUserRating.setText(value + "/10");
            mTxtUserRating.setTextColor(ContextCompat.getColor(this, R.color.col_white));
            imgRatingStar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.white_star));
            cardViewRate.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.corner_black_bg));
        }
    }

    @Override
    public void onResult(String personSlug) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("slug", personSlug);
        startActivity(intent);
    }

    /**
     * Prefers the slug from the intent and falls back to the loaded movie's slug; null when
     * neither is known.
     */
    public String getSlug() {
        return slug != null ? slug : (movie == null ? null : movie.getSlug());
    }

    @Override
    public void onUserIgSuccess() {
        handleFollowResult();
    }

    @Override
    public void onUserIgError() {
        dismissLoading();
    }

    /**
     * Works out which action succeeded from the follow text's visibility: it is visible while a
     * follow is pending, and showFollowAdded hid it before any unfollow could be sent. The
     * analytics event is then sent with the matching label.
     */
    public void handleFollowResult() {
        dismissLoading();
        String action;
        if (mTextFollow.getVisibility() == View.VISIBLE) {
            showFollowAdded();
            action = ActionLabels.labelFor("follow");
        } else {
            showUnfollowButton();
            action = ActionLabels.labelFor("-follow");
        }
        analytics.trackView(context, action, getSlug(), "success");
    }

    @Override
    public void onRatingSaved() {
        updateRatingView();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only runs for released series; for a signed-in user the stored rating is requested and
     * arrives in onRatingReceived, otherwise the card is reset to "RATE THIS" and userRating to 0.
     */
    public void updateRatingView() {
        OAuthUser user = session.getOauthUser();
        if ("true".equalsIgnoreCase(releaseStatus)) {
            if (user != null) {
                ratingManager.loadWebseriesRating(getSlug(), this);
            } else {
                userRating = 0;
                mTxtUserRating.setText("RATE THIS");
                imgRatingStar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.black_star));
                mTxtUserRating.setTextColor(ContextCompat.getColor(this, R.color.col_black_80));
                cardViewRate.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.corner_white_bg));
            }
        }
    }

    /////////////////////////// event handlers ///////////////////////////////

    @OnClick(R.id.txt_follow_mov)
    public void onClickFollow() {
        // Following needs a signed-in user; otherwise the login screen opens with referrer
        // "follow" and nothing is sent.
        if (session.getOauthUser() != null) {
            followRequested = true;
            showLoading();
            followManager.sendUserAction(this, "movie", getSlug(), "follow");
            analytics.trackView(this, ActionLabels.labelFor("follow"), getSlug(), "click");
        } else {
            Intent intent = new Intent(this, LoginScreenActivity.class);
            intent.putExtra("referrer", "follow");
            startActivity(intent);
        }
    }

    @OnClick(R.id.txt_unfollow_mov)
    public void onClickUnfollow() {
        showUnfollowDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because analytics is used just below and the presenters are
        // used at the end of this method.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        if (getIntent().hasExtra("movie")) {
            intentMovie = getIntent().getParcelableExtra("movie");
        }

        boolean fromNotification = false;
        if (getIntent().hasExtra("referrer")) {
            if(getIntent().getExtras().get("referrer").toString().equalsIgnoreCase("notification")){
                analytics.trackDetailAction(this, tag, "Notification", "click", "Movie", "id", getIntent().getExtras().getString("slug"));
                fromNotification = true;
            }
        }
        // The layout id is handed over before ButterKnife.bind, which looks each required view up
        // and throws if one is missing.
        setupDetailLayout(tag, R.layout.webseries_detail, fromNotification);

        context = this;
        // getExtras is read without a null check, so this activity expects to be started with
        // extras.
        setSlug(getIntent().getExtras().getString("slug"));
        ButterKnife.bind(this);

        // ImageView.setImageAlpha is only available from API 16; older versions use setAlpha.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // 125 of 255 makes the dot overlay roughly half transparent; setImageAlpha only exists
            // from API 16.
            mDotBg.setAlpha(125);
        } else {
            mDotBg.setImageAlpha(125);
        }

        // The adapters are created before the load starts so bindFullDetail finds them when the
        // result arrives.
        setupCastList();
        setupCrewList();
        setupReviews();
        setupSeasons();
        ratingManager.loadWebseriesDetail(slug, tag);
    }

    @Override
    public void onStart() {
        // Registering only between onStart and onStop means load results posted while the activity
        // is stopped are not delivered to it.
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onMessageEvent(ErrorResult error) {
        // Errors from requests with other tags are ignored; matching ones are only logged.
        if (tag.equalsIgnoreCase(error.getTag())) {
            DebugLog.logWarning(tag, error.getMessage());
            DebugLog.logWarning(tag, error.getCode());
        }
    }

    @Subscribe
    public void onMessageEvent(WebseriesDetailLoaded loaded) {
        bindFullDetail(loaded.getWebseries());
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty title means nothing has been bound yet, so the intent summary fills the header;
        // later resumes keep what the full load set.
        if (this.mTextTitle.getText().length() == 0) {
            bindMovieBasics();
        }

        // Both states are refreshed on every resume, so signing in on the login screen and coming
        // back updates the follow and rating views.
        refreshFollowState();
        updateRatingView();

    }
}
