/*
 * Button subclass with the three standard constructors. Each passes straight to Button, so the
 * look comes only from the layout and the theme, and no behaviour is added.
 */
package com.sydetia.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button of the rating dialog's number row. It uses the theme's font.
 */
public class CustomFontButton extends Button {

    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
