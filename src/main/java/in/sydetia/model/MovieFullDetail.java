package in.sydetia.model;

import java.util.ArrayList;

public class MovieFullDetail {
    /**
     * Ratings, counts and every other value arrive as strings. Each part may be null when absent.
     */
    public Movie summary;
    public Rating ratings;
    public CastCrew credits;
    public ArrayList<Video> videos;
    public ArrayList<Album> albums;
    public ArrayList<NewsItem> news;
    public ArrayList<ReviewItem> reviews;

    public class Rating {
        public Critics critics;
        public Users users;
    }
    public class Critics {
        public String count;
        public String rating;
    }
    public class Users {
        public String count;
        public String rating;
    }


}
