// Stand-in for play-services-base's GoogleApiAvailability, whose Play services can't be had here.
// It answers for this device: the Play services the app uses here are the stand-ins in this tree,
// which always run, so the status is ConnectionResult.SUCCESS unless the system property
// "wam.playservices" names another ConnectionResult status (its number or its name, e.g.
// SERVICE_MISSING). The error dialog is a plain AlertDialog offering the store page (or, for
// SERVICE_DISABLED, the app settings) of Google Play services. ConnectionResult is the real one
// from play-services-basement.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class GoogleApiAvailability {

    private static final String STATUS_PROPERTY = "wam.playservices";
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        String status = System.getProperty(STATUS_PROPERTY);
        if (status == null || status.trim().isEmpty()) {
            return ConnectionResult.SUCCESS;
        }
        try {
            return Integer.parseInt(status.trim());
        } catch (NumberFormatException e) {
            try {
                return ConnectionResult.class.getField(status.trim()).getInt(null);
            } catch (ReflectiveOperationException notAName) {
                return ConnectionResult.SERVICE_INVALID;
            }
        }
    }

    /** The statuses a user can mend: install, update or enable Play services. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    /**
     * A dialog explaining the status; for a status the user can mend, its button starts the fix
     * for a result under requestCode. Null for SUCCESS.
     */
    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Uri store = Uri.parse("market://details?id=" + PLAY_SERVICES_PACKAGE);
        final Intent fix;
        String action;
        if (errorCode == ConnectionResult.SERVICE_MISSING) {
            builder.setMessage("This app won't run without Google Play services, which are missing from your phone.");
            fix = new Intent(Intent.ACTION_VIEW, store);
            action = "Get Google Play services";
        } else if (errorCode == ConnectionResult.SERVICE_DISABLED) {
            builder.setMessage("This app won't run unless you enable Google Play services.");
            fix = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + PLAY_SERVICES_PACKAGE));
            action = "Enable Google Play services";
        } else if (isUserResolvableError(errorCode)) {
            builder.setMessage("This app won't run unless you update Google Play services.");
            fix = new Intent(Intent.ACTION_VIEW, store);
            action = "Update";
        } else {
            builder.setMessage("Google Play services are not available (status " + errorCode + ").");
            fix = null;
            action = null;
        }
        if (fix != null) {
            builder.setPositiveButton(action, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivityForResult(fix, requestCode);
                }
            });
        }
        return builder.create();
    }
}
