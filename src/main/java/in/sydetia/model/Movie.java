/*
 * Describes a movie and turns raw API strings into display text: getters swap null or placeholder
 * values for fallbacks such as "NA", "No Genres" or a synopsis notice, and helpers derive integer
 * ratings and box office status. The constructors fill only the fields a list needs and leave the
 * rest null. The Parcel constructor and writeToParcel carry all fifteen fields in one fixed order.
 */
package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 *
 * Describes a movie object that can be displayed to the user.
 * Not all attributes may be present (attributes could be null).
 *
 */
public class Movie implements Parcelable {
    public String title;
    public String poster;
    public String language;
    public String rating;
    public String year_of_release;
    public String bo_status;
    public String synopsis;
    public String slug;
    public String is_released;
    public String certificate;
    private String release_date;
    private String running_length;
    private String film_type;

    private String[] genres;
    public Video trailer;

    // Parcelable circuit. Make sure the order of read and write is the same.
    Movie(Parcel in) {
        title = in.readString();
        language = in.readString();
        year_of_release = in.readString();
        rating = in.readString();
        poster = in.readString();
        bo_status = in.readString();
        synopsis = in.readString();
        slug = in.readString();
        is_released = in.readString();
        certificate = in.readString();
        release_date = in.readString();
        running_length = in.readString();
        film_type = in.readString();
        // createStringArray pairs with writeStringArray in writeToParcel. The trailer follows as a
        // nested Parcelable, read with Video's class loader.
        genres = in.createStringArray();
        trailer = in.readParcelable(Video.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-arg constructor, used for deserialization.
     */
    public Movie() {
    }

    /**
     *
     * @param rating the value of the attribute rating that represent a rating value, in upto 1 decimal place
     * @return the integer rating value for the given string argument, round
     */
    public static int toIntRating(String rating) {
        // Float.parseFloat throws NumberFormatException for text such as "NA" and
        // NullPointerException for null, so callers must pass a numeric string. Math.round rounds
        // half up: "3.5" gives 4, "2.4" gives 2 and "-2.5" gives -2.
        float r = Float.parseFloat(rating);
        return Math.round(r);
    }

    /**
     * Each of the three constructors sets only its listed fields. Any other field, such as
     * bo_status or synopsis, stays null, and the getters then apply their fallbacks.
     */
    public Movie(String slug, String title, String poster, String rating) {
        this.rating = rating;
        this.poster = poster;
        this.slug = slug;
        this.title = title;
    }

    public Movie(String slug, String title, String poster, String rating, String is_released) {
        this.rating = rating;
        this.poster = poster;
        this.slug = slug;
        this.title = title;
        this.is_released = is_released;
    }

    public Movie(String slug, String title, String poster, String rating, String language, String year_of_release) {
        this.rating = rating;
        this.poster = poster;
        this.slug = slug;
        this.title = title;
        this.language = language;
        this.year_of_release = year_of_release;
    }

    public static final Parcelable.Creator<Movie> CREATOR = new Parcelable.Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    public String getBoxofficeStatus() {
        return bo_status;
    }

    /**
     * Ignores the movie's own fields. Only "false", in any letter case, yields upcoming; every
     * other value, null included, yields now_running. For example, "FALSE" gives upcoming and "no"
     * gives now_running.
     */
    public String getBoxofficeStatusFromReleased(String released) {
        return "false".equalsIgnoreCase(released) ? ApiStrConstants.BoxOfficeStatus.UPCOMING : ApiStrConstants.BoxOfficeStatus.NOW_RUNNING;
    }

    public String getCertificate() {
        // null, "nil" and "null" in any case all map to "NA". Any other certificate, an empty
        // string included, is returned as is.
        return (certificate == null || "nil".equalsIgnoreCase(certificate) || "null".equalsIgnoreCase(certificate))
                ? ApiStrConstants.API_RATING_NOT_AVAILABLE : certificate;
    }

    public String getGenres() {
        // Arrays.toString gives "[Action, Drama]", and stripping the brackets leaves "Action,
        // Drama". No array or an empty one ("[]") gives "", and so "No Genres".
        String ret = genres == null ? "" : Arrays.toString(genres).replaceAll("\\[|\\]","");
        return ret.isEmpty() ? "No Genres": ret;
    }

    public String getIsReleased() {
        return is_released;
    }

    public String getLanguage() {
        return language;
    }

    public String getPoster() {
        return poster;
    }

    public String getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return release_date;
    }

    public String getRunningLength() {
        // Treats null, "0 min" and the text "null" as unknown and returns "NA". "120 min" passes
        // through, but "0 mins" does not match and is returned unchanged.
        return (running_length == null || "0 min".equalsIgnoreCase(running_length) || "null".equalsIgnoreCase(running_length)) ? "NA" : running_length;
    }

    public String getSlug() {
        return slug;
    }

    public String getSynopsis() {
        // Both a null and an empty synopsis show the fixed notice. A string of spaces is not
        // empty, so it is returned as is.
        return (synopsis != null && !synopsis.isEmpty()) ? synopsis : "Synopsis not available";
    }

    public String getTitle() {
        return title;
    }

    public String getYearOfRelease() {
        return year_of_release;
    }

    public Boolean isRunning() {
        // Calling equalsIgnoreCase on the constant means a null bo_status does not throw and just
        // yields false. The result is boxed to Boolean.
        return ApiStrConstants.BoxOfficeStatus.NOW_RUNNING.equalsIgnoreCase(getBoxofficeStatus());
    }

    public void setBoxofficeStatus(String status) { bo_status = status; }

    public void setIsReleased(String status) {
        this.is_released = status;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYearOfRelease(String year_of_release) {
        this.year_of_release = year_of_release;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads. A new field must be added at the
        // same position in both, or later values land in the wrong fields.
        dest.writeString(title);
        dest.writeString(language);
        dest.writeString(year_of_release);
        dest.writeString(rating);
        dest.writeString(poster);
        dest.writeString(bo_status);
        dest.writeString(synopsis);
        dest.writeString(slug);
        dest.writeString(is_released);
        dest.writeString(certificate);
        dest.writeString(release_date);
        dest.writeString(running_length);
        dest.writeString(film_type);
        dest.writeStringArray(genres);
        dest.writeParcelable(trailer, 0);
    }
}
