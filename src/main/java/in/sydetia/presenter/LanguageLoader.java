/*
 * Posts the user's chosen languages to the API. Once the post succeeds, it stores them in the
 * session manager and shows them on the view. The comma-separated input is turned into a JSON
 * array string for the request body. Both onFailure and onError route to the view's showError.
 */
package in.sydetia.presenter;

import android.content.Context;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;
import in.sydetia.api.AuthCallback;
import in.sydetia.model.httpbody.LanguageRequest;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

public class LanguageLoader {
    private ApiService api;
    private SessionManager preferences;
    /**
     * Set by each load call and read later by the callbacks, so a second load before the first
     * answers makes either success save the second list.
     */
    private String languages;

    private LanguageView view;

    public LanguageLoader(ApiService api, SessionManager preferences) {
        this.preferences = preferences;
        this.api = api;
    }

    private void saveAndShow() {
        preferences.setLanguages(languages);
        view.showLanguages(languages);
    }

    private void onFailure() {
        view.showError();
    }

    public interface LanguageView {
        void showLanguages(String languages);
        void showError();
    }

    // Turns the comma-separated languages into a JSON array string
    protected String buildLanguageParam() {
        JSONArray jsonArray = new JSONArray();
        // split does not trim: "en, hi" gives ["en"," hi"], and an empty string gives one empty
        // element, [""]. A null languages field throws NullPointerException.
        String[] parts = languages.split(",");
        for(String s: parts) jsonArray.put(s);
        return jsonArray.toString() ;
    }

    public void load(Context context, String languages) {
        // Both fields must be set before buildLanguageParam runs, since it reads languages and the
        // callbacks read view.
        this.languages = languages;
        this.view = (LanguageView) context;
        LanguageRequest request = new LanguageRequest(buildLanguageParam());
        api.postLanguages(request).enqueue(new AuthCallback<ResponseBody>(preferences){

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                LanguageLoader.this.onFailure();
            }

            @Override
            public void onSuccess(Response<ResponseBody> response) {
                super.onSuccess(response);
                LanguageLoader.this.saveAndShow();
            }

            @Override
            public void onError(Response<ResponseBody> response) {
                super.onError(response);
                // A refused post is reported like a failed one, so the view can offer a retry.
                LanguageLoader.this.onFailure();
            }
        });
    }
}
