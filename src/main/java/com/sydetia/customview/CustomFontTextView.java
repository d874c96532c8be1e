/*
 * TextView subclass that only forwards its constructors to TextView and adds no behaviour.
 */
package com.sydetia.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView of the app's tabs, filters and dialog titles. It uses the theme's font; the
 * (Context, int) constructor builds one in code with the given default style attribute (0 for
 * none, so only what the caller sets applies).
 */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, int defStyleAttr) {
        // With no AttributeSet, the four-argument constructor resolves values from the style
        // attribute and the theme alone.
        this(context, null, defStyleAttr);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
