package com.sydetia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.c.a.o;
import android.support.v4.c.a.q;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.sydetia.wam.R;

/**
 * Static helpers that load a URL into an ImageView for the given context.
 */
public final class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        g_2.b(context).a(url).a(imageView);
    }

    /**
     * Passes default_wheels_bg through a(...) and sets the drawable that q.a builds from the
     * loaded bitmap on imageView.
     */
    public static void loadRoundedImage(Context context, final ImageView imageView, String url) {
        // Context is copied to a final local so the anonymous callback can reach its resources.
        final Context ctx = context;
        g_2.b(context)
            .a(url)
            .h()
            .a()
            .a(R.drawable.default_wheels_bg)
            .a(new com.bumptech.glide.g.b.b_2(imageView) {
                @Override
                protected void a(Bitmap resource) {
                    o circularDrawable =
                            q.a(ctx.getResources(), resource);
                    circularDrawable.a(true);
                    imageView.setImageDrawable(circularDrawable);
                }
            });
    }

    /**
     * The loaded bitmap is set on imageView as is, with no drawable resource in the chain.
     */
    public static void loadBitmap(Context context, final ImageView imageView, String url) {
        g_2.b(context)
            .a(url)
            .h()
            .a(new com.bumptech.glide.g.b.g<Bitmap>() {
                @Override
                public void a(Bitmap bitmap, com.bumptech.glide.g.a.c_2<? super Bitmap> animation) {
                    imageView.setImageBitmap(bitmap);
                }
            });
    }

    /**
     * Same chain as loadRoundedImage, but passes ic_profile through b(...) instead of
     * default_wheels_bg through a(...).
     */
    public static void loadProfileImage(Context context, final ImageView imageView, String url) {
        final Context ctx = context;
        g_2.b(context)
        .a(url)
        .h()
        .a()
       .b(R.drawable.ic_profile)
        .a(new com.bumptech.glide.g.b.b_2(imageView) {
            @Override
            protected void a(Bitmap resource) {
                o circularDrawable =
                        q.a(ctx.getResources(), resource);
                circularDrawable.a(true);
                imageView.setImageDrawable(circularDrawable);
            }
        });
    }
}
