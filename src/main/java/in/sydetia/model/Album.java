/*
 * Data holder for an album that Android can parcel. writeToParcel writes id, title and cover in
 * that order, the Parcel constructor reads them back in the same order, and CREATOR is the entry
 * point Android calls to rebuild an album. Cover has no setter, so it stays null on an album built
 * with the no-arg constructor and setters.
 */
package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Photo album: its id, title and cover. It travels as a Parcelable, alone or in an ArrayList extra.
 */
public class Album implements Parcelable {
    private int id;
    private String title;
    private String cover;

    /**
     * No-arg constructor, used for deserialization and for the id-and-title album that
     * DetailAlbumFragment builds before anything is loaded.
     */
    public Album() {
    }

    // Parcelable circuit. Make sure the order of read and write is the same.
    Album(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cover = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the album holds no file descriptors.
        return 0;
    }

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeString accepts null, and readString gives the null back, so a missing title or
        // cover survives the round trip.
        dest.writeString(title);
        dest.writeString(cover);
    }

    /**
     * Android looks this field up by the name CREATOR, so it has to stay public, static and named
     * this way.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
