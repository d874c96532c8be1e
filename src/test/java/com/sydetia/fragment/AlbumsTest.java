package com.sydetia.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sydetia.AlbumPhotosActivity;
import com.sydetia.LoginScreenActivity;
import com.sydetia.MainActivity;
import com.sydetia.PhotoDetailPager;
import com.sydetia.customview.CustomViewPager;
import com.sydetia.customview.TouchImageView;
import com.sydetia.standin.ApiStandIn;
import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import in.sydetia.model.AlbumPhoto;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J17: photo albums: browse, view, like and download photos. */
public class AlbumsTest extends StandInTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void enableClicks() throws Exception {
        VideosTest.enableButterKnifeClicks();
    }

    @After
    public void signOut() {
        System.clearProperty("wam.facebook.token");
    }

    /**
     * The example data with 22 more albums (ids 11..32) and 8 more photos in album 1 (ids
     * 1101..1108), so the tab and the album have a second page.
     */
    @Override
    protected Path dataDir() throws Exception {
        Path dir = VideosTest.exampleDataCopy(temp);
        Path file = dir.resolve("albums.json");
        JsonArray albums = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
        for (int id = 11; id <= 32; id++) {
            JsonObject album = new JsonObject();
            album.addProperty("id", id);
            album.addProperty("title", "Extra album " + id);
            album.addProperty("cover", "/images/400x300/album-" + id + ".png");
            album.add("photos", new JsonArray());
            albums.add(album);
        }
        JsonArray photos = albums.get(0).getAsJsonObject().getAsJsonArray("photos");
        for (int id = 1101; id <= 1108; id++) {
            JsonObject photo = photos.get(1).getAsJsonObject().deepCopy();
            photo.addProperty("id", id);
            photos.add(photo);
        }
        Files.write(file, albums.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** A finger tap on the middle of a view, as the RecyclerView's item touch listener sees it. */
    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens album 1 as a link does and taps its photo at index; returns the full-screen pager. */
    private static PhotoDetailPager openPhoto(int index) throws Exception {
        AlbumPhotosActivity album = launch(IntentRouter.buildIntent("albums", "1"));
        GridView photos = album.findViewById(R.id.gv_album_photos);
        photos.performItemClick(photos.getChildAt(index), index, index);
        return launchNext(album);
    }

    private static ImageFullScreenFragment shownPhoto(PhotoDetailPager pager) {
        return (ImageFullScreenFragment) pager.currentFragment();
    }

    private static int shownId(PhotoDetailPager pager) {
        return ((AlbumPhoto) shownPhoto(pager).getArguments().getParcelable("ARGUMENT_PHOTO")).getId();
    }

    /** A finger drag across a view from one x to another at half its height. */
    private static void drag(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = fromX + (toX - fromX) * step / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    @Test
    public void theTabListsAlbumsPageByPageAndAnAlbumOpensItsPhotosFullScreen() throws Exception {
        MainActivity main = VideosTest.mainTab(3);
        RecyclerView grid = main.findViewById(R.id.album_recycler_view);
        assertEquals(20, grid.getAdapter().getItemCount());
        grid.scrollToPosition(19);
        settle();
        assertEquals(25, grid.getAdapter().getItemCount());
        grid.scrollToPosition(0);
        settle();

        tap(grid, grid.getChildAt(0));
        ActivityController<AlbumPhotosActivity> albumScreen = Robolectric.buildActivity(
                AlbumPhotosActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        AlbumPhotosActivity album = albumScreen.get();
        assertEquals("Iron Monsoon: on the sets", album.getSupportActionBar().getTitle());
        GridView photos = album.findViewById(R.id.gv_album_photos);
        assertEquals(10, photos.getAdapter().getCount());
        String relatedTitles = texts(album.findViewById(R.id.gv_related_albums));
        assertEquals("Silent Harbour premiere\nRavi Varma: portraits\n", relatedTitles);

        photos.performItemClick(null, 8, 8);
        albumScreen.pause();
        PhotoDetailPager pager = launchNext(album);
        CustomViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(8, pages.getCurrentItem());
        assertEquals(1105, shownId(pager));
        drag(pages, pages.getWidth() * 0.8f, pages.getWidth() * 0.2f);
        assertEquals(9, pages.getCurrentItem());
        assertEquals(1106, shownId(pager));
        assertEquals(12, pages.getAdapter().getCount());

        albumScreen.resume();
        photos.setSelection(9);
        settle();
        assertEquals(12, photos.getAdapter().getCount());

        GridView related = album.findViewById(R.id.gv_related_albums);
        related.performItemClick(null, 0, 0);
        settle();
        assertEquals("Silent Harbour premiere", album.getSupportActionBar().getTitle());
        assertEquals(3, photos.getAdapter().getCount());
    }

    @Test
    public void likeAsksForLoginThenLikesAndUnlikes() throws Exception {
        System.setProperty("wam.facebook.token", "fb-test-token-asha");
        PhotoDetailPager pager = openPhoto(0);
        shownPhoto(pager).mImgLike.performClick();
        Intent login = shadowOf(pager).getNextStartedActivity();
        assertEquals(LoginScreenActivity.class.getName(), login.getComponent().getClassName());
        Activity loginScreen = launch(login);
        loginScreen.findViewById(R.id.card_facebook).performClick();
        settle();
        assertTrue("login finished", loginScreen.isFinishing());

        shownPhoto(pager).mImgLike.performClick();
        settle();
        assertEquals(View.VISIBLE, shownPhoto(pager).mImgUnLike.getVisibility());
        PhotoDetailPager again = openPhoto(0);
        assertEquals(View.VISIBLE, shownPhoto(again).mImgUnLike.getVisibility());
        assertEquals(View.GONE, shownPhoto(again).mImgLike.getVisibility());

        shownPhoto(again).mImgUnLike.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        PhotoDetailPager after = openPhoto(0);
        assertEquals(View.VISIBLE, shownPhoto(after).mImgLike.getVisibility());
    }

    @Test
    public void downloadSavesTheServedImageInTheAppFolderAndDoubleTapZooms() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoDetailPager pager = openPhoto(2);
        ImageFullScreenFragment photo = shownPhoto(pager);
        photo.mImgBtnDownload.performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "WAM");
        waitUntil("the saved image", () -> folder.list() != null && folder.list().length == 1
                && ShadowToast.getTextOfLatestToast() != null);
        File saved = folder.listFiles()[0];
        byte[] served;
        try (InputStream in = new URL(ApiStandIn.baseUrl() + "/images/1024x768/iron-monsoon-set-3.png").openStream()) {
            served = readAll(in);
        }
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        assertEquals("Saved image to WAM/" + saved.getName(), ShadowToast.getTextOfLatestToast());

        TouchImageView image = photo.image;
        waitUntil("the photo", () -> image.getDrawable() != null);
        float fitted = scale(image);
        long t = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        assertEquals(2 * fitted, scale(image), 0.001f);
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
