/*
 * Shows one album's photos in a paged grid next to a grid of related albums, and lets the user
 * switch albums, open a photo pager or share the album as a deep link. onCreate takes the album id
 * and title from fragment arguments when the host is FeedItemDetailActivity, and from the host
 * activity's intent extras otherwise. onCreateView starts both loads through the injected
 * presenter unless results are already held. Results arrive as EventBus events only between
 * onResume and onPause, and photo and album events are matched against albumId. They fill the
 * photos and relatedAlbums arrays, which outlive view recreation, and scrolling past the first
 * page asks for ten more photos at the held count as offset.
 */
package com.sydetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sydetia.AlbumPhotosActivity;
import com.sydetia.FeedItemDetailActivity;
import com.sydetia.InstallManager;
import com.sydetia.PhotoDetailPager;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.AlbumGridAdapter;
import com.sydetia.adapter.AlbumPhotoAdapter;
import com.sydetia.callback.EndlessScrollListener;
import com.sydetia.customview.CircleButton;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import in.sydetia.c.AlbumPhotosLoaded;
import in.sydetia.c.AlbumsLoaded;
import in.sydetia.c.ErrorResult;
import in.sydetia.presenter.AlbumPresenter;
import in.sydetia.model.Album;
import in.sydetia.model.AlbumPhoto;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the item click listener for both grids, so one onItemClick tells them apart by the
 * clicked grid's view id.
 */
public class DetailAlbumFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Album id as a decimal string. Every request and event filter parses it back to a number, and
     * picking a related album replaces it.
     */
    private String albumId;
    /**
     * Set only when the host intent has a referrer extra. While it is null, the first loads send
     * an empty string instead.
     */
    private String referrer;
    /**
     * Enum names are sent as the list type of a photo request. The photo-loaded handler compares
     * an event's title with RELATED_ALBUMS to decide between replacing the list and appending to
     * it.
     */
    enum AlbumListType {
        RELATED_ALBUMS, ALBUM_IMAGES
    }

    private Album album;
    /**
     * Held as fields, not view state, so they survive onDestroyView; onCreateView redisplays them
     * instead of reloading when either array is set.
     */
    private Album[] relatedAlbums;
    private AlbumPhoto[] photos;
    /**
     * Ensures the screen view is sent once per instance, whether it is triggered from onStart or
     * from setUserVisibleHint.
     */
    private boolean screenTracked;


    private GridView relatedAlbumsGrid;
    private AlbumGridAdapter albumAdapter;
    private GridView photosGrid;
    private AlbumPhotoAdapter photoAdapter;
    private EndlessScrollListener pagingListener;
    private final String logTag = "AlbumDetailFragment";
    private View rootView;
    private CircleButton shareButton;
    private TextView titleView;

    /**
     * Checks the first related album only on the first display, so later refreshes keep the user's
     * selection.
     */
    private boolean firstItemChecked;

    @Inject
    InstallManager appState;

    @Inject
    AlbumPresenter albumApi;

    @Inject
    EventBus eventBus;

    @Inject
    OAuthTokenStore session;

    @Inject
    EventTracker analytics;

    @Inject
    BranchShareHelper branchSharer;


    public DetailAlbumFragment() {
        // Required empty public constructor
    }

    /**
     * These arguments are read in onCreate only when the host is FeedItemDetailActivity; onCreate
     * does not read the "type" entry.
     */
    public static DetailAlbumFragment newInstance(String albumId, String albumTitle) {
        DetailAlbumFragment fragment = new DetailAlbumFragment();
        Bundle args = new Bundle();
        args.putString("album_id", albumId);
        args.putString("album_title", albumTitle);
        args.putString("type", "album");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The answer comes back as an AlbumsLoaded event, which is accepted only if its request id
     * equals the current albumId.
     */
    private void loadRelatedAlbums(long albumId) {
        if(referrer == null) {
            albumApi.loadUserAlbums(albumId, "", logTag);
        } else {
            albumApi.loadUserAlbums(albumId, referrer, logTag);
        }
    }

    /**
     * Always asks for the first ten photos at offset 0; later pages go through loadMorePhotos
     * instead.
     */
    private void loadPhotoPage(long albumId, String listType) {
        if(referrer == null) {
            albumApi.loadAlbumPhotos(albumId, 10, 0, "", listType, logTag);
        } else {
            albumApi.loadAlbumPhotos(albumId, 10, 0, referrer, listType, logTag);
        }
    }

    /**
     * Under AlbumPhotosActivity the activity shows the title. Under FeedItemDetailActivity the
     * fragment's own title view shows it.
     */
    private void updateTitle(Album album) {
        if(getActivity() instanceof FeedItemDetailActivity) {
            setTitleText(album.getTitle());
        }
        if(getActivity() instanceof AlbumPhotosActivity) {
            ((AlbumPhotosActivity)getActivity()).setAlbumTitle(album.getTitle());
        } else if(getActivity() instanceof FeedItemDetailActivity){
            titleView.setText(album.getTitle());
        }
    }

    private void setTitleText(String title) {
        if(titleView != null) {
            titleView.setText(title);
        }
    }


    /**
     * Refills the adapter's existing list in place instead of handing it a new one, then notifies
     * the grid.
     */
    private void showRelatedAlbums(Album[] albums) {
        List<Album> currentAlbums = albumAdapter.getAlbums();
        if(currentAlbums != null) {
            currentAlbums.clear();
        }
        currentAlbums.addAll(Arrays.asList(albums));
        albumAdapter.notifyDataSetChanged();
        if(!firstItemChecked) {
            relatedAlbumsGrid.setItemChecked(0, true);
            firstItemChecked = true;
        }
    }

    /**
     * Refills the adapter's list in place, the same way showRelatedAlbums does.
     */
    private void showPhotos(AlbumPhoto[] photos) {
        List<AlbumPhoto> currentPhotos = photoAdapter.getPhotos();
        if(currentPhotos != null) {
            currentPhotos.clear();
        }
        currentPhotos.addAll(Arrays.asList(photos));
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new array of a's photos followed by b's, leaving both inputs unchanged; for
     * example, 10 held plus 10 loaded gives 20.
     */
    private AlbumPhoto[] concatPhotos(AlbumPhoto[] a, AlbumPhoto[] b) {
        ArrayList<AlbumPhoto> newPhotos = new ArrayList<AlbumPhoto>(Arrays.asList(a));
        newPhotos.addAll(Arrays.asList(b));
        return newPhotos.toArray(new AlbumPhoto[newPhotos.size()]);
    }

    /**
     * Must run after rootView is inflated. Single choice mode lets setItemChecked highlight one
     * related album at a time.
     */
    private void bindViews() {
        shareButton = (CircleButton) rootView.findViewById(R.id.round_share);
        relatedAlbumsGrid = (GridView) rootView.findViewById(R.id.gv_related_albums);
        relatedAlbumsGrid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        photosGrid = (GridView) rootView.findViewById(R.id.gv_album_photos);
        titleView = (TextView) rootView.findViewById(R.id.album_title);
    }

    private void setupListeners() {
        pagingListener = new EndlessScrollListener() {
            @Override
            public void onScrollPosition(int firstVisibleItem, int visibleItemCount) {

            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Page 1 comes from the load in onCreateView, so only later pages request more.
                if(page > 1) {
                    DebugLog.logWarning(logTag, "page" + page);
                    loadMorePhotos();
                }
            }
        };

        relatedAlbumsGrid.setOnItemClickListener(this);
        photosGrid.setOnItemClickListener(this);
        photosGrid.setOnScrollListener(pagingListener);
        // Sharing is handed to whichever host activity is present; this fragment's own share() is
        // not called here.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() instanceof FeedItemDetailActivity) {
                    ((FeedItemDetailActivity)getActivity()).shareCurrentItem();
                } else if(getActivity() instanceof AlbumPhotosActivity) {
                    ((AlbumPhotosActivity)getActivity()).shareCurrentItem();
                }
            }
        });
    }

    /**
     * Uses the number of photos already held as the offset: with 20 held it asks for 10 starting
     * at 20, and the AlbumPhotosLoaded handler appends them.
     */
    private void loadMorePhotos() {
        long id = Integer.parseInt(albumId);
        albumApi.loadAlbumPhotos(id, 10, photos.length, "", "", logTag);
        analytics.trackListAction(getActivity(), logTag, "ImageList", "scroll", "offset", photos.length);
    }

    /**
     * Hosts other than the two known activities get no notice.
     */
    private void fallbackToActivity() {
        if(getActivity() instanceof FeedItemDetailActivity) {
            ((FeedItemDetailActivity)getActivity()).onShareFailed();
        } else if(getActivity() instanceof AlbumPhotosActivity) {
            ((AlbumPhotosActivity)getActivity()).onShareFailed();
        }
    }

    private void trackScreenView() {
        analytics.trackScreen(getActivity(), logTag);
        screenTracked = true;
    }

    /**
     * Needs a known album and at least one photo, because the first photo's URL becomes the link's
     * preview image. Otherwise, or when the share helper throws, the host activity is told the
     * share failed.
     */
    public void share() {
        if (album == null || photos == null || photos.length == 0) {
            fallbackToActivity();
        } else {
            analytics.trackListAction(getActivity(), logTag, "Album", "share", "id", album.getId());

            // Quotes are stripped only from the displayed title; the metadata keeps the raw title.
            // The install key and session uuid travel with the link as metadata.
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .setCanonicalIdentifier(String.format("/albums/%s", album.getId()))
                    .setTitle(album.getTitle().replaceAll("\"", ""))
                    .setContentDescription("Get the complete album after install")
                    .setContentImageUrl(photos[0].getUrl())
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .addContentMetadata("title", album.getTitle())
                    .addContentMetadata("type", "albums")
                    .addContentMetadata("key", String.valueOf(album.getId()))
                    .addContentMetadata("install_id", appState.getInstallKey())
                    .addContentMetadata("session_id", session.getUuid());

            LinkProperties linkProperties = new LinkProperties()
                    .setChannel("facebook")
                    .setFeature("sharing")
                    .addControlParameter("item_type", "Album")
                    .addControlParameter("name", album.getTitle());

            try {
                branchSharer.share(getActivity(), branchUniversalObject, linkProperties, album.getTitle());
            } catch (Exception e) {
                fallbackToActivity();
            }

        }
    }

    /**
     * Reads photos.get(curIndex) for analytics first, so curIndex must be in range. The list is
     * copied into a fresh ArrayList before it goes into the intent with the album and index.
     */
    public void openPhotoDetail(ArrayList<AlbumPhoto> photos, Album album, int curIndex) {
        analytics.trackGridAction(getActivity(), logTag, "ImageList", "click", "id",photos.get(curIndex).getId(), curIndex);
        ArrayList<AlbumPhoto> copyList = new ArrayList<>(photos);
        Intent intent = new Intent(getActivity(), PhotoDetailPager.class);
        intent.putExtra("cur_index", curIndex);
        intent.putExtra("album_photos_list", copyList);
        intent.putExtra("album", album);
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Injection must come first, because setUserVisibleHint tracks only once analytics is
     * non-null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(getActivity()).getAppComponent().inject(this);
        // The pager can mark this page visible before the page is created; track it now.
        setUserVisibleHint(getUserVisibleHint());

        String albumId;
        String title;

        // Other hosts must carry the album id as an int extra, which is turned into a string here.
        if(getActivity() instanceof FeedItemDetailActivity) {
            albumId = getArguments().getString("album_id");
            title = getArguments().getString("album_title");
        } else {
            Bundle args = getActivity().getIntent().getExtras();
            albumId = String.valueOf(args.getInt("SELECTED_ALBUM"));
            title = args.getString("SELECTED_ALBUM_NAME");
            if(getActivity().getIntent().hasExtra("referrer")) {
                referrer = getActivity().getIntent().getStringExtra("referrer");
            }
        }
        this.albumId = albumId;

        // An album already held on this instance is kept. Otherwise an Album with only a title and
        // id is built from the launch data.
        if(album == null) {
            album = new Album();
            album.setTitle(title);
            album.setId(Integer.parseInt(albumId));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_album_photos, container, false);
        // Adapters start with empty lists that the show methods later fill in place.
        albumAdapter = new AlbumGridAdapter(getActivity(), new ArrayList<Album>(), R.layout.view_album_cover);
        photoAdapter = new AlbumPhotoAdapter(getActivity(), new ArrayList<AlbumPhoto>(), R.layout.view_album_photo);
        bindViews();

        relatedAlbumsGrid.setAdapter(albumAdapter);
        photosGrid.setAdapter(photoAdapter);
        setupListeners();

        if(getActivity() instanceof FeedItemDetailActivity) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(album.getTitle());
        }

        // Loads only when neither array is held. If just one is held, it is shown and the other is
        // not requested again.
        if(photos == null && relatedAlbums == null) {
            loadRelatedAlbums(Integer.parseInt(albumId));
            loadPhotoPage(Integer.parseInt(albumId), AlbumListType.ALBUM_IMAGES.name());
        } else {
            if(photos != null) showPhotos(photos);
            if(relatedAlbums != null) showRelatedAlbums(relatedAlbums);
        }
        return rootView;
    }

    /**
     * Ignores photos for other albums. Held photos are extended unless the event title is
     * RELATED_ALBUMS or nothing is held yet, in which case the list is replaced. For example, 10
     * held plus 10 from scrolling gives 20, while picking a related album resets the list to that
     * album's first 10.
     */
    @Subscribe
    public void onEventMainThread(AlbumPhotosLoaded event) {
        if (Integer.parseInt(albumId) == event.getAlbumId()) {
            List<AlbumPhoto> newPhotos = event.getPhotos();

            if(photos != null && !event.getTitle().equalsIgnoreCase(AlbumListType.RELATED_ALBUMS.name())) {
                photos = concatPhotos(photos, newPhotos.toArray(new AlbumPhoto[newPhotos.size()]));
                photoAdapter.setPhotos(new ArrayList<AlbumPhoto>(Arrays.asList(photos)));
            } else {
                photos = newPhotos.toArray(new AlbumPhoto[newPhotos.size()]);
                showPhotos(photos);
            }

        }
    }

    /**
     * Only the answer for the current album id refills the related grid.
     */
    @Subscribe
    public void onEventMainThread(AlbumsLoaded event) {
        if (Integer.parseInt(albumId) == event.getRequestId()) {
            List<Album> albums = event.getAlbums();
            relatedAlbums = albums.toArray(new Album[albums.size()]);
            showRelatedAlbums(relatedAlbums);
        }
    }

    /**
     * Only errors tagged with this fragment's tag are logged; nothing else changes.
     */
    @Subscribe
    public void onEventMainThread(ErrorResult event) {
        if (logTag.equalsIgnoreCase(event.getTag())) {
            DebugLog.logWarning(logTag, event.getMessage());
        }
    }


    /**
     * Tapping a related album makes it the current album. The title is updated and the paging
     * listener reset, then the first page is requested with RELATED_ALBUMS so it replaces the old
     * photos.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_related_albums:
                album = albumAdapter.getAlbums().get(position);
                albumId = String.valueOf(album.getId());
                updateTitle(album);
                pagingListener.reset();
                loadPhotoPage(Integer.parseInt(albumId), AlbumListType.RELATED_ALBUMS.name());
                analytics.trackGridAction(getActivity(), logTag, "AlbumList", "click", "relatedAlbum", album.getId(), position);
                break;
            case R.id.gv_album_photos:
                // Opens the pager with a copy of the photos currently held and the tapped
                // position.
                openPhotoDetail(new ArrayList<>(Arrays.asList(photos)), album, position);
            default:
                break;
        }
    }

    /**
     * Unregistering here pairs with the register in onResume, so events are handled only while the
     * fragment is resumed.
     */
    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        eventBus.register(this);
        super.onResume();
    }

    /**
     * Tracks the screen here only under AlbumPhotosActivity; other hosts rely on
     * setUserVisibleHint.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(getActivity() instanceof AlbumPhotosActivity && !screenTracked) {
            trackScreenView();
        }
    }

    /**
     * Passes the held photo count to the paging listener, so its state matches the photos already
     * loaded.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(pagingListener != null && photos != null) {
            pagingListener.restoreState(photos.length, false);
        }
    }


    /**
     * This can run before onCreate injects analytics, so the null check matters. Once the screen
     * is tracked, later calls do nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && !screenTracked && analytics != null) {
            trackScreenView();
        }
    }
}
