/*
 * Shows videos either as a scrolling list or as a swipe pager, choosing by the host activity.
 * MainActivity and MainVideosActivity get a list with pull-to-refresh and endless paging, while
 * FeedItemDetailActivity and VideoDetailPager get a pager with a share button. Other hosts get the
 * list without those listeners. Requests go to the video presenter tagged with this class's name,
 * and results come back as event-bus events, which arrive only between onResume and onPause. One
 * shared videos list backs both adapters, so every load appends to or clears it and then notifies
 * the adapter in use.
 */
package com.sydetia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.FeedItemDetailActivity;
import com.sydetia.InstallManager;
import com.sydetia.MainActivity;
import com.sydetia.MainVideosActivity;
import com.sydetia.PersonActivity;
import com.sydetia.VideoDetailPager;
import com.sydetia.VideoPlayActivity;
import com.sydetia.VideosActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.animation.DepthPageTransformer;
import com.sydetia.adapter.VideosDetailPagerAdapter;
import com.sydetia.adapter.VideoListAdapter;
import com.sydetia.callback.EndlessScrollListener;
import com.sydetia.customview.CircleButton;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import in.sydetia.types.MediaCategory;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.VideoLoaded;
import in.sydetia.c.VideosLoaded;
import in.sydetia.presenter.VideoPresenter;
import in.sydetia.model.Video;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideosFragment extends BaseFragment {
    /**
     * The same text is sent as the request tag and matched by the error handler's literal, so the
     * two must stay equal.
     */
    private final String tag = "VideosFragment";
    @BindView(R.id.video_list)
    public ListView mVideoListView;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipeView;
    @BindView(R.id.loadMoreProgress)
    public ProgressBar mLoadMoreBar;
    @BindView(R.id.progress_bar_view)
    public View mProgressBar;
    @BindView(R.id.video_progress_bar)
    public LinearLayout mProgressLayout;
    @BindView(R.id.info_videos)
    public TextView mInfo;
    @BindView(R.id.pager)
    public ViewPager mViewPager;
    @BindView(R.id.round_share)
    public CircleButton mViewShare;
    /**
     * Created only for main-screen hosts in setupListeners, so it is null elsewhere, which is why
     * onPause checks it.
     */
    private EndlessScrollListener scrollListener;
    /**
     * Set as the pager scrolls; shareVideo prefers it over currentIndex.
     */
    private Video currentVideo;
    /**
     * Batch size sent with every list request.
     */
    private int pageSize = 10;
    private String videoType;
    /**
     * Stops the autoplay in onCreateView from firing again when the view is rebuilt for the same
     * fragment.
     */
    private boolean playStarted;
    /**
     * True while the pager's next batch has not arrived, so the same offset is not asked for twice.
     */
    private boolean loading;
    private VideosDetailPagerAdapter pagerAdapter;
    /**
     * No method assigns this, so reloads, refreshes and the first page always request from offset
     * 0; later pages use videos.size() instead.
     */
    private int offset = 0;
    /**
     * Lets only the first request for the first page carry the launch marker.
     */
    private boolean launchTracked;
    /**
     * Non-null only when the FeedItemDetailActivity arguments carry a play value; it triggers
     * autoplay in onCreateView.
     */
    private String autoPlayArg;
    /**
     * Pager position to open, read from the VideoDetailPager intent.
     */
    private int currentIndex;
    /**
     * When set from the intent's cur_item_pk, the fragment shows one video fetched by this key
     * instead of a passed-in list.
     */
    private String itemPk;
    /**
     * Shared with both adapters, which are built around this same list object; onCreate may
     * replace it before the adapters exist.
     */
    private List<Video> videos = new ArrayList<>();
    private VideoListAdapter videoAdapter;
    private Context hostActivity;
    /**
     * Makes setUserVisibleHint report the screen at most once per fragment instance.
     */
    private boolean visibilityTracked;

    @Inject VideoPresenter videoApi;
    @Inject EventBus eventBus;
    @Inject OAuthTokenStore sessionManager;
    @Inject EventTracker analytics;
    @Inject InstallManager installManager;
    @Inject BranchShareHelper shareHelper;

    private static final String ARG_VIDEO_OBJECT = "arg_video_object";
    private static final String ARG_VIDEO_POSITION = "arg_video_position";
    private static final String ARG_PLAY = "arg_play";
    private static final String VIDEO_TYPE = "type";

    /**
     * Arguments for a detail page: the video, its list position and a type string, with autoplay
     * off.
     */
    public static VideosFragment newInstance(Video video, int position) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO_OBJECT, video);
        args.putInt(ARG_VIDEO_POSITION, position);
        args.putString(VIDEO_TYPE, "video");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as above plus the play value; autoplay happens in FeedItemDetailActivity only if
     * autoPlay is non-null, since onCreate reads it back with getString.
     */
    public static VideosFragment newInstance(Video video, String autoPlay, int position) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO_OBJECT, video);
        args.putString(ARG_PLAY, autoPlay);
        args.putInt(ARG_VIDEO_POSITION, position);
        args.putString(VIDEO_TYPE, "video");
        fragment.setArguments(args);
        return fragment;
    }

    private void trackPlay(int id, int position) {
        analytics.trackGridAction(getActivity(), getScreenName(), "VideoList", "play", "id", id, position);
    }

    /**
     * Appends one video to the pager's list and reveals it; used for the argument video and for a
     * single fetched video.
     */
    private void addVideo(Video video) {
        videos.add(video);
        pagerAdapter.notifyDataSetChanged();
        showList();
    }

    /**
     * Switches category, clears the list and shows the loading layout, then asks for the first
     * batch with the refresh marker.
     */
    private void reloadVideos(String type) {
        videoType = type;
        showLoading();
        videos.clear();
        videoApi.loadVideoList(pageSize, offset, videoType, "refresh", tag);
    }

    /**
     * Opens VideoDetailPager with the index, the whole list and the type, which that host's
     * onCreate reads back as cur_index, videos_list and video_type. Any exception in the block is
     * logged and the screen is not opened.
     */
    public void openVideoDetail(int index) {
        DebugLog.logDebug(tag, "Index-" + index);
        try {
            analytics.trackGridAction(getActivity(), "VideosFragment", "VideoList", "click",
                    "id", videos.get(index).getId(), index);
            Intent detailIntent = new Intent(getActivity(), VideoDetailPager.class);
            detailIntent.putExtra("cur_index", index);
            detailIntent.putExtra("videos_list", (ArrayList) videos);
            detailIntent.putExtra("video_type", videoType);
            getActivity().startActivity(detailIntent);
        } catch (Exception e) {
            DebugLog.logWarning(tag, e.toString());
        }
    }

    /**
     * Records the play under the current screen name, then starts VideoPlayActivity with the
     * stream address in the uri extra.
     */
    public void playVideo(String uri, int id, int position) {
        trackPlay(id, position);
        Intent playIntent = new Intent(getActivity(), VideoPlayActivity.class);
        playIntent.putExtra("uri", uri);
        startActivity(playIntent);
    }

    /**
     * Called for every VideosLoaded batch: it appends the videos, clears the paging flag, then
     * updates whichever view the host uses.
     */
    private void showVideos(List<Video> videoList) {
        videos.addAll(videoList);
        loading = false;
        if (isMainScreen()) {
            videoAdapter.notifyDataSetChanged();
            mSwipeView.setRefreshing(false);
            // Checked after appending, so the empty message appears only when the whole list is
            // empty, not merely one batch.
            if (videos.size() == 0) {
                showNoVideos();
            } else {
                showList();
                hideLoadMore();
            }
        } else {
            // Non-main hosts only refresh the pager adapter; spinners and visibility are left
            // unchanged here.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void setupListeners() {
        mSwipeView.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color
                .holo_blue_light, android.R.color.holo_green_light, android.R.color
                .holo_orange_dark);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting refreshing before refreshVideos makes it hide only the list and keep the
                // swipe spinner instead of the full loading layout.
                mSwipeView.setRefreshing(true);
                if (isMainScreen()) {
                    refreshVideos();
                }
            }
        });

        scrollListener = new EndlessScrollListener() {
            @Override
            public void onScrollPosition(int currentFirstItem, int visibleItemCount) {
                // Pull-to-refresh only while the list is scrolled to its very top
                if (currentFirstItem == 0 && visibleItemCount > 0 && mVideoListView.getChildAt
                        (0).getTop() >= 0) {
                    mSwipeView.setEnabled(true);
                } else {
                    mSwipeView.setEnabled(false);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Page 1 comes from loadFirstPage or a refresh. This listener fetches only the pages
                // after it.
                if (page > 1) {

                    showLoadMore();
                    // The offset is the count already held; for example, 10 loaded videos ask for
                    // items 10 to 19.
                    videoApi.loadVideoList(pageSize, videos.size(), videoType, "",
                            tag);
                    analytics.trackListAction(getActivity(), getScreenName(), "VideoList",
                            "scroll", "offset",
                            videos.size());
                }
            }
        };
    }

    /**
     * Hides the small progress view and shows a fixed empty message, leaving the list and loading
     * layout as they are.
     */
    private void showNoVideos() {
        mProgressBar.setVisibility(View.GONE);
        mInfo.setText("No Videos Available");
        mInfo.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        mProgressLayout.setVisibility(View.VISIBLE);
        mVideoListView.setVisibility(View.GONE);
    }

    /**
     * Detail hosts swap the swipe area for the pager and share button; every other host just shows
     * the list.
     */
    private void showList() {
        mProgressLayout.setVisibility(View.GONE);
        if (getActivity() instanceof FeedItemDetailActivity || getActivity() instanceof
                VideoDetailPager) {
            mViewPager.setVisibility(View.VISIBLE);
            mSwipeView.setVisibility(View.GONE);
            mViewShare.setVisibility(View.VISIBLE);
        } else {
            mVideoListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the list before requesting, so the adapter shows only the new batch when it arrives.
     */
    private void refreshVideos() {
        if (mSwipeView.isRefreshing()) {
            mVideoListView.setVisibility(View.GONE);
        } else {
            showLoading();
        }
        videos.clear();
        videoApi.loadVideoList(pageSize, offset, videoType, "refresh", tag);
        analytics.trackListAction(getActivity(), getScreenName(), "VideoList", "refresh", "offset",
                0);
    }

    public void loadTrailers() {
        reloadVideos(MediaCategory.TRAILERS.toString());
    }

    /**
     * Does nothing when videos are already held, so resuming a populated screen does not fetch
     * again.
     */
    private void loadFirstPage() {
        if (videos.size() == 0) {
            if (!launchTracked) {
                videoApi.loadVideoList(pageSize, offset, videoType, "launch", tag);
                launchTracked = true;
            } else {
                videoApi.loadVideoList(pageSize, offset, videoType, "", tag);
            }
        }
    }

    public void loadWebSeries() {
        reloadVideos(MediaCategory.WEBSERIES.toString());
    }

    public void loadSongs() {
        reloadVideos(MediaCategory.SONGS.toString());
    }

    public void loadFullMovies() {
        reloadVideos(MediaCategory.FULLMOVIES.toString());
    }

    /**
     * Picks the video to share: the first item when showing a single keyed video, otherwise the
     * page last scrolled to, otherwise the item at currentIndex. A null pick or a failing share
     * call goes to notifyHostActivity.
     */
    public void shareVideo() {
        Video video = null;
        if (itemPk != null) {
            //Get first item from list
            video = videos.get(0);
        } else {
            video = (currentVideo != null ? currentVideo : videos.get(currentIndex));
        }

        if (video == null) {
            notifyHostActivity();
        } else {
            analytics.trackListAction(getActivity(), tag, "Video", "share", "id", video.getId());
            String description = video.getDescription();
            String shareDescription;
            if (description == null || description.isEmpty()) {
                shareDescription = "Find Me in App";
            } else {
                // Truncation happens before tags are stripped, so a 300-character description is
                // cut to 255 and may end shorter once tags are removed.
                if (description.length() > 255) {
                    shareDescription = description.substring(0, 255);
                } else {
                    shareDescription = description;
                }
                shareDescription = shareDescription.replace("<p>", "").replace("</p>", "")
                        .replace("&nbsp;", "").replace("<b>", "").replace
                                ("</b>", "").replace("</i>", "").replace("<i>", "");
            }


            // For video id 42 the identifier is /videos/42/; the title loses its double quotes
            // here, but the title metadata keeps them.
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .setCanonicalIdentifier(String.format("/videos/%s/", video.getId()))
                    .setTitle(video.getTitle().replaceAll("\"", ""))
                    .setContentDescription(shareDescription)
                    .setContentImageUrl(video.getCover())
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .addContentMetadata("type", "videos")
                    .addContentMetadata("key", String.valueOf(video.getId()))
                    .addContentMetadata("title", video.getTitle())
                    .addContentMetadata("video_url", video.getUri())
                    .addContentMetadata("install_id", installManager.getInstallKey());

            LinkProperties linkProperties = new LinkProperties()
                    .setChannel("facebook")
                    .setFeature("sharing")
                    .addControlParameter("item_type", "Video")
                    .addControlParameter("name", video.getTitle());

            try {
                shareHelper.share(getActivity(),
                        branchUniversalObject, linkProperties, video.getTitle());
            } catch (Exception e) {
                notifyHostActivity();
            }
        }
    }


    /**
     * Only FeedItemDetailActivity and VideoDetailPager are told of a failed share; other hosts get
     * no feedback.
     */
    private void notifyHostActivity() {
        if (getActivity() instanceof FeedItemDetailActivity) {
            ((FeedItemDetailActivity) getActivity()).onShareFailed();
        } else if (getActivity() instanceof VideoDetailPager) {
            ((VideoDetailPager) getActivity()).onShareFailed();
        }
    }

    /**
     * Used for VideosActivity hosts: pull-to-refresh is turned off and the list comes from the
     * intent's videos_list extra, copied in only while the list is empty.
     */
    public void loadVideosFromIntent() {
        mSwipeView.setEnabled(false);
        if (videos.size() == 0) {
            videos.addAll((ArrayList) getActivity().getIntent().getSerializableExtra("videos_list"));
        }
        if (videos.size() == 0) {
            showNoVideos();
        } else {
            showList();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stores the context only for the five listed host types; for any other host it stays
        // null.
        if (context instanceof MainActivity) {
            hostActivity = context;
        } else if (context instanceof FeedItemDetailActivity) {
            hostActivity = context;
        } else if (context instanceof VideoDetailPager) {
            hostActivity = context;
        } else if (context instanceof PersonActivity) {
            hostActivity = context;
        } else if (context instanceof VideosActivity) {
            hostActivity = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Inject fields from the application component; the visibility call that
        // follows needs analytics to be set.
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // The pager can mark this page visible before the page is created; track it now.
        setUserVisibleHint(getUserVisibleHint());

        // Reads host-specific input before onCreateView, which builds the pager adapter around
        // videos and so needs any replacement list already in place.
        if (getActivity() instanceof FeedItemDetailActivity) {
            if (getArguments().containsKey(ARG_PLAY)) {
                autoPlayArg = getArguments().getString(ARG_PLAY);
            }
        } else if (getActivity() instanceof VideoDetailPager) {
            Bundle extras = getActivity().getIntent().getExtras();
            // A keyed single video takes precedence; otherwise the index, type and full list sent
            // by openVideoDetail are restored.
            if (getActivity().getIntent().hasExtra("cur_item_pk")) {
                itemPk = extras.getString("cur_item_pk");
            } else {
                currentIndex = extras.getInt("cur_index");
                videoType = extras.getString("video_type");
                // Replaces the field's list object, so adapters built afterward wrap this one.
                videos = (ArrayList<Video>) getActivity().getIntent().getSerializableExtra("videos_list");
                DebugLog.logDebug(tag, String.valueOf(videos.size()));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must happen before any of the view fields below are used.
        View rootView = inflater.inflate(R.layout.fragment_video_layout, container, false);
        ButterKnife.bind(this, rootView);

        // Both detail hosts disable pull-to-refresh and back the pager with the shared list.
        if (getActivity() instanceof FeedItemDetailActivity || getActivity() instanceof
                VideoDetailPager) {
            mSwipeView.setEnabled(false);
            pagerAdapter = new VideosDetailPagerAdapter(getActivity(), (ArrayList<Video>) videos, this);
            mViewPager.setAdapter(pagerAdapter);
        }

        // For a feed detail page with nothing loaded yet, the argument video becomes the only item
        // and may start playing once.
        if (getActivity() instanceof FeedItemDetailActivity) {
            if (videos.size() == 0) {
                Video video = getArguments().getParcelable(ARG_VIDEO_OBJECT);
                addVideo(video);
                if (autoPlayArg != null && !playStarted) {
                    playStarted = true;
                    int videoCurrentIndex = getArguments().getInt(ARG_VIDEO_POSITION);
                    playVideo(video.getUri(), video.getId(), videoCurrentIndex);
                }
            } else if (videos.size() != 0) {
                showList();
            }
        } else if (itemPk == null && getActivity() instanceof VideoDetailPager) {
            if (videos.size() != 0) {
                pagerAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(currentIndex);
                DebugLog.logDebug(tag, "DetailPage-" + currentIndex);
                // The true argument asks ViewPager to draw pages in reverse order for this
                // transformer.
                mViewPager.setPageTransformer(true, new DepthPageTransformer());
                showList();
            }
            mViewPager.addOnPageChangeListener(new PageChangeListener());
        } else {
            // Only main-screen hosts get the refresh and endless-scroll listeners; every host
            // reaching this branch gets the list adapter and a default trailers category.
            if (isMainScreen()) {
                setupListeners();
                mVideoListView.setOnScrollListener(scrollListener);
            }
            videoAdapter = new VideoListAdapter(videos, VideosFragment.this, getActivity());
            mVideoListView.setAdapter(videoAdapter);
            if (videos.size() != 0) {
                showList();
            }
            if (videoType == null) {
                videoType = MediaCategory.TRAILERS.toString();
            }
        }

        mViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In VideoDetailPager this button shares through the host as well.
                if (getActivity() instanceof FeedItemDetailActivity) {
                    ((FeedItemDetailActivity) getActivity()).shareCurrentItem();
                } else if (getActivity() instanceof VideoDetailPager) {
                    ((VideoDetailPager) getActivity()).shareCurrentItem();
                }
            }
        });
        return rootView;
    }

    /**
     * Matched case-insensitively. After a failed request the spinners stop as they do when videos
     * arrive, the list is told it may have been cleared, and showList hides the loading spinner.
     */
    @Subscribe
    public void onMessageEvent(ErrorResult error) {
        // The literal equals the tag field, so only failures of this fragment's own requests are
        // handled.
        if ("VideosFragment".equalsIgnoreCase(error.getTag())) {
            DebugLog.logWarning(tag, error.getMessage());
            DebugLog.logWarning(tag, error.getCode());
            loading = false;
            if (isMainScreen()) {
                videoAdapter.notifyDataSetChanged();
                mSwipeView.setRefreshing(false);
                hideLoadMore();
            }
            showList();
        }
    }

    @Subscribe
    public void onMessageEvent(VideoLoaded event) {
        // A resume before the single video arrived asks for it again; only one answer is shown.
        if (videos.size() == 0) {
            addVideo(event.getVideo());
        }
    }

    @Subscribe
    public void onMessageEvent(VideosLoaded event) {
        // There is no tag check here, so any VideosLoaded delivered while registered is appended.
        showVideos(event.getVideos());
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        // A batch that arrives while paused is not received, so the pager may ask again.
        loading = false;
        super.onPause();
        if (scrollListener != null) {
            scrollListener.restoreState(videos.size(), false);
        }
    }

    @Override
    public void onResume() {
        // Registration comes before the requests below so that their result events can be
        // received.
        eventBus.register(this);
        // The single video is requested while the list is empty, with the intent's referrer or "".
        if (itemPk != null && videos.size() == 0) {
            if (!getActivity().getIntent().hasExtra("referrer")) {
                videoApi.loadVideo(itemPk, "", tag);
            } else {
                String referrer = getActivity().getIntent().getStringExtra("referrer");
                videoApi.loadVideo(itemPk, referrer, tag);
            }
        }
        // Main hosts load the first page, VideosActivity reads its intent list, and other hosts
        // load nothing here.
        if (isMainScreen()) {
            loadFirstPage();
        } else {
            if (getActivity() instanceof VideosActivity) {
                loadVideosFromIntent();
            }
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int pos, float offset, int offsetPixels) {
            // While scrolling, pos is the leftmost page shown, so currentVideo follows the page
            // being dragged from; the size check skips positions past the list.
            if (videos != null && videos.size() > pos) {
                currentVideo = videos.get(pos);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Reaching the last page loads the next batch
            if (position == videos.size() - 1 && !loading) {
                // With 10 videos, selecting position 9 sets the flag and asks for 10 more from
                // offset 10. Selecting 9 again sends nothing until a batch, an error or a pause
                // clears the flag.
                loading = true;
                videoApi.loadVideoList(pageSize, videos.size(), videoType, "", tag);
                analytics.trackListAction(getActivity(), tag, "VideoList", "swipe", "offset",
                        videos.size());
            }
            // Every selection is tracked by video id, including the one that triggered a load.
            analytics.trackListAction(getActivity(), tag, "VideoList", "swipe", "id",
                    videos.get(position).getId());
        }
    }

    /**
     * Order matters: main hosts are checked first, and VideoDetailPager or VideosActivity fall
     * through to the default name.
     */
    private String getScreenName() {
        if (isMainScreen()) {
            return "Main Videos Screen";
        } else if (getActivity() instanceof PersonActivity) {
            return "Person Videos Screen";
        } else if (getActivity() instanceof FeedItemDetailActivity) {
            return "FeedItem Video Screen";
        }
        return "Default Videos Screen";
    }

    private boolean isMainScreen() {
        return getActivity() instanceof MainActivity || getActivity() instanceof MainVideosActivity;
    }



    private void showLoadMore() {
        mLoadMoreBar.setVisibility(View.VISIBLE);
    }


    private void hideLoadMore() {
        // Only a visible bar is hidden, so repeated calls leave an already hidden bar alone.
        if (mLoadMoreBar.getVisibility() == View.VISIBLE) {
            mLoadMoreBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // analytics is null until onCreate injects it, so early hints are skipped and onCreate
        // repeats the call after injection.
        if (isVisibleToUser && analytics != null) {
            if (!visibilityTracked) {
                analytics.trackScreen(getActivity(), tag);
                visibilityTracked = true;
            }
        }
    }


}
