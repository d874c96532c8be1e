/*
 * Shows albums in a two-column staggered grid and fills it in one of two ways. Inside MainActivity
 * or MainAlbumsActivity it asks AlbumPresenter for pages of 20 and appends what arrives as
 * AlbumsLoaded events on the EventBus, with swipe-to-refresh, endless scrolling and tap-to-open
 * wired by setUp. Inside AlbumsActivity it copies a ready list from the activity intent instead.
 * The albums list is shared with the adapter, so changes to it show only after finishLoading or
 * loadFromIntent notifies the adapter.
 */
package com.sydetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.AlbumPhotosActivity;
import com.sydetia.AlbumsActivity;
import com.sydetia.MainActivity;
import com.sydetia.MainAlbumsActivity;
import com.sydetia.PersonActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.AlbumListAdapter;
import com.sydetia.callback.EndlessStaggeredScrollListener;
import com.sydetia.customview.SpacingItemDecoration;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ItemClickDetector;
import com.sydetia.wam.R;

import in.sydetia.c.AlbumsLoaded;
import in.sydetia.c.ErrorResult;
import in.sydetia.model.Album;
import in.sydetia.presenter.AlbumPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends Fragment {


    EventBus eventBus;

    AlbumPresenter albumApi;

    @BindView(R.id.swipe_view)
    public SwipeRefreshLayout mSwipeView;

    /**
     * Can still be null when setUserVisibleHint runs, which is why that method checks it.
     */
    EventTracker analytics;

    @BindView(R.id.load_more_bar)
    public ProgressBar mLoadMoreBar;

    @BindView(R.id.progress_bar_view)
    public View mProgressBar;

    @BindView(R.id.album_recycler_view)
    public RecyclerView mAlbumRv;

    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private EndlessStaggeredScrollListener scrollListener;

    /**
     * The same list instance the adapter was built with in setupRecyclerView; assigning a new list
     * here would leave the adapter showing the old one.
     */
    private List<Album> albums = new ArrayList<>();
    /**
     * Size of every request; the scroll path takes its offset from albums.size(), so after two
     * full pages a scroll asks for 20 albums from offset 40.
     */
    final int pageSize = 20;
    /**
     * Reset to 0 only in refreshAlbums; onResume sends its current value.
     */
    int offset = 0;
    /**
     * Makes only the first empty-list load from onResume carry the "launch" source; later ones
     * send an empty string.
     */
    private boolean launchSent;
    private ItemClickDetector clickHelper;
    /**
     * Set once the screen has been tracked, so trackScreen fires at most once per fragment
     * instance.
     */
    private boolean userVisibleSent;

    public AlbumFragment() {
    }

    /**
     * Wires the main-screen interactions; the scroll listener needs layoutManager, so
     * setupRecyclerView must already have run.
     */
    private void setUp() {
        setupSwipeRefresh();
        setupScrollListener();
        setupClickListener();
    }


    /**
     * position is used as a direct index into albums; the intent carries the album's id and title,
     * and the tap is reported with the same position.
     */
    private void openAlbum(final int position) {
        final Intent intent = new Intent(getActivity(), AlbumPhotosActivity.class);
        final Album album = albums.get(position);
        intent.putExtra("SELECTED_ALBUM", album.getId());
        intent.putExtra("SELECTED_ALBUM_NAME", album.getTitle());
        startActivity(intent);
        analytics.trackGridAction(getActivity(), getScreenName(), "AlbumList", "click", "album", album.getId(), position);

    }

    private void setupScrollListener() {
        // Built on the two-span layout manager, so its load threshold works out to 1 × 2 = 2
        // items. The page number it reports is ignored, and the offset is the number of albums
        // already held.
        scrollListener = new EndlessStaggeredScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMore(albums.size());
            }
        };
        mAlbumRv.addOnScrollListener(scrollListener);
    }


    private void setupSwipeRefresh() {
        mSwipeView.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_dark);
        // Only the main screen reloads on a pull; on the intent-fed screen loadFromIntent turns
        // the gesture off.
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeView.setRefreshing(true);
                if (isMainScreen()) {
                    refreshAlbums();
                }
            }
        });
    }

    private void showLoading() {
        mAlbumRv.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps views only while the full-screen progress bar is up, so calls after the first leave
     * the grid alone.
     */
    private void showContent() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
            mAlbumRv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reached from a pull while the swipe view is refreshing, so the grid is swapped for the
     * full-screen progress bar. The cleared list is not announced to the adapter here;
     * finishLoading does that when the reply or an error event arrives.
     */
    private void refreshAlbums() {
        if (mSwipeView.isRefreshing()) {
            mAlbumRv.setVisibility(View.GONE);
            showLoading();
        }
        albums.clear();
        offset = 0;
        albumApi.loadAlbums(pageSize, offset, "refresh", "AlbumFragment");
    }


    private void showLoadMore() {
        mLoadMoreBar.setVisibility(View.VISIBLE);
    }

    private void hideLoadMore() {
        if (mLoadMoreBar.getVisibility() == View.VISIBLE) {
            mLoadMoreBar.setVisibility(View.GONE);
        }
    }

    /**
     * Analytics screen name: the main screen, a PersonActivity host, or any other host.
     */
    private String getScreenName() {
        return isMainScreen() ? "Main Albums Screen" :
                ((getActivity() instanceof PersonActivity) ? "Person Albums Screen" : "Default Albums Screen");
    }

    /**
     * Common end of a load, on success or on a tagged error: stops the pull spinner, hides the
     * bottom bar, reveals the grid and redraws the adapter from albums.
     */
    private void finishLoading() {
        if (mSwipeView.isRefreshing()) {
            mSwipeView.setRefreshing(false);
        }
        hideLoadMore();
        showContent();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Must run before setUp, which builds the scroll listener on layoutManager. The 20-pixel top
     * padding with clipToPadding off leaves a gap above the first row that scrolls away with the
     * content.
     */
    private void setupRecyclerView() {
        mAlbumRv.setClipToPadding(false);
        mAlbumRv.setPadding(0, 20, 0, 0);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new AlbumListAdapter(getActivity(), albums);
        mAlbumRv.setLayoutManager(layoutManager);
        final SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(20, false, true);
        mAlbumRv.addItemDecoration(spacingItemDecoration);
        mAlbumRv.setAdapter(adapter);
    }

    private void setupClickListener() {
        // loadFromIntent runs at every resume; the listener it added last time is taken off first.
        mAlbumRv.removeOnItemTouchListener(clickHelper);
        clickHelper = new ItemClickDetector(getActivity(), new ItemClickDetector.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                openAlbum(position);
            }
        });
        mAlbumRv.addOnItemTouchListener(clickHelper);
    }

    private boolean isMainScreen() {
        return (getActivity() instanceof MainActivity) || (getActivity() instanceof MainAlbumsActivity);
    }

    /**
     * Used when the host supplies the list itself. Pull-to-refresh is turned off, and the
     * "album_photos_list" extra is copied in only while albums is empty, so repeated resumes do
     * not add it twice.
     */
    public void loadFromIntent() {
        mSwipeView.setEnabled(false);
        setupClickListener();
        if (albums.size() == 0) {
            albums.addAll((ArrayList) getActivity().getIntent().getSerializableExtra("album_photos_list"));
            adapter.notifyDataSetChanged();
            showContent();
        }

    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // The pager can mark this page visible before the page is created; track it now.
        setUserVisibleHint(getUserVisibleHint());
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_movies_photos, container, false);
        // Binding must come first, because setupRecyclerView and setUp use the bound views.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        if (isMainScreen()) {
            setUp();
        }

        // A recreated view reuses the albums this instance already holds, so a non-empty list
        // shows the grid at once.
        if (albums.size() == 0) {
            showLoading();
        } else {
            showContent();
        }

        return view;
    }


    /**
     * Shows the bottom bar while the next page loads; the empty source string sets these requests
     * apart from "launch" and "refresh".
     */
    protected void loadMore(final int offset) {
        showLoadMore();
        albumApi.loadAlbums(pageSize, offset, "", "AlbumFragment");
        analytics.trackListAction(getActivity(), getScreenName(), "AlbumList", "scroll", "offset", offset);
    }


    /**
     * Appends every batch the bus delivers without checking a tag. Only an event with request id
     * -1 runs finishLoading, so items from any other event appear only after a later notify.
     */
    @Subscribe
    public void onEventMainThread(final AlbumsLoaded albumsEvent) {
        this.albums.addAll(albumsEvent.getAlbums());
        if (albumsEvent.getRequestId() == -1) {
            finishLoading();
        }
    }


    @Subscribe
    public void onEventMainThread(final ErrorResult errorResult) {
        // Handles only errors tagged for this fragment, ending the load as a loaded event does.
        if ("AlbumFragment".equalsIgnoreCase(errorResult.getTag())) {
            finishLoading();
            DebugLog.logWarning("AlbumFragment", errorResult.getMessage());
        }
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registered before any request goes out, so the reply cannot arrive while the fragment is
        // unsubscribed.
        eventBus.register(this);
        super.onResume();
        // A main screen with an empty list asks for a page at the current offset, while a
        // non-empty main screen sends nothing. An AlbumsActivity host fills the list from the
        // intent instead.
        if (isMainScreen() && albums.size() == 0) {
            if (!launchSent) {
                launchSent = true;
                albumApi.loadAlbums(pageSize, offset, "launch", "AlbumFragment");
            } else {
                albumApi.loadAlbums(pageSize, offset, "", "AlbumFragment");
            }
        } else if (getActivity() instanceof AlbumsActivity) {
            loadFromIntent();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A call made while analytics is still null is not remembered, so the call repeated in
        // onCreate can still track the screen.
        if ((isVisibleToUser) && (!userVisibleSent) && analytics != null) {
            analytics.trackScreen(getActivity(), "AlbumFragment");
            userVisibleSent = true;
        }
    }
}
