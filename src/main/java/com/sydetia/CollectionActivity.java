/*
 * Shows the collection layout with an up button and logs a notification click when launched with
 * referrer "notification". Back and up both use one navigation rule. The share callbacks show a
 * non-cancelable loading dialog on success and dismiss it on failure or resume.
 */
package com.sydetia;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.sydetia.customview.LoadingDialog;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

public class CollectionActivity extends android.support.v7.app.AppCompatActivity implements BranchShareHelper.ShareCallback {
    EventTracker analytics;
    private LoadingDialog loadingDialog;


    /**
     * If this activity is the task root and the referrer is "notification", in any case,
     * MainActivity is started first so leaving does not close the app's task. Every other case
     * just finishes.
     */
    private void navigateBack() {
        if (isTaskRoot() && getIntent().hasExtra("referrer")) {
            if (getIntent().getExtras().get("referrer").toString().equalsIgnoreCase("notification")) {

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
    @Override
    public void onShareSucceeded() {
        // Each success creates a new dialog, replacing the previous reference.
        loadingDialog = new LoadingDialog(CollectionActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onShareFailed() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before analytics is used below, because injection is what sets it.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        // This runs before setContentView, so it relies on the theme already supplying an action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_col_layout);
        if (getIntent().hasExtra("referrer")
                && getIntent().getExtras().get("referrer").toString()
                .equalsIgnoreCase("notification")) {
            // The logged id is the cur_item_pk string extra, which is null if absent.
            analytics.trackDetailAction(this, "CollectionActivity", "Notification", "click", "Collections", "id", getIntent().getExtras().getString("cur_item_pk"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case android.R.id.home:
                // The up button follows the same rule as the back key.
                navigateBack();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    @Override
    protected void onResume() {
        // Dismisses any loading dialog still showing when the user returns.
        onShareFailed();
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();

    }
}
