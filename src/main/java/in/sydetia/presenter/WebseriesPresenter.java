/*
 * Loads a web series' rating for a view and its full detail for EventBus subscribers.
 * loadWebseriesRating casts the Context to RatingView and, on a successful response, reads the raw
 * body as JSON and passes its "rating" string to onRatingReceived. loadWebseriesDetail posts
 * either WebseriesDetailLoaded or ErrorResult. Both methods only enqueue their request and return
 * at once.
 */
package in.sydetia.presenter;

import android.content.Context;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.WebseriesDetailLoaded;
import in.sydetia.model.WebseriesFullDetail;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebseriesPresenter {
    ApiService apiService;            // Network adapter service
    EventBus eventBus;

    WebseriesPresenter(ApiService apiService, EventBus eventBus) {
        this.apiService = apiService;
        this.eventBus = eventBus;
    }

    public void loadWebseriesRating(String id, Context context) {
        // The cast runs before the request, so a Context that does not implement RatingView throws
        // ClassCastException here and no request is sent.
        final RatingView view = (RatingView) context;

        apiService.getReviewStatus(id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it, so the body cannot be read
                        // a second time.
                        String rawRatings = response.body().string();
                        JSONObject json = new JSONObject(rawRatings);
                        // A body without a "rating" key throws JSONException, which is printed
                        // below, and the view is not called.
                        view.onRatingReceived(json.getString("rating"));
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
     * Reports through eventBus. tag appears only in ErrorResult, carrying the HTTP message or
     * the throwable's toString.
     */
    public void loadWebseriesDetail(String id, final String tag) {
        apiService.getWebseriesDetail(id).enqueue(new Callback<WebseriesFullDetail>() {
            @Override
            public void onResponse(Call<WebseriesFullDetail> call, Response<WebseriesFullDetail> response) {
                // A successful response posts only the body wrapped in WebseriesDetailLoaded.
                if (response.isSuccessful()) {
                    eventBus.post(new WebseriesDetailLoaded(response.body()));
                } else {
                    eventBus.post(new ErrorResult(tag, response.message()));
                }
            }

            @Override
            public void onFailure(Call<WebseriesFullDetail> call, Throwable t) {
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }


    /**
     * This interface is implemented by the Context passed to loadWebseriesRating; it receives the
     * rating text from the response JSON.
     */
    public interface RatingView {
        void onRatingReceived(String rating);
    }
}
