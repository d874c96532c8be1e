/*
 * Checks that CustomViewPager ignores a swipe on the main screen's tab pager and follows one on
 * the feed's detail pager. swipeLeft drags from 90% to 20% of the view's width. The same gesture
 * must leave the tab pager on page 0 and move the detail pager from page 0 to page 1.
 */
package com.sydetia.customview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
        // On a view 720 pixels wide, this drags from x 648 to x 144, a move of 504 pixels to the
        // left.
        drag(view, view.getWidth() * 0.9f, view.getWidth() * 0.2f);
    }

    @Test
    public void swipingTurnsTheDetailPagerButNotTheMainTabs() throws Exception {
        ActivityController<MainActivity> app = launchController(mainIntent());
        MainActivity main = app.get();
        FeedTest.feed(main);
        CustomViewPager tabs = (CustomViewPager) main.findViewById(R.id.movies_pager);
        swipeLeft(tabs);
        assertEquals(0, tabs.getCurrentItem());

        row(FeedTest.feed(main).mRecyclerView, 0).performClick();
        Intent open = next(main, FeedItemDetailActivity.class);
        // The main activity is paused before the detail screen launches, as Android does when a
        // new screen covers it.
        app.pause();
        FeedItemDetailActivity detail = launch(open);
        assertEquals(0, detail.mViewPager.getCurrentItem());
        swipeLeft(detail.mViewPager);
        assertEquals(1, detail.mViewPager.getCurrentItem());
    }
}
