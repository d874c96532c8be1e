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

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Branch {

    /** Marks an activity intent whose link was already handed out, as the real SDK does. */
    private static final String EXTRA_BRANCH_USED = "branch_used";

    private static Branch instance;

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

    /** The stand-in has nothing to log. */
    public void setDebug() {
    }

    /** The stand-in's links don't name their sharer, so it keeps no identity. */
    public void setIdentity(String userIdentity) {
    }

    /**
     * Reads the link in data (null: no link) and answers the callback on the main thread: the
     * link's query parameters as JSON keys, or an empty JSONObject when there is no link or the
     * activity's intent was already handled.
     */
    public void initSession(final BranchReferralInitListener callback, Uri data, Activity activity) {
        Map<String, String> params = new HashMap<>();
        Intent intent = activity.getIntent();
        if (data != null && !intent.getBooleanExtra(EXTRA_BRANCH_USED, false)) {
            for (String name : data.getQueryParameterNames()) {
                params.put(name, data.getQueryParameter(name));
            }
            intent.putExtra(EXTRA_BRANCH_USED, true);
        }
        // Only the link's own query parameters come back. The real SDK's answer comes from its
        // service and also carries keys such as +clicked_branch_link and +is_first_session.
        final JSONObject referringParams = new JSONObject(params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The error is always null here; the real SDK passes a BranchError when its
                // service fails.
                callback.onInitFinished(referringParams, null);
            }
        });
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
