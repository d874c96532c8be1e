/*
 * Shows a person's profile: circular cover, name, birth details, photo and video counts with
 * covers, a horizontal filmography strip, and a follow or unfollow control with a follower count.
 * onCreate injects dependencies, lays out and binds the views, and plays an enter animation from
 * the tapped thumbnail when the intent carries a bitmap. onResume registers on the event bus,
 * reads the slug into the static currentSlug, requests details while the title is empty, and loads
 * the follow state. A matching PersonDetailLoaded event fills the lists and views. Follow results
 * from the presenter flip the visible button and dismiss the loading dialog.
 */
package com.sydetia;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydetia.adapter.PersonFilmographyAdapter;
import com.sydetia.callback.MovieImageCallback;
import com.sydetia.customview.CustomFontTextView;
import com.sydetia.customview.LoadingDialog;
import com.sydetia.customview.SpacingItemDecoration;
import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ImageLoader;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.PersonDetailLoaded;
import in.sydetia.c.StringValue;
import in.sydetia.presenter.PersonDetailLoader;
import in.sydetia.presenter.UserIgPresenter;
import in.sydetia.b.a.ActionLabels;
import in.sydetia.model.Album;
import in.sydetia.model.Movie;
import in.sydetia.model.PersonFilmography;
import in.sydetia.model.PersonFullDetail;
import in.sydetia.model.PersonOverview;
import in.sydetia.model.Video;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * MovieImageCallback lets filmography items hand back a bitmap for a movie launch, and UserIgView
 * receives follow results and follow state from the follow presenter.
 */
public class PersonActivity extends DetailActivity implements MovieImageCallback, UserIgPresenter.UserIgView {

    /**
     * These five fields are filled by the app component's inject call in onCreate and are null
     * before it.
     */
    OAuthTokenStore session;
    UserIgPresenter followPresenter;
    EventBus eventBus;
    EventTracker analytics;
    PersonDetailLoader presenter;

    @BindView(R.id.img_cover_person_bio) public ImageView mImageView;
    @BindView(R.id.img_cover_photo) public ImageView mImagePhoto;
    @BindView(R.id.img_cover_video) public ImageView mImageVideo;

    @BindView(R.id.text_title_person_bio) public TextView mTxtTitle;
    @BindView(R.id.text_dob_personal_bio) public TextView mTxtDob;
    @BindView(R.id.txt_follow_person) public TextView mTxtFollow;
    @BindView(R.id.txt_unfollow_person) public TextView mTxtUnFollow;
    @BindView(R.id.txt_followers_person) public TextView mTxtFollowers;
    @BindView(R.id.txt_title_filmography) public TextView mTxtFilmography;
    @BindView(R.id.txt_vid_count) public TextView mTxtVideosCount;
    @BindView(R.id.txt_img_count) public TextView mTxtPhotosCount;
    @BindView(R.id.txt_title_videos) public TextView mTxtTitleVideos;
    @BindView(R.id.txt_title_photos) public TextView mTxtTitlePhotos;

    @BindView(R.id.rv_filmography) public RecyclerView mRvFilmography;
    @BindView(R.id.card_view_follow) public CardView cardViewFollow;
    @BindView(R.id.celeb_scroll_view) public ScrollView scrollView;

    @BindView(R.id.celeb_top_level_layout) public RelativeLayout mTopLevelLayout;
    @BindView(R.id.card_filmography) public CardView cardFilmography;
    @BindView(R.id.card_bottom_view) public CardView cardBottomView;


    private PersonFilmographyAdapter filmographyAdapter;
    private NetworkChangeReceiver connectivityReceiver;

    private LoadingDialog progressDialog;
    private boolean followPending;
    /**
     * This is the white background of the top-level layout. The enter animation raises its alpha
     * from 0 to 255, and the exit animation lowers it back to 0.
     */
    private ColorDrawable backgroundDrawable;
    private static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Static, so it is shared by every instance in the process. onResume re-reads it from the
     * intent, which lets the resumed screen overwrite the value of any other open person screen.
     * getCurrentSlug() returns it for follow and analytics calls.
     */
    private static String currentSlug;
    private List<Video> videos = new ArrayList<>();
    private List<Album> albums = new ArrayList<>();
    private List<PersonFilmography> filmography = new ArrayList<>();
    private PersonOverview overview;
    private Bitmap coverBitmap;
    /**
     * Multiplies the 400 ms base duration of both animations: 1.0 gives 400 ms and 2.0 gives 800
     * ms. It is static, so every instance shares it.
     */
    static float animationScale = 1.0f;
    /**
     * The start scale and offset that place the cover image over the tapped thumbnail. The
     * pre-draw listener in setupSharedElement sets them, and runExitAnimation reuses them to
     * shrink back.
     */
    float scaleStartX;
    float scaleStartY;
    int offsetX;
    int offsetY;

    /**
     * Hides or shows the title, birth text and the three cards together, so only the cover is
     * visible while it animates.
     */
    private void setContentAlpha(float alpha) {
        mTxtTitle.setAlpha(alpha);
        mTxtDob.setAlpha(alpha);
        cardViewFollow.setAlpha(alpha);
        cardBottomView.setAlpha(alpha);
        cardFilmography.setAlpha(alpha);
    }

    /**
     * For example, 12 followers becomes 12, a space, then the followers string resource.
     */
    private void setFollowersCount(int noOfFollowers) {
        mTxtFollowers.setText(noOfFollowers
                + " "
                + getString(R.string.title_activity_movie_detail_page_followers));
    }

    private void setupSharedElement(Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        byte[] bytes = getIntent().getByteArrayExtra("extra_bitmap");
        // This expects extra_bitmap to be present, which onCreate checks before calling here.
        coverBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        final int top = extras.getInt("extra_top");
        final int left = extras.getInt("extra_left");
        final int width = extras.getInt("extra_width");
        final int height = extras.getInt("extra_height");

        RoundedBitmapDrawable drw = RoundedBitmapDrawableFactory.create(getResources(), coverBitmap);
        drw.setCircular(true);

        mImageView.setImageDrawable(drw);

        // The animation runs only on a fresh start; after a restore, the image stays at its
        // laid-out position.
        if (savedInstanceState == null) {
            // Pre-draw runs after layout, so the location and size read here are real. The
            // listener removes itself first so this runs only once.
            mImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int[] screenLocation = new int[2];
                    mImageView.getLocationOnScreen(screenLocation);
                    // Example: a 120x120 thumbnail at left 40, top 600, and a 240x240 image laid
                    // out at 200, 300 give offsetX -160, offsetY 300, and both scales 0.5.
                    offsetX = left - screenLocation[0];
                    offsetY = top - screenLocation[1];
                    scaleStartX = (float) width / mImageView.getWidth();
                    scaleStartY = (float) height / mImageView.getHeight();
                    runEnterAnimation();
                    // Returning true lets this frame draw; runEnterAnimation has already set the
                    // image to its start transform.
                    return true;
                }
            });
        }
    }

    private void onDetailLoaded(PersonFullDetail detail) {
        overview = detail.summary;
        setActionBarTitle(overview.getName());
        // The filmography list is the one the adapter was built on, so appending to it and calling
        // notifyDataSetChanged in populateViews refreshes the strip without a new adapter.
        albums.addAll(detail.albums);
        videos.addAll(detail.videos);
        filmography.addAll(detail.filmography);
        populateViews();
    }

    private void setActionBarTitle(String title) {
        Spannable widgetTitle = new SpannableString(title);
        // The span covers 0 to title.length(), so the whole action bar title is drawn black; a
        // null name would throw when building the SpannableString.
        widgetTitle.setSpan(
                new ForegroundColorSpan(Color.BLACK), 0, title.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        this.getSupportActionBar().setTitle(widgetTitle);
    }

    public static String getCurrentSlug()
    {
        return currentSlug;
    }
    private void populateViews() {
        // A circular cover set from the shared bitmap is kept. The photo URL loads only when
        // nothing was set, as when the screen opened without extra_bitmap.
        if(mImageView.getDrawable() == null){
        ImageLoader.loadRoundedImage(this,mImageView, overview.getPhoto());
        }
        mTxtTitle.setText(overview.getName());
        mTxtDob.setText("Born: " + overview.getDate_of_birth() + ", " + overview.getBirth_place());
        // Each count shows the list size and the first item's cover, or NA and no cover for an
        // empty list. For example, 3 albums shows 3 with the cover of album 0.
        if (albums.size() != 0) {
            mTxtPhotosCount.setText((String.valueOf(albums.size())));
            ImageLoader.loadImage(this,mImagePhoto, albums.get(0).getCover());
        }
        else
        {
            mTxtPhotosCount.setText("NA");
        }
        if (videos.size() != 0) {
            mTxtVideosCount.setText((String.valueOf(videos.size())));
            ImageLoader.loadImage(this,mImageVideo,videos.get(0).getCover());
        }
        else {
            mTxtVideosCount.setText("NA");
        }
        if (filmography.size() != 0) {
            filmographyAdapter.notifyDataSetChanged();
        }
    }

    private void setupFilmography() {
        filmographyAdapter = new PersonFilmographyAdapter(this, filmography);
        // Items are spaced by 8, and setHasFixedSize tells the RecyclerView that content changes
        // do not change its own size.
        mRvFilmography.addItemDecoration(new SpacingItemDecoration(8, false));
        mRvFilmography.setAdapter(filmographyAdapter);
        mRvFilmography.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvFilmography.setLayoutManager(layoutManager);
    }

    private void setupClickListeners() {
        mTxtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null token counts as logged in. followPending marks that this follow came
                // from a tap, so showUnfollowState shows its toast once.
                if (session.getToken() != null) {
                    followPending = true;
                    showFollowProgress();
                    followPresenter.sendUserAction(PersonActivity.this,
                            "person",
                            PersonActivity.getCurrentSlug(),
                            "follow");
                    analytics.trackView(
                            PersonActivity.this,
                            ActionLabels.labelFor("follow"),
                            PersonActivity.getCurrentSlug(),
                            "click");
                } else {
                    // User is not logged in
                    // Launch the Login Activity.
                    Intent intent = new Intent(PersonActivity.this,
                            LoginScreenActivity.class);
                    intent.putExtra("referrer", "follow");
                    startActivity(intent);
                }
            }
        });

        mTxtUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnfollowDialog();
            }
        });


    }


    /**
     * Both helpers switch only between VISIBLE and INVISIBLE, which keeps the card's space in the
     * layout; a card in any other state is left alone.
     */
    private void showFollowButton() {
        if (cardViewFollow.getVisibility() == View.INVISIBLE) {
            cardViewFollow.setVisibility(View.VISIBLE);
        }
    }

    private void hideFollowButton() {
        if (cardViewFollow.getVisibility() == View.VISIBLE) {
            cardViewFollow.setVisibility(View.INVISIBLE);
        }
    }

    private void showFollowProgress() {
        // A new non-cancelable dialog is made each call, and progressDialog keeps only the latest
        // one for hideFollowProgress to dismiss.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideFollowProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showFollowState() {
        // Follow and unfollow are shown one at a time; GONE lets the visible one take the slot.
        if (mTxtUnFollow.getVisibility() == View.VISIBLE) {
            mTxtUnFollow.setVisibility(View.GONE);
        }

        mTxtFollow.setVisibility(View.VISIBLE);
    }

    private void showUnfollowState() {
        mTxtFollow.setVisibility(View.GONE);
        mTxtUnFollow.setVisibility(View.VISIBLE);

        // followPending is set only by the follow tap, so the toast appears after a user follow
        // and not when updateFollowState reports an existing follow on load.
        if (followPending) {
            Toast.makeText(this,
                    "You are now added on the list to receive all the latest info on " +
                            (overview != null ? overview.getName() : ""),
                    Toast.LENGTH_SHORT).show();
            followPending = false;
        }
    }


    private void showUnfollowDialog() {
        CustomFontTextView txt = new CustomFontTextView(this, 0);
        // The dialog title is built in code. dlg_unfol_txt is formatted by MessageFormat with the
        // person's name as its one argument, or an empty string before details load.
        txt.setPadding(50, 50, 50, 0);
        txt.setTextSize(18);
        txt.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        String personName = "";
        if (overview != null) {
            personName = overview.getName();
        }

        txt.setText(MessageFormat.format(getString(R.string.dlg_unfol_txt), personName));
        new AlertDialog.Builder(this)
                .setCustomTitle(txt)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unfollow leaves followPending unset, so no toast follows. The result
                        // returns through onUserIgSuccess or onUserIgError.
                        showFollowProgress();
                        followPresenter.sendUserAction(PersonActivity.this,
                                "person",
                                PersonActivity.getCurrentSlug(),
                                "-follow");
                        analytics.trackView(
                                PersonActivity.this,
                                ActionLabels.labelFor("-follow"),
                                PersonActivity.getCurrentSlug(),
                                "click");
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    private void loadFollowState() {
        // When logged in, the card is hidden until updateFollowState reports the user's state and
        // shows it. When logged out, counts load only while the followers text is empty, and
        // Follow shows at once since there is no user state.
        if (session.getToken() != null) {
            hideFollowButton();
            followPresenter.loadEntityInfo(PersonActivity.getCurrentSlug(),
                    this,
                    "person");
        } else {
            if (mTxtFollowers.getText().toString().isEmpty()) {
                followPresenter.loadEntityInfo(PersonActivity.getCurrentSlug(),
                        this,
                        "person");
            }
            showFollowState();
            showFollowButton();
        }
    }

    @OnClick
    public void OnCardClickPhotos() {
        Intent intent = new Intent(this, AlbumsActivity.class);
        // The cast holds because the field is initialized as an ArrayList.
        intent.putExtra("album_photos_list", (ArrayList<Album>) albums);
        startActivity(intent);
        analytics.trackSelection(this, "PersonActivity", "AlbumList", "click", "id", PersonActivity.getCurrentSlug());
    }

    @OnClick
    public void OnCardClickVideos() {
        Intent intent = new Intent(this, VideosActivity.class);
        intent.putExtra("videos_list", (ArrayList<Video>) videos);
        startActivity(intent);
        analytics.trackSelection(this, "PersonActivity", "VideoList", "click", "id", PersonActivity.getCurrentSlug());
    }

    @Override
    public void onImageReady(View ivFilmStrip, Bitmap coverBitmap, Movie selectedMovie) {
        // Opens the movie screen using the same extra_ keys this class reads in
        // setupSharedElement: the cover compressed to PNG bytes, plus the thumbnail's screen left,
        // top, width and height.
        Intent intent = new Intent(this, MovieDetailPageActivity.class);
        intent.putExtra("movie", selectedMovie);
        intent.putExtra("slug", selectedMovie.getSlug());
        intent.putExtra("image_url", selectedMovie.getPoster());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        coverBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        intent.putExtra("extra_bitmap", stream.toByteArray());
        final int[] screenLocation = new int[2];
        ivFilmStrip.getLocationOnScreen(screenLocation);
        intent.putExtra("extra_left", screenLocation[0])
                .putExtra("extra_top", screenLocation[1])
                .putExtra("extra_width", ivFilmStrip.getWidth())
                .putExtra("extra_height", ivFilmStrip.getHeight());
        startActivity(intent);
        analytics.trackSelection(this, "PersonActivity", "Person", "click", selectedMovie.getSlug(), PersonActivity.getCurrentSlug());

        // Turns off the default window transition for this launch.
        overridePendingTransition(0, 0);
    }

    public void runExitAnimation(final Runnable endAction) {
        // Reverses the enter animation: content is hidden at once, the image scales and moves back
        // to the stored thumbnail bounds, and endAction runs when it arrives.
        setContentAlpha(0f);
        final long duration = (long) (400 * animationScale);
        mImageView.animate()
                .setDuration(duration)
                .scaleX(scaleStartX)
                .scaleY(scaleStartY)
                .translationX(offsetX)
                .translationY(offsetY)
                .withEndAction(endAction);

        ObjectAnimator bgAnim = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0);
        bgAnim.setDuration(duration);
        bgAnim.start();
    }

    public void onFollowResult(String result) {
        // Any result other than ok, ignoring case, only dismisses the dialog and leaves the
        // buttons as they were.
        if ("ok".equalsIgnoreCase(result)) {
            onFollowResponse();
        } else {
            hideFollowProgress();
        }
    }

    @Override
    public void updateFollowState(boolean followState, int noOfFollowers, String text) {
        if (followState) {
            showUnfollowState();
        } else {
            showFollowState();
        }
        // The card is shown after the state is applied, and that ends the hiding loadFollowState
        // does while logged in.
        showFollowButton();

        setFollowersCount(noOfFollowers);
    }

    @Override
    public void onError(String slug) {
        Intent movieDetailPageIntent = new Intent(this, MovieDetailPageActivity.class);
        movieDetailPageIntent.putExtra("slug", slug);
        startActivity(movieDetailPageIntent);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so the closing window gets no system transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onUserIgSuccess() {
        onFollowResult("ok");
    }

    @Override
    public void onUserIgError() {
        onFollowResult("fail");
    }

    public void onFollowResponse() {
        hideFollowProgress();
        String actionLabel = "";
        // The new state is chosen from the button now showing: a visible Follow means a follow
        // just succeeded, so Unfollow is shown; otherwise an unfollow succeeded.
        if (mTxtFollow.getVisibility() == View.VISIBLE) {
            showUnfollowState();
            actionLabel = ActionLabels.labelFor("follow");
        } else {
            showFollowState();
            actionLabel = ActionLabels.labelFor("-follow");
        }
        analytics.trackView(this, actionLabel, PersonActivity.getCurrentSlug(), "success");
    }

    public void runEnterAnimation() {
        setContentAlpha(0.0f);
        final long duration = (long) (400 * animationScale);
        // The pivot is the top-left corner, the same corner the offsets line up with the
        // thumbnail, so scale and translation together cover the thumbnail exactly.
        mImageView.setPivotX(0);
        mImageView.setPivotY(0);
        mImageView.setScaleX(scaleStartX);
        mImageView.setScaleY(scaleStartY);
        mImageView.setTranslationX(offsetX);
        mImageView.setTranslationY(offsetY);
        ViewPropertyAnimator imgAnim = mImageView.animate()
                .setDuration(duration)
                .scaleX(1)
                .scaleY(1)
                .translationX(0)
                .translationY(0);

        // Title, birth text and cards return to full alpha at once, but only after the image has
        // landed.
        imgAnim.setInterpolator(decelerateInterpolator).withEndAction(new Runnable() {
            @Override
            public void run() {
                setContentAlpha(1.0f);
            }
        });

        // The background alpha runs from 0 to 255 over the same duration as the image.
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(backgroundDrawable, "alpha", 0, 255);
        bgAnim.setDuration(duration);
        bgAnim.start();
    }

    @Override
    public void onBackPressed() {
        // Only screens opened with a shared bitmap have a thumbnail to go back to. Scrolling to
        // the top first returns the cover to its laid-out place before it animates.
        if (getIntent().hasExtra("extra_bitmap")) {
            scrollView.smoothScrollTo(0, 0);
            runExitAnimation(new Runnable() {
                public void run() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        analytics.trackScreen(this, "PersonActivity");
        boolean notification = false;
        if (getIntent().hasExtra("referrer") && getIntent().getExtras().get("referrer").toString().equalsIgnoreCase("notification")) {
            analytics.trackDetailAction(this, "PersonActivity", "Notification", "click", "Person", "id", getIntent().getExtras().getString("slug"));
            notification = true;
        }
        setupDetailLayout("PersonActivity", R.layout.activity_person_anim, notification);
        // The bound fields are used right after this, so bind must stay before the background,
        // shared-element and filmography setup.
        ButterKnife.bind(this);
        backgroundDrawable = new ColorDrawable(Color.WHITE);
        mTopLevelLayout.setBackground(backgroundDrawable);

        if (getIntent().hasExtra("extra_bitmap")) {
            setupSharedElement(savedInstanceState);
        }
        setupFilmography();
        setupClickListeners();
    }

    @Subscribe
    public void onMessageEvent(ErrorResult error) {
        if ("PersonActivity".equalsIgnoreCase(error.getTag())) {
            DebugLog.logWarning("PersonActivity", error.getMessage());
            DebugLog.logWarning("PersonActivity", error.getCode());
        }
    }

    @Subscribe
    public void onMessageEvent(PersonDetailLoaded event) {
        // Only an event whose tag matches currentSlug, ignoring case, fills the screen.
        if (currentSlug.equalsIgnoreCase(event.tag)) {
            onDetailLoaded(event.getPerson());
        }
    }

    @Subscribe
    public void onMessageEvent(StringValue event) {
        DebugLog.logDebug("PersonActivity", event.getValue());
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with registering in onResume, so events arrive only while the
        // screen is resumed.
        eventBus.unregister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it keeps onPause from failing.
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException ex) {
            // receiver was not registered
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String restoredSlug = savedInstanceState.getString("restore_person_slug");
        // A restored slug is used only when currentSlug is still null. Being static, the field can
        // keep a value within the same process.
        if (restoredSlug != null && currentSlug == null) {
            currentSlug = restoredSlug;
        }
    }

    @Override
    public void onResume() {
        eventBus.register(this);
        // The slug is overwritten from the intent on each resume, before the detail load and
        // follow calls that read it.
        currentSlug = getIntent().getExtras().getString("slug");
        // An empty title means no details have been shown yet, so they are requested. On a return,
        // the views keep their data and nothing reloads.
        if (mTxtTitle.length() == 0) {
            presenter.loadPersonDetail(currentSlug, "PersonActivity");
        }
        // A new receiver is made each resume to pair with the unregister in onPause.
        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        loadFollowState();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved so that onRestoreInstanceState can bring back the slug when the static field is
        // empty after recreation.
        savedInstanceState.putString("restore_person_slug", PersonActivity.getCurrentSlug());
    }
}
