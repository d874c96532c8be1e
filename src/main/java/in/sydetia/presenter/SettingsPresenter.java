package in.sydetia.presenter;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;
import in.sydetia.api.AuthCallback;
import in.sydetia.model.httpbody.SettingsRequest;

import org.json.JSONArray;

public class SettingsPresenter {
  private ApiService api;
  private SessionManager settings;
  /**
   * Set by saveSettings before joinSessionIds reads it. joinSessionIds throws NullPointerException
   * if it is still null.
   */
  private String sessionIds;

  public SettingsPresenter(ApiService api, SessionManager settings) {
    this.api = api;
    this.settings = settings;
  }

  // Turns the comma-separated ids into a JSON array string.
  protected String joinSessionIds() {
    JSONArray jsonArray = new JSONArray();
    // Spaces are kept and trailing empties are dropped. For example, "3, 7," becomes the array
    // "3", " 7".
    String[] strings = sessionIds.split(",");
    for(String value : strings) {
      jsonArray.put(value);
    }
    return jsonArray.toString();
  }

  public void saveSettings(String sessionIds) {
    // Must come before joinSessionIds, which reads the field rather than the argument.
    this.sessionIds = sessionIds;
    SettingsRequest settings = new SettingsRequest(joinSessionIds());
    // The local settings shadows the field here, so this.settings is the SessionManager handed to
    // AuthCallback.
    api.postSettings(settings).enqueue(new AuthCallback<okhttp3.ResponseBody>(this.settings) {
      @Override
      public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable e) {
        super.onFailure(call, e);
      }

      @Override
      public void onSuccess(retrofit2.Response<okhttp3.ResponseBody> response) {
        super.onSuccess(response);
      }
    });
  }
}
