/*
 * Binds the views of a MoviesFragment layout to the fragment's fields. bind returns an unbinder
 * whose constructor looks up each required view in the source by resource id and assigns it to the
 * target, cast to the given class where one is passed. The unbinder holds the target until unbind
 * clears that reference.
 */
package com.sydetia.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.viewpagerindicator.CirclePageIndicator;
import com.sydetia.customview.CustomViewPager;
import com.sydetia.wam.R;

public class MoviesFragment$$ViewBinder<T extends MoviesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends MoviesFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description names the field in the error that ButterKnife raises when a
      // required view is absent from the layout.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.topHorizontalView = finder.findRequiredViewAsType(source, R.id.pager, "field 'topHorizontalView'", CustomViewPager.class);
      // cLayout is bound as a plain View, so no cast is made or checked.
      target.cLayout = finder.findRequiredView(source, R.id.one_layout, "field 'cLayout'");
      target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
      target.circleIndicator = finder.findRequiredViewAsType(source, R.id.circles, "field 'circleIndicator'", CirclePageIndicator.class);
      target.mTxtInTheatre = finder.findRequiredViewAsType(source, R.id.txt_in_the, "field 'mTxtInTheatre'", TextView.class);
      target.mTxtUpComing = finder.findRequiredViewAsType(source, R.id.txt_up_com, "field 'mTxtUpComing'", TextView.class);
    }

    @Override
    public void unbind() {
      // Only the unbinder's reference is dropped; the view fields already assigned on the fragment
      // stay set.
      target = null;
    }
  }
}
