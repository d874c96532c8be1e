package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Course of action to be taken by the user that is enabled by it's source (action, item, key),
 * optionally enriched with a title and an icon.
 *      <cta>
 *                  <action>visit</action>
 *                  <item>movies</item>
 *                  <key>black-panther-2018</key>
 *                  <!-- enrichment -->
 *                  <title>Visit Black Panther (2018)</title>
 *                  <icon>...</icon>
 *      </cta>
 *
 */
public class CallToAction implements Parcelable {
    /**
     * Only action, item and key come from the public constructor. Title and icon stay null unless
     * they are set directly or restored from a parcel.
     */
    public String action;
    public String item;
    public String key;
    public String title;
    public String icon;

    // Parcelable circuit. Make sure the order of read and write is the same.
    CallToAction(Parcel in) {
        // Same order as writeToParcel: action, item, key, title, icon.
        action = in.readString();
        item = in.readString();
        key = in.readString();
        title = in.readString();
        icon = in.readString();
    }

    /**
     * Suppose you want the user to follow a movie, then the Action type will be follow,
     *  item type will be movie and key will be slug of the movie
     * @param action the action the user can take
     * @param item is the type of the object that item would be. Could be a movie, a channel or a person.
     * @param key is the slug of the channel or person or movie for whom there exists a page
     */
    public CallToAction(String action, String item, String key) {
        this.action = action;
        this.item = item;
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(item);
        dest.writeString(key);
        dest.writeString(title);
        dest.writeString(icon);
    }
    public static final Creator<CallToAction> CREATOR = new Creator<CallToAction>() {
        @Override
        public CallToAction createFromParcel(Parcel in) {
            return new CallToAction(in);
        }

        @Override
        public CallToAction[] newArray(int size) {
            return new CallToAction[size];
        }
    };

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     *
     * @return boolean expression
     *          true if the call to action item is a movie, a person or a web series
     */
    public boolean isFollowable() {
        // An item that is null or of any other type is not followable, because
        // equalsIgnoreCase(null) returns false.
        return ApiStrConstants.CTAItemType.MOVIES.equalsIgnoreCase(item)
                || ApiStrConstants.CTAItemType.PERSONS.equalsIgnoreCase(item)
                || ApiStrConstants.CTAItemType.WEBSERIES.equalsIgnoreCase(item);
    }
}
