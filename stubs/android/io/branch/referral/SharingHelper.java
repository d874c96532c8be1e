// Stand-in for the Branch Android SDK's SharingHelper (io.branch.referral), whose link service
// can't be had here: the share targets a ShareSheetStyle can put first, each with its app's
// package name.
package io.branch.referral;

public class SharingHelper {

    /**
     * This stub offers only three targets; the real enum lists more, such as EMAIL and MESSAGE.
     */
    public enum SHARE_WITH {
        FACEBOOK("com.facebook.katana"),
        TWITTER("com.twitter.android"),
        WHATS_APP("com.whatsapp");

        private final String name;

        SHARE_WITH(String packageName) {
            this.name = packageName;
        }

        /** The package name of the app this option shares with. */
        public String getAppName() {
            return name;
        }
    }
}
