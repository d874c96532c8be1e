/*
 * Parcelable pair of two strings, type and pk, written and read in that order. The only
 * constructor takes a Parcel and is package-private, so code outside this package rebuilds an Item
 * through CREATOR.
 */
package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a feed entry, a news item or a call to action is about: its type (news, videos, albums,
 * movies, persons, webseries, collections, ...) and its key (pk).
 */
public class Item implements Parcelable {
    private String type;
    private String pk;

    // Parcelable circuit. Make sure the order of read and write is the same.
    Item(Parcel in) {
        type = in.readString();
        pk = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    /**
     * The key is kept as a string whatever the type.
     */
    public String getPk() {
        return pk;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(pk);
    }

    /**
     * Android looks this field up by the name CREATOR, so it has to stay public, static and named
     * this way.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
