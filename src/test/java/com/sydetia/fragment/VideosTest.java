package com.sydetia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydetia.MainActivity;
import com.sydetia.SplashScreenActivity;
import com.sydetia.VideoDetailPager;
import com.sydetia.VideoPlayActivity;
import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import in.sydetia.model.Video;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J16: the video lists, the video pager and playing a video. */
public class VideosTest extends StandInTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    /** The example data with twelve more trailers (ids 301..312), so the list has a second page. */
    @Override
    protected Path dataDir() throws Exception {
        Path dir = exampleDataCopy(temp);
        Path file = dir.resolve("videos.json");
        JsonArray videos = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
        for (int id = 301; id <= 312; id++) {
            JsonObject video = videos.get(0).getAsJsonObject().deepCopy();
            video.addProperty("id", id);
            video.addProperty("title", "Extra trailer " + id);
            video.addProperty("uri", "https://www.youtube.com/watch?v=Extra" + id);
            videos.add(video);
        }
        Files.write(file, videos.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    @Before
    public void enableClicks() throws Exception {
        enableButterKnifeClicks();
    }

    /**
     * ButterKnife drops a click while a static flag is off, which the main looper turns back on;
     * a test that ended before its looper ran leaves it off for the next one. Turns it on.
     */
    public static void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A copy of the example data folder, for a test that changes it. */
    static Path exampleDataCopy(TemporaryFolder temp) throws Exception {
        Path dir = temp.newFolder("data").toPath();
        try (Stream<Path> files = Files.list(EXAMPLE_DATA)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve(file.getFileName()));
            }
        }
        return dir;
    }

    /** The pager's page on screen. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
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
            out.append(((Video) list.getAdapter().getItem(i)).getTitle()).append('\n');
        }
        return out.toString();
    }

    /** The main screen (languages already chosen) switched to a tab, as a tab tap does. */
    static MainActivity mainTab(int tab) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("WAM_PREFS", Context.MODE_PRIVATE).edit()
                .putBoolean(MainActivity.langScreenKey, true).commit();
        SplashScreenActivity splash = launch(new Intent(app, SplashScreenActivity.class));
        waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = launchNext(splash);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        settle();
        return main;
    }

    @Test
    public void theTabListsTrailersPageByPageAndPlaysOneFromThePager() throws Exception {
        MainActivity main = mainTab(2);
        ListView list = main.findViewById(R.id.video_list);
        assertEquals(10, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.txt_songs).performClick();
        settle();
        assertEquals("Monsoon Song - Iron Monsoon\nKite Song - Paper Kites\n", titles(list));
        list.getChildAt(0).findViewById(R.id.txt_trailers).performClick();
        settle();
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        settle();
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("Extra trailer 312", ((Video) list.getAdapter().getItem(14)).getTitle());

        int tapped = list.getFirstVisiblePosition() + 1;
        Video video = (Video) list.getAdapter().getItem(tapped);
        list.getChildAt(1).performClick();
        VideoDetailPager pager = launchNext(main);
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(tapped, pages.getCurrentItem());
        View page = currentPage(pages);
        assertEquals(video.getTitle(), ((TextView) page.findViewById(R.id.txt_video_title)).getText().toString());

        page.findViewById(R.id.card_video).performClick();
        Intent play = shadowOf(pager).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Extra" + video.getId(), play.getStringExtra("uri"));
        VideoPlayActivity player = launch(play);
        assertEquals("Extra" + video.getId() + "\n", texts(player.findViewById(R.id.youtube_player)));
    }

    @Test
    public void aVideoFromALinkWithoutReferrerLoadsOnceAndPlays() throws Exception {
        Intent link = IntentRouter.buildIntent("videos", "102");
        link.removeExtra("referrer");
        ActivityController<VideoDetailPager> screen = Robolectric.buildActivity(VideoDetailPager.class, link).setup();
        settle();
        ViewPager pages = screen.get().findViewById(R.id.pager);
        assertEquals(1, pages.getAdapter().getCount());
        View page = currentPage(pages);
        assertEquals("Silent Harbour - Trailer", ((TextView) page.findViewById(R.id.txt_video_title)).getText().toString());

        page.findViewById(R.id.card_video).performClick();
        assertEquals("SilentHarb02", shadowOf(screen.get()).getNextStartedActivity().getStringExtra("uri"));
        page.findViewById(R.id.img_video_thumb_icon).performClick();
        Intent cta = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("com.sydetia.MovieDetailPageActivity", cta.getComponent().getClassName());
        assertEquals("silent-harbour-2017", cta.getStringExtra("slug"));
        screen.pause().stop().restart().start().resume();
        settle();
        assertEquals(1, pages.getAdapter().getCount());
    }
}
