// Stand-in for the Branch Android SDK's LinkProperties (io.branch.referral.util), whose link
// service can't be had here: the channel, feature and control parameters of a link to be made.
// BranchUniversalObject puts them in the link's query ("~channel", "~feature", each parameter).
package io.branch.referral.util;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class LinkProperties {

    private String channel;
    private String feature;
    private final HashMap<String, String> controlParams = new LinkedHashMap<>();

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public String getFeature() {
        return feature;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }
}
