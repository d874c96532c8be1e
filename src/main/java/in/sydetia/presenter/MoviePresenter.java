package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.MovieListLoaded;
import in.sydetia.model.Movie;

import java.util.List;

public class MoviePresenter {
  ApiService api;

  org.greenrobot.eventbus.EventBus eventBus;

  MoviePresenter(ApiService api, org.greenrobot.eventbus.EventBus eventBus) {
    this.api = api;
    this.eventBus = eventBus;
  }

  /**
   * Posts one event per call: MovieListLoaded on success, or an ErrorResult with the caller's tag
   * otherwise.
   */
  public void loadSpotlight(final String tag) {
    api.getMovieDetail("or", "spotlight").a(new f.d_2<List<Movie>>() {
      @Override
      public void a(f.b_2<List<Movie>> call, f.l<List<Movie>> response) {
        if (response.d()) {
          List<Movie> list = response.e();
          eventBus.post(new MovieListLoaded(list));
        } else {
          eventBus.post(new ErrorResult(tag, response.a()));
        }
      }

      @Override
      public void a(f.b_2<List<Movie>> call, Throwable e) {
        eventBus.post(new ErrorResult(tag, e.toString()));
      }
    });
  }
}
