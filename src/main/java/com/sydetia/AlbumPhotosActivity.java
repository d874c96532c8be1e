/*
 * Shows one album's photos in a detail fragment and titles the action bar from an intent extra.
 * When launched with referrer "notification", it logs a notification click for the album. The
 * share callbacks show a non-cancelable loading dialog on success and dismiss it on failure or on
 * resume. A network-change receiver is registered only between onResume and onPause.
 */
package com.sydetia;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sydetia.customview.LoadingDialog;
import com.sydetia.fragment.DetailAlbumFragment;
import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

public class AlbumPhotosActivity extends BaseActivity implements BranchShareHelper.ShareCallback {
    /**
     * Set by injection in onCreate and null before then.
     */
    EventTracker analytics;
    private NetworkChangeReceiver connectivityReceiver;
    private LoadingDialog loadingDialog;


    public void setAlbumTitle(String albumName) {
        getSupportActionBar().setTitle(albumName);
    }
    public Fragment getAlbumFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.albums_detail_frg);
    }

    public void shareCurrentItem() {
        // Requires the fragment at R.id.albums_detail_frg to be a DetailAlbumFragment.
        DetailAlbumFragment albumFragment = (DetailAlbumFragment) getAlbumFragment();
        albumFragment.share();
    }

    @Override
    public void onShareSucceeded() {
        // Each success builds a new dialog, replacing the reference to any earlier one.
        loadingDialog = new LoadingDialog(AlbumPhotosActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onShareFailed() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before analytics is used below, because injection is what sets it.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        boolean isNotification = false;
        // The referrer check ignores case, so "Notification" also matches. A missing
        // SELECTED_ALBUM int is read as 0 and tracked as "0".
        if (getIntent().hasExtra("referrer")
                && getIntent().getExtras().get("referrer").toString()
                .equalsIgnoreCase("notification")) {
            isNotification = true;
            analytics.trackDetailAction(this, "AlbumPhotosActivity", "Notification", "click", "Album", "id", "" + getIntent().getExtras().getInt(
                    "SELECTED_ALBUM"));
        }

        // isNotification lets BaseActivity's layout setup know the screen was opened from a
        // notification.
        setupDetailLayout("AlbumPhotosActivity", R.layout.frag_album_detail_layout, isNotification);
        setAlbumTitle(getIntent().getExtras().getString("SELECTED_ALBUM_NAME"));

    }

    @Override
    public void onPause() {
        try {
            // Throws IllegalArgumentException when onResume has not registered this receiver.
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        // Reuses the failure callback to dismiss any loading dialog left showing when the user
        // returns.
        onShareFailed();
        // A fresh receiver is made on every resume, and the matching onPause removes it.
        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onResume();

    }


    @Override
    protected void onStart() {
        super.onStart();

    }
}
