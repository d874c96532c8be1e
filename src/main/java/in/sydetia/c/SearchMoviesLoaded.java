/*
 * Event that SearchPresenter.searchMovies posts after a successful response, wrapping the received
 * movie search results.
 */
package in.sydetia.c;

import in.sydetia.model.SearchMovie;

import java.util.List;

public class SearchMoviesLoaded {

    List<SearchMovie> searchMovies;

    public SearchMoviesLoaded(List<SearchMovie> searchMovies) {
        this.searchMovies = searchMovies;
    }

    public List<SearchMovie> getSearchMovies() {
        return searchMovies;
    }
}
