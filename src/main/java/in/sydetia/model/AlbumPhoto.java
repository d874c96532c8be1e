/*
 * Holds one album photo's id, thumbnail URL, page URL, download URL and optional title, and lets
 * it travel between Android components as a Parcelable. writeToParcel flattens the five fields and
 * CREATOR rebuilds them through the private Parcel constructor, so both must list the fields in
 * the same order.
 */
package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumPhoto implements Parcelable {
    private String thumbnail_url;
    private int id;
    private String title;
    private String url;
    private String dl_url;

    /**
     * Parameters run id, thumbnail, download URL, then page URL, which differs from the field
     * order. title is left null until setTitle is called.
     */
    public AlbumPhoto(int id, String thumbnail_url, String dl_url, String url) {
        this.id = id;
        this.thumbnail_url = thumbnail_url;
        this.url = url;
        this.dl_url = dl_url;

    }

    /**
     * Reads thumbnail, id, title, url and dl_url in exactly the order writeToParcel writes them; a
     * mismatch would shift every later value into the wrong field.
     */
    private AlbumPhoto(Parcel in) {
        thumbnail_url = in.readString();
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        dl_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getThumbnailUrl() {
        return thumbnail_url;
    }

    public void setThumbnailUrl(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getDownloadUrl() { return dl_url; }

    public void setDownloadUrl(String dl_url) { this.dl_url = dl_url; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail_url);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(dl_url);
    }

    public static final Creator<AlbumPhoto> CREATOR = new Creator<AlbumPhoto>() {
        @Override
        public AlbumPhoto createFromParcel(Parcel in) {
            return new AlbumPhoto(in);
        }

        @Override
        public AlbumPhoto[] newArray(int size) {
            return new AlbumPhoto[size];
        }
    };
}
