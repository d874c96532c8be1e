/*
 * Static helpers that load an image URL into an ImageView with Glide, with each request bound to
 * the given context. loadImage lets Glide set the result directly, and loadBitmap sets the decoded
 * bitmap itself. The rounded and profile variants center-crop the bitmap and show it as a circle
 * through RoundedBitmapDrawable.
 */
package com.sydetia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sydetia.wam.R;

public final class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Passes default_wheels_bg through placeholder(...) and sets a RoundedBitmapDrawable of the
     * loaded bitmap on imageView.
     */
    public static void loadRoundedImage(Context context, final ImageView imageView, String url) {
        Glide.with(context)
            .load(url)
            .asBitmap()
            .centerCrop()
            .placeholder(R.drawable.default_wheels_bg)
            .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Overriding setResource replaces the default bitmap display, so the cropped
                    // bitmap is drawn as a circle instead of a square.
                    RoundedBitmapDrawable circularDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularDrawable.setCircular(true);
                    imageView.setImageDrawable(circularDrawable);
                }
            });
    }

    public static void loadBitmap(Context context, final ImageView imageView, String url) {
        Glide.with(context)
            .load(url)
            .asBitmap()
            .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                    imageView.setImageBitmap(bitmap);
                }
            });
    }

    /**
     * Same chain as loadRoundedImage, but passes ic_profile through error(...) instead of
     * default_wheels_bg through placeholder(...).
     */
    public static void loadProfileImage(Context context, final ImageView imageView, String url) {
        Glide.with(context)
        .load(url)
        .asBitmap()
        .centerCrop()
       .error(R.drawable.ic_profile)
        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularDrawable.setCircular(true);
                imageView.setImageDrawable(circularDrawable);
            }
        });
    }
}
