/*
 * Binds the five views UserLikesFragment uses from the given source directly into its public
 * fields. Each lookup is required, so a missing or wrongly typed view fails during bind. No
 * listeners are set here, and unbind only drops the fragment reference, leaving the fields
 * assigned.
 */
package com.sydetia.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class UserLikesFragment$$ViewBinder<T extends UserLikesFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new UserLikesUnbinder<>(target, finder, source);
  }

  protected static class UserLikesUnbinder<T extends UserLikesFragment> implements Unbinder {
    protected T target;

    protected UserLikesUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mProgressBar = finder.findRequiredView(source, R.id.progress_bar_view, "field 'mProgressBar'");
      // The progress layout and the bare progress view have separate ids, and the fragment hides
      // them in different states.
      target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.follow_progress_bar, "field 'mProgressLayout'", LinearLayout.class);
      target.mInfo = finder.findRequiredViewAsType(source, R.id.info_text, "field 'mInfo'", TextView.class);
      target.imgLike = finder.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    }

    @Override
    public void unbind() {
      target = null;
    }
  }
}
