// Stand-in for the Facebook Android SDK's FacebookCallback (com.facebook), whose sign-in service
// can't be had here: how a login's outcome reaches the app.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
