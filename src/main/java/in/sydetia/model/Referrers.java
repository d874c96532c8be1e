/*
 * String constants naming where an action came from; any comparison sees the lowercase values,
 * such as refresh for PULL_REFRESH.
 */
package in.sydetia.model;

public class Referrers {

    public static final String APP_LAUNCH = "launch";
    public static final String SIDEBAR = "sidebar";
    public static final String FOLLOW = "follow";
    public static final String RATING = "rating";
    public static final String PULL_REFRESH = "refresh";
    public static final String NOTIFICATION = "notification";
    public static final String BRANCH = "branch";
}
