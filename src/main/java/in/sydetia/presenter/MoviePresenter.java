/*
 * Requests the spotlight movie list asynchronously and reports the result on the EventBus:
 * MovieListLoaded for a successful HTTP response, otherwise an ErrorResult with the tag.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.MovieListLoaded;
import in.sydetia.model.ApiStrConstants.ThumbnailStyle;
import in.sydetia.model.Movie;

import java.util.List;

public class MoviePresenter {
  ApiService api;

  org.greenrobot.eventbus.EventBus eventBus;

  MoviePresenter(ApiService api, org.greenrobot.eventbus.EventBus eventBus) {
    this.api = api;
    this.eventBus = eventBus;
  }

  public void loadSpotlight(final String tag) {
    // The "spotlight" type and ORIGINAL thumbnail style are fixed; tag is used only for error
    // events, so success events carry no tag.
    api.getBoxOfficeByType(ThumbnailStyle.ORIGINAL, "spotlight").enqueue(new retrofit2.Callback<List<Movie>>() {
      @Override
      public void onResponse(retrofit2.Call<List<Movie>> call, retrofit2.Response<List<Movie>> response) {
        if (response.isSuccessful()) {
          eventBus.post(new MovieListLoaded(response.body()));
        } else {
          eventBus.post(new ErrorResult(tag, response.code()));
        }
      }

      @Override
      public void onFailure(retrofit2.Call<List<Movie>> call, Throwable e) {
        eventBus.post(new ErrorResult(tag, e.toString()));
      }
    });
  }
}
