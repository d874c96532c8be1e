// Stand-in for the Facebook Android SDK's AccessTokenSource (com.facebook), whose sign-in service
// can't be had here: where an AccessToken came from. The stand-in's logins are test-user logins.
package com.facebook;

public enum AccessTokenSource {
    NONE,
    TEST_USER
}
