/*
 * Exercises the albums tab, an album's photo grid and the full-screen PhotoDetailPager. They run
 * against example data that dataDir enlarges so the albums tab and album 1 each have a second
 * page. openPhoto and openPhotoPager open album 1 through its link and tap a grid cell; shownPhoto
 * and shownId read the pager's current ImageFullScreenFragment and the photo id in its arguments.
 * The tests check paged loading, a pager that adds the next photos exactly once, liking after
 * login, downloads compared byte for byte with served, and double-tap zoom measured through scale.
 */
package com.sydetia.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J17: photo albums: browse, view, like and download photos. */
public class AlbumsTest extends StandInTest {

    /**
     * The example data with 22 more albums (ids 11..32) and 8 more photos in album 1 (ids
     * 1101..1108), so the tab and the album have a second page.
     */
    @Override
    protected Path dataDir() throws Exception {
        // Ids 11 to 32 add 22 albums, each with an empty photo list.
        JsonArray albums = exampleData("albums.json");
        for (int id = 11; id <= 32; id++) {
            JsonObject album = new JsonObject();
            album.addProperty("id", id);
            album.addProperty("title", "Extra album " + id);
            album.addProperty("cover", "/images/400x300/album-" + id + ".png");
            album.add("photos", new JsonArray());
            albums.add(album);
        }
        // Album 1 is the array's first entry; each new photo copies its second photo and changes
        // only the id.
        JsonArray photos = albums.get(0).getAsJsonObject().getAsJsonArray("photos");
        for (int id = 1101; id <= 1108; id++) {
            // deepCopy is needed because adding the same JsonObject several times would share it,
            // and setting one id would change them all.
            JsonObject photo = photos.get(1).getAsJsonObject().deepCopy();
            photo.addProperty("id", id);
            photos.add(photo);
        }
        return dataWith("albums.json", albums.toString());
    }

    /** Opens album 1 as a link does and taps its photo at index; returns the full-screen pager. */
    private static PhotoDetailPager openPhoto(int index) throws Exception {
        return openPhotoPager(index).get();
    }

    /** As openPhoto, but returns the controller, so that a test can pause and resume the pager. */
    private static ActivityController<PhotoDetailPager> openPhotoPager(int index) throws Exception {
        AlbumPhotosActivity album = launch(IntentRouter.buildIntent("albums", "1"));
        GridView photos = album.findViewById(R.id.gv_album_photos);
        // performItemClick goes through the grid's item listener as a tap would, with both the
        // position and the id set to the index.
        photos.performItemClick(photos.getChildAt(index), index, index);
        return launchController(next(album, PhotoDetailPager.class));
    }

    private static ImageFullScreenFragment shownPhoto(PhotoDetailPager pager) {
        // The cast fails if the page on screen is some other kind of fragment.
        return (ImageFullScreenFragment) pager.currentFragment();
    }

    private static int shownId(PhotoDetailPager pager) {
        // The photo reaches the fragment as a parcelable under ARGUMENT_PHOTO, and its id
        // identifies the page shown.
        return ((AlbumPhoto) shownPhoto(pager).getArguments().getParcelable("ARGUMENT_PHOTO")).getId();
    }

    @Test
    public void theTabListsAlbumsPageByPageAndAnAlbumOpensItsPhotosFullScreen() throws Exception {
        MainActivity main = openApp(3);
        RecyclerView grid = main.findViewById(R.id.album_recycler_view);
        // The first page holds 20 albums; scrolling to the last one loads the rest, 25 in all: 3
        // from the example data plus the 22 added.
        assertEquals(20, grid.getAdapter().getItemCount());
        grid.scrollToPosition(19);
        settle();
        assertEquals(25, grid.getAdapter().getItemCount());

        tapRow(grid, 0);
        ActivityController<AlbumPhotosActivity> albumScreen = launchController(next(main, AlbumPhotosActivity.class));
        AlbumPhotosActivity album = albumScreen.get();
        assertEquals("Iron Monsoon: on the sets", album.getSupportActionBar().getTitle());
        GridView photos = album.findViewById(R.id.gv_album_photos);
        // Album 1 shows 10 photos on its first page; with the 8 added it has 12 in total, so 2
        // more arrive with the next page.
        assertEquals(10, photos.getAdapter().getCount());
        String relatedTitles = texts(album.findViewById(R.id.gv_related_albums));
        assertEquals("Silent Harbour premiere\nRavi Varma: portraits\n", relatedTitles);

        // The added photos 1101 to 1108 sit at indices 4 to 11, so cell 8 opens the pager on photo
        // 1105, and page 9 is the last one loaded.
        photos.performItemClick(null, 8, 8);
        // The album is paused while the pager covers it, and resumed later so its own grid can be
        // scrolled.
        albumScreen.pause();
        PhotoDetailPager pager = launchNext(album);
        CustomViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(8, pages.getCurrentItem());
        assertEquals(1105, shownId(pager));
        // Swiping onto page 9, the last one loaded, brings in the next photos and takes the
        // pager's count to 12.
        drag(pages, pages.getWidth() * 0.8f, pages.getWidth() * 0.2f);
        assertEquals(9, pages.getCurrentItem());
        assertEquals(1106, shownId(pager));
        assertEquals(12, pages.getAdapter().getCount());

        albumScreen.resume();
        // Selecting the last cell makes the album's grid load its own second page, separately from
        // the pager's.
        photos.setSelection(9);
        settle();
        assertEquals(12, photos.getAdapter().getCount());

        GridView related = album.findViewById(R.id.gv_related_albums);
        // A related album replaces the current one on the same screen: the title changes and the
        // grid shows that album's 3 photos.
        related.performItemClick(null, 0, 0);
        settle();
        assertEquals("Silent Harbour premiere", album.getSupportActionBar().getTitle());
        assertEquals(3, photos.getAdapter().getCount());
    }

    @Test
    public void swipingBackOntoTheLastPhotoBeforeTheNextPhotosArriveAddsThemOnce() throws Exception {
        PhotoDetailPager pager = openPhoto(8);
        CustomViewPager pages = pager.findViewById(R.id.pager);
        // Reaching page 9 a second time before the next photos arrive must still add them once,
        // giving 12 rather than 14.
        pages.setCurrentItem(9, false);
        pages.setCurrentItem(8, false);
        pages.setCurrentItem(9, false);
        settle();
        assertEquals(12, pages.getAdapter().getCount());
    }

    @Test
    public void photosThatArriveWhileThePagerIsPausedAreAskedForAgain() throws Exception {
        ActivityController<PhotoDetailPager> pager = openPhotoPager(8);
        CustomViewPager pages = pager.get().findViewById(R.id.pager);
        pages.setCurrentItem(9, false);
        // The answer is processed while the pager is paused; after resuming, returning to page 9
        // must ask again and reach 12.
        pager.pause();
        settle();
        pager.resume();
        pages.setCurrentItem(8, false);
        pages.setCurrentItem(9, false);
        settle();
        assertEquals(12, pages.getAdapter().getCount());
    }

    @Test
    public void theLongPressMenuDownloadsThePhotoOnScreen() throws Exception {
        // The download writes to external storage, so storage is mounted and the write permission
        // granted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoDetailPager pager = openPhoto(2);
        ((CustomViewPager) pager.findViewById(R.id.pager)).setCurrentItem(3, false);
        assertEquals(1004, shownId(pager));
        shownPhoto(pager).image.performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first entry of the long-press menu is the download.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        File folder = new File(Environment.getExternalStorageDirectory(), "WAM");
        // The test polls until exactly one file exists and a toast has been shown, because the
        // save finishes after this call returns.
        waitUntil("the saved image", () -> folder.list() != null && folder.list().length == 1
                && ShadowToast.getTextOfLatestToast() != null);
        assertArrayEquals(served("iron-monsoon-set-4.png"), Files.readAllBytes(folder.listFiles()[0].toPath()));
    }

    @Test
    public void aFailedLoadOfMoreAlbumsHidesItsBar() throws Exception {
        MainActivity main = openApp(3);
        RecyclerView grid = main.findViewById(R.id.album_recycler_view);
        // The album tab's fragment is taken from the fragment manager so its load-more bar can be
        // read.
        AlbumFragment albums = (AlbumFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlbumFragment).findFirst().get();
        ApiStandIn.stop();
        grid.scrollToPosition(19);
        settle();
        assertEquals(View.GONE, albums.mLoadMoreBar.getVisibility());
    }

    @Test
    public void likeAsksForLoginThenLikesAndUnlikes() throws Exception {
        PhotoDetailPager pager = openPhoto(0);
        shownPhoto(pager).mImgLike.performClick();
        // While signed out, the like opens the login screen; after signing in there, the like is
        // tapped again on the same pager.
        signIn(next(pager, LoginScreenActivity.class));
        settle();

        click(shownPhoto(pager).mImgLike);
        assertEquals(View.VISIBLE, shownPhoto(pager).mImgUnLike.getVisibility());
        PhotoDetailPager again = openPhoto(0);
        assertEquals(View.VISIBLE, shownPhoto(again).mImgUnLike.getVisibility());
        assertEquals(View.GONE, shownPhoto(again).mImgLike.getVisibility());

        shownPhoto(again).mImgUnLike.performClick();
        // The unlike is confirmed before a new pager is opened to check that it was removed.
        confirm();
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
        assertArrayEquals(served("iron-monsoon-set-3.png"), Files.readAllBytes(saved.toPath()));
        // The toast names the saved file under WAM/.
        assertEquals("Saved image to WAM/" + saved.getName(), ShadowToast.getTextOfLatestToast());

        TouchImageView image = photo.image;
        // The fitted scale is read only after the drawable is set, since the image matrix depends
        // on it.
        waitUntil("the photo", () -> image.getDrawable() != null);
        float fitted = scale(image);
        long t = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        // Two taps at the centre, the second starting 150 ms after the first and each lasting 50
        // ms, form a double tap; it must double the fitted scale, so 0.5 would become 1.0.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // The 0.001 tolerance allows for float rounding in the matrix.
        assertEquals(2 * fitted, scale(image), 0.001f);
    }

    /** The bytes the stand-in serves for a 1024x768 image. */
    private static byte[] served(String name) throws Exception {
        try (InputStream in = new URL(ApiStandIn.baseUrl() + "/images/1024x768/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        // MSCALE_X is the horizontal scale of the 3x3 matrix, and only this value is compared.
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
