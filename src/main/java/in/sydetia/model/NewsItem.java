/*
 * Holds one feed entry's text fields, media links and nested items, and carries it between Android
 * components as a Parcel. The Parcel constructor and writeToParcel must handle fields in the same
 * order, since a Parcel stores values by position, not by name. The items array backs three
 * converters, getMovieItems, getPersonItems and getVideoItems, and each maps it element by element
 * into Movie, PersonOverview or Video objects. getUri and getNewsItemType work their answers out
 * from the stored fields rather than returning them raw. parseDimensions is a static helper that
 * pulls a WIDTHxHEIGHT pair out of a url.
 */
package in.sydetia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsItem implements Parcelable {

    private int id;
    private Info info;
    /**
     * Nested entries read by the three converters below; each converter copies a different subset
     * of their fields.
     */
    private FeedCollectionItems[] items;

    private String title;
    private String description;
    private String text;
    private String video;
    private String url;
    private String album;
    private String cover;
    private AlbumPhoto[] images;
    private Album[] related;
    private String slug;
    private Item item;
    private String thumbnail;
    private String news_item_type;
    private String uri;
    private String when;
    private String by;
    private int views;
    private String item1;
    private String rating;
    public CallToAction cta;
    public String collection_type;

    public NewsItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering, adding or removing
     * a field in only one of the two shifts every later read onto the wrong value.
     */
    NewsItem(Parcel in) {
        info = in.readParcelable(Info.class.getClassLoader());
        items = in.createTypedArray(FeedCollectionItems.CREATOR);
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        text = in.readString();
        video = in.readString();
        url = in.readString();
        album = in.readString();
        cover = in.readString();
        slug = in.readString();
        item = in.readParcelable(Item.class.getClassLoader());
        thumbnail = in.readString();
        news_item_type = in.readString();
        uri = in.readString();
        when = in.readString();
        by = in.readString();
        views = in.readInt();
        item1 = in.readString();
        rating = in.readString();
        cta = in.readParcelable(CallToAction.class.getClassLoader());
        collection_type = in.readString();
    }

    public Album[] getAlbum() {
        return related;
    }

    public AlbumPhoto[] getAlbumPhoto() {
        return images;
    }

    public String getBy() {
        return by;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public Info getInfo() {
        return info;
    }

    public Item getItem() {
        return item;
    }

    public String getItem1() {
        return item1;
    }

    public FeedCollectionItems[] getItems() {
        return items;
    }

    /**
     * Returns a new array the same length as items, with one Movie per entry in the same order,
     * built from slug, title, poster, rating and is_released.
     */
    public Movie[] getMovieItems() {
        Movie[] movies = new Movie[items.length];

        for (int i = 0; i < movies.length; i++) {
            movies[i] = new Movie(
                    items[i].slug,
                    items[i].title,
                    items[i].poster,
                    items[i].rating,
                    items[i].is_released
            );
        }

        return movies;
    }

    /**
     * Without a cover the entry counts as text news whatever news_item_type holds; with a cover
     * the stored type is returned as is.
     */
    public String getNewsItemType() {
        return getCover() != null ? news_item_type : ApiStrConstants.NewsType.TEXT_NEWS;
    }

    /**
     * Each PersonOverview gets only name, photo and slug from its item; its other fields stay
     * unset.
     */
    public PersonOverview[] getPersonItems() {
        PersonOverview[] persons = new PersonOverview[items.length];

        for (int i = 0; i < persons.length; i++) {
            persons[i] = new PersonOverview(items[i].name, items[i].photo, items[i].slug);
        }

        return persons;
    }

    public String getRating() {
        return rating;
    }

    public String getSlug() {
        return slug;
    }

    public String getText() {
        return text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    /**
     * For uris starting with one of the three YouTube prefixes, only the trailing video id is
     * returned; any other uri comes back unchanged.
     */
    public String getUri() {
        if(uri.startsWith("http://www.youtube.com")
                || uri.startsWith("yt://")
                || uri.startsWith("https://www.youtube.com")
                ) {
            return uri.contains("embed")?
                    uri.substring(uri.lastIndexOf('/') + 1) :
                    uri.substring(uri.lastIndexOf('=') + 1);
        }

        return uri;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Passes cta through to each Video so that the Video's getIcon and getCtaTitle can use it.
     */
    public Video[] getVideoItems() {
        Video[] videos = new Video[items.length];

        for (int i = 0; i < videos.length; i++) {
            videos[i] = new Video(
                    items[i].id,
                    items[i].title,
                    items[i].description,
                    items[i].cover,
                    items[i].uri,
                    items[i].cta
            );
        }

        return videos;
    }

    public int getViews() {
        return views;
    }

    public String getWhen() {
        return when;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public void setNewsItemType(String news_item_type) {
        this.news_item_type = news_item_type;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    /**
     * Reads the first "/WIDTHxHEIGHT/" segment of a url.
     * @param aDimensionUrl url to parse
     * @return an array containing the width and the height at index 0 and 1 respectively, {0, 0} if none is found.
     */
    public static int[] parseDimensions(String aDimensionUrl) {
        int[] dimension = {0,0};

        // The slashes on both sides require a whole path segment, so /img/640x480/a.jpg yields 640
        // and 480, while a name ending in 640x480.jpg with no closing slash does not match.
        final String regularExpression = "/(\\d+)x(\\d+)/";

        final Pattern regex = Pattern.compile(regularExpression);

        final Matcher matcher = regex.matcher(aDimensionUrl);

        // find stops at the first match, so /10x20/30x40/ gives {10, 20}. A digit run too large
        // for an int makes parseInt throw NumberFormatException.
        if (matcher.find()) {
            final String strWidth = matcher.group(1);
            final String strHeight = matcher.group(2);
            dimension[0] = Integer.parseInt(strWidth);
            dimension[1] = Integer.parseInt(strHeight);
        }

        return dimension;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that the Parcel constructor reads back field by field.
        dest.writeParcelable(info, 0);
        dest.writeTypedArray(items, 0);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(text);
        dest.writeString(video);
        dest.writeString(url);
        dest.writeString(album);
        dest.writeString(cover);
        dest.writeString(slug);
        dest.writeParcelable(item, 0);
        dest.writeString(thumbnail);
        dest.writeString(news_item_type);
        dest.writeString(uri);
        dest.writeString(when);
        dest.writeString(by);
        dest.writeInt(views);
        dest.writeString(item1);
        dest.writeString(rating);
        dest.writeParcelable(cta, 0);
        dest.writeString(collection_type);
    }

    /**
     * Parcelable requires this; Android uses it to rebuild single NewsItem objects and arrays of
     * them from a Parcel.
     */
    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };
}
