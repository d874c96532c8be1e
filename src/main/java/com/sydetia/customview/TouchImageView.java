/*
 * Drives the image through a single Matrix that maps the drawable onto the view. fitImage resets
 * the matrix to a fitted, centred state with zoom 1. zoomBy post-scales around a focus point, and
 * onScroll post-translates. keepInView runs after both of them and moves the image back against
 * the edges or into the centre. zoom is the product of all scale factors applied since the last
 * fit, so it must only change together with the matrix.
 */
package com.sydetia.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-screen photo that zooms with a pinch or a double tap and pans while zoomed. The image starts
 * fitted and centred; zoom goes from 1x (fitted) to 4x. A single tap is a click and a long press a
 * long click, and a pager only takes a swipe once the zoomed image cannot pan that way any more.
 */
public class TouchImageView extends ImageView {
    /**
     * Measured relative to the fitted scale, not to the image's pixel size.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private Matrix matrix;
    /**
     * 1 means fitted. It is reset together with the matrix in fitImage and changed together with
     * the matrix in zoomBy.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        // The image matrix set below only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is the ratio since the previous event, so a pinch compounds
                // many small factors, and zoomBy clamps each one.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Waits until a double tap is ruled out, so a double tap does not also click.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in goes back to fitted; fitted zooms in on the tapped point.
                float target = zoom > 1f ? 1f : DOUBLE_TAP_ZOOM;
                // From zoom 3 the factor is 1/3, which goes back to fitted. From zoom 1 the factor
                // is 2.
                zoomBy(target / zoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                // At the fitted size a drag is ignored, because there is nothing to pan.
                if (zoom > 1f) {
                    // The distances are the previous point minus the new one, so they are negated
                    // to make the image follow the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInView();
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable is fitted again, which drops any zoom.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change also fits the image again and resets zoom to 1.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch runs, the gesture detector gets no events, so a pinch does not also scroll
        // or count as a double tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // A pinch belongs to the image, so the parent (a ViewPager) must not start a swipe.
        if (event.getPointerCount() > 1 && getParent() != null) {
            // The parent ViewGroup clears this request again on the next ACTION_DOWN.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumes the event, so the view receives the rest of every gesture.
        return true;
    }

    /**
     * True while the zoomed image has hidden content on that side; a ViewPager asks this before it
     * takes a horizontal drag.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = imageBounds();
        // At the fitted size this returns false, so a pager swipe turns the page at once.
        if (bounds == null || zoom <= 1f) {
            return false;
        }
        // For example, in a 1000-wide view an image spanning -300 to 1700 can scroll both ways.
        // Once it is panned to left 0, only direction > 0 stays true. The 1-pixel slack absorbs
        // rounding at the edges.
        return direction < 0 ? bounds.left < -1f : bounds.right > getWidth() + 1f;
    }

    /**
     * Scales the image to fit the view, centres it and resets the zoom. It runs again whenever the
     * image or the view size changes; until both are known it does nothing.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // The ImageView constructor can set a drawable before init has run.
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // For example, a 2000 by 1000 image in a 1080 by 1920 view takes min(0.54, 1.92) = 0.54.
        // It becomes 1080 by 540 and is moved down by (1920 - 540) / 2 = 690.
        float scale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - imageWidth * scale) / 2f,
                (getHeight() - imageHeight * scale) / 2f);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /**
     * Multiplies the zoom by factor around the focus point, keeping the zoom within 1x to 4x.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        // The factor is recomputed from the clamped zoom. From 3.5 a factor of 1.5 would give
        // 5.25, so the zoom is clamped to 4 and the factor applied becomes 4 / 3.5, about 1.14.
        factor = newZoom / zoom;
        zoom = newZoom;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInView();
        setImageMatrix(matrix);
    }

    /**
     * Moves the image so that it covers the view where it is larger than it, and centres it where
     * it is smaller, so panning and zooming out never leave a gap at one edge.
     */
    private void keepInView() {
        RectF bounds = imageBounds();
        if (bounds == null) {
            return;
        }
        // Each axis is corrected on its own.
        matrix.postTranslate(offset(bounds.left, bounds.right, getWidth()),
                offset(bounds.top, bounds.bottom, getHeight()));
    }

    /**
     * Returns the shift for one axis. In a 1000-wide view, an image from 200 to 800 is centred
     * with (1000 - 600) / 2 - 200 = 0. An image from 100 to 1600 is larger than the view and
     * starts inside it, so it moves by -100. If the image already covers the view, the shift is 0.
     */
    private float offset(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0f;
    }

    /**
     * The image's rectangle on screen under the current matrix, or null without an image.
     */
    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // mapRect turns the drawable's own rectangle into view coordinates under the current scale
        // and translation.
        matrix.mapRect(bounds);
        return bounds;
    }
}
