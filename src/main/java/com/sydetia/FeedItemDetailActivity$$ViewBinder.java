/*
 * Binds four views of FeedItemDetailActivity, looked up by resource id, into its fields, and
 * clears them again on unbind. bind creates a holder whose constructor looks up each view through
 * the Finder, and a missing required view makes the lookup fail. unbind nulls the fields and the
 * holder's own target, so a repeated call returns at the null check.
 */
package com.sydetia;

import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.customview.CustomViewPager;
import com.sydetia.wam.R;

public class FeedItemDetailActivity$$ViewBinder<T extends com.sydetia.FeedItemDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBindingHolder<>(target, finder, source);
  }

  protected static class ViewBindingHolder<T extends com.sydetia.FeedItemDetailActivity> implements Unbinder {
    protected T target;

    protected ViewBindingHolder(T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", CustomViewPager.class);
      target.mSwipeInstrutLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'mSwipeInstrutLayout'", RelativeLayout.class);
      // The progress bar is looked up as a plain View, so no cast to a more specific type is
      // applied here.
      target.mProgressBar = finder.findRequiredView(source, R.id.progress_bar_view, "field 'mProgressBar'");
    }

    @Override public void unbind() {
      if (target == null) {
        return;
      }
      target.toolbar = null;
      target.mViewPager = null;
      target.mSwipeInstrutLayout = null;
      target.mProgressBar = null;
      // The target is cleared last; after that, a second unbind call stops at the null check
      // instead of touching the activity.
      target = null;
    }
  }
}
