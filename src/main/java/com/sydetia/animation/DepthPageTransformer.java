/*
 * Sets alpha, translation and scale on each page from its position. 0 is the centred page, -1 is
 * one page width to the left and 1 is one page width to the right.
 */
package com.sydetia.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Depth transition between pages: the page leaving to the left slides away as usual, and the page
 * coming from the right fades in and grows from 75% while staying in place behind it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen on either side.
            page.setAlpha(0f);
        } else if (position <= 0) {
            // The current page, or the one moving out to the left: default slide.
            page.setAlpha(1f);
            // Undoes what the right-hand branch set, because the same page view passes through
            // both branches as it is swiped.
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // The page coming in from the right: cancel the slide and fade and scale it in.
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            // At position 0.5 the page has alpha 0.5, is shifted back by half its width and is
            // scaled to 0.75 + 0.25 * 0.5 = 0.875. At position 1 it is at 0.75 and invisible, and
            // at 0 it is full size.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
