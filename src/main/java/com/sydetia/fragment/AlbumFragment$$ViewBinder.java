/*
 * ButterKnife view binding for AlbumFragment. bind creates an unbinder, and its constructor looks
 * up four views by id in the source and stores them in the fragment's public fields: the swipe
 * view, the load-more bar, the full-screen progress view and the album grid. The progress view is
 * bound as a plain View, and the other three are cast to their declared types.
 */
package com.sydetia.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.sydetia.wam.R;

public class AlbumFragment$$ViewBinder<T extends AlbumFragment>
        implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new AlbumUnbinder<T>(target, finder, source);
    }

    protected static class AlbumUnbinder<T extends AlbumFragment>
            implements Unbinder {
        protected T target;

        protected AlbumUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mSwipeView = finder.findRequiredViewAsType(source, R.id.swipe_view, "field 'mSwipeView'", SwipeRefreshLayout.class);
            target.mLoadMoreBar = finder.findRequiredViewAsType(source, R.id.load_more_bar, "field 'mLoadMoreBar'", ProgressBar.class);
            target.mProgressBar = finder.findRequiredView(source, R.id.progress_bar_view, "field 'mProgressBar'");
            target.mAlbumRv = finder.findRequiredViewAsType(source, R.id.album_recycler_view, "field 'mAlbumRv'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            // Drops only the binder's own reference; the fragment's view fields keep the views
            // they were given.
            target = null;
        }
    }
}
