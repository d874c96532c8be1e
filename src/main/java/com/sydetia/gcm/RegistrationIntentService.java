package com.sydetia.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.sydetia.InstallManager;
import com.sydetia.SydeTiaApplication;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import java.io.IOException;

/**
 * Fetches the GCM token on a worker thread, stores it through InstallManager, subscribes to TOPICS
 * and records the outcome under "sentTokenToServer".
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global",};

    InstallManager installManager;

    UserPrefs preferences;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injecting here ensures the fields are set before onHandleIntent uses them.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);
            Log.i(TAG, "GCM Registration Token received");

            // The flag becomes true only after the token is stored and every subscription
            // succeeds. Any exception records false instead.
            installManager.updateInstallKey(token);

            // Subscribe to topic channels
            subscribeToTopics(token);

            // Remember that the token has been handed over.
            preferences.saveBoolean("sentTokenToServer", true);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            preferences.saveBoolean("sentTokenToServer", false);
        }
        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // Sent after success and failure alike, so listeners must read "sentTokenToServer" to
        // learn the outcome.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeToTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
