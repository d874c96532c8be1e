/*
 * Each test builds a news link with IntentRouter, launches NewsFragmentDetailPager on it, and
 * waits on the screen's texts or its progress bar. It then checks the article, its video and its
 * call to action. Taps are checked through the intents they start for VideoPlayActivity and
 * MovieDetailPageActivity.
 */
package com.sydetia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sydetia.MovieDetailPageActivity;
import com.sydetia.NewsFragmentDetailPager;
import com.sydetia.VideoPlayActivity;
import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import org.junit.Test;

/** J18: a news link opens the article; its video plays and its call to action opens its screen. */
public class NewsTest extends StandInTest {

    @Test
    public void newsLinkShowsArticleWhoseVideoPlaysAndWhoseCallToActionOpensTheMovie() throws Exception {
        Intent link = IntentRouter.buildIntent("news", "2");
        // Links built by buildIntent carry the referrer notification; the next test removes it.
        assertEquals("notification", link.getStringExtra("referrer"));
        NewsFragmentDetailPager screen = launch(link);
        waitUntil("the article", () -> texts(screen).contains("Paper Kites teaser is out"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("The teaser of Paper Kites was released today."));
        assertTrue(shown, shown.contains("By Desk"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_video).getVisibility());

        screen.findViewById(R.id.image_play).performClick();
        // The player is launched on the intent that was started and must show the article's video
        // id among its texts.
        Activity player = launch(next(screen, VideoPlayActivity.class));
        assertTrue(texts(player), texts(player).contains("PaperKites5"));

        screen.findViewById(R.id.txt_follow_mov).performClick();
        // The call to action opens the movie the article is about.
        assertEquals("paper-kites-2018", next(screen, MovieDetailPageActivity.class).getStringExtra("slug"));
    }

    @Test
    public void newsLinkWithoutReferrerShowsArticleAndCover() throws Exception {
        Intent link = IntentRouter.buildIntent("news", "1");
        // Without a referrer the screen still loads the article and shows its cover image.
        link.removeExtra("referrer");
        NewsFragmentDetailPager screen = launch(link);
        waitUntil("the article", () -> texts(screen).contains("Iron Monsoon crosses 100 crore"));
        assertTrue(texts(screen).contains("Iron Monsoon has crossed the 100 crore mark in its third week."));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_news).getVisibility());
    }

    @Test
    public void anUnknownArticleEndsTheWaitWithNoPage() throws Exception {
        NewsFragmentDetailPager screen = launch(IntentRouter.buildIntent("news", "99"));
        // Article 99 is not in the data. The progress bar hiding marks the answer, and the pager
        // is left with no pages.
        waitUntil("the answer", () -> screen.findViewById(R.id.progress_bar_view).getVisibility() == View.GONE);
        assertEquals(0, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.view_pager_news)).getAdapter().getCount());
    }
}
