/*
 * Shows a news detail screen that hosts a NewsFragment in the shared detail layout and starts
 * sharing through that fragment. Share callbacks show or dismiss a blocking loading dialog, and
 * onResume dismisses any dialog still showing.
 */
package com.sydetia;

import android.os.Bundle;

import com.sydetia.customview.LoadingDialog;
import com.sydetia.fragment.NewsFragment;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

public class NewsFragmentDetailPager extends DetailActivity implements BranchShareHelper.ShareCallback {

    EventTracker analytics;

    private LoadingDialog progressDialog;

    public void shareCurrentItem() {
        // The cast expects the news_frg container to hold a NewsFragment; if findFragmentById
        // returns null, the next line throws.
        NewsFragment newsFragment= (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.news_frg);
        newsFragment .share();
    }

    @Override
    public void onShareSucceeded() {
        // Each call makes a new non-cancelable dialog, and progressDialog keeps only the latest
        // one, so onShareFailed and onResume can dismiss only that one.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onShareFailed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        boolean notification = false;
        // Only a referrer extra reading notification, in any case, is logged as a notification
        // click with cur_item_pk as id and marks the layout as opened from a notification.
        if(getIntent().hasExtra("referrer") && getIntent().getExtras().get("referrer").toString().equalsIgnoreCase("notification")){
            analytics.trackDetailAction(this, "NewsFragmentDetailPager", "Notification", "click", "News", "id", getIntent().getExtras().getString("cur_item_pk"));
            notification = true;
        }
        setupDetailLayout("NewsFragmentDetailPager", R.layout.news_frag_layout,notification);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // This runs before super.onResume, so a dialog left open while sharing is gone when the
        // user returns.
        onShareFailed();
        super.onResume();
    }
}
