/*
 * Wires the app's object graph: the Builder collects an AppModule and a DataModule, build()
 * rejects a missing one, and the constructor runs initialize once to create every Provider and
 * MembersInjector as a field. Core services such as user prefs, token store, API service, install
 * manager, session manager and event bus are wrapped in DoubleCheck.provider, so each yields one
 * cached instance for the component's lifetime and all consumers share it. Each inject method
 * except the application's hands its argument to the matching injector field, which fills that
 * object's members from the providers it was built with.
 */
package com.sydetia.di;

import android.app.Application;

import com.sydetia.AlbumPhotosActivity;
import com.sydetia.AlbumPhotosActivityMembersInjector;
import com.sydetia.CollectionActivity;
import com.sydetia.CollectionActivityInjector;
import com.sydetia.FeedItemDetailActivity;
import com.sydetia.FeedItemDetailActivityInjector;
import com.sydetia.FeedbackActivity;
import com.sydetia.FeedbackActivityInjector;
import com.sydetia.GoogleActivity;
import com.sydetia.GoogleActivityInjector;
import com.sydetia.InstallManager;
import com.sydetia.LanguageDialogActivity;
import com.sydetia.LanguageDialogActivity_MembersInjector;
import com.sydetia.LoginScreenActivity;
import com.sydetia.LoginScreenActivity_MembersInjector;
import com.sydetia.MainActivity;
import com.sydetia.MainActivity_MembersInjector;
import com.sydetia.MovieDetailPageActivity;
import com.sydetia.MovieDetailPageActivity_MembersInjector;
import com.sydetia.NewsFragmentDetailPager;
import com.sydetia.NewsFragmentDetailPager_MembersInjector;
import com.sydetia.PersonActivity;
import com.sydetia.PersonActivity_MembersInjector;
import com.sydetia.PhotoDetailPager;
import com.sydetia.PhotoDetailPager_MembersInjector;
import com.sydetia.SearchableActivity;
import com.sydetia.SearchableActivity_MembersInjector;
import com.sydetia.SettingsActivity;
import com.sydetia.SettingsActivity_MembersInjector;
import com.sydetia.SidebarActivity;
import com.sydetia.SidebarActivityInjector;
import com.sydetia.SplashScreenActivity;
import com.sydetia.SplashScreenActivity_MembersInjector;
import com.sydetia.UserProfileActivity;
import com.sydetia.UserProfileActivity_MembersInjector;
import com.sydetia.VideoDetailPager;
import com.sydetia.VideoDetailPager_MembersInjector;
import com.sydetia.VideoPlayActivity;
import com.sydetia.VideoPlayActivity_MembersInjector;
import com.sydetia.WebseriesDetailPageActivity;
import com.sydetia.WebseriesDetailPageActivity_MembersInjector;
import com.sydetia.SydeTiaApplication;
import com.sydetia.adapter.CollectionAdapter;
import com.sydetia.adapter.CollectionAdapter_MembersInjector;
import com.sydetia.adapter.MoviesRecyclerAdapter;
import com.sydetia.adapter.MoviesRecyclerAdapterMembersInjector;
import com.sydetia.adapter.NotificationSettingsAdapter;
import com.sydetia.adapter.NotificationSettingsAdapter_MembersInjector;
import com.sydetia.adapter.SearchMovieAdapter;
import com.sydetia.adapter.SearchMovieAdapter_MembersInjector;
import com.sydetia.adapter.SearchPersonAdapter;
import com.sydetia.adapter.SearchPersonAdapter_MembersInjector;
import com.sydetia.di.module.AnalyticsTrackerFactory;
import com.sydetia.di.module.ApiServiceFactory;
import com.sydetia.di.module.AppModule;
import com.sydetia.di.module.ApplicationFactory;
import com.sydetia.di.module.DataModule;
import com.sydetia.di.module.EventBusFactory;
import com.sydetia.di.module.InstallManagerFactory;
import com.sydetia.di.module.OAuthTokenStoreFactory;
import com.sydetia.di.module.SessionManagerFactory;
import com.sydetia.di.module.UserPrefsFactory;
import com.sydetia.customview.LanguageSelectionDialog;
import com.sydetia.customview.LanguageSelectionDialogMembersInjector;
import com.sydetia.customview.RatingDialog;
import com.sydetia.customview.RatingDialogMembersInjector;
import com.sydetia.customview.UpdateDialog;
import com.sydetia.customview.UpdateDialogMembersInjector;
import com.sydetia.fragment.AlbumFragment;
import com.sydetia.fragment.AlbumFragmentMembersInjector;
import com.sydetia.fragment.CollectionFragment;
import com.sydetia.fragment.CollectionFragmentMembersInjector;
import com.sydetia.fragment.DetailAlbumFragment;
import com.sydetia.fragment.DetailAlbumFragmentMembersInjector;
import com.sydetia.fragment.FeedItemFragment;
import com.sydetia.fragment.FeedItemFragmentMembersInjector;
import com.sydetia.fragment.FollowingFragment;
import com.sydetia.fragment.FollowingFragmentMembersInjector;
import com.sydetia.fragment.ImageFullScreenFragment;
import com.sydetia.fragment.ImageFullScreenFragmentMembersInjector;
import com.sydetia.fragment.MoviesFragment;
import com.sydetia.fragment.MoviesFragmentMembersInjector;
import com.sydetia.fragment.MoviesPagerImageFragment;
import com.sydetia.fragment.MoviesPagerImageFragmentMembersInjector;
import com.sydetia.fragment.NewsFragment;
import com.sydetia.fragment.NewsFragmentMembersInjector;
import com.sydetia.fragment.ReviewWebPageFragment;
import com.sydetia.fragment.ReviewWebPageFragmentMembersInjector;
import com.sydetia.fragment.ReviewsFragment;
import com.sydetia.fragment.ReviewsFragmentMembersInjector;
import com.sydetia.fragment.UserLikesFragment;
import com.sydetia.fragment.UserLikesFragmentMembersInjector;
import com.sydetia.fragment.UserReviewsFragment;
import com.sydetia.fragment.UserReviewsFragmentMembersInjector;
import com.sydetia.fragment.VideosFragment;
import com.sydetia.fragment.VideosFragmentMembersInjector;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.BranchShareHelperFactory;
import com.sydetia.util.EventTracker;
import com.sydetia.util.EventTrackerFactory;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import com.sydetia.gcm.MyGcmListenerService;
import com.sydetia.gcm.MyGcmListenerServiceInjector;
import com.sydetia.gcm.RegistrationIntentService;
import com.sydetia.gcm.RegistrationIntentServiceInjector;
import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.receiver.NetworkChangeReceiverInjector;
import com.sydetia.receiver.WamUpgradeReceiver;
import com.sydetia.receiver.WamUpgradeReceiverInjector;

import in.sydetia.SessionManager;
import in.sydetia.api.ApiService;
import in.sydetia.presenter.AlbumPresenter;
import in.sydetia.presenter.ReviewLoaderFactory;
import in.sydetia.presenter.ReviewLoaderInjector;
import in.sydetia.presenter.AuthPresenter;
import in.sydetia.presenter.AuthPresenterFactory;
import in.sydetia.presenter.DetailLoader;
import in.sydetia.presenter.DetailLoaderFactory;
import in.sydetia.presenter.FeedPresenter;
import in.sydetia.presenter.FeedPresenterFactory;
import in.sydetia.presenter.FollowPresenter;
import in.sydetia.presenter.FollowPresenterFactory;
import in.sydetia.presenter.FollowPresenterMembersInjector;
import in.sydetia.presenter.LanguageLoader;
import in.sydetia.presenter.LanguageLoaderFactory;
import in.sydetia.presenter.MoviePresenter;
import in.sydetia.presenter.BoxOfficePresenter;
import in.sydetia.presenter.MoviePresenterFactory;
import in.sydetia.presenter.BoxOfficePresenterFactory;
import in.sydetia.presenter.MoviePresenterMembersInjector;
import in.sydetia.presenter.BoxOfficePresenterMembersInjector;
import in.sydetia.presenter.NewsLoader;
import in.sydetia.presenter.NewsLoaderFactory;
import in.sydetia.presenter.NewsLoaderInjector;
import in.sydetia.presenter.NewsPresenter;
import in.sydetia.presenter.NewsPresenterFactory;
import in.sydetia.presenter.NewsPresenterMembersInjector;
import in.sydetia.presenter.PersonDetailLoader;
import in.sydetia.presenter.PersonDetailLoaderFactory;
import in.sydetia.presenter.PersonDetailLoaderInjector;
import in.sydetia.presenter.AlbumPresenterFactory;
import in.sydetia.presenter.AlbumPresenterMembersInjector;
import in.sydetia.presenter.ReviewLoader;
import in.sydetia.presenter.SearchPresenter;
import in.sydetia.presenter.SearchPresenterFactory;
import in.sydetia.presenter.SearchPresenterMembersInjector;
import in.sydetia.presenter.SettingsPresenter;
import in.sydetia.presenter.SettingsPresenterFactory;
import in.sydetia.presenter.UserIgPresenter;
import in.sydetia.presenter.UserIgPresenterFactory;
import in.sydetia.presenter.VideoPresenter;
import in.sydetia.presenter.VideoPresenterFactory;
import in.sydetia.presenter.VideoPresenterMembersInjector;
import in.sydetia.presenter.WebseriesPresenter;
import in.sydetia.presenter.WebseriesPresenterFactory;
import in.sydetia.presenter.WebseriesPresenterMembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements each overload of AppComponent by delegation; no inject method builds anything itself,
 * it only forwards to state prepared in initialize.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Root of the graph; built from the AppModule and cached, it feeds the user prefs, install
   * manager and analytics tracker factories.
   */
  private Provider<Application> application;

  /**
   * Cached user prefs; besides the token store and install manager factories, many injectors read
   * it, among them main, splash, settings, sidebar, reviews, the language dialog and activity, the
   * network receiver, the notification adapter and both GCM services.
   */
  private Provider<UserPrefs> userPrefsProvider;

  /**
   * Cached token store built on user prefs; the API service and session manager are both built on
   * it, so they all see the same token store instance.
   */
  private Provider<OAuthTokenStore> tokenStoreProvider;

  /**
   * Cached API service built on the token store; every presenter and loader factory in initialize
   * receives it, as do the install manager, login and rating dialog.
   */
  private Provider<ApiService> apiServiceProvider;

  /**
   * Cached install manager combining the application, API service, token store and user prefs;
   * taken by main, splash, login, Google, sidebar, the registration service and several fragment
   * injectors.
   */
  private Provider<InstallManager> installManagerProvider;

  /**
   * Consumed only by the event tracker factory.
   */
  private Provider<com.google.android.gms.analytics.Tracker> analyticsTrackerProvider;

  /**
   * Event tracker provider, not wrapped in DoubleCheck; it is the most widely shared dependency,
   * passed to most injectors and to the branch share helper factory.
   */
  private Provider<EventTracker> eventTrackerProvider;

  /**
   * Built on the event tracker and passed to main, sidebar and the video, detail album, image full
   * screen and news fragment injectors.
   */
  private Provider<BranchShareHelper> branchShareHelperProvider;

  /**
   * Cached session manager built on the token store; used by the language loader, detail loader,
   * user-ig, auth and settings factories.
   */
  private Provider<SessionManager> sessionManagerProvider;

  private Provider<LanguageLoader> languageLoaderProvider;

  private MembersInjector<MainActivity> mainActivityInjector;

  /**
   * Cached event bus taken straight from the DataModule with no other input; presenters, loaders
   * and many screen injectors receive it.
   */
  private Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  private Provider<DetailLoader> detailLoaderProvider;

  /**
   * Built from the same three providers as detailLoaderProvider and reused by the movie detail,
   * person, webseries detail and image full screen injectors.
   */
  private Provider<UserIgPresenter> userIgPresenterProvider;

  private MembersInjector<MovieDetailPageActivity> movieDetailPageActivityInjector;

  private MembersInjector<PersonDetailLoader> personDetailLoaderInjector;

  private Provider<PersonDetailLoader> personDetailLoaderProvider;

  private MembersInjector<PersonActivity> personActivityInjector;

  private MembersInjector<SplashScreenActivity> splashScreenActivityInjector;

  private Provider<AuthPresenter> authPresenterProvider;

  private MembersInjector<GoogleActivity> googleActivityInjector;

  private MembersInjector<LoginScreenActivity> loginScreenActivityInjector;

  private Provider<FeedPresenter> feedPresenterProvider;

  private MembersInjector<FeedItemDetailActivity> feedItemDetailActivityInjector;

  /**
   * Presenter and loader injectors such as this one are stored next to their providers because
   * each provider's factory takes the injector as its first argument, so the injector must be
   * assigned first.
   */
  private MembersInjector<WebseriesPresenter> webseriesPresenterInjector;

  private Provider<WebseriesPresenter> webseriesPresenterProvider;

  private MembersInjector<WebseriesDetailPageActivity> webseriesDetailPageActivityInjector;

  private MembersInjector<SearchPresenter> searchPresenterInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<SearchableActivity> searchableActivityInjector;

  private MembersInjector<SidebarActivity> sidebarActivityInjector;

  private MembersInjector<FollowPresenter> followPresenterInjector;

  private Provider<FollowPresenter> followPresenterProvider;

  private MembersInjector<UserProfileActivity> userProfileActivityInjector;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private MembersInjector<SettingsActivity> settingsActivityInjector;

  private MembersInjector<AlbumPresenter> albumPresenterInjector;

  private Provider<AlbumPresenter> albumPresenterProvider;

  private MembersInjector<PhotoDetailPager> photoDetailPagerInjector;

  private MembersInjector<LanguageDialogActivity> languageDialogActivityInjector;

  private MembersInjector<AlbumPhotosActivity> albumPhotosActivityInjector;

  private MembersInjector<CollectionActivity> collectionActivityInjector;

  private MembersInjector<NewsFragmentDetailPager> newsFragmentDetailPagerInjector;

  private MembersInjector<VideoDetailPager> videoDetailPagerInjector;

  private MembersInjector<VideoPlayActivity> videoPlayActivityInjector;

  private MembersInjector<FeedbackActivity> feedbackActivityInjector;

  private MembersInjector<BoxOfficePresenter> boxOfficePresenterInjector;

  private Provider<BoxOfficePresenter> boxOfficePresenterProvider;

  private MembersInjector<MoviePresenter> moviePresenterInjector;

  private Provider<MoviePresenter> moviePresenterProvider;

  private MembersInjector<MoviesFragment> moviesFragmentInjector;

  private MembersInjector<AlbumFragment> albumFragmentInjector;

  private MembersInjector<VideoPresenter> videoPresenterInjector;

  private Provider<VideoPresenter> videoPresenterProvider;

  private MembersInjector<VideosFragment> videosFragmentInjector;

  private MembersInjector<NewsPresenter> newsPresenterInjector;

  private Provider<NewsPresenter> newsPresenterProvider;

  private MembersInjector<CollectionFragment> collectionFragmentInjector;

  private MembersInjector<DetailAlbumFragment> detailAlbumFragmentInjector;

  private MembersInjector<FeedItemFragment> feedItemFragmentInjector;

  private MembersInjector<ImageFullScreenFragment> imageFullScreenFragmentInjector;

  private MembersInjector<NewsLoader> newsLoaderInjector;

  private Provider<NewsLoader> newsLoaderProvider;

  private MembersInjector<NewsFragment> newsFragmentInjector;

  private MembersInjector<ReviewLoader> reviewLoaderInjector;

  private Provider<ReviewLoader> reviewLoaderProvider;

  private MembersInjector<ReviewsFragment> reviewsFragmentInjector;

  private MembersInjector<UserReviewsFragment> userReviewsFragmentInjector;

  private MembersInjector<FollowingFragment> followingFragmentInjector;

  private MembersInjector<MoviesPagerImageFragment> moviesPagerImageFragmentInjector;

  private MembersInjector<ReviewWebPageFragment> reviewWebPageFragmentInjector;

  private MembersInjector<UserLikesFragment> userLikesFragmentInjector;

  private MembersInjector<RegistrationIntentService> registrationIntentServiceInjector;

  private MembersInjector<LanguageSelectionDialog> languageSelectionDialogInjector;

  private MembersInjector<RatingDialog> ratingDialogInjector;

  private MembersInjector<UpdateDialog> updateDialogInjector;

  private MembersInjector<NetworkChangeReceiver> networkChangeReceiverInjector;

  private MembersInjector<WamUpgradeReceiver> wamUpgradeReceiverInjector;

  private MembersInjector<CollectionAdapter> collectionAdapterInjector;

  private MembersInjector<SearchMovieAdapter> searchMovieAdapterInjector;

  private MembersInjector<SearchPersonAdapter> searchPersonAdapterInjector;

  private MembersInjector<NotificationSettingsAdapter> notificationSettingsAdapterInjector;

  private MembersInjector<MoviesRecyclerAdapter> moviesRecyclerAdapterInjector;

  private MembersInjector<MyGcmListenerService> myGcmListenerServiceInjector;

  /**
   * Private so the Builder, which has already checked both modules, is the only way to construct;
   * all fields are assigned inside initialize and nothing in this class assigns them again.
   */
  private AppComponentImpl(Builder builder) {
    // Checked only when Java assertions are enabled; build() passes this, so the value is not null
    // on that path.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new Builder with both modules unset; build() throws until appModule and dataModule
   * have each been supplied.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments run top to bottom and each factory receives the value its argument fields hold at
   * that moment, so a provider must be assigned before any later line passes it; for example,
   * moving the eventBusProvider assignment below movieDetailPageActivityInjector would hand that
   * injector a null event bus provider.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider caches the first object the wrapped factory returns and gives that same
    // object on every later get(), so each wrapped provider acts as one instance per component.
    this.application =
      DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

    // The chain application, user prefs, token store, API service fixes the order of these lines,
    // since each factory is given the provider assigned just above it.
    this.userPrefsProvider =
      DoubleCheck.provider(UserPrefsFactory.create(builder.dataModule, application));

    this.tokenStoreProvider =
      DoubleCheck.provider(OAuthTokenStoreFactory.create(builder.dataModule, userPrefsProvider));

    this.apiServiceProvider =
      DoubleCheck.provider(ApiServiceFactory.create(builder.dataModule, tokenStoreProvider));

    // Takes four earlier providers; because all four are cached, the install manager sees the same
    // application, API service, token store and user prefs as every other consumer.
    this.installManagerProvider =
      DoubleCheck.provider(
        InstallManagerFactory.create(
          builder.dataModule,
          application,
          apiServiceProvider,
          tokenStoreProvider,
          userPrefsProvider));

    // Unlike the other providers created from builder.dataModule, this one is used as the
    // factory returns it, without passing through DoubleCheck.provider.
    this.analyticsTrackerProvider = AnalyticsTrackerFactory.create(builder.dataModule, application);

    // Left unwrapped, so whether EventTracker and BranchShareHelper instances are reused is up to
    // their factories, not this class.
    this.eventTrackerProvider =
      EventTrackerFactory.create(analyticsTrackerProvider, tokenStoreProvider);

    // Depends on eventTrackerProvider, so it has to follow the line above.
    this.branchShareHelperProvider = BranchShareHelperFactory.create(eventTrackerProvider);

    // Needs only the token store, and must precede languageLoaderProvider and the other factories
    // that take it.
    this.sessionManagerProvider =
      DoubleCheck.provider(SessionManagerFactory.create(builder.dataModule, tokenStoreProvider));

    // Unwrapped; pairs the API service with the session manager and is shared by the main activity
    // and language selection dialog injectors.
    this.languageLoaderProvider =
      LanguageLoaderFactory.create(apiServiceProvider, sessionManagerProvider);

    // Its six providers are all assigned above; eventBusProvider is not among them, which is why
    // the event bus can still be created after this line.
    this.mainActivityInjector =
      MainActivity_MembersInjector.create(
        installManagerProvider,
        userPrefsProvider,
        tokenStoreProvider,
        eventTrackerProvider,
        branchShareHelperProvider,
        languageLoaderProvider);

    // Takes only the DataModule; it must precede detailLoaderProvider and every later line that
    // passes eventBusProvider.
    this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(builder.dataModule));

    this.detailLoaderProvider =
      DetailLoaderFactory.create(apiServiceProvider, eventBusProvider, sessionManagerProvider);

    this.userIgPresenterProvider =
      UserIgPresenterFactory.create(apiServiceProvider, eventBusProvider, sessionManagerProvider);

    this.movieDetailPageActivityInjector =
      MovieDetailPageActivity_MembersInjector.create(
        detailLoaderProvider,
        eventBusProvider,
        userIgPresenterProvider,
        tokenStoreProvider,
        eventTrackerProvider);

    // The person detail loader uses the injector-then-factory pattern: the members injector is
    // made first and handed to the factory together with the same API service and event bus
    // providers.
    this.personDetailLoaderInjector =
      PersonDetailLoaderInjector.create(apiServiceProvider, eventBusProvider);

    this.personDetailLoaderProvider =
      PersonDetailLoaderFactory.create(
        personDetailLoaderInjector, apiServiceProvider, eventBusProvider);

    this.personActivityInjector =
      PersonActivity_MembersInjector.create(
        personDetailLoaderProvider,
        eventBusProvider,
        tokenStoreProvider,
        userIgPresenterProvider,
        eventTrackerProvider);

    // The splash screen needs only the install manager and user prefs.
    this.splashScreenActivityInjector =
      SplashScreenActivity_MembersInjector.create(installManagerProvider, userPrefsProvider);

    // The auth presenter is shared by the Google and login screen injectors and takes the session
    // manager alongside the API service.
    this.authPresenterProvider =
      AuthPresenterFactory.create(apiServiceProvider, sessionManagerProvider);

    this.googleActivityInjector =
      GoogleActivityInjector.create(installManagerProvider, authPresenterProvider, eventTrackerProvider);

    this.loginScreenActivityInjector =
      LoginScreenActivity_MembersInjector.create(
        installManagerProvider,
        apiServiceProvider,
        authPresenterProvider,
        tokenStoreProvider,
        eventTrackerProvider);

    // Unlike the other presenter factories, this one gets MembersInjectors.noOp() as its first argument
    // instead of an injector field built here. The resulting provider is shared by
    // FeedItemDetailActivity and FeedItemFragment.
    this.feedPresenterProvider =
      FeedPresenterFactory.create(
        MembersInjectors.noOp(),
        apiServiceProvider,
        eventBusProvider);

    this.feedItemDetailActivityInjector =
      FeedItemDetailActivityInjector.create(
        feedPresenterProvider, eventBusProvider, userPrefsProvider, eventTrackerProvider);

    // Same injector-then-factory pattern; the resulting provider is consumed only by the webseries
    // detail injector.
    this.webseriesPresenterInjector =
      WebseriesPresenterMembersInjector.create(apiServiceProvider, eventBusProvider);

    this.webseriesPresenterProvider =
      WebseriesPresenterFactory.create(
        webseriesPresenterInjector, apiServiceProvider, eventBusProvider);

    this.webseriesDetailPageActivityInjector =
      WebseriesDetailPageActivity_MembersInjector.create(
        webseriesPresenterProvider,
        eventBusProvider,
        userIgPresenterProvider,
        tokenStoreProvider,
        eventTrackerProvider);

    // Same pattern again; the search presenter provider has one consumer, the searchable activity
    // injector, which otherwise needs only the event bus.
    this.searchPresenterInjector =
      SearchPresenterMembersInjector.create(apiServiceProvider, eventBusProvider);

    this.searchPresenterProvider =
      SearchPresenterFactory.create(searchPresenterInjector, apiServiceProvider, eventBusProvider);

    this.searchableActivityInjector =
      SearchableActivity_MembersInjector.create(eventBusProvider, searchPresenterProvider);

    // The same five providers as the main activity injector, without the language loader.
    this.sidebarActivityInjector =
      SidebarActivityInjector.create(
        installManagerProvider,
        userPrefsProvider,
        tokenStoreProvider,
        eventTrackerProvider,
        branchShareHelperProvider);

    // followPresenterInjector is built by FollowPresenterMembersInjector. The resulting provider is
    // consumed only by userProfileActivityInjector.
    this.followPresenterInjector =
      FollowPresenterMembersInjector.create(apiServiceProvider, eventBusProvider);

    this.followPresenterProvider =
      FollowPresenterFactory.create(followPresenterInjector, apiServiceProvider, eventBusProvider);

    this.userProfileActivityInjector =
      UserProfileActivity_MembersInjector.create(
        followPresenterProvider, eventBusProvider, tokenStoreProvider);

    // The settings presenter takes the session manager rather than the event bus, like the auth
    // and language loader factories.
    this.settingsPresenterProvider =
      SettingsPresenterFactory.create(apiServiceProvider, sessionManagerProvider);

    this.settingsActivityInjector =
      SettingsActivity_MembersInjector.create(settingsPresenterProvider, userPrefsProvider);

    // albumPresenterProvider is shared by PhotoDetailPager, AlbumFragment and DetailAlbumFragment.
    // A change here affects all three.
    this.albumPresenterInjector =
      AlbumPresenterMembersInjector.create(apiServiceProvider, eventBusProvider);

    this.albumPresenterProvider =
      AlbumPresenterFactory.create(albumPresenterInjector, apiServiceProvider, eventBusProvider);

    this.photoDetailPagerInjector =
      PhotoDetailPager_MembersInjector.create(
        albumPresenterProvider, eventBusProvider, eventTrackerProvider);

    // From here to feedbackActivityInjector each injector takes only one or two providers already
    // assigned (user prefs, token store or event tracker), so these lines only have to stay below
    // those assignments.
    this.languageDialogActivityInjector =
      LanguageDialogActivity_MembersInjector.create(userPrefsProvider);

    this.albumPhotosActivityInjector =
      AlbumPhotosActivityMembersInjector.create(eventTrackerProvider);

    this.collectionActivityInjector =
      CollectionActivityInjector.create(eventTrackerProvider);

    this.newsFragmentDetailPagerInjector =
      NewsFragmentDetailPager_MembersInjector.create(eventTrackerProvider);

    this.videoDetailPagerInjector = VideoDetailPager_MembersInjector.create(eventTrackerProvider);

    this.videoPlayActivityInjector = VideoPlayActivity_MembersInjector.create(eventTrackerProvider);

    this.feedbackActivityInjector =
      FeedbackActivityInjector.create(tokenStoreProvider, eventTrackerProvider);

    // The box office and movie presenters are built separately, and moviesFragmentInjector is the
    // only consumer of either.
    this.boxOfficePresenterInjector =
      BoxOfficePresenterMembersInjector.create(apiServiceProvider, eventBusProvider);

    this.boxOfficePresenterProvider =
      BoxOfficePresenterFactory.create(boxOfficePresenterInjector, apiServiceProvider, eventBusProvider);

    this.moviePresenterInjector =
      MoviePresenterMembersInjector.create(apiServiceProvider, eventBusProvider);

    this.moviePresenterProvider =
      MoviePresenterFactory.create(moviePresenterInjector, apiServiceProvider, eventBusProvider);

    this.moviesFragmentInjector =
      MoviesFragmentMembersInjector.create(
        boxOfficePresenterProvider, moviePresenterProvider, eventBusProvider, eventTrackerProvider);

    // Needs albumPresenterProvider, so it must stay below that assignment.
    this.albumFragmentInjector =
      AlbumFragmentMembersInjector.create(
        albumPresenterProvider, eventBusProvider, eventTrackerProvider);

    this.videoPresenterInjector =
      VideoPresenterMembersInjector.create(apiServiceProvider, eventBusProvider);

    this.videoPresenterProvider =
      VideoPresenterFactory.create(videoPresenterInjector, apiServiceProvider, eventBusProvider);

    // Takes six providers, the same shape as detailAlbumFragmentInjector and newsFragmentInjector,
    // with the video presenter in place of their album presenter or news loader.
    this.videosFragmentInjector =
      VideosFragmentMembersInjector.create(
        installManagerProvider,
        videoPresenterProvider,
        eventBusProvider,
        tokenStoreProvider,
        eventTrackerProvider,
        branchShareHelperProvider);

    this.newsPresenterInjector =
      NewsPresenterMembersInjector.create(apiServiceProvider, eventBusProvider);

    this.newsPresenterProvider =
      NewsPresenterFactory.create(newsPresenterInjector, apiServiceProvider, eventBusProvider);

    // The collection fragment is the only consumer of the news presenter provider.
    this.collectionFragmentInjector =
      CollectionFragmentMembersInjector.create(
        newsPresenterProvider, eventBusProvider, eventTrackerProvider);

    this.detailAlbumFragmentInjector =
      DetailAlbumFragmentMembersInjector.create(
        installManagerProvider,
        albumPresenterProvider,
        eventBusProvider,
        tokenStoreProvider,
        eventTrackerProvider,
        branchShareHelperProvider);

    // Receives the feed presenter provider built with the no-op injector, and unlike the
    // neighbouring fragments it gets no branch share helper.
    this.feedItemFragmentInjector =
      FeedItemFragmentMembersInjector.create(
        installManagerProvider,
        feedPresenterProvider,
        eventBusProvider,
        tokenStoreProvider,
        eventTrackerProvider);

    // Takes the user-ig presenter instead of a content loader, plus the install manager, token
    // store, tracker and share helper.
    this.imageFullScreenFragmentInjector =
      ImageFullScreenFragmentMembersInjector.create(
        installManagerProvider,
        userIgPresenterProvider,
        tokenStoreProvider,
        eventTrackerProvider,
        branchShareHelperProvider);

    // NewsLoader is separate from NewsPresenter above; it has its own injector and provider and
    // serves only newsFragmentInjector.
    this.newsLoaderInjector = NewsLoaderInjector.create(apiServiceProvider, eventBusProvider);

    this.newsLoaderProvider =
      NewsLoaderFactory.create(newsLoaderInjector, apiServiceProvider, eventBusProvider);

    this.newsFragmentInjector =
      NewsFragmentMembersInjector.create(
        installManagerProvider,
        newsLoaderProvider,
        eventBusProvider,
        tokenStoreProvider,
        eventTrackerProvider,
        branchShareHelperProvider);

    // reviewLoaderProvider serves both ReviewsFragment and UserReviewsFragment.
    this.reviewLoaderInjector =
      ReviewLoaderInjector.create(apiServiceProvider, eventBusProvider);

    this.reviewLoaderProvider =
      ReviewLoaderFactory.create(reviewLoaderInjector, apiServiceProvider, eventBusProvider);

    // The reviews fragment takes user prefs and the token store, while userReviewsFragmentInjector
    // takes the event bus instead; both share the loader and tracker.
    this.reviewsFragmentInjector =
      ReviewsFragmentMembersInjector.create(
        reviewLoaderProvider, userPrefsProvider, tokenStoreProvider, eventTrackerProvider);

    this.userReviewsFragmentInjector =
      UserReviewsFragmentMembersInjector.create(
        reviewLoaderProvider, eventBusProvider, eventTrackerProvider);

    // These four fragment injectors need only the event tracker.
    this.followingFragmentInjector =
      FollowingFragmentMembersInjector.create(eventTrackerProvider);

    this.moviesPagerImageFragmentInjector =
      MoviesPagerImageFragmentMembersInjector.create(eventTrackerProvider);

    this.reviewWebPageFragmentInjector =
      ReviewWebPageFragmentMembersInjector.create(eventTrackerProvider);

    this.userLikesFragmentInjector =
      UserLikesFragmentMembersInjector.create(eventTrackerProvider);

    // The registration service gets the install manager and user prefs, the same pair as the
    // splash screen injector.
    this.registrationIntentServiceInjector =
      RegistrationIntentServiceInjector.create(installManagerProvider, userPrefsProvider);

    // The dialog injectors use newInstance rather than create; this one reuses
    // languageLoaderProvider, which was built for the main activity's wiring.
    this.languageSelectionDialogInjector =
      LanguageSelectionDialogMembersInjector.newInstance(
          languageLoaderProvider, userPrefsProvider);

    this.ratingDialogInjector =
      RatingDialogMembersInjector.newInstance(
          apiServiceProvider, tokenStoreProvider, eventTrackerProvider);

    this.updateDialogInjector =
      UpdateDialogMembersInjector.newInstance(eventTrackerProvider);

    // Receivers and adapters close initialize; each takes a single provider, either user prefs or
    // the event tracker.
    this.networkChangeReceiverInjector =
      NetworkChangeReceiverInjector.create(userPrefsProvider);

    this.wamUpgradeReceiverInjector =
      WamUpgradeReceiverInjector.create(eventTrackerProvider);

    this.collectionAdapterInjector =
      CollectionAdapter_MembersInjector.create(eventTrackerProvider);

    this.searchMovieAdapterInjector =
      SearchMovieAdapter_MembersInjector.create(eventTrackerProvider);

    this.searchPersonAdapterInjector =
      SearchPersonAdapter_MembersInjector.create(eventTrackerProvider);

    this.notificationSettingsAdapterInjector =
      NotificationSettingsAdapter_MembersInjector.create(userPrefsProvider);

    this.moviesRecyclerAdapterInjector =
      MoviesRecyclerAdapterMembersInjector.create(eventTrackerProvider);

    // Last assignment; once initialize returns, every injector field read by the inject methods
    // below has been set.
    this.myGcmListenerServiceInjector =
      MyGcmListenerServiceInjector.create(userPrefsProvider, tokenStoreProvider);
  }

  /**
   * Each injector-backed override forwards its argument to the matching field, which writes into
   * the object the dependencies that injector was built with; the constructor assigns all of these
   * fields before any caller can reach them.
   */
  @Override
  public void inject(AlbumPhotosActivity activity) {
    albumPhotosActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CollectionActivity activity) {
    collectionActivityInjector.injectMembers(activity);
  }

  /**
   * Fills the feed presenter, event bus, user prefs and event tracker.
   */
  @Override
  public void inject(FeedItemDetailActivity activity) {
    feedItemDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    feedbackActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GoogleActivity activity) {
    // Fills the install manager, auth presenter and event tracker.
    googleActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LanguageDialogActivity activity) {
    languageDialogActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginScreenActivity activity) {
    loginScreenActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    // Fills the six providers wired for the main activity, including the language loader and
    // branch share helper.
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MovieDetailPageActivity activity) {
    // Fills the detail loader, event bus, user-ig presenter, token store and event tracker.
    movieDetailPageActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewsFragmentDetailPager pager) {
    newsFragmentDetailPagerInjector.injectMembers(pager);
  }

  @Override
  public void inject(PersonActivity activity) {
    // Fills the person detail loader alongside the event bus, token store, user-ig presenter and
    // tracker.
    personActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PhotoDetailPager pager) {
    photoDetailPagerInjector.injectMembers(pager);
  }

  @Override
  public void inject(SearchableActivity activity) {
    searchableActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SplashScreenActivity activity) {
    splashScreenActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserProfileActivity activity) {
    // Fills the follow presenter, event bus and token store.
    userProfileActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideoDetailPager pager) {
    videoDetailPagerInjector.injectMembers(pager);
  }

  @Override
  public void inject(VideoPlayActivity activity) {
    videoPlayActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WebseriesDetailPageActivity webseriesDetailPageActivity) {
    webseriesDetailPageActivityInjector.injectMembers(webseriesDetailPageActivity);
  }

  /**
   * Nothing from the graph reaches the application; the object passed in is left as it was.
   */
  @Override
  public void inject(SydeTiaApplication application) {
    // There is no injector field for the application. MembersInjectors.noOp() is called afresh on every call
    // instead.
    MembersInjectors.noOp().injectMembers(application);
  }

  @Override
  public void inject(CollectionAdapter collectionAdapter) {
    collectionAdapterInjector.injectMembers(collectionAdapter);
  }

  @Override
  public void inject(MoviesRecyclerAdapter moviesRecyclerAdapter) {
    moviesRecyclerAdapterInjector.injectMembers(moviesRecyclerAdapter);
  }

  @Override
  public void inject(SearchMovieAdapter searchMovieAdapter) {
    searchMovieAdapterInjector.injectMembers(searchMovieAdapter);
  }

  @Override
  public void inject(SearchPersonAdapter searchPersonAdapter) {
    searchPersonAdapterInjector.injectMembers(searchPersonAdapter);
  }

  @Override
  public void inject(NotificationSettingsAdapter notificationSettingsAdapter) {
    notificationSettingsAdapterInjector.injectMembers(notificationSettingsAdapter);
  }

  @Override
  public void inject(SidebarActivity sidebarActivity) {
    sidebarActivityInjector.injectMembers(sidebarActivity);
  }

  @Override
  public void inject(LanguageSelectionDialog languageSelectionDialog) {
    languageSelectionDialogInjector.injectMembers(languageSelectionDialog);
  }

  @Override
  public void inject(RatingDialog ratingDialog) {
    ratingDialogInjector.injectMembers(ratingDialog);
  }

  @Override
  public void inject(UpdateDialog updateDialog) {
    updateDialogInjector.injectMembers(updateDialog);
  }

  @Override
  public void inject(AlbumFragment fragment) {
    albumFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CollectionFragment fragment) {
    collectionFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DetailAlbumFragment fragment) {
    detailAlbumFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FeedItemFragment fragment) {
    feedItemFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FollowingFragment fragment) {
    followingFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ImageFullScreenFragment fragment) {
    imageFullScreenFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MoviesFragment fragment) {
    // Fills both the box office and movie presenters together with the bus and tracker.
    moviesFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MoviesPagerImageFragment fragment) {
    moviesPagerImageFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NewsFragment fragment) {
    newsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReviewsFragment fragment) {
    reviewsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserLikesFragment fragment) {
    userLikesFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserReviewsFragment fragment) {
    userReviewsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VideosFragment fragment) {
    videosFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReviewWebPageFragment fragment) {
    reviewWebPageFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MyGcmListenerService service) {
    // Fills the user prefs and token store.
    myGcmListenerServiceInjector.injectMembers(service);
  }

  @Override
  public void inject(RegistrationIntentService service) {
    registrationIntentServiceInjector.injectMembers(service);
  }

  @Override
  public void inject(WamUpgradeReceiver wamUpgradeReceiver) {
    wamUpgradeReceiverInjector.injectMembers(wamUpgradeReceiver);
  }

  @Override
  public void inject(NetworkChangeReceiver networkChangeReceiver) {
    networkChangeReceiverInjector.injectMembers(networkChangeReceiver);
  }

  /**
   * Collects the two modules; the setters reject null at once through Preconditions.checkNotNull,
   * so the only failure left for build() is a module that was never set.
   */
  public static final class Builder {
    /**
     * Used only by initialize to create the application provider.
     */
    private AppModule appModule;

    private DataModule dataModule;

    /**
     * Private; callers obtain a Builder through AppComponentImpl.builder().
     */
    private Builder() {}

    /**
     * appModule is checked before dataModule. With neither set, the message names AppModule, for
     * example "com.sydetia.di.module.AppModule must be set".
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
      }
      // Reached only when both modules are non-null, which initialize relies on when it reads
      // builder.appModule and builder.dataModule.
      return new AppComponentImpl(this);
    }

    /**
     * Throws on null before storing, so build() never sees a null module from this setter; calling
     * it twice keeps the later module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Every module-backed provider except application is created from the DataModule.
     */
    public Builder dataModule(DataModule dataModule) {
      // Same null rule as appModule, and the last module passed in is the one kept.
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
