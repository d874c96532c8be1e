/*
 * Shows one image page per movie in a ViewPager, building each page from the movie at its
 * position.
 */
package com.sydetia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sydetia.fragment.MoviesPagerImageFragment;

import in.sydetia.model.Movie;

import java.util.List;

public class MoviesPagerAdapter extends FragmentPagerAdapter {

    private List<Movie> movies;

    public MoviesPagerAdapter(FragmentManager supportFragmentManager,
                              List<Movie> movieList) {
        super(supportFragmentManager);
        movies = movieList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter reuses fragments it has already added, so this runs only the first
        // time a position is shown.
        return MoviesPagerImageFragment.newInstance(movies.get(position));
    }

    @Override
    public int getCount() {
        return movies.size();
    }
}
