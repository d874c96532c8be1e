/*
 * Adapts Retrofit's Callback into overridable hooks. Each response first saves any
 * Set-Authorization header into the session, then is routed by status code to onRedirect,
 * onMisdirected, onError or onSuccess. All hooks and onFailure do nothing by default.
 */
package in.sydetia.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.sydetia.SessionManager;

public abstract class AuthCallback<T> implements Callback<T> {
    protected SessionManager session;

    public AuthCallback(SessionManager session) {
        this.session = session;
    }

    public void onSuccess(Response<T> response) {

    }

    public void onError(Response<T> response) {

    }

    public void onRedirect(Response<T> response) {

    }

    public void onMisdirected(Response<T> response) {

    }

    public void saveAuthorization(String authorization) {
        session.updateSession(authorization);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Saved before dispatch so the hook already sees the refreshed session.
        String setAuthHeader = response.headers().get("Set-Authorization");
        if (setAuthHeader != null) {
            saveAuthorization(setAuthHeader);
        }
        int responseCode = response.code();
        // 307 and 421 are tested before the 400 to 598 range, so 421 never reaches onError; e.g.
        // 404 goes to onError, 204 to onSuccess, and 302 or 599 fall through to onError.
        if (responseCode == 307) {
            onRedirect(response);
        } else if (responseCode == 421) {
            onMisdirected(response);
        } else if (responseCode >= 400 && responseCode < 599) {
            onError(response);
        } else if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            onError(response);
        }
    }
}
