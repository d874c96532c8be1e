/*
 * Turns a list of feed items into swipeable pages, building one fragment per item whose kind
 * depends on the item's content type. resolveType maps each item to an internal code, and getItem
 * builds the matching news, video, album, review or collection fragment. instantiateItem and
 * destroyItem keep a position-to-fragment map of live pages, which getFragment reads. An optional
 * initial type is handed only to the first video fragment built.
 */
package com.sydetia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.sydetia.fragment.CollectionFragment;
import com.sydetia.fragment.DetailAlbumFragment;
import com.sydetia.fragment.NewsFragment;
import com.sydetia.fragment.ReviewsFragment;
import com.sydetia.fragment.VideosFragment;

import in.sydetia.types.ContentType;
import in.sydetia.model.FeedItem;
import in.sydetia.model.Movie;
import in.sydetia.model.NewsItem;
import in.sydetia.model.Video;

import java.util.ArrayList;

public class FeedPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<FeedItem> items;
    /**
     * initialType is cleared once the first video fragment takes it. pendingType keeps the value
     * that was consumed.
     */
    private String initialType, pendingType;
    /**
     * Holds only the fragments the pager currently has instantiated. Entries are removed in
     * destroyItem.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public FeedPagerAdapter(ArrayList<FeedItem> feedItems, FragmentManager fm) {
        super(fm);
        this.items = feedItems;
    }

    public FeedPagerAdapter(ArrayList<FeedItem> feedItems, FragmentManager fm, String type) {
        super(fm);
        this.items = feedItems;
        this.initialType = type;
    }

    /**
     * Matches the item's type string case-insensitively against the ContentType names and returns
     * a code: 21 for news, 22 for videos, 23 for albums, 24 for movies and 25 to 27 for
     * collections. Unmatched types stay at 21 and render as news. For example, the type "Videos"
     * gives 22.
     */
    private int resolveType(FeedItem item) {
        String type = item.getItem().getType();
        int resolved = 21;
        if (ContentType.news.name().equalsIgnoreCase(type)) {
            resolved = 21;
        } else if (ContentType.videos.name().equalsIgnoreCase(type)) {
            resolved = 22;
        } else if (ContentType.albums.name().equalsIgnoreCase(type)) {
            resolved = 23;
        } else if (ContentType.movies.name().equalsIgnoreCase(type)) {
            resolved = 24;
        } else if (ContentType.collections.name().equalsIgnoreCase(type)) {
            // Collections are split further by collection_type: "movie" gives 26, "person" gives
            // 27 and any other value gives 25. All three build the same CollectionFragment.
            String itemCollType = item.getContent().collection_type;
            if (itemCollType.equalsIgnoreCase("movie")) resolved = 26;
            else if (itemCollType.equalsIgnoreCase("person")) resolved = 27;
            else resolved = 25;
        }
        return resolved;
    }

    @Override
    public Fragment getItem(int position) {
        FeedItem item = items.get(position);
        Fragment fragment = null;
        switch (resolveType(item)) {
            case 21:
                fragment = NewsFragment.newInstance(items.get(position).getContent());
                break;
            case 22:
                // A video page reuses the item's news content, copying its id, title, description,
                // cover, uri and call to action into a Video.
                NewsItem newsItem = items.get(position).getContent();
                Video video = new Video(newsItem.getId(), newsItem.getTitle(), newsItem.getDescription(),
                        newsItem.getCover(), newsItem.getUri(), newsItem.cta);
                // Only the first video page built receives the initial type. initialType becomes
                // null here, so later video pages, including a rebuilt first page, use the factory
                // without a type.
                if (initialType != null) {
                    pendingType = initialType;
                    initialType = null;
                    fragment = VideosFragment.newInstance(video, pendingType, position);
                } else {
                    fragment = VideosFragment.newInstance(video, position);
                }
                break;
            case 23:
                // An album page needs only the item's primary key and title.
                fragment = DetailAlbumFragment.newInstance(item.getItem().getPk(), item.getTitle());
                break;
            case 24:
                // A movie page gets a Movie built from the item's key, title and cover plus the
                // content's rating.
                fragment = ReviewsFragment.newInstance(new Movie(item.getItem().getPk(), item.getTitle(),
                        item.getCover(), item.getContent().getRating()));
                break;
            case 25:
            case 26:
            case 27:
                fragment = CollectionFragment.newInstance(items.get(position));
                break;
            default:
                fragment = NewsFragment.newInstance(items.get(position).getContent());
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call either restores a saved fragment or calls getItem. Recording the result
        // here lets getFragment also see restored fragments, which never pass through getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the super call, so getFragment stops returning a page once
        // the pager begins tearing it down.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for any position that is not currently instantiated, such as a page beyond the
     * pager's offscreen limit.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
