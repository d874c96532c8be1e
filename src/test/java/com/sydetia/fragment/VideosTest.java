/*
 * Tests the videos tab and the video pager on a data copy with twelve more trailers and one full
 * movie. The list's category header filters songs, full movies and trailers. Scrolling to the end
 * of the trailers fetches a second batch, and a tapped row opens the pager on the same index,
 * whose card starts the player with the video's id. Other tests open the pager from a link, pause
 * and resume it, or swipe back and forth before a batch arrives, and check that the page count
 * grows only once. The last test stops the server so that a refresh fails.
 */
package com.sydetia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sydetia.MainActivity;
import com.sydetia.MovieDetailPageActivity;
import com.sydetia.VideoDetailPager;
import com.sydetia.VideoPlayActivity;
import com.sydetia.standin.ApiStandIn;
import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import in.sydetia.model.Video;

import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J16: the video lists, the video pager and playing a video. */
public class VideosTest extends StandInTest {

    /**
     * The example data with twelve more trailers (ids 301..312), so the list has a second page, and
     * a full movie.
     */
    @Override
    protected Path dataDir() throws Exception {
        JsonArray videos = exampleData("videos.json");
        for (int id = 301; id <= 312; id++) {
            // Each extra video is a deep copy of the first, so setting its id, title and uri
            // leaves the original alone; the uri ends in Extra plus the id, which the player test
            // later expects as the video id.
            JsonObject video = videos.get(0).getAsJsonObject().deepCopy();
            video.addProperty("id", id);
            video.addProperty("title", "Extra trailer " + id);
            video.addProperty("uri", "https://www.youtube.com/watch?v=Extra" + id);
            videos.add(video);
        }
        JsonObject movie = videos.get(0).getAsJsonObject().deepCopy();
        movie.addProperty("id", 401);
        movie.addProperty("title", "Iron Monsoon - Full movie");
        // The only video in the fullmovies category, so that filter shows one title.
        movie.addProperty("category", "fullmovies");
        videos.add(movie);
        return dataWith("videos.json", videos.toString());
    }

    /** The pager's page on screen. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays its pages side by side and scrolls to show one, so the child whose
            // left edge equals the scroll offset is the page on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** The titles of a list's videos, one per line. */
    private static String titles(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each title is followed by a newline, so the assertions compare whole lists in order.
            out.append(((Video) list.getAdapter().getItem(i)).getTitle()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void theTabListsTrailersPageByPageAndPlaysOneFromThePager() throws Exception {
        MainActivity main = openApp(2);
        ListView list = main.findViewById(R.id.video_list);
        // The first batch, the same count the trailers filter shows again below.
        assertEquals(10, list.getAdapter().getCount());
        // The category links sit in the list's first child, so each click swaps the contents of
        // the whole list.
        click(list.getChildAt(0).findViewById(R.id.txt_songs));
        assertEquals("Monsoon Song - Iron Monsoon\nKite Song - Paper Kites\n", titles(list));
        click(list.getChildAt(0).findViewById(R.id.txt_full_movies));
        assertEquals("Iron Monsoon - Full movie\n", titles(list));
        click(list.getChildAt(0).findViewById(R.id.txt_trailers));
        assertEquals(10, list.getAdapter().getCount());
        // Selecting the last of the ten rows scrolls to the end, which makes the list fetch the
        // next batch; settle waits for it, after which 15 rows are held and the last is the
        // trailer with id 312.
        list.setSelection(9);
        settle();
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("Extra trailer 312", ((Video) list.getAdapter().getItem(14)).getTitle());

        // Child 1 of a ListView is the row at firstVisiblePosition + 1, so tapped is the adapter
        // index of the row clicked below, and the pager must open on it.
        int tapped = list.getFirstVisiblePosition() + 1;
        Video video = (Video) list.getAdapter().getItem(tapped);
        list.getChildAt(1).performClick();
        VideoDetailPager pager = launchNext(main);
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(tapped, pages.getCurrentItem());
        View page = currentPage(pages);
        assertEquals(video.getTitle(), ((TextView) page.findViewById(R.id.txt_video_title)).getText().toString());

        page.findViewById(R.id.card_video).performClick();
        // The uri extra is only the part after v= of the video's uri, for example Extra301 for id
        // 301.
        Intent play = next(pager, VideoPlayActivity.class);
        assertEquals("Extra" + video.getId(), play.getStringExtra("uri"));
        VideoPlayActivity player = launch(play);
        // The player view's only visible text is the video id it was given.
        assertEquals("Extra" + video.getId() + "\n", texts(player.findViewById(R.id.youtube_player)));
    }

    @Test
    public void aVideoFromALinkWithoutReferrerLoadsOnceAndPlays() throws Exception {
        Intent link = IntentRouter.buildIntent("videos", "102");
        // Even without a referrer, the pager must treat the intent as a link and fetch the one
        // video by its id.
        link.removeExtra("referrer");
        ActivityController<VideoDetailPager> screen = launchController(link);
        ViewPager pages = screen.get().findViewById(R.id.pager);
        assertEquals(1, pages.getAdapter().getCount());
        View page = currentPage(pages);
        assertEquals("Silent Harbour - Trailer", ((TextView) page.findViewById(R.id.txt_video_title)).getText().toString());

        page.findViewById(R.id.card_video).performClick();
        // The card starts playback of this video's id, and the thumbnail icon opens its movie.
        assertEquals("SilentHarb02", shadowOf(screen.get()).getNextStartedActivity().getStringExtra("uri"));
        page.findViewById(R.id.img_video_thumb_icon).performClick();
        assertEquals("silent-harbour-2017", next(screen.get(), MovieDetailPageActivity.class).getStringExtra("slug"));
        // A full stop and restart of the screen; a count that stays at 1 shows the video was not
        // loaded and added a second time.
        screen.pause().stop().restart().start().resume();
        settle();
        assertEquals(1, pages.getAdapter().getCount());
    }

    @Test
    public void swipingBackToTheLastVideoBeforeTheNextBatchArrivesAsksOnce() throws Exception {
        ActivityController<MainActivity> main = launchController(mainIntent());
        ((TabLayout) main.get().findViewById(R.id.tabs)).getTabAt(2).select();
        settle();
        ((ListView) main.get().findViewById(R.id.video_list)).getChildAt(0).performClick();
        Intent open = next(main.get(), VideoDetailPager.class);
        // Main is paused, as Android does when another screen covers it, before the pager
        // launches.
        main.pause();
        ViewPager pages = launch(open).findViewById(R.id.pager);
        // Index 9 is the last page of the first batch and asks for the next; going to 8 and back
        // to 9 before the answer arrives must not ask again, and after settling the pager holds 15
        // pages, as the list does.
        pages.setCurrentItem(9);
        pages.setCurrentItem(8);
        pages.setCurrentItem(9);
        settle();
        assertEquals(15, pages.getAdapter().getCount());
    }

    @Test
    public void aVideoFromALinkResumedBeforeItArrivesShowsOnce() throws Exception {
        // Paused and resumed at once, before the main looper has run the first answer.
        ActivityController<VideoDetailPager> screen = Robolectric.buildActivity(VideoDetailPager.class,
                IntentRouter.buildIntent("videos", "102")).create().start().resume().pause().resume();
        // settle runs the first answer only after the second resume; one page means the answer is
        // shown once.
        settle();
        assertEquals(1, ((ViewPager) screen.get().findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        MainActivity main = openApp(2);
        // The videos fragment is found by the tag FragmentPagerAdapter gives its pages:
        // android:switcher, the pager's id and the index 2.
        VideosFragment videos = (VideosFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.movies_pager + ":2");
        // With the server stopped, the pull's request fails, and the spinner must still be turned
        // off.
        ApiStandIn.stop();
        FeedTest.pull(videos.mSwipeView);
        assertFalse(videos.mSwipeView.isRefreshing());
    }
}
