package com.sydetia.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sydetia.FeedItemDetailActivity;
import com.sydetia.MainActivity;
import com.sydetia.fragment.FeedTest;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * CustomViewPager as the screens use it: swiping is off on the main screen's tab pager (its tabs
 * move it) and on in the feed's detail pager.
 */
public class PagerTest extends StandInTest {

    /** A finger dragged from right to left across most of the view. */
    static void swipeLeft(View view) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float from = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        float x = from;
        for (int step = 1; step <= 10; step++) {
            x = from - step * view.getWidth() * 0.07f;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void swipingTurnsTheDetailPagerButNotTheMainTabs() throws Exception {
        ActivityController<MainActivity> app = FeedTest.openApp();
        MainActivity main = app.get();
        FeedTest.feed(main);
        CustomViewPager tabs = (CustomViewPager) main.findViewById(R.id.movies_pager);
        swipeLeft(tabs);
        assertEquals(0, tabs.getCurrentItem());

        FeedTest.row(FeedTest.feed(main).mRecyclerView, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        app.pause();
        FeedItemDetailActivity detail = launch(open);
        assertEquals(0, detail.mViewPager.getCurrentItem());
        swipeLeft(detail.mViewPager);
        assertEquals(1, detail.mViewPager.getCurrentItem());
    }
}
