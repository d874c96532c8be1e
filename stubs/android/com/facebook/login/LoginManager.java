// Stand-in for the Facebook Android SDK's LoginManager (com.facebook.login), whose sign-in service
// can't be had here. A login signs in the test account that the run names: the system property
// "wam.facebook.token" is its access token (none set: the user cancels). As in the real flow, the
// outcome arrives later on the main thread and reaches the FacebookCallback last registered:
// onSuccess with a LoginResult, or onCancel.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final String TOKEN_PROPERTY = "wam.facebook.token";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Registers the login callback; logins report to the last one registered. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager is ignored. The SDK registers the callback with that manager, and
        // results reach the callback through its onActivityResult.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The activity and permissions are ignored and no login screen starts. The SDK's method
        // opens the Facebook login activity.
        final String token = System.getProperty(TOKEN_PROPERTY);
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null && !token.isEmpty()) {
                    AccessToken accessToken = new AccessToken(token);
                    AccessToken.setCurrentAccessToken(accessToken);
                    target.onSuccess(new LoginResult(accessToken));
                } else {
                    target.onCancel();
                }
            }
        });
    }

    /** Signs out: there is no current token any more. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
