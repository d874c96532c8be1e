/*
 * Wraps a feed entry so it can pass between Android components. The Parcel constructor and
 * writeToParcel share one order: subject, then content, then the four strings.
 */
package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feed entry: its subject item, its news content and the title, description, cover and style to show it with.
 */
public class FeedItem implements Parcelable {
    private Item subject;
    private NewsItem content;
    private String title;
    private String description;
    private String cover;
    private String style;

    FeedItem(Parcel in) {
        // Nested Parcelables are read with their own class loaders so the Item and NewsItem
        // CREATORs can be found; either one comes back null if null was written.
        subject = in.readParcelable(Item.class.getClassLoader());
        content = in.readParcelable(NewsItem.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        cover = in.readString();
        style = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(subject, 0);
        dest.writeParcelable(content, 0);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(style);
    }

    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };

    /**
     * getItem returns the subject field, the item the entry is about, and not the news content
     * that getContent returns.
     */
    public Item getItem() { return subject; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getCover() { return cover; }

    public String getStyle() { return style; }

    public NewsItem getContent() { return content; }
}
