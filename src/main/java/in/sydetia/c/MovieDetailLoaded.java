/*
 * Event pairing one movie's full detail with a caller tag; both fields are public and mutable.
 */
package in.sydetia.c;

import in.sydetia.model.MovieFullDetail;

public class MovieDetailLoaded {
    public MovieFullDetail movie;
    public String tag;

    public MovieDetailLoaded(MovieFullDetail movie, String tag) {
        this.movie = movie;
        this.tag = tag;
    }

    public MovieFullDetail getMovie() {
        return movie;
    }
}
