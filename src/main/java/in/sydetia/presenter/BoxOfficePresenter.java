/*
 * Fetches the box office list once per call and reports the outcome only through the EventBus:
 * MoviesLoaded on a successful HTTP response, ErrorResult carrying the caller's tag on an error
 * status or a network failure. Nothing is returned or kept, so subscribers must be registered
 * before the answer arrives.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.MoviesLoaded;
import in.sydetia.model.ApiStrConstants.ThumbnailStyle;
import in.sydetia.model.Movie;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoxOfficePresenter {
    ApiService apiService;            // Network adapter service
    EventBus eventBus;

    /**
     * The constructor and the fields are package-private, which lets the members injector in this
     * package overwrite both fields after construction.
     */
    BoxOfficePresenter(ApiService apiService, EventBus eventBus) {
        this.apiService = apiService;
        this.eventBus = eventBus;
    }

    /**
     * Always requests with the fixed argument "or". Movies arrive as MoviesLoaded; tag appears
     * only in ErrorResult.
     */
    public void loadBoxOffice(final String tag) {
        apiService.getBoxOffice(ThumbnailStyle.ORIGINAL).enqueue(new Callback<List<Movie>>() {
            @Override
            public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {
                if (response.isSuccessful()) {
                    // May be null on a successful response with no body; it is passed on as is.
                    eventBus.post(new MoviesLoaded(response.body()));
                } else {
                    eventBus.post(new ErrorResult(tag, response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<Movie>> call, Throwable t) {
                // t.toString() gives the exception's class name followed by its message, if it has
                // one.
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }
}
