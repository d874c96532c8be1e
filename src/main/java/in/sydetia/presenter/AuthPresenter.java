/*
 * Sends login and status requests through ApiService and reports each outcome by calling back into
 * the Context, which must implement AuthView. Responses are handled by AuthCallback subclasses
 * built on the shared SessionManager. Each override maps its response to exactly one AuthView
 * call.
 */
package in.sydetia.presenter;

import android.content.Context;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;
import in.sydetia.api.AuthCallback;
import in.sydetia.model.httpbody.LoginResponse;
import in.sydetia.model.httpbody.SocialLoginRequest;
import in.sydetia.model.httpbody.StatusResponse;

public class AuthPresenter {
    ApiService api;
    SessionManager session;


    AuthPresenter(ApiService api, SessionManager session) {
        this.api = api;
        this.session = session;
    }

    /**
     * Callbacks the hosting Context supplies; checkStatus uses the status pair and socialLogin
     * uses the login pair.
     */
    public interface AuthView {
        void onLoginSuccess();

        void onStatusError();

        void onLoginError();

        void onStatusSuccess();
    }


    public void checkStatus(Context ctx) {
        // The cast runs before the request, so a Context that is not an AuthView throws
        // ClassCastException and nothing is sent.
        final AuthView view = (AuthView) ctx;
        api.postLogout().enqueue(new AuthCallback<StatusResponse>(session) {
            @Override
            public void onFailure(retrofit2.Call<StatusResponse> call, Throwable e) {
                view.onStatusError();
            }

            @Override
            public void onSuccess(retrofit2.Response<StatusResponse> response) {
                // Decided by the flag inside the response body, which must be non-null here.
                if (response.body().isSuccessful()) {
                    view.onStatusSuccess();
                } else {
                    view.onStatusError();
                }
            }
        });
    }

    public void socialLogin(Context ctx, String token, String provider, String installKey) {
        final AuthView view = (AuthView) ctx;
        // The constructor takes token, installKey, provider, while this method's order is token,
        // provider, installKey.
        SocialLoginRequest loginSocial = new SocialLoginRequest(token, installKey, provider);
        api.postSocialLogin(loginSocial).enqueue(new AuthCallback<LoginResponse>(session) {
            @Override
            public void onSuccess(retrofit2.Response<LoginResponse> response) {
                // Fails only when status is not "ok" in any letter case and session_key is null;
                // for example, status "error" with a session key still counts as success.
                if(!"ok".equalsIgnoreCase(response.body().status)
                    && response.body().session_key == null) {
                    view.onLoginError();
                } else {
                    view.onLoginSuccess();
                }
            }
            @Override
            public void onError(retrofit2.Response<LoginResponse> response) {
                view.onLoginError();
            }
        });
    }
}
