package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 *  This class is to be used for carrying information about extra details of which
 * when, by whom and how many views has been there for the item that creates an feed item.
 *
 */
public class Info implements Parcelable {
    private String when;
    private String by;
    private int views;

    /**
     * Reads when, by, then views, which is the order writeToParcel writes them. Reordering either
     * side shifts every field after it.
     */
    Info(Parcel in) {
        when = in.readString();
        by = in.readString();
        views = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(when);
        dest.writeString(by);
        dest.writeInt(views);
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };


    public String getBy() {
        return by;
    }

    public String getWhen() {
        return when;
    }

    public int getViews() {
        return views;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
