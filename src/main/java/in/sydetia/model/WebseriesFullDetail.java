/*
 * Groups a web series summary with its user and critic ratings, credits, episodes, reviews and
 * seasons.
 */
package in.sydetia.model;

import java.util.ArrayList;

public class WebseriesFullDetail {
    public Movie summary;
    /**
     * Users, Critics and Rating are non-static inner classes, so creating one needs an enclosing
     * WebseriesFullDetail instance.
     */
    public class Users{
        public String rating;
        public String count;
    }
    public class Critics{
        public String rating;
        public String count;
    }
    public class Rating{
        public Users users;
        public Critics critics;
    }
    public Rating ratings;
    public CastCrew credits;
    public ArrayList<Video> episodes;
    public ArrayList<ReviewItem> reviews;
    public ArrayList<Season> seasons;

    /**
     * Season is static, so it can be built on its own from a summary and its episode list.
     */
    public static class Season {
        public Movie summary;
        public ArrayList<Video> episodes;

        public Season(Movie summary, ArrayList<Video> episodes) {
            this.summary = summary;
            this.episodes = episodes;
        }
    }

}
