// Stand-in for the Branch Android SDK's Branch (io.branch.referral, real API 1.14.5), whose link
// service can't be had here. Links are made and read on the device: a Branch link is
// https://wam.app.link/<canonical identifier>?<link data as query parameters> (see
// BranchUniversalObject.showShareSheet), and initSession hands its listener the query parameters
// of the link that opened the activity as a JSONObject, each link once per activity intent.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    /** Marks an activity intent whose link was already handed out, as the real SDK does. */
    private static final String EXTRA_BRANCH_USED = "branch_used";

    private static Branch instance;

    private boolean debug;
    private String identity;

    private Branch() {
    }

    /** The app's one instance; the stand-in needs nothing from the context. */
    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** The instance made by getAutoInstance, or null before it. */
    public static Branch getInstance() {
        return instance;
    }

    /** Logs the stand-in's sessions and identities (tag "BranchSDK"). */
    public void setDebug() {
        debug = true;
    }

    /** Keeps the id of the signed-in user for this install. */
    public void setIdentity(String userIdentity) {
        identity = userIdentity;
        log("identity " + identity);
    }

    /**
     * Reads the link in data (null: no link) and answers the callback on the main thread: the
     * link's query parameters as JSON keys, or an empty JSONObject when there is no link or the
     * activity's intent was already handled; a non-hierarchical URI gives a BranchError (with
     * empty params).
     */
    public boolean initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        final JSONObject params = new JSONObject();
        BranchError error = null;
        Intent intent = activity != null ? activity.getIntent() : null;
        if (data != null && (intent == null || !intent.getBooleanExtra(EXTRA_BRANCH_USED, false))) {
            if (data.isHierarchical()) {
                try {
                    for (String name : data.getQueryParameterNames()) {
                        params.put(name, data.getQueryParameter(name));
                    }
                } catch (JSONException e) {
                    error = new BranchError("Trouble reading the link: " + e.getMessage(),
                            BranchError.ERR_BRANCH_INVALID_REQUEST);
                }
            } else {
                error = new BranchError("Not a link: " + data, BranchError.ERR_BRANCH_INVALID_REQUEST);
            }
            if (intent != null) {
                intent.putExtra(EXTRA_BRANCH_USED, true);
            }
        }
        log("session " + params + (error != null ? " " + error : ""));
        final BranchError result = error;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFinished(params, result);
                }
            });
        }
        return true;
    }

    private void log(String message) {
        if (debug) {
            Log.d("BranchSDK", message);
        }
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkShareListener {
        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }
}
