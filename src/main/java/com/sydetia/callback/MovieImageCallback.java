package com.sydetia.callback;

import android.graphics.Bitmap;
import android.view.View;

import in.sydetia.model.Movie;

/**
 * Reports a loaded bitmap together with its view and movie, or an error message.
 */
public interface MovieImageCallback {

    void onImageReady(View view, Bitmap bitmap, Movie movie);

    void onError(String error);
}
