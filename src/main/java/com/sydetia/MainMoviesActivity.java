/*
 * Shows frag_movie_layout as a screen and implements MovieImageCallback by opening
 * MovieDetailPageActivity. onImageReady passes the movie, its slug, the poster URL, the image as
 * PNG bytes and the tapped view's screen bounds, then turns off the default animation. onError
 * opens the detail screen with the slug alone.
 */
package com.sydetia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.sydetia.callback.MovieImageCallback;
import com.sydetia.wam.R;

import in.sydetia.model.Movie;

import java.io.ByteArrayOutputStream;

public class MainMoviesActivity extends android.support.v7.app.AppCompatActivity
          implements MovieImageCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_movie_layout);
    }

    @Override
    public void onImageReady(View clickedView, Bitmap bitmap, Movie moviesItem) {
        Intent intent = new Intent(MainMoviesActivity.this, MovieDetailPageActivity.class);
        intent.putExtra("movie", moviesItem);
        intent.putExtra("slug", moviesItem.getSlug());
        intent.putExtra("image_url", moviesItem.getPoster());
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // The quality value 100 has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
        intent.putExtra("extra_bitmap", bs.toByteArray());
        int[] coordinates = new int[2];
        // Fills the array with the view's left and top position on screen, in pixels.
        clickedView.getLocationOnScreen(coordinates);
        intent.putExtra("extra_left", coordinates[0])
                .putExtra("extra_top", coordinates[1])
                .putExtra("extra_width", clickedView.getWidth())
                .putExtra("extra_height", clickedView.getHeight());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onError(String slug) {
        Intent intent = new Intent(this, MovieDetailPageActivity.class);
        intent.putExtra("slug", slug);
        startActivity(intent);
    }
}
