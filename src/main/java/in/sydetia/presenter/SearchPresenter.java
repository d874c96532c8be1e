package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.SearchMoviesLoaded;
import in.sydetia.c.SearchPersonsLoaded;
import in.sydetia.model.SearchMovie;
import in.sydetia.model.SearchPerson;

import java.util.List;

/**
 * Each search posts one event. On success that is the result list; otherwise it is an ErrorResult
 * tagged with the caller's tag.
 */
public class SearchPresenter {
    ApiService api;

    org.greenrobot.eventbus.EventBus eventBus;

    SearchPresenter(ApiService api, org.greenrobot.eventbus.EventBus eventBus) {
        this.api = api;
        this.eventBus = eventBus;
    }

    /**
     * page and size reach the api unchanged, with no range check here.
     */
    public void searchMovies(final String searchQuery, int page, int size, final String tag) {
        api.searchMovies(searchQuery, page, size).a(new f.d_2<List<SearchMovie>>() {
            @Override
            public void a(f.b_2<List<SearchMovie>> call, f.l<List<SearchMovie>> response) {
                if (response.d()) {
                    List<SearchMovie> movies = response.e();
                    // The list is posted as received, so subscribers must handle whatever
                    // response.e() returned, null included.
                    eventBus.post(new SearchMoviesLoaded(movies));
                } else {
                    eventBus.post(new ErrorResult(tag, response.a()));
                }
            }

            @Override
            public void a(f.b_2<List<SearchMovie>> call, Throwable e) {
                eventBus.post(new ErrorResult(tag, e.toString()));
            }
        });
    }

    /**
     * Mirrors searchMovies, but results arrive as SearchPersonsLoaded, so subscribers tell the two
     * apart by event type.
     */
    public void searchPersons(final String searchQuery, int page, int size, final String tag) {
        api.searchPersons(searchQuery, page, size).a(new f.d_2<List<SearchPerson>>() {
            @Override
            public void a(f.b_2<List<SearchPerson>> call, f.l<List<SearchPerson>> response) {
                if (response.d()) {
                    List<SearchPerson> persons = response.e();
                    eventBus.post(new SearchPersonsLoaded(persons));
                } else {
                    eventBus.post(new ErrorResult(tag, response.a()));
                }
            }

            @Override
            public void a(f.b_2<List<SearchPerson>> call, Throwable e) {
                eventBus.post(new ErrorResult(tag, e.toString()));
            }
        });
    }
}
