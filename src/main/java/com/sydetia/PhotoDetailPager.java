/*
 * Shows an album's photos in a full-screen swipe pager, starting at the photo index passed in the
 * launching intent. When the user lands on the last page, it asks the album presenter for ten more
 * photos, starting at the current photo count. The presenter's result arrives as an
 * AlbumPhotosLoaded event on the main thread; the photos are appended to the activity's list and
 * the adapter is notified. requestedOffset blocks repeat requests and is reset on tagged errors
 * and on pause. Follow and like results from the user presenter go to the fragment on the visible
 * page. The event bus and network receiver are live only between onResume and onPause.
 */
package com.sydetia;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sydetia.adapter.AlbumPagerAdapter;
import com.sydetia.customview.CustomViewPager;
import com.sydetia.customview.LoadingDialog;
import com.sydetia.fragment.ImageFullScreenFragment;
import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.animation.DepthPageTransformer;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

import in.sydetia.c.AlbumPhotosLoaded;
import in.sydetia.c.ErrorResult;
import in.sydetia.model.Album;
import in.sydetia.model.AlbumPhoto;
import in.sydetia.presenter.AlbumPresenter;
import in.sydetia.presenter.UserIgPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PhotoDetailPager extends AppCompatActivity implements BranchShareHelper.ShareCallback, UserIgPresenter.UserIgView {

    @Inject
    AlbumPresenter photoService;

    @Inject
    EventBus eventBus;

    @Inject
    EventTracker analyticsTracker;

    private CustomViewPager viewPager;
    private Context context;
    private LoadingDialog progressDialog;
    private AlbumPagerAdapter pagerAdapter;
    /**
     * Starts empty but is replaced in onCreate by the list taken from the intent extra; later
     * pages are appended to it.
     */
    private List<AlbumPhoto> photos = new ArrayList<>();
    private Album album;
    private NetworkChangeReceiver connectivityReceiver;
    /**
     * Built only when the album extra is present, because loading more photos needs album.getId().
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /** The offset last asked for, so swiping back onto the last photo does not ask again. */
    private int requestedOffset;

    /**
     * Passes the presenter's outcome ("ok" or "fail") to the page now showing; if the adapter has
     * no fragment for that page, the outcome is dropped.
     */
    private void notifyCurrentFragment(final String state) {
        Fragment currentFragment = currentFragment();
        if (currentFragment != null) {
            ImageFullScreenFragment fragment = (ImageFullScreenFragment) currentFragment;
            fragment.onLikeResponse(state);
        }
    }

    private void refreshAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void createPageChangeListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Reaching the last photo loads the next page of the album
                if (position == photos.size() - 1 && photos.size() != requestedOffset) {
                    requestedOffset = photos.size();
                    photoService.loadAlbumPhotos(album.getId(), 10, photos.size(), " ", " ", "PhotoDetailPager");
                    analyticsTracker.trackListAction(context, "PhotoDetailPager", "ImageList", "swipe", "offset", photos.size());
                }
                // Every selection is tracked with the photo id, whether or not a load was started.
                analyticsTracker.trackListAction(context, "PhotoDetailPager", "ImageList", "swipe", "id", photos.get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public void updateFollowState(boolean isFollowing, int userFollowersCount, String userId) {
        // Only the visible page's fragment gets the new follow state; the follower count is not
        // passed on.
        Fragment currentFragment = currentFragment();
        if (currentFragment != null) {
            ImageFullScreenFragment fragment = (ImageFullScreenFragment) currentFragment;
            fragment.onLikeUpdated(isFollowing, userId);
        }
    }

    /**
     * Looks up the adapter's fragment for the pager's current index. It can return null when that
     * page has no fragment, and the callers check for this.
     */
    public Fragment currentFragment() {
        int currentPage = viewPager.getCurrentItem();
        return pagerAdapter.getFragment(currentPage);
    }

    @Override
    public void onUserIgSuccess() {
        notifyCurrentFragment("ok");
    }

    @Override
    public void onShareSucceeded() {
        // Each call builds a new loading dialog that back cannot cancel; onShareFailed dismisses
        // only the one last assigned here.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onUserIgError() {
        notifyCurrentFragment("fail");
    }

    @Override
    public void onShareFailed() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so photoService, eventBus and analyticsTracker are set before any
        // listener or callback uses them.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        setContentView(R.layout.activity_screen_slide);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        context = this;

        viewPager = (CustomViewPager) findViewById(R.id.pager);
        findViewById(R.id.progress_bar_view).setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        // The extra must be a serialized ArrayList of AlbumPhoto, or the cast throws
        // ClassCastException.
        photos = (ArrayList<AlbumPhoto>) getIntent().getSerializableExtra("album_photos_list");
        album = getIntent().getExtras().getParcelable("album");

        // With no index passed, the pager opens on the first photo.
        final int position = getIntent().getIntExtra("cur_index", 0);
        pagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager(), photos, album, position);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so their fragments stay
        // reachable through the adapter.
        viewPager.setOffscreenPageLimit(5);

        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // Set before the listener is attached, so the first jump to the start index neither tracks
        // nor loads.
        viewPager.setCurrentItem(position);

        if (album != null) {
            createPageChangeListener();
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumPhotosLoaded albumPhotos) {
        // Appending in arrival order extends the pager, so the new last page can start the next
        // load.
        photos.addAll(albumPhotos.getPhotos());
        refreshAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorResult errorResult) {
        // Only errors tagged for this screen are logged; the failed offset may be asked for again.
        if ("PhotoDetailPager".equalsIgnoreCase(errorResult.getTag())) {
            DebugLog.logWarning("PhotoDetailPager", errorResult.getMessage());
            requestedOffset = 0;
        }
    }

    @Override
    public void onPause() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that case is ignored.
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        eventBus.getDefault().unregister(this);
        // Photos that arrive while paused are not received, so the last photo may ask again.
        requestedOffset = 0;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Closes any loading dialog still showing from a share started before the pause.
        onShareFailed();
        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        eventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
