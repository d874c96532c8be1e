package com.sydetia.callback;

import android.graphics.Bitmap;
import android.view.View;

import in.sydetia.model.Movie;

/**
 * Reports a loaded bitmap together with its view and movie, or, with no image shown yet, only the
 * movie's slug.
 */
public interface MovieImageCallback {

    void onImageReady(View view, Bitmap bitmap, Movie movie);

    void onError(String slug);
}
