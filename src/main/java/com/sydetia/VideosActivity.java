/*
 * Hosts the video list layout with the action bar hidden, and keeps a connectivity-change receiver
 * registered only while the activity is resumed.
 */
package com.sydetia;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.wam.R;

public class VideosActivity extends android.support.v7.app.AppCompatActivity {
    private NetworkChangeReceiver connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_video_layout);
        // Guards against themes that provide no action bar.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    @Override
    public void onPause() {
        try {
            // A fresh receiver is created on each resume; if none was registered, the
            // IllegalArgumentException from unregistering is ignored.
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException ex) {
            // receiver was not registered
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
