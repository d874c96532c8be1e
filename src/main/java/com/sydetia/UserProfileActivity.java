/*
 * Shows the user's name and picture above a tabbed pager, and feeds two of its pages from the
 * follow list. On resume it registers on the event bus, puts the Following and Likes fragments
 * into a loading state, and asks FollowPresenter for the list tagged "UserProfile". A
 * FollowResults event is split into reviews for the Following page and photos for the Likes page.
 * An ErrorResult with the matching tag only returns those pages to their content state. Fragments
 * are found by the tags FragmentPagerAdapter gives them, so each call is skipped for a page that
 * has not been created yet.
 */
package com.sydetia;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydetia.adapter.ReviewRecyclerAdapter;
import com.sydetia.adapter.UserProfilePagerAdapter;
import com.sydetia.customview.CustomFontTextView;
import com.sydetia.fragment.FollowingFragment;
import com.sydetia.fragment.UserLikesFragment;
import com.sydetia.util.DebugLog;
import com.sydetia.util.ImageLoader;
import com.sydetia.util.OAuthTokenStore;
import com.sydetia.wam.R;

import in.sydetia.c.ErrorResult;
import in.sydetia.c.FollowResults;
import in.sydetia.presenter.FollowPresenter;
import in.sydetia.model.AlbumPhoto;
import in.sydetia.model.FollowResult;
import in.sydetia.model.OAuthUser;

import java.util.ArrayList;

public class UserProfileActivity extends android.support.v7.app.AppCompatActivity implements ReviewRecyclerAdapter.ItemClickListener
{
    /**
     * Default titles; onCreate replaces them with the profile_titles resource array, and setupTabs
     * reads one entry per tab.
     */
    public static String[] tabTitles = {"FOLLOWING", "LIKES", "REVIEWS"};
    @BindView(R.id.user_interest_view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.user_interest_tab_indicator)
    public TabLayout mTabIndicator;
    @BindView(R.id.img_user_pic)
    public ImageView mImgView;
    @BindView(R.id.txt_user_name)
    public TextView mTxtUserName;
    OAuthTokenStore userSession;
    FollowPresenter followPresenter;
    org.greenrobot.eventbus.EventBus eventBus;
    private CustomFontTextView[] tabTextViews;
    private String screenName = "UserProfile";
    /**
     * allFollowResults holds the last event's full list; reviewItems and photoItems are derived
     * from it and rebuilt only when they are empty.
     */
    ArrayList<FollowResult> allFollowResults = new ArrayList<>();
    ArrayList<FollowResult> reviewItems = new ArrayList<>();
    ArrayList<AlbumPhoto> photoItems = new ArrayList<>();

    // Tag that FragmentPagerAdapter assigns to the fragment at the given position
    private String tabTag(int pos)
    {
        // For example, a pager id of 7 and position 1 give "android:switcher:7:1".
        return "android:switcher:" + mViewPager.getId() + ":" + pos;
    }
    private void clearLists(){
        // Emptying all three lists is what lets filterReviews and buildPhotos rebuild, since both
        // skip the work when their list already has items.
        if(allFollowResults.size() != 0)
            allFollowResults.clear();
        if(reviewItems.size() != 0)
            reviewItems.clear();
        if(photoItems.size() != 0)
            photoItems.clear();
    }

    private void filterReviews(){
        // Any item_type other than "picture", compared ignoring case, counts as a review; for
        // types picture, review, PICTURE this yields one review, and buildPhotos yields two
        // photos.
        if(allFollowResults.size() != 0 && reviewItems.size() == 0){
            ArrayList<FollowResult> reviews = new ArrayList<>();
            for (FollowResult followResult:allFollowResults){
                if(!followResult.item_type.equalsIgnoreCase("picture")) {
                    reviews.add(followResult);
                }
            }
            reviewItems = reviews;
        }
    }

    private void buildPhotos(){
        if(allFollowResults.size() != 0 && photoItems.size() == 0){
            ArrayList<AlbumPhoto> photos = new ArrayList<>();
            for (FollowResult followResult:allFollowResults)
            {
                if(followResult.item_type.equalsIgnoreCase("picture")){
                    FollowResult.ItemDetails item = followResult.item;
                    // Copies id, thumbnail_url, dl_url and url from the item details into a new
                    // AlbumPhoto.
                    photos.add(new AlbumPhoto(item.id, item.thumbnail_url, item.dl_url, item.url));
                }
            }
            photoItems = photos;
        }
    }

    private void loadFragmentsData()
    {
        // A page that has not been created gives null from the lookup and is skipped; the
        // instanceof check also guards against another fragment type at that position.
        Fragment followingFrag = getSupportFragmentManager().findFragmentByTag(tabTag(0));
        if (followingFrag != null && followingFrag instanceof FollowingFragment)
            ((FollowingFragment) followingFrag).showLoading();

        Fragment likesFrag = getSupportFragmentManager().findFragmentByTag(tabTag(1));
        if (likesFrag != null && likesFrag instanceof UserLikesFragment)
            ((UserLikesFragment) likesFrag).showLoading();
    }

    private void refreshFragmentsData()
    {
        // Runs on a matching error and switches both fragments back to their content state, so the
        // loading state set in onResume does not stay.
        Fragment followingFrag = getSupportFragmentManager().findFragmentByTag(tabTag(0));
        if (followingFrag != null && followingFrag instanceof FollowingFragment)
            ((FollowingFragment) followingFrag).showContent();

        Fragment likesFrag = getSupportFragmentManager().findFragmentByTag(tabTag(1));
        if (likesFrag != null && likesFrag instanceof UserLikesFragment)
            ((UserLikesFragment) likesFrag).showContent();
    }

    private void pushPhotosToLikes(){
        // Only the Likes page at position 1 receives photos.
        Fragment likesFrag = getSupportFragmentManager().findFragmentByTag(tabTag(1));
        if (likesFrag != null && likesFrag instanceof UserLikesFragment)
            ((UserLikesFragment) likesFrag).addPhotos(photoItems);
    }

    private void pushReviewsToFollowing(){
        // Only the Following page at position 0 receives reviews.
        Fragment followingFrag = getSupportFragmentManager().findFragmentByTag(tabTag(0));
        if (followingFrag != null && followingFrag instanceof FollowingFragment)
            ((FollowingFragment) followingFrag).showResults(reviewItems);
    }

    private void setupActionBar()
    {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty title leaves just the Up arrow enabled above it.
        getSupportActionBar().setTitle("");
    }

    private void setupViewPager()
    {
        UserProfilePagerAdapter userProfilePagerAdapter = new UserProfilePagerAdapter(getSupportFragmentManager());
        // A limit of 2 keeps up to two pages on each side of the current one alive, so positions 0
        // and 1 stay findable by tag while the third page is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(userProfilePagerAdapter);
    }

    private void setupTabs()
    {
        // The tab count comes from the adapter through setupWithViewPager, which must run first;
        // tabTitles needs at least that many entries.
        tabTextViews = new CustomFontTextView[mTabIndicator.getTabCount()];
        for (int i = 0; i < mTabIndicator.getTabCount(); i++)
        {
            // Each tab gets its own inflated text view, kept in tabTextViews so the listener can
            // recolor it by position.
            tabTextViews[i] = (CustomFontTextView) LayoutInflater.from(this).inflate(R.layout.bottom_tab_layout, null);
            tabTextViews[i].setTextSize(14);
            tabTextViews[i].setText(tabTitles[i]);
            mTabIndicator.getTabAt(i).setCustomView(tabTextViews[i]);
        }
    }

    private void setupTabListener()
    {
        // Extending ViewPagerOnTabSelectedListener and calling super keeps tab taps moving the
        // pager; the overrides only add colors, app_col for the selected tab and col_black_50 for
        // the one left.
        mTabIndicator.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager)
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                super.onTabSelected(tab);

                tabTextViews[tab.getPosition()].
                        setTextColor(android.support.v4.content.ContextCompat.getColor(UserProfileActivity.this, R.color.app_col));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                super.onTabUnselected(tab);

                tabTextViews[tab.getPosition()].
                        setTextColor(android.support.v4.content.ContextCompat.getColor(UserProfileActivity.this, R.color.col_black_50));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                super.onTabReselected(tab);
            }
        });
    }

    private void openSettings()
    {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        startActivity(settingsIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.user_main);
        // Runs before view binding and before any lifecycle callback that uses userSession,
        // eventBus or followPresenter.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        ButterKnife.bind(this);
        tabTitles = getResources().getStringArray(R.array.profile_titles);

        setupViewPager();
        // Must come before setupTabs, which sizes its array from the tabs this creates.
        mTabIndicator.setupWithViewPager(mViewPager);
        setupTabs();
        setupTabListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.action_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onMessageEvent(ErrorResult r){
        // The bus delivers errors from every screen; only those tagged with this screen's name are
        // handled.
        if(screenName.equalsIgnoreCase(r.getTag()))
        {
            DebugLog.logWarning(screenName, r.getMessage());
            DebugLog.logDebug(screenName, r.getCode());
            refreshFragmentsData();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onMessageEvent(FollowResults r){
        // Unlike errors, results are not checked against the tag; the order clear, fill, derive
        // both lists, then push to the pages is required by the empty-list guards.
        clearLists();
        allFollowResults.addAll(r.getResults());
        filterReviews();
        buildPhotos();
        pushPhotosToLikes();
        pushReviewsToFollowing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Home finishes the activity and settings opens SettingsActivity; handled items return
            // true, and anything else goes to the superclass.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                openSettings();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPause()
    {
        // Pairs with the registration in onResume, so events are received only while the screen is
        // in the foreground.
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        OAuthUser currentUser = userSession.getOauthUser();
        // With no stored user the activity is finished; finish() only schedules the close, so the
        // registration and loading below still run.
        if (currentUser != null)
        {
            mTxtUserName.setText(currentUser.userName);
            ImageLoader.loadProfileImage(this, mImgView, currentUser.imageUrl);
        }
        else
        {
            finish();
        }

        // Registration comes before the load request, so a result posted during the request is
        // still received.
        eventBus.register(this);
        loadFragmentsData();
        // screenName is passed as the tag that onMessageEvent(ErrorResult) later matches.
        followPresenter.loadFollowList(screenName);
        super.onResume();
    }

    @Override
    public void onItemClick(int position) {

    }
}
