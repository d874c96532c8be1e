/*
 * The constructor copies its four arguments unchecked, so a rating outside 1 to 10 or a null
 * title, blurb or slug is stored as given.
 */
package in.sydetia.model.httpbody;

/**
 * Body of POST p13n/reviews/: a user's rating from 1 to 10 of a movie (its slug), with the review
 * title and text.
 */
public class RatingRequest {
    private int rating;
    private String title;
    private String blurb;
    private String movie;

    public RatingRequest(int rating, String title, String blurb, String movie) {
        this.rating = rating;
        this.title = title;
        this.blurb = blurb;
        this.movie = movie;
    }
}
