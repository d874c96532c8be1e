/*
 * Binds VideosFragment's eight view fields by looking up layout ids in the source and casting each
 * view to its field's type. bind returns an Unbinder whose constructor does all the lookups at
 * once. unbind later drops only the unbinder's own reference to the fragment and leaves the
 * assigned fields in place.
 */
package com.sydetia.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.customview.CircleButton;
import com.sydetia.wam.R;

public class VideosFragment$$ViewBinder<T extends VideosFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder,
      T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideosFragment>
      implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws when the id is absent, and this text names the field in the
      // error.
      target.mVideoListView = finder.findRequiredViewAsType(source, R.id.video_list, "field 'mVideoListView'", ListView.class);
      target.mSwipeView = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeView'", SwipeRefreshLayout.class);
      target.mLoadMoreBar = finder.findRequiredViewAsType(source, R.id.loadMoreProgress, "field 'mLoadMoreBar'", ProgressBar.class);
      // mProgressBar is declared as a plain View, so it is looked up without a type cast.
      target.mProgressBar = finder.findRequiredView(source, R.id.progress_bar_view, "field 'mProgressBar'");
      target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.video_progress_bar, "field 'mProgressLayout'", LinearLayout.class);
      target.mInfo = finder.findRequiredViewAsType(source, R.id.info_videos, "field 'mInfo'", TextView.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
      target.mViewShare = finder.findRequiredViewAsType(source, R.id.round_share, "field 'mViewShare'", CircleButton.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
