/*
 * Base screen that wraps a subclass's layout in a global sidebar: a navigation drawer with a user
 * header and an item list, plus login, feedback, share and rate-us controls. onCreate injects the
 * dependencies and loads languages. A subclass then calls setContentLayout, which inflates its
 * layout, binds the controls and builds the drawer, in that order. Drawer items and controls
 * mostly start other activities. Opening the drawer refreshes the user header and the login text
 * and records an analytics event.
 */
package com.sydetia;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetia.adapter.NavDrawerAdapter;
import com.sydetia.language.Language;
import com.sydetia.util.BranchShareHelper;
import com.sydetia.util.EventTracker;
import com.sydetia.util.ItemClickDetector;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.util.UserPrefs;
import com.sydetia.wam.R;

import in.sydetia.model.OAuthUser;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

public class SidebarActivity extends AppCompatActivity implements View.OnClickListener, BranchShareHelper.ShareCallback {
    /**
     * Set by injection in onCreate; they must be in place before setContentLayout, because
     * initDrawer reads userSession and the drawer toggle uses analytics.
     */
    InstallManager installManager;
    UserPrefs appConfig;
    OAuthTokenStore userSession;
    EventTracker analytics;
    BranchShareHelper shareHelper;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavDrawerAdapter sidebarAdapter;
    private String[] sidebarItems;
    private ItemClickDetector recyclerItemListener;
    /**
     * Holds this activity for the anonymous drawer toggle, which passes it to analytics.
     */
    private Context activityContext;
    private CardView loginCard, feedbackCard, shareAppCard;
    private TextView loginText, feedbackText, shareAppText;
    private ImageView rateUsImage;

    private void initDrawer() {
        // This array drives both the adapter rows and the click lookup below, so its order decides
        // what each row does.
        sidebarItems = getResources().getStringArray(R.array.new_side_bar_items_array);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Without a signed-in user, the header shows the default account name and an empty image
        // URL.
        OAuthUser currentUser = getCurrentUser();
        if (currentUser == null) {
            sidebarAdapter = new NavDrawerAdapter(this, sidebarItems, getString(R.string.default_acc_name), "");
        } else {
            sidebarAdapter = new NavDrawerAdapter(this, sidebarItems, currentUser.userName, currentUser.imageUrl);
        }
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sidebarAdapter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toggle puts the drawer icon on the toolbar and opens and closes the drawer; it is
        // added as a drawer listener so its icon follows the drawer's slide.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,R.string.drawer_open, R.string.drawer_close){
            @Override
            public void onDrawerOpened(View drawerView) {
                updateSidebarUser();
                updateLoginText();
                analytics.trackAction(activityContext, "AppActionBarActivity", "SideBar", "click", "open");
            }
            @Override
            public void onDrawerClosed(View view) {

            }
        };
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);
        setupRecyclerListener();
        recyclerView.addOnItemTouchListener(recyclerItemListener);
        setupLoginClick();
    }

    private void setupLoginClick() {
        // Unlike the other controls, the login card has its own listener and always opens the
        // login screen, even for a signed-in user whose label reads logout.
        loginCard.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                closeDrawer();
                Intent intent = new Intent(SidebarActivity.this, LoginScreenActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setClickListeners(){
        // These three share onClick below, which branches on the view id.
        feedbackCard.setOnClickListener(this);
        rateUsImage.setOnClickListener(this);
        shareAppCard.setOnClickListener(this);
    }

    /**
     * Builds a public Branch link object and link properties tagged with channel, feature and
     * item_type, then leaves the sharing to shareHelper; onShareSucceeded and onShareFailed are
     * empty here.
     */
    private void shareApp() {
        String title = "WAM News App";
        String content = "Get the reviews of movies, celeb galleries, video trailers and songs. All in one place!";
        BranchUniversalObject branchLink = new BranchUniversalObject()
                .setTitle(title)
                .setContentDescription(content)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("facebook")
                .setFeature("sharing")
                .addControlParameter("item_type", "AppShare")
                .addControlParameter("name", "WAM News App");
        shareHelper.share(this, branchLink, linkProperties, "Get WAM News App");
    }

    /**
     * Adds listener on SideBar subtitles (recycler view items) so as to add click functionality
     */
    private void setupRecyclerListener() {
        recyclerItemListener = new ItemClickDetector(this, new ItemClickDetector.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                closeDrawer();
                // Position 0 is treated as the header row, so row n maps to sidebarItems[n - 1];
                // for example, position 3 reads sidebarItems[2]. Names are matched against string
                // resources ignoring case, and an item that matches none does nothing.
                if (position != 0) {
                    position = position - 1;
                    String option = sidebarItems[position];

                    if (getResources().getString(R.string.sidebar_profile).equalsIgnoreCase(option)) {
                        //User Profile
                        openProfile();
                    } else if (getResources().getString(R.string.sidebar_language).equalsIgnoreCase(option)) {
                        Intent intent = new Intent(SidebarActivity.this, LanguageDialogActivity.class);
                        startActivity(intent);
                    } else if (getResources().getString(R.string.main_photos).equalsIgnoreCase(option)) {
                        // Navigate to Albums screen
                        Intent intent = new Intent(SidebarActivity.this, MainAlbumsActivity.class);
                        startActivity(intent);
                    } else if (getResources().getString(R.string.main_videos).equalsIgnoreCase(option)) {
                        //Navigate to Videos screen
                        Intent intent = new Intent(SidebarActivity.this, MainVideosActivity.class);
                        startActivity(intent);
                    } else if (getResources().getString(R.string.main_movies).equalsIgnoreCase(option)) {
                        //Navigate to Movies screen
                        Intent intent = new Intent(SidebarActivity.this, MainMoviesActivity.class);
                        startActivity(intent);
                    } else if (getResources().getString(R.string.main_search).equalsIgnoreCase(option)) {
                        //Open search
                        openSearch();
                    }
                }
            }
        });
    }

    /**
     * Signed-out users are sent to the login screen instead of the profile.
     */
    private void openProfile() {
        if (getCurrentUser() == null) {
            startActivity(new Intent(this, LoginScreenActivity.class));
        } else {
            startActivity(new Intent(this, UserProfileActivity.class));
        }
    }

    /**
     * loginText is null until setContentLayout binds it; the label switches between logout and
     * login depending on whether a user is signed in.
     */
    private void updateLoginText(){
        if(loginText != null){
            if(getCurrentUser() != null){
                loginText.setText(getResources().getString(R.string.title_layout_sidebar_logout));
            }else{
                loginText.setText(getResources().getString(R.string.title_layout_sidebar_login));
            }
        }
    }

    private void updateSidebarUser() {
        OAuthUser currentUser = getCurrentUser();
        if (currentUser != null) {
            sidebarAdapter.updateUserInfo(currentUser.userName, currentUser.imageUrl);
        } else {
            sidebarAdapter.updateUserInfo(getString(R.string.default_acc_name), "");
        }
    }

    /**
     * Reads userSession every time, so the header and the label show sign-in changes made on other
     * screens the next time the drawer opens.
     */
    private OAuthUser getCurrentUser() {
        return userSession.getOauthUser();
    }

    /**
     * Closes the Sidebar(Drawer Layout)
     */
    private void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Replaces the whole content view with the sidebar layout and adds layout inside its
     * content_frame; every view lookup below depends on that layout, so none of them works before
     * this call.
     */
    protected void setContentLayout(int layout) {
        setContentView(R.layout.layout_global_sidebar);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content_frame);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layoutInflater.inflate(layout, viewGroup, true);
        loginCard = (CardView)findViewById(R.id.card_login);
        loginText = (TextView) findViewById(R.id.txt_login);
        feedbackText = (TextView) findViewById(R.id.txt_feedback);
        feedbackCard = (CardView)findViewById(R.id.card_feedback);
        rateUsImage = (ImageView) findViewById(R.id.img_rate_us);
        shareAppCard = (CardView)findViewById(R.id.card_share_app);
        shareAppText = (TextView) findViewById(R.id.txt_share_app);
        // The padding value is in pixels, so it does not scale with screen density.
        shareAppText.setCompoundDrawablePadding(7);
        setClickListeners();

        initDrawer();
    }

    /**
     * To open search screen/activity to search for movie/celebrity/video etc
     */
    public void openSearch() {
        startActivity(new Intent(this, SearchableActivity.class));
    }

    @Override
    public void onShareSucceeded() {

    }

    @Override
    public void onShareFailed() {

    }

    @Override
    public void onClick(View v) {
        // The drawer is closed first for every click, including clicks that match no case.
        closeDrawer();
        switch (v.getId()) {
            case R.id.card_share_app: {
                shareApp();
            }
            break;
            case R.id.img_rate_us: {
                // A VIEW intent on the store URL lets any app that handles that link open the
                // app's listing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sydetia.wam")));
            }
            break;
            case R.id.card_feedback: {
                startActivity(new Intent(this, FeedbackActivity.class));
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is null until setContentLayout runs, hence the checks here and in
        // onPostCreate.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the next lines use userSession and appConfig.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        activityContext = this;
        // Copies the saved language choice into the session before Language loads from resources.
        userSession.setLanguages(appConfig.getLanguages());
        Language.loadFromResources(getResources(), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected;
        // The toggle takes the home button to open or close the drawer; other items go to the
        // superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            selected = true;
        } else {
            item.getItemId();
            selected = super.onOptionsItemSelected(item);
        }
        return selected;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }
}
