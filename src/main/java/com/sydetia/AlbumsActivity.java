/*
 * Hosts the album list layout with the action bar hidden. It listens for connectivity changes only
 * between onResume and onPause.
 */
package com.sydetia;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.wam.R;

public class AlbumsActivity extends android.support.v7.app.AppCompatActivity {
    private NetworkChangeReceiver connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_album_layout);
        // Some themes provide no action bar, in which case this is null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onPause() {
        try {
            // Throws IllegalArgumentException if the receiver was never registered.
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each resume registers a new receiver, and the following onPause unregisters it.
        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }
}
