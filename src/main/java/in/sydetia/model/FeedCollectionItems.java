/*
 * Models one entry in a feed collection as a flat Parcelable record whose filled fields depend on
 * the entry kind: video fields, a person's name and photo, or a movie's rating and release flag.
 * getMovie, getPerson and getVideo each build a fresh typed object from the shared fields, so
 * edits to a returned object never reach this record. The Parcel constructor and writeToParcel
 * must keep the same field sequence.
 */
package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedCollectionItems implements Parcelable {
    public int id;
    public String video_type;
    public String cover;
    public String uri;
    public String slug;
    public String title;
    public String description;
    public String duration;
    public String poster;
    public String is_released;
    public CallToAction cta;

    // When representing a person item in collection
    public String name;
    public String photo;

    // When representing a movie item in collection
    public String rating;

    FeedCollectionItems(Parcel in) {
        // The nested CallToAction comes first because writeToParcel writes it first. It is read
        // with its own class loader so that its CREATOR can be found.
        cta = in.readParcelable(CallToAction.class.getClassLoader());
        id = in.readInt();
        title = in.readString();
        slug = in.readString();
        description = in.readString();
        cover = in.readString();
        uri = in.readString();
        video_type = in.readString();
        duration = in.readString();
        // slug is read a second time here to match its second write, so it takes the later value.
        // Dropping only one of the pair would shift every following field.
        slug = in.readString();
        poster = in.readString();
        rating = in.readString();
        name = in.readString();
        photo = in.readString();
        is_released = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cta, 0);
        dest.writeInt (id);
        dest.writeString (title);
        dest.writeString (slug);
        dest.writeString (description);
        dest.writeString (cover);
        dest.writeString (uri);
        dest.writeString (video_type);
        dest.writeString (duration);
        dest.writeString (slug);
        dest.writeString (poster);
        dest.writeString (rating);
        dest.writeString (name);
        dest.writeString (photo);
        dest.writeString (is_released);
    }

    public static final Creator<FeedCollectionItems> CREATOR = new Creator<FeedCollectionItems>() {
        @Override
        public FeedCollectionItems createFromParcel(Parcel in) {
            return new FeedCollectionItems(in);
        }

        @Override
        public FeedCollectionItems[] newArray(int size) {
            return new FeedCollectionItems[size];
        }
    };

    public Movie getMovie() {
        return new Movie(slug, title, poster, rating, is_released);
    }

    public PersonOverview getPerson() {
        return new PersonOverview(name, photo, slug);
    }

    public Video getVideo() {
        return new Video(id, title, description, cover, uri, cta);
    }
}
