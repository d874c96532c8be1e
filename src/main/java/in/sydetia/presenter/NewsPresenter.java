/*
 * Loads a single collection item through ApiService and posts the outcome on the EventBus.
 * loadNews enqueues the call and returns immediately. The callback later posts NewsItemHolder
 * wrapping the body, or ErrorResult with the caller's tag and the HTTP message or the throwable's
 * text.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.NewsItemHolder;
import in.sydetia.model.NewsItem;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsPresenter extends BaseLoader {
    ApiService apiService;
    EventBus eventBus;

    NewsPresenter(ApiService apiService, EventBus eventBus) {
        this.apiService = apiService;
        this.eventBus = eventBus;
    }

    /**
     * id and type are passed to getCollection unchanged; tag is used only when the request fails.
     */
    public void loadNews(String id, String type, final String tag) {
        apiService.getCollection(id, type).enqueue(new Callback<NewsItem>() {
            @Override
            public void onResponse(Call<NewsItem> call, Response<NewsItem> response) {
                if (response.isSuccessful()) {
                    eventBus.post(new NewsItemHolder(response.body()));
                } else {
                    eventBus.post(new ErrorResult(tag, response.message()));
                }
            }

            @Override
            public void onFailure(Call<NewsItem> call, Throwable t) {
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }
}
