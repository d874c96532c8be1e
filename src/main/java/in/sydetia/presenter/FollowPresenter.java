/*
 * Fetches the following list through ApiService and posts the outcome on the EventBus.
 * loadFollowList only enqueues the call and returns at once. The callback later posts
 * FollowResults with the response body on success, or ErrorResult with the caller's tag and the
 * HTTP message or the throwable's text.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.FollowResults;
import in.sydetia.model.FollowResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowPresenter {
    ApiService apiService;            // Network adapter service
    EventBus eventBus;

    FollowPresenter(ApiService apiService, EventBus eventBus) {
        this.apiService = apiService;
        this.eventBus = eventBus;
    }

    public void loadFollowList(final String tag) {
        apiService.getFollowing().enqueue(new Callback<List<FollowResult>>() {
            @Override
            public void onResponse(Call<List<FollowResult>> call, Response<List<FollowResult>> response) {
                // A non-2xx status such as 404 lands in this else branch, not in onFailure.
                if (response.isSuccessful()) {
                    eventBus.post(new FollowResults(response.body()));
                } else {
                    eventBus.post(new ErrorResult(tag, response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<FollowResult>> call, Throwable t) {
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }
}
