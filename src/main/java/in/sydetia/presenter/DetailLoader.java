/*
 * Fetches movie details, a person's filmography and a movie's rating through the API service, each
 * as an enqueued asynchronous call. Movie and filmography results are posted as events on the
 * injected bus, and each error event carries the caller's tag. The rating goes straight to the
 * calling context, which must be a RatingView. The session manager is only handed to each
 * AuthCallback.
 */
package in.sydetia.presenter;

import android.content.Context;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;
import in.sydetia.api.AuthCallback;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.MovieDetailLoaded;
import in.sydetia.c.PersonFilmographyLoaded;
import in.sydetia.model.ApiStrConstants.ThumbnailStyle;
import in.sydetia.model.MovieFullDetail;
import in.sydetia.model.PersonFilmography;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailLoader {

    ApiService api;
    EventBus eventBus;
    SessionManager preferences;

    DetailLoader(ApiService api, EventBus eventBus, SessionManager preferences) {
        this.api = api;
        this.eventBus = eventBus;
        this.preferences = preferences;
    }

    public interface RatingView {
        void showRating(String rating);
    }

    /**
     * Casts the context before the call is sent, so a context that is not a RatingView fails at
     * once with ClassCastException. Only a successful response is read: for a body like
     * {"rating":"4.5"}, showRating gets "4.5", while a missing key or an unreadable body is
     * printed and dropped.
     */
    public void loadRating(final String movieId, Context context) {
        final RatingView view = (RatingView) context;

        api.getReviewStatus(movieId).enqueue(new Callback<ResponseBody>(){

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                            JSONObject object = new JSONObject(body);
                            view.showRating(object.getString("rating"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the original thumbnail style; success posts the body with the movie id, and failure
     * posts the throwable's text under the tag.
     */
    public void loadMovie(final String movieId, final String tag) {
        api.getMovieDetail(movieId, ThumbnailStyle.ORIGINAL).enqueue(
            new AuthCallback<MovieFullDetail>(preferences) {

                @Override
                public void onSuccess(Response<MovieFullDetail> response) {
                    eventBus.post(new MovieDetailLoaded(response.body(), movieId));
                }

                @Override
                public void onFailure(Call<MovieFullDetail> call, Throwable t) {
                    eventBus.post(new ErrorResult(tag, t.toString()));
                }
        });
    }

    public void loadFilmography(final String personId, final String tag) {
        api.getMovieIgx(personId).enqueue(new AuthCallback<List<PersonFilmography>>(preferences) {
                @Override
                public void onFailure(Call<List<PersonFilmography>> call, Throwable t) {
                    eventBus.post(new ErrorResult(tag, t.toString()));
                }

                @Override
                public void onSuccess(Response<List<PersonFilmography>> response) {
                    // Checks the status again inside onSuccess and posts the response message
                    // under the tag when it is not a success.
                    if(response.isSuccessful())
                    eventBus.post(new PersonFilmographyLoaded(response.body()));
                    else eventBus.post(new ErrorResult(tag, response.message()));
                }
            });
    }
}
