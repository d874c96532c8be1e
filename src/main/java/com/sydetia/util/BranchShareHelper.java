/*
 * Shares content through a Branch share sheet and can download an image to a local file. share
 * builds a sheet style with fixed title text and with WhatsApp, Facebook and Twitter as preferred
 * options, then shows it for a BranchUniversalObject. It logs the chosen channel through the
 * EventTracker and reports the outcome to the activity, which must implement ShareCallback. The
 * tracker is a static field that each constructor call replaces, so all instances use the most
 * recently supplied one.
 */
package com.sydetia.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public final class BranchShareHelper {

    /**
     * Read when a channel is selected, not when share is called.
     */
    private static EventTracker tracker;

    public BranchShareHelper(
            EventTracker eventTracker) {
        this.tracker = eventTracker;
    }

    private io.branch.referral.util.ShareSheetStyle buildShareSheetStyle(Context context, String message) {
        return new io.branch.referral.util.ShareSheetStyle
                (context, "Check Out in WAM News App!", message)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER)
                .setAsFullWidthStyle(true)
                .setSharingTitle("share With");
    }

    /**
     * Reads the whole response into memory, then writes it to a new uniquely named .jpg file in
     * dir and returns that file's Uri. A null URL or any exception during download or write
     * returns null.
     */
    public Uri downloadToFile(String imageURL, File dir) {
        Uri destination = null;
        if (imageURL == null) return null;
        try {
            URL url = new URL(imageURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(connection.getInputStream(), 8192);
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            long total = 0;
            int count;
            while (true) {
                count = in.read(buf);
                if (count == -1) {
                    break;
                }
                total += count;
                bos.write(buf, 0, count);
            }
            in.close();
            connection.disconnect();

            File file = new File(dir, newImageFileName());
            FileOutputStream fos = new FileOutputStream(file);
            byte[] resultByteArray = bos.toByteArray();
            try {
                fos.write(resultByteArray);
            } finally {
                fos.close();
            }
            destination = Uri.fromFile(file);
        } catch (Exception e) {

        }
        return destination;
    }

    /**
     * Puts a random UUID between prefix and suffix, as in img-<uuid>.jpg, so repeated downloads
     * into one directory get distinct names.
     */
    public final String newImageFileName() {
        return buildUniqueName("img-", ".jpg");
    }

    public final String buildUniqueName(String prefix, String suffix) {

        return prefix + UUID.randomUUID().toString() + suffix;
    }

    public void share(Activity activity, BranchUniversalObject buo, LinkProperties lp, String message) {

        // Throws ClassCastException here, before the sheet opens, if the activity does not
        // implement ShareCallback.
        final ShareCallback callback = (ShareCallback) activity;

        buo.showShareSheet(activity, lp, buildShareSheetStyle(activity, message), new io.branch.referral.Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {

            }

            @Override
            public void onLinkShareResponse(String sharedLink, String sharedChannel, io.branch.referral.BranchError error) {
                // This callback reports only errors; success is reported when a channel is chosen.
                if (null != error) {
                    callback.onShareFailed();
                }
            }

            @Override
            public void onChannelSelected(String channelName) {
                tracker.trackView(activity, "ShareChannel", channelName, "click");
                // Choosing Copy link, compared case-insensitively, is tracked but not reported as
                // a success.
                if (!channelName.equalsIgnoreCase("Copy link")) {
                    callback.onShareSucceeded();
                }
            }

            @Override
            public void onShareLinkDialogDismissed() {

            }
        });
    }

    /**
     * share casts its activity to this type. onShareSucceeded follows any channel choice except
     * Copy link, and onShareFailed follows a Branch error.
     */
    public interface ShareCallback {
        void onShareSucceeded();

        void onShareFailed();
    }
}
