/*
 * Reports single taps on RecyclerView items. A GestureDetector whose listener returns true only on
 * a single tap up decides when a touch event completes a tap. onInterceptTouchEvent then passes
 * the child under the touch and its adapter position to the listener.
 */
package com.sydetia.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemClickDetector implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        public void onItemClick(View childView, int position);
    }

    GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public ItemClickDetector(Context context, OnItemClickListener listener) {

        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        // Returning true hands the rest of the gesture to onTouchEvent, which ignores it. The
        // position can be RecyclerView.NO_POSITION for a child that is being removed.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
