/*
 * Converts between a comma-separated string of notification type codes and the matching entries of
 * a master list of NotificationSettings. This lets the set of toggled types be kept as one string
 * and turned back into the same objects.
 */
package in.sydetia.model;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettings {
    private static final String COMMA = ",";

    public String not_title;
    public int not_icon;
    public String not_type;

    public NotificationSettings(String not_title, int not_icon, String not_type) {
        this.not_title = not_title;
        this.not_icon = not_icon;
        this.not_type = not_type;
    }

    /**
     * The split does not trim, so a space before a code stops it from matching. Output order
     * follows the string, then the master list. The contains check compares by identity because
     * equals is not overridden, and it keeps a repeated code from adding an entry twice. Null
     * input gives an empty list.
     */
    public static final List<NotificationSettings> fromTypeSv(String aTypeSv, final List<NotificationSettings> aMasterCopy) {

        List<NotificationSettings> settings = new ArrayList<>();

        if(aTypeSv != null) {
            String[] types = aTypeSv.split(COMMA);

            for (String type : types) {
                for (NotificationSettings n : aMasterCopy) {
                    if (type.equalsIgnoreCase(n.not_type) && !settings.contains(n)) {
                        settings.add(n);
                    }
                }
            }
        }

        return settings;
    }

    /**
     * Appends each not_type followed by a comma, then drops the last comma: types news and review
     * give news,review. An empty list gives an empty string.
     */
    public static final String toTypeSv(final List<NotificationSettings> aToggledCopy) {

        StringBuilder builder = new StringBuilder();

        for (NotificationSettings n : aToggledCopy) {
           builder.append(n.not_type);
            builder.append(COMMA);
        }

        return builder.length() > 0? builder.substring(0,builder.length()-1) : "";

    }
}
