package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the latest data item with a call to action button:
 * the item, extra attributes of its cover, the cover and the action to take.
 */

public class LatestCallToAction implements Parcelable {
    /**
     * The item type checks below dereference item. They throw NullPointerException unless item has
     * been set, either by parcel or by setItem.
     */
    public String action;
    private Item item;
    private Extra extra;
    private String cover;


    // Parcelable circuit. Make sure the order of read and write is the same.
    LatestCallToAction(Parcel in) {
        // Order is item, extra, cover, action, as in writeToParcel. Nested objects may come back
        // null if they were written as null.
        item = in.readParcelable(Item.class.getClassLoader());
        extra = in.readParcelable(Extra.class.getClassLoader());
        cover = in.readString();
        action = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, 0);
        dest.writeParcelable(extra, 0);
        dest.writeString(cover);
        dest.writeString(action);
    }

    public static final Creator<LatestCallToAction> CREATOR = new Creator<LatestCallToAction>() {
        @Override
        public LatestCallToAction createFromParcel(Parcel in) {
            return new LatestCallToAction(in);
        }

        @Override
        public LatestCallToAction[] newArray(int size) {
            return new LatestCallToAction[size];
        }
    };

    public String getAction() {
        return action;
    }

    public String getCover() {
        return cover;
    }

    public Extra getExtra() {
        return extra;
    }

    public Item getItem() {
        return item;
    }

    public String getItemTypeStr() {
        // getItem() must not return null here.
        return getItem().getType();
    }

    /**
     * Type checks compare ignoring case, so "Albums" and "albums" both match.
     */
    public final boolean isAlbumItemType() {
        return ApiStrConstants.CTAItemType.ALBUMS.equalsIgnoreCase(item.getType());
    }

    /**
     *
     * @return boolean expression
     *          true if the call to action item is of type movies
     */
    public final boolean isMovieItemType() {
        return ApiStrConstants.CTAItemType.MOVIES.equalsIgnoreCase(item.getType());
    }

    /**
     *
     * @return boolean expression
     *          true if the call to action item is of type news
     */
    public final boolean isNewsItemType() {
        return ApiStrConstants.CTAItemType.NEWS.equalsIgnoreCase(item.getType());
    }

    /**
     *
     * @return boolean expression
     *          true if the call to action item is about videos
     */
    public final boolean isVideoItemType() {
        return ApiStrConstants.CTAItemType.VIDEOS.equalsIgnoreCase(item.getType());
    }

    public boolean isVisitAction() {
        // A null action matches none of the action checks.
        return ApiStrConstants.CTAAction.VISIT.equalsIgnoreCase(action);
    }

    public boolean isDefaultAction() {
        // CTAAction.DEFAULT is "visit", so this always agrees with isVisitAction.
        return ApiStrConstants.CTAAction.DEFAULT.equalsIgnoreCase(action);
    }

    public boolean isWriteReviewAction() {
        return ApiStrConstants.CTAAction.WRITE_REVIEW.equalsIgnoreCase(action);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
