/*
 * Paints a filled circle behind the ImageView's drawable. Every constructor runs init, which sets
 * up the paint and works out both colours once. onDraw picks one of the two colours from isPressed
 * and then lets ImageView draw the icon. drawableStateChanged triggers a new onDraw whenever the
 * press state flips.
 */
package com.sydetia.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sydetia.wam.R;

/**
 * Round icon button: the image is drawn over a filled circle in the app colour, which darkens
 * while the button is pressed.
 */
public class CircleButton extends ImageView {
    private Paint circlePaint;
    private int circleColor;
    private int pressedColor;

    public CircleButton(Context context) {
        super(context);
        init(context);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        // Read once per view, so the colour stays as it was at construction.
        circleColor = ContextCompat.getColor(context, R.color.app_col);
        // Pressed is the same colour at four fifths of its brightness.
        pressedColor = Color.argb(Color.alpha(circleColor), Color.red(circleColor) * 4 / 5,
                Color.green(circleColor) * 4 / 5, Color.blue(circleColor) * 4 / 5);
        // Without this a bare CircleButton would not take presses, so isPressed would never be
        // true and the pressed colour would never show.
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws the circle when the pressed state changes.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fills the shorter side and is centred; the icon is drawn on top of it.
        circlePaint.setColor(isPressed() ? pressedColor : circleColor);
        // For example, a 120 by 80 view gets a circle of radius 40 centred at (60, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        super.onDraw(canvas);
    }
}
