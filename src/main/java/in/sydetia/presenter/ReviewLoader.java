/*
 * Loads either the general review list or the reviews of one movie, then posts the list or a
 * tagged error as events. The general list is posted with a null movie id on the injected bus,
 * while a movie's list carries its id.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.ReviewsLoaded;
import in.sydetia.model.ReviewItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewLoader {

    ApiService api;
    EventBus eventBus;

    public ReviewLoader(ApiService api, EventBus eventBus) {
        this.api = api;
        this.eventBus = eventBus;
    }

    public void loadReviews(final String tag) {

        api.getReviews().enqueue(new Callback<List<ReviewItem>>() {

            @Override
            public void onResponse(Call<List<ReviewItem>> call, Response<List<ReviewItem>> response) {
                // The event's second argument is null here, where loadReviewsFor passes the movie
                // id.
                if(response.isSuccessful())
                eventBus.post(new ReviewsLoaded(response.body(), null));
                else eventBus.post(new ErrorResult(tag, response.message()));
            }

            @Override
            public void onFailure(Call<List<ReviewItem>> call, Throwable t) {
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }

    /**
     * Errors use the injected bus, so a subscriber that is only on the default bus sees this
     * method's results but not its errors, unless both are the same instance.
     */
    public void loadReviewsFor(final String movieId, final String tag) {
        api.getMovieReviews(movieId).enqueue(new Callback<List<ReviewItem>>(){

            @Override
            public void onResponse(Call<List<ReviewItem>> call, Response<List<ReviewItem>> response) {
                // Loaded reviews go to the default bus, errors to the injected one
                if(response.isSuccessful())
                EventBus.getDefault().post(new ReviewsLoaded(response.body(), movieId));
                else eventBus.post(new ErrorResult(tag, response.message()));
            }

            @Override
            public void onFailure(Call<List<ReviewItem>> call, Throwable t) {
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }
}
