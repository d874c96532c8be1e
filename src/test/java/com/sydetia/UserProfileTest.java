package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydetia.standin.ApiStandIn;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import in.sydetia.api.ApiService;
import in.sydetia.model.AlbumPhoto;
import in.sydetia.model.httpbody.RatingRequest;
import in.sydetia.model.httpbody.UserIgRequest;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** J24: the profile's tabs list what the signed-in user follows, likes and rated. */
public class UserProfileTest extends StandInTest {

    /**
     * Opens the profile from the sidebar's profile row (signed in). The stand-in can answer the
     * first load before the pager's first layout has made the tabs' fragments, and that answer is
     * then dropped; so the user leaves and comes back, and onResume loads the tabs again.
     */
    static UserProfileActivity openProfile(MainActivity main) throws Exception {
        // Row 1 is the profile row only while signed in, so callers must sign in first.
        tapRow(main.findViewById(R.id.RecyclerView), 1);
        ActivityController<UserProfileActivity> screen = launchController(next(main, UserProfileActivity.class));
        // The extra pause and resume makes onResume load the tabs again, now that their fragments
        // exist.
        screen.pause().resume();
        UserProfileActivity profile = screen.get();
        waitUntil("the tabs to load", () -> loaded(tab(profile, 0)) && loaded(tab(profile, 2)));
        return profile;
    }

    /** True once a tab shows its list or its empty state. */
    static boolean loaded(View tab) {
        // A tab that is still loading shows neither view, so waitUntil keeps polling until one of
        // them becomes visible.
        return tab.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE
                || tab.findViewById(R.id.info_text).getVisibility() == View.VISIBLE;
    }

    static View tab(UserProfileActivity profile, int position) {
        return profile.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.user_interest_view_pager + ":" + position).getView();
    }

    @Test
    public void tabsListTheFollowedLikedAndRatedItemsAndOpenThem() throws Exception {
        MainActivity main = openApp();
        signInFromSidebar(main);
        ApiService api = openLogin(main).apiService;
        api.postUserIg(new UserIgRequest("movie", "iron-monsoon-2017", "follow")).execute();
        api.postUserIg(new UserIgRequest("person", "meera-nair", "follow")).execute();
        api.postUserIg(new UserIgRequest("image", "1002", "like")).execute();
        // The rating's last argument is the rated movie's slug; this one rating is what gives the
        // reviews tab its single entry.
        api.postRating(new RatingRequest(8, "Gripping", "A storm of a film.", "silent-harbour-2017")).execute();

        UserProfileActivity profile = openProfile(main);
        assertEquals("Asha Menon", profile.mTxtUserName.getText().toString());

        RecyclerView following = laidOut(tab(profile, 0).findViewById(R.id.recycler_view));
        // Each row's texts end with a newline, so the two followed items give two lines.
        assertEquals("Iron Monsoon\nMeera Nair\n", texts(following));
        tapRow(following, 0);
        // A movie row opens the movie detail page and a person row the person page, each carrying
        // the item's slug.
        assertEquals("iron-monsoon-2017", next(profile, MovieDetailPageActivity.class).getStringExtra("slug"));
        tapRow(following, 1);
        assertEquals("meera-nair", next(profile, PersonActivity.class).getStringExtra("slug"));

        RecyclerView likes = laidOut(tab(profile, 1).findViewById(R.id.recycler_view));
        assertEquals(1, likes.getAdapter().getItemCount());
        tapRow(likes, 0);
        Intent photo = next(profile, PhotoDetailPager.class);
        @SuppressWarnings("unchecked")
        ArrayList<AlbumPhoto> photos = (ArrayList<AlbumPhoto>) photo.getSerializableExtra("album_photos_list");
        assertEquals(1002, photos.get(0).getId());

        RecyclerView reviews = laidOut(tab(profile, 2).findViewById(R.id.recycler_view));
        assertEquals(1, reviews.getAdapter().getItemCount());
        String review = texts(reviews);
        // Only the start of the review row is fixed: the author, the score and the review text,
        // each on its own line.
        assertTrue(review, review.startsWith("Asha Menon\n8\nA storm of a film.\n"));
    }

    @Test
    public void userWithNothingSeesTheEmptyStates() throws Exception {
        MainActivity main = openApp();
        signInFromSidebar(main);
        UserProfileActivity profile = openProfile(main);
        // trim drops the newlines that texts puts around the single empty-state message.
        assertEquals("You are not following anything yet", texts(tab(profile, 0)).trim());
        assertEquals("You have not liked any photos yet", texts(tab(profile, 1)).trim());
        assertEquals("You have not written any reviews yet", texts(tab(profile, 2)).trim());
    }

    @Test
    public void aFailedLoadStopsTheSpinnersOfTheTabs() throws Exception {
        MainActivity main = openApp();
        signInFromSidebar(main);
        ApiStandIn.stop();
        UserProfileActivity profile = openProfile(main);
        // After the failure, the spinners of tabs 0 and 1 must be hidden and tab 0's list left
        // empty.
        assertEquals(View.GONE, tab(profile, 0).findViewById(R.id.follow_progress_bar).getVisibility());
        assertEquals(View.GONE, tab(profile, 1).findViewById(R.id.follow_progress_bar).getVisibility());
        assertEquals(0, ((RecyclerView) tab(profile, 0).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
