// Stand-in for the Facebook Android SDK's LoginManager (com.facebook.login), whose sign-in service
// can't be had here. A login signs in the test account that the run names: the system property
// "wam.facebook.token" is its access token (none set: the user cancels). As in the real flow, the
// outcome arrives as an activity result (request code 0xface) through the app's CallbackManager,
// posted to the main thread, and reaches the FacebookCallback registered on it: onSuccess with a
// LoginResult granting the asked permissions, or onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public class LoginManager {

    /** The request code of login results, as in the real SDK. */
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static final String TOKEN_PROPERTY = "wam.facebook.token";
    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";

    private static LoginManager instance;

    private CallbackManager callbackManager;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, make sure to call "
                    + "FacebookSdk.sdkInitialize() first.");
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Registers the login callback on the manager; logins report to the last one registered. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
        this.callbackManager = callbackManager;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String token = System.getProperty(TOKEN_PROPERTY);
        final Intent data = new Intent();
        final int resultCode;
        if (token != null && !token.isEmpty()) {
            data.putExtra(EXTRA_TOKEN, token);
            data.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
            resultCode = Activity.RESULT_OK;
        } else {
            resultCode = Activity.RESULT_CANCELED;
        }
        final CallbackManager target = callbackManager;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onActivityResult(LOGIN_REQUEST_CODE, resultCode, data);
                }
            }
        });
    }

    /** Signs out: there is no current token any more. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data != null ? data.getStringExtra(EXTRA_TOKEN) : null;
        if (resultCode == Activity.RESULT_OK && token != null) {
            ArrayList<String> granted = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
            AccessToken accessToken = new AccessToken(token, null, null, granted, null,
                    AccessTokenSource.TEST_USER, null, new Date());
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken, new HashSet<>(granted), new HashSet<String>()));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Login failed with result " + resultCode));
        }
        return true;
    }
}
