/*
 * Event that SearchPresenter.searchPersons posts after a successful response, wrapping the
 * response body as its list of people.
 */
package in.sydetia.c;

import in.sydetia.model.SearchPerson;

import java.util.List;

public class SearchPersonsLoaded {

    List<SearchPerson> searchPersons;

    public SearchPersonsLoaded(List<SearchPerson> searchPersons) {
        this.searchPersons = searchPersons;
    }

    public List<SearchPerson> getSearchPersons() {
        return searchPersons;
    }
}
