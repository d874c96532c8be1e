// Stand-in for the Facebook Android SDK's FacebookException (com.facebook), whose sign-in service
// can't be had here: the error a Facebook call reports. The stand-in's logins succeed or are
// cancelled, so it never makes one.
package com.facebook;

/**
 * Unlike the SDK's class, this has no message or cause constructors.
 */
public class FacebookException extends RuntimeException {
}
