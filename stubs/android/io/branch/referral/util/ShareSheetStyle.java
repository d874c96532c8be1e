// Stand-in for the Branch Android SDK's ShareSheetStyle (io.branch.referral.util), whose link
// service can't be had here. The stand-in shares through Android's own chooser: the message title
// becomes the subject, the message body goes before the link, the sharing title is the chooser's
// title and the preferred options are offered first when their apps are installed. The full-width
// style belongs to the real SDK's own sheet and has no effect on the chooser.
package io.branch.referral.util;

import android.content.Context;

import io.branch.referral.SharingHelper;

import java.util.ArrayList;

public class ShareSheetStyle {

    private final String messageTitle;
    private final String messageBody;
    private final ArrayList<SharingHelper.SHARE_WITH> preferredOptions = new ArrayList<>();
    private String sharingTitle;

    public ShareSheetStyle(Context context, String messageTitle, String messageBody) {
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
    }

    public ShareSheetStyle addPreferredSharingOption(SharingHelper.SHARE_WITH preferredOption) {
        preferredOptions.add(preferredOption);
        return this;
    }

    public ShareSheetStyle setAsFullWidthStyle(boolean setFullWidthStyle) {
        return this;
    }

    public ShareSheetStyle setSharingTitle(String title) {
        sharingTitle = title;
        return this;
    }

    public ArrayList<SharingHelper.SHARE_WITH> getPreferredOptions() {
        return preferredOptions;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getSharingTitle() {
        return sharingTitle;
    }
}
