/*
 * Runs a Google sign-in or a logout check, depending on the intent, and closes itself when done.
 * Without a "Logout" extra, it checks Play Services, lets the user pick a Google account (request
 * 2), fetches an OAuth token in a background task and passes it to the auth presenter's social
 * login. A recoverable auth error sends the user to a consent screen (request 5), and approval
 * retries the fetch. With the extra, it asks the presenter for status instead. The presenter
 * answers through the AuthView callbacks, each of which finishes the activity.
 */
package com.sydetia;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sydetia.util.DebugLog;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

import in.sydetia.presenter.AuthPresenter;

import javax.inject.Inject;

public class GoogleActivity extends Activity implements AuthPresenter.AuthView{

    @Inject InstallManager installManager;
    @Inject AuthPresenter loginHelper;
    @Inject EventTracker analytics;
    private String accountName;
    private boolean isLogout;
    private ProgressBar busyBar;

    /**
     * Only SUCCESS moves on to the account picker; each of the three listed failure statuses shows
     * a toast and closes the screen.
     */
    private void checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int status = apiAvailability.isGooglePlayServicesAvailable(this);
        switch (status) {
            case ConnectionResult.SUCCESS:
                pickAccount();
                break;
            case ConnectionResult.SERVICE_MISSING:
                Toast.makeText(this, "Service Missing", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(this, "Service Version Update Required", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case ConnectionResult.SERVICE_DISABLED:
                Toast.makeText(this, "Service Disabled", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    /**
     * The picker is limited to "com.google" accounts. Request code 2 ties its result to the first
     * branch in onActivityResult.
     */
    private void pickAccount() {
        String[] accountTypes = new String[]{"com.google"};
        Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                accountTypes, false, null, null, null, null);
        startActivityForResult(intent, 2);
    }

    /**
     * The referrer defaults to an empty string, so without the extra the tracked label is
     * "-google".
     */
    @Override
    public void onLoginSuccess() {
        busyBar.setVisibility(View.GONE);
        String referrer = "";
        if (getIntent().hasExtra("referrer")) {
            referrer = getIntent().getExtras().getString("referrer");
        }
        analytics.trackView(this, "SocialLogin", referrer + "-google", "success");
        finish();
    }

    @Override
    public void onStatusError() {
        Toast.makeText(getApplicationContext(), "Logout Failed", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onLoginError() {
        Toast.makeText(getApplicationContext(), "LoginFailed",Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The toast uses the application context, so it still shows after finish has been called.
     */
    @Override
    public void onStatusSuccess() {
        finish();
        Toast.makeText(getApplicationContext(), "Logout Success", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any result other than OK for request 2 closes the screen. For request 5, OK retries with the
     * account name kept from request 2, and CANCELED closes the screen. Other result codes for
     * request 5 fall through with no action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Kept in a field so the retry after the consent screen can reuse it.
            accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            new TokenFetchTask(GoogleActivity.this, accountName).execute();
        } else if ((requestCode == 5) && (resultCode == Activity.RESULT_OK)) {
            new TokenFetchTask(GoogleActivity.this, accountName).execute();
        } else if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(this, "User rejected authorization.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        setContentView(R.layout.layout_progress_view);
        busyBar = (ProgressBar) findViewById(R.id.wam_busy_bar);
        // With no extras at all, isLogout keeps its default false and the login path runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("Logout")) {
                isLogout = true;
            } else {
                isLogout = false;
            }
        }
        if (!isLogout) {
            checkPlayServices();
        } else if (isLogout) {
            loginHelper.checkStatus(this);
        }

        analytics.trackScreen(this, "GoogleActivity");
    }

    /**
     * Fetches the OAuth token off the main thread, since GoogleAuthUtil.getToken blocks. A null
     * result means nothing more happens here. After a recoverable error, the flow continues in
     * onActivityResult with code 5; any other error ends as a failed login.
     */
    private class TokenFetchTask extends AsyncTask<Void, Void, String> {
        /**
         * The activity is used to start the consent screen and to post the error callback to the
         * UI thread.
         */
        private GoogleActivity activity;
        private String account;

        public TokenFetchTask(GoogleActivity activity, String account) {
            this.activity = activity;
            this.account = account;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Runs on the background thread through doInBackground. The scope string asks for
         * permission to read the profile email. Both error paths return null.
         */
        protected String getToken(Void... params) {
            try {
                DebugLog.logInfo("MainActivity", account);
                return GoogleAuthUtil.getToken(activity, account, "oauth2:https://www.googleapis.com/auth/plus.profile.emails.read");
            } catch (UserRecoverableAuthException e) {
                // The consent screen's result comes back as request 5, which is handled in
                // onActivityResult.
                activity.startActivityForResult(e.getIntent(), 5);
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing else follows a failed fetch, so it ends as a failed login.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.onLoginError();
                    }
                });
            }
            return null;
        }

        /**
         * Runs on the UI thread through onPostExecute. The token goes to the presenter with the
         * "g+" provider label and the install key, and its answer arrives through the AuthView
         * callbacks.
         */
        protected void onTokenReceived(String token) {
            if (token != null) {
                DebugLog.logInfo("", "Access token retrieved");
                loginHelper.socialLogin(GoogleActivity.this, token, "g+", installManager.getInstallKey());
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return getToken(params);
        }

        @Override
        protected void onPostExecute(String token) {
            onTokenReceived(token);
        }
    }
}
