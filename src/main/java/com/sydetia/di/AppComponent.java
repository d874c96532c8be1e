/*
 * Declares one inject method for each screen, pager, adapter, dialog, service and receiver type
 * the app wires, plus the application class; each call fills the dependencies of the object passed
 * in. AppComponentImpl in this document implements every method by handing the object to a
 * MembersInjector built once in its constructor. A caller therefore needs a component from
 * AppComponentImpl.builder().build() before it can inject anything.
 */
package com.sydetia.di;

import com.sydetia.AlbumPhotosActivity;
import com.sydetia.CollectionActivity;
import com.sydetia.FeedItemDetailActivity;
import com.sydetia.FeedbackActivity;
import com.sydetia.GoogleActivity;
import com.sydetia.LanguageDialogActivity;
import com.sydetia.LoginScreenActivity;
import com.sydetia.MainActivity;
import com.sydetia.MovieDetailPageActivity;
import com.sydetia.NewsFragmentDetailPager;
import com.sydetia.PersonActivity;
import com.sydetia.PhotoDetailPager;
import com.sydetia.SearchableActivity;
import com.sydetia.SettingsActivity;
import com.sydetia.SidebarActivity;
import com.sydetia.SplashScreenActivity;
import com.sydetia.UserProfileActivity;
import com.sydetia.VideoDetailPager;
import com.sydetia.VideoPlayActivity;
import com.sydetia.WebseriesDetailPageActivity;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.CollectionAdapter;
import com.sydetia.adapter.MoviesRecyclerAdapter;
import com.sydetia.adapter.NotificationSettingsAdapter;
import com.sydetia.adapter.SearchMovieAdapter;
import com.sydetia.adapter.SearchPersonAdapter;
import com.sydetia.customview.LanguageSelectionDialog;
import com.sydetia.customview.RatingDialog;
import com.sydetia.customview.UpdateDialog;
import com.sydetia.fragment.AlbumFragment;
import com.sydetia.fragment.CollectionFragment;
import com.sydetia.fragment.DetailAlbumFragment;
import com.sydetia.fragment.FeedItemFragment;
import com.sydetia.fragment.FollowingFragment;
import com.sydetia.fragment.ImageFullScreenFragment;
import com.sydetia.fragment.MoviesFragment;
import com.sydetia.fragment.MoviesPagerImageFragment;
import com.sydetia.fragment.NewsFragment;
import com.sydetia.fragment.ReviewWebPageFragment;
import com.sydetia.fragment.ReviewsFragment;
import com.sydetia.fragment.UserLikesFragment;
import com.sydetia.fragment.UserReviewsFragment;
import com.sydetia.fragment.VideosFragment;
import com.sydetia.gcm.MyGcmListenerService;
import com.sydetia.gcm.RegistrationIntentService;
import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.receiver.WamUpgradeReceiver;

/**
 * Overloads are picked at compile time by the argument's static type, so a subclass seen through
 * its own type resolves to the closest declared supertype here, and a type with no matching
 * overload does not compile.
 */
public interface AppComponent {
    void inject(AlbumPhotosActivity activity);

    void inject(CollectionActivity activity);

    void inject(FeedItemDetailActivity activity);

    void inject(FeedbackActivity activity);

    void inject(GoogleActivity activity);

    void inject(LanguageDialogActivity activity);

    void inject(LoginScreenActivity activity);

    void inject(MainActivity activity);

    void inject(MovieDetailPageActivity activity);

    /**
     * The pagers are injected like activities; in AppComponentImpl, NewsFragmentDetailPager and
     * VideoDetailPager receive only the event tracker, while PhotoDetailPager also gets the album
     * presenter and the event bus.
     */
    void inject(NewsFragmentDetailPager pager);

    void inject(PersonActivity activity);

    void inject(PhotoDetailPager pager);

    void inject(SearchableActivity activity);

    void inject(SettingsActivity activity);

    void inject(SplashScreenActivity activity);

    void inject(UserProfileActivity activity);

    void inject(VideoDetailPager pager);

    void inject(VideoPlayActivity activity);

    void inject(WebseriesDetailPageActivity webseriesDetailPageActivity);

    /**
     * In AppComponentImpl this overload runs MembersInjectors.noOp(), so the application object
     * receives nothing from the graph.
     */
    void inject(SydeTiaApplication application);

    /**
     * In AppComponentImpl each adapter gets only the event tracker, except
     * NotificationSettingsAdapter, which gets only the user prefs provider.
     */
    void inject(CollectionAdapter adapter);

    void inject(MoviesRecyclerAdapter moviesRecyclerAdapter);

    void inject(SearchMovieAdapter searchMovieAdapter);

    void inject(SearchPersonAdapter searchPersonAdapter);

    void inject(NotificationSettingsAdapter notificationSettingsAdapter);


    void inject(SidebarActivity sidebarActivity);

    /**
     * The three dialogs are injected like activities; AppComponentImpl builds their injectors with
     * newInstance rather than create.
     */
    void inject(LanguageSelectionDialog languageSelectionDialog);

    void inject(RatingDialog ratingDialog);

    void inject(UpdateDialog updateDialog);

    void inject(AlbumFragment fragment);

    void inject(CollectionFragment fragment);

    void inject(DetailAlbumFragment fragment);

    void inject(FeedItemFragment fragment);

    void inject(FollowingFragment fragment);

    void inject(ImageFullScreenFragment fragment);

    void inject(MoviesFragment fragment);

    void inject(MoviesPagerImageFragment fragment);

    void inject(NewsFragment fragment);

    void inject(ReviewsFragment fragment);

    void inject(UserLikesFragment fragment);

    void inject(UserReviewsFragment fragment);

    void inject(VideosFragment fragment);

    void inject(ReviewWebPageFragment fragment);

    /**
     * Both GCM services take the user prefs provider; MyGcmListenerService also takes the token
     * store, and RegistrationIntentService also takes the install manager.
     */
    void inject(MyGcmListenerService service);

    void inject(RegistrationIntentService service);
    /**
     * Each receiver gets a single provider in AppComponentImpl: the event tracker for
     * WamUpgradeReceiver and user prefs for NetworkChangeReceiver.
     */
    void inject(WamUpgradeReceiver receiver);
    void inject(NetworkChangeReceiver networkChangeReceiver);
}
