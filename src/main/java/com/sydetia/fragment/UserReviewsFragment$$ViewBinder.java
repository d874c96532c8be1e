/*
 * Binds the four views UserReviewsFragment uses from the given source into its public fields. Each
 * is a required lookup, so a missing id fails at bind time. No listeners are set, and unbind only
 * clears the unbinder's reference to the fragment.
 */
package com.sydetia.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class UserReviewsFragment$$ViewBinder<T extends UserReviewsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new UserReviewsUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so that unbind has a reference to clear; the bound fields are not reset.
   */
  protected static class UserReviewsUnbinder<T extends UserReviewsFragment> implements Unbinder {
    protected T target;

    protected UserReviewsUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mProgressBar = finder.findRequiredView(source, R.id.progress_bar_view, "field 'mProgressBar'");
      target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.follow_progress_bar, "field 'mProgressLayout'", LinearLayout.class);
      target.mInfo = finder.findRequiredViewAsType(source, R.id.info_text, "field 'mInfo'", TextView.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
