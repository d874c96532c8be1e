/*
 * Watches connectivity broadcasts and keeps a "connection_state" flag in preferences. A dialog is
 * shown only when the device goes from connected to disconnected. The flag is then cleared, so
 * repeated offline broadcasts stay silent until a connection is seen again.
 */
package com.sydetia.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ContextThemeWrapper;

import com.sydetia.SydeTiaApplication;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

public class NetworkChangeReceiver extends BroadcastReceiver {

    UserPrefs preferences;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Injection runs on each broadcast, so preferences is set before it is read below.
        SydeTiaApplication.getInstance(context).getAppComponent().inject(this);
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, and a null active network counts
        // as offline.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            isConnected = true;
        }
        if (!isConnected) {
            if (wasPreviouslyConnected()) {
                // The dialog appears only when the stored flag says the device was online before.
                showNoNetworkDialog(context);
            }
        }else if(isConnected) {
            preferences.saveBoolean("connection_state", true);
        }
    }

    public void showNoNetworkDialog(final Context context){
        // The receiver's context is wrapped in a Holo light dialog theme before the builder uses
        // it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context,
                android.R.style.Theme_Holo_Light_Dialog));

        alertDialog.setTitle("Network Not Available");
        alertDialog.setMessage("Please check your internet connection").setIcon(R.drawable.fail)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // Do nothing but close
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertNoNetwork = alertDialog.create();
        alertNoNetwork.show();
        // Clearing the flag after the dialog is shown stops the next offline broadcast from
        // showing it again.
        preferences.saveBoolean("connection_state", false);
    }

    public boolean wasPreviouslyConnected() {
        return (this.preferences.getFlag("connection_state"));
    }
}
