/*
 * Binds four views of UserProfileActivity by id into its public fields and clears them again on
 * unbind; each bind returns a separate unbinder that holds the target.
 */
package com.sydetia;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sydetia.wam.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class UserProfileActivity$$ViewBinder<T extends UserProfileActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends UserProfileActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type stops binding with an
      // error that names the field.
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.user_interest_view_pager, "field 'mViewPager'", ViewPager.class);
      target.mTabIndicator = finder.findRequiredViewAsType(source, R.id.user_interest_tab_indicator, "field 'mTabIndicator'", TabLayout.class);
      target.mImgView = finder.findRequiredViewAsType(source, R.id.img_user_pic, "field 'mImgView'", ImageView.class);
      target.mTxtUserName = finder.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mTxtUserName'", TextView.class);
    }

    @Override public void unbind() {
      // The target is set to null at the end, so a second unbind throws IllegalStateException
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Drops the view references so the activity's fields no longer hold views after unbinding.
      target.mViewPager = null;
      target.mTabIndicator = null;
      target.mImgView = null;
      target.mTxtUserName = null;
      target = null;
    }
  }
}
