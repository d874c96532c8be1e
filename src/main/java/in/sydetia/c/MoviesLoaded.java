/*
 * Event wrapping a list of movies and returning the stored list unchanged.
 */
package in.sydetia.c;

import in.sydetia.model.Movie;

import java.util.List;

public class MoviesLoaded {
  List<Movie> movies;

  public MoviesLoaded(List<Movie> movies) {
    this.movies = movies;
  }

  public List<Movie> getMovies() {
    return movies;
  }
}
