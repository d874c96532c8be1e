/*
 * Hosts the reviews screen and routes events from its parts to the ReviewsFragment in the layout:
 * row clicks open that review's site, and a saved rating reloads the list. Back, the hardware back
 * key and up all go through onBackClicked, which decides whether to open the main screen or just
 * close. A connectivity receiver is registered in onResume and removed in onPause.
 */
package com.sydetia;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.sydetia.adapter.ReviewRecyclerAdapter;
import com.sydetia.customview.RatingDialog;
import com.sydetia.fragment.ReviewsFragment;
import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.wam.R;

public class ReviewsActivity extends AppCompatActivity implements
        ReviewRecyclerAdapter.ItemClickListener, RatingDialog.RatingListener, ReviewsFragment.OnBackListener {

    private NetworkChangeReceiver connectivityReceiver;

    @Override
    public void onItemClick(int position) {

        // The fragment is looked up by its layout id on each click; if none is attached, the click
        // is ignored.
        ReviewsFragment reviewsFragment = (ReviewsFragment) getSupportFragmentManager().findFragmentById(R.id.reviews_detail_frg);
        if (reviewsFragment != null) {
            reviewsFragment.openReviewSite(position);
        }
    }

    @Override
    public void onBackClicked() {
        // Opened from a notification as the only activity: go to the main screen instead of leaving the app
        if (isTaskRoot() && getIntent().hasExtra("referrer")) {
            // Any other referrer just closes the activity.
            final String referrer = getIntent().getExtras().get("referrer").toString();
            // The match ignores case, so "Notification" also qualifies. finish comes after
            // startActivity so the main screen takes this one's place in the task.
            if (referrer.equalsIgnoreCase("notification")) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else finish();
        } else finish();

    }

    @Override
    public void onRatingSaved() {
        // After a rating is saved, the hosted fragment reloads its reviews; nothing happens if it
        // is absent.
        ReviewsFragment reviewsFragment = (ReviewsFragment) getSupportFragmentManager().findFragmentById(R.id.reviews_detail_frg);
        if (reviewsFragment != null) {
            reviewsFragment.refreshReviews();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same referrer check as the up button instead of the
        // default close.
        onBackClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_rev_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackClicked();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        try {
            // Ignores the IllegalArgumentException thrown when the receiver is not registered.
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // A fresh receiver is made on each resume and listens for connectivity changes until the
        // next pause.
        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onResume();
    }

}
