/*
 * Fetches the latest feed through ApiService and reports the result as an event on the EventBus
 * instead of returning it. loadFeed only enqueues the call, so it returns before any result
 * exists. The callback later posts FeedLoaded with the response body on success, or ErrorResult
 * with the caller's tag and either the HTTP message or the throwable's text.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.FeedLoaded;
import in.sydetia.model.FeedItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedPresenter extends BaseLoader {
    ApiService apiService;            // Network adapter service
    EventBus eventBus;

    FeedPresenter(ApiService apiService, EventBus eventBus) {
        this.apiService = apiService;
        this.eventBus = eventBus;
    }

    public void loadFeed(int limit, int offset, String language, final String tag) {
        apiService.getLatestFeed(limit, offset, nullIfEmpty(language)).enqueue(new Callback<List<FeedItem>>() {
            @Override
            public void onResponse(Call<List<FeedItem>> call, Response<List<FeedItem>> response) {
                // HTTP error codes arrive here rather than in onFailure, which sees only transport
                // or conversion failures.
                if (response.isSuccessful()) {
                    eventBus.post(new FeedLoaded(response.body()));
                } else {
                    eventBus.post(new ErrorResult(tag, response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<FeedItem>> call, Throwable t) {
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }
}
