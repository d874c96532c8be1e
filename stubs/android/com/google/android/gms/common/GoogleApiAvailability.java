// Stand-in for play-services-base's GoogleApiAvailability, whose Play services can't be had here.
// It answers for this device: the Play services the app uses here are the stand-ins in this tree,
// which always run, so the status is ConnectionResult.SUCCESS. ConnectionResult is the real one
// from play-services-basement.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** The statuses a user can mend: install, update or enable Play services. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    /** A dialog naming the status (the stand-in's status is always SUCCESS, so none is asked for). */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // This always builds a message-only dialog and leaves requestCode unused. The library
        // returns null for SUCCESS and offers a button that resolves the error.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (status " + errorCode + ").")
                .create();
    }
}
