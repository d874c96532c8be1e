/*
 * Represents one playable video entry and carries it through a Parcel. Its getters do more than
 * return fields. getDuration reformats the raw duration text into colon-separated form, and getUri
 * cuts YouTube links down to the id after the last '='. getIcon falls back from the call-to-action
 * icon to the cover. NewsItem.getVideoItems builds instances through the six-argument constructor.
 */
package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Video implements Parcelable {
    private int id;
    private String title;
    private String description;
    private String uri;
    private String cover;
    public String duration;
    private String video_type;
    public CallToAction cta;

    public Video() {

    }

    public Video(int id, String title, String description, String cover, String uri) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.uri = uri;
        this.cover = cover;
    }

    public Video(int id, String title, String description, String cover, String uri, CallToAction cta) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.uri = uri;
        this.cover = cover;
        this.cta = cta;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the two must change together.
     */
    Video(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        cover = in.readString();
        uri = in.readString();
        video_type = in.readString();
        cta = in.readParcelable(CallToAction.class.getClassLoader());
    }

    /**
     * Removes every h, m and s, splits on whitespace and joins the parts with colons, padding any
     * part after the first that is a single digit with a leading zero. For 1h 5m 30s the text
     * becomes 1 5 30, which builds 1:, then 05:, then 30, giving 1:05:30. A single part such as
     * 45s gives 45 with no colon. Null input throws inside the try and is returned unchanged.
     */
    private String convertDuration(String aDuration) {

        String convertedDuration;

        try {
            String[] durationInArray = Pattern.compile("[hms]")
                    .matcher(aDuration).replaceAll("").split("\\s");
            convertedDuration = durationInArray[0] + (durationInArray.length > 1 ? ":" : "");

            for (int i = 1; i < durationInArray.length; i++) {
                // matches() needs the whole part to be one digit, so 5 becomes 05 while 30 is left
                // alone.
                Matcher matcher = Pattern.compile("\\d").matcher(durationInArray[i]);

                convertedDuration += matcher.matches()?
                        matcher.replaceAll("0" + durationInArray[i]) :
                        durationInArray[i];

                convertedDuration += (i == durationInArray.length - 1)? "" : ":";
            }
        } catch (Exception e) {
            convertedDuration = aDuration;
        }

        return convertedDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCover() {
        return cover;
    }

    public String getCtaTitle() {
        return cta.title;
    }

    /**
     * Never returns null; a missing description becomes an empty string.
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getDuration() {
        return convertDuration(duration);
    }

    /**
     * Prefers the call-to-action icon and uses the cover when cta or its icon is null.
     */
    public String getIcon() {
        return cta != null && cta.getIcon() != null ? cta.getIcon() : getCover();
    }

    public int getId() {
        return id;
    }

    /**
     * Null or empty types come back unchanged; otherwise only the first letter is uppercased, so
     * trailer becomes Trailer.
     */
    public String getItemType() {
        if(video_type == null || video_type.isEmpty()) {
            return video_type;
        }

        return video_type.substring(0, 1).toUpperCase() + video_type.substring(1);
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        if(uri.startsWith("http://www.youtube.com")
                || uri.startsWith("yt://")
                || uri.startsWith("https://www.youtube.com")
                ) {
            return uri.substring(uri.lastIndexOf('=') + 1);
        }

        return uri;
    }

    public String getVideoTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(uri);
        dest.writeString(video_type);
        dest.writeParcelable(cta, 0);
    }

    /**
     * Parcelable requires this; Android uses it to rebuild Video objects and arrays of them from a
     * Parcel.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
