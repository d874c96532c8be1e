/*
 * Loads one person's details and posts them with the person id, or posts a tagged error, on the
 * injected event bus.
 */
package in.sydetia.presenter;

import in.sydetia.api.ApiService;
import in.sydetia.c.ErrorResult;
import in.sydetia.c.PersonDetailLoaded;
import in.sydetia.model.PersonFullDetail;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonDetailLoader {

    ApiService api;
    EventBus eventBus;

    /**
     * The fields are assigned here and again by the members injector when the loader is built
     * through the factory.
     */
    PersonDetailLoader(ApiService api, EventBus eventBus) {
        this.api = api;
        this.eventBus = eventBus;
    }

    public void loadPersonDetail(final String personId, final String tag) {
        api.getPersonDetail(personId).enqueue(new Callback<PersonFullDetail>(){

            @Override
            public void onResponse(Call<PersonFullDetail> call, Response<PersonFullDetail> response) {
                // Non-success responses post the HTTP status message under the caller's tag.
                if(response.isSuccessful())
                eventBus.post(new PersonDetailLoaded(response.body(), personId));
                else eventBus.post(new ErrorResult(tag, response.message()));
            }

            @Override
            public void onFailure(Call<PersonFullDetail> call, Throwable t) {
                // Network or conversion failures post the throwable's text under the tag.
                eventBus.post(new ErrorResult(tag, t.toString()));
            }
        });
    }
}
