package in.sydetia.api;

import f.b_2;
import f.d_2;
import f.l;

import in.sydetia.SessionManager;

/**
 * Retrofit callback that stores any Set-Authorization header before dispatching on the status
 * code.
 */
public abstract class AuthCallback<T> implements d_2<T> {
    protected SessionManager session;

    public AuthCallback(SessionManager session) {
        this.session = session;
    }

    public void onSuccess(l<T> response) {

    }

    public void onError(l<T> response) {

    }

    public void onRedirect(l<T> response) {

    }

    public void onMisdirected(l<T> response) {

    }

    public void saveAuthorization(String authType) {
        session.updateSession(authType);
    }

    @Override
    public void a(b_2<T> call, Throwable t) {
    }

    /**
     * The header is saved for every response, errors included, so the session follows the server's
     * latest token.
     */
    @Override
    public void a(b_2<T> call, l<T> response) {
        String setAuthHeader = response.c().a("Set-Authorization");
        if (setAuthHeader != null) {
            saveAuthorization(setAuthHeader);
        }
        int responseCode = response.a();
        // 307 and 421 are tested before the 4xx range so they reach their own hooks. 599 is
        // outside the range and falls to the success check.
        if (responseCode == 307) {
            onRedirect(response);
        } else if (responseCode == 421) {
            onMisdirected(response);
        } else if (responseCode >= 400 && responseCode < 599) {
            onError(response);
        } else if (response.d()) {
            onSuccess(response);
        } else {
            onError(response);
        }
    }
}
