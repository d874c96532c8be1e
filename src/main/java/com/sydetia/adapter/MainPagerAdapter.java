/*
 * Provides the main ViewPager's tab fragments by creating them through reflection from a fixed
 * class list, with tab titles taken from MainActivity.tabTitles.
 */
package com.sydetia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydetia.MainActivity;
import com.sydetia.fragment.AlbumFragment;
import com.sydetia.fragment.FeedItemFragment;
import com.sydetia.fragment.MoviesFragment;
import com.sydetia.fragment.PlainFragment;
import com.sydetia.fragment.VideosFragment;
import com.sydetia.util.DebugLog;

/**
 * Main Pager Adapter class to defines the five fragments to be shown in the Viewpager
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final String logTag = "MainActivityPagerAdapter";
    private Class[] fragmentClasses;

    public MainPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);

        // The array order sets the tab order: position 0 is the feed, and so on, matching
        // tabTitles index by index.
        fragmentClasses = new Class[]{
                FeedItemFragment.class,
                MoviesFragment.class,
                VideosFragment.class,
                AlbumFragment.class,
                PlainFragment.class};
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs an accessible no-argument constructor. If it fails, the warning is
            // logged and getItem returns null.
            return (Fragment) fragmentClasses[position].newInstance();
        } catch (InstantiationException e) {
            DebugLog.logWarning(logTag, e.getMessage());
        } catch (IllegalAccessException e) {
            DebugLog.logWarning(logTag, e.getMessage());
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count comes from tabTitles, so tabTitles must not be longer than fragmentClasses, or
        // getItem indexes past the array.
        return MainActivity.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MainActivity.tabTitles[position];
    }
}
