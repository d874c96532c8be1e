/*
 * Carries one critic review, with its reviewer, publication, rating, blurb and image, and passes
 * it between components as a Parcel. getRating rounds numeric ratings to whole numbers for
 * display. criticPosition is set from outside through setCriticPosition.
 */
package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewItem implements Parcelable {
    private int id;
    private String uri;
    public String title;
    public String reviewer;
    private String publication;
    public String rating;
    private String rating_base;
    public String blurb;
    public String image_url;
    private int criticPosition;

    public ReviewItem() {

    }

    /**
     * Reads the nine fields in the same order writeToParcel writes them; changing the order in
     * only one of the two misassigns every later field.
     */
    ReviewItem(Parcel in) {
        id = in.readInt();
        uri = in.readString();
        title = in.readString();
        reviewer = in.readString();
        publication = in.readString();
        rating = in.readString();
        rating_base = in.readString();
        blurb = in.readString();
        image_url = in.readString();
    }

    public String getBaseRating() {
        return rating_base;
    }

    public String getBlurb() {
        return blurb;
    }

    public int getCriticPosition() {
        return criticPosition;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getPublication() {
        return publication;
    }

    /**
     * Parses the rating as a float and rounds it to the nearest whole number, so 7.5 gives 8 and
     * 3.2 gives 3. Text that is not a number, or null, makes parseFloat throw, and the catch then
     * returns the raw value unchanged.
     */
    public String getRating() {

        try {
             return String.valueOf(Math.round(Float.parseFloat(rating)));
        } catch (Exception e) {
            return rating;
        }
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public void setCriticPosition(int aPosition) {
        criticPosition = aPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uri);
        dest.writeString(title);
        dest.writeString(reviewer);
        dest.writeString(publication);
        dest.writeString(rating);
        dest.writeString(rating_base);
        dest.writeString(blurb);
        dest.writeString(image_url);
    }

    /**
     * Parcelable requires this; Android uses it to rebuild ReviewItem objects and arrays of them
     * from a Parcel.
     */
    public static final Creator<ReviewItem> CREATOR = new Creator<ReviewItem>() {
        @Override
        public ReviewItem createFromParcel(Parcel in) {
            return new ReviewItem(in);
        }

        @Override
        public ReviewItem[] newArray(int size) {
            return new ReviewItem[size];
        }
    };
}
