/*
 * Hosts a bottom-tab pager for news, movies, videos, photos and search inside the sidebar layout,
 * and routes movie taps, rating events and deep links to other screens. On create it builds the
 * pager at once if the 'lang_screen' flag is stored. Otherwise it first asks for languages, and
 * showLanguages saves the choice and then builds the pager. Branch deep links from onStart become
 * intents that start immediately or wait in pendingIntent until setupPager runs. An update dialog
 * can be shown from launch extras, and updateShown and the selected tab survive recreation through
 * the saved state.
 */
package com.sydetia;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydetia.adapter.FeedAdapter;
import com.sydetia.adapter.MainPagerAdapter;
import com.sydetia.adapter.MoviesCollectionAdapter;
import com.sydetia.callback.MovieImageCallback;
import com.sydetia.customview.CustomFontTextView;
import com.sydetia.customview.CustomViewPager;
import com.sydetia.customview.LanguageSelectionDialog;
import com.sydetia.customview.RatingDialog;
import com.sydetia.customview.UpdateDialog;
import com.sydetia.fragment.FeedItemFragment;
import com.sydetia.receiver.NetworkChangeReceiver;
import com.sydetia.util.DebugLog;
import com.sydetia.util.IntentRouter;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import in.sydetia.presenter.LanguageLoader;
import in.sydetia.model.Movie;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * The main activity in the application.
 */

public class MainActivity extends SidebarActivity implements DialogInterface.OnCancelListener, MoviesCollectionAdapter.RatingListener, FeedAdapter.FeedCallback, RatingDialog.RatingListener, MovieImageCallback, LanguageLoader.LanguageView {
    /**
     * The preference key read by isLanguageSet; showLanguages writes the same key as a literal
     * string.
     */
    public static String langScreenKey = "lang_screen";
    OAuthTokenStore userStore;
    LanguageLoader languagePresenter;
    UserPrefs preferences;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * Both icon arrays are indexed by tab position, so each needs one entry per tab; the fifth,
     * search, uses the same icon in both states.
     */
    private int[] normalIcons = new int[]{R.drawable.ic_menu_news, R.drawable.ic_menu_movies, R.drawable.ic_menu_videos, R.drawable.ic_menu_photos, R.drawable.ic_tab_search};
    private int[] selectedIcons = new int[]{R.drawable.ic_menu_news_selected, R.drawable.ic_menu_movies_selected, R.drawable.ic_menu_videos_selected, R.drawable.ic_menu_photos_selected, R.drawable.ic_tab_search};
    private CustomFontTextView[] tabViews;
    private RelativeLayout topLayout;
    /**
     * Replaced in loadTabTitles from R.array.main_titles. createTabViews indexes it per tab, so it
     * needs an entry for every tab.
     */
    public static String[] tabTitles = new String[]{"Latest", "Movies", "Videos", "Photos", "Search"};
    private FrameLayout mainPage;
    private LanguageSelectionDialog languageDialog;
    /**
     * Position of the last selected tab, saved across recreation; 4 is the search tab.
     */
    private int selectedTab;
    private NetworkChangeReceiver connectivityReceiver;
    /**
     * Set once a non-forced update dialog has been shown, so recreation with the same extras does
     * not show it again; a forced dialog leaves it false.
     */
    private boolean updateShown;
    /**
     * Deep-link intent held while no language choice is stored.
     */
    private Intent pendingIntent;

    private void applySelectedTabStyle(TabLayout.Tab tab, TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, selectedIcons[tab.getPosition()], 0, 0);
        textView.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.app_col));
    }

    /**
     * Builds a tag in the format the support FragmentPagerAdapter gives its pages; pager id 42 and
     * index 0 give 'android:switcher:42:0'.
     */
    private String fragmentTag(int index) {
        return "android:switcher:" + viewPager.getId() + ":" + index;
    }

    private void applyUnselectedTabStyle(TabLayout.Tab tab, TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, normalIcons[tab.getPosition()], 0, 0);
        textView.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.col_black_30));
    }

    /**
     * Case-insensitive match; null or an unknown name gives -1. The landing page names follow the
     * tab order, so "movies" gives 1 and "albums" gives 3.
     */
    private int indexOfTitle(String title) {
        if (title == null) {
            return -1;
        }
        // Only four names are listed, so the search tab can never be chosen as a landing page.
        String[] landingPages = {"news", "movies", "videos", "albums"};
        for (int i = 0; i < landingPages.length; i++) {
            if (title.equalsIgnoreCase(landingPages[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts the intent now when languages are set; otherwise parks it for setupPager.
     */
    private void startOrDeferIntent(Intent action) {
        if (isLanguageSet()) {
            startActivity(action);
        } else {
            pendingIntent = action;
        }
    }

    /**
     * Runs first in setupPager, so a parked deep link starts once languages exist. It is cleared
     * so it starts only once.
     */
    private void startPendingIntent() {
        if (pendingIntent != null) {
            startActivity(pendingIntent);
            pendingIntent = null;
        }
    }

    private void loadTabTitles() {
        // Replaces the default titles with the resource array; with one title or none, the tab bar
        // is hidden.
        tabTitles = getResources().getStringArray(R.array.main_titles);
        tabLayout.setSelectedTabIndicatorHeight(0);
        if (tabTitles.length <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private boolean isLanguageSet() {
        return preferences.getFlag(langScreenKey);
    }

    /**
     * With selection enabled, a dialog asks the user, and cancelling it finishes the activity
     * through onCancel. Otherwise app_language is loaded directly, and the result arrives in
     * showLanguages or showError.
     */
    private void showLanguageSelection() {
        getSupportActionBar().hide();
        if (getResources().getBoolean(R.bool.enable_language_selection)) {
            languageDialog = new LanguageSelectionDialog(this);
            languageDialog.setOnCancelListener(this);
            languageDialog.show();
        } else {
            languagePresenter.load(this, getResources().getString(R.string.app_language));
        }
    }

    /**
     * Shows the update dialog from the launch extras. It is called only when a 'force_update'
     * extra exists, so the extras bundle is present here.
     */
    private void getCurrentUser() {
        Bundle bundle = getIntent().getExtras();
        boolean force_update = bundle.getBoolean("force_update");
        String updateTitle = null, updateMessage = null;
        try {
            updateMessage = bundle.getString("update_message");
            // A missing message throws NullPointerException here, and the catch then falls back to
            // the default text.
            if (updateMessage.contains("::")) {
                // Only the first two parts are used, so 'A::B::C' gives title 'A' and message 'B'.
                // 'A::' sets title 'A', then titles[1] throws and the message falls back to the
                // default.
                String[] titles = updateMessage.split("::");
                updateTitle = titles[0];
                updateMessage = titles[1];
            } else if (updateMessage == null) {
                updateTitle = null;
            } else {
                updateTitle = null;
            }
        } catch (Exception e) {
            updateMessage = null;
        }
        updateTitle = (updateTitle == null) ? "Update Available" : updateTitle;
        updateMessage = (updateMessage == null) ? "A new version of SydeTia is available. Please update to new version available in PlayStore" : updateMessage;
        new UpdateDialog(this, updateTitle, updateMessage, force_update).show();
        // A forced update leaves updateShown false, so the dialog returns on every recreation.
        if (!force_update)
            updateShown = true;
    }

    private void setupTabListener() {
        // Extends the pager-syncing listener, so the super calls keep pager and tabs in step
        // before the styling done here.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {


            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                super.onTabSelected(tab);
                selectedTab = tab.getPosition();
                // The search tab opens search instead of taking the selected style; onResume later
                // moves the pager to index 3.
                if (selectedTab == 4) //Search tab
                    openSearch();
                else
                    applySelectedTabStyle(tab, tabViews[selectedTab]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                applyUnselectedTabStyle(tab, tabViews[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
    }

    private void createTabViews() {
        // One custom view per tab created by setupWithViewPager. tabTitles, normalIcons and
        // selectedIcons each need at least getTabCount entries, or this indexing throws.
        tabViews = new CustomFontTextView[tabLayout.getTabCount()];
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabViews[i] = (CustomFontTextView) LayoutInflater.from(this).inflate(R.layout.bottom_tab_layout, null);
            tabViews[i].setText(tabTitles[i]);
            tabViews[i].setCompoundDrawablesWithIntrinsicBounds(0, normalIcons[i], 0, 0);
            tabViews[i].setCompoundDrawablePadding(4);
            tabLayout.getTabAt(i).setCustomView(tabViews[i]);
            tabLayout.getTabAt(i).setIcon(normalIcons[i]);
            // Only tab 0 receives the selected style at creation, whichever page setupPager moved
            // to.
            if (i == 0)
                applySelectedTabStyle(tabLayout.getTabAt(i), tabViews[i]);
        }
    }

    /**
     * Checks is search tab is selected.
     *
     * @return true is tab is selected false otherwise
     */
    private boolean isOnSearchTab() {
        return selectedTab == 4;
    }


    @Override
    public void onImageReady(View clickedView, Bitmap bitmap, Movie moviesItem) {
        // Packs the movie, its slug, the poster URL, the image as PNG bytes, and the tapped view's
        // on-screen left, top, width and height. The default activity animation is then turned
        // off.
        Intent intent = new Intent(MainActivity.this, MovieDetailPageActivity.class);
        intent.putExtra("movie", moviesItem);
        intent.putExtra("slug", moviesItem.getSlug());
        intent.putExtra("image_url", moviesItem.getPoster());
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // The quality argument has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
        intent.putExtra("extra_bitmap", bs.toByteArray());
        int[] coordinates = new int[2];
        clickedView.getLocationOnScreen(coordinates);
        intent.putExtra("extra_left", coordinates[0])
                .putExtra("extra_top", coordinates[1])
                .putExtra("extra_width", clickedView.getWidth())
                .putExtra("extra_height", clickedView.getHeight());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void showLanguages(String languages) {
        getSupportActionBar().show();
        preferences.setLanguages(languages);
        // Writes the key isLanguageSet reads, so later launches go straight to setupPager.
        preferences.saveBoolean("lang_screen", true);
        setupPager();
    }

    @Override
    public void onRateClick(String movieId, String movieTitle) {
        // Only the first pager page is asked, and only when it is a FeedItemFragment; the rating
        // callbacks below use the same lookup.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag(0));
        if (fragment != null && fragment instanceof FeedItemFragment)
            ((FeedItemFragment) fragment).showRatingDialog(movieId, movieTitle);
    }

    @Override
    public void onError(String slug) {
        Intent intent = new Intent(this, MovieDetailPageActivity.class);
        intent.putExtra("slug", slug);
        startActivity(intent);
    }

    @Override
    public void showError() {
        Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
        // Reopens the language dialog only if one was created and is now closed; with selection
        // disabled, only the toast shows.
        if (languageDialog != null && !languageDialog.isShowing()) {
            languageDialog.show();
        }
    }

    public void setupPager() {
        // Starts a held deep link first, now that a language choice is stored.
        startPendingIntent();
        mainPage.setVisibility(View.VISIBLE);
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mainPagerAdapter);
        // A recognised 'landing_page' extra wins over the sidebar index; for example, 'videos'
        // selects page 2 even when the index is 0.
        int sideBarIndex = getIntent().getIntExtra("side bar selection index", 0);
        int titleIndex = indexOfTitle(getIntent().getStringExtra("landing_page"));
        if (titleIndex != -1) {
            viewPager.setCurrentItem(titleIndex);
        } else {
            viewPager.setCurrentItem(sideBarIndex);
        }
        // Order matters: tabs exist only after setupWithViewPager, createTabViews styles them, and
        // setupTabListener then attaches the listener.
        tabLayout.setupWithViewPager(viewPager);
        createTabViews();
        setupTabListener();
    }


    @Override
    public void onRatingSaved() {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag(0));

        if (fragment != null && fragment instanceof FeedItemFragment)
            ((FeedItemFragment) fragment).showReviewSoonToast();
    }

    public void setClickListeners() {
        finish();
    }

    @Override
    public void onRatingFinished() {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag(0));

        if (fragment != null && fragment instanceof FeedItemFragment)
            try {
                // Detaching and reattaching the first page rebuilds its view. A failing commit,
                // for example after state has been saved, shows its message as a toast when one
                // exists.
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.detach(fragment);
                transaction.attach(fragment);
                transaction.commit();

            } catch (Exception e) {
                if (e != null && e.getMessage() != null)
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onCancel(DialogInterface di) {
        // Cancelling the language dialog finishes the activity, since the pager is otherwise built
        // only after a language choice.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);

        // Restores the flag and tab before the update check below reads updateShown.
        if (savedInstanceState != null) {
            updateShown = savedInstanceState.getBoolean("is_shown");
            selectedTab = savedInstanceState.getInt("selected_tab");
        }

        setContentLayout(R.layout.activity_main);
        mainPage = (FrameLayout) findViewById(R.id.main_page);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        viewPager = (CustomViewPager) findViewById(R.id.movies_pager);
        loadTabTitles();

        // The stored user id is added to the monitoring metadata and used as the Amplitude user
        // id, with foreground tracking enabled.
        String userId = userStore.getUuid();
        com.dormeria.ProbeMonitor.addMetadata("UserId", userId);
        com.amplitude.api.Amplitude.getInstance().initialize(this, getString(R.string.amplitude_app_id), userId).enableForegroundTracking(getApplication());

        if (isLanguageSet()) {
            setupPager();
        } else {
            showLanguageSelection();
        }

        if (getIntent().hasExtra("force_update") && !updateShown) {
            getCurrentUser();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent reads, such as the link data passed to Branch
        // in onStart, use it; the pager is not rebuilt.
        setIntent(intent);

    }

    @Override
    public void onPause() {
        // A new receiver is registered on each resume; the catch covers the case where none is
        // registered.
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException ignore) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        connectivityReceiver = new NetworkChangeReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Coming back while on the search tab shows page index 3 instead.
        if (isOnSearchTab())
            viewPager.setCurrentItem(3);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean("is_shown", updateShown);
        state.putInt("selected_tab", selectedTab);
    }

    @Override
    public void onStart() {
        super.onStart();

        /* Branch initialization start */

        io.branch.referral.Branch.getInstance().initSession(new io.branch.referral.Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, io.branch.referral.BranchError error) {
                // With no error, a non-empty 'type' and 'key' pair is routed through IntentRouter
                // with source 'branch', and the resulting intent starts now or waits for
                // setupPager.
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked before showing up
                    String type = referringParams.optString("type");
                    String key = referringParams.optString("key");

                    // optString returns an empty string for a missing key, so the length checks
                    // are what skip links lacking either value.
                    if (type != null && key != null) {
                        if (type.length() > 0 && key.length() > 0) {

                            android.content.Intent action = IntentRouter.buildIntentWithAction(type, key, "branch");
                            if (action != null) {
                                startOrDeferIntent(action);
                            }
                        }
                    }
                } else {
                    DebugLog.logInfo("MainActivity", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);


    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
