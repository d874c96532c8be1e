/*
 * Single-method callback that hands over a finished operation's result as a string.
 */
package com.sydetia.callback;

public interface ResultCallback {
    void onResult(String result);
}
