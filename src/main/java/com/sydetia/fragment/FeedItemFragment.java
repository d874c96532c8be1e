/*
 * Shows the main feed as a two-column grid that loads ten items per request, supports pull to
 * refresh and scroll paging, and opens tapped items in FeedItemDetailActivity. Requests go to the
 * injected feed presenter, and results come back as FeedLoaded or ErrorResult events while the
 * fragment is registered, between onResume and onPause. Each loaded page is appended to items,
 * which is given to the adapter and published through the static cachedItems. A refresh clears
 * items and resets the paging listener before requesting offset 0, while scrolling requests more
 * at offset items.size(). A rating dialog is rebuilt with the user's name when the fragment
 * resumes after a login.
 */
package com.sydetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.FeedItemDetailActivity;
import com.sydetia.InstallManager;
import com.sydetia.LoginScreenActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.FeedAdapter;
import com.sydetia.callback.EndlessLinearScrollListener;
import com.sydetia.customview.CircleButton;
import com.sydetia.customview.RatingDialog;
import com.sydetia.customview.SpacingItemDecoration;
import com.sydetia.mediatype.MediaTypes;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.FeedLoaded;
import in.sydetia.presenter.FeedPresenter;
import in.sydetia.model.FeedItem;
import in.sydetia.model.OAuthUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeedItemFragment extends Fragment {


    private int pageOffset = 0;
    private List<FeedItem> items = new ArrayList<>();
    private RatingDialog ratingDialog;
    private String ratingId;
    private String ratingTitle;
    private boolean pendingRefresh;
    private boolean screenTracked;
    private FeedAdapter feedAdapter;
    /**
     * After a FeedLoaded event this refers to the same list object as items, not a copy, so it
     * changes on every refresh and page.
     */
    private static List<FeedItem> cachedItems = new ArrayList<>();
    private EndlessLinearScrollListener pagingListener;
    private boolean launched;
    private GridLayoutManager layoutManager;

    @Inject
    InstallManager appState;

    @Inject
    FeedPresenter feedApi;

    @Inject
    EventBus eventBus;

    @Inject
    OAuthTokenStore session;

    @Inject
    EventTracker analytics;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.progress_bar_view)
    public View mProgressBar;

    @BindView(R.id.load_more_bar)
    public ProgressBar mLoadMoreBar;

    @BindView(R.id.swipe_view)
    public SwipeRefreshLayout mSwipeView;

    @BindView(R.id.btn_go_up)
    public CircleButton mBtnGoUp;


    /**
     * size must be between 0 and the cached count or subList throws. For example, with 25 cached,
     * size 20 returns the first 20 in a new list.
     */
    public static List<FeedItem> getCachedItems(int size) {
        return new ArrayList<>(FeedItemFragment.cachedItems.subList(0, size));
    }

    /**
     * For curIndex 23 the page factor is 2, so items 20 to 29 are sent, with the end clamped to
     * items.size() (for example 25). cur_index stays the absolute 23, and a videoPosition of -1
     * sends no video extra.
     */
    private void openItemDetail(int curIndex, final int videoPosition) {
        // Hand over the page of ten items that contains the clicked one
        final int pageFactor = curIndex / 10;
        final int startIndex = pageFactor * 10;
        int endIndex = (pageFactor + 1) * 10;
        if(endIndex > items.size()) {
            endIndex = items.size();
        }

        Intent intent = new Intent(getActivity(), FeedItemDetailActivity.class);
        intent.putExtra("cur_index", curIndex);
        intent.putExtra("EXTRA_START_LIST_SIZE", startIndex);
        intent.putExtra("EXTRA_END_LIST_SIZE", endIndex);
        intent.putExtra("feed_items_list", new ArrayList<>(items.subList(startIndex, endIndex)));
        if(videoPosition != -1) {
            intent.putExtra("VIDEO_POSITION", videoPosition);
        }
        startActivity(intent);

        // Movies are tracked with type and key as text; every other type needs a numeric pk for
        // parseInt.
        String type = items.get(curIndex).getItem().getType();
        String pk = items.get(curIndex).getItem().getPk();
        if(type.equalsIgnoreCase("movies")) {
            analytics.trackListAction(getActivity(), "FeedItemFragment", "FeedItemList", "click", type + ":" + pk, curIndex);
        } else {
            analytics.trackGridAction(getActivity(), "FeedItemFragment", "FeedItemList", "click", type, Integer.parseInt(pk), curIndex);
        }
    }

    /**
     * Common end of any load, successful or failed: it stops the refresh spinner, swaps the
     * progress view for the list and hides the load-more bar.
     */
    private void onFeedLoaded() {
        feedAdapter.notifyDataSetChanged();
        mSwipeView.setRefreshing(false);
        showFeedList();
        hideLoadMore();
    }

    private void showLoadMore() {
        mLoadMoreBar.setVisibility(View.VISIBLE);
    }

    private void hideLoadMore() {
        if(mLoadMoreBar.getVisibility() == View.VISIBLE) {
            mLoadMoreBar.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after layoutManager exists, since the paging listener and the go-up button use it.
     */
    private void setupRefresh() {
        mSwipeView.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_dark);

        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeView.setRefreshing(true);
                refreshFeed();
            }
        });

        setupPagingListener();
        mBtnGoUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutManager.scrollToPosition(0);
            }
        });
        mRecyclerView.addOnScrollListener(pagingListener);
    }

    private void setupPagingListener() {
        pagingListener = new EndlessLinearScrollListener(layoutManager) {
            @Override
            public void onScrollPosition(int firstVisibleItem, int visibleItemCount) {
                // Pull to refresh is enabled only when the first item is at the top and fully in
                // view, so a downward swipe in mid-list scrolls instead.
                if(firstVisibleItem == 0 && visibleItemCount > 0 && mRecyclerView.getChildAt(0).getTop() >= 0) {
                    mSwipeView.setEnabled(true);
                } else {
                    mSwipeView.setEnabled(false);
                }

                // The button hides at the very top and shows past item 15; between the two it
                // keeps its last state.
                if(firstVisibleItem ==0) {
                    mBtnGoUp.setVisibility(View.INVISIBLE);
                }
                if(firstVisibleItem > 15) {
                    mBtnGoUp.setVisibility(View.VISIBLE);
                }
            }



            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Page 1 comes from the initial load, so only later pages fetch more, at the
                // current item count as offset.
                if(page > 1) {
                    loadMore(items.size());
                }
            }
        };
    }

    /**
     * items is cleared and the listener reset before the request, so the new page lands in an
     * empty list. The logged offset is therefore always 0. During a swipe the list is hidden
     * instead of showing the full-screen progress view.
     */
    private void refreshFeed() {
        pageOffset = 0;
        items.clear();
        pagingListener.restoreState(0, true);
        if(mSwipeView.isRefreshing()) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            showProgress();
        }
        loadFeed(10, this.pageOffset, "refresh");
        analytics.trackListAction(getActivity(), "FeedItemFragment", "FeedItemList", "refresh", "offset", items.size());
    }

    private void showFeedList() {
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    public void showReviewSoonToast() {
        Toast.makeText(getActivity(), "Your review will be updated soon", Toast.LENGTH_SHORT).show();
    }

    public void loadFeed(int size, int offset, String source) {
        this.feedApi.loadFeed(size, offset, source, "FeedItemFragment");
    }

    /**
     * Returning false lets the view handle the touch as usual while its parent is asked not to
     * take over the gesture.
     */
    public void disallowParentTouchIntercept(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Id and title are kept so onResume can rebuild the dialog. Without a user the dialog opens
     * with an empty name and the login screen is launched with referrer "rating".
     */
    public void showRatingDialog(String id, String title) {
        this.ratingId = id;
        this.ratingTitle = title;
        OAuthUser curUser = this.session.getOauthUser();
        if(curUser != null) {
            this.ratingDialog = new RatingDialog(getActivity(), id, title, curUser.userName);
            this.ratingDialog.show();
        } else {
            this.ratingDialog = new RatingDialog(getActivity(), id, title, "");
            this.ratingDialog.show();
            Intent intent = new Intent(getActivity(), LoginScreenActivity.class);
            intent.putExtra("referrer", "rating");
            startActivity(intent);
        }

    }

    /**
     * Read once and cleared in onResume.
     */
    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    /**
     * The load-more bar shown here is hidden again by onFeedLoaded, on success or on error.
     */
    protected void loadMore(int offset) {
        showLoadMore();
        loadFeed(10, offset, "");
        analytics.trackListAction(getActivity(), "FeedItemFragment", "FeedItemList", "scroll", "offset", offset);
    }

    /**
     * Positions outside the adapter are ignored. Trailers open at video position 0, playlists open
     * nothing, and every other type opens with no video position.
     */
    public void onItemClick(int position) {
        if(!(position < feedAdapter.getItemCount() && position >= 0)) {
            return;
        }
        int viewType = feedAdapter.getItemViewType(position);

        if(!MediaTypes.isTrailerType(viewType) && !MediaTypes.isPlaylistType(viewType)) {
            openItemDetail(position, -1);
        } else if(MediaTypes.isTrailerType(viewType)) {
            openItemDetail(position, 0);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede setUserVisibleHint, whose tracking needs analytics.
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // The pager marks its first page visible before the page is created; track it now.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feed_item, container, false);
        ButterKnife.bind(this, view);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        this.ratingDialog = new RatingDialog(getActivity());

        setupRefresh();
        feedAdapter = new FeedAdapter(getActivity(), items, this);
        // Link-type items take one of the two columns so two can sit side by side; everything else
        // spans both columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position < feedAdapter.getItemCount() && position >= 0 && MediaTypes.isLinkType(feedAdapter.getItemViewType(position))) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(4, true));
        mRecyclerView.setAdapter(feedAdapter);

        // When items survive from an earlier view, the list is shown straight away.
        if(items.size() != 0) {
            showFeedList();
        }

        return view;
    }

    @Subscribe
    public void onEvent(ErrorResult event) {
        if ("FeedItemFragment".equalsIgnoreCase(event.getTag())) {
            DebugLog.logWarning("FeedItemFragment", event.getMessage());
            DebugLog.logDebug("FeedItemFragment", event.getCode());
            // Ends a failed refresh or load-more as a loaded page does: spinners off, and the
            // list told that a refresh may have cleared it.
            onFeedLoaded();
        }
    }

    @Subscribe
    public void onEvent(FeedLoaded event) {
        // Not filtered by tag, so every FeedLoaded posted while registered is appended.
        items.addAll(event.getFeedItems());
        FeedItemFragment.cachedItems = items;
        this.onFeedLoaded();
    }

    /**
     * Passes the current item count to the paging listener to match what is already loaded.
     */
    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
        if(pagingListener != null) {
            pagingListener.restoreState(items.size(), false);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
        // The session is refreshed before the user is read. An empty list triggers a load, sourced
        // as "launch" only the first time.
        appState.refreshSession();
        OAuthUser curUser = this.session.getOauthUser();

        if(items.size() == 0) {
            if(!launched) {
                launched = true;
                loadFeed(10, pageOffset, "launch");
            } else {
                loadFeed(10, pageOffset, "");
            }
        }
        // A dialog still open on resume is rebuilt with the now-known user name, or dismissed when
        // there is still no user.
        if(this.ratingDialog.isShowing()) {
            if(curUser != null) {
                this.ratingDialog.dismiss();
                this.ratingDialog = new RatingDialog(getActivity(), ratingId, ratingTitle, curUser.userName);
                this.ratingDialog.show();
            } else {
                this.ratingDialog.dismiss();
            }

        }

        if(this.pendingRefresh) {
            this.pendingRefresh = false;
            this.feedAdapter.notifyListener();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can run before injection, hence the analytics null check. The screen is tracked once per
        // instance.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && !screenTracked && analytics != null) {
            analytics.trackScreen(getActivity(), "FeedItemFragment");
            screenTracked = true;
        }
    }

}
