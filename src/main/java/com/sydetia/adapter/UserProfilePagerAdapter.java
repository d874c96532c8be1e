package com.sydetia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sydetia.UserProfileActivity;
import com.sydetia.fragment.FollowingFragment;
import com.sydetia.fragment.UserLikesFragment;
import com.sydetia.fragment.UserReviewsFragment;
import com.sydetia.util.DebugLog;

/**
 * Custom adapter for UserProfile tabs
 */

public class UserProfilePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private final String tag = "UserProfilePagerAdapter";
    /**
     * Order and length must match UserProfileActivity.tabTitles: tab i gets an instance of
     * fragmentClasses[i].
     */
    private Class[] fragmentClasses = {
            FollowingFragment.class,
            UserLikesFragment.class,
            UserReviewsFragment.class
    };

    /**
     * Initializes UserProfilePagerAdapter.
     *
     * @param fm fragment manager
     */
    public UserProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // fragment for the tab at the given position
    @Override
    public Fragment getItem(int position) {

        Fragment frag = null;

        try {
             // A new fragment is made by reflection, which needs a public no-argument constructor.
             // A position past index 2 throws ArrayIndexOutOfBoundsException.
             frag = (Fragment) fragmentClasses[position].newInstance();
        } catch (InstantiationException e) {
            // If reflection fails, the warning is logged and null is returned in place of a
            // fragment.
            DebugLog.logWarning(tag, e.getMessage());
        } catch (IllegalAccessException e) {
            DebugLog.logWarning(tag, e.getMessage());
        }

        return frag;
    }

    // number of tabs
    @Override
    public int getCount() {
        return UserProfileActivity.tabTitles.length;
    }

    // title of the tab at the given position
    @Override
    public CharSequence getPageTitle(int position) {
        return UserProfileActivity.tabTitles[position];
    }
}
