/*
 * Gates ViewPager's touch handling on one flag read from the layout. When the flag is false, both
 * the intercept handler and the touch handler return false without calling super, so the pager
 * never starts a drag of its own.
 */
package com.sydetia.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sydetia.wam.R;

/**
 * ViewPager whose swiping can be switched off in the layout with app:pagingEnabled="false", for a
 * pager that only its tabs or code move. Paging is on by default; setCurrentItem always works.
 */
public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        // A pager built in code has no attributes, so paging stays on, and nothing here can change
        // it later.
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomViewPager);
        pagingEnabled = a.getBoolean(R.styleable.CustomViewPager_pagingEnabled, true);
        // The TypedArray is recycled right after the single read, so it is not used again.
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off, touches go to the pages themselves.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so it passes back up to the parent.
        return pagingEnabled && super.onTouchEvent(event);
    }
}
