package in.sydetia.presenter;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;
import in.sydetia.api.AuthCallback;
import in.sydetia.model.httpbody.SettingsRequest;

import org.json.JSONArray;

public class SettingsPresenter {
  private ApiService api;
  private SessionManager session;
  /**
   * Set by saveSettings before joinNotificationTypes reads it. joinNotificationTypes throws
   * NullPointerException if it is still null.
   */
  private String notificationTypes;

  public SettingsPresenter(ApiService api, SessionManager session) {
    this.api = api;
    this.session = session;
  }

  // Turns the comma-separated notification types into a JSON array string.
  protected String joinNotificationTypes() {
    JSONArray jsonArray = new JSONArray();
    // Spaces are kept and trailing empties are dropped. For example, "3, 7," becomes the array
    // "3", " 7".
    String[] strings = notificationTypes.split(",");
    for(String value : strings) {
      jsonArray.put(value);
    }
    return jsonArray.toString();
  }

  public void saveSettings(String notificationTypes) {
    // Must come before joinNotificationTypes, which reads the field rather than the argument.
    this.notificationTypes = notificationTypes;
    SettingsRequest request = new SettingsRequest(joinNotificationTypes());
    api.postSettings(request).enqueue(new AuthCallback<okhttp3.ResponseBody>(session) {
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
