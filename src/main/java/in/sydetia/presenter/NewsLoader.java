/*
 * Loads one news item and posts either the item or a tagged error on the injected event bus.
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

public class NewsLoader extends BaseLoader {

    ApiService api;
    EventBus eventBus;

    /**
     * Package-private; the fields are also set again by the members injector after construction.
     */
    NewsLoader(ApiService api, EventBus eventBus) {
        this.api = api;
        this.eventBus = eventBus;
    }

    public void loadNews(String id, String referrer, final String tag) {
        // An empty referrer selects the by-id endpoint; any other referrer is sent with the id. A
        // null referrer throws NullPointerException before any call is made.
        Call<NewsItem> call = referrer.isEmpty() ? api.getNewsItemById(id) : api.getNewsItem(id, referrer);
        call.enqueue(new Callback<NewsItem>(){

            @Override
            public void onResponse(Call<NewsItem> call, Response<NewsItem> response) {
                if(response.isSuccessful())
                eventBus.post(new NewsItemHolder(response.body()));
                else eventBus.post(new ErrorResult(tag, response.message()));
            }

            @Override
            public void onFailure(Call<NewsItem> call, Throwable t) {
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }
}
