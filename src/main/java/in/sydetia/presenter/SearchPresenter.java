/*
 * Runs movie and person searches asynchronously through ApiService and reports results on the
 * EventBus. Each callback posts one event: a typed results event when response.isSuccessful() is
 * true, otherwise an ErrorResult built from the caller's tag with either the HTTP status code or
 * the failure's text.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.SearchMoviesLoaded;
import in.sydetia.c.SearchPersonsLoaded;
import in.sydetia.model.SearchMovie;
import in.sydetia.model.SearchPerson;

import java.util.List;

public class SearchPresenter {
    ApiService api;

    org.greenrobot.eventbus.EventBus eventBus;

    SearchPresenter(ApiService api, org.greenrobot.eventbus.EventBus eventBus) {
        this.api = api;
        this.eventBus = eventBus;
    }

    /**
     * searchQuery, page and size go to the API unchanged; the success event carries neither the
     * query nor the tag, so a subscriber receives no request details with the results.
     */
    public void searchMovies(final String searchQuery, int page, int size, final String tag) {
        api.searchMovies(searchQuery, page, size).enqueue(new retrofit2.Callback<List<SearchMovie>>() {
            @Override
            public void onResponse(retrofit2.Call<List<SearchMovie>> call, retrofit2.Response<List<SearchMovie>> response) {
                if (response.isSuccessful()) {
                    // The list is posted as received, so subscribers must handle whatever
                    // response.body() returned, null included.
                    eventBus.post(new SearchMoviesLoaded(response.body()));
                } else {
                    eventBus.post(new ErrorResult(tag, response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<SearchMovie>> call, Throwable e) {
                eventBus.post(new ErrorResult(tag, e.toString()));
            }
        });
    }

    public void searchPersons(final String searchQuery, int page, int size, final String tag) {
        // Mirrors searchMovies but for people, posting SearchPersonsLoaded.
        api.searchPersons(searchQuery, page, size).enqueue(new retrofit2.Callback<List<SearchPerson>>() {
            @Override
            public void onResponse(retrofit2.Call<List<SearchPerson>> call, retrofit2.Response<List<SearchPerson>> response) {
                if (response.isSuccessful()) {
                    eventBus.post(new SearchPersonsLoaded(response.body()));
                } else {
                    eventBus.post(new ErrorResult(tag, response.code()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<SearchPerson>> call, Throwable e) {
                // The message is e.toString(), so it holds the exception's class name followed by
                // its message, if any.
                eventBus.post(new ErrorResult(tag, e.toString()));
            }
        });
    }
}
