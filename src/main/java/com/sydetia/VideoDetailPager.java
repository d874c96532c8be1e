/*
 * Detail screen for videos built on DetailActivity. It records an analytics event when opened from
 * a notification, and shows a blocking loading dialog once a share succeeds. It also listens for
 * connectivity changes between onResume and onPause.
 */
package com.sydetia;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.sydetia.customview.LoadingDialog;
import com.sydetia.fragment.VideosFragment;
import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

public class VideoDetailPager extends DetailActivity implements BranchShareHelper.ShareCallback {
    EventTracker analytics;
    private LoadingDialog progressDialog;
    private NetworkChangeReceiver connectivityReceiver;

    public void shareCurrentItem() {
        // Casts whatever fragment holds videos_frg, so that container must host a VideosFragment.
        VideosFragment fragment = (VideosFragment) getSupportFragmentManager().findFragmentById(R.id.videos_frg);
        fragment.shareVideo();
    }

    @Override
    public void onShareSucceeded() {
        // The dialog cannot be cancelled and stays until onShareFailed or the next onResume
        // dismisses it.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onShareFailed() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        boolean isFromNotification = false;
        // Only a "referrer" extra equal to "notification", ignoring case, counts; the
        // "cur_item_pk" extra is sent with the event, and the flag is passed on to the layout
        // setup.
        if (getIntent().hasExtra("referrer") && getIntent().getExtras().get("referrer").toString().equalsIgnoreCase("notification")) {
            analytics.trackDetailAction(this, "VideoDetailPager", "Notification", "click", "Video", "id", getIntent().getExtras().getString("cur_item_pk"));
            isFromNotification = true;
        }
        setupDetailLayout("VideoDetailPager", R.layout.video_frag_layout, isFromNotification);
    }

    @Override
    public void onPause() {
        try {
            // If onResume never registered the receiver, unregisterReceiver throws
            // IllegalArgumentException, which is ignored here.
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException ex) {
            // receiver was not registered
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Clears any loading dialog left over from a share when the user returns.
        onShareFailed();

        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
