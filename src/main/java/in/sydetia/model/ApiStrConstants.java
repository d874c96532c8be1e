package in.sydetia.model;

/**
 * Consists of String constants used in API calls and used to compare with response values
 */
public final class ApiStrConstants {

    /**
     * The values below are compared against API response fields. The checks in this package
     * compare them ignoring case.
     */
    public static final String RATING = "rating"; // rating

    // API rating for Upcoming running movies lists [Values of field "rating" of videos, movies]
    public static final String API_RATING_NOT_AVAILABLE = "NA";

    /**
     * Default and visit are the same string, so a default action always counts as a visit action.
     */
    public static final String API_CTA_DEFAULT_ACTION = "visit";                // CallToAction Action type
    public static final String API_CTA_VISIT_ACTION =  "visit";                 // CallToAction Action type
    public static final String API_CTA_WRITE_REVIEW_ACTION = "write_review";    // CallToAction Action type

    // Item type items from any suitable section of the home and hero api's
    public static final class CTAItemType {
        public static final String VIDEOS = "videos";
        public static final String ALBUMS = "albums";
        public static final String MOVIES = "movies";
        public static final String WEBSERIES = "webseries";
        public static final String COLLECTIONS = "collections";
        public static final String NEWS = "news";
        public static final String SPOTLIGHT = "spotlight";
        public static final String PERSONS = "persons";
        public static final String APP = "app";
    }

    public static final class CTAAction {
        /**
         * DEFAULT equals VISIT, so isDefaultAction and isVisitAction always give the same answer.
         */
        public static final String VISIT = "visit";
        public static final String WRITE_REVIEW = "write_review";
        public static final String DEFAULT = "visit";
    }

    public static final class IGAction {
        public static final String FOLLOW = "follow";
        public static final String LIKE = "like";
        /**
         * Undo actions are the plain action with a leading '-'.
         */
        public static final String UNFOLLOW = "-follow";
        public static final String UNLIKE = "-like";
    }

    public static final class IGEntity {
        public static final String IMAGE = "image";
        public static final String MOVIE = "movie";
        public static final String PERSON = "person";
    }

    public static final class BoxOfficeStatus {
        public static final String NOW_RUNNING = "now_running";
        public static final String UPCOMING = "upcoming";
    }

    public static final class NewsType {
        public static final String TEXT_NEWS = "text-news";
        public static final String VIDEO_NEWS = "video-news";
        public static final String IMAGE_NEWS = "image-news";
        public static final String WEB_NEWS = "news-webview";
    }

    public static final class ThumbnailStyle {
        public static final String ORIGINAL = "or";
        public static final String SQUARE = "sq";
        public static final String PORTRAIT = "po";
        public static final String LANDSCAPE = "la";
    }
}
