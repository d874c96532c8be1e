/*
 * Binds the four views of a FollowingFragment layout into the fragment's public fields. The
 * binding constructor looks each view up in the source by id and assigns it, and unbind releases
 * only the binding's own reference to the fragment.
 */
package com.sydetia.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.sydetia.wam.R;

public class FollowingFragment$$ViewBinder<T extends FollowingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends FollowingFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView and findRequiredViewAsType throw with the quoted field description if the
      // id is absent, so the layout must contain all four ids.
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
