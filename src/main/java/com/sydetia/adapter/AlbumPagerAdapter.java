/*
 * Pages through an album's photos with one full-screen fragment per photo. Every page is also
 * given the id of the photo at the starting position. A map from position to fragment tracks the
 * pages that are currently attached, so callers can reach a live page through getFragment.
 */
package com.sydetia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.sydetia.fragment.ImageFullScreenFragment;

import in.sydetia.model.Album;
import in.sydetia.model.AlbumPhoto;

import java.util.List;

public class AlbumPagerAdapter extends FragmentStatePagerAdapter {

    private List<AlbumPhoto> photos;
    /**
     * Filled in instantiateItem and emptied in destroyItem, so it holds only the pages the pager
     * has attached right now. getFragment returns null for any other position.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private Album album;
    private int selectedPosition;

    public AlbumPagerAdapter(FragmentManager supportFragmentManager, List<AlbumPhoto> photoList,
                             Album album, int position) {
        super(supportFragmentManager);
        photos = photoList;
        this.album = album;
        selectedPosition = position;
    }

    @Override
    public Fragment getItem(int position) {
        // Every page receives the id of the photo at selectedPosition, which is fixed at
        // construction, rather than its own photo's id. selectedPosition must be a valid index
        // into photos, or creating any page throws.
        return ImageFullScreenFragment.newInstance(photos.get(position), album,
                photos.get(selectedPosition).getId());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super can return a fragment restored from saved state without calling getItem, so the
        // map is filled here and not in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
