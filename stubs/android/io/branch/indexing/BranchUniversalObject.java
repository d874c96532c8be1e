// Stand-in for the Branch Android SDK's BranchUniversalObject (io.branch.indexing), whose link
// service can't be had here. It holds a shared item's identity and metadata, makes its link on the
// device (https://wam.app.link<canonical identifier>?<metadata, $og_ fields, control parameters,
// ~channel, ~feature>, which Branch.initSession reads back) and shares it through Android's share
// chooser, reporting to the BranchLinkShareListener as the real share sheet does: launched; then,
// once the user picks an app, that app's name as the channel, the link, and dismissed.
package io.branch.indexing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BranchUniversalObject {

    private static final String LINK_DOMAIN = "https://wam.app.link";
    private static final String ACTION_CHANNEL_CHOSEN = "io.branch.referral.CHANNEL_CHOSEN";

    /**
     * The receiver waiting for the chooser's pick of the last share sheet, if any, and the app
     * context it is registered with (a test host makes a new one for each test).
     */
    private static BroadcastReceiver pendingChoice;
    private static Context pendingApp;

    /** Whether the item may be listed by search engines; the stand-in lists nothing. */
    public enum CONTENT_INDEX_MODE {PUBLIC}

    private String canonicalIdentifier;
    private String title;
    private String description;
    private String imageUrl;
    private final HashMap<String, String> metadata = new LinkedHashMap<>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * The mode is dropped here, and the enum offers only PUBLIC; the real SDK also has PRIVATE and
     * keeps the mode to decide whether the item may be listed by search.
     */
    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    /**
     * Shares the item's link: subject the style's message title, text its message body and the
     * link. A missing chooser reports the link with a BranchError.
     */
    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style,
                               Branch.BranchLinkShareListener callback) {
        callback.onShareLinkDialogLaunched();
        String link = buildLink(linkProperties);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, style.getMessageTitle())
                .putExtra(Intent.EXTRA_TEXT, style.getMessageBody() + "\n" + link);
        Intent chooser = Intent.createChooser(send, style.getSharingTitle(), awaitChoice(activity, link, callback));
        ArrayList<Parcelable> preferred = new ArrayList<>();
        for (SharingHelper.SHARE_WITH option : style.getPreferredOptions()) {
            Intent direct = new Intent(send).setPackage(option.getAppName());
            if (direct.resolveActivity(activity.getPackageManager()) != null) {
                preferred.add(direct);
            }
        }
        if (!preferred.isEmpty()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, preferred.toArray(new Parcelable[0]));
        }
        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            callback.onLinkShareResponse(link, null, new BranchError("No app to share with"));
            callback.onShareLinkDialogDismissed();
        }
    }

    private String buildLink(LinkProperties linkProperties) {
        Uri.Builder link = Uri.parse(LINK_DOMAIN).buildUpon()
                .path(canonicalIdentifier != null ? canonicalIdentifier : "/");
        Map<String, String> data = new LinkedHashMap<>(metadata);
        putIfSet(data, "$og_title", title);
        putIfSet(data, "$og_description", description);
        putIfSet(data, "$og_image_url", imageUrl);
        data.putAll(linkProperties.getControlParams());
        putIfSet(data, "~channel", linkProperties.getChannel());
        putIfSet(data, "~feature", linkProperties.getFeature());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            link.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return link.build().toString();
    }

    private static void putIfSet(Map<String, String> data, String key, String value) {
        if (value != null) {
            data.put(key, value);
        }
    }

    /**
     * Returns the IntentSender that the chooser fires with the picked component, and waits for it
     * once: the pick is reported as the channel (the picked activity's label) and the share done.
     */
    private static IntentSender awaitChoice(Activity activity, final String link,
                                            final Branch.BranchLinkShareListener callback) {
        final Context app = activity.getApplicationContext();
        if (pendingChoice != null && pendingApp == app) {
            app.unregisterReceiver(pendingChoice);
        }
        pendingApp = app;
        pendingChoice = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                app.unregisterReceiver(this);
                pendingChoice = null;
                String channel = channelName(app, (ComponentName) intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT));
                if (channel != null) {
                    callback.onChannelSelected(channel);
                }
                callback.onLinkShareResponse(link, channel, null);
                callback.onShareLinkDialogDismissed();
            }
        };
        app.registerReceiver(pendingChoice, new IntentFilter(ACTION_CHANNEL_CHOSEN));
        Intent chosen = new Intent(ACTION_CHANNEL_CHOSEN).setPackage(app.getPackageName());
        return PendingIntent.getBroadcast(app, 0, chosen, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender();
    }

    private static String channelName(Context context, ComponentName chosen) {
        if (chosen == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getActivityInfo(chosen, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return chosen.getPackageName();
        }
    }
}
