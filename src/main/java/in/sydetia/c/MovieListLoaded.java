/*
 * Event wrapping a movie list; MoviePresenter.loadSpotlight posts it with the response body.
 */
package in.sydetia.c;

import in.sydetia.model.Movie;

import java.util.List;

public class MovieListLoaded {

  List<Movie> movies;

  public MovieListLoaded(List<Movie> movies) {
    this.movies = movies;
  }

  public List<Movie> getMovies() {
    return movies;
  }
}
