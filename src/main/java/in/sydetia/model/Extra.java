package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Contains extra or needed attributes about the content that is being shown in cta as cover.
 * Needed attributes of cta content image displayed
 */

public class Extra implements Parcelable{
    private String rating;
    private ArrayList<String> previews;

    /**
     * Fields must be read here in the same order writeToParcel writes them.
     */
    Extra(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRating() {
        return rating;
    }

    public ArrayList<String> getPreviewImages() {
        return previews;
    }

    /**
     * Public so an existing instance can be refilled. It reads only rating, matching
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        rating = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rating);
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public static final Creator<Extra> CREATOR = new Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel in) {
            return new Extra(in);
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };
}
