/*
 * Shows a swipeable pager of feed items, starting from items handed over in the intent or restored
 * from saved state, and loads more items ten at a time when the user reaches the last page.
 * onCreate builds the list, adapter and page listener. onResume registers the event bus and a
 * connectivity receiver, and fetches a first page if the list is empty. FeedLoaded and ErrorResult
 * events from the presenter append items or clear the loading flag, which the page listener and
 * fetchFeedItems share with them along with the endList offset. Sharing is delegated to the
 * current page's fragment by its type.
 */
package com.sydetia;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.adapter.FeedPagerAdapter;
import com.sydetia.adapter.ReviewRecyclerAdapter;
import com.sydetia.customview.CustomViewPager;
import com.sydetia.customview.LoadingDialog;
import com.sydetia.customview.RatingDialog;
import com.sydetia.fragment.DetailAlbumFragment;
import com.sydetia.fragment.FeedItemFragment;
import com.sydetia.fragment.NewsFragment;
import com.sydetia.fragment.ReviewsFragment;
import com.sydetia.fragment.VideosFragment;
import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;
import com.sydetia.animation.DepthPageTransformer;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.FeedLoaded;
import in.sydetia.model.FeedItem;
import in.sydetia.presenter.FeedPresenter;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedItemDetailActivity extends AppCompatActivity implements ReviewRecyclerAdapter.ItemClickListener,
        RatingDialog.RatingListener, BranchShareHelper.ShareCallback{

    /**
     * Preference flag that is set once the swipe hint has been shown, so the hint appears only
     * until it has been seen.
     */
    public static String INSTRUCTION_SWIPING_KEY = "instruction_swiping";
    @Inject FeedPresenter feedRepository;
    @Inject EventBus eventBus;
    @Inject UserPrefs prefs;
    @Inject EventTracker analytics;
    // Key for start position
    private static final String START_LIST = "START_LIST";

    // Key for end position
    private static final String END_LIST = "END_LIST";

    /**
     * Bundle key for the current page's index inside the saved block of ten, so its value is 0 to
     * 9.
     */
    private static final String ARGUMENT_CUR_INDEX = "ARGUMENT_CUR_INDEX";

    // Feed Items that have been fetched.
    private ArrayList<FeedItem> feedItems = new ArrayList<>();

    /**
     * Items taken from the intent or from restored state; onCreate appends them to feedItems.
     */
    private ArrayList<FeedItem> intentFeedItems = new ArrayList<>();

    /**
     * Holds the block saved by onSaveInstanceState. It stays as this empty list on a fresh start,
     * and onCreate uses its size to choose between restoring and reading the intent.
     */
    private ArrayList<FeedItem> restoredFeedItems = new ArrayList<>();

    // Current position of the pager.
    private int currentPosition;

    // Start position of the pager.
    private int startList = -1;

    // End position of the pager.
    private int endList ;

    // Current feed index of the feed view pager.
    private int currentIndex ;

    // Current video position if the type is video
    private String videoPosition;

    // True while a requested page has not arrived, so the same offset is not asked for twice.
    private boolean loading;

    // Pager that will display feed items.
    @BindView(R.id.pager) public CustomViewPager mViewPager;

    // Adapter for the Pager
    private FeedPagerAdapter pagerAdapter;

    /**
     * Same object as this; the page listener passes it to the analytics calls.
     */
    private Context context;

    @BindView(R.id.progress_bar_view) public View mProgressBar;

    @BindView(R.id.top_layout) public RelativeLayout mSwipeInstrutLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private LoadingDialog loadingDialog;

    /**
     * The toolbar is looked up again although ButterKnife has bound it, so this must run after
     * setContentView. The title is blanked and the up arrow shown; onOptionsItemSelected handles a
     * tap on it as android.R.id.home and finishes.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    }

    private NetworkChangeReceiver connectivityReceiver;

    /**
     * Returns the flag's value from before the call. On first use the flag is saved as true and
     * the overlay is shown; a touch hides the overlay, but returning false leaves the touch
     * unconsumed. Example: first launch, flag false, so the overlay shows and false is returned,
     * which makes onCreate leave it visible.
     */
    private boolean showSwipeInstructionIfNeeded() {
        boolean alreadySeen = prefs.getFlag(INSTRUCTION_SWIPING_KEY);
        if (!alreadySeen) {
            prefs.saveBoolean(INSTRUCTION_SWIPING_KEY, true);
            mSwipeInstrutLayout.setVisibility(View.VISIBLE);
            mSwipeInstrutLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mSwipeInstrutLayout.setVisibility(View.INVISIBLE);
                    return false;
                }
            });
        }
        return alreadySeen;
    }
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Builds the listener once; onCreate adds it to the pager only after the initial page has been
     * set.
     */
    private void initPageChangeListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The next 10 items are requested from offset endList. endList only grows by 10
                // when a FeedLoaded event arrives, so no request goes out while one is loading.
                if (position == feedItems.size() - 1 && !loading) {
                    fetchFeedItems(10, endList);
                    analytics.trackListAction(context, "FeedItemDetailActivity",
                            "FeedItemList", "swipe", "offset", endList);
                }

                // Type and primary key of the newly selected item, used only for the analytics
                // calls below.
                String type = feedItems.get(position).getItem().getType();
                String typePk = feedItems.get(position).getItem().getPk();

                // Movies are tracked with a "type:pk" label. Other types need a numeric pk, and a
                // pk that does not parse as an int skips tracking without error.
                if (type.equalsIgnoreCase("movies")) {
                    analytics.trackAction(context, "FeedItemDetailActivity",
                            "FeedItemList", "swipe", type + ":"  +typePk);
                } else {

                    try {
                        analytics.trackListAction(context, "FeedItemDetailActivity",
                                "FeedItemList", "swipe", type, Integer.parseInt(typePk));
                    } catch (NumberFormatException ignore) {}

                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Keeps the index of the page being scrolled from; onSaveInstanceState derives the
                // saved block from it.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    /**
     * Called from the reviews list; the cast succeeds only while the current page is a
     * ReviewsFragment.
     */
    @Override
    public void onItemClick(int position) {
        ((ReviewsFragment) getCurrentFragment()).openReviewSite(position);
    }

    /**
     * loading is set before the request so the page listener will not request the same offset
     * again. The tag argument is what onEvent(ErrorResult) matches to pick out this screen's
     * errors.
     */
    public void fetchFeedItems(int limit, int offset) {
        loading = true;
        feedRepository.loadFeed(limit, offset, "","FeedItemDetailActivity");

    }

    /**
     * Asks the adapter for the fragment of the pager's current item; the result can be null, which
     * shareCurrentItem checks.
     */
    public Fragment getCurrentFragment() {
        int id = mViewPager.getCurrentItem();
        return pagerAdapter.getFragment(id);
    }

    /**
     * Dispatches on the fragment's "type" argument. news, video and album call that fragment's own
     * share method. movie, an unknown type or a null type end in onShareFailed, which dismisses
     * any loading dialog. collections does nothing.
     */
    public void shareCurrentItem() {
        Fragment current = getCurrentFragment();
        if (current != null) {
            String type = current.getArguments().getString("type");
            if (type != null) {
                switch (type) {
                    case "news":
                        ((NewsFragment) current).share();
                        break;
                    case "video":
                        ((VideosFragment) current).shareVideo();
                        break;
                    case "movie":
                        Toast.makeText(getApplicationContext(), "Movie Needs to be impelemented", Toast.LENGTH_SHORT).show();
                        onShareFailed();
                        break;
                    case "album":
                        ((DetailAlbumFragment) current).share();
                        break;
                    case "collections":
                        break;
                    default:
                        DebugLog.logWarning("FeedItemDetailActivity", "Failed to share, found no type");
                        onShareFailed();
                        break;

                }
            } else {
                DebugLog.logWarning("FeedItemDetailActivity","Type Null");
                onShareFailed();
            }
        }
    }

    /**
     * Shows a non-cancelable loading dialog. It is dismissed by onShareFailed, and onResume also
     * calls onShareFailed, so returning to this screen closes the dialog.
     */
    @Override
    public void onShareSucceeded() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onShareFailed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The rating confirmation toast is shown only when the current page is a reviews page.
     */
    @Override
    public void onRatingSaved() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ReviewsFragment) {
            ((ReviewsFragment) fragment).showReviewUpdateToast();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the presenter, bus, prefs and analytics fields are
        // used throughout onCreate.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        if (savedInstanceState != null) {
            restoredFeedItems = savedInstanceState.getParcelableArrayList("restore_feed_item_list");
            startList = savedInstanceState.getInt(START_LIST);
            endList = savedInstanceState.getInt(END_LIST);
            currentIndex = savedInstanceState.getInt(ARGUMENT_CUR_INDEX);
        }

        // The views are bound after the layout is set, so the @BindView fields exist for the calls
        // that follow.
        setContentView(R.layout.activity_screen_slide);

        ButterKnife.bind(FeedItemDetailActivity.this);

        context = this;

        setupToolbar();

        mProgressBar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);

        // A non-empty restored block becomes the whole list. On a fresh start restoredFeedItems is
        // still the initial empty list, so the else branch reads the intent instead.
        if (restoredFeedItems == null || restoredFeedItems.size() != 0) {
            intentFeedItems = restoredFeedItems;
        } else {
            Bundle extras = getIntent().getExtras();
            // Page index inside the combined list of cached and intent items.
            currentIndex = extras.getInt("cur_index");
            if (getIntent().hasExtra("VIDEO_POSITION")) {
                int position = getIntent().getExtras().getInt("VIDEO_POSITION");
                videoPosition = String.valueOf(position);
            }
            // Retrieve arguments from intent
            startList = extras.getInt("EXTRA_START_LIST_SIZE");
            endList = extras.getInt("EXTRA_END_LIST_SIZE");

            // feedItems is replaced by the cached items for startList, and the intent's items are
            // appended after them below.
            feedItems = (ArrayList<FeedItem>) FeedItemFragment.getCachedItems(startList);
            intentFeedItems = (ArrayList<FeedItem>) getIntent()
                    .getSerializableExtra("feed_items_list");
        }

        feedItems.addAll(intentFeedItems);

        // The adapter receives the video position only when the intent carried VIDEO_POSITION.
        if (videoPosition == null) {
            pagerAdapter = new FeedPagerAdapter(feedItems, getSupportFragmentManager());
        } else {
            pagerAdapter = new FeedPagerAdapter(feedItems, getSupportFragmentManager(),
                    videoPosition);

        }
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        // On a fresh start the page is set before the listener is added, so no selection is
        // reported for it. After a restore, the call is posted to this thread's queue and runs
        // after onCreate, once the listener is in place.
        if (restoredFeedItems.size() == 0) {
            mViewPager.setCurrentItem(currentIndex);
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(currentIndex);
                }
            });
        }
        initPageChangeListener();
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // When the hint was already seen, the overlay is hidden explicitly.
        boolean hintSeen = showSwipeInstructionIfNeeded();
        if (hintSeen) {
            mSwipeInstrutLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only errors tagged with this screen's tag are handled here. Clearing loading lets the next
     * swipe to the last page request the page again.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(ErrorResult result) {
        if ("FeedItemDetailActivity".equalsIgnoreCase(result.getTag())) {
            DebugLog.logWarning("FeedItemDetailActivity", result.getMessage());
            DebugLog.logDebug("FeedItemDetailActivity", result.getCode());
            loading = false;
        }
    }

    /**
     * Every FeedLoaded event received while registered is appended, without checking a tag.
     * endList grows by 10 whatever the number of items that arrived; for example, 20 becomes 30,
     * and the next request starts at offset 30.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(FeedLoaded feedLoaded) {
        feedItems.addAll(feedLoaded.getFeedItems());
        pagerAdapter.notifyDataSetChanged();
        endList = endList + 10;
        loading = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * ignored here.
     */
    @Override
    public void onPause() {
        eventBus.unregister(this);
        // A page that arrives while paused is not received, so the last page may ask again.
        loading = false;
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException ignore) {}
        super.onPause();
    }

    /**
     * A new receiver is registered on each resume and removed in onPause. An empty list resets the
     * offset to 0 and requests the first ten items.
     */
    @Override
    public void onResume() {
        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        onShareFailed();
        if (feedItems.size() == 0) {
            endList = 0;
            fetchFeedItems(10, endList);
        }
        eventBus.register(this);
        super.onResume();
    }

    /**
     * Saves only the block of ten items around the current page. Example: currentPosition 23 gives
     * j 3 and k 2, so start is 20 and end is 30; items 20 to 29 are saved with index 3, which
     * points back at item 23. endList is saved as 30 for the next fetch.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the current position
        super.onSaveInstanceState(outState);

        int j = currentPosition % 10; // current index
        int k = currentPosition / 10; // block of ten items holding the current position

        int start = k*10;
        int end = (k+1)*10;

        outState.putInt(START_LIST, start);
        outState.putInt(END_LIST, end);
        outState.putInt(ARGUMENT_CUR_INDEX, j);
        // Math.min clamps the end when the last block is short; for example, with 25 items the
        // saved sublist is items 20 to 24.
        outState.putParcelableArrayList("restore_feed_item_list", new ArrayList<>(feedItems.subList(start, Math.min(end, feedItems.size()))));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
