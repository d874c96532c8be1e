/*
 * Looks up the five views FeedItemFragment marks with @BindView and assigns them straight to its
 * fields, so those fields must be reachable from this class. Each lookup is required and names its
 * field in the message when the id is absent.
 */
package com.sydetia.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.customview.CircleButton;
import com.sydetia.wam.R;

public class FeedItemFragment$$ViewBinder<T extends FeedItemFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    return new FieldBinder<>(target, finder, source);
  }

  protected static class FieldBinder<T extends FeedItemFragment> implements Unbinder {
    protected T target;

    protected FieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mProgressBar = finder.findRequiredView(source, R.id.progress_bar_view, "field 'mProgressBar'");
      target.mLoadMoreBar = finder.findRequiredViewAsType(source, R.id.load_more_bar, "field 'mLoadMoreBar'", ProgressBar.class);
      target.mSwipeView = finder.findRequiredViewAsType(source, R.id.swipe_view, "field 'mSwipeView'", SwipeRefreshLayout.class);
      target.mBtnGoUp = finder.findRequiredViewAsType(source, R.id.btn_go_up, "field 'mBtnGoUp'", CircleButton.class);
    }

    @Override
    public void unbind() {
      // Only drops the target reference; the views already assigned stay on the fragment.
      target = null;
    }
  }
}
